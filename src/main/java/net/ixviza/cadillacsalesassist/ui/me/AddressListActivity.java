/*
 * Lists the current account's saved addresses and, when opened with "mode" set to "select
 * address", lets the user pick one. onCreate registers with EventBus and loads the list from the
 * server; each load replaces both the list field and the adapter. An "update address"
 * MessageEvent, which AddressEditActivity posts after a save or delete, triggers a reload. The
 * confirm button posts the chosen AccountAddress object itself on EventBus and closes the screen.
 * The menu action opens AddressEditActivity with no extra, so that screen starts in add mode.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.data.bean.AccountAddress;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.CustomerCallback;
import net.ixviza.cadillacsalesassist.ui.me.adapter.AddressListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListActivity extends BaseActivity {

    @BindView(R.id.listView_address)
    ListView mListViewAddress;
    @BindView(R.id.button_enter)
    Button mButtonEnter;

    /**
     * Set only by a successful load, so it stays null until the first such response arrives.
     */
    private List<AccountAddress> mListAddress;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @OnClick(R.id.button_enter)
    public void selectAddress() {
        // ListView reports a negative position when nothing is checked; the confirm button is
        // visible only in select mode.
        if (mListViewAddress.getCheckedItemPosition() < 0) {
            ToastUtils.showShort("请先选择地址");
            return;
        }
        // The checked position indexes mListAddress directly because the adapter is built from
        // that same list.
        EventBus.getDefault().post(mListAddress.get(mListViewAddress.getCheckedItemPosition()));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // Registered here and unregistered in onDestroy, so refresh receives events for the whole
        // life of the activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        initToolbar(mToolBar);
        // An absent mode, or any other value, keeps the list non-selectable and the confirm button
        // hidden.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("mode")) && getIntent().getStringExtra("mode").equals("select address")) {
            mListViewAddress.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mButtonEnter.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        getAddress();
    }

    private void getAddress() {

        Map<String, Object> params = new HashMap<>();
        params.put("accountId", ((App) getApplication()).getAccountManager().getAccount().getId());
        String mSendJsonString = new Gson().toJson(params);
        showLoadingDialog();
        OkGo.<String>post(Api.SERVER_IP + "api/ap/selectAddress")
                .tag(this)
                .upJson(mSendJsonString)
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
                        Log.d("record", response.body());
                        String result = response.body();

                        if (JSONObject.parseObject(result).getIntValue("code") == 200) {
                            // The "data" field is parsed as an array of AccountAddress, replacing
                            // the previous list.
                            mListAddress = JSONArray.parseArray(JSONObject.parseObject(result).getString("data"), AccountAddress.class);
                            mListViewAddress.setAdapter(new AddressListAdapter(AddressListActivity.this, mListAddress));
                            // Attached after the adapter, the empty view shows whenever the loaded
                            // list has no entries.
                            mListViewAddress.setEmptyView(findViewById(R.id.empty_view));
                        } else {
                            ToastUtils.showShort(JSONObject.parseObject(result).getString("message"));
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MessageEvent event) {
        // Only this exact text triggers a reload; any other MessageEvent is ignored.
        if (event.getMessage().equals("update address")) {
            getAddress();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_address_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_customers) {
            // No "address" extra is passed, so the edit screen opens for a new address, and saving
            // it posts the event that refreshes this list.
            startActivity(new Intent(AddressListActivity.this, AddressEditActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
