/*
 * Lists the app's version records. On creation it requests them from the version endpoint, and on
 * a 200 reply parses the "data" array into AppVersion objects and shows them through
 * VersionListAdapter. Other codes show the server's "message" as a toast, and a failed request
 * only closes the loading dialog.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.data.bean.AppVersion;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.CustomerCallback;
import net.ixviza.cadillacsalesassist.ui.me.adapter.VersionListAdapter;

public class VersionsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.listView_version)
    ListView mListViewVersion;
    /**
     * Holds the last parsed list; replaced on each successful response.
     */
    List<AppVersion> mAppVersions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_versions);
        initToolbar(mToolBar);
        getListData();
    }

    private void getListData(){
        showLoadingDialog();
        OkGo.<String>get(Api.VERSION_RECORD_GET)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new CustomerCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        String body = response.body();
                        Log.d("record",body);
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        int code = jsonObject.getIntValue("code");
                        if(code==200){
                            mAppVersions = JSONArray.parseArray(JSONObject.parseObject(body).getString("data"),AppVersion.class);
                            // A new adapter is set on every successful reply rather than updating
                            // the old one.
                            mListViewVersion.setAdapter(new VersionListAdapter(VersionsActivity.this,mAppVersions){

                            });
                            // The empty view shows when the adapter has no rows, for example when
                            // "data" is an empty array.
                            mListViewVersion.setEmptyView(findViewById(R.id.empty_view));
                        }else {
                            ToastUtils.showShort(JSONObject.parseObject(body).getString("message"));
                        }
                    }
                });
    }
}
