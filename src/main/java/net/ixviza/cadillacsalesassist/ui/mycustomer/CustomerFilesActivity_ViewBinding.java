/*
 * Looks up the widgets of the customer file screen in a root view, stores each one in the matching
 * field of the CustomerFilesActivity, and wires four clickable views to its methods through
 * debouncing click listeners. The one-argument constructor uses the window's decor view as the
 * root, so the activity's content view must be set first. Every lookup is required, so a view that
 * is missing or has the wrong type throws during binding instead of leaving a field null. unbind
 * reverses all of this once: it nulls the fields, detaches the four listeners and rejects a second
 * call.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.SimpleEditCard;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;
import net.ixviza.cadillacsalesassist.common.view.SimpleSelectBoxHorizontal;

public class CustomerFilesActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that is how it detects
   * a repeated call.
   */
  private CustomerFilesActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view. The other three view
   * fields serve the same purpose.
   */
  private View view7f0a0a5d;

  private View view7f0a0a57;

  private View view7f0a0a5a;

  private View view7f0a007d;

  @UiThread
  public CustomerFilesActivity_ViewBinding(CustomerFilesActivity target) {
    // Searching from the decor view means that views anywhere in the window are found, including
    // the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerFilesActivity_ViewBinding(final CustomerFilesActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener: the view is found once as
    // a plain View, cast into the field, and then given the listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvBarTitle'", TextView.class);
    target.mSiiName = Utils.findRequiredViewAsType(source, R.id.sii_customer_file_name, "field 'mSiiName'", SimpleInputItem.class);
    target.mSiiPhone = Utils.findRequiredViewAsType(source, R.id.sii_customer_file_phone, "field 'mSiiPhone'", SimpleInputItem.class);
    target.mSecIdCard = Utils.findRequiredViewAsType(source, R.id.sec_customer_files_id_card, "field 'mSecIdCard'", SimpleEditCard.class);
    target.mSecDriversLicense = Utils.findRequiredViewAsType(source, R.id.sec_customer_files_drivers_license, "field 'mSecDriversLicense'", SimpleEditCard.class);
    target.mSecBusinessCard = Utils.findRequiredViewAsType(source, R.id.sec_customer_files_business_card, "field 'mSecBusinessCard'", SimpleEditCard.class);
    target.mSsbhLevel = Utils.findRequiredViewAsType(source, R.id.ssbh_customer_file_level, "field 'mSsbhLevel'", SimpleSelectBoxHorizontal.class);
    target.mSsbhInter = Utils.findRequiredViewAsType(source, R.id.ssbh_customer_file_interested, "field 'mSsbhInter'", SimpleSelectBoxHorizontal.class);
    target.mSsbhConfig = Utils.findRequiredViewAsType(source, R.id.ssbh_customer_file_config, "field 'mSsbhConfig'", SimpleSelectBoxHorizontal.class);
    target.mSsbhColor = Utils.findRequiredViewAsType(source, R.id.ssbh_customer_file_color, "field 'mSsbhColor'", SimpleSelectBoxHorizontal.class);
    target.mSsbhStatus = Utils.findRequiredViewAsType(source, R.id.ssbh_customer_file_status, "field 'mSsbhStatus'", SimpleSelectBoxHorizontal.class);
    target.mLlStatusMemoGroup = Utils.findRequiredViewAsType(source, R.id.ll_customer_file_status_memo, "field 'mLlStatusMemoGroup'", LinearLayout.class);
    target.mtvStatusMemo = Utils.findRequiredViewAsType(source, R.id.tv_customer_file_status_memo, "field 'mtvStatusMemo'", TextView.class);
    target.mSiiInterested = Utils.findRequiredViewAsType(source, R.id.sii_customer_file_interested, "field 'mSiiInterested'", SimpleInputItem.class);
    target.mSiiConfig = Utils.findRequiredViewAsType(source, R.id.sii_customer_file_config, "field 'mSiiConfig'", SimpleInputItem.class);
    target.mSiiColor = Utils.findRequiredViewAsType(source, R.id.sii_customer_file_color, "field 'mSiiColor'", SimpleInputItem.class);
    target.mSiiStatus = Utils.findRequiredViewAsType(source, R.id.sii_customer_file_status, "field 'mSiiStatus'", SimpleInputItem.class);
    // The trial prices row is both a field and a click target. The description string names both,
    // so a failed lookup reports which binding broke.
    view = Utils.findRequiredView(source, R.id.sii_customer_file_prices_for_trial, "field 'mSiiPricesTrial' and method 'toPriceLoan'");
    target.mSiiPricesTrial = Utils.castView(view, R.id.sii_customer_file_prices_for_trial, "field 'mSiiPricesTrial'", SimpleInputItem.class);
    view7f0a0a5d = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap calls toPriceLoan only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPriceLoan();
      }
    });
    view = Utils.findRequiredView(source, R.id.sii_customer_file_financial_products, "field 'mSiiFinancialProducts' and method 'toPriceCalculate'");
    target.mSiiFinancialProducts = Utils.castView(view, R.id.sii_customer_file_financial_products, "field 'mSiiFinancialProducts'", SimpleInputItem.class);
    view7f0a0a57 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPriceCalculate();
      }
    });
    target.mSiiLoanRecords = Utils.findRequiredViewAsType(source, R.id.sii_customer_file_loan_records, "field 'mSiiLoanRecords'", SimpleInputItem.class);
    target.mSiiQuotationRecord = Utils.findRequiredViewAsType(source, R.id.sii_customer_file_quotation_record, "field 'mSiiQuotationRecord'", SimpleInputItem.class);
    // The memo row and the save button both go to the same onClick(View), so that method must tell
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.sii_customer_file_memo, "field 'mSiiMemo' and method 'onClick'");
    target.mSiiMemo = Utils.castView(view, R.id.sii_customer_file_memo, "field 'mSiiMemo'", SimpleInputItem.class);
    view7f0a0a5a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The save button is bound only for its click; no field of the activity refers to it.
    view = Utils.findRequiredView(source, R.id.btn_customer_files_save, "method 'onClick'");
    view7f0a007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared first, so a second call throws IllegalStateException instead of
    // clearing fields again.
    CustomerFilesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvBarTitle = null;
    target.mSiiName = null;
    target.mSiiPhone = null;
    target.mSecIdCard = null;
    target.mSecDriversLicense = null;
    target.mSecBusinessCard = null;
    target.mSsbhLevel = null;
    target.mSsbhInter = null;
    target.mSsbhConfig = null;
    target.mSsbhColor = null;
    target.mSsbhStatus = null;
    target.mLlStatusMemoGroup = null;
    target.mtvStatusMemo = null;
    target.mSiiInterested = null;
    target.mSiiConfig = null;
    target.mSiiColor = null;
    target.mSiiStatus = null;
    target.mSiiPricesTrial = null;
    target.mSiiFinancialProducts = null;
    target.mSiiLoanRecords = null;
    target.mSiiQuotationRecord = null;
    target.mSiiMemo = null;

    // Listeners are removed through the stored views because the activity's fields were just set
    // to null. This stops a late click from reaching a discarded activity.
    view7f0a0a5d.setOnClickListener(null);
    view7f0a0a5d = null;
    view7f0a0a57.setOnClickListener(null);
    view7f0a0a57 = null;
    view7f0a0a5a.setOnClickListener(null);
    view7f0a0a5a = null;
    view7f0a007d.setOnClickListener(null);
    view7f0a007d = null;
  }
}
