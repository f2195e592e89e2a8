/*
 * Connects Fragment1XM's layout to the fragment. The constructor finds eleven tile views by id,
 * stores fragment2_linear10 into the fragment's field, and gives each view a debouncing click
 * listener that passes the clicked view to startMyActivity. Each view is kept in its own field so
 * unbind can detach its listener and drop the reference. The constructor is marked to run on the
 * UI thread, and unbind can succeed only once, since it clears target and throws on the next call.
 */
package cn.quarevex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class Fragment1XM_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how unbind tells that the bindings were already
   * cleared.
   */
  private Fragment1XM target;

  /**
   * Each of these view fields exists so unbind can remove the listener set on that view and
   * release it.
   */
  private View linear10View;

  private View linear1View;

  private View linear2View;

  private View linear3View;

  private View linear4View;

  private View linear5View;

  private View linear6View;

  private View linear7View;

  private View linear8View;

  private View linear9View;

  private View linear11View;

  @UiThread
  public Fragment1XM_ViewBinding(Fragment1XM target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fragment2_linear10, "field 'fragment2_linear10' and method 'startMyActivity'");
    // castView throws if the found view is not a LinearLayout, so a layout change to another view
    // type fails here at bind time.
    target.fragment2_linear10 = Utils.castView(view, R.id.fragment2_linear10, "field 'fragment2_linear10'", LinearLayout.class);
    linear10View = view;
    // ButterKnife's debouncing ignores further clicks on any bound view until the main thread's
    // next posted frame, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    // The remaining ten views are bound for clicks only and have no fragment field, yet each must
    // still exist in the layout or binding throws.
    view = Utils.findRequiredView(source, R.id.fragment2_linear1, "method 'startMyActivity'");
    linear1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear2, "method 'startMyActivity'");
    linear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear3, "method 'startMyActivity'");
    linear3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear4, "method 'startMyActivity'");
    linear4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear5, "method 'startMyActivity'");
    linear5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear6, "method 'startMyActivity'");
    linear6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear7, "method 'startMyActivity'");
    linear7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear8, "method 'startMyActivity'");
    linear8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear9, "method 'startMyActivity'");
    linear9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear11, "method 'startMyActivity'");
    linear11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment1XM target = this.target;
    // A second unbind throws here instead of failing on the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's field so it no longer holds the tile view after unbinding.
    target.fragment2_linear10 = null;

    // Removing each listener stops a late click from calling startMyActivity on a fragment whose
    // views are gone.
    linear10View.setOnClickListener(null);
    linear10View = null;
    linear1View.setOnClickListener(null);
    linear1View = null;
    linear2View.setOnClickListener(null);
    linear2View = null;
    linear3View.setOnClickListener(null);
    linear3View = null;
    linear4View.setOnClickListener(null);
    linear4View = null;
    linear5View.setOnClickListener(null);
    linear5View = null;
    linear6View.setOnClickListener(null);
    linear6View = null;
    linear7View.setOnClickListener(null);
    linear7View = null;
    linear8View.setOnClickListener(null);
    linear8View = null;
    linear9View.setOnClickListener(null);
    linear9View = null;
    linear11View.setOnClickListener(null);
    linear11View = null;
  }
}
