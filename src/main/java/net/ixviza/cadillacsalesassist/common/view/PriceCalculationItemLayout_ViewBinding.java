/*
 * Connects a PriceCalculationItemLayout to its layout by filling the two EditText and two
 * ImageView fields and attaching debounced click listeners that call startEdit, removeItem and
 * startEditclick. The three clicked views are kept so unbind can detach their listeners and drop
 * every reference.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PriceCalculationItemLayout_ViewBinding implements Unbinder {
  private PriceCalculationItemLayout target;

  /**
   * Kept only so unbind can remove the listener set on each of these views.
   */
  private View rootView;
  private View editView;
  private View removeView;

  @UiThread
  public PriceCalculationItemLayout_ViewBinding(PriceCalculationItemLayout target) {
    this(target, target);
  }

  @UiThread
  public PriceCalculationItemLayout_ViewBinding(final PriceCalculationItemLayout target,
      View source) {
    this.target = target;

    target.mEditTextPrice = Utils.findRequiredViewAsType(source, R.id.editText_price, "field 'mEditTextPrice'", EditText.class);
    target.mEditTextPriceName = Utils.findRequiredViewAsType(source, R.id.editText_price_name, "field 'mEditTextPriceName'", EditText.class);
    View view;
    // One lookup serves both the field and the click target. The description names both, so a
    // missing id reports which member needed it.
    view = Utils.findRequiredView(source, R.id.imageView_edit, "field 'mImageViewEdit' and method 'startEdit'");
    target.mImageViewEdit = Utils.castView(view, R.id.imageView_edit, "field 'mImageViewEdit'", ImageView.class);
    editView = view;
    // DebouncingOnClickListener drops further debounced clicks until a re-enable posted to the
    // main thread runs, so a double tap triggers the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_remove, "field 'mImageViewRemove' and method 'removeItem'");
    target.mImageViewRemove = Utils.castView(view, R.id.imageView_remove, "field 'mImageViewRemove'", ImageView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout_root, "method 'startEditclick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startEditclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceCalculationItemLayout target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextPrice = null;
    target.mEditTextPriceName = null;
    target.mImageViewEdit = null;
    target.mImageViewRemove = null;

    // Listeners are cleared before the view references are dropped, so the views no longer hold
    // the target through their click callbacks.
    editView.setOnClickListener(null);
    editView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
