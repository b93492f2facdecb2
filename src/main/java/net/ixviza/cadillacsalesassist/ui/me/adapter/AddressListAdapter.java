/*
 * Adapts a list of AccountAddress beans for an AdapterView: getCount, getItem and getItemId read
 * straight from the list held by reference, and getView builds an AddressListItem and fills it
 * through initData with the bean at the requested position.
 */
package net.ixviza.cadillacsalesassist.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.ixviza.cadillacsalesassist.data.bean.AccountAddress;
import net.ixviza.cadillacsalesassist.ui.me.view.AddressListItem;

public class AddressListAdapter extends BaseAdapter {

    private List<AccountAddress> mListData;
    private Context mContext;
    private LayoutInflater mlayoutInflater;

    private AddressListItem mAddressHolder;

    public AddressListAdapter(Context mContext, List<AccountAddress> mListData) {
        this.mContext = mContext;
        this.mlayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mListData = mListData;
        mAddressHolder = new AddressListItem(mContext);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int i) {
        // Position must lie in 0..getCount()-1; List.get throws IndexOutOfBoundsException
        // otherwise.
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh item view is built for every row
        AddressListItem item = new AddressListItem(mContext);
        item.initData(mListData.get(i));
        return item;
    }

}
