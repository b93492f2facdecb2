/*
 * Connects NewsRecomdFragment to its inflated layout by finding the list, the refresh layout and
 * the empty image by id and storing them in the fragment's fields. No click handlers are bound, so
 * unbind only nulls those fields.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class NewsRecomdFragment_ViewBinding implements Unbinder {
  private NewsRecomdFragment target;

  @UiThread
  public NewsRecomdFragment_ViewBinding(NewsRecomdFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_news_recommend, "field 'mRecycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_news_recommend, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ivNewsEmpty = Utils.findRequiredViewAsType(source, R.id.iv_news_empty, "field 'ivNewsEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsRecomdFragment target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.refreshLayout = null;
    target.ivNewsEmpty = null;
  }
}
