package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.Exercise;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExerciseDatabaseTest {

    /** The form saves an exercise; the list reads it back with its settings. */
    @Test
    public void savedExerciseIsListedWithItsSettings() {
        ExerciseDatabase db = new ExerciseDatabase(RuntimeEnvironment.getApplication());
        Exercise exercise = new Exercise();
        exercise.addInterval(3);
        exercise.addInterval(7);
        exercise.setIntervalType(2);
        exercise.setPlaybackMode(1);
        exercise.setRootIndex(4);
        exercise.setRandomInterval(true);
        exercise.normalize();
        db.saveExercise(exercise);
        assertTrue(exercise.getId() > 0);

        List<Exercise> all = db.getAllExercises();
        assertEquals(1, all.size());
        Exercise loaded = all.get(0);
        assertEquals(exercise.getId(), loaded.getId());
        assertEquals(Arrays.asList(3, 7), loaded.getIntervals());
        assertEquals(2, loaded.getIntervalType());
        assertEquals(1, loaded.getPlaybackMode());
        assertEquals(4, loaded.getRootIndex());
        assertTrue(loaded.isRandomInterval());
        assertTrue(loaded.getTimestamp().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
