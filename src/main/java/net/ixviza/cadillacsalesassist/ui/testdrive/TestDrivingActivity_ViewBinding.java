/*
 * Binds the driving screen's views into fields of its activity and sends clicks on six views,
 * play, save, route, previous, next and setting, to the activity's onViewClicked; unbind reverses
 * both. A view that is both a field and a click target is found once with findRequiredView and
 * then cast with castView, so the activity and this binder hold the same object. The binder's own
 * view fields exist only so unbind can clear their listeners. unbind throws if the target was
 * already cleared.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class TestDrivingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind nulls it and uses null to detect a repeated call.
   */
  private TestDrivingActivity target;

  private View btnDrivingPlay;

  private View ivDrivingSave;

  private View clHistoryDriveRoute;

  private View ivDrivingPrevious;

  private View ivDrivingNext;

  private View ivDrivingSetting;

  @UiThread
  public TestDrivingActivity_ViewBinding(TestDrivingActivity target) {
    // Searches from the window's decor view, so any view in the activity window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestDrivingActivity_ViewBinding(final TestDrivingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another class; the quoted text names the field
    // in the error.
    target.toolbarDriviing = Utils.findRequiredViewAsType(source, R.id.toolbar_driviing, "field 'toolbarDriviing'", Toolbar.class);
    target.rvDriving = Utils.findRequiredViewAsType(source, R.id.rv_driving, "field 'rvDriving'", RecyclerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_driving, "field 'mSeekBar'", SeekBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_driving_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_driving_end_time, "field 'tvEndTime'", TextView.class);
    // The description names both the field and the handler method and appears in the exception if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_driving_play, "field 'btnPlay' and method 'onViewClicked'");
    // Throws if the view found above is not a Button; the cast result and the stored raw view are
    // the same object.
    target.btnPlay = Utils.castView(view, R.id.btn_driving_play, "field 'btnPlay'", Button.class);
    btnDrivingPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driving_save, "field 'ivDrivingSave' and method 'onViewClicked'");
    target.ivDrivingSave = Utils.castView(view, R.id.iv_driving_save, "field 'ivDrivingSave'", ImageView.class);
    ivDrivingSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only, with no click listener.
    target.footView = Utils.findRequiredViewAsType(source, R.id.rl_item_driving_foot, "field 'footView'", RelativeLayout.class);
    // The field name differs from the id here: the route view is stored as editHistoryLine.
    view = Utils.findRequiredView(source, R.id.cl_history_drive_route, "field 'editHistoryLine' and method 'onViewClicked'");
    target.editHistoryLine = Utils.castView(view, R.id.cl_history_drive_route, "field 'editHistoryLine'", ConstraintLayout.class);
    clHistoryDriveRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_history_drive_route, "field 'tvRoute'", TextView.class);
    target.tvCartype = Utils.findRequiredViewAsType(source, R.id.tv_history_drive_cartype, "field 'tvCartype'", TextView.class);
    // Previous, next and setting get listeners but no activity field, so only this binder keeps
    // references to them.
    view = Utils.findRequiredView(source, R.id.iv_driving_previous, "method 'onViewClicked'");
    ivDrivingPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driving_next, "method 'onViewClicked'");
    ivDrivingNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driving_setting, "method 'onViewClicked'");
    ivDrivingSetting = view;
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
    TestDrivingActivity target = this.target;
    // Reading target into a local before nulling the field keeps it available for the field clears
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarDriviing = null;
    target.rvDriving = null;
    target.mSeekBar = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnPlay = null;
    target.ivDrivingSave = null;
    target.footView = null;
    target.editHistoryLine = null;
    target.tvRoute = null;
    target.tvCartype = null;

    // Removing each listener drops its captured reference to the activity, so the views can no
    // longer call into it.
    btnDrivingPlay.setOnClickListener(null);
    btnDrivingPlay = null;
    ivDrivingSave.setOnClickListener(null);
    ivDrivingSave = null;
    clHistoryDriveRoute.setOnClickListener(null);
    clHistoryDriveRoute = null;
    ivDrivingPrevious.setOnClickListener(null);
    ivDrivingPrevious = null;
    ivDrivingNext.setOnClickListener(null);
    ivDrivingNext = null;
    ivDrivingSetting.setOnClickListener(null);
    ivDrivingSetting = null;
  }
}
