/*
 * Robolectric tests of where the splash activity sends the user: to registration on a fresh
 * process, to PIN entry or the fingerprint screen once signed in, and to the maintenance screen
 * when the server cannot be reached or reports maintenance. The unreachable case points the
 * ofa.base.url system property at a closed loopback port and afterwards calls pointAppHere. The
 * maintenance case sets a flag in the fake store's appSettings record and resets it in a finally
 * block.
 */
package com.evrabex.activity;

import android.app.Activity;

import com.evrabex.TestSupport;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aFreshInstallGoesToRegistration() throws Exception {
        // The fake server is started before the new process, so it exists when the splash runs.
        TestSupport.server();
        TestSupport.newProcess();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(RegistrationActivity.class, TestSupport.next(splash).getClass());
    }

    @Test
    public void aSignedInClientGoesToPinEntryOrToTheFingerprintLock() throws Exception {
        TestSupport.signIn();
        assertEquals(EnterPinActivity.class, TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get()).getClass());

        // The signed-in state stays the same; only fingerprint hardware and the stored flag are
        // added, so these two inputs explain the different destination.
        TestSupport.fingerprintDevice();
        OfaSharedPreferences.putObject(Constant.IS_USING_FINGERPRINT, true);
        assertEquals(FingerPrintActivity.class, TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get()).getClass());
    }

    @Test
    public void aServerThatCannotBeReachedOpensTheMaintenanceScreen() throws Exception {
        TestSupport.server();
        TestSupport.newProcess();
        int closedPort;
        // Binding port 0 lets the OS pick a free loopback port. Closing the socket at the end of
        // the try leaves a port nothing listens on, so a connection to it is refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("ofa.base.url", "http://127.0.0.1:" + closedPort + "/Service/");
        try {
            assertEquals(AppMaintenance.class, TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get()).getClass());
        } finally {
            // Runs even when the assertion fails, so later tests reach the fake server again.
            TestSupport.server().pointAppHere();
        }
    }

    @Test
    public void theServersMaintenanceAnswerOpensTheMaintenanceScreen() throws Exception {
        TestSupport.server().store.record("appSettings").addProperty("underMaintenance", true);
        try {
            TestSupport.newProcess();
            Activity shown = TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());

            assertEquals(AppMaintenance.class, shown.getClass());
            assertTrue(TestSupport.shownTexts(shown).contains("We are currently under maintenance. Please try again after some time."));
        } finally {
            // The flag is reset to false so other splash tests do not land on the maintenance
            // screen.
            TestSupport.server().store.record("appSettings").addProperty("underMaintenance", false);
        }
    }
}
