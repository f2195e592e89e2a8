/*
 * Runs a chord ear-training screen. Each question is a TriadPractiseSubject built in
 * startNewQuestion, drawn on the staff, and played on background threads either as one mixed sound
 * or as three notes in turn. The ten answer buttons pass an index from 0 to 9 to showResult, which
 * compares it with the subject's chord type, updates the score and swaps the question panel for
 * the result panels; the new-question button swaps them back. The subject field is the shared
 * state: it is replaced on each new question, and each playback thread copies it first. Ads load
 * only after the user has agreed, so every ad call checks adView for null.
 */
package cn.raldanix.p8_3hexian;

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
 * 听音选和弦
 */
public class P8Activity extends BasePractiseActivity {
    /**
     * Visible while a question is open and hidden once an answer is chosen; linear2, linear4 and
     * the scroll view below always toggle the opposite way.
     */
    @BindView(R.id.app8_linear1)
    LinearLayout app8_linear1;
    @BindView(R.id.app8_linear2)
    LinearLayout app8_linear2;
    @BindView(R.id.app8_linear4)
    LinearLayout app8_linear4;
    @BindView(R.id.app8_scroll)
    ScrollView app8_scroll;

    /**
     * Filled by showResult: the verdict with the correct chord title, then one line for each of
     * the three chord notes.
     */
    @BindView(R.id.app8_result_1)
    TextView app8_result_1;
    @BindView(R.id.app8_result_2)
    TextView app8_result_2;
    @BindView(R.id.app8_result_3)
    TextView app8_result_3;
    @BindView(R.id.app8_result_4)
    TextView app8_result_4;
    /**
     * Starts from getScoreText in onCreate, then takes the text returned by addScore on a right
     * answer or resetScore on a wrong one.
     */
    @BindView(R.id.app8_score)
    TextView app8_score;

    @BindView(R.id.app8_result_img)
    ImageView app8_result_img;

    /**
     * Receives each new subject so it can draw that chord.
     */
    @BindView(R.id.app8_staff)
    StaffView app8_staff;

    /**
     * 题目对象
     */
    private TriadPractiseSubject subject;

    /**
     * The ten answer buttons map to indices 0 to 9, which must match the chordType values set by
     * TriadPractiseSubject: three positions each of major, minor and diminished, then augmented.
     * The other four buttons start a new question or play the current one.
     */
    @OnClick({R.id.app8_btn1, R.id.app8_btn2, R.id.app8_btn3, R.id.app8_btn4, R.id.app8_btn5,
            R.id.app8_btn6, R.id.app8_btn7, R.id.app8_btn8, R.id.app8_btn9, R.id.app8_btn10,//10个选项
            R.id.app8_btn50, R.id.app8_btn53, R.id.app8_btn51, R.id.app8_btn52})//4个功能按钮
    public void handleOnClick(View v) {
        switch (v.getId()) {
            case R.id.app8_btn1://org major
                showResult(0);
                break;
            case R.id.app8_btn2://first major
                showResult(1);
                break;
            case R.id.app8_btn3://second major
                showResult(2);
                break;
            case R.id.app8_btn4://org minor
                showResult(3);
                break;
            case R.id.app8_btn5://first minor
                showResult(4);
                break;
            case R.id.app8_btn6://second minor
                showResult(5);
                break;
            case R.id.app8_btn7://org dim
                showResult(6);
                break;
            case R.id.app8_btn8://first dim
                showResult(7);
                break;
            case R.id.app8_btn9://second dim
                showResult(8);
                break;
            case R.id.app8_btn10://aug chord
                showResult(9);
                break;

            // Builds a fresh subject without scoring the current one.
            case R.id.app8_btn50:
                startNewQuestion();
                break;
            // Plays the premixed chord as one sound. Like the other two play buttons it does
            // nothing while isPlayEnabled() is false, and it calls pausePlaybackFor first, here
            // with 1500 rather than the 2000 used for the three-note playbacks.
            case R.id.app8_btn53:
                if (!isPlayEnabled()) return;
                pausePlaybackFor(1500);
                playRootAndChord();
                break;
            case R.id.app8_btn51:
                if (!isPlayEnabled()) return;
                pausePlaybackFor(2000);
                playNotesInTurn();
                break;
            // Sounds the same as btn51, because replayNotes only delegates to playNotesInTurn.
            case R.id.app8_btn52:
                if (!isPlayEnabled()) return;
                pausePlaybackFor(2000);
                replayNotes();
                break;
        }
    }

