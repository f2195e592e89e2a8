/*
 * Connects MyPianoActivity2 to its layout. The constructor finds the scroll view, one black key
 * kept as a field, and each view of KEY_IDS, and gives every key a click listener and a touch
 * listener that both call the activity. The key views are kept in keys so that unbind can take the
 * listeners off again and drop the views. unbind also clears the activity's fields, and it may be
 * called only once.
 */
package cn.welnonex.piano2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

/**
 * Binds MyPianoActivity2's scroll view and its 88 key views; every key gets the activity's touch
 * handler and its (empty) click handler, which keeps the key clickable.
 */
public class MyPianoActivity2_ViewBinding implements Unbinder {
  /**
   * 88 ids; their order matters only for keys, since every id gets the same two listeners.
   */
  private static final int[] KEY_IDS = {
      R.id.pv_w_00, R.id.pv_w_01, R.id.pv_b_00, R.id.pv_w_10, R.id.pv_w_11, R.id.pv_w_12, R.id.pv_w_13,
      R.id.pv_w_14, R.id.pv_w_15, R.id.pv_w_16, R.id.pv_b_10, R.id.pv_b_11, R.id.pv_b_12, R.id.pv_b_13,
      R.id.pv_b_14, R.id.pv_w_20, R.id.pv_w_21, R.id.pv_w_22, R.id.pv_w_23, R.id.pv_w_24, R.id.pv_w_25,
      R.id.pv_w_26, R.id.pv_b_20, R.id.pv_b_21, R.id.pv_b_22, R.id.pv_b_23, R.id.pv_b_24, R.id.pv_w_30,
      R.id.pv_w_31, R.id.pv_w_32, R.id.pv_w_33, R.id.pv_w_34, R.id.pv_w_35, R.id.pv_w_36, R.id.pv_b_30,
      R.id.pv_b_31, R.id.pv_b_32, R.id.pv_b_33, R.id.pv_b_34, R.id.pv_w_40, R.id.pv_w_41, R.id.pv_w_42,
      R.id.pv_w_43, R.id.pv_w_44, R.id.pv_w_45, R.id.pv_w_46, R.id.pv_b_40, R.id.pv_b_41, R.id.pv_b_42,
      R.id.pv_b_43, R.id.pv_b_44, R.id.pv_w_50, R.id.pv_w_51, R.id.pv_w_52, R.id.pv_w_53, R.id.pv_w_54,
      R.id.pv_w_55, R.id.pv_w_56, R.id.pv_b_50, R.id.pv_b_51, R.id.pv_b_52, R.id.pv_b_53, R.id.pv_b_54,
      R.id.pv_w_60, R.id.pv_w_61, R.id.pv_w_62, R.id.pv_w_63, R.id.pv_w_64, R.id.pv_w_65, R.id.pv_w_66,
      R.id.pv_b_60, R.id.pv_b_61, R.id.pv_b_62, R.id.pv_b_63, R.id.pv_b_64, R.id.pv_w_70, R.id.pv_w_71,
      R.id.pv_w_72, R.id.pv_w_73, R.id.pv_w_74, R.id.pv_w_75, R.id.pv_w_76, R.id.pv_b_70, R.id.pv_b_71,
      R.id.pv_b_72, R.id.pv_b_73, R.id.pv_b_74, R.id.pv_w_80
  };

  private MyPianoActivity2 target;

  private final View[] keys = new View[KEY_IDS.length];

  @UiThread
  public MyPianoActivity2_ViewBinding(MyPianoActivity2 target) {
    // With no view given, the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPianoActivity2_ViewBinding(final MyPianoActivity2 target, View source) {
    this.target = target;

    target.pv_scroll = Utils.findRequiredViewAsType(source, R.id.pv_scroll, "field 'pv_scroll'", HorizontalScrollView.class);
    // This key is also in KEY_IDS, so it is both a field and a key with listeners.
    target.pv_b_43 = Utils.findRequiredViewAsType(source, R.id.pv_b_43, "field 'pv_b_43'", TextView.class);
    for (int i = 0; i < KEY_IDS.length; i++) {
      // A missing view throws at once, with this text naming the methods that needed it.
      View view = Utils.findRequiredView(source, KEY_IDS[i], "method 'onClick' and method 'handleOnTouch'");
      keys[i] = view;
      // Clicks go through a debouncing listener, so a second click that comes very quickly may be
      // dropped.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View p0, MotionEvent p1) {
          // The activity's handler decides whether the touch is consumed; if it returns true, the
          // view's own touch handling, and with it the click, does not run.
          return target.handleOnTouch(p0, p1);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPianoActivity2 target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pv_scroll = null;
    target.pv_b_43 = null;
    // The listeners hold the activity, so taking them off lets the activity go even if the views
    // live on.
    for (int i = 0; i < keys.length; i++) {
      keys[i].setOnClickListener(null);
      keys[i].setOnTouchListener(null);
      keys[i] = null;
    }
  }
}
