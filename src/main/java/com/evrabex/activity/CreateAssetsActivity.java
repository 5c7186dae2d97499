/*
 * Shows a form for adding an asset, or for editing one passed in as the serialized "assetList"
 * extra, and sends it to the server through Retrofit calls. One shared set of text fields,
 * spinners and layouts is reconfigured by setToUI for each asset kind held in strMainType, which
 * changes hints, visibility, input rules and watchers. Picking an entry in the asset type,
 * category or options spinner starts a fetch whose response fills the next spinner and may call
 * setToUI again. Watchers derive end dates, current and maturity values and share amounts as the
 * user types. Saving validates visible fields, builds a type-specific AssetRequest, fetches a
 * token and posts it; deleting posts the asset's ids.
 */
package com.evrabex.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.adapter.AdapterInvestmentFrequency;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.AmcListResponse;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.customview.CustomTextView;
import com.evrabex.customview.InputFilterMinMax;
import com.evrabex.model.request.AssetRequest;
import com.evrabex.model.response.AssetsRes;
import com.evrabex.model.response.CompanyNameResponse;
import com.evrabex.model.response.FixedAssetTypeResponse;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.InsuranceListResponse;
import com.evrabex.model.response.NetworthTypeValue;
import com.evrabex.model.response.NomineeResponse;
import com.evrabex.model.response.SchemeResponseForAmc;
import com.evrabex.model.response.ShareResponse;
import com.evrabex.util.TextDrawableRupee;
import com.evrabex.util.Utils;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseActivity, from which it inherits showProgressDialog, dismissProgressDialog,
 * apiCallTermsAndCondition and the getTokenCallback field, none of which are declared here. Most
 * state lives in instance fields that later callbacks read, so the order in which network answers
 * arrive decides what the form shows. For example, a save cannot pass until apiNominee has stored
 * its response, and apiGetShare replaces the company spinner adapter that bindData installed.
 */
public class CreateAssetsActivity extends BaseActivity {

    /**
     * Log tag built from the simple class name; the Postal watchers and futureValueCalculator
     * write their debug lines under it.
     */
    private static String TAG = CreateAssetsActivity.class.getSimpleName();
    Context context;
    Toolbar toolbar;
    private String start_time;
    GetTokenResponse getTokenResponse;
    String[] strArryfamilyName;
    ///Bean Classes
    public static double investAmount=0.0;

    /**
     * Position of strSchemeId among the application's company map keys. bindData finds it, and a
     * posted runnable applies it to spinnercompanyname once that spinner has its adapter. It keeps
     * its previous value, 0 at first, when no key matches.
     */
    private int schemeIndex;
    private ArrayList<String> schemeNameList = new ArrayList<>();
    private ArrayList<String> schemeIdList = new ArrayList<>();
    /**
     * Parallel lists filled by callApiAMC: amcName[i] is shown in the AMC dropdown and amcCode[i]
     * is the id passed to callApiScheme. The AMC item click maps a clicked name back to its code
     * by finding the name's index with findID.
     */
    ArrayList<String> amcName = new ArrayList<>();
    ArrayList<String> amcCode = new ArrayList<>();
    /**
     * Parallel scheme lists rebuilt on each successful callApiScheme; schemeName feeds the scheme
     * dropdown, while the scheme item click resolves ids through SchemeResponseForAmc rather than
     * through schemeCode.
     */
    ArrayList<String> schemeName = new ArrayList<>();
    ArrayList<String> schemeCode = new ArrayList<>();
    private ArrayList<String> amcId;
    /**
     * Static, so these four parallel nominee lists are shared by every instance of this activity;
     * apiNominee clears all of them before refilling. nominee feeds the holder spinner, and
     * nomineePartyID is searched to preselect the holder of an edited asset.
     */
    static List<String> nominee = new ArrayList<>();
    static List<String> nomineePartyID = new ArrayList<>();
    static List<String> nomineeRelationShip = new ArrayList<>();
    static List<String> nomineeCode = new ArrayList<>();
    /**
     * Holds only the "Select" entry added in initUI and serves as the adapter list when a lookup
     * fetch fails or returns a non-success status, so such a spinner still offers one entry.
     */
    List<String> defaultAdapter;
    /**
     * In edit mode this is copied from the asset's scheme value; callApiAMC searches amcCode for
     * it to show the AMC name and then passes it to callApiScheme.
     */
    String amcID;
    /**
     * Scheme id sent in the Mutual Fund save request. Edit mode copies it from the asset, and
     * picking a scheme replaces it with the id that SchemeResponseForAmc returns for the picked
     * name.
     */
    String schemeID;

    private ArrayAdapter<String> spinnershareTypeAdapter,amcAdapter,schemeAdapter;

    private ArrayAdapter<String> spinnerFixedAssetTypeAdapter,spinnerFixedSubAssetTypeAdapter;

    private ArrayAdapter<String> spinnerassetTypeAdapter;

    private ArrayAdapter<String> spinnernomineeadapter;

    /**
     * The str* fields below carry values between three places: the asset loaded in edit mode, the
     * form fields written by setToUI, and the AssetRequest built on save, which first reads the
     * fields back into them. makeItClear empties many of them in add mode, so a freshly built
     * layout opens blank.
     */
    String strCurrentValue;

    /**
     * Property sub-type ids. The Property save indexes this array by the options spinner position,
     * so its order has to match the order of the sub-type list fetched for code 47023.
     * apiAssetType also tests membership here to preselect "Property" for an edited asset.
     */
    String[] strArryPropertyId={"48093","48094","48095","48096"};

    String strAssetOwnerId;

    String strAssetTYpeId;

    String strUserId;
    private Spinner spinnercompanyname;

    /**
     * The Cash save indexes this array by the options spinner position, so its order has to match
     * the fetched cash sub-type list. apiAssetType and apiFixedAsset also test membership here to
     * preselect the edited asset's type and category.
     */
    String[] strCashTypeId={"48052","48064","48065"};

    String[] strShareTypeId={"48005","48006","48007"};

    String[] strCumu={"Cumulative","Non-Cumulative"};

    String[] strtransaction={"Buy","SELL"};

    String[] strtransactionId={"502010","502014"};

    String[] strexchange={"NSE","BSE"};

    String[] strexchangeId={"216001","216002"};

    /**
     * Postal sub-type ids that get the monthly-contribution layout: the first amount field is
     * labelled "Monthly Contribution" and a read-only second field shows the total invested. The
     * Postal save sends both amounts for these ids.
     */
    String[] postalScheme={"48073","48008","48012","48062"};

    /**
     * Commodity ids. initUI builds the commodities layout when the edited asset's id is listed
     * here, and the commodity save indexes this array by the category spinner position.
     */
    String[] strComodityTypeId={"48080","48081","48082","48083","48084"};

    /**
     * These three id groups, together with strCashTypeId, make apiAssetType preselect "Fixed
     * Asset" for an edited asset and make apiFixedAsset choose the matching category.
     */
    String[] strFixedIncomeInsTypeId={"48014","48011","48053"};

    String[] strBondsTypeId={"48067","48068","48069","48070","48071","48079"};

    String[] strPOstalSchemeTYpeId={"48078","48072","48073","48074","48075","48008","48086","48077","48012",
            "48062","48076"};

    /**
     * Key into the application's company map. Starts as "0"; edit mode copies the asset's scheme
     * id, and the Shares save replaces it with the key at the selected company position, or "0"
     * when the map is empty.
     */
    private String strSchemeId = "0";

    String amcNameMutualFund;

    String schemeNameMutualFund;

    private String strFolio;

    private String strNav;

    String strCagr;

    String strDescription;

    private String strSIPEndDate;

    private String strSIPStartDate;
    String strPropertyTypeId;

    private String strAccountNumber;

    private String strIntrate;

    private String strIntwerestRate;

    String strCertinum;

    private String strFaceValue;

    private String strScheme;

    private String strMontylyInvestment;

    /**
     * Payout and frequency codes for Fixed Asset and Bonds saves, read from payOutTypeCode and
     * frequencyTypeCode at the selected spinner positions; edit mode fills them from the asset
     * first.
     */
    private String strFrequecyOption;

    private String strPayOutOption;

    /**
     * setEndDate stores the tenure here in months whatever unit is chosen: years are multiplied by
     * 12 and days divided by 30 with integer division, so 2 years give "24" and 45 days give "1".
     * The Fixed Asset, Bonds and Postal saves overwrite it with the raw tenure text before
     * building their requests.
     */
    private String strTenure;

    private String strMaturityValue;

    private String strSIPAmount;

    private String strIssuername;

    private String strRegularInvestment;

    private String strExchange;

    /**
     * Separate from strInvestmentAmount below despite the similar name: only the Mutual Fund and
     * Postal saves write and send this one.
     */
    private String strInvestmentamount;

    String strInvestmentAmount;

    String strInvestmentDate;

    private String strEndDate;

    private String strFreq;

    /**
     * The Postal save copies the interest rate field here as well as into strIntwerestRate, and
     * passes both to the request.
     */
    private String strRateOfCoupan;

    private String strAnnualContribution;

    private String strFdReceiptNumber;

    private String strTransactionType;

    private String strUnits;

    private String strNoOfBonds;

    String strCurrentMarketPrice;

    private String strMarketPrice;

    /**
     * Price per share for Shares: investment amount divided by number of shares, kept as Double
     * text, so 10000 over 40 shares gives "250.0". It is recomputed when the amount is typed and
     * is sent on save.
     */
    private String strPriceOfInvestment;

    private String strMainType;

    private String strCumulative="1";
    
    /**
     * Parallel with strArryfamilyName: initUI fills both from the application's member map, or
     * puts only the signed-in user's contact id and name in them when that map is empty.
     */
    Integer[] intArrayContactId;

    ///Calls
    private TextWatcher watcher;

    /**
     * Set in onBackPressed so onPause can tell leaving by back from the app going to the
     * background.
     */
    private boolean isbackPress;

    /**
     * Save gate: reset to true at the start of each save, set false by any failed check, and read
     * before the request is sent.
     */
    private boolean isPass = true;

    /**
     * Placed on the request before every save: "0" when adding, the edited asset's id when
     * editing.
     */
    private String partyAssetId = "0";

    ///Others
    int statusCode;

    ///Layout Views
    private int selectedId;

    private boolean showCumulative;

    /**
     * The edited asset's type id as text; initUI compares it with the id groups to decide which
     * layout to build.
     */
    private String assetTypeId;

    int pos = -1;
    int assetIndex = -1;
    int categoryIndex = -1;
    int optionsIndex = -1;
    int holderIndex = -1;

