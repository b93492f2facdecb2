/*
 * Assigns CompetitorActivity's tab layout, view pager and toolbar fields from views found by id
 * under a source view, and nulls them on unbind. The one-argument constructor searches the
 * activity's decor view. No listeners are set here, so unbind only has to clear the fields.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import net.ixviza.cadillacsalesassist.R;

public class CompetitorActivity_ViewBinding implements Unbinder {
  private CompetitorActivity target;

  @UiThread
  public CompetitorActivity_ViewBinding(CompetitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompetitorActivity_ViewBinding(CompetitorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // message names the field.
    target.mTlProduct = Utils.findRequiredViewAsType(source, R.id.tl_product, "field 'mTlProduct'", SlidingTabLayout.class);
    target.mVpProduct = Utils.findRequiredViewAsType(source, R.id.vp_product, "field 'mVpProduct'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitorActivity target = this.target;
    // Unbind works only once: target is nulled just below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlProduct = null;
    target.mVpProduct = null;
    target.mToolbar = null;
  }
}
