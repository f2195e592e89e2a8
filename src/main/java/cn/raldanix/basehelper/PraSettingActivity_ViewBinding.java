/*
 * Wires a PraSettingActivity to its layout in two steps. The constructor copies twelve views into
 * the activity's fields, then attaches debounced click listeners to eighteen views. It records
 * each clicked view in clickViews so that unbind can undo both steps: it nulls the fields and
 * detaches every listener.
 */
package cn.raldanix.basehelper;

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

/**
 * Binds the practice settings screen's views onto the activity's fields and routes their clicks
 * to noteClicked, selectNote and speedChange. unbind() may run once only.
 */
public class PraSettingActivity_ViewBinding implements Unbinder {
  /**
   * The six voice preset buttons; their order here only decides their slots in clickViews.
   */
  private static final int[] VOICE_IDS = {R.id.p18_btn_nan_di, R.id.p18_btn_nan_zhong, R.id.p18_btn_nan_gao,
      R.id.p18_btn_nv_di, R.id.p18_btn_nv_zhong, R.id.p18_btn_nv_gao};
  /**
   * Ten ids: the two key range rows and the eight radio buttons, all sent to selectNote.
   */
  private static final int[] SELECT_IDS = {R.id.aps_high_rel, R.id.aps_low_rel, R.id.aps_high_radio1,
      R.id.aps_high_radio2, R.id.aps_high_radio3, R.id.aps_high_radio4, R.id.aps_high_radio31,
      R.id.aps_high_radio32, R.id.aps_high_radio5_has, R.id.aps_high_radio6_no};
  private static final int[] SPEED_IDS = {R.id.avr_width_minus, R.id.avr_width_add};

  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private PraSettingActivity target;

  /** The clicked views, kept so unbind can take their listeners off. */
  private View[] clickViews = new View[VOICE_IDS.length + SELECT_IDS.length + SPEED_IDS.length];

  /**
   * Binds against the whole window, so every id below must be somewhere in the activity's content.
   */
  @UiThread
  public PraSettingActivity_ViewBinding(PraSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraSettingActivity_ViewBinding(final PraSettingActivity target, View source) {
    this.target = target;

    target.aps_high_radio_group = Utils.findRequiredViewAsType(source, R.id.aps_high_radio_group, "field 'aps_high_radio_group'", RadioGroup.class);
    target.aps_high_radio_group2 = Utils.findRequiredViewAsType(source, R.id.aps_high_radio_group2, "field 'aps_high_radio_group2'", RadioGroup.class);
    target.aps_high_radio_group3 = Utils.findRequiredViewAsType(source, R.id.aps_high_radio_group3, "field 'aps_high_radio_group3'", RadioGroup.class);
    target.aps_tv_low = Utils.findRequiredViewAsType(source, R.id.aps_tv_low, "field 'aps_tv_low'", TextView.class);
    target.aps_tv_high = Utils.findRequiredViewAsType(source, R.id.aps_tv_high, "field 'aps_tv_high'", TextView.class);
    target.aps_high_radio_group4 = Utils.findRequiredViewAsType(source, R.id.aps_high_radio_group4, "field 'aps_high_radio_group4'", RadioGroup.class);
    target.aac_video_range = Utils.findRequiredViewAsType(source, R.id.aac_video_range, "field 'aac_video_range'", RangeSeekBar.class);
    target.p18_diff_set = Utils.findRequiredViewAsType(source, R.id.p18_diff_set, "field 'p18_diff_set'", TextView.class);
    target.pp_shichang_speed_range = Utils.findRequiredViewAsType(source, R.id.pp_shichang_speed_range, "field 'pp_shichang_speed_range'", RangeSeekBar.class);
    target.p18_txt_sing_speed = Utils.findRequiredViewAsType(source, R.id.p18_txt_sing_speed, "field 'p18_txt_sing_speed'", TextView.class);
    target.pp_shichang_speed_range3 = Utils.findRequiredViewAsType(source, R.id.pp_shichang_speed_range3, "field 'pp_shichang_speed_range3'", RangeSeekBar.class);
    target.p18_txt_sing_count = Utils.findRequiredViewAsType(source, R.id.p18_txt_sing_count, "field 'p18_txt_sing_count'", TextView.class);

    // n runs on across the three loops, so clickViews holds the voice views in slots 0 to 5, the
    // select views in 6 to 15 and the speed views in 16 and 17; every slot gets filled, and unbind
    // depends on that because it does no null check.
    int n = 0;
    // The six voice presets go to noteClicked, which tells them apart by id.
    for (int id : VOICE_IDS) {
      View view = Utils.findRequiredView(source, id, "method 'noteClicked'");
      clickViews[n++] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.noteClicked(p0);
        }
      });
    }
    // The key range rows and the radio buttons go to selectNote.
    for (int id : SELECT_IDS) {
      View view = Utils.findRequiredView(source, id, "method 'selectNote'");
      clickViews[n++] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.selectNote(p0);
        }
      });
    }
    // The minus and add buttons both go to speedChange, which separates them by id.
    for (int id : SPEED_IDS) {
      View view = Utils.findRequiredView(source, id, "method 'speedChange'");
      clickViews[n++] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.speedChange(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    PraSettingActivity target = this.target;
    // A second call finds target already null and fails here, before anything is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity keeps no references to the views it was bound to.
    target.aps_high_radio_group = null;
    target.aps_high_radio_group2 = null;
    target.aps_high_radio_group3 = null;
    target.aps_tv_low = null;
    target.aps_tv_high = null;
    target.aps_high_radio_group4 = null;
    target.aac_video_range = null;
    target.p18_diff_set = null;
    target.pp_shichang_speed_range = null;
    target.p18_txt_sing_speed = null;
    target.pp_shichang_speed_range3 = null;
    target.p18_txt_sing_count = null;

    // Each listener holds the activity through target, so detaching them stops the views from
    // keeping the activity reachable.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
