/*
 * Shows a choice screen with two buttons, hands the chosen path back to the calling activity as a
 * result code, and then closes. The add-people button yields result 1 and the command button
 * yields result 2. The caller receives these codes only if it started this activity for a result.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;

public class CreateExamForkActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exam_fork);
        initToolbar(mToolbar);
    }

    @OnClick({R.id.btn_create_exam_fork_command, R.id.btn_create_exam_fork_add_people})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create_exam_fork_add_people:
                // The caller can tell the two paths apart only by this number, so 1 and 2 must
                // stay in step with the code that reads the result.
                setResult(1);
                finish();
                break;
            case R.id.btn_create_exam_fork_command:
                setResult(2);
                finish();
                break;
            default:
                break;
        }
    }
}
