/*
 * Robolectric tests of the composition screens. ActivityEntry lists the saved pieces and opens the
 * "new" dialog; KeyboardActivity enters notes into a Composer that the tests read through
 * reflection. setUp prepares the storage paths and removes the autosave cache, then builds a fresh
 * ActivityEntry for each test. The helpers tap list rows and buttons and advance the main looper
 * after each one so posted work lands. Notes are compared through the Composer's keys JSON, where
 * each note is an array of nine strings and a bar line is ["BAR"].
 */
package cn.welnonex.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.beldelix.FileUtils;
import cn.beldelix.PrefsUtils;
import cn.cybevel.AppConfig;
import cn.zhiyin.R;

import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker;

import compose.Composer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import ro.belnebex.music_score.ScorePlayer;

@RunWith(RobolectricTestRunner.class)
public class CompositionTest {
    // positions in ScoreDefaults.getNoteStyles: c/4 (c1), e/4, g/4
    static final int C4 = 23, E4 = 25, G4 = 27;
    ActivityController<ActivityEntry> entryController;
    ActivityEntry entry;

    @Before
    public void setUp() {
        // as MyFragment does once storage is granted, before it opens the screen
        AppConfig.updateStoragePaths();
        // Makes sure the composition folder exists and deletes the autosave cache, so no unsaved
        // piece from an earlier test is resumed.
        new File(AppConfig.COMPOSITION_DIR).mkdirs();
        new File(AppConfig.CACHE_FILE_PATH).delete();
        // ButterKnife's debounce re-enables clicks from a posted task that an earlier test may have dropped
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        entryController = Robolectric.buildActivity(ActivityEntry.class).setup();
        entry = entryController.get();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Clicks the view inside the dialog, then runs the work the click posted.
     */
    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    /** Picks the time signature and tempo in the "new" dialog. */
    void newScore(int radio, int tempo) {
        // The entry screen's new button opens the dialog, which is then the latest dialog.
        entry.findViewById(R.id.rp_entry_new).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.dlg_radio_jiepai)).check(radio);
        ((ScrollableNumberPicker) dialog.findViewById(R.id.dlg_select_picker)).setValue(tempo);
        click(dialog, R.id.dlg_select_ok);
    }

    /**
     * Takes the intent the entry screen just started, checks that it opens KeyboardActivity,
     * builds that screen from it and gives it 100 ms to settle.
     */
    ActivityController<KeyboardActivity> keyboard() {
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(KeyboardActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<KeyboardActivity> controller = Robolectric.buildActivity(KeyboardActivity.class, next).setup();
        idle(100);
        return controller;
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a row that is not
     * laid out.
     */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(20);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(200);
    }

    static void press(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(200);
    }

    /**
     * The Composer lives in the keyboard's private field composition.
     */
    static Composer composer(KeyboardActivity keyboard) {
        return ReflectionHelpers.getField(keyboard, "composition");
    }

    static String keys(KeyboardActivity keyboard) {
        // The keys array of the piece in progress, as a string, so whole pieces can be compared.
        return composer(keyboard).getTempComposeJson().optJSONArray("keys").toString();
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aPieceEnteredNoteByNoteIsSavedListedReopenedPlayedAndDeleted() throws Exception {
        newScore(R.id.dlg_radio_43, 120);
        ActivityController<KeyboardActivity> controller = keyboard();
        KeyboardActivity keyboard = controller.get();
        RecyclerView notes = keyboard.findViewById(R.id.rp_recycler_notes);
        RecyclerView durations = keyboard.findViewById(R.id.rp_recycler_interval);
        // Two quarter notes, then duration position 3 gives the next two G's as eighths, filling
        // the 3/4 bar. "Next" closes the bar, and duration position 1 makes the final C a half
        // note.
        tap(notes, C4);
        tap(notes, E4);
        tap(durations, 3);
        tap(notes, G4);
        tap(notes, G4);
        press(keyboard, R.id.rp_keyboard_next);
        tap(durations, 1);
        tap(notes, C4);
        String entered = keys(keyboard);
        // Field 0 is the pitch, field 1 the duration and field 8 the note's number within its bar,
        // which starts again at 1 after BAR; JSON writes each "/" as "\/".
        assertEquals("[[\"c\\/4\",\"q\",\"up\",\"\",\"0\",\"\",\"0\",\"0\",\"1\"],"
                + "[\"e\\/4\",\"q\",\"up\",\"\",\"0\",\"\",\"0\",\"0\",\"2\"],"
                + "[\"g\\/4\",\"8\",\"up\",\"\",\"0\",\"\",\"0\",\"0\",\"3\"],"
                + "[\"g\\/4\",\"8\",\"up\",\"\",\"0\",\"\",\"0\",\"0\",\"4\"],[\"BAR\"],"
                + "[\"c\\/4\",\"h\",\"up\",\"\",\"0\",\"\",\"0\",\"0\",\"1\"]]", entered);

        press(keyboard, R.id.rp_keyboard_save);
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.dlg_save_ed)).setText("song1");
        click(save, R.id.dlg_save_ok);
        // The save finishes the keyboard screen from background work, so this polls for up to 5 s
        // (250 × 20 ms).
        for (int i = 0; i < 250 && !keyboard.isFinishing(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(keyboard.isFinishing());
        controller.pause().stop().destroy();
        // saved, so no unsaved work is left to resume
        assertFalse(new File(AppConfig.CACHE_FILE_PATH).exists());
        assertTrue(new File(AppConfig.COMPOS_PNG_DIR + "song1.png").length() > 0);
        JSONObject saved = new JSONObject(read(AppConfig.COMPOSITION_DIR + "song1.json"));
        // the meter and tempo chosen for the new piece are kept
        assertEquals("3/4", saved.getString("timesignature"));
        assertEquals("120", saved.getString("qno"));
        assertEquals(entered, saved.getJSONArray("keys").toString());

        // Pausing and resuming makes the entry screen reload its list from the folder.
        entryController.pause().resume();
        idle(100);
        RecyclerView list = entry.findViewById(R.id.rp_entry_list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("song1.json", ((TextView) row.findViewById(R.id.ada_entry_title)).getText().toString());
        row.performClick();
        KeyboardActivity reopened = keyboard().get();
        assertEquals(entered, keys(reopened));
        // A reopened 3/4 piece gives 12 ticks per measure and keeps its tempo of 120.
        assertEquals(12, composer(reopened).measureTicks);
        assertEquals(120, composer(reopened).getSpeed());
        // Play toggles: the first press starts the score player, and the second stops it.
        press(reopened, R.id.rp_keyboard_play);
        assertTrue(ScorePlayer.getInstance(reopened).isRunning());
        press(reopened, R.id.rp_keyboard_play);
        assertFalse(ScorePlayer.getInstance(reopened).isRunning());

        // Each row has its own delete button, which asks for confirmation before removing the
        // file.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ada_entry_delete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.dlg_del_ok);
        assertFalse(new File(AppConfig.COMPOSITION_DIR + "song1.json").exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theKeyboardButtonsEditTheScore() throws Exception {
        newScore(R.id.dlg_radio_44, 96);
        KeyboardActivity keyboard = keyboard().get();
        RecyclerView notes = keyboard.findViewById(R.id.rp_recycler_notes);
        press(keyboard, R.id.rp_keyboard_raise);
        tap(notes, C4);
        press(keyboard, R.id.rp_keyboard_down);
        tap(notes, E4);
        press(keyboard, R.id.rp_keyboard_flat);
        press(keyboard, R.id.rp_keyboard_chord);
        tap(notes, G4);
        press(keyboard, R.id.rp_keyboard_rest);
        press(keyboard, R.id.rp_keyboard_delete);
        press(keyboard, R.id.rp_keyboard_chord);
        press(keyboard, R.id.rp_keyboard_rest);
        JSONArray keys = new JSONArray(keys(keyboard));
        // sharp, flat, a natural in the flat's chord, then a rest
        assertEquals("c#/4 eb/4 g/4 R", column(keys, 0));
        // Field 8 numbers the notes in the bar: the chord's G shares 2 with the E flat, and the
        // rest entered after the delete becomes 3.
        assertEquals("1 2 2 3", column(keys, 8));

        press(keyboard, R.id.rp_keyboard_move_down);
        press(keyboard, R.id.rp_keyboard_move_down);
        press(keyboard, R.id.rp_keyboard_move_up);
        assertEquals(5, composer(keyboard).getAdjustY());

        press(keyboard, R.id.rp_keyboard_speed);
        Dialog speed = ShadowDialog.getLatestDialog();
        ((ScrollableNumberPicker) speed.findViewById(R.id.dlg_select_picker)).setValue(72);
        click(speed, R.id.dlg_select_ok);
        assertEquals(72, composer(keyboard).getSpeed());
    }

    /**
     * Joins the given field of each note array with single spaces; for the keys above, field 0
     * gives "c#/4 eb/4 g/4 R".
     */
    static String column(JSONArray keys, int field) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < keys.length(); i++) {
            text.append(i > 0 ? " " : "").append(keys.getJSONArray(i).getString(field));
        }
        return text.toString();
    }

    @Test
    public void newNeverReopensAnEarlierFileAndResumeSurvivesN1sIntegers() throws Exception {
        // an earlier "open" left KEY14 naming a saved piece
        Composer old = new Composer("DO", "4/4", "treble", "96", 0);
        old.addKeyNote("a/4", "w", "up", "", "0", "", "0", "0", "1");
        String oldPath = AppConfig.COMPOSITION_DIR + "old.json";
        FileUtils.writeFile(oldPath, old.getComposeJson().toString());
        PrefsUtils.put("KEY14", oldPath);
        // A new 6/8 piece must start with no notes and 12 ticks per measure instead of loading
        // old.json.
        newScore(R.id.dlg_radio_86, 96);
        ActivityController<KeyboardActivity> controller = keyboard();
        KeyboardActivity keyboard = controller.get();
        assertEquals(0, composer(keyboard).getNoteCount());
        assertEquals(12, composer(keyboard).measureTicks);

        // the piece autosaves to the cache when the screen goes
        tap((RecyclerView) keyboard.findViewById(R.id.rp_recycler_notes), E4);
        // Destroying the screen writes the autosave cache, which must hold the pitch as JSON
        // writes it, e\/4.
        controller.pause().stop().destroy();
        assertTrue(read(AppConfig.CACHE_FILE_PATH).contains("e\\/4"));

        // N1 (Fragment3) stores Integers under the same keys
        PrefsUtils.put("KEY14", 4);
        PrefsUtils.put("KEY15", 4);
        // The new dialog is confirmed with its defaults; the cached piece is resumed, keeping its
        // first note e/4 and its 6/8 meter, even though KEY14 and KEY15 now hold Integers.
        entry.findViewById(R.id.rp_entry_new).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.dlg_select_ok);
        KeyboardActivity resumed = keyboard().get();
        assertEquals("e/4", new JSONArray(keys(resumed)).getJSONArray(0).getString(0));
        assertEquals("6/8", composer(resumed).getData().getString("timesignature"));
    }
}
