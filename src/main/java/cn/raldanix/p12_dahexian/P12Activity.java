/*
 * Runs the triad quiz screen: it holds the current ChordQuestion, plays its notes on background
 * threads, checks the chosen scale degree and shows the result with the score, and manages an
 * optional banner. onCreate binds the views, then builds the first question and the ad. Answer
 * buttons map to degree indexes 0 to 6, which are compared with getLevelIndex. Because
 * selectedIndex stores the last root and is passed back in, each reset keeps the same root unless
 * that root was key 0.
 */
package cn.raldanix.p12_dahexian;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adformat.AdConfig;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.audioctrl.AudioController;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.quarevex.MyAdView;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

public class P12Activity extends BasePractiseActivity {

    @BindView(R.id.app12_linear1)
    LinearLayout app12_linear1;
    @BindView(R.id.app12_linear2)
    LinearLayout app12_linear2;
    @BindView(R.id.app12_linear4)
    LinearLayout app12_linear4;

    @BindView(R.id.app12_result_1)
    TextView app12_result_1;
    @BindView(R.id.app12_result_2)
    TextView app12_result_2;
    @BindView(R.id.app12_result_3)
    TextView app12_result_3;
    @BindView(R.id.app12_result_4)
    TextView app12_result_4;
    @BindView(R.id.app12_score)
    TextView app12_score;
    @BindView(R.id.app12_result_img)
    ImageView app12_result_img;

    /**
     * Not bound by view id; it stays null unless initAd gets past its consent check, which is why
     * every use is null-guarded.
     */
    MyAdView adView;
    @BindView(R.id.layout_banner_root)
    View layout_banner_root;

    private ChordQuestion practiseHelper;
    /**
     * Starts at -1 so the first question draws a random root; after that it holds the last root so
     * later questions reuse it.
     */
    private int selectedIndex = -1;

