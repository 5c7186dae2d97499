package com.evrabex.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Service that the Google Play services InstanceID library calls back into whenever this app's
 * instance token changes.
 */
public class GcmInstanceIDListenerService extends InstanceIDListenerService {
    private static final String TAG = "GcmInstanceIDListenerService";

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated.
     */
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
