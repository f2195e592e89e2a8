/*
 * Runs a quiz in which the user hears a four-note chord and picks one of twenty-one answers.
 * startNewQuestion builds a P11ChordQuestion and shows it on the staff, and the play buttons start
 * background threads that sound its notes one after another or as one mixed file. An answer goes
 * to showResult, which compares it with getCaseIndex, updates the score and lists the four notes.
 * The question field is the shared state; each play thread keeps its own copy, so a new question
 * does not change notes already playing. The banner ad is created only after the user agrees and
 * follows the activity's lifecycle.
 */
package cn.raldanix.p11_7hexian;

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

/**
 * 辨认几种和弦
 * 因为7和弦由四个音组成，所以按顺序浏览
 */
public class P11Activity extends BasePractiseActivity {

    /**
     * Container handed to MyAdView in loadAd.
     */
    @BindView(R.id.layout_banner_root)
    View layout_banner_root;
    /**
     * Stays null when loadAd returns early, hence the null checks in showResult and the lifecycle
     * methods.
     */
    MyAdView adView;
    /**
     * These fields are null until ButterKnife.bind in onCreate fills them, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.app11_scroll)
    ScrollView app11_scroll;
    @BindView(R.id.app11_linear1)
    LinearLayout app11_linear1;
    @BindView(R.id.app11_linear2)
    LinearLayout app11_linear2;
    @BindView(R.id.app11_linear4)
    LinearLayout app11_linear4;
    @BindView(R.id.app11_result_img)
    ImageView app11_result_img;
    @BindView(R.id.app11_result_1)
    TextView app11_result_1;
    @BindView(R.id.app11_result_2)
    TextView app11_result_2;
    @BindView(R.id.app11_result_3)
    TextView app11_result_3;
    @BindView(R.id.app11_result_4)
    TextView app11_result_4;
    @BindView(R.id.app11_result_5)
    TextView app11_result_5;
    @BindView(R.id.app11_score)
    TextView app11_score;
    @BindView(R.id.app11_staff)
    StaffView app11_staff;

    /**
     * Replaced by each startNewQuestion; showResult reads the current one, while play threads use
     * the one they captured.
     */
    private P11ChordQuestion question;

