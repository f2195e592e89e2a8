/*
 * Runs a listening question built from three piano keys and checks the user's answer about which
 * of two keys lies closer to the first. resetQuestion makes a new PianoKeyPicker and shows the
 * question panel. The three answer buttons pass 1, -1 or 0 to showResult, which compares that code
 * with the picker's result, updates the score text and reveals the matching panels. The three play
 * buttons start background threads that call playKeys for the first and second keys, the first and
 * third keys, or both pairs in turn. Each of those threads reads the picker held at the moment of
 * the tap. A MyAdView banner is made only after the user has agreed, so adView may stay null and
 * every use of it checks for that first.
 */
package cn.raldanix.p1_yincheng;

import android.os.Bundle;
import android.view.View;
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

public class P1Activity extends BasePractiseActivity {

    @BindView(R.id.app1_linear1) LinearLayout app1_linear1;
    @BindView(R.id.app1_linear2) LinearLayout app1_linear2;
    @BindView(R.id.app1_linear3) LinearLayout app1_linear3;
    @BindView(R.id.app1_linear4) LinearLayout app1_linear4;
    @BindView(R.id.app1_score) TextView app1_score;
    @BindView(R.id.app1_linear_an1) TextView app1_linear_an1;
    @BindView(R.id.app1_linear_an2) TextView app1_linear_an2;

    @BindView(R.id.layout_banner_root) View layout_banner_root;

    /**
     * Stays null when loadAd returns early, which is why showResult and the lifecycle methods test
     * it before use.
     */
    MyAdView adView;

    /**
     * The current question. resetQuestion replaces it, while play threads keep the instance they
     * were handed at the tap.
     */
    private PianoKeyPicker picker;

    /**
     * flag is the tapped button's answer code (1, -1 or 0), on the same scale as PianoKeyPicker's
     * result.
     */
    private void showResult(int flag) {
        if (adView != null) adView.hideAllAds();
        app1_linear1.setVisibility(View.GONE);
        String key1Str =  getString(R.string.com_first_sound) + PianoNoteHelper.getNoteDescription(this, picker.getFirstKey());
        String key2Str =  getString(R.string.com_second_sound) + PianoNoteHelper.getNoteDescription(this, picker.getSecondKey());
        String key3Str =  getString(R.string.com_third_sound) + PianoNoteHelper.getNoteDescription(this, picker.getThirdKey());
        // Both answer panels get the same three-line listing of the notes, so the note names
        // appear whichever panel is shown.
        String valtext = key1Str + "\n" + key2Str + "\n" + key3Str;
        app1_linear_an1.setText(valtext);
        app1_linear_an2.setText(valtext);
        // Example: keys at indices 40, 45 and 42 give result 1, so only the first answer button
        // (flag 1) is right and shows linear2. Either other answer button shows linear3 and sets
        // the score text from resetScore.
        if (flag == picker.getResult()) {
            app1_score.setText(addScore());
            app1_linear2.setVisibility(View.VISIBLE);
        } else {
            app1_score.setText(resetScore());
            app1_linear3.setVisibility(View.VISIBLE);
        }
        // linear4 appears after either outcome; resetQuestion hides it again.
        app1_linear4.setVisibility(View.VISIBLE);
    }

