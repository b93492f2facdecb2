/*
 * Fills the two text-view fields of SimpleAnswerOptionsItem1 from its inflated layout, and clears
 * them again in unbind. A missing or wrongly typed view makes the lookup throw.
 */
package net.ixviza.cadillacsalesassist.ui.examination;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class SimpleAnswerOptionsItem1_ViewBinding implements Unbinder {
  private SimpleAnswerOptionsItem1 target;

  @UiThread
  public SimpleAnswerOptionsItem1_ViewBinding(SimpleAnswerOptionsItem1 target) {
    // The item itself is the search root because its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public SimpleAnswerOptionsItem1_ViewBinding(SimpleAnswerOptionsItem1 target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_simple_answer_option_item1_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_simple_answer_option_item1_2, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleAnswerOptionsItem1 target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
  }
}
