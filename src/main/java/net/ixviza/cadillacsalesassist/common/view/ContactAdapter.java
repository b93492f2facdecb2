/*
 * Binds Customer records into rows of item_list_contact for a BaseQuickAdapter list, showing each
 * customer's name, phone and a level label. A row shows its catalog letter and divider only when
 * its first character differs from the row above, so the data should already be sorted by that
 * character, as ContactListView.setData does before handing it over. Tapping the contact head
 * opens the phone dialer for that customer, and getPositionForSection lets a side index find where
 * a letter's block starts.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.Customer;

public class ContactAdapter extends BaseQuickAdapter<Customer, BaseViewHolder> {

    public ContactAdapter(@Nullable List<Customer> data) {
        super(R.layout.item_list_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Customer item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvTell, item.getPhone());
        helper.setText(R.id.tvLevel, "客户等级 " + item.getLevel());
        helper.getView(R.id.contact_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(item.getPhone());
            }
        });

        TextView textViewCatalog = helper.getView(R.id.contact_catalog);
        TextView textViewLine = helper.getView(R.id.contact_line);

        // Header rule, traced: first characters A, A, B give visible headers at positions 0 and 2
        // and a hidden one at 1. Both branches set visibility explicitly because a recycled holder
        // keeps the previous row's state.
        int position = helper.getPosition();
        if (position == 0) {
            textViewCatalog.setVisibility(View.VISIBLE);
            textViewCatalog.setText(item.getFirstChar() + "");
            textViewLine.setVisibility(View.VISIBLE);
        } else {
            Customer prevContact = mData.get(helper.getPosition() - 1);
            if (item.getFirstChar() != prevContact.getFirstChar()) {
                textViewCatalog.setVisibility(View.VISIBLE);
                textViewCatalog.setText(item.getFirstChar() + "");
                textViewLine.setVisibility(View.VISIBLE);
            } else {
                textViewCatalog.setVisibility(View.GONE);
                textViewLine.setVisibility(View.GONE);
            }
        }
    }

    public void callPhone(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        mContext.startActivity(intent);
    }

    /**
     * Finds the first item whose first character matches the given section.
     *
     * @param section the section character
     * @return the position of that item, or -1 if there is none
     */
    public int getPositionForSection(int section) {
        // Linear scan where the first match wins, so on sorted data the result is the start of
        // that letter's block.
        for (int i = 0; i < mData.size(); i++) {
            Customer customer = mData.get(i);
            if (customer.getFirstChar() == section) {
                return i;
            }
        }
        return -1;
    }

}
