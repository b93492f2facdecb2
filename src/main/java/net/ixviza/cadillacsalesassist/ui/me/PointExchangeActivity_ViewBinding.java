/*
 * Binds PointExchangeActivity's toolbar, prize grid and two point labels from the layout. Clicks
 * on the rule, my-exchange and point-record buttons go to the activity's matching methods through
 * debounced listeners. Each button view is kept in its own field so unbind can remove its
 * listener. unbind also nulls the activity's view fields and throws if it is called a second time.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PointExchangeActivity_ViewBinding implements Unbinder {
  private PointExchangeActivity target;

  private View viewPointRule;

  private View viewMyExchange;

  private View viewPointRecord;

  @UiThread
  public PointExchangeActivity_ViewBinding(PointExchangeActivity target) {
    // Searches the whole window content, so the activity's layout must already be set. A missing
    // id or a view of the wrong type makes the lookup throw, with the field or method name in the
    // message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointExchangeActivity_ViewBinding(final PointExchangeActivity target, View source) {
    this.target = target;

    // One local is reused for each button lookup. The matching field captures each view before the
    // next lookup overwrites the local.
    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerViewExchange = Utils.findRequiredViewAsType(source, R.id.recycler_view_exchange, "field 'mRecyclerViewExchange'", RecyclerView.class);
    target.mTextViewPointAll = Utils.findRequiredViewAsType(source, R.id.textView_point, "field 'mTextViewPointAll'", TextView.class);
    target.mTextViewPointDay = Utils.findRequiredViewAsType(source, R.id.textView_point_day, "field 'mTextViewPointDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_point_rule, "method 'toPointRule'");
    viewPointRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPointRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_my_exchange, "method 'toMyExchange'");
    viewMyExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMyExchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_point_record, "method 'toPointRecord'");
    viewPointRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPointRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointExchangeActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerViewExchange = null;
    target.mTextViewPointAll = null;
    target.mTextViewPointDay = null;

    viewPointRule.setOnClickListener(null);
    viewPointRule = null;
    viewMyExchange.setOnClickListener(null);
    viewMyExchange = null;
    viewPointRecord.setOnClickListener(null);
    viewPointRecord = null;
  }
}
