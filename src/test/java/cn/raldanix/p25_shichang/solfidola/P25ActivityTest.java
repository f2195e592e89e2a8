/*
 * Tests the interval ear-training screen in both modes, chosen by the KEY20 preference before the
 * activity is built. Free mode must show the solfege fragment, sound the second key, draw two
 * notes, offer 13 answers, and judge one right and one wrong pick. Saved mode starts from an empty
 * list, goes through the exercise form, and feeds the form's result back to the activity. It then
 * answers twice and checks the stored totals in the database and the text of the list row.
 */
package cn.raldanix.p25_shichang.solfidola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.db.ExerciseDatabase;
import app.model.Exercise;
import app.model.Interval;
import cn.beldelix.PrefsUtils;
import cn.raldanix.PractiseAudioUtils;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.p25_shichang.solfidola.SheetMusicView.NoteView;
import cn.welnonex.audioctrl.AudioController;
import cn.zhiyin.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class P25ActivityTest {

    @Before
    public void freshSounds() {
        // Clearing both singletons makes getInstance build a new sound pool, so wasResourcePlayed
        // sees only the sounds of the current test.
        ReflectionHelpers.setStaticField(PractiseAudioUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(AudioController.class, "instance", null);
    }

    /**
     * This reads the private soundPool of the PractiseAudioUtils singleton and wraps it in its
     * Robolectric shadow, which records each played resource.
     */
    static ShadowSoundPool keySounds() {
        return shadowOf((android.media.SoundPool) ReflectionHelpers.getField(
                PractiseAudioUtils.getInstance(RuntimeEnvironment.getApplication()), "soundPool"));
    }

    private static P25Activity start(boolean free) {
        // The mode is stored before the activity is built so it is read at creation; true selects
        // free practice.
        PrefsUtils.put("KEY20", free);
        return Robolectric.buildActivity(P25Activity.class).setup().get();
    }

    private static Fragment shown(P25Activity activity) {
        // Idling first lets pending fragment transactions run, so the navigation host holds the
        // fragment now shown.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** The answer buttons of the exercise on screen, the right one first. */
    private static List<View> answerButtons(Fragment solfege) {
        Interval answer = ReflectionHelpers.getField(solfege, "answer");
        ViewGroup rows = solfege.requireView().findViewById(R.id.solfege_answers);
        List<View> buttons = new ArrayList<>();
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                View button = row.getChildAt(i);
                // The right button is inserted at 0, and every other button is appended at the
                // current size, keeping their order. For buttons A, B (right), C the list becomes
                // [A], then [B, A], then [B, A, C].
                buttons.add(((Interval) button.getTag()).getId() == answer.getId() ? 0 : buttons.size(), button);
            }
        }
        return buttons;
    }

    private static String result(Fragment solfege) {
        return ((TextView) solfege.requireView().findViewById(R.id.solfege_result)).getText().toString();
    }

    /** Free practice (button 28) sounds two notes, shows them and judges the named interval. */
    @Test
    public void freePracticeJudgesTheInterval() {
        Fragment solfege = shown(start(true));
        assertTrue(solfege instanceof Fragment1Solfege);
        // One second of simulated time lets the two notes be played before the fields and the
        // sound record are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int first = ReflectionHelpers.getField(solfege, "firstKey");
        int second = ReflectionHelpers.getField(solfege, "secondKey");
        Interval answer = ReflectionHelpers.getField(solfege, "answer");
        // The answer's id equals the distance in keys from the first note to the second; for
        // example, keys 40 and 44 go with id 4.
        assertEquals(answer.getId(), second - first);
        // The second key's raw sound is looked up by its entity name in package cn.zhiyin, then
        // searched for in the sound pool's record.
        int raw = RuntimeEnvironment.getApplication().getResources().getIdentifier(
                PianoNoteHelper.SCALE_ENTITIES[second].getName(), "raw", "cn.zhiyin");
        assertTrue(keySounds().wasResourcePlayed(raw));
        ViewGroup staff = solfege.requireView().findViewById(R.id.solfege_staff);
        int notes = 0;
        for (int i = 0; i < staff.getChildCount(); i++) {
            notes += staff.getChildAt(i) instanceof NoteView ? 1 : 0;
        }
        assertEquals(2, notes);
        assertEquals(13, answerButtons(solfege).size());

        answerButtons(solfege).get(0).performClick();
        assertTrue(result(solfege).startsWith("正确"));
        solfege.requireView().findViewById(R.id.solfege_next).performClick();
        // answerButtons is called again for the new question, so get(1) is one of its wrong
        // answers.
        answerButtons(solfege).get(1).performClick();
        assertTrue(result(solfege).startsWith("错误"));
    }

    /** Button 29: the list, the form (two intervals at least), and the saved exercise played. */
    @Test
    public void savedExerciseIsPlayedAndItsResultsListed() {
        P25Activity activity = start(false);
        View list = shown(activity).requireView();
        // The no_exercises view being visible shows that the database starts with no saved
        // exercise.
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_exercises).getVisibility());
        list.findViewById(R.id.actionButton).performClick();
        // The action button starts the form for a result. The same intent is handed back to
        // receiveResult below.
        Intent toForm = shadowOf(activity).getNextStartedActivityForResult().intent;

        ActivityExerciseForm form = Robolectric.buildActivity(ActivityExerciseForm.class, toForm).setup().get();
        ((CheckBox) form.findViewById(4)).setChecked(true);
        // Start is pressed while only the box with id 4 is checked, so the form must stay open.
        form.findViewById(R.id.start).performClick();
        assertFalse(form.isFinishing());
        ((CheckBox) form.findViewById(7)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.playbackModeHarmonic)).setChecked(true);
        // With a second box checked and harmonic playback chosen, start finishes the form and sets
        // its result intent.
        form.findViewById(R.id.start).performClick();
        assertTrue(form.isFinishing());
        Intent saved = shadowOf(form).getResultIntent();

        // Returning the form's result as RESULT_OK makes the activity show the saved exercise.
        shadowOf(activity).receiveResult(toForm, Activity.RESULT_OK, saved);
        Fragment solfege = shown(activity);
        // There are exactly two buttons, one for each checked interval.
        assertEquals(2, answerButtons(solfege).size());
        answerButtons(solfege).get(0).performClick();
        solfege.requireView().findViewById(R.id.solfege_next).performClick();
        answerButtons(solfege).get(1).performClick();

        // The exercise id comes from the result intent's extra, with 0 if it is absent.
        Exercise exercise = new ExerciseDatabase(activity).getExercise(saved.getIntExtra("exercise", 0));
        assertEquals(2, exercise.getTotalAnswers());
        assertEquals(1, exercise.getCorrectAnswers());
        // A right answer then a wrong one gives 2 answers, 1 right, and a best streak of 1.
        assertEquals(1, exercise.getBestStreak());

        activity.showExerciseList();
        ListView rows = shown(activity).requireView().findViewById(R.id.exercise_list);
        // The first row is built straight from the adapter, with no layout pass needed.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("播放：和声音程", ((TextView) row.findViewById(R.id.list_playback_mode)).getText().toString());
        // The stats line must begin with the wrong count over the total.
        assertTrue(((TextView) row.findViewById(R.id.list_stats)).getText().toString().startsWith("错误 1 / 2"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.list_date).getVisibility());
    }
}
