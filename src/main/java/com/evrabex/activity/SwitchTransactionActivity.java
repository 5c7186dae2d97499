/*
 * Runs a form that switches a client's holding from a source scheme to a target scheme of the same
 * AMC. The bseNse intent extra picks the request paths: "nse" or any other value. Choosing an AMC
 * filters the stored holdings into parallel lists. Then, through taskComplete,
 * apiCallTransactScheme loads that AMC's schemes into per-category parallel lists. Picking a folio
 * or source scheme copies these lists, minus the source entry, into the target lists that the
 * second spinner indexes. Submit validates, confirms, and runs apiCallSchemeProductCode and then
 * apiCallSwitchScheme. All state is shared through fields, so a spinner position stays valid only
 * while the lists it indexes are unchanged.
 */
package com.evrabex.activity;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.AmcListResponse;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomCheckBox;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.BseSwitchRequest;
import com.evrabex.model.request.SwitchProductCodeRequest;
import com.evrabex.model.request.SwitchToSchemeRequest;
import com.evrabex.model.request.TransactSchemeRequest;
import com.evrabex.model.response.AmcListBSEResponse;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.BSERedeemResponse;
import com.evrabex.model.response.ClientIINResponse;
import com.evrabex.model.response.ClientUCCResponse;
import com.evrabex.model.response.ResetAttrValForDividendResponse;
import com.evrabex.model.response.SwitchProductCodeResponse;
import com.evrabex.model.response.SwitchToSchemeResponse;
import com.evrabex.model.response.TransactSchemeResponse;
import com.evrabex.service.APIJobSchedular;
import com.evrabex.service.ApiService;
import com.evrabex.util.SoftKeyboardListener;
import com.evrabex.util.Utils;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * taskComplete is the OnTaskCompletionListener callback; it turns "getToken", "Payout", "Reinvest"
 * and AMC-code actions into the next network call. The shared onClick serves the category radio
 * buttons of both sections, the four dividend radio buttons, switch_scheme_btn and edit_amount.
 * edit_amount matches no branch there, so its clicks change nothing.
 */
public class SwitchTransactionActivity extends BaseActivity implements OnClickListener, OnTaskCompletionListener {
    SharedPreferences.Editor editor;
    Button unit_btn, amt_btn, allunits_btn, submitData;
    private Spinner select_inn_spiner, select_amc_spiner, spinner_scheme_name, spinner_scheme_name_new_scheme;
    private CustomCheckBox chk_box_accept, switch_scheme_btn;
    private CustomEdittext edit_amount;
    SoftKeyboardListener switch_main;
    ScrollView scrollView;
    private CustomCheckBox switch_btn, switch_chck_box;
    private RadioGroup rGroupResSzOnline, rGroupResSz_new, rGroupRes_new, rGroupSwitchFrom;
    private int targetSchemeNameSpinerPosition = 0;
    Toolbar toolbar;
    private ImageView folio_image;
    private LinearLayout switch_on_off_layout_one, amount_layout;
    private RelativeLayout switch_on_off_layout_two;
    SharedPreferences pref;
    private RadioButton eqity_rbtn, debt_rbtn, gold_rbtn, cash_rbtn, payout_rbtn_switchfrom, reinvest_rbtn_switchfrom;
    private RadioButton payout_rbtn, reinvest_rbtn, eqity_rbtn_new_scheme, debt_rbtn_new_scheme, gold_rbtn_new_scheme, cash_rbtn_new_scheme;
    private CustomTextView nav_numbers, value_numbers, cagr_numbers, category_numbers, nav_new_numbers, select_inn_txt;
    CustomTextView switch_category_numbers, switch_nav_numbers, current_value;
    AutoCompleteTextView edit_folio_no;
    /**
     * Mode string read from the bseNse intent extra and compared with equalsIgnoreCase in almost
     * every listener, so it must be non-null. Any value other than "nse" takes the UCC, amcId and
     * non-NSE request paths.
     */
    String bseNseGetValue;
    TextView clientName, toolbarName;
    CustomTextView nav_date;

    /**
     * Set only when an AMC is chosen in "nse" mode; in the other mode it stays empty when
     * onClickOfferDoc hands it on.
     */
    String offerDocURL = "";

    /**
     * Cached lists from DatabaseManager wrapped with Arrays.asList; the code reads only element 0
     * of each and walks its getResponseListObject.
     */
    private List<AmcListResponse> AmcResponseList;
    private List<ClientUCCResponse> uccResponseModelList;
    private List<AmcListBSEResponse> amcBSEResponseList;
    private List<ClientIINResponse> iinResponseModelList;
    private List<AssetsListResponse> folioList;
    /**
     * AMC keys in spinner order without the "Select AMC" entry, so spinner position p maps to
     * index p - 1. It holds getAmcCode values in "nse" mode and getAmcId as text otherwise, the
     * same keys amcCodeInFolioList uses, so the equalsIgnoreCase match between them works in both
     * modes.
     */
    ArrayList<String> amcCodeInAmcList;
    /**
     * 0 means the "Select AMC" entry is showing; submit and the folio field's touch handler refuse
     * to go on while it is below 1.
     */
    private int amcListPosition;
    private Gson gson;


    /**
     * One AMC key per stored holding, at the same index as the holding in folioList's response
     * list, so index j in one names the AMC of entry j in the other.
     */
    String[] amcCodeInFolioList = {""};


    /**
     * Latest scheme list read back from DatabaseManager after apiCallTransactScheme stores the
     * server response.
     */
    List<TransactSchemeResponse.ResponseListObjectBean> schemeList = new ArrayList<>();

    /**
     * Per-category scheme data built by apiCallTransactScheme. Within one category, the name,
     * option, product id, product code, category, NAV and minimum-amount lists are parallel: index
     * i in each describes the same scheme. Any removal must therefore happen at the same index in
     * every list. These fields are null until the first scheme-list response arrives.
     */
    ArrayList<String> schemeListEquity, schemeListDebt, schemeListGold, schemeListCash;
    ArrayList<String> schemeOptionEquity, schemeOptionDebt, schemeOptionGold, schemeOptionCash, schemeOptionSwitchToEquity, schemeOptionSwitchToDebt, schemeOptionSwitchToGold, schemeOptionSwitchToCash;
    ArrayList<String> schemeOption;

    /**
     * Target candidates for new-scheme mode. Each is a copy of its category list; in the source
     * scheme's own category, the source entry is removed so a scheme cannot be switched into
     * itself. Positions of spinner_scheme_name_new_scheme index these lists while a target
     * category button is checked.
     */
    ArrayList<String> schemeListEquityToSwitch = new ArrayList<String>();
    ArrayList<String> schemeListDebtToSwitch = new ArrayList<String>();
    ArrayList<String> schemeListGoldToSwitch = new ArrayList<String>();
    ArrayList<String> schemeListCashToSwitch = new ArrayList<String>();

    ArrayList<String> categoryEquity, categoryDebt, categoryGold, categoryCash;
    ArrayList<String> categoryEquityToswitch = new ArrayList<String>();
    ArrayList<String> categoryDebtToSwich = new ArrayList<String>();
    ArrayList<String> categoryGoldToSwitch = new ArrayList<String>();
    ArrayList<String> categoryCashToSwitch = new ArrayList<String>();
    /**
     * Product codes are filled only on the non-NSE scheme-list path. Every copy of them elsewhere
     * sits behind a BSE mode check or inside a try, because in "nse" mode they stay null.
     */
    ArrayList<String> productCodeEquity, productCodeDebt, productCodeGold, productCodeCash, productCodeSwitchToEquity, productCodeSwitchToDebt, productCodeSwitchToGold, productCodeSwitchToCash;
    ArrayList<String> scheme_category = new ArrayList<String>();
    ArrayList<String> scheme_categorySwitchTo = new ArrayList<String>();

    ArrayList<String> navEquity, navDebt, navGold, navCash;
    ArrayList<String> navEquityToSwitch = new ArrayList<String>();
    ArrayList<String> navDebtToSwitch = new ArrayList<String>();
    ArrayList<String> navGoldToSwitch = new ArrayList<String>();
    ArrayList<String> navCashToSwitch = new ArrayList<String>();
    ArrayList<Integer> productIdEquity, productIdDebt, productIdGold, productIdCash;
    ArrayList<Integer> productIdSwitchToEquity, productIdSwitchToDebt, productIdSwitchToGold, productIdSwitchToCash;
    ArrayList<Integer> productId;
    ArrayList<Integer> productIdSwitchTo = new ArrayList<Integer>();
    /**
     * Minimum purchase amounts parsed to Double, parallel to the product-id list of the same
     * category. The target spinner finds the right entry with indexOf on the full product-id list,
     * because the target lists can be one shorter.
     */
    ArrayList<Double> minAmountEquity, minAmountDebt, minAmountGold, minAmountCash;
    ArrayList<String> schemeOptionSwitchTo = new ArrayList<String>();
    /**
     * Holdings of the chosen AMC for the current contact, filled together by the AMC spinner
     * listener. Index j of folioNo, schemeName, productId, schemeOption, scheme_category, navDate,
     * value, currentValue and nav describe one holding, and edit_folio_no's dropdown lists them in
     * the same order.
     */
    ArrayList<String> schemeName;
    ArrayList<String> nav;
    ArrayList<String> value;
    ArrayList<String> currentValue;
    ArrayList<String> folioNo;
    ArrayList<String> minimumSipValue;
    ArrayList<String> uccResponseList, iinResponseList;
    ArrayList<String> navDate;
    /**
     * Existing-scheme target lists: the holdings copied as a group, minus the picked folio once
     * one is chosen. The target spinner reads them by position while switch_scheme_btn is
     * unchecked.
     */
    ArrayList<String> schemeNameSwitchTo = new ArrayList<String>();
    ArrayList<String> valueSwitchTo;
    public String schemeNameResponse = "";
    /**
     * True when the existing-scheme target list came out empty. Submit rejects the form for this
     * only while switch_scheme_btn is unchecked, so turning on new-scheme mode bypasses it without
     * clearing it.
     */
    boolean noExistingScheme = false;
    /**
     * 0 means no folio was picked from the dropdown; otherwise it is the dropdown index plus one.
     * Picking the first entry gives 1, and submit then keeps that holding's folioNum instead of
     * reading the typed text.
     */
    int folioPotition = 0, iinPosition;
    private Spinner spiner_folio_no, existing_scheme;
    /**
     * folioNum is the folio sent in both request types. It is the picked holding's folio or, while
     * folioPotition is 0, whatever is typed in edit_folio_no at submit time. euin and arn start
     * empty and are overwritten only with non-null values from OFAApplication.
     */
    String folioNum = "", euin = "", arn = "", minFreshPurchaseSip = "";
    String[] folioListArr = {""};
    String[] schemeNameList = {""};
    /**
     * Request fields shared by the listeners and both request builders. isAllUnits is 0 or 1.
     * reinvest and sourceReinvest are 0 for payout and 1 for reinvest on the target and source
     * side. statusId is set back to 231001 on every submit.
     */
    Integer contactId = 0, partyId = 0, executionOnly = 0, productIdNo = 0, isAllUnits = 0, targetProductId = 0, reinvest = 0, statusId = 231001, lastModifiedBy = 0, partyFinancialAccountId = 0;
    private int sourceReinvest = 0;
    private String start_time = "";
    ResetAttrValForDividendResponse resetAttrValForDividendResponse = new ResetAttrValForDividendResponse();
    Call<ResetAttrValForDividendResponse> resetAttrValForDividendResponseCall;

    /**
     * clickButton starts as "amount", but the mode buttons write "Amount", "All Units" and
     * "Units". Submit compares with equalsIgnoreCase, so both spellings select the same branch.
     * amount and noOfUnits are kept as text and reset to "0" on each submit.
     */
    String clickButton = "amount", amount = "0", noOfUnits = "0", iin = "0";

    int width = 0, height = 0;
    Call<BSERedeemResponse> bseRedeemResponseCall;

    private CustomTextView cagr_numbers_new_scheme;

    private String ucc = "";
    private String uccId = "";

    String minComparedSipValues = "";


