/*
 * Shows one ad slot inside an activity, picking at construction, from weights read through
 * SharedPrefs, which source fills it: a Google AdMob view, a TTAdSdk ad, a com.qq.e ad, an in-app
 * layout, or nothing at all; it also picks a feed or a banner format. showAd makes the matching
 * view visible and starts the load, and it starts a background watchdog that calls
 * retryWithNextType if nothing has loaded after ten seconds. SDK failures also call
 * retryWithNextType, which swaps between the two SDK types and calls showAd again on the UI
 * thread. The flags closed, destroyed, paused and loaded and the retry counter are shared by the
 * UI thread, the SDK callbacks and the watchdog thread, which read them to decide whether to keep
 * retrying.
 */
package cn.quarevex;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import adformat.AdConfig;
import app.event.ChannelConfig;

import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.beldelix.VersionUtils;
import cn.zhiyin.R;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import logging.Logger;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Random;

public class MyAdView {
    private AdView googleAdView;  //谷歌
    private RelativeLayout rootLayout;   //  自己
    private FrameLayout adContainer; //  广点通，穿山甲
    private ImageView closeImage; //  自己  关闭广告
    private Activity activity;
    private AdType adType; //  随机
    private boolean streamFlag = true;   //  信息流 ？ 于  横幅
    /**
     * Set by either close handler; retryWithNextType and the watchdog both stop once it is true,
     * but showAd does not read it.
     */
    public boolean closed = false;
    //  广点通
    UnifiedBannerView bannerView;
    /**
     * The current native view from the com.qq.e SDK; it is destroyed before a new one replaces it
     * and again in release.
     */
    private NativeExpressADView nativeExpressAdView;
    /**
     * Saved by showAd so that reloadAd can repeat the request with the same IDs; it is null until
     * showAd first runs.
     */
    private AdConfig adConfig;
    private boolean selfAdDisabled;
    private boolean destroyed = false;
    private boolean paused = false;
    /**
     * Incremented on each retry; retryWithNextType returns once it exceeds 5, so counts 0 through
     * 5 allow six retries.
     */
    private int retryCount = 0;
    private boolean requested = false;
    private boolean loadStarted = false;
    /**
     * Written from SDK callbacks and the UI thread and read by the watchdog thread; volatile makes
     * those writes visible to it.
     */
    private volatile boolean loaded = false;
    private View rootView;

    /**
     * Requests one TTAdSdk express feed ad as wide as the screen in dp, with a height of 0 passed
     * to the SDK. A failure moves on to the next type; a success replaces the container's contents
     * with the ad view and renders it, and a successful render marks the slot loaded and shows the
     * close button.
     */
    public void loadTtNativeAd(String adId) {
        requested = true;
        int screenWidth = VersionUtils.getScreenWidth(activity);
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative ttAdNative = ttAdManager.createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId) // 信息流广告的位置Id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(VersionUtils.pxToDp(screenWidth), 0.0f)
                .setAdLoadType(TTAdLoadType.PRELOAD) // 设置广告请求类型 预加载

                .build();

        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // 加载失败回调
                // 切换广告
                retryWithNextType();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Clearing the container first keeps only one ad view in it across reloads.
                adContainer.removeAllViews();
                // This relies on the SDK returning at least one ad, which matches setAdCount(1).
                adContainer.addView(ads.get(0).getExpressAdView());

                // 设置监听器
                ads.get(0).render();
                ads.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {


                    }

