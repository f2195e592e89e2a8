/*
 * Connects VideoPlayerActivity to its layout. The one-argument constructor searches the window's
 * decor view. The two-argument constructor looks the player up by id under any root view and
 * stores it in the activity. After unbind, the binding no longer points at the activity.
 */
package cn.welnonex.exctractor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;

/**
 * Binds VideoPlayerActivity's player view. unbind nulls it and throws if called twice.
 */
public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // Fails when the id is absent or the view is not an EasyVideoPlayer; the quoted text names the
    // field in that error.
    target.avp_player = Utils.findRequiredViewAsType(source, R.id.avp_player, "field 'avp_player'", EasyVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is reset, so a second unbind meets the null check above.
    this.target = null;

    target.avp_player = null;
  }
}
