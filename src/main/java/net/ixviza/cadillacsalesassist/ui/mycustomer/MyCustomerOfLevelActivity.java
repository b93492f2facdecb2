/*
 * Lets the user choose the customer level used for reminders and saves that choice on the server.
 * onCreate fetches the current setting and builds the selector. The GET response marks the stored
 * level as selected, and each later selection posts the new level together with the record id.
 * Both requests are tagged with this activity and send the account token in a header. The save
 * depends on the fetched record, so selections made before it arrives are ignored.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.view.SimpleSelectBoxHorizontal;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.bean.BaseServerModel;
import net.ixviza.cadillacsalesassist.data.bean.CustomerRemind;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomerOfLevelActivity extends BaseActivity {

    @BindView(R.id.ssbh_remind_customer_level)
    SimpleSelectBoxHorizontal mSelectBox;

    @BindView(R.id.toolBar)
    Toolbar mToolbar;

    /**
     * Set only by a fetch that returns code 200 with data. setLevel sends its id back, so while it
     * is null no save can happen.
     */
    private CustomerRemind customerRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_of_level);
        initToolbar(mToolbar);
        fetchData();
        initSelectBox();
    }

    private void fetchData() {
        // The loading dialog is closed in both onSuccess and onError, so it does not stay open
        // however the request ends.
        showLoadingDialog();
        Account account = App.getInstance().getAccountManager().getAccount();
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so JsonCallback
        // can parse the reply into ServerModelObject of CustomerRemind.
        Type type = new TypeToken<ServerModelObject<CustomerRemind>>() {
        }.getType();
        GetRequest<ServerModelObject<CustomerRemind>> request = OkGo.<ServerModelObject<CustomerRemind>>get(Api.FETCH_REMIND_CUSTOMER_LEVEL)
                .tag(this).headers("token",
                        ObjectUtils.isEmpty(account.getToken()) ? "" : account.getToken());

        request.execute(new JsonCallback<ServerModelObject<CustomerRemind>>(type) {

            @Override
            public void onSuccess(Response<ServerModelObject<CustomerRemind>> response) {
                dismissLoadingDialog();
                ServerModelObject<CustomerRemind> serverModel = response.body();
                if (serverModel != null) {
                    // Any other code, or a null body, leaves the selector unchanged and
                    // customerRemind null, which keeps setLevel from saving.
                    if (serverModel.code == 200) {
                        customerRemind = serverModel.data;
                        if (customerRemind != null) {
                            String hintLevel = customerRemind.getHintLevel();
                            // hintLevel is passed as text, the same kind of strings the box was
                            // filled with from CUSTOMER_LEVEL_LIST.
                            mSelectBox.setCurSelect(hintLevel);
                        }
                    }
                }

            }

            @Override
            public void onError(Response<ServerModelObject<CustomerRemind>> response) {
                super.onError(response);
                dismissLoadingDialog();
            }
        });
    }

    private void setLevel(String newLevel) {
        // A selection made before the fetch succeeds is dropped silently, because there is no
        // record id to save against.
        if (customerRemind == null) return;
        try {
            Account account = App.getInstance().getAccountManager().getAccount();
            // The body is a JSON object with hintLevel set to the chosen string and id set to the
            // fetched record's id, sent through upJson.
            JSONObject obj = new JSONObject();
            obj.put("hintLevel", newLevel);
            obj.put("id", customerRemind.getId());
            Type type = new TypeToken<BaseServerModel>() {
            }.getType();
            PostRequest<BaseServerModel> request = OkGo.<BaseServerModel>post(Api.SAVE_REMIND_CUSTOMER_LEVEL)
                    .tag(this)
                    .headers("token", account.getToken())
                    .upJson(obj);
            request.execute(new JsonCallback<BaseServerModel>(type) {
                @Override
                public void onSuccess(Response<BaseServerModel> response) {
                    BaseServerModel serverModel = response.body();
                    if (serverModel != null) {
                        if (serverModel.code == 200) {
                            // Success only shows a toast; customerRemind keeps the level it was
                            // fetched with.
                            ToastUtils.showShort("修改成功");

                        }
                    }
                }

                // A cached reply is ignored here, so only a live server response can show the
                // toast.
                @Override
                public void onCacheSuccess(Response<BaseServerModel> response) {

                }
            });
        } catch (JSONException e) {
            // If put throws, the request is never sent and the error is only printed.
            e.printStackTrace();
        }

    }

    private void initSelectBox() {
        mSelectBox.setPadding(new int[]{80, 40, 80, 40});//各选项之间的距离
        mSelectBox.addDataList(AppConstant.CUSTOMER_LEVEL_LIST);
        mSelectBox.setOnSelectChangeListener(new SimpleSelectBoxHorizontal.MyListener() {
            @Override
            public void onSelectChangeListener(int index) {
                // The index maps straight into CUSTOMER_LEVEL_LIST, the same array the box was
                // filled with, so index 0 saves the first entry.
                String newLevel = AppConstant.CUSTOMER_LEVEL_LIST[index];
                setLevel(newLevel);
            }
        });
    }
}
