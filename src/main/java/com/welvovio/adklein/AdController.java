/*
 * Runs one ad placement from setup to close. The constructor initialises SdkManager, registers
 * activity lifecycle callbacks and builds an AdRequester around this controller. startInitPolling
 * then waits for SdkEnvironment to be ready and starts the requester. loadAd, the AdLoadListener
 * entry point, builds an AdInstance for the named source. The AdInstance's event callbacks are
 * reported through EventReporter and forwarded to the InfoFlowAdListener. The status, paused,
 * clicked and closed fields are shared between the poller, the lifecycle callbacks and the ad
 * callbacks, so a close that arrives while the activity is paused is held until it resumes.
 */
package com.welvovio.adklein;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.welvovio.adklein.ad.AdKleinError;
import com.welvovio.adklein.ad.InfoFlowAdListener;
import com.welvovio.adklein.ad.adapter.base.splash.AdBaseListener;
import com.welvovio.adklein.ad.adapter.base.splash.AdInstance;
import com.welvovio.adklein.ad.listener.AdLoadListener;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告总管理者
 */
public class AdController implements AdEventListener, AdLoadListener {
    /**
     * Passed as the third argument to EventReporter by both report helpers.
     */
    public static final int ZERO = 0;

    public ViewGroup container;

    public InfoFlowAdListener listener;

    public String placementId;

    /**
     * Drives the polling loop: PENDING moves to PROCESSING when the requester starts, and loadAd
     * or onLoadError set SUCCESS, which stops the timer on its next tick.
     */
    public RequestState status = new RequestState();

    /**
     * get() returns null once the activity has been collected; loadAd checks for this before
     * building an ad.
     */
    public WeakReference<Activity> activityRef;

    public AdRequester requester;

    public ActivityTracker tracker;

    public String sourceName;

    public String slotId;

    public String sourceLabel;

    public AdInstance adInstance;

    /**
     * When set, a non-GDT source gets a Countdown bound to this view, while a GDT source gets
     * timeoutMillis as its load timeout.
     */
    public View skipView = null;

    /**
     * Defaults to 4000 ms and changes only through setSkipViewWithTimeout, within 3000 to 5000 ms.
     */
    public int timeoutMillis = 4 * 1000;

    public Countdown countdown;

    /**
     * True between this activity's onPause and onResume; while it is true, onAdClosed defers the
     * close instead of delivering it.
     */
    public boolean paused = false;

    /**
     * Marks a close that is still pending; it is delivered when the activity next resumes.
     */
    public boolean clicked = false;

    /**
     * Set once a close has reached the listener, which stops later clicks from scheduling the
     * delayed close.
     */
    public boolean closed = false;

    public Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks(){

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only this controller's own activity counts. paused is cleared before onAdClosed
            // runs, so a close deferred by a click is reported and delivered here.
            if (activityRef.get() == activity) {
                paused = false;
                if (clicked) {
                    clicked = false;
                    onAdClosed();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activityRef.get() == activity) {
                paused = true;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activityRef.get() == activity) {
                // Unregisters on destroy so the application no longer keeps this controller
                // through its callbacks.
                activity.getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
            }
        }
    };

    public AdController(Activity activity, ViewGroup container, String placementId, InfoFlowAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.container = container;
        this.placementId = placementId;
        this.listener = listener;
        this.tracker = new ActivityTracker();
        SdkManager.getInstance().init(activityRef.get(), placementId);
        activity.getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
        requester = new AdRequester(placementId, this, 0);
        /** 上报事件埋点 */
        reportEvent(AdAction.AD_INIT.getCode(), "创建成功");
    }

