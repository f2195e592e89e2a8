/*
 * Looks up the file browser fragment's directory text view and file list in the inflated layout
 * and assigns them to its fields; unbind clears both fields again.
 */
package cn.welnonex.midi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class UiFrgFileBrowser_ViewBinding implements Unbinder {
  private UiFrgFileBrowser target;

  @UiThread
  public UiFrgFileBrowser_ViewBinding(UiFrgFileBrowser target, View source) {
    this.target = target;

    // Both views are required, so a layout without either id fails here instead of leaving a null
    // field.
    target.directoryView = Utils.findRequiredViewAsType(source, R.id.mfb_directory, "field 'directoryView'", TextView.class);
    target.mfb_recyler = Utils.findRequiredViewAsType(source, R.id.mfb_recyler, "field 'mfb_recyler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UiFrgFileBrowser target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.directoryView = null;
    target.mfb_recyler = null;
  }
}
