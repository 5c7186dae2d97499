package com.evrabex.activity;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.google.gson.Gson;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.model.request.FreshBsePurchase;
import com.evrabex.model.request.FreshPurchase;
import com.evrabex.model.request.GetSchemeName;
import com.evrabex.model.response.GetSchemeNameResponse;
import com.evrabex.model.response.NewPurchaseBseResponse;
import com.evrabex.model.response.NewPurchaseResponse;
import com.evrabex.model.response.UmrnDetailsForSpinner;
import com.evrabex.service.APIJobSchedular;
import com.evrabex.service.ApiService;
import com.evrabex.util.Constant;
import com.evrabex.util.Utils;

import it.sephiroth.android.library.tooltip.Tooltip;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds to an existing holding. The purchase goes through the NSE or BSE flow, depending on
 * bseNseGetValue, and the flow is driven by action strings passed to taskComplete.
 */
public class InvestMoreActivity extends BaseActivity implements OnTaskCompletionListener, View.OnClickListener {

    private Integer lastModifiedBy ;
    private Gson gson;

    private RadioGroup rGroupRes;
    private RadioButton payout_rbtn;
    CustomEdittext amount_invested;
    private ImageView folio_image;

    FreshPurchase newPurchaseRequest;
    Call<NewPurchaseResponse> newPurchaseResponseCall;


    private String arn = "";
    private String euin = "";
    private String ucc = "";
    private String amcIDUcc;
    private FreshBsePurchase freshBsePurchase;
    private List<FreshBsePurchase.UUCProductDataListBean> uucProductDataListBeans;


    private String uccId = "";

    public String folioResponse = "";
    public String schemeNameResponse = "";
    public String startingDateResponse = "";
    /**
     * Used as the SIP end date unless something replaces it.
     */
    public String endDateResponse = "01/01/2099";
    public String amountResponse = "";

    Call<GetSchemeNameResponse> getSchemeNameCall;
    private String dividendUCCResponse;
    String bseNseGetValue;
    String purchaseType = "SIP";
    String sipFrequencyIdResponse;
    String sipFrequencyTextResponse;

    Call<NewPurchaseBseResponse> newPurchaseBseResponseCall;
    List<UmrnDetailsForSpinner> listUmrnDetails;
    /**
     * -1 means no mandate has been picked yet. Both indices must be set before a non-lumpsum BSE
     * purchase is built.
     */
    int umrnApiCallspinnerPosition = -1;
    int umrnApiCallUmrnNo = -1;
    /**
     * "N" is sent as the generate-first-order flag unless it is changed.
     */
    String generateFirstOrderRequest = "N";
    String folioInputType = "";

