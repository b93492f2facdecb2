/*
 * Drives the message screen against the local backend: each test logs in, seeds messages on the
 * server, launches the list and waits for rows to appear before tapping them. Rows run newest
 * first, so the last message pushed sits at position 0. The row helper scrolls a position into
 * view before asking the RecyclerView for its holder, because holders exist only for rows that are
 * laid out. Assertions then read what a tap leaves behind: the next started activity, the
 * disk-cached badge count and the app's read marks.
 */
package net.ixviza.cadillacsalesassist.ui.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.Message;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.me.FeedbackResponseActivity;

import org.junit.Test;

/** The message list (pages, read marks, badge), a system message's detail and the deleted-item notice. */
public class MessageTest extends AppHarness {

    private static RecyclerView list(MessageActivity screen) {
        return screen.findViewById(R.id.recycler_view_message);
    }

    /**
     * Scrolls first and waits 50 ms because findViewHolderForAdapterPosition only finds laid-out
     * holders; for a row never brought on screen it returns null and the itemView access would
     * throw.
     */
    private View row(MessageActivity screen, int position) {
        list(screen).scrollToPosition(position);
        later(50);
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Flings to the end of the list, as a user scrolling down does. */
    private void scrollToEnd(MessageActivity screen) {
        RecyclerView list = list(screen);
        // A smooth scroll, unlike scrollToPosition, runs through the scroll callbacks that can
        // trigger the next page load; the 2000 ms wait lets the animation finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        later(2000);
    }

    @Test
    public void listComesInPagesAndATapMarksTheMessageRead() {
        loginAs("zhangsan");
        for (int i = 1; i <= 23; i++) server.pushMessage(1001, 3, "反馈回复", "{\"id\":" + i + ",\"content\":\"问题" + i + "\",\"feedback\":\"已处理\"}");
        CacheDiskUtils.getInstance().put("badge_num", "3");
        MessageActivity screen = launch(MessageActivity.class);
        // 21 rows means the first page of 20 messages, requested as checked below, plus one more
        // row.
        waitUntil("the first page", () -> list(screen).getAdapter().getItemCount() == 21);
        assertTrue(served("POST /CadiSaleServer/api/message/select/1001?page=1&size=20"));
        scrollToEnd(screen);
        // After the second page the count reaches 26, so the last position is 25, where the end
        // footer is later expected.
        waitUntil("the second page", () -> list(screen).getAdapter().getItemCount() == 26);
        scrollToEnd(screen);
        // A third page is still requested; the end footer is only checked once that request has
        // gone out.
        waitForRequest("page=3&size=20");
        waitUntil("the end footer", () -> row(screen, 25).findViewById(R.id.ll_end).getVisibility() == View.VISIBLE);

        View newest = row(screen, 0);
        // The row's texts serve as the failure message, so a mismatch shows what row 0 actually
        // held.
        assertEquals(texts(newest).toString(), View.VISIBLE, newest.findViewById(R.id.img_message_indicator).getVisibility());
        assertTrue(texts(newest).contains("反馈回复"));
        newest.performClick();
        idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedbackResponseActivity.class.getName(), opened.getComponent().getClassName());
        // Row 0 holds the last message pushed, number 23.
        assertTrue(((Message) opened.getSerializableExtra("message")).getMsgContent().contains("问题23"));
        // The same tap that opens the reply screen also hides the unread indicator in place.
        assertEquals(View.GONE, newest.findViewById(R.id.img_message_indicator).getVisibility());
        // Index 24 of the account's messages on the server is the same newest message as row 0;
        // its createTime is what the app records as read.
        long createTime = server.where("messages", "accountId", 1001).get(24).get("createTime").getAsLong();
        assertTrue(App.getInstance().isRead(createTime));
        // Tapping an unread message lowers the cached badge by one: 3 becomes 2.
        assertEquals("2", CacheDiskUtils.getInstance().getString("badge_num"));
    }

    @Test
    public void aMessageAlreadyReadLeavesTheBadgeAsItIs() {
        loginAs("zhangsan");
        server.pushMessage(1001, 3, "反馈回复", "{\"id\":1,\"content\":\"问题1\",\"feedback\":\"已处理\"}");
        CacheDiskUtils.getInstance().put("badge_num", "1");
        MessageActivity screen = launch(MessageActivity.class);
        waitUntil("the messages", () -> list(screen).getAdapter().getItemCount() == 4);
        row(screen, 0).performClick();
        // The first tap on the unread message takes the badge from 1 to 0.
        assertEquals("0", CacheDiskUtils.getInstance().getString("badge_num"));
        row(screen, 0).performClick();
        // A second tap on the now-read message leaves the badge unchanged instead of lowering it
        // again.
        assertEquals("0", CacheDiskUtils.getInstance().getString("badge_num"));
    }

