package com.evrabex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast (SMS_RETRIEVED_ACTION) and hands the six-digit code found in
 * the message to the listener set with setOTPListener.
 */
public class SMSReceiverNew extends BroadcastReceiver {

    /**
     * The verification code: a run of exactly six digits, not part of a longer number.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    private OTPReceiveListener otpListener;

    public void setOTPListener(OTPReceiveListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (otpListener == null || intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                Matcher matcher = OTP_PATTERN.matcher(message == null ? "" : message);
                if (matcher.find()) {
                    otpListener.onOTPReceived(matcher.group());
                } else {
                    otpListener.onOTPReceivedError("No verification code found in the message");
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                // The retriever waits up to five minutes for the message.
                otpListener.onOTPTimeOut();
                break;
            default:
                otpListener.onOTPReceivedError(status.getStatusMessage());
                break;
        }
    }

    /**
     * Told the code from a retrieved SMS, or that none came.
     */
    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();

        void onOTPReceivedError(String error);
    }
}