    /**
     * Builds the screen in a fixed order: toolbar, then view lookup and listeners in initView,
     * then data binding in bindView. pref and bseNseGetValue must be set first, because initView
     * reads both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_transact_main);
        // gson is used only to serialise failed response bodies for Utils.addServiceFailureLog.
        if (gson == null) {
            gson = new Gson();
        }
        System.out.println(">>>>>>>>>>>>>>SwitchTransactionActivity<<<<<<<<<<<<<<<<<<<");
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("SwitchTransactionActivity", e, null);
        }
        // Mode 0 is Context.MODE_PRIVATE. The preference file is opened before initView because
        // initView reads its DemoPartner flag to enable or disable submit.
        pref = getApplicationContext().getSharedPreferences("OverLay", 0); // 0 -
        // for private mode
        editor = pref.edit();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        OFAApplication.getInstance().setIsAppBackground(false);
        lastModifiedBy = OFAApplication.getInstance().getUserId_2();
        // Points the inherited taskCompletionListener field at this activity; taskComplete below
        // is where actions passed to apiTokenCall are handled.
        taskCompletionListener = this;
        // A missing extra leaves this null, and the first equalsIgnoreCase in initView would then
        // throw into its catch, skipping the listener setup after it.
        bseNseGetValue = getIntent().getStringExtra("bseNse");

        setUpToolBar();
        initView();
        bindView();
    }

    /**
     * Reads the cached client, AMC and IIN data, finds every view, and attaches the click and
     * touch listeners. Everything runs in one try, so an exception part-way leaves the remaining
     * views without listeners.
     */
    private void initView() {
        try {


            // Both the UCC and IIN lists are loaded whatever the mode; bindView later picks one by
            // bseNseGetValue.
            uccResponseModelList = Arrays.asList(DatabaseManager.getInstance(this).getClientUCC());
            amcBSEResponseList = Arrays.asList(DatabaseManager.getInstance(this).getBSEAmcListData());
            iinResponseModelList = Arrays.asList(DatabaseManager.getInstance(this).getClientIIN());

            AmcResponseList = Arrays.asList(DatabaseManager.getInstance(this).getAmcListData());//nse amc list

            switch_main = findViewById(R.id.switch_main);
            scrollView = findViewById(R.id.scrollView);
            select_inn_spiner = findViewById(R.id.select_inn_spiner);
            select_amc_spiner = findViewById(R.id.select_amc_spiner);
            spinner_scheme_name = findViewById(R.id.spinner_scheme_name);
            spinner_scheme_name_new_scheme = findViewById(R.id.spinner_scheme_name_new_scheme);


            switch_on_off_layout_two = findViewById(R.id.switch_on_off_layout_two);
            switch_on_off_layout_one = findViewById(R.id.switch_on_off_layout_one);
            amount_layout = findViewById(R.id.amount_layout);
            edit_folio_no = findViewById(R.id.edit_folio_no);
            edit_amount = findViewById(R.id.edit_amount);
            folio_image = findViewById(R.id.folio_image);
            rGroupResSzOnline = findViewById(R.id.rGroupResSzOnline);
            rGroupResSz_new = findViewById(R.id.rGroupResSz_new);
            rGroupRes_new = findViewById(R.id.rGroupRes_new);
            rGroupSwitchFrom = findViewById(R.id.rGroupSwitchFrom);
            eqity_rbtn = findViewById(R.id.eqity_rbtn);
            debt_rbtn = findViewById(R.id.debt_rbtn);
            gold_rbtn = findViewById(R.id.gold_rbtn);
            cash_rbtn = findViewById(R.id.cash_rbtn);
            eqity_rbtn_new_scheme = findViewById(R.id.eqity_rbtn_new_scheme);
            debt_rbtn_new_scheme = findViewById(R.id.debt_rbtn_new_scheme);
            gold_rbtn_new_scheme = findViewById(R.id.gold_rbtn_new_scheme);
            cash_rbtn_new_scheme = findViewById(R.id.cash_rbtn_new_scheme);

            payout_rbtn_switchfrom = findViewById(R.id.payout_rbtn_switchfrom);
            reinvest_rbtn_switchfrom = findViewById(R.id.reinvest_rbtn_switchfrom);

            payout_rbtn = findViewById(R.id.payout_rbtn_new_scheme);
            reinvest_rbtn = findViewById(R.id.reinvest_rbtn_new_scheme);

            eqity_rbtn_new_scheme = findViewById(R.id.eqity_rbtn_new_scheme);
            debt_rbtn_new_scheme = findViewById(R.id.debt_rbtn_new_scheme);
            gold_rbtn_new_scheme = findViewById(R.id.gold_rbtn_new_scheme);
            cash_rbtn_new_scheme = findViewById(R.id.cash_rbtn_new_scheme);

            select_inn_txt = findViewById(R.id.select_inn_txt);
            nav_numbers = findViewById(R.id.nav_numbers);
            value_numbers = findViewById(R.id.value_numbers);
            cagr_numbers = findViewById(R.id.cagr_numbers);
            submitData = findViewById(R.id.submitData);

            // The DemoPartner flag in the OverLay preferences disables submit, so the form can be
            // filled but never sent.
            if (pref.getBoolean("DemoPartner",false)==true){
                submitData.setEnabled(false);
            }
            else {
                submitData.setEnabled(true);
            }

            switch_category_numbers = findViewById(R.id.switch_category_numbers);
            switch_nav_numbers = findViewById(R.id.switch_nav_numbers);
            nav_date = findViewById(R.id.nav_date);
            current_value = findViewById(R.id.current_value);
            switch_chck_box = findViewById(R.id.switch_chck_box);
            chk_box_accept = findViewById(R.id.chk_box_accept);

            switch_scheme_btn = findViewById(R.id.switch_scheme_btn);
            amt_btn = findViewById(R.id.amountbtn);
            allunits_btn = findViewById(R.id.allunits_btn);
            unit_btn = findViewById(R.id.units_btn);

            // Only the label changes for the non-NSE mode; the same spinner then holds UCC numbers
            // instead of IINs.
            if (bseNseGetValue.equalsIgnoreCase("bse")) {
                select_inn_txt.setText("Select UCC");
            }

            // The source and target category buttons, the four dividend buttons and
            // switch_scheme_btn all go to the single onClick, which tells them apart by comparing
            // the view reference.
            eqity_rbtn.setOnClickListener(this);
            gold_rbtn.setOnClickListener(this);
            debt_rbtn.setOnClickListener(this);
            cash_rbtn.setOnClickListener(this);

            payout_rbtn.setOnClickListener(this);
            reinvest_rbtn.setOnClickListener(this);

            payout_rbtn_switchfrom.setOnClickListener(this);
            reinvest_rbtn_switchfrom.setOnClickListener(this);

            switch_scheme_btn.setOnClickListener(this);

            eqity_rbtn_new_scheme.setOnClickListener(this);
            gold_rbtn_new_scheme.setOnClickListener(this);
            debt_rbtn_new_scheme.setOnClickListener(this);
            cash_rbtn_new_scheme.setOnClickListener(this);

            edit_amount.setOnClickListener(this);

            // Both scheme spinners start with a single "Select Scheme" entry until a category or
            // folio fills them.
            Utils.spinnerDropDown(this, spinner_scheme_name, new String[]{"Select Scheme"});
            Utils.spinnerDropDown(this, spinner_scheme_name_new_scheme, new String[]{"Select Scheme"});

            // While switch_scheme_btn is unchecked, the target section offers existing holdings
            // rather than categories, so the target category group is hidden and its check
            // cleared.
            if (!switch_scheme_btn.isChecked()) {
                Utils.spinnerDropDown(this, spinner_scheme_name_new_scheme, new String[]{"Select Scheme"});
                rGroupResSz_new.setVisibility(View.GONE);
                rGroupResSz_new.clearCheck();
            }
            switch_scheme_btn.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {


                    return false;
                }
            });

