/*
 * Builds a car-loan plan step by step. The user picks a series and model from catalogue data
 * fetched by getCarInfoFromServer, then a loan product and a lender looked up on the server, after
 * which getProduceData loads the matching finance plans. Those plans configure a term seek bar and
 * a down-payment seek bar. Each move builds a CarFinance that setFinanceDataOnView passes to
 * PriceToolLogic for display and keeps in mLastCarFinance. The isComplete flag is set once plans
 * are loaded, is cleared on any new selection, and gates postSavePlan. Intent extras can open a
 * saved plan read-only or lock a customer's car and price.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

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
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.ReturnResult;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.common.event.LoanEvent;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.utils.GsonUtil;
import net.ixviza.cadillacsalesassist.common.utils.SoftKeyBoardListener;
import net.ixviza.cadillacsalesassist.common.utils.ToastCustomUtils;
import net.ixviza.cadillacsalesassist.data.bean.CarFinance;
import net.ixviza.cadillacsalesassist.data.bean.CustomerCarFinance;
import net.ixviza.cadillacsalesassist.data.bean.CustomerCarPrice;
import net.ixviza.cadillacsalesassist.data.bean.TrainCarPrice;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.pricetools.logic.PriceToolLogic;

import org.greenrobot.eventbus.EventBus;

/**
 * Selection state lives partly in the bound text views. Series, model, product and lender are read
 * back from their displayed text when requests are built, so clearing one of these text views also
 * clears that choice for every later step.
 */
public class PriceToolsLoanActivity extends BaseActivity {
    @BindView(R.id.textView_car_type)
    TextView mTextViewCarType;
    @BindView(R.id.textView_car_model)
    TextView mTextViewCarStyle;
    @BindView(R.id.textView_loan_company)
    TextView mTextViewLoanCompany;
    @BindView(R.id.textView_loan_product)
    TextView mTextViewLoanProduct;
    @BindView(R.id.textView_startPay)
    TextView mTextViewStartPay;
    @BindView(R.id.textView_loanPrice)
    TextView mTextViewLoanPrice;
    @BindView(R.id.textView_monthPay)
    TextView mTextViewMonthPay;
    @BindView(R.id.textView_serviceRate)
    TextView mTextViewService;
    @BindView(R.id.tv_rate_title)
    TextView mTextViewRateTitle;

    @BindView(R.id.editText_price_total)
    EditText mEditTextPriceTotal;
    @BindView(R.id.editText_first_price)
    EditText mEditTextFirstPrice;
    @BindView(R.id.bubbleSeekBar_time_limit)
    BubbleSeekBar mBubbleSeekBarLimit;
    @BindView(R.id.bubbleSeekBar_downPaymentRate)
    BubbleSeekBar mBubbleSeekBarDownPaymentRate;
    @BindView(R.id.editText_rate)

    EditText mEditTextRate;
    @BindView(R.id.button_edit_price)
    Button mButtonEditPrice;

    @BindView(R.id.textView_serviceIn)
    TextView mTextViewServiceIn;


    @BindView(R.id.button_save)
    Button mButtonSave;
    @BindView(R.id.toolBar)
    Toolbar mToolBar;
    @BindView(R.id.imageView_select_type)
    ImageView mImageSelectType;
    @BindView(R.id.imageView_select_model)
    ImageView mImageSelectModel;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Finance plans for the current series, model, product and lender, one per loan term. The term
     * seek bar's progress minus one indexes this list, and entry 0 supplies the minimum
     * down-payment rate that initSeekBar and the rate field use.
     */
    List<CarFinance> mListCarFinance;
    /**
     * Car series from the catalogue's "carType" array; each object's "carName" fills the series
     * picker.
     */
    List<JSONObject> mCarTypeList;
    /**
     * The catalogue's "carModel" object, keyed by series name. Each value is parsed as an array of
     * models that carry "carName", "id" and "price".
     */
    JSONObject mCarModel;
    /**
     * Plan most recently shown by setFinanceDataOnView. getCustomerFinance copies it when saving,
     * so the saved plan reflects whatever term and rate were on screen last.
     */
    private CarFinance mLastCarFinance;
    /**
     * Customer id as text, built by string concatenation. The save path posts to the server only
     * when this text parses to a positive number.
     */
    private String mCustomerId;
    private CustomerCarPrice mCustomerCarPrice;
    private CustomerCarFinance mCustomerCarFinance;
    /**
     * Price table from the catalogue's "carPrice" array, searched by model id when a model is
     * picked.
     */
    private List<TrainCarPrice> mTrainCarPriceList;
    /**
     * Id of the picked model, sent as "carId" when the edited price is saved.
     */
    private int CarPickedId;
    /**
     * Car price copied into every plan before PriceToolLogic computes payments. It comes from the
     * price table, from the model's own price, or from the customer's price record.
     */
    private int mCarPrice;


