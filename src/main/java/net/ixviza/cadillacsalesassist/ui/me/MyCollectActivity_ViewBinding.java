/*
 * Assigns MyCollectActivity's tab layout, pager and toolbar from a view tree and clears them on
 * unbind; a missing id or mismatched type throws at bind time.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import net.ixviza.cadillacsalesassist.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    // With no source given, lookups run against the window's decor view, so setContentView must
    // already have run, as it does just before ButterKnife.bind in MyCollectActivity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_my_collect, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewpage = Utils.findRequiredViewAsType(source, R.id.vp_my_collect, "field 'mViewpage'", ViewPager.class);
    target.toolbarMyCollect = Utils.findRequiredViewAsType(source, R.id.toolbar_my_collect, "field 'toolbarMyCollect'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewpage = null;
    target.toolbarMyCollect = null;
  }
}
