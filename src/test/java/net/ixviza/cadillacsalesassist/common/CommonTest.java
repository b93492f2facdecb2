/*
 * Tests of the shared web page screen, the option, city and photo pickers, and the Excel export.
 * They run on the app, launch, toast and loginAs helpers inherited from AppHarness. A test reaches
 * the page's WebView only through the decor view, so webView walks the view tree to find it. The
 * picker test records every choice in one list and compares the whole sequence at the end.
 */
package net.ixviza.cadillacsalesassist.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.utils.ExcelUtil;
import net.ixviza.cadillacsalesassist.common.utils.PickerUtils;
import net.ixviza.cadillacsalesassist.ui.EmptyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;
import jxl.Sheet;
import jxl.Workbook;

/** The shared web page screen, the pickers and the Excel export. */
public class CommonTest extends AppHarness {

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    private static WebView webView(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void webPageOpensItsAddressAndBackStepsThroughItsHistory() {
        loginAs("zhangsan");
        // The badge is seeded with "2" so the decrement shows: opening from a notification lowers
        // it to "1".
        CacheDiskUtils.getInstance().put("badge_num", "2");
        // from_notify carries the message's create time, and the screen marks that time as read.
        WebViewActivity page = launch(new Intent(app, WebViewActivity.class).putExtra("url", "http://127.0.0.1/first")
                .putExtra("title", "活动页").putExtra("from_notify", 1733800000000L));
        WebView web = webView(page.getWindow().getDecorView());
        assertEquals("http://127.0.0.1/first", shadowOf(web).getLastLoadedUrl());
        assertEquals("活动页", page.mTextViewTitle.getText().toString());
        // opened from a notification: the message is read and the badge goes down
        assertTrue(App.getInstance().isRead(1733800000000L));
        assertEquals("1", CacheDiskUtils.getInstance().getString("badge_num"));

        // a link followed on the page: back returns to the first page, then leaves
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/first");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/second");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // without an address or a title nothing is loaded
        WebViewActivity noUrl = launch(new Intent(app, WebViewActivity.class).putExtra("title", "t"));
        assertEquals("未接收到地址信息", toast());
        assertNull(noUrl.mAgentWeb);
        WebViewActivity noTitle = launch(new Intent(app, WebViewActivity.class).putExtra("url", "http://127.0.0.1/x"));
        assertEquals("标题未设置", toast());
        assertNull(noTitle.mAgentWeb);
        // An empty address shows a toast and starts nothing. With an address the start is recorded
        // on the application, so it is read from the application's shadow.
        WebViewActivity.goThisActivity("说明", "");
        assertEquals("没有数据", toast());
        WebViewActivity.goThisActivity("说明", "http://127.0.0.1/help");
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals("http://127.0.0.1/help", help.getStringExtra("url"));
    }

    @Test
    public void pickersHandBackTheChosenOptionCityOrPhotoSource() {
        // The pickers are given an activity, so an empty screen hosts them.
        EmptyActivity host = launch(EmptyActivity.class);
        List<String> picked = new ArrayList<>();
        // Records "index:item": picking index 2 of CT5, XT5 and XT6 gives "2:XT6".
        OptionPicker.OnOptionPickListener keep = new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                picked.add(index + ":" + item);
            }
        };
        PickerUtils.showOptionPicker(host, new String[]{"CT5", "XT5", "XT6"}, keep);
        ((OptionPicker) WheelPicker.getLastShown()).pick(2);
        // The same helper also takes a List, and index 0 of the list gives "0:男".
        PickerUtils.showOptionPicker(host, new ArrayList<>(Arrays.asList("男", "女")), keep);
        ((OptionPicker) WheelPicker.getLastShown()).pick(0);

        PickerUtils.showCityPicker(host, new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                picked.add(province.getName() + city.getName() + district.getName());
            }
        });
        // The three names are concatenated in order: province, city and district, giving
        // "上海市上海市浦东新区".
        CityPickerView.getLastShown().pick("上海市", "上海市", "浦东新区");
        assertEquals(Arrays.asList("2:XT6", "0:男", "上海市上海市浦东新区"), picked);

        // the photo sheet: album or camera, both for up to the given number of pictures
        PickerUtils.showPhotoPicker(host, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), album.intent.getComponent().getClassName());
        // Both choices start the picture grid with request code 100. TAKE is false for the album
        // and true for the camera, and the select limit comes from the count passed in, 3 here.
        assertEquals(100, album.requestCode);
        assertFalse(album.intent.getBooleanExtra("TAKE", false));
        assertEquals(3, ImagePicker.getInstance().getSelectLimit());
        // Choosing an entry dismisses the sheet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        PickerUtils.showPhotoPicker(host, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photos).performClick();
        assertTrue(shadowOf(host).getNextStartedActivityForResult().intent.getBooleanExtra("TAKE", false));
        PickerUtils.showPhotoPicker(host, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel starts nothing: the two earlier starts have already been taken from the shadow,
        // so none is left.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void excelExportWritesASheetThatReadsBack() throws Exception {
        // Creates the workbook with the given sheet name and header row; the rows written next go
        // below it, in the app's external cache directory, where the read-back opens it.
        ExcelUtil.initExcel("客户.xls", "客户", new String[]{"姓名", "电话", "等级"});
        List<ArrayList<String>> rows = new ArrayList<>();
        rows.add(new ArrayList<>(Arrays.asList("张伟", "13900000011", "A")));
        rows.add(new ArrayList<>(Arrays.asList("李娜", "13900000012", "B")));
        ExcelUtil.writeObjListToExcel(rows, "客户.xls", app);
        assertEquals("导出Excel成功", ShadowToast.getTextOfLatestToast());

        Workbook book = Workbook.getWorkbook(new File(app.getExternalCacheDir(), "客户.xls"));
        Sheet sheet = book.getSheet(0);
        assertEquals("客户", sheet.getName());
        // Three rows: the header and the two data rows. getCell takes column then row, so (1,1) is
        // the first customer's phone and (2,2) the second customer's level.
        assertEquals(3, sheet.getRows());
        assertEquals("姓名", sheet.getCell(0, 0).getContents());
        assertEquals("13900000011", sheet.getCell(1, 1).getContents());
        assertEquals("B", sheet.getCell(2, 2).getContents());
        book.close();
    }
}
