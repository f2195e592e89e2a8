/*
 * Looks up the activity's tab layout and view pager by id inside a root view and stores them in
 * its fields; unbind clears them again. The one-argument constructor uses the window's decor view
 * as that root, so the content view must already be set. findRequiredViewAsType throws if a view
 * is missing or has another type.
 */
package cn.welnonex.midi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.google.android.material.tabs.TabLayout;

public class UiChooseSongActivity_ViewBinding implements Unbinder 
{
	  private UiChooseSongActivity target;
	  @UiThread
	  public UiChooseSongActivity_ViewBinding(UiChooseSongActivity target) 
	  {
	    this(target, target.getWindow().getDecorView());
	  }

	  @UiThread
	  public UiChooseSongActivity_ViewBinding(UiChooseSongActivity target, View source) 
	  {
	    this.target = target;

	    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.mam_tab, "field 'tabLayout'", TabLayout.class);
	    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mam_pager, "field 'viewPager'", ViewPager.class);
	  }

	  @Override
	  @CallSuper
	  public void unbind() 
	  {
	    UiChooseSongActivity target = this.target;
	    // A second unbind throws here, since the first call set target to null.
	    if (target == null) throw new IllegalStateException("Bindings already cleared.");
	    this.target = null;

	    target.tabLayout = null;
	    target.viewPager = null;
	  }
}
