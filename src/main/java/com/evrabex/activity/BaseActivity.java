/*
 * Shared parent activity that sets up lifecycle hooks (crash reporting, a download-complete
 * receiver, a connectivity receiver and a lock screen on return from background) and offers
 * Retrofit requests for subclasses to call. Each request is enqueued asynchronously and treats an
 * answer as good only when the HTTP code is 200 and the body status equals "Success" ignoring
 * case; good bodies go to DatabaseManager, shared preferences or the application object, or are
 * reported through taskCompletionListener. Token retrieval stores the token on OFAApplication, and
 * the other requests read it from there, so they depend on a prior successful token call. Net
 * worth is built by a chain of three requests, assets, then liabilities, then insurance, where
 * each starts the next only on success and adds into shared sum fields. The single progress dialog
 * field is shared by every request and is dismissed on most failure paths.
 */
package com.evrabex.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.AmcListResponse;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomProgressDialog;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.ClientIINRequest;
import com.evrabex.model.request.IINRequest;
import com.evrabex.model.request.IINResponseModel;
import com.evrabex.model.response.AmcListBSEResponse;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.AssetsRes;
import com.evrabex.model.response.ClientIINResponse;
import com.evrabex.model.response.ClientUCCResponse;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.InsuranceListResponse;
import com.evrabex.model.response.LiabilityRes;
import com.evrabex.model.response.RaiseInsightCount;
import com.evrabex.model.response.TermsAndConditionResponse;
import com.evrabex.util.Constant;
import com.evrabex.util.Utils;
import com.splunk.mint.Mint;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses the lint warning for an activity not declared in the manifest, since only subclasses
 * are launched.
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    /**
     * Public token holder; requests in this class read the token from OFAApplication instead.
     */
    public String strToken = null;
    /**
     * Running double sums for the net-worth chain, reset to zero only by apiCallForNetworth and
     * added into by each step's callback.
     */
    public Double amountSumInsurance = 0.0, amountSumAsset = 0.0, amountSumLiability = 0.0;
    /**
     * BigDecimal copies of the three sums plus their combined total; each is replaced, not added
     * to, when its step succeeds, so a failed step leaves the previous run's value in place.
     */
    public BigDecimal SumInsurance = BigDecimal.valueOf(0), SumAsset = BigDecimal.valueOf(0), SumLiability = BigDecimal.valueOf(0), total = BigDecimal.valueOf(0);
    /**
     * One dialog shared by all requests; showProgressDialog replaces it and dismissProgressDialog
     * clears it to null.
     */
    public CustomProgressDialog progressDialog;
    /**
     * Last token body from the no-argument apiTokenCall, kept after its callback returns.
     */
    GetTokenResponse getTokenResponse;
    /**
     * Pending token request; netBroadcastReceiver cancels it when connectivity drops and sets it
     * to null.
     */
    Call<GetTokenResponse> getTokenCallback;
    /**
     * Pending AMC list request, kept so a subclass can reach the call object.
     */
    Call<AmcListResponse> arnListResponseNSCCall;
    Call<AmcListBSEResponse> arnListResponseBSCCall;
    /**
     * Pending folio request from apiFolioListCall.
     */
    Call<AssetsListResponse> folioListCallBack;

    private Uri uri;
    /**
     * Download id compared with the id in each download-complete broadcast.
     */
    private long myDownlodreference;
    private DownloadManager manager;
    /**
     * Receives results of the token and net-worth requests; callbacks invoke it without a null
     * check, so a subclass must assign it before starting those requests.
     */
    public OnTaskCompletionListener taskCompletionListener;
    /**
     * HTTP code of the latest answer to the no-argument apiTokenCall; the other requests use a
     * local variable of the same name.
     */
    int statusCode;
    /**
     * Copied from shared preferences in onResume and used there to pick the fingerprint or PIN
     * screen.
     */
    private boolean usingFrigerPrint = false;
    boolean emailCallApi = false;
    /**
     * Set when a non-success terms answer has started one repeat request, so the repeat's own
     * non-success answer does not start another.
     */
    private boolean termsRetried = false;

    /**
     * Shared object for Analytics
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Client IIN and UCC calls
     */
    Call<ClientIINResponse> cliIINResponse;
    /**
     * Pending client UCC request from apiCallClientUCC.
     */
    Call<ClientUCCResponse> cliUCCResponse;

    /**
     * Configures Mint, creates the analytics instance and registers the download receiver;
     * onDestroy unregisters that receiver, so the two must stay paired.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before logging is enabled so Mint tags reports with this environment name.
        Mint.setApplicationEnvironment("Testing");
        // This is to print the log in debug mode
        Mint.enableLogging(true);

        // init receiver
        downloadBroadcastReceiver = new DownloadBroadcastReceiver();
        // init firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // set receiver filter
        registerReceiver(downloadBroadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    /**
     * Receiver for completed downloads
     */
    DownloadBroadcastReceiver downloadBroadcastReceiver;

    /**
     * Show progress dialog
     */
    public void showProgressDialog(Context context, String msg, String title) {

        // A new dialog is built on every call, so the field always points at the newest one and
        // dismissProgressDialog closes only that.
        try {
            progressDialog = new CustomProgressDialog(context);
            progressDialog.CreateDialog(context, msg);

            // The check covers a dialog that CreateDialog already showed; otherwise it is made
            // non-cancelable and shown.
            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            // Dialog failures are printed and swallowed so a failed spinner never stops the
            // request that asked for it.
            e.printStackTrace();
        }

    }

    /**
     * Dismiss progress dialog
     */
    public void dismissProgressDialog() {
        try {

            // Null and not-showing cases fall through, so repeated calls from several failure
            // paths do nothing after the first.
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
                // Clearing the field makes later calls skip it until showProgressDialog creates
                // another.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APi call for get token
     */
    public void apiTokenCall() {
        // Only the fixed identifier literal is passed; the answer carries the token used by every
        // other request.
        getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        // Answers arrive asynchronously on the main thread, so the UI, listener and dialog can be
        // touched directly.
        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call,
                                   Response<GetTokenResponse> response) {

                try {
                    // Stored in the field rather than a local, so the last code stays readable
                    // after the callback.
                    statusCode = response.code();

                    getTokenResponse = response.body();

                    // Success needs all of HTTP 200, a body and a status of "Success" ignoring
                    // case; a missing status falls through to the later branches.
                    if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        // toString converts the response object before storing it as the
                        // application-wide token that later requests read.
                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                        // The listener gets the fixed tag "getToken" so a subclass can tell this
                        // result apart from other tasks.
                        taskCompletionListener.taskComplete(true, "getToken", getTokenResponse);

                        try {
                            // Terms are fetched only when none are cached in preferences, so the
                            // request runs once until that entry is cleared.
                            Object terms_cond_data = OfaSharedPreferences.getObject("termsandcondition");
                            if (terms_cond_data == null) {
                                apiCallTermsAndCondition();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }


                    } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                        try {
                            Intent maintenence = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(maintenence);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (statusCode == 404) {
                        // A 404 code also leads to the maintenance screen, whatever the body
                        // holds.
                        try {
                            Intent maintenence = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(maintenence);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other answer hides the spinner and reports failure with the possibly
                        // null body.
                        dismissProgressDialog();

                        taskCompletionListener.taskComplete(false, "getToken", getTokenResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                // The listener is told first, with a null body, before the dialog closes and a
                // toast appears.
                taskCompletionListener.taskComplete(false, "getToken", null);
                dismissProgressDialog();
                // A cancelled call means netBroadcastReceiver saw connectivity drop, so the
                // no-internet message is shown; any other failure asks the user to reload.
                if (call.isCanceled()) {
                    getTokenCallback = null;
                    Utils.showAToast(BaseActivity.this, getResources().getString(R.string.msg_internet_not_available));
                } else {
                    Utils.showAToast(BaseActivity.this, getString(R.string.msg_reaload_dashboard));

                }

            }
        });
    }

    /**
     * APi Token Call
     */
    public void apiTokenCall(final String apiType) {

        // Same flow as the no-argument version, but the success report uses the caller's apiType
        // so the subclass can tell which task asked for the token.
        try {
            getTokenCallback = ApiManager.getApiInstance().getUser("31010");
            getTokenCallback.enqueue(new Callback<GetTokenResponse>() {
                @Override
                public void onResponse(Call<GetTokenResponse> call,
                                       Response<GetTokenResponse> response) {

                    // A local status code is used here, so the shared statusCode field is not
                    // touched.
                    int statusCode = response.code();
                    GetTokenResponse getTokenResponse = response.body();

                    if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        // The response object is stored without toString, unlike the no-argument
                        // version.
                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject());
                        // Example: apiTokenCall("networth") reports success to the listener with
                        // tag "networth".
                        taskCompletionListener.taskComplete(true, apiType, getTokenResponse);

                        try {
                            // Terms are requested only when preferences hold no cached copy, same
                            // as the other version.
                            Object terms_cond_data = OfaSharedPreferences.getObject("termsandcondition");
                            if (terms_cond_data == null) {
                                apiCallTermsAndCondition();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Failures here go to the exception log along with the request URL.
                            Utils.addExceptionLog("BaseActivity", e, call.request().url().toString());

                        }

                    } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                        // Body status "fail" with reason "1001" opens the maintenance screen and
                        // finishes this activity.
                        try {
                            Intent maintenence = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(maintenence);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.addExceptionLog("BaseActivity", e, call.request().url().toString());

                        }

                    } else if (statusCode == 404) {
                        // HTTP 404 also opens the maintenance screen.
                        try {
                            Intent maintenence = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(maintenence);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.addExceptionLog("BaseActivity", e, call.request().url().toString());

                        }
                    } else {
                        // Other answers report failure with the tag "getToken".
                        taskCompletionListener.taskComplete(false, "getToken", getTokenResponse);
                    }
                }

                @Override
                public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                    // The listener hears of the failure before the dialog closes and a toast is
                    // shown.
                    taskCompletionListener.taskComplete(false, "getToken", null);
                    dismissProgressDialog();
                    // A cancelled call comes from the connectivity receiver and shows the
                    // no-internet message instead of the reload message.
                    if (call.isCanceled()) {
                        getTokenCallback = null;
                        Toast.makeText(BaseActivity.this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(BaseActivity.this, getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * APi call for terms and condition
     */
    public void apiCallTermsAndCondition() {

        Call<TermsAndConditionResponse> termsAndConditionResponseCallback;
        // Sends the content type, the stored token and the same fixed literal arguments used by
        // every request in this class.
        termsAndConditionResponseCallback = ApiManager.getApiInstance().termsAndCondition("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827");
        termsAndConditionResponseCallback.enqueue(new Callback<TermsAndConditionResponse>() {
            @Override
            public void onResponse(Call<TermsAndConditionResponse> call,
                                   Response<TermsAndConditionResponse> response) {

                // Local status code, so the shared field keeps the token call's value.
                int statusCode = response.code();
                TermsAndConditionResponse termsAndConditionResponse = response.body();

                // Success needs HTTP 200, a body and status "Success" ignoring case.
                if (statusCode == 200 && termsAndConditionResponse != null && termsAndConditionResponse.getStatus() != null && termsAndConditionResponse.getStatus().equalsIgnoreCase("Success")) {

                    // Clearing the flag lets a later non-success answer start one repeat again.
                    termsRetried = false;
                    try {
                        // Cached in preferences so the token callbacks skip this request next
                        // time; a write failure only hides the dialog, and the response is still
                        // set on the application object.
                        OfaSharedPreferences.putObject("termsandcondition", termsAndConditionResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                    }
                    // Kept on the application object as well, so screens can read it without going
                    // to preferences.
                    OFAApplication.getInstance().setTermsAndConditionResponse(termsAndConditionResponse);

                } else {
                    // A non-success answer starts one more request while the network is up. A
                    // second non-success answer in a row does not start another.
                    if (termsRetried) {
                        termsRetried = false;
                    } else if (Utils.isNetworkAvailable()) {
                        // Set before the repeat starts so that its answer sees the flag.
                        termsRetried = true;
                        apiCallTermsAndCondition();
                        // Hides the spinner while the repeat request is pending.
                        dismissProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<TermsAndConditionResponse> call,
                                  Throwable t) {
                // A transport failure clears the flag, so the next call may repeat once again.
                termsRetried = false;
                // Only a reload hint is shown; the terms stay uncached and are asked for again
                // after the next successful token call.
                Utils.showAToast(BaseActivity.this, getResources().getString(R.string.msg_reaload_dashboard));
                dismissProgressDialog();
            }
        });

    }

    /**
     * Load JSON From Asset
     */
    public String loadJSONFromAsset() {
        // Stays null when reading fails, so callers must handle a null return.
        String json = null;
        try {
            // Reads the bundled asset "getToken.json" from the app's assets.
            InputStream is = getAssets().open("getToken.json");
            // available() gives the size used for one buffer, and one read fills it.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Bytes are decoded as UTF-8 into the returned string.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Any IOException while opening or reading gives null instead of partial text.
            return null;
        }
        return json;
    }

    /**
     * APi Call for IIN List
     */
    public void apiCallIIN() {
        // Without a non-empty token no request is sent and nothing is reported.
        if (OFAApplication.getInstance().getStrToken() != null && !OFAApplication.getInstance().getStrToken().equalsIgnoreCase("")) {

            IINRequest iinRequest = new IINRequest();

            // Ids are joined to an empty string, so a null id is sent as the text "null".
            iinRequest.setContactId("" + OFAApplication.getInstance().getContactId());
            iinRequest.setPartyId("" + OFAApplication.getInstance().getPartyId());
            // An empty last-sync value is sent as it is.
            iinRequest.setLastSyncDateTime("");
            Call<IINResponseModel> iinResponseModelCall;
            // Uses the same header arguments as the other requests, plus the IIN request body.
            iinResponseModelCall = ApiManager.getApiInstance().getIINList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", iinRequest);
            iinResponseModelCall.enqueue(new Callback<IINResponseModel>() {
                @Override
                public void onResponse(Call<IINResponseModel> call,
                                       Response<IINResponseModel> response) {
                    int statusCode = response.code();
                    IINResponseModel authorizeResponse = response.body();

                    // Only HTTP 200 with status "Success" ignoring case is stored.
                    if (statusCode == 200 && authorizeResponse != null && authorizeResponse.getStatus() != null && authorizeResponse.getStatus().equalsIgnoreCase("Success")) {

                        try {
                            // The insert runs on the main thread inside the callback, unlike the
                            // AMC and client IIN inserts, which use AsyncTask.
                            DatabaseManager.getInstance(BaseActivity.this).insertIINData(authorizeResponse);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            // Any other answer shows a reload hint; toast errors are swallowed.
                            Utils.showAToast(BaseActivity.this, getString(R.string.msg_reaload_dashboard));
                        } catch (Exception e) {
                        }
                    }
                }

                // Transport failures are ignored without a message.
                @Override
                public void onFailure(Call<IINResponseModel> call,
                                      Throwable t) {
                }
            });
        }
    }

    /**
     * Starts the net worth calculation from the asset list
     */
    public void apiCallForNetworth() {
        // Resets the double sums so this run does not add onto the previous one; the BigDecimal
        // copies are replaced only as each step succeeds.
        amountSumInsurance = 0.0;
        amountSumAsset = 0.0;
        amountSumLiability = 0.0;

        /**
         * Asset List
         */
        apiCallAssets();
    }

    /**
     * APi Call for asset list
     */
    public void apiCallAssets() {

        // The map's only entry is the contact id.
        HashMap<String, String> iinRequest = new HashMap<>();

        // Joining to an empty string turns a null contact id into the text "null".
        iinRequest.put("contactId", "" + OFAApplication.getInstance().getContactId());

        Call<AssetsRes> iinResponseModelCall;
        // Unlike apiCallIIN and apiCallInsurance, no token check is made first, so a missing token
        // still sends the request.
        iinResponseModelCall = ApiManager.getApiInstance().getAssetsList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", iinRequest);
        iinResponseModelCall.enqueue(new Callback<AssetsRes>() {
            @Override
            public void onResponse(Call<AssetsRes> call,
                                   Response<AssetsRes> response) {
                int statusCode = response.code();
                AssetsRes authorizeResponse = response.body();

                // Only HTTP 200 with status "Success" ignoring case moves the chain on; anything
                // else hides the dialog and stops it.
                if (statusCode == 200 && authorizeResponse != null && authorizeResponse.getStatus() != null && authorizeResponse.getStatus().equalsIgnoreCase("Success")) {

                    try {
                        // The asset list is written to the database before the sum is built.
                        DatabaseManager.getInstance(BaseActivity.this).insertAssetNetworth(authorizeResponse);
                        for (int i = 0; i < authorizeResponse.getResponseListObject().size(); i++) {
                            // Each currentValue string is parsed and added; example values "1000"
                            // and "500" make amountSumAsset 1500.0, and a non-numeric value throws
                            // to the catch and stops the chain.
                            amountSumAsset = amountSumAsset + Double.parseDouble(authorizeResponse.getResponseListObject().get(i).getCurrentValue());
                        }
                        // new BigDecimal(double) keeps the double's exact binary value, so 0.1
                        // becomes a long decimal rather than 0.1.
                        SumAsset = new BigDecimal(amountSumAsset);


                        /**
                         * Liability List
                         */
                        apiCallLiabilities();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse or database error hides the dialog, and liabilities are never
                        // requested.
                        dismissProgressDialog();
                    }

                } else {
                    // A non-success answer hides the dialog and ends the chain at this step.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<AssetsRes> call,
                                  Throwable t) {
                // A transport failure also ends the chain without a message.
                dismissProgressDialog();
            }
        });
    }

    /**
     * APi Call for liability list
     */
    public void apiCallLiabilities() {

        // The request body again holds only the contact id.
        HashMap<String, String> iinRequest = new HashMap<>();

        iinRequest.put("contactId", "" + OFAApplication.getInstance().getContactId());

        Call<LiabilityRes> liabilityResponseModelCall;
        // Sent without a token check, like apiCallAssets.
        liabilityResponseModelCall = ApiManager.getApiInstance().getLiabilitesList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", iinRequest);
        liabilityResponseModelCall.enqueue(new Callback<LiabilityRes>() {
            @Override
            public void onResponse(Call<LiabilityRes> call,
                                   Response<LiabilityRes> response) {
                int statusCode = response.code();
                LiabilityRes authorizeResponse = response.body();

                // Only a successful answer moves the chain on to insurance.
                if (statusCode == 200 && authorizeResponse != null && authorizeResponse.getStatus() != null && authorizeResponse.getStatus().equalsIgnoreCase("Success")) {

                    // Runs outside the try, so a database error here escapes the callback instead
                    // of hiding the dialog.
                    DatabaseManager.getInstance(BaseActivity.this).insertLiabilityNetworth(authorizeResponse);

                    try {
                        // Example: loan amounts "300" and "200" make amountSumLiability 500.0.
                        for (int i = 0; i < authorizeResponse.getResponseListObject().size(); i++) {
                            // A non-numeric loan amount throws to the catch below, and insurance
                            // is not fetched.
                            amountSumLiability = amountSumLiability + Double.valueOf(authorizeResponse.getResponseListObject().get(i).getLoanAmount());
                        }
                        // The liability total is later subtracted in apiCallInsurance.
                        SumLiability = new BigDecimal(amountSumLiability);

                        /**
                         * Insurance list
                         */
                        apiCallInsurance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure in the loop or in starting the next request hides the
                        // dialog.
                        dismissProgressDialog();
                    }

                } else {
                    // A non-success answer ends the chain and leaves SumLiability from any earlier
                    // run.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<LiabilityRes> call,
                                  Throwable t) {
                // A transport failure ends the chain quietly after hiding the dialog.
                dismissProgressDialog();
            }
        });
    }

    /**
     * APi Call for insurance list
     */
    public void apiCallInsurance() {

        // Without a non-empty token no request is sent, and the dialog opened for the chain is not
        // dismissed here.
        if (OFAApplication.getInstance().getStrToken() != null && !OFAApplication.getInstance().getStrToken().equalsIgnoreCase("")) {

            HashMap<String, String> iinRequest = new HashMap<>();

            iinRequest.put("contactId", "" + OFAApplication.getInstance().getContactId());

            Call<InsuranceListResponse> insuranceResponseModelCall;
            // Last step of the net-worth chain.
            insuranceResponseModelCall = ApiManager.getApiInstance().getInsuranceList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", iinRequest);
            insuranceResponseModelCall.enqueue(new Callback<InsuranceListResponse>() {
                @Override
                public void onResponse(Call<InsuranceListResponse> call,
                                       Response<InsuranceListResponse> response) {
                    // The dialog is hidden as soon as any answer arrives.
                    dismissProgressDialog();
                    int statusCode = response.code();
                    InsuranceListResponse authorizeResponse = response.body();

                    // Success is required before the insurance sum and total are built.
                    if (statusCode == 200 && authorizeResponse != null && authorizeResponse.getStatus() != null && authorizeResponse.getStatus().equalsIgnoreCase("Success")) {

                        // Runs outside any try, so a database error escapes the callback.
                        DatabaseManager.getInstance(BaseActivity.this).insertInsuranceNetworth(authorizeResponse);

                        for (int i = 0; i < authorizeResponse.getResponseListObject().size(); i++) {
                            // getPremium is added directly without parsing; example premiums 200
                            // and 100 make amountSumInsurance 300.0.
                            amountSumInsurance = amountSumInsurance + authorizeResponse.getResponseListObject().get(i).getPremium();
                        }
                        // Replaces the previous insurance value with this run's sum.
                        SumInsurance = new BigDecimal(amountSumInsurance);

                        // Net worth is assets plus insurance minus liabilities; with assets 1500,
                        // insurance 300 and liabilities 500 the total is 1300.
                        total = SumAsset.add(SumInsurance).subtract(SumLiability);
                        // Rebuilt from the total's string form, so bb equals total.
                        BigDecimal bb = new BigDecimal("" + total);
                        // The drawer's net-worth item and the screen that asked (its listener) show it.
                        if (MainActivity.txtNetworth != null) {
                            // Utils.convertValueToDecimal formats the value before it is placed
                            // into the net_worth_total string.
                            MainActivity.txtNetworth.setText(getString(R.string.net_worth_total, Utils.convertValueToDecimal("" + bb)));
                        }
                        // The listener gets tag "networth" and the BigDecimal result.
                        taskCompletionListener.taskComplete(true, "networth", bb);
                        // A second dismiss does nothing, because the first call already cleared
                        // the field.
                        dismissProgressDialog();

                    } else {
                        // A non-success answer reports nothing to the listener.
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<InsuranceListResponse> call,
                                      Throwable t) {
                    // A transport failure also reports nothing to the listener.
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so it only acts while the activity is in
     * front.
     */
    private BroadcastReceiver netBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Reads the active network from the system connectivity service on each connectivity
            // broadcast.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // No active network, or one neither connected nor connecting, counts as offline.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            // Only an offline state with a pending token call does anything; other requests are
            // left running.
            if (!isConnected && getTokenCallback != null) {
                // Cancelling makes Retrofit call onFailure with isCanceled true, which shows the
                // no-internet message.
                getTokenCallback.cancel();
                // Cleared so a later broadcast does not cancel the same call again.
                getTokenCallback = null;
            }
        }

    };


    /**
     * Undoes onResume's receiver registration and closes any open dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Inside the try because unregistering a receiver that is not registered throws
            // IllegalArgumentException, which is swallowed here.
            unregisterReceiver(netBroadcastReceiver);
            if (progressDialog != null) {
                // Dismissed but not set to null, so a later dismissProgressDialog sees it is not
                // showing and skips it.
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the connectivity receiver, loads the fingerprint choice and locks the app when it
     * returns from background.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPause so the receiver is registered once per visible period.
        registerReceiver(netBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        try {

            // The null check avoids unboxing a missing entry; without it, usingFrigerPrint keeps
            // its previous value.
            if (OfaSharedPreferences.getObject(Constant.IS_USING_FINGERPRINT) != null) {

                usingFrigerPrint = (Boolean) OfaSharedPreferences.getObject(Constant.IS_USING_FINGERPRINT);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs the concrete subclass name, which identifies the current screen.
        Log.d("FAnalytics", "setCurrentScreen: " + this.getClass().getSimpleName());

        boolean valueInSharepref = false;
        try {
            // A missing "is_login" value throws on unboxing, which is swallowed, so the user
            // counts as logged out.
            valueInSharepref = (Boolean) OfaSharedPreferences.getObject("is_login");
        } catch (Exception e) {
        }

        // The lock screen shows only when onUserLeaveHint marked the app as backgrounded and the
        // user is logged in.
        if (OFAApplication.getInstance().isAppBackground() && valueInSharepref) {
            // The stored preference decides between the fingerprint screen and the PIN screen.
            if (usingFrigerPrint) {
                // "comeFrom" set to "Background" tells the lock screen why it was opened.
                Intent intent1 = new Intent(this, FingerPrintActivity.class);
                intent1.putExtra("comeFrom", "Background");
                startActivity(intent1);
            } else {
                Intent intent1 = new Intent(this, EnterPinActivity.class);
                intent1.putExtra("comeFrom", "Background");
                startActivity(intent1);
            }
        }

    }

    /**
     * Each stop hands this activity to Utils.currentTimeForEnterPin.
     */
    @Override
    protected void onStop() {
        super.onStop();

        Utils.currentTimeForEnterPin(this);
    }

    /**
     * Runs when the user leaves by the home key or a similar action, not when another screen of
     * the app is started on top.
     */
    @Override
    protected void onUserLeaveHint() {
        Log.d("onUserLeaveHint", "Home button pressed");

        // Set before super so onResume of the next visible activity sees the app as returning from
        // background.
        OFAApplication.getInstance().setIsAppBackground(true);

        super.onUserLeaveHint();
    }

    /**
     * Releases the download receiver registered in onCreate and clears the background flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Without this the receiver registered in onCreate would stay registered after the
        // activity is gone.
        unregisterReceiver(downloadBroadcastReceiver);
        // Cleared here, so destroying an activity also clears a background flag set by
        // onUserLeaveHint.
        OFAApplication.getInstance().setIsAppBackground(false);
    }

    /**
     * Sends one insight count update built from the four given values; the answer is only printed.
     */
    public void apiInsightCount(String ID, String flag, String partyId, String userId) {

        // All four values are sent as given, including nulls.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", ID);
        map.put("flag", flag);
        map.put("partyId", partyId);
        map.put("userId", userId);

        Call<RaiseInsightCount> inboxResponseCall;
        inboxResponseCall = ApiManager.getApiInstance().setInsightCount("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
        inboxResponseCall.enqueue(new Callback<RaiseInsightCount>() {
            @Override
            public void onResponse(Call<RaiseInsightCount> call, Response<RaiseInsightCount> response) {

                int statusCode = response.code();
                RaiseInsightCount inboxResponse = response.body();

                // Only the status is checked here; the body is not checked for null first, unlike
                // the other requests.
                if (statusCode == 200 && inboxResponse.getStatus().equalsIgnoreCase("Success")) {
                    // The response object is printed to standard output, not stored.
                    System.out.println(inboxResponse.getResponseObject());

                }
            }

            // Failures are ignored.
            @Override
            public void onFailure(Call<RaiseInsightCount> call, Throwable t) {
            }
        });
    }

    /**
     * Opens the URL with a view intent; strScheme is not used.
     */
    public void DownloadFile(String strScheme, String getUrl) {

        // Prefer Chrome, fall back to any browser
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl));
        // NEW_TASK lets the view activity start as its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tries the named browser package first.
        i.setPackage("com.android.chrome");
        // If that package is not installed, startActivity throws ActivityNotFoundException.
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // Clearing the package lets the system choose any app that can view the URL.
            i.setPackage(null);
            startActivity(i);
        }

    }

    /**
     * Inner class, so it can read this activity's download id and manager fields and show a dialog
     * on it.
     */
    public class DownloadBroadcastReceiver extends BroadcastReceiver {

        /**
         * Registered for DownloadManager.ACTION_DOWNLOAD_COMPLETE in onCreate.
         */
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            // -1 is the default when the broadcast carries no download id.
            long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Only the download whose id this activity stored is handled; others are ignored.
            if (myDownlodreference == reference) {

                // Asks DownloadManager for a content URI of the finished file.
                uri = manager.getUriForDownloadedFile(myDownlodreference);
                // Asks the user whether to open the file; the second listener does nothing on
                // decline.
                Utils.showConfirmDialog(BaseActivity.this, "Download Completed, Do you want to open this?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        // The file is always opened as a PDF, whatever was downloaded.
                        intent1.setDataAndType(uri, "application/pdf");
                        // CLEAR_TOP removes activities above an existing instance of the target.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException e) {
                            // Shown when no installed app can view PDFs.
                            Utils.showAToast(BaseActivity.this, "No Application Available to View PDF");
                        }

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    /**
     * Gives every view in the list the same click listener.
     */
    public void onClickToSelf(List l, View.OnClickListener v) {
        // Each element is cast to View, so a non-View element throws ClassCastException.
        for (Object v1 : l) {
            ((View) v1).setOnClickListener(v);
        }

    }

    /**
     * To open the pdf file from the link
     */
    public void onClickOfferdoc(String link) {
        // Errors from parsing or launching are caught and logged.
        try {
            // The link is opened only when the network is available; otherwise a no-internet toast
            // appears.
            if (Utils.isNetworkAvailable()) {
                // The system picks the app that shows the link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(browserIntent);
            } else {
                Toast.makeText(BaseActivity.this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Logged with a null URL because no request is involved.
            e.printStackTrace();
            Utils.addExceptionLog("BaseActivity", e, null);
        }

    }

    /**
     * APi call for AMC list
     */
    public void apiCallGetAMCList() {
        // Fetches the AMC list for the current party and stores it in the database off the main
        // thread.
        try {
            HashMap<String, String> amcListparameter = new HashMap<>();
            // String.valueOf turns a null party id into "null" instead of throwing.
            amcListparameter.put("partyId", String.valueOf(OFAApplication.getInstance().getPartyId()));

            // Kept in the field so subclasses can reach the pending call.
            arnListResponseNSCCall = ApiManager.getApiInstance().getAMCList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", amcListparameter);
            arnListResponseNSCCall.enqueue(new Callback<AmcListResponse>() {
                @Override
                public void onResponse(Call<AmcListResponse> call, Response<AmcListResponse> response) {

                    // The HTTP code is not checked; only the body's status matters.
                    final AmcListResponse activateResponse = response.body();
                    // Status "success" ignoring case is needed to store; other answers are dropped
                    // quietly.
                    if (activateResponse != null && activateResponse.getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                        // The database insert runs on a background thread so the UI is not
                        // blocked.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {

                                try {
                                    // Insert errors are logged with the request URL and do not
                                    // reach the UI.
                                    DatabaseManager.getInstance(BaseActivity.this).insertAmcListData(activateResponse);
                                } catch (Exception e) {
                                    Log.v("AMC Error", e.toString());
                                    Utils.addExceptionLog("BaseActivity", e, call.request().url().toString());

                                }

                                return null;
                            }
                        }.execute();
                    }
                }

                @Override
                public void onFailure(Call<AmcListResponse> call, Throwable t) {
                    // Only transport failures hide the dialog and show the reload hint.
                    dismissProgressDialog();
                    Toast.makeText(BaseActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("BaseActivity", e, null);

        }
    }


    /**
     * APi call for client IIN
     */
    public void apiCallClientIIN() {
        // The whole build-and-send is guarded, so missing ids or extras are logged instead of
        // crashing.
        try {

            if (OFAApplication.getInstance().getStrToken() != null || !OFAApplication.getInstance().getStrToken().equalsIgnoreCase("")) {
            }
            // Built with party and contact ids from the application, falling back to stored or
            // launch values.
            ClientIINRequest cliinRequest = new ClientIINRequest();

            // When the application has no party id, the id saved under "partyId" in preferences is
            // used.
            if (OFAApplication.getInstance().getPartyId() != null) {
                cliinRequest.setPartyId("" + OFAApplication.getInstance().getPartyId());
            } else {
                // A missing preference gives the text "null".
                cliinRequest.setPartyId("" + (Integer) OfaSharedPreferences.getObject("partyId"));

            }
            // When the application has no contact id, the launching intent's "contactId" extra is
            // used.
            if (OFAApplication.getInstance().getContactId() != null) {
                cliinRequest.setContactIds("" + OFAApplication.getInstance().getContactId());
            } else {
                // getInt returns 0 when the extra is absent, and null extras throw to the outer
                // catch.
                cliinRequest.setContactIds("" + getIntent().getExtras().getInt("contactId"));
            }

            // Paging and last-sync fields are sent empty.
            cliinRequest.setPageSize("");
            cliinRequest.setPageNo("");
            cliinRequest.setLastSyncDateTime("");
            // Kept in the cliIINResponse field so the call can be reached later.
            cliIINResponse = ApiManager.getApiInstance().getClientIINList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", cliinRequest);
            // Answers are handled asynchronously on the main thread.
            cliIINResponse.enqueue(new retrofit2.Callback<ClientIINResponse>() {
                @Override

                public void onResponse(Call<ClientIINResponse> call, Response<ClientIINResponse> response) {

                    // The HTTP code and body status decide whether to store.
                    int statusCode = response.code();
                    final ClientIINResponse cliinCallbackRes = response.body();

                    // Only a successful answer is stored; other answers are ignored.
                    if (statusCode == 200 && cliinCallbackRes != null && cliinCallbackRes.getStatus() != null && cliinCallbackRes.getStatus().equalsIgnoreCase("Success")) {

                        // The insert runs on a background AsyncTask.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {

                                // Errors inside this background insert are not caught.
                                DatabaseManager.getInstance(BaseActivity.this).insertClientIINData(cliinCallbackRes);

                                return null;
                            }
                        }.execute();
                    }
                }

                @Override
                public void onFailure(Call<ClientIINResponse> call, Throwable t) {
                    // A transport failure only hides the dialog.
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("BaseActivity", e, null);
        }
    }

    /**
     * APi call for client UCC
     */
    public void apiCallClientUCC() {

        // Fetches UCC data for the current party and contact and stores it when the answer
        // succeeds.
        HashMap<String, String> uccRequest = new HashMap<>();
        // Both ids must be set on the application object, because toString on a null id throws
        // NullPointerException to the caller.
        uccRequest.put("partyId", OFAApplication.getInstance().getPartyId().toString());
        uccRequest.put("lastSyncDateTime", "");
        // There is no try around this method, so that exception is not caught here.
        uccRequest.put("contactId", OFAApplication.getInstance().getContactId().toString());

        // Stored in the field so the pending call can be reached later.
        cliUCCResponse = ApiManager.getApiInstance().getClientUCCList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", uccRequest);
        cliUCCResponse.enqueue(new retrofit2.Callback<ClientUCCResponse>() {
            @Override
            public void onResponse(Call<ClientUCCResponse> call, Response<ClientUCCResponse> response) {

                int statusCode = response.code();
                final ClientUCCResponse clientUCCResponse = response.body();

                // Success needs HTTP 200, a body and status "Success" ignoring case.
                if (statusCode == 200 && clientUCCResponse != null && clientUCCResponse.getStatus() != null && clientUCCResponse.getStatus().equalsIgnoreCase("Success")) {

                    // Uses the application context and inserts on the main thread.
                    DatabaseManager.getInstance(OFAApplication.getContext()).insertClientUCCData(clientUCCResponse);

                } else if (statusCode == 200 && clientUCCResponse.getStatus().equalsIgnoreCase("fail")) {
                }
            }

            // Transport failures hide the dialog and show the reload hint.
            @Override
            public void onFailure(Call<ClientUCCResponse> call, Throwable t) {
                dismissProgressDialog();
                // The toast uses the application context instead of this activity.
                Toast.makeText(OFAApplication.getContext(), getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * APi call for AMC list BSE
     */
    public void apiCallGetBSEAMCList() {
        // The whole request build is guarded, so a null party id is logged instead of crashing.
        try {
            HashMap<String, String> amcListparameter = new HashMap<>();
            // toString on a null party id throws to the outer catch.
            amcListparameter.put("partyId", OFAApplication.getInstance().getPartyId().toString());
            // Fixed folio filters; empty strings are sent for the unused fields.
            amcListparameter.put("folioType", "new");
            amcListparameter.put("purchaseType", "");
            amcListparameter.put("folioFlag", "");
            amcListparameter.put("contactId", "");
            amcListparameter.put("ucc", "");
            // Kept in arnListResponseBSCCall for later access.
            arnListResponseBSCCall = ApiManager.getApiInstance().getAMCBSEList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", amcListparameter);
            arnListResponseBSCCall.enqueue(new Callback<AmcListBSEResponse>() {
                @Override
                public void onResponse(Call<AmcListBSEResponse> call, Response<AmcListBSEResponse> response) {

                    // As with the other AMC list, the HTTP code is ignored and only the body
                    // status matters.
                    final AmcListBSEResponse activateResponse = response.body();
                    // Only status "success" ignoring case is stored; other answers are dropped.
                    if (activateResponse != null && activateResponse.getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                        // Stored on a background AsyncTask.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {

                                try {
                                    // Insert errors are logged without a URL.
                                    DatabaseManager.getInstance(BaseActivity.this).insertAmcBSEListData(activateResponse);

                                } catch (Exception e) {
                                    Log.v("AMC Error", e.toString());
                                    Utils.addExceptionLog("BaseActivity", e, null);
                                }
                                return null;
                            }
                        }.execute();
                    }
                }

                @Override
                public void onFailure(Call<AmcListBSEResponse> call, Throwable t) {
                    // Transport failures hide the dialog and show the reload hint.
                    dismissProgressDialog();
                    Toast.makeText(BaseActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Utils.addExceptionLog("BaseActivity", e, null);
            e.printStackTrace();

        }
    }

    /**
     * APi call for folio list
     */
    public void apiFolioListCall() {
        // Fetches the folio list for the current party and contact and stores it off the main
        // thread.
        HashMap<String, String> map = new HashMap<>();
        map.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        map.put("contactId", "" + OFAApplication.getInstance().getContactId());
        map.put("lastSyncDateTime", "");
        // Kept in folioListCallBack for later access.
        folioListCallBack = ApiManager.getApiInstance().assetList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
        // Answers arrive on the main thread.
        folioListCallBack.enqueue(new Callback<AssetsListResponse>() {
            @Override
            public void onResponse(Call<AssetsListResponse> call, Response<AssetsListResponse> response) {

                try {
                    // Errors in reading the answer go to the outer catch with the request URL.
                    int statusCode = response.code();
                    final AssetsListResponse folioListResponse = response.body();

                    // A body with no status throws to the outer catch.
                    if (statusCode == 200 && folioListResponse != null && folioListResponse.getStatus().equalsIgnoreCase("success")) {
                        // The database insert runs on a background AsyncTask.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                try {

                                    // Uses the application context, which outlives this activity.
                                    DatabaseManager.getInstance(OFAApplication.getContext()).insertFolioList(folioListResponse);
                                } catch (Exception e) {
                                    Log.v("Folio error", e.toString());
                                    Utils.addExceptionLog("BaseActivity", e, call.request().url().toString());
                                }
                                return null;
                            }
                        }.execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Logged with the request URL for tracing.
                    Utils.addExceptionLog("BaseActivity", e, call.request().url().toString());

                }
            }

            @Override
            public void onFailure(Call<AssetsListResponse> call, Throwable t) {
                // A transport failure only hides the dialog.
                dismissProgressDialog();
            }
        });
    }
}
