/*
 * Plays the piece from FM_ScoreTest through the ScorePlayer singleton, then checks the cursor's
 * path and the sounds sent to SoundPool. A second play checks that stop cuts a long note short.
 * The FM_Score subclass records, after each cursor step, every column drawn in a color other than
 * the score's, since that color marks the cursor.
 */
package ro.belnebex.music_score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

import cn.raldanix.PractiseAudioUtils;
import cn.welnonex.audioctrl.AudioController;
import cn.zhiyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ScorePlayerTest {

    /**
     * Polls every 5 ms of real time until done holds or the time runs out; it never fails by
     * itself, so callers assert afterwards.
     */
    private static void waitUntil(BooleanSupplier done, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
    }

    @Test
    public void playsAShortScoreToTheEndInOrderAndStopsWhenTold() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<ScoreElement> visited = new CopyOnWriteArrayList<>();
        FM_Score score = new FM_Score(context, null) {
            @Override
            public void advanceCursor() {
                super.advanceCursor();
                for (ScoreElement column : elements) {
                    if (column.getColor() != getColor()) {
                        visited.add(column);
                    }
                }
            }
        };
        score.layout(0, 0, 1080, 800);
        score.loadJson(FM_ScoreTest.piece("960"));
        List<ScoreElement> expected = new ArrayList<>();
        for (List<ElementGroup> bar : score.measures) {
            for (ElementGroup column : bar) {
                for (int i = 0; i < column.children.size(); i++) {
                    // One entry per child, because the cursor steps once per child: eight entries,
                    // with the two-note chord column listed twice.
                    expected.add(column);
                }
            }
        }

        // a fresh player over a fresh sound core, whose SoundPool's shadow lists the sounds played
        ReflectionHelpers.setStaticField(ScorePlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(AudioController.class, "instance", null);
        ReflectionHelpers.setStaticField(PractiseAudioUtils.class, "instance", null);
        ScorePlayer player = ScorePlayer.getInstance(context);
        // Reads the private SoundPool of the new PractiseAudioUtils, and from its shadow the list
        // of playbacks and the map from sound id to raw resource.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(PractiseAudioUtils.getInstance(context), "soundPool"));
        List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(pool, "playedSounds");
        SparseIntArray soundRaws = ReflectionHelpers.getField(pool, "idToRes");
        // At 960 beats a minute, the eight beats of the piece take about half a second.
        player.setScore(score, 960);
        player.setScoreEnabled(true);
        // the playing thread clears the flag first, then the cursor: wait for both
        BooleanSupplier cursorReset = () -> expected.stream().allMatch(column -> column.getColor() == score.getColor());
        player.play();
        assertTrue(player.isRunning());
        waitUntil(() -> !player.isRunning() && cursorReset.getAsBoolean(), 5000);
        assertFalse(player.isRunning());
        assertEquals(expected, visited);
        List<Integer> sounded = new ArrayList<>();
        for (ShadowSoundPool.Playback playback : played) {
            sounded.add(soundRaws.get(playback.soundId));
        }
        // c4 e4 g4 f#5, a rest, the chord g4 b4 and a rest
        assertEquals(List.of(R.raw.w40, R.raw.w42, R.raw.w44, R.raw.b52, R.raw.w44, R.raw.w46), sounded);
        for (ScoreElement column : expected) {
            assertEquals(score.getColor(), column.getColor());
        }

        // at 30 beats a minute the first note lasts two seconds: stop ends the playing in it
        visited.clear();
        player.setScore(score, 30);
        player.startPlayback();
        // played still holds the six playbacks of the first run, so a size of 7 means the first
        // note of this run has sounded.
        waitUntil(() -> !visited.isEmpty() && played.size() == 7, 2000);
        long stoppedAt = System.currentTimeMillis();
        player.stop();
        // the playing thread resets the cursor as it ends, which it does within the note
        waitUntil(() -> !player.isRunning() && cursorReset.getAsBoolean(), 2000);
        assertTrue(cursorReset.getAsBoolean());
        // The thread ends well inside the two-second note, within 500 ms of the stop.
        assertTrue(System.currentTimeMillis() - stoppedAt < 500);
        // Only the first column was reached before the stop.
        assertEquals(expected.subList(0, 1), visited);
        assertEquals(7, played.size());
    }
}
