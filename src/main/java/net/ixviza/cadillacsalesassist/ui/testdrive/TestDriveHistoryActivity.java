/*
 * Shows the signed-in user's saved test-drive records in a RecyclerView and lets the user choose,
 * open or delete them. A tap outside edit mode stores the record in TestDriveManager.driveHistory,
 * clears tiyanItemList and returns result 1009, which makes TestDriveActivity close too. A long
 * press sends a DataBean copy to TestDrivingHistoryActivity, and its result overwrites the record
 * at currentPosition. Edit mode shows checkboxes, and delete sends the IDs of the checked routes.
 * routeDataList and mAdaptre are set only by the first server response, and the edit, cancel and
 * delete handlers read them.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.bean.CarDrive;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.testdrive.adapter.DriveHistoryAdapter;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.DriveHistory;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.HistoricalRoute;

import okhttp3.MediaType;

/**
 * 体验记录历史页面
 *
 */
public class TestDriveHistoryActivity extends BaseActivity {
    @BindView(R.id.toolbar_history_record)
    Toolbar toolbarHistoryRecord;
    @BindView(R.id.rv_history_record)
    RecyclerView rvHistoryRecord;
    @BindView(R.id.iv_drive_hostory_empty)
    ImageView ivDriveHostoryEmpty;
    @BindView(R.id.ll_drive_hostory_bottom)
    LinearLayout llDriveHostoryBottom;
    /**
     * Decides whether a tap toggles a record's check mark or chooses the record, and whether a
     * long press opens the detail screen.
     */
    private boolean isEdit = false;
    public static final int REQUEST_CODE_DRIVE = 1002;
    /**
     * Index of the last chosen or long-pressed record; onActivityResult updates the record at this
     * index, so the list must not be reordered while the detail screen is open.
     */
    private int currentPosition;

