/*
 * Connects ThirdPartTestActivity to its layout. The constructor finds four required views by id,
 * stores them in the activity's fields, and sets a click listener on cl_train_select that calls
 * onViewClicked. unbind reverses this by nulling the fields and removing the listener, and it may
 * be called only once per binding.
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

public class ThirdPartTestActivity_ViewBinding implements Unbinder {
  private ThirdPartTestActivity target;

  private View clTrainSelect;

  @UiThread
  public ThirdPartTestActivity_ViewBinding(ThirdPartTestActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdPartTestActivity_ViewBinding(final ThirdPartTestActivity target, View source) {
    this.target = target;

    target.mTlProduct = Utils.findRequiredViewAsType(source, R.id.tl_product, "field 'mTlProduct'", SlidingTabLayout.class);
    target.mVpProduct = Utils.findRequiredViewAsType(source, R.id.vp_product, "field 'mVpProduct'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTitleRight'", TextView.class);
    // The view is kept in a field so unbind can remove its listener later.
    View view = Utils.findRequiredView(source, R.id.cl_train_select, "method 'onViewClicked'");
    clTrainSelect = view;
    // DebouncingOnClickListener keeps rapid repeated taps from each calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdPartTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlProduct = null;
    target.mVpProduct = null;
    target.mToolbar = null;
    target.mTitleRight = null;

    // Removing the listener drops the view's reference back to the activity held by the anonymous
    // listener.
    clTrainSelect.setOnClickListener(null);
    clTrainSelect = null;
  }
}
