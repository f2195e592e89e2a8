/*
 * Lets the user choose which rhythm symbols, time signatures, measure count, difficulty and tempo
 * to practise, starting from the values stored in PracticeSettings and writing them back on save.
 * onCreate first snapshots the stored values into the saved fields, then copies the symbol and
 * time-signature sets into the two mutable selection sets. Two GridView adapters read those
 * selection sets to style their chips, and each click handler toggles an entry and calls
 * notifyDataSetChanged so the grid redraws. The selection is always kept non-empty: symbols fall
 * back to QuestionBank.defaultSymbolKeys(), a note-bearing entry is forced by adding the
 * QUARTER_NOTE key, and time signatures fall back to "4/4". Save persists the selection and
 * finishes with RESULT_OK plus a changed flag, while back finishes with RESULT_CANCELED.
 */
package com.allelia.musiclearn.mjver;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.zhiyin.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import java.util.HashSet;
import java.util.Set;

public class RhythmPracticeSettingsActivity extends AppCompatActivity {
    /**
     * Key of the boolean extra in the result Intent; it tells the caller whether the saved values
     * differ from those loaded in onCreate.
     */
    public static final String EXTRA_SETTINGS_CHANGED = "settings_changed";

    /**
     * Live symbol selection, keyed by QuestionEntry.key; SymbolAdapter reads it on every getView
     * to decide how each chip is styled.
     */
    private final Set<String> selectedSymbols = new HashSet<>();
    /**
     * Live time-signature selection, keyed by TimeSignature.label() (for example "4/4").
     */
    private final Set<String> selectedTimeSigs = new HashSet<>();

    private PracticeSettings store;
    private GridView symbolGrid;
    private GridView timeSigGrid;
    private RadioGroup measureGroup;
    private RadioGroup difficultyGroup;
    private Slider tempoSlider;
    private TextView tempoLabel;
    private SymbolAdapter symbolAdapter;
    private TimeSignatureAdapter timeSigAdapter;
    /**
     * Snapshot of the stored settings taken in onCreate; the sets are fresh copies, so toggling
     * chips never alters them, and hasChanges compares against them.
     */
    private Set<String> savedSymbols;
    private Set<String> savedTimeSigs;
    private int savedMeasureCount;
    private int savedDifficulty;
    private int savedTempo;
    /**
     * These three sizes, together with scaledDensity, are handed to
     * MusicTextFormatter.formatSymbols to build each symbol chip's text.
     */
    private static final float primaryTextSize = 16f;
    private static final float secondaryTextSize = 10f;
    private static final float tertiaryTextSize = 7f;

    /**
     * Shared by both adapters, so selected and unselected chips look the same in the two grids.
     */
    private void styleChip(@NonNull TextView view, boolean selected) {
        if (selected) {
            view.setBackgroundResource(R.drawable.bg_practice_chip_selected);
            view.setTextColor(ContextCompat.getColor(this, R.color.royal_purple));
            return;
        }
        view.setBackgroundResource(R.drawable.bg_practice_chip_unselected);
        view.setTextColor(ContextCompat.getColor(this, R.color.text_on_light_muted));
    }

    /**
     * The tempo is clamped before setValue because a Material Slider rejects a value outside
     * valueFrom..valueTo or off the step grid; for the same reason the range and step are set
     * first.
     */
    private void setupTempo(int tempo) {
        int safeTempo = PracticeSettings.clampTempo(tempo);
        tempoSlider.setValueFrom(40f);
        tempoSlider.setValueTo(240f);
        tempoSlider.setStepSize(1f);
        tempoSlider.setValue(safeTempo);
        // The label is set here because the change listener is attached only afterwards, so it
        // does not fire for this initial value.
        tempoLabel.setText(getString(R.string.rhythm_tempo_value, safeTempo));
        tempoSlider.addOnChangeListener((slider, value, fromUser) -> updateTempoLabel(slider, value, fromUser));
    }

    /**
     * Used on load (silently) and after edits (with a toast); if none of the selected entries
     * contains a note, it adds the QUARTER_NOTE key so a practice never consists of rests only.
     */
    private void ensureNoteSymbol(boolean showToast) {
        if (hasNoteSelected()) {
            return;
        }
        if (showToast) {
            Toast.makeText(this, R.string.rhythm_practice_need_note, Toast.LENGTH_SHORT).show();
        }
        selectedSymbols.add(RhythmSymbol.QUARTER_NOTE.name());
    }

