package com.evrabex.activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import com.evrabex.R;
import com.evrabex.adapter.AdapterFolioAndSipDates;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.AmcListResponse;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.AmcListBSEResponse;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.ClientIINResponse;
import com.evrabex.model.response.ClientUCCResponse;
import com.evrabex.model.response.TransactSchemeResponse;
import com.evrabex.model.response.UmrnDetailsForSpinner;
import com.evrabex.util.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen for investing more in an existing folio or a new scheme of a chosen AMC. Most steps
 * branch on bseNseGetValue: "nse" takes the IIN/AMC-code path, and any other value takes the
 * UCC/AMC-id path.
 */
public class InvestMoreActivity extends BaseActivity implements OnTaskCompletionListener, View.OnClickListener {


    private AutoCompleteTextView edit_folio_no;
    private CustomEdittext euin_no;
    private Spinner spinner_scheme_name;
    Spinner usr_invest_spinner;
    /**
     * One-based: 0 means no folio chosen, otherwise dropdown position + 1.
     */
    private int folioListPosition;
    /**
     * One-based: 0 means no scheme chosen. The frequency listener does nothing while this is 0.
     */
    private int schemeNameListPosition=0;
    List<String> listSipDatesFirstTime;

    Spinner starting_date_to;
    /**
     * These arrays start as a single empty entry so the spinners always have something to show
     * before real data arrives.
     */
    String[] folioListArr = {""};
    String[] sipFreArr = {""};
    String[] sipFreArrBSE = {""};
    String[] sipDatesArr = {""};
    private List<AssetsListResponse> folioList;
    ArrayList<String> folioNo = new ArrayList<String>();
    ArrayList<Integer> productId;
    ArrayList<String> schemeName;
    ArrayList<String> cagr;
    ArrayList<String> category;
    ArrayList<String> sipFrequency;
    ArrayList<String> sipDate;
    ArrayList<String> schemeOption;
    ArrayList<String> strPurchaseAllowed;
    ArrayList<String> nav;

    ArrayList<String> sipFreCash;
    ArrayList<String> sipFreDebt;
    ArrayList<String> sipFreEquity;
    ArrayList<String> sipFreGold;

    ArrayList<String> schemeOptionCash;
    ArrayList<String> schemeOptionDebt;
    ArrayList<String> schemeOptionEquity;
    ArrayList<String> schemeOptionGold;

    ArrayList<String> sipDateCash;
    ArrayList<String> sipDateDebt;
    ArrayList<String> sipDateEquity;
    ArrayList<String> sipDateGold;

    ArrayList<Integer> productIdCash;
    ArrayList<Integer> productIdDebt;
    ArrayList<Integer> productIdEquity;
    ArrayList<Integer> productIdGold;

    ArrayList<String> categoryCash;
    ArrayList<String> categoryDebt;
    ArrayList<String> categoryEquity;
    ArrayList<String> categoryGold;

    ArrayList<String> navCash;
    ArrayList<String> navDebt;
    ArrayList<String> navEquity;
    ArrayList<String> navGold;


    ArrayList<String> schemeCodeCash;
    ArrayList<String> schemeCodeDebt;
    ArrayList<String> schemeCodeEquity;
    ArrayList<String> schemeCodeGold;

    ArrayList<Integer> minAmountEquity;
    ArrayList<Integer> minAmountEquityLum;
    ArrayList<Integer> minAmountDebt;
    ArrayList<Integer> minAmountDebtLum;
    ArrayList<Integer> minAmountGold;
    ArrayList<Integer> minAmountGoldLum;
    ArrayList<Integer> minAmountCash;
    ArrayList<Integer> minAmountCashLum;


    CustomTextView date_txt;
     private Spinner select_amc_spiner;
     private List<AmcListResponse> AmcResponseList;
     private int amcListPosition;
     /**
      * Holds one code per AMC in spinner order, minus the placeholder, so spinner position p maps
      * to index p - 1.
      */
     ArrayList<String> amcCodeInAmcList = new ArrayList<String>();
     /**
      * Rebuilt on every AMC change, parallel to the full folio response list.
      */
     ArrayList<String> amcCodeInFolioList = new ArrayList<String>();
     private String productCodeResponse;
     CustomEdittext amount_invested;
     private Spinner prepetual_date;
     private Spinner umrn_spiner;
     public String iinResponse = "";
     private Spinner select_inn_spiner;
     ArrayList<String> umrnResponseList;
     ArrayList<String> iinResponseList;
     ArrayList<String> bankNameList;
     private Spinner bank_name_spiner;
    DatePickerDialog datePickerDialog;
    private String ucc="",uccId="";
    RadioGroup rGroup_debitOrOnline;
    private RadioGroup rGroup;
    private RelativeLayout switch_on_off_layout_one;
    private RelativeLayout switch_on_off_layout_two;
    private int innListPosition, umrnListPosition;
    CustomTextView category_name, nav_numbers;
    private CustomTextView category_numbers_on, nav_new_numbers_on;
    private List<ClientIINResponse> iinResponseModelList;
    private List<ClientUCCResponse> uccResponseModelList;
    private List<AmcListBSEResponse> amcBSEResponseList;
    ArrayList<String> uccResponseList;
    private RadioGroup rGroupRes;
    /**
     * Shared dd/MM/yyyy format for the end date and the generated SIP dates.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    private RadioButton eqity_rbtn, debt_rbtn, gold_rbtn, cash_rbtn;

    private String offerDocURL = "";
    private Integer partyFinancialAccountId;
    private String amcIDUcc;
    /**
     * "nse" selects NSE handling. Most checks treat every other value as BSE.
     */
    String bseNseGetValue;
    LinearLayout linACH,linUMRN;

    CheckBox cb_zero_holding;
    LinearLayout linearBankDetails,linearUmrnBse;
    LinearLayout sipdates_layout;
    Spinner spnUMRN_BSE, spnBankDeatil;
    List<String> listSipDD;
    String sipFrequencyTextResponse;
    List<UmrnDetailsForSpinner> listUmrnDetails;

