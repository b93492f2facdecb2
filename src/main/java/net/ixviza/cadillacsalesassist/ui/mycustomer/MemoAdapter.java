/*
 * Draws each Memo in the list as an item_memo row that shows its title, its creation time as a
 * date string, and its text.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.data.bean.Memo;

/**
 * @FileName: MemoAdapter
 * @Description: 备忘录适配器
 *
 */
public class MemoAdapter extends BaseQuickAdapter<Memo, BaseViewHolder> {

    /**
     * The adapter keeps this same list, so MemoActivity changes the rows by editing that list and
     * then notifying the adapter.
     */
    public MemoAdapter(@Nullable List<Memo> data) {
        super(R.layout.item_memo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Memo item) {
        helper.setText(R.id.tv_item_memo_title, item.getTitle());
        helper.setText(R.id.tv_item_memo_time, DateUtils.timeStamp2Date(item.getCreateDate(),null));
        helper.setText(R.id.tv_item_memo_content, item.getMemo());
    }
}
