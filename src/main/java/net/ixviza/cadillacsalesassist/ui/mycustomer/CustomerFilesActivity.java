/*
 * Copies the customer's editable values into working fields at start. The selection boxes, photo
 * cards and text inputs change those fields, and save() writes them back into that Customer only
 * after its checks pass. The series and colour lists fill the interested-car, configuration and
 * colour boxes. Picking a series reloads the configuration box from the model map fetched once in
 * onCreate. Loan and price records are fetched on every resume and opened from option pickers by
 * index. Memos, the price trial and record queries need the server id, so they stay closed until
 * the customer has been saved.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.callback.MyCallBack;
import net.ixviza.cadillacsalesassist.common.event.CustomerEvent;
import net.ixviza.cadillacsalesassist.common.utils.PickerUtils;
import net.ixviza.cadillacsalesassist.common.utils.QiniuUploadManager;
import net.ixviza.cadillacsalesassist.common.utils.ToastCustomUtils;
import net.ixviza.cadillacsalesassist.common.utils.ValidataUtil;
import net.ixviza.cadillacsalesassist.common.view.SimpleEditCard;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;
import net.ixviza.cadillacsalesassist.common.view.SimpleSelectBoxHorizontal;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.data.bean.CustomerCarFinance;
import net.ixviza.cadillacsalesassist.data.bean.CustomerCarPrice;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.pricetools.PriceCalculationActivity;
import net.ixviza.cadillacsalesassist.ui.pricetools.PriceToolsLoanActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A customer's file: shows and edits name, phone, level, interested car, configuration, colour,
 * status (with the transfer note), the ID-card fields and the licence and business-card photos,
 * lists the customer's saved loan plans and price trials, and opens the memos. Without the
 * "Customer" extra it creates a new customer. Saving posts the whole customer to ADD_CUSTOMER.
 */
public class CustomerFilesActivity extends BaseActivity {

    /**
     * Status names in the order of Customer.status 1..4 (the same order as the tabs of the
     * customer list); 0 means not set.
     */
    private static final String[] STATUS_NAMES = {"战败", "成交", "转移", "跟进"};
    /**
     * Status value of the third entry in STATUS_NAMES. Only this status shows the memo group and
     * keeps the transfer note on save.
     */
    private static final int STATUS_TRANSFER = 3;
    /**
     * Request and result codes that onActivityResult requires together before it reads picked
     * images.
     */
    private static final int REQUEST_PHOTO = 100;
    private static final int RESULT_PHOTO = 1004;
    /**
     * Key prefix passed with every customer photo upload.
     */
    private static final String KEY_PREFIX_CUSTOMER = Api.SEVEN_CATTLE_KEY_PREFIX + "Customer/";

    /**
     * The selection boxes pick values, and several input items only display the pick; the name and
     * phone items are typed into.
     */
    Toolbar mToolbar;
    TextView tvBarTitle;
    SimpleInputItem mSiiName;
    SimpleInputItem mSiiPhone;
    SimpleEditCard mSecIdCard;
    SimpleEditCard mSecDriversLicense;
    SimpleEditCard mSecBusinessCard;
    SimpleSelectBoxHorizontal mSsbhLevel;
    SimpleSelectBoxHorizontal mSsbhInter;
    SimpleSelectBoxHorizontal mSsbhConfig;
    SimpleSelectBoxHorizontal mSsbhColor;
    SimpleSelectBoxHorizontal mSsbhStatus;
    LinearLayout mLlStatusMemoGroup;
    TextView mtvStatusMemo;
    SimpleInputItem mSiiInterested;
    SimpleInputItem mSiiConfig;
    SimpleInputItem mSiiColor;
    SimpleInputItem mSiiStatus;
    SimpleInputItem mSiiPricesTrial;
    SimpleInputItem mSiiFinancialProducts;
    SimpleInputItem mSiiLoanRecords;
    SimpleInputItem mSiiQuotationRecord;
    SimpleInputItem mSiiMemo;

