/*
 * Robolectric tests for the P19 to P22 scale and mode screens. Each test starts a screen, reads
 * its question object by reflection, presses play and waits for the first three notes to sound. It
 * then presses the answer button one past the question's variant or mode, presses next, and
 * presses a button that cycles past the right one. After the two answers, the exercise's record
 * must read two judged, one right. P19 also builds fresh plans until it gets variant 1, then
 * checks that the descending part reuses an ascending note.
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

import cn.raldanix.p19_diaoshi.MelodyPlan;
import cn.raldanix.p19_diaoshi.P19Activity;
import cn.raldanix.p20_mindiao.MindiaoQuestion;
import cn.raldanix.p20_mindiao.P20Activity;
import cn.raldanix.p21_mindiao.MindiaoPractiseHelper;
import cn.raldanix.p21_mindiao.P21Activity;
import cn.raldanix.p22_mindiao.P22Activity;
import cn.raldanix.p22_mindiao.PractiseSession;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** P19 to P22: a scale or mode is played up and down, named, judged and recorded. */
@RunWith(RobolectricTestRunner.class)
public class ModeExercisesTest {

    /**
     * Closes all screens after each test, so the next test starts with none open.
     */
    @After
    public void closeScreens() {
        Practise.closeAll();
    }


    /** The melody's first notes have sounded (it plays in real time, half a second a note). */
    private static boolean playedStart(List<AutoPlayEntity> notes) throws InterruptedException {
        // Checks only the first three notes, so that the wait stays short; the melody must have at
        // least three.
        return played(notes.subList(0, 3).toArray(new AutoPlayEntity[0]));
    }

    /** Harmonic major keeps its minor sixth on the way down. */
    @Test
    public void p19NamesTheScale() throws Exception {
        P19Activity screen = start(P19Activity.class);
        MelodyPlan plan = ReflectionHelpers.getField(screen, "melodyPlan");
        click(screen, R.id.app19_btn11);
        assertTrue(playedStart(plan.getEntities()));
        // Variant v is answered by button v+1.
        click(screen, id("app19_btn" + (plan.getVariant() + 1)));
        click(screen, R.id.app19_btn7);
        plan = ReflectionHelpers.getField(screen, "melodyPlan");
        // (v+1)%6+1 cycles over the six buttons: v 5 gives button 1, and it never gives v+1.
        click(screen, id("app19_btn" + ((plan.getVariant() + 1) % 6 + 1)));
        assertEquals("2/1", record("19"));

        // Redraws until variant 1; there is no cap, so this relies on variant 1 being drawn at
        // some point.
        while (plan.getVariant() != 1) {
            plan = new MelodyPlan(screen);
        }
        // The entity at index 5 on the way up is the same object as the one at index 10 on the way
        // down.
        assertSame(plan.getEntities().get(5), plan.getEntities().get(10));
    }

    @Test
    public void p20NamesThePentatonicMode() throws Exception {
        P20Activity screen = start(P20Activity.class);
        MindiaoQuestion question = ReflectionHelpers.getField(screen, "question");
        click(screen, R.id.app20_btn11);
        assertTrue(playedStart(question.getEntities()));
        // Mode m is answered by button m+1; the wrong button cycles over five.
        click(screen, id("app20_btn" + (question.getMode() + 1)));
        click(screen, R.id.app20_btn7);
        question = ReflectionHelpers.getField(screen, "question");
        click(screen, id("app20_btn" + ((question.getMode() + 1) % 5 + 1)));
        assertEquals("2/1", record("20"));
    }

    @Test
    public void p21NamesTheHeptatonicScale() throws Exception {
        P21Activity screen = start(P21Activity.class);
        MindiaoPractiseHelper question = ReflectionHelpers.getField(screen, "questionHelper");
        click(screen, R.id.app21_btn11);
        assertTrue(playedStart(question.getEntities()));
        click(screen, id("app21_btn" + (question.getVariant() + 1)));
        click(screen, R.id.app21_btn7);
        question = ReflectionHelpers.getField(screen, "questionHelper");
        // The wrong button cycles over the three variants.
        click(screen, id("app21_btn" + ((question.getVariant() + 1) % 3 + 1)));
        assertEquals("2/1", record("21"));
    }

    @Test
    public void p22NamesTheChurchMode() throws Exception {
        P22Activity screen = start(P22Activity.class);
        PractiseSession question = ReflectionHelpers.getField(screen, "practise");
        click(screen, R.id.app22_btn11);
        assertTrue(playedStart(question.getEntities()));
        click(screen, id("app22_btn" + (question.getVariant() + 1)));
        // In P22, next is btn9 rather than btn7, and the wrong button cycles over seven.
        click(screen, R.id.app22_btn9);
        question = ReflectionHelpers.getField(screen, "practise");
        click(screen, id("app22_btn" + ((question.getVariant() + 1) % 7 + 1)));
        assertEquals("2/1", record("22"));
    }
}
