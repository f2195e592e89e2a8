/*
 * Drives the rhythm screen through the shared Practise helper. The question is played, and its
 * notes are read back from the screen's sequencer. They are entered through the duration list and
 * the bar button, then submitted, and the score record under suffix 29 is checked. A second test
 * first clicks two options on the settings screen, then checks that later questions carry them.
 * After each test, closeAll tears down every screen started through start.
 */
package cn.raldanix.n1_jiezou;

import static cn.raldanix.basehelper.Practise.click;
import static cn.raldanix.basehelper.Practise.played;
import static cn.raldanix.basehelper.Practise.record;
import static cn.raldanix.basehelper.Practise.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.beldelix.PrefsUtils;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.Practise;
import cn.zhiyin.R;

import compose.NoteType;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** N1, started as the practice tab starts it: a rhythm is played, written down, judged, recorded. */
@RunWith(RobolectricTestRunner.class)
public class N1JieZouActivityTest {

    @After
    public void close() {
        // This runs after each test whether it passed or failed, so a failing test still leaves no
        // screen running into the next.
        Practise.closeAll();
    }

    private static N1JieZouActivity open() {
        // These are written before start so the screen finds them when it is built.
        PrefsUtils.put("KEY14", 4);
        PrefsUtils.put("KEY15", 4);
        PrefsUtils.put("KEY16", 96);
        return start(N1JieZouActivity.class);
    }

    private static JSONArray question(N1JieZouActivity screen) {
        // The field is read by reflection, so renaming subjectSource in the screen breaks this
        // test only at run time.
        NoteSequencer source = ReflectionHelpers.getField(screen, "subjectSource");
        // Each entry of keys is itself an array. A one-element entry is a bar line. Longer entries
        // are notes: element 0 is the pitch, element 1 the duration code, and element 5 is checked
        // for triplets in the second test.
        return source.getSequence().data.optJSONArray("keys");
    }

    /** Enters the question note by note: a duration from the list, a bar with the bar button. */
    private static void enter(N1JieZouActivity screen, JSONArray keys) throws Exception {
        RecyclerView durations = screen.findViewById(R.id.rp_recycler_interval);
        for (int i = 0; i < keys.length(); i++) {
            JSONArray key = keys.getJSONArray(i);
            if (key.length() == 1) {
                click(screen, R.id.rp_keyboard_next);
                continue;
            }
            int position = 0;
            // This walks NOTE_NAMES to the matching name. If durationName returned null or no name
            // matches, equals stays false until the index runs past the array and throws.
            while (!NoteType.NOTE_NAMES[position].equals(durationName(key.getString(1)))) {
                position++;
            }
            // Scrolling and idling first make the RecyclerView lay out a holder for that position.
            // findViewHolderForAdapterPosition gives null for items that are not attached.
            durations.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            durations.findViewHolderForAdapterPosition(position).itemView.performClick();
            // One second of simulated time lets the screen handle the chosen duration before the
            // next one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * One NoteType is reused, with its name field set to each NOTE_NAMES entry in turn. The first
     * name whose computed duration name equals the code is returned, or null if none does.
     */
    private static String durationName(String duration) {
        NoteType type = new NoteType(16);
        for (String name : NoteType.NOTE_NAMES) {
            type.name = name;
            if (type.getDurationName().equals(duration)) {
                return name;
            }
        }
        return null;
    }

    @Test
    public void aRhythmIsPlayedWrittenDownAndJudged() throws Exception {
        N1JieZouActivity screen = open();
        click(screen, R.id.rp_keyboard_play);
        // played polls up to 200 times, 25 ms apart (about five seconds), for this key's raw sound
        // in the sound pool's record.
        assertTrue(played(PianoNoteHelper.SCALE_ENTITIES[39]));

        enter(screen, question(screen));
        click(screen, R.id.rp_submit);
        // record gives total/correct, so 1/1 means one answer and it was right.
        assertEquals("1/1", record("29"));

        click(screen, R.id.rp_keyboard_next_subject);
        click(screen, R.id.rp_submit);
        // The next question is submitted with nothing entered. This adds an answer but no right
        // one, giving 2/1.
        assertEquals("2/1", record("29"));
    }

    /** Sound off writes the rhythm on a1, and triplets allowed show up in the questions. */
    @Test
    public void theSettingsReachTheNextRhythm() throws Exception {
        N1SettingActivity settings = start(N1SettingActivity.class);
        // The options are clicked on their own screen before the exercise starts, so it reads them
        // when it is built.
        click(settings, R.id.aps_high_radio22);
        click(settings, R.id.aps_high_radio31);
        N1JieZouActivity screen = open();
        boolean triplet = false;
        // Up to 20 questions are tried, stopping at the first that holds a triplet. If no triplet
        // appears in 20, the final assertion fails.
        for (int q = 0; q < 20 && !triplet; q++) {
            click(screen, R.id.rp_keyboard_next_subject);
            JSONArray keys = question(screen);
            for (int i = 0; i < keys.length(); i++) {
                JSONArray key = keys.getJSONArray(i);
                if (key.length() > 1) {
                    // Every note, not bar lines, must have a/4 as its pitch.
                    assertEquals("a/4", key.getString(0));
                    triplet |= key.getString(5).equals("3");
                }
            }
        }
        assertTrue(triplet);
    }
}
