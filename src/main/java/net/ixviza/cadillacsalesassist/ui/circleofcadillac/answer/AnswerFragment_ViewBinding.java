/*
 * Connects AnswerFragment's four view fields to the views in its inflated layout and routes clicks
 * on the ask image to onViewClicked. The constructor looks up each id in source and fails if a
 * view is missing or has the wrong type. unbind, reached through the Unbinder that AnswerFragment
 * keeps, sets the fields to null and removes the listener.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer;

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

public class AnswerFragment_ViewBinding implements Unbinder {
  private AnswerFragment target;

  private View ivAnswerQuestionsView;

  @UiThread
  public AnswerFragment_ViewBinding(final AnswerFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_answer, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_answer_questions, "field 'ivAnswerQuestions' and method 'onViewClicked'");
    target.ivAnswerQuestions = Utils.castView(view, R.id.iv_answer_questions, "field 'ivAnswerQuestions'", ImageView.class);
    // The clickable view is kept here so that unbind can remove its listener after the fragment
    // field has been set to null.
    ivAnswerQuestionsView = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after an earlier one, which
    // prevents opening the question screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAnswerEmpty = Utils.findRequiredViewAsType(source, R.id.iv_answer_empty, "field 'ivAnswerEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.ivAnswerQuestions = null;
    target.ivAnswerEmpty = null;

    ivAnswerQuestionsView.setOnClickListener(null);
    ivAnswerQuestionsView = null;
  }
}
