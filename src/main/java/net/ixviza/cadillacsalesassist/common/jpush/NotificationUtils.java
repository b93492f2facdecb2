/*
 * Posts local notifications through NotificationManager and sets up one default channel on Android
 * O and later. Building an instance registers the channel, getManager caches the system service,
 * and getNotification supplies the title, text, icon and auto-cancel settings shared by both
 * sendNotification overloads. The Intent-based overload draws its id from a counter stored as a
 * string in the disk cache and saves the next value after posting. The id-based overload uses the
 * caller's id and attaches no tap action.
 */
package net.ixviza.cadillacsalesassist.common.jpush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.blankj.utilcode.util.CacheDiskUtils;

import net.ixviza.cadillacsalesassist.R;

public class NotificationUtils extends ContextWrapper {

    public static final String CHANNEL_ID = "default";
    private static final String CHANNEL_NAME = "Default Channel";
    private static final String CHANNEL_DESCRIPTION = "this is default channel!";

    private Context mContext;


    public NotificationUtils(Context context) {
        super(context);
        mContext = context;
        // Channels exist only from Android O, so older versions skip this and set a priority in
        // getNotification instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.canBypassDnd();//可否绕过，请勿打扰模式
        notificationChannel.enableLights(true);//闪光
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
        notificationChannel.setLightColor(Color.RED);//指定闪光是的灯光颜色
        notificationChannel.canShowBadge();//桌面launcher消息角标
        notificationChannel.enableVibration(true);//是否允许震动
        notificationChannel.getAudioAttributes();
        notificationChannel.getGroup();//获取通道组
        notificationChannel.setBypassDnd(true);
        notificationChannel.setVibrationPattern(new long[]{100, 100, 200});

        notificationChannel.shouldShowLights();

        getManager().createNotificationChannel(notificationChannel);
    }


    /**
     * The service is looked up once per instance and reused on later calls.
     */
    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    private NotificationManager mManager;

    public void sendNotification(String title, String content, Intent intent) {
        // setFlags replaces any flags the caller set; SINGLE_TOP delivers the intent to an
        // instance already on top instead of stacking a copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Log.e("push-debug","sendnotification");
        // If notify_id holds no number, parseInt throws NumberFormatException before anything is
        // posted, so the key must hold a numeric string before the first call.
        int id=Integer.parseInt(CacheDiskUtils.getInstance().getString("notify_id"));
        // The notification id is also the request code, so each notification keeps its own intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notification = getNotification(title, content);
        notification.setContentIntent(pendingIntent);
        getManager().notify(id, notification.build());
        // The counter advances only after notify returns, e.g. stored 7 posts id 7 and saves 8; at
        // Integer.MAX_VALUE the addition wraps to a negative id.
        CacheDiskUtils.getInstance().put("notify_id",""+(id+1));
    }

    /**
     * On O and later the builder is tied to CHANNEL_ID, which the constructor registered; earlier
     * versions use the channel-less builder with PRIORITY_DEFAULT.
     */
    private NotificationCompat.Builder getNotification(String title, String content) {
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.drawable.ic_app_icon);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);

        return builder;
    }

    /**
     * Uses the caller's id and sets no content intent, so a tap opens nothing; the notify_id
     * counter is neither read nor advanced, and reusing an id replaces the notification shown
     * under it.
     */
    public void sendNotification(int id,String title, String content) {
        NotificationCompat.Builder notification = getNotification(title, content);
        getManager().notify(id, notification.build());
    }

}
