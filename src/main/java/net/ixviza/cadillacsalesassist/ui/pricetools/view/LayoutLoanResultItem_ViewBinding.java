/*
 * Fills the two text view fields of a loan result row from a source view and clears them on
 * unbind, which may run only once per binding object.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class LayoutLoanResultItem_ViewBinding implements Unbinder {

  private LayoutLoanResultItem target;

  @UiThread
  public LayoutLoanResultItem_ViewBinding(LayoutLoanResultItem target) {
    // Searches the row itself, which holds the inflated layout as its children.
    this(target, target);
  }

  @UiThread
  public LayoutLoanResultItem_ViewBinding(LayoutLoanResultItem target, View source) {
    this.target = target;

    // Fails with a message naming the field if the id is absent or the view is not a TextView.
    target.mTextViewLoanTitle = Utils
        .findRequiredViewAsType(source, R.id.textView_loan_title, "field 'mTextViewLoanTitle'",
            TextView.class);

    target.mTextViewLoanValue = Utils
        .findRequiredViewAsType(source, R.id.textView_loan_value, "field 'mTextViewLoanValue'",
            TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayoutLoanResultItem target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTextViewLoanTitle = null;
    target.mTextViewLoanValue = null;
  }
}
