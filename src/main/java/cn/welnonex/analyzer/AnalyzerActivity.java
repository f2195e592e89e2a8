/*
 * Shows a live analysis of the microphone. Each onResume reads the two saved settings, builds a
 * fresh SoundAnalyzer, points the spectrum view at the analyser's state and starts it, and onPause
 * stops it. The analyser reports to update as an Observer, and update moves the peak text and the
 * spectrum redraw onto the UI thread.
 */
package cn.welnonex.analyzer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnonex.BaseActivity1;
import cn.welnonex.simpletuner.SoundAnalyzer;
import cn.welnonex.tunner.Spectrum;
import cn.welnonex.tunner.TunerActivity;
import cn.zhiyin.R;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Live spectrum analyser of the microphone: the spectrum and the frequencies of its peaks, at the
 * sample rate and FFT size chosen in AnalyzerSettingsActivity (the top bar's settings button).
 */
public class AnalyzerActivity extends BaseActivity1 implements Observer {
    /**
     * Both values are stored as strings and parsed to int in onResume.
     */
    static final String KEY_SAMPLE_RATE = "analyzer_sample_rate";
    static final String KEY_FFT_SIZE = "analyzer_fft_size";

    private SoundAnalyzer analyzer;
    private Spectrum spectrum;
    private TextView peaksView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyzer);
        setActionBarTitle(getString(R.string.analyzer_title));
        setTopBarButtons(true, false);
        spectrum = findViewById(R.id.analyzer_spectrum);
        peaksView = findViewById(R.id.analyzer_peaks);
        findViewById(R.id.analyzer_help).setOnClickListener(
                v -> startActivity(new Intent(this, AnalyzerHelpActivity.class)));
    }

    @Override
    public void onTopBarSettings() {
        startActivity(new Intent(this, AnalyzerSettingsActivity.class));
    }

    /** The settings may have changed while away, so each return listens with them anew. */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The defaults apply when nothing is saved. With them, the parameter line shows 22050 /
        // 8192, which is about 2.69 Hz per FFT bin.
        int rate = Integer.parseInt(prefs.getString(KEY_SAMPLE_RATE, "22050"));
        int size = Integer.parseInt(prefs.getString(KEY_FFT_SIZE, "8192"));
        try {
            analyzer = new SoundAnalyzer(rate, size);
        } catch (Exception e) {
            Toast.makeText(this, getText(R.string.com_audio_no_permission), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The spectrum view draws from the same state object that the analyser fills, so update
        // only has to invalidate it.
        spectrum.tunerState = analyzer.state;
        analyzer.addObserver(this);
        analyzer.start();
        ((TextView) findViewById(R.id.analyzer_params)).setText(
                getString(R.string.analyzer_params, rate, size, (double) rate / size));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analyser stays null if building it failed on the first onResume.
        if (analyzer != null) {
            analyzer.stop();
        }
    }

    /** Called on the analyser's thread after each block. */
    @Override
    public void update(Observable o, Object arg) {
        // The argument is the analyser's state, which is the same object the spectrum view holds.
        final TunerActivity.TunerState state = (TunerActivity.TunerState) arg;
        // Views may only be changed on the UI thread, and update runs on the analyser's thread.
        runOnUiThread(() -> {
            StringBuilder peaks = new StringBuilder();
            // peakCount limits how many entries of the frequencies array are read.
            for (int i = 0; i < state.peakCount; i++) {
                // Only the first peak has no leading comma, giving text such as "440.0 Hz, 880.0
                // Hz"; Locale.US keeps the decimal point a dot.
                peaks.append(String.format(Locale.US, i == 0 ? "%.1f Hz" : ", %.1f Hz", state.peaks.frequencies[i]));
            }
            peaksView.setText(getString(R.string.analyzer_peaks, peaks));
            spectrum.invalidate();
        });
    }
}
