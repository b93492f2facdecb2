/*
 * Robolectric tests that walk the app's start path against the harness's backend: the splash and
 * its version check, login, the disabled-account and update branches, the permission gate, the
 * main screen's start-up requests, and logging out. Each test seeds state through loginAs or the
 * server's tables, launches an activity, and waits on a request or a condition. It then checks the
 * next started activity, a toast or dialog text, and the account manager. The version request
 * carries the cached account's id, or 0 when none is cached, so its path shows which account the
 * splash saw.
 */
package net.ixviza.cadillacsalesassist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.server.BackendServer;
import net.ixviza.cadillacsalesassist.ui.account.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

/** The start: splash, version check, login, the main screen and logging out. */
public class StartPathTest extends AppHarness {

    /**
     * Wraps later(1100). The cached-account test makes the same wait inline before it reads which
     * activity the splash started next.
     */
    private void afterSplashDelay() {
        later(1100);
    }

    @Test
    public void splashGoesToLoginWhenNoAccountIsCached() {
        SplashActivity splash = launch(SplashActivity.class);
        // The path ends in 0 because no account is cached. With zhangsan cached it ends in 1001,
        // and with tingyong in 1009.
        waitForRequest("api/appversion/current/0");
        afterSplashDelay();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing confirms the splash closed itself rather than staying under the login
        // screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginChecksFieldsAndPasswordThenOpensTheMainScreen() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.button_login);
        // The empty-fields toast is read without waiting, so this check runs before any request is
        // sent.
        assertEquals("账号或密码不能为空", toast());

        ((EditText) login.findViewById(R.id.editText_account_login)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.editText_pwd_login)).setText("wrong");
        click(login, R.id.button_login);
        // A wrong password reaches the server, so its refusal toast is polled for rather than read
        // at once.
        waitUntil("the server's refusal", () -> "账号或密码错误".equals(toast()));
        // A refused login must leave no account cached.
        assertNull(App.getInstance().getAccountManager().getAccount());

        ((EditText) login.findViewById(R.id.editText_pwd_login)).setText("123456");
        click(login, R.id.button_login);
        // The login screen finishes once it has started the main screen; only then is the account
        // read.
        waitUntil("the main screen", login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1001, App.getInstance().getAccountManager().getAccount().getId());
        // On success the account id 1001 is also set as the push alias, in string form.
        assertEquals("1001", JPushInterface.getAlias());
    }

    @Test
    public void disabledAccountIsToldAndStopped() {
        // tingyong's cached account has id 1009, as the version request's path shows.
        loginAs("tingyong");
        SplashActivity splash = launch(SplashActivity.class);
        waitForRequest("api/appversion/current/1009");
        waitUntil("the disabled notice", () -> dialogText().contains("您的账号已停用"));
        // After the disabled notice the cached account must be gone.
        assertNull("the account is cleared", App.getInstance().getAccountManager().getAccount());
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() {
        // A version row newer than the installed app. Its downloadUrl points at the same backend,
        // so served() can confirm the download.
        JsonObject newer = new JsonObject();
        newer.addProperty("id", 3);
        newer.addProperty("appVersion", "1.1.0");
        newer.addProperty("appLog", "新增试驾录音");
        newer.addProperty("downloadUrl", "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/files/app-1.1.0.apk");
        newer.addProperty("createTime", 1730000000000L);
        server.table("appVersions").add(newer);

        // The stand-in's package passes as this app's release: same package name and signature.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The installed package and the archive info registered for download/Test47.apk share one
        // package name and signature, and installs may be requested, so the downloaded file reads
        // as the same app.
        Signature[] signature = {new Signature("cafe01")};
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = signature;
        pm.setCanRequestPackageInstalls(true);
        PackageInfo release = new PackageInfo();
        release.packageName = app.getPackageName();
        release.signatures = signature;
        File apk = new File(Environment.getExternalStorageDirectory(), "download/Test47.apk");
        pm.setPackageArchiveInfo(apk.getAbsolutePath(), release);

        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("the update dialog", () -> dialogText().contains("新增试驾录音"));
        // button_fir on the update dialog starts the download.
        dialogView().findViewById(R.id.button_fir).performClick();
        waitUntil("the installer", splash::isFinishing);
        assertTrue(served("/files/app-1.1.0.apk"));
        Intent install = shadowOf(splash).getNextStartedActivity();
        // The install is an ACTION_VIEW intent typed as an Android package archive, and the file
        // saved on external storage must be non-empty.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue("the package was saved", apk.length() > 0);
    }

    @Test
    public void mainScreenShowsFourTabsAndRunsItsStartUpCalls() {
        loginAs("zhangsan");
        MainActivity main = launch(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.mainTabLayout);
        assertEquals(4, tabs.getTabCount());
        String all = screenText(main);
        assertTrue(all, all.contains("首页") && all.contains("产品销售") && all.contains("凯迪圈") && all.contains("我的"));

        // Three start-up requests for the logged-in user 1001 must each be made: KPI login,
        // messages and test drives.
        waitForRequest("api/userkpi/login");
        waitForRequest("api/message/select/1001");
        waitForRequest("api/external/test/drive/kd/1001");
        // The follow-up reminder comes up as a dialog; its text is only checked for an A.
        waitUntil("the follow-up reminder", () -> dialogText().contains("A"));

        // Tab index 3 is the last of the four, and the view pager must follow the tab to page 3.
        tabs.getTabAt(3).select();
        idle();
        assertEquals(3, ((android.support.v4.view.ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
    }

    @Test
    public void deniedPermissionsAreNamedAndStopTheStart() {
        // Only the camera is denied; the loop below answers every other permission asked for as
        // granted.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = launch(SplashActivity.class);
        // follow returns the activity the splash led to, the one that asked for permissions.
        Activity asking = follow(splash);
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Manifest.permission.CAMERA.equals(asked.requestedPermissions[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The answers are delivered by calling the asking activity's result callback directly.
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle();
        // The dialog marks the camera as not enabled. No version request was made, so the start
        // stopped at the permission step.
        assertEquals("未开启", ((TextView) dialogView().findViewById(R.id.textView_camera_enable)).getText().toString());
        assertFalse(served("api/appversion/current"));
    }

    @Test
    public void cachedAccountGoesStraightToTheMainScreenUnlessTheServerLostIt() {
        // First pass: a cached zhangsan goes to the main screen without logging in.
        loginAs("zhangsan");
        SplashActivity splash = launch(SplashActivity.class);
        waitForRequest("api/appversion/current/1001");
        later(1100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // With account 1001 deleted from the server, the next start clears the cached account and
        // then goes to login.
        server.table("accounts").remove(server.find("accounts", "id", 1001));
        SplashActivity again = launch(SplashActivity.class);
        waitUntil("the lost account cleared", () -> App.getInstance().getAccountManager().getAccount() == null);
        later(1100);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutFromTheMeTabReturnsToLogin() {
        loginAs("zhangsan");
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(3).select();
        idle();
        // cl_logout sits on the 我的 tab, hence the tab switch first. The confirm dialog's positive
        // button does the logout.
        click(main, R.id.cl_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(App.getInstance().getAccountManager().getAccount());
        // Login is started through the application, not the main screen, so the app's shadow is
        // read.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
