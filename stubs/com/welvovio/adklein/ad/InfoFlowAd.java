// Stand-in for the ad library's ad: every load answers "no ad".
package com.welvovio.adklein.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class InfoFlowAd {
    private final InfoFlowAdListener listener;

    public InfoFlowAd(Activity activity, ViewGroup container, String placementId, InfoFlowAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdError(AdKleinError.ERROR_NOAD));
    }

    /**
     * No ad ever loads, so there is nothing to show.
     */
    public void showAd() {
    }
}
