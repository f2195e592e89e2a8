/*
 * Adapts GDT's NativeUnifiedAD to the NativeAdBase contract. loadAd requests adCount ads.
 * onADLoaded wraps each NativeUnifiedADData in an AdItem whose NativeAdInfo carries the title,
 * description, image URLs and ad type, and passes the list to listListener. bindView later unwraps
 * that data, wraps the caller's view in a NativeAdContainer and attaches a MediaView for video.
 * Load failures go to listListener; exposure, clicks and render or video errors go to adListener.
 */
package com.welvovio.adklein.gdt.adapter.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welvovio.adklein.ad.AdKleinError;
import com.welvovio.adklein.ad.AdKleinNativeAdData;
import com.welvovio.adklein.ad.NativeAdBinder;
import com.welvovio.adklein.ad.mediation.platform.base.AdItem;
import com.welvovio.adklein.ad.mediation.platform.base.NativeAdBase;
import com.welvovio.adklein.ad.mediation.platform.base.NativeAdInfo;
import com.welvovio.adklein.ad.listener.AdLoadedListener;
import com.welvovio.adklein.ad.listener.NativeAdListListener;
import com.welvovio.adklein.gdt.adapter.GdtSdkManager;
import com.welvovio.adklein.library.utils.AdLog;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/*
    腾讯导出广点通广告
 */

public class GdtNativeAd extends NativeAdBase implements
        NativeADUnifiedListener, NativeADEventListener, NativeADMediaListener, NativeAdBinder {

    private static final String TAG = "AdKleinSDK";

    public NativeUnifiedAD nativeAd;

    public GdtNativeAd(Activity activity,
                       String appId,
                       NativeAdListListener nativeAdListListener,
                       AdLoadedListener adLoadedListener,
                       float maxWidth,
                       float maxHeight) {
        super(activity, appId, nativeAdListListener, adLoadedListener, maxWidth, maxHeight);
        nativeAd = new NativeUnifiedAD(activity, appId, this);
        // Uses Default when GdtSdkManager's flag is true and NOConfirm otherwise. The flag is read
        // once here, so a later initSdk call does not change existing instances.
        nativeAd.setDownAPPConfirmPolicy(GdtSdkManager.getInstance().isEnabled() ? DownAPPConfirmPolicy.Default : DownAPPConfirmPolicy.NOConfirm);
    }

    @Override
    public void onBind(AdItem item) {
        adListener.onAdLoaded(item);
    }

    @Override
    public void bindView(AdItem item, ViewGroup adContainer, View adView,
                         ViewGroup mediaContainer, List<View> clickViews) {
        // Returns silently when the activity is gone or finishing; no listener hears of it.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        // The cast holds for items built by onADLoaded, where setAdData stored the
        // NativeUnifiedADData.
        NativeUnifiedADData tempAdData = (NativeUnifiedADData) item.getNativeAdInfo().getAdData();
        NativeAdContainer nativeAdContainer = null;
        MediaView mediaView = null;

        //为视频广告设置播放控件，以及mediaView
        if (tempAdData.getAdPatternType() == 2) {
            mediaView = new MediaView(activityRef.get());
            mediaContainer.addView(mediaView);
        }

        nativeAdContainer = new NativeAdContainer(activityRef.get());
        // GDT registers the wrapper and the click views. The caller's adView then goes inside the
        // wrapper, and the wrapper replaces every child of adContainer.
        tempAdData.bindAdToView(activityRef.get(), nativeAdContainer, null, clickViews);
        tempAdData.setNativeAdEventListener(this);
        nativeAdContainer.addView(adView);

        if (mediaView != null) {
            // Binding with this as the media listener routes video failures to onVideoError.
            tempAdData.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(0).build(), this);
        }
        adContainer.removeAllViews();
        adContainer.addView(nativeAdContainer);
    }

    @Override
    public void loadAd() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            listListener.onLoadFailed(AdKleinError.ERROR_NOACTIVITY);
            return;
        }
        nativeAd.setVideoPlayPolicy(1);
        nativeAd.setVideoADContainerRender(1);
        nativeAd.loadData(adCount);
    }


    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A null or empty list is reported as a generic ERROR_NOAD. onNoAD instead reports the
        // platform code and message.
        if (list == null || list.size() == 0) {
            listListener.onLoadFailed(AdKleinError.ERROR_NOAD);
            return;
        }
        List<AdItem> arrayList = new ArrayList<>();
        for (NativeUnifiedADData ad : list) {
            List<String> imgList = new ArrayList<>();
            // Types 1 and 4 supply the single image URL, and type 3 supplies the image list. Any
            // other type, including video type 2, supplies none, and null sources are skipped, so
            // imgList may be empty.
            switch (ad.getAdPatternType()) {
                case 1:
                case 4:
                    if (ad.getImgUrl() != null) {
                        imgList.add(ad.getImgUrl());
                    }
                    break;
                case 3:
                    if (ad.getImgList() != null) {

                        imgList.addAll(ad.getImgList());
                    }
                    break;
                default:
                    break;
            }
            NativeAdInfo<NativeUnifiedADData> adInfo = new NativeAdInfo<>(ad.getTitle(), ad.getDesc(), imgList, this);
            // Types 1 and 4 both become IMAGE_SINGLE_LARGE, 3 becomes IMAGE_THREE_SMALL and 2
            // becomes VIDEO. Any other type leaves the NativeAdInfo default unchanged.
            switch (ad.getAdPatternType()) {
                case 4:
                    adInfo.setAdType(AdKleinNativeAdData.AdType.IMAGE_SINGLE_LARGE);
                    break;
                case 1:
                    adInfo.setAdType(AdKleinNativeAdData.AdType.IMAGE_SINGLE_LARGE);
                    break;
                case 3:
                    adInfo.setAdType(AdKleinNativeAdData.AdType.IMAGE_THREE_SMALL);
                    break;
                case 2:
                    adInfo.setAdType(AdKleinNativeAdData.AdType.VIDEO);
                    break;
            }
            // Stored so bindView can get it back through getNativeAdInfo().getAdData().
            adInfo.setAdData(ad);
            arrayList.add(new AdItem(adInfo));
        }
        listListener.onNativeAdsLoaded(arrayList);
    }

    @Override
    public void onNoAD(AdError e) {
        AdLog.error(TAG, "gdt native load error " + e.getErrorCode() + " " + e.getErrorMsg());
        // Reported with the platform name, adIndex, and the code and message joined by a space.
        listListener.onPlatformLoadFailed(GdtSdkManager.PLATFORM_NAME, adIndex, e.getErrorCode() + " " + e.getErrorMsg());
    }

    /**
     * Status changes are a no-op, as are all video callbacks except onVideoError.
     */
    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onADError(AdError error) {
        // adListener gets only ERROR_RENDER_ERR; the GDT code and message are only logged.
        AdLog.error(TAG, "gdt native render error " + error.getErrorCode() + " " + error.getErrorMsg());
        adListener.onAdError(AdKleinError.ERROR_RENDER_ERR);
    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public void onVideoCompleted() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoError(AdError error) {
        // As with render errors, adListener receives only ERROR_VIDEO_RENDER_ERR.
        AdLog.error(TAG, "gdt native video error " + error.getErrorCode() + " " + error.getErrorMsg());
        adListener.onAdError(AdKleinError.ERROR_VIDEO_RENDER_ERR);
    }

    @Override
    public void onVideoLoaded(int i) {

    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onADExposed() {
        adListener.onAdShow();
    }

    @Override
    public void onADClicked() {
        adListener.onAdClicked();
    }

    @Override
    public void prepareRender() {

    }
}
