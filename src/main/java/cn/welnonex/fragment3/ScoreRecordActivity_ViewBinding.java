/*
 * Wires ScoreRecordActivity's asr_recycler field to the view with id asr_recycler, and clears the
 * field again on unbind.
 */
package cn.welnonex.fragment3;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class ScoreRecordActivity_ViewBinding implements Unbinder {
  private ScoreRecordActivity target;

  @UiThread
  public ScoreRecordActivity_ViewBinding(ScoreRecordActivity target) {
    // Looks the view up under the activity window's decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreRecordActivity_ViewBinding(ScoreRecordActivity target, View source) {
    this.target = target;

    target.asr_recycler = Utils.findRequiredViewAsType(source, R.id.asr_recycler, "field 'asr_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreRecordActivity target = this.target;
    // A second unbind throws, because target is nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.asr_recycler = null;
  }
}
