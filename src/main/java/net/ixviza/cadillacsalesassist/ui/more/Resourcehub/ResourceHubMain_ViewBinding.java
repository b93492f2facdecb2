/*
 * Binds ResourceHubMain's toolbar field and routes taps on three containers to to3PartTest,
 * toCompetitorResource and toProductResource. Each clickable view is kept in a field so unbind can
 * detach its listener. unbind also clears the toolbar and throws if it is called again.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class ResourceHubMain_ViewBinding implements Unbinder {
  private ResourceHubMain target;

  /**
   * The clickable views are retained only so unbind can remove their listeners.
   */
  private View partTestView;

  private View competitorResourceView;

  private View productResourceView;

  @UiThread
  public ResourceHubMain_ViewBinding(ResourceHubMain target) {
    // Looks up the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourceHubMain_ViewBinding(final ResourceHubMain target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.cl_part_test, "method 'to3PartTest'");
    partTestView = view;
    // Debounced so a quick burst of taps does not start several activities at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.to3PartTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_competitor_resource, "method 'toCompetitorResource'");
    competitorResourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCompetitorResource();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_product_resource, "method 'toProductResource'");
    productResourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProductResource();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceHubMain target = this.target;
    // Guards against a second unbind, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    partTestView.setOnClickListener(null);
    partTestView = null;
    competitorResourceView.setOnClickListener(null);
    competitorResourceView = null;
    productResourceView.setOnClickListener(null);
    productResourceView = null;
  }
}