    @Test
    public void noMessagesShowTheEmptyPictureAndFromANotificationBackLeadsHome() {
        loginAs("lisi");
        // The from extra marks a launch from a push notification, which changes where the back
        // arrow leads.
        MessageActivity screen = launch(new Intent(app, MessageActivity.class).putExtra("from", "jpushservice"));
        waitForRequest("api/message/select/1002");
        // This account has no messages, so after its select request the empty picture shows.
        waitUntil("the empty picture", () -> screen.findViewById(R.id.iv_message_empty).getVisibility() == View.VISIBLE);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The navigation arrow has no id, so it is found as the toolbar's ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Back from a notification launch both starts MainActivity and finishes this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void systemMessageOpensItsDetailAndADeletedQuestionOrNewsItsNotice() {
        loginAs("zhangsan");
        // The pushed bodies are the server's own question and news records, so each notice can
        // show their content and pictures.
        JsonObject question = server.find("questions", "id", 1);
        JsonObject news = server.find("news", "id", 1);
        server.pushMessage(1001, 10, "问答删除消息", question.toString());
        server.pushMessage(1001, 11, "资讯删除消息", news.toString());
        server.pushMessage(1001, 20, "系统维护通知", "本周六凌晨系统维护。");
        MessageActivity screen = launch(MessageActivity.class);
        // Three pushed messages give six rows; newest first, row 0 is the system message, row 1
        // the news one and row 2 the question one.
        waitUntil("the list", () -> list(screen).getAdapter().getItemCount() == 6);
        row(screen, 0).performClick();
        idle();
        MessageDetailActivity detail = (MessageDetailActivity) follow(screen);
        assertEquals("系统维护通知", ((TextView) detail.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals("本周六凌晨系统维护。", ((TextView) detail.findViewById(R.id.tv_msg_content)).getText().toString());
        // The time is only checked to be non-empty, so its format is not pinned.
        assertFalse(((TextView) detail.findViewById(R.id.tv_msg_time)).getText().toString().isEmpty());

        String org = App.getInstance().getAccountManager().getAccount().getOrgShort();
        // Order follows the rows: the news message was pushed after the question one, so it sits
        // above it.
        JsonObject[] deleted = {news, question};
        for (int i = 0; i < 2; i++) {
            row(screen, i + 1).performClick();
            idle();
            InfoDeleteActivity notice = (InfoDeleteActivity) follow(screen);
            String all = screenText(notice);
            // The notice shows the poster's name joined by a bar to the account's short
            // organisation name, and the content indented by two full-width spaces.
            assertTrue(all, all.contains("张三|" + org) && all.contains("　　" + deleted[i].get("content").getAsString()));
            // Each deleted record's notice lists two pictures.
            assertEquals(2, ((RecyclerView) notice.findViewById(R.id.rv_answer_detail_pic)).getAdapter().getItemCount());
        }
    }

    @Test
    public void eachMessageTypeOpensItsScreen() {
        loginAs("zhangsan");
        // Drops one seeded message so the list holds exactly the ten sent plus two other rows.
        server.table("messages").remove(server.table("messages").get(1));
        String news = server.find("news", "id", 2).toString();
        // Banner messages share this body and differ only in the trailing type, which picks the
        // preview, video or web screen.
        String banner = "{\"title\":\"t\",\"content\":\"http://127.0.0.1/x\",\"type\":";
        // Each entry is a message type, its body and the expected screen under the app package.
        Object[][] sent = {{1, "{}", "ui.examination.online.ExamOnlineActivity"}, {2, "{\"id\":3}", "ui.examination.pk.PKRequestActivity"},
                {4, "{\"id\":1}", "ui.circleofcadillac.answer.AnswerDetailActivity"},
                {5, "{\"questionId\":1}", "ui.circleofcadillac.answer.AnswerDetailActivity"},
                {12, "{}", "ui.examination.organizetest.ExamListActivity"}, {21, banner + "1}", "common.ImagePreviewActivity"},
                {21, banner + "2}", "ui.selftrain.VideoPlayActivity"}, {21, banner + "3}", "common.WebViewActivity"},
                {22, news, "ui.circleofcadillac.information.NewsDetailActivity"},
                {23, news, "ui.circleofcadillac.information.NewsDetailActivity"}};
        for (Object[] m : sent) server.pushMessage(1001, (Integer) m[0], "t", (String) m[1]);
        MessageActivity screen = launch(MessageActivity.class);
        waitUntil("the list", () -> list(screen).getAdapter().getItemCount() == sent.length + 2);
        for (int i = 0; i < sent.length; i++) {
            // Rows run newest first, so row i holds the entry pushed i-th from the end.
            Object[] m = sent[sent.length - 1 - i]; // newest first
            row(screen, i).performClick();
            idle();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals("type " + m[0], "net.ixviza.cadillacsalesassist." + m[2], opened.getComponent().getClassName());
            // Types 22 and 23 both open the news detail; the extra is 24 minus the type, so 22
            // gives 2 and 23 gives 1.
            if ((Integer) m[0] >= 22) assertEquals(24 - (Integer) m[0], opened.getIntExtra("news_type", 0));
            // Only type 4 is checked to tell the answer screen that it was opened from a message.
            if ((Integer) m[0] == 4) assertEquals("message", opened.getStringExtra("from"));
        }
    }
}
