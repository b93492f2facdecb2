/*
 * Connects MoreActivity's toolbar field and its hub-row click handler to views found under a
 * source view, and undoes both on unbind. The one-argument constructor uses the activity window's
 * decor view as that source.
 */
package net.ixviza.cadillacsalesassist.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View view7f0a05a1;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists or it is not a Toolbar; the quoted text names the
    // field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_scource_hub, "method 'toResourceHub'");
    view7f0a05a1 = view;
    // The debouncing listener drops a click that comes too soon after an earlier one, so a double
    // tap does not start the hub screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toResourceHub();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    // Unbind may run only once: target is nulled below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    view7f0a05a1.setOnClickListener(null);
    view7f0a05a1 = null;
  }
}
