package com.belvavia.appfragment.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's one unread-count notification: shown with the count as its number, removed when the
 * count is 0.
 */
public class NotificationUtils {

    private static final int NOTIFICATION_ID = 1;

    public static void showNotification(Notification notification, Context context, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A count of 0 or below removes the notification.
        if (count > 0) {
            notification.number = count;
            // A fixed ID, so each call replaces the last notification instead of adding one.
            // number is set on the caller's object.
            manager.notify(NOTIFICATION_ID, notification);
        } else {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
