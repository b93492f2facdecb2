/*
 * Wires the comparison screen's fields to views found in a source view and routes clicks: both
 * selector text views call onClick, and the start button calls startContrast. unbind nulls the six
 * fields, removes the three listeners, and throws if run a second time.
 */
package net.ixviza.cadillacsalesassist.ui.productsales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class CompetionActivity_ViewBinding implements Unbinder {
  private CompetionActivity target;

  /**
   * Kept only so that unbind can remove the click listeners.
   */
  private View viewSpinnerCarConfig;
  private View viewSpinnerCarTarget;
  private View viewBtnStartContrast;

  @UiThread
  public CompetionActivity_ViewBinding(CompetionActivity target) {
    // The window's decor view is the root searched, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompetionActivity_ViewBinding(final CompetionActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.spinnerCarType = Utils.findRequiredViewAsType(source, R.id.spinner_competion_car_type, "field 'spinnerCarType'", Spinner.class);
    // One lookup serves both the field and the listener, and castView then checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.spinner_competion_car_config, "field 'spinnerCarConfig' and method 'onClick'");
    target.spinnerCarConfig = Utils.castView(view, R.id.spinner_competion_car_config, "field 'spinnerCarConfig'", TextView.class);
    viewSpinnerCarConfig = view;
    // The debouncing listener ignores further clicks until a posted re-enable runs on the main
    // thread, so a quick double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.spinner_competion_target, "field 'spinnerCarTarget' and method 'onClick'");
    target.spinnerCarTarget = Utils.castView(view, R.id.spinner_competion_target, "field 'spinnerCarTarget'", TextView.class);
    viewSpinnerCarTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.iv_competion_car_1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.iv_competion_car_2, "field 'imageView2'", ImageView.class);
    // The button has no field, so it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_start_contrast, "method 'startContrast'");
    viewBtnStartContrast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startContrast();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.spinnerCarType = null;
    target.spinnerCarConfig = null;
    target.spinnerCarTarget = null;
    target.imageView1 = null;
    target.imageView2 = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewSpinnerCarConfig.setOnClickListener(null);
    viewSpinnerCarConfig = null;
    viewSpinnerCarTarget.setOnClickListener(null);
    viewSpinnerCarTarget = null;
    viewBtnStartContrast.setOnClickListener(null);
    viewBtnStartContrast = null;
  }
}
