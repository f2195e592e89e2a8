/*
 * Fills GuitarChooseActivity's tabLayout and viewPager from the views with ids mam_tab and
 * mam_pager, and sets them back to null on unbind.
 */
package cn.welnonex.guitargtp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.google.android.material.tabs.TabLayout;

public class GuitarChooseActivity_ViewBinding implements Unbinder {
  private GuitarChooseActivity activity;

  @UiThread
  public GuitarChooseActivity_ViewBinding(GuitarChooseActivity activity) {
    // With no view given, the views are searched for in the activity window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GuitarChooseActivity_ViewBinding(GuitarChooseActivity activity, View source) {
    this.activity = activity;

    // Throws an exception naming the field if the view is absent or has another type.
    activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.mam_tab,
        "field 'tabLayout'", TabLayout.class);
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.mam_pager,
        "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuitarChooseActivity target = this.activity;
    // A second unbind throws, because the first one clears the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
