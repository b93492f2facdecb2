/*
 * Connects ExamActivity to its layout: it looks up the toolbar and three menu items and wires each
 * item to a debounced listener that calls the matching handler. The item views are kept in fields
 * so unbind can detach their listeners and drop all references. unbind may be called once per
 * instance.
 */
package net.ixviza.cadillacsalesassist.ui.examination;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  private View onlineView;

  private View initiateView;

  private View acceptChallengeView;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its content
    // view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is missing or has another type; the
    // quoted text names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.item_exam_online, "method 'onClickOnline'");
    onlineView = view;
    // DebouncingOnClickListener drops a quick repeat click, so a double tap starts one activity
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnline();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_exam_initiate, "method 'onClickInitiate'");
    initiateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInitiate();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_exam_accept_challenge, "method 'onClickAcceptChallenge'");
    acceptChallengeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAcceptChallenge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes after unbinding.
    onlineView.setOnClickListener(null);
    onlineView = null;
    initiateView.setOnClickListener(null);
    initiateView = null;
    acceptChallengeView.setOnClickListener(null);
    acceptChallengeView = null;
  }
}
