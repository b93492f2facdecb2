/*
 * Builds the feedback form: the user picks a page location and a problem type from two radio
 * groups, types text, and submits it with the logged-in account's details as JSON to the server's
 * feedback save endpoint. onCreate binds the views, sets up the toolbar and then calls
 * initListener, which wires the submit button and a text watcher. The button starts grey and
 * disabled, and the watcher keeps it enabled only while the text box is non-empty. A reply whose
 * code is 200 clears the text and closes the page; any other code shows the server's message, and
 * a failed request shows a generic error toast.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.common.view.UlmulRadioGroup;
import net.ixviza.cadillacsalesassist.data.remote.Api;

/**
 * 意见反馈页
 */

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.edit_feedback)
    EditText mEditTextFeedBack;

    @BindView(R.id.button_feedback)
    Button mButtonFeedBack;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rg_page_location)
    UlmulRadioGroup rgPageLocation;

    @BindView(R.id.rg_problem_type)
    UlmulRadioGroup rgProblemType;

    @BindView(R.id.tv_word_number)
    TextView tvWordNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must come after setContentView so the views exist, and before initToolbar and
        // initListener, which both read the bound fields.
        ButterKnife.bind(this);
        initToolbar(mToolbar);
       initListener();
    }

    private void initListener() {

        // The grey, disabled state matches the watcher's empty-text branch, so the form cannot be
        // sent before anything is typed.
        mButtonFeedBack.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corners_gray_bg, null));
        mButtonFeedBack.setEnabled(false);

        mButtonFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 界面定位
                RadioButton radioButton = (RadioButton) findViewById(rgPageLocation.getCheckedRadioButtonId());
                // Relies on each group having a checked button; the checked id is looked up
                // through the activity's own view tree.
                String location = radioButton.getText().toString();
                // 问题类型
                radioButton = (RadioButton) findViewById(rgProblemType.getCheckedRadioButtonId());
                String problemType = radioButton.getText().toString();
                // Any label that contains this phrase is sent as the phrase alone, so extra text
                // after it in the label never reaches the server.
                if (problemType.contains("界面不适配")){
                    problemType = "界面不适配";
                }
                LogDebug.d("选择的模块："+location+"\n"+"问题类型："+problemType);

                // 当前登录用户
                Account account = ((App) getApplication()).getAccountManager().getAccount();
                // 反馈内容
                String content = mEditTextFeedBack.getText().toString();
                // 转化为json字符串
                Map map = new HashMap();
                // Identity fields come from the account held by the App's account manager; the
                // remaining three come from the form.
                map.put("userId",account.getId());
                map.put("name",account.getName());
                map.put("phone",account.getPhone());
                map.put("org",account.getOrgShort());
                map.put("module",location);
                map.put("type",problemType);
                map.put("content",content);
                // Gson turns the raw map into a flat JSON object whose keys match the put calls
                // above.
                String json = new Gson().toJson(map);

                // 弹出加载框
                showLoadingDialog();

                // The tag is the anonymous click listener, not the activity.
                OkGo.<String>post(Api.SERVER_IP+"api/feedback/save")
                        .tag(this)
                        .upJson(json)
                        .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                dismissLoadingDialog();
                                Log.d("feedback",response.body());
                                String result = response.body();
                                // The body is parsed as a JSON object, and its integer "code"
                                // field decides the outcome; only 200 counts as saved.
                                int code = JSONObject.parseObject(result).getIntValue("code");
                                if(code == 200){
                                    LogDebug.d("提交成功！");
                                    ToastUtils.showShort(R.string.feed_back_ok);
                                    // 反馈成功，清空编辑框内容并销毁该页面
                                    mEditTextFeedBack.setText("");
                                    finish();
                                }else{
                                    // For any other code the server's "message" field is shown as
                                    // it is.
                                    ToastUtils.showShort(JSONObject.parseObject(result).getString("message"));
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // The loading dialog is closed on failure too, so it never stays
                                // up after a network error.
                                dismissLoadingDialog();
                                ToastUtils.showShort(R.string.service_wrong);
                            }
                        });

            }
        });

        mEditTextFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the EditText's own text, which matches the editable passed in.
                if(!TextUtils.isEmpty(mEditTextFeedBack.getText().toString())){
                    // 动态切换按钮背景色
                    mButtonFeedBack.setEnabled(true);
                    mButtonFeedBack.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corners_selector_bg, null));

                }else{
                    mButtonFeedBack.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corners_gray_bg, null));
                    mButtonFeedBack.setEnabled(false);
                }
                // The counter only updates while the length is at most 100. If a paste takes the
                // length from 50 to 150, the label stays at "50/100".
                if(editable.length() <= 100){
                    tvWordNumber.setText(editable.length()+"/100");
                    mEditTextFeedBack.setFocusable(true);
                }
            }
        });
    }
}
