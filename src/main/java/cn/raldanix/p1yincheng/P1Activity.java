/*
 * Runs a practice screen around a SubjectP1: it plays the subject's start note followed by the
 * note from getEntityALast, the note from getEntityBLast, or both pairs, and takes one of three
 * answers. Buttons 1 to 3 submit 1, -1 and 0 against getAnswer, buttons 4 to 6 play on background
 * threads, and button 7 builds a new subject. Layout linear1 shows while a question is open; after
 * an answer, linear2 (correct) or linear3 (wrong) shows along with linear4.
 */
package cn.raldanix.p1yincheng;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raldanix.BasePractiseActivity;
import cn.raldanix.PractiseAudioUtils;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

public class P1Activity extends BasePractiseActivity {
    @BindView(R.id.app1_linear1)
    LinearLayout app1_linear1;
    @BindView(R.id.app1_linear2)
    LinearLayout app1_linear2;
    @BindView(R.id.app1_linear3)
    LinearLayout app1_linear3;
    @BindView(R.id.app1_linear4)
    LinearLayout app1_linear4;

    @BindView(R.id.app1_score)
    TextView app1_score;

    private SubjectP1 curSubjectP1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p1);
        ButterKnife.bind(this);
        setTopNvgBar2Title(getString(R.string.frg1_yincheng_1));
        setPrefKey("1");
        app1_score.setText(getInitString());

        // setContentView and bind must come before any use of the bound views. showNextSubject
        // comes last because it toggles them and creates the first subject that the play buttons
        // read.
        showNextSubject();
    }

    @OnClick({R.id.app1_btn1, R.id.app1_btn2, R.id.app1_btn3, R.id.app1_btn4, R.id.app1_btn5, R.id.app1_btn6, R.id.app1_btn7})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.app1_btn1:
                handleAnswer(1);
                break;
            case R.id.app1_btn2:
                handleAnswer(-1);
                break;
            case R.id.app1_btn3:
                handleAnswer(0);
                break;
            case R.id.app1_btn4:
                // Playback starts only while isMediaReady is true; setMediaReadyAfterSpecTime gets
                // 1500 for a single pair and 3000 for both pairs.
                if (isMediaReady()) {
                    setMediaReadyAfterSpecTime(1500);
                    playA();
                }
                break;
            case R.id.app1_btn5:
                if (isMediaReady()) {
                    setMediaReadyAfterSpecTime(3000);
                    playAB();
                }
                break;
            case R.id.app1_btn6:
                if (isMediaReady()) {
                    setMediaReadyAfterSpecTime(1500);
                    playB();
                }
                break;
            case R.id.app1_btn7:
                showNextSubject();
                break;
        }
    }

    /**
     * Runs off the UI thread because it sleeps: half the start note's break time, then the start
     * note, then the other half, and the same again around A's note. It reads curSubjectP1 when
     * the thread runs, so a subject swapped in meanwhile is the one heard.
     */
    private void playA() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AutoPlayEntity playEntity1 = curSubjectP1.getEntityStart();
                AutoPlayEntity playEntityA = curSubjectP1.getEntityALast();
                try {
                    Thread.sleep(playEntity1.getCurrentBreakTime() / 2);
                    PractiseAudioUtils.getInstance(P1Activity.this).playSoundByRawName(playEntity1.getName());
                    Thread.sleep(playEntity1.getCurrentBreakTime() / 2);
                    Thread.sleep(playEntityA.getCurrentBreakTime() / 2);
                    PractiseAudioUtils.getInstance(P1Activity.this).playSoundByRawName(playEntityA.getName());
                    Thread.sleep(playEntityA.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void playB() {
        playB(curSubjectP1);
    }

    /**
     * Takes the subject as a parameter so playAB can play B from the same subject it started with.
     */
    private void playB(final SubjectP1 subject) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AutoPlayEntity playEntity1 = subject.getEntityStart();
                AutoPlayEntity playEntityB = subject.getEntityBLast();
                try {
                    Thread.sleep(playEntity1.getCurrentBreakTime() / 2);
                    PractiseAudioUtils.getInstance(P1Activity.this).playSoundByRawName(playEntity1.getName());
                    Thread.sleep(playEntity1.getCurrentBreakTime() / 2);
                    Thread.sleep(playEntityB.getCurrentBreakTime() / 2);
                    PractiseAudioUtils.getInstance(P1Activity.this).playSoundByRawName(playEntityB.getName());
                    Thread.sleep(playEntityB.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void playAB() {
        // Captured here so B comes from the subject that was current at the click, even if
        // showNextSubject replaces curSubjectP1 during the wait.
        final SubjectP1 subject = curSubjectP1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // playA only starts its own thread and returns, so B begins about 1000 ms after A
                // starts, not after A finishes.
                playA();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                playB(subject);
            }
        }).start();
    }

    private void handleAnswer(int answer) {
        app1_linear1.setVisibility(View.GONE);
        // Buttons pass 1, -1 or 0. A match sets the score text from incConCorrectCounter; a miss
        // sets it from resetConCorrectCounter.
        if (answer == curSubjectP1.getAnswer()) {
            app1_score.setText(incConCorrectCounter());
            app1_linear2.setVisibility(View.VISIBLE);
        } else {
            app1_score.setText(resetConCorrectCounter());
            app1_linear3.setVisibility(View.VISIBLE);
        }
        app1_linear4.setVisibility(View.VISIBLE);
    }

    /**
     * Each call makes a fresh SubjectP1 and restores the question layout, hiding all three result
     * layouts.
     */
    private void showNextSubject() {
        curSubjectP1 = new SubjectP1(this);
        app1_linear1.setVisibility(View.VISIBLE);
        app1_linear2.setVisibility(View.GONE);
        app1_linear3.setVisibility(View.GONE);
        app1_linear4.setVisibility(View.GONE);
    }

}
