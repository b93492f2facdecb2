/*
 * Drives one customer's memo screens through the app and checks them against the backend's memos
 * table and request log. Each test logs in first. It then reaches the memo list the way a user
 * does: a customer file for customer id 1, then that file's memo item. The list tests read titles
 * from the adapter's data, so they see what is loaded rather than what is laid out. The add tests
 * check toasts, whether the screen finishes and the row written on the server.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.iflytek.cloud.ui.RecognizerDialog;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.data.bean.Memo;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A7 and A8: a customer's memos, five a page, and adding one (typed or dictated). */
public class MemoTest extends AppHarness {

    @Before
    public void login() {
        loginAs("zhangsan");
    }

    /** The memo list of 张伟, opened from his file. */
    private MemoActivity openMemos() {
        // Only the id and name are set. The id is the one the memo requests carry, as the asserted
        // path api/customer/memo/1 shows.
        Customer zhang = new Customer();
        zhang.setId(1);
        zhang.setName("张伟");
        CustomerFilesActivity files = launch(new Intent(app, CustomerFilesActivity.class).putExtra("Customer", zhang));
        click(files, R.id.sii_customer_file_memo);
        return (MemoActivity) follow(files);
    }

    private static List<String> titles(MemoActivity memos) {
        RecyclerView rv = memos.findViewById(R.id.rv_memo);
        List<String> out = new ArrayList<>();
        for (Memo memo : ((MemoAdapter) rv.getAdapter()).getData()) out.add(memo.getTitle());
        return out;
    }

    @Test
    public void memosComeNewestFirstFiveAPage() {
        MemoActivity memos = openMemos();
        waitUntil("the first page", () -> titles(memos).size() == 5);
        assertEquals("等待答复 金融方案 报价 试驾 电话回访", String.join(" ", titles(memos)));
        // Customer 1 has six memos and a page holds five, so no page=2 request may go out until
        // the list is scrolled to its end.
        assertFalse("the rest waits for a scroll", served("page=2"));
        RecyclerView rv = memos.findViewById(R.id.rv_memo);
        // Scrolling to the last loaded row is what asks for the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitUntil("the second page", () -> titles(memos).size() == 6);
        assertEquals("等待答复 金融方案 报价 试驾 电话回访 首次到店", String.join(" ", titles(memos)));
        assertTrue(served("api/customer/memo/1?page=2&size=5"));
        // The second page holds one memo, fewer than five. The pause gives any further request
        // time to appear before the test asserts that none asked for page 3.
        later(500);
        assertFalse("a short page ends the paging", served("page=3"));
    }

    @Test
    public void aRefreshReopensThePagingThatTheLastPageEnded() {
        MemoActivity memos = openMemos();
        RecyclerView rv = memos.findViewById(R.id.rv_memo);
        waitUntil("the first page", () -> titles(memos).size() == 5);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitUntil("the second page", () -> titles(memos).size() == 6);
        // Clearing the log makes the checks below see only requests made after the refresh.
        server.log.clear();
        memos.onRefresh();
        waitUntil("the refreshed first page, then the second once more", () -> {
            // The scroll is repeated on each poll because the refreshed list must reach its end
            // again before page 2 is asked for once more.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return served("api/customer/memo/1?page=2&size=5") && titles(memos).size() == 6;
        });
        assertTrue(served("api/customer/memo/1?page=1&size=5"));
    }

    @Test
    public void aRefreshAfterTheMemosAreGoneEmptiesTheList() {
        MemoActivity memos = openMemos();
        waitUntil("the first page", () -> titles(memos).size() == 5);
        // Every memo of customer 1 is deleted on the server, so the refreshed first page comes
        // back empty and the list must drop the five it showed.
        server.where("memos", "customerId", 1).forEach(server.table("memos")::remove);
        memos.onRefresh();
        waitUntil("the emptied list", () -> titles(memos).isEmpty());
    }

    @Test
    public void memoListWithoutACustomerIdSaysSo() {
        // Launched with no Customer extra, the list only toasts and sends no memo request.
        launch(MemoActivity.class);
        assertEquals("id错误", toast());
        assertFalse(served("api/customer/memo"));
    }

    @Test
    public void dictatedMemoIsSavedAndListedFirst() {
        MemoActivity memos = openMemos();
        click(memos, R.id.btn_memo);
        MemoAddActivity add = (MemoAddActivity) follow(memos);

        // Saving with empty fields is refused with a toast.
        click(add, R.id.btn_add_memo);
        assertEquals("未输入内容", toast());
        // The text set here is the one the title field is expected to receive when the icon at
        // iv_add_memo_title is clicked, as the next assertion checks.
        RecognizerDialog.setPendingText("再次邀约试驾。");
        click(add, R.id.iv_add_memo_title);
        EditText title = add.findViewById(R.id.et_add_memo_title);
        assertEquals("再次邀约试驾。", title.getText().toString());
        ((EditText) add.findViewById(R.id.et_add_memo_content)).setText("周六上午十点");
        click(add, R.id.btn_add_memo);
        waitUntil("the save", add::isFinishing);
        assertEquals("添加成功", toast());
        // The saved row keeps the content under memo and points at customer 1.
        JsonObject saved = server.find("memos", "title", "再次邀约试驾。");
        assertEquals(1, saved.get("customerId").getAsInt());
        assertEquals("周六上午十点", saved.get("memo").getAsString());

        // A fresh list, loaded newest first, must show the new memo at the top.
        MemoActivity again = openMemos();
        waitUntil("the new memo", () -> titles(again).size() > 0 && titles(again).get(0).equals("再次邀约试驾。"));
    }

    @Test
    public void addingWithoutACustomerIdIsRefused() {
        // Launched without a customer, the add screen warns at once but still lets a title be
        // typed. Saving then fails with id错误, the screen stays open and no memo request goes out.
        MemoAddActivity add = launch(MemoAddActivity.class);
        assertEquals("未接收到id", toast());
        ((EditText) add.findViewById(R.id.et_add_memo_title)).setText("标题");
        click(add, R.id.btn_add_memo);
        assertEquals("id错误", toast());
        assertFalse(add.isFinishing());
        assertFalse(served("api/customer/memo"));
    }
}
