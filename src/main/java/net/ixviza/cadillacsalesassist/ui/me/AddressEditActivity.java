/*
 * Edits or creates one address for the current account and sends it to the server. onCreate sets
 * the layout, then initData reads an optional JSON "address" extra. If that extra is present, the
 * form is filled, the record id is kept and the screen switches to edit mode with a delete button.
 * The confirm button validates the fields and posts either an insert or an update, while delete
 * posts the id alone. A response whose JSON "code" is 200 broadcasts an "update address"
 * MessageEvent and closes the screen; any other code shows the server's message as a toast.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.common.utils.GsonUtil;
import net.ixviza.cadillacsalesassist.common.utils.ValidataUtil;
import net.ixviza.cadillacsalesassist.data.bean.AccountAddress;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.CustomerCallback;

import org.greenrobot.eventbus.EventBus;

public class AddressEditActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.editText_name)
    EditText mEditTextName;
    @BindView(R.id.editText_phone)
    EditText mEditTextPhone;
    @BindView(R.id.textView_address_area)
    TextView mTextViewAddressArea;
    @BindView(R.id.editText_address_detail)
    EditText mEditTextAddressDetail;
    @BindView(R.id.switch_default)
    Switch mSwitchDefault;
    @BindView(R.id.button_delete)
    Button mButtonDelete;

    /**
     * Server id of the record being edited; it stays 0 in add mode, where initData never makes the
     * delete button visible.
     */
    int mEditId = 0;

    /**
     * Decides between update and insert in enterButton; initData sets it only when an address
     * extra was supplied.
     */
    boolean isEdit = false;

    /**
     * Created and initialised in initData, so showCityPicker relies on onCreate having completed.
     */
    CityPickerView mCityPicker;

    @OnClick(R.id.cl_city_pick)
    public void showCityPicker() {
        // Hides the keyboard first so it does not cover the wheel picker.
        KeyboardUtils.hideSoftInputUsingToggle(this);

        //添加默认的配置，不需要自己定义
        //自定义属性 cyclic 循环滚动
        CityConfig cityConfig = new CityConfig.Builder()
                .cityCyclic(false)
                .province("广东省")
                .city("广州市")
                .district("黄埔区")
                .build();
        // The config is rebuilt on every tap and opens the wheels on a fixed default province,
        // city and district, not on the area currently shown in the text view.
        mCityPicker.setConfig(cityConfig);
        mCityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only the province name has the 市 character removed; city and district go in
                // whole, joined by single spaces. For example, province "A市", city "B" and
                // district "C" give "A B C". This joined text is what verifyData checks and what
                // is sent as provinceCity.
                mTextViewAddressArea.setText(province.getName().replace("市", "") + " " + city.getName() + " " + district.getName());
            }
        });

