/*
 * Wires the three view fields of MusicsActivity to views found by id under the given root, which
 * defaults to the window's decor view, and connects the add button to showInputDialog. unbind
 * clears those fields and the button's click listener, and it can run only once per instance.
 */
package cn.welnonex.musics;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhiyin.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MusicsActivity_ViewBinding implements Unbinder {
    private MusicsActivity target;

    private View fabAddView;

    @UiThread
    public MusicsActivity_ViewBinding(MusicsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicsActivity_ViewBinding(final MusicsActivity target, View source) {
        this.target = target;

        View view;
        target.am_recycler_view = Utils.findRequiredViewAsType(source, R.id.am_recycler_view, "field 'am_recycler_view'", RecyclerView.class);
        // The add button view is kept so that unbind can remove its listener; the debouncing
        // listener drops taps that come too close together.
        view = Utils.findRequiredView(source, R.id.am_fab_add, "field 'am_fab_add' and method 'showInputDialog'");
        target.am_fab_add = Utils.castView(view, R.id.am_fab_add, "field 'am_fab_add'", FloatingActionButton.class);
        fabAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showInputDialog();
            }
        });
        target.am_fab_alert = Utils.findRequiredViewAsType(source, R.id.am_fab_alert, "field 'am_fab_alert'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MusicsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.am_recycler_view = null;
        target.am_fab_add = null;
        target.am_fab_alert = null;
        fabAddView.setOnClickListener(null);
        fabAddView = null;
    }
}
