/*
 * Screen for the note quiz: each NoteChoiceQuestion is shown on the staff, with its four
 * descriptions on the buttons. An answer tap scores it and swaps the option panel for the result
 * panel, and the next-question button builds a fresh question. A play button sounds the current
 * note on a background thread. The question field is replaced on each reset and read by every
 * click handler. Banner ads load only after user consent, so adView may stay null.
 */
package cn.raldanix.p23_shipu;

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

import cn.welnonex.audioctrl.AudioController;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.raldanix.widget.StaffView;
import cn.quarevex.MyAdView;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.zhiyin.R;

import adformat.AdConfig;

import com.chengtao.pianoview.entity.AutoPlayEntity;

/**
 * 随机产生一个音符，用户从4个选项中选择正确答案
 */
public class P23Activity extends BasePractiseActivity {

    /**
     * Null until onCreate calls resetQuestion; the click handler reads it, so the first question
     * must exist before any button can be tapped.
     */
    private NoteChoiceQuestion question;
    /**
     * Stays null when the user has not agreed in loadAd; every use is null-checked.
     */
    MyAdView adView;

    @BindView(R.id.layout_banner_root)
    View layout_banner_root;

    @BindView(R.id.app23_linear1)
    LinearLayout app23_linear1;

    @BindView(R.id.app23_linear2)
    LinearLayout app23_linear2;

    @BindView(R.id.app23_linear4)
    LinearLayout app23_linear4;

    @BindView(R.id.app23_result_1)
    TextView app23_result_1;

    @BindView(R.id.app23_result_img)
    ImageView app23_result_img;

    @BindView(R.id.app23_scroll)
    ScrollView app23_scroll;

    @BindView(R.id.app23_staff)
    StaffView app23_staff;

    @BindView(R.id.app23_btn1)
    Button app23_btn1;

    @BindView(R.id.app23_btn2)
    Button app23_btn2;

    @BindView(R.id.app23_btn3)
    Button app23_btn3;

    @BindView(R.id.app23_btn4)
    Button app23_btn4;

    @BindView(R.id.app23_score)
    TextView app23_score;

    @OnClick({R.id.app23_btn1, R.id.app23_btn2, R.id.app23_btn3,
              R.id.app23_btn4, R.id.app23_btn7, R.id.app23_btn11})
    public void handleOnClick(View v) {
        // Buttons 1–4 map to option indexes 0–3, matching the order in which resetQuestion wrote
        // getChoices() onto them.
        switch (v.getId()) {
            case R.id.app23_btn1:
                showResult(0);
                break;
            case R.id.app23_btn2:
                showResult(1);
                break;
            case R.id.app23_btn3:
                showResult(2);
                break;
            case R.id.app23_btn4:
                showResult(3);
                break;
            case R.id.app23_btn7:
                resetQuestion();
                break;
            case R.id.app23_btn11:
                // Ignores taps while playback is disabled; otherwise blocks further plays for 1000
                // ms before starting the note.
                if (!isPlayEnabled()) {
                    return;
                }
                int delay = 1000;
                pausePlaybackFor(delay);
                playSound();
                break;
            default:
        }
    }

    /**
     * 显示题目答案
     *
     * @param choice 用户选择的答案
     */
    private void showResult(int choice) {
        if (adView != null) {
            adView.hideAllAds();
        }
        // A right answer adds to the score and a wrong one resets it; either way the text reports
        // the correct description.
        String result;
        if (choice == question.getCorrectChoice()) {
            app23_result_img.setImageResource(R.drawable.practise_correct);
            app23_score.setText(addScore());
            result = getString(R.string.com_correct) + " " + getString(R.string.com_answer_is)
                     + question.getAnswerName();
        } else {
            app23_result_img.setImageResource(R.drawable.practise_wrong);
            app23_score.setText(resetScore());
            result = getString(R.string.com_error) + " " + getString(R.string.com_answer_is)
                     + question.getAnswerName();
        }
        app23_result_1.setText(result);
        // Hides the option panel and shows the result panels; resetQuestion restores the opposite
        // state.
        app23_linear1.setVisibility(View.GONE);
        app23_linear2.setVisibility(View.VISIBLE);
        app23_linear4.setVisibility(View.VISIBLE);
    }

    //播放当前题目音符sound
    private void playSound() {

        // Runs off the UI thread because of the sleeps: half the entity's break time before the
        // note and half after, so the whole call spans about one break time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AutoPlayEntity entity = question.getEntity();
                try {
                    Thread.sleep(entity.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P23Activity.this).playNote(entity.getName());
                    Thread.sleep(entity.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Replaces the question before the staff and button texts read it, then returns to the option
     * panel.
     */
    private void resetQuestion() {
        question = new NoteChoiceQuestion(this);

        app23_staff.setSubject(question);
        app23_btn1.setText(question.getChoices()[0]);
        app23_btn2.setText(question.getChoices()[1]);
        app23_btn3.setText(question.getChoices()[2]);
        app23_btn4.setText(question.getChoices()[3]);

        app23_linear1.setVisibility(View.VISIBLE);
        app23_linear2.setVisibility(View.GONE);
        app23_linear4.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p23);
        // Binding must follow setContentView and precede resetQuestion, which writes into the
        // bound views.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_shipu_1));
        // Record keys for this practice are set before the stored score text is read and shown.
        setRecordKeys("23");
        app23_score.setText(getScoreText());
        resetQuestion();

        loadAd();
    }

    public void loadAd() {
        if (!SharedPrefs.isUserAgreed(this)) {
            return;
        }
        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);
        // Own-brand ads show the root layout and hide the other ad views; any other type shows the
        // next banner slot from AdSlots.
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            //显示自有广告
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        } else {
            AdConfig slot = AdSlots.nextBannerSlot();
            adView.showAd(slot);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
