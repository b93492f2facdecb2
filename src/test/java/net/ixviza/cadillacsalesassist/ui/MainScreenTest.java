/*
 * Tests of the main screen's background work: the exam-ended prompt, online time kept by
 * KpiManager, feature-use counts and the unread-message badge. openMain logs in and sets the
 * account's hint status to 0, so the customer reminder dialog does not cover the screen.
 * KpiManager keeps static state that outlives a test, so the online-time test resets it by
 * reflection before starting and stops it at the end. minutesPass moves its private time cursor
 * back instead of waiting on the wall clock.
 */
package net.ixviza.cadillacsalesassist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.ImagePreviewActivity;
import net.ixviza.cadillacsalesassist.common.utils.KpiManager;
import net.ixviza.cadillacsalesassist.ui.account.LoginActivity;
import net.ixviza.cadillacsalesassist.ui.examination.organizetest.ExamListActivity;
import net.ixviza.cadillacsalesassist.ui.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The main screen's background jobs: the exam-ended push, online time, feature statistics, the badge. */
public class MainScreenTest extends AppHarness {

    private MainActivity openMain() {
        loginAs("zhangsan");
        // 0 is the status a stopped reminder leaves, so no reminder dialog opens over the screen.
        server.find("customerHints", "accountId", 1001).addProperty("hintStatus", 0);
        return launch(MainActivity.class);
    }

