/*
 * Finds each of FeedbackActivity's views by id, assigns it to the matching field, and clears the
 * fields again in unbind.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.UlmulRadioGroup;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if an id is missing from the layout or has the
        // wrong view type, naming the field in the message.
        target.mButtonFeedBack = Utils.findRequiredViewAsType(source, R.id.button_feedback, "field 'mButtonFeedBack'", Button.class);
        target.mEditTextFeedBack = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'mEditTextFeedBack'", EditText.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.rgPageLocation = Utils.findRequiredViewAsType(source, R.id.rg_page_location, "field 'rgPageLocation'", UlmulRadioGroup.class);
        target.rgProblemType = Utils.findRequiredViewAsType(source, R.id.rg_problem_type, "field 'rgProblemType'", UlmulRadioGroup.class);
        target.tvWordNumber = Utils.findRequiredViewAsType(source ,R.id.tv_word_number, "field 'tvWordNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonFeedBack = null;
        target.mEditTextFeedBack = null;
        target.mToolbar = null;
        target.rgPageLocation = null;
        target.rgProblemType = null;
        target.tvWordNumber = null;
    }
}
