/*
 * Lists the challenges for the signed-in user, fetched by account id, and opens PKRequestActivity
 * for a tapped entry. initData runs on creation and on every pull-to-refresh. Its callback chooses
 * between the list and the empty view and calls initView, which builds a new adapter over the
 * received list each time. The click handler reads the same dataList the adapter shows, so
 * positions line up.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.view.EmptyView;
import net.ixviza.cadillacsalesassist.data.bean.KsPk;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

public class PKListActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar mToolBar;
    @BindView(R.id.srl_pk_list)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_pk_list)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private PKListAdapter pkListAdapter;
    /**
     * Replaced on each successful non-empty response; the click listener indexes into it.
     */
    private List<KsPk> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pklist);
        initToolbar(mToolBar);
        // Pulling down repeats the whole request, including the loading dialog.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        initData();
        setFeatureStatistics(FeatureStatistics.STATISTIC_EXAM_ACCEPT_CHALLENGE);
    }

    private void initData() {
        showLoadingDialog();
        int id = App.getInstance().getAccountManager().getAccount().getId();
        Type type = new TypeToken<ServerModelList<KsPk>>() {
        }.getType();
        OkGo.<ServerModelList<KsPk>>get(Api.FETCH_PK_LIST + id).execute(new JsonCallback<ServerModelList<KsPk>>(type) {
            // A cached reply goes through the same path as a network reply, so one request can
            // update the screen twice, first from the cache and then from the server.
            @Override
            public void onCacheSuccess(Response<ServerModelList<KsPk>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onSuccess(Response<ServerModelList<KsPk>> response) {
                // The dialog and the refresh spinner both stop on every reply, whatever its code.
                dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
                ServerModelList<KsPk> body = response.body();
                if (body != null && body.code == 200) {
                    // A 200 reply with items shows the list; an empty one hides the list and shows
                    // the empty view.
                    if (body.data.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        initView(body.data);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On any other code only the toast appears, and the list or empty view stays
                    // as it was.
                    ToastUtils.showShort("获取数据失败！");

                }
            }

            @Override
            public void onError(Response<ServerModelList<KsPk>> response) {
                super.onError(response);
                // A failed request leaves only the empty view visible.
                dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView(List<KsPk> data) {
        dataList = data;
        // A fresh adapter for each load replaces any earlier one on the recycler view.
        pkListAdapter = new PKListAdapter(dataList);
        pkListAdapter.setEmptyView(new EmptyView(this));
        pkListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                KsPk ksPk = dataList.get(position);
                Intent intent = new Intent(PKListActivity.this, PKRequestActivity.class);
                // Passes "from" = "pklist" and the tapped challenge under the key "KsPk".
                intent.putExtra("from", "pklist");
                intent.putExtra("KsPk", ksPk);
                ActivityUtils.startActivity(intent);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(pkListAdapter);
    }
}
