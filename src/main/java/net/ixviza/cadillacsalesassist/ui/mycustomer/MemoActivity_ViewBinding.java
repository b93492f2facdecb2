/*
 * Finds the toolbar, refresh layout and list of the memo list screen in a root view and stores
 * them in MemoActivity's fields. It also sends clicks on the add button to the activity's
 * onClick(). unbind undoes both once and throws if called again. The one-argument form searches
 * the activity's decor view, so the content view must be set first.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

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

public class MemoActivity_ViewBinding implements Unbinder {
  private MemoActivity target;

  /**
   * Held so that unbind can detach the listener; the add button has no field in the activity.
   */
  private View view7f0a008a;

  @UiThread
  public MemoActivity_ViewBinding(MemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemoActivity_ViewBinding(final MemoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_memo_list, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_memo, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_memo, "method 'onClick'");
    view7f0a008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.toolbar = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    view7f0a008a.setOnClickListener(null);
    view7f0a008a = null;
  }
}
