/*
 * Wires the views of an ExtractTab2 layout into the target's fields and routes the previous and
 * next buttons to its onPreNextClicked handler. The constructor looks up each id under source and
 * fails if a required view is missing or has the wrong type. unbind later nulls those fields and
 * detaches the click listeners, and it may run only once.
 */
package cn.welnonex.exctractor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class ExtractTab2_ViewBinding implements Unbinder {
  private ExtractTab2 target;

  /**
   * Kept only so unbind can remove the click listener set on it; the same view is also stored in
   * target.aapp_pre.
   */
  private View prevButton;

  private View nextButton;

  @UiThread
  public ExtractTab2_ViewBinding(final ExtractTab2 target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from source, so a layout that drops one of
    // these views fails here rather than later with a null field.
    target.mPlayMedia = Utils.findRequiredView(source, R.id.img_play_btn, "field 'mPlayMedia'");
    target.mPauseMedia = Utils.findRequiredView(source, R.id.pause, "field 'mPauseMedia'");
    target.aa_player_controller = Utils.findRequiredView(source, R.id.aa_player_controller, "field 'aa_player_controller'");
    target.mMediaSeekBar = Utils.findRequiredViewAsType(source, R.id.media_seekbar, "field 'mMediaSeekBar'", SeekBar.class);
    target.mRunTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'mRunTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    target.play_pause_layout = Utils.findRequiredViewAsType(source, R.id.play_pause_layout, "field 'play_pause_layout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.aapp_pre, "field 'aapp_pre' and method 'onPreNextClicked'");
    target.aapp_pre = Utils.castView(view, R.id.aapp_pre, "field 'aapp_pre'", ImageView.class);
    prevButton = view;
    // The debouncing listener drops rapid repeat taps, so a fast double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same handler with the tapped view, so the handler has to tell them
        // apart by that view.
        target.onPreNextClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aapp_next, "field 'aapp_next' and method 'onPreNextClicked'");
    target.aapp_next = Utils.castView(view, R.id.aapp_next, "field 'aapp_next'", ImageView.class);
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreNextClicked(v);
      }
    });
    // The field aet_recycler is bound to the aet2_recycler id; the field name and the id differ.
    target.aet_recycler = Utils.findRequiredViewAsType(source, R.id.aet2_recycler, "field 'aet_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractTab2 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayMedia = null;
    target.mPauseMedia = null;
    target.aa_player_controller = null;
    target.mMediaSeekBar = null;
    target.mRunTime = null;
    target.mTotalTime = null;
    target.play_pause_layout = null;
    target.aapp_pre = null;
    target.aapp_next = null;
    target.aet_recycler = null;

    // Detaching the listeners drops their reference to target, so these views no longer call into
    // it after unbind.
    prevButton.setOnClickListener(null);
    prevButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
