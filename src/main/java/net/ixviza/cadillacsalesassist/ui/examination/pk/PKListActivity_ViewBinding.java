/*
 * Assigns PKListActivity's toolbar, refresh layout, recycler view and empty view from its layout
 * by id; there are no click handlers, so unbind only nulls these four fields.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.EmptyView;

public class PKListActivity_ViewBinding implements Unbinder {
  private PKListActivity target;

  /**
   * With only the activity given, the lookups start from its window's decor view.
   */
  @UiThread
  public PKListActivity_ViewBinding(PKListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PKListActivity_ViewBinding(PKListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_pk_list, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pk_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PKListActivity target = this.target;
    // unbind can be used once; a second call throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
