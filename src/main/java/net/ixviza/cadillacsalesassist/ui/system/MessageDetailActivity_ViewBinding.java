/*
 * Connects the message-detail activity's toolbar and its title, time and content text views to
 * views found under a source view. It sets those fields to null again on unbind. Each lookup uses
 * findRequiredViewAsType, which throws when the id is absent or the view has another type.
 */
package net.ixviza.cadillacsalesassist.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTextViewTime'", TextView.class);
        target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'mTextViewContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailActivity target = this.target;
        // Unbinding works only once: target is cleared first, so a second call throws instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTextViewTitle = null;
        target.mTextViewTime = null;
        target.mTextViewContent = null;
    }
}
