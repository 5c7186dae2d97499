/*
 * Shows one liability from the intent's "liabilityList" extra as a read-only form on the shared
 * asset layout, and lets the user delete it from the options menu. onCreate stores the extra in
 * liabilityRes and calls initUI, which hides the spinners, then labels, fills and disables ten
 * fields. Delete runs two requests in order: apiTokenCall fetches a token and stores it in the
 * application object, then APiCallDeleteLiability sends the contact and liability ids with that
 * token. Success finishes the screen with result code 10; other outcomes show a toast or open the
 * maintenance screen.
 */
package com.evrabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.CompanyNameResponse;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.LiabilityRes;
import com.evrabex.util.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoanDetailActivity extends BaseActivity {


    private LinearLayout cumulativell;
    CustomTextInputLayout textInputLayout;
    Toolbar toolbar;
    /**
     * Set only on the non-rooted path of onCreate, and used by the toasts and the progress dialog
     * inside the network callbacks.
     */
    private Context context;
    /**
     * The liability that is both shown and deleted; initUI and APiCallDeleteLiability read it with
     * no null check, so callers are expected to pass the extra.
     */
    LiabilityRes.ResponseListObject liabilityRes;
    /**
     * Holds the latest token reply so that its response object can be stored as the application
     * token.
     */
    GetTokenResponse getTokenResponse;
    private String start_time = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netwroth_asset);
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(LoanDetailActivity.this);
        } else {
            context = this;
            OFAApplication.getInstance().setIsAppBackground(false);
            Bundle b = getIntent().getExtras();
            if (b != null) {
                liabilityRes = (LiabilityRes.ResponseListObject) b.getSerializable("liabilityList");
            }

            // Called only after liabilityRes is read, because initUI fills the fields from it
            // straight away.
            initUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
    }


    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    /**
     * Builds the form in one pass; unlike the insurance screen, it fills the fields before
     * disabling them, and it has no early return.
     */
    private void initUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Liabilities Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final CustomTextView spinnertypetxt1 = (CustomTextView) findViewById(R.id.spinnertypetxt1);
        CustomTextView spinnertypetxt2 = (CustomTextView) findViewById(R.id.spinnertypetxt2);
        CustomTextView spinnertypetxt3 = (CustomTextView) findViewById(R.id.spinnertypetxt3);
        CustomTextView spinnertypetxt4 = (CustomTextView) findViewById(R.id.spinnertypetxt4);


        LinearLayout lnrloutParent = (LinearLayout) findViewById(R.id.lnrloutParent);
        lnrloutParent.setVisibility(View.GONE);

        Spinner spinnerassettype = (Spinner) findViewById(R.id.spinnerassettype);
        Spinner spinnerpolicytype = (Spinner) findViewById(R.id.spinnerpolicytype);
        final Spinner spinneroptions = (Spinner) findViewById(R.id.spinneroptions);
        Spinner spinnerholders = (Spinner) findViewById(R.id.spinnerholders);
        Spinner spinnercumulative = (Spinner) findViewById(R.id.spinnercumulative);

        spinnertypetxt3.setVisibility(View.GONE);
        spinnertypetxt4.setVisibility(View.GONE);
        spinnertypetxt1.setVisibility(View.GONE);
        spinnertypetxt2.setVisibility(View.GONE);
        spinnerholders.setVisibility(View.GONE);
        spinneroptions.setVisibility(View.GONE);
        spinnerassettype.setVisibility(View.GONE);
        spinnerpolicytype.setVisibility(View.GONE);

        LinearLayout lnrlout1 = (LinearLayout) findViewById(R.id.lnrlout1);
        textInputLayout = (CustomTextInputLayout) findViewById(R.id.txview1);
        CustomEdittext edttxt1 = (CustomEdittext) findViewById(R.id.edttxt1);

        LinearLayout lnrlout2 = (LinearLayout) findViewById(R.id.lnrlout2);
        CustomTextInputLayout txtview2 = (CustomTextInputLayout) findViewById(R.id.txtview2);
        CustomEdittext edttxt2 = (CustomEdittext) findViewById(R.id.edttxt2);

        LinearLayout lnrlout3 = (LinearLayout) findViewById(R.id.lnrlout3);
        CustomTextInputLayout txtview3 = (CustomTextInputLayout) findViewById(R.id.txtview3);
        CustomEdittext edtxtt3 = (CustomEdittext) findViewById(R.id.edtxtt3);

        LinearLayout lnrlout4 = (LinearLayout) findViewById(R.id.lnrlout4);
        CustomTextInputLayout txtview4 = (CustomTextInputLayout) findViewById(R.id.txtview4);
        CustomEdittext edtxtt4 = (CustomEdittext) findViewById(R.id.edtxtt4);

        LinearLayout lnrlout5 = (LinearLayout) findViewById(R.id.lnrlout5);
        CustomTextInputLayout txtview5 = (CustomTextInputLayout) findViewById(R.id.txtview5);
        CustomEdittext edtxtt5 = (CustomEdittext) findViewById(R.id.edtxtt5);

        LinearLayout lnrlout6 = (LinearLayout) findViewById(R.id.lnrlout6);
        CustomTextInputLayout txtview6 = (CustomTextInputLayout) findViewById(R.id.txtview6);
        CustomEdittext edtxtt6 = (CustomEdittext) findViewById(R.id.edtxtt6);

        LinearLayout lnrlout7 = (LinearLayout) findViewById(R.id.lnrlout7);
        CustomTextInputLayout txtview7 = (CustomTextInputLayout) findViewById(R.id.txtview7);
        CustomEdittext edtxtt7 = (CustomEdittext) findViewById(R.id.edtxtt7);

        LinearLayout lnrlout8 = (LinearLayout) findViewById(R.id.lnrlout8);
        LinearLayout lnrlout9 = (LinearLayout) findViewById(R.id.lnrlout9);
        LinearLayout lnrlout10 = (LinearLayout) findViewById(R.id.lnrlout10);

        CustomEdittext edtxtt8 = (CustomEdittext) findViewById(R.id.edtxtt8);
        CustomEdittext edtxtt9 = (CustomEdittext) findViewById(R.id.edtxtt9);
        CustomEdittext edtxtt10 = (CustomEdittext) findViewById(R.id.edtxtt10);

        CustomTextInputLayout txtview8 = (CustomTextInputLayout) findViewById(R.id.txtview8);
        CustomTextInputLayout txtview9 = (CustomTextInputLayout) findViewById(R.id.txtview9);
        CustomTextInputLayout txtview10 = (CustomTextInputLayout) findViewById(R.id.txtview10);

        textInputLayout.setHint("Loan Name");
        txtview2.setHint("Holder Name");
        txtview3.setHint("Description");
        txtview4.setHint("Loan Account Number");
        txtview5.setHint("EMI");
        txtview6.setHint("Start Date");
        txtview7.setHint("End Date");
        txtview8.setHint("Loan Amount");
        txtview9.setHint("Interest Rate");
        txtview10.setHint("Frequency");

        // Each getter result goes straight into its field in hint order, so the first field shows
        // the loan type under the "Loan Name" hint.
        edttxt1.setText(liabilityRes.getLoantype());
        edttxt2.setText(liabilityRes.getHolderName());
        edtxtt3.setText(liabilityRes.getDescription());
        edtxtt4.setText(liabilityRes.getLoanAcnumber());
        // EMI is turned into text by concatenation, so whatever getEMI returns is shown in its
        // string form.
        edtxtt5.setText("" + liabilityRes.getEMI());
        edtxtt6.setText(liabilityRes.getStartDate());
        edtxtt7.setText(liabilityRes.getEndDate());
        edtxtt8.setText(liabilityRes.getLoanAmount());
        edtxtt9.setText(liabilityRes.getInterestRate());
        edtxtt10.setText(liabilityRes.getFrequency());

        // Disabling every field leaves delete from the menu as the only action on this record.
        edttxt1.setEnabled(false);
        edttxt2.setEnabled(false);
        edtxtt3.setEnabled(false);
        edtxtt4.setEnabled(false);
        edtxtt5.setEnabled(false);
        edtxtt6.setEnabled(false);
        edtxtt7.setEnabled(false);
        edtxtt8.setEnabled(false);
        edtxtt9.setEnabled(false);
        edtxtt10.setEnabled(false);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the action_delete item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home id comes from the up arrow turned on in initUI, so it behaves like the
                // back key.
                onBackPressed();
                break;
            case R.id.action_delete:
                // Connectivity is checked before any request is made; offline, only a toast
                // appears and nothing is sent.
                if (Utils.isNetworkAvailable()) {
                    apiTokenCall();
                } else {
                    Toast.makeText(context, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();

                }

                break;

            default:
                break;

        }
        // super is called for every item, including the two already handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void apiTokenCall() {

        // The same literal is passed again to deleteLiability in the second request.
        getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                int responseCode = response.code();
                try {
                    // The progress dialog opens only once a reply arrives; each branch except
                    // success dismisses it, while on success it stays open until the delete reply
                    // closes it.
                    showProgressDialog(context, "Deleting...", "");
                    getTokenResponse = response.body();
                    // Success needs HTTP 200, a non-null body and a status equal to "Success"
                    // ignoring case; any one missing sends control to the later branches.
                    if (responseCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        // The token has to be stored before the delete call, because
                        // APiCallDeleteLiability reads it back through getStrToken; a null
                        // response object throws here and reaches the outer catch.
                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                        APiCallDeleteLiability();
                    } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {

                        dismissProgressDialog();
                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (responseCode == 404) {
                        dismissProgressDialog();
                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other reply, such as a 500, shows the reload toast, leaves the
                        // record in place and lets the user try again.
                        Toast.makeText(context, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                // On a transport failure the dialog is dismissed and no message is shown.
                dismissProgressDialog();
            }
        });


    }

    /**
     * Second step of the delete flow, run only after apiTokenCall has stored a fresh token.
     */
    private void APiCallDeleteLiability() {
        // The raw map carries the logged-in contact id and this record's liability id, under the
        // key names passed to deleteLiability.
        HashMap params = new HashMap<>();
        params.put("contactId", OFAApplication.getInstance().getContactId());
        params.put("liabilityId", liabilityRes.getLiabilityId());

        // Besides the content type and the stored token, fixed literal arguments are passed as
        // they stand, together with the parameter map.
        Call<CompanyNameResponse> insuranceResponseModelCall = ApiManager.getApiInstance().deleteLiability(
                "application/json",
                OFAApplication.getInstance().getStrToken(),
                "31010",
                "00:0a:95:9d:68:16",
                "27827",
                params);
        insuranceResponseModelCall.enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response1) {
                int responseCode = response1.code();
                CompanyNameResponse authorizeResponse = response1.body();

                if (responseCode == 200 && authorizeResponse != null && authorizeResponse.getStatus() != null && authorizeResponse.getStatus().equalsIgnoreCase("Success")) {
                    dismissProgressDialog();
                    // The result is set before finish so the launching activity receives code 10,
                    // and the transition is overridden after finish so the exit uses the back
                    // animation.
                    setResult(10);
                    finish();
                    overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);

                } else {
                    // A reply that is not a success leaves the screen open with a toast, so the
                    // user can try the delete again.
                    Toast.makeText(context, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
                // A transport failure on the delete gets the same toast, unlike the token step,
                // which fails without a message.
                Toast.makeText(context, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        });
    }


}
