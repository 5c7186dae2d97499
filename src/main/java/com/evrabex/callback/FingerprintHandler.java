package com.evrabex.callback;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.activity.RMActivity;
import com.evrabex.application.OFAApplication;

/**
 * Runs one fingerprint scan for the lock screen and reports each outcome to it through
 * FingerPrintImageChange: red after a failed touch or an error, green after a recognised one, which
 * also unlocks the app. The lock screen's launch extras tell a return from the background (extras
 * present) from a fresh start.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private final Context context;
    private final Bundle bundle;
    private final FingerPrintImageChange imageChange;
    private CancellationSignal cancellationSignal;

    public FingerprintHandler(Context context, Bundle bundle, FingerPrintImageChange imageChange) {
        this.context = context;
        this.bundle = bundle;
        this.imageChange = imageChange;
    }

    /**
     * Starts listening on the sensor. Does nothing without the fingerprint permission.
     */
    public void startAuthantication(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Canceled is what the scan reports after it was stopped here, so it is not shown.
        if (isLeaving() || errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            return;
        }
        imageChange.showRedFingerPrintImage(true);
        if (errString != null) {
            Toast.makeText(context, errString, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        if (!isLeaving() && helpString != null) {
            Toast.makeText(context, helpString, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        if (!isLeaving()) {
            imageChange.showRedFingerPrintImage(true);
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (isLeaving()) {
            return;
        }
        imageChange.showGreenFingerPrintImage(true);
        unlock();
    }

    /**
     * True once the lock screen is closing (for example after Skip opened PIN entry); the scan is
     * then stopped and its results ignored.
     */
    private boolean isLeaving() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }
            return true;
        }
        return false;
    }

    /**
     * Same way on as the lock screen's own: back from the background, RMActivity with Background =
     * 1, which closes itself again; on a fresh start RMActivity after 500 ms, which goes on to
     * MainActivity.
     */
    private void unlock() {
        if (bundle != null) {
            OFAApplication.getInstance().setIsAppBackground(false);
            Intent intent = new Intent(context, RMActivity.class);
            intent.putExtra("Background", 1);
            open(intent);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    open(new Intent(context, RMActivity.class));
                }
            }, 500);
        }
    }

    private void open(Intent intent) {
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }
}
