/*
 * Hub screen for test drives that shows its layout, sets up the toolbar and offers two tappable
 * entries. The first entry opens TestDriveActivity; the second only shows a short toast and opens
 * nothing.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;

public class DriveTestHubActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @OnClick(R.id.cl_switch_1)
    public void toSwitch1(){
        ActivityUtils.startActivity(TestDriveActivity.class);
    }

    @OnClick(R.id.cl_switch_2)
    public void toSwitch2(){
        ToastUtils.showShort("开发中");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initToolbar runs, because mToolbar refers to a view
        // inside it.
        setContentView(R.layout.activity_drivetest_hub);
        initToolbar(mToolbar);

    }
}
