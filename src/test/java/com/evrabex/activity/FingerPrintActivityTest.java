/*
 * Checks the fingerprint lock screen. lockedApp signs in, attaches a shadow fingerprint sensor and
 * turns the fingerprint option on, so the splash screen opens the lock. The tests drive the sensor
 * to fail or succeed and read the message view. Skip leads to PIN entry. The other tests make the
 * server unreachable, remove the key store, or go offline part way through, and expect the lock
 * still to work.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.security.Provider;
import java.security.Security;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FingerPrintActivityTest {

    @Test
    public void aMatchUnlocksAndAFailureSaysSo() throws Exception {
        ShadowFingerprintManager sensor = lockedApp();
        Activity lock = TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        TextView message = lock.findViewById(R.id.txtID);
        // Waits until the advisor's name is shown, so the screen's fetch is done before the sensor
        // is driven.
        TestSupport.runUntil(() -> ((TextView) lock.findViewById(R.id.textviewRm)).getText().toString().contains("Vikram"));

        sensor.authenticationFails();
        // A failed match leaves the lock open and says so in the message view.
        assertEquals("Fingerprint not recognised. Please try again.", message.getText().toString());

        sensor.authenticationSucceeds();
        assertEquals("Unlocked", message.getText().toString());
        assertEquals(RMActivity.class, TestSupport.next(lock).getClass());
    }

    @Test
    public void skipGoesToPinEntry() throws Exception {
        lockedApp();
        Activity lock = TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        lock.findViewById(R.id.skipID).performClick();

        assertEquals(EnterPinActivity.class, TestSupport.next(lock).getClass());
    }

    @Test
    public void withoutTheServerItStillAsksForTheFingerprint() throws Exception {
        ShadowFingerprintManager sensor = lockedApp();
        // The base URL points at a local address that the test expects to fail, so every request
        // from the screen errors.
        System.setProperty("ofa.base.url", "http://127.0.0.1:9/Service/");
        try {
            Activity lock = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
            // Waits until the spinner hides or some activity has been started, whichever comes
            // first.
            TestSupport.runUntil(() -> lock.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE
                    || shadowOf(lock).peekNextStartedActivity() != null);
            // One more second of looper time lets any delayed navigation run before asserting that
            // none happened.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            assertNull(shadowOf(lock).getNextStartedActivity());
            sensor.authenticationSucceeds();
            assertEquals(RMActivity.class, TestSupport.next(lock).getClass());
        } finally {
            TestSupport.server();
        }
    }

    @Test
    public void withoutTheServerOnADeviceWithoutAFingerprintItStillOffersThePin() throws Exception {
        TestSupport.signIn();
        // No fingerprint hardware, so no key store for the fingerprint's key either.
        Provider keyStore = Security.getProvider("AndroidKeyStore");
        // Removing the provider is undone in the finally block. It is re-added only if it was
        // present, since getProvider returns null otherwise.
        Security.removeProvider("AndroidKeyStore");
        System.setProperty("ofa.base.url", "http://127.0.0.1:9/Service/");
        try {
            Activity lock = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
            TestSupport.runUntil(() -> lock.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
            lock.findViewById(R.id.skipID).performClick();
            assertEquals(EnterPinActivity.class, TestSupport.next(lock).getClass());
        } finally {
            TestSupport.server();
            if (keyStore != null) {
                Security.addProvider(keyStore);
            }
        }
    }

    @Test
    public void whenTheAdvisorCannotBeFetchedOnFirstStartItStillAsksForTheFingerprint() throws Exception {
        ShadowFingerprintManager sensor = lockedApp();
        // Only create() runs here, so the network can be cut between the token request and the
        // advisor request made later.
        ActivityController<FingerPrintActivity> screen = Robolectric.buildActivity(FingerPrintActivity.class).create();
        TestSupport.offline(true); // after the token request, before the advisor's
        try {
            Activity lock = screen.start().resume().visible().get();
            TestSupport.runUntil(() -> lock.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
            // The spinner is hidden even though the advisor request failed.
            assertTrue(lock.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);

            sensor.authenticationSucceeds();
            assertEquals(RMActivity.class, TestSupport.next(lock).getClass());
        } finally {
            // Goes back online even when an assertion fails, so later tests are not left offline.
            TestSupport.offline(false);
        }
    }

    /** The seed client signed in, with the fingerprint lock taken on a device that has one. */
    private static ShadowFingerprintManager lockedApp() throws Exception {
        TestSupport.signIn();
        ShadowFingerprintManager sensor = Shadow.extract(TestSupport.fingerprintDevice());
        // Turning on this stored flag is what makes the app show the fingerprint lock.
        OfaSharedPreferences.putObject(Constant.IS_USING_FINGERPRINT, true);
        return sensor;
    }
}