    // Validates a field when it loses focus; the field sits two levels inside its input layout.
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // The three-argument validateEditText only clears errors, so leaving a field empty
                // adds no error here; required-field errors come from the no-argument version run
                // on save.
                validateEditText(((CustomEdittext) v).getText(), (CustomEdittext) v, (CustomTextInputLayout) v.getParent().getParent());
            }
        }
    };

    // Recalculates the current value whenever one of the watched inputs changes.
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fixed Asset and Bonds recompute the current and maturity values.
            // setCurrentValueAsset checks the monthly-contribution layout's visibility itself, so
            // both Fixed Asset branches pass it the same fields.
            if (strMainType.equalsIgnoreCase("Fixed Asset")) {
                if (investmentMonthAmoutLayout.getVisibility() == View.VISIBLE) {
                    setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt,
                            investmentAmoutEdtxt, interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut,
                            investmentMonthAmoutEdtxt);
                } else {
                    setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt,
                            investmentAmoutEdtxt, interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut,
                            investmentMonthAmoutEdtxt);
                }
            } else if (strMainType.equalsIgnoreCase("Bonds")) {
                setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt,
                        investmentAmoutEdtxt, interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut,
                        investmentMonthAmoutEdtxt);
            }
            // Postal uses the options position to choose which fields feed setCurrentValue. For
            // positions 6 and 7 the amount is edtxtt5, the rate edtxtt6, the tenure edtxtt3 and
            // the result goes to edtxtt7. For the other listed positions the amount is edtxtt6,
            // the rate edtxtt7, the tenure edtxtt4 and the result goes to edtxtt8. Positions above
            // 10 change nothing.
            if (strMainType.equalsIgnoreCase("Postal")) {
                switch (spinneroptions.getSelectedItemPosition()) {
                    case 0:
                    case 1:
                    case 5:
                        setCurrentValue(edtxtt8, edtxtt3, edtxtt4, edtxtt6, edtxtt7);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 8:
                    case 9:
                    case 10:
                        setCurrentValue(edtxtt8, edtxtt3, edtxtt4, edtxtt6, edtxtt7);
                        break;
                    case 6:
                    case 7:
                        setCurrentValue(edtxtt7, edttxt2, edtxtt3, edtxtt5, edtxtt6);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Shared day/month/year format for every date field; the Postal watchers, the Postal radio
     * listener and the callers of futureValueCalculator parse with it. Text that does not match
     * makes parse throw ParseException, which those callers catch and print.
     */
    SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");

    LinearLayout total_loan_amount;
    private AutoCompleteTextView edtscheme;
    private AutoCompleteTextView edttxtamc;
    private CustomTextView txscheme;
    /**
     * Nominee response stored by apiNominee. Save stops with a toast while it is null, and every
     * save branch turns the holder spinner's display text into an owner id through its getPartyId.
     */
    private NomineeResponse networthTypeValue;
    //CompanyCode
    private ArrayList<String> shareName;
    private ArrayList<String> shareProductCode;
    private ArrayList<String> shareNAV;
    //Assets
    private ArrayList<String> assetType;
    private ArrayList<String> assetTypeCode;
    //Category-Fixed
    private ArrayList<String> fixedAssetCode;
    private ArrayList<String> fixedAssetName;
    private ArrayList<String> fixedSubAssetCode;
    private ArrayList<String> fixedSubAssetName;
    //Category-PayFrequency
    private ArrayList<String> frequencyType;
    private ArrayList<String> frequencyTypeCode;
    private ArrayList<String> payOutType;
    private ArrayList<String> payOutTypeCode;
    private LinearLayout amc_layout;
    private CustomTextView txtamc;
    private LinearLayout scheme_layout;
    private ImageView close_button_amc;
    private ImageView close_button_scheme;
    private Call<CompanyNameResponse> companyResponseCall;
    /**
     * Holds the most recent save call started by APiCallSaveAsset.
     */
    private Call<InsuranceListResponse> insuranceResponseModelCall;

    /**
     * The asset being edited, read from the "assetList" extra in initUI and null when adding. Most
     * code that reads it first checks for intent extras or for null.
     */
    private AssetsRes.ResponseListObject assetRes;
    LinearLayout issuenamelayout;

    private AdapterInvestmentFrequency adapterInvestmentFrequency;

    private LinearLayout cumulativell;
    private LinearLayout frequecyLayout;
    private CustomTextView frequecytxt;
    private LinearLayout frequencyll;
    private LinearLayout payOutLayout;
    private CustomTextView payOuttxt;
    private LinearLayout schemell;

    /**
     * These three are looked up with the same ids as currentValueLayout, currentValueTxtview and
     * currentValueEdtxtt just below, so each pair names one view. Fixed Asset and Bonds code uses
     * these names, and Postal code uses the others.
     */
    private CustomEdittext currentEditText;
    private LinearLayout currentLayout;
    private CustomTextInputLayout currentText;
    private CustomEdittext currentValueEdtxtt;
    private LinearLayout currentValueLayout;
    private CustomTextInputLayout currentValueTxtview;

    /**
     * Generic fields reused by every layout. setToUI gives them hints and input rules per asset
     * kind, so edtxtt3 may hold a current value, units or an investment amount depending on
     * strMainType.
     */
    private CustomEdittext edttxt1;
    private CustomEdittext edttxt2;
    private CustomEdittext edttxtproInvestvalue;
    private CustomEdittext edtxtt3;
    private CustomEdittext edtxtt4;
    private CustomEdittext edtxtt5;
    private CustomEdittext edtxtt6;
    private CustomEdittext edtxtt7;
    private CustomEdittext edtxtt8;
    private CustomEdittext edtxtt9;
    private CustomEdittext edtxtt10;

    private CustomEdittext endDateEdtxt;
    private LinearLayout endDateLayout;
    private CustomTextInputLayout endDateTxtview;

    private CustomEdittext interestRateEdtxtt;
    private CustomEdittext interestRateEdtxttpostal;
    private LinearLayout interestRateLayout;
    private LinearLayout interestRateLayoutpostal;
    private CustomTextInputLayout interestRatetxtview;
    private CustomTextInputLayout interestRatetxtviewpostal;

    private CustomEdittext investmentAmoutEdtxt;
    private CustomEdittext investmentAmoutEdtxt2;
    private LinearLayout investmentAmoutLayout;
    private LinearLayout investmentAmoutLayout2;
    private CustomTextInputLayout investmentAmoutTxtview;
    private CustomTextInputLayout investmentAmoutTxtview2;

    private CustomEdittext investmentDateEdtxt;
    private LinearLayout investmentDateLayout;
    private CustomTextInputLayout investmentDateTxtview;

    private CustomEdittext investmentMonthAmoutEdtxt;
    private LinearLayout investmentMonthAmoutLayout;
    private CustomTextInputLayout investmentMonthAmoutTxtview;

    private CustomEdittext issueNameEdttxt1;
    private LinearLayout issueNameLayout;
    private CustomTextInputLayout issueNametxtview1;

    /**
     * Rows around the generic fields; makeItGone sets their visibility, and validateEditText only
     * requires a field whose row is visible.
     */
    private LinearLayout lnrlout1;
    private LinearLayout lnrlout2;
    private LinearLayout lnrlout3;
    private LinearLayout lnrlout4;
    private LinearLayout lnrlout5;
    private LinearLayout lnrlout6;
    private LinearLayout lnrlout7;
    private LinearLayout lnrlout8;
    private LinearLayout lnrlout9;
    private LinearLayout lnrlout10;
    private LinearLayout lnrloutParent;

    private CustomEdittext matureValueEdtxt;
    private LinearLayout matureValueLayout;
    private CustomTextInputLayout matureValueTxtview;

    private CustomTextInputLayout proInvestvaluetxtview;
    private LinearLayout propertyInvestmentLayout;

    RadioGroup radioGroupTenure;
    RadioButton daysRadioButton;
    RadioButton monthRadioButton;
    RadioButton yearRadiobutton;

    private CustomEdittext receiptNumberEdttxt;
    private CustomTextInputLayout receiptNumberTxtview;
    private LinearLayout receiptNumberlayout;

    private Spinner spinnerCategory;
    private Spinner spinnerDay;
    private Spinner spinnerFrequency;
    private Spinner spinnerMonth;
    private Spinner spinnerYear;
    private Spinner spinnerassettype;
    private Spinner spinnercumulative;
    private Spinner spinnerfreqInetest;
    private Spinner spinnerholders;
    private Spinner spinneroptions;
    private Spinner spinnerpayOut;

    /**
     * Labels above the spinners; initUI and the layout branches set their text and hide them
     * together with their spinners.
     */
    private CustomTextView spinnertypetxt1;
    private CustomTextView spinnertypetxt2;
    private CustomTextView spinnertypetxt3;
    private CustomTextView spinnertypetxt4;
    private CustomTextView spinnertypetxt5;

    private CustomEdittext tenureEdtxt;
    private LinearLayout tenureLayout;
    private CustomTextInputLayout tenureTxtview;

    private CustomTextInputLayout txview1;
    private CustomTextInputLayout txtview2;
    private CustomTextInputLayout txtview3;
    private CustomTextInputLayout txtview4;
    private CustomTextInputLayout txtview5;
    private CustomTextInputLayout txtview6;
    private CustomTextInputLayout txtview7;
    private CustomTextInputLayout txtview8;
    private CustomTextInputLayout txtview9;
    private CustomTextInputLayout txtview10;

    ImageView view1;
    ImageView view2;
    ImageView view3;
    ImageView view4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netwroth_asset);
        // A rooted device is handed to Utils.showAlertDialogAndExitApp, and none of the setup
        // below runs.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(this);
        } else {
            OFAApplication.getInstance().setIsAppBackground(false);
            context = CreateAssetsActivity.this;
            initUI();
            // The asset type fetch runs in both modes; its answer wires the main spinner and, in
            // edit mode, also preselects the asset's type.
            apiAssetType();

            // Add mode fetches nominees here; edit mode does it inside initUI, so exactly one
            // nominee request starts per launch.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                apiNominee();
            }
        }

    }


    /**
     * Binds every view, fills the owner names, wires the tenure radio group and focus validation,
     * and in edit mode locks the type spinners, copies the passed asset into the str* fields and
     * calls setToUI for its kind. It has to run after setContentView, and the edit branch relies
     * on the views bound above it.
     */
    private void initUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        String Headertitle = "Add Assets";
        toolbar.setTitle(Headertitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        defaultAdapter = new ArrayList<>();
        assetType = new ArrayList<>();
        assetTypeCode = new ArrayList<>();
        shareName = new ArrayList<>();
        shareProductCode = new ArrayList<>();
        shareNAV = new ArrayList<>();

        fixedAssetName = new ArrayList<>();
        fixedAssetCode = new ArrayList<>();
        fixedSubAssetName = new ArrayList<>();
        fixedSubAssetCode = new ArrayList<>();

        frequencyType = new ArrayList<>();
        frequencyTypeCode = new ArrayList<>();
        payOutType = new ArrayList<>();
        payOutTypeCode = new ArrayList<>();

        view1 = (ImageView) findViewById(R.id.view1);
        view2 = (ImageView) findViewById(R.id.view2);
        view3 = (ImageView) findViewById(R.id.view3);
        view4 = (ImageView) findViewById(R.id.view4);

        issuenamelayout = (LinearLayout) findViewById(R.id.issuenamelayout);
        issuenamelayout.setVisibility(View.GONE);
        // Gives defaultAdapter its only entry, the fallback list shown when a fetch fails.
        defaultAdapter.add("Select");

        spinnertypetxt1 = (CustomTextView) findViewById(R.id.spinnertypetxt1);
        spinnertypetxt2 = (CustomTextView) findViewById(R.id.spinnertypetxt2);
        spinnertypetxt3 = (CustomTextView) findViewById(R.id.spinnertypetxt3);
        spinnertypetxt4 = (CustomTextView) findViewById(R.id.spinnertypetxt4);
        spinnertypetxt5 = (CustomTextView) findViewById(R.id.spinnertypetxt5);

        lnrloutParent = (LinearLayout) findViewById(R.id.lnrloutParent);
        spinnerassettype = (Spinner) findViewById(R.id.spinnerassettype);
        spinnerCategory = (Spinner) findViewById(R.id.spinnerpolicytype);
        spinneroptions = (Spinner) findViewById(R.id.spinneroptions);
        spinnerholders = (Spinner) findViewById(R.id.spinnerholders);
        spinnercompanyname = (Spinner) findViewById(R.id.spinnercompanyname);
        spinnertypetxt5.setText("Script Name");
        //===Property===//
        proInvestvaluetxtview = (CustomTextInputLayout) findViewById(R.id.proInvestvaluetxtview);
        edttxtproInvestvalue = (CustomEdittext) findViewById(R.id.edttxtproInvestvalue);


        propertyInvestmentLayout = (LinearLayout) findViewById(R.id.propertyInvestmentLayout);

        lnrlout1 = (LinearLayout) findViewById(R.id.lnrlout1);
        txview1 = (CustomTextInputLayout) findViewById(R.id.txview1);
        edttxt1 = (CustomEdittext) findViewById(R.id.edttxt1);
        lnrlout2 = (LinearLayout) findViewById(R.id.lnrlout2);
        txtview2 = (CustomTextInputLayout) findViewById(R.id.txtview2);
        edttxt2 = (CustomEdittext) findViewById(R.id.edttxt2);

        lnrlout3 = (LinearLayout) findViewById(R.id.lnrlout3);
        txtview3 = (CustomTextInputLayout) findViewById(R.id.txtview3);
        edtxtt3 = (CustomEdittext) findViewById(R.id.edtxtt3);
        lnrlout4 = (LinearLayout) findViewById(R.id.lnrlout4);

        txtview4 = (CustomTextInputLayout) findViewById(R.id.txtview4);
        edtxtt4 = (CustomEdittext) findViewById(R.id.edtxtt4);
        lnrlout5 = (LinearLayout) findViewById(R.id.lnrlout5);

        txtview5 = (CustomTextInputLayout) findViewById(R.id.txtview5);
        edtxtt5 = (CustomEdittext) findViewById(R.id.edtxtt5);
        lnrlout6 = (LinearLayout) findViewById(R.id.lnrlout6);
        txtview6 = (CustomTextInputLayout) findViewById(R.id.txtview6);
        edtxtt6 = (CustomEdittext) findViewById(R.id.edtxtt6);
        lnrlout7 = (LinearLayout) findViewById(R.id.lnrlout7);
        txtview7 = (CustomTextInputLayout) findViewById(R.id.txtview7);
        edtxtt7 = (CustomEdittext) findViewById(R.id.edtxtt7);
        lnrlout8 = (LinearLayout) findViewById(R.id.lnrlout8);
        txtview8 = (CustomTextInputLayout) findViewById(R.id.txtview8);
        edtxtt8 = (CustomEdittext) findViewById(R.id.edtxtt8);
        lnrlout9 = (LinearLayout) findViewById(R.id.lnrlout9);
        txtview9 = (CustomTextInputLayout) findViewById(R.id.txtview9);
        edtxtt9 = (CustomEdittext) findViewById(R.id.edtxtt9);
        lnrlout10 = (LinearLayout) findViewById(R.id.lnrlout10);
        txtview10 = (CustomTextInputLayout) findViewById(R.id.txtview10);
        edtxtt10 = (CustomEdittext) findViewById(R.id.edtxtt10);

//======ForMutualFund============//
        schemell = (LinearLayout) findViewById(R.id.schemell);
        frequencyll = (LinearLayout) findViewById(R.id.freqll);
        cumulativell = (LinearLayout) findViewById(R.id.cumulativell);

        spinnerFrequency = (Spinner) findViewById(R.id.spinnerfreq);
        spinnercumulative = (Spinner) findViewById(R.id.spinnercumulative);

        total_loan_amount = (LinearLayout) findViewById(R.id.total_loan_amount);

        amc_layout = (LinearLayout) findViewById(R.id.amc_layout);
        txtamc = (CustomTextView) findViewById(R.id.txtamc);
        edttxtamc = (AutoCompleteTextView) findViewById(R.id.edttxtamc);
        scheme_layout = (LinearLayout) findViewById(R.id.scheme_layout);
        txscheme = (CustomTextView) findViewById(R.id.txscheme);
        edtscheme = (AutoCompleteTextView) findViewById(R.id.edtscheme);
        total_loan_amount.setVisibility(View.GONE);

        CustomTextView freqtypetxt = (CustomTextView) findViewById(R.id.freqtypetxt);
        freqtypetxt.setText("Frequency");
        CustomTextView cumulativetxt = (CustomTextView) findViewById(R.id.cumulativetxt);
        cumulativetxt.setText("Frequency");

        //=========Bond=========//
        daysRadioButton = (RadioButton) findViewById(R.id.day);
        monthRadioButton = (RadioButton) findViewById(R.id.months);
        yearRadiobutton = (RadioButton) findViewById(R.id.years);
        radioGroupTenure = (RadioGroup) findViewById(R.id.radioGroup);
        issueNameLayout = (LinearLayout) findViewById(R.id.issueNameLayout);
        issueNametxtview1 = (CustomTextInputLayout) findViewById(R.id.issueNametxtview1);
        issueNameEdttxt1 = (CustomEdittext) findViewById(R.id.issueNameEdttxt1);
        receiptNumberlayout = (LinearLayout) findViewById(R.id.receiptNumberlayout);
        receiptNumberTxtview = (CustomTextInputLayout) findViewById(R.id.receiptNumberTxtview);
        receiptNumberEdttxt = (CustomEdittext) findViewById(R.id.receiptNumberEdttxt);
        investmentDateLayout = (LinearLayout) findViewById(R.id.investmentDateLayout);
        investmentDateTxtview = (CustomTextInputLayout) findViewById(R.id.investmentDateTxtview);
        investmentDateEdtxt = (CustomEdittext) findViewById(R.id.investmentDateEdtxt);
        tenureLayout = (LinearLayout) findViewById(R.id.tenureLayout);
        tenureTxtview = (CustomTextInputLayout) findViewById(R.id.tenureTxtview);
        tenureEdtxt = (CustomEdittext) findViewById(R.id.tenureEdtxt);
        endDateLayout = (LinearLayout) findViewById(R.id.endDateLayout);
        endDateTxtview = (CustomTextInputLayout) findViewById(R.id.endDateTxtview);
        endDateEdtxt = (CustomEdittext) findViewById(R.id.endDateEdtxt);
        investmentAmoutLayout = (LinearLayout) findViewById(R.id.investmentAmoutLayout);
        investmentAmoutTxtview = (CustomTextInputLayout) findViewById(R.id.investmentAmoutTxtview);
        investmentAmoutEdtxt = (CustomEdittext) findViewById(R.id.investmentAmoutEdtxt);
        investmentAmoutLayout2 = (LinearLayout) findViewById(R.id.investmentAmoutLayout2);
        investmentAmoutTxtview2 = (CustomTextInputLayout) findViewById(R.id.investmentAmoutTxtview2);
        investmentAmoutEdtxt2 = (CustomEdittext) findViewById(R.id.investmentAmoutEdtxt2);
        investmentMonthAmoutLayout = (LinearLayout) findViewById(R.id.investmentMonthAmoutLayout);
        investmentMonthAmoutTxtview = (CustomTextInputLayout) findViewById(R.id.investmentMonthAmoutTxtview);
        investmentMonthAmoutEdtxt = (CustomEdittext) findViewById(R.id.investmentMonthAmoutEdtxt);
        interestRateLayout = (LinearLayout) findViewById(R.id.interestRateLayout);
        interestRatetxtview = (CustomTextInputLayout) findViewById(R.id.interestRatetxtview);
        interestRateEdtxtt = (CustomEdittext) findViewById(R.id.interestRateEdtxtt);
        interestRateLayoutpostal = (LinearLayout) findViewById(R.id.interestRateLayoutpostal);
        interestRatetxtviewpostal = (CustomTextInputLayout) findViewById(R.id.interestRatetxtviewpostal);
        interestRateEdtxttpostal = (CustomEdittext) findViewById(R.id.interestRateEdtxttpostal);
        payOutLayout = (LinearLayout) findViewById(R.id.payOutLayout);
        payOuttxt = (CustomTextView) findViewById(R.id.payOuttxt);
        spinnerpayOut = (Spinner) findViewById(R.id.spinnerpayOut);
        spinnerYear = (Spinner) findViewById(R.id.spinnerYear);
        spinnerMonth = (Spinner) findViewById(R.id.spinnerMonth);

        frequecyLayout = (LinearLayout) findViewById(R.id.frequecyLayout);
        frequecytxt = (CustomTextView) findViewById(R.id.frequecytxt);
        spinnerfreqInetest = (Spinner) findViewById(R.id.spinnerfreqInetest);

        currentValueLayout = (LinearLayout) findViewById(R.id.currentValueLayout);
        currentValueTxtview = (CustomTextInputLayout) findViewById(R.id.currentValueTxtview);
        currentValueEdtxtt = (CustomEdittext) findViewById(R.id.currentValueEdtxtt);
        close_button_scheme = (ImageView) findViewById(R.id.close_button_scheme);
        close_button_amc = (ImageView) findViewById(R.id.close_button_amc);

        currentLayout = (LinearLayout) findViewById(R.id.currentValueLayout);
        currentText = (CustomTextInputLayout) findViewById(R.id.currentValueTxtview);
        currentEditText = (CustomEdittext) findViewById(R.id.currentValueEdtxtt);

        matureValueLayout = (LinearLayout) findViewById(R.id.matureValueLayout);
        matureValueTxtview = (CustomTextInputLayout) findViewById(R.id.matureValueTxtview);
        matureValueEdtxt = (CustomEdittext) findViewById(R.id.matureValueEdtxt);

        // The tenure unit limits how large a tenure can be typed and recomputes the end date
        radioGroupTenure.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Besides setting the unit, each button limits edtxtt4 with InputFilterMinMax (1
                // to 60000 days, 2000 months or 150 years) and recomputes the end date. setEndDate
                // enforces the same caps on tenureEdtxt by rewriting its text. The Postal layout
                // later installs its own listener on this group, which replaces this one.
                switch (checkedId) {
                    case R.id.day:
                        selectedId = 2;
                        edtxtt4.setFilters(new InputFilter[]{new InputFilterMinMax("1", "60000")});
                        setEndDate();
                        break;

                    case R.id.months:
                        selectedId = 1;
                        edtxtt4.setFilters(new InputFilter[]{new InputFilterMinMax("1", "2000")});
                        setEndDate();
                        break;

                    case R.id.years:
                        selectedId = 0;
                        edtxtt4.setFilters(new InputFilter[]{new InputFilterMinMax("1", "150")});
                        setEndDate();
                        break;
                }
            }
        });

        // Both arrays are sized to the member map, and the nested loop copies each entry once: the
        // inner for fills indexes 0 to size-1, after which the while condition fails. With three
        // members the owner spinner lists three names in the map's iteration order.
        intArrayContactId = new Integer[OFAApplication.getInstance().getMemberNameHashMap().size()];
        strArryfamilyName = new String[OFAApplication.getInstance().getMemberNameHashMap().size()];
        int x = 0;
        if (OFAApplication.getInstance().getMemberNameHashMap().size() > 0) {
            while (x < OFAApplication.getInstance().getMemberNameHashMap().size()) {
                for (Map.Entry<Integer, String> mapEntry : OFAApplication.getInstance().getMemberNameHashMap().entrySet()) {
                    Integer key = mapEntry.getKey();
                    String value = mapEntry.getValue();
                    intArrayContactId[x] = key;
                    strArryfamilyName[x] = value;
                    x++;
                }
            }

        } else {
            // With no family members, the only owner offered is the signed-in user, with the
            // user's own contact id.
            intArrayContactId = new Integer[1];

            strArryfamilyName = new String[1];

            intArrayContactId[0] = OFAApplication.getInstance().getContactId();

            strArryfamilyName[0] = OFAApplication.getInstance().getStrUserName();
        }


        spinnertypetxt1.setText("Asset Type");
        spinnertypetxt2.setText("Category");
        spinnertypetxt3.setText("Options");
        spinnertypetxt4.setText("Asset Owner");
        // This first owner list comes from member names; a successful apiNominee replaces the
        // adapter with nominee names.
        ArrayAdapter<String> adapterholder = new ArrayAdapter<String>(context,
                R.layout.simple_spinner_item, strArryfamilyName);
        adapterholder
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterholder.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerholders.setAdapter(adapterholder);
        spinnerassettype.setDropDownVerticalOffset(80);
        spinnerholders.setDropDownVerticalOffset(80);
        CheckFocus();
        if (getIntent().getExtras() != null) {
// ===================Edit Assets=======================//
            spinnerCategory.setEnabled(false);
            spinnerassettype.setEnabled(false);
            spinneroptions.setEnabled(false);
            close_button_amc.setEnabled(false);
            close_button_scheme.setEnabled(false);
            toolbar.setTitle("Edit Asset");
            apiNominee();
            assetRes = (AssetsRes.ResponseListObject) getIntent().getExtras().getSerializable("assetList");
            // Numbers are turned into text by concatenation with an empty string; a getter
            // returning a null object therefore yields the text "null" rather than an empty field.
            partyAssetId = assetRes.getPartyAssetId() + "";
            assetTypeId = assetRes.getAssetTypeId() + "";
            strInvestmentAmount = assetRes.getInvestmentAmount();
            strAssetTYpeId = assetRes.getAssetTypeId() + "";
            strInvestmentDate = assetRes.getInvestmentDate();
            strCertinum = assetRes.getCertificateNumber();
            strCurrentValue = assetRes.getCurrentValue();
            strMaturityValue = assetRes.getMaturityValue() + "";
            strEndDate = assetRes.getMaturityDate();
            strIssuername = assetRes.getIssuerName();
            strAnnualContribution = assetRes.getAnnualContribution() + "";
            strFdReceiptNumber = assetRes.getFdRecieptNumber();
            strAccountNumber = assetRes.getAccountNumber();
            strDescription = assetRes.getDescription();
            strTenure = assetRes.getTenure() + "";
            strIntwerestRate = assetRes.getInterestRate() + "";
            strCagr = assetRes.getPerfomanceCAGR() + "";
            strNoOfBonds = assetRes.getTotalUnitsQty() + "";
            strSchemeId = assetRes.getSchemeId() + "";
            strCurrentMarketPrice = assetRes.getCurrentMarketPrice() + "";
            strRegularInvestment = assetRes.getRegularInvestment() + "";
            strPayOutOption = assetRes.getPayoutOption() + "";
            strFrequecyOption = assetRes.getInterestPayoutFrequencyId() + "";
            strMontylyInvestment = assetRes.getRegularInvestment() + "";
            strFolio = assetRes.getFolioNo();
            strInvestmentAmount = assetRes.getInvestmentAmount();
            strInvestmentDate = assetRes.getInvestmentDate();
            strUnits = assetRes.getTotalUnitsQty() + "";
            strNav = assetRes.getNav() + "";
            strCurrentValue = assetRes.getCurrentValue();
            schemeNameMutualFund = assetRes.getScheme();
            // amcID takes the asset's scheme value; callApiAMC later searches amcCode for it and
            // fetches schemes with it.
            amcID = assetRes.getScheme();
            schemeID = assetRes.getSchemeId() + "";

            // Each id test below builds one layout; their id sets do not overlap, so at most one
            // branch runs. Each branch sets strMainType, calls setToUI for that kind, then
            // bindData.
            if (assetTypeId.equalsIgnoreCase("47003")) {
                assetIndex = 0;
                categoryIndex = 0;
                strMainType = "Fixed Asset";
                setToUI("Fixed Asset");
                bindData();
            }

            // shareName is still empty at this point because apiGetShare has not answered, so
            // findID returns -1 and nothing is selected; apiGetShare repeats this selection when
            // its list arrives.
            if (findID(shareName, assetRes.getProductName()) != -1)
                spinnercompanyname.setSelection(findID(shareName, assetRes.getProductName()));
// ===============Shares=================
            if (assetTypeId.equalsIgnoreCase("47002")) {
                assetIndex = 1;
                spinnerCategory.setVisibility(View.GONE);
                spinneroptions.setVisibility(View.GONE);
                spinnertypetxt2.setVisibility(View.GONE);
                spinnertypetxt3.setVisibility(View.GONE);
                spinnerassettype.setEnabled(false);
                spinnercompanyname.setVisibility(View.VISIBLE);
                schemell.setVisibility(View.VISIBLE);
                spinnertypetxt5.setText("Scrip Name");
                strMainType = "Shares";
                setToUI("Shares");
                bindData();
            }
            if (assetTypeId.equalsIgnoreCase("48093") || assetTypeId.equalsIgnoreCase("48094") || assetTypeId.equalsIgnoreCase("48095") || assetTypeId.equalsIgnoreCase("48096")) {
                spinnertypetxt2.setVisibility(View.GONE);
                spinnerCategory.setVisibility(View.GONE);
                strMainType = "Property";
                setToUI("Property");
                bindData();
            }
            // Commodity ids come from strComodityTypeId; the options spinner is hidden because
            // commodities choose only a category.
            if (Arrays.asList(strComodityTypeId).contains(assetTypeId.toString()))
            {
                spinnertypetxt3.setVisibility(View.GONE);
                spinneroptions.setVisibility(View.GONE);
                strMainType = "comodities";
                setToUI("comodities");
                bindData();
            }
            if (assetTypeId.equalsIgnoreCase("48087")) {
                spinnertypetxt3.setVisibility(View.GONE);
                spinneroptions.setVisibility(View.GONE);
                strMainType = "Postal";
                setToUI("Postal");
                bindData();
            }
// ==============MutualFund======//
            if (assetTypeId.equalsIgnoreCase("48090")) {
                spinnertypetxt3.setVisibility(View.GONE);
                spinneroptions.setVisibility(View.GONE);
                strMainType = "Mutual Fund";
                setToUI("Mutual Fund");
                bindData();
            }
            if (assetTypeId.equalsIgnoreCase("48088")) {
                spinnertypetxt3.setVisibility(View.GONE);
                spinneroptions.setVisibility(View.GONE);
                strMainType = "Cash";
                setToUI("Cash");
                bindData();
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Each time the screen stops it is handed to Utils.currentTimeForEnterPin.
        Utils.currentTimeForEnterPin(CreateAssetsActivity.this);

    }

    /**
     * Attaches the shared focus listener to the ten generic fields only; the named Fixed Asset,
     * Bonds and Postal fields get no focus-time check. Each listed field has to sit two levels
     * inside a CustomTextInputLayout for the listener's cast to hold.
     */
    private void CheckFocus() {
        edttxt1.setOnFocusChangeListener(focusChangeListener);
        edttxt2.setOnFocusChangeListener(focusChangeListener);
        edtxtt3.setOnFocusChangeListener(focusChangeListener);
        edtxtt4.setOnFocusChangeListener(focusChangeListener);
        edtxtt5.setOnFocusChangeListener(focusChangeListener);
        edtxtt6.setOnFocusChangeListener(focusChangeListener);
        edtxtt7.setOnFocusChangeListener(focusChangeListener);
        edtxtt8.setOnFocusChangeListener(focusChangeListener);
        edtxtt9.setOnFocusChangeListener(focusChangeListener);
        edtxtt10.setOnFocusChangeListener(focusChangeListener);
    }

    private void validateEditText(Editable s, CustomEdittext editText, CustomTextInputLayout textInputLayout) {

        // Only non-blank text clears the error: after trimming, a field holding only spaces counts
        // as empty and keeps its error.
        if (s.toString().trim().length() > 0) {
            editText.setError(null);
            textInputLayout.setErrorEnabled(false);
        }

    }

    private void setToUI(String type) {
        // Order matters: makeItClear runs first, emptying the generic fields and, in add mode, the
        // str* fields, so the branch below writes blank text for a new asset and the stored values
        // for an edited one. Everything is then hidden, and each branch shows only its own rows.
        makeItClear();
        radioGroupTenure.setVisibility(View.GONE);
        scheme_layout.setVisibility(View.GONE);
        lnrlout4.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        edtxtt6.setEnabled(true);
        edtscheme.setEnabled(true);
        edttxtamc.setEnabled(true);
        edtxtt7.setEnabled(true);
        amc_layout.setVisibility(View.GONE);
        scheme_layout.setVisibility(View.GONE);
        propertyInvestmentLayout.setVisibility(View.GONE);
        amc_layout.setVisibility(View.GONE);
        scheme_layout.setVisibility(View.GONE);
        propertyInvestmentLayout.setVisibility(View.GONE);
        // The all-false calls hide every row and named layout, so no field from the previous kind
        // stays visible.
        makeItGoneAsset(false,false,false,false,false,false,false,false,false,false,false,false,false,false);
        makeItGone(false,false,false,false,false,false,false,false,false,false);
        strMainType = type;
        if (strMainType.equalsIgnoreCase("Fixed Asset")) {
            // Payout (551) and frequency (552) lists are fetched again each time a Fixed Asset
            // layout is built; the two answers may arrive in either order.
            apiPayOutInterestFrequency("551");
            apiPayOutInterestFrequency("552");
            issueNametxtview1.setHint("Issuer Name");
            receiptNumberTxtview.setHint("FD Receipt Number");
            investmentDateTxtview.setHint("Investment Date");
            makeItNormal(issueNameEdttxt1);
            makeItNormal(receiptNumberEdttxt);
            makeItDate(investmentDateEdtxt, true);
            tenureTxtview.setHint("Tenure");
            endDateTxtview.setHint("End Date");
            makeItTenure(tenureEdtxt);
            // The end date is derived by setEndDate from the investment date, tenure and unit, so
            // this field takes no focus or clicks.
            endDateEdtxt.setFocusable(false);
            endDateEdtxt.setFocusableInTouchMode(false);
            endDateEdtxt.setClickable(false);
            investmentMonthAmoutTxtview.setHint("Monthly Contribution");
            investmentAmoutTxtview.setHint("Investment Amount");
            interestRatetxtview.setHint("Interest Rate");
            // Current and maturity values are computed by setCurrentValueAsset, so these fields
            // show a rupee sign and cannot be edited.
            makeItNoneditableNumber(currentEditText);
            makeItNoneditableNumber(matureValueEdtxt);
            currentText.setHint("Current Value");
            matureValueTxtview.setHint("Maturity Value");
            investmentAmoutEdtxt.addTextChangedListener(textWatcher);
            issueNameEdttxt1.setText(strIssuername);
            // FD receipt numbers are capped at 16 characters; the Postal layout allows 20 for
            // account numbers.
            receiptNumberEdttxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            receiptNumberEdttxt.setText(strFdReceiptNumber);
            investmentDateEdtxt.setText(strInvestmentDate);
            tenureEdtxt.setText(strTenure);
            endDateEdtxt.setText(strEndDate);
            investmentAmoutEdtxt.setText(strInvestmentAmount);
            // Plain number input without the decimal flag, so the keyboard offers digits only.
            investmentAmoutEdtxt.setInputType(InputType.TYPE_CLASS_NUMBER);
            interestRateEdtxtt.setText(strIntwerestRate);
            // A rate change reapplies the tenure setup, then recomputes the end date and both
            // derived values.
            interestRateEdtxtt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    makeItTenure(tenureEdtxt);
                    setEndDate();
                    setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt, interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            currentEditText.setText(strCurrentValue);
            matureValueEdtxt.setText(strMaturityValue);
            investmentMonthAmoutEdtxt.setText(strMontylyInvestment);
            // The monthly contribution drives investAmount, so each change recomputes the end
            // date, which also refills the amount field while the monthly layout shows, and then
            // both values.
            investmentMonthAmoutEdtxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setEndDate();
                    setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt, interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            interestRateEdtxtt.setInputType(InputType.TYPE_CLASS_NUMBER);
            interestRateEdtxtt.addTextChangedListener(textWatcher);
            investmentMonthAmoutEdtxt.setInputType(InputType.TYPE_CLASS_NUMBER);

            endDateEdtxt.addTextChangedListener(textWatcher);

            investmentAmoutEdtxt.addTextChangedListener(textWatcher);

            // Flags in order: issuer, receipt, investment date, tenure, end date, amount,
            // interest, current value, maturity value, row 10, payout, frequency, monthly
            // contribution, second amount. Fixed Asset shows all but row 10 and the second amount;
            // the options listener in apiFixedAsset later switches payout, frequency and monthly
            // rows per sub-type.
            makeItGoneAsset(true, true, true, true, true, true, true, true, true, false, true, true, true, false);


        } else if (strMainType.equalsIgnoreCase("Bonds")) {

            apiPayOutInterestFrequency("551");
            apiPayOutInterestFrequency("552");
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            issueNametxtview1.setHint("Issuer Name");
            receiptNumberTxtview.setHint("FD Receipt Number");
            investmentDateTxtview.setHint("Investment Date");
            makeItNormal(issueNameEdttxt1);
            makeItNormal(receiptNumberEdttxt);
            makeItDate(investmentDateEdtxt, true);
            tenureTxtview.setHint("Tenure");
            endDateTxtview.setHint("End Date");
            makeItTenure(tenureEdtxt);
            endDateEdtxt.setFocusable(false);
            endDateEdtxt.setFocusableInTouchMode(false);
            endDateEdtxt.setClickable(false);
            investmentAmoutTxtview.setHint("Investment Amount");
            interestRatetxtview.setHint("Interest Rate");
            makeItNoneditableNumber(currentEditText);
            makeItNoneditableNumber(matureValueEdtxt);
            currentText.setHint("Current Value");
            matureValueTxtview.setHint("Maturity Value");
            investmentAmoutEdtxt.addTextChangedListener(textWatcher);
            issueNameEdttxt1.setText(strIssuername);
            receiptNumberEdttxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            receiptNumberEdttxt.setText(strFdReceiptNumber);
            investmentDateEdtxt.setText(strInvestmentDate);
            tenureEdtxt.setText(strTenure);
            endDateEdtxt.setText(strEndDate);
            investmentAmoutEdtxt.setText(strInvestmentAmount);
            interestRateEdtxtt.setText(strIntwerestRate);
            currentEditText.setText(strCurrentValue);
            matureValueEdtxt.setText(strMaturityValue);
            endDateEdtxt.addTextChangedListener(textWatcher);
            investmentAmoutEdtxt.addTextChangedListener(textWatcher);

            // Same rows as Fixed Asset except the monthly contribution row, which stays hidden.
            makeItGoneAsset(true, true, true, true, true, true, true, true, true, false, true, true, false, false);


        } else if (strMainType.equalsIgnoreCase("Property")) {
            spinneroptions.setVisibility(View.VISIBLE);
            spinnertypetxt3.setVisibility(View.VISIBLE);
            spinnerCategory.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            spinnertypetxt2.setVisibility(View.GONE);
            schemell.setVisibility(View.GONE);
            // Property reuses the generic rows for description, purchase date, current property
            // value and CAGR, with its investment amount in the separate property layout.
            txview1.setHint("Description");

            txtview2.setHint("Purchase Date");

            lnrlout4.setVisibility(View.GONE);
            proInvestvaluetxtview.setHint("Investment Amount");
            propertyInvestmentLayout.setVisibility(View.VISIBLE);
            makeItNormal(edttxt1);
            makeItDate(edttxt2, true);
            txtview3.setHint("Current Property Value");
            makeItNumber(edtxtt3);
            txtview4.setHint("CAGR");
            makeItPercentage(edtxtt4);

            edttxt1.setText(strDescription);
            edttxt2.setText(strInvestmentDate);
            edtxtt3.setText(strCurrentValue);
            edtxtt4.setText(strCagr);
            edttxtproInvestvalue.setText(strInvestmentAmount);

            // Shows rows 1 to 3; the separate investment amount layout was made visible above.
            makeItGone(true, true, true, false, false, false, false, false, false, false);


        } else if (strMainType.equalsIgnoreCase("comodities")) {
            // Commodities show the category spinner but no options, and reuse description,
            // purchase date, investment amount and current value from the Property set.
            spinneroptions.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            spinnertypetxt3.setVisibility(View.GONE);
            spinnerCategory.setVisibility(View.VISIBLE);
            spinnertypetxt2.setVisibility(View.VISIBLE);
            spinnertypetxt2.setText("Category");
            schemell.setVisibility(View.GONE);
            txview1.setHint("Description");
            txtview2.setHint("Purchase Date");
            makeItDate(edttxt2, true);
            makeItNormal(edttxt1);
            proInvestvaluetxtview.setHint("Investment Amount");
            makeItNormalNumber(edttxtproInvestvalue);
            propertyInvestmentLayout.setVisibility(View.VISIBLE);
            txtview3.setHint("Current Value");
            makeItNumber(edtxtt3);
            edttxtproInvestvalue.setText(strInvestmentAmount);
            edttxt1.setText(strDescription);
            edttxt2.setText(strInvestmentDate);
            edtxtt3.setText(strCurrentValue);
            makeItGone(true, true, true, false, false, false, false, false, false, false);

        } else if (strMainType.equalsIgnoreCase("Cash")) {
            // Cash reuses the receipt field as a description and the investment amount field as
            // the current value. The values are then read back, so strCurrentValue and
            // strInvestmentAmount hold the same text, which the Cash save sends as both amounts.
            receiptNumberTxtview.setHint("Description");
            investmentAmoutTxtview.setHint("Current Value");
            receiptNumberEdttxt.setText(strDescription);
            investmentAmoutEdtxt.setText(strCurrentValue);
            makeItNumber(investmentAmoutEdtxt);
            makeItNormal(receiptNumberEdttxt);
            strCurrentValue = investmentAmoutEdtxt.getText().toString();
            strInvestmentAmount = strCurrentValue;
            strDescription = receiptNumberEdttxt.getText().toString();
            // Only the receipt and amount layouts are shown.
            makeItGoneAsset(false, true, false, false, false, true, false, false, false, false, false, false, false, false);


        } else if (strMainType.equalsIgnoreCase("Postal")) {
            issueNametxtview1.setHint("Issuer Name");
            receiptNumberTxtview.setHint("Account Number");
            investmentDateTxtview.setHint("Investment Date");
            makeItDate(investmentDateEdtxt, true);
            tenureTxtview.setHint("Tenure");
            endDateTxtview.setHint("End Date");
            makeItDate(endDateEdtxt, false);
            endDateEdtxt.setFocusable(false);
            endDateEdtxt.setFocusableInTouchMode(false);
            endDateEdtxt.setClickable(false);
            interestRatetxtview.setHint("Interest Rate");
            interestRatetxtviewpostal.setHint("Interest Rate");
            currentValueTxtview.setHint("Current Value");
            matureValueTxtview.setHint("Maturity Value");
            issueNameEdttxt1.setText(strIssuername);
            // Account numbers may be up to 20 characters.
            receiptNumberEdttxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            receiptNumberEdttxt.setText(strAccountNumber);
            investmentDateEdtxt.setText(strInvestmentDate);
            tenureEdtxt.setText(strTenure);
            endDateEdtxt.setText(strEndDate);
            // The first amount field holds the regular investment and the second the total
            // invested so far.
            investmentAmoutEdtxt.setText(strRegularInvestment);
            interestRateEdtxtt.setText(strIntwerestRate);
            currentValueEdtxtt.setText(strCurrentValue);
            matureValueEdtxt.setText(strMaturityValue);
            investmentAmoutEdtxt2.setText(strInvestmentAmount);
            // Total invested so far = whole months from the investment date to now × monthly
            // amount, with days of the month ignored. With the investment in January of last year,
            // March now, and 500 a month: (1 × 12) + 2 − 0 = 14 months, so the second field shows
            // "7000.0". Writing it fires that field's watcher, which recomputes the values.
            investmentAmoutEdtxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.toString().length() > 0 && investmentDateEdtxt.getText().toString().length() > 0) {
                        Calendar calendar = Calendar.getInstance();
                        Calendar calendar1 = Calendar.getInstance();
                        Date selectedDate = null;
                        try {
                            selectedDate = myFormat.parse(investmentDateEdtxt.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        calendar.setTime(selectedDate);
                        Double investempentAmount = Double.parseDouble(investmentAmoutEdtxt.getText().toString());
                        int yeardifference = (calendar1.get(Calendar.YEAR) - calendar.get(Calendar.YEAR));
                        int npercurrent = yeardifference * 12 + calendar1.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
                        double FVinvestedValue = npercurrent * investempentAmount;
                        investmentAmoutEdtxt2.setText("" + FVinvestedValue);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // A new total recomputes current and maturity values from the monthly amount, rate and
            // both dates. An empty field or a bad date raises an exception that is caught, leaving
            // both values as they were.
            investmentAmoutEdtxt2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        try {

                            Log.d(TAG, "onTextChanged: edittext " + investmentAmoutEdtxt.getText().toString());
                            Double investmentValue = Double.parseDouble(investmentAmoutEdtxt.getText().toString());
                            Double interestValue = Double.parseDouble(interestRateEdtxtt.getText().toString());
                            Date startDate = myFormat.parse(investmentDateEdtxt.getText().toString());
                            Date endDate = myFormat.parse(endDateEdtxt.getText().toString());
                            Log.d(TAG, "onTextChanged: investmentAmoutEdtxt2");

                            futureValueCalculator(investmentValue, startDate, endDate, interestValue);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The same recomputation runs when the rate changes.
            interestRateEdtxtt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.length() > 0) {
                        try {

                            Log.d(TAG, "onTextChanged: edittext " + investmentAmoutEdtxt.getText().toString());
                            Double investmentValue = Double.parseDouble(investmentAmoutEdtxt.getText().toString());
                            Double interestValue = Double.parseDouble(interestRateEdtxtt.getText().toString());
                            Date startDate = myFormat.parse(investmentDateEdtxt.getText().toString());
                            Date endDate = myFormat.parse(endDateEdtxt.getText().toString());
                            Log.d(TAG, "onTextChanged: interestRateEdtxtt");
                            futureValueCalculator(investmentValue, startDate, endDate, interestValue);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // For Postal the end date follows the tenure. First, start date plus the tenure
            // counted in years must lie after now; otherwise a toast shows, the end date is
            // cleared and the years button is checked. Only the years case also recomputes the
            // values here; months and days just rewrite the end date.
            tenureEdtxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Date startdate = null;
                    try {
                        if (investmentDateEdtxt.getText().toString().length() != 0) {
                            startdate = myFormat.parse(investmentDateEdtxt.getText().toString());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (startdate != null && s.length() > 0) {
                        Calendar calendarstart = Calendar.getInstance();

                        calendarstart.setTime(startdate);
                        calendarstart.add(Calendar.YEAR, Integer.parseInt(s.toString()));
                        Calendar currentCalendar = Calendar.getInstance();
                        if (calendarstart.getTime().after(currentCalendar.getTime())) {
                            if (yearRadiobutton.isChecked() && s.length() > 0) {
                                int tenure = Integer.parseInt(s.toString());
                                if (startdate != null) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(startdate);
                                    calendar.add(Calendar.YEAR, tenure);
                                    endDateEdtxt.setText(myFormat.format(calendar.getTime()));
                                    try {
                                        Log.d(TAG, "onTextChanged: edittext " + investmentAmoutEdtxt.getText().toString());
                                        Double investmentValue = Double.parseDouble(investmentAmoutEdtxt.getText().toString());
                                        Double interestValue = Double.parseDouble(interestRateEdtxtt.getText().toString());
                                        Date startDate = myFormat.parse(investmentDateEdtxt.getText().toString());
                                        Date endDate = myFormat.parse(endDateEdtxt.getText().toString());
                                        Log.d(TAG, "onTextChanged: tenureEdtxt");
                                        futureValueCalculator(investmentValue, startDate, endDate, interestValue);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (monthRadioButton.isChecked() && s.length() > 0) {
                                int tenure = Integer.parseInt(s.toString());
                                if (startdate != null) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(startdate);
                                    calendar.add(Calendar.MONTH, tenure);
                                    endDateEdtxt.setText(myFormat.format(calendar.getTime()));
                                }
                            } else if (daysRadioButton.isChecked() && s.length() > 0) {
                                int tenure = Integer.parseInt(s.toString());
                                if (startdate != null) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(startdate);
                                    calendar.add(Calendar.DAY_OF_MONTH, tenure);
                                    endDateEdtxt.setText(myFormat.format(calendar.getTime()));
                                }
                            }
                        } else {
                            Utils.showAToast(CreateAssetsActivity.this, " End date should be greater current date. Please enter proper Tenture");
                            endDateEdtxt.setText("");
                            // Checking years fires the Postal radio listener below, which
                            // recomputes in years.
                            yearRadiobutton.setChecked(true);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // This replaces the initUI listener on the group, so while it is installed selectedId
            // and edtxtt4's limits no longer follow the buttons. Each case recomputes the end date
            // in its unit; a date after now is written and, when amount, date, end date and rate
            // all have text, the values are recomputed, otherwise a toast clears the end date and
            // checks years.
            radioGroupTenure.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // An empty or malformed date throws ParseException here, leaving startdate
                    // null, so no case does anything.
                    Date startdate = null;
                    try {
                        startdate = myFormat.parse(investmentDateEdtxt.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    switch (checkedId) {
                        case R.id.months:
                            if (tenureEdtxt.getText().toString().length() > 0) {
                                int tenure = Integer.parseInt(tenureEdtxt.getText().toString());
                                if (startdate != null) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(startdate);
                                    calendar.add(Calendar.MONTH, tenure);
                                    Calendar currentCalendar = Calendar.getInstance();
                                    if (calendar.getTime().after(currentCalendar.getTime())) {
                                        endDateEdtxt.setText(myFormat.format(calendar.getTime()));
                                        if (investmentAmoutEdtxt.getText().toString().length() > 0 && investmentDateEdtxt.getText().toString().length() > 0 && endDateEdtxt.getText().toString().length() > 0 && (interestRateEdtxtt.getText().length() > 0)) {
                                            Double investmentValue = null;
                                            Double interestValue = null;
                                            Date startDate = null, endDate = null;
                                            investmentValue = Double.parseDouble(investmentAmoutEdtxt.getText().toString());
                                            interestValue = Double.parseDouble(interestRateEdtxtt.getText().toString());
                                            try {
                                                startDate = myFormat.parse(investmentDateEdtxt.getText().toString());
                                                endDate = myFormat.parse(endDateEdtxt.getText().toString());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            futureValueCalculator(investmentValue, startDate, endDate, interestValue);
                                            break;
                                        }
                                    } else {
                                        Utils.showAToast(CreateAssetsActivity.this, "End date should be greater current date. Please enter proper Tenture");
                                        endDateEdtxt.setText("");
                                        yearRadiobutton.setChecked(true);
                                        break;
                                    }
                                }
                            }

                            break;
                        case R.id.day:
                            if (tenureEdtxt.getText().toString().length() > 0) {
                                int tenure = Integer.parseInt(tenureEdtxt.getText().toString());
                                if (startdate != null) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(startdate);
                                    calendar.add(Calendar.DAY_OF_MONTH, tenure);
                                    Calendar currentCalendar = Calendar.getInstance();
                                    if (calendar.getTime().after(currentCalendar.getTime())) {
                                        endDateEdtxt.setText(myFormat.format(calendar.getTime()));
                                        if (investmentAmoutEdtxt.getText().toString().length() > 0 && investmentDateEdtxt.getText().toString().length() > 0 && endDateEdtxt.getText().toString().length() > 0 && (interestRateEdtxtt.getText().length() > 0)) {
                                            Double investmentValue = null;
                                            Double interestValue = null;
                                            Date startDate = null, endDate = null;
                                            investmentValue = Double.parseDouble(investmentAmoutEdtxt.getText().toString());
                                            interestValue = Double.parseDouble(interestRateEdtxtt.getText().toString());
                                            try {
                                                startDate = myFormat.parse(investmentDateEdtxt.getText().toString());
                                                endDate = myFormat.parse(endDateEdtxt.getText().toString());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            futureValueCalculator(investmentValue, startDate, endDate, interestValue);
                                            break;
                                        }
                                    } else {
                                        Utils.showAToast(CreateAssetsActivity.this, "End date should be greater current date. Please enter proper Tenture");
                                        endDateEdtxt.setText("");
                                        yearRadiobutton.setChecked(true);
                                        break;
                                    }
                                }
                            }

                            break;

                        case R.id.years:
                            if (tenureEdtxt.getText().toString().length() > 0) {
                                int tenure = Integer.parseInt(tenureEdtxt.getText().toString());
                                if (startdate != null) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(startdate);
                                    calendar.add(Calendar.YEAR, tenure);
                                    Calendar currentCalendar = Calendar.getInstance();
                                    if (calendar.getTime().after(currentCalendar.getTime())) {
                                        endDateEdtxt.setText(myFormat.format(calendar.getTime()));
                                        if (investmentAmoutEdtxt.getText().toString().length() > 0 && investmentDateEdtxt.getText().toString().length() > 0 && endDateEdtxt.getText().toString().length() > 0 && (interestRateEdtxtt.getText().length() > 0)) {
                                            Double investmentValue = null;
                                            Double interestValue = null;
                                            Date startDate = null, endDate = null;
                                            investmentValue = Double.parseDouble(investmentAmoutEdtxt.getText().toString());
                                            interestValue = Double.parseDouble(interestRateEdtxtt.getText().toString());
                                            try {
                                                startDate = myFormat.parse(investmentDateEdtxt.getText().toString());
                                                endDate = myFormat.parse(endDateEdtxt.getText().toString());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            futureValueCalculator(investmentValue, startDate, endDate, interestValue);
                                            break;
                                        }
                                    } else {
                                        Utils.showAToast(CreateAssetsActivity.this, "End date should be greater current date. Please enter proper Tenture");
                                        endDateEdtxt.setText("");
                                        yearRadiobutton.setChecked(true);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (strMainType.equalsIgnoreCase("Mutual Fund")) {
            // Mutual Fund uses edttxt1 for the folio, edttxt2 for the investment amount, edtxtt3
            // for units, edtxtt5 for the investment date, edtxtt6 for NAV and edtxtt7 for current
            // value. NAV and value are disabled because the scheme pick and the units watcher fill
            // them.
            spinnerCategory.setVisibility(View.VISIBLE);
            spinneroptions.setVisibility(View.VISIBLE);
            spinnertypetxt2.setVisibility(View.VISIBLE);
            spinnertypetxt3.setVisibility(View.VISIBLE);
            schemell.setVisibility(View.GONE);
            makeItNormalNumber(edttxt1);
            edttxt1.setText(strCurrentValue);
            amc_layout.setVisibility(View.VISIBLE);
            scheme_layout.setVisibility(View.VISIBLE);
            spinnertypetxt3.setVisibility(View.GONE);
            spinneroptions.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            edttxtamc.setHint("Type Amc Name");
            edtscheme.setHint("Type Scheme Name");
            txview1.setHint("Folio Number");
            txtview2.setHint("Investment Amount");
            makeItNormalNumber(edttxt2);
            txtview5.setHint("Investment Date");
            makeItDate(edtxtt5, true);
            txtview4.setHint("End Date");
            makeItDate(edtxtt4, true);
            lnrlout4.setVisibility(View.GONE);
            edtxtt4.removeTextChangedListener(null);
            txtview3.setHint("Units");
            makeItNormalNumber(edtxtt3);
            txtview6.setHint("NAV");
            makeItNormalNumber(edtxtt6);
            txtview7.setHint("Current Value");
            makeItNormalNumber(edtxtt7);
            edttxt1.setText(strFolio);
            edttxt2.setText(strInvestmentAmount);
            edtxtt5.setText(strInvestmentDate);
            edtxtt4.setText(strEndDate);
            edtxtt3.setText(strUnits);
            edtxtt6.setText(strNav);
            edtxtt7.setText(strCurrentValue);
            edtscheme.setText(schemeNameMutualFund);
            currentLayout.setVisibility(View.GONE);
            edtxtt6.setEnabled(false);
            edtxtt7.setEnabled(false);

            // Clearing the scheme also clears its NAV.
            close_button_scheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edtscheme.setText("");
                    edtxtt6.setText("");
                }
            });
            // Clearing the AMC also clears the scheme, NAV and value and detaches the scheme list,
            // so schemes of the old AMC cannot be picked. An ArrayAdapter reports one view type,
            // so the count test passes whenever an adapter is set.
            close_button_amc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    edttxtamc.setText("");
                    if( (edtscheme.getAdapter() != null) && (edtscheme.getAdapter().getViewTypeCount() > 0) ) {
                        edtscheme.setText("");
                        edtxtt6.setText("");
                        edtscheme.setAdapter(null);
                        edtxtt7.setText("");
                    }
                }
            });
            // Touching opens the full list at once; returning false lets the normal touch handling
            // for cursor and keyboard continue.
            edttxtamc.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    edttxtamc.showDropDown();
                    return false;
                }
            });
            // Schemes depend on the AMC: with an empty AMC field a toast asks for it and no list
            // opens.
            edtscheme.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if(!(edttxtamc.getText()== null) && !(edttxtamc.getText().toString().length()> 0)){
                        Toast. makeText(CreateAssetsActivity. this, "Please select AMC First", Toast. LENGTH_SHORT).show();
                    }else {
                        edtscheme.showDropDown();
                    }
                    return false;
                }
            });

            // The clicked text comes from amcName, so findID finds it; if two AMCs share a name,
            // the code of the first one is used.
            edttxtamc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen AMC's schemes are loaded for the scheme field.
                    callApiScheme(amcCode.get(findID(amcName, "" + parent.getItemAtPosition(position))));

                    edttxtamc.post(new Runnable() {
                        @Override
                        public void run() {
                            // Show the chosen text from its start
                            edttxtamc.scrollTo(0, 0);
                        }
                    });
                }
            });
            // Edit mode locks both fields so the AMC and scheme of an existing holding cannot
            // change.
            if (getIntent().getExtras() != null) {
                edtscheme.setEnabled(false);
                edttxtamc.setEnabled(false);
            }
            // Current value = units × NAV, so 12.5 units at a NAV of 40 give "500.0"; it is
            // cleared while either value is empty.
            edtxtt3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if ((edtxtt6.getText() != null) && (edtxtt6.getText().length() > 0) && s.length()>0) {
                        edtxtt7.setText(""+(Double.parseDouble(edtxtt3.getText().toString()) * Double.parseDouble(edtxtt6.getText().toString())));
                    } else {
                        edtxtt7.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });



            // Shows rows 1, 2, 3, 5, 6 and 7; row 4 stays hidden.
            makeItGone(true, true, true, false, true, true, true, false, false, false);
        } else if (strMainType.equalsIgnoreCase("Shares")) {
            // Shares uses edttxt2 for the transaction date, edtxtt3 for the investment amount,
            // edtxtt4 for the number of shares, edtxtt5 for price per share, edtxtt6 for CMP and
            // edtxtt7 for current value. The three watchers below keep amount = shares × price and
            // value = shares × CMP in step.
            spinnerCategory.setVisibility(View.GONE);
            spinneroptions.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            spinnertypetxt2.setVisibility(View.GONE);
            spinnertypetxt3.setVisibility(View.GONE);
            spinnercompanyname.setVisibility(View.VISIBLE);
            schemell.setVisibility(View.VISIBLE);
            spinnertypetxt5.setText("Script Name");
            txtview2.setHint("Transaction Date");
            makeItDate(edttxt2,true);
            txtview3.setHint("Invesment Amount");
            txtview4.setHint("No. of Shares");
            txtview5.setHint("Price per Share");
            txtview6.setHint("Current Market Price (CMP)");
            txtview7.setHint("Current Value");
            edttxt2.setText(strInvestmentDate);
            edtxtt3.setText(strInvestmentAmount);
            edtxtt4.setText(strNoOfBonds);
            edtxtt6.setText(strNav);
            // The second setText wins, so the CMP field shows the stored market price rather than
            // the NAV.
            edtxtt6.setText(strCurrentMarketPrice);
            makeItNormalNumber(edtxtt6);
            makeItNormalNumber(edtxtt7);
            edtxtt7.setText(strCurrentValue);
            // Price per share is derived for display, so 10000 over 40 shares gives "250.0"; it is
            // skipped when either value is empty or the share count is zero, which avoids dividing
            // by zero.
            if(strInvestmentAmount.length()>0 && strNoOfBonds.length()>0 && (Double.parseDouble(strNoOfBonds)>0)){
                strPriceOfInvestment = ""+(Double.parseDouble(strInvestmentAmount) / Double.parseDouble(strNoOfBonds));
            }
            edtxtt5.setText(strPriceOfInvestment);
            edtxtt5.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The focus test stops loops: when another watcher writes this field in code
                    // it is not focused, so this handler does nothing. Amount = shares × price,
                    // truncated by intValue, so 3 × 99.9 = 299.7 becomes "299".
                    if (strMainType.equalsIgnoreCase("Shares") && (edtxtt5.isFocused())) {
                        if (edtxtt4.getText().toString().length() > 0 && edtxtt5.getText().toString().length() > 0) {
                            Double noofshares = Double.parseDouble(edtxtt4.getText().toString());
                            Double investempentValue = noofshares * Double.parseDouble(s.toString());
                            edtxtt3.setText("" + investempentValue.intValue());
                        } else {
                            edtxtt3.setText("");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edtxtt3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // On a typed amount: price = amount / shares when shares exceed zero, and
                    // current value = shares × CMP when both have text.
                    if (strMainType.equalsIgnoreCase("Shares") && (edtxtt3.isFocused() )) {
                        if (edtxtt3.getText().toString().length() > 0 && edtxtt4.getText().toString().length()>0 && (Double.parseDouble(edtxtt4.getText().toString()) > 0)) {
                            strPriceOfInvestment = ""+(Double.parseDouble(edtxtt3.getText().toString()) / Double.parseDouble(edtxtt4.getText().toString()));
                            edtxtt5.setText(strPriceOfInvestment);
                        }
                        if(edtxtt4.getText().toString().length()>0 && edtxtt6.getText().toString().length()>0){
                            edtxtt7.setText("" + (Double.parseDouble(edtxtt4.getText().toString()) * Double.parseDouble(edtxtt6.getText().toString()) ));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            txtview3.setHint("Invesment Amount");
            txtview4.setHint("No. of Shares");
            txtview5.setHint("Price per Share");
            txtview6.setHint("Current Market Price (CMP)");
            txtview7.setHint("Current Value");


            edtxtt4.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // On a typed share count: amount = shares × price as a whole number, or
                    // cleared when either is empty, and current value = shares × CMP, so 40 ×
                    // 250.5 gives "10020.0".
                    if (strMainType.equalsIgnoreCase("Shares") && (edtxtt4.isFocused())) {
                        if (edtxtt5.getText().toString().length() > 0 && edtxtt4.getText().toString().length() > 0) {
                            Double pricepershare = Double.parseDouble(edtxtt5.getText().toString());
                            Double noofshares = Double.parseDouble(edtxtt4.getText().toString());
                            Double investempentValue = noofshares * pricepershare;
                            edtxtt3.setText("" + investempentValue.intValue());
                        } else {
                            edtxtt3.setText("");
                        }
                        if(edtxtt6.getText().toString().length()>0 && edtxtt4.getText().toString().length()>0){
                            Double noofshares = Double.parseDouble(edtxtt4.getText().toString());
                            Double pricepershare = Double.parseDouble(edtxtt6.getText().toString());
                            Double investempentValue = noofshares * pricepershare;
                            edtxtt7.setText("" + investempentValue);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edtxtt7.removeTextChangedListener(textWatcher);
            // Shows rows 2 to 7; row 1 is hidden for shares.
            makeItGone(false, true, true, true, true, true, true, false, false, false);
            bindData();
        }
    }

    /**
     * Fills spinnercompanyname from the application's company map: keys are compared with
     * strSchemeId and values are shown. The key array and the value array come from the same map,
     * so, while the map is unchanged, position i means the same entry in both; the Shares save
     * reads a key by position in the same way. Edit mode selects the stored scheme after layout
     * and locks the spinner.
     */
    private void bindData() {

        runOnUiThread(new Runnable() {
            public void run() {

                for (int i = 0; i < OFAApplication.getInstance().getCompanymap().size(); i++) {
                    Set<String> list = OFAApplication.getInstance().getCompanymap().keySet();
                    String[] array = list.toArray(new String[OFAApplication.getInstance().getCompanymap().size()]);
                    // Finds the stored scheme's position and its NAV through getNavValue; with no
                    // match schemeIndex keeps its previous value.
                    if (array[i].equals(strSchemeId)) {
                        schemeIndex=i;
                        strCurrentMarketPrice=getNavValue(array[i]);
                        break;
                    }
                }

                ArrayAdapter<String> adapterholder = new ArrayAdapter<>(context, R.layout.simple_spinner_item, OFAApplication.getInstance().getCompanymap().values().toArray(new String[OFAApplication.getInstance().getCompanymap().size()]));
                adapterholder.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinnercompanyname.setAdapter(adapterholder);
                spinnercompanyname.setDropDownVerticalOffset(80);

                if (getIntent().getExtras() != null) {
                    // Posted so the selection applies after the spinner has taken its new adapter;
                    // it then fills CMP and current value = shares × CMP.
                    spinnercompanyname.post(new Runnable() {
                        public void run() {
                            spinnercompanyname.setSelection(schemeIndex);
                            strCurrentMarketPrice=getNavValue(strSchemeId);
                            edtxtt6.setText(strCurrentMarketPrice);
                            edtxtt6.setEnabled(false);
                            if ((edtxtt4.getText().toString().length() > 0)
                                    && (edtxtt6.getText().toString().length() > 0)) {
                                double currentValue = Double.parseDouble(edtxtt4.getText().toString());
                                double naV = Double.parseDouble(edtxtt6.getText().toString());
                                edtxtt7.setText(currentValue * naV + "");
                            }
                        }
                    });
                    spinnercompanyname.setEnabled(false);
                }
                spinnercompanyname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Any pick writes the stored strCurrentMarketPrice into the CMP field and
                        // recomputes current value. apiGetShare installs its own adapter and
                        // listener on this spinner, and whichever is set last is the one in force.
                        edtxtt6.setText(strCurrentMarketPrice);
                        edtxtt6.setEnabled(false);
                        if ((edtxtt4.getText().toString().length() > 0)
                                && (edtxtt6.getText().toString().length() > 0)) {
                            double currentValue = Double.parseDouble(edtxtt4.getText().toString());
                            double naV = Double.parseDouble(edtxtt6.getText().toString());
                            edtxtt7.setText(currentValue * naV + "");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
            }
        });
    }




    /**
     * Linear search of the application's company list comparing AMC ids without case; returns the
     * first match's NAV as text, or "0" when nothing matches.
     */
    private String getNavValue(String strAmcId){
        for (CompanyNameResponse.ResponseListObject res : OFAApplication.getInstance().getCompanyList()) {
            if(res.getAmcId().equalsIgnoreCase(strAmcId)){
                return res.getNav()+"";
            }
        }
            return "0";
    }

    /**
     * Yearly compound growth: amount × (1 + rate/100)^time, where time is the tenure in years from
     * selectedId (months/12, days/365). 10000 at 8 for 24 months gives time 2 and about 11664,
     * formatted by Utils.getTwoDecimalValue. Parameters shadow the fields of the same names:
     * edtxtt6 is the amount, edtxtt7 the rate, edtxtt4 the tenure, edtxtt3 only has to be
     * non-empty, and edtttx receives the result. If any is empty nothing changes.
     */
    private void setCurrentValue(CustomEdittext edtttx,CustomEdittext edtxtt3,CustomEdittext edtxtt4,CustomEdittext edtxtt6,CustomEdittext edtxtt7){
        if(edtxtt3.getText().toString().length()>0 && edtxtt4.getText().toString().length()>0 &&
                edtxtt7.getText().toString().length()>0 && edtxtt6.getText().toString().length()>0){
            double investAmountDouble = Double.parseDouble(edtxtt6.getText().toString());
            double rate = Double.parseDouble(edtxtt7.getText().toString()) / 100;
            double time;
            if(selectedId == 0){
                time = Double.parseDouble(edtxtt4.getText().toString());
            }else if(selectedId == 1){
                time = Double.parseDouble(edtxtt4.getText().toString())/12;
            }else {
                time = Double.parseDouble(edtxtt4.getText().toString())/365;
            }
            String cuurentValue = Utils.getTwoDecimalValue(investAmountDouble * Math.pow(1 + rate, time));
            edtttx.setText(cuurentValue);
        }
    }

    /**
     * Computes the current and maturity values of a deposit. Every caller passes
     * investmentDateEdtxt as edtxtt3 and tenureEdtxt as intrestTime. With date, tenure and rate
     * filled, a "cumulative" payout computes both values and a "non cumulative" one copies the
     * investment amount into both; with any of them empty both fields copy the amount. Parse or
     * number errors are caught and leave the fields unchanged.
     */
    private void setCurrentValueAsset(CustomEdittext textCurrent,CustomEdittext textMaturity,CustomEdittext edtxtt3,
                                      CustomEdittext intrestTime,CustomEdittext textInvestmentAmount,CustomEdittext intrestRate,
                                      Spinner spinnerFrequency,Spinner payOut,CustomEdittext investmentMonthAmoutEdtxt){
        try{
            if(edtxtt3.getText().toString().length()>0 && intrestTime.getText().toString().length()>0 &&
                    intrestRate.getText().toString().length()>0 ){
                // getVisibility reports the spinner's own flag, not whether payOutLayout around it
                // is shown, so the selected payout text is read even when only the surrounding
                // layout is hidden.
                if(payOut.getVisibility()==View.VISIBLE ? payOut.getSelectedItem().toString().equalsIgnoreCase("cumulative") : false){
                    SimpleDateFormat sdfTemp = new SimpleDateFormat("dd/MM/yyyy");
                    Date date1 = sdfTemp.parse(investmentDateEdtxt.getText().toString());
                    SimpleDateFormat sdfTemp1 = new SimpleDateFormat("MM/dd/yyyy");

                    // Reformatting to month/day/year and parsing with the Date(String) constructor
                    // gives the same calendar day at local midnight; date2 is built from today in
                    // the same way.
                    Date date = new Date(sdfTemp1.format(date1));

                    Date date2 = new Date(sdfTemp1.format(new Date()));

                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);
                    // The tenure is added in the selected unit. A non-integer tenure throws here, and
                    // the catch block below leaves both output fields unchanged.
                    c.add(selectedId == 0 ? Calendar.YEAR : selectedId == 1 ? Calendar.MONTH : Calendar.DATE, Integer.parseInt(intrestTime.getText().toString()));
                    Date dateEnd = sdfTemp1.parse(sdfTemp1.format(c.getTime()));

                    String cuurentValue = "",matrutyValue = "";
                    double cTimeYearly = 0,mTime=0;
                    // mTime is the tenure in years: 36 months give 3.0 and 730 days give 2.0.
                    if(selectedId == 0){
                        mTime  = Double.parseDouble(intrestTime.getText().toString());
                    }else if(selectedId == 1){
                        mTime  = Double.parseDouble(intrestTime.getText().toString())/12;
                    }else {
                        mTime = Double.parseDouble(intrestTime.getText().toString())/365;
                    }

                    String spinnerFrequencyGet=spinnerFrequency.getSelectedItem().toString();
                    // Whole months from the start date to today per monthsBetween; nper is the
                    // same span in years, so 18 months give nper 1.5.
                    cTimeYearly  = Math.floor(monthsBetween(date,date2));

                    float nper=(float)cTimeYearly/12;
                    double rate = Double.parseDouble(intrestRate.getText().toString());

                    // With the frequency layout hidden, as for the monthly-contribution sub-type,
                    // values come from the monthly SIP formula: current over the months to date
                    // minus one, maturity over the months to the end date. investAmount becomes
                    // monthly × months so far, so 2000 × 18 gives 36000.0, which setEndDate writes
                    // into the amount field. Both outputs stay empty if the monthly field is
                    // empty.
                    if(frequecyLayout.getVisibility()==View.GONE){
                        radioGroupTenure.setVisibility(View.GONE);
                        SimpleDateFormat sdfTemp2 = new SimpleDateFormat("MM/dd/yyyy");
                        if (investmentMonthAmoutEdtxt.getText().toString().length()>0){
                            double investMent= Double.parseDouble(investmentMonthAmoutEdtxt.getText().toString());
                            investAmount=Double.parseDouble(investmentMonthAmoutEdtxt.getText().toString())*monthsBetween(date,date2);

                            cuurentValue=""+ Math.round(intrestCalculation(3,investMent, rate, calcMonthsBetween(new Date(),date)-1,12));
                            matrutyValue=""+ Math.round(intrestCalculation(3,investMent, rate, calcMonthsBetween(dateEnd,date),12));
                        }
                        textCurrent.setText(cuurentValue);
                        textMaturity.setText(matrutyValue);
                    }

                    else {
                        // The principal is either the monthly total so far or the typed lump sum,
                        // depending on whether the monthly layout is shown.
                        if (investmentMonthAmoutLayout.getVisibility()==View.VISIBLE){
                            investAmount=Double.parseDouble(investmentMonthAmoutEdtxt.getText().toString())*monthsBetween(date,date2);
                        }
                        else {
                            investAmount=Double.parseDouble(textInvestmentAmount.getText().toString());
                        }

                        // Simple interest uses elapsed days/365, with doSubstractDateInDays adding
                        // one day; compounding uses nper and mTime with 12, 4, 2 or 1 periods a
                        // year. 100000 at 7 compounded quarterly for 5 years gives 100000 ×
                        // 1.0175^20, about 141478. A frequency text outside these five writes
                        // empty text into both fields.
                        switch (spinnerFrequencyGet) {
                            case "Simple":
                                cuurentValue ="" +  Math.round(intrestCalculation(1,investAmount, rate, (doSubstractDateInDays(new Date(),date)-1)/365,1));
                                matrutyValue ="" +  Math.round(intrestCalculation(1,investAmount, rate, doSubstractDateInDays(dateEnd,date)/365,1));
                                break;
                            case "Compounding Monthly":
                                cuurentValue ="" +  Math.round(intrestCalculation(2,investAmount, rate, nper,12));
                                matrutyValue ="" +  Math.round(intrestCalculation(2,investAmount, rate, mTime,12));
                                break;
                            case "Compounding Quarterly":
                                cuurentValue ="" +  Math.round(intrestCalculation(2,investAmount, rate, nper,4));
                                matrutyValue ="" +  Math.round(intrestCalculation(2,investAmount, rate, mTime,4));
                                break;
                            case "Compounding Half Yearly":
                                cuurentValue ="" +  Math.round(intrestCalculation(2,investAmount, rate, nper,2));
                                matrutyValue ="" +  Math.round(intrestCalculation(2,investAmount, rate, mTime,2));
                                break;
                            case "Compounding Yearly":
                                cuurentValue ="" +  Math.round(intrestCalculation(2,investAmount, rate, nper,1));
                                matrutyValue ="" +  Math.round(intrestCalculation(2,investAmount, rate, mTime,1));
                                break;
                        }
                        textCurrent.setText(cuurentValue);
                        textMaturity.setText(matrutyValue);
                    }
                }
                else if(payOut.getVisibility()==View.VISIBLE ? payOut.getSelectedItem().toString().equalsIgnoreCase("non cumulative") : false){
                    textCurrent.setText(textInvestmentAmount.getText().toString());
                    textMaturity.setText(textInvestmentAmount.getText().toString());
                }

            }

            else {
                // With date, tenure or rate missing, both values fall back to the investment
                // amount as typed.
                textCurrent.setText(textInvestmentAmount.getText().toString());
                textMaturity.setText(textInvestmentAmount.getText().toString());
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Sets rows 1 to 10 visible or gone from the ten flags and always hides frequencyll. lnrlout10
     * is also set by makeItGoneAsset, so whichever of the two runs later decides it.
     */
    private void makeItGone(boolean isFirstVisible, boolean isSecondVisible, boolean isThirdVisible, boolean isFourthVisible,
                            boolean isFifthVisible, boolean isSixthVisible, boolean isSeventhVisible, boolean isEighthVisible,
                            boolean isNinthVisible, boolean isTenthVisible) {
        lnrlout1.setVisibility(isFirstVisible ? View.VISIBLE : View.GONE);
        lnrlout2.setVisibility(isSecondVisible ? View.VISIBLE : View.GONE);
        lnrlout3.setVisibility(isThirdVisible ? View.VISIBLE : View.GONE);
        lnrlout4.setVisibility(isFourthVisible ? View.VISIBLE : View.GONE);
        lnrlout5.setVisibility(isFifthVisible ? View.VISIBLE : View.GONE);
        lnrlout6.setVisibility(isSixthVisible ? View.VISIBLE : View.GONE);
        lnrlout7.setVisibility(isSeventhVisible ? View.VISIBLE : View.GONE);
        lnrlout8.setVisibility(isEighthVisible ? View.VISIBLE : View.GONE);
        lnrlout9.setVisibility(isNinthVisible? View.VISIBLE : View.GONE);
        lnrlout10.setVisibility(isTenthVisible? View.VISIBLE : View.GONE);
        frequencyll.setVisibility(View.GONE);
    }

    /**
     * Each flag maps to one named layout; the eighth flag controls the current value and the ninth
     * the maturity value. Row 10 and frequencyll are shared with makeItGone, and frequencyll is
     * always hidden.
     */
    private void makeItGoneAsset(boolean isVisibleIssueName, boolean isVisibleFdReceiptNumbe, boolean isVisibleInvestmentDate,
                                 boolean isVisibleTenure, boolean isVisibleEndDate,
                                 boolean isVisibleuInvestmentAmout, boolean isVisibleInterestRate,
                                 boolean isVisibleCurrentValue, boolean isVisibleMaturityValue,boolean isVisibleTenth,
                                 boolean isPayOutVisible,boolean isFrequencyVisible,boolean isInvestmentMonthAmoutVisible,boolean isuInvestmentAmout2) {
        issueNameLayout.setVisibility(isVisibleIssueName ? View.VISIBLE : View.GONE);
        receiptNumberlayout.setVisibility(isVisibleFdReceiptNumbe ? View.VISIBLE : View.GONE);
        investmentDateLayout.setVisibility(isVisibleInvestmentDate ? View.VISIBLE : View.GONE);
        tenureLayout.setVisibility(isVisibleTenure ? View.VISIBLE : View.GONE);
        endDateLayout.setVisibility(isVisibleEndDate ? View.VISIBLE : View.GONE);
        investmentAmoutLayout.setVisibility(isVisibleuInvestmentAmout ? View.VISIBLE : View.GONE);
        interestRateLayout.setVisibility(isVisibleInterestRate ? View.VISIBLE : View.GONE);
        matureValueLayout.setVisibility(isVisibleMaturityValue ? View.VISIBLE : View.GONE);
        currentLayout.setVisibility(isVisibleCurrentValue ? View.VISIBLE : View.GONE);
        lnrlout10.setVisibility(isVisibleTenth? View.VISIBLE : View.GONE);
        payOutLayout.setVisibility(isPayOutVisible ? View.VISIBLE : View.GONE);
        frequecyLayout.setVisibility(isFrequencyVisible ? View.VISIBLE : View.GONE);
        investmentMonthAmoutLayout.setVisibility(isInvestmentMonthAmoutVisible ? View.VISIBLE : View.GONE);
        frequencyll.setVisibility(View.GONE);
        investmentAmoutLayout2.setVisibility(isuInvestmentAmout2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Empties the ten generic fields and their errors, not the named asset fields, and puts focus
     * on edttxt1. In add mode the str* fields are reset too; in edit mode they are kept so the
     * layout about to be built still shows the loaded asset.
     */
    private void makeItClear() {
        edttxt1.setText("");
        edttxt2.setText("");
        edtxtt4.setText("");
        edtxtt5.setText("");
        edtxtt6.setText("");
        edtxtt7.setText("");
        edtxtt8.setText("");
        edtxtt9.setText("");
        edtxtt10.setText("");
        edtxtt3.setText("");
        txview1.setError("");
        txtview2.setError("");
        txtview3.setError("");
        txtview4.setError("");
        txtview5.setError("");
        txtview6.setError("");
        txtview7.setError("");
        txtview8.setError("");
        txtview9.setError("");
        txtview10.setError("");
        txtview2.setErrorEnabled(false);
        txtview3.setErrorEnabled(false);
        txtview4.setErrorEnabled(false);
        txtview5.setErrorEnabled(false);
        txtview6.setErrorEnabled(false);
        txtview7.setErrorEnabled(false);
        txtview8.setErrorEnabled(false);
        txtview9.setErrorEnabled(false);
        txtview10.setErrorEnabled(false);
        txview1.setErrorEnabled(false);
        edttxt1.requestFocus();
        if (getIntent().getExtras() == null) {
            strInvestmentAmount="";
            strInvestmentDate="";
            strCumulative="";
            strCertinum="";
            strCurrentValue="";
            strMaturityValue="";
            strEndDate="";
            strIssuername="";
            strFdReceiptNumber="";
            strAccountNumber="";
            strFolio="";
            strDescription="";
            strTenure="";
            strIntwerestRate="";
            strCagr="";
            strNoOfBonds="";
        }
    }

    @Override
    public void onBackPressed() {

        // Marks a deliberate exit before finishing so onPause does not flag the app as
        // backgrounded; the keyboard is hidden while the focused view's window token is still
        // available.
        isbackPress = true;
        // hide keyboard before activity dismiss
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        finish();
        overridePendingTransition(R.anim.activity_back_in,
                R.anim.activity_back_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start time in milliseconds, passed with the analytics event logged in onPause.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs this screen with the start time from onResume, then flags the app as backgrounded
        // unless the pause comes from onBackPressed.
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_add_assets), start_time);
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (getIntent().getExtras() != null) {
            // Edit mode gets menu_details and add mode menu_add_assets; onOptionsItemSelected
            // handles the save, home and delete ids from either.
            getMenuInflater().inflate(R.menu.menu_details, menu);
        }
        else
        {
            getMenuInflater().inflate(R.menu.menu_add_assets, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    // Handles delete, home and save; save builds the asset request for the selected asset type.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save first requires the nominee response, then for the current kind runs
        // validateEditText, copies fields into the str* fields and builds an AssetRequest with a
        // kind-specific constructor. Every branch except Shares builds the request even after a
        // failed check; only the isPass test at the end decides whether it is sent.
        switch (item.getItemId()) {
            case R.id.action_save:
                AssetRequest assetRequest = null;
                isPass = true;
                if (networthTypeValue == null) {
                    isPass = false;
                    Toast.makeText(context, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (strMainType.equalsIgnoreCase("Property")) {
                    validateEditText();
                    strInvestmentAmount = edttxtproInvestvalue.getText().toString();
                    strCurrentValue = edtxtt3.getText().toString();
                    strDescription = edttxt1.getText().toString();
                    strCagr = edtxtt4.getText().toString();
                    strInvestmentDate = edttxt2.getText().toString();
                    // For an ArrayAdapter the selected item id equals the position, so the
                    // sub-type code and the strArryPropertyId entry both come from the same
                    // options position.
                    assetRequest = new AssetRequest(OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", "" + fixedSubAssetCode.get(Integer.parseInt(spinneroptions.getSelectedItemId() + "")),
                            strInvestmentAmount, "" + networthTypeValue.getPartyId(spinnerholders.getSelectedItem() + ""),
                            strInvestmentDate, strCurrentValue, OFAApplication.getInstance().getUserId_2() + "", strDescription, strCagr, strArryPropertyId[spinneroptions.getSelectedItemPosition()]);
                } else if (strMainType.equalsIgnoreCase("comodities")) {
                    validateEditText();
                    // A zero current value blocks the save; empty text is left to
                    // validateEditText.
                    if (lnrlout3.getVisibility() == View.VISIBLE) {
                        if (edtxtt3.getText().toString().length() > 0) {
                            double aDouble = Utils.parseAmountOrZero(edtxtt3.getText().toString());
                            if (aDouble == 0.0) {
                                txtview3.setError("Current value can not be zero");
                                isPass = false;
                                edtxtt3.requestFocus();
                            }
                        }
                    }
                    strInvestmentAmount = edttxtproInvestvalue.getText().toString();
                    strCurrentValue = edtxtt3.getText().toString();
                    strInvestmentDate = edttxt2.getText().toString();
                    strDescription = edttxt1.getText().toString();
                    strCagr = edtxtt4.getText().toString();
                    assetRequest = new AssetRequest();
                    assetRequest.setPartyId(OFAApplication.getInstance().getPartyId() + "");
                    assetRequest.setContactId(OFAApplication.getInstance().getContactId() + "");
                    assetRequest.setAssetTypeId("" + strComodityTypeId[spinnerCategory.getSelectedItemPosition()]);
                    assetRequest.setInvestmentAmount(strInvestmentAmount);
                    assetRequest.setAssetOwnerId("" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()));
                    assetRequest.setCurrentValue(strCurrentValue);
                    assetRequest.setUserId(OFAApplication.getInstance().getUserId_2() + "");
                    assetRequest.setDescription(strDescription);
                    assetRequest.setInvestmentDate(strInvestmentDate);
                } else if (strMainType.equalsIgnoreCase("Fixed Asset")) {
                    validateEditText();
                    // The sub-type, payout and frequency codes come from their spinners'
                    // positions. The two constructors below differ in that the
                    // monthly-contribution variant sends strMontylyInvestment in place of the
                    // payout and frequency codes.
                    strAssetTYpeId = fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId());
                    strInvestmentAmount = investmentAmoutEdtxt.getText().toString();
                    strInvestmentDate = investmentDateEdtxt.getText().toString();
                    strTenure = tenureEdtxt.getText().toString();
                    strIntwerestRate = interestRateEdtxtt.getText().toString();
                    strMaturityValue = matureValueEdtxt.getText().toString();
                    strFdReceiptNumber = receiptNumberEdttxt.getText().toString();
                    strIssuername = issueNameEdttxt1.getText().toString();
                    strEndDate = endDateEdtxt.getText().toString();
                    strPayOutOption = payOutTypeCode.get((int) spinnerpayOut.getSelectedItemId());
                    strFrequecyOption = frequencyTypeCode.get((int) spinnerfreqInetest.getSelectedItemId());
                    if (investmentMonthAmoutLayout.getVisibility() == View.VISIBLE) {
                        strMontylyInvestment = investmentMonthAmoutEdtxt.getText().toString();
                    }
                    strCurrentValue = currentEditText.getText().toString();
                    if (investmentMonthAmoutLayout.getVisibility() != View.VISIBLE) {
                        // Like the other types, this branch looks the owner up by the holder's
                        // display text.
                        assetRequest = new AssetRequest("", OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", strAssetTYpeId, "" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()),
                                strInvestmentAmount, strInvestmentDate, strTenure, strIntwerestRate, strMaturityValue, strFdReceiptNumber, strIssuername, strEndDate,
                                strPayOutOption, strFrequecyOption, strCurrentValue, OFAApplication.getInstance().getUserId_2() + "");
                    } else {

                        assetRequest = new AssetRequest("", OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", strAssetTYpeId, "" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()),
                                strInvestmentAmount, strInvestmentDate, strTenure, strIntwerestRate, strMaturityValue, strFdReceiptNumber, strIssuername, strEndDate,
                                strMontylyInvestment, strCurrentValue, OFAApplication.getInstance().getUserId_2() + "");
                    }

                } else if (strMainType.equalsIgnoreCase("Bonds")) {
                    // Bonds send the same fields as a lump-sum Fixed Asset, including payout and
                    // frequency codes.
                    validateEditText();
                    strAssetTYpeId = fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId());
                    strInvestmentAmount = investmentAmoutEdtxt.getText().toString();
                    strInvestmentDate = investmentDateEdtxt.getText().toString();
                    strTenure = tenureEdtxt.getText().toString();
                    strIntwerestRate = interestRateEdtxtt.getText().toString();
                    strMaturityValue = matureValueEdtxt.getText().toString();
                    strFdReceiptNumber = receiptNumberEdttxt.getText().toString();
                    strIssuername = issueNameEdttxt1.getText().toString();
                    strEndDate = endDateEdtxt.getText().toString();
                    strPayOutOption = payOutTypeCode.get((int) spinnerpayOut.getSelectedItemId());
                    strFrequecyOption = frequencyTypeCode.get((int) spinnerfreqInetest.getSelectedItemId());
                    strCurrentValue = currentEditText.getText().toString();
                    assetRequest = new AssetRequest("", OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", strAssetTYpeId, "" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()),
                            strInvestmentAmount, strInvestmentDate, strTenure, strIntwerestRate, strMaturityValue, strFdReceiptNumber, strIssuername, strEndDate, strPayOutOption, strFrequecyOption,
                            strCurrentValue, OFAApplication.getInstance().getUserId_2() + "");
                } else if (strMainType.equalsIgnoreCase("Shares")) {
                    validateEditText();
                    // The three zero checks run in the order current value, investment amount,
                    // number of shares. Each failure calls requestFocus, so focus ends on the last
                    // failing field in that order. Empty text skips a check, and text that is not
                    // a number, such as a lone decimal point, counts as zero.
                    if (lnrlout7.getVisibility() == View.VISIBLE) {
                        if (edtxtt7.getText().toString().length() > 0) {
                            double aDouble = Utils.parseAmountOrZero(edtxtt7.getText().toString());
                            if (aDouble == 0.0) {
                                txtview7.setError("Current value can not be zero");
                                isPass = false;
                                edtxtt7.requestFocus();
                            }
                        }
                    }
                    if (lnrlout3.getVisibility() == View.VISIBLE) {
                        if (edtxtt3.getText().toString().length() > 0) {
                            double aDouble = Utils.parseAmountOrZero(edtxtt3.getText().toString());
                            if (aDouble == 0.0) {
                                txtview3.setError("Investment amount can not be zero");
                                isPass = false;
                                edtxtt3.requestFocus();
                            }
                        }
                    }
                    if (lnrlout4.getVisibility() == View.VISIBLE) {
                        if (edtxtt4.getText().toString().length() > 0) {
                            double aDouble = Utils.parseAmountOrZero(edtxtt4.getText().toString());
                            if (aDouble == 0.0) {
                                txtview4.setError("No.of Shares can not be zero");
                                isPass = false;
                                edtxtt4.requestFocus();
                            }
                        }
                    }
                    // The scheme id is the company map key at the selected spinner position, which
                    // relies on the spinner listing the map's values in key order as bindData sets
                    // it up.
                    if (OFAApplication.getInstance().getCompanymap().size() > 0) {
                        Set<String> strings = OFAApplication.getInstance().getCompanymap().keySet();
                        String[] schemeKeys = strings.toArray(new String[OFAApplication.getInstance().getCompanymap().size()]);
                        strSchemeId = schemeKeys[spinnercompanyname.getSelectedItemPosition()];
                    } else {
                        strSchemeId = "0";
                    }
                    strInvestmentDate = edttxt2.getText().toString();
                    strInvestmentAmount = edtxtt3.getText().toString();
                    strPriceOfInvestment = edtxtt5.getText().toString();
                    strUnits = edtxtt4.getText().toString();
                    strMarketPrice = edtxtt6.getText().toString();
                    strCurrentValue = edtxtt7.getText().toString();
                    txtview2.setHint("Transaction Date");
                    makeItDate(edttxt2, true);
                    txtview3.setHint("Investment Amount");
                    txtview4.setHint("No. of Shares");
                    txtview5.setHint("Price per Share");
                    txtview6.setHint("Current Market Price (CMP)");
                    txtview7.setHint("Current Value");
                    // Built only when every check passed; the type code comes from the main
                    // spinner, and the product code and NAV from the share lists at the company
                    // spinner position.
                    if (isPass) {
                        assetRequest = new AssetRequest(OFAApplication.getInstance().getPartyId().intValue(), OFAApplication.getInstance().getContactId().intValue(), assetTypeCode.get(Integer.parseInt("" + spinnerassettype.getSelectedItemId())),
                                "" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()), "" + OFAApplication.getInstance().getUserId_2(), strInvestmentAmount, strInvestmentDate, strTransactionType,
                                strCurrentValue, strExchange, strUnits, shareProductCode.get(Integer.parseInt("" + spinnercompanyname.getSelectedItemId())),
                                strPriceOfInvestment, strMarketPrice, shareNAV.get(Integer.parseInt("" + spinnercompanyname.getSelectedItemId())));
                    }
                } else if (strMainType.equalsIgnoreCase("Mutual Fund")) {
                    validateEditText();
                    strCurrentValue = edtxtt7.getText().toString();
                    strInvestmentDate = edtxtt5.getText().toString();
                    strFolio = edttxt1.getText().toString();
                    strUnits = edtxtt3.getText().toString();
                    strNav = edtxtt6.getText().toString();
                    strInvestmentamount = edttxt2.getText().toString();
                    // Mutual funds always send type id 48090, with the scheme id from the AMC and
                    // scheme pickers.
                    assetRequest = new AssetRequest(OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", "48090",
                            strInvestmentamount, "" + networthTypeValue.getPartyId(spinnerholders.getSelectedItem() + ""),
                            strCurrentValue, OFAApplication.getInstance().getUserId_2() + "", strInvestmentDate, strNav, schemeID, strFolio, strUnits);
                } else if (strMainType.equalsIgnoreCase("Cash")) {
                    validateEditText();
                    if (lnrlout2.getVisibility() == View.VISIBLE) {
                        if (edttxt2.getText().toString().length() > 0) {
                            double aDouble = Utils.parseAmountOrZero(edttxt2.getText().toString());
                            if (aDouble == 0.0) {
                                txtview2.setError("Current value can not be zero");
                                isPass = false;
                                edttxt2.requestFocus();
                            }
                        }
                    }
                    // Description and amount come from the reused receipt and amount fields; the
                    // amount is sent as both the investment amount and the current value, with the
                    // type id taken from strCashTypeId by options position.
                    strDescription = receiptNumberEdttxt.getText().toString();
                    strCurrentValue = investmentAmoutEdtxt.getText().toString();
                    assetRequest = new AssetRequest(OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", strCashTypeId[spinneroptions.getSelectedItemPosition()],
                            strCurrentValue, "" + networthTypeValue.getPartyId(spinnerholders.getSelectedItem() + ""),
                            strCurrentValue, OFAApplication.getInstance().getUserId_2() + "", strDescription);

                } else if (strMainType.equalsIgnoreCase("Postal")) {
                    validateEditText();
                    strIssuername = issueNameEdttxt1.getText().toString();
                    strAccountNumber = receiptNumberEdttxt.getText().toString();
                    strInvestmentDate = investmentDateEdtxt.getText().toString();
                    strTenure = tenureEdtxt.getText().toString();
                    strEndDate = endDateEdtxt.getText().toString();
                    strAnnualContribution = investmentAmoutEdtxt.getText().toString();
                    strRateOfCoupan = interestRateEdtxtt.getText().toString();
                    strCurrentValue = currentValueEdtxtt.getText().toString();
                    strMaturityValue = matureValueEdtxt.getText().toString();
                    strIntwerestRate = interestRateEdtxtt.getText().toString();
                    strInvestmentamount = investmentAmoutEdtxt2.getText().toString();

                    // Three request shapes, matching the three Postal layouts built in
                    // apiFixedAsset: postalScheme sub-types also send the annual contribution and
                    // the total invested, other sub-types except 48086 and 48077 send dates, rate
                    // and tenure, and those two send only issuer, account number and current
                    // value.
                    if (Arrays.asList(postalScheme).contains(fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()))) {
                        validateEditText();
                        assetRequest = new AssetRequest(true, OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()), "" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()),
                                strCurrentValue, strAccountNumber, OFAApplication.getInstance().getUserId_2() + "", strIssuername, strMaturityValue, strInvestmentDate, strAnnualContribution, strEndDate,
                                strRateOfCoupan, strTenure, strIntwerestRate, strInvestmentamount);
                    } else if (!fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()).equalsIgnoreCase("48086") && !fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()).equalsIgnoreCase("48077")) {
                        validateEditText();
                        assetRequest = new AssetRequest(true, OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()), "" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()),
                                strCurrentValue, strAccountNumber, OFAApplication.getInstance().getUserId_2() + "", strIssuername, strMaturityValue, strInvestmentDate, strEndDate, strRateOfCoupan, strTenure, strIntwerestRate,
                                strAnnualContribution);
                    } else {
                        strAccountNumber = receiptNumberEdttxt.getText().toString();
                        strCurrentValue = currentValueEdtxtt.getText().toString();
                        strIssuername = issueNameEdttxt1.getText().toString();
                        assetRequest = new AssetRequest("0", OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", "" + fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()), "" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()),
                                strIssuername, strAccountNumber, strCurrentValue, OFAApplication.getInstance().getUserId_2() + "", "");
                    }
                }
                // The request goes out through apiTokenCall, which fetches a fresh token before
                // the save call.
                if (isPass) {
                    if (Utils.isNetworkAvailable()) {
                        assetRequest.setPartyAssetId(partyAssetId);
                        apiTokenCall(assetRequest);
                    } else
                        Toast.makeText(context, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_home:
                onBackPressed();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_delete:
                // The network is checked before the confirmation dialog and again on confirm,
                // since the dialog may stay open while the connection changes.
                if (Utils.isNetworkAvailable()) {
                    Utils.showConfirmDialog(CreateAssetsActivity.this, "Are You sure you want to delete this asset?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isNetworkAvailable()) {
                                ApiCallDelteAsset();
                            } else {
                                Toast.makeText(context, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    Toast.makeText(context, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts contactId and partyAssetId as a JSON map with the stored token; it reads assetRes,
     * which is set only in edit mode. Success shows a dialog whose button closes the progress
     * dialog and leaves the screen; any other answer or a failure shows a reload toast.
     */
    private void ApiCallDelteAsset() {
        HashMap jsonParams = new HashMap<>();
        jsonParams.put("contactId", OFAApplication.getInstance().getContactId());
        jsonParams.put("partyAssetId", assetRes.getPartyAssetId());
        final Call<CompanyNameResponse> insuranceResponseModelCall = ApiManager.getApiInstance().deleleAsset("application/json",
                OFAApplication.getInstance().getStrToken(),"31010", "00:0a:95:9d:68:16", "27827", jsonParams);

        insuranceResponseModelCall.enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {
                int statusCode = response.code();
                CompanyNameResponse authorizeResponse = response.body();
                if (statusCode == 200 && authorizeResponse.getStatus().equalsIgnoreCase("Success")) {

                    Utils.showValidDialog(CreateAssetsActivity.this, "Asset has been deleted successfully", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissProgressDialog();

                            onBackPressed();
                        }
                    });


                } else {
                    Toast.makeText(context, R.string.msg_reaload_dashboard,
                            Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();


                }
            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
                Toast.makeText(context, R.string.msg_reaload_dashboard,
                        Toast.LENGTH_SHORT).show();
                dismissProgressDialog();


            }
        });

    }


    /**
     * Runs only with a non-empty stored token; apiTokenCall stores one just before calling. A
     * successful answer shows a saved or an updated message depending on the mode and goes back
     * when its button is tapped; other answers only close the progress dialog.
     */
    private void APiCallSaveAsset(AssetRequest liabilityRequest) {
        if(OFAApplication.getInstance().getStrToken()!=null && !OFAApplication.getInstance().getStrToken().equalsIgnoreCase("")) {
            insuranceResponseModelCall = ApiManager.getApiInstance().saveAsset("application/json",
                    OFAApplication.getInstance().getStrToken(),"31010", "00:0a:95:9d:68:16", "27827", liabilityRequest);
            insuranceResponseModelCall.enqueue(new Callback<InsuranceListResponse>() {
                @Override
                public void onResponse(Call<InsuranceListResponse> call, Response<InsuranceListResponse> response) {
                    int statusCode = response.code();
                    InsuranceListResponse authorizeResponse = response.body();
                    dismissProgressDialog();

                    if (statusCode == 200 && authorizeResponse.getStatus().equalsIgnoreCase("Success")) {

                        if (getIntent().getExtras() == null) {
                            Utils.showValidDialog(CreateAssetsActivity.this, getString(R.string.assets_saved), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            });
                        } else {
                            Utils.showValidDialog(CreateAssetsActivity.this, getString(R.string.assets_updated), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            });
                        }

                    }
                }

                @Override
                public void onFailure(Call<InsuranceListResponse> call, Throwable t) {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Makes the tenure field accept up to five digits, shows the unit radio group, and adds a
     * watcher so each tenure change recomputes the end date and then the current and maturity
     * values.
     */
    private void makeItTenure(final CustomEdittext firstEditText) {
        radioGroupTenure.setVisibility(View.VISIBLE);
        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        firstEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        firstEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        firstEditText.setFocusable(true);
        firstEditText.setFocusableInTouchMode(true);
        firstEditText.setClickable(true);
        firstEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setEndDate();
               setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt, interestRateEdtxtt,spinnerfreqInetest,spinnerpayOut,investmentMonthAmoutEdtxt);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * End date = investment date + tenure in the selected unit. It returns early unless both
     * fields have text and both date hints contain "Date", which limits it to layouts that set
     * those hints. Tenures above the unit's cap are rewritten to the cap; that setText fires the
     * tenure watchers, which call this method again with the capped value. Calendar.add clamps the
     * day, so a start on 31 January plus 1 month ends on the last day of February.
     */
    private void setEndDate() {
        try {
            if (!(tenureEdtxt.getText().toString().length() > 0 && investmentDateEdtxt.getText().toString().length() > 0
            ) || !endDateTxtview.getHint().toString().contains("Date") || !investmentDateTxtview.getHint().toString().contains("Date")) {
                return;
            }
            try {
                SimpleDateFormat sdfTemp = new SimpleDateFormat("dd/MM/yyyy");
                Date date1 = sdfTemp.parse(investmentDateEdtxt.getText().toString());
                SimpleDateFormat sdfTemp1 = new SimpleDateFormat("MM/dd/yyyy");
                Date date = new Date(sdfTemp1.format(date1));
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String dt = "";
                if (selectedId == 0) {
                    if (Integer.parseInt(tenureEdtxt.getText().toString()) > 150) {
                        tenureEdtxt.setText("150");
                    }
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.YEAR, Integer.parseInt(tenureEdtxt.getText().toString()));

                    dt = sdf.format(c.getTime());
                    // strTenure is kept in months: 2 years become "24".
                    strTenure =  Integer.parseInt(tenureEdtxt.getText().toString()) * 12+"";
                } else if (selectedId == 1) {
                    if (Integer.parseInt(tenureEdtxt.getText().toString()) > 2000) {
                        tenureEdtxt.setText("2000");
                    }
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.MONTH, Integer.parseInt(tenureEdtxt.getText().toString()));

                    dt = sdf.format(c.getTime());
                    strTenure =  Integer.parseInt(tenureEdtxt.getText().toString()) + "";
                } else if (selectedId == 2) {
                    if (Integer.parseInt(tenureEdtxt.getText().toString()) > 60000) {
                        tenureEdtxt.setText("60000");
                    }
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.DATE, Integer.parseInt(tenureEdtxt.getText().toString()));
                    dt = sdf.format(c.getTime());
                    // Days turn into months by integer division: 45 days give "1" and 29 days give
                    // "0".
                    strTenure =   Integer.parseInt(tenureEdtxt.getText().toString()) / 30 + "";
                }

                endDateEdtxt.setText(dt);
                // While the monthly layout is visible, the amount field shows investAmount, the
                // monthly total so far computed by setCurrentValueAsset.
                if (investmentMonthAmoutLayout.getVisibility() == View.VISIBLE) {
                    investmentAmoutEdtxt.setText(investAmount + "");
                }
            } catch (ParseException e) {

                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decimal number input with no leading drawable; a click forces the soft keyboard open.
     */
    private void makeItNormalNumber(final CustomEdittext firstEditText) {

        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        firstEditText.setFocusable(true);
        firstEditText.setFocusableInTouchMode(true);
        firstEditText.setClickable(true);
        firstEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        firstEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstEditText.setFocusable(true);
                Utils.showKeyboardForcefully(CreateAssetsActivity.this);

            }
        });
    }

    /**
     * Read-only amount display: decimal number type, a rupee text drawable on the left with 20
     * pixels of padding per character of the symbol string, and no focus or clicks.
     */
    private void makeItNoneditableNumber(CustomEdittext firstEditText) {
        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        String code = getResources().getString(R.string.rs);
        firstEditText.setCompoundDrawablesWithIntrinsicBounds(new TextDrawableRupee(code), null, null, null);
        firstEditText.setCompoundDrawablePadding(code.length() * 20);
        firstEditText.setFocusable(false);
        firstEditText.setFocusableInTouchMode(false);
        firstEditText.setClickable(false);
    }

    /**
     * Makes a field editable again as a decimal number; any drawable set by
     * makeItNoneditableNumber stays.
     */
    private void makeItEditableNumber(CustomEdittext firstEditText) {
        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        firstEditText.setFocusable(true);
        firstEditText.setFocusableInTouchMode(true);
        firstEditText.setClickable(true);

    }

    /**
     * Editable rupee amount with at most 9 digits before the decimal point and 2 after, enforced
     * by the filter below. Removing the shared percentage watcher stops a field that served as
     * CAGR from still being capped at 100.
     */
    private void makeItNumber(final CustomEdittext firstEditText) {
        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        firstEditText.setEnabled(true);
        String code = getResources().getString(R.string.rs);
        firstEditText.setCompoundDrawablesWithIntrinsicBounds(new TextDrawableRupee(code), null, null, null);
        firstEditText.setCompoundDrawablePadding(code.length() * 20);
        firstEditText.removeTextChangedListener(watcher);
        firstEditText.setFocusable(true);
        firstEditText.setFocusableInTouchMode(true);
        firstEditText.setClickable(true);
        firstEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstEditText.setFocusable(true);
                Utils.showKeyboardForcefully(CreateAssetsActivity.this);

            }
        });
        firstEditText.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            // Max number of digits before decimal point
            int beforeDecimal = 9;
            int afterDecimal = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                String etText = firstEditText.getText().toString();
                // Returning null from an InputFilter accepts the input unchanged, so the first
                // character typed into an empty field is never checked here.
                if (etText.isEmpty()) {
                    source = null;
                } else {
                    // temp appends the new input to the end of the current text wherever the
                    // cursor is. Without a dot, more than 9 characters are refused, so typing into
                    // "123456789" returns "". With a dot and the cursor after it, more than 2
                    // decimals are refused: "12.34" plus "5" gives decimals "345" and is refused.
                    // Before the dot, input passes unless 9 digits are already there. Other input
                    // goes through DigitsKeyListener, unsigned with a decimal point allowed.
                    String temp = firstEditText.getText() + source.toString();

                    if (temp.equals(".")) {
                        source = "0.";
                    } else {
                        if (temp.toString().indexOf(".") == -1) {
                            // no decimal point placed yet
                            if (temp.length() > beforeDecimal) {
                                return "";
                            }
                        } else {
                            int cursorPositon = firstEditText.getSelectionStart();

                            int dotPosition;
                            if (etText.indexOf(".") == -1) {
                                Log.i("First time Dot", etText.toString().indexOf(".") + " " + etText);
                                dotPosition = temp.indexOf(".");
                            } else {
                                dotPosition = etText.indexOf(".");
                            }

                            if (cursorPositon <= dotPosition) {
                                String beforeDot = etText.substring(0, dotPosition);
                                if (beforeDot.length() >= beforeDecimal && !source.toString().equalsIgnoreCase(".")) {
                                    return "";
                                }
                                return source;
                            } else {
                                Log.i("cursor position", "in right");
                                if (temp.substring(temp.indexOf(".") + 1).length() > afterDecimal) {
                                    return "";
                                }
                            }
                        }
                        source = super.filter(source, start, end, dest, dstart, dend);
                    }
                }
                return source;
            }
        }
        });
    }

    /**
     * Plain text entry: focusable, with a click that forces the keyboard; the input type and
     * drawables are left as they are.
     */
    private void makeItNormal(final CustomEdittext firstEditText) {

        firstEditText.setFocusable(true);
        firstEditText.setFocusableInTouchMode(true);
        firstEditText.setClickable(true);
        firstEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstEditText.setFocusable(true);
                Utils.showKeyboardForcefully(CreateAssetsActivity.this);

            }
        });
    }

    /**
     * Percentage entry with up to 3 integer digits and 2 decimals by the same filter logic as
     * makeItNumber. The watcher rewrites values of 101 or more to "100", so 100.5 passes
     * unchanged; it removes itself around its own setText so the rewrite does not trigger it
     * again. Text that does not parse counts as 0 and is left alone. The watcher is kept in the
     * watcher field so makeItNumber can remove it later.
     */
    private void makeItPercentage(final CustomEdittext firstEditText) {
        firstEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        firstEditText.setFocusable(true);
        firstEditText.setFocusableInTouchMode(true);
        firstEditText.setClickable(true);
        String code = "%";
        new TextDrawableRupee(code);
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                if (!text.isEmpty()) {
                    float value = 0;
                    try {
                        value = Float.parseFloat(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    text.length();
                    // Cap the percentage at 100
                    if (value >= 101) {
                        firstEditText.removeTextChangedListener(this);
                        firstEditText.setText("100");
                        firstEditText.addTextChangedListener(this);
                    }
                }
            }
        };
        firstEditText.addTextChangedListener(watcher);

        firstEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstEditText.setFocusable(true);
                Utils.showKeyboardForcefully(CreateAssetsActivity.this);

            }
        });
        firstEditText.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            // Max number of digits before decimal point
            int beforeDecimal = 3;
            int afterDecimal = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                String etText = firstEditText.getText().toString();
                if (etText.isEmpty()) {
                    source = null;
                } else {
                    String temp = firstEditText.getText() + source.toString();

                    if (temp.equals(".")) {
                        source = "0.";
                    } else {
                        if (temp.toString().indexOf(".") == -1) {
                            // no decimal point placed yet
                            if (temp.length() > beforeDecimal) {
                                return "";
                            }
                        } else {
                            int cursorPositon = firstEditText.getSelectionStart();

                            int dotPosition;
                            if (etText.indexOf(".") == -1) {
                                dotPosition = temp.indexOf(".");
                            } else {
                                dotPosition = etText.indexOf(".");
                            }

                            if (cursorPositon <= dotPosition) {
                                String beforeDot = etText.substring(0, dotPosition);
                                if (beforeDot.length() >= beforeDecimal && !source.toString().equalsIgnoreCase(".")) {

                                    return "";
                                }
                                return source;
                            } else {
                                if (temp.substring(temp.indexOf(".") + 1).length() > afterDecimal) {
                                    return "";
                                }
                            }
                        }
                        source = super.filter(source, start, end, dest, dstart, dend);
                    }
                }
                return source;
            }
        }
        });
    }

    /**
     * Turns a field into a date picker: calendar icon on the left, no focus so no keyboard opens,
     * and a click opens showDatePicker. flag true limits picks to today or earlier.
     */
    private void makeItDate(final CustomEdittext firstEditText, final boolean flag) {
        firstEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calender_networth, 0, 0, 0);
        firstEditText.setFocusable(false);
        firstEditText.setClickable(true);
        firstEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(firstEditText, flag);
            }
        });
    }

    /**
     * Opens a date dialog at the field's current date, or at today when the field is empty or
     * unparseable. Only the OK handler set in onShow writes the date, since the OnDateSetListener
     * is empty. After writing it clears the field's error and recomputes the end date and the
     * deposit values, whichever date field was picked.
     */
    private void showDatePicker(final CustomEdittext textView, boolean isCurrentMonthYear) {
        Date date = null;
        Calendar currentCal = Calendar.getInstance();
        int year = currentCal.get(Calendar.YEAR);
        int month = currentCal.get(Calendar.MONTH);
        int day = currentCal.get(Calendar.DAY_OF_MONTH);
        try {
            if (!textView.getText().toString().equalsIgnoreCase("")) {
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
        final DatePickerDialog dpd = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            }
        }, year, month, day);
        if (isCurrentMonthYear) {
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

                // A click listener set on the button itself replaces the dialog's own handling, so
                // the dialog stays open until this code dismisses it. The picked day is written as
                // dd/MM/yyyy, and the time of day in newDate is dropped by the format.
                Button btnOk = dpd.getButton(DialogInterface.BUTTON_POSITIVE);
                btnOk.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        DatePicker datePicker = dpd.getDatePicker();
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        textView.setText(Utils.getStringFromMilli("dd/MM/yyyy", newDate.getTimeInMillis()));
                        ((CustomTextInputLayout) textView.getParent().getParent()).setError(null);
                        ((CustomTextInputLayout) textView.getParent().getParent()).setErrorEnabled(false);

                        dpd.dismiss();
                        setEndDate();

                        setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt,
                                interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);


                    }

                });
            }
        });
        dpd.show();

    }



    /**
     * Marks every visible empty required field with "please enter" plus its hint and sets isPass
     * false; it never sets isPass back to true, the caller does. Each failure requests focus, so
     * focus ends on the last failing field in this order: rows 10 and 9, the property amount, rows
     * 8 down to 2, then the named fields ending with the maturity value. Visibility is each
     * layout's own flag.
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
     * Fetches a fresh token, then saves. The progress dialog opens when the token answer arrives;
     * success stores the token and calls APiCallSaveAsset, whose callback closes the dialog. A
     * "fail" status with reason 1001, or HTTP 404, opens AppMaintenance and finishes this screen;
     * other answers or exceptions close the dialog with a reload toast. A transport failure only
     * closes the dialog.
     */
    public void apiTokenCall(AssetRequest assetRequest) {
        getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new retrofit2.Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> responseStatus) {
                statusCode = responseStatus.code();
                try {
                    showProgressDialog(context, "Saving...", "");
                    getTokenResponse = responseStatus.body();

                    if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {

                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                        APiCallSaveAsset(assetRequest);

                    } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {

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
                    } else {
                        dismissProgressDialog();
                        Toast.makeText(context, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    Toast.makeText(context, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                dismissProgressDialog();

            }
        });
    }

     /**
      * Fetches the asset type list for code type 47 into the main spinner; in edit mode the type
      * is preselected by display name from the group the asset's id belongs to. The listener sets
      * the layout and starts follow-up fetches for the picked code, and since a Spinner reports
      * its initial selection once an adapter is set, the first type is configured without a tap.
      * On failure or a non-success answer the spinner falls back to the single "Select" entry.
      */
     void apiAssetType() {
        if (assetType != null && assetType.size() > 0) {
            assetType.clear();
            assetTypeCode.clear();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("codeTypeId", "47");
        hashMap.put("mappedValue3", "0");
        Call<NetworthTypeValue> NetworthSipFreqCallback = ApiManager.getApiInstance().getNetworthTypeValues("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", hashMap);
        NetworthSipFreqCallback.enqueue(new Callback<NetworthTypeValue>() {
            @Override
            public void onResponse(Call<NetworthTypeValue> call, Response<NetworthTypeValue> response) {
                dismissProgressDialog();
                int statusCode = response.code();
                NetworthTypeValue networthTypeValue = response.body();
                if (statusCode == 200 && networthTypeValue != null && networthTypeValue.getStatus() != null && networthTypeValue.getStatus().equalsIgnoreCase("Success")) {

                    for (int i = 0; i < networthTypeValue.getResponseListObject().size(); i++) {
                        assetType.add("" + networthTypeValue.getResponseListObject().get(i).getCodeValue());
                        assetTypeCode.add("" + networthTypeValue.getResponseListObject().get(i).getCodeValueId());
                    }
                    spinnerassetTypeAdapter = new ArrayAdapter<String>(
                            context, R.layout.simple_spinner_item, assetType);
                    spinnerassetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerassettype.setAdapter(spinnerassetTypeAdapter);
                    spinnerassettype.setDropDownVerticalOffset(80);

                    // When an existing asset is opened, preselect the main type matching its asset type id
                    if (null != getIntent().getExtras() && Arrays.asList(strArryPropertyId).contains("" + assetRes.getAssetTypeId())) {
                        // findID matches names ignoring case, so these labels must equal the
                        // server's code values apart from case.
                        spinnerassettype.setSelection(findID(assetType, "Property"));
                    } if (null != getIntent().getExtras() && ("" + assetRes.getAssetTypeId()).equalsIgnoreCase("48090")) {
                        spinnerassettype.setSelection(findID(assetType, "Mutual Fund"));
                    } if (null != getIntent().getExtras() && Arrays.asList(strComodityTypeId).contains("" + assetRes.getAssetTypeId())) {
                        spinnerassettype.setSelection(findID(assetType, "Commodities"));
                    } if (null != getIntent().getExtras() && (Arrays.asList(strPOstalSchemeTYpeId).contains("" + assetRes.getAssetTypeId()) || Arrays.asList(strFixedIncomeInsTypeId).contains("" + assetRes.getAssetTypeId()) || Arrays.asList(strBondsTypeId).contains("" + assetRes.getAssetTypeId()) || Arrays.asList(strCashTypeId).contains("" + assetRes.getAssetTypeId()))) {
                        spinnerassettype.setSelection(findID(assetType, "Fixed Asset"));
                    }
                    spinnerassettype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Add mode builds the layout right away, except for 47003, which only
                            // shows the category and options spinners and waits for a category
                            // pick handled in apiFixedAsset. Edit mode only starts the fetches,
                            // because initUI already built the layout.
                            if (null == getIntent().getExtras()) {
                                switch (assetTypeCode.get(i)) {
                                    case "47022":
                                        strMainType = "Mutual Fund";
                                        setToUI(strMainType);
                                        apiFixedAsset("47022", "0");
                                        callApiAMC();
                                        break;
                                    case "47002":
                                        strMainType = "Shares";
                                        setToUI(strMainType);
                                        apiGetShare();
                                        break;
                                    case "47003":
                                        spinnerCategory.setVisibility(View.VISIBLE);
                                        spinneroptions.setVisibility(View.VISIBLE);
                                        spinnertypetxt2.setVisibility(View.VISIBLE);
                                        spinnertypetxt3.setVisibility(View.VISIBLE);
                                        schemell.setVisibility(View.GONE);
                                        apiFixedAsset("47003", "0");
                                        break;
                                    case "47021":
                                        strMainType = "comodities";
                                        setToUI(strMainType);
                                        apiFixedAsset("47021", "0");
                                        break;
                                    case "47023":
                                        strMainType = "Property";
                                        setToUI(strMainType);
                                        apiFixedAsset("47023", "0");
                                        break;
                                }
                            } else {
                                switch (assetTypeCode.get(i)) {
                                    case "47022":
                                        apiFixedAsset("47022", "0");
                                        callApiAMC();
                                        break;
                                    case "47002":
                                        apiGetShare();
                                        break;
                                    case "47003":
                                        apiFixedAsset("47003", "0");
                                        break;
                                    case "47021":
                                        apiFixedAsset("47021", "0");
                                        break;
                                    case "47023":
                                        apiFixedAsset("47023", "0");
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } else {
                    if (Utils.isNetworkAvailable()) {
                        apiCallTermsAndCondition();
                    }
                    spinnerassetTypeAdapter = new ArrayAdapter<String>(
                            context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnerassetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerassettype.setAdapter(spinnerassetTypeAdapter);
                    spinnerassettype.setDropDownVerticalOffset(80);
                }
            }

            @Override
            public void onFailure(Call<NetworthTypeValue> call, Throwable t) {
                spinnerassetTypeAdapter = new ArrayAdapter<String>(
                        context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerassetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerassettype.setAdapter(spinnerassetTypeAdapter);
                spinnerassettype.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(CreateAssetsActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Fetches the share list with fixed query values and fills spinnercompanyname with share
     * names, replacing bindData's adapter and listener. Picking a share writes its NAV into the
     * CMP field, and in edit mode the stored product name is selected when present.
     */
    void apiGetShare() {
        if (shareName != null && shareName.size() > 0) {
            shareName.clear();
            shareProductCode.clear();
            shareNAV.clear();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("productName", "go");
        hashMap.put("exchangeId", "0");
        hashMap.put("contactId", "" + OFAApplication.getInstance().getContactId());
        Call<ShareResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().getShareCategory("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", hashMap);
        NetworthSipFreqCallback.enqueue(new Callback<ShareResponse>() {
            @Override
            public void onResponse(Call<ShareResponse> call, Response<ShareResponse> response) {
                dismissProgressDialog();
                int statusCode = response.code();
                ShareResponse shareResponse = response.body();
                if (statusCode == 200 && shareResponse != null && shareResponse.getStatus() != null && shareResponse.getStatus().equalsIgnoreCase("Success")) {

                    for (int i = 0; i < shareResponse.getResponseListObject().size(); i++) {
                        shareName.add("" + shareResponse.getResponseListObject().get(i).getProductName());
                        shareProductCode.add("" + shareResponse.getResponseListObject().get(i).getProductID());
                        shareNAV.add("" + shareResponse.getResponseListObject().get(i).getNav());
                    }
                    spinnershareTypeAdapter = new ArrayAdapter<String>(
                            context, R.layout.simple_spinner_item, shareName);
                    spinnershareTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnercompanyname.setAdapter(spinnershareTypeAdapter);
                    spinnercompanyname.setDropDownVerticalOffset(80);
                    if (null != getIntent().getExtras() && findID(shareName, assetRes.getProductName()) != -1) {
                        spinnercompanyname.setSelection(findID(shareName, assetRes.getProductName()));
                    }

                    spinnercompanyname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            edtxtt6.setText(shareNAV.get(i));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                } else {
                    if (Utils.isNetworkAvailable()) {
                        apiCallTermsAndCondition();
                    }
                    spinnershareTypeAdapter = new ArrayAdapter<String>(
                            context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnershareTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnercompanyname.setAdapter(spinnershareTypeAdapter);
                    spinnercompanyname.setDropDownVerticalOffset(80);
                }
            }

            @Override
            public void onFailure(Call<ShareResponse> call, Throwable t) {
                spinnershareTypeAdapter = new ArrayAdapter<String>(
                        context, R.layout.simple_spinner_item, defaultAdapter);
                spinnershareTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnercompanyname.setAdapter(spinnershareTypeAdapter);
                spinnercompanyname.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(CreateAssetsActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /*
     * Loads asset categories for the given parent code and mapping. The response fills the
     * category or sub-category spinner, restores saved selections and reacts to spinner picks.
     */
    void apiFixedAsset(final String parentCodeValueId, final String mappedValue3) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("parentCodeValueId", parentCodeValueId);
        map.put("mappedValue3", mappedValue3);
        Call<FixedAssetTypeResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().getFixedAssetCategory("application/json",
                OFAApplication.getInstance().getStrToken(),
                "31010",
                "00:0a:95:9d:68:16",
                "27827",
                map);

        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<FixedAssetTypeResponse>() {

            @Override
            public void onResponse(Call<FixedAssetTypeResponse> call, Response<FixedAssetTypeResponse> response) {
                dismissProgressDialog();
                int statusCode = response.code();
                FixedAssetTypeResponse fixedAssetTypeResponse = response.body();
                try {
                    if (statusCode == 200 && fixedAssetTypeResponse != null && fixedAssetTypeResponse.getStatus() != null && fixedAssetTypeResponse.getStatus().equalsIgnoreCase("Success")) {
                        // Each parent/mapped pair sends its list to one spinner: (47003, 0),
                        // (47021, 0) and (47022, 0) fill the category spinner, and the other pairs
                        // fill the options spinner. A pair not listed here changes nothing.
                        if (parentCodeValueId.equalsIgnoreCase("47003") && mappedValue3.equalsIgnoreCase("0")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            if (fixedAssetName != null && fixedAssetName.size() > 0) {
                                fixedAssetName.clear();
                                fixedAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }
                            spinnerFixedAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedAssetName);
                            spinnerFixedAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerCategory.setAdapter(spinnerFixedAssetTypeAdapter);
                            spinnerCategory.setDropDownVerticalOffset(80);

                            // In edit mode the category is preselected from the id group the
                            // asset's type id belongs to.
                            if (getIntent().getExtras() != null) {
                                if (Arrays.asList(strBondsTypeId).contains("" + assetRes.getAssetTypeId())) {
                                    spinnerCategory.setSelection(findID(fixedAssetCode, "48013"));
                                } else if (Arrays.asList(strPOstalSchemeTYpeId).contains("" + assetRes.getAssetTypeId())) {
                                    spinnerCategory.setSelection(findID(fixedAssetCode, "48087"));
                                } else if (Arrays.asList(strCashTypeId).contains("" + assetRes.getAssetTypeId())) {
                                    spinnerCategory.setSelection(findID(fixedAssetCode, "48088"));
                                } else if (Arrays.asList(strFixedIncomeInsTypeId).contains("" + assetRes.getAssetTypeId())) {
                                    spinnerCategory.setSelection(findID(fixedAssetCode, "48089"));
                                } else if (("" + assetRes.getAssetTypeId()).equalsIgnoreCase("48090")) {
                                    spinnerCategory.setSelection(findID(fixedAssetCode, "48090"));
                                }
                            }

                            spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Both branches pick the same layouts; the add branch omits
                                    // the strMainType assignment for 48089, but setToUI stores the
                                    // type itself, so the result is the same. Each pick rebuilds
                                    // the layout and then fetches that category's sub-types.
                                    if (getIntent().getExtras() == null && fixedAssetCode.size() > 0) {
                                        switch (fixedAssetCode.get(i)) {
                                            case "48013":
                                                strMainType = "Bonds";
                                                setToUI("Bonds");
                                                apiFixedAsset("47003", "48013");
                                                break;
                                            case "48087":
                                                strMainType = "Postal";
                                                setToUI("Postal");
                                                apiFixedAsset("47003", "48087");
                                                break;
                                            case "48088":
                                                strMainType = "Cash";
                                                setToUI("Cash");
                                                apiFixedAsset("47003", "48088");
                                                break;
                                            case "48089":
                                                setToUI("Fixed Asset");
                                                apiFixedAsset("47003", "48089");
                                                break;
                                            case "48090":
                                                strMainType = "Mutual Fund";
                                                setToUI("Mutual Fund");
                                                apiFixedAsset("47003", "48090");
                                                break;
                                        }
                                    } else {
                                        switch (fixedAssetCode.get(i)) {
                                            case "48013":
                                                strMainType = "Bonds";
                                                setToUI("Bonds");
                                                apiFixedAsset("47003", "48013");
                                                break;
                                            case "48087":
                                                strMainType = "Postal";
                                                setToUI("Postal");
                                                apiFixedAsset("47003", "48087");
                                                break;
                                            case "48088":
                                                strMainType = "Cash";
                                                setToUI("Cash");
                                                apiFixedAsset("47003", "48088");
                                                break;
                                            case "48089":
                                                strMainType = "Fixed Asset";
                                                setToUI("Fixed Asset");
                                                apiFixedAsset("47003", "48089");
                                                break;
                                            case "48090":
                                                strMainType = "Mutual Fund";
                                                setToUI("Mutual Fund");
                                                apiFixedAsset("47003", "48090");
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        } else if (parentCodeValueId.equalsIgnoreCase("47003") && mappedValue3.equalsIgnoreCase("48089")) {
                            // Lump-sum Fixed Asset sub-types. When assetRes is set, the saved
                            // sub-type, payout and frequency are selected by finding their codes
                            // in the lists.
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            fixedSubAssetName.clear();
                            fixedSubAssetCode.clear();

                            for (int i = 0; i < Networth.size(); i++) {
                                fixedSubAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedSubAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }
                            spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedSubAssetName);
                            spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                            spinneroptions.setDropDownVerticalOffset(80);
                            if (assetRes != null && assetRes.getAssetTypeId() != null) {
                                spinneroptions.setSelection(findID(fixedSubAssetCode, ""+assetRes.getAssetTypeId()));
                            }
                            if (assetRes != null && assetRes.getPayoutOption() != null) {
                                spinnerpayOut.setSelection(findID(payOutTypeCode, ""+assetRes.getPayoutOption()));
                            }
                            if (assetRes != null && assetRes.getInterestPayoutFrequencyId() != null) {
                                spinnerfreqInetest.setSelection(findID(frequencyTypeCode, ""+assetRes.getInterestPayoutFrequencyId()));
                            }
                            spinneroptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // 48014 and 48011 take a lump sum with payout and frequency;
                                    // 48053 takes a monthly contribution, hides payout and
                                    // frequency, recomputes, and makes the amount field read-only
                                    // because setEndDate fills it. Other codes leave the layout as
                                    // it is.
                                    if (fixedSubAssetCode.size() > 0) {
                                        switch (fixedSubAssetCode.get(position)) {
                                            case "48014":
                                            case "48011":
                                                investmentMonthAmoutLayout.setVisibility(View.GONE);
                                                frequecyLayout.setVisibility(View.VISIBLE);
                                                payOutLayout.setVisibility(View.VISIBLE);
                                                makeItEditableNumber(investmentAmoutEdtxt);
                                                break;
                                            case "48053":
                                                investmentMonthAmoutLayout.setVisibility(View.VISIBLE);
                                                frequecyLayout.setVisibility(View.GONE);
                                                payOutLayout.setVisibility(View.GONE);
                                                setEndDate();
                                                setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt,
                                                        interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);
                                                makeItNoneditableNumber(investmentAmoutEdtxt);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else if (parentCodeValueId.equalsIgnoreCase("47003") && mappedValue3.equalsIgnoreCase("48013")) {
                            // Bonds sub-types get the same restore and listener as above, except
                            // that the lump-sum case also recomputes the end date and values.
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            fixedSubAssetName.clear();
                            fixedSubAssetCode.clear();
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedSubAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedSubAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }
                            spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedSubAssetName);
                            spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                            spinneroptions.setDropDownVerticalOffset(80);

                            if (assetRes != null && assetRes.getAssetTypeId() != null) {
                                spinneroptions.setSelection(findID(fixedSubAssetCode, ""+assetRes.getAssetTypeId()));
                            }
                            if (assetRes != null && assetRes.getPayoutOption() != null) {
                                spinnerpayOut.setSelection(findID(payOutTypeCode, ""+assetRes.getPayoutOption()));
                            }
                            if (assetRes != null && assetRes.getInterestPayoutFrequencyId() != null) {
                                spinnerfreqInetest.setSelection(findID(frequencyTypeCode, ""+assetRes.getInterestPayoutFrequencyId()));
                            }
                            spinneroptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (fixedSubAssetCode.size() > 0) {
                                        switch (fixedSubAssetCode.get(position)) {
                                            case "48014":
                                            case "48011":
                                                investmentMonthAmoutLayout.setVisibility(View.GONE);
                                                frequecyLayout.setVisibility(View.VISIBLE);
                                                payOutLayout.setVisibility(View.VISIBLE);
                                                setEndDate();
                                                setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt,
                                                        interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);
                                                makeItEditableNumber(investmentAmoutEdtxt);
                                                break;
                                            case "48053":
                                                investmentMonthAmoutLayout.setVisibility(View.VISIBLE);
                                                frequecyLayout.setVisibility(View.GONE);
                                                payOutLayout.setVisibility(View.GONE);
                                                setEndDate();
                                                setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt,
                                                        interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);
                                                makeItNoneditableNumber(investmentAmoutEdtxt);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else if (parentCodeValueId.equalsIgnoreCase("47003") && mappedValue3.equalsIgnoreCase("48088")) {
                            // Cash sub-types fill the options spinner only; the Cash save reads
                            // strCashTypeId at the same position.
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            if (fixedSubAssetName != null && fixedSubAssetCode.size() > 0) {
                                fixedSubAssetName.clear();
                                fixedSubAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedSubAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedSubAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }

                            spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedSubAssetName);
                            spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                            spinneroptions.setDropDownVerticalOffset(80);
                        } else if (parentCodeValueId.equalsIgnoreCase("47003") && mappedValue3.equalsIgnoreCase("48087")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();

                            if (fixedSubAssetName != null && fixedSubAssetCode.size() > 0) {
                                fixedSubAssetName.clear();
                                fixedSubAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedSubAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedSubAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }
                            spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedSubAssetName);
                            spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                            spinneroptions.setDropDownVerticalOffset(80);

                            // In edit mode, once the sub-type list contains the asset's id, the
                            // Postal layout is rebuilt and adjusted like the listener below before
                            // the stored sub-type is selected.
                            if (getIntent().getExtras() != null && findID(fixedSubAssetCode, ""+assetRes.getAssetTypeId()) != -1) {
                                strMainType = "Postal";
                                setToUI("Postal");
                                if (Arrays.asList(postalScheme).contains(fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()))) {
                                    investmentAmoutTxtview.setHint("Monthly Contribution");
                                    investmentAmoutTxtview2.setHint("Investment Amount");
                                    makeItNoneditableNumber(investmentAmoutEdtxt2);
                                    makeItGoneAsset(true, true, true, true, true, true, true, true, true, false, false, false, false, true);

                                } else if (fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()).equalsIgnoreCase("48086")
                                        || fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()).equalsIgnoreCase("48077")) {

                                    makeItEditableNumber(investmentAmoutEdtxt2);
                                    makeItEditableNumber(currentValueEdtxtt);
                                    makeItGoneAsset(true, true, false, false, false, false, false, true, false, false, false, false, false, false);

                                } else {
                                    investmentAmoutTxtview.setHint("Investment Amount");
                                    makeItEditableNumber(investmentAmoutEdtxt2);
                                    makeItEditableNumber(currentValueEdtxtt);
                                    makeItGoneAsset(true, true, true, true, true, true, true, true, true, false, false, false, false, false);
                                }
                                spinneroptions.setSelection(findID(fixedSubAssetCode, ""+assetRes.getAssetTypeId()));
                            }
                            spinneroptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Each pick rebuilds the Postal layout, then adapts it:
                                    // postalScheme sub-types show a monthly contribution plus a
                                    // read-only total; 48086 and 48077 show only issuer, account
                                    // number and an editable current value; the rest show the full
                                    // set with an editable current value.
                                    strMainType = "Postal";
                                    setToUI("Postal");
                                    if (Arrays.asList(postalScheme).contains(fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()))) {
                                        investmentAmoutTxtview.setHint("Monthly Contribution");
                                        investmentAmoutTxtview2.setHint("Investment Amount");
                                        makeItNoneditableNumber(investmentAmoutEdtxt2);
                                        makeItGoneAsset(true, true, true, true, true, true, true, true, true, false, false, false, false, true);

                                    } else if (fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()).equalsIgnoreCase("48086")
                                            || fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()).equalsIgnoreCase("48077")) {
                                        makeItEditableNumber(investmentAmoutEdtxt2);
                                        makeItEditableNumber(currentValueEdtxtt);
                                        makeItGoneAsset(true, true, false, false, false, false, false, true, false, false, false, false, false, false);

                                    } else {
                                        investmentAmoutTxtview.setHint("Investment Amount");
                                        makeItEditableNumber(investmentAmoutEdtxt2);
                                        makeItEditableNumber(currentValueEdtxtt);
                                        makeItGoneAsset(true, true, true, true, true, true, true, true, true, false, false, false, false, false);

                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        } else if (parentCodeValueId.equalsIgnoreCase("47021") && mappedValue3.equalsIgnoreCase("0")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            if (fixedAssetName != null && fixedAssetName.size() > 0) {
                                fixedAssetName.clear();
                                fixedAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }
                            spinnerFixedAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedAssetName);
                            spinnerFixedAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerCategory.setAdapter(spinnerFixedAssetTypeAdapter);
                            spinnerCategory.setDropDownVerticalOffset(80);

                            // Commodity categories; in edit mode the category whose name matches
                            // the asset's name is selected.
                            if (getIntent().getExtras() != null && findID(fixedAssetName, assetRes.getAssetName()) != -1) {
                                spinnerCategory.setSelection(findID(fixedAssetName, assetRes.getAssetName()));
                            }
                        } else if (parentCodeValueId.equalsIgnoreCase("47022") && mappedValue3.equalsIgnoreCase("0")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            if (fixedAssetName != null && fixedAssetName.size() > 0) {
                                fixedAssetName.clear();
                                fixedAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }

                            spinnerFixedAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedAssetName);
                            spinnerFixedAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerCategory.setAdapter(spinnerFixedAssetTypeAdapter);
                            spinnerCategory.setDropDownVerticalOffset(80);
                            if (getIntent().getExtras() != null && findID(fixedAssetName, assetRes.getAssetName()) != -1) {
                                spinnerCategory.setSelection(findID(fixedAssetName, assetRes.getAssetName()));
                            }
                            // Any category pick fetches the mutual fund sub-types (47022, 48090)
                            // into the options spinner.
                            spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    apiFixedAsset("47022", "48090");
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        } else if (parentCodeValueId.equalsIgnoreCase("47023") && mappedValue3.equalsIgnoreCase("0")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            // Property sub-types; the Property save indexes strArryPropertyId by
                            // the same options position.
                            if (fixedSubAssetName != null && fixedSubAssetCode.size() > 0) {
                                fixedSubAssetName.clear();
                                fixedSubAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedSubAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedSubAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }

                            spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedSubAssetName);
                            spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                            spinneroptions.setDropDownVerticalOffset(80);

                            if (getIntent().getExtras() != null && findID(fixedSubAssetName, assetRes.getAssetName()) != -1) {
                                spinneroptions.setSelection(findID(fixedSubAssetName, assetRes.getAssetName()));
                            }

                        } else if (parentCodeValueId.equalsIgnoreCase("47022") && mappedValue3.equalsIgnoreCase("48090")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            if (fixedSubAssetName != null && fixedSubAssetCode.size() > 0) {
                                fixedSubAssetName.clear();
                                fixedSubAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedSubAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedSubAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }

                            spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedSubAssetName);
                            spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                            spinneroptions.setDropDownVerticalOffset(80);
                            if (getIntent().getExtras() != null && findID(fixedSubAssetName, assetRes.getAssetName()) != -1) {
                                spinneroptions.setSelection(findID(fixedSubAssetName, assetRes.getAssetName()));
                            }
                            spinneroptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        }
                    } else {
                        // A non-success answer resets both spinners to the single "Select" entry
                        // and calls apiCallTermsAndCondition when online.
                        if (Utils.isNetworkAvailable()) {
                            apiCallTermsAndCondition();
                        }
                        spinnerFixedAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                        spinnerFixedAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCategory.setAdapter(spinnerFixedAssetTypeAdapter);
                        spinnerCategory.setDropDownVerticalOffset(80);
                        spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                        spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                        spinneroptions.setDropDownVerticalOffset(80);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FixedAssetTypeResponse> call, Throwable t) {
                spinnerFixedAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerFixedAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerCategory.setAdapter(spinnerFixedAssetTypeAdapter);
                spinnerCategory.setDropDownVerticalOffset(80);
                spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                spinneroptions.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(CreateAssetsActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * Shared interest formulas. Type 1, simple: P + P·r·t/100, so 10000 at 8 for 2 years gives
     * 11600. Type 2, compound with n periods a year: P(1 + r/(100n))^(n·t), so 10000 at 8
     * quarterly for 2 years gives 10000 × 1.02^8 ≈ 11716.59. Type 3, monthly SIP paid at the start
     * of each month over t months: P(1+i)((1+i)^t − 1)/i with i = r/1200, so 1000 at 12 for 12
     * months ≈ 12809.33. Other types return 0; a zero rate in type 3 gives NaN, which Math.round
     * turns into 0.
     */
    public static double intrestCalculation(int type, double principle, double rate, double time,int intrestFrequency) {
        double interest = 0;
        switch (type) {
            case 1: //simple Inetrest
                interest = (principle + ((principle * rate * time) / 100));
                break;
            case 2: // compound Intrest
                interest = (principle * Math.pow((1 + rate / (intrestFrequency * 100)), (intrestFrequency * time)));
                break;
            case 3:
                double valueofSip = 0;
                double ratePerMonth = ((rate / 100) / 12);
                double newRate = (Math.pow((1 + ratePerMonth), time) - 1);
                valueofSip = principle * (1 + ratePerMonth) * (newRate / ratePerMonth);
                interest = valueofSip;
                break;

        }
        return interest;
    }



    /**
     * Whole days from date2 to date1, truncated toward zero, plus one: two midnights 30 days apart
     * give 31. A span across a daylight-saving change that is one hour short loses a day to the
     * truncation.
     */
    public static double doSubstractDateInDays(Date date1, Date date2) {
        long diff = date1.getTime() - date2.getTime();
        long days = diff / (24 * 60 * 60 * 1000);
        return (double) (days + 1);
    }


    /**
     * Counts whole months between two dates in either order: steps the earlier date forward one
     * month at a time until it is no longer before the later one, then subtracts one. From the
     * 10th of one month to the 25th two months later the count reaches 3 and the result is 2;
     * equal dates give -1. Calendar.add clamps the day, so a start on the 31st continues from a
     * shorter month's last day.
     */
    static int monthsBetween(Date a, Date b) {
        Calendar cal = Calendar.getInstance();
        if (a.before(b)) {
            cal.setTime(a);
        } else {
            cal.setTime(b);
            b = a;
        }
        // now cal is the smallest date
        int c = 0;
        while (cal.getTime().before(b)) {
            cal.add(Calendar.MONTH, 1);
            c++;
        }
        c--;
        return c;
    }

    /**
     * Month difference from the Date getters: (y2 − y1)·12 − (m1 + 1) + m2, plus one more when
     * date1's day is not after date2's, then the absolute value. From the 20th of March to the 5th
     * of June in the same year: 0 − 3 + 5 = 2. Only date parts are read, so the time of day plays
     * no part.
     */
    static double calcMonthsBetween(Date date1, Date date2) {
        double months = (date2.getYear() - date1.getYear()) * 12;
        months -= date1.getMonth() + 1;
        if (date1.getDate() > date2.getDate()) {
            months += date2.getMonth();
        } else {
            months += date2.getMonth() + 1;
        }
        return Math.abs(months);
    }

    /**
     * Index of the first element equal to searchStr ignoring case, or -1 when there is none,
     * including when searchStr is null. A null element in the list throws NullPointerException.
     */
    int findID(List<String> list, String searchStr) {

        int count = 0;
        boolean isFound = false;
        for (String str : list) {
            if (str.equalsIgnoreCase(searchStr)) {
                isFound = true;
                break;
            }
            count++;
        }
        if (!isFound)
            count = -1;
        return count;
    }

    /**
     * Empties the application's company map, then fetches the AMC list and appends names and codes
     * to amcName and amcCode for the AMC dropdown, which starts suggesting after one typed
     * character. In edit mode it shows the stored AMC and product names and fetches schemes for
     * amcID. Non-200 answers and failures change nothing.
     */
    private void callApiAMC() {

        OFAApplication.getInstance().getCompanymap().clear();
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("buId", "27827");
        paramsMap.put("contactId", "" + OFAApplication.getInstance().getContactId());
        final Call<AmcListResponse> companyResponseCall = ApiManager.getApiInstance().
                getAmcList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", paramsMap);
        companyResponseCall.enqueue(new retrofit2.Callback<AmcListResponse>() {
            @Override
            public void onResponse(Call<AmcListResponse> call, Response<AmcListResponse> response) {

                int statusCode = response.code();
                AmcListResponse amcListResponse = response.body();
                if (statusCode == 200) {
                    if(amcListResponse.getStatus().equalsIgnoreCase("Success")){
                        for (int i = 0; i < amcListResponse.getResponseListObject().size(); i++) {
                            AmcListResponse.ResponseListObject responseListObject = amcListResponse.getResponseListObject().get(i);
                            amcName.add(responseListObject.getAmcName());
                            amcCode.add("" + responseListObject.getAmcId());
                        }

                        amcAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, amcName);
                        amcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        edttxtamc.setAdapter(amcAdapter);
                        edttxtamc.setThreshold(1);
                        edttxtamc.setDropDownVerticalOffset(80);

                        if (getIntent().getExtras() != null){
                            if (findID(amcCode, amcID) != -1) {
                                edttxtamc.setText(amcName.get(findID(amcCode, amcID)));
                                edtscheme.setText(assetRes.getProductName());
                            }
                                // Runs whether or not amcID was found among the codes, so schemes
                                // are requested with the stored value as it is.
                                callApiScheme(amcID);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AmcListResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Empties the company map, then fetches schemes for one AMC into the scheme dropdown; in edit
     * mode the NAV of the stored product fills edtxtt6. The second setOnItemClickListener below
     * replaces the first, so only it runs: it stores the scheme id, writes the NAV and recomputes
     * current value = units × NAV.
     */
    private void callApiScheme(String amcID) {

        OFAApplication.getInstance().getCompanymap().clear();
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("productName", "");
        paramsMap.put("amcId", amcID);

        final Call<SchemeResponseForAmc> companyResponseCall = ApiManager.getApiInstance().
                getSchemeList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", paramsMap);
        companyResponseCall.enqueue(new retrofit2.Callback<SchemeResponseForAmc>() {
            @Override
            public void onResponse(Call<SchemeResponseForAmc> call, Response<SchemeResponseForAmc> response) {

                int statusCode = response.code();
                SchemeResponseForAmc schemeResponseForAmc = response.body();
                if (statusCode == 200) {
                    if(schemeResponseForAmc.getStatus().equalsIgnoreCase("Success")){
                        schemeName.clear();
                        schemeCode.clear();
                        for (int i = 0; i < schemeResponseForAmc.getResponseListObject().size(); i++) {
                            SchemeResponseForAmc.ResponseListObjectBean responseListObject = schemeResponseForAmc.getResponseListObject().get(i);
                            schemeName.add(responseListObject.getProductName());
                            schemeCode.add("" + responseListObject.getProductId());
                        }

                        schemeAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, schemeName);
                        schemeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        edtscheme.setAdapter(schemeAdapter);
                        edtscheme.setThreshold(1);
                        edtscheme.setDropDownVerticalOffset(80);


                        if (getIntent().getExtras() != null)
                        edtxtt6.setText(schemeResponseForAmc.getNAV(assetRes.getProductName()));
                        edtscheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                schemeID = schemeResponseForAmc.getSchemeID("" + parent.getItemAtPosition(position));
                                edtxtt6.setText(schemeResponseForAmc.getNAV("" + parent.getItemAtPosition(position)));

                            }
                        });

                        edtscheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                schemeID = schemeResponseForAmc.getSchemeID("" + parent.getItemAtPosition(position));
                                edtxtt6.setText(schemeResponseForAmc.getNAV("" + parent.getItemAtPosition(position)));

                                if (edtxtt3.getText()!=null && edtxtt3.getText().length()>0){
                                    edtxtt7.setText(""+( Double.parseDouble(edtxtt3.getText().toString())* Double.parseDouble(edtxtt6.getText().toString())));
                                }else {
                                    edtxtt7.setText("");
                                }

                                edtscheme.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        edtscheme.scrollTo(0,0);
                                    }
                                });

                            }
                        });

                    }

                }
            }
            @Override
            public void onFailure(Call<SchemeResponseForAmc> call, Throwable t) {
            }
        });
    }


    long daysDiff(String inputString1, String inputString2) {
        long daysDiffvalue = 0;
        try {
            Date date1 = myFormat.parse(inputString1);
            Date date2 = myFormat.parse(inputString2);
            long diff = date2.getTime() - date1.getTime();
            daysDiffvalue = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysDiffvalue;
    }

    int yearDiff(String inputString1, String inputString2) {
        int yrDiff = 0;
        try {
            Date date1 = myFormat.parse(inputString1);
            Date date2 = myFormat.parse(inputString2);

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);
            yrDiff = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yrDiff;
    }

    /*
     * To Filter Payouts and Interest frequency from Api
     * */
    void apiPayOutInterestFrequency(final String code_type) {
        // Fetches one code list: 552 fills the frequency spinner and 551 the payout spinner.
        // setToUI starts both back to back, so either may answer first. Each success installs
        // listeners on both spinners that recompute the deposit values, the payout one recomputing
        // the end date as well. A failure puts the "Select" list into the main asset type spinner
        // and shows a toast.
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("codeTypeId", code_type);
        paramsMap.put("mappedValue3", "0");
        Call<NetworthTypeValue> NetworthSipFreqCallback = ApiManager.getApiInstance().
                getNetworthTypeValues("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", paramsMap);
        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<NetworthTypeValue>() {
            @Override
            public void onResponse(Call<NetworthTypeValue> call, Response<NetworthTypeValue> response) {
                dismissProgressDialog();
                int statusCode = response.code();
                NetworthTypeValue networthTypeValue = response.body();
                if (statusCode == 200 && networthTypeValue != null) {
                    if (networthTypeValue.getStatus() != null)
                        if (networthTypeValue.getStatus().equalsIgnoreCase("Success")) {
                            if (code_type.equals("552")) {
                                frequencyType.clear();
                                frequencyTypeCode.clear();
                                for (NetworthTypeValue.ResponseListObjectBean responseListObject : networthTypeValue.getResponseListObject()) {
                                    frequencyType.add("" + responseListObject.getCodeValue());
                                    frequencyTypeCode.add("" + responseListObject.getCodeValueId());
                                }

                                spinnerassetTypeAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, frequencyType);
                                spinnerassetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerfreqInetest.setAdapter(spinnerassetTypeAdapter);
                                spinnerfreqInetest.setDropDownVerticalOffset(80);


                            }else  if (code_type.equals("551")) {
                                payOutType.clear();
                                payOutTypeCode.clear();
                                for (NetworthTypeValue.ResponseListObjectBean responseListObject : networthTypeValue.getResponseListObject()) {
                                    payOutType.add("" + responseListObject.getCodeValue());
                                    payOutTypeCode.add("" + responseListObject.getCodeValueId());
                                }

                                spinnerassetTypeAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, payOutType);
                                spinnerassetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerpayOut.setAdapter(spinnerassetTypeAdapter);
                                spinnerpayOut.setDropDownVerticalOffset(80);

                            }

                            spinnerfreqInetest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                    setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt,
                                            investmentAmoutEdtxt, interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {

                                }
                            });

                            spinnerpayOut.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                                    setEndDate();
                                    setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt,
                                            investmentAmoutEdtxt, interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {

                                }
                            });


                        }
                }
            }

            @Override
            public void onFailure(Call<NetworthTypeValue> call, Throwable t) {
                spinnerassetTypeAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerassetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerassettype.setAdapter(spinnerassetTypeAdapter);
                spinnerassettype.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(CreateAssetsActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();

            }
        });
    }

    public ArrayList<Integer> addValues(int maxValue) {
        ArrayList<Integer> returnArrayList = new ArrayList<>();
        for(int i=0;i<=maxValue;i++){
            returnArrayList.add(i);
        }
        return returnArrayList;
    }

    // Future value of a monthly recurring investment, now and at maturity
    void futureValueCalculator(double investmentValue, Date startDate, Date endDate, double interestValue){
        Log.d(TAG, "futureValueCalculator: ");
        Calendar startCal=Calendar.getInstance();
        Calendar currentCal=Calendar.getInstance();
        Calendar endCal=Calendar.getInstance();
        startCal.setTime(startDate);
        endCal.setTime(endDate);
        // Elapsed months are counted from year and month only, days ignored, up to now and up to
        // the end date. Each value is P((1+i)^n − 1)/i with i = rate/12000, so 500 at a rate of
        // 7.2 over 12 months gives about 6020. A zero rate yields NaN, and new BigDecimal("NaN")
        // throws NumberFormatException before either field is written.
        int differnceYearCurrent=currentCal.get(Calendar.YEAR)-startCal.get(Calendar.YEAR);
        int npercurrent=(differnceYearCurrent*12)+currentCal.get(Calendar.MONTH)-startCal.get(Calendar.MONTH);
        int differnceYear=endCal.get(Calendar.YEAR)-startCal.get(Calendar.YEAR);
        int npermature=(differnceYear*12)+endCal.get(Calendar.MONTH)-startCal.get(Calendar.MONTH);

        double Fvcurrent=investmentValue * (  (Math.pow((1+(interestValue /12000.0)),npercurrent)-1) / ((interestValue /12000.0))   );
        double Fvmaturity= investmentValue * (  (Math.pow((1+(interestValue /12000.0)),npermature)-1) / ((interestValue /12000.0))   );

        BigDecimal d1=new BigDecimal(""+Fvcurrent);
        BigDecimal d2=new BigDecimal(""+Fvmaturity);

        currentValueEdtxtt.setText(Utils.getTwoDecimalValue(d1.doubleValue()));
        matureValueEdtxt.setText(Utils.getTwoDecimalValue(d2.doubleValue()));
    }

    /**
     * Fetches the nominees of the signed-in contact and keeps the body in networthTypeValue, which
     * the save needs for owner ids. On success the holder spinner lists nominee names, replacing
     * the member names from initUI, and in edit mode the asset's party id is selected. Otherwise
     * the spinner falls back to "Select".
     */
    void apiNominee() {
        HashMap<String, String> nominehashmap = new HashMap<String, String>();
        if (nominee != null && nominee.size() > 0) {
            nominee.clear();
            nomineePartyID.clear();
            nomineeRelationShip.clear();
            nomineeCode.clear();
        }
        nominehashmap.put("partyId", "" + OFAApplication.getInstance().getContactId());

        Call<NomineeResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().getNominee("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16",
                "27827", nominehashmap);

        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<NomineeResponse>() {
            @Override
            public void onResponse(Call<NomineeResponse> call, Response<NomineeResponse> response) {
                int statuscode = response.code();
                networthTypeValue = response.body();
                if (statuscode == 200 && networthTypeValue != null && networthTypeValue.getStatus() != null && networthTypeValue.getStatus().equalsIgnoreCase("Success")) {
                    for (NomineeResponse.ResponseListObjectBean responseListObjectBean : networthTypeValue.getResponseListObject()) {
                        nominee.add("" + responseListObjectBean.getNomineeName());
                        nomineePartyID.add("" + responseListObjectBean.getPartyId());
                        nomineeRelationShip.add("" + responseListObjectBean.getNomineeRelation());
                        nomineeCode.add("" + responseListObjectBean.getNomineeRelationId());

                    }

                    ArrayAdapter<String> holderAdapter = new ArrayAdapter<String>(CreateAssetsActivity.this,
                            R.layout.simple_spinner_item, nominee);
                    holderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerholders.setAdapter(holderAdapter);
                    if (getIntent().getExtras() != null && assetRes!=null) {
                        if (findID(nomineePartyID, "" + assetRes.getPartyId()) != -1)
                            spinnerholders.setSelection(findID(nomineePartyID, "" + assetRes.getPartyId()));
                    }

                } else {
                    if (Utils.isNetworkAvailable())
                        apiCallTermsAndCondition();
                    spinnernomineeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnernomineeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerholders.setAdapter(spinnernomineeadapter);
                    spinnerholders.setDropDownVerticalOffset(80);
                }
                dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<NomineeResponse> call, Throwable t) {
                spinnernomineeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnernomineeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerholders.setAdapter(spinnernomineeadapter);
                spinnerholders.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(CreateAssetsActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();

            }
        });
    }
}
