package com.dorrotor.dzeventscollector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receiver for the repeating alarm set by DZEventsCollectorSDK and DZBootReceiver: starts the
 * upload of the stored events.
 */
public class DZAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DZAlarmReceiver", "Received alarm, triggering send of all collected action events");
        DZEventService.startActionSendEvent(context);
    }
}
