/*
 * Pushed messages reach the app as broadcasts of the push SDK's received action to its own
 * receiver. The tests build messages with server.pushMessage, send their JSON through receive, and
 * then check what the app did with each: events on EventBus, screens started, notifications
 * posted, and the badge kept in the disk cache under "badge_num". A notification's target is read
 * from the intent saved in its PendingIntent. One test registers the test object on EventBus to
 * collect the exam events in arrival order.
 */
package net.ixviza.cadillacsalesassist.common.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.common.ImagePreviewActivity;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.common.event.TestFinishedEvent;
import net.ixviza.cadillacsalesassist.data.bean.Message;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.NewsDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.examination.pk.PKRequestActivity;
import net.ixviza.cadillacsalesassist.ui.selftrain.VideoPlayActivity;
import net.ixviza.cadillacsalesassist.ui.system.MessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Pushed messages: what MyReceiver makes of each kind, and the notifications it posts. */
public class PushTest extends AppHarness {
    /**
     * Each entry is the raw message prefixed by its event kind, so a single list shows both the
     * order and the kind.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(MessageEvent event) {
        events.add("pk:" + event.getMessage());
    }

    @Subscribe
    public void on(TestFinishedEvent event) {
        events.add("ended:" + event.getMessage());
    }

    /** Sends a message as the push service does: its broadcast to the app's declared receiver. */
    private void receive(String message) {
        // setPackage limits the broadcast to this app's receivers, and idle runs the main looper
        // so the receiver's work is done before any assertion.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message));
        idle();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The screen a notification opens. */
    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private String badge() {
        return CacheDiskUtils.getInstance().getString("badge_num");
    }

    @Test
    public void pushedNewsIsNotifiedAndOpeningItReadsTheMessageAndLowersTheBadge() {
        loginAs("zhangsan");
        // Type 22 carries a news row as its content. The notification takes its title and text
        // from that news, not from the message title "资讯消息".
        JsonObject news = server.find("news", "id", 1);
        JsonObject message = server.pushMessage(1001, 22, "资讯消息", news.toString());
        receive(message.toString());
        // One notified message raises the badge from nothing to "1".
        assertEquals("1", badge());
        Notification posted = notifications().getNotification(0);
        assertEquals(news.get("title").getAsString(), shadowOf(posted).getContentTitle());
        assertEquals(news.get("content").getAsString(), shadowOf(posted).getContentText());
        Intent open = opens(posted);
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        // Type 22 opens the news screen with news_type 2; type 23 further down opens it with 1.
        assertEquals(2, open.getIntExtra("news_type", 0));
        assertEquals(news.get("title").getAsString(), ((NewsData.DataBean) open.getSerializableExtra("newsrecomdfragment_newsdata_databean")).getTitle());

        // Opening the notification's screen marks the message read by its create time and brings
        // the badge back to "0".
        launch(open);
        long createTime = message.get("createTime").getAsLong();
        assertTrue(App.getInstance().isRead(createTime));
        assertEquals("0", badge());
    }

    @Test
    public void eachKindOfMessageGoesToItsEventScreenOrNotification() {
        loginAs("zhangsan");
        EventBus.getDefault().register(this);
        try {
            // Types 6 to 9 each post a MessageEvent and type 12 posts a TestFinishedEvent, all
            // carrying the raw message string and posting no notification.
            String[] pk = new String[4];
            int[] pkTypes = {6, 7, 8, 9};
            for (int i = 0; i < 4; i++) {
                pk[i] = server.pushMessage(1001, pkTypes[i], "PK", "{\"id\":" + i + "}").toString();
                receive(pk[i]);
            }
            String ended = server.pushMessage(1001, 12, "考试结束", "{\"id\":7}").toString();
            receive(ended);
            assertEquals(java.util.Arrays.asList("pk:" + pk[0], "pk:" + pk[1], "pk:" + pk[2], "pk:" + pk[3], "ended:" + ended), events);
            assertEquals("no notification for these", 0, notifications().size());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // an invitation to a PK opens its screen at once
        receive(server.pushMessage(1001, 2, "PK邀请", "{\"id\":3}").toString());
        Intent invite = shadowOf(app).getNextStartedActivity();
        assertEquals(PKRequestActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("jpush", invite.getStringExtra("from"));
        assertEquals(2, ((Message) invite.getSerializableExtra("message")).getMsgType());

        // a new banner item (picture, video or page) and news: a notification each, counted in the badge;
        // the rest open the message list, titled by their kind (an unknown kind too)
        String banner = "{\"title\":\"t\",\"content\":\"http://127.0.0.1/x\",\"type\":";
        // Each row is the message type, its content, the screen its notification opens and the
        // expected notification title. getNotification(i) relies on ids following the posting
        // order from 0, since nothing earlier in this test posted a notification.
        Object[][] sent = {{21, banner + "1}", ImagePreviewActivity.class, "t"}, {21, banner + "2}", VideoPlayActivity.class, "t"},
                {21, banner + "3}", WebViewActivity.class, "t"},
                {23, server.find("news", "id", 3).toString(), NewsDetailActivity.class, "CT5运动版外观图"},
                {1, "{}", MessageActivity.class, "您有一份考卷等待回答哦"}, {3, "{}", MessageActivity.class, "您的反馈已经被回复,点我查看详情"},
                {4, "{}", MessageActivity.class, "有人邀请您解答疑惑，请不吝赐教"}, {5, "{}", MessageActivity.class, "专家已经回复了您的问答,快来看看吧！"},
                {10, "{}", MessageActivity.class, "您发布的问答已经被删除！"}, {11, "{}", MessageActivity.class, "您发布的资讯已经被删除！"},
                {20, "{}", MessageActivity.class, ""}, {99, "{}", MessageActivity.class, ""}};
        for (int i = 0; i < sent.length; i++) {
            JsonObject message = server.pushMessage(1001, (Integer) sent[i][0], "t", (String) sent[i][1]);
            receive(message.toString());
            Notification posted = notifications().getNotification(i);
            assertEquals(((Class<?>) sent[i][2]).getName(), opens(posted).getComponent().getClassName());
            assertEquals("type " + sent[i][0], sent[i][3], String.valueOf(shadowOf(posted).getContentTitle()));
            // Only the first four rows, the banner items and the news, carry from_notify, so
            // opening them marks the message read.
            if (i < 4) assertEquals(message.get("createTime").getAsLong(), opens(posted).getLongExtra("from_notify", 0));
        }
        assertEquals(1, opens(notifications().getNotification(3)).getIntExtra("news_type", 0));
        // The badge counts only those four, not the eight notifications that open the message
        // list.
        assertEquals("4", badge());

        // a broken message is dropped; opening a notification of the push service shows the list
        receive("{not json");
        // Still 12, one per row of sent, so the broken message posted nothing.
        assertEquals(12, notifications().size());
        // The push SDK's opened action, with no message attached, leads to the message list marked
        // as coming from "jpushservice".
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()));
        idle();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("jpushservice", list.getStringExtra("from"));
    }

    @Test
    public void aBannerScreenOpenedFromItsNotificationLowersTheBadgeOnceEvenWhenRecreated() {
        loginAs("zhangsan");
        String banner = "{\"title\":\"t\",\"content\":\"http://127.0.0.1/x\",\"type\":";
        // Two banner notifications raise the badge to "2". Recreating each screen rebuilds it from
        // the same intent, yet each lowers the badge only once, so it goes from 2 to 1 to 0.
        receive(server.pushMessage(1001, 21, "t", banner + "1}").toString());
        receive(server.pushMessage(1001, 21, "t", banner + "3}").toString());
        assertEquals("2", badge());
        Robolectric.buildActivity(ImagePreviewActivity.class, opens(notifications().getNotification(0))).setup().recreate();
        assertEquals("1", badge());
        Robolectric.buildActivity(WebViewActivity.class, opens(notifications().getNotification(1))).setup().recreate();
        assertEquals("0", badge());
    }

    @Test
    public void notificationsGoToTheDefaultChannelWithTheirOwnIds() {
        // The id counter is seeded with 41. Each notification takes the current value and stores
        // the next one, so the three land on ids 41 to 43 and the counter ends at "44".
        CacheDiskUtils.getInstance().put("notify_id", "41");
        NotificationUtils utils = new NotificationUtils(app);
        // Built directly, without a login or a pushed message, to test the notification helper
        // alone.
        for (int i = 0; i < 3; i++) utils.sendNotification("标题" + i, "内容" + i, new Intent(app, MessageActivity.class).putExtra("n", i));
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(NotificationUtils.CHANNEL_ID));
        for (int i = 0; i < 3; i++) {
            Notification posted = notifications().getNotification(41 + i);
            assertEquals("标题" + i, shadowOf(posted).getContentTitle());
            assertEquals("each opens its own screen", i, opens(posted).getIntExtra("n", -1));
            assertEquals(NotificationUtils.CHANNEL_ID, posted.getChannelId());
            // FLAG_AUTO_CANCEL makes a notification disappear when it is tapped.
            assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        }
        assertEquals("44", CacheDiskUtils.getInstance().getString("notify_id"));
    }
}
