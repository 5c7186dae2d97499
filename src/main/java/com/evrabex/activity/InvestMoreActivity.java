/*
 * Runs an additional-purchase form: the user picks a client account, an AMC, a held or typed
 * folio, a scheme, a frequency and dates, then submits an order on the exchange named by the
 * "bseNse" intent extra. onCreate reads that extra before initView loads the cached client, AMC
 * and folio lists from DatabaseManager and finds the views; bindView then fills the spinners and
 * wires their listeners. The listeners share fields (selected positions, response strings and
 * per-category parallel lists) that later steps read, so an AMC comes before a folio, and a folio
 * before a category and a scheme. Network work starts through apiTokenCall with an action string,
 * and taskComplete dispatches on that same string to the scheme-list, mandate, dividend,
 * zero-holding or purchase call. On submit, onClick validates the form and either builds the "nse"
 * request at once or leaves the "bse" request to apiGetSchemeCode, which builds it when the
 * scheme-name lookup answers.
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
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;
import com.evrabex.R;
import com.evrabex.adapter.AdapterFolioAndSipDates;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.AmcListResponse;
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
import com.evrabex.model.request.TransactSchemeRequest;
import com.evrabex.model.response.AmcListBSEResponse;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.AssetsListResponseZeroFolio;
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
import com.evrabex.util.Constant;
import com.evrabex.util.SoftKeyboardListener;
import com.evrabex.util.Utils;
import it.sephiroth.android.library.tooltip.Tooltip;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Investment screen: sets up the view, reads preferences and display metrics,
 * and tracks when the screen resumes.
 */
