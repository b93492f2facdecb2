/*
 * Robolectric tests of the home tab of MainActivity and its older search screen. Each test runs
 * against the in-process backend that AppHarness provides. Server tables are edited through find,
 * table and where before login or launch, so the screen reads that state when it starts. The test
 * then taps views or menus and lets work settle with idle or waitUntil. Results are checked in
 * three places: the next intent the activity started, the activity that follow returns, and the
 * rows the server holds afterwards.
 */
package net.ixviza.cadillacsalesassist.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ocnyang.pagetransformerhelp.BannerViewPager;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.ImagePreviewActivity;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.more.psychological.PsychologicalActivity;
import net.ixviza.cadillacsalesassist.ui.selftrain.VideoPlayActivity;
import net.ixviza.cadillacsalesassist.ui.testdrive.DriveExperienceRegistrationActivity;
import net.ixviza.cadillacsalesassist.ui.testdrive.TestDriveManager;
import net.ixviza.cadillacsalesassist.server.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home tab: banner, tiles, the psychological test (and sharing it), the daily sign-in, the older search. */
public class HomeTest extends AppHarness {

    /**
     * The hint row for account 1001 is changed before launch so that the home screen starts with
     * that stored state.
     */
    private MainActivity openHome() {
        loginAs("zhangsan");
        server.find("customerHints", "accountId", 1001).addProperty("hintStatus", 0);
        return launch(MainActivity.class);
    }

    /**
     * Walks the tree depth-first, root first and then children in index order, and returns the
     * first view of the type, so a WebView nested anywhere under a decor view is found; returns
     * null if none matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A ViewPager's child order need not follow page positions, so the tapped page is found by the
     * title of the ads row at the same index, not by child index; the loop throws if no attached
     * page shows it.
     */
    private void tapBanner(BannerViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        idle();
        String title = server.table("ads").get(position).getAsJsonObject().get("title").getAsString();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(title)) {
                pager.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no banner page " + title);
    }

