/*
 * Connects StartExamActivity to its layout: it looks up the toolbar and three clickable items and
 * routes each item's clicks to the matching activity method. References to the activity and the
 * clicked views are kept so unbind() can drop them.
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

/**
 * Holds the activity and the three click-source views from construction until unbind().
 */
public class StartExamActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the binding as cleared.
   */
  private StartExamActivity target;

  private View viewRing;

  private View viewOrganize;

  private View viewSimulationTest;

  @UiThread
  public StartExamActivity_ViewBinding(StartExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must be in the source view hierarchy; Utils.findRequired* fails at once if a view is
   * missing or has the wrong type, rather than leaving a null field.
   */
  @UiThread
  public StartExamActivity_ViewBinding(final StartExamActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.item_start_exam_organize, "method 'onClickOnline'");
    viewOrganize = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not open two exam-list screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOnline();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_start_exam_ring, "method 'onClickInitiate'");
    viewRing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInitiate();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_start_exam_simulation_test, "method 'onClickAcceptChallenge'");
    viewSimulationTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAcceptChallenge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartExamActivity target = this.target;
    // A second unbind() call throws instead of failing silently on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;

    // Listeners are removed so the views no longer keep the activity reachable through the
    // anonymous classes.
    viewOrganize.setOnClickListener(null);
    viewOrganize = null;
    viewRing.setOnClickListener(null);
    viewRing = null;
    viewSimulationTest.setOnClickListener(null);
    viewSimulationTest = null;
  }
}
