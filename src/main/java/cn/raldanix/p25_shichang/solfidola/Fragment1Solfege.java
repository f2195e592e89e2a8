/*
 * Runs an interval ear-training session on one screen. onCreateView loads a saved exercise by its
 * "exercise" argument, or builds a free one over every interval, then lays out one answer button
 * per selected interval and starts the first round. Each round goes through nextRound, which picks
 * the interval, then drawStaff and play. An answer click goes to showAnswer, which scores it, ends
 * a run after its last round and writes a saved exercise back. The answered flag orders the
 * clicks: answer buttons count only before it is set, and the next button only after.
 */
package cn.raldanix.p25_shichang.solfidola;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.db.ExerciseDatabase;
import app.model.Exercise;
import app.model.Interval;
import app.util.QuestionFactory;
import app.util.TimeFormatter;

import cn.cybevel.AdSlots;
import cn.quarevex.MyAdView;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.p25_shichang.solfidola.SheetMusicView.ClefView;
import cn.raldanix.p25_shichang.solfidola.SheetMusicView.NoteData;
import cn.raldanix.p25_shichang.solfidola.SheetMusicView.NoteView;
import cn.raldanix.p25_shichang.solfidola.SheetMusicView.SignatureView;
import cn.raldanix.widget.FButton;
import cn.welnonex.audioctrl.AudioController;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.Piano;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * The interval exercise behind P25. Each round sounds two notes from the root, one after the
 * other (melodic) or together (harmonic), shows them on the staff when the exercise asks for it,
 * and the user names the interval. Without an "exercise" argument it is free practice over every
 * interval, with no end; a saved exercise runs its rounds and keeps its answers, best streak,
 * best time and date.
 */
public class Fragment1Solfege extends Fragment implements View.OnClickListener {
    /** The roots of R.array.root_options, C4 to B4, as indexes of PianoNoteHelper.SCALE_ENTITIES. */
    private static final int[] ROOT_KEYS = {39, 41, 43, 44, 46, 48, 50};
    /** The staff letter of each semitone above C (black keys spelled as sharps). */
    private static final int[] LETTERS = {0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5, 6};
    /**
     * The ordinal that y() treats as the top of its scale; smaller ordinals sit lower on the
     * staff.
     */
    private static final int TOP_VALUE = NoteData.NoteValue.C6.ordinal();

    /**
     * These four are filled by ButterKnife.bind and only passed on to MyAdView.
     */
    FrameLayout adContainer;
    AdView fb_ad_google;
    ImageView close_ad_img;
    RelativeLayout frg4_rel_root;

    private Unbinder unbinder;
    private MyAdView adView;
    private FrameLayout staff;
    private TextView status;
    private TextView result;

