/*
 * Covers the me tab itself against the in-test backend. This includes the header with name,
 * organization, version and avatar, plus the entries for version history, customer reminder level,
 * FAQ page and messages. Each test logs in through openMeTab, follows the screen a click started,
 * and waits on asynchronous loads before asserting. Where a case needs different data, such as an
 * avatar URL or an empty version list, server tables are edited first.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.server.BackendServer;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.mycustomer.MyCustomerOfLevelActivity;
import net.ixviza.cadillacsalesassist.ui.system.MessageActivity;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The me tab: its header and the entries that open the version history, reminder level, FAQ and messages. */
public class MeTabTest extends MeHarness {

    @Test
    public void headerShowsTheAccountItsAvatarBlurredAndTheVersion() {
        // The avatar URL points at the test backend's own port and context, so the image request
        // reaches it and can be asserted as served.
        String avatar = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + BackendServer.CONTEXT + "api/ap/img/avatar.png";
        server.find("accounts", "id", 1001).addProperty("avatar", avatar);
        MainActivity main = openMeTab("zhangsan");
        assertEquals("张三", ((TextView) main.findViewById(R.id.textView_name)).getText().toString());
        // The organization line is compared with the stored account's short name rather than a
        // literal.
        assertEquals(App.getInstance().getAccountManager().getAccount().getOrgShort(), ((TextView) main.findViewById(R.id.tv_org)).getText().toString());
        assertEquals("version:" + AppUtils.getAppVersionName(), ((TextView) main.findViewById(R.id.textView_version)).getText().toString());
        ImageView blurred = main.findViewById(R.id.imageView_bg_avatar);
        // Both images load asynchronously. The blurred background must end up as a BitmapDrawable,
        // and the round avatar must be set.
        waitUntil("the avatar and its blurred copy", () -> blurred.getDrawable() instanceof BitmapDrawable
                && ((ImageView) main.findViewById(R.id.circleImageView_avatar)).getDrawable() != null);
        assertTrue(served("api/ap/img/avatar.png"));
        assertEquals("only experts see the unanswered questions", View.GONE, main.findViewById(R.id.cl_me_noanswer).getVisibility());

        // An expert account's header does show the unanswered-question entry.
        MainActivity expert = openMeTab("zhaoliu");
        assertEquals(View.VISIBLE, expert.findViewById(R.id.cl_me_noanswer).getVisibility());
    }

    @Test
    public void versionHistoryListsTheReleasesNewestFirstAndFoldsEachLog() {
        MainActivity main = openMeTab("zhangsan");
        click(main, R.id.cl_version_record);
        Activity versions = follow(main);
        ListView list = versions.findViewById(R.id.listView_version);
        waitUntil("the versions", () -> list.getAdapter() != null);
        // Expected dates are formatted locally with the yyyy-MM-dd pattern from the same
        // timestamps. The release with the larger timestamp is listed first.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1717200000000L));
        assertEquals("版本1.0.0更新内容|" + date + "\n版本0.9.0更新内容|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(1704067200000L)) + "\n", rows(list));
        // row lays the list out first, so the row is attached and its clicks take effect.
        View row = row(versions, list, 0);
        TextView log = row.findViewById(R.id.textView_Version_describe);
        assertEquals("1. 新增积分商城\n2. 修复已知问题", log.getText().toString());
        assertEquals("the log starts folded", View.GONE, log.getVisibility());
        // Each tap on the bar toggles the log: hidden, then shown, then hidden again.
        row.findViewById(R.id.cl_version_bar).performClick();
        idle();
        assertEquals(View.VISIBLE, log.getVisibility());
        row.findViewById(R.id.cl_version_bar).performClick();
        idle();
        assertEquals(View.GONE, log.getVisibility());

        // Index 1 is removed before index 0 so each index stays valid. In the other order, the
        // second remove would find a single element and throw.
        server.table("appVersions").remove(1);
        server.table("appVersions").remove(0);
        // With the table empty, a freshly launched history shows its empty notice.
        Activity none = launch(new Intent(app, VersionsActivity.class));
        waitUntil("the empty list", () -> ((ListView) none.findViewById(R.id.listView_version)).getAdapter() != null);
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void reminderLevelIsPreselectedAndSaved() {
        MainActivity main = openMeTab("zhangsan");
        click(main, R.id.cl_my_customer);
        Activity level = follow(main);
        assertTrue(level instanceof MyCustomerOfLevelActivity);
        // The level selector wraps its options in one child. Option 2 reads A, the stored level,
        // and option 3 reads B.
        ViewGroup box = (ViewGroup) ((ViewGroup) level.findViewById(R.id.ssbh_remind_customer_level)).getChildAt(0);
        waitUntil("the stored level selected", () -> box.getChildAt(2).isSelected());
        assertEquals("A", ((TextView) box.getChildAt(2)).getText().toString());
        // Tapping B saves at once; the server row for account 1001 then holds B.
        box.getChildAt(3).performClick();
        waitUntil("the save", () -> "修改成功".equals(toast()));
        assertEquals("B", server.find("customerHints", "accountId", 1001).get("hintLevel").getAsString());
    }

    @Test
    public void faqAndMessagesOpenFromTheTab() throws Exception {
        MainActivity main = openMeTab("zhangsan");
        click(main, R.id.item_faq);
        // The FAQ start is read from the application's shadow as the next started intent.
        Intent faq = shadowNext();
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(Api.BASH_IP + "/carApp/#/faq", faq.getStringExtra("url"));
        // Opens a real HTTP connection to the URL, checking that the page answers 200 before it is
        // launched in the web view.
        assertEquals("the page is served", 200, ((HttpURLConnection) new URL(faq.getStringExtra("url")).openConnection()).getResponseCode());
        Activity page = launch(faq);
        // screenText is also the failure message, so a missing text shows what the page did
        // render.
        assertTrue(screenText(page), screenText(page).contains("联系客服"));

        click(main, R.id.imageView_message);
        Activity messages = follow(main);
        assertTrue(messages instanceof MessageActivity);
        // shown lays out the message list so its rows exist and their text can be matched.
        waitUntil("the account's messages", () -> shown(messages).contains("您有一份考卷等待回答哦"));
    }

    private Intent shadowNext() {
        return org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
    }
}
