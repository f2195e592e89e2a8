/*
 * Runs the FFT screen against the shadowed microphone set to a 440 Hz tone, then checks the
 * frequency and amplitude it shows. The test waits for the frequency text to lose its leading
 * zero. It pauses the screen so the texts stop changing, then reads both.
 */
package cn.raldanix.n0_fftaudio;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.welnonex.simpletuner.PhoneMicrophone;
import cn.welnonex.simpletuner.Tone;
import cn.zhiyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** R2: the microphone's amplitude, loudness and frequency, here of a 440 Hz tone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneMicrophone.class)
public class RefFFTestActivityTest {

    @Test
    public void showsTheFrequencyOfTheToneItHears() throws Exception {
        PhoneMicrophone.frequency = 440;
        ActivityController<RefFFTestActivity> controller = Robolectric.buildActivity(RefFFTestActivity.class).setup();
        TextView frequency = controller.get().findViewById(R.id.textFrequency);
        // The result of the wait is not checked here. If the wait runs out, the assertions below
        // fail with the shown text as their message.
        Tone.await(() -> !frequency.getText().toString().startsWith("0"));
        controller.pause();
        String text = frequency.getText().toString();
        // A delta of 5 accepts anything from 435 to 445 Hz once the " Hz" suffix is stripped.
        assertEquals(text, 440, Double.parseDouble(text.replace(" Hz", "")), 5);
        String amplitude = ((TextView) controller.get().findViewById(R.id.textAmplitude)).getText().toString();
        assertEquals(amplitude, 8000, Integer.parseInt(amplitude.replace(" Amp", "")), 100);
    }
}