    /**
     * @param userIndex 为用户所选的答案索引
     */
    private void showResult(int userIndex) {
        //隐藏广告
        if (adView != null) {
            // adView stays null when loadAd returned early, hence the check.
            adView.hideAllAds();
        }

        String title = "";
        // A match must be exact. For example, picking 0 (major, root position) for a
        // first-inversion major chord (type 1) counts as wrong and resets the score.
        if (userIndex == subject.getChordType()) {
            app8_result_img.setImageResource(R.drawable.practise_correct);
            app8_score.setText(addScore());
            title = getString(R.string.com_correct) + " " + getString(R.string.com_answer_is) + " " + subject.getTitle();
        } else {
            app8_result_img.setImageResource(R.drawable.practise_wrong);
            app8_score.setText(resetScore());
            title = getString(R.string.com_error) + " " + getString(R.string.com_answer_is) + " " + subject.getTitle();
        }

        app8_result_1.setText(title);

        // The three labels read the notes that setNotes stored lowest first, so for an inversion
        // this first label shows the lowest sounding note.
        String label = getString(R.string.p6_root_sound) + " " + PianoNoteHelper.getNoteDescription(this, subject.getRootNote());
        app8_result_2.setText(label);

        label = getString(R.string.p6_third_sound) + " " + PianoNoteHelper.getNoteDescription(this, subject.getThirdNote());
        app8_result_3.setText(label);

        label = getString(R.string.p6_fifth_sound) + " " + PianoNoteHelper.getNoteDescription(this, subject.getFifthNote());
        app8_result_4.setText(label);

        // Switches to the result state; startNewQuestion sets these four views back the other way.
        app8_linear1.setVisibility(View.GONE);
        app8_linear2.setVisibility(View.VISIBLE);
        app8_linear4.setVisibility(View.VISIBLE);
        app8_scroll.setVisibility(View.VISIBLE);
    }

    /**
     * 依次播放和弦的每个音
     */
    private void playNotesInTurn() {
        // The field is copied so that a new question started during playback does not change which
        // notes this thread plays.
        final TriadPractiseSubject current = subject;
        new Thread(new Runnable() {
            @Override
            public void run() {
                playSoundIfEnabled();
                //首先拿出来音组
                AutoPlayEntity rootEntity = current.getRootNote(), thirdEntity = current.getThirdNote(), fiftEntity = current.getFifthNote();
                try {
                    // Each note sits between two half-break sleeps. With a break time of 600 ms
                    // for every note, they sound at 300, 900 and 1500 ms, and the thread ends at
                    // 1800 ms.
                    Thread.sleep((long) (rootEntity.getCurrentBreakTime() / 2));//延迟一会给线程，减少触摸节奏感
                    AudioController.getInstance(P8Activity.this).playNote(rootEntity.getName());
                    Thread.sleep((long) (rootEntity.getCurrentBreakTime() / 2));

                    Thread.sleep((long) (thirdEntity.getCurrentBreakTime() / 2));
                    AudioController.getInstance(P8Activity.this).playNote(thirdEntity.getName());
                    Thread.sleep((long) (thirdEntity.getCurrentBreakTime() / 2));

                    Thread.sleep((long) (fiftEntity.getCurrentBreakTime() / 2));
                    AudioController.getInstance(P8Activity.this).playNote(fiftEntity.getName());
                    Thread.sleep((long) (fiftEntity.getCurrentBreakTime() / 2));//延迟一会给线程，减少触摸节奏感
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 重新播放
     */
    private void replayNotes() {
        playNotesInTurn();
    }

    /**
     * 播放合成的和弦音频
     */
    private void playRootAndChord() {
        // Copied for the same reason as in playNotesInTurn; the mixed audio is read from this
        // copy.
        final TriadPractiseSubject current = subject;
        new Thread(new Runnable() {
            @Override
            public void run() {
                playSoundIfEnabled();
                //首先拿出来音组
                AutoPlayEntity rootEntity = current.getRootNote(), thirdEntity = current.getThirdNote(), fiftEntity = current.getFifthNote();
                try {
                    // Only the root's break time is used, half before and half after the single
                    // sound built by generateMixedAudio in TriadPractiseSubject.
                    Thread.sleep((long) (rootEntity.getCurrentBreakTime() / 2));//延迟一会给线程，减少触摸节奏感
                    AudioController.getInstance(P8Activity.this).playMixedAudio(current.getMixedAudio());
                    Thread.sleep((long) (rootEntity.getCurrentBreakTime() / 2));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p8);
        // Binding needs the content view set above. Everything after it uses the bound fields; for
        // example, startNewQuestion touches app8_staff and the four panels.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_hexian_3));
        setRecordKeys("8");
        app8_score.setText(getScoreText());
        startNewQuestion();
        loadAd();
    }

    /**
     * Replaces the subject, so the old question can no longer be answered, and returns the screen
     * to its question state. It runs from onCreate and from btn50.
     */
    private void startNewQuestion() {
        showFirstAlert();
        subject = new TriadPractiseSubject(this);
        //反馈给布局，绘制对应的五线谱
        app8_staff.setSubject(subject);

        app8_linear1.setVisibility(View.VISIBLE);
        app8_linear2.setVisibility(View.GONE);
        app8_linear4.setVisibility(View.GONE);
        app8_scroll.setVisibility(View.GONE);
    }
    //------- 广告模块 (开始) begin---------
    @BindView(R.id.layout_banner_root)
    View layout_banner_root;
    /**
     * Null until loadAd gets past its agreement check; every method that uses it checks for null.
     */
    MyAdView adView;

    /**
     * Returns without creating an ad view if the user has not agreed. A SELF ad type shows the
     * root layout and hides both the ad container and the view from getGoogleAdView; any other
     * type shows the next banner slot from AdSlots.
     */
    public void loadAd() {
        if (SharedPrefs.isUserAgreed(this) == false) return;
        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        } else {
            AdConfig config = AdSlots.nextBannerSlot();
            adView.showAd(config);
        }
    }

    /**
     * Releases the ad view after the base class is destroyed. Pause and resume below forward the
     * lifecycle the same way, each guarded against a null adView.
     */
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
    //------- 广告模块 (结束) end---------
}
