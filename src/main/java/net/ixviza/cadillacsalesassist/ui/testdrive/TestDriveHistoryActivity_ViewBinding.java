/*
 * Binds the history screen's views into fields of its activity and sends clicks on the edit,
 * delete and cancel views to the activity's onViewClicked; unbind undoes both. The constructor
 * finds each view by id under the source view and fails if a required view is absent. It keeps the
 * three clickable views in its own fields so unbind can detach their listeners later. unbind
 * clears target first, so a second call throws.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class TestDriveHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private TestDriveHistoryActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity has no field for it.
   */
  private View toolbarHistoryEdit;

  private View btnDriveHostoryDelete;

  private View btnDriveHostoryCancel;

  @UiThread
  public TestDriveHistoryActivity_ViewBinding(TestDriveHistoryActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestDriveHistoryActivity_ViewBinding(final TestDriveHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given class; the quoted text names the
    // field in that error.
    target.toolbarHistoryRecord = Utils.findRequiredViewAsType(source, R.id.toolbar_history_record, "field 'toolbarHistoryRecord'", Toolbar.class);
    target.rvHistoryRecord = Utils.findRequiredViewAsType(source, R.id.rv_history_record, "field 'rvHistoryRecord'", RecyclerView.class);
    target.llDriveHostoryBottom = Utils.findRequiredViewAsType(source, R.id.ll_drive_hostory_bottom, "field 'llDriveHostoryBottom'", LinearLayout.class);
    target.ivDriveHostoryEmpty = Utils.findRequiredViewAsType(source, R.id.iv_drive_hostory_empty, "field 'ivDriveHostoryEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_history_edit, "method 'onViewClicked'");
    toolbarHistoryEdit = view;
    // The three listeners all call the single onViewClicked, which gets the clicked view so it can
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_drive_hostory_delete, "method 'onViewClicked'");
    btnDriveHostoryDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_drive_hostory_cancel, "method 'onViewClicked'");
    btnDriveHostoryCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestDriveHistoryActivity target = this.target;
    // Reading target into a local before nulling the field keeps it available for the clears
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarHistoryRecord = null;
    target.rvHistoryRecord = null;
    target.llDriveHostoryBottom = null;
    target.ivDriveHostoryEmpty = null;

    // Removing each listener drops the anonymous class's captured reference to the activity.
    toolbarHistoryEdit.setOnClickListener(null);
    toolbarHistoryEdit = null;
    btnDriveHostoryDelete.setOnClickListener(null);
    btnDriveHostoryDelete = null;
    btnDriveHostoryCancel.setOnClickListener(null);
    btnDriveHostoryCancel = null;
  }
}