    /**
     * Always reports RESULT_OK after a save, even when nothing changed; the boolean extra carries
     * the difference.
     */
    private void finishWithResult(boolean settingsChanged) {
        Intent result = new Intent();
        result.putExtra(EXTRA_SETTINGS_CHANGED, settingsChanged);
        setResult(RESULT_OK, result);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * One chip per QuestionBank entry in bank order, so a click position maps directly to
     * QuestionBank.entries().get(position).
     */
    private final class SymbolAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return QuestionBank.entries().size();
        }

        @Override
        public QuestionBank.QuestionEntry getItem(int position) {
            return QuestionBank.entries().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is a TextView; otherwise the chip layout is
            // inflated with attachToRoot false, as AdapterView requires.
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_practice_setting_chip, parent, false);
            QuestionBank.QuestionEntry entry = getItem(position);
            boolean selected = selectedSymbols.contains(entry.key);
            float scaledDensity = view.getResources().getDisplayMetrics().scaledDensity;
            view.setText(MusicTextFormatter.formatSymbols(entry.symbols, entry.style, primaryTextSize, secondaryTextSize, tertiaryTextSize, scaledDensity));
            view.setContentDescription(getString(entry.descriptionRes));
            styleChip(view, selected);
            return view;
        }
    }

    /**
     * One chip per TimeSignature.ALL element; the label serves both as the visible text and as the
     * selection key.
     */
    private final class TimeSignatureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return TimeSignature.ALL.length;
        }

        @Override
        public TimeSignature getItem(int position) {
            return TimeSignature.ALL[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_practice_setting_chip, parent, false);
            TimeSignature timeSignature = getItem(position);
            boolean selected = selectedTimeSigs.contains(timeSignature.label());
            view.setText(timeSignature.label());
            // Set on every bind, so a recycled chip always shows this size regardless of the
            // layout's default (the float overload uses sp).
            view.setTextSize(15f);
            styleChip(view, selected);
            return view;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rhythm_practice_settings);
        store = new PracticeSettings(this);
        symbolGrid = findViewById(R.id.gridPracticeSymbols);
        timeSigGrid = findViewById(R.id.gridPracticeTimeSigs);
        measureGroup = findViewById(R.id.groupMeasureCount);
        difficultyGroup = findViewById(R.id.groupDifficulty);
        tempoSlider = findViewById(R.id.sliderPracticeTempo);
        tempoLabel = findViewById(R.id.txtPracticeTempoValue);
        // Copies are taken so that the snapshot is independent of whatever collection the store
        // returns.
        savedSymbols = new HashSet<>(store.getSymbols());
        savedTimeSigs = new HashSet<>(store.getTimeSignatures());
        savedMeasureCount = store.getMeasureCount();
        savedDifficulty = store.getDifficulty();
        savedTempo = store.getTempo();
        selectedSymbols.addAll(savedSymbols);
        selectedTimeSigs.addAll(savedTimeSigs);
        ensureNoteSymbol(false);
        selectMeasureCount(savedMeasureCount);
        selectDifficulty(savedDifficulty);
        setupTempo(savedTempo);
        symbolAdapter = new SymbolAdapter();
        timeSigAdapter = new TimeSignatureAdapter();
        symbolGrid.setAdapter(symbolAdapter);
        timeSigGrid.setAdapter(timeSigAdapter);
        symbolGrid.setOnItemClickListener((parent, view, position, id) -> onSymbolClicked(parent, view, position, id));
        timeSigGrid.setOnItemClickListener((parent, view, position, id) -> onTimeSigClicked(parent, view, position, id));
        findViewById(R.id.btnPracticeSettingsBack).setOnClickListener(view -> onBackClicked(view));
        MaterialButton saveButton = findViewById(R.id.btnPracticeSettingsSave);
        saveButton.setOnClickListener(view -> onSaveClicked(view));
        // Grid sizing is posted to each grid's message queue, so it runs after onCreate has
        // finished and the adapters are attached.
        symbolGrid.post(() -> sizeSymbolGrid());
        timeSigGrid.post(() -> sizeTimeSigGrid());
    }

    private void onBackClicked(View view) {
        cancel();
    }

    private void onSaveClicked(View view) {
        saveSettings();
    }

    /**
     * 4 columns, 52 dp items and 8 dp spacing; for example, 10 entries give ceil(10/4) = 3 rows.
     */
    private void sizeSymbolGrid() {
        sizeGrid(symbolGrid, symbolAdapter.getCount(), 4, 52, 8);
    }

    private void sizeTimeSigGrid() {
        sizeGrid(timeSigGrid, timeSigAdapter.getCount(), 3, 52, 8);
    }

    /**
     * Builds the symbol set compared against the snapshot by applying the same fallbacks as the
     * click and save paths: the default keys when the set is empty, and QUARTER_NOTE when no note
     * is present.
     */
    private Set<String> currentSymbols() {
        Set<String> symbols = new HashSet<>(selectedSymbols);
        if (symbols.isEmpty()) {
            symbols.addAll(QuestionBank.defaultSymbolKeys());
        }
        if (!hasNoteSelected()) {
            symbols.add(RhythmSymbol.QUARTER_NOTE.name());
        }
        return symbols;
    }

    /**
     * Same fallback as onTimeSigClicked and saveSettings, so an empty selection compares as
     * {"4/4"}.
     */
    private Set<String> currentTimeSigs() {
        Set<String> timeSigs = new HashSet<>(selectedTimeSigs);
        if (timeSigs.isEmpty()) {
            timeSigs.add("4/4");
        }
        return timeSigs;
    }

    /**
     * Toggles the clicked entry. Removing the last one restores the default keys, and
     * ensureNoteSymbol can then add QUARTER_NOTE back. For example, deselecting the only
     * note-bearing entry while rests remain re-adds the quarter note with a toast.
     */
    private void onSymbolClicked(AdapterView<?> parent, View view, int position, long id) {
        QuestionBank.QuestionEntry entry = QuestionBank.entries().get(position);
        if (selectedSymbols.contains(entry.key)) {
            selectedSymbols.remove(entry.key);
            if (selectedSymbols.isEmpty()) {
                Toast.makeText(this, R.string.rhythm_practice_need_symbol, Toast.LENGTH_SHORT).show();
                selectedSymbols.addAll(QuestionBank.defaultSymbolKeys());
            }
        } else {
            selectedSymbols.add(entry.key);
        }
        ensureNoteSymbol(true);
        symbolAdapter.notifyDataSetChanged();
    }

    /**
     * Same toggle rules as for symbols, except there is no note requirement; removing the last
     * signature restores "4/4".
     */
    private void onTimeSigClicked(AdapterView<?> parent, View view, int position, long id) {
        String key = TimeSignature.ALL[position].label();
        if (selectedTimeSigs.contains(key)) {
            selectedTimeSigs.remove(key);
            if (selectedTimeSigs.isEmpty()) {
                Toast.makeText(this, R.string.rhythm_practice_need_time_sig, Toast.LENGTH_SHORT).show();
                selectedTimeSigs.add("4/4");
            }
        } else {
            selectedTimeSigs.add(key);
        }
        timeSigAdapter.notifyDataSetChanged();
    }

    /**
     * The fallback rules are applied again before persisting, because store.save receives the live
     * selection sets themselves; hasChanges runs after these corrections, so the flag reflects
     * what was actually saved.
     */
    private void saveSettings() {
        if (selectedSymbols.isEmpty()) {
            Toast.makeText(this, R.string.rhythm_practice_need_symbol, Toast.LENGTH_SHORT).show();
            selectedSymbols.addAll(QuestionBank.defaultSymbolKeys());
            symbolAdapter.notifyDataSetChanged();
        }
        ensureNoteSymbol(true);
        symbolAdapter.notifyDataSetChanged();
        if (selectedTimeSigs.isEmpty()) {
            Toast.makeText(this, R.string.rhythm_practice_need_time_sig, Toast.LENGTH_SHORT).show();
            selectedTimeSigs.add("4/4");
            timeSigAdapter.notifyDataSetChanged();
        }
        store.save(selectedSymbols, selectedTimeSigs, selectedMeasureCount(), selectedDifficulty(), currentTempo());
        Toast.makeText(this, R.string.rhythm_saved, Toast.LENGTH_SHORT).show();
        finishWithResult(hasChanges());
    }

    /**
     * Rounded the same way as currentTempo, so the label matches the value that will be saved.
     */
    private void updateTempoLabel(@NonNull Slider slider, float value, boolean fromUser) {
        tempoLabel.setText(getString(R.string.rhythm_tempo_value, Math.round(value)));
    }

    /**
     * Looks up each selected key in QuestionBank and returns true at the first entry containing
     * any note symbol; keys with no matching entry are skipped, so a stale stored key never counts
     * as a note.
     */
    private boolean hasNoteSelected() {
        for (String symbolName : selectedSymbols) {
            QuestionBank.QuestionEntry entry = QuestionBank.find(symbolName);
            if (entry == null) {
                continue;
            }
            for (RhythmSymbol symbol : entry.symbols) {
                if (symbol.isNote) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Levels 2 to 5 select their own button; any other value, including 0 or out-of-range stored
     * values, checks level 1.
     */
    private void selectDifficulty(int difficultyLevel) {
        int id = R.id.radioDifficulty1;
        if (difficultyLevel == 2) {
            id = R.id.radioDifficulty2;
        } else if (difficultyLevel == 3) {
            id = R.id.radioDifficulty3;
        } else if (difficultyLevel == 4) {
            id = R.id.radioDifficulty4;
        } else if (difficultyLevel == 5) {
            id = R.id.radioDifficulty5;
        }
        difficultyGroup.check(id);
    }

    /**
     * Values 1, 3 and 4 select their own button; anything else falls back to 2 measures.
     */
    private void selectMeasureCount(int measureCount) {
        int id = R.id.radioMeasure2;
        if (measureCount == 1) {
            id = R.id.radioMeasure1;
        } else if (measureCount == 3) {
            id = R.id.radioMeasure3;
        } else if (measureCount == 4) {
            id = R.id.radioMeasure4;
        }
        measureGroup.check(id);
    }

    /**
     * Rounded and then clamped, so the saved tempo stays within the PracticeSettings range even if
     * the slider were reconfigured.
     */
    private int currentTempo() {
        return PracticeSettings.clampTempo(Math.round(tempoSlider.getValue()));
    }

    /**
     * Inverse of selectDifficulty; when nothing is checked (id -1) it returns 1.
     */
    private int selectedDifficulty() {
        int checkedId = difficultyGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.radioDifficulty2) {
            return 2;
        }
        if (checkedId == R.id.radioDifficulty3) {
            return 3;
        }
        if (checkedId == R.id.radioDifficulty4) {
            return 4;
        }
        if (checkedId == R.id.radioDifficulty5) {
            return 5;
        }
        return 1;
    }

    /**
     * Inverse of selectMeasureCount; when nothing is checked it returns 2.
     */
    private int selectedMeasureCount() {
        int checkedId = measureGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.radioMeasure1) {
            return 1;
        }
        if (checkedId == R.id.radioMeasure3) {
            return 3;
        }
        if (checkedId == R.id.radioMeasure4) {
            return 4;
        }
        return 2;
    }

    // Sets the grid height so that all rows fit, given item height and spacing in dp
    private void sizeGrid(@NonNull GridView grid, int itemCount, int columnCount, int itemHeightDp, int verticalSpacingDp) {
        // Worked example: with 10 items, 4 columns and density 2.0, rows = ceil(2.5) = 3, so the
        // height is 52·3·2 + 2·8·2 = 344 px. The max(0, …) keeps zero items at height 0.
        float density = getResources().getDisplayMetrics().density;
        int rows = (int) Math.ceil((float) itemCount / columnCount);
        int totalHeight = (int) (itemHeightDp * rows * density + Math.max(0, rows - 1) * verticalSpacingDp * density);
        ViewGroup.LayoutParams params = grid.getLayoutParams();
        params.height = totalHeight;
        grid.setLayoutParams(params);
    }

    /**
     * Compares the symbols, time signatures, measure count and difficulty, after the same
     * fallbacks, with the snapshot taken in onCreate.
     */
    private boolean hasChanges() {
        Set<String> currentSymbols = currentSymbols();
        Set<String> currentTimeSigs = currentTimeSigs();
        int currentMeasureCount = selectedMeasureCount();
        int currentDifficulty = selectedDifficulty();
        return !currentSymbols.equals(savedSymbols)
                || !currentTimeSigs.equals(savedTimeSigs)
                || currentMeasureCount != savedMeasureCount
                || currentDifficulty != savedDifficulty;
    }
}
