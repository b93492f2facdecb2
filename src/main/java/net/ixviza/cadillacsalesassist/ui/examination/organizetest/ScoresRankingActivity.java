/*
 * Shows the score ranking for one organized exam paper. onCreate reads the exam and a review flag
 * from the intent and picks which of two buttons to show. It then turns the exam's position into
 * ksPosition and calls fetchData, which sends three independent GET requests whose callbacks fill
 * the ranking list, the average score and the user's own rank. ksPosition is read both by
 * initView's header hiding and by the adapter's column hiding, so the header and the rows hide the
 * same columns. The share button builds a web link from the exam id, and the review button reopens
 * the exam start screen in review mode.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.callback.CustomerShareListener;
import net.ixviza.cadillacsalesassist.common.utils.CommonUtils;
import net.ixviza.cadillacsalesassist.data.bean.ExamAvg;
import net.ixviza.cadillacsalesassist.data.bean.ExamMyRank;
import net.ixviza.cadillacsalesassist.data.bean.MyExam;
import net.ixviza.cadillacsalesassist.data.bean.ScoreRank;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.examination.online.ExamOnlineStartActivity;

/**
 * 成绩排名
 */
public class ScoresRankingActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.tv_scores_ranking)
    TextView tvAvg;
    @BindView(R.id.tv_scores_ranking_myself)
    TextView tvMyRank;
    @BindView(R.id.tv_scores_head_1)
    TextView tvHead1;
    @BindView(R.id.tv_scores_head_2)
    TextView tvHead2;
    @BindView(R.id.tv_scores_head_3)
    TextView tvHead3;
    @BindView(R.id.rv_scores_ranking)
    RecyclerView recyclerView;
    @BindView(R.id.btn_scores_ranking)
    Button btnReview;
    @BindView(R.id.btn_scores_download)
    Button btnDownload;

    /**
     * Exam read from the intent extra "OrganizPager"; when it is null, onCreate stops before any
     * request is sent.
     */
    private MyExam ks;
    /**
     * Defaults to true when the intent has no "isReview" extra, so the review button is the one
     * shown by default.
     */
    private boolean isReview;
    /**
     * Assigned only from a ranking response with code 200; it stays null until then.
     */
    private List<ScoreRank> dataList;
    /**
     * Column mode for the table: -1 and 1 show every column, 2 hides the first position column, 3
     * hides the first two, and any other value shows all.
     */
    private int ksPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scores_ranking);
        initToolbar(mToolbar);

        ks = (MyExam) getIntent().getSerializableExtra("OrganizPager");
        isReview = getIntent().getBooleanExtra("isReview", true);

        // Exactly one of the two buttons is visible: review mode shows the review button, any
        // other mode shows the download/share button.
        if (isReview) {
            btnDownload.setVisibility(View.GONE);
            btnReview.setVisibility(View.VISIBLE);
        } else {
            btnDownload.setVisibility(View.VISIBLE);
            btnReview.setVisibility(View.GONE);
        }

        // Button visibility is set before this check, so the buttons are configured even when no
        // exam arrived.
        if (ks == null) {
            ToastUtils.showShort("未接收到试卷数据");
            return;
        }

        // Stored before fetchData starts, so initView can read it when the ranking callback runs.
        ksPosition = Integer.valueOf(ks.getPosition());

        fetchData(ks.getId());
    }

    @OnClick(R.id.btn_scores_download)
    public void onClickExcel() {

        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        // onCreate returns early when ks is null but this button can still be visible and
        // clickable, so nothing is shared without an exam.
        if (ks == null) {
            ToastUtils.showShort("未接收到试卷数据");
            return;
        }
        // The share link is the ranking page base with the exam id appended; for example, id 42
        // adds "42" to the end.
        UMWeb data = new UMWeb(Api.PAGE_SCORES_RANKING + ks.getId());
        data.setTitle("考试成绩单（" + ks.getTitle() + "）");//标题
        data.setDescription(ks.getDescription());//描述
        data.setThumb(image);  // 缩略图


        // Opens a share panel listing the platforms from CommonUtils.getShareList and reports the
        // result to CustomerShareListener.
        new ShareAction(this)
                .withMedia(data)
                .setCallback(new CustomerShareListener(this))
                .setDisplayList(CommonUtils.getShareList())
                .open();
    }

    @OnClick(R.id.btn_scores_ranking)
    public void onClick() {
        //跳转考试活动
        Bundle bundle = new Bundle();
        // Passes the same exam on with isReview forced to true, whatever this screen's own flag
        // is.
        bundle.putSerializable("OrganizPager", ks);
        bundle.putBoolean("isReview", true);

        ActivityUtils.startActivity(bundle, ExamOnlineStartActivity.class);
    }

    private void initView(List<ScoreRank> dataList) {
        // With a null or empty list, the review button is hidden and the RecyclerView gets no
        // adapter, so nothing is listed.
        if (dataList == null || dataList.size() == 0) {
            btnReview.setVisibility(View.GONE);
            return;
        }
        ScoresRankingAdapter adapter = new ScoresRankingAdapter(this, dataList, ksPosition);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // 按职位隐藏表头列
        switch (ksPosition) {
            case -1:
            case 1:
                break;
            case 2:
                tvHead1.setVisibility(View.GONE);
                break;
            case 3:
                tvHead1.setVisibility(View.GONE);
                tvHead2.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    //请求考试排名列表
    private void fetchData(int id) {
        // The three requests below run independently and their callbacks may finish in any order.
        // Only the own-rank request sends the account token as a header.
        Account account = App.getInstance().getAccountManager().getAccount();

        //排名列表
        Type type = new TypeToken<ServerModelList<ScoreRank>>() {
        }.getType();
        // page=1 with size=99999 asks for the whole ranking in a single page.
        OkGo.<ServerModelList<ScoreRank>>get(Api.FETCH_EXAM_SCORE_RANK_V2 + "?organizPaperId=" + id + "&page=1&size=99999")
                .execute(new JsonCallback<ServerModelList<ScoreRank>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelList<ScoreRank>> response) {
                        ServerModelList<ScoreRank> body = response.body();
                        // A null body or a code other than 200 leaves the list untouched, with no
                        // message shown.
                        if (body != null && body.code == 200) {
                            dataList = body.data;
                            initView(dataList);
                        }
                    }
                });

        //考试平均分
        Type type2 = new TypeToken<ServerModelObject<ExamAvg>>() {
        }.getType();
        OkGo.<ServerModelObject<ExamAvg>>get(Api.FETCH_EXAM_SCORE_RANK_AVERAGE + "?organizPaperId=" + id)
                .execute(new JsonCallback<ServerModelObject<ExamAvg>>(type2) {
                    @Override
                    public void onSuccess(Response<ServerModelObject<ExamAvg>> response) {
                        ServerModelObject<ExamAvg> body = response.body();
                        // Only code 200 updates the average text; any other result keeps the
                        // layout's text without a message.
                        if (body != null && body.code == 200) {
                            tvAvg.setText("本场考试平均分：" + body.data.getAvg());
                        }

                    }
                });

        //我的考试排名
        Type type1 = new TypeToken<ServerModelObject<ExamMyRank>>() {
        }.getType();
        OkGo.<ServerModelObject<ExamMyRank>>get(Api.FETCH_EXAM_SCORE_RANK_OF_SELF + "?organizPaperId=" + id)
                .headers("token", account.getToken())
                .execute(new JsonCallback<ServerModelObject<ExamMyRank>>(type1) {
                    @Override
                    public void onSuccess(Response<ServerModelObject<ExamMyRank>> response) {
                        ServerModelObject<ExamMyRank> body = response.body();
                        // Code 200 with rank above 0 shows the rank; a rank of 0 or less only
                        // shows a toast and leaves tvMyRank's visibility unchanged; any other code
                        // hides the view and shows the server's message.
                        if (body != null) {
                            if (body.code == 200) {
                                int rank = body.data.getAccountRank();
                                if (rank > 0) {
                                    tvMyRank.setVisibility(View.VISIBLE);
                                    tvMyRank.setText("我的排名：" + rank);
                                } else {
                                    ToastUtils.showShort("未查询到考试排名");
                                }
                            } else {
                                tvMyRank.setVisibility(View.GONE);
                                ToastUtils.showShort(body.message);
                            }
                        }
                    }
                });
    }
}
