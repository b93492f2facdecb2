/*
 * Drives the competitor comparison screen against the fake server. A car type, configuration and
 * target are chosen through spinners and pickers. Comparing starts the picture screen with the
 * pair's prices, and that picture can edit a price, share itself or report a refusal. The open and
 * compare helpers carry the needed order of calls and wait for each piece of server data before
 * the next step. Afterwards the server tables are read to see what the app saved and which points
 * it granted.
 */
package net.ixviza.cadillacsalesassist.ui.productsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.CarPrice;
import net.ixviza.cadillacsalesassist.data.bean.TargetModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Competitor price comparison (产品销售 → 竞品对比): choose, compare, the picture, price edits, sharing. */
public class CompetionTest extends ProductHarness {

    /**
     * The configuration and target choosers are read through this cast too, so they are text views
     * showing the chosen entry.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The comparison screen with the first car type's first configuration and target chosen. */
    private CompetionActivity open(String username) {
        loginAs(username);
        CompetionActivity screen = launch(CompetionActivity.class);
        waitUntil("the car types", () -> ((Spinner) screen.findViewById(R.id.spinner_competion_car_type)).getAdapter() != null);
        // The layout stands in for the next frame, at which the spinner reports its first
        // selection.
        layout(screen);
        return screen;
    }

    /**
     * Selecting alone is not enough. The layout lets the spinner report the change, and idle runs
     * the work that report posts.
     */
    private void chooseType(CompetionActivity screen, int i) {
        ((Spinner) screen.findViewById(R.id.spinner_competion_car_type)).setSelection(i);
        layout(screen);
        idle();
    }

    private void waitForTarget(CompetionActivity screen, String target) {
        // The target chooser fills only after the configuration's competitors load, so callers
        // wait on its text instead of a fixed delay.
        waitUntil("the target " + target, () -> target.equals(text(screen, R.id.spinner_competion_target)));
    }

