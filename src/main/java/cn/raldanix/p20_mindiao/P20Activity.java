/*
 * Runs one practice screen: each question is a fresh MindiaoQuestion whose notes play on a
 * background thread when the play button is pressed, and the five answer buttons pass their mode
 * index to showResult, which scores the guess and reveals the answer. The question state and the
 * result state are told apart only by which of the three bound layouts are visible, switched by
 * newQuestion and showResult. Ads are set up only after the user has agreed, so adView stays null
 * otherwise and every use checks for it.
 */
package cn.raldanix.p20_mindiao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adformat.AdConfig;
import cn.welnonex.audioctrl.AudioController;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.quarevex.MyAdView;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

public class P20Activity extends BasePractiseActivity {

    @BindView(R.id.app20_linear1)
    LinearLayout app20_linear1;
    @BindView(R.id.app20_linear2)
    LinearLayout app20_linear2;
    @BindView(R.id.app20_linear3)
    LinearLayout app20_linear3;
    @BindView(R.id.app20_result_1)
    TextView app20_result_1;
    @BindView(R.id.app20_result_2)
    TextView app20_result_2;
    @BindView(R.id.app20_result_3)
    TextView app20_result_3;
    @BindView(R.id.app20_score)
    TextView app20_score;
    @BindView(R.id.app20_result_img)
    ImageView app20_result_img;
    @BindView(R.id.layout_banner_root)
    View layout_banner_root;

    private MindiaoQuestion question;
    /**
     * Only the latest play thread is kept; onDestroy interrupts that one.
     */
    private Thread playThread;
    MyAdView adView;

    private void showResult(int mode) {
        if (adView != null) adView.hideAllAds();

        app20_linear1.setVisibility(View.GONE);
        app20_linear2.setVisibility(View.VISIBLE);
        app20_linear3.setVisibility(View.VISIBLE);

        // Button index and drawn mode must match exactly: pressing app20_btn3 passes 2, which
        // counts as correct only when the question drew mode 2. A correct answer adds to the
        // score, a wrong one resets it.
        if (mode == question.getMode()) {
            app20_result_img.setImageResource(R.drawable.practise_correct);
            app20_score.setText(addScore());
            app20_result_1.setText(getString(R.string.com_correct_1));
        } else {
            app20_result_img.setImageResource(R.drawable.practise_wrong);
            app20_score.setText(resetScore());
            app20_result_1.setText(getString(R.string.com_error_1));
        }
        // The answer and start note are shown whether the guess was right or wrong.
        app20_result_2.setText(getString(R.string.com_answer_is) + question.getModeName());
        app20_result_3.setText(question.getStartNote());
    }

    @OnClick({R.id.app20_btn11, R.id.app20_btn7, R.id.app20_btn1, R.id.app20_btn2, R.id.app20_btn3, R.id.app20_btn4, R.id.app20_btn5})
    public void handleOnClick(View v) {
        switch (v.getId()) {
            case R.id.app20_btn11:
                if (!isPlayEnabled()) {
                    break;
                }
                // each note waits its break time twice, plus one second of slack
                pausePlaybackFor( 1000 + question.getEntities().size() * 500 * 2);
                playAutoPlay();
                break;
            case R.id.app20_btn7:
                newQuestion();
                break;
            case R.id.app20_btn1:
                // The five answer buttons map in order to modes 0 to 4, the same numbering
                // MindiaoQuestion uses in its switch.
                showResult(0);
                break;
            case R.id.app20_btn2:
                showResult(1);
                break;
            case R.id.app20_btn3:
                showResult(2);
                break;
            case R.id.app20_btn4:
                showResult(3);
                break;
            case R.id.app20_btn5:
                showResult(4);
                break;
        }
    }

    /**
     * Plays on a new thread so the sleeps do not block the UI thread. Each entity sleeps its break
     * time before and after its note, so notes are spaced by twice that time. An interrupt during
     * a sleep throws InterruptedException, which ends the loop.
     */
    private void playAutoPlay() {
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (AutoPlayEntity entity : question.getEntities()) {
                        Thread.sleep(entity.getCurrentBreakTime());
                        AudioController.getInstance(P20Activity.this).playNote(entity.getName());
                        Thread.sleep(entity.getCurrentBreakTime());
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        playThread.start();
    }

    /**
     * Replaces the question and restores the question layout, hiding the result panels left from
     * the last answer.
     */
    private void newQuestion() {
        question = new MindiaoQuestion(this);

        app20_linear1.setVisibility(View.VISIBLE);
        app20_linear2.setVisibility(View.GONE);
        app20_linear3.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p20);
        // Binding must follow setContentView, and newQuestion must follow binding because it sets
        // visibility on the bound layouts.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_diaoshi_2));
        setRecordKeys("20");
        app20_score.setText(getScoreText());

        newQuestion();

        initAd();
    }


    public void initAd() {
        // Without consent adView stays null, which the lifecycle methods and showResult check for.
        if (!SharedPrefs.isUserAgreed(this)) {
            return;
        }

        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);
        // A SELF ad shows the root and hides both the container and the Google view; any other
        // type loads the next banner slot's config.
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        } else {
            AdConfig config = AdSlots.nextBannerSlot();
            adView.showAd(config);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playThread != null) {
            // Interrupting wakes the play thread from its sleep so it stops playing notes once the
            // screen is gone.
            playThread.interrupt();
        }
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
