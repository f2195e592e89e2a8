/*
 * Binds a Fragment3 instance to an inflated layout root. The constructor writes six views into the
 * fragment's fields and attaches a debouncing click listener to 34 views, each of which forwards
 * to Fragment3.onBtnClick. Those 34 views are kept in private fields so that unbind can clear the
 * fragment's fields and detach every listener, and unbind may run only once per binding. The
 * constructor has to run on the UI thread after inflation, because every lookup is required and
 * fails when an id is absent from source.
 */
package cn.quarevex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.google.android.gms.ads.AdView;

public class Fragment3_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and nulled by unbind, so a null value
   * marks a binding that is already cleared and makes a second unbind throw.
   */
  private Fragment3 target;

  /**
   * Kept so unbind can remove the listener. The fragment also receives this same view, cast to
   * TextView, as fragment1_btn_n1.
   */
  private View fragment1BtnN1;

  /**
   * This field and the view fields after it exist only for unbind. The fragment never receives
   * these views, so without a field here their listeners could not be detached later.
   */
  private View fragment1Btn1;

  private View fragment1Btn2;

  private View fragment1Btn72;

  private View fragment1Btn73;

  private View fragment1Btn3;

  private View fragment1Btn4;

  private View fragment1Btn5;

  private View fragment1Btn6;

  private View fragment1Btn7;

  private View fragment1Btn8;

  private View fragment1Btn9;

  private View fragment1Btn10;

  private View fragment1Btn11;

  private View fragment1Btn12;

  private View fragment1Btn13;

  private View fragment1Btn15;

  private View fragment1Btn16;

  private View fragment1Btn17;

  private View fragment1Btn71;

  private View fragment1Btn19;

  private View fragment1Btn20;

  private View fragment1Btn21;

  private View fragment1Btn22;

  private View fragment1Btn23;

  private View fragment1Btn24;

  private View fragment1Btn25;

  private View fragment1Btn26;

  private View fragment1Btn27;

  private View fragment1Btn28;

  private View fragment1Btn29;

  private View fragment1BtnEmpty1;

  private View fragment1BtnEmpty2;

  private View fragment1BtnEmpty3;

  /**
   * Each lookup uses ButterKnife's required-view helpers, which throw with the quoted description
   * in the message when an id is missing. A layout lacking any of these 39 ids therefore fails
   * here instead of at first use.
   */
  @UiThread
  public Fragment3_ViewBinding(final Fragment3 target, View source) {
    this.target = target;

    // One local is reused for every lookup, and each result is copied into its own field before
    // the next assignment overwrites it.
    View view;
    // The lookup for fragment1_btn_n1 is done once, and the same View serves as both the
    // fragment's field and the listener host. That is why its description names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.fragment1_btn_n1, "field 'fragment1_btn_n1' and method 'onBtnClick'");
    // castView checks the found view against TextView and throws if the layout declares another
    // widget type. Changing the widget in the layout therefore means changing the fragment's field
    // type too.
    target.fragment1_btn_n1 = Utils.castView(view, R.id.fragment1_btn_n1, "field 'fragment1_btn_n1'", TextView.class);
    fragment1BtnN1 = view;
    // The anonymous listener captures target, so the view holds the fragment until unbind sets its
    // listener to null. ButterKnife's debouncing listener ignores clicks until a re-enable posted
    // to the main thread has run. That gate is shared by all such listeners, so near-simultaneous
    // taps on two buttons reach onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every button reaches the same method with the clicked view as its only argument, so any
        // per-button behaviour has to be decided inside onBtnClick.
        target.onBtnClick(clicked);
      }
    });
    // fragment1_div2 is taken as a plain View with no cast, so any widget type in the layout
    // satisfies it.
    target.fragment1_div2 = Utils.findRequiredView(source, R.id.fragment1_div2, "field 'fragment1_div2'");
    // This lookup and the next three combine the lookup with castView's type check. These views
    // get no listener and are not kept by this class.
    target.fragment1_linear2 = Utils.findRequiredViewAsType(source, R.id.fragment1_linear2, "field 'fragment1_linear2'", LinearLayout.class);
    // frg4_rel_root, fb_ad_google and close_ad_img are also required by Fragment4_ViewBinding
    // under the same ids, so any layout used by either fragment must contain all three with these
    // types.
    target.frg4_rel_root = Utils.findRequiredViewAsType(source, R.id.frg4_rel_root, "field 'frg4_rel_root'", RelativeLayout.class);
    target.fb_ad_google = Utils.findRequiredViewAsType(source, R.id.fb_ad_google, "field 'fb_ad_google'", AdView.class);
    target.close_ad_img = Utils.findRequiredViewAsType(source, R.id.close_ad_img, "field 'close_ad_img'", ImageView.class);
    // From here on the views only receive listeners. The description mentions just the method
    // because the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.fragment1_btn_1, "method 'onBtnClick'");
    fragment1Btn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_2, "method 'onBtnClick'");
    fragment1Btn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    // Registrations are independent of each other, so their order only matters on failure. If a
    // later lookup throws, the listeners already attached stay on their views, and no binding
    // exists to remove them.
    view = Utils.findRequiredView(source, R.id.fragment1_btn_72, "method 'onBtnClick'");
    fragment1Btn72 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_73, "method 'onBtnClick'");
    fragment1Btn73 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_3, "method 'onBtnClick'");
    fragment1Btn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_4, "method 'onBtnClick'");
    fragment1Btn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_5, "method 'onBtnClick'");
    fragment1Btn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_6, "method 'onBtnClick'");
    fragment1Btn6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_7, "method 'onBtnClick'");
    fragment1Btn7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_8, "method 'onBtnClick'");
    fragment1Btn8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_9, "method 'onBtnClick'");
    fragment1Btn9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_10, "method 'onBtnClick'");
    fragment1Btn10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_11, "method 'onBtnClick'");
    fragment1Btn11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_12, "method 'onBtnClick'");
    fragment1Btn12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_13, "method 'onBtnClick'");
    fragment1Btn13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_15, "method 'onBtnClick'");
    fragment1Btn15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_16, "method 'onBtnClick'");
    fragment1Btn16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_17, "method 'onBtnClick'");
    fragment1Btn17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_71, "method 'onBtnClick'");
    fragment1Btn71 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_19, "method 'onBtnClick'");
    fragment1Btn19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_20, "method 'onBtnClick'");
    fragment1Btn20 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_21, "method 'onBtnClick'");
    fragment1Btn21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_22, "method 'onBtnClick'");
    fragment1Btn22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_23, "method 'onBtnClick'");
    fragment1Btn23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_24, "method 'onBtnClick'");
    fragment1Btn24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_25, "method 'onBtnClick'");
    fragment1Btn25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_26, "method 'onBtnClick'");
    fragment1Btn26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_27, "method 'onBtnClick'");
    fragment1Btn27 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_28, "method 'onBtnClick'");
    fragment1Btn28 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_29, "method 'onBtnClick'");
    fragment1Btn29 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    // The three fragment1_btn_empty views are wired to the same onBtnClick as the numbered
    // buttons, so only the fragment tells them apart.
    view = Utils.findRequiredView(source, R.id.fragment1_btn_empty1, "method 'onBtnClick'");
    fragment1BtnEmpty1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_empty2, "method 'onBtnClick'");
    fragment1BtnEmpty2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment1_btn_empty3, "method 'onBtnClick'");
    fragment1BtnEmpty3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local before the field is nulled, so the rest of the method can
    // still clear its fields.
    Fragment3 target = this.target;
    // A repeated call throws IllegalStateException instead of passing silently, so callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first drops this binding's reference to the fragment before any view is touched.
    this.target = null;

    // Clears the six fields the constructor wrote. Fragment code that reads them after this point
    // gets null.
    target.fragment1_btn_n1 = null;
    target.fragment1_div2 = null;
    target.fragment1_linear2 = null;
    target.frg4_rel_root = null;
    target.fb_ad_google = null;
    target.close_ad_img = null;

    // Removing each listener drops the fragment reference the view held through the captured
    // target, and nulling the field then drops the view itself. Every field is dereferenced
    // without a null check, so this relies on the constructor having completed.
    fragment1BtnN1.setOnClickListener(null);
    fragment1BtnN1 = null;
    fragment1Btn1.setOnClickListener(null);
    fragment1Btn1 = null;
    fragment1Btn2.setOnClickListener(null);
    fragment1Btn2 = null;
    fragment1Btn72.setOnClickListener(null);
    fragment1Btn72 = null;
    fragment1Btn73.setOnClickListener(null);
    fragment1Btn73 = null;
    fragment1Btn3.setOnClickListener(null);
    fragment1Btn3 = null;
    fragment1Btn4.setOnClickListener(null);
    fragment1Btn4 = null;
    fragment1Btn5.setOnClickListener(null);
    fragment1Btn5 = null;
    fragment1Btn6.setOnClickListener(null);
    fragment1Btn6 = null;
    fragment1Btn7.setOnClickListener(null);
    fragment1Btn7 = null;
    fragment1Btn8.setOnClickListener(null);
    fragment1Btn8 = null;
    fragment1Btn9.setOnClickListener(null);
    fragment1Btn9 = null;
    fragment1Btn10.setOnClickListener(null);
    fragment1Btn10 = null;
    fragment1Btn11.setOnClickListener(null);
    fragment1Btn11 = null;
    fragment1Btn12.setOnClickListener(null);
    fragment1Btn12 = null;
    fragment1Btn13.setOnClickListener(null);
    fragment1Btn13 = null;
    fragment1Btn15.setOnClickListener(null);
    fragment1Btn15 = null;
    fragment1Btn16.setOnClickListener(null);
    fragment1Btn16 = null;
    fragment1Btn17.setOnClickListener(null);
    fragment1Btn17 = null;
    fragment1Btn71.setOnClickListener(null);
    fragment1Btn71 = null;
    fragment1Btn19.setOnClickListener(null);
    fragment1Btn19 = null;
    fragment1Btn20.setOnClickListener(null);
    fragment1Btn20 = null;
    fragment1Btn21.setOnClickListener(null);
    fragment1Btn21 = null;
    fragment1Btn22.setOnClickListener(null);
    fragment1Btn22 = null;
    fragment1Btn23.setOnClickListener(null);
    fragment1Btn23 = null;
    fragment1Btn24.setOnClickListener(null);
    fragment1Btn24 = null;
    fragment1Btn25.setOnClickListener(null);
    fragment1Btn25 = null;
    fragment1Btn26.setOnClickListener(null);
    fragment1Btn26 = null;
    fragment1Btn27.setOnClickListener(null);
    fragment1Btn27 = null;
    fragment1Btn28.setOnClickListener(null);
    fragment1Btn28 = null;
    fragment1Btn29.setOnClickListener(null);
    fragment1Btn29 = null;
    fragment1BtnEmpty1.setOnClickListener(null);
    fragment1BtnEmpty1 = null;
    fragment1BtnEmpty2.setOnClickListener(null);
    fragment1BtnEmpty2 = null;
    // This is the last of the 34 pairs. A view added to the constructor needs a matching pair
    // here, or its listener keeps the fragment reachable.
    fragment1BtnEmpty3.setOnClickListener(null);
    fragment1BtnEmpty3 = null;
  }
}
