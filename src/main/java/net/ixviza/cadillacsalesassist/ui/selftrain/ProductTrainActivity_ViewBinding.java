/*
 * Looks up a ProductTrainActivity's toolbar and spinner by id and stores them in the activity's
 * fields when constructed. unbind() clears those fields once, and any later call throws.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class ProductTrainActivity_ViewBinding implements Unbinder {
    private ProductTrainActivity target;

    @UiThread
    public ProductTrainActivity_ViewBinding(ProductTrainActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set. Otherwise the required lookups below throw because the views are missing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductTrainActivity_ViewBinding(ProductTrainActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_product_train, "field 'toolbar'", Toolbar.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_product_train, "field 'mSpinner'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductTrainActivity target = this.target;
        // target doubles as the bound flag: null means unbind() already ran, so a second call
        // fails loudly here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mSpinner = null;
    }
}
