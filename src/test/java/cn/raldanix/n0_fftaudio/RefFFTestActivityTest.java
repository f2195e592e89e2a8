package cn.raldanix.n0_fftaudio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.zhiyin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/** R2: the microphone's amplitude, loudness and frequency, here of a 440 Hz tone. */
@RunWith(RobolectricTestRunner.class)
public class RefFFTestActivityTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void showsTheFrequencyOfTheToneItHears() throws Exception {
        ShadowAudioRecord.setSource(new ToneSource(440));
        ActivityController<RefFFTestActivity> controller = Robolectric.buildActivity(RefFFTestActivity.class).setup();
        TextView frequency = controller.get().findViewById(R.id.textFrequency);
        for (int i = 0; i < 100 && frequency.getText().toString().startsWith("0"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause();
        String text = frequency.getText().toString();
        assertEquals(text, 440, Double.parseDouble(text.replace(" Hz", "")), 5);
        String amplitude = ((TextView) controller.get().findViewById(R.id.textAmplitude)).getText().toString();
        assertEquals(amplitude, 12000, Integer.parseInt(amplitude.replace(" Amp", "")), 100);
    }
}
