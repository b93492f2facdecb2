/*
 * Binds a TestDrivingHistoryActivity to its layout under ButterKnife's Unbinder contract. The
 * constructor looks up each required view by id, stores the typed ones in the activity's fields
 * and attaches debounced click listeners to five views that all forward to the activity's one
 * onViewClicked method. unbind reverses this by clearing the activity's fields, detaching the
 * listeners and dropping its own references, and it may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class TestDrivingHistoryActivity_ViewBinding implements Unbinder {
    private TestDrivingHistoryActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the activity's
     * own fields are cleared.
     */
    private View viewDrivingPlay;

    private View viewDrivingPrevious;

    private View viewDrivingNext;

    private View viewDrivingSetting;

    private View viewHistoryDriveRoute;

    /**
     * Searches from the window's decor view, so it must run after the activity's content view is
     * set or the required lookups fail.
     */
    @UiThread
    public TestDrivingHistoryActivity_ViewBinding(TestDrivingHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestDrivingHistoryActivity_ViewBinding(final TestDrivingHistoryActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field or method from its quoted description, when the id
        // is absent from source or the view has the wrong type.
        target.toolbarHistoryDriviing = Utils.findRequiredViewAsType(source, R.id.toolbar_history_driviing, "field 'toolbarHistoryDriviing'", Toolbar.class);
        target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_history_drive_route, "field 'tvRoute'", TextView.class);
        target.tvCartype = Utils.findRequiredViewAsType(source, R.id.tv_history_drive_cartype, "field 'tvCartype'", TextView.class);
        target.rvHistoryDriveing = Utils.findRequiredViewAsType(source, R.id.rv_history_driveing, "field 'rvHistoryDriveing'", RecyclerView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_hostory_driving, "field 'mSeekBar'", SeekBar.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_driving_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_driving_end_time, "field 'tvEndTime'", TextView.class);
        // The play button is both a field and a click source: the raw view takes the listener and
        // castView gives the activity a typed Button.
        view = Utils.findRequiredView(source, R.id.btn_driving_play, "field 'btnPlay' and method 'onViewClicked'");
        target.btnPlay = Utils.castView(view, R.id.btn_driving_play, "field 'btnPlay'", Button.class);
        viewDrivingPlay = view;
        // All five listeners call the same onViewClicked, so the activity must tell views apart by
        // id; debouncing drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This and the next three views have no activity field and are found only to take clicks.
        view = Utils.findRequiredView(source, R.id.iv_driving_previous, "method 'onViewClicked'");
        viewDrivingPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_driving_next, "method 'onViewClicked'");
        viewDrivingNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_driving_setting, "method 'onViewClicked'");
        viewDrivingSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_history_drive_route, "method 'onViewClicked'");
        viewHistoryDriveRoute = view;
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
        TestDrivingHistoryActivity target = this.target;
        // After the first call target is null, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarHistoryDriviing = null;
        target.tvRoute = null;
        target.tvCartype = null;
        target.rvHistoryDriveing = null;
        target.mSeekBar = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.btnPlay = null;

        // Detaching matters because each listener captures the activity through target.
        viewDrivingPlay.setOnClickListener(null);
        viewDrivingPlay = null;
        viewDrivingPrevious.setOnClickListener(null);
        viewDrivingPrevious = null;
        viewDrivingNext.setOnClickListener(null);
        viewDrivingNext = null;
        viewDrivingSetting.setOnClickListener(null);
        viewDrivingSetting = null;
        viewHistoryDriveRoute.setOnClickListener(null);
        viewHistoryDriveRoute = null;
    }
}
