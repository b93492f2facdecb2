/*
 * Connects a SimpleAudioPlayerItem to the views of its inflated layout by writing each looked-up
 * view into the item's package-private fields, and clears those fields again on unbind. The
 * single-argument constructor searches the item's own view tree. Unbind may run only once, because
 * a second call finds target null and throws.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class SimpleAudioPlayerItem_ViewBinding implements Unbinder {
  private SimpleAudioPlayerItem target;

  @UiThread
  public SimpleAudioPlayerItem_ViewBinding(SimpleAudioPlayerItem target) {
    this(target, target);
  }

  @UiThread
  public SimpleAudioPlayerItem_ViewBinding(SimpleAudioPlayerItem target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view has another type, so a layout change that drops an id fails at bind time rather
    // than at first use.
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.tv_simple_audio_player_item, "field 'mLabel'", TextView.class);
    target.mImageButton = Utils.findRequiredViewAsType(source, R.id.ib_simple_audio_player_item, "field 'mImageButton'", ImageButton.class);
    target.mSubLabel = Utils.findRequiredViewAsType(source, R.id.tv_simple_audio_player_sub_label, "field 'mSubLabel'", TextView.class);
    target.mTimeCur = Utils.findRequiredViewAsType(source, R.id.tv_simple_audio_player_pro_cur, "field 'mTimeCur'", TextView.class);
    target.mTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_simple_audio_player_pro_max, "field 'mTimeLength'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.v_simple_bottom_line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleAudioPlayerItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mImageButton = null;
    target.mSubLabel = null;
    target.mTimeCur = null;
    target.mTimeLength = null;
    target.mLine = null;
  }
}
