/*
 * Runs the sign-in screen where a user enters a PAN and a 10-digit mobile number. Text watchers
 * show or hide the submit button. validate() checks the fields, opens a progress dialog and calls
 * apiTokenCall(). taskComplete() receives the "getToken" result and calls apiCallActivate() with
 * the PAN and number that validate() stored in fields. The activate reply leads to
 * OtpVerificationActivity, or, when it carries an OTP, to apiCallAuthorize() and then
 * TermsAndConditionActivity. Otherwise it ends in a dialog, a toast or nothing. Along the way it
 * stores the PAN, phone number and user id in OFAApplication and sets Constant.IS_DUMMY_APP.
 */
package com.evrabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.request.Register;
import com.evrabex.model.response.ActivateResponse;
import com.evrabex.model.response.AuthorizeResponse;
import com.evrabex.model.response.TermsAndConditionResponse;
import com.evrabex.util.Constant;
import com.evrabex.util.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for the submit button and as the task completion listener for the
 * token step, which it registers in onCreate.
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener, OnTaskCompletionListener {
    private CustomEdittext edtPanNumber, edtEmailOrPhoneNumber;
    private ImageButton btnSubmit;
    /**
     * Written by validate() and read later by taskComplete(), so validate() must run before the
     * "getToken" result arrives or the activate call gets stale or null values.
     */
    private String strPanNumber;
    private String strEmailOrPhoneNumber;
    ScrollView scrollView;
    CustomTextView txtVersion;

    private CustomTextInputLayout inputLayoutPan, inputLayoutPassword;
    /**
     * Holds System.currentTimeMillis() as a string, captured on each resume and reported on the
     * following pause, for example "1700000000000".
     */
    private String start_time = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.activity_registration);
        initView();
        // On a rooted device the alert and exit path is taken and taskCompletionListener is left
        // unset, so this activity is not registered for the token result.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(this);
        } else {
            taskCompletionListener = this;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the timing window every time the screen returns to the foreground, so each
        // pause reports only the latest visible span.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the login screen id together with the resume timestamp, pairing each pause with
        // the preceding onResume.
        Utils.logAnalyticsEvent(RegistrationActivity.this, getResources().getString(R.string.screen_id_login), start_time);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calls Utils.currentTimeForEnterPin with this activity each time the screen stops,
        // including when it stops after navigating away.
        Utils.currentTimeForEnterPin(RegistrationActivity.this);
    }


    /**
     * Initialize the view of the activity.
     */
    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        edtPanNumber = (CustomEdittext) findViewById(R.id.edtPanNumber);
        edtEmailOrPhoneNumber = (CustomEdittext) findViewById(R.id.edtEmailOrPhoneNumber);
        txtVersion=(CustomTextView)findViewById(R.id.txtVersion) ;
        txtVersion.setText("Version "+Utils.getVersionName(RegistrationActivity.this));

        inputLayoutPan = (CustomTextInputLayout) findViewById(R.id.input_layout_pan);
        inputLayoutPassword = (CustomTextInputLayout) findViewById(R.id.input_layout_password);
        btnSubmit = (ImageButton) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        // Starts hidden; only the two text watchers below make it visible, once the input lengths
        // match.
        btnSubmit.setVisibility(View.INVISIBLE);
        edtPanNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Requires exactly 10 characters and a PAN that passes Utils.isValidPanNumber. An
                // 11th character, or a shorter value, hides the button.
                if (s.length() == 10 && Utils.isValidPanNumber(edtPanNumber.getText().toString())) {
                    // Moves focus to the mobile field and clears the PAN error once the PAN is
                    // complete and valid.
                    edtEmailOrPhoneNumber.requestFocus();
                    inputLayoutPan.setErrorEnabled(false);
                    // Shows submit only if the mobile field already holds 10 characters, so
                    // filling the PAN last still enables the button.
                    if (edtEmailOrPhoneNumber.length() == 10) {
                        btnSubmit.setVisibility(View.VISIBLE);
                    } else {
                        btnSubmit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    btnSubmit.setVisibility(View.INVISIBLE);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtEmailOrPhoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Decides visibility from this field alone and does not re-check the PAN.
                // validate() still checks the PAN when submit is pressed.
                if (s.length() == 10) {
                    // Hides the keyboard as soon as the tenth digit is typed, so the submit button
                    // is not covered by the keyboard.
                    Utils.hideSoftKeyboard(RegistrationActivity.this);
                    inputLayoutPassword.setErrorEnabled(false);
                    btnSubmit.setVisibility(View.VISIBLE);
                } else {
                    btnSubmit.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        edtEmailOrPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent key) {
                // Treats the keyboard's Go action like the submit button, with the same network
                // check before validate().
                if (actionId == EditorInfo.IME_ACTION_GO) {

                    if (Utils.isNetworkAvailable()) {
                        validate();
                    } else {
                        Utils.showAToast(RegistrationActivity.this, getResources().getString(R.string.msg_internet_not_available));
                    }

                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // for the action still runs after validate().
                return false;
            }
        });

        edtPanNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the form to the bottom whenever the PAN field is tapped.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }

    /**
     * Leads to OTP entry when activation succeeds without an OTP in the reply. finish() removes
     * this screen, so Back does not return to it.
     */
    private void navigateView() {
        Intent intent = new Intent(this, OtpVerificationActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Checks connectivity before validation, so with no network neither validation
                // errors nor the progress dialog appear.
                if (Utils.isNetworkAvailable()) {
                    validate();
                } else {
                    Utils.showAToast(this, getResources().getString(R.string.msg_internet_not_available));
                }
                break;

            default:
                break;
        }

    }

    /**
     * Check validation
     */

    private void validate() {

        boolean isPass = true;
        strPanNumber = edtPanNumber.getText().toString();
        strEmailOrPhoneNumber = edtEmailOrPhoneNumber.getText().toString();
        // Clears both error messages before the checks, so an error from an earlier attempt does
        // not stay on screen after it is corrected.
        inputLayoutPan.setError("");
        inputLayoutPassword.setError("");

        // The else-if chain reports only the first failure. For example, with both fields empty
        // only "Please enter PAN" is shown and focus goes to the PAN field.
        if (strPanNumber.isEmpty()) {
            isPass = false;
            inputLayoutPan.setError("Please enter PAN");
            edtPanNumber.requestFocus();

        }else if(!Utils.isValidPanNumber(strPanNumber)){
            isPass = false;
            inputLayoutPan.setError("Invalid PAN");
            edtPanNumber.requestFocus();
        }

        else if (strEmailOrPhoneNumber.isEmpty()) {
            isPass = false;
            inputLayoutPassword.setError("Please enter Mobile Number");
            edtEmailOrPhoneNumber.requestFocus();

        } else if (strEmailOrPhoneNumber.length() < 10) {
            isPass = false;
            inputLayoutPassword.setError("Invalid Mobile Number");
            edtEmailOrPhoneNumber.requestFocus();
        }

        if (isPass) {
            inputLayoutPan.setError(null);
            inputLayoutPassword.setError(null);
            Register register = new Register();
            register.setMobileNo(strEmailOrPhoneNumber);
            register.setPanNo(strPanNumber);

            // The dialog stays open across the token call and is dismissed in taskComplete() or in
            // the activate and authorize callbacks.
            showProgressDialog(this, "Signing in ...", "");
            apiTokenCall();
        }

    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        // Ignores every action other than "getToken". A failed token call only dismisses the
        // progress dialog, without a message.
        if (action.equalsIgnoreCase("getToken")) {
            if (isSucces) {
                // Checks the network again because the token step runs asynchronously and
                // connectivity may change before it completes.
                if (Utils.isNetworkAvailable()) {
                    apiCallActivate(strPanNumber, strEmailOrPhoneNumber);
                } else {
                    dismissProgressDialog();
                    Utils.showAToast(this, getResources().getString(R.string.msg_internet_not_available));
                }
            } else {
                dismissProgressDialog();
            }

        }
    }

    /**
     * Activates the account for the given PAN and mobile number.
     */
    public void apiCallActivate(final String strPanNumber, final String strPhoneNumber) {

        String strDeviceToken;
        try {
            // Any exception while reading or casting the stored "GCM_TOKEN" value falls back to
            // null, which HashMap accepts as the "deviceToken" entry.
            strDeviceToken = (String) OfaSharedPreferences.getObject("GCM_TOKEN");

        } catch (Exception ignored) {
            ignored.printStackTrace();
            strDeviceToken = null;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("mobileNo", strPhoneNumber);
        map.put("panNo", strPanNumber);
        map.put("deviceToken", strDeviceToken);
        // Sends the JSON content type, the token held by OFAApplication and three fixed literal
        // values as headers, with the mobile number, PAN and device token as the body map.
        Call<ActivateResponse> activateResponseCall = ApiManager.getApiInstance().activate("application/json", OFAApplication.getInstance().getStrToken(), "27827", "31010", "00:0a:95:9d:68:16", map);

        activateResponseCall.enqueue(new retrofit2.Callback<ActivateResponse>() {
            @Override
            public void onResponse(Call<ActivateResponse> call, Response<ActivateResponse> response) {

                // The dialog is dismissed before any branch runs, so later dismissProgressDialog()
                // calls in this method repeat that step.
                dismissProgressDialog();
                int statusCode = response.code();
                String strMessage = "";
                ActivateResponse activateResponse = response.body();
                // strMessage keeps "" when the reply has no body or no reason code, so the
                // contains() checks below never see null in that case.
                if(activateResponse != null && activateResponse.getReasonCode()!=null){
                    strMessage=activateResponse.getReasonCode();
                }
                if (statusCode == 200 && activateResponse != null && activateResponse.getStatus() != null && activateResponse.getStatus().equalsIgnoreCase("Success")) {

                    // In the success branch strMessage is reassigned from getReasonCode() without
                    // a null check, so it can become null here. The branches below test for that.
                    strMessage=  activateResponse.getReasonCode();

                    OFAApplication.getInstance().setStrPanNumber(strPanNumber);
                    OFAApplication.getInstance().setStrPhoneNumber(strPhoneNumber);
                    // Stores the PAN, phone number and user id in OFAApplication before any
                    // further step, so they are kept whichever branch follows.
                    OFAApplication.getInstance().setUserId(activateResponse.getResponseObject().getUserId());
                    Object otpObject = activateResponse.getResponseObject().getOtp();
                    if (otpObject != null) {
                        // Reads the OTP as a Double and truncates it to an int before turning it
                        // into text. For example, 482913.0 becomes "482913".
                        String strOtp = "" + ((Double) activateResponse.getResponseObject().getOtp()).intValue();
                        if ((!strOtp.isEmpty() && !strOtp.equals("null"))) {
                            // Both OTP branches set IS_DUMMY_APP to true. A non-empty OTP is sent
                            // straight to apiCallAuthorize() instead of being entered by the user.
                            Constant.IS_DUMMY_APP = true;
                            apiCallAuthorize(strPhoneNumber, strPanNumber, strOtp, activateResponse.getResponseObject().getUserId());
                        } else {
                            Constant.IS_DUMMY_APP = true;
                            dismissProgressDialog();
                            Utils.showValidDialog(RegistrationActivity.this, strMessage, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                    } else if (strMessage == null || !strMessage.contains("Oops! It seems entered Contact number is not matching")) {
                        // A contact number mismatch shows nothing further
                        if (strMessage != null && strMessage.contains("It seems we have multiple accounts with your")) {

                            Utils.showValidDialog(RegistrationActivity.this, strMessage, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        } else {
                            // Without an OTP and without either special message, the flag is
                            // cleared and the flow continues to OTP entry.
                            Constant.IS_DUMMY_APP = false;
                            dismissProgressDialog();
                            navigateView();
                        }
                    }
                } else if (strMessage != null && strMessage.contains("It seems we have multiple accounts with your")) {
                    dismissProgressDialog();
                    Utils.showValidDialog(RegistrationActivity.this, strMessage, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else if (activateResponse!=null && activateResponse.getStatus() != null && activateResponse.getStatus().equalsIgnoreCase("fail") && activateResponse.getReasonCode() != null && response.body().getReasonCode().toString().contains("|")) {
                    dismissProgressDialog();
                    if(response.body().getReasonCode().toString().contains("|")) {
                        Utils.showokDialogBlueButton(RegistrationActivity.this, response.body().getReasonCode().toString());
                    }
                    else{
                        Utils.showAToast(RegistrationActivity.this, "" + response.body().getReasonCode());
                    }
                } else {
                    // All remaining replies clear IS_DUMMY_APP and show the reason code as a toast
                    // when one is present. With no body or no reason code nothing is shown.
                    Constant.IS_DUMMY_APP = false;
                    dismissProgressDialog();
                    if (response != null && response.body() != null && response.body().getReasonCode() != null) {
                        Utils.showAToast(RegistrationActivity.this, "" + response.body().getReasonCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<ActivateResponse> call, Throwable t) {
                // Transport failures, such as no connection or a timeout, show the reload message
                // instead of any server text.
                dismissProgressDialog();
                Utils.showAToast(RegistrationActivity.this, getResources().getString(R.string.msg_reaload_dashboard));
            }
        });
    }

    /**
     * Confirms the OTP taken from the activate reply. The user id is turned into text, so a null
     * id is sent as "null".
     */
    public void apiCallAuthorize(final String strPhoneNumber, final String strPanNumber, String strOtp, Integer userId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        map.put("otp", strOtp);
        map.put("mobileNo", strPhoneNumber);
        map.put("panNo", strPanNumber);
        // Passes the same three literal header values as apiCallActivate(), in a different
        // argument order.
        Call<AuthorizeResponse> authorizeResponseCall = ApiManager.getApiInstance().authorize("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
        authorizeResponseCall.enqueue(new retrofit2.Callback<AuthorizeResponse>() {
            @Override
            public void onResponse(Call<AuthorizeResponse> call, Response<AuthorizeResponse> response) {
                int statusCode = response.code();
                AuthorizeResponse authorizeResponse = response.body();
                dismissProgressDialog();
                // Success needs all of these: code 200, status "Success" and a non-empty response
                // list. A success reply with an empty list is reported as a wrong OTP.
                if (statusCode == 200 && authorizeResponse != null && authorizeResponse.getStatus() != null && authorizeResponse.getStatus().equalsIgnoreCase("Success") && authorizeResponse.getResponseListObject() != null && authorizeResponse.getResponseListObject().size() > 0) {
                    navigateView1(authorizeResponse);
                } else {
                    // Every failure that is not a transport failure shows this fixed text,
                    // whatever the server returned.
                    Utils.showAToast(RegistrationActivity.this, "OTP does not match");
                }
            }

            @Override
            public void onFailure(Call<AuthorizeResponse> call, Throwable t) {
                dismissProgressDialog();
                Utils.showAToast(RegistrationActivity.this, getResources().getString(R.string.msg_reaload_dashboard));
            }
        });
    }

    /**
     * Opens the terms screen after a successful authorize, passing the whole AuthorizeResponse and
     * the terms text as extras.
     */
    private void navigateView1(AuthorizeResponse authorizeResponse) {
        String strText = "";
        // Searches the cached terms list for the key "TRANSACTION_TERMS_AND_CONDITION", ignoring
        // case. If the cache is missing or empty, or the key is not found, strText stays "".
        if (OFAApplication.getInstance().getTermsAndConditionResponse() != null && OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject() != null && OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().size() > 0)
            for (TermsAndConditionResponse.ResponseListObject responseObject : OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject()) {
                if (responseObject.getKey().equalsIgnoreCase("TRANSACTION_TERMS_AND_CONDITION")) {
                    strText = responseObject.getValue();
                    // Stops at the first matching key, so a later entry with the same key is never
                    // used.
                    break;
                }
            }
        Intent intent = new Intent(this, TermsAndConditionActivity.class);
        Bundle mBundle = new Bundle();
        // Puts the AuthorizeResponse in the bundle with putSerializable under the "ARNList" key,
        // which requires AuthorizeResponse to be Serializable.
        mBundle.putSerializable("ARNList", authorizeResponse);
        mBundle.putString("Text", strText);
        intent.putExtras(mBundle);
        startActivity(intent);
        // finish() removes this screen from the back stack before the transition animation is
        // applied.
        finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
