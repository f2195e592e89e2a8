package cn.welnonex.simpletuner;

import android.app.Activity;

import cn.zhiyin.R;

import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Fills the tuning spinner of the guitar tuner.
 */
public class SpinnerUtils {

    /** The tunings of R.array.gta_tunings, in TunerObserver.TUNINGS order; the first is chosen. */
    public static void initSpinner(Activity activity, MaterialSpinner spinner) {
        spinner.setItems(activity.getResources().getStringArray(R.array.gta_tunings));
        spinner.setSelectedIndex(0);
    }
}
