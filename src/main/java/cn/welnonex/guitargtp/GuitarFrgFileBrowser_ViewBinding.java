/*
 * Fills GuitarFrgFileBrowser's directoryView and mfb_recyler from the view inflated from
 * midi_file_browser, and sets them back to null on unbind.
 */
package cn.welnonex.guitargtp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class GuitarFrgFileBrowser_ViewBinding implements Unbinder {
  private GuitarFrgFileBrowser fragment;

  @UiThread
  public GuitarFrgFileBrowser_ViewBinding(GuitarFrgFileBrowser fragment, View source) {
    this.fragment = fragment;

    // A missing id or a view of another type throws an exception naming the field.
    fragment.directoryView = Utils.findRequiredViewAsType(source, R.id.mfb_directory, "field 'directoryView'", TextView.class);
    fragment.mfb_recyler = Utils.findRequiredViewAsType(source, R.id.mfb_recyler, "field 'mfb_recyler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuitarFrgFileBrowser target = this.fragment;
    // A second unbind throws, because the first one cleared the fragment reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.directoryView = null;
    target.mfb_recyler = null;
  }
}
