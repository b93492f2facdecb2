/*
 * Fills each video row of a BaseQuickAdapter list with a thumbnail that Glide loads from the
 * item's image URL, and with the item's title text.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.selftrain.bean.VideoData;

public class TrainVideoAdapter extends BaseQuickAdapter<VideoData.DataBean, BaseViewHolder> {
    public TrainVideoAdapter(int layoutResId, @Nullable List<VideoData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override protected void convert(BaseViewHolder helper, VideoData.DataBean item) {
        ImageView imageView = helper.getView(R.id.iv_item_vedio);
        // The same training-video icon stands in while the thumbnail loads and when it fails.
        // Unlike the picture adapter, this call sets no disk cache strategy, so Glide's default
        // applies.
        GlideApp.with(mContext).load(item.getImgUrl()).error(R.drawable.icon_train_vedio).placeholder(R.drawable.icon_train_vedio).into(imageView);
        helper.setText(R.id.tv_item_vedio, item.getTitle());

    }
}
