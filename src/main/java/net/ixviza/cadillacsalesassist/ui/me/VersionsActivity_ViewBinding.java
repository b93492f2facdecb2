/*
 * Binds VersionsActivity's toolbar and version list fields from its layout, failing at once if
 * either id is missing or has the wrong type. unbind clears both fields and throws if it is called
 * a second time.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class VersionsActivity_ViewBinding implements Unbinder {
  private VersionsActivity target;

  @UiThread
  public VersionsActivity_ViewBinding(VersionsActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionsActivity_ViewBinding(VersionsActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mListViewVersion = Utils.findRequiredViewAsType(source, R.id.listView_version, "field 'mListViewVersion'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mListViewVersion = null;
  }
}
