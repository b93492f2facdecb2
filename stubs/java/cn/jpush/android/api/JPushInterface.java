// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): the push service is not
// rebuilt. init() gives this install a registration id and announces it with the
// ACTION_REGISTRATION_ID broadcast; setAlias/setTags keep the alias and tags in memory, readable
// with getAlias()/getTags().
// Pushes reach the app's receiver (common/jpush/MyReceiver, declared in the manifest) as
// broadcasts:
//   new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(<app package>)
//       .putExtra(JPushInterface.EXTRA_MESSAGE, "<message JSON>")
// While an alias is set, one background thread asks the push service for the messages queued for
// that alias (GET <server_ip>/push/poll?alias=ID, a JSON array of messages; the backend stand-in
// serves it, its address is the app's server_ip meta-data) and hands each, as that broadcast, on the
// main thread to the receivers the app declares for it (found through the PackageManager, as the
// system would). Clearing the alias stops the polling.
package cn.jpush.android.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static Context registeredApp;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();
    /** The app that receives the pushes of the alias, and the push service's address (server_ip). */
    private static Context device;
    private static String pushService;
    private static Thread poller;
    private static final long POLL_MS = 100;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /** Registers once per Application (a new one, e.g. the next test, starts without alias and tags). */
    public static synchronized void init(Context context) {
        if (registeredApp == context.getApplicationContext()) return;
        registeredApp = context.getApplicationContext();
        alias = null;
        tags = Collections.emptySet();
        String registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        if (debugMode) Log.d(TAG, "registered: " + registrationId);
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    /** An empty alias clears it (and stops the polling); a set alias receives its pushes. */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias == null || newAlias.isEmpty() ? null : newAlias;
        if (debugMode) Log.d(TAG, "setAlias #" + sequence + ": " + alias);
        if (alias == null) return;
        device = context.getApplicationContext();
        pushService = serverAddress(device);
        if (poller == null) {
            poller = new Thread(JPushInterface::poll, "jpush-poll");
            poller.setDaemon(true);
            poller.start();
        }
        JPushInterface.class.notifyAll();
    }

    private static String serverAddress(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("server_ip");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static void poll() {
        while (true) {
            String polled;
            String service;
            Context app;
            synchronized (JPushInterface.class) {
                while (alias == null || pushService == null) {
                    try {
                        JPushInterface.class.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                polled = alias;
                service = pushService;
                app = device;
            }
            try {
                final List<String> messages = fetch(service, polled);
                if (!messages.isEmpty()) {
                    new Handler(Looper.getMainLooper()).post(() -> deliver(app, polled, messages));
                }
            } catch (IOException | JSONException e) {
                if (debugMode) Log.d(TAG, "poll failed: " + e);
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static List<String> fetch(String service, String polled) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(service + "/push/poll?alias=" + URLEncoder.encode(polled, "UTF-8")).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(2000);
        List<String> out = new ArrayList<>();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            JSONArray array = new JSONArray(body.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) out.add(array.get(i).toString());
        } finally {
            connection.disconnect();
        }
        return out;
    }

    /** On the main thread: hands the messages to the app, unless the app or its alias changed meanwhile. */
    private static void deliver(Context to, String polled, List<String> messages) {
        synchronized (JPushInterface.class) {
            if (!polled.equals(alias) || to != device) return;
        }
        for (String message : messages) {
            if (debugMode) Log.d(TAG, "message for " + polled + ": " + message);
            Intent intent = new Intent(ACTION_MESSAGE_RECEIVED)
                    .setPackage(to.getPackageName())
                    .putExtra(EXTRA_MESSAGE, message);
            for (ResolveInfo receiver : to.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                try {
                    ((BroadcastReceiver) to.getClassLoader().loadClass(receiver.activityInfo.name).newInstance()).onReceive(to, intent);
                } catch (ReflectiveOperationException e) {
                    Log.w(TAG, "cannot deliver to " + receiver.activityInfo.name, e);
                }
            }
        }
    }

    /** An empty set clears the tags. */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
        if (debugMode) Log.d(TAG, "setTags #" + sequence + ": " + tags);
    }

    /** The alias set last, or null when none is set. */
    public static synchronized String getAlias() {
        return alias;
    }

    /** The tags set last (empty when none). */
    public static synchronized Set<String> getTags() {
        return tags;
    }
}
