/*
 * Robolectric tests for the online-time KPI screen reached from the me tab. The first test adds
 * kpiOnline rows for user 1001 at chosen times. It then compares the month and year texts and bar
 * charts with the sums of those rows, checks that switching back to month makes no new fetch, and
 * checks the rules link. The second test sets KpiManager's private static state by reflection and
 * calls heartbeat directly. It then checks that the uploaded whole minutes reach the chart and
 * that the leftover fraction stays counted.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.utils.KpiManager;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.MainActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Calendar;

/** The online-time KPI of the me tab: month and year charts, the time rules, and the time KpiManager counts. */
public class UserKpiTest extends MeHarness {

    /**
     * Adds one kpiOnline row for user 1001, with the minutes online and createTime in epoch
     * milliseconds.
     */
    private void online(int minutes, long time) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", 1001);
        row.addProperty("onlineTime", minutes);
        row.addProperty("createTime", time);
        server.table("kpiOnline").add(row);
    }

    private Activity openKpi() {
        MainActivity main = openMeTab("zhangsan");
        // Waits for the login KPI request before opening the screen, so that the month text can
        // count this session as one valid login.
        waitForRequest("api/userkpi/login");
        click(main, R.id.layout_user_kpi);
        return follow(main);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the y value at index in the chart's first data set. It first asserts the bar count:
     * 31 for the month view, 12 for the year view.
     */
    private static float bar(Activity a, int index, int count) {
        IBarDataSet set = ((BarChart) a.findViewById(R.id.bar_chart)).getData().getDataSetByIndex(0);
        assertEquals(count, set.getEntryCount());
        return set.getEntryForIndex(index).getY();
    }

    @Test
    public void monthAndYearChartsSumTheUploadsAndTheRulesOpen() {
        Calendar now = Calendar.getInstance();
        Calendar january = Calendar.getInstance();
        // January 1 at 01:00 of the current year. A row 2 days earlier falls in the previous
        // December, so the 99 minutes never count toward this month or year.
        january.set(now.get(Calendar.YEAR), Calendar.JANUARY, 1, 1, 0, 0);
        // Month total: 20 + 10 = 30, plus the 25 on January 1 when the current month is January,
        // giving 55. The year total is always 55.
        boolean sameMonth = now.get(Calendar.MONTH) == Calendar.JANUARY;
        // On January 1 itself, today's bar also holds the 25 minutes, giving 55 instead of 30.
        boolean sameDay = sameMonth && now.get(Calendar.DAY_OF_MONTH) == 1;
        online(20, now.getTimeInMillis());
        online(10, now.getTimeInMillis());
        online(25, january.getTimeInMillis());
        online(99, january.getTimeInMillis() - 2 * 86_400_000L);
        Activity kpi = openKpi();
        waitUntil("the month", () -> text(kpi, R.id.tv_online).startsWith("本月"));
        assertEquals("本月使用情况", text(kpi, R.id.tv_title_kpi));
        assertEquals("本月有效登录1次", text(kpi, R.id.tv_login));
        assertEquals("本月在线时长" + (sameMonth ? 55 : 30) + "分钟", text(kpi, R.id.tv_online));
        // Day bars are zero-based, so on the 15th the test reads index 14 of 31.
        assertEquals(sameDay ? 55f : 30f, bar(kpi, now.get(Calendar.DAY_OF_MONTH) - 1, 31), 0f);
        assertEquals("当前有效时长: " + KpiManager.getInstall().getTotalFormatTime() + " 分钟", text(kpi, R.id.tv_time_data));

        click(kpi, R.id.radio_year);
        waitUntil("the year", () -> text(kpi, R.id.tv_online).startsWith("本年"));
        assertEquals("今年使用情况", text(kpi, R.id.tv_title_kpi));
        assertEquals("本年在线时长55分钟", text(kpi, R.id.tv_online));
        // Calendar.MONTH is zero-based, so it indexes the year chart directly. The January bar
        // holds the 25 minutes, plus today's 30 when now is January.
        assertEquals(sameMonth ? 55f : 30f, bar(kpi, now.get(Calendar.MONTH), 12), 0f);
        assertEquals(25f + (sameMonth ? 30f : 0f), bar(kpi, 0, 12), 0f);

        click(kpi, R.id.radio_month);
        // Returning to the month view must reuse the list already loaded. The server log shows the
        // month request exactly once.
        assertEquals("the month list is kept, not fetched again", 1, server.log.stream().filter(l -> l.contains("api/userkpi/data/month/1001")).count());
        assertEquals("本月在线时长" + (sameMonth ? 55 : 30) + "分钟", text(kpi, R.id.tv_online));

        click(kpi, R.id.btn_time_rule);
        Intent rules = shadowOf(kpi).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page is Api.BASH_IP plus the onlineRule route, with its own title extra.
        assertEquals(Api.BASH_IP + "/carApp/#/onlineRule", rules.getStringExtra("url"));
        assertEquals("时长规则详情", rules.getStringExtra("title"));
    }

    /**
     * Opens a private KpiManager field. The fields used are static, so the tests pass null as the
     * instance.
     */
    private static Field field(String name) throws NoSuchFieldException {
        Field f = KpiManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void onlineTimeCountedByKpiManagerIsUploadedAndShown() throws Exception {
        Activity kpi = openKpi();
        waitUntil("the month", () -> text(kpi, R.id.tv_online).equals("本月在线时长0分钟"));
        // four and a half minutes counted before (no upload of an earlier test in flight), then
        // one more minute passes since the last beat
        CacheDiskUtils.getInstance().put("total_time", "270000");
        field("isUpLoading").setBoolean(null, false);
        // Moves the cursor 61 s into the past. The stored 270000 ms (4.5 min) plus about 61000 ms
        // gives about 331000 ms, or 5.52 minutes.
        field("mTimeCursor").setLong(null, System.currentTimeMillis() - 61_000);
        KpiManager.getInstall().heartbeat();
        waitForRequest("api/userkpi/v2/online");
        // Only whole minutes are uploaded: 5 of the 5.52 minutes, which the month text and today's
        // bar must show.
        waitUntil("the uploaded minutes in the chart", () -> text(kpi, R.id.tv_online).equals("本月在线时长5分钟"));
        assertEquals(5f, bar(kpi, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, 31), 0f);
        // The 31000 ms left over is 0.5167 minutes, displayed as 0.52.
        assertEquals("the part of a minute not sent stays counted", "当前有效时长: 0.52 分钟", text(kpi, R.id.tv_time_data));
    }
}
