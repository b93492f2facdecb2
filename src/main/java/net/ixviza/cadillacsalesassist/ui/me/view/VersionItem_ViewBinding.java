/*
 * Links VersionItem's three text fields to their views and routes clicks on the version bar to
 * switchDescribe; unbind clears the fields and the click listener. The item has no field for the
 * bar, so its view is kept here only so unbind can detach the listener.
 */
package net.ixviza.cadillacsalesassist.ui.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class VersionItem_ViewBinding implements Unbinder {
  private VersionItem target;

  private View versionBarView;

  @UiThread
  public VersionItem_ViewBinding(VersionItem target) {
    this(target, target);
  }

  @UiThread
  public VersionItem_ViewBinding(final VersionItem target, View source) {
    this.target = target;

    View view;
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'mTextViewDate'", TextView.class);
    target.mTextViewDescribe = Utils.findRequiredViewAsType(source, R.id.textView_Version_describe, "field 'mTextViewDescribe'", TextView.class);
    // Throws if the bar is missing, naming switchDescribe in the message.
    view = Utils.findRequiredView(source, R.id.cl_version_bar, "method 'switchDescribe'");
    versionBarView = view;
    // Debouncing drops a click that arrives right after another, so a quick double tap toggles the
    // log once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchDescribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewDate = null;
    target.mTextViewDescribe = null;

    versionBarView.setOnClickListener(null);
    versionBarView = null;
  }
}
