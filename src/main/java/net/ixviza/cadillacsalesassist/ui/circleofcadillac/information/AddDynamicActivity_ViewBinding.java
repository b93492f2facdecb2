/*
 * Looks up the toolbar, title and content inputs, picture list, progress bar and publish button in
 * the given root view, stores them in the activity's fields, and sends publish-button taps to the
 * activity's onViewClicked. The one-argument constructor uses the window's decor view as that
 * root, so the content view must already be set. unbind may run only once; afterwards the
 * activity's bound fields are null and the button has no listener.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class AddDynamicActivity_ViewBinding implements Unbinder {
  private AddDynamicActivity target;

  /**
   * Kept separately so unbind can still detach the click listener after the activity's own field
   * has been nulled.
   */
  private View btnNewsPublishView;

  @UiThread
  public AddDynamicActivity_ViewBinding(AddDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDynamicActivity_ViewBinding(final AddDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarAddDynamic = Utils.findRequiredViewAsType(source, R.id.toolbar_add_dynamic, "field 'toolbarAddDynamic'", Toolbar.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.et_title_add_dynamic, "field 'mEditTitle'", EditText.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.et_content_add_dynamic, "field 'mEditContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_upload_pic, "field 'recyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pr_upload_pic, "field 'mProgressBar'", ProgressBar.class);
    // The view is found once as a plain View so it can both be cast for the field and keep the
    // listener reference.
    view = Utils.findRequiredView(source, R.id.btn_news_publish, "field 'btnNewsPublish' and method 'onViewClicked'");
    target.btnNewsPublish = Utils.castView(view, R.id.btn_news_publish, "field 'btnNewsPublish'", Button.class);
    btnNewsPublishView = view;
    // DebouncingOnClickListener ignores further taps until the main thread runs again, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDynamicActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already nulled btnNewsPublishView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarAddDynamic = null;
    target.mEditTitle = null;
    target.mEditContent = null;
    target.recyclerView = null;
    target.mProgressBar = null;
    target.btnNewsPublish = null;

    // Removing the listener drops the view's hold on the anonymous listener, and through it on the
    // activity.
    btnNewsPublishView.setOnClickListener(null);
    btnNewsPublishView = null;
  }
}
