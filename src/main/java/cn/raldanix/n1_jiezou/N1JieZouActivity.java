/*
 * Runs a rhythm dictation drill: a generated subject score stays hidden on one staff while the
 * user builds an answer on another by picking note durations, rests and bars, then submits to
 * compare the two. The answer is a Composer rebuilt from stored settings, and a NoteSequencer
 * templated on it produces each subject. Edits go through scheduleRefresh, which redraws the
 * answer staff through a coalesced Handler message. A shared ScorePlayer plays whichever staff
 * refreshScore loaded last. initPractise must run before the click handlers, since they
 * dereference exercise and subjectSource.
 */
package cn.raldanix.n1_jiezou;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnonex.composition.IntervalListAdapter;
import cn.raldanix.basehelper.BasePractiseActivity;
import cn.raldanix.widget.FButton;
import cn.zhiyin.R;

import logging.Logger;

import compose.Composer;
import compose.ComposeCompare;
import compose.NoteType;
import compose.ScoreDefaults;

import app.event.CodeHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import ro.belnebex.music_score.FM_Score;
import ro.belnebex.music_score.ScorePlayer;

public class N1JieZouActivity extends BasePractiseActivity {

    /**
     * Staff for the user's answer, filled from exercise by refreshScore(false).
     */
    @BindView(R.id.rp_keyboard_stave)
    FM_Score rp_keyboard_stave;
    /**
     * Staff for the generated subject; resetRound hides it and checkAnswer reveals it, so the
     * subject can be played but not seen until the answer is submitted.
     */
    @BindView(R.id.rp_keyboard_stave0)
    FM_Score rp_keyboard_stave0;

    @BindView(R.id.rp_keyboard_panel)
    LinearLayout rp_keyboard_panel;
    @BindView(R.id.rp_recycler_interval)
    RecyclerView rp_recycler_interval;
    @BindView(R.id.rp_keyboard_raise)
    RelativeLayout rp_keyboard_raise;
    @BindView(R.id.rp_keyboard_flat)
    RelativeLayout rp_keyboard_flat;
    @BindView(R.id.rp_keyboard_down)
    RelativeLayout rp_keyboard_down;
    @BindView(R.id.rp_result_panel)
    LinearLayout rp_result_panel;
    @BindView(R.id.rp_result_img)
    ImageView rp_result_img;
    @BindView(R.id.rp_result_text)
    TextView rp_result_text;
    @BindView(R.id.rp_score_text)
    TextView rp_score_text;
    @BindView(R.id.rp_submit)
    FButton rp_submit;
    /**
     * Obtained lazily in refreshScore and null until the first refresh, which is why
     * togglePlayback and releasePlayerAsync check it.
     */
    private ScorePlayer musicPlayer;

    private final int MSG_REFRESH = 1;
    private final int refreshDelayMs = 100;

    private String startNote = "DO";
    private NoteSequencer subjectSource;
    private Composer exercise;
    private IntervalListAdapter intervalAdapter;

