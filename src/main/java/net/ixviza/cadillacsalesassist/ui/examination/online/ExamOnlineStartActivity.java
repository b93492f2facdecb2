/*
 * Shows an online exam's questions in a list. The "isReview" intent extra decides whether it loads
 * a past attempt with its saved answers, or loads new questions and runs a countdown. fetchData
 * picks the endpoint, and its callback passes the question list to initView, which stores it in
 * dataList; the scoring, commit and handler code all read that list. mHandler ticks the countdown
 * with message 0 once per second, and when time runs out after the questions have arrived it calls
 * commit, which scores the answers and posts them. Both branches dereference ks, so the
 * "OrganizPager" extra has to be present.
 */
package net.ixviza.cadillacsalesassist.ui.examination.online;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.BaseHandler;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.data.bean.BaseServerModel;
import net.ixviza.cadillacsalesassist.data.bean.KSUnionSubject;
import net.ixviza.cadillacsalesassist.data.bean.KsRecord;
import net.ixviza.cadillacsalesassist.data.bean.MyExam;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.examination.mockexam.MockExamSubjectAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试中
 */
public class ExamOnlineStartActivity extends BaseActivity {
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
    // 试题列表
    private List<KSUnionSubject> dataList;
    // 考试倒计时
    private long countdown = 0;
    // 是否是试题回顾
    private boolean isReview;
    // 当前考试信息
    private MyExam ks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_online_start);
        initToolbar(mToolbar);
        // 查看考试记录？
        isReview = getIntent().getBooleanExtra("isReview", false);
        // The exam record comes from the "OrganizPager" extra; fetchData uses its id, duration and
        // end time, and submit uses its id again.
        ks = (MyExam) getIntent().getSerializableExtra("OrganizPager");
        fetchData(isReview);
    }

    private void fetchData(boolean isReview) {
        Account account = App.getInstance().getAccountManager().getAccount();
        if (isReview) {
            Type type = new TypeToken<ServerModelObject<KsRecord>>(){}.getType();
            // Review path: the server returns the questions together with the stored answer
            // record, whose testDetail holds the earlier answers.
            OkGo.<ServerModelObject<KsRecord>>get(Api.FETCH_EXAM_SUBJECT_REVIEW_V2 + "?organizPaperId=" + ks.getId())
                    .headers("token", account.getToken())
                    .execute(new JsonCallback<ServerModelObject<KsRecord>>(type) {
                        @Override
                        public void onSuccess(Response<ServerModelObject<KsRecord>> response) {
                            ServerModelObject<KsRecord> body = response.body();
                            if (body.code == 200){
                                List<KSUnionSubject> ksQuestions = body.data.getKsQuestions();
                                String testDetail = body.data.getAnswerRecord().getTestDetail();
                                try {
                                    Gson gson = new Gson();
                                    // testDetail is read as a map from question code to answer,
                                    // the same shape submit writes. Any exception here (a null
                                    // map, a non-string value) is swallowed, and the questions are
                                    // still shown with whatever answers had been copied before it.
                                    Map<String, Object> map = gson.fromJson(testDetail,
                                            new TypeToken<HashMap<String, Object>>() {}.getType());
                                    for (KSUnionSubject subject : ksQuestions) {
                                        if (map.containsKey(subject.getCode())){
                                            subject.setMyAnswer((String) map.get(subject.getCode()));
                                        }
                                    }
                                }catch (Exception e){

                                }

                                initView(ksQuestions);
                            } else {
                                ToastUtils.showShort(body.message);
                            }
                        }
                    });
        } else {
            // If the exam has already closed, nothing is fetched and no countdown starts;
            // confirming the dialog closes the screen.
            if (ks.getEndTime() < System.currentTimeMillis()) {
                showTipsDialog("该考试已截止！", new PopListener() {
                    @Override
                    public void OnEnter() {
                        finish();
                    }
                });
                return;
            }

            Type type = new TypeToken<ServerModelList<KSUnionSubject>>(){}.getType();
            OkGo.<ServerModelList<KSUnionSubject>>get(Api.FETCH_EXAM_SUBJECT_V2 + "?organizPaperId=" + ks.getId())
                    .headers("token", account.getToken())
                    .execute(new JsonCallback<ServerModelList<KSUnionSubject>>(type){
                        @Override
                        public void onSuccess(Response<ServerModelList<KSUnionSubject>> response) {
                            ServerModelList<KSUnionSubject> body = response.body();
                            if (body.code == 200){
                                initView(body.data);
                            } else {
                                ToastUtils.showShort(body.message);
                            }
                        }
                    });
            // 倒计时，即考试时间
            int restTime = ks.getDuration() * 60 * 1000;
            // The deadline is now plus the exam duration in minutes, e.g. 30 minutes gives now +
            // 1,800,000 ms.
            long time = System.currentTimeMillis() + restTime;
            // The deadline is capped at 15 seconds before the exam's end time. With endTime 10
            // minutes away and a 30-minute duration, countdown becomes endTime − 15,000, so the
            // timer runs out about 9m45s from now.
            if (time > ks.getEndTime() - 15 * 1000L){
                countdown = ks.getEndTime() - 15 * 1000L;
            } else {
                countdown = time;
            }
            // The countdown starts straight away, in parallel with the question request, so a tick
            // can arrive before dataList is set; the handler copes with that.
            mHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Called only from the fetch callbacks, so it runs once the server has answered with code 200.
     * It sets dataList, which every later step depends on.
     */
    private void initView(List<KSUnionSubject> data) {
        this.dataList = data;
        MockExamSubjectAdapter mockExamSubjectAdapter = new MockExamSubjectAdapter(this, dataList, isReview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mockExamSubjectAdapter);

        // Message 1 shows the total question count after a short delay.
        mHandler.sendEmptyMessageDelayed(1, 100);

        if (isReview) {
            // In review mode the countdown label is reused to show how many answers are correct,
            // and submitting is hidden.
            tvCountdown.setText("正确数：" + getRightCount());
            btnCommit.setVisibility(View.GONE);
        } else {
            btnCommit.setVisibility(View.VISIBLE);
            long time = System.currentTimeMillis();
            // Checked again because the request may finish after the end time; this only warns and
            // does not stop the exam.
            if (time > ks.getEndTime()) {
                ToastUtils.showLong("考试时间异常！");
            }
        }
    }

    @OnClick(R.id.btn_mock_exam_start_commit)
    public void onClickCommit() {
        // A manual submit goes through only when every question has an answer. Otherwise the
        // dialog just informs and does nothing on confirm.
        if (checkIsAllAnswer()) {
            commit();
        } else {
            showTipsDialog("有未作答的题目，请检查！", new PopListener() {
                @Override
                public void OnEnter() {
                }
            });
        }
    }

    private void commit() {
        // 满分100分，均分
        int score = getScore();
        submit(score);
    }

    /**
     * Only null counts as unanswered, so an empty-string answer passes this check.
     */
    private boolean checkIsAllAnswer() {
        for (KSUnionSubject subject : dataList) {
            if (subject.getMyAnswer() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Integer division truncates, e.g. 7 right out of 9 gives 700 / 9 = 77. dataList must not be
     * empty.
     */
    private int getScore() {
        int rightCount = getRightCount();
        int totalCount = dataList.size();
        int score = rightCount * 100 / totalCount;
        return score;
    }

    /**
     * Counts the questions whose checkAnswer returns true; despite the local name, the result is a
     * count, not points.
     */
    private int getRightCount() {
        int count = dataList.size();
        int score = 0;
        for (int i = 0; i < count; i++) {
            KSUnionSubject subject = dataList.get(i);
            boolean isRight = subject.checkAnswer();
            if (isRight) {
                score++;
            }
        }
        return score;
    }

    /**
     * Builds testDetail as a JSON string from question code to answer, then posts it with the
     * score and the account's department details. If ks is null, nothing is sent.
     */
    void submit(final int score) {
        if (ks == null) {
            ToastUtils.showShort("异常错误");
            return;
        }

        // If building the answer map fails, testDetail is sent as an empty string and the
        // submission still goes ahead.
        String data = "";
        try {
            JSONObject param = new JSONObject();
            for (int i = 0; i < dataList.size(); i++) {
                KSUnionSubject subject = dataList.get(i);
                String myAnswer = subject.getMyAnswer();
                // A null answer removes that key in org.json, so questions left unanswered at an
                // automatic submit are left out of testDetail.
                param.put(subject.getCode(), myAnswer);
            }
            data = param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int paperId = ks.getId();
        Account account = App.getInstance().getAccountManager().getAccount();
        try {
            JSONObject param = new JSONObject();
            param.put("paperId", paperId);
            param.put("testDetail", data);
            param.put("score", score);
            // Each department field is optional; its key is left out of the body when that
            // department is null.
            if (account.getFirstDept() != null) {
                param.put("area", account.getFirstDept().getName());
            }
            if (account.getSecondDept() != null) {
                // "mac" takes the second department's principal, not its name.
                param.put("mac", account.getSecondDept().getPrincipal());
            }
            if (account.getThirdDept() != null) {
                param.put("dealer", account.getThirdDept().getName());
            }

            Type type = new TypeToken<BaseServerModel>() {}.getType();
            // The loading dialog is dismissed on success and on error, so it cannot stay on screen
            // after the request ends.
            showLoadingDialog();
            OkGo.<BaseServerModel>post(Api.SUBMIT_TEST_SCORES_V2)
                    .headers("token", account.getToken())
                    .upJson(param)
                    .execute(new JsonCallback<BaseServerModel>(type) {
                        @Override
                        public void onSuccess(Response<BaseServerModel> response) {
                            dismissLoadingDialog();
                            BaseServerModel body = response.body();
                            if (body.code == 200){
                                // Only a 200 reply closes the screen; any other code shows the
                                // server message and keeps the answers on screen.
                                finish();
                                ToastUtils.showLong("交卷成功,此次成绩" + score + "分");
                            } else {
                                ToastUtils.showShort(body.message);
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

    /**
     * Message 0 is the once-per-second countdown tick, and message 1 refreshes the question-count
     * label.
     */
    @SuppressLint("HandlerLeak")
    private BaseHandler mHandler = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Pending ticks are removed first so only one tick chain runs, even when
                    // message 0 is sent more than once.
                    mHandler.removeMessages(0);
                    long res = countdown - System.currentTimeMillis();
                    if (res <= 0) {
                        tvCountdown.setText("考试时间到了哦");
                        // Time is up but the questions have not arrived yet, so it keeps polling
                        // each second and submits once dataList is set.
                        if (dataList == null) {
                            mHandler.sendEmptyMessageDelayed(0, 1 * 1000);
                            return;
                        }
                        ToastUtils.showLong("考试时间到了哦!交卷中...");
                        // The automatic submit skips the all-answered check, and no further tick
                        // is scheduled after it.
                        commit();
                        return;
                    }

                    String haomiao = ConvertUtils.millis2FitTimeSpan(res, 4);
                    tvCountdown.setText(haomiao);
                    mHandler.sendEmptyMessageDelayed(0, 1 * 1000);
                    break;
                case 1:
                    if (dataList != null) {
                        tvProgress.setText("总题数" + dataList.size());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped so no countdown or automatic submit touches the views after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

}
