/*
 * Binds the six views of an exchange-record row to the fields of a MyExchangeAdapter.ViewHolder
 * and clears them again; the holder's ButterKnife.bind call creates this binding, and unbind may
 * run only once.
 */
package net.ixviza.cadillacsalesassist.ui.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class MyExchangeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyExchangeAdapter.ViewHolder target;

  @UiThread
  public MyExchangeAdapter$ViewHolder_ViewBinding(MyExchangeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; a missing view or a
    // different type throws, and the quoted text names the field in that error.
    target.mTextViewPrizeName = Utils.findRequiredViewAsType(source, R.id.textView_prize_name, "field 'mTextViewPrizeName'", TextView.class);
    target.mImageViewPrize = Utils.findRequiredViewAsType(source, R.id.imageView_prize_image, "field 'mImageViewPrize'", ImageView.class);
    target.mButtonExchange = Utils.findRequiredViewAsType(source, R.id.button_exchange, "field 'mButtonExchange'", Button.class);
    target.mTextViewAddress = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'mTextViewAddress'", TextView.class);
    target.mTextViewExpress = Utils.findRequiredViewAsType(source, R.id.textView_express, "field 'mTextViewExpress'", TextView.class);
    target.mTextViewCreateTime = Utils.findRequiredViewAsType(source, R.id.textView_createTime, "field 'mTextViewCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExchangeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder's view fields are nulled afterwards so the holder no longer references the row's
    // views.
    this.target = null;

    target.mTextViewPrizeName = null;
    target.mImageViewPrize = null;
    target.mButtonExchange = null;
    target.mTextViewAddress = null;
    target.mTextViewExpress = null;
    target.mTextViewCreateTime = null;
  }
}
