/*
 * Binds a SimpleFoldingItemView to its layout and hooks its header click to onItemClick. The
 * constructor fills the view fields by id and keeps its own reference to the header so it can
 * detach the listener later. Unbind nulls the fields, removes that listener and forbids a second
 * unbind.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class SimpleFoldingItemView_ViewBinding implements Unbinder {
  private SimpleFoldingItemView target;

  /**
   * Held here, and not only on the target, because unbind clears the target's fields before it
   * removes the click listener.
   */
  private View constraintLayoutItemView;

  @UiThread
  public SimpleFoldingItemView_ViewBinding(SimpleFoldingItemView target) {
    this(target, target);
  }

  @UiThread
  public SimpleFoldingItemView_ViewBinding(final SimpleFoldingItemView target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.simple_folding_item_title, "field 'textViewTitle'", TextView.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.simple_folding_item_subtitle, "field 'textViewSubtitle'", TextView.class);
    target.imageViewDrop = Utils.findRequiredViewAsType(source, R.id.simple_folding_item_drop_down, "field 'imageViewDrop'", ImageView.class);
    // The header is fetched as a plain View first, so one lookup serves both the field and the
    // click hookup; castView then checks that it is a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.simple_folding_item_head, "field 'constraintLayoutItem' and method 'onItemClick'");
    target.constraintLayoutItem = Utils.castView(view, R.id.simple_folding_item_head, "field 'constraintLayoutItem'", ConstraintLayout.class);
    constraintLayoutItemView = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset runs on the main
    // thread. A fast double tap therefore calls onItemClick once, and the entry does not fold open
    // and shut in one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
    target.linearLayoutSubItemContainer = Utils.findRequiredViewAsType(source, R.id.simple_folding_item_sub_item_container, "field 'linearLayoutSubItemContainer'", LinearLayout.class);
    target.ivFoldingItemDrive = Utils.findRequiredViewAsType(source, R.id.iv_folding_item_drive, "field 'ivFoldingItemDrive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleFoldingItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewSubtitle = null;
    target.imageViewDrop = null;
    target.constraintLayoutItem = null;
    target.linearLayoutSubItemContainer = null;
    target.ivFoldingItemDrive = null;

    constraintLayoutItemView.setOnClickListener(null);
    constraintLayoutItemView = null;
  }
}
