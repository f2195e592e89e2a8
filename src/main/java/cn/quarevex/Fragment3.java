/*
 * Shows a screen of practice buttons, each of which opens an activity, and manages an ad area on
 * the same screen. onCreateView binds the views, hides the N1 entries below Android N, clears any
 * ad view left from an earlier view, and calls onEChuanInit. onEChuanInit either requests an ad
 * config from the network or asks the ad view to show a slot chosen by AdSlots. Config results
 * arrive as AdConfigHolder events in showEGuitarsP3, which picks between the self-managed ad root
 * and the ad container. onPause, onResume and onDestroy forward to the ad view when one exists.
 */
package cn.quarevex;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raldanix.n1_jiezou.N1JieZouActivity;
import cn.raldanix.n2_juedui.N2YinZhunActivity;
import cn.raldanix.n3_xuanlv.N3XuanLvActivity;
import cn.raldanix.p10_7hexian.P10Activity;
import cn.raldanix.p11_7hexian.P11Activity;
import cn.raldanix.p12_dahexian.P12Activity;
import cn.raldanix.p13_dahexian.P13Activity;
import cn.raldanix.p15_tingxie.P15Activity;
import cn.raldanix.p17_tingxie.P17Activity;
import cn.raldanix.p18_genchang.P18Activity;
import cn.raldanix.p19_diaoshi.P19Activity;
import cn.raldanix.p1_yincheng.P1Activity;
import cn.raldanix.p20_mindiao.P20Activity;
import cn.raldanix.p21_mindiao.P21Activity;
import cn.raldanix.p22_mindiao.P22Activity;
import cn.raldanix.p23_shipu.P23Activity;
import cn.raldanix.p24_jihao.P24Activity;
import cn.raldanix.p25_shichang.solfidola.P25Activity;
import cn.raldanix.p2_yincheng.P2Activity;
import cn.raldanix.p3_yincheng.P3Activity;
import cn.raldanix.p4_yincheng.P4Activity;
import cn.raldanix.p5_yincheng.P5Activity;
import cn.raldanix.p6_3hexian.P6Activity;
import cn.raldanix.p7_3hexian.P7Activity;
import cn.raldanix.p8_3hexian.P8Activity;
import cn.raldanix.p9_7hexian.P9Activity;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.network.AdRequest2;
import cn.network.RequestSender;
import cn.network.okhttp.HttpParams;
import cn.beldelix.PrefsUtils;
import cn.zhiyin.R;

import com.google.android.gms.ads.AdView;

