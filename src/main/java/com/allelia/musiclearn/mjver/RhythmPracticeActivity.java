/*
 * Runs a listening quiz in which a background thread generates each question from the saved
 * settings. The four candidate rhythms are rendered into the A-D score views, and the one at
 * correctIndex is played as wood-block clicks on a second thread. The loading and playing flags,
 * together with the two thread fields, keep work from overlapping, and results reach the views
 * only after being posted to the main looper through the shared handler. Checking a radio button
 * grades the question once, until the next question resets the buttons. A settings screen that
 * returns settings_changed as true triggers a fresh question.
 */
package com.allelia.musiclearn.mjver;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.zhiyin.R;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.LockSupport;

/**
 * 节奏练习：每题生成四条节奏并播放其中一条，用户选择对应的 A-D 选项。
 */
public class RhythmPracticeActivity extends AppCompatActivity {

    /** 练习题谱面文字大小。 */
    private static final float QUESTION_TEXT_SIZE = 22f;
    /**
     * Indexed by correctIndex to name the right option in the wrong-answer message, so its order
     * must match answerButtons and scoreViews.
     */
    private static final String[] ANSWER_LABELS = {"A", "B", "C", "D"};

    private final BeatSoundEngine beatEngine = new BeatSoundEngine();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    private ActivityResultLauncher<Intent> settingsLauncher;

    private PracticeSettings settings;
    /**
     * Holds the four option rhythms from the last successful generation, and correctIndex selects
     * the one that is played.
     */
    private List<List<RhythmSymbol>> currentPatterns = new ArrayList<>();
    private int correctIndex;
    private TimeSignature currentTimeSig;

    private TextView timeSigView;
    private TextView[] scoreViews;
    private RadioGroup answerGroup;
    private RadioButton[] answerButtons;
    private MaterialButton playButton;
    private MaterialButton nextButton;

