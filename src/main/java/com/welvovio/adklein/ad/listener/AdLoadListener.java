package com.welvovio.adklein.ad.listener;

import com.welvovio.adklein.ad.AdKleinError;

/**
 * Interface definition for Ad common listener.
 */
public interface AdLoadListener {
    /**
     * Callback reporting the ad status as an integer code.
     */
    void onAdStatus(int status);
    /**
     * Callback when the ad fails; errorCode carries the AdKleinError.
     */
    void onAdError(AdKleinError errorCode);
    /**
     * Callback when the ad is clicked.
     */
    void onAdClicked();

    /**
     * Callback when the ad is closed.
     */
    void onAdClosed();

    /**
     * Callback when the ad is shown.
     */
    void onAdShow();
}
