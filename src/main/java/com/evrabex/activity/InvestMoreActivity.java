package com.evrabex.activity;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.AmcListResponse;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomCheckBox;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.request.FreshBsePurchase;
import com.evrabex.model.request.FreshPurchase;
import com.evrabex.model.request.IINProductDataList;
import com.evrabex.model.request.SavePurchaseRequest;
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
import com.evrabex.util.SoftKeyboardListener;
import com.evrabex.util.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

/**
 * Investment screen: sets up the view, reads preferences and display metrics,
 * and tracks when the screen resumes.
 */
public class InvestMoreActivity extends BaseActivity implements OnTaskCompletionListener,
        View.OnClickListener {
    CustomTextView category_name, client_name;
    CustomEdittext amount_invested;
    private CustomTextView select_inn_txt;
    private List<AssetsListResponse> folioList;
    private int innListPosition;
    private int folioListPosition;
    private int schemeNameListPosition = 0;
    private int umrnListPosition;
    String sipFrequencyTextResponse;
    private int startingDatePosition;
    private String amcIDUcc;
    private Integer lastModifiedBy, partyFinancialAccountId;
    /**
     * These start as empty strings, not null, so concatenation and comparison work before they are
     * filled.
     */
    private String ucc = "", uccId = "";
    private String arn = "";
    private String euin = "";
    private String createdBy = "";
    private AutoCompleteTextView edit_folio_no;
    private ImageView folio_image;

    //**Spinner
    private RadioGroup rGroup;
    private RadioButton payout_rbtn, reinvest_rbtn, eqity_rbtn, debt_rbtn, gold_rbtn, cash_rbtn,
            online, debit_mandate, radioButton;

    private Spinner spinner_scheme_name, select_amc_spiner, select_inn_spiner,
            umrn_spiner, prepetual_date;

    //**Spinner Response List
    private List<AmcListResponse> AmcResponseList;
    private List<AmcListBSEResponse> amcBSEResponseList;
    private List<TransactSchemeResponse.ResponseListObjectBean> schemeList = new ArrayList<>();
    private Gson gson;
    /**
     * Day first, then month, then a four-digit year, using the default locale. One
     * SimpleDateFormat must not be shared across threads.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    ScrollView scrollView;
    /**
     * Starts at 0 until a payout or reinvest choice sets it.
     */
    private Integer payOutReinvestResponse = 0;
    //**FreshPurchage
    FreshPurchase newPurchaseRequest;

    Call<UmrnBankListResponse> newUmrnBankListResponseCall;

    //**BSE FreshPurchage
    private List<AssetsListResponseZeroFolio> zerofolioList;
    Call<AssetsListResponseZeroFolio> zerofolioListCallBackZero;

    private List<ClientUCCResponse> uccResponseModelList;
    private List<ClientIINResponse> iinResponseModelList;

    private CustomCheckBox chk_box_accept;
    private RadioGroup rGroupRes;
    ArrayList<String> iinResponseList, umrnResponseList, uccResponseList;
    public String folioResponse = "";
    List<String> listSipDD;
    List<String> listSipDatesFirstTime;
    Call<NewPurchaseResponse> newPurchaseResponseCall;
    CheckBox cb_zero_holding;

    Spinner spnUMRN_BSE;
    LinearLayout linACH;
    LinearLayout linUMRN;

    private CustomTextView category_numbers_on, nav_new_numbers_on;

    String bseNseGetValue;
    boolean isJustComeHere = true;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int width = 0;
    int height = 0;

    String purchaseType = "SIP";
    /**
     * Both start at -1, which lies outside every valid list index.
     */
    int umrnApiCallspinnerPosition = -1;
    int umrnApiCallUmrnNo = -1;

    /**
     * A "Y"/"N" style text flag rather than a boolean.
     */
    String generateFirstOrderRequest = "N";

    ResetAttrValForDividendResponse resetAttrValForDividendResponse = new ResetAttrValForDividendResponse();

    String isBSECredentialValid = "";

    SoftKeyboardListener invest_main;
    CheckBox checkboxGenerateFirstOrder;
    LinearLayout generateFirstOrderLinearInvestMore;

    Spinner spnBankDeatil;
    LinearLayout linearBankDetails, linearUmrnBse;

    private int amcListPosition;
    private LinearLayout bankDetails;
    ArrayList<String> bankNameList;
    private Spinner bank_name_spiner;
    ArrayList<String> cagr, cagrCash, cagrDebt, cagrEquity, cagrGold;
    ArrayList<String> category, categoryCash, categoryDebt, categoryEquity, categoryGold;
    Calendar currentDate;
    DatePickerDialog datePickerDialog;
    CustomTextView date_txt;
    private String dividendUCCResponse;
    private CustomEdittext euin_no;
    private FreshBsePurchase freshBsePurchase;
    Call<GetSchemeNameResponse> getSchemeNameCall;
    List<SavePurchaseRequest.GoalNMFData> goalNMFData;
    List<IINProductDataList> iINProductDataList;
    List<UmrnDetailsForSpinner> listUmrnDetails;
    ArrayList<Integer> minAmountCash, minAmountCashLum, minAmountDebt, minAmountDebtLum,
            minAmountEquity, minAmountEquityLum, minAmountGold, minAmountGoldLum;
    ArrayList<String> nav, navCash, navDebt, navEquity, navGold;
    CustomTextView nav_numbers;
    Call<NewPurchaseBseResponse> newPurchaseBseResponseCall;
    private String productCodeResponse;
    ArrayList<Integer> productId, productIdCash, productIdDebt, productIdEquity, productIdGold;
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
    String sipFrequencyIdResponse;
    LinearLayout sipdates_layout;
    Spinner starting_date_to;
    ArrayList<String> strPurchaseAllowed;
    Button submitData;
    private RelativeLayout switch_on_off_layout_one, switch_on_off_layout_two;
    Call<TransactSchemeResponse> transactSchemeResponseCall;
    int userInvestPosition;
    Spinner usr_invest_spinner;
    private List<FreshBsePurchase.UUCProductDataListBean> uucProductDataListBeans;
    ArrayList<String> amcCodeInAmcList = new ArrayList<>();
    ArrayList<String> amcCodeInFolioList = new ArrayList<>();
    ArrayList<String> folioNo = new ArrayList<>();
    private String sipDebitDate = "";
    private String sipAmount = "";
    private String offerDocURL = "";
    /**
     * These arrays start with one empty entry, not zero, so their length is 1 before any response
     * fills them.
     */
    String[] folioListArr = {""};
    String[] sipFreArr = {""};
    String[] sipFreArrBSE = {""};
    String[] sipDatesArr = {""};
    String[] schemeNameList = {""};
    String minFreshPurchaseSip = "";
    String minFreshPurchaseLum = "";
    public String iinResponse = "";
    public String umrnResponse = "";
    public String schemeNameResponse = "";
    public String userInvestResponse = "";
    public String startingDateResponse = "";
    /**
     * The default end date uses the same day/month/year pattern as sdf.
     */
    public String endDateResponse = "01/01/2099";
    public String amountResponse = "";
    private String start_time = "";
    String paymentModeId = "";
    private int counter = 0;
    List<String> bankNameListBse = new ArrayList<>();
    List<String> umrnResponseListBse = new ArrayList<>();
    List<String> bsePartyAchMandateIdBse = new ArrayList<>();
    List<String> mandateCodeBse = new ArrayList<>();
    String folioInputType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invest_transact_main);

        // Created only when the field is still unset, so an existing Gson instance is reused.
        if (gson == null) {
            gson = new Gson();
        }

        // A failure to set the background is only logged, and the rest of onCreate still runs.
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("InvestMoreActivity", e, null);
        }

        // The editor is kept for later writes; nothing is stored until it is applied or committed.
        pref = getApplicationContext().getSharedPreferences("OverLay", MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();

        // Pixel size of the default display, taken once in onCreate. It is not read again on
        // resume.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;

        // Marks the application as in the foreground whenever this screen is created.
        OFAApplication.getInstance().setIsAppBackground(false);

        // Assigned before initView and bindView, so any task they start can report back to this
        // activity.
        taskCompletionListener = this;
        // intValue() unboxes the user id, so a null id throws here, before any view is built;
        // createdBy below reads the same id as text.
        lastModifiedBy = OFAApplication.getInstance().getUserId_2().intValue();
        createdBy = "" + OFAApplication.getInstance().getUserId_2();

        // May be null when the intent carries no "bseNse" extra. It is read before the toolbar and
        // views are set up, so those steps can see it.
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
        // Epoch milliseconds as text, reset on every resume. It therefore measures from the latest
        // return to this screen, not from the first open.
        start_time = String.valueOf(System.currentTimeMillis());
    }
}
