package com.evrabex.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.util.AppLog;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Fetches this install's current push token after it changed and stores it under "GCM_TOKEN",
 * replacing the old one. No token yet leaves the stored one as it is.
 */
public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegistrationIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = FirebaseInstanceId.getInstance().getToken();
        // Logs only whether a token exists, never the token itself.
        AppLog.i(TAG, "Token received: " + (token != null));
        if (token != null) {
            OfaSharedPreferences.putObject("GCM_TOKEN", token);
        }
    }
}