    /**
     * answered stops a second choice from being graded, and clearingAnswers mutes the change
     * callback that clearCheck fires during a reset.
     */
    private boolean answered;
    private boolean clearingAnswers;
    /**
     * These are volatile because the playback and load threads read them while the main thread
     * writes them.
     */
    private volatile boolean playing;
    private volatile boolean loading;
    private Thread playbackThread;
    private Thread loadThread;
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rhythm_practice);

        settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSettingsResult);

        settings = new PracticeSettings(this);

        timeSigView = findViewById(R.id.txtPracticeTimeSig);
        scoreViews = new TextView[]{
                findViewById(R.id.txtPracticeScoreA),
                findViewById(R.id.txtPracticeScoreB),
                findViewById(R.id.txtPracticeScoreC),
                findViewById(R.id.txtPracticeScoreD)
        };
        answerGroup = findViewById(R.id.groupPracticeAnswer);
        answerButtons = new RadioButton[]{
                findViewById(R.id.radioPracticeA),
                findViewById(R.id.radioPracticeB),
                findViewById(R.id.radioPracticeC),
                findViewById(R.id.radioPracticeD)
        };
        playButton = findViewById(R.id.btnPracticePlay);
        nextButton = findViewById(R.id.btnPracticeNext);

        findViewById(R.id.btnPracticeBack).setOnClickListener(this::onBackClicked);
        findViewById(R.id.btnPracticeSettings).setOnClickListener(this::onSettingsClicked);
        playButton.setOnClickListener(this::onPlayClicked);
        nextButton.setOnClickListener(this::onNextClicked);
        answerGroup.setOnCheckedChangeListener(this::onAnswerChecked);

        loadNextQuestion();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSettingsClicked(View view) {
        settingsLauncher.launch(new Intent(this, RhythmPracticeSettingsActivity.class));
    }

    private void onPlayClicked(View view) {
        if (playing) {
            stopPlayback();
        } else {
            startPlayback(currentPatterns.get(correctIndex));
        }
    }

    private void onNextClicked(View view) {
        loadNextQuestion();
    }

    private void onAnswerChecked(RadioGroup group, int checkedId) {
        // NO_ID arrives when the group is cleared, and it is ignored like the reset and
        // already-answered cases.
        if (clearingAnswers || answered || checkedId == RadioGroup.NO_ID) {
            return;
        }
        int selectedIndex = indexOfAnswerId(checkedId);
        if (selectedIndex < 0) {
            return;
        }
        checkAnswer(selectedIndex);
    }

    private void onSettingsResult(ActivityResult result) {
        // A cancelled result, or one whose settings_changed extra is missing or false, keeps the
        // current question.
        if (result.getResultCode() == RESULT_OK && result.getData() != null
                && result.getData().getBooleanExtra("settings_changed", false)) {
            loadNextQuestion();
        }
    }

    private void loadNextQuestion() {
        // The Next button is disabled while loading, but onSettingsResult can still call this, so
        // the flag blocks a second concurrent load.
        if (loading) {
            return;
        }
        stopPlayback();
        setLoading(true);
        showLoadingDialog();

        List<QuestionBank.QuestionEntry> entries = QuestionBank.entriesFor(settings.getSymbols());
        // If the selected symbols match no question entries, the whole bank is used instead so
        // generation still has material.
        if (entries.isEmpty()) {
            entries = QuestionBank.entriesFor(QuestionBank.allEntries());
        }
        final List<QuestionBank.QuestionEntry> questionEntries = entries;

        final List<TimeSignature> validSigs = new ArrayList<>();
        // Keeps the signatures whose label appears in the settings, in TimeSignature.ALL order,
        // and falls back to 4/4 so the random pick in generateQuestion always has a candidate.
        for (TimeSignature ts : TimeSignature.ALL) {
            if (settings.getTimeSignatures().contains(ts.label())) {
                validSigs.add(ts);
            }
        }
        if (validSigs.isEmpty()) {
            validSigs.add(new TimeSignature(4, 4));
        }

        // Settings values and the display density are read here on the main thread and passed in
        // as finals, so the worker never touches the settings or the resources.
        final int difficulty = settings.getDifficulty();
        final int measureCount = settings.getMeasureCount();
        final float density = getResources().getDisplayMetrics().scaledDensity;

        if (loadThread != null) {
            loadThread.interrupt();
        }
        loadThread = new Thread(() -> generateQuestion(validSigs, difficulty, questionEntries, measureCount, density), "PracticeQuestionLoad");
        loadThread.start();
    }

    private void generateQuestion(List<TimeSignature> validSigs, int difficulty, List<QuestionBank.QuestionEntry> entries,
                                  int measureCount, float density) {
        RhythmGenerator.GeneratedPattern generated = null;
        TimeSignature timeSig = null;
        // generate can return null, so up to 40 attempts are made, each with a freshly picked
        // signature; if every attempt fails, or the thread is interrupted first, a null result is
        // posted and reported as a failure.
        for (int attempt = 0; attempt < 40 && generated == null && !Thread.currentThread().isInterrupted(); attempt++) {
            timeSig = validSigs.get(random.nextInt(validSigs.size()));
            generated = RhythmGenerator.generate(timeSig, difficulty,
                    entries, measureCount, random);
        }
        RhythmGenerator.GeneratedPattern finalGenerated = generated;
        TimeSignature finalTimeSig = timeSig;
        // Success or failure is posted back to the main looper, because onQuestionReady changes
        // views.
        handler.post(() -> onQuestionReady(finalGenerated, finalTimeSig, density));
    }

    private void onQuestionReady(RhythmGenerator.GeneratedPattern generated, TimeSignature timeSig, float density) {
        // The loading state is cleared before the isFinishing check, so the dialog is dismissed
        // even when the activity is closing.
        loadThread = null;
        dismissLoadingDialog();
        setLoading(false);
        if (isFinishing()) {
            return;
        }
        // clearingAnswers is held true around clearCheck so that onAnswerChecked ignores the
        // callback the clear fires.
        clearingAnswers = true;
        answered = false;
        answerGroup.clearCheck();
        resetAnswerButtons();
        clearingAnswers = false;

        // On failure the previous patterns and score text stay in place, and the answers are
        // re-enabled so that question can be answered again.
        if (generated == null || timeSig == null) {
            Toast.makeText(this, R.string.rhythm_practice_generate_failed, Toast.LENGTH_SHORT).show();
            setAnswersEnabled(true);
            return;
        }

        currentTimeSig = timeSig;
        currentPatterns = generated.patterns;
        correctIndex = generated.correctIndex;

        timeSigView.setText(timeSig.label());
        for (int i = 0; i < scoreViews.length; i++) {
            // 四条选项都通过共享渲染器生成谱面文字。
            CharSequence display = MusicTextFormatter.render(currentPatterns.get(i), timeSig, -1, 0,
                    QUESTION_TEXT_SIZE, 10f, 6f, 0f, density).text;
            scoreViews[i].setText(display);
        }
        setAnswersEnabled(true);
    }

    private void checkAnswer(int selectedIndex) {
        // Setting answered first and disabling the buttons means only the first choice per
        // question is graded.
        answered = true;
        setAnswersEnabled(false);
        if (selectedIndex == correctIndex) {
            styleAnswerButton(selectedIndex, true, false);
            Toast.makeText(this, R.string.rhythm_practice_correct, Toast.LENGTH_SHORT).show();
        } else {
            // On a wrong choice, the pick is styled as wrong and the real answer is also
            // highlighted as correct.
            styleAnswerButton(selectedIndex, false, true);
            styleAnswerButton(correctIndex, true, false);
            Toast.makeText(this, getString(R.string.rhythm_practice_wrong, ANSWER_LABELS[correctIndex]),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void startPlayback(List<RhythmSymbol> pattern) {
        if (pattern == null || pattern.isEmpty()) {
            return;
        }
        // playing is set before the thread starts, so the worker's first check in playPattern sees
        // it as true.
        playing = true;
        playButton.setText(R.string.rhythm_pause);
        beatEngine.preload(BeatSoundEngine.SoundType.WOOD);

        // The worker iterates its own copy, so a new question replacing currentPatterns does not
        // change the list it is playing.
        final List<RhythmSymbol> playSymbols = new ArrayList<>(pattern);
        final int ticksPerMeasure = currentTimeSig.ticksPerMeasure();
        final int tempo = settings.getTempo();

        if (playbackThread != null) {
            playbackThread.interrupt();
        }
        playbackThread = new Thread(() -> playPattern(playSymbols, ticksPerMeasure, tempo), "RhythmPracticePlayback");
        // Maximum priority is requested to reduce scheduling jitter in the click timing.
        playbackThread.setPriority(Thread.MAX_PRIORITY);
        playbackThread.start();
    }

    private void playPattern(List<RhythmSymbol> symbols, int ticksPerMeasure, int tempo) {
        // Deadlines accumulate from this start time instead of sleeping fixed spans, so the
        // overhead of each wait does not add up into drift.
        long scheduledTime = SystemClock.elapsedRealtimeNanos();
        int tickOffset = 0;
        for (RhythmSymbol symbol : symbols) {
            if (!playing || Thread.currentThread().isInterrupted()) {
                break;
            }
            if (symbol.isNote) {
                beatEngine.play2(BeatSoundEngine.SoundType.WOOD, false, true);
            }
            int remaining = symbol.ticks;
            int currentTick = tickOffset;
            // 按小节边界切分等待时长，避免单次等待跨越小节线
            while (remaining > 0 && playing && !Thread.currentThread().isInterrupted()) {
                // This splits a wait at bar lines: with ticksPerMeasure 48, a 24-tick symbol
                // starting at tick 36 waits 12 ticks (48-36), then at tick 48 posInBar is 0 and
                // the remaining 12 ticks follow.
                int posInBar = currentTick % ticksPerMeasure;
                int chunk = Math.min(remaining, posInBar == 0 ? ticksPerMeasure : ticksPerMeasure - posInBar);
                scheduledTime += ticksToNanos(chunk, tempo);
                long now = SystemClock.elapsedRealtimeNanos();
                // When the thread is already late, the deadline snaps to now, so the following
                // notes keep their spacing instead of rushing to catch up.
                if (scheduledTime > now) {
                    LockSupport.parkNanos(scheduledTime - now);
                } else {
                    scheduledTime = now;
                }
                currentTick += chunk;
                remaining -= chunk;
            }
            tickOffset += symbol.ticks;
        }
        // Cleanup runs only if this thread is still the current playback, so an older thread
        // finishing late does not stop or relabel a newer playback.
        final Thread self = Thread.currentThread();
        handler.post(() -> {
            if (playbackThread == self) {
                stopPlayback();
            }
        });
    }

    /**
     * The interrupt wakes the worker out of parkNanos at once; calling this with nothing playing
     * just resets the button text.
     */
    private void stopPlayback() {
        playing = false;
        if (playbackThread != null) {
            playbackThread.interrupt();
            playbackThread = null;
        }
        playButton.setText(R.string.rhythm_play);
    }

    private void resetAnswerButtons() {
        for (int i = 0; i < answerButtons.length; i++) {
            styleAnswerButton(i, false, false);
        }
    }

    private void setAnswersEnabled(boolean enabled) {
        for (RadioButton button : answerButtons) {
            button.setEnabled(enabled);
        }
    }

    private void setLoading(boolean isLoading) {
        loading = isLoading;
        nextButton.setEnabled(!isLoading);
        playButton.setEnabled(!isLoading);
        findViewById(R.id.btnPracticeSettings).setEnabled(!isLoading);
        // After loading, the answer buttons stay disabled if the current question has already been
        // answered.
        setAnswersEnabled(!isLoading && !answered);
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            View dialogView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_practice_loading, null, false);
            loadingDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
            if (loadingDialog.getWindow() != null) {
                // A color of 0 is fully transparent, so only the inflated layout shows and no
                // default dialog frame appears.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * correct takes precedence over selectedWrong, and when both are false the neutral style is
     * applied, which resetAnswerButtons relies on.
     */
    private void styleAnswerButton(int index, boolean correct, boolean selectedWrong) {
        RadioButton button = answerButtons[index];
        if (correct) {
            button.setBackgroundResource(R.drawable.bg_practice_answer_correct);
            button.setTextColor(ContextCompat.getColor(this, R.color.state_success));
        } else if (selectedWrong) {
            button.setBackgroundResource(R.drawable.bg_practice_answer_wrong);
            button.setTextColor(ContextCompat.getColor(this, R.color.state_error));
        } else {
            button.setBackgroundResource(R.drawable.bg_practice_answer_neutral);
            button.setTextColor(ContextCompat.getColor(this, R.color.title_navy));
        }
    }

    /**
     * Returns -1 for any ID that does not belong to one of the four answer buttons.
     */
    private int indexOfAnswerId(int checkedId) {
        for (int i = 0; i < answerButtons.length; i++) {
            if (answerButtons[i].getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * One quarter note is 12 ticks; for example, if bpmFor gives 120, a quarter lasts 0.5 s, so 6
     * ticks is 0.25 s, or 250,000,000 ns.
     */
    private static long ticksToNanos(int ticks, int tempoPercent) {
        double bpm = PracticeSettings.bpmFor(tempoPercent);
        double quarterDurationSec = 60.0 / bpm;
        return (long) ((ticks / 12.0) * quarterDurationSec * 1_000_000_000.0);
    }

    @Override
    protected void onDestroy() {
        // The loader is interrupted and playback is flagged to stop before the sound engine's
        // resources are released.
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
        dismissLoadingDialog();
        stopPlayback();
        beatEngine.releaseAll();
        super.onDestroy();
    }
}
