/*
 * Runs a chord-inversion ear-training screen. It shows a ChordQuestion on the staff, lets the user
 * play it note by note or as a mixed chord, and takes an answer of root position, first inversion
 * or second inversion. A right answer adds to the score and a wrong one resets it, then a result
 * panel names each note with its role in the chord. The panels switch between a question state set
 * by newQuestion and a result state set by showResult. The question field is replaced on each new
 * question or type choice, and playback threads copy it first so a swap during play does not
 * change the notes being played.
 */
package cn.raldanix.p7_3hexian;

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

public class P7Activity extends BasePractiseActivity {

    @BindView( R.id.app7_linear1) LinearLayout app7_linear1;
    @BindView( R.id.app7_linear2) LinearLayout app7_linear2;
    @BindView( R.id.app7_linear4) LinearLayout app7_linear4;
    @BindView( R.id.app7_linear5) LinearLayout app7_linear5;
    @BindView( R.id.app7_scroll) ScrollView app7_scroll;
    @BindView( R.id.app7_result_1) TextView app7_result_1;
    @BindView( R.id.app7_result_2) TextView app7_result_2;
    @BindView( R.id.app7_result_3) TextView app7_result_3;
    @BindView( R.id.app7_btn9) Button app7_btn9;
    @BindView( R.id.app7_result_4) TextView app7_result_4;
    @BindView( R.id.app7_score) TextView app7_score;
    @BindView( R.id.app7_result_img) ImageView app7_result_img;
    @BindView( R.id.app7_staff) StaffView app7_staff;

    @BindView( R.id.layout_banner_root) View layout_banner_root;
    /**
     * Stays null when the user has not agreed, so every use checks it first.
     */
    MyAdView adView;