    @Test
    public void examEndedPushAsksToOpenTheExamList() {
        MainActivity main = openMain();
        // Waiting for the login KPI request makes sure the screen's start-up work is under way
        // before the message is pushed.
        waitForRequest("api/userkpi/login");
        // what the backend pushes when an exam someone published has ended
        server.pushMessage(1001, 12, "联合考试结束提示", "{\"id\":7,\"title\":\"产品知识月考\"}");
        waitUntil("the prompt", () -> dialogText().contains("您有一场发布的考试已截止, 立即查看？"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button of the prompt leads to the exam list.
        assertEquals(ExamListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** KpiManager reads the wall clock: its cursor moved back stands for minutes spent in the app. */
    private static void minutesPass(int minutes) throws Exception {
        Field cursor = KpiManager.class.getDeclaredField("mTimeCursor");
        cursor.setAccessible(true);
        // Minutes are converted to milliseconds as a long: 20 minutes moves the cursor back
        // 1,200,000 ms.
        cursor.setLong(null, cursor.getLong(null) - minutes * 60_000L);
    }

    @Test
    public void onlineTimeIsUploadedEveryFiveMinutesAndTheThirtiethMinuteEarnsPoints() throws Exception {
        // its state is static, shared with the other tests: start clean
        KpiManager.getInstall().stop();
        // A flag left set by an earlier test would block this test's uploads, so it is cleared.
        Field uploading = KpiManager.class.getDeclaredField("isUpLoading");
        uploading.setAccessible(true);
        uploading.setBoolean(null, false);
        // A row of 20 minutes saved earlier today, so that with the 8 and 5 minutes uploaded later
        // the day reaches 33, past the 30-minute mark.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("userId", 1001);
        earlier.addProperty("onlineTime", 20);
        earlier.addProperty("createTime", System.currentTimeMillis());
        server.table("kpiOnline").add(earlier);
        MainActivity main = openMain();
        // Time is added when the user interacts: 3 minutes back gives "3.00", and with under five
        // minutes kept nothing is uploaded, so only the seeded row exists.
        main.onUserInteraction();
        minutesPass(3);
        main.onUserInteraction();
        assertEquals("3.00", KpiManager.getInstall().getTotalFormatTime());
        assertEquals(1, server.where("kpiOnline", "userId", 1001).size());

        // a long pause counts as five minutes at most: 8 in all, uploaded as 8 whole minutes
        minutesPass(20);
        main.onUserInteraction();
        // The 20-minute gap is capped at 5, so 3 + 5 = 8 minutes are kept and uploaded as the
        // second row.
        waitUntil("the upload", () -> server.where("kpiOnline", "userId", 1001).size() == 2);
        assertEquals(8, server.where("kpiOnline", "userId", 1001).get(1).get("onlineTime").getAsInt());
        // After an upload the local total starts again from zero.
        waitUntil("the reset", () -> "0.00".equals(KpiManager.getInstall().getTotalFormatTime()));

        // Five more minutes are uploaded: 20 + 8 + 5 = 33 minutes today, which passes 30 and earns
        // the points shown in the toast and reflected in the account's 505.
        minutesPass(5);
        main.onUserInteraction();
        waitUntil("the points", () -> ShadowToast.showedToast("今日在线满30分钟，恭喜您获得积分\n+5"));
        assertEquals(505, server.find("accounts", "id", 1001).get("points").getAsInt());

        // an account stopped meanwhile is logged out at the next upload
        server.find("accounts", "id", 1001).addProperty("disabled", true);
        // The next upload is answered for a disabled account, and the app logs out: the account
        // becomes null, a toast asks for a new login and the login screen starts.
        minutesPass(5);
        main.onUserInteraction();
        waitUntil("the log-out", () -> App.getInstance().getAccountManager().getAccount() == null);
        assertTrue(ShadowToast.showedToast("请重新登录"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Stopped again, so the static timer does not run on into later tests.
        KpiManager.getInstall().stop();
    }

    @Test
    public void featureUseIsCountedAndUploadedWhenTheMainScreenCloses() {
        loginAs("zhangsan");
        server.find("customerHints", "accountId", 1001).addProperty("hintStatus", 0);
        // Built through a controller rather than launch, so the test can close the main screen
        // itself later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the banner request and idling lets the main screen finish its start-up
        // before other screens open.
        waitForRequest("api/adrecommend/select/");
        idle();
        // the banner picture twice, the search once (each counted when its screen closes)
        for (int i = 0; i < 2; i++) {
            Intent picture = new Intent(app, ImagePreviewActivity.class).putExtra("url", "http://127.0.0.1/a.png")
                    .putExtra("FeatureStatistics", "banner");
            // The FeatureStatistics extra names the counter, "banner" here; the search screen is
            // counted under "搜索".
            Robolectric.buildActivity(ImagePreviewActivity.class, picture).setup().pause().stop().destroy();
        }
        Robolectric.buildActivity(SearchActivity.class).setup().pause().stop().destroy();
        // The counts are kept as JSON in the double cache under "statistics", each key holding an
        // array whose first element is the count.
        JSONObject kept = JSONObject.parseObject(CacheDoubleUtils.getInstance().getString("statistics"));
        assertEquals(2, kept.getJSONArray("banner").getIntValue(0));
        assertEquals(1, kept.getJSONArray("搜索").getIntValue(0));

        // Closing the main screen uploads one row with the user id and the counts, and then the
        // cached counts are emptied.
        main.pause().stop().destroy();
        waitUntil("the upload", () -> server.table("statistics").size() == 1);
        JsonObject row = server.table("statistics").get(0).getAsJsonObject();
        assertEquals(1001, row.get("userId").getAsInt());
        assertEquals(2, row.getAsJsonObject("statistics").getAsJsonArray("banner").get(0).getAsInt());
        waitUntil("the sent counts cleared", () -> CacheDoubleUtils.getInstance().getString("statistics").isEmpty());
    }

    @Test
    public void badgeCountsUnreadMessagesAndAtMostTenOnTheFirstRun() {
        for (int i = 0; i < 12; i++) server.pushMessage(1001, 3, "反馈回复", "{}");
        MainActivity main = openMain();
        // The badge is computed after the message list for account 1001 has been requested.
        waitForRequest("api/message/select/1001");
        // the first run counts the ten newest of the 14 and marks the rest read
        waitUntil("the count", () -> "10".equals(CacheDiskUtils.getInstance().getString("badge_num")));
        // A nonzero count shows the red-dot message icon.
        assertEquals(R.drawable.ic_home_msg_red_dot, shadowOf(((android.widget.ImageView) main.findViewById(R.id.imageView_msg)).getDrawable()).getCreatedFromResId());

        List<JsonObject> mine = server.where("messages", "accountId", 1001);
        // The last two of the account's messages are marked read locally by their create time.
        App.getInstance().addRead(mine.get(mine.size() - 1).get("createTime").getAsLong());
        App.getInstance().addRead(mine.get(mine.size() - 2).get("createTime").getAsLong());
        server.pushMessage(1001, 4, "问答邀请", "{\"id\":1}");
        // Type 13 is not one of the counted types, so only the type 4 message adds to the count.
        server.pushMessage(1001, 13, "不计入的类型", "{}");
        launch(MainActivity.class);
        // later runs count every unread one of the requested types: 10 - 2 read + 1 new
        waitUntil("the recount", () -> "9".equals(CacheDiskUtils.getInstance().getString("badge_num")));
    }

    @Test
    public void emptyScreenSaysComingSoon() {
        launch(EmptyActivity.class);
        // The empty screen announces itself with a toast as soon as it opens.
        assertEquals("敬请期待", toast());
    }
}
