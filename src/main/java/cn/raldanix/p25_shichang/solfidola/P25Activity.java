/*
 * Hosts the solfege screens by swapping fragments into a single container. onCreate picks the
 * opening fragment from a stored preference. onActivityResult handles the form's result: a
 * positive exercise id opens that exercise, and anything else reopens the list.
 */
package cn.raldanix.p25_shichang.solfidola;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.beldelix.PrefsUtils;
import cn.zhiyin.R;

public class P25Activity extends AppCompatActivity {
  /**
   * Fragment2Exercise starts the form with this request code; results with any other code, or
   * without RESULT_OK, are ignored.
   */
  public static final int REQUEST_EXERCISE = 1001;

  public static final boolean ENABLED = true;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (!(requestCode == REQUEST_EXERCISE && resultCode == Activity.RESULT_OK)) return;

    Bundle bundle = data.getExtras();
    // Stays 0 when there are no extras, and getInt also returns 0 for a missing key, so both cases
    // fall through to the list.
    int exerciseId = 0;
    if (bundle != null) {
      exerciseId = bundle.getInt("exercise");
    }

    if (exerciseId > 0) {
      showExercise(exerciseId);
    } else {
      showExerciseList();
    }
  }

  public void showExerciseList() {
    Fragment mFragment = new Fragment2Exercise();
    replaceFragment(mFragment);
  }

  public void showExercise(int id) {

    Bundle bundle = new Bundle();
    bundle.putInt("exercise", id);
    // The id travels as the "exercise" argument, the same key the form uses for its result extra.
    Fragment fragment = new Fragment1Solfege();
    fragment.setArguments(bundle);

    replaceFragment(fragment);
  }

  /**
   * 替换Fragment
   *
   */
  public void replaceFragment(Fragment fragment) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // replace removes whatever fragment currently holds the container, and the transaction is not
    // added to the back stack.
    transaction.replace(R.id.nav_host_fragment, fragment);
    transaction.commit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.music_activity_main);

    // The stored value is cast straight to boolean, so it must be saved as a Boolean; true opens
    // Fragment1Solfege without arguments.
    if ((boolean) PrefsUtils.getObject("KEY20")) {
      replaceFragment(new Fragment1Solfege());
    } else {
      replaceFragment(new Fragment2Exercise());
    }
  }
}
