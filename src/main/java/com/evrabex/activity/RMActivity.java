/*
 * Shows the user's advisor to them: a greeting with the advisor's name, a photo and a logo, and
 * then leaves the screen after a short delay. If the advisor record is already in the local
 * database it is shown at once. If it is not and the network is up, a token request runs first,
 * then the ARN list call stores the first entry and the screen re-reads it from the database.
 * Every path ends in navigateView, which either finishes or opens MainActivity. The isImageload
 * flag and the navigateHandler queue are shared between the image callbacks, the network callbacks
 * and the lifecycle methods.
 */
package com.evrabex.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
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

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers itself as the task-completion listener in onCreate, so the results of the token
 * request and the ARN list request come back through taskComplete.
 */
public class RMActivity extends BaseActivity implements OnTaskCompletionListener {
    private ImageView imageviewadvisorlogo;
    private ImageView imageviewRm;
    private Call<ARNListResponse> activateResponseCall;
    private Resources mResources;
    ARNListResponse.ResponseListObject obj;
    List<ARNListResponse.ResponseListObject> listResponse = new ArrayList<>();
    private CustomTextView textviewRm;
    ProgressBar progressbar;
    /**
     * Set true when either the photo or the logo bitmap arrives; the failure paths call
     * navigateView only while this is still false.
     */
    boolean isImageload = false;
    /**
     * Holds the delayed navigation runnables. onDestroy empties its queue so that a pending
     * runnable cannot navigate after the activity is gone.
     */
    private final Handler navigateHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        OFAApplication.getInstance().setIsAppBackground(false);
        setContentView(R.layout.activity_rm);
        mResources = getResources();
        // The root check runs before any UI or network work; on a rooted device nothing below is
        // set up.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(this);
        } else {
            // Assigned before apiTokenCall so that the token result is delivered to taskComplete
            // in this activity.
            taskCompletionListener = this;
            initUI();
            // A cached advisor record skips the network entirely.
            if (DatabaseManager.getInstance(this).getRmData() != null) {
                getDataFromDatabase();
            } else {
                if (Utils.isNetworkAvailable()) {
                    showProgressDialog(this, "Loading...", "");
                    apiTokenCall();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                    // With no cached record and no network, the screen moves on at once without
                    // showing an advisor.
                    navigateView();
                }
            }
        }
    }

    private void initUI() {
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        imageviewadvisorlogo = (ImageView) findViewById(R.id.imageviewadvisorlogo);
        ImageView advisorOuter1 = (ImageView) findViewById(R.id.imageViewadvisorOuter);
        imageviewRm = (ImageView) findViewById(R.id.imageviewRm);
        ImageView advisorOuter2 = (ImageView) findViewById(R.id.imageViewadvisorOuter);
        textviewRm = (CustomTextView) findViewById(R.id.textviewRm);
    }

    private void navigateView() {
        // When the launching intent carries any extras, the activity simply finishes; otherwise it
        // marks the user as logged in and opens MainActivity.
        if (getIntent().getExtras() != null) {
            finish();
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else {
            try {
                // If storing the flag throws, the error is only logged and navigation still goes
                // ahead.
                OfaSharedPreferences.putObject("is_login", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(RMActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    private void getDataFromDatabase() {
        // Re-reads the record rather than using the API object, so after a fresh call the screen
        // shows exactly what insertRmData stored.
        obj = DatabaseManager.getInstance(this).getRmData();
        if (obj != null) {
            setToUI();
        } else {
            // With no record available, the screen waits 5 seconds and then navigates on.
            navigateHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    navigateView();
                }
            }, 5000);
        }
    }

    private String start_time = "";

    private void setToUI() {
        // The salutation is used only when it is non-empty. For example, salutation "Mr", first
        // name "A" and last name "B" give "Your trusted Advisor \nMr. A B".
        if (obj.getSalutation() != null && obj.getSalutation().length() > 0) {
            textviewRm.setText("Your trusted Advisor \n" + obj.getSalutation() + ". " + obj.getFirstName() + " " + obj.getLastName());// salutation,first name,last name

        } else if (obj.getFirstName() != null) {
            textviewRm.setText("Your trusted Advisor \n" + obj.getFirstName() + " " + obj.getLastName());//first name,last name
        } else {
            textviewRm.setText("Your trusted Advisor \n " + obj.getLastName());//last name
        }
        try {
            if (obj.getPhoto() != null) {
                String strImage = obj.getPhoto();
                if (strImage.trim().length() > 0) {
                    // The stored photo value is a path appended to the base URL kept in
                    // preferences; a path "p.jpg" loads baseUrl + "p.jpg".
                    String baseUrl = (String) OfaSharedPreferences.getObject("baseurl");
                    // DiskCacheStrategy.SOURCE keeps the downloaded source data on disk, so a
                    // later load of the same URL can skip the network.
                    Glide.with(getApplicationContext()).load(baseUrl + strImage).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imageviewRm) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Runs on the main thread once the bitmap is decoded: it hides the
                            // spinner and shows the bitmap with corners rounded by a 40-pixel
                            // radius.
                            isImageload = true;
                            progressbar.setVisibility(View.GONE);
                            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mResources, resource);
                            roundedBitmapDrawable.setCornerRadius(40);
                            roundedBitmapDrawable.setAntiAlias(true);
                            imageviewRm.setImageDrawable(roundedBitmapDrawable);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // A failed download falls back to the generic user icon and still
                            // hides the spinner.
                            imageviewRm.setImageResource(R.drawable.ic_user);
                            progressbar.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // A blank photo path shows the generic icon without any network request.
                    imageviewRm.setImageResource(R.drawable.ic_user);
                    progressbar.setVisibility(View.GONE);
                }
            }
            // The logo loads independently of the photo and is drawn with the same rounded
            // corners; its arrival also sets isImageload.
            if (obj.getLogo() != null) {
                String strLogo = obj.getLogo();
                String baseUrl = (String) OfaSharedPreferences.getObject("baseurl");

                Glide.with(getApplicationContext()).load(baseUrl + strLogo).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imageviewadvisorlogo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mResources, resource);
                        roundedBitmapDrawable.setCornerRadius(40);
                        roundedBitmapDrawable.setAntiAlias(true);
                        imageviewadvisorlogo.setImageDrawable(roundedBitmapDrawable);
                        isImageload = true;
                    }
                });
            }
        } catch (Exception e) {
        }
        // Navigation is scheduled 2.5 seconds after the loads are started, whether or not the
        // asynchronous Glide requests have finished by then.
        navigateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                navigateView();
            }
        }, 2500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    public void onDestroy() {
        // Pending navigation runnables are removed before the activity is torn down.
        navigateHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        // Actions are matched case-insensitively; the token result leads to the ARN list call, and
        // the ARN list result leads to a database read.
        if (action.equalsIgnoreCase("getToken")) {
            if (isSucces) {
                try {
                    // The database is checked again so that a record stored in the meantime is not
                    // fetched twice. The partyId is concatenated with "", so a missing value is
                    // sent as the text "null".
                    if (DatabaseManager.getInstance(this).getRmData() == null) {
                        Integer partyId = (Integer) OfaSharedPreferences.getObject("partyId");
                        apiCallGetARNList("" + partyId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dismissProgressDialog();
                if (!isImageload) {
                    navigateView();
                }
            }
        } else if (action.equalsIgnoreCase("getARNList")) {
            // The dialog is closed before either branch, so a successful result only triggers the
            // database read and its delayed navigation.
            dismissProgressDialog();
            if (isSucces) {
                getDataFromDatabase();
            } else {
                if (!isImageload) {
                    navigateView();
                }
            }
        }
    }

    /**
     * Posts the partyId in a JSON body map; the token comes from the application object and the
     * other header arguments are fixed strings.
     */
    public void apiCallGetARNList(String partyId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("partyId", "" + partyId);
        Call<ARNListResponse> arnListResponseCall = ApiManager.getApiInstance().getARNList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
        arnListResponseCall.enqueue(new retrofit2.Callback<ARNListResponse>() {
            @Override
            public void onResponse(Call<ARNListResponse> call, Response<ARNListResponse> response) {
                int statusCode = response.code();
                // Dismissed first, so every outcome below leaves no dialog on screen.
                dismissProgressDialog();
                ARNListResponse activateResponse = response.body();
                // Success requires HTTP 200, a non-null body and a status of "success" in any
                // letter case.
                if (statusCode == 200 && activateResponse != null && activateResponse.getStatus() != null && activateResponse.getStatus().equalsIgnoreCase("success")) {
                    List<ARNListResponse.ResponseListObject> listResponse = activateResponse.getResponseListObject();
                    // A null or empty list is treated the same as a failed request.
                    if (listResponse == null || listResponse.isEmpty()) {
                        if (!isImageload) {
                            navigateView();
                        }
                        return;
                    }
                    // Only the first list entry is stored. getDataFromDatabase then displays it
                    // and schedules the 2.5-second navigation.
                    DatabaseManager.getInstance(RMActivity.this).insertRmData(listResponse.get(0));
                    getDataFromDatabase();
                    try {
                        // The photo path is also saved under "adviserimage" in preferences; if
                        // that save fails, it is only logged.
                        OfaSharedPreferences.putObject("adviserimage", listResponse.get(0).getPhoto());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!isImageload) {
                        navigateView();
                    }
                }
            }

            @Override
            public void onFailure(Call<ARNListResponse> call, Throwable t) {
                dismissProgressDialog();
                if (!isImageload) {
                    navigateView();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        OFAApplication.getInstance().setIsAppBackground(false);
        // The resume time is kept in milliseconds as a string so that onPause can log it with this
        // screen's id as one visit.
        start_time = String.valueOf(System.currentTimeMillis());
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Logs the screen id together with the start time taken in onResume.
        Utils.logAnalyticsEvent(this,getResources().getString(R.string.screen_id_advisornamelogo), start_time);
        OFAApplication.getInstance().setIsAppBackground(false);
        super.onPause();
    }
}