    CheckBox checkboxGenerateFirstOrder;
    LinearLayout generateFirstOrderLinearInvestMore;

    /**
     * Fills the selection spinners from the data already loaded and attaches every listener. The
     * whole body shares one try, so an exception in an early step leaves all later listeners
     * unattached.
     */
    private void bindView() {
        try {
            String[] perpetualArr = {"Perpetual", "Select"};
            bankNameListBse=new ArrayList<>();
            umrnResponseListBse=new ArrayList<>();
            bsePartyAchMandateIdBse=new ArrayList<>();
            mandateCodeBse=new ArrayList<>();
            try {
                // A missing EUIN is logged and does not stop the rest of the binding.
                euin_no.setText(OFAApplication.getInstance().getStrEuinNo());
            } catch (Exception e) {
                e.printStackTrace();
                Utils.addExceptionLog("InvestMoreActivity", e, null);
            }

            // The NSE path reads only the first element of iinResponseModelList. Each IIN adds its
            // IIN, its non-null UMRNs and each bank as "name account". A failing entry is logged
            // and the loop moves on to the next IIN.
            if (iinResponseModelList != null && bseNseGetValue.equalsIgnoreCase("nse")) {
                iinResponseList = new ArrayList<>();
                umrnResponseList = new ArrayList<>();
                bankNameList = new ArrayList<>();
                for (int i = 0; i < iinResponseModelList.get(0).getResponseListObject().size(); i++) {
                    try {
                        // The IIN spinner position is later used as an index into both
                        // iinResponseList and getResponseListObject(), so the two must stay
                        // aligned.
                        iinResponseList.add(iinResponseModelList.get(0).getResponseListObject().get(i).getIin());
                        for (int j = 0; j < iinResponseModelList.get(0).getResponseListObject().get(i).getAchMandateData().size(); j++) {
                            if (iinResponseModelList.get(0).getResponseListObject().get(i).getAchMandateData().get(j).getUmrnNo() != null) {
                                umrnResponseList.add(iinResponseModelList.get(0).getResponseListObject().get(i).getAchMandateData().get(j).getUmrnNo());
                            }
                        }
                        for (int k = 0; k < iinResponseModelList.get(0).getResponseListObject().get(i).getBankDatas().size(); k++) {
                            if (iinResponseModelList.get(0).getResponseListObject().get(i).getBankDatas().get(k).getBankName1() != null) {
                                bankNameList.add(iinResponseModelList.get(0).getResponseListObject().get(i).getBankDatas().get(k).getBankName1() + " " + iinResponseModelList.get(0).getResponseListObject().get(i).getBankDatas().get(k).getAccountNo1());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("InvestMoreActivity", e, null);
                    }
                }
                // With at least one UMRN the existing-mandate section is shown. With none, the ACH
                // section is shown instead.
                if(umrnResponseList.size()>0) {
                    linACH.setVisibility(View.GONE);
                    linUMRN.setVisibility(View.VISIBLE);
                } else {
                    linACH.setVisibility(View.VISIBLE);
                    linUMRN.setVisibility(View.GONE);
                }

                Utils.spinnerDropDown(this, select_inn_spiner, iinResponseList.toArray(new String[iinResponseList.size()]));
                Utils.spinnerDropDown(this, umrn_spiner, umrnResponseList.toArray(new String[umrnResponseList.size()]));
                Utils.spinnerDropDown(this, bank_name_spiner, bankNameList.toArray(new String[bankNameList.size()]));
            } else {
                // This branch runs for every case that is not NSE with IIN data. It lists UCC
                // numbers; the + "" turns a null number into the text "null".
                uccResponseList = new ArrayList<>();
                if (uccResponseList != null) {
                    for (int i = 0; i < uccResponseModelList.get(0).getResponseListObject().size(); i++) {

                        try {
                            uccResponseList.add(uccResponseModelList.get(0).getResponseListObject().get(i).getUccNo() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.addExceptionLog("InvestMoreActivity", e, null);
                        }
                    }
                    // Both UMRN indexes are reset to the first entry before the mandate list is
                    // requested, so the request starts from the first UCC.
                    if (uccResponseModelList.size() > 0) {
                        umrnApiCallspinnerPosition = 0;
                        umrnApiCallUmrnNo = 0;
                        apiTokenCall("umrnNo");
                    }
                }

                Utils.spinnerDropDown(this, select_inn_spiner, uccResponseList.toArray(new String[uccResponseList.size()]));
            }

            // The AMC array is one longer than the response, with "Select AMC" at index 0. Three
            // AMCs give an array of four.
            if (AmcResponseList != null && bseNseGetValue.equalsIgnoreCase("nse")) {
                String[] amcResponseList = new String[AmcResponseList.get(0).getResponseListObject().size() + 1];
                amcResponseList[0] = "Select AMC";
                for (int i = 0; i < AmcResponseList.get(0).getResponseListObject().size(); i++) {
                    amcResponseList[i + 1] = AmcResponseList.get(0).getResponseListObject().get(i).getAmcName();
                    amcCodeInAmcList.add(AmcResponseList.get(0).getResponseListObject().get(i).getAmcCode());

                }
                Utils.spinnerDropDown(InvestMoreActivity.this, select_amc_spiner, amcResponseList);

            }  else {
                if (amcBSEResponseList != null) {
                    String[] amcBSEResponseListR = new String[amcBSEResponseList.get(0).getResponseListObject().size() + 1];
                    amcBSEResponseListR[0] = "Select AMC";
                    for (int i = 0; i < amcBSEResponseList.get(0).getResponseListObject().size(); i++) {
                        amcBSEResponseListR[i + 1] = amcBSEResponseList.get(0).getResponseListObject().get(i).getAmcName();
                        amcCodeInAmcList.add(amcBSEResponseList.get(0).getResponseListObject().get(i).getAmcId() + "");
                        // After the loop amcIDUcc holds the id of the last AMC in the response.
                        amcIDUcc = amcBSEResponseList.get(0).getResponseListObject().get(i).getAmcId() + "";
                    }
                    Utils.spinnerDropDown(InvestMoreActivity.this, select_amc_spiner, amcBSEResponseListR);
                }
            }
            Utils.spinnerDropDown(this, prepetual_date, perpetualArr);

            // Tapping the end-date text switches back to the Perpetual/Select spinner and resets
            // it to Perpetual.
            if (date_txt.getVisibility() == View.VISIBLE) {
                date_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        date_txt.setVisibility(View.GONE);
                        prepetual_date.setVisibility(View.VISIBLE);
                        prepetual_date.setSelection(0);
                    }
                });
            }


            // NSE stores the chosen IIN and the partyFinancialAccountId of its first bank. Other
            // exchanges store the UCC id and number, then request that UCC's mandates again.
            select_inn_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (bseNseGetValue.equalsIgnoreCase("nse")) {
                        try {
                            innListPosition = position;
                            iinResponse = iinResponseList.get(position);
                            partyFinancialAccountId=iinResponseModelList.get(0).getResponseListObject().get(position).getBankDatas().get(0).getPartyFinancialAccountId();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.addExceptionLog("InvestMoreActivity", e, null);
                        }
                    } else {
                        try {
                            uccId = uccResponseModelList.get(0).getResponseListObject().get(position).getUccId() + "";
                            ucc = uccResponseModelList.get(0).getResponseListObject().get(position).getUccNo();
                            umrnApiCallspinnerPosition = position;
                            apiTokenCall("umrnNo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Index 1 ("Select") opens a date picker for an explicit end date. Index 0
            // ("Perpetual") sets the far-future end date used for open-ended SIPs.
            prepetual_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 1) {
                        date_txt.setVisibility(View.VISIBLE);
                        prepetual_date.setVisibility(View.GONE);
                        // the picker opens one month ahead
                        Calendar c = Calendar.getInstance();
                        // The picker opens one month ahead, but setMinDate below still allows any
                        // date from today.
                        c.add(Calendar.MONTH, 1);
                        final int mYear = c.get(Calendar.YEAR);
                        final int mMonth = c.get(Calendar.MONTH);
                        final int mDay = c.get(Calendar.DAY_OF_MONTH);
                        // date picker dialog
                        datePickerDialog = new DatePickerDialog(InvestMoreActivity.this, R.style.DialogTheme,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {
                                        // The picker gives an unpadded day and month. Parsing and
                                        // re-formatting with sdf pads them, so day 5 of month
                                        // index 2 becomes 5/3/yyyy and then 05/03/yyyy. If parsing
                                        // fails, the unpadded text is kept.
                                        endDateResponse = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                        try {
                                            Date d = sdf.parse(endDateResponse);
                                            endDateResponse = sdf.format(d);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Utils.addExceptionLog("InvestMoreActivity", e, null);

                                        }
                                        date_txt.setText(endDateResponse);
                                    }
                                }, mYear, mMonth, mDay);

                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

                        datePickerDialog.show();
                    } else {
                        endDateResponse = "01/01/2099";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Changing the AMC resets every dependent field: dates, scheme, frequency and both
            // radio groups. It then rebuilds the folio lists for the new AMC. Position 0 is the
            // "Select AMC" placeholder, and only the reset runs for it.
            select_amc_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    amcListPosition = position;
                    //FOR CLEAR FORM WHEN AMC IS CHANGE
                    date_txt.setVisibility(View.VISIBLE);
                    prepetual_date.setVisibility(View.GONE);
                    prepetual_date.setSelection(0);
                    schemeNameListPosition=0;
                    rGroupRes.clearCheck();
                    rGroup.clearCheck();
                    amcCodeInFolioList = new ArrayList<>();
                    Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, new String[]{""});
                    Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, new String[]{""});
                    Utils.spinnerDropDown(InvestMoreActivity.this, spinner_scheme_name, new String[]{"Select Scheme"});
                    // The offer document URL is read from AmcResponseList at position - 1, because
                    // index 0 of the spinner is the placeholder.
                    if (position > 0 && AmcResponseList != null && AmcResponseList.get(0) != null && AmcResponseList.get(0).getResponseListObject() != null) {
                        offerDocURL =AmcResponseList.get(0).getResponseListObject().get(amcListPosition - 1).getOfferDocumentURL();

                        edit_folio_no.setEnabled(true);
                        if (!edit_folio_no.getText().toString().equalsIgnoreCase("")) {
                            edit_folio_no.setText("");
                        }
                        // AMC spinner position p maps to amcCodeInAmcList index p - 1. That holds
                        // only while amcCodeInAmcList is filled in the same order as the spinner
                        // array.
                        String amcCode = amcCodeInAmcList.get(position - 1);
                        try {

                            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (in != null) {
                                try {
                                    in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        switch_on_off_layout_one.setVisibility(View.VISIBLE);
                        switch_on_off_layout_two.setVisibility(View.GONE);
                        folioList = new ArrayList<>();
                        folioList = Arrays.asList(DatabaseManager.getInstance(InvestMoreActivity.this).getFolioListData());

                        folioNo = new ArrayList<>();
                        productId = new ArrayList<>();
                        schemeName = new ArrayList<>();
                        cagr = new ArrayList<>();
                        category = new ArrayList<>();
                        nav = new ArrayList<>();
                        sipFrequency = new ArrayList<>();
                        strPurchaseAllowed = new ArrayList<>();
                        sipDate = new ArrayList<>();
                        schemeOption = new ArrayList<>();
                        // amcCodeInFolioList runs parallel to the full folio response, so index j
                        // addresses both. NSE matches on AMC code, other exchanges on the AMC id
                        // as a string.
                        if (folioList != null && folioList.get(0) != null && folioList.get(0).getResponseListObject() != null) {

                            if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                for (int j = 0; j < folioList.get(0).getResponseListObject().size(); j++) {
                                    amcCodeInFolioList.add(folioList.get(0).getResponseListObject().get(j).getAmcCode());
                                }
                            } else {
                                for (int j = 0; j < folioList.get(0).getResponseListObject().size(); j++) {
                                    amcCodeInFolioList.add(folioList.get(0).getResponseListObject().get(j).getAmcId() + "");
                                }
                            }

                            // A folio is kept only if it belongs to the selected AMC and to the
                            // logged-in contact. Every list filled here gets one entry per kept
                            // folio, so they stay index-aligned with folioListArr and the dropdown
                            // position.
                            for (int j = 0; j < folioList.get(0).getResponseListObject().size(); j++) {
                                if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                    if (amcCode.equalsIgnoreCase(amcCodeInFolioList.get(j)) && OFAApplication.getInstance().getContactId().intValue() == folioList.get(0).getResponseListObject().get(j).getContactId()) {
                                        folioNo.add(folioList.get(0).getResponseListObject().get(j).getFolioNo().trim());
                                        productId.add(folioList.get(0).getResponseListObject().get(j).getProductId());
                                        schemeName.add(folioList.get(0).getResponseListObject().get(j).getSchemeName());
                                        cagr.add(folioList.get(0).getResponseListObject().get(j).getXirrReturn() + "");
                                        category.add(folioList.get(0).getResponseListObject().get(j).getCategory());
                                        schemeOption.add(folioList.get(0).getResponseListObject().get(j).getSchemeOption());
                                        nav.add(folioList.get(0).getResponseListObject().get(j).getNav() + "");
                                        sipFrequency.add(folioList.get(0).getResponseListObject().get(j).getSipFrequency() + "");
                                        sipDate.add(folioList.get(0).getResponseListObject().get(j).getSipDates() + "");
                                        strPurchaseAllowed.add(folioList.get(0).getResponseListObject().get(j).getPurchaseAllowed() + "");

                                    }
                                } else {
                                    if (amcCode.equalsIgnoreCase(amcCodeInFolioList.get(j)) && OFAApplication.getInstance().getContactId().intValue() == folioList.get(0).getResponseListObject().get(j).getContactId()) {
                                        folioNo.add(folioList.get(0).getResponseListObject().get(j).getFolioNo().trim());
                                        productId.add(folioList.get(0).getResponseListObject().get(j).getProductId());
                                        schemeName.add(folioList.get(0).getResponseListObject().get(j).getSchemeName());
                                        cagr.add(folioList.get(0).getResponseListObject().get(j).getXirrReturn() + "");
                                        category.add(folioList.get(0).getResponseListObject().get(j).getCategory());
                                        schemeOption.add(folioList.get(0).getResponseListObject().get(j).getSchemeOption());
                                        System.out.println("Scheme type folio list"  + folioList.get(0).getResponseListObject().get(j).getSchemeOption());
                                        nav.add(folioList.get(0).getResponseListObject().get(j).getNav() + "");
                                        // BSE rows take the exchange-specific frequency, date and
                                        // purchase-allowed fields instead of the NSE ones.
                                        sipFrequency.add(folioList.get(0).getResponseListObject().get(j).getBseSipFrequency() + "");
                                        sipDate.add(folioList.get(0).getResponseListObject().get(j).getBseSipDates() + "");
                                        strPurchaseAllowed.add(folioList.get(0).getResponseListObject().get(j).getBsePurchaseAllowed() + "");
                                    }
                                }
                            }
                        }

                        // Each dropdown entry reads "folio - scheme name". With no matching folios
                        // the array is empty and the folio field falls back to free entry.
                        folioListArr = new String[folioNo.size()];
                        if (folioNo.size() != 0) {
                            for (int i = 0; i < folioNo.size(); i++) {
                                folioListArr[i] = folioNo.get(i) + " - " + schemeName.get(i);
                            }
                        }


                        // Without a network connection a dialog is shown, and dismissing it closes
                        // the screen.
                        if (Utils.isNetworkAvailable()) {
                            apiTokenCall(amcCode);
                        } else {
                            Utils.showValidDialog(InvestMoreActivity.this, getResources().getString(R.string.msg_internet_not_available), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                        }

                        Utils.editTextDropDown(InvestMoreActivity.this, edit_folio_no, folioListArr);
                        if (cb_zero_holding.isChecked()) {
                            cb_zero_holding.setChecked(false);
                        }
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Touching the folio field before an AMC is chosen only shows a toast. Otherwise it
            // decides between picking an existing folio ("existing") and typing a new one
            // ("enter").
            edit_folio_no.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (amcListPosition <= 0) {

                            Utils.showAToast(InvestMoreActivity.this, "Please select AMC");
                            // The keyboard is hidden 100 ms later, after the touch has been
                            // handled. Hiding it synchronously would run before the field takes
                            // focus.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    edit_folio_no.setEnabled(true);
                                    try {
                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 100);


                        } else {
                            if (folioNo.size() != 0) {
                                folioInputType = "existing";
                                if (edit_folio_no.getText().toString().equalsIgnoreCase("")) {
                                    edit_folio_no.showDropDown();
                                }
                                // Touching a field that already holds a folio clears it and resets
                                // all dependent fields. Each touch therefore starts a fresh folio
                                // choice.
                                if (!edit_folio_no.getText().toString().equalsIgnoreCase("")) {
                                    switch_on_off_layout_one.setVisibility(View.VISIBLE);
                                    switch_on_off_layout_two.setVisibility(View.GONE);
                                    edit_folio_no.setText("");
                                    folioListPosition = 0;
                                    schemeNameListPosition=0;

                                    date_txt.setVisibility(View.VISIBLE);
                                    prepetual_date.setVisibility(View.GONE);
                                    prepetual_date.setSelection(0);
                                    Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, new String[]{""});
                                    Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, new String[]{""});
                                    Utils.spinnerDropDown(InvestMoreActivity.this, spinner_scheme_name, new String[]{"Select scheme"});
                                    rGroup.clearCheck();
                                    rGroupRes.clearCheck();
                                    InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);

                                }
                            } else {
                                folioInputType = "enter";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("InvestMoreActivity", e, null);
                    }
                    // Returning false leaves the touch unconsumed, so the field still gets its
                    // normal focus and dropdown handling.
                    return false;
                }
            });


