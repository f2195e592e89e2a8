/*
 * Connects MusicImgActivity's view fields and button handlers to the layout, then disconnects them
 * again. The constructor finds each required view by id and casts it to the field's type. For the
 * three floating buttons it also installs debouncing click listeners that call selectImgFromAlbum,
 * replaceImg and deleteImg. unbind nulls the fields and detaches the listeners.
 */
package cn.welnonex.musicimgs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MusicImgActivity_ViewBinding implements Unbinder {
  private MusicImgActivity target;

  /**
   * The button views are kept here so unbind can remove their listeners after the activity's
   * fields have been cleared.
   */
  private View addFab;
  private View replaceFab;
  private View deleteFab;

  @UiThread
  public MusicImgActivity_ViewBinding(MusicImgActivity target) {
    // With no source given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicImgActivity_ViewBinding(final MusicImgActivity target, View source) {
    this.target = target;

    View view;
    target.avp_root_view = Utils.findRequiredViewAsType(source, R.id.avp_root_view, "field 'avp_root_view'", RelativeLayout.class);
    target.avp_view_pager = Utils.findRequiredViewAsType(source, R.id.avp_view_pager, "field 'avp_view_pager'", ViewPager.class);
    // Found as a plain View first, because the same view serves as the field and as the owner of
    // the click listener.
    view = Utils.findRequiredView(source, R.id.avp_fab_add, "field 'avp_fab_add' and method 'selectImgFromAlbum'");
    target.avp_fab_add = Utils.castView(view, R.id.avp_fab_add, "field 'avp_fab_add'", FloatingActionButton.class);
    addFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImgFromAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.avp_fab_replace, "field 'avp_fab_replace' and method 'replaceImg'");
    target.avp_fab_replace = Utils.castView(view, R.id.avp_fab_replace, "field 'avp_fab_replace'", FloatingActionButton.class);
    replaceFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replaceImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.avp_fab_delete, "field 'avp_fab_delete' and method 'deleteImg'");
    target.avp_fab_delete = Utils.castView(view, R.id.avp_fab_delete, "field 'avp_fab_delete'", FloatingActionButton.class);
    deleteFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImg();
      }
    });
    target.avp_no_img_alert = Utils.findRequiredViewAsType(source, R.id.avp_no_img_alert, "field 'avp_no_img_alert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicImgActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avp_root_view = null;
    target.avp_view_pager = null;
    target.avp_fab_add = null;
    target.avp_fab_replace = null;
    target.avp_fab_delete = null;
    target.avp_no_img_alert = null;

    addFab.setOnClickListener(null);
    addFab = null;
    replaceFab.setOnClickListener(null);
    replaceFab = null;
    deleteFab.setOnClickListener(null);
    deleteFab = null;
  }
}