import app.event.AdConfig;
import app.event.AdConfigHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment3 extends MyFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and must not be read before it
     * runs.
     */
    @BindView(R.id.frg4_rel_root)
    RelativeLayout frg4_rel_root;
    @BindView(R.id.fb_ad_google)
    AdView fb_ad_google;
    @BindView(R.id.close_ad_img)
    ImageView close_ad_img;

    @BindView(R.id.fragment1_btn_n1) TextView fragment1_btn_n1;
    @BindView(R.id.fragment1_linear2) LinearLayout fragment1_linear2;
    @BindView(R.id.fragment1_div2) View fragment1_div2;

    /**
     * Looked up by hand rather than bound, and also handed to the base class through setContainer.
     */
    private FrameLayout adContainer;

    /**
     * Lives in the fragment, not in the view, so it can outlast a view; it stays null when ads are
     * disabled.
     */
    private MyAdView adView;

    /**
     * The request has no parameters and uses tag 11. Nothing comes back to this method, because
     * the call only sends it.
     */
    private void loadAdConfig(){
        HttpParams.HttpParam[] param={};
        AdRequest2 request=new AdRequest2("https://www.app.example/public/get_ads_p3",param,11);
        RequestSender.send(getActivity(),request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment system.
        View v = inflater.inflate(R.layout.fragment3, container, false);
        ButterKnife.bind(this, v);
        rootView = v;

        adContainer = v.findViewById(R.id.ad_container);
        setContainer(adContainer);
        // Below API 24 the N1 button turns invisible but keeps its space, while the second row and
        // its divider are removed from the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fragment1_btn_n1.setVisibility(View.INVISIBLE);
            fragment1_linear2.setVisibility(View.GONE);
            fragment1_div2.setVisibility(View.GONE);
        }

        // An ad view from an earlier view of this fragment holds that view's layouts.
        if (adView != null) {
            adView.release();
            adView = null;
        }
        // Because adView was set to null just above, this builds a fresh ad view over the newly
        // inflated layouts.
        onEChuanInit();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onEChuanInit() {
        // When ads are disabled nothing is created, so adView stays null and the lifecycle methods
        // do nothing.
        if (AdSlots.isAdDisabled(getActivity())) return;
        // An existing ad view is reused, so only the first call after a new view creates one.
        if (adView == null) {
            adView = new MyAdView(adContainer, frg4_rel_root, fb_ad_google, close_ad_img, getActivity(), false);
        }
        // A SELF ad shows the self-managed root and hides the container and the Google view, then
        // requests the config; the visible ad is decided later in showEGuitarsP3.
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            frg4_rel_root.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            fb_ad_google.setVisibility(View.GONE);
            loadAdConfig();

        } else {
            adformat.AdConfig adSlot;
            // Each call takes the next slot from AdSlots: a video slot when the ad view streams,
            // otherwise a banner slot.
            if (adView.isStreamFlag()) {
                adSlot = AdSlots.nextVideoSlot();
            } else {
                adSlot = AdSlots.nextBannerSlot();
            }
            adView.showAd(adSlot);
        }

    }

    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEGuitarsP3(AdConfigHolder holder) {
        AdConfig adConfig = holder.adConfig;
        // If the activity is no longer usable, it returns before any view is touched.
        if (AdSlots.isActivityInvalid(getActivity())) {
            return;
        }
        // The self ad shows only when the flag is set and at least one entry is present. Otherwise
        // the container comes back, and onDialogResult gets false so the other ad path can take
        // over.
        if (adConfig.isShowAdFlag() && adConfig.getGuitars().size() > 0) {
            frg4_rel_root.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            showAdDialog(adConfig);
        } else {
            frg4_rel_root.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            onDialogResult("YOUR_AD_PLACEMENT_ID", false);
        }
    }

    /**
     * The ids are listed as literals while the switch names them through R.id. A click on a listed
     * id that has no case does nothing.
     */
    @OnClick({2131297095, 2131297104, 2131297128, 2131297121, 2131297122, 2131297115, 2131297116, 2131297117,
            2131297118, 2131297119, 2131297123, 2131297124, 2131297096, 2131297097, 2131297098, 2131297099, 2131297100,
            2131297101, 2131297102, 2131297120, 2131297103, 2131297105, 2131297106, 2131297107, 2131297108, 2131297109,
            2131297110, 2131297111, 2131297112, 2131297113, 2131297114, 2131297125, 2131297126, 2131297127})
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.fragment1_btn_1:{
                startActivity(new Intent(getActivity(), P1Activity.class));
                break;}
            case R.id.fragment1_btn_2:{
                startActivity(new Intent(getActivity(), P2Activity.class));
                break;}
            case R.id.fragment1_btn_3:{
                startActivity(new Intent(getActivity(), P3Activity.class));
                break;}
            case R.id.fragment1_btn_4:{
                startActivity(new Intent(getActivity(), P4Activity.class));
                break;}
            case R.id.fragment1_btn_5:{
                startActivity(new Intent(getActivity(), P5Activity.class));
                break;}
            case R.id.fragment1_btn_6:{
                startActivity(new Intent(getActivity(), P6Activity.class));
                break;}
            case R.id.fragment1_btn_7:{
                startActivity(new Intent(getActivity(), P7Activity.class));
                break;}
            case R.id.fragment1_btn_8:{
                startActivity(new Intent(getActivity(), P8Activity.class));
                break;}
            case R.id.fragment1_btn_9:{
                startActivity(new Intent(getActivity(), P9Activity.class));
                break;}
            case R.id.fragment1_btn_10:{
                startActivity(new Intent(getActivity(), P10Activity.class));
                break;}
            case R.id.fragment1_btn_11:{
                startActivity(new Intent(getActivity(), P11Activity.class));
                break;}
            case R.id.fragment1_btn_12:{
                startActivity(new Intent(getActivity(), P12Activity.class));
                break;}
            case R.id.fragment1_btn_13:{
                startActivity(new Intent(getActivity(), P13Activity.class));
                break;}
            // Buttons 15 and 16 both open P15Activity and are told apart only by the KEY4_1 value;
            // 16 also stores "hide0" under KEY4.
            case R.id.fragment1_btn_15:{
                PrefsUtils.put("KEY4_1","15");
                startActivity(new Intent(getActivity(), P15Activity.class));
                break;}
            case R.id.fragment1_btn_16:{
                PrefsUtils.put("KEY4_1","16");
                PrefsUtils.put("KEY4","hide0");
                startActivity(new Intent(getActivity(), P15Activity.class));
                break;}
            case R.id.fragment1_btn_17:{
                PrefsUtils.put("KEY4_1","17");
                startActivity(new Intent(getActivity(), P17Activity.class));
                break;}
            case R.id.fragment1_btn_19:{
                startActivity(new Intent(getActivity(), P19Activity.class));
                break;}
            case R.id.fragment1_btn_20:{
                startActivity(new Intent(getActivity(), P20Activity.class));
                break;}
            case R.id.fragment1_btn_21:{
                startActivity(new Intent(getActivity(), P21Activity.class));
                break;}
            case R.id.fragment1_btn_22:{
                startActivity(new Intent(getActivity(), P22Activity.class));
                break;}
            case R.id.fragment1_btn_23:{
                startActivity(new Intent(getActivity(), P23Activity.class));
                break;}
            // Buttons 24 to 27 all open P24Activity. Each stores its own label string, its button
            // number as text, and an index from 1 to 4 under KEY5; for example, button 26 writes
            // "26" and 3.
            case R.id.fragment1_btn_24:{
                PrefsUtils.put("KEY5_2",getString(R.string.frg1_jihao_1));
                PrefsUtils.put("KEY5_1","24");
                PrefsUtils.put("KEY5",new Integer(1));
                startActivity(new Intent(getActivity(), P24Activity.class));
                break;}
            case R.id.fragment1_btn_25:{
                PrefsUtils.put("KEY5_2",getString(R.string.frg1_jihao_2));
                PrefsUtils.put("KEY5_1","25");
                PrefsUtils.put("KEY5",new Integer(2));
                startActivity(new Intent(getActivity(), P24Activity.class));
                break;}
            case R.id.fragment1_btn_26:{
                PrefsUtils.put("KEY5_2",getString(R.string.frg1_jihao_3));
                PrefsUtils.put("KEY5_1","26");
                PrefsUtils.put("KEY5",new Integer(3));
                startActivity(new Intent(getActivity(), P24Activity.class));
                break;}
            case R.id.fragment1_btn_27:{
                PrefsUtils.put("KEY5_2",getString(R.string.frg1_jihao_4));
                PrefsUtils.put("KEY5_1","27");
                PrefsUtils.put("KEY5",new Integer(4));
                startActivity(new Intent(getActivity(), P24Activity.class));
                break;}
            // Buttons 28 and 29 both open P25Activity, with KEY20 set to true or false.
            case R.id.fragment1_btn_28:{
                PrefsUtils.put("KEY20",Boolean.TRUE);
                startActivity(new Intent(getActivity(), P25Activity.class));
                break;}
                case R.id.fragment1_btn_29:{
                PrefsUtils.put("KEY20",Boolean.FALSE);
                startActivity(new Intent(getActivity(), P25Activity.class));
                break;}
            case R.id.fragment1_btn_71:{
                startActivity(new Intent(getActivity(), P18Activity.class));
                break;}
            case R.id.fragment1_btn_72:{
                startActivity(new Intent(getActivity(), N2YinZhunActivity.class));
                break;}
            case R.id.fragment1_btn_73:{
                startActivity(new Intent(getActivity(), N3XuanLvActivity.class));
                break;}
            // This button is invisible below API 24, so in practice this case runs only on newer
            // devices.
            case R.id.fragment1_btn_n1:{
                openN1Activity();
                break;}

        }
    }

    /**
     * Stores 4, 4 and 96 under KEY14, KEY15 and KEY16, then starts N1JieZouActivity.
     */
    private void openN1Activity(){
        PrefsUtils.put("KEY14",new Integer(4));
        PrefsUtils.put("KEY15",new Integer(4));
        PrefsUtils.put("KEY16",new Integer(96));
        startActivity(new Intent(getActivity(), N1JieZouActivity.class));
    }
}
