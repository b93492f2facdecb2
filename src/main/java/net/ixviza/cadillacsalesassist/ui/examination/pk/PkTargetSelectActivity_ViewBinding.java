/*
 * Connects PkTargetSelectActivity's annotated fields to views found by id under a root view and
 * sends clicks on the select button to its onClick. The one-argument constructor uses the
 * activity's decor view as that root, so the layout must already be set. unbind releases
 * everything and may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.CustomEditText;

public class PkTargetSelectActivity_ViewBinding implements Unbinder {
  private PkTargetSelectActivity target;

  /**
   * Keeps a reference to the select button so unbind can remove its click listener.
   */
  private View view7f0a0092;

  @UiThread
  public PkTargetSelectActivity_ViewBinding(PkTargetSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkTargetSelectActivity_ViewBinding(final PkTargetSelectActivity target, View source) {
    this.target = target;

    // findRequiredView throws when an id is missing from the layout, naming the field in the
    // message. castView checks that the view matches the field's declared type.
    View view = Utils.findRequiredView(source, R.id.toolBar, "field 'mToolBar'");
    target.mToolBar = Utils.castView(view, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.civ_pk_target_select, "field 'civ'");
    target.civ = Utils.castView(view, R.id.civ_pk_target_select, "field 'civ'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.spinner_pk_target_select_1, "field 'spinner1'");
    target.spinner1 = Utils.castView(view, R.id.spinner_pk_target_select_1, "field 'spinner1'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.spinner_pk_target_select_2, "field 'spinner2'");
    target.spinner2 = Utils.castView(view, R.id.spinner_pk_target_select_2, "field 'spinner2'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.spinner_pk_target_select_3, "field 'spinner3'");
    target.spinner3 = Utils.castView(view, R.id.spinner_pk_target_select_3, "field 'spinner3'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.spinner_pk_target_select_4, "field 'spinner4'");
    target.spinner4 = Utils.castView(view, R.id.spinner_pk_target_select_4, "field 'spinner4'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.cet_pk_target_search_input, "field 'mSearchInput'");
    target.mSearchInput = Utils.castView(view, R.id.cet_pk_target_search_input, "field 'mSearchInput'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.rv_pk_target_search, "field 'rvSearch'");
    target.rvSearch = Utils.castView(view, R.id.rv_pk_target_search, "field 'rvSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_pk_target_search_result_container, "field 'llResultContainer'");
    target.llResultContainer = Utils.castView(view, R.id.ll_pk_target_search_result_container, "field 'llResultContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pk_target_select, "method 'onClick'");
    view7f0a0092 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not send two points checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PkTargetSelectActivity target = this.target;
    // A second call fails fast, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.civ = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.spinner3 = null;
    target.spinner4 = null;
    target.mSearchInput = null;
    target.rvSearch = null;
    target.llResultContainer = null;

    // Detaching the listener stops the button from holding on to the activity after unbinding.
    view7f0a0092.setOnClickListener(null);
    view7f0a0092 = null;
  }
}
