/*
 * Acts as the launch screen: it asks for contacts, camera and microphone access, then asks the
 * server whether a newer app version exists before moving on to login or the main screen. A
 * permission denial opens a dialog that marks each missing permission and links to the system
 * settings page. An update offer either downloads the APK with a progress dialog or opens the app
 * store. A downloaded APK is installed only when its package name and signatures match the running
 * app. The download URL, the downloaded file and the progress bar live in fields shared by the
 * download, permission-result and install callbacks.
 */
package net.ixviza.cadillacsalesassist.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.bean.ErrorConstant;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.data.bean.AppVersion;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.account.LoginActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Created on the main thread, so the delayed navigation posted by postMessage runs on the UI
     * thread; onDestroy removes that callback from this same handler.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by showDownloadProgress just before the download starts.
     */
    private TDialog mDownloadDialog;
    /**
     * Written when the download succeeds and read again by the permission-result and
     * settings-return callbacks, which may run long after the download finished; stays null if no
     * download succeeded.
     */
    private File apkFile;
    /**
     * Request code passed to startActivityForResult when the user is sent to the unknown-sources
     * settings screen.
     */
    public static final int GET_UNKNOWN_APP_SOURCES = 7;
    /**
     * Request code for the REQUEST_INSTALL_PACKAGES permission request; only this code is handled
     * in onRequestPermissionsResult.
     */
    public static final int INSTALL_APK_REQUESTCODE = 3;
    /**
     * Filled from the first server version entry in checkAppVersion; fileDownload falls back to a
     * fixed URL when it is still empty or null.
     */
    private String newApkUrl;
    /**
     * Null until the progress dialog binds its layout, which is why downloadProgress checks it
     * before updating.
     */
    private ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Startup goes straight into the permission check; the version check and navigation happen
        // only from its callbacks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkPermissions();
    }

    public void fileDownload() {
        // If storage access is missing a request is made, but the download below starts without
        // waiting for the answer; the result for request code 200 reaches
        // onRequestPermissionsResult, where only INSTALL_APK_REQUESTCODE is acted on.
        int permission = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
        }

        //没有服务端下载地址时使用默认地址
        if (StringUtils.isEmpty(newApkUrl)) {
            newApkUrl = "http://files.example/app.apk";
        }

        // Tagging the request with this activity lets OkGo cancel requests by tag.
        GetRequest<File> request = OkGo.<File>get(newApkUrl)
                .tag(this);
        // The constructor argument sets the file name the body is saved under; the folder is left
        // to FileCallback's default.
        request.execute(new FileCallback("Test47.apk") {  //文件下载时，可以指定下载的文件目录和文件名
            @Override
            public void onSuccess(Response<File> response) {
                TDialog dialog = mDownloadDialog;
                String path = response.body().getAbsolutePath();//下载后的文件完整路径名
                // Kept in the field so the install can be retried later from
                // onRequestPermissionsResult or onActivityResult.
                apkFile = response.body().getAbsoluteFile();
                Log.d("appInstall---", path + "");
                Log.d("appInstall---", apkFile.length() + "");

                // From API 26 the installer needs the user to have allowed this app to install
                // unknown apps, so that is checked first.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    //先判断是否有安装未知来源应用的权限
                    Log.d("appInstall---", "android版本8.0以上");
                    boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                    if (haveInstallPermission) {
                        //有权限，开始安装应用程序
                        Log.d("appInstall---", "有权限安装apk");
                        installApk(apkFile);
                    } else {
                        Log.d("appInstall---", "无权限 申请权限");
                        //没有权限申请权限，因为是8.0以上，所以要申请动态权限
                        ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_APK_REQUESTCODE);
                    }
                } else {
                    Log.d("appInstall---", "android版本低于8.0");
                    installApk(apkFile);
                }
            }

            @Override
            public void onError(Response<File> response) { //该方法可选,下载失败的回调
                // A failed download only prints the stack trace; the progress dialog stays open
                // and the user can leave with the back key.
                response.getException().printStackTrace();
            }

            @Override
            public void downloadProgress(Progress progress) { //下载过程中不断返回下载进度


                System.out.println(progress);
                Log.d("appInstall---progress:", progress.toString());
                if (pb != null) {
                    // fraction runs from 0 to 1, so for example 0.456 becomes 45.6 and the int
                    // cast gives 45 on the bar.
                    pb.setProgress((int) (progress.fraction * 100));
                }
            }
        });
    }

    //运行中的下载进度对话框
    private void showDownloadProgress() {

        // Builds a progress dialog that cannot be dismissed by touching outside, captures its
        // ProgressBar into pb, and then starts the download.
        mDownloadDialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_progress)
                .setScreenWidthAspect(this, 0.8f)
                .setCancelableOutside(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The listener sees both key down and key up; for back it closes the whole
                        // activity, and returning false leaves the event for the dialog to handle
                        // as well.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                        }
                        return false;
                    }
                })
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        pb = viewHolder.getView(R.id.pb_dialog_progress);
                    }
                })
                .create();
        mDownloadDialog.show();

        // Runs after show(), so pb may still be null when the first progress events arrive;
        // downloadProgress handles that.
        fileDownload();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, such as the storage request from fileDownload, only reaches
        // super.
        if (requestCode == INSTALL_APK_REQUESTCODE) {
            // An empty result array counts as a denial, which sends the user to the
            // unknown-sources settings page.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //有注册权限且用户允许安装
                Log.d("appInstall---", "有注册权限且用户允许安装");
                installApk(apkFile);
            } else {
                //将用户引导至安装未知应用界面。
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                // When the user comes back from that screen, onActivityResult retries the install.
                startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                Log.d("appInstall---", "将用户引导至安装未知应用界面");
            }
        }
    }

    //从安装未知应用界面返回后继续安装
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request code, not only GET_UNKNOWN_APP_SOURCES, and always retries the
        // install. installApk checks the file again, so with a null apkFile it just shows the
        // error toast.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("appInstall---", "将用户引导至安装未知应用界面，允许安装未知应用后，回到当前activity继续安装应用");
        installApk(apkFile);
    }

    //安装.apk文件
    public void installApk(File apkFile) {
        // A file that fails the signature check is deleted and no installer is opened; the
        // activity stays open after the toast.
        if (!isSignedAsThisApp(apkFile)) {
            Log.d("appInstall---", "apk签名与当前应用不一致");
            if (apkFile != null) {
                apkFile.delete();
            }
            ToastUtils.showShort(R.string.service_wrong);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d("appInstall---", "android版本7.");
            Uri apkUri = FileProvider.getUriForFile(SplashActivity.this, "net.ixviza.cadillacsalesassist.provider", apkFile);//在AndroidManifest中的android:authorities值
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without this read grant the installer could not open the content URI.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");

            startActivity(install);
        } else {
            Log.d("appInstall---", "android版本低于7.0");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Before API 24 a plain file URI is accepted by the installer.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // The splash screen closes once the installer has been started, so the user does not come
        // back to it.
        finish();
    }

    private boolean isSignedAsThisApp(File apk) {
        // Returns false for a missing path or a directory, so installApk rejects both.
        if (apk == null || !apk.isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        // Reads the package info straight from the APK file; it comes back null when the archive
        // cannot be parsed.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Besides a readable signature list, the APK must declare the same package name as this
        // app.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            Signature[] own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Arrays.equals compares element by element in order with Signature.equals, so both
            // the count and the order of signatures must match.
            return own != null && own.length > 0 && Arrays.equals(own, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getApk() {
        // Opens the URL in whatever app handles a VIEW intent for it; no download or install
        // happens inside this activity.
        Uri uri = Uri.parse("https://apps.example:8086/app.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void checkPermissions() {
        // PermissionUtils groups each constant into its runtime permissions and shows the system
        // prompts for those not yet granted.
        PermissionUtils.permission(PermissionConstants.CONTACTS, PermissionConstants.CAMERA, PermissionConstants.MICROPHONE)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // The version check runs only after all three groups are granted.
                        checkAppVersion();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Each flag starts true and is cleared when any permission from its group
                        // shows up in the denied list.
                        boolean isContacts = true;
                        boolean isCamera = true;
                        boolean isMic = true;
                        // The else-if chain puts each denied permission into at most one group.
                        // Only permissionsDenied is scanned, not permissionsDeniedForever.
                        for (String permission : permissionsDenied) {
                            Log.d("record", permission);
                            if (isInclude(permission, PermissionConstants.getPermissions(PermissionConstants.CAMERA))) {
                                isCamera = false;
                            } else if (isInclude(permission, PermissionConstants.getPermissions(PermissionConstants.MICROPHONE))) {
                                isMic = false;
                            } else if (isInclude(permission, PermissionConstants.getPermissions(PermissionConstants.CONTACTS))) {
                                isContacts = false;
                            }
                        }

                        showPermissionPop(isMic, isCamera, isContacts);
                    }
                }).request();

    }

    private void showPermissionPop(boolean isMic, boolean isCamera, boolean isContacts) {
        // Shows the permission summary dialog. It cannot be dismissed by touching outside, and
        // back or cancel closes the activity.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.layout_checked_permissions_pop)
                .setScreenWidthAspect(this, 0.8f)
                .setHeight(SizeUtils.dp2px(301))
                .setCancelableOutside(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                        }
                        return false;
                    }
                })
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView textViewMicState = viewHolder.getView(R.id.textView_mic_enable);
                        TextView textViewCamera = viewHolder.getView(R.id.textView_camera_enable);
                        TextView textViewBook = viewHolder.getView(R.id.textView_phonebook_enable);
                        // Only the denied rows are changed; granted rows keep whatever text the
                        // layout gives them.
                        if (!isMic) setUnready(textViewMicState);
                        if (!isCamera) setUnready(textViewCamera);
                        if (!isContacts) setUnready(textViewBook);
                    }
                })
                .addOnClickListener(R.id.button_cancel, R.id.button_setting)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.button_cancel:
                                tDialog.dismiss();
                                finish();
                                break;
                            case R.id.button_setting:
                                tDialog.dismiss();
                                // Opens this app's system details page so the user can grant
                                // permissions. The splash stays open, and on return nothing checks
                                // the permissions again.
                                Uri packageURI = Uri.parse("package:" + AppUtils.getAppPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivity(intent);
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    private void setUnready(TextView textView) {
        // Shows the "not enabled" label in dark red.
        textView.setText("未开启");
        textView.setTextColor(ContextCompat.getColor(this, R.color.darkred));
    }

    private void checkAppVersion() {
        Account account = App.getInstance().getAccountManager().getAccount();
        // With no signed-in account, id 0 is sent in the URL path.
        int accountId = account == null ? 0 : account.getId();
        OkGo.<String>get(Api.SERVER_IP + "api/appversion/current/" + accountId)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("record", response.body());
                        String body = response.body();
                        // The body is parsed again in each branch that needs a field; a body that
                        // is not valid JSON would throw inside this callback.
                        int code = JSONObject.parseObject(body).getIntValue("code");
                        if (code == 200) {
                            List<AppVersion> datas = JSONArray.parseArray(JSONObject.parseObject(body).getString("data"), AppVersion.class);
                            // An empty version list counts as no update and goes straight to
                            // navigation.
                            if (datas.size() == 0) {
                                postMessage();
                            } else {
                                String currentAppVersion = AppUtils.getAppVersionName();
                                String newAppVersion = datas.get(0).getAppVersion();
                                newApkUrl = datas.get(0).getDownloadUrl();
                                // Versions are compared as integers after removing the dots, for
                                // example "1.2.3" gives 123 and "1.3.0" gives 130, and 123 < 130
                                // shows the update dialog.
                                currentAppVersion = currentAppVersion.replace(".", "");
                                newAppVersion = newAppVersion.replace(".", "");
                                int current = Integer.valueOf(currentAppVersion);
                                int newOne = Integer.valueOf(newAppVersion);
                                // An equal or higher local version skips the update dialog.
                                if (current < newOne) {
                                    showUpdateAppDialog(datas);
                                } else {
                                    postMessage();
                                }
                            }
                        } else if (code == ErrorConstant.ACCOUNT_NOT_EXIST.getCode()) {
                            // An account the server no longer knows is signed out locally, and
                            // gotoNext then goes to login because no account remains.
                            clearData();
                            postMessage();
                        } else if (code == ErrorConstant.ACCOUNT_FORBID.getCode()) {
                            // A disabled account is signed out and shown a notice whose buttons
                            // both close the activity.
                            clearData();
                            showForbidDialog();
                        } else {
                            // For any other server code the server's message is shown and startup
                            // continues normally.
                            postMessage();
                            ToastUtils.showShort(JSONObject.parseObject(body).getString("message"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or HTTP failures do not block startup; navigation still goes
                        // ahead after the delay.
                        postMessage();
                        ToastUtils.showShort(R.string.service_wrong);
                    }
                });
    }

    private void showForbidDialog() {
        showTipsDialog("您的账号已停用，请联系管理员。", new PopListener() {
            @Override
            public void OnEnter() {
                finish();
            }

            @Override
            public void OnCancel() {
                // Both confirm and cancel end the activity, so a disabled account cannot move past
                // the splash.
                super.OnCancel();
                finish();
            }
        });
    }

    private void showUpdateAppDialog(List<AppVersion> datas) {
        // Only the first entry of the server list is used for the label and the log text.
        String appVersion = datas.get(0).getAppVersion();
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.layout_update_pop)
                .setScreenWidthAspect(this, 0.8f)
                .setHeight(SizeUtils.dp2px(251))
                .setCancelableOutside(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                        }
                        return false;
                    }
                })
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView textViewTips = viewHolder.getView(R.id.textView_tips);
                        TextView textViewLog = viewHolder.getView(R.id.textView_appLog);
                        textViewTips.setText("检测到新的版本" + appVersion);
                        textViewLog.setText(datas.get(0).getAppLog());
                        // Lets a long changelog scroll inside the fixed 251dp dialog.
                        textViewLog.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                })
                .addOnClickListener(R.id.button_fir, R.id.button_market)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.button_fir:
                                tDialog.dismiss();
                                // Both update choices sign the user out locally before leaving.
                                clearData();
                                // Downloads and installs inside the app, using newApkUrl set
                                // earlier in checkAppVersion.
                                showDownloadProgress();
                                break;
                            case R.id.button_market:
                                tDialog.dismiss();
                                clearData();
                                // If no store app can handle the market link, the exception is
                                // caught and nothing further happens.
                                goToMarket(SplashActivity.this, AppUtils.getAppPackageName());
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void postMessage() {
        // The one-second delay keeps the splash visible; onDestroy removes the runnable so it
        // never runs after the activity is gone.
        mHandler.postDelayed(gotoNextRunnable, 1000);
    }

    Runnable gotoNextRunnable = new Runnable() {
        @Override
        public void run() {
            gotoNext();
        }
    };

    private void gotoNext() {
        //判断是否已登录
        startActivity(((App) getApplication()).getAccountManager().getAccount() == null ?
                new Intent(this, LoginActivity.class) : new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack.
        finish();
    }

    /**
     * Linear search by equals; strs must be non-null and contain no null entries.
     */
    private boolean isInclude(String target, String[] strs) {
        boolean isInclude = false;
        for (String s : strs) {
            if (s.equals(target)) {
                isInclude = true;
                break;
            }
        }
        return isInclude;
    }

    public static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the cached account and overwrites the push alias and tags with empty values, using
     * sequence number 1 for both calls.
     */
    public void clearData() {
        App.getInstance().getAccountManager().clearCache();
        JPushInterface.setAlias(SplashActivity.this, 1, "");
        JPushInterface.setTags(SplashActivity.this, 1, new HashSet<>());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending navigation so gotoNext cannot start a new screen after this activity is
        // destroyed.
        mHandler.removeCallbacks(gotoNextRunnable);
    }
}
