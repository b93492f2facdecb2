/*
 * Shows one points record as a list row: its description, the signed point change and the creation
 * time. The constructors chain to the last, which inflates and binds the row layout. setData then
 * fills all three texts from a PointDesc.
 */
package net.ixviza.cadillacsalesassist.ui.me.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.data.bean.PointDesc;

public class PointRecordItem extends ConstraintLayout {
    @BindView(R.id.textView_point_text)
    TextView mTextViewPointText;
    @BindView(R.id.textView_time)
    TextView mTextViewTime;
    @BindView(R.id.textView_reward_point)
    TextView mTextViewRewardPoint;

    private Context mContext;

    public PointRecordItem(Context context) {
        this(context,null);
    }

    public PointRecordItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PointRecordItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_point_record_item, this);
        mContext = context;
        ButterKnife.bind(this, view);
    }

    public void setData(PointDesc pointDesc) {
        mTextViewPointText.setText(pointDesc.getPointDesc());
        // A plus sign is added only for positive amounts: 50 shows "+50", -20 keeps its own minus
        // as "-20", and 0 shows "0".
        mTextViewRewardPoint.setText((pointDesc.getPointNum()>0?"+":"")+pointDesc.getPointNum());
        // Null is passed as the second argument, which leaves the output form to DateUtils.
        mTextViewTime.setText(DateUtils.timeStamp2Date(pointDesc.getCreateTime(),null));
    }
}
