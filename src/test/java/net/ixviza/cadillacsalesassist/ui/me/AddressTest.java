/*
 * Drives the shipping-address screens end to end against the in-test backend: the list opened from
 * the me tab, the add and edit form with its city picker, deletion, the form's field checks, and
 * choosing an address on the prize-claim screen. Each test changes and reads records in server
 * tables such as addresses, then checks both the screens and the stored rows. Screens are reached
 * by clicking and then following the activity the click started. List loads are awaited because
 * they arrive asynchronously. In the seeded data one account has a single default address with id
 * 1 and another has none.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.lljjcoder.style.citypickerview.CityPickerView;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.PrizeRecord;
import net.ixviza.cadillacsalesassist.common.utils.GsonUtil;
import net.ixviza.cadillacsalesassist.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Shipping addresses from the me tab: list, add, edit, delete, and picking one for a prize. */
public class AddressTest extends MeHarness {

    /**
     * Opens the address list from the me tab's address entry, as a user would. It returns once the
     * list has an adapter, since the adapter is only set after the addresses are read, so a test
     * reading rows right after this sees loaded data.
     */
    private Activity openList(String username) {
        MainActivity main = openMeTab(username);
        click(main, R.id.cl_good_address);
        Activity list = follow(main);
        waitUntil("the addresses", () -> list(list).getAdapter() != null);
        return list;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.listView_address);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Presses save and returns the toast it raised, which is how the form reports the first field
     * it refuses.
     */
    private String save(Activity edit) {
        click(edit, R.id.button_enter);
        return toast();
    }

