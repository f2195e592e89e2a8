/*
 * Builds a menu screen of tiles that each open one tool activity, with a banner ad placed in the
 * frg2_banner container. onCreateView inflates and binds the layout, registers the fragment on
 * EventBus and requests the banner. showEQrCodeInfo stores each QrCodeInfo event and sets the
 * score-reading tile's visibility from it. Every tile click goes through startMyActivity, which
 * may send an unlicensed user to LockActivity, based on the stored info, before the normal switch
 * runs. EventBus registration in onCreateView is paired with unregistration in onDestroyView, and
 * the ad worker is recycled in onDestroy.
 */
package cn.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.shoplink.ConfigStore;
import cn.shoplink.DeviceUtil;

import cn.welnonex.LockActivity;
import cn.welnonex.ManageMusicActivity;
import cn.welnonex.MetronomeActivity;
import cn.welnonex.analyzer.AnalyzerActivity;
import cn.welnonex.audiorecord.AudioRecorderActivity;
import cn.welnonex.exctractor.ExtractorActivity;
import cn.welnonex.guitargtp.GuitarChooseActivity;
import cn.welnonex.midi.UiChooseSongActivity;
import cn.welnonex.piano2.MyPianoActivity2;
import cn.welnonex.tunner.TunerActivity;
import cn.velmetia.QrCodeInfo;
import cn.zhiyin.R;

import com.levien.synthesizer.android.ui.SynPianoActivity2;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment1XM extends MyFragment {

    /**
     * Made visible in onCreateView when licensed; each later QrCodeInfo event sets it VISIBLE or
     * INVISIBLE from isShowGtp and so can override that, and INVISIBLE keeps its space in the
     * layout.
     */
    @BindView(R.id.fragment2_linear10)    LinearLayout fragment2_linear10;//读谱

    private static final String adPlacementId="YOUR_AD_PLACEMENT_ID";
    /**
     * Assigned in onCreateView; stays null if getAdWorker throws, and then the recycle call in
     * onDestroy lands in its catch.
     */
    private IAdWorker adWorker;
    /**
     * Latest info received from EventBus; null until the first event, and while null
     * startMyActivity never redirects to the lock screen.
     */
    private QrCodeInfo qrCodeInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment1xm,container,false);
        ButterKnife.bind(this, view);
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a repeated onCreateView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ViewGroup frg2_banner = view.findViewById(R.id.frg2_banner);
        try{
            // Every listener callback is empty, so a loaded, failed or clicked banner changes
            // nothing else on this screen.
            adWorker = AdWorkerFactory.getAdWorker(getActivity(), frg2_banner, new MimoAdListener() {

                @Override
                public void onAdPresent() {//广告展示时调用
                }

                @Override
                public void onAdClick() {//广告点击时调用
                }

                @Override
                public void onAdDismissed() {//广告消失时调用
                }

                @Override
                public void onAdFailed(String msg) {//广告加载失败时调用
                }

                @Override
                public void onAdLoaded(int arg0) {//广告加载完成时调用
                }

                @Override
                public void onStimulateSuccess() {//用户完成激励广告观看是调用
                }
            }, AdType.AD_BANNER);
            // The inner try logs a loadAndShow failure while adWorker stays assigned for onDestroy
            // to recycle.
            try{
                adWorker.loadAndShow(adPlacementId);
            }catch (Exception e){
                e.printStackTrace();
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        // Licensed users see the score-reading tile at once, without waiting for a QrCodeInfo
        // event.
        if(common.license.LicenseChecker.isLicensed()){
            fragment2_linear10.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Paired with the register in onCreateView; events sent after this no longer reach the
        // handler that changes the view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the banner worker; the catch also absorbs the case where adWorker was never
            // assigned.
            adWorker.recycle();
        }catch (Exception e){

        }
    }

    /**
     * One handler serves all eleven tiles; fragment2_linear1 has no case in the switch, so after
     * the lock check its click starts nothing.
     */
    @OnClick({R.id.fragment2_linear1,R.id.fragment2_linear2,R.id.fragment2_linear3,R.id.fragment2_linear4,
             R.id.fragment2_linear5,R.id.fragment2_linear6,R.id.fragment2_linear7,R.id.fragment2_linear8,R.id.fragment2_linear10,
            R.id.fragment2_linear9,  R.id.fragment2_linear11})
    public void startMyActivity(View view){

        // Example: unlicensed, info open with version code 12, installed version 11 gives a saved
        // info and LockActivity, and the requested screen is skipped; a version code of 0 or less,
        // isOpen false or equal versions let the click go on to the switch.
        if (!common.license.LicenseChecker.isLicensed()) {
            if (qrCodeInfo != null && qrCodeInfo.getVersionCode() > 0 && qrCodeInfo.isOpen()) {
                if(qrCodeInfo.getVersionCode()!= DeviceUtil.getVersionCode(getActivity())) {
                    // Saved to ConfigStore under KEY7 before LockActivity is started.
                    ConfigStore.put("KEY7",qrCodeInfo);
                    startActivity(new Intent(getActivity(), LockActivity.class));
                    return;
                }
            }
        }
        switch (view.getId()){
            case R.id.fragment2_linear2:
                startActivity(new Intent(getActivity(), MyPianoActivity2.class));
                break;
            case R.id.fragment2_linear3:
                startActivity(new Intent(getActivity(), MetronomeActivity.class));
                break;
            case R.id.fragment2_linear4:
                startActivity(new Intent(getActivity(), AnalyzerActivity.class));
                break;
            case R.id.fragment2_linear5:
                startActivity(new Intent(getActivity(), AudioRecorderActivity.class));
                break;
            case R.id.fragment2_linear6:
                startActivity(new Intent(getActivity(), ManageMusicActivity.class));
                break;
            case R.id.fragment2_linear7:
                startActivity(new Intent(getActivity(), ExtractorActivity.class));
                break;
            case R.id.fragment2_linear8://虚拟钢琴
                startActivity(new Intent(getActivity(), SynPianoActivity2.class));
                break;
            case R.id.fragment2_linear9:
                startActivity(new Intent(getActivity(), UiChooseSongActivity.class));
                break;
            case R.id.fragment2_linear10://读谱
                startActivity(new Intent(getActivity(), GuitarChooseActivity.class));
                break;
            case R.id.fragment2_linear11://调音
                startActivity(new Intent(getActivity(), TunerActivity.class));
                break;
        }
    }
    /**
     * Runs on the main thread because it changes view visibility; each event replaces qrCodeInfo,
     * so the lock check always uses the latest one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEQrCodeInfo(QrCodeInfo data){
        qrCodeInfo = data;
        if (data.isShowGtp()){
            fragment2_linear10.setVisibility(View.VISIBLE);
        }else {
            fragment2_linear10.setVisibility(View.INVISIBLE);
        }
    }
}
