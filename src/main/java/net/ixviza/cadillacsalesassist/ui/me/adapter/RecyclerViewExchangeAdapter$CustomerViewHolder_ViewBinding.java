/*
 * Binds a RecyclerViewExchangeAdapter.CustomerViewHolder to its row: three views plus the exchange
 * button, whose clicks are routed to the holder's exchange method; unbind clears the fields and
 * detaches that listener.
 */
package net.ixviza.cadillacsalesassist.ui.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class RecyclerViewExchangeAdapter$CustomerViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewExchangeAdapter.CustomerViewHolder target;

  /**
   * Kept so unbind can still remove the click listener after the holder's button field is nulled.
   */
  private View buttonExchangeView;

  @UiThread
  public RecyclerViewExchangeAdapter$CustomerViewHolder_ViewBinding( RecyclerViewExchangeAdapter.CustomerViewHolder target,
      View source) {
    this.target = target;

    target.mTextViewPrizeName = Utils.findRequiredViewAsType(source, R.id.textView_prize_name, "field 'mTextViewPrizeName'", TextView.class);
    target.mImageViewPrize = Utils.findRequiredViewAsType(source, R.id.imageView_prize, "field 'mImageViewPrize'", ImageView.class);
    // The description names both the field and the click method, so a missing button is reported
    // for both.
    View view = Utils.findRequiredView(source, R.id.button_exchange, "field 'mButtonExchange' and method 'exchange'");
    target.mButtonExchange = Utils.castView(view, R.id.button_exchange, "field 'mButtonExchange'", Button.class);
    buttonExchangeView = view;
    // The debouncing listener drops further clicks until its posted reset runs, so a quick double
    // tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.exchange();
      }
    });
    target.mTextViewPoint = Utils.findRequiredViewAsType(source, R.id.textView_point, "field 'mTextViewPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewExchangeAdapter.CustomerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewPrizeName = null;
    target.mImageViewPrize = null;
    target.mButtonExchange = null;
    target.mTextViewPoint = null;

    // Removing the listener stops the view from calling into a holder whose bindings are gone.
    buttonExchangeView.setOnClickListener(null);
    buttonExchangeView = null;
  }
}
