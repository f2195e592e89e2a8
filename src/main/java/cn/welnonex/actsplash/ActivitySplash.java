/*
 * Runs the launch splash screen: on creation it sends the get_ads_switch2 request, and on every
 * resume it either initialises the application and sends the get_ads_config request (once the user
 * has agreed) or skips that, then posts a delayed jump to MainActivity. EventBus subscribers store
 * the two JSON configs in SharedPrefs. A FlagHolderAlt event on the main thread starts a weighted
 * random pick among three splash ad loaders. The CSJ and GDT loaders fall back to each other at
 * most once through the csjStarted and gdtFallback flags, and jumpedToMain makes MainActivity
 * start only once however many delayed jumps are posted.
 */
package cn.welnonex.actsplash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnonex.BaseDlgActivity;
import cn.welnonex.MainActivity;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.network.AdRequest2;
import cn.network.RequestSender;
import cn.network.okhttp.HttpParams;
import cn.beldelix.VersionUtils;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import app.event.ChannelConfig;
import app.event.FlagHolderAlt;
import app.event.MusicOpenConfig;

import logging.Logger;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitySplash extends BaseDlgActivity {
    private final int splashTimeout = 5000;
    /**
     * Set by the first jumpToMain call, so later delayed jumps from onResume or the close button
     * return without starting MainActivity again.
     */
    private boolean jumpedToMain = false;
    /**
     * True once loadGdtSplashAd has run, so a CSJ load failure can start the GDT splash at most
     * once.
     */
    private boolean gdtFallback = false;
    /**
     * True once loadCsjSplashAd has run, so a GDT no-ad result starts CSJ only if it was not
     * tried; together with gdtFallback this limits fallback to one switch in each direction.
     */
    private boolean csjStarted = false;

    @BindView(R.id.act_splash_ad)
    RelativeLayout act_splash_ad;
    @BindView(R.id.ad_container)
    FrameLayout ad_container;
    @BindView(R.id.close_ad_img)
    ImageView close_ad_img;
    @BindView(R.id.act_splash_default)
    RelativeLayout act_splash_default;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        ButterKnife.bind(this);
        // Registered before any request is sent, so the subscriber methods at the end can receive
        // events from the start; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        close_ad_img.setOnClickListener(v -> onCloseAdClicked(v));
        requestAdSwitch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty override with no super call, so Back does nothing here and the screen is left only
     * through jumpToMain.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen posts another delayed jump; the
        // jumpedToMain guard makes the extra ones return early.
        scheduleSplashJump();
    }

    /**
     * Chooses the wait before MainActivity: 5000 ms when the user has agreed, in which case app
     * initialisation and the ad config request run first, otherwise 3000 ms.
     */
    private void scheduleSplashJump() {
        int delay = 5000;
        if (SharedPrefs.isUserAgreed(this)) {
            ((MyApplication) getApplication()).initAfterAgreed();
            onAgreed();
        } else {
            delay = 3000;
        }
        onDelay(delay);
    }

    private void requestAdSwitch() {
        HttpParams.HttpParam[] httpParams = new HttpParams.HttpParam[0];
        int requestType = 14;
        String url = "https://www.server.example/public/get_ads_switch2";
        AdRequest2 networkRequest = new AdRequest2(url, httpParams, requestType);
        RequestSender.send(this, networkRequest);
    }

    private void jumpToMain() {
        if (jumpedToMain) {
            return;
        }
        jumpedToMain = true;
        Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
        ActivitySplash.this.startActivity(intent);
        // Finishing removes the splash, so Back in MainActivity does not come back here.
        finish();
    }

    private void onCloseAdClicked(View view) {
        // Closing the ad does not jump at once but posts a jump after 1000 ms; if an earlier jump
        // already ran, this one stops at the guard.
        onDelay(1000);
    }

    /**
     * Does nothing when ads are disabled, the user hasn't agreed, or the weights sum to zero or
     * less; otherwise it parses the config JSON stored by showEAdConfig and loads exactly one
     * network's ad.
     */
    private void chooseAdProvider() {
        if (AdSlots.isAdDisabled(this)) {
            return;
        }
        if (!SharedPrefs.isUserAgreed(this)) {
            return;
        }
        String configJson = SharedPrefs.getAdConfig();
        ChannelConfig channelConfig = new ChannelConfig(configJson);
        int googleWeight = channelConfig.getGoogle();
        int chuanshanWeight = channelConfig.getChuanshan();
        int guangdianWeight = channelConfig.getGuangdian();
        // This is the Google plus chuanshan weight, used as the upper bound of the second band.
        int googleTotal = chuanshanWeight + googleWeight;
        int total = guangdianWeight + googleTotal;
        if (total <= 0) {
            return;
        }
        if (AdSlots.isAdDisabled(this)) {
            return;
        }
        // Pick one ad network at random, weighted by the configured shares
        int selection = new Random().nextInt(total);
        // Example: weights google 2, chuanshan 3 and guangdian 5 give googleTotal 5 and total 10;
        // selections 0–1 load the app-open ad, 2–4 the CSJ splash and 5–9 the GDT splash.
        if (selection < googleWeight) {
            loadAppOpenAd();
        } else if (selection < googleTotal) {
            loadCsjSplashAd();
        } else {
            loadGdtSplashAd();
        }
    }

    private void loadCsjSplashAd() {
        // Set before loading so that a later GDT no-ad result does not restart this load.
        csjStarted = true;
        int screenWidth = VersionUtils.getScreenWidth(this);
        int screenHeight = VersionUtils.getScreenHeight(this);
        // The image size uses raw screen pixels, while the express size is the same screen
        // converted to dp.
        int expressWidth = VersionUtils.pxToDp(screenWidth);
        int expressHeight = VersionUtils.pxToDp(screenHeight);
        TTAdNative adNetwork = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot splashSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        adNetwork.loadSplashAd(splashSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Logger.logDefaultError("----------> 1-4 " + error.getMsg());
                // Falls back to GDT only if GDT has not run yet; if GDT also fails, csjStarted is
                // already true, so the chain stops there.
                if (!ActivitySplash.this.gdtFallback) {
                    ActivitySplash.this.gdtFallback = true;
                    ActivitySplash.this.loadGdtSplashAd();
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                Logger.logDefaultError("----------> 1-5");
                // A null ad is ignored and leaves the default splash showing.
                if (splashAd == null) {
                    return;
                }
                Logger.logDefaultError("----------> 1-6");
                // The layouts are swapped and the ad attached only while the activity is not
                // finishing, but the close button is shown either way once an ad exists.
                if (!isFinishing()) {
                    ActivitySplash.this.act_splash_default.setVisibility(View.GONE);
                    ActivitySplash.this.act_splash_ad.setVisibility(View.VISIBLE);
                    // Empties the container so that only this ad's view is in it.
                    ActivitySplash.this.ad_container.removeAllViews();
                    splashAd.showSplashView(ad_container);
                }
                ActivitySplash.this.close_ad_img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
                Logger.logDefaultError("----------> 1-7 " + error.getMsg());
            }
        }, 3500);
    }

    /**
     * Shows the app-open ad as soon as it loads; its full-screen callbacks and the load-failure
     * callback are empty, so neither dismissal nor failure triggers a jump or a fallback, and
     * leaving still depends on the delayed jump.
     */
    private void loadAppOpenAd() {
        String adUnitId = "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID";
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(this, adUnitId, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
                appOpenAd.show(ActivitySplash.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }
        });
    }

    private void loadGdtSplashAd() {
        // Set before loading so that a CSJ failure cannot start this a second time.
        gdtFallback = true;
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADExposure() {
                // Both exposure and load hide the default layout and show the ad layout; only load
                // also reveals the close button.
                ActivitySplash.this.act_splash_default.setVisibility(View.GONE);
                ActivitySplash.this.act_splash_ad.setVisibility(View.VISIBLE);
            }

            @Override
            public void onADDismissed() {
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                // If CSJ failed first and led here, csjStarted is already true and no further load
                // starts.
                if (!ActivitySplash.this.csjStarted) {
                    ActivitySplash.this.csjStarted = true;
                    ActivitySplash.this.loadCsjSplashAd();
                }
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADLoaded(long l) {
                ActivitySplash.this.act_splash_default.setVisibility(View.GONE);
                ActivitySplash.this.act_splash_ad.setVisibility(View.VISIBLE);
                ActivitySplash.this.close_ad_img.setVisibility(View.VISIBLE);
            }
        };
        String adPosId = "YOUR_GDT_SPLASH_POS_ID";
        SplashAD ad = new SplashAD(this, adPosId, splashADListener, 0);
        // Loads and shows the splash inside ad_container, the same container the CSJ path uses.
        ad.showFullScreenAd(ad_container);
    }

    @Override
    public void onAgreed() {
        // Called from scheduleSplashJump once the user has agreed; chooseAdProvider later reads
        // whatever config showEAdConfig has stored.
        HttpParams.HttpParam[] httpParams = new HttpParams.HttpParam[0];
        int requestType = 13;
        String url = "https://www.server.example/public/get_ads_config";
        AdRequest2 networkRequest = new AdRequest2(url, httpParams, requestType);
        RequestSender.send(this, networkRequest);
    }

    @Override
    public void onDelay(final int delayMs) {
        try {
            // Posts jumpToMain after delayMs on the calling thread's Handler, which is the main
            // thread for these callers (lifecycle methods and a click listener); an exception
            // while posting is swallowed, and then this call schedules no jump.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivitySplash.this.jumpToMain();
                }
            }, delayMs);
        } catch (Exception e) {
        }
    }

    /**
     * Only stores the raw JSON, on a background thread; the ad network is chosen later in
     * chooseAdProvider.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void showEAdConfig(ChannelConfig config) {
        SharedPrefs.setAdConfig(config.getRawJson());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void showEAdSwitch(MusicOpenConfig config) {
        // Stores the switch JSON from the MusicOpenConfig event, also on a background thread.
        SharedPrefs.setAdSwitch(config.json);
    }

    /**
     * Delivered on the main thread because chooseAdProvider starts ad loads whose listeners change
     * view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEChuanInit(FlagHolderAlt flag) {
        chooseAdProvider();
    }
}
