package com.evrabex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.evrabex.R;
import com.evrabex.adapter.AdapterInvestmentFrequency;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.AssetsRes;
import com.evrabex.model.response.CompanyNameResponse;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.InsuranceListResponse;
import com.evrabex.model.response.NomineeResponse;
import com.evrabex.util.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Asset entry form whose fields change with the selected main type. Current value is recomputed
 * live only for the Fixed Asset, Bonds and Postal types.
 */
public class CreateAssetsActivity extends BaseActivity {

    private static String TAG = CreateAssetsActivity.class.getSimpleName();
    Context context;
    Toolbar toolbar;
    private String start_time;
    GetTokenResponse getTokenResponse;
    String[] strArryfamilyName;
    /**
     * Static, so the amount is shared by every instance and outlives a single activity; it starts
     * at 0.0.
     */
    public static double investAmount=0.0;

    private int schemeIndex;
    private ArrayList<String> schemeNameList = new ArrayList<>();
    private ArrayList<String> schemeIdList = new ArrayList<>();
    ArrayList<String> amcName = new ArrayList<>();
    ArrayList<String> amcCode = new ArrayList<>();
    ArrayList<String> schemeName = new ArrayList<>();
    ArrayList<String> schemeCode = new ArrayList<>();
    private ArrayList<String> amcId;
    /**
     * These nominee lists are static, so their contents persist and are shared across instances of
     * this screen.
     */
    static List<String> nominee = new ArrayList<>();
    static List<String> nomineePartyID = new ArrayList<>();
    static List<String> nomineeRelationShip = new ArrayList<>();
    static List<String> nomineeCode = new ArrayList<>();
    List<String> defaultAdapter;
    String amcID;
    String schemeID;

    private ArrayAdapter<String> spinnershareTypeAdapter,amcAdapter,schemeAdapter;

    private ArrayAdapter<String> spinnerFixedAssetTypeAdapter,spinnerFixedSubAssetTypeAdapter;

    private ArrayAdapter<String> spinnerassetTypeAdapter;

    private ArrayAdapter<String> spinnernomineeadapter;

    String strCurrentValue;

    String[] strArryPropertyId={"48093","48094","48095","48096"};

    String strAssetOwnerId;

    String strAssetTYpeId;

    String strUserId;
    private Spinner spinnercompanyname;

    String[] strCashTypeId={"48052","48064","48065"};

    String[] strShareTypeId={"48005","48006","48007"};

    String[] strCumu={"Cumulative","Non-Cumulative"};

    String[] strtransaction={"Buy","SELL"};

    String[] strtransactionId={"502010","502014"};

    String[] strexchange={"NSE","BSE"};

    String[] strexchangeId={"216001","216002"};

    String[] postalScheme={"48073","48008","48012","48062"};

    String[] strComodityTypeId={"48080","48081","48082","48083","48084"};

    String[] strFixedIncomeInsTypeId={"48014","48011","48053"};

    String[] strBondsTypeId={"48067","48068","48069","48070","48071","48079"};

    String[] strPOstalSchemeTYpeId={"48078","48072","48073","48074","48075","48008","48086","48077","48012",
            "48062","48076"};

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

    private String strFrequecyOption;

    private String strPayOutOption;

    private String strTenure;

    private String strMaturityValue;

    private String strSIPAmount;

    private String strIssuername;

    private String strRegularInvestment;

    private String strExchange;

    private String strInvestmentamount;

    String strInvestmentAmount;

    String strInvestmentDate;

    private String strEndDate;

    private String strFreq;

    private String strRateOfCoupan;

    private String strAnnualContribution;

    private String strFdReceiptNumber;

    private String strTransactionType;

    private String strUnits;

    private String strNoOfBonds;

    String strCurrentMarketPrice;

    private String strMarketPrice;

    private String strPriceOfInvestment;

    private String strMainType;

    private String strCumulative="1";
    
    Integer[] intArrayContactId;

    private TextWatcher watcher;

    private boolean isbackPress;

    private boolean isPass = true;

    private String partyAssetId = "0";

    int statusCode;

    private int selectedId;

    private boolean showCumulative;

    private String assetTypeId;

    /**
     * All selection indices start at -1, which no list position can hold.
     */
    int pos = -1;
    int assetIndex = -1;
    int categoryIndex = -1;
    int optionsIndex = -1;
    int holderIndex = -1;

    // Validates a field when it loses focus; the field sits two levels inside its input layout.
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Validation runs only when focus leaves the field, not while the user is typing.
            if (!hasFocus) {
                // Both casts assume the listener is attached only to a CustomEdittext whose
                // grandparent is a CustomTextInputLayout; any other view throws
                // ClassCastException.
                validateEditText(((CustomEdittext) v).getText(), (CustomEdittext) v, (CustomTextInputLayout) v.getParent().getParent());
            }
        }
    };

    // Recalculates the current value whenever one of the watched inputs changes.
    TextWatcher textWatcher = new TextWatcher() {
        // Only onTextChanged does work; the before and after callbacks are left empty.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // strMainType is not set when the field is declared, so it must be assigned before any
            // watched field changes, or this call throws NullPointerException. The comparison
            // ignores case.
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
            // This is a separate if rather than an else-if. Because strMainType holds one value,
            // at most one of the branches above or this one matches.
            if (strMainType.equalsIgnoreCase("Postal")) {
                // The cases are spinneroptions positions, so the item order of that spinner must
                // stay in step with them. Positions outside 0 to 10, including -1 when nothing is
                // selected, recompute nothing.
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
                        // Positions 6 and 7 pass a different set of fields, starting from edtxtt7
                        // and edttxt2, because their form puts the values in other inputs.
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
     * Pattern is two-digit day, two-digit month and four-digit year, separated by slashes.
     * SimpleDateFormat keeps mutable state, so this instance must not be shared across threads.
     */
    SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");

    LinearLayout total_loan_amount;
    private AutoCompleteTextView edtscheme;
    private AutoCompleteTextView edttxtamc;
    private CustomTextView txscheme;
    private NomineeResponse networthTypeValue;
    private ArrayList<String> shareName;
    private ArrayList<String> shareProductCode;
    private ArrayList<String> shareNAV;
    private ArrayList<String> assetType;
    private ArrayList<String> assetTypeCode;
    private ArrayList<String> fixedAssetCode;
    private ArrayList<String> fixedAssetName;
    private ArrayList<String> fixedSubAssetCode;
    private ArrayList<String> fixedSubAssetName;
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
    private Call<InsuranceListResponse> insuranceResponseModelCall;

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

    private CustomEdittext currentEditText;
    private LinearLayout currentLayout;
    private CustomTextInputLayout currentText;
    private CustomEdittext currentValueEdtxtt;
    private LinearLayout currentValueLayout;
    private CustomTextInputLayout currentValueTxtview;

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
        // The layout is set before the root check, so the exit dialog appears over this screen.
        setContentView(R.layout.activity_netwroth_asset);
        // On a rooted device only the dialog is shown. initUI and the API calls never run, so the
        // view fields stay null.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(this);
        } else {
            // The app is marked as in the foreground before any screen setup starts.
            OFAApplication.getInstance().setIsAppBackground(false);
            context = CreateAssetsActivity.this;
            // Views are bound first so that every view field is set before the first request is
            // started.
            initUI();
            apiAssetType();

            Bundle extras = getIntent().getExtras();
            // The nominee list is requested only when the activity starts with no extras at all.
            // Any extras bundle, even an empty one, skips this call.
            if (extras == null) {
                apiNominee();
            }
        }

    }
}
