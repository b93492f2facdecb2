/*
 * Connects WebViewActivity's three view fields to their views by id and clears them again. The
 * one-argument constructor searches the window's decor view, the two-argument one any given root,
 * and each lookup throws when the id is missing or the view is of another type, with the field
 * named in the message. unbind nulls the fields and works once; a second call throws
 * IllegalStateException.
 */
package net.ixviza.cadillacsalesassist.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view must already hold the layout, so this is built after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // The string argument only names the field in the exception message when the lookup fails.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_web_view, "field 'linearLayout'", LinearLayout.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as used, which the null check above
    // turns into an error on a repeated call.
    this.target = null;

    target.linearLayout = null;
    target.mTextViewTitle = null;
    target.mToolBar = null;
  }
}
