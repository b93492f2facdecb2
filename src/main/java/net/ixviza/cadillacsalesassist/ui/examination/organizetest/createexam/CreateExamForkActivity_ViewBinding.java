/*
 * Connects CreateExamForkActivity's toolbar field and sends clicks from its two buttons to the
 * activity's single onClick, which switches on the view id. The button views are kept in fields so
 * that unbind can detach their listeners, which would otherwise keep referencing the activity. The
 * binding is built and unbound on the UI thread, and unbind may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class CreateExamForkActivity_ViewBinding implements Unbinder {
  private CreateExamForkActivity target;

  private View btnCommandView;
  private View btnAddPeopleView;

  @UiThread
  public CreateExamForkActivity_ViewBinding(CreateExamForkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateExamForkActivity_ViewBinding(final CreateExamForkActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_create_exam_fork_command, "method 'onClick'");
    btnCommandView = view;
    // DebouncingOnClickListener ignores further clicks until it resets, so a quick double tap
    // calls onClick once and finishes the activity with one result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_exam_fork_add_people, "method 'onClick'");
    btnAddPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateExamForkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener captures target.
    btnCommandView.setOnClickListener(null);
    btnCommandView = null;
    btnAddPeopleView.setOnClickListener(null);
    btnAddPeopleView = null;
  }
}
