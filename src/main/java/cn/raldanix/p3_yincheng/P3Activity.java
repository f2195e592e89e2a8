/*
 * Runs an interval ear-training exercise. A SoundSequenceModel supplies five notes and the four
 * absolute key-index distances between consecutive notes. The play button sounds those notes on a
 * background thread, and thirteen answer buttons collect four guesses that are compared with the
 * distances. inputs and inputCount hold the partial answer, and sequenceModel holds the current
 * question until resetPractise replaces it; onCreate calls resetPractise before any click can
 * reach recordInput, which reads sequenceModel. A banner ad is created last in onCreate and
 * follows the activity's pause, resume and destroy.
 */
package cn.raldanix.p3_yincheng;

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
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.quarevex.MyAdView;
import cn.cybevel.AdSlots;
import cn.cybevel.SharedPrefs;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.List;

public class P3Activity extends BasePractiseActivity {

    @BindView(R.id.app3_linear1)
    LinearLayout app3_linear1;
    @BindView(R.id.app3_linear2)
    LinearLayout app3_linear2;
    @BindView(R.id.app3_linear3)
    LinearLayout app3_linear3;
    @BindView(R.id.app3_result)
    TextView app3_result;
    @BindView(R.id.app3_result_value_1)
    TextView app3_result_value_1;
    @BindView(R.id.app3_result_value_2)
    TextView app3_result_value_2;
    @BindView(R.id.app3_current)
    TextView app3_current;
    @BindView(R.id.app3_score)
    TextView app3_score;
    @BindView(R.id.app3_first_sound)
    TextView app3_first_sound;
    @BindView(R.id.app3_second_sound)
    TextView app3_second_sound;
    @BindView(R.id.app3_third_sound)
    TextView app3_third_sound;
    @BindView(R.id.app3_fourth_sound)
    TextView app3_fourth_sound;
    @BindView(R.id.app3_fifth_sound)
    TextView app3_fifth_sound;
    @BindView(R.id.app3_result_img)
    ImageView app3_result_img;

    @BindView(R.id.layout_banner_root)
    View layout_banner_root;

    /**
     * Answer slots filled in click order; because judging happens after four inputs, only indices
     * 0 to 3 are ever written and compared.
     */
    private int[] inputs = new int[5];
    /**
     * 1-based number of the next distance to enter; stays within 1..5, because recordInput returns
     * it to 1 as soon as it reaches 5.
     */
    private int inputCount = 1;

    /**
     * Current question; replaced only by resetPractise, so after an answer is judged the same
     * sequence is asked again until the reset button is pressed.
     */
    private SoundSequenceModel sequenceModel;

