/*
 * Lists CarDrive items as a label and icon, painting the one row whose adapter position equals the
 * stored selection in the theme red and all others black.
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
import net.ixviza.cadillacsalesassist.data.bean.CarDrive;

public class DrivingAdapter extends BaseQuickAdapter<CarDrive, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is highlighted before setPosition is ever called.
     */
    private int mPosition;

    public DrivingAdapter(int layoutResId, @Nullable List<CarDrive> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarDrive carDrive) {
        TextView textView = holder.getView(R.id.tv_item_driving_content);
        if (mPosition == holder.getAdapterPosition()) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.theme_red));
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
        }
        textView.setText(carDrive.getCarItem());
        ImageView imageView = holder.getView(R.id.iv_item_driving_icon);
        // Glide shows icon_drive_17 while the image loads and also when the load fails.
        GlideApp.with(mContext).load(carDrive.getCarItemUrl()).placeholder(R.drawable.icon_drive_17).error(R.drawable.icon_drive_17).into(imageView);
    }

    public void setPosition(int position) {
        this.mPosition = position;
        // Rebinds all rows so the old highlight is cleared too; for example setPosition(2) turns
        // row 2 red and returns the previously red row to black.
        notifyDataSetChanged();
    }
}
