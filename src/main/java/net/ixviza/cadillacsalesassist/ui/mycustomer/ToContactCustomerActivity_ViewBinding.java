/*
 * Binds the toolbar, title and contact list fields of a ToContactCustomerActivity to views in its
 * layout, and clears them on unbind. The single-argument constructor uses the activity window's
 * decor view as the root, so it must run after the content view is set. `unbind` throws if called
 * a second time.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.ContactListView;

public class ToContactCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Null after `unbind`; a second call detects this and throws.
   */
  private ToContactCustomerActivity target;

  @UiThread
  public ToContactCustomerActivity_ViewBinding(ToContactCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToContactCustomerActivity_ViewBinding(ToContactCustomerActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is absent or has another view
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.clv_contact_customer, "field 'contactListView'", ContactListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToContactCustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding drops its reference to the activity even though the field
    // nulling follows.
    this.target = null;

    target.mToolbar = null;
    target.tvTitle = null;
    target.contactListView = null;
  }
}
