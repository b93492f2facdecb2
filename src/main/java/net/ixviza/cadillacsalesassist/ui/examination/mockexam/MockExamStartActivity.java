/*
 * Runs one mock exam paper end to end. It receives the paper via the "bean" extra, posts the
 * paper's question list to fetch its subjects, and starts a countdown at the same time. A
 * main-thread handler manages the stages: message 0 ticks the countdown every second, message 1
 * shows the question count once the list is loaded, and message 2 stops the timer and switches to
 * review mode. On commit, answers are graded locally, a result dialog opens, and the score is
 * posted to the server; the dialog then moves the screen into review mode or closes it.
 */
package net.ixviza.cadillacsalesassist.ui.examination.mockexam;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.BaseHandler;
import net.ixviza.cadillacsalesassist.data.bean.BaseServerModel;
import net.ixviza.cadillacsalesassist.data.bean.KSUnionPaper;
import net.ixviza.cadillacsalesassist.data.bean.KSUnionSubject;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.examination.MockExamResultDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class MockExamStartActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.rv_mock_exam_start)
    RecyclerView recyclerView;
    @BindView(R.id.tv_mock_exam_start_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_mock_exam_start_progress)
    TextView tvProgress;
    @BindView(R.id.btn_mock_exam_start_commit)
    Button btnCommit;

    /**
     * Questions from the subject request; null until the request succeeds with a non-empty list.
     */
    private List<KSUnionSubject> dataList;
    private MockExamSubjectAdapter mAdapter;
    /**
     * The paper from the launching intent; it supplies the question list, time limit, pass rate,
     * id and title.
     */
    private KSUnionPaper ks;

    // 考试时长，默认30min
    private long countdown = 30 * 60 * 1000;
    /**
     * Wall-clock time the countdown started; remaining time is computed from it on each tick
     * instead of being decremented, so delayed ticks do not cause drift.
     */
    private long startTime = -1;

    /**
     * All cases run on the thread that created the handler. They touch views and mAdapter, which
     * exist only after onCreate and initView respectively.
     */
    @SuppressLint("HandlerLeak")
    private BaseHandler mHandler = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Review mode: message 0 is removed first so no queued tick overwrites the "试卷查看"
                // label. Then the adapter is switched to review and reattached so every visible
                // row rebinds in that mode.
                case 2:
                    synchronized (Thread.currentThread()) {
                        try {
                            // 取消定时器&提交按钮
                            mHandler.removeMessages(0);
                            tvCountdown.setText("试卷查看");
                            btnCommit.setVisibility(View.GONE);

                            // 检测结果
                            mAdapter.setIsReview(true);
                            recyclerView.setAdapter(mAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Sent 100 ms after the list is attached; it shows the total question count once
                // dataList is set.
                case 1:
                    if (dataList != null) {
                        tvProgress.setText("总题数" + dataList.size());
                    }
                    break;
                case 0:
                    // Any pending tick is removed before a new one is scheduled, so repeated 0
                    // messages never start parallel one-second chains.
                    mHandler.removeMessages(0);
                    long now = System.currentTimeMillis();
                    long difference = now - startTime;
                    // For example, with a 30-minute limit (1,800,000 ms) and 65,000 ms elapsed,
                    // 1,735,000 ms remain.
                    long leftTime = countdown - difference;
                    // When time reaches zero, the label and toast are shown once and no further
                    // tick is scheduled. Answering and committing stay available.
                    if (leftTime <= 0) {
                        tvCountdown.setText("考试时间到了哦");
                        ToastUtils.showLong("考试时间到了哦!");
                    } else {
                        // The remaining milliseconds are formatted as a span of up to four time
                        // units, and the next tick is queued one second later.
                        tvCountdown.setText(ConvertUtils.millis2FitTimeSpan(leftTime, 4));
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_exam_start);
        initToolbar(mToolbar);

        // The extra must hold a KSUnionPaper; the code below uses it without a null check.
        ks = (KSUnionPaper) getIntent().getSerializableExtra("bean");
        Type type = new TypeToken<ServerModelList<KSUnionSubject>>() {
        }.getType();
        showLoadingDialog();
        // The paper's question-list string is sent as the raw request body. The response arrives
        // asynchronously, while the countdown below starts immediately.
        OkGo.<ServerModelList<KSUnionSubject>>post(Api.FETCH_EXAM_SUBJECT)
                .upString(ks.getQuestionList())
                .execute(new JsonCallback<ServerModelList<KSUnionSubject>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelList<KSUnionSubject>> response) {
                        dismissLoadingDialog();
                        ServerModelList<KSUnionSubject> serverModel = response.body();
                        // Only code 200 builds the question list; other codes just close the
                        // loading dialog and leave the screen empty.
                        if (serverModel.code == 200) {
                            MockExamStartActivity.this.initView(serverModel.data);
                        }
                    }

                    @Override
                    public void onError(Response<ServerModelList<KSUnionSubject>> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                });

        startTime = System.currentTimeMillis();
        // Replaces the 30-minute default with the paper's test time in minutes, for example 45
        // gives 45 × 60 × 1000 = 2,700,000 ms. This must happen before the first tick is sent.
        countdown = ks.getTestTime() * 60 * 1000;
        mHandler.sendEmptyMessage(0);
    }

    /**
     * An empty or null list leaves the commit button hidden and dataList unset, so commit cannot
     * be used.
     */
    private void initView(List<KSUnionSubject> data) {
        if (data != null && data.size() != 0) {
            btnCommit.setVisibility(View.VISIBLE);
            this.dataList = data;
            // The false argument starts the adapter in answering mode; message 2 later switches
            // the same adapter to review.
            mAdapter = new MockExamSubjectAdapter(this, dataList, false);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(mAdapter);
            mHandler.sendEmptyMessageDelayed(1, 100);
        }
    }

    @OnClick(R.id.btn_mock_exam_start_commit)
    public void onClickCommit() {
        // Each question grades itself through checkAnswer(); recordNum counts the correct ones.
        int size = dataList.size();
        int recordNum = 0;
        for (int i = 0; i < size; i++) {
            if (dataList.get(i).checkAnswer()) {
                recordNum++;
            }
        }
        // The pass threshold uses integer division: a win rate of 80 with 12 questions gives 80 ×
        // 12 / 100 = 9, so 9 or more correct passes. isSuccess is 1 for a pass and 0 otherwise.
        int isSuccess = recordNum >= Integer.valueOf(ks.getWinRate()) * size / 100 ? 1 : 0;
        MockExamResultDialog dialog = new MockExamResultDialog(this, isSuccess == 1, recordNum, size);
        // Choosing to check the exam posts message 2 and keeps the activity open in review mode.
        dialog.setOnCheckExamListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(2);
            }
        });
        // Closing the dialog finishes the activity.
        dialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MockExamStartActivity.this.finish();
            }
        });
        dialog.show();

        // The score is uploaded while the dialog is showing; the upload result is reported only
        // through toasts.
        upScore(recordNum, isSuccess);
    }

    /**
     * Builds a JSON body with the user id, the paper's id and title, the correct count and the 0/1
     * pass flag, then posts it. Only a JSONException while building the body is caught here.
     */
    private void upScore(int recordNum, int isSuccess) {
        int id = App.getInstance().getAccountManager().getAccount().getId();
        try {
            JSONObject object = new JSONObject();
            object.put("userId", id);
            object.put("paperId", ks.getId());
            object.put("paperName", ks.getTitle());
            object.put("record", recordNum);
            object.put("isSuccess", isSuccess);

            Type type = new TypeToken<BaseServerModel>() {
            }.getType();
            OkGo.<BaseServerModel>post(Api.POST_MOCK_EXAM_SCORE)
                    .upJson(object)
                    .execute(new JsonCallback<BaseServerModel>(type) {
                        @Override
                        public void onSuccess(Response<BaseServerModel> response) {
                            BaseServerModel serverModel = response.body();
                            // A non-200 reply shows the server's own message; a null body shows a
                            // generic failure toast.
                            if (serverModel != null) {
                                if (serverModel.code == 200) {
                                    ToastUtils.showShort("成绩已提交服务器");
                                } else {
                                    ToastUtils.showShort(serverModel.message);
                                }
                            } else {
                                ToastUtils.showShort("提交成绩失败");
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message, including the next countdown tick, so the handler does
        // not touch views after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
