/*
 * ButterKnife binding that assigns PicDetailsActivity's toolbar and RecyclerView fields from its
 * layout and clears them on unbind.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PicDetailsActivity_ViewBinding implements Unbinder {
  private PicDetailsActivity target;

  @UiThread
  public PicDetailsActivity_ViewBinding(PicDetailsActivity target) {
    // When no source view is given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicDetailsActivity_ViewBinding(PicDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is of another type.
    target.toolbarPicDetail = Utils.findRequiredViewAsType(source, R.id.toolbar_pic_detail, "field 'toolbarPicDetail'", Toolbar.class);
    target.mRecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.rv_selftrain_pic, "field 'mRecyclerViewPic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicDetailsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarPicDetail = null;
    target.mRecyclerViewPic = null;
  }
}
