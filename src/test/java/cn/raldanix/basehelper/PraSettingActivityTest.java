/*
 * Robolectric tests that set options on the practice settings screen and check that the next
 * questions follow them. The choose helper opens a row's list dialog and confirms an item.
 * nextQuestionsKeepTo presses P2's next button forty times, asserts that every key stays inside
 * the range, and reports whether any second key was black. The first test resets the in-memory
 * range and reruns the application's onCreate, so the range must come back from what was stored.
 * The second test checks that a voice preset sets the lower bound shown and keeps P18's random
 * notes within a range.
 */
package cn.raldanix.basehelper;

import static cn.raldanix.basehelper.Practise.click;
import static cn.raldanix.basehelper.Practise.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.raldanix.p18_genchang.RandomNote;
import cn.raldanix.p2_yincheng.P2Activity;
import cn.raldanix.p2_yincheng.RandomNotePair;
import cn.zhiyin.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chengtao.pianoview.entity.Piano;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the practice settings screen sets reaches the next question of an exercise. */
@RunWith(RobolectricTestRunner.class)
public class PraSettingActivityTest {

    @After
    public void close() {
        // Closes all screens after each test, so none stays open for the next.
        Practise.closeAll();
    }

    /**
     * Opens the list for a settings row, selects the item and confirms it.
     */
    private static void choose(PraSettingActivity settings, int row, int item) {
        click(settings, row);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(item);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Draws questions through P2's next button: true when one of them has a black second key. */
    private static boolean nextQuestionsKeepTo(int low, int high) {
        P2Activity screen = start(P2Activity.class);
        boolean black = false;
        // Forty presses of next, each reading the fresh question.
        for (int i = 0; i < 40; i++) {
            click(screen, R.id.app2_btn18);
            RandomNotePair question = ReflectionHelpers.getField(screen, "quiz");
            for (com.chengtao.pianoview.entity.AutoPlayEntity key : question.getEntities()) {
                // A key's position in SCALE_ENTITIES is compared with low..high, both ends
                // included.
                int index = Arrays.asList(PianoNoteHelper.SCALE_ENTITIES).indexOf(key);
                assertTrue(index + " in " + low + ".." + high, index >= low && index <= high);
            }
            // Becomes true if any of the forty second keys is black.
            black |= question.getSecondEntity().getType() == Piano.PianoKeyType.BLACK;
        }
        return black;
    }

    @Test
    public void keyRangeAndBlackKeysReachTheNextQuestion() {
        PraSettingActivity settings = start(PraSettingActivity.class);
        choose(settings, R.id.aps_low_rel, 40);
        // The high list is not indexed from the bottom of the keyboard: with low at 40, its item 2
        // shows key name 52.
        choose(settings, R.id.aps_high_rel, 2);
        assertEquals(settings.getResources().getStringArray(R.array.piano_key_names)[52], settings.aps_tv_high.getText().toString());
        click(settings, R.id.aps_high_radio1);
        // The app starts again: the range comes from the saved settings.
        PlaybackSettings.setMinSound(PlaybackSettings.DEF_LOW);
        PlaybackSettings.setMaxSound(PlaybackSettings.DEF_HIGH);
        RuntimeEnvironment.getApplication().onCreate();
        // With radio1 chosen, none of the forty second keys is black, and all keys stay within
        // 40..52.
        assertTrue(!nextQuestionsKeepTo(40, 52));

        settings = start(PraSettingActivity.class);
        // With radio2 chosen, at least one of the forty second keys is black.
        click(settings, R.id.aps_high_radio2);
        assertTrue(nextQuestionsKeepTo(40, 52));
    }

    @Test
    public void aVoicePresetIsTheSingingRange() {
        PraSettingActivity settings = start(PraSettingActivity.class);
        click(settings, R.id.p18_btn_nan_di);
        List<String> names = Arrays.asList(settings.getResources().getStringArray(R.array.piano_key_names));
        // The preset puts key name 20 as the lower bound shown.
        assertEquals(names.get(20), settings.aps_tv_low.getText().toString());
        for (int i = 0; i < 40; i++) {
            int index = Arrays.asList(PianoNoteHelper.SCALE_ENTITIES).indexOf(new RandomNote(settings).getEntity());
            // Each of forty fresh P18 notes falls within 20..41.
            assertTrue(index >= 20 && index <= 41);
        }
    }
}
