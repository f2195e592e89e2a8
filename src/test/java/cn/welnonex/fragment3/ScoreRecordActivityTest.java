/*
 * Answers four questions of the P4 exercise, opens P18Activity and N3XuanLvActivity and resets
 * their scores, then checks that ScoreRecordActivity lists one row for each of the three
 * exercises. It finishes by clearing the record through the title bar's confirmation dialog.
 */
package cn.welnonex.fragment3;

import static cn.raldanix.basehelper.Practise.click;
import static cn.raldanix.basehelper.Practise.scores;
import static cn.raldanix.basehelper.Practise.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.raldanix.n3_xuanlv.N3XuanLvActivity;
import cn.raldanix.p18_genchang.P18Activity;
import cn.raldanix.p4_yincheng.MajorQuiz;
import cn.raldanix.p4_yincheng.P4Activity;
import cn.raldanix.basehelper.Practise;
import cn.welnonex.simpletuner.PhoneMicrophone;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The practice record lists each exercise answered, and clears them all. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneMicrophone.class)
public class ScoreRecordActivityTest {

    @After
    public void close() {
        // Practise.closeAll ends the activities that start opened, so none of them lives on into
        // the next test.
        Practise.closeAll();
    }

    @Test
    public void listsThePracticeScoresAndClearsThem() {
        P4Activity exercise = start(P4Activity.class);
        for (int i = 0; i < 4; i++) {
            MajorQuiz question = ReflectionHelpers.getField(exercise, "quiz");
            // Only the first question is answered right. The other three take the next button
            // after the right one (index 3 wraps to 0), so one right out of four gives the 25%
            // checked below.
            int answer = i == 0 ? question.getAnswerIndex() : (question.getAnswerIndex() + 1) % 4;
            // The answer buttons are app4_btn1 to app4_btn4, looked up by name from the zero-based
            // answer index.
            click(exercise, ReflectionHelpers.getStaticField(R.id.class, "app4_btn" + (answer + 1)));
            // app4_btn7 is pressed after each answer and before the quiz field is read for the
            // next question.
            click(exercise, R.id.app4_btn7);
        }
        // P18 and N3, both sung, each keep their own row.
        ReflectionHelpers.callInstanceMethod(start(P18Activity.class), "resetScore");
        ReflectionHelpers.callInstanceMethod(start(N3XuanLvActivity.class), "resetScore");

        ScoreRecordActivity screen = start(ScoreRecordActivity.class);
        RecyclerView list = screen.findViewById(R.id.asr_recycler);
        // The rows follow the titles array order: the P4 exercise first, then P18, then N3.
        assertEquals(3, list.getChildCount());
        int[] titles = {R.string.frg1_yincheng_4, R.string.frg1_shichang_1, R.string.frg1_shichang_3};
        for (int i = 0; i < 3; i++) {
            assertEquals(screen.getString(titles[i]), ((TextView) list.getChildAt(i).findViewById(R.id.ais_tv1)).getText().toString());
        }
        assertEquals(screen.getString(R.string.activity_score_accuracy) + "25%",
                ((TextView) list.getChildAt(0).findViewById(R.id.ais_tv4)).getText().toString());

        // The right-hand title bar button asks for confirmation, and the positive button confirms.
        click(screen, R.id.tnb_right);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The clearing runs through the main looper, so it is idled before the list and the score
        // store are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
        assertEquals(0, scores().getAll().size());
    }
}
