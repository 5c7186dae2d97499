/*
 * Robolectric tests of the PIN setup screen. They check the validation message for each bad input
 * pair, and that a matching PIN is saved both locally and on the fake server's login 3001 before
 * the next screen opens. On a device prepared by TestSupport.fingerprintDevice, they check that a
 * question dialog appears and that its positive answer opens the fingerprint screen and records
 * the choice. The submit helper fills both fields, taps submit and returns whichever
 * TextInputLayout error is set, so one assertion covers an error on either field.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetUpPinActivityTest {

    @Test
    public void eachBadPinIsNamed() throws Exception {
        Activity pin = TestSupport.onboardTo(SetUpPinActivity.class);

        // The four cases follow the screen's checks in order. "12" fails the validity check while
        // "1234" passes it, which moves the error to the missing confirm PIN and then to the
        // mismatch.
        assertEquals("Please enter PIN number.", submit(pin, "", ""));
        assertEquals("Please enter Valid PIN number.", submit(pin, "12", ""));
        assertEquals("Please enter Confirm PIN number.", submit(pin, "1234", ""));
        assertEquals("PIN and Confirm PIN are not matching", submit(pin, "1234", "4321"));
    }

    @Test
    public void aMatchingPinIsKeptHereAndOnTheServerAndOpensTheAdvisorWelcome() throws Exception {
        Activity pin = TestSupport.onboardTo(SetUpPinActivity.class);
        submit(pin, "5678", "5678");

        assertEquals(RMActivity.class, TestSupport.next(pin).getClass());
        // Nothing else is queued behind the activity TestSupport.next returned, so the screen
        // starts exactly one activity.
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertEquals("5678", OfaSharedPreferences.getObject("pin"));
        // The fake server's login with userId 3001 now carries the PIN, which shows the server
        // update as well as the local save.
        assertEquals("5678", TestSupport.server().store.find("logins", "userId", "3001").get("pin").getAsString());
    }

    @Test
    public void takingTheFingerprintLockOpensIt() throws Exception {
        Activity pin = TestSupport.onboardTo(SetUpPinActivity.class);
        // The device is made fingerprint-capable before submitting; the question dialog then
        // follows the submit.
        TestSupport.fingerprintDevice();
        submit(pin, "2468", "2468");
        // The dialog can appear after the click returns, so the test polls until the latest dialog
        // is the support-library AlertDialog imported above.
        TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        // The support AlertDialog's message is read from its android.R.id.message view.
        assertEquals("Do you want to Finger Print lock", ((TextView) question.findViewById(android.R.id.message)).getText().toString());

        ((AlertDialog) question).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(FingerPrintActivity.class, TestSupport.next(pin).getClass());
        // Answering yes stores the fingerprint flag as well as saving the PIN on the server.
        assertEquals(true, OfaSharedPreferences.getObject(Constant.IS_USING_FINGERPRINT));
        assertEquals("2468", TestSupport.server().store.find("logins", "userId", "3001").get("pin").getAsString());
    }

    /** Types the PIN twice and submits; returns the error shown. */
    private static String submit(Activity pin, String first, String again) {
        ((TextView) pin.findViewById(R.id.edtPin)).setText(first);
        ((TextView) pin.findViewById(R.id.edtPinRetype)).setText(again);
        pin.findViewById(R.id.btnSubmit).performClick();
        // Both layouts are read because an error can sit on either field.
        CharSequence pinError = ((TextInputLayout) pin.findViewById(R.id.input_layout_pin)).getError();
        CharSequence againError = ((TextInputLayout) pin.findViewById(R.id.input_layout_Repin)).getError();
        // The PIN field's error wins when it is non-empty; otherwise the confirm field's error is
        // used. String.valueOf turns a missing error into the text "null".
        return String.valueOf(pinError != null && pinError.length() > 0 ? pinError : againError);
    }
}
