/*
 * Binds ExamOnlineActivity's toolbar, refresh layout and list fields to their views, and clears
 * them again on unbind.
 */
package net.ixviza.cadillacsalesassist.ui.examination.online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class ExamOnlineActivity_ViewBinding implements Unbinder {
  private ExamOnlineActivity target;

  @UiThread
  public ExamOnlineActivity_ViewBinding(ExamOnlineActivity target) {
    // Without an explicit source view, the views are looked up under the activity window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamOnlineActivity_ViewBinding(ExamOnlineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has the wrong type, naming the field
    // in its message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_exam_list, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exam_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamOnlineActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mToolbar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
