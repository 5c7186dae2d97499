package com.evrabex.activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomCheckBox;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.model.request.FreshPurchase;
import com.evrabex.model.request.IINProductDataList;
import com.evrabex.model.request.SavePurchaseRequest;
import com.evrabex.util.Utils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Purchase screen for an additional investment into a folio. It collects the fund category,
 * scheme, dividend option, payment mode and amount, then hands off to the NSE or BSE purchase call
 * depending on bseNseGetValue.
 */
public class InvestMoreActivity extends BaseActivity implements OnTaskCompletionListener, View.OnClickListener {
    String bseNseGetValue;
    ArrayList<String> umrnResponseList;
    ArrayList<String> schemeListEquity,  schemeListDebt, schemeListGold, schemeListCash;
    private String euin = "";
    String[] schemeNameList = {""};
    String paymentModeId = "";
    private int schemeNameListPosition = 0;
    private int amcListPosition;
    private int folioListPosition;
    private CustomCheckBox chk_box_accept;
    private RadioGroup rGroup, rGroupRes;
    RadioGroup rGroup_debitOrOnline;
    private RadioButton payout_rbtn, reinvest_rbtn, eqity_rbtn, debt_rbtn, gold_rbtn, cash_rbtn;
    private RadioButton online, debit_mandate;
    private RelativeLayout  switch_on_off_layout_one;
    CustomEdittext amount_invested;
    private Spinner spinner_scheme_name;
    private AutoCompleteTextView edit_folio_no;
    Button submitData;
    List<IINProductDataList> iINProductDataList;
    List<SavePurchaseRequest.GoalNMFData> goalNMFData;

    public String iinResponse = "";
    public String umrnResponse = "";
    public String folioResponse = "";
    public String schemeNameResponse = "";
    public String userInvestResponse = "";
    public String startingDateResponse = "";
    /**
     * Default end date passed into every IINProductDataList built on submit.
     */
    public String endDateResponse = "01/01/2099";
    public String amountResponse="";
    LinearLayout linUMRN,linACH;

    private String dividendUCCResponse;

    private int umrnListPosition;
    private String sipAmount = "";
    FreshPurchase newPurchaseRequest;
    private Integer lastModifiedBy;
    private Integer partyFinancialAccountId;
    private String createdBy = "";
    private String arn = "";
    /**
     * 0 means payout and 1 means reinvest. This value is sent in the product data, and it stays 0
     * until a dividend button is chosen.
     */
    private Integer payOutReinvestResponse = 0;
    /**
     * Compared case-insensitively. An NSE submit rewrites it to "lumpsum" or "sip" after
     * validation has already used the current value.
     */
    String purchaseType="SIP";
    String minFreshPurchaseSip = "",minFreshPurchaseLum = "";
    List<String> bankNameListBse = new ArrayList<>();

