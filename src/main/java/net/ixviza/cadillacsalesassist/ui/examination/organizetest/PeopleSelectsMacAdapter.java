/*
 * Shows a list of Personnel as item_people_select_mac rows, with convert writing each person's
 * name into the row's text view. The constructor passes the list, which may be null, straight to
 * BaseQuickAdapter.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.Personnel;

public class PeopleSelectsMacAdapter extends BaseQuickAdapter<Personnel, BaseViewHolder> {

    public PeopleSelectsMacAdapter(@Nullable List<Personnel> data) {
        super(R.layout.item_people_select_mac, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Personnel item) {
        helper.setText(R.id.tv_people_select_mac_item, item.getName());
    }
}
