/*
 * Binds the toolbar and command text view of CreateExamOfCommandActivity and wires its share and
 * copy buttons to onShareClick and onCopyClipboard. Both field lookups are required, so a layout
 * that lacks either id fails as soon as the binding is built. unbind clears the fields, detaches
 * both listeners and throws if it is called a second time.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class CreateExamOfCommandActivity_ViewBinding implements Unbinder {
  private CreateExamOfCommandActivity target;

  private View btnShareWxView;
  private View btnCopyClipboardView;

  @UiThread
  public CreateExamOfCommandActivity_ViewBinding(CreateExamOfCommandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateExamOfCommandActivity_ViewBinding(final CreateExamOfCommandActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.tvCommand = Utils.findRequiredViewAsType(source, R.id.tv_create_exam_of_command, "field 'tvCommand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_create_exam_of_command_share_wx, "method 'onShareClick'");
    btnShareWxView = view;
    // The listener calls onShareClick with no argument, matching that method's empty parameter
    // list, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_exam_of_command_copy_clipboard, "method 'onCopyClipboard'");
    btnCopyClipboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyClipboard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateExamOfCommandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvCommand = null;

    // Listeners are detached first because each anonymous listener holds the final target
    // reference, which would otherwise outlive unbind.
    btnShareWxView.setOnClickListener(null);
    btnShareWxView = null;
    btnCopyClipboardView.setOnClickListener(null);
    btnCopyClipboardView = null;
  }
}
