/*
 * Connects the record list screen's two view fields to their views by id, and clears them on
 * unbind. The one-argument constructor searches the activity's whole window, and each required
 * lookup throws an exception naming the field when its view is absent or of another type.
 */
package cn.welnonex.singlinear.recordfiles;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class SingRecordFilesActivity_ViewBinding implements Unbinder {
  private SingRecordFilesActivity target;

  @UiThread
  public SingRecordFilesActivity_ViewBinding(SingRecordFilesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingRecordFilesActivity_ViewBinding(SingRecordFilesActivity target, View source) {
    this.target = target;

    target.asr_no_files = Utils.findRequiredViewAsType(source, R.id.asr_no_files, "field 'asr_no_files'", TextView.class);
    target.asr_recycler_files = Utils.findRequiredViewAsType(source, R.id.asr_recycler_files, "field 'asr_recycler_files'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingRecordFilesActivity target = this.target;
    // A second unbind throws, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.asr_no_files = null;
    target.asr_recycler_files = null;
  }
}
