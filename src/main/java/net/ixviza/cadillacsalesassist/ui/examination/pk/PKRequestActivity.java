/*
 * Displays a PK invitation and lets the invitee accept or refuse it. onCreate takes the invitation
 * from the intent, either as a serialized KsPk or as the JSON content of a Message. It renders the
 * invitation directly or after fetching fresh details by id, and initViewFromKS then picks a panel
 * from the pkStatus. A pending invitation starts a Handler countdown to REQUEST_TIMEOUT seconds
 * after its creation time, and reaching zero posts a refusal. EventBus messages replace the shown
 * invitation, and the ksPk field they update is what refusePk and acceptPK act on.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Date;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.data.bean.KsPk;
import net.ixviza.cadillacsalesassist.data.bean.MessageEnum;
import net.ixviza.cadillacsalesassist.data.remote.Api;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * pk邀请
 */

public class PKRequestActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_pk_desc)
    TextView mTextViewDesc;
    @BindView(R.id.tv_name_left)
    TextView mTextViewNameLeft;
    @BindView(R.id.tv_name_right)
    TextView mTextViewNameRight;
    @BindView(R.id.img_left)
    ImageView mImageViewLeft;
    @BindView(R.id.img_right)
    ImageView mImageViewRight;
    @BindView(R.id.tv_time)
    TextView mTextViewTime;
    @BindView(R.id.button_over)
    Button mButtonOver;
    @BindView(R.id.layout_goon)
    LinearLayout mLinearGoon;
    @BindView(R.id.layout_over)
    LinearLayout mLinearOver;
    /**
     * Invitation the buttons act on, set from the intent or from an EventBus message; while it is
     * null, refusing sends nothing.
     */
    KsPk ksPk = null;


    @OnClick(R.id.button_refuse)
    public void refuse() {
        refusePk();
    }

    @OnClick(R.id.button_accept)
    public void accept() {
        acceptPK();
    }

    @OnClick(R.id.button_over)
    public void over() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_request);
        initToolbar(mToolbar);
        // Registered here and unregistered in onDestroy, so getMessage gets events only during the
        // activity's lifetime.
        EventBus.getDefault().register(this);

        String from = getIntent().getStringExtra("from");
        //从pk列表进来
        if ("pklist".equals(from)) {
            // From the PK list the KsPk arrives serialized and is then refreshed from the server
            // by its id.
            ksPk = (KsPk) getIntent().getSerializableExtra("KsPk");
            if (ksPk == null) {
                ToastUtils.showShort("获取pk数据失败");
            } else {
                getPKDetail(ksPk);
            }
        }
        //从极光进来
        if ("jpush".equals(from)) {
            // Push payloads are rendered as they arrive, with no server round trip.
            net.ixviza.cadillacsalesassist.data.bean.Message message = (net.ixviza.cadillacsalesassist.data.bean.Message) getIntent().getSerializableExtra("message");
            if (message != null) {
                ksPk = JSONObject.parseObject(message.getMsgContent(), KsPk.class);
                initViewFromKS(ksPk);
            }
        } else {
            // Any other source, including a missing "from" extra, reads the same message extra but
            // refreshes from the server before rendering.
            net.ixviza.cadillacsalesassist.data.bean.Message message = (net.ixviza.cadillacsalesassist.data.bean.Message) getIntent().getSerializableExtra("message");
            if (message != null) {
                ksPk = JSONObject.parseObject(message.getMsgContent(), KsPk.class);
                getPKDetail(ksPk);
            }
        }
    }


    /**
     * 获取pk详细信息
     */
    private void getPKDetail(KsPk mKsPk) {
        // The dialog is dismissed in both the success and the error callback.
        showLoadingDialog();
        // The id is appended directly to the endpoint path.
        OkGo.<String>get(Api.GET_PK_DETAIL + mKsPk.getId())
                .tag(this)
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        String string = response.body();
                        JSONObject jsonObject = JSONObject.parseObject(string);
                        String code = jsonObject.getString("code");
                        // Only a "200" code renders the data; any other code leaves the views
                        // unchanged and shows no message.
                        if (code.equals("200")) {
                            // The fetched copy is only rendered; the ksPk field keeps the object
                            // passed in, whose id refusePk and acceptPK use.
                            KsPk mKspk = JSONObject.parseObject(JSONObject.parseObject(string).getString("data"), KsPk.class);
                            initViewFromKS(mKspk);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * 从KS对象生成视图内容
     */
    private void initViewFromKS(final KsPk mKspk) {
        // Null comes from JSON content that parses to nothing, or from a fetch that returned no
        // data, and leaves the layout untouched.
        if (mKspk == null) {
            return;
        }
        mTextViewDesc.setText(mKspk.getInitiatorName() + "邀请你PK");
        mTextViewNameLeft.setText(mKspk.getInitiatorName());
        mTextViewNameRight.setText(mKspk.getTargetName());
        // The initiator is always shown on the left and the target on the right.
        Glide.with(this).load(mKspk.getInitiatorAvatar()).apply(App.glideOptions).into(mImageViewLeft);
        Glide.with(this).load(mKspk.getTargetAvatar()).apply(App.glideOptions).into(mImageViewRight);
        // Statuses other than -1, 0, 1 and 2 switch no panel.
        switch (mKspk.getPkStatus()) {
            //拒绝掉了
            case -1:
                showPKRefuse();
                break;
            //待同意
            case 0:
                // Expiry is the creation time in epoch milliseconds plus 120 × 1000 ms; an
                // invitation created 30 s ago therefore expires 90 s from now.
                Date dateOver = new Date(mKspk.getCreateDate() + Long.valueOf(REQUEST_TIMEOUT * 1000));
                // True when the expiry instant has already passed.
                boolean after = dateOver.before(new Date());
                //已过期
                if (after) {
                    mLinearOver.setVisibility(View.VISIBLE);
                    mLinearGoon.setVisibility(View.GONE);
                    mTextViewTime.setVisibility(View.GONE);
                    mButtonOver.setText("邀请已过期");
                } else {
                    mLinearOver.setVisibility(View.GONE);
                    mLinearGoon.setVisibility(View.VISIBLE);
                    mTextViewTime.setVisibility(View.VISIBLE);
                    // The cast applies to the millisecond difference before the integer division,
                    // so 89,600 ms left gives 89 seconds.
                    timeSecond = (int) (dateOver.getTime() - System.currentTimeMillis()) / 1000;
                    // Starts the countdown; each tick reschedules itself, so any pending tick is
                    // dropped first to keep a single chain running.
                    mHandler.removeMessages(CODE);
                    mHandler.sendEmptyMessage(CODE);
                }
                break;
            case 1:
                showPKAccept();
                break;
            //被取消了
            case 2:
                showPKCancel();
                break;


        }

    }

    private void showPKRefuse() {
        mLinearOver.setVisibility(View.VISIBLE);
        mLinearGoon.setVisibility(View.GONE);
        mTextViewTime.setVisibility(View.GONE);
        mButtonOver.setText("邀请已拒绝");
    }

    private void showPKAccept() {
        mLinearOver.setVisibility(View.VISIBLE);
        mLinearGoon.setVisibility(View.GONE);
        mTextViewTime.setVisibility(View.GONE);
        mButtonOver.setText("邀请已经接受");
    }

    private void showPKCancel() {
        mLinearOver.setVisibility(View.VISIBLE);
        mLinearGoon.setVisibility(View.GONE);
        mTextViewTime.setVisibility(View.GONE);
        mButtonOver.setText("邀请已经被取消");
    }


    /**
     * Message code that tags countdown ticks, so removeMessages clears only those.
     */
    private static final int CODE = 0x1010;
    /**
     * Seconds an invitation stays answerable after its creation.
     */
    public static final int REQUEST_TIMEOUT = 120;
    /**
     * Seconds left on the countdown, decremented on each tick before it is shown.
     */
    private int timeSecond = 0;
    /**
     * Built along with the activity on the main thread, so ticks run there and may touch views
     * directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == CODE) {
                // Decrementing first means the immediate first tick shows one less than computed:
                // 90 becomes 89.
                timeSecond--;
                if (timeSecond >= 0) {
                    // The next tick is queued before the text changes, giving one tick per second
                    // while the value stays at 0 or above.
                    mHandler.sendEmptyMessageDelayed(CODE, 1000);
                    String timeInfo = getResources().getString(R.string.string_time_request, timeSecond);
                    mTextViewTime.setText(timeInfo);
                } else {
                    // After the tick that shows 0, the next one drops the value to -1, ends the
                    // chain and refuses for the invitee.
                    mHandler.removeMessages(CODE);
                    refusePk();
                }
                return true;
            } else {
                return false;
            }
        }
    });

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MessageEvent messageEvent) {
        net.ixviza.cadillacsalesassist.data.bean.Message message = JSONObject.parseObject(messageEvent.getMessage(), net.ixviza.cadillacsalesassist.data.bean.Message.class);
        // A result push carries no KsPk.
        if (message.getMsgType() == MessageEnum.TestPkResult.getType()) return;
        KsPk mKspk = JSONObject.parseObject(message.getMsgContent(), KsPk.class);
        // Replacing ksPk makes later refuse and accept calls use the pushed invitation, and a
        // pending status restarts the countdown from its creation time.
        ksPk = mKspk;
        initViewFromKS(mKspk);
    }


    /**
     * 拒绝PK
     */
    private void refusePk() {
        // With no invitation loaded nothing is sent, so neither the button nor the countdown's
        // expiry changes the screen.
        if (ksPk != null) {
            OkGo.<String>post(Api.REFUSE_PK + ksPk.getId())
                    .tag(this)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissLoadingDialog();
                            // The refused panel appears only once the server answers; on error the
                            // current panel stays and a toast is shown.
                            showPKRefuse();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissLoadingDialog();
                            ToastUtils.showShort(R.string.service_wrong);
                        }
                    });
        }
    }

    /**
     * 接受PK
     */
    private void acceptPK() {
        // The invitee joins the challenge as role 1 with the current invitation, which may be
        // null, and finishing keeps back navigation from returning here.
        Intent intent = new Intent(this, BigChallengeActivity.class);
        intent.putExtra("KsPk", ksPk);
        // 角色：主动发起者为0，被邀请者为1
        intent.putExtra("role",1);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all queued messages stops the countdown, so no tick can refuse after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        //activity销毁时注销事件
        EventBus.getDefault().unregister(this);
    }
}
