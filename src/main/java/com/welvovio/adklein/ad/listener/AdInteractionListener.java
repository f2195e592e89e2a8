package com.welvovio.adklein.ad.listener;

import com.welvovio.adklein.ad.AdKleinError;

/**
 * Interface definition for banner ad interaction.
 */
public interface AdInteractionListener {
    /**
     * Callback when the ad is shown.
     */

    void onAdShow();

    /**
     * Callback when the ad fails; errorCode carries the AdKleinError.
     */
    void onAdError(AdKleinError errorCode);

    /**
     * Callback when the ad is clicked.
     */
    void onAdClicked();

    /**
     * Callback when the ad is closed; GdtBannerAd calls it after destroying the banner.
     */
    void onAdClose();

}
