/*
 * Runs a two-note recognition drill. Each round a SubjectP5 is drawn on a staff view, and the user
 * picks a first and second note from a list dialog, may hear the first, the second or both, and
 * then submits. Dialog picks are stored as list positions in answer1 and answer2 and compared with
 * the subject's two answers. The verdict, image, score text and the actual notes then show while
 * the picking area hides. Playback runs on short-lived background threads that sleep around each
 * sound, and a new round creates a new subject and resets both picks.
 */
package cn.raldanix.p5yincheng;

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
import cn.raldanix.PKMap;
import cn.raldanix.PractiseAudioUtils;
import cn.raldanix.widget.StaffView;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chengtao.pianoview.entity.AutoPlayEntity;

public class P5Activity extends BasePractiseActivity {
    @BindView(R.id.app5_linear1)
    LinearLayout app5_linear1;
    @BindView(R.id.app5_linear2)
    LinearLayout app5_linear2;
    @BindView(R.id.app5_linear4)
    LinearLayout app5_linear4;

    @BindView(R.id.app5_btn1)
    Button app5_btn1;
    @BindView(R.id.app5_btn2)
    Button app5_btn2;

    /**
     * Holds the dialog position last confirmed for the first note. It is reset to 39 each round so
     * it matches the default label on app5_btn1.
     */
    private int answer1;//第一个音的答案
    private int answer2;//第二个音的答案

    @BindView(R.id.app5_scroll)
    ScrollView app5_scroll;
    @BindView(R.id.app5_result_1)
    TextView app5_result_1;
    @BindView(R.id.app5_result_2)
    TextView app5_result_2;
    @BindView(R.id.app5_result_3)
    TextView app5_result_3;
    @BindView(R.id.app5_score)
    TextView app5_score;

    @BindView(R.id.app5_result_img)
    ImageView app5_result_img;

    @BindView(R.id.app5_staff)
    StaffView app5_staff;

