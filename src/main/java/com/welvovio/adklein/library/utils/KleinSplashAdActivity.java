/*
 * Full-screen splash host: onCreate inflates the layout, finds the ad container and loads an
 * InfoFlowAd for the place id in the "SplashPlaceId" intent extra. The listener shows the ad once
 * it loads and finishes the activity on a load error or when the ad closes. Back presses are
 * ignored, so those two callbacks are the only places it finishes itself.
 */
package com.welvovio.adklein.library.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.welvovio.adklein.R;
import com.welvovio.adklein.ad.AdKleinError;
import com.welvovio.adklein.ad.InfoFlowAd;
import com.welvovio.adklein.ad.InfoFlowAdListener;

public class KleinSplashAdActivity extends Activity {
    public InfoFlowAd splashAd;
    public FrameLayout adContainer;

    /**
     * Left empty so the back key cannot dismiss the splash before the ad ends.
     */
    public void onBackPressed() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klein_ad_activity_splash);
        this.adContainer = (FrameLayout) findViewById(R.id.ad_container);
        loadSplashAd(getIntent().getStringExtra("SplashPlaceId"));
    }

    private void loadSplashAd(String posId) {
        this.splashAd = new InfoFlowAd(this, this.adContainer, posId, new InfoFlowAdListener() {
            public void onAdLoaded() {
                AdLog.debug("AdKleinSDK", "onAdLoaded");
                splashAd.showAd();
            }

            @Override
            public void onAdError(AdKleinError erroinfo) {
                AdLog.error("AdKleinSDK", "splash load error:" + erroinfo.toString());
                KleinSplashAdActivity.this.finish();
            }

            public void onAdShow() {
                AdLog.debug("AdKleinSDK", "onAdShow");
            }

            public void onAdClicked() {
                AdLog.debug("AdKleinSDK", "onAdClicked");
            }

            public void onAdClosed() {
                AdLog.debug("AdKleinSDK", "onAdClosed");
                KleinSplashAdActivity.this.finish();
            }

            @Override
            public void onCountdown(int time) {
            }

            public void onAdSkip() {
            }
        });
        // Called after the field is assigned, so onAdLoaded can reach the ad through splashAd.
        this.splashAd.loadAd();
    }
}
