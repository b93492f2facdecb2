/*
 * Feeds a RecyclerView of chosen images, plus a trailing add tile while fewer than the maximum are
 * held. setImages copies the input, appends a blank ImageItem as the add tile and records whether
 * it did so in isAdded. getImages strips the tile back off. Each holder remembers the position to
 * report on a click, -1 for the add tile, and passes it to a single listener.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;

public class ImagePickerAdapter  extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> mData;   //这里的数据源是 ImageItem
    /**
     * Upper bound on real images; the add tile appears only while fewer than this are present.
     */
    private int maxImgCount;

    /**
     * True exactly when the last element of mData is the placeholder rather than a real image.
     */
    private boolean isAdded;   //是否额外添加了一个Item

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxNum) {
        this.mContext = context;
        maxImgCount = maxNum;
        mInflater = LayoutInflater.from(mContext);
        // Routed through setImages so the placeholder rule applies from construction.
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {   //处理图片数据集，未满时添加加号图标item
        this.mData = new ArrayList<>(data);   //拷贝集合数据
        // Here the count is still the real images only; with a maximum of 9, three images give 3 <
        // 9 and a 4-item list, while nine images get no tile.
        if (getItemCount() < maxImgCount) {   //未达到最大图片数量时添加加号Item项
            mData.add(new ImageItem());   //加号Item项，就是图标从本地drawable读取
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        if (isAdded) {
            // The copy excludes the placeholder; for example, four items with the tile return the
            // first three. The else branch returns mData itself rather than a copy.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));   //如果添加了 去掉加号Item项，  截取
        } else {
            return mData;
        }
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SelectedPicViewHolder holder = new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);   //绑定数据
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView iv_img;
        private TextView tv_upload_pictures;
        private int clickPosition;  //点击项的position

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            tv_upload_pictures = (TextView) itemView.findViewById(R.id.tv_upload_pictures);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {

            // The holder is its own listener, and the position it reports is the one captured at
            // this bind.
            itemView.setOnClickListener(this);
            final ImageItem item = mData.get(position);   //从数据集获取当前item的数据内容
            // The placeholder is always last because setImages appends it after copying the real
            // images.
            if (isAdded && position == getItemCount() - 1) {    //加号Item项固定在最后一位，所以直接判断位置就行
                iv_img.setImageResource(R.drawable.selector_image_add);   //设置+号Item项图标
                this.clickPosition = -1;    //加号项的点击位置记为-1
                tv_upload_pictures.setVisibility(View.VISIBLE);
            }else { //下面是图片正常展示的配置
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                this.clickPosition = position;
                // INVISIBLE rather than GONE keeps the label's space, so image tiles keep the same
                // layout as the add tile.
                tv_upload_pictures.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if (listener != null) {
                listener.onItemClick(v, clickPosition);

            }
        }

    }

    /**
     * RecyclerView中的item点击监听器
     * 点击事件监听
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * There is only one listener; each call to setOnItemClickListener replaces the previous one.
     */
    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
}
