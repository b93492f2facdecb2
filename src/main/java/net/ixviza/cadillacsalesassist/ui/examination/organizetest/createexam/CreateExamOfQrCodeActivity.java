/*
 * Shows a fixed layout with only a toolbar. The content view is set before the toolbar is passed
 * to initToolbar, so the toolbar already exists in the window when it is used.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;

public class CreateExamOfQrCodeActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exam_of_qr_code);
        initToolbar(mToolbar);
    }
}
