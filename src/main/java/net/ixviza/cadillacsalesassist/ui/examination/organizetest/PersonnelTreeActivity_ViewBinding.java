/*
 * Binds PersonnelTreeActivity's toolbar and two containers to its layout and sends debounced
 * clicks on the toolbar save view to onClickSave. unbind, allowed only once, clears those fields
 * and removes the listener.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PersonnelTreeActivity_ViewBinding implements Unbinder {
  private PersonnelTreeActivity target;

  private View viewToolbarSave;

  @UiThread
  public PersonnelTreeActivity_ViewBinding(PersonnelTreeActivity target) {
    // The lookups search the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonnelTreeActivity_ViewBinding(final PersonnelTreeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, and the message names
    // the quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_personnel_tree, "field 'llContainer'", LinearLayout.class);
    target.llContainerNav = Utils.findRequiredViewAsType(source, R.id.ll_personnel_tree_nav, "field 'llContainerNav'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_save, "method 'onClickSave'");
    // Kept only so unbind can detach the listener, since the activity has no field for this view.
    viewToolbarSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonnelTreeActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.llContainer = null;
    target.llContainerNav = null;

    viewToolbarSave.setOnClickListener(null);
    viewToolbarSave = null;
  }
}
