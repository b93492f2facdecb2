/*
 * Finds the fragment's ViewPager and TabLayout inside its inflated layout and stores them into its
 * fields. unbind nulls both fields and may succeed only once; a second call throws
 * IllegalStateException.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_kaidi_news, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeated unbind is caught by the check above.
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
