/*
 * A custom LinearLayout that inflates a question-selection layout into itself and forwards clicks
 * on its add-type row to a listener set from outside. It passes question-bank details down to the
 * single QuestionBankTypeItemContainerView it holds. setData pushes details into that child and
 * getTopicList reads the assembled topic data back from it, so the child holds all of the
 * selection state. All three constructors go through init, so the view is bound however it is
 * created.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBankDetail;
import net.ixviza.cadillacsalesassist.data.bean.TopicTypeData;

/**
 * 题库的具体选择视图
 */

public class CreateExamQuestionSelectDetailView extends LinearLayout {

    @BindView(R.id.qbticv_create_exam_question_1)
    QuestionBankTypeItemContainerView qbticv1;
    private View.OnClickListener onAddQuestionClickListener;

    public CreateExamQuestionSelectDetailView(Context context) {
        super(context);
        init(null, 0);
    }

    public CreateExamQuestionSelectDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CreateExamQuestionSelectDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @OnClick(R.id.ll_create_exam_add_type)
    void onClick(View view) {
        // Clicks that arrive before setOnAddQuestionClickListener is called are dropped.
        if (onAddQuestionClickListener != null) {
            onAddQuestionClickListener.onClick(view);
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        // inflate attaches the layout under this view and returns this view, so ButterKnife
        // searches this view's own children. The attrs and defStyle arguments are not used.
        ButterKnife.bind(inflate(getContext(), R.layout.widget_create_exam_question_select_detail, this));

    }

    public void setOnAddQuestionClickListener(OnClickListener onAddQuestionClickListener) {
        this.onAddQuestionClickListener = onAddQuestionClickListener;
    }

    public void setData(List<KsQuestionBankDetail> data) {
        qbticv1.setData(data);
    }

    public TopicTypeData getTopicList() {
        return qbticv1.getTopicTypeData();
    }
}