    /** Compare, then open the picture screen the comparison starts, with its picture loaded. */
    private CompetionLongImgActivity compare(CompetionActivity screen) {
        // The comparison only records an intent, which is relaunched here. The foot row turns
        // visible once the prices are in, and the extra 500 ms lets the picture finish loading.
        click(screen, R.id.btn_start_contrast);
        waitUntil("the picture screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        CompetionLongImgActivity picture = launch(shadowOf(app).getNextStartedActivity());
        waitUntil("the prices over the picture", () -> picture.findViewById(R.id.rl_competion_foot).getVisibility() == View.VISIBLE);
        later(500);
        return picture;
    }

    private static String foot(CompetionLongImgActivity p) {
        // Joins every text under the foot row with | so one string shows both advantage lines and
        // the footnote in order.
        return String.join("|", texts(p.findViewById(R.id.rl_competion_foot)));
    }

    @Test
    public void choosingTypeConfigurationAndTargetComparesTheirPrices() {
        CompetionActivity screen = open("zhangsan");
        // CT5 and its first configuration come chosen, with its first target
        assertEquals("28T 时尚型", text(screen, R.id.spinner_competion_car_config));
        waitForTarget(screen, "远航-L5 2.0T 时尚版");

        click(screen, R.id.spinner_competion_car_config);
        pick(1);
        assertEquals("28T 豪华型", text(screen, R.id.spinner_competion_car_config));
        waitForTarget(screen, "远航-L5 2.0T 豪华版");
        click(screen, R.id.spinner_competion_target);
        pick(1);
        assertEquals("领途-S3 2.0T 尊享版", text(screen, R.id.spinner_competion_target));

        // Clicks compare directly instead of calling compare(), so the intent's extras are read
        // before any screen is launched.
        click(screen, R.id.btn_start_contrast);
        waitUntil("the picture screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("S3 2.0T 尊享版", ((TargetModel) detail.getSerializableExtra("TargetModel")).getTargetModel());
        CarPrice price = (CarPrice) detail.getSerializableExtra("CarPrice");
        // Packs the dealer id and both total/configuration price pairs into one string, so a
        // single assert shows all five values.
        assertEquals("21:299700/52000:318900/40000", price.getDealerId() + ":" + price.getSourceAllPrice() + "/"
                + price.getSourceConfPrice() + ":" + price.getTargetAllPrice() + "/" + price.getTargetConfPrice());
    }

    @Test
    public void thePictureShowsBothPricesAndTheComputedAdvantages() {
        CompetionActivity screen = open("zhangsan");
        waitForTarget(screen, "远航-L5 2.0T 时尚版");
        CompetionLongImgActivity picture = compare(screen);
        // price1 is the own configuration and price2 the competitor. 20100 = 299800 − 279700, and
        // the overall 28100 adds the 8000 configuration advantage.
        assertEquals("279,700", text(picture, R.id.tv_competion_price1));
        assertEquals("299,800", text(picture, R.id.tv_competion_price2));
        assertEquals("28T 时尚型价格优势|20100元|28T 时尚型配置价格优势|8000元|28T 时尚型具有28100元的总体价值优势"
                + "|*目前价格以市场指导价为依据未考虑未来终端优惠", foot(picture));
    }

    @Test
    public void anEditedPriceIsSavedForTheDealerAndUsedByTheNextComparison() {
        CompetionActivity screen = open("lisi");
        waitForTarget(screen, "远航-L5 2.0T 时尚版");
        CompetionLongImgActivity picture = compare(screen);
        // Tapping the competitor price opens an edit dialog for this account.
        picture.findViewById(R.id.tv_competion_price2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        findEdit(dialog).setText("289800");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the saved price", () -> "价格修改成功".equals(toast()));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("输入了：289800"));
        // A saved price closes the picture screen, so the next comparison has to build a new one.
        assertTrue(picture.isFinishing());
        JsonObject saved = null;
        // Keeps the last row stored under dealer 21, which is the row the edit wrote.
        for (JsonObject p : server.where("competionPrices", "dealerId", 21)) saved = p;
        assertEquals("远航", saved.get("carType").getAsString());
        assertEquals("L5 2.0T 时尚版", saved.get("carModel").getAsString());
        assertEquals(289800, saved.get("carAllPrice").getAsInt());
        // The configuration price is stored along with the total, even though only the total was
        // typed.
        assertEquals(30000, saved.get("carConfPrice").getAsInt());

        CompetionLongImgActivity again = compare(screen);
        // 289800 − 279700 = 10100, the advantage now computed from the saved price.
        assertEquals("289,800", text(again, R.id.tv_competion_price2));
        assertTrue(foot(again), foot(again).startsWith("28T 时尚型价格优势|10100元|"));
        // the guide price that other dealers compare with is unchanged
        assertEquals(299800, server.find("competionPrices", "carModel", "L5 2.0T 时尚版").get("carAllPrice").getAsInt());
    }

    @Test
    public void sharingThePictureEarnsTheDailySharePointsOnce() {
        CompetionActivity screen = open("zhangsan");
        waitForTarget(screen, "远航-L5 2.0T 时尚版");
        CompetionLongImgActivity picture = compare(screen);
        shadowOf(picture).clickMenuItem(R.id.action_customers);
        assertEquals("请先安装微信或新浪微博", toast());

        installWeChat();
        // Points are read before sharing, so the reward is measured as a difference.
        int before = server.find("accounts", "id", 1001).get("points").getAsInt();
        // Two shares in a row: each one is recorded on the server, but the daily reward is granted
        // once.
        for (int share = 1; share <= 2; share++) {
            layout(picture);
            shadowOf(picture).clickMenuItem(R.id.action_customers);
            later(500);
            chooseOnShareBoard("微信");
            // The shared media is the picture itself.
            assertTrue(ShareAction.getLastShared().getMedia() instanceof UMImage);
            // A copy of the loop counter, since the lambda needs an effectively final value.
            int times = share;
            waitUntil("the share reward", () -> server.where("shares", "userId", 1001).size() == times);
            idle();
        }
        assertEquals("每日分享+5积分", customToast());
        assertEquals(before + 5, server.find("accounts", "id", 1001).get("points").getAsInt());
        // A single point record shows that the second share earned nothing more.
        assertEquals(1, server.where("pointRecords", "pointDesc", "每日分享").size());
    }

    @Test
    public void comparisonRefusalsAreToldByTheirOwnMessages() {
        // a pair without a price, a configuration without a competitor, a series without any
        server.table("competionPrices").remove(server.find("competionPrices", "carModel", "S3 2.0T 尊享版"));
        CompetionActivity screen = open("zhangsan");
        waitForTarget(screen, "远航-L5 2.0T 时尚版");
        click(screen, R.id.spinner_competion_car_config);
        pick(1);
        waitForTarget(screen, "远航-L5 2.0T 豪华版");
        click(screen, R.id.spinner_competion_target);
        pick(1);
        // The pair's price was removed before launch, so comparing stops with the no-price message
        // and starts no screen.
        click(screen, R.id.btn_start_contrast);
        waitUntil("no price", () -> "未查询到该车型组合价格".equals(toast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        // the pair taken off the server meanwhile
        server.table("competionGroups").remove(server.find("competionGroups", "targetModel", "S3 2.0T 尊享版"));
        // With the pair also gone from the server, the same click now gets the server's own
        // refusal.
        click(screen, R.id.btn_start_contrast);
        waitUntil("the server's refusal", () -> "未找到该竞品方案".equals(toast()));

        click(screen, R.id.spinner_competion_car_config);
        pick(2);
        waitUntil("no competitor", () -> "未查询到该车型相关竞品".equals(toast()));
        // Switching to CT6 reports the type as not found. The earlier configuration's target is
        // dropped, so compare names the missing plan.
        chooseType(screen, 1);
        assertEquals("车型：CT6 未找到", toast());
        // the target of the earlier configuration is not kept for a CT6
        click(screen, R.id.btn_start_contrast);
        assertEquals("未有该方案竞品信息", toast());

        // nothing to compare with at all
        server.table("competionGroups").remove(server.find("competionGroups", "sourceModel", "28T 时尚型"));
        CompetionActivity empty = open("zhangsan");
        waitUntil("no competitor", () -> "未查询到该车型相关竞品".equals(toast()));
        click(empty, R.id.btn_start_contrast);
        assertEquals("未有该方案竞品信息", toast());
    }

    @Test
    public void onlyManagersAndTrainersMayEditAndOnlyWholePositivePrices() {
        CompetionActivity screen = open("zhangsan");
        waitForTarget(screen, "远航-L5 2.0T 时尚版");
        CompetionLongImgActivity picture = compare(screen);
        // Each position is paired with whether it may edit. Only 展厅经理, 销售经理 and 内训师 are expected
        // to open the dialog.
        String[][] positions = {{"展厅销售顾问", "no"}, {"试乘试驾专员", "no"}, {"总经理", "no"},
                {"展厅经理", "yes"}, {"销售经理", "yes"}, {"内训师", "yes"}};
        for (String[] position : positions) {
            server.find("accounts", "id", 1001).addProperty("position", position[0]);
            // Logging in again after changing the account on the server makes the app see the new
            // position.
            loginAs("zhangsan");
            // Resetting keeps a dialog from the previous position from being mistaken for a new
            // one.
            ShadowDialog.reset();
            picture.findViewById(R.id.tv_competion_price1).performClick();
            idle();
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            // The position is the assertion message, so a failure names the position that behaved
            // wrongly.
            assertEquals(position[0], position[1].equals("yes"), shown != null && shown.isShowing());
            if (shown != null) shown.dismiss();
        }

        // The request count before the bad inputs. It must not grow, as letters, decimals and
        // negatives are rejected before sending.
        int requests = server.log.size();
        for (String notWhole : new String[]{"abc", "12.5", "-5"}) enterPrice(picture, notWhole);
        assertEquals("only whole numbers are sent", requests, server.log.size());
        // Zero passes the whole-number check and is sent. The refusal therefore comes from the
        // server, the screen stays open and nothing is saved for dealer 21.
        enterPrice(picture, "0");
        waitUntil("the server's refusal", () -> "价格必须大于0".equals(toast()));
        assertFalse(picture.isFinishing());
        assertTrue(server.where("competionPrices", "dealerId", 21).isEmpty());
    }

    private void enterPrice(CompetionLongImgActivity picture, String value) {
        // The last position in the loop above may edit, so this tap opens the dialog.
        picture.findViewById(R.id.tv_competion_price1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Searches the dialog's whole view tree for the edit box, starting from its window's decor
     * view.
     */
    private static EditText findEdit(AlertDialog dialog) {
        return findEdit(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