    @OnClick({
            R.id.app1_btn1 ,R.id.app1_btn2 ,R.id.app1_btn3,
            R.id.app1_btn4 ,  R.id.app1_btn5 ,R.id.app1_btn6 ,R.id.app1_btn7,
    })
    public void handleOnClick(View v) {
        // Buttons 1 to 3 answer the question, buttons 4 to 6 play sound, and button 7 starts a new
        // question.
        switch ((v.getId())) {
            case R.id.app1_btn1:{
                showResult(1);
            }
            break;
            case R.id.app1_btn2:{
                showResult(-1);
            }
            break;
            case R.id.app1_btn3:{
                showResult(0);
            }
            break;
            case R.id.app1_btn4:
                 // Each play button returns without pausing or playing when isPlayEnabled() is
                 // false.
                 if(!isPlayEnabled())return;
                 pausePlaybackFor(1500);
                 // picker is read here on the main thread and passed in, so the thread keeps this
                 // question even if button 7 replaces it during playback.
                 playPairAB(true, picker);
                break;
            case R.id.app1_btn5:
                if(!isPlayEnabled())return;
                pausePlaybackFor(3000);
                   playDelayedSequence();
                break;
            case R.id.app1_btn6:
                 if(!isPlayEnabled())return;
                 pausePlaybackFor(1500);
                playPairAC(true, picker);
                break;
            case  R.id.app1_btn7:
                resetQuestion();
                break;
            default:
                break;
        }
    }
    /**
     * Plays the first key and then the second on a new thread and returns at once. isUseThread
     * only decides whether playSoundIfEnabled runs first; playDelayedSequence passes false because
     * it has already run it.
     */
    private void playPairAB(final boolean isUseThread, final PianoKeyPicker shown) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isUseThread)   playSoundIfEnabled();
                // The keys are the question's shown at the tap, so a new question made during
                // the reference tone or playback does not change the pair being played.
                AutoPlayEntity auto1 = shown.getFirstKey();
                AutoPlayEntity auto2 = shown.getSecondKey();
                playKeys(auto1, auto2);
            }
        }).start();
    }
    /**
     * playPairAB starts its own thread and returns at once, so the 1000 ms sleep counts from the
     * start of the first pair, not from its end. playSoundIfEnabled runs once here, which is why
     * the first pair gets false. Both pairs are the question's shown at the tap.
     */
    private void playDelayedSequence() {
        // Read once on the main thread so that both pairs come from the same question.
        final PianoKeyPicker shown = picker;
        new Thread(new Runnable() {
            @Override
            public void run() {
                playSoundIfEnabled();
                playPairAB(false, shown);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Runs on this sequence thread rather than a new one, right after the sleep
                // returns or is interrupted.
                playKeys(shown.getFirstKey(), shown.getThirdKey());
            }
        }).start();
    }
    /**
     * Plays two given keys on the calling thread, each in the middle of its break time.
     */
    private void playKeys(AutoPlayEntity auto1, AutoPlayEntity auto2) {
        // Example: break times of 600 and 800 give sleeps of 300, the first note, 300, then 400,
        // the second note, 400, so the call blocks about 1400 ms. An interrupt during any sleep
        // skips the rest of the call.
        try {
            Thread.sleep(auto1.getCurrentBreakTime() / 2);
            AudioController.getInstance(P1Activity.this).playNote(auto1.getName());
            Thread.sleep(auto1.getCurrentBreakTime() / 2);

            Thread.sleep(auto2.getCurrentBreakTime() / 2);
            AudioController.getInstance(P1Activity.this).playNote(auto2.getName());
            Thread.sleep(auto2.getCurrentBreakTime() / 2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Works like playPairAB but with the first and third keys. Button 6 passes true, so
     * playSoundIfEnabled runs before the pair.
     */
    private void playPairAC(final boolean isUseThread, final PianoKeyPicker shown){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isUseThread)   playSoundIfEnabled();
                AutoPlayEntity auto1 = shown.getFirstKey();
                AutoPlayEntity auto2 = shown.getThirdKey();
                playKeys(auto1, auto2);
            }
        }).start();
    }
    /**
     * Must run before any answer or play tap, because those read picker; onCreate calls it for
     * that reason. It also returns every panel to the unanswered state.
     */
    private void resetQuestion() {
        showFirstAlert();
        picker = new PianoKeyPicker();
        app1_linear1.setVisibility(View.VISIBLE);
        app1_linear2.setVisibility(View.GONE);
        app1_linear3.setVisibility(View.GONE);
        app1_linear4.setVisibility(View.GONE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p1);
        // Binding must come before the setText and resetQuestion calls below, since both touch the
        // bound views.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_yincheng_1));
        setRecordKeys("1");
        app1_score.setText(getScoreText());
        resetQuestion();
        loadAd();
    }
    public void loadAd() {

        // Without agreement no MyAdView is made, and adView stays null for the life of the
        // activity.
        if (!SharedPrefs.isUserAgreed(this)) return;

        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);

        // A SELF-type ad shows the root layout with both the container and the Google ad view
        // hidden. Any other type shows the next banner slot taken from AdSlots.
        if (adView.getAdType() == MyAdView.AdType.SELF) {
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);
        } else {
            AdConfig adConfigItem =   AdSlots.nextBannerSlot();
            adView.showAd(adConfigItem);
        }

    }

    @Override
    public void onDestroy() {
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
