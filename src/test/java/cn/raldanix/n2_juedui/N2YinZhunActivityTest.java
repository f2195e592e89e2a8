/*
 * Tests the pitch-holding screen with a shadowed microphone whose frequency the test sets. Before
 * each press the test waits until the screen's currentPitch has reached that frequency, then
 * presses the sing button with raw touch events. A pitch on the target must show the result panel
 * and record one right answer under suffix 30. A pitch a semitone off, held longer, must leave the
 * progress, the panel and the record as they were.
 */
package cn.raldanix.n2_juedui;

import static cn.raldanix.basehelper.Practise.await;
import static cn.raldanix.basehelper.Practise.click;
import static cn.raldanix.basehelper.Practise.record;
import static cn.raldanix.basehelper.Practise.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.raldanix.basehelper.Practise;
import cn.welnonex.simpletuner.PhoneMicrophone;
import cn.raldanix.p18_genchang.RandomNote;
import cn.zhiyin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** N2, started as the practice tab starts it: the sung pitch is held on the target, or not. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneMicrophone.class)
public class N2YinZhunActivityTest {

    @After
    public void close() {
        Practise.closeAll();
    }

    /**
     * Raw touch events let the button stay down between ACTION_DOWN and ACTION_UP, which
     * performClick cannot do. Coordinates 1,1 fall inside the view.
     */
    private static void touch(View button, int action) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private static double target(N2YinZhunActivity screen) {
        // The target comes from the screen's RandomNote, read by reflection, so each run follows
        // whatever note was drawn.
        return ((RandomNote) ReflectionHelpers.getField(screen, "noteSequencer")).getFrequency();
    }

    /** The singer is heard at this pitch before the sing button is held. */
    private static void sings(N2YinZhunActivity screen, double hz) throws InterruptedException {
        PhoneMicrophone.frequency = hz;
        // The wait ends when the pitch is within 1 Hz, so the press starts only after the screen
        // has taken in the new pitch.
        assertTrue(await(() -> Math.abs((double) ReflectionHelpers.getField(screen, "currentPitch") - hz) < 1));
    }

    @Test
    public void holdingTheTargetPitchPassesAndASemitoneOffDoesNot() throws Exception {
        N2YinZhunActivity screen = start(N2YinZhunActivity.class);
        View sing = screen.findViewById(R.id.p18_btn_sing);

        sings(screen, target(screen));
        touch(sing, MotionEvent.ACTION_DOWN);
        assertTrue(await(() -> screen.findViewById(R.id.p18_btn_next).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rp_result_panel).getVisibility());
        assertEquals("1/1", record("30"));

        click(screen, R.id.p18_btn_next);
        // Multiplying by 2^(1/12) raises the pitch one equal-tempered semitone; for example, 440
        // Hz becomes about 466.16 Hz.
        sings(screen, target(screen) * Math.pow(2, 1 / 12.0));
        touch(sing, MotionEvent.ACTION_DOWN);
        // Held for 5 s, longer than the 3 s that a pass takes.
        await(() -> false);
        touch(sing, MotionEvent.ACTION_UP);
        assertEquals(0, ((android.widget.ProgressBar) screen.findViewById(R.id.p18_progress)).getProgress());
        assertEquals(View.GONE, screen.findViewById(R.id.rp_result_panel).getVisibility());
        // The record stays 1/1: a failed hold adds neither an answer nor a right one.
        assertEquals("1/1", record("30"));
    }
}
