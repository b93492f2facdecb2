/*
 * Binds MockExamStartActivity's toolbar, question list, countdown and progress labels, and commit
 * button to their layout ids. It routes commit clicks to onClickCommit(). unbind() nulls all of
 * these fields and removes the click listener.
 */
package net.ixviza.cadillacsalesassist.ui.examination.mockexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class MockExamStartActivity_ViewBinding implements Unbinder {
  private MockExamStartActivity target;

  /**
   * Kept separately from target.btnCommit so unbind() can remove the listener after the field is
   * set to null.
   */
  private View viewCommit;

  @UiThread
  public MockExamStartActivity_ViewBinding(MockExamStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MockExamStartActivity_ViewBinding(final MockExamStartActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mock_exam_start, "field 'recyclerView'", RecyclerView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_mock_exam_start_countdown, "field 'tvCountdown'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_mock_exam_start_progress, "field 'tvProgress'", TextView.class);
    // A single lookup serves both the btnCommit field and the click method. castView checks that
    // the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_mock_exam_start_commit, "field 'btnCommit' and method 'onClickCommit'");
    target.btnCommit = Utils.castView(view, R.id.btn_mock_exam_start_commit, "field 'btnCommit'", Button.class);
    viewCommit = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps grades and uploads
    // the exam only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MockExamStartActivity target = this.target;
    // After the first unbind(), target is null, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.recyclerView = null;
    target.tvCountdown = null;
    target.tvProgress = null;
    target.btnCommit = null;

    // The listener is removed after the fields are cleared; viewCommit still holds the button, so
    // this step does not depend on target.btnCommit.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
