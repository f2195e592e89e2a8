/*
 * Builds a form for defining an interval exercise, then saves the exercise and returns its id to
 * the caller. onCreate adds one checkbox per interval from QuestionFactory and uses the list index
 * as each checkbox's view id. That lets the start handler map checked boxes back to the same
 * positions in the shared intervals list. The start button gathers the toggles, radio choices and
 * spinner positions into an Exercise, saves it through ExerciseDatabase, and finishes with
 * RESULT_OK and an "exercise" extra. With fewer than two intervals checked it shows a Snackbar
 * instead and stays open.
 */
package cn.raldanix.p25_shichang.solfidola;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import cn.welnonex.BaseActivity2;
import cn.raldanix.widget.FButton;
import cn.zhiyin.R;

import com.google.android.material.snackbar.Snackbar;

import app.db.ExerciseDatabase;
import app.util.QuestionFactory;

import app.model.Exercise;
import app.model.Interval;

import java.util.ArrayList;

public class ActivityExerciseForm extends BaseActivity2 {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.music_exercise_form);

    setTopBarTitle(getString(R.string.music_title_3));
    setTopBarButtons(false, false);

    rootLayout = findViewById(R.id.layout_root);
    intervalContainer = findViewById(R.id.intervalContainer);

    intervals = QuestionFactory.buildItems(this, false);

    roundsSpinner = findViewById(R.id.rounds);
    // Preselects the fourth rounds entry; only the position is stored, and ExerciseAdapter later
    // resolves it against its round_options array.
    roundsSpinner.setSelection(3);

    rootSpinner = findViewById(R.id.root);
    rootSpinner.setSelection(0);

    for (int i = 0; i < intervals.size(); i++) {
      CheckBox checkBox = new CheckBox(this);
      checkBox.setText(intervals.get(i).getName());
      // The loop index doubles as the view id, which is how the start handler finds each box again
      // with findViewById(i), so both loops must walk intervals in the same order.
      checkBox.setId(i);
      checkBox.setTextSize(15);
      checkBox.setPadding(0, 10, 0, 10);
      checkBox.setTextColor(getResources().getColor(R.color.textColor));
      intervalContainer.addView(checkBox);
    }

    FButton start = findViewById(R.id.start);
    start.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Exercise exercise = new Exercise();

        boolean showBar = ((CheckBox) findViewById(R.id.showBar)).isChecked();
        if (showBar) exercise.setShowBar(true);

        boolean randomInterval = ((CheckBox) findViewById(R.id.addRandomInterval)).isChecked();
        if (randomInterval) exercise.setRandomInterval(true);

        for (int i = 0; i < intervals.size(); i++) {
          CheckBox checkBox = findViewById(i);
          if (checkBox != null && checkBox.isChecked()) {
            // Position i in intervals matches checkbox id i, so a checked box adds the id of the
            // interval at that position, not the index itself.
            exercise.addInterval(intervals.get(i).getId());
          }
        }

        boolean descending = ((RadioButton) findViewById(R.id.intervalDesc)).isChecked();
        boolean random = ((RadioButton) findViewById(R.id.intervalRandom)).isChecked();
        // Random takes precedence over descending: random checked gives 2, descending alone gives
        // 1, anything else gives 0, the codes ExerciseAdapter shows as random, desc and asc.
        exercise.setIntervalType(random ? 2 : descending ? 1 : 0);

        boolean harmonic = ((RadioButton) findViewById(R.id.playbackModeHarmonic)).isChecked();
        // Harmonic is stored as 1 and every other choice as 0, which the list shows as melodic.
        exercise.setPlaybackMode(harmonic ? 1 : 0);

        int rootIndex = rootSpinner.getSelectedItemPosition();
        exercise.setRootIndex(rootIndex);

        int roundsIndex = roundsSpinner.getSelectedItemPosition();
        exercise.setRoundsIndex(roundsIndex);

        // The random-interval option is not in this count, so one checked box plus the random
        // option is still rejected; at least two boxes must be checked.
        if (exercise.getIntervals().size() > 1) {
          exercise.normalize();
          ExerciseDatabase db = new ExerciseDatabase(getApplicationContext());
          db.saveExercise(exercise);

          Intent intent = new Intent();
          // P25Activity opens the saved exercise only when this id is above zero, otherwise it
          // shows the exercise list.
          intent.putExtra("exercise", exercise.getId());
          setResult(Activity.RESULT_OK, intent);
          finish();
        } else {
          Snackbar.make(rootLayout, getString(R.string.interval_select), Snackbar.LENGTH_LONG).show();
        }
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(menuItem);
    }
  }

  Spinner rootSpinner;
  Spinner roundsSpinner;
  RelativeLayout rootLayout;
  LinearLayout intervalContainer;

  /**
   * Filled once in onCreate and read again by the start handler; its indices line up with the
   * checkbox ids.
   */
  private ArrayList<Interval> intervals = new ArrayList<>();
}
