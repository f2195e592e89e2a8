/*
 * Runs MetronomeActivity under a shadow AudioTrack that logs each play call with the simulated
 * uptime. This lets the tests count ticks, measure their spacing and tell accented ticks apart by
 * which AudioTrack object played them. The beat thread waits in real time while Robolectric's
 * clock is simulated, so runFor moves the simulated clock forward with real elapsed time. Each
 * test builds a fresh activity and empties both logs first, and the activity is paused, stopped
 * and destroyed afterwards, which also ends its beat thread.
 */
package cn.welnonex.metronome2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import cn.zhiyin.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MetronomeActivityTest.CountingAudioTrack.class)
public class MetronomeActivityTest {

    /** Records each click played, with the (simulated) time it was played at. */
    @Implements(AudioTrack.class)
    public static class CountingAudioTrack extends ShadowAudioTrack {
        /**
         * The beat thread appends and the test thread reads, so both lists are synchronized;
         * played and times stay index-aligned.
         */
        static final List<AudioTrack> played = Collections.synchronizedList(new ArrayList<>());
        static final List<Long> times = Collections.synchronizedList(new ArrayList<>());
        /**
         * The AudioTrack this shadow stands for, logged so the tests can compare which track
         * played each tick.
         */
        @RealObject AudioTrack track;

        @Implementation
        protected void play() {
            // Replaces play entirely: nothing reaches an audio device, and the call only logs.
            times.add(SystemClock.uptimeMillis());
            played.add(track);
        }
    }

    private ActivityController<MetronomeActivity> controller;
    private MetronomeActivity metronome;

    @Before
    public void open() {
        CountingAudioTrack.played.clear();
        CountingAudioTrack.times.clear();
        controller = Robolectric.buildActivity(MetronomeActivity.class).setup();
        metronome = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Lets simulated time follow real time, so the beat thread's waits and the clock agree. */
    private void runFor(long millis) throws InterruptedException {
        // The end is in simulated time. Each 5 ms sleep advances the simulated clock by the real
        // nanoseconds elapsed, so the loop lasts about millis of real time too. Idling the looper
        // afterwards runs UI updates posted meanwhile.
        long end = SystemClock.uptimeMillis() + millis;
        long last = System.nanoTime();
        while (SystemClock.uptimeMillis() < end) {
            Thread.sleep(5);
            long now = System.nanoTime();
            ShadowSystemClock.advanceBy(Duration.ofNanos(now - last));
            last = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        metronome.findViewById(id).performClick();
    }

    @Test
    public void itTicksAtTheSetTempoWithTheAccentOnEachBarOfTheMeter() throws Exception {
        // 180 beats a minute in 3/4: a tick every 333 ms, with an accent every third tick.
        click(R.id.btnPreset180);
        click(R.id.chip34);
        click(R.id.btnMetronomeToggle);
        runFor(2100);
        click(R.id.btnMetronomeToggle);

        List<AudioTrack> ticks = new ArrayList<>(CountingAudioTrack.played);
        List<Long> times = new ArrayList<>(CountingAudioTrack.times);
        // About 2.1 s at 333 ms a tick gives 6.3 intervals, so 6 to 8 ticks covers the start and
        // stop timing either way.
        assertTrue("ticks: " + ticks.size(), ticks.size() >= 6 && ticks.size() <= 8);
        // The mean gap between first and last tick: for example, 7 ticks spanning 2000 ms give
        // 333.3 ms, within 25 ms of 60000 / 180.
        double interval = (times.get(times.size() - 1) - times.get(0)) / (double) (times.size() - 1);
        assertEquals(60000.0 / 180, interval, 25);
        for (int i = 1; i < ticks.size(); i++) {
            // Ticks 0, 3 and 6 open a bar and share the accent track; every other tick must use a
            // different one.
            if (i % 3 == 0) assertSame("tick " + i, ticks.get(0), ticks.get(i));
            else assertNotSame("tick " + i, ticks.get(0), ticks.get(i));
        }
    }

    @Test
    public void theFirstTickOfABeatWithSubdivisionsLightsThatBeatsDot() throws Exception {
        // 60 beats a minute with eighth-note subdivisions, so each beat plays more than one tick.
        click(R.id.btnPreset60);
        click(R.id.chipSubEighth);
        click(R.id.btnMetronomeToggle);
        // Waits up to 400 × 5 ms = 2 s of real time for the first click.
        for (int i = 0; i < 400 && CountingAudioTrack.played.isEmpty(); i++) Thread.sleep(5);
        ViewGroup dots = metronome.findViewById(R.id.layoutBeatDots);
        // the beat thread posts the dot's update after it plays the click: run the looper until it came
        for (int i = 0; i < 100 && dots.getChildAt(3).getAlpha() > 0.36f; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // The first beat's dot is fully lit while the fourth stays at the dimmed 0.35.
        assertEquals(1f, dots.getChildAt(0).getAlpha(), 0.01f);
        assertEquals(0.35f, dots.getChildAt(3).getAlpha(), 0.01f);
    }
}
