/*
 * Builds a car price estimate from a chosen car type and model, a base price and a list of fee
 * rows, then saves it or passes it on to the loan and customer screens. The car type picker
 * fetches the types, the model lists for each type and the price overrides in one response.
 * Picking a model sets the base price and reloads the saved fee rows for that type and model.
 * countPrice sums the rows and the base price and writes them into the shared customerCarPrice,
 * which the save request and both follow-on screens send. The loan plan and the customer id arrive
 * as EventBus events, and a record passed in the intent opens the screen read-only.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.common.event.CustomerEvent;
import net.ixviza.cadillacsalesassist.common.event.LoanEvent;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.utils.GsonUtil;
import net.ixviza.cadillacsalesassist.common.view.PriceCalculationItemLayout;
import net.ixviza.cadillacsalesassist.data.bean.CustomerCarFinance;
import net.ixviza.cadillacsalesassist.data.bean.CustomerCarPrice;
import net.ixviza.cadillacsalesassist.data.bean.TrainCarPrice;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.pricetools.logic.PriceToolLogic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so LoanEvent and CustomerEvent
 * reach the subscriber methods only between those two calls.
 */
public class PriceCalculationActivity extends BaseActivity {

    @BindView(R.id.testLayout)
    LinearLayout linearLayout;
    /**
     * Parallel to mPriceName: index i pairs a default amount with the fee name at the same index,
     * so both arrays must keep the same length, since initPriceItem loops over the name array and
     * reads this one by the same index.
     */
    int[] mPrice = new int[]{24444, 500, 420, 950, 7974};
    String[] mPriceName = new String[]{"购置税", "上牌费", "车船费", "交强险", "商业保险"};

    /**
     * 费用选择项已有的辅助Map
     */
    private Map<String, String> priceItemMap = new LinkedHashMap<>();

    @BindView(R.id.toolbar)
    public Toolbar mToolBar;

    @BindView(R.id.textView_car_style)
    public TextView mTextViewCarStyle;

    @BindView(R.id.textView_car_type)
    public TextView mTextViewCarType;

    @BindView(R.id.imageView_check_price)
    public ImageView mImageViewCheckPrice;

    @BindView(R.id.editText_car_price)
    public EditText mEditTextCarPrice;

    @BindView(R.id.imageView_edit_price)
    public ImageView mImageViewEditPrice;

    /**
     * 价格项目布局
     */
    @BindView(R.id.ll_count_item_list)
    public LinearLayout mLinearLayoutCount;

    /**
     * 月供
     */
    @BindView(R.id.textView_monthPay)
    TextView mTextViewMonthPay;

    /**
     * 尾款金额
     */
    @BindView(R.id.textView_finalPay)
    TextView mTextViewFinalPay;

    /**
     * 首付金额
     */
    @BindView(R.id.textView_startPay)
    TextView mTextViewStartPay;

    /**
     * 车款总额
     */
    @BindView(R.id.textView_price_total)
    TextView mTextViewPriceTotal;


    /**
     * 车辆价格
     **/
    private int mCarPrice;

    /**
     * Id of the model picked in the style picker, parsed from its "id" field and used to look up a
     * price override in mTrainCarPriceList.
     */
    private int mCarPickedId;

    /**
     * Price overrides from the "carPrice" field of the car type response; null until that request
     * succeeds.
     */
    private List<TrainCarPrice> mTrainCarPriceList;

    @BindView(R.id.cl_loan_plan)
    ConstraintLayout mClLoanPlan;

    /**
     * 贷款方案名称
     */
    @BindView(R.id.textView_loan)
    TextView mTextViewLoan;

