/*
 * Connects an AddressListItem to the views in its layout and later disconnects it. The constructor
 * finds each required child by id, stores it in the item's public fields and routes clicks on the
 * edit area to editActivity. unbind reverses all of it and may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class AddressListItem_ViewBinding implements Unbinder {
  private AddressListItem target;

  private View clEditView;

  @UiThread
  public AddressListItem_ViewBinding(AddressListItem target) {
    // Uses the item itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public AddressListItem_ViewBinding(final AddressListItem target, View source) {
    this.target = target;

    View view;
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.textViewDefault = Utils.findRequiredViewAsType(source, R.id.textView_default, "field 'textViewDefault'", TextView.class);
    target.textViewFirst = Utils.findRequiredViewAsType(source, R.id.textView_first, "field 'textViewFirst'", TextView.class);
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'textViewPhone'", TextView.class);
    // Throws if the edit area is missing, naming both the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.cl_edit, "field 'clEdit' and method 'editActivity'");
    target.clEdit = Utils.castView(view, R.id.cl_edit, "field 'clEdit'", ConstraintLayout.class);
    // Kept so unbind can remove the listener.
    clEditView = view;
    // The debouncing listener drops a click that comes too soon after an earlier one, so a double
    // tap opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editActivity();
      }
    });
    target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textViewAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListItem target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewDefault = null;
    target.textViewFirst = null;
    target.textViewPhone = null;
    target.clEdit = null;
    target.textViewAddress = null;

    clEditView.setOnClickListener(null);
    clEditView = null;
  }
}
