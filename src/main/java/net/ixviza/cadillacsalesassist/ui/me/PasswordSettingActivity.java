/*
 * Lets the user change the account password. Tapping submit reads the three trimmed inputs and
 * checks that none is empty, that the new value matches the confirmation and that it differs from
 * the old one. Only then does it send a PATCH with the old password, new password and account id
 * as query parameters. A reply with code 200 closes the screen; any other code or a failed request
 * shows a failure toast and leaves the inputs as typed.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.ReturnResult;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.common.utils.StatusBarUtil;
import net.ixviza.cadillacsalesassist.data.remote.Api;

public class PasswordSettingActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    Toolbar mToolBar;
    @BindView(R.id.mEditTextOld)
    EditText mEditTextOld;
    @BindView(R.id.mEditTextNew)
    EditText mEditTextNew;
    @BindView(R.id.mEditTextCofirmation)
    EditText mEditTextCofirmation;

    /**
     * Filled by onViewClicked and read by updatePswToNet, so the request carries the values from
     * the latest click that passed validation.
     */
    String oldPsw;
    String newPsw;
    String cofirmPsd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar(mToolBar);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_red));
    }


    @OnClick(R.id.but_submit)
    public void onViewClicked() {
        oldPsw = mEditTextOld.getText().toString().trim();
        newPsw = mEditTextNew.getText().toString().trim();
        cofirmPsd = mEditTextCofirmation.getText().toString().trim();

        // Checks run in order: empty, then mismatch, then same as old. Example: old "a1", new
        // "b2", confirm "b2" passes all three, while new "a1" with confirm "a1" fails only the
        // last.
        if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(cofirmPsd)) {
            ToastUtils.showShort("密码不能为空！");
        } else {
            if (!newPsw.equals(cofirmPsd)) ToastUtils.showShort("两次密码输入不一致！");
            else if (newPsw.equals(oldPsw)) ToastUtils.showShort("新密码不能与旧密码相同！");
            else {
                updatePswToNet();
            }
        }
    }

    // Escapes a value for use as a URL query parameter.
    private static String encodeQueryValue(String value) {
        try {
            // Example: "a&b=c" becomes "a%26b%3Dc", so a password containing & or = cannot split
            // into extra query parameters.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // did, the raw value would be sent.
            return value;
        }
    }

    private void updatePswToNet() {
        // Both passwords are percent-encoded, while the account id is appended as it is.
        OkGo.<String>patch(Api.UPDATE_PASSWORD + "?oldPassword=" + encodeQueryValue(oldPsw) + "&newPassword=" + encodeQueryValue(newPsw) + "&accountId=" + App.getInstance().getAccountManager().getAccount().getId())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply body is read as a ReturnResult, and only code 200 counts as a
                        // successful change.
                        ReturnResult returnResult = JSONObject.parseObject(response.body().toString(), ReturnResult.class);
                        if (returnResult.getCode() == 200) {
                            LogDebug.d("密码修改成功：" + response.body().toString());
                            finish();
                        } else {
                            LogDebug.d("密码修改有误：" + response.body().toString());
                            ToastUtils.showShort("密码修改失败！");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogDebug.d("服务器异常!!" + response.message());
                        ToastUtils.showShort("密码修改失败！");
                    }
                });
    }
}
