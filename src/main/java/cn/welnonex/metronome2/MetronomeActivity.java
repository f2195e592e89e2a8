/*
 * Runs an on-screen metronome whose clicks are synthesized as short PCM buffers and replayed from
 * a dedicated high-priority thread. The thread advances a beat and subdivision counter under a
 * lock, plays the matching cached AudioTrack and posts each tick to the main thread. On the main
 * thread the tick drives the orb and dot animations, optional vibration and the tempo-training
 * ramp. Tempo, meter, subdivision, sound and vibration are read from SharedPreferences on creation
 * and written back on every change. Session count, total practice time and last tempo are stored
 * when a run stops.
 */
package cn.welnonex.metronome2;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import cn.welnonex.BaseActivity2;
import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.LockSupport;

public class MetronomeActivity extends BaseActivity2 {
    /**
     * Every tempo path (slider, presets, tap, training, stored value) is clamped to this 30 to 240
     * BPM range, and the slider progress is stored as BPM minus MIN_BPM.
     */
    private static final int MIN_BPM = 30;
    private static final int MAX_BPM = 240;
    private static final String PREFS_NAME = "metronome_prefs";
    private static final String KEY_BPM = "bpm";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_TIME_SIG = "time_sig";
    private static final String KEY_SUBDIVISION = "subdivision";
    private static final String KEY_VIBRATION = "vibratzion";
    private static final String KEY_SESSIONS = "sessions";
    private static final String KEY_TOTAL_SECONDS = "total_seconds";
    private static final String KEY_LAST_BPM = "last_bpm";
    /**
     * A tap arriving more than 2.5 s after the previous one starts a new tap series instead of
     * being averaged with the old taps.
     */
    private static final long TAP_TIMEOUT_MS = 2500;

    /**
     * Holds the user's settings and the practice totals; stopMetronome reads the totals, adds to
     * them and writes them back.
     */
    private SharedPreferences prefs;

    // UI
    private TextView bpmText;
    private TextView tempoNameText;
    private View beatOrbView;
    private View beatHaloView;
    private LinearLayout beatDotsLayout;
    private SeekBar bpmSlider;
    private Button toggleButton;
    private Button tapButton;
    private SwitchCompat vibrationSwitch;
    private TextView trainingToggleText;
    private LinearLayout trainingBody;
    private TextView trainStartText;
    private TextView trainEndText;
    private TextView trainIncrementText;
    private TextView trainIntervalText;
    private TextView trainingStatusText;

    // 练习统计
    private TextView lastBpmText;
    private TextView sessionsText;
    private TextView totalTimeText;

    /**
     * Dot views in bar order; index 0 is the downbeat and always keeps the accent drawable.
     */
    private final ArrayList<View> beatDots = new ArrayList<>();

    // State
    private volatile int bpm = 120;
    private volatile int currentBeat = 0;
    /**
     * Counts ticks within the current beat, from 0 to subdivision.divisor minus 1; it and
     * currentBeat change together only under beatLock.
     */
    private volatile int subBeat = 0; // sub-division beat counter
    private volatile boolean running = false;
    private volatile int beatsPerBar = 4;
    private volatile Subdivision subdivision = Subdivision.QUARTER;
    private volatile SoundType soundType = SoundType.CLICK;
    private boolean vibrationEnabled = false;
    private boolean trainingExpanded = false;
    private int trainStart = 80;
    private int trainEnd = 120;
    private int trainIncrement = 5;
    private int trainInterval = 30;
    private boolean training = false;
    /**
     * Main beats played at the current training tempo; onBeatTick compares it with the beat count
     * of one training interval.
     */
    private int trainCounter = 0;
    /**
     * Wall-clock start of the current run; zero means no run has started, and stopMetronome then
     * records no session.
     */
    private long sessionStartMillis = 0;

    /**
     * Times of the current tap series in milliseconds, oldest first.
     */
    private final ArrayList<Long> tapTimestamps = new ArrayList<>();

    /**
     * Guards the currentBeat and subBeat pair so a reset from the main thread can't interleave
     * with nextTick's read-and-advance.
     */
    private final Object beatLock = new Object();
    /**
     * Synthesized tracks keyed by trackKey; both threads use it, so every access holds the map's
     * own monitor.
     */
    private final HashMap<String, AudioTrack> trackCache = new HashMap<String, AudioTrack>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The thread currently scheduling ticks, or null when stopped; starting a new one interrupts
     * the previous one.
     */
    private Thread beatThread;

    private enum SoundType { CLICK, WOOD, DIGITAL, CLAVE, COWBELL }
    private enum EnvelopeType { SHARP, MEDIUM, SQUARE }
    private enum Subdivision {
        QUARTER(1),
        EIGHTH(2),
        TRIPLET(3),
        SIXTEENTH(4);

        /**
         * Number of evenly spaced ticks per main beat; beatIntervalNanos divides the beat length
         * by it.
         */
        final int divisor;

        Subdivision(int divisor) {
            this.divisor = divisor;
        }
    }

