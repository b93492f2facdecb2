/*
 * Adapter for the mock exam paper list: each row shows the paper title, the user's accuracy, the
 * pass rate and a pass marker, and tapping the row starts that paper.
 */
package net.ixviza.cadillacsalesassist.ui.examination.mockexam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.KSUnionPaper;

public class MockExamListAdapter extends BaseQuickAdapter<KSUnionPaper, BaseViewHolder> {
    public MockExamListAdapter(@Nullable List<KSUnionPaper> data) {
        super(R.layout.widget_mock_exam_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final KSUnionPaper item) {
        helper.setText(R.id.tv_mock_exam_list_item, item.getTitle());

        // Integer division truncates: a record of 2 out of a count of 3 gives 200 / 3 = 66, shown
        // as "66%"; a record of 7 out of 10 gives "70%".
        String correct = item.getRecord() * 100 / item.getCount() + "%";
        helper.setText(R.id.tv_mock_exam_list_item_1, "正确率：" + correct);

        // The pass-rate value is shown exactly as stored, with a percent sign added.
        String winCorrect = item.getWinRate() + "%";
        helper.setText(R.id.tv_mock_exam_list_item_2, "通关正确率：" + winCorrect);

        ImageButton imageButton = helper.getView(R.id.ib_mock_exam_list_item);
        // The button is visible only when getIsSuccess() is 0 and removed from layout otherwise.
        // Because rows are recycled, both branches must be set each time.
        imageButton.setVisibility(item.getIsSuccess() == 0 ? View.VISIBLE : View.GONE);
        // Making the button non-clickable lets taps on it reach the row's click listener instead
        // of being consumed.
        imageButton.setClickable(false);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole paper is passed as a Serializable under the key "bean", which
                // MockExamStartActivity reads back with the same key.
                bundle.putSerializable("bean", item);
                ActivityUtils.startActivity(bundle, MockExamStartActivity.class);
            }
        });
    }
}