//显示
        mCityPicker.showCityPicker();
    }


    @OnClick(R.id.cl_name)
    public void nameForcus() {
        // Tapping anywhere on the name row focuses its field and opens the keyboard; the phone and
        // detail rows do the same for their own fields.
        mEditTextName.requestFocus();
        KeyboardUtils.showSoftInput(this);
    }

    @OnClick(R.id.cl_phone)
    public void phoneForcus() {
        mEditTextPhone.requestFocus();
        KeyboardUtils.showSoftInput(this);
    }

    @OnClick(R.id.cl_address_detail)
    public void addressForcus() {
        mEditTextAddressDetail.requestFocus();
        KeyboardUtils.showSoftInput(this);
    }

    @OnClick(R.id.button_delete)
    public void buttonDelete() {
        deleteAddress();
    }

    /**
     * Sends only the stored id and skips verifyData, since the form's contents play no part in a
     * delete.
     */
    private void deleteAddress() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mEditId);
        String mSendJsonString = new Gson().toJson(params);
        showLoadingDialog();
        // The request is tagged with this activity, so OkGo can find it by that tag.
        OkGo.<String>post(Api.SERVER_IP + "api/ap/deleteAddress")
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

                        // Only a "code" of 200 counts as success; fastjson's getIntValue yields 0
                        // when the key is missing, which falls through to the message branch.
                        if (JSONObject.parseObject(result).getIntValue("code") == 200) {

                            // This exact text is what AddressListActivity.refresh compares
                            // against, so changing it on one side stops the list from reloading.
                            EventBus.getDefault().post(new MessageEvent("update address"));
                            // The screen closes only on success, which leaves the form filled in
                            // for another try after a server rejection.
                            finish();
                        } else {
                            ToastUtils.showShort(JSONObject.parseObject(result).getString("message"));
                        }
                    }
                });
    }

    @OnClick(R.id.button_enter)
    public void enterButton() {
        // isEdit was fixed by initData according to whether an address extra was passed.
        if (isEdit) {
            updateAddress();
        } else {
            saveAddress();
        }
    }

    /**
     * Validation runs first; on failure verifyData has already shown a toast and focused the
     * offending field, so nothing is sent.
     */
    public void saveAddress() {

        if (!verifyData()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The account id is read from the account held by the App's account manager.
        params.put("accountId", ((App) getApplication()).getAccountManager().getAccount().getId());
        params.put("name", mEditTextName.getText().toString());
        params.put("phone", mEditTextPhone.getText().toString());
        params.put("provinceCity", mTextViewAddressArea.getText().toString());
        params.put("detailAddress", mEditTextAddressDetail.getText().toString());
        // The default flag is sent as the string "1" or "0", the same encoding initData reads back
        // with equals("1").
        params.put("setDefault", mSwitchDefault.isChecked() ? "1" : "0");
        String mSendJsonString = new Gson().toJson(params);
        showLoadingDialog();
        OkGo.<String>post(Api.SERVER_IP + "api/ap/insertAddress")
                .tag(this)
                .upJson(mSendJsonString)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new CustomerCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // The shared callback's error handling runs before the loading dialog is
                        // dismissed.
                        super.onError(response);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        Log.d("record", response.body());
                        String result = response.body();

                        if (JSONObject.parseObject(result).getIntValue("code") == 200) {
                            EventBus.getDefault().post(new MessageEvent("update address"));
                            finish();
                        } else {
                            ToastUtils.showShort(JSONObject.parseObject(result).getString("message"));
                        }
                    }
                });
    }

    /**
     * Sends the same fields as saveAddress plus the stored id, which identifies the record to
     * overwrite.
     */
    public void updateAddress() {

        if (!verifyData()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("accountId", ((App) getApplication()).getAccountManager().getAccount().getId());
        params.put("name", mEditTextName.getText().toString());
        params.put("phone", mEditTextPhone.getText().toString());
        params.put("provinceCity", mTextViewAddressArea.getText().toString());
        params.put("detailAddress", mEditTextAddressDetail.getText().toString());
        params.put("id", mEditId);
        params.put("setDefault", mSwitchDefault.isChecked() ? "1" : "0");
        String mSendJsonString = new Gson().toJson(params);
        showLoadingDialog();
        OkGo.<String>post(Api.SERVER_IP + "api/ap/updateAddress")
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
                            EventBus.getDefault().post(new MessageEvent("update address"));
                            finish();
                        } else {
                            ToastUtils.showShort(JSONObject.parseObject(result).getString("message"));
                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView and initData, because both read and write its views.
        setContentView(R.layout.activity_address_edit);
        initView();
        initData();
    }

    private void initData() {
        mCityPicker = new CityPickerView();
        // The picker is initialised with this activity once here and then reused by every
        // showCityPicker call.
        mCityPicker.init(this);

        // An absent or empty extra leaves the screen in add mode with blank fields and the delete
        // button hidden.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("address"))) {
            Log.d("address", getIntent().getStringExtra("address"));
            AccountAddress address = GsonUtil.getInstance().fromJson(getIntent().getStringExtra("address"), AccountAddress.class);
            mEditTextAddressDetail.setText(address.getDetailAddress());
            mEditTextPhone.setText(address.getPhone());
            mEditTextName.setText(address.getName());
            mTextViewAddressArea.setText(address.getProvinceCity());
            // Only the string "1" turns the switch on; any other value leaves it off.
            mSwitchDefault.setChecked(address.getSetDefault().equals("1"));
            mEditId = address.getId();
            isEdit = true;
            mButtonDelete.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        initToolbar(mToolBar);
    }

    /**
     * Checks the name, phone, area and detail fields in order and stops at the first failure,
     * which is toasted and focused. The phone format rule comes from ValidataUtil.isPhone.
     */
    private boolean verifyData() {
        if (StringUtils.isEmpty(mEditTextName.getText().toString())) {
            ToastUtils.showShort("姓名不能为空");
            mEditTextName.requestFocus();
            return false;
        }
        if (!ValidataUtil.isPhone(mEditTextPhone.getText().toString())) {
            ToastUtils.showShort("手机号码格式不正确");
            mEditTextPhone.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(mTextViewAddressArea.getText().toString())) {
            ToastUtils.showShort("请选择省市区");
            mTextViewAddressArea.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(mEditTextAddressDetail.getText().toString())) {
            ToastUtils.showShort("请填写详细地址");
            mEditTextAddressDetail.requestFocus();
            return false;
        }
        return true;
    }
}
