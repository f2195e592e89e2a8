/*
 * Runs the interval practice screen, where each round builds an IntervalQuestion and hands it to a
 * staff view. The user picks a first and a second key from dialogs and then submits. Submitting
 * compares both picked positions with the question's base and target indices, then shows the score
 * and both correct notes. Three buttons play the first note, the second note or both in turn on
 * background threads, after checks made in the base activity. Layout groups swap between the
 * question state and the result state, and a banner ad is added only after the user has agreed.
 */
package cn.raldanix.p5_yincheng;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.chengtao.pianoview.entity.AutoPlayEntity;

public class P5Activity extends BasePractiseActivity {

    @BindView(R.id.app5_btn1)
    Button app5_btn1;

    @BindView(R.id.app5_btn2)
    Button app5_btn2;

    @BindView(R.id.app5_staff)
    StaffView app5_staff;

    @BindView(R.id.app5_result_1)
    TextView app5_result_1;

    @BindView(R.id.app5_result_2)
    TextView app5_result_2;

    @BindView(R.id.app5_result_3)
    TextView app5_result_3;

    @BindView(R.id.app5_score)
    TextView app5_score;

    @BindView(R.id.app5_result_img)
    ImageView app5_result_img;

    @BindView(R.id.app5_scroll)
    ScrollView app5_scroll;

    @BindView(R.id.layout_banner_root)
    View layout_banner_root;

    @BindView(R.id.app5_linear1)
    LinearLayout app5_linear1;

    @BindView(R.id.app5_linear2)
    LinearLayout app5_linear2;

    @BindView(R.id.app5_linear4)
    LinearLayout app5_linear4;

    /**
     * These are positions in the piano_key_names list chosen in the dialogs, and showResult
     * compares them as-is with the question's indices, so the list and the question must share one
     * numbering.
     */
    private int firstIndex, secondIndex;
    /**
     * Each play method takes the question as a final argument, so its thread keeps the question
     * that was current at the click even if a new round replaces this field.
     */
    private IntervalQuestion quiz;
    MyAdView adView;


    @OnClick({
            R.id.app5_btn1,
            R.id.app5_btn2,
            R.id.app5_btn3,
            R.id.app5_btn4,
            R.id.app5_btn5,
            R.id.app5_btn6,
            R.id.app5_btn7
    })
    public void handleOnClick(View view) {
        switch (view.getId()) {
            //选择第一个键
            case R.id.app5_btn1:
                showKeyPicker(1);
                break;
            //选择第二个键
            case R.id.app5_btn2:
                showKeyPicker(2);
                break;
            //提交按钮
            case R.id.app5_btn3:
                showResult();
                break;
            //播放第一个音符
            case R.id.app5_btn4:
                //播放声音，如果禁止播放，则直接返回
                if (!isPlayEnabled()) {
                    // Returning inside the switch also skips the playback pause, so a disabled
                    // state leaves playback untouched.
                    return;
                }
                //暂停播放，停顿一秒开始播放(第一个音符)
                pausePlaybackFor(1 * 1000);
                playFirst(true, quiz);
                break;
            //两个音符依次播放的按钮
            case R.id.app5_btn5:
                //播放声音，如果禁止播放，则直接返回
                if (!isPlayEnabled()) {
                    return;
                }
                //暂停播放，两秒后开始播放
                pausePlaybackFor(2 * 1000);
                playBoth();
                break;
            //播放第二个音符
            case R.id.app5_btn6:
                //播放声音，如果禁止播放，则直接返回
                if (!isPlayEnabled()) {
                    return;
                }
                //暂停播放，1秒后开始播放
                pausePlaybackFor(1 * 1000);
                playSecond(true, quiz);
                break;

            //下一个按钮
            case R.id.app5_btn7:
                newQuestion();
                break;
        }
    }

    /**
     * 显示结果
     */
    private void showResult() {
        if (adView != null) {
            adView.hideAllAds();
        }
        // Only an exact match of both picks counts, and getting just one of them right still
        // resets the score.
        String getValue1;
        //判断第一个和第二个音符
        if (firstIndex == quiz.getBaseIndex()
                && secondIndex == quiz.getTargetIndex()) {
            //显示正确图片
            app5_result_img.setImageResource(R.drawable.practise_correct);
            //更新得分
            app5_score.setText(addScore());
            getValue1 = getString(R.string.com_correct_1);
        } else {
            //显示错误图片
            app5_result_img.setImageResource(R.drawable.practise_wrong);
            app5_score.setText(resetScore());
            getValue1 = getString(R.string.com_error_1);
        }
        app5_result_1.setText(getValue1);
        // The correct notes are shown whatever the outcome, using the same description helper that
        // newQuestion uses for the default button labels.
        String value1 = getString(R.string.p5_first_1);
        value1 += " " + PianoNoteHelper.getNoteDescription(this, quiz.getBaseEntity());
        app5_result_2.setText(value1);

        value1 = getString(R.string.p5_second_1);
        value1 += " " + PianoNoteHelper.getNoteDescription(this, quiz.getTargetEntity());
        app5_result_3.setText(value1);

        //控制布局
        app5_linear1.setVisibility(View.GONE);
        // The question controls are hidden and the result rows and scroll area are shown, and
        // newQuestion sets the reverse.
        app5_linear2.setVisibility(View.VISIBLE);
        app5_linear4.setVisibility(View.VISIBLE);
        app5_scroll.setVisibility(View.VISIBLE);
    }

