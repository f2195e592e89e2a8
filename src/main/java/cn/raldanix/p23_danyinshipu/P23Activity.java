/*
 * Runs a single-note quiz. Each round, a SubjectP23 picks a note, the staff shows it, and four
 * buttons show candidate note names. Pressing one of them compares its position with
 * getAnswerIndex, updates the streak text and swaps panels to show the result. Another button
 * starts the next round and a third plays the note. curSubjectP23 is the state all handlers share,
 * and only showNextSubject replaces it; onCreate calls that after ButterKnife.bind, so the bound
 * views exist by then.
 */
package cn.raldanix.p23_danyinshipu;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raldanix.BasePractiseActivity;
import cn.raldanix.PractiseAudioUtils;
import cn.raldanix.widget.StaffView;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

public class P23Activity extends BasePractiseActivity {

    @BindView(R.id.app23_staff)
    StaffView app23_staff;
    @BindView(R.id.app23_result_img)
    ImageView app23_result_img;
    @BindView(R.id.app23_result_1)
    TextView app23_result_1;
    @BindView(R.id.app23_btn1)
    Button app23_btn1;
    @BindView(R.id.app23_btn2)
    Button app23_btn2;
    @BindView(R.id.app23_btn3)
    Button app23_btn3;
    @BindView(R.id.app23_btn4)
    Button app23_btn4;
    @BindView(R.id.app23_linear1)
    LinearLayout app23_linear1;
    @BindView(R.id.app23_linear2)
    LinearLayout app23_linear2;
    @BindView(R.id.app23_linear4)
    LinearLayout app23_linear4;
    @BindView(R.id.app23_scroll)
    ScrollView app23_scroll;
    @BindView(R.id.app23_score)
    TextView app23_score;

    /**
     * Current round. It is set before any click can arrive, because onCreate calls
     * showNextSubject.
     */
    private SubjectP23 curSubjectP23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p23);
        ButterKnife.bind(this);
        setTopNvgBar2Title(getString(R.string.frg1_shipu_1));

        setPrefKey("23");
        app23_score.setText(getInitString());

        showNextSubject();
    }

    /**
     * Buttons 1 to 4 send indices 0 to 3, matching the order their labels were copied from
     * getAnswerArray.
     */
    @OnClick({R.id.app23_btn1, R.id.app23_btn7, R.id.app23_btn11, R.id.app23_btn2, R.id.app23_btn3, R.id.app23_btn4})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.app23_btn1:
                handleAnswer(0);
                break;
            case R.id.app23_btn2:
                handleAnswer(1);
                break;
            case R.id.app23_btn3:
                handleAnswer(2);
                break;
            case R.id.app23_btn4:
                handleAnswer(3);
                break;
            case R.id.app23_btn7:
                showNextSubject();
                break;
            case R.id.app23_btn11:
                // Playback runs only when isMediaReady() is true, and
                // setMediaReadyAfterSpecTime(1000) is called before each accepted playA.
                if (isMediaReady()) {
                    setMediaReadyAfterSpecTime(1000);
                    playA();
                }
                break;
            default:
                break;
        }
    }

    private void playA() {
        // The sleeps happen on a new thread so the UI thread is not blocked. The subject is read
        // when the thread runs, not at the click, so a round change in between plays the new note.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AutoPlayEntity playEntity = curSubjectP23.getEntity();
                try {
                    // Waits half the break time before the sound and half after it. A break time
                    // of 1000 gives 500 ms of silence on each side.
                    Thread.sleep(playEntity.getCurrentBreakTime() / 2L);
                    PractiseAudioUtils.getInstance(P23Activity.this).playSoundByRawName(playEntity.getName());
                    Thread.sleep(playEntity.getCurrentBreakTime() / 2L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void handleAnswer(int answer) {
        String result;
        if (answer == curSubjectP23.getAnswerIndex()) {
            app23_result_img.setImageResource(R.drawable.practise_correct);
            // A correct pick raises the streak and a wrong one resets it. Both helpers return the
            // text shown in app23_score.
            app23_score.setText(incConCorrectCounter());
            result = getString(R.string.com_correct) + " " + getString(R.string.com_answer_is) + curSubjectP23.getAnswerStr();
        } else {
            app23_result_img.setImageResource(R.drawable.practise_wrong);
            app23_score.setText(resetConCorrectCounter());
            result = getString(R.string.com_error) + " " + getString(R.string.com_answer_is) + curSubjectP23.getAnswerStr();
        }
        app23_result_1.setText(result);
        // Hides app23_linear1 and shows the two result panels. showNextSubject makes the reverse
        // swap.
        app23_linear1.setVisibility(View.GONE);
        app23_linear2.setVisibility(View.VISIBLE);
        app23_linear4.setVisibility(View.VISIBLE);
    }

    private void showNextSubject() {
        // A fresh subject for each round, so every press of the next button draws a new note and a
        // new set of choices.
        curSubjectP23 = new SubjectP23(this);
        app23_staff.setSubject(curSubjectP23);
        app23_btn1.setText(curSubjectP23.getAnswerArray()[0]);
        app23_btn2.setText(curSubjectP23.getAnswerArray()[1]);
        app23_btn3.setText(curSubjectP23.getAnswerArray()[2]);
        app23_btn4.setText(curSubjectP23.getAnswerArray()[3]);

        app23_linear1.setVisibility(View.VISIBLE);
        app23_linear2.setVisibility(View.GONE);
        app23_linear4.setVisibility(View.GONE);
    }
}
