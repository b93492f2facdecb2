/*
 * Binds the toolbar and save button of a CustomerSelectActivity and routes save-button clicks to
 * its `saveData`. `unbind` clears both fields and removes the click listener, and throws if called
 * twice. The single-argument constructor uses the window's decor view as the root, so the content
 * view must already be set.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class CustomerSelectActivity_ViewBinding implements Unbinder {
  private CustomerSelectActivity target;

  /**
   * Kept separately from the activity's field so `unbind` can still detach the listener after
   * nulling that field.
   */
  private View mButtonSaveView;

  @UiThread
  public CustomerSelectActivity_ViewBinding(CustomerSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSelectActivity_ViewBinding(final CustomerSelectActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    View view;
    // One lookup serves both the field and the click method, which is why the error text names
    // both.
    target.mButtonSave =Utils.castView(view = Utils.findRequiredView(source, R.id.btn_customer_save, "field 'mButtonSave' and method 'saveData'"),
				R.id.btn_customer_save, "field 'mButtonSave'", Button.class);
    mButtonSaveView = view;
    // The debouncing listener ignores a click that arrives while a previous click is still being
    // handled, so a quick double tap does not send the save requests twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mButtonSave = null;

    // Removing the listener stops late clicks from calling `saveData` on an activity whose fields
    // are already null.
    mButtonSaveView.setOnClickListener(null);
    mButtonSaveView = null;
  }
}
