/*
 * Attaches debounced click listeners from four required views in the fragment's layout to its four
 * handler methods. It keeps each view so that unbind can detach that view's listener. A missing
 * view fails at bind time, with the method name in the message. Unbinding twice throws.
 */
package net.ixviza.cadillacsalesassist.ui.productsales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class ProductSalesFragment_ViewBinding implements Unbinder {
  private ProductSalesFragment target;

  /**
   * Kept only so unbind can remove the listener and then drop the reference; the same holds for
   * the three fields below.
   */
  private View viewTestDriver;

  private View viewSpotlight;

  private View viewCompetion;

  private View view2Hand;

  @UiThread
  public ProductSalesFragment_ViewBinding(final ProductSalesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_product_sales_test_driver, "method 'onTestDriver'");
    viewTestDriver = view;
    // DebouncingOnClickListener lets through one tap at a time and forwards it to doClick, so
    // quick repeated taps produce a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTestDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_product_sales_spotlight, "method 'onSpotlight'");
    viewSpotlight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpotlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_product_sales_competion, "method 'onCompetion'");
    viewCompetion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompetion();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_product_sales_2hand, "method 'on2Hand'");
    view2Hand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on2Hand();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call. Otherwise it clears the target first, then detaches and drops each
    // of the four views' listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTestDriver.setOnClickListener(null);
    viewTestDriver = null;
    viewSpotlight.setOnClickListener(null);
    viewSpotlight = null;
    viewCompetion.setOnClickListener(null);
    viewCompetion = null;
    view2Hand.setOnClickListener(null);
    view2Hand = null;
  }
}
