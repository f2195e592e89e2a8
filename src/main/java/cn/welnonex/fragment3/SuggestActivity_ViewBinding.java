/*
 * Fills SuggestActivity's two text fields and its submit button from the layout, and sends taps on
 * the button to the activity's onButtonClick. unbind undoes both: it empties the fields and takes
 * the listener off the button. The button view is kept here so that unbind can reach it even after
 * the activity's field is null.
 */
package cn.welnonex.fragment3;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.FButton;
import cn.zhiyin.R;

public class SuggestActivity_ViewBinding implements Unbinder {
  private SuggestActivity target;

  private View view_as_submit;

  @UiThread
  public SuggestActivity_ViewBinding(SuggestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
    this.target = target;

    View view;
    target.as_et1 = Utils.findRequiredViewAsType(source, R.id.as_et1, "field 'as_et1'", EditText.class);
    target.as_et2 = Utils.findRequiredViewAsType(source, R.id.as_et2, "field 'as_et2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.as_submit, "field 'as_submit' and method 'onButtonClick'");
    target.as_submit = Utils.castView(view, R.id.as_submit, "field 'as_submit'", FButton.class);
    // Kept apart from target.as_submit because unbind nulls that field before it detaches the
    // listener.
    view_as_submit = view;
    // The debouncing listener drops repeat taps that come in before the previous one has finished,
    // so a quick double tap calls onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestActivity target = this.target;
    // this.target is null after the first unbind, so a second call fails here instead of touching
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.as_et1 = null;
    target.as_et2 = null;
    target.as_submit = null;

    // Removes the listener, which captures the activity, so the button no longer keeps the
    // activity alive.
    view_as_submit.setOnClickListener(null);
    view_as_submit = null;
  }
}
