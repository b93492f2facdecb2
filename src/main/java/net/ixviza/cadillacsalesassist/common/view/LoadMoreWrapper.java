/*
 * Wraps another adapter and appends one footer row after its items, whose views show a progress
 * state chosen by setLoadState. Positions before the footer, along with view types and view
 * holders, are passed to the inner adapter unchanged. Changes to the inner adapter's data must be
 * followed by a notify call on this wrapper, since this is the adapter the list sees.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ixviza.cadillacsalesassist.R;

/**
 * 给列表加一个"加载更多"的底部（layout_refresh_footer）：加载中 / 加载完成 / 没有更多
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;
    /**
     * Integer.MAX_VALUE serves as the footer type, so the inner adapter must not use that value.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private final RecyclerView.Adapter mAdapter;
    private int mLoadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public void setLoadState(int loadState) {
        mLoadState = loadState;
        // Rebinds every row, including the footer, so that the new state shows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 inner items the count is 11, and position 10 is the footer.
        return position == mAdapter.getItemCount() ? TYPE_FOOTER : mAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            View view = holder.itemView;
            // LOADING shows the spinner and text, and LOADING_END shows the end row;
            // LOADING_COMPLETE hides all three, leaving an empty footer.
            view.findViewById(R.id.pb_loading).setVisibility(mLoadState == LOADING ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_loading).setVisibility(mLoadState == LOADING ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.ll_end).setVisibility(mLoadState == LOADING_END ? View.VISIBLE : View.GONE);
            return;
        }
        mAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + 1;
    }
}
