/*
 * Tests the registration screen, which takes a PAN and a mobile number and is submitted by
 * pressing Go on the keyboard. submit fills both fields, triggers the action and returns whichever
 * field error is shown. The tests cover the four errors in order, an OTP for a known client and
 * the direct move to the terms screen for a demo account.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Test
    public void eachBadInputIsNamed() throws Exception {
        Activity registration = TestSupport.onboardTo(RegistrationActivity.class);

        // The PAN is checked first, so an empty form reports only the missing PAN.
        assertEquals("Please enter PAN", submit(registration, "", ""));
        // ABCPM12345 ends in a digit where the accepted ABCPM1234K ends in a letter, so it is
        // refused even with a valid mobile.
        assertEquals("Invalid PAN", submit(registration, "ABCPM12345", "9876543210"));
        assertEquals("Please enter Mobile Number", submit(registration, "ABCPM1234K", ""));
        assertEquals("Invalid Mobile Number", submit(registration, "ABCPM1234K", "98765"));
    }

    @Test
    public void aRegisteredPanAndMobileGetAnOtp() throws Exception {
        Activity registration = TestSupport.onboardTo(RegistrationActivity.class);
        submit(registration, "ABCPM1234K", "9876543210");

        assertEquals(OtpVerificationActivity.class, TestSupport.next(registration).getClass());
        // The OTP the test server recorded must be exactly six digits.
        assertTrue(TestSupport.sentOtp().matches("\\d{6}"));
    }

    @Test
    public void aDemoAccountIsAuthorizedAtOnce() throws Exception {
        JsonObject login = TestSupport.server().store.find("logins", "userId", "3001");
        // The demo flag lives in the shared store, so the finally block resets it for other tests
        // even when an assertion fails.
        login.addProperty("demo", true);
        try {
            Activity registration = TestSupport.onboardTo(RegistrationActivity.class);
            submit(registration, "ABCPM1234K", "9876543210");

            Activity terms = TestSupport.next(registration);
            assertEquals(TermsAndConditionActivity.class, terms.getClass());
            assertTrue(TestSupport.shownTexts(terms).contains("OK"));
        } finally {
            login.addProperty("demo", false);
        }
    }

    /** Types the PAN and mobile and presses Go on the keyboard; returns the error shown. */
    private static String submit(Activity registration, String pan, String mobile) {
        ((TextView) registration.findViewById(R.id.edtPanNumber)).setText(pan);
        TextView phone = registration.findViewById(R.id.edtEmailOrPhoneNumber);
        phone.setText(mobile);
        phone.onEditorAction(EditorInfo.IME_ACTION_GO);
        CharSequence panError = ((TextInputLayout) registration.findViewById(R.id.input_layout_pan)).getError();
        CharSequence phoneError = ((TextInputLayout) registration.findViewById(R.id.input_layout_password)).getError();
        // The PAN error is returned when it is non-empty. Otherwise the mobile error, read from
        // the layout with id input_layout_password, is returned, and String.valueOf turns no error
        // at all into the text null.
        return String.valueOf(panError != null && panError.length() > 0 ? panError : phoneError);
    }
}
