/*
 * Shows a fingerprint unlock screen with the user's advisor name and photo, and offers a skip link
 * to PIN entry. onCreate compares the current minute count with the stored "CurrentLoggedinTime"
 * and may close at once; otherwise initView binds the views and either shows the stored advisor
 * and starts the prompt, or, when no advisor is stored and the network is up, requests a token and
 * then the advisor list before doing so. fingerPrintManager must run genKey before cipherInit,
 * then hands a CryptoObject to FingerprintHandler, which reports the outcome through
 * showRedFingerPrintImage and showGreenFingerPrintImage. The fields obj, getTokenResponse,
 * keyStore, cipher and the views set in initView are shared across these steps and the network
 * callbacks.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.FingerPrintImageChange;
import com.evrabex.callback.FingerprintHandler;
import com.evrabex.customview.CustomProgressDialog;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.ARNListResponse;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.SetUpPinResponse;
import com.evrabex.service.APIJobSchedular;
import com.evrabex.service.ApiService;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FingerPrintActivity extends Activity implements FingerPrintImageChange {
    /**
     * Alias of the key store entry; genKey creates the key under it and cipherInit reads it back,
     * so both must use the same value.
     */
    private static final String KEY_NAME = "EDMTDev";
    /**
     * Body of the last token response, written by the apiTokenCall callback before it is checked.
     */
    GetTokenResponse getTokenResponse;
    SharedPreferences pref;
    String pin;
    RelativeLayout relativeLayoutImage;
    RelativeLayout relativeLayoutSkip;
    TextView textViewmessage;
    private TextView skip, textView;
    /**
     * Set only by genKey; cipherInit loads and reads from it, so genKey has to run first.
     */
    private KeyStore keyStore;
    private Cipher cipher;
    private CustomProgressDialog progressDialog;
    private CustomTextView textviewRm;
    ImageView imgIcon;
    ProgressBar progressbar;
    /**
     * Advisor record: read from the database in onCreate and replaced by the first entry of the
     * advisor list after a successful fetch. Null here sends initView down the network path.
     */
    private ARNListResponse.ResponseListObject obj;
    private static final String TAG = "FingerPrintActivity";
    private ScrollView scrollView;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.fingerprint_activity);
        // Loaded before initView, because initView chooses between the network path and the direct
        // prompt by whether this is null.
        obj = DatabaseManager.getInstance(this).getRmData();
        try {
            pref = getApplication().getSharedPreferences("OverLay", Context.MODE_PRIVATE);
            // Minutes since the epoch now and at the stored login; a missing preference reads as
            // "0", so the difference is huge and the screen is shown. Example: now 28,000,020 and
            // stored 28,000,000 give 20, which is within 30, so the activity closes.
            long loggedInTime = System.currentTimeMillis();
            long currentSystemTime = TimeUnit.MILLISECONDS.toMinutes(loggedInTime);
            String valueSharPref = pref.getString("CurrentLoggedinTime", "0");
            long getMinSharedPref = Long.parseLong(valueSharPref);
            Log.d("BaseActivity", "lastLoggedInTime: currentSystemTime " + currentSystemTime + " getMinSharedPref " + getMinSharedPref + " diffrence " + (currentSystemTime - getMinSharedPref));
            // Only launches that carry extras can be skipped by the 30-minute window; a launch
            // without extras always builds the screen.
            if (getIntent().getExtras() != null) {
                if ((currentSystemTime - getMinSharedPref) <= 30){
                    OFAApplication.getInstance().setIsAppBackground(false);
                    // Closes without calling initView, so the view fields, skip included, stay
                    // null.
                    FingerPrintActivity.this.finish();

                    Log.d(TAG, "onCreate: when 1 hour is not complete");
                }else{
                    initView();
                }
            }else{
                initView();
            }
        } catch (Exception e) {
            Log.e("EnterPinActivity", "onCreate: ", e);
        }

        // skip is null whenever initView did not run, in which case setOnClickListener throws and
        // the catch below runs instead.
        try {
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping leaves fingerprint for PIN entry; finishing here keeps this screen
                    // off the back stack.
                    Intent intent = new Intent(FingerPrintActivity.this, EnterPinActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            relativeLayoutSkip = (RelativeLayout) this.findViewById(R.id.layID);
            skip = (TextView) this.findViewById(R.id.skipID);


        }
    }

    /**
     * back menu when pressed screen goes to home screen
     */
    @Override
    public void onBackPressed() {
        try {
            // Back sends the user to the launcher instead of the previous screen; finish runs even
            // if starting the home intent fails.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        // Every view field is assigned here; bindUserImage_Name and the two image callbacks read
        // these fields, so they rely on this method having run.
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        imgIcon = (ImageView) this.findViewById(R.id.imgIcon);
        progressbar = (ProgressBar) this.findViewById(R.id.progressbar);
        textviewRm = (CustomTextView) this.findViewById(R.id.textviewRm);
        relativeLayoutImage = (RelativeLayout) this.findViewById(R.id.RLimageID);
        relativeLayoutSkip = (RelativeLayout) this.findViewById(R.id.layID);
        textViewmessage = (TextView) this.findViewById(R.id.txtID);
        skip = (TextView) this.findViewById(R.id.skipID);
        // Adds the underline flag to the existing paint flags, keeping the others.
        skip.setPaintFlags(skip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Without a stored advisor and with network, the token request runs with true, which leads
        // on to the advisor list; offline, or with an advisor already stored, the screen is filled
        // and the prompt starts at once.
        if (obj == null && Utils.isNetworkAvailable()) {
            try {
                // Copies the saved PIN into the application object before any request is made.
                pin = (String) OfaSharedPreferences.getObject("pin");
                OFAApplication.getInstance().setPIN(pin);
                apiTokenCall(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindUserImage_Name(imgIcon, progressbar);
            fingerPrintManager();
        }
    }

    /**
     * method help to call the api for get token
     *
     * @param isSetupComplete
     */
    public void apiTokenCall(final boolean isSetupComplete) {

        // Asynchronous; the result arrives in one of the callbacks below, so code after enqueue
        // runs before any response.
        Call<GetTokenResponse> getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                int statusCode = response.code();
                getTokenResponse = response.body();
                // With false: success stores the token, schedules the "SetupPin" request and
                // starts the prompt; reason 1001 with "fail", or HTTP 404, opens the maintenance
                // screen; anything else goes to navigateView.
                if (!isSetupComplete) {
                    if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                        try {
                            // Greater than N_MR1 means API 26 and up use JobScheduler; older
                            // devices start ApiService once with the same "myRequest" extra.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                                JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                ComponentName componentName = new ComponentName(FingerPrintActivity.this, APIJobSchedular.class);
                                PersistableBundle bundle = new PersistableBundle();
                                bundle.putString("myRequest", "SetupPin");
                                // Period 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. Job id 1
                                // means a later schedule call replaces the earlier job with that
                                // id; the job is not kept across reboots.
                                JobInfo info = new JobInfo.Builder(1, componentName).setPeriodic(24 * 60 * 60 * 1000L).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(bundle).setPersisted(false).build();

                                jobScheduler.schedule(info);
                            } else {
                                Intent msgIntent = new Intent(FingerPrintActivity.this, ApiService.class);
                                msgIntent.putExtra("myRequest", "SetupPin");
                                startService(msgIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            fingerPrintManager();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (statusCode == 404) {
                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (progressDialog != null)
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        navigateView();
                    }
                } else {
                    // With true: success stores the token and fetches the advisor list; reason
                    // 1001 with "fail", or HTTP 404, opens maintenance; any other result leaves
                    // the screen unchanged.
                    if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        try {
                            // String concatenation turns a missing partyId into the text "null" in
                            // the request.
                            Integer partyId = (Integer) OfaSharedPreferences.getObject("partyId");
                            OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                            apiCallGetARNList("" + partyId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (statusCode == 404) {
                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                // Without a token the advisor list cannot be fetched, so the stored advisor or the
                // default icon is shown.
                if (progressDialog != null)
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                // Without a token the app still opens only through the fingerprint or the PIN.
                bindAdvisorAndStartPrompt();

            }
        });
    }

    /**
     * Sends partyId in the body with the stored token as a header. A successful response with
     * entries stores the first advisor and starts the prompt; a non-success response changes
     * nothing on screen.
     */
    public void apiCallGetARNList(String partyId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("partyId", "" + partyId);
        Call<ARNListResponse> arnListResponseCall = ApiManager.getApiInstance().getARNList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
        arnListResponseCall.enqueue(new Callback<ARNListResponse>() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onResponse(Call<ARNListResponse> call, Response<ARNListResponse> response) {
                int statusCode = response.code();
                ARNListResponse activateResponse = response.body();
                if (statusCode == 200 && activateResponse != null && activateResponse.getStatus() != null && activateResponse.getStatus().equalsIgnoreCase("success")) {
                    List<ARNListResponse.ResponseListObject> listResponse = activateResponse.getResponseListObject();
                    // With no advisor listed, the default image is shown and the prompt starts.
                    if (listResponse == null || listResponse.isEmpty()) {
                        bindAdvisorAndStartPrompt();
                        return;
                    }
                    // Saved so the next onCreate finds an advisor and skips the network requests;
                    // only the first entry is kept.
                    DatabaseManager.getInstance(FingerPrintActivity.this).insertRmData(listResponse.get(0));
                    obj = listResponse.get(0);
                    try {
                        // If the prompt throws, the photo preference is not written, but the name
                        // and image are still bound below, outside the try.
                        fingerPrintManager();
                        OfaSharedPreferences.putObject("adviserimage", listResponse.get(0).getPhoto());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bindUserImage_Name(imgIcon, progressbar);
                }

            }

            // Without the advisor, the default image is shown and the prompt starts, as when the
            // token request fails.
            @Override
            public void onFailure(Call<ARNListResponse> call, Throwable t) {
                bindAdvisorAndStartPrompt();
            }
        });
    }

    /**
     * Sends contactId, pin and confirmPin. A response object of 1 starts the prompt; any other
     * value shows a notice and, 2000 ms later, clears preferences and database tables and restarts
     * at registration in a new task.
     */
    public void apiCallSetUpPin(Integer contactId, String strPinRetype, String strPin) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contactId", "" + contactId);
        map.put("pin", strPin);
        map.put("confirmPin", strPinRetype);
        Call<SetUpPinResponse> setUpPinResponseCall = ApiManager.getApiInstance().setUpPin("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
        setUpPinResponseCall.enqueue(new Callback<SetUpPinResponse>() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onResponse(Call<SetUpPinResponse> call, Response<SetUpPinResponse> response) {
                int statusCode = response.code();
                SetUpPinResponse setUpPinResponse = response.body();
                if (progressDialog != null)
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                // Any progress dialog is dismissed first so each branch below runs with it closed.
                if (statusCode == 200 && setUpPinResponse != null && setUpPinResponse.getStatus() != null && setUpPinResponse.getStatus().equalsIgnoreCase("Success")) {
                    try {
                        if (setUpPinResponse.getResponseObject() == 1) {
                            fingerPrintManager();
                        } else {
                            Toast.makeText(FingerPrintActivity.this, "Sorry it seems you are not a registered user. Please get in touch with your Advisor.", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    OfaSharedPreferences.clear();
                                    DatabaseManager.getInstance(FingerPrintActivity.this).ClearTable();
                                    Intent intent1 = new Intent(FingerPrintActivity.this, RegistrationActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent1);
                                    finish();
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            }, 2000);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (setUpPinResponse != null) {
                    // A non-success body shows the server's reason code as the toast text.
                    Toast.makeText(FingerPrintActivity.this, setUpPinResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                } else {
                    // A missing body shows the generic reload message, the same as a transport
                    // failure.
                    Toast.makeText(FingerPrintActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SetUpPinResponse> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(FingerPrintActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Set RM user name
     * set image of rm
     *
     * @param imgIcon
     * @param progressbar
     */
    private void bindUserImage_Name(final ImageView imgIcon, final ProgressBar progressbar) {
        try {

            if (obj != null) {
                // Example: salutation "Mr", names "A" and "B" give "Your trusted Advisor \nMr. A
                // B"; an empty salutation drops the "Mr. " part, and a null first name shows only
                // the last name.
                if (obj.getSalutation() != null && obj.getSalutation().length() > 0) {
                    textviewRm.setText("Your trusted Advisor \n" + obj.getSalutation() + ". " + obj.getFirstName() + " " + obj.getLastName());
                } else if (obj.getFirstName() != null) {
                    textviewRm.setText("Your trusted Advisor \n" + obj.getFirstName() + " " + obj.getLastName());
                } else {
                    textviewRm.setText("Your trusted Advisor \n " + obj.getLastName());
                }
            }

            // Both a missing and a blank photo path fall through to the default icon and hide the
            // progress bar.
            if (obj != null && obj.getPhoto() != null) {
                String strImage = obj.getPhoto();

                if (strImage.trim().length() > 0) {
                    // Full image URL is the stored base URL followed by the photo path; Glide
                    // keeps the downloaded source on disk.
                    String baseUrl = (String) OfaSharedPreferences.getObject("baseurl");
                    Glide.with(getApplicationContext()).load(baseUrl + strImage).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imgIcon) {

                        @Override
                        protected void setResource(Bitmap resource) {
                            Resources mResources = null;
                            // Corner radius 40 is in pixels of the decoded bitmap; the result
                            // replaces the image set by the target.
                            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mResources, resource);
                            roundedBitmapDrawable.setAntiAlias(true);
                            roundedBitmapDrawable.setCornerRadius(40);
                            imgIcon.setImageDrawable(roundedBitmapDrawable);
                            // The progress bar is hidden on success and on load failure, so it
                            // never stays visible after a load ends.
                            progressbar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            imgIcon.setImageResource(R.drawable.ic_user);
                            progressbar.setVisibility(View.INVISIBLE);
                        }
                    });

                } else {
                    imgIcon.setImageResource(R.drawable.ic_user);
                    progressbar.setVisibility(View.INVISIBLE);
                }
            } else {
                imgIcon.setImageResource(R.drawable.ic_user);
                progressbar.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Creates an AES/CBC/PKCS7Padding cipher and initialises it for encryption with the key stored
     * under KEY_NAME. Returns false on key store or key errors, which makes fingerPrintManager
     * skip the prompt.
     */
    private boolean cipherInit() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            // AndroidKeyStore is loaded with a null parameter, since it reads no stream.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;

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
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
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
            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
            ).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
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

    /**
     * With extras, RMActivity opens at once with "Background" set to 1 and the background flag
     * cleared; without extras it opens after a 500 ms delay. In both cases this screen finishes.
     */
    private void navigateView() {
        if (getIntent().getExtras() != null) {
            OFAApplication.getInstance().setIsAppBackground(false);
            Intent intent = new Intent(FingerPrintActivity.this, RMActivity.class);
            intent.putExtra("Background", 1);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(FingerPrintActivity.this, RMActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            }, 500);
        }
    }

    /**
     * Shows the stored advisor, or the default icon, and starts the prompt. A device without an
     * enrolled fingerprint or key store makes fingerPrintManager throw; the PIN stays offered.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bindAdvisorAndStartPrompt() {
        bindUserImage_Name(imgIcon, progressbar);
        try {
            fingerPrintManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // fingerprint manager init

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void fingerPrintManager() {
        // Order matters: genKey stores the key that cipherInit then reads; if cipherInit returns
        // false no prompt is started.
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        genKey();
        if (cipherInit()) {
            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
            // The launch extras are passed on so the handler sees how this screen was opened.
            Bundle bundle = getIntent().getExtras();
            FingerprintHandler fingerPrintHandler = new FingerprintHandler(FingerPrintActivity.this, bundle, FingerPrintActivity.this);
            fingerPrintHandler.startAuthantication(fingerprintManager, cryptoObject);
        }
    }

    /**
     * Scrolls the view to its bottom 100 ms after a layout pass, then removes itself, so it acts
     * once for each time it is added.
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

    @Override
    public void showRedFingerPrintImage(boolean isShow) {
        // Failed match: red ring, failure text, and the skip link becomes visible so the user can
        // switch to PIN entry.
        relativeLayoutImage.setBackgroundResource(R.drawable.fingerprint_ring);
        textViewmessage.setText(R.string.authenticationFail);
        relativeLayoutSkip.setVisibility(View.VISIBLE);

    }

    @Override
    public void showGreenFingerPrintImage(boolean isShowGreen) {
        // Successful match: green image, unlocked text, and the skip link is hidden.
        relativeLayoutImage.setBackgroundResource(R.drawable.fingerprint_green);
        textViewmessage.setText(getResources().getString(R.string.unlocked));
        relativeLayoutSkip.setVisibility(View.INVISIBLE);
    }
}
