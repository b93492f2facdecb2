/*
 * Robolectric tests for the resource hub reached through MoreActivity. Each test taps a hub tile,
 * launches the intent the tile starts, and checks a ViewPager of section tabs. Each tab's fragment
 * holds a RecyclerView, which is compared with rows in the server's prodbSections and
 * prodbContents tables. Product and third-party resources both open ResourceActivity and differ by
 * the baseType extra. Competitor resources open CompetitorActivity, where the tests cover the news
 * list, filtering by car-type and model chips, a reload event and pull-to-refresh. A final test
 * checks that both screens count their use in the statistics App uploads.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.ImagePreviewActivity;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.data.bean.ProDataBase;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.NewsDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.more.MoreActivity;
import net.ixviza.cadillacsalesassist.ui.productsales.ProductHarness;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The resource hub (Home → 更多 → 资料库): product, third-party and competitor resources. */
public class ResourceHubTest extends ProductHarness {

    /** Home's 更多 tile → 资料库 → the given tile of the hub; returns the intent the tile starts. */
    private Intent openFromHub(int tile) {
        // Logs in, opens the hub through MoreActivity, taps the tile, and returns the intent
        // without launching it, so callers can check its extras first.
        loginAs("zhangsan");
        MoreActivity more = launch(MoreActivity.class);
        click(more, R.id.ll_scource_hub);
        ResourceHubMain hub = (ResourceHubMain) follow(more);
        click(hub, tile);
        return shadowOf(hub).getNextStartedActivity();
    }

