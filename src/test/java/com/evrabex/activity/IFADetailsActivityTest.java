/*
 * Checks the advisor-details screen reached from the main screen's advisor item. The screen first
 * shows the fetched advisor. Offline, it shows the copy that getARNList left in the cache. Its
 * email and phone rows start view and dial intents built from those details. A second test checks
 * the client name field. open starts the screen through the main screen each time.
 */
package com.evrabex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IFADetailsActivityTest {
    /**
     * The seeded advisor's details as the screen should show them: ARN, name, phone, email and
     * address.
     */
    private static final List<String> ADVISOR = Arrays.asList("ARN-112233", "Vikram Rao", "9822001122",
            "vikram.rao@example.com", "12 MG Road, Pune 411001");

    @Test
    public void showsTheAdvisorAndOpensMailAndDialer() throws Exception {
        TestSupport.signIn();
        IFADetailsActivity fetched = open();
        TestSupport.runUntil(() -> TestSupport.shownTexts(fetched).containsAll(ADVISOR));
        // The shown texts are the failure message, so a mismatch prints what the screen actually
        // showed.
        assertTrue(TestSupport.shownTexts(fetched).toString(), TestSupport.shownTexts(fetched).containsAll(ADVISOR));

        // Offline, the advisor that getARNList left in the cache is shown.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device counts as offline, so the second open cannot fetch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        IFADetailsActivity cached = open();
        assertTrue(TestSupport.shownTexts(cached).containsAll(ADVISOR));

        cached.findViewById(R.id.lnrloutEmail).performClick();
        Intent mail = shadowOf(cached).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // The email row opens a mailto URI with the advisor's address.
        assertEquals("mailto:vikram.rao@example.com", mail.getDataString());
        cached.findViewById(R.id.lnrloutPhone).performClick();
        Intent dial = shadowOf(cached).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone row opens the dialer prefilled, rather than placing the call.
        assertEquals("tel:9822001122", dial.getDataString());
    }

    @Test
    public void theClientNameFieldShowsTheClient() throws Exception {
        TestSupport.signIn();
        TextView client = open().findViewById(R.id.txtViewclientName);
        // Waits for the name because it is filled in after a fetch, not when the screen is
        // created.
        TestSupport.runUntil(() -> client.getText().length() > 0);
        assertEquals("Asha Mehta", client.getText().toString());
    }

    private static IFADetailsActivity open() throws Exception {
        // The main screen is built fresh each time, so each call goes through the advisor item's
        // click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txtIfaDetails).performClick();
        return (IFADetailsActivity) TestSupport.next(main);
    }
}
