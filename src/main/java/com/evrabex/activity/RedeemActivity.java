/*
 * Runs a mutual fund redemption form for either the NSE or the BSE route, chosen by the "bseNse"
 * intent extra that onCreate reads once. The account, AMC and folio choices come from
 * DatabaseManager caches. The scheme list arrives through apiTokenCall, taskComplete and
 * apiCallTransactScheme, which split it into per-category parallel lists that the category buttons
 * and the scheme spinner index by position. Listeners share state through fields: the AMC listener
 * rebuilds the folio lists, and the folio and scheme listeners set productIdNo and the redeem
 * limits. On submit, NSE sends a prebuilt PartnerRedeem through apiCallRedeem, while BSE calls
 * apiSchemeNameBSE, whose success triggers apiCallRedeemBSE.
 */
package com.evrabex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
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
import com.evrabex.model.request.BSERedeemRequest;
import com.evrabex.model.request.PartnerRedeem;
import com.evrabex.model.request.TransactSchemeRequest;
import com.evrabex.model.response.AmcListBSEResponse;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.BSERedeemResponse;
import com.evrabex.model.response.ClientIINResponse;
import com.evrabex.model.response.ClientUCCResponse;
import com.evrabex.model.response.GetSchemeNameResponse;
import com.evrabex.model.response.PartnerRedeemResponse;
import com.evrabex.model.response.ResetAttrValForDividendResponse;
import com.evrabex.model.response.SchemeNameRedeemResponse;
import com.evrabex.model.response.TransactSchemeResponse;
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
 * Registers itself as the OnTaskCompletionListener, so token-step results come back through
 * taskComplete. It also serves as the click listener for the category buttons, the dividend
 * buttons, the unit/rupee switch and the submit button, all handled in onClick.
 */
public class RedeemActivity extends BaseActivity implements View.OnClickListener, OnTaskCompletionListener {
    private Spinner spinner_scheme_name;
    /**
     * Equity, debt, gold and cash choose which category list feeds the scheme spinner. Payout and
     * reinvest set the dividend flag sent with the NSE request, and each click also asks the
     * server for a fresh minimum redeem amount for the current product.
     */
    private RadioButton equity_rbtn, debt_rbtn, gold_rbtn, cash_rbtn, payout_rbtn, reinvest_rbtn;
    private CustomEdittext redeem_editAmount_two;
    private CustomCheckBox chk_box_accept;
    private CustomTextView nav_numbers, value_numbers, cagr_numbers, nav_date, select_inn_txt, current_value, bank_name;
    private CustomTextView submitData;
    /**
     * The three redemption-mode buttons act like tabs. Each click sets clickButton and restyles
     * all three so that only the pressed one looks selected.
     */
    Button amt_btn, allunits_btn, unit_btn;
    /**
     * Position in select_amc_spiner, where 0 is the "Select AMC" placeholder. The folio field
     * refuses input while this is 0 or less.
     */
    private int amcListPosition;
    /**
     * 0 means the folio was typed rather than picked. A picked folio stores its dropdown index
     * plus one, so picking the first entry (index 0) still reads as picked, with the value 1.
     */
    int folioListPosition;
    private ShowcaseView showcaseView;
    /**
     * Full scheme list as read back from the database after each scheme-list response. Every
     * per-category list below is built from it.
     */
    private List<TransactSchemeResponse.ResponseListObjectBean> schemeList = new ArrayList<>();
    private List<AssetsListResponse> folioList = new ArrayList<>();
    /**
     * Each of these four lists wraps a cached response from DatabaseManager, and every reader in
     * this class goes through get(0).getResponseListObject().
     */
    private List<AmcListResponse> AmcResponseList;
    private List<AmcListBSEResponse> amcBSEResponseList;
    private List<ClientIINResponse> iinResponseModelList;
    private List<ClientUCCResponse> uccResponseModelList;
    SoftKeyboardListener redeem_main;
    Call<GetSchemeNameResponse> getSchemeNameResponseCall;
    BSERedeemRequest bseRedeemRequest;
    BSERedeemRequest.UUCProductDataListBean uUCProductData;
    private RadioGroup rGroupResSz, rGroup_redeem;
    LinearLayout linRG, reddem_on_off_layout_one, reddem_on_off_layout_two, bank_name_layout, amount_layout;
    AutoCompleteTextView edit_folio_no;
    private Spinner select_inn_spiner, select_amc_spiner;
    /**
     * Display strings for select_inn_spiner, built in the same order as the response entries, so
     * the spinner position is also used as the response index.
     */
    ArrayList<String> uccResponseList;
    ArrayList<String> iinResponseList;
    private ImageView folio_image;
    Button relReedembtn;
    /**
     * folioNo and the per-folio lists filled with it (scheme name, product id, option, NAV, NAV
     * date, invested and current value) are parallel: index i in each describes the same holding.
     * amcCodeInAmcList is aligned with the AMC spinner minus its placeholder.
     */
    ArrayList<String> folioNo, schemeOption, amcCodeInAmcList;
    /**
     * For each category, index i of the name, option, product id, product code and min/max lists
     * is the same scheme, and the scheme spinner position indexes them directly. value,
     * currentValue, nav and navDate belong instead with the per-folio lists.
     */
    ArrayList<String> schemeListEquity, schemeListDebt, schemeListGold, schemeListCash,
            schemeOptionEquity, schemeOptionDebt, schemeOptionCash, schemeOptionGold,
            productCodeEquity, productCodeDebt, productCodeGold, productCodeCash,
            cagr, value, currentValue, nav, navDate;
    /**
     * Redeem minimums are parsed with Double.valueOf and maximums with Integer.valueOf from the
     * scheme-list response fields.
     */
    ArrayList<Double> minAmountEquity, minAmountDebt, minAmountGold, minAmountCash;
    ArrayList<Integer> maxAmountEquity, maxAmountDebt, maxAmountGold, maxAmountCash;
    ArrayList<Integer> productIdEquity, productIdDebt, productIdGold, productIdCash, productId;
    ArrayList<String> schemeName, productCodeList;
    /**
     * Built in the submit click from the field values at that moment. apiCallRedeem sends it
     * later, after the confirm dialog and the token step.
     */
    PartnerRedeem partnerRedeem;
    /**
     * Hold the minimum (minFreshPurchaseSip) and maximum (minFreshPurchaseLum) redeem amounts for
     * the current scheme as strings. The scheme listener, the folio click and the dividend reset
     * all overwrite them, so the last one to run wins.
     */
    String minFreshPurchaseSip = "", minFreshPurchaseLum = "";
    /**
     * Per folio record, holds the AMC code on NSE or the AMC id as a string on BSE. It is aligned
     * with the folio response list and is compared against the code of the chosen AMC.
     */
    String[] amcCodeInFolioList;
    String folio_no = "";
    /**
     * Redemption mode: "Amount", "All Units" or "Units". It starts as "Amount" and is compared
     * case-insensitively at submit and in apiSchemeNameBSE.
     */
    String clickButton = "Amount";
    String iinNo = "";
    String offerDocURL = "";
    /**
     * Set by the account spinner on the BSE route and copied into the BSE redeem request.
     */
    private String ucc = "", uccId = "";
    Call<PartnerRedeemResponse> getTokenCallRes;
    String arn = "";
    String euin = "";
    String productIdNo = "", productCode = "";
    /**
     * contactId, partyId and lastModifiedBy are refreshed from OFAApplication on every submit and
     * reused by apiSchemeNameBSE.
     */
    int contactId = 0;
    int partyId = 0, lastModifiedBy;
    int partyFinancialAccountId = 0;
    /**
     * 1 when no EUIN is available and 0 otherwise, decided at submit.
     */
    int executionOnly;
    /**
     * 1 when reinvest is checked and 0 for payout or no choice; only the NSE request carries it.
     */
    int dividend = 0;
    Call<TransactSchemeResponse> schemeListCallBack;
    private CustomCheckBox redeem_swich_btn_one, redeem_swich_btn_two, chk_allUnits, redeem_chk_box, switchUnitorRupee;
    /**
     * The "OverLay" preferences file. Only its "DemoPartner" flag is read here, and that flag
     * disables the submit button.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Both start with one empty entry. folioListArr is rebuilt for each AMC pick and
     * schemeNameList for each category click.
     */
    String[] folioListArr = {""};
    String[] schemeNameList = {""};
    private Gson gson;
    private String start_time = "";
    private int counter = 0;
    ScrollView scrollView;
    int width = 0;
    int height = 0;
    Call<BSERedeemResponse> BSERedeemCallRes;
    Context context;
    /**
     * Route selector from the intent extra, compared case-insensitively. Most branches test for
     * "nse" and send everything else down the BSE path, while initView relabels the account field
     * only for "bse". The extra must be present, because a null value makes the first comparison
     * in initView throw.
     */
    String bseNseGetValue;
    /**
     * Kept as strings and reset to "0" on every submit. For NSE, amount is later turned into an
     * int with Integer.valueOf.
     */
    String noOfUnits = "0", amount = "0";
    /**
     * 1 only in "All Units" mode.
     */
    int isAllUnit = 0;
    /**
     * Request body for the BSE scheme lookup. Its folio type is set to "existing" when the folio
     * dropdown is opened on an empty field, and cleared when a filled field is touched and reset.
     */
    SchemeNameRedeemResponse schemeNameRedeemResponse = new SchemeNameRedeemResponse();
    Call<TransactSchemeResponse> transactSchemeResponseCall;
    /**
     * Holds the last successful dividend-reset response; only its minimum redeem value is read.
     */
    ResetAttrValForDividendResponse resetAttrValForDividendResponse = new ResetAttrValForDividendResponse();
    Call<ResetAttrValForDividendResponse> resetAttrValForDividendResponseCall;