    private ResourceActivity resources(Intent intent) {
        ResourceActivity screen = launch(intent);
        // Tabs and pages are read only after the pager has an adapter, since every helper below
        // goes through it.
        waitUntil("the sections", () -> pager(screen).getAdapter() != null);
        return screen;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ViewPager pager(android.app.Activity a) {
        return a.findViewById(R.id.vp_product);
    }

    /**
     * Collects the page titles in adapter order, for comparison with the expected tab names.
     */
    private static List<String> titles(ViewPager pager) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) out.add(pager.getAdapter().getPageTitle(i).toString());
        return out;
    }

    /**
     * Casts the adapter to FragmentPagerAdapter to reach the fragment at that position. Its view
     * is then searched for the resource list.
     */
    private static Fragment page(ViewPager pager, int i) {
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private static RecyclerView list(ViewPager pager, int i) {
        return page(pager, i).getView().findViewById(R.id.recycler_product_resource);
    }

    /**
     * Casts every item to ProDataBase, so it suits the resource lists but not the news list, which
     * holds NewsData.DataBean items.
     */
    private static List<String> covers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object item : items(list)) out.add(((ProDataBase) item).getCoverName());
        return out;
    }

    private void waitForCovers(ViewPager pager, int i, List<String> expected) {
        // getView is checked first so the wait keeps polling while a tab's view is not yet
        // created, instead of throwing.
        waitUntil("the items " + expected, () -> page(pager, i).getView() != null && covers(list(pager, i)).equals(expected));
    }

    @Test
    public void productResourcesAreTabsOfTheFirstCarTypeAndOpenEachKindOfItem() {
        Intent intent = openFromHub(R.id.cl_product_resource);
        // Product resources are baseType "1", and third-party evaluations later use "3".
        assertEquals("1", intent.getStringExtra("baseType"));
        ResourceActivity screen = resources(intent);
        ViewPager pager = pager(screen);
        assertEquals(asList("配置介绍", "操作视频", "产品手册"), titles(pager));
        // The screen title and the chosen car type are joined with "|" so one assert checks both.
        assertEquals("产品资料|CT5", text(screen, R.id.tv_title_product_train) + "|" + text(screen, R.id.tv_title_right));
        waitForCovers(pager, 0, asList("CT5 外观设计", "CT5 配置表"));

        // The kind of item decides the target screen. The first row is an image that opens the
        // preview with imgType long. The second is a page that opens the web view, with the cover
        // name as its title.
        Intent picture = tapRow(screen, list(pager, 0), 0);
        assertEquals(ImagePreviewActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getStringExtra("url").endsWith("/statics/img/ct5-exterior-long.png"));
        assertEquals("long", picture.getStringExtra("imgType"));
        Intent web = tapRow(screen, list(pager, 0), 1);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/statics/page/ct5-config.html"));
        assertEquals("CT5 配置表", web.getStringExtra("title"));

        // the videos tab: a video and an audio, both to the player (J45)
        waitForCovers(pager, 1, asList("CT5 一键启动", "CT5 语音助手讲解"));
        // Each of the two rows launches a player whose URL equals the item's content and which is
        // already playing when the screen opens.
        for (int row = 0; row < 2; row++) {
            Intent play = tapRow(screen, list(pager, 1), row);
            StandardGSYVideoPlayer video = launch(play).findViewById(R.id.video_player);
            assertEquals(((ProDataBase) items(list(pager, 1)).get(row)).getContent(), video.getUrl());
            assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
        }
    }

    @Test
    public void changingTheCarTypeReloadsEveryTab() {
        ResourceActivity screen = resources(openFromHub(R.id.cl_product_resource));
        ViewPager pager = pager(screen);
        waitForCovers(pager, 1, asList("CT5 一键启动", "CT5 语音助手讲解"));

        click(screen, R.id.cl_train_select);
        // Picking the entry that shows XT5 must reload every tab. The videos tab then holds one
        // XT5 item, and the first tab ends up empty.
        pick(3);
        assertEquals("XT5", text(screen, R.id.tv_title_right));
        waitForCovers(pager, 1, singletonList("XT5 自动泊车"));
        waitForCovers(pager, 0, Collections.<String>emptyList());
    }

    @Test
    public void thirdPartyEvaluationsListTheirOwnSections() {
        Intent intent = openFromHub(R.id.cl_part_test);
        assertEquals("3", intent.getStringExtra("baseType"));
        ResourceActivity screen = resources(intent);
        assertEquals("第三方权威评测", text(screen, R.id.tv_title_product_train));
        // The third-party screen has one section tab, and its row passes the cover name as the
        // title extra.
        assertEquals(singletonList("权威测评"), titles(pager(screen)));
        waitForCovers(pager(screen), 0, singletonList("CT5 碰撞测试成绩"));
        assertEquals("CT5 碰撞测试成绩", tapRow(screen, list(pager(screen), 0), 0).getStringExtra("title"));
    }

    @Test
    public void competitorResourcesShowNewsCarChipsAndRefresh() {
        // Launched directly, because resources() returns a ResourceActivity and this tile starts
        // CompetitorActivity.
        CompetitorActivity screen = launch(openFromHub(R.id.cl_competitor_resource));
        waitUntil("the sections", () -> pager(screen).getAdapter() != null);
        ViewPager pager = pager(screen);
        assertEquals(asList("竞品动态", "竞品对比", "竞品手册"), titles(pager));

        // news tab: the industry news (type 2), newest first, each opening its detail
        RecyclerView news = list(pager, 0);
        // The news tab holds three items, newest first. Tapping one opens NewsDetailActivity with
        // news_type 1.
        waitUntil("the news", () -> items(news).size() == 3);
        assertEquals("豪华中型SUV十一月销量分析", ((NewsData.DataBean) items(news).get(0)).getTitle());
        Intent detail = tapRow(screen, news, 0);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("news_type", 0));

        // chips tab: the first type and model are chosen and their list shows at once
        View chips = page(pager, 1).getView();
        LinearLayout types = chips.findViewById(R.id.ll_carType);
        LinearLayout models = chips.findViewById(R.id.ll_carModel);
        // The first car type and its first model are chosen at start, so the list for XT5 25T技术型
        // shows without a tap.
        assertEquals("XT5|XT4", String.join("|", texts(types)));
        assertEquals("25T技术型|25T豪华型", String.join("|", texts(models)));
        waitForCovers(pager, 1, singletonList("XT5 25T技术型 对比 远航 X5"));
        // Tapping the second model refilters the same type. Tapping the second type replaces the
        // model chips with that type's single model and loads its list.
        models.getChildAt(1).performClick();
        waitForCovers(pager, 1, singletonList("XT5 25T豪华型 对比 领途 X5"));
        types.getChildAt(1).performClick();
        assertEquals("28T 技术型", String.join("|", texts(models)));
        waitForCovers(pager, 1, singletonList("XT4 28T 技术型 对比 远航 X3"));
        assertEquals(WebViewActivity.class.getName(), tapRow(screen, list(pager, 1), 0).getComponent().getClassName());

        // the reload event refetches the chosen chips' list
        server.table("prodbContents").add(content(6, "XT4", "28T 技术型", "XT4 28T 技术型 对比 领途 X3"));
        // The added row matches the chosen XT4 and 28T chips. The "update Resource" event must
        // refetch, so the new row appears after the existing one.
        EventBus.getDefault().post(new MessageEvent("update Resource"));
        waitForCovers(pager, 1, asList("XT4 28T 技术型 对比 远航 X3", "XT4 28T 技术型 对比 领途 X3"));

        // a tab without chips: everything of the section; pulling down fetches it again
        assertEquals(View.GONE, page(pager, 2).getView().findViewById(R.id.ll_section_car).getVisibility());
        waitForCovers(pager, 2, asList("竞品应对手册", "竞品价格一览"));
        // Type and model are blank, as for the other items of this chip-less section.
        server.table("prodbContents").add(content(7, "", "", "竞品金融政策"));
        SwipeRefreshLayout refresh = page(pager, 2).getView().findViewById(R.id.srl_news_recommend);
        pullToRefresh(refresh);
        waitForCovers(pager, 2, asList("竞品应对手册", "竞品价格一览", "竞品金融政策"));
        // After the refetch the refresh indicator must be turned off again.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aNewsSectionTheServerRefusesIsToldAndListsNothing() {
        // Adds a fourth competitor section, with baseType "2" and an empty linkCarMap. The
        // server's answer for its list gives the format-error toast, and the list stays empty.
        JsonObject section = new JsonObject();
        section.addProperty("id", 8);
        section.addProperty("baseType", "2");
        section.addProperty("sectionName", "海外动态");
        section.addProperty("sectionType", 2);
        section.addProperty("sectionExtra", 5);
        section.addProperty("linkCarMap", "");
        server.table("prodbSections").add(section);
        CompetitorActivity screen = launch(openFromHub(R.id.cl_competitor_resource));
        waitUntil("the sections", () -> pager(screen).getAdapter() != null);
        assertEquals("海外动态", titles(pager(screen)).get(3));
        waitUntil("the refusal", () -> "服务器返回的数据格式有误！".equals(toast()));
        assertEquals(0, items(list(pager(screen), 3)).size());
    }

    @Test
    public void resourceScreensCountTheirUseForTheFeatureStatistics() {
        // Each screen runs a full create-to-destroy lifecycle. The competitor screen gets a bare
        // intent with no extras.
        ActivityController<ResourceActivity> product = Robolectric.buildActivity(ResourceActivity.class,
                openFromHub(R.id.cl_product_resource)).setup();
        idle();
        product.pause().stop().destroy();
        ActivityController<CompetitorActivity> competitor = Robolectric.buildActivity(CompetitorActivity.class,
                new Intent(app, CompetitorActivity.class)).setup();
        idle();
        competitor.pause().stop().destroy();

        // postStatisticData uploads the counts. The first entry of each key's array must be at
        // least 1 for both the product and the competitor keys.
        App.getInstance().postStatisticData();
        waitUntil("the statistics upload", () -> server.table("statistics").size() > 0);
        JsonObject counted = server.table("statistics").get(0).getAsJsonObject().getAsJsonObject("statistics");
        assertTrue(counted.toString(), counted.getAsJsonArray("本品资料").get(0).getAsInt() >= 1);
        assertTrue(counted.toString(), counted.getAsJsonArray("竞品资料").get(0).getAsInt() >= 1);
    }

    /**
     * Builds a prodbContents row with the table's next id. It has contentType "4", a web page as
     * content and no cover image, and the tests append it before a refetch.
     */
    private JsonObject content(int sectionId, String carType, String carModel, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", server.nextId("prodbContents"));
        c.addProperty("sectionId", sectionId);
        c.addProperty("carType", carType);
        c.addProperty("carModel", carModel);
        c.addProperty("contentType", "4");
        c.addProperty("content", "http://127.0.0.1/statics/page/extra.html");
        c.addProperty("coverName", name);
        c.addProperty("coverImg", "");
        return c;
    }

    /** A pull on the list: the layout tells its listener, as the drag gesture does. */
    private void pullToRefresh(SwipeRefreshLayout refresh) {
        // mListener is private, so reflection fetches it. setRefreshing(true) shows the indicator
        // as a drag would, then onRefresh is called directly. Reflection failures become an
        // AssertionError carrying the cause.
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs the work that onRefresh posted before the caller starts waiting.
        idle();
    }
}
