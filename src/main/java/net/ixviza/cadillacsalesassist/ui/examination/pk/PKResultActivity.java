/*
 * Shows the outcome of a PK match for the logged-in account. onCreate reads the correct-answer
 * count, role and KsPk from the intent, fills in both players from the KsPk, and posts the count
 * to the server. The final scores arrive later as a TestPkResult EventBus message, whose win and
 * fail entries replace the layout with the winner on the left. The invitee (role 1) has the button
 * hidden, while the initiator's button starts a new challenge with the same KsPk.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.common.utils.ToastCustomUtils;
import net.ixviza.cadillacsalesassist.data.bean.BaseServerModel;
import net.ixviza.cadillacsalesassist.data.bean.KsPk;
import net.ixviza.cadillacsalesassist.data.bean.Message;
import net.ixviza.cadillacsalesassist.data.bean.MessageEnum;
import net.ixviza.cadillacsalesassist.data.bean.PkResults;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PK结果显示
 */

public class PKResultActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_pk_result)
    TextView mTextViewResult;
    @BindView(R.id.tv_pk_desc)
    TextView mTextViewDesc;
    @BindView(R.id.tv_score_left)
    TextView mTextViewScoreLeft;
    @BindView(R.id.tv_score_right)
    TextView mTextViewScoreRight;
    @BindView(R.id.tv_name_left)
    TextView mTextViewNameLeft;
    @BindView(R.id.tv_name_right)
    TextView mTextViewNameRight;
    @BindView(R.id.img_left)
    CircleImageView mImageViewLeft;
    @BindView(R.id.img_right)
    CircleImageView mImageViewRight;
    @BindView(R.id.button_result)
    Button btnSubmit;

    // 答对题目数量
    private int rightCount;
    // PK题对象
    private KsPk ksPk;
    //用户角色，0为主动发起者，1为被邀请者
    private int role;

    @OnClick(R.id.button_result)
    public void onClick() {
        // 重置用户角色
        Intent intent = new Intent(this, BigChallengeActivity.class);
        intent.putExtra("KsPk", ksPk);
        intent.putExtra("role", 0);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_result);
        initToolbar(mToolbar);
        // Registered before the submit request so the result push can be received; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        // A missing extra gives -1, which is then sent as the quantity.
        rightCount = getIntent().getIntExtra("rightCount", -1);
        // Without the extra the user is treated as the initiator.
        role = getIntent().getIntExtra("role", 0);
        ksPk = (KsPk) getIntent().getSerializableExtra("KsPk");
        if (role == 1) {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            btnSubmit.setVisibility(View.INVISIBLE);
        }
        initResult();
        ToastUtils.showShort("等待结果");
        submit();
    }

    /**
     * Shows the initiator on the left and the target on the right until a result message swaps in
     * winner and loser.
     */
    private void initResult() {
        if (ksPk == null) {
            return;
        }
        mTextViewNameLeft.setText(ksPk.getInitiatorName());
        Glide.with(this).load(ksPk.getInitiatorAvatar()).apply(App.glideOptions).into(mImageViewLeft);
        mTextViewNameRight.setText(ksPk.getTargetName());
        Glide.with(this).load(ksPk.getTargetAvatar()).apply(App.glideOptions).into(mImageViewRight);
    }

    /**
     * Sends this player's answer count as a JSON body keyed by account, paper and PK ids; the
     * scores themselves come back only through onResultEvent.
     */
    private void submit() {
        int accountId = App.getInstance().getAccountManager().getAccount().getId();

        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("accountId", accountId);
            jsonRequest.put("quantity", rightCount);
            jsonRequest.put("pkPaperId", ksPk.getPkPaperId());
            jsonRequest.put("pkId", ksPk.getId());

            Type type = new TypeToken<BaseServerModel>() {
            }.getType();
            OkGo.<BaseServerModel>post(Api.SUBMIT_PK)
                    .upJson(jsonRequest)
                    .execute(new JsonCallback<BaseServerModel>(type) {
                        @Override
                        public void onSuccess(Response<BaseServerModel> response) {
                            BaseServerModel body = response.body();
                            if (body.code == 200) {
                                // Either code shows the server's message text, so success and
                                // failure both reach the user as a toast.
                                ToastUtils.showShort(body.message);
                            } else {
                                ToastUtils.showShort(body.message);
                            }
                        }
                    });
        } catch (JSONException e) {
            // A JSONException can only come from the put calls, and in that case the request is
            // never sent.
            e.printStackTrace();
        }
    }

    /**
     * The winner always goes left and the loser right, whichever side the current user played; the
     * win flag only picks the texts and the points toast.
     */
    private void initView(PkResults winResult, PkResults failResults, boolean win) {

        mTextViewScoreLeft.setText(winResult.getQuantity() + "");
        mTextViewNameLeft.setText(winResult.getName());
        Glide.with(this).load(winResult.getAvatar()).apply(App.glideOptions).into(mImageViewLeft);

        mTextViewScoreRight.setText(failResults.getQuantity() + "");
        mTextViewNameRight.setText(failResults.getName());
        Glide.with(this).load(failResults.getAvatar()).apply(App.glideOptions).into(mImageViewRight);
        mTextViewResult.setText(win ? "挑战成功" : "挑战失败");
        mTextViewDesc.setText(win ? "压倒性胜利" : "差一点就能击败对手了");

        if (win) {
            // The point change shown is fixed text, 20 either way.
            ToastCustomUtils.show("PK获得胜利，恭喜您获得积分\n+20");
        } else {
            ToastCustomUtils.show("PK失败，您扣除积分\n-20");
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(MessageEvent messageEvent) {
        Log.d("1947", "onTreeEvent:activity: " + messageEvent.getMessage());

        Message message = com.alibaba.fastjson.JSONObject.parseObject(messageEvent.getMessage(), Message.class);
        // Only the result push holds the "win" and "fail" objects read below.
        if (message.getMsgType() != MessageEnum.TestPkResult.getType()) return;
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(message.getMsgContent());
        PkResults winResults = jsonObject.getObject("win", PkResults.class);
        PkResults failResults = jsonObject.getObject("fail", PkResults.class);
        // The logged-in account decides which side of the result belongs to this user.
        int accountId = App.getInstance().getAccountManager().getAccount().getId();
        boolean win = false;
        // For account 7 and a winner whose account id is 7 the flag is true; any other id makes it
        // false.
        if (winResults.getAccountId() == accountId) {
            win = true;
        } else {
            win = false;
        }
        initView(winResults, failResults, win);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //activity销毁时注销事件
        EventBus.getDefault().unregister(this);
    }
}
