/*
 * Lists the mock exam papers available to the logged-in user. Each time the screen resumes, it
 * fetches the list from the server using the account id, then builds a fresh adapter and attaches
 * it to the RecyclerView. A success callback with code 200 fills the list; any other result only
 * shows a toast. Tapping a row is handled in MockExamListAdapter, which opens the exam.
 */
package net.ixviza.cadillacsalesassist.ui.examination.mockexam;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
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
import net.ixviza.cadillacsalesassist.data.bean.KSUnionPaper;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

public class MockExamActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    Toolbar mToolBar;
    @BindView(R.id.rv_mock_exam_list)
    RecyclerView recyclerView;

    private MockExamListAdapter mAdapter;
    /**
     * The list from the most recent successful load, replaced on every reload.
     */
    private List<KSUnionPaper> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_exam);
        initToolbar(mToolBar);
        setFeatureStatistics(FeatureStatistics.STATISTIC_EXAM_SIMULATION_TEST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded in onResume, not onCreate, so records and pass status update after
        // the user returns from taking an exam.
        initData();
    }

    private void initData() {
        int id = App.getInstance().getAccountManager().getAccount().getId();
        Type type = new TypeToken<ServerModelList<KSUnionPaper>>() {
        }.getType();
        // The account id is appended straight to the endpoint path. TypeToken captures the generic
        // ServerModelList<KSUnionPaper> type so JsonCallback can parse the response.
        OkGo.<ServerModelList<KSUnionPaper>>get(Api.FETCH_MOCK_EXAM_LIST + id)
                .execute(new JsonCallback<ServerModelList<KSUnionPaper>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelList<KSUnionPaper>> response) {
                        ServerModelList<KSUnionPaper> serverModel = response.body();
                        // Only code 200 with a non-null body counts as success; a null body or any
                        // other code shows a failure toast and leaves any existing list in place.
                        if (serverModel != null && serverModel.code == 200) {
                            initView(serverModel.data);
                        } else {
                            ToastUtils.showShort("获取数据失败！");
                        }
                    }

                    // A cached response is passed through the same onSuccess path, so cached and
                    // network data render the same way.
                    @Override
                    public void onCacheSuccess(Response<ServerModelList<KSUnionPaper>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<ServerModelList<KSUnionPaper>> response) {
                        super.onError(response);
                    }
                });
    }

    private void initView(List<KSUnionPaper> data) {
        this.dataList = data;
        // A new adapter is created on each load instead of updating the old one, so the list
        // always matches the latest response.
        mAdapter = new MockExamListAdapter(dataList);
        // When the data list is empty, the adapter shows EmptyView instead of rows.
        mAdapter.setEmptyView(new EmptyView(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }
}
