/*
 * Connects MockExamActivity's toolbar and paper list RecyclerView to their layout ids, and clears
 * them again in unbind().
 */
package net.ixviza.cadillacsalesassist.ui.examination.mockexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class MockExamActivity_ViewBinding implements Unbinder {
  private MockExamActivity target;

  @UiThread
  public MockExamActivity_ViewBinding(MockExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MockExamActivity_ViewBinding(MockExamActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id or wrong view class fails at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mock_exam_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MockExamActivity target = this.target;
    // After the first call, target is null, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.recyclerView = null;
  }
}
