/*
 * Connects AddressBookActivity's five view fields to the views of its layout, and sets them back
 * to null in unbind. Each lookup fails with an error that names the field when the id is missing
 * or the view has another type.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    // The one-argument form searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.slider_address_phone, "field 'mSideBar'", SideBar.class);
    target.mDialog = Utils.findRequiredViewAsType(source, R.id.tv_address_phone_letters_indicator, "field 'mDialog'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView_address_phone, "field 'mListView'", ListView.class);
    target.mTextViewLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTextViewLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookActivity target = this.target;
    // A second unbind throws instead of passing silently. target is cleared before the fields, so
    // this check catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSideBar = null;
    target.mDialog = null;
    target.mListView = null;
    target.mTextViewLoading = null;
  }
}
