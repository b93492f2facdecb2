/*
 * Adapts a list of AppVersion beans for an AdapterView: count, item and id come straight from the
 * list held by reference, and each row is a new VersionItem filled through initData with the bean
 * at that position.
 */
package net.ixviza.cadillacsalesassist.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.ixviza.cadillacsalesassist.data.bean.AppVersion;
import net.ixviza.cadillacsalesassist.ui.me.view.VersionItem;

public class VersionListAdapter extends BaseAdapter {

    private List<AppVersion> mListData;
    private Context mContext;
    private LayoutInflater mlayoutInflater;

    private VersionItem mVersionItem;

    public VersionListAdapter(Context mContext, List<AppVersion> mListData) {
        this.mContext = mContext;
        this.mlayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mListData = mListData;
        mVersionItem = new VersionItem(mContext);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int i) {
        // Outside 0..getCount()-1, List.get throws IndexOutOfBoundsException.
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the row id, so ids are not stable across insertions or removals.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh item view is built for every row
        VersionItem item = new VersionItem(mContext);
        item.initData(mListData.get(i));
        return item;
    }

}
