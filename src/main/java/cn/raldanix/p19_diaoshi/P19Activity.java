/*
 * Runs the scale-style quiz screen. It creates a MelodyPlan, plays its notes on a background
 * thread when asked, takes a guess from six buttons and shows whether the guess matched, updating
 * the score through addScore or resetScore. A new plan shows the question panel and hides the two
 * result panels, and answering flips that. A banner ad is created only after the user has agreed,
 * and it is paused, resumed and released along with the activity.
 */
package cn.raldanix.p19_diaoshi;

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

public class P19Activity extends BasePractiseActivity {

    /**
     * Stays null when the user has not agreed, which is why every lifecycle method checks it
     * first.
     */
    MyAdView adView;
    /**
     * Holds only the most recently started playback thread; onDestroy interrupts that one.
     */
    private Thread playThread;
    private MelodyPlan melodyPlan;

    @BindView(R.id.app19_linear1)
    LinearLayout app19_linear1;
    @BindView(R.id.app19_linear2)
    LinearLayout app19_linear2;
    @BindView(R.id.app19_linear3)
    LinearLayout app19_linear3;
    @BindView(R.id.app19_result_1)
    TextView app19_result_1;
    @BindView(R.id.app19_result_2)
    TextView app19_result_2;
    @BindView(R.id.app19_result_3)
    TextView app19_result_3;
    @BindView(R.id.app21_score)
    TextView app21_score;
    @BindView(R.id.app19_result_img)
    ImageView app19_result_img;
    @BindView(R.id.layout_banner_root)
    View layout_banner_root;

    @OnClick({R.id.app19_btn1, R.id.app19_btn2, R.id.app19_btn3, R.id.app19_btn4, R.id.app19_btn5, R.id.app19_btn6, R.id.app19_btn7, R.id.app19_btn11})
    public void handleOnClick(View view) {
        // Buttons 1 to 6 pass guesses 0 to 5, which must follow MelodyPlan's case order to be
        // marked correctly. Button 7 deals a new melody and button 11 plays the current one.
        switch (view.getId()) {
            case R.id.app19_btn1:
                showAnswer(0);
                return;
            case R.id.app19_btn2:
                showAnswer(1);
                return;
            case R.id.app19_btn3:
                showAnswer(2);
                return;
            case R.id.app19_btn4:
                showAnswer(3);
                return;
            case R.id.app19_btn5:
                showAnswer(4);
                return;
            case R.id.app19_btn6:
                showAnswer(5);
                return;
            case R.id.app19_btn7:
                resetMelody();
                return;
            case R.id.app19_btn11:
                if (!isPlayEnabled()) {
                    return;
                }
                // With the 16 notes of every MelodyPlan, this passes 16 * 500 * 2 + 1000 = 17000
                // ms.
                pausePlaybackFor(melodyPlan.getEntities().size() * 500 * 2 + 1000);
                playMelody();
                return;
            default:
                return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p19);
        // Binding must come before the lines below, which use app21_score and the panel layouts.
        ButterKnife.bind(this);

        setActionBarTitle(getString(R.string.frg1_diaoshi_1));
        setRecordKeys("19");
        app21_score.setText(getScoreText());
        // Sets melodyPlan before any click can use it; handleOnClick and showAnswer assume it is
        // non-null.
        resetMelody();
        initAd();
    }

    private void showAnswer(int style){

        if (adView!= null) {
            adView.hideAllAds();
        }
        app19_linear1.setVisibility(View.GONE);
        app19_linear2.setVisibility(View.VISIBLE);
        app19_linear3.setVisibility(View.VISIBLE);

        // The guess and the answer share the numbering 0 to 5. A correct answer adds to the score
        // and a wrong one resets it, and either way the returned text is displayed.
        if (style == melodyPlan.getVariant()){
            app19_result_img.setImageResource(R.drawable.practise_correct);
            app21_score.setText(addScore());
            app19_result_1.setText(getString(R.string.com_correct_1));
        } else {
            app19_result_img.setImageResource(R.drawable.practise_wrong);
            app21_score.setText(resetScore());
            app19_result_1.setText(getString(R.string.com_error_1));
        }

        app19_result_2.setText(getString(R.string.com_answer_is) + melodyPlan.getStyleName());
        app19_result_3.setText(melodyPlan.getStartText());

    }

    private void playMelody(){
        // Playback sleeps, so it runs off the UI thread; each note waits its break time both
        // before and after sounding.
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (AutoPlayEntity note : melodyPlan.getEntities()){
                        Thread.sleep(note.getCurrentBreakTime());
                        AudioController.getInstance(P19Activity.this).playNote(note.getName());
                        Thread.sleep(note.getCurrentBreakTime());
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        playThread.start();
    }

    private void resetMelody(){
        // Makes a new random plan each time, so the previous answer no longer applies.
        melodyPlan = new MelodyPlan(this);
        app19_linear1.setVisibility(View.VISIBLE);
        app19_linear2.setVisibility(View.GONE);
        app19_linear3.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playThread != null) {
            playThread.interrupt();
        }
        if (adView!= null) {
            adView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView!= null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView!= null) {
            adView.resume();
        }
    }

    public void initAd(){
        // Without agreement no ad view is made and adView stays null.
        if (!SharedPrefs.isUserAgreed(this)) {
            return;// 未同意用户协议  返回
        }
        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);

        // The SELF type shows the root layout and hides the container and the other ad view; any
        // other type takes the next banner slot from AdSlots.
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        } else {
            AdConfig adConfig = AdSlots.nextBannerSlot();
            adView.showAd(adConfig);
        }
    }

}
