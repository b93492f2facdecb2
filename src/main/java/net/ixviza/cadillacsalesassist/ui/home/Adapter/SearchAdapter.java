/*
 * Shows search results grouped by category, one list row per SearchItem. Each row is built in code
 * as a vertical layout: a header with the category name and a "更多" link, followed by one gray line
 * per entry in the group. Tapping the link passes the group's type string to the onClickMyTextView
 * listener, if one is set.
 */
package net.ixviza.cadillacsalesassist.ui.home.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.home.view.SearchBean;

/**
 * 按分类分组的搜索结果：每组一行分类标题（点 "更多" 回调分类）和其中的条目
 */
public class SearchAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<SearchItem> mData;
    private onClickMyTextView mListener;

    public SearchAdapter(Context context, ArrayList<SearchItem> data) {
        mContext = context;
        mData = data;
    }

    public void setOnClickMyTextView(onClickMyTextView listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener created below can report this row's type.
        final SearchItem item = mData.get(position);
        // 8 dp converted to pixels. The group uses twice that on the sides and once on top and
        // bottom, so at a density of 2 it gets 32 px on the sides and 16 px on top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
        LinearLayout group = new LinearLayout(mContext);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setPadding(padding * 2, padding, padding * 2, padding);

        LinearLayout head = new LinearLayout(mContext);
        head.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(mContext);
        title.setText("分类 " + item.getType());
        title.setTextColor(ContextCompat.getColor(mContext, R.color.theme_text_black));
        // Width 0 with weight 1 lets the title take all the leftover space, which pushes the link
        // to the right edge.
        head.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView more = new TextView(mContext);
        more.setText("更多");
        more.setTextColor(ContextCompat.getColor(mContext, R.color.theme_red));
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.myTextViewClick(item.getType());
                }
            }
        });
        head.addView(more);
        group.addView(head);

        for (SearchBean bean : item.getItems()) {
            TextView text = new TextView(mContext);
            text.setText(bean.getContent());
            text.setTextColor(ContextCompat.getColor(mContext, R.color.theme_text_gray));
            // Half of the base padding above and below each entry, 4 dp.
            text.setPadding(0, padding / 2, 0, padding / 2);
            group.addView(text);
        }
        return group;
    }

    public interface onClickMyTextView {
        void myTextViewClick(String searchItem);
    }
}
