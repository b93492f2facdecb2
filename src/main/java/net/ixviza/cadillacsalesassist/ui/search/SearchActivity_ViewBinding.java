/*
 * Looks up SearchActivity's toolbar, search input and result list from the layout, assigns them to
 * its fields and clears them on unbind. Each lookup fails with a message naming the field if the
 * view is missing or has the wrong type, and unbinding twice throws.
 */
package net.ixviza.cadillacsalesassist.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.CustomEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.cet_search_input, "field 'mSearchInput'", CustomEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mSearchInput = null;
    target.recyclerView = null;
  }
}
