/*
 * Binds the three text views of a point-record row to a PointRecordAdapter.ViewHolder and clears
 * them on unbind, which may run only once per binding.
 */
package net.ixviza.cadillacsalesassist.ui.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PointRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PointRecordAdapter.ViewHolder target;

  @UiThread
  public PointRecordAdapter$ViewHolder_ViewBinding(PointRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws, naming the field in the message.
    target.mTextViewPointText = Utils.findRequiredViewAsType(source, R.id.textView_point_text, "field 'mTextViewPointText'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewRewardPoint = Utils.findRequiredViewAsType(source, R.id.textView_reward_point, "field 'mTextViewRewardPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointRecordAdapter.ViewHolder target = this.target;
    // Repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewPointText = null;
    target.mTextViewTime = null;
    target.mTextViewRewardPoint = null;
  }
}