            // Picking an existing folio switches to the folio detail layout. It loads that folio's
            // scheme limits, frequencies, SIP dates and dividend option. position indexes every
            // folio list built in the AMC listener.
            edit_folio_no.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // folioListPosition is stored one-based so 0 keeps meaning "no folio
                        // chosen".
                        folioListPosition = position+1;
                        switch_on_off_layout_one.setVisibility(View.GONE);
                        switch_on_off_layout_two.setVisibility(View.VISIBLE);
                        TransactSchemeResponse transactSchemeResponse = DatabaseManager.getInstance(InvestMoreActivity.this).getTransactSchemeList();

                        folioResponse = folioNo.get(position);
                        System.out.println("FolioResponse " + folioResponse);
                        schemeNameResponse = productId.get(position) + "";
                        // Only the first transact scheme whose product id matches the folio is
                        // used; the break stops the search. NSE takes the additional-purchase SIP
                        // and fresh lump-sum minimums. BSE takes the SIP instalment and minimum
                        // purchase amounts.
                        for (int i = 0; i < transactSchemeResponse.getResponseListObject().size(); i++) {
                            if (schemeNameResponse.equalsIgnoreCase(transactSchemeResponse.getResponseListObject().get(i).getProductId() + "")) {
                                if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                    minFreshPurchaseSip = transactSchemeResponse.getResponseListObject().get(i).getMinAmtAddPurSIP() + "";
                                    minFreshPurchaseLum = transactSchemeResponse.getResponseListObject().get(i).getMinAmtFreshPurLump() + "";

                                    // This reads usr_invest_spinner as it stands before it is
                                    // refilled for this folio further down. On the first pick it
                                    // holds the placeholder.
                                    if (usr_invest_spinner.getSelectedItem().equals("One Time")) {
                                        sipdates_layout.setVisibility(View.GONE);
                                        rGroup_debitOrOnline.setVisibility(View.VISIBLE);
                                    } else {
                                        sipdates_layout.setVisibility(View.VISIBLE);
                                        rGroup_debitOrOnline.setVisibility(View.GONE);
                                        rGroup_debitOrOnline.clearCheck();
                                        paymentModeId = "";
                                        if (umrnResponseList.size() > 0) {
                                            linUMRN.setVisibility(View.VISIBLE);
                                            linACH.setVisibility(View.GONE);
                                        } else if (umrnResponseList.size() == 0) {
                                            linACH.setVisibility(View.VISIBLE);
                                            linUMRN.setVisibility(View.GONE);
                                        }
                                    }

                                } else {
                                    minFreshPurchaseSip = transactSchemeResponse.getResponseListObject().get(i).getSipMinimumInstallmentAmount() + "";
                                    minFreshPurchaseLum = transactSchemeResponse.getResponseListObject().get(i).getMinimumPurchaseAmount() + "";
                                    // sipFrequencyTextResponse is set only by the frequency
                                    // listener once a scheme is picked. This BSE branch depends on
                                    // that listener having run.
                                    if ((sipFrequencyTextResponse.equalsIgnoreCase("ONE TIME"))) {
                                        linearBankDetails.setVisibility(View.GONE);
                                        linearUmrnBse.setVisibility(View.GONE);
                                        purchaseType="lumpsum";
                                        if(minFreshPurchaseLum!=null && minFreshPurchaseLum.length()!=0){
                                            sipdates_layout.setVisibility(View.GONE);
                                        }
                                        generateFirstOrderLinearInvestMore.setVisibility(View.GONE);
                                    } else {
                                        linearBankDetails.setVisibility(View.VISIBLE);
                                        generateFirstOrderLinearInvestMore.setVisibility(View.VISIBLE);

                                        linearUmrnBse.setVisibility(View.VISIBLE);
                                        purchaseType="sip";
                                        if(minFreshPurchaseSip!=null && minFreshPurchaseSip.length()!=0){
                                            sipdates_layout.setVisibility(View.VISIBLE);
                                        }
                                        // When a first order is generated, the start date is
                                        // limited to allowed SIP days 31 to 60 days out. Without
                                        // it the full allowed-date list is offered.
                                        if (checkboxGenerateFirstOrder.isChecked()) {
                                            // SIP First date is mandatory
                                            try {
                                                generateFirstOrderRequest = "Y";
                                                Calendar startDayAndStartMonth1 = Calendar.getInstance();
                                                startDayAndStartMonth1.add(Calendar.DATE, 30);
                                                listSipDatesFirstTime = new ArrayList<>();
                                                List<String> listSipDates3 = new ArrayList<>();
                                                List<String> listSipDates4 = new ArrayList<>();
                                                // listSipDD is a fixed-size view over sipDatesArr as
                                                // it stands at this point. sipDatesArr is refreshed
                                                // for the chosen folio only further down this
                                                // handler, so this loop sees the array left by the
                                                // previous selection.
                                                listSipDD = Arrays.asList(sipDatesArr);
                                                Calendar cal = Calendar.getInstance();
                                                cal.add(Calendar.DATE, 31);
                                                try {
                                                    // Candidate first-order dates are the 30 consecutive
                                                    // days starting 31 days from today, formatted
                                                    // dd/MM/yyyy, together with their two-digit day
                                                    // part. Only candidates whose day matches the first
                                                    // two characters of an allowed SIP date are kept.
                                                    // With allowed dates "05" and "20",
                                                    // listSipDatesFirstTime ends up with the two
                                                    // matching dates between day +31 and day +60.
                                                    for (int i1 = 0; i1 < 30; i1++) {
                                                        listSipDates3.add(sdf.format(cal.getTime()));
                                                        cal.add(Calendar.DATE, 1);
                                                        listSipDates4.add(listSipDates3.get(i1).substring(0, 2));
                                                    }
                                                    for (int sdD = 0; sdD < 30; sdD++) {
                                                        for (int dd = 0; dd < listSipDD.size(); dd++) {
                                                            // An entry shorter than two characters makes
                                                            // substring throw. The catch below then ends the
                                                            // whole loop, so later candidates are not checked.
                                                            if (listSipDD.get(dd).length() != 0 && listSipDates4.get(sdD).length() != 0)
                                                                if ((Integer.valueOf(listSipDates4.get(sdD))) == Integer.valueOf((listSipDD.get(dd).substring(0, 2)))) {
                                                                    listSipDatesFirstTime.add(listSipDates3.get(sdD));
                                                                }
                                                        }


                                                    }
                                                } catch (Exception e) {
                                                    Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
                                                    e.printStackTrace();
                                                }

                                                if (listSipDates3.size() > 0 || listSipDates4.size() > 0) {
                                                    starting_date_to.setAdapter(new AdapterFolioAndSipDates(InvestMoreActivity.this, listSipDatesFirstTime, "Date"));
                                                    starting_date_to.setSelection(0, false);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // SIP First date is not mandatory
                                            try {
                                                generateFirstOrderRequest = "N";
                                                starting_date_to.setAdapter(new AdapterFolioAndSipDates(InvestMoreActivity.this, Arrays.asList(sipDatesArr), "Date"));
                                                starting_date_to.setSelection(0, false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }
                                break;
                            }
                        }

                        category_name.setText(category.get(position));
                        nav_numbers.setText(nav.get(position));

                        if (bseNseGetValue.equalsIgnoreCase("nse")) {
                            sipFreArr = OFAApplication.getInstance().sipFrequency(sipFrequency.get(position));

                        } else {
                            sipFreArrBSE = OFAApplication.getInstance().sipFrequencyBSE(sipFrequency.get(position));
                            // On BSE, a scheme with no SIP frequencies but purchases allowed ("1")
                            // falls back to a single "ONE TIME" entry. Otherwise the spinner stays
                            // empty.
                            if (sipFreArrBSE.length == 0) {
                                if (strPurchaseAllowed.get(position).equalsIgnoreCase("1")) {
                                    sipFreArrBSE = new String[]{"ONE TIME"};
                                }
                            }
                        }
                        try {
                            sipDatesArr = OFAApplication.getInstance().sipDates(sipDate.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.addExceptionLog("InvestMoreActivity", e, null);
                        }
                        if (bseNseGetValue.equalsIgnoreCase("nse")) {
                            Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArr);

                            // The dividend option group is shown only for "Dividend" schemes. It
                            // is cleared before hiding so a choice made for an earlier scheme is
                            // not kept.
                            if (schemeOption.get(position).equalsIgnoreCase("Dividend")) {
                                rGroupRes.setVisibility(View.VISIBLE);
                            } else {
                                rGroupRes.clearCheck();
                                rGroupRes.setVisibility(View.GONE);
                            }
                        } else {
                            String schemeType = schemeOption.get(position);
                            System.out.println("Scheme type"  + schemeType);
                            if (schemeType.equalsIgnoreCase("Dividend")) {
                                rGroupRes.setVisibility(View.VISIBLE);
                            } else {
                                rGroupRes.clearCheck();
                                rGroupRes.setVisibility(View.GONE);
                            }
                            Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArrBSE);

                        }

                        // This replaces whatever adapter the transact-scheme loop above put on
                        // starting_date_to, including the filtered first-order list.
                        Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, sipDatesArr);
                        if (schemeCodeEquity != null) {
                            productCodeResponse = schemeCodeEquity.get(position);
                        }

                        // getCurrentFocus can be null here, and the resulting exception is caught
                        // by the handler's own catch. Everything above has already been applied by
                        // then.
                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("InvestMoreActivity", e, null);
                    }
                }
            });


            starting_date_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The position is used as an index into sipDatesArr, so this only holds
                        // when the spinner was filled from that array. An out-of-range index is
                        // logged, and startingDateResponse keeps its previous value.
                        startingDateResponse = sipDatesArr[position];

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("InvestMoreActivity", e, null);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            umrn_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    umrnListPosition = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // "One Time" hides the SIP date, bank and mandate sections and marks the purchase as
            // lump sum. NSE then shows the debit/online choice. BSE keeps it hidden and unchecks
            // first-order generation.
            usr_invest_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                  // Frequency changes are ignored until a scheme has been picked from
                  // spinner_scheme_name. schemeNameListPosition stays 0 until then and is reset to
                  // 0 whenever the AMC or folio is cleared.
                  if(schemeNameListPosition != 0) {
                      sipFrequencyTextResponse = usr_invest_spinner.getSelectedItem().toString();
                      if (bseNseGetValue.equalsIgnoreCase("nse")) {
                          try {
                              if ((usr_invest_spinner.getSelectedItem().toString()).equalsIgnoreCase("Quarterly")) {
                                  // "Quarterly" moves the selection to the last entry of
                                  // sipFreArr. With three entries this selects index 2.
                                  // setSelection raises this listener again with that entry, and
                                  // the code below then runs on the new selection.
                                  usr_invest_spinner.setSelection((sipFreArr).length - 1);
                              }
                          } catch (Exception e) {
                              e.printStackTrace();
                              Utils.addExceptionLog("InvestMoreActivity", e, null);
                          }
                          if (usr_invest_spinner.getSelectedItem() != null) {
                              if (usr_invest_spinner.getSelectedItem().toString().equalsIgnoreCase("One Time")) {
                                  sipdates_layout.setVisibility(View.GONE);
                                  linearBankDetails.setVisibility(View.GONE);
                                  linearUmrnBse.setVisibility(View.GONE);
                                  generateFirstOrderLinearInvestMore.setVisibility(View.GONE);

                                  purchaseType = "lumpsum";
                                  rGroup_debitOrOnline.setVisibility(View.VISIBLE);
                                  paymentModeId = "";
                                  rGroup_debitOrOnline.clearCheck();
                              } else {
                                  // Quarterly and Yearly SIPs force first-order generation: the
                                  // checkbox is checked and made unclickable. Other frequencies
                                  // give the choice back without changing its state.
                                  if (usr_invest_spinner.getSelectedItem().toString().equalsIgnoreCase("Quarterly") ||usr_invest_spinner.getSelectedItem().toString().equalsIgnoreCase("Yearly")) {
                                      checkboxGenerateFirstOrder.setChecked(true);
                                      checkboxGenerateFirstOrder.setClickable(false);
                                      generateFirstOrderLinearInvestMore.setVisibility(View.VISIBLE);
                                  } else {
                                      checkboxGenerateFirstOrder.setClickable(true);
                                      generateFirstOrderLinearInvestMore.setVisibility(View.VISIBLE);
                                  }

                                  sipdates_layout.setVisibility(View.VISIBLE);
                                  rGroup_debitOrOnline.setVisibility(View.GONE);
                                  purchaseType = "sip";
                                  rGroup_debitOrOnline.clearCheck();
                                  paymentModeId = "";

                                  linearUmrnBse.setVisibility(View.VISIBLE);
                              }
                          }
                      } else {
                          try {
                              if ((usr_invest_spinner.getSelectedItem().toString()).equalsIgnoreCase("Quarterly")) {
                                  usr_invest_spinner.setSelection((sipFreArrBSE).length - 1);
                              }
                          } catch (Exception e) {
                              e.printStackTrace();
                              Utils.addExceptionLog("InvestMoreActivity", e, null);
                          }
                          if (usr_invest_spinner.getSelectedItem() != null) {
                              if (usr_invest_spinner.getSelectedItem().toString().equalsIgnoreCase("ONE TIME")) {
                                  generateFirstOrderLinearInvestMore.setVisibility(View.GONE);
                                  linearBankDetails.setVisibility(View.GONE);
                                  linearUmrnBse.setVisibility(View.GONE);

                                  purchaseType = "lumpsum";
                                  sipdates_layout.setVisibility(View.GONE);
                                  rGroup_debitOrOnline.setVisibility(View.GONE);
                                  paymentModeId = "";
                                  rGroup_debitOrOnline.clearCheck();
                                  checkboxGenerateFirstOrder.setChecked(false);
                              } else {
                                  generateFirstOrderLinearInvestMore.setVisibility(View.VISIBLE);
                                  linearBankDetails.setVisibility(View.VISIBLE);
                                  linearUmrnBse.setVisibility(View.VISIBLE);

                                  purchaseType = "sip";
                                  sipdates_layout.setVisibility(View.VISIBLE);
                                  rGroup_debitOrOnline.setVisibility(View.GONE);
                                  rGroup_debitOrOnline.clearCheck();
                                  paymentModeId = "";
                              }
                          }
                      }
                  }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Exactly one category radio button is expected to be checked. index is used into that
            // category's parallel lists. schemeNameListPosition is one-based so that 0 still means
            // "no scheme".
            spinner_scheme_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int index, long arg3) {
                    try {


                        // Each field is read in its own try, so a short list skips only that
                        // field. The minimum amount follows purchaseType: SIP minimum for "sip",
                        // lump-sum minimum for anything else.
                        if (eqity_rbtn.isChecked()) {
                            try {
                                schemeNameListPosition = index+1;
                                category_numbers_on.setText(categoryEquity.get(index));
                                nav_new_numbers_on.setText(navEquity.get(index));
                                schemeNameResponse = productIdEquity.get(index) + "";
                            }  catch (Exception e) {
                              e.printStackTrace();
                            }



                            if (purchaseType.equalsIgnoreCase("sip")) {
                                try {
                                    minFreshPurchaseSip = minAmountEquity.get(index) + "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    minFreshPurchaseLum = minAmountEquityLum.get(index) + "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                sipDatesArr = OFAApplication.getInstance().sipDates(sipDateEquity.get(index));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.addExceptionLog("InvestMoreActivity", e, null);
                            }
                            if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                sipFreArr = OFAApplication.getInstance().sipFrequency(sipFreEquity.get(index));
                                Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArr);
                                if (schemeOptionEquity.get(index).equalsIgnoreCase("Dividend")) {
                                    rGroupRes.setVisibility(View.VISIBLE);
                                } else {
                                    rGroupRes.clearCheck();
                                    rGroupRes.setVisibility(View.GONE);
                                }
                            } else {
                                System.out.println("sip Fre " + sipFreArrBSE);
                                sipFreArrBSE = OFAApplication.getInstance().sipFrequencyBSE(sipFreEquity.get(index));
                                Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArrBSE);
                                if (schemeOptionEquity.get(index).equalsIgnoreCase("Dividend")) {
                                    rGroupRes.setVisibility(View.VISIBLE);
                                } else {
                                    rGroupRes.clearCheck();
                                    rGroupRes.setVisibility(View.GONE);
                                }
                            }


                            Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, sipDatesArr);
                            // In the equity block the product code is set only when the exchange
                            // is exactly "bse". The other categories set it unconditionally.
                            if (bseNseGetValue.equalsIgnoreCase("bse")) {
                                productCodeResponse = schemeCodeEquity.get(index);

                            }
                        }

                        if (debt_rbtn.isChecked()) {
                            try {
                                schemeNameListPosition =index+1;
                                schemeNameResponse = productIdDebt.get(index) + "";
                                category_numbers_on.setText(categoryDebt.get(index));
                                nav_new_numbers_on.setText(navDebt.get(index));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            if (purchaseType.equalsIgnoreCase("sip")) {
                                try {
                                    minFreshPurchaseSip = minAmountDebt.get(index) + "";
                                }  catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    minFreshPurchaseLum = minAmountDebtLum.get(index) + "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                sipDatesArr = OFAApplication.getInstance().sipDates(sipDateDebt.get(index));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.addExceptionLog("InvestMoreActivity", e, null);
                            }
                            if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                sipFreArr = OFAApplication.getInstance().sipFrequency(sipFreDebt.get(index));
                                Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArr);
                                if (schemeOptionDebt.get(index).equalsIgnoreCase("Dividend")) {
                                    rGroupRes.setVisibility(View.VISIBLE);
                                } else {
                                    rGroupRes.clearCheck();
                                    rGroupRes.setVisibility(View.GONE);
                                }
                            } else {
                                System.out.println("sip Fre " + sipFreArrBSE);
                                sipFreArrBSE = OFAApplication.getInstance().sipFrequencyBSE(sipFreDebt.get(index));
                                Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArrBSE);
                                if (schemeOptionDebt.get(index).equalsIgnoreCase("Dividend")) {
                                    rGroupRes.setVisibility(View.VISIBLE);
                                } else {
                                    rGroupRes.clearCheck();
                                    rGroupRes.setVisibility(View.GONE);
                                }
                            }

                            Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, sipDatesArr);
                            productCodeResponse = schemeCodeDebt.get(index);
                        }

                        if (gold_rbtn.isChecked()) {
                            try {
                                schemeNameListPosition =index+1;
                                schemeNameResponse = productIdGold.get(index) + "";
                                category_numbers_on.setText(categoryGold.get(index));
                                nav_new_numbers_on.setText(navGold.get(index));
                            } catch (Exception e) {
                              e.printStackTrace();
                            }



                            if (purchaseType.equalsIgnoreCase("sip")) {
                                try {
                                    minFreshPurchaseSip = minAmountGold.get(index) + "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    minFreshPurchaseLum = minAmountGoldLum.get(index) + "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                sipDatesArr = OFAApplication.getInstance().sipDates(sipDateGold.get(index));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.addExceptionLog("InvestMoreActivity", e, null);
                            }
                            if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                sipFreArr = OFAApplication.getInstance().sipFrequency(sipFreGold.get(index));
                                Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArr);
                                if (schemeOptionGold.get(index).equalsIgnoreCase("Dividend")) {
                                    rGroupRes.setVisibility(View.VISIBLE);
                                } else {
                                    rGroupRes.clearCheck();
                                    rGroupRes.setVisibility(View.GONE);
                                }
                            } else {
                                System.out.println("sip Fre " + sipFreArrBSE);
                                sipFreArrBSE = OFAApplication.getInstance().sipFrequencyBSE(sipFreGold.get(index));
                                Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArrBSE);
                                if (schemeOptionGold.get(index).equalsIgnoreCase("Dividend")) {
                                    rGroupRes.setVisibility(View.VISIBLE);
                                } else {
                                    rGroupRes.clearCheck();
                                    rGroupRes.setVisibility(View.GONE);
                                }
                            }

                            Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, sipDatesArr);
                            productCodeResponse = schemeCodeGold.get(index);
                        }

                        if (cash_rbtn.isChecked()) {
                            try {
                                schemeNameListPosition =index+1;
                                schemeNameResponse = productIdCash.get(index) + "";
                                category_numbers_on.setText(categoryCash.get(index));
                                nav_new_numbers_on.setText(navCash.get(index));
                            } catch (Exception e) {
                               e.printStackTrace();
                            }



                            if (purchaseType.equalsIgnoreCase("sip")) {
                                try {
                                    minFreshPurchaseSip = minAmountCash.get(index) + "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    minFreshPurchaseLum = minAmountCashLum.get(index) + "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                sipDatesArr = OFAApplication.getInstance().sipDates(sipDateCash.get(index));
                            } catch (Exception e) {
                                // A failed SIP-date lookup for cash schemes also resets the amount
                                // hint.
                                amount_invested.setHint("Enter Amount");
                                e.printStackTrace();
                                Utils.addExceptionLog("InvestMoreActivity", e, null);
                            }
                            if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                sipFreArr = OFAApplication.getInstance().sipFrequency(sipFreCash.get(index));
                                Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArr);
                                if (schemeOptionCash.get(index).equalsIgnoreCase("Dividend")) {
                                    rGroupRes.setVisibility(View.VISIBLE);
                                } else {
                                    rGroupRes.clearCheck();
                                    rGroupRes.setVisibility(View.GONE);
                                }
                            } else {
                                sipFreArrBSE = OFAApplication.getInstance().sipFrequencyBSE(sipFreCash.get(index));
                                Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArrBSE);
                                if (schemeOptionCash.get(index).equalsIgnoreCase("Dividend")) {
                                    rGroupRes.setVisibility(View.VISIBLE);
                                } else {
                                    rGroupRes.clearCheck();
                                    rGroupRes.setVisibility(View.GONE);
                                }
                            }
                            Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, sipDatesArr);
                            productCodeResponse = schemeCodeCash.get(index);
                        }
                    }  catch (Exception e) {
                      e.printStackTrace();
                        Utils.addExceptionLog("InvestMoreActivity", e, null);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // The bank position selects an entry of listUmrnDetails, and that entry's mandate
            // codes fill the BSE UMRN spinner. listUmrnDetails must be index-aligned with the bank
            // spinner.
            spnBankDeatil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        umrnApiCallspinnerPosition = position;
                        Utils.spinnerDropDown(InvestMoreActivity.this, spnUMRN_BSE, listUmrnDetails.get(position).getMandateCodeBse().toArray(new String[listUmrnDetails.get(position).getMandateCodeBse().size()]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            spnUMRN_BSE.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0,
                                           View arg1, int index, long arg3) {
                    // A Spinner reports a selection as soon as its adapter is laid out.
                    // isJustComeHere swallows that first callback so "Create New Mandate" does not
                    // open MandateRegistration on its own.
                    if (!isJustComeHere) {
                        // "Create New Mandate" opens mandate registration. Any other entry stores
                        // its index as the mandate to use.
                        if (spnUMRN_BSE.getSelectedItem().toString().equalsIgnoreCase("Create New Mandate")) {
                            Intent intent = new Intent(InvestMoreActivity.this, MandateRegistration.class);
                            startActivity(intent);
                        } else {
                            umrnApiCallUmrnNo = index;
                        }
                        System.out.println("fdf");
                    } else {
                        isJustComeHere = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("InvestMoreActivity", e, null);
        }
    }


    /**
     * offerDocURL stays empty until an AMC other than the placeholder has been picked.
     */
    public void onClickOfferDoc(View v){
        onClickOfferdoc(offerDocURL);

    }

    public void onClickWIFS(View v){
    }

    public void onClickSchemeinfo(View v){

    }
}
