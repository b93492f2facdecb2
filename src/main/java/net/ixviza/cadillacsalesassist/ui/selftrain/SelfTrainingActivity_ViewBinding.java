/*
 * Stores a SelfTrainingActivity's toolbar and routes clicks on three required row views to its
 * onViewClicked method. It keeps those row views so unbind() can detach their listeners later.
 * Every view is looked up during construction, so a missing id fails immediately. unbind()
 * releases the field, the listeners and the stored views, and throws if run a second time.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class SelfTrainingActivity_ViewBinding implements Unbinder {
    private SelfTrainingActivity target;

    /**
     * These row views are held only so unbind() can remove their click listeners, because the
     * activity has no fields for them.
     */
    private View productTrainView;
    private View trainVideoView;
    private View trainHistoryView;

    @UiThread
    public SelfTrainingActivity_ViewBinding(SelfTrainingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelfTrainingActivity_ViewBinding(final SelfTrainingActivity target, View source) {
        this.target = target;
        target.toolbarSelfTrain = Utils.findRequiredViewAsType(source, R.id.toolbar_self_train, "field 'toolbarSelfTrain'", Toolbar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ll_product_train, "method 'onViewClicked'");
        productTrainView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one is
        // handled, so a quick double tap opens the target screen once. All three rows share one
        // handler that switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_train_video, "method 'onViewClicked'");
        trainVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_train_history, "method 'onViewClicked'");
        trainHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelfTrainingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarSelfTrain = null;

        // Removing each listener breaks the link from the view back to the activity through the
        // anonymous listener, which captures the final target.
        productTrainView.setOnClickListener(null);
        productTrainView = null;
        trainVideoView.setOnClickListener(null);
        trainVideoView = null;
        trainHistoryView.setOnClickListener(null);
        trainHistoryView = null;
    }
}