    /**
     * The customer being edited. A new customer has a null id, which blocks memos, the price trial
     * and record queries.
     */
    private Customer mCustomer;
    /**
     * Working copies of the customer's values. The listeners and photo uploads change these, and
     * save() copies them back into mCustomer.
     */
    private String mLevel;
    private String mLikeCar;
    private String mLikeModel;
    private String mLikeColor;
    private int mStatus;
    private String mDriveCardUrl;
    private String mCallCardUrl;

    private SimpleInputItem mSiiIdCardNo;
    private SimpleInputItem mSiiIdCardAddr;
    private ImageView mIvDriversLicense;
    private ImageView mIvBusinessCard;
    /**
     * The card whose photo is being picked (the picker answers every card on the same request
     * code).
     */
    private SimpleEditCard mPhotoCard;

    /**
     * Series names in the order of the interested-car box, so a box index is a list index. Empty
     * until fetchCars succeeds, then replaced by a new list.
     */
    private List<String> mCarNames = new ArrayList<>();
    /**
     * Maps each series name to a JSON array of its models, each read by its carName field. Null
     * until fetchCars succeeds.
     */
    private JSONObject mCarModel;
    /**
     * Colour names in the order given to the colour box, so a box index maps straight to a colour.
     */
    private String[] mColors;

    /**
     * Replaced on each successful fetch. The option pickers map a picked index back into these
     * lists.
     */
    private List<CustomerCarFinance> mLoanRecords = new ArrayList<>();
    private List<CustomerCarPrice> mPriceRecords = new ArrayList<>();

