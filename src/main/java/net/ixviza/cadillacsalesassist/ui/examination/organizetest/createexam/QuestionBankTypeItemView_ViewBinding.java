/*
 * Binds the row's seven view fields and routes clicks on its four interactive views (two buttons,
 * the close text and the title bar) to the row's single onClick, which tells them apart by id. The
 * two buttons are both fields and click targets, so each is looked up once, cast to Button and
 * given a listener. unbind clears the fields and detaches all four listeners, and it may run only
 * once.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class QuestionBankTypeItemView_ViewBinding implements Unbinder {
  private QuestionBankTypeItemView target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners; they are not
   * the row's own fields.
   */
  private View view7f0a0087;

  private View view7f0a0088;

  private View view7f0a0bee;

  private View view7f0a0594;

  @UiThread
  public QuestionBankTypeItemView_ViewBinding(QuestionBankTypeItemView target) {
    // Uses the row itself as the root to search, since the layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public QuestionBankTypeItemView_ViewBinding(final QuestionBankTypeItemView target, View source) {
    this.target = target;

    View view;
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_item_question_bank_type_title_arrow, "field 'ivArrow'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_question_bank_type_title, "field 'tvTitle'", TextView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_item_question_bank_type_level_1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_item_question_bank_type_level_2, "field 'tvText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_item_question_bank_type_level_1, "field 'btnLeft' and method 'onClick'");
    // castView fails with an exception if the found view is not a Button, instead of leaving a
    // later cast error.
    target.btnLeft = Utils.castView(view, R.id.btn_item_question_bank_type_level_1, "field 'btnLeft'", Button.class);
    view7f0a0087 = view;
    // Every listener here is debouncing, so a second click that arrives before the posted
    // re-enable runs is ignored, and a double tap on the random button opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_item_question_bank_type_level_2, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_item_question_bank_type_level_2, "field 'btnRight'", Button.class);
    view7f0a0088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_item_question_bank_type_body, "field 'llBody'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_item_question_bank_type_close, "method 'onClick'");
    view7f0a0bee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_question_bank_type_title, "method 'onClick'");
    view7f0a0594 = view;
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
    QuestionBankTypeItemView target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrow = null;
    target.tvTitle = null;
    target.tvText1 = null;
    target.tvText2 = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.llBody = null;

    // Detaching the listeners drops their references to the row.
    view7f0a0087.setOnClickListener(null);
    view7f0a0087 = null;
    view7f0a0088.setOnClickListener(null);
    view7f0a0088 = null;
    view7f0a0bee.setOnClickListener(null);
    view7f0a0bee = null;
    view7f0a0594.setOnClickListener(null);
    view7f0a0594 = null;
  }
}
