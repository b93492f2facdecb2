/*
 * Looks up TestDriveActivity's toolbar, spinner and container fields in a view tree and routes the
 * save and record buttons to onSave and onViewClicked through debouncing click listeners. unbind
 * reverses this by nulling the fields and detaching both listeners, and a second call throws
 * IllegalStateException.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class TestDriveActivity_ViewBinding implements Unbinder {
    private TestDriveActivity target;

    private View saveButton;

    private View recordButton;

    @UiThread
    public TestDriveActivity_ViewBinding(TestDriveActivity target) {
        // Without an explicit root, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestDriveActivity_ViewBinding(final TestDriveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
        target.spinnerCarType = Utils.findRequiredViewAsType(source, R.id.spinner_test_drive_car_type, "field 'spinnerCarType'", Spinner.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_test_drive_container, "field 'llContainer'", LinearLayout.class);
        // Each button is kept in a field so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_test_drive_save, "method 'onSave'");
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_test_drive_record, "method 'onViewClicked'");
        recordButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TestDriveActivity target = this.target;
        // A null target doubles as the marker that bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.spinnerCarType = null;
        target.llContainer = null;

        saveButton.setOnClickListener(null);
        saveButton = null;
        recordButton.setOnClickListener(null);
        recordButton = null;
    }
}
