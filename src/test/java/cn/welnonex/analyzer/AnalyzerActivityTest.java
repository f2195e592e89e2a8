/*
 * Robolectric tests of the spectrum analyser screen. One feeds a 1 kHz tone through Tone and waits
 * until the peak readout names it, then checks that the help button opens the help screen. The
 * other changes the FFT size on the settings screen and checks the parameter line once the
 * analyser resumes. Each test ends the activity through pause, stop and destroy so the audio work
 * it started stops before the next test.
 */
package cn.welnonex.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.welnonex.simpletuner.Tone;
import cn.zhiyin.R;

@RunWith(RobolectricTestRunner.class)
public class AnalyzerActivityTest {

    /** A 1 kHz tone is the spectrum's peak; the help button opens the help screen. */
    @Test
    public void toneShowsAsSpectrumPeak() throws Exception {
        // The tone is queued before the activity is set up, so the analyser's very first reads
        // already contain it.
        Tone.feed(1000);
        ActivityController<AnalyzerActivity> controller = Robolectric.buildActivity(AnalyzerActivity.class).setup();
        AnalyzerActivity activity = controller.get();
        TextView peaks = activity.findViewById(R.id.analyzer_peaks);
        // Tone.await reports whether the condition came true in time; the readout gains "Hz" only
        // once a spectrum has been analysed.
        assertTrue(Tone.await(() -> peaks.getText().toString().contains("Hz")));
        assertEquals("峰值：1000.0 Hz", peaks.getText().toString());
        activity.findViewById(R.id.analyzer_help).performClick();
        assertEquals(AnalyzerHelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /** The FFT size chosen in the settings is the one the analyser listens with on return. */
    @Test
    public void settingsChooseTheFftSize() {
        ActivityController<AnalyzerActivity> controller = Robolectric.buildActivity(AnalyzerActivity.class).setup();
        AnalyzerActivity activity = controller.get();
        activity.onTopBarSettings();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AnalyzerSettingsActivity settings = Robolectric.buildActivity(AnalyzerSettingsActivity.class, intent).setup().get();
        ListView list = settings.findViewById(android.R.id.list);
        // Position 1 of the settings list opens the FFT size choice, and position 3 of that
        // dialog's list is the size checked below.
        list.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 3, 3);
        // Pausing and resuming makes the analyser start again with the settings just chosen.
        controller.pause().resume();
        // The resolution is the sample rate over the FFT size: 22050 / 16384 ≈ 1.346, shown
        // rounded to 1.35 Hz.
        assertEquals("采样率 22050 Hz，FFT 16384 点，分辨率 1.35 Hz",
                ((TextView) activity.findViewById(R.id.analyzer_params)).getText().toString());
        controller.pause().stop().destroy();
    }
}
