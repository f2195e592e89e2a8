/*
 * Wraps one loaded draw-feed template ad as a view renderer. setAd stores the ad and binds an
 * interaction listener, and render asks the ad to render. When rendering succeeds, the SDK's view
 * is placed into the container that createView builds lazily. Clicks, shows and render failures
 * are forwarded to the dual-error callback given at construction, and the video playback callbacks
 * take no action.
 */
package com.welvovio.adklein.toutiao.adapter.draw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvovio.adklein.ad.AdKleinError;
import com.welvovio.adklein.ad.AdViewRenderer;
import com.welvovio.adklein.ad.listener.DualErrorAdListener;
import com.welvovio.adklein.library.utils.AdLog;

// ================================ 下面为模版渲染的

public class DrawExpressAdapter implements AdViewRenderer, TTNativeExpressAd.ExpressVideoAdListener {

    public TTNativeExpressAd ad;
    public FrameLayout container;
    public DualErrorAdListener callback;

    public DrawExpressAdapter(DualErrorAdListener callback) {
        this.callback = callback;
    }

    @Override
    public View createView(ViewGroup parent) {
        // The container is built once and the same instance is returned on later calls; with no
        // container yet and a null parent the result is null.
        if (container == null && parent != null) {
            container = new FrameLayout(parent.getContext());
        }
        return container;
    }

    /**
     * setAd must come before render, because render does nothing while ad is null; calling it
     * again replaces the ad and binds a fresh listener to the new one.
     */
    public void setAd(TTNativeExpressAd ad) {
        this.ad = ad;
        bindListener();
    }

    @Override
    public void render(ViewGroup parent) {
        if (ad != null) {
            // The parent argument is not used; the outcome arrives through the listener from
            // bindListener, where success fills the container and failure reports
            // ERROR_RENDER_ERR.
            ad.render();
        }
    }

    private void bindListener() {
        if (ad != null) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    callback.onAdClicked();
                }

                @Override
                public void onAdShow(View view, int type) {
                    callback.onAdShow();
                }

                @Override
                public void onRenderFail(View view, String s, int code) {
                    AdLog.error("AdKleinSDK", "tt express feed render error " + code + " " + s);
                    // A failed render is reported as a show error rather than a load error, since
                    // the ad was already handed out.
                    callback.onAdShowError(AdKleinError.ERROR_RENDER_ERR);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (container != null) {
                        // Clearing first keeps only the latest rendered view, so a repeated render
                        // replaces rather than stacks; if createView was never called, the view is
                        // dropped.
                        container.removeAllViews();
                        container.addView(view);
                    }
                }
            });
        }
    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void onVideoAdStartPlay() {

    }

    @Override
    public void onVideoAdContinuePlay() {

    }

    @Override
    public void onProgressUpdate(long l, long l1) {

    }

    @Override
    public void onVideoAdComplete() {

    }

    @Override
    public void onVideoError(int i, int i1) {

    }

    @Override
    public void onVideoLoad() {

    }

    @Override
    public void onVideoAdPaused() {

    }
}
