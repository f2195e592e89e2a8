/*
 * Fills GuitarFrgAllSongs' filterText and aet_recycler from the fragment's inflated view and sets
 * them back to null on unbind.
 */
package cn.welnonex.guitargtp;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class GuitarFrgAllSongs_ViewBinding implements Unbinder {
  private GuitarFrgAllSongs fragment;

  @UiThread
  public GuitarFrgAllSongs_ViewBinding(GuitarFrgAllSongs fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws if the id is absent or the view has another type, so both ids must exist
    // in midi_act_choose_song.
    fragment.filterText = Utils.findRequiredViewAsType(source, R.id.macs_name_filter, "field 'filterText'", EditText.class);
    fragment.aet_recycler = Utils.findRequiredViewAsType(source, R.id.macs_recyler, "field 'aet_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuitarFrgAllSongs target = this.fragment;
    // Calling unbind twice throws, since the first call clears the fragment reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.filterText = null;
    target.aet_recycler = null;
  }
}
