/*
 * Assigns PointRuleActivity's toolbar and rule image view from the layout when constructed, and
 * nulls both on unbind. The lookups are required, so a missing id or a view of the wrong type
 * throws during construction.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PointRuleActivity_ViewBinding implements Unbinder {
  private PointRuleActivity target;

  @UiThread
  public PointRuleActivity_ViewBinding(PointRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointRuleActivity_ViewBinding(PointRuleActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mImageViewRule = Utils.findRequiredViewAsType(source, R.id.imageView_rule, "field 'mImageViewRule'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointRuleActivity target = this.target;
    // A null target means unbind already ran, so a second call is rejected with an exception
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mImageViewRule = null;
  }
}
