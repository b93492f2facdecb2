/*
 * Binds each PkPeopleSearchResult to one row of the PK search result list, filling the row's name,
 * position and dealer text views.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.PkPeopleSearchResult;

public class PKSearchResultAdapter extends BaseQuickAdapter<PkPeopleSearchResult, BaseViewHolder> {
    public PKSearchResultAdapter(@Nullable List<PkPeopleSearchResult> data) {
        super(R.layout.layout_search_item_pk_result, data);
    }

    /**
     * Called once for each row as it is bound; the dealer name goes into the view whose id ends in
     * dealerId.
     */
    @Override
    protected void convert(BaseViewHolder helper, PkPeopleSearchResult item) {
        helper.setText(R.id.tv_search_item_pk_result_name, item.getName());
        helper.setText(R.id.tv_search_item_pk_result_position, item.getPosition());
        helper.setText(R.id.tv_search_item_pk_result_dealerId, item.getDealerName());
    }
}
