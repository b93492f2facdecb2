/*
 * Shows a points page with the account's accumulated point total and a list of point records, plus
 * buttons to the rule, my-exchange and lottery screens. onCreate sets the layout, configures the
 * toolbar and starts two independent JSON requests. Each request treats code 200 as success and
 * otherwise toasts the server's message. The record list uses the same endpoint, paging and reply
 * shape as PointRecordActivity. The total comes from a separate endpoint that returns a single
 * integer in data.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.data.bean.PointDesc;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.me.adapter.PointRecordAdapter;

public class PointShopActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.listView_point_record)
    ListView mListViewRecord;
    @BindView(R.id.textView_total_points)
    TextView mTextViewPoint;

    /**
     * These click handlers name their views by numeric id values. Each value must match a view id
     * in the inflated layout for the binding to find it.
     */
    @OnClick(2131362082) public void toPointRule() {
        ActivityUtils.startActivity(PointRuleActivity.class);
    }

    @OnClick(2131362135) public void toMyExchange() {
        ActivityUtils.startActivity(MyExchangeActivity.class);
    }

    /**
     * Unlike the other two handlers, this one starts its activity through an explicit Intent on
     * this context instead of ActivityUtils.
     */
    @OnClick(2131362093) public void toLottery() {
        startActivity(new Intent(this, LotteryTicketActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_shop);
        initView();
        initData();
    }

    private void initView() {
        initToolbar(mToolBar);
    }

    /**
     * Only the records request shows the loading dialog. The total may therefore appear before or
     * after the dialog closes.
     */
    private void initData() {
        getRecord();
        getPoint();
    }

    private void getRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", ((App) getApplication()).getAccountManager().getAccount().getId());
        // Only the first page is requested, at most 100 records, and no later page is ever
        // requested.
        map.put("pageNum", 1);
        map.put("pageSize", 100);
        String str = new Gson().toJson(map);
        showLoadingDialog();
        OkGo.<String>post(Api.SERVER_IP + "api/ap/selectPoint")
                .tag(this)
                .upJson(str)
                        .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                dismissLoadingDialog();
                                String reusult = response.body();
                                if (JSONObject.parseObject(reusult).getIntValue("code") == 200) {
                                    // data is a JSON object, so it is parsed again to pull out its
                                    // list array before each entry is mapped to PointDesc.
                                    List<PointDesc> records = JSONArray.parseArray(JSONObject.parseObject(
                                            JSONObject.parseObject(reusult).getString("data")).getString("list"), PointDesc.class);
                                    mListViewRecord.setAdapter(new PointRecordAdapter(PointShopActivity.this, records));
                                } else {
                                    ToastUtils.showShort(JSONObject.parseObject(reusult).getString("message"));
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // Dismissing here as well as in onSuccess keeps the dialog from
                                // staying up after a failed request.
                                dismissLoadingDialog();
                                ToastUtils.showShort(R.string.service_wrong);
                            }
                        });
    }

    private void getPoint() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", ((App) getApplication()).getAccountManager().getAccount().getId());
        String str = new Gson().toJson(map);
        // PointExchangeActivity reads total and daily points from selectAccountPoint. This method
        // instead asks selectAccumulatePoint for a single number.
        OkGo.<String>post(Api.SERVER_IP + "api/ap/selectAccumulatePoint")
                .tag(this)
                .upJson(str)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("record", response.body());
                        String reusult = response.body();
                        if (JSONObject.parseObject(reusult).getIntValue("code") == 200) {
                            // getIntValue yields 0 when data is absent or null, so a missing total
                            // shows as 0.
                            int point = JSONObject.parseObject(reusult).getIntValue("data");
                            // The empty-string concatenation makes setText receive text, because
                            // an int argument would be taken as a string resource id.
                            mTextViewPoint.setText(point + "");
                        } else {
                            ToastUtils.showShort(JSONObject.parseObject(reusult).getString("message"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort(R.string.service_wrong);
                    }
                });
    }
}
