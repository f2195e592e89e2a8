/*
 * Tests the sing-along screen with a shadowed microphone whose frequency and read count the test
 * controls. The range preferences narrow the target to one key. The test waits for the
 * p18_current_high text to start with the p18_alert_7 string, then holds the sing button with raw
 * touch events while the main looper and real time advance together. A semitone sharp, held four
 * seconds, gives no progress and no record, while 443 Hz passes and records 1/1 under suffix 18.
 * Once the screen is destroyed, the microphone's read count must stop growing.
 */
package cn.raldanix.p18_genchang;

import cn.welnonex.simpletuner.PhoneMicrophone;

import static cn.raldanix.basehelper.Practise.prefs;
import static cn.raldanix.basehelper.Practise.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raldanix.basehelper.PlaybackSettings;
import cn.welnonex.simpletuner.Tone;
import cn.zhiyin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** P18 (button 71): the note is sung into the microphone while the button is held. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneMicrophone.class)
public class P18ActivityTest {

    /**
     * PlaybackSettings keeps its range in static fields. The values seen when this test instance
     * is built are kept so restoreRange can put them back.
     */
    private final int low = PlaybackSettings.DEFAULT_MIN_KEY_INDEX, high = PlaybackSettings.DEFAULT_MAX_KEY_INDEX;

    /** The one-key singing range set here stays in PlaybackSettings: later tests get theirs back. */
    @After
    public void restoreRange() {
        PlaybackSettings.DEFAULT_MIN_KEY_INDEX = low;
        PlaybackSettings.DEFAULT_MAX_KEY_INDEX = high;
    }

    private static void touch(View button, int action) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Lets the microphone and the screen run for a while. */
    private static void hold(int ms) throws InterruptedException {
        // Each round idles the main looper, then sleeps 50 ms of real time for the microphone
        // thread. There are ms / 50 rounds, so hold(4000) is 80 rounds.
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The singing range set to A4 alone: held 3 Hz sharp, within the settings' tolerance (5 Hz
     * until set), it passes; a semitone higher it never does. Closed, it lets the microphone go.
     */
    @Test
    public void aToneAtTheTargetPassesAndOneASemitoneOffFails() throws Exception {
        // The same value for low and high leaves only one key to draw, so the target is known
        // without reading the screen.
        prefs().edit().putInt("VALUE_SHI_CHANG_LOW", 48).putInt("VALUE_SHI_CHANG_HIGH", 48).commit();
        // 440 × 2^(1/12) ≈ 466.16 Hz, one semitone above the target. It is set before the screen
        // starts, so its first reads are already off.
        PhoneMicrophone.frequency = 440 * Math.pow(2, 1 / 12.0);
        // Permissions are granted by hand because this screen is built directly, not through
        // Practise.start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<P18Activity> controller = Robolectric.buildActivity(P18Activity.class).setup();
        P18Activity screen = controller.get();
        View sing = screen.findViewById(R.id.p18_btn_sing);
        View result = screen.findViewById(R.id.rp_result_panel);
        ProgressBar progress = screen.findViewById(R.id.p18_progress);
        TextView higher = screen.findViewById(R.id.p18_current_high);
        // Waiting for this text makes the press below begin only after the sharp pitch has been
        // analysed.
        assertTrue(Tone.await(() -> higher.getText().toString().startsWith(screen.getString(R.string.p18_alert_7))));

        touch(sing, MotionEvent.ACTION_DOWN);
        hold(4000);
        // Even after four seconds held, progress stays at zero and no result shows.
        assertEquals(0, progress.getProgress());
        assertEquals(View.GONE, result.getVisibility());
        touch(sing, MotionEvent.ACTION_UP);
        // A failed hold records nothing, so the record stays 0/0.
        assertEquals("0/0", record("18"));

        PhoneMicrophone.frequency = 443;
        // 443 Hz is 3 Hz above 440. Waiting until currentFrequency is within 1 Hz makes sure the
        // screen has taken in the new pitch before the press.
        assertTrue(Tone.await(() -> Math.abs((double) ReflectionHelpers.getField(screen, "currentFrequency") - 443) < 1));
        touch(sing, MotionEvent.ACTION_DOWN);
        assertTrue(Tone.await(() -> result.getVisibility() == View.VISIBLE));
        assertEquals(screen.getString(R.string.p18_alert_9), ((TextView) screen.findViewById(R.id.rp_result_text)).getText().toString());
        assertEquals("1/1", record("18"));

        // The teardown is done by hand, since this controller was not registered with Practise.
        controller.pause().stop().destroy();
        hold(300);
        // The read count is sampled after a 300 ms settle and again 300 ms later. Equal counts
        // show the microphone is no longer being read.
        int reads = PhoneMicrophone.reads;
        hold(300);
        assertEquals(reads, PhoneMicrophone.reads);
    }
}
