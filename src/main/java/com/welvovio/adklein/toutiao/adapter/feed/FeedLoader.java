/*
 * Loads self-rendered feed ads and adapts them to the library's native ad model. load requests ads
 * for the slot with a fixed 640x320 image size. onFeedAdLoad turns each TTFeedAd into a
 * NativeAdInfo holding title, description, source, image URLs and the layout types the image mode
 * permits, wraps it in an AdItem and passes the list to loadListener. The loader is also the
 * NativeAdBinder stored in every NativeAdInfo. Its bindView later puts the host's layout into a
 * container and registers the click views with the SDK, with this loader as interaction listener,
 * so clicks and shows reach adListener.
 */
package com.welvovio.adklein.toutiao.adapter.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.welvovio.adklein.ad.AdKleinError;
import com.welvovio.adklein.ad.AdKleinNativeAdData;
import com.welvovio.adklein.ad.NativeAdBinder;
import com.welvovio.adklein.ad.platform.adapter.base.AdItem;
import com.welvovio.adklein.ad.platform.adapter.base.NativeAdBase;
import com.welvovio.adklein.ad.platform.adapter.base.NativeAdInfo;
import com.welvovio.adklein.ad.listener.AdLoadedListener;
import com.welvovio.adklein.ad.listener.NativeAdListListener;
import com.welvovio.adklein.library.utils.AdLog;

import java.util.ArrayList;
import java.util.List;

public class FeedLoader extends NativeAdBase implements TTAdNative.FeedAdListener,
        TTNativeAd.AdInteractionListener,
        NativeAdBinder {

    public TTAdNative adNative;

    public FeedLoader(Activity activity,
                      String sdkAdPid,
                      NativeAdListListener loadListener,
                      AdLoadedListener adListener,
                      float imgWidth,
                      float imgHeight) {
        super(activity, sdkAdPid, loadListener, adListener, imgWidth, imgHeight);
        // Created once from the activity given at construction; load re-checks the reference
        // before every request.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void onBind(AdItem item) {
        // Bind notices are passed straight through to adListener.
        adListener.onBind(item);
    }

    @Override
    public void bindView(AdItem item, ViewGroup container, View layout, ViewGroup adContainer, List<View> viewsToClick) {
        // Clearing first means a recycled container shows only this ad's layout.
        container.removeAllViews();
        // The cast on the next line relies on onFeedAdLoad having stored a TTFeedAd in the item.
        // The same view list serves as both click and creative-click views, so either SDK click
        // path ends in adListener.onAdClicked.
        container.addView(layout);
        ((TTFeedAd) item.getData().getAd()).registerViewForInteraction(container, viewsToClick, viewsToClick, this);
    }

    @Override
    public void load() {
        // A collected or finishing activity fails at once with ERROR_NOACTIVITY and sends no SDK
        // request.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener.onLoadFailed(AdKleinError.ERROR_NOACTIVITY);
            return;
        }
        // The image size is fixed at 640x320 here, whatever imgWidth and imgHeight were passed to
        // the constructor.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sdkAdPid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(adCount)
                .build();
        adNative.loadFeedAd(adSlot, this);
    }

    @Override
    public void release() {

    }


    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        adListener.onAdClicked();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        // Creative clicks and plain clicks both report the same onAdClicked, so the listener
        // cannot tell them apart.
        adListener.onAdClicked();
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        adListener.onAdShow();
    }

    @Override
    public void onError(int i, String s) {
        AdLog.error("AdKleinSDK", "tt native load error " + i + " " + s);
        // Code and message are joined with a space and reported under adPid, not the sdkAdPid used
        // in the request.
        loadListener.onSdkLoadFailed("csj", adPid, i + " " + s);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // A null or empty list counts as no fill and is reported as ERROR_NOAD.
        if (list == null || list.size() == 0) {
            loadListener.onLoadFailed(AdKleinError.ERROR_NOAD);
        } else {
            List<AdItem> nativeInfos = new ArrayList<>();
            for (TTFeedAd ad : list) {
                List<String> srcs = new ArrayList<>();
                // A null image list leaves srcs empty, so NativeAdInfo always receives a list and
                // never null.
                if (ad.getImageList() != null) {
                    for (TTImage image : ad.getImageList()) {
                        srcs.add(image.getImageUrl());
                    }
                }
                NativeAdInfo info = new NativeAdInfo(ad.getTitle(),
                        ad.getDescription(),
                        ad.getSource(),
                        srcs,
                        this);
                // the image mode decides which layouts the ad can fill
                int mode = ad.getImageMode();
                // The cases cascade: each lower mode adds one type on top of the next higher one,
                // so mode 2 allows four types and mode 5 only VIDEO. A mode outside 2 to 5 adds no
                // type, but the item is still added to the list.
                switch (mode) {
                    case 2:
                        info.addAdType(AdKleinNativeAdData.AdType.IMAGE_SINGLE_SMALL);
                        info.addAdType(AdKleinNativeAdData.AdType.IMAGE_SINGLE_LARGE);
                        info.addAdType(AdKleinNativeAdData.AdType.IMAGE_THREE_SMALL);
                        info.addAdType(AdKleinNativeAdData.AdType.VIDEO);
                        break;
                    case 3:
                        info.addAdType(AdKleinNativeAdData.AdType.IMAGE_SINGLE_LARGE);
                        info.addAdType(AdKleinNativeAdData.AdType.IMAGE_THREE_SMALL);
                        info.addAdType(AdKleinNativeAdData.AdType.VIDEO);
                        break;
                    case 4:
                        info.addAdType(AdKleinNativeAdData.AdType.IMAGE_THREE_SMALL);
                        info.addAdType(AdKleinNativeAdData.AdType.VIDEO);
                        break;
                    case 5:
                        info.addAdType(AdKleinNativeAdData.AdType.VIDEO);
                        break;
                }
                // The raw ad is kept on the info so bindView can later cast it back to TTFeedAd.
                info.setAd(ad);
                nativeInfos.add(new AdItem(info));
            }
            loadListener.onAdsLoaded(nativeInfos);
        }
    }

}
