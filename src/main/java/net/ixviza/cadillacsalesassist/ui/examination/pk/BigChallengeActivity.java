/*
 * Hosts a two-player PK match screen. It reads the KsPk and role from the launching intent, shows
 * the waiting fragment, and then either posts the initiator's topic JSON to create a PK or posts
 * an accept for the received PK id. Main-thread event-bus messages overwrite ksPk: a status of -1
 * tells the waiting fragment the other side refused, and a status of 1 swaps the container to
 * BigChallengeActivityFragment, which reads the public ksPk and role fields. While the waiting
 * fragment reports STATUS_WAITING, back and toolbar navigation ask for confirmation, and
 * confirming posts a cancel before finishing.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.data.bean.KsPk;
import net.ixviza.cadillacsalesassist.data.bean.Message;
import net.ixviza.cadillacsalesassist.data.bean.MessageEnum;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 大挑战。
 * 发起人发起PK请求，应战者接受PK请求；PK状态变化通过事件通知本页面。
 */
public class BigChallengeActivity extends BaseActivity {

    /**
     * Request body for creating a PK, taken from the static pkTopicJson of PkTargetSelect2Activity
     * at the moment challenge() runs.
     */
    private JSONObject pkTopicJson;
    private BigChallengeWaitingyActivityFragment fragmentWaiting;
    /**
     * Public because the fragments read and replace it. It starts as the intent extra, then is
     * overwritten by the initiate response, by each pushed status message, and by the answering
     * fragment's question fetch.
     */
    public KsPk ksPk;
    public int role;//0:发起，1:应战

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read before the fragment is added and before either request runs. On the
        // accept path ksPk must be non-null here, because acceptChallenge reads its id.
        ksPk = (KsPk) getIntent().getSerializableExtra("KsPk");
        role = getIntent().getIntExtra("role", 0);

        setContentView(R.layout.activity_big_challenge);
        Toolbar toolbar = findViewById(R.id.toolBar);
        initToolbar(toolbar);
        // Uses the same rule as onBackPressed: while the waiting fragment is in its waiting state,
        // leaving goes through the confirmation dialog so the PK can be cancelled on the server.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentWaiting.getStatus() == fragmentWaiting.STATUS_WAITING) {
                    showDialog();
                } else {
                    BigChallengeActivity.this.finish();//结束当前活动
                }
            }
        });

        // Registration happens before any request is sent, so a status push that follows a quick
        // response is delivered here. It is undone in onDestroy.
        EventBus.getDefault().register(this);

        // Kept in a field because the initiate callback and the event handler later call initView
        // and updatePKRefuse on it, and navigation reads its status.
        fragmentWaiting = new BigChallengeWaitingyActivityFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container
                        , fragmentWaiting
                ).commit();

        // Role 1 accepts an existing PK by id and role 0 creates a new one. Any other role value
        // sends no request.
        if (role == 1) {
            acceptChallenge();
        } else if (role == 0) {
            challenge();
        }

    }

    private void challenge() {
        pkTopicJson = PkTargetSelect2Activity.pkTopicJson;
        // The explicit TypeToken carries the full generic type to JsonCallback; erasure would
        // otherwise lose the KsPk parameter.
        Type type = new TypeToken<ServerModelObject<KsPk>>() {
        }.getType();
        OkGo.<ServerModelObject<KsPk>>post(Api.INITIATE_PK)
                .tag(this)
                .upJson(pkTopicJson)
                .execute(new JsonCallback<ServerModelObject<KsPk>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelObject<KsPk>> response) {
                        ServerModelObject<KsPk> responseBody = response.body();
                        if (responseBody != null) {
                            // Only code 200 counts as success. The server's KsPk then replaces the
                            // current one and the waiting fragment redraws from it; any other code
                            // shows the server's message.
                            if (responseBody.code == 200) {
                                ksPk = responseBody.data;
                                fragmentWaiting.initView();
                            } else {
                                ToastUtils.showShort(responseBody.message);
                            }
                        } else {
                            ToastUtils.showShort("请求异常");
                        }
                    }

                    @Override
                    public void onError(Response<ServerModelObject<KsPk>> response) {
                        super.onError(response);
                        ToastUtils.showShort("请求异常");
                    }
                });

    }


    private void acceptChallenge() {
        // The PK id is appended directly to the accept path. The response body is never inspected:
        // success only dismisses the loading dialog, and the match itself starts when the status-1
        // event arrives.
        OkGo.<String>post(Api.ACCEPT_PK + ksPk.getId())
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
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
     * Runs on the main thread because it swaps fragments. The event string is parsed with fastjson
     * into a Message, and its msgContent is parsed a second time into a KsPk.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEvent(MessageEvent event) {
        Log.d("1947", "onPkEvent: " + event.getMessage());
        Message message = com.alibaba.fastjson.JSONObject.parseObject(event.getMessage(), Message.class);
        // A result push carries no KsPk.
        if (message.getMsgType() == MessageEnum.TestPkResult.getType()) return;
        ksPk = com.alibaba.fastjson.JSONObject.parseObject(message.getMsgContent(), KsPk.class);
        // If the content parses to null, ksPk is left null and nothing else happens.
        if (ksPk == null) return;

        // Status values other than -1 and 1 are ignored. For example, a push with pkStatus 1
        // replaces the waiting fragment with the answering fragment, which then loads the
        // questions for ksPk.getPkPaperId().
        int status = ksPk.getPkStatus();
        if (status == -1) {
            // 对方拒绝PK
            fragmentWaiting.updatePKRefuse();
        } else if (status == 1) {
            // 对方接受PK，进入答题
            ToastUtils.showShort("PK开始");
            Log.d("1947", "onStartPkEvent:activity: " + event.getMessage());
            // replace removes the waiting fragment from the container, but the fragmentWaiting
            // field still refers to it, so navigation keeps reading that fragment's status.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container,new BigChallengeActivityFragment());
            transaction.commit();
        }
    }



    //退出确认对话框
    public void showDialog(){
        // Only the positive button acts. The negative button closes the dialog and the PK
        // continues.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("提示");
        builder.setMessage("确认要退出PK吗？退出后对方不能参加PK。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestToCancelPK();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }


    /**
     * When ksPk is null, nothing is sent and the activity stays open. Otherwise the activity
     * finishes after either success or error, so a failed cancel still closes the screen after
     * showing a toast.
     */
    private void requestToCancelPK() {
        if (ksPk != null) {
            OkGo.<String>post(Api.CANCEL_PK + ksPk.getId())
                    .tag(this)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissLoadingDialog();
                            finish();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissLoadingDialog();
                            ToastUtils.showShort(R.string.service_wrong);
                            finish();
                        }
                    });
        }
    }


    //重写onBackPressed()方法,实现手机返回键处理退出逻辑
    @Override
    public void onBackPressed() {
        // Uses the same check as the toolbar navigation listener.
        if (fragmentWaiting.getStatus() == fragmentWaiting.STATUS_WAITING) {
            showDialog();
        } else {
            BigChallengeActivity.this.finish();//结束当前活动
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
