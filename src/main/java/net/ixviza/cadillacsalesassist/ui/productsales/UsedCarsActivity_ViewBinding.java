/*
 * Connects UsedCarsActivity to its layout and later releases it. The constructor looks up the
 * toolbar and the three card views. It keeps each card so unbind can detach it again, and it
 * routes every card click to the activity's single onClick. unbind reverses all of this and may
 * run only once.
 */
package net.ixviza.cadillacsalesassist.ui.productsales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class UsedCarsActivity_ViewBinding implements Unbinder {
  private UsedCarsActivity target;

  private View clUsedCard1View;

  private View clUsedCard2View;

  private View clUsedCard3View;

  @UiThread
  public UsedCarsActivity_ViewBinding(UsedCarsActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsedCarsActivity_ViewBinding(final UsedCarsActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time with a message naming the field or method if the id
    // is missing or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.cl_used_card_1, "method 'onClick'");
    clUsedCard1View = view;
    // The debouncing listener ignores further taps until it has reset itself, so a quick double
    // tap starts only one web view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_used_card_2, "method 'onClick'");
    clUsedCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_used_card_3, "method 'onClick'");
    clUsedCard3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedCarsActivity target = this.target;
    // A second unbind fails immediately instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Each listener is removed before its view reference is dropped, so the card views no longer
    // hold the activity through their anonymous listeners.
    clUsedCard1View.setOnClickListener(null);
    clUsedCard1View = null;
    clUsedCard2View.setOnClickListener(null);
    clUsedCard2View = null;
    clUsedCard3View.setOnClickListener(null);
    clUsedCard3View = null;
  }
}
