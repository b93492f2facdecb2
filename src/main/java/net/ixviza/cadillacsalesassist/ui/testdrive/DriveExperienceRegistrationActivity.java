/*
 * Runs the test-drive registration form. The user picks a driver-licence photo, a car series, a
 * sales consultant and an address, and types or dictates a customer name and phone. The car and
 * consultant lists are fetched on every start and kept in fields that the pickers read. Saving
 * checks the form, compresses and uploads the photo, looks the customer up by phone, creates the
 * customer if there is no match, then hands everything to TestDriveManager and closes. Each step
 * runs in the callback of the one before, so a failed step ends the chain with a toast.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.callback.MyCallBack;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.common.utils.AccountManager;
import net.ixviza.cadillacsalesassist.common.utils.IflySpeechManager;
import net.ixviza.cadillacsalesassist.common.utils.PickerUtils;
import net.ixviza.cadillacsalesassist.common.utils.QiniuUploadManager;
import net.ixviza.cadillacsalesassist.common.utils.ValidataUtil;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.bean.CarType;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.ClerkBean;

/**
 * Relies on BaseActivity for showLoadingDialog, dismissLoadingDialog, initToolbar and
 * showTipsDialog, which are used throughout.
 */
public class DriveExperienceRegistrationActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.sii_test_drive_car_name)
    SimpleInputItem mSiiCarName;
    @BindView(R.id.sii_test_drive_sales_consultant)
    SimpleInputItem mSiiSalesConsultant;
    @BindView(R.id.sii_test_drive_customer_name)
    SimpleInputItem mSiiCustomerName;
    @BindView(R.id.sii_test_drive_phone)
    SimpleInputItem mSiiPhone;
    @BindView(R.id.sii_test_drive_address)
    SimpleInputItem mSiiAddress;
    @BindView(R.id.sii_test_drive_address_detail)
    SimpleInputItem mSiiAddressDetail;
    @BindView(R.id.ll_customers_driver_license_container)
    LinearLayout mLlContainer;
    @BindView(R.id.ll_customers_driver_license_add)
    LinearLayout mllDriverLicenseAdd;//驾照图标容器
    @BindView(R.id.iv_customers_driver_license)
    ImageView mIvDriverLicense;//驾照图
    @BindView(R.id.btn_save)
    View mBtnSave;

    private IflySpeechManager mIflySpeechManager;
    /**
     * Reused across saves; customerSave overwrites its name, phone and user id before each post.
     */
    private Customer mCustomer = new Customer();
    /**
     * Local path of the chosen licence photo, set only in onActivityResult; while it is null,
     * saving stops at the first check.
     */
    private String mImgPath;
    private boolean isLoading = false;
    /**
     * Car names offered by the car picker; null until the car list request succeeds, and the
     * picker refuses to open while it is null.
     */
    private ArrayList<String> carStringList;
    /**
     * Consultant names, built in the same order as salesBeanList so a picker index maps to the
     * matching bean.
     */
    private ArrayList<String> salesStringList;
    private List<ClerkBean> salesBeanList;
    /**
     * Set only when a consultant is picked from the list; its id, not the displayed text, is what
     * gets submitted.
     */
    private ClerkBean mSelectSalesBean;

    @OnClick(R.id.ll_customers_driver_license_container)
        //跳到系统相机或是相册
    void onPicClick() {
        // The chosen photo comes back through onActivityResult.
        PickerUtils.showPhotoPicker(this, 1);
    }

    @OnClick(R.id.btn_save)
    void onSaveClick() {
        // Checks run in order and stop at the first failure: photo, car series, consultant, name,
        // phone present, then phone format.
        if (mImgPath == null) {
            ToastUtils.showShort("驾照图片不能为空");
            return;
        }
        final String carName = mSiiCarName.getText();
        String salesName = mSiiSalesConsultant.getText();
        final String customerName = mSiiCustomerName.getText();
        String address = mSiiAddress.getText();
        String address_detail = mSiiAddressDetail.getText();
        final String phone = mSiiPhone.getText();

        if (!verifyAndToast(carName, "车系不能为空"))
            return;
        if (!verifyAndToast(salesName, "销售顾问不能为空"))
            return;
        if (!verifyAndToast(customerName, "名字不能为空"))
            return;
        if (!verifyAndToast(phone, "电话不能为空"))
            return;
        if (!ValidataUtil.isPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }

        final String[] arr = address.split(" ");
        String province, city, area;
        if (arr.length >= 3) {
            province = arr[0];
            city = arr[1];
            area = arr[2];
        }

        //防抖
        mBtnSave.setClickable(false);
        // Locks the save button for 1000 ms so a quick second tap cannot start a second upload
        // chain; the Handler is created on the UI thread, so the unlock also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtnSave.setClickable(true);
            }
        }, 1000);
        //防抖

        showLoadingDialog();
        // The loading dialog shown above is closed by the upload-failure branch or by the lookup
        // and save requests; a null image URL is treated as a failed upload.
        uploadLicence(new MyCallBack<String>() {
            @Override
            public void cb(final String imgUrl) {
                if (imgUrl == null) {
                    dismissLoadingDialog();
                    ToastUtils.showShort("驾照上传失败，请重试");
                    return;
                }

                // Looks the customer up by phone; the callback gets the first match's id, or null
                // when nothing matches.
                checkCustomer(phone, new MyCallBack<Integer>() {
                    @Override
                    public void cb(Integer customerId) {
                        if (customerId != null) {
                            //已经有了，提交
                            TestDriveManager.getInstance().commitCustomerRegistration(
                                    carName,
                                    mSelectSalesBean.getId(),
                                    imgUrl,
                                    customerId, address, address_detail);
                            // The registration is committed before moving on, and finish closes
                            // this form afterwards so going back does not return to it.
                            TestDriveManager.getInstance().jumpToTargetActivity();
                            finish();
                        } else {
                            //没存这家伙，先存了
                            customerSave(new MyCallBack<Integer>() {
                                @Override
                                public void cb(Integer customerId) {
                                    TestDriveManager.getInstance().commitCustomerRegistration(
                                            carName,
                                            mSelectSalesBean.getId(),
                                            imgUrl,
                                            customerId, address, address_detail);
                                    TestDriveManager.getInstance().jumpToTargetActivity();
                                    finish();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Compresses the photo at quality 80 and uploads it under a fixed licence folder, passing back
     * to the upload manager; the save flow expects it to be called with the URL or null. If
     * compression throws, a toast is shown and the uncompressed file is uploaded instead.
     */
    public void uploadLicence(MyCallBack<String> back) {
        File f = new File(mImgPath);
        File f2 = null;

        try {
            f2 = new Compressor(this)
                    .setQuality(80)
                    .compressToFile(f);
        } catch (IOException e) {
            ToastUtils.showLong("图片压缩异常!");
            e.printStackTrace();
        }
        if (f2 != null)
            f = f2;
        QiniuUploadManager manager = QiniuUploadManager.getInstance(DriveExperienceRegistrationActivity.this);
        String path = "CadillacSalesAssist/TestDrive/Licence/";
        manager.uploadFile(f.getPath(), path, back);
    }


    /**
     * Fills mCustomer from the current name and phone inputs plus the signed-in account's user id,
     * posts it as JSON and passes the new customer's id to mcb. mcb is called only when the server
     * answers code 200 with data; otherwise the server message or a failure toast is shown.
     */
    public void customerSave(final MyCallBack<Integer> mcb) {
        final String customerName = mSiiCustomerName.getText();
        mCustomer.setName(customerName);
        final String phone = mSiiPhone.getText();
        mCustomer.setPhone(phone);
        int userId = App.getInstance().getAccountManager().getAccount().getId();
        mCustomer.setUserId(userId);
        String content = new Gson().toJson(mCustomer);
        // The dialog may already be open from onSaveClick; both response paths close it.
        showLoadingDialog();
        Type type = new TypeToken<ServerModelObject<Customer>>() {
        }.getType();
        PostRequest<ServerModelObject<Customer>> request = OkGo.<ServerModelObject<Customer>>post(Api.ADD_CUSTOMER).tag(this);
        request.upJson(content).execute(new JsonCallback<ServerModelObject<Customer>>(type) {
            @Override
            public void onSuccess(Response<ServerModelObject<Customer>> response) {
                dismissLoadingDialog();
                ServerModelObject<Customer> result = response.body();
                // An empty body ends the flow silently, after the dialog has been closed.
                if (result == null) return;
                if (result.code == 200 && result.data != null) {
                    Customer customer = result.data;
                    Integer customerId = customer.getId();
                    if (mcb != null) {
                        mcb.cb(customerId);
                    }
                    ToastUtils.showLong("添加用户成功");
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(Response<ServerModelObject<Customer>> response) {
                super.onError(response);
                ToastUtils.showShort("请求失败");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Queries customers by phone, appending s to the lookup URL. On code 200, mcb gets the first
     * customer's id, or null when the list is empty or missing; other codes and request errors
     * only show a toast, so mcb is not called.
     */
    private void checkCustomer(String s, final MyCallBack<Integer> mcb) {
        Type type = new TypeToken<ServerModelList<Customer>>() {
        }.getType();
        ((GetRequest<ServerModelList<Customer>>) OkGo.<ServerModelList<Customer>>get(Api.CHECK_CUSTOMER + s).tag(this)).execute(new JsonCallback<ServerModelList<Customer>>(type) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ServerModelList<Customer>> response) {
                // Closed before calling back, so when the customer is missing, customerSave
                // reopens the dialog for its own request.
                dismissLoadingDialog();
                ServerModelList<Customer> body = response.body();

                if (body != null) {
                    if (body.code == 200) {
                        List<Customer> customerList = body.data;
                        if (customerList != null && customerList.size() > 0) {
                            mcb.cb(customerList.get(0).getId());
                        } else {
                            mcb.cb(null);
                        }

                    } else {
                        ToastUtils.showShort(body.message);
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ServerModelList<Customer>> response) {
                super.onError(response);
                ToastUtils.showShort("请求失败");
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetches both lists each time the activity starts, including on return from the photo
        // picker.
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initToolbar and initView because both use the view fields.
        setContentView(R.layout.activity_drive_experience_registration);
        initToolbar(mToolbar);
        initIfly();
        initView();
    }

    private void initIfly() {
        // Created once and shared by the name and phone dictation handlers.
        mIflySpeechManager = new IflySpeechManager(this);
    }

    private void initData() {
        fetchData();
    }

    private void initView() {
        // The car field takes values only from the picker, which is filled from carStringList.
        mSiiCarName.setCanEditable(false);//不能编辑
        mSiiCarName.setItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carStringList == null) {
                    ToastUtils.showShort("车型列表为空");
                    return;
                }
                PickerUtils.showOptionPicker(DriveExperienceRegistrationActivity.this, carStringList, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        mSiiCarName.setText(item);
                    }
                });
            }
        });
        mSiiSalesConsultant.setCanEditable(false);
        mSiiSalesConsultant.setItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (salesStringList == null) {
                    ToastUtils.showShort("销售顾问列表为空");
                    return;
                }
                PickerUtils.showOptionPicker(DriveExperienceRegistrationActivity.this, salesStringList, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        mSiiSalesConsultant.setText(item);
                        // index is valid for salesBeanList because both lists are filled from the
                        // same response in the same order.
                        mSelectSalesBean = salesBeanList.get(index);
                    }
                });
            }
        });
        mSiiCustomerName.setItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dictated text replaces whatever the name field held.
                mIflySpeechManager.startSpeech(new MyCallBack<String>() {
                    @Override
                    public void cb(String content) {
                        mSiiCustomerName.setText(content);
                    }
                }, false);
            }
        });
        mSiiPhone.setItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIflySpeechManager.startSpeech(new MyCallBack<String>() {
                    @Override
                    public void cb(String content) {
                        mSiiPhone.setText(content, 3);
                    }
                }, false);
            }
        });
        mSiiAddress.setCanEditable(false);
        mSiiAddress.setItemClick(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PickerUtils.showCityPicker(DriveExperienceRegistrationActivity.this, new OnCityItemClickListener() {
                            @Override
                            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                                // Strips 市 from the province name and joins province, city and
                                // district with single spaces; for example, province X市, city Y
                                // and district Z give "X Y Z".
                                super.onSelected(province, city, district);
                                String extra = "";
                                extra = province.getName().replace("市", "");
                                extra = extra + " " + city.getName() + " " + district.getName();
                                mSiiAddress.setText(extra);
                            }
                        });
                    }
                }
        );
    }

    private void fetchData() {
        // Both requests start at once and fill their own fields; either may finish first, or fail,
        // without affecting the other.
        fetchDataOfCarList();
        fetchDataOfEmployeesList();
    }

    private void fetchDataOfCarList() {
        Type type = new TypeToken<ServerModelList<CarType>>() {
        }.getType();
        ((GetRequest<ServerModelList<CarType>>) OkGo.<ServerModelList<CarType>>get(Api.FETCH_CAR_TYPE).tag(this)).execute(new JsonCallback<ServerModelList<CarType>>(type) {
            @Override
            public void onSuccess(Response<ServerModelList<CarType>> response) {
                ServerModelList<CarType> body = response.body();
                // The car list is replaced only on code 200 with data; any other code shows the
                // server message and keeps the previous list.
                if (body.code == 200) {
                    List<CarType> data = body.data;
                    if (data == null) return;
                    ArrayList<String> arr = new ArrayList<>();
                    for (CarType obj : data) {
                        arr.add(obj.getCarName());
                    }
                    carStringList = arr;
                } else {
                    ToastUtils.showShort(body.message);
                }
            }
        });
    }

    private void fetchDataOfEmployeesList() {
        // The consultant list is scoped to the account's dealer code; without one no request is
        // made, and the consultant picker keeps refusing to open.
        String dealerCode = AccountManager.getInstance().getAccount().getDealerCode();
        if (dealerCode == null) {
            ToastUtils.showShort("经销商代码为空！");
            return;
        }
        Type type = new TypeToken<ServerModelList<ClerkBean>>() {
        }.getType();
        ((GetRequest<ServerModelList<ClerkBean>>) OkGo.<ServerModelList<ClerkBean>>get(Api.DRIVE_EXPERIENCE_EMPLOYEES_LIST + dealerCode).tag(this)).execute(new JsonCallback<ServerModelList<ClerkBean>>(type) {
            @Override
            public void onSuccess(Response<ServerModelList<ClerkBean>> response) {
                ServerModelList<ClerkBean> body = response.body();
                if (body.code == 200) {
                    List<ClerkBean> data = body.data;
                    if (data == null) return;
                    List<ClerkBean> carNameList = body.data;
                    ArrayList<String> carNameStrList = new ArrayList<>();
                    for (ClerkBean car : carNameList) {
                        carNameStrList.add(car.getName());
                    }
                    // Names and beans are assigned together so the picker's index lookup stays
                    // aligned.
                    salesStringList = carNameStrList;
                    salesBeanList = body.data;
                } else {
                    ToastUtils.showShort(body.message);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation; on confirm the test drive is marked complete with null,
        // then the activity closes.
        showTipsDialog("确定要退出当前试驾吗？", new PopListener() {
            @Override
            public void OnEnter() {
                TestDriveManager.getInstance().testDriveToComplete(null);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_CODE_ITEMS with REQUEST_CODE_SELECT is taken as a picked image.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == AppConstant.REQUEST_CODE_SELECT) {
                // Only the first returned item is used: the placeholder is hidden, the preview is
                // loaded with Glide, and the path is stored for onSaveClick.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    mllDriverLicenseAdd.setVisibility(View.GONE);
                    mIvDriverLicense.setVisibility(View.VISIBLE);
                    String path = images.get(0).path;
                    Glide.with(this).load(path).into(mIvDriverLicense);
                    mImgPath = path;
                }
            }
        }
    }
}
