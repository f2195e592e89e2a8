/*
 * Shows a tuner screen with a colored status line, six string labels and a guitar picture, and
 * links it to a SoundAnalyzer through a TunerObserver. onCreate binds the views, registers with
 * EventBus, builds the analyzer and attaches the observer to both the analyzer and the string
 * spinner. The public showMessage and selectString methods update the display: they set the status
 * color, enlarge one label and swap the picture. The analyzer follows the lifecycle: it is started
 * in onStart, resumed in onResume and stopped in onStop. An ad view is built only once the user's
 * agreement is stored, and then follows resume, pause and destroy.
 */
package cn.welnonex.simpletuner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adformat.AdConfig;
import app.event.SoundErrorEvent;
import cn.welnonex.BaseActivity1;
import cn.quarevex.MyAdView;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.zhiyin.R;

import com.google.android.gms.ads.AdView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 吉他自动调音器
 */
public class GuitarTunerActivity extends BaseActivity1 {
    public static final String TAG = "GTuner";

    /**
     * The six string labels are numbered in reverse by selectString: gta_string1 is highlighted
     * for string number 6 and gta_string6 for string number 1.
     */
    @BindView(R.id.gta_string1)
    TextView gta_string1;
    @BindView(R.id.gta_string2)
    TextView gta_string2;
    @BindView(R.id.gta_string3)
    TextView gta_string3;
    @BindView(R.id.gta_string4)
    TextView gta_string4;
    @BindView(R.id.gta_string5)
    TextView gta_string5;
    @BindView(R.id.gta_string6)
    TextView gta_string6;

    /**
     * Filled by SpinnerUtils.initSpinner; its selections go to the same TunerObserver that watches
     * the analyzer.
     */
    @BindView(R.id.gat_spinner)
    MaterialSpinner gat_spinner;
    /**
     * Text and color are both set by showMessage.
     */
    @BindView(R.id.gat_message)
    TextView gat_message;
    /**
     * Shows one of the guitar_string0 to guitar_string6 images; a click on it goes to onMyClick
     * through the view binding.
     */
    @BindView(R.id.gat_guitar_pie)
    ImageView gat_guitar_pie;

    /**
     * Assigned in onCreate and used by showMessage to load a drawable, so showMessage must not run
     * before onCreate has set it.
     */
    private Context context;
    /**
     * Last string number shown, starting at 0 for no string; selectString does nothing when asked
     * for this same number again.
     */
    private int currentString = 0;
    /**
     * Stays null if the SoundAnalyzer constructor throws; onStart, onResume and onStop check for
     * null before using it.
     */
    private SoundAnalyzer analyzer = null;
    /**
     * Added as an observer of the analyzer and as the spinner's item listener in onCreate.
     */
    private TunerObserver listener = null;
    /**
     * Guards the first-use alert so it is shown at most once per activity instance.
     */
    private boolean alertShown = false;

    /**
     * These four views are handed to MyAdView; adContainer is also passed to setContentLayout.
     */
    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    @BindView(R.id.fb_ad_google)
    AdView fb_ad_google;
    @BindView(R.id.frg4_rel_root)
    RelativeLayout frg4_rel_root;
    @BindView(R.id.close_ad_img)
    ImageView close_ad_img;
    /**
     * Created lazily in setupAds, so it stays null until the user has agreed; the resume, pause
     * and destroy hooks test for null before forwarding.
     */
    private MyAdView adView;

