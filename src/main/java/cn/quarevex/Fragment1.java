/*
 * Home tab fragment that shows a grid of feature tiles, an inline goods showcase or an ad
 * container, and a first-run privacy dialog. onCreateView binds the views, sends the guitar list
 * request and replays any sticky QR info. GuitarShopInfo events reach showEGuitars, which picks
 * the showcase or the ad container and, once the privacy dialog is closed, runs the daily-limited
 * goods dialog. onResume shows the privacy dialog until the user agrees, and its dismiss listener
 * replays that daily check from the stored guitarInfo. Image showcases rotate their pages on a
 * Timer whose task posts each change to the UI thread.
 */
package cn.quarevex;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adformat.GoodsItem;
import cn.network.AdRequest2;
import cn.network.RequestSender;
import cn.network.okhttp.HttpParams;
import cn.cybevel.SharedPrefs;
import cn.beldelix.PrefsUtils;
import cn.beldelix.VersionUtils;
import cn.beldelix.ShopLauncher;
import cn.beldelix.NetworkChecker;

import cn.welnonex.LockActivity;
import cn.welnonex.ManageMusicActivity;
import cn.welnonex.metronome2.MetronomeActivity;
import cn.welnonex.PrivacyActivity;
import cn.welnonex.guitargtp.GuitarChooseActivity;
import cn.welnonex.midi.UiChooseSongActivity;
import cn.welnonex.piano2.MyPianoActivity2;
import cn.velmetia.CancelEvent;
import cn.velmetia.GuitarShopInfo;
import app.event.QrCodeInfo;
import cn.tallavo.goods.GoodsDetailDialog;
import cn.tallavo.goods.GoodsPagerAdapter;
import cn.widget.DialogFactory;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.google.android.gms.ads.AdView;
import com.libmycommon.myutils.DateAndTimeFormat;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment1 extends MyFragment {

    /**
     * Metronome tile. Together with fragment2_linear12 it is made INVISIBLE below Android N (API
     * 24), so both tiles keep their place in the grid.
     */
    @BindView(R.id.fragment2_linear3)
    LinearLayout fragment2_linear3;
    @BindView(R.id.fragment2_linear12)
    LinearLayout fragment2_linear12;

    /**
     * Null until the first GuitarShopInfo event arrives; while it is null, dismissing the privacy
     * dialog shows no goods.
     */
    private GuitarShopInfo guitarInfo;

    /**
     * Kept so showShowcase can look up the showcase views, which ButterKnife does not bind.
     */
    private View rootView;
    /**
     * Assigned in showShowcase before startPageTimer runs, and read by PageTask inside the
     * runnable it posts to the UI thread.
     */
    private ViewPager pager;

    /**
     * Showcase container. It replaces adContainer when the server allows goods and sends at least
     * one.
     */
    @BindView(R.id.frg4_rel_root)
    RelativeLayout frg4_rel_root;

    /**
     * GTP tile. showEQrCodeInfo only ever makes it visible and never hides it again.
     */
    @BindView(R.id.fragment2_linear10)
    LinearLayout fragment2_linear10;
    private QrCodeInfo qrCodeInfo;

    /**
     * startPageTimer cancels both and then replaces them, because a cancelled Timer cannot
     * schedule new tasks.
     */
    private Timer pageTimer;
    private TimerTask pageTask;

    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    @BindView(R.id.fb_ad_google)
    AdView fb_ad_google;
    @BindView(R.id.close_ad_img)
    ImageView close_ad_img;

    /**
     * Stores consent and clears the denied flag. On the next onResume, showPrivacyDialog reads
     * isUserAgreed and skips the dialog.
     */
    private void acceptPrivacy() {
        Toast.makeText(getActivity(), getString(R.string.act_privacy_ok), Toast.LENGTH_SHORT).show();

        SharedPrefs.setUserAgreed(getActivity(), true);
        SharedPrefs.setPrivacyDenied(false);
    }

    /**
     * Runs on the Timer's own thread, so the page change is posted to the UI thread. It shows
     * currentPage and then advances it modulo pageCount. Any exception from the pager or the
     * modulo is swallowed inside the posted runnable.
     */
    class PageTask extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        pager.setCurrentItem(currentPage);
                        // With 3 pages and currentPage 2, this tick shows page 2 and stores (2 +
                        // 1) % 3 = 0 for the next one.
                        currentPage = (currentPage + 1) % (pageCount);
                    }catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Stopping first means a repeated showShowcase never leaves two timers moving the pager. The
     * first tick runs immediately, then one follows every 5000 ms at a fixed rate.
     */
    private void startPageTimer() {

        stopPageTimer();
        pageTimer = new Timer();
        pageTask = new PageTask();
        pageTimer.scheduleAtFixedRate(pageTask, 0l, 5000L);
    }

    /**
     * The null checks cover onDestroy when no showcase was ever shown. Cancelling an already
     * cancelled Timer or TimerTask has no effect, so calling this twice is harmless.
     */
    private void stopPageTimer() {

        if (pageTask != null) {
            pageTask.cancel();
        }

        if (pageTimer != null) {
            pageTimer.cancel();
        }
    }

    /**
     * Message 0 opens PrivacyActivity. onOpenPrivacy posts it with a 100 ms delay. Returning false
     * lets the Handler's own handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 0) {
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
            }
            return false;
        }
    });

    /**
     * Guards against showing a second privacy dialog. The dismiss listener resets it to null, and
     * so does showPrivacyDialog once consent is found.
     */
    private Dialog privacyDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment1, container, false);
        // Views must be bound before the SDK check and setContainer below use them. MyFragment
        // registers this fragment on EventBus in onCreate.
        ButterKnife.bind(this, view);
        rootView = view;

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fragment2_linear3.setVisibility(View.INVISIBLE);
            fragment2_linear12.setVisibility(View.INVISIBLE);
        }

        // setContainer receives the bound ad container, and onDialogResult is called with the
        // first slot before any shop info exists. showEGuitars calls onDialogResult again with the
        // second slot when no goods will be shown.
        setContainer(adContainer);
        onDialogResult("YOUR_AD_SLOT_ID_1",false);
        loadGuitars();
        // MainActivity asks for the QR info before the tabs are made: an answer that came first waits as a sticky event.
        QrCodeInfo info = EventBus.getDefault().getStickyEvent(QrCodeInfo.class);
        if (info != null) showEQrCodeInfo(info);

        return view;
    }

    /**
     * Stops the rotation so the timer no longer posts page changes once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPageTimer();
    }

    /**
     * Consent is rechecked on every resume. After agreement any open dialog is dropped; otherwise
     * a dialog is shown unless one is already live, for example after returning from
     * PrivacyActivity.
     */
    @Override
    public void onResume() {
        super.onResume();

        showPrivacyDialog();
    }

    /**
     * pageCount is taken from the pager adapter. currentPage is the next page PageTask will show.
     */
    private int pageCount = 0;
    private int currentPage = 0;

    /**
     * Kept in guitarInfo so the privacy dialog's dismiss listener can rerun the daily goods check.
     * MyApplication.privacyDialogClosed is false while that dialog is showing, so this branch is skipped then and
     * replayed on dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEGuitars(GuitarShopInfo shopInfo) {

        guitarInfo = shopInfo;
        //先判断是否可以显示商品ad
        if(MyApplication.privacyDialogClosed) { //可以显示

            //再判断服务器是否允许显示商品ad
            if(shopInfo.isShowAd() && shopInfo.getGoods().size() > 0) {
                showGuitarsDaily(shopInfo);
            }else {
                //服务器不允许显示商品ad
                onEChuanInit();
            }
        }

        // This layout choice runs even while the privacy dialog is up. With goods present the
        // showcase replaces the ad container; otherwise the container is shown and the second slot
        // is requested.
        if(shopInfo.isShowAd() && shopInfo.getGoods().size() > 0) {
            frg4_rel_root.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            showShowcase(shopInfo);
        }else {
            frg4_rel_root.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            onDialogResult("YOUR_AD_SLOT_ID_2",false);
        }
    }

    /**
     * The first item's adType picks the mode. "image" builds a rotating pager over all goods; any
     * other value plays only the first item's media as a looping video without controls.
     * Precondition: goods is non-empty, since get(0) would throw on an empty list, and
     * showEGuitars only calls this when size > 0.
     */
    private void showShowcase(final GuitarShopInfo shopInfo) {
        VersionUtils.getScreenWidth(getActivity());
        VersionUtils.dpToPx(480);

        pager = (ViewPager) rootView.findViewById(R.id.dlg_show_pager);
        final TextView name = (TextView) rootView.findViewById(R.id.dlg_show_name);
        final TextView desc = (TextView) rootView.findViewById(R.id.dlg_show_desc);
        TextView shop = (TextView) rootView.findViewById(R.id.dlg_show_shop);
        TextView goods = (TextView) rootView.findViewById(R.id.dlg_show_goods);
        final EasyVideoPlayer player = (EasyVideoPlayer) rootView.findViewById(R.id.dlg_show_player);
        ImageView close = (ImageView) rootView.findViewById(R.id.dlg_show_close);

        // A one-element array lets the anonymous listeners share and update the item that every
        // click opens.
        final GoodsItem[] current = new GoodsItem[]{shopInfo.goods.get(0)};
        GoodsItem first = current[0];

        // GuitarShopInfo copies one root adType onto every item, so the first item decides the
        // mode for the whole list.
        if(first.adType.equalsIgnoreCase("image")) { //图片商品

            player.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);

            GoodsPagerAdapter adapter = new GoodsPagerAdapter(getActivity(), shopInfo.goods, new GoodsPagerAdapter.OnImageClickListener() {
                @Override
                public void onImageClick(GoodsItem item) {
                    // Opens the tracked current item, not the item passed to this callback.
                    ShopLauncher.openLink(getActivity(), current[0].goodsType, current[0].goodsUrl);
                }
            });

            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // During a swipe this fires repeatedly with the page at the left edge, so
                    // current and both texts follow that page. Before any scroll they stay on item
                    // 0.
                    GoodsItem item = shopInfo.goods.get(position);
                    current[0] = item;
                    name.setText(item.title);
                    desc.setText(item.message);
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Sizes the timer's modulo so the rotation wraps after the adapter's last page.
            pageCount = adapter.getCount();
            startPageTimer();
        }else { //视频商品

            player.setVisibility(View.VISIBLE);
            pager.setVisibility(View.GONE);

            player.setAutoPlay(true);
            player.setSource(Uri.parse(first.mediaUrl));
            player.disableControls();

            player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopLauncher.openLink(getActivity(), current[0].goodsType, current[0].goodsUrl);
                }
            });

            player.setCallback(new EasyVideoCallback() {
                @Override
                public void onCompletion(EasyVideoPlayer videoPlayer) {
                    // Restarting on completion loops the single video.
                    player.start();
                }

                @Override
                public void onPreparing(EasyVideoPlayer player) {

                }

                @Override
                public void onPrepared(EasyVideoPlayer player) {

                }

                @Override
                public void onStarted(EasyVideoPlayer player) {

                }

                @Override
                public void onPaused(EasyVideoPlayer player) {

                }

                @Override
                public void onRetry(EasyVideoPlayer player, Uri source) {

                }

                @Override
                public void c(boolean isPlaying) {

                }

                @Override
                public void onBuffering(int progress) {

                }

                @Override
                public void onError(EasyVideoPlayer player, Exception e) {

                }

                @Override
                public void onClickVideoFrame(EasyVideoPlayer player) {

                }

                @Override
                public void onSubmit(EasyVideoPlayer player, Uri source) {

                }
            });
        }

        name.setText(first.title);
        desc.setText(first.message);

        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopLauncher.openLink(getActivity(), current[0].shopType, current[0].shopUrl);
            }
        });

        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopLauncher.openLink(getActivity(), current[0].goodsType, current[0].goodsUrl);
            }
        });

        // The pager was looked up in both modes, so this listener is set even when the pager is
        // hidden for video.
        pager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopLauncher.openLink(getActivity(), current[0].goodsType, current[0].goodsUrl);
            }
        });
    }

    /**
     * A privacy dialog still referenced here is dismissed before the goods dialog appears. Both
     * callbacks hand the URL and its type to ShopLauncher.
     */
    private void showGoodsDialog(final GuitarShopInfo shopInfo) {

        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }

        GoodsDetailDialog dlg = new GoodsDetailDialog();
        Dialog d = dlg.createGoodsDialog(getActivity(), shopInfo, new GoodsDetailDialog.GoodsCallback() {

            @Override
            public void onGoodsClick(String goodUrl, String goodType) {
                ShopLauncher.openLink(getActivity(), goodType, goodUrl);
            }

            @Override
            public void onShopClick(String shopUrl, String shopType) {
                ShopLauncher.openLink(getActivity(), shopType, shopUrl);
            }
        });

        d.setCanceledOnTouchOutside(true);
        d.setCancelable(true);
        d.show();
    }

    private void showPrivacyDialog() {

        if (SharedPrefs.isUserAgreed(getActivity())) {
            if (privacyDialog != null) {
                privacyDialog.dismiss();
                privacyDialog = null;
            }
            return;
        }

        if (privacyDialog != null) {
            return;
        }

        privacyDialog = DialogFactory.createPrivacyDialog(getActivity(), new DialogFactory.DialogListener() {

            @Override
            public void onCancel() {
                // Consent is not stored here, so the next onResume shows the dialog again.
                EventBus.getDefault().post(new CancelEvent());

                privacyDialog.dismiss();
            }

            @Override
            public void onAgree() {
                acceptPrivacy();
                privacyDialog.dismiss();
            }

            @Override
            public void onOpenPrivacy() {
                // Leaves the dialog open, so it is still showing when the user comes back from
                // PrivacyActivity.
                handler.sendEmptyMessageDelayed(0,100);
            }
        });

        MyApplication.privacyDialogClosed = false;
        privacyDialog.show();
        // The listener is attached after show(). Both the agree and cancel paths pass through it,
        // restoring the flag and replaying the daily goods check.
        privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MyApplication.privacyDialogClosed = true;
                // Comparing instances keeps a listener from an older dialog from clearing the
                // field for a newer one.
                if (privacyDialog == dialog) {
                    privacyDialog = null;
                }

                if(guitarInfo != null && guitarInfo.isShowAd() && guitarInfo.getGoods().size() > 0)
                    showGuitarsDaily(guitarInfo);
            }
        });
    }

    /**
     * When offline it returns without sending anything, and nothing here retries later.
     */
    private void loadGuitars() {

        if(!NetworkChecker.isNetworkConnected(getActivity())) //没有网络直接返回
            return;

        String glUrl = "https://api.example/public/get_guitars";

        HttpParams.HttpParam[] paramArray = new HttpParams.HttpParam[0];

        AdRequest2 glRequest = new AdRequest2(glUrl, paramArray, 10);  //更新吉他商店信息
        RequestSender.send(getActivity(), glRequest);
    }

    //请求定位权限
    private void requestLocationPermissions() {
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"));
        ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[0]), 0);
    }

    /**
     * Called directly with the sticky event in onCreateView, or by EventBus on the main thread. A
     * later event replaces the stored info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEQrCodeInfo(QrCodeInfo qrCodeInfo) {

        this.qrCodeInfo = qrCodeInfo;

        if(qrCodeInfo.isShowGtp())
            fragment2_linear10.setVisibility(View.VISIBLE);
    }

    /**
     * Daily show limit stored through SharedPrefs. The default "noday" never equals today's
     * date, so the first run takes the reset branch.
     */
    private void showGuitarsDaily(final GuitarShopInfo shopInfo) {

        int limitDays = shopInfo.getShowMaxTime();
        String lastDate = SharedPrefs.getString2(getActivity(), "KEY_USER_OPER_INFO", "VALUE_SHOW_LAST_DATE", "noday");
        // The stored day and today's date are compared by exact string equality, so both must come
        // from this same FORMAT_3 formatting.
        String today = DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_3);

        if(lastDate.equals(today)) { //上次显示吉他商品信息的日期等于今天，判断是否超过最大限制次数

            int showTimes = SharedPrefs.getInt2(getActivity(), "KEY_USER_OPER_INFO", "VALUE_SHOW_TODAY_TIME", 0);

            // The count is checked before it is incremented. With showMaxTime 3, stored counts 1
            // to 2 show the dialog and store 2 to 3; a stored 3 falls to the banner.
            if(showTimes < limitDays) {   //今天显示的次数没有超过限制

                showTimes ++;
                SharedPrefs.putInt2(getActivity(),"KEY_USER_OPER_INFO", "VALUE_SHOW_TODAY_TIME", showTimes);
                showGoodsDialog(shopInfo);
            }else {
                onEChuanInit();           //超过限制次数
            }

        }else { //上次显示商品信息的日期不等于今天，重置显示时间，更新数据，显示一次，直接返回

            // A new day stores count 1, so the day's first dialog is counted here. With
            // showMaxTime 3 that allows 3 dialogs a day in total; with 0 or less, only this first
            // one appears.
            SharedPrefs.putString2(getActivity(),"KEY_USER_OPER_INFO", "VALUE_SHOW_LAST_DATE", today);
            SharedPrefs.putInt2(getActivity(),"KEY_USER_OPER_INFO", "VALUE_SHOW_TODAY_TIME", 1);
            showGoodsDialog(shopInfo);
        }
    }

    /**
     * Every tile passes the lock check first. An unlicensed user goes to LockActivity only when
     * the QR info has a positive versionCode, is open, and differs from VersionUtils.getVersionCode;
     * null info or versionCode 0 skips the lock.
     */
    @OnClick({R.id.fragment2_linear1, R.id.fragment2_linear2, R.id.fragment2_linear3
            , R.id.fragment2_linear4, R.id.fragment2_linear5, R.id.fragment2_linear6
            , R.id.fragment2_linear7,R.id.fragment2_linear8,R.id.fragment2_linear9,R.id.fragment2_linear9_1
            , R.id.fragment2_linear10,R.id.fragment2_linear11
            ,R.id.fragment2_linear12})
    public void startMyActivity(View view) {

        if(!SharedPrefs.isAuthFlag()) {
            if(qrCodeInfo != null && qrCodeInfo.getVersionCode() > 0 && qrCodeInfo.isOpenFlag() && qrCodeInfo.getVersionCode() != VersionUtils.getVersionCode(getActivity())) {
                // The QR info is stored under KEY7 before LockActivity starts, and the tile's own
                // action is skipped.
                PrefsUtils.put("KEY7", qrCodeInfo);
                startActivity(new Intent(getActivity(), LockActivity.class));
                return;
            }
        }

        // Some tiles start activities directly; the others pass an index from 0 to 6 to
        // tryOpenFeature.
        switch (view.getId()) {

            // A tap on a bound id with no case, fragment2_linear8 here, passes the lock check and
            // then does nothing.
            case R.id.fragment2_linear1:
                tryOpenFeature(0, getString(R.string.gta_tuner_title));
                break;

            case R.id.fragment2_linear2:        //钢琴模式
                startActivity(new Intent(getActivity(), MyPianoActivity2.class));
                break;

            case R.id.fragment2_linear3:        //节拍器
                Intent it = new Intent(getActivity(), MetronomeActivity.class);
                startActivity(it);
                break;
            case R.id.fragment2_linear4:
                tryOpenFeature(1, getString(R.string.analyzer_title));
                break;

            case R.id.fragment2_linear5:
                tryOpenFeature(2, getString(R.string.home_recorder));
                break;

            case R.id.fragment2_linear6: //音乐管理
                Intent itManMusic = new Intent(getActivity(), ManageMusicActivity.class);
                startActivity(itManMusic);
                break;

            case R.id.fragment2_linear7:
                tryOpenFeature(3, getString(R.string.home_extractor));
                break;

            case R.id.fragment2_linear9://MIDI演奏模式

                startActivity(new Intent(getActivity(), UiChooseSongActivity.class));
                break;

            case R.id.fragment2_linear9_1:
                tryOpenFeature(6, getString(R.string.home_sing));
                break;

            case R.id.fragment2_linear10://gtp模式

                Intent itGTP = new Intent(getActivity(), GuitarChooseActivity.class);
                startActivity(itGTP);
                break;

            case R.id.fragment2_linear11:

                tryOpenFeature(4, getString(R.string.tuner_title));
                break;

            case R.id.fragment2_linear12:

                tryOpenFeature(5, getString(R.string.home_compose));
                break;
        }
    }
}
