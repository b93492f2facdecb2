/*
 * Connects NewsIndustryFragment to its inflated layout. The constructor finds each view by id,
 * casts it into the fragment's matching field and sends clicks on the add icon to onViewClicked
 * through a debouncing listener. unbind reverses this by nulling the fields and removing the click
 * listener, and it may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class NewsIndustryFragment_ViewBinding implements Unbinder {
  private NewsIndustryFragment target;

  /**
   * Held so that unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View addDynamicIndustryView;

  @UiThread
  public NewsIndustryFragment_ViewBinding(final NewsIndustryFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_news_industry, "field 'mRecycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_news_industry, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // Looked up once and used both for the field and for the click listener, so the message names
    // both.
    View view = Utils.findRequiredView(source, R.id.iv_add_dynamic_industry, "field 'mImageViewAdd' and method 'onViewClicked'");
    target.mImageViewAdd = Utils.castView(view, R.id.iv_add_dynamic_industry, "field 'mImageViewAdd'", ImageView.class);
    addDynamicIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivIndustryEmpty = Utils.findRequiredViewAsType(source, R.id.iv_industry_empty, "field 'ivIndustryEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsIndustryFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.refreshLayout = null;
    target.mImageViewAdd = null;
    target.ivIndustryEmpty = null;

    addDynamicIndustryView.setOnClickListener(null);
    addDynamicIndustryView = null;
  }
}
