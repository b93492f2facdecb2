/*
 * Shows prize redemption records in an AdapterView, inflating layout_myexchange_item once per row
 * and reusing it through a ViewHolder kept in the view tag. Each bind fills name, image, address,
 * time and a two-line shipping text, and shows the exchange button only for records without an
 * address; tapping it opens LotteryReceiveActivity with the record as JSON plus its prize and
 * record ids.
 */
package net.ixviza.cadillacsalesassist.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.common.utils.GsonUtil;
import net.ixviza.cadillacsalesassist.data.bean.PrizeRecord;
import net.ixviza.cadillacsalesassist.ui.me.LotteryReceiveActivity;

public class MyExchangeAdapter extends BaseAdapter {

    private List<PrizeRecord> mListData;
    private Context mContext;
    private LayoutInflater mlayoutInflater;

    public MyExchangeAdapter(Context mContext, List<PrizeRecord> mListData) {
        this.mContext = mContext;
        this.mlayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mListData = mListData;
    }

    class ViewHolder {
        @BindView(R.id.textView_prize_name)
        TextView mTextViewPrizeName;
        @BindView(R.id.imageView_prize_image)
        ImageView mImageViewPrize;
        @BindView(R.id.button_exchange)
        Button mButtonExchange;
        @BindView(R.id.textView_address)
        TextView mTextViewAddress;
        @BindView(R.id.textView_express)
        TextView mTextViewExpress;
        @BindView(R.id.textView_createTime)
        TextView mTextViewCreateTime;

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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A non-null view is a row this adapter created below, so its tag holds the ViewHolder
        // stored there.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = mlayoutInflater.inflate(R.layout.layout_myexchange_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        PrizeRecord prizeRecord = mListData.get(i);
        // StringUtils.isEmpty treats null and "" alike, so a record without an address keeps the
        // button visible; any address hides it with GONE, freeing its space.
        boolean isEmpty = StringUtils.isEmpty(prizeRecord.getAccountAddress());
        holder.mButtonExchange.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // Glide ties the load to the row view and replaces any earlier request on the same
        // ImageView, so a recycled row won't keep the previous record's image.
        Glide.with(view)
                .load(prizeRecord.getPrizeImg())
                .into(holder.mImageViewPrize);
        holder.mTextViewPrizeName.setText(prizeRecord.getPrizeName());
        holder.mTextViewAddress.setText(prizeRecord.getAccountAddress());
        holder.mTextViewCreateTime.setText("兑换时间:" + DateUtils.dateToString(prizeRecord.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("物流单号:");
        // The tracking text built here is shown with the status line below.
        if (null == prizeRecord.getExpressNum()) {
            // Only a null express number yields the placeholder; otherwise the text reads
            // Company(number), e.g. company X and number 123 give X(123).
            stringBuilder.append("暂无");
        } else {
            stringBuilder.append(prizeRecord.getExpressCompany() + "(" + prizeRecord.getExpressNum() + ")");
        }
        // Status 0 selects the first label and any other value the second; the tracking text
        // follows after a newline.
        holder.mTextViewExpress.setText("物流状态：" + (prizeRecord.getStatus() == 0 ? "已发货" : "未发货") + "\n" + stringBuilder);

        // The listener is replaced on every bind, so a recycled button acts on the record of its
        // current row.
        holder.mButtonExchange.setOnClickListener(clickedView -> {
            Intent intent = new Intent(mContext, LotteryReceiveActivity.class);
            intent.putExtra("PrizeRecord", GsonUtil.getInstance().toJson(prizeRecord));
            intent.putExtra("prizeId", "" + prizeRecord.getPrizeId());
            intent.putExtra("recordId", "" + prizeRecord.getId());
            ActivityUtils.startActivity(intent);

        });
        return view;
    }
}
