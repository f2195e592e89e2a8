/*
 * Binds ManageMusicActivity's annotated view fields and click handlers. The constructor looks up
 * each required view by id under the source view, casts it to the field's type and assigns it into
 * the activity. It also attaches debouncing click listeners that forward to rootViewClick,
 * showInputDialog and initDefaultList. References to the three clickable views are kept so that
 * unbind can detach their listeners after clearing the activity's fields.
 */
package cn.welnonex;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ManageMusicActivity_ViewBinding implements Unbinder {
  private ManageMusicActivity target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the two fields below.
   */
  private View viewRoot;

  private View viewFabAdd;

  private View viewFabInit;

  @UiThread
  public ManageMusicActivity_ViewBinding(ManageMusicActivity target) {
    // Searches the whole window through its decor view, so it must run after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageMusicActivity_ViewBinding(final ManageMusicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method in this description if the
    // id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.amm_root_view, "field 'amm_root_view' and method 'rootViewClick'");
    target.amm_root_view = Utils.castView(view, R.id.amm_root_view, "field 'amm_root_view'", RelativeLayout.class);
    viewRoot = view;
    // The debouncing listener ignores a quick repeat click, so one tap opens at most one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rootViewClick(v);
      }
    });
    target.amm_progress = Utils.findRequiredViewAsType(source, R.id.amm_progress, "field 'amm_progress'", ProgressBar.class);
    target.amm_recycler_view = Utils.findRequiredViewAsType(source, R.id.amm_recycler_view, "field 'amm_recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.amm_fab_add, "field 'amm_fab_add' and method 'showInputDialog'");
    target.amm_fab_add = Utils.castView(view, R.id.amm_fab_add, "field 'amm_fab_add'", FloatingActionButton.class);
    viewFabAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInputDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.amm_fab_init, "field 'amm_fab_init' and method 'initDefaultList'");
    target.amm_fab_init = Utils.castView(view, R.id.amm_fab_init, "field 'amm_fab_init'", FloatingActionButton.class);
    viewFabInit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initDefaultList();
      }
    });
    target.amm_fab_alert = Utils.findRequiredViewAsType(source, R.id.amm_fab_alert, "field 'amm_fab_alert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageMusicActivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amm_root_view = null;
    target.amm_progress = null;
    target.amm_recycler_view = null;
    target.amm_fab_add = null;
    target.amm_fab_init = null;
    target.amm_fab_alert = null;

    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewFabAdd.setOnClickListener(null);
    viewFabAdd = null;
    viewFabInit.setOnClickListener(null);
    viewFabInit = null;
  }
}
