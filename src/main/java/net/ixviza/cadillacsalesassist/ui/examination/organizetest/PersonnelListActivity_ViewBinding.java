/*
 * Binds PersonnelListActivity's toolbar, container, add button and list fields to its layout, and
 * routes clicks to the activity. The add button and the toolbar save view both call onAddClick,
 * and the save button calls onClickSave. unbind clears the fields and detaches all three
 * listeners, and may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PersonnelListActivity_ViewBinding implements Unbinder {
  private PersonnelListActivity target;

  private View viewAddButton;

  private View viewToolbarSave;

  private View viewSaveButton;

  @UiThread
  public PersonnelListActivity_ViewBinding(PersonnelListActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonnelListActivity_ViewBinding(final PersonnelListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_personnel_list, "field 'llContainer'", LinearLayout.class);
    // One lookup serves both the btnAdd field and its onAddClick listener.
    view = Utils.findRequiredView(source, R.id.btn_personnel_list, "field 'btnAdd' and method 'onAddClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_personnel_list, "field 'btnAdd'", Button.class);
    viewAddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
    target.rvMan = Utils.findRequiredViewAsType(source, R.id.rv_people_select_man, "field 'rvMan'", RecyclerView.class);
    // The activity has no field for this view; its click opens the same selection screen as the
    // add button.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_save, "method 'onAddClick'");
    viewToolbarSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
    // Any id missing here throws during binding, and the message names the method.
    view = Utils.findRequiredView(source, R.id.btn_people_select_man_save, "method 'onClickSave'");
    viewSaveButton = view;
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
    PersonnelListActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.llContainer = null;
    target.btnAdd = null;
    target.rvMan = null;

    // Detaching the listeners stops the views from calling into the activity after unbinding.
    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
    viewToolbarSave.setOnClickListener(null);
    viewToolbarSave = null;
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}
