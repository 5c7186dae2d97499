/*
 * On a broadcast, registers a repeating wake-up alarm that fires LogCollectionAlarmReceiver right
 * away and then every 15 minutes (1000 * 60 * 15 = 900000 ms).
 */
package com.evrabex.logcollection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrabex.util.AppLog;

import java.util.Calendar;

public class LogCollectionBootReceiver extends BroadcastReceiver {
    public LogCollectionBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent i) {
        AppLog.d("LogCollectionBootReceiver", "Registering intent for LogCollectionAlarmReceiver");

        // Set the alarm here.
        Calendar cal = Calendar.getInstance();

        Intent intent = new Intent(context, LogCollectionAlarmReceiver.class);
        // The intent and request code 0 match those used in LogCollectionSDK.initialize, so both
        // resolve to the same PendingIntent, and the newer setRepeating call replaces the older
        // alarm instead of adding a second one.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 1000 * 60 * 15, pIntent);
    }
}
