/*
 * Shows the saved exercises as a list and opens the exercise form when the action button or the
 * empty-state text is tapped. onViewCreated loads every exercise from ExerciseDatabase. It then
 * either hides the list in favour of the empty-state text or wraps the exercises in an
 * ExerciseAdapter.
 */
package cn.raldanix.p25_shichang.solfidola;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.db.ExerciseDatabase;

import cn.zhiyin.R;

import app.model.Exercise;

import java.util.List;

public class Fragment2Exercise extends Fragment implements View.OnClickListener {

  @Override
  public void onClick(View v) {
    Intent i = new Intent(getActivity(), ActivityExerciseForm.class);
    // Started through the host activity rather than the fragment, so the form's result arrives in
    // P25Activity.onActivityResult, which checks for REQUEST_EXERCISE.
    requireActivity().startActivityForResult(i, P25Activity.REQUEST_EXERCISE);
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.music_fragment_excercises, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    requireActivity().setTitle(R.string.frg1_free_c2);
    view.findViewById(R.id.actionButton).setOnClickListener(this);

    RelativeLayout rootLayout = (RelativeLayout) view.findViewById(R.id.layout_root);
    ListView list = (ListView) view.findViewById(R.id.exercise_list);

    TextView noExercises = view.findViewById(R.id.no_exercises);

    ExerciseDatabase db = new ExerciseDatabase(requireContext());
    List<Exercise> exercises = db.getAllExercises();

    // With no exercises the empty-state text also becomes clickable, giving a second way to reach
    // the form.
    if (exercises.size() == 0) {
      list.setVisibility(View.GONE);
      noExercises.setVisibility(View.VISIBLE);
      noExercises.setOnClickListener(this);
    } else {
      // rootLayout is passed to the adapter as the anchor for the Snackbar it shows after a
      // delete.
      ExerciseAdapter adapter = new ExerciseAdapter(requireContext(), exercises, rootLayout);
      list.setAdapter(adapter);
      adapter.notifyDataSetChanged();
    }
  }

}
