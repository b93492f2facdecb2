/*
 * Connects ResourceActivity's annotated fields and its click handler to views in a layout. The
 * constructor looks up each required view by id, stores it in the activity and wires the
 * train-select container to onViewClicked. unbind reverses this by clearing the stored views and
 * the listener, and it may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import net.ixviza.cadillacsalesassist.R;

public class ResourceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already released.
   */
  private ResourceActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View trainSelectView;

  @UiThread
  public ResourceActivity_ViewBinding(ResourceActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourceActivity_ViewBinding(final ResourceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is absent or holds a different view type, and the quoted field
    // name appears in the error.
    target.mTlProduct = Utils.findRequiredViewAsType(source, R.id.tl_product, "field 'mTlProduct'", SlidingTabLayout.class);
    target.mVpProduct = Utils.findRequiredViewAsType(source, R.id.vp_product, "field 'mVpProduct'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTitleRight'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_product_train, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_train_select, "method 'onViewClicked'");
    trainSelectView = view;
    // The debouncing listener drops rapid repeat taps before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlProduct = null;
    target.mVpProduct = null;
    target.mToolbar = null;
    target.mTitleRight = null;
    target.mTitleText = null;

    trainSelectView.setOnClickListener(null);
    trainSelectView = null;
  }
}