    /**
     * Buttons 1 to 13 answer with distances 0 to 12, which covers every distance
     * SoundSequenceModel can produce because each note lies at most six keys from the first.
     * Button 18 starts a new question and button 22 replays the current one.
     */
    @OnClick({R.id.app3_btn1, R.id.app3_btn2, R.id.app3_btn3, R.id.app3_btn4,
            R.id.app3_btn5, R.id.app3_btn6, R.id.app3_btn7, R.id.app3_btn8,
            R.id.app3_btn9, R.id.app3_btn10, R.id.app3_btn11, R.id.app3_btn12,
            R.id.app3_btn13, R.id.app3_btn18, R.id.app3_btn22})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.app3_btn1:
                recordInput(0);
                break;
            case R.id.app3_btn2:
                recordInput(1);
                break;
            case R.id.app3_btn3:
                recordInput(2);
                break;
            case R.id.app3_btn4:
                recordInput(3);
                break;
            case R.id.app3_btn5:
                recordInput(4);
                break;
            case R.id.app3_btn6:
                recordInput(5);
                break;
            case R.id.app3_btn7:
                recordInput(6);
                break;
            case R.id.app3_btn8:
                recordInput(7);
                break;
            case R.id.app3_btn9:
                recordInput(8);
                break;
            case R.id.app3_btn10:
                recordInput(9);
                break;
            case R.id.app3_btn11:
                recordInput(10);
                break;
            case R.id.app3_btn12:
                recordInput(11);
                break;
            case R.id.app3_btn13:
                recordInput(12);
                break;
            case R.id.app3_btn18:
                resetPractise();
                break;
            case R.id.app3_btn22:
                // When isPlayEnabled refuses, the click is dropped without pausing or starting
                // playback.
                if (!isPlayEnabled()) {
                    return;
                }
                pausePlaybackFor(3000);
                playSequenceAsync();
                break;
        }
    }

    /**
     * Stores one answer and, once four are in, judges them all together, shows the outcome and the
     * five played notes, and rearms the counter.
     */
    private void recordInput(int keyIdx) {
        // Any ad is hidden on every answer click; adView stays null when ads are disabled, hence
        // the check.
        if (null != adView) {
            adView.hideAllAds();
        }

        // inputCount is 1-based for display, the inputs array is 0-based
        inputs[inputCount - 1] = keyIdx;
        inputCount += 1;
        // The label shows the number of the next distance; after the fourth answer it reads 5
        // here, and that text is replaced at the end of this method.
        app3_current.setText(getString(R.string.p3_pls_input) + inputCount + getString(R.string.p3_sound_diff));
        if (inputCount <= 4) {
            // still waiting for input
            return;
        }

        // Swaps the answer panel for the result panel.
        app3_linear1.setVisibility(View.GONE);
        app3_linear2.setVisibility(View.VISIBLE);

        int[] intervals = sequenceModel.getIntervals();
        // Every position is checked without stopping early, and one mismatch marks the whole
        // answer wrong. Example: distances 3,5,0,6 against answers 3,5,1,6 fail on the third.
        boolean correct = true;
        for (int i = 0; i < intervals.length; i++) {
            if (intervals[i] != inputs[i]) {
                correct = false;
            }
        }

        // A correct answer adds to the score and a wrong one resets it, with the returned text
        // shown in app3_score.
        if (correct) {
            app3_result_img.setImageResource(R.drawable.practise_correct);
            app3_score.setText(addScore());
            app3_result.setText(getString(R.string.com_correct_1));
        } else {
            app3_result_img.setImageResource(R.drawable.practise_wrong);
            app3_score.setText(resetScore());
            app3_result.setText(getString(R.string.com_error_1));
        }

        // The four correct distances are shown two per line, as names from PianoNoteHelper.
        String val1 = PianoNoteHelper.getIntervalName(this, intervals[0]) + "    "
                + PianoNoteHelper.getIntervalName(this, intervals[1]);
        String val2 = PianoNoteHelper.getIntervalName(this, intervals[2]) + "    "
                + PianoNoteHelper.getIntervalName(this, intervals[3]);
        app3_result_value_1.setText(val1);
        app3_result_value_2.setText(val2);

        // Indices 0 to 4 rely on the model holding five notes, which SoundSequenceModel adds in
        // play order.
        List<AutoPlayEntity> entities = sequenceModel.getEntities();
        String fstSoundName = getString(R.string.com_first_sound)
                + PianoNoteHelper.getNoteDescription(this, entities.get(0));
        app3_first_sound.setText(fstSoundName);
        String secSoundName = getString(R.string.com_second_sound)
                + PianoNoteHelper.getNoteDescription(this, entities.get(1));
        app3_second_sound.setText(secSoundName);
        String trdSoundName = getString(R.string.com_third_sound)
                + PianoNoteHelper.getNoteDescription(this, entities.get(2));
        app3_third_sound.setText(trdSoundName);
        String forSoundName = getString(R.string.com_fourth_sound)
                + PianoNoteHelper.getNoteDescription(this, entities.get(3));
        app3_fourth_sound.setText(forSoundName);
        String fifSoundName = getString(R.string.com_fifth_sound)
                + PianoNoteHelper.getNoteDescription(this, entities.get(4));
        app3_fifth_sound.setText(fifSoundName);
        app3_linear3.setVisibility(View.VISIBLE);

        // Reset so the next four clicks answer the same question again.
        inputCount = 1;
        app3_current.setText(getString(R.string.p3_pls_input) + inputCount + getString(R.string.p3_sound_diff));
    }

    /**
     * Plays the current sequence off the UI thread so the sleeps between notes do not block the
     * screen.
     */
    private void playSequenceAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                playSoundIfEnabled();
                final List<AutoPlayEntity> entities = sequenceModel.getEntities();
                try {
                    for (int i = 0; i < entities.size(); i++) {
                        // pause half of the duration ahead
                        Thread.sleep(entities.get(i).getCurrentBreakTime() / 2);
                        AudioController.getInstance(P3Activity.this).playNote(entities.get(i).getName());
                        // pause half of the duration after
                        Thread.sleep(entities.get(i).getCurrentBreakTime() / 2);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Starts a new question: shows the first alert, draws a new model, clears the answer position
     * and shows only the answer panel.
     */
    private void resetPractise() {
        showFirstAlert();
        sequenceModel = new SoundSequenceModel(this);
        // A new question starts its answer at the first interval, whatever was entered before.
        inputCount = 1;
        app3_current.setText(getString(R.string.p3_pls_input) + inputCount + getString(R.string.p3_sound_diff));

        app3_linear1.setVisibility(View.VISIBLE);
        app3_linear2.setVisibility(View.GONE);
        app3_linear3.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it
        // and fails on any that are missing.
        setContentView(R.layout.activity_practise_p3);
        ButterKnife.bind(this);

        setActionBarTitle(getString(R.string.frg1_yincheng_3));
        setRecordKeys("3");
        // Shows the stored score before the first question is drawn.
        app3_score.setText(getScoreText());

        // Creates the first sequenceModel, which recordInput and playback both need.
        resetPractise();
        app3_current.setText(getString(R.string.p3_pls_input) + inputCount + getString(R.string.p3_sound_diff));
        initAdBanner();
    }

    /**
     * Null when ads are disabled, so every use checks it first.
     */
    MyAdView adView;

    public void initAdBanner() {
        if (AdSlots.isAdDisabled(this)) {
            return;
        }
        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);
        // A SELF ad keeps the root visible and hides both the container and the Google view; any
        // other type loads the next banner slot from AdSlots.
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        } else {
            AdConfig adConfig = AdSlots.nextBannerSlot();
            adView.showAd(adConfig);
        }
    }

    /**
     * Release, pause and resume are forwarded to the banner only when it was created.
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
}
