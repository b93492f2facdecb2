/*
 * A confirmation panel that asks whether to spend a given number of points on an exchange. The
 * constructor inflates and binds the layout and shows the prompt while mPoint is still 0.
 * setmPoint stores the count and rewrites the prompt, so calling it with 200 puts 200 into the
 * text.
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

public class ExchangePopView extends ConstraintLayout {
    @BindView(R.id.textView_tips)
    TextView mTextViewTips;

    private Context mContext;
    private int mPoint;

    public int getmPoint() {
        return mPoint;
    }

    public void setmPoint(int point) {
        mPoint = point;
        mTextViewTips.setText("是否消耗"+point+"积分兑换");
    }

    public ExchangePopView(Context context) {
        this(context, null);
    }

    public ExchangePopView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ExchangePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_exchange_pop, this);
        mContext = context;
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        // Runs inside the constructor, before any setmPoint call, so the prompt shows 0 at first.
        mTextViewTips.setText("是否消耗"+mPoint+"积分兑换");
    }

}
