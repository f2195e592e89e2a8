package cn.welnonex.simpletuner;

import cn.welnonex.tunner.TunerActivity;
import cn.zhiyin.R;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Observable;
import java.util.Observer;

/**
 * Between the sound analyser and the guitar tuner: picks the string of the chosen tuning nearest
 * to the heard pitch and tells the screen which string it is and how far off, on its UI thread.
 */
public class TunerObserver implements Observer, MaterialSpinner.OnItemSelectedListener<String> {
    /** MIDI notes of strings 6 (lowest) to 1 of each tuning of R.array.gta_tunings. */
    static final int[][] TUNINGS = {
            {40, 45, 50, 55, 59, 64},
            {38, 45, 50, 55, 59, 64},
            {39, 44, 49, 54, 58, 63},
    };
    /** Within this many cents a string is in tune. */
    static final double IN_TUNE_CENTS = 5;
    /** Farther than this from every string, no string is picked. */
    static final double MAX_CENTS = 300;

    private final GuitarTunerActivity activity;
    private volatile int tuning;

    public TunerObserver(GuitarTunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
        tuning = position;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof double[]) {
            final double[] samples = (double[]) arg;
            activity.runOnUiThread(() -> activity.saveSamples(samples, samples.length));
            return;
        }
        double freq = ((TunerActivity.TunerState) arg).frequency;
        if (freq <= 0) {
            return;
        }
        int[] notes = TUNINGS[tuning];
        int index = 0;
        for (int i = 1; i < notes.length; i++) {
            if (Math.abs(SoundAnalyzer.cents(freq, SoundAnalyzer.noteFrequency(notes[i])))
                    < Math.abs(SoundAnalyzer.cents(freq, SoundAnalyzer.noteFrequency(notes[index])))) {
                index = i;
            }
        }
        double cents = SoundAnalyzer.cents(freq, SoundAnalyzer.noteFrequency(notes[index]));
        final boolean hit = Math.abs(cents) <= MAX_CENTS;
        final int string = hit ? 6 - index : 0;
        String name = SoundAnalyzer.noteName(notes[index]);
        int off = (int) Math.round(Math.abs(cents));
        final String message;
        if (!hit) {
            message = activity.getString(R.string.gta_msg_none);
        } else if (Math.abs(cents) <= IN_TUNE_CENTS) {
            message = activity.getString(R.string.gta_msg_in_tune, string, name);
        } else if (cents < 0) {
            message = activity.getString(R.string.gta_msg_low, string, name, off);
        } else {
            message = activity.getString(R.string.gta_msg_high, string, name, off);
        }
        activity.runOnUiThread(() -> {
            activity.selectString(string);
            activity.showMessage(message, hit);
        });
    }
}
