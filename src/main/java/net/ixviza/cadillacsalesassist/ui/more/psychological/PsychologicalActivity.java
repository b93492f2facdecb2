/*
 * Hosts a web-based psychological test page inside the shared web view screen and connects the
 * page's JavaScript to native sharing and screenshot saving. The page reports its progress through
 * callAndroidSetState, which stores a state string in mState. The share menu item reads that
 * state: "1" shares the test link, "3" shares the result link, and any other value shows a prompt.
 * Each share board also has a save-image button; after a storage permission check, it asks the
 * page to change its layout through vue.* calls, waits one second, captures the web view to an
 * image in the downloads folder, then restores the layout. When permission has to be asked for
 * first, onRequestPermissionsResult uses the request code to resume the matching save.
 */
package net.ixviza.cadillacsalesassist.ui.more.psychological;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.callback.CustomerShareListener;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.common.utils.BitmapUtils;
import net.ixviza.cadillacsalesassist.common.utils.CommonUtils;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;

/**
 * Uses mToolBar, mTextViewTitle, mAgentWeb and the dialog helpers it inherits from
 * WebViewActivity; every vue.* JavaScript call here targets mAgentWeb's web view.
 */
public class PsychologicalActivity extends WebViewActivity {

    /**
     * Cached in onCreate and used by setWebView; the other methods fetch the same web view again
     * through mAgentWeb.getWebCreator().
     */
    private WebView mWebView;

