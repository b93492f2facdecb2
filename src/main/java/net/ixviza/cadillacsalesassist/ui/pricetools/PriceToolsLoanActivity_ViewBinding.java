/*
 * Binds the loan-plan screen of PriceToolsLoanActivity. The two-argument constructor resolves
 * every required view by id into the activity's fields: text views, edit texts, a scroll view and
 * two BubbleSeekBar sliders. It also attaches debounced click listeners on twelve views, each
 * forwarding to one activity method. Four clickable views are also activity fields; the other
 * eight exist only as listener holders here. Construct this after the layout is set. Unbind may
 * run once; it clears the fields, then detaches every listener.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.repo.BubbleSeekBar;

import net.ixviza.cadillacsalesassist.R;

/**
 * 收支平衡 自动分期
 */
public class PriceToolsLoanActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Null means the bindings were already released, and a second unbind checks
     * this to throw.
     */
    private PriceToolsLoanActivity target;

    /**
     * One field per clickable view. These are the only references unbind has for detaching
     * listeners, since eight of these views have no field on the activity.
     */
    private View viewButtonSave;
    private View viewSelectType;
    private View viewSelectModel;
    private View viewButtonEditPrice;
    private View viewClSelectModel;
    private View viewClSelectType;
    private View viewClPriceTotal;
    private View viewClSelectLoanProduct;
    private View viewClSelectCompany;
    private View viewClRate;
    private View viewSelectLoanProduct;
    private View viewSelectCompany;

    @UiThread
    public PriceToolsLoanActivity_ViewBinding(PriceToolsLoanActivity target) {
        // The decor view as root means the whole window is searched, so setContentView must have
        // run first or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PriceToolsLoanActivity_ViewBinding(final PriceToolsLoanActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing.
        // The typed lookup also throws if the view has another class.
        target.mTextViewCarType = Utils.findRequiredViewAsType(source, R.id.textView_car_type, "field 'mTextViewCarType'", TextView.class);
        // Field and id names differ here: mTextViewCarStyle is bound to textView_car_model. Search
        // by both when changing the layout or the activity.
        target.mTextViewCarStyle = Utils.findRequiredViewAsType(source, R.id.textView_car_model, "field 'mTextViewCarStyle'", TextView.class);
        target.mTextViewLoanProduct = Utils.findRequiredViewAsType(source, R.id.textView_loan_product, "field 'mTextViewLoanProduct'", TextView.class);
        target.mTextViewLoanCompany = Utils.findRequiredViewAsType(source, R.id.textView_loan_company, "field 'mTextViewLoanCompany'", TextView.class);
        target.mEditTextFirstPrice = Utils.findRequiredViewAsType(source, R.id.editText_first_price, "field 'mEditTextFirstPrice'", EditText.class);
        // The layout must declare a BubbleSeekBar at these ids; any other view class at the same
        // id makes the typed lookup throw.
        target.mBubbleSeekBarDownPaymentRate = Utils.findRequiredViewAsType(source, R.id.bubbleSeekBar_downPaymentRate, "field 'mBubbleSeekBarDownPaymentRate'", BubbleSeekBar.class);
        target.mBubbleSeekBarLimit = Utils.findRequiredViewAsType(source, R.id.bubbleSeekBar_time_limit, "field 'mBubbleSeekBarLimit'", BubbleSeekBar.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
        target.mEditTextPriceTotal = Utils.findRequiredViewAsType(source, R.id.editText_price_total, "field 'mEditTextPriceTotal'", EditText.class);
        // Looked up once as a View so one instance fills mButtonSave and receives the listener.
        // The description names both uses, so a missing id reports the field and the method
        // together.
        view = Utils.findRequiredView(source, R.id.button_save, "field 'mButtonSave' and method 'postSavePlan'");
        target.mButtonSave = Utils.castView(view, R.id.button_save, "field 'mButtonSave'", Button.class);
        viewButtonSave = view;
        // The debounced listener drops a second tap that arrives while the first is being handled,
        // so a double tap calls postSavePlan once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.postSavePlan();
            }
        });
        target.mTextViewStartPay = Utils.findRequiredViewAsType(source, R.id.textView_startPay, "field 'mTextViewStartPay'", TextView.class);
        target.mTextViewLoanPrice = Utils.findRequiredViewAsType(source, R.id.textView_loanPrice, "field 'mTextViewLoanPrice'", TextView.class);
        target.mTextViewService = Utils.findRequiredViewAsType(source, R.id.textView_serviceRate, "field 'mTextViewService'", TextView.class);
        target.mTextViewServiceIn = Utils.findRequiredViewAsType(source, R.id.textView_serviceIn, "field 'mTextViewServiceIn'", TextView.class);
        target.mTextViewMonthPay = Utils.findRequiredViewAsType(source, R.id.textView_monthPay, "field 'mTextViewMonthPay'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.mEditTextRate = Utils.findRequiredViewAsType(source, R.id.editText_rate, "field 'mEditTextRate'", EditText.class);
        target.mTextViewRateTitle = Utils.findRequiredViewAsType(source, R.id.tv_rate_title, "field 'mTextViewRateTitle'", TextView.class);
        // Car type and car model each have two click targets. The image here calls
        // getCarTypePicker, while the cl_ container bound further down calls
        // getCarTypePickerClick. Changing one handler does not change what the other target does.
        view = Utils.findRequiredView(source, R.id.imageView_select_type, "field 'mImageSelectType' and method 'getCarTypePicker'");
        target.mImageSelectType = Utils.castView(view, R.id.imageView_select_type, "field 'mImageSelectType'", ImageView.class);
        viewSelectType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCarTypePicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_select_model, "field 'mImageSelectModel' and method 'getCarStylePicker'");
        target.mImageSelectModel = Utils.castView(view, R.id.imageView_select_model, "field 'mImageSelectModel'", ImageView.class);
        viewSelectModel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCarStylePicker();
            }
        });
        // The edit-price button is both a field and the trigger for savePrice, so it follows the
        // same find, cast and attach pattern as the save button.
        view = Utils.findRequiredView(source, R.id.button_edit_price, "field 'mButtonEditPrice' and method 'savePrice'");
        target.mButtonEditPrice = Utils.castView(view, R.id.button_edit_price, "field 'mButtonEditPrice'", Button.class);
        viewButtonEditPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.savePrice();
            }
        });
        // From here on the clickable views have no activity field. Their only reference is the
        // matching field of this object, set before the listener.
        view = Utils.findRequiredView(source, R.id.cl_imageView_select_model, "method 'getCarStylePickerclick'");
        viewClSelectModel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCarStylePickerclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_imageView_select_type, "method 'getCarTypePickerClick'");
        viewClSelectType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCarTypePickerClick();
            }
        });
        // Clicking the container around the total-price edit text calls totalEditClick.
        view = Utils.findRequiredView(source, R.id.cl_editText_price_total, "method 'totalEditClick'");
        viewClPriceTotal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.totalEditClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_imageView_select_loan_product, "method 'getLoanProductClick'");
        viewClSelectLoanProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getLoanProductClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_imageView_select_company, "method 'getLoanCompanyClick'");
        viewClSelectCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getLoanCompanyClick();
            }
        });
        // Clicking the container around the rate edit text calls editRateClick.
        view = Utils.findRequiredView(source, R.id.cl_editText_rate, "method 'editRateClick'");
        viewClRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editRateClick();
            }
        });
        // Loan product and loan company also have two targets each. The images call getLoanProduct
        // and getLoanCompany, while their containers above call the ...Click variants.
        view = Utils.findRequiredView(source, R.id.imageView_select_loan_product, "method 'getLoanProduct'");
        viewSelectLoanProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getLoanProduct();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_select_company, "method 'getLoanCompany'");
        viewSelectCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getLoanCompany();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the activity's fields be cleared after this.target is nulled.
        PriceToolsLoanActivity target = this.target;
        // Calling unbind twice throws instead of clearing an already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here. A view binding added there needs
        // a matching line here, or the activity keeps that view after unbind.
        target.mTextViewCarType = null;
        target.mTextViewCarStyle = null;
        target.mTextViewLoanProduct = null;
        target.mTextViewLoanCompany = null;
        target.mEditTextFirstPrice = null;
        target.mBubbleSeekBarDownPaymentRate = null;
        target.mBubbleSeekBarLimit = null;
        target.mToolBar = null;
        target.mEditTextPriceTotal = null;
        target.mButtonSave = null;
        target.mTextViewStartPay = null;
        target.mTextViewLoanPrice = null;
        target.mTextViewService = null;
        target.mTextViewServiceIn = null;
        target.mTextViewMonthPay = null;
        target.mScrollView = null;
        target.mEditTextRate = null;
        target.mTextViewRateTitle = null;
        target.mImageSelectType = null;
        target.mImageSelectModel = null;
        target.mButtonEditPrice = null;

        // Each listener captures the activity, so it is removed before its view reference is
        // dropped. Otherwise the view would keep the activity alive and still forward clicks.
        viewButtonSave.setOnClickListener(null);
        viewButtonSave = null;
        viewSelectType.setOnClickListener(null);
        viewSelectType = null;
        viewSelectModel.setOnClickListener(null);
        viewSelectModel = null;
        viewButtonEditPrice.setOnClickListener(null);
        viewButtonEditPrice = null;
        viewClSelectModel.setOnClickListener(null);
        viewClSelectModel = null;
        viewClSelectType.setOnClickListener(null);
        viewClSelectType = null;
        viewClPriceTotal.setOnClickListener(null);
        viewClPriceTotal = null;
        viewClSelectLoanProduct.setOnClickListener(null);
        viewClSelectLoanProduct = null;
        viewClSelectCompany.setOnClickListener(null);
        viewClSelectCompany = null;
        viewClRate.setOnClickListener(null);
        viewClRate = null;
        viewSelectLoanProduct.setOnClickListener(null);
        viewSelectLoanProduct = null;
        viewSelectCompany.setOnClickListener(null);
        viewSelectCompany = null;
    }
}
