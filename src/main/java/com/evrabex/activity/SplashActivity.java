/*
 * Runs the splash screen, which decides where the user goes next: registration, fingerprint
 * unlock, PIN entry, a maintenance screen, or closing. onCreate works out whether fingerprint
 * unlock can be offered by checking the device and building a keystore-backed cipher, and stores
 * the answer in usingFrigerPrint. onResume then reads the login flag from shared preferences. When
 * the network is up it fetches an API token through apiTokenCallLocal before navigating; when it
 * is down it navigates after a fixed delay. All delayed navigation goes through one Handler, which
 * is cleared on pause and resume so no stale move fires after the screen has left.
 */
package com.evrabex.activity;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.service.APIJobSchedular;
import com.evrabex.service.ApiService;
import com.evrabex.util.AppLog;
import com.evrabex.util.Constant;
import com.evrabex.util.Utils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity implements OnTaskCompletionListener {

    /**
     * Alias of the AES key in the Android keystore. genKey writes under it and cipherInit reads it
     * back, so both must use the same value.
     */
    private static final String KEY_NAME = "EDMTDev";
    FingerprintManager fingerprintManager;
    KeyguardManager keyguardManager;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private KeyStore keyStore;
    private Cipher cipher;
    private String start_time = "";
    /**
     * Stays false unless every fingerprint check in onCreate passes, the cipher initialises, and
     * the stored preference says fingerprint unlock is on. It picks FingerPrintActivity over
     * EnterPinActivity after the delay.
     */
    private boolean usingFrigerPrint = false;
    /**
     * Shared by every delayed navigation. It is created on the main thread, so its Runnables run
     * there and may start activities.
     */
    final Handler handler = new Handler();

    /**
     * Checks the fingerprint prerequisites in order, leaves usingFrigerPrint false at the first
     * one that fails, then closes the app through a dialog if the device looks rooted. Any
     * exception, including a NullPointerException from a missing keystore, is printed and leaves
     * fingerprint unlock off.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.activity_splash);
        // The token callback reports back through this field, so it must be set before onResume
        // can start a request.
        taskCompletionListener = this;
        try {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                try {
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                        fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
                        // Fingerprint login is only used with hardware, enrolled fingerprints and a secure lock screen
                        if (null != fingerprintManager && !fingerprintManager.isHardwareDetected()) {
                            usingFrigerPrint = false;
                        } else if (null != fingerprintManager && !fingerprintManager.hasEnrolledFingerprints()) {
                            usingFrigerPrint = false;
                        } else if (!keyguardManager.isKeyguardSecure()) {
                            usingFrigerPrint = false;
                        } else {
                            // Regenerating under the same alias replaces any earlier key, so each
                            // launch works with a fresh key.
                            genKey();
                            // A failed cipher initialisation keeps fingerprint unlock off, even if
                            // the user enabled it earlier.
                            if (cipherInit()) {
                                // The null check avoids a NullPointerException from unboxing when
                                // the preference was never saved.
                                if (OfaSharedPreferences.getObject(Constant.IS_USING_FINGERPRINT) != null) {
                                    usingFrigerPrint = (boolean) OfaSharedPreferences.getObject(Constant.IS_USING_FINGERPRINT);
                                }

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the fingerprint setup and independently of it.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(SplashActivity.this);
        }
    }

    /* Generate a encryption key on Android keystore */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void genKey() {

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        try {
            // Loading with null initialises the Android keystore, which needs no stream or
            // password, before it is used.
            keyStore.load(null);
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            keyGenerator.generateKey();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

    }

    /* Create a new cipher for encryption */
    private boolean cipherInit() {

        try {
            // Errors here are only printed, so a null cipher makes init throw a
            // NullPointerException. That is not among the catches below, so it escapes to
            // onCreate.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            keyStore.load(null);

            // A null password is passed because keystore-held keys have none.
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME,
                    null);

            cipher.init(Cipher.ENCRYPT_MODE, key);

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } catch (CertificateException e) {
            e.printStackTrace();
            return false;
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
            return false;
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return false;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return false;
        }

        return true;

    }

    /**
     * Reads the current Firebase instance token and saves it under "GCM_TOKEN" only when one
     * exists. The log records only whether a token arrived, not its value. A null result leaves
     * the preference untouched, so onResume asks again on the next resume.
     */
    public void getGcmToken() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        AppLog.i("Refreshed", "Refreshed token received: " + (refreshedToken != null));
        if (refreshedToken != null) {
            try {
                OfaSharedPreferences.putObject("GCM_TOKEN", refreshedToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests an API token asynchronously. getStringCall picks the destination after success: the
     * exact text "RegistrationActivity", in any letter case, leads to registration, and any other
     * value leads to the fingerprint or PIN path. Every failure opens the maintenance screen.
     * Callers pass literals only, so a null argument would throw inside onResponse and be caught
     * there without navigating.
     */
    public void apiTokenCallLocal(final String getStringCall) {
        getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {

            // Retrofit on Android delivers this on the main thread, so the Handler posts and
            // activity starts below run there.
            @Override
            public void onResponse(Call<GetTokenResponse> call,
                                   Response<GetTokenResponse> response) {

                statusCode = response.code();
                getTokenResponse = response.body();
                try {
                    // Success needs all four conditions: HTTP 200, a body, a non-null status, and
                    // a status equal to "Success" ignoring case. An empty 200 body, for example,
                    // falls to the maintenance branch.
                    if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        // The token is kept as the toString of the response object. A null
                        // response object throws here, is caught below, and stops navigation.
                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                        // In this class taskComplete is empty, so the call has no effect here.
                        taskCompletionListener.taskComplete(true, "getToken", getTokenResponse);
                        if (getStringCall.equalsIgnoreCase("RegistrationActivity")) {
                            // The registration route waits 3000 ms, while the login route below
                            // waits 2000 ms.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(SplashActivity.this, RegistrationActivity.class);
                                    // CLEAR_TOP removes any activities above an existing
                                    // RegistrationActivity in the task instead of stacking a
                                    // second one.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                                }
                            }, 3000);
                        } else {
                            // Schedules the background profile refresh and then opens
                            // FingerPrintActivity or EnterPinActivity. A failure while scheduling
                            // is printed and does not block navigation.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (usingFrigerPrint) {
                                        try {
                                            // SDK_INT above 25 means API 26 and later. There the
                                            // refresh runs as a JobScheduler job; older versions
                                            // start ApiService directly with the same request name
                                            // in the extra.
                                            if (Build.VERSION.SDK_INT > 25) {

                                                JobScheduler jobScheduler;
                                                jobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                                ComponentName componentName = new ComponentName(SplashActivity.this, APIJobSchedular.class);
                                                PersistableBundle bundle = new PersistableBundle();
                                                bundle.putString("myRequest", "Partner_Info_Profile");
                                                // Job id 1 with a period of 86400000 ms, which is 24
                                                // hours. Scheduling again under the same id replaces
                                                // the earlier job instead of adding one, and
                                                // setPersisted(false) means it does not survive a
                                                // reboot.
                                                JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                                                        .setPeriodic(86400000L)
                                                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)//Network_Type_Any
                                                        .setExtras(bundle)
                                                        .setPersisted(false)
                                                        .build();
                                                jobScheduler.schedule(jobInfo);
                                            } else {
                                                Intent msgIntent = new Intent(SplashActivity.this, ApiService.class);
                                                msgIntent.putExtra("myRequest", "Partner_Info_profile");
                                                startService(msgIntent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        startActivity(new Intent(SplashActivity.this, FingerPrintActivity.class));
                                        finish();
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                    } else {
                                        try {
                                            if (Build.VERSION.SDK_INT > 25) {
                                                JobScheduler jobScheduler;
                                                jobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                                ComponentName componentName = new ComponentName(SplashActivity.this, APIJobSchedular.class);
                                                PersistableBundle bundle = new PersistableBundle();
                                                bundle.putString("myRequest", "Partner_Info_Profile");
                                                JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                                                        .setPeriodic(86400000L)
                                                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)//Network_Type_Any
                                                        .setExtras(bundle)
                                                        .setPersisted(false)
                                                        .build();
                                                jobScheduler.schedule(jobInfo);
                                            } else {
                                                Intent msgIntent = new Intent(SplashActivity.this, ApiService.class);
                                                msgIntent.putExtra("myRequest", "Partner_Info_profile");
                                                startService(msgIntent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(new Intent(SplashActivity.this, EnterPinActivity.class));
                                        finish();
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                    }
                                }
                            }, 2000);
                        }
                    } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                        openAppMaintenance();
                    } else {
                        openAppMaintenance();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // Called for network or conversion errors, with no HTTP reply to inspect.
            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                openAppMaintenance();
            }

        });
    }

    /**
     * Opens AppMaintenance and finishes this screen, so Back does not return to the splash. Any
     * exception from starting it is only printed.
     */
    private void openAppMaintenance() {
        try {
            Intent intent = new Intent(SplashActivity.this, AppMaintenance.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty. The token result is handled inside apiTokenCallLocal itself.
     */
    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
    }

    /**
     * Calls Utils.currentTimeForEnterPin each time this screen stops, including when it finishes
     * after navigating.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(SplashActivity.this);

    }

    /**
     * Queries Google Play services. It finishes the activity only when an error is reported and
     * the user cannot resolve it, and it returns true on every path, so onResume carries on even
     * after finish has been requested.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!apiAvailability.isUserResolvableError(resultCode)) {
                finish();
            }
        }
        return true;
    }

    /**
     * Logs the screen analytics event with the start time set in onResume, then drops every
     * pending delayed navigation. A splash left before its delay runs out therefore never jumps to
     * the next screen on its own.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_ofa_first_splash), start_time);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Records the start time and clears pending posts before posting again, so repeated resumes
     * never queue two navigations. It then branches on login state, whether the app is in the
     * background, and network availability.
     */
    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
        handler.removeCallbacksAndMessages(null);
        try {

            if (checkPlayServices()) {

                boolean isLogin = false;
                try {
                    // If getObject returns null, unboxing throws. The empty catch then leaves
                    // isLogin false and skips the token read, so the user is routed to
                    // registration.
                    isLogin = (Boolean) OfaSharedPreferences.getObject("is_login");
                    strToken = (String) OfaSharedPreferences.getObject("GCM_TOKEN");

                } catch (Exception ex) {
                }
                // A missing token is fetched each time the splash resumes until one is saved.
                if (strToken == null) {
                    getGcmToken();
                }
                if (isLogin) {

                    Log.d("SplashActivity", "onCreate: isAppbackground - " + OFAApplication.getInstance().isAppBackground());
                    // A logged-in user is routed only while the app is in the foreground.
                    // Otherwise the splash simply finishes.
                    if (!OFAApplication.getInstance().isAppBackground()) {
                        if (Utils.isNetworkAvailable()) {
                            // Online, the route waits for the token reply, and the delay starts
                            // only after success.
                            apiTokenCallLocal("EnterPinActivity");
                        } else {
                            // Offline, the token fetch is skipped and the same job scheduling and
                            // fingerprint or PIN choice as the success path run after 2000 ms.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (usingFrigerPrint) {
                                        try {
                                            if (Build.VERSION.SDK_INT > 25) {

                                                JobScheduler jobScheduler;
                                                jobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                                ComponentName componentName = new ComponentName(SplashActivity.this, APIJobSchedular.class);
                                                PersistableBundle bundle = new PersistableBundle();
                                                bundle.putString("myRequest", "Partner_Info_Profile");
                                                JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                                                        .setPeriodic(86400000L)
                                                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)//Network_Type_Any
                                                        .setExtras(bundle)
                                                        .setPersisted(false)
                                                        .build();
                                                jobScheduler.schedule(jobInfo);
                                            } else {
                                                Intent msgIntent = new Intent(SplashActivity.this, ApiService.class);
                                                msgIntent.putExtra("myRequest", "Partner_Info_profile");
                                                startService(msgIntent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        startActivity(new Intent(SplashActivity.this, FingerPrintActivity.class));
                                        finish();
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                    } else {
                                        try {
                                            if (Build.VERSION.SDK_INT > 25) {

                                                JobScheduler jobScheduler;
                                                jobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                                ComponentName componentName = new ComponentName(SplashActivity.this, APIJobSchedular.class);
                                                PersistableBundle bundle = new PersistableBundle();
                                                bundle.putString("myRequest", "Partner_Info_Profile");
                                                JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                                                        .setPeriodic(86400000L)
                                                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)//Network_Type_Any
                                                        .setExtras(bundle)
                                                        .setPersisted(false)
                                                        .build();
                                                jobScheduler.schedule(jobInfo);
                                            } else {

                                                Intent msgIntent = new Intent(SplashActivity.this, ApiService.class);
                                                msgIntent.putExtra("myRequest", "Partner_Info_profile");
                                                startService(msgIntent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(new Intent(SplashActivity.this, EnterPinActivity.class));
                                        finish();
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                    }
                                }
                            }, 2000);
                        }
                    } else {
                        finish();
                    }
                } else {

                    // Not logged in, or login state unreadable: registration follows either after
                    // a successful token call or, offline, after 3000 ms without one.
                    if (Utils.isNetworkAvailable()) {
                        apiTokenCallLocal("RegistrationActivity");
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(SplashActivity.this, RegistrationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        }, 3000);
                    }
                }

            }

        } catch (Exception e) {
            // Any unexpected error in this routing is only printed, which leaves the splash
            // showing with nothing scheduled.
            e.printStackTrace();
        }

    }


}
