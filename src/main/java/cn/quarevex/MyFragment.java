/*
 * Fragment that can show a promotional panel from an AdConfig, either as an image pager rotated by
 * a five-second timer or as a looping video. Taps on its images, video and two link buttons go to
 * ShopLauncher.openLink with the current item's link, while the close button hides the panel. It
 * also guards opening the tool activities: a stored privacy denial blocks them, and missing audio
 * or storage permissions bring up an alert whose agree button requests them.
 * onRequestPermissionsResult then records a denial or sets up cache folders. EventBus registration
 * in onCreate is paired with unregistering in onDestroy, which also stops the page timer, and
 * onEChuanInit, onDataLoaded and onDialogResult are empty here.
 */
package cn.quarevex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import adformat.GoodsItem;

import app.event.AdConfig;
import app.event.FlagHolderAlt;

import cn.welnonex.analyzer.AnalyzerActivity;
import cn.welnonex.audiorecord.AudioRecorderActivity;
import cn.welnonex.composition.ActivityEntry;
import cn.welnonex.exctractor.ExtractorActivity;
import cn.welnonex.simpletuner.GuitarTunerActivity;
import cn.welnonex.singlinear.SingLinearActivity;
import cn.welnonex.tunner.TunerActivity;
import cn.raldanix.widget.FButton;
import cn.cybevel.SharedPrefs;
import cn.beldelix.CacheDirs;
import cn.beldelix.ShopLauncher;
import cn.tallavo.goods.GoodsPagerAdapter;
import cn.zhiyin.R;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import cn.beldelix.VersionUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends Fragment {


    protected FrameLayout container;
    protected View rootView;
    protected FButton closeAdButton;
    protected View adRoot;
    /**
     * pageTimer and pageTask drive the image pager rotation; startPageTimer replaces them and
     * stopTimers cancels them.
     */
    private Timer pageTimer;
    private TimerTask pageTask;
    /**
     * pageCount is the adapter size captured when the image panel is built. currentPage is the
     * next page the timer will show and is not reset when showAdDialog runs again.
     */
    private int pageCount = 0;
    private int currentPage = 0;
    private ViewPager bannerPager;

    /**
     * Expects rootView to hold the ad layout, since every view is looked up from it.
     * adConfig.guitars needs at least one item, because get(0) throws on an empty list. The first
     * item's adType picks the mode for the whole panel.
     */
    protected void showAdDialog(final AdConfig adConfig) {
        VersionUtils.getScreenHeight(getActivity());
        VersionUtils.dpToPx(480);
        bannerPager = rootView.findViewById(R.id.dlg_show_pager);

        final TextView mName = rootView.findViewById(R.id.dlg_show_name);
        final TextView mDesc = rootView.findViewById(R.id.dlg_show_desc);
        final TextView mShopView = rootView.findViewById(R.id.dlg_show_shop);
        final TextView mBayButton = rootView.findViewById(R.id.dlg_show_goods);


        final EasyVideoPlayer player = rootView.findViewById(R.id.dlg_show_player);
        adRoot = rootView.findViewById(R.id.frg4_rel_root);
        closeAdButton = rootView.findViewById(R.id.dlg_close_ad);


        closeAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), getString(R.string.com_alertad_close), Toast.LENGTH_SHORT).show();
                adRoot.setVisibility(View.GONE);
            }
        });
        // A one-element array is used because anonymous listeners can only capture effectively
        // final locals; the page listener swaps the item inside, and every tap handler reads it at
        // click time.
        final GoodsItem[] current = new GoodsItem[1];
        current[0] = adConfig.guitars.get(0);
        // Only an adType equal to image, ignoring case, selects the pager; any other value shows
        // the video player with the first item's mediaUrl.
        if (current[0].adType.equalsIgnoreCase("image")) {
            player.setVisibility(View.GONE);
            bannerPager.setVisibility(View.VISIBLE);
            GoodsPagerAdapter adapter = new GoodsPagerAdapter(getActivity(),adConfig.guitars, new GoodsPagerAdapter.OnImageClickListener() {

                @Override
                public void onImageClick(GoodsItem goodsItem) {
                    // Uses current[0] rather than the clicked goodsItem, so the link follows
                    // whichever page onPageScrolled last reported.
                    ShopLauncher.openLink(getActivity(), current[0].goodsType, current[0].goodsUrl);
                }
            });
            bannerPager.setAdapter(adapter);
            bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled fires repeatedly during drags and timer moves with the
                    // leftmost visible position, so the title and message track the pager without
                    // waiting for a page to settle.
                    current[0] = adConfig.guitars.get(position);
                    mName.setText(current[0].title);
                    mDesc.setText(current[0].message);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Read before the timer starts because PageRotateTask wraps currentPage with it; a
            // count of 0 makes that modulo throw, and the task's catch absorbs the exception.
            pageCount = adapter.getCount();
            startPageTimer();
        } else {
            player.setVisibility(View.VISIBLE);
            bannerPager.setVisibility(View.GONE);
            player.setAutoPlay(true);
            // Only the first item's video is played, with controls hidden and the whole player
            // acting as a link.
            player.setSource(Uri.parse(current[0].mediaUrl));

            player.disableControls();
            player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopLauncher.openLink(getActivity(), current[0].goodsType, current[0].goodsUrl);
                }
            });

            player.setCallback(new EasyVideoCallback() {
                @Override
                public void c(boolean isSystemUi) {

                }

                @Override
                public void onPreparing(EasyVideoPlayer player) {

                }

                @Override
                public void onCompletion(EasyVideoPlayer videoPlayer) {
                    // Restarting on completion loops the clip for as long as the panel is shown.
                    player.start();
                }

                @Override
                public void onRetry(EasyVideoPlayer player, Uri source) {

                }

                @Override
                public void onSubmit(EasyVideoPlayer player, Uri source) {

                }

                @Override
                public void onPrepared(EasyVideoPlayer player) {

                }

                @Override
                public void onStarted(EasyVideoPlayer player) {

                }

                @Override
                public void onBuffering(int i) {
                }

                @Override
                public void onPaused(EasyVideoPlayer player) {

                }

                @Override
                public void onError(EasyVideoPlayer player, Exception e) {

                }

                @Override
                public void onClickVideoFrame(EasyVideoPlayer player) {

                }
            });
        }
        // Shows the first item's text up front; in image mode the page listener overwrites it as
        // the pager moves.
        mName.setText(current[0].title);
        mDesc.setText(current[0].message);

        mShopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop button is the only tap that uses shopType and shopUrl; the others open
                // the goods link.
                ShopLauncher.openLink(getActivity(), current[0].shopType, current[0].shopUrl);
            }
        });
        mBayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopLauncher.openLink(getActivity(), current[0].goodsType, current[0].goodsUrl);
            }
        });


        // Set in both modes, though in video mode the pager is hidden and cannot receive taps.
        bannerPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopLauncher.openLink(getActivity(), current[0].goodsType, current[0].goodsUrl);
            }
        });
    }


    private void startPageTimer() {
        // Cancels any earlier task first so repeated calls don't stack rotations, and builds a new
        // Timer because a cancelled java.util.Timer cannot schedule again.
        stopTimers();
        pageTimer = new Timer();
        pageTask = new PageRotateTask();
        // The first run has no delay, then one follows every 5000 ms; fixed-rate scheduling tries
        // to catch up on missed runs after a stall.
        pageTimer.scheduleAtFixedRate(pageTask, 0, 5000);
    }

    class PageRotateTask extends TimerTask {
        @Override
        public void run() {
            // The Timer runs on its own thread, so page changes are posted to the UI thread, where
            // the ViewPager must be touched.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // Shows currentPage, then advances it; with three pages the pager visits
                        // 0, 1, 2, 0 and so on.
                        bannerPager.setCurrentItem(currentPage);
                        currentPage = (currentPage + 1) % pageCount;
                    } catch (Exception e) {

                    }
                }
            });
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment1, container, false);
    }


    protected void setContainer(FrameLayout container) {
        this.container = container;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects register on a class with no @Subscribe method, and showEChuanInit
        // supplies one; onDestroy undoes this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stopping the timer here ends the rotation, so it stops posting page changes once the
        // fragment is gone.
        stopTimers();
    }

    private void stopTimers() {
        // Cancelling the task stops further runs, and cancelling the Timer also ends its
        // background thread.
        if (pageTask != null) pageTask.cancel();
        if (pageTimer != null) pageTimer.cancel();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 0 to 4 are accepted, and requestAudioPermissions uses 0; an empty grantResults,
        // which Android delivers when a request is interrupted, is ignored.
        if ((requestCode == 0 || requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 4) && grantResults.length > 0) {
            // Only the first result is checked, which for requestAudioPermissions is RECORD_AUDIO,
            // so a storage denial on its own still takes the granted branch.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                SharedPrefs.setPermissionDenied(true);
                Toast.makeText(getActivity(), getString(R.string.com_audio_no_permission), Toast.LENGTH_SHORT).show();
            } else { //如果允许获取权限，那么进入到这里
                // A grant only prepares the cache folders; the user must tap the feature again,
                // since openFeature is not called from here.
                CacheDirs.setupCacheDirs(true);
                CacheDirs.createDefaultDirs();
            }
        }
    }
    /**
     * Returns the width in pixels of the default display as reported to this activity.
     */
    protected float getScreenWidth() {
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * Delivered on the main thread; the event's content is ignored, and any posted FlagHolderAlt
     * calls onEChuanInit, which is empty here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEChuanInit(FlagHolderAlt fH) {
        onEChuanInit();
    }

    public void onEChuanInit() {

    }
    protected void onDataLoaded(){

    }

    private void requestAudioPermissions() {
        // Below API 23, permissions are granted at install, so nothing is requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, 0);
        }
    }

    /**
     * The permissions argument fills the placeholder in R.string.permission_alert_msg. The same
     * text is shown as a top toast and then, with extra content appended, as a dialog whose agree
     * button starts the request.
     */
    protected void showPermissionAlert(String permissions) {
        String msgTitleFmt = getString(R.string.permission_alert_msg);

        String msgTitle = String.format(msgTitleFmt, permissions);
        Toast toast = Toast.makeText(getActivity(), msgTitle, Toast.LENGTH_LONG);

        //set Gravity
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();

        msgTitle += "。" + "\n" +
                getString(R.string.permission_alert_content);

        // The deny button has no callback and only dismisses the dialog, leaving permissions
        // untouched and nothing recorded.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.permission_alert_title)
                .content(msgTitle)
                .positiveText(R.string.act_alert_agree)
                .negativeText(R.string.act_alert_deny)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        requestAudioPermissions();
                    }
                })

                .show();
    }


    /**
     * Indexes 0 to 6 each start one tool activity; any other value does nothing.
     */
    private void openFeature(int fIdx) {
        switch (fIdx) {
            case 0:
                startActivity(new Intent(getActivity(), GuitarTunerActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), AnalyzerActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), AudioRecorderActivity.class));
                break;
            case 3: //音源分离
                startActivity(new Intent(getActivity(), ExtractorActivity.class));
                break;
            case 4: //调音器
                startActivity(new Intent(getActivity(), TunerActivity.class));
                break;
            case 5:  //五线谱
                startActivity(new Intent(getActivity(), ActivityEntry.class));
                break;
            case 6:
                startActivity(new Intent(getActivity(), SingLinearActivity.class));
                break;
            default:
        }
    }


    /**
     * Checks run in order: a stored privacy denial blocks with a toast; below API 23 the feature
     * opens directly; otherwise all three permissions must already be granted, or the permission
     * alert is shown instead.
     */
    public void tryOpenFeature(int fIdx, String permissions) {
        if (SharedPrefs.isPrivacyDenied()) {
            Toast.makeText(getActivity(), getString(R.string.dlg_agree_deny_alert), Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPrefs.isPermissionDenied();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openFeature(fIdx);
            return;
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) ||
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            }
            // The alert appears whenever any permission is missing, whether or not the system
            // would show a rationale.
            showPermissionAlert(permissions);
        }else{
            openFeature(fIdx);
        }
    }

    protected void showLoading(String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {


            }
        });
    }

    /**
     * Asks for confirmation before calling ShopLauncher.openLink with shopPackage and shopLink;
     * cancel only closes the dialog.
     */
    public void showTaobaoDialog(final String shopPackage, final String shopLink) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.com_alert_title)
                .content(getString(R.string.com_open_taobao))
                .positiveText(R.string.com_confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ShopLauncher.openLink(getActivity(), shopPackage, shopLink);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })

                .show();
    }

    protected void onDialogResult(String destId, boolean result) {
    }

}
