/*
 * Connects the activity's annotated fields to views in a layout and routes clicks from fourteen
 * buttons to handleOnClick, in the form ButterKnife uses for its generated bindings. The
 * constructor looks each id up in a source view and stores the result on the target, and it also
 * keeps the button views in its own fields. unbind later clears both. The binding holds the target
 * until unbind, which may run only once, and every listener calls back into that target.
 */
package cn.raldanix.p8_3hexian;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.raldanix.widget.StaffView;
import cn.zhiyin.R;

/**
 * ButterKnife.bind finds this class by the activity's class name plus the _ViewBinding suffix; the
 * Unbinder contract is to undo every binding made here.
 */
public class P8Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private P8Activity target;

  /**
   * Kept only so unbind can detach their click listeners. answerButton1 to answerButton10 are
   * app8_btn1 to app8_btn10, the ten answer choices.
   */
  private View answerButton1;
  private View answerButton2;
  private View answerButton3;
  private View answerButton4;
  private View answerButton5;

  private View answerButton6;
  private View answerButton7;
  private View answerButton8;
  private View answerButton9;
  private View answerButton10;

  /**
   * resetButton is app8_btn50, playNotesButton is app8_btn51, replayButton is app8_btn52 and
   * playChordButton is app8_btn53; the activity's switch decides what each one does.
   */
  private View resetButton;
  private View playNotesButton;
  private View replayButton;
  private View playChordButton;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found by id.
   */
  @UiThread
  public P8Activity_ViewBinding(P8Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is absent or, for the typed lookups, when the view is of
   * another class. The quoted description names the member in that error, so a layout without any
   * of these ids cannot be bound.
   */
  @UiThread
  public P8Activity_ViewBinding(final P8Activity target, View source) {
    this.target = target;

    View view;
    target.app8_linear1 = Utils.findRequiredViewAsType(source, R.id.app8_linear1, "field 'app8_linear1'", LinearLayout.class);
    target.app8_linear2 = Utils.findRequiredViewAsType(source, R.id.app8_linear2, "field 'app8_linear2'", LinearLayout.class);
    target.app8_linear4 = Utils.findRequiredViewAsType(source, R.id.app8_linear4, "field 'app8_linear4'", LinearLayout.class);
    target.app8_scroll = Utils.findRequiredViewAsType(source, R.id.app8_scroll, "field 'app8_scroll'", ScrollView.class);
    target.app8_result_1 = Utils.findRequiredViewAsType(source, R.id.app8_result_1, "field 'app8_result_1'", TextView.class);
    target.app8_result_2 = Utils.findRequiredViewAsType(source, R.id.app8_result_2, "field 'app8_result_2'", TextView.class);
    target.app8_result_3 = Utils.findRequiredViewAsType(source, R.id.app8_result_3, "field 'app8_result_3'", TextView.class);
    target.app8_result_4 = Utils.findRequiredViewAsType(source, R.id.app8_result_4, "field 'app8_result_4'", TextView.class);
    target.app8_score = Utils.findRequiredViewAsType(source, R.id.app8_score, "field 'app8_score'", TextView.class);
    target.app8_result_img = Utils.findRequiredViewAsType(source, R.id.app8_result_img, "field 'app8_result_img'", ImageView.class);
    target.app8_staff = Utils.findRequiredViewAsType(source, R.id.app8_staff, "field 'app8_staff'", StaffView.class);
    // Looked up untyped, since the activity declares this field as a plain View.
    target.layout_banner_root = Utils.findRequiredView(source, R.id.layout_banner_root, "field 'layout_banner_root'");

    // Every button gets its own debouncing listener that forwards the clicked view, so
    // handleOnClick tells the buttons apart by view id. DebouncingOnClickListener drops repeat
    // clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.app8_btn1, "method 'handleOnClick'");
    answerButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app8_btn2, "method 'handleOnClick'");
    answerButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app8_btn3, "method 'handleOnClick'");
    answerButton3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app8_btn4, "method 'handleOnClick'");
    answerButton4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app8_btn5, "method 'handleOnClick'");
    answerButton5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app8_btn6, "method 'handleOnClick'");
    answerButton6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app8_btn7, "method 'handleOnClick'");
    answerButton7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app8_btn8, "method 'handleOnClick'");
    answerButton8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app8_btn9, "method 'handleOnClick'");
    answerButton9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app8_btn10, "method 'handleOnClick'");
    answerButton10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    // The four function buttons are bound the same way; their order here does not matter, because
    // dispatch is by id.
    view = Utils.findRequiredView(source, R.id.app8_btn50, "method 'handleOnClick'");
    resetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app8_btn51, "method 'handleOnClick'");
    playNotesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app8_btn52, "method 'handleOnClick'");
    replayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app8_btn53, "method 'handleOnClick'");
    playChordButton = view;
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
    P8Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views.
    target.app8_linear1 = null;
    target.app8_linear2 = null;
    target.app8_linear4 = null;
    target.app8_scroll = null;
    target.app8_result_1 = null;
    target.app8_result_2 = null;
    target.app8_result_3 = null;
    target.app8_result_4 = null;
    target.app8_score = null;
    target.app8_result_img = null;
    target.app8_staff = null;
    target.layout_banner_root = null;

    // Each listener is removed before its reference is dropped, because every anonymous listener
    // holds the target and would otherwise keep forwarding clicks to it.
    answerButton1.setOnClickListener(null);
    answerButton1 = null;
    answerButton2.setOnClickListener(null);
    answerButton2 = null;
    answerButton3.setOnClickListener(null);
    answerButton3 = null;
    answerButton4.setOnClickListener(null);
    answerButton4 = null;
    answerButton5.setOnClickListener(null);
    answerButton5 = null;
    answerButton6.setOnClickListener(null);
    answerButton6 = null;
    answerButton7.setOnClickListener(null);
    answerButton7 = null;
    answerButton8.setOnClickListener(null);
    answerButton8 = null;
    answerButton9.setOnClickListener(null);
    answerButton9 = null;
    answerButton10.setOnClickListener(null);
    answerButton10 = null;
    resetButton.setOnClickListener(null);
    resetButton = null;
    playNotesButton.setOnClickListener(null);
    playNotesButton = null;
    replayButton.setOnClickListener(null);
    replayButton = null;
    playChordButton.setOnClickListener(null);
    playChordButton = null;
  }
}
