/*
 * Looks up every view P15Activity uses under a root view and stores them in the activity's fields.
 * It also sends clicks on four buttons to handleOnClick through debouncing listeners. Construction
 * needs the content view already set, which onCreate does before ButterKnife.bind. unbind undoes
 * both steps and may run only once.
 */
package cn.raldanix.p15_tingxie;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.FButton;
import cn.raldanix.widget.NodePanelView;
import cn.zhiyin.R;

public class P15Activity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; a null here is how a second unbind is detected.
   */
  private P15Activity target;

  /**
   * Views kept only so unbind can detach their listeners. btn3 and btn5 have no matching field on
   * the activity.
   */
  private View btn1View;
  private View btn5_2View;
  private View btn3View;
  private View btn5View;

  @UiThread
  public P15Activity_ViewBinding(P15Activity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole layout
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P15Activity_ViewBinding(final P15Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error.
    target.app15_linear1 = Utils.findRequiredViewAsType(source, R.id.app15_linear1, "field 'app15_linear1'", LinearLayout.class);
    target.app15_linear2 = Utils.findRequiredViewAsType(source, R.id.app15_linear2, "field 'app15_linear2'", LinearLayout.class);
    target.app15_linear4 = Utils.findRequiredViewAsType(source, R.id.app15_linear4, "field 'app15_linear4'", LinearLayout.class);
    target.app15_linear5 = Utils.findRequiredViewAsType(source, R.id.app15_linear5, "field 'app15_linear5'", LinearLayout.class);
    target.app15_result_img = Utils.findRequiredViewAsType(source, R.id.app15_result_img, "field 'app15_result_img'", ImageView.class);
    target.app15_subject_title = Utils.findRequiredViewAsType(source, R.id.app15_subject_title, "field 'app15_subject_title'", TextView.class);
    target.app15_recycler1 = Utils.findRequiredViewAsType(source, R.id.app15_recycler1, "field 'app15_recycler1'", RecyclerView.class);
    target.app15_answer = Utils.findRequiredViewAsType(source, R.id.app15_answer, "field 'app15_answer'", TextView.class);
    target.app15_score = Utils.findRequiredViewAsType(source, R.id.app15_score, "field 'app15_score'", TextView.class);
    // Found as a plain View first, so the same instance both fills the field and gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.app15_btn1, "field 'app15_btn1' and method 'handleOnClick'");
    target.app15_btn1 = Utils.castView(view, R.id.app15_btn1, "field 'app15_btn1'", Button.class);
    btn1View = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap does not
    // start two playbacks or two rounds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app15_btn5_2, "field 'app15_btn5_2' and method 'handleOnClick'");
    target.app15_btn5_2 = Utils.castView(view, R.id.app15_btn5_2, "field 'app15_btn5_2'", FButton.class);
    btn5_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.app15_recycler2 = Utils.findRequiredViewAsType(source, R.id.app15_recycler2, "field 'app15_recycler2'", RecyclerView.class);
    target.app15_nodeview = Utils.findRequiredViewAsType(source, R.id.app15_nodeview, "field 'app15_nodeview'", NodePanelView.class);
    // btn3 and btn5 are bound only for clicks, so their lookup text names just the method.
    view = Utils.findRequiredView(source, R.id.app15_btn3, "method 'handleOnClick'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app15_btn5, "method 'handleOnClick'");
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    P15Activity target = this.target;
    // Nulling target first makes any later call fail here instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app15_linear1 = null;
    target.app15_linear2 = null;
    target.app15_linear4 = null;
    target.app15_linear5 = null;
    target.app15_result_img = null;
    target.app15_subject_title = null;
    target.app15_recycler1 = null;
    target.app15_answer = null;
    target.app15_score = null;
    target.app15_btn1 = null;
    target.app15_btn5_2 = null;
    target.app15_recycler2 = null;
    target.app15_nodeview = null;

    // Listeners capture the activity, so removing them stops the views from keeping it reachable.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn5_2View.setOnClickListener(null);
    btn5_2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
  }
}
