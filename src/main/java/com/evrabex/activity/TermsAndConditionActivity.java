/*
 * Shows HTML terms and conditions in a WebView and, when opened with an authorization result, lets
 * the user accept or decline them. The text comes from the launching intent's "Text" extra or,
 * when that is empty, from a terms request made after a token call. API_TYPE records which request
 * should follow the token, and taskComplete dispatches on it. Accepting sends the user id to a
 * second endpoint and, on success, passes the authorization result and text on to
 * SelectArnActivity. Declining returns to RegistrationActivity. Progress dialogs opened before
 * each request are closed on the response, failure, page-load and pause paths.
 */
package com.evrabex.activity;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomButtonView;
import com.evrabex.model.response.AuthorizeResponse;
import com.evrabex.model.response.TermsAndConditionResponse;
import com.evrabex.model.response.TermsRes;
import com.evrabex.service.APIJobSchedular;
import com.evrabex.service.ApiService;
import com.evrabex.util.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnTaskCompletionListener so that token results arrive in taskComplete, and
 * View.OnClickListener for the OK and Cancel buttons.
 */
public class TermsAndConditionActivity extends BaseActivity implements OnTaskCompletionListener, View.OnClickListener {

    private final int TERMSANDCONDITION = 1;
    private final int TERMS = 2;
    private WebView webView;
    private Toolbar toolbar;
    private LinearLayout linearButton;
    /**
     * When non-null, taken from the "ARNList" extra, the screen is in acceptance mode: buttons are
     * shown, back is blocked, and the object is forwarded after a successful accept.
     */
    private AuthorizeResponse authorizeResponse;
    /**
     * Set only on back navigation, so onPause does not flag the app as backgrounded when the
     * screen is simply closed.
     */
    private boolean isbackPress;
    /**
     * HTML body for the WebView, filled either from the "Text" extra or from the
     * TRANSACTION_TERMS_AND_CONDITION entry of the terms response.
     */
    String strText ;
    String mimeType="text/html";
    String encoding="utf-8";
    /**
     * 1 means fetch the terms and 2 means accept them; taskComplete reads it once the token call
     * succeeds.
     */
    private int API_TYPE=1;
    /**
     * Epoch milliseconds as text, set in onResume and passed to the analytics event in onPause.
     */
    private String start_time="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        // On a rooted device only the alert-and-exit path runs, so none of the fields or views
        // below are set up.
        if(Utils.isDeviceRooted())
            Utils.showAlertDialogAndExitApp(this);
        else{
        // Assigned before any apiTokenCall in this class; taskComplete is the handler that reacts
        // to the "getToken" action.
        this.taskCompletionListener = this;

        // Extras are optional: without them authorizeResponse stays null, which means read-only
        // mode with a back arrow, and strText stays null, which means the text is fetched.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            authorizeResponse = (AuthorizeResponse) mBundle.getSerializable("ARNList");
            strText = mBundle.getString("Text");
        }
        OFAApplication.getInstance().setIsAppBackground(false);
        linearButton = (LinearLayout) findViewById(R.id.tnc_linearButton);
        // Must run after authorizeResponse is read and linearButton is found, because it chooses
        // between the button row and the back arrow from them.
        setUpToolBar();

