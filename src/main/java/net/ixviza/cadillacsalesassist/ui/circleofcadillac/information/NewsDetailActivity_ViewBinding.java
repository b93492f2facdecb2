/*
 * Looks up every view the news detail activity needs inside a source view and stores each one into
 * the matching activity field. The like and collect text views also get click listeners that
 * forward to the activity's onViewClicked. unbind undoes the work: it nulls every field, detaches
 * both listeners and drops the held views, and it may succeed only once per binding. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set, or Utils.findRequiredView fails on the first absent id.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import net.ixviza.cadillacsalesassist.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private NewsDetailActivity target;

  /**
   * Held only so unbind can remove the like view's click listener after the activity field is
   * cleared.
   */
  private View goodView;

  private View collectView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarNewsDetail = Utils.findRequiredViewAsType(source, R.id.toolbar_news_detail, "field 'toolbarNewsDetail'", Toolbar.class);
    target.tvNewDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_detail_title, "field 'tvNewDetailTitle'", TextView.class);
    target.tvNewsDetailWatch = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_watch, "field 'tvNewsDetailWatch'", TextView.class);
    target.tvNewsDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_time, "field 'tvNewsDetailTime'", TextView.class);
    // Fetched as a plain View first because the same view is both cast into a field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_news_detail_good, "field 'tvNewsDetailGood' and method 'onViewClicked'");
    target.tvNewsDetailGood = Utils.castView(view, R.id.tv_news_detail_good, "field 'tvNewsDetailGood'", TextView.class);
    goodView = view;
    // DebouncingOnClickListener drops taps that follow another too quickly, so a fast double tap
    // does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The like and collect views share this one handler, so onViewClicked has to tell them
        // apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news_detail_collect, "field 'tvNewsDetailCollect' and method 'onViewClicked'");
    target.tvNewsDetailCollect = Utils.castView(view, R.id.tv_news_detail_collect, "field 'tvNewsDetailCollect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNewsDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_content, "field 'tvNewsDetailContent'", TextView.class);
    target.rvNewsDetail = Utils.findRequiredViewAsType(source, R.id.rv_news_detail, "field 'rvNewsDetail'", RecyclerView.class);
    target.tvNewsDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_news_address, "field 'tvNewsDetailAddress'", TextView.class);
    target.ssiv = Utils.findRequiredViewAsType(source, R.id.ssiv_img_preview, "field 'ssiv'", SubsamplingScaleImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.mLLWebView = Utils.findRequiredViewAsType(source, R.id.ll_web_view, "field 'mLLWebView'", LinearLayout.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mRelativeEssay = Utils.findRequiredViewAsType(source, R.id.relative_essay, "field 'mRelativeEssay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind fails here instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as used even if a later step throws.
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
    target.ssiv = null;
    target.videoPlayer = null;
    target.mLLWebView = null;
    target.mTextViewTitle = null;
    target.mRelativeEssay = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    goodView.setOnClickListener(null);
    goodView = null;
    collectView.setOnClickListener(null);
    collectView = null;
  }
}
