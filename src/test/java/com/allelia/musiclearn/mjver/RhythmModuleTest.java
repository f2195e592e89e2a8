/*
 * Drives the rhythm screens: the practice quiz, its settings screen, the pattern editor and the
 * symbol list. The tests read the activities' currentPatterns, correctIndex and pattern fields
 * through ReflectionHelpers to know the right answers. waitFor holds each test until the screen
 * shows the expected state. assertFillsMeasures checks that every generated pattern fills its
 * measures exactly.
 */
package com.allelia.musiclearn.mjver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhiyin.R;

import com.google.android.material.slider.Slider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RhythmModuleTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void practiceAsksPlaysTheAnswerAndJudgesPicks() throws Exception {
        RhythmPracticeActivity practice = Robolectric.buildActivity(RhythmPracticeActivity.class).setup().get();
        TextView timeSig = practice.findViewById(R.id.txtPracticeTimeSig);
        // The time-signature text is set once the first question is ready, so the fields read
        // below are filled by then.
        waitFor(() -> timeSig.length() > 0);
        List<List<RhythmSymbol>> patterns = ReflectionHelpers.getField(practice, "currentPatterns");
        int correct = ReflectionHelpers.getField(practice, "correctIndex");
        // There are four answers, A to D, each a two-measure pattern in 4/4.
        assertEquals(4, patterns.size());
        for (List<RhythmSymbol> pattern : patterns) {
            assertFillsMeasures(pattern, 2, new TimeSignature(4, 4));
        }

        AtomicInteger clicks = new AtomicInteger();
        // Counts each AudioTrack write; the assert below expects one write per note symbol of the
        // right answer, with rests giving none.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> clicks.incrementAndGet();
        ShadowAudioTrack.addAudioDataListener(listener);
        TextView play = practice.findViewById(R.id.btnPracticePlay);
        play.performClick();
        assertEquals(practice.getString(R.string.rhythm_pause), play.getText().toString());
        // The button reads pause while playing and goes back to play when the answer pattern has
        // finished.
        waitFor(() -> play.getText().toString().equals(practice.getString(R.string.rhythm_play)));
        // The listener is registered statically on the shadow, so it is removed before the count
        // is checked.
        ShadowAudioTrack.removeAudioDataListener(listener);
        assertEquals(patterns.get(correct).stream().filter(s -> s.isNote).count(), clicks.get());

        answer(practice, correct).performClick();
        assertEquals(practice.getString(R.string.rhythm_practice_correct), ShadowToast.getTextOfLatestToast());
        assertEquals(ContextCompat.getColor(practice, R.color.state_success), answer(practice, correct).getCurrentTextColor());

        practice.findViewById(R.id.btnPracticeNext).performClick();
        // Next swaps in a new list, so a change of reference marks the new question.
        waitFor(() -> ReflectionHelpers.getField(practice, "currentPatterns") != patterns);
        int next = ReflectionHelpers.getField(practice, "correctIndex");
        // Picks a wrong answer one past the right one, wrapping around: right answer 3 (D) gives
        // wrong answer 0 (A).
        int wrong = (next + 1) % 4;
        answer(practice, wrong).performClick();
        // The toast names the right letter; for example, correctIndex 2 gives C.
        assertEquals(practice.getString(R.string.rhythm_practice_wrong, "ABCD".substring(next, next + 1)),
                ShadowToast.getTextOfLatestToast());
        assertEquals(ContextCompat.getColor(practice, R.color.state_error), answer(practice, wrong).getCurrentTextColor());
        // After a wrong pick, the picked button shows the error color and the right one shows the
        // success color.
        assertEquals(ContextCompat.getColor(practice, R.color.state_success), answer(practice, next).getCurrentTextColor());
    }

    @Test
    public void settingsSavedOnTheSettingsScreenReachTheNextQuestion() throws Exception {
        RhythmPracticeActivity practice = Robolectric.buildActivity(RhythmPracticeActivity.class).setup().get();
        TextView timeSig = practice.findViewById(R.id.txtPracticeTimeSig);
        waitFor(() -> timeSig.length() > 0);
        practice.findViewById(R.id.btnPracticeSettings).performClick();
        // The settings screen is opened for a result; its intent is reused below to build that
        // screen and to deliver the result back.
        Intent request = shadowOf(practice).getNextStartedActivityForResult().intent;

        RhythmPracticeSettingsActivity settings =
                Robolectric.buildActivity(RhythmPracticeSettingsActivity.class, request).setup().get();
        GridView timeSigs = settings.findViewById(R.id.gridPracticeTimeSigs);
        timeSigs.performItemClick(null, 1, 1);  // 3/4 on
        timeSigs.performItemClick(null, 2, 2);  // 4/4 off
        // Three measures per question, and a tempo of 200 from the slider.
        settings.findViewById(R.id.radioMeasure3).performClick();
        ((Slider) settings.findViewById(R.id.sliderPracticeTempo)).setValue(200f);
        settings.findViewById(R.id.btnPracticeSettingsSave).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent result = shadowOf(settings).getResultIntent();
        assertTrue(result.getBooleanExtra(RhythmPracticeSettingsActivity.EXTRA_SETTINGS_CHANGED, false));

        // Hands the settings result back to the practice screen, which must then start a new
        // question with the new settings.
        shadowOf(practice).receiveResult(request, Activity.RESULT_OK, result);
        waitFor(() -> timeSig.getText().toString().equals("3/4"));
        List<List<RhythmSymbol>> patterns = ReflectionHelpers.getField(practice, "currentPatterns");
        for (List<RhythmSymbol> pattern : patterns) {
            assertFillsMeasures(pattern, 3, new TimeSignature(3, 4));
        }
        // The tempo is read back from storage through a new PracticeSettings.
        assertEquals(200, new PracticeSettings(context).getTempo());
    }

    @Test
    public void symbolsThatCannotFillAMeasureGiveNoQuestion() throws Exception {
        // Stores settings that allow only half notes in 3/4 before the practice screen reads them.
        new PracticeSettings(context).save(new HashSet<>(Arrays.asList("HALF_NOTE")),
                new HashSet<>(Arrays.asList("3/4")), 2, 1, 80);
        RhythmPracticeActivity practice = Robolectric.buildActivity(RhythmPracticeActivity.class).setup().get();
        // The Next button's enabled state marks that generation has ended.
        waitFor(() -> practice.findViewById(R.id.btnPracticeNext).isEnabled());
        assertEquals(practice.getString(R.string.rhythm_practice_generate_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) practice.findViewById(R.id.txtPracticeScoreA)).getText().toString());
    }

    @Test
    public void aPatternBuiltInTheEditorIsSavedAndReopenedWithTheSameSymbols() {
        RhythmEditorActivity editor = Robolectric.buildActivity(RhythmEditorActivity.class).setup().get();
        GridView grid = editor.findViewById(R.id.gridSymbols);
        // Taps symbol-grid positions in order. With 6 rejected, the other six taps give the eight
        // symbols asserted below, 12 adding three eighth triplets.
        for (int position : new int[]{2, 12, 22, 6, 3, 3, 0}) {
            grid.performItemClick(null, position, position);
        }
        // The dotted quarter (6) didn't fit in what was left of the measure.
        assertEquals(editor.getString(R.string.rhythm_beat_full), ShadowToast.getTextOfLatestToast());
        // Kept to compare with the score text of the reopened editor.
        String score = ((TextView) editor.findViewById(R.id.txtEditorScore)).getText().toString();
        editor.findViewById(R.id.btnEditorSave).performClick();
        assertTrue(editor.isFinishing());

        // The pattern field holds the id assigned on save, which is used to read the row back from
        // the repository.
        RhythmPattern saved = ReflectionHelpers.getField(editor, "pattern");
        assertEquals(Arrays.asList(RhythmSymbol.QUARTER_NOTE, RhythmSymbol.EIGHTH_TRIPLET, RhythmSymbol.EIGHTH_TRIPLET,
                        RhythmSymbol.EIGHTH_TRIPLET, RhythmSymbol.QUARTER_REST, RhythmSymbol.EIGHTH_NOTE,
                        RhythmSymbol.EIGHTH_NOTE, RhythmSymbol.WHOLE_NOTE),
                new RhythmRepository(context).findById(saved.id).symbols);

        Intent open = new Intent(context, RhythmEditorActivity.class).putExtra("pattern_id", saved.id);
        // Opening with pattern_id puts the editor in edit mode, shown by its title, and loads the
        // same symbols, shown by the same score text.
        RhythmEditorActivity reopened = Robolectric.buildActivity(RhythmEditorActivity.class, open).setup().get();
        assertEquals(reopened.getString(R.string.rhythm_editor_edit),
                ((TextView) reopened.findViewById(R.id.txtEditorTitle)).getText().toString());
        assertEquals(score, ((TextView) reopened.findViewById(R.id.txtEditorScore)).getText().toString());
    }

    @Test
    public void theSymbolListShowsEveryCatalogueEntry() {
        RhythmSymbolInfoActivity info = Robolectric.buildActivity(RhythmSymbolInfoActivity.class).setup().get();
        RecyclerView list = info.findViewById(R.id.listSymbolInfo);
        shadowOf(Looper.getMainLooper()).idle();
        // A height of 20000 px lets the RecyclerView lay out every row at once, so its child count
        // equals the catalogue size rather than the rows that fit one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<SymbolInfoCatalog.SymbolInfo> all = SymbolInfoCatalog.all();
        assertEquals(all.size(), list.getChildCount());
        for (int i = 0; i < all.size(); i++) {
            View row = list.getChildAt(i);
            assertEquals(info.getString(all.get(i).title),
                    ((TextView) row.findViewById(R.id.txtSymbolTitle)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.txtSymbolGlyph)).getText().toString().contains(all.get(i).glyph));
        }
    }

    private static RadioButton answer(Activity practice, int index) {
        // Indexes 0 to 3 map to the A to D radio buttons; any other index throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.radioPracticeA, R.id.radioPracticeB, R.id.radioPracticeC, R.id.radioPracticeD};
        return practice.findViewById(ids[index]);
    }

    /** Every measure is filled exactly, with no symbol across a barline. */
    private static void assertFillsMeasures(List<RhythmSymbol> pattern, int measures, TimeSignature ts) {
        int ticks = 0;
        int barlines = 0;
        for (RhythmSymbol symbol : pattern) {
            // A symbol's first and last tick must fall in the same measure. With an 8-tick
            // measure, a 4-tick symbol starting at tick 6 ends at tick 9; 6/8 is 0 but 9/8 is 1,
            // so it fails.
            assertTrue(ticks / ts.ticksPerMeasure() == (ticks + symbol.ticks - 1) / ts.ticksPerMeasure());
            ticks += symbol.ticks;
            // Counts a barline each time the running total lands on a measure boundary.
            barlines += ticks % ts.ticksPerMeasure() == 0 ? 1 : 0;
        }
        assertEquals(measures * ts.ticksPerMeasure(), ticks);
        // Together these require the pattern to end exactly on the last barline of the requested
        // count.
        assertEquals(measures, barlines);
    }

    /** Lets the worker threads run and the main looper take what they post, fake time passing. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 10 ms of real time and runs 5 s of fake main-looper time, for up to
        // 1000 rounds; the assert after the loop fails the test if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertTrue(condition.getAsBoolean());
    }
}
