package com.evrabex.logcollection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evrabex.util.AppLog;

/**
 * Receiver for the one-minute repeating alarm registered in LogCollectionSDK.initialize: starts
 * the upload of the collected events, through the job scheduler from API 26 on.
 */
public class LogCollectionAlarmReceiver extends BroadcastReceiver {

    public LogCollectionAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.d("LogsAlarmReceiver", "Received alarm, triggering send of all collected action events");
        if (Build.VERSION.SDK_INT > 25) {
            LogCollectionEventJobSchedular.startActionSendEvent(context);
        } else {
            LogCollectionEventService.startActionSendEvent(context);
        }
    }
}
