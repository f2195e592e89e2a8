/*
 * Tests the melody-singing screen. Preferences store four notes at speed 120, the melody is
 * played, and each of its keys must sound. A background thread then feeds the shadowed microphone
 * the frequency of whichever note the screen is on. Sung in tune, the record under suffix 31
 * reaches 1/1 and the screen's singing thread ends. After the alert button, sung a semitone sharp,
 * it reaches 2/1 and the session reports no score change.
 */
package cn.raldanix.n3_xuanlv;

import static cn.raldanix.basehelper.Practise.await;
import static cn.raldanix.basehelper.Practise.click;
import static cn.raldanix.basehelper.Practise.played;
import static cn.raldanix.basehelper.Practise.prefs;
import static cn.raldanix.basehelper.Practise.record;
import static cn.raldanix.basehelper.Practise.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.Practise;
import cn.welnonex.simpletuner.PhoneMicrophone;
import cn.raldanix.p14_common.NoteCell;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** N3, started as the practice tab starts it: a melody is shown and played, then sung right or not. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneMicrophone.class)
public class N3XuanLvActivityTest {

    @After
    public void close() {
        Practise.closeAll();
    }

    /** Sings the melody, each note on its step, shifted by the given semitones; waits for the verdict. */
    private static void sing(N3XuanLvActivity screen, int shift) throws Exception {
        // The melody is read once from the screen's session, before singing starts, so the thread
        // sings the same notes the screen judges.
        List<NoteCell> melody = ((SingSessionBuilder) ReflectionHelpers.getField(screen, "practise")).getKeys();
        Thread singer = new Thread(() -> {
            while (!Thread.interrupted()) {
                // noteIndex may step past the last note as the melody ends, so it is clamped to
                // the last index to keep melody.get in range.
                int step = Math.min((int) ReflectionHelpers.getField(screen, "noteIndex"), melody.size() - 1);
                // The note's position in SCALE_ENTITIES indexes FREQUENCIES. A note missing from
                // that array gives -1 and an out-of-bounds error on this thread.
                int key = Arrays.asList(PianoNoteHelper.SCALE_ENTITIES).indexOf(melody.get(step).getEntity());
                // The loop does not sleep. It rewrites the frequency over and over, so each
                // microphone read sees the pitch of the current step.
                PhoneMicrophone.frequency = PianoNoteHelper.FREQUENCIES[key] * Math.pow(2, shift / 12.0);
            }
        });
        singer.start();
        click(screen, R.id.p18_btn_sing);
        // Two more simulated seconds, on top of the three inside click, let the screen's timed
        // steps through the melody run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(await(() -> screen.findViewById(R.id.rp_result_panel).getVisibility() == View.VISIBLE));
        // The thread is stopped only after the verdict, so the microphone hears the melody until
        // judging ends.
        singer.interrupt();
    }

    @Test
    public void theMelodySungInTuneIsRightAndASemitoneOffWrong() throws Exception {
        // These are stored before start so the screen builds its melody from them.
        prefs().edit().putInt("VALUE_DIFF_SING_COUNT", 4).putInt("VALUE_DIFF_SING_SPEED", 120).commit();
        N3XuanLvActivity screen = start(N3XuanLvActivity.class);
        List<NoteCell> melody = ((SingSessionBuilder) ReflectionHelpers.getField(screen, "practise")).getKeys();
        click(screen, R.id.n3_play_subject);
        AutoPlayEntity[] notes = melody.stream().map(NoteCell::getEntity).toArray(AutoPlayEntity[]::new);
        assertTrue(played(notes));

        sing(screen, 0);
        assertEquals("1/1", record("31"));
        // The microphone is let go once the melody is sung.
        Thread microphone = ReflectionHelpers.getField(screen, "singThread");
        assertTrue(await(() -> !microphone.isAlive()));

        click(screen, R.id.p18_btn_alert);
        sing(screen, 1);
        assertEquals("2/1", record("31"));
        assertFalse(((SingSessionBuilder) ReflectionHelpers.getField(screen, "practise")).isScoreChanged());
    }
}