    private ChordQuestion question;
    /**
     * Position chosen in the type dialog, passed as the chord type to each new question; 0 until
     * the user picks one.
     */
    private int selectedType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_p7);
        // Binding must come before any view use, since the score text and newQuestion below write
        // to bound views.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.frg1_hexian_2));
        setRecordKeys("7");

        app7_score.setText(getScoreText());
        newQuestion();
        loadBannerAd();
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

    public void loadBannerAd() {
        // Without consent no ad view is made and adView stays null for the lifetime checks below.
        if( !SharedPrefs.isUserAgreed(this) ){
            return ;
        }
        adView = new MyAdView(layout_banner_root, this , false );
        adView.setStreamFlag(false);
        // A self-served ad shows only the root layout, hiding the container and the Google view;
        // any other type gets the next banner slot config.
        if( adView.getAdType() == MyAdView.AdType.SELF ){
            adView.getRootLayout().setVisibility(View.VISIBLE);
            adView.getAdContainer().setVisibility( View.GONE );
            adView.getGoogleAdView().setVisibility(View.GONE);

        }else{
            AdConfig adConfig = AdSlots.nextBannerSlot();
            adView.showAd( adConfig );
        }
    }

    private void showResult(int index) {
        // Ads are hidden while the result panel is showing.
        if (adView != null) {
            adView.hideAllAds();
        }

        String result;
        // Answer buttons pass 0, 1 or 2, the same numbers ChordQuestion uses for inversions.
        if (index == question.getInversion()) {
            app7_result_img.setImageResource(R.drawable.practise_correct);
            app7_score.setText(addScore());
            result = getString(R.string.com_correct_1) + " " + getString(R.string.com_answer_is) + " " + question.getTransLabel();
        } else {
            app7_result_img.setImageResource(R.drawable.practise_wrong);
            app7_score.setText(resetScore());
            result = getString(R.string.com_error_1) + " " + getString(R.string.com_answer_is) + " " + question.getTransLabel();
        }

        app7_result_1.setText(result);
        // Roles rotate with the inversion: for inversion 1 the first, second and third notes read
        // labels 1, 2, 0, i.e. third, fifth, root, the order ChordQuestion plays them in; modulo 3
        // keeps each index in 0..2.
        int[] labels = {R.string.p6_root_sound, R.string.p6_third_sound, R.string.p6_fifth_sound};
        int inv = question.getInversion();
        app7_result_2.setText(getString(labels[inv % 3]) + " " + PianoNoteHelper.getNoteDescription(this, question.getFirstNote()));
        app7_result_3.setText(getString(labels[(inv + 1) % 3]) + " " + PianoNoteHelper.getNoteDescription(this, question.getSecondNote()));
        app7_result_4.setText(getString(labels[(inv + 2) % 3]) + " " + PianoNoteHelper.getNoteDescription(this, question.getThirdNote()));

        // Switches to the result state, the reverse of the panel changes in newQuestion.
        app7_linear1.setVisibility(View.GONE);
        app7_linear2.setVisibility(View.VISIBLE);
        app7_linear4.setVisibility(View.VISIBLE);
        app7_linear5.setVisibility(View.GONE);
        app7_scroll.setVisibility(View.VISIBLE);
    }

    private void playArpeggio() {
        // Copies the question so the thread keeps playing the same notes if a new question
        // replaces the field meanwhile.
        final ChordQuestion current = question;
        new Thread(new Runnable() {
            @Override
            public void run() {
                playSoundIfEnabled();
                AutoPlayEntity note1 = current.getFirstNote();
                AutoPlayEntity note2 = current.getSecondNote();
                AutoPlayEntity note3 = current.getThirdNote();
                // Each note waits half its break time before and after, so with a break time of
                // 600 ms for all three the notes start at 300, 900 and 1500 ms.
                try {
                    Thread.sleep(note1.getCurrentBreakTime() / 2);
                    AudioController.getInstance( P7Activity.this ).playNote(note1.getName());
                    Thread.sleep(note1.getCurrentBreakTime() / 2);
                    Thread.sleep(note2.getCurrentBreakTime() / 2);
                    AudioController.getInstance( P7Activity.this ).playNote(note2.getName());
                    Thread.sleep(note2.getCurrentBreakTime() / 2);
                    Thread.sleep(note3.getCurrentBreakTime() / 2);
                    AudioController.getInstance( P7Activity.this ).playNote(note3.getName());
                    Thread.sleep(note3.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Does the same as playArpeggio, so the two arpeggio buttons sound alike.
     */
    private void replayArpeggio() {
        playArpeggio();
    }

    private void playChord() {
        final ChordQuestion current = question;
        new Thread(new Runnable() {
            @Override
            public void run() {
                playSoundIfEnabled();
                AutoPlayEntity note1 = current.getFirstNote();
                try {
                    Thread.sleep(note1.getCurrentBreakTime() / 2);
                    // Plays the clip ChordQuestion mixed from its three notes, padded by half the
                    // first note's break time on each side.
                    AudioController.getInstance( P7Activity.this ).playMixedAudio(current.getMixedAudioPath());
                    Thread.sleep(note1.getCurrentBreakTime() / 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The chosen list position becomes the chord type, so the order of R.array.p7_types has to
     * line up with the type numbers 0, 1 and 2 that ChordQuestion checks.
     */
    private void showChordPicker() {
        String title = getString(R.string.com_select_chord);
        new MaterialDialog.Builder(this)
                .title(title)
                .items(R.array.p7_types)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // No selection is ignored, leaving the button text and the current
                        // question unchanged.
                        if (position < 0) {
                            return false;
                        }
                        app7_btn9.setText(text.toString());
                        selectedType = position;
                        // Replaces the current question at once, so the play buttons, the
                        // answer check and the staff use the new type.
                        question = new ChordQuestion( P7Activity.this, selectedType);
                        app7_staff.setSubject(question);
                        return false;
                    }
                })
                .positiveText(R.string.com_confirm)
                .show();
    }

    /**
     * Sets the question state; the result panels stay hidden until an answer button is tapped.
     * Unlike the type dialog, this path also calls showFirstAlert and resets the panels.
     */
    private void newQuestion() {
        showFirstAlert();
        question = new ChordQuestion( this, selectedType);
        app7_staff.setSubject(question);

        app7_linear1.setVisibility(View.VISIBLE);
        app7_linear2.setVisibility(View.GONE);
        app7_linear4.setVisibility(View.GONE);
        app7_linear5.setVisibility(View.VISIBLE);
        app7_scroll.setVisibility(View.GONE);
    }

    @OnClick({R.id.app7_btn9, R.id.app7_btn1, R.id.app7_btn2, R.id.app7_btn3, R.id.app7_btn10, R.id.app7_btn11, R.id.app7_btn12, R.id.app7_btn7})
    public void handleOnClick(View view) {
        // Answer buttons 1 to 3 map to inversions 0 to 2. The three playback buttons do nothing
        // while isPlayEnabled is false, and call pausePlaybackFor first, with 2000 for the
        // arpeggio buttons and 1500 for the chord button.
        switch (view.getId()) {
            case R.id.app7_btn1:
                showResult(0);
                break;

            case R.id.app7_btn2:
                showResult(1);
                break;

            case R.id.app7_btn3:
                showResult(2);
                break;

            case R.id.app7_btn10:
                if( !isPlayEnabled()){
                    break ;
                }
                pausePlaybackFor(2000);
                playArpeggio();
                break;

            case R.id.app7_btn11:
                if( !isPlayEnabled()){
                    break ;
                }
                pausePlaybackFor(2000);
                replayArpeggio();
                break;

            case R.id.app7_btn12:
                if( !isPlayEnabled()){
                    break ;
                }
                pausePlaybackFor(1500);
                playChord();
                break;

            // Starts a fresh question with the last chosen type.
            case R.id.app7_btn7:
                newQuestion();
                break;

            case R.id.app7_btn9:
                showChordPicker();
                break;
        }
    }
}
