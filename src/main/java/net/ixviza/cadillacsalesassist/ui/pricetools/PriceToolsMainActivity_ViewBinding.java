/*
 * Binds PriceToolsMainActivity. It finds the toolbar and five menu containers, stores the toolbar
 * in the activity, and attaches debounced click listeners that call the matching navigation
 * methods. The containers are kept only here so unbind can detach their listeners after clearing
 * the toolbar field. Unbind may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PriceToolsMainActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind checks this and throws.
     */
    private PriceToolsMainActivity target;

    private View viewNew3x3Plan;
    private View viewNew3x3EasyGo;
    private View viewPriceCalculation;
    private View viewPayPlan;
    private View viewLocalFinancialPlan;

    @UiThread
    public PriceToolsMainActivity_ViewBinding(PriceToolsMainActivity target) {
        // Searches the whole window from its decor view, so construct this only after
        // setContentView; otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PriceToolsMainActivity_ViewBinding(final PriceToolsMainActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming mToolBar if R.id.toolbar is missing or is not a
        // Toolbar.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.cl_new_3x3_plan, "method 'toNew3x3Plan'");
        viewNew3x3Plan = view;
        // A debounced listener ignores a click that arrives while another is still being handled,
        // so a double tap does not start the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNew3x3Plan();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_new_3x3_easygo, "method 'toNew3x3EasyGoPlan'");
        viewNew3x3EasyGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNew3x3EasyGoPlan();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_price_calculation, "method 'toPriceCalculation'");
        viewPriceCalculation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPriceCalculation();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_pay_plan, "method 'toPayPlan'");
        viewPayPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPayPlan();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_local_financial_plan, "method 'toLocalFinancialPlan'");
        viewLocalFinancialPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLocalFinancialPlan();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PriceToolsMainActivity target = this.target;
        // Fails fast on a repeated unbind instead of touching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;

        // Every listener holds the activity, so each is removed before its view reference is
        // dropped; otherwise the views keep the activity reachable and clickable.
        viewNew3x3Plan.setOnClickListener(null);
        viewNew3x3Plan = null;
        viewNew3x3EasyGo.setOnClickListener(null);
        viewNew3x3EasyGo = null;
        viewPriceCalculation.setOnClickListener(null);
        viewPriceCalculation = null;
        viewPayPlan.setOnClickListener(null);
        viewPayPlan = null;
        viewLocalFinancialPlan.setOnClickListener(null);
        viewLocalFinancialPlan = null;
    }
}
