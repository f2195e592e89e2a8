/*
 * Runs one practice screen that plays two notes from a randomly built SubjectP2 and asks the user
 * to pick the distance between them, 0 to 12, from thirteen buttons. onCreate binds the views,
 * sets the score line and creates the first question. The play buttons start a background thread
 * that reads the current question and plays its two sounds either one after the other or together.
 * An answer button switches from the question panel to the result panel, updates the score line
 * through the base class counter calls and names both notes. The next-question button builds a
 * fresh SubjectP2 and restores the question panel; curSubjectP2 is the only state these paths
 * share.
 */
package cn.raldanix.p2yincheng;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raldanix.BasePractiseActivity;
import cn.raldanix.PKMap;
import cn.raldanix.PractiseAudioUtils;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

public class P2Activity extends BasePractiseActivity {
    @BindView(R.id.app2_linear1)
    RelativeLayout app2_linear1;
    @BindView(R.id.app2_linear2)
    LinearLayout app2_linear2;
    @BindView(R.id.app2_linear3)
    LinearLayout app2_linear3;
    @BindView(R.id.app2_result)
    TextView app2_result;
    @BindView(R.id.app2_score)
    TextView app2_score;
    @BindView(R.id.app2_first_sound)
    TextView app2_first_sound;
    @BindView(R.id.app2_second_sound)
    TextView app2_second_sound;
    @BindView(R.id.app2_result_img)
    ImageView app2_result_img;

