/*
 * Loads template feed ads and hands them out as ExpressAdWrapper objects. load converts the
 * requested pixel size to dp, caps the count at three and sends the request with itself as
 * listener. onNativeExpressAdLoad wraps each ad together with its express view, then
 * bindInteraction attaches an interaction listener, an object pool and a dislike callback. The
 * pool's store starts the render and its release destroys the ad, so rendering waits until the
 * wrapper's object is stored. Clicks, shows, render failures and dislike choices all reach the
 * shared adListener.
 */
package com.welvovio.adklein.toutiao.adapter.feed.express;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvovio.adklein.ad.AdKleinError;
import com.welvovio.adklein.ad.ObjectPool;
import com.welvovio.adklein.ad.platform.adapter.base.ExpressAdLoader;
import com.welvovio.adklein.ad.platform.adapter.base.ExpressAdWrapper;
import com.welvovio.adklein.ad.listener.AdListLoadListener;
import com.welvovio.adklein.ad.listener.ObjectAdListener;
import com.welvovio.adklein.library.utils.AdLog;
import com.welvovio.adklein.toutiao.adapter.CsjSdkManager;

import java.util.ArrayList;
import java.util.List;

public class ExpressNativeLoader extends ExpressAdLoader implements TTAdNative.NativeExpressAdListener {

    public TTAdNative adNative;

    public ExpressNativeLoader(Activity activity,
                               String sdkAdPid,
                               AdListLoadListener loadListener,
                               ObjectAdListener adListener,
                               float imgWidth,
                               float imgHeight) {
        super(activity, sdkAdPid, loadListener, adListener, imgWidth, imgHeight);
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    /**
     * Divides by the screen density and adds 0.5 without truncating; 1080 px at density 3.0 gives
     * 360.5. A non-positive density is treated as 1.
     */
    private float pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1;
        }
        return px / scale + 0.5f;
    }

    @Override
    public void load() {
        // A collected or finishing activity fails at once with ERROR_NOACTIVITY and sends no SDK
        // request.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener.onLoadFailed(AdKleinError.ERROR_NOACTIVITY);
            return;
        }
        // The count is capped, so an adCount of 5 requests 3. A height within 0.00001 of zero is
        // sent as 0 rather than converted, since pxToDp would turn 0 into 0.5. The download type
        // is 1 only when the manager's mode is 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sdkAdPid)
                .setSupportDeepLink(true)
                .setAdCount(Math.min(adCount, 3))
                .setExpressViewAcceptedSize(pxToDp(activityRef.get(), width), (Math.abs(height) < 0.00001 ? 0 : pxToDp(activityRef.get(), height)))
                .setImageAcceptedSize(640, 320)
                .setDownloadType(CsjSdkManager.getInstance().getCurrentMode() != 1 ? 0 : 1)
                .build();
        adNative.loadNativeExpressAd(adSlot, this);
    }


    @Override
    public void onError(int i, String s) {
        AdLog.error("AdKleinSDK", "tt express native load error " + i + " " + s);
        // Code and message are joined with a space and reported under adPid, not the sdkAdPid sent
        // in the request.
        loadListener.onSdkLoadFailed("csj", this.adPid, i + " " + s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list counts as no fill and is reported as ERROR_NOAD.
        if (list == null || list.size() == 0) {
            loadListener.onLoadFailed(AdKleinError.ERROR_NOAD);
        } else {
            List<ExpressAdWrapper> infos = new ArrayList<>();
            for (TTNativeExpressAd ad : list) {
                // The express view is taken at wrap time, before any render; the pool bound next
                // decides when the render happens.
                ExpressAdWrapper wrapper = new ExpressAdWrapper("csj", ad, ad.getExpressAdView());
                bindInteraction(ad, wrapper);
                infos.add(wrapper);
            }
            loadListener.onAdsLoaded(infos);
        }
    }

    private void bindInteraction(final TTNativeExpressAd ad, final ExpressAdWrapper<TTNativeExpressAd> wrapper) {
        // 渲染模版时的监听器
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                adListener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int i) {
                adListener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String s, int code) {
                AdLog.error("AdKleinSDK", "tt express native render error " + code + " " + s);
                // The failing ad itself is passed along, so the listener can tell which wrapper
                // failed.
                adListener.onAdFailed(ad, AdKleinError.ERROR_RENDER_ERR);
            }

            // No action is needed here, because the view already reached the wrapper through
            // getExpressAdView when it was built.
            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }

        });
        // store starts the render, whose outcome arrives through the interaction listener above,
        // and release destroys the ad.
        wrapper.setObjectPool(new ObjectPool<TTNativeExpressAd>() {
            @Override
            public void store(TTNativeExpressAd obj) {
                obj.render();
            }

            @Override
            public void release(TTNativeExpressAd obj) {
                obj.destroy();
            }
        });
        bindDislike(ad);
    }

    private void bindDislike(final TTNativeExpressAd ad) {
        // Without a live activity the dislike callback is skipped, while the interaction listener
        // and pool are still bound.
        if (activityRef.get() == null) {
            return;
        }
        ad.setDislikeCallback(activityRef.get(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int index, String reason, boolean enforce) {
                AdLog.info("AdKleinSDK", "tt express native close, reason = " + reason);
                // Only the reason is logged; index and enforce are not forwarded, and the listener
                // receives just the ad.
                adListener.onAdLoaded(ad);
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
