/*
 * Base screen for the app's activities. It swaps the action bar content for a custom top bar and
 * forwards that bar's buttons to overridable hooks. It gates the tool screens behind privacy and
 * audio/storage permission checks and offers toast, progress and score-styling helpers. onCreate
 * must run before any top-bar method, because topBar and actionBar are set there.
 * checkPermissionsAndStart either opens the tool screen at once or shows a dialog whose agree
 * button requests permissions. onRequestPermissionsResult then prepares cache directories when
 * permission is granted, or closes a tool screen when it is refused.
 */
package cn.welnonex;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.welnonex.analyzer.AnalyzerActivity;
import cn.welnonex.audiorecord.AudioRecorderActivity;
import cn.welnonex.exctractor.ExtractorActivity;
import cn.welnonex.simpletuner.GuitarTunerActivity;
import cn.welnonex.tunner.TunerActivity;
import cn.cybevel.SharedPrefs;
import cn.beldelix.CacheDirs;
import cn.tallavo.progressdlg.KProgressHUD;
import cn.widget.TopNvgBar2;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;

import ro.belnebex.music_score.FM_Score;

public class BaseActivity1 extends BaseDlgActivity {
    /**
     * Page indices read by startPageActivity. PAGE_INDEX_5 and PAGE_INDEX_6 have no case there, so
     * passing them starts nothing.
     */
    public static final int PAGE_GUITAR_TUNER = 0;
    public static final int PAGE_ANALYZER = 1;
    public static final int PAGE_AUDIO_RECORDER = 2;
    public static final int PAGE_EXTRACTOR = 3;
    public static final int PAGE_TUNER = 4;
    public static final int PAGE_INDEX_5 = 5;
    public static final int PAGE_INDEX_6 = 6;

    /**
     * Set through setContentLayout.
     */
    protected FrameLayout contentLayout;

    private TopNvgBar2 topBar;
    private ActionBar actionBar;
    /**
     * Created the first time progress is shown and nulled when it is hidden, so the next show
     * builds a new HUD with that call's message.
     */
    private KProgressHUD progressHud;

