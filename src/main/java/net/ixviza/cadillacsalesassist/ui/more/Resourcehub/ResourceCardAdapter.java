/*
 * Renders resource items as cards, loading each item's cover image with Glide into the row's image
 * view.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.ProDataBase;

public class ResourceCardAdapter extends BaseQuickAdapter<ProDataBase, BaseViewHolder> {
    public ResourceCardAdapter(int layoutResId, @Nullable List<ProDataBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProDataBase item) {

        // Only the cover image is bound from the item; no other field is shown by this adapter.
        ImageView mImageView = helper.getView(R.id.iv_item_pr);
        GlideApp.with(mContext)
                .load(item.getCoverImg())
                .into(mImageView);


    }
}
