/*
 * Tests what the examinee picker offers, depending on the logged-in account's position and
 * organisation fields. addAccount inserts an account whose firstOrg and secondOrg are JSON strings
 * and logs in as it. open launches the picker, waits for the organisation tree request and the
 * head spinner's adapter, then lays the window out so the lists have rows. Each case compares
 * spinner items, radio group texts and the people list, and the special-account case reads the
 * result the picker finishes with.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.Personnel;
import net.ixviza.cadillacsalesassist.ui.examination.ExamHarness;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the examinee picker lets each position choose. */
public class PeopleSelectsTest extends ExamHarness {

    /**
     * Password, token and the empty thirdOrg are fixed values. The new account becomes the
     * logged-in one, so later calls to open see it.
     */
    private void addAccount(int id, String username, String position, String first, String second) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("username", username);
        a.addProperty("password", "123456");
        a.addProperty("name", username);
        a.addProperty("position", position);
        a.addProperty("token", "tok-" + id);
        a.addProperty("orgId", 0);
        a.addProperty("firstOrg", first);
        a.addProperty("secondOrg", second);
        a.addProperty("thirdOrg", "");
        server.table("accounts").add(a);
        loginAs(username);
    }

    private Activity open() {
        Activity selects = launch(PeopleSelectsActivity.class);
        waitForRequest("api/organization/tree/list");
        waitUntil("the tree", () -> ((Spinner) selects.findViewById(R.id.spinner_people_selects_head)).getAdapter() != null);
        View root = selects.getWindow().getDecorView();
        // Lays the window out at a fixed 720 by 1280 so child views exist before their texts are
        // read.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        idle();
        return selects;
    }

    /**
     * Returns the spinner items as strings in adapter order, or an empty list while the spinner
     * has no adapter.
     */
    private static List<String> items(Activity a, int spinnerId) {
        Spinner s = a.findViewById(spinnerId);
        List<String> out = new ArrayList<>();
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) out.add(String.valueOf(s.getAdapter().getItem(i)));
        return out;
    }

    @Test
    public void eachPositionChoosesBelowItsOwnPlace() {
        // An area manager gets only his own area, in a disabled head spinner, and every MAC of
        // that area with its principal.
        addAccount(1201, "sunming", "大区经理", "{\"id\":3,\"name\":\"华东大区\",\"principal\":\"area\"}", "");
        Activity area = open();
        assertFalse(area.findViewById(R.id.spinner_people_selects_head).isEnabled());
        assertEquals(Arrays.asList("华东大区"), items(area, R.id.spinner_people_selects_head));
        assertEquals(Arrays.asList("上海MAC\n孙强", "杭州MAC\n陈刚"), texts(area.findViewById(R.id.rg_people_select_mac)));

        // chengang's MAC is matched by its principal 陈刚, so only 杭州MAC is offered, with its one
        // dealer, whose people load afterwards.
        addAccount(1202, "chengang", "MAC经理", "{\"id\":3,\"name\":\"华东大区\",\"principal\":\"area\"}",
                "{\"id\":12,\"name\":\"杭州MAC\",\"principal\":\"陈刚\"}");
        Activity mac = open();
        assertEquals(Arrays.asList("杭州MAC\n陈刚"), texts(mac.findViewById(R.id.rg_people_select_mac)));
        assertEquals(Arrays.asList("西湖店"), items(mac, R.id.spinner_people_selects_dealers));
        waitUntil("西湖店's people", () -> texts(mac.findViewById(R.id.rv_people_select_man)).contains("许静"));

        // The principal 王某 matches no MAC in the tree, so the picker reports the MAC as not found.
        addAccount(1203, "wangmou", "MAC经理", "{\"id\":3,\"name\":\"华东大区\",\"principal\":\"area\"}",
                "{\"id\":12,\"name\":\"杭州MAC\",\"principal\":\"王某\"}");
        open();
        assertEquals("该Mac数据未找到！", toast());

        // With an empty principal, the MAC is matched by its name and yields the same dealer.
        addAccount(1204, "nomac", "MAC经理", "{\"id\":3,\"name\":\"华东大区\",\"principal\":\"area\"}",
                "{\"id\":12,\"name\":\"杭州MAC\",\"principal\":\"\"}");
        assertEquals("a MAC without a principal is found by its name", Arrays.asList("西湖店"), items(open(), R.id.spinner_people_selects_dealers));

        // For lisi, the dealer spinner is disabled, the people list leaves out the disabled
        // account, and the hover group stays hidden.
        loginAs("lisi");
        Activity dealer = open();
        assertFalse(dealer.findViewById(R.id.spinner_people_selects_dealers).isEnabled());
        assertEquals(Arrays.asList("示例一店"), items(dealer, R.id.spinner_people_selects_dealers));
        waitUntil("the dealer's people", () -> ((RecyclerView) dealer.findViewById(R.id.rv_people_select_man)).getAdapter() != null);
        assertEquals("the disabled account is not listed", Arrays.asList("张三", "李四", "王五"), texts(dealer.findViewById(R.id.rv_people_select_man)));
        assertEquals(View.GONE, dealer.findViewById(R.id.cl_hover_group).getVisibility());
    }

    @Test
    public void specialAccountsTakeAllAreaManagersAtOnce() {
        // The special account has position 总部管理员 and empty organisation fields, and it sees the
        // hover group. Tapping its text with no box ticked neither requests managers nor finishes.
        addAccount(5384, "special", "总部管理员", "", "");
        Activity selects = open();
        assertEquals(View.VISIBLE, selects.findViewById(R.id.cl_hover_group).getVisibility());
        click(selects, R.id.tv_hover_text);
        assertFalse("nothing ticked, nothing asked", served("account/manager"));
        assertFalse(selects.isFinishing());

        // After the first box is ticked, the picker asks for area managers with area=area and
        // finishes with two checked Personnel, 孙明 first. The result code stays RESULT_CANCELED.
        click(selects, R.id.cb_hover_1);
        click(selects, R.id.tv_hover_text);
        waitUntil("the area managers", selects::isFinishing);
        assertTrue(served("account/manager?area=area"));
        List<Personnel> chosen = (List<Personnel>) shadowOf(selects).getResultIntent().getSerializableExtra("selectList");
        assertEquals(2, chosen.size());
        assertEquals("孙明", chosen.get(0).getName());
        assertTrue(chosen.get(0).isChecked() && chosen.get(1).isChecked());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selects).getResultCode());
    }
}
