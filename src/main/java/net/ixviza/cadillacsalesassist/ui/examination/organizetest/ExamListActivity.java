/*
 * Shows the signed-in account's exams as a paged list with pull-to-refresh and load-more.
 * fetchData posts accountId, pageNum and a page size of 20, and its callback either replaces the
 * adapter's data (refresh) or appends to it (load-more), using the shared curPage field to track
 * the page. A refresh is started from onCreate, onResume, the swipe gesture and a return from the
 * create-exam screen with RESULT_CANCELED. Load-more is started by the adapter when the list is
 * scrolled to its end. The toolbar icon opens CreateExamActivity.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.view.EmptyView;
import net.ixviza.cadillacsalesassist.data.bean.MyExam;
import net.ixviza.cadillacsalesassist.data.bean.Paging;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.view.CustomLoadMoreView;
import net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam.CreateExamActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织测试
 * 1.考试列表
 */
public class ExamListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolBar)
    Toolbar mToolbar;

    @OnClick(R.id.toolbar_exam_list_icon)
    public void onAddClick() {
        // Request code 0 is sent, but onActivityResult looks only at the result code, not at this
        // value.
        ActivityUtils.startActivityForResult(this, CreateExamActivity.class, 0);
    }

    @BindView(R.id.srl_exam_list)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_exam_list)
    RecyclerView recyclerView;


    /**
     * Handed to the adapter in initView as its starting data, so the list begins empty until the
     * first response arrives.
     */
    List<MyExam> dataList = new ArrayList<>();
    private ExamListAdapter mAdapter;
    /**
     * One-based page number sent as pageNum.
     */
    private int curPage = 1;
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_list);
        initToolbar(mToolbar);
        initView();
        // onResume runs right after onCreate, so a fresh start sends two page-1 requests.
        fetchData(true);
        setFeatureStatistics(FeatureStatistics.STATISTIC_EXAM_LAUNCH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchData(true);
    }

    /**
     * A refresh resets to page 1 and a load-more advances curPage before the request; a failed
     * load-more steps curPage back so the next attempt requests that page again.
     */
    private void fetchData(boolean isRefresh) {

        if (isRefresh) {
            curPage = 1;
        } else {
            curPage++;
        }

        // pageSize 20 here must match the 20 tested in onSuccess, which uses it to decide whether
        // more pages exist.
        int accountId = App.getInstance().getAccountManager().getAccount().getId();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("accountId", accountId);
            jsonObject.put("pageNum", curPage);
            jsonObject.put("pageSize", 20);

            Type type = new TypeToken<ServerModelObject<Paging<MyExam>>>() {
            }.getType();
            PostRequest<ServerModelObject<Paging<MyExam>>> postRequest = OkGo.<ServerModelObject<Paging<MyExam>>>post(Api.FETCH_EXAM_LIST)
                    .upJson(jsonObject);
            postRequest.execute(new JsonCallback<ServerModelObject<Paging<MyExam>>>(type) {
                @Override
                public void onSuccess(Response<ServerModelObject<Paging<MyExam>>> response) {
                    // Load-more is turned back on here because onLoadMoreRequested turns it off
                    // before each request.
                    refreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                    ServerModelObject<Paging<MyExam>> body = response.body();
                    // On a failed response the adapter is left unchanged, and for a load-more
                    // curPage is stepped back.
                    if (body == null || body.code != 200) {
                        if (!isRefresh) {
                            curPage--;
                        }
                        ToastUtils.showShort("获取数据失败！");
                        return;
                    }
                    List<MyExam> list = body.data.getList();
                    // An empty page clears the data on a refresh and only ends load-more otherwise.
                    if (list.size() > 0) {
                        if (isRefresh) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                        }

                        // A full page may have a successor: 20 items calls loadMoreComplete so
                        // scrolling can ask for the next page, while 7 items marks the end and
                        // stops further load-more requests.
                        if (list.size() < 20) {
                            mAdapter.loadMoreEnd(false);
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        if (isRefresh) {
                            // Setting an empty list lets the adapter show the EmptyView set in
                            // initView.
                            mAdapter.setNewData(list);
                        }
                        mAdapter.loadMoreEnd(false);
                    }
                }

                @Override
                public void onError(Response<ServerModelObject<Paging<MyExam>>> response) {
                    super.onError(response);
                    // As in the failed-response branch, a load-more steps curPage back, but the
                    // adapter is left as it was.
                    if (!isRefresh) {
                        curPage--;
                    }
                    refreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }
            });

        } catch (JSONException e) {
            // The request is skipped, and curPage keeps the value set above.
            e.printStackTrace();
        }

    }

    private void initView() {
        // Must run before fetchData in onCreate, because both callbacks use mAdapter and
        // refreshLayout.
        mAdapter = new ExamListAdapter(dataList, this);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        emptyView = new EmptyView(this);
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        fetchData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops repeated load-more triggers while this request is in flight; both callbacks turn
        // it back on.
        mAdapter.setEnableLoadMore(false);
        fetchData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity with this result code reloads page 1, whatever the request code
        // was.
        if(resultCode == RESULT_CANCELED) {
            fetchData(true);
        }
    }
}
