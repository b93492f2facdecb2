/*
 * Connects LoginActivity to its layout. It looks up the two edit texts, the button and the
 * progress bar by id, writes them into the activity's fields, and routes button clicks to
 * loginClick. unbind reverses this by nulling the fields and removing the click listener.
 */
package net.ixviza.cadillacsalesassist.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View buttonLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEditTextAccount = Utils.findRequiredViewAsType(source, R.id.editText_account_login, "field 'mEditTextAccount'", EditText.class);
    target.mEditTextPwd = Utils.findRequiredViewAsType(source, R.id.editText_pwd_login, "field 'mEditTextPwd'", EditText.class);
    // Throws if the id is missing; the description names both the field and the click method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.button_login, "field 'mButtonLogin' and method 'loginClick'");
    target.mButtonLogin = Utils.castView(view, R.id.button_login, "field 'mButtonLogin'", Button.class);
    // Kept so unbind can detach the listener.
    buttonLoginView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClick();
      }
    });
    target.mProgressBarLogin = Utils.findRequiredViewAsType(source, R.id.progressBar_login, "field 'mProgressBarLogin'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextAccount = null;
    target.mEditTextPwd = null;
    target.mButtonLogin = null;
    target.mProgressBarLogin = null;

    buttonLoginView.setOnClickListener(null);
    buttonLoginView = null;
  }
}
