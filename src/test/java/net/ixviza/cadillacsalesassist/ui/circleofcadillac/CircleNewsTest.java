/*
 * Drives the circle tab's news screens against the test server the harness keeps, reading its
 * tables to set up cases and to check what the app sent. A test logs an account in, opens the main
 * screen on tab 2, waits for the lists to load and reads rows back through NewsAdapter's data.
 * Detail screens are reached by tapping a row and launching the intent the main screen started.
 * back() finishes a detail screen and hands its result to the main screen, so rows can be checked
 * for the counts and marks changed there. Several checks wait on asynchronous requests with
 * waitUntil before reading server or screen state.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import cn.jpush.android.api.JPushInterface;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.ImagePreviewActivity;
import net.ixviza.cadillacsalesassist.common.utils.CacheKeys;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.AddDynamicActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.NewsDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.adapter.NewsAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment.NewsRecomdFragment;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment.NewslkaidiFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The circle tab's news: the three lists, reading, liking, collecting, sharing and publishing. */
public class CircleNewsTest extends CircleHarness {

    /**
     * Casts the adapter to NewsAdapter and returns its data list, so a list with another adapter
     * or none fails here; rows appended or replaced by later loads show up in later calls.
     */
    private static List<NewsData.DataBean> rows(RecyclerView list) {
        return ((NewsAdapter) list.getAdapter()).getData();
    }

    /**
     * Keeps display order, so the list assertions built on it check order as well as membership.
     */
    private static List<Integer> ids(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (NewsData.DataBean item : rows(list)) out.add(item.getId());
        return out;
    }

    /** Taps a row and opens the detail screen it starts. */
    private NewsDetailActivity open(MainActivity main, RecyclerView list, int position) {
        // row() lays the list out before finding the holder; the click must start
        // NewsDetailActivity from main, which started() picks up and launch() brings up.
        row(list, position).performClick();
        return (NewsDetailActivity) launch(started(main, NewsDetailActivity.class));
    }

    /** The back key on the detail screen, and its result handed to the list that started it for one. */
    private void back(MainActivity main, NewsDetailActivity detail) {
        // Goes through the detail screen's own key handling rather than calling finish(), so
        // whatever result it sets on back is the one checked; the assertion catches a back press
        // the screen swallowed.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
        // Robolectric does not pass results between activities by itself, so the detail's result
        // code and intent are fed to main, with the detail's own intent standing for the request.
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Lets the list rebind with the returned item before the caller reads rows.
        idle();
    }

    /**
     * Depth-first over the view tree, returning the first WebView met or null when the subtree
     * holds none; the web page's view sits somewhere below the holder layout, not at a fixed id.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The server's copy of an item, which shows what the app's requests changed there.
     */
    private JsonObject news(int id) {
        return server.find("news", "id", id);
    }

    /**
     * True when any of the user's rows in the table points at newsId through its inforId field;
     * used with newsGoods for likes and newsFavs for collections.
     */
    private boolean marked(String table, int userId, int newsId) {
        for (JsonObject r : server.where(table, "userId", userId)) {
            if (r.get("inforId").getAsInt() == newsId) return true;
        }
        return false;
    }

