/*
 * Tests two screens tied to customer levels: the reminder-level setting reached from the main
 * screen's fourth tab, and the list of customers to contact for a level. selected() reads a select
 * box's chosen option. names() reads names straight from the contact list's adapter data, so
 * neither depends on how rows are laid out.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import static net.ixviza.cadillacsalesassist.ui.mycustomer.MyCustomerTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A9 and A11: the reminder level from the Me tab, and the customers of a level to contact. */
public class CustomerLevelTest extends AppHarness {

    @Before
    public void login() {
        loginAs("zhangsan");
    }

    /** The option shown selected in a select box. */
    private static String selected(View box) {
        // The box's first child holds the options. The first selected option gives the result, and
        // null, meaning nothing is selected yet, keeps waitUntil waiting.
        ViewGroup items = (ViewGroup) ((ViewGroup) box).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i).isSelected()) return ((TextView) items.getChildAt(i)).getText().toString();
        }
        return null;
    }

    @Test
    public void reminderLevelIsShownAndChangedFromTheMeTab() {
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(3).select();
        idle();
        click(main, R.id.cl_my_customer);
        MyCustomerOfLevelActivity level = (MyCustomerOfLevelActivity) follow(main);
        View box = level.findViewById(R.id.ssbh_remind_customer_level);
        // A is the reminder level saved for this account on the fake server.
        waitUntil("the saved level", () -> "A".equals(selected(box)));

        choose(box, "C");
        waitUntil("the save", () -> "修改成功".equals(toast()));
        // Choosing C saves at once: the account's customerHints row now holds C.
        assertEquals("C", server.find("customerHints", "accountId", 1001).get("hintLevel").getAsString());
        assertEquals("C", selected(box));
    }

    /** The names in the contact list. */
    private static List<String> names(ToContactCustomerActivity screen) {
        RecyclerView rv = screen.findViewById(R.id.rv_contact_list);
        List<String> out = new ArrayList<>();
        // Reading adapter data counts customers even before their rows are laid out.
        for (Object customer : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((Customer) customer).getName());
        return out;
    }

    @Test
    public void customersToContactAreThoseOfTheLevel() {
        ToContactCustomerActivity a = launch(new Intent(app, ToContactCustomerActivity.class).putExtra("level", "A"));
        assertEquals("待联系A级客户", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        waitUntil("the A customers", () -> names(a).size() == 2);
        assertEquals("王芳 张伟", String.join(" ", names(a)));

        // without a level: the highest one, O
        JsonObject o = new JsonObject();
        o.addProperty("id", 99);
        o.addProperty("userId", 1001);
        o.addProperty("name", "欧阳娜");
        o.addProperty("phone", "13900000099");
        o.addProperty("level", "O");
        server.table("customers").add(o);
        // No level extra is passed, so the screen falls back to O and titles itself accordingly.
        ToContactCustomerActivity none = launch(ToContactCustomerActivity.class);
        assertEquals("待联系O级客户", ((TextView) none.findViewById(R.id.tv_title)).getText().toString());
        waitUntil("the O customer", () -> names(none).size() == 1);
        assertTrue(names(none).contains("欧阳娜"));
    }
}
