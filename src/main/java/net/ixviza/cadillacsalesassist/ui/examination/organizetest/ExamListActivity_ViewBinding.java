/*
 * Connects ExamListActivity's toolbar, refresh layout and list fields to views found by id, and
 * routes clicks on the add icon to onAddClick through a debouncing listener. unbind undoes all of
 * this and can be called only once.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class ExamListActivity_ViewBinding implements Unbinder {
  private ExamListActivity target;

  private View view7f0a0b53;

  @UiThread
  public ExamListActivity_ViewBinding(ExamListActivity target) {
    // Views are looked up under the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamListActivity_ViewBinding(final ExamListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_exam_list, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exam_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_exam_list_icon, "method 'onAddClick'");
    // Kept so unbind can remove the click listener from this view.
    view7f0a0b53 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamListActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    view7f0a0b53.setOnClickListener(null);
    view7f0a0b53 = null;
  }
}
