/*
 * Assigns PointRecordItem's three text fields from the views with matching ids and nulls them on
 * unbind. Each lookup throws if its id is missing from the searched tree, and the message names
 * the field. unbind may be called once; a second call throws because the target reference is
 * already cleared.
 */
package net.ixviza.cadillacsalesassist.ui.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PointRecordItem_ViewBinding implements Unbinder {
  private PointRecordItem target;

  @UiThread
  public PointRecordItem_ViewBinding(PointRecordItem target) {
    // The one-argument form searches the row's own view tree.
    this(target, target);
  }

  @UiThread
  public PointRecordItem_ViewBinding(PointRecordItem target, View source) {
    this.target = target;

    target.mTextViewPointText = Utils.findRequiredViewAsType(source, R.id.textView_point_text, "field 'mTextViewPointText'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewRewardPoint = Utils.findRequiredViewAsType(source, R.id.textView_reward_point, "field 'mTextViewRewardPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointRecordItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewPointText = null;
    target.mTextViewTime = null;
    target.mTextViewRewardPoint = null;
  }
}
