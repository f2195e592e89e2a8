package com.welvovio.adklein.ad.listener;

import com.welvovio.adklein.ad.AdViewRenderer;
import com.welvovio.adklein.ad.mediation.platform.base.AdBaseListener;

import java.util.List;

/**
 * Interface definition for Ad List with AdViewRenderer attributes.
 */
public interface AdDataListListener extends AdBaseListener {
    /**
     * Callback when the ads are loaded.
     */
    void onAdsLoaded(List<AdViewRenderer> adList);
}
