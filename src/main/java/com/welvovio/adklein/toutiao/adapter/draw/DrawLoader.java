/*
 * Requests draw-feed template ads from the openadsdk SDK and turns each into a DrawExpressAdapter.
 * load checks that the activity is still usable, then builds an AdSlot from the slot id, ad count,
 * accepted size and download mode, and passes itself as the result listener. onNativeExpressAdLoad
 * wraps every returned ad in a renderer that shares adListener and hands the whole list to
 * loadListener. SDK errors and empty results are reported to loadListener as failures, and prepare
 * and stop take no action.
 */
package com.welvovio.adklein.toutiao.adapter.draw;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvovio.adklein.ad.AdKleinError;
import com.welvovio.adklein.ad.AdViewRenderer;
import com.welvovio.adklein.ad.platform.adapter.base.BaseAdLoader;
import com.welvovio.adklein.ad.listener.AdDataListListener;
import com.welvovio.adklein.ad.listener.DualErrorAdListener;
import com.welvovio.adklein.library.utils.AdLog;
import com.welvovio.adklein.toutiao.adapter.CsjSdkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DrawLoader extends BaseAdLoader implements TTAdNative.NativeExpressAdListener {

    public TTAdNative adNative;

    public DrawLoader(WeakReference<Activity> activity,
                      String sdkAdPid,
                      AdDataListListener loadListener,
                      int adCount,
                      DualErrorAdListener dualErrorCallback,
                      float imgWidth,
                      float imgHeight) {
        super(activity, sdkAdPid, loadListener, adCount, dualErrorCallback, imgWidth, imgHeight);
        // The SDK loader is created once from the activity present at construction, while load
        // re-checks the reference before every request.
        adNative = TTAdSdk.getAdManager().createAdNative(activity.get());
    }

    @Override
    public void prepare() {

    }

    @Override
    public void load() {
        // A collected or finishing activity fails at once with ERROR_NOACTIVITY and sends no SDK
        // request.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener.onLoadFailed(AdKleinError.ERROR_NOACTIVITY);
            return;
        }
        // Width and height come from the base class; the download type is 1 only when the
        // manager's current mode is 1, and 0 for any other mode.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sdkAdPid)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(width, height)
                .setDownloadType(CsjSdkManager.getInstance().getCurrentMode() != 1 ? 0 : 1)
                .build();
        adNative.loadExpressDrawFeedAd(adSlot, this);
    }

    @Override
    public void stop() {

    }


    @Override
    public void onError(int i, String s) {
        AdLog.error("AdKleinSDK", "tt native draw load error " + i + " " + s);
        // Code and message are joined with a space, so code 40000 with message "x" becomes "40000
        // x". The failure is reported under adPid, not the sdkAdPid sent in the request.
        loadListener.onSdkLoadFailed("csj", adPid, i + " " + s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list counts as no fill and is reported as ERROR_NOAD.
        if (list == null || list.size() == 0) {
            loadListener.onLoadFailed(AdKleinError.ERROR_NOAD);
        } else {
            List<AdViewRenderer> infos = new ArrayList<>();
            for (TTNativeExpressAd ad : list) {
                // All renderers share one adListener, so events from every ad in the batch reach
                // the same callback.
                DrawExpressAdapter renderer = new DrawExpressAdapter(adListener);
                renderer.setAd(ad);
                infos.add(renderer);
            }
            loadListener.onAdsLoaded(infos);
        }
    }
}
