package com.evrabex.logcollection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evrabex.util.AppLog;

/**
 * Receiver for the one-minute repeating alarm registered in LogCollectionSDK.initialize. It only
 * logs what it receives.
 */
public class LogCollectionAlarmReceiver extends BroadcastReceiver {

    public LogCollectionAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.d("LogsAlarmReceiver", "Received alarm, triggering send of all collected action events");
        if (Build.VERSION.SDK_INT > 25) {
        }
    }
}