    /**
     * Redraws the total-practice-time label every 10 s while running by posting itself again; it
     * stops reposting once running is false.
     */
    private final Runnable beatTickRunnable = new Runnable() {
        public void run() {
            if (running) {
                updateTotalTime();
                uiHandler.postDelayed(this, 10000);
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before loadPrefs because loadPrefs writes into them; listeners are bound
        // after it so restoring the switch state doesn't trigger savePrefs.
        setContentView(R.layout.activity_metronome2);
        setTopBarTitle(getString(R.string.frg2_metronome2));
        setTopBarButtons(false, false);
        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        bindViews();
        loadPrefs();
        bindListeners();
        // Built after loadPrefs so the dot count matches the restored meter.
        buildBeatDots();
        refreshStats();
        ContentViewDecorator.decorate(findViewById(android.R.id.content));
    }

    @Override protected void onDestroy() {
        // Stopping first and waiting for the beat thread ends its loop before the cached tracks it
        // plays are released.
        Thread thread = beatThread;
        if (running) stopMetronome(true);
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        releaseTracks();
        super.onDestroy();
    }

    private void bindViews() {
        bpmText = findViewById(R.id.txtBpm);
        tempoNameText = findViewById(R.id.txtTempoName);
        beatOrbView = findViewById(R.id.frameBeatOrb);
        beatHaloView = findViewById(R.id.viewBeatHalo);
        beatDotsLayout = findViewById(R.id.layoutBeatDots);
        bpmSlider = findViewById(R.id.sliderBpm);
        toggleButton = findViewById(R.id.btnMetronomeToggle);
        tapButton = findViewById(R.id.btnTapTempo);
        vibrationSwitch = findViewById(R.id.switchVibration);
        trainingToggleText = findViewById(R.id.txtTrainingToggle);
        trainingBody = findViewById(R.id.layoutTrainingBody);
        trainStartText = findViewById(R.id.txtTrainStart);
        trainEndText = findViewById(R.id.txtTrainEnd);
        trainIncrementText = findViewById(R.id.txtTrainIncrement);
        trainIntervalText = findViewById(R.id.txtTrainInterval);
        trainingStatusText = findViewById(R.id.txtTrainingStatus);
        lastBpmText = findViewById(R.id.txtStatLastBpm);
        sessionsText = findViewById(R.id.txtStatSessions);
        totalTimeText = findViewById(R.id.txtStatTotalTime);
    }

    private void loadPrefs() {
        // The fallback differs from the field's initial 120, so a fresh install starts at 100 BPM.
        bpm = clampInt(prefs.getInt(KEY_BPM, 100), MIN_BPM, MAX_BPM);
        soundType = enumOrDefault(SoundType.class, prefs.getInt(KEY_SOUND, 0), SoundType.CLICK);
        int timeSig = prefs.getInt(KEY_TIME_SIG, 4);
        // Only the four meters that have chips are accepted; any other stored number falls back to
        // 4/4.
        beatsPerBar = (timeSig == 2 || timeSig == 3 || timeSig == 4 || timeSig == 6) ? timeSig : 4;
        subdivision = enumOrDefault(Subdivision.class, prefs.getInt(KEY_SUBDIVISION, 0), Subdivision.QUARTER);
        vibrationEnabled = prefs.getBoolean(KEY_VIBRATION, false);

        // apply to UI
        setBpm(bpm, true);
        vibrationSwitch.setChecked(vibrationEnabled);
        updateMeterChips(beatsPerBar);
        updateSubdivisionChips(subdivision);
        updateSoundChips(soundType);
    }

    private void savePrefs() {
        // Enum settings are stored by ordinal, so loadPrefs maps them back with enumOrDefault.
        prefs.edit()
                .putInt(KEY_BPM, bpm)
                .putInt(KEY_SOUND, soundType.ordinal())
                .putInt(KEY_TIME_SIG, beatsPerBar)
                .putInt(KEY_SUBDIVISION, subdivision.ordinal())
                .putBoolean(KEY_VIBRATION, vibrationEnabled)
                .putInt(KEY_LAST_BPM, bpm)
                .apply();
    }

    /**
     * Recreates one 14 dp dot with a 6 dp end margin per beat; the layout must be rebuilt whenever
     * beatsPerBar changes or highlight indices won't match the dots.
     */
    private void buildBeatDots() {
        beatDotsLayout.removeAllViews();
        beatDots.clear();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (14 * density);
        int margin = (int) (6 * density);
        for (int index = 0; index < beatsPerBar; index++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(margin);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(index == 0 ? R.drawable.bg_metro_beat_dot_accent : R.drawable.bg_metro_beat_dot_inactive);
            dot.setAlpha(index == 0 ? 1f : 0.4f);
            beatDotsLayout.addView(dot);
            beatDots.add(dot);
        }
    }

    private void bindListeners() {
        toggleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (running) stopMetronome(true);
                else        startMetronome();
            }
        });

        tapButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { onTapTempo(); }
        });

        bpmSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled, and the slider is not written back, since it
                // already shows this value.
                if (fromUser) setBpm(progress + MIN_BPM, false);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {} // NOSONAR
            @Override public void onStopTrackingTouch(SeekBar seekBar) {} // NOSONAR
        });

        bindPresetButton(R.id.btnPreset60, 60);
        bindPresetButton(R.id.btnPreset80, 80);
        bindPresetButton(R.id.btnPreset100, 100);
        bindPresetButton(R.id.btnPreset120, 120);
        bindPresetButton(R.id.btnPreset140, 140);
        bindPresetButton(R.id.btnPreset160, 160);
        bindPresetButton(R.id.btnPreset180, 180);

        bindMeterChip(R.id.chip24, 2);
        bindMeterChip(R.id.chip34, 3);
        bindMeterChip(R.id.chip44, 4);
        bindMeterChip(R.id.chip68, 6);

        bindSubdivisionChip(R.id.chipSubQuarter, Subdivision.QUARTER);
        bindSubdivisionChip(R.id.chipSubEighth, Subdivision.EIGHTH);
        bindSubdivisionChip(R.id.chipSubTriplet, Subdivision.TRIPLET);
        bindSubdivisionChip(R.id.chipSubSixteenth, Subdivision.SIXTEENTH);

        bindSoundChip(R.id.chipSoundClick, SoundType.CLICK);
        bindSoundChip(R.id.chipSoundWood, SoundType.WOOD);
        bindSoundChip(R.id.chipSoundDigital, SoundType.DIGITAL);
        bindSoundChip(R.id.chipSoundClave, SoundType.CLAVE);
        bindSoundChip(R.id.chipSoundCowbell, SoundType.COWBELL);

        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                vibrationEnabled = isChecked;
                savePrefs();
            }
        });

        // Training panel toggle
        findViewById(R.id.layoutTrainingHeader).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                trainingExpanded = !trainingExpanded;
                trainingBody.setVisibility(trainingExpanded ? View.VISIBLE : View.GONE);
                trainingToggleText.setText(trainingExpanded ? getString(R.string.metro2_collapse) : getString(R.string.metro2_expand));
            }
        });

        // Training controls
        findViewById(R.id.btnTrainStartDown).setOnClickListener(new View.OnClickListener() {
            // Start moves in steps of 5 but stays at least 5 below the end, and end stays at least
            // 5 above the start, so the range is never empty when changed through these buttons.
            public void onClick(View view) { trainStart = Math.max(MIN_BPM, trainStart - 5); trainStartText.setText(String.valueOf(trainStart)); }
        });
        findViewById(R.id.btnTrainStartUp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { trainStart = Math.min(trainEnd - 5, trainStart + 5); trainStartText.setText(String.valueOf(trainStart)); }
        });
        findViewById(R.id.btnTrainEndDown).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { trainEnd = Math.max(trainStart + 5, trainEnd - 5); trainEndText.setText(String.valueOf(trainEnd)); }
        });
        findViewById(R.id.btnTrainEndUp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { trainEnd = Math.min(MAX_BPM, trainEnd + 5); trainEndText.setText(String.valueOf(trainEnd)); }
        });
        findViewById(R.id.btnTrainIncrDown).setOnClickListener(new View.OnClickListener() {
            // Increment ranges over 1 to 20 BPM per step and the interval over 5 to 300 seconds in
            // steps of 5.
            public void onClick(View view) { trainIncrement = Math.max(1, trainIncrement - 1); trainIncrementText.setText(String.valueOf(trainIncrement)); }
        });
        findViewById(R.id.btnTrainIncrUp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { trainIncrement = Math.min(20, trainIncrement + 1); trainIncrementText.setText(String.valueOf(trainIncrement)); }
        });
        findViewById(R.id.btnTrainIntervalDown).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { trainInterval = Math.max(5, trainInterval - 5); trainIntervalText.setText(String.valueOf(trainInterval)); }
        });
        findViewById(R.id.btnTrainIntervalUp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { trainInterval = Math.min(300, trainInterval + 5); trainIntervalText.setText(String.valueOf(trainInterval)); }
        });

        findViewById(R.id.btnTrainingStart).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { startTraining(); }
        });
    }

    private void bindPresetButton(int viewId, final int preset) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { setBpm(preset, true); }
        });
    }

    private void bindMeterChip(int viewId, final int beats) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The counter is reset after the dots are rebuilt so the next highlighted index is
                // within the new dot count, for example not beat 5 after switching from 6/8 to
                // 3/4.
                beatsPerBar = beats;
                updateMeterChips(beats);
                buildBeatDots();
                resetBeatCounter();
                savePrefs();
            }
        });
    }

    private void bindSubdivisionChip(int viewId, final Subdivision sub) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                subdivision = sub;
                updateSubdivisionChips(sub);
                resetBeatCounter();
                savePrefs();
                // The thread is restarted so the new tick spacing takes effect at once instead of
                // after the tick already scheduled.
                restartBeatThread();
            }
        });
    }

    private void bindSoundChip(int viewId, final SoundType type) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                soundType = type;
                updateSoundChips(type);
                savePrefs();
            }
        });
    }

    /**
     * Does not touch the beat thread, which reads bpm for every interval, so a new tempo applies
     * from the next scheduled tick.
     */
    private void setBpm(int value, boolean updateSlider) {
        bpm = clampInt(value, MIN_BPM, MAX_BPM);
        bpmText.setText(String.valueOf(bpm));
        tempoNameText.setText(tempoName(bpm));
        if (updateSlider) {
            // Skipping an unchanged slider avoids redundant progress updates when the value
            // already matches.
            int progress = bpmSlider.getProgress() + MIN_BPM;
            if (progress != bpm) {
                bpmSlider.setProgress(bpm - MIN_BPM);
            }
        }
    }

    private void onTapTempo() {
        long now = System.currentTimeMillis();
        // A gap over TAP_TIMEOUT_MS discards the old series, so the first tap after a pause only
        // records a time and sets no tempo.
        if (!tapTimestamps.isEmpty() && now - tapTimestamps.get(tapTimestamps.size() - 1) > TAP_TIMEOUT_MS) {
            tapTimestamps.clear();
        }
        tapTimestamps.add(now);
        if (tapTimestamps.size() >= 2) {
            double sumIntervalMs = 0;
            for (int i = 1; i < tapTimestamps.size(); i++) {
                sumIntervalMs += tapTimestamps.get(i) - tapTimestamps.get(i - 1);
            }
            // Averages all gaps in the series; taps at 0, 500, 1000 and 1500 ms give 1500 / 3 =
            // 500 ms, so 60000 / 500 = 120 BPM.
            double averageMs = sumIntervalMs / (tapTimestamps.size() - 1);
            int tappedBpm = (int) clampLong(Math.round(60000.0 / averageMs), MIN_BPM, MAX_BPM);
            setBpm(tappedBpm, true);
            if (running) {
                // Restarting makes the new thread tick at once, so the downbeat falls on this tap.
                resetBeatCounter();
                restartBeatThread();
            }
        }
        tapButton.animate().scaleX(0.93f).scaleY(0.93f).setDuration(60)
                .withEndAction(new Runnable() {
                    public void run() { tapButton.animate().scaleX(1f).scaleY(1f).setDuration(100).start(); }
                }).start();
    }

    private void updateMeterChips(int beats) {
        setChipState(R.id.chip24, beats == 2);
        setChipState(R.id.chip34, beats == 3);
        setChipState(R.id.chip44, beats == 4);
        setChipState(R.id.chip68, beats == 6);
    }

    private void updateSubdivisionChips(Subdivision sub) {
        setChipState(R.id.chipSubQuarter, sub == Subdivision.QUARTER);
        setChipState(R.id.chipSubEighth, sub == Subdivision.EIGHTH);
        setChipState(R.id.chipSubTriplet, sub == Subdivision.TRIPLET);
        setChipState(R.id.chipSubSixteenth, sub == Subdivision.SIXTEENTH);
    }

    private void updateSoundChips(SoundType type) {
        setChipState(R.id.chipSoundClick, type == SoundType.CLICK);
        setChipState(R.id.chipSoundWood, type == SoundType.WOOD);
        setChipState(R.id.chipSoundDigital, type == SoundType.DIGITAL);
        setChipState(R.id.chipSoundClave, type == SoundType.CLAVE);
        setChipState(R.id.chipSoundCowbell, type == SoundType.COWBELL);
    }

    /**
     * A missing chip view is skipped.
     */
    private void setChipState(int chipId, boolean selected) {
        TextView chip = findViewById(chipId);
        if (chip == null) return;
        chip.setBackgroundResource(selected ? R.drawable.bg_metro_chip_selected : R.drawable.bg_metro_chip_unselected);
        chip.setTextColor(ContextCompat.getColor(this, selected ? R.color.text_on_dark : R.color.title_navy));
    }

    // ---------- Metronome control ----------

    private void startMetronome() {
        running = true;
        // Each run starts from the downbeat, and the training counter restarts with it.
        resetBeatCounter();
        trainCounter = 0;
        sessionStartMillis = System.currentTimeMillis();
        // The three tracks for the selected sound are synthesized here so the first ticks don't
        // wait for synthesis on the beat thread.
        prepareTracks(soundType);
        // startTraining sets training before calling this, so a training run shows the stop label
        // rather than pause.
        toggleButton.setText(training ? getString(R.string.metro2_btn_stop) : getString(R.string.metro2_btn_pause));
        toggleButton.animate().scaleX(0.96f).scaleY(0.96f).setDuration(80)
                .withEndAction(new Runnable() {
                    public void run() { toggleButton.animate().scaleX(1f).scaleY(1f).setDuration(120).start(); }
                }).start();
        startBeatThread();
        uiHandler.postDelayed(beatTickRunnable, 10000);
    }

    private void stopMetronome(boolean save) {
        // Clearing running also ends the beat loop at its next check; the interrupt wakes it from
        // parkNanos so it exits without waiting out the interval.
        running = false;
        training = false;
        if (beatThread != null) {
            beatThread.interrupt();
            beatThread = null;
        }
        uiHandler.removeCallbacks(beatTickRunnable);
        toggleButton.setText(getString(R.string.metro2_btn_start));
        setStatus(getString(R.string.metro2_train_status_ready));

        // Reset beat visuals
        beatOrbView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        beatHaloView.animate().scaleX(1f).scaleY(1f).alpha(0.6f).setDuration(200).start();
        resetDotStyles();

        // Save practice stats
        if (save && sessionStartMillis > 0) {
            // Runs shorter than 4 whole seconds are not counted as sessions.
            int durationSec = (int) ((System.currentTimeMillis() - sessionStartMillis) / 1000);
            if (durationSec > 3) {
                int total = prefs.getInt(KEY_TOTAL_SECONDS, 0) + durationSec;
                int sessions = prefs.getInt(KEY_SESSIONS, 0) + 1;
                prefs.edit()
                        .putInt(KEY_TOTAL_SECONDS, total)
                        .putInt(KEY_SESSIONS, sessions)
                        .putInt(KEY_LAST_BPM, bpm)
                        .apply();
                refreshStats();
            }
        }
        // Settings are saved even when save is false or the session was too short.
        savePrefs();
    }

    private void startTraining() {
        // Guards against an empty or reversed range before any state changes.
        if (trainStart >= trainEnd) {
            setStatus(getString(R.string.metro2_train_invalid_range));
            return;
        }
        training = true;
        trainCounter = 0;
        setBpm(trainStart, true);
        setStatus(getString(R.string.metro2_train_active, trainStart, trainEnd));
        // If the metronome is already running it keeps going and simply jumps to the start tempo.
        if (!running) startMetronome();
        toggleButton.setText(getString(R.string.metro2_btn_stop));
    }

    // ---------- Beat engine ----------

    private void startBeatThread() {
        if (beatThread != null) beatThread.interrupt();
        beatThread = new Thread(new Runnable() {
            @Override public void run() {
                // Ticks are scheduled against an absolute monotonic timeline, so each wait absorbs
                // the time spent playing and posting instead of adding drift.
                long nextNs = SystemClock.elapsedRealtimeNanos();
                while (running && !Thread.currentThread().isInterrupted()) {
                    final TickState tick = nextTick();

                    playTick(tick.accent, tick.firstBeat);
                    // firstBeat is true only on the first tick of a beat, so subdivision ticks
                    // never vibrate.
                    if (tick.firstBeat && vibrationEnabled) {
                        // Vibrate on each main beat, stronger on the accent
                        final boolean accentBeat = tick.accent;
                        uiHandler.post(new Runnable() { public void run() { vibrate(accentBeat); } });
                    }
                    uiHandler.post(new Runnable() { public void run() { onBeatTick(tick.accent, tick.firstBeat, tick.beat); } });

                    // Read each iteration so tempo and subdivision changes apply to the next gap.
                    long intervalNs = beatIntervalNanos();
                    nextNs += intervalNs;
                    long nowNs = SystemClock.elapsedRealtimeNanos();
                    // When the thread has fallen behind, the schedule restarts from now rather
                    // than firing missed ticks in a burst.
                    if (nextNs <= nowNs) nextNs = nowNs + intervalNs;
                    LockSupport.parkNanos(Math.max(0L, nextNs - nowNs));
                }
            }
        }, "MusicLearnMetronome");
        beatThread.setPriority(Thread.MAX_PRIORITY);
        beatThread.start();
    }

    /**
     * Returns the position being played and then advances; with 4 beats and triplets the ticks are
     * beat 0 sub 0 (accent), 0/1, 0/2, then beat 1 sub 0, wrapping to beat 0 after beat 3.
     */
    private TickState nextTick() {
        synchronized (beatLock) {
            boolean firstOfSubdivision = subBeat == 0;
            boolean accent = firstOfSubdivision && currentBeat == 0;
            int beat = currentBeat;

            subBeat++;
            if (subBeat >= subdivision.divisor) {
                subBeat = 0;
                // Modulo beatsPerBar keeps the beat index inside the bar after a meter change.
                currentBeat = (currentBeat + 1) % beatsPerBar;
            }
            return new TickState(accent, firstOfSubdivision, beat);
        }
    }

    private void onBeatTick(boolean accent, boolean firstOfSubdivision, int beat) {
        // Runs on the main thread; training counts only main beats, not subdivision ticks.
        if (firstOfSubdivision && training) {
            trainCounter++;
            // Increase tempo once the beats of trainInterval seconds at the current BPM have passed
            int barsPerInterval = Math.max(1, Math.round(trainInterval * (float) bpm / 60f));
            if (trainCounter >= barsPerInterval) {
                trainCounter = 0;
                int next = bpm + trainIncrement;
                // A step that would pass the goal clamps to it and ends the run; with 80 to 120 by
                // 5 the tempo reaches 120, and the step after that stops.
                if (next > trainEnd) {
                    setBpm(trainEnd, true);
                    stopMetronome(true);
                    setStatus(getString(R.string.metro2_train_goal_reached, trainEnd));
                    // Returning skips the beat animation because stopMetronome has just reset the
                    // visuals.
                    return;
                }
                setBpm(next, true);
                setStatus(getString(R.string.metro2_train_increasing, bpm, trainEnd));
            }
        }
        animateBeat(accent);
        if (firstOfSubdivision) highlightBeatDot(beat);
    }

    private long beatIntervalNanos() {
        // One beat is 60 s in nanoseconds divided by BPM, then split by the subdivision; 120 BPM
        // in eighths gives 500 ms / 2 = 250 ms.
        long baseNs = 60_000_000_000L / clampInt(bpm, MIN_BPM, MAX_BPM);
        return baseNs / Math.max(1, subdivision.divisor);
    }

    private void restartBeatThread() {
        // Does nothing when stopped, so chip changes don't start playback.
        if (!running) return;
        startBeatThread();
    }

    private void resetBeatCounter() {
        synchronized (beatLock) {
            currentBeat = 0;
            subBeat = 0;
        }
    }

    // ---------- Visual ----------

    private void animateBeat(boolean accent) {
        // Accented beats pulse the orb and halo more and brighten the halo more.
        float scale = accent ? 1.14f : 1.07f;
        float haloScale = accent ? 1.22f : 1.12f;
        float haloAlpha = accent ? 0.85f : 0.55f;
        // The beat length is clamped to 60 to 400 ms before scaling; at 120 BPM 500 ms becomes
        // 400, so the swell lasts 72 ms and the return 200 ms.
        float beatMs = clampLong(60_000L / clampInt(bpm, MIN_BPM, MAX_BPM), 60, 400);
        // Floors of 55 and 100 ms keep the pulse visible at fast tempos; at 240 BPM the 45 ms
        // swell is raised to 55.
        final long upMs = Math.max(55L, (long) (beatMs * 0.18f));
        final long downMs = Math.max(100L, (long) (beatMs * 0.50f));

        beatOrbView.animate().scaleX(scale).scaleY(scale).setDuration(upMs).withEndAction(new Runnable() {
            public void run() { beatOrbView.animate().scaleX(1f).scaleY(1f).setDuration(downMs).start(); }
        }).start();

        beatHaloView.animate().scaleX(haloScale).scaleY(haloScale).alpha(haloAlpha).setDuration(upMs).withEndAction(new Runnable() {
            public void run() { beatHaloView.animate().scaleX(1f).scaleY(1f).alpha(0.6f).setDuration(downMs).start(); }
        }).start();
    }

    /**
     * Lights the dot of the beat that was played, as nextTick recorded it before advancing the
     * counters (which only move on after a beat's last subdivision tick).
     */
    private void highlightBeatDot(int activeIdx) {
        for (int i = 0; i < beatDots.size(); i++) {
            final View dot = beatDots.get(i);
            boolean active = i == activeIdx;
            boolean accent = i == 0;
            int res = accent ? R.drawable.bg_metro_beat_dot_accent
                    : active ? R.drawable.bg_metro_beat_dot_active
                    : R.drawable.bg_metro_beat_dot_inactive;
            dot.setBackgroundResource(res);
            // The active dot is fully opaque, the idle downbeat dot 0.7 and the other idle dots
            // 0.35, the same idle values resetDotStyles uses.
            dot.animate().alpha(active ? 1f : accent ? 0.7f : 0.35f).setDuration(80).start();

            if (active) {
                dot.animate().scaleX(1.3f).scaleY(1.3f).setDuration(80).withEndAction(new Runnable() {
                    public void run() { dot.animate().scaleX(1f).scaleY(1f).setDuration(120).start(); }
                }).start();
            }
        }
    }

    /**
     * Returns every dot to its idle look; used when the metronome stops.
     */
    private void resetDotStyles() {
        for (int i = 0; i < beatDots.size(); i++) {
            View dot = beatDots.get(i);
            dot.setBackgroundResource(i == 0 ? R.drawable.bg_metro_beat_dot_accent : R.drawable.bg_metro_beat_dot_inactive);
            dot.animate().alpha(i == 0 ? 0.7f : 0.35f).scaleX(1f).scaleY(1f).setDuration(150).start();
        }
    }

    // ---------- Practice stats ----------

    private void refreshStats() {
        int last = prefs.getInt(KEY_LAST_BPM, 0);
        int sessions = prefs.getInt(KEY_SESSIONS, 0);
        int totalSec = prefs.getInt(KEY_TOTAL_SECONDS, 0);
        // A stored last tempo of 0 means none has been recorded, and a dash string is shown
        // instead.
        lastBpmText.setText(last > 0 ? String.valueOf(last) : getString(R.string.metro2_em_dash));
        sessionsText.setText(String.valueOf(sessions));
        totalTimeText.setText(formatDuration(totalSec));
    }

    private void updateTotalTime() {
        int total = prefs.getInt(KEY_TOTAL_SECONDS, 0);
        // Shows the stored total plus the running session, which is only added to the stored total
        // when the run stops.
        int current = (int) ((System.currentTimeMillis() - sessionStartMillis) / 1000);
        totalTimeText.setText(formatDuration(total + current));
    }

    /**
     * Whole minutes only; 59 s gives "0m" and 3725 s gives 62 minutes, shown as "1h 2m".
     */
    private String formatDuration(int seconds) {
        int min = seconds / 60;
        if (min < 60) return min + "m";
        int hr = min / 60;
        int rem = min % 60;
        return hr + "h " + rem + "m";
    }

    private void setStatus(String text) {
        trainingStatusText.setText(text);
    }

    // ---------- Vibration ----------

    private void vibrate(boolean accent) {
        // Accent beats buzz longer and, on API 26 and above, stronger.
        long durationMs = accent ? 28L : 16L;
        int amplitude = accent ? 200 : 120;
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(durationMs, amplitude));
            } else {
                // Before API 26 only the duration overload is available
                vibrator.vibrate(durationMs);
            }
        } catch (Exception ignored) {
            // no vibrator / no permission -- silently skip
        }
    }

    // ---------- Audio synthesis ----------

    private void prepareTracks(SoundType type) {
        // Covers every key a tick can ask for, since accent implies firstOfSubdivision: accent,
        // plain beat and subdivision tick.
        getTrack(type, true, true);
        getTrack(type, false, true);
        getTrack(type, false, false);
    }

    private void releaseTracks() {
        synchronized (trackCache) {
            for (AudioTrack track : trackCache.values()) {
                try { track.release(); } catch (Exception ignored) {}
            }
            trackCache.clear();
        }
    }

    private void playTick(boolean accent, boolean firstOfSubdivision) {
        AudioTrack track = getTrack(soundType, accent, firstOfSubdivision);
        // Locked per track so this replay can't interleave with another use of the same AudioTrack
        // object.
        synchronized (track) {
            try {
                if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) track.stop();
                // A static-mode track keeps its head at the end after playing, so it is rewound
                // before each replay.
                track.setPlaybackHeadPosition(0);
                track.play();
            } catch (IllegalStateException e) {
                synchronized (trackCache) {
                    // A track that fails to restart is dropped and released, then getTrack
                    // synthesizes a fresh one that is played once.
                    AudioTrack broken = trackCache.remove(trackKey(soundType, accent, firstOfSubdivision));
                    if (broken != null) broken.release();
                }
                getTrack(soundType, accent, firstOfSubdivision).play();
            }
        }
    }

    private AudioTrack getTrack(SoundType type, boolean accent, boolean firstOfSubdivision) {
        String key = trackKey(type, accent, firstOfSubdivision);
        synchronized (trackCache) {
            AudioTrack track = trackCache.get(key);
            if (track == null) {
                // Synthesis runs while holding the map lock, so a miss on the beat thread briefly
                // blocks other cache users.
                track = synthesizeTrack(buildClickSpec(type, accent, firstOfSubdivision));
                trackCache.put(key, track);
            }
            return track;
        }
    }

    private String trackKey(SoundType type, boolean accent, boolean firstOfSubdivision) {
        // Combines the sound ordinal and both flags, so the accented CLICK track has key
        // "0-true-true".
        return type.ordinal() + "-" + accent + "-" + firstOfSubdivision;
    }

    private AudioTrack synthesizeTrack(ClickSpec spec) {
        final int sampleRate = 44100;
        // At 44100 Hz a 0.032 s click is 1411 samples; the 256-sample floor only applies to clicks
        // under about 5.8 ms.
        int sampleCount = Math.max(256, (int) (spec.duration * sampleRate));
        short[] pcm = new short[sampleCount];

        // Envelope boundaries
        double attack, sustain;
        switch (spec.envelope) {
            case MEDIUM:   attack = 0.06; sustain = 0.55;  break;
            case SQUARE:   attack = 0.01; sustain = 0.90;  break;
            // The first number is the fade-in fraction; the second is the fraction of the buffer
            // taken by the closing linear fade-out.
            default:       attack = 0.04; sustain = 0.30;  break;
        }

        int attackEnd = (int) (sampleCount * attack);
        // For 1411 samples with the sharp shape, the fade-in covers samples 0 to 55 and the
        // fade-out starts after sample 987.
        int sustainEnd = (int) (sampleCount * (1.0 - sustain));

        for (int i = 0; i < sampleCount; i++) {
            // Additive synthesis of the partials
            double voiceValue = 0;
            for (double freq : spec.samples) {
                voiceValue += Math.sin(2.0 * Math.PI * freq * i / sampleRate);
            }
            // Dividing by the partial count keeps the summed sines within -1 to 1 before noise is
            // added.
            voiceValue /= spec.samples.length;

            // Optional noise component
            if (spec.noise > 0) {
                double noise = (Math.random() * 2 - 1) * spec.noise;
                voiceValue += noise;
            }

            // Envelope
            double envValue;
            if (i < attackEnd) {
                envValue = (double) i / attackEnd;
            } else if (i <= sustainEnd) {
                envValue = 1.0;
            } else {
                // Falls linearly from 1 at sustainEnd toward 0 at the last sample.
                envValue = (double) (sampleCount - i) / (sampleCount - sustainEnd);
            }

            double sampleDouble = voiceValue * clampDouble(envValue, 0, 1) * Short.MAX_VALUE;
            // Gain is applied after the envelope, and the final clamp keeps noisy peaks from
            // wrapping around when cast to short.
            pcm[i] = (short) clampInt((int) (sampleDouble * spec.gain), Short.MIN_VALUE, Short.MAX_VALUE);
        }

        AudioTrack track = new AudioTrack(
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build(),
                new AudioFormat.Builder()
                        .setSampleRate(sampleRate)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build(),
                sampleCount * Short.BYTES,
                AudioTrack.MODE_STATIC,
                AudioManager.AUDIO_SESSION_ID_GENERATE);
        track.write(pcm, 0, sampleCount);
        return track;
    }

    private ClickSpec buildClickSpec(SoundType type, boolean accent, boolean firstOfSubdivision) {
        // Accent, plain beat and subdivision tick get falling loudness, and subdivision ticks are
        // also shorter.
        double baseGain = accent ? 1.0 : firstOfSubdivision ? 0.74 : 0.36;
        double duration = firstOfSubdivision ? 0.032 : 0.022;

        switch (type) {
            case WOOD: {
                double base = accent ? 900 : firstOfSubdivision ? 680 : 520;
                return new ClickSpec(new double[]{base, base * 2.4}, duration, baseGain * 0.62, EnvelopeType.SHARP, 0.04);
            }
            case DIGITAL: {
                double base = accent ? 2200 : firstOfSubdivision ? 1650 : 1300;
                // Digital and cowbell use fixed lengths, so their subdivision ticks are not
                // shortened.
                return new ClickSpec(new double[]{base}, 0.024, baseGain * 0.48, EnvelopeType.SQUARE);
            }
            case CLAVE: {
                double base = accent ? 1200 : firstOfSubdivision ? 950 : 760;
                return new ClickSpec(new double[]{base, base * 1.5}, duration, baseGain * 0.62, EnvelopeType.SHARP);
            }
            case COWBELL: {
                // Partials at 1, 1.5 and 2.45 times the base, plus a little noise, give this sound
                // more than one tone.
                double base = accent ? 562 : firstOfSubdivision ? 450 : 380;
                return new ClickSpec(new double[]{base, base * 1.5, base * 2.45}, 0.038, baseGain * 0.56, EnvelopeType.MEDIUM, 0.02);
            }
            case CLICK:
            default: {
                double base = accent ? 1760 : firstOfSubdivision ? 1320 : 1040;
                return new ClickSpec(new double[]{base}, duration, baseGain * 0.58, EnvelopeType.SHARP);
            }
        }
    }

    // ---------- Utilities ----------

    private static final class TickState {
        /**
         * Set only on the downbeat's first tick.
         */
        final boolean accent;
        /**
         * True on the first tick of each beat, false on the subdivision ticks between.
         */
        final boolean firstBeat;
        /**
         * Beat index before nextTick advanced the counters, used to pick the dot to light.
         */
        final int beat;

        TickState(boolean accent, boolean firstBeat, int beat) {
            this.accent = accent;
            this.firstBeat = firstBeat;
            this.beat = beat;
        }
    }

    private static final class ClickSpec {
        /**
         * Frequencies in Hz, each added as one equal-weight sine partial.
         */
        final double[] samples;
        final double duration;
        final double gain;
        final EnvelopeType envelope;
        final double noise;

        /**
         * Four-argument form for sounds with no noise component.
         */
        ClickSpec(double[] s, double d, double g, EnvelopeType e) {
            this(s, d, g, e, 0.0);
        }

        ClickSpec(double[] s, double d, double g, EnvelopeType e, double n) {
            samples = s;
            duration = d;
            gain = g;
            envelope = e;
            noise = n;
        }
    }

    private String tempoName(int bpm) {
        if (bpm < 60) return getString(R.string.metro2_tempo_largo);
        if (bpm < 76) return getString(R.string.metro2_tempo_adagio);
        if (bpm < 108) return getString(R.string.metro2_tempo_andante);
        if (bpm < 120) return getString(R.string.metro2_tempo_moderato);
        if (bpm < 156) return getString(R.string.metro2_tempo_allegro);
        if (bpm < 176) return getString(R.string.metro2_tempo_vivace);
        return getString(R.string.metro2_tempo_presto);
    }

    private static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static long clampLong(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double clampDouble(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Maps a stored ordinal back to its constant; negative or out-of-range values, such as 7 for
     * the five sounds, give the fallback.
     */
    private static <T extends Enum<T>> T enumOrDefault(Class<T> type, int ordinal, T fallback) {
        T[] values = type.getEnumConstants();
        return values != null && ordinal >= 0 && ordinal < values.length ? values[ordinal] : fallback;
    }
}
