/*
 * Finds the recent-songs fragment's list view by id and assigns it to its field; unbind clears
 * that field and throws if called a second time.
 */
package cn.welnonex.midi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class UiFrgRecentSongs_ViewBinding implements Unbinder {
  private UiFrgRecentSongs target;

  @UiThread
  public UiFrgRecentSongs_ViewBinding(UiFrgRecentSongs target, View source) {
    this.target = target;

    target.aet_recycler = Utils.findRequiredViewAsType(source, R.id.macs_recyler, "field 'aet_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UiFrgRecentSongs target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aet_recycler = null;
  }
}
