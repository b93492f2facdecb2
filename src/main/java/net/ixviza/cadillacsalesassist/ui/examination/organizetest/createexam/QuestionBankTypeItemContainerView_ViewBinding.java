/*
 * Connects the container's three view fields and its close button to the views inside the inflated
 * layout, and undoes that wiring in unbind. Each lookup requires the view to exist and to have the
 * stated type, and fails with an exception otherwise.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class QuestionBankTypeItemContainerView_ViewBinding implements Unbinder {
  private QuestionBankTypeItemContainerView target;

  /**
   * Kept so unbind can detach the close listener it set.
   */
  private View view7f0a0bef;

  @UiThread
  public QuestionBankTypeItemContainerView_ViewBinding(QuestionBankTypeItemContainerView target) {
    this(target, target);
  }

  @UiThread
  public QuestionBankTypeItemContainerView_ViewBinding(final QuestionBankTypeItemContainerView target,
      View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_item_question_bank_type_content_1, "field 'llContent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_question_bank_type_head_1, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_item_question_bank_type_head_2, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_item_question_bank_type_close_1, "method 'onClick'");
    view7f0a0bef = view;
    // A debouncing listener drops a further click that arrives before its posted re-enable has
    // run, so a fast double tap closes the block once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBankTypeItemContainerView target = this.target;
    // A second unbind on the same binding throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvTitle = null;
    target.tvCount = null;

    view7f0a0bef.setOnClickListener(null);
    view7f0a0bef = null;
  }
}