    /**
     * 初始化轮询
     */
    public void startInitPolling() {
        // Without a container, no ad can be placed, so an error is reported and no polling starts.
        if (this.container == null) {
            listener.onAdError(AdKleinError.ERROR_AD_CONTAINER_NULL);
            return;
        }
        // Off the main thread, only an error is reported; no timer or tracking is started.
        if (!ThreadUtils.isMainThread()) {
            listener.onAdError(AdKleinError.ERROR_MAIN_THREAD_ERR);
        } else {
            Timer timer = new Timer();
            final long startTime = System.currentTimeMillis();
            // 总加载时间3秒,超时则返回初始化错误
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread every 100 ms. If status has not
                    // reached SUCCESS about 3000 ms after start (about 30 ticks), the timer is
                    // cancelled and ERROR_INIT_ERR is sent to the listener from that thread.
                    if (System.currentTimeMillis() - startTime >= 3000L) {
                        timer.cancel();
                        listener.onAdError(AdKleinError.ERROR_INIT_ERR);
                    } else {
                        switch (status.get()) {
                            case PENDING:
                                if (SdkEnvironment.getInstance().isReady()) {
                                    // Moving to PROCESSING before calling start keeps the next
                                    // tick from starting the requester a second time.
                                    status.set(RequestState.State.PROCESSING);
                                    requester.start();
                                }
                                break;
                            case PROCESSING:
                                break;
                            case SUCCESS:
                                timer.cancel();
                                break;
                            default:
                        }
                    }
                }
            }, 0, 100L);

            // Records the request with the screen width and height, only while the activity is
            // still reachable.
            if (activityRef.get() != null) {
                tracker.trackRequest(activityRef.get(),
                        placementId, DisplayUtils.getScreenWidth(activityRef.get()), DisplayUtils.getScreenHeight(activityRef.get()));
            }
        }
    }

    /**
     * 展示广告
     */
    public void showAd() {
        // Does nothing unless loadAd has created an instance; countdown exists only for a non-GDT
        // source with a skip view.
        if (adInstance != null) {
            adInstance.show();
            reportEvent(AdAction.AD_SHOW.getCode(), AdStatus.AD_REQUEST.getValue());
        }

        if (countdown != null) {
            countdown.start();
        }
    }

    /**
     * 加载广告
     * @param adRequest 请求参数
     * @param listener 广告监听器
     */
    @Override
    public void loadAd(AdRequest adRequest, final AdBaseListener listener) {
        // Set first, so the polling timer stops whether this load goes ahead or fails below.
        status.set(RequestState.State.SUCCESS);

        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            listener.onError(AdKleinError.ERROR_NOACTIVITY);
            return;
        }

        AdSource adSource = AdSource.fromName(adRequest.getSourceName());
        if (adSource == null) {
            listener.onError(AdKleinError.ERROR_SOURCE_UNSUPPORT);
            return;
        }

        this.sourceName = adRequest.getSourceName();
        this.slotId = adRequest.getSlotId();
        this.sourceLabel = AdSourceUtils.getSourceLabel(activityRef.get(), sourceName);

        // Timeout example: a GDT source with a skip view and timeoutMillis of 4000 gets 4000; any
        // other case uses the request's own timeout.
        adInstance = AdInstance.create(adSource, activityRef.get(), container,
                adRequest.getSlotId(), listener, this,
                adSource == AdSource.GDT && skipView != null ? timeoutMillis : adRequest.getTimeout(), skipView);

        if (adInstance == null) {
            listener.onError(AdKleinError.ERROR_SOURCE_UNSUPPORT);
            return;
        }

        //传入广告的ecpm
        adInstance.setEcpm(adRequest.getEcpm());

        // The source request is reported before load, so it is logged even if the load fails at
        // once.
        EventReporter.reportSourceRequest(placementId, sourceName, requester.getRequestId(), sourceLabel, slotId);
        reportEvent(AdAction.AD_LOAD.getCode(), AdStatus.AD_REQUEST.getValue());

        adInstance.load();

        // For a non-GDT source the skip view drives a local countdown; skipping notifies the
        // listener and then cancels, which closes the ad.
        if (skipView != null && adSource != AdSource.GDT) {
            // Example: 4000 ms with a 1000 ms step shows 4, 3, 2, 1 and then closes.
            countdown = new Countdown(timeoutMillis, 1000);
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdController.this.listener.onAdSkip();
                    countdown.cancel();
                }
            });
        }
    }

    @Override
    public void onAdClicked() {
        tracker.trackClick(activityRef.get());
        /** 上报点击事件埋点 */
        EventReporter.report(placementId, sourceName, requester.getRequestId(), sourceLabel, slotId);
        reportEvent(AdAction.AD_CLICK.getCode(), AdStatus.AD_SUCCESS.getValue());

        // Lets onActivityResumed deliver the close after the user returns from the clicked ad.
        clicked = true;

        /** 广告点击反馈 */
        if (!closed && container != null) {
            // If the activity is paused when this runs one second later, onAdClosed only sets
            // clicked again and the close waits for resume.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onAdClosed();
                }
            }, 1000);
        }

        listener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        // A close while paused is held by setting clicked; onActivityResumed replays it.
        if (paused) {
            clicked = true;
        } else {
            reportEvent(AdAction.AD_CLOSE.getCode(), AdStatus.AD_SUCCESS.getValue());
            clicked = false;
            closed = true;
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdShow() {
        tracker.trackShow(activityRef.get());
        /** 上报展示埋点 */
        EventReporter.reportShow(placementId, sourceName, requester.getRequestId(), sourceLabel, slotId);
        reportEvent(AdAction.AD_SHOW.getCode(), AdStatus.AD_SUCCESS.getValue());

        listener.onAdShow();
    }

    /**
     * The parameter shadows the countdown field; the value is passed to the listener unchanged.
     */
    @Override
    public void onAdStatus(int countdown) {
        listener.onCountdown(countdown);
    }

    @Override
    public void onAdLoaded() {
        //返回有广告资源
        /** 上报加载成功埋点 */
        EventReporter.reportLoaded(placementId, sourceName, requester.getRequestId(), sourceLabel, slotId);
        reportEvent(AdAction.AD_LOAD.getCode(), AdStatus.AD_SUCCESS.getValue());

        listener.onAdLoaded();
    }

    @Override
    public void onLoadError(AdKleinError adKleinError) {
        // The failure is reported with the error text, and status is set to SUCCESS so that
        // polling stops instead of timing out.
        reportEventWithError(AdAction.AD_LOAD.getCode(), AdStatus.AD_FAILED.getValue(), adKleinError.toString());
        status.set(RequestState.State.SUCCESS);
        listener.onAdError(adKleinError);
    }

    @Override
    public void onAdError(AdKleinError adError) {
        // Forwarded without reporting, unlike load errors.
        listener.onAdError(adError);
    }

    public void setSkipView(View skipView) {
        this.skipView = skipView;
    }

    public void setSkipViewWithTimeout(View skipView, int timeoutMillis) {
        this.skipView = skipView;
        // A value outside 3000 to 5000 ms leaves the previous timeout in place, but the skip view
        // is still set.
        if (timeoutMillis >= 3 * 1000 && timeoutMillis <= 5 * 1000) {
            this.timeoutMillis = timeoutMillis;
        }
    }

    private void reportEvent(String adAction, String adStatus) {
        // sourceName stays null until loadAd sets it, so events such as AD_INIT in the constructor
        // are reported without a source.
        EventReporter.report(placementId, sourceName, ZERO, adAction, adStatus);
    }

    private void reportEventWithError(String adAction, String adStatus, String errMsg) {
        EventReporter.reportWithError(placementId, sourceName, ZERO, adAction, adStatus, errMsg);
    }

    /**
     * 倒计时任务
     *
     * 只能开始,取消
     */
    public class Countdown {

        private static final int STATE_IDLE = 0;

        private static final int STATE_START = 1;

        private static final int STATE_CANCEL = 2;

        /**
         * Lowered by intervalMillis on each tick that is still running.
         */
        public int remainingMillis;

        public final int intervalMillis;

        /**
         * Moves from IDLE to START through start, and to CANCEL through cancel; it never returns
         * to IDLE, so a countdown can start only once.
         */
        public int state;

        public Countdown(int millis, int intervalMillis) {
            this.remainingMillis = millis;
            this.intervalMillis = intervalMillis;
            this.state = STATE_IDLE;
        }

        /**
         * With 4000 ms and a 1000 ms step, ticks report 4, 3, 2 and 1, each rescheduled through
         * Scheduler, and then call onAdClosed at 0. A value such as 1500 reports 1 and then closes
         * at 500. A tick that is still pending after cancel does nothing.
         */
        public synchronized void tick() {
            if (state == STATE_START) {
                if (remainingMillis < 1000) {
                    onAdClosed();
                } else {
                    listener.onCountdown(remainingMillis / 1000);
                    remainingMillis -= intervalMillis;
                    Scheduler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            tick();
                        }
                    }, intervalMillis);
                }
            }
        }

        public synchronized void start() {
            if (state == STATE_IDLE) {
                state = STATE_START;
                tick();
            }
        }

        public synchronized void cancel() {
            state = STATE_CANCEL;
            // Closes at once; any tick that is still scheduled stops because state is no longer
            // START.
            onAdClosed();
        }
    }
}