    /**
     * Bound to the thread that builds the activity, so refreshScore runs on the main thread even
     * though scheduleRefresh only posts a message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                refreshScore(false);
            }
            return false;
        }
    });

    private void deleteNote() {
        // A triplet goes as a whole group, so an open group starts again from its first note; a
        // bar goes alone.
        boolean bar = exercise.endsWithBar();
        JSONArray removed = exercise.removeLastNote();
        // Element 4 of the removed note is compared with the current level as text; addKeyNote
        // gets the level in its fifth argument for triplet notes and "0" for others, and level
        // starts at 1 and only grows.
        if (!bar && removed != null && String.valueOf(level).equals(removed.optString(4)))
            repeatCount = 0;
        scheduleRefresh();
    }

    /**
     * Loads one staff from JSON and binds the shared player to it: true loads the subject into
     * rp_keyboard_stave0, false loads the answer into rp_keyboard_stave. setScore rebinds on each
     * call, so the staff refreshed last is the one that plays.
     */
    private void refreshScore(boolean subject) {
        if (musicPlayer == null)
            musicPlayer = ScorePlayer.getInstance(this.getApplicationContext());

        if (subject) {
            JSONObject composeJson = subjectSource.getSequence().data;
            if (composeJson != null) {
                try {
                    if (rp_keyboard_stave0 != null) {
                        rp_keyboard_stave0.loadJson(composeJson);
                        musicPlayer.setScore(rp_keyboard_stave0, subjectSource.getSequence().getSpeed());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            JSONObject composeJson = exercise.getComposeJson();
            if (composeJson != null) {
                try {
                    if (rp_keyboard_stave != null) {
                        rp_keyboard_stave.loadJson(composeJson);
                        musicPlayer.setScore(rp_keyboard_stave, exercise.getSpeed());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        musicPlayer.setScoreEnabled(true);
    }

    /**
     * The verdict comes from ComposeCompare.compareKeys on the two JSON trees; the toString copies
     * only go to the log.
     */
    private void checkAnswer() {
        String yQuestion = subjectSource.getSequence().data.toString();
        String yAnswer = exercise.data.toString();
        boolean correct = ComposeCompare.compareKeys(subjectSource.getSequence().data, exercise.data);
        Logger.logDefaultError("--------> subject " + yQuestion);
        Logger.logDefaultError("--------> yAnswer " + yAnswer);

        rp_keyboard_stave0.setVisibility(View.VISIBLE);
        rp_result_panel.setVisibility(View.VISIBLE);
        if (correct) {
            rp_result_img.setImageResource(R.drawable.practise_correct);
            rp_result_text.setText(getString(R.string.com_correct_1));
            // addScore and resetScore are inherited and return the score text; a wrong answer
            // takes the reset path.
            rp_score_text.setText(addScore());
        } else {
            rp_result_img.setImageResource(R.drawable.practise_wrong);
            rp_result_text.setText(getString(R.string.com_error_1));
            rp_score_text.setText(resetScore());
        }
    }

    //////////////////// Editor actions

    int repeatCount = 0;
    /**
     * Group number for the next triplet note; recordAnswer raises it after each full group of
     * three.
     */
    int level = 1;
    int accidentalMode = 1; // 1 natural, 0 sharp, otherwise flat

    /**
     * Builds the note key from exercise.style.label, which must contain "/". Without it,
     * substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    private void recordAnswer() {
        String startWithAccidental = exercise.style.label;
        String s1 = startWithAccidental.substring(0, startWithAccidental.lastIndexOf("/"));
        String s2 = startWithAccidental.substring(startWithAccidental.lastIndexOf("/") + 1);
        // With a label of "c/4": mode 1 gives "c/4", mode 0 gives "c#/4", any other value gives
        // "cb/4".
        String refKey = accidentalMode == 1 ? s1 + "/" + s2 : (accidentalMode == 0 ? s1 + "#/" + s2 : s1 + "b/" + s2);
        // Example from level 1: the first three triplet notes go in with group "1" and tuplet "3",
        // the third resets repeatCount and sets level to 2, and the next three carry "2". The
        // staff redraws only when a group completes.
        if (exercise.noteType.triplet) {
            // triplet notes are grouped by three; the group counter advances after each full group
            repeatCount++;
            exercise.addKeyNote(refKey, exercise.noteType.getDurationName() + "", "up", "",
                    level + "", "3", "0", "0", exercise.getNextQno() + "");
            if (repeatCount == 3) {
                repeatCount = 0;
                level++;
                scheduleRefresh();
            }
        } else {
            exercise.addKeyNote(refKey, exercise.noteType.getDurationName() + "", "up", "",
                    "0", "", "0", "0", exercise.getNextQno() + "");
            scheduleRefresh();
        }
    }

    private void skipRest() {
        exercise.addKeyNote("R", exercise.noteType.getDurationName() + "", "up", "",
                "0", "", "0", "0", exercise.getNextQno() + "");
        exercise.getComposeJson();
        scheduleRefresh();
    }

    /**
     * The items depend on exercise.baseLength and exercise.denominator, so exercise must exist
     * first. Selecting an item sets the duration and also enters a note, so each tap adds one
     * note.
     */
    private void initIntervalList() {
        rp_recycler_interval.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        rp_recycler_interval.setHasFixedSize(true);
        intervalAdapter = new IntervalListAdapter(this);
        intervalAdapter.setListener(new IntervalListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, NoteType noteType) {
                exercise.noteType = noteType;
                recordAnswer();
            }
        });
        rp_recycler_interval.setAdapter(intervalAdapter);
        List<NoteType> items = ScoreDefaults.getNoteTypes(exercise.baseLength, exercise.denominator);
        intervalAdapter.setItems(items);
        rp_recycler_interval.scrollToPosition(6);
    }

    private void togglePlayback(boolean subject) {
        refreshScore(subject);
        if (musicPlayer != null) {
            if (musicPlayer.isRunning())
                musicPlayer.stop();
            else
                musicPlayer.play();
        }
    }

    private void showSpeedDialog() {
        cn.tallavo.ChordSpeedDialogs.showSpeedDialog(this, exercise.getSpeed(), new cn.tallavo.ChordSpeedDialogs.SpeedCallback() {
            @Override
            public void onSpeedSelected(int beats, int denom, int bpm) {
                // Only bpm is applied, as text, to the answer's tempo; the stored speed preference
                // is left as it was.
                exercise.setSpeed(bpm + "");
            }
        });
    }

    /**
     * Rebuilds the answer from SharedPrefs: the sound switch picks one of two ScoreDefaults
     * styles, and speed, numerator and denominator give the tempo and a time signature such as
     * "3/4". setStyle must run before style and noteType are copied from ScoreDefaults.
     */
    private void createExercise() {
        boolean sound = cn.cybevel.SharedPrefs.getUserBoolean(this, "VALUE_JIEZOU_SOUND", true);
        ScoreDefaults.setStyle(sound ? "c1" : "a1");

        int speed = cn.cybevel.SharedPrefs.getJiezouSpeed();
        int bar = cn.cybevel.SharedPrefs.getNumerator();
        int denom = cn.cybevel.SharedPrefs.getDenominator();

        exercise = new Composer(
                startNote, bar + "/" + denom, "treble", speed + "", 0);
        exercise.style = ScoreDefaults.style;
        exercise.noteType = ScoreDefaults.noteType;
        exercise.baseLength = bar;
        exercise.denominator = denom;
    }

    /**
     * createExercise comes first because the list, the sequencer template and resetRound all read
     * exercise. resetRound comes last because it generates the first subject and draws both
     * staves.
     */
    private void initPractise() {
        createExercise();
        initIntervalList();

        styleScore(rp_keyboard_stave, false);
        subjectSource = new NoteSequencer();
        subjectSource.setTemplate(exercise);
        styleScore(rp_keyboard_stave0, false);

        resetRound();
    }

    /**
     * Coalesces bursts of edits: three taps 30 ms apart each cancel the pending message, giving
     * one redraw 100 ms after the last tap.
     */
    private void scheduleRefresh() {
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, refreshDelayMs);
    }

    /**
     * Stops playback off the main thread so onDestroy does not wait on the player; exceptions are
     * ignored.
     */
    private void releasePlayerAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (musicPlayer != null) {
                        if (musicPlayer.isRunning())
                            musicPlayer.stop();
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /////////////////////////  activity lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_n1);
        ButterKnife.bind(this);

        setTopBarButtons(false, true);
        setActionBarTitle(getString(R.string.frg1_jiezou_5));
        setRecordKeys("29");

        initPractise();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending refresh so refreshScore does not run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        releasePlayerAsync();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, including right after onCreate, so changes made in
        // N1SettingActivity apply by rebuilding the exercise; an answer in progress is discarded.
        initPractise();
    }

    @OnClick({R.id.rp_keyboard_next_subject, R.id.rp_keyboard_rest})
    public void onBtnClick2(View v) {
        switch (v.getId()) {
            case R.id.rp_keyboard_next_subject:
                resetRound();
                break;
            case R.id.rp_keyboard_rest:
                skipRest();
                break;
        }
    }

    @OnClick({R.id.rp_play_my, R.id.rp_keyboard_play, R.id.rp_keyboard_speed, R.id.rp_keyboard_next,
            R.id.rp_keyboard_delete, R.id.rp_submit})
    public void onBtnClick1(View v) {
        switch (v.getId()) {
            case R.id.rp_play_my:
                togglePlayback(false);
                break;
            case R.id.rp_keyboard_play:
                togglePlayback(true);
                break;
            case R.id.rp_keyboard_speed:
                showSpeedDialog();
                break;
            case R.id.rp_keyboard_next:
                showShortToast(getString(R.string.composition_next_note_enter));
                exercise.addBar();
                break;
            case R.id.rp_keyboard_delete:
                deleteNote();
                break;
            case R.id.rp_submit:
                // Stays disabled until resetRound re-enables it, so each round is judged once.
                rp_submit.setEnabled(false);
                checkAnswer();
                break;
        }
    }

    @Override
    public void onTopBarAction() {
        Intent i = new Intent(N1JieZouActivity.this, N1SettingActivity.class);
        startActivity(i);
    }

    /**
     * Hides the verdict, generates a new subject, and empties the answer and its triplet count.
     * The answer staff is refreshed last, so the player ends up bound to it.
     */
    private void resetRound() {
        rp_result_panel.setVisibility(View.INVISIBLE);
        subjectSource.generate();

        exercise.clearNotes();
        repeatCount = 0;

        refreshScore(true);
        refreshScore(false);
        rp_keyboard_stave0.setVisibility(View.INVISIBLE);
        rp_submit.setEnabled(true);
    }

    /**
     * Empty body: CodeHolder events cause no action on this screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEStopPianoSound(CodeHolder codeHolder) {
    }
}
