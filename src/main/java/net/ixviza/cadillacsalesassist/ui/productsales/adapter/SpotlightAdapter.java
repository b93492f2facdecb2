/*
 * Binds each CarAdvantage of a list to one item_spotlight row. Glide loads the picture into the
 * row's ImageView, and the title and content go into two TextViews.
 */
package net.ixviza.cadillacsalesassist.ui.productsales.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.productsales.bean.CarAdvantage;

/**
 * One card per selling point: its picture, title and text.
 */
public class SpotlightAdapter extends BaseQuickAdapter<CarAdvantage, BaseViewHolder> {

    public SpotlightAdapter(@Nullable List<CarAdvantage> data) {
        super(R.layout.item_spotlight, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarAdvantage item) {
        ImageView imageView = helper.getView(R.id.iv_spotlight);
        // default_image shows both while loading and when the load fails, so a reused row never
        // keeps an earlier item's picture.
        GlideApp.with(mContext).load(item.getImgUrl()).error(R.mipmap.default_image).placeholder(R.mipmap.default_image).into(imageView);
        helper.setText(R.id.tv_spotlight_title, item.getTitle());
        helper.setText(R.id.tv_spotlight_content, item.getContent());
    }
}
