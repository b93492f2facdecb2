/*
 * Same highlighted-row list as the CarDrive adapter, but over the car drive entries nested in
 * HistoricalRoute's data bean.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.HistoricalRoute;

public class DrivingHostoryAdapter extends BaseQuickAdapter<HistoricalRoute.DataBean.CarDrivesBean, BaseViewHolder> {

    /**
     * Selected row index, 0 by default, compared against each holder's adapter position in
     * convert.
     */
    private int mPosition;

    public DrivingHostoryAdapter(int layoutResId, @Nullable List<HistoricalRoute.DataBean.CarDrivesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HistoricalRoute.DataBean.CarDrivesBean carDrive) {
        TextView textView = holder.getView(R.id.tv_item_driving_content);
        // getAdapterPosition is read at bind time, so the highlight follows the row's current
        // position in the adapter.
        if (mPosition == holder.getAdapterPosition()) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.theme_red));
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
        }
        textView.setText(carDrive.getCarItem());
        ImageView imageView = holder.getView(R.id.iv_item_driving_icon);
        // Unlike the CarDrive adapter, a failed load falls back to ic_default_image rather than
        // the placeholder icon.
        GlideApp.with(mContext).load(carDrive.getCarItemUrl()).placeholder(R.drawable.icon_drive_17).error(R.drawable.ic_default_image).into(imageView);
    }

    public void setPosition(int position) {
        this.mPosition = position;
        // A full refresh is used because both the newly and the previously selected rows must be
        // redrawn.
        notifyDataSetChanged();
    }
}
