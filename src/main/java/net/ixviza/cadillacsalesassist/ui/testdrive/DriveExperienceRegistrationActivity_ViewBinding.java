/*
 * Wires the registration activity's toolbar, input items, licence views and save button from a
 * source view. Clicks on the licence container go to onPicClick and clicks on the save button go
 * to onSaveClick. The two clickable views are also kept in fields, so unbind can remove their
 * listeners after the activity's fields are nulled.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;

public class DriveExperienceRegistrationActivity_ViewBinding implements Unbinder {
    private DriveExperienceRegistrationActivity target;

    /**
     * Held only so unbind can detach the click listener; the activity's own field is nulled
     * separately.
     */
    private View licenseContainerView;
    private View saveButtonView;

    @UiThread
    public DriveExperienceRegistrationActivity_ViewBinding(DriveExperienceRegistrationActivity target) {
        // Defaults the search root to the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriveExperienceRegistrationActivity_ViewBinding(final DriveExperienceRegistrationActivity target,View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
        target.mSiiCarName = Utils.findRequiredViewAsType(source, R.id.sii_test_drive_car_name, "field 'mSiiCarName'", SimpleInputItem.class);
        target.mSiiSalesConsultant = Utils.findRequiredViewAsType(source, R.id.sii_test_drive_sales_consultant, "field 'mSiiSalesConsultant'", SimpleInputItem.class);
        target.mSiiCustomerName = Utils.findRequiredViewAsType(source, R.id.sii_test_drive_customer_name, "field 'mSiiCustomerName'", SimpleInputItem.class);
        target.mSiiPhone = Utils.findRequiredViewAsType(source, R.id.sii_test_drive_phone, "field 'mSiiPhone'", SimpleInputItem.class);
        target.mSiiAddress = Utils.findRequiredViewAsType(source, R.id.sii_test_drive_address, "field 'mSiiAddress'", SimpleInputItem.class);
        target.mSiiAddressDetail = Utils.findRequiredViewAsType(source, R.id.sii_test_drive_address_detail, "field 'mSiiAddressDetail'", SimpleInputItem.class);
        View view;
        // Looked up once as a plain View and then cast, so the same view both fills mLlContainer
        // and receives the click listener.
        view = Utils.findRequiredView(source, R.id.ll_customers_driver_license_container, "field 'mLlContainer' and method 'onPicClick'");
        target.mLlContainer = Utils.castView(view, R.id.ll_customers_driver_license_container, "field 'mLlContainer'", LinearLayout.class);
        licenseContainerView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread handles its next
        // posted message.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPicClick();
            }
        });
        target.mllDriverLicenseAdd = Utils.findRequiredViewAsType(source, R.id.ll_customers_driver_license_add, "field 'mllDriverLicenseAdd'", LinearLayout.class);
        target.mIvDriverLicense = Utils.findRequiredViewAsType(source, R.id.iv_customers_driver_license, "field 'mIvDriverLicense'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onSaveClick'");
        // Stored as a plain View because the activity declares mBtnSave as View.
        target.mBtnSave = view;
        saveButtonView = view;
        // Same debouncing, sitting in front of the activity's own 1000 ms save lock.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DriveExperienceRegistrationActivity target = this.target;
        // A second unbind throws because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSiiCarName = null;
        target.mSiiSalesConsultant = null;
        target.mSiiCustomerName = null;
        target.mSiiPhone = null;
        target.mSiiAddress = null;
        target.mSiiAddressDetail = null;
        target.mLlContainer = null;
        target.mllDriverLicenseAdd = null;
        target.mIvDriverLicense = null;
        target.mBtnSave = null;
        // Listeners are removed so the kept views stop calling into the released activity.
        licenseContainerView.setOnClickListener(null);
        licenseContainerView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
