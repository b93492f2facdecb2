package net.ixviza.cadillacsalesassist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import cn.jpush.android.api.JPushInterface;

import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.server.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the backend stand-in (reset for each test), the granted start-up
 * permissions, a logged-in account, and small helpers to act on screens and wait for replies.
 */
@RunWith(AppTestRunner.class)
public abstract class AppHarness {
    protected BackendServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // ButterKnife blocks every click until a post re-enables them; a post dropped with the last
        // test's looper would leave all later clicks ignored.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server = BackendServer.startShared();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A test's pushes, requests and picture loads end with it: this sandbox's push polling stops (the
     * next test may run in another), and no late reply or picture is posted into the next test's start.
     */
    @After
    public void settleBeforeTheNextTest() throws Exception {
        JPushInterface.setAlias(app, 0, "");
        long deadline = System.currentTimeMillis() + 10_000;
        while ((OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0 || picturesLoading())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    /** Whether Glide (4.9, whose thread pools are not public) is still loading a picture. */
    private static boolean picturesLoading() throws ReflectiveOperationException {
        Object glide = field(Glide.class, null, "glide");
        if (glide == null) return false;
        Object jobs = field(Engine.class, field(Glide.class, glide, "engine"), "engineJobFactory");
        for (String pool : new String[]{"diskCacheExecutor", "sourceExecutor", "sourceUnlimitedExecutor", "animationExecutor"}) {
            Object executor = field(jobs.getClass(), jobs, pool);
            ThreadPoolExecutor threads = (ThreadPoolExecutor) field(GlideExecutor.class, executor, "delegate");
            if (threads.getActiveCount() > 0 || !threads.getQueue().isEmpty()) return true;
        }
        return false;
    }

    private static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The phone has WeChat, so the share board offers its platforms. */
    protected void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** Logs in as the app does after a good login (the account the server returns, cached). */
    protected Account loginAs(String username) {
        JsonObject row = server.find("accounts", "username", username);
        assertNotNull(username, row);
        Account account = JSONObject.parseObject(row.toString(), Account.class);
        account.updateSelfInfo();
        App.getInstance().getAccountManager().saveAccountInCache(account);
        return account;
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(app, type));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the activity that the given one started last (as the system would). */
    protected Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started from " + from.getClass().getSimpleName(), next);
        return launch(next);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets replies from the backend arrive until the condition holds (10 s at most) and no request
     * of the app is still on its way, so that the replies' callbacks have run.
     */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            boolean settled = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            idle();
            if (settled && condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what + (settled ? "" : " (a request is still running)")
                        + "; last requests: " + server.log.subList(Math.max(0, server.log.size() - 5), server.log.size()));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the backend has served a request whose line contains the text. */
    protected void waitForRequest(String part) {
        waitUntil("a request to " + part, () -> served(part));
    }

    protected boolean served(String part) {
        synchronized (server) {
            for (String line : server.log) {
                if (line.contains(part)) return true;
            }
        }
        return false;
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the shown TextViews under a view, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The texts of the dialog shown last (AlertDialog, Dialog or a DialogFragment's), or "" when none. */
    protected static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        return String.join("|", texts(dialog.getWindow().getDecorView()));
    }

    protected static View dialogView() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** Moves the main looper's clock on (for postDelayed work). */
    protected void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    protected static String screenText(Activity activity) {
        return String.join("|", texts(activity.getWindow().getDecorView()));
    }
}