    @Test
    public void threeNewsListsPageRefreshAndLoadMore() {
        // The second account on tab 2; the three lists load in parallel sections of the same
        // screen.
        MainActivity main = mainTab("lisi", 2);
        RecyclerView recommended = loaded(main, R.id.rv_news_recommend);
        RecyclerView kaidi = loaded(main, R.id.rv_news_kaidi);
        RecyclerView industry = loaded(main, R.id.rv_news_industry);
        // Every item is recommended, while the industry list holds the type 2 items
        // (emptyListShowsItsPicture empties it by removing them) and the kaidi list the rest.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), ids(recommended));
        assertEquals(Arrays.asList(1, 3, 5, 7), ids(kaidi));
        assertEquals(Arrays.asList(2, 4, 6), ids(industry));
        List<String> first = texts(row(recommended, 0));
        // The first row shows title, dealer, view count and like count among its texts; the item's
        // views start at 36, which the reading test sees rise to 37.
        assertTrue(first.toString(), first.containsAll(Arrays.asList("示例一店XT5交车仪式", "示例一店", "36", "2")));
        assertTrue("lisi liked it", rows(recommended).get(0).getIsGood() == 1);
        // Row 0 has pictures and shows the centre picture view; row 1 has none and hides its
        // picture strip.
        assertEquals(View.VISIBLE, row(recommended, 0).findViewById(R.id.iv_news_pic_center).getVisibility());
        assertEquals(View.GONE, row(recommended, 1).findViewById(R.id.ll_news_pic).getVisibility());
        // The kaidi list got 4 items, fewer than the page size of 5, so its end footer is shown
        // without asking for page 2.
        assertTrue("fewer than 5 ends the list at once", endFooterShown(kaidi));

        // Page 1 holds 5 items; scrolling to the end fetches page 2, which adds one more for 6,
        // and the request for page 3 comes back empty and ends the list.
        waitUntil("page 2 appended", () -> scrolledToEnd(recommended) && ids(recommended).size() == 6);
        waitUntil("the empty page 3 ends the list", () -> endFooterShown(recommended) && served("recommend/?page=3"));

        // The copy of item 2 gets id 8 and the current time so it sorts ahead of the others;
        // deepCopy leaves item 2's row in the table unchanged.
        JsonObject fresh = news(2).deepCopy();
        fresh.addProperty("id", 8);
        fresh.addProperty("title", "凯迪圈新文章");
        fresh.addProperty("createTime", System.currentTimeMillis());
        server.table("news").add(fresh);
        // Calls the fragment's refresh directly instead of a swipe; with pages of five the new
        // first page is 8, 1, 2, 3, 4 and page 2 brings 5 and 6, so the expected list proves the
        // old rows were dropped and nothing was doubled.
        fragment(main, NewsRecomdFragment.class).onRefresh();
        waitUntil("the refreshed first page, then page 2", () -> scrolledToEnd(recommended) && ids(recommended).equals(Arrays.asList(8, 1, 2, 3, 4, 5, 6)));
        // The empty picture stays hidden while the list has rows.
        assertEquals(View.GONE, main.findViewById(R.id.iv_news_empty).getVisibility());
    }

