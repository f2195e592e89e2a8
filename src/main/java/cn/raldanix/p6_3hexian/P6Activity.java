/*
 * Drives the triad practice screen: each question is a fresh ChordQuestion shown on the staff
 * view, and the user picks one of four chord types. The screen then swaps the answer buttons for a
 * result panel with the score, the correct name and the three notes. A right answer raises the
 * score through addScore, and a wrong one restarts it through resetScore. Playback buttons start
 * background threads that play the current question's notes one by one or its premixed clip. A
 * banner ad is created only when the user has agreed, so every ad call first checks adView for
 * null.
 */
package cn.raldanix.p6_3hexian;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.audioctrl.AudioController;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.widget.StaffView;
import cn.quarevex.MyAdView;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.zhiyin.R;

import adformat.AdConfig;

import com.chengtao.pianoview.entity.AutoPlayEntity;

public class P6Activity extends BasePractiseActivity {
    @BindView(R.id.layout_banner_root)
    View layout_banner_root;
    @BindView(R.id.app6_linear1) LinearLayout app6_linear1;
    @BindView(R.id.app6_linear2) LinearLayout app6_linear2;
    @BindView(R.id.app6_linear4) LinearLayout app6_linear4;
    @BindView(R.id.app6_scroll) ScrollView app6_scroll;
    @BindView(R.id.app6_result_1) TextView app6_result_1;
    @BindView(R.id.app6_result_2) TextView app6_result_2;
    @BindView(R.id.app6_result_3) TextView app6_result_3;
    @BindView(R.id.app6_result_4) TextView app6_result_4;
    @BindView(R.id.app6_score) TextView app6_score;
    @BindView(R.id.app6_result_img) ImageView app6_result_img;
    @BindView(R.id.app6_staff) StaffView app6_staff;
    MyAdView adView;

