/*
 * Builds, in code, a vertical panel with a title row and a four-column grid of past search
 * keywords, read from the disk cache under the key "search". The grid is filled once, when the
 * view is constructed: initView creates an empty adapter, then initData loads the stored list into
 * dataList and hands it to that adapter. saveSearchKey only writes to the cache, so a keyword
 * saved later shows up the next time this view is built. Span sizes and click callbacks both look
 * keywords up in dataList by position, so dataList must hold the same rows the adapter shows.
 */
package net.ixviza.cadillacsalesassist.ui.search;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Shows the cached search history as a grid of keywords.
 */
public class SearchHistoryView extends LinearLayout {
    private SearchHistoryAdapter adapter;
    /**
     * Keyword list shown in the grid. The span lookup and the click listener read from it by
     * adapter position.
     */
    private ArrayList<String> dataList;

    public SearchHistoryView(Context context) {
        super(context);
        init(null, 0);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * initView must run first because initData uses the adapter that initView creates.
     */
    private void init(AttributeSet attrs, int defStyle) {
        initView();

        initData();
    }

    private void initData() {
        dataList = getSearchKey();
        adapter.setNewData(dataList);
        adapter.notifyDataSetChanged();

    }

    public ArrayList<String> getSearchKey() {
        // Returns the stored list, or a new empty list when nothing has been saved yet, so callers
        // never get null.
        ArrayList<String> result = (ArrayList<String>) CacheDiskUtils.getInstance().getSerializable("search");
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public void saveSearchKey(String str) {
        if (StringUtils.isEmpty(str)) {
            return;
        }
        ArrayList<String> list = getSearchKey();
        // Example: with [b, a, c] stored, saving "a" gives [a, b, a, c]. The dedup step then turns
        // this into [a, b, c], because LinkedHashSet keeps the first occurrence.
        list.add(0, str);
        // Remove duplicates while keeping the newest keyword first
        list = new ArrayList<>(new LinkedHashSet<>(list));
        // At most 10 keywords are kept: with 11, the oldest (last) one is dropped. The sublist
        // view is copied into a fresh ArrayList before it is stored.
        if (list.size() > 10) {
            List<String> subList = list.subList(0, 10);
            list = new ArrayList<>(subList);
        }
        CacheDiskUtils.getInstance().put("search", list);
    }

    private void initView() {

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
        setPadding(40, 20, 40, 20);
        TextView textView = new TextView(getContext());
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100);//定义要添加的View的布局参数
        textView.setLayoutParams(layoutParams1);
        textView.setText("历史搜索");
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView);

        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(layoutParams);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        // Keywords longer than 3 characters take 2 of the 4 columns and shorter ones take 1. For
        // example, "abcd" spans 2 and "abc" spans 1.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                String str = dataList.get(position);
                if (str.length() > 3) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter = new SearchHistoryAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    public void setOnItemClick(MyCallback callback) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                callback.onItemClick(dataList.get(position));
            }
        });
    }

    public interface MyCallback {
        void onItemClick(String data);
    }

}
