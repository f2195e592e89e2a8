/*
 * Ear-training screen for four-note chords: each exercise is a ChordQuestion of the selected
 * chordType, drawn on the staff view. The play buttons sound the chord's notes one by one, or its
 * mixed audio file, on background threads. The four answer buttons call showAnswer, which scores
 * the choice through the base class and reveals all four notes. nextExercise builds the next
 * question and swaps the panels back, and the chord picker changes chordType before starting a new
 * question. A banner ad is created in onCreate only after user agreement and follows the
 * activity's pause, resume and destroy callbacks.
 */
package cn.raldanix.p10_7hexian;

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

public class P10Activity extends BasePractiseActivity
{
    @BindView(R.id.app10_staff)
    StaffView app10_staff;
    @BindView(R.id.app10_score)
    TextView app10_score;
    @BindView(R.id.app10_linear1)
    LinearLayout app10_linear1;
    @BindView(R.id.app10_linear2)
    LinearLayout app10_linear2;
    @BindView(R.id.app10_linear4)
    LinearLayout app10_linear4;
    @BindView(R.id.app10_result_1)
    TextView app10_result_1;
    @BindView(R.id.app10_result_2)
    TextView app10_result_2;
    @BindView(R.id.app10_result_3)
    TextView app10_result_3;
    @BindView(R.id.app10_result_4)
    TextView app10_result_4;
    @BindView(R.id.app10_result_5)
    TextView app10_result_5;
    @BindView(R.id.app10_result_img)
    ImageView app10_result_img;
    @BindView(R.id.app10_linear5)
    LinearLayout app10_linear5;
    @BindView(R.id.app10_scroll)
    ScrollView app10_scroll;
    @BindView(R.id.app10_btn9)
    Button app10_btn9;
    @BindView(R.id.layout_banner_root)
    View layout_banner_root;

    /**
     * Stays null when the user has not agreed, so every use checks for null first.
     */
    MyAdView adView;

    /**
     * Index into the p10_types array chosen in the picker; 0 until the user picks.
     */
    private int chordType = 0;
    /**
     * Replaced by each nextExercise(); showAnswer and the play methods read it.
     */
    private ChordQuestion exercise;