    /**
     * Order matters: preferences are loaded before initView reads the demo flag, and bindView
     * needs the views and cached lists that initView sets up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gson is only used to turn a failed response body into JSON for the service-failure log.
        if (gson == null) {
            gson = new Gson();
        }
        setContentView(R.layout.redeem_transact_main);
        // A failure to set the window background is logged and does not stop the screen from
        // loading.
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("RedeemActivity", e, null);
        }
        // Must be loaded before initView, which reads the DemoPartner flag from it.
        pref = getApplicationContext().getSharedPreferences("OverLay",
                0); // 0 - for private mode
        editor = pref.edit();
        // Stores the display size in width and height.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        // Marks the app as in the foreground in the shared application object.
        OFAApplication.getInstance().setIsAppBackground(false);
        context = this;
        // Points the inherited listener field at this activity, so taskComplete receives the
        // results of apiTokenCall.
        taskCompletionListener = this;
        // Read before initView and bindView, which branch on it to choose between the IIN and UCC
        // lists and between the two AMC sources.
        bseNseGetValue = getIntent().getStringExtra("bseNse");

        // setUpToolBar, initView and bindView run in this order, because bindView attaches
        // listeners to the views that initView looks up and reads the lists it loads.
        setUpToolBar();
        initView();
        bindView();
        // Submit goes through onClick together with the category and dividend buttons.
        relReedembtn.setOnClickListener(this);
    }

    private void initView() {
        // The cached UCC and BSE AMC responses are wrapped by Arrays.asList here and later read
        // through get(0).
        uccResponseModelList = (List<ClientUCCResponse>) Arrays.asList(DatabaseManager.getInstance(this).getClientUCC());
        amcBSEResponseList = (List<AmcListBSEResponse>) Arrays.asList(DatabaseManager.getInstance(this).getBSEAmcListData());
        redeem_main = findViewById(R.id.redeem_main);
        scrollView = findViewById(R.id.scrollView);
        select_inn_spiner = findViewById(R.id.select_inn_spiner);
        select_amc_spiner = findViewById(R.id.select_amc_spiner);
        spinner_scheme_name = findViewById(R.id.spinner_scheme_name);
        relReedembtn = findViewById(R.id.redeem_send);
        // On a demo partner profile the submit button is disabled, so no redemption can start from
        // this screen.
        if (pref.getBoolean("DemoPartner", false)) {
            relReedembtn.setEnabled(false);
        } else {
            relReedembtn.setEnabled(true);
        }
        folio_image = findViewById(R.id.folio_image);
        linRG = findViewById(R.id.linearRG);
        reddem_on_off_layout_one = findViewById(R.id.redeem_on_off_layout_one);
        reddem_on_off_layout_two = findViewById(R.id.redeem_on_off_layout_two);
        bank_name_layout = findViewById(R.id.bank_name_layout);
        edit_folio_no = findViewById(R.id.edit_folio_no);
        redeem_editAmount_two = findViewById(R.id.redeem_editAmount_two);
        rGroupResSz = findViewById(R.id.rGroupResSz);
        rGroup_redeem = findViewById(R.id.rGroup_redeem);
        equity_rbtn = findViewById(R.id.equity_rbtn);
        debt_rbtn = findViewById(R.id.debt_rbtn);
        gold_rbtn = findViewById(R.id.gold_rbtn);
        cash_rbtn = findViewById(R.id.cash_rbtn);
        payout_rbtn = findViewById(R.id.payout_rbtn);
        reinvest_rbtn = findViewById(R.id.reinvest_rbtn);
        bank_name = findViewById(R.id.bank_name);
        nav_numbers = findViewById(R.id.nav_numbers);
        value_numbers = findViewById(R.id.value_numbers);
        cagr_numbers = findViewById(R.id.cagr_numbers);
        nav_date = findViewById(R.id.nav_date);
        current_value = findViewById(R.id.current_value);
        select_inn_txt = findViewById(R.id.select_inn_txt);
        amount_layout = findViewById(R.id.linear_Amount);
        switchUnitorRupee = findViewById(R.id.redeem_swich_btn_two);
        // On BSE the account picker lists UCCs instead of IINs, and the bank row is hidden because
        // bank details are only filled from IIN data on the NSE route.
        if (bseNseGetValue.equalsIgnoreCase("bse")) {
            select_inn_txt.setText("Select UCC");
            bank_name_layout.setVisibility(View.GONE);
        }
        payout_rbtn.setOnClickListener(this);
        reinvest_rbtn.setOnClickListener(this);
        equity_rbtn.setOnClickListener(this);
        gold_rbtn.setOnClickListener(this);
        debt_rbtn.setOnClickListener(this);
        cash_rbtn.setOnClickListener(this);
        switchUnitorRupee.setOnClickListener(this);

        amt_btn = findViewById(R.id.amountbtn);
        allunits_btn = findViewById(R.id.allunits_btn);
        unit_btn = findViewById(R.id.units_btn);
        chk_box_accept = findViewById(R.id.chk_box_accept);
        iinResponseModelList = (List<ClientIINResponse>) Arrays.asList(DatabaseManager.getInstance(this).getClientIIN());
        AmcResponseList = (List<AmcListResponse>) Arrays.asList(DatabaseManager.getInstance(this).getAmcListData());
        // The scheme spinner holds a single placeholder until a category button loads a real list.
        Utils.spinnerDropDown(this, spinner_scheme_name, new String[]{"Select Scheme"});

        try {
            // Every touch clears the dividend choice. With no category checked it shows a toast
            // and disables the spinner so the touch does not open it. After 500 ms it re-enables
            // the spinner and resets the placeholder. Returning false lets the spinner handle the
            // touch normally.
            spinner_scheme_name.setOnTouchListener((v, event) -> {
                rGroup_redeem.clearCheck();
                if (rGroupResSz.getCheckedRadioButtonId() == -1) {
                    Utils.showAToast(RedeemActivity.this, "Please select scheme Category");
                    spinner_scheme_name.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            spinner_scheme_name.setEnabled(true);
                            Utils.spinnerDropDown(RedeemActivity.this, spinner_scheme_name, new String[]{"Select Scheme"});
                        }
                    }, 500);
                }
                return false;
            });
        } catch (Exception e) {
            Utils.addExceptionLog("RedeemActivity", e, null);
            e.printStackTrace();
        }
        amt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Amount mode shows the shared input field with an amount hint. At submit its text
                // becomes amount, and noOfUnits stays "0".
                clickButton = "Amount";
                amt_btn.setBackground(getResources().getDrawable(R.drawable.transactionby_shape_));
                allunits_btn.setBackground(getResources().getDrawable(R.color.tranparent));
                unit_btn.setBackground(getResources().getDrawable(R.color.tranparent));
                amt_btn.setTextColor(getResources().getColor(R.color.white));
                allunits_btn.setTextColor(getResources().getColor(R.color.dark_grey));
                unit_btn.setTextColor(getResources().getColor(R.color.dark_grey));
                amount_layout.setVisibility(View.VISIBLE);
                redeem_editAmount_two.setHint("Enter Amounts");
                redeem_editAmount_two.setVisibility(View.VISIBLE);
            }
        });

        // All Units hides the input row. At submit any text left in the field is cleared and
        // ignored, and isAllUnit becomes 1.
        allunits_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickButton = "All Units";
                allunits_btn.setBackground(getResources().getDrawable(R.drawable.transactionby_shape_));
                amt_btn.setBackground(getResources().getDrawable(R.color.tranparent));
                unit_btn.setBackground(getResources().getDrawable(R.color.tranparent));
                amount_layout.setVisibility(View.GONE);
                allunits_btn.setTextColor(getResources().getColor(R.color.white));
                amt_btn.setTextColor(getResources().getColor(R.color.dark_grey));
                unit_btn.setTextColor(getResources().getColor(R.color.dark_grey));

                // Hides the keyboard, because the field it was typing into is now gone.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(allunits_btn.getWindowToken(), 0);
            }
        });


        // Units mode reuses the same input field as amount mode and only changes the hint. At
        // submit its text goes into noOfUnits, and amount stays "0".
        unit_btn.setOnClickListener(new View.OnClickListener() {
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
                redeem_editAmount_two.setVisibility(View.VISIBLE);
                redeem_editAmount_two.setHint("Enter Units");
            }
        });


    }

    private void bindView() {
        // Everything here runs inside one try, so an exception while building one spinner skips
        // every listener set up after it.
        try {
            // NSE lists IINs and every other route value lists UCC numbers. Neither list has a
            // placeholder, so the spinner position maps straight to the response entry.
            if (iinResponseModelList != null && bseNseGetValue.equalsIgnoreCase("nse")) {
                iinResponseList = new ArrayList<>();

                for (int i = 0; i < iinResponseModelList.get(0).getResponseListObject().size(); i++) {
                    try {
                        // A failing entry is logged and left out of the spinner list.
                        iinResponseList.add(iinResponseModelList.get(0).getResponseListObject().get(i).getIin());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("RedeemActivity", e, null);
                    }
                }
                Utils.spinnerDropDown(this, select_inn_spiner, iinResponseList.toArray(new String[iinResponseList.size()]));
            } else {
                uccResponseList = new ArrayList<>();
                if (uccResponseList != null) {
                    for (int i = 0; i < uccResponseModelList.get(0).getResponseListObject().size(); i++) {
                        try {
                            uccResponseList.add(uccResponseModelList.get(0).getResponseListObject().get(i).getUccNo() + "");
                        } catch (Exception e) {
                            Utils.addExceptionLog("RedeemActivity", e, null);
                            e.printStackTrace();
                        }
                    }
                }

                Utils.spinnerDropDown(this, select_inn_spiner, uccResponseList.toArray(new String[uccResponseList.size()]));
            }
            // On NSE, a pick sets iinNo, the party financial account id and the bank text. On BSE
            // it sets uccId and ucc. Because the spinner starts on its first item, a value is
            // normally set before submit.
            select_inn_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (bseNseGetValue.equalsIgnoreCase("nse")) {
                            iinNo = parent.getSelectedItem().toString();
                            // Only the first bank entry of the chosen IIN is used, for both the
                            // account id and the displayed bank text.
                            partyFinancialAccountId = iinResponseModelList.get(0).getResponseListObject().get(position).getBankDatas().get(0).getPartyFinancialAccountId();
                            // The bank name and the account number are joined with no separator
                            // between them.
                            bank_name.setText(iinResponseModelList.get(0).getResponseListObject().get(position).getBankDatas().get(0).getBankName1()
                                    + iinResponseModelList.get(0).getResponseListObject().get(position).getBankDatas().get(0).getAccountNo1());
                        } else {
                            uccId = uccResponseModelList.get(0).getResponseListObject().get(position).getUccId() + "";
                            ucc = uccResponseModelList.get(0).getResponseListObject().get(position).getUccNo();
                        }

                    } catch (Exception e) {
                        Utils.addExceptionLog("RedeemActivity", e, null);
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Position 0 is "Select AMC", so the array is one longer than the AMC list and AMC i
            // sits at position i+1. amcCodeInAmcList stays zero-based, so with three AMCs the
            // array has length 4 and picking position 2 reads amcCodeInAmcList.get(1).
            if (AmcResponseList != null && bseNseGetValue.equalsIgnoreCase("nse")) {
                String[] amcResponseList = new String[AmcResponseList.get(0).getResponseListObject().size() + 1];
                amcCodeInAmcList = new ArrayList<>();
                amcResponseList[0] = "Select AMC";
                for (int i = 0; i < AmcResponseList.get(0).getResponseListObject().size(); i++) {
                    amcResponseList[i + 1] = AmcResponseList.get(0).getResponseListObject().get(i).getAmcName();
                    amcCodeInAmcList.add(AmcResponseList.get(0).getResponseListObject().get(i).getAmcCode());
                }
                Utils.spinnerDropDown(this, select_amc_spiner, amcResponseList);
            } else {
                if (amcBSEResponseList != null) {
                    amcCodeInAmcList = new ArrayList<>();
                    String[] amcBSEResponseListR = new String[amcBSEResponseList.get(0).getResponseListObject().size() + 1];
                    amcBSEResponseListR[0] = "Select AMC";
                    for (int i = 0; i < amcBSEResponseList.get(0).getResponseListObject().size(); i++) {
                        amcBSEResponseListR[i + 1] = amcBSEResponseList.get(0).getResponseListObject().get(i).getAmcName();
                        // The BSE route uses the numeric AMC id, as a string, in place of an AMC
                        // code.
                        amcCodeInAmcList.add(amcBSEResponseList.get(0).getResponseListObject().get(i).getAmcId() + "");
                    }
                    Utils.spinnerDropDown(this, select_amc_spiner, amcBSEResponseListR);
                }


            }
            // For whichever category is checked, the scheme position picks the option, the minimum
            // redeem amount, the product id and, on BSE, the product code. A scheme whose option
            // is "Dividend" reveals the payout/reinvest row, which submit then requires.
            spinner_scheme_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {

                        if (equity_rbtn.isChecked()) {
                            try {
                                if (schemeOptionEquity.get(position).equalsIgnoreCase("Dividend")) {
                                    linRG.setVisibility(View.VISIBLE);
                                } else {
                                    linRG.setVisibility(View.GONE);
                                }
                                // The minimum comes from a Double, so a stored 500 becomes the
                                // string "500.0".
                                minFreshPurchaseSip = "" + String.valueOf(minAmountEquity.get(position));
                                productIdNo = String.valueOf(productIdEquity.get(position));
                                // productCode is only kept on BSE, the route that builds the
                                // per-category code lists.
                                if (bseNseGetValue.equalsIgnoreCase("BSE")) {
                                    productCode = productCodeEquity.get(position);
                                }
                            } catch (Exception e) {
                                // An index or null failure only prints the trace. Fields set
                                // before the failing statement keep their new values.
                                e.printStackTrace();
                            }
                        }

                        // Same as the equity case, but reads the debt lists.
                        if (debt_rbtn.isChecked()) {
                            try {
                                if (schemeOptionDebt.get(position).equalsIgnoreCase("Dividend")) {
                                    linRG.setVisibility(View.VISIBLE);
                                } else {
                                    linRG.setVisibility(View.GONE);
                                }
                                productIdNo = String.valueOf(productIdDebt.get(position));
                                minFreshPurchaseSip = "" + String.valueOf(minAmountDebt.get(position));
                                if (bseNseGetValue.equalsIgnoreCase("BSE")) {
                                    productCode = productCodeDebt.get(position);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Same as the equity case, but reads the cash lists.
                        if (cash_rbtn.isChecked()) {
                            try {
                                if (schemeOptionCash.get(position).equalsIgnoreCase("Dividend")) {
                                    linRG.setVisibility(View.VISIBLE);
                                } else {
                                    linRG.setVisibility(View.GONE);
                                }
                                productIdNo = String.valueOf(productIdCash.get(position));
                                minFreshPurchaseSip = "" + String.valueOf(minAmountCash.get(position));
                                if (bseNseGetValue.equalsIgnoreCase("BSE")) {
                                    productCode = productCodeCash.get(position);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Same as the equity case, but reads the gold lists.
                        if (gold_rbtn.isChecked()) {
                            try {
                                if (schemeOptionGold.get(position).equalsIgnoreCase("Dividend")) {
                                    linRG.setVisibility(View.VISIBLE);
                                } else {
                                    linRG.setVisibility(View.GONE);
                                }
                                productIdNo = String.valueOf(productIdGold.get(position));
                                minFreshPurchaseSip = "" + String.valueOf(minAmountGold.get(position));
                                if (bseNseGetValue.equalsIgnoreCase("BSE")) {
                                    productCode = productCodeGold.get(position);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        Utils.addExceptionLog("RedeemActivity", e, null);
                        Log.e("RedeemActivity", "onItemSelected: ", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            select_amc_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stored before the position check, so choosing the placeholder again sets it
                    // to 0 and blocks the folio field.
                    amcListPosition = position;
                    if (position > 0) {
                        try {
                            // The offer document link is only available from the NSE AMC data. It
                            // is read at position minus one to skip the placeholder.
                            if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                offerDocURL = AmcResponseList.get(0).getResponseListObject().get(position - 1).getOfferDocumentURL();
                            }

                        } catch (Exception e) {
                            Utils.addExceptionLog("RedeemActivity", e, null);
                            e.printStackTrace();
                        }

                        edit_folio_no.setEnabled(true);
                        final String amcCode = amcCodeInAmcList.get(position - 1); // position 0 is the "Select AMC" entry
                        // Resets the folio choice, so a folio is treated as typed until one is
                        // picked from the new dropdown.
                        folioListPosition = 0;
                        if (!edit_folio_no.getText().toString().equalsIgnoreCase("")) {
                            edit_folio_no.setText("");
                        }
                        // Clears both radio groups and the scheme spinner, so category and scheme
                        // choices from the previous AMC do not carry over.
                        rGroupResSz.clearCheck();
                        rGroup_redeem.clearCheck();
                        Utils.spinnerDropDown(RedeemActivity.this, spinner_scheme_name, new String[]{"Select scheme"});
                        // Layout one is shown and layout two hidden; layout two holds the folio
                        // details and appears once a folio is picked.
                        reddem_on_off_layout_one.setVisibility(View.VISIBLE);
                        reddem_on_off_layout_two.setVisibility(View.GONE);
                        folioList = (List<AssetsListResponse>) Arrays.asList(DatabaseManager.getInstance(RedeemActivity.this).getFolioListData());
                        // Each AMC pick starts fresh parallel per-folio lists, so holdings of a
                        // previously chosen AMC disappear.
                        folioNo = new ArrayList<>();
                        schemeName = new ArrayList<>();
                        productId = new ArrayList<>();
                        productCodeList = new ArrayList<>();
                        schemeOption = new ArrayList<>();
                        cagr = new ArrayList<>();
                        value = new ArrayList<>();
                        currentValue = new ArrayList<>();
                        nav = new ArrayList<>();
                        navDate = new ArrayList<>();
                        folioList = new ArrayList<>();
                        folioList = (List<AssetsListResponse>) Arrays.asList(DatabaseManager.getInstance(RedeemActivity.this).getFolioListData());
                        folioNo = new ArrayList<>();

                        // Guards against a missing cache, an empty first element or a null record
                        // list; in those cases the folio lists stay empty.
                        if (folioList != null && folioList.get(0) != null && folioList.get(0).getResponseListObject() != null) {
                            // Builds the comparison key per record: the AMC code on NSE, or the
                            // AMC id as a string on BSE, matching what amcCodeInAmcList holds for
                            // each route.
                            amcCodeInFolioList = new String[folioList.get(0).getResponseListObject().size()];
                            if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                for (int i = 0; i < folioList.get(0).getResponseListObject().size(); i++) {
                                    amcCodeInFolioList[i] = folioList.get(0).getResponseListObject().get(i).getAmcCode();
                                }
                            } else {
                                for (int i = 0; i < folioList.get(0).getResponseListObject().size(); i++) {
                                    amcCodeInFolioList[i] = folioList.get(0).getResponseListObject().get(i).getAmcId() + "";
                                }
                            }

                            // A record is kept when its key equals the chosen AMC code (ignoring
                            // case) and its contact id equals the logged-in contact. Its fields
                            // are appended to every parallel list together, which keeps indexes
                            // aligned.
                            for (int i = 0; i < folioList.get(0).getResponseListObject().size(); i++) {
                                if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                    if (amcCode.equalsIgnoreCase(amcCodeInFolioList[i]) && OFAApplication.getInstance().getContactId().intValue() == folioList.get(0).getResponseListObject().get(i).getContactId()) {
                                        // Folio numbers are trimmed. This trimmed value is what
                                        // the submit click sends for a picked folio.
                                        folioNo.add(folioList.get(0).getResponseListObject().get(i).getFolioNo().trim());
                                        schemeName.add(folioList.get(0).getResponseListObject().get(i).getSchemeName());
                                        productId.add(Integer.valueOf(folioList.get(0).getResponseListObject().get(i).getProductId()));
                                        schemeOption.add(folioList.get(0).getResponseListObject().get(i).getSchemeOption());
                                        navDate.add(folioList.get(0).getResponseListObject().get(i).getNavDate());
                                        value.add(folioList.get(0).getResponseListObject().get(i).getInvestValue() + "");
                                        currentValue.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getCurrentValue()));
                                        nav.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getNav()));
                                    }
                                } else {
                                    if (amcCode.equalsIgnoreCase(amcCodeInFolioList[i]) && OFAApplication.getInstance().getContactId().intValue() == folioList.get(0).getResponseListObject().get(i).getContactId()) {
                                        folioNo.add(folioList.get(0).getResponseListObject().get(i).getFolioNo().trim());
                                        schemeName.add(folioList.get(0).getResponseListObject().get(i).getSchemeName());
                                        productId.add(Integer.valueOf(folioList.get(0).getResponseListObject().get(i).getProductId()));
                                        schemeOption.add(folioList.get(0).getResponseListObject().get(i).getSchemeOption());
                                        navDate.add(folioList.get(0).getResponseListObject().get(i).getNavDate());
                                        value.add(folioList.get(0).getResponseListObject().get(i).getInvestValue() + "");
                                        currentValue.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getCurrentValue()));
                                        nav.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getNav()));
                                    }
                                }

                            }
                        }
                        // One dropdown entry per matched folio, written as "folio - scheme name",
                        // so "F1" with "Scheme A" shows as "F1 - Scheme A". With no matches the
                        // array is empty.
                        folioListArr = new String[folioNo.size()];
                        if (folioNo.size() != 0) {
                            for (int i = 0; i < folioNo.size(); i++) {
                                folioListArr[i] = folioNo.get(i) + " - " + schemeName.get(i);

                            }
                        }

                        // Scheme loading goes through the token step. Without network, a dialog
                        // appears whose button closes the screen.
                        if (Utils.isNetworkAvailable()) {
                            // The AMC code itself is the action string, and taskComplete routes it
                            // to apiCallTransactScheme.
                            apiTokenCall(amcCode);
                        } else {
                            Utils.showValidDialog(RedeemActivity.this, getResources().getString(R.string.msg_internet_not_available), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                        // The dropdown is attached after the folio list is built. When it is
                        // empty, the user can still type a folio number.
                        Utils.editTextDropDown(RedeemActivity.this, edit_folio_no, folioListArr); // for folio number
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // With no AMC chosen, a touch shows a toast and hides the keyboard after 100 ms. With
            // matching folios, touching an empty field opens the dropdown and marks the folio type
            // "existing". Touching a filled field clears it along with the category, dividend and
            // scheme choices. Returning false passes the touch on to the field.
            edit_folio_no.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (amcListPosition <= 0) {
                        try {
                            Utils.showAToast(RedeemActivity.this, "Please select AMC");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                    edit_folio_no.setEnabled(true);
                                    try {
                                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        // getCurrentFocus can return null, so hiding the keyboard
                                        // is wrapped in a try.
                                        in.hideSoftInputFromWindow(RedeemActivity.this.getWindow().getCurrentFocus().getWindowToken(), 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }, 100);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no matching folios this does nothing, leaving the field free for a
                        // typed folio number.
                        if (folioNo.size() != 0) {
                            if (edit_folio_no.getText().toString().equalsIgnoreCase("")) {
                                edit_folio_no.showDropDown();
                                schemeNameRedeemResponse.setFolioType("existing");
                            }
                            // Runs after the block above. That block never changes the text, so a
                            // single touch either opens the dropdown or resets the field, never
                            // both.
                            if (!edit_folio_no.getText().toString().equalsIgnoreCase("")) {
                                reddem_on_off_layout_one.setVisibility(View.VISIBLE);
                                reddem_on_off_layout_two.setVisibility(View.GONE);
                                edit_folio_no.setText("");
                                folioListPosition = 0;
                                rGroupResSz.clearCheck();
                                rGroup_redeem.clearCheck();
                                Utils.spinnerDropDown(RedeemActivity.this, spinner_scheme_name, new String[]{"Select scheme"});
                                InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                in.hideSoftInputFromWindow(RedeemActivity.this.getWindow().getCurrentFocus().getWindowToken(), 0);
                                schemeNameRedeemResponse.setFolioType("");
                            }
                        }
                    }

                    return false;
                }
            });
            edit_folio_no.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Stores index plus one, so the submit click knows a folio was picked and
                        // keeps folio_no from this click instead of the typed text.
                        folioListPosition = position + 1;//Getting+1 folio position
                        // A dividend holding reveals the payout/reinvest row. The submit click
                        // then requires one of the two to be checked.
                        if (schemeOption.get(position).equalsIgnoreCase("Dividend")) {
                            linRG.setVisibility(View.VISIBLE);
                        } else {
                            linRG.setVisibility(View.GONE);
                        }
                        // Swaps the folio-details layout in, and it shows the invested value, NAV
                        // and current value of the picked holding.
                        reddem_on_off_layout_one.setVisibility(View.GONE);
                        reddem_on_off_layout_two.setVisibility(View.VISIBLE);
                        folio_no = (String) folioNo.get(position);
                        value_numbers.setText(value.get(position));
                        nav_numbers.setText(nav.get(position));

                        cagr_numbers.setText("N/A");

                        // Keeps the text before the first space, so a NAV date that carries a time
                        // after a space shows only its date part.
                        String[] navDates = navDate.get(position).split("\\s* \\s*");
                        nav_date.setText(navDates[0]);

                        current_value.setText(currentValue.get(position));
                        // The picked holding's product id becomes the product sent with either
                        // redeem request, until a scheme spinner pick replaces it.
                        productIdNo = String.valueOf(productId.get(position));
                        // Scans the cached scheme list for the holding's product id. The first
                        // match sets the minimum and maximum redeem values, from the NSE fields or
                        // the BSE fields depending on the route, and break stops the scan. With no
                        // match the previous values stay.
                        TransactSchemeResponse transactSchemeResponse = DatabaseManager.getInstance(RedeemActivity.this).getTransactSchemeList();
                        for (int i = 0; i < transactSchemeResponse.getResponseListObject().size(); i++) {
                            System.out.println(transactSchemeResponse.getResponseListObject().get(i).getMinAmtRedeem() + " sdfasdfasdfasd");
                            System.out.println(transactSchemeResponse.getResponseListObject().get(i).getSchemeName() + " sdfasdfasdfasd");
                            System.out.println(transactSchemeResponse.getResponseListObject().get(i).getProductId() + " sdfasdfasdfasd");

                            if (productIdNo.equalsIgnoreCase("" + transactSchemeResponse.getResponseListObject().get(i).getProductId())) {
                                if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                    minFreshPurchaseSip = "" + transactSchemeResponse.getResponseListObject().get(i).getMinAmtRedeem();
                                    minFreshPurchaseLum = "" + transactSchemeResponse.getResponseListObject().get(i).getMaxAmtRedeem();
                                } else {
                                    minFreshPurchaseSip = "" + transactSchemeResponse.getResponseListObject().get(i).getRedemptionAmountMinimum();
                                    minFreshPurchaseLum = "" + transactSchemeResponse.getResponseListObject().get(i).getRedemptionAmountMaximum();
                                }
                                break;
                            }
                        }
                        // Hides the keyboard after a pick, using the focused view's window token.
                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(RedeemActivity.this.getWindow().getCurrentFocus().getWindowToken(), 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("RedeemActivity", e, null);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("RedeemActivity", e, null);
        }

    }

    /**
     * offerDocURL is only set on the NSE route after an AMC is picked; the inherited
     * onClickOfferdoc receives it as is.
     */
    public void onClickOfferDoc(View v) {
        onClickOfferdoc(offerDocURL);

    }

