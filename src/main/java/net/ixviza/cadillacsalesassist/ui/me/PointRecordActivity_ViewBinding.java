/*
 * Looks up the toolbar and record list in the activity's layout and assigns them to its fields.
 * unbind nulls them again and throws if the binding was already cleared. No click listeners are
 * set, so there are no extra view fields to release.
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

public class PointRecordActivity_ViewBinding implements Unbinder {
  private PointRecordActivity target;

  @UiThread
  public PointRecordActivity_ViewBinding(PointRecordActivity target) {
    // The decor view is the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointRecordActivity_ViewBinding(PointRecordActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mListViewRecord = Utils.findRequiredViewAsType(source, R.id.listView_point_record, "field 'mListViewRecord'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mListViewRecord = null;
  }
}
