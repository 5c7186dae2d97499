/*
 * Robolectric tests of the advisor-choice screen returned by TestSupport.onboardTo, run with the
 * stored single login, with a second login added, and with a client record that has no email. Each
 * test taps submit and checks which activity TestSupport.next reports afterwards. Where the choice
 * matters, it also checks the partyId and contactId read back from OfaSharedPreferences. Tests
 * that change the fake server's store (the logins list or the client record) undo the change in a
 * finally block, so later tests see the original fixture.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.application.OfaSharedPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectArnActivityTest {

    @Test
    public void theOneAdvisorIsShownAndSubmitStoresTheIds() throws Exception {
        Activity choice = TestSupport.onboardTo(SelectArnActivity.class);
        assertTrue(TestSupport.shownTexts(choice).containsAll(java.util.Arrays.asList("Your trusted Advisor", "Vikram Rao", "asha.mehta@example.com")));

        choice.findViewById(R.id.btnSubmit).performClick();

        assertEquals(SetUpPinActivity.class, TestSupport.next(choice).getClass());
        // With only one login, submit stores that login's ids, which here are 1001 and 2001.
        assertEquals(1001, OfaSharedPreferences.getObject("partyId"));
        assertEquals(2001, OfaSharedPreferences.getObject("contactId"));
    }

    @Test
    public void severalAdvisorsAreOfferedInAList() throws Exception {
        // JsonParser reads this leniently, so unquoted keys and single-quoted strings are
        // accepted. Its partyId 1009 and contactId 2009 differ from the default login, so the ids
        // stored later show which row was submitted.
        JsonObject second = new JsonParser().parse("{userId:3001,partyId:1009,contactId:2009,active:true,appAccess:true,"
                + "advisor:{name:'Meera Iyer',photo:'advisor/meera.png'}}").getAsJsonObject();
        TestSupport.server().store.list("logins").add(second);
        try {
            Activity choice = TestSupport.onboardTo(SelectArnActivity.class);
            choice.findViewById(R.id.linearlayoutSelectarn).performClick();
            // The list sits inside the dialog the selector opens, so it is looked up through the
            // latest dialog rather than the activity.
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listviewArn);
            // populateItems makes Robolectric create the adapter's row views; without it the list
            // would have no children to count or click.
            shadowOf(list).populateItems();
            assertEquals(2, list.getChildCount());
            // The second row is the added login, as the shown name and the stored ids 1009 and
            // 2009 below confirm.
            list.getChildAt(1).performClick();
            assertTrue(TestSupport.shownTexts(choice).contains("Meera Iyer"));

            choice.findViewById(R.id.btnSubmit).performClick();

            assertEquals(SetUpPinActivity.class, TestSupport.next(choice).getClass());
            assertEquals(1009, OfaSharedPreferences.getObject("partyId"));
            assertEquals(2009, OfaSharedPreferences.getObject("contactId"));
        } finally {
            // Removing the same object restores the shared logins list even if an assertion above
            // failed.
            TestSupport.server().store.list("logins").remove(second);
        }
    }

    @Test
    public void aClientWithoutEmailIsToldFirst() throws Exception {
        JsonObject client = TestSupport.server().store.record("client");
        // remove returns the dropped element, so the original email is kept for the finally block.
        // This requires the fixture to have an email.
        String email = client.remove("email").getAsString();
        try {
            Activity choice = TestSupport.onboardTo(SelectArnActivity.class);
            choice.findViewById(R.id.btnSubmit).performClick();

            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            // With no email, submit first shows this notice. Navigation to the PIN screen only
            // follows the positive button.
            assertEquals("Your email address is not available. Please contact your advisor to update it.", shadowOf(notice).getMessage().toString());
            notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(SetUpPinActivity.class, TestSupport.next(choice).getClass());
        } finally {
            client.addProperty("email", email);
        }
    }
}
