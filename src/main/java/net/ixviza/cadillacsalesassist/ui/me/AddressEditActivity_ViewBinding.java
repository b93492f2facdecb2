/*
 * Connects AddressEditActivity's annotated fields to the views in its window and wires six click
 * targets: the delete and confirm buttons and the tappable city, name, phone and detail rows. Each
 * clickable view is kept in its own field so that unbind() can remove its listener. unbind()
 * clears the activity's fields first and the listeners second; a second call throws.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  private View viewButtonDelete;

  private View viewCityPick;

  private View viewName;

  private View viewPhone;

  private View viewAddressDetail;

  private View viewButtonEnter;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // An activity is searched from its window's decor view, so this has to run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, quoting the field name, if the id is missing or the view has the wrong
    // type, so a layout that drops one of these ids fails here rather than at first use.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'mEditTextName'", EditText.class);
    target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'mEditTextPhone'", EditText.class);
    target.mTextViewAddressArea = Utils.findRequiredViewAsType(source, R.id.textView_address_area, "field 'mTextViewAddressArea'", TextView.class);
    target.mEditTextAddressDetail = Utils.findRequiredViewAsType(source, R.id.editText_address_detail, "field 'mEditTextAddressDetail'", EditText.class);
    target.mSwitchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'mSwitchDefault'", Switch.class);
    // The delete button is both a field and a click target, so it is found once, then cast into
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'mButtonDelete' and method 'buttonDelete'");
    target.mButtonDelete = Utils.castView(view, R.id.button_delete, "field 'mButtonDelete'", Button.class);
    viewButtonDelete = view;
    // Each click goes through a debouncing listener, which ignores a burst of taps after the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonDelete();
      }
    });
    // The row containers are click targets only, with no matching field in the activity, so they
    // are simply stored for unbind().
    view = Utils.findRequiredView(source, R.id.cl_city_pick, "method 'showCityPicker'");
    viewCityPick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCityPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_name, "method 'nameForcus'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nameForcus();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_phone, "method 'phoneForcus'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.phoneForcus();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_address_detail, "method 'addressForcus'");
    viewAddressDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addressForcus();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_enter, "method 'enterButton'");
    viewButtonEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared so that a repeated call hits the check above.
    this.target = null;

    target.mToolBar = null;
    target.mEditTextName = null;
    target.mEditTextPhone = null;
    target.mTextViewAddressArea = null;
    target.mEditTextAddressDetail = null;
    target.mSwitchDefault = null;
    target.mButtonDelete = null;

    // Removing each listener drops the anonymous listener, which captures the activity, from the
    // view.
    viewButtonDelete.setOnClickListener(null);
    viewButtonDelete = null;
    viewCityPick.setOnClickListener(null);
    viewCityPick = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewAddressDetail.setOnClickListener(null);
    viewAddressDetail = null;
    viewButtonEnter.setOnClickListener(null);
    viewButtonEnter = null;
  }
}
