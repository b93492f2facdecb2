/*
 * Lists point history entries (PointDesc) in an AdapterView, inflating layout_point_record_item
 * once per row and reusing it through a ViewHolder stored in the view tag; each bind writes the
 * description, a signed point amount and the creation time.
 */
package net.ixviza.cadillacsalesassist.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.data.bean.PointDesc;

public class PointRecordAdapter extends BaseAdapter {

    private List<PointDesc> mListData;
    private Context mContext;
    private LayoutInflater mlayoutInflater;

    public PointRecordAdapter(Context mContext, List<PointDesc> mListData) {
        this.mContext = mContext;
        this.mlayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mListData = mListData;
    }

    /**
     * Caches the three TextViews that ButterKnife finds for one row.
     */
    class ViewHolder {
        @BindView(R.id.textView_point_text)
        TextView mTextViewPointText;
        @BindView(R.id.textView_time)
        TextView mTextViewTime;
        @BindView(R.id.textView_reward_point)
        TextView mTextViewRewardPoint;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled views come from this adapter, so their tag is the ViewHolder set below.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = mlayoutInflater.inflate(R.layout.layout_point_record_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder.mTextViewPointText.setText(mListData.get(i).getPointDesc());
        // Only positive amounts get an explicit plus: 10 shows +10, -5 shows -5 and 0 shows 0.
        holder.mTextViewRewardPoint.setText((mListData.get(i).getPointNum() > 0 ? "+" : "") + mListData.get(i).getPointNum());
        // The timestamp goes to DateUtils.timeStamp2Date with null as its second argument.
        holder.mTextViewTime.setText(DateUtils.timeStamp2Date(mListData.get(i).getCreateTime(), null));
        return view;
    }
}
