/*
 * Shows the details of one partner transaction passed in through the launching Intent, and lets
 * the user resubmit it. onCreate loads preferences, builds the toolbar, then binds views and reads
 * the extras in inItUi, and finally fills the views in setToUi. That order matters: inItUi
 * retitles the toolbar and reads pref, and setToUi reads the bean that inItUi loads. A click on
 * the resubmit button starts the inherited token request, and only when taskComplete hears a
 * successful "getToken" does apiReSubmitTransaction send the resubmit call, whose result appears
 * in a modal dialog. onPause cancels any call still in flight and logs the time on screen since
 * onResume.
 */
package com.evrabex.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.PartnerTransactionListResponse;
import com.evrabex.model.response.ResubmitTransactionResponse;
import com.evrabex.util.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own click listener for the resubmit button and as the task listener that receives
 * the token result.
 */
public class TransactionDetailsActivity extends BaseActivity implements View.OnClickListener, OnTaskCompletionListener {

    Toolbar toolbar;
    CustomTextView transaction_date;
    CustomTextView transaction_status;
    CustomTextView bseNseTitle;
    CustomTextView transaction_client_name;
    CustomTextView transaction_folio;
    CustomTextView transaction_scheme_name;
    CustomTextView transaction_type;
    private Gson gson;
    CustomTextView transaction_frequency;
    CustomTextView transaction_iin;
    CustomTextView transaction_start_date;
    CustomTextView transaction_end_date;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    CustomTextView transaction_amount;
    CustomTextView transaction_amount_view;
    CustomTextView transaction_symbol_unit;
    CustomTextView transaction_symbol_rupee;
    LinearLayout transaction_sip_layout;
    View view_below_transaction_sip_layout;
    ImageView transaction_status_image;
    Button transaction_btn_submit;
    FrameLayout transaction_frame_submit;
    /**
     * Kept in a field so onPause can cancel the request; it stays null until the first resubmit.
     */
    Call<ResubmitTransactionResponse> resubmitTransactionResponseCall;
    /**
     * Set to the epoch milliseconds in onResume and sent with the analytics event in onPause.
     */
    private String start_time = "";

    /**
     * The transaction being shown, read from the "MyClass" extra; every displayed value and every
     * id in the resubmit request comes from it.
     */
    PartnerTransactionListResponse.ResponseListObjectBean responseListObjectBean;

