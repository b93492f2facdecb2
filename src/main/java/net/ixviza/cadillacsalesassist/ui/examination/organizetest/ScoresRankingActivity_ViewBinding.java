/*
 * Connects ScoresRankingActivity's fields to their views by id and wires its two buttons to
 * onClick and onClickExcel through debouncing listeners. unbind undoes all of this by clearing the
 * fields and removing the listeners. The one-argument constructor uses the activity window's decor
 * view as the root for every lookup.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class ScoresRankingActivity_ViewBinding implements Unbinder {
  private ScoresRankingActivity target;

  /**
   * These two fields keep the clickable views so that unbind can remove their listeners.
   */
  private View view2131361943;
  private View view2131361942;

  @UiThread
  public ScoresRankingActivity_ViewBinding(ScoresRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoresRankingActivity_ViewBinding(final ScoresRankingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, and its message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_scores_ranking, "field 'tvAvg'", TextView.class);
    target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_scores_ranking_myself, "field 'tvMyRank'", TextView.class);
    target.tvHead1 = Utils.findRequiredViewAsType(source, R.id.tv_scores_head_1, "field 'tvHead1'", TextView.class);
    target.tvHead2 = Utils.findRequiredViewAsType(source, R.id.tv_scores_head_2, "field 'tvHead2'", TextView.class);
    target.tvHead3 = Utils.findRequiredViewAsType(source, R.id.tv_scores_head_3, "field 'tvHead3'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_scores_ranking, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_scores_ranking, "field 'btnReview' and method 'onClick'");
    target.btnReview = Utils.castView(view, R.id.btn_scores_ranking, "field 'btnReview'", Button.class);
    view2131361943 = view;
    // The debouncing listener drops a second click that comes right after the first, so a quick
    // double tap does not open review twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scores_download, "field 'btnDownload' and method 'onClickExcel'");
    target.btnDownload = Utils.castView(view, R.id.btn_scores_download, "field 'btnDownload'", Button.class);
    view2131361942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExcel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoresRankingActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvAvg = null;
    target.tvMyRank = null;
    target.tvHead1 = null;
    target.tvHead2 = null;
    target.tvHead3 = null;
    target.recyclerView = null;
    target.btnReview = null;
    target.btnDownload = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    view2131361943.setOnClickListener(null);
    view2131361943 = null;
    view2131361942.setOnClickListener(null);
    view2131361942 = null;
  }
}
