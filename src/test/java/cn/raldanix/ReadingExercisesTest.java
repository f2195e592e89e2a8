/*
 * Robolectric tests for the P23 staff-reading screen and the P24 term screen. Each screen is
 * started, its question is read by reflection, one right and one wrong answer are given across a
 * next press, and the exercise's record must read two judged, one right. P24 runs four times, once
 * per level. Before each start, it stores the preferences the screen reads for its title, record
 * key and level, and checks that the prompt comes from that level's table.
 */
package cn.raldanix;

import static cn.raldanix.basehelper.Practise.id;
import cn.raldanix.basehelper.Practise;
import static cn.raldanix.basehelper.Practise.click;
import static cn.raldanix.basehelper.Practise.played;
import static cn.raldanix.basehelper.Practise.record;
import static cn.raldanix.basehelper.Practise.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.beldelix.PrefsUtils;
import cn.raldanix.basehelper.TermTables;
import cn.raldanix.p23_shipu.NoteChoiceQuestion;
import cn.raldanix.p23_shipu.P23Activity;
import cn.raldanix.p24_jihao.P24Activity;
import cn.raldanix.p24_jihao.TextChoiceQuestion;
import cn.zhiyin.R;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** P23 (a note on the staff) and P24 (music terms, four levels): named, judged and recorded. */
@RunWith(RobolectricTestRunner.class)
public class ReadingExercisesTest {

    @After
    public void closeScreens() {
        // Closes every screen after each test, so no screen carries into the next.
        Practise.closeAll();
    }


    @Test
    public void p23NamesTheNoteOnTheStaff() throws Exception {
        P23Activity screen = start(P23Activity.class);
        NoteChoiceQuestion question = ReflectionHelpers.getField(screen, "question");
        // The staff view holds the same question object as the screen, so it draws exactly what is
        // asked.
        assertSame(question, ReflectionHelpers.getField(screen.findViewById(R.id.app23_staff), "subject"));
        click(screen, R.id.app23_btn11);
        assertTrue(played(question.getEntity()));
        click(screen, id("app23_btn" + (question.getCorrectChoice() + 1)));
        click(screen, R.id.app23_btn7);
        question = ReflectionHelpers.getField(screen, "question");
        // (c+1)%4+1 gives a button other than c+1 among the four.
        click(screen, id("app23_btn" + ((question.getCorrectChoice() + 1) % 4 + 1)));
        assertEquals("2/1", record("23"));
    }

    /** Buttons 24 to 27: each level asks its own table and keeps its own record. */
    @Test
    public void p24NamesTheTermsOfEachLevel() {
        // One prompt table per level, in level order, so entry level-1 belongs to that level.
        List<List<String>> prompts = Arrays.asList(Arrays.asList(TermTables.LEVEL1_PROMPTS),
                Arrays.asList(TermTables.LEVEL2_PROMPTS), Arrays.asList(TermTables.LEVEL3_PROMPTS),
                Arrays.asList(TermTables.LEVEL4_PROMPTS));
        int[] titles = {R.string.frg1_jihao_1, R.string.frg1_jihao_2, R.string.frg1_jihao_3, R.string.frg1_jihao_4};
        for (int level = 1; level <= 4; level++) {
            // Levels 1 to 4 record under keys "24" to "27".
            String key = String.valueOf(23 + level);
            // All three keys are stored before start so that the new screen reads this level's
            // title, record key and level.
            PrefsUtils.put("KEY5_2", org.robolectric.RuntimeEnvironment.getApplication().getString(titles[level - 1]));
            PrefsUtils.put("KEY5_1", key);
            PrefsUtils.put("KEY5", level);
            P24Activity screen = start(P24Activity.class);
            TextChoiceQuestion question = ReflectionHelpers.getField(screen, "question");
            assertTrue(prompts.get(level - 1).contains(question.getPromptText()));
            // The prompt drawn is the one shown in app24_tv2.
            assertEquals(question.getPromptText(), ((TextView) screen.findViewById(R.id.app24_tv2)).getText().toString());
            click(screen, id("app24_btn" + (question.getCorrectIndex() + 1)));
            click(screen, R.id.app24_btn7);
            question = ReflectionHelpers.getField(screen, "question");
            click(screen, id("app24_btn" + ((question.getCorrectIndex() + 1) % 4 + 1)));
            // Each level's record reads two judged, one right, so no level adds to another's
            // count.
            assertEquals("2/1", record(key));
        }
    }
}
