/*
 * Covers points and prizes against the in-test backend: the shop with its balance and prizes,
 * exchanging a prize and claiming it with an address, the points rule and history, the list of my
 * prizes, lottery tickets bought with points, and the prize wheel. Each flow is checked both on
 * screen and in server tables such as accounts, prizeRecords, pointRecords and lotteryTickets. The
 * seeded account starts with 500 points. Where a screen must be left, start and end drive its
 * lifecycle, since the tests wait for other screens to refresh after it is destroyed.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Points, the points shop, prizes and their shipping, lottery tickets and the prize wheel. */
public class PointsTest extends MeHarness {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the balance stored on the server for account 1001, not the number on screen.
     */
    private int points() {
        return server.find("accounts", "id", 1001).get("points").getAsInt();
    }

    /** Opens the points shop from its home tile. */
    private Activity openShop() {
        loginAs("zhangsan");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.home_mid_icon_3);
        Activity shop = follow(main);
        // The adapter is set once the prize list has loaded.
        waitUntil("the prizes", () -> ((RecyclerView) shop.findViewById(R.id.recycler_view_exchange)).getAdapter() != null);
        return shop;
    }

    /** Taps 兑换 on prize i of the shop and confirms in the dialog. */
    private void exchange(Activity shop, int i) {
        // Lays the screen out first so the RecyclerView has children. getChildAt counts attached
        // rows, which match prize positions only while the list shows from its first item.
        shown(shop);
        ((RecyclerView) shop.findViewById(R.id.recycler_view_exchange)).getChildAt(i).findViewById(R.id.button_exchange).performClick();
        // The first idle lets the confirm dialog appear; the second lets the confirmation's
        // request go out.
        idle();
        dialogView().findViewById(R.id.button_enter).performClick();
        idle();
    }

    /** Starts the activity that the given one started last, keeping its controller (to end it later). */
    private ActivityController<Activity> start(Activity from) {
        // Takes the intent the given screen started, builds that activity class through a
        // controller and runs it to resumed. An unknown class name fails the test as an
        // AssertionError.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<Activity> controller = Robolectric.buildActivity(type, next).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String item(ListView list, int i) {
        return String.join("|", texts(list.getAdapter().getView(i, null, list)));
    }

    /** Waits until the wheel is set up with the prizes' pictures, spins it and waits until it stops on a prize. */
    private void spin(Activity wheel) {
        // The start button stays disabled until the wheel has loaded the prize pictures. Each poll
        // first calls later(100) before checking, and the spin ends when the result dialog
        // announces a prize.
        View go = wheel.findViewById(R.id.button_start_Lottery);
        waitUntil("the wheel set up with the prizes' pictures", () -> {
            later(100);
            return go.isEnabled();
        });
        click(wheel, R.id.button_start_Lottery);
        waitUntil("the wheel stopped", () -> {
            later(100);
            return dialogText().contains("恭喜您抽中");
        });
    }

    private static void end(ActivityController<?> controller) {
        // Pausing, stopping and destroying in order lets the screens below react to this one
        // ending, which the refresh checks after it rely on.
        controller.pause().stop().destroy();
    }

    @Test
    public void shopListsThePrizesWithTheUsersPoints() {
        // Adds 10 points on top of the seeded 500, so the shop shows a balance of 510 and 10 for
        // the day.
        server.addPoints(1001, 10, "每日签到");
        Activity shop = openShop();
        waitUntil("the points", () -> text(shop, R.id.textView_point).equals("510"));
        assertEquals("10", text(shop, R.id.textView_point_day));
        String all = shown(shop);
        // Each prize card reads as name, price and button, and the failure message is the whole
        // screen text.
        assertTrue(all, all.contains("品牌保温杯|150积分|兑换") && all.contains("1:43车模|1200积分|兑换"));
    }

    @Test
    public void exchangeSpendsThePointsAndRefreshesTheShopOrIsRefusedWhenShort() {
        Activity shop = openShop();
        // Prize 2 is 定制雨伞 at 300 points. The claim screen only starts once the server's balance
        // check passes.
        exchange(shop, 2);
        waitUntil("the check passed", () -> shadowOf(shop).peekNextStartedActivity() != null);
        Activity receive = follow(shop);
        waitUntil("the default address", () -> receive.findViewById(R.id.cl_address_content).getVisibility() == View.VISIBLE);
        assertEquals("定制雨伞", text(receive, R.id.textView_prize_name));
        click(receive, R.id.button_receive);
        waitUntil("the exchange", () -> "兑换成功".equals(toast()));
        assertEquals(receive.getString(R.string.reward), text(receive, R.id.textView_tips));
        assertFalse(receive.findViewById(R.id.button_receive).isEnabled());
        // 500 minus 300 leaves 200, and the spend is also written as a -300 point record.
        assertEquals(200, points());
        JsonObject record = server.find("prizeRecords", "prizeName", "定制雨伞");
        // The record stores the default address as name, phone, then area joined with detail.
        assertEquals("张三 13800000001 上海 上海市 浦东新区世纪大道100号", record.get("accountAddress").getAsString());
        assertEquals(-300, server.find("pointRecords", "pointDesc", "兑换定制雨伞").get("pointNum").getAsInt());
        // The shop's balance follows the exchange without the shop being reopened.
        waitUntil("the shop's points refreshed (update point)", () -> text(shop, R.id.textView_point).equals("200"));

        // Prize 3 costs 800 against the 200 left, so it is refused with both numbers. The dialog
        // stays open and nothing is spent or recorded.
        exchange(shop, 3);
        waitUntil("the refusal", () -> "积分不足，兑换蓝牙音箱需要800积分，当前200积分".equals(toast()));
        assertTrue("the dialog stays open", dialogText().contains("是否消耗800积分兑换"));
        assertEquals(200, points());
        assertEquals(0, server.where("prizeRecords", "prizeName", "蓝牙音箱").size());
    }

    @Test
    public void ruleAndHistoryOpenFromTheShop() {
        // addPoints returns the new point record, whose createTime gives the expected dates.
        JsonObject earned = server.addPoints(1001, 10, "每日签到");
        JsonObject spent = server.addPoints(1001, -150, "兑换品牌保温杯");
        Activity shop = openShop();
        click(shop, R.id.button_point_rule);
        Activity rule = follow(shop);
        assertTrue(screenText(rule), screenText(rule).contains("积分规则") && screenText(rule).contains("每日分享"));

        click(shop, R.id.button_point_record);
        Activity history = follow(shop);
        ListView list = history.findViewById(R.id.listView_point_record);
        waitUntil("the history", () -> list.getAdapter() != null);
        // Records run newest first with their sign shown: the -150 exchange sits above the +10
        // sign-in.
        assertEquals("newest first", "兑换品牌保温杯|" + DateUtils.timeStamp2Date(spent.get("createTime").getAsLong(), null) + "|-150\n"
                + "每日签到|" + DateUtils.timeStamp2Date(earned.get("createTime").getAsLong(), null) + "|+10\n", rows(list));
    }

    @Test
    public void myPrizesShowTheirShippingAndAWonPrizeIsClaimedOnce() {
        Activity shop = openShop();
        click(shop, R.id.button_my_exchange);
        Activity mine = follow(shop);
        ListView list = mine.findViewById(R.id.listView_exchange);
        waitUntil("my prizes", () -> list.getAdapter() != null);
        // Record 0 is unshipped and has no address yet, so its row ends with the button to fill
        // one in. Record 1 is shipped and shows its address and tracking number.
        assertTrue(item(list, 0), item(list, 0).startsWith("车载手机支架|物流状态：未发货\n物流单号:暂无|兑换时间:") && item(list, 0).endsWith("|填写地址"));
        assertTrue(item(list, 1), item(list, 1).startsWith("车载香薰|张三 13800000001 上海 上海市 浦东新区世纪大道100号|物流状态：已发货\n物流单号:顺丰速运(SF1234567890)|兑换时间:"));

        row(mine, list, 0).findViewById(R.id.button_exchange).performClick();
        // start keeps the controller, so the claim screen can be destroyed later, which the list's
        // refresh waits for.
        ActivityController<Activity> claim = start(mine);
        Activity receive = claim.get();
        waitUntil("the default address", () -> receive.findViewById(R.id.cl_address_content).getVisibility() == View.VISIBLE);
        click(receive, R.id.button_receive);
        waitUntil("the claim", () -> text(receive, R.id.textView_tips).equals(receive.getString(R.string.reward)));
        // Claiming gave record 2 the default address, id 1.
        assertEquals(1, server.find("prizeRecords", "id", 2).get("addressId").getAsInt());
        end(claim);
        // After the claim screen ends, row 0 shows the address and loses its fill-in button.
        waitUntil("the list refreshed (update exchange prize)", () -> item(list, 0).startsWith("车载手机支架|张三 13800000001 上海"));
        assertFalse(item(list, 0).endsWith("填写地址"));

        // the same record once more (a screen left open) is refused
        Activity again = launch(new Intent(receive.getIntent()));
        waitUntil("the default address", () -> again.findViewById(R.id.cl_address_content).getVisibility() == View.VISIBLE);
        click(again, R.id.button_receive);
        waitUntil("the refusal", () -> "该奖品已领取".equals(toast()));
        assertTrue(again.findViewById(R.id.button_receive).isEnabled());
    }

    @Test
    public void meTabOpensThePointsPageAndFromItTheTicketsAndTheWheel() {
        // A -150 record lowers the balance to 350, yet the page's total shows 500: points earned,
        // not the balance.
        server.addPoints(1001, -150, "兑换品牌保温杯");
        MainActivity main = openMeTab("zhangsan");
        click(main, R.id.textView_point_shop);
        Activity page = follow(main);
        assertEquals(PointShopActivity.class, page.getClass());
        waitUntil("the total earned", () -> text(page, R.id.textView_total_points).equals("500"));
        ListView list = page.findViewById(R.id.listView_point_record);
        waitUntil("the history", () -> list.getAdapter() != null && rows(list).startsWith("兑换品牌保温杯|"));
        click(page, R.id.cl_point_rule);
        // These two entries are only checked for the screen they start; neither screen is opened.
        assertEquals(PointRuleActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        click(page, R.id.constraintLayout_to_exchangeLsit);
        assertEquals(MyExchangeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        click(page, R.id.cl_to_lottery);
        Activity tickets = follow(page);
        // The seed gives one monthly ticket, shown as X1.
        waitUntil("the tickets", () -> text(tickets, R.id.textView_month_count).equals("X1"));
        // a prize whose picture is gone from the server still lets the wheel be set up
        synchronized (server) {
            JsonObject usb = server.find("lotteryPrizes", "id", 104);
            usb.addProperty("prizeImg", usb.get("prizeImg").getAsString().replace("usb.png", "usb.jpg"));
        }
        click(tickets, R.id.cl_month_lottery);
        Activity wheel = follow(tickets);
        spin(wheel);
        // The spin used the monthly ticket, so the count goes from 1 to 0.
        assertEquals(0, server.where("lotteryTickets", "accountId", 1001).get(0).get("ticketAmount").getAsInt());
    }

    @Test
    public void ticketsAreBoughtWithPointsAndTooFewAreRefused() {
        loginAs("zhangsan");
        Activity tickets = launch(PointShopActivity.class);
        click(tickets, R.id.cl_to_lottery);
        Activity page = follow(tickets);
        // The season exchange button is enabled once the tickets have loaded.
        waitUntil("the tickets", () -> page.findViewById(R.id.button_season_exchange).isEnabled());
        assertEquals("X1", text(page, R.id.textView_month_count));
        assertEquals("X0", text(page, R.id.textView_season_count));
        // There is no season or year ticket, so both draws are refused and no screen starts.
        click(page, R.id.cl_season_lottery);
        assertEquals("抽奖券不足", toast());
        click(page, R.id.cl_year_lottery);
        assertEquals("抽奖券不足", toast());
        assertNull(shadowOf(page).getNextStartedActivity());

        click(page, R.id.button_season_exchange);
        assertTrue(dialogText(), dialogText().contains("是否消耗300积分兑换"));
        dialogView().findViewById(R.id.button_enter).performClick();
        // A season ticket costs 300: the balance goes from 500 to 200, and the count from X0 to
        // X1.
        waitUntil("the season ticket", () -> text(page, R.id.textView_season_count).equals("X1"));
        assertEquals(200, points());
        assertEquals(-300, server.find("pointRecords", "pointDesc", "兑换季度抽奖券").get("pointNum").getAsInt());

        // A second ticket needs 300 against the 200 left, so it is refused and both count and
        // balance stay.
        click(page, R.id.button_season_exchange);
        dialogView().findViewById(R.id.button_enter).performClick();
        waitUntil("the refusal", () -> "积分不足，兑换季度抽奖券需要300积分".equals(toast()));
        assertEquals("X1", text(page, R.id.textView_season_count));
        assertEquals(200, points());

        // a refused ticket list shows the server's message
        server.table("accounts").remove(server.find("accounts", "id", 1001));
        launch(LotteryTicketActivity.class);
        waitUntil("the list's refusal", () -> "账号不存在".equals(toast()));
    }

    @Test
    public void wheelStopsAtTheDrawnPrizeWhichIsClaimedAndTheTicketSpent() {
        loginAs("zhangsan");
        Activity page = launch(LotteryTicketActivity.class);
        waitUntil("the tickets", () -> text(page, R.id.textView_month_count).equals("X1"));
        click(page, R.id.cl_month_lottery);
        ActivityController<Activity> lottery = start(page);
        Activity wheel = lottery.get();
        // The start button is disabled until the wheel is set up.
        assertFalse("no draw before the wheel is set up", wheel.findViewById(R.id.button_start_Lottery).isEnabled());
        spin(wheel);
        // The newest lottery-sourced record is the prize just drawn.
        List<JsonObject> won = server.where("prizeRecords", "source", "lottery");
        JsonObject record = won.get(won.size() - 1);
        JsonObject prize = server.find("lotteryPrizes", "id", record.get("prizeId").getAsInt());
        int sequence = prize.get("sequence").getAsInt();
        View disc = ((ViewGroup) wheel.findViewById(R.id.wheelSurfView_lottery)).getChildAt(0);
        // The wheel has four 90-degree sectors. A rotation of 1170 is 90 past whole turns, and
        // 90/90 rounds to 1, so the wheel rests on sequence 1.
        assertEquals("the wheel rests on the drawn prize", sequence, Math.round((disc.getRotation() % 360f) / 90f) % 4);
        assertTrue(dialogText(), dialogText().contains(prize.get("prizeName").getAsString()));
        // The draw spent the only monthly ticket.
        assertEquals(0, server.where("lotteryTickets", "accountId", 1001).get(0).get("ticketAmount").getAsInt());

        // Confirming the win opens the claim screen for that prize.
        dialogView().findViewById(R.id.button_enter).performClick();
        idle();
        Activity receive = follow(wheel);
        assertEquals(prize.get("prizeName").getAsString(), text(receive, R.id.textView_prize_name));
        waitUntil("the default address", () -> receive.findViewById(R.id.cl_address_content).getVisibility() == View.VISIBLE);
        click(receive, R.id.button_receive);
        waitUntil("the claim", () -> text(receive, R.id.textView_tips).equals(receive.getString(R.string.reward)));
        // A drawn prize is claimed without the exchange endpoint. The record read before the claim
        // now holds address 1, a check that relies on where returning the table's own objects.
        assertFalse(served("api/ap/exchangePrize"));
        assertEquals(1, record.get("addressId").getAsInt());

        // With no ticket left, a further spin is refused.
        click(wheel, R.id.button_start_Lottery);
        waitUntil("no ticket left", () -> "抽奖券不足".equals(toast()));
        // Ending the wheel lets the ticket page refresh to X0.
        end(lottery);
        waitUntil("the tickets refreshed (update lottery ticket)", () -> text(page, R.id.textView_month_count).equals("X0"));
    }
}
