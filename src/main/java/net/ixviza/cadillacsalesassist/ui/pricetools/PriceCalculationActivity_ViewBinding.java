/*
 * Connects PriceCalculationActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. It then attaches debounced click listeners that
 * forward to the activity's handler methods. Each clickable view is also kept in a field of this
 * object so unbind can detach its listener later. Build this only after the layout exists. Unbind
 * may run once; it clears both the activity fields and the listeners.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

/**
 * As an Unbinder, the owner can release every binding made here with one call when the screen is
 * torn down.
 */
public class PriceCalculationActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null value marks the binding as released, and unbind checks for
     * that.
     */
    private PriceCalculationActivity target;

    /**
     * Each of these holds a clickable view only so unbind can remove its listener; the handlers
     * themselves live on the target.
     */
    private View viewCheckPrice;
    private View viewToPayPlan;
    private View viewEditTextCarPrice;
    private View viewCalculate;
    private View viewAddCountItem;
    private View viewCarStyleItem;
    private View viewCarTypeItem;

    @UiThread
    public PriceCalculationActivity_ViewBinding(PriceCalculationActivity target) {
        // Uses the window's decor view as the search root, so the whole activity hierarchy is
        // searched. Call this only after setContentView, or every required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PriceCalculationActivity_ViewBinding(final PriceCalculationActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException, naming the quoted field or method, if
        // the id is absent from source. The typed form also throws if the view has a different
        // class. A layout change therefore fails at binding time, not later as a
        // NullPointerException.
        target.mLinearLayoutCount = Utils.findRequiredViewAsType(source, R.id.ll_count_item_list, "field 'mLinearLayoutCount'", LinearLayout.class);
        target.mImageViewEditPrice = Utils.findRequiredViewAsType(source, R.id.imageView_edit_price, "field 'mImageViewEditPrice'", ImageView.class);
        target.mEditTextCarPrice = Utils.findRequiredViewAsType(source, R.id.editText_car_price, "field 'mEditTextCarPrice'", EditText.class);
        // This view is both a field and a click target. It is found once as a plain View, cast for
        // the field, and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.imageView_check_price, "field 'mImageViewCheckPrice' and method 'checkTotalPrice'");
        target.mImageViewCheckPrice = Utils.castView(view, R.id.imageView_check_price, "field 'mImageViewCheckPrice'", ImageView.class);
        viewCheckPrice = view;
        // A debounced listener drops a click that arrives while another debounced click is still
        // being handled, so a fast double tap runs checkTotalPrice once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkTotalPrice();
            }
        });
        target.mTextViewCarType = Utils.findRequiredViewAsType(source, R.id.textView_car_type, "field 'mTextViewCarType'", TextView.class);
        target.mTextViewCarStyle = Utils.findRequiredViewAsType(source, R.id.textView_car_style, "field 'mTextViewCarStyle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mTextViewPriceTotal = Utils.findRequiredViewAsType(source, R.id.textView_price_total, "field 'mTextViewPriceTotal'", TextView.class);
        target.mTextViewLoan = Utils.findRequiredViewAsType(source, R.id.textView_loan, "field 'mTextViewLoan'", TextView.class);
        target.mTextViewMonthPay = Utils.findRequiredViewAsType(source, R.id.textView_monthPay, "field 'mTextViewMonthPay'", TextView.class);
        target.mTextViewFinalPay = Utils.findRequiredViewAsType(source, R.id.textView_finalPay, "field 'mTextViewFinalPay'", TextView.class);
        target.mTextViewStartPay = Utils.findRequiredViewAsType(source, R.id.textView_startPay, "field 'mTextViewStartPay'", TextView.class);
        target.mClLoanPlan = Utils.findRequiredViewAsType(source, R.id.cl_loan_plan, "field 'mClLoanPlan'", ConstraintLayout.class);
        // Fields take the activity's names, not the ids: linearLayout is bound to testLayout.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.testLayout, "field 'linearLayout'", LinearLayout.class);
        // The remaining clickable views have no activity field and are reachable only through this
        // object's fields.
        view = Utils.findRequiredView(source, R.id.cl_to_pay_plan, "method 'toPayPlan'");
        viewToPayPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPayPlan();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_editText_car_price, "method 'editTextPriceClick'");
        viewEditTextCarPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editTextPriceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_calculate, "method 'calculatePrice'");
        viewCalculate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.calculatePrice();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_add_count_item, "method 'addCountItem'");
        viewAddCountItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCountItem();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_car_style_item, "method 'getCarStylePicker'");
        viewCarStyleItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCarStylePicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_car_type_item, "method 'getCarTypePicker'");
        viewCarTypeItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCarTypePicker();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled so the activity's fields can still be
        // cleared below.
        PriceCalculationActivity target = this.target;
        // A second unbind fails fast instead of touching an already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayoutCount = null;
        target.mImageViewEditPrice = null;
        target.mEditTextCarPrice = null;
        target.mImageViewCheckPrice = null;
        target.mTextViewCarType = null;
        target.mTextViewCarStyle = null;
        target.mToolBar = null;
        target.mTextViewPriceTotal = null;
        target.mTextViewLoan = null;
        target.mTextViewMonthPay = null;
        target.mTextViewFinalPay = null;
        target.mTextViewStartPay = null;
        target.mClLoanPlan = null;
        target.linearLayout = null;

        // Each anonymous listener holds the activity. Leaving a listener attached keeps the
        // activity reachable from its views and lets clicks still reach its handlers.
        viewCheckPrice.setOnClickListener(null);
        viewCheckPrice = null;
        viewToPayPlan.setOnClickListener(null);
        viewToPayPlan = null;
        viewEditTextCarPrice.setOnClickListener(null);
        viewEditTextCarPrice = null;
        viewCalculate.setOnClickListener(null);
        viewCalculate = null;
        viewAddCountItem.setOnClickListener(null);
        viewAddCountItem = null;
        viewCarStyleItem.setOnClickListener(null);
        viewCarStyleItem = null;
        viewCarTypeItem.setOnClickListener(null);
        viewCarTypeItem = null;
    }
}
