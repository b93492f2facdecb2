/*
 * Checks the product-sales tab and two of the screens it opens. Each tile starts its own activity.
 * The spotlight screen lists the selling points of the car type chosen in its spinner and shows an
 * empty view when there are none. Each used-car card opens the web screen with a title and a site
 * address.
 */
package net.ixviza.cadillacsalesassist.ui.productsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.productsales.bean.CarAdvantage;
import net.ixviza.cadillacsalesassist.ui.testdrive.TestDriveActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The product-sales tab, its selling points and the used-car value sites. */
public class ProductSalesTest extends ProductHarness {

    @Test
    public void theProductSalesTabOpensItsFourScreens() {
        loginAs("zhangsan");
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(1).select();
        idle();
        // Tab 1 is the product-sales tab. Earlier start records are cleared so each tile's start
        // is read on its own.
        shadowOf(app).clearNextStartedActivities();
        int[] tiles = {R.id.item_product_sales_test_driver, R.id.item_product_sales_spotlight,
                R.id.item_product_sales_competion, R.id.item_product_sales_2hand};
        Class<?>[] screens = {TestDriveActivity.class, SpotlightActivity.class, CompetionActivity.class, UsedCarsActivity.class};
        // Tiles and screens are parallel arrays matched by index.
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The adapter holds CarAdvantage items, which are compared by title.
        for (Object a : items(list)) out.add(((CarAdvantage) a).getTitle());
        return out;
    }

    @Test
    public void spotlightListsTheSellingPointsOfTheChosenCarType() {
        SpotlightActivity screen = launch(SpotlightActivity.class);
        Spinner cars = screen.findViewById(R.id.spinner_spotlight);
        waitUntil("the car types", () -> cars.getAdapter() != null);
        assertEquals(7, cars.getAdapter().getCount());
        RecyclerView list = screen.findViewById(R.id.rv_spotlight);
        layout(screen);
        // CT5, the spinner's first type, is listed without any selection change.
        waitUntil("CT5's points", () -> titles(list).equals(Arrays.asList("后驱运动底盘", "Super Cruise 辅助驾驶")));
        layout(screen);
        // A second layout creates the rows, so the description text can be found among them.
        assertTrue(texts(list).contains("前后50:50配重，后驱带来更灵动的操控。"));
        assertEquals(View.GONE, screen.findViewById(R.id.empty_view).getVisibility());

        // a layout stands in for each frame: the spinner may report its selection only at the next one
        cars.setSelection(1);
        // Lays out on every poll, because the list updates only after the spinner reports the new
        // selection at a frame.
        waitUntil("CT6's points", () -> {
            layout(screen);
            return titles(list).equals(Arrays.asList("魔毯悬挂"));
        });
        cars.setSelection(2);
        // XT4 has no points, so the empty view shows instead of rows. The served check confirms
        // the request for XT4 was still made.
        waitUntil("XT4 has none", () -> {
            layout(screen);
            return screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE;
        });
        assertTrue(titles(list).isEmpty());
        assertTrue(served("/api/sale/advantage/XT4"));
    }

    @Test
    public void usedCarSitesOpenInTheWebScreen() {
        UsedCarsActivity screen = launch(UsedCarsActivity.class);
        int[] cards = {R.id.cl_used_card_1, R.id.cl_used_card_2, R.id.cl_used_card_3};
        String[] titles = {"瓜子二手车", "优信二手车", "人人车"};
        String[] hosts = {"www.guazi.com", "www.xin.com", "www.renrenche.com"};
        // Each card is checked by host only, so the path and query of the address may vary.
        for (int i = 0; i < cards.length; i++) {
            click(screen, cards[i]);
            Intent web = shadowOf(screen).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(titles[i], web.getStringExtra("title"));
            // The url extra is parsed so its host can be compared apart from the rest of the
            // address.
            assertEquals(hosts[i], android.net.Uri.parse(web.getStringExtra("url")).getHost());
        }
    }
}
