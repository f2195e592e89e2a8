package com.welvovio.adklein.ad.listener;

import com.welvovio.adklein.ad.mediation.platform.base.AdBaseListener;
import com.welvovio.adklein.ad.mediation.platform.base.ExpressAdWrapper;

import java.util.List;

/**
 * Interface definition for Ad List Loading.
 */
public interface AdListLoadListener extends AdBaseListener {
    /**
     * Callback when the ads are loaded.
     */
    void onAdListLoaded(List<ExpressAdWrapper> adList);
}