    /**
     * Last state the page reported. It starts at "1" so sharing the test link works before the
     * page reports anything. It is written on the JavaScript bridge thread and read on the UI
     * thread when the menu item is tapped.
     */
    private String mState = "1";
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request codes 1 and 2 let onRequestPermissionsResult tell whether to resume the QR save or
     * the result save.
     */
    private static int REQUEST_PERMISSION_CODE_QR = 1;
    private static int REQUEST_PERMISSION_CODE_RESULT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFeatureStatistics(FeatureStatistics.STATISTIC_PSYCHOLOGICAL_TEST);
        mToolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryPsychological));
        // Must be assigned before setWebView runs, because that method configures this field.
        mWebView = mAgentWeb.getWebCreator().getWebView();
        setWebView();

        // The toolbar back arrow finishes the screen only after the user confirms in the dialog,
        // the same as onBackPressed.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipsDialog("即将退出心理测试，是否继续", new PopListener() {
                    @Override
                    public void OnEnter() {
                        finish();
                    }
                });
            }
        });

        // Any tap on the web view tells the page to show its start-test button.
        mAgentWeb.getWebCreator().getWebView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:vue.ShowToTestButton()");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * An empty or null url only shows a toast and opens nothing. Otherwise url and title travel as
     * "url" and "title" extras, and the intent is built on the application instance so it can be
     * called without an activity.
     */
    public static void goThisActivity(String title, String url) {
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showShort("没有数据");
        } else {
            Intent intent = new Intent(App.getInstance(), PsychologicalActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            ActivityUtils.startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After handling, the item is still passed to the superclass, and the superclass's return
        // value is what this method returns.
        if (item.getItemId() == R.id.action_customers) {
            if (mState.equals("1")) {
                showShare();
            } else if (mState.equals("3")) {
                showShareResult();
            } else {
                showTipsDialog("请先完成测试");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares the page's current URL with "&isShowQr=1" appended. For a page at quiz?id=7, the
     * shared link is quiz?id=7&isShowQr=1.
     */
    private void showShareResult() {
        // With no share platform available, a toast is shown and the board never opens.
        if (CommonUtils.getShareList().length < 1) {
            ToastUtils.showShort("请先安装微信或新浪微博");
            return;
        }
        final SHARE_MEDIA[] shareList = CommonUtils.getShareList();
        UMImage image = new UMImage(PsychologicalActivity.this, R.mipmap.ic_launcher);//资源文件
        UMWeb web = new UMWeb(mAgentWeb.getWebCreator().getWebView().getUrl() + "&isShowQr=1");
        web.setThumb(image);  //缩略图
        web.setTitle("凯迪拉克带你选车");//标题
        web.setDescription("我已经选到了心仪的座驾！");//描述

        ShareBoardlistener listener = new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // A null platform means the custom save button was tapped rather than a social
                // platform; its keyword tells which button it was.
                if (share_media == null) {
                    if (snsPlatform.mKeyword.equals("download_result")) {
                        Log.e("devlog", PathUtils.getExternalDownloadsPath());
                        // Without storage permission the save is deferred. Request code 2 makes
                        // onRequestPermissionsResult call downloadResult once permission is
                        // granted.
                        if (ActivityCompat.checkSelfPermission(PsychologicalActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            //请求权限，第一个参数是上下文环境，第二个是要申请的权限的列表，第三个是请求码
                            ActivityCompat.requestPermissions(PsychologicalActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE_RESULT);
                        } else {
                            downloadResult();
                        }
                    }
                } else {
                    new ShareAction(PsychologicalActivity.this).setPlatform(share_media)
                            .withMedia(web)
                            .setCallback(new CustomerShareListener(PsychologicalActivity.this))
                            .withText("凯迪拉克分享")
                            .share();
                }
            }
        };

        // The keyword "download_result" passed to addButton is the value the listener above
        // matches.
        new ShareAction(this).withText("凯迪拉克分享")
                .withMedia(web)
                .setShareboardclickCallback(listener)
                .setCallback(new CustomerShareListener(this))
                .setDisplayList(shareList)
                .addButton("保存图片", "download_result", "icon_download_psychological", "icon_download_psychological")
                .open();
    }

    /**
     * Switches the page into its QR result layout, then waits 1000 ms so the page can redraw
     * before the web view is captured.
     */
    private void downloadResult() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:vue.ShowResultQRcodeMode();");
        showLoadingDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The current millisecond count in the name gives each save its own file.
                String filename = "凯迪拉克心理测试结果" + TimeUtils.getNowMills() + ".jpg";
                BitmapUtils.getWebViewImage(mAgentWeb.getWebCreator().getWebView(), filename);
                Toast.makeText(PsychologicalActivity.this, "长截图已下载到" + PathUtils.getExternalDownloadsPath() + "文件夹", Toast.LENGTH_LONG).show();
                // The layout is restored right after the capture, so the QR layout is only on
                // screen for the capture window.
                mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:vue.HideResultQRcodeMode();");
                // Built from the same downloads path and filename used for the capture, so the
                // viewer opens that image.
                File file = new File(PathUtils.getExternalDownloadsPath() + "/" + filename);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(PsychologicalActivity.this,
                            "net.ixviza.cadillacsalesassist.fileprovider",
                            file);
                } else {
                    uri = Uri.fromFile(file);
                }

                Log.e("devlog", file.getAbsolutePath());
                // Copied into a final local so the anonymous listener can capture it.
                final Uri finalUri = uri;
                PopListener listener1 = new PopListener() {
                    @Override
                    public void OnEnter() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The read and write grants let the receiving viewer open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setDataAndType(finalUri, "image/*");
                        startActivity(intent);
                    }
                };

                showTipsDialog("是否现在打开结果图？", listener1);
            }
        }, 1000);
    }

    /**
     * Shares the page's current URL unchanged. After a platform share, it tells the page to show
     * its start-test button again.
     */
    private void showShare() {

        if (CommonUtils.getShareList().length < 1) {
            ToastUtils.showShort("请先安装微信或新浪微博");
            return;
        }
        final SHARE_MEDIA[] shareList = CommonUtils.getShareList();

        UMImage image = new UMImage(PsychologicalActivity.this, R.mipmap.ic_launcher);//资源文件
        UMWeb web = new UMWeb(mAgentWeb.getWebCreator().getWebView().getUrl());
        web.setThumb(image);  //缩略图
        web.setTitle("凯迪拉克带你选车");//标题
        web.setDescription("大家来测试看看自己适合哪款座驾吧！");//描述

        ShareBoardlistener listener = new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media == null) {
                    // Matches the "download_qrcode" button added below. Request code 1 routes a
                    // deferred permission answer to downloadStart.
                    if (snsPlatform.mKeyword.equals("download_qrcode")) {
                        Log.e("devlog", PathUtils.getExternalDownloadsPath());
                        if (ActivityCompat.checkSelfPermission(PsychologicalActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            //请求权限，第一个参数是上下文环境，第二个是要申请的权限的列表，第三个是请求码
                            ActivityCompat.requestPermissions(PsychologicalActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE_QR);
                        } else {
                            downloadStart();
                        }
                    }
                } else {
                    new ShareAction(PsychologicalActivity.this).setPlatform(share_media)
                            .withMedia(web)
                            .setCallback(new CustomerShareListener(PsychologicalActivity.this))
                            .withText("凯迪拉克分享")
                            .share();
                    mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:vue.ShowToTestButton()");
                }
            }
        };

        new ShareAction(this).withText("凯迪拉克分享")
                .withMedia(web)
                .setShareboardclickCallback(listener)
                .setCallback(new CustomerShareListener(this))
                .setDisplayList(shareList)
                .addButton("保存图片", "download_qrcode", "icon_download_psychological", "icon_download_psychological")
                .open();
    }

    /**
     * Hides the start-test button so it is left out of the image, waits 1000 ms, captures the web
     * view, and then shows the button again. Unlike downloadResult, it offers no viewer
     * afterwards.
     */
    private void downloadStart() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:vue.HideToTestButton()");
        showLoadingDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                BitmapUtils.getWebViewImage(mAgentWeb.getWebCreator().getWebView(), "凯迪拉克心理测试二维码" + TimeUtils.getNowMills() + ".jpg");
                Toast.makeText(PsychologicalActivity.this, "长截图已下载到" + PathUtils.getExternalDownloadsPath() + "文件夹", Toast.LENGTH_LONG).show();
                mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:vue.ShowToTestButton()");
            }
        }, 1000);
    }

    private void setWebView() {
        // Asks for storage permission as soon as the page opens, using its own request code 5.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            //请求权限，第一个参数是上下文环境，第二个是要申请的权限的列表，第三个是请求码
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 5);
        }

        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // JavaScript must be on for the vue.* calls. addJavascriptInterface exposes this
        // activity's @JavascriptInterface methods to the page as the object "android".
        settings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(this, "android");
    }

    /**
     * Exposed to the page but has an empty body, so a title sent by the page changes nothing; the
     * title only changes in callAndroidSetState.
     */
    @JavascriptInterface
    public void setTitle(String title) {

    }

    /**
     * mState takes any value the page sends. On the UI thread, "1" and "2" both show the test
     * title, "3" shows the result title, and an unknown value leaves the title unchanged.
     */
    @JavascriptInterface
    public void callAndroidSetState(String state) {
        mState = state;
        // The page calls in on the bridge's own thread; the title is changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case "1":
                        Log.e("devlog-state", "1");
                        mTextViewTitle.setText("心理测试");
                        break;
                    case "2":
                        Log.e("devlog", "2");
                        mTextViewTitle.setText("心理测试");
                        break;
                    case "3":
                        Log.e("devlog", "3");
                        mTextViewTitle.setText("测试结果");
                        break;
                }
            }
        });
    }

    /**
     * Resumes the deferred save for codes 1 and 2. A result of -1 is PERMISSION_DENIED, and any
     * other value runs the save. PERMISSIONS_STORAGE holds one entry, so each loop runs once for
     * these requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE_QR) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != -1) {
                    downloadStart();
                } else {
                    ToastUtils.showShort("下载失败，请检查应用权限");
                    // On denial the QR path shows the start-test button again.
                    mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:vue.ShowToTestButton()");
                }
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        } else if (requestCode == REQUEST_PERMISSION_CODE_RESULT) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != -1) {
                    downloadResult();
                } else {
                    ToastUtils.showShort("下载失败，请检查应用权限");
                    // On denial the result path takes the page out of the QR result layout.
                    mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:vue.HideResultQRcodeMode();");
                }
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }

    /**
     * The back key uses the same confirmation dialog as the toolbar arrow; finish() only runs when
     * the user confirms.
     */
    @Override
    public void onBackPressed() {
        showTipsDialog("即将退出心理测试，是否继续", new PopListener() {
            @Override
            public void OnEnter() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
