/*
 * Shows the memos of one customer as a paged list, five memos per page, with swipe to refresh and
 * load-more at the bottom. The customer id comes from the launching intent. Every load goes
 * through fetchData, which sets curPage and then fills the dataList that the adapter shares.
 * Refresh and load-more use the same page counter, so a load-more that fails moves it back. The
 * add button opens MemoAddActivity for the same customer, and the first page is fetched again on
 * each onResume.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.view.EmptyView;
import net.ixviza.cadillacsalesassist.data.bean.Memo;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.view.CustomLoadMoreView;

/**
 * @FileName: MemoActivity
 * @Description: 备忘录列表
 *
 */
public class MemoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * One-based number of the last page requested. The server is asked for page curPage with size
     * 5.
     */
    private int curPage = 1;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.srl_memo_list)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_memo)
    RecyclerView recyclerView;
    private List<Memo> dataList;
    private MemoAdapter mAdapter;
    /**
     * Stays -1 when the intent carries no "customerId" extra, and fetchData then sends no request.
     */
    private int customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo);
        initToolbar(toolbar);
        // -1 marks a missing id, so a real id of -1 could not be loaded.
        customerId = getIntent().getIntExtra("customerId", -1);
        initView();
        fetchData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again when the user comes back from MemoAddActivity, so a newly saved memo appears
        // without a manual refresh.
        fetchData(true);
    }

    private void initView() {
        dataList = new ArrayList<>();
        mAdapter = new MemoAdapter(dataList);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Scrolling this recyclerView near its end triggers onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        // The adapter shows this view while dataList is empty, for example after a refresh that
        // returns no memos.
        mAdapter.setEmptyView(new EmptyView(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * With isRefresh true, fetchData reloads from page 1 and replaces the list; with false, it
     * asks for the next page and appends it. Without a valid customer id it only shows a toast and
     * leaves curPage unchanged.
     */
    private void fetchData(final boolean isRefresh) {
        if (customerId == -1) {
            ToastUtils.showShort("id错误");
            return;
        }
        if (isRefresh) {
            curPage = 1;
        } else {
            // The page counter advances after the id check; a failed or rejected request steps
            // curPage back.
            curPage += 1;
        }
        Type type = new TypeToken<ServerModelList<Memo>>() {
        }.getType();

        // Example: for customerId 7, the second load-more after a refresh requests FETCH_MEMO +
        // "7?page=3&size=5".
        OkGo.<ServerModelList<Memo>>get(Api.FETCH_MEMO + customerId + "?page="+curPage+"&size="+5)
                .tag(this)
                .execute(new JsonCallback<ServerModelList<Memo>>(type) {

                    @Override
                    public void onSuccess(Response<ServerModelList<Memo>> response) {
                        //隐藏刷新动画
                        refreshLayout.setRefreshing(false);
                        //加载更多设置可用
                        mAdapter.setEnableLoadMore(true);
                        ServerModelList<Memo> data = response.body();
                        // Only code 200 counts as success. Any other code shows the server's
                        // message, and for a load-more it undoes the page step so the same page is
                        // requested next time.
                        if (data.code == 200) {
                            List<Memo> temp = data.data;
                            if (temp.size() > 0) {
                            // A refresh replaces the list in place, since the adapter holds this
                            // same dataList, and re-opens the load-more that an earlier end closed;
                            // a later page is appended.
                            if (isRefresh) {
                                dataList.clear();
                                dataList.addAll(temp);
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.addData(temp);
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.notifyDataSetChanged();
                            // A page with fewer than 5 memos is the last one. With 12 memos the
                            // pages return 5, 5 and 2, and the page of 2 ends load-more. With
                            // exactly 10, page 3 comes back empty and the else branch below ends
                            // load-more instead.
                            if (temp.size() < 5) {
                                mAdapter.loadMoreEnd(false);
                            }
                            } else {
                                // An empty refresh clears the old rows so the empty view appears.
                                if (isRefresh) {
                                    dataList.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                mAdapter.loadMoreEnd(false);
                            }
                        } else {
                            if (!isRefresh) {
                                curPage -= 1;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showShort(data.message);
                        }
                    }

                    @Override
                    public void onError(Response<ServerModelList<Memo>> response) {
                        super.onError(response);
                        // A failed request still stops the spinner and turns load-more back on,
                        // since onLoadMoreRequested turned it off.
                        refreshLayout.setRefreshing(false);
                        mAdapter.setEnableLoadMore(true);
                        // A refresh needs no rollback because curPage was simply set to 1.
                        if (!isRefresh) {
                            curPage -= 1;
                            mAdapter.loadMoreFail();
                        }
                    }
                });

    }


    @OnClick(R.id.btn_memo)
    void onClick() {
        // The same customer id is passed on, so the new memo is saved for the customer whose list
        // is shown.
        Intent intent = new Intent(this , MemoAddActivity.class);
        intent.putExtra("customerId", customerId);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        fetchData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is turned off while the request runs so that scrolling cannot start a second
        // load-more for the next page. Both callbacks turn it back on.
        mAdapter.setEnableLoadMore(false);
        fetchData(false);
    }
}
