package com.obravia.baseapp.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrezo.richads.networking.basesdk.app.OpenApplication;

/**
 * Application that arms the reminder receiver when the app leaves the screen and disarms it when
 * the app comes back.
 */
public class OpenApplicationCanEdit extends OpenApplication {
    /** The reminder comes this long after the app was left. */
    public static long reminderDelayMillis = 24 * 60 * 60 * 1000L;

    public final PendingIntent reminderIntent(Class<? extends BroadcastReceiver> receiverClass) {
        return PendingIntent.getBroadcast(this, 0, new Intent(this, receiverClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void handleReceiverOnResume(Class<? extends BroadcastReceiver> receiverClass) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(reminderIntent(receiverClass));
    }

    /**
     * An activity also stops when the app moves on to its next screen; the reminder is armed only
     * when no activity of the app is resumed any more.
     */
    public void handleReceiverOnStop(Class<? extends BroadcastReceiver> receiverClass) {
        if (resumed) return;
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + reminderDelayMillis,
                reminderIntent(receiverClass));
    }
}
