/*
 * Builds and sends a fresh purchase of one scheme, as a lump sum or a SIP, for a client the
 * partner picks, along one of two request paths chosen by the nseBse extra ("nse" or "bse").
 * onCreate reads the scheme and the minimum amounts from the Intent, initView wires the widgets,
 * and bindView fills the client, frequency, date and mandate spinners. Spinner listeners write
 * shared fields such as sipFrequencyId, sipStartDate, umrn and the mandate indexes, and the
 * purchase button reads them to build the request. Each network step starts with apiTokenCall and
 * an action string, and taskComplete maps that action to apiCallNewPurchase, apiGetSchemeCode
 * (then apiCallNewBSEPurchase), apiCallUmrnNo or apiCallResetAttrValForDividend.
 */
package com.evrabex.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evrabex.R;
import com.evrabex.adapter.AdapterFolioAndSipDates;
import com.evrabex.adapter.AdapterInvestmentFrequency;
import com.evrabex.adapter.AdapterUmrn;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomCheckBox;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.FreshBsePurchase;
import com.evrabex.model.request.FreshPurchase;
import com.evrabex.model.request.GetSchemeName;
import com.evrabex.model.request.IINProductDataList;
import com.evrabex.model.request.SavePurchaseRequest;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.ClientIINResponse;
import com.evrabex.model.response.ClientUCCResponse;
import com.evrabex.model.response.GetSchemeNameResponse;
import com.evrabex.model.response.NewPurchaseBseResponse;
import com.evrabex.model.response.NewPurchaseResponse;
import com.evrabex.model.response.ResetAttrValForDividendResponse;
import com.evrabex.model.response.TransactSchemeResponse;
import com.evrabex.model.response.UmrnBankListResponse;
import com.evrabex.model.response.UmrnDetailsForSpinner;
import com.evrabex.service.APIJobSchedular;
import com.evrabex.service.ApiService;
import com.evrabex.util.AppLog;
import com.evrabex.util.Constant;
import com.evrabex.util.Utils;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Listens for clicks on the purchase button, the end-date text and the online and debit mandate
 * radios. onCreate stores this activity in taskCompletionListener, so results for the actions
 * passed to apiTokenCall come back through taskComplete.
 */
public class PartnerFreshPurchaseActivity extends BaseActivity implements View.OnClickListener, OnTaskCompletionListener
{
    private CustomTextView txtCategory,txtNav;
    private CustomEdittext edtAmount,euin;
    private CustomTextView txtPerpectual, client_name;
    private Button relPurchase;
    private RadioGroup rGroup_debitOrOnline;
    LinearLayout linIIN,linACH, linDate, linFreq;
    private LinearLayout linUMRN;
    private Spinner spinneriin, spinnerDate,bank_name_spiner;
    /**
     * Party and contact ids from the Intent extras, used only when the "nse" request is built;
     * apiGetSchemeCode reads its own ids from OFAApplication instead.
     */
    private int contactId;
    private int partyId;
    Call<GetSchemeNameResponse> getSchemeNameCall;
    private Gson gson;
    Call<NewPurchaseResponse> newPurchaseResponseCall;
    Call<UmrnBankListResponse> newUmrnBankListResponseCall;
    private CustomTextView select_inn_txt;
    private CustomCheckBox chkReadTerms;
    DatePickerDialog datePickerDialog;
    Calendar currentDate;
    /**
     * Display strings for the client spinner: IIN numbers on the "nse" path and UCC numbers on the
     * "bse" path. Index i matches entry i of getResponseListObject() in the first database model.
     */
    List<String> iinResponseList = new ArrayList<>();
    List<String> uccResponseList = new ArrayList<>();
    /**
     * UMRN numbers from every mandate of every IIN, flattened into one list, so umrnPosition
     * indexes across all clients rather than within the selected IIN.
     */
    List<String> umrnResponseList = new ArrayList<>();
    /**
     * Working lists that apiCallUmrnNo refills for each bank. Each bank gets new lists, so after
     * the loop these fields hold only the last bank's values, while listUmrnDetails keeps the
     * lists for every bank.
     */
    List<String> umrnResponseListBse = new ArrayList<>();
    List<String> bsePartyAchMandateIdBse = new ArrayList<>();
    List<String> mandateCodeBse = new ArrayList<>();
    /**
     * Arrays read from the local database. Only element 0 is used, and its getResponseListObject()
     * holds one entry per client account.
     */
    private List<ClientIINResponse> iinResponseModelList;
    private List<ClientUCCResponse> uccResponseModelList;
    private List<AssetsListResponse> folioList;
    private Spinner spinnerUmrn, spinnerInvestmentFreq, spinnerPerpetual;
    private RadioGroup radioGroup;
    RadioGroup rg;
    LinearLayout generateFirstOrderLinear;
    RadioButton radioButton, online, debit_mandate;
    /**
     * Start dates offered when the first-order box is unchecked, formatted dd/MM/yyyy.
     * listSipDatesFirstTime holds the later set used when the box is checked, and a spinnerDate
     * position indexes whichever list the adapter was built from.
     */
    private List<String> listSipDates;
    /**
     * Day-of-month strings split from strSipDates. Each one is compared with the day part of every
     * generated date.
     */
    List<String> listSipDD;
    private List<String> listSipDatesFirstTime;
    /**
     * Minimum SIP and lump sum amounts. They are first set from the Intent and replaced by
     * apiCallResetAttrValForDividend when the dividend option changes.
     */
    private int minFreshPurchaseSip;
    private int minFreshPurchaseLum;
    ScrollView scrollView;
    /**
     * Shared formatter. The day comes first, so substring(0, 2) of a formatted date is the
     * two-digit day of month used to match SIP dates.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    private String strIIN = "";
    private String arn = "";
    private String sipDebitDate = "";
    private String createdBy = "";
    private String umrn = "";
    /**
     * Stays at this far date, which stands for a perpetual SIP, unless a date is picked in the
     * end-date dialog.
     */
    private String sipEndDate = "01/01/2099";
    private String productId = "";
    private String folioNo = "";
    /**
     * Payment mode for the "nse" request. It is "OL" after the online radio, "M" after the debit
     * mandate radio or an "nse" SIP frequency, and "" after a "bse" SIP frequency.
     */
    private String paymentModeId = "";
    private String start_time = "";
    private String schemeName = "";
    /**
     * Null until the frequency spinner reports a selection. 63007 is the id paired with "One Time"
     * in sipFrequencyValueList, and any other id makes the "nse" order a SIP.
     */
    private Integer sipFrequencyId;
    /**
     * Exchange switch taken from the "bseNse" extra. The layout choices test for "bse", while the
     * purchase and taskComplete paths test for "nse".
     */
    private String nseBse = "";
    LinearLayout linearBankDetails;
    CheckBox checkboxGenerateFirstOrder;
    String dividend;
    /**
     * Account id of the first bank entry of the selected IIN. The IIN spinner sets it, and it is
     * sent in the "nse" request.
     */
    private Integer partyFinancialAccountId;

    /**
     * UCC number and id of the selected client on the "bse" path. Only the client spinner listener
     * sets them, and they go into the "bse" request.
     */
    private String ucc = "";

    private String uccId = "";
    private Integer lastModifiedBy;
    Spinner spnBankDeatil;
    Spinner spnUMRN_BSE;
    LinearLayout linearUmrnBse;
    LinearLayout bankLinearLayout;
    /**
     * Frequency id and label for the "bse" request, taken from sipFrequencyBSEValueList, where
     * 23042004 is paired with "ONE TIME".
     */
    private String sipFrequencyBSEId = "";
    private String sipFrequencyBSEText = "";
    SharedPreferences pref;

    SharedPreferences.Editor editor;
    /**
     * Set to "lumpsum" or "sip" once a frequency is chosen and empty before that. It drives the
     * mandate checks in onClick and is sent as the investment type.
     */
    private String purchaseType = "";
    /**
     * Taken from the "isDividend" extra. When it is false, the dividend radio group is hidden and
     * apiGetSchemeCode sends "Growth".
     */
    private boolean isDividend = false;
    private TransactSchemeResponse.ResponseListObjectBean schemeResponseListObject;
    boolean sipAllowed = false;
    boolean lumpsumAllowed = false;
    /**
     * Maps from frequency id to label for the two paths, rebuilt each time strSipFreq is parsed.
     * Each map starts with its one-time entry, so it holds at least that entry after parsing.
     */
    HashMap<Integer, String> sipFrequencyValueList;
    HashMap<Integer, String> sipFrequencyBSEValueList;
    private String userId = "";
    FreshBsePurchase freshBsePurchase;
    Call<NewPurchaseBseResponse> newPurchaseBseResponseCall;
    String EUIN = "";
    /**
     * Both start at -1. umrnApiCallspinnerPosition is set by the client spinner, where
     * apiCallUmrnNo uses it as a UCC index, and by the bank spinner, where apiGetSchemeCode uses
     * it as a bank index into listUmrnDetails. umrnApiCallUmrnNo indexes that bank's mandate
     * lists.
     */
    int umrnApiCallspinnerPosition = -1;
    int umrnApiCallUmrnNo = -1;
    private String amount;
    private BigInteger sipAmount;
    private String sipStartDate;
    FreshPurchase newPurchaseRequest;
    List<FreshBsePurchase.UUCProductDataListBean> uucProductDataListBeans;
    List<SavePurchaseRequest.GoalNMFData> goalNMFData;
    List<IINProductDataList> iINProductDataList;
    /**
     * Sent as "Y" or "N" in the "bse" product bean. It is set together with the start-date list
     * whenever the first-order box is toggled or a "bse" SIP frequency is chosen.
     */
    String generateFirstOrderRequest = "N";
    /**
     * One entry per bank, built by apiCallUmrnNo. Each entry holds parallel UMRN, mandate id and
     * mandate code lists indexed the same way.
     */
    List<UmrnDetailsForSpinner> listUmrnDetails;
    /**
     * Position in the flattened umrnResponseList chosen on the "nse" UMRN spinner. The debit
     * mandate radio and the "nse" purchase branch read it.
     */
    int umrnPosition;
    /**
     * Options for spinnerPerpetual. Position 0 keeps the perpetual end date, and position 1 opens
     * the end-date picker.
     */
    List<String> perpetual=new ArrayList<>();
    List<String> bankNameList = new ArrayList<>();
    List<String> bankNameListBse = new ArrayList<>();
    ResetAttrValForDividendResponse resetAttrValForDividendResponse = new ResetAttrValForDividendResponse();
    Call<ResetAttrValForDividendResponse> resetAttrValForDividendResponseCall;
    int tabNumber = 0;
    StringBuilder sb;
    String strSipDates;
    String strSipFreq;
    Double nav;
    Double threeYearReturn;
    String strNavDate;
    String[] strPayment = {"Online", "OTM"};
    @Override
    protected void onResume() {
        super.onResume();
        // Start of this visit. onPause passes it with the screen id to Utils.logAnalyticsEvent.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used to serialise failed response bodies for the failure log.
        if (gson == null)
            gson = new Gson();
        OFAApplication.getInstance().setIsAppBackground(false);
        setContentView(R.layout.partner_fresh_purchase);
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
        }
        OFAApplication.getInstance().setIsAppBackground(false);

