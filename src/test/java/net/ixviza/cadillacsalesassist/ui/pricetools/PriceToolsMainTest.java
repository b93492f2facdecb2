/*
 * Checks the price tools menu opened from the home screen's price tool icon: which tiles start
 * which screens, and which pages the web tiles load. The menu is opened before each test and kept
 * in a field, so every tile is clicked on the same screen.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;

/** B1-B3: the price tools menu from the home screen, its two 3X3 pages and the inert local plan tile. */
public class PriceToolsMainTest extends PriceToolsHarness {

    private PriceToolsMainActivity menu;

    @Before
    public void openFromHome() {
        loginAs("zhangsan");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.home_top_price_tool);
        menu = (PriceToolsMainActivity) follow(main);
    }

    private String opened(int tile) {
        click(menu, tile);
        // Returns the class name of the screen the tile started. If no screen started, the test
        // fails on the null intent.
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuTilesOpenTheTrialAndTheLoanCalculatorOnly() {
        assertEquals(PriceCalculationActivity.class.getName(), opened(R.id.cl_price_calculation));
        assertEquals(PriceToolsLoanActivity.class.getName(), opened(R.id.cl_pay_plan));
        click(menu, R.id.cl_local_financial_plan);
        assertNull("the local plan tile does nothing", shadowOf(menu).getNextStartedActivity());
    }

    private void page(int tile, String title, String url) {
        click(menu, tile);
        WebViewActivity web = (WebViewActivity) follow(menu);
        assertEquals(title, text(web, R.id.tv_title));
        // The URL is read as the last one loaded by the WebView inside mAgentWeb.
        WebView view = web.mAgentWeb.getWebCreator().getWebView();
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void threeByThreeTilesOpenTheirPages() {
        // Both pages live under Api.BASH_IP, and Easygo is a hash route of the same /carApp page.
        page(R.id.cl_new_3x3_plan, "3X3方案", Api.BASH_IP + "/carApp");
        page(R.id.cl_new_3x3_easygo, "3X3 Easygo", Api.BASH_IP + "/carApp/#/easyGo");
    }
}
