/*
 * Wires a home-screen fragment's views to its fields and click handlers, and later undoes that
 * wiring. The constructor looks up each required view under the given root and assigns five of
 * them to fields of the fragment. It attaches a debouncing click listener to fourteen views, and
 * each listener calls the matching fragment method. Each view that gets a listener is also kept in
 * a field here, so unbind can detach it later. unbind may run only once; afterwards the fragment's
 * bound fields are null and none of these views holds a listener.
 */
package net.ixviza.cadillacsalesassist.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ocnyang.pagetransformerhelp.BannerViewPager;

import net.ixviza.cadillacsalesassist.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the fragment's fields; a null value marks the binding as already
   * cleared.
   */
  private HomeFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners; each is set once in the
   * constructor.
   */
  private View myCustomerView;
  private View msgView;
  private View driveView;
  private View priceToolView;
  private View searchView;
  private View signView;
  private View addCustomerView;
  private View psychologicalView;
  private View examView;
  private View trainView;
  private View spotlightView;
  private View loanView;
  private View pointShopView;
  private View moreView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.bannerViewPager, "field 'mViewPager'", BannerViewPager.class);
    // The view is looked up once and used twice: it is cast to ConstraintLayout for the field and
    // given the click listener, so both refer to the same object. castView throws if the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.home_bottom_icon_2, "field 'mBtnMyCustomer' and method 'OnClickCustomer'");
    target.mBtnMyCustomer = Utils.castView(view, R.id.home_bottom_icon_2, "field 'mBtnMyCustomer'", ConstraintLayout.class);
    myCustomerView = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable step runs, so
    // near-simultaneous taps call OnClickCustomer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickCustomer();
      }
    });
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'mTextViewName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_msg, "field 'mImageMsg' and method 'toMsg'");
    target.mImageMsg = Utils.castView(view, R.id.imageView_msg, "field 'mImageMsg'", ImageView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMsg();
      }
    });
    // From here on the views are bound only for clicks: they get no fragment field, only a
    // listener and a reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.home_top_icon2, "method 'OnClickDrive'");
    driveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickDrive();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_top_price_tool, "method 'OnClickPrice'");
    priceToolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.editText_search, "method 'toSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_top_sign, "method 'OnClickSign'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_top_icon4, "method 'OnClickAddCustomer'");
    addCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickAddCustomer();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_mid_icon_2, "method 'toPsychological'");
    psychologicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPsychological();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_mid_icon_4, "method 'OnClickExam'");
    examView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickExam();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_mid_icon_5, "method 'OnClickTrain'");
    trainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickTrain();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_bottom_icon_1, "method 'OnClickSpotlight'");
    spotlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickSpotlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_mid_icon_1, "method 'OnClickLoan'");
    loanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickLoan();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_mid_icon_3, "method 'OnClickPointShop'");
    pointShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickPointShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_mid_icon_6, "method 'OnClickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of quietly doing nothing, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, fragment code that touches these fields sees null, so it must not
    // use them once the binding is cleared.
    target.mToolbar = null;
    target.mViewPager = null;
    target.mBtnMyCustomer = null;
    target.mTextViewName = null;
    target.mImageMsg = null;

    // Each listener is removed before its reference is dropped, since the anonymous listener
    // captures target and would otherwise keep the fragment reachable through the view. These
    // calls rely on every view field being non-null, which holds because the constructor either
    // sets all of them or throws.
    myCustomerView.setOnClickListener(null);
    myCustomerView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    driveView.setOnClickListener(null);
    driveView = null;
    priceToolView.setOnClickListener(null);
    priceToolView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    signView.setOnClickListener(null);
    signView = null;
    addCustomerView.setOnClickListener(null);
    addCustomerView = null;
    psychologicalView.setOnClickListener(null);
    psychologicalView = null;
    examView.setOnClickListener(null);
    examView = null;
    trainView.setOnClickListener(null);
    trainView = null;
    spotlightView.setOnClickListener(null);
    spotlightView = null;
    loanView.setOnClickListener(null);
    loanView = null;
    pointShopView.setOnClickListener(null);
    pointShopView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
