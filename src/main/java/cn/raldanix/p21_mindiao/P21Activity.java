/*
 * Runs a practise screen where the user hears a generated note sequence and guesses which of three
 * patterns it follows. Each question is a new MindiaoPractiseHelper made in resetQuestion, and
 * playMelody plays its entities on a background thread. showResult compares the tapped button
 * index with the helper's variant, updates the score through the base class and reveals the answer
 * panels. The three LinearLayouts switch between the question state, where only the first is
 * shown, and the result state, where the second and third are shown. An optional banner ad is
 * created in setupAd and follows the activity's pause, resume and destroy calls.
 */
package cn.raldanix.p21_mindiao;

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

public class P21Activity extends BasePractiseActivity {

    @BindView(R.id.app21_linear1)
    LinearLayout app21_linear1;

    @BindView(R.id.app21_linear2)
    LinearLayout app21_linear2;

    @BindView(R.id.app21_linear3)
    LinearLayout app21_linear3;

    @BindView(R.id.app21_result_1)
    TextView app21_result_1;

    @BindView(R.id.app21_result_2)
    TextView app21_result_2;

    @BindView(R.id.app21_result_3)
    TextView app21_result_3;

    @BindView(R.id.app21_score)
    TextView app21_score;

    @BindView(R.id.app21_result_img)
    ImageView app21_result_img;

    /**
     * Replaced on every resetQuestion; showResult and the play button always read whichever helper
     * is current.
     */
    private MindiaoPractiseHelper questionHelper;
    /**
     * Holds only the most recently started playback thread; each play tap overwrites it.
     */
    private Thread playThread;

    @BindView(R.id.layout_banner_root)
    View layout_banner_root;
    /**
     * Stays null when ads are disabled, which is why every use below checks for null first.
     */
    MyAdView adView;

    @OnClick({R.id.app21_btn1, R.id.app21_btn2, R.id.app21_btn3, R.id.app21_btn7, R.id.app21_btn11})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.app21_btn1:
                // Button indices 0 to 2 must match the order of MindiaoPractiseHelper's variant
                // cases, or correct answers would be scored as wrong.
                showResult(0);
                break;

            case R.id.app21_btn2:
                showResult(1);
                break;

            case R.id.app21_btn3:
                showResult(2);
                break;
            case R.id.app21_btn7:
                resetQuestion();
                break;

            case R.id.app21_btn11:
                if (isPlayEnabled() == false) {
                    return;
                }
                // Blocks further play taps for a span scaled to the sequence length. The 16
                // entries give 16*500*2 + 500 + 500 = 17000, and the factor 2 matches the two
                // sleeps per entity in playMelody.
                this.pausePlaybackFor(questionHelper.getEntities().size() * 500 * 2 + 500 + 500);
                playMelody();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p21);
        // Binding must come before any use of the annotated views, including the score text and
        // resetQuestion.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_diaoshi_3));
        setRecordKeys("21");
        app21_score.setText(getScoreText());
        // Creates the first question here, so questionHelper is already set when any button can be
        // tapped.
        resetQuestion();
        setupAd();
    }

    private void showResult(int buttonIdx) {
        if (adView != null) {
            adView.hideAllAds();
        }

        app21_linear1.setVisibility(View.GONE);
        app21_linear2.setVisibility(View.VISIBLE);
        app21_linear3.setVisibility(View.VISIBLE);

        // Correct only when the tapped index equals the variant. A wrong answer resets the score
        // rather than just not adding to it.
        if (buttonIdx == questionHelper.getVariant()) {
            app21_result_img.setImageResource(R.drawable.practise_correct);
            app21_score.setText(addScore());
            app21_result_1.setText(getString(R.string.com_correct_1));
        } else {
            app21_result_img.setImageResource(R.drawable.practise_wrong);
            app21_score.setText(resetScore());
            app21_result_1.setText(getString(R.string.com_error_1));
        }
        app21_result_2.setText(getString(R.string.com_answer_is) + questionHelper.getModeName());
        app21_result_3.setText(questionHelper.getStartHint());
    }

    private void resetQuestion() {
        questionHelper = new MindiaoPractiseHelper(P21Activity.this);
        app21_linear1.setVisibility(View.VISIBLE);
        app21_linear2.setVisibility(View.GONE);
        app21_linear3.setVisibility(View.GONE);
    }

    private void playMelody() {
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The for-each reads getEntities once when the loop starts, so a question
                    // reset during playback does not change the notes being played.
                    for (AutoPlayEntity entity : questionHelper.getEntities()) {
                        // Sleeping before and after each note spaces notes by twice the entity's
                        // break time. An interrupt during either sleep ends the loop and skips the
                        // remaining notes.
                        Thread.sleep(entity.getCurrentBreakTime());
                        AudioController.getInstance(P21Activity.this).playNote(entity.getName());
                        Thread.sleep(entity.getCurrentBreakTime());
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        playThread.start();
    }

    public void setupAd() {
        // Returning here leaves adView null for the rest of the activity's life.
        if (AdSlots.isAdDisabled(this)) {
            return;
        }

        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);

        // For the SELF type, the banner root is shown with the ad container and Google view
        // hidden. Any other type requests the next banner slot from AdSlots.
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        } else {
            AdConfig adCfg = AdSlots.nextBannerSlot();
            adView.showAd(adCfg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playThread != null) {
            // Interrupting wakes the thread from Thread.sleep, so playback stops instead of
            // running on after the screen is gone.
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
