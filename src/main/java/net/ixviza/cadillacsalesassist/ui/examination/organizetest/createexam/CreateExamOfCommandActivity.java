/*
 * Displays an exam command string passed in by the caller and lets the user copy it to the
 * clipboard or share it. onCreate reads the "examCommand" extra into tvCommand. The copy and share
 * actions both read the text back from tvCommand rather than from the intent, so they always use
 * whatever the view currently shows.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.callback.CustomerShareListener;
import net.ixviza.cadillacsalesassist.common.utils.ClipboardUtils;
import net.ixviza.cadillacsalesassist.common.utils.CommonUtils;

public class CreateExamOfCommandActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.tv_create_exam_of_command)
    TextView tvCommand;


    @OnClick({R.id.btn_create_exam_of_command_share_wx})
    public void onShareClick() {
        // 应用分享
        showShare();
    }

    @OnClick({R.id.btn_create_exam_of_command_copy_clipboard})
    public void onCopyClipboard() {
        ClipboardUtils.copyText(tvCommand.getText().toString());
        ToastUtils.showShort("成功复制到粘贴板！");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exam_of_command);
        initToolbar(mToolbar);
        Intent intent = getIntent();
        // If the caller omits the extra, getStringExtra returns null and the text view shows empty
        // text.
        String examCommand = intent.getStringExtra("examCommand");
        tvCommand.setText(examCommand);
    }

    private void showShare() {
        // getShareList is checked first for at least one share target; when the array is empty, a
        // toast asks the user to install an app and no share panel opens.
        if (CommonUtils.getShareList().length < 1) {
            ToastUtils.showShort("请先安装微信或新浪微博");
        } else {
            SHARE_MEDIA[] shareList = CommonUtils.getShareList();
            // The share panel offers only the targets returned by getShareList and sends the
            // current command text. CustomerShareListener receives the outcome of the share.
            new ShareAction(this)
                    .withText(tvCommand.getText().toString())  //分享内容
                    .setCallback(new CustomerShareListener(this))  //回调监听器
                    .setDisplayList(shareList)
                    .open();
        }
    }
}
