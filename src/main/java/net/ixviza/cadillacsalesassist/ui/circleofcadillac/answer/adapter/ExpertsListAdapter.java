/*
 * Binds the expert list on the answer detail page: each row shows the expert's name and loads the
 * avatar into a circular image.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.ExpertModel;

/**
 * 解答详情页的专家列表适配器
 */
public class ExpertsListAdapter extends BaseQuickAdapter<ExpertModel.DataBean, BaseViewHolder> {

    public ExpertsListAdapter(int layoutResId, @Nullable List<ExpertModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertModel.DataBean item) {
        helper.setText(R.id.tv_item_expert_name, item.getName());
        CircleImageView circleImageView = helper.getView(R.id.civ_item_expert_avatar);

        // default_image covers loading and failure. DiskCacheStrategy.ALL keeps both the
        // downloaded original and the resized image on disk, so later binds can load the avatar
        // from the disk cache.
        GlideApp.with(mContext)
                .load(item.getAvatar())
                .error(R.mipmap.default_image)
                .placeholder(R.mipmap.default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(circleImageView);

    }
}
