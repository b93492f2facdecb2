/*
 * Connects SettingActivity's five view fields and its two click handlers to the layout through
 * ButterKnife's Unbinder contract. The constructor fills mToolBar, the three text fields and
 * mImageViewAvatar. It wires the password and avatar rows to toChangePassword and upLoadAvatar
 * with debounced listeners. unbind clears the fields and listeners and can run only once.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Held only so that unbind can remove this row's listener; viewAvatarSetting is held for the
   * same reason.
   */
  private View viewChangePassword;

  private View viewAvatarSetting;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Any id that is missing, or that names a view of another class than the one given, raises
    // IllegalStateException with the quoted field or method in its message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mTextViewName'", TextView.class);
    target.mTextVeiwPhone = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'mTextVeiwPhone'", TextView.class);
    target.mTextViewJob = Utils.findRequiredViewAsType(source, R.id.textView_job, "field 'mTextViewJob'", TextView.class);
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'mImageViewAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_change_password, "method 'toChangePassword'");
    viewChangePassword = view;
    // DebouncingOnClickListener filters clicks that arrive too soon after another debounced click
    // before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_avatar_setting, "method 'upLoadAvatar'");
    viewAvatarSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upLoadAvatar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind a second time fails here, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTextViewName = null;
    target.mTextVeiwPhone = null;
    target.mTextViewJob = null;
    target.mImageViewAvatar = null;

    // Clearing the listeners releases the anonymous listener objects, which reference the
    // activity.
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewAvatarSetting.setOnClickListener(null);
    viewAvatarSetting = null;
  }
}
