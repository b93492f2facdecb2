/*
 * Renders question banks as a two-level expandable list. Each row shows the bank name and an
 * arrow, with colors that follow whether the item has children and whether it is expanded. Tapping
 * a row that has children toggles it through the adapter's expand and collapse. Level-1 rows also
 * get an indent and a checkbox that writes its state back onto the item, so the selection lives in
 * the KsQuestionBank objects themselves.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBank;

public class QuestionBankChoiceAdapter extends BaseMultiItemQuickAdapter<KsQuestionBank, BaseViewHolder> {

    /**
     * These values must match what KsQuestionBank reports from getItemType. The constructor maps
     * each one to its row layout.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public QuestionBankChoiceAdapter(List<KsQuestionBank> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_question_bank_choice_0);
        addItemType(TYPE_LEVEL_1, R.layout.item_question_bank_choice_1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final KsQuestionBank item) {
        TextView tv = helper.getView(R.id.tv_item_question_bank_choice);
        tv.setText(item.getName());
        final ImageView imageView = helper.getView(R.id.iv_item_expand);

        // Both branches set the background and the arrow visibility because rows are recycled.
        // Leaving either unset would carry over the look of a previous item.
        if (!item.hasSubItem()) {
            helper.itemView.setBackgroundResource(R.color.theme_background);
            imageView.setVisibility(View.GONE);
        } else {
            helper.itemView.setBackgroundResource(R.color.white);
            imageView.setVisibility(View.VISIBLE);
        }
        // Expanded rows turn the arrow by 90 degrees and color the name theme red. Collapsed rows
        // reset it to 0 and black, so recycled rows never keep a stale rotation.
        if (!item.isExpanded()) {
            imageView.setRotation(0);
            tv.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            imageView.setRotation(90);
            tv.setTextColor(mContext.getResources().getColor(R.color.theme_red));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, because earlier expand or
                // collapse calls insert and remove rows and shift positions after binding.
                int pos = helper.getAdapterPosition();
                if (item.hasSubItem()) {
                    if (item.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                }
            }
        });

        switch (item.getItemType()) {
            case TYPE_LEVEL_0:
                break;
            case TYPE_LEVEL_1:
                // The indent width is the level times 4. For example, level 2 builds the pattern
                // "%8s\n", which formats an empty string as eight spaces followed by a newline.
                helper.setText(R.id.tv_item_question_bank_choice_indent, String.format("%" + item.getLevel() * 4 + "s\n", ""));
                AppCompatCheckBox cb = helper.getView(R.id.cb_item_question_bank_choice);
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(item.isCheck());
                // The listener captures the item of this bind, so a toggle writes its state onto
                // the item currently shown in the row.
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setCheck(item, isChecked);
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("1947", "checked: " + String.valueOf(item));
                            }
                        });
                    }
                });
                break;
        }
    }

    private void setCheck(KsQuestionBank item, boolean isChecked) {
        item.setCheck(isChecked);

    }
}