    DriveHistoryAdapter mAdaptre;
    private List<DriveHistory> routeDataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_drive_history);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHistoryRecord.addItemDecoration(new DividerItemDecoration(this, recyclerViewLayoutManager.getOrientation()));
        rvHistoryRecord.setLayoutManager(recyclerViewLayoutManager);
        toolbarHistoryRecord.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestDriveHistoryActivity.this.finish();
            }
        });
    }

    //从服务器端获取数据
    private void initData() {
        showLoadingDialog();
        Type responseType = new TypeToken<ServerModelList<DriveHistory>>() {
        }.getType();
        // Sends the current account's token as a header, so an account must be signed in when this
        // runs.
        GetRequest<ServerModelList<DriveHistory>> routeDataListRequest = OkGo.<ServerModelList<DriveHistory>>get(Api.TEST_DRIVE_HISTORY)
                .headers("token", App.getInstance().getAccountManager().getAccount().getToken());
        routeDataListRequest.tag(this)
                .execute(new JsonCallback<ServerModelList<DriveHistory>>(responseType) {
                    @Override
                    public void onSuccess(Response<ServerModelList<DriveHistory>> response) {
                        dismissLoadingDialog();
                        ServerModelList<DriveHistory> serverRouteData = response.body();
                        if (serverRouteData.code == 200) {
                            routeDataList = serverRouteData.data;
                            // Every record starts unchecked, whatever state arrives with it, so
                            // edit mode starts with nothing selected.
                            for (DriveHistory history : routeDataList) {
                                //记录是否被选中
                                history.setCheck(false);
                            }
                            // The empty image is shown for an empty list and hidden otherwise.
                            if (routeDataList.size() == 0) {
                                ivDriveHostoryEmpty.setVisibility(View.VISIBLE);
                            } else {
                                ivDriveHostoryEmpty.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(TestDriveHistoryActivity.this, "服务器返回的数据格式有误！", Toast.LENGTH_SHORT).show();
                        }
                        // The adapter and its listeners are built after either branch, on every
                        // response.
                        mAdaptre = new DriveHistoryAdapter(R.layout.item_rv_drive_history, routeDataList);
                        rvHistoryRecord.setAdapter(mAdaptre);
                        mAdaptre.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (isEdit) {
                                    // In edit mode a tap flips only that record's flag and redraws
                                    // just that row.
                                    routeDataList.get(position).setCheck(!routeDataList.get(position).isCheck());
                                    mAdaptre.notifyItemChanged(position);
                                } else {
                                    currentPosition = position;
                                    DriveHistory historyBean = routeDataList.get(position);
                                    TestDriveManager.getInstance();
                                    TestDriveManager.tiyanItemList.clear();
                                    TestDriveManager.driveHistory = historyBean;
                                    setResult(1009);
                                    finish();
                                }
                            }
                        });
                        // A long press outside edit mode opens the route in the detail player.
                        mAdaptre.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                if (isEdit) {
                                    // In edit mode the long press is not consumed and the detail
                                    // screen is not opened.
                                    return false;
                                }
                                currentPosition = position;
                                Gson gson = new Gson();
                                // Gson turns the record into JSON and back into a DataBean, so
                                // fields are carried over only where their JSON names match.
                                HistoricalRoute.DataBean dataBean = gson.fromJson(gson.toJson(routeDataList.get(position)), HistoricalRoute.DataBean.class);
                                Intent intent = new Intent(TestDriveHistoryActivity.this, TestDrivingHistoryActivity.class);
                                intent.putExtra(AppConstant.TESTDRIVEHISTORYACTIVITY_DATABEAN, dataBean);
                                startActivityForResult(intent, REQUEST_CODE_DRIVE);
                                // Returning true consumes the long press.
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onError(Response<ServerModelList<DriveHistory>> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        Toast.makeText(TestDriveHistoryActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    @OnClick({R.id.toolbar_history_edit, R.id.btn_drive_hostory_delete, R.id.btn_drive_hostory_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_history_edit:
                // Edit mode is entered only when there is at least one record.
                if (routeDataList == null || routeDataList.size() == 0) {
                    ToastUtils.showShort("没有可编辑的选项");
                } else {
                    llDriveHostoryBottom.setVisibility(View.VISIBLE);
                    isEdit = true;
                    mAdaptre.showCheckBox(true);
                }
                break;
            case R.id.btn_drive_hostory_delete:
                deleteData();
                break;
            case R.id.btn_drive_hostory_cancel:
                // Cancel hides the bar, clears every check mark and redraws the whole list.
                llDriveHostoryBottom.setVisibility(View.GONE);
                mAdaptre.showCheckBox(false);
                for (DriveHistory drive : routeDataList) {
                    drive.setCheck(false);
                }
                isEdit = false;
                mAdaptre.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Collects the checked records and their route IDs in step; with IDs 5 and 9 checked, the
     * request body is the JSON array [5,9].
     */
    private void deleteData() {
        final List<DriveHistory> deleteDataList = new ArrayList<DriveHistory>();//用于记录要删除的路线数据
        List<Integer> deleteList = new ArrayList<Integer>();//记录要删除的路线(carDriveRouteBean)ID
        for (DriveHistory history : routeDataList) {
            if (history.isCheck()) {
                deleteList.add(history.getCarDriveRoute().getId());
                deleteDataList.add(history);
            }
        }
        // With nothing checked, no request is sent.
        if (deleteList.size() == 0) {
            ToastUtils.showShort("未选择需要删除的选项！");
            return;
        }

        Gson gson = new Gson();
        String str = gson.toJson(deleteList);
        DeleteRequest<String> delete = OkGo.<String>delete(Api.TEST_DRIVE_HISTORY_DELETE)
                .headers("token", App.getInstance().getAccountManager().getAccount().getToken())
                .upString(str, MediaType.parse("application/json;charset=UTF-8"));
        delete.tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply is parsed with fastjson; any code other than 200 leaves the
                        // list and edit mode as they were.
                        String s = response.body().toString();
                        LogDebug.d("删除结果：" + s);
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        int code = jsonObject.getIntValue("code");
                        if (code == 200) {
                            LogDebug.d("删除成功：");
                            // The local list drops the same record objects whose IDs were sent,
                            // then edit mode ends and the empty image appears if nothing is left.
                            routeDataList.removeAll(deleteDataList);
                            llDriveHostoryBottom.setVisibility(View.GONE);
                            isEdit = false;
                            mAdaptre.showCheckBox(false);
                            if (routeDataList.size() == 0) {
                                ivDriveHostoryEmpty.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(TestDriveHistoryActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * 返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty result, such as from backing out of the detail screen, changes nothing.
        if (data == null || data.getExtras() == null) {
            return ;
        }
        // Only an OK result from the detail request updates the list.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DRIVE) {
            Bundle bundle = data.getExtras();
            // The key must match the one the detail screen uses when it puts the edited DataBean
            // into its result.
            HistoricalRoute.DataBean databean = (HistoricalRoute.DataBean) bundle.getSerializable("testdrivinghistoryactivity_return_databean");
            routeDataList.get(currentPosition).setCarDriveRoute(databean.getCarDriveRoute());
            // The drives are copied into a new ArrayList before being stored on the record, and
            // then only that row is redrawn.
            routeDataList.get(currentPosition).setCarDrives(new ArrayList<CarDrive>(databean.getCarDrives()));
            mAdaptre.notifyItemChanged(currentPosition);
        }
    }
}