    public void onClickInfo(View v) {
        // The hint appears 600 ms after the tap and becomes active after 1000 ms. It closes on a
        // touch inside or outside it, or after 6000 ms.
        Tooltip.make(this,
                new Tooltip.Builder(101).anchor(folio_image, Tooltip.Gravity.RIGHT)
                        .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 6000L)
                        .activateDelay(1000L).showDelay(600L).text("If you don't see existing folio,you can type it")
                        .maxWidth(800).withArrow(true).withOverlay(true).build()).show();
    }

    @Override
    public void onBackPressed() {
        // bseNseGetValue must be set before back is pressed. MainActivity is told which exchange
        // to show and opens on tab 1.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // true when the current exchange is NSE
        intent.putExtra("NSE_BSE", bseNseGetValue.equalsIgnoreCase("NSE"));
        intent.putExtra("extra_tab", 1);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    private void setUpToolBar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            TextView clientName = (TextView) findViewById(R.id.client);
            TextView toolbarName = (TextView)findViewById(R.id.toolbar_name);
            setSupportActionBar(toolbar);
            toolbarName.setText("Invest more");
            // Names longer than 20 characters are cut to 17 plus "...", so a 25-character name
            // shows as 20 characters.
            if(OFAApplication.getInstance().getStrUserName().length()>20){
                clientName.setText(OFAApplication.getInstance().getStrUserName().substring(0,17) + "...");
            }else{
                clientName.setText(OFAApplication.getInstance().getStrUserName());
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog(InvestMoreActivity.class.getSimpleName(),e,null);
        }
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {

        // A failed task is ignored: no call is made and no message is shown.
        if(isSucces){
            if(action.equalsIgnoreCase("NSE_CALL")){
                apiCallNewPurchase();
            }else if(action.equalsIgnoreCase("BSE_CALL")){
                apiGetSchemeCode();
            }else {
                if (!action.equalsIgnoreCase("zero_folio")) {
                    // On NSE every action other than Payout or Reinvest goes to
                    // apiCallTransactScheme, including "umrnNo", because this check runs before
                    // the umrnNo test.
                    if (bseNseGetValue.equalsIgnoreCase("nse") && !action.equalsIgnoreCase("Payout") && !action.equalsIgnoreCase("Reinvest")) {
                        apiCallTransactScheme(action);
                    } else {
                        if (action.equalsIgnoreCase("umrnNo")) {
                            apiCallUmrnNo();
                        } else {
                            if (!action.equalsIgnoreCase("Payout") && !action.equalsIgnoreCase("Reinvest")) {
                                apiCallBSESchemeList(action);
                            }else {
                                apiCallResetAttrValForDividend(action);
                            }
                        }
                    }
                }else{
                    apiZeroFolioListCall();
                }
            }
        }

    }




    private void apiCallNewPurchase() {
        try {
            Log.d("InvestMore", "apiCallNewPurchase: for NSE");
            newPurchaseResponseCall = ApiManager.getApiInstance().newPurchase("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16",
                    "27827", newPurchaseRequest);
            // The dialog is shown after the call is created. It is closed in onResponse, and in
            // onFailure unless the call was canceled.
            showProgressDialog(InvestMoreActivity.this, "Purchase...","");
            newPurchaseResponseCall.enqueue(new Callback<NewPurchaseResponse>() {
                @SuppressLint("NewApi")
                @Override
                public void onResponse(Call<NewPurchaseResponse> call, Response<NewPurchaseResponse> response) {
                    dismissProgressDialog();

                    int statusCode = response.code();
                    final NewPurchaseResponse newPurchaseResponse = response.body();

                    // Success needs a 200 code, a body and a status of "Success" in any case.
                    // Everything else is logged and shows the reason code, or an empty message
                    // when there is no body.
                    if (statusCode == 200 && newPurchaseResponse != null
                            && newPurchaseResponse.getStatus() != null
                            && newPurchaseResponse.getStatus().equalsIgnoreCase("Success")) {

                        // From API 26 on, a periodic job with id 1 runs every 86400000 ms (24 h)
                        // on any network. It is not persisted across reboots. Scheduling again
                        // with the same id replaces the earlier job. Older versions start
                        // ApiService once instead.
                        if (Build.VERSION.SDK_INT > 25) {
                            JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(JOB_SCHEDULER_SERVICE);
                            ComponentName componentName = new ComponentName(InvestMoreActivity.this, APIJobSchedular.class);
                            PersistableBundle bundle = new PersistableBundle();
                            bundle.putString("myRequest", "PartnerTransactionList");
                            JobInfo info = new JobInfo.Builder(1, componentName)
                                    .setPeriodic(86400000L)
                                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                    .setExtras(bundle)
                                    .setPersisted(false)
                                    .build();
                            jobScheduler.schedule(info);
                        } else {
                            Intent msgIntent = new Intent(InvestMoreActivity.this, ApiService.class);
                            msgIntent.putExtra("myRequest", "PartnerTransactionList");
                            startService(msgIntent);
                        }

                        Utils.showMessageDialogOk(InvestMoreActivity.this, "PURCHASE", "Email and Message send to "+OFAApplication.getInstance().getStrUserName(), true, newPurchaseResponse.getResponseObject().getInsertedRecordId(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(InvestMoreActivity.this, MainActivity.class));
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        },false,"");
                    } else {
                        Utils.addServiceFailureLog(InvestMoreActivity.class.getSimpleName(), call.request().url().toString(), Integer.toString(response.code()), (response.body() != null ? gson.toJson(response.body()) : ""));

                        Utils.showMessageDialogOk(InvestMoreActivity.this, "PURCHASE", newPurchaseResponse != null ? newPurchaseResponse.getReasonCode() : "", false, 1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        },false,"");

                    }
                }

                @Override
                public void onFailure(Call<NewPurchaseResponse> call, Throwable t) {
                    if (!call.isCanceled()) {
                        dismissProgressDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog(InvestMoreActivity.class.getSimpleName(), e, null);
        }

    }

    /**
     * Resolves the BSE scheme for the chosen amount and option, then builds the FreshBsePurchase
     * and sends it.
     */
    private void apiGetSchemeCode() {

        try {
            showProgressDialog(InvestMoreActivity.this, "Purchase...", "");
            final Integer partyId = OFAApplication.getInstance().getPartyId();
            final Integer contactId = OFAApplication.getInstance().getContactId();
            // The "" + prefix turns the id into a string. With String.valueOf, a null Integer
            // below becomes the text "null".
            final String userId = "" + OFAApplication.getInstance().getUserId_2();
            final Integer trxnTypeIdUCC = Constant.TRANSACTIONTYPEIDINVESTBSE;
            final Integer mainTrxnType = Constant.MAINTRXNTYPEINVESTBSE;

            GetSchemeName getSchemeName = new GetSchemeName();
            getSchemeName.setAmcId(amcIDUcc);
            getSchemeName.setAmount(amount_invested.getText().toString());

            // The dividend option is read from the radio buttons only while the group is visible.
            // Otherwise the scheme is treated as "Growth".
            if (rGroupRes.getVisibility() == View.VISIBLE) {
                if (payout_rbtn.isChecked()) {
                    getSchemeName.setDividendOption("payout");
                } else {
                    getSchemeName.setDividendOption("reinvest");
                }
            } else {
                getSchemeName.setDividendOption("Growth");

            }
            getSchemeName.setFolioType(folioInputType);
            getSchemeName.setInvestmentType(purchaseType);
            getSchemeName.setProductId(schemeNameResponse);
            // This screen always sends "additional", as opposed to a fresh purchase.
            getSchemeName.setPurchaseType("additional");
            getSchemeNameCall = ApiManager.getApiInstance().getSchemeNameBSE("application/json", OFAApplication.getInstance().getStrToken(),
                    "31010", "00:0a:95:9d:68:16", "27827", getSchemeName);
            getSchemeNameCall.enqueue(new Callback<GetSchemeNameResponse>() {
                @Override
                public void onResponse(Call<GetSchemeNameResponse> call, Response<GetSchemeNameResponse> response) {

                    int statusCode = response.code();
                    GetSchemeNameResponse getSchemeNameResponse = response.body();

                    // Only a 200 response with status "success" (any case) builds the order. A
                    // "fail" status shows the reason code, a null body just closes the dialog, and
                    // any other status is only logged.
                    if (statusCode == 200 && getSchemeNameResponse != null && getSchemeNameResponse.getStatus().equalsIgnoreCase("success")) {

                        uucProductDataListBeans = new ArrayList<>();
                        amountResponse = amount_invested.getText().toString();
                        try {
                            // A null ARN or EUIN leaves the previous value in place, which starts
                            // as "".
                            if (OFAApplication.getInstance().getStrArn() != null) {
                                arn = OFAApplication.getInstance().getStrArn();
                            }
                            if (OFAApplication.getInstance().getStrEuinNo() != null) {
                                euin = OFAApplication.getInstance().getStrEuinNo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.addExceptionLog(InvestMoreActivity.class.getSimpleName(), e, null);
                        }
                        // The request always holds exactly one product entry, marked "ADDITIONAL".
                        // SIP dates, frequency and dividend choice come from the fields filled
                        // earlier.
                        uucProductDataListBeans.add(new FreshBsePurchase.UUCProductDataListBean("" + amcIDUcc, startingDateResponse, endDateResponse,
                                sipFrequencyIdResponse, amountResponse,
                                sipFrequencyTextResponse, getSchemeNameResponse.getReasonCode(), ""+schemeNameResponse,
                                "" + String.valueOf(trxnTypeIdUCC), "" + String.valueOf(mainTrxnType),
                                "" + folioResponse, dividendUCCResponse, "ADDITIONAL", generateFirstOrderRequest));



                        try {
                            if (purchaseType.equalsIgnoreCase("lumpsum")) {
                                // Lumpsum orders carry no mandate: "", "0" and "" fill the three
                                // mandate fields.
                                freshBsePurchase = new FreshBsePurchase("" + String.valueOf(contactId), "" + String.valueOf(partyId),
                                        ucc, uccId, "" + String.valueOf(lastModifiedBy), userId, "PURCHASE",
                                        purchaseType, arn, "" + euin, uucProductDataListBeans,
                                        "","0","");
                            } else {
                                freshBsePurchase = new FreshBsePurchase("" + String.valueOf(contactId), "" + String.valueOf(partyId),
                                        ucc, uccId, "" + String.valueOf(lastModifiedBy), userId, "PURCHASE",
                                        purchaseType, arn, "" + euin, uucProductDataListBeans,
                                        listUmrnDetails.get(umrnApiCallspinnerPosition).getUmrnResponseListBse().get(umrnApiCallUmrnNo),
                                        listUmrnDetails.get(umrnApiCallspinnerPosition).getBsePartyAchMandateIdBse().get(umrnApiCallUmrnNo), listUmrnDetails.get(umrnApiCallspinnerPosition).getMandateCodeBse().get(umrnApiCallUmrnNo));
                            }

                            // The progress dialog from this method stays open on the success path,
                            // because apiCallNewBSEPurchase dismisses it in its own callbacks.
                            apiCallNewBSEPurchase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (getSchemeNameResponse != null && getSchemeNameResponse.getStatus().equalsIgnoreCase("fail")) {
                        dismissProgressDialog();
                        Utils.showMessageDialogOk(InvestMoreActivity.this, "PURCHASE", "" + getSchemeNameResponse.getReasonCode(), false, 1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        },false,"");
                        getSchemeNameCall.cancel();
                    } else if (getSchemeNameResponse == null) {
                        dismissProgressDialog();
                        getSchemeNameCall.cancel();
                    } else {
                        Utils.addServiceFailureLog(InvestMoreActivity.class.getSimpleName(), call.request().url().toString(), Integer.toString(response.code()), (response.body() != null ? gson.toJson(response.body()) : ""));

                    }
                }

                @Override
                public void onFailure(Call<GetSchemeNameResponse> call, Throwable t) {
                    // The paths that cancel this call dismiss the dialog first, so a canceled call
                    // skips the dismiss.
                    if (!call.isCanceled()) {
                        dismissProgressDialog();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Utils.addExceptionLog(InvestMoreActivity.class.getSimpleName(),e,null);
        }
    }

    /**
     * Sends freshBsePurchase. It must be built by apiGetSchemeCode before this runs.
     */
    private void apiCallNewBSEPurchase() {

        try {
            Log.d("InvestMore", "apiCallNewBSEPurchase: for BSE");
            newPurchaseBseResponseCall = ApiManager.getApiInstance().newPurchaseBSE("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16",
                    "27827", freshBsePurchase);
            newPurchaseBseResponseCall.enqueue(new Callback<NewPurchaseBseResponse>() {
                @SuppressLint("NewApi")
                @Override
                public void onResponse(Call<NewPurchaseBseResponse> call, Response<NewPurchaseBseResponse> response) {
                    dismissProgressDialog();

                    int statusCode = response.code();
                    final NewPurchaseBseResponse newPurchaseBseResponse = response.body();
                    // Defaults to "" so the contains checks on the reason code below always have a
                    // string to test.
                    String reasoncode = newPurchaseBseResponse != null && newPurchaseBseResponse.getReasonCode() != null
                            ? newPurchaseBseResponse.getReasonCode() : "";

                    // There are three outcomes. Success schedules the transaction refresh. A CAMS
                    // image-verification reason opens a dialog that carries the UCC. Anything else
                    // is logged and shows the reason code.
                    if (statusCode == 200 && newPurchaseBseResponse != null
                            && newPurchaseBseResponse.getStatus() != null
                            && newPurchaseBseResponse.getStatus().equalsIgnoreCase("Success")) {

                        // The same refresh scheduling as the NSE purchase: job id 1 every 24 h
                        // from API 26, ApiService below that.
                        if (Build.VERSION.SDK_INT > 25) {
                            JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(JOB_SCHEDULER_SERVICE);
                            ComponentName componentName = new ComponentName(InvestMoreActivity.this, APIJobSchedular.class);
                            PersistableBundle bundle = new PersistableBundle();
                            bundle.putString("myRequest", "PartnerTransactionList");
                            JobInfo info = new JobInfo.Builder(1, componentName)
                                    .setPeriodic(86400000L)
                                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                    .setExtras(bundle)
                                    .setPersisted(false)
                                    .build();
                            jobScheduler.schedule(info);
                        } else {
                            Intent msgIntent = new Intent(InvestMoreActivity.this, ApiService.class);
                            msgIntent.putExtra("myRequest", "PartnerTransactionList");
                            startService(msgIntent);

                            try {
                                if(Build.VERSION.SDK_INT>25){
                                    ContextCompat.startForegroundService(getApplicationContext(),msgIntent);
                                }else {
                                    startService(msgIntent);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        Utils.showMessageDialogOk(InvestMoreActivity.this, "PURCHASE", "Email and Message send to "+OFAApplication.getInstance().getStrUserName(), true, newPurchaseBseResponse.getResponseObject(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Unlike the NSE success dialog, this one also finishes the screen
                                // before returning to MainActivity.
                                startActivity(new Intent(InvestMoreActivity.this, MainActivity.class));
                                finish();
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        },false,"");
                    } else if(reasoncode.contains("IMAGE") && reasoncode.contains("NOT") && (reasoncode.contains("VERIFIRD") || reasoncode.contains("VERIFIED")) && reasoncode.contains("BY") && reasoncode.contains("CAMS")) {
                        // image not yet verified by CAMS: the dialog gets the UCC
                        Utils.showMessageDialogOk(InvestMoreActivity.this, "PURCHASE", "" + newPurchaseBseResponse.getReasonCode(), false, 1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        },true,ucc);

                }else {

                    Utils.addServiceFailureLog(InvestMoreActivity.class.getSimpleName(), call.request().url().toString(), Integer.toString(response.code()), (response.body() != null ? gson.toJson(response.body()) : ""));

                    Utils.showMessageDialogOk(InvestMoreActivity.this, "PURCHASE", "" + reasoncode, false, 1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissProgressDialog();

                        }
                    },false,"");
                }
            }

            @Override
            public void onFailure (Call <NewPurchaseBseResponse> call, Throwable t){
                if (!call.isCanceled()) {
                    dismissProgressDialog();
                }
            }
        });
    }catch(
    Exception e)

    {
        e.printStackTrace();
        Utils.addExceptionLog(InvestMoreActivity.class.getSimpleName(), e, null);
    }
}
}
