/*
 * Scroll listener that calls onLoadMore when scrolling comes to rest with the last item fully on
 * screen, and only if the latest scroll delta was positive.
 */
package net.ixviza.cadillacsalesassist.ui.system;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires a LinearLayoutManager or one of its subclasses.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 当不滑动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 获取最后一个完全显示的itemPosition
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            // For example, with 20 items the check passes only when item 19 is fully visible and
            // the last dy from onScrolled was above zero.
            int itemCount = layoutManager.getItemCount();

            // 判断是否滚动到底部, 并且是向下滚动
            if (lastVisibleItem == (itemCount - 1) && isSlidingUpward) {
                //加载更多功能的代码
                onLoadMore();
            }
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 大于0表示正在向下滚动
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();


}
