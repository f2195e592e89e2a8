/*
 * Runs a screen for building and editing a rhythm pattern of note and rest symbols inside one time
 * signature, then saving it through RhythmRepository. On create the pattern is loaded by intent id
 * or made fresh, the symbol grid is filled from the note and rest tables, and refreshUi redraws
 * beat counts, score and buttons from the pattern's symbol list, which every edit changes and then
 * redraws. Playback copies that list to a background thread that sounds each note and posts
 * highlight updates to the main-thread handler; a volatile flag plus the thread reference decide
 * when it stops. Exit compares the symbols with a copy taken at load to decide whether to offer
 * saving.
 */
package com.allelia.musiclearn.mjver;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.zhiyin.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

public class RhythmEditorActivity extends AppCompatActivity {

    /**
     * Delay before held-undo repeats begin; repeats then start at DEFAULT_INTERVAL_MS and shrink
     * toward MIN_INTERVAL_MS.
     */
    private static final long INITIAL_DELAY_MS = 400L;
    private static final long DEFAULT_INTERVAL_MS = 200L;
    private static final long MIN_INTERVAL_MS = 45L;

    // ── Symbol definitions ──
    private static final SymbolEntry[] NOTE_ITEMS = {
            new SymbolEntry(RhythmSymbol.WHOLE_NOTE, R.string.rhythm_note_whole),
            new SymbolEntry(RhythmSymbol.HALF_NOTE, R.string.rhythm_note_half),
            new SymbolEntry(RhythmSymbol.QUARTER_NOTE, R.string.rhythm_note_quarter),
            new SymbolEntry(RhythmSymbol.EIGHTH_NOTE, R.string.rhythm_note_eighth),
            new SymbolEntry(RhythmSymbol.SIXTEENTH_NOTE, R.string.rhythm_note_sixteenth),
            new SymbolEntry(RhythmSymbol.DOTTED_HALF_NOTE, R.string.rhythm_note_dotted_half),
            new SymbolEntry(RhythmSymbol.DOTTED_QUARTER_NOTE, R.string.rhythm_note_dotted_quarter),
            new SymbolEntry(RhythmSymbol.DOTTED_EIGHTH_NOTE, R.string.rhythm_note_dotted_eighth),
            SymbolEntry.tripletOf(RhythmSymbol.QUARTER_TRIPLET, R.string.rhythm_note_triplet_quarter),
            SymbolEntry.tripletRestOf(RhythmSymbol.QUARTER_TRIPLET, RhythmSymbol.QUARTER_TRIPLET_REST, 0, R.string.rhythm_note_triplet_quarter_rest1),
            SymbolEntry.tripletRestOf(RhythmSymbol.QUARTER_TRIPLET, RhythmSymbol.QUARTER_TRIPLET_REST, 1, R.string.rhythm_note_triplet_quarter_rest2),
            SymbolEntry.tripletRestOf(RhythmSymbol.QUARTER_TRIPLET, RhythmSymbol.QUARTER_TRIPLET_REST, 2, R.string.rhythm_note_triplet_quarter_rest3),
            SymbolEntry.tripletOf(RhythmSymbol.EIGHTH_TRIPLET, R.string.rhythm_note_triplet_eighth),
            SymbolEntry.tripletRestOf(RhythmSymbol.EIGHTH_TRIPLET, RhythmSymbol.EIGHTH_TRIPLET_REST, 0, R.string.rhythm_note_triplet_eighth_rest1),
            SymbolEntry.tripletRestOf(RhythmSymbol.EIGHTH_TRIPLET, RhythmSymbol.EIGHTH_TRIPLET_REST, 1, R.string.rhythm_note_triplet_eighth_rest2),
            SymbolEntry.tripletRestOf(RhythmSymbol.EIGHTH_TRIPLET, RhythmSymbol.EIGHTH_TRIPLET_REST, 2, R.string.rhythm_note_triplet_eighth_rest3),
            SymbolEntry.tripletOf(RhythmSymbol.SIXTEENTH_TRIPLET, R.string.rhythm_note_triplet_sixteenth),
            SymbolEntry.tripletRestOf(RhythmSymbol.SIXTEENTH_TRIPLET, RhythmSymbol.SIXTEENTH_TRIPLET_REST, 0, R.string.rhythm_note_triplet_sixteenth_rest1),
            SymbolEntry.tripletRestOf(RhythmSymbol.SIXTEENTH_TRIPLET, RhythmSymbol.SIXTEENTH_TRIPLET_REST, 1, R.string.rhythm_note_triplet_sixteenth_rest2),
            SymbolEntry.tripletRestOf(RhythmSymbol.SIXTEENTH_TRIPLET, RhythmSymbol.SIXTEENTH_TRIPLET_REST, 2, R.string.rhythm_note_triplet_sixteenth_rest3),
    };