    /**
     * Set when the price trial is opened; the CustomerEvent is posted once the trial screen is up
     * (it subscribes in its onCreate and not sticky), that is when this screen stops.
     */
    private boolean mPostCustomerEvent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_files);
        initToolbar(mToolbar);
        // A missing extra means a new, empty Customer.
        mCustomer = (Customer) getIntent().getSerializableExtra("Customer");
        if (mCustomer == null) {
            mCustomer = new Customer();
            tvBarTitle.setText("新增客户");
        } else {
            tvBarTitle.setText("客户档案");
        }
        // Edits go to these copies; mCustomer itself is only changed in save().
        mLevel = mCustomer.getLevel();
        mLikeCar = mCustomer.getLikeCar();
        mLikeModel = mCustomer.getLikeModel();
        mLikeColor = mCustomer.getLikeColor();
        mStatus = mCustomer.getStatus();
        mDriveCardUrl = mCustomer.getDriveCardUrl();
        mCallCardUrl = mCustomer.getCallCardUrl();
        // initView must run first, because the fetchCars callback fills the interested-car box and
        // calls showModels, both of which need the listeners and the working fields set above.
        initView();
        fetchCars();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records are fetched again on return, so a trial or plan saved meanwhile shows up.
        fetchRecords();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared before posting, so one price-trial launch posts one event. The id is
        // sent as text, e.g. 42 becomes "42".
        if (mPostCustomerEvent) {
            mPostCustomerEvent = false;
            EventBus.getDefault().post(new CustomerEvent(String.valueOf(mCustomer.getId())));
        }
    }

    private void initView() {
        mSiiName.getmEditText().setText(mCustomer.getName());
        mSiiPhone.setText(mCustomer.getPhone());

        mSsbhLevel.setOnSelectChangeListener(new SimpleSelectBoxHorizontal.MyListener() {
            @Override
            public void onSelectChangeListener(int index) {
                // The index follows CUSTOMER_LEVEL_LIST, the same array given to the box below.
                mLevel = AppConstant.CUSTOMER_LEVEL_LIST[index];
            }
        });
        mSsbhLevel.addDataList(AppConstant.CUSTOMER_LEVEL_LIST);
        selectText(mSsbhLevel, mLevel);

        mSsbhInter.setOnSelectChangeListener(new SimpleSelectBoxHorizontal.MyListener() {
            @Override
            public void onSelectChangeListener(int index) {
                // Choosing a different series clears the model and its text, since models belong
                // to one series, then reloads the configuration box. Re-choosing the same series
                // keeps the model.
                String car = mCarNames.get(index);
                if (!car.equals(mLikeCar)) {
                    mLikeCar = car;
                    mLikeModel = "";
                    mSiiConfig.setText("");
                    showModels();
                }
                mSiiInterested.setText(mLikeCar);
            }
        });
        mSiiInterested.setText(mLikeCar);

        mSsbhConfig.setOnSelectChangeListener(new SimpleSelectBoxHorizontal.MyListener() {
            @Override
            public void onSelectChangeListener(int index) {
                // modelNames() is rebuilt from the current series, the same source showModels
                // loaded into the box, so the index lines up.
                mLikeModel = modelNames().get(index);
                mSiiConfig.setText(mLikeModel);
            }
        });
        mSiiConfig.setText(mLikeModel);

        mColors = getResources().getStringArray(R.array.cust_car_colors);
        mSsbhColor.setOnSelectChangeListener(new SimpleSelectBoxHorizontal.MyListener() {
            @Override
            public void onSelectChangeListener(int index) {
                mLikeColor = mColors[index];
                mSiiColor.setText(mLikeColor);
            }
        });
        mSsbhColor.addDataList(mColors);
        selectText(mSsbhColor, mLikeColor);
        mSiiColor.setText(mLikeColor);

        mSsbhStatus.setOnSelectChangeListener(new SimpleSelectBoxHorizontal.MyListener() {
            @Override
            public void onSelectChangeListener(int index) {
                // Box index 0..3 maps to status 1..4. For example, index 2 gives 3, the transfer
                // status, which reveals the memo group.
                mStatus = index + 1;
                showStatus();
            }
        });
        mSsbhStatus.addDataList(STATUS_NAMES);
        // Status 0 (not set), or any value outside 1..4, leaves the box without a selection.
        if (mStatus >= 1 && mStatus <= STATUS_NAMES.length) {
            mSsbhStatus.setCurSelect(STATUS_NAMES[mStatus - 1]);
        }
        // A null transfer note is shown as empty text.
        mtvStatusMemo.setText(mCustomer.getTransferExplain() == null ? "" : mCustomer.getTransferExplain());
        showStatus();

        initCards();

        mSiiLoanRecords.setItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoanRecords();
            }
        });
        mSiiQuotationRecord.setItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceRecords();
            }
        });
    }

    private void selectText(SimpleSelectBoxHorizontal box, String text) {
        // Null or empty text leaves the box's selection untouched, so an unset value selects
        // nothing.
        if (!StringUtils.isEmpty(text)) {
            box.setCurSelect(text);
        }
    }

    private void showStatus() {
        // An out-of-range status shows blank text, and the memo group is visible only for the
        // transfer status.
        mSiiStatus.setText(mStatus >= 1 && mStatus <= STATUS_NAMES.length ? STATUS_NAMES[mStatus - 1] : "");
        mLlStatusMemoGroup.setVisibility(mStatus == STATUS_TRANSFER ? View.VISIBLE : View.GONE);
    }

    /**
     * ID card: number and address fields. Licence and business card: a photo taken or picked
     * through the card's header icon.
     */
    private void initCards() {
        mSecIdCard.setLabel("身份证");
        // The ID-card items are built in code and kept in fields so save() can read their text.
        mSiiIdCardNo = new SimpleInputItem(this);
        mSiiIdCardNo.setLabel("身份证号");
        mSiiIdCardNo.getmEditText().setText(mCustomer.getIdcardNo());
        mSecIdCard.addItem(mSiiIdCardNo);
        mSiiIdCardAddr = new SimpleInputItem(this);
        mSiiIdCardAddr.setLabel("证件地址");
        mSiiIdCardAddr.getmEditText().setText(mCustomer.getIdcardAddr());
        mSecIdCard.addItem(mSiiIdCardAddr);

        mIvDriversLicense = initPhotoCard(mSecDriversLicense, "驾驶证", mDriveCardUrl);
        mIvBusinessCard = initPhotoCard(mSecBusinessCard, "名片", mCallCardUrl);
    }

    /**
     * Sets up a photo card and returns the ImageView placed in it. showPhoto reuses the same
     * ImageView after every upload.
     */
    private ImageView initPhotoCard(final SimpleEditCard card, String label, String url) {
        card.setLabel(label);
        card.setSubLabel("点击右侧图标拍照或选择图片");
        card.setIconRight(R.drawable.selector_image_add);
        card.setIconListent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered here and read in onActivityResult, which sends the picked image to
                // this card's upload.
                mPhotoCard = card;
                PickerUtils.showPhotoPicker(CustomerFilesActivity.this, 1);
            }
        });
        ImageView imageView = new ImageView(this);
        // Height is 180 dp converted to pixels, e.g. 540 px at density 3, and the width fills the
        // card.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (180 * getResources().getDisplayMetrics().density)));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        card.addItem(imageView);
        showPhoto(imageView, url);
        return imageView;
    }

    private void showPhoto(ImageView imageView, String url) {
        // A null or empty URL hides the image entirely, since GONE takes no space.
        if (StringUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The default image shows while loading and again if the load fails.
            GlideApp.with(this).load(url).placeholder(R.drawable.ic_default_image)
                    .error(R.drawable.ic_default_image).into(imageView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked image is used. Nothing happens with other codes or without a
        // remembered card.
        if (resultCode == RESULT_PHOTO && requestCode == REQUEST_PHOTO && data != null && mPhotoCard != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                uploadPhoto(mPhotoCard, images.get(0).path);
            }
        }
    }

    private void uploadPhoto(final SimpleEditCard card, String path) {
        File file = new File(path);
        // The compressed file at quality 80 replaces the original. If compression throws, the
        // original file is uploaded instead.
        try {
            file = new Compressor(this).setQuality(80).compressToFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The upload callback dismisses the loading dialog on both success and failure.
        showLoadingDialog();
        QiniuUploadManager.getInstance(this).uploadFile(file.getPath(), KEY_PREFIX_CUSTOMER, new MyCallBack<String>() {
            @Override
            public void cb(String url) {
                dismissLoadingDialog();
                // A null URL means the upload failed, so the old URL and photo stay.
                if (url == null) {
                    ToastUtils.showShort("图片上传失败，请重试");
                    return;
                }
                // Cards are compared by identity, so any card other than the licence card is
                // treated as the business card. The new URL reaches the customer only when save()
                // runs.
                if (card == mSecDriversLicense) {
                    mDriveCardUrl = url;
                    showPhoto(mIvDriversLicense, url);
                } else {
                    mCallCardUrl = url;
                    showPhoto(mIvBusinessCard, url);
                }
            }
        });
    }

    /**
     * Car series and their models for the interested-car and configuration boxes.
     */
    private void fetchCars() {
        OkGo.<String>get(Api.FETCH_CAR_TYPE_ALL)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject body = JSONObject.parseObject(response.body());
                        // A failed or malformed response returns silently, leaving the series and
                        // configuration boxes empty.
                        if (body == null || body.getIntValue("code") != 200 || body.getJSONObject("data") == null) {
                            return;
                        }
                        JSONObject data = body.getJSONObject("data");
                        mCarModel = data.getJSONObject("carModel");
                        // A new list replaces the old one, and a missing carType array gives an
                        // empty list.
                        mCarNames = new ArrayList<>();
                        JSONArray carTypes = data.getJSONArray("carType");
                        if (carTypes != null) {
                            for (int i = 0; i < carTypes.size(); i++) {
                                mCarNames.add(carTypes.getJSONObject(i).getString("carName"));
                            }
                        }
                        mSsbhInter.addDataList(mCarNames.toArray(new String[0]));
                        // Selects the saved series, then loads its models and selects the saved
                        // model when present.
                        selectText(mSsbhInter, mLikeCar);
                        showModels();
                    }
                });
    }

    private List<String> modelNames() {
        List<String> names = new ArrayList<>();
        // Returns an empty list when cars are not loaded yet, no series is chosen, or the series
        // has no entry in the map.
        if (mCarModel != null && !StringUtils.isEmpty(mLikeCar)) {
            JSONArray models = mCarModel.getJSONArray(mLikeCar);
            if (models != null) {
                for (int i = 0; i < models.size(); i++) {
                    names.add(models.getJSONObject(i).getString("carName"));
                }
            }
        }
        return names;
    }

    private void showModels() {
        mSsbhConfig.addDataList(modelNames().toArray(new String[0]));
        selectText(mSsbhConfig, mLikeModel);
    }

    /**
     * The customer's saved loan plans and price trials (a new customer has none).
     */
    private void fetchRecords() {
        // A new customer has no id to query, so no counts are shown.
        if (mCustomer.getId() == null) {
            return;
        }
        // The two queries run independently, and each updates only its own list and count; e.g.
        // three plans show "3条". A failed query keeps the previous list.
        OkGo.<String>get(Api.QUERY_CUSTOMER_LOAN + mCustomer.getId())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject body = JSONObject.parseObject(response.body());
                        if (body != null && body.getIntValue("code") == 200) {
                            List<CustomerCarFinance> list = JSONArray.parseArray(body.getString("data"), CustomerCarFinance.class);
                            mLoanRecords = list == null ? new ArrayList<CustomerCarFinance>() : list;
                            mSiiLoanRecords.setText(mLoanRecords.size() + "条");
                        }
                    }
                });
        OkGo.<String>get(Api.QUERY_CUSTOMER_TRY_PRICE + mCustomer.getId())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject body = JSONObject.parseObject(response.body());
                        if (body != null && body.getIntValue("code") == 200) {
                            List<CustomerCarPrice> list = JSONArray.parseArray(body.getString("data"), CustomerCarPrice.class);
                            mPriceRecords = list == null ? new ArrayList<CustomerCarPrice>() : list;
                            mSiiQuotationRecord.setText(mPriceRecords.size() + "条");
                        }
                    }
                });
    }

    private void showLoanRecords() {
        if (mLoanRecords.isEmpty()) {
            ToastUtils.showShort("暂无金融方案记录");
            return;
        }
        ArrayList<String> items = new ArrayList<>();
        for (CustomerCarFinance finance : mLoanRecords) {
            // Labels are built in list order, so the picked index addresses the same record in
            // mLoanRecords.
            items.add(finance.getCarModel() + " " + finance.getFinanceName() + " " + finance.getDeadLine() + "期");
        }
        PickerUtils.showOptionPicker(this, items, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                Intent intent = new Intent(CustomerFilesActivity.this, PriceToolsLoanActivity.class);
                // The picked plan is handed to the loan tool, which opens on that record.
                intent.putExtra("carFinance", mLoanRecords.get(index));
                startActivity(intent);
            }
        });
    }

    private void showPriceRecords() {
        if (mPriceRecords.isEmpty()) {
            ToastUtils.showShort("暂无报价记录");
            return;
        }
        ArrayList<String> items = new ArrayList<>();
        for (CustomerCarPrice price : mPriceRecords) {
            // Labels follow mPriceRecords order, so the picked index maps straight back to its
            // record.
            items.add(price.getCarModel() + " " + price.getCarCost() + "元");
        }
        PickerUtils.showOptionPicker(this, items, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                Intent intent = new Intent(CustomerFilesActivity.this, PriceCalculationActivity.class);
                intent.putExtra("customerCarPrice", mPriceRecords.get(index));
                startActivity(intent);
            }
        });
    }

    /**
     * 价格试算: the trial is tied to this customer through a CustomerEvent.
     */
    void toPriceLoan() {
        // A saved id is required because the trial is linked to this customer by id.
        if (mCustomer.getId() == null) {
            ToastUtils.showShort("请先保存客户信息");
            return;
        }
        // onStop reads this flag once the trial screen has covered this one.
        mPostCustomerEvent = true;
        startActivity(new Intent(this, PriceCalculationActivity.class));
    }

    /**
     * 金融方案: the loan calculator.
     */
    void toPriceCalculate() {
        startActivity(new Intent(this, PriceToolsLoanActivity.class));
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sii_customer_file_memo:
                if (mCustomer.getId() == null) {
                    ToastUtils.showShort("请先保存客户信息");
                    return;
                }
                Intent intent = new Intent(this, MemoActivity.class);
                // MemoActivity receives the id as an int extra.
                intent.putExtra("customerId", mCustomer.getId().intValue());
                startActivity(intent);
                break;
            case R.id.btn_customer_files_save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // Name and phone are trimmed before checking, while the ID-card fields are saved as typed.
        String name = mSiiName.getText().trim();
        String phone = mSiiPhone.getText().trim();
        // Checks run in this order: name, phone present, phone format, level. They stop at the
        // first failure, so each toast reports one problem.
        if (!verifyAndToast(name, "请输入客户姓名")) {
            return;
        }
        if (!verifyAndToast(phone, "请输入客户电话")) {
            return;
        }
        if (!ValidataUtil.isPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (!verifyAndToast(mLevel, "请选择客户等级")) {
            return;
        }
        // mCustomer is changed only after every check has passed.
        mCustomer.setName(name);
        mCustomer.setPhone(phone);
        mCustomer.setLevel(mLevel);
        mCustomer.setLikeCar(mLikeCar);
        mCustomer.setLikeModel(mLikeModel);
        mCustomer.setLikeColor(mLikeColor);
        mCustomer.setStatus(mStatus);
        // The transfer note is sent only with the transfer status; any other status clears it to
        // null.
        mCustomer.setTransferExplain(mStatus == STATUS_TRANSFER ? mtvStatusMemo.getText().toString() : null);
        mCustomer.setIdcardNo(mSiiIdCardNo.getText());
        mCustomer.setIdcardAddr(mSiiIdCardAddr.getText());
        mCustomer.setDriveCardUrl(mDriveCardUrl);
        mCustomer.setCallCardUrl(mCallCardUrl);
        // A customer with no owner yet gets the logged-in account's id, and an existing owner is
        // kept.
        if (mCustomer.getUserId() == null) {
            mCustomer.setUserId(App.getInstance().getAccountManager().getAccount().getId());
        }
        showLoadingDialog();
        // The whole customer goes as one JSON body. Success is judged by code 200 in the reply; a
        // null body or any other code toasts and keeps the screen open for another try.
        OkGo.<String>post(Api.ADD_CUSTOMER)
                .tag(this)
                .upJson(new Gson().toJson(mCustomer))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        JSONObject body = JSONObject.parseObject(response.body());
                        if (body == null) {
                            ToastUtils.showShort(R.string.service_wrong);
                            return;
                        }
                        if (body.getIntValue("code") != 200) {
                            ToastUtils.showShort(body.getString("message"));
                            return;
                        }
                        ToastUtils.showShort("保存成功");
                        JSONObject extra = body.getJSONObject("extra");
                        // An extra block with code 482 and data carries points earned, shown in a
                        // second toast.
                        if (extra != null && extra.getIntValue("code") == 482 && extra.getJSONObject("data") != null) {
                            JSONObject point = extra.getJSONObject("data");
                            ToastCustomUtils.show(point.getString("pointDesc") + "，恭喜您获得积分\n+" + point.getString("pointNum"));
                        }
                        // Closes without returning a result to the caller.
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network errors also dismiss the dialog and keep the screen open.
                        super.onError(response);
                        dismissLoadingDialog();
                        ToastUtils.showShort(R.string.service_wrong);
                    }
                });
    }
}
