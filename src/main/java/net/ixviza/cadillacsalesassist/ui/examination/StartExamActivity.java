/*
 * Entry screen for exams, with three clickable items that each open a different exam flow.
 * ButterKnife wires the toolbar and the three click handlers. Only the organized-exam entry is
 * gated: it reads the current account's positions and blocks users without organizing rights
 * before ExamListActivity opens. The challenge and mock-exam entries open their activities without
 * any check.
 */
package net.ixviza.cadillacsalesassist.ui.examination;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.AccountPosition;
import net.ixviza.cadillacsalesassist.common.bean.PositionEnum;
import net.ixviza.cadillacsalesassist.ui.examination.mockexam.MockExamActivity;
import net.ixviza.cadillacsalesassist.ui.examination.organizetest.ExamListActivity;
import net.ixviza.cadillacsalesassist.ui.examination.pk.ChallengeActivity;

/**
 * 开始考试页面处理
 */
public class StartExamActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_exam);
        initToolbar(mToolBar);
    }

    @OnClick(R.id.item_start_exam_organize)
    public void onClickOnline() {
        // Assumes an account is logged in; its AccountPosition is used for both checks below.
        AccountPosition accountPosition = App.getInstance().getAccountManager().getAccount().getAccountPosition();
        // Access is refused only when both conditions hold: the user has none of the six listed
        // positions, and their highest position level is numerically greater than
        // pos_dealer_manager's level. Holding any listed position, or having a maximum level at or
        // below the dealer-manager level, opens the exam list.
        if (!accountPosition.contain(
                PositionEnum.pos_teacher,
                PositionEnum.pos_ganghong_teacher,
                PositionEnum.pos_ganghong_highexpert,
                PositionEnum.pos_sale_manager,
                PositionEnum.pos_gallery_leader,
                PositionEnum.pos_DCC_leader
        ) && accountPosition.getMaxPositionLevel() > PositionEnum.pos_dealer_manager.getLevel()) {
            ToastUtils.showLong("您没有发起考试的权限");
        } else {
            ActivityUtils.startActivity(ExamListActivity.class);
        }
    }

    @OnClick(R.id.item_start_exam_ring)
    public void onClickInitiate() {
        // Opens ChallengeActivity with no extras.
        ActivityUtils.startActivity(ChallengeActivity.class);
    }

    @OnClick(R.id.item_start_exam_simulation_test)
    public void onClickAcceptChallenge() {
        // Opens the mock exam list screen, which loads papers for the current account.
        ActivityUtils.startActivity(MockExamActivity.class);
    }


}