    /**
     * Grid order is NOTE_ITEMS then REST_ITEMS, so a grid position indexes straight into
     * visibleItems after setupGrid.
     */
    private static final SymbolEntry[] REST_ITEMS = {
            new SymbolEntry(RhythmSymbol.WHOLE_REST, R.string.rhythm_rest_whole),
            new SymbolEntry(RhythmSymbol.HALF_REST, R.string.rhythm_rest_half),
            new SymbolEntry(RhythmSymbol.QUARTER_REST, R.string.rhythm_rest_quarter),
            new SymbolEntry(RhythmSymbol.EIGHTH_REST, R.string.rhythm_rest_eighth),
            new SymbolEntry(RhythmSymbol.SIXTEENTH_REST, R.string.rhythm_rest_sixteenth),
    };

    // ── Data ──
    private RhythmRepository rhythmStore;
    private RhythmPattern pattern;
    private TimeSignature timeSignature;
    private boolean isNewPattern;
    /**
     * Copy of the symbols taken at load; hasUnsavedChanges compares against it, so it must not
     * share the pattern's own list.
     */
    private List<RhythmSymbol> originalSymbols = new ArrayList<>();

    // ── Playback ──
    private final BeatSoundEngine soundEngine = new BeatSoundEngine();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written on the main thread and read by the playback thread on every step, hence volatile;
     * clearing it ends the loop.
     */
    private volatile boolean playing;
    private Thread playbackThread;
    /**
     * Guards the repeat-removal runnable so a tick already posted does nothing once the press
     * ends.
     */
    private boolean metronomeActive;
    private long metronomeIntervalMs = DEFAULT_INTERVAL_MS;

    // ── Display ──
    private MusicTextFormatter.ScoreLayout scoreLayout;
    private final List<SymbolEntry> visibleItems = new ArrayList<>();
    /**
     * Index the playback thread last reported; -1 means none, and refreshUi only uses it while
     * playing.
     */
    private int highlightIndex = -1;
    /**
     * Selected symbol index, or -1 on an empty pattern; used for drawing when not playing and as
     * the playback start point.
     */
    private int cursorIndex = -1;
    private boolean symbolGridExpanded = true;

