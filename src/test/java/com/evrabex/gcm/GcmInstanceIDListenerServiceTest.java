/*
 * Follows a token refresh through to storage. GcmInstanceIDListenerService.onTokenRefresh must
 * start RegistrationIntentService, and running that service must store the current
 * FirebaseInstanceId token under GCM_TOKEN.
 */
package com.evrabex.gcm;

import android.content.Intent;

import com.evrabex.application.OfaSharedPreferences;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GcmInstanceIDListenerServiceTest {

    @Test
    public void aRefreshedTokenIsStoredUnderGcmToken() throws Exception {
        Robolectric.setupService(GcmInstanceIDListenerService.class).onTokenRefresh();

        // Robolectric records started services instead of running them, so the test takes the
        // recorded intent and runs the service by hand below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, started).handleIntent();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), OfaSharedPreferences.getObject("GCM_TOKEN"));
    }
}
