/*
 * Lists the signed-in user's online exams five at a time, with pull-to-refresh and load-more
 * paging. Each resume and each swipe reloads page 1 and replaces the contents of dataList, while
 * load-more requests the next page and appends it through the adapter. curPage is the shared page
 * cursor; fetchData moves it and undoes the move when a load-more fails. A load-more request turns
 * load-more off until its response or error turns it back on.
 */
package net.ixviza.cadillacsalesassist.ui.examination.online;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.view.EmptyView;
import net.ixviza.cadillacsalesassist.data.bean.MyExam;
import net.ixviza.cadillacsalesassist.data.bean.Paging;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.view.CustomLoadMoreView;

public class ExamOnlineActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.srl_exam_list)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_exam_list)
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter in initView; a refresh rewrites it in place and then
     * notifies the adapter.
     */
    List<MyExam> dataList = new ArrayList<>();
    private ExamOnlineAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_online);
        initToolbar(mToolbar);
        initView();
        setFeatureStatistics(FeatureStatistics.STATISTIC_EXAM_ONLINE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and every time the screen returns to the foreground, so the list
        // reloads from page 1 each time.
        fetchData(true);
    }

    /**
     * 1-based page cursor, changed only by fetchData.
     */
    private int curPage = 1 ;
    Paging<MyExam> data;
    private void fetchData(boolean isRefresh) {
        showLoadingDialog();
        if(isRefresh){
            curPage = 1 ;
        }else {
            // curPage advances before the request and is rolled back on failure, so a failed
            // load-more retries that page next time.
            curPage ++ ;
        }
        Account account = App.getInstance().getAccountManager().getAccount();
        // The TypeToken keeps the generic type ServerModelList<MyExam> so the JSON callback can
        // parse the body into it.
        Type type = new TypeToken<ServerModelList<MyExam>>() {}.getType();
        // The page size of 5 must match the size check in onSuccess, which treats a shorter page
        // as the last one; the token header needs a current account.
        OkGo.<ServerModelList<MyExam>>get(Api.FETCH_MY_EXAM_LIST_V2+"?page="+curPage+"&size=5")
                .headers("token", account.getToken())
                .execute(new JsonCallback<ServerModelList<MyExam>>(type) {
                    @Override
                    public void onCacheSuccess(Response<ServerModelList<MyExam>> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onSuccess(Response<ServerModelList<MyExam>> response) {
                        dismissLoadingDialog();
                        refreshLayout.setRefreshing(false);
                        // Every response turns load-more back on, undoing the disable in
                        // onLoadMoreRequested.
                        mAdapter.setEnableLoadMore(true);
                        ServerModelList<MyExam> dataContainer = response.body();
                        // A null body or any code other than 200 counts as failure: a toast is
                        // shown and a load-more page number is rolled back.
                        if (dataContainer!=null&&dataContainer.code == 200) {
                            List<MyExam> list = dataContainer.data;
                            if (list.size() > 0) {
                                if(isRefresh){
                                    dataList.clear();
                                    dataList.addAll(list);
                                }else {
                                    // Load-more pages go after the rows already shown.
                                    mAdapter.addData(list);
                                }
                                mAdapter.notifyDataSetChanged();
                                // A page shorter than 5 means there is nothing more to load; an
                                // empty page also ends paging, and on a refresh clears the old
                                // rows.
                                if (list.size() < 5) {
                                    mAdapter.loadMoreEnd(false);
                                }
                            } else {
                                if(isRefresh){
                                    dataList.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                mAdapter.loadMoreEnd(false);
                            }
                        }else{
                            ToastUtils.showShort("获取数据失败！");
                            if (!isRefresh) {
                                curPage--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ServerModelList<MyExam>> response) {
                        super.onError(response);
                        // Errors undo the load-more increment the same way and also stop both
                        // progress indicators.
                        if (!isRefresh) {
                            curPage--;
                        }
                        dismissLoadingDialog();
                        refreshLayout.setRefreshing(false);
                        mAdapter.setEnableLoadMore(true);
                    }
                });
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        mAdapter = new ExamOnlineAdapter(dataList,this);
        mAdapter.setEmptyView(new EmptyView(this));
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onRefresh() {
        fetchData(true);

    }

    @Override
    public void onLoadMoreRequested() {
        // Disabled before fetching, so the list cannot ask for another page while this one loads.
        mAdapter.setEnableLoadMore(false);
        fetchData(false);
    }
}
