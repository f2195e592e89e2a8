/*
 * Screen for the text quiz: a TextChoiceQuestion built for the stored level supplies a prompt and
 * four answer texts. An answer tap scores it and swaps the option panel for the result panel, and
 * the next-question button draws a new question. Title, level and record key are read from
 * PrefsUtils in onCreate before the first question, so they must be stored before this screen
 * opens. Banner ads load only after user consent.
 */
package cn.raldanix.p24_jihao;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raldanix.basehelper.BasePractiseActivity;
import cn.quarevex.MyAdView;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.beldelix.PrefsUtils;
import cn.zhiyin.R;

import adformat.AdConfig;

public class P24Activity extends BasePractiseActivity {

    private TextChoiceQuestion      question;
    /**
     * Both defaults are overwritten in onCreate from stored values before any question is built.
     */
    private String                  practiseId = "";
    private int                     level = 1;
    /**
     * Null when consent is missing; each use checks it.
     */
    MyAdView adView;

    @BindView(R.id.layout_banner_root)
    View layout_banner_root;

    @BindView(R.id.app24_linear1)
    LinearLayout app24_linear1;
    @BindView(R.id.app24_linear2)
    LinearLayout app24_linear2;
    @BindView(R.id.app24_linear4)
    LinearLayout app24_linear4;

    @BindView(R.id.app24_result_1)
    TextView app24_result_1;
    @BindView(R.id.app24_btn1)
    Button app24_btn1;
    @BindView(R.id.app24_btn2)
    Button app24_btn2;
    @BindView(R.id.app24_btn3)
    Button app24_btn3;
    @BindView(R.id.app24_btn4)
    Button app24_btn4;
    @BindView(R.id.app24_tv2)
    TextView app24_tv2;
    @BindView(R.id.app24_score)
    TextView app24_score;
    @BindView(R.id.app24_result_img)
    ImageView app24_result_img;

    @OnClick({R.id.app24_btn1,R.id.app24_btn2,R.id.app24_btn3,R.id.app24_btn4,R.id.app24_btn7})
    public void handleOnClick(View v) {
        // Buttons 1–4 map to option indexes 0–3, the order resetQuestion used for getChoices().
        switch (v.getId()) {
            case R.id.app24_btn1:
                showResult(0);
                break;
            case R.id.app24_btn2:
                showResult(1);
                break;
            case R.id.app24_btn3:
                showResult(2);
                break;
            case R.id.app24_btn4:
                showResult(3);
                break;
            case R.id.app24_btn7:
                resetQuestion();
                break;
            default:
        }
    }

    /**
     * 显示题目答案
     * @param choice 用户选择的答案
     */
    private void showResult(int choice) {
        if (adView != null) {
            adView.hideAllAds();
        }
        String result;
        // Right answers add to the score and wrong ones reset it; both show the correct answer
        // text.
        if(choice == question.getCorrectIndex()){
            app24_result_img.setImageResource(R.drawable.practise_correct);
            app24_score.setText(addScore());
            result = getString(R.string.com_correct) + " "
                    + getString(R.string.com_answer_is) + " " + question.getAnswerText();
        }else {
            app24_result_img.setImageResource(R.drawable.practise_wrong);
            app24_score.setText(resetScore());
            result = getString(R.string.com_error) + " "
                    + getString(R.string.com_answer_is) + " " + question.getAnswerText();
        }
        app24_result_1.setText(result);
        // The option panel hides and the result panels show until resetQuestion restores them.
        app24_linear1.setVisibility(View.GONE);
        app24_linear2.setVisibility(View.VISIBLE);
        app24_linear4.setVisibility(View.VISIBLE);
    }

    private void resetQuestion() {
        //生成新的题目
        question = new TextChoiceQuestion(level);
        app24_tv2.setText(question.getPromptText());
        app24_btn1.setText(question.getChoices()[0]);
        app24_btn2.setText(question.getChoices()[1]);
        app24_btn3.setText(question.getChoices()[2]);
        app24_btn4.setText(question.getChoices()[3]);

        app24_linear1.setVisibility(View.VISIBLE);
        app24_linear2.setVisibility(View.GONE);
        app24_linear4.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p24);
        ButterKnife.bind(this);

        // Title, level and record id come from the stored objects under these keys; the level is
        // unboxed from its stored value.
        setActionBarTitle((String) PrefsUtils.getObject("KEY5_2"));
        level = (int) PrefsUtils.getObject("KEY5");
        practiseId = (String) PrefsUtils.getObject("KEY5_1");
        setRecordKeys(practiseId);
        app24_score.setText(getScoreText());
        // resetQuestion needs both the bound views and the level, hence its place after
        // ButterKnife.bind and the reads above.
        resetQuestion();

        loadAd();
    }

    public void loadAd() {
        if (!SharedPrefs.isUserAgreed(this)) {
            return;
        }
        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);
        // Own-brand ads show the root layout and hide the others; otherwise the next banner slot
        // from AdSlots is shown.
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
