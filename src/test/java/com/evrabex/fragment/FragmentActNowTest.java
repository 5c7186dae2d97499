/*
 * Robolectric tests of the home screen's ACTIONABLE page, whose act-now list shows adviser orders
 * served by the stub server. Each test signs in to transact, opens the ACTIONABLE tab through
 * openActionable, and finds rows by fund name with FragmentMySipTest's rowOf and withText. The
 * first test moves a purchase to the act-later list and declines a redemption, then checks the
 * server record's status. The second checks that the act-later move still works after the user
 * switches to another home tab and comes back.
 */
package com.evrabex.fragment;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evrabex.fragment.FragmentMySipTest.rowOf;
import static com.evrabex.fragment.FragmentMySipTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentActNowTest {
    /**
     * Rows are looked up by these exact fund names, so they must match the names in the stub
     * server's act-now records.
     */
    static final String PURCHASE = "SBI Small Cap Fund - Regular Plan - Growth";
    static final String REDEMPTION = "ICICI Prudential Bluechip Fund - Growth";

    @Test
    public void adviserOrdersListWithAmountsGoLaterOrAreDeclinedOnTheServer() throws Exception {
        // The record is fetched before anything changes so that finally can put it back. The
        // status assertion below reads the decline straight off this object, so the test relies on
        // it being the store's live record.
        JsonObject redemption = TestSupport.server().store.find("actNow", "onlineChildTrxnRegisterId", "9202");
        try {
            TestSupport.signInToTransact();
            // setup() runs create, start and resume, so the home screen is live before the
            // ACTIONABLE tab is tapped.
            MainActivity main = openActionable(Robolectric.buildActivity(MainActivity.class).setup().get());
            View actNow = main.findViewById(R.id.my_recycler_view_actNow);
            assertEquals("10,000", text(rowOf(actNow, PURCHASE), R.id.amountValueTxt));
            assertEquals("5,000", text(rowOf(actNow, REDEMPTION), R.id.redeemAmtTxtvw));

            // Idling the main looper runs the work the Act Later tap posted, so the row has left
            // the act-now list before the null check.
            rowOf(actNow, PURCHASE).findViewById(R.id.actLaterPurchaseTxtvw).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(withText(actNow, PURCHASE));
            View actLater = main.findViewById(R.id.my_recycler_view_actLater);
            // ACTIONABLE holds its own tab layout inside the home's, and ACT LATER is chosen
            // there. runUntil is needed because that list fills asynchronously.
            FragmentMySipTest.openTab(actionablePage(main).findViewById(R.id.tab_layout), "ACT LATER");
            TestSupport.runUntil(() -> withText(actLater, PURCHASE) != null);
            assertNotNull(withText(actLater, PURCHASE));

            rowOf(actNow, REDEMPTION).findViewById(R.id.declineRedeemTxtvw).performClick();
            // Declining first asks for confirmation in an AlertDialog. Pressing its positive
            // button sends the delete, and the toast wait holds until the server's answer has been
            // handled.
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Are you sure you want to delete this record?", shadowOf(ask).getMessage().toString());
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestSupport.runUntil(() -> "Record has been successfully deleted.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Record has been successfully deleted.", ShadowToast.getTextOfLatestToast());
            // 230243 is the status id the server gives a declined record. finally resets it to
            // 230241 with "Pending" and drops lastModifiedDate, so the shared store looks the same
            // to later tests.
            assertEquals(230243, redemption.get("actionStatusId").getAsInt());
            assertNull(withText(actNow, REDEMPTION));
        } finally {
            redemption.addProperty("actionStatusId", 230241);
            redemption.addProperty("actionStatus", "Pending");
            redemption.remove("lastModifiedDate");
        }
    }

    @Test
    public void afterLeavingTheTabAndComingBackAnOrderSavedForLaterIsListedThere() throws Exception {
        TestSupport.signInToTransact();
        MainActivity main = openActionable(Robolectric.buildActivity(MainActivity.class).setup().get());
        FragmentMySipTest.openTab(main.findViewById(R.id.tab_layout), "MY PORTFOLIO");
        // Idle so that the MY PORTFOLIO switch has finished before ACTIONABLE is chosen again.
        shadowOf(Looper.getMainLooper()).idle();
        openActionable(main);

        View actNow = main.findViewById(R.id.my_recycler_view_actNow);
        rowOf(actNow, PURCHASE).findViewById(R.id.actLaterPurchaseTxtvw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentMySipTest.openTab(actionablePage(main).findViewById(R.id.tab_layout), "ACT LATER");
        View actLater = main.findViewById(R.id.my_recycler_view_actLater);
        TestSupport.runUntil(() -> withText(actLater, PURCHASE) != null);
        assertNotNull(withText(actLater, PURCHASE));
    }

    /** Taps the home's ACTIONABLE tab and waits for the adviser's orders. */
    static MainActivity openActionable(MainActivity main) throws InterruptedException {
        // Waiting until PURCHASE is shown anywhere in the activity is how callers know the act-now
        // answer has been drawn. Returning main lets callers wrap buildActivity(...).get() in a
        // single expression.
        FragmentMySipTest.openTab(main.findViewById(R.id.tab_layout), "ACTIONABLE");
        TestSupport.runUntil(() -> TestSupport.shownTexts(main).contains(PURCHASE));
        return main;
    }

    /**
     * Both tab layouts carry R.id.tab_layout, and main.findViewById finds the home's. The inner
     * layout is therefore looked up from this page's root, which is taken from the
     * FragmentActionable in the support fragment manager. The test fails if no such fragment is
     * attached.
     */
    static View actionablePage(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentActionable) {
                return f.getView();
            }
        }
        throw new AssertionError("no ACTIONABLE page");
    }

    /**
     * The test fails with an exception if the id does not name a TextView inside the row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
