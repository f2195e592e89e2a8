// Stand-in for the Pangle (CSJ) ad SDK: every load answers "no ad", so no splash ad is ever made.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public interface CSJSplashAd {
    void showSplashView(ViewGroup container);
}
