/*
 * Connects AudiosActivity to its layout. The constructor looks up each annotated view by id,
 * assigns it to the matching activity field, and attaches debounced click listeners on the
 * previous and next buttons that call onPreNextClicked. unbind clears those fields, detaches both
 * listeners and drops the target, so it can run only once per binding.
 */
package cn.welnonex.audiorecord.audioplayer;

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

public class AudiosActivity_ViewBinding implements Unbinder {
    private AudiosActivity target;

    /**
     * The two clickable views are kept here so that unbind can detach their listeners after the
     * activity's own fields are nulled.
     */
    private View viewPre;
    private View viewNext;

    @UiThread
    public AudiosActivity_ViewBinding(AudiosActivity target) {
        // With no explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudiosActivity_ViewBinding(final AudiosActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so a layout change that drops a view fails at bind time rather than later.
        target.mPlayMedia = Utils.findRequiredView(source, R.id.img_play_btn, "field 'mPlayMedia'");
        target.mPauseMedia = Utils.findRequiredView(source, R.id.pause, "field 'mPauseMedia'");
        target.aa_player_controller = Utils.findRequiredView(source, R.id.aa_player_controller, "field 'aa_player_controller'");
        target.mMediaSeekBar = Utils.findRequiredViewAsType(source, R.id.media_seekbar, "field 'mMediaSeekBar'", SeekBar.class);
        target.mRunTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'mRunTime'", TextView.class);
        target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
        target.play_pause_layout = Utils.findRequiredViewAsType(source, R.id.play_pause_layout, "field 'play_pause_layout'", FrameLayout.class);
        target.aa_recycler_view = Utils.findRequiredViewAsType(source, R.id.aa_recycler_view, "field 'aa_recycler_view'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.aapp_pre, "field 'aapp_pre' and method 'onPreNextClicked'");
        target.aapp_pre = Utils.castView(view, R.id.aapp_pre, "field 'aapp_pre'", ImageView.class);
        viewPre = view;
        // DebouncingOnClickListener suppresses rapid repeated taps before forwarding to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreNextClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aapp_next, "field 'aapp_next' and method 'onPreNextClicked'");
        target.aapp_next = Utils.castView(view, R.id.aapp_next, "field 'aapp_next'", ImageView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreNextClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudiosActivity target = this.target;
        // A second call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayMedia = null;
        target.mPauseMedia = null;
        target.aa_player_controller = null;
        target.mMediaSeekBar = null;
        target.mRunTime = null;
        target.mTotalTime = null;
        target.play_pause_layout = null;
        target.aa_recycler_view = null;
        target.aapp_pre = null;
        target.aapp_next = null;

        // Detaching the listeners stops the anonymous classes, which capture target, from keeping
        // the activity reachable through the views.
        viewPre.setOnClickListener(null);
        viewPre = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
