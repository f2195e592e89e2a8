package cn.raldanix.p25_shichang.solfidola;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.db.ExerciseDatabase;
import app.util.QuestionFactory;
import app.util.TimeFormatter;

import cn.zhiyin.R;

import com.google.android.material.snackbar.Snackbar;

import app.model.Exercise;
import app.model.ExerciseItem;
import app.model.Interval;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A List Adapter to list all exercises in db
 *
 */
public class ExerciseAdapter extends BaseAdapter implements OnClickListener {

  /**
   * Must be a P25Activity; the play button casts it.
   */
  private final Context context;
  private RelativeLayout rootLayout;
  private LayoutInflater inflater;
  private final List<Exercise> exercises;

  /**
   * Create an adapter with the given exercises
   * @param context current activity's context
   * @param exercises the exercises
   */
  ExerciseAdapter(Context context, List<Exercise> exercises, RelativeLayout layout) {
    this.context = context;
    this.exercises = exercises;
    this.rootLayout = layout;

    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * @see android.widget.Adapter#getItem(int)
   */
  @Override
  public Exercise getItem(int position) {
    return exercises.get(position);
  }

  /**
   * @see android.widget.Adapter#getCount()
   */
  @Override
  public int getCount() {
    return exercises.size();
  }

  @Override
  public long getItemId(int position) {
    // The row position serves as the id, not the exercise id. Ids shift after a delete.
    return position;
  }

  /**
   * Get a View that displays the data at the specified position in the data set. You can either
   * create a View manually or inflate it from an XML layout file. When the View is inflated, the
   * parent View (GridView, ListView...) will apply layout parameters using the layout parameters
   * defined at the root of the inflated XML file
   *
   * @param position The position of the item within the adapter's data set of the item whose view
   *                 we want.
   * @param convertView The old view to reuse, if possible.
   * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder vh;

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.music_list_item_exercise, null);

      vh = new ViewHolder();
      vh.row = (LinearLayout) convertView.findViewById(R.id.list_item_row);
      vh.intervals = (TextView) convertView.findViewById(R.id.list_intervals);
      vh.intervalType = (TextView) convertView.findViewById(R.id.list_interval_type);
      vh.root = (TextView) convertView.findViewById(R.id.list_interval_root);
      vh.rounds = (TextView) convertView.findViewById(R.id.list_interval_rounds);
      vh.playbackMode = (TextView) convertView.findViewById(R.id.list_playback_mode);
      vh.stats = (TextView) convertView.findViewById(R.id.list_stats);
      vh.date = (TextView) convertView.findViewById(R.id.list_date);
      vh.playButton = (Button) convertView.findViewById(R.id.img_play_btn);
      vh.deleteButton = (Button) convertView.findViewById(R.id.delete);

      // The holder rides on the row's tag. Recycled rows keep their old text and listeners, so
      // every field below is overwritten for each row.
      convertView.setTag(vh);
    } else {
      vh = (ViewHolder) convertView.getTag();
    }

    final Exercise exercise = exercises.get(position);
    if (exercise != null) {
      vh.position = position;

      int color = context.getResources().getColor(R.color.listRowBackgroundColor);
      vh.row.setBackgroundColor(color);

      // Maps the exercise's stored interval ids back to Interval objects to get their names.
      ArrayList<Interval> selectedIntervals = QuestionFactory.selectItems(context, exercise.getIntervals(), false, false);
      ArrayList<String> intervalNames = new ArrayList<>();

      for (Interval interval: selectedIntervals) {
        intervalNames.add(interval.getName());
      }

      // Add random interval to summary if the option is enabled
      if (exercise.isRandomInterval()) {
        intervalNames.add(context.getString(R.string.random_interval));
      }

      // List.toString() gives "[A, B]", and stripping the brackets leaves "A, B". Brackets inside
      // a name would be stripped too.
      String intervalSummary = intervalNames
        .toString()
        .replace("[", "")
        .replace("]", "");

      vh.intervals.setText(String.format(context.getString(R.string.intervals), intervalSummary));

      String[] rootOptions = context.getResources().getStringArray(R.array.root_options);
      // Both indexes are spinner positions saved by the form. They must stay within these arrays,
      // or the lookup throws ArrayIndexOutOfBoundsException.
      String root = rootOptions[exercise.getRootIndex()];
      vh.root.setText(String.format(context.getString(R.string.root_value), root));

      String[] roundOptions = context.getResources().getStringArray(R.array.round_options);
      String round = roundOptions[exercise.getRoundsIndex()];
      vh.rounds.setText(String.format(context.getString(R.string.rounds_value), round));

      String intervalTypeValue;
      // Same codes as the form: 0 ascending, 1 descending, 2 random. Unknown values show as
      // ascending.
      switch (exercise.getIntervalType()) {
        case 1:
          intervalTypeValue = context.getString(R.string.desc);
          break;
        case 2:
          intervalTypeValue = context.getString(R.string.random);
          break;
        case 0:
        default:
          intervalTypeValue = context.getString(R.string.asc);
          break;
      }
      vh.intervalType.setText(String.format(context.getString(R.string.interval_type), intervalTypeValue));

      String melodicString = context.getString(R.string.melodic);
      String playbackModeValue = exercise.getPlaybackMode() == 1 ? context.getString(R.string.harmonic) : melodicString;
      vh.playbackMode.setText(String.format(context.getString(R.string.playback_mode), playbackModeValue));

      // Only total and correct counts are stored. For example, 20 answers with 17 correct gives 3
      // wrong.
      int wrongAnswers = exercise.getTotalAnswers() - exercise.getCorrectAnswers();
      String bestTime = TimeFormatter.formatTime(exercise.getTime());
      String stats = String.format(
        context.getString(R.string.stats),
        wrongAnswers,
        exercise.getTotalAnswers(),
        exercise.getBestStreak(),
        bestTime
      );
      vh.stats.setText(stats);

      // Parse datetime from db and later format and display it to the user in the exercise list.
      SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      SimpleDateFormat dstDf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
      // parse the date string into Date object
      try {
        // Reset to visible first, because a recycled row may have been hidden by an earlier parse
        // failure.
        vh.date.setVisibility(View.VISIBLE);
        Date dateObj = srcDf.parse(exercise.getTimestamp());
        vh.date.setText(String.format(context.getString(R.string.exercise_last_test), dstDf.format(dateObj)));
      } catch (ParseException e) {
        vh.date.setVisibility(View.GONE);
      }

      // Fresh listeners capture this row's position and replace those left on a recycled row.
      vh.playButton.setOnClickListener(new PlayClickListener(position));
      vh.deleteButton.setOnClickListener(new DeleteClickListener(position));
    }

    return convertView;
  }

  @Override
  public void onClick(View v) {

  }

  class PlayClickListener implements OnClickListener {
    int position;

    PlayClickListener(int position) {
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      // The cast below requires the adapter's context to be P25Activity. Fragment2Exercise passes
      // its activity's context.
      ExerciseItem icon = exercises.get(position);
      ((P25Activity) context).showExercise(icon.getId());
    }
  }

  class DeleteClickListener implements OnClickListener {
    int position;

    DeleteClickListener(int position) {
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      // Captured before the dialog opens, so confirming deletes the exercise that was tapped.
      final Exercise exercise = exercises.get(position);

      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
      alertDialogBuilder.setTitle(context.getString(R.string.exercise_delete_confirm));
      alertDialogBuilder.setPositiveButton(context.getString(R.string.delete), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
          ExerciseDatabase db = new ExerciseDatabase(context);
          db.deleteById(exercise.getId());

          // Removal is by position, from the same list the fragment passed in.
          // notifyDataSetChanged() rebinds the remaining rows so their listeners get the shifted
          // positions.
          exercises.remove(position);
          notifyDataSetChanged();

          Snackbar.make(rootLayout, context.getString(R.string.exercise_deleted), Snackbar.LENGTH_SHORT).show();
        }
      });

      alertDialogBuilder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
          dialog.dismiss();
        }
      });

      AlertDialog alertDialog = alertDialogBuilder.create();
      alertDialog.show();
    }
  }

  /**
   * This will help you reduce the number of findViewById() calls to increase performance.
   *
   */
  public static class ViewHolder {
    int position;
    LinearLayout row;
    TextView intervals;
    TextView intervalType;
    TextView root;
    TextView rounds;
    TextView playbackMode;
    TextView stats;
    TextView date;
    Button playButton;
    Button deleteButton;
  }

}
