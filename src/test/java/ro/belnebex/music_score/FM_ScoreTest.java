/*
 * Loads a small two-bar piece built with Composer into an FM_Score. It checks how many notes,
 * rests and bar lines result, the single beam over the eighths, and where each head and rest sits
 * against the staff. piece is also used by ScorePlayerTest.
 */
package ro.belnebex.music_score;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import compose.Composer;
import compose.ScoreDefaults;

@RunWith(RobolectricTestRunner.class)
public class FM_ScoreTest {
    private FM_Score score;

    @Before
    public void setUp() {
        score = new FM_Score(RuntimeEnvironment.getApplication(), null);
        // Gives the score a 1080 by 800 frame before each test loads into it.
        score.layout(0, 0, 1080, 800);
    }

    /** The composing screen's way: ScoreDefaults' pitch and value, then a rest, a bar, a chord. */
    static JSONObject piece(String tempo) {
        Composer composer = new Composer("DO", "4/4", "treble", tempo, 0);
        composer.style = ScoreDefaults.DEFAULT_STYLE;
        composer.noteType = ScoreDefaults.DEFAULT_NOTE_TYPE;
        String q = composer.noteType.getDurationName();
        // The last argument is the column: the first bar gets columns 1 to 5, and after the bar
        // SOL/4 and b/4 share column 1, forming one chord.
        composer.addKeyNote(composer.style.label, q, "up", "", "0", "", "0", "0", "1");
        composer.addKeyNote("e/4", "8", "up", "", "0", "", "0", "0", "2");
        composer.addKeyNote("g/4", "8", "up", "", "0", "", "0", "0", "3");
        composer.addKeyNote("f#/5", q, "up", "", "0", "", "0", "0", "4");
        composer.addKeyNote("R", q, "up", "", "0", "", "0", "0", "5");
        composer.addBar();
        composer.addKeyNote("SOL/4", "h", "up", "", "0", "", "0", "0", "1");
        composer.addKeyNote("b/4", "h", "up", "", "0", "", "0", "0", "1");
        composer.addKeyNote("R", "h", "up", "", "0", "", "0", "0", "2");
        return composer.getComposeJson();
    }

    @Test
    public void loadJsonPutsNotesRestsAndBarsOnTheStaffAtTheirPitches() throws Exception {
        score.loadJson(piece("96"));
        int notes = 0, rests = 0, bars = 0;
        List<Note> heads = new ArrayList<>();
        for (ScoreElement element : score.elements) {
            bars += element instanceof BarLine ? 1 : 0;
            // Only groups have children; a bar line walks an empty list.
            for (ScoreElement child : element instanceof ElementGroup ? ((ElementGroup) element).children : new ArrayList<ScoreElement>()) {
                rests += child instanceof Rest ? 1 : 0;
                notes += child instanceof Rest ? 0 : 1;
                // Rests are cast to Note and kept too, so heads holds all eight children in order,
                // with the rests at positions 4 and 7.
                heads.add((Note) child);
            }
        }
        assertEquals(6, notes);
        assertEquals(2, rests);
        assertEquals(1, bars);
        // Eight elements: five columns in the first bar, the bar line, the chord column and the
        // final rest.
        assertEquals(8, score.elements.size());
        // the 8ths share a beam; heads in stave gaps below the top line: c4 under the staff,
        // e4 on the bottom line, g4 on the second, f#5 on the top line, b4 on the middle one
        assertEquals(1, score.beams.size());
        float d = score.getDistanceBetweenStaveLines(), top = heads.get(0).offsetY;
        float[] expected = {5, 4, 3, 0, 2, 3, 2, 2};
        int[] keys = {40, 44, 47, 58, -1, 47, 51, -1};
        for (int i = 0; i < heads.size(); i++) {
            Note note = heads.get(i);
            // expected[i] counts stave gaps d below the first child's offsetY, where each child's
            // place is its offsetY plus its stem height in gaps; the rests are checked the same
            // way.
            assertEquals(top + expected[i] * d, note.offsetY + note.getStemHeight() * d, 0.01f);
            // Rests carry key -1.
            assertEquals(keys[i], note.key);
        }
        assertEquals(FM_Accidental.SHARP, heads.get(3).getAccidental());
    }
}
