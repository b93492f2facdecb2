/*
 * Robolectric tests for the psychological-test web page opened from the home screen, built on the
 * ProductHarness helpers. Each test logs in and reaches the page through open(), which also checks
 * the launch intent. pageReports then plays the page's script reporting a state, and the test
 * checks how the share menu, the share board, the saved picture and the back button respond. The
 * fake server's share and point tables record each share, so assertions read them once the
 * asynchronous calls settle under waitUntil or later.
 */
package net.ixviza.cadillacsalesassist.ui.more.psychological;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.PathUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.productsales.ProductHarness;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The psychological test page (Home → 心理测试): its states, sharing, saving the picture, leaving. */
public class PsychologicalTest extends ProductHarness {

    /**
     * The page is reached by tapping the home icon rather than by starting the activity, so the
     * test also covers the intent the home screen builds: its target class and a URL carrying the
     * user's name, job and account id.
     */
    private PsychologicalActivity open() {
        loginAs("zhangsan");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.home_mid_icon_2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PsychologicalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Api.BASH_IP + "/carApp/#/Psychological/QRcode?name=张三&job=展厅销售顾问&accountId=1001", intent.getStringExtra("url"));
        PsychologicalActivity page = launch(intent);
        layout(page);
        return page;
    }

    /** The page reports its state as its script does: on the bridge's own thread. */
    private void pageReports(PsychologicalActivity page, String state) throws InterruptedException {
        // callAndroidSetState runs on a new thread that is joined, as a script bridge call arrives
        // off the main thread; idle() then runs whatever the page posted to the main looper, so
        // title changes are visible to the next assertion.
        Thread bridge = new Thread(() -> page.callAndroidSetState(state));
        bridge.start();
        bridge.join();
        idle();
    }

    private String sharedUrl() {
        // The last share's media is cast to UMWeb, so this works only after a web-link share.
        return ((UMWeb) ShareAction.getLastShared().getMedia()).toUrl();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theTestLinkAndTheResultAreSharedByState() throws Exception {
        PsychologicalActivity page = open();
        assertEquals("心理测试", page.mTextViewTitle.getText().toString());
        // With no share app installed, the menu item only shows a toast asking for one.
        shadowOf(page).clickMenuItem(R.id.action_customers);
        assertEquals("请先安装微信或新浪微博", toast());

        installWeChat();
        shadowOf(page).clickMenuItem(R.id.action_customers);
        assertEquals(java.util.Arrays.asList("微信", "微信朋友圈", "保存图片"), shareBoard());
        chooseOnShareBoard("微信");
        assertEquals(page.mAgentWeb.getWebCreator().getWebView().getUrl(), sharedUrl());
        waitUntil("the share reward", () -> "每日分享+5积分".equals(customToast()));
        assertEquals(1, server.where("pointRecords", "pointDesc", "每日分享").size());

        // In state 2 the title is unchanged and sharing is refused with a dialog asking to finish
        // the test first.
        pageReports(page, "2");
        assertEquals("心理测试", page.mTextViewTitle.getText().toString());
        shadowOf(page).clickMenuItem(R.id.action_customers);
        assertTrue(dialogText(), dialogText().contains("请先完成测试"));
        ShadowDialog.getLatestDialog().dismiss();

        // State 3 switches the title to the result title, and the shared URL gains "&isShowQr=1".
        pageReports(page, "3");
        assertEquals("测试结果", page.mTextViewTitle.getText().toString());
        shadowOf(page).clickMenuItem(R.id.action_customers);
        chooseOnShareBoard("微信朋友圈");
        assertEquals(page.mAgentWeb.getWebCreator().getWebView().getUrl() + "&isShowQr=1", sharedUrl());
        waitUntil("the second share recorded", () -> server.where("shares", "userId", 1001).size() == 2);
        // Two share rows exist but only one point record, so the daily share reward is paid once.
        assertEquals("only the first share of the day earns", 1, server.where("pointRecords", "pointDesc", "每日分享").size());
    }

    @Test
    public void theResultPictureIsSavedAndOpened() throws Exception {
        // as on a phone, the public Download folder lies in the external storage the file provider shares
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        PsychologicalActivity page = open();
        installWeChat();
        pageReports(page, "3");
        shadowOf(page).clickMenuItem(R.id.action_customers);
        chooseOnShareBoard("保存图片");
        // The wait gives the capture and the file write time to finish before the toast is read.
        later(1000);
        // the long capture of the page goes into Download (Robolectric's WebView draws nothing to capture)
        assertTrue(toast(), toast().equals("长截图已下载到" + PathUtils.getExternalDownloadsPath() + "文件夹"));
        assertTrue(dialogText(), dialogText().contains("是否现在打开结果图？"));
        confirm();
        idle();
        // Confirming starts a viewer intent whose content URI lies under Download, and whose last
        // segment holds the result label followed by digits and ".jpg".
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertEquals("content", viewer.getData().getScheme());
        assertTrue(viewer.getData().getPath(), viewer.getData().getLastPathSegment().matches(".*心理测试结果\\d+\\.jpg"));
        assertTrue(viewer.getData().getPath(), viewer.getData().getPath().contains("/Download/"));
    }

    @Test
    public void leavingAsksFirst() {
        PsychologicalActivity page = open();
        // Back does not close the page at once; only the dialog's positive button finishes it.
        page.onBackPressed();
        idle();
        assertTrue(dialogText(), dialogText().contains("即将退出心理测试，是否继续"));
        confirm();
        idle();
        assertTrue(page.isFinishing());
    }
}
