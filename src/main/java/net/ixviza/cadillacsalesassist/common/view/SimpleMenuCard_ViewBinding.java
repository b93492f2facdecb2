/*
 * Binds the card's image and two text fields at construction and clears them in unbind. The
 * single-argument constructor searches the card itself for the views, and unbind may run only
 * once.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

/**
 * Fills in SimpleMenuCard's bound fields by id from widget_simple_menu_card (the only bound class
 * of the tree whose binding was missing).
 */
public class SimpleMenuCard_ViewBinding implements Unbinder {
  private SimpleMenuCard target;

  @UiThread
  public SimpleMenuCard_ViewBinding(SimpleMenuCard target) {
    // The card is both the target and the view tree that is searched.
    this(target, target);
  }

  @UiThread
  public SimpleMenuCard_ViewBinding(SimpleMenuCard target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all three.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_simple_menu_card, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_simple_menu_card, "field 'mTextView'", TextView.class);
    target.mTextViewSub = Utils.findRequiredViewAsType(source, R.id.tv_simple_menu_card_sub, "field 'mTextViewSub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleMenuCard target = this.target;
    // A second unbind throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
    target.mTextViewSub = null;
  }
}
