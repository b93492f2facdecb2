/*
 * Connects LotteryTicketActivity's annotated view fields and click methods to the inflated layout,
 * and later undoes that link. The constructor looks up each id under the source view and assigns
 * it to the activity's field. For the two exchange buttons and the three lottery containers, it
 * also installs listeners that forward to the matching activity method. unbind clears every field
 * and listener and may run only once per binding.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class LotteryTicketActivity_ViewBinding implements Unbinder {
  private LotteryTicketActivity target;

  /**
   * The view references are kept so unbind can detach listeners after the activity's fields are
   * cleared. The lottery containers have no activity field, so these are their only references.
   */
  private View viewMonthExchange;

  private View viewSeasonExchange;

  private View viewMonthLottery;

  private View viewSeasonLottery;

  private View viewYearLottery;

  @UiThread
  public LotteryTicketActivity_ViewBinding(LotteryTicketActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotteryTicketActivity_ViewBinding(final LotteryTicketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.mTextViewMonthPoints = Utils.findRequiredViewAsType(source, R.id.textView_month_points, "field 'mTextViewMonthPoints'", TextView.class);
    target.mImageViewMonth = Utils.findRequiredViewAsType(source, R.id.imageView_month_image, "field 'mImageViewMonth'", ImageView.class);
    target.mTextViewMonthCount = Utils.findRequiredViewAsType(source, R.id.textView_month_count, "field 'mTextViewMonthCount'", TextView.class);
    target.mTextViewSeasonPoints = Utils.findRequiredViewAsType(source, R.id.textView_season_points, "field 'mTextViewSeasonPoints'", TextView.class);
    target.mImageViewSeason = Utils.findRequiredViewAsType(source, R.id.imageView_season_image, "field 'mImageViewSeason'", ImageView.class);
    target.mTextViewSeasonCount = Utils.findRequiredViewAsType(source, R.id.textView_season_count, "field 'mTextViewSeasonCount'", TextView.class);
    target.mTextViewYearPoints = Utils.findRequiredViewAsType(source, R.id.textView_year_points, "field 'mTextViewYearPoints'", TextView.class);
    target.mImageViewYear = Utils.findRequiredViewAsType(source, R.id.imageView_year_image, "field 'mImageViewYear'", ImageView.class);
    target.mTextViewYearCount = Utils.findRequiredViewAsType(source, R.id.textView_year_count, "field 'mTextViewYearCount'", TextView.class);
    // One lookup serves both the field and the click method, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.button_month_exchange, "field 'mButtonMonth' and method 'monthExchange'");
    target.mButtonMonth = Utils.castView(view, R.id.button_month_exchange, "field 'mButtonMonth'", Button.class);
    viewMonthExchange = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap opens only one exchange dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.monthExchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_season_exchange, "field 'mButtonSeason' and method 'seasonExchange'");
    target.mButtonSeason = Utils.castView(view, R.id.button_season_exchange, "field 'mButtonSeason'", Button.class);
    viewSeasonExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seasonExchange();
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    // The lottery containers are looked up only to attach listeners; the activity keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.cl_month_lottery, "method 'toMonthLottery'");
    viewMonthLottery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMonthLottery();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_season_lottery, "method 'toSeasonLottery'");
    viewSeasonLottery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSeasonLottery();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_year_lottery, "method 'toYearLottery'");
    viewYearLottery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toYearLottery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryTicketActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view references so it holds no views after unbinding.
    target.mTextViewMonthPoints = null;
    target.mImageViewMonth = null;
    target.mTextViewMonthCount = null;
    target.mTextViewSeasonPoints = null;
    target.mImageViewSeason = null;
    target.mTextViewSeasonCount = null;
    target.mTextViewYearPoints = null;
    target.mImageViewYear = null;
    target.mTextViewYearCount = null;
    target.mButtonMonth = null;
    target.mButtonSeason = null;
    target.mToolBar = null;

    // Removes the listeners because each anonymous listener captures the activity as target.
    viewMonthExchange.setOnClickListener(null);
    viewMonthExchange = null;
    viewSeasonExchange.setOnClickListener(null);
    viewSeasonExchange = null;
    viewMonthLottery.setOnClickListener(null);
    viewMonthLottery = null;
    viewSeasonLottery.setOnClickListener(null);
    viewSeasonLottery = null;
    viewYearLottery.setOnClickListener(null);
    viewYearLottery = null;
  }
}
