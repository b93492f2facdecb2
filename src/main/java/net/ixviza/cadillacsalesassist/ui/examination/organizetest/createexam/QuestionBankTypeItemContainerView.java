/*
 * Holds the selected question-bank categories as a vertical stack of QuestionBankTypeItemView
 * children and shows their combined question count in a header. setData replaces the children and
 * wires each one's close and change callbacks back to this view. Whenever a child changes mode or
 * is closed, onChange rebuilds a TopicTypeData from every child and writes its total into the
 * count text. The view stays hidden until setData receives a non-empty list, and it hides again
 * when its last child or the whole block is closed.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBankDetail;
import net.ixviza.cadillacsalesassist.data.bean.TopicTypeData;

public class QuestionBankTypeItemContainerView extends LinearLayout implements QuestionBankTypeItemView.OnChangeListener {

    @BindView(R.id.ll_item_question_bank_type_content_1)
    LinearLayout llContent;
    @BindView(R.id.tv_item_question_bank_type_head_1)
    TextView tvTitle;
    @BindView(R.id.tv_item_question_bank_type_head_2)
    TextView tvCount;

    /**
     * Clearing the children here first unregisters each of them from EventBus, as the per-item
     * close does.
     */
    @OnClick({R.id.tv_item_question_bank_type_close_1})
    void onClick(View v) {
        for (int i = 0; i < llContent.getChildCount(); i++) {
            ((QuestionBankTypeItemView) llContent.getChildAt(i)).unregisterEventBus();
        }
        llContent.removeAllViews();
        setVisibility(GONE);
    }

    public QuestionBankTypeItemContainerView(Context context) {
        super(context);
        // The attrs and style are not read, so all three constructors inflate and bind the same
        // way.
        init(null, 0);
    }

    public QuestionBankTypeItemContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(null, 0);
    }

    public QuestionBankTypeItemContainerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(null, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        View view = inflate(getContext(), R.layout.item_question_bank_type_container, this);
        ButterKnife.bind(view);
        // Starts hidden so an empty selection takes no space until setData fills it.
        setVisibility(GONE);
    }

    public void setData(List<KsQuestionBankDetail> data) {
        // A null or empty list returns early and leaves the current children and visibility
        // untouched.
        if (data == null || data.size() == 0) {
            return;
        }
        setVisibility(VISIBLE);
        tvTitle.setText("已选题数：");
        // The old items are unregistered from EventBus before they are replaced.
        for (int i = 0; i < llContent.getChildCount(); i++) {
            ((QuestionBankTypeItemView) llContent.getChildAt(i)).unregisterEventBus();
        }
        llContent.removeAllViews();
        for (KsQuestionBankDetail d : data) {
            QuestionBankTypeItemView itemView = new QuestionBankTypeItemView(getContext(), d);
            itemView.setOnCloseListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((QuestionBankTypeItemView) v).unregisterEventBus();
                    llContent.removeView(v);
                    // onChange ignores this argument and recounts from the remaining children.
                    onChange(0);
                    if (llContent.getChildCount() == 0) {
                        setVisibility(GONE);
                    }
                }
            });
            itemView.setOnChangeListener(this);
            llContent.addView(itemView);
        }
    }

    /**
     * Walks the children in display order: a row in random mode contributes its level item and
     * picked count, and any other row contributes its chosen topic list. Every child must be a
     * QuestionBankTypeItemView, or the cast throws.
     */
    public TopicTypeData getTopicTypeData() {
        TopicTypeData data = new TopicTypeData();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            QuestionBankTypeItemView item = (QuestionBankTypeItemView) llContent.getChildAt(i);
            if (item.isRandom()) {
                data.putRandomItem(item.getTopicLeveItem(), item.getRandomCount());
            } else {
                data.addTopicList(item.getTopicList());
            }
        }
        return data;
    }

    @Override
    public void onChange(int count) {
        TopicTypeData data = getTopicTypeData();
        tvCount.setText(data.getTotal() + "");
    }
}
