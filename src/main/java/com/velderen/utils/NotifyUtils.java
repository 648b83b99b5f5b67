/*
 * Shows a chat message as a system notification that opens MainActivity when tapped.
 * showNotification builds it through buildNotification, which attaches a one-shot PendingIntent
 * from buildPendingIntent. A single instance, holding the application context, is created lazily
 * by the holder class.
 */
package com.velderen.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.velderen.MainApp;
import com.velderen.beans.MessageBean;
import com.velderen.views.activitys.launch.MainActivity;

public class NotifyUtils {
    private Context context;

    NotifyUtils() {
        context = MainApp.getInstance().getApplicationContext();
    }

    private Notification buildNotification(String mTitle, String content, String ticker) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(mTitle);
        mBuilder.setContentText(content);
        mBuilder.setContentIntent(buildPendingIntent());
        mBuilder.setTicker(ticker);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setPriority(0);
        mBuilder.setOngoing(false);
        mBuilder.setDefaults(Notification.PRIORITY_MAX);
        mBuilder.setSmallIcon(2130903116);
        return mBuilder.build();
    }

    public static NotifyUtils getInstance() {
        return NotifyUtilsHolder.INSTANCE;
    }

    /**
     * The JVM initialises the holder class only on the first getInstance call, and class
     * initialisation runs once, so the instance is created lazily and only once.
     */
    private static class NotifyUtilsHolder {
        static final NotifyUtils INSTANCE = new NotifyUtils();
    }

    private PendingIntent buildPendingIntent() {
        Intent resultIntent = new Intent(context, MainActivity.class);
        // FLAG_ONE_SHOT lets this intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        return pendingIntent;
    }

    public void showNotification(MessageBean messageBean) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The sender id becomes the title, the message title the body, and the receiver id plus a
        // fixed suffix the ticker.
        Notification notification = buildNotification(messageBean.getFromUser().getUserId(),
                messageBean.getTitle(), messageBean.getToUser().getUserId() + "发送通知啦!");
        // Assigning rather than OR-ing replaces any flags the builder set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // A fixed id means each new notification replaces the one shown before it.
        mNotificationManager.notify(256, notification);
    }
}
