/*
 * Finds each of FeedbackResponseActivity's seven views by id, assigns it to the matching field,
 * and sets all of them back to null in unbind.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.ixviza.cadillacsalesassist.R;

public class FeedbackResponseActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity while bound; unbind sets it to null, which also marks that the bindings
     * were cleared.
     */
    private FeedbackResponseActivity target;

    @UiThread
    public FeedbackResponseActivity_ViewBinding(FeedbackResponseActivity target) {
        // The activity's decor view is the search root, so setContentView must have run before
        // this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackResponseActivity_ViewBinding(FeedbackResponseActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class; the field
        // name string appears in that error.
        target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
        target.mTextViewOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'mTextViewOrg'", TextView.class);
        target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextViewContent'", TextView.class);
        target.mTextViewFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTextViewFeedBack'", TextView.class);
        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView_avatar, "field 'circleImageView'", CircleImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackResponseActivity target = this.target;
        // Calling unbind a second time throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views, so no bound view can be
        // reached after unbind.
        target.mTextViewName = null;
        target.mTextViewOrg = null;
        target.mTextViewContent = null;
        target.mTextViewFeedBack = null;
        target.mTextViewTime = null;
        target.circleImageView = null;
        target.mToolbar = null;
    }
}
