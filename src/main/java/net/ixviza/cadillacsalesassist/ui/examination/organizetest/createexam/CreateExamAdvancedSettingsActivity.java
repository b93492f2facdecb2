/*
 * Shows the advanced exam settings screen, which only inflates its layout and sets up the toolbar
 * through BaseActivity's initToolbar. CreateExamActivity opens it without waiting for a result.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;

/**
 * 创建考卷 ——高级设置
 */
public class CreateExamAdvancedSettingsActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exam_advanced_settings);
        initToolbar(toolbar);
    }

}
