/*
 * ButterKnife binding for MainActivity. It looks up mainTabLayout and mainViewPager in the given
 * view, or in the window's decor view by default, and assigns them to the activity's fields,
 * failing if either is missing or of the wrong type. unbind nulls both fields and the target, so a
 * second unbind throws.
 */
package net.ixviza.cadillacsalesassist.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mainTabLayout, "field 'mTabLayout'", TabLayout.class);
        // The view must be a NoScrollViewPager, not just any ViewPager, or the lookup fails.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