                    @Override
                    public void onAdShow(View view, int type) {


                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // 渲染失败回调
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // 渲染模板广告成功时回调
                        // 显示关闭按钮
                        scheduleCloseButton();
                    }
                });
            }
        });
    }

    /**
     * chooseAdType returns one of the first four from a weighted draw, and HIDE when every weight
     * is zero, in which case showAd hides every view.
     */
    public enum AdType {GOOGLE, CHUAN, GUANG, SELF, HIDE}


    /**
     * Called from SDK failure callbacks and from the watchdog. It returns without doing anything
     * once the ad is closed, released or past five retries. Otherwise it changes the type, counts
     * the attempt and posts a reload. Any exception raised while posting is caught and ignored.
     */
    private void retryWithNextType() {
        if (closed) {
            return;
        }

        if (retryCount > 5) {
            return;
        }

        if (destroyed) {
            return;
        }

        try {

            // Only the two SDK types alternate, so CHUAN becomes GUANG and GUANG becomes CHUAN;
            // GOOGLE and SELF keep their type and are reloaded unchanged.
            if (adType == AdType.CHUAN) {
                adType = AdType.GUANG;
            } else if (adType == AdType.GUANG) {
                adType = AdType.CHUAN;
            }

            retryCount++;

            // reloadAd changes view visibility, and the callers may run off the UI thread, so the
            // call is posted to it.
            activity.runOnUiThread(() -> {
                reloadAd();
            });
        } catch (Exception e) {

        }
    }

    /**
     * Sets loaded before posting, so a watchdog that wakes afterwards sees success and stops. The
     * close button is then shown on the UI thread.
     */
    private void scheduleCloseButton() {
        loaded = true;
        new Thread(() -> {
            try {
                //  显示关闭按钮
                activity.runOnUiThread(() -> makeCloseVisible());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
    }

    /**
     * Takes the views directly. The ad type and the feed-or-banner format are drawn once here, so
     * every showAd uses that draw until a retry changes adType. The close button, when given,
     * routes to onCloseButtonClicked.
     */
    public MyAdView(FrameLayout adContainer, RelativeLayout rootLayout, AdView googleAdView, ImageView closeImage , Activity activity, boolean selfAdDisabled) {
        this.adContainer = adContainer;
        this.rootLayout = rootLayout;
        this.googleAdView = googleAdView;
        this.closeImage = closeImage ;
        //  如果有叉子要匹配一下  然后把这个叉掉
        this.activity = activity;
        adType = chooseAdType(selfAdDisabled);
        this.selfAdDisabled = selfAdDisabled;
        if(closeImage != null) {
            closeImage.setOnClickListener(v -> onCloseButtonClicked(v));
        }

    }

    /**
     * Lays the weights end to end and draws a number below their sum. Example: google 2, chuan 3,
     * guang 1, self 4 give bounds 2, 5, 6 and 10; a draw of 0–1 gives GOOGLE, 2–4 CHUAN, 5 GUANG
     * and 6–9 SELF. With selfAdDisabled the upper bound becomes 6, so SELF can't be drawn. As a
     * side effect the method also sets streamFlag.
     */
    private AdType chooseAdType(boolean selfAdDisabled) {
        Random random = new Random();
        //  根据概率选择类型
        String adStr = SharedPrefs.getAdConfig();
        ChannelConfig adConfig = new ChannelConfig(adStr);
        int gc = adConfig.getGoogle();
        int ttCount = adConfig.getChuanshan();
        int guangCount = adConfig.getGuangdian();
        int selfCount = adConfig.getMyself();

        int googleChance = gc;
        int ttChance = gc + ttCount;
        int guangChance = ttChance + guangCount;
        int selfChance = guangChance + selfCount;
        if (selfAdDisabled) {
            selfChance = guangChance;
        }

        int source1 = adConfig.getStream();
        int source2 = adConfig.getBanner();
        Random adStreamRandom = new Random();
        int streamChance = source1;
        int streamCount = source1 + source2;
        // When the stream and banner weights add up to 0, no draw is made and banner is used.
        // With stream 1 and banner 3, one draw in four is stream.
        int streamV = streamCount > 0 ? adStreamRandom.nextInt(streamCount) : 0;
        if (streamV < streamChance) {
            streamFlag = true;   //  信息流
        } else {
            streamFlag = false;   //  横幅
        }

        // Random.nextInt throws for a bound that isn't positive, so a zero total returns HIDE
        // before any draw is made.
        if (selfChance <= 0) {
            return AdType.HIDE;
        }

        int r = random.nextInt(selfChance);


        if (r < googleChance) {
            return AdType.GOOGLE;
        } else if (r < ttChance) {
            return AdType.CHUAN;
        } else if (r < guangChance) {
            return AdType.GUANG;
        } else {
            return AdType.SELF;
        }
    }

    // checkTimer
    private void watchAdTimeout() {
        // Runs on its own thread, one per showAd call, so each reload gets its own ten-second
        // window. It does nothing until the user has agreed in SharedPrefs. After the wait it
        // returns if the slot has loaded, been closed, been released or run out of retries;
        // otherwise it triggers the next type.
        try {
            if (SharedPrefs.isUserAgreed(activity) == false) {
                return;
            }

            Thread.sleep(1000 * 10);
            // 如果已经退出
            if (destroyed && retryCount < 5) {
                Logger.logDefaultError(("---------- 广告界面已经退出 1"));
                return;
            }

            // Any of these conditions means no retry is wanted after the first wait.
            if (closed || retryCount > 5 || destroyed || loaded) {
                Logger.logDefaultError(("---------- 用户关闭广告 1"));
                return;
            }

            // While the screen is paused the timeout is held back, polling once a second, unless
            // the slot is released.
            while (paused && destroyed == false) {
                Logger.logDefaultError(("---------- 广告界面已经暂停"));
                Thread.sleep(1000);
            }

            // Checked again because the state may have changed during the pause.
            if (closed || retryCount > 5 || destroyed || loaded) {
                Logger.logDefaultError(("---------- 用户关闭广告 2"));
                return;
            }

            retryWithNextType();

        } catch (Exception ex) {

        }
    }

    /**
     * Reuses the config saved by the last showAd; showAd resets visibility for whichever type is
     * now current.
     */
    private void reloadAd() {
        showAd(adConfig);
    }

    /**
     * Marks the ad closed so that pending failures and watchdogs stop retrying, then hides every
     * view.
     */
    private void onCloseButtonClicked(View view) {
        // 还是要能点击关闭
        closed = true;
        hideAllAds();
    }

    /**
     * Same effect as onCloseButtonClicked; this is the handler wired by the constructor that takes
     * a root view.
     */
    private void onCloseIconClicked(View v) {
        closed = true;
        hideAllAds();
    }

    /**
     * The constructors allow a null closeImage, and the try keeps a failure here from escaping the
     * UI-thread task.
     */
    private void makeCloseVisible() {
        try {
            closeImage.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }
    }

    /**
     * Removes and destroys any previous banner so reloads don't stack views, then adds a new
     * banner sized to the screen width and 96 dp high and loads it. Receipt sets loaded, and a
     * failure moves on to the next type.
     */
    public void loadGdtBanner(String posId) {
        loadStarted = true;
        if (bannerView != null) {
            adContainer.removeView(bannerView);
            bannerView.destroy();
        }

        UnifiedBannerADListener gdtBannerADListener = new UnifiedBannerADListener() {


            @Override
            public void onADReceive() {
                loaded = true;
            }

            @Override
            public void onNoAD(AdError adError) {
                //  失败 ， 切换广告
                retryWithNextType();
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }
        };

        int screenWidth = VersionUtils.getScreenWidth(activity);
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(screenWidth, VersionUtils.dpToPx(96));
        bannerView = new UnifiedBannerView(activity, posId, gdtBannerADListener);
        adContainer.addView(bannerView, bannerParams);
        bannerView.loadAD();

    }

    /**
     * Requests one native express ad, screen-wide with automatic height; videos autoplay muted on
     * Wi-Fi. On load the previous view is destroyed and the new one is rendered and put in the
     * container. loaded is set only when rendering succeeds, so a render failure lets the watchdog
     * retry.
     */
    public void loadGdtNativeAd(String posId) {
        loadStarted = true;
        int screenWidth = VersionUtils.getScreenWidth(activity);

        NativeExpressMediaListener videoADListener = new NativeExpressMediaListener() {
            @Override
            public void onVideoInit(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoLoading(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoCached(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

            }

            @Override
            public void onVideoStart(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoPause(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoComplete(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

            }

            @Override
            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

            }
        };

        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (nativeExpressAdView != null) {
                    nativeExpressAdView.destroy();
                }

                nativeExpressAdView = list.get(0);
                // The media listener is attached only for video ads.
                if (nativeExpressAdView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    nativeExpressAdView.setMediaListener(videoADListener);
                }

                nativeExpressAdView.render();

                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(nativeExpressAdView);

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                loaded = true;
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                //  如果失败了 要换广告
                retryWithNextType();
            }
        };

        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity,
                new com.qq.e.ads.nativ.ADSize(screenWidth, ADSize.AUTO_HEIGHT), posId, listener);

        VideoOption gdtVideoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build();

        nativeExpressAD.setVideoOption(gdtVideoOption);

        nativeExpressAD.loadAD(1);
    }

    /**
     * Returns at once when AdSlots reports ads disabled. The order matters: loaded is cleared
     * before the watchdog starts, so a success from an earlier load can't stop this one's timeout.
     * The branch for the current type then sets which views are visible and starts the load.
     */
    public void showAd(AdConfig adConfig) {
        //  先加载广告

        if (AdSlots.isAdDisabled(activity)) {
            return;
        }

        loaded = false;

        // The watchdog sleeps, so it runs on a separate thread rather than the UI thread.
        new Thread(() -> {
            watchAdTimeout();
        }).start();


        this.adConfig = adConfig;

        // rootLayout  自己写的
        if (adType == AdType.GOOGLE) {
            Logger.logDefaultError(("---------- ad Google广告"));
            rootLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            googleAdView.setVisibility(View.VISIBLE);

            AdRequest adRequest = new AdRequest.Builder().build();
            googleAdView.loadAd(adRequest);
            // For GOOGLE the close button is shown at once and loaded is never set here, so the
            // watchdog reloads the Google view after ten seconds unless the ad was closed or
            // released.
            closeImage.setVisibility(View.VISIBLE);

        } else if (adType == AdType.CHUAN) {
            Logger.logDefaultError(("---------- ad 穿山甲广告" + " streamFlag " + streamFlag));
            rootLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            googleAdView.setVisibility(View.GONE);

            // streamFlag, drawn in chooseAdType or set through setStreamFlag, chooses the feed
            // format over the banner.
            if (streamFlag) {
                loadTtNativeAd(adConfig.chuanId);
            } else  {
                loadTtBanner(adConfig.chuanId);
            }

        } else if (adType == AdType.SELF) {
            Logger.logDefaultError(("---------- ad 我的广告"));
            rootLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            googleAdView.setVisibility(View.GONE);

            //  允许关闭
            closeImage.setVisibility(View.VISIBLE);
            // The in-app layout needs no network load, so it counts as loaded at once and its
            // watchdog does nothing.
            loaded = true;
        } else if (adType == AdType.GUANG) {
            Logger.logDefaultError(("---------- ad 广点通广告"+ " streamFlag " + streamFlag));
            rootLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            googleAdView.setVisibility(View.GONE);

            if (streamFlag) {
                loadGdtNativeAd(adConfig.guangId);
            } else {
                loadGdtBanner(adConfig.guangId);
            }

        } else {
            hideAllAds();
        }
    }

    /**
     * Hides the views and destroys the SDK views, then sets destroyed so that later callbacks and
     * waiting watchdogs stop retrying.
     */
    public void release() {
        //  隐藏没关闭的
        hideAllAds();

        if (nativeExpressAdView != null) {
            nativeExpressAdView.destroy();
        }

        if (bannerView != null) {
            bannerView.destroy();
        }

        destroyed = true;
    }

    /**
     * Only the watchdog's wait loop reads this flag.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Takes effect on the next showAd or retry, because the format is chosen when the load starts.
     */
    public void setStreamFlag(boolean flag) {
        streamFlag = flag;
    }

    public AdView getGoogleAdView() {
        return googleAdView;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public AdType getAdType() {
        return adType;
    }

    public boolean isStreamFlag() {
        return streamFlag;
    }

    /**
     * Called on close, on release and for HIDE; it hides all four views, including the close
     * button.
     */
    public void hideAllAds() {
        rootLayout.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
        googleAdView.setVisibility(View.GONE);
        closeImage.setVisibility(View.GONE);
    }

    /**
     * Same flow as loadTtNativeAd but requests a banner express ad sized at the screen width in dp
     * and 96 dp high.
     */
    public void loadTtBanner(String posId) {
        requested = true;
        int adCount = 1;
        int screenWidth = VersionUtils.getScreenWidth(activity);
        int width = VersionUtils.pxToDp(screenWidth);

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative ttAdNative = ttAdManager.createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) // 横幅广告的位置Id
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(width, 96.0f)  // 期望模板广告view的size,单位dp
                .setAdLoadType(TTAdLoadType.PRELOAD) // 设置广告请求类型 预加载
                .build();

        // 请求横幅广告，传入广告位Id和广告加载数量
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // 加载失败回调
                // 切换广告
                retryWithNextType();
            }

            // 广告加载成功回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                adContainer.removeAllViews();
                adContainer.addView(ads.get(0).getExpressAdView());

                // 设置监听器
                ads.get(0).render();
                ads.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {


                    }

                    @Override
                    public void onAdShow(View view, int type) {


                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // 渲染失败回调
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // 渲染模板广告成功时回调
                        // 显示关闭按钮
                        scheduleCloseButton();
                    }
                });
            }
        });
    }

    /**
     * Finds the four views by ID under rootView instead of receiving them, then draws the type and
     * format as the other constructor does; the close icon routes to onCloseIconClicked.
     */
    public MyAdView(View rootView, Activity activity, boolean selfAdDisabled) {
        this.rootView = rootView;
        adContainer = rootView.findViewById(R.id.ad_container);
        rootLayout = rootView.findViewById(R.id.frg4_rel_root);
        googleAdView = rootView.findViewById(R.id.fb_ad_google);
        closeImage = rootView.findViewById(R.id.close_ad_img);

        this.activity = activity;
        adType = chooseAdType(selfAdDisabled);
        this.selfAdDisabled = selfAdDisabled;
        if(closeImage != null) {
            closeImage.setOnClickListener(v -> onCloseIconClicked(v));
        }

    }
}
