/*
 * Robolectric tests that drive the P14, P15 and P17 dictation screens the way a user would. Each
 * test sets the stored preferences the screen reads, starts it with Practise.start and reads its
 * private note lists by reflection. It then presses play and checks that the first notes sounded,
 * writes notes into the grid through the write helper and submits with vnp_btn13. Finally it reads
 * the exercise's record string: the asserts show the first number counting judged answers and the
 * second counting correct ones. The piano range is set before each test, and every screen is
 * closed after it.
 */
package cn.raldanix;

import cn.raldanix.basehelper.Practise;
import static cn.raldanix.basehelper.Practise.click;
import static cn.raldanix.basehelper.Practise.played;
import static cn.raldanix.basehelper.Practise.record;
import static cn.raldanix.basehelper.Practise.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.beldelix.PrefsUtils;
import cn.raldanix.p14_common.NoteCell;
import cn.raldanix.p14_tingxie.P14Activity;
import cn.raldanix.p15_tingxie.P15Activity;
import cn.raldanix.p17_tingxie.P17Activity;
import cn.zhiyin.MyApplication;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** P14, P15 and P17: notes are played, written with the note panel, judged and recorded. */
@RunWith(RobolectricTestRunner.class)
public class DictationExercisesTest {

    /**
     * Runs after each test so that screens started in one test are not still open in the next.
     */
    @After
    public void closeScreens() {
        Practise.closeAll();
    }
    /**
     * Maps a degree of 1 to 7 onto its note-panel button, so degree 3 presses vnp_btn3; index 0
     * only pads the array so getNodeValue() can index it directly.
     */
    private static final int[] DEGREES = {0, R.id.vnp_btn1, R.id.vnp_btn2, R.id.vnp_btn3, R.id.vnp_btn4,
            R.id.vnp_btn5, R.id.vnp_btn6, R.id.vnp_btn7};

    /** A range the panel's octave dots reach (two octaves round middle C). */
    @Before
    public void range() {
        // Runs before each test, so every screen in this class builds its questions with this low
        // and high set.
        MyApplication.setPianoLow(27);
        MyApplication.setPianoHigh(62);
    }

    /** Selects a cell and writes a note into it: octave dots, sharp, then its degree. */
    private static void write(Activity screen, RecyclerView grid, int cell, NoteCell note) {
        // Lets pending main-looper work run first so the grid has laid out its rows; without this,
        // findViewHolderForAdapterPosition could return null for the cell.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        // The sign of the dot count picks the button and its size the number of presses: +2
        // presses vnp_btn11 twice, -1 presses vnp_btn12 once, and 0 presses neither.
        for (int d = 0; d < Math.abs(note.getDotCount()); d++) {
            screen.findViewById(note.getDotCount() > 0 ? R.id.vnp_btn11 : R.id.vnp_btn12).performClick();
        }
        // Only a direction of 1 presses the sharp button, and it is pressed before the degree, as
        // the panel expects.
        if (note.getDirection() == 1) {
            screen.findViewById(R.id.vnp_btn10).performClick();
        }
        // The degree goes in last, after the dots and sharp that change it.
        screen.findViewById(DEGREES[note.getNodeValue()]).performClick();
    }

    /**
     * Turns the notes into their playable entities in order, as the played check takes them.
     */
    private static AutoPlayEntity[] entities(List<NoteCell> notes) {
        return notes.stream().map(NoteCell::getEntity).toArray(AutoPlayEntity[]::new);
    }