    /**
     * Uses request code 0, which onRequestPermissionsResult handles. RECORD_AUDIO comes first
     * because only the first result is checked there. Below Android 6 nothing is requested.
     */
    private void requestAudioPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                    new String[] {
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    },
                    0);
        }
    }

    /**
     * The parameters only match the dialog callback shape and are not used.
     */
    private void finishOnDeny(MaterialDialog dlg, DialogAction action) {
        finish();
    }

    private void requestPermissionsOnAgree(MaterialDialog dlg, DialogAction action) {
        // The screen stays open: onRequestPermissionsResult closes a tool screen if they are refused.
        requestAudioPermissions();
    }

    /**
     * Maps a page index to its activity and starts it. Indices with no case start nothing.
     */
    private void startPageActivity(int pageIndex) {
        switch (pageIndex) {
            case PAGE_ANALYZER: {
                Intent intent = new Intent(BaseActivity1.this, AnalyzerActivity.class);
                startActivity(intent);
                break;
            }
            case PAGE_AUDIO_RECORDER: {
                Intent intent = new Intent(BaseActivity1.this, AudioRecorderActivity.class);
                startActivity(intent);
                break;
            }
            case PAGE_EXTRACTOR: {
                Intent intent = new Intent(BaseActivity1.this, ExtractorActivity.class);
                startActivity(intent);
                break;
            }
            case PAGE_TUNER: {
                Intent intent = new Intent(BaseActivity1.this, TunerActivity.class);
                startActivity(intent);
                break;
            }
            case PAGE_GUITAR_TUNER: {
                // The tuner checks its own permissions from onCreate: it is open already.
                if (this instanceof GuitarTunerActivity) break;
                Intent intent = new Intent(BaseActivity1.this, GuitarTunerActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Checks privacy refusal first, then runtime permissions, and either starts the page or shows
     * the permission dialog. pageName is only used in the dialog text.
     */
    public void checkPermissionsAndStart(int pageIndex, String pageName) {
        if (SharedPrefs.isPrivacyDenied()) {     // 用户拒绝隐私政策？
            Toast.makeText(this, getString(R.string.dlg_agree_deny_alert), Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPrefs.isPermissionDenied();

        // Android版本6以后，先检测权限再使用。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 先查看是否已经具备了权限。
            int audio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // All three permissions must be granted. If any one is missing, the dialog is shown,
            // even when the other two are already granted.
            if (audio == PackageManager.PERMISSION_GRANTED
                && read == PackageManager.PERMISSION_GRANTED
                && write == PackageManager.PERMISSION_GRANTED)
            {
                // 已经具备需要的权限，可以直接使用。
                startPageActivity(pageIndex);
                return;
            } else {
                // 查询是否需要向用户解释权限用途，结果不影响后续提示。
                if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                showPermissionAlert(pageName);
            }
        } else {
            // Before Android 6, permissions are granted at install time, so the page starts
            // directly.
            startPageActivity(pageIndex);
        }
    }

    /**
     * Returns 0 if reading the height fails, for example when actionBar is null because onCreate
     * has not run or the theme has no action bar.
     */
    public int getActionBarHeight() {
        int height;
        try {
            height = actionBar.getHeight();
        } catch (Exception e) {
            height = 0;
        }

        return height;
    }

    /**
     * The width is the default display's size in pixels, returned as a float.
     */
    protected float getScreenWidth() {
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        float screenWidth = size.x;

        return screenWidth;
    }

    public void resetTopBar() {
        topBar.reset();
    }

    /**
     * Gives a score view a fixed look and layout and removes its notes. Notes added before this
     * call are lost, so add notes afterwards. Only the vertical centring varies between calls.
     */
    public void styleScore(FM_Score fmsc, boolean centerVertical) {
        fmsc.setBackgroundColor(Color.argb(255, 253, 245, 237));
        fmsc.setColor(Color.argb(255, 26, 28, 33));
        fmsc.setDistanceBetweenStaveLines(7);
        fmsc.setDistanceBetweenStaves(10);
        fmsc.setDistanceBetweenRows(6);
        fmsc.setPaddingE(1.0f);
        fmsc.setPaddingS(4);
        fmsc.setFirstStaveClef(0);
        fmsc.setSecondStaveClef(1);
        fmsc.setTimeSignature(4, 4);
        fmsc.setKeySignature(7);

        fmsc.setCenterVertical(centerVertical);
        fmsc.setStartBar(true);
        fmsc.setEndBar(true);
        fmsc.setMultiRow(true);
        fmsc.setAllowZoomPan(true);
        fmsc.setShowBrace(true);
        fmsc.setTrimLastRow(true);

        fmsc.setNotesAlign(4);
        fmsc.clearStaffNotes();
        fmsc.setVisibility(View.VISIBLE);
        fmsc.setNoteSpacing(10.0f);
    }

    /**
     * Writes to the custom top bar, because the action bar's own title display is turned off in
     * onCreate.
     */
    public void setActionBarTitle(String title) {
        topBar.setTitle(title);
    }

    /**
     * Does nothing when no action bar exists.
     */
    public void setActionBarVisible(boolean visible) {
        if (actionBar == null) {
            return;
        }

        if (visible)
            actionBar.show();
        else
            actionBar.hide();
    }

    public void setSettingIconRes(int resId) {
        topBar.setSettingImgViewRes(resId);
    }

    public void setTopBarButtons(boolean leftVisible, boolean rightVisible) {
        topBar.setButtonsVisible(leftVisible, rightVisible);
    }

    /**
     * Empty hooks for subclasses. The top bar's action and settings clicks call them.
     */
    public void onTopBarAction() {
    }

    public void onTopBarSettings() {
    }

    protected void onStatusUpdate(String content, boolean colorInverted) {
    }

    protected void setContentLayout(FrameLayout layout) {
        contentLayout = layout;
    }

    /**
     * Shows a long toast at the top and a dialog that carries the same hint. In the dialog, deny
     * closes this screen and agree requests the permissions.
     */
    protected void showPermissionAlert(String pageName) {
        String hintTpl = getString(R.string.permission_alert_msg);
        // The permission_alert_msg resource is a format string, and pageName fills its
        // placeholder.
        final String hint = String.format(hintTpl, pageName);

        Toast toast = Toast.makeText(this, hint, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();

        // The dialog body is the hint, then a full-width period and a line break, then the
        // permission_alert_content text.
        final String finalText = hint + "。\n" + getString(R.string.permission_alert_content);
        final BaseActivity1 context = this;
        // Deny closes this activity; agree asks for the permissions.
        new MaterialDialog.Builder(this)
                .title(R.string.permission_alert_title)
                .content(finalText)
                .positiveText(R.string.act_alert_agree)
                .negativeText(R.string.act_alert_deny)
                .onNegative((dlg, act) -> context.finishOnDeny(dlg, act))
                .onPositive((dlg, act) -> context.requestPermissionsOnAgree(dlg, act))
                .show();
    }

    /**
     * Can be called from any thread, because the work is posted to the UI thread. A true flag
     * shows the HUD and a false flag dismisses it.
     */
    public void showProgress(final boolean flag, final boolean canceledOnTouchOutside, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (flag) {
                        // If a HUD already exists, it is shown again with its old label, and the
                        // new message and cancel setting are ignored.
                        if (progressHud == null) {
                            progressHud = KProgressHUD.create(BaseActivity1.this)
                                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setLabel(message)
                                    .setDimAmount(0.5f);
                            progressHud.setCancellable(canceledOnTouchOutside);
                            progressHud.setCancelListener(new KProgressHUD.CancelListener() {
                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                        progressHud.show();
                    } else {
                        if (progressHud != null) {
                            progressHud.dismiss();
                            progressHud = null;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Callable from worker threads, because the toast is posted to the UI thread.
     */
    public void showToastOnUi(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity1.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Centred on screen, unlike the top-aligned permission toast.
     */
    public void showLongToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showShortToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Installs the custom top bar in the action bar. This assumes the theme provides a support
     * action bar; otherwise the calls below throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base1);

        this.actionBar = getSupportActionBar();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout parameters from the XML root are dropped and
        // replaced by the fill-parent parameters below.
        topBar = (TopNvgBar2) inflater.inflate(R.layout.top_nvg_bar2, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
        actionBar.setCustomView(topBar, layout);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // Zeroing the host Toolbar's insets and padding lets the custom bar span the full width.
        Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setPadding(0, 0, 0, 0);

        topBar.setMyOnClickListener(new TopNvgBar2.OnTopBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {
                onTopBarAction();
            }

            @Override
            public void onSettingsClick() {
                onTopBarSettings();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Analytics page events are only sent after the user has agreed. onResume follows the same
        // rule.
        if (SharedPrefs.isUserAgreed(this))
            MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 0 to 4 are handled here, while this class itself only requests with code 0.
        if (requestCode == 0
            || requestCode == 1
            || requestCode == 2
            || requestCode == 3
            || requestCode == 4)
        {
            // An empty result array means the request was cancelled, so nothing changes.
            if (grantResults.length == 0) return;
            // Only the first result, RECORD_AUDIO in this class's request, decides between
            // granting and refusing.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CacheDirs.setupCacheDirs(true);
                CacheDirs.createDefaultDirs();
            } else if (this instanceof GuitarTunerActivity || this instanceof AnalyzerActivity
                    || this instanceof AudioRecorderActivity || this instanceof ExtractorActivity
                    || this instanceof TunerActivity) {
                Toast.makeText(getApplicationContext(), getString(R.string.com_audio_no_permission), Toast.LENGTH_SHORT).show();

                // The refusal is stored in SharedPrefs so that it outlasts this screen.
                SharedPrefs.setPermissionDenied(true);

                // 没有权限，只能退出。
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (SharedPrefs.isUserAgreed(this))
            MobclickAgent.onResume(this);
    }


}
