/*
 * Connects a ContactListView's three view fields to the views with matching ids under a source
 * view, and clears them again on unbind. The one-argument constructor uses the target itself as
 * the source.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.mycustomer.SideBar;

public class ContactListView_ViewBinding implements Unbinder {
  private ContactListView target;

  @UiThread
  public ContactListView_ViewBinding(ContactListView target) {
    this(target, target);
  }

  @UiThread
  public ContactListView_ViewBinding(ContactListView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so
    // widget_contact_list must provide all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contact_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sb_contact_list, "field 'mSideBar'", SideBar.class);
    target.mDialog = Utils.findRequiredViewAsType(source, R.id.tv_contact_list, "field 'mDialog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListView target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mDialog = null;
  }
}