    /**
     * key is the answer index from handleOnClick, 0 to 20. A match shows the correct image with
     * addScore's text; any other value shows the wrong image with resetScore's text. Either way
     * the answer name and the four notes are listed.
     */
    private void showResult(int key) {
        if (adView != null) {
            adView.hideAllAds();
        }
        String textRight;
        if (key == question.getCaseIndex()) {
            app11_result_img.setImageResource(R.drawable.practise_correct);
            app11_score.setText(addScore());
            textRight = getString(R.string.com_correct) + " " + getString(R.string.com_answer_is) + " " + question.getValueName();
        } else {
            app11_result_img.setImageResource(R.drawable.practise_wrong);
            app11_score.setText(resetScore());
            textRight = getString(R.string.com_error) + " " + getString(R.string.com_answer_is) + " " + question.getValueName();
        }
        app11_result_1.setText(textRight);
        // The labels root, third, fifth and seventh are paired with the first to fourth notes in
        // that order.
        app11_result_2.setText(getString(R.string.p6_root_sound) + " " + PianoNoteHelper.getNoteDescription(this, question.getFirstNote()));
        app11_result_3.setText(getString(R.string.p6_third_sound) + " " + PianoNoteHelper.getNoteDescription(this, question.getSecondNote()));
        app11_result_4.setText(getString(R.string.p6_fifth_sound) + " " + PianoNoteHelper.getNoteDescription(this, question.getThirdNote()));
        app11_result_5.setText(getString(R.string.p6_seventh_sound) + " " + PianoNoteHelper.getNoteDescription(this, question.getFourthNote()));
        // This visibility switch is the exact reverse of the one in startNewQuestion.
        app11_linear1.setVisibility(View.GONE);
        app11_linear2.setVisibility(View.VISIBLE);
        app11_linear4.setVisibility(View.VISIBLE);
        app11_scroll.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on a new thread so the sleeps do not block the UI thread. Each note is preceded and
     * followed by half its own break time; with 1000 ms for every note, they sound at 500, 1500,
     * 2500 and 3500 ms, and the thread ends at 4000 ms.
     */
    private void playChordSequence() {
        // Captured so the thread plays this question even if startNewQuestion replaces the field
        // meanwhile.
        final P11ChordQuestion current = question;
        Thread sequenceThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Called on the worker thread before any sleep, so it comes ahead of the
                        // first note.
                        P11Activity.this.playSoundIfEnabled();
                        AutoPlayEntity entity1 = current.getFirstNote();
                        AutoPlayEntity entity2 = current.getSecondNote();
                        AutoPlayEntity entity3 = current.getThirdNote();
                        AutoPlayEntity entity4 = current.getFourthNote();
                        try {
                            Thread.sleep(entity1.getCurrentBreakTime() / 2);
                            AudioController.getInstance(P11Activity.this).playNote(entity1.getName());
                            Thread.sleep(entity1.getCurrentBreakTime() / 2);
                            Thread.sleep(entity2.getCurrentBreakTime() / 2);
                            AudioController.getInstance(P11Activity.this).playNote(entity2.getName());
                            Thread.sleep(entity2.getCurrentBreakTime() / 2);
                            Thread.sleep(entity3.getCurrentBreakTime() / 2);
                            AudioController.getInstance(P11Activity.this).playNote(entity3.getName());
                            Thread.sleep(entity3.getCurrentBreakTime() / 2);
                            Thread.sleep(entity4.getCurrentBreakTime() / 2);
                            AudioController.getInstance(P11Activity.this).playNote(entity4.getName());
                            Thread.sleep(entity4.getCurrentBreakTime() / 2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        sequenceThread.start();
    }

    /**
     * Same playback as playChordSequence, so btn51 and btn52 behave alike.
     */
    private void replayChord() {
        playChordSequence();
    }

    /**
     * Plays the chord's mixed audio file as one sound, using only the first note's break time for
     * its timing.
     */
    private void playRoot() {
        final P11ChordQuestion current = question;
        Thread sequenceThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        P11Activity.this.playSoundIfEnabled();
                        AutoPlayEntity entity1 = current.getFirstNote();
                        try {
                            Thread.sleep(entity1.getCurrentBreakTime() / 2);
                            // The two sleeps add up to one break time; e.g. 1000 ms gives 500
                            // before and 500 after the mixed sound.
                            AudioController.getInstance(P11Activity.this).playMixedAudio(current.getMixedAudioPath());
                            Thread.sleep(entity1.getCurrentBreakTime() / 2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        sequenceThread.start();
    }

    /**
     * showFirstAlert runs before the new question is built. The staff is then given the new
     * question, the answer buttons are shown and the results are hidden.
     */
    private void startNewQuestion() {
        showFirstAlert();
        // Any play thread already running still uses the previous question.
        question = new P11ChordQuestion(this);
        app11_staff.setSubject(question);
        app11_linear1.setVisibility(View.VISIBLE);
        app11_linear2.setVisibility(View.GONE);
        app11_linear4.setVisibility(View.GONE);
        app11_scroll.setVisibility(View.GONE);
    }

    /**
     * Without user agreement no ad view is made and adView stays null for the whole activity.
     */
    public void loadAd() {
        if(!SharedPrefs.isUserAgreed(this)){
            return;
        }
        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);
        // For the SELF type the root layout is shown with the ad container and the Google view
        // hidden; other types take the next banner slot from AdSlots and pass it to showAd.
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        } else {
            AdConfig nextSecondary = AdSlots.nextBannerSlot();
            adView.showAd(nextSecondary);
        }
    }

    /**
     * btn1 to btn21 answer with indices 0 to 20. btn50 starts a new question, btn51 and btn52 play
     * the chord, and btn53 plays the mixed chord. The order of ids in this list does not matter.
     */
    @OnClick({R.id.app11_btn1, R.id.app11_btn10, R.id.app11_btn11, R.id.app11_btn12, R.id.app11_btn13, R.id.app11_btn14, R.id.app11_btn15, R.id.app11_btn16, R.id.app11_btn17,
            R.id.app11_btn18, R.id.app11_btn19, R.id.app11_btn2, R.id.app11_btn20, R.id.app11_btn21, R.id.app11_btn3, R.id.app11_btn4, R.id.app11_btn5,R.id.app11_btn50,R.id.app11_btn51,R.id.app11_btn52,R.id.app11_btn53,
            R.id.app11_btn6, R.id.app11_btn7, R.id.app11_btn8, R.id.app11_btn9})
    public void handleOnClick(View v) {
        // Each answer id maps to a showResult index one less than its number; ids outside the
        // switch do nothing.
        switch (v.getId()) {
            case R.id.app11_btn1:
                showResult(0);
                break;
            case R.id.app11_btn2:
                showResult(1);
                break;
            case R.id.app11_btn3:
                showResult(2);
                break;
            case R.id.app11_btn4:
                showResult(3);
                break;
            case R.id.app11_btn5:
                showResult(4);
                break;
            case R.id.app11_btn6:
                showResult(5);
                break;
            case R.id.app11_btn7:
                showResult(6);
                break;
            case R.id.app11_btn8:
                showResult(7);
                break;
            case R.id.app11_btn9:
                showResult(8);
                break;
            case R.id.app11_btn10:
                showResult(9);
                break;
            case R.id.app11_btn11:
                showResult(10);
                break;
            case R.id.app11_btn12:
                showResult(11);
                break;
            case R.id.app11_btn13:
                showResult(12);
                break;
            case R.id.app11_btn14:
                showResult(13);
                break;
            case R.id.app11_btn15:
                showResult(14);
                break;
            case R.id.app11_btn16:
                showResult(15);
                break;
            case R.id.app11_btn17:
                showResult(16);
                break;
            case R.id.app11_btn18:
                showResult(17);
                break;
            case R.id.app11_btn19:
                showResult(18);
                break;
            case R.id.app11_btn20:
                showResult(19);
                break;
            case R.id.app11_btn21:
                showResult(20);
                break;
            // Starting a new question neither checks isPlayEnabled nor stops a running play
            // thread.
            case R.id.app11_btn50:
                startNewQuestion();
                break;
            case R.id.app11_btn51:
                // Each play button is ignored while isPlayEnabled is false. The four-note buttons
                // pass pausePlaybackFor a larger value (2500) than the mixed chord does (2000).
                if(!isPlayEnabled()){
                    // Returning leaves the handler without starting a pause or a thread.
                    return;
                }
                pausePlaybackFor(2500);
                playChordSequence();
                break;
            case R.id.app11_btn52:
                if(!isPlayEnabled()){
                    return;
                }
                pausePlaybackFor(2500);
                replayChord();
                break;
            case R.id.app11_btn53:
                if(!isPlayEnabled()){
                    return;
                }
                pausePlaybackFor(2000);
                playRoot();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind before any field is used.
        // setRecordKeys is called before getScoreText, and the first question is built before the
        // ad so that showResult never sees a null question.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p11);
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_hexian_6));
        setRecordKeys("11");
        app11_score.setText(getScoreText());
        startNewQuestion();
        loadAd();
    }

    @Override
    public void onDestroy() {
        // adView is released only if loadAd created it.
        super.onDestroy();
        if (adView != null) {
            adView.release();
        }
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded to the ad view only when one exists.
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