    private Exercise exercise;
    private ArrayList<Interval> intervals;
    /** 0: free practice, no end. */
    private int rounds;
    private final Random random = new Random();
    /**
     * Answered rounds in the current run; set back to 0 when a run ends, which makes nextRound
     * restart the count and the timer.
     */
    private int round;
    private int correct;
    /**
     * Not reset between runs, only by a wrong answer.
     */
    private int streak;
    private long startTime;
    private Interval answer;
    private int firstKey;
    private int secondKey;
    /**
     * Set by showAnswer, cleared by nextRound.
     */
    private boolean answered;
    /** The distance between two staff lines, in pixels. */
    private float space;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_fragment_solfege, container, false);
        unbinder = ButterKnife.bind(this, view);
        staff = view.findViewById(R.id.solfege_staff);
        status = view.findViewById(R.id.solfege_status);
        result = view.findViewById(R.id.solfege_result);
        view.findViewById(R.id.solfege_play).setOnClickListener(this);
        view.findViewById(R.id.solfege_next).setOnClickListener(this);
        // Ten density-independent pixels between staff lines.
        space = 10 * getResources().getDisplayMetrics().density;

        // No arguments, or an id of 0 or less, means free practice.
        int id = getArguments() == null ? 0 : getArguments().getInt("exercise");
        if (id > 0) {
            exercise = new ExerciseDatabase(requireContext()).getExercise(id);
            // The chosen option string is parsed as the run length; an entry that is not a number
            // throws NumberFormatException.
            rounds = Integer.parseInt(getResources().getStringArray(R.array.round_options)[exercise.getRoundsIndex()]);
            requireActivity().setTitle(R.string.frg1_free_c2);
        } else {
            exercise = new Exercise();
            exercise.setShowBar(true);
            // Free practice offers every interval and always draws the notes.
            for (Interval interval : QuestionFactory.buildItems(requireContext(), false)) {
                exercise.addInterval(interval.getId());
            }
            requireActivity().setTitle(R.string.frg1_free_c1);
        }
        intervals = QuestionFactory.selectItems(requireContext(), exercise.getIntervals(),
                exercise.isRandomInterval(), exercise.getIntervalType() == 1);

        LinearLayout answers = view.findViewById(R.id.solfege_answers);
        LinearLayout row = null;
        // Three buttons per row; i % 3 == 0 creates the row before its first button, so row is
        // never null below. Width 0 with weight 1 shares each row evenly: seven intervals give
        // rows of 3, 3 and 1, and the lone last button spans the full width.
        for (int i = 0; i < intervals.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(requireContext());
                answers.addView(row);
            }
            Button button = new FButton(requireContext());
            button.setText(intervals.get(i).getName());
            button.setTag(intervals.get(i));
            button.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(3, 3, 3, 3);
            row.addView(button, params);
        }

        // adView stays null when ads are disabled, which is why onDestroyView checks it.
        if (!AdSlots.isAdDisabled(getActivity())) {
            adView = new MyAdView(adContainer, frg4_rel_root, fb_ad_google, close_ad_img, getActivity(), false);
            adView.showAd(AdSlots.nextBannerSlot());
        }
        nextRound();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            adView.release();
        }
        unbinder.unbind();
    }

    private void nextRound() {
        // True on the first round and again after a finished run.
        if (round == 0) {
            correct = 0;
            startTime = SystemClock.elapsedRealtime();
        }
        // Drawn with replacement, so the same interval can repeat; an empty list would make
        // nextInt throw.
        answer = intervals.get(random.nextInt(intervals.size()));
        int type = exercise.getIntervalType();
        // && binds tighter than ||: type 1 always goes down, type 2 picks a direction at random,
        // and any other type goes up.
        boolean down = type == 1 || type == 2 && random.nextBoolean();
        firstKey = ROOT_KEYS[exercise.getRootIndex()];
        // The interval's id counts keys from the root. For example, root option 0 (key 39, C4)
        // with id 7 going up gives key 46.
        secondKey = firstKey + (down ? -answer.getId() : answer.getId());
        answered = false;
        status.setText(String.format(getString(R.string.solfege_status), round + 1,
                rounds > 0 ? String.valueOf(rounds) : "∞", correct, streak));
        result.setText("");
        drawStaff();
        play();
    }

    private void play() {
        final AudioController audio = AudioController.getInstance(requireContext());
        final String second = PianoNoteHelper.SCALE_ENTITIES[secondKey].getName();
        audio.playNote(PianoNoteHelper.SCALE_ENTITIES[firstKey].getName());
        // Mode 1 sounds both notes at once; any other mode sounds the second note 800 ms after the
        // first.
        if (exercise.getPlaybackMode() == 1) {
            audio.playNote(second);
        } else {
            staff.postDelayed(new Runnable() {
                @Override
                public void run() {
                    audio.playNote(second);
                }
            }, 800);
        }
    }

    @Override
    public void onClick(View v) {
        // The replay button sounds the same pair again and changes no state.
        if (v.getId() == R.id.solfege_play) {
            play();
        } else if (v.getId() == R.id.solfege_next) {
            if (answered) {
                nextRound();
            }
        } else if (!answered) {
            showAnswer(((Interval) v.getTag()).getId() == answer.getId());
        }
    }

    private void showAnswer(boolean right) {
        answered = true;
        // Counted before the end check, so with rounds = 10 the tenth answer makes round 10 and
        // ends the run.
        round++;
        if (right) {
            correct++;
            streak++;
        } else {
            streak = 0;
        }
        String text = getString(right ? R.string.com_correct : R.string.com_error) + " "
                + getString(R.string.com_answer_is) + answer.getName();
        boolean done = rounds > 0 && round == rounds;
        // Whole seconds since the run began, truncated.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (done) {
            text += "\n" + String.format(getString(R.string.solfege_done), correct, rounds, TimeFormatter.formatTime(seconds));
            round = 0;
        }
        result.setText(text);

        // Only an exercise with a positive id is written back, which leaves free practice unsaved.
        if (exercise.getId() > 0) {
            exercise.setTotalAnswers(exercise.getTotalAnswers() + 1);
            if (right) {
                exercise.setCorrectAnswers(exercise.getCorrectAnswers() + 1);
            }
            exercise.setBestStreak(Math.max(exercise.getBestStreak(), streak));
            // A best time is kept only for a finished run; 0 means none has been recorded yet, and
            // a shorter time replaces a longer one.
            if (done && (exercise.getTime() == 0 || seconds < exercise.getTime())) {
                exercise.setTime(seconds);
            }
            // In the database's own form (SQLite's CURRENT_TIMESTAMP), which the list reads back.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // CURRENT_TIMESTAMP is UTC, so the stamp is written in UTC as well.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            exercise.setTimestamp(format.format(new Date()));
            exercise.normalize();
            new ExerciseDatabase(requireContext()).saveExercise(exercise);
        }
    }

    /** The staff, its clef and, when the exercise shows them, the two notes. */
    private void drawStaff() {
        // Every round redraws the whole staff from scratch.
        staff.removeAllViews();
        // Five staff lines at ordinals 9, 11, 13, 15 and 17, one space apart, each one pixel high
        // and spanning the full width.
        for (int line = 9; line <= 17; line += 2) {
            place(line(), 0, y(line), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        place(new ClefView(requireContext()), space / 2, y(19), 2.5f * space, 6 * space);
        if (exercise.isShowBar()) {
            boolean harmonic = exercise.getPlaybackMode() == 1;
            // Harmonic notes share x = 4 spaces and are drawn as whole notes; melodic notes are
            // quarter notes, with the second at 8 spaces.
            addNote(firstKey, 4 * space, harmonic);
            addNote(secondKey, (harmonic ? 4 : 8) * space, harmonic);
        }
    }

    private void addNote(int key, float x, boolean harmonic) {
        // Key index plus 21 gives the MIDI number, so ROOT_KEYS' 39 (C4) becomes 60.
        int midi = key + 21;
        // Seven ordinals per octave plus the letter within it: MIDI 60 gives (5 − 4) × 7 + 0 = 7,
        // the ledger line just below the staff.
        int value = (midi / 12 - 4) * 7 + LETTERS[midi % 12];
        NoteData data = new NoteData(NoteData.NoteValue.values()[value],
                harmonic ? NoteData.NoteDuration.WHOLE : NoteData.NoteDuration.FOURTH);
        // The note view is six spaces tall and starts three spaces above y(value), which centres
        // it on its line or space.
        place(new NoteView(requireContext(), data), x, y(value) - 3 * space, 1.4f * space, 6 * space);
        // LETTERS puts a black key on the letter below it, so a sharp is drawn one space-width
        // plus a fifth to its left.
        if (PianoNoteHelper.SCALE_ENTITIES[key].getType() == Piano.PianoKeyType.BLACK) {
            place(new SignatureView(requireContext(), "sharp", key), x - 1.2f * space, y(value) - space, space, 2 * space);
        }
        // Ledger lines below and above the staff.
        for (int line = 7; line >= value; line -= 2) {
            place(line(), x - 0.4f * space, y(line), 2.2f * space, 1);
        }
        // The same is done above the staff, from ordinal 19 up to the note.
        for (int line = 19; line <= value; line += 2) {
            place(line(), x - 0.4f * space, y(line), 2.2f * space, 1);
        }
    }

    private View line() {
        View line = new View(requireContext());
        line.setBackgroundColor(0xFF000000);
        return line;
    }

    /** The height of a NoteData.NoteValue's ordinal on the staff, C6 at three spaces. */
    private float y(int value) {
        // Each ordinal step is half a space, so y(TOP_VALUE) is 3 spaces and lower ordinals move
        // down the page.
        return space * (3 + (TOP_VALUE - value) / 2f);
    }

    private void place(View view, float x, float y, float width, float height) {
        // Positions are rounded to whole pixels and applied as margins inside the FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(width), Math.round(height));
        params.leftMargin = Math.round(x);
        params.topMargin = Math.round(y);
        staff.addView(view, params);
    }
}
