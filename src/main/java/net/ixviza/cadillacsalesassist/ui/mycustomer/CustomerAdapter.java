/*
 * Feeds a ListView with customers, each row showing name, phone and level, under letter headers
 * that appear wherever the first character changes from the row before. Tapping a row's avatar
 * opens the dialer with that customer's number. refresh, which the constructor also uses, sorts
 * the given list in place by Customer's natural order and notifies the list. getPositionForSection
 * finds the first row for a letter, so a side bar can jump to it.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.Customer;

public class CustomerAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener {

    private LayoutInflater mInflater;
    private final int mItemLayoutId;
    private AbsListView mList;
    private boolean isScrolling;
    private Context mContext;

    /**
     * The adapter registers itself as the list's scroll listener, replacing any listener set
     * earlier on that list, and then refresh sorts datas in place.
     */
    public CustomerAdapter(AbsListView list, ArrayList<Customer> datas) {
        mList = list;
        mContext = list.getContext();
        mInflater = LayoutInflater.from(mContext);
        mList.setOnScrollListener(this);
        mItemLayoutId = R.layout.item_list_contact;

        refresh(datas);
    }

    /**
     * The field is public; assigning it directly skips the sort and the notify that refresh
     * performs, and the header logic depends on that sort order.
     */
    public List<Customer> mDatas;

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
        final AdapterHolder holder = getViewHolder(position, convertView, parent);
        final Customer item = (Customer) getItem(position);
        convert(holder, item, isScrolling, position);
        return holder.getConvertView();
    }

    private AdapterHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return AdapterHolder.get(convertView, parent, mItemLayoutId, position);
    }

    public void convert(final AdapterHolder holder, final Customer item, boolean isFling, final int position) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvTell, item.getPhone());
        // The level follows a fixed label; because of string concatenation, a null level shows as
        // the text "null".
        holder.setText(R.id.tvLevel, "客户等级 " + item.getLevel());
        ImageView icon = (ImageView) holder.getView(R.id.contact_head);
        // A new listener is set on every bind, so a tap dials the number of the item most recently
        // bound to that row.
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callPhone(item.getPhone());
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
            // For rows Anna, Alex and Bob, headers appear at positions 0 and 2.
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

    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; for
        // example, phone "123" becomes the URI "tel:123".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        mContext.startActivity(intent);
    }

    /**
     * Null becomes an empty list, so getCount returns 0; any other list is sorted in place, so the
     * caller sees the new order.
     */
    public void refresh(List<Customer> datas) {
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

    public int getSectionForPosition(int position) {
        return mDatas.get(position).getFirstChar();
    }

    /**
     * Scans linearly and returns the first row whose first character equals section, or -1 when
     * none matches.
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
}
