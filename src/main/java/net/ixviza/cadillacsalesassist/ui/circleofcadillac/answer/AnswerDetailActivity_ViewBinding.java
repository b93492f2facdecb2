/*
 * Binds the activity's view fields by resource id, wires the reply button's click to
 * onViewClicked, and releases them again on unbind. The two-argument constructor looks up each
 * required view under source and fails with the quoted field description if an id is missing or
 * has the wrong type; the one-argument form uses the window's decor view as source. unbind clears
 * target first, then nulls every field and detaches the stored listener.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer;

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

import de.hdodenhof.circleimageview.CircleImageView;

import net.ixviza.cadillacsalesassist.R;

public class AnswerDetailActivity_ViewBinding implements Unbinder {
  private AnswerDetailActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's field has
   * been nulled.
   */
  private View tvResponseDialogView;

  @UiThread
  public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerDetailActivity_ViewBinding(final AnswerDetailActivity target, View source) {
    this.target = target;

    target.toolbarAnswerDetail = Utils.findRequiredViewAsType(source, R.id.toolbar_answer_detail, "field 'toolbarAnswerDetail'", Toolbar.class);
    target.avataImg = Utils.findRequiredViewAsType(source, R.id.civ_avatar_answer_detail, "field 'avataImg'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_answer_name_detail, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_answer_address_detail, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_time_detail, "field 'tvTime'", TextView.class);
    target.tvContente = Utils.findRequiredViewAsType(source, R.id.tv_answer_contente_detail, "field 'tvContente'", TextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_answer_detail_pic, "field 'rvPic'", RecyclerView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_answer_detail_comment, "field 'rvComment'", RecyclerView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_answer_detail, "field 'mRootView'", LinearLayout.class);
    // Looked up once and used both for the field and as the click source, so the plain lookup is
    // followed by a cast.
    View view = Utils.findRequiredView(source, R.id.tv_answer_detail_comment, "field 'tvResponseDialog' and method 'onViewClicked'");
    target.tvResponseDialog = Utils.castView(view, R.id.tv_answer_detail_comment, "field 'tvResponseDialog'", TextView.class);
    tvResponseDialogView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailActivity target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarAnswerDetail = null;
    target.avataImg = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvContente = null;
    target.rvPic = null;
    target.rvComment = null;
    target.tvComment = null;
    target.mRootView = null;
    target.tvResponseDialog = null;

    // Removing the listener drops its reference to the activity held by the view.
    tvResponseDialogView.setOnClickListener(null);
    tvResponseDialogView = null;
  }
}
