/*
 * Binds ResourceFragment's RecyclerView field to its view under the given root and clears it again
 * on unbind, which may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class ResourceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a second call is detected.
   */
  private ResourceFragment target;

  @UiThread
  public ResourceFragment_ViewBinding(ResourceFragment target, View source) {
    this.target = target;

    // Fails if the layout lacks this id or holds a different view type under it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_product_resource, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceFragment target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
