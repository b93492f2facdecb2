/*
 * Finds the news-detail views in a root view, assigns them to NewDetailActivity's fields, and
 * sends taps on the like and collect labels to the activity's onViewClicked with the tapped view,
 * where the view's id picks the branch. The one-argument constructor uses the window's decor view
 * as root, so setContentView must already have run. unbind clears the fields and listeners and
 * throws if it is called a second time.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class NewDetailActivity_ViewBinding implements Unbinder {
  private NewDetailActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View tvNewsDetailGoodView;

  private View tvNewsDetailCollectView;

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDetailActivity_ViewBinding(final NewDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarNewsDetail = Utils.findRequiredViewAsType(source, R.id.toolbar_news_detail, "field 'toolbarNewsDetail'", Toolbar.class);
    target.tvNewDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_detail_title, "field 'tvNewDetailTitle'", TextView.class);
    target.tvNewsDetailWatch = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_watch, "field 'tvNewsDetailWatch'", TextView.class);
    target.tvNewsDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_time, "field 'tvNewsDetailTime'", TextView.class);
    // If the id is missing from the layout, this fails with an exception whose message names both
    // the field and the onViewClicked method.
    view = Utils.findRequiredView(source, R.id.tv_news_detail_good, "field 'tvNewsDetailGood' and method 'onViewClicked'");
    target.tvNewsDetailGood = Utils.castView(view, R.id.tv_news_detail_good, "field 'tvNewsDetailGood'", TextView.class);
    tvNewsDetailGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view itself is passed on, which lets the like and collect labels share one
        // handler.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news_detail_collect, "field 'tvNewsDetailCollect' and method 'onViewClicked'");
    target.tvNewsDetailCollect = Utils.castView(view, R.id.tv_news_detail_collect, "field 'tvNewsDetailCollect'", TextView.class);
    tvNewsDetailCollectView = view;
    // Debounced like the like label, so a quick double tap sends only one collect request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNewsDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_content, "field 'tvNewsDetailContent'", TextView.class);
    target.rvNewsDetail = Utils.findRequiredViewAsType(source, R.id.rv_news_detail, "field 'rvNewsDetail'", RecyclerView.class);
    target.tvNewsDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_news_address, "field 'tvNewsDetailAddress'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_web_view, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDetailActivity target = this.target;
    // A second unbind fails here rather than touching the already nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarNewsDetail = null;
    target.tvNewDetailTitle = null;
    target.tvNewsDetailWatch = null;
    target.tvNewsDetailTime = null;
    target.tvNewsDetailGood = null;
    target.tvNewsDetailCollect = null;
    target.tvNewsDetailContent = null;
    target.rvNewsDetail = null;
    target.tvNewsDetailAddress = null;
    target.linearLayout = null;

    // Clearing both listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    tvNewsDetailGoodView.setOnClickListener(null);
    tvNewsDetailGoodView = null;
    tvNewsDetailCollectView.setOnClickListener(null);
    tvNewsDetailCollectView = null;
  }
}
