/*
 * Connects ExtractTab1's recycler and loading text to views found by id in the inflated layout,
 * and throws if a view is missing or has the wrong type. ButterKnife.bind in ExtractTab1 reaches
 * this constructor.
 */
package cn.welnonex.exctractor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhiyin.R;

public class ExtractTab1_ViewBinding implements Unbinder {
    private ExtractTab1 target;

    @UiThread
    public ExtractTab1_ViewBinding(ExtractTab1 target, View source) {
        this.target = target;

        target.aet_recycler = Utils.findRequiredViewAsType(source, R.id.aet_recycler, "field 'aet_recycler'", RecyclerView.class);
        target.aet_fab_loading = Utils.findRequiredViewAsType(source, R.id.aet_fab_loading, "field 'aet_fab_loading'", TextView.class);
    }

    /**
     * Clears the target's view fields; a second call throws because the target was already set to
     * null.
     */
    @CallSuper
    @Override
    public void unbind() {
        ExtractTab1 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.aet_recycler = null;
        target.aet_fab_loading = null;
    }
}
