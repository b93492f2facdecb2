/*
 * Lets the user write a memo for one customer by typing or dictating its title and content, then
 * posts it to the server. The customer id comes from the launching intent. checkInput must pass
 * before saveMemo sends the title and content as a JSON body, and the screen closes only when the
 * server answers with code 200. Each microphone icon starts speech input through IflySpeechManager
 * and appends the recognized text to its field. A handler runs a one-minute countdown that writes
 * the remaining seconds into the voice dialog, and onDestroy removes its pending messages.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.BaseHandler;
import net.ixviza.cadillacsalesassist.common.callback.MyCallBack;
import net.ixviza.cadillacsalesassist.common.utils.IflySpeechManager;
import net.ixviza.cadillacsalesassist.data.bean.BaseServerModel;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @FileName: MemoAddActivity
 * @Description: 添加备忘录
 */
public class MemoAddActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.et_add_memo_title)
    EditText etTitle;
    @BindView(R.id.et_add_memo_content)
    EditText etContent;
    @BindView(R.id.iv_add_memo_title)
    ImageView ivTitle;
    @BindView(R.id.iv_add_memo_content)
    ImageView ivContent;
    //记录待确认框的时限
    private long dialogCount = -1;
    /**
     * Created in onCreate, before any click can reach onClick, so the speech cases use it without
     * a null check.
     */
    private IflySpeechManager mIflySpeechManager;
    private int customerId;

    @OnClick({R.id.btn_add_memo, R.id.iv_add_memo_title, R.id.iv_add_memo_content})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_memo:
                if (checkInput()) {
                    saveMemo();
                }
                break;
            case R.id.iv_add_memo_title:
                mIflySpeechManager.startSpeech(new MyCallBack<String>() {
                    @Override
                    public void cb(String obj) {
                        // Recognized text is added after what is already typed instead of
                        // replacing it, and the cursor moves to the end so further typing
                        // continues after it.
                        String text = etTitle.getText().toString() + obj;
                        etTitle.setText(text);
                        etTitle.setSelection(text.length());
                    }
                }, true);
                break;
            case R.id.iv_add_memo_content:
                mIflySpeechManager.startSpeech(new MyCallBack<String>() {
                    @Override
                    public void cb(String obj) {
                        String text = etContent.getText().toString() + obj;
                        etContent.setText(text);
                        etContent.setSelection(text.length());
                    }
                }, true);
                break;
            default:
                break;
        }
    }

    /**
     * Message 1 starts the countdown, and message 0 is the once-per-second tick.
     */
    @SuppressLint("HandlerLeak")
    private BaseHandler mHandler = new BaseHandler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Pending 0 messages are removed first so that only one tick chain runs, even
                    // when message 1 arrives while a tick is already queued.
                    mHandler.removeMessages(0);
                    // While dialogCount is still -1 no deadline is set, so the tick just
                    // reschedules itself every second without changing the dialog.
                    if (dialogCount > 0) {
                        long time = dialogCount - System.currentTimeMillis();
                        if (mIflySpeechManager != null) {
                            // Remaining milliseconds are cut to whole seconds: with 59500 ms left
                            // the dialog shows "59秒", and with -300 ms it shows "0秒" just before
                            // the chain stops.
                            mIflySpeechManager.setVioceDialogText((time / 1000) + "秒");
                        }
                        // Once the deadline has passed, the chain ends because no further tick is
                        // scheduled. A new message 1 starts it again.
                        if (time <= 0) return;
                    }
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    // The deadline is 60000 ms from now, and the immediate message 0 shows the
                    // first value at once.
                    dialogCount = System.currentTimeMillis() + 60000L;
                    mHandler.sendEmptyMessage(0);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo_add);
        initToolbar(toolbar);
        customerId = getIntent().getIntExtra("customerId", -1);
        // A missing id only produces a toast here. The screen stays open, and checkInput blocks
        // saving.
        if (customerId == -1) ToastUtils.showShort("未接收到id");
        initIfly();
    }

    private void initIfly() {
        mIflySpeechManager = new IflySpeechManager(this);
    }

    private void saveMemo() {
        try {
            JSONObject params = new JSONObject();
            params.put("customerId", customerId);
            params.put("title", etTitle.getText().toString());
            params.put("memo", etContent.getText().toString());

            Type type = new TypeToken<BaseServerModel>() {
            }.getType();
            // The loading dialog is dismissed in both callbacks, so a failed request does not
            // leave it on screen.
            showLoadingDialog();
            OkGo.<BaseServerModel>post(Api.ADD_MEMO)
                    .tag(this)
                    .upJson(params)
                    .execute(new JsonCallback<BaseServerModel>(type) {
                        @Override
                        public void onSuccess(Response<BaseServerModel> response) {
                            dismissLoadingDialog();
                            BaseServerModel data = response.body();
                            if (data.code == 200) {
                                ToastUtils.showShort("添加成功");
                                // Closing returns to MemoActivity, whose onResume reloads the
                                // first page and so shows the new memo.
                                finish();
                            } else {
                                ToastUtils.showShort(data.message);
                            }
                        }

                        @Override
                        public void onError(Response<BaseServerModel> response) {
                            super.onError(response);
                            dismissLoadingDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean checkInput() {
        if (customerId == -1){
            ToastUtils.showShort("id错误");
            return false;
        }
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        // A memo needs only one of the two fields. An empty title with some content passes, and
        // only both empty is rejected. Spaces alone count as input, because isEmpty checks only
        // for zero length.
        if (StringUtils.isEmpty(title) && StringUtils.isEmpty(content)) {
            ToastUtils.showShort("未输入内容");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every pending message is removed so the countdown stops scheduling ticks once the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
