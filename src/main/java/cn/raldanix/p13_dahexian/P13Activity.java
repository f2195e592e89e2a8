/*
 * Runs the chord-degree practice screen. Each question is a fresh ChordQuiz whose answer and three
 * wrong choices are spread over four buttons, and a tap is checked against the quiz's answer slot.
 * refreshQuestion and checkAnswer toggle the same three panels in opposite directions, switching
 * between question and result, and the score label is updated through the inherited addScore,
 * resetScore and getScoreText after setRecordKeys("13"). The banner ad is created only after user
 * consent, so every ad call first checks adView for null.
 */
package cn.raldanix.p13_dahexian;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adformat.AdConfig;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.quarevex.MyAdView;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.zhiyin.R;

public class P13Activity extends BasePractiseActivity {

    @BindView(R.id.app13_linear1) LinearLayout app13_linear1;
    @BindView(R.id.app13_linear2) LinearLayout app13_linear2;
    @BindView(R.id.app13_linear4) LinearLayout app13_linear4;
    @BindView(R.id.app13_title) TextView app13_title;
    @BindView(R.id.app13_level) TextView app13_level;
    @BindView(R.id.app13_answer) TextView app13_answer;
    @BindView(R.id.app13_score) TextView app13_score;
    @BindView(R.id.app13_result_img) ImageView app13_result_img;
    @BindView(R.id.app13_btn1) Button app13_btn1;
    @BindView(R.id.app13_btn2) Button app13_btn2;
    @BindView(R.id.app13_btn3) Button app13_btn3;
    @BindView(R.id.app13_btn4) Button app13_btn4;

    /**
     * Replaced on every refresh and read by checkAnswer, so it must exist before any answer button
     * is handled.
     */
    private ChordQuiz quiz;

    @BindView(R.id.layout_banner_root) View layout_banner_root;
    /**
     * Stays null when setupAd returns early for lack of consent.
     */
    MyAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p13);
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_hexian_8));
        setRecordKeys("13");
        app13_score.setText(getScoreText());

        // refreshQuestion writes to the bound views, so it must run after ButterKnife.bind.
        refreshQuestion();
        setupAd();
    }

    @OnClick({R.id.app13_btn1,R.id.app13_btn2,R.id.app13_btn3,R.id.app13_btn4,R.id.app13_btn7})
    public void handleOnClick(View v) {
        // Buttons 1-4 pass 0-3, the same numbering as the quiz's answerIndex; btn7 moves to a new
        // question without scoring.
        switch (v.getId()) {
            case R.id.app13_btn7:
                refreshQuestion();
                break;
            case R.id.app13_btn1:
                checkAnswer(0);
                break;
            case R.id.app13_btn2:
                checkAnswer(1);
                break;
            case R.id.app13_btn3:
                checkAnswer(2);
                break;
            case R.id.app13_btn4:
                checkAnswer(3);
                break;
        }
    }


    /**
     * A right choice adds to the score and a wrong one resets it. The message always names the
     * answer, e.g. the correct string, a full-width comma, the answer-is string and "D7".
     */
    private void checkAnswer(int btnIndex) {
        String temp;

        if(adView!=null)
            adView.hideAllAds();

        if (btnIndex == quiz.getAnswerIndex()) {
            app13_result_img.setImageResource(R.drawable.practise_correct);
            app13_score.setText(addScore());
            temp = getString(R.string.com_correct);
        } else {
            app13_result_img.setImageResource(R.drawable.practise_wrong);
            app13_score.setText(resetScore());
            temp = getString(R.string.com_error);
        }

        temp = temp + "，" + getString(R.string.com_answer_is) + " " + quiz.getAnswerChord();

        app13_answer.setText(temp);

        // Hide the question panel and show the result panels; refreshQuestion does the reverse.
        app13_linear1.setVisibility(View.GONE);
        app13_linear2.setVisibility(View.VISIBLE);
        app13_linear4.setVisibility(View.VISIBLE);
    }


    private void refreshQuestion() {
        quiz = new ChordQuiz(this);

        app13_linear1.setVisibility(View.VISIBLE);
        app13_linear2.setVisibility(View.GONE);
        app13_linear4.setVisibility(View.GONE);

        // The answer goes on button answerIndex + 1 and the three choices fill the other buttons
        // in order. For example, answerIndex 2 puts choice1 and choice2 on btn1 and btn2, the
        // answer on btn3, and choice3 on btn4.
        switch (quiz.getAnswerIndex()) {
            case 0:
                app13_btn1.setText(quiz.getAnswerChord());
                app13_btn2.setText(quiz.getChoice1());
                app13_btn3.setText(quiz.getChoice2());
                app13_btn4.setText(quiz.getChoice3());
                break;
            case 1:
                app13_btn1.setText(quiz.getChoice1());
                app13_btn2.setText(quiz.getAnswerChord());
                app13_btn3.setText(quiz.getChoice2());
                app13_btn4.setText(quiz.getChoice3());
                break;
            case 2:
                app13_btn1.setText(quiz.getChoice1());
                app13_btn2.setText(quiz.getChoice2());
                app13_btn3.setText(quiz.getAnswerChord());
                app13_btn4.setText(quiz.getChoice3());
                break;
            case 3:
                app13_btn1.setText(quiz.getChoice1());
                app13_btn2.setText(quiz.getChoice2());
                app13_btn3.setText(quiz.getChoice3());
                app13_btn4.setText(quiz.getAnswerChord());
                break;
        }
        app13_title.setText(quiz.getKeyTitle());
        app13_level.setText(quiz.getLevelName());
    }




    // 设置广告
    public void setupAd(){

        // Without consent no ad view is made and adView stays null.
        if(!SharedPrefs.isUserAgreed(this))
            return;


        adView = new MyAdView(layout_banner_root,this,false);

        adView.setStreamFlag(false);

        // For the SELF ad type only the root layout is shown, with the container and Google view
        // hidden; otherwise the next banner slot from AdSlots is shown.
        if(adView.getAdType()== MyAdView.AdType.SELF){
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        }else{
            AdConfig adSlot = AdSlots.nextBannerSlot();
            adView.showAd(adSlot);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // adView is null when setupAd returned early, so each lifecycle hook checks before
        // forwarding.
        if(null!=adView)
            adView.pause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(null!=adView)
            adView.resume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null!=adView)
            adView.release();
    }
}
