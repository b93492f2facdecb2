/*
 * Binds the toolbar view of CreateExamAdvancedSettingsActivity to its toolbar field and clears
 * that field again on unbind. findRequiredViewAsType fails when the toolBar id is missing from the
 * view tree, so the binding must be built after the activity's layout is set.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class CreateExamAdvancedSettingsActivity_ViewBinding implements Unbinder {
  private CreateExamAdvancedSettingsActivity target;

  @UiThread
  public CreateExamAdvancedSettingsActivity_ViewBinding(CreateExamAdvancedSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateExamAdvancedSettingsActivity_ViewBinding(CreateExamAdvancedSettingsActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateExamAdvancedSettingsActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here instead of clearing a
    // reference that was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
