/*
 * Robolectric tests for the P1 to P5 interval screens. Each test starts a screen, reads its
 * current question by reflection, presses play and checks that the question's keys sounded. It
 * then presses the answer button worked out from the question's own fields, which the screen
 * judges and adds to that exercise's record. After the next button, it reads the new question and
 * presses a button chosen to be wrong, so every record ends at two judged, one right. P4 also
 * builds many fresh quizzes directly to check how options are spread, and P5 answers through list
 * dialogs opened by its buttons.
 */
package cn.raldanix;

import static cn.raldanix.basehelper.Practise.id;
import static cn.raldanix.basehelper.Practise.click;
import static cn.raldanix.basehelper.Practise.played;
import static cn.raldanix.basehelper.Practise.record;
import static cn.raldanix.basehelper.Practise.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import android.app.Dialog;

import cn.raldanix.p1_yincheng.P1Activity;
import cn.raldanix.p1_yincheng.PianoKeyPicker;
import cn.raldanix.p2_yincheng.P2Activity;
import cn.raldanix.p2_yincheng.RandomNotePair;
import cn.raldanix.p3_yincheng.P3Activity;
import cn.raldanix.p3_yincheng.SoundSequenceModel;
import cn.raldanix.p4_yincheng.MajorQuiz;
import cn.raldanix.p4_yincheng.P4Activity;
import cn.raldanix.p5_yincheng.IntervalQuestion;
import cn.raldanix.p5_yincheng.P5Activity;
import cn.raldanix.basehelper.Practise;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** P1 to P5, started as the practice tab starts them: a question is played, judged, recorded. */
@RunWith(RobolectricTestRunner.class)
public class IntervalExercisesTest {

    /**
     * Closes every screen started in the test, so none is left open for the next.
     */
    @After
    public void close() {
        Practise.closeAll();
    }

    @Test
    public void p1ComparesTwoIntervals() throws Exception {
        P1Activity screen = start(P1Activity.class);
        PianoKeyPicker question = ReflectionHelpers.getField(screen, "picker");
        click(screen, R.id.app1_btn5);
        // The three keys played are the ones the question compares.
        assertTrue(played(question.getFirstKey(), question.getSecondKey(), question.getThirdKey()));

        // A result of 1 is answered by btn1, -1 by btn2, and anything else by btn3.
        int right = question.getResult() == 1 ? R.id.app1_btn1 : question.getResult() == -1 ? R.id.app1_btn2 : R.id.app1_btn3;
        click(screen, right);
        // A right answer shows linear2, while a wrong one shows linear3.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.app1_linear2).getVisibility());
        assertEquals("1/1", record("1"));

        click(screen, R.id.app1_btn7);
        question = ReflectionHelpers.getField(screen, "picker");
        // btn3 is right only when the result is 0, so it is wrong for 1 or -1, and btn1 is wrong
        // when the result is 0.
        int wrong = question.getResult() == 0 ? R.id.app1_btn1 : R.id.app1_btn3;
        click(screen, wrong);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.app1_linear3).getVisibility());
        assertEquals("2/1", record("1"));
    }


    @Test
    public void p2NamesTheIntervalOfTwoNotes() throws Exception {
        P2Activity screen = start(P2Activity.class);
        RandomNotePair question = ReflectionHelpers.getField(screen, "quiz");
        click(screen, R.id.app2_btn21);
        assertTrue(played(question.getFirstEntity(), question.getSecondEntity()));

        // The button for a distance is one past it, so a distance of 4 is answered by app2_btn5;
        // id() looks the id up by its resource name.
        click(screen, id("app2_btn" + (question.getDistance() + 1)));
        assertEquals("1/1", record("2"));
        click(screen, R.id.app2_btn18);
        question = ReflectionHelpers.getField(screen, "quiz");
        // btn1 is right only at distance 0, so btn2 is wrong there and btn1 is wrong everywhere
        // else.
        click(screen, id("app2_btn" + (question.getDistance() == 0 ? 2 : 1)));
        assertEquals("2/1", record("2"));
    }

    /** Next in the middle of an answer starts the new one at its first interval. */
    @Test
    public void p3TakesFourIntervalsOfANewQuestionAfterNext() throws Exception {
        P3Activity screen = start(P3Activity.class);
        // Enters one interval, then presses next partway through that answer.
        click(screen, R.id.app3_btn1);
        click(screen, R.id.app3_btn18);
        // Read after next, so this is the new question.
        SoundSequenceModel question = ReflectionHelpers.getField(screen, "sequenceModel");
        click(screen, R.id.app3_btn22);
        assertTrue(played(question.getEntities().toArray(new com.chengtao.pianoview.entity.AutoPlayEntity[0])));

        // Each interval's button is one past its value; four presses make a complete, right answer
        // to the new question, with no trace of the earlier entry.
        for (int interval : question.getIntervals()) {
            click(screen, id("app3_btn" + (interval + 1)));
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.app3_linear2).getVisibility());
        assertEquals("1/1", record("3"));
    }

    @Test
    public void p4FindsTheNoteAnIntervalAboveAKey() {
        P4Activity screen = start(P4Activity.class);
        MajorQuiz question = ReflectionHelpers.getField(screen, "quiz");
        // Answer index i is on button i+1; the wrong choice (i+1)%4+1 turns 0..3 into buttons 2,
        // 3, 4, 1, never i+1.
        click(screen, id("app4_btn" + (question.getAnswerIndex() + 1)));
        click(screen, R.id.app4_btn7);
        question = ReflectionHelpers.getField(screen, "quiz");
        click(screen, id("app4_btn" + ((question.getAnswerIndex() + 1) % 4 + 1)));
        assertEquals("2/1", record("4"));

        // Every note, C too, is offered as a wrong option now and then.
        boolean cOffered = false;
        // Builds up to 200 fresh quizzes and stops at the first one that offers C as an option
        // when C is not the answer; the test fails only if none of the 200 does.
        for (int i = 0; i < 200 && !cOffered; i++) {
            MajorQuiz quiz = new MajorQuiz(screen);
            cOffered = !quiz.getAnswer().equals("C") && Arrays.asList(quiz.getOptions()).contains("C");
        }
        assertTrue(cOffered);
    }

    /**
     * Presses a button that opens a list dialog, selects the index given and confirms with the
     * positive button.
     */
    private static void pick(P5Activity screen, int button, int key) {
        click(screen, button);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(key);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** P5 keeps a record of its own, apart from P2's. */
    @Test
    public void p5NamesBothNotesOfAnIntervalOnTheStaff() throws Exception {
        P5Activity screen = start(P5Activity.class);
        IntervalQuestion question = ReflectionHelpers.getField(screen, "quiz");
        click(screen, R.id.app5_btn5);
        assertTrue(played(question.getBaseEntity(), question.getTargetEntity()));

        pick(screen, R.id.app5_btn1, question.getBaseIndex());
        pick(screen, R.id.app5_btn2, question.getTargetIndex());
        // Both notes picked correctly, then submitted.
        click(screen, R.id.app5_btn3);
        assertEquals("1/1", record("5"));
        click(screen, R.id.app5_btn7);
        question = ReflectionHelpers.getField(screen, "quiz");
        // One past the right base index, and no target picked, so this answer is wrong.
        pick(screen, R.id.app5_btn1, question.getBaseIndex() + 1);
        click(screen, R.id.app5_btn3);
        assertEquals("2/1", record("5"));
        // P2's record is untouched by P5's answers.
        assertEquals("0/0", record("2"));
    }
}
