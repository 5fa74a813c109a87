/*
 * Posts the reminder notification when the alarm broadcast arrives. Subclasses supply the screen
 * to open through createLaunchIntent, and onReceive wraps it in an activity PendingIntent attached
 * to the notification. Because the notification id is fixed, a new reminder replaces an earlier
 * one instead of stacking.
 */
package com.obravia.baseapp.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import remove.background.photo.editor.changebackground.R;

/**
 * The reminder: on its broadcast it posts a notification that opens the screen of
 * createLaunchIntent.
 */
public abstract class PushReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "push_reminder";
    public static final int NOTIFICATION_ID = 1001;

    public abstract Intent createLaunchIntent(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Notification channels exist from API 26 (Oreo). Creating a channel that already exists
        // again only updates its name, so this can run on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP removes
        // any activities above an existing instance of the screen and brings that instance back.
        Intent launchIntent = createLaunchIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_push_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.push_reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // setAutoCancel removes the notification once it is tapped.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
