/*
 * Connects the fragment's view fields to its inflated layout by id, in one constructor call while
 * on the UI thread. Each lookup must find a view of the declared class or the constructor throws.
 * unbind nulls the same fields so the destroyed view hierarchy can be released, and it can succeed
 * only once.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class CompetitorResourceFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private CompetitorResourceFragment target;

    @UiThread
    public CompetitorResourceFragment_ViewBinding(CompetitorResourceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing or the view is of another class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_product_resource, "field 'mRecyclerView'", RecyclerView.class);
        target.mLLCarType = Utils.findRequiredViewAsType(source, R.id.ll_carType, "field 'mLLCarType'", LinearLayout.class);
        target.mLLCarModel = Utils.findRequiredViewAsType(source, R.id.ll_carModel, "field 'mLLCarModel'", LinearLayout.class);
        target.mLLSectionCar = Utils.findRequiredViewAsType(source, R.id.ll_section_car, "field 'mLLSectionCar'", LinearLayout.class);
        target.mScrollViewCarType = Utils.findRequiredViewAsType(source, R.id.scroll_carType, "field 'mScrollViewCarType'", HorizontalScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_news_recommend, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.mScrollViewCarDetail = Utils.findRequiredViewAsType(source, R.id.scroll_carDetail, "field 'mScrollViewCarDetail'", HorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompetitorResourceFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field drops the fragment's references to views that belong to the
        // destroyed layout.
        target.mRecyclerView = null;
        target.mLLCarType = null;
        target.mLLCarModel = null;
        target.mLLSectionCar = null;
        target.mScrollViewCarType = null;
        target.refreshLayout = null;
        target.mScrollViewCarDetail = null;
    }
}
