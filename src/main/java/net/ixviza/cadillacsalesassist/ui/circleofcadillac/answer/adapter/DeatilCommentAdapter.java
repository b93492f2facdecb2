/*
 * Binds one expert answer per row in the expanded answer list: the expert's position and answer
 * text go into text views, and the avatar address is loaded into a circular image.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.AnswerData;

/**
 * 展开专家答案时适配器对象
 */

public class DeatilCommentAdapter extends BaseQuickAdapter<AnswerData, BaseViewHolder> {

    public DeatilCommentAdapter(int layoutResId, @Nullable List<AnswerData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnswerData item) {
        holder.setText(R.id.tv_item_detail_expert_position, item.getPosition());
        holder.setText(R.id.tv_item_detail_expert_comment, item.getContent());

        // Glide shows avatar_test while the avatar loads and if it fails to load.
        CircleImageView civ_item_detail_expert_avatar = holder.getView(R.id.civ_item_detail_expert_avatar);

        //加载头像图片
        GlideApp.with(mContext)
                .load(item.getAvatar())
                .error(R.drawable.avatar_test)
                .placeholder(R.drawable.avatar_test)
                .into(civ_item_detail_expert_avatar);
    }
}