    /**
     * Replaced by showNextSubject. Background playback threads read either this field or a copy
     * captured at click time; see playB and playAB.
     */
    private SubjectP5 curSubjectP5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p5);
        ButterKnife.bind(this);

        setTopNvgBar2Title(getString(R.string.frg1_yincheng_5));
        setPrefKey("5");

        app5_score.setText(getInitString());

        showNextSubject();
    }

    /**
     * btn1 and btn2 open the note pickers, btn3 submits, btn4 to btn6 play sounds and btn7 starts
     * the next round.
     */
    @OnClick({R.id.app5_btn1, R.id.app5_btn2, R.id.app5_btn3, R.id.app5_btn4, R.id.app5_btn5, R.id.app5_btn6, R.id.app5_btn7})
    public void handleOnClick(View v) {
        switch (v.getId()) {
            case R.id.app5_btn1:
                showItemList(1);
                break;
            case R.id.app5_btn2:
                showItemList(2);
                break;
            case R.id.app5_btn3:
                handleAnswer();
                break;
            case R.id.app5_btn4:
                if (isMediaReady()) {
                    // A sound starts only when isMediaReady() is true, and the two-note playback
                    // passes a longer span, 2000, than a single note does.
                    setMediaReadyAfterSpecTime(1000);
                    playA();
                }
                break;
            case R.id.app5_btn5:
                if (isMediaReady()) {
                    setMediaReadyAfterSpecTime(2000);
                    playAB();
                }
                break;
            case R.id.app5_btn6:
                if (isMediaReady()) {
                    setMediaReadyAfterSpecTime(1000);
                    playB();
                }
                break;
            case R.id.app5_btn7:
                showNextSubject();
                break;
        }
    }

    /**
     * 显示列表选择框
     *
     * @param btnIndex 根据哪个按钮调用
     */
    private void showItemList(final int btnIndex) {
        String temp;
        if (btnIndex == 1) {
            temp = getString(R.string.p5_first);
        } else {
            temp = getString(R.string.p5_second);
        }

        // Single-choice list with -1 as the preset position, so no row starts checked.
        new MaterialDialog.Builder(this)
                .title(temp)
                .items(R.array.piano_key_names)
                .itemsCallbackSingleChoice(
                        -1,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // 有选中项时记录
                                if (which != -1) {
                                    // btnIndex is final so the callback can tell which note it
                                    // updates. The stored position is later compared directly with
                                    // the subject's answer values.
                                    if (btnIndex == 1) {
                                        app5_btn1.setText(text.toString());
                                        answer1 = which;
                                    } else {
                                        app5_btn2.setText(text.toString());
                                        answer2 = which;
                                    }
                                }

                                return false;
                            }
                        })
                .positiveText(R.string.com_confirm)
                .show();
    }

    /**
     * 在新线程中播放第一个音
     */
    private void playA() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // curSubjectP5 is read when the thread runs, not at click time.
                AutoPlayEntity playEntity = curSubjectP5.getEntityStart();
                try {
                    // Half the entity's break time is slept before the sound and half after, so
                    // the thread spans the whole break. An interrupt skips whatever remains,
                    // including the sound if it hits the first sleep.
                    Thread.sleep(playEntity.getCurrentBreakTime() / 2);
                    PractiseAudioUtils.getInstance(P5Activity.this).playSoundByRawName(playEntity.getName());
                    Thread.sleep(playEntity.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 在新线程中播放第二个音
     */
    private void playB() {
        playB(curSubjectP5);
    }

    /**
     * Takes the subject as a parameter so a delayed caller can pin the subject it saw at click
     * time.
     */
    private void playB(final SubjectP5 subject) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AutoPlayEntity playEntityB = subject.getEntityALast();
                try {
                    Thread.sleep(playEntityB.getCurrentBreakTime() / 2);
                    PractiseAudioUtils.getInstance(P5Activity.this).playSoundByRawName(playEntityB.getName());
                    Thread.sleep(playEntityB.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 依次播放两个音
     */
    private void playAB() {
        //0.5秒后播放第二个音
        final SubjectP5 subject = curSubjectP5;
        // The subject is captured before the 500 ms delay. If showNextSubject swaps rounds
        // meanwhile, the second note still comes from the clicked round, and it plays even when
        // the sleep is interrupted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                playB(subject);
            }
        }).start();
        //立即播放第一个音
        playA();
    }

    private void handleAnswer() {
        String temp;
        // Both picks must match, so one right note still counts as wrong and takes the reset path.
        if (answer1 == curSubjectP5.getAnswer1() && answer2 == curSubjectP5.getAnswer2()) {
            app5_result_img.setImageResource(R.drawable.practise_correct);
            app5_score.setText(incConCorrectCounter());

            temp = getString(R.string.com_correct_1);
        } else {
            app5_result_img.setImageResource(R.drawable.practise_wrong);
            app5_score.setText(resetConCorrectCounter());

            temp = getString(R.string.com_error_1);
        }
        app5_result_1.setText(temp);

        // The reveal lists the subject's actual first and second notes by display name, whatever
        // the user picked.
        temp = getString(R.string.p5_first_1) + " " + PKMap.getPianoTypeString(this, curSubjectP5.getEntityStart());
        app5_result_2.setText(temp);

        temp = getString(R.string.p5_second_1) + " " + PKMap.getPianoTypeString(this, curSubjectP5.getEntityALast());
        app5_result_3.setText(temp);

        // The answer area and the scroll view show together, and showNextSubject hides all three
        // again.
        app5_linear1.setVisibility(View.GONE);
        app5_linear2.setVisibility(View.VISIBLE);
        app5_linear4.setVisibility(View.VISIBLE);
        app5_scroll.setVisibility(View.VISIBLE);
    }

    private void showNextSubject() {
        curSubjectP5 = new SubjectP5(this);
        // The label and the stored pick both use index 39, so the default guess shown on each
        // button equals the value handleAnswer will compare.
        app5_btn1.setText(PKMap.getPianoTypeString(this, PKMap.PKM[39]));
        app5_btn2.setText(PKMap.getPianoTypeString(this, PKMap.PKM[39]));
        answer1 = 39;
        answer2 = 39;
        // The staff view gets the new subject so the notes drawn match the round being answered.
        app5_staff.setSubject(curSubjectP5);

        app5_linear1.setVisibility(View.VISIBLE);
        app5_linear2.setVisibility(View.GONE);
        app5_linear4.setVisibility(View.GONE);
        app5_scroll.setVisibility(View.GONE);
    }
}