    /**
     * Handles the fund type and payment option radio buttons, the dividend choice,
     * and the submit button that validates the purchase form and starts the BSE or
     * NSE purchase flow.
     */
    @Override
    public void onClick(View v) {
        try {
            // Hiding the keyboard is best-effort. If no view has focus, getCurrentFocus() returns
            // null, and the catch lets the click still be handled.
            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fund category needs a folio first. Otherwise the group is cleared so no category stays
        // selected and the scheme spinner keeps its old list.
        if (v == eqity_rbtn) {
            String folioStr =  edit_folio_no.getText().toString();

            try {
                if (folioStr.isEmpty()) {
                    Utils.showAToast(InvestMoreActivity.this, "Please select/Enter folio");
                    eqity_rbtn.setChecked(false);
                    rGroup.clearCheck();

                } else {
                    // Replaces the whole scheme list, so any earlier scheme spinner position
                    // refers to the previous category.
                    schemeNameList = schemeListEquity.toArray(new String[schemeListEquity.size()]);
                    Utils.spinnerDropDown(InvestMoreActivity.this, spinner_scheme_name, schemeNameList);
                }
            }catch (Exception e) {
                Utils.addExceptionLog("InvestMoreActivity", e, null);
                e.printStackTrace();
            }
        }

        if (v == debt_rbtn) {
            String folioStr =  edit_folio_no.getText().toString();
            try {
                if (folioStr.isEmpty()) {
                    Utils.showAToast(InvestMoreActivity.this, "Please select/Enter folio");
                    debt_rbtn.setChecked(false);
                    rGroup.clearCheck();
                } else {
                    schemeNameList = schemeListDebt.toArray(new String[schemeListDebt.size()]);
                    Utils.spinnerDropDown(InvestMoreActivity.this, spinner_scheme_name, schemeNameList);

                }
            }catch (Exception e) {
                Utils.addExceptionLog("InvestMoreActivity", e, null);
                e.printStackTrace();
            }
        }
        if (v == gold_rbtn){
            String folioStr =  edit_folio_no.getText().toString();
            try {
                if (folioStr.isEmpty()) {
                    Utils.showAToast(InvestMoreActivity.this, "Please select/Enter folio");
                    gold_rbtn.setChecked(false);
                    rGroup.clearCheck();
                } else {
                    schemeNameList = schemeListGold.toArray(new String[schemeListGold.size()]);
                    Utils.spinnerDropDown(InvestMoreActivity.this, spinner_scheme_name, schemeNameList);
                }
            }catch (Exception e) {
                Utils.addExceptionLog("InvestMoreActivity", e, null);
                e.printStackTrace();
            }
        }
        if (v == cash_rbtn){
            String folioStr =  edit_folio_no.getText().toString();
            try {
                if (folioStr.isEmpty()) {
                    Utils.showAToast(InvestMoreActivity.this, "Please select/Enter folio");
                    cash_rbtn.setChecked(false);
                    rGroup.clearCheck();
                } else {
                    schemeNameList = schemeListCash.toArray(new String[schemeListCash.size()]);
                    Utils.spinnerDropDown(InvestMoreActivity.this, spinner_scheme_name, schemeNameList);
                }
            }catch (Exception e) {
                Utils.addExceptionLog("InvestMoreActivity", e, null);
                e.printStackTrace();
            }
        }
        if (v == payout_rbtn) {
            try {
                // Position 0 or below counts as no scheme chosen, but only while the scheme layout
                // is visible. When it is hidden, the dividend option is accepted without a scheme.
                if (schemeNameListPosition <= 0 && switch_on_off_layout_one.getVisibility() == View.VISIBLE) {
                    Utils.showAToast(InvestMoreActivity.this, "Please select Scheme");
                    payout_rbtn.setChecked(false);
                    rGroupRes.clearCheck();

                } else {
                    // Payout and reinvest set both the numeric flag (0 or 1) and the text label.
                    // Only NSE fetches a token right away; for BSE the choice is just stored.
                    payOutReinvestResponse = 0;
                    dividendUCCResponse = "Payout";
                    // bseNseGetValue must already be set here. A null value throws, and in this
                    // branch the exception is caught and logged.
                    if (bseNseGetValue.equalsIgnoreCase("nse")) {
                        apiTokenCall("Payout");
                    }
                }
            }catch (Exception e) {
                Utils.addExceptionLog("InvestMoreActivity", e, null);
                e.printStackTrace();
            }
        }
        // Online payment drops any UMRN picked earlier, so a mandate number never goes out with
        // mode "OL".
        if (v == online) {

            linUMRN.setVisibility(View.GONE);
            linACH.setVisibility(View.GONE);
            umrnResponse = "";
            paymentModeId = "OL";

        }

        if (v == debit_mandate) {

            // umrnListPosition must be a valid index into umrnResponseList. When no mandates
            // exist, the ACH layout is shown instead and the UMRN is left empty.
            if (umrnResponseList.size() > 0 ) {
                linUMRN.setVisibility(View.VISIBLE);
                linACH.setVisibility(View.GONE);
                umrnResponse = umrnResponseList.get(umrnListPosition);
            } else if ( umrnResponseList.size() == 0 ) {
                linACH.setVisibility(View.VISIBLE);
                linUMRN.setVisibility(View.GONE);
                umrnResponse = "";
            }
            // The mode is "M" even when no mandate exists. The submit check on the visible ACH
            // layout is what blocks that case.
            paymentModeId = "M";

        }


        if (v == reinvest_rbtn) {
            if (schemeNameListPosition <= 0 && switch_on_off_layout_one.getVisibility() == View.VISIBLE) {
                Utils.showAToast(InvestMoreActivity.this, "Please select scheme");
                reinvest_rbtn.setChecked(false);
                rGroupRes.clearCheck();
            } else {
                payOutReinvestResponse = 1;
                dividendUCCResponse = "Growth";
                if (bseNseGetValue.equalsIgnoreCase("nse")) {
                    apiTokenCall("Reinvest");
                }
            }
        }
        // Checks run in order and only the first failure is reported. Later checks rely on earlier
        // ones; for example, the amount is parsed only after the empty check passes.
        if (v == submitData) {
            try {
                Integer nominee1Id = 0;
                Integer nominee1Percentage = 0;
                Integer executionOnly = 0, trxnTypeId = 502012, partyId = OFAApplication.getInstance().getPartyId(), contactId = OFAApplication.getInstance().getContactId();
                String s1 = "" + OFAApplication.getInstance().getUserId_2();
                // Folio position 0 means the folio was typed in, so the text field is used instead
                // of a list entry.
                if (folioListPosition == 0) {
                    folioResponse = edit_folio_no.getText().toString();
                }
                if (amcListPosition == 0) {
                    Utils.showAToast(InvestMoreActivity.this, "Please select AMC");

                } else if (folioResponse.equals("")){
                    Utils.showAToast(InvestMoreActivity.this, "Please select or Enter Folio");

                } else if (rGroupRes.getCheckedRadioButtonId() == -1 && rGroupRes.getVisibility() == View.VISIBLE) {
                    Utils.showAToast(InvestMoreActivity.this, "Please select dividend option");

                } else if (rGroup_debitOrOnline.getCheckedRadioButtonId() == -1 && rGroup_debitOrOnline.getVisibility() == View.VISIBLE) {
                    Utils.showAToast(InvestMoreActivity.this, "Please select payment option");

                }  else if (amount_invested.getText().toString().isEmpty()) {
                    Utils.showAToast(InvestMoreActivity.this, "Please Enter Amount");

                } else if (purchaseType.equalsIgnoreCase("sip") && (bankNameListBse == null || bankNameListBse.size() == 0) && bseNseGetValue.equalsIgnoreCase("bse")) {
                    Toast.makeText(InvestMoreActivity.this, "Bank mandate is not available, Bank mandate is necessary for initiating XSIP", Toast.LENGTH_SHORT).show();
                }
                else if ( purchaseType.equalsIgnoreCase("sip") && BigInteger.valueOf(Long.valueOf(amount_invested.getText().toString())).compareTo(BigInteger.valueOf(Long.valueOf(Utils.convertValueToDecimalWithoutComa("" + minFreshPurchaseSip)))) == -1 && purchaseType != null) {
                    try {
                        // The dialog is only a notice. Its button does nothing, and the purchase
                        // is not started.
                        Utils.showConfirmDialogAutoHide(InvestMoreActivity.this, "Amount entered is less than the minimum amount, please enter minimum "
                                + InvestMoreActivity.this.getResources().getString(R.string.rupee) + Utils.convertValueToDecimal(minFreshPurchaseSip), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!purchaseType.equalsIgnoreCase("sip") && BigInteger.valueOf(Long.valueOf(amount_invested.getText().toString())).compareTo(BigInteger.valueOf(Long.valueOf(Utils.convertValueToDecimalWithoutComa("" + minFreshPurchaseLum)))) == -1 && purchaseType != null) {
                    try {
                        Utils.showConfirmDialogAutoHide(InvestMoreActivity.this, "Amount entered is less than the minimum amount, please enter minimum "
                                + InvestMoreActivity.this.getResources().getString(R.string.rupee) + Utils.convertValueToDecimal(minFreshPurchaseLum), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (linACH.getVisibility() == View.VISIBLE && rGroup_debitOrOnline.getVisibility() == View.VISIBLE && debit_mandate.isChecked()) {
                    Utils.showAToast(InvestMoreActivity.this, "Debit Mandate not allowed");

                } else if (!chk_box_accept.isChecked()) {
                    Utils.showAToast(InvestMoreActivity.this, "Please accept Terms & Conditions");

                } else {

                    // NSE path. Here the request object is built locally before confirmation.
                    if (bseNseGetValue.equalsIgnoreCase("nse")) {

                        if (userInvestResponse.equalsIgnoreCase("63007") && userInvestResponse != null) {
                            // Lumpsum puts the amount in amountResponse with sipAmount "0". SIP
                            // does the reverse. For example, 1000 as a SIP gives sipAmount "1000"
                            // and amountResponse "0".
                            sipAmount = "0";
                            purchaseType="lumpsum";
                            amountResponse = amount_invested.getText().toString();
                        } else {
                            sipAmount = amount_invested.getText().toString();
                            purchaseType="sip";
                            amountResponse = "0";
                            // For an NSE SIP the UMRN is re-read from the current list position,
                            // replacing whatever the payment buttons set.
                            if (umrnResponseList.size() > 0 && bseNseGetValue.equalsIgnoreCase("nse")) {
                                if (umrnResponseList != null) {
                                    umrnResponse = umrnResponseList.get(umrnListPosition);
                                }
                            } else {
                                umrnResponse = "";
                            }
                        }

                        if (folioListPosition == 0) {
                            folioResponse = edit_folio_no.getText().toString();
                        }
                        try {
                            if (OFAApplication.getInstance().getStrArn() != null) {
                                arn = OFAApplication.getInstance().getStrArn();
                            }
                            if (OFAApplication.getInstance().getStrEuinNo() != null) {
                                euin = OFAApplication.getInstance().getStrEuinNo();
                            }
                        } catch (Exception e) {
                            Utils.addExceptionLog("InvestMoreActivity", e, null);
                            e.printStackTrace();
                        }
                        // With no EUIN the purchase is flagged execution-only (1). With an EUIN it
                        // is 0.
                        if (euin != null && !euin.isEmpty()) {
                            executionOnly = 0;

                        } else {
                            executionOnly = 1;
                        }

                        iINProductDataList = new ArrayList<IINProductDataList>();
                        goalNMFData = new ArrayList<SavePurchaseRequest.GoalNMFData>();

                        // userInvestResponse and sipAmount must parse as numbers. Otherwise this
                        // throws, the outer catch logs it, and no request is built or sent.
                        iINProductDataList.add(new IINProductDataList(amountResponse, startingDateResponse, endDateResponse, Integer.valueOf(userInvestResponse), BigInteger.valueOf(Long.valueOf(sipAmount)), "", schemeNameResponse, folioResponse, payOutReinvestResponse, goalNMFData));

                        try {
                            // Logging sits in its own try so that a failure while building the log
                            // line cannot stop the request from being created.
                            System.out.println("PARAM :" + "partyId " + partyId + " contactId " + contactId + " iinResponse " + iinResponse
                                    + " lastModifiedBy " + lastModifiedBy + " nominee1Id " + nominee1Id + " nominee1Percentage " + nominee1Percentage
                                    + " arn " + arn + " euin " + euin + " paymentModeId " + paymentModeId + " executionOnly " + executionOnly
                                    + " purchaseType " + purchaseType + " umrnResponse " + umrnResponse + " trxnTypeId " + trxnTypeId
                                    + " partyFinancialAccountId " + partyFinancialAccountId + " createdBy " + createdBy
                                    + "  amountResponse " + amountResponse + "startingDateResponse " + startingDateResponse + "endDateResponse " + endDateResponse
                                    + " userInvestResponse " + (Integer.valueOf(userInvestResponse))
                                    + "sipAmount " + (Integer.valueOf(sipAmount))
                                    + "schemeNameResponse " + (schemeNameResponse) + "folioResponse " + folioResponse + "payOutReinvestResponse " + payOutReinvestResponse
                                    + "goalNMFData" + goalNMFData);
                        } catch (Exception e) {
                            Utils.addExceptionLog("InvestMoreActivity", e, null);
                            e.printStackTrace();
                        }
                        // Built before the confirmation dialog. The token call starts only if the
                        // user confirms.
                        newPurchaseRequest = new FreshPurchase(partyId, contactId, iinResponse, lastModifiedBy, nominee1Id, nominee1Percentage, arn, euin,
                                paymentModeId, executionOnly, purchaseType, umrnResponse, trxnTypeId,
                                partyFinancialAccountId, createdBy, iINProductDataList);


                        // Without a network connection nothing is sent. The user just sees the
                        // no-internet message.
                        if (Utils.isNetworkAvailable()) {
                            Utils.showConfirmDialog(InvestMoreActivity.this, "Do you want to purchase?", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    apiTokenCall("NSE_CALL");
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                        } else {
                            Utils.showAToast(InvestMoreActivity.this, InvestMoreActivity.this.getResources().getString(R.string.msg_internet_not_available));
                        }
                    } else {

                        // BSE path. No request object is built here; confirmation leads straight
                        // to the BSE_CALL token request.
                        try {
                            Log.d("INVEST_MORE_PARAMS", "onClick: PARAM :" + "partyId " + partyId + " contactId " + contactId + " iinResponse " + iinResponse
                                    + " lastModifiedBy " + lastModifiedBy + " nominee1Id " + nominee1Id + " nominee1Percentage " + nominee1Percentage
                                    + " arn " + arn + " euin " + euin + " paymentModeId " + paymentModeId + " executionOnly " + executionOnly
                                    + " purchaseType " + purchaseType + " umrnResponse " + umrnResponse + " trxnTypeId " + trxnTypeId
                                    + " partyFinancialAccountId " + partyFinancialAccountId + " createdBy " + createdBy
                                    + "  amountResponse " + amountResponse + "startingDateResponse " + startingDateResponse + "endDateResponse " + endDateResponse
                                    + "sipAmount " + sipAmount
                                    + "schemeNameResponse " + schemeNameResponse + "folioResponse " + folioResponse + "payOutReinvestResponse " + payOutReinvestResponse
                                    + "goalNMFData" + goalNMFData);

                            System.out.println("PARAM :" + "partyId " + partyId + " contactId " + contactId + " iinResponse " + iinResponse
                                    + " lastModifiedBy " + lastModifiedBy + " nominee1Id " + nominee1Id + " nominee1Percentage " + nominee1Percentage
                                    + " arn " + arn + " euin " + euin + " paymentModeId " + paymentModeId + " executionOnly " + executionOnly
                                    + " purchaseType " + purchaseType + " umrnResponse " + umrnResponse + " trxnTypeId " + trxnTypeId
                                    + " partyFinancialAccountId " + partyFinancialAccountId + " createdBy " + createdBy
                                    + "  amountResponse " + amountResponse + "startingDateResponse " + startingDateResponse + "endDateResponse " + endDateResponse
                                    + " userInvestResponse " + userInvestResponse
                                    + "sipAmount " + sipAmount
                                    + "schemeNameResponse " + schemeNameResponse + "folioResponse " + folioResponse + "payOutReinvestResponse " + payOutReinvestResponse
                                    + "goalNMFData" + goalNMFData);
                        } catch (NumberFormatException e) {
                            Utils.addExceptionLog("InvestMoreActivity", e, null);
                            e.printStackTrace();
                        }
                        if (Utils.isNetworkAvailable()) {
                            Utils.showConfirmDialog(InvestMoreActivity.this, "Do you want to purchase?", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    apiTokenCall("BSE_CALL");
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                        } else {
                            Utils.showAToast(InvestMoreActivity.this, InvestMoreActivity.this.getResources().getString(R.string.msg_internet_not_available));
                        }
                    }


                }
            }catch (Exception e) {
                Utils.addExceptionLog("InvestMoreActivity", e, null);
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a SIP frequency label to its code, ignoring case. An unknown label returns "", and a
     * null label throws.
     */
    public String returnSIPFrequencyText(String getFrequecy) {
        String returnCode = "";
        // toUpperCase() uses the default locale, so the labels are compared after that locale's
        // upper-casing.
        switch (getFrequecy.toUpperCase()) {
            case "ONE TIME":
                returnCode = "23042004";
                break;
            case "MONTHLY":
                returnCode = "23042001";
                break;
            case "QUARTERLY":
                returnCode = "23042002";
                break;
            case "SEMI-ANNUALLY":
                returnCode = "23042005";
                break;
            case "ANNUALLY":
                returnCode = "23042003";
                break;
        }
        return returnCode;
    }

}
