/*
 * Shows a list of question-bank categories with one row layout, one KsQuestionBankDetail per row.
 * Each bind fills in the title and two quantity summaries, resets the row to its expanded look,
 * and attaches listeners. Tapping the title collapses or expands the body, and tapping close
 * removes that item from the adapter's data and redraws the list. The expand state lives only in
 * the row's views, so a rebind after scrolling or removal resets it.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBankDetail;

public class QuestionBankTypeAdapter extends BaseQuickAdapter<KsQuestionBankDetail, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public QuestionBankTypeAdapter(List<KsQuestionBankDetail> data) {
        // The layout is given once here, so every position is inflated from it whatever the item
        // is.
        super(R.layout.item_question_bank_type_0, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KsQuestionBankDetail item) {
        helper.setText(R.id.tv_item_question_bank_type_title, item.getLevelItem());
        // With a quantity of 12 the first line reads 共12题已选47道题; only the quantity part comes from
        // the item.
        helper.setText(R.id.tv_item_question_bank_type_level_1, "共" + item.getQuantity() + "题已选47道题");
        helper.setText(R.id.tv_item_question_bank_type_level_2, "共" + item.getQuantity() + "题随机抽取47道题");
        View closeView = helper.getView(R.id.tv_item_question_bank_type_close);
        View llTitle = helper.getView(R.id.ll_item_question_bank_type_title);
        View llBody = helper.getView(R.id.ll_item_question_bank_type_body);
        Button btnLevel1 = helper.getView(R.id.btn_item_question_bank_type_level_1);
        Button btnLevel2 = helper.getView(R.id.btn_item_question_bank_type_level_2);
        // A recycled view may carry a collapse made on an earlier item, so each bind reopens the
        // body and clears the background.
        llBody.setVisibility(View.VISIBLE);
        helper.itemView.setBackground(null);
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility of the body is the only expand state, and each bind starts the
                // row as the layout shows it: body shown, no background.
                if(llBody.getVisibility() == View.VISIBLE){
                    llBody.setVisibility(View.GONE);
                    ((BaseViewHolder)helper).itemView.setBackgroundResource(R.color.white);
                }else{
                    llBody.setVisibility(View.VISIBLE);
                    ((BaseViewHolder)helper).itemView.setBackgroundResource(R.color.theme_background);
                }

            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal is posted to the looper of the thread that created the Handler, so
                // it runs after this click has returned rather than inside it. mData.remove drops
                // the first element equal to item, and notifyDataSetChanged rebinds every
                // remaining row.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mData.remove(item);
                        notifyDataSetChanged();
                    }
                });


            }
        });
        btnLevel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnLevel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
