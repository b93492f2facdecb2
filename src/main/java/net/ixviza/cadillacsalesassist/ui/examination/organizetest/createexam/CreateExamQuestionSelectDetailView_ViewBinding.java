/*
 * Binds the question container field and the add-type click of CreateExamQuestionSelectDetailView.
 * Unlike the activity bindings, the one-argument constructor uses the view itself as the lookup
 * root, because the layout is inflated into that view. unbind clears the field and the listener,
 * and may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class CreateExamQuestionSelectDetailView_ViewBinding implements Unbinder {
  private CreateExamQuestionSelectDetailView target;

  private View llAddTypeView;

  @UiThread
  public CreateExamQuestionSelectDetailView_ViewBinding(CreateExamQuestionSelectDetailView target) {
    this(target, target);
  }

  @UiThread
  public CreateExamQuestionSelectDetailView_ViewBinding(
      final CreateExamQuestionSelectDetailView target, View source) {
    this.target = target;

    View view;
    target.qbticv1 = Utils.findRequiredViewAsType(source, R.id.qbticv_create_exam_question_1, "field 'qbticv1'", QuestionBankTypeItemContainerView.class);
    view = Utils.findRequiredView(source, R.id.ll_create_exam_add_type, "method 'onClick'");
    llAddTypeView = view;
    // The click goes through target.onClick, which passes it on only when an outer listener has
    // been set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateExamQuestionSelectDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qbticv1 = null;

    // After unbind, qbticv1 is null, so calling setData or getTopicList on the view would throw a
    // NullPointerException.
    llAddTypeView.setOnClickListener(null);
    llAddTypeView = null;
  }
}
