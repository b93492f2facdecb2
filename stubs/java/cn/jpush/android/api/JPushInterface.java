// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): the push service is not
// rebuilt. init() gives this install a registration id and announces it with the
// ACTION_REGISTRATION_ID broadcast; setAlias/setTags keep the alias and tags in memory, readable
// with getAlias()/getTags().
// Pushes reach the app's receiver (common/jpush/MyReceiver, declared in the manifest) as
// broadcasts: a backend or test sends
//   new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(<app package>)
//       .putExtra(JPushInterface.EXTRA_MESSAGE, "<message JSON>")
// with Context.sendBroadcast (ACTION_NOTIFICATION_OPENED opens the message screen).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Collections;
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

    /** An empty alias clears it. */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias == null || newAlias.isEmpty() ? null : newAlias;
        if (debugMode) Log.d(TAG, "setAlias #" + sequence + ": " + alias);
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