    public void onClickSchemeinfo(View v) {
    }

    public void onClickWIFS(View v) {
    }

    /**
     * Shows a tooltip to the right of the folio icon explaining that a folio can be typed. It
     * appears after a 600 ms delay and closes on a touch or after 2000 ms.
     */
    public void onClickInfo(View v) {
        Tooltip.make(RedeemActivity.this,
                new Tooltip.Builder(101)
                        .anchor(folio_image, Tooltip.Gravity.RIGHT)
                        .closePolicy(new Tooltip.ClosePolicy()
                                .insidePolicy(true, false)
                                .outsidePolicy(true, false), 2000)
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
     * Returns to MainActivity with NSE_BSE set to true only when the route is NSE, and with
     * extra_tab 1. It then finishes this screen, so the form does not stay on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("NSE_BSE", (bseNseGetValue.equalsIgnoreCase("NSE")) ? true : false);
        intent.putExtra("extra_tab", 1);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    /**
     * Trims client names longer than 20 characters to their first 19 plus "...", so a 25-character
     * name shows as 22 characters and a 20-character name shows in full. The toolbar's up arrow
     * calls onBackPressed, so it behaves like the back key.
     */
    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView clientName = (TextView) findViewById(R.id.client);
        TextView toolbarName = (TextView) findViewById(R.id.toolbar_name);
        setSupportActionBar(toolbar);
        toolbarName.setText("Redeem");
        try {
            if (OFAApplication.getInstance().getStrUserName().length() > 20) {
                clientName.setText(OFAApplication.getInstance().getStrUserName().substring(0, 19) + "...");
            } else {
                clientName.setText(OFAApplication.getInstance().getStrUserName());
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //transact Api call
    public void apiCallTransactScheme(String amcCode) {
        // The progress dialog is dismissed in onResponse, or in onFailure when the call was not
        // cancelled.
        showProgressDialog(this, "Loading...", " ");
        // NSE posts the party id and AMC code in a TransactSchemeRequest. The BSE branch posts a
        // map whose "amcId" holds the same argument.
        if (bseNseGetValue.equalsIgnoreCase("NSE")) {
            TransactSchemeRequest transactSchemeRequest = new TransactSchemeRequest();
            transactSchemeRequest.setPartyId(String.valueOf(OFAApplication.getInstance().getPartyId()));
            transactSchemeRequest.setAmcCode(amcCode);
            // Sends the session token from OFAApplication along with the same fixed header values
            // that every call in this class uses.
            transactSchemeResponseCall = ApiManager.getApiInstance().getSchemeList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", transactSchemeRequest);
            transactSchemeResponseCall.enqueue(new Callback<TransactSchemeResponse>() {
                @Override
                public void onResponse(Call<TransactSchemeResponse> call, Response<TransactSchemeResponse> response) {
                    dismissProgressDialog();
                    TransactSchemeResponse transactSchemeResponse = response.body();

                    // The category lists are recreated on each response, so schemes from a
                    // previously chosen AMC disappear.
                    schemeListEquity = new ArrayList<>();
                    schemeListDebt = new ArrayList<>();
                    schemeListGold = new ArrayList<>();
                    schemeListCash = new ArrayList<>();
                    productIdEquity = new ArrayList<>();
                    productIdGold = new ArrayList<>();
                    productIdDebt = new ArrayList<>();
                    productIdCash = new ArrayList<>();
                    schemeOptionEquity = new ArrayList<>();
                    schemeOptionDebt = new ArrayList<>();
                    schemeOptionCash = new ArrayList<>();
                    schemeOptionGold = new ArrayList<>();
                    minAmountCash = new ArrayList<>();
                    minAmountDebt = new ArrayList<>();
                    minAmountEquity = new ArrayList<>();
                    minAmountGold = new ArrayList<>();
                    maxAmountCash = new ArrayList<>();
                    maxAmountDebt = new ArrayList<>();
                    maxAmountEquity = new ArrayList<>();
                    maxAmountGold = new ArrayList<>();

                    // The response is stored and then read back, so schemeList and the later
                    // folio-click lookup both use the stored copy.
                    DatabaseManager.getInstance(RedeemActivity.this).insertTransactSchemeList(transactSchemeResponse);
                    transactSchemeResponse = DatabaseManager.getInstance(RedeemActivity.this).getTransactSchemeList();
                    schemeList = transactSchemeResponse.getResponseListObject();


                    if (schemeList != null) {
                        // Categories are matched ignoring case, and schemes in any other category
                        // are left out of every list.
                        for (int i = 0; i < schemeList.size(); i++) {
                            if (schemeList.get(i).getCategory().equalsIgnoreCase("Equity")) {
                                // On NSE each scheme is parsed in its own try, so one bad scheme
                                // is skipped and the loop continues.
                                try {
                                    schemeListEquity.add(schemeList.get(i).getSchemeName());
                                    productIdEquity.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                    schemeOptionEquity.add(schemeList.get(i).getSchemeOption());
                                    minAmountEquity.add(Double.valueOf(schemeList.get(i).getMinAmtRedeem()));
                                    maxAmountEquity.add(Integer.valueOf(schemeList.get(i).getMaxAmtRedeem()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Debt")) {
                                try {
                                    schemeListDebt.add(schemeList.get(i).getSchemeName());
                                    productIdDebt.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                    schemeOptionDebt.add(schemeList.get(i).getSchemeOption());
                                    minAmountDebt.add(Double.valueOf(schemeList.get(i).getMinAmtRedeem()));
                                    maxAmountDebt.add(Integer.valueOf(schemeList.get(i).getMaxAmtRedeem()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Gold")) {
                                try {
                                    schemeListGold.add(schemeList.get(i).getSchemeName());
                                    productIdGold.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                    schemeOptionGold.add(schemeList.get(i).getSchemeOption());
                                    minAmountGold.add(Double.valueOf(schemeList.get(i).getMinAmtRedeem()));
                                    maxAmountGold.add(Integer.valueOf(schemeList.get(i).getMaxAmtRedeem()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Cash")) {
                                try {
                                    schemeListCash.add(schemeList.get(i).getSchemeName());
                                    productIdCash.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                    schemeOptionCash.add(schemeList.get(i).getSchemeOption());
                                    minAmountCash.add(Double.valueOf(schemeList.get(i).getMinAmtRedeem()));
                                    maxAmountCash.add(Integer.valueOf(schemeList.get(i).getMaxAmtRedeem()));
                                    if (bseNseGetValue.equalsIgnoreCase("BSE")) {
                                        productCodeCash.add(schemeList.get(i).getProductCode());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<TransactSchemeResponse> call, Throwable t) {
                    // onPause cancels this call. A cancelled call skips the dismiss, and the
                    // failure is still logged.
                    if (!call.isCanceled()) {
                        dismissProgressDialog();
                    }
                    Utils.addExceptionLog("RedeemActivity", t, call.request().url().toString());
                }
            });
        } else {
            HashMap<String, String> amcRequest = new HashMap<>();
            amcRequest.put("amcId", amcCode);
            transactSchemeResponseCall = ApiManager.getApiInstance().getSchemeBSEList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", amcRequest);
            transactSchemeResponseCall.enqueue(new Callback<TransactSchemeResponse>() {
                @Override
                public void onResponse(Call<TransactSchemeResponse> call, Response<TransactSchemeResponse> response) {
                    // The whole BSE response is handled in one try, so a parse failure on one
                    // scheme ends the loop and keeps only the schemes before it.
                    try {
                        dismissProgressDialog();
                        TransactSchemeResponse transactSchemeResponse = response.body();


                        // Stored and read back the same way as on the NSE branch before the lists
                        // are built.
                        DatabaseManager.getInstance(RedeemActivity.this).insertTransactSchemeList(transactSchemeResponse);
                        transactSchemeResponse = DatabaseManager.getInstance(RedeemActivity.this).getTransactSchemeList();

                        schemeListEquity = new ArrayList<>();
                        schemeListDebt = new ArrayList<>();
                        schemeListGold = new ArrayList<>();
                        schemeListCash = new ArrayList<>();
                        productIdEquity = new ArrayList<>();
                        productIdGold = new ArrayList<>();
                        productIdDebt = new ArrayList<>();
                        productIdCash = new ArrayList<>();
                        productCodeEquity = new ArrayList<>();
                        productCodeGold = new ArrayList<>();
                        productCodeDebt = new ArrayList<>();
                        productCodeCash = new ArrayList<>();
                        schemeOptionEquity = new ArrayList<>();
                        schemeOptionDebt = new ArrayList<>();
                        schemeOptionCash = new ArrayList<>();
                        schemeOptionGold = new ArrayList<>();
                        minAmountCash = new ArrayList<>();
                        minAmountDebt = new ArrayList<>();
                        minAmountEquity = new ArrayList<>();
                        minAmountGold = new ArrayList<>();
                        maxAmountCash = new ArrayList<>();
                        maxAmountDebt = new ArrayList<>();
                        maxAmountEquity = new ArrayList<>();
                        maxAmountGold = new ArrayList<>();

                        schemeList = transactSchemeResponse.getResponseListObject();

                        if (schemeList != null) {
                            for (int i = 0; i < schemeList.size(); i++) {
                                if (schemeList.get(i).getCategory().equalsIgnoreCase("Equity")) {
                                    schemeListEquity.add(schemeList.get(i).getSchemeName());
                                    productIdEquity.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                    schemeOptionEquity.add(schemeList.get(i).getSchemeOption());
                                    // On BSE the scheme code fills the product code list that the
                                    // scheme spinner reads into productCode.
                                    productCodeEquity.add(schemeList.get(i).getSchemeCode());
                                    maxAmountEquity.add(Integer.valueOf(schemeList.get(i).getRedemptionAmountMaximum()));
                                    minAmountEquity.add(Double.valueOf(schemeList.get(i).getRedemptionAmountMinimum()));
                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Debt")) {
                                    schemeListDebt.add(schemeList.get(i).getSchemeName());
                                    productIdDebt.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                    schemeOptionDebt.add(schemeList.get(i).getSchemeOption());
                                    productCodeDebt.add(schemeList.get(i).getSchemeCode());
                                    minAmountDebt.add(Double.valueOf(schemeList.get(i).getRedemptionAmountMinimum()));
                                    maxAmountDebt.add(Integer.valueOf(schemeList.get(i).getRedemptionAmountMaximum()));
                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Gold")) {
                                    schemeListGold.add(schemeList.get(i).getSchemeName());
                                    productIdGold.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                    schemeOptionGold.add(schemeList.get(i).getSchemeOption());
                                    productCodeGold.add(schemeList.get(i).getSchemeCode());
                                    minAmountGold.add(Double.valueOf(schemeList.get(i).getRedemptionAmountMinimum()));
                                    maxAmountGold.add(Integer.valueOf(schemeList.get(i).getRedemptionAmountMaximum()));
                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Cash")) {
                                    schemeListCash.add(schemeList.get(i).getSchemeName());
                                    productIdCash.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                    schemeOptionCash.add(schemeList.get(i).getSchemeOption());
                                    productCodeCash.add(schemeList.get(i).getSchemeCode());
                                    minAmountCash.add(Double.valueOf(schemeList.get(i).getRedemptionAmountMinimum()));
                                    maxAmountCash.add(Integer.valueOf(schemeList.get(i).getRedemptionAmountMaximum()));
                                }

                            }
                        }
                    } catch (Exception e) {
                        Utils.addExceptionLog("RedeemActivity", e, null);
                        Log.e("RedeemActivity", "onResponse: ", e);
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
    }


    @Override
    public void onClick(View v) {
        try {
            // Each category click needs a folio in the field first. Without one, the button is
            // unchecked and the group cleared. Otherwise the scheme spinner gets that category's
            // names. If the scheme list has not arrived, the list is null and a catch logs the
            // exception.
            if (v == equity_rbtn) {
                String folioStr = edit_folio_no.getText().toString();
                try {
                    if (folioStr.isEmpty()) {
                        Utils.showAToast(RedeemActivity.this, "Please select/Enter folio");
                        equity_rbtn.setChecked(false);
                        rGroupResSz.clearCheck();
                    } else {
                        // The names keep the order of the per-category lists, so the scheme
                        // spinner position indexes those lists directly.
                        schemeNameList = schemeListEquity.toArray(new String[schemeListEquity.size()]);
                        Utils.spinnerDropDown(RedeemActivity.this, spinner_scheme_name, schemeNameList);
                    }
                } catch (Exception e) {
                    Log.e("RedeemAvtivity", "onClick: ", e);
                }

            }
            if (v == debt_rbtn) {
                String folioStr = edit_folio_no.getText().toString();
                if (folioStr.isEmpty()) {
                    Utils.showAToast(RedeemActivity.this, "Please select/Enter folio");
                    debt_rbtn.setChecked(false);
                    rGroupResSz.clearCheck();
                } else {
                    schemeNameList = schemeListDebt.toArray(new String[schemeListDebt.size()]);
                    Utils.spinnerDropDown(RedeemActivity.this, spinner_scheme_name, schemeNameList);
                }
            }
            if (v == gold_rbtn) {
                String folioStr = edit_folio_no.getText().toString();
                if (folioStr.isEmpty()) {
                    Utils.showAToast(RedeemActivity.this, "Please select/Enter folio");
                    gold_rbtn.setChecked(false);
                    rGroupResSz.clearCheck();
                } else {
                    schemeNameList = schemeListGold.toArray(new String[schemeListGold.size()]);
                    Utils.spinnerDropDown(RedeemActivity.this, spinner_scheme_name, schemeNameList);
                }
            }
            if (v == cash_rbtn) {
                String folioStr = edit_folio_no.getText().toString();
                if (folioStr.isEmpty()) {
                    Utils.showAToast(RedeemActivity.this, "Please select/Enter folio");
                    cash_rbtn.setChecked(false);
                    rGroupResSz.clearCheck();
                } else {
                    try {
                        schemeNameList = schemeListCash.toArray(new String[schemeListCash.size()]);
                        Utils.spinnerDropDown(RedeemActivity.this, spinner_scheme_name, schemeNameList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // Payout and reinvest go through the token step, and taskComplete passes the option to
            // apiCallResetAttrValForDividend, which uses the current productIdNo.
            if (v == payout_rbtn) {
                apiTokenCall("Payout");
            }
            if (v == reinvest_rbtn) {
                apiTokenCall("Reinvest");
            }
            if (v == relReedembtn) {
                try {
                    // Resetting first means a value from an earlier mode, such as units typed
                    // before switching to amount, is not sent.
                    amount = "0";
                    noOfUnits = "0";
                    isAllUnit = 0;
                    executionOnly = 0;
                    // Fixed status value that only the NSE request carries.
                    String statusId = "231001";
                    contactId = OFAApplication.getInstance().getContactId();
                    partyId = OFAApplication.getInstance().getPartyId();
                    lastModifiedBy = Integer.valueOf(OFAApplication.getInstance().getUserId_2().intValue());
                    lastModifiedBy = Integer.valueOf(OFAApplication.getInstance().getUserId_2().intValue());

                    try {
                        // A null ARN or EUIN leaves the value from an earlier submit, or the
                        // initial empty string.
                        if (OFAApplication.getInstance().getStrArn() != null) {
                            arn = OFAApplication.getInstance().getStrArn();
                        }
                        if (OFAApplication.getInstance().getStrEuinNo() != null) {
                            euin = OFAApplication.getInstance().getStrEuinNo();
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    // Reinvest maps to 1, while payout or no choice maps to 0.
                    if (payout_rbtn.isChecked()) {
                        dividend = 0;
                    } else if (reinvest_rbtn.isChecked()) {
                        dividend = 1;
                    } else {
                        dividend = 0;
                    }

                    // A typed folio is read from the field, and a picked one keeps the trimmed
                    // value set by the dropdown click.
                    if (folioListPosition == 0) {
                        folio_no = edit_folio_no.getText().toString();
                    }

                    // Maps the mode to request values: in Units mode with "12.5" entered,
                    // noOfUnits is "12.5" and amount stays "0". The field is enabled again in
                    // every mode except All Units.
                    if (clickButton.equalsIgnoreCase("amount")) {
                        amount = redeem_editAmount_two.getText().toString();
                        isAllUnit = 0;
                        redeem_editAmount_two.setEnabled(true);
                    } else if (clickButton.equalsIgnoreCase("all units")) {
                        // The field is cleared and disabled here, before validation. A submit that
                        // then fails validation still leaves it cleared.
                        isAllUnit = 1;
                        amount = "0";
                        redeem_editAmount_two.setText("");
                        redeem_editAmount_two.setEnabled(false);
                    } else {
                        noOfUnits = redeem_editAmount_two.getText().toString();
                        isAllUnit = 0;
                        redeem_editAmount_two.setEnabled(true);
                    }

                    // No EUIN makes the order execution-only, with the value 1.
                    if (euin == null || euin.isEmpty()) {
                        executionOnly = 1;
                    } else {
                        executionOnly = 0;
                    }

                    // Validation runs in a fixed order, and the first failure shows a toast and
                    // stops. The dividend check only applies while the dividend row is visible,
                    // and All Units skips the value check.
                    if (select_amc_spiner.getSelectedItemPosition() == 0) {
                        Utils.showAToast(RedeemActivity.this, "Please select AMC");
                        return;
                    } else if (edit_folio_no.getText().toString().isEmpty() && folioListPosition == 0) {
                        Utils.showAToast(RedeemActivity.this, "Please enter Folio number");
                        return;
                    } else if (linRG.getVisibility() == View.VISIBLE && rGroup_redeem.getCheckedRadioButtonId() == -1) {
                        Utils.showAToast(RedeemActivity.this, "Please select dividend  option");
                        return;
                    } else if (clickButton.equalsIgnoreCase("units") && redeem_editAmount_two.getText().toString().equals("")) {
                        Utils.showAToast(RedeemActivity.this, "Please Enter Units");
                        return;
                    } else if (clickButton.equalsIgnoreCase("amount") && redeem_editAmount_two.getText().toString().equals("")) {
                        Utils.showAToast(RedeemActivity.this, "Please Enter Amount");
                        return;
                    } else if (!chk_box_accept.isChecked()) {
                        Utils.showAToast(RedeemActivity.this, "Please accept the terms and condition.");
                        return;
                    }

                    if (bseNseGetValue.equalsIgnoreCase("nse")) {
                        // The request is built from values read at click time, before the
                        // confirmation dialog appears. NSE takes the amount as a whole number, so
                        // an amount with decimals is refused with a toast.
                        if (clickButton.equalsIgnoreCase("amount") && !amount.matches("\\d+")) {
                            Utils.showAToast(RedeemActivity.this, "Please enter the amount in whole rupees");
                            return;
                        }
                        // In Units and All Units modes amount is "0", so Integer.valueOf gives 0.
                        // An entered amount of "5000" becomes 5000, and units are passed as text.
                        partnerRedeem = new PartnerRedeem(iinNo, String.valueOf(contactId), String.valueOf(partyId), String.valueOf(executionOnly), arn, euin, folio_no, productIdNo, Integer.valueOf(amount), String.valueOf(noOfUnits), isAllUnit, statusId, String.valueOf(lastModifiedBy), String.valueOf(partyFinancialAccountId), dividend);
                        System.out.println("partyId " + String.valueOf(partyId) + " contactId" + contactId + " iinNo " + iinNo + " lastModifiedBy " + lastModifiedBy + " statusId " + statusId + " arn " + arn + " euin " + euin + " executionOnly " + executionOnly + " partyFinancialAccountId " + partyFinancialAccountId + " amount " + Integer.valueOf(amount) + " noOfUnits " + noOfUnits + " isAllUnit " + isAllUnit + " productId " + productIdNo + " folioNo " + folio_no + " dividend " + dividend);
                        // Without network the click goes no further and shows nothing.
                        if (Utils.isNetworkAvailable()) {
                            // Confirming shows a progress dialog and starts the token step with
                            // "NSE_CALL", which taskComplete routes to apiCallRedeem. Cancelling
                            // does nothing.
                            Utils.showConfirmDialog(RedeemActivity.this, "Do you want to redeem?", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showProgressDialog(RedeemActivity.this, "Redeem...", "");
                                    apiTokenCall("NSE_CALL");
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                    } else {
                        // On BSE no request is built at click time; apiSchemeNameBSE reads the
                        // fields once the token step completes.
                        try {
                            if (Utils.isNetworkAvailable()) {
                                Utils.showConfirmDialog(RedeemActivity.this, "Do you want to redeem?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showProgressDialog(RedeemActivity.this, "Redeem...", "");
                                        apiTokenCall("BSE_CALL");
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            Utils.addExceptionLog("RedeemActivity", e, null);
                            Log.e("RedeemActivity", "onClick: ", e);
                        }
                    }
                } catch (Exception e) {
                    Utils.addExceptionLog("RedeemActivity", e, null);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Utils.addExceptionLog("RedeemActivity", e, null);
            Log.e("RedeemActivity", "onClick: ", e);
        }
    }

    private void apiCallRedeem() {

        // Sends the PartnerRedeem object built at submit time.
        getTokenCallRes = ApiManager.getApiInstance().getPartnerRedeem("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", partnerRedeem);
        getTokenCallRes.enqueue(new Callback<PartnerRedeemResponse>() {
            @Override
            public void onResponse(Call<PartnerRedeemResponse> call, Response<PartnerRedeemResponse> response) {
                // Dismisses the progress dialog that the confirm action showed.
                dismissProgressDialog();

                int statusCode = response.code();
                PartnerRedeemResponse partRedeemRes = response.body();

                // Success needs HTTP 200, a body, and a status equal to "Success" in any case.
                if (statusCode == 200 && partRedeemRes != null && partRedeemRes.getStatus() != null && partRedeemRes.getStatus().equalsIgnoreCase("Success")) {

                    // The success dialog carries the inserted record id, and its button opens
                    // MainActivity and closes this screen.
                    Utils.showMessageDialogOk(RedeemActivity.this, "REDEEM", "Email and Message send to " + OFAApplication.getInstance().getStrUserName(),
                            true, partRedeemRes.getResponseObject().getInsertedRecordId(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(RedeemActivity.this, MainActivity.class));
                                    finish();
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            }, false, "");


                } else {
                    // Any other result is logged with the URL, status code and body as JSON, and
                    // the dialog shows the reason code, or an empty message when there is no body.
                    Utils.addServiceFailureLog("RedeemActivity", call.request().url().toString(), Integer.toString(response.code()), (response.body() != null) ? gson.toJson(response.body()) : "");
                    Utils.showMessageDialogOk(RedeemActivity.this, "REDEEM", (partRedeemRes != null) ? partRedeemRes.getReasonCode() : "",
                            false, 1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, false, "");
                }

                if (partRedeemRes != null && partRedeemRes.getReasonCode() != null) {
                }

            }

            @Override
            public void onFailure(Call<PartnerRedeemResponse> call, Throwable t) {
                // A call cancelled by onPause leaves the dialog alone.
                if (!call.isCanceled()) {
                    dismissProgressDialog();
                }
            }
        });

    }

    private void apiSchemeNameBSE() {
        // Identity values come from fields that the submit click refreshed just before the token
        // step. The single product entry gets the current product id, the type "FRESH" and the
        // folio.
        bseRedeemRequest = new BSERedeemRequest();
        bseRedeemRequest.setUcc(ucc);
        bseRedeemRequest.setUccId(uccId);
        bseRedeemRequest.setContactId(String.valueOf(contactId));
        bseRedeemRequest.setPartyId(String.valueOf(partyId));
        bseRedeemRequest.setLastModifiedBy(String.valueOf(lastModifiedBy));
        bseRedeemRequest.setBuySell("REDEEM");
        bseRedeemRequest.setPurchaseType("Redeem");
        bseRedeemRequest.setArn(arn);
        bseRedeemRequest.setEuin(euin);
        uUCProductData = new BSERedeemRequest.UUCProductDataListBean();
        uUCProductData.setProductId(productIdNo);
        uUCProductData.setBuySellType("FRESH");
        uUCProductData.setFolioNo(folio_no);
        // Units and Amount both put the entered text into the amount field and differ only in
        // redeem type. Any other mode sends units "0" with all-units "Y". The lookup body mirrors
        // these choices with "no" or "Yes".
        if (clickButton.equalsIgnoreCase("Units")) {
            amount = redeem_editAmount_two.getText().toString();
            uUCProductData.setAmount(amount);
            uUCProductData.setRedeemType("Unit");
            uUCProductData.setIsAllUnits("N");
            schemeNameRedeemResponse.setAmount(amount);
            schemeNameRedeemResponse.setIsAllUnits("no");
        } else if (clickButton.equalsIgnoreCase("Amount")) {
            amount = redeem_editAmount_two.getText().toString();
            uUCProductData.setAmount(amount);
            uUCProductData.setRedeemType("Amount");
            uUCProductData.setIsAllUnits("N");
            schemeNameRedeemResponse.setAmount(amount);
            schemeNameRedeemResponse.setIsAllUnits("no");
        } else {
            uUCProductData.setUnits("0");
            uUCProductData.setRedeemType("All Unit");
            uUCProductData.setIsAllUnits("Y");
            schemeNameRedeemResponse.setAmount("");
            schemeNameRedeemResponse.setIsAllUnits("Yes");
        }

        // The dividend option follows the row's visibility: payout when it is checked, otherwise
        // reinvest. A hidden row sends "Growth".
        if (linRG.getVisibility() == View.VISIBLE) {
            if (payout_rbtn.isChecked()) {
                schemeNameRedeemResponse.setDividendOption("payout");
            } else {
                schemeNameRedeemResponse.setDividendOption("reinvest");
            }
        } else {
            schemeNameRedeemResponse.setDividendOption("Growth");
        }
        // Keeps "existing" only when it was already set, and turns every other value, including
        // null, into the empty string.
        if (schemeNameRedeemResponse.getFolioType() != null && schemeNameRedeemResponse.getFolioType().equalsIgnoreCase("existing")) {
            schemeNameRedeemResponse.setFolioType("existing");
        } else {
            schemeNameRedeemResponse.setFolioType("");
        }
        schemeNameRedeemResponse.setProductId(productIdNo);
        // Posts the lookup body, and a successful reply's reason code becomes the product code of
        // the BSE request.
        getSchemeNameResponseCall = ApiManager.getApiInstance().getSchemeNameRedeemBSE("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", schemeNameRedeemResponse);
        getSchemeNameResponseCall.enqueue(new Callback<GetSchemeNameResponse>() {
            @Override
            public void onResponse(Call<GetSchemeNameResponse> call, Response<GetSchemeNameResponse> response) {

                int statusCode = response.code();
                GetSchemeNameResponse getSchemeNameResponse = response.body();

                // The progress dialog stays open on success, and apiCallRedeemBSE dismisses it
                // when the redeem call returns.
                if (statusCode == 200 && getSchemeNameResponse != null && getSchemeNameResponse.getStatus().equalsIgnoreCase("success")) {
                    uUCProductData.setProductCode(getSchemeNameResponse.getReasonCode());
                    List<BSERedeemRequest.UUCProductDataListBean> uUCProductDataList = new ArrayList<>();
                    uUCProductDataList.add(uUCProductData);
                    bseRedeemRequest.setUUCProductDataList(uUCProductDataList);
                    System.out.println("contactId" + bseRedeemRequest.getContactId() + "partyId" + bseRedeemRequest.getPartyId() + "lastModifiedBy" + bseRedeemRequest.getLastModifiedBy() + "ucc" + bseRedeemRequest.getUcc() + "uccId" + bseRedeemRequest.getUccId() + "buySell" + bseRedeemRequest.getBuySell() + "purchaseType" + bseRedeemRequest.getPurchaseType() + "arn" + bseRedeemRequest.getArn() + "euin" + bseRedeemRequest.getEuin() + "productId" + uUCProductData.getProductId() + "buySellType" + uUCProductData.getBuySellType() + "productCode" + uUCProductData.getProductCode() + "amount" + uUCProductData.getAmount() + "units" +
                            uUCProductData.getUnits() + "folioNo" + uUCProductData.getFolioNo() + "isAllUnits" +
                            uUCProductData.getIsAllUnits() + "redeemType" + uUCProductData.getRedeemType());
                    apiCallRedeemBSE();
                } else if (getSchemeNameResponse != null && getSchemeNameResponse.getStatus().equalsIgnoreCase("fail")) {
                    Utils.showMessageDialogOk(RedeemActivity.this, "REDEEM", "" + getSchemeNameResponse.getReasonCode(),
                            false, 1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissProgressDialog();
                                }
                            }, false, "");

                } else {
                    // Any other result is logged and closes the progress dialog before showing the
                    // reason, or an empty message when there is no body.
                    Utils.addServiceFailureLog("RedeemActivity", call.request().url().toString(), Integer.toString(response.code()), (response.body() != null) ? gson.toJson(response.body()) : "");
                    dismissProgressDialog();
                    Utils.showMessageDialogOk(RedeemActivity.this, "REDEEM", (getSchemeNameResponse != null) ? "" + getSchemeNameResponse.getReasonCode() : "",
                            false, 1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, false, "");
                }

            }

            @Override
            public void onFailure(Call<GetSchemeNameResponse> call, Throwable t) {
                // Logs the failure with the request URL. A cancelled call skips the dismiss.
                Utils.addExceptionLog("RedeemActivity", t, call.request().url().toString());
                if (!call.isCanceled()) {
                    dismissProgressDialog();
                }
            }
        });
    }

    private void apiCallRedeemBSE() {

        BSERedeemCallRes = ApiManager.getApiInstance().getPartnerBSERedeem("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", bseRedeemRequest);
        BSERedeemCallRes.enqueue(new Callback<BSERedeemResponse>() {
            @Override
            public void onResponse(Call<BSERedeemResponse> call, Response<BSERedeemResponse> response) {

                int statusCode = response.code();
                BSERedeemResponse bseRedeemResponse = response.body();
                // Falls back to an empty reason when the body or its reason code is missing, so
                // the checks below never see null.
                String reasonCode = (bseRedeemResponse != null && bseRedeemResponse.getReasonCode() != null) ? bseRedeemResponse.getReasonCode() : "";
                dismissProgressDialog();

                // Success requires HTTP 200, a body with a status, and that status equal to
                // "Success" in any case.
                if (statusCode == 200 && bseRedeemResponse != null && bseRedeemResponse.getStatus() != null && bseRedeemResponse.getStatus().equalsIgnoreCase("Success")) {

                    // The success dialog carries the response object, and its button opens
                    // MainActivity and closes this screen.
                    Utils.showMessageDialogOk(RedeemActivity.this, "REDEEM", "Email and Message send to " + OFAApplication.getInstance().getStrUserName(),
                            true, bseRedeemResponse.getResponseObject(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(RedeemActivity.this, MainActivity.class));
                                    finish();
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            }, false, "");


                } else if (reasonCode.contains("IMAGE") && reasonCode.contains("NOT") && (reasonCode.contains("VERIFIRD") || reasonCode.contains("VERIFIED")) && reasonCode.contains("BY") && reasonCode.contains("CAMS")) {
                    // Reached when the reason code contains each of IMAGE, NOT, VERIFIRD or
                    // VERIFIED, BY and CAMS, matched case-sensitively in any order. The dialog is
                    // titled "PURCHASE" and is given the UCC along with a true flag.
                    Utils.showMessageDialogOk(RedeemActivity.this, "PURCHASE", "" + bseRedeemResponse.getReasonCode(),
                            false, 1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, true, ucc);
                } else {
                    // Any other outcome logs the URL, status code and body, then shows the reason
                    // code in a dialog titled "REDEEM".
                    Utils.addServiceFailureLog("RedeemActivity", call.request().url().toString(), Integer.toString(response.code()), (response.body() != null) ? gson.toJson(response.body()) : "");
                    Utils.showMessageDialogOk(RedeemActivity.this, "REDEEM", "" + reasonCode,
                            false, 1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, false, "");
                }
            }

            @Override
            public void onFailure(Call<BSERedeemResponse> call, Throwable t) {
                // A call cancelled by onPause skips the dismiss, and the failure is still logged.
                if (!call.isCanceled()) {
                    dismissProgressDialog();
                }
                Utils.addExceptionLog("RedeemActivity", t, call.request().url().toString());
            }
        });
    }

    @Override
    protected void onPause() {
        // Logs the screen-time event using the start time set in onResume. It then cancels the
        // pending calls it holds, so their success callbacks do not run after the screen is left.
        super.onPause();
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_redeem_transaction), start_time);
        if (BSERedeemCallRes != null) {
            BSERedeemCallRes.cancel();
        }
        if (transactSchemeResponseCall != null) {
            transactSchemeResponseCall.cancel();
        }
        if (getTokenCallRes != null) {
            getTokenCallRes.cancel();
        }
        if (getSchemeNameResponseCall != null) {
            getSchemeNameResponseCall.cancel();
        }
        if (schemeListCallBack != null) {
            schemeListCallBack.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when another activity covers this one.
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores the time in milliseconds, which onPause sends with the analytics event.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Callback for the apiTokenCall requests made on this screen. The action string passed to
     * apiTokenCall decides what runs next. "NSE_CALL" sends the NSE redemption and "BSE_CALL"
     * starts the two-step BSE redemption. Any action other than "getToken", "NSE_CALL",
     * "BSE_CALL", "Payout" and "Reinvest" reaches apiCallTransactScheme with the action as its
     * argument. That is how the
     * AMC code passed in from the AMC spinner loads the scheme list. Nothing runs when isSucces is
     * false.
     */
    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        // The first block handles the three named actions. The second block handles every other
        // action except "getToken", so no action ever runs both blocks.
        if (isSucces && !action.equalsIgnoreCase("getToken")) {
            if (isSucces && action.equalsIgnoreCase("NSE_CALL")) {
                apiCallRedeem();
            } else if (isSucces && action.equalsIgnoreCase("BSE_CALL")) {
                apiSchemeNameBSE();
            } else if (action.equalsIgnoreCase("Payout") || action.equalsIgnoreCase("Reinvest")) {
                apiCallResetAttrValForDividend(action);
            }
        }
        if (isSucces && !action.equalsIgnoreCase("getToken") && !action.equalsIgnoreCase("BSE_CALL") && !action.equalsIgnoreCase("NSE_CALL") && !action.equalsIgnoreCase("Payout") && !action.equalsIgnoreCase("Reinvest"))
            apiCallTransactScheme(action);
    }

    /**
     * Posts the current productIdNo with the chosen option ("Payout" or "Reinvest"). On success
     * the returned minimum replaces minFreshPurchaseSip, and until then the earlier minimum stays.
     */
    public void apiCallResetAttrValForDividend(String dividendOption) {
        HashMap<String, String> umrnRequest = new HashMap<>();
        umrnRequest.put("productId", String.valueOf(productIdNo));
        umrnRequest.put("divOption", dividendOption);
        resetAttrValForDividendResponseCall = ApiManager.getApiInstance().getResetAtrValForDividend("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", umrnRequest);
        resetAttrValForDividendResponseCall.enqueue(new Callback<ResetAttrValForDividendResponse>() {
            @Override
            public void onResponse(Call<ResetAttrValForDividendResponse> call, Response<ResetAttrValForDividendResponse> response) {
                int statusCode = response.code();
                dismissProgressDialog();
                // Only an HTTP 200 whose body status equals "success" in any case updates the
                // stored response and the minimum.
                if (statusCode == 200 && response != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    resetAttrValForDividendResponse = response.body();
                    minFreshPurchaseSip = resetAttrValForDividendResponse.getResponseObject().getMinAmt_Redeem();
                }
            }

            @Override
            public void onFailure(Call<ResetAttrValForDividendResponse> call, Throwable t) {
                // Logs the failure with the request URL and dismisses the progress dialog.
                Utils.addExceptionLog("PartnerFreshPurchaseActivity", t, call.request().url().toString());
                dismissProgressDialog();
            }
        });
    }


}
