/*
 * Runs one test drive session as a singleton state machine. Registration data and a signature URL
 * go into a TestDriveBean, startRequest posts them to the start endpoint and keeps the returned
 * server record, and testDriveToComplete uploads the recorded audio and posts the end request
 * before discarding the instance. The status field is advanced by commitCustomerRegistration,
 * commitSignature and startRequest in that order. It decides which screen jumpToTargetActivity
 * opens and whether completion contacts the server. Static list and history fields are shared with
 * other screens and reset on completion, and results reach callers through MyCallBack callbacks
 * that may be null.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.callback.MyCallBack;
import net.ixviza.cadillacsalesassist.common.utils.AccountManager;
import net.ixviza.cadillacsalesassist.common.utils.QiniuUploadManager;
import net.ixviza.cadillacsalesassist.data.bean.BaseServerModel;
import net.ixviza.cadillacsalesassist.data.bean.CarDrive;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.DriveHistory;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.TestDriveBean;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.TestDriveServerBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TestDriveManager {

    /**
     * Created lazily by getInstance and set back to null when a session completes, so the next
     * getInstance starts fresh at customerRegistration.
     */
    private static TestDriveManager sInstance = null;
    /**
     * Shared with other screens; in this class it is only cleared, in testDriveToComplete.
     */
    public static ArrayList<CarDrive> tiyanItemList = new ArrayList<>();
    public static DriveHistory driveHistory = null;

    /**
     * Set by saveLocalRecordData and read only when endRequest uploads the recording.
     */
    private String audioFilePath;

    private TestDriveStatus status = TestDriveStatus.customerRegistration; //初始状态为客户登记
    private TestDriveBean mTestDriveBean = new TestDriveBean();
    /**
     * Null until startRequest gets code 200 with data; endRequest needs its id.
     */
    private TestDriveServerBean mTestDriveServerBean;

    private TestDriveManager() {

    }

    /**
     * Creates a new instance on the first call and on the first call after each completed session.
     */
    public static TestDriveManager getInstance() {
        if (sInstance == null) {
            sInstance = new TestDriveManager();
        }
        return sInstance;
    }

    /**
     * In both branches sInstance ends up null, but the order against the callback differs, as
     * noted below.
     */
    public void testDriveToComplete(MyCallBack<Boolean> mcb) {
        //清空本次试驾会话保存的外部变量
        TestDriveActivity.carDrivesList = null;
        tiyanItemList.clear();
        driveHistory = null;
        // The end request runs only once driving has started and startRequest has returned the
        // server id, since it needs that id and a recorded audio path; otherwise the session is
        // just dropped and success reported.
        if ((this.status == TestDriveStatus.driving || this.status == TestDriveStatus.complete)
                && mTestDriveServerBean != null) {
            // Set before endRequest so the status reads complete while the upload and end request
            // are pending.
            this.status = TestDriveStatus.complete;
            endRequest(new MyCallBack<Boolean>() {
                @Override
                public void cb(Boolean aBoolean) {
                    if (mcb != null) {
                        mcb.cb(aBoolean);
                    }
                    // Nulled only after mcb runs, so getInstance inside the callback still returns
                    // this finished session.
                    sInstance = null; //结束时销毁单利对象
                }
            });
        } else {
            // Dropped before mcb runs, so getInstance inside the callback already creates a new
            // session.
            sInstance = null;
            if (mcb != null) {
                mcb.cb(true);
            }
        }
    }

    /**
     * Example: after commitSignature the status is drive, so DrivingTestActivity opens; complete
     * matches no case and opens nothing.
     */
    public void jumpToTargetActivity() {
        switch (status) {
            case customerRegistration:
                //跳转到客户资料录入界面
                ActivityUtils.startActivity(DriveExperienceRegistrationActivity.class);
                break;
            case customerSignature:
                //跳转到客户签字阶段
                ActivityUtils.startActivity(SignatureActivity.class);
                break;
            case drive:
                //跳转到客户试驾界面
                TestDriveActivity.carDrivesList = null;
                ActivityUtils.startActivity(DrivingTestActivity.class);
                break;
            case driving:
                //跳转到客户试驾界面
                TestDriveActivity.carDrivesList = null;
                ActivityUtils.startActivity(DrivingTestActivity.class);
                break;
            default:
        }
    }

    /**
     * Moves to customerSignature without checking the current status, so the next
     * jumpToTargetActivity opens SignatureActivity.
     */
    public void commitCustomerRegistration(String carName, int salesConsultant, String drivingLicenseUrl, Integer customerId, String address, String addressDetail) {
        this.mTestDriveBean.setCarName(carName);
        this.mTestDriveBean.setSalesConsultant(salesConsultant);
        this.mTestDriveBean.setDrivingLicenseUrl(drivingLicenseUrl);
        this.mTestDriveBean.setCustomerId(customerId);
        this.mTestDriveBean.setAddress(address);
        this.mTestDriveBean.setAddressDetail(addressDetail);
        status = TestDriveStatus.customerSignature;
    }

    /**
     * Moves to drive; startRequest later sends this URL as customerNamePic.
     */
    public void commitSignature(String signatureUrl) {
        mTestDriveBean.setSignatureUrl(signatureUrl);
        status = TestDriveStatus.drive;
    }

    public void startRequest(MyCallBack<Boolean> mcb) {
        // State becomes driving before the request is sent, so if the request fails the session
        // still counts as driving, but completing it skips the end request without a server id.
        status = TestDriveStatus.driving;
        // organizationId and driverId come from the logged-in account, while accountId is the
        // consultant chosen at registration.
        Account account = AccountManager.getInstance().getAccount();
        JSONObject json = new JSONObject();
        // A JSONException is only printed, so the request still goes out carrying the fields added
        // before it.
        try {
            json.put("organizationId", account.getOrgId());
            json.put("driverId", account.getId());
            json.put("accountId", mTestDriveBean.getSalesConsultant());
            json.put("customerId", mTestDriveBean.getCustomerId());
            json.put("carSeries", mTestDriveBean.getCarName());
            json.put("customerDrivePic", mTestDriveBean.getDrivingLicenseUrl());
            json.put("customerNamePic", mTestDriveBean.getSignatureUrl());
            json.put("address", mTestDriveBean.getAddress());
            json.put("addressDetail", mTestDriveBean.getAddressDetail());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The TypeToken hands the full generic type to JsonCallback, since type erasure hides it
        // at runtime.
        Type type = new TypeToken<ServerModelObject<TestDriveServerBean>>() {
        }.getType();
        // Tagged with this manager so OkGo can cancel it by tag; the token header comes from the
        // same account.
        OkGo.<ServerModelObject<TestDriveServerBean>>post(Api.DRIVE_EXPERIENCE_START)
                .tag(this)
                .headers("token", account.getToken())
                .upJson(json)
                .execute(new JsonCallback<ServerModelObject<TestDriveServerBean>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelObject<TestDriveServerBean>> response) {
                        ServerModelObject<TestDriveServerBean> littleBody = response.body();
                        // Success needs both code 200 and a data object; a 200 without data also
                        // reports false and shows the server message.
                        if (littleBody.code == 200 && littleBody.data != null) {
                            mTestDriveServerBean = littleBody.data;
                            if (mcb != null) {
                                mcb.cb(true);
                            }
                        } else {
                            if (mcb != null) {
                                mcb.cb(false);
                            }
                            ToastUtils.showShort(littleBody.message);
                        }
                    }

                    @Override
                    public void onError(Response<ServerModelObject<TestDriveServerBean>> response) {
                        // The parent handler runs first, then the caller gets false;
                        // mTestDriveServerBean keeps its previous value.
                        super.onError(response);
                        if (mcb != null) {
                            mcb.cb(false);
                        }
                    }
                });
    }

    /**
     * Runs two steps in sequence, the audio upload and then the end request with the uploaded URL;
     * each failure reports false and stops the chain.
     */
    private void endRequest(MyCallBack<Boolean> mcb) {
        // Uploads under this remote folder prefix; a null url in the callback is treated as a
        // failed upload.
        QiniuUploadManager.getInstance(App.getInstance()).uploadFile(audioFilePath, "CadillacSalesAssist/TestDrive/Record/", new MyCallBack<String>() {
            @Override
            public void cb(String url) {
                if (url == null) {
                    if (mcb != null) {
                        mcb.cb(false);
                    }
                    return;
                }
                Account account = AccountManager.getInstance().getAccount();
                JSONObject json = new JSONObject();
                try {
                    // Depends on startRequest having succeeded, which testDriveToComplete checks
                    // before calling endRequest.
                    json.put("id", mTestDriveServerBean.getId());
                    json.put("driveSound", url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Type type = new TypeToken<BaseServerModel>() {
                }.getType();
                OkGo.<BaseServerModel>post(Api.DRIVE_EXPERIENCE_END)
                        .tag(this)
                        .headers("token", account.getToken())
                        .upJson(json)
                        .execute(new JsonCallback<BaseServerModel>(type) {
                            @Override
                            public void onSuccess(Response<BaseServerModel> response) {
                                BaseServerModel body = response.body();
                                // Only code 200 counts as success; any other code shows the server
                                // message and reports false.
                                if (body.code == 200) {
                                    if (mcb != null) {
                                        mcb.cb(true);
                                    }
                                } else {
                                    ToastUtils.showShort(body.message);
                                    if (mcb != null) {
                                        mcb.cb(false);
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<BaseServerModel> response) {
                                super.onError(response);
                                if (mcb != null) {
                                    mcb.cb(false);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Must be called before testDriveToComplete on a driving session, since endRequest uploads
     * whatever path is stored here.
     */
    public void saveLocalRecordData(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public TestDriveStatus getStatus() {
        return status;
    }

    public TestDriveBean getmTestDriveBean() {
        return mTestDriveBean;
    }

    public TestDriveServerBean getmTestDriveServerBean() {
        return mTestDriveServerBean;
    }

    /**
     * Listed in the order a session moves through; complete is only set by testDriveToComplete.
     */
    enum TestDriveStatus {
        customerRegistration,
        customerSignature,
        drive,
        driving,
        complete
    }
}