            // Guards the source scheme spinner. Every touch clears the source dividend choice, so
            // it has to be picked again after reopening the list.
            spinner_scheme_name.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    rGroupSwitchFrom.clearCheck();
                    // With no source category checked, the spinner is disabled so the touch does
                    // not open it. It is re-enabled 500 ms later and reset to "Select Scheme",
                    // ready for the next attempt.
                    if (rGroupResSzOnline.getCheckedRadioButtonId() == -1) {
                        Utils.showAToast(SwitchTransactionActivity.this, "Please select scheme Category");
                        spinner_scheme_name.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                spinner_scheme_name.setEnabled(true);
                                Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name, new String[]{"Select Scheme"});
                            }
                        }, 500);
                        // Returning false in both paths leaves the touch unconsumed, so the
                        // spinner still handles it normally when enabled.
                        return false;
                    }
                    return false;
                }
            });


            // Same guard for the target spinner. It only applies in new-scheme mode, because in
            // existing-scheme mode the target list does not depend on a category.
            spinner_scheme_name_new_scheme.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (switch_scheme_btn.isChecked() && rGroupResSz_new.getCheckedRadioButtonId() == -1) {
                        Utils.showAToast(SwitchTransactionActivity.this, "Please select scheme Category");
                        spinner_scheme_name_new_scheme.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                spinner_scheme_name_new_scheme.setEnabled(true);
                                Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, new String[]{"Select Scheme"});
                            }
                        }, 500);
                        return false;
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("SwitchTransactionActivity", e, null);
        }

    }

    /**
     * Fills the account and AMC spinners from the cached lists and attaches the selection,
     * mode-button, submit, folio and scheme listeners. All later flow starts from these listeners.
     */
    private void bindView() {
        try {


            // In "nse" mode, the account spinner lists the IIN of each entry in the first cached
            // IIN record. A failing entry is logged and skipped, so the spinner can be shorter
            // than the response list.
            if (iinResponseModelList != null && bseNseGetValue.equalsIgnoreCase("nse")) {
                iinResponseList = new ArrayList<>();
                for (int i = 0; i < iinResponseModelList.get(0).getResponseListObject().size(); i++) {
                    try {
                        iinResponseList.add(iinResponseModelList.get(0).getResponseListObject().get(i).getIin());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                    }
                }
                // The account lists have no prompt entry, so position 0 is a real account. Spinner
                // reports its initial selection to the listener, so that account becomes current
                // without a user action.
                Utils.spinnerDropDown(SwitchTransactionActivity.this, select_inn_spiner, iinResponseList.toArray(new String[iinResponseList.size()]));
            } else {
                // The non-NSE mode fills the same spinner with UCC numbers from the first cached
                // UCC record, turned to text with + "".
                uccResponseList = new ArrayList<>();
                if (uccResponseList != null) {
                    for (int i = 0; i < uccResponseModelList.get(0).getResponseListObject().size(); i++) {
                        try {
                            uccResponseList.add(uccResponseModelList.get(0).getResponseListObject().get(i).getUccNo() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                        }
                    }
                }
                Utils.spinnerDropDown(SwitchTransactionActivity.this, select_inn_spiner, uccResponseList.toArray(new String[uccResponseList.size()]));
            }

            // Records the chosen account for the request builders. In "nse" mode that is the IIN
            // and the partyFinancialAccountId; otherwise it is uccId and ucc.
            select_inn_spiner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    if (bseNseGetValue.equalsIgnoreCase("nse")) {
                        iinPosition = pos;
                        // Takes the account id from the first bank entry of the selected IIN, so
                        // an IIN with several banks always uses its first.
                        partyFinancialAccountId = iinResponseModelList.get(0).getResponseListObject().get(iinPosition).getBankDatas().get(0).getPartyFinancialAccountId();
                        iin = iinResponseList.get(pos);
                    } else {
                        uccId = uccResponseModelList.get(0).getResponseListObject().get(pos).getUccId() + "";
                        ucc = uccResponseModelList.get(0).getResponseListObject().get(pos).getUccNo();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Prepends "Select AMC" to the names, so the name array is one longer than
            // amcCodeInAmcList. With three AMCs, the array holds four entries and spinner position
            // 2 maps to code index 1.
            if (AmcResponseList != null && bseNseGetValue.equalsIgnoreCase("nse")) {
                amcCodeInAmcList = new ArrayList<>();
                String[] amcResponseList = new String[AmcResponseList.get(0).getResponseListObject().size() + 1];
                amcResponseList[0] = "Select AMC";
                for (int i = 0; i < AmcResponseList.get(0).getResponseListObject().size(); i++) {
                    amcResponseList[i + 1] = AmcResponseList.get(0).getResponseListObject().get(i).getAmcName();
                    amcCodeInAmcList.add(AmcResponseList.get(0).getResponseListObject().get(i).getAmcCode());
                }
                Utils.spinnerDropDown(this, select_amc_spiner, amcResponseList);

            } else {
                // The non-NSE AMC list uses getAmcId as its key, matching the folio filter that
                // compares against getAmcId in the same mode.
                if (amcBSEResponseList != null) {
                    amcCodeInAmcList = new ArrayList<>();
                    String[] amcBSEResponseListR = new String[amcBSEResponseList.get(0).getResponseListObject().size() + 1];
                    amcBSEResponseListR[0] = "Select AMC";
                    for (int i = 0; i < amcBSEResponseList.get(0).getResponseListObject().size(); i++) {
                        amcBSEResponseListR[i + 1] = amcBSEResponseList.get(0).getResponseListObject().get(i).getAmcName();
                        amcCodeInAmcList.add(amcBSEResponseList.get(0).getResponseListObject().get(i).getAmcId()+"");
                    }
                    Utils.spinnerDropDown(this, select_amc_spiner, amcBSEResponseListR);

                }
            }

            // Choosing an AMC resets the whole form, rebuilds the holdings lists for that AMC, and
            // starts the scheme-list load. Position 0, the prompt entry, only updates
            // amcListPosition.
            select_amc_spiner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    try {
                        amcListPosition = pos;
                        if (pos > 0) {
                            if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                // pos - 1 skips the prompt entry; position 3 reads the offer
                                // document of response entry 2.
                                offerDocURL = AmcResponseList.get(0).getResponseListObject().get(pos - 1).getOfferDocumentURL();
                            }


                            // The folio text, agreement tick, both scheme spinners, all four radio
                            // groups, the dividend flags, folioPotition and noExistingScheme are
                            // reset. Otherwise values from the previous AMC's lists could index
                            // the new ones.
                            edit_folio_no.setEnabled(true);

                            if (!edit_folio_no.getText().toString().equalsIgnoreCase("")) {
                                edit_folio_no.setText("");
                            }
                            if (edit_amount.getText().toString().isEmpty()) {
                                edit_amount.setText("");
                            }
                            if (chk_box_accept.isChecked()) {
                                chk_box_accept.setChecked(false);
                            }
                            Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name, new String[]{"Select Scheme"});
                            Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, new String[]{"Select Scheme"});
                            rGroupResSzOnline.clearCheck();
                            rGroupResSz_new.clearCheck();
                            rGroupRes_new.clearCheck();
                            rGroupSwitchFrom.clearCheck();
                            reinvest = 0;
                            sourceReinvest = 0;
                            folioPotition = 0;
                            noExistingScheme = false;
                            // pos is at least 1 here, so pos - 1 is a valid index into
                            // amcCodeInAmcList.
                            String amcCode = amcCodeInAmcList.get(pos - 1);

                            // Layout one holds the category-based source picker, and layout two
                            // shows a picked holding's figures. A new AMC starts back on the
                            // picker.
                            switch_on_off_layout_one.setVisibility(View.VISIBLE);
                            switch_on_off_layout_two.setVisibility(View.GONE);

                            // Fresh lists are allocated before filtering, so holdings of the
                            // previous AMC never carry over.
                            folioList = Arrays.asList(DatabaseManager.getInstance(SwitchTransactionActivity.this).getFolioListData());
                            folioNo = new ArrayList<>();
                            schemeName = new ArrayList<>();
                            productId = new ArrayList<>();
                            schemeOption = new ArrayList<String>();
                            scheme_category = new ArrayList<>();
                            value = new ArrayList<>();
                            currentValue = new ArrayList<>();
                            nav = new ArrayList<>();
                            navDate = new ArrayList<>();


                            folioList = new ArrayList<>();
                            folioList = Arrays.asList(DatabaseManager.getInstance(SwitchTransactionActivity.this).getFolioListData());

                            folioNo = new ArrayList<>();


                            // Guards against an empty cache; when the cached holdings are absent,
                            // the lists stay empty and the folio dropdown shows nothing.
                            if (folioList != null && folioList.get(0) != null && folioList.get(0).getResponseListObject() != null) {
                                // The per-holding AMC key is chosen by mode: getAmcCode for "nse",
                                // getAmcId as text otherwise. It is then compared with the key
                                // selected in the AMC spinner.
                                amcCodeInFolioList = new String[folioList.get(0).getResponseListObject().size()];

                                if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                    for (int k = 0; k < folioList.get(0).getResponseListObject().size(); k++) {
                                        amcCodeInFolioList[k] = folioList.get(0).getResponseListObject().get(k).getAmcCode();
                                    }

                                } else {
                                    for (int k = 0; k < folioList.get(0).getResponseListObject().size(); k++) {
                                        amcCodeInFolioList[k] = folioList.get(0).getResponseListObject().get(k).getAmcId() + "";
                                    }

                                }

                                for (int j = 0; j < folioList.get(0).getResponseListObject().size(); j++) {
                                    if (bseNseGetValue.equalsIgnoreCase("nse")) {

                                        // A holding is kept only when both its AMC key and its
                                        // contact id match, so holdings of other contacts in the
                                        // same cache are left out. All nine lists get one entry
                                        // per kept holding, which keeps them parallel.
                                        if (amcCode.equalsIgnoreCase(amcCodeInFolioList[j])
                                                && OFAApplication.getInstance().getContactId().intValue() == folioList.get(0).getResponseListObject().get(j).getContactId()) {

                                            // Folio numbers are trimmed, so the dropdown and
                                            // folioNum carry no surrounding spaces.
                                            folioNo.add(folioList.get(0).getResponseListObject().get(j).getFolioNo().trim());
                                            schemeName.add(folioList.get(0).getResponseListObject().get(j).getSchemeName());
                                            productId.add(folioList.get(0).getResponseListObject().get(j).getProductId());

                                            schemeOption.add(folioList.get(0).getResponseListObject().get(j).getSchemeOption());

                                            scheme_category.add(folioList.get(0).getResponseListObject().get(j).getCategory());
                                            navDate.add(folioList.get(0).getResponseListObject().get(j).getNavDate());
                                            value.add(folioList.get(0).getResponseListObject().get(j).getInvestValue() + "");
                                            currentValue.add(folioList.get(0).getResponseListObject().get(j).getCurrentValue() + "");
                                            nav.add(folioList.get(0).getResponseListObject().get(j).getNav() + "");
                                        }
                                    } else {
                                        if (amcCode.equalsIgnoreCase(amcCodeInFolioList[j])
                                                && OFAApplication.getInstance().getContactId().intValue() == folioList.get(0).getResponseListObject().get(j).getContactId()) {
                                            folioNo.add(folioList.get(0).getResponseListObject().get(j).getFolioNo().trim());
                                            schemeName.add(folioList.get(0).getResponseListObject().get(j).getSchemeName());
                                            productId.add(folioList.get(0).getResponseListObject().get(j).getProductId());

                                            schemeOption.add(folioList.get(0).getResponseListObject().get(j).getSchemeOption());

                                            scheme_category.add(folioList.get(0).getResponseListObject().get(j).getCategory());
                                            navDate.add(folioList.get(0).getResponseListObject().get(j).getNavDate());
                                            value.add(folioList.get(0).getResponseListObject().get(j).getInvestValue() + "");
                                            currentValue.add(folioList.get(0).getResponseListObject().get(j).getCurrentValue() + "");
                                            nav.add(folioList.get(0).getResponseListObject().get(j).getNav() + "");
                                        }
                                    }
                                }
                            }

                            // Each dropdown entry reads "folio - scheme", for example "12345 -
                            // Alpha Fund" for folio "12345" of scheme "Alpha Fund". Entry j lines
                            // up with holding j in every holdings list.
                            folioListArr = new String[folioNo.size()];
                            if (folioNo.size() != 0) {
                                for (int j = 0; j < folioNo.size(); j++) {
                                    folioListArr[j] = folioNo.get(j) + " - " + schemeName.get(j);
                                }
                            }

                            // The AMC code is passed as the action of apiTokenCall. Any successful
                            // action other than getToken, Payout or Reinvest reaches
                            // taskComplete's else path, which loads the scheme list for that code.
                            if (Utils.isNetworkAvailable()) {
                                apiTokenCall(amcCode);
                            } else {
                                // Without a network the scheme list cannot load, so dismissing the
                                // dialog closes the screen.
                                Utils.showValidDialog(SwitchTransactionActivity.this, getResources().getString(R.string.msg_internet_not_available), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            }
                            Utils.editTextDropDown(SwitchTransactionActivity.this, edit_folio_no, folioListArr);
                        }
                    } catch (Exception e) {
                        // This catch only prints the stack trace, unlike most catches here, which
                        // also call Utils.addExceptionLog.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Amount mode: highlights this button, greys the other two and shows the input with an
            // amount hint. clickButton then steers submit into its amount branch.
            amt_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    clickButton = "Amount";
                    amt_btn.setBackground(getResources().getDrawable(R.drawable.transactionby_shape_));
                    allunits_btn.setBackground(getResources().getDrawable(R.color.tranparent));
                    unit_btn.setBackground(getResources().getDrawable(R.color.tranparent));
                    amt_btn.setTextColor(getResources().getColor(R.color.white));
                    allunits_btn.setTextColor(getResources().getColor(R.color.dark_grey));
                    unit_btn.setTextColor(getResources().getColor(R.color.dark_grey));
                    amount_layout.setVisibility(View.VISIBLE);
                    edit_amount.setHint("Enter Amounts");


                    edit_amount.setVisibility(View.VISIBLE);
                    amount_layout.setVisibility(View.VISIBLE);

                }
            });

            // All-units mode hides the input entirely and closes the keyboard, since submit sends
            // no amount or unit count in this mode.
            allunits_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    clickButton = "All Units";
                    allunits_btn.setBackground(getResources().getDrawable(R.drawable.transactionby_shape_));
                    amt_btn.setBackground(getResources().getDrawable(R.color.tranparent));
                    unit_btn.setBackground(getResources().getDrawable(R.color.tranparent));
                    amount_layout.setVisibility(View.GONE);
                    allunits_btn.setTextColor(getResources().getColor(R.color.white));
                    amt_btn.setTextColor(getResources().getColor(R.color.dark_grey));
                    unit_btn.setTextColor(getResources().getColor(R.color.dark_grey));
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(allunits_btn.getWindowToken(), 0);
                }
            });

            // Units mode reuses the same edit_amount field with a units hint. Submit then reads
            // the text into noOfUnits instead of amount.
            unit_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickButton = "Units";

                    unit_btn.setBackground(getResources().getDrawable(R.drawable.transactionby_shape_));
                    amt_btn.setBackground(getResources().getDrawable(R.color.tranparent));
                    allunits_btn.setBackground(getResources().getDrawable(R.color.tranparent));
                    amount_layout.setVisibility(View.VISIBLE);
                    unit_btn.setTextColor(getResources().getColor(R.color.white));
                    amt_btn.setTextColor(getResources().getColor(R.color.dark_grey));
                    allunits_btn.setTextColor(getResources().getColor(R.color.dark_grey));


                    edit_amount.setVisibility(View.VISIBLE);
                    edit_amount.setHint("Enter Units");

                }
            });


            // Collects the request values, runs the validation chain and, after confirmation,
            // starts the request sequence. The first failing check shows a toast and nothing is
            // sent.
            submitData.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // amount and noOfUnits go back to "0" on each press, so a value typed in one
                    // mode is not sent after switching to another.
                    amount = "0";
                    noOfUnits = "0";
                    statusId = 231001;
                    // Contact and party ids are re-read from OFAApplication at every submit, not
                    // cached from onCreate.
                    contactId = OFAApplication.getInstance().getContactId();
                    partyId = OFAApplication.getInstance().getPartyId();
                    try {
                        if (OFAApplication.getInstance().getStrArn() != null) {
                            arn = OFAApplication.getInstance().getStrArn();
                        }
                        if (OFAApplication.getInstance().getStrEuinNo() != null) {
                            euin = OFAApplication.getInstance().getStrEuinNo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // clickButton selects which field gets the typed text. In amount mode, "500"
                    // sets amount to "500" and leaves noOfUnits at "0"; in units mode, the same
                    // text goes to noOfUnits.
                    if (clickButton.equalsIgnoreCase("amount")) {

                        amount = edit_amount.getText().toString();
                        isAllUnits = 0;
                        edit_amount.setEnabled(true);
                    } else if (clickButton.equalsIgnoreCase("all units")) {
                        // All units sends isAllUnits 1 with amount "0" and empties and disables
                        // the input field.
                        isAllUnits = 1;
                        amount = "0";
                        edit_amount.setText("");
                        edit_amount.setEnabled(false);
                    } else {
                        noOfUnits = edit_amount.getText().toString();
                        isAllUnits = 0;
                        edit_amount.setEnabled(true);
                    }

                    // A non-empty euin sends executionOnly 0; an empty euin sends 1.
                    if (euin != null && !euin.isEmpty()) {
                        executionOnly = 0;
                    } else {
                        executionOnly = 1;
                    }

                    int targetDiv = rGroupRes_new.getCheckedRadioButtonId();
                    // Without a dropdown pick, the typed folio text is what gets sent.
                    if (folioPotition < 1) {
                        folioNum = edit_folio_no.getText().toString();
                    }


                    // The checks run in a fixed order: AMC, folio, source category, source
                    // dividend, target dividend, target category, existing target availability,
                    // units or amount text, and the agreement tick. Most of them apply only while
                    // the related group is visible.
                    if (amcListPosition < 1) {
                        Utils.showAToast(SwitchTransactionActivity.this, "Please select AMC");
                    } else if (folioPotition < 1 && edit_folio_no.getText().toString().isEmpty()) {
                        Utils.showAToast(SwitchTransactionActivity.this, "Please select or enter folio");
                    } else if (rGroupResSzOnline.getCheckedRadioButtonId() == -1 && switch_on_off_layout_one.getVisibility() == View.VISIBLE) {
                        // The source category is required only while layout one is visible.
                        // Picking a folio hides that layout, so a picked folio needs no category.
                        Utils.showAToast(SwitchTransactionActivity.this, "Please select scheme above");
                    } else if (rGroupSwitchFrom.getCheckedRadioButtonId() == -1 && rGroupSwitchFrom.getVisibility() == View.VISIBLE) {
                        // rGroupSwitchFrom is visible only when the source scheme's option is
                        // "Dividend", so Growth sources skip this check.
                        Utils.showAToast(SwitchTransactionActivity.this, "Please select source dividend option");
                    } else if (targetDiv == -1 && rGroupRes_new.getVisibility() == View.VISIBLE) {
                        Utils.showAToast(SwitchTransactionActivity.this, "Please select dividend option");
                    } else if (rGroupRes_new.getVisibility() == View.GONE && rGroupResSz_new.getVisibility() == View.VISIBLE && rGroupResSz_new.getCheckedRadioButtonId() == -1) {
                        // When no target dividend group is shown and the target category group is
                        // visible (new-scheme mode), a target category must be checked.
                        Utils.showAToast(SwitchTransactionActivity.this, "Please select scheme to switch");
                    } else if (!switch_scheme_btn.isChecked() && noExistingScheme) {
                        Utils.showAToast(SwitchTransactionActivity.this, "Please select scheme from new section");
                    } else if (clickButton.equalsIgnoreCase("units") && edit_amount.getText().toString().equals("")) {
                        Utils.showAToast(SwitchTransactionActivity.this, "Please Enter Units");
                    } else if (clickButton.equalsIgnoreCase("amount") && edit_amount.getText().toString().equals("")) {
                        Utils.showAToast(SwitchTransactionActivity.this, "Please Enter Amount");
                    } else if (!chk_box_accept.isChecked()) {
                        Utils.showAToast(SwitchTransactionActivity.this, "Please accept Terms and condition");
                    } else if (Utils.isNetworkAvailable()) {
                        // Confirming calls apiTokenCall() without an action. taskComplete answers
                        // a successful "getToken" by calling apiCallSchemeProductCode; cancelling
                        // does nothing.
                        Utils.showConfirmDialog(SwitchTransactionActivity.this, "Do you want to Switch?", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                apiTokenCall();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                    } else {
                        Utils.showAToast(SwitchTransactionActivity.this, getResources().getString(R.string.msg_internet_not_available));

                    }

                }
            });

            // Touching the folio field either blocks it until an AMC is chosen, or resets the
            // source and target choices and offers the holdings again. It returns false, so typing
            // still works.
            edit_folio_no.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // amcListPosition 0 means only the prompt entry is showing. The 100 ms delay
                    // lets the touch finish before the keyboard it opened is hidden.
                    if (amcListPosition <= 0) {
                        Utils.showAToast(SwitchTransactionActivity.this, "Please select AMC");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                edit_folio_no.setEnabled(true);
                                try {
                                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 100);
                    } else if (folioNo != null && folioNo.size() != 0) {

                        // Reached when an AMC is chosen and has holdings. The source and target
                        // radio groups and dividend flags are cleared, and folioPotition returns
                        // to 0, so a new pick starts clean.
                        if (edit_amount.getText().toString().isEmpty()) {
                            edit_amount.setText("");
                        }
                        if (chk_box_accept.isChecked()) {
                            chk_box_accept.setChecked(false);
                        }


                        Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name, new String[]{"Select Scheme"});

                        rGroupResSzOnline.clearCheck();
                        rGroupResSz_new.clearCheck();
                        rGroupRes_new.clearCheck();
                        rGroupSwitchFrom.clearCheck();
                        reinvest = 0;
                        sourceReinvest = 0;
                        folioPotition = 0;
                        noExistingScheme = false;

                        // With no folio picked yet, the existing-scheme targets are all holdings
                        // of the AMC. valueSwitchTo copies nav, so the target NAV label shows NAV
                        // rather than invested value.
                        schemeNameSwitchTo = new ArrayList<>(schemeName);

                        productIdSwitchTo = new ArrayList<>(productId);
                        scheme_categorySwitchTo = new ArrayList<>(scheme_category);
                        valueSwitchTo = new ArrayList<>(nav);
                        schemeOptionSwitchTo = new ArrayList<>(schemeOption);

                        // Only existing-scheme mode gets the holdings list. New-scheme mode waits
                        // for a target category.
                        if (!switch_scheme_btn.isChecked()) {

                            String[] schemeList = schemeNameSwitchTo.toArray(new String[schemeNameSwitchTo.size()]);
                            Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, schemeList);

                        } else {
                            Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, new String[]{"Select scheme"});
                        }
                        // An empty field opens the dropdown straight away. A non-empty field is
                        // cleared and returned to the category picker, so a stale folio is never
                        // kept alongside reset choices.
                        if (edit_folio_no.getText().toString().equalsIgnoreCase("")) {
                            edit_folio_no.showDropDown();
                        }
                        if (!edit_folio_no.getText().toString().equalsIgnoreCase("")) {
                            edit_folio_no.setText("");
                            switch_on_off_layout_one.setVisibility(View.VISIBLE);
                            switch_on_off_layout_two.setVisibility(View.GONE);
                            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                        }
                    } else {
                        // Reached when an AMC is chosen but has no holdings. The choices are
                        // cleared and the user types a folio, then uses the category pickers.
                        reinvest = 0;
                        sourceReinvest = 0;
                        rGroupResSzOnline.clearCheck();
                        rGroupRes_new.clearCheck();
                        rGroupSwitchFrom.clearCheck();
                        rGroupResSz_new.clearCheck();
                        Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name, new String[]{"Select scheme"});
                        Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, new String[]{"Select scheme"});


                    }
                    return false;
                }
            });

            // Picking a holding from the dropdown makes it the source. Its figures are shown, the
            // existing-scheme targets are rebuilt without it, and the category target lists are
            // reset to full copies.
            edit_folio_no.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Stored as index + 1 so that 0 can mean "nothing picked"; dropdown index
                        // 0 becomes 1.
                        folioPotition = position + 1;
                        // Hiding layout one also drops the source-category requirement in the
                        // submit checks.
                        switch_on_off_layout_one.setVisibility(View.GONE);
                        switch_on_off_layout_two.setVisibility(View.VISIBLE);
                        // value_numbers receives the current value and current_value receives the
                        // invested value, taken from the currentValue and value lists
                        // respectively.
                        value_numbers.setText(currentValue.get(position));
                        nav_numbers.setText(nav.get(position));
                        // Keeps only the text before the first space, so a NAV date stored as "D
                        // T" displays as "D".
                        String[] navDates = navDate.get(position).split("\\s* \\s*");
                        nav_date.setText(navDates[0]);
                        current_value.setText(value.get(position));
                        // productIdNo is the source product sent in both request types and used by
                        // the dividend reset call.
                        productIdNo = productId.get(position);
                        folioNum = folioNo.get(position);
                        // Only a "Dividend" holding shows the source dividend choice. Otherwise
                        // sourceReinvest is forced to 0, so a hidden choice cannot leak into the
                        // request.
                        if (schemeOption.get(position).equalsIgnoreCase("Dividend")) {
                            rGroupSwitchFrom.setVisibility(View.VISIBLE);
                        } else {
                            rGroupSwitchFrom.setVisibility(View.GONE);
                            sourceReinvest = 0;
                        }


                        // The removal uses an int position, so each list drops the entry at that
                        // index, including the Integer product-id list. Holdings [A, B, C] with B
                        // picked leave targets [A, C].
                        ArrayList<String> tempSchemeName = new ArrayList<>(schemeName);
                        ArrayList<Integer> tempProductId = new ArrayList<>(productId);
                        ArrayList<String> tempNav = new ArrayList<>(nav);
                        ArrayList<String> tempCategory = new ArrayList<>(scheme_category);
                        ArrayList<String> tempSchemeOption = new ArrayList<>(schemeOption);
                        tempSchemeName.remove(position);
                        tempCategory.remove(position);
                        tempProductId.remove(position);
                        tempNav.remove(position);
                        tempSchemeOption.remove(position);

                        schemeNameSwitchTo = new ArrayList<>(tempSchemeName);
                        productIdSwitchTo = new ArrayList<>(tempProductId);
                        scheme_categorySwitchTo = new ArrayList<>(tempCategory);
                        valueSwitchTo = new ArrayList<>(tempNav);
                        schemeOptionSwitchTo = new ArrayList<>(tempSchemeOption);

                        // In existing-scheme mode the target spinner is refilled at once. An empty
                        // result sets noExistingScheme, which submit rejects until new-scheme mode
                        // is turned on.
                        if (!switch_scheme_btn.isChecked()) {
                            String[] schemeList = schemeNameSwitchTo.toArray(new String[schemeNameSwitchTo.size()]);
                            if (schemeList.length == 0) {
                                noExistingScheme = true;
                                Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, new String[]{"No Existing scheme to select"});
                            } else {
                                Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, schemeList);
                            }

                        }

                        // All category target lists go back to full copies, because no source
                        // category is involved when a holding is picked. Before the scheme list
                        // has loaded, these lists are null, and the catch below ends the handler
                        // here.
                        productIdSwitchToDebt = new ArrayList<>(productIdDebt);
                        productIdSwitchToCash = new ArrayList<>(productIdCash);
                        productIdSwitchToGold = new ArrayList<>(productIdGold);
                        productIdSwitchToEquity = new ArrayList<>(productIdEquity);

                        // Product-code lists exist only in the non-NSE mode, hence the guard.
                        if (bseNseGetValue.equalsIgnoreCase("BSE")) {
                            productCodeSwitchToDebt = new ArrayList<>(productCodeDebt);
                            productCodeSwitchToCash = new ArrayList<>(productCodeCash);
                            productCodeSwitchToGold = new ArrayList<>(productCodeGold);
                            productCodeSwitchToEquity = new ArrayList<>(productCodeEquity);
                        }
                        schemeListCashToSwitch = new ArrayList<>(schemeListCash);
                        schemeListGoldToSwitch = new ArrayList<>(schemeListGold);
                        schemeListDebtToSwitch = new ArrayList<>(schemeListDebt);
                        schemeListEquityToSwitch = new ArrayList<>(schemeListEquity);

                        navCashToSwitch = new ArrayList<>(navCash);
                        navDebtToSwitch = new ArrayList<>(navDebt);
                        navGoldToSwitch = new ArrayList<>(navGold);
                        navEquityToSwitch = new ArrayList<>(navEquity);

                        categoryCashToSwitch = new ArrayList<>(categoryCash);
                        categoryDebtToSwich = new ArrayList<>(categoryDebt);
                        categoryGoldToSwitch = new ArrayList<>(categoryGold);
                        categoryEquityToswitch = new ArrayList<>(categoryEquity);
                        schemeOptionSwitchToEquity = new ArrayList<>(schemeOptionEquity);
                        schemeOptionSwitchToDebt = new ArrayList<>(schemeOptionDebt);
                        schemeOptionSwitchToGold = new ArrayList<>(schemeOptionGold);
                        schemeOptionSwitchToCash = new ArrayList<>(schemeOptionCash);


                        // Hides the keyboard left open by typing in the folio field; any failure,
                        // such as no focused view, falls into the catch.
                        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                    }
                }
            });

            // Choosing a source scheme from a category list records its product id, shows or hides
            // the source dividend choice, and rebuilds the category target lists without that
            // scheme. Only the branch for the checked source category runs its steps.
            spinner_scheme_name.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // The position is kept in a field because the removal steps below use it as a
                    // list index.
                    spinerSchemePosition = pos;
                    System.out.println("position selected" + pos);
                    // A checked target category would be indexing lists that are about to be
                    // rebuilt, so it is cleared and the target spinner reset.
                    if (rGroupResSz_new.getCheckedRadioButtonId() != -1) {
                        rGroupResSz_new.clearCheck();
                        Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, new String[]{"Select Scheme"});
                    }
                    if (eqity_rbtn.isChecked()) {
                        try {

                            // Same Dividend rule as for a picked holding: the source dividend
                            // group appears only for "Dividend", otherwise sourceReinvest is
                            // forced to 0.
                            if (schemeOptionEquity.get(pos).equalsIgnoreCase("Dividend")) {
                                rGroupSwitchFrom.setVisibility(View.VISIBLE);
                            } else {
                                rGroupSwitchFrom.setVisibility(View.GONE);
                                sourceReinvest = 0;
                            }
                            productIdNo = productIdEquity.get(pos);

                            // Each Equity list is copied and the source index removed from every
                            // copy at once, keeping them parallel. For schemes [A, B, C] with pos
                            // 1, the Equity targets become [A, C].
                            ArrayList<String> schemetempList = new ArrayList<>(schemeListEquity);
                            ArrayList<String> navtempList = new ArrayList<>(navEquity);
                            ArrayList<String> categorytempList = new ArrayList<>(categoryEquity);
                            ArrayList<Integer> producttempList = new ArrayList<>(productIdEquity);
                            ArrayList<String> schemeOptiontempList = new ArrayList<>(schemeOptionEquity);
                            schemetempList.remove(spinerSchemePosition);
                            navtempList.remove(spinerSchemePosition);
                            categorytempList.remove(spinerSchemePosition);
                            // spinerSchemePosition is an int, so remove on the Integer list drops
                            // by index, not by matching a product id.
                            producttempList.remove(spinerSchemePosition);
                            schemeOptiontempList.remove(spinerSchemePosition);
                            schemeListEquityToSwitch = new ArrayList<>(schemetempList);
                            categoryEquityToswitch = new ArrayList<>(categorytempList);
                            navEquityToSwitch = new ArrayList<>(navtempList);
                            schemeOptionSwitchToEquity = new ArrayList<>(schemeOptiontempList);
                            productIdSwitchToEquity = new ArrayList<>(producttempList);

                            // The other three categories are restored as full copies, undoing any
                            // removal made when a scheme of another category was the source.
                            productIdSwitchToDebt = new ArrayList<>(productIdDebt);
                            productIdSwitchToCash = new ArrayList<>(productIdCash);
                            productIdSwitchToGold = new ArrayList<>(productIdGold);
                            // The source product code is read here for the non-NSE request, and
                            // the code list loses the same index as the other Equity lists.
                            if (bseNseGetValue.equalsIgnoreCase("BSE")) {
                                ArrayList<String> productCodetempList = new ArrayList<>(productCodeEquity);
                                productCodetempList.remove(spinerSchemePosition);
                                productCode = productCodeEquity.get(pos);
                                productCodeSwitchToEquity = new ArrayList<>(productCodetempList);
                                productCodeSwitchToDebt = new ArrayList<>(productCodeDebt);
                                productCodeSwitchToCash = new ArrayList<>(productCodeCash);
                                productCodeSwitchToGold = new ArrayList<>(productCodeGold);
                            }

                            schemeOptionSwitchToDebt = new ArrayList<>(schemeOptionDebt);
                            schemeOptionSwitchToCash = new ArrayList<>(schemeOptionCash);
                            schemeOptionSwitchToGold = new ArrayList<>(schemeOptionGold);
                            schemeListCashToSwitch = new ArrayList<>(schemeListCash);
                            schemeListGoldToSwitch = new ArrayList<>(schemeListGold);
                            schemeListDebtToSwitch = new ArrayList<>(schemeListDebt);
                            navCashToSwitch = new ArrayList<>(navCash);
                            navDebtToSwitch = new ArrayList<>(navDebt);
                            navGoldToSwitch = new ArrayList<>(navGold);
                            categoryCashToSwitch = new ArrayList<>(categoryCash);
                            categoryDebtToSwich = new ArrayList<>(categoryDebt);
                            categoryGoldToSwitch = new ArrayList<>(categoryGold);

                            // The minimum amount of the source scheme is stored as text, for
                            // example 500.0 becoming "500.0".
                            minFreshPurchaseSip = "" + String.valueOf(minAmountEquity.get(pos));
                        } catch (Exception e) {
                            // Failures, such as lists still null before the scheme list arrives or
                            // a pos beyond the list, are only printed, leaving the fields set so
                            // far.
                            e.printStackTrace();
                        }

                    }
                    // Same steps as the Equity branch, with the Debt lists as the source category
                    // and Equity, Cash and Gold copied whole.
                    if (debt_rbtn.isChecked()) {
                        try {

                            if (schemeOptionDebt.get(pos).equalsIgnoreCase("Dividend")) {
                                rGroupSwitchFrom.setVisibility(View.VISIBLE);
                            } else {
                                rGroupSwitchFrom.setVisibility(View.GONE);
                                sourceReinvest = 0;
                            }
                            productIdNo = productIdDebt.get(pos);

                            ArrayList<String> schemetempList = new ArrayList<>(schemeListDebt);
                            ArrayList<String> navtempList = new ArrayList<>(navDebt);
                            ArrayList<String> categorytempList = new ArrayList<>(categoryDebt);
                            ArrayList<Integer> producttempList = new ArrayList<>(productIdDebt);
                            ArrayList<String> schemeOptiontempList = new ArrayList<>(schemeOptionDebt);
                            schemetempList.remove(spinerSchemePosition);
                            navtempList.remove(spinerSchemePosition);
                            categorytempList.remove(spinerSchemePosition);
                            producttempList.remove(spinerSchemePosition);
                            schemeOptiontempList.remove(spinerSchemePosition);
                            schemeListDebtToSwitch = new ArrayList<>(schemetempList);
                            categoryDebtToSwich = new ArrayList<>(categorytempList);
                            navDebtToSwitch = new ArrayList<>(navtempList);
                            productIdSwitchToDebt = new ArrayList<>(producttempList);
                            schemeOptionSwitchToDebt = new ArrayList<>(schemeOptiontempList);

                            if (bseNseGetValue.equalsIgnoreCase("BSE")) {
                                ArrayList<String> productCodetempList = new ArrayList<>(productCodeDebt);
                                productCodetempList.remove(spinerSchemePosition);
                                productCode = productCodeDebt.get(pos);
                                productCodeSwitchToEquity = new ArrayList<>(productCodeEquity);
                                productCodeSwitchToDebt = new ArrayList<>(productCodetempList);
                                productCodeSwitchToCash = new ArrayList<>(productCodeCash);
                                productCodeSwitchToGold = new ArrayList<>(productCodeGold);
                            }
                            productIdSwitchToEquity = new ArrayList<>(productIdEquity);
                            productIdSwitchToCash = new ArrayList<>(productIdCash);
                            productIdSwitchToGold = new ArrayList<>(productIdGold);


                            schemeOptionSwitchToEquity = new ArrayList<>(schemeOptionEquity);
                            schemeOptionSwitchToCash = new ArrayList<>(schemeOptionCash);
                            schemeOptionSwitchToGold = new ArrayList<>(schemeOptionGold);
                            schemeListCashToSwitch = new ArrayList<>(schemeListCash);
                            schemeListGoldToSwitch = new ArrayList<>(schemeListGold);
                            schemeListEquityToSwitch = new ArrayList<>(schemeListEquity);
                            navCashToSwitch = new ArrayList<>(navCash);
                            navEquityToSwitch = new ArrayList<>(navEquity);
                            navGoldToSwitch = new ArrayList<>(navGold);
                            categoryCashToSwitch = new ArrayList<>(categoryCash);
                            categoryEquityToswitch = new ArrayList<>(categoryEquity);
                            categoryGoldToSwitch = new ArrayList<>(categoryGold);

                            minFreshPurchaseSip = "" + String.valueOf(minAmountDebt.get(pos));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Same steps again for Gold as the source category, with Equity, Debt and Cash
                    // copied whole.
                    if (gold_rbtn.isChecked()) {
                        try {

                            if (schemeOptionGold.get(pos).equalsIgnoreCase("Dividend")) {
                                rGroupSwitchFrom.setVisibility(View.VISIBLE);
                            } else {
                                rGroupSwitchFrom.setVisibility(View.GONE);
                                sourceReinvest = 0;
                            }
                            productIdNo = productIdGold.get(pos);

                            ArrayList<String> schemetempList = new ArrayList<>(schemeListGold);
                            ArrayList<String> navtempList = new ArrayList<>(navGold);
                            ArrayList<String> categorytempList = new ArrayList<>(categoryGold);
                            ArrayList<Integer> producttempList = new ArrayList<>(productIdGold);
                            ArrayList<String> schemeOptiontempList = new ArrayList<>(schemeOptionGold);
                            schemetempList.remove(spinerSchemePosition);
                            navtempList.remove(spinerSchemePosition);
                            categorytempList.remove(spinerSchemePosition);
                            producttempList.remove(spinerSchemePosition);
                            schemeOptiontempList.remove(spinerSchemePosition);
                            schemeListGoldToSwitch = new ArrayList<>(schemetempList);
                            categoryGoldToSwitch = new ArrayList<>(categorytempList);
                            navGoldToSwitch = new ArrayList<>(navtempList);
                            productIdSwitchToGold = new ArrayList<>(producttempList);

                            if (bseNseGetValue.equalsIgnoreCase("BSE")) {
                                ArrayList<String> productCodetempList = new ArrayList<>(productCodeGold);
                                productCodetempList.remove(spinerSchemePosition);
                                productCode = productCodeGold.get(pos);
                                productCodeSwitchToEquity = new ArrayList<>(productCodeEquity);
                                productCodeSwitchToDebt = new ArrayList<>(productCodeDebt);
                                productCodeSwitchToCash = new ArrayList<>(productCodeCash);
                                productCodeSwitchToGold = new ArrayList<>(productCodetempList);

                            }
                            productIdSwitchToEquity = new ArrayList<>(productIdEquity);
                            productIdSwitchToCash = new ArrayList<>(productIdCash);
                            productIdSwitchToDebt = new ArrayList<>(productIdDebt);


                            schemeOptionSwitchToGold = new ArrayList<>(schemeOptiontempList);
                            schemeListCashToSwitch = new ArrayList<>(schemeListCash);
                            schemeListDebtToSwitch = new ArrayList<>(schemeListDebt);

                            schemeListEquityToSwitch = new ArrayList<>(schemeListEquity);
                            schemeOptionSwitchToEquity = new ArrayList<>(schemeOptionEquity);
                            schemeOptionSwitchToCash = new ArrayList<>(schemeOptionCash);
                            schemeOptionSwitchToDebt = new ArrayList<>(schemeOptionDebt);
                            navCashToSwitch = new ArrayList<>(navCash);
                            navEquityToSwitch = new ArrayList<>(navEquity);
                            navDebtToSwitch = new ArrayList<>(navDebt);

                            categoryCashToSwitch = new ArrayList<>(categoryCash);
                            categoryEquityToswitch = new ArrayList<>(categoryEquity);
                            categoryDebtToSwich = new ArrayList<>(categoryDebt);

                            minFreshPurchaseSip = "" + String.valueOf(minAmountGold.get(pos));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Same steps for Cash as the source category, with Equity, Debt and Gold
                    // copied whole.
                    if (cash_rbtn.isChecked()) {
                        try {

                            if (schemeOptionCash.get(pos).equalsIgnoreCase("Dividend")) {
                                rGroupSwitchFrom.setVisibility(View.VISIBLE);
                            } else {
                                rGroupSwitchFrom.setVisibility(View.GONE);
                                sourceReinvest = 0;
                            }

                            productIdNo = productIdCash.get(pos);

                            ArrayList<String> schemetempList = new ArrayList<>(schemeListCash);
                            ArrayList<String> navtempList = new ArrayList<>(navCash);
                            ArrayList<String> categorytempList = new ArrayList<>(categoryCash);
                            ArrayList<Integer> producttempList = new ArrayList<>(productIdCash);
                            ArrayList<String> schemeOptiontempList = new ArrayList<>(schemeOptionCash);
                            schemetempList.remove(spinerSchemePosition);
                            navtempList.remove(spinerSchemePosition);
                            categorytempList.remove(spinerSchemePosition);
                            producttempList.remove(spinerSchemePosition);
                            schemeOptiontempList.remove(spinerSchemePosition);
                            schemeListCashToSwitch = new ArrayList<>(schemetempList);
                            categoryCashToSwitch = new ArrayList<>(categorytempList);
                            navCashToSwitch = new ArrayList<>(navtempList);
                            productIdSwitchToCash = new ArrayList<>(producttempList);


                            schemeOptionSwitchToCash = new ArrayList<>(schemeOptiontempList);

                            if (bseNseGetValue.equalsIgnoreCase("BSE")) {
                                ArrayList<String> productCodetempList = new ArrayList<>(productCodeCash);
                                productCodetempList.remove(spinerSchemePosition);
                                productCode = productCodeCash.get(pos);
                                productCodeSwitchToEquity = new ArrayList<>(productCodeEquity);
                                productCodeSwitchToDebt = new ArrayList<>(productCodeDebt);
                                productCodeSwitchToCash = new ArrayList<>(productCodetempList);
                                productCodeSwitchToGold = new ArrayList<>(productCodeGold);
                            }
                            productIdSwitchToEquity = new ArrayList<>(productIdEquity);
                            productIdSwitchToDebt = new ArrayList<>(productIdDebt);
                            productIdSwitchToGold = new ArrayList<>(productIdGold);


                            schemeListGoldToSwitch = new ArrayList<>(schemeListGold);
                            schemeListDebtToSwitch = new ArrayList<>(schemeListDebt);
                            schemeListEquityToSwitch = new ArrayList<>(schemeListEquity);

                            schemeOptionSwitchToEquity = new ArrayList<>(schemeOptionEquity);
                            schemeOptionSwitchToDebt = new ArrayList<>(schemeOptionDebt);
                            schemeOptionSwitchToGold = new ArrayList<>(schemeOptionGold);
                            navGoldToSwitch = new ArrayList<>(navGold);
                            navEquityToSwitch = new ArrayList<>(navEquity);
                            navDebtToSwitch = new ArrayList<>(navDebt);

                            categoryGoldToSwitch = new ArrayList<>(categoryGold);
                            categoryEquityToswitch = new ArrayList<>(categoryEquity);
                            categoryDebtToSwich = new ArrayList<>(categoryDebt);

                            minFreshPurchaseSip = "" + String.valueOf(minAmountCash.get(pos));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Choosing a target fills targetProductId and its labels. It reads the holdings-based
            // lists in existing-scheme mode and the category ToSwitch lists in new-scheme mode.
            spinner_scheme_name_new_scheme.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    try {

                        if (!switch_scheme_btn.isChecked()) {
                            // In existing-scheme mode, the target's minimum amount comes from the
                            // cached scheme list. The target's product id is matched as text, and
                            // the first match ends the search.
                            TransactSchemeResponse transactSchemeResponse = DatabaseManager.getInstance(SwitchTransactionActivity.this).getTransactSchemeList();
                            schemeNameResponse = String.valueOf(productIdSwitchTo.get(pos));
                            for (int i = 0; i < transactSchemeResponse.getResponseListObject().size(); i++) {
                                if (schemeNameResponse.equalsIgnoreCase("" + transactSchemeResponse.getResponseListObject().get(i).getProductId())) {
                                    // "nse" mode uses getMinAmtFreshPurLump; the other mode uses
                                    // getMinimumPurchaseAmount.
                                    if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                        minComparedSipValues = "" + transactSchemeResponse.getResponseListObject().get(i).getMinAmtFreshPurLump();
                                    } else {
                                        minComparedSipValues = "" + transactSchemeResponse.getResponseListObject().get(i).getMinimumPurchaseAmount();
                                    }
                                    break;
                                }
                            }
                            // With an empty target list, the spinner shows the "No Existing scheme
                            // to select" entry. The size check then keeps the option lookup from
                            // running, while the lookups after it throw into the catch.
                            if (schemeOptionSwitchTo.size() > 0 && schemeOptionSwitchTo.get(pos).equalsIgnoreCase("Dividend")) {
                                rGroupRes_new.setVisibility(View.VISIBLE);
                            } else {
                                rGroupRes_new.setVisibility(View.GONE);
                                reinvest = 0;
                            }

                            switch_category_numbers.setText(scheme_categorySwitchTo.get(pos));
                            switch_nav_numbers.setText(valueSwitchTo.get(pos));
                            // Existing-scheme targets need no product code here; the non-NSE path
                            // gets both codes from apiCallSchemeProductCode before sending.
                            targetProductId = productIdSwitchTo.get(pos);

                        } else {

                            // New-scheme mode clears the target dividend choice and reinvest
                            // first, so a choice made for the previous target is not reused.
                            rGroupRes_new.clearCheck();
                            reinvest = 0;
                            if (eqity_rbtn_new_scheme.isChecked()) {

                                switch_category_numbers.setText(categoryEquityToswitch.get(pos));
                                switch_nav_numbers.setText(navEquityToSwitch.get(pos));
                                targetProductId = productIdSwitchToEquity.get(pos);
                                // Target lists may be one shorter than the full category list, so
                                // the minimum is found by product id. With product ids [10, 20,
                                // 30] and 10 as source, the targets are [20, 30]; picking target 0
                                // (id 20) gives indexOf 1, which selects the second minimum
                                // amount.
                                int minPos = productIdEquity.indexOf(targetProductId);
                                minComparedSipValues = "" + String.valueOf(minAmountEquity.get(minPos));

                                // The hint shows the target's minimum amount, formatted by
                                // Utils.convertValueToDecimal and prefixed with the rupee string
                                // resource.
                                edit_amount.setHint("Min " + getResources().getString(R.string.rupee) + Utils.convertValueToDecimal("" + String.valueOf(minAmountEquity.get(minPos))));
                                // Product-code lists are null in "nse" mode, so this get throws
                                // and the catch leaves targetProductCode unchanged. That mode does
                                // not send it.
                                try {

                                    targetProductCode = productCodeSwitchToEquity.get(pos);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                                }
                                // The target dividend group appears only for a "Dividend" target;
                                // otherwise reinvest is forced to 0.
                                if (schemeOptionSwitchToEquity.get(pos).equalsIgnoreCase("Dividend")) {
                                    rGroupRes_new.setVisibility(View.VISIBLE);
                                } else {
                                    rGroupRes_new.setVisibility(View.GONE);
                                    reinvest = 0;
                                }
                            }
                            // Debt target: same steps as Equity, using the Debt target lists and
                            // the full Debt product-id list for the minimum.
                            if (debt_rbtn_new_scheme.isChecked()) {
                                switch_category_numbers.setText(categoryDebtToSwich.get(pos));
                                switch_nav_numbers.setText(navDebtToSwitch.get(pos));
                                targetProductId = productIdSwitchToDebt.get(pos);
                                int minPos = productIdDebt.indexOf(targetProductId);
                                edit_amount.setHint("Min " + getResources().getString(R.string.rupee) + Utils.convertValueToDecimal("" + String.valueOf(minAmountDebt.get(minPos))));

                                minComparedSipValues = "" + String.valueOf(minAmountDebt.get(minPos));

                                try {
                                    targetProductCode = productCodeSwitchToDebt.get(pos);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                                }

                                if (schemeOptionSwitchToDebt.get(pos).equalsIgnoreCase("Dividend")) {
                                    rGroupRes_new.setVisibility(View.VISIBLE);
                                } else {
                                    rGroupRes_new.setVisibility(View.GONE);
                                    reinvest = 0;
                                }
                            }
                            // Gold target: same lookup by product id, but only
                            // minComparedSipValues is set; the hint is left as it was.
                            if (gold_rbtn_new_scheme.isChecked()) {
                                switch_category_numbers.setText(categoryGoldToSwitch.get(pos));
                                switch_nav_numbers.setText(navGoldToSwitch.get(pos));
                                targetProductId = productIdSwitchToGold.get(pos);
                                minComparedSipValues = "" + String.valueOf(minAmountGold.get(productIdGold.indexOf(targetProductId)));
                                try {

                                    targetProductCode = productCodeSwitchToGold.get(pos);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                                }
                                if (schemeOptionSwitchToGold.get(pos).equalsIgnoreCase("Dividend")) {
                                    rGroupRes_new.setVisibility(View.VISIBLE);
                                } else {
                                    rGroupRes_new.setVisibility(View.GONE);
                                    reinvest = 0;
                                }
                            }

                            // Cash target: labels, product id, code and dividend visibility come
                            // from the Cash target lists, like the other branches.
                            if (cash_rbtn_new_scheme.isChecked()) {
                                switch_category_numbers.setText(categoryCashToSwitch.get(pos));
                                switch_nav_numbers.setText(navCashToSwitch.get(pos));
                                targetProductId = productIdSwitchToCash.get(pos);
                                minComparedSipValues = "" + String.valueOf(minAmountCash.get(pos));
                                try {
                                    targetProductCode = productCodeSwitchToCash.get(pos);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                                }
                                if (schemeOptionSwitchToCash.get(pos).equalsIgnoreCase("Dividend")) {
                                    rGroupRes_new.setVisibility(View.VISIBLE);
                                } else {
                                    rGroupRes_new.setVisibility(View.GONE);
                                    reinvest = 0;
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("SwitchTransactionActivity", e, null);
        }
    }


    /**
     * Back always returns to MainActivity rather than the previous screen. It passes the mode as a
     * boolean and tab 1, then finishes this activity.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        // NSE_BSE is true only for "NSE" in any case; every other mode value sends false.
        i.putExtra("NSE_BSE", bseNseGetValue.equalsIgnoreCase("NSE") ? true : false);
        i.putExtra("extra_tab", 1);
        startActivity(i);
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        finish();

    }

    int spinerSchemePosition;

    /**
     * Sets up the toolbar title and client name, and sends the navigation icon to onBackPressed so
     * both back routes behave the same.
     */
    private void setUpToolBar() {
        toolbar = findViewById(R.id.toolbar);
        clientName = findViewById(R.id.client);
        toolbarName = findViewById(R.id.toolbar_name);
        setSupportActionBar(toolbar);
        toolbarName.setText("Switch");
        try {
            // Names longer than 20 characters show their first 19 plus "...". A 25-character name
            // becomes 22 characters; a 20-character name is shown whole.
            if (OFAApplication.getInstance().getStrUserName().length() > 20) {
                clientName.setText(OFAApplication.getInstance().getStrUserName().substring(0, 19) + "...");
            } else {
                clientName.setText(OFAApplication.getInstance().getStrUserName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("SwitchTransactionActivity", e, null);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks when the screen became visible; onPause passes it to the analytics log, so each
        // resume and pause pair forms one visit.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Shows a tooltip on folio_image saying a folio can be typed. It uses id 101, appears 600 ms
     * after the call, activates after 1000 ms, and is given 2000 in its close policy.
     */
    public void onClickInfo(View v) {
        Tooltip.make(this,
                new Tooltip.Builder(101)
                        .anchor(folio_image, Tooltip.Gravity.RIGHT)
                        .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false),
                                2000)
                        .activateDelay(1000)
                        .showDelay(600)
                        .text("If you don't see existing folio,you can type it")
                        .maxWidth(800)
                        .withArrow(true)
                        .withOverlay(true)
                        .build()
        ).show();
    }

    /**
     * Hands the AMC's offer document URL to onClickOfferdoc from BaseActivity; it is empty until
     * an AMC is chosen in "nse" mode.
     */
    public void onClickOfferDoc(View v) {
        onClickOfferdoc(offerDocURL);
    }

    public void onClickSchemeinfo(View v) {

    }

    public void onClickWIFS(View v) {


    }

    /**
     * Kept so onPause can cancel it; only the "nse" request is stored here, the other mode's call
     * is local.
     */
    Call<TransactSchemeResponse> transactSchemeResponseCall;

    /**
     * Loads the scheme list for an AMC and splits it by category into the parallel lists every
     * scheme picker reads. The progress dialog shown first is dismissed by either callback.
     */
    public void apiCallTransactScheme(String amcCode) {
        try {
            showProgressDialog(this, "Scheme Switching......", " ");
            if (bseNseGetValue.equalsIgnoreCase("NSE")) {
                TransactSchemeRequest schemeRequest = new TransactSchemeRequest();
                schemeRequest.setPartyId(String.valueOf(OFAApplication.getInstance().getPartyId()));
                schemeRequest.setAmcCode(amcCode);
                // The fixed header values passed here are the same for every ApiManager call in
                // this class.
                transactSchemeResponseCall = ApiManager.getApiInstance().getSchemeList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", schemeRequest);
                transactSchemeResponseCall.enqueue(new Callback<TransactSchemeResponse>() {
                    @Override
                    public void onResponse(Call<TransactSchemeResponse> call, Response<TransactSchemeResponse> response) {
                        dismissProgressDialog();
                        TransactSchemeResponse schemeResponse = response.body();
                        // The response is stored and then read back, so the lists are built from
                        // the cached copy. The target spinner's existing-scheme lookup reads that
                        // same cache.
                        DatabaseManager.getInstance(SwitchTransactionActivity.this).insertTransactSchemeList(schemeResponse);
                        schemeResponse = DatabaseManager.getInstance(SwitchTransactionActivity.this).getTransactSchemeList();

                        // All category lists are replaced, not appended to, so switching AMC never
                        // mixes schemes from two AMCs.
                        schemeListEquity = new ArrayList<>();
                        schemeListDebt = new ArrayList<>();
                        schemeListGold = new ArrayList<>();
                        schemeListCash = new ArrayList<>();
                        schemeOptionEquity = new ArrayList<>();
                        schemeOptionDebt = new ArrayList<>();
                        schemeOptionCash = new ArrayList<>();
                        schemeOptionGold = new ArrayList<>();

                        productIdEquity = new ArrayList<>();
                        productIdGold = new ArrayList<>();
                        productIdDebt = new ArrayList<>();
                        productIdCash = new ArrayList<>();

                        categoryEquity = new ArrayList<>();
                        navEquity = new ArrayList<>();
                        categoryDebt = new ArrayList<>();
                        navDebt = new ArrayList<>();
                        categoryGold = new ArrayList<>();
                        navGold = new ArrayList<>();
                        categoryCash = new ArrayList<>();
                        navCash = new ArrayList<>();

                        minAmountCash = new ArrayList<>();
                        minAmountDebt = new ArrayList<>();
                        minAmountEquity = new ArrayList<>();
                        minAmountGold = new ArrayList<>();

                        // Each scheme is added to exactly one category by its category text,
                        // compared ignoring case. Schemes of any other category are dropped and
                        // cannot be chosen as source or target.
                        schemeList = schemeResponse.getResponseListObject();
                        if (schemeList != null) {
                            for (int i = 0; i < schemeList.size(); i++) {
                                if (schemeList.get(i).getCategory().equalsIgnoreCase("Equity")) {
                                    schemeListEquity.add(schemeList.get(i).getSchemeName());
                                    productIdEquity.add(schemeList.get(i).getProductId());
                                    categoryEquity.add(schemeList.get(i).getCategory());
                                    navEquity.add(String.valueOf(schemeList.get(i).getNav()));
                                    schemeOptionEquity.add(schemeList.get(i).getSchemeOption());
                                    // The minimum amount is turned into text without commas by
                                    // Utils, then parsed. "1,000" is expected to become 1000.0;
                                    // text that does not parse throws out of the callback.
                                    minAmountEquity.add(Double.valueOf("" + Utils.convertValueToDecimalWithoutComa(schemeList.get(i).getMinAmtFreshPurLump())));
                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Debt")) {
                                    schemeListDebt.add(schemeList.get(i).getSchemeName());
                                    productIdDebt.add(schemeList.get(i).getProductId());
                                    categoryDebt.add(schemeList.get(i).getCategory());
                                    navDebt.add(String.valueOf(schemeList.get(i).getNav()));
                                    schemeOptionDebt.add(schemeList.get(i).getSchemeOption());
                                    minAmountDebt.add(Double.valueOf("" + Utils.convertValueToDecimalWithoutComa(schemeList.get(i).getMinAmtFreshPurLump())));

                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Gold")) {
                                    schemeListGold.add(schemeList.get(i).getSchemeName());
                                    productIdGold.add(schemeList.get(i).getProductId());
                                    categoryGold.add(schemeList.get(i).getCategory());
                                    navGold.add(String.valueOf(schemeList.get(i).getNav()));
                                    schemeOptionGold.add(schemeList.get(i).getSchemeOption());
                                    minAmountGold.add(Double.valueOf("" + Utils.convertValueToDecimalWithoutComa(schemeList.get(i).getMinAmtFreshPurLump())));
                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Cash")) {
                                    schemeListCash.add(schemeList.get(i).getSchemeName());
                                    productIdCash.add(schemeList.get(i).getProductId());
                                    categoryCash.add(schemeList.get(i).getCategory());
                                    navCash.add(String.valueOf(schemeList.get(i).getNav()));
                                    schemeOptionCash.add(schemeList.get(i).getSchemeOption());
                                    minAmountCash.add(Double.valueOf("" + Utils.convertValueToDecimalWithoutComa(schemeList.get(i).getMinAmtFreshPurLump())));
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<TransactSchemeResponse> call, Throwable t) {
                        // A call cancelled by onPause reports onFailure too; the isCanceled check
                        // keeps that from dismissing the dialog.
                        if (!call.isCanceled()) {
                            dismissProgressDialog();
                        }
                    }
                });
            } else {

                // The non-NSE mode sends the AMC key as amcId in a map, and only uses a response
                // with HTTP 200, a body and status "Success".
                HashMap<String, String> map = new HashMap<>();
                map.put("amcId", amcCode);
                Call<TransactSchemeResponse> schemeListCallBack = ApiManager.getApiInstance().getSchemeBSEList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
                schemeListCallBack.enqueue(new Callback<TransactSchemeResponse>() {
                    @Override
                    public void onResponse(Call<TransactSchemeResponse> call, Response<TransactSchemeResponse> response) {
                        dismissProgressDialog();
                        TransactSchemeResponse transactSchemeResponse = response.body();
                        int statusCode = response.code();
                        if (statusCode == 200 && transactSchemeResponse != null) {
                            if (transactSchemeResponse.getStatus() != null && transactSchemeResponse.getStatus().equalsIgnoreCase("Success")) {

                                DatabaseManager.getInstance(SwitchTransactionActivity.this).insertTransactSchemeList(transactSchemeResponse);
                                transactSchemeResponse = DatabaseManager.getInstance(SwitchTransactionActivity.this).getTransactSchemeList();


                                schemeListEquity = new ArrayList<>();
                                schemeListDebt = new ArrayList<>();
                                schemeListGold = new ArrayList<>();
                                schemeListCash = new ArrayList<>();
                                schemeOptionEquity = new ArrayList<>();
                                schemeOptionDebt = new ArrayList<>();
                                schemeOptionCash = new ArrayList<>();
                                schemeOptionGold = new ArrayList<>();
                                productIdEquity = new ArrayList<>();
                                productIdGold = new ArrayList<>();
                                productIdDebt = new ArrayList<>();
                                productIdCash = new ArrayList<>();
                                // Product codes are collected only on this path, parallel to the
                                // other per-category lists, for the non-NSE request.
                                productCodeEquity = new ArrayList<>();
                                productCodeGold = new ArrayList<>();
                                productCodeDebt = new ArrayList<>();
                                productCodeCash = new ArrayList<>();

                                categoryEquity = new ArrayList<>();
                                navEquity = new ArrayList<>();
                                categoryDebt = new ArrayList<>();
                                navDebt = new ArrayList<>();
                                categoryGold = new ArrayList<>();
                                navGold = new ArrayList<>();
                                categoryCash = new ArrayList<>();
                                navCash = new ArrayList<>();

                                minAmountCash = new ArrayList<>();
                                minAmountDebt = new ArrayList<>();
                                minAmountEquity = new ArrayList<>();
                                minAmountGold = new ArrayList<>();

                                schemeList = transactSchemeResponse.getResponseListObject();
                                if (schemeList != null) {
                                    for (int i = 0; i < schemeList.size(); i++) {
                                        if (schemeList.get(i).getCategory().equalsIgnoreCase("Equity")) {
                                            schemeListEquity.add(schemeList.get(i).getSchemeName());
                                            productIdEquity.add(schemeList.get(i).getProductId());
                                            productCodeEquity.add(schemeList.get(i).getProductCode());
                                            categoryEquity.add(schemeList.get(i).getCategory());
                                            navEquity.add(String.valueOf(schemeList.get(i).getNav()));
                                            schemeOptionEquity.add(schemeList.get(i).getSchemeOption());
                                            minAmountEquity.add(Double.valueOf("" + Utils.convertValueToDecimalWithoutComa(schemeList.get(i).getMinAmtFreshPurLump())));
                                        } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Debt")) {
                                            schemeListDebt.add(schemeList.get(i).getSchemeName());
                                            productIdDebt.add(schemeList.get(i).getProductId());
                                            productCodeDebt.add(schemeList.get(i).getProductCode());
                                            categoryDebt.add(schemeList.get(i).getCategory());
                                            navDebt.add(String.valueOf(schemeList.get(i).getNav()));
                                            schemeOptionDebt.add(schemeList.get(i).getSchemeOption());
                                            minAmountDebt.add(Double.valueOf("" + Utils.convertValueToDecimalWithoutComa(schemeList.get(i).getMinAmtFreshPurLump())));

                                        } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Gold")) {
                                            schemeListGold.add(schemeList.get(i).getSchemeName());
                                            productIdGold.add(schemeList.get(i).getProductId());
                                            productCodeGold.add(schemeList.get(i).getProductCode());
                                            categoryGold.add(schemeList.get(i).getCategory());
                                            navGold.add(String.valueOf(schemeList.get(i).getNav()));
                                            schemeOptionGold.add(schemeList.get(i).getSchemeOption());
                                            minAmountGold.add(Double.valueOf("" + Utils.convertValueToDecimalWithoutComa(schemeList.get(i).getMinAmtFreshPurLump())));
                                        } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Cash")) {
                                            schemeListCash.add(schemeList.get(i).getSchemeName());
                                            productIdCash.add(schemeList.get(i).getProductId());
                                            productCodeCash.add(schemeList.get(i).getProductCode());
                                            categoryCash.add(schemeList.get(i).getCategory());
                                            navCash.add(String.valueOf(schemeList.get(i).getNav()));
                                            schemeOptionCash.add(schemeList.get(i).getSchemeOption());
                                            minAmountCash.add(Double.valueOf("" + Utils.convertValueToDecimalWithoutComa(schemeList.get(i).getMinAmtFreshPurLump())));
                                        }
                                    }
                                }
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<TransactSchemeResponse> call, Throwable t) {
                        if (!call.isCanceled()) {
                            dismissProgressDialog();
                        }
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("SwitchTransactionActivity", e, null);
        }

    }


    /**
     * One handler for many views, compared by reference. Several if blocks are not chained with
     * else, but each compares v with a different view, so at most one block runs per click.
     */
    @Override
    public void onClick(View v) {
        if (v == eqity_rbtn) {
            // Scheme lists load only after an AMC is chosen, so a source category needs a folio
            // first. An empty folio field undoes the category check and resets the source spinner.
            String folioStr = edit_folio_no.getText().toString();
            try {
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (folioStr.isEmpty()) {

                Utils.showAToast(this, "Please select/Enter folio");
                Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name, new String[]{"Select Scheme"});
                eqity_rbtn.setChecked(false);
                rGroupResSzOnline.clearCheck();
            } else {
                try {

                    // Fills the source spinner with Equity names; selecting one then runs the
                    // Equity branch of the source listener. Before the scheme list loads, the list
                    // is null and the catch logs it.
                    schemeNameList = schemeListEquity.toArray(new String[schemeListEquity.size()]);
                    Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name, schemeNameList);
                    // A checked target category indexes target lists that the next source pick
                    // will rebuild, so it is cleared together with the target spinner.
                    if (rGroupResSz_new.getCheckedRadioButtonId() != -1) {
                        rGroupResSz_new.clearCheck();
                        Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, new String[]{"Select Scheme"});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                }
            }
        }
        // Same handling for the Debt source category.
        if (v == debt_rbtn) {

            String folioStr = edit_folio_no.getText().toString();
            try {
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (folioStr.isEmpty()) {
                Utils.showAToast(this, "Please select/Enter folio");
                Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name, new String[]{"Select Scheme"});
                debt_rbtn.setChecked(false);
                rGroupResSzOnline.clearCheck();
            } else {
                try {

                    schemeNameList = schemeListDebt.toArray(new String[schemeListDebt.size()]);
                    Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name, schemeNameList);
                    if (rGroupResSz_new.getCheckedRadioButtonId() != -1) {
                        rGroupResSz_new.clearCheck();
                        Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, new String[]{"Select Scheme"});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                }
            }
        }
        // Same handling for the Gold source category.
        if (v == gold_rbtn) {

            String folioStr = edit_folio_no.getText().toString();
            try {
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (folioStr.isEmpty()) {
                Utils.showAToast(this, "Please select/Enter folio");
                Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name, new String[]{"Select Scheme"});
                gold_rbtn.setChecked(false);
                rGroupResSzOnline.clearCheck();
            } else {
                try {

                    schemeNameList = schemeListGold.toArray(new String[schemeListGold.size()]);
                    Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name, schemeNameList);
                    if (rGroupResSz_new.getCheckedRadioButtonId() != -1) {
                        rGroupResSz_new.clearCheck();
                        Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, new String[]{"Select Scheme"});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                }
            }
        }
        // Same handling for the Cash source category.
        if (v == cash_rbtn) {

            String folioStr = edit_folio_no.getText().toString();
            try {
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (folioStr.isEmpty()) {
                Utils.showAToast(this, "Please select/Enter folio");
                Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name, new String[]{"Select Scheme"});
                cash_rbtn.setChecked(false);
                rGroupResSzOnline.clearCheck();
            } else {
                try {

                    schemeNameList = schemeListCash.toArray(new String[schemeListCash.size()]);
                    Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name, schemeNameList);
                    if (rGroupResSz_new.getCheckedRadioButtonId() != -1) {
                        rGroupResSz_new.clearCheck();
                        Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, new String[]{"Select Scheme"});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                }
            }
        }
        // Target dividend choice: payout sends reinvest 0, reinvest sends 1.
        if (v == payout_rbtn) {
            reinvest = 0;

        }
        if (v == reinvest_rbtn) {
            reinvest = 1;
        }

        // Source dividend choice: the flag is set, and the option name becomes the apiTokenCall
        // action. taskComplete sends "Payout" or "Reinvest" to apiCallResetAttrValForDividend for
        // the current productIdNo.
        if (v == payout_rbtn_switchfrom) {
            sourceReinvest = 0;
            apiTokenCall("Payout");

        }
        if (v == reinvest_rbtn_switchfrom) {
            sourceReinvest = 1;
            apiTokenCall("Reinvest");

        }
        if (v == eqity_rbtn_new_scheme) {
            int sourceDiv=rGroupResSzOnline.getCheckedRadioButtonId();
            // A target category is refused only when neither a source category is checked nor a
            // folio picked. Either one is enough, since both fill the ToSwitch lists.
            if(sourceDiv==-1 && folioPotition<=0){
                Utils.showAToast(this, "Please select scheme above");
                eqity_rbtn_new_scheme.setChecked(false);
                rGroupResSz_new.clearCheck();
            }else {
                // The target spinner lists the ToSwitch copy, which excludes the source scheme
                // when it is in this category.
                String[] schemeList = schemeListEquityToSwitch.toArray(new String[schemeListEquityToSwitch.size()]);
                Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, schemeList);
            }
        }
        if (v == debt_rbtn_new_scheme) {
            int sourceDiv=rGroupResSzOnline.getCheckedRadioButtonId();
            if(sourceDiv==-1 && folioPotition<=0){
                Utils.showAToast(this, "Please select scheme above");
                debt_rbtn_new_scheme.setChecked(false);
                rGroupResSz_new.clearCheck();
            }else {
                String[] schemeList = schemeListDebtToSwitch.toArray(new String[schemeListDebtToSwitch.size()]);
                Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, schemeList);
            }
        }
        if (v == gold_rbtn_new_scheme) {
            int sourceDiv=rGroupResSzOnline.getCheckedRadioButtonId();
            if(sourceDiv==-1 && folioPotition<=0){
                Utils.showAToast(this, "Please select scheme above");
                gold_rbtn_new_scheme.setChecked(false);
                rGroupResSz_new.clearCheck();
            }else {
                String[] schemeList = schemeListGoldToSwitch.toArray(new String[schemeListGoldToSwitch.size()]);
                Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, schemeList);
            }
        }
        if (v == cash_rbtn_new_scheme) {
            int sourceDiv=rGroupResSzOnline.getCheckedRadioButtonId();
            if(sourceDiv==-1 && folioPotition<=0){
                Utils.showAToast(this, "Please select scheme above");
                cash_rbtn_new_scheme.setChecked(false);
                rGroupResSz_new.clearCheck();
            }else {
                String[] schemeList = schemeListCashToSwitch.toArray(new String[schemeListCashToSwitch.size()]);
                Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, schemeList);
            }

        }
        // Toggling switch_scheme_btn swaps the target section between existing holdings
        // (unchecked) and categories (checked).
        if (v == switch_scheme_btn) {
            try {
                if (!switch_scheme_btn.isChecked()) {
                    String[] schemeList = schemeNameSwitchTo.toArray(new String[schemeNameSwitchTo.size()]);
                    // An empty holdings-based target list sets noExistingScheme, which submit then
                    // rejects in this mode.
                    if (schemeList.length == 0) {
                        noExistingScheme = true;
                        Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, new String[]{"No Existing scheme to select"});
                    } else {
                        Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, schemeList);
                    }

                    rGroupResSz_new.setVisibility(View.GONE);
                    rGroupResSz_new.clearCheck();
                } else {

                    // Entering new-scheme mode clears the target category and shows "N/A" labels
                    // until a target is picked from a category.
                    rGroupResSz_new.clearCheck();
                    switch_category_numbers.setText("N/A");
                    switch_nav_numbers.setText("N/A");

                    Utils.spinnerDropDown(SwitchTransactionActivity.this, spinner_scheme_name_new_scheme, new String[]{"Select scheme"});
                    rGroupResSz_new.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.addExceptionLog("SwitchTransactionActivity", e, null);
            }

        }

    }


    /**
     * Source and target codes for the non-NSE request. They are set when schemes are picked and
     * may be replaced by the codes apiCallSchemeProductCode returns.
     */
    private String productCode = "", targetProductCode = "";

    /**
     * First step after confirmation. The non-NSE mode asks the server for the source and target
     * product codes that match the dividend options, then calls apiCallSwitchScheme; "nse" mode
     * calls it directly. The progress dialog opened here is dismissed by the later callbacks.
     */
    private void apiCallSchemeProductCode() {
        showProgressDialog(this, "Loading...", "");
        SwitchProductCodeRequest switchProductCodeRequest = new SwitchProductCodeRequest();
        switchProductCodeRequest.setAmount(amount);
        // The source option is "payout" or "reinvest" when the source dividend group is shown, and
        // "Growth" otherwise. Any state other than payout checked counts as reinvest.
        if (rGroupSwitchFrom.getVisibility() == View.VISIBLE) {

            if (payout_rbtn_switchfrom.isChecked()) {

                switchProductCodeRequest.setDividendOption("payout");
            } else {
                switchProductCodeRequest.setDividendOption("reinvest");
            }
        } else {

            switchProductCodeRequest.setDividendOption("Growth");

        }
        // isAllUnits is sent as "No" for 0 and "Yes" for any other value.
        if (isAllUnits == 0) {

            switchProductCodeRequest.setIsAllUnits("No");
        } else {
            switchProductCodeRequest.setIsAllUnits("Yes");

        }
        switchProductCodeRequest.setProductId("" + productIdNo);

        // The target option follows the same rule, using the target dividend group and its payout
        // button.
        if (rGroupRes_new.getVisibility() == View.VISIBLE) {
            if (payout_rbtn.isChecked()) {
                switchProductCodeRequest.setTargetDividendOption("payout");
            } else {
                switchProductCodeRequest.setTargetDividendOption("reinvest");
            }
        } else {
            switchProductCodeRequest.setTargetDividendOption("Growth");
        }
        switchProductCodeRequest.setTargetProductId("" + targetProductId);

        if (!bseNseGetValue.equalsIgnoreCase("NSE")) {
            swicthProductCodeCallBack = ApiManager.getApiInstance().getSchemeNameSwitchBSE("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", switchProductCodeRequest);
            swicthProductCodeCallBack.enqueue(new Callback<SwitchProductCodeResponse>() {

                @Override
                public void onResponse(Call<SwitchProductCodeResponse> call, Response<SwitchProductCodeResponse> response) {
                    SwitchProductCodeResponse responseSwitch = response.body();

                    // A response counts as success only with HTTP 200, a body and status
                    // "Success". The returned codes then overwrite productCode and
                    // targetProductCode before the switch request is built.
                    if (response.code() == 200 && responseSwitch != null && responseSwitch.getStatus() != null && responseSwitch.getStatus().equalsIgnoreCase("Success")) {
                        SwitchProductCodeResponse.ResponseObjectBean responseObjectBean = responseSwitch.getResponseObject();

                        productCode = responseObjectBean.getProductCode();
                        try {
                            targetProductCode = responseObjectBean.getTargetProductCode();
                        } catch (Exception e) {
                            Utils.addExceptionLog("SwitchTransactionActivity", e, null);
                            e.printStackTrace();
                        }
                        apiCallSwitchScheme();

                    } else if (responseSwitch.getStatus().equalsIgnoreCase("Fail")) {
                        // A "Fail" status ends the flow with the server's reason code in a dialog.
                        dismissProgressDialog();
                        Utils.showMessageDialogOk(SwitchTransactionActivity.this, "SWITCH", responseSwitch.getReasonCode(), false, 1, new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, false, "");
                    } else {
                        // Other responses are logged with the URL, HTTP code and the body as JSON.
                        Utils.addServiceFailureLog("SwitchTransectionActivity", call.request().url().toString(), Integer.toString(response.code()),
                                response.body() != null ? gson.toJson(response.body()) : "");
                    }
                }

                @Override
                public void onFailure(Call<SwitchProductCodeResponse> call, Throwable t) {
                    if (!call.isCanceled()) {
                        dismissProgressDialog();
                    }
                }
            });
        } else {
            apiCallSwitchScheme();
        }

    }

    Call<SwitchProductCodeResponse> swicthProductCodeCallBack;

    Call<SwitchToSchemeResponse> swicthCallBack;

    /**
     * Sends the switch request for the current mode. Success offers a dialog that opens
     * MainActivity, and failures show the server's reason code.
     */
    private void apiCallSwitchScheme() {
        try {
            if (bseNseGetValue.equalsIgnoreCase("NSE")) {

                // The constructor takes its values by position, so the argument order must match
                // SwitchToSchemeRequest's parameters.
                SwitchToSchemeRequest switchParam = new SwitchToSchemeRequest(iin, contactId, partyId, executionOnly, arn, euin, productIdNo, noOfUnits, folioNum, amount, isAllUnits, targetProductId, sourceReinvest, reinvest, statusId, lastModifiedBy, partyFinancialAccountId);
                swicthCallBack = ApiManager.getApiInstance().switchToScheme("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", switchParam);
                swicthCallBack.enqueue(new Callback<SwitchToSchemeResponse>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call<SwitchToSchemeResponse> call, Response<SwitchToSchemeResponse> response) {
                        dismissProgressDialog();
                        SwitchToSchemeResponse responseSwitch = response.body();
                        int statusCode = response.code();
                        String reasonCode = responseSwitch.getReasonCode();

                        // Success needs HTTP 200, a body and status "Success".
                        if (statusCode == 200 && responseSwitch != null && responseSwitch.getStatus() != null && responseSwitch.getStatus().equalsIgnoreCase("Success")) {
                            try {
                                // API levels above N_MR1 schedule a JobScheduler job for
                                // APIJobSchedular that repeats every 86400000 ms (24 hours) on any
                                // network. Older levels start ApiService once. Both pass
                                // "PartnerTransactionList" as myRequest.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                                    JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(JOB_SCHEDULER_SERVICE);
                                    ComponentName componentName = new ComponentName(SwitchTransactionActivity.this, APIJobSchedular.class);
                                    PersistableBundle bundle = new PersistableBundle();
                                    bundle.putString("myRequest", "PartnerTransactionList");
                                    // Job id 1 is fixed, so each successful switch schedules over
                                    // any existing job with that id. setPersisted(false) means the
                                    // job is not kept across reboots.
                                    JobInfo jobInfo = new JobInfo.Builder(1, componentName).setPeriodic(86400000L).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(bundle).setPersisted(false).build();
                                    jobScheduler.schedule(jobInfo);
                                } else {
                                    Intent msgIntent = new Intent(SwitchTransactionActivity.this, ApiService.class);
                                    msgIntent.putExtra("myRequest", "PartnerTransactionList");
                                    startService(msgIntent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The dialog receives the inserted record id from the response.
                            // Confirming it opens MainActivity and closes this screen.
                            Utils.showMessageDialogOk(SwitchTransactionActivity.this, "SWITCH", "Email and Message send to " + OFAApplication.getInstance().getStrUserName(), true, responseSwitch.getResponseObject().getInsertedRecordId(), new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    startActivity(new Intent(SwitchTransactionActivity.this, MainActivity.class));
                                    finish();
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            }, false, "");
                        } else if (reasonCode.contains("IMAGE") && reasonCode.contains("NOT") && (reasonCode.contains("VERIFIRD") || reasonCode.contains("VERIFIED")) && reasonCode.contains("BY") && reasonCode.contains("CAMS")) {
                            // The image-not-verified reason is recognised by its separate words in
                            // any order, with either spelling of "verified" checked here. This
                            // dialog is titled "PURCHASE" and is the only one that passes true and
                            // ucc to showMessageDialogOk.
                            Utils.showMessageDialogOk(SwitchTransactionActivity.this, "PURCHASE", responseSwitch.getReasonCode() + "", false, 1, new OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }, true, ucc);
                        } else {
                            // Any other failure is logged with the URL, HTTP code and body as
                            // JSON, then shown as the server's reason code.
                            Utils.addServiceFailureLog("SwitchTransectionActivity", call.request().url().toString(), Integer.toString(response.code()),
                                    response.body() != null ? gson.toJson(response.body()) : "");
                            Utils.showMessageDialogOk(SwitchTransactionActivity.this, "SWITCH", responseSwitch.getReasonCode(), false, 1, new OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }, false, "");
                        }


                    }

                    @Override
                    public void onFailure(Call<SwitchToSchemeResponse> call, Throwable t) {
                        if (!call.isCanceled()) {
                            dismissProgressDialog();

                        }
                    }
                });

            } else {

                // Builds the non-NSE request from the shared fields, the UCC choice and the
                // product codes. bankId, onlineTrxnRegisterId, accountNo and ifscCode are always 0
                // or empty.
                BseSwitchRequest bseSwitchRequest = new BseSwitchRequest();
                bseSwitchRequest.setExecutionOnly(executionOnly);
                bseSwitchRequest.setEuin(euin);
                bseSwitchRequest.setSourceReinvest(sourceReinvest);
                bseSwitchRequest.setPartyUCCId(uccId);
                bseSwitchRequest.setUcc(ucc);
                bseSwitchRequest.setContactId(String.valueOf(contactId));
                bseSwitchRequest.setBankId(0);
                bseSwitchRequest.setArn(arn);
                bseSwitchRequest.setOnlineTrxnRegisterId(0);
                bseSwitchRequest.setPartyId(partyId);
                bseSwitchRequest.setBuId(27827);
                bseSwitchRequest.setAccountNo("");
                // partyFinancialAccountId is set only by the IIN selection, so in this mode it
                // keeps its starting value 0.
                bseSwitchRequest.setPartyFinancialAccountId(partyFinancialAccountId);
                bseSwitchRequest.setIfscCode("");
                bseSwitchRequest.setProductCode(productCode);
                bseSwitchRequest.setProductId(String.valueOf(productIdNo));
                bseSwitchRequest.setFolioNo(folioNum);
                // amount is "0" in units and all-units modes, so it always parses there. In amount
                // mode a decimal such as "100.5" makes parseInt throw, and the outer catch logs it
                // without sending anything.
                bseSwitchRequest.setAmount(Integer.parseInt(amount));
                bseSwitchRequest.setTargetProductCode(targetProductCode);
                bseSwitchRequest.setTargetProductId(String.valueOf(targetProductId));
                bseSwitchRequest.setNoOfUnits(noOfUnits);
                bseSwitchRequest.setIsAllUnits(isAllUnits);
                bseSwitchRequest.setReinvest(reinvest);
                bseSwitchRequest.setLastModifiedBy(lastModifiedBy);
                // The fixed transaction type, platform and business-unit ids are sent as given.
                bseSwitchRequest.setTrxnTypeId(502019);
                bseSwitchRequest.setStatusId(statusId);
                bseSwitchRequest.setOnlineTransactionPlatformId(216002);

                bseRedeemResponseCall = ApiManager.getApiInstance().switchToSchemeBSE("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", bseSwitchRequest);
                bseRedeemResponseCall.enqueue(new Callback<BSERedeemResponse>() {
                    @Override
                    public void onResponse(Call<BSERedeemResponse> call, Response<BSERedeemResponse> response) {
                        try {
                            dismissProgressDialog();
                            BSERedeemResponse responseSwitch = response.body();
                            int statusCode = response.code();
                            // HTTP 200 with a body is needed before the status is read; otherwise
                            // a toast asks to reload.
                            if (responseSwitch != null && statusCode == 200) {
                                if (responseSwitch.getStatus() != null && responseSwitch.getStatus().equalsIgnoreCase("Success")) {

                                    // The response object itself is passed as the dialog's record
                                    // argument. Confirming opens MainActivity and finishes this
                                    // screen.
                                    Utils.showMessageDialogOk(SwitchTransactionActivity.this, "SWITCH", "Email and Message send to " + OFAApplication.getInstance().getStrUserName(), true, responseSwitch.getResponseObject(), new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            startActivity(new Intent(SwitchTransactionActivity.this, MainActivity.class));
                                            finish();
                                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                        }
                                    }, false, "");
                                } else {
                                    // The contains test already covers the exact match, so any
                                    // reason that includes the image-not-verified text gets the
                                    // "PURCHASE" dialog with ucc.
                                    if (responseSwitch.getReasonCode().contains("IMAGE NOT VERIFIRD BY CAMS") || responseSwitch.getReasonCode().equalsIgnoreCase("IMAGE NOT VERIFIRD BY CAMS")) {
                                        Utils.showMessageDialogOk(SwitchTransactionActivity.this, "PURCHASE", responseSwitch.getReasonCode() + "", false, 1, new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        }, true, ucc);
                                    } else {
                                        Utils.addServiceFailureLog("SwitchTransectionActivity", call.request().url().toString(), Integer.toString(response.code()),
                                                response.body() != null ? gson.toJson(response.body()) : "");
                                        Utils.showMessageDialogOk(SwitchTransactionActivity.this, "SWITCH", responseSwitch.getReasonCode(), false, 1, new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        }, false, "");
                                    }


                                }
                            } else {
                                Utils.showAToast(SwitchTransactionActivity.this, getString(R.string.msg_reaload_dashboard));
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response is logged with the request
                            // URL rather than crashing the callback.
                            Utils.addExceptionLog("SwitchTransactionActivity", e, call.request().url().toString());
                            Log.e("SwitchTransaction", "onResponse: ", e);
                        }
                    }

                    @Override
                    public void onFailure(Call<BSERedeemResponse> call, Throwable t) {
                        if (!call.isCanceled()) {
                            dismissProgressDialog();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("SwitchTransactionActivity", e, null);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        Utils.currentTimeForEnterPin(this);
    }

    /**
     * Logs the visit with the start time from onResume, then cancels the stored calls. Their
     * onFailure callbacks see isCanceled and leave the dialog alone.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_switch_transaction), start_time);
        if (bseRedeemResponseCall != null) {
            bseRedeemResponseCall.cancel();
        }
        if (swicthCallBack != null) {
            swicthCallBack.cancel();
        }
        if (swicthProductCodeCallBack != null) {
            swicthProductCodeCallBack.cancel();
        }
        if (transactSchemeResponseCall != null) {
            transactSchemeResponseCall.cancel();
        }
    }

    /**
     * Routes results from actions passed to apiTokenCall. A successful "getToken" starts
     * apiCallSchemeProductCode. "Payout" or "Reinvest" start the dividend reset whether or not
     * isSucces is true, and any other successful action is treated as an AMC code for
     * apiCallTransactScheme.
     */
    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {


        if (isSucces && action.equalsIgnoreCase("getToken")) {
            apiCallSchemeProductCode();
        }


        if (action.equalsIgnoreCase("Payout") || action.equalsIgnoreCase("Reinvest")) {
            apiCallResetAttrValForDividend(action);
        } else {
            // "getToken" is excluded here because it is handled above; otherwise a successful
            // token would also load a scheme list with "getToken" as the AMC code.
            if (isSucces && !action.equalsIgnoreCase("getToken")) {
                apiCallTransactScheme(action);
            }
        }

    }

    /**
     * Asks the server for the source product's values under the chosen dividend option. A
     * successful reply replaces minComparedSipValues with the lump-sum minimum it returns.
     */
    public void apiCallResetAttrValForDividend(String dividendOption) {

        // The request names the current source product and the option text, either "Payout" or
        // "Reinvest".
        HashMap<String, String> umrnRequest = new HashMap<>();
        umrnRequest.put("productId", String.valueOf(productIdNo));
        umrnRequest.put("divOption", dividendOption);

        resetAttrValForDividendResponseCall = ApiManager.getApiInstance().getResetAtrValForDividend("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", umrnRequest);
        resetAttrValForDividendResponseCall.enqueue(new Callback<ResetAttrValForDividendResponse>() {
            @Override
            public void onResponse(Call<ResetAttrValForDividendResponse> call, Response<ResetAttrValForDividendResponse> response) {
                int statusCode = response.code();
                dismissProgressDialog();
                // Only HTTP 200 with status "success", in any case, updates the stored response
                // and minimum; anything else leaves them unchanged.
                if (statusCode == 200 && response != null) {
                    if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {

                        resetAttrValForDividendResponse = response.body();

                        minComparedSipValues = resetAttrValForDividendResponse.getResponseObject().getMinAmt_FreshPur_Lump();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResetAttrValForDividendResponse> call, Throwable t) {
                // Transport failures are logged with the request URL, and the progress dialog is
                // dismissed.
                Utils.addExceptionLog("PartnerFreshPurchaseActivity", t, call.request().url().toString());
                dismissProgressDialog();

            }
        });
    }
}
