/*
 * Shows the details of an advisor record on one screen and keeps them in step with the server. On
 * create, the screen first fills its text and image views from the record cached in
 * DatabaseManager, then, when the network is up, starts a token request whose result arrives in
 * taskComplete. A successful token result leads to apiCallGetARNList, which stores the first
 * returned record and re-reads it from the database, so the views always show the database copy.
 * The phone and email rows open the dialer or a mail app, and the lifecycle callbacks log screen
 * time and mark whether the app went to the background.
 */
package com.evrabex.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.ARNListResponse;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IFADetailsActivity extends BaseActivity implements View.OnClickListener, OnTaskCompletionListener {
    /**
     * Request code matched in onRequestPermissionsResult; no request with it is made in this
     * class.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 0;
    private ImageView ifaimageviewRm;
    /**
     * Set only in onBackPressed, so onPause can tell leaving by back from the app being sent to
     * the background.
     */
    private boolean isbackPress;
    private Call<ARNListResponse> activateResponseCall;
    private ImageView ifaimageviewadvisorlogo;
    private CustomTextView textviewArano;
    private CustomTextView textviewIfaname;
    private CustomTextView textviewPhone;
    private CustomTextView textviewEmail;
    private CustomTextView textviewAddress;
    LinearLayout linearLayoutPhone, linearLayoutEmail;
    private String responseListObject;
    /**
     * Display values copied from the cached record by getDataFromDatabase; onClick reads strEmail
     * and strPhone from here.
     */
    String strName, strAddress, strPhone, strEmail, strArn, strImage, strLogo, strGreet;
    List<ARNListResponse.ResponseListObject> listResponse = new ArrayList<>();
    private CustomTextView txtViewclientName;
    /**
     * Epoch milliseconds as a string, reset on each onResume; it stays "" until the first resume.
     */
    private String start_time = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ifa_details);
        // When Utils.isDeviceRooted() is true, only the exit dialog is shown and none of the setup
        // below runs.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(this);
        } else {
            initUI();
            // Assigned before apiTokenCall() starts, so the token result can come back to this
            // activity's taskComplete.
            taskCompletionListener = this;
            OFAApplication.getInstance().setIsAppBackground(false);
            // Cached data is shown at once so the screen is not empty while the network call runs.
            if(DatabaseManager.getInstance(this).getRmData()!=null){
                getDataFromDatabase();
            }
            if (Utils.isNetworkAvailable()) {
                apiTokenCall();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // CALL_PHONE is seeded as granted, so the toast appears only when the result
                // explicitly holds a non-granted value for it. Example: permissions [CALL_PHONE]
                // with grantResults [-1] leaves -1 in the map, which is not 0
                // (PERMISSION_GRANTED), so the toast shows.
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.CALL_PHONE) != 0) {
                    Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Any exception, such as getRmData() returning null, is caught and only logged, leaving the
     * earlier values on screen.
     */
    private void getDataFromDatabase() {
        try {
            ARNListResponse.ResponseListObject obj = DatabaseManager.getInstance(this).getRmData();
            strArn = obj.getArn();
            strPhone = obj.getMobileNo();
            strEmail = obj.getEmailId();
            // Parts are joined as they are, so a missing last name shows as "Ann null".
            strName = obj.getFirstName() + " " + obj.getLastName();
            strAddress = obj.getOfficeAddress();
            strImage = obj.getPhoto();
            strLogo = obj.getLogo();
            // String concatenation turns a missing preference into the text "null" rather than
            // throwing.
            strGreet = "" + OfaSharedPreferences.getObject("username");
            setToUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToUi() {
        textviewArano.setText(strArn);
        textviewIfaname.setText(strName);
        textviewPhone.setText(strPhone);
        textviewEmail.setText(strEmail);
        textviewAddress.setText(strAddress);
        txtViewclientName.setText(strGreet);
        try {
            String baseUrl = (String) OfaSharedPreferences.getObject("baseurl");
            if (baseUrl != null && !baseUrl.equalsIgnoreCase("")) {
                Glide.with(this).load(baseUrl + strLogo)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ifaimageviewadvisorlogo);

                // A blank photo path falls back to the bundled advisor drawable instead of
                // requesting the bare base URL.
                if (strImage.trim().length() > 0) {
                    Glide.with(this).load(baseUrl + strImage)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(ifaimageviewRm);
                } else {
                    ifaimageviewRm.setImageResource(R.drawable.advisor);
                }
            } else {
                // Without a base URL no remote image can be built, so only the default photo is
                // set and the logo view is left as it is.
                ifaimageviewRm.setImageResource(R.drawable.advisor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.ifa_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ifaimageviewRm = findViewById(R.id.imageviewRm);

        CustomTextView textviewAranotitle = findViewById(R.id.textviewAranotitle);
        textviewArano = findViewById(R.id.textviewArano);

        CustomTextView textviewIfanametitle = findViewById(R.id.textviewIfanameTitle);
        textviewIfaname = findViewById(R.id.textviewIfaname);

        ifaimageviewadvisorlogo = findViewById(R.id.imageviewadvisorlogo);

        CustomTextView textviewPhoneTitle = findViewById(R.id.textviewphonetitle);
        textviewPhone = findViewById(R.id.textviewPhone);

        CustomTextView textviewEmailtitle = findViewById(R.id.textviewEmailtitle);
        textviewEmail = findViewById(R.id.textviewEmail);

        CustomTextView textviewAddressTitle = findViewById(R.id.textviewAddresstitle);
        textviewAddress = findViewById(R.id.textviewAddress);

        linearLayoutEmail = findViewById(R.id.lnrloutEmail);
        linearLayoutPhone = findViewById(R.id.lnrloutPhone);

        linearLayoutEmail.setOnClickListener(this);
        linearLayoutPhone.setOnClickListener(this);
        FloatingActionButton fab = findViewById(R.id.floatingActionButton);
        // The floating action button is looked up, but no listener is attached to it here.
        txtViewclientName = findViewById(R.id.txtViewclientName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // isbackPress is set here, before onPause runs, so that leaving by back is not counted as
        // going to the background.
        super.onBackPressed();
        isbackPress = true;
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Called on every stop, including stops caused by finishing or by another activity
        // covering this one.
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    public void onClick(View v) {

        if (v == linearLayoutEmail) {
            if (strEmail != null && strEmail.length() > 0) {
                // A mailto URI with empty subject and body opens the user's mail app addressed to
                // the advisor.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "mailto:" + strEmail));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(intent);
            }
        } else if (v == linearLayoutPhone) {
            if (strPhone != null && strPhone.length() > 0) {
                // ACTION_DIAL only fills in the dialer and does not place the call, so it needs no
                // CALL_PHONE grant.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + strPhone));
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs the time from the last onResume to this pause as one visit to the screen.
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_advisor_details), start_time);
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        // Actions are matched case-insensitively. A failed token request ends the flow and closes
        // the progress dialog.
        if (action.equalsIgnoreCase("getToken")) {
            if (isSucces) {
                try {
                    // A stored value that is not an Integer throws ClassCastException, which is
                    // caught so no list request is sent. A missing value is sent as the text
                    // "null".
                    Integer partyId = (Integer) OfaSharedPreferences.getObject("partyId");
                    apiCallGetARNList("" + partyId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dismissProgressDialog();
            }
        } else if (action.equalsIgnoreCase("getARNList")) {
            dismissProgressDialog();
            if (isSucces) {
                // Refreshes from the database rather than from the object passed in, so the screen
                // reads the same source as on create.
                getDataFromDatabase();
            }
        }
    }

    /**
     * The three fixed strings and the device-style value are passed unchanged as arguments to the
     * API interface, alongside the token.
     */
    public void apiCallGetARNList(String partyId) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("partyId", "" + partyId);
        Call<ARNListResponse> arnListResponseCall = ApiManager.getApiInstance().getARNList("application/json",
                OFAApplication.getInstance().getStrToken(),
                "31010",
                "00:0a:95:9d:68:16",
                "27827",
                requestMap);
        // enqueue runs the request asynchronously, and the callbacks come back on the main thread,
        // where views can be updated.
        arnListResponseCall.enqueue(new Callback<ARNListResponse>() {
            @Override
            public void onResponse(Call<ARNListResponse> call, Response<ARNListResponse> response) {
                int statusCode = response.code();
                dismissProgressDialog();
                ARNListResponse activateResponse = response.body();
                if (activateResponse != null) {
                    if (activateResponse != null) {
                        // Only a "success" status, in any letter case, updates the cache. Other
                        // statuses leave the cached record and the screen unchanged.
                        if (activateResponse.getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                            List<ARNListResponse.ResponseListObject> listResponse = activateResponse.getResponseListObject();
                            // An empty or absent list returns early, so the earlier cached record
                            // keeps being shown.
                            if (listResponse == null || listResponse.isEmpty()) {
                                return;
                            }
                            // Only the first record is stored, and the screen is then refilled
                            // from the database.
                            DatabaseManager.getInstance(IFADetailsActivity.this).insertRmData(listResponse.get(0));
                            getDataFromDatabase();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ARNListResponse> call, Throwable t) {
                // Network failures only close the dialog, and the cached data stays on screen.
                dismissProgressDialog();
            }
        });

    }
}