    private ChordQuestion quiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p6);
        // Views must be bound before loadNextQuestion, which sets the staff subject and toggles
        // panel visibility.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_hexian_1));
        setRecordKeys("6");
        app6_score.setText(getScoreText());

        loadNextQuestion();
        loadAd();
    }

    /**
     * The four answer buttons pass 0 to 3, the same codes ChordQuestion stores in chordType, so a
     * new chord type needs matching changes in both switches.
     */
    @OnClick({R.id.app6_btn1, R.id.app6_btn2, R.id.app6_btn3, R.id.app6_btn4,
            R.id.app6_btn10, R.id.app6_btn11, R.id.app6_btn12,
            R.id.app6_btn7})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.app6_btn1:    //大三
                showResult(0);
                break;
            case R.id.app6_btn2:    //小三
                showResult(1);
                break;
            case R.id.app6_btn3:    //增三
                showResult(2);
                break;
            case R.id.app6_btn4:    //减三
                showResult(3);
                break;

            case R.id.app6_btn10:   //三和弦琶音
                // Each playback button does nothing while isPlayEnabled is false. It calls
                // pausePlaybackFor with a rough length of its sound: 2000 ms for the arpeggio and
                // 1500 ms for the chord played at once.
                if (!isPlayEnabled()) return;
                pausePlaybackFor(2000);
                playChordArpeggio();
                break;
            case R.id.app6_btn11:   //再播放一遍
                if (!isPlayEnabled()) return;
                pausePlaybackFor(2000);
                playChordAgain();
                break;
            case R.id.app6_btn12:   //三个音同时播放
                if (!isPlayEnabled()) return;
                pausePlaybackFor(1500);
                playRootAndTarget();
                break;

            case R.id.app6_btn7:    //下一题
                loadNextQuestion();
                break;
            default:
                break;
        }
    }

    /**
     * Compares the chosen code with the question's chordType; the full answer, including the
     * correct chord name and all three notes, is shown either way.
     */
    private void showResult(int type) {
        if (adView != null) {
            adView.hideAllAds();
        }

        String ans;
        if (type == quiz.getChordType()) {
            app6_result_img.setImageResource(R.drawable.practise_correct);
            app6_score.setText(addScore());
            ans = getString(R.string.com_correct) + " " + getString(R.string.com_answer_is) + " " + quiz.getChordName();
        } else {
            app6_result_img.setImageResource(R.drawable.practise_wrong);
            app6_score.setText(resetScore());
            ans = getString(R.string.com_error) + " " + getString(R.string.com_answer_is) + " " + quiz.getChordName();
        }
        app6_result_1.setText(ans);
        ans = getString(R.string.p6_root_sound) + " " + PianoNoteHelper.getNoteDescription(this, quiz.getRootEntity());
        app6_result_2.setText(ans);
        ans = getString(R.string.p6_third_sound) + " " + PianoNoteHelper.getNoteDescription(this, quiz.getThirdEntity());
        app6_result_3.setText(ans);
        ans = getString(R.string.p6_fifth_sound) + " " + PianoNoteHelper.getNoteDescription(this, quiz.getFifthEntity());
        app6_result_4.setText(ans);

        // Hides the answer buttons and reveals the result panels; loadNextQuestion sets exactly
        // the reverse.
        app6_linear1.setVisibility(View.GONE);
        app6_linear2.setVisibility(View.VISIBLE);
        app6_linear4.setVisibility(View.VISIBLE);
        app6_scroll.setVisibility(View.VISIBLE);
    }


    //======================================================================================
    // 音轨相关操作

    private void playChordArpeggio() {
        // quiz is replaced when the user moves on, so the thread keeps its own reference to the
        // question being played.
        final ChordQuestion current = quiz;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The chord notes are the question's shown when the button was clicked.
                playSoundIfEnabled();

                AutoPlayEntity rootEntity = current.getRootEntity();
                AutoPlayEntity thirdEntity = current.getThirdEntity();
                AutoPlayEntity fifthEntity = current.getFifthEntity();
                try {
                    // Each note is framed by half its break time before and half after. With 500
                    // ms for every note, the notes start at 250, 750 and 1250 ms and the thread
                    // ends at 1500 ms. An interrupt skips any notes not yet played.
                    Thread.sleep(rootEntity.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P6Activity.this).playNote(rootEntity.getName());
                    Thread.sleep(rootEntity.getCurrentBreakTime() / 2);

                    Thread.sleep(thirdEntity.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P6Activity.this).playNote(thirdEntity.getName());
                    Thread.sleep(thirdEntity.getCurrentBreakTime() / 2);

                    Thread.sleep(fifthEntity.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P6Activity.this).playNote(fifthEntity.getName());
                    Thread.sleep(fifthEntity.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Replays the same arpeggio; there is no separate sound for playing again.
     */
    private void playChordAgain() {
        playChordArpeggio();
    }

    /**
     * Plays the three notes together from the clip ChordQuestion mixed when it was built, padded
     * before and after by half the root's break time.
     */
    private void playRootAndTarget() {
        final ChordQuestion current = quiz;
        new Thread(new Runnable() {
            @Override
            public void run() {
                playSoundIfEnabled();

                AutoPlayEntity rootEntity = current.getRootEntity();
                try {
                    Thread.sleep(rootEntity.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P6Activity.this).playMixedAudio(current.getMixedAudioPath());
                    Thread.sleep(rootEntity.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds a new question on each call; the previous one survives only in threads that captured
     * it.
     */
    private void loadNextQuestion() {
        showFirstAlert();

        quiz = new ChordQuestion(P6Activity.this);
        app6_staff.setSubject(quiz);

        app6_linear1.setVisibility(View.VISIBLE);
        app6_linear2.setVisibility(View.GONE);
        app6_linear4.setVisibility(View.GONE);
        app6_scroll.setVisibility(View.GONE);
    }

    /**
     * 显示广告
     */
    public void loadAd() {
        // Without agreement adView stays null, which every later ad call relies on.
        if (!SharedPrefs.isUserAgreed(this)) {
            return;
        }
        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);

        // A self-hosted ad shows the root layout with both the ad container and the view from
        // getGoogleAdView hidden. Any other type shows the next banner slot config from AdSlots.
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
    public void onPause() {
        super.onPause();
        // Lifecycle calls reach the ad view only when loadAd created one.
        if (adView != null)
            adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null)
            adView.release();
    }
}
