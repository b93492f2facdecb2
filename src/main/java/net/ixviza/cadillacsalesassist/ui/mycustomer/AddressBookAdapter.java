/*
 * Feeds a ListView with contacts, each showing a name, a phone number and an add button that hands
 * the row's Customer to the listener. The list is sorted by Customer's natural order, and a letter
 * header is shown wherever the first character changes from the row before. getPositionForSection
 * finds the first row for a letter, so a side bar can jump to it. The adapter works on the
 * caller's list object rather than a copy, and refresh swaps in and sorts a new one.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.Customer;

public class AddressBookAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener {

    private LayoutInflater mInflater;
    /**
     * Every row is inflated from this one layout.
     */
    private final int mItemLayoutId;
    private AbsListView mList;
    private boolean isScrolling;
    private Context mContext;
    private OnItemClickListener listener;

    public AddressBookAdapter(AbsListView list, ArrayList<Customer> datas, OnItemClickListener listener) {
        mList = list;
        mContext = list.getContext();
        mInflater = LayoutInflater.from(mContext);
        mList.setOnScrollListener(this);
        mItemLayoutId = R.layout.item_address_book;
        this.listener = listener;
        mDatas = (datas != null ? datas : new ArrayList<Customer>(0));
        // Sorts the caller's list in place; the activity's phoneList is therefore reordered too. A
        // null list is replaced by an empty one, so getCount returns 0.
        Collections.sort(datas != null ? datas : new ArrayList<Customer>());
    }

    /**
     * After construction, this is the caller's own list and not a copy, so the caller's clear and
     * add calls change it directly.
     */
    private ArrayList<Customer> mDatas;

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        if (mDatas instanceof List<?>) {
            return mDatas.get(position);
        } else if (mDatas instanceof Set<?>) {
            return new ArrayList<Customer>(mDatas).get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder comes from AdapterHolder.get for this layout, and convert then fills it in
        // for the item at this position.
        final AdapterHolder holder = getViewHolder(position, convertView, parent);
        final Customer item = (Customer) getItem(position);
        convert(holder, item, isScrolling, position);
        return holder.getConvertView();
    }

    private AdapterHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return AdapterHolder.get(convertView, parent, mItemLayoutId, position);
    }

    public void convert(final AdapterHolder holder, final Customer item, boolean isFling, final int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_phone, item.getPhone());
        Button btn_add_phone = (Button) holder.getView(R.id.btn_add_phone);
        // A new listener is set on every bind, so a click always reports the item most recently
        // bound to that row.
        btn_add_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(item);
                }
            }
        });
        final TextView catalog = (TextView) holder.getView(R.id.contact_catalog); // header
        final TextView line = (TextView) holder.getView(R.id.contact_line); // thin
        // vertical
        // line
        if (position == 0) {
            // The first row always shows a header with its item's first character.
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(item.getFirstChar() + "");
            line.setVisibility(View.VISIBLE);
        } else {
            // The header is shown only where the first character differs from the previous row's.
            // For rows Anna, Alex and Bob, headers "A" and "B" appear at positions 0 and 2.
            Customer lastContact = mDatas.get(position - 1);
            char lastCatalog = lastContact.getFirstChar();
            char nowCatalog = item.getFirstChar();

            if (nowCatalog != lastCatalog) {
                catalog.setVisibility(View.VISIBLE);
                catalog.setText(item.getFirstChar() + "");
                line.setVisibility(View.VISIBLE);
            } else {
                catalog.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The given list is sorted in place, so the caller sees the new order as well; null is
     * replaced by an empty list.
     */
    public void refresh(ArrayList<Customer> datas) {
        mDatas = (datas != null ? datas : new ArrayList<Customer>(0));
        Collections.sort(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Returns the row's first character as an int code, the same kind of value that
     * getPositionForSection compares against.
     */
    public int getSectionForPosition(int position) {
        return mDatas.get(position).getFirstChar();
    }

    /**
     * Scans linearly and returns the first row whose first character equals section, or -1 when
     * none matches. For example, 'B' over Anna, Alex and Bob gives 2.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (mDatas.get(i).getFirstChar() == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The callback for the add button; it is package-private, so only classes in this package can
     * implement it.
     */
    interface OnItemClickListener {
        void itemClick(Customer customer);
    }
}
