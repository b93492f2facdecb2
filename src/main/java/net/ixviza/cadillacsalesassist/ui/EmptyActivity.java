/*
 * Placeholder screen: inflates activity_empty, sets up its toolbar through the base class and
 * shows a short toast each time it is created.
 */
package net.ixviza.cadillacsalesassist.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;

public class EmptyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        initToolbar(mToolbar);
        ToastUtils.showShort("敬请期待");
    }
}
