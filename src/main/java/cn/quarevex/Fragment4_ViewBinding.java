/*
 * Binds a Fragment4 to its layout root. It writes six views into the fragment's fields and
 * attaches a debouncing listener to seven views that all call handleButtonClick, storing those
 * seven for later removal. unbind clears the fields and detaches the listeners once; a second call
 * throws.
 */
package cn.quarevex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.google.android.gms.ads.AdView;

public class Fragment4_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private Fragment4 target;

  /**
   * The one view that is both a fragment field and a click target; it is found once and cast to
   * RelativeLayout.
   */
  private View frg3Share;

  private View frg3ScoreRecord;

  private View frg3CheckUpdate;

  private View frg3Suggestion;

  private View frg3AboutMe;

  private View frg3VersionNumber;

  private View frg3Privacy;

  @UiThread
  public Fragment4_ViewBinding(final Fragment4 target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong widget type throws here with the quoted description, so a layout
    // change to any of these ids must keep the declared type.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.frg3_share, "field 'frg3_share' and method 'handleButtonClick'");
    target.frg3_share = Utils.castView(view, R.id.frg3_share, "field 'frg3_share'", RelativeLayout.class);
    frg3Share = view;
    // The listener captures target and forwards the clicked view, and handleButtonClick picks its
    // action from that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleButtonClick(clicked);
      }
    });
    target.frg3_share_id = Utils.findRequiredView(source, R.id.frg3_share_id, "field 'frg3_share_id'");
    target.frg4_rel_root = Utils.findRequiredViewAsType(source, R.id.frg4_rel_root, "field 'frg4_rel_root'", RelativeLayout.class);
    target.fb_ad_google = Utils.findRequiredViewAsType(source, R.id.fb_ad_google, "field 'fb_ad_google'", AdView.class);
    target.close_ad_img = Utils.findRequiredViewAsType(source, R.id.close_ad_img, "field 'close_ad_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frg3_score_record, "method 'handleButtonClick'");
    frg3ScoreRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frg3_check_update, "method 'handleButtonClick'");
    frg3CheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frg3_suggestion, "method 'handleButtonClick'");
    frg3Suggestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frg3_about_me, "method 'handleButtonClick'");
    frg3AboutMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleButtonClick(clicked);
      }
    });
    // This view gets a listener even though handleButtonClick has no case for it, so its clicks
    // end in the default branch.
    view = Utils.findRequiredView(source, R.id.frg3_version_number, "method 'handleButtonClick'");
    frg3VersionNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frg3_privacy, "method 'handleButtonClick'");
    frg3Privacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleButtonClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after the target field is nulled, and that null
    // makes a repeated call throw.
    Fragment4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, Fragment4 methods that read these views, such as onEChuanInit, would find null
    // and must not run.
    target.adContainer = null;
    target.frg3_share = null;
    target.frg3_share_id = null;
    target.frg4_rel_root = null;
    target.fb_ad_google = null;
    target.close_ad_img = null;

    // Removing each listener breaks the view-to-fragment reference. All seven fields are
    // dereferenced without null checks, which relies on the constructor having finished.
    frg3Share.setOnClickListener(null);
    frg3Share = null;
    frg3ScoreRecord.setOnClickListener(null);
    frg3ScoreRecord = null;
    frg3CheckUpdate.setOnClickListener(null);
    frg3CheckUpdate = null;
    frg3Suggestion.setOnClickListener(null);
    frg3Suggestion = null;
    frg3AboutMe.setOnClickListener(null);
    frg3AboutMe = null;
    frg3VersionNumber.setOnClickListener(null);
    frg3VersionNumber = null;
    frg3Privacy.setOnClickListener(null);
    frg3Privacy = null;
  }
}