        // Both key spellings are read. The second assignment replaces the first, so the value
        // under "schemeListObject" is the one that bindView uses.
        schemeResponseListObject = (TransactSchemeResponse.ResponseListObjectBean) getIntent().getSerializableExtra("SchemeListObject");
        try {
            schemeResponseListObject = (TransactSchemeResponse.ResponseListObjectBean) getIntent().getSerializableExtra("schemeListObject");
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
        }
        // Makes this activity the listener, so results for the actions passed to apiTokenCall
        // arrive in taskComplete.
        taskCompletionListener = PartnerFreshPurchaseActivity.this;

        isDividend = getIntent().getBooleanExtra("isDividend", false);

        try {
            contactId = getIntent().getExtras().getInt("contactId");
            partyId = getIntent().getExtras().getInt("partyId");
            schemeName = getIntent().getStringExtra("scheme_name");
            nseBse = getIntent().getStringExtra("bseNse");
            // The "BSE" minimums go straight to Integer.valueOf, which throws on a string such as
            // "500.0". The other path parses a Double and passes it through
            // Utils.getnODecimalValue before Integer.valueOf. Any exception here is caught and
            // leaves the fields not yet assigned at their defaults.
            if (nseBse.equalsIgnoreCase("BSE")) {
                minFreshPurchaseSip = Integer.valueOf(getIntent().getStringExtra("miniMumSIPFreshPurchase"));
                minFreshPurchaseLum = Integer.valueOf(getIntent().getStringExtra("miniMumLUMFreshPurchase"));
            } else {
                minFreshPurchaseSip = Integer.valueOf(Utils.getnODecimalValue(Double.valueOf(getIntent().getStringExtra("miniMumSIPFreshPurchase"))));
                minFreshPurchaseLum = Integer.valueOf(Utils.getnODecimalValue(Double.valueOf(getIntent().getStringExtra("miniMumLUMFreshPurchase"))));
            }
            tabNumber = getIntent().getIntExtra("isPortfolio",0);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
        }
        // User id from the application, sent both as last-modified-by and as created-by.
        lastModifiedBy = OFAApplication.getInstance().getUserId_2().intValue();
        createdBy = OFAApplication.getInstance().getUserId_2() + "";
        // Preferences file that initView reads to disable purchasing for a demo partner.
        pref = getApplicationContext().getSharedPreferences("OverLay",
                MODE_PRIVATE);
        // Order matters. setUpToolBar needs schemeName, initView needs pref and nseBse from above,
        // bindView uses the widgets that initView finds, and the two click listeners need
        // relPurchase and txtPerpectual to be assigned.
        setUpToolBar();
        initView();
        bindView();
        relPurchase.setOnClickListener(this);
        txtPerpectual.setOnClickListener(this);

    }
    private void initView() {

        client_name = (CustomTextView) findViewById(R.id.client_name);
        euin = (CustomEdittext) findViewById(R.id.euin_no);
        linIIN = (LinearLayout) findViewById(R.id.linearIIN);
        linACH = (LinearLayout) findViewById(R.id.linearACH);
        linDate = (LinearLayout) findViewById(R.id.linearDate);
        linFreq = (LinearLayout) findViewById(R.id.linearFrq);
        linUMRN = (LinearLayout) findViewById(R.id.linearUMRN);
        txtNav = (CustomTextView) findViewById(R.id.switch_nav_numbers);
        txtCategory = (CustomTextView) findViewById(R.id.switch_cagr_numbers);
        radioGroup = (RadioGroup) findViewById(R.id.rGroupRes_new);
        rGroup_debitOrOnline = (RadioGroup) findViewById(R.id.rGroup_debitOrOnline);


        spinneriin = (Spinner) findViewById(R.id.spnIIN);
        spinnerInvestmentFreq = (Spinner) findViewById(R.id.spnInvestFrequence);
        spinnerDate = (Spinner) findViewById(R.id.starting_date);
        bank_name_spiner = (Spinner) findViewById(R.id.bank_name_spiner);
        txtPerpectual = (CustomTextView) findViewById(R.id.txtPerpectual);
        CustomTextView txtUmrn = (CustomTextView) findViewById(R.id.txtUmrn);
        spinnerUmrn = (Spinner) findViewById(R.id.spnUMRN);
        spinnerPerpetual = (Spinner) findViewById(R.id.spnPerpetual);
        edtAmount = (CustomEdittext) findViewById(R.id.freshPurchaseAMT);
        select_inn_txt = (CustomTextView) findViewById(R.id.select_inn_txt);
        chkReadTerms = (CustomCheckBox) findViewById(R.id.chk_box_accept);
        checkboxGenerateFirstOrder = (CheckBox) findViewById(R.id.checkboxGenerateFirstOrder);
        generateFirstOrderLinear = (LinearLayout) findViewById(R.id.generateFirstOrderLinear);
        spnUMRN_BSE = (Spinner) findViewById(R.id.spnUMRN_BSE);
        spnBankDeatil = (Spinner) findViewById(R.id.spnBankDeatil);
        linearBankDetails = (LinearLayout) findViewById(R.id.linearBankDetails);
        linearUmrnBse = (LinearLayout) findViewById(R.id.linearUmrnBse);
        online = (RadioButton) findViewById(R.id.online);
        debit_mandate = (RadioButton) findViewById(R.id.debit_mandate);
        bankLinearLayout = (LinearLayout) findViewById(R.id.bankLinearLayout);
        folioList = new ArrayList<>();
        // Replaces the empty list with a fixed-size list view of the folio array from the local
        // database.
        folioList = Arrays.asList(DatabaseManager.getInstance(this).getFolioListData());
        online.setOnClickListener(this);
        debit_mandate.setOnClickListener(this);

        relPurchase = (Button) findViewById(R.id.btn_purchase);
        // A demo partner sees the form but cannot submit it.
        if (pref.getBoolean("DemoPartner", false)) {
            relPurchase.setEnabled(false);
        } else {
            relPurchase.setEnabled(true);
        }

        // The dividend choice shows only for dividend schemes. Otherwise no radio is checked,
        // which the purchase code treats as growth.
        if(!isDividend)
        {
            radioGroup.setVisibility(View.GONE);
        }
        // The "bse" layout swaps the IIN bank row and the ACH/UMRN rows for the UCC bank, mandate
        // and first-order rows.
        if (nseBse.equalsIgnoreCase("bse")) {
            bankLinearLayout.setVisibility(View.GONE);
            linACH.setVisibility(View.GONE);
            select_inn_txt.setText("Select UCC No.");
            linUMRN.setVisibility(View.GONE);
            linearBankDetails.setVisibility(View.VISIBLE);
            generateFirstOrderLinear.setVisibility(View.VISIBLE);
            linearUmrnBse.setVisibility(View.VISIBLE);
        }
        // Uses the same view id as radioGroup, so rg and radioGroup are the same dividend group.
        rg = (RadioGroup) findViewById(R.id.rGroupRes_new);
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        // Only marks the field with an error. A single character must be "E", and any length other
        // than 7 is flagged, so "E12" gets the length error. The purchase handler reads the text
        // without checking these errors.
        euin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (euin.getText().toString().length() == 1) {
                    if (!s.toString().equals("E")) {
                        euin.setError("Please enter First letter should be E");
                    }

                } else if (euin.getText().toString().length() != 7) {
                    euin.setError("Please enter 7 character of EUIN number");
                }
            }
        });

        euin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs when the EUIN field is touched, as a check on the amount.
                // BigInteger.compareTo returning -1 means the amount is below minFreshPurchaseSip.
                // Returning false lets the touch go on to the field, so it still takes focus.
                if (!edtAmount.getText().toString().isEmpty() && sipFrequencyId != null && sipFrequencyId != 63007 && BigInteger.valueOf(Long.valueOf(edtAmount.getText().toString())).compareTo(BigInteger.valueOf(Long.valueOf(Utils.convertValueToDecimalWithoutComa(minFreshPurchaseSip + "")))) == -1 && (nseBse.equalsIgnoreCase("nse") || (sipFrequencyBSEId != null && sipFrequencyBSEId.equalsIgnoreCase("23042004")))) {
                    // For example, with a minimum of 500 and a Monthly "nse" frequency, typing 400
                    // and then touching the EUIN field shows the dialog. An empty amount gets the
                    // toast instead.
                    try {
                        Utils.showConfirmDialogAutoHide(PartnerFreshPurchaseActivity.this, "Amount entered is less than the minimum amount, please enter minimum " + getResources().getString(R.string.rupee) + minFreshPurchaseSip, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (edtAmount.getText().toString().isEmpty()) {
                    Utils.showAToast(PartnerFreshPurchaseActivity.this, "Please enter amount");
                }
                return false;
            }
        });
        // Rebuilds the start-date list when the box is toggled. When checked, a 30-day window
        // starting 31 days ahead is scanned, and each date whose day of month appears in
        // strSipDates is kept in date order. For example, with "5,10" and today the first of a
        // 31-day month, the window is the whole next month and yields its 5th and 10th.
        checkboxGenerateFirstOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkboxGenerateFirstOrder.isChecked()) {
                    try {
                        Calendar currentDate = Calendar.getInstance();
                        listSipDatesFirstTime = new ArrayList<>();
                        List<String> listSipDates1 = new ArrayList<>();
                        List<String> listSipDD1 = new ArrayList<>();
                        listSipDD = Arrays.asList(strSipDates.split("[,.]"));
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 31);
                        try {
                            for (int i = 0; i < 30; i++) {
                                listSipDates1.add(sdf.format(cal.getTime()));
                                cal.add(Calendar.DATE, 1);
                                listSipDD1.add(listSipDates1.get(i).substring(0, 2));
                            }
                            for (int i = 0; i < 30; i++) {

                                for (int j = 0; j < listSipDD.size(); j++) {
                                    if (Integer.valueOf(listSipDD1.get(i)) == Integer.valueOf(listSipDD.get(j))) {
                                        listSipDatesFirstTime.add(listSipDates1.get(i));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
                            e.printStackTrace();
                        }
                        // Both lists get 30 entries unless the loop throws at its first step, so
                        // the adapter is normally installed even when no date matched.
                        if ((listSipDates1.size() > 0) || (listSipDD1.size() > 0)) {
                            spinnerDate.setAdapter(new AdapterFolioAndSipDates(PartnerFreshPurchaseActivity.this, listSipDatesFirstTime, "Date"));
                            spinnerDate.setSelection(0, false);
                        }
                        generateFirstOrderRequest = "Y";
                        // Defaults the start date to the first date offered. If nothing matched,
                        // get(0) throws and the outer catch leaves sipStartDate as it was,
                        // although generateFirstOrderRequest is already "Y".
                        sipStartDate = listSipDatesFirstTime.get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unchecking restores the ordinary list that starts 15 days ahead and sends
                    // "N".
                    try {
                        generateFirstOrderRequest = "N";
                        spinnerDate.setAdapter(new AdapterFolioAndSipDates(PartnerFreshPurchaseActivity.this, listSipDates, "Date"));
                        spinnerDate.setSelection(0, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Only the "nse" path reloads the scheme limits for each dividend option. The checked
        // radio's text becomes the action, and taskComplete routes "Payout" or "Re-invest" to
        // apiCallResetAttrValForDividend, which dismisses the progress dialog shown here.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!nseBse.equalsIgnoreCase("BSE")) {
                    RadioButton rb = (RadioButton) findViewById(checkedId);
                    showProgressDialog(PartnerFreshPurchaseActivity.this, "Please wait", "");
                    if (rb.getText().toString().equalsIgnoreCase("Payout")) {
                        apiTokenCall("Payout");
                    } else if (rb.getText().toString().equalsIgnoreCase("Re-invest")) {
                        apiTokenCall("Re-invest");
                    }
                }
            }
        });
    }

    /**
     * Finishes with the back animation. The toolbar's navigation icon also ends up here.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    private void bindView() {
        try {
            client_name.setText(OFAApplication.getInstance().getStrUserName() + " wants " +
                    "to invest");
            iinResponseList = new ArrayList<>();
            uccResponseList = new ArrayList<>();
            umrnResponseList = new ArrayList<>();
            perpetual = new ArrayList<>();
            bankNameListBse = new ArrayList<>();
            umrnResponseListBse = new ArrayList<>();
            bsePartyAchMandateIdBse = new ArrayList<>();
            mandateCodeBse = new ArrayList<>();
            // Only the first model's entries are read. An empty database result makes get(0)
            // throw, and the outer catch then skips everything after it, including the spinner
            // listeners below.
            if (nseBse.equalsIgnoreCase("bse")) {
                uccResponseModelList = Arrays.asList(DatabaseManager.getInstance(this).getClientUCC());
                if (uccResponseModelList != null) {
                    for (int i = 0; i < uccResponseModelList.get(0).getResponseListObject().size(); i++) {
                        uccResponseList.add(uccResponseModelList.get(0).getResponseListObject().get(i).getUccNo() + "");
                    }
                    Utils.spinnerDropDown(this, spinneriin, uccResponseList.toArray(new String[uccResponseList.size()]));
                    // Assumes the first UCC and its first mandate until the user picks others, and
                    // fetches the mandate list for that UCC right away.
                    if (uccResponseModelList.size() > 0) {
                        umrnApiCallspinnerPosition = 0;
                        umrnApiCallUmrnNo = 0;
                        apiTokenCall("umrnNo");
                    }
                }
            } else {
                // Collects every IIN, plus every non-null UMRN and every named bank across all
                // IINs, into single lists. The UMRN and bank spinners are therefore not limited to
                // the selected IIN.
                iinResponseModelList = Arrays.asList(DatabaseManager.getInstance(this).getClientIIN());
                if (iinResponseModelList != null) {
                    for (int i = 0; i < iinResponseModelList.get(0).getResponseListObject().size(); i++) {
                        iinResponseList.add(iinResponseModelList.get(0).getResponseListObject().get(i).getIin());
                        for (int j = 0; j < iinResponseModelList.get(0).getResponseListObject().get(i).getAchMandateData().size(); j++)
                            if (iinResponseModelList.get(0).getResponseListObject().get(i).getAchMandateData().get(j).getUmrnNo() != null) {
                                umrnResponseList.add(iinResponseModelList.get(0).getResponseListObject().get(i).getAchMandateData().get(j).getUmrnNo());
                            }
                        for (int k = 0; k < iinResponseModelList.get(0).getResponseListObject().get(i).getBankDatas().size(); k++)
                            if (iinResponseModelList.get(0).getResponseListObject().get(i).getBankDatas().get(k).getBankName1() != null) {
                                // Each bank label is the bank name and the account number joined
                                // by a space.
                                bankNameList.add(iinResponseModelList.get(0).getResponseListObject().get(i).getBankDatas().get(k).getBankName1() + " " +
                                        iinResponseModelList.get(0).getResponseListObject().get(i).getBankDatas().get(k).getAccountNo1());
                            }
                    }
                    Utils.spinnerDropDown(this, spinneriin, iinResponseList.toArray(new String[iinResponseList.size()]));
                    Utils.spinnerDropDown(this, spinnerUmrn, umrnResponseList.toArray(new String[umrnResponseList.size()]));
                    Utils.spinnerDropDown(this, bank_name_spiner, bankNameList.toArray(new String[bankNameList.size()]));

                    // When any UMRN is on file, the UMRN row replaces the ACH row.
                    if (umrnResponseList.size() > 0) {
                        linACH.setVisibility(View.GONE);
                        linUMRN.setVisibility(View.VISIBLE);
                    } else {
                        if (!nseBse.equalsIgnoreCase("bse")) {
                            linACH.setVisibility(View.VISIBLE);
                        }
                        linUMRN.setVisibility(View.GONE);
                    }
                }
            }

            // On the "nse" path this records the IIN and the account id of its first bank entry.
            // On the "bse" path it records the UCC and fetches that UCC's mandates through
            // apiTokenCall("umrnNo").
            spinneriin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (!nseBse.equalsIgnoreCase("bse")) {
                        try {
                            strIIN = iinResponseList.get(position).toString();
                            // A client with no bank entry makes get(0) throw. The catch then keeps
                            // the previous partyFinancialAccountId, while strIIN already holds the
                            // new IIN.
                            partyFinancialAccountId = iinResponseModelList.get(0).getResponseListObject().get(position).getBankDatas().get(0).getPartyFinancialAccountId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {

                            uccId = "" + uccResponseModelList.get(0).getResponseListObject().get(position).getUccId();
                            ucc = uccResponseModelList.get(0).getResponseListObject().get(position).getUccNo();
                            umrnApiCallspinnerPosition = position;
                            apiTokenCall("umrnNo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Reuses umrnApiCallspinnerPosition as the bank index that apiGetSchemeCode reads from
            // listUmrnDetails. Whichever of the client or bank spinners fires last decides its
            // value.
            spnBankDeatil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        umrnApiCallspinnerPosition = position;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Index into the mandate lists of the bank at umrnApiCallspinnerPosition. spnUMRN_BSE
            // itself lists the first bank's mandate codes, which apiCallUmrnNo fills.
            spnUMRN_BSE.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    umrnApiCallUmrnNo = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Maps the chosen label back to an id by scanning this path's map. On "nse", "One
            // Time" makes a lump sum with id 63007 and shows the payment radios. Any other
            // matching label makes a SIP with payment mode "M" and hides the radios.
            spinnerInvestmentFreq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String s = parent.getSelectedItem().toString();
                    if (!nseBse.equalsIgnoreCase("bse")) {
                        for (Map.Entry<Integer, String> m : sipFrequencyValueList.entrySet()) {
                            // This test does not depend on the entry, so it gives the same result
                            // on every pass of the loop.
                            if (s.equalsIgnoreCase("One Time")) {
                                linDate.setVisibility(View.GONE);
                                rGroup_debitOrOnline.setVisibility(View.VISIBLE);
                                sipFrequencyId = 63007;
                                purchaseType = "lumpsum";
                                lumpsumAllowed = true;
                            } else if (s.equalsIgnoreCase(m.getValue())) {
                                linDate.setVisibility(View.VISIBLE);
                                sipFrequencyId = m.getKey();
                                purchaseType = "sip";
                                sipAllowed = true;
                                rGroup_debitOrOnline.setVisibility(View.GONE);
                                rGroup_debitOrOnline.clearCheck();
                                if (!nseBse.equalsIgnoreCase("bse")) {
                                    paymentModeId = "M";
                                } else {
                                    paymentModeId = "";
                                }
                            }
                        }
                    } else {
                        // On "bse", "ONE TIME" hides the date, first-order, bank and mandate rows.
                        // A SIP label shows them, stores the id as text, and rebuilds the date
                        // list to match the first-order box.
                        for (Map.Entry m : sipFrequencyBSEValueList.entrySet()) {
                            if (s.equalsIgnoreCase("ONE TIME")) {
                                linDate.setVisibility(View.GONE);
                                generateFirstOrderLinear.setVisibility(View.GONE);
                                sipFrequencyBSEId = "23042004";
                                sipFrequencyBSEText = "ONE TIME";
                                purchaseType = "lumpsum";
                                lumpsumAllowed = true;
                                linearBankDetails.setVisibility(View.GONE);
                                linearUmrnBse.setVisibility(View.GONE);
                            } else if (s.equalsIgnoreCase((String) m.getValue())) {
                                linearBankDetails.setVisibility(View.VISIBLE);
                                linearUmrnBse.setVisibility(View.VISIBLE);
                                linDate.setVisibility(View.VISIBLE);
                                generateFirstOrderLinear.setVisibility(View.VISIBLE);
                                sipFrequencyBSEId = m.getKey() + "";
                                sipFrequencyBSEText = m.getValue() + "";
                                purchaseType = "sip";
                                sipAllowed = true;
                                rGroup_debitOrOnline.setVisibility(View.GONE);
                                rGroup_debitOrOnline.clearCheck();
                                // Inside the "bse" branch this test is false, so a "bse" SIP
                                // leaves paymentModeId empty.
                                if (!nseBse.equalsIgnoreCase("bse")) {
                                    paymentModeId = "M";
                                } else {
                                    paymentModeId = "";
                                }
                                // Uses the same date rebuilding as the first-order box listener,
                                // so switching frequency keeps the offered dates in step with the
                                // box.
                                if (checkboxGenerateFirstOrder.isChecked()) {
                                    try {
                                        Calendar currentDate = Calendar.getInstance();
                                        listSipDatesFirstTime = new ArrayList<>();
                                        List<String> listSipDates1 = new ArrayList<>();
                                        List<String> listSipDD1 = new ArrayList<>();
                                        listSipDD = Arrays.asList(strSipDates.split("[,.]"));
                                        Calendar cal = Calendar.getInstance();
                                        cal.add(Calendar.DATE, 31);
                                        try {
                                            for (int i = 0; i < 30; i++) {
                                                listSipDates1.add(sdf.format(cal.getTime()));
                                                cal.add(Calendar.DATE, 1);
                                                listSipDD1.add(listSipDates1.get(i).substring(0, 2));
                                            }
                                            for (int i = 0; i < 30; i++) {

                                                for (int j = 0; j < listSipDD.size(); j++) {
                                                    if (Integer.valueOf(listSipDD1.get(i)) == Integer.valueOf(listSipDD.get(j))) {
                                                        listSipDatesFirstTime.add(listSipDates1.get(i));
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
                                            e.printStackTrace();
                                        }
                                        if ((listSipDates1.size() > 0) || (listSipDD1.size() > 0)) {
                                            spinnerDate.setAdapter(new AdapterFolioAndSipDates(PartnerFreshPurchaseActivity.this, listSipDatesFirstTime, "Date"));
                                            spinnerDate.setSelection(0, false);
                                        }
                                        generateFirstOrderRequest = "Y";
                                        sipStartDate = listSipDatesFirstTime.get(0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        generateFirstOrderRequest = "N";
                                        spinnerDate.setAdapter(new AdapterFolioAndSipDates(PartnerFreshPurchaseActivity.this, listSipDates, "Date"));
                                        spinnerDate.setSelection(0, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinnerUmrn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    umrnPosition = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            perpetual.add("Perpetual");
            perpetual.add("Select");
            spinnerPerpetual.setAdapter(new AdapterUmrn(this, perpetual));
            // Picking "Select" swaps the spinner for txtPerpectual and opens a picker that starts
            // one month ahead, with today as the earliest date. Tapping txtPerpectual in onClick
            // switches back to the spinner.
            spinnerPerpetual.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    currentDate = Calendar.getInstance();
                    String selectedItem = perpetual.get(position).toString();
                    if (selectedItem.equals("Perpetual")) {
                        sipEndDate = "01/01/2099";
                    } else if (selectedItem.equals("Select")) {
                        txtPerpectual.setVisibility(View.VISIBLE);
                        spinnerPerpetual.setVisibility(View.GONE);
                        if (position == 1) {
                            Calendar c = Calendar.getInstance();
                            c.add(Calendar.MONTH, 1);
                            int mYear = c.get(Calendar.YEAR);
                            int mMonth = c.get(Calendar.MONTH);
                            int mDay = c.get(Calendar.DAY_OF_MONTH);
                            datePickerDialog = new DatePickerDialog(PartnerFreshPurchaseActivity.this, R.style.DialogTheme,
                                    new DatePickerDialog.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                            // Builds day/month/year without padding, with
                                            // monthOfYear counted from zero. Parsing and
                                            // reformatting with sdf then pads the result, so day 5
                                            // of month index 2 becomes "05/03/" followed by the
                                            // year.
                                            sb = new StringBuilder().append(dayOfMonth)
                                                    .append("/").append(monthOfYear + 1).append("/").append(year);
                                            sipEndDate = String.valueOf(sb);
                                            try {
                                                Date d = sdf.parse(sipEndDate);
                                                sipEndDate = sdf.format(d);
                                                txtPerpectual.setText(sipEndDate);
                                            } catch (Exception e) {
                                                Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
                                                e.printStackTrace();
                                            }
                                            txtPerpectual.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        }
                                    }, mYear, mMonth, mDay);
                            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                            datePickerDialog.show();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The position indexes the list the adapter was built from, so the checkbox state
            // decides which list is read. If that read throws, the ordinary list is tried instead.
            spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (checkboxGenerateFirstOrder.isChecked()) {
                            sipStartDate = listSipDatesFirstTime.get(position);
                        } else {
                            sipStartDate = listSipDates.get(position);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        sipStartDate = listSipDates.get(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // A null scheme object throws here, and the outer catch skips all the setup that
            // follows.
            productId = String.valueOf(schemeResponseListObject.getProductId());
            userId = OFAApplication.getInstance().getUserId_2() + "";
            try {
                strSipDates = schemeResponseListObject.getSipDate();
                AppLog.i("SipDates : ", strSipDates);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                strSipFreq = schemeResponseListObject.getSipFrequency();
                AppLog.i("strSipFreq : ", strSipFreq);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                nav = schemeResponseListObject.getNav();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                threeYearReturn = schemeResponseListObject.getThreeYearsReturns();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                strNavDate = schemeResponseListObject.getNavDate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // if sipDate is not null then display sip dates in spinner

            if (strSipDates != null && !strSipDates.equalsIgnoreCase("")) {


                // Ordinary start dates: a 30-day window starting 15 days ahead, keeping each date
                // whose day of month is listed in strSipDates.
                Calendar currentDate = Calendar.getInstance();
                listSipDates = new ArrayList<>();
                List<String> listSipDates1 = new ArrayList<>();
                List<String> listSipDD1 = new ArrayList<>();
                listSipDD = Arrays.asList(strSipDates.split("[,.]"));
                // This second split, which trims spaces around commas, replaces the first, so "5,
                // 20" gives "5" and "20".
                listSipDD = Arrays.asList(strSipDates.split("\\s*,\\s*"));
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 15);// offered SIP dates begin 15 days from today
                try {
                    for (int i = 0; i < 30; i++) {
                        listSipDates1.add(sdf.format(cal.getTime()));
                        cal.add(Calendar.DATE, 1);
                        listSipDD1.add(listSipDates1.get(i).substring(0, 2));
                    }
                    // Days are compared as numbers, so "05" from a date matches "5". A window that
                    // crosses February can contain the same day number twice, and then both dates
                    // are offered.
                    for (int i = 0; i < 30; i++) {

                        for (int j = 0; j < listSipDD.size(); j++) {
                            if (Integer.valueOf(listSipDD1.get(i)) == Integer.valueOf(listSipDD.get(j))) {
                                listSipDates.add(listSipDates1.get(i));
                            }
                        }
                    }
                } catch (Exception e) {
                    Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
                    e.printStackTrace();
                }
                // Both lists have 30 entries unless the loop threw at its first step, so the
                // adapter is normally installed even when listSipDates is empty.
                if ((listSipDates1.size() > 0) || (listSipDD1.size() > 0)) {
                    spinnerDate.setAdapter(new AdapterFolioAndSipDates(this, listSipDates, "Date"));
                    spinnerDate.setSelection(0, false);
                }

            } else {
                // Without SIP dates the date row is hidden and no start date gets picked.
                linDate.setVisibility(View.GONE);
            }

            try {
                // Prefills the EUIN with the one stored in the application, which the text and
                // touch listeners then check.
                if (OFAApplication.getInstance().getStrEuinNo() != null)
                    euin.setText(OFAApplication.getInstance().getStrEuinNo());
            } catch (Exception e) {
                Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
                e.printStackTrace();
            }
            // A null frequency string hides the frequency row and leaves the frequency spinner
            // without an adapter.
            if (strSipFreq != null) {
                linFreq.setVisibility(View.GONE);
                List<String> listSipFrequency = new ArrayList<>();
                List<String> listSipFrequencyLocal = Arrays.asList(strSipFreq.split("[,.]"));
                // Codes map into both maps at once. For example, "OM, Q" gives 63003 Monthly and
                // 63004 Quarterly for "nse", and 23042001 MONTHLY and 23042002 QUARTERLY for
                // "bse", each alongside the one-time entry.
                listSipFrequencyLocal = Arrays.asList(strSipFreq.split("\\s*,\\s*"));
                sipFrequencyValueList = new HashMap<>();
                sipFrequencyBSEValueList = new HashMap<>();
                sipFrequencyValueList.put(63007, "One Time");
                sipFrequencyBSEValueList.put(23042004, "ONE TIME");

                for (String str : listSipFrequencyLocal) {
                    if (str.equalsIgnoreCase("D")) {
                        sipFrequencyValueList.put(63001, "Daily");
                    } else if (str.equalsIgnoreCase("OW")) {
                        sipFrequencyValueList.put(63002, "Weekly");
                    } else if ((str.equalsIgnoreCase("OM")) || (str.equalsIgnoreCase("MONTHLY"))) {
                        sipFrequencyValueList.put(63003, "Monthly");
                        sipFrequencyBSEValueList.put(23042001, "MONTHLY");
                    } else if (str.equalsIgnoreCase("Q") || (str.equalsIgnoreCase("QUARTERLY"))) {
                        sipFrequencyValueList.put(63004, "Quarterly");
                        sipFrequencyBSEValueList.put(23042002, "QUARTERLY");
                    } else if ((str.equalsIgnoreCase("H")) || (str.equalsIgnoreCase("SEMI-ANNUALLY"))) {
                        sipFrequencyValueList.put(63005, "Half-Yearly");
                        sipFrequencyBSEValueList.put(23042005, "SEMI-ANNUALLY");
                    } else if ((str.equalsIgnoreCase("Y")) || (str.equalsIgnoreCase("ANNUALLY"))) {
                        sipFrequencyValueList.put(63006, "Yearly");
                        sipFrequencyBSEValueList.put(23042003, "ANNUALLY");
                    } else if (str.equalsIgnoreCase("OW")) {
                        sipFrequencyValueList.put(63011, "Once a Week");
                    } else if (str.equalsIgnoreCase("TM")) {
                        sipFrequencyValueList.put(63012, "Twice a Month");
                    }


                }
                linFreq.setVisibility(View.VISIBLE);
                // The one-time entries keep both maps non-empty, so the adapter for the map that
                // matches nseBse is installed.
                if ((sipFrequencyValueList != null && sipFrequencyValueList.size() > 0) || (sipFrequencyBSEValueList != null && sipFrequencyBSEValueList.size() > 0)) {
                    if (!nseBse.equalsIgnoreCase("bse")) {
                        AdapterInvestmentFrequency adapterInvestmentFrequency = new AdapterInvestmentFrequency(this, sipFrequencyValueList);
                        spinnerInvestmentFreq.setAdapter(adapterInvestmentFrequency);
                    } else {
                        AdapterInvestmentFrequency adapterInvestmentFrequency = new AdapterInvestmentFrequency(this, sipFrequencyBSEValueList);
                        spinnerInvestmentFreq.setAdapter(adapterInvestmentFrequency);
                    }


                }
                linFreq.setVisibility(View.VISIBLE);
            } else {
                linFreq.setVisibility(View.GONE);
            }

            // Shows the NAV to four decimals and the scheme category.
            txtNav.setText(Utils.getFourDecimalFormatedValue(schemeResponseListObject.getNav()) + "");
            txtCategory.setText(schemeResponseListObject.getCategory());
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
        }
    }

    public void onClickOfferDoc(View v) {

    }

    public void onClickSchemeinfo(View v) {

    }

    public void onClickWIFS(View v) {

    }

    /**
     * The toolbar shows the scheme name, and its back arrow calls onBackPressed.
     */
    private void setUpToolBar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back_button);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(schemeName);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onBackPressed();
                }
            });
        } catch (Exception e) {
            Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
            e.printStackTrace();
        }
    }

    /**
     * The payment radios are handled before the switch because their ids have no case in it.
     */
    @Override
    public void onClick(View v) {
        // Online clears the UMRN and hides both mandate rows.
        if (v == online) {
            linUMRN.setVisibility(View.GONE);
            linACH.setVisibility(View.GONE);
            umrn = "";
            paymentModeId = "OL";
        }
        // Debit mandate takes the UMRN at umrnPosition when any exist and otherwise shows the ACH
        // row. The mode is "M" in both cases.
        if (v == debit_mandate) {
            if (umrnResponseList.size() > 0) {
                linUMRN.setVisibility(View.VISIBLE);
                linACH.setVisibility(View.GONE);
                umrn = umrnResponseList.get(umrnPosition);
            } else if (umrnResponseList.size() == 0) {
                if (!nseBse.equalsIgnoreCase("bse")) {
                    linACH.setVisibility(View.VISIBLE);
                }
                linUMRN.setVisibility(View.GONE);
                umrn = "";
            }
            paymentModeId = "M";
        }
        switch (v.getId()) {

            case R.id.btn_purchase:
                arn = OFAApplication.getInstance().getStrArn();
                // Becomes 1 when no EUIN is typed and 0 otherwise, and is sent in the "nse"
                // request.
                int executionOnly = 0;

                try {
                    EUIN = euin.getText().toString();

                    if (EUIN == null || EUIN.isEmpty()) {
                        executionOnly = 1;
                    } else {
                        executionOnly = 0;
                    }
                } catch (Exception e) {
                    Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
                    e.printStackTrace();
                }
                // Checks run in order and stop at the first failure: amount, a bank mandate for a
                // "bse" SIP, a payment type when the radios show, debit mandate without a UMRN,
                // the terms box, then mandate selection for a "bse" SIP.
                if (edtAmount.getText().toString().isEmpty()) {
                    Utils.showAToast(this, "Please enter amount");
                } else if (purchaseType.equalsIgnoreCase("sip") && ((bankNameListBse == null || bankNameListBse.size() == 0) && (nseBse.equalsIgnoreCase("bse")))) {
                    Toast.makeText(this, "Bank mandate is not available, Bank mandate is necessary for initiating XSIP", Toast.LENGTH_SHORT).show();

                } else if (rGroup_debitOrOnline.getCheckedRadioButtonId() == -1 && rGroup_debitOrOnline.getVisibility() == View.VISIBLE) {
                    Utils.showAToast(this, "Please select payment type");
                } else if (linACH.getVisibility() == View.VISIBLE && rGroup_debitOrOnline.getVisibility() == View.VISIBLE && debit_mandate.isChecked()) {
                    Utils.showAToast(this, "Debit Mandate not allowed");
                } else if (!chkReadTerms.isChecked()) {
                    Utils.showAToast(this, "Please accept the terms and condition.");
                } else if (!nseBse.equalsIgnoreCase("nse") && spnUMRN_BSE.getSelectedItem() == "" && purchaseType.equals("sip") && spnBankDeatil.getSelectedItem() == "") {
                    Utils.showAToast(this, "Please select Mandate Details.");
                } else {
                    if (nseBse.equalsIgnoreCase("nse")) {
                        int selectedId = rg.getCheckedRadioButtonId();
                        radioButton = (RadioButton) findViewById(selectedId);

                        // A lump sum sends the typed amount with sipAmount 0, and a SIP sends
                        // sipAmount with amount "0". For example, 5000 with Monthly gives
                        // sipAmount 5000 and amount "0", and the UMRN is read again at
                        // umrnPosition.
                        if (sipFrequencyId == 63007)                                                 //63007 => One Time Frequency Id for Lumpsum
                        {
                            amount = edtAmount.getText().toString();
                            sipAmount = BigInteger.valueOf(Long.valueOf(0));
                        } else {

                            sipAmount = BigInteger.valueOf(Long.valueOf(edtAmount.getText().toString()));
                            amount = "0";
                            if (umrnResponseList.size() > 0) {
                                umrn = umrnResponseList.get(umrnPosition);
                            } else {
                                umrn = "";
                            }
                        }
                        // A local Integer that hides the String field dividend, which only
                        // apiGetSchemeCode uses.
                        Integer dividend;
//Dividend Option 1=>Re-Invest, 0=>Payout
                        // A growth scheme shows no dividend choice, so no radio is checked.
                        if (radioButton != null && radioButton.getText().equals("Payout"))
                            dividend = 0;
                        else
                            dividend = 1;
                        iINProductDataList = new ArrayList<>();
                        goalNMFData = new ArrayList<>();
                        // sipDebitDate and folioNo are not assigned anywhere in this class, so
                        // they go out as empty strings.
                        iINProductDataList.add(new IINProductDataList(amount, sipStartDate, sipEndDate, sipFrequencyId, sipAmount, sipDebitDate
                                , productId, folioNo, dividend, goalNMFData));
                        Integer nominee1Id = 0;
                        Integer nominee1Percentage = 0;
                        Integer trxnTypeId = 502012;

                        // Kept in a field because apiCallNewPurchase sends it only after
                        // apiTokenCall reports back through taskComplete.
                        newPurchaseRequest = new FreshPurchase(partyId, contactId, strIIN, lastModifiedBy, nominee1Id, nominee1Percentage, arn, EUIN, paymentModeId, executionOnly, purchaseType, umrn, trxnTypeId, partyFinancialAccountId, createdBy, iINProductDataList);

                        // Nothing is sent until the user confirms. The confirm button shows
                        // progress and requests the "nse" action.
                        if (Utils.isNetworkAvailable()) {
                            Utils.showConfirmDialog(this, "Do you want to purchase?", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    showProgressDialog(PartnerFreshPurchaseActivity.this, "Purchase..", "");

                                    apiTokenCall("nse");


                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    return;
                                }
                            });
                        } else
                            Utils.showAToast(this, getResources().getString(R.string.msg_internet_not_available));

                    } else {


                        // apiGetSchemeCode reads radioButton for the dividend text, so it is
                        // refreshed here on the "bse" path too.
                        int selectedId = rg.getCheckedRadioButtonId();
                        radioButton = (RadioButton) findViewById(selectedId);

                        // The "bse" path sends the typed amount for both lump sum and SIP.
                        amount = edtAmount.getText().toString();

                        // Emptied here and filled in apiGetSchemeCode with this purchase's single
                        // product bean.
                        uucProductDataListBeans = new ArrayList<>();
                        goalNMFData = new ArrayList<>();


                        if (Utils.isNetworkAvailable()) {
                            Utils.showConfirmDialog(PartnerFreshPurchaseActivity.this, "Do you want to purchase?", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    showProgressDialog(PartnerFreshPurchaseActivity.this, "Purchase..", "");

                                    apiTokenCall("bse");
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    return;
                                }
                            });
                        } else
                            Utils.showAToast(this, getResources().getString(R.string.msg_internet_not_available));
                    }


                }
                break;
            // Swaps the date text back to the spinner and selects "Perpetual". When the previous
            // choice was "Select", that change fires the listener, which resets sipEndDate.
            case R.id.txtPerpectual:
                if (txtPerpectual.getVisibility() == View.VISIBLE) {
                    txtPerpectual.setVisibility(View.GONE);
                    spinnerPerpetual.setVisibility(View.VISIBLE);
                    spinnerPerpetual.setSelection(0);
                }
                break;
        }
    }

    /**
     * Posts newPurchaseRequest with the session token. Success schedules a refresh of the partner
     * transaction list and shows a confirmation whose button finishes the activity. Any other
     * reply is logged and its reason code is shown.
     */
    private void apiCallNewPurchase() {
        try {
            newPurchaseResponseCall
                    = ApiManager.getApiInstance().newPurchase("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", newPurchaseRequest);
            newPurchaseResponseCall.enqueue(new retrofit2.Callback<NewPurchaseResponse>() {


                @SuppressLint("NewApi")
                @Override
                public void onResponse(Call<NewPurchaseResponse> call, Response<NewPurchaseResponse> response) {
                    dismissProgressDialog();
                    int statusCode = response.code();
                    NewPurchaseResponse newPurchaseResponse = response.body();

                    if ((statusCode == 200) && (newPurchaseResponse != null) && (newPurchaseResponse.getStatus() != null) && (newPurchaseResponse.getStatus().equalsIgnoreCase("Success"))) {
                        try {
                            // Above API 25 the refresh runs as a JobScheduler job, and below that
                            // as a started ApiService. Both carry the "PartnerTransactionList"
                            // request extra.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                                JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                ComponentName componentName = new ComponentName(PartnerFreshPurchaseActivity.this, APIJobSchedular.class);

                                PersistableBundle bundle = new PersistableBundle();
                                bundle.putString("myRequest", "PartnerTransactionList");

                                // Scheduling with job id 1 replaces any pending job that has the
                                // same id. The period is 24 × 3600 × 1000 = 86,400,000 ms, one
                                // day, and setPersisted(false) means the job does not survive a
                                // reboot.
                                JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                                        .setPeriodic(24 * 3600 * 1000)
                                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                        .setExtras(bundle)
                                        .setPersisted(false)
                                        .build();
                                jobScheduler.schedule(jobInfo);
                            } else {
                                Intent msgIntent = new Intent(PartnerFreshPurchaseActivity.this, ApiService.class);
                                msgIntent.putExtra("myRequest", "PartnerTransactionList");
                                startService(msgIntent);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // The confirmation carries the server's inserted record id, and its button
                        // finishes the screen with the forward animation.
                        Utils.showMessageDialogOk(PartnerFreshPurchaseActivity.this, "NEW PURCHASE", "Email and Message send to " + OFAApplication.getInstance().getStrUserName(), true, newPurchaseResponse.getResponseObject().getInsertedRecordId(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                                PartnerFreshPurchaseActivity.super.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                            }
                        }, false, "");

                    } else {
                        Utils.addServiceFailureLog("PartnerFreshPurchaseActivity", call.request().url().toString(), Integer.toString(response.code()), response.body() != null ? gson.toJson(response.body()) : "");
                        Utils.showMessageDialogOk(PartnerFreshPurchaseActivity.this, "NEW PURCHASE", newPurchaseResponse.getReasonCode(), false, 1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, false, "");
                    }

                    if (newPurchaseResponse != null && newPurchaseResponse.getReasonCode() != null) {


                    }
                }

                @Override
                public void onFailure(Call<NewPurchaseResponse> call, Throwable t) {
                    // onPause cancels pending calls, and a cancelled call skips the dismiss here.
                    if (!call.isCanceled()) {
                        dismissProgressDialog();
                    }
                    Utils.addExceptionLog("PartnerFreshPurchaseActivity", t, call.request().url().toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
        }
    }

    /**
     * First step of the "bse" purchase. It sends the product, amount, dividend option and purchase
     * type to getSchemeNameBSE. On success the response's reason code goes into the product bean,
     * freshBsePurchase is built, and apiCallNewBSEPurchase sends it.
     */
    private void apiGetSchemeCode() {
        try {
            // While the dividend group is showing, radioButton's text picks "Payout" or
            // "Reinvest". Otherwise the option is sent as "Growth".
            if (radioGroup.getVisibility() == View.VISIBLE) {
                if (radioButton.getText().equals("Payout"))
                    dividend = "Payout";
                else
                    dividend = "Reinvest";
            } else {
                dividend = "Growth";
            }
            // These locals come from OFAApplication and hide the fields of the same names that
            // onCreate read from the Intent.
            Integer partyId = OFAApplication.getInstance().getPartyId();
            Integer contactId = OFAApplication.getInstance().getContactId();
            String userId = OFAApplication.getInstance().getUserId_2() + "";
            Integer transactionTypeIdInvestBse = Constant.TRANSACTIONTYPEIDINVESTBSE;
            Integer mainTrxnTypeInvestBse = Constant.MAINTRXNTYPEINVESTBSE;
            GetSchemeName getSchemeName = new GetSchemeName();
            getSchemeName.setAmcId(getIntent().getStringExtra("amcCode"));
            getSchemeName.setAmount(amount);
            getSchemeName.setDividendOption(dividend);
            getSchemeName.setFolioType("new");
            getSchemeName.setInvestmentType(purchaseType);
            getSchemeName.setProductId(productId);
            getSchemeName.setPurchaseType("fresh");

            getSchemeNameCall = ApiManager.getApiInstance().getSchemeNameBSE("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", getSchemeName);
            getSchemeNameCall.enqueue(new retrofit2.Callback<GetSchemeNameResponse>() {
                @Override
                public void onResponse(Call<GetSchemeNameResponse> call, Response<GetSchemeNameResponse> response) {
                    int statusCode = response.code();
                    GetSchemeNameResponse getSchemeNameResponse = response.body();
                    if (statusCode == 200 && getSchemeNameResponse != null &&
                            getSchemeNameResponse.getStatus().equalsIgnoreCase("success")) {

                        Integer trxnTypeId = Constant.TRANSACTIONTYPEIDFRESHBSE;
                        Integer mainTrxnType = Constant.MAINTRXNTYPEFRESHBSE;
                        String buySell = "PURCHASE";
                        String buySellType = "FRESH";
                        // onClick emptied uucProductDataListBeans, so each purchase carries
                        // exactly one bean.
                        uucProductDataListBeans.add(new FreshBsePurchase.UUCProductDataListBean(schemeResponseListObject.getAmcId() + "",
                                sipStartDate, sipEndDate, sipFrequencyBSEId + "", amount, sipFrequencyBSEText, getSchemeNameResponse.getReasonCode(), productId, trxnTypeId + "", mainTrxnType + "", folioNo, dividend, buySellType, generateFirstOrderRequest));
                        try {
                            // A lump sum sends empty mandate fields and "0". A SIP takes the UMRN,
                            // mandate id and mandate code at umrnApiCallUmrnNo from the bank at
                            // umrnApiCallspinnerPosition, and an index out of range throws into
                            // the catch before apiCallNewBSEPurchase runs.
                            if (purchaseType.equalsIgnoreCase("lumpsum")) {
                                freshBsePurchase = new FreshBsePurchase(contactId + "", partyId + "",
                                        ucc, uccId, lastModifiedBy + "", userId, buySell,
                                        purchaseType, arn, EUIN + "", uucProductDataListBeans, "", "0", "");
                            } else {
                                freshBsePurchase = new FreshBsePurchase(contactId + "", partyId + "",
                                        ucc, uccId, lastModifiedBy + "", userId, buySell,
                                        purchaseType, arn, EUIN + "", uucProductDataListBeans,
                                        listUmrnDetails.get(umrnApiCallspinnerPosition).getUmrnResponseListBse().get(umrnApiCallUmrnNo),
                                        listUmrnDetails.get(umrnApiCallspinnerPosition).getBsePartyAchMandateIdBse().get(umrnApiCallUmrnNo),
                                        listUmrnDetails.get(umrnApiCallspinnerPosition).getMandateCodeBse().get(umrnApiCallUmrnNo));
                            }
                            apiCallNewBSEPurchase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (getSchemeNameResponse != null && getSchemeNameResponse.getStatus().equalsIgnoreCase("fail")) {
                        dismissProgressDialog();
                        Utils.showMessageDialogOk(PartnerFreshPurchaseActivity.this, "NEW PURCHASE", getSchemeNameResponse.getReasonCode() + "", false, 1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, false, "");
                    } else if (getSchemeNameResponse == null) {
                        dismissProgressDialog();
                        getSchemeNameCall.cancel();
                    } else {
                        Utils.addServiceFailureLog("PartnerFreshPurchaseActivity", call.request().url().toString(), Integer.toString(response.code()), response.body() != null ? gson.toJson(response.body()) : "");
                    }

                }

                @Override
                public void onFailure(Call<GetSchemeNameResponse> call, Throwable t) {
                    if (!call.isCanceled()) {
                        dismissProgressDialog();
                    }
                    Utils.addExceptionLog("PartnerFreshPurchaseActivity", t, call.request().url().toString());
                }
            });
        } catch (Exception e) {
            Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
            e.printStackTrace();
        }
    }

    /**
     * Sends freshBsePurchase. Success shows the confirmation with the response object, and its
     * button finishes the activity.
     */
    private void apiCallNewBSEPurchase() {

        try {
            newPurchaseBseResponseCall
                    = ApiManager.getApiInstance().newPurchaseBSE("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", freshBsePurchase);
            newPurchaseBseResponseCall.enqueue(new retrofit2.Callback<NewPurchaseBseResponse>() {


                @Override
                public void onResponse(Call<NewPurchaseBseResponse> call, Response<NewPurchaseBseResponse> response) {
                    dismissProgressDialog();
                    int statusCode = response.code();
                    NewPurchaseBseResponse newPurchaseBseResponse = response.body();

                    String reasonCode = newPurchaseBseResponse != null ? newPurchaseBseResponse.getReasonCode() : null;
                    try {
                        if ((statusCode == 200) && (newPurchaseBseResponse != null) && (newPurchaseBseResponse.getStatus() != null) && (newPurchaseBseResponse.getStatus().equalsIgnoreCase("Success"))) {

                            Utils.showMessageDialogOk(PartnerFreshPurchaseActivity.this, "NEW PURCHASE", "Email and Message send to " + OFAApplication.getInstance().getStrUserName(), true, newPurchaseBseResponse.getResponseObject(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                    PartnerFreshPurchaseActivity.super.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                                }
                            }, false, "");

                        } else {
                            // A reason that contains all of these words, in any order and with
                            // either spelling of the third word, gets a dialog with the extra flag
                            // set and the UCC passed. Any other failure is logged first and then
                            // shown.
                            if (reasonCode != null && reasonCode.contains("IMAGE") && reasonCode.contains("NOT") && (reasonCode.contains("VERIFIRD") || reasonCode.contains("VERIFIED")) && reasonCode.contains("BY") && reasonCode.contains("CAMS")) {
                                Utils.showMessageDialogOk(PartnerFreshPurchaseActivity.this, "PURCHASE", newPurchaseBseResponse.getReasonCode() + "", false, 1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }, true, ucc);
                            } else {
                                Utils.addServiceFailureLog("PartnerFreshPurchaseActivity", call.request().url().toString(), Integer.toString(response.code()), response.body() != null ? gson.toJson(response.body()) : "");
                                Utils.showMessageDialogOk(PartnerFreshPurchaseActivity.this, "NEW PURCHASE", newPurchaseBseResponse.getReasonCode() + "", false, 1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                }, false, "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<NewPurchaseBseResponse> call, Throwable t) {
                    if (!call.isCanceled()) {
                        dismissProgressDialog();
                    }
                    Utils.addExceptionLog("PartnerFreshPurchaseActivity", t, call.request().url().toString());
                }
            });
        } catch (Exception e) {
            Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
            e.printStackTrace();
        }

    }

    /**
     * Routes completed token calls by action. Both purchase actions follow nseBse rather than the
     * action name, and an unknown action only closes the progress dialog. A failed task does
     * nothing here.
     */
    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        {
            if (isSucces) {
                if (action.equalsIgnoreCase("nse") || action.equalsIgnoreCase("bse")) {

                    if (nseBse.equalsIgnoreCase("nse")) {
                        apiCallNewPurchase();
                    } else {
                        apiGetSchemeCode();
                    }
                } else if (action.equalsIgnoreCase("umrnNo")) {
                    apiCallUmrnNo();
                } else if (action.equalsIgnoreCase("Payout") || action.equalsIgnoreCase("Re-invest")) {
                    apiCallResetAttrValForDividend(action);
                } else {
                    dismissProgressDialog();
                }
            }
        }
    }

    /**
     * Fetches the bank and mandate lists for the UCC at umrnApiCallspinnerPosition, sending the
     * application's contact id under the "partyId" key.
     */
    public void apiCallUmrnNo() {
        HashMap<String, String> umrnRequest = new HashMap<>();
        umrnRequest.put("partyId", (OFAApplication.getInstance().getContactId()).toString());
        umrnRequest.put("partyUCCId", uccResponseModelList.get(0).getResponseListObject().get(umrnApiCallspinnerPosition).getUccId() + "");
        umrnRequest.put("buId", "27827");

        newUmrnBankListResponseCall
                = ApiManager.getApiInstance().getClientUMRNBankDetails("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", umrnRequest);
        newUmrnBankListResponseCall.enqueue(new retrofit2.Callback<UmrnBankListResponse>() {

            @Override
            public void onResponse(Call<UmrnBankListResponse> call, Response<UmrnBankListResponse> response) {
                int statusCode = response.code();
                Gson gson = new Gson();
                // Both lists are replaced before the status check, so a failed reply leaves them
                // empty, and the purchase check then refuses a "bse" SIP.
                listUmrnDetails = new ArrayList<>();
                bankNameListBse = new ArrayList<>();
                UmrnBankListResponse umrnBankListResponse = response.body();
                if ((statusCode == 200) && (umrnBankListResponse != null) && (umrnBankListResponse.getStatus() != null) && (umrnBankListResponse.getStatus().equalsIgnoreCase("Success")) && (umrnBankListResponse.getResponseListObject().size() != 0)) {
                    try {
                        for (int i = 0; i < umrnBankListResponse.getResponseListObject().size(); i++) {
                            UmrnDetailsForSpinner umrnDetailsForSpinner = new UmrnDetailsForSpinner();
                            bankNameListBse.add(umrnBankListResponse.getResponseListObject().get(i).getBankName() + "");
                            umrnDetailsForSpinner.setBankName(umrnBankListResponse.getResponseListObject().get(i).getBankName() + "");
                            // New lists for each bank, so every UmrnDetailsForSpinner keeps its
                            // own three parallel lists.
                            umrnResponseListBse = new ArrayList<>();
                            bsePartyAchMandateIdBse = new ArrayList<>();
                            mandateCodeBse = new ArrayList<>();
                            for (int j = 0; j < umrnBankListResponse.getResponseListObject().get(i).getUmrnNo().size(); j++) {
                                try {
                                    umrnResponseListBse.add(umrnBankListResponse.getResponseListObject().get(i).getUmrnNo().get(j).getUmrnNo() + "");
                                    bsePartyAchMandateIdBse.add(umrnBankListResponse.getResponseListObject().get(i).getUmrnNo().get(j).getBsePartyAchMandateId() + "");
                                    mandateCodeBse.add(umrnBankListResponse.getResponseListObject().get(i).getUmrnNo().get(j).getMandateCode() + "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            umrnDetailsForSpinner.setUmrnResponseListBse(umrnResponseListBse);
                            umrnDetailsForSpinner.setBsePartyAchMandateIdBse(bsePartyAchMandateIdBse);
                            umrnDetailsForSpinner.setMandateCodeBse(mandateCodeBse);
                            listUmrnDetails.add(umrnDetailsForSpinner);
                        }
                        // The bank spinner lists every bank, while the mandate spinner shows only
                        // the first bank's mandate codes.
                        Utils.spinnerDropDown(PartnerFreshPurchaseActivity.this, spnBankDeatil, bankNameListBse.toArray(new String[bankNameListBse.size()]));
                        Utils.spinnerDropDown(PartnerFreshPurchaseActivity.this, (spnUMRN_BSE), listUmrnDetails.get(0).getMandateCodeBse().toArray(new String[listUmrnDetails.get(0).getMandateCodeBse().size()]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.addServiceFailureLog("BaseActivity", call.request().url().toString(), Integer.toString(response.code()), response.body() != null ? gson.toJson(response.body()) : "");
                    // On failure both spinners get a single empty item, which the mandate check in
                    // onClick compares against.
                    Utils.spinnerDropDown(PartnerFreshPurchaseActivity.this, (spnBankDeatil), new String[]{""});
                    Utils.spinnerDropDown(PartnerFreshPurchaseActivity.this, (spnUMRN_BSE), new String[]{""});
                }
            }

            @Override
            public void onFailure(Call<UmrnBankListResponse> call, Throwable t) {
                // Closes the progress dialog and shows the reload message from resources.
                dismissProgressDialog();
                Toast.makeText(OFAApplication.getContext(), getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs the visit since start_time, then cancels the purchase and scheme calls so their
        // callbacks skip the progress dismiss. The mandate and dividend calls are not cancelled
        // here.
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_fresh_purchase), start_time);
        if (newPurchaseBseResponseCall != null) {
            newPurchaseBseResponseCall.cancel();
        }
        if (getSchemeNameCall != null) {
            getSchemeNameCall.cancel();
        }
        if (newPurchaseResponseCall != null) {
            newPurchaseResponseCall.cancel();
        }
        // Pairs with setIsAppBackground(false) in onCreate.
        OFAApplication.getInstance().setIsAppBackground(true);
    }

    private String getString() {
        return "{\"status\":\"success\",\"responseListObject\":[{\"bankName\":\"CENTRAL \",\"umrnNo\":[{\"umrnNo\":\"CBIN000\",\"bsePartyAchMandateId\":20,\"mandateCode\":\"1022\",\"bankAccountNo\":\"3219171875\",\"amount\":\"1000000\",\"bankName\":\"CENTRAL BANK OF INDIA\"},{\"umrnNo\":\"ABCDEF002\",\"bsePartyAchMandateId\":21,\"mandateCode\":\"1022410\",\"bankAccountNo\":\"0.0\",\"amount\":\"95000\",\"bankName\":\"CENTRAL BANK OF INDIA\"}]},{\"bankName\":\"BANK OF INDIA\",\"umrnNo\":[{\"umrnNo\":\"CBIN00000000\",\"bsePartyAchMandateId\":20,\"mandateCode\":\"1022407\",\"bankAccountNo\":\"3219171875\",\"amount\":\"1000000\",\"bankName\":\"CENTRAL BANK OF INDIA\"},{\"umrnNo\":\"ABCDEF002\",\"bsePartyAchMandateId\":21,\"mandateCode\":\"1022410\",\"bankAccountNo\":\"0.0\",\"amount\":\"95000\",\"bankName\":\"CENTRAL BANK OF INDIA\"}]},{\"bankName\":\"INDIA\",\"umrnNo\":[{\"umrnNo\":\"000002239997\",\"bsePartyAchMandateId\":20,\"mandateCode\":\"1022407\",\"bankAccountNo\":\"3219171875\",\"amount\":\"1000000\",\"bankName\":\"CENTRAL BANK OF INDIA\"},{\"umrnNo\":\"ABCDEF002\",\"bsePartyAchMandateId\":21,\"mandateCode\":\"1022410\",\"bankAccountNo\":\"0.0\",\"amount\":\"95000\",\"bankName\":\"CENTRAL BANK OF INDIA\"}]}]}";
    }
    /**
     * Reloads the minimums, SIP dates and frequencies for the chosen dividend option ("Payout" or
     * "Re-invest") and rebuilds the date and frequency spinners the same way bindView does.
     */
    public void apiCallResetAttrValForDividend(String dividendOption) {
        HashMap<String, String> umrnRequest = new HashMap<>();
        umrnRequest.put("productId", productId);
        umrnRequest.put("divOption", dividendOption);

        resetAttrValForDividendResponseCall
                = ApiManager.getApiInstance().getResetAtrValForDividend("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", umrnRequest);
        resetAttrValForDividendResponseCall.enqueue(new retrofit2.Callback<ResetAttrValForDividendResponse>() {

            @Override
            public void onResponse(Call<ResetAttrValForDividendResponse> call, Response<ResetAttrValForDividendResponse> response) {
                int statusCode = response.code();
                dismissProgressDialog();
                if (statusCode == 200 && response != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    resetAttrValForDividendResponse = response.body();
                    try {
                        // A value that does not parse leaves the earlier minimums in place.
                        minFreshPurchaseSip = Integer.valueOf(Utils.getnODecimalValue(Double.valueOf(resetAttrValForDividendResponse.getResponseObject().getMinAmt_FreshPur_SIP())));
                        minFreshPurchaseLum = Integer.valueOf(Utils.getnODecimalValue(Double.valueOf(resetAttrValForDividendResponse.getResponseObject().getMinAmt_FreshPur_Lump())));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        strSipDates = resetAttrValForDividendResponse.getResponseObject().getSipDate();
                        AppLog.i("SipDates : ", strSipDates);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        strSipFreq = resetAttrValForDividendResponse.getResponseObject().getSipFreq();
                        AppLog.i("strSipFreq : ", strSipFreq);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (strSipDates != null && !strSipDates.equalsIgnoreCase("")) {
                        Calendar currentDate = Calendar.getInstance();
                        listSipDates = new ArrayList<>();
                        List<String> listSipDates1 = new ArrayList<>();
                        List<String> listSipDD1 = new ArrayList<>();
                        // Here the dates are split only on commas or dots, without trimming.
                        listSipDD = Arrays.asList(strSipDates.split("[,.]"));
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 15);// offered SIP dates begin 15 days from today
                        try {
                            for (int i = 0; i < 30; i++) {
                                listSipDates1.add(sdf.format(cal.getTime()));
                                cal.add(Calendar.DATE, 1);
                                listSipDD1.add(listSipDates1.get(i).substring(0, 2));
                            }
                            for (int i = 0; i < 30; i++) {

                                for (int j = 0; j < listSipDD.size(); j++) {
                                    if (Integer.valueOf(listSipDD1.get(i)) == Integer.valueOf(listSipDD.get(j))) {
                                        listSipDates.add(listSipDates1.get(i));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
                            e.printStackTrace();
                        }
                        if ((listSipDates1.size() > 0) || (listSipDD1.size() > 0)) {
                            spinnerDate.setAdapter(new AdapterFolioAndSipDates(getApplicationContext(),listSipDates,"Date"));
                            spinnerDate.setSelection(0,false);
                        }

                    } else {
                        linDate.setVisibility(View.GONE);
                    }
                    try
                    {
                        // Here the EUIN is taken from OfaSharedPreferences under "EUIN" rather
                        // than from the application.
                        if (OfaSharedPreferences.getObject("EUIN")!=null)
                            euin.setText(OfaSharedPreferences.getObject("EUIN") + "");
                    }
                    catch (Exception e) {
                        Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);
                        e.printStackTrace();
                    }
                    if (strSipFreq != null) {
                        linFreq.setVisibility(View.GONE);
                        List<String> listSipFrequency = new ArrayList<>();
                        // Split only on commas or dots, then mapped to ids exactly as in bindView.
                        List<String> listSipFrequencyLocal = Arrays.asList(strSipFreq.split("[,.]"));
                        sipFrequencyValueList = new HashMap<>();
                        sipFrequencyBSEValueList = new HashMap<>();
                        sipFrequencyValueList.put(63007, "One Time");
                        sipFrequencyBSEValueList.put(23042004, "ONE TIME");

                        for (String str : listSipFrequencyLocal) {
                            if (str.equalsIgnoreCase("D")) {
                                sipFrequencyValueList.put(63001, "Daily");
                            } else if (str.equalsIgnoreCase("OW")) {
                                sipFrequencyValueList.put(63002, "Weekly");
                            } else if ((str.equalsIgnoreCase("OM")) || (str.equalsIgnoreCase("MONTHLY"))) {
                                sipFrequencyValueList.put(63003, "Monthly");
                                sipFrequencyBSEValueList.put(23042001, "MONTHLY");
                            } else if (str.equalsIgnoreCase("Q") || (str.equalsIgnoreCase("QUARTERLY"))) {
                                sipFrequencyValueList.put(63004, "Quarterly");
                                sipFrequencyBSEValueList.put(23042002, "QUARTERLY");
                            } else if ((str.equalsIgnoreCase("H")) || (str.equalsIgnoreCase("SEMI-ANNUALLY"))) {
                                sipFrequencyValueList.put(63005, "Half-Yearly");
                                sipFrequencyBSEValueList.put(23042005, "SEMI-ANNUALLY");
                            } else if ((str.equalsIgnoreCase("Y")) || (str.equalsIgnoreCase("ANNUALLY"))) {
                                sipFrequencyValueList.put(63006, "Yearly");
                                sipFrequencyBSEValueList.put(23042003, "ANNUALLY");
                            } else if (str.equalsIgnoreCase("OW")) {
                                sipFrequencyValueList.put(63011, "Once a Week");
                            } else if (str.equalsIgnoreCase("TM")) {
                                sipFrequencyValueList.put(63012, "Twice a Month");
                            }


                        }
                        linFreq.setVisibility(View.VISIBLE);
                        if ((sipFrequencyValueList != null && sipFrequencyValueList.size() > 0) || (sipFrequencyBSEValueList != null && sipFrequencyBSEValueList.size() > 0)) {
                            if (!nseBse.equalsIgnoreCase("bse")) {
                                AdapterInvestmentFrequency adapterInvestmentFrequency = new AdapterInvestmentFrequency(getApplicationContext(), sipFrequencyValueList);
                                spinnerInvestmentFreq.setAdapter(adapterInvestmentFrequency);
                            } else {
                                AdapterInvestmentFrequency adapterInvestmentFrequency = new AdapterInvestmentFrequency(getApplicationContext(), sipFrequencyBSEValueList);
                                spinnerInvestmentFreq.setAdapter(adapterInvestmentFrequency);
                            }


                        }
                        linFreq.setVisibility(View.VISIBLE);
                    } else {
                        linFreq.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResetAttrValForDividendResponse> call, Throwable t) {
                Utils.addExceptionLog("PartnerFreshPurchaseActivity", t, call.request().url().toString());
                dismissProgressDialog();
            }

        });
    }

}
