/*
 * Wires PeopleSelectsActivity's views and click handlers to its layout, and later removes that
 * wiring. The constructor finds each view by id under a root view and stores it in the activity's
 * fields. It also attaches debounced click listeners that call toggleMode, onChangeMode and
 * onClickSave. The three clickable views are also kept here so unbind can detach their listeners.
 * The constructor must run after the activity's content view is set, and unbind may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PeopleSelectsActivity_ViewBinding implements Unbinder {
  private PeopleSelectsActivity target;

  private View viewHoverButton;

  private View viewHoverText;

  private View viewToolbarSave;

  @UiThread
  public PeopleSelectsActivity_ViewBinding(PeopleSelectsActivity target) {
    // The window's decor view is the search root, so any view in the activity's whole window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleSelectsActivity_ViewBinding(final PeopleSelectsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent under source or
    // the view has another type. A layout missing any of these ids therefore fails at binding
    // time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.spinnerHead = Utils.findRequiredViewAsType(source, R.id.spinner_people_selects_head, "field 'spinnerHead'", Spinner.class);
    target.rgMac = Utils.findRequiredViewAsType(source, R.id.rg_people_select_mac, "field 'rgMac'", RadioGroup.class);
    target.spinnerDealers = Utils.findRequiredViewAsType(source, R.id.spinner_people_selects_dealers, "field 'spinnerDealers'", Spinner.class);
    target.rvMan = Utils.findRequiredViewAsType(source, R.id.rv_people_select_man, "field 'rvMan'", RecyclerView.class);
    target.clHoverGroup = Utils.findRequiredViewAsType(source, R.id.cl_hover_group, "field 'clHoverGroup'", ConstraintLayout.class);
    // One lookup serves both the ivHoverArrow field and the toggleMode handler. The view is cast
    // separately so the field gets the ImageView type while the listener goes on the plain View.
    view = Utils.findRequiredView(source, R.id.iv_hover_button, "field 'ivHoverArrow' and method 'toggleMode'");
    target.ivHoverArrow = Utils.castView(view, R.id.iv_hover_button, "field 'ivHoverArrow'", ImageView.class);
    viewHoverButton = view;
    // The debouncing listener drops further clicks posted before the pending one is handled, so a
    // quick double tap calls toggleMode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleMode();
      }
    });
    target.cbHover1 = Utils.findRequiredViewAsType(source, R.id.cb_hover_1, "field 'cbHover1'", AppCompatCheckBox.class);
    target.cbHover2 = Utils.findRequiredViewAsType(source, R.id.cb_hover_2, "field 'cbHover2'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_hover_text, "method 'onChangeMode'");
    viewHoverText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_save, "method 'onClickSave'");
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
    PeopleSelectsActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.spinnerHead = null;
    target.rgMac = null;
    target.spinnerDealers = null;
    target.rvMan = null;
    target.clHoverGroup = null;
    target.ivHoverArrow = null;
    target.cbHover1 = null;
    target.cbHover2 = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity after unbinding.
    viewHoverButton.setOnClickListener(null);
    viewHoverButton = null;
    viewHoverText.setOnClickListener(null);
    viewHoverText = null;
    viewToolbarSave.setOnClickListener(null);
    viewToolbarSave = null;
  }
}
