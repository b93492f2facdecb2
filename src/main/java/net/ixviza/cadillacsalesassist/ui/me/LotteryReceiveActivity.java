/*
 * Screen for claiming a lottery prize to a shipping address. The prize comes from a JSON intent
 * extra: "Prize" for an exchange, or "PrizeRecord" for an already won record. onCreate decodes it
 * and shows its name and image. It then asks the server for the account's addresses and fills in
 * the first one if it is flagged default. The user can pick another address in
 * AddressListActivity, which hands an AccountAddress back over EventBus to initAddress; tapping
 * receive then sends an exchange or a take confirmation, and a code of 200 locks the controls and
 * shows a checkmark.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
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
import net.ixviza.cadillacsalesassist.common.utils.GsonUtil;
import net.ixviza.cadillacsalesassist.data.bean.AccountAddress;
import net.ixviza.cadillacsalesassist.data.bean.Prize;
import net.ixviza.cadillacsalesassist.data.bean.PrizeRecord;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.CustomerCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle order: the activity registers with EventBus in onCreate and unregisters in onDestroy.
 * The address section's visibility doubles as the flag that mAccountAddress has been set.
 */
public class LotteryReceiveActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.textView_tips)
    TextView mTextViewTips;
    @BindView(R.id.textView_prize_name)
    TextView mTextViewPrizeName;
    @BindView(R.id.imageView_prize)
    ImageView mImageViewPrize;
    @BindView(R.id.textView_name)
    TextView mTextViewName;
    @BindView(R.id.textView_phone)
    TextView mTextViewPhone;
    @BindView(R.id.textView_address)
    TextView mTextViewAddress;
    @BindView(R.id.textView_select_address)
    TextView mTextViewSelectAddresss;
    @BindView(R.id.cl_address_content)
    ConstraintLayout mCladdressContent;
    @BindView(R.id.button_receive)
    Button mButtonReceive;
    @BindView(R.id.imageView_checked)
    ImageView mImageViewChecked;
    @BindView(R.id.cl_select_address)
    ConstraintLayout mClSelectAddress;
    /**
     * Decoded from the "Prize" extra, and set only when that extra is non-empty; enterPrizeOrder
     * reads the prize id from it.
     */
    private Prize mPrize;
    /**
     * Decoded from the "PrizeRecord" extra for display only; receivePrize reads its ids from the
     * separate "prizeId" and "recordId" extras.
     */
    private PrizeRecord mPrizeRecord;
    /**
     * Chosen shipping address, set in getAddress or initAddress at the same moment
     * mCladdressContent is made visible, so the visibility check in both submit methods guards its
     * use.
     */
    private AccountAddress mAccountAddress;

    /**
     * Routes the tap by which extra opened the screen; if both extras are non-empty, both requests
     * are sent, the exchange first.
     */
    @OnClick(R.id.button_receive)
    public void enterReceive() {
        Intent intent = getIntent();
        if (!StringUtils.isEmpty(intent.getStringExtra("Prize"))) {
            enterPrizeOrder();
        }
        if (!StringUtils.isEmpty(intent.getStringExtra("PrizeRecord"))) {
            receivePrize();
        }
    }

    /**
     * Confirms delivery of an already won prize by posting prize id, account id, address id and
     * record id as JSON to insertEnSureTake.
     */
    public void receivePrize() {
        // A hidden address section means no address has been picked yet, so this stops with a
        // toast asking for one before mAccountAddress is read.
        if (mCladdressContent.getVisibility() == View.GONE) {
            ToastUtils.showShort("请先选择收货地址");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("prizeId", getIntent().getStringExtra("prizeId"));
        map.put("accountId", ((App) getApplication()).getAccountManager().getAccount().getId());
        map.put("addressId", mAccountAddress.getId());
        map.put("id", getIntent().getStringExtra("recordId"));
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // Every callback path below dismisses this dialog, whether the server answers or the
        // request fails.
        showLoadingDialog();
        Log.e("lottery_debug", json);
        OkGo.<String>post(Api.SERVER_IP + "api/ap/insertEnSureTake")
                .tag(this)
                .upJson(json)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        Log.d("record", response.body());

                        String s = response.body();
                        // The body is a JSON object whose "code" of 200 means success; any other
                        // code shows the server's "message" text instead.
                        if (JSONObject.parseObject(s).getIntValue("code") == 200) {
                            mTextViewTips.setText(getString(R.string.reward));
                            // Disabling and greying the button and making the address row
                            // unclickable lock the screen, so the same prize can't be submitted
                            // again or sent to another address.
                            mButtonReceive.setEnabled(false);
                            mButtonReceive.setBackgroundColor(ContextCompat.getColor(LotteryReceiveActivity.this,R.color.gray));
                            mImageViewChecked.setVisibility(View.VISIBLE);
                            mClSelectAddress.setClickable(false);
                        }else {
                            ToastUtils.showShort(JSONObject.parseObject(s).getString("message"));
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

    /**
     * Exchanges the prize from the "Prize" extra for the chosen address via EXCHANGE_PRIZE. It
     * uses the same address guard and success handling as receivePrize, plus a toast and a points
     * event.
     */
    private void enterPrizeOrder() {
        if (mCladdressContent.getVisibility() == View.GONE) {
            ToastUtils.showShort("请先选择收货地址");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("prizeId", mPrize.getId());
        map.put("accountId", ((App) getApplication()).getAccountManager().getAccount().getId());
        map.put("addressId", mAccountAddress.getId());
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.e("lottery_debug", json);
        showLoadingDialog();
        OkGo.<String>post(Api.EXCHANGE_PRIZE)
                .tag(this)
                .upJson(json)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        Log.e("lottery_debug", response.body());

                        String s = response.body();
                        if (JSONObject.parseObject(s).getIntValue("code") == 200) {
                            //兑换成功
                            mTextViewTips.setText(getString(R.string.reward));
                            mButtonReceive.setEnabled(false);
                            mButtonReceive.setBackgroundColor(ContextCompat.getColor(LotteryReceiveActivity.this,R.color.gray));
                            mImageViewChecked.setVisibility(View.VISIBLE);
                            mClSelectAddress.setClickable(false);
                            ToastUtils.showShort("兑换成功");
                            // Broadcasts "update point" so that subscribers can refresh after a
                            // successful exchange.
                            EventBus.getDefault().post(new MessageEvent("update point"));
                        }else {
                            ToastUtils.showShort(JSONObject.parseObject(s).getString("message"));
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

    /**
     * Opens the address list in its select mode; the pick comes back asynchronously through
     * initAddress rather than as an activity result.
     */
    @OnClick(R.id.cl_select_address)
    public void toSelectAddress() {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("mode", "select address");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate. The "update exchange prize" event is
        // posted whenever the screen is destroyed, whether or not a prize was claimed.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new MessageEvent("update exchange prize"));
    }

    /**
     * Receives the address chosen in AddressListActivity on the main thread, so it can touch views
     * directly; it replaces any default address that getAddress filled in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initAddress(AccountAddress accountAddress) {
        mAccountAddress = accountAddress;

        mCladdressContent.setVisibility(View.VISIBLE);
        mTextViewSelectAddresss.setVisibility(View.GONE);
        mTextViewName.setText(accountAddress.getName());
        // Province/city and detail address are joined with no separator.
        mTextViewAddress.setText(accountAddress.getProvinceCity() + accountAddress.getDetailAddress());
        mTextViewPhone.setText(accountAddress.getPhone());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_receive);
        // Registered for the activity's whole lifetime, so an address posted while
        // AddressListActivity sits on top still reaches initAddress.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Both branches show the select-address prompt; if both extras are set, the record's name
        // and image overwrite the prize's.
        if (!StringUtils.isEmpty(intent.getStringExtra("Prize"))) {
            mPrize = GsonUtil.getInstance().fromJson(intent.getStringExtra("Prize"), Prize.class);
            mTextViewPrizeName.setText(mPrize.getPrizeName());
            mTextViewSelectAddresss.setVisibility(View.VISIBLE);
            Glide.with(this).load(mPrize.getPrizeImg()).into(mImageViewPrize);

        }
        if (!StringUtils.isEmpty(intent.getStringExtra("PrizeRecord"))) {
            mPrizeRecord = GsonUtil.getInstance().fromJson(intent.getStringExtra("PrizeRecord"), PrizeRecord.class);
            mTextViewPrizeName.setText(mPrizeRecord.getPrizeName());
            mTextViewSelectAddresss.setVisibility(View.VISIBLE);
            Glide.with(this).load(mPrizeRecord.getPrizeImg()).into(mImageViewPrize);
        }
        // Addresses are loaded whichever extra was given.
        getAddress();
    }

    private void initView() {
        initToolbar(mToolBar);
    }

    /**
     * Fetches the account's addresses and pre-fills only when the first entry has setDefault "1".
     * For example, an empty list, or a first entry with "0", leaves the prompt visible and the
     * address section hidden.
     */
    private void getAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", ((App) getApplication()).getAccountManager().getAccount().getId());
        String json = new Gson().toJson(map);
        showLoadingDialog();
        OkGo.<String>post(Api.SERVER_IP + "api/ap/selectAddress")
                .tag(this)
                .upJson(json)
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
                        String s = response.body();
                        //接口响应成功
                        if (JSONObject.parseObject(s).getIntValue("code") == 200) {
                            // The "data" field holds the address array, which is parsed into
                            // AccountAddress objects.
                            List<AccountAddress> addressList = JSONArray.parseArray(JSONObject.parseObject(s).getString("data"), AccountAddress.class);
                            if (addressList.size() > 0 && addressList.get(0).getSetDefault().equals("1")) {
                                mTextViewSelectAddresss.setVisibility(View.GONE);
                                mAccountAddress = addressList.get(0);
                                mCladdressContent.setVisibility(View.VISIBLE);

                                mTextViewName.setText(mAccountAddress.getName());
                                mTextViewAddress.setText(mAccountAddress.getProvinceCity() + mAccountAddress.getDetailAddress());
                                mTextViewPhone.setText(mAccountAddress.getPhone());
                            }
                        } else {
                            // A non-200 code shows the server's message and leaves the address
                            // section unchanged.
                            ToastUtils.showShort(JSONObject.parseObject(s).getString("message"));
                        }

                    }
                });
    }
}
