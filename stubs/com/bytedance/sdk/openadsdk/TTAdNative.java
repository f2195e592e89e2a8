// Stand-in for the Pangle (CSJ) ad SDK: every load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Each load answers "no ad" through the caller's failure callback, posted on the main thread.
 */
public class TTAdNative {
    static final int NO_AD = 20001;
    static final String NO_AD_MESSAGE = "no ad";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        mainHandler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        mainHandler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        mainHandler.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD_MESSAGE)));
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd splashAd);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd splashAd);

        void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error);
    }
}
