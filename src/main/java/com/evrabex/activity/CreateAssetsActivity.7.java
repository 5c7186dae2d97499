package com.evrabex.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.model.request.AssetRequest;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.util.Utils;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Form screen for creating an asset entry. Which input rows are shown decides which fields are
 * required and what is sent to the server.
 */
public class CreateAssetsActivity extends BaseActivity {


    private LinearLayout investmentDateLayout, tenureLayout, investmentAmoutLayout, investmentAmoutLayout2, interestRateLayout,
            investmentMonthAmoutLayout, currentValueLayout, matureValueLayout, lnrlout2, lnrlout3, lnrlout4, lnrlout5, lnrlout6, lnrlout7, lnrlout8, lnrlout9, lnrlout10, propertyInvestmentLayout, issueNameLayout;
    private CustomTextInputLayout investmentDateTxtview, tenureTxtview, investmentAmoutTxtview, investmentAmoutTxtview2, interestRatetxtview,
            investmentMonthAmoutTxtview, currentValueTxtview, matureValueTxtview, txtview2, txtview3, txtview4, txtview5, txtview6, txtview7, txtview8, txtview9, txtview10, proInvestvaluetxtview, issueNametxtview1;
    private CustomEdittext investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt, investmentAmoutEdtxt2, interestRateEdtxtt, investmentMonthAmoutEdtxt, currentValueEdtxtt, matureValueEdtxt, edttxt2, edtxtt3, edtxtt4,
            edtxtt5, edtxtt6, edtxtt7, edtxtt8, edtxtt9, edtxtt10, edttxtproInvestvalue, issueNameEdttxt1;
    private Spinner spinnerpayOut;
    private Spinner spinnerfreqInetest;
    private CustomEdittext currentEditText;
    private boolean isPass = true;
    GetTokenResponse getTokenResponse;
    int statusCode;
    Context context;

