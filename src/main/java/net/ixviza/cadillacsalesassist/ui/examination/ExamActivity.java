/*
 * A menu screen with a toolbar and three items, each opening a different exam screen.
 * ExamActivity_ViewBinding fills mToolBar and sends item clicks to the three handlers below.
 */
package net.ixviza.cadillacsalesassist.ui.examination;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.ui.examination.online.ExamOnlineActivity;
import net.ixviza.cadillacsalesassist.ui.examination.pk.PKListActivity;

public class ExamActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the toolbar is used, since the binding looks up
        // R.id.toolBar in this window's views and mToolBar is only set there.
        setContentView(R.layout.activity_exam);
        initToolbar(mToolBar);
    }

    /**
     * Called through a debounced listener from ExamActivity_ViewBinding; starts the screen with no
     * extras.
     */
    @OnClick(R.id.item_exam_online)
    public void onClickOnline() {
        // 进入在线答题
        ActivityUtils.startActivity(ExamOnlineActivity.class);
    }

    /**
     * Same pattern as the online item: a debounced click starts the exam-setup screen.
     */
    @OnClick(R.id.item_exam_initiate)
    public void onClickInitiate() {
        // 进入发起考试
        ActivityUtils.startActivity(StartExamActivity.class);
    }

    /**
     * Opens the list of challenges the user can accept.
     */
    @OnClick(R.id.item_exam_accept_challenge)
    public void onClickAcceptChallenge() {
        // 进入接受挑战
        ActivityUtils.startActivity(PKListActivity.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
