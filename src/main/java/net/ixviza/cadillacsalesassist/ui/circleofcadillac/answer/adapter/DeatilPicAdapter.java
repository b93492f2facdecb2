/*
 * Binds picture URLs on the answer detail page, one URL per row, each loaded into an image view.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;

/**
 * 解答详情页的图片
 */

public class DeatilPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DeatilPicAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_detail_img_answer = helper.getView(R.id.iv_detail_img_answer);
        // This uses plain Glide with no placeholder or error image, so a cell stays empty until
        // its picture arrives.
        Glide.with(mContext).load(item).into(iv_detail_img_answer);
    }
}
