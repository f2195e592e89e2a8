/*
 * Binds Fragment1's layout views to its fields and sends clicks on thirteen linear layouts to
 * target.startMyActivity, then undoes both in unbind. The constructor looks up each required view
 * by id. It stores three of the clickable layouts and four further views (a root layout, an ad
 * container, an AdView and a close image) in the fragment's own fields. It also keeps a private
 * reference to every clickable view so that unbind can later detach its listener. unbind works
 * once after construction; a second call throws because target has already been nulled.
 */
package cn.quarevex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.google.android.gms.ads.AdView;

public class Fragment1_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null marks that the bindings were already cleared.
   */
  private Fragment1 target;

  /**
   * This and the following View fields exist only so unbind can reach each clicked view again and
   * remove the listener attached in the constructor.
   */
  private View fragment2Linear10View;

  private View fragment2Linear12View;

  private View fragment2Linear3View;

  private View fragment2Linear1View;

  private View fragment2Linear2View;

  private View fragment2Linear4View;

  private View fragment2Linear5View;

  private View fragment2Linear6View;

  private View fragment2Linear7View;

  private View fragment2Linear8View;

  private View fragment2Linear9View;

  private View fragment2Linear91View;

  private View fragment2Linear11View;

  /**
   * Must run on the UI thread after the layout is inflated, because every lookup below requires
   * the id to be present in source.
   */
  @UiThread
  public Fragment1_ViewBinding(final Fragment1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is missing; the quoted description names
    // both the field and the click method so that error says which binding broke.
    view = Utils.findRequiredView(source, R.id.fragment2_linear10, "field 'fragment2_linear10' and method 'startMyActivity'");
    // castView checks the found view against LinearLayout before assigning it, so a layout with a
    // different widget type under this id fails here rather than at first use.
    target.fragment2_linear10 = Utils.castView(view, R.id.fragment2_linear10, "field 'fragment2_linear10'", LinearLayout.class);
    fragment2Linear10View = view;
    // The debouncing listener filters rapid repeat taps before doClick runs, so a double tap
    // starts the activity once; each of the thirteen views forwards the tapped View itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear12, "field 'fragment2_linear12' and method 'startMyActivity'");
    target.fragment2_linear12 = Utils.castView(view, R.id.fragment2_linear12, "field 'fragment2_linear12'", LinearLayout.class);
    fragment2Linear12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear3, "field 'fragment2_linear3' and method 'startMyActivity'");
    target.fragment2_linear3 = Utils.castView(view, R.id.fragment2_linear3, "field 'fragment2_linear3'", LinearLayout.class);
    fragment2Linear3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    // These four views get no click handler, so lookup and cast are combined and no private
    // reference is kept for them.
    target.frg4_rel_root = Utils.findRequiredViewAsType(source, R.id.frg4_rel_root, "field 'frg4_rel_root'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.fb_ad_google = Utils.findRequiredViewAsType(source, R.id.fb_ad_google, "field 'fb_ad_google'", AdView.class);
    target.close_ad_img = Utils.findRequiredViewAsType(source, R.id.close_ad_img, "field 'close_ad_img'", ImageView.class);
    // From here on the views are bound for clicks only; the fragment has no field for them, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.fragment2_linear1, "method 'startMyActivity'");
    fragment2Linear1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear2, "method 'startMyActivity'");
    fragment2Linear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear4, "method 'startMyActivity'");
    fragment2Linear4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear5, "method 'startMyActivity'");
    fragment2Linear5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear6, "method 'startMyActivity'");
    fragment2Linear6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear7, "method 'startMyActivity'");
    fragment2Linear7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear8, "method 'startMyActivity'");
    fragment2Linear8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear9, "method 'startMyActivity'");
    fragment2Linear9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    // The id fragment2_linear9_1 is kept in fragment2Linear91View; the underscore is dropped in
    // the field name.
    view = Utils.findRequiredView(source, R.id.fragment2_linear9_1, "method 'startMyActivity'");
    fragment2Linear91View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment2_linear11, "method 'startMyActivity'");
    fragment2Linear11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity(p0);
      }
    });
  }

  /**
   * Subclasses that add bindings must call this super method, which clears everything bound here.
   */
  @Override
  @CallSuper
  public void unbind() {
    Fragment1 target = this.target;
    // Reading target into a local first lets the null check detect a repeated unbind before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views from a layout that is being torn
    // down.
    target.fragment2_linear10 = null;
    target.fragment2_linear12 = null;
    target.fragment2_linear3 = null;
    target.frg4_rel_root = null;
    target.adContainer = null;
    target.fb_ad_google = null;
    target.close_ad_img = null;

    // Each anonymous listener captures target, so detaching it stops a late click from reaching a
    // fragment that has been unbound.
    fragment2Linear10View.setOnClickListener(null);
    fragment2Linear10View = null;
    fragment2Linear12View.setOnClickListener(null);
    fragment2Linear12View = null;
    fragment2Linear3View.setOnClickListener(null);
    fragment2Linear3View = null;
    fragment2Linear1View.setOnClickListener(null);
    fragment2Linear1View = null;
    fragment2Linear2View.setOnClickListener(null);
    fragment2Linear2View = null;
    fragment2Linear4View.setOnClickListener(null);
    fragment2Linear4View = null;
    fragment2Linear5View.setOnClickListener(null);
    fragment2Linear5View = null;
    fragment2Linear6View.setOnClickListener(null);
    fragment2Linear6View = null;
    fragment2Linear7View.setOnClickListener(null);
    fragment2Linear7View = null;
    fragment2Linear8View.setOnClickListener(null);
    fragment2Linear8View = null;
    fragment2Linear9View.setOnClickListener(null);
    fragment2Linear9View = null;
    fragment2Linear91View.setOnClickListener(null);
    fragment2Linear91View = null;
    fragment2Linear11View.setOnClickListener(null);
    fragment2Linear11View = null;
  }
}