    //回答结果
    private void showResult(int index) {
        // Ads are hidden before the result panel replaces the answer buttons.
        if (adView != null) {
            adView.hideAllAds();
        }
        String	 result_1 = "";
        // The answer is right when the pressed degree equals the question's levelIndex; the text
        // returned by addScore or resetScore becomes the score label.
        if(index== practiseHelper.getLevelIndex()){
            app12_result_img.setImageResource(R.drawable.practise_correct);
            app12_score.setText(addScore());
            result_1 =getString(R.string.com_correct)+" "+getString(R.string.com_answer_is)+" "+ practiseHelper.getQuestionText()+" "+ practiseHelper.getAnswerName();
        }else{
            app12_result_img.setImageResource(R.drawable.practise_wrong);
            app12_score.setText(resetScore());
            result_1 = getString(R.string.com_error)+" "+getString(R.string.com_answer_is)+" "+ practiseHelper.getQuestionText()+" "+ practiseHelper.getAnswerName();
        }
        app12_result_1.setText(result_1);
        // Each chord note is described on its own line, root to fifth, under the answer text.
        app12_result_2.setText(getString(R.string.p6_root_sound)+" "+PianoNoteHelper.getNoteDescription(this, practiseHelper.getRootNote()));
        app12_result_3.setText(getString(R.string.p6_third_sound)+" "+PianoNoteHelper.getNoteDescription(this,practiseHelper.getThirdNote()));
        app12_result_4.setText(getString(R.string.p6_fifth_sound)+" "+PianoNoteHelper.getNoteDescription(this,practiseHelper.getFifthNote()));
        // Swaps panels: the answer buttons hide and both result panels show, the reverse of what
        // initQuestion does.
        app12_linear1.setVisibility(View.GONE);
        app12_linear2.setVisibility(View.VISIBLE);
        app12_linear4.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.app12_btn1, R.id.app12_btn2, R.id.app12_btn3, R.id.app12_btn4, R.id.app12_btn5,R.id.app12_btn50,R.id.app12_btn51,R.id.app12_btn52,R.id.app12_btn53,R.id.app12_btn6,R.id.app12_btn7})
    public void handleOnClick(View v) {
        // Buttons 1 to 5, 6 and 7 give degree indexes 0 to 6; buttons 50, 51, 52 and 53 are reset,
        // play, repeat and hint.
        switch (v.getId()) {
            case R.id.app12_btn1:
                showResult(0);
                break;
            case R.id.app12_btn2:
                showResult(1);
                break;
            case R.id.app12_btn3:
                showResult(2);
                break;
            case R.id.app12_btn4:
                showResult(3);
                break;
            case R.id.app12_btn5:
                showResult(4);
                break;
            case R.id.app12_btn50:// reset
                initQuestion();
                break;
            case R.id.app12_btn51:  // 开始
                // Each playback button returns early while isPlayEnabled is false and calls
                // pausePlaybackFor before its thread starts; the hint passes 4000 rather than 5000
                // and plays three sounds instead of five.
                if(!isPlayEnabled()) return ;
                pausePlaybackFor(5000);
                playAllNotes();
                break;
            case R.id.app12_btn52:  // 重复
                if(!isPlayEnabled()) return ;
                pausePlaybackFor(5000);
                replayAllNotes();
                break;
            case R.id.app12_btn53: // 提示
                if(!isPlayEnabled()) return ;
                pausePlaybackFor(4000);
                playNotesWithHint();
                break;
            case R.id.app12_btn6:
                showResult(5);
                break;
            case R.id.app12_btn7:
                showResult(6);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p12);
        // Binding must follow setContentView because it searches the window's views, and must come
        // before initQuestion, which changes panel visibility.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_hexian_7));
        setRecordKeys("12");

        app12_score.setText(getScoreText());

        initQuestion();
        initAd();

    }

    /**
     * 播放所有
     */
    private void playAllNotes() {
        // Runs on its own thread because it sleeps between notes: each note waits half its break
        // time before and after, and the second scale note is followed by three break times. With
        // every break time at 500 ms, the notes start at 250, 750, 2500, 3000 and 3500 ms.
        new Thread(new Runnable() {
            @Override
            public void run() {
                playSoundIfEnabled();
                long pia_scale_duration = practiseHelper.getStartEntity().getCurrentBreakTime();
                // The entities are read once when the thread starts, so a reset during playback
                // does not change the notes this thread plays.
                AutoPlayEntity scaleInfo1 = practiseHelper.getStartEntity();
                AutoPlayEntity scaleInfo2 = practiseHelper.getNextEntity();
                AutoPlayEntity rootInfo = practiseHelper.getRootNote();
                AutoPlayEntity thriInfo = practiseHelper.getThirdNote();
                AutoPlayEntity finfInfo = practiseHelper.getFifthNote();
                try {
                    Thread.sleep(pia_scale_duration / 2);

                    AudioController.getInstance(P12Activity.this).playNote(scaleInfo1.getName());
                    Thread.sleep(pia_scale_duration / 2);

                    Thread.sleep(scaleInfo2.getCurrentBreakTime() / 2L);
                    AudioController.getInstance(P12Activity.this).playNote(scaleInfo2.getName());
                    Thread.sleep(scaleInfo2.getCurrentBreakTime() * 3L);

                    Thread.sleep(rootInfo.getCurrentBreakTime() / 2L);
                    AudioController.getInstance(P12Activity.this).playNote(rootInfo.getName());
                    Thread.sleep(rootInfo.getCurrentBreakTime() / 2L);

                    Thread.sleep(thriInfo.getCurrentBreakTime() / 2L);
                    AudioController.getInstance(P12Activity.this).playNote(thriInfo.getName());
                    Thread.sleep(thriInfo.getCurrentBreakTime() / 2L);

                    Thread.sleep(finfInfo.getCurrentBreakTime() / 2L);
                    AudioController.getInstance(P12Activity.this).playNote(finfInfo.getName());
                    Thread.sleep(finfInfo.getCurrentBreakTime() / 2L);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 重播所有
     */
    private void replayAllNotes() {
        // Repeat replays the current question from its start, exactly as play does.
        playAllNotes();
    }

    /**
     * 播二个音，一个和弦
     */
    private void playNotesWithHint() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                playSoundIfEnabled();
                long pia_scale_duration = practiseHelper.getStartEntity().getCurrentBreakTime();
                AutoPlayEntity scaleInfo1 = practiseHelper.getStartEntity();
                AutoPlayEntity scaleInfo2 = practiseHelper.getNextEntity();
                AutoPlayEntity rootInfo = practiseHelper.getRootNote();
                // Keeps its own reference so the mixed clip comes from the same question as the
                // notes above even if practiseHelper is replaced meanwhile.
                ChordQuestion question = practiseHelper;
                try {
                    Thread.sleep(pia_scale_duration / 2);
                    AudioController.getInstance(P12Activity.this).playNote(scaleInfo1.getName());
                    Thread.sleep(pia_scale_duration / 2);

                    Thread.sleep(scaleInfo2.getCurrentBreakTime() / 2L);
                    AudioController.getInstance(P12Activity.this).playNote(scaleInfo2.getName());
                    Thread.sleep(scaleInfo2.getCurrentBreakTime() * 3L);

                    Thread.sleep(rootInfo.getCurrentBreakTime() / 2L);
                    // Instead of three single notes, the whole triad sounds at once from the clip
                    // ChordQuestion built with generateMixedAudio.
                    AudioController.getInstance(P12Activity.this).playMixedAudio(question.getMixedAudioPath());
                    Thread.sleep(rootInfo.getCurrentBreakTime() / 2L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The previous root is passed in and the new root stored, so only a root of 0 lets the next
     * question draw a fresh random key.
     */
    private void initQuestion() {
        showFirstAlert();
        practiseHelper = new ChordQuestion(this,selectedIndex);
        selectedIndex = practiseHelper.getRootIndex();
        app12_linear1.setVisibility(View.VISIBLE);
        app12_linear2.setVisibility(View.GONE);
        app12_linear4.setVisibility(View.GONE);
    }

    /* 广告 */
    public void initAd() {
        // Without the user's agreement no ad view is created at all.
        if(!SharedPrefs.isUserAgreed(this)){
            return;
        }
        adView = new MyAdView(layout_banner_root,this,false);
        adView.setStreamFlag(false);
        // A SELF ad shows only the root layout, with the container and the view from
        // getGoogleAdView hidden; any other type is filled with the next banner slot from AdSlots.
        if(adView.getAdType() == MyAdView.AdType.SELF){
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        }else{
            AdConfig adConfig = AdSlots.nextBannerSlot();
            adView.showAd(adConfig);
        }
    }

    @Override
    public void onDestroy() {
        // Each lifecycle method calls super first, then forwards to the ad view, but only when
        // initAd created one.
        super.onDestroy();
        if(adView != null){
            adView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adView != null){
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView != null){
            adView.resume();
        }
    }

}
