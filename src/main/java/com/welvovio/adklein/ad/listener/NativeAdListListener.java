package com.welvovio.adklein.ad.listener;

import com.welvovio.adklein.ad.mediation.platform.base.AdBaseListener;
import com.welvovio.adklein.ad.mediation.platform.base.AdItem;

import java.util.List;

/**
 * Interface definition for Ad List with AdItem attributes.
 */
public interface NativeAdListListener extends AdBaseListener {
    /**
     * Callback when the ads are loaded.
     */
    void onNativeAdsLoaded(List<AdItem> adList);
}
