/*
 * Fills each exam row from a MyExam: the title, start and end times formatted by DateUtils, and a
 * status chosen by comparing the current time with those times. The ranking button opens
 * ScoresRankingActivity with the exam and isReview set to false.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.data.bean.MyExam;

/**
 * 我的考试列表adp
 */
public class ExamListAdapter extends BaseQuickAdapter<MyExam, BaseViewHolder> {

    Context mContext;

    public ExamListAdapter(@Nullable List<MyExam> data, Context context) {
        super(R.layout.widget_exam_list_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExam item) {
        helper.setText(R.id.tv_exam_list_item, item.title);
        helper.setText(R.id.tv_exam_list_item_start, DateUtils.timeStamp2Date(item.startTime, null));
        helper.setText(R.id.tv_exam_list_item_stop, DateUtils.timeStamp2Date(item.endTime, null));

        // The listener is set again on every bind, so a recycled row always opens the exam it
        // currently shows.
        helper.getView(R.id.tv_exam_list_item_ranking).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole MyExam object is put into the bundle as a Serializable.
                bundle.putSerializable("OrganizPager", item);
                bundle.putSerializable("isReview", false);
                ActivityUtils.startActivity(bundle, ScoresRankingActivity.class);
            }
        });

        TextView startTextView = helper.getView(R.id.tv_exam_list_item_status);
        long nowTims = System.currentTimeMillis();
        // Times are compared with System.currentTimeMillis, so startTime and endTime are treated
        // as epoch milliseconds. With start 1000 and end 2000: now 500 gives 未开始, 2500 gives 已结束,
        // and 1000, 1500 or 2000 give 进行中, because both ends fall into the last branch.
        if (nowTims < item.startTime) {
            startTextView.setText("未开始");
        } else if (nowTims > item.endTime) {
            startTextView.setText("已结束");
        } else {
            startTextView.setText("进行中");
        }

    }
}
