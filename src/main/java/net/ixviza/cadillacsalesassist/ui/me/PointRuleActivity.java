/*
 * Shows the points rule screen. It sets its layout and configures the toolbar but loads no data,
 * and the code never changes mImageViewRule after it is bound.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;

public class PointRuleActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.imageView_rule)
    ImageView mImageViewRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_rule);
        initView();
    }

    private void initView() {
        initToolbar(mToolBar);
    }
}