    /**
     * Last loan event received; forwarded as JSON to the customer screen only when it is set.
     */
    private LoanEvent mLoanEvent;
    /**
     * Null until a LoanEvent arrives, so toPayPlan can pass a null finance extra.
     */
    private CustomerCarFinance customerCarFinance;
    /**
     * Created in onCreate and filled by countPrice; this one instance is what the save request,
     * the loan screen and the customer screen all receive.
     */
    private CustomerCarPrice customerCarPrice;
    /**
     * Maps each car type name to a JSON array string of its models; filled by the car type request
     * and read with the car type text as key.
     */
    private JSONObject mCarModel;
    /**
     * Set only by a CustomerEvent; toPayPlan replaces a null or empty value with "0" before
     * parsing it.
     */
    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_calculation);
        setFeatureStatistics(FeatureStatistics.STATISTIC_PRICECALCULATION);
        // Registered before any event can be delivered and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // initView declares a local variable with the same name, so a record passed in the intent
        // fills the views while this field stays a fresh object until countPrice writes to it.
        customerCarPrice = new CustomerCarPrice();
        initView();
    }

    private void initView() {
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationOnClickListener(v -> finish());
        initToolbar(mToolBar);
        // Panning keeps the focused price field visible above the soft keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        CustomerCarPrice customerCarPrice = (CustomerCarPrice) getIntent().getSerializableExtra("customerCarPrice");
        // ObjectUtils.isEmpty is true for a missing extra, so a plain start shows the editable
        // screen with the default fee rows.
        if (!ObjectUtils.isEmpty(customerCarPrice)) {
            setData(customerCarPrice);
            // Runs after setData so the rows it added are already in the view tree handed to
            // setEnableView.
            setFalseEnable();
        } else {
            initPriceItem();
        }
    }

    /**
     * 初始化默认价格条目
     */
    private void initPriceItem() {
        // Adds one row per default fee and records its name with the amount as a string, e.g.
        // index 1 stores the second name with "500".
        for (int i = 0; i < mPriceName.length; i++) {
            final PriceCalculationItemLayout priceCalculationItemLayout =
                    new PriceCalculationItemLayout(PriceCalculationActivity.this, mPriceName[i], mPrice[i]);
            mLinearLayoutCount.addView(priceCalculationItemLayout);
            priceItemMap.put(mPriceName[i], "" + mPrice[i]);
        }
    }

    /**
     * 计算月供
     */
    @OnClick(R.id.editText_loan)
    public void toPayPlan() {
        Intent intentPriceToolsLoanActivity = new Intent(PriceCalculationActivity.this, PriceToolsLoanActivity.class);
        // The total still showing the price_empty text means no calculation since the last type or
        // model change, because calculatePrice replaces it with the sum.
        if (!mTextViewPriceTotal.getText().toString().equals(getResources().getString(R.string.price_empty))) {
            if (StringUtils.isEmpty(customerId)) {
                // Without a CustomerEvent the id falls back to "0" so Integer.parseInt succeeds.
                customerId = "0";
            }
            customerCarPrice.setCustomerId(Integer.parseInt(customerId));
            intentPriceToolsLoanActivity.putExtra("customerPrice", customerCarPrice);
            intentPriceToolsLoanActivity.putExtra("customerFinance", customerCarFinance);
            startActivity(intentPriceToolsLoanActivity);
        } else {
            ToastUtils.showShort("请先完成试算");
        }
    }

    /**
     * 调出软键盘
     */
    @OnClick(R.id.editText_car_price)
    public void editTextPriceClick() {
        // Focus is moved first so the keyboard opens for the price field.
        mEditTextCarPrice.requestFocus();
        KeyboardUtils.showSoftInput(this);
    }

    /**
     * 取消键盘焦点
     */
    @OnClick(R.id.imageView_check_price)
    public void checkTotalPrice() {
        // Confirming locks the field and swaps the check icon for the edit icon; the edit icon's
        // listener, set anew on each confirm, reverses both steps.
        mEditTextCarPrice.setEnabled(false);
        mImageViewCheckPrice.setVisibility(View.GONE);
        mImageViewEditPrice.setVisibility(View.VISIBLE);
        mImageViewEditPrice.setOnClickListener(v -> {
            mEditTextCarPrice.setEnabled(true);
            mImageViewEditPrice.setVisibility(View.GONE);
            mImageViewCheckPrice.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 保存试算
     */
    @OnClick(R.id.btn_calculate)
    public void calculatePrice() {
        // The style text still equal to the choose_car_style prompt means no model was picked; the
        // type picker resets it to that prompt.
        if (mTextViewCarStyle.getText().toString().equals(getResources().getString(R.string.choose_car_style))) {
            ToastUtils.showShort("请先选择车款");
            return;
        }
        try {
            // The parsed value is discarded; this only rejects empty or non-numeric text like
            // "abc" before countPrice parses it again.
            Integer.parseInt(mEditTextCarPrice.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showShort("请输入正确的车价");
            return;
        }
        // countPrice fills customerCarPrice before the dialog, so even if saving is declined the
        // loan and customer screens get the computed data.
        mTextViewPriceTotal.setText(countPrice() + "");
        showTipsDialog("是否保存价格条目？", new PopListener() {
            @Override
            public void OnEnter() {
                savePriceItem();
            }

            @Override
            public void OnCancel() {
                super.OnCancel();
            }
        });
    }

    /**
     * 保存条目
     */
    private void savePriceItem() {
        // Relies on countPrice having already filled customerCarPrice, which calculatePrice does
        // before showing the dialog.
        Log.d("priceDebug", customerCarPrice.getPriceItem());
        Gson gson = new Gson();
        // The whole object is serialized, including any customer id toPayPlan set earlier.
        String json = gson.toJson(customerCarPrice);
        showLoadingDialog();
        Log.d("priceDebug-json", json);
        // Same endpoint that getPriceItem reads with a type and model query; the account token
        // goes in the header.
        OkGo.<String>post(Api.PRICE_CALCULATION_ITEM)
                .tag(this)
                .headers("token", ((App) getApplication()).getAccountManager().getAccount().getToken())
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        String body = response.body();
                        // Only a "code" of "200" counts as saved; any other code shows the
                        // server's "message" text.
                        if (JSONObject.parseObject(body).getString("code").equals("200")) {
                            ToastUtils.showShort("保存成功");
                        } else {
                            ToastUtils.showShort(JSONObject.parseObject(body).getString("message"));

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
     * 增加计量条目
     */
    @OnClick(R.id.imageView_add_item)
    public void addCountItem() {
        // A blank row enters priceItemMap only when countPrice next walks the rows.
        final PriceCalculationItemLayout priceCalculationItemLayout = new PriceCalculationItemLayout(PriceCalculationActivity.this);
        mLinearLayoutCount.addView(priceCalculationItemLayout);
    }

    /**
     * 车款选择
     */
    @OnClick(R.id.editText_car_style)
    public void getCarStylePicker() {
        // Without a chosen type there is no key to look up in mCarModel.
        if (mTextViewCarType.getText().toString().equals(getResources().getString(R.string.choose_car_type))) {
            ToastUtils.showShort("请先选择车型");
            return;
        }
        Log.d("priceDebug", mCarModel.getString(mTextViewCarType.getText().toString()));
        // The value stored under the type name is a JSON array of model objects carrying
        // "carName", "id" and "price".
        final List<JSONObject> carModelList = JSONArray.parseArray(mCarModel.getString(mTextViewCarType.getText().toString()), JSONObject.class);
        // Labels keep list order, so the picked index maps straight back into carModelList.
        OptionPicker picker = new OptionPicker(this, listChooseToArray(carModelList, "carName"));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mTextViewCarStyle.setText(item);
                mCarPickedId = Integer.parseInt(carModelList.get(index).getString("id"));
                Log.d("priceDebug", mCarPickedId + "");
                // A non-negative result from findCarPrice is used as the price; otherwise the
                // model's own "price" field is used.
                if (PriceToolLogic.getInstance().findCarPrice(mTrainCarPriceList, mCarPickedId) >= 0) {
                    mCarPrice = PriceToolLogic.getInstance().findCarPrice(mTrainCarPriceList, mCarPickedId);
                    mEditTextCarPrice.setText(mCarPrice + "");
                } else {
                    mCarPrice = Integer.parseInt(carModelList.get(index).getString("price"));
                    mEditTextCarPrice.setText(carModelList.get(index).getString("price"));
                }
                // Runs after the style text is set, because getPriceItem puts that text into its
                // query.
                getPriceItem();
                // Resetting the total forces a new calculation before the loan or customer screens
                // can open.
                mTextViewPriceTotal.setText(R.string.price_empty);
            }
        });
        onOptionPicker(picker);

    }

    @OnClick(R.id.editText_car_type)
    public void getCarTypePicker() {
        showLoadingDialog();
        // NO_CACHE makes each opening of the picker fetch fresh lists.
        GetRequest<String> post = OkGo.<String>get(Api.FETCH_CAR_TYPE_ALL)
                .tag(this)
                .cacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoadingDialog();
                Log.d("priceDbug", response.body());
                String body = response.body();
                // data is parsed only after the code check, so a non-200 body is skipped. The car
                // type, model and price lists are all refreshed from the same response.
                if (JSONObject.parseObject(body).getIntValue("code") != 200) {
                    return;
                }
                String data = JSONObject.parseObject(body).getString("data");
                String carTypeJSON = JSONObject.parseObject(data).getString("carType");
                String carModelJSON = JSONObject.parseObject(data).getString("carModel");
                String carPrice = JSONObject.parseObject(data).getString("carPrice");
                // The price list and model map are replaced on each successful fetch, even when
                // the picker is then cancelled.
                mTrainCarPriceList = JSONArray.parseArray(carPrice, TrainCarPrice.class);
                Log.d("priceDebug", carModelJSON);
                mCarModel = JSONObject.parseObject(carModelJSON);
                final List<JSONObject> carTypeList = JSONArray.parseArray(carTypeJSON, JSONObject.class);

                if (JSONObject.parseObject(body).getIntValue("code") == 200) {
                    Log.d("priceDbug", response.body());
                    OptionPicker picker = new OptionPicker(PriceCalculationActivity.this,
                            listChooseToArray(carTypeList, "carName"));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // A new type clears the style, the price field and the total, so a
                            // model from the previous type cannot be kept; the price field then
                            // holds non-numeric text until a model is picked.
                            mTextViewCarType.setText(item);
                            mTextViewCarStyle.setText(getResources().getText(R.string.choose_car_style));
                            mEditTextCarPrice.setText(getResources().getText(R.string.price_empty));
                            mTextViewPriceTotal.setText(getResources().getText(R.string.price_empty));
                        }
                    });
                    onOptionPicker(picker);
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

    public void getPriceItem() {
        showLoadingDialog();
        // The query uses the visible type and model texts, so it must run after both are set.
        OkGo.<String>get(Api.PRICE_CALCULATION_ITEM + "?carType=" + mTextViewCarType.getText().toString() +
                "&carModel=" + mTextViewCarStyle.getText().toString())
                .tag(this)
                .headers("token", ((App) getApplication()).getAccountManager().getAccount().getToken())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        Log.d("priceDebug", response.body());
                        String body = response.body();
                        // Data is deserialized before the code check; it is only used when the
                        // code is 200.
                        CustomerCarPrice customerCarPrice = JSONObject.parseObject(body).getObject("data", CustomerCarPrice.class);
                        if (JSONObject.parseObject(body).getIntValue("code") == 200) {
                            // Rows are cleared only on code 200; any other code leaves the current
                            // rows in place.
                            mLinearLayoutCount.removeAllViews();
                            // No saved entry for this type and model falls back to the default fee
                            // rows.
                            if (ObjectUtils.isEmpty(JSONObject.parseObject(response.body()).get("data"))) {
                                initPriceItem();
                            } else {
                                Map<String, String> stringStringMap = new LinkedHashMap<>();
                                // Parsing into a LinkedHashMap keeps the saved order of rows; each
                                // value is a string turned into an int.
                                Map<String, String> objectObjectMap = JSON.parseObject(customerCarPrice.getPriceItem(), LinkedHashMap.class);
                                Set<String> keySet = objectObjectMap.keySet();
                                int i = 0;
                                for (String s : keySet) {
                                    final PriceCalculationItemLayout priceCalculationItemLayout = new PriceCalculationItemLayout(PriceCalculationActivity.this, s, Integer.parseInt(objectObjectMap.get(s)));
                                    mLinearLayoutCount.addView(priceCalculationItemLayout);
                                    // The counter is raised before the test, so rows one to five
                                    // stay fixed and the sixth row onward (i=6 > 5) can be
                                    // removed.
                                    if (++i > 5) {
                                        priceCalculationItemLayout.setRemoveAble(true);
                                    }
                                }

                            }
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
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoan(LoanEvent loanEvent) {
        mTextViewLoan.setText(loanEvent.getCustomerCarFinance().getFinanceName());
        mLoanEvent = loanEvent;
        customerCarFinance = loanEvent.getCustomerCarFinance();
        Log.d("priceDebug", loanEvent.getCustomerCarFinance().toString());
        mClLoanPlan.setVisibility(View.VISIBLE);
        // Rates arrive as strings; e.g. a start rate "0.3" on a car price of 300000 gives a down
        // payment of 90000, and the final payment is worked out the same way from the end rate.
        mTextViewStartPay.setText("首付：" + Math.round(Float.parseFloat(customerCarFinance.getStartPayRate())
                * customerCarFinance.getCarPrice()) + "￥");
        // The monthly payment comes from the PriceToolLogic instance built for this finance
        // record.
        mTextViewMonthPay.setText("月供：" + PriceToolLogic.getInstance(customerCarFinance).getMonthPay() + "￥");
        mTextViewFinalPay.setText("尾款：" + Math.round(Float.parseFloat(customerCarFinance.getEndPayRate())
                * customerCarFinance.getCarPrice()) + "￥");


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomer(CustomerEvent customerEvent) {
        // Only stored here; toPayPlan reads it when opening the loan screen.
        customerId = customerEvent.getId();
    }

    /**
     * Applies the shared picker styling and shows it. The first option is preselected.
     */
    public void onOptionPicker(OptionPicker picker) {
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(0f);
        picker.setShadowColor(0xFFCCCCCC, 40);
        picker.setSelectedIndex(0);
        picker.setCancelText(R.string.text_cancel);
        picker.setCycleDisable(true);
        picker.setLineSpaceMultiplier(3);
        picker.setTextSize(16);
        picker.setTextColor(ContextCompat.getColor(this, R.color.darkred));
        picker.setTopLineColor(ContextCompat.getColor(this, R.color.darkred));
        picker.setCancelTextColor(ContextCompat.getColor(this, R.color.darkred));
        picker.setLabelTextColor(ContextCompat.getColor(this, R.color.darkred));
        picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.darkred));
        picker.setDividerColor(ContextCompat.getColor(this, R.color.darkred));
        picker.setPressedTextColor(ContextCompat.getColor(this, R.color.darkred));
        picker.show();
    }

    /**
     * Returns the string value of the given key for each object in list order, so a picker index
     * is also an index into the source list.
     */
    public List<String> listChooseToArray(List<JSONObject> jsonObjectList, String choose) {
        List<String> arr = new ArrayList<>();
        Log.d("priceDebug", jsonObjectList.get(0).get(choose).toString());
        for (int i = 0; i < jsonObjectList.size(); i++) {
            arr.add(jsonObjectList.get(i).get(choose).toString());
        }
        return arr;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_demo, menu);
        // Ungrouped menu items have group id 0, so a passed-in record hides them and the customer
        // action cannot be reached.
        if (!ObjectUtils.isEmpty(getIntent().getSerializableExtra("customerCarPrice"))) {
            mToolBar.getMenu().setGroupVisible(0, false);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Non-row children are skipped. Amounts of rows with the same name are all added to the sum,
     * but the map keeps only the last of them. With the five defaults (24444+500+420+950+7974 =
     * 34288) and a car price of 300000 the result is 334288.
     */
    public int countPrice() {
        // A fresh map each time drops the names of rows removed since the last calculation.
        priceItemMap = new LinkedHashMap<>();
        int price = 0;
        for (int i = 0; i < mLinearLayoutCount.getChildCount(); i++) {
            if (mLinearLayoutCount.getChildAt(i) instanceof PriceCalculationItemLayout) {
                PriceCalculationItemLayout priceCalculationItemLayout = (PriceCalculationItemLayout) mLinearLayoutCount.getChildAt(i);
                price += priceCalculationItemLayout.getPrice();
                Log.d("priceDebug", priceCalculationItemLayout.getPriceName());
                priceItemMap.put(priceCalculationItemLayout.getPriceName(), "" + priceCalculationItemLayout.getPrice());
            }
        }
        // Integer.parseInt throws NumberFormatException when the field holds a non-numeric string
        // such as the price_empty text, which the car type picker puts there. calculatePrice
        // checks the car style and that this field is numeric first.
        price += Integer.parseInt(mEditTextCarPrice.getText().toString());
        customerCarPrice.setCarType(mTextViewCarType.getText().toString());
        customerCarPrice.setCarModel(mTextViewCarStyle.getText().toString());
        // The total is stored as text while the base price is stored as an int.
        customerCarPrice.setCarCost(price + "");
        customerCarPrice.setCarPrice(Integer.parseInt(mEditTextCarPrice.getText().toString()));
        // Stored as a JSON object of name to amount strings, the same shape getPriceItem and
        // setData parse back.
        customerCarPrice.setPriceItem(GsonUtil.getInstance().toJson(priceItemMap));


        return price;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The customer screen needs a computed total; it receives customerCarPrice and, if a loan
        // event arrived, the loan as JSON.
        if (item.getItemId() == R.id.action_customers) {
            if (mTextViewPriceTotal.getText().toString().equals(getResources().getString(R.string.price_empty))) {
                ToastUtils.showShort("请先计算价格");
            } else {
                Intent intentCustomerSelectActivity = new Intent(PriceCalculationActivity.this, CustomerSelectActivity.class);
                intentCustomerSelectActivity.putExtra("customerPrice", customerCarPrice);
                if (!ObjectUtils.isEmpty(mLoanEvent)) {
                    intentCustomerSelectActivity.putExtra("loanJson", GsonUtil.getInstance().toJson(mLoanEvent));
                }
                startActivity(intentCustomerSelectActivity);
            }
        }
        // The base class still gets every selection, including items not handled here.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fills the views from a passed-in record. priceItemMap becomes the parsed map, and the total
     * field gets the stored cost, so the placeholder checks treat the record as calculated.
     */
    private void setData(CustomerCarPrice customerCarPrice) {
        mTextViewCarStyle.setText(customerCarPrice.getCarModel());
        mTextViewCarType.setText(customerCarPrice.getCarType());
        Map<String, String> stringHashMap = new HashMap<>();
        Map<String, String> parse = (Map<String, String>) JSONObject.parse(customerCarPrice.getPriceItem());
        priceItemMap = parse;
        Set<String> keySet = parse.keySet();
        for (String s : keySet) {
            // Rows here are built without setRemoveAble, unlike the sixth and later rows in
            // getPriceItem.
            PriceCalculationItemLayout priceCalculationItemLayout = new PriceCalculationItemLayout(PriceCalculationActivity.this, s, Integer.parseInt(parse.get(s)));
            mLinearLayoutCount.addView(priceCalculationItemLayout);
        }
        // The base price field gets the stored int as text.
        mEditTextCarPrice.setText(customerCarPrice.getCarPrice() + "");
        mTextViewPriceTotal.setText(customerCarPrice.getCarCost());


    }


    /**
     * Hides the pay plan entry, the calculate button and the add-row control. The edit icon
     * becomes INVISIBLE rather than GONE, so it still takes up its space.
     */
    private void setFalseEnable() {
        PriceToolLogic.getInstance();
        PriceToolLogic.setEnableView(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        findViewById(R.id.cl_to_pay_plan).setVisibility(View.GONE);
        findViewById(R.id.btn_calculate).setVisibility(View.GONE);
        findViewById(R.id.cl_add_count_item).setVisibility(View.GONE);
        mImageViewEditPrice.setVisibility(View.INVISIBLE);
        initToolbar(mToolBar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
