/*
 * Renders each challenge as a row from item_pk_list, showing only the initiator's name.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.KsPk;

public class PKListAdapter extends BaseQuickAdapter<KsPk, BaseViewHolder> {
    public PKListAdapter(@Nullable List<KsPk> data) {
        super(R.layout.item_pk_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KsPk item) {
        helper.setText(R.id.tv_item_pk_list, item.getInitiatorName());

    }
}
