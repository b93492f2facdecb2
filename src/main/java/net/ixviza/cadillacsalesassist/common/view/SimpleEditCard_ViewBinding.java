/*
 * Wires a SimpleEditCard to its layout. The constructor looks up the two header texts, both icon
 * buttons and the body container by id and stores them on the card, and unbind sets them back to
 * null. Binding with one argument searches inside the card itself.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class SimpleEditCard_ViewBinding implements Unbinder {
  private SimpleEditCard target;

  @UiThread
  public SimpleEditCard_ViewBinding(SimpleEditCard target) {
    this(target, target);
  }

  @UiThread
  public SimpleEditCard_ViewBinding(SimpleEditCard target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this throw IllegalStateException with a
    // message that names the quoted field.
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.simple_edit_card_input_header_title, "field 'mLabel'", TextView.class);
    target.mSubLabel = Utils.findRequiredViewAsType(source, R.id.simple_edit_card_input_header_sub_title, "field 'mSubLabel'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.simple_edit_card_input_header_icon, "field 'mIcon'", ImageButton.class);
    target.mIcon2 = Utils.findRequiredViewAsType(source, R.id.simple_edit_card_input_header_icon2, "field 'mIcon2'", ImageButton.class);
    target.mBody = Utils.findRequiredViewAsType(source, R.id.simple_edit_card_input_body, "field 'mBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleEditCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any later unbind fail at the check above.
    this.target = null;

    target.mLabel = null;
    target.mSubLabel = null;
    target.mIcon = null;
    target.mIcon2 = null;
    target.mBody = null;
  }
}
