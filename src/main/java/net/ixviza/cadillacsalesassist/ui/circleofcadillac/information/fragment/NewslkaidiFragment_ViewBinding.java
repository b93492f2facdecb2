/*
 * Connects the fragment's annotated view fields to views found by id in the inflated layout, and
 * routes clicks on the add button to onViewClicked. The constructor performs the binding. unbind
 * reverses it by nulling the fields and removing the listener, and it may run only once per
 * binding.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class NewslkaidiFragment_ViewBinding implements Unbinder {
    private NewslkaidiFragment target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View addDynamicClickView;

    @UiThread
    public NewslkaidiFragment_ViewBinding(final NewslkaidiFragment target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_news_kaidi, "field 'mRecycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_news_kaidi, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // Looked up once and used both as the field and as the click source, hence the combined
        // description used in any lookup error.
        View addDynamicView = Utils.findRequiredView(source, R.id.iv_add_dynamic, "field 'mImageViewAdd' and method 'onViewClicked'");
        target.mImageViewAdd = Utils.castView(addDynamicView, R.id.iv_add_dynamic, "field 'mImageViewAdd'", ImageView.class);
        addDynamicClickView = addDynamicView;
        // The debouncing listener forwards the click to the fragment's onViewClicked.
        addDynamicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.ivKaidiEmpty = Utils.findRequiredViewAsType(source, R.id.iv_kaidi_empty, "field 'ivKaidiEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewslkaidiFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.refreshLayout = null;
        target.mImageViewAdd = null;
        target.ivKaidiEmpty = null;

        addDynamicClickView.setOnClickListener(null);
        addDynamicClickView = null;
    }
}
