/*
 * Runs the answering phase of a PK. It shows both players from the activity's ksPk, fetches the
 * paper's questions together with a refreshed KsPk by pkPaperId, starts a countdown from the KsPk
 * duration, and pages through the questions in a NoScrollViewPager. Each page change updates the
 * local progress label and sends the 1-based question number over a WebSocket. Numbers received on
 * that socket are posted to a Handler and shown as the opponent's progress. When time runs out or
 * the last question is submitted, correct answers are counted and PKResultActivity starts with the
 * KsPk, the role and the count.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.common.BaseHandler;
import net.ixviza.cadillacsalesassist.common.NoScrollViewPager;
import net.ixviza.cadillacsalesassist.data.bean.KSUnionSubject;
import net.ixviza.cadillacsalesassist.data.bean.KsPk;
import net.ixviza.cadillacsalesassist.data.bean.KsPk0;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class BigChallengeActivityFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private static final String TAG = "BigChallenge";
    @BindView(R.id.tv_big_challenge_countdown)
    TextView tvCountdown;
    @BindView(R.id.civ_big_challenge_left)
    CircleImageView civAvatarLeft;
    @BindView(R.id.tv_big_challenge_left)
    TextView tvNameLeft;
    @BindView(R.id.tv_big_challenge_left2)
    TextView tvNameLeft2;
    @BindView(R.id.civ_big_challenge_right)
    CircleImageView civAvatarRight;
    @BindView(R.id.tv_big_challenge_right)
    TextView tvNameRight;
    @BindView(R.id.tv_big_challenge_right2)
    TextView tvNameRight2;
    @BindView(R.id.btn_big_challenge)
    Button btn;
    @BindView(R.id.vp_big_challenge)
    NoScrollViewPager viewPager;

    private List<KSUnionSubject> mQuestionList;
    /**
     * Countdown deadline in epoch milliseconds. It stays -1 until the question fetch succeeds, and
     * then becomes the current time plus duration minutes.
     */
    private long endTime = -1;
    /**
     * Assigned when the socket is created and again in onOpen. It is cleared on failure, so onSend
     * reports a disconnect instead of sending.
     */
    private WebSocket mWebSocket;
    private BigChallengeActivity activity;
    /**
     * Last selected page, written by onPageSelected and restored in onResume.
     */
    private int curIndex;

    @SuppressLint("HandlerLeak")
    private BaseHandler mHandler = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Pending ticks are dropped first, so only one countdown chain exists even if
                    // message 0 is sent again.
                    mHandler.removeMessages(0);
                    long now = System.currentTimeMillis();
                    long timeRemaining = endTime - now;
                    if (timeRemaining <= 0) {
                        tvCountdown.setText("0");
                        ToastUtils.showShort("时间到！");
                        // At zero, scores are settled, which starts the result screen and finishes
                        // the activity. No further tick is scheduled.
                        settleScores();
                    } else {
                        // Seconds are truncated. For example, 4,999 ms remaining shows 4, and the
                        // next tick is scheduled one second later.
                        int timeRemainingInt = (int) (timeRemaining / 1000);
                        tvCountdown.setText(String.valueOf(timeRemainingInt));
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;

                case 1:
                    // The opponent's progress goes on the side opposite the local user: on the
                    // right for an initiator (role 0) and on the left for a target.
                    Integer index = (Integer) msg.obj;
                    if (activity.role == 0) {
                        tvNameRight2.setText(index + "");
                    } else {
                        tvNameLeft2.setText(index + "");
                    }

                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_big_challenge, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be BigChallengeActivity, because its ksPk and role are read throughout
        // this fragment.
        activity = (BigChallengeActivity) getActivity();

        // initView draws from the ksPk already on the activity; initData later replaces that ksPk
        // with the server copy once the questions load.
        initView();
        initData();
        initSocket();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-selects curIndex without smooth scrolling, 600 ms after every resume.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(curIndex,false);
            }
        }, 600);
    }

    private void initView() {
        tvNameLeft.setText(activity.ksPk.getInitiatorName());
        tvNameRight.setText(activity.ksPk.getTargetName());
        Glide.with(getContext())
                .load(activity.ksPk.getInitiatorAvatar())
                .apply(App.glideOptions)
                .into(civAvatarLeft);
        Glide.with(getContext())
                .load(activity.ksPk.getTargetAvatar())
                .apply(App.glideOptions)
                .into(civAvatarRight);
    }

    private void initSocket() {
        // The socket URL is derived from the HTTP base. replaceFirst on ^http turns a base
        // beginning with http into ws and one beginning with https into wss, then the pk path and
        // the account id are appended.
        String url = Api.SERVER_IP.replaceFirst("^http", "ws") + "ws/pk?accountId=" +
                App.getInstance().getAccountManager().getAccount().getId();
        // A new client is built for each fragment instance, and the socket is cancelled in
        // onDestroy.
        OkHttpClient mClient = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        WebSocketListener mWebSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mWebSocket = webSocket;
                Log.d(TAG, "onOpen: ");
            }

            //接收到消息
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Log.d(TAG, "onMessage: " + text);
                JSONObject jsonObject = JSONObject.parseObject(text);
                // Incoming frames are JSON objects with the opponent's question number in the text
                // field; getIntValue gives 0 when that key is absent. The value goes through the
                // Handler because this callback runs on OkHttp's background thread.
                int index = jsonObject.getIntValue("text");
                mHandler.sendMessage(mHandler.CreateMsg(1, index));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                Log.d(TAG, "onClosing:  " +
                        "  code:" + code +
                        " reason:" + reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Log.d(TAG, "onClosed:  " +
                        "  code:" + code +
                        " reason:" + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Log.d(TAG, "onFailure:  " +
                        "  throwable:" + t +
                        " response:" + response);
                // With the reference cleared, onSend shows the disconnect toast instead of
                // sending.
                mWebSocket = null;
            }
        };
        mWebSocket = mClient.newWebSocket(request, mWebSocketListener);
    }

    /**
     * 发送当前用户答题进度（题号）
     */
    public void onSend(int index) {
        if (activity.ksPk == null) return;
        int sendId;//发送者Id
        int receiverId;//接收者Id

        // The sender is the side the local user plays and the receiver is the other player. For
        // example, a target sends from targetId to initiatorId.
        if (activity.role == 0) {
            sendId = activity.ksPk.getInitiatorId();
            receiverId = activity.ksPk.getTargetId();
        } else {
            sendId = activity.ksPk.getTargetId();
            receiverId = activity.ksPk.getInitiatorId();
        }
        org.json.JSONObject jsonObject = new org.json.JSONObject();

        try {
            jsonObject.put("from", sendId);
            jsonObject.put("to", receiverId);
            // The index is sent as a string. Receivers read it with fastjson getIntValue, which
            // converts numeric strings.
            jsonObject.put("text", "" + index);
        } catch (Exception e) {
        }
        if (mWebSocket != null) {
            mWebSocket.send(jsonObject.toString());
        } else {
            ToastUtils.showShort("socket已断开！");
        }
    }

    private void initData() {
        // The data holds a refreshed KsPk and the question list.
        Type type = new TypeToken<ServerModelObject<KsPk0<KsPk, KSUnionSubject>>>() {
        }.getType();
        OkGo.<ServerModelObject<KsPk0<KsPk, KSUnionSubject>>>get(Api.FETCH_EXAM_SUBJECT_AT_ID + activity.ksPk.getPkPaperId())
                .tag(this)
                .execute(new JsonCallback<ServerModelObject<KsPk0<KsPk, KSUnionSubject>>>(type) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ServerModelObject<KsPk0<KsPk, KSUnionSubject>>> response) {
                        ServerModelObject<KsPk0<KsPk, KSUnionSubject>> responseBody = response.body();
                        // On code 200, the activity's ksPk is replaced, the deadline is set from
                        // the duration in minutes, the first tick is sent, and the pager is
                        // filled. For example, a duration of 10 sets endTime to now plus 600,000
                        // ms.
                        if (responseBody.code == 200) {
                            activity.ksPk = responseBody.data.getKsPk();
                            int duration = activity.ksPk.getDuration();
                            endTime = System.currentTimeMillis() + duration * 60 * 1000;
                            mHandler.sendEmptyMessage(0);
                            initSubject(responseBody.data.getKsQuestion());
                        } else {
                            ToastUtils.showShort(responseBody.message);
                        }
                    }
                });
    }

    private void initSubject(List<KSUnionSubject> subjectList) {
        // The list is kept for submitting and scoring. Until this runs mQuestionList is null, so
        // the submit button does nothing.
        this.mQuestionList = subjectList;
        PkSubjectPagerAdapter adapter = new PkSubjectPagerAdapter(getContext(), mQuestionList);
        viewPager.setAdapter(adapter);
        // From here on, each page change reaches onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }


    @OnClick(R.id.btn_big_challenge)
    public void onClickSubmit() {
        if (mQuestionList == null) return;
        int count = mQuestionList.size();
        int index = viewPager.getCurrentItem();
        // Example with 5 questions: a click at index 3 moves to index 4, the last page, and
        // switches the button to the submit label. A click at index 4 settles the scores.
        if (index < count - 1) {
            viewPager.setCurrentItem(index + 1);
            if (index + 1 == count - 1) {
                btn.setText("提交");
            }
        } else {
            settleScores();
            ToastUtils.showShort("题目已答完");
        }
    }

    /**
     * 显示PK结果
     */
    private void settleScores() {
        // Every question in the list is checked, whether or not the user reached it; checkAnswer
        // decides correctness for each one.
        int size = mQuestionList.size();
        int rightCount = 0;
        for (int i = 0; i < size; i++) {
            boolean isRight = mQuestionList.get(i).checkAnswer();
            if (isRight) rightCount++;
        }

        // The result screen receives the current ksPk, the role and the count as extras. The host
        // activity is then finished, so back does not return to the match.
        Intent intent = new Intent(getContext(), PKResultActivity.class);
        intent.putExtra("KsPk", activity.ksPk);
        intent.putExtra("role", activity.role);
        intent.putExtra("rightCount", rightCount);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Local progress is position + 1, so page 0 shows and sends 1. It goes on the left for an
        // initiator and on the right for a target, mirroring the opponent label set by message 1.
        curIndex = position;
        if (activity.role == 0) {
            tvNameLeft2.setText((position + 1) + "");
        } else {
            tvNameRight2.setText((position + 1) + "");
        }
        onSend(position + 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every Handler message stops the countdown. Requests tagged with this fragment
        // are cancelled, and the socket is closed immediately without a close handshake.
        mHandler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
        if (mWebSocket != null) mWebSocket.cancel();
    }
}
