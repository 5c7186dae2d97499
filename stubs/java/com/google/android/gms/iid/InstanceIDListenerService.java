package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Google Play services' InstanceIDListenerService: a service whose subclasses hear
 * of token changes through onTokenRefresh(). Nothing here ever calls it, and it cannot be bound.
 */
public class InstanceIDListenerService extends Service {

    /** Called when the instance token changes; does nothing here. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
