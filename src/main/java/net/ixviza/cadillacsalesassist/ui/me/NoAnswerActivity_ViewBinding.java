/*
 * Binds NoAnswerActivity's toolbar field from a view tree and sets it back to null on unbind,
 * which may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class NoAnswerActivity_ViewBinding implements Unbinder {
  private NoAnswerActivity target;

  @UiThread
  public NoAnswerActivity_ViewBinding(NoAnswerActivity target) {
    // Defaults the source to the window's decor view, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoAnswerActivity_ViewBinding(NoAnswerActivity target, View source) {
    this.target = target;

    target.toolbarNoAnswer = Utils.findRequiredViewAsType(source, R.id.toolbar_no_answer, "field 'toolbarNoAnswer'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarNoAnswer = null;
  }
}