    /**
     * index is 0 to 3, one per answer button; a correct answer shows the text returned by
     * addScore(), and a wrong one shows the text from resetScore().
     */
    private void showAnswer(int index)
    {
        if (adView != null)
        {
            adView.hideAllAds();
        }

        String message;
        if (index == exercise.getAnswerIndex())
        {
            app10_result_img.setImageResource(R.drawable.practise_correct);
            app10_score.setText(addScore());
            message = getString(R.string.com_correct) + " " + getString(R.string.com_answer_is) + " "
                    + exercise.getAnswerText();
        }
        else
        {
            app10_result_img.setImageResource(R.drawable.practise_wrong);
            app10_score.setText(resetScore());
            message = getString(R.string.com_error) + " " + getString(R.string.com_answer_is) + " "
                    + exercise.getAnswerText();
        }

        app10_result_1.setText(message);
        app10_result_2.setText(getString(R.string.com_first_sound) + " "
                + PianoNoteHelper.getNoteDescription(this, exercise.getRootSound()));
        app10_result_3.setText(getString(R.string.com_second_sound) + " "
                + PianoNoteHelper.getNoteDescription(this, exercise.getThirdSound()));
        app10_result_4.setText(getString(R.string.com_third_sound) + " "
                + PianoNoteHelper.getNoteDescription(this, exercise.getFifthSound()));
        app10_result_5.setText(getString(R.string.com_fourth_sound) + " "
                + PianoNoteHelper.getNoteDescription(this, exercise.getSeventhSound()));

        // The reverse of nextExercise's visibility settings: the question panels are hidden and
        // the results are shown.
        app10_linear1.setVisibility(View.GONE);
        app10_linear2.setVisibility(View.VISIBLE);
        app10_linear4.setVisibility(View.VISIBLE);
        app10_linear5.setVisibility(View.GONE);
        app10_scroll.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on a worker thread so the sleeps do not block the UI, and plays the exercise shown when
     * it starts.
     */
    private void playFourNotes()
    {
        // Play the four notes of the chord one after another
        final ChordQuestion current = exercise;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {

                playSoundIfEnabled();

                AutoPlayEntity sound0 = current.getRootSound();
                AutoPlayEntity sound1 = current.getThirdSound();
                AutoPlayEntity sound2 = current.getFifthSound();
                AutoPlayEntity sound3 = current.getSeventhSound();

                try
                {
                    // Each note gets half its break time before and after it, so the gap between
                    // two notes is half of each one's break; for example, 1000 for every note
                    // gives 500 before the first note, 1000 between notes and 500 after the last.
                    Thread.sleep(sound0.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P10Activity.this).playNote(sound0.getName());
                    Thread.sleep(sound0.getCurrentBreakTime() / 2);

                    Thread.sleep(sound1.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P10Activity.this).playNote(sound1.getName());
                    Thread.sleep(sound1.getCurrentBreakTime() / 2);

                    Thread.sleep(sound2.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P10Activity.this).playNote(sound2.getName());
                    Thread.sleep(sound2.getCurrentBreakTime() / 2);

                    Thread.sleep(sound3.getCurrentBreakTime() / 2);
                    AudioController.getInstance(P10Activity.this).playNote(sound3.getName());
                    Thread.sleep(sound3.getCurrentBreakTime() / 2);
                }
                catch (InterruptedException e)
                {
                    // An interrupt skips the remaining notes.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Plays the same sequence as playFourNotes, for the separate replay button.
     */
    private void replayFourNotes()
    {
        playFourNotes();
    }

    private void playSingleNote()
    {
        // Play the chord as a whole
        final ChordQuestion current = exercise;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                playSoundIfEnabled();

                AutoPlayEntity sound0 = current.getRootSound();

                try
                {
                    // The Thread.sleep calls read the break time as milliseconds.
                    Thread.sleep(sound0.getCurrentBreakTime() / 2);
                    // The whole chord is its mixed audio file; the root's break time sets the wait
                    // before and after it.
                    AudioController.getInstance(P10Activity.this).playMixedAudio(current.getMixedAudioPath());
                    Thread.sleep(sound0.getCurrentBreakTime() / 2);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showChordPicker()
    {
        String dialogTitle = getString(R.string.com_select_chord);
        new MaterialDialog.Builder(this).title(dialogTitle)
                .items(R.array.p10_types)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice()
                {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
                    {
                        // A negative index means no item was chosen, and the dialog is left as it
                        // is.
                        if (which < 0)
                            return false;

                        app10_btn9.setText(text.toString());
                        // chordType is kept so every later nextExercise() uses the chosen type,
                        // starting with the question asked now.
                        chordType = which;
                        nextExercise();

                        return false;
                    }
                })
                .positiveText(R.string.com_confirm)
                .show();
    }

    private void nextExercise()
    {
        // showFirstAlert runs before the new question is created.
        showFirstAlert();
        exercise = new ChordQuestion(this, chordType);
        app10_staff.setSubject(exercise);

        app10_linear1.setVisibility(View.VISIBLE);
        app10_linear2.setVisibility(View.GONE);
        app10_linear4.setVisibility(View.GONE);
        app10_linear5.setVisibility(View.VISIBLE);
        app10_scroll.setVisibility(View.GONE);
    }

    public void initAd()
    {
        // Without agreement no ad view is created, and adView stays null.
        if (!SharedPrefs.isUserAgreed(this))
        {
            return;
        }

        adView = new MyAdView(layout_banner_root, this, false);
        adView.setStreamFlag(false);

        // SELF-type ads show the root layout and hide the ad container and Google views; every
        // other type loads the next banner slot.
        if (adView.getAdType() == MyAdView.AdType.SELF)
        {
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility(View.GONE);
            adView.getGoogleAdView().setVisibility(View.GONE);

        }
        else
        {
            // 拉广告
            AdConfig config = AdSlots.nextBannerSlot();
            adView.showAd(config);
        }

    }

    @OnClick({R.id.app10_btn1, R.id.app10_btn2, R.id.app10_btn3, R.id.app10_btn4, R.id.app10_btn10, R.id.app10_btn11, R.id.app10_btn12, R.id.app10_btn7, R.id.app10_btn9})
    public void handleOnClick(View btn)
    {
        // Buttons 1 to 4 map to answer indices 0 to 3; button 7 asks a new question and button 9
        // opens the chord picker.
        switch (btn.getId())
        {
            case R.id.app10_btn7:
                nextExercise();
                break;

            case R.id.app10_btn1:
                showAnswer(0);
                break;

            case R.id.app10_btn2:
                showAnswer(1);
                break;

            case R.id.app10_btn3:
                showAnswer(2);
                break;

            case R.id.app10_btn4:
                showAnswer(3);
                break;

            case R.id.app10_btn9:
                showChordPicker();
                break;

            case R.id.app10_btn10:
                // Each play button returns without playing when isPlayEnabled() is false, and
                // otherwise calls pausePlaybackFor before starting the worker thread: 2500 for the
                // note sequences and 2000 for the whole chord.
                if (!isPlayEnabled())
                {
                    return;
                }
                pausePlaybackFor(2500);
                playFourNotes();
                break;

            case R.id.app10_btn11:
                if (!isPlayEnabled())
                {
                    return;
                }
                pausePlaybackFor(2500);
                replayFourNotes();
                break;

            case R.id.app10_btn12:
                if (!isPlayEnabled())
                {
                    return;
                }
                pausePlaybackFor(2000);
                playSingleNote();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_practise_p10);
        // Views must be bound before any of them is used below.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_hexian_5));
        // The record key is set before getScoreText() and the first question are used.
        setRecordKeys("10");
        app10_score.setText(getScoreText());

        nextExercise();
        initAd();
    }

    @Override
    public void onDestroy()
    {
        // The lifecycle callbacks forward to the ad view only when it exists.
        super.onDestroy();
        if (adView != null)
        {
            adView.release();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (adView != null)
        {
            adView.pause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.resume();
        }
    }

}
