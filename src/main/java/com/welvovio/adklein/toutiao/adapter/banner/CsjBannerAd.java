/*
 * Banner adapter for TTAdSdk express ads. loadAd requests one banner sized from the accepted width
 * and height in dp. BannerLoadListener keeps the returned ad and reports success or failure to the
 * base listener. renderAd then wires the interaction and dislike callbacks and renders the ad. A
 * successful render replaces the container's views with the ad view, and show, click, close and
 * render-error events go to the interaction listener.
 */
package com.welvovio.adklein.toutiao.adapter.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvovio.adklein.ad.AdKleinError;
import com.welvovio.adklein.ad.platform.adapter.base.AdBaseListener;
import com.welvovio.adklein.ad.platform.adapter.base.BannerAdBase;
import com.welvovio.adklein.ad.listener.AdInteractionListener;
import com.welvovio.adklein.library.utils.AdLog;
import com.welvovio.adklein.toutiao.adapter.CsjSdkManager;

import java.util.List;

public class CsjBannerAd extends BannerAdBase implements TTNativeExpressAd.ExpressAdInteractionListener {
    public TTNativeExpressAd expressAd;
    public TTAdNative mTTAdNative;

    /**
     * A TTAdSdk error is reported through onLoadFailed with this slot index and "code message"
     * text, while a null or empty list is reported as ERROR_NOAD.
     */
    class BannerLoadListener implements TTAdNative.NativeExpressAdListener {
        BannerLoadListener() {
        }

        public void onError(int code, String message) {
            AdLog.error("AdKleinSDK", "tt banner load error " + code + " " + message);
            CsjBannerAd.this.baseListener.onLoadFailed(CsjSdkManager.PLATFORM_ID, CsjBannerAd.this.slotIndex, code + " " + message);
        }

        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.size() == 0) {
                CsjBannerAd.this.baseListener.onError(AdKleinError.ERROR_NOAD);
                return;
            }
            // Only the first ad is kept, matching the ad count of 1 requested in loadAd.
            CsjBannerAd.this.expressAd = (TTNativeExpressAd) ads.get(0);
            // The slide interval is applied only when positive, and is otherwise left unset.
            if (CsjBannerAd.this.slideIntervalTime > 0) {
                CsjBannerAd.this.expressAd.setSlideIntervalTime(CsjBannerAd.this.slideIntervalTime);
            }
            CsjBannerAd.this.baseListener.onLoadSuccess();
        }
    }

    public CsjBannerAd(Activity activity, String codeId, ViewGroup container, AdInteractionListener adInteractionListener, AdBaseListener adBaseListener, int slotIndex, float expressViewAcceptedWidth, float expressViewAcceptedHeight) {
        super(activity, codeId, container, adInteractionListener, adBaseListener, slotIndex, expressViewAcceptedWidth, expressViewAcceptedHeight);
        this.mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void loadAd() {
        // Without a live activity that is not finishing, no request is made and ERROR_NOACTIVITY
        // goes to the base listener.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            this.baseListener.onError(AdKleinError.ERROR_NOACTIVITY);
            return;
        }
        // A height within 1e-5 of zero is sent as exactly 0 and skips pxToDp, which would add 0.5.
        // Download type is 1 only when the manager mode is 1, and 0 otherwise.
        this.mTTAdNative.loadBannerExpressAd(new AdSlot.Builder().setCodeId(this.codeId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(pxToDp(activityRef.get(), this.acceptedWidth), Math.abs(this.acceptedHeight) < 1.0E-5 ? 0.0f : pxToDp(activityRef.get(), this.acceptedHeight)).setDownloadType(CsjSdkManager.getInstance().getCurrentMode() != 1 ? 0 : 1).build(), new BannerLoadListener());
    }

    @Override
    public void renderAd() {
        // Does nothing until a load has succeeded and stored expressAd.
        if (this.expressAd != null) {
            this.expressAd.setExpressInteractionListener(this);
            bindDislike(this.expressAd);
            this.expressAd.render();
        }
    }

    @Override
    public void destroyAd() {
        if (this.expressAd != null) {
            this.expressAd.destroy();
        }
    }

    /**
     * A non-positive density is treated as 1, and 0.5 is added to the quotient: 720 px at density
     * 2 gives 360.5.
     */
    private float pxToDp(Context ctx, float px) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        if (scale <= 0.0f) {
            scale = 1.0f;
        }
        return (px / scale) + 0.5f;
    }

    private void bindDislike(final TTNativeExpressAd ad) {
        // With no activity the dislike callback is not bound, though rendering still goes ahead.
        if (activityRef.get() == null) {
            return;
        }
        ad.setDislikeCallback(activityRef.get(), new TTAdDislike.DislikeInteractionCallback() {
            // Choosing a dislike reason closes the banner: the listener is told, the ad is
            // destroyed and the container is emptied.
            public void onSelected(int position, String value, boolean enforce) {
                AdLog.info("AdKleinSDK", "tt banner closed, reason = " + value);
                CsjBannerAd.this.interactionListener.onAdClose();
                ad.destroy();
                CsjBannerAd.this.container.removeAllViews();
            }

            public void onCancel() {
            }

            public void onShow() {
            }
        });
    }

    public void onAdClicked(View view, int type) {
        this.interactionListener.onAdClicked();
    }

    public void onAdShow(View view, int type) {
        this.interactionListener.onAdShow();
    }

    public void onRenderFail(View view, String msg, int code) {
        AdLog.error("AdKleinSDK", "tt banner render error " + code + " " + msg);
        this.interactionListener.onAdError(AdKleinError.ERROR_RENDER_ERR);
    }

    public void onRenderSuccess(View view, float width, float height) {
        // Clearing first leaves the container holding only the newest rendered banner.
        this.container.removeAllViews();
        this.container.addView(view);
    }
}