    @Test
    public void listShowsTheAccountsAddressesOrTheEmptyNotice() {
        Activity list = openList("zhangsan");
        // One line per row, its texts joined by |. 默认 appears only on the default address, which
        // is why the non-default row checked later has one field fewer.
        assertEquals("张|张三|13800000001|默认|上海 上海市 浦东新区世纪大道100号|编辑\n", rows(list(list)));
        // The confirm button belongs to picking mode; opened from the me tab, the list is plain.
        assertEquals("not a picking list", View.GONE, list.findViewById(R.id.button_enter).getVisibility());

        Activity none = openList("lisi");
        // An account with no addresses still gets an adapter, with zero rows, plus the empty
        // notice.
        assertEquals(0, list(none).getAdapter().getCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void addWithTheCityPickerThenEditThenDelete() {
        Activity list = openList("zhangsan");
        shadowOf(list).clickMenuItem(R.id.action_customers);
        Activity edit = follow(list);
        assertEquals("add mode has no delete", View.GONE, edit.findViewById(R.id.button_delete).getVisibility());
        type(edit, R.id.editText_name, "李雷");
        type(edit, R.id.editText_phone, "13912345678");
        click(edit, R.id.cl_city_pick);
        // Chooses province, city and district on the picker the click opened. The form joins the
        // three with spaces, showing the province as 上海 although 上海市 was picked.
        CityPickerView.getLastShown().pick("上海市", "上海市", "徐汇区");
        assertEquals("上海 上海市 徐汇区", ((TextView) edit.findViewById(R.id.textView_address_area)).getText().toString());
        type(edit, R.id.editText_address_detail, "漕溪北路88号");
        click(edit, R.id.button_enter);
        // Two rows means the seeded address plus the new one; saving closes the form and reloads
        // the list.
        waitUntil("the list reloaded", () -> list(list).getAdapter().getCount() == 2);
        assertTrue(edit.isFinishing());
        assertEquals("李|李雷|13912345678|上海 上海市 徐汇区漕溪北路88号|编辑", rows(list(list)).split("\n")[1]);
        JsonObject saved = server.find("addresses", "name", "李雷");
        // The default switch was left off, so the record is stored as not default.
        assertEquals("0", saved.get("setDefault").getAsString());

        // edit: the row's 编辑 opens the form filled in
        row(list, list(list), 1).findViewById(R.id.cl_edit).performClick();
        // Lets the click's posted work run, so the form's start is recorded before it is followed.
        idle();
        Activity change = follow(list);
        assertEquals("13912345678", ((EditText) change.findViewById(R.id.editText_phone)).getText().toString());
        assertEquals(View.VISIBLE, change.findViewById(R.id.button_delete).getVisibility());
        type(change, R.id.editText_address_detail, "漕溪北路99号");
        ((Switch) change.findViewById(R.id.switch_default)).setChecked(true);
        click(change, R.id.button_enter);
        // Once made default, the edited address becomes the first row, carrying 默认 ahead of the
        // seeded one.
        waitUntil("the change listed", () -> rows(list(list)).startsWith("李|李雷|13912345678|默认|上海 上海市 徐汇区漕溪北路99号"));
        // Marking the edited address default cleared the flag on id 1, so a single default
        // remains.
        assertEquals("the earlier default gave way", "0", server.find("addresses", "id", 1).get("setDefault").getAsString());

        // delete, from the same form
        row(list, list(list), 0).findViewById(R.id.cl_edit).performClick();
        idle();
        Activity delete = follow(list);
        click(delete, R.id.button_delete);
        waitUntil("the address gone", () -> list(list).getAdapter().getCount() == 1);
        assertNull(server.find("addresses", "name", "李雷"));
    }

    @Test
    public void formChecksEachFieldInOrderAndTheServerRefusesAStaleEdit() {
        loginAs("zhangsan");
        Activity edit = launch(AddressEditActivity.class);
        // Checks run name, phone, area, detail, in that order, and each save stops at the first
        // failure, so an empty form reports the name.
        assertEquals("姓名不能为空", save(edit));
        type(edit, R.id.editText_name, "韩梅梅");
        // Ten digits is refused. The next number has eleven digits but begins with 12 and is
        // refused too, while the 159 number passes on to the area check.
        type(edit, R.id.editText_phone, "1391234567");
        assertEquals("手机号码格式不正确", save(edit));
        type(edit, R.id.editText_phone, "12912345678");
        assertEquals("手机号码格式不正确", save(edit));
        type(edit, R.id.editText_phone, "15912345678");
        assertEquals("请选择省市区", save(edit));
        click(edit, R.id.cl_city_pick);
        CityPickerView.getLastShown().pick("广东省", "广州市", "天河区");
        // With the area picked, only the detail is missing, so the error moves to it.
        assertEquals("请填写详细地址", save(edit));
        // None of the refused saves reached the insert endpoint.
        assertFalse("nothing was sent", served("api/ap/insertAddress"));

        // an edit of an address that is gone is refused with the server's message
        JsonObject gone = server.find("addresses", "id", 1).deepCopy();
        // Id 77 is not in the addresses table, so saving this copy asks the server to change a
        // record it lacks; the form must stay open and show the server's text.
        gone.addProperty("id", 77);
        Activity stale = launch(new Intent(app, AddressEditActivity.class).putExtra("address", gone.toString()));
        click(stale, R.id.button_enter);
        waitUntil("the refusal", () -> "地址不存在".equals(toast()));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void onlyADefaultAddressIsFilledInAndAClaimNeedsOne() {
        // Changing the found object relies on find returning the table's own record. With its flag
        // off, the account has no default address.
        server.find("addresses", "id", 1).addProperty("setDefault", "0");
        loginAs("zhangsan");
        Activity claim = launch(new Intent(app, LotteryReceiveActivity.class)
                .putExtra("PrizeRecord", "{\"id\":2,\"prizeId\":102,\"prizeName\":\"车载手机支架\"}").putExtra("prizeId", "102").putExtra("recordId", "2"));
        // The loading dialog closing marks the end of the address request.
        waitUntil("the addresses read (the loading dialog closed)", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(served("api/ap/selectAddress"));
        // Without a default, the address block stays hidden and the prompt to select one shows
        // instead.
        assertEquals(View.GONE, claim.findViewById(R.id.cl_address_content).getVisibility());
        assertEquals(View.VISIBLE, claim.findViewById(R.id.textView_select_address).getVisibility());
        click(claim, R.id.button_receive);
        assertEquals("请先选择收货地址", toast());
        assertFalse(served("api/ap/insertEnSureTake"));
    }

    @Test
    public void pickingAnAddressHandsItToThePrizeClaim() {
        // Adds a second, non-default address (id 2) beside the default one. The claim screen first
        // fills in the default, and the picker lists two rows.
        JsonObject second = server.find("addresses", "id", 1).deepCopy();
        second.addProperty("id", 2);
        second.addProperty("name", "王五");
        second.addProperty("detailAddress", "张江路1号");
        second.addProperty("setDefault", "0");
        server.table("addresses").add(second);
        loginAs("zhangsan");
        // The prize record is read from the server table into the app's bean and passed to the
        // claim screen as JSON.
        PrizeRecord won = JSONObject.parseObject(server.find("prizeRecords", "id", 2).toString(), PrizeRecord.class);
        Activity claim = launch(new Intent(app, LotteryReceiveActivity.class)
                .putExtra("PrizeRecord", GsonUtil.getInstance().toJson(won)).putExtra("prizeId", "102").putExtra("recordId", "2"));
        waitUntil("the default address", () -> ((TextView) claim.findViewById(R.id.textView_name)).getText().toString().equals("张三"));

        click(claim, R.id.cl_select_address);
        Activity pick = follow(claim);
        ListView list = list(pick);
        waitUntil("the addresses", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Opened from the claim, the list is in picking mode and shows the confirm button that the
        // plain list hides.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.button_enter).getVisibility());
        click(pick, R.id.button_enter);
        // Confirming before a row is chosen is refused.
        assertEquals("请先选择地址", toast());
        // Selects the second row, id 2, at position 1.
        list.performItemClick(row(pick, list, 1), 1, 1);
        click(pick, R.id.button_enter);
        // Confirming closes the picker and hands the choice back. The claim then shows its name,
        // and its area followed directly by the detail with no space between.
        assertTrue(pick.isFinishing());
        assertEquals("王五", ((TextView) claim.findViewById(R.id.textView_name)).getText().toString());
        assertEquals("上海 上海市 浦东新区张江路1号", ((TextView) claim.findViewById(R.id.textView_address)).getText().toString());
    }
}
