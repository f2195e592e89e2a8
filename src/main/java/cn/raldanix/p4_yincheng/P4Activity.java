/*
 * Runs the key-and-interval practice screen, where each round builds a MajorQuiz and shows its
 * key, its interval and four note options. A tap on an option reveals whether it matched the
 * answer index and updates the score through the base activity. The next button starts a fresh
 * round. Three layout groups swap visibility between the question state and the result state. A
 * banner ad is set up only after the user has agreed, and its pause, resume and release follow the
 * activity's lifecycle.
 */
package cn.raldanix.p4_yincheng;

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

public class P4Activity extends BasePractiseActivity {

    @BindView(R.id.app4_btn1)
    Button app4_btn1;

    @BindView(R.id.app4_btn2)
    Button app4_btn2;

    @BindView(R.id.app4_btn3)
    Button app4_btn3;

    @BindView(R.id.app4_btn4)
    Button app4_btn4;

    @BindView(R.id.app4_major)
    TextView app4_major;

    @BindView(R.id.app4_shift)
    TextView app4_shift;

    @BindView(R.id.app4_result)
    TextView app4_result;

    @BindView(R.id.app4_score)
    TextView app4_score;

    @BindView(R.id.app4_result_img)
    ImageView app4_result_img;

    @BindView(R.id.layout_banner_root)
    View layout_banner_root;

    @BindView(R.id.app4_linear1)
    LinearLayout app4_linear1;

    @BindView(R.id.app4_linear2)
    LinearLayout app4_linear2;

    @BindView(R.id.app4_linear3)
    LinearLayout app4_linear3;

    /**
     * This is replaced every round, and showResult relies on onCreate having already called
     * newQuestion so it is never read as null.
     */
    private MajorQuiz quiz;
    /**
     * This stays null when the user has not agreed, which is why every use checks it first.
     */
    MyAdView adView;

    @OnClick({
            R.id.app4_btn1,
            R.id.app4_btn2,
            R.id.app4_btn3,
            R.id.app4_btn4,
            R.id.app4_btn7
    })
    public void handleOnClick(View view) {
        // Buttons 1 to 4 map to option slots 0 to 3, the same order in which newQuestion labels
        // them.
        switch (view.getId()) {
            case R.id.app4_btn1:
                showResult(0);
                break;
            case R.id.app4_btn2:
                showResult(1);
                break;
            case R.id.app4_btn3:
                showResult(2);
                break;
            case R.id.app4_btn4:
                showResult(3);
                break;
            case R.id.app4_btn7:
                newQuestion();
                break;
        }
    }

    private void showResult(int index) {
        if (adView != null) {
            adView.hideAllAds();
        }
        app4_linear1.setVisibility(View.GONE);
        app4_linear2.setVisibility(View.VISIBLE);
        app4_linear3.setVisibility(View.VISIBLE);
        // A wrong pick replaces the score with resetScore's text instead of adding to it, and in
        // both cases the correct note is named.
        if (index == quiz.getAnswerIndex()) {
            app4_result_img.setImageResource(R.drawable.practise_correct);
            app4_score.setText(addScore());
            String value1 = getString(R.string.com_correct_1) + " " + getString(R.string.com_answer_is) + " " + quiz.getAnswer();
            app4_result.setText(value1);
        } else {
            app4_result_img.setImageResource(R.drawable.practise_wrong);
            app4_score.setText(resetScore());
            String value1 = getString(R.string.com_error_1) + " " + getString(R.string.com_answer_is) + " " + quiz.getAnswer();
            app4_result.setText(value1);
        }
    }

    private void newQuestion() {
        quiz = new MajorQuiz(this);
        app4_major.setText(quiz.getMajor());
        app4_shift.setText(quiz.getShift());
        app4_btn1.setText(quiz.getOptions()[0]);
        app4_btn2.setText(quiz.getOptions()[1]);
        app4_btn3.setText(quiz.getOptions()[2]);
        app4_btn4.setText(quiz.getOptions()[3]);
        // The option row is shown and both result groups are hidden, which undoes what showResult
        // set.
        app4_linear1.setVisibility(View.VISIBLE);
        app4_linear2.setVisibility(View.GONE);
        app4_linear3.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p4);
        // Binding must come after setContentView, because the views it looks up come from that
        // layout, and before newQuestion, which writes to those views.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_yincheng_4));
        setRecordKeys("4");
        app4_score.setText(getScoreText());//更新正确率，即 得分
        //初始化布局
        newQuestion();
        //控制广告是否显示
        initAd();
    }

    public void initAd() {
        // Without agreement the method returns before adView is created, leaving it null for
        // showResult and the lifecycle methods.
        if (!SharedPrefs.isUserAgreed(this)) {
            return;
        }
        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);
        //根据广告类型打开不同广告,自己的广告直接显示，其他广告通过 showAd 显示
        //SELF 代表是自己的广告
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            // For a self ad only the root layout is shown, and the third-party containers stay
            // hidden.
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        } else {
            AdConfig adItem = AdSlots.nextBannerSlot();
            adView.showAd(adItem);
        }
    }

    @Override
    public void onDestroy() {
        // These null checks, like the ones in onPause and onResume, cover the case where initAd
        // returned early.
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
