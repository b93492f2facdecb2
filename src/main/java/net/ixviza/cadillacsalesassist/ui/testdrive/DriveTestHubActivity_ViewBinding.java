/*
 * Wires DriveTestHubActivity to its layout. The constructor looks up the toolbar and the two
 * switch entries under a root view, stores the toolbar in the activity, and attaches click
 * listeners that forward to toSwitch1 and toSwitch2. The clickable views are kept in fields so
 * unbind can detach their listeners, and unbind can run only once per instance.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class DriveTestHubActivity_ViewBinding implements Unbinder {
  private DriveTestHubActivity target;

  private View switch1View;

  private View switch2View;

  @UiThread
  public DriveTestHubActivity_ViewBinding(DriveTestHubActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriveTestHubActivity_ViewBinding(final DriveTestHubActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.cl_switch_1, "method 'toSwitch1'");
    switch1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSwitch1();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_switch_2, "method 'toSwitch2'");
    switch2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSwitch2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveTestHubActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with IllegalStateException instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    switch1View.setOnClickListener(null);
    switch1View = null;
    switch2View.setOnClickListener(null);
    switch2View = null;
  }
}
