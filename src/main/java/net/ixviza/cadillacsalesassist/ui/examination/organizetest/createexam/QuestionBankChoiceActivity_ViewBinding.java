/*
 * Binds the toolbar and container of QuestionBankChoiceActivity and sends clicks on the confirm
 * button to its no-argument onClick, which opens the confirmation dialog. llContainer must be
 * bound before onCreate's initView adds the tree view into it. unbind clears both fields and the
 * button listener, and throws if it is called a second time.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class QuestionBankChoiceActivity_ViewBinding implements Unbinder {
  private QuestionBankChoiceActivity target;

  private View btnQuestionBankOkView;

  @UiThread
  public QuestionBankChoiceActivity_ViewBinding(QuestionBankChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionBankChoiceActivity_ViewBinding(final QuestionBankChoiceActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_question_bank_ok, "method 'onClick'");
    btnQuestionBankOkView = view;
    // Debouncing means a quick double tap on the confirm button opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBankChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llContainer = null;

    // Removing the listener means the captured target can no longer be reached through the button
    // after unbind.
    btnQuestionBankOkView.setOnClickListener(null);
    btnQuestionBankOkView = null;
  }
}
