/*
 * Binds a SimpleInputItem to its layout. The constructor writes the label, icon button, edit
 * field, read-only text, bottom line and row container into the item's fields, and unbind nulls
 * them, once only. With one argument, the item's own view tree is searched.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class SimpleInputItem_ViewBinding implements Unbinder {
  private SimpleInputItem target;

  @UiThread
  public SimpleInputItem_ViewBinding(SimpleInputItem target) {
    this(target, target);
  }

  @UiThread
  public SimpleInputItem_ViewBinding(SimpleInputItem target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws IllegalStateException naming the quoted field. The
    // line and the row container are checked only for presence, since they are stored as plain
    // Views.
    target.mLable = Utils.findRequiredViewAsType(source, R.id.tv_simple_input_item, "field 'mLable'", TextView.class);
    target.mImageButton = Utils.findRequiredViewAsType(source, R.id.ib_simple_input_item, "field 'mImageButton'", ImageButton.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_simple_input_item, "field 'mEditText'", EditText.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_simple_input_item_text, "field 'mTextView'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.v_simple_input_line, "field 'mLine'");
    target.mClItem = Utils.findRequiredView(source, R.id.cl_item, "field 'mClItem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleInputItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLable = null;
    target.mImageButton = null;
    target.mEditText = null;
    target.mTextView = null;
    target.mLine = null;
    target.mClItem = null;
  }
}
