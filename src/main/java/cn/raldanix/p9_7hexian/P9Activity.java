/*
 * Runs a listening quiz one round at a time. newSubject builds a P9Subject of four notes and draws
 * it on the staff, the play buttons sound those notes on background threads, and showResult checks
 * the tapped answer button against the subject's type. The subject field is the only round state,
 * and each play thread copies it when it starts. Four panels switch between question mode, set by
 * newSubject, and result mode, set by showResult. The banner ad is optional: adView stays null
 * unless initAd finds user agreement, so every use of it is null-checked.
 */
package cn.raldanix.p9_7hexian;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adformat.AdConfig;
import cn.welnonex.audioctrl.AudioController;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.widget.StaffView;
import cn.quarevex.MyAdView;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

public class P9Activity extends BasePractiseActivity {
    /**
     * Question-mode panel. newSubject shows it and showResult hides it, and the other three
     * containers below always take the opposite state.
     */
    @BindView(R.id.app9_linear1)
    LinearLayout app9_linear1;
    @BindView(R.id.app9_linear2)
    LinearLayout app9_linear2;
    @BindView(R.id.app9_linear4)
    LinearLayout app9_linear4;
    @BindView(R.id.app9_scroll)
    ScrollView app9_scroll;
    /**
     * Holds the verdict and the correct answer text; each of the next four fields describes one of
     * the subject's notes, in play order.
     */
    @BindView(R.id.app9_result_1)
    TextView app9_result_1;
    @BindView(R.id.app9_result_2)
    TextView app9_result_2;
    @BindView(R.id.app9_result_3)
    TextView app9_result_3;
    @BindView(R.id.app9_result_4)
    TextView app9_result_4;
    @BindView(R.id.app9_result_5)
    TextView app9_result_5;
    /**
     * Shows the text returned by the base class score methods, set once on start and again after
     * every answer.
     */
    @BindView(R.id.app9_score)
    TextView app9_score;

    @BindView(R.id.app9_result_img)
    ImageView app9_result_img;
    /**
     * Receives each new subject, so it always shows the notes of the current question.
     */
    @BindView(R.id.app9_staff)
    StaffView app9_staff;

    @BindView(R.id.layout_banner_root)
    View layout_banner_root;

    /**
     * Current question, replaced on every new round. showResult and the play methods read it, so
     * onCreate must set it before any button can work.
     */
    private P9Subject subject;

    /**
     * Stays null when the user has not agreed, which is why showResult and the lifecycle callbacks
     * check it first.
     */
    MyAdView adView;

    @OnClick({R.id.app9_btn1, R.id.app9_btn2, R.id.app9_btn3, R.id.app9_btn4, R.id.app9_btn5, R.id.app9_btn6, R.id.app9_btn7, R.id.app9_btn8,
            R.id.app9_btn20, R.id.app9_btn21, R.id.app9_btn22, R.id.app9_btn23})
    public void handleOnClick(View view) {
        // Buttons 1 to 8 map to answers 0 to 7, the same values P9Subject stores as subjectType.
        // Button 20 starts a new round, and buttons 21 to 23 start playback.
        switch (view.getId()) {
            case R.id.app9_btn1:
                showResult(0);
                break;
            case R.id.app9_btn2:
                showResult(1);
                break;
            case R.id.app9_btn3:
                showResult(2);
                break;
            case R.id.app9_btn4:
                showResult(3);
                break;
            case R.id.app9_btn5:
                showResult(4);
                break;
            case R.id.app9_btn6:
                showResult(5);
                break;
            case R.id.app9_btn7:
                showResult(6);
                break;
            case R.id.app9_btn8:
                showResult(7);
                break;
            case R.id.app9_btn20:
                newSubject();
                break;
            case R.id.app9_btn21:
                // Play requests are dropped while isPlayEnabled() is false. The four-note
                // playbacks pass 2500 to pausePlaybackFor, and the single mixed clip passes the
                // shorter 2000.
                if(!isPlayEnabled()){
                    return ;
                }
                pausePlaybackFor(2500);
                playAll();
                break;
            case R.id.app9_btn22:
                if(!isPlayEnabled()){
                    return ;
                }
                pausePlaybackFor(2500);
                // Behaves exactly like the play button, since replayAll only delegates to playAll.
                replayAll();
                break;
            case R.id.app9_btn23:
                if(!isPlayEnabled()){
                    return ;
                }
                pausePlaybackFor(2000);
                playMixed();
                break;
            default:
                break;
        }
    }

