/*
 * Connects the four view fields of MessageActivity to the views in the activity's layout, and
 * clears those fields again on unbind. Each field is looked up by id and cast to its declared
 * type.
 */
package net.ixviza.cadillacsalesassist.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // When no root view is given, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with this id is missing or has a different type.
    // The field-name text is used in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.recycler_view_message, "field 'mRecyclerViewMessage'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.message_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.ivMessageEmpty = Utils.findRequiredViewAsType(source, R.id.iv_message_empty, "field 'ivMessageEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // Unbinding a second time throws, because the target reference is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerViewMessage = null;
    target.mSwipeLayout = null;
    target.ivMessageEmpty = null;
  }
}
