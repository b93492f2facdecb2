/*
 * Signs a user in from two text fields. The account and password are posted as JSON, together with
 * the device code, to the account endpoint. On code 200 the returned data becomes an Account,
 * which is stored app-wide, its username saved for prefill, usage time reset and push alias and
 * tag registered, before MainActivity opens and this screen finishes. A disabled-account code
 * shows a dialog that closes the screen; any other code, or a network error, shows a toast.
 */
package net.ixviza.cadillacsalesassist.ui.account;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.bean.ErrorConstant;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.common.utils.AccountManager;
import net.ixviza.cadillacsalesassist.common.utils.KpiManager;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.MainActivity;

/**
 * 帐号登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * Fields are not private because the binding class assigns them directly.
     */
    @BindView(R.id.editText_account_login)
    public EditText mEditTextAccount;
    @BindView(R.id.editText_pwd_login)
    public EditText mEditTextPwd;

    @BindView(R.id.button_login)
    public Button mButtonLogin;

    @BindView(R.id.progressBar_login)
    public ProgressBar mProgressBarLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    /**
     * Decorates both fields with the personal icon and prefills the account field with the
     * username saved by the last successful login, or leaves it empty if none was saved.
     */
    private void init() {
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so setBounds
        // must run before it.
        Drawable drawable= ContextCompat.getDrawable(this,R.mipmap.ic_common_personal);
        drawable.setBounds(0, 0, 80, 80);//第一0是距左边距离，第二0是距上边距离，第三80长度,第四宽度
        mEditTextAccount.setCompoundDrawables(drawable,null,null,null);
        mEditTextPwd.setCompoundDrawables(drawable,null,null,null);
        // Reads the same "username" preference key that the success branch of login writes.
        mEditTextAccount.setText(SPUtils.getInstance().getString("username", ""));
    }

    @OnClick(R.id.button_login)
    public void loginClick() {
        if (verifyAccount()) {
            String account = mEditTextAccount.getText().toString();
            String pwd = mEditTextPwd.getText().toString();
            login(account, pwd);
        } else {
            ToastUtils.showShort("账号或密码不能为空");
        }
    }

    /**
     * Builds a body such as {"username":"a","password":"b","deviceCode":...} from a map. Map key
     * order in the JSON is not fixed.
     */
    public void login(String s, String pwd) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("username", s);
        map.put("password", pwd);
        map.put("deviceCode", AccountManager.getDeviceCode());
        String JsonObject = new Gson().toJson(map);
        // The cast is needed to reach upJson, which sends the string as a JSON request body; the
        // tag ties the request to this activity.
        PostRequest request = (PostRequest) OkGo.post(Api.SERVER_IP + "api/account/enter").tag(this);
        request.upJson(JsonObject);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoadingDialog();
                String result = response.body();
                JSONObject json = JSONObject.parseObject(result);
                // fastjson's getIntValue yields 0 when "code" is absent, so such a reply is
                // compared as code 0.
                int code = json.getIntValue("code");
                if (code == 200) {//登陆成功
                    // The body is parsed again so its "data" field, itself a JSON string, can be
                    // mapped to Account.
                    JSONObject json2 = JSONObject.parseObject(result);
                    String data = json2.getString("data");
                    Account account = JSONObject.parseObject(data, Account.class);
                    //登陆成功更新账户信息
                    account.updateSelfInfo();
                    // Stores the account in the application-wide AccountManager so other screens
                    // can read the signed-in account.
                    AccountManager accountManager = ((App) getApplication()).getAccountManager();
                    accountManager.saveAccountInCache(account);
                    SPUtils.getInstance().put("username", account.getUsername());
                    //重置账号用时记录
                    KpiManager.getInstall().resetTotalTime();
                    //关于极光的设置
                    JPushInterface.setAlias(getApplicationContext(),1,account.getId() + "");
                    Set<String> set = new HashSet<>();
                    set.add("CADILLAC");
                    JPushInterface.setTags(getApplicationContext(),1,set);
                    ActivityUtils.startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes the login screen, so Back from MainActivity does not
                    // return here.
                    finish();
                } else if (code == ErrorConstant.ACCOUNT_FORBID.getCode()) {//账户被停用
                    showForbidDialog();
                } else {
                    dismissLoadingDialog();
                    // Shows the server's "message" field as the error text.
                    ToastUtils.showShort(JSONObject.parseObject(result).getString("message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoadingDialog();
                ToastUtils.showShort(R.string.service_wrong);

            }
        });
    }

    /**
     * Both dialog buttons finish the activity, so a disabled account leaves the login screen.
     */
    private void showForbidDialog() {
        showTipsDialog("您的账号已停用，请联系管理员。", new PopListener() {
            @Override
            public void OnEnter() {
                finish();
            }

            @Override
            public void OnCancel() {
                super.OnCancel();
                finish();
            }
        });
    }

    /**
     * Only zero-length text fails; a password of spaces passes this check.
     */
    private boolean verifyAccount() {
        return !StringUtils.isEmpty(mEditTextAccount.getText().toString()) && !StringUtils.isEmpty(mEditTextPwd.getText().toString());
    }

}