    /**
     * Filled from the "CurrentActivity" and "NseBse" extras in inItUi; a bseNse of "0" selects the
     * IIN label and value, any other value the UCC ones.
     */
    private String intentActivity = "", bseNse = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gson == null) {
            gson = new Gson();
        }
        setContentView(R.layout.activity_transaction_details);
        // A failure to set the window background is logged and ignored, so the screen still opens.
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("TransactionDetailsActivity", e, null);
        }
        // Registers this activity as the inherited listener, so token results reach taskComplete
        // below.
        taskCompletionListener = this;
        // pref must be loaded before inItUi, which reads the DemoPartner flag from it.
        pref = getApplicationContext().getSharedPreferences("OverLay",
                MODE_PRIVATE);
        editor = pref.edit();
        // Paired with onPause, which sets the flag back to true.
        OFAApplication.getInstance().setIsAppBackground(false);
        // The toolbar must exist before inItUi runs, because inItUi retitles it with the
        // transaction id.
        setUpToolBar();
        inItUi();
        setToUi();

    }

    private void setUpToolBar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_button);
        // Placeholder title; inItUi replaces it once the bean is read.
        toolbar.setTitle("Transactions ID");
        setSupportActionBar(toolbar);
        // The back arrow goes through onBackPressed, so it closes the screen with the same exit
        // animation as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void inItUi() {
        // The extras are read before any view is bound, because the title line further down needs
        // the register id from this bean.
        responseListObjectBean = (PartnerTransactionListResponse.ResponseListObjectBean) getIntent()
                .getSerializableExtra("MyClass");
        intentActivity = getIntent().getStringExtra("CurrentActivity");
        bseNse = getIntent().getStringExtra("NseBse");
        transaction_date = findViewById(R.id.transaction_date);
        transaction_status = findViewById(R.id.transaction_status);
        transaction_client_name = findViewById(R.id.transaction_client_name);
        bseNseTitle = findViewById(R.id.bseNseTitle);
        transaction_folio = findViewById(R.id.transaction_folio);
        transaction_scheme_name = findViewById(R.id.transaction_scheme_name);
        transaction_type = findViewById(R.id.transaction_type);
        transaction_frequency = findViewById(R.id.transaction_frequency);
        transaction_iin = findViewById(R.id.transaction_iin);
        transaction_start_date = findViewById(R.id.transaction_start_date);
        transaction_end_date = findViewById(R.id.transaction_end_date);
        transaction_amount = findViewById(R.id.transaction_amount);
        transaction_amount_view = findViewById(R.id.transaction_amount_view);
        transaction_symbol_rupee = findViewById(R.id.transaction_symbol_rupee);
        transaction_symbol_unit = findViewById(R.id.transaction_symbol_unit);
        transaction_btn_submit = findViewById(R.id.transaction_btn_submit);
        transaction_frame_submit = findViewById(R.id.transaction_frame_submit);
        transaction_sip_layout = findViewById(R.id.transaction_sip_layout);
        view_below_transaction_sip_layout = findViewById(R.id.view_below_transaction_sip_layout);
        transaction_status_image = findViewById(R.id.transaction_status_image);
        toolbar.setTitle("Transactions ID " + responseListObjectBean.getOnlineTrxnRegisterId());
        // Demo partners see the resubmit button but cannot press it; a disabled Button delivers no
        // clicks, so onClick never starts a request for them.
        if (pref.getBoolean("DemoPartner", false)) {
            transaction_btn_submit.setEnabled(false);
        } else {
            transaction_btn_submit.setEnabled(true);
        }
        transaction_btn_submit.setOnClickListener(this);

    }

    private void setToUi() {
        // Only the text before the first space is converted, so any time part after the date is
        // dropped. Utils.convertDateFormat is then given the source pattern dd/MM/yyyy and a
        // target pattern that adds a short weekday name.
        String date = Utils.convertDateFormat("dd/MM/yyyy", "EE, dd MMM yyyy", responseListObjectBean.getCreatedDate().split(" ")[0]);
        transaction_date.setText(date);
        transaction_status.setText(responseListObjectBean.getStatusText());
        transaction_client_name.setText(responseListObjectBean.getPartyName().trim());
        transaction_folio.setText(responseListObjectBean.getFolio());
        transaction_scheme_name.setText(responseListObjectBean.getChildProductName());
        transaction_type.setText(responseListObjectBean.getTransactionType());
        transaction_iin.setText(responseListObjectBean.getIin());
        // The identifier row is relabelled by the exchange flag; in the UCC case the same view is
        // overwritten with the UCC value, replacing the IIN set just above.
        if (bseNse.equalsIgnoreCase("0")) {
            bseNseTitle.setText("IIN");
            transaction_iin.setText(responseListObjectBean.getIin());
        } else {
            bseNseTitle.setText("UCC");
            transaction_iin.setText(responseListObjectBean.getUcc());
        }
        // The frequency and start/end date block is made visible only when sipAmount is non-zero.
        // For other transactions these dates are never parsed and the block keeps its layout
        // visibility.
        if (responseListObjectBean.getSipAmount() != 0) {
            String startDate = Utils.convertDateFormat("dd/MM/yyyy", "dd MMM yyyy", responseListObjectBean.getSipStartDate().split(" ")[0]);
            String endDate = Utils.convertDateFormat("dd/MM/yyyy", "dd MMM yyyy", responseListObjectBean.getSipEndDate().split(" ")[0]);
            transaction_sip_layout.setVisibility(View.VISIBLE);
            view_below_transaction_sip_layout.setVisibility(View.VISIBLE);
            // sipFrequencyId is a numeric string. Each of the seven codes 63001 to 63007 maps to
            // one label, an unlisted code leaves the view's existing text, and a non-numeric
            // string makes Integer.parseInt throw NumberFormatException.
            if (Integer.parseInt(responseListObjectBean.getSipFrequencyId()) == 63001) {
                transaction_frequency.setText("Daily");
            }
            if (Integer.parseInt(responseListObjectBean.getSipFrequencyId()) == 63002) {
                transaction_frequency.setText("Weekly");
            }
            if (Integer.parseInt(responseListObjectBean.getSipFrequencyId()) == 63003) {
                transaction_frequency.setText("Monthly");
            }
            if (Integer.parseInt(responseListObjectBean.getSipFrequencyId()) == 63004) {
                transaction_frequency.setText("Quarterly");
            }
            if (Integer.parseInt(responseListObjectBean.getSipFrequencyId()) == 63005) {
                transaction_frequency.setText("Half-Yearly");
            }
            if (Integer.parseInt(responseListObjectBean.getSipFrequencyId()) == 63006) {
                transaction_frequency.setText("Yearly");
            }
            if (Integer.parseInt(responseListObjectBean.getSipFrequencyId()) == 63007) {
                transaction_frequency.setText("One Time");
            }
            transaction_start_date.setText(startDate);
            transaction_end_date.setText(endDate);
        }
        // Status ids 231001 to 231004 pick the pending, complete, expired or failed icon. Only
        // 231004 also makes the frame holding the resubmit button visible in this method.
        if (responseListObjectBean.getStatusId() == 231001) {
            transaction_status_image.setImageResource(R.drawable.pending);
        }
        if (responseListObjectBean.getStatusId() == 231002) {
            transaction_status_image.setImageResource(R.drawable.complete);
        }
        if (responseListObjectBean.getStatusId() == 231003) {
            transaction_status_image.setImageResource(R.drawable.expired);
        }
        if (responseListObjectBean.getStatusId() == 231004) {
            transaction_status_image.setImageResource(R.drawable.failed);
            transaction_frame_submit.setVisibility(View.VISIBLE);
        }

        // An isAllUnits of 0 shows the rupee symbol and the first positive value of sipAmount,
        // then childAmount, falling back to noOfUnitsOrAmount. For example, sipAmount 0 and
        // childAmount 5000 show the childAmount after a leading space. Any other isAllUnits value
        // relabels the row UNITS and shows All.
        if (responseListObjectBean.getIsAllUnits() == 0) {
            transaction_symbol_rupee.setVisibility(View.VISIBLE);
        } else {
            transaction_amount_view.setText("UNITS");
        }
        if (responseListObjectBean.getIsAllUnits() == 0) {
            if (responseListObjectBean.getSipAmount() > 0) {
                transaction_amount.setText(" " + responseListObjectBean.getSipAmount());
            } else if (responseListObjectBean.getChildAmount() > 0) {
                transaction_amount.setText(" " + responseListObjectBean.getChildAmount());
            } else {
                transaction_amount.setText(" " + responseListObjectBean.getNoOfUnitsOrAmount());
            }
        } else {
            transaction_amount.setText("All");
            if (responseListObjectBean.getSipAmount() != 0) {
                transaction_amount.setText("All");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(TransactionDetailsActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled call reports through onFailure with isCanceled true, so a reply arriving
        // after the screen pauses builds no dialog.
        if (resubmitTransactionResponseCall != null) {
            resubmitTransactionResponseCall.cancel();
        }
        // Logs the time since the last onResume under this screen's id.
        Utils.logAnalyticsEvent(TransactionDetailsActivity.this,
                getResources().getString(R.string.screen_id_transaction_detail), start_time);
        OFAApplication.getInstance().setIsAppBackground(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void onBackPressed() {
        if (intentActivity.equals("MainActivity")) {
            finish();
            overridePendingTransition(R.anim.activity_back_in,
                    R.anim.activity_back_out);
        } else {
            finish();
            overridePendingTransition(R.anim.activity_back_in,
                    R.anim.activity_back_out);
        }
    }

    private void apiReSubmitTransaction() {

        // The request body takes the party and user ids from the application singleton and the
        // register and type ids from the bean; each number becomes a string by concatenation.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        map.put("contactId", "");
        map.put("onlineTrxnRegisterId", "" + responseListObjectBean.getOnlineTrxnRegisterId());
        map.put("transactionTypeId", "" + responseListObjectBean.getTransactionTypeId());
        map.put("lastModifiedBy", "" + OFAApplication.getInstance().getUserId_2());

        // Assigned to the field before enqueue, so onPause can cancel it even while it is pending.
        // The session token comes from the application singleton.
        resubmitTransactionResponseCall = ApiManager.getApiInstance().resubmitTransaction("application/json", OFAApplication.getInstance().getStrToken(),
                "31010", "00:0a:95:9d:68:16", "27827", map);
        resubmitTransactionResponseCall.enqueue(new retrofit2.Callback<ResubmitTransactionResponse>() {
            @Override
            public void onResponse(Call<ResubmitTransactionResponse> call, Response<ResubmitTransactionResponse> response) {
                // Closes the progress dialog opened in onClick, whatever the outcome.
                dismissProgressDialog();
                int statusCode = response.code();
                ResubmitTransactionResponse resubmitTransactionResponse = response.body();
                // One dialog layout serves both outcomes. It cannot be cancelled by back or by an
                // outside touch, so the OK button is its only way to close.
                final Dialog dialog = new Dialog(TransactionDetailsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.transaction_submit_view);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                LinearLayout linearLayout = dialog.findViewById(R.id.transaction_submit_transaction_layout);
                ImageView transaction_submit_image = dialog.findViewById(R.id.transaction_submit_image);
                CustomTextView transaction_submit_message = dialog.findViewById(R.id.transaction_submit_message);
                CustomTextView transaction_submit_id = dialog.findViewById(R.id.transaction_submit_id);
                CustomTextView transaction_submit_name_message = dialog.findViewById(R.id.transaction_submit_name_message);
                Button transaction_submit_btn_ok = dialog.findViewById(R.id.transaction_submit_btn_ok);
                transaction_submit_btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Success needs HTTP 200, a body, a non-null status, and a status equal to Success
                // ignoring case. Anything else, including a 200 with another status, takes the
                // failure branch.
                if (statusCode == 200 && resubmitTransactionResponse != null && resubmitTransactionResponse.getStatus() != null &&
                        resubmitTransactionResponse.getStatus().equalsIgnoreCase("Success")) {

                    // show is the last step in the try, so if filling any view throws, the error
                    // is logged and no dialog appears.
                    try {
                        transaction_submit_image.setImageResource(R.drawable.complete);
                        transaction_submit_message.setTextColor(Color.GREEN);
                        transaction_submit_message.setText("SUCCESSFUL");
                        transaction_submit_id.setText("" + responseListObjectBean.getOnlineTrxnRegisterId());
                        transaction_submit_name_message.setText("Email and message sent to " + responseListObjectBean.getPartyName().trim() + ".");
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("TransactionDetailsActivity", e, null);
                    }
                } else {
                    try {
                        transaction_submit_image.setImageResource(R.drawable.expired);
                        transaction_submit_message.setTextColor(Color.RED);
                        transaction_submit_message.setText("FAILED");
                        transaction_submit_id.setText("" + responseListObjectBean.getOnlineTrxnRegisterId());
                        // The failure view hides the layout section that the success view keeps,
                        // and puts the reason code in the name message line.
                        linearLayout.setVisibility(View.GONE);
                        // An error response may come without a body
                        transaction_submit_name_message.setText(resubmitTransactionResponse != null
                                ? "" + resubmitTransactionResponse.getReasonCode() : "");
                        dialog.show();
                    } catch (Exception e) {
                        Utils.addExceptionLog("TransactionDetailsActivity", e, null);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResubmitTransactionResponse> call, Throwable t) {
                // Skipping cancelled calls avoids a toast on a screen that has already paused.
                // Other failures close the progress dialog and show the reload message.
                if (!call.isCanceled()) {
                    dismissProgressDialog();
                    Toast toast = Toast.makeText(TransactionDetailsActivity.this,
                            R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the resubmit button is wired to this listener, in inItUi.
        if (view == transaction_btn_submit) {
            // Without a network nothing is started and no progress dialog is shown. Otherwise the
            // dialog shown here is closed in onResponse or onFailure of the resubmit call.
            if (Utils.isNetworkAvailable()) {
                showProgressDialog(this, "Loading...", "");
                // The resubmit request itself is sent from taskComplete, once a successful
                // getToken result arrives.
                apiTokenCall();
            } else {
                Toast.makeText(TransactionDetailsActivity.this, R.string.msg_internet_not_available, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        // Only a successful getToken action leads on to the resubmit; failures and other actions
        // do nothing here.
        if (isSucces) {
            if (action.equalsIgnoreCase("getToken")) {
                apiReSubmitTransaction();
            }
        }
    }

}
