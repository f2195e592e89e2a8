/*
 * Checks that a held piano key plays its own note and is stopped only after release plus the tail
 * chosen in the settings screen. A SoundPool shadow records each stop call, while the stock shadow
 * records what was played. All timing runs on the main looper's fake clock, so the measured tail
 * does not depend on real time. Both audio singletons are reset before each test so the sound pool
 * the test inspects belongs to this run.
 */
package cn.welnonex.piano2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.raldanix.PractiseAudioUtils;
import cn.welnonex.audioctrl.AudioController;
import cn.zhiyin.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyPianoActivity2Test.StoppingSoundPool.class)
public class MyPianoActivity2Test {

    /** Records the streams stopped, which the framework's shadow doesn't. */
    @Implements(SoundPool.class)
    public static class StoppingSoundPool extends ShadowSoundPool {
        /**
         * Static so the test can read it without holding the shadow instance. It is cleared before
         * each test.
         */
        static final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected void stop(int streamId) {
            stopped.add(streamId);
        }
    }

    @Before
    public void freshPlayer() {
        // Nulling the cached instances keeps an earlier test's audio objects, and their sound
        // pool, from being reused.
        ReflectionHelpers.setStaticField(PractiseAudioUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(AudioController.class, "instance", null);
        StoppingSoundPool.stopped.clear();
    }

    private static void touch(View key, int action) {
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aHeldKeyPlaysItsNoteUntilReleasedThenForTheTailSetInTheSettings() {
        MyPianoActivity2 piano = Robolectric.buildActivity(MyPianoActivity2.class).setup().get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Clicking this option sets the release tail. The waits below show it is longer than 450
        // ms and no longer than 550 ms.
        settings.findViewById(R.id.aps_r3).performClick();
        settings.finish();

        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(
                PractiseAudioUtils.getInstance(piano), "soundPool"));
        // Clears earlier plays so the checks see only what the touch triggers.
        sounds.clearPlayed();
        View key = piano.findViewById(R.id.pv_w_45);
        touch(key, MotionEvent.ACTION_DOWN);
        assertTrue(sounds.wasResourcePlayed(R.raw.w45));
        assertFalse(sounds.wasResourcePlayed(R.raw.w44));

        // Holding the key for 800 ms stops nothing, so the note lasts as long as the key is down.
        wait(800);
        assertTrue(StoppingSoundPool.stopped.isEmpty());
        touch(key, MotionEvent.ACTION_UP);
        // 450 ms after release the note is still playing. At 550 ms exactly one stream has been
        // stopped.
        wait(450);
        assertTrue(StoppingSoundPool.stopped.isEmpty());
        wait(100);
        assertEquals(1, StoppingSoundPool.stopped.size());
    }
}