    /**
     * initView reads bound views and intent extras, so it must run after the layout is set. The
     * statistics call tags this screen as the loan-plan feature.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_tools_loan);
        initToolbar(mToolBar);
        initView();
        setFeatureStatistics(FeatureStatistics.STATISTIC_LOAN_PLAN);
    }

    /**
     * True only after getProduceData loads plans, or after a customer's existing plan arrives by
     * intent. Every picker, cleanResult and a confirmed price update set it back to false, so a
     * save matches the current selection.
     */
    private boolean isComplete = false;

    /**
     * Sends the typed price for the picked model to the server. After the user confirms the tip,
     * it clears the screen and reloads the catalogue so the new price is used. Only the model text
     * is checked here, so carId is whatever the model picker last stored in CarPickedId.
     */
    @OnClick(2131361960)
    public void savePrice() {
        if (StringUtils.isEmpty(mTextViewCarStyle.getText().toString())) {
            ToastUtils.showShort("请先选择车型车款");
            return;
        }
        // The body carries the model id, the account id and position, and the price as an integer;
        // GsonUtil serializes it and it is posted as JSON.
        Map<String, Object> params = new HashMap<>();
        params.put("carId", CarPickedId);
        params.put("accountId", ((App) getApplication()).getAccountManager().getAccount().getId());
        // The price field must hold a plain integer here; an empty or decimal entry is refused.
        try {
            params.put("carPrice", Integer.parseInt(mEditTextPriceTotal.getText().toString()));
        } catch (NumberFormatException e) {
            ToastUtils.showShort("请输入整数价格");
            return;
        }
        params.put("accountPosition", App.getInstance().getAccountManager().getAccount().getPosition());
        String jsonString = GsonUtil.getInstance().toJson(params);
        Log.d("loanTool", jsonString);
        showLoadingDialog();
        OkGo.<String>post(Api.SERVER_IP + "api/car/updateCalculatePrice")
                .tag(this)
                .upJson(jsonString)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        // Confirming the tip resets every field, series and model included, so the
                        // user picks again against the reloaded prices. isComplete stays false
                        // until a new calculation finishes.
                        showTipsDialog("价格已更新，请重新计算金融方案", new PopListener() {
                            @Override
                            public void OnEnter() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetViewData();
                                        isComplete = false;
                                        getCarInfoFromServer();
                                    }
                                });
                            }
                        });
                    }

                    // On a failed request, the generic service-error toast is shown and nothing on
                    // screen changes.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort(R.string.service_wrong);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Blanks every text display and entry, selections included. The seek bars, mListCarFinance and
     * mLastCarFinance are left as they were.
     */
    public void resetViewData() {
        mTextViewLoanProduct.setText("");
        mTextViewLoanCompany.setText("");
        mTextViewCarStyle.setText("");
        mTextViewCarType.setText("");
        mTextViewLoanPrice.setText("");
        mTextViewMonthPay.setText("");
        mTextViewService.setText("");
        mTextViewServiceIn.setText("");
        mTextViewStartPay.setText("");
        mEditTextFirstPrice.setText("");
        mEditTextPriceTotal.setText("");
        mEditTextRate.setText("");
    }

    /**
     * Starts the catalogue fetch, then applies intent extras. "carFinance" shows a saved plan and
     * locks the screen, and "customerPrice" locks series, model and price for a customer.
     * "customerFinance", read only together with "customerPrice", preloads that customer's plan.
     * The listeners for the rate field and the scroll view are attached last.
     */
    private void initView() {
        getCarInfoFromServer();
        // When the keyboard closes, focus leaves all three entry fields; opening the keyboard does
        // nothing.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                mEditTextFirstPrice.clearFocus();
                mEditTextPriceTotal.clearFocus();
                mEditTextRate.clearFocus();
            }
        });

        // Default editing state. The "customerPrice" branch below disables the price field again,
        // and both extra branches run if both extras are present.
        mEditTextPriceTotal.setEnabled(true);
        mButtonEditPrice.setVisibility(View.VISIBLE);


        //查看已保存的客户方案详情
        CustomerCarFinance customerCarFinance = (CustomerCarFinance) getIntent().getSerializableExtra("carFinance");
        // setData fills the screen from the saved plan, and setFalseEnable then hides saving, so
        // this mode is for viewing only.
        if (!ObjectUtils.isEmpty(customerCarFinance)) {
            setData(customerCarFinance);
            setFalseEnable();
        }

        //查看已创建的客户方案列表
        if (getIntent().getSerializableExtra("customerPrice") != null) {
            // Series, model and price come from the customer's record, and their pickers and the
            // price field are disabled. The save button is shown, and mCustomerId is kept so
            // postSavePlan posts to the server.
            mCustomerCarPrice = (CustomerCarPrice) getIntent().getSerializableExtra("customerPrice");
            mEditTextPriceTotal.setText(mCustomerCarPrice.getCarPrice() + "");
            mEditTextPriceTotal.setEnabled(false);
            mTextViewCarType.setText(mCustomerCarPrice.getCarType());
            mImageSelectType.setEnabled(false);
            mTextViewCarStyle.setText(mCustomerCarPrice.getCarModel());
            mImageSelectModel.setEnabled(false);
            mButtonSave.setVisibility(View.VISIBLE);
            mCustomerId = mCustomerCarPrice.getCustomerId() + "";
            mCarPrice = mCustomerCarPrice.getCarPrice();
            // An existing customer plan becomes the only entry in mListCarFinance, which gives the
            // term bar one section. isComplete is set so the plan can be saved without
            // recalculating. CustomerCarFinance is used as a CarFinance here.
            if (getIntent().getSerializableExtra("customerFinance") != null) {
                mCustomerCarFinance = (CustomerCarFinance) getIntent().getSerializableExtra("customerFinance");
                mCustomerCarFinance.setCarPrice(mCarPrice);
                setFinanceDataOnView(mCustomerCarFinance);
                mTextViewLoanCompany.setText(mCustomerCarFinance.getBank());
                mTextViewLoanProduct.setText(mCustomerCarFinance.getFinanceName());
                mListCarFinance = new ArrayList<>();
                mListCarFinance.add(mCustomerCarFinance);
                initSeekBar(mListCarFinance);
                isComplete = true;
            }
        }


        // Keeps the down-payment bar in step with the rate field. A number moves the bar to that
        // percent, and text that is not a number is ignored. An empty field resets the bar to the
        // first plan's minimum, for example startPayRate "0.3" gives 30, or to 0 when no plans are
        // loaded. A toast then shows the bar's progress.
        mEditTextRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString())) {
                    try {
                        mBubbleSeekBarDownPaymentRate.setProgress(Float.parseFloat(s.toString()));
                    } catch (NumberFormatException e) {
                        return;
                    }
                } else {
                    if (!ObjectUtils.isEmpty(mListCarFinance)) {
                        mBubbleSeekBarDownPaymentRate.setProgress(Float.parseFloat(mListCarFinance.get(0).getStartPayRate()) * 100);

                    } else {
                        mBubbleSeekBarDownPaymentRate.setProgress(0);
                    }
                }
                ToastUtils.showShort(mBubbleSeekBarDownPaymentRate.getProgress() + "");
            }
        });

        // Realigns both seek bars' bubble offsets while the scroll view moves.
        // View.setOnScrollChangeListener is available from API level 23.
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mBubbleSeekBarDownPaymentRate.correctOffsetWhenContainerOnScrolling();
                mBubbleSeekBarLimit.correctOffsetWhenContainerOnScrolling();
            }
        });
    }

    /**
     * Fetches the whole catalogue for the account with a GET whose URL ends in the account id. A
     * code of 200 replaces the series list, the model map and the price table. Any other code
     * keeps the old data and shows a toast. The series and model pickers read these fields, so
     * they depend on this call having finished.
     */
    public void getCarInfoFromServer() {
        showLoadingDialog();
        OkGo.<String>get(Api.FETCH_CAR_TYPE_ALL_WITH_FINANCE + ((App) getApplication()).getAccountManager().getAccount().getId())
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        String returnResult = response.body();
                        int code = com.alibaba.fastjson.JSONObject.parseObject(returnResult).getInteger("code");
                        if (code == 200) {
                            // "data" is read back as a string, and each of its three keys is again
                            // a string that is parsed below.
                            String jsonObject = com.alibaba.fastjson.JSONObject.parseObject(returnResult).getString("data");
                            String carTypeObject = com.alibaba.fastjson.JSONObject.parseObject(jsonObject).getString("carType");
                            String carModelObject = com.alibaba.fastjson.JSONObject.parseObject(jsonObject).getString("carModel");
                            String carPriceObject = com.alibaba.fastjson.JSONObject.parseObject(jsonObject).getString("carPrice");
                            mCarModel = com.alibaba.fastjson.JSONObject.parseObject(carModelObject);
                            mCarTypeList = JSONArray.parseArray(carTypeObject, JSONObject.class);
                            mTrainCarPriceList = JSONArray.parseArray(carPriceObject, TrainCarPrice.class);

                        } else {
                            ToastUtils.showShort("数据异常");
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
     * Copies mLastCarFinance into a new CustomerCarFinance through updateFromCarFinance. Customer
     * and user ids are added only when mCustomerId is a positive number: "12" gives customer id
     * 12, while "null" adds neither.
     */
    public CustomerCarFinance getCustomerFinance() {
        CustomerCarFinance customerFinance = new CustomerCarFinance();
        customerFinance.updateFromCarFinance(mLastCarFinance);
        if (mCustomerId != null && !mCustomerId.equals("null") && Integer.parseInt(mCustomerId) > 0) {
            customerFinance.setCustomerId(Integer.parseInt(mCustomerId));
            customerFinance.setUserId(App.getInstance().getAccountManager().getAccount().getId());
        }
        return customerFinance;
    }


    /**
     * Saves the last shown plan once isComplete is set. With a positive customer id and a shown
     * plan, it posts the plan and closes the screen whether the post succeeds or fails. Otherwise
     * it sends the plan in a LoanEvent on the default EventBus and closes.
     */
    @OnClick(2131361977)
    public void postSavePlan() {
        if (!isComplete) {
            ToastUtils.showShort("请先完成方案试算");
            return;
        }
        // The "null" text check runs before parseInt, so that value never reaches it.
        if (mCustomerId != null && !mCustomerId.equals("null") && Integer.parseInt(mCustomerId) > 0 && mLastCarFinance != null) {

            //给客方案链接服务器并返回创建失败或成功
            CustomerCarFinance customerFinance = getCustomerFinance();
            String jsonData = new Gson().toJson(customerFinance);
            showLoadingDialog();
            OkGo.<String>post(Api.SERVER_IP + "api/customer/finance/save")
                    .tag(this)
                    .upJson(jsonData)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissLoadingDialog();
                            Log.d("planSave1", response.body());
                            String resultReturn = response.body();
                            // Success needs code 200. An extra result with code 482 means points
                            // were awarded, and the "pointNum" from its data is shown in a custom
                            // toast.
                            ReturnResult result = JSONObject.parseObject((String) resultReturn, ReturnResult.class);
                            if (result != null && result.getCode() == 200) {
                                ToastUtils.showShort("保存成功");
                                ReturnResult mExtra = result.getExtra();
                                if (mExtra != null && mExtra.getCode() == 482) {
                                    ToastCustomUtils.show("添加金融方案，恭喜您获得积分\n" + "+" + JSONObject.parseObject(mExtra.getData().toString()).getString("pointNum"));
                                }
                            } else {
                                // Any other code is shown with the error toast; the screen still
                                // closes below.
                                int code = JSONObject.parseObject(resultReturn).getIntValue("code");
                                ToastUtils.showShort("数据异常" + code);
                            }
                            // finish runs for both outcomes, so any server answer returns the user
                            // to the previous screen.
                            finish();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtils.showShort(R.string.service_wrong);
                            dismissLoadingDialog();
                            finish();
                        }
                    });
        } else {
            //保存金融方案而不链接服务器
            CustomerCarFinance customerFinance = getCustomerFinance();
            // Posting the plan in a LoanEvent hands it to any subscriber registered for that
            // event, without a server call.
            LoanEvent myEvent = new LoanEvent(customerFinance);
            EventBus.getDefault().post(myEvent);
            finish();
        }
    }

    /**
     * Offers every series name from mCarTypeList; a null list gives an empty picker after a toast.
     * Picking a series clears model, lender, product, down payment, results and price, since each
     * of them depends on the series.
     */
    @OnClick(2131363060)
    public void getCarTypePicker() {
        List<String> list = listChooseToArray(mCarTypeList, "carName");
        OptionPicker picker = new OptionPicker(this, list);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                mTextViewCarType.setText(option);
                mTextViewCarStyle.setText("");
                mTextViewLoanCompany.setText("");
                mTextViewLoanProduct.setText("");
                mEditTextFirstPrice.setText("");
                cleanResult();
                mEditTextPriceTotal.setText("");
                isComplete = false;
            }
        });
        onOptionPicker(picker);
    }

    /**
     * These handlers forward clicks on the selector icons and edit buttons to the pickers or to
     * the entry fields.
     */
    @OnClick(2131362064)
    public void getCarStylePickerclick() {
        getCarStylePicker();
    }

    @OnClick(2131362065)
    public void getCarTypePickerClick() {
        getCarTypePicker();
    }

    /**
     * Only moves focus to the price field; unlike editRateClick, it does not open the keyboard
     * itself.
     */
    @OnClick(2131362057)
    public void totalEditClick() {
        mEditTextPriceTotal.requestFocus();
    }

    @OnClick(2131362063)
    public void getLoanProductClick() {
        getLoanProduct();
    }

    @OnClick(2131362062)
    public void getLoanCompanyClick() {
        getLoanCompany();
    }

    @OnClick(2131362058)
    public void editRateClick() {
        mEditTextRate.requestFocus();
        KeyboardUtils.showSoftInput(this);
    }

    /**
     * Needs a series, and reads that series' models from mCarModel under the series name. Picking
     * a model clears lender, product and results, stores the model id and fills in the price.
     */
    @OnClick(2131363059)
    public void getCarStylePicker() {
        if (mTextViewCarType.getText().toString().equals("")) {
            ToastUtils.showShort("请先选择车系");
            return;
        }
        List<JSONObject> carModels = JSONArray.parseArray(mCarModel.getString(mTextViewCarType.getText().toString()), JSONObject.class);
        if (carModels.size() <= 0) {
            ToastUtils.showShort("无数据");
            return;
        }
        List<String> list = listChooseToArray(carModels, "carName");
        OptionPicker picker = new OptionPicker(this, list);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                mTextViewCarStyle.setText(option);
                mTextViewLoanCompany.setText("");
                mTextViewLoanProduct.setText("");
                mEditTextFirstPrice.setText("");
                cleanResult();
                // The model "id" is looked up in the price table. A non-negative result from
                // findCarPrice is used as the price; otherwise the model's own "price" is used.
                // For example, a table price of 300000 is shown as "300000" and also becomes
                // mCarPrice.
                int id = Integer.parseInt(carModels.get(position).getString("id"));
                CarPickedId = id;
                // 有了id还有找在价格表中对应的价格
                if (PriceToolLogic.getInstance().findCarPrice(mTrainCarPriceList, id) >= 0) {
                    mCarPrice = PriceToolLogic.getInstance().findCarPrice(mTrainCarPriceList, id);
                    mEditTextPriceTotal.setText(mCarPrice + "");
                } else {
                    mEditTextPriceTotal.setText(carModels.get(position).getString("price"));
                    mCarPrice = Integer.parseInt(carModels.get(position).getString("price"));
                }
                isComplete = false;
            }
        });
        onOptionPicker(picker);
    }

    /**
     * Needs a model. It posts series, the account's orgId and model, then lists each
     * "financeName". The empty check runs before the code check, so an error response without data
     * shows the no-data toast instead of its code. Picking a product clears the lender and
     * results, because plans depend on both.
     */
    @OnClick(2131363058)
    public void getLoanProduct() {
        if (mTextViewCarStyle.getText().toString().equals("")) {
            ToastUtils.showShort("请先选择车款");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("carType", mTextViewCarType.getText().toString());
        params.put("orgId", ((App) getApplication()).getAccountManager().getAccount().getOrgId());
        params.put("carModel", mTextViewCarStyle.getText().toString());
        String jsonString = new Gson().toJson(params);
        showLoadingDialog();
        OkGo.<String>post(Api.SERVER_IP + "api/finance/v3/financeName")
                .tag(this)
                .upJson(jsonString)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        Log.d("loanToolNet", response.body());
                        String returnResult = response.body();
                        String jsonObject = JSONObject.parseObject(returnResult).getString("data");
                        List<JSONObject> berListJson1 = JSONArray.parseArray(jsonObject, JSONObject.class);
                        if (berListJson1 == null || berListJson1.size() <= 0) {
                            ToastUtils.showShort("无数据");
                            return;
                        }
                        List<String> listCarFinance = listChooseToArray(berListJson1, "financeName");
                        if (JSONObject.parseObject(returnResult).getIntValue("code") == 200) {
                            OptionPicker picker = new OptionPicker(PriceToolsLoanActivity.this, listCarFinance);
                            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                @Override
                                public void onOptionPicked(int position, String option) {
                                    mTextViewLoanProduct.setText(option);
                                    mTextViewLoanCompany.setText("");
                                    mEditTextFirstPrice.setText("");
                                    cleanResult();
                                    isComplete = false;
                                }
                            });
                            onOptionPicker(picker);
                        } else {
                            int code = JSONObject.parseObject(returnResult).getIntValue("code");
                            ToastUtils.showShort(String.valueOf(code));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort(R.string.service_wrong);
                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * Needs a product. It posts series, product and model, then lists each "bank". Picking a
     * lender writes its name to the text view and calls getProduceData, which reads all four
     * selections back from the text views.
     */
    @OnClick(2131363057)
    public void getLoanCompany() {
        if (mTextViewLoanProduct.getText().toString().equals("")) {
            ToastUtils.showShort("请先选择贷款产品");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("carType", mTextViewCarType.getText().toString());
        params.put("financeName", mTextViewLoanProduct.getText().toString());
        params.put("carModel", mTextViewCarStyle.getText().toString());
        String jsonString = new Gson().toJson(params);
        showLoadingDialog();
        OkGo.<String>post(Api.SERVER_IP + "api/finance/bankName")
                .tag(this)
                .upJson(jsonString)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        Log.d("loanToolNet", response.body());
                        String returnResult = response.body();
                        String jsonObject = com.alibaba.fastjson.JSONObject.parseObject(returnResult).getString("data");
                        JSONArray.parseArray(jsonObject, CarFinance.class);
                        List<JSONObject> berListJson1 = JSONArray.parseArray(jsonObject, JSONObject.class);
                        if (berListJson1.size() <= 0) {
                            ToastUtils.showShort("无数据");
                            return;
                        }
                        if (JSONObject.parseObject(returnResult).getIntValue("code") == 200) {
                            OptionPicker picker = new OptionPicker(PriceToolsLoanActivity.this, listChooseToArray(berListJson1, "bank"));
                            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                @Override
                                public void onOptionPicked(int position, String option) {
                                    mTextViewLoanCompany.setText(option);
                                    CarFinance mCarFinance = berListJson1.get(position).toJavaObject(CarFinance.class);
                                    getProduceData();
                                }
                            });
                            onOptionPicker(picker);
                        } else {
                            int code = JSONObject.parseObject(returnResult).getIntValue("code");
                            ToastUtils.showShort(String.valueOf(code));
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
     * Sets the term bar to run from 0 to the plan count with one section per plan, so position i+1
     * means plan i. The down-payment bar starts at the first plan's minimum percent with sections
     * of about 20 points: startPayRate "0.2" gives a minimum of 20 and round(80 / 20) = 4
     * sections. Both bars' listeners are installed here.
     */
    private void initSeekBar(List<CarFinance> list){
        final List<CarFinance> datas = list;
        mBubbleSeekBarLimit.getConfigBuilder()
                .min(0)
                .max(datas.size())
                .sectionCount(datas.size())
                .hideBubble()
                .build();

        mBubbleSeekBarDownPaymentRate.getConfigBuilder()
                .min(Float.parseFloat(mListCarFinance.get(0).getStartPayRate()) * 100)
                .sectionCount(Math.round((100 - Float.parseFloat(mListCarFinance.get(0).getStartPayRate()) * 100) / 20))
                .build();
        // Position 1 is the first plan. Position 0 only carries the "0" label, and the term
        // listener pushes it back to 1.
        mBubbleSeekBarLimit.setProgress(1);
        mBubbleSeekBarDownPaymentRate.setProgress(Float.parseFloat(mListCarFinance.get(0).getStartPayRate()) * 100);

        // Progress below the minimum is pushed back up. The plan under the term bar is deep-cloned
        // before its rate changes, so list entries keep their own minimum rates, which later calls
        // read as the floor. Progress 40 gives rate "0.4".
        mBubbleSeekBarDownPaymentRate.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (progressFloat<Float.parseFloat(mListCarFinance.get(0).getStartPayRate()) * 100){
                    bubbleSeekBar.setProgress(Float.parseFloat(mListCarFinance.get(0).getStartPayRate()) * 100);
                    Log.d("loanTool",""+progressFloat);
                }
                Log.d("loanTool",""+progressFloat);
                // Term bar progress 2 selects entry 1 of mListCarFinance.
                int position = mBubbleSeekBarLimit.getProgress() - 1;
                CarFinance carFinance = mListCarFinance.get(position).deepClone();
                carFinance.setStartPayRate(1.0F * progress / 100F + "");
                carFinance.setCarPrice(mCarPrice);
                setFinanceDataOnView(carFinance);

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });


        // Progress 0 is pushed back to 1. When the user moves the bar, the plan at progress minus
        // one is shown and the down-payment bar is rebuilt from that plan's minimum. This plan is
        // not cloned, so setting its price here, and its model in setFinanceDataOnView, writes
        // into the list entry itself.
        mBubbleSeekBarLimit.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (progress < 1) {
                    bubbleSeekBar.setProgress(1);
                } else {
                    if (fromUser) {
                        int position = mBubbleSeekBarLimit.getProgress() - 1;
                        CarFinance carFinance = mListCarFinance.get(position);
                        CarFinance carFinance1 = carFinance;
                        carFinance1.setCarPrice(mCarPrice);
                        setFinanceDataOnView(carFinance1);
                        initStartPayRateSeekBar(carFinance1);
                    }
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        // Labels the term bar "0" at position 0, followed by each plan's deadline. Deadlines 12,
        // 24 and 36 give the labels 0, 12, 24 and 36.
        mBubbleSeekBarLimit.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            @NonNull
            public SparseArray<String> onCustomize(int sectionCount, @NonNull SparseArray<String> array) {
                array.clear();
                array.put(0, "0");
                for (int i = 0; i < datas.size(); i++) {
                    array.put(i + 1, datas.get(i).getDeadLine() + "");
                }
                return array;
            }
        });

    }

    /**
     * Rebuilds the down-payment bar for one plan. Its minimum is startPayRate times 100. Sections
     * are 20 points wide when the span up to 100 divides evenly by 20, and 10 points wide
     * otherwise. For example, "0.3" leaves 70, giving 7 sections, while "0.2" leaves 80, giving 4.
     * The listener set here replaces the one from initSeekBar.
     */
    private void initStartPayRateSeekBar(CarFinance carFinance) {
        int step;
        String str= carFinance.getStartPayRate();
        if (Math.round((100 - Float.parseFloat(str) * 100)) % 20 == 0) {
            step = Math.round((100 - Float.parseFloat(str) * 100) / 20);
        } else {
            step = Math.round((100 - Float.parseFloat(str) * 100) / 10);
        }
        mBubbleSeekBarDownPaymentRate.getConfigBuilder()
                .min(Float.parseFloat(str) * 100)
                .sectionCount(step)
                .build();
        mBubbleSeekBarDownPaymentRate.setProgress(Float.parseFloat(str) * 100);
        mBubbleSeekBarDownPaymentRate.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                Log.e("loanTool",progressFloat+"--and--"+ Float.parseFloat(str) * 100);
                // Here the bar is pushed back only when it is more than one point below the
                // minimum; with a minimum of 30, that means below 29.
                if (progressFloat < Float.parseFloat(str) * 100-1) {
                    bubbleSeekBar.setProgress(Float.parseFloat(str) * 100);
                }
                // As in initSeekBar, a deep clone of the plan under the term bar takes the new
                // rate, so mListCarFinance keeps its original entries.
                int position = mBubbleSeekBarLimit.getProgress() - 1;
                CarFinance carFinance1 = mListCarFinance.get(position).deepClone();
                carFinance1.setStartPayRate(1.0F * progress / 100F + "");
                carFinance1.setCarPrice(mCarPrice);
                setFinanceDataOnView(carFinance1);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }


    /**
     * Stamps the picked model onto the plan, has PriceToolLogic compute down payment, loan amount
     * and monthly payment, and shows them. It then keeps this same object as mLastCarFinance,
     * which postSavePlan saves.
     */
    public void setFinanceDataOnView(CarFinance carFinance) {
        Log.d("planSave:", carFinance.toString());
        carFinance.setCarModel(mTextViewCarStyle.getText().toString());
        PriceToolLogic p = PriceToolLogic.getInstance(carFinance);
        mTextViewStartPay.setText(p.getFirstPay() + "");
        mTextViewLoanPrice.setText(p.getLoadMoney() + "");
        mTextViewMonthPay.setText(p.getMonthPay() + "");
        // The service-included label shows only when serviceIn is 1.
        mTextViewServiceIn.setVisibility(carFinance.getServiceIn()==1?View.VISIBLE:View.GONE);
        // When service is not included and serviceRate is exactly "0", the customer rate is shown;
        // otherwise the service rate is shown. Either fraction is shown as a percent with the
        // "#.##" pattern, so "0.05" gives 5.
        if(carFinance.getServiceIn()!=1 && carFinance.getServiceRate().equals("0")){
            mTextViewRateTitle.setText("客户利率");
            mTextViewService.setText(p.formatResult("#.##", Float.parseFloat(carFinance.getCustomerRate()) * 100));
        }else {
            mTextViewRateTitle.setText("客户手续费率");
            mTextViewService.setText(p.formatResult("#.##", Float.parseFloat(carFinance.getServiceRate()) * 100));
        }
        mLastCarFinance = carFinance;
    }

    /**
     * Loads the plans for the four selections, read from the text views, using NO_CACHE and no
     * loading dialog. On code 200 with plans, the first plan is priced and shown, the bars are
     * rebuilt and isComplete is set. An empty list or any other code keeps the previous plans and
     * shows a toast.
     */
    public void getProduceData() {
        Map<String, Object> params = new HashMap<>();
        params.put("carType", mTextViewCarType.getText().toString());
        params.put("bank", mTextViewLoanCompany.getText().toString());
        params.put("financeName", mTextViewLoanProduct.getText().toString());
        params.put("carModel", mTextViewCarStyle.getText().toString());
        String jsonString = new Gson().toJson(params);
        Log.d("loanTool", jsonString);
        OkGo.<String>post(Api.SERVER_IP + "api/finance/finance")
                .tag(this)
                .upJson(jsonString)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("loanToolNet", response.body());
                        String returnResult = response.body();
                        int code = com.alibaba.fastjson.JSONObject.parseObject(returnResult).getIntValue("code");
                        if (code == 200) {
                            String jsonObject = com.alibaba.fastjson.JSONObject.parseObject(returnResult).getString("data");
                            List<CarFinance> berListJson = JSONArray.parseArray(jsonObject, CarFinance.class);
                            if (berListJson.size() == 0) {
                                ToastUtils.showShort("无数据");
                                return;
                            } else {
                                mListCarFinance = berListJson;
                                CarFinance carFinance = mListCarFinance.get(0);
                                carFinance.setCarPrice(mCarPrice);
                                setFinanceDataOnView(carFinance);
                                initSeekBar(mListCarFinance);
                                isComplete = true;
                            }
                        } else {
                            ToastUtils.showShort("数据异常" + com.alibaba.fastjson.JSONObject.parseObject(returnResult).getIntValue("code"));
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
     * Collects the text of one key from each object in order, so picker positions match list
     * indexes. A null list gives a toast and an empty result.
     */
    public List<String> listChooseToArray(List<JSONObject> list, String key) {
        List<String> iPickMainFragment = new ArrayList<>();
        if (list == null) {
            ToastUtils.showShort("列表为空");
            return iPickMainFragment;
        }
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i).get(key).toString();
            iPickMainFragment.add(s);
        }
        return iPickMainFragment;
    }

    /**
     * Zeroes the four result fields and clears isComplete. The service-included label and the seek
     * bars are left untouched.
     */
    private void cleanResult() {
        mTextViewStartPay.setText("0");
        mTextViewLoanPrice.setText("0");
        mTextViewService.setText("0");
        mTextViewMonthPay.setText("0");
        isComplete = false;
    }


    /**
     * Applies the shared picker style, then shows the picker.
     */
    public void onOptionPicker(OptionPicker picker) {
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(0.0F);
        picker.setShadowColor(0xFFCCCCCC, 40);
        // Preselects the first entry.
        picker.setSelectedIndex(0);
        picker.setCancelText(R.string.text_cancel);
        // With cycling off, the wheel stops at its ends instead of wrapping around.
        picker.setCycleDisable(true);
        picker.setLineSpaceMultiplier(4.0f);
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


    private void initReadOnly() {
    }

    /**
     * Shows a saved plan without configuring the seek bars: both bars get their progress set
     * directly, and results come from PriceToolLogic. The rate field always shows the customer
     * rate here, unlike setFinanceDataOnView. The plan is also kept in mCustomerCarFinance.
     */
    private void setData(CustomerCarFinance customerCarFinance) {
        mCustomerCarFinance = customerCarFinance;
        mTextViewLoanProduct.setText(customerCarFinance.getFinanceName());
        mTextViewLoanCompany.setText(customerCarFinance.getBank());
        mTextViewCarStyle.setText(customerCarFinance.getCarModel());
        mTextViewCarType.setText(customerCarFinance.getCarType());
        mEditTextPriceTotal.setText(customerCarFinance.getCarPrice() + "");
        mBubbleSeekBarLimit.setProgress(customerCarFinance.getDeadLine());
        mBubbleSeekBarDownPaymentRate.setProgress(Float.parseFloat(customerCarFinance.getStartPayRate()) * 100);
        mTextViewStartPay.setText(PriceToolLogic.getInstance(customerCarFinance).getFirstPay() + "");
        mTextViewMonthPay.setText(PriceToolLogic.getInstance(customerCarFinance).getMonthPay() + "");
        mTextViewLoanPrice.setText(PriceToolLogic.getInstance(customerCarFinance).getLoadMoney() + "");
        PriceToolLogic p = PriceToolLogic.getInstance(customerCarFinance);
        mTextViewService.setText(p.formatResult("#.##", Float.parseFloat(customerCarFinance.getCustomerRate()) * 100));
        mTextViewServiceIn.setVisibility(customerCarFinance.getServiceIn()==0?View.GONE:View.VISIBLE);
    }

    /**
     * Locks the screen for viewing. The root content view goes to PriceToolLogic.setEnableView,
     * toolbar menu group 0 is hidden, the save button disappears, and the toolbar is set up again.
     */
    private void setFalseEnable() {
        PriceToolLogic.getInstance();
        PriceToolLogic.setEnableView(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mToolBar.getMenu().setGroupVisible(0, false);
        findViewById(R.id.button_save).setVisibility(View.GONE);
        initToolbar(mToolBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
