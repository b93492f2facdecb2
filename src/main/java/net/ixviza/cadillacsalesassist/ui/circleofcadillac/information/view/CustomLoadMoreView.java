/*
 * Supplies the load-more footer layout and the ids of its loading, failed and end sub-views, and
 * keeps the end view visible instead of hiding it.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import net.ixviza.cadillacsalesassist.R;

public class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.item_foot;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public boolean isLoadEndGone() {
        // Returning false keeps the end view on screen when the fragment calls loadMoreEnd(false).
        return false;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
    }
}
