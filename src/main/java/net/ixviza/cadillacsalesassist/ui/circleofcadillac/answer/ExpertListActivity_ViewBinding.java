/*
 * Connects ExpertListActivity's toolbar, list, letter pop-up and side bar fields to its layout,
 * and routes clicks on the confirm view to onViewClicked. Lookups fail at once if an id is missing
 * or has the wrong type. unbind sets the fields to null and removes the listener, and may run only
 * once.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.view.SideBarView;

public class ExpertListActivity_ViewBinding implements Unbinder {
  private ExpertListActivity target;

  private View confirmView;

  @UiThread
  public ExpertListActivity_ViewBinding(ExpertListActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertListActivity_ViewBinding(final ExpertListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarExpertList = Utils.findRequiredViewAsType(source, R.id.toolbar_expert_list, "field 'toolbarExpertList'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_expert_list, "field 'listView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.lv_expert_list_dialog, "field 'dialog'", TextView.class);
    target.sideBarView = Utils.findRequiredViewAsType(source, R.id.sidebarview_expert_list, "field 'sideBarView'", SideBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_expert_list_confim, "method 'onViewClicked'");
    // The confirm view has no field on the activity, so it is kept here only so that unbind can
    // remove its listener.
    confirmView = view;
    // Clicks that arrive too quickly after an earlier one are dropped, so the result is not set
    // twice.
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
    ExpertListActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarExpertList = null;
    target.listView = null;
    target.dialog = null;
    target.sideBarView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
