/*
 * Wires LotteryReceiveActivity's fields and click handlers to its layout. The constructor looks up
 * each view by id and casts it into the matching field. It also attaches debounced listeners for
 * the receive button and the address row. unbind reverses all of this, which is why the two
 * clickable views are kept in fields.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class LotteryReceiveActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value afterwards marks the bindings as already released.
   */
  private LotteryReceiveActivity target;

  /**
   * Held only so that unbind can detach its click listener.
   */
  private View viewButtonReceive;

  private View viewClSelectAddress;

  @UiThread
  public LotteryReceiveActivity_ViewBinding(LotteryReceiveActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotteryReceiveActivity_ViewBinding(final LotteryReceiveActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted field text
    // serves only to name the culprit in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTextViewTips = Utils.findRequiredViewAsType(source, R.id.textView_tips, "field 'mTextViewTips'", TextView.class);
    target.mTextViewPrizeName = Utils.findRequiredViewAsType(source, R.id.textView_prize_name, "field 'mTextViewPrizeName'", TextView.class);
    target.mImageViewPrize = Utils.findRequiredViewAsType(source, R.id.imageView_prize, "field 'mImageViewPrize'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewPhone = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'mTextViewPhone'", TextView.class);
    target.mTextViewAddress = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'mTextViewAddress'", TextView.class);
    target.mTextViewSelectAddresss = Utils.findRequiredViewAsType(source, R.id.textView_select_address, "field 'mTextViewSelectAddresss'", TextView.class);
    target.mCladdressContent = Utils.findRequiredViewAsType(source, R.id.cl_address_content, "field 'mCladdressContent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.button_receive, "field 'mButtonReceive' and method 'enterReceive'");
    target.mButtonReceive = Utils.castView(view, R.id.button_receive, "field 'mButtonReceive'", Button.class);
    viewButtonReceive = view;
    // Debounced: a second tap delivered before the listener re-enables itself on the main thread
    // is ignored, so one fast double tap doesn't call enterReceive twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterReceive();
      }
    });
    target.mImageViewChecked = Utils.findRequiredViewAsType(source, R.id.imageView_checked, "field 'mImageViewChecked'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_select_address, "field 'mClSelectAddress' and method 'toSelectAddress'");
    target.mClSelectAddress = Utils.castView(view, R.id.cl_select_address, "field 'mClSelectAddress'", ConstraintLayout.class);
    viewClSelectAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSelectAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryReceiveActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTextViewTips = null;
    target.mTextViewPrizeName = null;
    target.mImageViewPrize = null;
    target.mTextViewName = null;
    target.mTextViewPhone = null;
    target.mTextViewAddress = null;
    target.mTextViewSelectAddresss = null;
    target.mCladdressContent = null;
    target.mButtonReceive = null;
    target.mImageViewChecked = null;
    target.mClSelectAddress = null;

    // Removing the listeners drops their captured references to the activity, so the views no
    // longer keep it reachable.
    viewButtonReceive.setOnClickListener(null);
    viewButtonReceive = null;
    viewClSelectAddress.setOnClickListener(null);
    viewClSelectAddress = null;
  }
}
