/*
 * Wires the keyboard composition screen's views and click handlers into a KeyboardActivity and
 * releases them again. The constructor looks up the stave, the panel, two recycler lists and eight
 * keyboard buttons under a root view. It stores views the activity needs in its fields and
 * attaches debounced click listeners that forward to onBtnClick2, onBtnClick1 or onSaveClick. The
 * unbind method undoes this once, clearing the activity's fields and detaching every listener. It
 * must be called at most once after construction.
 */
package cn.welnonex.composition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import ro.belnebex.music_score.FM_Score;

/**
 * 键盘作曲界面绑定
 *
 */
public class KeyboardActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; it is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private KeyboardActivity target;

    /**
     * Each button view is kept here only so unbind can remove its click listener, including the
     * buttons that have no field on the activity.
     */
    private View raiseView;
    private View flatView;
    private View downView;
    private View chordView;
    private View restView;
    private View moveUpView;
    private View moveDownView;
    private View deleteView;
    private View nextView;
    private View speedView;
    private View playView;
    private View saveView;

    @UiThread
    public KeyboardActivity_ViewBinding(KeyboardActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KeyboardActivity_ViewBinding(final KeyboardActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
        // type, so a layout change that drops one of these ids fails here at bind time rather than
        // later with a null.
        target.rp_keyboard_stave = Utils.findRequiredViewAsType(source, R.id.rp_keyboard_stave, "field 'rp_keyboard_stave'", FM_Score.class);
        target.rp_keyboard_panel = Utils.findRequiredViewAsType(source, R.id.rp_keyboard_panel, "field 'rp_keyboard_panel'", LinearLayout.class);
        target.rp_recycler_notes = Utils.findRequiredViewAsType(source, R.id.rp_recycler_notes, "field 'rp_recycler_notes'", RecyclerView.class);
        target.rp_recycler_interval = Utils.findRequiredViewAsType(source, R.id.rp_recycler_interval, "field 'rp_recycler_interval'", RecyclerView.class);
        // Lookup and cast are separate steps because this view is both stored on the activity and
        // given a listener; the description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.rp_keyboard_raise, "field 'rp_keyboard_raise' and method 'onBtnClick2'");
        target.rp_keyboard_raise = Utils.castView(view, R.id.rp_keyboard_raise, "field 'rp_keyboard_raise'", RelativeLayout.class);
        raiseView = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has
        // been handled and re-enabled on the main thread, so a fast double tap triggers
        // onBtnClick2 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rp_keyboard_flat, "field 'rp_keyboard_flat' and method 'onBtnClick2'");
        target.rp_keyboard_flat = Utils.castView(view, R.id.rp_keyboard_flat, "field 'rp_keyboard_flat'", RelativeLayout.class);
        flatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rp_keyboard_down, "field 'rp_keyboard_down' and method 'onBtnClick2'");
        target.rp_keyboard_down = Utils.castView(view, R.id.rp_keyboard_down, "field 'rp_keyboard_down'", RelativeLayout.class);
        downView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rp_keyboard_chord, "field 'rp_keyboard_chord' and method 'onBtnClick2'");
        target.rp_keyboard_chord = Utils.castView(view, R.id.rp_keyboard_chord, "field 'rp_keyboard_chord'", RelativeLayout.class);
        chordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick2(p0);
            }
        });
        // Rest, move-up and move-down are found only to attach listeners; the activity gets no
        // field for them and tells them apart by the View passed to onBtnClick2.
        view = Utils.findRequiredView(source, R.id.rp_keyboard_rest, "method 'onBtnClick2'");
        restView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rp_keyboard_move_up, "method 'onBtnClick2'");
        moveUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rp_keyboard_move_down, "method 'onBtnClick2'");
        moveDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick2(p0);
            }
        });
        // Delete, next, speed and play share onBtnClick1, so that method must branch on the
        // clicked view's id.
        view = Utils.findRequiredView(source, R.id.rp_keyboard_delete, "method 'onBtnClick1'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rp_keyboard_next, "method 'onBtnClick1'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rp_keyboard_speed, "method 'onBtnClick1'");
        speedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rp_keyboard_play, "method 'onBtnClick1'");
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick1(p0);
            }
        });
        // Save is the only button routed to its own handler, onSaveClick.
        view = Utils.findRequiredView(source, R.id.rp_keyboard_save, "method 'onSaveClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KeyboardActivity target = this.target;
        // A second unbind finds target already null and fails fast instead of touching views that
        // were released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled so the binding no longer refers to the activity.
        this.target = null;

        target.rp_keyboard_stave = null;
        target.rp_keyboard_panel = null;
        target.rp_recycler_notes = null;
        target.rp_recycler_interval = null;
        target.rp_keyboard_raise = null;
        target.rp_keyboard_flat = null;
        target.rp_keyboard_down = null;
        target.rp_keyboard_chord = null;

        // Each anonymous listener captures target, so removing the listeners stops these views
        // from holding the activity after unbinding.
        raiseView.setOnClickListener(null);
        raiseView = null;
        flatView.setOnClickListener(null);
        flatView = null;
        downView.setOnClickListener(null);
        downView = null;
        chordView.setOnClickListener(null);
        chordView = null;
        restView.setOnClickListener(null);
        restView = null;
        moveUpView.setOnClickListener(null);
        moveUpView = null;
        moveDownView.setOnClickListener(null);
        moveDownView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        speedView.setOnClickListener(null);
        speedView = null;
        playView.setOnClickListener(null);
        playView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
