/*
 * Connects SingPlayerActivity's view fields to views from its layout. It looks up each view by id,
 * checks its type, and assigns the field. unbind sets all those fields back to null and clears the
 * target, so the same binding cannot be unbound twice.
 */
package cn.welnonex.singlinear;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tallavo.DoubleCurveSurface;
import cn.zhiyin.R;

public class SingPlayerActivity_ViewBinding implements Unbinder {
  private SingPlayerActivity target;

  @UiThread
  public SingPlayerActivity_ViewBinding(SingPlayerActivity target) {
    // With only an activity, lookups search its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingPlayerActivity_ViewBinding(SingPlayerActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when a view is missing or has another type. The message
    // names the field that failed.
    target.p18_chart1 = Utils.findRequiredViewAsType(source, R.id.p18_chart1, "field 'p18_chart1'", DoubleCurveSurface.class);
    target.asl_sample_rate = Utils.findRequiredViewAsType(source, R.id.asl_sample_rate, "field 'asl_sample_rate'", SeekBar.class);
    target.asl_max_sound = Utils.findRequiredViewAsType(source, R.id.asl_max_sound, "field 'asl_max_sound'", SeekBar.class);
    target.asl_freq = Utils.findRequiredViewAsType(source, R.id.asl_freq, "field 'asl_freq'", TextView.class);
    target.asl_note_str = Utils.findRequiredViewAsType(source, R.id.asl_note_str, "field 'asl_note_str'", TextView.class);
    target.asl_record_real_time = Utils.findRequiredViewAsType(source, R.id.asl_record_real_time, "field 'asl_record_real_time'", TextView.class);
    target.asl_cur_time = Utils.findRequiredViewAsType(source, R.id.asl_cur_time, "field 'asl_cur_time'", TextView.class);
    target.asl_total_time = Utils.findRequiredViewAsType(source, R.id.asl_total_time, "field 'asl_total_time'", TextView.class);
    target.asl_play_pause = Utils.findRequiredViewAsType(source, R.id.asl_play_pause, "field 'asl_play_pause'", ImageView.class);
    target.asl_play_seek = Utils.findRequiredViewAsType(source, R.id.asl_play_seek, "field 'asl_play_seek'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingPlayerActivity target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.p18_chart1 = null;
    target.asl_sample_rate = null;
    target.asl_max_sound = null;
    target.asl_freq = null;
    target.asl_note_str = null;
    target.asl_record_real_time = null;
    target.asl_cur_time = null;
    target.asl_total_time = null;
    target.asl_play_pause = null;
    target.asl_play_seek = null;
  }
}
