/*
 * Binds AddressListActivity's list, toolbar and confirm button from its window and sends confirm
 * clicks to selectAddress(). unbind() clears the three fields and the listener, and throws if it
 * is called a second time.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View viewButtonEnter;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // Searching from the window's decor view requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.mListViewAddress = Utils.findRequiredViewAsType(source, R.id.listView_address, "field 'mListViewAddress'", ListView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    // Found once, then cast into mButtonEnter, given a debouncing listener and kept in
    // viewButtonEnter for unbind().
    view = Utils.findRequiredView(source, R.id.button_enter, "field 'mButtonEnter' and method 'selectAddress'");
    target.mButtonEnter = Utils.castView(view, R.id.button_enter, "field 'mButtonEnter'", Button.class);
    viewButtonEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListViewAddress = null;
    target.mToolBar = null;
    target.mButtonEnter = null;

    // Removing the listener drops the anonymous listener, which captures the activity, from the
    // button.
    viewButtonEnter.setOnClickListener(null);
    viewButtonEnter = null;
  }
}
