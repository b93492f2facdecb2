/*
 * Lists the prize exchanges recorded for the signed-in account. onCreate registers with EventBus
 * and loads the list. An event carrying the exact refresh text reloads it, and onDestroy
 * unregisters. Each load posts the account id, page 1 and a page size of 1000 as JSON and shows a
 * loading dialog. A reply with code 200 has data.list parsed into PrizeRecord objects for a fresh
 * adapter; any other code toasts the server's message, and a failed request toasts a generic
 * service error.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import net.ixviza.cadillacsalesassist.data.bean.PrizeRecord;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.me.adapter.MyExchangeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyExchangeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.listView_exchange)
    ListView mListViewExchange;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange);
        // Registered before the first load so that an update event posted while this screen is
        // alive triggers a reload; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }
    /**
     * Delivered on the main thread, so the reload can show the dialog and set the adapter
     * directly; events with any other message text are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("update exchange prize")) {
            getExchangeDate();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        getExchangeDate();

    }

    private void getExchangeDate() {
        Map<String,Object> mapParams = new HashMap<>();
        mapParams.put("accountId",((App)MyExchangeActivity.this.getApplication()).getAccountManager().getAccount().getId());
        // One page of up to 1000 records is requested, so the list shows at most that many
        // exchanges and no further pages are fetched.
        mapParams.put("pageNum",1);
        mapParams.put("pageSize",1000);
        Log.d("type", "" + getIntent().getIntExtra("type", 0));

        String json = new Gson().toJson(mapParams);
        Log.e("devlog", json);
        showLoadingDialog();
        // The request is tagged with this activity, and the cache mode reads any stored copy of
        // the response first and then still sends the network request.
        OkGo.<String>post(Api.SERVER_IP + "api/ap/selectMyPrize").tag(this).upJson(json)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        Log.e("devlog", response.body());
                        String rt_result = response.body();
                        // Only code 200 takes the success path. There, data is parsed as an object
                        // holding a list array; for example {"code":200,"data":{"list":[a,b]}}
                        // yields two PrizeRecord entries.
                        int rt_code = JSONObject.parseObject(rt_result).getIntValue("code");
                        if(rt_code == 200) {
                            String rt_data = JSONObject.parseObject(rt_result).getString("data");
                            JSONObject jsonObject = JSONObject.parseObject(rt_data);
                            String rt_MyPrizelist = jsonObject.getString("list");
                            List<PrizeRecord> prizeRecordList = JSONArray.parseArray(rt_MyPrizelist, PrizeRecord.class);

                            // Each successful load sets a new adapter, replacing the shown records
                            // rather than appending to them.
                            mListViewExchange.setAdapter(new MyExchangeAdapter(MyExchangeActivity.this, prizeRecordList));
                        }else {
                            String message = JSONObject.parseObject(rt_result).getString("message");
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The dialog is dismissed first on both the success and the error path, so
                        // it never outlives the request.
                        dismissLoadingDialog();
                        super.onError(response);
                        ToastUtils.showShort(R.string.service_wrong);


                    }
                });
    }



    private void initView() {
        initToolbar(mToolBar);
    }
}
