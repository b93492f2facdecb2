/*
 * Binds SignatureActivity's fields to its layout and routes three buttons to onConfirm, onSave and
 * onResign. The constructor looks each id up under a root view and fails if any is missing. unbind
 * reverses this only once, nulling the fields and removing the listeners.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.testdrive.view.SignatureView;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  private View confirmView;

  private View saveView;

  private View resignView;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    // With no root given, lookups run against the window's decor view, so setContentView must have
    // run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    // mSignatureView is resolved as the SignatureView type, so a layout that places a different
    // view class under this id fails here rather than at first use.
    target.mSignatureView = Utils.findRequiredViewAsType(source, R.id.signatureView, "field 'mSignatureView'", SignatureView.class);
    target.mConstrainRule = Utils.findRequiredViewAsType(source, R.id.constrain_rule, "field 'mConstrainRule'", ConstraintLayout.class);
    target.mConstrainSignature = Utils.findRequiredViewAsType(source, R.id.constrain_signature, "field 'mConstrainSignature'", ConstraintLayout.class);
    target.tvDealers = Utils.findRequiredViewAsType(source, R.id.tv_agreement_dealers, "field 'tvDealers'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_agreement_car_type, "field 'tvCarType'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tv_agreement_date, "field 'tvdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onConfirm'");
    confirmView = view;
    // Debouncing matters most for Save, because a rapid second tap is dropped instead of starting
    // a second snapshot and upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
    // saveView is kept only for unbind, since the activity has no field for the save button
    // itself.
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_resign, "method 'onResign'");
    resignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResign();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureActivity target = this.target;
    // Nulling target before anything else makes a second unbind throw rather than reach listener
    // views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextViewTitle = null;
    target.mSignatureView = null;
    target.mConstrainRule = null;
    target.mConstrainSignature = null;
    target.tvDealers = null;
    target.tvCarType = null;
    target.tvdate = null;

    // Each listener captures the activity, so it is detached before the View reference is dropped.
    confirmView.setOnClickListener(null);
    confirmView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    resignView.setOnClickListener(null);
    resignView = null;
  }
}