    /**
     * 播放声音，第一个音符
     */
    private void playFirst(final boolean requireEnabled, final IntervalQuestion question) {
        // Runs on a new thread so its sleeps never block the UI thread, and the note sits in the
        // middle of its break time. For example, with a break time of 1000 ms the thread waits 500
        // ms, plays the note, then holds another 500 ms before it ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This is false when the call comes from playBoth, which has already made that
                // call once for the pair.
                if (requireEnabled) {
                    playSoundIfEnabled();
                }
                AutoPlayEntity entity = question.getBaseEntity();
                try {
                    // An interrupt during the first sleep skips the note entirely, because the
                    // rest of the try block is abandoned.
                    Thread.sleep(entity.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P5Activity.this).playNote(entity.getName());
                    Thread.sleep(entity.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the thread then ends without retrying.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 两个音符播放 播放声音
     */
    private void playBoth() {
        // playFirst and playSecond each start their own thread. The 1 s sleep therefore counts
        // from launching the first note's thread, not from the end of that note. Both notes are
        // the question's shown now, even if the next one comes during the wait.
        final IntervalQuestion shown = quiz;
        new Thread(new Runnable() {
            @Override
            public void run() {
                //播放声音
                playSoundIfEnabled();
                //1 播放第一个音符
                playFirst(false, shown);
                //停顿1秒再播放
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //播放第二个音符
                playSecond(false, shown);

            }
        }).start();
    }

    /**
     * 播放声音/第二个音符
     */
    private void playSecond(final boolean requireEnabled, final IntervalQuestion question) {
        // Uses the same timing as playFirst, but plays the question's target entity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (requireEnabled) {
                    playSoundIfEnabled();
                }
                AutoPlayEntity entity = question.getTargetEntity();
                try {
                    Thread.sleep(entity.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P5Activity.this).playNote(entity.getName());
                    Thread.sleep(entity.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 展示选择音符的提示框
     */
    private void showKeyPicker(final int index) {
        // Any index other than 1 is treated as the second key.
        String title = getString(index == 1 ? R.string.p5_first : R.string.p5_second);
        new MaterialDialog.Builder(this)
                .title(title)
                .items(R.array.piano_key_names)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int position, CharSequence charSequence) {
                        // A position of -1 means no item is chosen, so neither the label nor the
                        // stored index changes.
                        if (position == -1) {
                            return false;
                        }
                        if (index == 1) {
                            // The button shows the list text, while the field keeps the position
                            // that showResult compares.
                            app5_btn1.setText(charSequence.toString());
                            firstIndex = position;
                        } else {
                            app5_btn2.setText(charSequence.toString());
                            secondIndex = position;
                        }
                        return false;
                    }
                })
                .positiveText(R.string.com_confirm)
                .show();

    }

    /**
     * Starts a round by building the question, resetting both picks, handing the question to the
     * staff view and restoring the question layout.
     */
    private void newQuestion() {
        showFirstAlert();
        quiz = new IntervalQuestion(this);
        // Both buttons are reset to entry 39 with matching stored indices, so labels and picks
        // agree before the user opens a picker.
        app5_btn1.setText(PianoNoteHelper.getNoteDescription(this, PianoNoteHelper.SCALE_ENTITIES[39]));
        app5_btn2.setText(PianoNoteHelper.getNoteDescription(this, PianoNoteHelper.SCALE_ENTITIES[39]));
        firstIndex = 39;
        secondIndex = 39;

        app5_staff.setSubject(quiz);

        app5_linear1.setVisibility(View.VISIBLE);
        app5_linear2.setVisibility(View.GONE);
        app5_linear4.setVisibility(View.GONE);

        app5_scroll.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p5);
        // Binding must come after setContentView and before newQuestion writes to the views.
        ButterKnife.bind(this);

        setActionBarTitle(getString(R.string.frg1_yincheng_5));
        setRecordKeys("5");
        app5_score.setText(getScoreText());//更新正确率，即 得分
        //初始化布局
        newQuestion();

        initAd();
    }

    public void initAd() {
        // Without agreement adView stays null, and the null checks in showResult and the lifecycle
        // methods rely on that.
        if (!SharedPrefs.isUserAgreed(this)) {
            return;
        }
        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);
        //根据广告类型打开不同类型广告
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            // A self ad only needs its root visible, and the third-party containers stay hidden.
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        } else {
            // Any other ad type takes the next banner configuration from AdSlots and lets MyAdView
            // display it.
            AdConfig adItem = AdSlots.nextBannerSlot();
            adView.showAd(adItem);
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