    @Test
    public void bannerShowsTheServersAdsAndOpensPictureVideoOrPage() {
        MainActivity main = openHome();
        BannerViewPager pager = main.findViewById(R.id.bannerViewPager);
        // Three pages are expected because the ads table holds three rows, which the end of this
        // test removes one by one.
        waitUntil("the banner", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        tapBanner(pager, 0);
        // getNextStartedActivity consumes the intent it returns, so each tap's intent must be read
        // before the next tap.
        Intent picture = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("CT5新春购车礼", picture.getStringExtra("title"));
        assertTrue(picture.getStringExtra("url").endsWith("/api/adrecommend/img/ad1-poster.png"));
        assertEquals("banner", picture.getStringExtra("FeatureStatistics"));

        tapBanner(pager, 1);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("playvideoactivity_video_bean").endsWith("/media/xt6-space.mp4"));

        tapBanner(pager, 2);
        // The page case opens an activity whose title view and WebView are checked directly,
        // rather than only its intent extras.
        WebViewActivity page = (WebViewActivity) follow(main);
        assertEquals("销售顾问月度之星", page.mTextViewTitle.getText().toString());
        assertTrue(shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl().endsWith("/api/adrecommend/page/3"));

        // Removing index 0 three times empties the three-row table; a fresh launch then has no
        // banner data and must show the empty notice.
        server.table("ads").remove(server.table("ads").get(0));
        server.table("ads").remove(server.table("ads").get(0));
        server.table("ads").remove(server.table("ads").get(0));
        launch(MainActivity.class);
        waitUntil("the empty banner notice", () -> ShadowToast.showedToast("轮播数据为空"));
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity main = openHome();
        // tiles and screens are parallel arrays: tile i must open the class named by screens[i]
        // under the ui package, so both arrays need to change together.
        int[] tiles = {R.id.imageView_msg, R.id.editText_search, R.id.home_top_icon2, R.id.home_top_price_tool,
                R.id.home_top_icon4, R.id.home_mid_icon_1, R.id.home_mid_icon_3, R.id.home_mid_icon_4,
                R.id.home_mid_icon_5, R.id.home_mid_icon_6, R.id.home_bottom_icon_1, R.id.home_bottom_icon_2};
        String[] screens = {"system.MessageActivity", "search.SearchActivity", "testdrive.TestDrivingActivity",
                "pricetools.PriceToolsMainActivity", "mycustomer.CustomerFilesActivity", "pricetools.PriceToolsLoanActivity",
                "me.PointExchangeActivity", "examination.ExamActivity", "selftrain.SelfTrainingActivity",
                "more.MoreActivity", "productsales.SpotlightActivity", "mycustomer.MyCustomerActivity"};
        for (int i = 0; i < tiles.length; i++) {
            // Each click's intent is read straight away, so a tile that starts nothing fails on
            // the null intent rather than matching a later tile's screen.
            click(main, tiles[i]);
            assertEquals("net.ixviza.cadillacsalesassist.ui." + screens[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theDriveTileTakesACommissionerIntoTheDriveFlowWhateverPositionIsListedFirst() {
        // The position field holds comma-separated roles with the commissioner role second, so the
        // test fails if only the first role is read; it is set before loginAs so that login sees
        // it.
        server.find("accounts", "username", "lisi").addProperty("position", "销售经理,试乘试驾专员");
        loginAs("lisi");
        ReflectionHelpers.setStaticField(TestDriveManager.class, "sInstance", null);   // no session left by another test
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.home_top_icon2);
        assertEquals(DriveExperienceRegistrationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** How many points toasts (a custom view) said "每日分享+5积分". */
    private int pointToasts() {
        int n = 0;
        // Only toasts with a custom view are counted; plain text toasts have no view and are
        // skipped.
        for (android.widget.Toast t : shadowOf(app).getShownToasts()) {
            if (t.getView() != null && texts(t.getView()).contains("每日分享+5积分")) n++;
        }
        return n;
    }

    @Test
    public void psychologicalTestOpensWithTheAccountAndSharingItEarnsPointsOnceADay() {
        MainActivity main = openHome();
        click(main, R.id.home_mid_icon_2);
        PsychologicalActivity test = (PsychologicalActivity) follow(main);
        // The expected URL is built from the default port plus the name, job and id of account
        // 1001, so any change to how the query is assembled breaks this exact match.
        assertEquals("http://127.0.0.1:" + BackendServer.DEFAULT_PORT
                        + "/carApp/#/Psychological/QRcode?name=张三&job=展厅销售顾问&accountId=1001",
                shadowOf(find(test.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        // with WeChat on the phone the share board offers it; the day's first share earns points
        installWeChat();
        shadowOf(test).clickMenuItem(R.id.action_customers);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The first share of the day must raise exactly one points toast.
        waitUntil("the points", () -> pointToasts() == 1);
        shadowOf(test).clickMenuItem(R.id.action_customers);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Waiting for the second shares row, then idling, gives any late toast time to appear
        // before the count is checked again.
        waitUntil("the second share", () -> server.where("shares", "userId", 1001).size() == 2);
        idle();
        assertEquals(1, pointToasts());
        // 505 holds only if a single +5 award was made across both shares.
        assertEquals(505, server.find("accounts", "id", 1001).get("points").getAsInt());
    }

    @Test
    public void signingInOnceADayEarnsPointsAndASecondSignIsRefused() {
        MainActivity main = openHome();
        click(main, R.id.home_top_sign);
        View sign = dialogView();
        // The dialog must show today's date in the yyyy年MM月dd日 form; the failure message lists all
        // texts found.
        assertTrue(texts(sign).toString(), texts(sign).contains(new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date())));
        sign.findViewById(R.id.button_sign).performClick();
        waitUntil("the sign-in", () -> texts(sign).contains("签到成功"));
        assertTrue(texts(sign).contains("本月已签到1天"));
        // One sign row, one +5 award and a record described as daily sign-in are all expected from
        // a single tap.
        assertEquals(1, server.where("pointSigns", "accountId", 1001).size());
        assertEquals(505, server.find("accounts", "id", 1001).get("points").getAsInt());
        assertEquals("每日签到", server.where("pointRecords", "accountId", 1001).get(0).get("pointDesc").getAsString());
        sign.findViewById(R.id.imageView_close).performClick();
        idle();

        click(main, R.id.home_top_sign);
        View again = dialogView();
        again.findViewById(R.id.button_sign).performClick();
        // A second sign on the same day is refused by a toast, and the points stay at 505.
        waitUntil("the refusal", () -> ShadowToast.showedToast("今天已经签到过了，明天再来吧"));
        // The refusal leaves the button enabled; it is not disabled in advance.
        assertTrue(again.findViewById(R.id.button_sign).isEnabled());
        assertEquals(505, server.find("accounts", "id", 1001).get("points").getAsInt());
    }

    @Test
    public void olderSearchScreenSendsTheKeywordAndListsItsGroups() {
        loginAs("zhangsan");
        // This screen is launched directly and is not reached from a home tile.
        SearchActivity search = launch(SearchActivity.class);
        RecyclerView tags = search.findViewById(R.id.tag_rv);
        assertEquals(11, tags.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.search_editText)).setText("XT5");
        click(search, R.id.button_search);
        SearchResultActivity result = (SearchResultActivity) follow(search);
        // The result list is only counted after the POST carrying the keyword has reached the
        // server; XT5 is expected to give four groups.
        waitForRequest("POST /CadiSaleServer/api/search/");
        assertEquals(4, ((ListView) result.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
