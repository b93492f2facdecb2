/*
 * Connects MyCustomerActivity's toolbar field and three button handlers to the inflated views.
 * Each button gets a debounced listener that calls its own no-argument method, so no view id is
 * passed along. unbind clears the toolbar, detaches every listener and may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class MyCustomerActivity_ViewBinding implements Unbinder {
    private MyCustomerActivity target;

    /**
     * Kept only for unbind, because none of these buttons is a field on the activity.
     */
    private View btnAddressBookView;
    private View btnExportView;
    private View ibMyCustomerAddView;

    @UiThread
    public MyCustomerActivity_ViewBinding(MyCustomerActivity target) {
        // The decor view is the lookup root, so the activity's content must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCustomerActivity_ViewBinding(final MyCustomerActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
        // findRequiredView fails if the id is absent from the layout; the message names the method
        // that depends on it.
        view = Utils.findRequiredView(source, R.id.btn_address_book, "method 'gotoAddressBook'");
        btnAddressBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoAddressBook();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_export, "method 'showExportTips'");
        btnExportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showExportTips();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_my_customer_add, "method 'onAddClick'");
        ibMyCustomerAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCustomerActivity target = this.target;
        // target also serves as the bound flag: it is null after the first unbind, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;

        btnAddressBookView.setOnClickListener(null);
        btnAddressBookView = null;
        btnExportView.setOnClickListener(null);
        btnExportView = null;
        ibMyCustomerAddView.setOnClickListener(null);
        ibMyCustomerAddView = null;
    }
}
