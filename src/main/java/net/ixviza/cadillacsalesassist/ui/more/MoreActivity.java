/*
 * Shows the "more" screen with a toolbar, and opens the resource hub screen when its hub row is
 * tapped. The generated binding class fills the toolbar field and wires the click.
 */
package net.ixviza.cadillacsalesassist.ui.more;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.ui.more.Resourcehub.ResourceHubMain;

/**
 * 更多Activity
 */
public class MoreActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        initToolbar(mToolbar);
        getActionBar();
    }

    @OnClick(R.id.ll_scource_hub)
    public void toResourceHub() {
        // Starts the hub screen by its class through the utility's static starter, and expects no
        // result back.
        ActivityUtils.startActivity(ResourceHubMain.class);
    }
}
