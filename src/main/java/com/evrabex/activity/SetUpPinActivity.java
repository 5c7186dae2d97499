/*
 * Collects a four-digit PIN twice, checks that the two entries agree, and registers the PIN with
 * the server for the current contact before moving on. A submit tap or the keyboard's Go action
 * runs validate, which stores the PIN on the application object, shows a progress dialog and
 * requests a token. taskComplete then sends the setup request and schedules a background
 * "SetupPin" job or service. On a successful response the user's identifiers and PIN go into
 * shared preferences. If fingerprint hardware, an enrolled finger and a secure lock screen are all
 * present, an authenticated keystore key and cipher are prepared and fingerprint login is offered;
 * otherwise the screen goes straight to RMActivity.
 */
package com.evrabex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.SetUpPin;
import com.evrabex.model.response.SetUpPinResponse;
import com.evrabex.service.APIJobSchedular;
import com.evrabex.service.ApiService;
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
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetUpPinActivity extends BaseActivity implements View.OnClickListener, OnTaskCompletionListener {

    private ScrollView scrollView;
    private CustomTextInputLayout inputLayoutPin, inputLayoutRepin;
    private CustomEdittext edtPin, edtPinRetype;
    /**
     * Trimmed entries captured by validate; taskComplete and the response callback read them
     * later, so they stay null until validate has run at least once.
     */
    private String strPin, strPinRetype;
  FingerprintManager fingerprintManager;
   KeyguardManager keyguardManager;
   AlertDialog alertDialog ;
    /**
     * keyStore is set by genKey and read by cipherInit, so genKey must run before cipherInit or
     * cipherInit will use a null keyStore.
     */
    private KeyStore keyStore;
    private Cipher cipher;
    /**
     * Alias under which genKey creates the key and cipherInit looks it up; both must use the same
     * value.
     */
    private static final String KEY_NAME = "EDMTDev";

    @Override
    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.activity_setup_pin);
        // On a rooted device only the exit dialog is shown, and none of the views or listeners
        // below are wired up.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(SetUpPinActivity.this);
        } else {
            OFAApplication.getInstance().setIsAppBackground(false);
            // Registers this activity as the base class's task-completion listener; taskComplete
            // below handles the "getToken" result that follows validate's token request.
            taskCompletionListener = this;
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            inputLayoutPin = (CustomTextInputLayout) findViewById(R.id.input_layout_pin);
            edtPin = (CustomEdittext) findViewById(R.id.edtPin);
            inputLayoutRepin = (CustomTextInputLayout) findViewById(R.id.input_layout_Repin);
            edtPinRetype = (CustomEdittext) findViewById(R.id.edtPinRetype);
            ImageButton btnSubmit = (ImageButton) findViewById(R.id.btnSubmit);
            btnSubmit.setOnClickListener(this);

            edtPin.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // move on to the confirmation field once a full PIN is entered
                    if(s.length()==4)
                    {
                        edtPinRetype.requestFocus();
                        inputLayoutPin.setErrorEnabled(false);
                    }
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            edtPinRetype.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // The keyboard is hidden only when the confirmation reaches four characters
                    // and matches the first entry (compared ignoring case). A mismatch leaves the
                    // keyboard up and any existing error in place.
                    if(s.length()==4){
                        String pin = edtPin.getText().toString().trim();
                        String pinRetype = edtPinRetype.getText().toString().toString().trim();
                        if(pin.equalsIgnoreCase(pinRetype)){
                            Utils.hideSoftKeyboard(SetUpPinActivity.this);
                            inputLayoutRepin.setErrorEnabled(false);
                        }
                    }

                }
            });
            edtPinRetype.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                @TargetApi(23)
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the Go action submits; returning false still lets the editor apply its
                    // default handling of the action.
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        if (!Utils.isNetworkAvailable()) {
                            Toast.makeText(SetUpPinActivity.this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                        } else {
                            validate();
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Runs the checks in order (PIN empty, PIN short, confirmation empty, confirmation short,
     * mismatch) and stops at the first failure, showing its error and focusing that field.
     * Example: PIN "123" with confirmation "1234" fails the second check with the PIN error, and
     * the confirmation is never examined.
     */
    private void validate() {
        boolean isPass = true;
        strPin = edtPin.getText().toString().trim();
        strPinRetype = edtPinRetype.getText().toString().trim();
        // Both errors are cleared first so that a message from an earlier attempt does not linger
        // when a different check fails now.
        inputLayoutPin.setError("");
        inputLayoutRepin.setError("");
        if (strPin.length() == 0) {
            isPass = false;
            inputLayoutPin.setError("Please enter PIN number.");
            edtPin.requestFocus();
        } else if (strPin.length() < 4) {
            isPass = false;
            inputLayoutPin.setError("Please enter Valid PIN number.");
            edtPin.requestFocus();
        } else if (strPinRetype.length() == 0) {
            isPass = false;
            inputLayoutRepin.setError("Please enter Confirm PIN number.");
            edtPinRetype.requestFocus();
        } else if (strPinRetype.length() < 4) {
            isPass = false;
            inputLayoutRepin.setError("PIN and Confirm PIN are not matching");
            edtPinRetype.requestFocus();
        } else {
            String pin = edtPin.getText().toString().trim();
            String pinRetype = edtPinRetype.getText().toString().toString().trim();
            if (!pin.equalsIgnoreCase(pinRetype)) {
                isPass = false;
                inputLayoutRepin.setError("PIN and Confirm PIN are not matching");
                edtPinRetype.requestFocus();
            }
        }

        // On success both errors are removed and the PIN is kept on the application object. A
        // token is then requested; the network call that actually sets the PIN waits for
        // taskComplete.
        if (isPass) {
            inputLayoutPin.setError(null);
            inputLayoutRepin.setError(null);
            SetUpPin setUpPin = new SetUpPin();
            setUpPin.setContactId("" + OFAApplication.getInstance().getContactId());
            setUpPin.setConfirmPin(strPinRetype);
            setUpPin.setPin(strPin);
            OFAApplication.getInstance().setPIN(strPin);
            showProgressDialog(SetUpPinActivity.this, "Setting PIN ...", "");
            apiTokenCall();
        }
    }

    // creates an AES key in the Android keystore that requires user authentication
    @TargetApi(23)
    private void genKey() {

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        try {

            // The Android keystore has to be loaded, here with no load parameters, before it can
            // be used.
            keyStore.load(null);

            // AES key for encrypt and decrypt, using CBC with PKCS7 padding, that needs user
            // authentication before use. These settings must match the transformation that
            // cipherInit builds, or cipher.init will reject the key.
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            keyGenerator.generateKey();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            // When the key spec is rejected, the user is sent on to RMActivity through
            // navigateView.
            navigateView();
            e.printStackTrace();
        }
    }

    /**
     * Builds an AES/CBC/PKCS7 cipher and initialises it for encryption with the key stored under
     * KEY_NAME. It returns true only when initialisation succeeds, and both callers show the
     * fingerprint prompt only on true. Each checked keystore or key exception returns false
     * instead.
     */
    private boolean cipherInit() {

        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        try {
            // The keystore is reloaded so that the entry genKey just created can be fetched;
            // getKey is called with no password.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);

        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            return false;
        } catch (CertificateException e1) {
            e1.printStackTrace();
            return false;
        } catch (UnrecoverableKeyException e1) {
            e1.printStackTrace();
            return false;
        } catch (KeyStoreException e1) {
            e1.printStackTrace();
            return false;
        } catch (InvalidKeyException e1) {
            e1.printStackTrace();
            return false;
        }
        return true;
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Passes this activity to Utils.currentTimeForEnterPin each time the screen stops.
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    @TargetApi(23)
    public void onClick(View view) {
        // Submit button path; it applies the same network check as the keyboard Go action, so
        // validate runs only while a network is reported available.
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (!Utils.isNetworkAvailable()) {
                    Toast.makeText(SetUpPinActivity.this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                } else {
                    validate();
                }
                break;
        }

    }

    /**
     * After a layout pass, scrolls the form to the bottom 100 ms later and then removes itself, so
     * each registration scrolls only once.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                }
            }, 100);
        }
    };


    /**
     * Opens RMActivity and finishes this screen, so Back does not return to PIN setup. The
     * transition override comes after startActivity and finish, as Android expects.
     */
    private void navigateView() {
        Intent intent;
             intent = new Intent(SetUpPinActivity.this, RMActivity.class);

        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Start of the current visible period, written in onResume as epoch milliseconds in string
     * form; onPause logs it against the create-PIN screen id.
     */
    private String start_time="";
    @Override
    protected void onPause() {
        super.onPause();
        Utils.logAnalyticsEvent(this,getResources().getString(R.string.screen_id_createpin),start_time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        // Acts only on a successful "getToken" result; any other action or a failed token request
        // is ignored here.
        if (action.equalsIgnoreCase("getToken")) {
            if (isSucces) {
                try {
                    // The confirmation is passed before the PIN, matching the parameter order of
                    // apiCallSetUpPin.
                    apiCallSetUpPin(OFAApplication.getInstance().getContactId(), strPinRetype, strPin);
                    // On API level 26 and above, a periodic JobScheduler job carries the
                    // "SetupPin" request: id 1, every 24 hours, any network, not kept across
                    // reboots. Scheduling with id 1 again replaces any earlier job with that id.
                    // Older levels start ApiService once with the same extra.
                    if (Build.VERSION.SDK_INT > 25) {
                        JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(JOB_SCHEDULER_SERVICE);
                        ComponentName componentName = new ComponentName(this, APIJobSchedular.class);
                        PersistableBundle bundle = new PersistableBundle();
                        bundle.putString("myRequest", "SetupPin");
                        JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                                .setPeriodic(TimeUnit.HOURS.toMillis(1 * 24))
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                .setExtras(bundle)
                                .setPersisted(false)
                                .build();
                        jobScheduler.schedule(jobInfo);
                    } else {

                        Intent msgIntent = new Intent(this, ApiService.class);
                        msgIntent.putExtra("myRequest", "SetupPin");
                        startService(msgIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends contactId, pin and confirmPin as a map, together with the stored token and fixed
     * header values, through an asynchronous Retrofit call. On Android, Retrofit delivers the
     * callbacks on the main thread, which is why they can show toasts and start activities
     * directly.
     */
    public void apiCallSetUpPin(Integer contactId, String strPinRetype, final String strPin) {

        HashMap<String, String> params = new HashMap<>();
        params.put("contactId", "" + contactId);
        params.put("pin", strPin);
        params.put("confirmPin", strPinRetype);


        Call<SetUpPinResponse> setUpPinResponseCall = ApiManager.
                getApiInstance().setUpPin("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16",
                "27827", params);
        setUpPinResponseCall.enqueue(new Callback<SetUpPinResponse>() {

            @Override

            @TargetApi(23)
            public void onResponse(Call<SetUpPinResponse> call, Response<SetUpPinResponse> response) {
                int statusCode = response.code();
                SetUpPinResponse setUpPinResponse = response.body();
                dismissProgressDialog();
                // Success needs HTTP 200, a body, and a status of "Success" in any letter case.
                // responseObject then decides the outcome: 1 saves the session details and PIN and
                // moves on to the fingerprint checks. Any other value shows the disabled-login
                // message, clears preferences and the database table, and restarts at
                // RegistrationActivity.
                if (statusCode == 200 && setUpPinResponse != null && setUpPinResponse.getStatus() != null && setUpPinResponse.getStatus().equalsIgnoreCase("Success")) {
                    try {
                        if(setUpPinResponse.getResponseObject()==1) {
                            OfaSharedPreferences.putObject("userId", OFAApplication.getInstance().getUserId_2());
                            OfaSharedPreferences.putObject("partyId", OFAApplication.getInstance().getPartyId());
                            OfaSharedPreferences.putObject("contactId", OFAApplication.getInstance().getContactId());
                            OfaSharedPreferences.putObject("username", OFAApplication.getInstance().getStrUserName());
                            OfaSharedPreferences.putObject("pin", strPin);
                            // Fingerprint setup is offered only when the permission is held, the
                            // API level is 23 or higher, hardware exists, a finger is enrolled and
                            // the lock screen is secure. Failing any check, or any exception
                            // thrown during them, goes straight to navigateView.
                            if (ActivityCompat.checkSelfPermission(SetUpPinActivity.this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
                            {
                                navigateView();
                            } else if (Build.VERSION.SDK_INT >= 23) {
                                try {
                                    keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                    fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
                                    if (!fingerprintManager.isHardwareDetected()) {
                                        navigateView();
                                    } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                                        navigateView();
                                    } else if (!keyguardManager.isKeyguardSecure()) {
                                        navigateView();
                                    } else {
                                        // genKey has to come first, because cipherInit loads the
                                        // key that genKey creates under KEY_NAME.
                                        genKey();
                                        if (cipherInit()) {
                                            fingerPrintAlert();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    navigateView();
                                }
                            } else {
                                navigateView();
                            }
                        }else{
                            Toast.makeText(SetUpPinActivity.this, "Your login has been disabled,Please get in touch with your advisor.", Toast.LENGTH_LONG).show();
                            OfaSharedPreferences.clear();
                            DatabaseManager.getInstance(SetUpPinActivity.this).ClearTable();
                            Intent intent = new Intent(SetUpPinActivity.this, RegistrationActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every activity in the
                            // current task, so Back cannot return into the signed-out session.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // For any other outcome the server's reason code is shown when a body exists.
                    // With no body nothing is shown, and the entries stay as typed so the user can
                    // submit again.
                    if (setUpPinResponse != null) {
                        Toast.makeText(SetUpPinActivity.this, setUpPinResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SetUpPinResponse> call, Throwable t) {
                // Called when no response arrives at all; the dialog is closed and a generic
                // reload message is shown.
                dismissProgressDialog();
                Toast.makeText(SetUpPinActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Performs the same preference writes and fingerprint checks as the success branch of
     * apiCallSetUpPin, but makes no network call.
     */
    @SuppressLint("WrongConstant")
    public void setUpPin() {
        try {
            OfaSharedPreferences.putObject("userId", OFAApplication.getInstance().getUserId_2());
            OfaSharedPreferences.putObject("partyId", OFAApplication.getInstance().getPartyId());
            OfaSharedPreferences.putObject("contactId", OFAApplication.getInstance().getContactId());
            OfaSharedPreferences.putObject("username", OFAApplication.getInstance().getStrUserName());
            OfaSharedPreferences.putObject("pin", strPin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ActivityCompat.checkSelfPermission(SetUpPinActivity.this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
        {
            navigateView();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
                if (!fingerprintManager.isHardwareDetected()) {
                   navigateView();
                } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                   navigateView();
                } else if (!keyguardManager.isKeyguardSecure()) {
                    navigateView();
                } else {
                    genKey();
                    if (cipherInit()) {
                        fingerPrintAlert();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                navigateView();
            }
        }

    }

    /**
     * Asks whether to turn on fingerprint lock. YES opens FingerPrintActivity, finishes this
     * screen and records IS_USING_FINGERPRINT as true in preferences. NO goes to RMActivity
     * through navigateView.
     */
    public void fingerPrintAlert()
    { alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Permission");
        alertDialog.setMessage("Do you want to Finger Print lock");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SetUpPinActivity.this, FingerPrintActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        try {
                            OfaSharedPreferences.putObject(Constant.IS_USING_FINGERPRINT, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        navigateView();
                    }
                });
        alertDialog.show();
    }

}
