/*
 * Lists the current account's point history. onCreate sets the layout and toolbar, then posts one
 * JSON request for the first page of records and fills the list view from the reply. A reply with
 * code 200 is unpacked from data.list into PointDesc rows. Any other code shows the server's
 * message as a toast, and a transport error shows a generic service error.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import net.ixviza.cadillacsalesassist.data.bean.PointDesc;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.me.adapter.PointRecordAdapter;

public class PointRecordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.listView_point_record)
    ListView mListViewRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_record);
        initToolbar(mToolBar);
        getRecord();
    }

    private void getRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", ((App) getApplication()).getAccountManager().getAccount().getId());
        // Only the first page is requested, with up to 100 rows. Records beyond that are never
        // fetched, because no later page is ever requested.
        map.put("pageNum", 1);
        map.put("pageSize", 100);
        String str = new Gson().toJson(map);
        // Dismissed in both callbacks, so the dialog closes whether the request succeeds, returns
        // an error code or fails.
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
                            // The list sits one level deeper than a plain array. data is itself a
                            // JSON object whose list field holds the array, so the reply is parsed
                            // twice before the entries are mapped to PointDesc.
                            List<PointDesc> records = JSONArray.parseArray(JSONObject.parseObject(
                                    JSONObject.parseObject(reusult).getString("data")).getString("list"), PointDesc.class);
                            mListViewRecord.setAdapter(new PointRecordAdapter(PointRecordActivity.this, records));
                        } else {
                            ToastUtils.showShort(JSONObject.parseObject(reusult).getString("message"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        ToastUtils.showShort(R.string.service_wrong);
                    }
                });
    }
}
