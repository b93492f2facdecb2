/*
 * Exercises the customer registration screen of a test drive end to end: each test logs in, opens
 * the screen, waits for the car-type request, fills the form through the real pickers and presses
 * save. Saving checks the fields one at a time and shows a toast for the first problem; once all
 * pass, the licence photo is uploaded, the customer is created or found by phone, and the session
 * moves on to the signature step. The helpers stand in for the user: a real JPEG is written to the
 * cache and handed back as the gallery's result, and option pickers are driven through the last
 * one shown.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.TestDriveBean;

import org.junit.Test;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import javax.imageio.ImageIO;

/** C7: a test-drive commissioner registers the customer of the drive. */
public class DriveRegistrationTest extends DriveHarness {

    /**
     * Waiting for the car-type request means the car picker has options before a test taps it.
     */
    private DriveExperienceRegistrationActivity open(String username) {
        loginAs(username);
        DriveExperienceRegistrationActivity screen = launch(DriveExperienceRegistrationActivity.class);
        waitForRequest("api/car/getCarType/");
        return screen;
    }

    /** The licence photo: the sheet's album entry, then the gallery hands back a photo. */
    private void licencePhoto(DriveExperienceRegistrationActivity screen) throws Exception {
        // The container opens a sheet whose album entry launches the gallery activity checked
        // below.
        click(screen, R.id.ll_customers_driver_license_container);
        dialogView().findViewById(R.id.tv_photo_album).performClick();
        Intent gallery = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), gallery.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "licence.jpg");
        // A real 64 by 40 JPEG on disk, so the screen can show and upload the file the gallery
        // result names.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The result carries request code 1004 and, under extra_result_items, a list holding the
        // single photo.
        shadowOf(screen).receiveResult(gallery, 1004, new Intent().putExtra("extra_result_items", picked));
        idle();
    }

    private void pick(SimpleInputItem field, String option) {
        tap(field);
        OptionPicker picker = (OptionPicker) WheelPicker.getLastShown();
        // The option is chosen by its index in the picker's own items, as turning the wheel would.
        picker.pick(picker.getItems().indexOf(option));
        idle();
    }

    private void save(DriveExperienceRegistrationActivity screen) {
        click(screen, R.id.btn_save);
    }

    @Test
    public void registersANewCustomerWithTheLicencePhoto() throws Exception {
        DriveExperienceRegistrationActivity screen = open("wangwu");
        // This account's dealer code lets the consultant list load before the form is filled.
        waitForRequest("api/account/getAccoutnByDealerCode?dealerCode=D021");
        licencePhoto(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_customers_driver_license).getVisibility());
        pick(screen.mSiiCarName, "CT5");
        pick(screen.mSiiSalesConsultant, "张三");
        screen.mSiiCustomerName.getmEditText().setText("陈先生");
        screen.mSiiPhone.getmEditText().setText("13912345678");
        tap(screen.mSiiAddress);
        CityPickerView.getLastShown().pick("上海市", "上海市", "浦东新区");
        screen.mSiiAddressDetail.getmEditText().setText("世纪大道1号");
        save(screen);

        // Finishing shows the save went through; the toast and the server's records are checked
        // after it.
        waitUntil("the registration", screen::isFinishing);
        assertEquals("添加用户成功", toast());
        JsonObject customer = server.find("customers", "phone", "13912345678");
        assertEquals("陈先生", customer.get("name").getAsString());
        assertEquals(1003, customer.get("userId").getAsInt());
        // The licence is the only upload, so the first key in the server's files is its storage
        // key.
        String key = server.files.keySet().iterator().next();
        assertTrue(key, key.startsWith("CadillacSalesAssist/TestDrive/Licence/"));

        TestDriveManager session = TestDriveManager.getInstance();
        assertEquals(TestDriveManager.TestDriveStatus.customerSignature, session.getStatus());
        TestDriveBean b = session.getmTestDriveBean();
        // The session bean joins the picked car, consultant id 1001, the full URL of the uploaded
        // file, the new customer's id and the address; the province appears without its trailing
        // 市, with the three parts space-separated.
        assertEquals("CT5|1001|" + server.storageAddress + key + "|" + customer.get("id") + "|上海 上海市 浦东新区|世纪大道1号",
                b.getCarName() + "|" + b.getSalesConsultant() + "|" + b.getDrivingLicenseUrl() + "|" + b.getCustomerId()
                        + "|" + b.getAddress() + "|" + b.getAddressDetail());
        // Registration then leads straight to the signature screen.
        assertEquals(SignatureActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void checksEveryFieldInTurnAndReusesAKnownCustomer() throws Exception {
        // A customer with this phone exists before the screen opens, inserted through the backend
        // under another account's token.
        JsonObject known = call("POST", "api/customer/insert", "{\"name\":\"老客户\",\"phone\":\"13700000001\",\"userId\":1001}", "tok-1001");
        DriveExperienceRegistrationActivity screen = open("wangwu");
        waitForRequest("api/account/getAccoutnByDealerCode?dealerCode=D021");
        // Each save with a field still missing shows the toast for the first one in form order and
        // goes no further.
        save(screen);
        assertEquals("驾照图片不能为空", toast());
        licencePhoto(screen);
        save(screen);
        assertEquals("车系不能为空", toast());
        pick(screen.mSiiCarName, "XT5");
        save(screen);
        assertEquals("销售顾问不能为空", toast());
        pick(screen.mSiiSalesConsultant, "李四");
        save(screen);
        assertEquals("名字不能为空", toast());
        screen.mSiiCustomerName.getmEditText().setText("老客户");
        save(screen);
        assertEquals("电话不能为空", toast());
        // Ten digits pass the empty check but fail the phone format check.
        screen.mSiiPhone.getmEditText().setText("1370000000");
        save(screen);
        assertEquals("请输入正确的手机号", toast());
        // None of the rejected saves uploaded the licence photo.
        assertTrue(server.files.isEmpty());

        screen.mSiiPhone.getmEditText().setText("13700000001");
        save(screen);
        waitUntil("the registration", screen::isFinishing);
        // The known phone is reused: there is still one customer record, and the session takes its
        // id.
        assertEquals(1, server.where("customers", "phone", "13700000001").size());
        assertEquals(known.getAsJsonObject("data").get("id").getAsInt(),
                TestDriveManager.getInstance().getmTestDriveBean().getCustomerId().intValue());
        // The consultant picked by name is stored by account id, 1002 here.
        assertEquals(1002, TestDriveManager.getInstance().getmTestDriveBean().getSalesConsultant());
    }

    @Test
    public void withoutADealerCodeThereAreNoConsultants() {
        // Without a dealer code the screen warns on open and never asks for consultants.
        server.find("accounts", "username", "zhaoliu").remove("dealerCode");
        DriveExperienceRegistrationActivity screen = open("zhaoliu");
        assertEquals("经销商代码为空！", toast());
        tap(screen.mSiiSalesConsultant);
        assertEquals("销售顾问列表为空", toast());
        assertFalse(served("getAccoutnByDealerCode"));
    }
}
