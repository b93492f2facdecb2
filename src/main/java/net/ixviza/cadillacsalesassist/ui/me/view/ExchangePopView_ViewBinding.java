/*
 * Links ExchangePopView's tip text field to the view with the tips id and clears it again on
 * unbind. The lookup throws if the id is absent, and a second unbind throws because the target is
 * already cleared.
 */
package net.ixviza.cadillacsalesassist.ui.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class ExchangePopView_ViewBinding implements Unbinder {
  private ExchangePopView target;

  @UiThread
  public ExchangePopView_ViewBinding(ExchangePopView target) {
    // Searches the panel's own view tree.
    this(target, target);
  }

  @UiThread
  public ExchangePopView_ViewBinding(ExchangePopView target, View source) {
    this.target = target;

    target.mTextViewTips = Utils.findRequiredViewAsType(source, R.id.textView_tips, "field 'mTextViewTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangePopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTips = null;
  }
}
