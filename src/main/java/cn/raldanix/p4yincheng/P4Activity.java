/*
 * Runs a four-choice drill that asks which key a major key moves to after a shift. Each round a
 * SubjectP4 supplies the major key, the shift and four candidate keys, which go into two labels
 * and four buttons. A click on one of the four buttons becomes a slot index 0–3 and is checked
 * against the subject's answer index. The choice area then hides while the verdict, image and new
 * score text show, and the next button builds a fresh subject and restores the choice area.
 * ButterKnife binds the views and clicks, so bind must run after setContentView and before any
 * view is touched.
 */
package cn.raldanix.p4yincheng;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raldanix.BasePractiseActivity;
import cn.zhiyin.R;

public class P4Activity extends BasePractiseActivity {
    @BindView(R.id.app4_linear1)
    LinearLayout app4_linear1;
    @BindView(R.id.app4_linear2)
    LinearLayout app4_linear2;
    @BindView(R.id.app4_linear3)
    LinearLayout app4_linear3;

    @BindView(R.id.app4_major)
    TextView app4_major;
    @BindView(R.id.app4_shift)
    TextView app4_shift;

    @BindView(R.id.app4_result)
    TextView app4_result;
    @BindView(R.id.app4_btn1)
    Button app4_btn1;
    @BindView(R.id.app4_btn2)
    Button app4_btn2;
    @BindView(R.id.app4_btn3)
    Button app4_btn3;
    @BindView(R.id.app4_btn4)
    Button app4_btn4;
    @BindView(R.id.app4_result_img)
    ImageView app4_result_img;
    @BindView(R.id.app4_score)
    TextView app4_score;

    /**
     * Replaced on every showNextSubject. handleAnswer reads it, so a subject must exist before any
     * answer click, and onCreate ensures this by calling showNextSubject last.
     */
    private SubjectP4 curSubjectP4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p4);
        ButterKnife.bind(this);

        setTopNvgBar2Title(getString(R.string.frg1_yincheng_4));
        setPrefKey("4");

        app4_score.setText(getInitString());

        showNextSubject();
    }

    @OnClick({R.id.app4_btn1, R.id.app4_btn2, R.id.app4_btn3, R.id.app4_btn4, R.id.app4_btn7})
    public void handleOnClick(View v) {
        // Button order fixes the slot index: btn1 is slot 0 through btn4 as slot 3, the same order
        // showNextSubject uses to label them from the answer array.
        switch (v.getId()) {
            case R.id.app4_btn1:
                handleAnswer(0);
                break;
            case R.id.app4_btn2:
                handleAnswer(1);
                break;
            case R.id.app4_btn3:
                handleAnswer(2);
                break;
            case R.id.app4_btn4:
                handleAnswer(3);
                break;
            case R.id.app4_btn7:
                showNextSubject();
                break;
        }
    }

    private void handleAnswer(int answer) {
        app4_linear1.setVisibility(View.GONE);
        app4_linear2.setVisibility(View.VISIBLE);
        app4_linear3.setVisibility(View.VISIBLE);

        // Both branches end the message with the correct key, so a wrong guess still reveals the
        // right answer.
        String temp;
        if (answer == curSubjectP4.getAnswerIndex()) {
            app4_result_img.setImageResource(R.drawable.practise_correct);
            // The text returned by the counter call replaces the score label directly. A wrong
            // answer uses the text from resetConCorrectCounter instead.
            app4_score.setText(incConCorrectCounter());

            temp = getString(R.string.com_correct_1) + " " + getString(R.string.com_answer_is) + " " + curSubjectP4.getAnswerStr();
            app4_result.setText(temp);
        } else {
            app4_result_img.setImageResource(R.drawable.practise_wrong);
            app4_score.setText(resetConCorrectCounter());

            temp = getString(R.string.com_error_1) + " " + getString(R.string.com_answer_is) + " " + curSubjectP4.getAnswerStr();
            app4_result.setText(temp);
        }
    }

    private void showNextSubject() {
        // A new subject is built per round rather than reused, so answer index and button labels
        // always come from the same instance.
        curSubjectP4 = new SubjectP4(this);
        app4_major.setText(curSubjectP4.getMajorStr());
        app4_shift.setText(curSubjectP4.getShiftStr());
        app4_btn1.setText(curSubjectP4.getAnswerArray()[0]);
        app4_btn2.setText(curSubjectP4.getAnswerArray()[1]);
        app4_btn3.setText(curSubjectP4.getAnswerArray()[2]);
        app4_btn4.setText(curSubjectP4.getAnswerArray()[3]);

        // Restoring linear1 and hiding linear2 and linear3 undoes exactly what handleAnswer
        // switched.
        app4_linear1.setVisibility(View.VISIBLE);
        app4_linear2.setVisibility(View.GONE);
        app4_linear3.setVisibility(View.GONE);
    }


}
