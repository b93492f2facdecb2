/*
 * Binds each ImageBean in a BaseQuickAdapter list to a row by loading the cover URL of the bean's
 * training picture into one ImageView with Glide.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.selftrain.bean.ImageBean;

public class ProductTrainAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    public ProductTrainAdapter(@LayoutRes int layoutResId, @Nullable List<ImageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        ImageView imageView = helper.getView(R.id.iv_item_pr);
        // Each bean must already hold a SelfTrainPic, or getCoverUrl cannot be reached. The
        // default image shows while loading and again on failure. DiskCacheStrategy.ALL keeps both
        // the fetched and the decoded images on disk for reuse.
        GlideApp.with(mContext).load(item.getTrainPic().getCoverUrl()).error(R.mipmap.default_image).placeholder(R.mipmap.default_image).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
