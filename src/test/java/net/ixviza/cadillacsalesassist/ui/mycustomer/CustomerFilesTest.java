/*
 * Tests the customer file screen in both of its modes: new, reached from the list's add button,
 * and existing, reached by tapping a list row. The new-customer test walks the save checks one by
 * one. A phone already on the fake server is refused, and a later save brings the points toast and
 * a point record. The list then shows the new name among the others. The existing-customer test
 * reads the loaded file, changes status, memo and phone, and picks a licence photo through the
 * image picker's result. It checks that the save stores the uploaded file's key. Helpers come from
 * MyCustomerTest, and other tests reuse pointsToast.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import static net.ixviza.cadillacsalesassist.ui.mycustomer.MyCustomerTest.choose;
import static net.ixviza.cadillacsalesassist.ui.mycustomer.MyCustomerTest.listView;
import static net.ixviza.cadillacsalesassist.ui.mycustomer.MyCustomerTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A3: a customer's file, new (from the list's add button) and existing (a tapped row). */
public class CustomerFilesTest extends AppHarness {

    @Before
    public void login() {
        loginAs("zhangsan");
    }

    /**
     * Writes into the EditText inside the SimpleInputItem, which is what the save checks read.
     */
    private static void type(CustomerFilesActivity files, int item, String text) {
        ((SimpleInputItem) files.findViewById(item)).getmEditText().setText(text);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The points toast (a custom view) shown last. */
    static String pointsToast() {
        // Points toasts use a custom view, so the text is read from tv_toast_custom in the latest
        // toast. This throws if the latest toast lacks that view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom)).getText().toString();
    }

    @Test
    public void newCustomerIsCheckedSavedWithPointsAndListed() {
        MyCustomerActivity list = launch(MyCustomerActivity.class);
        click(list, R.id.ib_my_customer_add);
        CustomerFilesActivity files = (CustomerFilesActivity) follow(list);
        assertEquals("新增客户", text(files, R.id.tv_title));

        // Each save tap reports the first check that fails, in order: name, phone present, phone
        // format, level.
        click(files, R.id.btn_customer_files_save);
        assertEquals("请输入客户姓名", toast());
        type(files, R.id.sii_customer_file_name, "孙悦");
        click(files, R.id.btn_customer_files_save);
        assertEquals("请输入客户电话", toast());
        type(files, R.id.sii_customer_file_phone, "1390000");
        click(files, R.id.btn_customer_files_save);
        // "1390000" has seven digits and fails the format check, while an eleven-digit number
        // passes.
        assertEquals("请输入正确的手机号", toast());
        type(files, R.id.sii_customer_file_phone, "13900000011");
        click(files, R.id.btn_customer_files_save);
        assertEquals("请选择客户等级", toast());

        choose(files.findViewById(R.id.ssbh_customer_file_level), "B");
        // The car series options load asynchronously, so the test waits until the option group
        // inside the box has children before choosing one.
        waitUntil("the car series", () -> ((android.view.ViewGroup) ((android.view.ViewGroup) files.findViewById(R.id.ssbh_customer_file_interested)).getChildAt(0)).getChildCount() > 0);
        choose(files.findViewById(R.id.ssbh_customer_file_interested), "XT4");
        choose(files.findViewById(R.id.ssbh_customer_file_config), "28T 技术型");
        choose(files.findViewById(R.id.ssbh_customer_file_status), "跟进");
        click(files, R.id.btn_customer_files_save);
        // That number already belongs to a customer on the fake server, so the save is refused and
        // the screen stays open.
        waitUntil("the server's refusal", () -> "该客户已存在".equals(toast()));
        assertFalse(files.isFinishing());

        type(files, R.id.sii_customer_file_phone, "13900000099");
        click(files, R.id.btn_customer_files_save);
        waitUntil("the save", files::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        assertEquals("添加客户，恭喜您获得积分\n+2", pointsToast());
        JsonObject saved = server.find("customers", "phone", "13900000099");
        assertEquals("孙悦", saved.get("name").getAsString());
        assertEquals(1001, saved.get("userId").getAsInt());
        assertEquals("B", saved.get("level").getAsString());
        // The chosen follow-up status is stored as the number 4.
        assertEquals(4, saved.get("status").getAsInt());
        assertEquals("28T 技术型", saved.get("likeModel").getAsString());
        assertEquals(1, server.where("pointRecords", "pointDesc", "添加客户").size());

        MyCustomerActivity again = launch(MyCustomerActivity.class);
        waitUntil("the new customer listed", () -> names(again).contains("孙悦"));
        // The list grows from five names to six, and the new name sits among the existing ones
        // rather than at the end.
        assertEquals("阿杰 李娜 孙悦 王芳 张伟 赵磊", String.join(" ", names(again)));
    }

    @Test
    public void existingCustomerShowsItsFileAndSavesChangesAndACardPhoto() throws Exception {
        MyCustomerActivity list = launch(MyCustomerActivity.class);
        waitUntil("the customers", () -> names(list).size() == 5);
        // Position 3 is the customer with id 1 and phone 13900000011, as the assertions below
        // confirm.
        listView(list).performItemClick(null, 3, 3);
        CustomerFilesActivity files = (CustomerFilesActivity) follow(list);
        assertEquals("客户档案", text(files, R.id.tv_title));
        assertEquals("张伟", ((SimpleInputItem) files.findViewById(R.id.sii_customer_file_name)).getText());
        assertEquals("13900000011", ((SimpleInputItem) files.findViewById(R.id.sii_customer_file_phone)).getText());
        assertEquals("跟进", ((SimpleInputItem) files.findViewById(R.id.sii_customer_file_status)).getText());
        // The trial and plan counts load apart from the file itself, so the test waits until both
        // read one record.
        waitUntil("the saved trials and plans", () -> "1条".equals(((SimpleInputItem) files.findViewById(R.id.sii_customer_file_loan_records)).getText())
                && "1条".equals(((SimpleInputItem) files.findViewById(R.id.sii_customer_file_quotation_record)).getText()));
        assertEquals("28T 豪华型", ((SimpleInputItem) files.findViewById(R.id.sii_customer_file_config)).getText());

        View memoGroup = files.findViewById(R.id.ll_customer_file_status_memo);
        // The status memo group stays hidden until the transfer status is chosen.
        assertEquals(View.GONE, memoGroup.getVisibility());
        choose(files.findViewById(R.id.ssbh_customer_file_status), "转移");
        assertEquals(View.VISIBLE, memoGroup.getVisibility());
        ((EditText) files.findViewById(R.id.tv_customer_file_status_memo)).setText("转给李四");
        type(files, R.id.sii_customer_file_phone, "13900000019");

        // the licence photo: the card's icon -> album -> the picker returns the chosen image
        View licence = files.findViewById(R.id.sec_customer_files_drivers_license);
        // The card's header icon opens a dialog, and its album entry starts the image picker for a
        // result.
        licence.findViewById(R.id.simple_edit_card_input_header_icon).performClick();
        dialogView().findViewById(R.id.tv_photo_album).performClick();
        Intent pick = shadowOf(files).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40×30 PNG is written to the cache so that the picker result points at an
            // existing file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result is fed back with the picker's result code and a one-item list, which is the
        // form the screen reads.
        shadowOf(files).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        View shown = ((android.view.ViewGroup) licence.findViewById(R.id.simple_edit_card_input_body)).getChildAt(0);
        // The photo row becomes visible only after the upload, so this wait also covers the
        // upload.
        waitUntil("the uploaded photo shown", () -> shown.getVisibility() == View.VISIBLE);

        click(files, R.id.btn_customer_files_save);
        waitUntil("the save", files::isFinishing);
        JsonObject saved = server.find("customers", "id", 1);
        assertEquals("13900000019", saved.get("phone").getAsString());
        // The transfer status is stored as 3, with the memo in transferExplain.
        assertEquals(3, saved.get("status").getAsInt());
        assertEquals("转给李四", saved.get("transferExplain").getAsString());
        // The fake server holds one uploaded file. Its key contains "Customer/", and the saved
        // licence URL ends with it.
        String key = server.files.keySet().iterator().next();
        assertTrue(key, key.contains("Customer/"));
        assertTrue(saved.get("driveCardUrl").getAsString().endsWith(key));
        // The table keeps its six rows, so editing created no customer and earned no add-customer
        // points.
        assertEquals("no new customer, no points", 6, server.table("customers").size());
        assertNull(server.find("pointRecords", "pointDesc", "添加客户"));
    }
}
