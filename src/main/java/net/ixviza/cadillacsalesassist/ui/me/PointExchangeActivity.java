/*
 * Shows the points shop: a three-column grid of redeemable prizes, the account's total and daily
 * point counts, and buttons to the rule, exchange history and point record screens. onCreate
 * inflates the layout, registers with the default EventBus and starts both requests. Later "update
 * point" events rerun only the points query. Both requests post JSON to the server and treat a
 * reply whose code field is 200 as success, reading the payload from data. Any other code shows
 * the reply's message field as a toast.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.data.bean.AccountPointVO;
import net.ixviza.cadillacsalesassist.data.bean.Prize;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.me.adapter.RecyclerViewExchangeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointExchangeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view_exchange)
    RecyclerView mRecyclerViewExchange;
    /**
     * Prize list from the last successful selectPointPrize reply. It is null until then and is
     * replaced as a whole on each reply.
     */
    List<Prize> mListDatas;
    @BindView(R.id.textView_point)
    TextView mTextViewPointAll;
    @BindView(R.id.textView_point_day)
    TextView mTextViewPointDay;

    @OnClick(R.id.button_point_rule) public void toPointRule() {
        ActivityUtils.startActivity(PointRuleActivity.class);
    }

    @OnClick(R.id.button_my_exchange) public void toMyExchange() {
        ActivityUtils.startActivity(MyExchangeActivity.class);
    }

    @OnClick(R.id.button_point_record) public void toPointRecord() {
        ActivityUtils.startActivity(PointRecordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_exchange);
        // Registered here and unregistered in onDestroy, so refresh receives events only while
        // this activity is alive.
        EventBus.getDefault().register(this);
        initData();
        setFeatureStatistics(FeatureStatistics.STATISTIC_POINT_SHOP);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MessageEvent event) {
        // Only the exact text "update point" triggers a reload, and other bus messages are
        // ignored. Prizes are not fetched again.
        if (event.getMessage().equals("update point")) {
            getPoint();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * initToolbar runs before the two requests. The requests are started one after another and
     * complete independently, and only the prize request shows the loading dialog.
     */
    private void initData() {
        initToolbar(mToolBar);
        getExchangePrize();
        getPoint();
    }

    private void getExchangePrize() {
        // The request body is an empty JSON object, so no account id or paging values are sent.
        Map<String,Object> map = new HashMap<>();
        String str = new Gson().toJson(map);
        showLoadingDialog();
        OkGo.<String>post(Api.SERVER_IP + "api/ap/selectPointPrize")
                .tag(this)
                .upJson(str)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        Log.d("record", response.body());
                        String reusult = response.body();
                        if (JSONObject.parseObject(reusult).getIntValue("code") == 200) {
                            // Each successful reply installs a new adapter and a new three-column
                            // GridLayoutManager rather than updating the existing adapter.
                            mListDatas = JSONArray.parseArray(JSONObject.parseObject(reusult).getString("data"), Prize.class);
                            mRecyclerViewExchange.setAdapter(new RecyclerViewExchangeAdapter(PointExchangeActivity.this, mListDatas));
                            mRecyclerViewExchange.setLayoutManager(new GridLayoutManager(PointExchangeActivity.this, 3));
                        } else {
                            ToastUtils.showShort(JSONObject.parseObject(reusult).getString("message"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The dialog is dismissed on both the success and the error path, so a
                        // failed request does not leave it open.
                        dismissLoadingDialog();
                        ToastUtils.showShort(R.string.service_wrong);
                    }
                });
    }

    private void getPoint() {
        Map<String, Object> map = new HashMap<>();
        // The current account's id, taken from the App's account manager, selects whose points the
        // server returns.
        map.put("accountId", ((App) getApplication()).getAccountManager().getAccount().getId());
        String str = new Gson().toJson(map);
        OkGo.<String>post(Api.SERVER_IP + "api/ap/selectAccountPoint")
                .tag(this)
                .upJson(str)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("record", response.body());
                        String reusult = response.body();
                        if (JSONObject.parseObject(reusult).getIntValue("code") == 200) {
                            AccountPointVO point = JSONObject.parseObject(JSONObject.parseObject(reusult).getString("data"), AccountPointVO.class);
                            // Concatenating with an empty string hands setText a String. setText
                            // with a bare int would look the number up as a string resource.
                            mTextViewPointAll.setText(point.getPointAll() + "");
                            mTextViewPointDay.setText(point.getPointDay() + "");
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


    /**
     * Does nothing beyond the base class. Data loads in onCreate and on bus events, not on every
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
