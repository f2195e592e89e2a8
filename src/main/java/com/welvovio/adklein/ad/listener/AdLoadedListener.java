package com.welvovio.adklein.ad.listener;

import com.welvovio.adklein.ad.AdKleinError;
import com.welvovio.adklein.ad.mediation.platform.base.AdItem;

/**
 * Interface definition for Ad common listener for native ad.
 */
public interface AdLoadedListener {

    /**
     * GdtNativeAd calls this from onBind with the bound item.
     */
    void onAdLoaded(AdItem adItem);

    void onAdShow();


    /**
     * GdtNativeAd sends its render and video errors here.
     */
    void onAdError(AdKleinError adKleinError);

    void onAdClicked();

}
