/*
 * Walks through the self-training screens from their home: product pictures split per car into
 * section tabs, a picture's detail list of images and videos, the training videos with their
 * player, and the history page in the web screen. Each car's pictures sit in a fragment tagged
 * with the car name. That fragment holds a sliding tab bar and a pager whose pages list picture
 * covers. The helpers dig through this nesting to read tab titles and cover features, and the
 * waits poll until the fragment and its tabs exist.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.productsales.ProductHarness;
import net.ixviza.cadillacsalesassist.ui.selftrain.bean.ImageBean;
import net.ixviza.cadillacsalesassist.ui.selftrain.bean.SelfTrainPic;
import net.ixviza.cadillacsalesassist.ui.selftrain.bean.VideoData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Self training (Home → 自我品鉴): product pictures, their details, training videos, history. */
public class SelfTrainTest extends ProductHarness {

    private SelfTrainingActivity home() {
        loginAs("zhangsan");
        return launch(SelfTrainingActivity.class);
    }

    /**
     * Returns null until the car's fragment is added and has a view, which the waits poll through.
     */
    private static View container(ProductTrainActivity screen, String car) {
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag(car);
        return f == null ? null : f.getView();
    }

    private static List<String> tabs(View container) {
        SlidingTabLayout tabLayout = container.findViewById(R.id.tabLayout);
        List<String> out = new ArrayList<>();
        // getTitleView returns null past the last tab, and that ends the loop.
        for (int i = 0; tabLayout.getTitleView(i) != null; i++) out.add(tabLayout.getTitleView(i).getText().toString());
        return out;
    }

    private static RecyclerView covers(View container, String car, int tab) {
        // The pager's id is the car name's hashCode, so each car's container has its own pager.
        ViewPager pager = container.findViewById(car.hashCode());
        // The tab's page fragment from the adapter, whose view holds the cover list.
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.rv_card_train);
    }

    private static List<String> features(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each cover item wraps a SelfTrainPic, which is read here by feature.
        for (Object bean : items(list)) out.add(((ImageBean) bean).getTrainPic().getFeature());
        return out;
    }

    @Test
    public void productPicturesAreTabbedBySectionForEachCar() {
        click(home(), R.id.ll_product_train);
        ProductTrainActivity screen = (ProductTrainActivity) launch(shadowOf(app).getNextStartedActivity());
        Spinner cars = screen.findViewById(R.id.spinner_product_train);
        waitUntil("the cars", () -> cars.getAdapter() != null);
        // the series the server names are the ones the app's own training enumeration knows
        for (int i = 0; i < cars.getAdapter().getCount(); i++) {
            // Every series name from the server must resolve through ProductTrainEnum.getInstall,
            // and the failure message is that name.
            assertNotNull(String.valueOf(cars.getAdapter().getItem(i)), ProductTrainEnum.getInstall(String.valueOf(cars.getAdapter().getItem(i))));
        }
        layout(screen);
        waitUntil("CT5's tabs", () -> container(screen, "CT5") != null && tabs(container(screen, "CT5")).size() == 4);
        assertEquals(Arrays.asList("全部", "外观", "内饰", "动力"), tabs(container(screen, "CT5")));
        layout(screen);
        // Tab 0 (全部) holds all four pictures, and tab 1 holds only the two exterior ones.
        assertEquals(Arrays.asList("前脸设计", "尾灯", "中控屏", "2.0T发动机"), features(covers(container(screen, "CT5"), "CT5", 0)));
        assertEquals(Arrays.asList("前脸设计", "尾灯"), features(covers(container(screen, "CT5"), "CT5", 1)));

        // Index 3 is XT5 and index 2 is XT4 in the server's order. XT4 ends up with only the 全部
        // tab and no pictures.
        cars.setSelection(3);
        layout(screen);
        waitUntil("XT5's tabs", () -> container(screen, "XT5") != null && tabs(container(screen, "XT5")).size() == 3);
        assertEquals(Arrays.asList("全部", "外观", "空间"), tabs(container(screen, "XT5")));

        cars.setSelection(2);
        layout(screen);
        waitUntil("XT4's tabs", () -> container(screen, "XT4") != null && tabs(container(screen, "XT4")).size() == 1);
        layout(screen);
        assertTrue(features(covers(container(screen, "XT4"), "XT4", 0)).isEmpty());
    }

    @Test
    public void aPictureOpensItsImagesAndVideos() {
        click(home(), R.id.ll_product_train);
        ProductTrainActivity screen = (ProductTrainActivity) launch(shadowOf(app).getNextStartedActivity());
        waitUntil("CT5's covers", () -> container(screen, "CT5") != null && tabs(container(screen, "CT5")).size() == 4);
        layout(screen);
        // Tapping the first exterior cover starts the detail screen with that picture.
        Intent detail = tapRow(screen, covers(container(screen, "CT5"), "CT5", 1), 0);
        SelfTrainPic pic = (SelfTrainPic) detail.getSerializableExtra("selftrainpic");
        assertEquals("前脸设计", pic.getFeature());

        PicDetailsActivity details = launch(detail);
        RecyclerView rows = details.findViewById(R.id.rv_selftrain_pic);
        waitUntil("the details", () -> items(rows).size() == 3);
        layout(details);
        List<Integer> types = new ArrayList<>();
        for (Object row : items(rows)) types.add(((SelfTrainPic) row).getType());
        // Types 1 are images and 2 is a video. An image row shows its image and hides the player,
        // and the video row shows the player.
        assertEquals(Arrays.asList(1, 1, 2), types);
        View image = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, image.findViewById(R.id.img_selftrain_item).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.video_player).getVisibility());
        // The video row is scrolled into view so that its holder exists.
        rows.scrollToPosition(2);
        layout(details);
        StandardGSYVideoPlayer video = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.video_player);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(video.getUrl().endsWith("/statics/video/train-ct5-face.mp4"));
    }

    @Test
    public void trainingVideosPlayTheTappedOne() {
        click(home(), R.id.ll_train_video);
        VideoTrainActivity screen = (VideoTrainActivity) launch(shadowOf(app).getNextStartedActivity());
        RecyclerView list = screen.findViewById(R.id.rv_train_vedio);
        waitUntil("the videos", () -> items(list).size() == 3);
        layout(screen);
        assertTrue(texts(list).contains("静态绕车六方位介绍"));
        // Tapping row 1 passes that row's video URL as a string extra.
        Intent play = tapRow(screen, list, 1);
        String url = ((VideoData.DataBean) items(list).get(1)).getVideoUrl();
        assertEquals(url, play.getStringExtra(AppConstant.PLAYVIDEOACTIVITY_VIDEO_BEAN));
        StandardGSYVideoPlayer player = launch(play).findViewById(R.id.video_player);
        assertEquals(url, player.getUrl());
        // The player is already playing once its screen has launched.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
    }

    @Test
    public void historyTastingOpensThePdfViewerPage() {
        SelfTrainingActivity home = home();
        click(home, R.id.ll_train_history);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("历史品鉴", web.getStringExtra("title"));
        // The history page is a PDF shown in the server's pdf.js viewer, with the PDF's address
        // passed as the viewer's file parameter.
        assertEquals(Api.SERVER_IP + "statics/lib/pdfjs/web/viewer.html?file=http://cdn.example/CadiHistory.pdf", web.getStringExtra("url"));
        // The same title is also passed under the FeatureStatistics key.
        assertEquals("历史品鉴", web.getStringExtra("FeatureStatistics"));
        assertEquals("历史品鉴", ((WebViewActivity) launch(web)).mTextViewTitle.getText().toString());
    }
}
