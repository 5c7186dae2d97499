/*
 * Robolectric tests of the maintenance screen. One test marks the fake server's app settings as
 * under maintenance before the splash screen starts. The other sets a maintenance reason on the
 * application and then moves the API base path so that the advisor screen's request fails. Each
 * test follows the activity chain with TestSupport.next, checks that the maintenance screen shows
 * exactly one text, and checks that the screen which opened it is finishing. Both the maintenance
 * flag and the base URL are shared state, so the @After method puts them back.
 */
package com.evrabex.activity;

import android.app.Activity;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.application.OFAApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppMaintenanceTest {

    /**
     * Runs after every test, passed or failed, so the maintenance flag and the changed base URL
     * cannot reach later tests.
     */
    @After
    public void serverBack() {
        TestSupport.server().store.record("appSettings").addProperty("underMaintenance", false);
        TestSupport.server().pointAppHere();
    }

    @Test
    public void reason1001OpensMaintenanceAndBackLeavesTheApp() throws Exception {
        TestSupport.signIn();
        TestSupport.server().store.record("appSettings").addProperty("underMaintenance", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Activity maintenance = TestSupport.next(splash);
        assertEquals(AppMaintenance.class, maintenance.getClass());
        // Compares whole lists, so the screen must show only the default maintenance string, not
        // merely contain it.
        assertEquals(java.util.Arrays.asList(maintenance.getString(R.string.msg_app_maintenance)), TestSupport.shownTexts(maintenance));
        assertTrue(splash.isFinishing());
        // The splash is already finishing, so Back on the maintenance screen must finish it and
        // leave no screen behind.
        maintenance.onBackPressed();
        assertTrue(maintenance.isFinishing());
    }

    @Test
    public void http404OpensMaintenanceWithTheReasonSet() throws Exception {
        TestSupport.signIn();
        // The reason is set before any screen starts, so the text asserted later is this exact
        // string and not the default one.
        OFAApplication.getInstance().setMaintenanceReasonCode("Upgrading our systems until 6 AM.");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app's API is no longer served where the app looks for it.
        System.setProperty("ofa.base.url", TestSupport.server().baseUrl() + "Service/v0/");
        main.findViewById(R.id.txtIfaDetails).performClick();
        Activity advisor = TestSupport.next(main);

        // The advisor screen is the one whose request fails; it starts the maintenance screen and
        // finishes itself.
        Activity maintenance = TestSupport.next(advisor);
        assertEquals(AppMaintenance.class, maintenance.getClass());
        assertEquals(java.util.Arrays.asList("Upgrading our systems until 6 AM."), TestSupport.shownTexts(maintenance));
        assertTrue(advisor.isFinishing());
    }
}
