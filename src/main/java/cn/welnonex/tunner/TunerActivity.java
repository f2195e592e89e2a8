/*
 * Builds a SoundAnalyzer in onCreate and hands its state object to the scope, spectrum and signal
 * views, while the three switches write their flags into it. The activity observes the analyser,
 * and each update hops to the UI thread to refresh the note, its colour and the reading and to
 * redraw the graphs. The analyser is started in onResume and stopped in onPause, and ads are set
 * up only for a user who agreed.
 */
package cn.welnonex.tunner;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import adformat.AdConfig;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.quarevex.MyAdView;
import cn.welnonex.BaseActivity1;
import cn.welnonex.simpletuner.SoundAnalyzer;
import cn.zhiyin.R;

import com.google.android.gms.ads.AdView;

import java.util.Observable;
import java.util.Observer;

/**
 * Chromatic tuner: the note nearest to the heard pitch and how many cents off, with the
 * oscilloscope, the spectrum (log or zoomed on the note), the level meter and switches for the
 * filter, downsampling and zoom.
 */
public class TunerActivity extends BaseActivity1 implements Observer {

    /** What the analyser last heard, as the tuner's views draw it. */
    public static class TunerState {
        public short[] samples;
        public boolean filter, downsample, zoom;
        public double level;
        public double[] spectrum;
        public double lowFreq, highFreq, centerFreq, binWidth;
        /** The pitch: the lowest peak, 0 when nothing is heard. */
        public double frequency;
        public int peakCount;
        /**
         * Starts empty, so a view can read it before the first analysis.
         */
        public Peaks peaks = new Peaks(0);

        /** Each peak's frequency and the equal-tempered note frequency nearest to it. */
        public static class Peaks {
            /**
             * Parallel arrays: index i of targets belongs to index i of frequencies, and both have
             * the size given to the constructor.
             */
            public final double[] frequencies, targets;

            public Peaks(int size) {
                frequencies = new double[size];
                targets = new double[size];
            }
        }
    }

    /** Within this many cents the note shows green. */
    private static final double IN_TUNE_CENTS = 5;

    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    @BindView(R.id.fb_ad_google)
    AdView fb_ad_google;
    @BindView(R.id.close_ad_img)
    ImageView close_ad_img;
    @BindView(R.id.frg4_rel_root)
    RelativeLayout frg4_rel_root;

    /**
     * Null when the constructor threw; onResume and onPause check for that.
     */
    private SoundAnalyzer analyzer;
    private MyAdView adView;
    private TextView noteView, readingView;
    private Scope scope;
    private Spectrum spectrum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuner);
        ButterKnife.bind(this);
        setTopBarButtons(false, false);
        setActionBarTitle(getString(R.string.tuner_title));
        noteView = findViewById(R.id.tuner_note);
        readingView = findViewById(R.id.tuner_reading);
        scope = findViewById(R.id.tuner_scope);
        spectrum = findViewById(R.id.tuner_spectrum);
        // Any failure to build the analyser is reported as missing audio permission and closes the
        // page. The return keeps the wiring below from running with a null analyser.
        try {
            analyzer = new SoundAnalyzer();
        } catch (Exception e) {
            Toast.makeText(this, getText(R.string.com_audio_no_permission), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // One shared object: the views draw from it, and the switches' listeners set its filter,
        // downsample and zoom flags.
        final TunerState state = analyzer.state;
        scope.tunerState = state;
        spectrum.tunerState = state;
        ((SignalView) findViewById(R.id.tuner_signal)).tunerState = state;
        ((SwitchView) findViewById(R.id.tuner_filter)).setOnChangeListener(on -> state.filter = on);
        ((SwitchView) findViewById(R.id.tuner_downsample)).setOnChangeListener(on -> state.downsample = on);
        ((SwitchView) findViewById(R.id.tuner_zoom)).setOnChangeListener(on -> state.zoom = on);
        // Registered last, so the first update finds every view wired.
        analyzer.addObserver(this);

        setContentLayout(adContainer);
        setupAds();
    }

    /** Ads as on the guitar tuner: only after the user has agreed. */
    private void setupAds() {
        // Without agreement adView stays null, and the lifecycle methods below skip it.
        if (!SharedPrefs.isUserAgreed(this)) {
            return;
        }
        adView = new MyAdView(adContainer, frg4_rel_root, fb_ad_google, close_ad_img, this, true);
        adView.getAdType();
        // Takes a video slot when the ad view reports stream mode, and a banner slot otherwise.
        AdConfig adConfig = adView.isStreamFlag() ? AdSlots.nextVideoSlot() : AdSlots.nextBannerSlot();
        adView.showAd(adConfig);
    }

    /** Called on the analyser's thread after each block. */
    @Override
    public void update(Observable o, Object arg) {
        // Views may only be touched on the UI thread, so the work is posted there instead of being
        // done on the caller's thread.
        runOnUiThread(this::showState);
    }

    private void showState() {
        TunerState state = analyzer.state;
        // At frequency 0 the note and the reading keep their last text, while the graphs still
        // redraw.
        if (state.frequency > 0) {
            int note = SoundAnalyzer.noteNumber(state.frequency);
            double cents = SoundAnalyzer.cents(state.frequency, SoundAnalyzer.noteFrequency(note));
            noteView.setText(SoundAnalyzer.noteName(note));
            // Green within 5 cents either way: an offset of 4.6 cents shows green and reads 5,
            // while one of 5.4 shows red and also reads 5.
            noteView.setTextColor(Math.abs(cents) <= IN_TUNE_CENTS ? Color.GREEN : Color.rgb(255, 82, 82));
            readingView.setText(getString(R.string.tuner_reading, state.frequency, (int) Math.round(cents)));
        }
        scope.invalidate();
        spectrum.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check matches the failure path in onCreate.
        if (analyzer != null) {
            analyzer.start();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (analyzer != null) {
            analyzer.stop();
        }
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view created in setupAds.
        super.onDestroy();
        if (adView != null) {
            adView.release();
        }
    }
}
