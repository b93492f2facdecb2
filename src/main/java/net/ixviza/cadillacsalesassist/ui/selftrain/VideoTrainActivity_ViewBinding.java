/*
 * Assigns the toolbar and recycler view of a VideoTrainActivity from its layout by id. The first
 * unbind() clears both fields and drops the reference to the activity, and a repeat unbind()
 * throws IllegalStateException.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class VideoTrainActivity_ViewBinding implements Unbinder {
    private VideoTrainActivity target;

    @UiThread
    public VideoTrainActivity_ViewBinding(VideoTrainActivity target) {
        // Uses the window's decor view as the search root, so setContentView must run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoTrainActivity_ViewBinding(VideoTrainActivity target, View source) {
        this.target = target;

        target.toolbarTrainVedio = Utils.findRequiredViewAsType(source, R.id.toolbar_train_vedio, "field 'toolbarTrainVedio'", Toolbar.class);
        // Throws if either view is absent or has a different type, so both ids must exist in the
        // bound layout.
        target.rvTrainVedio = Utils.findRequiredViewAsType(source, R.id.rv_train_vedio, "field 'rvTrainVedio'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoTrainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTrainVedio = null;
        target.rvTrainVedio = null;
    }
}
