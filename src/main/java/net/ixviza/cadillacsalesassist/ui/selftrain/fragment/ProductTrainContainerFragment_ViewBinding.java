/*
 * Connects the three view fields of ProductTrainContainerFragment to views found by id in the
 * given root view, and clears them again on unbind.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import net.ixviza.cadillacsalesassist.R;

public class ProductTrainContainerFragment_ViewBinding implements Unbinder {
  private ProductTrainContainerFragment target;

  @UiThread
  public ProductTrainContainerFragment_ViewBinding(ProductTrainContainerFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has the id or the view has another type. The quoted
    // field name appears in that error message.
    target.mViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mViewContainer'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductTrainContainerFragment target = this.target;
    // Unbinding twice is an error: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewContainer = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
