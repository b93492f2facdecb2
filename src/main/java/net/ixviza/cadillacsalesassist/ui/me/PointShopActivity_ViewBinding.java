/*
 * Connects PointShopActivity's fields and click handlers to views in its layout through
 * ButterKnife's Unbinder contract. The constructor finds each required view and stores three of
 * them in the activity's fields. It attaches debounced click listeners to three more views, which
 * forward to toPointRule, toMyExchange and toLottery. unbind undoes all of this and may run only
 * once.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PointShopActivity_ViewBinding implements Unbinder {
  private PointShopActivity target;

  /**
   * Kept so that unbind can detach this view's click listener; viewToMyExchange and viewToLottery
   * are kept for the same reason.
   */
  private View viewPointRule;

  private View viewToMyExchange;

  private View viewToLottery;

  /**
   * Searches from the window's decor view, so the activity must already have set its content view
   * or the required lookups below fail.
   */
  @UiThread
  public PointShopActivity_ViewBinding(PointShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointShopActivity_ViewBinding(final PointShopActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the field or method in its
    // message, when the id is absent from source or, for typed lookups, names a view of another
    // class.
    target.mListViewRecord = Utils.findRequiredViewAsType(source, R.id.listView_point_record, "field 'mListViewRecord'", ListView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTextViewPoint = Utils.findRequiredViewAsType(source, R.id.textView_total_points, "field 'mTextViewPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_point_rule, "method 'toPointRule'");
    viewPointRule = view;
    // The click is forwarded only after DebouncingOnClickListener lets it through, so taps that
    // follow too closely on another debounced click are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPointRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout_to_exchangeLsit, "method 'toMyExchange'");
    viewToMyExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyExchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_to_lottery, "method 'toLottery'");
    viewToLottery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLottery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointShopActivity target = this.target;
    // A second call fails here, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListViewRecord = null;
    target.mToolBar = null;
    target.mTextViewPoint = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // activity.
    viewPointRule.setOnClickListener(null);
    viewPointRule = null;
    viewToMyExchange.setOnClickListener(null);
    viewToMyExchange = null;
    viewToLottery.setOnClickListener(null);
    viewToLottery = null;
  }
}