    /**
     * Replaced by each showNextSubject call and read by handleAnswer and by playMusic's worker
     * thread; it is non-null only once onCreate has run showNextSubject, so every click handler
     * depends on that.
     */
    private SubjectP2 curSubjectP2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p2);
        // Must run after setContentView and before any bound field is touched; the score line and
        // showNextSubject below both write to views that stay null until this binding happens.
        ButterKnife.bind(this);
        setTopNvgBar2Title(getString(R.string.frg1_yincheng_2));
        setPrefKey("2");
        app2_score.setText(getInitString());
        showNextSubject();
    }

    @OnClick({R.id.app2_btn1, R.id.app2_btn2, R.id.app2_btn3,
            R.id.app2_btn4, R.id.app2_btn5, R.id.app2_btn6,
            R.id.app2_btn7, R.id.app2_btn8, R.id.app2_btn9,
            R.id.app2_btn10, R.id.app2_btn11, R.id.app2_btn12, R.id.app2_btn13,
            R.id.app2_btn18, R.id.app2_btn21, R.id.app2_btn22, R.id.app2_btn23})
    public void handleOnClick(View view) {
        // Buttons 1 to 13 map to answers 0 to 12, the same range SubjectP2 produces for the
        // distance between its two notes; for example app2_btn5 submits 4.
        switch (view.getId()) {
            case R.id.app2_btn1: {
                handleAnswer(0);
                break;
            }
            case R.id.app2_btn2: {
                handleAnswer(1);
                break;
            }
            case R.id.app2_btn3: {
                handleAnswer(2);
                break;
            }
            case R.id.app2_btn4: {
                handleAnswer(3);
                break;
            }
            case R.id.app2_btn5: {
                handleAnswer(4);
                break;
            }
            case R.id.app2_btn6: {
                handleAnswer(5);
                break;
            }
            case R.id.app2_btn7: {
                handleAnswer(6);
                break;
            }
            case R.id.app2_btn8: {
                handleAnswer(7);
                break;
            }
            case R.id.app2_btn9: {
                handleAnswer(8);
                break;
            }
            case R.id.app2_btn10: {
                handleAnswer(9);
                break;
            }
            case R.id.app2_btn11: {
                handleAnswer(10);
                break;
            }
            case R.id.app2_btn12: {
                handleAnswer(11);
                break;
            }
            case R.id.app2_btn13: {
                handleAnswer(12);
                break;
            }
            case R.id.app2_btn18: {
                showNextSubject();
                break;
            }
            case R.id.app2_btn21: {
                // Playback starts only when isMediaReady() returns true;
                // setMediaReadyAfterSpecTime is called first with 1500 for this sequential mode,
                // against 1000 for the simultaneous mode under app2_btn23.
                if (isMediaReady()) {
                    setMediaReadyAfterSpecTime(1500);
                    playMusic(0);
                }
                break;
            }
            // Same sequential playback and same 1500 value as app2_btn21.
            case R.id.app2_btn22: {
                if (isMediaReady()) {
                    setMediaReadyAfterSpecTime(1500);
                    playMusic(0);
                }
                break;
            }
            case R.id.app2_btn23: {
                if (isMediaReady()) {
                    setMediaReadyAfterSpecTime(1000);
                    playMusic(1);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Type 0 centres each note in half of its own break time: with break times of 1000 and 800 ms
     * the first sound starts at 500 ms, the second at 1000 + 400 = 1400 ms, and the thread ends at
     * 1800 ms. Type 1 plays both sounds back to back after half the first break time, so they
     * sound together. Any other type does nothing. The sleeps run on a new thread each call, so
     * the UI thread is not held up.
     */
    private void playMusic(int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                    // curSubjectP2 is read when the thread runs, not when the button was pressed,
                    // so a question replaced in between plays its new notes.
                    AutoPlayEntity playEntity1 = curSubjectP2.getEntityStart();
                    AutoPlayEntity playEntityA = curSubjectP2.getEntityALast();
                    try {
                        switch (type) {
                            case 0: {
                                Thread.sleep(playEntity1.getCurrentBreakTime() / 2L);
                                PractiseAudioUtils.getInstance(P2Activity.this).playSoundByRawName(playEntity1.getName());
                                Thread.sleep(playEntity1.getCurrentBreakTime() / 2L);
                                Thread.sleep(playEntityA.getCurrentBreakTime() / 2L);
                                PractiseAudioUtils.getInstance(P2Activity.this).playSoundByRawName(playEntityA.getName());
                                Thread.sleep(playEntityA.getCurrentBreakTime() / 2L);
                                break;
                            }
                            case 1: {
                                Thread.sleep(playEntity1.getCurrentBreakTime() / 2L);
                                PractiseAudioUtils.getInstance(P2Activity.this).playSoundByRawName(playEntity1.getName());
                                PractiseAudioUtils.getInstance(P2Activity.this).playSoundByRawName(playEntityA.getName());
                                Thread.sleep(playEntity1.getCurrentBreakTime() / 2L);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt skips whatever sounds and sleeps remain in the sequence,
                        // and the thread then ends.
                        e.printStackTrace();
                    }
            }
        }).start();
    }


    private void handleAnswer(int answer) {
        // Hides the question panel and shows the result panel; showNextSubject reverses both.
        app2_linear1.setVisibility(View.GONE);
        app2_linear2.setVisibility(View.VISIBLE);
        if (answer == curSubjectP2.getAnswer()) {
            app2_result_img.setImageResource(R.drawable.practise_correct);
            // Both branches set the score line from the string the base class counter call
            // returns, so the displayed text always reflects the counter after this answer.
            app2_score.setText(incConCorrectCounter());
            app2_result.setText(getString(R.string.com_correct_1));
        } else {
            app2_result_img.setImageResource(R.drawable.practise_wrong);
            app2_score.setText(resetConCorrectCounter());
            app2_result.setText(getString(R.string.com_error_1));
        }
        AutoPlayEntity playEntity1 = curSubjectP2.getEntityStart();
        AutoPlayEntity playEntityA = curSubjectP2.getEntityALast();
        // Both note names are shown whatever the answer, taken from the same entities the question
        // was built and played with.
        String result1 = getString(R.string.com_first_sound) + PKMap.getPianoTypeString(this, playEntity1);
        app2_first_sound.setText(result1);
        String result2 = getString(R.string.com_second_sound) + PKMap.getPianoTypeString(this, playEntityA);
        app2_second_sound.setText(result2);
        app2_linear3.setVisibility(View.VISIBLE);
    }

    private void showNextSubject() {
        // Constructing a SubjectP2 draws a fresh random pair; the previous subject is dropped, and
        // any playback thread already holding its entities keeps using them.
        curSubjectP2 = new SubjectP2(this);
        app2_linear1.setVisibility(View.VISIBLE);
        app2_linear2.setVisibility(View.GONE);
        app2_linear3.setVisibility(View.GONE);
    }

}