public class InvestMoreActivity extends BaseActivity implements OnTaskCompletionListener,
        View.OnClickListener {
    /**
     * category_name shows the category of a folio picked from the dropdown, while
     * category_numbers_on shows it for a scheme picked from spinner_scheme_name; client_name gets
     * the user name followed by " wants to invest" in initView.
     */
    CustomTextView category_name, client_name;
    /**
     * The amount text is parsed as a whole number at submit and in the EUIN touch check, so text
     * that is not plain digits throws there and that check ends inside its catch block.
     */
    CustomEdittext amount_invested;
    private CustomTextView select_inn_txt;
    /**
     * Filled from DatabaseManager.getFolioListData through Arrays.asList; only element 0 and its
     * response list are read, each row of which is one held folio with its AMC, contact id, scheme
     * and SIP settings.
     */
    private List<AssetsListResponse> folioList;
    private int innListPosition;
    /**
     * One-based index of the folio picked from the dropdown, with 0 meaning nothing was picked;
     * submit then takes the typed text of edit_folio_no as the folio. It goes back to 0 whenever
     * the AMC changes or a filled folio field is touched again.
     */
    private int folioListPosition;
    /**
     * Also one-based: set to index + 1 when a scheme or a held folio is picked, and back to 0 when
     * the AMC or folio is cleared. While it is 0 and the scheme picker layout is showing, the
     * frequency, date, perpetual and dividend controls refuse input.
     */
    private int schemeNameListPosition = 0;
    /**
     * Position in umrn_spiner, used to take a mandate from umrnResponseList when debit mandate is
     * tapped and again at "nse" submit.
     */
    private int umrnListPosition;
    /**
     * Label of the chosen frequency, such as "ONE TIME"; it is copied from usr_invest_spinner only
     * once a scheme or folio is picked, and is sent in the "bse" product bean.
     */
    String sipFrequencyTextResponse = "";
    private int startingDatePosition;
    /**
     * AMC value sent in the "bse" scheme-name request and product bean. bindView leaves it at the
     * id of the last AMC in the cached response; choosing an AMC replaces it with that AMC's entry
     * in amcCodeInAmcList.
     */
    private String amcIDUcc;
    /**
     * lastModifiedBy is the user id from OFAApplication as an int; partyFinancialAccountId is the
     * first bank account of the IIN chosen on the "nse" path.
     */
    private Integer lastModifiedBy, partyFinancialAccountId;
    /**
     * UCC number and id of the row chosen in select_inn_spiner on the "bse" path; both are passed
     * into FreshBsePurchase.
     */
    private String ucc = "", uccId = "";
    private String arn = "";
    private String euin = "";
    private String createdBy = "";
    /**
     * Offers the held folios of the chosen AMC as a dropdown and also accepts a typed folio number
     * when there are none.
     */
    private AutoCompleteTextView edit_folio_no;
    private ImageView folio_image;

    //**Spinner
    private RadioGroup rGroup;
    private RadioButton payout_rbtn, reinvest_rbtn, eqity_rbtn, debt_rbtn, gold_rbtn, cash_rbtn,
            online, debit_mandate, radioButton;

    /**
     * select_inn_spiner lists IINs on the "nse" path and UCC numbers otherwise; prepetual_date
     * holds "Perpetual" and "Select" for choosing the end date.
     */
    private Spinner spinner_scheme_name, select_amc_spiner, select_inn_spiner,
            umrn_spiner, prepetual_date;

    //**Spinner Response List
    private List<AmcListResponse> AmcResponseList;
    /**
     * Cached AMC list used when the "nse" branch does not apply; its entries give names and
     * numeric AMC ids.
     */
    private List<AmcListBSEResponse> amcBSEResponseList;
    /**
     * Rows of the last scheme-list response; replaced by each reply of apiCallTransactScheme or
     * apiCallBSESchemeList.
     */
    private List<TransactSchemeResponse.ResponseListObjectBean> schemeList = new ArrayList<>();
    /**
     * Serializes failing response bodies so Utils.addServiceFailureLog can record them.
     */
    private Gson gson;
    /**
     * Day-first pattern used for the end date and the SIP start dates; the first two characters of
     * a formatted date are its day of month, which the first-order date filters rely on.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    ScrollView scrollView;
    /**
     * 0 for payout and 1 for reinvest; it goes into IINProductDataList at "nse" submit and stays 0
     * if neither radio was tapped.
     */
    private Integer payOutReinvestResponse = 0;
    //**FreshPurchage
    FreshPurchase newPurchaseRequest;

    Call<UmrnBankListResponse> newUmrnBankListResponseCall;

    //**BSE FreshPurchage
    private List<AssetsListResponseZeroFolio> zerofolioList;
    Call<AssetsListResponseZeroFolio> zerofolioListCallBackZero;

    /**
     * Cached client accounts read in initView; element 0's response list gives one row per UCC or
     * IIN, in the same order as select_inn_spiner.
     */
    private List<ClientUCCResponse> uccResponseModelList;
    private List<ClientIINResponse> iinResponseModelList;

    /**
     * Submit stops with a toast until this terms box is ticked; it is the last check before the
     * request is built.
     */
    private CustomCheckBox chk_box_accept;
    private RadioGroup rGroupRes;
    /**
     * Spinner label lists built in bindView. umrnResponseList collects the mandates of every IIN,
     * not only the chosen one, so its size alone decides whether the mandate or the ACH section is
     * shown.
     */
    ArrayList<String> iinResponseList, umrnResponseList, uccResponseList;
    /**
     * Folio number sent with the purchase: the picked folio, or the typed text when
     * folioListPosition is 0.
     */
    public String folioResponse = "";
    /**
     * listSipDD wraps sipDatesArr for the day-number matching; listSipDatesFirstTime receives the
     * start dates left after that matching when a first order is requested.
     */
    List<String> listSipDD;
    List<String> listSipDatesFirstTime;
    Call<NewPurchaseResponse> newPurchaseResponseCall;
    /**
     * Switches the folio dropdown between folios from the local cache (unchecked) and the
     * zero-holding list fetched from the server (checked); an AMC must be chosen first.
     */
    CheckBox cb_zero_holding;

    /**
     * spnUMRN_BSE lists the mandate codes of the bank chosen in spnBankDeatil; linACH is shown
     * when there is no mandate and linUMRN when there is at least one.
     */
    Spinner spnUMRN_BSE;
    LinearLayout linACH;
    LinearLayout linUMRN;

    private CustomTextView category_numbers_on, nav_new_numbers_on;

    /**
     * Read from the "bseNse" intent extra before initView runs; almost every branch calls
     * equalsIgnoreCase on it, so a missing extra makes those calls throw.
     */
    String bseNseGetValue;
    /**
     * True until the first selection callback of spnUMRN_BSE, which is swallowed so that filling
     * the spinner does not count as the user choosing a mandate.
     */
    boolean isJustComeHere = true;
    /**
     * Preferences file "OverLay"; its "DemoPartner" flag disables the submit button in initView.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Screen size in pixels, captured once in onCreate.
     */
    int width = 0;
    int height = 0;

    /**
     * Holds "SIP" until a frequency is chosen; the listeners then set "sip" or "lumpsum", and
     * every check compares it ignoring case, so the initial "SIP" already counts as a SIP.
     */
    String purchaseType = "SIP";
    /**
     * Shared index: the UCC row that apiCallUmrnNo asks about, and after a bank is chosen in
     * spnBankDeatil, the bank row read at "bse" submit. It is -1 until bindView or a listener sets
     * it.
     */
    int umrnApiCallspinnerPosition = -1;
    /**
     * Index of the chosen mandate within the chosen bank's lists; bindView sets it to 0 and
     * spnUMRN_BSE updates it, except when "Create New Mandate" is chosen.
     */
    int umrnApiCallUmrnNo = -1;

    /**
     * "Y" when the first-order checkbox was ticked at the moment a held folio was picked on the
     * "bse" path, otherwise "N"; it is sent in the product bean.
     */
    String generateFirstOrderRequest = "N";

    ResetAttrValForDividendResponse resetAttrValForDividendResponse = new ResetAttrValForDividendResponse();

    /**
     * Intent extra; the value "true" adds a "Create New Mandate" entry to each bank's mandate code
     * list in apiCallUmrnNo.
     */
    String isBSECredentialValid = "";

    SoftKeyboardListener invest_main;
    /**
     * When ticked, the start dates offered are only those some days ahead whose day of month is an
     * allowed SIP day.
     */
    CheckBox checkboxGenerateFirstOrder;
    LinearLayout generateFirstOrderLinearInvestMore;

    Spinner spnBankDeatil;
    LinearLayout linearBankDetails, linearUmrnBse;

    /**
     * Position in select_amc_spiner including the "Select AMC" placeholder, so 0 means no AMC and
     * position - 1 addresses amcCodeInAmcList.
     */
    private int amcListPosition;
    private LinearLayout bankDetails;
    /**
     * Labels of the form "bank name account number" built from every IIN's bank data on the "nse"
     * path.
     */
    ArrayList<String> bankNameList;
    private Spinner bank_name_spiner;
    /**
     * Per-category parallel lists built from a scheme-list reply in append order; index i of each
     * Equity list describes the i-th Equity scheme shown in spinner_scheme_name, and the same
     * holds for Debt, Gold and Cash.
     */
    ArrayList<String> cagr, cagrCash, cagrDebt, cagrEquity, cagrGold;
    ArrayList<String> category, categoryCash, categoryDebt, categoryEquity, categoryGold;
    Calendar currentDate;
    DatePickerDialog datePickerDialog;
    /**
     * Shows the chosen end date; when it is visible at bind time, a tap on it swaps back to the
     * prepetual_date spinner.
     */
    CustomTextView date_txt;
    /**
     * "Payout" or "Growth" from the dividend radios; null until one is tapped, and sent in the
     * "bse" product bean.
     */
    private String dividendUCCResponse;
    private CustomEdittext euin_no;
    /**
     * Built in apiGetSchemeCode once the scheme-name reply arrives and sent by
     * apiCallNewBSEPurchase.
     */
    private FreshBsePurchase freshBsePurchase;
    Call<GetSchemeNameResponse> getSchemeNameCall;
    /**
     * goalNMFData is a fresh empty list each time the "nse" request is built here;
     * iINProductDataList holds the one product row of that request.
     */
    List<SavePurchaseRequest.GoalNMFData> goalNMFData;
    List<IINProductDataList> iINProductDataList;
    /**
     * One entry per bank from apiCallUmrnNo, each holding that bank's UMRNs, mandate ids and
     * mandate codes as lists indexed by umrnApiCallUmrnNo.
     */
    List<UmrnDetailsForSpinner> listUmrnDetails;
    /**
     * Minimum SIP and lump-sum amounts per category, parallel to the other category lists and
     * copied into minFreshPurchaseSip or minFreshPurchaseLum when a scheme is picked.
     */
    ArrayList<Integer> minAmountCash, minAmountCashLum, minAmountDebt, minAmountDebtLum,
            minAmountEquity, minAmountEquityLum, minAmountGold, minAmountGoldLum;
    ArrayList<String> nav, navCash, navDebt, navEquity, navGold;
    CustomTextView nav_numbers;
    Call<NewPurchaseBseResponse> newPurchaseBseResponseCall;
    /**
     * Scheme code of the chosen scheme, filled from the schemeCode lists, which only
     * apiCallBSESchemeList builds.
     */
    private String productCodeResponse;
    ArrayList<Integer> productId, productIdCash, productIdDebt, productIdEquity, productIdGold;
    /**
     * Holds the online and debit-mandate radios; submit requires a choice only while the group is
     * visible.
     */
    RadioGroup rGroup_debitOrOnline;
    Call<ResetAttrValForDividendResponse> resetAttrValForDividendResponseCall;
    ArrayList<String> schemeCodeCash, schemeCodeDebt, schemeCodeEquity, schemeCodeGold;
    ArrayList<String> schemeListCash, schemeListDebt, schemeListEquity, schemeListGold;
    ArrayList<String> schemeName;
    ArrayList<String> schemeOption, schemeOptionCash, schemeOptionDebt, schemeOptionEquity, schemeOptionGold;
    private TransactSchemeResponse.ResponseListObjectBean schemeResponseListObject;
    private ShowcaseView showcaseView;
    ArrayList<String> sipDate, sipDateCash, sipDateDebt, sipDateEquity, sipDateGold;
    ArrayList<String> sipFreCash, sipFreDebt, sipFreEquity, sipFreGold;
    ArrayList<String> sipFrequency;
    /**
     * Frequency code from returnSIPFrequencyText for the label chosen on the "bse" path; "" for
     * labels it does not map.
     */
    String sipFrequencyIdResponse;
    /**
     * Holds the start-date spinner; hidden for one-time purchases.
     */
    LinearLayout sipdates_layout;
    Spinner starting_date_to;
    /**
     * Purchase-allowed flag of each held folio as text; "1" lets a "bse" folio with no frequencies
     * still offer "ONE TIME".
     */
    ArrayList<String> strPurchaseAllowed;
    Button submitData;
    /**
     * Layout one shows the category and scheme pickers; layout two shows a held folio's category
     * and NAV. Several guards check which one is visible to tell a picked folio from a typed one.
     */
    private RelativeLayout switch_on_off_layout_one, switch_on_off_layout_two;
    Call<TransactSchemeResponse> transactSchemeResponseCall;
    int userInvestPosition;
    Spinner usr_invest_spinner;
    /**
     * Product rows for the "bse" request; rebuilt with exactly one entry on each successful
     * scheme-name reply.
     */
    private List<FreshBsePurchase.UUCProductDataListBean> uucProductDataListBeans;
    /**
     * Parallel to select_amc_spiner positions from 1 onward. On the "nse" path it holds AMC codes,
     * otherwise AMC ids as text; entries are only appended, in bindView, which onCreate runs once.
     */
    ArrayList<String> amcCodeInAmcList = new ArrayList<>();
    /**
     * Rebuilt on each folio reload; entry j is the AMC value of folio row j, compared with the
     * chosen AMC to filter rows.
     */
    ArrayList<String> amcCodeInFolioList = new ArrayList<>();
    /**
     * folioNo, productId, schemeName and the other folio lists are parallel: entry i of each
     * describes the i-th dropdown row of edit_folio_no.
     */
    ArrayList<String> folioNo = new ArrayList<>();
    private String sipDebitDate = "";
    private String sipAmount = "";
    private String offerDocURL = "";
    /**
     * Dropdown labels of the form "folio - scheme name", built from folioNo and schemeName at the
     * same index.
     */
    String[] folioListArr = {""};
    /**
     * sipFreArr holds frequency labels for the "nse" path and sipFreArrBSE for the other path;
     * sipDatesArr holds the allowed start dates that starting_date_to lists and reads back by
     * position.
     */
    String[] sipFreArr = {""};
    String[] sipFreArrBSE = {""};
    String[] sipDatesArr = {""};
    String[] schemeNameList = {""};
    /**
     * Minimum amounts as text; submit compares the entered amount with them after
     * Utils.convertValueToDecimalWithoutComa and Long.valueOf.
     */
    String minFreshPurchaseSip = "";
    String minFreshPurchaseLum = "";
    public String iinResponse = "";
    public String umrnResponse = "";
    public String schemeNameResponse = "";
    public String userInvestResponse = "";
    /**
     * The start date picked in starting_date_to, read from sipDatesArr at the selected position.
     */
    public String startingDateResponse = "";
    /**
     * The value kept while "Perpetual" is selected; reselecting "Perpetual" restores it after a
     * picked date.
     */
    public String endDateResponse = "01/01/2099";
    public String amountResponse = "";
    /**
     * Millisecond timestamp taken in onResume and passed to the analytics event in onPause.
     */
    private String start_time = "";
    /**
     * "OL" for online, "M" for debit mandate, "" when nothing is chosen or the frequency hides the
     * choice.
     */
    String paymentModeId = "";
    private int counter = 0;
    /**
     * "bse" mandate data filled by apiCallUmrnNo; an empty bankNameListBse blocks a "bse" SIP at
     * submit.
     */
    List<String> bankNameListBse = new ArrayList<>();
    List<String> umrnResponseListBse = new ArrayList<>();
    List<String> bsePartyAchMandateIdBse = new ArrayList<>();
    List<String> mandateCodeBse = new ArrayList<>();
    /**
     * "existing" once the folio field is touched while held folios exist, "enter" when there are
     * none; sent as the folio type in the scheme-name request.
     */
    String folioInputType = "";

    /**
     * Builds the screen in a fixed order: the exchange extra and user ids first, then the toolbar,
     * then initView, which loads cached lists and finds views, and last bindView, which needs both
     * to fill spinners and attach listeners.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invest_transact_main);

        // gson is reused later by the failure loggers inside the network callbacks.
        if (gson == null) {
            gson = new Gson();
        }

        // A failure to set the background is logged and the screen carries on.
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("InvestMoreActivity", e, null);
        }

        // initView reads pref for the "DemoPartner" flag, so it must be set before initView runs.
        pref = getApplicationContext().getSharedPreferences("OverLay", MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();

        // Display size is read once here into width and height.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;

        // Marks the app as in the foreground in the application object.
        OFAApplication.getInstance().setIsAppBackground(false);

        // Makes this class's taskComplete the receiver of apiTokenCall results, which drives every
        // network step of this screen.
        taskCompletionListener = this;
        lastModifiedBy = OFAApplication.getInstance().getUserId_2().intValue();
        createdBy = "" + OFAApplication.getInstance().getUserId_2();

        // Must be read before initView and bindView, both of which already branch on it.
        bseNseGetValue = getIntent().getStringExtra("bseNse");
        setUpToolBar();
        initView();
        bindView();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the resume time; onPause sends it with the analytics event, so each visible
        // period is measured from here.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Fills the account, AMC and perpetual spinners from the lists initView loaded, then attaches
     * the listeners that move the form from AMC to folio to scheme to frequency and dates. One
     * outer catch covers it all, so an exception part way leaves the later listeners unattached.
     */
    private void bindView() {
        try {
            // Position 0 keeps the perpetual end date; position 1 opens a date picker.
            String[] perpetualArr = {"Perpetual", "Select"};
            // The "bse" mandate lists start empty; apiCallUmrnNo refills them when its reply
            // arrives.
            bankNameListBse=new ArrayList<>();
            umrnResponseListBse=new ArrayList<>();
            bsePartyAchMandateIdBse=new ArrayList<>();
            mandateCodeBse=new ArrayList<>();
            try {
                // The EUIN field starts with the value stored in OFAApplication.
                euin_no.setText(OFAApplication.getInstance().getStrEuinNo());
            } catch (Exception e) {
                e.printStackTrace();
                Utils.addExceptionLog("InvestMoreActivity", e, null);
            }

            // "nse" path: one label per IIN, plus mandates and bank accounts gathered across all
            // IINs. An error in one IIN row is logged and the loop moves to the next row.
            if (iinResponseModelList != null && bseNseGetValue.equalsIgnoreCase("nse")) {
                iinResponseList = new ArrayList<>();
                umrnResponseList = new ArrayList<>();
                bankNameList = new ArrayList<>();
                for (int i = 0; i < iinResponseModelList.get(0).getResponseListObject().size(); i++) {
                    try {
                        iinResponseList.add(iinResponseModelList.get(0).getResponseListObject().get(i).getIin());
                        for (int j = 0; j < iinResponseModelList.get(0).getResponseListObject().get(i).getAchMandateData().size(); j++) {
                            // Mandates without a UMRN are skipped, so only usable numbers reach
                            // umrn_spiner.
                            if (iinResponseModelList.get(0).getResponseListObject().get(i).getAchMandateData().get(j).getUmrnNo() != null) {
                                umrnResponseList.add(iinResponseModelList.get(0).getResponseListObject().get(i).getAchMandateData().get(j).getUmrnNo());
                            }
                        }
                        for (int k = 0; k < iinResponseModelList.get(0).getResponseListObject().get(i).getBankDatas().size(); k++) {
                            // Only banks with a name are listed; the label joins name and account
                            // number with a space.
                            if (iinResponseModelList.get(0).getResponseListObject().get(i).getBankDatas().get(k).getBankName1() != null) {
                                bankNameList.add(iinResponseModelList.get(0).getResponseListObject().get(i).getBankDatas().get(k).getBankName1() + " " + iinResponseModelList.get(0).getResponseListObject().get(i).getBankDatas().get(k).getAccountNo1());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("InvestMoreActivity", e, null);
                    }
                }
                // With at least one mandate the mandate spinner replaces the ACH section; the
                // folio click and the debit-mandate radio repeat this same choice.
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
                // Otherwise the account spinner lists UCC numbers, each turned to text with + "".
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
                    // Loads bank mandates for UCC row 0 right away, so spnBankDeatil and
                    // spnUMRN_BSE are filled before the user touches the account spinner.
                    if (uccResponseModelList.size() > 0) {
                        umrnApiCallspinnerPosition = 0;
                        umrnApiCallUmrnNo = 0;
                        apiTokenCall("umrnNo");
                    }
                }

                Utils.spinnerDropDown(this, select_inn_spiner, uccResponseList.toArray(new String[uccResponseList.size()]));
            }

            // Labels get a "Select AMC" placeholder at index 0, so label i + 1 matches
            // amcCodeInAmcList entry i. Worked: with AMCs A and B the labels are placeholder, A, B
            // and the codes are A, B, so spinner position 2 reads code index 1.
            if (AmcResponseList != null && bseNseGetValue.equalsIgnoreCase("nse")) {
                String[] amcResponseList = new String[AmcResponseList.get(0).getResponseListObject().size() + 1];
                amcResponseList[0] = "Select AMC";
                for (int i = 0; i < AmcResponseList.get(0).getResponseListObject().size(); i++) {
                    amcResponseList[i + 1] = AmcResponseList.get(0).getResponseListObject().get(i).getAmcName();
                    amcCodeInAmcList.add(AmcResponseList.get(0).getResponseListObject().get(i).getAmcCode());

                }
                Utils.spinnerDropDown(InvestMoreActivity.this, select_amc_spiner, amcResponseList);

            }  else {
                // Same placeholder layout for the other path, storing AMC ids as text.
                if (amcBSEResponseList != null) {
                    String[] amcBSEResponseListR = new String[amcBSEResponseList.get(0).getResponseListObject().size() + 1];
                    amcBSEResponseListR[0] = "Select AMC";
                    for (int i = 0; i < amcBSEResponseList.get(0).getResponseListObject().size(); i++) {
                        amcBSEResponseListR[i + 1] = amcBSEResponseList.get(0).getResponseListObject().get(i).getAmcName();
                        amcCodeInAmcList.add(amcBSEResponseList.get(0).getResponseListObject().get(i).getAmcId() + "");
                        // Until an AMC is chosen amcIDUcc holds the id of the last AMC in the response.
                        amcIDUcc = amcBSEResponseList.get(0).getResponseListObject().get(i).getAmcId() + "";
                    }
                    Utils.spinnerDropDown(InvestMoreActivity.this, select_amc_spiner, amcBSEResponseListR);
                }
            }
            // The perpetual spinner starts at "Perpetual", so the default end date stands until
            // "Select" is chosen.
            Utils.spinnerDropDown(this, prepetual_date, perpetualArr);

            // The listener is added only if date_txt is visible when bindView runs.
            if (date_txt.getVisibility() == View.VISIBLE) {
                date_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the date text returns to the spinner at "Perpetual"; if the
                        // spinner was on "Select", this fires its listener and restores the
                        // default end date.
                        date_txt.setVisibility(View.GONE);
                        prepetual_date.setVisibility(View.VISIBLE);
                        prepetual_date.setSelection(0);
                    }
                });
            }


            // Stores the chosen account; the position indexes both the label list and element 0's
            // response list, which share an order.
            select_inn_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (bseNseGetValue.equalsIgnoreCase("nse")) {
                        try {
                            innListPosition = position;
                            iinResponse = iinResponseList.get(position);
                            // get(0) on the bank data: an IIN without bank data throws here, the
                            // error is logged, and partyFinancialAccountId keeps the previous
                            // choice.
                            partyFinancialAccountId=iinResponseModelList.get(0).getResponseListObject().get(position).getBankDatas().get(0).getPartyFinancialAccountId();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.addExceptionLog("InvestMoreActivity", e, null);
                        }
                    } else {
                        try {
                            // The UCC number is also stored in OFAApplication so other screens can
                            // read the same choice.
                            uccId = uccResponseModelList.get(0).getResponseListObject().get(position).getUccId() + "";
                            ucc = uccResponseModelList.get(0).getResponseListObject().get(position).getUccNo();
                            OFAApplication.getInstance().setSelectedUccNo(ucc);
                            // Refetches mandates for this UCC; the same index field is later
                            // reused by spnBankDeatil for bank rows.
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

            prepetual_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Choosing "Select" swaps the spinner for date_txt and opens a picker that
                    // starts one month ahead, with now as the earliest date allowed.
                    if (position == 1) {
                        date_txt.setVisibility(View.VISIBLE);
                        prepetual_date.setVisibility(View.GONE);
                        // the picker opens one month ahead
                        Calendar c = Calendar.getInstance();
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
                                        // DatePicker months are zero-based, hence + 1. Worked: day
                                        // 5 with month index 2 gives "5/3/" followed by the year.
                                        endDateResponse = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                        try {
                                            // Parsing and formatting through sdf pads single
                                            // digits, so "5/3/" plus the year becomes "05/03/"
                                            // plus the year; a parse error keeps the unpadded
                                            // text.
                                            Date d = sdf.parse(endDateResponse);
                                            endDateResponse = sdf.format(d);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Utils.addExceptionLog("InvestMoreActivity", e, null);

                                        }
                                        date_txt.setText(endDateResponse);
                                    }
                                }, mYear, mMonth, mDay);

                        // Dates before now cannot be picked.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

                        datePickerDialog.show();
                    } else {
                        // Reselecting "Perpetual" restores the perpetual end date, discarding any
                        // picked date.
                        endDateResponse = "01/01/2099";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            select_amc_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Every AMC change wipes the scheme, folio, frequency, date and dividend state
                    // before loading the new AMC's folios and schemes, so nothing chosen under the
                    // previous AMC is submitted with the new one.
                    amcListPosition = position;
                    //FOR CLEAR FORM WHEN AMC IS CHANGE
                    date_txt.setVisibility(View.VISIBLE);
                    prepetual_date.setVisibility(View.GONE);
                    prepetual_date.setSelection(0);
                    schemeNameListPosition=0;
                    folioListPosition = 0;
                    rGroupRes.clearCheck();
                    rGroup.clearCheck();
                    amcCodeInFolioList = new ArrayList<>();
                    // The frequency and date spinners get a single empty label until a scheme or
                    // folio is picked.
                    Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, new String[]{""});
                    Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, new String[]{""});
                    Utils.spinnerDropDown(InvestMoreActivity.this, spinner_scheme_name, new String[]{"Select Scheme"});
                    // On NSE the offer document URL is read from AmcResponseList at position - 1, because
                    // index 0 of the spinner is the placeholder.
                    if (position > 0 && AmcResponseList != null && AmcResponseList.get(0) != null && AmcResponseList.get(0).getResponseListObject() != null) {
                        if (bseNseGetValue.equalsIgnoreCase("nse")) {
                            offerDocURL =AmcResponseList.get(0).getResponseListObject().get(amcListPosition - 1).getOfferDocumentURL();
                        }

                        // The folio field is enabled and emptied so the previous AMC's folio is
                        // not kept.
                        edit_folio_no.setEnabled(true);
                        if (!edit_folio_no.getText().toString().equalsIgnoreCase("")) {
                            edit_folio_no.setText("");
                        }
                        // amcCode is the chosen AMC's code or id; it filters the folios below and
                        // is the action string for the scheme-list request.
                        String amcCode = amcCodeInAmcList.get(position - 1);
                        amcIDUcc = amcCode;
                        try {

                            // Hides the keyboard; with no focused view getCurrentFocus returns
                            // null, which throws and is only printed.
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
                        // Shows the category and scheme pickers until a held folio is picked,
                        // which swaps to layout two.
                        switch_on_off_layout_one.setVisibility(View.VISIBLE);
                        switch_on_off_layout_two.setVisibility(View.GONE);
                        folioList = new ArrayList<>();
                        // The folio list is reread from the cache on every AMC change.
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
                        // Rows are kept when their AMC value equals amcCode ignoring case and
                        // their contact id equals the current contact. The "nse" path compares AMC
                        // codes and reads the plain frequency, date and purchase fields; the other
                        // path compares ids and reads the "bse" fields.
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
                                        sipFrequency.add(folioList.get(0).getResponseListObject().get(j).getBseSipFrequency() + "");
                                        sipDate.add(folioList.get(0).getResponseListObject().get(j).getBseSipDates() + "");
                                        strPurchaseAllowed.add(folioList.get(0).getResponseListObject().get(j).getBsePurchaseAllowed() + "");
                                    }
                                }
                            }
                        }

                        // One label per kept folio, built from folioNo and schemeName at the same
                        // index.
                        folioListArr = new String[folioNo.size()];
                        if (folioNo.size() != 0) {
                            for (int i = 0; i < folioNo.size(); i++) {
                                folioListArr[i] = folioNo.get(i) + " - " + schemeName.get(i);
                            }
                        }


                        // Starts the scheme-list fetch with the AMC value as action; taskComplete
                        // sends it to apiCallTransactScheme on "nse" or apiCallBSESchemeList
                        // otherwise.
                        if (Utils.isNetworkAvailable()) {
                            apiTokenCall(amcCode);
                        } else {
                            // Without network the dialog's button closes the screen.
                            Utils.showValidDialog(InvestMoreActivity.this, getResources().getString(R.string.msg_internet_not_available), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                        }

                        // The dropdown now lists only this AMC's folios.
                        Utils.editTextDropDown(InvestMoreActivity.this, edit_folio_no, folioListArr);
                        // Unchecking fires the zero-holding listener, which rebuilds the cached
                        // folio lists again for the same AMC.
                        if (cb_zero_holding.isChecked()) {
                            cb_zero_holding.setChecked(false);
                        }
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Guards the folio field: it needs an AMC, and with held folios it behaves as a picker
            // rather than a text box.
            edit_folio_no.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        // No AMC: a toast, then after 100 ms the keyboard is hidden; the touch
                        // still goes through because the method returns false.
                        if (amcListPosition <= 0) {

                            Utils.showAToast(InvestMoreActivity.this, "Please select AMC");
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
                            // With held folios an empty field opens the dropdown; touching a
                            // filled field clears the folio and everything chosen from it, so the
                            // choice starts again from the dropdown.
                            if (folioNo.size() != 0) {
                                folioInputType = "existing";
                                if (edit_folio_no.getText().toString().equalsIgnoreCase("")) {
                                    edit_folio_no.showDropDown();
                                }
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
                                    // Hides the keyboard; a null focused view throws and lands in
                                    // the outer catch.
                                    in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);

                                }
                            } else {
                                // No held folio: whatever is typed becomes the folio at submit.
                                folioInputType = "enter";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("InvestMoreActivity", e, null);
                    }
                    // Returning false lets the view handle the touch normally, so typing and the
                    // dropdown still work.
                    return false;
                }
            });


            // Picking a held folio fills in its scheme, category, NAV, minimum amounts,
            // frequencies and dates, and swaps to layout two.
            edit_folio_no.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // folioListPosition is stored one-based so 0 keeps meaning "no folio
                        // chosen". The held folio's scheme counts as picked for the frequency.
                        folioListPosition = position+1;
                        schemeNameListPosition = position+1;
                        switch_on_off_layout_one.setVisibility(View.GONE);
                        switch_on_off_layout_two.setVisibility(View.VISIBLE);
                        // Reads the scheme list cached by the last scheme-list reply to find this
                        // folio's product and its minimum amounts; the loop stops at the first
                        // matching product id.
                        TransactSchemeResponse transactSchemeResponse = DatabaseManager.getInstance(InvestMoreActivity.this).getTransactSchemeList();

                        // The position indexes the parallel folio lists built for the current AMC.
                        folioResponse = folioNo.get(position);
                        System.out.println("FolioResponse " + folioResponse);
                        schemeNameResponse = productId.get(position) + "";
                        for (int i = 0; i < transactSchemeResponse.getResponseListObject().size(); i++) {
                            if (schemeNameResponse.equalsIgnoreCase(transactSchemeResponse.getResponseListObject().get(i).getProductId() + "")) {
                                if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                    minFreshPurchaseSip = transactSchemeResponse.getResponseListObject().get(i).getMinAmtAddPurSIP() + "";
                                    minFreshPurchaseLum = transactSchemeResponse.getResponseListObject().get(i).getMinAmtFreshPurLump() + "";

                                    // On "nse" the current frequency decides between start dates
                                    // for a SIP and the payment radios for "One Time".
                                    if (usr_invest_spinner.getSelectedItem().equals("One Time")) {
                                        sipdates_layout.setVisibility(View.GONE);
                                        rGroup_debitOrOnline.setVisibility(View.VISIBLE);
                                    } else {
                                        sipdates_layout.setVisibility(View.VISIBLE);
                                        rGroup_debitOrOnline.setVisibility(View.GONE);
                                        rGroup_debitOrOnline.clearCheck();
                                        // Leaving the payment radios clears any earlier online or
                                        // mandate choice.
                                        paymentModeId = "";
                                        // Same rule as in bindView: mandates present show the
                                        // mandate spinner, none shows the ACH section.
                                        if (umrnResponseList.size() > 0) {
                                            linUMRN.setVisibility(View.VISIBLE);
                                            linACH.setVisibility(View.GONE);
                                        } else if (umrnResponseList.size() == 0) {
                                            linACH.setVisibility(View.VISIBLE);
                                            linUMRN.setVisibility(View.GONE);
                                        }
                                    }

                                } else {
                                    // "bse" minimums come from the instalment and purchase amount
                                    // fields.
                                    minFreshPurchaseSip = transactSchemeResponse.getResponseListObject().get(i).getSipMinimumInstallmentAmount() + "";
                                    minFreshPurchaseLum = transactSchemeResponse.getResponseListObject().get(i).getMinimumPurchaseAmount() + "";
                                    // sipFrequencyTextResponse is set only by the frequency
                                    // listener once a scheme or folio is picked. Until then it is
                                    // empty, which this BSE branch takes as a SIP.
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
                                        // First order requested: only dates from 31 to 60 days
                                        // ahead whose day matches an allowed SIP day are offered.
                                        if (checkboxGenerateFirstOrder.isChecked()) {
                                            // SIP First date is mandatory
                                            try {
                                                generateFirstOrderRequest = "Y";
                                                Calendar startDayAndStartMonth1 = Calendar.getInstance();
                                                startDayAndStartMonth1.add(Calendar.DATE, 30);
                                                listSipDatesFirstTime = new ArrayList<>();
                                                List<String> listSipDates3 = new ArrayList<>();
                                                List<String> listSipDates4 = new ArrayList<>();
                                                // Uses sipDatesArr as it stands at this moment,
                                                // before it is reset for this folio further down.
                                                listSipDD = Arrays.asList(sipDatesArr);
                                                Calendar cal = Calendar.getInstance();
                                                cal.add(Calendar.DATE, 31);
                                                try {
                                                    // Builds 30 consecutive dates starting 31 days ahead
                                                    // and keeps each one's two-digit day. Worked: with
                                                    // allowed days "05" and "20", every date in the
                                                    // window whose day is 05 or 20 is kept, in date
                                                    // order; most windows hold one of each.
                                                    for (int i1 = 0; i1 < 30; i1++) {
                                                        listSipDates3.add(sdf.format(cal.getTime()));
                                                        cal.add(Calendar.DATE, 1);
                                                        listSipDates4.add(listSipDates3.get(i1).substring(0, 2));
                                                    }
                                                    for (int sdD = 0; sdD < 30; sdD++) {
                                                        for (int dd = 0; dd < listSipDD.size(); dd++) {
                                                            // Empty entries are skipped; substring(0, 2) needs
                                                            // at least two characters, and a shorter entry
                                                            // throws into the catch that logs it.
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

                                                // True whenever the loop ran at least once, so the
                                                // adapter is replaced even when no date matched,
                                                // which leaves the spinner empty.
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
                                                // Without a first order every allowed SIP date is
                                                // offered.
                                                starting_date_to.setAdapter(new AdapterFolioAndSipDates(InvestMoreActivity.this, Arrays.asList(sipDatesArr), "Date"));
                                                starting_date_to.setSelection(0, false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }
                                // Only the first row with the folio's product id is used.
                                break;
                            }
                        }

                        // Shows the folio's category and NAV in layout two.
                        category_name.setText(category.get(position));
                        nav_numbers.setText(nav.get(position));

                        if (bseNseGetValue.equalsIgnoreCase("nse")) {
                            // The application helper turns the folio's stored frequency text into
                            // spinner labels.
                            sipFreArr = OFAApplication.getInstance().sipFrequency(sipFrequency.get(position));

                        } else {
                            // On the other path an empty frequency list with purchase allowed "1"
                            // offers only "ONE TIME"; otherwise the list stays empty.
                            sipFreArrBSE = OFAApplication.getInstance().sipFrequencyBSE(sipFrequency.get(position));
                            if (sipFreArrBSE.length == 0) {
                                if (strPurchaseAllowed.get(position).equalsIgnoreCase("1")) {
                                    sipFreArrBSE = new String[]{"ONE TIME"};
                                }
                            }
                        }
                        try {
                            // A failure to read the dates keeps the previous sipDatesArr.
                            sipDatesArr = OFAApplication.getInstance().sipDates(sipDate.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.addExceptionLog("InvestMoreActivity", e, null);
                        }
                        if (bseNseGetValue.equalsIgnoreCase("nse")) {
                            Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArr);

                            // Payout and reinvest are offered only for the "Dividend" option;
                            // otherwise the group is cleared and hidden so submit does not ask for
                            // it.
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

                        // This call sets the start dates to all of sipDatesArr, after any
                        // first-order list set above.
                        Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, sipDatesArr);
                        if (schemeCodeEquity != null) {
                            productCodeResponse = schemeCodeEquity.get(position);
                        }

                        // Hides the keyboard after the pick; a null focused view throws into the
                        // catch below.
                        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("InvestMoreActivity", e, null);
                    }
                }
            });


            // Stores the start date from sipDatesArr at the selected position; an out-of-range
            // position is logged and the previous date kept.
            starting_date_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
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

            // Only the position is stored; the mandate number is read from umrnResponseList when
            // debit mandate is tapped and at submit.
            umrn_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    umrnListPosition = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            usr_invest_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                  // The chosen frequency's id: NSE's from the ids kept beside the labels, BSE's
                  // from its label.
                  if (bseNseGetValue.equalsIgnoreCase("nse")) {
                      // "nse" frequency ids come from OFAApplication.sipValue at the same position
                      // as the label; positions beyond that array leave the previous id.
                      if (position < OFAApplication.getInstance().sipValue.length) {
                          userInvestResponse = OFAApplication.getInstance().sipValue[position];
                      }
                  } else {
                      // The other path converts the label to a code with returnSIPFrequencyText.
                      sipFrequencyIdResponse = returnSIPFrequencyText("" + usr_invest_spinner.getSelectedItem());
                  }
                  // Frequency changes are ignored until a scheme has been picked from
                  // spinner_scheme_name or a held folio chosen. schemeNameListPosition stays 0
                  // until then and is reset to 0 whenever the AMC or folio is cleared.
                  if(schemeNameListPosition != 0) {
                      sipFrequencyTextResponse = usr_invest_spinner.getSelectedItem().toString();
                      if (bseNseGetValue.equalsIgnoreCase("nse")) {
                          try {
                              // "Quarterly" moves the selection to the last label; Spinner calls
                              // this listener again only if that is a different position.
                              if ((usr_invest_spinner.getSelectedItem().toString()).equalsIgnoreCase("Quarterly")) {
                                  usr_invest_spinner.setSelection((sipFreArr).length - 1);
                              }
                          } catch (Exception e) {
                              e.printStackTrace();
                              Utils.addExceptionLog("InvestMoreActivity", e, null);
                          }
                          if (usr_invest_spinner.getSelectedItem() != null) {
                              // "One Time" hides the dates, bank, mandate and first-order
                              // sections, shows the payment radios and clears their choice.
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
                                  // "Quarterly" or "Yearly" forces the first order on and locks
                                  // the checkbox; other SIP labels unlock it. setChecked does not
                                  // call the checkbox's click listener, so the start-date list is
                                  // not rebuilt here.
                                  if (usr_invest_spinner.getSelectedItem().toString().equalsIgnoreCase("Quarterly") ||usr_invest_spinner.getSelectedItem().toString().equalsIgnoreCase("Yearly")) {
                                      checkboxGenerateFirstOrder.setChecked(true);
                                      checkboxGenerateFirstOrder.setClickable(false);
                                      generateFirstOrderLinearInvestMore.setVisibility(View.VISIBLE);
                                  } else {
                                      checkboxGenerateFirstOrder.setClickable(true);
                                      generateFirstOrderLinearInvestMore.setVisibility(View.VISIBLE);
                                  }

                                  // Any SIP label shows the start dates and hides the payment
                                  // radios, clearing their choice.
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
                              // On the other path "ONE TIME" hides every SIP section, including
                              // the payment radios, and unticks the first order.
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
                                  // A SIP label shows bank, mandate, first-order and date
                                  // sections.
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

            // Fills the chosen scheme's details from the parallel lists of the checked category.
            // Spinner reports item 0 as selected after a new list is laid out, so filling this
            // spinner from a category radio runs this handler for the first scheme.
            spinner_scheme_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int index, long arg3) {
                    try {


                        // Only the branch of the checked category runs; with no category checked,
                        // nothing is set.
                        if (eqity_rbtn.isChecked()) {
                            try {
                                // Stored as index + 1 so 0 keeps meaning no scheme chosen.
                                schemeNameListPosition = index+1;
                                category_numbers_on.setText(categoryEquity.get(index));
                                nav_new_numbers_on.setText(navEquity.get(index));
                                schemeNameResponse = productIdEquity.get(index) + "";
                            }  catch (Exception e) {
                              e.printStackTrace();
                            }



                            // Only the minimum for the current purchaseType is updated; the other
                            // keeps its earlier value until a scheme is picked again under the
                            // other type.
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
                                // A bad date value is logged and the previous sipDatesArr kept.
                                sipDatesArr = OFAApplication.getInstance().sipDates(sipDateEquity.get(index));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.addExceptionLog("InvestMoreActivity", e, null);
                            }
                            if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                sipFreArr = OFAApplication.getInstance().sipFrequency(sipFreEquity.get(index));
                                // Filling usr_invest_spinner fires the frequency listener, which
                                // now passes its guard because schemeNameListPosition was set
                                // above.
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


                            // The start dates are replaced with this scheme's allowed dates.
                            Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, sipDatesArr);
                            // Only the "bse" path reads the scheme code here, from the list that
                            // apiCallBSESchemeList builds.
                            if (bseNseGetValue.equalsIgnoreCase("bse")) {
                                productCodeResponse = schemeCodeEquity.get(index);

                            }
                        }

                        // Same steps as Equity using the Debt lists.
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
                            // Reads the Debt scheme code on both paths; if that list was never
                            // built the call throws and lands in the outer catch.
                            productCodeResponse = schemeCodeDebt.get(index);
                        }

                        // Same steps using the Gold lists.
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

                        // Same steps using the Cash lists.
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

            // Choosing a bank shows that bank's mandate codes in spnUMRN_BSE.
            spnBankDeatil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Shares the field that apiCallUmrnNo uses as a UCC row; from here on it
                        // is the bank row read at "bse" submit.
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
                    // The first callback after bindView is skipped, so filling the spinner is not
                    // taken as a choice.
                    if (!isJustComeHere) {
                        // "Create New Mandate" opens MandateRegistration and leaves
                        // umrnApiCallUmrnNo at its last value; any other item records its index.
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
     * Hands offerDocURL, set when an AMC is chosen on the "nse" path, to onClickOfferdoc; it stays
     * "" until then.
     */
    public void onClickOfferDoc(View v){
        onClickOfferdoc(offerDocURL);

    }

    public void onClickWIFS(View v){
    }

    public void onClickSchemeinfo(View v){

    }

    /**
     * Reads the intent extras and cached lists, finds every view, and attaches the field
     * validators, touch guards, radio clicks and the first-order and zero-holding listeners.
     */
    private void initView() {
        try {


            // Compared with "true" in apiCallUmrnNo to decide whether a new mandate can be
            // created.
            isBSECredentialValid = getIntent().getStringExtra("isBSECredentialValid");

            //region INITIALIZATION
            uccResponseModelList = Arrays.asList(DatabaseManager.getInstance(InvestMoreActivity.this).
                    getClientUCC());

            iinResponseModelList = Arrays.asList(DatabaseManager.getInstance(InvestMoreActivity.this).
                    getClientIIN());

            AmcResponseList = Arrays.asList(DatabaseManager.getInstance(InvestMoreActivity.this).
                    getAmcListData());

            amcBSEResponseList = Arrays.asList(DatabaseManager.getInstance(InvestMoreActivity.this).getBSEAmcListData());


            // View lookups; later code assumes these ids exist in invest_transact_main.
            folio_image = (ImageView) findViewById(R.id.folio_image);
            invest_main = (SoftKeyboardListener) findViewById(R.id.invest_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            select_inn_spiner = (Spinner) findViewById(R.id.select_inn_spiner);
            select_amc_spiner = (Spinner) findViewById(R.id.select_amc_spiner);
            spinner_scheme_name = (Spinner)findViewById(R.id.spinner_scheme_name);
            usr_invest_spinner = (Spinner)findViewById(R.id.usr_invest_spinner);
            starting_date_to = (Spinner)findViewById(R.id.starting_date_to);
            prepetual_date = (Spinner)findViewById(R.id.prepetual_date);
            umrn_spiner = (Spinner)findViewById(R.id.umrn_spiner);
            bank_name_spiner = (Spinner)findViewById(R.id.bank_name_spiner);
            generateFirstOrderLinearInvestMore = (LinearLayout)findViewById(R.id.generateFirstOrderLinearInvestMore);
            checkboxGenerateFirstOrder = (CheckBox) findViewById(R.id.checkboxGenerateFirstOrder);
            spnUMRN_BSE = (Spinner)findViewById(R.id.spnUMRN_BSE);
            spnBankDeatil = (Spinner)findViewById(R.id.spnBankDeatil);
            linearBankDetails = (LinearLayout)findViewById(R.id.linearBankDetailsInvestMore);
            linearUmrnBse = (LinearLayout)findViewById(R.id.linearUmrnBseInvestMore);

            switch_on_off_layout_two = (RelativeLayout)findViewById(R.id.switch_on_off_layout_two);
            switch_on_off_layout_one = (RelativeLayout)findViewById(R.id.switch_on_off_layout_one);
            sipdates_layout = (LinearLayout)findViewById(R.id.sipdates_layout);
            select_inn_txt = (CustomTextView)findViewById(R.id.select_inn_txt);
            bankDetails = (LinearLayout)findViewById(R.id.bankDetails);
            edit_folio_no = (AutoCompleteTextView)findViewById(R.id.edit_folio_no);
            amount_invested =(CustomEdittext)findViewById(R.id.amount_invested);

            rGroup = (RadioGroup)findViewById(R.id.rGroup);
            rGroupRes = (RadioGroup)findViewById(R.id.rGroupRes);
            rGroup_debitOrOnline = (RadioGroup)findViewById(R.id.rGroup_debitOrOnline);

            eqity_rbtn = (RadioButton)findViewById(R.id.eqity_rbtn);
            debt_rbtn = (RadioButton)findViewById(R.id.debt_rbtn);
            gold_rbtn = (RadioButton)findViewById(R.id.gold_rbtn);
            cash_rbtn = (RadioButton)findViewById(R.id.cash_rbtn);
            payout_rbtn = (RadioButton)findViewById(R.id.payout_rbtn);
            reinvest_rbtn = (RadioButton)findViewById(R.id.reinvest_rbtn);
            online = (RadioButton)findViewById(R.id.online);
            debit_mandate = (RadioButton)findViewById(R.id.debit_mandate);

            linACH = (LinearLayout)findViewById(R.id.linACH);
            linUMRN = (LinearLayout)findViewById(R.id.linUMRN);

            submitData=(Button)findViewById(R.id.submitData);
            // With "DemoPartner" set the submit button stays disabled, so no purchase can start
            // from this screen.
            if (pref.getBoolean("DemoPartner", false)) {
                submitData.setEnabled(false);
            } else {
                submitData.setEnabled(true);
            }
            category_numbers_on = (CustomTextView)findViewById(R.id.category_name_on);
            nav_new_numbers_on = (CustomTextView)findViewById(R.id.nav_numbers_on);
            category_name = (CustomTextView)findViewById(R.id.category_name);
            nav_numbers = (CustomTextView)findViewById(R.id.nav_numbers);

            client_name = (CustomTextView)findViewById(R.id.client_name);
            date_txt = (CustomTextView)findViewById(R.id.date_txt);
            euin_no = (CustomEdittext)findViewById(R.id.euin_no);
            chk_box_accept = (CustomCheckBox)findViewById(R.id.chk_box_accept);
            cb_zero_holding = (CheckBox)findViewById(R.id.cb_zero_holding);
            //endregion

            euin_no.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Worked: "A" shows the first-letter error, "E12" shows the 7-character error,
                    // and a 7-character value clears no error but sets none.
                    if (euin_no.getText().toString().length() == 1) {
                        if (!s.toString().equals("E")) {
                            euin_no.setError("Please enter First letter should be E");
                        }
                    } else if (euin_no.getText().toString().length() == 7) {

                    } else {
                        euin_no.setError("Please enter 7 character of EUIN number");
                    }
                }
            });



            // Touching the EUIN field checks the amount against the SIP minimum before moving on.
            euin_no.setOnTouchListener(new View.OnTouchListener(){

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    try {
                        // Shows the dialog when the amount is at most the converted minimum plus
                        // one. Worked: with a converted minimum of 500, 501 triggers it and 502
                        // does not; the touch itself always goes through.
                        if ((!amount_invested.getText().toString().isEmpty()) && (Integer.valueOf(amount_invested.getText().toString())) <= Integer.valueOf(Utils.convertValueToDecimalWithoutComa(minFreshPurchaseSip)) + 1 && purchaseType != null && purchaseType.equalsIgnoreCase("sip")) {

                            Utils.showConfirmDialogAutoHide(InvestMoreActivity.this, "Amount entered is less than the minimum amount, please enter minimum " + getResources().getString(R.string.rupee) + minFreshPurchaseSip, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            amount_invested.setEnabled(true);


                        }
                        else {
                            // An empty amount gets its own prompt.
                            if (amount_invested.getText().toString().isEmpty()) {
                                Utils.showConfirmDialogAutoHide(InvestMoreActivity.this, "Please Enter Amount", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                amount_invested.setEnabled(true);

                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    return false;
                }


            });


            // The scheme spinner starts with a placeholder until a category radio fills it.
            Utils.spinnerDropDown(InvestMoreActivity.this, spinner_scheme_name, new String[]{"Select Scheme"});

            spinner_scheme_name.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch clears the dividend choice, so it must be made again after the
                    // scheme.
                    rGroupRes.clearCheck();
                    // Without a category, the spinner is disabled while the toast shows and after
                    // 500 ms is re-enabled with only the placeholder.
                    if(rGroup.getCheckedRadioButtonId()==-1)
                    {
                        Utils.showAToast(InvestMoreActivity.this, "Please select scheme Category");
                        spinner_scheme_name.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                spinner_scheme_name.setEnabled(true);
                                Utils.spinnerDropDown(InvestMoreActivity.this,
                                        spinner_scheme_name, new String[]{"Select Scheme"});
                            }
                        }, 500);
                    }
                    return false;
                }
            });

            usr_invest_spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Blocks frequency input until a scheme is picked, unless a held folio is
                    // shown in layout two.
                    if (schemeNameListPosition <= 0 && (switch_on_off_layout_one.getVisibility() == View.VISIBLE)){
                        Utils.showAToast(InvestMoreActivity.this, "Please select the scheme first");
                        usr_invest_spinner.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                usr_invest_spinner.setEnabled(true);
                                Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, new String[]{"Select"});
                            }
                        }, 500);
                    }
                    return false;
                }
            });

            // Same guard for the end-date spinner.
            prepetual_date.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (schemeNameListPosition <= 0 && (switch_on_off_layout_one.getVisibility() == View.VISIBLE)) {
                        Utils.showAToast(InvestMoreActivity.this, "Please select the scheme first");
                        prepetual_date.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                prepetual_date.setEnabled(true);
                                Utils.spinnerDropDown(InvestMoreActivity.this, prepetual_date, new String[]{"Perpetual","Select"});
                            }
                        }, 500);
                    }
                    return false;
                }
            });

            // Same guard for the start-date spinner.
            starting_date_to.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (schemeNameListPosition <= 0 && (switch_on_off_layout_one.getVisibility() == View.VISIBLE)) {
                        Utils.showAToast(InvestMoreActivity.this, "Please select the scheme first");
                        starting_date_to.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                starting_date_to.setEnabled(true);
                                Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, new String[]{"Select"});
                            }
                        }, 500);
                    }
                    return false;
                }
            });

            // The other path relabels the account spinner for UCC numbers and swaps the IIN bank
            // and ACH sections for the bank, mandate and first-order sections.
            if(bseNseGetValue.equalsIgnoreCase("bse")) {
                select_inn_txt.setText("Select UCC");

                bankDetails.setVisibility(View.GONE);
                linUMRN.setVisibility(View.GONE);
                linACH.setVisibility(View.GONE);
                linearBankDetails.setVisibility(View.VISIBLE);
                linearUmrnBse.setVisibility(View.VISIBLE);
                generateFirstOrderLinearInvestMore.setVisibility(View.VISIBLE);

            }

            // Greets the client by the name held in OFAApplication.
            client_name.setText(OFAApplication.getInstance().getStrUserName()+ " wants to invest");

            // All these views share onClick, which tells them apart by reference.
            eqity_rbtn.setOnClickListener(this);
            gold_rbtn.setOnClickListener(this);
            debt_rbtn.setOnClickListener(this);
            cash_rbtn.setOnClickListener(this);
            payout_rbtn.setOnClickListener(this);
            reinvest_rbtn.setOnClickListener(this);
            online.setOnClickListener(this);
            debit_mandate.setOnClickListener(this);
            submitData.setOnClickListener(this);

            // Rebuilds the start-date list whenever the first-order box is tapped.
            checkboxGenerateFirstOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkboxGenerateFirstOrder.isChecked()) {


                        try {
                            Calendar dayApplicable = Calendar.getInstance();
                            // The dates offered start 15 days ahead, earlier than the window used
                            // when a folio is picked.
                            int date = 15;
                            dayApplicable.add(Calendar.DATE, date);

                            listSipDatesFirstTime = new ArrayList<>();
                            List<String> listSipDates3 = new ArrayList<>();
                            List<String> listSipDates4 = new ArrayList<>();

                            listSipDD = Arrays.asList(sipDatesArr);

                            // 30 consecutive dates starting 15 days ahead, kept only where the day matches an allowed SIP date
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.DATE, 15);
                            try {
                                // Worked: with allowed days "10" and "25", the 30 dates from 15
                                // days ahead onward keep only those falling on the 10th or 25th.
                                for (int i = 0; i < 30; i++) {
                                    listSipDates3.add(sdf.format(cal.getTime()));
                                    cal.add(Calendar.DATE, 1);
                                    listSipDates4.add(listSipDates3.get(i).substring(0, 2));
                                }

                                for (int i = 0; i < 30; i++) {
                                    for (int z = 0; z < listSipDD.size(); z++) {
                                        // Both sides are small Integer values from the cache, so
                                        // == compares them by value; an entry shorter than two
                                        // characters throws into the catch.
                                        if (Integer.valueOf(listSipDates4.get(i)) ==
                                                Integer.valueOf(listSipDD.get(z).substring(0, 2))) {
                                            listSipDatesFirstTime.add(listSipDates3.get(i));
                                        }
                                    }

                                }

                            } catch (Exception e) {
                                Utils.addExceptionLog("PartnerFreshPurchaseActivity", e, null);

                                e.printStackTrace();
                            }
                            // True once the loop ran, so the adapter is replaced even when no date
                            // matched.
                            if (listSipDates3.size() > 0 || listSipDates4.size() > 0) {

                                starting_date_to.setAdapter(new AdapterFolioAndSipDates(InvestMoreActivity.this, listSipDatesFirstTime, "Date"));
                                starting_date_to.setSelection(0, false);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Unticking offers every allowed SIP date again.
                            starting_date_to.setAdapter(new AdapterFolioAndSipDates(InvestMoreActivity.this, Arrays.asList(sipDatesArr), "Date"));
                            starting_date_to.setSelection(0, false);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }


                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("InvestMoreActivity", e, null);

        }

        // Switches the folio dropdown between cached folios and the zero-holding list fetched from
        // the server.
        cb_zero_holding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without an AMC the box is unticked again and a toast asks for one.
                if (amcListPosition <= 0){
                    cb_zero_holding.setChecked(false);
                    Utils.showAToast(InvestMoreActivity.this, "Please select AMC");

                } else if (amcListPosition > 0 && !isChecked) {
                    edit_folio_no.setText("");
                    // Reads the AMC value from the spinner position minus one, matching the
                    // placeholder offset.
                    String amcCode = amcCodeInAmcList.get(select_amc_spiner.getSelectedItemPosition() - 1);
                    folioList = new ArrayList<>();
                    zerofolioList = new ArrayList<>();
                    folioList = Arrays.asList(DatabaseManager.getInstance(InvestMoreActivity.this). getFolioListData());
                    folioNo = new ArrayList<>();
                    productId = new ArrayList<>();
                    schemeName = new ArrayList<>();
                    cagr = new ArrayList<>();
                    category = new ArrayList<>();
                    nav = new ArrayList<>();
                    sipFrequency  = new ArrayList<>();
                    strPurchaseAllowed = new ArrayList<>();
                    sipDate = new ArrayList<>();
                    schemeOption = new ArrayList<>();
                    amcCodeInFolioList = new ArrayList<>();

                    if (folioList != null){
                        if (folioList.get(0) != null){
                            if (folioList.get(0).getResponseListObject() != null) {
                                if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                    for (int i = 0; i < folioList.get(0).getResponseListObject().size(); i++) {
                                        amcCodeInFolioList.add(folioList.get(0).getResponseListObject().get(i).getAmcCode());
                                    }
                                } else {
                                    for (int i = 0; i < folioList.get(0).getResponseListObject().size(); i++) {
                                        amcCodeInFolioList.add("" + folioList.get(0).getResponseListObject().get(i).getAmcId());
                                    }
                                }

                                for (int i = 0; i < folioList.get(0).getResponseListObject().size(); i++) {
                                    if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                        if (folioList.get(0).getResponseListObject().size() == 1) {
                                            if (amcCode.equalsIgnoreCase(amcCodeInFolioList.get(i)) && OFAApplication.getInstance().getContactId() == folioList.get(0).getResponseListObject().get(i).getContactId()) {
                                                folioNo.add(folioList.get(0).getResponseListObject().get(i).getFolioNo().trim());
                                                productId.add(folioList.get(0).getResponseListObject().get(i).getProductId());
                                                schemeName.add(folioList.get(0).getResponseListObject().get(i).getSchemeName());
                                                cagr.add("" + folioList.get(0).getResponseListObject().get(i).getXirrReturn());
                                                category.add(folioList.get(0).getResponseListObject().get(i).getCategory());
                                                schemeOption.add(folioList.get(0).getResponseListObject().get(i).getSchemeOption());
                                                nav.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getNav()));
                                                sipFrequency.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getSipFrequency()));
                                                sipDate.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getSipDates()));
                                                strPurchaseAllowed.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getPurchaseAllowed()));
                                            }

                                        } else {
                                            if (amcCode.equalsIgnoreCase(amcCodeInFolioList.get(i)) && OFAApplication.getInstance().getContactId() == folioList.get(0).getResponseListObject().get(i).getContactId()) {
                                                folioNo.add(folioList.get(0).getResponseListObject().get(i).getFolioNo().trim());
                                                productId.add(folioList.get(0).getResponseListObject().get(i).getProductId());
                                                schemeName.add(folioList.get(0).getResponseListObject().get(i).getSchemeName());
                                                cagr.add("" + folioList.get(0).getResponseListObject().get(i).getXirrReturn());
                                                category.add(folioList.get(0).getResponseListObject().get(i).getCategory());
                                                schemeOption.add(folioList.get(0).getResponseListObject().get(i).getSchemeOption());
                                                nav.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getNav()));
                                                sipFrequency.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getSipFrequency()));
                                                sipDate.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getSipDates()));
                                                strPurchaseAllowed.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getPurchaseAllowed()));
                                            }

                                        }

                                    } else {
                                        if (amcCode.equalsIgnoreCase(amcCodeInFolioList.get(i)) && OFAApplication.getInstance().getContactId() == folioList.get(0).getResponseListObject().get(i).getContactId()) {
                                            folioNo.add(folioList.get(0).getResponseListObject().get(i).getFolioNo().trim());
                                            productId.add(folioList.get(0).getResponseListObject().get(i).getProductId());
                                            schemeName.add(folioList.get(0).getResponseListObject().get(i).getSchemeName());
                                            cagr.add("" + folioList.get(0).getResponseListObject().get(i).getXirrReturn());
                                            category.add(folioList.get(0).getResponseListObject().get(i).getCategory());
                                            schemeOption.add(folioList.get(0).getResponseListObject().get(i).getSchemeOption());

                                            System.out.println("Scheme type folio list"+folioList.get(0).getResponseListObject().get(i).getSchemeOption());

                                            nav.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getNav()));
                                            sipFrequency.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getBseSipFrequency()));
                                            sipDate.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getBseSipDates()));
                                            strPurchaseAllowed.add(String.valueOf(folioList.get(0).getResponseListObject().get(i).getBsePurchaseAllowed()));
                                        }

                                    }
                                }
                            }
                        }
                    }
                    // Labels are rebuilt from the refreshed folio lists.
                    folioListArr = new String[folioNo.size()];

                    if (folioNo.size() != 0) {
                        for (int i = 0; i < folioNo.size(); i++) {
                            folioListArr[i] = folioNo.get(i) + " - " + schemeName.get(i);
                        }
                    }



                    Utils.editTextDropDown(InvestMoreActivity.this, edit_folio_no, folioListArr);
                }
                else if(amcListPosition>0 && isChecked){

                    folioList = new ArrayList<>();
                    zerofolioList = new ArrayList<>();
                    folioList = Arrays.asList(DatabaseManager.getInstance(InvestMoreActivity.this).
                            getFolioListData());
                    folioNo = new ArrayList<>();
                    productId = new ArrayList<>();
                    schemeName = new ArrayList<>();
                    cagr = new ArrayList<>();
                    category = new ArrayList<>();
                    nav = new ArrayList<>();
                    sipFrequency  = new ArrayList<>();
                    strPurchaseAllowed = new ArrayList<>();
                    sipDate = new ArrayList<>();
                    schemeOption = new ArrayList<>();

                    edit_folio_no.setText("");
                    showProgressDialog(InvestMoreActivity.this, "Loading Scheme...", "");
                    // taskComplete routes "zero_folio" to apiZeroFolioListCall.
                    apiTokenCall("zero_folio");



                }else{
                    System.out.println("+");
                }
            }
        });
    }

    /**
     * Shows a hint next to folio_image that folios can be typed; it closes on a tap inside or
     * outside or after 6000 ms, becomes active after 1000 ms and appears after 600 ms.
     */
    public void onClickInfo(View v) {
        Tooltip.make(this,
                new Tooltip.Builder(101).anchor(folio_image, Tooltip.Gravity.RIGHT)
                        .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 6000L)
                        .activateDelay(1000L).showDelay(600L).text("If you don't see existing folio,you can type it")
                        .maxWidth(800).withArrow(true).withOverlay(true).build()).show();
    }

    /**
     * Back always returns to MainActivity on tab 1 and closes this screen.
     */
    @Override
    public void onBackPressed() {
        // The boolean extra is true only when bseNseGetValue is "nse".
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // true when the current exchange is NSE
        intent.putExtra("NSE_BSE", bseNseGetValue.equalsIgnoreCase("NSE"));
        intent.putExtra("extra_tab", 1);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    /**
     * Sets the toolbar title and client name and makes the navigation button act as back.
     */
    private void setUpToolBar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            TextView clientName = (TextView) findViewById(R.id.client);
            TextView toolbarName = (TextView)findViewById(R.id.toolbar_name);
            setSupportActionBar(toolbar);
            toolbarName.setText("Invest more");
            // Names longer than 20 characters are cut to 17 plus "...". Worked: a 25-character
            // name shows its first 17 characters and the dots, 20 in all; a 20-character name
            // shows whole.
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

    /**
     * Continues the step named by action after apiTokenCall succeeds; a failed token step does
     * nothing here. "NSE_CALL" and "BSE_CALL" start the purchase, "zero_folio" loads zero-holding
     * folios, and on "nse" any other action except "Payout" and "Reinvest" is an AMC code for the
     * scheme list. Otherwise "umrnNo" loads mandates, "Payout" and "Reinvest" refresh the scheme's
     * dividend values, and anything else is an AMC id for the "bse" scheme list.
     */
    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {

        if(isSucces){
            if(action.equalsIgnoreCase("NSE_CALL")){
                apiCallNewPurchase();
            }else if(action.equalsIgnoreCase("BSE_CALL")){
                apiGetSchemeCode();
            }else {
                if (!action.equalsIgnoreCase("zero_folio")) {
                    // Worked: "Payout" on "nse" fails this test because of the exclusions, is not
                    // "umrnNo", and so reaches apiCallResetAttrValForDividend.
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




    /**
     * Sends the request that "nse" submit built; the progress dialog shown here is dismissed when
     * the reply arrives or the call fails without being cancelled.
     */
    private void apiCallNewPurchase() {
        try {
            Log.d("InvestMore", "apiCallNewPurchase: for NSE");
            // The header values are fixed strings passed with every request of this class.
            newPurchaseResponseCall = ApiManager.getApiInstance().newPurchase("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16",
                    "27827", newPurchaseRequest);
            showProgressDialog(InvestMoreActivity.this, "Purchase...","");
            newPurchaseResponseCall.enqueue(new Callback<NewPurchaseResponse>() {
                @SuppressLint("NewApi")
                @Override
                public void onResponse(Call<NewPurchaseResponse> call, Response<NewPurchaseResponse> response) {
                    dismissProgressDialog();

                    int statusCode = response.code();
                    final NewPurchaseResponse newPurchaseResponse = response.body();

                    // Success needs status 200, a body and status "Success" ignoring case;
                    // anything else is logged and the reason code, or "", is shown.
                    if (statusCode == 200 && newPurchaseResponse != null
                            && newPurchaseResponse.getStatus() != null
                            && newPurchaseResponse.getStatus().equalsIgnoreCase("Success")) {

                        // From API level 26 a periodic job refreshes the transaction list; older
                        // versions start ApiService once with the same request name.
                        if (Build.VERSION.SDK_INT > 25) {
                            JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(JOB_SCHEDULER_SERVICE);
                            ComponentName componentName = new ComponentName(InvestMoreActivity.this, APIJobSchedular.class);
                            PersistableBundle bundle = new PersistableBundle();
                            bundle.putString("myRequest", "PartnerTransactionList");
                            // Job id 1 with a 86400000 ms period, that is once a day, on any
                            // network, not kept across reboots; scheduling the same id replaces an
                            // earlier job.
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

                        // The dialog gets the inserted record id; its button opens MainActivity
                        // without closing this screen.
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
                    // A cancelled call, as onPause cancels it, leaves the dialog alone.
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
     * First "bse" purchase step: asks for the scheme name for the chosen AMC, amount, dividend
     * option, folio type, investment type and product, then builds FreshBsePurchase from the reply
     * and the form fields and calls apiCallNewBSEPurchase. The progress dialog shown here stays
     * open until that call's reply.
     */
    private void apiGetSchemeCode() {

        try {
            showProgressDialog(InvestMoreActivity.this, "Purchase...", "");
            final Integer partyId = OFAApplication.getInstance().getPartyId();
            final Integer contactId = OFAApplication.getInstance().getContactId();
            final String userId = "" + OFAApplication.getInstance().getUserId_2();
            final Integer trxnTypeIdUCC = Constant.TRANSACTIONTYPEIDINVESTBSE;
            final Integer mainTrxnType = Constant.MAINTRXNTYPEINVESTBSE;

            GetSchemeName getSchemeName = new GetSchemeName();
            getSchemeName.setAmcId(amcIDUcc);
            getSchemeName.setAmount(amount_invested.getText().toString());

            // A visible dividend group sends "payout" or "reinvest"; a hidden one sends "Growth".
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
            getSchemeName.setPurchaseType("additional");
            getSchemeNameCall = ApiManager.getApiInstance().getSchemeNameBSE("application/json", OFAApplication.getInstance().getStrToken(),
                    "31010", "00:0a:95:9d:68:16", "27827", getSchemeName);
            getSchemeNameCall.enqueue(new Callback<GetSchemeNameResponse>() {
                @Override
                public void onResponse(Call<GetSchemeNameResponse> call, Response<GetSchemeNameResponse> response) {

                    int statusCode = response.code();
                    GetSchemeNameResponse getSchemeNameResponse = response.body();

                    // The reply's reason code is passed into the product bean as its scheme value.
                    if (statusCode == 200 && getSchemeNameResponse != null && getSchemeNameResponse.getStatus().equalsIgnoreCase("success")) {

                        uucProductDataListBeans = new ArrayList<>();
                        amountResponse = amount_invested.getText().toString();
                        try {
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
                        // One product row made from fields the listeners set: AMC, dates,
                        // frequency code and label, amount, product, folio and dividend choice.
                        uucProductDataListBeans.add(new FreshBsePurchase.UUCProductDataListBean("" + amcIDUcc, startingDateResponse, endDateResponse,
                                sipFrequencyIdResponse, amountResponse,
                                sipFrequencyTextResponse, getSchemeNameResponse.getReasonCode(), ""+schemeNameResponse,
                                "" + String.valueOf(trxnTypeIdUCC), "" + String.valueOf(mainTrxnType),
                                "" + folioResponse, dividendUCCResponse, "ADDITIONAL", generateFirstOrderRequest));



                        try {
                            // A lump sum sends empty mandate fields and "0"; a SIP reads UMRN,
                            // mandate id and mandate code at umrnApiCallspinnerPosition and
                            // umrnApiCallUmrnNo. Those indexes must address listUmrnDetails and
                            // its lists; an index out of range throws, is printed, and no purchase
                            // call is made.
                            if (purchaseType.equalsIgnoreCase("lumpsum")) {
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
                        // Any other reply is only logged.
                        Utils.addServiceFailureLog(InvestMoreActivity.class.getSimpleName(), call.request().url().toString(), Integer.toString(response.code()), (response.body() != null ? gson.toJson(response.body()) : ""));

                    }
                }

                @Override
                public void onFailure(Call<GetSchemeNameResponse> call, Throwable t) {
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
     * Second "bse" purchase step: sends freshBsePurchase and shows the outcome.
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
                    // reasoncode is "" when body or code is missing, so the contains checks below
                    // never see null.
                    String reasoncode = newPurchaseBseResponse != null && newPurchaseBseResponse.getReasonCode() != null
                            ? newPurchaseBseResponse.getReasonCode() : "";

                    if (statusCode == 200 && newPurchaseBseResponse != null
                            && newPurchaseBseResponse.getStatus() != null
                            && newPurchaseBseResponse.getStatus().equalsIgnoreCase("Success")) {

                        // Same daily job or service start as the "nse" purchase after success.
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

                        // The dialog's button opens MainActivity and closes this screen.
                        Utils.showMessageDialogOk(InvestMoreActivity.this, "PURCHASE", "Email and Message send to "+OFAApplication.getInstance().getStrUserName(), true, newPurchaseBseResponse.getResponseObject(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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

                    // Other outcomes are logged and the reason code shown; its button also
                    // dismisses the progress dialog.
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
                // A cancelled call leaves the dialog alone.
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

    /**
     * Handles the fund type and payment option radio buttons, the dividend choice,
     * and the submit button that validates the purchase form and starts the BSE or
     * NSE purchase flow.
     */
    @Override
    public void onClick(View v) {
        // Hides the keyboard for every click; with no focused view the null throws and is only
        // printed.
        try {
            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A category needs a folio in the field; then that category's scheme names from the last
        // scheme-list reply fill spinner_scheme_name. If no reply has arrived the list is null,
        // the call throws, and the error is logged.
        if (v == eqity_rbtn) {
            String folioStr =  edit_folio_no.getText().toString();

            try {
                if (folioStr.isEmpty()) {
                    Utils.showAToast(InvestMoreActivity.this, "Please select/Enter folio");
                    eqity_rbtn.setChecked(false);
                    rGroup.clearCheck();

                } else {
                    schemeNameList = schemeListEquity.toArray(new String[schemeListEquity.size()]);
                    Utils.spinnerDropDown(InvestMoreActivity.this, spinner_scheme_name, schemeNameList);
                }
            }catch (Exception e) {
                Utils.addExceptionLog("InvestMoreActivity", e, null);
                e.printStackTrace();
            }
        }

        // Same for Debt.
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
        // Same for Gold.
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
        // Same for Cash.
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
        // Payout needs a scheme unless a held folio is shown; it sets 0 and "Payout" and, on
        // "nse", refreshes the scheme's values for that option.
        if (v == payout_rbtn) {
            try {
                if (schemeNameListPosition <= 0 && switch_on_off_layout_one.getVisibility() == View.VISIBLE) {
                    Utils.showAToast(InvestMoreActivity.this, "Please select Scheme");
                    payout_rbtn.setChecked(false);
                    rGroupRes.clearCheck();

                } else {
                    payOutReinvestResponse = 0;
                    dividendUCCResponse = "Payout";
                    if (bseNseGetValue.equalsIgnoreCase("nse")) {
                        apiTokenCall("Payout");
                    }
                }
            }catch (Exception e) {
                Utils.addExceptionLog("InvestMoreActivity", e, null);
                e.printStackTrace();
            }
        }
        // Online hides both mandate sections and clears the mandate.
        if (v == online) {

            linUMRN.setVisibility(View.GONE);
            linACH.setVisibility(View.GONE);
            umrnResponse = "";
            paymentModeId = "OL";

        }

        // Debit mandate takes the UMRN at the umrn_spiner position, or none when the list is
        // empty, and sets payment mode "M".
        if (v == debit_mandate) {

            if (umrnResponseList.size() > 0 ) {
                linUMRN.setVisibility(View.VISIBLE);
                linACH.setVisibility(View.GONE);
                umrnResponse = umrnResponseList.get(umrnListPosition);
            } else if ( umrnResponseList.size() == 0 ) {
                linACH.setVisibility(View.VISIBLE);
                linUMRN.setVisibility(View.GONE);
                umrnResponse = "";
            }
            paymentModeId = "M";

        }


        // Reinvest mirrors payout with 1 and "Growth", and on "nse" asks for the reinvest values.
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
        // Submit runs the checks in a fixed order and shows only the first failure: AMC, folio,
        // dividend option if shown, payment option if shown, amount, a bank mandate for a "bse"
        // SIP, the minimum for the purchase type, a debit mandate with no mandate on file, then
        // the terms box.
        if (v == submitData) {
            try {
                Integer nominee1Id = 0;
                Integer nominee1Percentage = 0;
                // trxnTypeId and the nominee values are fixed for this request.
                Integer executionOnly = 0, trxnTypeId = 502012, partyId = OFAApplication.getInstance().getPartyId(), contactId = OFAApplication.getInstance().getContactId();
                String s1 = "" + OFAApplication.getInstance().getUserId_2();
                // No folio was picked, so the typed text is the folio.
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

                    if (bseNseGetValue.equalsIgnoreCase("nse")) {

                        // On "nse" a frequency id of "63007" builds a lump sum with SIP amount
                        // "0"; any other id builds a SIP whose amount goes in sipAmount with
                        // amountResponse "0", plus the mandate at umrn_spiner's position when one
                        // exists.
                        if (userInvestResponse.equalsIgnoreCase("63007") && userInvestResponse != null) {
                            sipAmount = "0";
                            purchaseType="lumpsum";
                            amountResponse = amount_invested.getText().toString();
                        } else {
                            sipAmount = amount_invested.getText().toString();
                            purchaseType="sip";
                            amountResponse = "0";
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
                        // executionOnly is 1 only when no EUIN is set.
                        if (euin != null && !euin.isEmpty()) {
                            executionOnly = 0;

                        } else {
                            executionOnly = 1;
                        }

                        iINProductDataList = new ArrayList<IINProductDataList>();
                        goalNMFData = new ArrayList<SavePurchaseRequest.GoalNMFData>();

                        // Integer.valueOf needs a numeric frequency id; an empty one throws into
                        // the outer catch and nothing is sent.
                        iINProductDataList.add(new IINProductDataList(amountResponse, startingDateResponse, endDateResponse, Integer.valueOf(userInvestResponse), BigInteger.valueOf(Long.valueOf(sipAmount)), "", schemeNameResponse, folioResponse, payOutReinvestResponse, goalNMFData));

                        try {
                            // Debug print of every parameter; a parse failure here is logged and
                            // the request is still built below.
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
                        // Stored in a field because the send happens later in apiCallNewPurchase.
                        newPurchaseRequest = new FreshPurchase(partyId, contactId, iinResponse, lastModifiedBy, nominee1Id, nominee1Percentage, arn, euin,
                                paymentModeId, executionOnly, purchaseType, umrnResponse, trxnTypeId,
                                partyFinancialAccountId, createdBy, iINProductDataList);


                        if (Utils.isNetworkAvailable()) {
                            // Confirming starts the token step with "NSE_CALL"; declining does
                            // nothing.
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

                        // The "bse" request is not built here; apiGetSchemeCode builds it from
                        // these fields after "BSE_CALL".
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
                            // Confirming starts the token step with "BSE_CALL".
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
     * Turns a frequency label into its code ignoring case; labels outside the five cases, "Yearly"
     * among them, give "". Worked: "Monthly" becomes "MONTHLY" and returns its code.
     */
    public String returnSIPFrequencyText(String getFrequecy) {
        String returnCode = "";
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

    // Fetches the scheme list for an AMC and splits the scheme details into per-category lists.
    public void apiCallTransactScheme(final String amcCode) {

        try {
            Log.d("InvestMore ", "apiCallTransactScheme: for NSE schemes");
            // The progress dialog is shown before the token check.
            showProgressDialog(InvestMoreActivity.this, "Loading scheme...", null);

            // The request is sent only with a non-empty token.
            if (OFAApplication.getInstance().getStrToken() != null && !OFAApplication.getInstance().getStrToken().equalsIgnoreCase("")) {

                TransactSchemeRequest objTransactSchemeRequest = new TransactSchemeRequest();
                objTransactSchemeRequest.setPartyId(String.valueOf(OFAApplication.getInstance().getPartyId()));
                objTransactSchemeRequest.setAmcCode(amcCode);

                transactSchemeResponseCall = ApiManager.getApiInstance().getSchemeList("application/json", OFAApplication.getInstance().getStrToken(),"31010","00:0a:95:9d:68:16","27827",objTransactSchemeRequest);
                transactSchemeResponseCall.enqueue(new retrofit2.Callback<TransactSchemeResponse>() {

                    @Override
                    public void onResponse(Call<TransactSchemeResponse> call, Response<TransactSchemeResponse> response) {
                        dismissProgressDialog();
                        TransactSchemeResponse userInfoResponse = response.body();
                        // The reply is stored in the database and read back, so the folio click
                        // finds the same list later through getTransactSchemeList.
                        DatabaseManager.getInstance(InvestMoreActivity.this).insertTransactSchemeList(userInfoResponse);
                        userInfoResponse = DatabaseManager.getInstance(InvestMoreActivity.this).getTransactSchemeList();

                        // Every category list is replaced, so a new AMC's reply drops the previous
                        // AMC's schemes.
                        productIdEquity = new ArrayList<>();
                        productIdDebt = new ArrayList<>();
                        productIdGold = new ArrayList<>();
                        productIdCash = new ArrayList<>();

                        schemeListEquity = new ArrayList<>();
                        schemeListDebt = new ArrayList<>();
                        schemeListGold = new ArrayList<>();
                        schemeListCash = new ArrayList<>();

                        categoryEquity = new ArrayList<>();
                        navEquity = new ArrayList<>();
                        cagrEquity = new ArrayList<>();
                        categoryDebt = new ArrayList<>();
                        navDebt = new ArrayList<>();
                        cagrDebt = new ArrayList<>();
                        categoryGold = new ArrayList<>();
                        navGold = new ArrayList<>();
                        cagrGold = new ArrayList<>();
                        categoryCash = new ArrayList<>();
                        navCash = new ArrayList<>();
                        cagrCash = new ArrayList<>();

                        sipDateEquity= new ArrayList<>();
                        sipDateDebt= new ArrayList<>();
                        sipDateGold= new ArrayList<>();
                        sipDateCash= new ArrayList<>();

                        sipFreEquity = new ArrayList<>();
                        sipFreDebt = new ArrayList<>();
                        sipFreGold = new ArrayList<>();
                        sipFreCash = new ArrayList<>();

                        schemeOptionEquity = new ArrayList<>();
                        schemeOptionDebt = new ArrayList<>();
                        schemeOptionCash = new ArrayList<>();
                        schemeOptionGold = new ArrayList<>();

                        minAmountCash = new ArrayList<>();
                        minAmountDebt = new ArrayList<>();
                        minAmountEquity = new ArrayList<>();
                        minAmountGold = new ArrayList<>();
                        minAmountCashLum = new ArrayList<>();
                        minAmountDebtLum = new ArrayList<>();
                        minAmountEquityLum = new ArrayList<>();
                        minAmountGoldLum = new ArrayList<>();

                        schemeList = userInfoResponse.getResponseListObject();

                        if (schemeList != null) {

                            for (int i = 0; i < schemeList.size(); i++) {

                                // Categories match ignoring case; rows of any other category are
                                // left out.
                                if (schemeList.get(i).getCategory().equalsIgnoreCase("Equity")) {
                                    try {
                                        schemeListEquity.add(schemeList.get(i).getSchemeName());
                                        productIdEquity.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        categoryEquity.add(schemeList.get(i).getCategory());
                                        navEquity.add(String.valueOf(schemeList.get(i).getNav()));
                                        sipDateEquity.add(schemeList.get(i).getSipDate());
                                        sipFreEquity.add(schemeList.get(i).getSipFrequency());
                                        schemeOptionEquity.add(schemeList.get(i).getSchemeOption());
                                        // The "nse" minimums come from the SIP and additional
                                        // lump-sum fields, converted by
                                        // Utils.convertValueToDecimal and parsed as Integer.
                                        minAmountEquity.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurSIP())));
                                        minAmountEquityLum.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurLump())));

                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Debt")) {
                                    try {
                                        productIdDebt.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        schemeListDebt.add(schemeList.get(i).getSchemeName());
                                        categoryDebt.add(schemeList.get(i).getCategory());
                                        navDebt.add(String.valueOf(schemeList.get(i).getNav()));
                                        sipDateDebt.add(schemeList.get(i).getSipDate());
                                        sipFreDebt.add(schemeList.get(i).getSipFrequency());
                                        schemeOptionDebt.add(schemeList.get(i).getSchemeOption());
                                        minAmountDebt.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurSIP())));
                                        minAmountDebtLum.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurLump())));


                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Gold")) {
                                    try {
                                        productIdGold.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        schemeListGold.add(schemeList.get(i).getSchemeName());
                                        categoryGold.add(schemeList.get(i).getCategory());
                                        navGold.add(String.valueOf(schemeList.get(i).getNav()));
                                        sipDateGold.add(schemeList.get(i).getSipDate());
                                        sipFreGold.add(schemeList.get(i).getSipFrequency());
                                        schemeOptionGold.add(schemeList.get(i).getSchemeOption());
                                        minAmountGold.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurSIP())));
                                        minAmountGoldLum.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurLump())));


                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Cash")) {
                                    try {

                                        productIdCash.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        schemeListCash.add(schemeList.get(i).getSchemeName());
                                        categoryCash.add(schemeList.get(i).getCategory());
                                        navCash.add(String.valueOf(schemeList.get(i).getNav()));
                                        sipDateCash.add(schemeList.get(i).getSipDate());
                                        sipFreCash.add(schemeList.get(i).getSipFrequency());
                                        schemeOptionCash.add(schemeList.get(i).getSchemeOption());
                                        minAmountCash.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurSIP())));
                                        minAmountCashLum.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurLump())));


                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactSchemeResponse> call, Throwable t) {
                        // A cancelled call, as onPause cancels it, leaves the dialog alone.
                        if (!call.isCanceled()) {
                            dismissProgressDialog();
                        }
                    }
                });


            }
        }catch (Exception e){
            Utils.addExceptionLog("InvestMoreActivity",e,null);
            e.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Every stop passes this activity to Utils.currentTimeForEnterPin.
        Utils.currentTimeForEnterPin(this);
    }

    /**
     * Loads the scheme list for a "bse" AMC id and splits it into the same per-category lists as
     * apiCallTransactScheme, adding scheme codes.
     */
    public void apiCallBSESchemeList(String amcCode) {
        try {
            // fetch the BSE scheme list for the given AMC
            if ((OFAApplication.getInstance().getStrToken() != null && !OFAApplication.getInstance().getStrToken().equalsIgnoreCase(""))) {
                Log.d("InvestMore", "apiCallBSESchemeList: for BSE schemes");
                showProgressDialog(this, "Loading scheme...", null);

                HashMap<String, String> dataParams = new HashMap<>();
                // The AMC id is the only request parameter.
                dataParams.put("amcId", amcCode);

                // Shares transactSchemeResponseCall with the "nse" call, so onPause cancels
                // whichever ran last.
                transactSchemeResponseCall = ApiManager.getApiInstance().getSchemeBSEList("application/json", OFAApplication.getInstance().getStrToken(),
                                "31010", "00:0a:95:9d:68:16",
                                "27827", dataParams);
                transactSchemeResponseCall.enqueue(new Callback<TransactSchemeResponse>() {
                    @Override
                    public void onResponse(Call<TransactSchemeResponse> call, Response<TransactSchemeResponse> response) {

                        dismissProgressDialog();

                        // cache the response, then read the scheme list back from the database
                        TransactSchemeResponse schemeResponse = response.body();
                        // Same database round trip as the "nse" reply, so the folio click reads
                        // this list too.
                        DatabaseManager.getInstance(InvestMoreActivity.this).insertTransactSchemeList(schemeResponse);
                        schemeResponse = DatabaseManager.getInstance(InvestMoreActivity.this).getTransactSchemeList();
                        productIdEquity = new ArrayList<>();
                        productIdDebt = new ArrayList<>();
                        productIdGold = new ArrayList<>();
                        productIdCash = new ArrayList<>();
                        // for scheme names
                        schemeListEquity = new ArrayList<>();
                        schemeListDebt = new ArrayList<>();
                        schemeListGold = new ArrayList<>();
                        schemeListCash = new ArrayList<>();

                        // category, NAV and CAGR for equity
                        categoryEquity = new ArrayList<>();
                        navEquity = new ArrayList<>();
                        cagrEquity = new ArrayList<>();

                        // category, NAV and CAGR for debt
                        categoryDebt = new ArrayList<>();
                        navDebt = new ArrayList<>();
                        cagrDebt = new ArrayList<>();

                        // category, NAV and CAGR for gold
                        categoryGold = new ArrayList<>();
                        navGold = new ArrayList<>();
                        cagrGold = new ArrayList<>();

                        // for Cash
                        categoryCash = new ArrayList<>();
                        navCash = new ArrayList<>();
                        cagrCash = new ArrayList<>();

                        // for SIP date
                        sipDateEquity = new ArrayList<>();
                        sipDateDebt = new ArrayList<>();
                        sipDateGold = new ArrayList<>();
                        sipDateCash = new ArrayList<>();

                        // for SIP frequency
                        sipFreEquity = new ArrayList<>();
                        sipFreDebt = new ArrayList<>();
                        sipFreGold = new ArrayList<>();
                        sipFreCash = new ArrayList<>();

                        // for scheme option
                        schemeOptionEquity = new ArrayList<>();
                        schemeOptionDebt = new ArrayList<>();
                        schemeOptionCash = new ArrayList<>();
                        schemeOptionGold = new ArrayList<>();

                        // for scheme code
                        schemeCodeEquity = new ArrayList<>();
                        schemeCodeDebt = new ArrayList<>();
                        schemeCodeCash = new ArrayList<>();
                        schemeCodeGold = new ArrayList<>();

                        // for SIP minimum amount
                        minAmountCash = new ArrayList<>();
                        minAmountDebt = new ArrayList<>();
                        minAmountEquity = new ArrayList<>();
                        minAmountGold = new ArrayList<>();

                        // for Lumpsum minimum amount
                        minAmountCashLum = new ArrayList<>();
                        minAmountDebtLum = new ArrayList<>();
                        minAmountEquityLum = new ArrayList<>();
                        minAmountGoldLum = new ArrayList<>();

                        // A null list leaves every category list empty.
                        schemeList = schemeResponse.getResponseListObject();


                        if (schemeList != null) {
                            for (int i = 0; i < schemeList.size(); i++) {

                                if (schemeList.get(i).getCategory().equalsIgnoreCase("Equity")) {
                                    try {
                                        schemeListEquity.add(schemeList.get(i).getSchemeName());
                                        productIdEquity.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        categoryEquity.add(schemeList.get(i).getCategory());   // category for equity
                                        navEquity.add(String.valueOf(schemeList.get(i).getNav()));     // nav for equity
                                        sipDateEquity.add(schemeList.get(i).getSipDate());   // SIP date for equity
                                        sipFreEquity.add(schemeList.get(i).getSipFrequency());   // SIP frequency for equity
                                        schemeOptionEquity.add(schemeList.get(i).getSchemeOption());  // scheme option for equity
                                        schemeCodeEquity.add(schemeList.get(i).getSchemeCode());  // scheme code for equity
                                        // The minimums are parsed with Integer.valueOf straight
                                        // from the instalment and purchase fields; a failure ends
                                        // that row's appends.
                                        minAmountEquity.add(Integer.valueOf(schemeList.get(i).getSipMinimumInstallmentAmount())); // minimum sip amount
                                        minAmountEquityLum.add(Integer.valueOf(schemeList.get(i).getMinimumPurchaseAmount())); // minimum lumpsum amount
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Debt")) { // Setting data for Debt
                                    try {
                                        productIdDebt.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        schemeListDebt.add(schemeList.get(i).getSchemeName());
                                        categoryDebt.add(schemeList.get(i).getCategory());   // category for debt
                                        navDebt.add(String.valueOf(schemeList.get(i).getNav()));     // nav for debt
                                        sipDateDebt.add(schemeList.get(i).getSipDate());   // SIP date for debt
                                        sipFreDebt.add(schemeList.get(i).getSipFrequency());   // SIP frequency for debt
                                        schemeOptionDebt.add(schemeList.get(i).getSchemeOption());  // scheme option for debt
                                        schemeCodeDebt.add(schemeList.get(i).getSchemeCode());  // scheme code for debt
                                        minAmountDebt.add(Integer.valueOf(schemeList.get(i).getSipMinimumInstallmentAmount())); // minimum sip amount
                                        minAmountDebtLum.add(Integer.valueOf(schemeList.get(i).getMinimumPurchaseAmount())); // minimum lumpsum amount
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Gold")) { // Setting data for gold
                                    try {
                                        productIdGold.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        schemeListGold.add(schemeList.get(i).getSchemeName());
                                        categoryGold.add(schemeList.get(i).getCategory());   // category for gold
                                        navGold.add(String.valueOf(schemeList.get(i).getNav()));     // nav for gold
                                        sipDateGold.add(schemeList.get(i).getSipDate());   // SIP date for gold
                                        sipFreGold.add(schemeList.get(i).getSipFrequency());   // SIP frequency for gold
                                        schemeOptionGold.add(schemeList.get(i).getSchemeOption());  // scheme option for gold
                                        schemeCodeGold.add(schemeList.get(i).getSchemeCode());  // scheme code for gold
                                        minAmountGold.add(Integer.valueOf(schemeList.get(i).getSipMinimumInstallmentAmount())); // minimum sip amount
                                        minAmountGoldLum.add(Integer.valueOf(schemeList.get(i).getMinimumPurchaseAmount())); // minimum lumpsum amount
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Cash")) { // Setting data for cash
                                    try {
                                        productIdCash.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        schemeListCash.add(schemeList.get(i).getSchemeName());
                                        categoryCash.add(schemeList.get(i).getCategory());   // category for cash
                                        navCash.add(String.valueOf(schemeList.get(i).getNav()));     // nav for cash
                                        sipDateCash.add(schemeList.get(i).getSipDate());   // SIP date for cash
                                        sipFreCash.add(schemeList.get(i).getSipFrequency());   // SIP frequency for cash
                                        schemeOptionCash.add(schemeList.get(i).getSchemeOption());  // scheme option for cash
                                        schemeCodeCash.add(schemeList.get(i).getSchemeCode());  // scheme code for cash
                                        minAmountCash.add(Integer.valueOf(schemeList.get(i).getSipMinimumInstallmentAmount())); // minimum sip amount
                                        minAmountCashLum.add(Integer.valueOf(schemeList.get(i).getMinimumPurchaseAmount())); // minimum lumpsum amount
                                    } catch (Exception e) {
                                        e.printStackTrace();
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
            Utils.addExceptionLog("InvestMoreActivity", e, null);
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Sends the screen's analytics event with the time taken in onResume.
        super.onPause();
        Utils.logAnalyticsEvent(InvestMoreActivity.this, getResources().getString(R.string.screen_id_additional_purchase),start_time);

        // Cancels the purchase and scheme-list calls so their callbacks do not update a paused
        // screen; their onFailure sees the cancel and leaves the dialog alone. Other calls of this
        // class keep running.
        if (newPurchaseBseResponseCall != null) {
            newPurchaseBseResponseCall.cancel();
        }
        if (transactSchemeResponseCall != null) {
            transactSchemeResponseCall.cancel();
        }
        if (newPurchaseResponseCall != null) {
            newPurchaseResponseCall.cancel();
        }
    }

    /**
     * Loads the chosen UCC's banks and mandates and fills spnBankDeatil and spnUMRN_BSE.
     */
    public void apiCallUmrnNo() {
        HashMap<String, String> umrnRequest = new HashMap<>();
        // The "partyId" key carries the contact id; "partyUCCId" is the UCC id at
        // umrnApiCallspinnerPosition.
        umrnRequest.put("partyId", OFAApplication.getInstance().getContactId().toString());
        umrnRequest.put("partyUCCId", uccResponseModelList.get(0).getResponseListObject().get(umrnApiCallspinnerPosition).getUccId() + "");
        umrnRequest.put("buId", "27827");

        newUmrnBankListResponseCall = ApiManager.getApiInstance().getClientUMRNBankDetails("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", umrnRequest);

        newUmrnBankListResponseCall.enqueue(new Callback<UmrnBankListResponse>() {
            @Override
            public void onResponse(Call<UmrnBankListResponse> call, Response<UmrnBankListResponse> response) {
                int statusCode = response.code();
                Gson gson = new Gson();
                // Both lists are reset before the status check, so a failed reply also clears the
                // previous banks.
                listUmrnDetails = new ArrayList<>();
                bankNameListBse = new ArrayList<>();

                UmrnBankListResponse newUmrnBankListResponse = response.body();
                if (statusCode == 200 && newUmrnBankListResponse != null && newUmrnBankListResponse.getStatus() != null && newUmrnBankListResponse.getStatus().equalsIgnoreCase("Success") && newUmrnBankListResponse.getResponseListObject().size() != 0) {
                    try {
                        for (int i = 0; i < newUmrnBankListResponse.getResponseListObject().size(); i++) {
                            UmrnDetailsForSpinner umrnDetailsForSpinner = new UmrnDetailsForSpinner();
                            bankNameListBse.add(newUmrnBankListResponse.getResponseListObject().get(i).getBankName() + "");

                            umrnDetailsForSpinner.setBankName(newUmrnBankListResponse.getResponseListObject().get(i).getBankName() + "");

                            // New lists per bank, so each UmrnDetailsForSpinner keeps its own;
                            // after the loop the fields point to the last bank's lists.
                            umrnResponseListBse = new ArrayList<>();
                            bsePartyAchMandateIdBse = new ArrayList<>();
                            mandateCodeBse = new ArrayList<>();

                            for (int j = 0; j < newUmrnBankListResponse.getResponseListObject().get(i).getUmrnNo().size(); j++) {
                                try {
                                    umrnResponseListBse.add(newUmrnBankListResponse.getResponseListObject().get(i).getUmrnNo().get(j).getUmrnNo() + "");
                                    bsePartyAchMandateIdBse.add(newUmrnBankListResponse.getResponseListObject().get(i).getUmrnNo().get(j).getBsePartyAchMandateId() + "");
                                    mandateCodeBse.add(newUmrnBankListResponse.getResponseListObject().get(i).getUmrnNo().get(j).getMandateCode() + "");

                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                            // "Create New Mandate" is added only to the codes, so that list can be
                            // one longer than the UMRN and id lists.
                            if (isBSECredentialValid.equalsIgnoreCase("true")) {
                                mandateCodeBse.add("Create New Mandate");
                            }
                            umrnDetailsForSpinner.setUmrnResponseListBse(umrnResponseListBse);
                            umrnDetailsForSpinner.setBsePartyAchMandateIdBse(bsePartyAchMandateIdBse);
                            umrnDetailsForSpinner.setMandateCodeBse(mandateCodeBse);

                            listUmrnDetails.add(umrnDetailsForSpinner);
                        }
                        Utils.spinnerDropDown(InvestMoreActivity.this, spnBankDeatil, bankNameListBse.toArray(new String[bankNameListBse.size()]));
                        // The mandate spinner starts with the first bank's codes, matching
                        // spnBankDeatil's first item.
                        Utils.spinnerDropDown(InvestMoreActivity.this, spnUMRN_BSE, listUmrnDetails.get(0).getMandateCodeBse().toArray(new String[listUmrnDetails.get(0).getMandateCodeBse().size()]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Failure blanks both spinners; with bankNameListBse empty, submit refuses a
                    // "bse" SIP.
                    Utils.addServiceFailureLog("BaseActivity", call.request().url().toString(), Integer.toString(response.code()), response.body() != null ? gson.toJson(response.body()) : "");
                    Utils.spinnerDropDown(InvestMoreActivity.this, spnBankDeatil, new String[]{""});
                    Utils.spinnerDropDown(InvestMoreActivity.this, spnUMRN_BSE, new String[]{""});
                }
            }


            @Override
            public void onFailure(Call<UmrnBankListResponse> call, Throwable t) {
                // Network failure shows a reload message.
                dismissProgressDialog();
                Toast.makeText(OFAApplication.getContext(), getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks for the chosen scheme's values under the given dividend option, "Payout" or "Reinvest".
     */
    public void apiCallResetAttrValForDividend(String dividendOption) {
        HashMap<String, String> umrnRequest = new HashMap<>();
        umrnRequest.put("productId", schemeNameResponse);
        umrnRequest.put("divOption", dividendOption);

        resetAttrValForDividendResponseCall = ApiManager.getApiInstance().getResetAtrValForDividend("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", umrnRequest);

        resetAttrValForDividendResponseCall.enqueue(new Callback<ResetAttrValForDividendResponse>() {
            @Override
            public void onResponse(Call<ResetAttrValForDividendResponse> call, Response<ResetAttrValForDividendResponse> response) {
                int statusCode = response.code();
                dismissProgressDialog();

                if (statusCode == 200 && response != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    resetAttrValForDividendResponse = response.body();

                    // Replaces both minimums with the reply's text, overriding values set when the
                    // scheme was picked.
                    minFreshPurchaseSip = resetAttrValForDividendResponse.getResponseObject().getMinAmt_AddPur_SIP();
                    minFreshPurchaseLum = resetAttrValForDividendResponse.getResponseObject().getMinAmt_FreshPur_Lump();
                    try {
                        sipDatesArr = OFAApplication.getInstance().sipDates(resetAttrValForDividendResponse.getResponseObject().getSipDate());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("InvestMoreActivity", e, null);
                    }

                    sipFreArr = OFAApplication.getInstance().sipFrequency(resetAttrValForDividendResponse.getResponseObject().getSipFreq());

                    // Refilling the spinners fires their listeners, so frequency and start date
                    // are reset from the new values.
                    Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArr);
                    Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, sipDatesArr);
                }
            }

            @Override
            public void onFailure(Call<ResetAttrValForDividendResponse> call, Throwable t) {
                Utils.addExceptionLog("PartnerFreshPurchaseActivity", t, call.request().url().toString());
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads zero-holding folios for the party and contact, then filters them by the chosen AMC
     * into the folio lists that the checkbox cleared.
     */
    public void apiZeroFolioListCall() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        map.put("contactId", "" + OFAApplication.getInstance().getContactId());
        zerofolioListCallBackZero = ApiManager.getApiInstance().getAssetsListZeroFolio("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
        zerofolioListCallBackZero.enqueue(new Callback<AssetsListResponseZeroFolio>() {
            @Override
            public void onResponse(Call<AssetsListResponseZeroFolio> call, Response<AssetsListResponseZeroFolio> response) {
                int statusCode = response.code();
                dismissProgressDialog();

                if (statusCode == 200 && response != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    try {
                        // The AMC value comes from the spinner position minus one, matching
                        // amcCodeInAmcList.
                        String selectedItem = amcCodeInAmcList.get(select_amc_spiner.getSelectedItemPosition() - 1);
                        AssetsListResponseZeroFolio zeroFolioListingResponse = new AssetsListResponseZeroFolio();
                        zeroFolioListingResponse = response.body();
                        // zerofolioList must already exist; the checkbox creates it before asking
                        // for this list.
                        zerofolioList.add(zeroFolioListingResponse);
                        if (zerofolioList != null && zerofolioList.get(0) != null && zerofolioList.get(0).getResponseListObject() != null) {
                            amcCodeInFolioList = new ArrayList<>();
                            if (bseNseGetValue.equalsIgnoreCase("nse")) {

                                for (int i = 0; i < zerofolioList.get(0).getResponseListObject().size(); i++) {
                                    amcCodeInFolioList.add(zerofolioList.get(0).getResponseListObject().get(i).getAmcCode());
                                }
                            } else {
                                for (int i = 0; i < zerofolioList.get(0).getResponseListObject().size(); i++) {
                                    amcCodeInFolioList.add(zerofolioList.get(0).getResponseListObject().get(i).getAmcId() + "");
                                }
                            }
                            // Same filter as the cached folios: AMC value ignoring case and the
                            // current contact id; the "nse" path reads plain fields and the other
                            // path the "bse" ones.
                            for (int i = 0; i < zerofolioList.get(0).getResponseListObject().size(); i++) {
                                if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                    if (selectedItem.equalsIgnoreCase(amcCodeInFolioList.get(i)) && OFAApplication.getInstance().getContactId().intValue() == (zerofolioList.get(0).getResponseListObject().get(i).getContactId())) {
                                        // Responses for details in drop down
                                        folioNo.add(zerofolioList.get(0).getResponseListObject().get(i).getFolioNo().trim());
                                        productId.add(zerofolioList.get(0).getResponseListObject().get(i).getProductId());
                                        schemeName.add(zerofolioList.get(0).getResponseListObject().get(i).getSchemeName());
                                        cagr.add(zerofolioList.get(0).getResponseListObject().get(i).getXirrReturn() + "");
                                        category.add(zerofolioList.get(0).getResponseListObject().get(i).getCategory());
                                        schemeOption.add(zerofolioList.get(0).getResponseListObject().get(i).getSchemeOption());
                                        nav.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getNav()));
                                        sipFrequency.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getSipFrequency()));
                                        sipDate.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getSipDates()));
                                        strPurchaseAllowed.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getPurchaseAllowed()));
                                    }
                                } else {
                                    if (selectedItem.equalsIgnoreCase(amcCodeInFolioList.get(i)) && OFAApplication.getInstance().getContactId().intValue() == (zerofolioList.get(0).getResponseListObject().get(i).getContactId())) {
                                        // Responses for details in drop down
                                        folioNo.add(zerofolioList.get(0).getResponseListObject().get(i).getFolioNo().trim());
                                        productId.add(zerofolioList.get(0).getResponseListObject().get(i).getProductId());
                                        schemeName.add(zerofolioList.get(0).getResponseListObject().get(i).getSchemeName());
                                        cagr.add(zerofolioList.get(0).getResponseListObject().get(i).getXirrReturn() + "");
                                        category.add(zerofolioList.get(0).getResponseListObject().get(i).getCategory());
                                        schemeOption.add(zerofolioList.get(0).getResponseListObject().get(i).getSchemeOption());
                                        System.out.println("Scheme type folio list" + zerofolioList.get(0).getResponseListObject().get(i).getSchemeOption());
                                        nav.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getNav()));
                                        sipFrequency.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getBseSipFrequency()));
                                        sipDate.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getBseSipDates()));
                                        strPurchaseAllowed.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getBsePurchaseAllowed()));
                                    }
                                }
                            }
                        }
                        folioListArr = new String[folioNo.size()];

                        if (folioNo.size() != 0) {
                            for (int i = 0; i < folioNo.size(); i++) {
                                folioListArr[i] = folioNo.get(i) + " - " + schemeName.get(i);
                            }
                        }
                        // The dropdown now lists the zero-holding folios of the chosen AMC.
                        Utils.editTextDropDown(InvestMoreActivity.this, edit_folio_no, folioListArr);
                    } catch (Exception e) {
                        dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AssetsListResponseZeroFolio> call, Throwable t) {
                // Any failure only dismisses the progress dialog; the dropdown stays empty.
                dismissProgressDialog();
            }
        });
    }
}
