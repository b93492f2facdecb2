/*
 * Binds CreateExamOfQrCodeActivity's toolbar field from the activity window and clears it again on
 * unbind. The single-argument constructor delegates to the two-argument one and uses the window's
 * decor view as the root for the lookup.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class CreateExamOfQrCodeActivity_ViewBinding implements Unbinder {
  private CreateExamOfQrCodeActivity target;

  @UiThread
  public CreateExamOfQrCodeActivity_ViewBinding(CreateExamOfQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateExamOfQrCodeActivity_ViewBinding(CreateExamOfQrCodeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateExamOfQrCodeActivity target = this.target;
    // target is set to null on the first call, so any repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
