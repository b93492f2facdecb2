/*
 * Checks the my-customers list reached from the home screen's second bottom icon, reading rows
 * through the list's adapter rather than the drawn views. The static helpers rows, names and
 * choose need only an activity or a view. The fixed expectations assume five customers for the
 * logged-in user. The first test's sorted order (A, L, W, Z, Z) is what the tab, search,
 * letter-bar and dial tests count positions against.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My customers (A1, A2, A4, A5): the list, its tabs, search and letter bar, calling, the two notices. */
public class MyCustomerTest extends AppHarness {

    @Before
    public void login() {
        loginAs("zhangsan");
    }

    /** Opens the list as the user does (home tile) and waits for the customers. */
    private MyCustomerActivity openFromHome() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.home_bottom_icon_2);
        MyCustomerActivity list = (MyCustomerActivity) follow(main);
        // Tests start only once the first customer row exists.
        waitUntil("the customers", () -> names(list).size() > 0);
        return list;
    }

    static ListView listView(Activity activity) {
        return activity.findViewById(R.id.school_friend_member);
    }

    /** Each shown row's texts (letter header when shown, name, phone, level), in list order. */
    static List<String> rows(Activity activity) {
        ListView lv = listView(activity);
        List<String> out = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter.
        // Unwrapping it gives positions that count customer rows only.
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so rows off screen
            // are read as well.
            out.add(String.join(" ", texts(adapter.getView(i, null, lv))));
        }
        return out;
    }

    static List<String> names(Activity activity) {
        List<String> out = new ArrayList<>();
        ListView lv = listView(activity);
        ListAdapter adapter = lv.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, lv).findViewById(R.id.tvName)).getText().toString());
        }
        return out;
    }

    /** Taps the option with this text in a select box. */
    static void choose(View box, String text) {
        // The box's first child is taken as the row of option views, each a TextView matched on
        // its exact text.
        ViewGroup items = (ViewGroup) ((ViewGroup) box).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(text)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    private void touchLetter(SideBar bar, String letter) {
        int index = Arrays.asList(SideBar.LETTERS).indexOf(letter);
        // y is the middle of the letter's slot when the bar's height is split evenly among
        // LETTERS. Index 0 lands at half a slot, index 2 at two and a half slots.
        float y = (index + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent. The assertions after each touch rely on it alone to move the
        // list and show the letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        idle();
    }

    @Test
    public void myCustomersAreSortedByPinyinUnderLetterHeaders() {
        MyCustomerActivity list = openFromHome();
        // Only the first customer under each letter shows a header: 赵磊 shares Z with 张伟 and so has
        // none.
        assertEquals(Arrays.asList(
                "A 阿杰 13900000015 客户等级 H",
                "L 李娜 13900000012 客户等级 B",
                "W 王芳 13900000013 客户等级 A",
                "Z 张伟 13900000011 客户等级 A",
                "赵磊 13900000014 客户等级 C"), rows(list));
    }

    @Test
    public void statusTabsSearchAndLetterBarNarrowOrMoveTheList() {
        MyCustomerActivity list = openFromHome();
        View tabs = list.findViewById(R.id.ssbh_my_customer);
        choose(tabs, "跟进");
        assertEquals(Arrays.asList("张伟", "赵磊"), names(list));
        choose(tabs, "成交");
        assertEquals(Arrays.asList("李娜"), names(list));
        choose(tabs, "全部");
        // 全部 brings back all five.
        assertEquals(5, names(list).size());

        // name or pinyin, case as typed; each filter starts again from the whole list
        EditText search = list.findViewById(R.id.school_friend_member_search_input);
        // zh matches the pinyin of 张伟 and 赵磊. ZH below matches nothing, so matching keeps case.
        search.setText("zh");
        assertEquals(Arrays.asList("张伟", "赵磊"), names(list));
        search.setText("王");
        assertEquals(Arrays.asList("王芳"), names(list));
        search.setText("ZH");
        assertEquals(0, names(list).size());
        // An empty query restores all five.
        search.setText("");
        assertEquals(5, names(list).size());

        SideBar bar = list.findViewById(R.id.school_friend_sidrbar);
        touchLetter(bar, "W");
        assertEquals("W", ((TextView) list.findViewById(R.id.school_friend_dialog)).getText().toString());
        // 王芳 is third in the sorted list, so touching W selects position 2.
        assertEquals(2, listView(list).getSelectedItemPosition());
        touchLetter(bar, "Q");
        assertEquals("no customer under Q: the list stays", 2, listView(list).getSelectedItemPosition());
        // # moves the selection back to the top, position 0.
        touchLetter(bar, "#");
        assertEquals(0, listView(list).getSelectedItemPosition());
    }

    @Test
    public void tappingTheHeadIconDialsTheCustomer() {
        MyCustomerActivity list = openFromHome();
        ListView lv = listView(list);
        // Position 3 is 张伟 in the sorted order, so his number is the one expected in the dial
        // intent.
        View row = lv.getAdapter().getView(3, null, lv);
        row.findViewById(R.id.contact_head).performClick();
        // ACTION_DIAL opens the dialler with the number filled in. The test reads the intent from
        // the activities the screen started.
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());
    }

    @Test
    public void exportShowsTheSyncPageAndCopiesIt() {
        MyCustomerActivity list = openFromHome();
        click(list, R.id.btn_export);
        // The same address, built from Api.SERVER_IP, must appear in brackets in the notice and be
        // the clipboard's first item.
        String url = Api.SERVER_IP + "CustomerInfo/login.jsp";
        assertTrue(dialogText(), dialogText().contains("友情提示：") && dialogText().contains("【" + url + "】"));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void addressBookButtonOnlySaysItIsClosed() {
        MyCustomerActivity list = openFromHome();
        click(list, R.id.btn_address_book);
        assertEquals("该功能暂时关闭！", toast());
        // No screen opens; the button only toasts.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }
}
