/*
 * Looks up the all-songs fragment's filter text field and song list in the inflated layout and
 * assigns them to its fields; unbind sets them back to null.
 */
package cn.welnonex.midi;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class UiFrgAllSongs_ViewBinding implements Unbinder {
  private UiFrgAllSongs target;

  @UiThread
  public UiFrgAllSongs_ViewBinding(UiFrgAllSongs target, View source) {
    this.target = target;

    // The lookup fails with an exception if the id is absent from source or the view has another
    // type.
    target.filterText = Utils.findRequiredViewAsType(source, R.id.macs_name_filter, "field 'filterText'", EditText.class);
    target.aet_recycler = Utils.findRequiredViewAsType(source, R.id.macs_recyler, "field 'aet_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UiFrgAllSongs target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterText = null;
    target.aet_recycler = null;
  }
}
