/*
 * Every path goes through manager(), which on Android O and later creates the channel if it is
 * missing; builder() then sets the common fields. The helpers use the application from
 * ApplicationHolder, not a caller's context, except that startForegroundService starts with the
 * context it is given. createNotification only builds the notification, while the send methods
 * post it under an id; posting again with the same id replaces the earlier one.
 */
package lib.app.base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.media.ApplicationHolder;

/**
 * The old services' notifications: each is posted on its own channel, made on first use.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    private static NotificationManager manager(Context context, String channelId, String channelName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from O on; below that, the channel id in the builder has no effect.
        // A channel is created once, so a later call that passes another name does not rename it.
        // Low importance means the notification makes no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    /**
     * manager() is called here only to make sure the channel exists; its return value is not used.
     */
    private static NotificationCompat.Builder builder(String channelId, String channelName, String title, String content, PendingIntent pendingIntent) {
        Context context = ApplicationHolder.getApplication();
        manager(context, channelId, channelName);
        // setOnlyAlertOnce keeps repeated updates under the same id from alerting again, which
        // matters for frequent progress posts.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true);
    }

    public static Notification createNotification(String channelId, String channelName, String title, String content, PendingIntent pendingIntent) {
        return builder(channelId, channelName, title, content, pendingIntent).build();
    }

    public static void sendNotification(int id, String channelId, String channelName, String title, String content, PendingIntent pendingIntent) {
        Context context = ApplicationHolder.getApplication();
        // Reusing an id replaces the notification already posted under it.
        manager(context, channelId, channelName).notify(id, createNotification(channelId, channelName, title, content, pendingIntent));
    }

    /** Posts a notification with a progress bar at progress of 100. */
    public static void sendProgressNotification(int id, String channelId, String channelName, String title, int progress, PendingIntent pendingIntent) {
        Context context = ApplicationHolder.getApplication();
        // A progress of 42 gives the text "42%" and a bar at 42 of 100. Values outside 0 to 100
        // are not clamped here.
        Notification notification = builder(channelId, channelName, title, progress + "%", pendingIntent)
                .setProgress(100, progress, false).build();
        manager(context, channelId, channelName).notify(id, notification);
    }

    public static void cancelNotification(int id) {
        Context context = ApplicationHolder.getApplication();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    public static void startForegroundService(Context context, Class<? extends Service> serviceClass) {
        Intent intent = new Intent(context, serviceClass);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the started service must soon call startForeground, or the system
            // stops it.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
