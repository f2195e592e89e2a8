/*
 * Fills GuitarFrgRecentSongs' aet_recycler from its inflated view by the id macs_recyler, and sets
 * it back to null on unbind.
 */
package cn.welnonex.guitargtp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class GuitarFrgRecentSongs_ViewBinding implements Unbinder {
  private GuitarFrgRecentSongs fragment;

  @UiThread
  public GuitarFrgRecentSongs_ViewBinding(GuitarFrgRecentSongs fragment, View source) {
    this.fragment = fragment;

    // Throws if no view with that id exists or the view is not a RecyclerView.
    fragment.aet_recycler = Utils.findRequiredViewAsType(source, R.id.macs_recyler, "field 'aet_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuitarFrgRecentSongs target = this.fragment;
    // Unbinding twice throws, since the first call clears the fragment reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.aet_recycler = null;
  }
}
