/*
 * Tests the OTP screen reached through onboarding. A wrong code is refused with a toast, and the
 * issued code opens the terms screen. Resending becomes possible after a countdown and issues a
 * different code. A retrieved SMS fills and submits the code by itself, and destroying the screen
 * cancels its two timers. TestSupport.sentOtp is compared before and after a resend, so each test
 * submits the code that was issued last.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtpVerificationActivityTest {

    @Test
    public void theSentCodeOpensTheTermsAndAWrongOneIsRefused() throws Exception {
        Activity otp = TestSupport.onboardTo(OtpVerificationActivity.class);

        TestSupport.typeOtp(otp, "000000");
        otp.findViewById(R.id.btnSubmit).performClick();
        // The toast is waited for because it only appears after the server answers.
        TestSupport.runUntil(() -> "OTP does not match".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("OTP does not match", ShadowToast.getTextOfLatestToast());

        TestSupport.typeOtp(otp, TestSupport.sentOtp());
        otp.findViewById(R.id.btnSubmit).performClick();
        assertEquals(TermsAndConditionActivity.class, TestSupport.next(otp).getClass());
    }

    @Test
    public void resendIsOfferedAfterThirtySecondsAndSendsANewCode() throws Exception {
        Activity otp = TestSupport.onboardTo(OtpVerificationActivity.class);
        TextView resend = otp.findViewById(R.id.txtResend);
        // The resend link starts out disabled and is enabled only when the countdown ends.
        assertFalse(resend.isEnabled());
        TestSupport.runUntil(resend::isEnabled);
        TestSupport.runUntil(resend::isEnabled);
        String first = TestSupport.sentOtp();

        resend.performClick();
        TestSupport.runUntil(() -> dialogSaying("New code has been sent to registered mobile number") != null);
        // The notice is dismissed with its positive button before the new code is compared, and
        // the new code must differ from the first one.
        dialogSaying("New code has been sent to registered mobile number").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotEquals(first, TestSupport.sentOtp());

        TestSupport.typeOtp(otp, TestSupport.sentOtp());
        otp.findViewById(R.id.btnSubmit).performClick();
        assertEquals(TermsAndConditionActivity.class, TestSupport.next(otp).getClass());
    }

    /** The notice on screen with that message, or null. */
    private static AlertDialog dialogSaying(String message) {
        // Every dialog shown so far is scanned, including dismissed ones, so isShowing limits the
        // match to a dialog still on screen; String.valueOf turns a null message into text instead
        // of throwing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void theSmsRetrieverFillsAndSubmitsTheCode() throws Exception {
        Activity otp = TestSupport.onboardTo(OtpVerificationActivity.class);
        // The broadcast carries a success status and a message with the code embedded in
        // surrounding text, so the screen has to pull the code out of that text itself.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + TestSupport.sentOtp() + " is your verification code. FA+9qCX9VSu");
        otp.sendBroadcast(sms);

        assertEquals(TermsAndConditionActivity.class, TestSupport.next(otp).getClass());
    }

    @Test
    public void itsCountdownsEndWithTheScreen() throws Exception {
        // This test reaches the OTP screen through registration and builds it from the exact
        // intent registration starts.
        Activity registration = TestSupport.onboardTo(RegistrationActivity.class);
        ((TextView) registration.findViewById(R.id.edtPanNumber)).setText("ABCPM1234K");
        ((TextView) registration.findViewById(R.id.edtEmailOrPhoneNumber)).setText("9876543210");
        registration.findViewById(R.id.btnSubmit).performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign to a local variable.
        Intent[] started = new Intent[1];
        TestSupport.runUntil(() -> (started[0] = shadowOf(registration).getNextStartedActivity()) != null);
        ActivityController<OtpVerificationActivity> screen = Robolectric.buildActivity(OtpVerificationActivity.class, started[0]).setup();

        // The full pause, stop and destroy sequence runs the screen's teardown before its timers
        // are inspected.
        screen.pause().stop().destroy();

        for (String countdown : new String[]{"timer", "seconds_timer"}) {
            // Both countdown timers are read by their field names; java.util.Timer.schedule throws
            // IllegalStateException once the timer is cancelled, so the assert proves that each
            // timer was cancelled with the screen.
            Timer timer = ReflectionHelpers.getField(screen.get(), countdown);
            assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0));
        }
    }
}
