/*
 * A menu screen. onCreateView inflates fragment4, binds views through ButterKnife, shows the app
 * version name, hides the share row and then starts the ad area through onEChuanInit. Clicks on
 * the bound rows open other activities, show toasts or open a share panel, and update and share
 * are gated on connectivity. A MyAdView built in onEChuanInit is paused, resumed and released with
 * the fragment, while ad-config events received on the main thread switch the screen between
 * frg4_rel_root and adContainer.
 */
package cn.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.AboutUsActivity;
import cn.welnonex.PrivacyActivity;
import cn.welnonex.fragment3.ScoreRecordActivity;
import cn.welnonex.fragment3.SuggestActivity;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.network.AdRequest2;
import cn.network.RequestSender;
import cn.network.okhttp.HttpParams;
import cn.beldelix.NetworkChecker;
import cn.beldelix.VersionUtils;
import cn.zhiyin.R;

import com.google.android.gms.ads.AdView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.event.AdConfigHolderAlt;
import app.event.AdConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment4 extends MyFragment {
    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    @BindView(R.id.frg3_share)
    RelativeLayout frg3_share;
    @BindView(R.id.frg3_share_id)
    View frg3_share_id;

    @BindView(R.id.frg4_rel_root) RelativeLayout frg4_rel_root;

    @BindView(R.id.fb_ad_google) AdView fb_ad_google;
    @BindView(R.id.close_ad_img) ImageView close_ad_img;

    /**
     * Null until onEChuanInit runs with user consent. onCreateView releases and nulls any earlier
     * instance, so a new one is built around the freshly bound views.
     */
    private MyAdView adView;
    /**
     * Starts true and nothing here sets it false, so frg3_share and frg3_share_id are set GONE on
     * each view creation.
     */
    private boolean shareHidden = true;
    /**
     * Shows the no-network toast itself, so callers just return when it yields false.
     */
    private boolean hasNetwork() {
        if (!NetworkChecker.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.com_no_network), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Only shows the com_newest_version toast; no version lookup happens in this class.
     */
    private void showNewestVersion() {
        Toast.makeText(getActivity(), getString(R.string.com_newest_version), Toast.LENGTH_SHORT).show();
    }
    /**
     * Passes an empty parameter array and hands the request to RequestSender with the activity as
     * context; this method does not read any reply.
     */
    private void loadSelfAd() {
        AdRequest2 request = new AdRequest2("https://www.app.example/public/get_ads_p4", new HttpParams.HttpParam[0], 12);
        RequestSender.send(getActivity(), request);
    }
    /**
     * Returns silently until the user has agreed. The panel offers only the three WEIXIN targets,
     * each sharing a web link with the launcher icon as thumbnail.
     */
    public void shareApp() {
        if (!SharedPrefs.isUserAgreed(getActivity())) return;
        UMWeb web = new UMWeb("https://appstore.huawei.com/app/YOUR_APP_ID");
        web.setTitle("视唱练耳大师");
        web.setThumb(new UMImage(getActivity(), R.drawable.ic_launcher));  //缩略图
        web.setDescription("视唱练耳大师下载链接");

        new ShareAction(getActivity())
            .withMedia(web)
            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
            .open();
    }

    @OnClick({R.id.frg3_check_update, R.id.frg3_score_record, R.id.frg3_share,
            R.id.frg3_suggestion, R.id.frg3_about_me, R.id.frg3_privacy, R.id.frg3_version_number})
    public void handleButtonClick(View view) {
        // frg3_version_number is listed in @OnClick but falls into default, so tapping it does
        // nothing. Check-update and share stop after hasNetwork's toast when offline.
        switch (view.getId()) {
            case R.id.frg3_score_record:
                startActivity(new Intent(getActivity(), ScoreRecordActivity.class));
                break;
            case R.id.frg3_check_update:
                if (!hasNetwork()) return;
                showNewestVersion();
                break;
            case R.id.frg3_share:
                if (!hasNetwork()) return;
                shareApp();
                break;
            case R.id.frg3_suggestion:
                startActivity(new Intent(getActivity(), SuggestActivity.class));
                break;
            case R.id.frg3_privacy:
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                break;
            case R.id.frg3_about_me:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment4, container, false);
        // Binding must come before the reads of frg3_share, adContainer and the ad views below,
        // since those fields are null until bound.
        ButterKnife.bind(this, view);
        rootView = view;
        TextView tv = view.findViewById(R.id.frg3_version_tv);
        tv.setText(VersionUtils.getVersionName(getActivity()));
        setContainer(adContainer);
        if (shareHidden) {
            frg3_share.setVisibility(View.GONE);
            frg3_share_id.setVisibility(View.GONE);
        }
        // Needed when the view is recreated: onEChuanInit only builds a MyAdView while the field
        // is null, so an old instance would otherwise keep the previous layout's views.
        if (adView != null) {
            adView.release();
            adView = null;
        }
        onEChuanInit();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) adView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume only forward when an adView exists, so before consent they do nothing.
        if (adView != null) adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public void onEChuanInit() {
        // Without consent nothing is shown and adView stays null.
        if (!SharedPrefs.isUserAgreed(getActivity())) return;

        // Created once per view and then reused, so later calls only show a new ad.
        if (adView == null) {
            adView = new MyAdView(adContainer, frg4_rel_root, fb_ad_google, close_ad_img, getActivity(), false);
        }
        // A SELF ad shows frg4_rel_root and hides adContainer and fb_ad_google before requesting
        // the ad image. Any other type takes the next video slot when isStreamFlag is true and the
        // next banner slot otherwise.
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            frg4_rel_root.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            fb_ad_google.setVisibility(View.GONE);
            loadSelfAd();  // 拉取应用内广告图
        } else {
            adformat.AdConfig adUnit = (adView.isStreamFlag() ? AdSlots.nextVideoSlot() : AdSlots.nextBannerSlot());
            adView.showAd(adUnit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEGuitarsP4(AdConfigHolderAlt holder) {
        AdConfig adConfig = holder.adConfig;
        // When isAdDisabled is true the event is ignored and the ad area is left as it is.
        if (AdSlots.isAdDisabled(getActivity())) return;
        // Both conditions must hold. A set flag with an empty guitars list still takes the else
        // branch, which shows adContainer and reports false through onDialogResult.
        if (adConfig.isShowAdFlag() && adConfig.getGuitars().size() > 0) {
            frg4_rel_root.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            showAdDialog(adConfig);
        } else {
            frg4_rel_root.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            onDialogResult("YOUR_AD_SLOT_ID", false);
        }
    }

}
