/*
 * Binds each MyExam to a list row showing its title, start and end times and question count, and
 * sets the row's button from the time and the two counts. While testTime is below answerTime and
 * the end time has not passed, the button either reports that the exam has not started or opens
 * ExamOnlineStartActivity. Otherwise it opens ScoresRankingActivity with isReview set. Both
 * screens receive the exam under the key OrganizPager.
 */
package net.ixviza.cadillacsalesassist.ui.examination.online;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.data.bean.MyExam;
import net.ixviza.cadillacsalesassist.ui.examination.organizetest.ScoresRankingActivity;

public class ExamOnlineAdapter extends BaseQuickAdapter<MyExam, BaseViewHolder> {

    Context mContext ;

    public ExamOnlineAdapter(@Nullable List<MyExam> data, Context context) {
        super(R.layout.widget_exam_online_list_item, data);
        this.mContext = context ;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyExam item) {

        helper.setText(R.id.tv_exam_list_item,item.getTitle());
        helper.setText(R.id.tv_exam_list_item_start, DateUtils.timeStamp2Date(item.getStartTime(),null));
        helper.setText(R.id.tv_exam_list_item_stop,DateUtils.timeStamp2Date(item.getEndTime(),null));
        helper.setText(R.id.tv_exam_online_list_count,""+item.getQuestionAmount());
        Button button = helper.getView(R.id.btn_exam_online_list_item);

        // Start and end are compared with System.currentTimeMillis, so they are epoch
        // milliseconds.
        long stamp = System.currentTimeMillis() ;
        int testCount = item.getTestTime();
        int answerCount = item.getAnswerTime() ;
        // Example: testTime 1 and answerTime 3, with now between start and end, gives 开始考试（1/3）;
        // once testTime reaches 3 or the end passes, the button shows the ranking instead.
        if (testCount < answerCount && stamp <= item.getEndTime()) {
            if(stamp< item.getStartTime()){
                // The listener is cleared, so a recycled button cannot run one left over from an
                // earlier row.
                button.setText("考试未开始");
                button.setOnClickListener(null);
            }else{
                button.setText("开始考试（"+testCount+"/"+answerCount+"）");

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle() ;
                        bundle.putSerializable("OrganizPager",item);
                        ActivityUtils.startActivity(bundle,ExamOnlineStartActivity.class);
                    }
                });
            }

        } else {
            // Each bind sets a fresh listener here too, replacing any left on a recycled button.
            button.setText("查看排名");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle() ;
                    bundle.putSerializable("OrganizPager",item);
                    bundle.putBoolean("isReview",true);
                    ActivityUtils.startActivity(bundle, ScoresRankingActivity.class);
                }
            });
        }

    }
}
