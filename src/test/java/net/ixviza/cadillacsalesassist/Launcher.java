/*
 * Drives the app from its launcher intent through whatever screens it opens, under Robolectric
 * with native graphics, and acts as the user wherever the app waits for one. The start test brings
 * up the shared backend and hands Robolectric the recording service's binder. It then loops up to
 * 20 steps. Each step lets the main looper run for four simulated seconds, then does one thing: it
 * answers a new permission request, follows a started activity, or fills in and submits the login
 * form once. It stops when nothing applies and the screen is not finishing. show prints the
 * visible texts of a screen and of a showing dialog and can save a PNG, and main runs the test
 * outside Maven's test phase.
 */
package net.ixviza.cadillacsalesassist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.ixviza.cadillacsalesassist.server.BackendServer;
import net.ixviza.cadillacsalesassist.service.RecordService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its users do, under Robolectric (the host here): the backend stand-in comes up,
 * SplashActivity is launched by the launcher intent, and the app goes its own way (permissions,
 * which the launcher grants as the user would, the version check, the login screen). With
 * -Dlogin=user:password it then types the account and logs in. Each screen it settles on is printed
 * (its visible texts) and, with -Dscreenshots=DIR, saved as a PNG.
 * Run: mvn -q test -Dtest=Launcher [-Dlogin=zhangsan:123456] [-Dscreenshots=$PWD/target/screens]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    /**
     * Numbers each printed screen and its screenshot file; only show increments it.
     */
    private int screens;
    /**
     * getLastRequestedPermission keeps returning the same request object, so this identity check
     * keeps the loop from answering one request on every later step.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        // Started before the splash screen is created, so the app's first requests, such as the
        // version check, find the server.
        BackendServer.startShared();
        Application app = RuntimeEnvironment.getApplication();
        // The host's part of binding the recording service (the test drive binds it).
        RecordService recorder = Robolectric.buildService(RecordService.class).create().get();
        // Registering the binder from the service's own onBind means the app's bindService for
        // this component receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class),
                recorder.onBind(new Intent(app, RecordService.class)));
        // Resolved from the manifest, so whichever activity is declared as the launcher starts
        // first.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(launch);

        // Each pass does at most one action and then goes round again; the cap of 20 ends a run
        // whose screens keep starting one another.
        for (int step = 0; step < 20; step++) {
            // 4000 ms is 40 slices of 100 ms of looper time, each followed by a 20 ms real sleep:
            // about 0.8 s of wall time per step while the clock moves on 4 s.
            settle(4000);
            ShadowActivity shadow = shadowOf(current);
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                System.out.println("-- the user grants " + String.join(", ", asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
                // every requested permission is reported as granted.
                int[] granted = new int[asked.requestedPermissions.length];
                // The grant only changes what permission checks see; the activity hears the answer
                // through this callback, as it would after the user's choice.
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                continue;
            }
            Intent next = shadow.getNextStartedActivity();
            if (next != null) {
                // An intent without a component, such as an implicit one for a system screen,
                // cannot be built into an activity here, so it is only printed and the loop stays
                // on the current screen.
                if (next.getComponent() == null) {
                    System.out.println("-- the app hands to the system: " + next);
                } else {
                    // The new screen becomes current, and later permission requests and started
                    // intents are read from it.
                    current = open(next);
                }
                continue;
            }
            // The value is split at its first colon, so "zhangsan:123456" gives the account
            // "zhangsan" and the password "123456", and a password may itself contain colons.
            String login = System.getProperty("login");
            if (current.getClass().getSimpleName().equals("LoginActivity") && login != null && login.contains(":")) {
                // Shown before typing, so the empty login screen appears in the output and
                // screenshots.
                show(current);
                ((EditText) current.findViewById(R.id.editText_account_login)).setText(login.substring(0, login.indexOf(':')));
                ((EditText) current.findViewById(R.id.editText_pwd_login)).setText(login.substring(login.indexOf(':') + 1));
                System.out.println("-- the user logs in as " + login.substring(0, login.indexOf(':')));
                // An empty value fails the contains(":") test, so the login is typed once, even if
                // the login screen is still current after a failed attempt.
                System.setProperty("login", "");
                current.findViewById(R.id.button_login).performClick();
                continue;
            }
            // The screen has settled: no permission request, no new activity, no login left to do.
            // A finishing screen gets further steps, because the screen that follows it may still
            // start.
            if (!current.isFinishing()) break;
        }
        // The last screen is printed even when the loop used up all 20 steps.
        show(current);
    }

    /**
     * Callers pass only intents that have a component. The class is loaded by name and driven
     * through create, start and resume until visible, so its first work is queued before the next
     * settle.
     */
    private Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper and the backend's replies run for a while, moving the clock on. */
    private static void settle(long millis) throws InterruptedException {
        // The clock is moved in 100 ms slices, so delayed messages run in order, and the short
        // sleeps give the backend's threads real time to reply.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Pre-increment, so the first screen is numbered 1.
        System.out.println("=== screen " + (++screens) + ": " + activity.getClass().getSimpleName() + " ===");
        for (String t : visibleTexts(decor)) System.out.println(t);
        // The latest dialog may belong to an earlier screen; it is printed only while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog ---");
            for (String t : visibleTexts(dialog.getWindow().getDecorView())) System.out.println(t);
        }
        String dir = System.getProperty("screenshots");
        // An empty value counts as no screenshot directory.
        if (dir != null && !dir.isEmpty()) {
            new File(dir).mkdirs();
            // The bitmap takes the decor view's laid-out size in pixels, and the view tree draws
            // itself into it.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // For example, the third screen of the login activity is saved as
            // "3-LoginActivity.png".
            File png = new File(dir, screens + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        }
    }

    private static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Depth-first in child order: a view that is not shown or has no on-screen rectangle is
     * skipped together with its whole subtree. Subclasses of TextView, such as buttons and edit
     * fields, are listed too, each prefixed by its class name.
     */
    private static void collect(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** For `mvn -q test-compile exec:java` (exec-maven-plugin is configured in the pom). */
    public static void main(String[] args) {
        // A value the caller set is kept; otherwise preinstrumented Android jars are turned off
        // for this run.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // Runs the test in this JVM and prints each failure's stack trace to standard error.
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric's main thread is not a daemon: exec:java would wait for it forever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
