/*
 * Connects ActivityEntry's three view fields and its new-entry button to views found by id, and
 * undoes that in unbind. The single-argument constructor uses the activity window's decor view as
 * the place to search. A required view missing from the layout makes the lookup throw, naming the
 * field or method.
 */
package cn.welnonex.composition;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class ActivityEntry_ViewBinding implements Unbinder {
  private ActivityEntry target;

  private View newButton;

  @UiThread
  public ActivityEntry_ViewBinding(ActivityEntry target) {
    // The window's decor view is used as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEntry_ViewBinding(final ActivityEntry target, View source) {
    this.target = target;

    View view;
    target.rp_entry_empty = Utils.findRequiredViewAsType(source, R.id.rp_entry_empty, "field 'rp_entry_empty'", TextView.class);
    target.rp_entry_list = Utils.findRequiredViewAsType(source, R.id.rp_entry_list, "field 'rp_entry_list'", RecyclerView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rp_entry_new, "method 'onNewClicked'");
    newButton = view;
    // The debouncing listener drops rapid repeat clicks before they reach onNewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEntry target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rp_entry_empty = null;
    target.rp_entry_list = null;
    target.adContainer = null;

    newButton.setOnClickListener(null);
    newButton = null;
  }
}