        CustomButtonView btnOk = (CustomButtonView) findViewById(R.id.tnc_btnOk);
        CustomButtonView btnCancel = (CustomButtonView) findViewById(R.id.tnc_btnCancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.txtText);
        // isEmpty covers both null and "", so a missing or blank extra starts a token call that is
        // followed by the terms request.
        if (TextUtils.isEmpty(strText)) {
            showProgressDialog(TermsAndConditionActivity.this, "Loading...", "");
            API_TYPE=1;
            apiTokenCall();
        } else {
            bindWebiew();
        }
    }
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void bindWebiew(){
        webView.setWebViewClient(new WebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Intermediate progress values are ignored, so the dialog stays up until the page
                // has fully loaded.
                if (newProgress == 100) {

                    dismissProgressDialog();

                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // A failure to show the dialog is only logged, so the page load still continues.
                try {
                    showProgressDialog(TermsAndConditionActivity.this, "Loading...", "");

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same WebView; returning true tells the WebView the app
                // has handled the URL itself.
                view.loadUrl(url);
                return true;
            }

        });

        // With a null base URL the HTML is treated as coming from about:blank, so relative links
        // have no site to resolve against.
        webView.loadDataWithBaseURL(null, strText, mimeType, encoding, null);
    }

    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_tnc));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TermsAndConditionActivity.this.onBackPressed();
            }
        });

        // In acceptance mode the toolbar gets no back icon and the OK/Cancel row is shown instead.
        if (authorizeResponse != null) {
            linearButton.setVisibility(View.VISIBLE);
        } else {
            toolbar.setNavigationIcon(R.drawable.back_button);
        }

    }

    @Override
    public void onBackPressed() {
        // While an authorization result is present, back presses are ignored and the user must
        // choose OK or Cancel.
        if (authorizeResponse == null) {
            isbackPress = true;
            finish();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_terms), start_time);
        // Any pause not caused by back navigation counts as the app going to the background.
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
        // Closes any open progress dialog so none stays attached while the activity is not in
        // front.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        start_time= String.valueOf(System.currentTimeMillis());

    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        // Other actions and failed token calls are ignored here.
        if (action.equalsIgnoreCase("getToken") && isSucces) {
            if (Utils.isNetworkAvailable()) {
                // API 26 and later schedule a job; older versions start ApiService directly with
                // the same request name.
                if (Build.VERSION.SDK_INT > 25) {
                    JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(JOB_SCHEDULER_SERVICE);
                    ComponentName componentName = new ComponentName(TermsAndConditionActivity.this, APIJobSchedular.class);
                    PersistableBundle bundle = new PersistableBundle();
                    bundle.putString("myRequest", "Partner_Info_Profile");
                    // Job id 1 means that rescheduling replaces the earlier job with that id; the
                    // period is 24*60*60*1000 = 86,400,000 ms, one day, and the job is not
                    // persisted across reboots.
                    JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                            .setPeriodic(24 * 60 * 60 * 1000)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .setExtras(bundle)
                            .setPersisted(false)
                            .build();
                    jobScheduler.schedule(jobInfo);
                } else {
                    Intent msgIntent = new Intent(TermsAndConditionActivity.this, ApiService.class);
                    msgIntent.putExtra("myRequest", "Partner_Info_profile");
                    startService(msgIntent);
                }

                // API_TYPE is 1 when set from onCreate and 2 when set by the OK button.
                switch (API_TYPE)
                {
                    case 1:
                        apiCallTermsAndCondition();
                        break;
                    case 2:
                        apiCallGetTerms();
                        break;

                }
            } else {
                // With no network, the dialog opened before the token call is closed here.
                dismissProgressDialog();
                Toast.makeText(OFAApplication.getContext(), getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void apiCallTermsAndCondition() {
        final Call<TermsAndConditionResponse> termsAndConditionResponseCallback = ApiManager.getApiInstance().termsAndCondition("application/json", OFAApplication.getInstance().getStrToken(), "<API_KEY>"
                , "00:0a:95:9d:68:16", "<ANDROID_KEY>");

        termsAndConditionResponseCallback.enqueue(new Callback<TermsAndConditionResponse>() {
            @Override
            public void onResponse(Call<TermsAndConditionResponse> call, Response<TermsAndConditionResponse> response) {
                int statusCode = response.code();
                TermsAndConditionResponse termsAndConditionResponse = response.body();

                if (statusCode == 200 && termsAndConditionResponse != null && termsAndConditionResponse.getStatus() != null && termsAndConditionResponse.getStatus().equalsIgnoreCase("Success")) {

                    try {
                        // A caching failure is only logged, so the in-memory copy below is still
                        // set.
                        OfaSharedPreferences.putObject("termsandcondition", termsAndConditionResponse);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OFAApplication.getInstance().setTermsAndConditionResponse(termsAndConditionResponse);


                    // The first entry keyed TRANSACTION_TERMS_AND_CONDITION wins; for a list
                    // [OTHER, TRANSACTION_TERMS_AND_CONDITION] the second entry's value is used.
                    // If no entry matches, strText keeps its previous value.
                    if (OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject() != null && OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().size() > 0) {
                        for (TermsAndConditionResponse.ResponseListObject responseObject : OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject()) {
                            if (responseObject.getKey().equalsIgnoreCase("TRANSACTION_TERMS_AND_CONDITION")) {
                                strText = responseObject.getValue();
                                break;
                            }
                        }
                    }
                    // Closed before bindWebiew, which opens a new dialog when the page starts
                    // loading.
                    dismissProgressDialog();
                    bindWebiew();
                } else {
                    // Stop loading and tell the user the terms could not be loaded.
                    dismissProgressDialog();
                    Toast.makeText(TermsAndConditionActivity.this, getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TermsAndConditionResponse> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(TermsAndConditionActivity.this, getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.tnc_btnOk:
                // Set before the token call so that taskComplete routes to apiCallGetTerms.
                API_TYPE=2;
                if(Utils.isNetworkAvailable()) {
                    showProgressDialog(this,"Processing request...","");
                    apiTokenCall();
                }
                else
                    Toast.makeText(this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tnc_btnCancel:
                // CLEAR_TOP together with NEW_TASK brings back RegistrationActivity, and this
                // screen is finished.
                startActivity(new Intent(this, RegistrationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
        }

    }

    /**
     * Records acceptance for the current user; on success it refreshes partner info and moves on
     * to SelectArnActivity, otherwise it shows the reason code or a generic message.
     */
    private void apiCallGetTerms() {

        if (Utils.isNetworkAvailable()) {

            HashMap<String, String> mGetTerms = new HashMap<>();
            // String concatenation turns the user id into text for the request map.
            mGetTerms.put("userId", OFAApplication.getInstance().getUserId_2() + "");

            final Call<TermsRes> termsResCall = ApiManager.getApiInstance().getTerms("application/json", OFAApplication.getInstance().getStrToken(), "<API_KEY>", "00:0a:95:9d:68:16", "<ANDROID_KEY>", mGetTerms);
            termsResCall.enqueue(new Callback<TermsRes>() {
                @Override
                public void onResponse(Call<TermsRes> call, Response<TermsRes> response) {
                    int statusCode = response.code();
                    TermsRes objVerificationRes = response.body();

                    if (statusCode == 200 && objVerificationRes != null && objVerificationRes.getStatus() != null && objVerificationRes.getStatus().equalsIgnoreCase("Success")) {
                        // A scheduling exception is only logged, so the navigation below still
                        // happens.
                        try {
                            if (Build.VERSION.SDK_INT > 25) {
                                JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(JOB_SCHEDULER_SERVICE);
                                ComponentName componentName = new ComponentName(TermsAndConditionActivity.this, APIJobSchedular.class);
                                PersistableBundle bundle = new PersistableBundle();
                                bundle.putString("myRequest", "Partner_Info_Profile");
                                JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                                        .setPeriodic(24 * 60 * 60 * 1000)
                                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                        .setExtras(bundle)
                                        .setPersisted(false)
                                        .build();
                                jobScheduler.schedule(jobInfo);
                            } else {
                                Intent msgIntent = new Intent(TermsAndConditionActivity.this, ApiService.class);
                                msgIntent.putExtra("myRequest", "Partner_Info_profile");
                                startService(msgIntent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Forwards the same "ARNList" and "Text" keys that this activity reads, so
                        // the next screen receives identical data.
                        Intent intent = new Intent(TermsAndConditionActivity.this, SelectArnActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("ARNList", authorizeResponse);
                        mBundle.putString("Text", strText);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }else if (objVerificationRes != null && objVerificationRes.getReasonCode() != null ) {
                        Toast.makeText(TermsAndConditionActivity.this, objVerificationRes.getReasonCode(), Toast.LENGTH_SHORT).show();
                    }

                    else {
                        Toast.makeText(TermsAndConditionActivity.this, getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                    }
                    // Runs after all three outcome branches, so the "Processing request..." dialog
                    // always closes once a response arrives.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<TermsRes> call, Throwable t) {
                    dismissProgressDialog();
                    Toast.makeText(TermsAndConditionActivity.this, getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // With no network, the dialog from the OK handler is closed here.
            dismissProgressDialog();
            Toast.makeText(TermsAndConditionActivity.this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }
}
