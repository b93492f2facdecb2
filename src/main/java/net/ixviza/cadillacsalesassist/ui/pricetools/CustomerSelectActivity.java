/*
 * Lets the user pick one customer from an embedded MyCustomerOfNameFragment and saves a car price
 * quote, and optionally a loan plan, for that customer. `init` takes the fragment from the layout
 * and reads the `CustomerCarPrice` passed in the intent. The save button checks for a selection,
 * then posts the price and, if a "loanJson" extra is present, posts the plan right after it
 * without waiting. Both replies are parsed into ReturnResult. Code 200 shows a success toast, adds
 * a points toast when the nested result has code 482, and finishes the activity; any other code
 * shows that code in an error toast.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.ReturnResult;
import net.ixviza.cadillacsalesassist.common.event.LoanEvent;
import net.ixviza.cadillacsalesassist.common.utils.GsonUtil;
import net.ixviza.cadillacsalesassist.common.utils.ToastCustomUtils;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.data.bean.CustomerCarFinance;
import net.ixviza.cadillacsalesassist.data.bean.CustomerCarPrice;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.mycustomer.MyCustomerOfNameFragment;

public class CustomerSelectActivity extends BaseActivity{
    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.btn_customer_save)
	Button		  mButtonSave;

    /**
     * Taken from the layout in `init`, so a fragment with id fragmentMyCustomer must be declared
     * in `activity_customer_selet`.
     */
    MyCustomerOfNameFragment mFragmentPage;
    /**
     * Null when the intent carries no "customerPrice" extra.
     */
    private CustomerCarPrice mCustomerCarPrice;
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_selet);
        initToolbar();
        init();
    }

    /**
     * 页面相应的变量初始化
     */
    private void init() {
        mFragmentPage = (MyCustomerOfNameFragment)getSupportFragmentManager().findFragmentById(R.id.fragmentMyCustomer);
		mFragmentPage.setCheckable(1);
        mCustomerCarPrice = (CustomerCarPrice) getIntent().getSerializableExtra("customerPrice");
    }

    private void initToolbar(){
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerSelectActivity.this.finish();
            }
        });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_customer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Starts a fresh instance of this same screen with no extras, so its price object is null
        // and it has no loan plan.
        if (id == R.id.action_customers) {
            startActivity(new Intent(CustomerSelectActivity.this, CustomerSelectActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_customer_save)
    public void saveData() {
		// A negative position counts as no selection; the toast is shown and nothing is sent.
		if (mFragmentPage.getListCheckedPosition() < 0){
			ToastUtils.showShort("先请选择客户");
			return;
		}
        // The price is posted first. The plan request below is started immediately afterwards, so
        // both can be in flight together, and whichever succeeds first finishes the activity.
        postPriceCalculation();
		// An absent or empty extra skips the plan; otherwise it is parsed with the shared GsonUtil
		// instance into a LoanEvent.
		String strPlanData =  getIntent().getStringExtra("loanJson");
		if (!StringUtils.isEmpty(strPlanData)){
			LoanEvent loan = GsonUtil.getInstance().fromJson(strPlanData, LoanEvent.class);
			postSavePlan(loan);
		}
    }

    public void postPriceCalculation() {
        if(mCustomerCarPrice!=null) {
            // The selected customer is read back from the fragment's ListView at the checked
            // position, so the list's items must be Customer objects.
            mCustomerCarPrice.setCustomerId(((Customer) mFragmentPage.getListView().getItemAtPosition(mFragmentPage.getListCheckedPosition())).getId());
            mCustomerCarPrice.setUserId(App.getInstance().getAccountManager().getAccount().getId());
        }

        // With no price extra, Gson serialises the null object as the JSON text null, and that is
        // still posted.
        String jsonData = new Gson().toJson(mCustomerCarPrice);
        showLoadingDialog();

        PostRequest request = OkGo.<String>post(Api.SERVER_IP + "api/customer/carprice/save")
                .tag(this);
        // `upJson` sends the string as the request body with a JSON content type.
        request.upJson(jsonData);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoadingDialog();
                String strResult = response.body();
                Log.d("robin1",response.body());
                ReturnResult result = JSONObject.parseObject(strResult, ReturnResult.class);
                if(result != null && result.getCode() == 200) {
                    ToastUtils.showShort("保存成功");
                    ReturnResult sResult = result.getExtra();
                    // Code 482 in the nested result marks an awarded bonus. Its data is turned to
                    // text and parsed again to read pointNum; for data {"pointNum":5} the toast
                    // ends in "+5".
                    if(sResult != null && sResult.getCode()==482) {
                        ToastCustomUtils.show("添加汽车报价，恭喜您获得积分\n+" + JSONObject.parseObject(sResult.getData().toString()).getString("pointNum"));
                    }
                    CustomerSelectActivity.this.finish();
                } else {
                    ToastUtils.showShort("数据异常"+ JSONObject.parseObject(strResult).getIntValue("code"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoadingDialog();
                // The loading dialog is hidden on both success and error, so it never stays open
                // after a reply.
                ToastUtils.showShort(R.string.service_wrong);
            }
        });
    }

    /**
     * Fills the loan's CustomerCarFinance with the selected customer and the current account, then
     * posts it. This request shows no loading dialog.
     */
    public void postSavePlan(LoanEvent loxan) {
		CustomerCarFinance customerCarFinance = loxan.getCustomerCarFinance();
		customerCarFinance.setCustomerId(((Customer) mFragmentPage.getListView().getItemAtPosition(mFragmentPage.getListCheckedPosition())).getId());
		customerCarFinance.setUserId(App.getInstance().getAccountManager().getAccount().getId());
		String jsonData = GsonUtil.getInstance().toJson(customerCarFinance);
		Log.d("robin1",jsonData);
        PostRequest request = OkGo.<String>post(Api.SERVER_IP + "api/customer/finance/save")
                .tag(this);
        request.upJson(jsonData);
        // Asks OkGo to deliver any cached reply before the network one. Only `onSuccess` is
        // overridden here, so a cached reply reaches no handler in this class.
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new StringCallback(){
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("robin1",response.body());
                String strResult = response.body();
                ReturnResult result = JSONObject.parseObject(strResult, ReturnResult.class);
                if(result != null && result.getCode() == 200){
                    ToastUtils.showShort("保存成功");
                    ReturnResult sResult = result.getExtra();
                    if(sResult != null && sResult.getCode()==482) {
                        ToastCustomUtils.show("添加金融方案，恭喜您获得积分\n+" + JSONObject.parseObject(sResult.getData().toString()).getString("pointNum"));
                    }
                    CustomerSelectActivity.this.finish();
                } else{
                    ToastUtils.showShort("数据异常"+ JSONObject.parseObject(strResult).getIntValue("code"));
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