    /**
     * 显示音频识别后的提示信息
     */
    public void showMessage(String mssg, boolean hit) {
        // A hit selects a green tone and anything else a red one.
        int hitColor = Color.rgb(34, 139, 34);
        int errorColor = Color.rgb(255, 36, 0);
        int color = hit ? hitColor : errorColor;
        gat_message.setText(mssg);
        gat_message.setTextColor(color);
        // A miss also returns all six labels to normal size, so no string remains highlighted.
        if (!hit) {
            // show no string selected
            gat_guitar_pie.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.guitar_string0));
            resetStringText(gta_string1);
            resetStringText(gta_string2);
            resetStringText(gta_string3);
            resetStringText(gta_string4);
            resetStringText(gta_string5);
            resetStringText(gta_string6);
        }
    }

    /**
     * 恢复弦名的正常字号
     */
    private void resetStringText(TextView view) {
        // getDimension returns pixels, and applying them with COMPLEX_UNIT_PX keeps the size from
        // being scaled a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.gta_string_normal));
    }

    /**
     * 放大弦名的字号
     */
    private void enlargeStringText(TextView view) {
        // Counterpart of resetStringText that reads the enlarged dimension instead.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.gta_string_enlarge));
    }

    public void saveSamples(final double[] sample, final int length) {
    }

    /**
     * 更新信号图片的显示效果
     */
    public void selectString(int stringNumber) {
        // Acts only on a change of number: selectString(6) after 0 enlarges gta_string1 and shows
        // guitar_string1, while a second selectString(6) returns at once.
        if (this.currentString != stringNumber) {
            this.currentString = stringNumber;
            Resources res = getResources();
            // Number n maps to label and image 7 − n (6→1, 5→2, … 1→6), and every label but the
            // chosen one is reset.
            switch (stringNumber) {
                case 6:
                    enlargeStringText(this.gta_string1);
                    resetStringText(this.gta_string2);
                    resetStringText(this.gta_string3);
                    resetStringText(this.gta_string4);
                    resetStringText(this.gta_string5);
                    resetStringText(this.gta_string6);
                    gat_guitar_pie.setImageBitmap(
                            BitmapFactory.decodeResource(res, R.drawable.guitar_string1));
                    break;
                case 5:
                    resetStringText(this.gta_string1);
                    enlargeStringText(this.gta_string2);
                    resetStringText(this.gta_string3);
                    resetStringText(this.gta_string4);
                    resetStringText(this.gta_string5);
                    resetStringText(this.gta_string6);
                    gat_guitar_pie.setImageBitmap(
                            BitmapFactory.decodeResource(res, R.drawable.guitar_string2));
                    break;
                case 4:
                    resetStringText(this.gta_string1);
                    resetStringText(this.gta_string2);
                    enlargeStringText(this.gta_string3);
                    resetStringText(this.gta_string4);
                    resetStringText(this.gta_string5);
                    resetStringText(this.gta_string6);
                    gat_guitar_pie.setImageBitmap(
                            BitmapFactory.decodeResource(res, R.drawable.guitar_string3));
                    break;
                case 3:
                    resetStringText(this.gta_string1);
                    resetStringText(this.gta_string2);
                    resetStringText(this.gta_string3);
                    enlargeStringText(this.gta_string4);
                    resetStringText(this.gta_string5);
                    resetStringText(this.gta_string6);
                    gat_guitar_pie.setImageBitmap(
                            BitmapFactory.decodeResource(res, R.drawable.guitar_string4));
                    break;
                case 2:
                    resetStringText(this.gta_string1);
                    resetStringText(this.gta_string2);
                    resetStringText(this.gta_string3);
                    resetStringText(this.gta_string4);
                    enlargeStringText(this.gta_string5);
                    resetStringText(this.gta_string6);
                    gat_guitar_pie.setImageBitmap(
                            BitmapFactory.decodeResource(res, R.drawable.guitar_string5));
                    break;
                case 1:
                    resetStringText(this.gta_string1);
                    resetStringText(this.gta_string2);
                    resetStringText(this.gta_string3);
                    resetStringText(this.gta_string4);
                    resetStringText(this.gta_string5);
                    enlargeStringText(this.gta_string6);
                    gat_guitar_pie.setImageBitmap(
                            BitmapFactory.decodeResource(res, R.drawable.guitar_string6));
                    break;
                // Any other value, 0 included, resets all six labels and shows the no-string image
                // guitar_string0.
                default:
                    resetStringText(this.gta_string1);
                    resetStringText(this.gta_string2);
                    resetStringText(this.gta_string3);
                    resetStringText(this.gta_string4);
                    resetStringText(this.gta_string5);
                    resetStringText(this.gta_string6);
                    gat_guitar_pie.setImageBitmap(
                            BitmapFactory.decodeResource(res, R.drawable.guitar_string0));
                    break;
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guitar_tuner_activity);
        // Binding must come before any @BindView field below is used.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; SoundErrorEvent posts reach the @Subscribe
        // method on the main thread.
        EventBus.getDefault().register(this);
        checkPermissionsAndStart(0, getString(R.string.gta_tuner_title));
        this.context = this;
        setTopBarButtons(false, false);
        setActionBarTitle(getString(R.string.gta_tuner_title));
        // The observer is built before the analyzer so it can be added right after construction
        // succeeds.
        this.listener = new TunerObserver(this);
        // If the analyzer cannot be built, the no-permission message shows and the activity
        // finishes; the return skips observer, spinner and ad setup and leaves analyzer null.
        try {
            this.analyzer = new SoundAnalyzer();
            if (!this.alertShown) {
                this.alertShown = true;
                Toast.makeText(this, getText(R.string.gta_tuner_alert_0), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, getText(R.string.com_audio_no_permission), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        this.analyzer.addObserver(this.listener);
        SpinnerUtils.initSpinner(this, gat_spinner);
        gat_spinner.setOnItemSelectedListener(this.listener);
        gat_spinner.setBackgroundColor(this.getResources().getColor(R.color.pie_color2));
        // Because currentString already starts at 0, this call returns at the change check on a
        // new instance.
        selectString(0);

        setContentLayout(adContainer);
        setupAds();
    }

    /**
     * 设置广告
     */
    private void setupAds() {
        // Until the user's agreement is stored, no ad work happens and adView stays null.
        if (!SharedPrefs.isUserAgreed(this)) {
            return;
        }
        // Built on the first call and reused afterwards.
        if (null == adView) {
            adView = new MyAdView(
                    adContainer,
                    frg4_rel_root,
                    fb_ad_google,
                    close_ad_img,
                    this, true);
        }
        // getAdType is called before isStreamFlag is read; the flag picks the next video slot from
        // AdSlots, otherwise the next banner slot.
        adView.getAdType();
        AdConfig adConfig = adView.isStreamFlag() ? AdSlots.nextVideoSlot() : AdSlots.nextBannerSlot();
        adView.showAd(adConfig);
    }

    protected void onStart() {
        super.onStart();
        if (this.analyzer != null) {
            this.analyzer.start();
        }
    }

    public void onResume() {
        super.onResume();
        if (this.analyzer != null) {
            this.analyzer.resume();
        }

        if (null != adView) {
            adView.resume();
        }
    }

    /**
     * Only the ad is paused here; the analyzer keeps running until onStop.
     */
    public void onPause() {
        super.onPause();

        if (null != adView) {
            adView.pause();
        }
    }

    protected void onStop() {
        super.onStop();
        if (this.analyzer != null) {
            this.analyzer.stop();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events stop reaching this instance after
        // destruction.
        EventBus.getDefault().unregister(this);

        if (null != adView) {
            adView.release();
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key reaches analyzer.debug() only when DebugConfig.DEBUG is set, and the key
        // event still goes on to the superclass.
        if (DebugConfig.DEBUG && keyCode == KeyEvent.KEYCODE_MENU) {
            this.analyzer.debug();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onESoundAnalyzerError(SoundErrorEvent errorEvent) {
    }

    /**
     * 设置按钮事件
     */
    @OnClick(R.id.gat_guitar_pie)
    public void onMyClick(View view) {
        // Only the guitar picture is wired to this handler, so the switch has a single case that
        // shows a short hint.
        switch (view.getId()) {
            case R.id.gat_guitar_pie:
                Toast.makeText(this, getText(R.string.gta_tuner_alert_v2), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