    /**
     * Opens a date picker for the given field. The picker is seeded from the field's current
     * dd/MM/yyyy text, or from today when the field is empty or cannot be parsed. When
     * isCurrentMonthYear is true, future dates cannot be picked.
     */
    private void showDatePicker(final CustomEdittext textView, boolean isCurrentMonthYear) {
        Date date = null;
        Calendar currentCal = Calendar.getInstance();
        int year = currentCal.get(Calendar.YEAR);
        int month = currentCal.get(Calendar.MONTH);
        int day = currentCal.get(Calendar.DAY_OF_MONTH);
        try {
            if (!textView.getText().toString().equalsIgnoreCase("")) {
                // A parse failure is swallowed and leaves date null, so the picker falls back to
                // today's date.
                date = Utils.getDateFromString("dd/MM/yyyy", textView.getText().toString());
            }
        } catch (Exception e) {
        }
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
        }
        // This date-set callback is intentionally empty. The chosen date is read from the picker
        // when OK is pressed.
        final DatePickerDialog dpd = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            }
        }, year, month, day);
        if (isCurrentMonthYear) {
            // The upper bound is the current instant, so today is the latest date that can be
            // selected.
            dpd.getDatePicker().setMaxDate(new Date().getTime());

        }
        // The OK button's real handler is attached in the show listener below
        dpd.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
                dpd.cancel();
            }
        });
        dpd.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override

            public void onShow(DialogInterface dialog) {

                // getButton only returns the button once the dialog is showing, which is why the
                // click listener is replaced here rather than before show().
                Button btnOk = dpd.getButton(DialogInterface.BUTTON_POSITIVE);
                btnOk.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        DatePicker datePicker = dpd.getDatePicker();
                        Calendar newDate = Calendar.getInstance();
                        // Picker and Calendar both use 0-based months, so the values pass straight
                        // through. Month 2 is formatted as "03". Only the date fields are set, and
                        // the time of day is dropped by the dd/MM/yyyy format.
                        newDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        textView.setText(Utils.getStringFromMilli("dd/MM/yyyy", newDate.getTimeInMillis()));
                        ((CustomTextInputLayout) textView.getParent().getParent()).setError(null);
                        ((CustomTextInputLayout) textView.getParent().getParent()).setErrorEnabled(false);

                        // A listener set directly on the button bypasses the dialog's automatic
                        // dismiss, so the dialog must be closed here.
                        dpd.dismiss();
                        setEndDate();

                        // This runs after the field text is set, because investmentDateEdtxt is
                        // one of the inputs passed in.
                        setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt,
                                interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);


                    }

                });
            }
        });
        dpd.show();

    }



    /**
     * Marks every visible, empty field with an error. Hidden rows are never checked. isPass is
     * only ever set to false here, so the caller must reset it to true before each validation
     * pass. Only length 0 counts as empty, so whitespace-only input passes. Each failing field
     * requests focus in turn, so focus ends on the last failing field in this order.
     */
    public void validateEditText() {
        if (lnrlout10.getVisibility() == View.VISIBLE && edtxtt10.getText().toString().length() == 0) {
            txtview10.setError(getString(R.string.please_enter) + txtview10.getHint().toString());
            isPass = false;
            edtxtt10.requestFocus();
        } else {
            txtview10.setError(null);
        }

        if (lnrlout9.getVisibility() == View.VISIBLE && edtxtt9.getText().toString().length() == 0) {
            txtview9.setError(getString(R.string.please_enter) + txtview9.getHint().toString());
            isPass = false;
            edtxtt9.requestFocus();
        } else {
            txtview9.setError(null);
        }
        if (propertyInvestmentLayout.getVisibility() == View.VISIBLE && edttxtproInvestvalue.getText().toString().length() == 0) {
            proInvestvaluetxtview.setError(getString(R.string.please_enter) + proInvestvaluetxtview.getHint().toString());
            isPass = false;
            edttxtproInvestvalue.requestFocus();
        } else {
            proInvestvaluetxtview.setError(null);
        }


        if (lnrlout8.getVisibility() == View.VISIBLE && edtxtt8.getText().toString().length() == 0) {
            txtview8.setError(getString(R.string.please_enter) + txtview8.getHint().toString());
            isPass = false;
            edtxtt8.requestFocus();
        } else {
            txtview8.setError(null);
        }

        if (lnrlout7.getVisibility() == View.VISIBLE && edtxtt7.getText().toString().length() == 0) {
            txtview7.setError(getString(R.string.please_enter) + txtview7.getHint().toString());
            isPass = false;
            edtxtt7.requestFocus();
        } else {
            txtview7.setError(null);
        }

        if (lnrlout6.getVisibility() == View.VISIBLE && edtxtt6.getText().toString().length() == 0) {
            txtview6.setError(getString(R.string.please_enter) + txtview6.getHint().toString());
            isPass = false;
            edtxtt6.requestFocus();
        } else {
            txtview6.setError(null);
        }

        if (lnrlout5.getVisibility() == View.VISIBLE && edtxtt5.getText().toString().length() == 0) {
            txtview5.setError(getString(R.string.please_enter) + txtview5.getHint().toString());
            isPass = false;
            edtxtt5.requestFocus();
        } else {
            txtview5.setError(null);
        }

        if (lnrlout4.getVisibility() == View.VISIBLE && edtxtt4.getText().toString().length() == 0) {
            txtview4.setError(getString(R.string.please_enter) + txtview4.getHint().toString());
            isPass = false;
            edtxtt4.requestFocus();
        } else {
            txtview4.setError(null);
        }

        if (lnrlout3.getVisibility() == View.VISIBLE && edtxtt3.getText().toString().length() == 0) {
            txtview3.setError(getString(R.string.please_enter) + txtview3.getHint().toString());
            isPass = false;
            edtxtt3.requestFocus();
        } else {
            txtview3.setError(null);
        }

        if (lnrlout2.getVisibility() == View.VISIBLE && edttxt2.getText().toString().length() == 0) {
            txtview2.setError(getString(R.string.please_enter) + txtview2.getHint().toString());
            isPass = false;
            edttxt2.requestFocus();
        } else {
            txtview2.setError(null);
        }


        if (issueNameLayout.getVisibility() == View.VISIBLE && issueNameEdttxt1.getText().toString().length() == 0) {
            issueNametxtview1.setError(getString(R.string.please_enter) + " " + issueNametxtview1.getHint().toString());
            issueNameEdttxt1.requestFocus();
            isPass = false;
        } else {
            issueNametxtview1.setError(null);
        }

        if (investmentDateLayout.getVisibility() == View.VISIBLE && investmentDateEdtxt.getText().toString().length() == 0) {
            investmentDateTxtview.setError(getString(R.string.please_enter) + " " + investmentDateTxtview.getHint().toString());
            investmentDateEdtxt.requestFocus();
            isPass = false;
        } else {
            investmentDateTxtview.setError(null);
        }

        if (tenureLayout.getVisibility() == View.VISIBLE && tenureEdtxt.getText().toString().length() == 0) {
            tenureTxtview.setError(getString(R.string.please_enter) + " " + tenureTxtview.getHint().toString());
            tenureEdtxt.requestFocus();
            isPass = false;
        } else {
            tenureTxtview.setError(null);
        }

        if (investmentAmoutLayout.getVisibility() == View.VISIBLE && investmentAmoutEdtxt.getText().toString().length() == 0) {
            investmentAmoutTxtview.setError(getString(R.string.please_enter) + " " + investmentAmoutTxtview.getHint().toString());
            investmentAmoutEdtxt.requestFocus();
            isPass = false;
        } else {
            investmentAmoutTxtview.setError(null);
        }

        if (investmentAmoutLayout2.getVisibility() == View.VISIBLE && investmentAmoutEdtxt2.getText().toString().length() == 0) {
            investmentAmoutTxtview2.setError(getString(R.string.please_enter) + " " + investmentAmoutTxtview2.getHint().toString());
            investmentAmoutEdtxt2.requestFocus();
            isPass = false;
        } else {
            investmentAmoutTxtview2.setError(null);
        }

        if (interestRateLayout.getVisibility() == View.VISIBLE && interestRateEdtxtt.getText().toString().length() == 0) {
            interestRatetxtview.setError(getString(R.string.please_enter) + " " + interestRatetxtview.getHint().toString());
            interestRateEdtxtt.requestFocus();
            isPass = false;
        } else {
            interestRatetxtview.setError(null);
        }

        if (investmentMonthAmoutLayout.getVisibility() == View.VISIBLE && investmentMonthAmoutEdtxt.getText().toString().length() == 0) {
            investmentMonthAmoutTxtview.setError(getString(R.string.please_enter) + " " + investmentMonthAmoutTxtview.getHint().toString());
            investmentMonthAmoutEdtxt.requestFocus();
            isPass = false;
        } else {
            investmentMonthAmoutTxtview.setError(null);
        }

        if (currentValueLayout.getVisibility() == View.VISIBLE && currentValueEdtxtt.getText().toString().length() == 0) {
            currentValueTxtview.setError(getString(R.string.please_enter) + " " + currentValueTxtview.getHint().toString());
            currentValueEdtxtt.requestFocus();
            isPass = false;
        } else {
            currentValueTxtview.setError(null);
        }

        if (matureValueLayout.getVisibility() == View.VISIBLE && matureValueEdtxt.getText().toString().length() == 0) {
            matureValueTxtview.setError(getString(R.string.please_enter) + " " + matureValueTxtview.getHint().toString());
            matureValueEdtxt.requestFocus();
            isPass = false;
        } else {
            matureValueTxtview.setError(null);
        }

    }


    /**
     * Fetches a token first, then saves the asset with it. The save request is only sent from the
     * success branch.
     */
    public void apiTokenCall(AssetRequest assetRequest) {
        getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new retrofit2.Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> responseStatus) {
                // The HTTP code is kept in a field so the 404 branch below can compare against it.
                statusCode = responseStatus.code();
                try {
                    // The progress dialog is opened when a response arrives, not when the call is
                    // made.
                    showProgressDialog(context, "Saving...", "");
                    getTokenResponse = responseStatus.body();

                    // Success needs both HTTP 200 and a body status of "Success"
                    // (case-insensitive).
                    if (statusCode == 200 && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {

                        // The token is stored application-wide before the save request is sent.
                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                        APiCallSaveAsset(assetRequest);

                    } else if (getTokenResponse != null && getTokenResponse.getReasonCode().equalsIgnoreCase("1001") && getTokenResponse.getStatus().equalsIgnoreCase("fail")) {

                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (statusCode == 404) {
                        Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                        startActivity(intent);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                // Network or conversion failures only dismiss the progress dialog. The user gets
                // no other feedback.
                dismissProgressDialog();

            }
        });
    }

}
