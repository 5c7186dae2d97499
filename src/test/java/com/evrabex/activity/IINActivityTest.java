/*
 * Checks the IIN screen reached from the main screen's drawer item, which lists the seeded IIN and
 * its bank. Creating an IIN is then tested against the test server's store. The seeded record is
 * moved off the client first, and the finally block removes the created record and gives the old
 * one back.
 */
package com.evrabex.activity;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evrabex.activity.PartnerFreshPurchaseActivityTest.dialogText;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IINActivityTest {

    @Test
    public void theDrawersIinItemListsTheIinsAndACreatedIinIsListed() throws Exception {
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txtIin).performClick();
        IINActivity iin = (IINActivity) TestSupport.next(main);
        TestSupport.runUntil(() -> TestSupport.shownTexts(iin).contains("5011223344"));
        assertTrue(TestSupport.shownTexts(iin).contains("HDFC Bank"));

        // With her IIN set aside on the server, creating one makes a new IIN.
        JsonArray iins = TestSupport.server().store.list("iins");
        // Setting the seeded record's contactId to 0 leaves the client with no IIN on the server,
        // so the create call makes a new one.
        JsonObject old = TestSupport.server().store.find("iins", "contactId", "2001");
        old.addProperty("contactId", 0);
        try {
            iin.findViewById(R.id.txtviewCreateiin).performClick();
            TestSupport.runUntil(() -> "Your IIN has been updated successfully.".equals(dialogText()));
            // The record now under 2001 is the newly created one.
            String created = TestSupport.server().store.find("iins", "contactId", "2001").get("iin").getAsString();
            TestSupport.runUntil(() -> TestSupport.shownTexts(iin).contains(created));
            assertTrue(TestSupport.shownTexts(iin).contains(created));
        } finally {
            // Remove the new record before restoring the old contactId. Otherwise find could
            // return the old record instead of the new one.
            iins.remove(TestSupport.server().store.find("iins", "contactId", "2001"));
            old.addProperty("contactId", 2001);
        }
    }
}
