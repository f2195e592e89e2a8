/*
 * Feeds a tone 30 cents above A4 into the chromatic tuner through Tone and waits up to 10 s for a
 * reading. It then checks the note name, the formatted frequency with its cents, and that the
 * spectrum's first peak target is 440 Hz.
 */
package cn.welnonex.tunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.welnonex.simpletuner.Tone;
import cn.zhiyin.R;

@RunWith(RobolectricTestRunner.class)
public class TunerActivityTest {

    /** A tone 30 cents above A4 shows A4, its frequency and +30 cents, with a peak in the spectrum. */
    @Test
    public void toneShowsItsNoteAndCents() throws Exception {
        // 440 × 2^(30/1200) is about 447.7 Hz.
        double freq = 440 * Math.pow(2, 30 / 1200.0);
        Tone.feed(freq);
        ActivityController<TunerActivity> controller = Robolectric.buildActivity(TunerActivity.class).setup();
        TunerActivity activity = controller.get();
        TextView note = activity.findViewById(R.id.tuner_note), reading = activity.findViewById(R.id.tuner_reading);
        assertTrue(Tone.await(() -> reading.getText().length() > 0));
        assertEquals("A4", note.getText().toString());
        // Formatted with the same %.1f pattern, the expected text begins with 447.7 Hz and then
        // shows +30 cents.
        assertEquals(String.format("%.1f Hz　+30 音分", freq), reading.getText().toString());
        TunerActivity.TunerState state = ((Spectrum) activity.findViewById(R.id.tuner_spectrum)).tunerState;
        // The peak target is the note's exact frequency, 440 Hz, not the heard 447.7 Hz.
        assertEquals(440, state.peaks.targets[0], 0.01);
        controller.pause().stop().destroy();
    }
}
