/*
 * Connects PasswordSettingActivity to its layout. The constructor looks up the toolbar and three
 * text fields, stores them in the activity's fields, and wires the change-password button to
 * onViewClicked through a debounced listener. unbind reverses this by clearing the activity's
 * fields and the button's listener. unbind may run only once per binding, because a second call
 * throws.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PasswordSettingActivity_ViewBinding implements Unbinder {
  private PasswordSettingActivity target;

  private View viewChangePassword;

  @UiThread
  public PasswordSettingActivity_ViewBinding(PasswordSettingActivity target) {
    // Uses the window's decor view as the search root. The activity must already have set its
    // content view, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordSettingActivity_ViewBinding(final PasswordSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
    target.mEditTextOld = Utils.findRequiredViewAsType(source, R.id.mEditTextOld, "field 'mEditTextOld'", EditText.class);
    target.mEditTextNew = Utils.findRequiredViewAsType(source, R.id.mEditTextNew, "field 'mEditTextNew'", EditText.class);
    target.mEditTextCofirmation = Utils.findRequiredViewAsType(source, R.id.mEditTextCofirmation, "field 'mEditTextCofirmation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_changePassword, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener later.
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEditTextOld = null;
    target.mEditTextNew = null;
    target.mEditTextCofirmation = null;

    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
  }
}
