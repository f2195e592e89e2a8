/*
 * Connects N1SettingActivity to its layout. The constructor looks up each required view under the
 * given root and stores nine of them in the activity's fields. It gives eleven views a debounced
 * click listener that forwards to speedChange or myRadioClicked. Each clicked view is also kept in
 * a private field so unbind can detach its listener later. Construction needs the activity's
 * content view to exist already. unbind may run only once; afterwards both the activity's view
 * fields and this object's references are null.
 */
package cn.raldanix.n1_jiezou;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.rangeseekbar.RangeSeekBar;

public class N1SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private N1SettingActivity target;

  /**
   * Each of these View fields holds a view that received a click listener, kept only so unbind can
   * clear that listener and drop the reference.
   */
  private View jiepaiView;

  private View widthMinusView;

  private View widthAddView;

  private View radio21View;

  private View radio22View;

  private View radio31View;

  private View radio32View;

  private View radio41View;

  private View radio42View;

  private View radio51View;

  private View radio52View;

  @UiThread
  public N1SettingActivity_ViewBinding(N1SettingActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public N1SettingActivity_ViewBinding(final N1SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description when the id is
    // absent under source. The description names both uses because this view is both a bound field
    // and a click target.
    view = Utils.findRequiredView(source, R.id.set_n1_jiepai_tv, "field 'set_n1_jiepai_tv' and method 'speedChange'");
    // castView checks that the found view really is a TextView before it is assigned, reporting
    // the field description if not.
    target.set_n1_jiepai_tv = Utils.castView(view, R.id.set_n1_jiepai_tv, "field 'set_n1_jiepai_tv'", TextView.class);
    jiepaiView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first, so a fast double tap calls speedChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speedChange(p0);
      }
    });
    target.n1_set_speed_tv = Utils.findRequiredViewAsType(source, R.id.n1_set_speed_tv, "field 'n1_set_speed_tv'", TextView.class);
    target.n1_set_bar_count_tv = Utils.findRequiredViewAsType(source, R.id.n1_set_bar_count_tv, "field 'n1_set_bar_count_tv'", TextView.class);
    target.aps_high_radio_group2 = Utils.findRequiredViewAsType(source, R.id.aps_high_radio_group2, "field 'aps_high_radio_group2'", RadioGroup.class);
    target.aps_high_radio_group3 = Utils.findRequiredViewAsType(source, R.id.aps_high_radio_group3, "field 'aps_high_radio_group3'", RadioGroup.class);
    target.aps_high_radio_group4 = Utils.findRequiredViewAsType(source, R.id.aps_high_radio_group4, "field 'aps_high_radio_group4'", RadioGroup.class);
    target.aps_high_radio_group5 = Utils.findRequiredViewAsType(source, R.id.aps_high_radio_group5, "field 'aps_high_radio_group5'", RadioGroup.class);
    target.n1_set_bar_count = Utils.findRequiredViewAsType(source, R.id.n1_set_bar_count, "field 'n1_set_bar_count'", RangeSeekBar.class);
    target.n1_set_speed_range = Utils.findRequiredViewAsType(source, R.id.n1_set_speed_range, "field 'n1_set_speed_range'", RangeSeekBar.class);
    // The minus and add buttons are looked up only for their click and get no activity field. They
    // share speedChange with the tempo text, so the passed view is the only thing telling the
    // three sources apart.
    view = Utils.findRequiredView(source, R.id.avr_width_minus, "method 'speedChange'");
    widthMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speedChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avr_width_add, "method 'speedChange'");
    widthAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speedChange(p0);
      }
    });
    // All eight radio buttons route to myRadioClicked, whether their ids start with aps_high_radio
    // or set_group_radio; the lookup goes by id alone.
    view = Utils.findRequiredView(source, R.id.aps_high_radio21, "method 'myRadioClicked'");
    radio21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myRadioClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_high_radio22, "method 'myRadioClicked'");
    radio22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myRadioClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_high_radio31, "method 'myRadioClicked'");
    radio31View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myRadioClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_high_radio32, "method 'myRadioClicked'");
    radio32View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myRadioClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_group_radio41, "method 'myRadioClicked'");
    radio41View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myRadioClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_group_radio42, "method 'myRadioClicked'");
    radio42View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myRadioClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_group_radio51, "method 'myRadioClicked'");
    radio51View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myRadioClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_group_radio52, "method 'myRadioClicked'");
    radio52View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myRadioClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    N1SettingActivity target = this.target;
    // A second unbind finds target null and throws, so each binding must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the object counts as unbound even if a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its hold on the views; code that reads these fields
    // after unbind will see null.
    target.set_n1_jiepai_tv = null;
    target.n1_set_speed_tv = null;
    target.n1_set_bar_count_tv = null;
    target.aps_high_radio_group2 = null;
    target.aps_high_radio_group3 = null;
    target.aps_high_radio_group4 = null;
    target.aps_high_radio_group5 = null;
    target.n1_set_bar_count = null;
    target.n1_set_speed_range = null;

    // The listener is removed before the reference is dropped because the anonymous listener
    // captures target; a view outliving the activity would otherwise keep calling into it.
    jiepaiView.setOnClickListener(null);
    jiepaiView = null;
    widthMinusView.setOnClickListener(null);
    widthMinusView = null;
    widthAddView.setOnClickListener(null);
    widthAddView = null;
    radio21View.setOnClickListener(null);
    radio21View = null;
    radio22View.setOnClickListener(null);
    radio22View = null;
    radio31View.setOnClickListener(null);
    radio31View = null;
    radio32View.setOnClickListener(null);
    radio32View = null;
    radio41View.setOnClickListener(null);
    radio41View = null;
    radio42View.setOnClickListener(null);
    radio42View = null;
    radio51View.setOnClickListener(null);
    radio51View = null;
    radio52View.setOnClickListener(null);
    radio52View = null;
  }
}
