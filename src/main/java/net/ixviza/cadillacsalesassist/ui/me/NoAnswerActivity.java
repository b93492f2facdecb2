/*
 * Hosts one answer fragment of the no-answer type under a toolbar whose navigation button closes
 * the screen.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.StatusBarUtil;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.AnswerFragment;

public class NoAnswerActivity extends BaseActivity {
    private FragmentManager fgManager;
    @BindView(R.id.toolbar_no_answer)
    Toolbar toolbarNoAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_answer);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_red));

        toolbarNoAnswer.setNavigationOnClickListener(view -> finish());

        fgManager = getSupportFragmentManager();
        // Places the fragment into fl_no_answer; commit schedules the transaction to run later
        // rather than running it on this line.
        fgManager.beginTransaction().add(R.id.fl_no_answer, AnswerFragment.getInstance(AppConstant.ANSWER_TYPE_NOANSWER)).commit();
    }
}
