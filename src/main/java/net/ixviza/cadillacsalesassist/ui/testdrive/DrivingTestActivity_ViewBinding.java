/*
 * Connects DrivingTestActivity to its views. The two-argument constructor looks up every id under
 * a root view, writes the results into the activity's fields and attaches click listeners to seven
 * views. Six of those listeners forward to onViewClicked with the tapped view, so one handler
 * serves them all, and one forwards to onRecordingClick. References to the clickable views are
 * kept so unbind can clear both the activity's fields and the listeners, after which the binding
 * is spent.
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

import com.carlos.voiceline.mylibrary.VoiceLineView;

import net.ixviza.cadillacsalesassist.R;

public class DrivingTestActivity_ViewBinding implements Unbinder {
  private DrivingTestActivity target;

  private View playView;

  private View saveView;

  private View historyRouteView;

  private View recordingStartView;

  private View previousView;

  private View nextView;

  private View settingView;

  @UiThread
  public DrivingTestActivity_ViewBinding(DrivingTestActivity target) {
    // The single-argument form searches the window's decor view, so the activity's content must
    // already be set when it runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrivingTestActivity_ViewBinding(final DrivingTestActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.toolbarDriviing = Utils.findRequiredViewAsType(source, R.id.toolbar_driviing, "field 'toolbarDriviing'", Toolbar.class);
    target.rvDriving = Utils.findRequiredViewAsType(source, R.id.rv_driving, "field 'rvDriving'", RecyclerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_driving, "field 'mSeekBar'", SeekBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_driving_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_driving_end_time, "field 'tvEndTime'", TextView.class);
    // Views that are both a field and a click target are found once as a plain View, then cast to
    // the field's type, so the same object gets the listener and is stored in the activity.
    view = Utils.findRequiredView(source, R.id.btn_driving_play, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btn_driving_play, "field 'btnPlay'", Button.class);
    playView = view;
    // Debouncing keeps a burst of taps on play from reaching onViewClicked several times in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the shared handler tell which of its six views was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driving_save, "field 'ivDrivingSave' and method 'onViewClicked'");
    target.ivDrivingSave = Utils.castView(view, R.id.iv_driving_save, "field 'ivDrivingSave'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.footView = Utils.findRequiredViewAsType(source, R.id.rl_item_driving_foot, "field 'footView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_history_drive_route, "field 'editHistoryLine' and method 'onViewClicked'");
    target.editHistoryLine = Utils.castView(view, R.id.cl_history_drive_route, "field 'editHistoryLine'", ConstraintLayout.class);
    historyRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_history_drive_route, "field 'tvRoute'", TextView.class);
    target.tvCartype = Utils.findRequiredViewAsType(source, R.id.tv_history_drive_cartype, "field 'tvCartype'", TextView.class);
    target.mTvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'mTvRecordingTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_recording_start, "field 'mIvRecordingStart' and method 'onRecordingClick'");
    target.mIvRecordingStart = Utils.castView(view, R.id.iv_recording_start, "field 'mIvRecordingStart'", ImageView.class);
    recordingStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Recording start is the one click target whose handler takes no argument, so it does not
        // go through onViewClicked.
        target.onRecordingClick();
      }
    });
    target.mtvRecordingText = Utils.findRequiredViewAsType(source, R.id.tv_recording_text, "field 'mtvRecordingText'", TextView.class);
    target.voiceLineViewRect = Utils.findRequiredViewAsType(source, R.id.voicLine_rect, "field 'voiceLineViewRect'", VoiceLineView.class);
    // Previous, next and setting are bound only for clicks and the activity holds no field for
    // them, so these View fields are the only references unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_driving_previous, "method 'onViewClicked'");
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driving_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driving_setting, "method 'onViewClicked'");
    settingView = view;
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
    DrivingTestActivity target = this.target;
    // Reading target into a local and nulling the field first means a repeated unbind throws
    // instead of dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected after unbind, and any later
    // use of them fails as a null reference.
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
    target.mTvRecordingTime = null;
    target.mIvRecordingStart = null;
    target.mtvRecordingText = null;
    target.voiceLineViewRect = null;

    // Listeners are removed before the View references are dropped, because each anonymous
    // listener holds the activity and would otherwise keep it reachable from the view.
    playView.setOnClickListener(null);
    playView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    historyRouteView.setOnClickListener(null);
    historyRouteView = null;
    recordingStartView.setOnClickListener(null);
    recordingStartView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
