/*
 * Adapts GDT's UnifiedBannerView to the BannerAdBase contract. The constructor builds the view and
 * sets its refresh interval, and loadAd requests an ad. The view's callbacks go to the load
 * listener for success or platform failure, and to the interaction listener for show, click and
 * close.
 */
package com.welvovio.adklein.gdt.adapter.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvovio.adklein.ad.AdKleinError;
import com.welvovio.adklein.ad.mediation.platform.base.AdBaseListener;
import com.welvovio.adklein.ad.mediation.platform.base.BannerAdBase;
import com.welvovio.adklein.ad.listener.AdInteractionListener;
import com.welvovio.adklein.gdt.adapter.GdtSdkManager;
import com.welvovio.adklein.library.utils.AdLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/*
 * 腾讯广点通广告
 */

public class GdtBannerAd extends BannerAdBase implements UnifiedBannerADListener {
    private static final String TAG = "AdKleinSDK";

    /**
     * banner广告
     */
    public UnifiedBannerView bannerView;

    public GdtBannerAd(Activity activity,
                       String appId,
                       ViewGroup container,
                       AdInteractionListener reqListener,
                       AdBaseListener listener,
                       int duration, float maxWidth, float maxHeight) {
        super(activity, appId, container, reqListener, listener, duration, maxWidth, maxHeight);
        bannerView = new UnifiedBannerView(activity, appId, this);
        // Integer division, so any duration under 1000 gives 0 and refresh stays 0. Otherwise the
        // seconds are clamped to 30..120: for example 15000 gives 15, raised to 30, and 200000
        // gives 200, lowered to 120.
        int refresh = duration / 1000;
        if (refresh != 0) {
            refresh = Math.max(refresh, 30);
            refresh = Math.min(refresh, 120);
        }

        bannerView.setRefresh(refresh);

    }


    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void loadAd() {
        // If the activity reference was cleared or the activity is finishing, it reports
        // ERROR_NOACTIVITY and never touches bannerView.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener.onLoadFailed(AdKleinError.ERROR_NOACTIVITY);
            return;
        }

        bannerView.loadAD();
    }

    @Override
    public void addBannerToContainer() {
        container.removeAllViews();
        // Width is adWidth plus 0.1, truncated, and height keeps a 6.4:1 ratio; for example
        // adWidth 320 gives 320 by 50.
        container.addView(bannerView,
                new FrameLayout.LayoutParams((int) (adWidth + 0.1), Math.round(adWidth / 6.4f)));
    }


    @Override
    public void onADReceive() {
        loadListener.onLoadSuccess();
    }

    @Override
    public void onNoAD(AdError e) {
        AdLog.error(TAG, "gdt banner load error " + e.getErrorCode() + " " + e.getErrorMsg());
        // The failure carries the platform name, adIndex, and the GDT code and message joined by a
        // space.
        this.loadListener.onPlatformLoadFailed(GdtSdkManager.PLATFORM_NAME, adIndex, e.getErrorCode() + " " + e.getErrorMsg());
    }


    @Override
    public void onADExposure() {
        interactionListener.onAdShow();
    }

    @Override
    public void onADClosed() {
        // The view is destroyed and the container emptied before onAdClose is sent.
        if (bannerView != null) {
            bannerView.destroy();
            container.removeAllViews();
        }
        interactionListener.onAdClose();
    }

    @Override
    public void onADClicked() {
        interactionListener.onAdClicked();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }

}
