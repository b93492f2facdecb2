/*
 * Finds textView_section_car under the given source view and assigns it to the item's
 * mTextViewCar. unbind clears that field and the stored target. The one-argument constructor uses
 * the item as its own source, because the item holds its inflated layout as children.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class SectionCarItem_ViewBinding implements Unbinder {
  private SectionCarItem target;

  @UiThread
  public SectionCarItem_ViewBinding(SectionCarItem target) {
    this(target, target);
  }

  @UiThread
  public SectionCarItem_ViewBinding(SectionCarItem target, View source) {
    this.target = target;

    target.mTextViewCar = Utils.findRequiredViewAsType(source, R.id.textView_section_car, "field 'mTextViewCar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionCarItem target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewCar = null;
  }
}
