/*
 * Binds MyCustomerOfLevelActivity's toolbar and level selector, each required by id and type, with
 * no click handlers. unbind nulls both fields and throws if it has already run.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.SimpleSelectBoxHorizontal;

public class MyCustomerOfLevelActivity_ViewBinding implements Unbinder {
    private MyCustomerOfLevelActivity target;

    @UiThread
    public MyCustomerOfLevelActivity_ViewBinding(MyCustomerOfLevelActivity target) {
        // Searches the window's decor view, so setContentView must have run before this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCustomerOfLevelActivity_ViewBinding(MyCustomerOfLevelActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
        target.mSelectBox = Utils.findRequiredViewAsType(source, R.id.ssbh_remind_customer_level, "field 'mSelectBox'", SimpleSelectBoxHorizontal.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCustomerOfLevelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind fail at the check above.
        this.target = null;

        target.mToolbar = null;
        target.mSelectBox = null;
    }
}