    /** Nothing opens P14; started by intent, it asks a built-in song. */
    @Test
    public void p14WritesASongGivenItsFirstNote() throws Exception {
        // The first answer is wrong on purpose; the second answer writes every cell but the first,
        // which the song already gives.
        P14Activity screen = start(P14Activity.class);
        List<NoteCell> song = ReflectionHelpers.getField(screen, "correctNotes");
        AutoPlayEntity first = song.get(0).getEntity();
        RecyclerView grid = screen.findViewById(R.id.app14_recycler1);
        click(screen, R.id.app14_btn5);
        assertTrue(played(entities(song.subList(0, 3))));

        // Writes the note from the middle of the song (index 7 of a 14-note song) into cell 0; the
        // check after it shows that writing into the grid does not replace the song's own first
        // entity.
        write(screen, grid, 0, song.get(song.size() / 2));
        assertSame(first, song.get(0).getEntity());
        click(screen, R.id.vnp_btn13);
        // One answer judged and none correct.
        assertEquals("1/0", record("14"));

        click(screen, R.id.app14_btn3);
        // Reread after next, because the screen holds a new song in this field.
        song = ReflectionHelpers.getField(screen, "correctNotes");
        for (int i = 1; i < song.size(); i++) {
            write(screen, grid, i, song.get(i));
        }
        click(screen, R.id.vnp_btn13);
        // Two answers judged, one of them correct.
        assertEquals("2/1", record("14"));
    }

    /** Button 16 hides the first note; button 15 after it shows it again, as a copy. */
    @Test
    public void p15WritesSixNotesWithOrWithoutTheFirst() throws Exception {
        // Both keys are stored before start so that the new screen reads them; with "16", the
        // first answer cell starts pending (hidden).
        PrefsUtils.put("KEY4_1", "16");
        PrefsUtils.put("KEY4", "hide0");
        P15Activity hidden = start(P15Activity.class);
        assertTrue(((List<NoteCell>) ReflectionHelpers.getField(hidden, "answers")).get(0).isPending());

        // Only KEY4_1 changes; with "15", the first answer cell is not pending.
        PrefsUtils.put("KEY4_1", "15");
        P15Activity screen = start(P15Activity.class);
        List<NoteCell> questions = ReflectionHelpers.getField(screen, "questions");
        assertFalse(((List<NoteCell>) ReflectionHelpers.getField(screen, "answers")).get(0).isPending());
        click(screen, R.id.app15_btn5);
        assertTrue(played(entities(questions.subList(0, 3))));
        RecyclerView grid = screen.findViewById(R.id.app15_recycler1);
        AutoPlayEntity first = questions.get(0).getEntity();
        NoteCell other = new NoteCell(null, 0, 0);
        // Picks a different degree in 1..7: 7 becomes 1 and 3 becomes 4, so this answer is always
        // wrong.
        other.setNodeValue(questions.get(0).getNodeValue() % 7 + 1);
        write(screen, grid, 0, other);
        // Writing into cell 0 leaves the question's entity as it was, because the answer shown
        // there is a copy.
        assertSame(first, questions.get(0).getEntity());
        // Submits the wrong answer; the record is checked only after the second answer.
        click(screen, R.id.vnp_btn13);

        click(screen, R.id.app15_btn3);
        questions = ReflectionHelpers.getField(screen, "questions");
        // Starts at 1, since cell 0 already shows the first note.
        for (int i = 1; i < questions.size(); i++) {
            write(screen, grid, i, questions.get(i));
        }
        click(screen, R.id.vnp_btn13);
        assertEquals("2/1", record("15"));
    }

    @Test
    public void p17WritesOneNote() throws Exception {
        PrefsUtils.put("KEY4_1", "17");
        // P17 uses P15's layout ids for play, grid and next.
        P17Activity screen = start(P17Activity.class);
        List<NoteCell> questions = ReflectionHelpers.getField(screen, "questions");
        click(screen, R.id.app15_btn5);
        assertTrue(played(entities(questions)));
        write(screen, screen.findViewById(R.id.app15_recycler1), 0, questions.get(0));
        // The single note was written correctly, so this counts as right.
        click(screen, R.id.vnp_btn13);
        click(screen, R.id.app15_btn3);
        // A submit on the new question with nothing written counts as wrong, which gives two
        // judged and one correct.
        click(screen, R.id.vnp_btn13);
        assertEquals("2/1", record("17"));
    }
}
