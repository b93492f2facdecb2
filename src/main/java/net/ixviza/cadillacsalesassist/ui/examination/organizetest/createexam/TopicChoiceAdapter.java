/*
 * Renders each KSUnionSubject as a row showing a tick box, the question title, its options, the
 * correct answer and the analysis. A tick made in touch mode writes the item's check flag and then
 * tells the registered listener, which is the activity. Options come from the item's "|"-separated
 * items string, labelled in order from AppConstant.ANSWER_OPTIONS. The answer is a comma-separated
 * list of 1-based option numbers for types 1 and 2, and a single number for type 3.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.support.v7.widget.AppCompatCheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.bean.KSUnionSubject;

public class TopicChoiceAdapter extends BaseQuickAdapter<KSUnionSubject, BaseViewHolder> {


    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private TopicChoiceAdapter.OnCheckEventListener onCheckEventListener;


    public TopicChoiceAdapter(List<KSUnionSubject> data) {
        super(R.layout.item_topic_choice,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, KSUnionSubject item) {

        holder.setText(R.id.cb_item_topic_choice_header,item.getTitle());
        holder.setText(R.id.tv_item_topic_choice_body_title,item.getTitle());
        LinearLayout llAll = holder.getView(R.id.ll_item_topic_choice_body_answer_group);

        AppCompatCheckBox checkBox = holder.getView(R.id.cb_item_topic_choice_header);
        // Rows are recycled, so the old listener may belong to another item. Clearing it first
        // keeps setChecked from writing this row's state into that item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Changes are taken only while the view is in touch mode. Otherwise the flag and
                // the listener are left untouched.
                if (compoundButton.isInTouchMode()) {
                    item.setCheck(isCheck);
                    if (onCheckEventListener != null) {
                        onCheckEventListener.onCheckChange(item);
                    }
                }
            }
        });


        // A null analysis shows "无".
        holder.setText(R.id.tv_item_topic_choice_body_correct_answer_analyze, "题目解析：" + (item.getAnswerAnalyze() == null ? "无" : item.getAnswerAnalyze()));
        //1单选，2多选，3判断
        switch (item.getType()) {
            case 1:
            case 2:
                // Cleared because a recycled row keeps the option views from its last item;
                // without this they would pile up.
                llAll.removeAllViews();
                // The pipe is escaped because split takes a regex. For example, "A|B|C" gives
                // three rows, with option label i paired with part i.
                String[] split = item.getItems().split("\\|");
                for (int i = 0; i < split.length; i++) {
                    String s = AppConstant.ANSWER_OPTIONS[i];
                    TextView textView = new TextView(mContext);
                    textView.setText(s + "、" + split[i]);
                    llAll.addView(textView);
                }
                String answer = item.getAnswer();
                // For example, "1,3" maps to ANSWER_OPTIONS[0] then ANSWER_OPTIONS[2], joined by
                // "，".
                String[] split1 = answer.split(",");
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < split1.length; i++) {

                    // The first label goes in without the separator so the text does not start
                    // with "，".
                    if (i == 0) {
                        stringBuffer.append(AppConstant.ANSWER_OPTIONS[Integer.valueOf(split1[i])-1]);
                        continue;
                    }

                    stringBuffer.append("，" + AppConstant.ANSWER_OPTIONS[Integer.valueOf(split1[i])-1]);
                }

                holder.setText(R.id.tv_item_topic_choice_body_correct_answer, "正确答案：" + stringBuffer.toString());
                break;
            case 3:
                llAll.removeAllViews();
                // An answer of 1 shows "对", and any other number shows "错".
                holder.setText(R.id.tv_item_topic_choice_body_correct_answer, "正确答案：" + (Integer.valueOf(item.getAnswer()) == 1 ? "对" : "错"));
                break;

        }

    }

    public interface OnCheckEventListener {
        /**
         * 当 check 状态改变是回调
         *
         * @param item 状态改变的题目
         */
        void onCheckChange( KSUnionSubject item);
    }

    /**
     * Holds one listener, and each call replaces the last. A null stops tick callbacks.
     */
    public void setCheckEventListener(OnCheckEventListener checkEventListener) {
        this.onCheckEventListener = checkEventListener;
    }




}
