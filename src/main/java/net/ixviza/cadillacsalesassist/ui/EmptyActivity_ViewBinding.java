/*
 * ButterKnife binding that assigns the toolbar to EmptyActivity.mToolbar. The view is looked up in
 * the given view, or in the window's decor view by default, and unbind clears the field again.
 */
package net.ixviza.cadillacsalesassist.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class EmptyActivity_ViewBinding implements Unbinder {
    private EmptyActivity target;

    @UiThread
    public EmptyActivity_ViewBinding(EmptyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmptyActivity_ViewBinding(EmptyActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyActivity target = this.target;
        // unbind may run once; a second call throws because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
