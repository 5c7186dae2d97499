/*
 * On boot completion, schedules a repeating wake-up alarm that broadcasts to DZAlarmReceiver,
 * firing at once and then every 15 minutes.
 */
package com.dorrotor.dzeventscollector;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

/**
 * BroadcastReceiver for enabling DZAlarmReceiver at BOOT complete.
 */

public class DZBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DZBootReceiver","Registering intent for AlarmReceiver");

        Calendar cal = Calendar.getInstance();
        Intent intent1 = new Intent(context, DZAlarmReceiver.class);
        // Request code 0 with an intent for the same receiver gives the same PendingIntent that
        // DZEventsCollectorSDK builds, so whichever setRepeating runs last replaces the other's
        // schedule.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent1, 0);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 60 * 1000 * 15 = 900000 ms.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), (60 * 1000 * 15), pIntent);
    }
}
