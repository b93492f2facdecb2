/*
 * Binds five view fields of a MyCustomerOfNameFragment to views found under a given root view, and
 * clears them again on unbind. The constructor looks up each view by id and casts it to the
 * field's type; `Utils.findRequiredViewAsType` throws if a view is missing. `unbind` may be called
 * only once per binding, because the second call finds no target and throws.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.SimpleSelectBoxHorizontal;

public class MyCustomerOfNameFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until `unbind`; null afterwards, which is how a repeated `unbind` is
   * detected.
   */
  private MyCustomerOfNameFragment target;

  @UiThread
  public MyCustomerOfNameFragment_ViewBinding(MyCustomerOfNameFragment target, View source) {
    this.target = target;

    // The quoted text names the field, so a missing or wrongly typed view produces an error that
    // points to it.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.school_friend_member, "field 'mListView'", ListView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.school_friend_sidrbar, "field 'mSideBar'", SideBar.class);
    target.mDialog = Utils.findRequiredViewAsType(source, R.id.school_friend_dialog, "field 'mDialog'", TextView.class);
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.school_friend_member_search_input, "field 'mSearchInput'", EditText.class);
    target.mSelectBox = Utils.findRequiredViewAsType(source, R.id.ssbh_my_customer, "field 'mSelectBox'", SimpleSelectBoxHorizontal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCustomerOfNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer refers to the fragment
    // once `unbind` returns.
    this.target = null;

    target.mListView = null;
    target.mSideBar = null;
    target.mDialog = null;
    target.mSearchInput = null;
    target.mSelectBox = null;
  }
}