    @Test
    public void emptyListShowsItsPicture() {
        // Removes every type 2 item before the screen loads, so the industry list's first page is
        // empty.
        for (JsonObject n : server.where("news", "type", 2)) server.table("news").remove(n);
        MainActivity main = mainTab("zhangsan", 2);
        RecyclerView industry = loaded(main, R.id.rv_news_industry);
        assertEquals(0, rows(industry).size());
        // Only the empty list shows its picture; the kaidi list still has items, so its picture
        // stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_industry_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_kaidi_empty).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's graphics: the picture is decoded for real
    public void readEachContentTypeAndTheRowFollowsOnReturn() {
        // Opens four recommended rows, each of a different content type: 0 an essay with pictures,
        // 2 a single picture, 3 a video, 4 a web page.
        MainActivity main = mainTab("zhangsan", 2);
        RecyclerView list = loaded(main, R.id.rv_news_recommend);

        NewsDetailActivity essay = open(main, list, 0);
        String shown = screenText(essay);
        assertTrue(shown, shown.contains("示例一店XT5交车仪式") && shown.contains("本周示例一店为三位车主") && shown.contains("示例一店"));
        // The like count shown on the detail screen comes from the tapped item.
        assertEquals("2", ((TextView) essay.findViewById(R.id.tv_news_detail_good)).getText().toString());
        RecyclerView pictures = essay.findViewById(R.id.rv_news_detail);
        // The essay's two pictures are listed; tapping the second starts the preview screen with
        // that picture's url.
        assertEquals(2, pictures.getAdapter().getItemCount());
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(essay).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("url").endsWith("img/n1b-640x400.png"));
        // Opening the item counts a view on the server, 36 to 37, and the reply updates the item
        // the screen holds; back() must carry that count to row 0.
        waitUntil("the view counted", () -> counted(essay, 37));
        back(main, essay);
        assertEquals(37, rows(list).get(0).getViews());
        assertTrue(texts(row(list, 0)).contains("37"));

        NewsDetailActivity image = open(main, list, 2);
        // A single-picture item is shown in the zoomable image view; hasImage turns true only
        // after the download is decoded, which needs the native graphics mode.
        SubsamplingScaleImageView picture = image.findViewById(R.id.ssiv_img_preview);
        assertEquals(View.VISIBLE, picture.getVisibility());
        waitUntil("the picture downloaded and shown", picture::hasImage);
        back(main, image);

        NewsDetailActivity video = open(main, list, 3);
        StandardGSYVideoPlayer player = video.findViewById(R.id.video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        // A video item's content field is its address, handed to the player as it is.
        assertEquals(news(4).get("content").getAsString(), player.getUrl());
        waitUntil("the view counted", () -> counted(video, 78));
        back(main, video);
        // Row 3 takes the server's new count too, as row 0 did for the essay.
        assertEquals("the row follows for every content type", 78, rows(list).get(3).getViews());

        NewsDetailActivity web = open(main, list, 4);
        LinearLayout holder = web.findViewById(R.id.ll_web_view);
        // A web item puts its title in the title bar and loads its page in a WebView under the
        // holder layout.
        assertEquals("年终团购活动报名页", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView page = webView(holder);
        assertEquals(BASE + "api/information/jsp/1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void likeAndCollectFromTheDetailShowOnTheRow() {
        // Likes and collects item 6 from the industry list as user 1001, then undoes both on a
        // second visit.
        MainActivity main = mainTab("zhangsan", 2);
        RecyclerView industry = loaded(main, R.id.rv_news_industry);
        // Row 2 of the industry list is item 6, which the server checks below rely on.
        assertEquals(6, (int) ids(industry).get(2));

        NewsDetailActivity detail = open(main, industry, 2);
        click(detail, R.id.tv_news_detail_good);
        // The like count shown rises right after the tap; the server's love for item 6 goes from 1
        // to 2.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_news_detail_good)).getText().toString());
        click(detail, R.id.tv_news_detail_collect);
        // Like and collect are separate requests answered asynchronously, so the wait covers both
        // server records and both marks on the screen's item.
        waitUntil("like and collection kept", () -> marked("newsGoods", 1001, 6) && marked("newsFavs", 1001, 6)
                && shown(detail).getIsGood() == 1 && shown(detail).getIsFav() == 1);
        assertEquals(2, news(6).get("love").getAsInt());
        // The row takes isGood, isFav and love from the item the detail screen returns.
        back(main, detail);
        NewsData.DataBean row = rows(industry).get(2);
        assertEquals(1, row.getIsGood());
        assertEquals(1, row.getIsFav());
        assertEquals(2, row.getLove());
        assertTrue(texts(row(industry, 2)).contains("2"));

        // A second tap on each button takes the like and the collection back, removing the server
        // records and bringing love back to 1.
        NewsDetailActivity again = open(main, industry, 2);
        click(again, R.id.tv_news_detail_good);
        click(again, R.id.tv_news_detail_collect);
        waitUntil("like and collection taken back", () -> !marked("newsGoods", 1001, 6) && !marked("newsFavs", 1001, 6)
                && shown(again).getIsGood() == 0 && shown(again).getIsFav() == 0);
        assertEquals(1, news(6).get("love").getAsInt());
        back(main, again);
        assertEquals(0, rows(industry).get(2).getIsGood());
        assertEquals(1, rows(industry).get(2).getLove());
    }

    @Test
    public void likeRefusedByTheServerIsNotTakenIntoTheRow() {
        // The server already holds a like by user 1001 for item 4 that the loaded list does not
        // know of.
        MainActivity main = mainTab("zhangsan", 2);
        RecyclerView industry = loaded(main, R.id.rv_news_industry);
        // liked meanwhile on another device: the list still shows it unliked
        JsonObject like = new JsonObject();
        like.addProperty("id", 99);
        like.addProperty("userId", 1001);
        like.addProperty("inforId", 4);
        like.addProperty("createTime", System.currentTimeMillis());
        server.table("newsGoods").add(like);
        NewsDetailActivity detail = open(main, industry, 1);
        click(detail, R.id.tv_news_detail_good);
        // Waiting for the request and then idling lets the refusal reply be handled before the
        // checks.
        waitForRequest("good/add");
        idle();
        // The server keeps the one existing record and adds none for the second like.
        assertEquals("counted once", 1, server.where("newsGoods", "inforId", 4).size());
        back(main, detail);
        // The row keeps isGood 0 and love 0, so nothing from the refused like reached the item
        // handed back.
        assertEquals(0, rows(industry).get(1).getIsGood());
        assertEquals(0, rows(industry).get(1).getLove());
    }

    @Test
    public void shareNeedsAShareAppThenEarnsItsPoints() throws IOException {
        // The share menu item first refuses with a toast while no share app is installed, then
        // offers a board of platforms once one is.
        MainActivity main = mainTab("zhangsan", 2);
        NewsDetailActivity detail = open(main, loaded(main, R.id.rv_news_recommend), 0);
        shadowOf(detail).clickMenuItem(R.id.action_customers);
        assertEquals("请先安装微信或新浪微博", toast());

        installWeChat();
        shadowOf(detail).clickMenuItem(R.id.action_customers);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("分享到"));
        // Item 0 of the board is the first platform; the share goes through the library's
        // ShareAction, whose last share the test reads back.
        shadowOf(board.getListView()).performItemClick(0);
        idle();
        ShareAction shared = ShareAction.getLastShared();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        UMWeb web = (UMWeb) shared.getMedia();
        // The shared link is the item's page on the app's server, titled with the item title.
        assertEquals(Api.SERVER_IP + "api/information/jsp/1", web.toUrl());
        assertEquals("示例一店XT5交车仪式", web.getTitle());
        // A share earns points, saved with a request to the points endpoint.
        waitForRequest("api/userpoint/save");

        // Fetches the shared link over HTTP to check the served page holds the item's title and
        // first picture; try-with-resources closes the response.
        try (okhttp3.Response page = new OkHttpClient().newCall(new Request.Builder().url(web.toUrl()).build()).execute()) {
            String html = page.body().string();
            assertTrue(html, html.contains("示例一店XT5交车仪式") && html.contains("n1a-640x400.png"));
        }
    }

    @Test
    public void publishAPostWithPicturesAndEveryoneIsTold() throws IOException {
        // This account may post to the kaidi list but not the industry list, so only the first add
        // button shows.
        MainActivity main = mainTab("lisi", 2);
        RecyclerView kaidi = loaded(main, R.id.rv_news_kaidi);
        assertEquals(View.GONE, main.findViewById(R.id.iv_add_dynamic_industry).getVisibility());
        click(main, R.id.iv_add_dynamic);
        Intent next = started(main, AddDynamicActivity.class);
        // The add screen is told which list it posts to through an int extra, 1 for kaidi.
        assertEquals(1, next.getIntExtra("adddynamicactivity_type", 0));
        AddDynamicActivity add = (AddDynamicActivity) launch(next);

        // Publishing without a title is refused with a toast and the screen stays open.
        click(add, R.id.btn_news_publish);
        assertEquals("请输入标题", toast());
        ((EditText) add.findViewById(R.id.et_title_add_dynamic)).setText("新春展厅布置");
        ((EditText) add.findViewById(R.id.et_content_add_dynamic)).setText("展厅已经布置好了，欢迎参观。");

        RecyclerView pictures = add.findViewById(R.id.rv_upload_pic);
        pickPictures(add, pictures, "hall1.jpg", "hall2.jpg");
        // The picture list holds one extra tile for adding more, so two picked pictures give 3
        // items.
        assertEquals("two pictures and the add item", 3, pictures.getAdapter().getItemCount());

        click(add, R.id.btn_news_publish);
        // The add screen finishes only after a successful publish.
        waitUntil("published", add::isFinishing);
        assertEquals("发布成功", toast());
        JsonObject post = server.find("news", "title", "新春展厅布置");
        assertEquals(1, post.get("type").getAsInt());
        // The post's dealer is the logged-in account's short organisation name.
        assertEquals(App.getInstance().getAccountManager().getAccount().getOrgShort(), post.get("dealer").getAsString());
        // imgList is a comma-joined list of picture urls; each starts with the storage address and
        // app key prefix, and the key left after the address is in the server's files, so each
        // picture was uploaded.
        String[] urls = post.get("imgList").getAsString().split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            assertTrue(url, url.startsWith(Api.SEVEN_CATTLE_ADDRESS + Api.SEVEN_CATTLE_KEY_PREFIX_APP));
            assertTrue("uploaded to the storage", server.files.containsKey(url.substring(Api.SEVEN_CATTLE_ADDRESS.length())));
        }
        // Every type 22 message must carry the new post's id inside its JSON content; its
        // accountId is collected as one told account.
        List<Integer> told = new ArrayList<>();
        for (JsonObject m : server.where("messages", "msgType", 22)) {
            assertEquals(post.get("id").getAsInt(), new JsonParser().parse(m.get("msgContent").getAsString()).getAsJsonObject().get("id").getAsInt());
            told.add(m.get("accountId").getAsInt());
        }
        // Expected recipients are every account except the author, 1002, and accounts with a
        // disabled field, in table order, since assertEquals compares the lists in order.
        List<Integer> others = new ArrayList<>();
        for (JsonElement a : server.table("accounts")) {
            JsonObject account = a.getAsJsonObject();
            if (account.get("id").getAsInt() != 1002 && !account.has("disabled")) others.add(account.get("id").getAsInt());
        }
        assertTrue(told.contains(1001));
        assertEquals("everyone but the author and the disabled accounts", others, told);

        // Refreshing the kaidi list brings the new post to its top.
        fragment(main, NewslkaidiFragment.class).onRefresh();
        waitUntil("the post listed first", () -> ids(kaidi).get(0) == post.get("id").getAsInt());
    }

    @Test
    public void publishEntriesFollowThePosition() {
        // A seller account sees neither add button.
        MainActivity seller = mainTab("zhangsan", 2);
        loaded(seller, R.id.rv_news_kaidi);
        assertEquals(View.GONE, seller.findViewById(R.id.iv_add_dynamic).getVisibility());
        assertEquals(View.GONE, seller.findViewById(R.id.iv_add_dynamic_industry).getVisibility());

        // The expert account posts to the industry list, type 2, without pictures, so imgList is
        // an empty string.
        MainActivity expert = mainTab("zhaoliu", 2);
        loaded(expert, R.id.rv_news_industry);
        assertEquals(View.VISIBLE, expert.findViewById(R.id.iv_add_dynamic_industry).getVisibility());
        click(expert, R.id.iv_add_dynamic_industry);
        AddDynamicActivity add = (AddDynamicActivity) launch(started(expert, AddDynamicActivity.class));
        ((EditText) add.findViewById(R.id.et_title_add_dynamic)).setText("新能源政策解读");
        ((EditText) add.findViewById(R.id.et_content_add_dynamic)).setText("购置税减免延续到明年。");
        click(add, R.id.btn_news_publish);
        waitUntil("published", add::isFinishing);
        JsonObject post = server.find("news", "title", "新能源政策解读");
        assertEquals(2, post.get("type").getAsInt());
        assertEquals("", post.get("imgList").getAsString());
        // Only kaidi posts send pushes; this post sends none.
        assertTrue("industry posts are not announced", server.pushes.isEmpty());
    }

    @Test
    public void circleTabCountsItsUsage() {
        loginAs("zhangsan");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.mainTabLayout)).getTabAt(2).select();
        idle();
        loaded(controller.get(), R.id.rv_news_kaidi);
        loaded(controller.get(), R.id.rv_news_industry);
        // Switches to the answers section so it loads and is counted too.
        answerSegment(controller.get());
        loaded(controller.get(), R.id.rv_answer);
        // Runs the screen's lifecycle to destroy before the statistics are read from the cache.
        controller.pause().stop().destroy();
        // The statistics are a JSON object keyed by feature name, each holding an array whose
        // first value is the count; visiting each section once gives 1.
        com.alibaba.fastjson.JSONObject statistics = JSONObject.parseObject(CacheDoubleUtils.getInstance().getString(FeatureStatistics.STATISTICS));
        for (String feature : new String[]{"凯迪动态", "行业动态", "问答"}) {
            assertEquals(feature, 1, statistics.getJSONArray(feature).getIntValue(0));
        }
        // The counts are then uploaded to the statistics endpoint.
        waitForRequest("api/statistics/save");
    }

    @Test
    public void notificationOpensTheNewsAndKeepsTheBadge() throws IOException {
        loginAs("zhangsan");
        launch(MainActivity.class);
        // Launching the main screen sets the push alias to the account id, which push delivery to
        // this device depends on.
        waitUntil("the push alias", () -> "1001".equals(JPushInterface.getAlias()));
        // The badge count is kept as a string in the disk cache; later checks compare against this
        // value.
        int before = Integer.parseInt(CacheDiskUtils.getInstance().getString(CacheKeys.BADGE_NUM));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Intent> opened = new ArrayList<>();
        for (String title : new String[]{"年会通知", "年会座位表"}) {
            // another account publishes a 凯迪动态 post; the push reaches this device
            post("api/information/save", "{\"userId\":1002,\"title\":\"" + title + "\",\"content\":\"请各店准时参加。\",\"contentType\":1,\"imgList\":\"\",\"type\":1,\"dealer\":\"\"}");
            // Waits until there is one notification more than intents collected, so each
            // notification is paired with the post that caused it.
            waitUntil("the notification of " + title, () -> shadowOf(manager).getAllNotifications().size() == opened.size() + 1);
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            // The newest notification's content intent is the one kept, with its saved intent
            // copied out.
            opened.add(new Intent(shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent()));
        }
        // Each of the two notifications raised the badge by one.
        assertEquals(before + 2, Integer.parseInt(CacheDiskUtils.getInstance().getString(CacheKeys.BADGE_NUM)));
        // The from_notify extra holds the message's createTime, which the first type 22 message
        // for account 1001 matches.
        long first = opened.get(0).getLongExtra("from_notify", 0);
        long second = opened.get(1).getLongExtra("from_notify", 0);
        List<JsonObject> told = server.where("messages", "msgType", 22);
        assertEquals(first, told.get(0).get("createTime").getAsLong());
        assertEquals(1001, told.get(0).get("accountId").getAsInt());

        // Opening the first notification's intent shows that post, takes one off the badge and
        // marks only that message read.
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class, opened.get(0)).setup();
        idle();
        assertTrue(screenText(detail.get()).contains("年会通知"));
        assertEquals(before + 1, Integer.parseInt(CacheDiskUtils.getInstance().getString(CacheKeys.BADGE_NUM)));
        assertTrue(App.getInstance().isRead(first));
        assertTrue(!App.getInstance().isRead(second));
        // the second notification reaches the open screen (single top)
        detail.newIntent(opened.get(1));
        idle();
        assertEquals(before, Integer.parseInt(CacheDiskUtils.getInstance().getString(CacheKeys.BADGE_NUM)));
        assertTrue("the new notification is the one read", App.getInstance().isRead(second));
        assertTrue(screenText(detail.get()).contains("年会座位表"));
    }

    /** The server counted the view and its reply reached the screen's item. */
    private boolean counted(NewsDetailActivity detail, int views) {
        // Both sides must match: the server's views for the shown item and the views on the
        // screen's own item, since the server counts before its reply reaches the screen.
        return news(shown(detail).getId()).get("views").getAsInt() == views && shown(detail).getViews() == views;
    }

    /** The item the detail screen shows (its replies update it). */
    private static NewsData.DataBean shown(NewsDetailActivity detail) {
        return (NewsData.DataBean) detail.getIntent().getSerializableExtra("newsrecomdfragment_newsdata_databean");
    }
}