    /**
     * Scores the chosen answer against subject.getSubjectType(): a match shows the text from
     * addScore(), a miss shows the text from resetScore(). In both cases the answer text and all
     * four note descriptions are filled in before the screen switches to result mode.
     */
    private void showResult(int answer) {
        if (adView != null) adView.hideAllAds();
        String resultStr;
        if (answer == subject.getSubjectType()) {
            app9_result_img.setImageResource(R.drawable.practise_correct);
            app9_score.setText(addScore());//更新分数
            resultStr = getString(R.string.com_correct) + " " + getString(R.string.com_answer_is) + " " + subject.getAnswerText();
        } else {
            app9_result_img.setImageResource(R.drawable.practise_wrong);
            app9_score.setText(resetScore());//更新分数
            resultStr = getString(R.string.com_error) + " " + getString(R.string.com_answer_is) + " " + subject.getAnswerText();
        }
        app9_result_1.setText(resultStr);
        // Each line is built from one note entity, in the same order that playAll sounds the
        // notes.
        app9_result_2.setText(getString(R.string.com_first_sound) + " " + PianoNoteHelper.getNoteDescription(this, subject.getFirstEntity()));
        app9_result_3.setText(getString(R.string.com_second_sound) + " " + PianoNoteHelper.getNoteDescription(this, subject.getSecondEntity()));
        app9_result_4.setText(getString(R.string.com_third_sound) + " " + PianoNoteHelper.getNoteDescription(this, subject.getThirdEntity()));
        app9_result_5.setText(getString(R.string.com_fourth_sound) + " " + PianoNoteHelper.getNoteDescription(this, subject.getFourthEntity()));

        // Result mode. newSubject reverses exactly these four visibility calls.
        app9_linear1.setVisibility(View.GONE);
        app9_linear2.setVisibility(View.VISIBLE);
        app9_linear4.setVisibility(View.VISIBLE);
        app9_scroll.setVisibility(View.VISIBLE);
    }
    ///////////////////////////////////////////////////////////////////////////
    // 各种回放
    ///////////////////////////////////////////////////////////////////////////

    //回放全部
    private void playAll() {
        // Captured on the UI thread, so the worker keeps playing this round's notes even if a new
        // round replaces the subject field during playback.
        final P9Subject current = subject;
        new Thread(new Runnable() {
            @Override
            public void run() {
                playSoundIfEnabled();
                AutoPlayEntity entity1 = current.getFirstEntity();
                AutoPlayEntity entity2 = current.getSecondEntity();
                AutoPlayEntity entity3 = current.getThirdEntity();
                AutoPlayEntity entity4 = current.getFourthEntity();
                try {
                    // Each note sits in the middle of its own break time, with half before and
                    // half after. If every break is 800, the notes sound at 400, 1200, 2000 and
                    // 2800, and the thread ends at 3200.
                    Thread.sleep(entity1.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P9Activity.this).playNote(entity1.getName());
                    Thread.sleep(entity1.getCurrentBreakTime() / 2);
                    Thread.sleep(entity2.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P9Activity.this).playNote(entity2.getName());
                    Thread.sleep(entity2.getCurrentBreakTime() / 2);
                    Thread.sleep(entity3.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P9Activity.this).playNote(entity3.getName());
                    Thread.sleep(entity3.getCurrentBreakTime() / 2);
                    Thread.sleep(entity4.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P9Activity.this).playNote(entity4.getName());
                    Thread.sleep(entity4.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    // An interrupt ends the sequence at this point, so the remaining notes are not
                    // played.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void replayAll() {
        playAll();
    }

    /**
     * Plays the subject's prebuilt mixed clip, padded before and after by half of the first note's
     * break time. It uses the same captured-subject pattern as playAll.
     */
    private void playMixed() {
        final P9Subject current = subject;
        new Thread(new Runnable() {
            @Override
            public void run() {
                playSoundIfEnabled();
                AutoPlayEntity entity1 = current.getFirstEntity();
                try {
                    Thread.sleep(entity1.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P9Activity.this).playMixedAudio(current.getMixedAudioPath());
                    Thread.sleep(entity1.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Starts a round. showFirstAlert() runs first; then the new subject, whose constructor picks
     * the notes and prepares the mixed clip, is given to the staff view and the screen returns to
     * question mode.
     */
    private void newSubject() {
        showFirstAlert();
        subject = new P9Subject(P9Activity.this);

        app9_staff.setSubject(subject);
        app9_linear1.setVisibility(View.VISIBLE);
        app9_linear2.setVisibility(View.GONE);
        app9_linear4.setVisibility(View.GONE);
        app9_scroll.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, and the views it fills must exist before
        // getScoreText() and newSubject() use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p9);
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_hexian_4));

        // The record key is set before the first score text is read.
        setRecordKeys("9");
        app9_score.setText(getScoreText());
        newSubject();
        initAd();
    }

    /**
     * Builds the banner only with user agreement. A SELF ad type shows the root layout and hides
     * both the ad container and the Google view; any other type shows the next banner
     * configuration from AdSlots.
     */
    public void initAd() {
        if(!SharedPrefs.isUserAgreed(this))return;
        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        } else {
            AdConfig adConfig = AdSlots.nextBannerSlot();
            adView.showAd(adConfig);
        }
    }


    @Override
    public void onDestroy() {
        // Ad resources are released after the base class teardown. onPause and onResume likewise
        // forward to adView when it exists.
        super.onDestroy();
        if (adView != null) adView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }
}
