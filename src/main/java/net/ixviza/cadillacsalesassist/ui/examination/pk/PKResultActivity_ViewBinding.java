/*
 * Binds PKResultActivity's views. Each required view is found by id under the root, cast, and
 * assigned to the activity's fields. The result button also gets a debounced listener that calls
 * onClick. unbind, allowed once, nulls the fields and detaches that listener.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.ixviza.cadillacsalesassist.R;

public class PKResultActivity_ViewBinding implements Unbinder {
    private PKResultActivity target;

    private View viewButtonResult;

    @UiThread
    public PKResultActivity_ViewBinding(PKResultActivity target) {
        // The decor view is the root, so the layout must be set before binding or the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PKResultActivity_ViewBinding(final PKResultActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTextViewResult = Utils.findRequiredViewAsType(source, R.id.tv_pk_result, "field 'mTextViewResult'", TextView.class);
        target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_pk_desc, "field 'mTextViewDesc'", TextView.class);
        target.mTextViewScoreLeft = Utils.findRequiredViewAsType(source, R.id.tv_score_left, "field 'mTextViewScoreLeft'", TextView.class);
        target.mTextViewScoreRight = Utils.findRequiredViewAsType(source, R.id.tv_score_right, "field 'mTextViewScoreRight'", TextView.class);
        target.mTextViewNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'mTextViewNameLeft'", TextView.class);
        target.mTextViewNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'mTextViewNameRight'", TextView.class);
        // The avatar views are cast to CircleImageView, so the layout must declare them as that
        // type.
        target.mImageViewLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImageViewLeft'", CircleImageView.class);
        target.mImageViewRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImageViewRight'", CircleImageView.class);
        // The button is both a field and the click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.button_result, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.button_result, "field 'btnSubmit'", Button.class);
        viewButtonResult = view;
        // Debouncing ignores a click that follows another too quickly, so onClick does not start
        // two challenges.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PKResultActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTextViewResult = null;
        target.mTextViewDesc = null;
        target.mTextViewScoreLeft = null;
        target.mTextViewScoreRight = null;
        target.mTextViewNameLeft = null;
        target.mTextViewNameRight = null;
        target.mImageViewLeft = null;
        target.mImageViewRight = null;
        target.btnSubmit = null;

        // Detaching the listener drops its reference to the activity.
        viewButtonResult.setOnClickListener(null);
        viewButtonResult = null;
    }
}
