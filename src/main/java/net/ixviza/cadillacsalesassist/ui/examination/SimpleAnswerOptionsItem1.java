/*
 * A two-text option row whose first text view shows one of three states. setSelect sets the first
 * view's text color and background for status 0, 1 or 2, and isSelect reads the status back. Its
 * two text views are filled by SimpleAnswerOptionsItem1_ViewBinding when the layout is inflated.
 */
package net.ixviza.cadillacsalesassist.ui.examination;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.R;

public class SimpleAnswerOptionsItem1 extends LinearLayout {
    /**
     * Stays 0 until setSelect is called.
     */
    private int status;//0未选择 1选择 2禁止选择
    @BindView(R.id.tv_simple_answer_option_item1_1)
    TextView tv1;
    @BindView(R.id.tv_simple_answer_option_item1_2)
    TextView tv2;
    private Context mContext;

    public SimpleAnswerOptionsItem1(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // The layout is inflated into this view, so this view is also the search root for binding
        // tv1 and tv2.
        View view = inflate(mContext, R.layout.widget_simple_answer_option_item1, this);
        ButterKnife.bind(this, view);
    }

    public void setText1(String text1) {
        tv1.setText(text1);
    }

    public void setText2(String text2) {
        tv2.setText(text2);
    }

    /**
     * Any other status value sets white text but leaves the background as it was.
     */
    public void setSelect(int status) {
        this.status = status;

        //未选择时黑字，其余状态白字
        tv1.setTextColor(getResources().getColor(status == 0 ? R.color.black : R.color.white));

        switch (status) {
            case 0:
                tv1.setBackgroundColor(Color.argb(0, 0, 0, 0));
                break;

            case 1:
                tv1.setBackground(getResources().getDrawable(R.drawable.style_card_corners5_left_red));
                break;

            case 2:
                tv1.setBackground(getResources().getDrawable(R.drawable.style_card_corners5_left_gray));
                break;
        }
    }

    /**
     * Returns the status number, not a boolean; 0 means not selected.
     */
    public int isSelect() {
        return status;
    }
}
