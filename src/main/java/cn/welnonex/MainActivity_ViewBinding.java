/*
 * Connects MainActivity's annotated fields and click method to views found under a source view.
 * The constructor looks up every required view, stores each on the activity with a type check, and
 * gives the four bottom buttons debounced click listeners that all call onImgBtnClicked. unbind
 * reverses this once: it clears the fields and listeners, and a second call throws.
 */
package cn.welnonex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.widget.MyViewPager;
import cn.zhiyin.R;

import ro.belnebex.music_score.FM_Score;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View button1;
  private View button2;
  private View button3;
  private View button4;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or has the wrong
    // view type, so binding is all-or-nothing for these fields.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.am_viewpager, "field 'mViewPager'", MyViewPager.class);
    target.imageButton1 = Utils.findRequiredViewAsType(source, R.id.am_bottom_img1, "field 'imageButton1'", ImageView.class);
    target.imageButton2 = Utils.findRequiredViewAsType(source, R.id.am_bottom_img2, "field 'imageButton2'", ImageView.class);
    target.imageButton3 = Utils.findRequiredViewAsType(source, R.id.am_bottom_img3, "field 'imageButton3'", ImageView.class);
    target.imageButton4 = Utils.findRequiredViewAsType(source, R.id.am_bottom_img4, "field 'imageButton4'", ImageView.class);
    target.am_bottom_tv1 = Utils.findRequiredViewAsType(source, R.id.am_bottom_tv1, "field 'am_bottom_tv1'", TextView.class);
    target.am_bottom_tv2 = Utils.findRequiredViewAsType(source, R.id.am_bottom_tv2, "field 'am_bottom_tv2'", TextView.class);
    target.am_bottom_tv3 = Utils.findRequiredViewAsType(source, R.id.am_bottom_tv3, "field 'am_bottom_tv3'", TextView.class);
    target.am_bottom_tv4 = Utils.findRequiredViewAsType(source, R.id.am_bottom_tv4, "field 'am_bottom_tv4'", TextView.class);
    target.rp_keyboard_stave = Utils.findRequiredViewAsType(source, R.id.rp_keyboard_stave, "field 'rp_keyboard_stave'", FM_Score.class);
    View view;
    view = Utils.findRequiredView(source, R.id.am_bottom_r1, "method 'onImgBtnClicked'");
    button1 = view;
    // Debouncing drops a click that arrives while an earlier one is still being dispatched; all
    // four buttons route to the same method, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.am_bottom_r2, "method 'onImgBtnClicked'");
    button2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.am_bottom_r3, "method 'onImgBtnClicked'");
    button3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.am_bottom_r4, "method 'onImgBtnClicked'");
    button4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgBtnClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled below, so calling unbind a second time reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mViewPager = null;
    target.imageButton1 = null;
    target.imageButton2 = null;
    target.imageButton3 = null;
    target.imageButton4 = null;
    target.am_bottom_tv1 = null;
    target.am_bottom_tv2 = null;
    target.am_bottom_tv3 = null;
    target.am_bottom_tv4 = null;
    target.rp_keyboard_stave = null;

    // Removing the listeners drops their references to the activity held by the anonymous classes.
    button1.setOnClickListener(null);
    button1 = null;
    button2.setOnClickListener(null);
    button2 = null;
    button3.setOnClickListener(null);
    button3 = null;
    button4.setOnClickListener(null);
    button4 = null;
  }
}
