/*
 * Binds PKRequestActivity's views and click handlers. Each required view is looked up by id under
 * a root view, cast, and stored in the activity's fields. The over, refuse and accept buttons get
 * debounced listeners that call the matching activity methods. The three clicked views are kept so
 * unbind can detach their listeners after nulling the fields, and unbind may run only once.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class PKRequestActivity_ViewBinding implements Unbinder {
    private PKRequestActivity target;

    private View viewButtonOver;
    private View viewButtonRefuse;
    private View viewButtonAccept;

    @UiThread
    public PKRequestActivity_ViewBinding(PKRequestActivity target) {
        // Uses the window's decor view as root, so the layout must already be set or the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PKRequestActivity_ViewBinding(final PKRequestActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field or method in the exception raised when the id is
        // absent from the layout.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_pk_desc, "field 'mTextViewDesc'", TextView.class);
        target.mTextViewNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'mTextViewNameLeft'", TextView.class);
        target.mTextViewNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'mTextViewNameRight'", TextView.class);
        target.mImageViewLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImageViewLeft'", ImageView.class);
        target.mImageViewRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImageViewRight'", ImageView.class);
        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
        // This button is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.button_over, "field 'mButtonOver' and method 'over'");
        target.mButtonOver = Utils.castView(view, R.id.button_over, "field 'mButtonOver'", Button.class);
        viewButtonOver = view;
        // Debouncing ignores a click that follows another too quickly, so finish is not requested
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.over();
            }
        });
        target.mLinearGoon = Utils.findRequiredViewAsType(source, R.id.layout_goon, "field 'mLinearGoon'", LinearLayout.class);
        target.mLinearOver = Utils.findRequiredViewAsType(source, R.id.layout_over, "field 'mLinearOver'", LinearLayout.class);
        // The refuse and accept buttons have handlers but no fields, so these views are kept only
        // for unbind.
        view = Utils.findRequiredView(source, R.id.button_refuse, "method 'refuse'");
        viewButtonRefuse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refuse();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_accept, "method 'accept'");
        viewButtonAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.accept();
            }
        });
    }

    /**
     * Clearing target first makes a second call throw instead of repeating the teardown.
     */
    @Override
    @CallSuper
    public void unbind() {
        PKRequestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTextViewDesc = null;
        target.mTextViewNameLeft = null;
        target.mTextViewNameRight = null;
        target.mImageViewLeft = null;
        target.mImageViewRight = null;
        target.mTextViewTime = null;
        target.mButtonOver = null;
        target.mLinearGoon = null;
        target.mLinearOver = null;

        // Removing the listeners drops the anonymous instances that hold a reference to the
        // activity.
        viewButtonOver.setOnClickListener(null);
        viewButtonOver = null;
        viewButtonRefuse.setOnClickListener(null);
        viewButtonRefuse = null;
        viewButtonAccept.setOnClickListener(null);
        viewButtonAccept = null;
    }
}
