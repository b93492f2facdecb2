/*
 * Connects the exam activity's view fields and its submit click to the inflated layout, and
 * disconnects them again. The constructor looks up each required view by id into the target's
 * fields and attaches a click listener that forwards to onClickCommit. unbind nulls those fields
 * and the listener, and may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.examination.online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class ExamOnlineStartActivity_ViewBinding implements Unbinder {
    private ExamOnlineStartActivity target;

    private View commitView;

    @UiThread
    public ExamOnlineStartActivity_ViewBinding(ExamOnlineStartActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamOnlineStartActivity_ViewBinding(final ExamOnlineStartActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mock_exam_start, "field 'recyclerView'", RecyclerView.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_mock_exam_start_countdown, "field 'tvCountdown'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_mock_exam_start_progress, "field 'tvProgress'", TextView.class);
        // The button is fetched once as a plain View so it can be cast into btnCommit and also
        // kept in commitView for unbind.
        view = Utils.findRequiredView(source, R.id.btn_mock_exam_start_commit, "field 'btnCommit' and method 'onClickCommit'");
        target.btnCommit = Utils.castView(view, R.id.btn_mock_exam_start_commit, "field 'btnCommit'", Button.class);
        commitView = view;
        // ButterKnife's debouncing listener ignores a click that comes right after another, which
        // limits repeated submit attempts from a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCommit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamOnlineStartActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.recyclerView = null;
        target.tvCountdown = null;
        target.tvProgress = null;
        target.btnCommit = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
