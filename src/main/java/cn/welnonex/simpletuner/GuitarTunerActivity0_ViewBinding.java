/*
 * Fills GuitarTunerActivity0's three view fields by looking up their ids under a root view, and
 * unbind clears them again. The lookups fail when a view is missing or has the wrong type.
 */
package cn.welnonex.simpletuner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.widget.PieCircleView;
import cn.zhiyin.R;

import com.jaredrummler.materialspinner.MaterialSpinner;

public class GuitarTunerActivity0_ViewBinding implements Unbinder {
  private GuitarTunerActivity0 target;

  @UiThread
  public GuitarTunerActivity0_ViewBinding(GuitarTunerActivity0 target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuitarTunerActivity0_ViewBinding(GuitarTunerActivity0 target, View source) {
    this.target = target;

    target.gat_spinner = Utils.findRequiredViewAsType(source, R.id.gat_spinner, "field 'gat_spinner'", MaterialSpinner.class);
    target.gat_message = Utils.findRequiredViewAsType(source, R.id.gat_message, "field 'gat_message'", TextView.class);
    target.gat_guitar_pie = Utils.findRequiredViewAsType(source, R.id.gat_guitar_pie, "field 'gat_guitar_pie'", PieCircleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuitarTunerActivity0 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gat_spinner = null;
    target.gat_message = null;
    target.gat_guitar_pie = null;
  }
}
