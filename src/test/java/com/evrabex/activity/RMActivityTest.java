/*
 * Checks the welcome screen that shows the client's advisor before MainActivity opens. The first
 * test loads the advisor line while online. It then restarts the process with no active network
 * and expects the same line straight after the PIN screen, so the line must come from what the
 * first run stored. The second test shows that offline the screen moves on at once, and that
 * pressing back while online stops the later move to MainActivity.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.application.OfaSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RMActivityTest {

    /**
     * The advisor line the test server supplies, including its line break.
     */
    private static final String ADVISOR = "Your trusted Advisor \nMr. Vikram Rao";

    @Test
    public void theAdvisorIsShownFromTheServerThenFromTheCacheAndTheAppOpens() throws Exception {
        Activity welcome = TestSupport.onboardTo(RMActivity.class);
        TextView advisor = welcome.findViewById(R.id.textviewRm);
        TestSupport.runUntil(() -> ADVISOR.equals(advisor.getText().toString()));
        assertEquals(ADVISOR, advisor.getText().toString());

        assertEquals(MainActivity.class, TestSupport.next(welcome).getClass());
        // is_login is stored as true once MainActivity has opened.
        assertEquals(true, OfaSharedPreferences.getObject("is_login"));

        TestSupport.newProcess();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity pin = TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ((TextView) pin.findViewById(R.id.edtPin)).setText("1234");
        welcome = TestSupport.next(pin);
        // There is no wait here: with no network the text is already set when the screen is
        // created.
        assertEquals(ADVISOR, ((TextView) welcome.findViewById(R.id.textviewRm)).getText().toString());
        assertEquals(MainActivity.class, TestSupport.next(welcome).getClass());
    }

    @Test
    public void offlineTheAppStillOpensAndBackStopsItOpeningLater() throws Exception {
        TestSupport.signIn();
        TestSupport.offline(true);
        RMActivity offline = Robolectric.buildActivity(RMActivity.class).setup().get();
        assertEquals(MainActivity.class, TestSupport.next(offline).getClass());

        TestSupport.offline(false);
        org.robolectric.android.controller.ActivityController<RMActivity> shown = Robolectric.buildActivity(RMActivity.class).setup();
        TextView advisor = shown.get().findViewById(R.id.textviewRm);
        TestSupport.runUntil(() -> ADVISOR.equals(advisor.getText().toString()));
        shown.get().onBackPressed();
        shown.pause().stop().destroy();
        // Ten seconds of main-looper time lets any delayed start run. A null next activity
        // therefore means back cancelled it, not that it was not yet due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertNull(shadowOf(shown.get()).getNextStartedActivity());
    }
}