    // ── UI refs ──
    private TextView titleView;
    private TextView timeSigView;
    private TextView beatHintView;
    private TextView scoreView;
    private ScrollView scoreScroll;
    private View symbolPanel;
    private GridView symbolGrid;
    private View toggleGridButton;
    private ImageView toggleGridIcon;
    private MaterialButton playButton;
    private MaterialButton tempoButton;
    private MaterialButton undoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rhythm_editor);
        rhythmStore = new RhythmRepository(this);

        bindViews();
        loadPattern();
        setupGrid();
        bindButtons();
        refreshUi();
    }

    @Override
    protected void onDestroy() {
        stopMetronome();
        stopPlayback(false);
        soundEngine.releaseAll();
        super.onDestroy();
    }

    // ── Setup ──

    private void bindViews() {
        titleView = findViewById(R.id.txtEditorTitle);
        timeSigView = findViewById(R.id.txtEditorTimeSig);
        beatHintView = findViewById(R.id.txtEditorBeatHint);
        scoreView = findViewById(R.id.txtEditorScore);
        scoreScroll = findViewById(R.id.scrollEditorScore);
        symbolPanel = findViewById(R.id.layoutSymbolPanel);
        symbolGrid = findViewById(R.id.gridSymbols);
        toggleGridButton = findViewById(R.id.btnToggleSymbolGrid);
        toggleGridIcon = findViewById(R.id.imgToggleSymbolGrid);
        playButton = findViewById(R.id.btnEditorPlay);
        tempoButton = findViewById(R.id.btnEditorTempo);
        undoButton = findViewById(R.id.btnEditorUndo);

        // Zeroing the insets lets the three MaterialButtons fill their height without the default
        // top and bottom gaps.
        resetButtonInsets(playButton, tempoButton, undoButton);

        findViewById(R.id.btnEditorBack).setOnClickListener(v -> confirmExit());
        findViewById(R.id.btnEditorSave).setOnClickListener(v -> saveAndExit());
        toggleGridButton.setOnClickListener(v -> toggleSymbolGrid());

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmExit();
            }
        });

        // Being clickable makes the TextView consume ACTION_DOWN itself, so the gesture continues
        // and onScoreTouch still receives the ACTION_UP it waits for.
        scoreView.setClickable(true);
        scoreView.setFocusable(true);
        scoreView.setOnTouchListener(this::onScoreTouch);
    }

    private void setupGrid() {
        visibleItems.clear();
        visibleItems.addAll(Arrays.asList(NOTE_ITEMS));
        visibleItems.addAll(Arrays.asList(REST_ITEMS));
        symbolGrid.setAdapter(new SymbolGridAdapter());
        // A tap appends the whole entry, so a triplet entry adds all three of its symbols in one
        // step.
        symbolGrid.setOnItemClickListener((parent, view, position, id) ->
                appendSymbols(visibleItems.get(position).symbols));
        // false skips requestLayout, since the panel is not yet laid out during setup.
        updateSymbolPanel(false);
    }

    /**
     * Falls back to a new pattern when the id extra is missing or the repository finds nothing,
     * with the time signature taken from extras and defaulting to 4/4.
     */
    private void loadPattern() {
        String id = getIntent().getStringExtra("pattern_id");
        if (id != null) {
            RhythmPattern loaded = rhythmStore.findById(id);
            if (loaded != null) {
                pattern = loaded;
                isNewPattern = false;
            }
        }
        if (pattern == null) {
            pattern = new RhythmPattern();
            pattern.timeSigNumerator = getIntent().getIntExtra("time_sig_num", 4);
            pattern.timeSigDenominator = getIntent().getIntExtra("time_sig_den", 4);
            pattern.name = getString(R.string.rhythm_default_name,
                    pattern.timeSigNumerator + "/" + pattern.timeSigDenominator);
            isNewPattern = true;
        }
        timeSignature = pattern.timeSignature();
        // A new pattern gets an empty copy here, so it counts as changed once any symbol is added.
        originalSymbols = new ArrayList<>(pattern.symbols);
    }

    // ── UI binding ──

    private void bindButtons() {
        playButton.setOnClickListener(this::onPlayClicked);
        tempoButton.setOnClickListener(this::onTempoClicked);
        // Clicks are cleared and presses go through onPlayTouch instead, which removes a symbol on
        // touch down and repeats while held.
        undoButton.setOnClickListener(null);
        undoButton.setOnTouchListener(this::onPlayTouch);
    }

    private void refreshUi() {
        titleView.setText(getString(isNewPattern
                ? R.string.rhythm_editor_create : R.string.rhythm_editor_edit));
        timeSigView.setText(timeSignature.displayText());

        // Beat hint shows beats left and beats used, labelled by the time signature's unit,
        // subdivision and meter strings.
        int remaining = MusicTextFormatter.remainingBeats(pattern.symbols, timeSignature);
        int used = MusicTextFormatter.usedBeats(pattern.symbols, timeSignature);
        beatHintView.setText(getString(R.string.rhythm_beat_remaining,
                remaining, timeSignature.beatUnitLabel(), used, timeSignature.subdivisionLabel(),
                timeSignature.meterLabel()));

        // With no symbols the placeholder is shown in a smaller muted style and scoreLayout is set
        // to null, which onScoreTouch checks before mapping taps.
        if (pattern.symbols.isEmpty()) {
            scoreView.setText(R.string.rhythm_score_placeholder);
            scoreView.setTextColor(ContextCompat.getColor(this, R.color.text_on_light_muted));
            scoreView.setTextSize(16);
            scoreLayout = null;
        } else {
            int accent = ContextCompat.getColor(this, R.color.royal_purple);
            float density = getResources().getDisplayMetrics().scaledDensity;
            // While playing the highlight follows the beat being played; otherwise it marks the
            // cursor.
            int idx = playing ? highlightIndex : cursorIndex;
            scoreLayout = MusicTextFormatter.render(pattern.symbols, timeSignature,
                    idx, accent, 28f, 10f, 6f, 0f, density);
            scoreView.setTextColor(ContextCompat.getColor(this, R.color.title_navy));
            scoreView.setTextSize(28);
            scoreView.setText(scoreLayout.text);
            // The highlight offset from the render keeps the highlighted symbol scrolled into
            // view.
            scrollToLine(scoreLayout.highlightOffset);
        }

        tempoButton.setText(getString(R.string.rhythm_tempo_value, pattern.tempo));
        tempoButton.setMaxLines(1);
        tempoButton.setSingleLine(true);

        undoButton.setEnabled(!pattern.symbols.isEmpty());
        // Play stays enabled during playback even with no symbols so it can still act as pause; a
        // disabled button is dimmed to 45% opacity.
        playButton.setEnabled(!pattern.symbols.isEmpty() || playing);
        playButton.setAlpha(playButton.isEnabled() ? 1f : 0.45f);
    }

    // ── Symbol grid ──

    private void updateSymbolPanel(boolean animate) {
        if (symbolGridExpanded) {
            symbolPanel.setVisibility(View.VISIBLE);
            toggleGridIcon.setImageResource(R.drawable.ic_chevron_collapse_flat);
        } else {
            symbolPanel.setVisibility(View.GONE);
            toggleGridIcon.setImageResource(R.drawable.ic_chevron_expand_flat);
        }
        if (animate) symbolPanel.requestLayout();
    }

    /**
     * Returns a pixel size of 18sp less 2dp; for example with density 2 and scaledDensity 2 that
     * is 36 − 4 = 32 px.
     */
    private float tripletTextSize(TextView textView) {
        float density = textView.getResources().getDisplayMetrics().density;
        float scaledDensity = textView.getResources().getDisplayMetrics().scaledDensity;
        return 18f * scaledDensity - 2f * density;
    }

    /**
     * Triplet entries are drawn through renderTriplet with 5sp of padding in pixels and a lead of
     * the rounded triplet text size when any symbol is scaled, otherwise 0.
     */
    private void bindGridItem(TextView textView, SymbolEntry entry) {
        if (hasTriplet(entry)) {
            int pad = Math.round(5f * textView.getResources().getDisplayMetrics().scaledDensity);
            int lead = hasScaledStyle(entry)
                    ? Math.round(tripletTextSize(textView)) : 0;
            textView.setText(MusicTextFormatter.renderTriplet(entry.glyphs, lead, pad));
        } else {
            textView.setText(entry.glyphs);
        }
        textView.setContentDescription(getString(entry.labelResId));
        applySymbolTextSize(textView, entry);
    }

    /**
     * Every branch sets a size, so a recycled grid cell never keeps the size of the entry it
     * showed before; containsNote is tested before hasTriplet, so entries with a note take the
     * pixel size.
     */
    private void applySymbolTextSize(TextView textView, SymbolEntry entry) {
        if (containsNote(entry)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tripletTextSize(textView));
        } else if (hasTriplet(entry)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        }
    }

    private static boolean hasTriplet(SymbolEntry e) {
        for (RhythmSymbol s : e.symbols) if (s.isTripletUnit()) return true;
        return false;
    }

    private static boolean containsNote(SymbolEntry e) {
        for (RhythmSymbol s : e.symbols) if (MusicTextFormatter.isNote(s)) return true;
        return false;
    }

    private static boolean hasScaledStyle(SymbolEntry e) {
        for (RhythmSymbol s : e.symbols) if (MusicTextFormatter.isScaled(s)) return true;
        return false;
    }

    // ── Symbol manipulation ──

    private void appendSymbols(RhythmSymbol[] symbols) {
        // Any running playback stops first so the thread never plays from a stale copy while the
        // list grows.
        if (playing) stopPlayback(true);
        int total = 0;
        for (RhythmSymbol s : symbols) total += s.ticks;
        // The total ticks of the whole entry are checked at once, so an entry is added entirely or
        // not at all and a triplet is never split by a full bar.
        if (!MusicTextFormatter.canFit(pattern.symbols, timeSignature, total)) {
            Toast.makeText(this, R.string.rhythm_beat_full, Toast.LENGTH_SHORT).show();
            return;
        }
        for (RhythmSymbol s : symbols) pattern.symbols.add(s);
        // Cursor moves to the last appended symbol, for a triplet the third one.
        cursorIndex = pattern.symbols.size() - 1;
        refreshUi();
    }

    /**
     * Returns false only on an empty pattern, which tells the repeat runnable to stop.
     */
    private boolean removeLastSymbol() {
        if (playing) stopPlayback(true);
        if (pattern.symbols.isEmpty()) return false;
        int size = pattern.symbols.size();
        if (size >= 3) {
            RhythmSymbol a = pattern.symbols.get(size - 3);
            RhythmSymbol b = pattern.symbols.get(size - 2);
            RhythmSymbol c = pattern.symbols.get(size - 1);
            // When the last three symbols share a nonzero tripletFamily they are treated as one
            // group and removed together, matching how appendSymbols adds them; six such symbols
            // are removed three at a time.
            if (a.tripletFamily != 0 && a.tripletFamily == b.tripletFamily
                    && b.tripletFamily == c.tripletFamily) {
                // Removing from the highest index down keeps the lower indices valid between the
                // three calls.
                pattern.symbols.remove(size - 1);
                pattern.symbols.remove(size - 2);
                pattern.symbols.remove(size - 3);
            } else {
                pattern.symbols.remove(size - 1);
            }
        } else {
            pattern.symbols.remove(size - 1);
        }
        clampCursor();
        refreshUi();
        return true;
    }

    /**
     * Keeps cursorIndex inside the list after removals; it only ever moves down, so a cursor
     * earlier in the pattern is left as is.
     */
    private void clampCursor() {
        if (pattern.symbols.isEmpty()) cursorIndex = -1;
        else if (cursorIndex >= pattern.symbols.size()) cursorIndex = pattern.symbols.size() - 1;
    }

    // ── Playback ──

    private void onPlayClicked(View v) {
        // Starts from the cursor, or from the first symbol when no cursor is set.
        if (playing) stopPlayback(true);
        else startPlayback(cursorIndex < 0 ? 0 : cursorIndex);
    }

    private void onTempoClicked(View v) {
        showTempoDialog();
    }

    // Holding the undo button removes one symbol at once, then keeps removing at a growing rate.
    private boolean onPlayTouch(View v, MotionEvent event) {
        // ACTION_DOWN is consumed so the same gesture's UP or CANCEL is delivered here; pressed
        // state is set by hand because the view's own touch handling is bypassed.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                removeLastSymbol();
                startMetronome();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopMetronome();
                v.setPressed(false);
                return true;
        }
        return false;
    }

    private void startPlayback(int startIndex) {
        if (pattern.symbols.isEmpty()) return;
        // Clamps the start into 0 to size − 1, so a stale cursor still begins on a real symbol.
        int start = Math.max(0, Math.min(startIndex, pattern.symbols.size() - 1));
        cursorIndex = start;
        playing = true;
        playButton.setText(R.string.rhythm_pause);
        soundEngine.preload(BeatSoundEngine.SoundType.WOOD);

        // The thread gets its own copy of the symbols and the tempo, so later edits on the main
        // thread cannot change what is being played.
        List<RhythmSymbol> syms = new ArrayList<>(pattern.symbols);
        int bpm = pattern.tempo;
        final int s = start;

        // Any previous thread is interrupted before a new one starts, so only one loop keeps
        // playing.
        if (playbackThread != null) playbackThread.interrupt();
        playbackThread = new Thread(() -> playbackLoop(s, syms, bpm), "RhythmPlayback");
        playbackThread.setPriority(Thread.MAX_PRIORITY);
        playbackThread.start();
    }

    private void playbackLoop(int startIdx, List<RhythmSymbol> syms, int bpm) {
        // Deadlines accumulate from a single starting time rather than sleeping a fixed amount
        // each step, so per-step overhead does not add drift.
        long nextNanos = SystemClock.elapsedRealtimeNanos();
        // The outer loop repeats the sequence from startIdx until playback is cleared or the
        // thread is interrupted.
        while (playing && !Thread.currentThread().isInterrupted()) {
            for (int i = startIdx; i < syms.size() && playing && !Thread.currentThread().isInterrupted(); i++) {
                RhythmSymbol unit = syms.get(i);
                if (unit.isNote) {
                    soundEngine.play2(BeatSoundEngine.SoundType.WOOD, false, true);
                }
                int idx = i;
                // UI updates must run on the main thread, so the index is posted to the handler
                // instead of drawn here.
                handler.post(() -> highlightBeat(idx));
                nextNanos += ticksToNanos(unit.ticks, bpm);
                long now = SystemClock.elapsedRealtimeNanos();
                // When a step is already late the deadline resets to now, so later steps are not
                // rushed to catch up.
                if (nextNanos > now) {
                    LockSupport.parkNanos(nextNanos - now);
                } else {
                    nextNanos = now;
                }
            }
        }
        // The finish callback only acts if this thread is still the current one, so a loop
        // replaced by a restart cannot stop the new playback.
        Thread self = Thread.currentThread();
        handler.post(() -> {
            if (playbackThread == self) onPlaybackFinished();
        });
    }

    private void highlightBeat(int index) {
        highlightIndex = index;
        refreshUi();
    }

    private void onPlaybackFinished() {
        stopPlayback(true);
    }

    /**
     * updateUi false is for callers that are closing the screen; the flag and thread are cleared
     * either way.
     */
    private void stopPlayback(boolean updateUi) {
        playing = false;
        if (playbackThread != null) {
            playbackThread.interrupt();
            playbackThread = null;
        }
        // Clearing the highlight lets refreshUi fall back to the cursor.
        highlightIndex = -1;
        if (updateUi) {
            playButton.setText(R.string.rhythm_play);
            refreshUi();
        }
    }

    private void startMetronome() {
        // Clearing first ensures only one repeat chain is posted even if a second press arrives.
        stopMetronome();
        metronomeActive = true;
        metronomeIntervalMs = DEFAULT_INTERVAL_MS;
        handler.postDelayed(metronomeTick, INITIAL_DELAY_MS);
    }

    private void stopMetronome() {
        metronomeActive = false;
        handler.removeCallbacks(metronomeTick);
        metronomeIntervalMs = DEFAULT_INTERVAL_MS;
    }

    private final Runnable metronomeTick = new Runnable() {
        @Override
        public void run() {
            if (!metronomeActive) return;
            if (!removeLastSymbol()) {
                stopMetronome();
                return;
            }
            // Each tick shortens the next wait to 82% of the last, floored at MIN_INTERVAL_MS: 200
            // → 164 → 134 → 109 → 89 → 72 → 59 → 48 → 45 ms, then 45 from there on.
            metronomeIntervalMs = Math.max(MIN_INTERVAL_MS,
                    (long) (metronomeIntervalMs * 0.82f));
            handler.postDelayed(this, metronomeIntervalMs);
        }
    };

    // ── Score scrolling ──

    private void scrollToLine(int lineIndex) {
        if (scoreScroll == null || scoreView == null) return;
        scoreView.post(() -> scrollToOffset(lineIndex));
    }

    private void scrollToOffset(int lineIndex) {
        Layout layout = scoreView.getLayout();
        if (layout == null || layout.getLineCount() == 0) return;

        // The argument is treated as a character offset, clamped to the text length, and mapped to
        // its line.
        int clamped = Math.max(0, Math.min(lineIndex, scoreView.length()));
        int line = layout.getLineForOffset(clamped);
        int top = layout.getLineTop(line);
        int bottom = layout.getLineBottom(line);
        int margin = Math.max(1, bottom - top) * 2;

        int baseTop = scoreView.getTop();
        int baseBottom = baseTop + top;
        int baseLineBottom = baseTop + bottom;
        int scrollY = scoreScroll.getScrollY();
        int viewHeight = scoreScroll.getHeight();

        // Scrolls up when the line's top is within the margin of the visible top, or down when its
        // bottom is within the margin of the visible bottom; otherwise the view stays put.
        if (baseBottom < scrollY + margin) {
            scoreScroll.smoothScrollTo(0, Math.max(0, baseBottom - margin));
        } else if (baseLineBottom > scrollY + viewHeight - margin) {
            int target = baseLineBottom - viewHeight + margin;
            scoreScroll.smoothScrollTo(0, Math.max(0, target));
        }
    }

    private void toggleSymbolGrid() {
        symbolGridExpanded = !symbolGridExpanded;
        updateSymbolPanel(true);
    }

    // ── Score touch ──

    private boolean onScoreTouch(View v, MotionEvent event) {
        // Only the release picks a symbol; ACTION_DOWN returns false and the clickable view
        // consumes it.
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        if (pattern.symbols.isEmpty() || scoreLayout == null || scoreLayout.symbolRanges == null) return false;

        TextView tv = (TextView) v;
        Layout layout = tv.getLayout();
        if (layout == null) return false;

        // Touch coordinates are moved into the text layout's space by removing padding and adding
        // scroll before the line and character lookup.
        int x = (int) event.getX() - tv.getTotalPaddingLeft() + tv.getScrollX();
        int y = (int) event.getY() - tv.getTotalPaddingTop() + tv.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // A negative index means the tap hit no symbol and is ignored, though the event is still
        // consumed.
        int sym = MusicTextFormatter.offsetToIndex(scoreLayout, offset);
        if (sym >= 0) selectSymbol(sym, true);
        return true;
    }

    private void selectSymbol(int index, boolean restart) {
        if (index < 0 || index >= pattern.symbols.size()) return;
        cursorIndex = index;
        // A tap during playback restarts the loop at the tapped symbol; otherwise only the cursor
        // moves.
        if (playing && restart) {
            restartPlaybackAt(index);
        } else {
            highlightIndex = -1;
            refreshUi();
        }
    }

    private void restartPlaybackAt(int index) {
        // The old thread is dropped directly instead of through stopPlayback, so the button text
        // and highlight are not reset before startPlayback sets them again.
        playing = false;
        if (playbackThread != null) {
            playbackThread.interrupt();
            playbackThread = null;
        }
        startPlayback(index);
    }

    // ── Exit / Save ──

    private void confirmExit() {
        // With no symbol changes the screen closes without a dialog.
        if (playing) stopPlayback(true);
        if (!hasUnsavedChanges()) {
            finish();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.rhythm_exit_save_title)
                .setMessage(R.string.rhythm_exit_save_message)
                .setPositiveButton(R.string.rhythm_yes, (d, w) -> {
                    // Yes with an empty pattern closes without saving, since save would refuse it
                    // with a toast.
                    if (!pattern.symbols.isEmpty()) save();
                    finish();
                })
                .setNegativeButton(R.string.rhythm_no, (d, w) -> finish())
                .create();
        dialog.show();
        // The window only exists after create, and its background is replaced to give the dialog
        // rounded corners.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_rounded);
    }

    /**
     * Compares length and then each symbol by identity, in order; tempo or name changes are not
     * part of this check.
     */
    private boolean hasUnsavedChanges() {
        if (pattern.symbols.size() != originalSymbols.size()) return true;
        for (int i = 0; i < pattern.symbols.size(); i++) {
            if (pattern.symbols.get(i) != originalSymbols.get(i)) return true;
        }
        return false;
    }

    /**
     * Stays on the screen when save refuses an empty pattern.
     */
    private void saveAndExit() {
        if (save()) finish();
    }

    private boolean save() {
        // No UI update here because the caller may finish right after.
        if (playing) stopPlayback(false);
        if (pattern.symbols.isEmpty()) {
            Toast.makeText(this, R.string.rhythm_save_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The time is stamped just before the pattern is passed to the repository.
        pattern.updatedAt = System.currentTimeMillis();
        rhythmStore.save(pattern);
        Toast.makeText(this, R.string.rhythm_saved, Toast.LENGTH_SHORT).show();
        return true;
    }

    // ── Tempo dialog ──

    private void showTempoDialog() {
        // Playback stops first so a tempo change never applies mid-loop; the running thread keeps
        // the tempo it copied at start.
        if (playing) stopPlayback(true);
        View dv = LayoutInflater.from(this).inflate(R.layout.dialog_rhythm_tempo, null, false);
        TextView valText = dv.findViewById(R.id.txtTempoValue);
        Slider slider = dv.findViewById(R.id.sliderTempo);
        slider.setValue(pattern.tempo);
        valText.setText(getString(R.string.rhythm_tempo_value, pattern.tempo));
        // The label follows the slider live, but the pattern changes only when OK is pressed;
        // Cancel leaves the tempo untouched.
        slider.addOnChangeListener((s, value, fromUser) -> updateTempoLabel(valText, s, value, fromUser));

        Dialog dialog = new AlertDialog.Builder(this)
                .setView(dv)
                .setPositiveButton(R.string.rhythm_ok, (d, w) -> applyTempo(slider, d, w))
                .setNegativeButton(R.string.rhythm_cancel, null)
                .create();
        dialog.show();
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_rounded);
    }

    private void updateTempoLabel(TextView label, Slider s, float value, boolean fromUser) {
        label.setText(getString(R.string.rhythm_tempo_value, Math.round(value)));
    }

    private void applyTempo(Slider slider, DialogInterface d, int w) {
        // The slider's float value is rounded to whole BPM.
        pattern.tempo = Math.round(slider.getValue());
        refreshUi();
    }

    // ── Helpers ──

    private static long ticksToNanos(int ticks, int bpm) {
        // The tempo is clamped to 40–200 BPM and 12 ticks count as one beat: 12 ticks at 120 BPM
        // give 60 / 120 × 1 = 0.5 s = 500,000,000 ns, and 6 ticks at 60 BPM also give 0.5 s.
        bpm = Math.max(40, Math.min(200, bpm));
        return (long) (60.0 / bpm * (ticks / 12.0) * 1_000_000_000.0);
    }

    private void resetButtonInsets(MaterialButton... buttons) {
        for (MaterialButton b : buttons) {
            b.setInsetTop(0);
            b.setInsetBottom(0);
        }
    }

    // ── Data classes ──

    private static final class SymbolEntry {
        final RhythmSymbol[] symbols;
        final String glyphs;
        final int labelResId;

        SymbolEntry(RhythmSymbol single, int labelResId) {
            this(new RhythmSymbol[]{single}, single.glyph, labelResId);
        }

        SymbolEntry(RhythmSymbol[] symbols, String glyphs, int labelResId) {
            this.symbols = symbols;
            this.glyphs = glyphs;
            this.labelResId = labelResId;
        }

        /**
         * Three copies of the same unit, with the glyph written three times to match.
         */
        static SymbolEntry tripletOf(RhythmSymbol unit, int labelResId) {
            return new SymbolEntry(
                    new RhythmSymbol[]{unit, unit, unit},
                    unit.glyph + unit.glyph + unit.glyph,
                    labelResId);
        }

        /**
         * Builds three notes and puts the rest in restSlot, which must be 0, 1 or 2; slot 1 gives
         * note, rest, note, with the glyphs joined in the same order.
         */
        static SymbolEntry tripletRestOf(RhythmSymbol note, RhythmSymbol rest,
                                          int restSlot, int labelResId) {
            RhythmSymbol[] syms = new RhythmSymbol[]{note, note, note};
            syms[restSlot] = rest;
            StringBuilder sb = new StringBuilder();
            for (RhythmSymbol s : syms) sb.append(s.glyph);
            return new SymbolEntry(syms, sb.toString(), labelResId);
        }
    }

    /**
     * Reads visibleItems directly, so that list must be filled before the adapter is set, as
     * setupGrid does.
     */
    private final class SymbolGridAdapter extends BaseAdapter {
        @Override public int getCount() { return visibleItems.size(); }
        @Override public SymbolEntry getItem(int position) { return visibleItems.get(position); }
        @Override public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item;
            // A recycled cell is reused only when it is a TextView; bindGridItem then resets its
            // text, description and size.
            if (convertView instanceof TextView) {
                item = (TextView) convertView;
            } else {
                item = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_rhythm_symbol_grid, parent, false);
            }
            SymbolEntry entry = getItem(position);
            bindGridItem(item, entry);
            return item;
        }
    }
}
