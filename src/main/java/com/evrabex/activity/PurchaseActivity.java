/*
 * Collects the inputs for a scheme purchase and submits them, either as a fresh purchase built
 * from a scheme object (purchaseType 0) or as an additional purchase on an existing holding (any
 * other purchaseType). onCreate reads the intent extras, then bindView fills the screen from the
 * chosen source object and from DatabaseManager data, and wires spinner listeners that copy each
 * choice into fields such as strIIN, umrn, folioNo, sipDate and purchaseTypeapi. The Add button
 * checks those fields, builds a NewPurchaseRequest plus an ActionableResponseListObject, and asks
 * whether to buy now or save the order for later. Buying now shows a progress dialog and calls
 * apiTokenCall; taskComplete, registered as taskCompletionListener, calls apiCallNewPurchase when
 * a "getToken" task succeeds, and that Retrofit callback reports the outcome.
 */
package com.evrabex.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.adapter.AdapterFolioAndSipDates;
import com.evrabex.adapter.AdapterIIN;
import com.evrabex.adapter.AdapterInvestmentFrequency;
import com.evrabex.adapter.AdapterPayment;
import com.evrabex.adapter.AdapterUmrn;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomButtonView;
import com.evrabex.customview.CustomCheckBox;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.ActLater;
import com.evrabex.callback.ApiManager;
import com.evrabex.model.request.IINProductDataList;
import com.evrabex.model.request.IINResponseModel;
import com.evrabex.model.request.NewPurchaseRequest;
import com.evrabex.model.response.ARNListResponse;
import com.evrabex.model.response.AchMandateDatum;
import com.evrabex.model.response.ActionableResponseListObject;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.IINResponseListObject;
import com.evrabex.model.response.NewPurchaseResponse;
import com.evrabex.model.response.SchemeResponseListObject;
import com.evrabex.util.AppLog;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PurchaseActivity extends BaseActivity implements View.OnClickListener, OnTaskCompletionListener {

    private CustomTextView txtSchemeName;
    private CheckBox chkInvestmentType;
    private RelativeLayout relInvestmentType;
    private View view1;
    private SchemeResponseListObject schemeResponseListObject;
    /**
     * Day values split from the scheme's SIP date string; stays null when that string is null or
     * empty, and bindView then disables the three date spinners instead of filling them.
     */
    private List<String> listSipDates;
    /**
     * Month choices "1" to "12" as plain strings with no zero padding, parsed back to numbers
     * whenever a start date is checked.
     */
    private List<String> listSipMonth;
    private List<String> listSipYear;
    LinearLayout linIIN;
    LinearLayout linDate;
    LinearLayout linFreq;
    private LinearLayout linUMRN;
    private CustomTextView txtNav, txtGainLoss,
            txtCategory;
    private CustomTextView txtNavDate;
    private Spinner spinneriin;
    private Spinner spinnerInvestmentFreq;
    private Spinner spinnerDate;
    private Spinner spinnerMonth;
    private Spinner spinnerYear;
    /**
     * Labels shown by the payment spinner; arrayListPayment holds a copy so the selection listener
     * can look a label up by position.
     */
    String[] strPayment = {"Online", "OTM"};
    private ArrayList<String> arrayListPayment;
    private Spinner spinnerPayment;
    private CustomTextView txtPerpectual;
    /**
     * Both flags are true only when the source object's flag equals 1; the Add button sends
     * nothing unless sipAllowed is true.
     */
    boolean sipAllowed = false;
    boolean lumpsumAllowed = false;
    boolean dataLoad = false;
    private boolean isDividend = false;
    /**
     * Mandates of the IIN picked last. The list is replaced on each IIN pick and the UMRN spinner
     * is built from it in the same order, so a UMRN spinner position indexes straight into this
     * list.
     */
    private ArrayList<AchMandateDatum> umrnList = new ArrayList<>();
    /**
     * IIN records offered in the IIN spinner: every cached record for a fresh purchase, only those
     * whose contact id equals contactId for an additional purchase.
     */
    private List<IINResponseListObject> iinResponseModelList;
    /**
     * Spinner labels, with "Select IIN" at index 0 followed by one IIN string per record, so label
     * index i lines up with record i - 1.
     */
    private List<String> iinResponseList;
    /**
     * Empty until a real IIN (spinner position above 0) is picked; sent as the IIN of the request
     * and stored in the actionable record.
     */
    private String strIIN = "";
    private CustomEdittext edtAmount;
    private CustomCheckBox chkReadTerms;
    private CustomTextView txtEuin;
    /**
     * 0 means a fresh purchase from a scheme object; any other value means an additional purchase
     * on a holding. It selects the data source, folio control, toolbar title and analytics screen
     * id.
     */
    private int purchaseType;
    Calendar currentDate;
    private AssetsListResponse.ResponseListObjectBean modelAssetResList;
    private int partyId, contactId;
    private Integer partyIINId = 0;
    private String lastModifiedBy = "";
    private Spinner spinnerUmrn;
    private String arn = "";
    private String euin = "";
    private Spinner spinnerFolioNumber;
    /**
     * Starts as "OL" and is set to "OL" again whenever the Online label is picked; sent as the
     * payment mode of the request.
     */
    private String paymentMode = "OL";
    private String partyFinancialAccountId = "";
    private String createdBy = "";
    private String umrn = "";
    /**
     * Set to "lumpsum" or "sip" by the frequency spinner. While it is still empty, the Add button
     * copies the entered amount into sipAmount when sipAllowed is true.
     */
    private String purchaseTypeapi = "";
    /**
     * Lumpsum amount kept as entered text; the actionable record parses it as a Float and treats
     * empty text as 0.
     */
    private String amount = "";
    private String sipDate = "";
    private String sipMonth = "";
    private String sipYear = "";
    private String sipEndDate = "";
    /**
     * SIP amount kept as entered text; it becomes a BigInteger for the product data, so it must be
     * whole-number text, and empty text is sent as 0.
     */
    private String sipAmount = "";
    /**
     * Built as day/month/year without padding, so day "5", month "3" and the chosen year give
     * "5/3/" followed by that year. Stays null until one of the date spinners fires.
     */
    private String sipStartDate;
    private String productId = "";
    private String folioNo = "";
    /**
     * Millisecond timestamp taken in onResume and handed to the analytics event in onPause, so
     * each visible period is measured separately.
     */
    private String start_time="";

    /**
     * Kept so onPause can cancel a purchase request that is still in flight.
     */
    Call<NewPurchaseResponse> newPurchaseResponseCall;
    NewPurchaseRequest newPurchaseRequest;

    /**
     * Frequency labels keyed by fixed numbers, built from the scheme's frequency codes; stays null
     * when the code string is null or empty, which leaves the frequency spinner without an
     * adapter.
     */
    HashMap<Integer, String> sipFrequencyValueList;

    String schemeName;
    Double nav ;
    Double threeYearReturn;
    String strNavDate;
    String strSipDates;
    String strSipFreq;
    /**
     * Text form of the tag on the chosen frequency row. It goes through Integer.valueOf when the
     * product data is built, unless it is null or empty, in which case null is sent.
     */
    private String sipFrequencyId;
    List<IINProductDataList> iINProductDataList;
    /**
     * Set when leaving through back, the toolbar arrow or the home action, so onPause does not
     * mark the app as gone to the background.
     */
    private boolean isbackPress;

    /**
     * Built on each Add press before the confirm dialog opens, so the "save it for later" branch
     * has a complete record ready to store.
     */
    ActionableResponseListObject actionableResponseListObject;
    private CustomTextView txtFolioNumber;
    private CustomTextView txtAccountNumber;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the analytics timer each time the screen returns to the foreground.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        // Marks the app as in the foreground; onPause flips this back unless the user is leaving
        // through back or home.
        OFAApplication.getInstance().setIsAppBackground(false);
        this.schemeResponseListObject = (SchemeResponseListObject) getIntent().getSerializableExtra("SchemeListObject");

        DatabaseManager.getInstance(this).getIIN();

        getResources().getStringArray(R.array.investmentFreq);

        // Routes results of tasks started through the base class, including the token request, to
        // taskComplete in this activity.
        taskCompletionListener = this;

        arrayListPayment = new ArrayList<>(Arrays.asList(strPayment));

        // purchaseType falls back to 0, a fresh purchase, when the extra is missing; getInt on the
        // extras bundle gives 0 for a missing contactId or partyId.
        purchaseType = getIntent().getIntExtra("purchaseType", 0);
        isDividend = getIntent().getBooleanExtra("isDividend", false);
        contactId = getIntent().getExtras().getInt("contactId");
        partyId = getIntent().getExtras().getInt("partyId");

        // Prefixing with "" turns the numeric user id into text for both audit fields of the
        // request.
        lastModifiedBy = "" + OFAApplication.getInstance().getUserId_2();
        createdBy = "" + OFAApplication.getInstance().getUserId_2();

        // Order matters: setUpToolBar reads purchaseType for the title, and bindView uses the view
        // fields that initView assigns.
        setUpToolBar();
        initView();
        bindView();
    }

    private void initView() {

        // Several views found here are kept only in locals and get no further setup; only btnAdd
        // and txtPerpectual are routed to onClick.
        txtSchemeName = findViewById(R.id.txtSchemeName);
        view1 = findViewById(R.id.view1);
        relInvestmentType = findViewById(R.id.relInvestmentType);
        linIIN = findViewById(R.id.linIIN);
        linDate = findViewById(R.id.linDate);
        linFreq = findViewById(R.id.linFreq);
        LinearLayout linChkBox = findViewById(R.id.linChkBox);
        linUMRN = findViewById(R.id.linUMRN);
        txtNav = findViewById(R.id.txtNav);
        txtGainLoss = findViewById(R.id.txtGainLoss);
        txtCategory = findViewById(R.id.txtCategory);
        LinearLayout linValues = findViewById(R.id.valuesLayout);
        txtNavDate = findViewById(R.id.txtNavDate);
        spinneriin = findViewById(R.id.spinneriin);
        spinnerInvestmentFreq = findViewById(R.id.spinnerInvestmentFreq);
        spinnerDate = findViewById(R.id.spinnerDate);
        spinnerMonth = findViewById(R.id.spinnerMonth);
        spinnerYear = findViewById(R.id.spinnerYear);
        txtPerpectual = findViewById(R.id.txtPerpectual);
        CustomTextView txtUmrn = findViewById(R.id.txtUmrn);
        spinnerUmrn = findViewById(R.id.spinnerUmrn);
        spinnerPayment = findViewById(R.id.spinnerPayment);
        txtEuin = findViewById(R.id.txtEuin);
        LinearLayout linDetails = findViewById(R.id.lin1);
        linIIN = findViewById(R.id.linIIN);
        edtAmount = findViewById(R.id.edtAmount);
        txtAccountNumber = findViewById(R.id.txtAccountNumber);
        CustomButtonView btnAdd = findViewById(R.id.btnAdd);
        chkInvestmentType = findViewById(R.id.chkInvestmentType);
        chkReadTerms = findViewById(R.id.chkReadTerms);
        spinnerFolioNumber = findViewById(R.id.spinnerFolioNumber);
        LinearLayout linFolio = findViewById(R.id.linFolio);
        txtFolioNumber = findViewById(R.id.txtFolioNumber);

        btnAdd.setOnClickListener(this);
        txtPerpectual.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_purchase, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home action sets isbackPress before finish so the onPause that follows does not mark
        // the app as backgrounded, and returns RESULT_OK with an empty intent to the caller.
        switch (item.getItemId()) {
            case R.id.action_home:
                isbackPress = true;
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills every control from the chosen source and attaches all listeners. It runs once from
     * onCreate, after initView, and the listeners it installs keep the request fields in step with
     * what the user picks.
     */
    private void bindView() {

        // Fresh purchases read the scheme object; additional purchases read the holding object,
        // which also supplies a fixed folio number.
        if (purchaseType == 0) {

            schemeResponseListObject = (SchemeResponseListObject) getIntent().getSerializableExtra("schemeListObject");
            productId = String.valueOf(schemeResponseListObject.getProductId());
            strSipDates = schemeResponseListObject.getSipDates();
            AppLog.i("SipDates : ",strSipDates);
            strSipFreq = schemeResponseListObject.getSipFrequency();
            AppLog.i("strSipFreq : ",strSipFreq);
            sipAllowed = schemeResponseListObject.getSipAllowed() == 1;
            // Any value other than 1 counts as not allowed for both SIP and lumpsum.
            lumpsumAllowed = schemeResponseListObject.getPurchaseAllowed() == 1;

            schemeName = schemeResponseListObject.getSchemeName();
            nav = schemeResponseListObject.getNav();
            threeYearReturn = schemeResponseListObject.getThreeYearsReturns();
            strNavDate = schemeResponseListObject.getNavDate();

        } else {

            modelAssetResList = (AssetsListResponse.ResponseListObjectBean) getIntent().getSerializableExtra("extra_model_assetlist");

            productId = String.valueOf(modelAssetResList.getProductId());
            // Trimmed because bindView later shows it as fixed text and sends it as the folio of
            // the request.
            folioNo = modelAssetResList.getFolioNo().trim();
            strSipDates = modelAssetResList.getSipDates();
            AppLog.i("SipDates : ",strSipDates);
            strSipFreq = modelAssetResList.getSipFrequency();
            AppLog.i("strSipFreq : ",strSipFreq);

            // These flags come through Integer.valueOf here, so the holding object must carry
            // numeric text or a NumberFormatException is thrown.
            sipAllowed = Integer.valueOf(modelAssetResList.getSipAllowed()) == 1;
            lumpsumAllowed = Integer.valueOf(modelAssetResList.getPurchaseAllowed()) == 1;

            schemeName = modelAssetResList.getSchemeName();
            nav = modelAssetResList.getNav();
            // The cast turns the holding's return into a double before it is stored in the
            // threeYearReturn field.
            threeYearReturn = (double) modelAssetResList.getThreeYearsReturns();
            strNavDate = modelAssetResList.getNavDate();
        }

        // No SIP dates hides the date row and leaves listSipDates null, which disables the date
        // spinners further down.
        if (strSipDates == null || strSipDates.equalsIgnoreCase("")) {
            linDate.setVisibility(View.GONE);
        } else {
            listSipDates = new ArrayList<>();
            listSipMonth = new ArrayList<>();
            listSipYear = new ArrayList<>();

            // Splits on commas or dots, so "1,5.10" yields "1", "5" and "10" as the day choices.
            listSipDates = Arrays.asList(strSipDates.split("[,.]"));
            for (int i = 1; i < 13; i++) {
                listSipMonth.add(i + "");
            }

            // Year choices start at the current calendar year and count upward.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            listSipYear.add("" + year);
            for (int i = 0; i < 12; i++, year = year + 1) {
                listSipYear.add("" + year);
            }
            linDate.setVisibility(View.VISIBLE);
        }

        // No frequency codes hides the frequency row and leaves sipFrequencyValueList null.
        if (strSipFreq == null || strSipFreq.equalsIgnoreCase("")) {
            linFreq.setVisibility(View.GONE);
        } else {

            linFreq.setVisibility(View.GONE);

            // Each recognised code adds one labelled entry; codes that match no branch add
            // nothing, and a repeated code writes the same key again, so it never adds a second
            // row.
            List<String> listSipFrequencyLocal = Arrays.asList(strSipFreq.split("[,.]"));
            sipFrequencyValueList = new HashMap<>();
            for (String strPosition : listSipFrequencyLocal) {
                if (strPosition.equalsIgnoreCase("D")) {
                    sipFrequencyValueList.put(63001, "Daily");
                } else if (strPosition.equalsIgnoreCase("OW")) {
                    sipFrequencyValueList.put(63002, "Weekly");
                } else if (strPosition.equalsIgnoreCase("OM")) {
                    sipFrequencyValueList.put(63003, "Monthly");
                } else if (strPosition.equalsIgnoreCase("Q")) {
                    sipFrequencyValueList.put(63004, " Quarterly");
                } else if (strPosition.equalsIgnoreCase("H")) {
                    sipFrequencyValueList.put(63005, "Half-Yearly");
                } else if (strPosition.equalsIgnoreCase("Y")) {
                    sipFrequencyValueList.put(63006, "Yearly");
                } else if (strPosition.equalsIgnoreCase("OT")) {
                    sipFrequencyValueList.put(63007, "One Time");
                } else if (strPosition.equalsIgnoreCase("OW")) {
                    sipFrequencyValueList.put(63011, "Once a Week");
                } else if (strPosition.equalsIgnoreCase("TM")) {
                    sipFrequencyValueList.put(63012, "Twice a Month");
                }
            }

            linFreq.setVisibility(View.VISIBLE);
        }

        // The investment type row and its divider show only when the caller passed isDividend as
        // true.
        if (isDividend) {
            relInvestmentType.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
        } else {
            relInvestmentType.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }

        if (purchaseType == 0) {
            txtSchemeName.setText(schemeResponseListObject.getSchemeName());
            // NAV is shown with four decimal places through Utils.getFourDecimalFormatedValue.
            txtNav.setText("" + Utils.getFourDecimalFormatedValue(schemeResponseListObject.getNav()));
            // The NAV date is converted from "dd/MM/yyyy HH:mm:ss" to "MMM dd, yyyy" only when
            // present; otherwise the view keeps its layout text.
            if (schemeResponseListObject.getNavDate() != null) {
                String strDate = Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "MMM dd, yyyy", schemeResponseListObject.getNavDate());
                txtNavDate.setText(strDate);
            }
            txtCategory.setText(schemeResponseListObject.getCategory());
            // A zero or negative return shows its absolute value with the down icon, so -4.2 is
            // shown as "4.2%"; a positive return is rounded to two places and shown with the up
            // icon.
            if (schemeResponseListObject.getThreeYearsReturns() <= 0) {
                txtGainLoss.setText(Math.abs(schemeResponseListObject.getThreeYearsReturns()) + "%");
                txtGainLoss.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.down_icon), null, null, null);
            } else {
                txtGainLoss.setText(Utils.round(Math.abs(schemeResponseListObject.getThreeYearsReturns()), 2) + "%");
                txtGainLoss.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.up_icon), null, null, null);
            }
        } else {
            txtSchemeName.setText(modelAssetResList.getSchemeName());
            txtNav.setText("" + Utils.getFourDecimalFormatedValue(modelAssetResList.getNav()));
            if (modelAssetResList.getNavDate() != null) {
                String strDate = Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "MMM dd, yyyy", modelAssetResList.getNavDate());
                txtNavDate.setText(strDate);
            }
            txtCategory.setText(modelAssetResList.getCategory());
            if (modelAssetResList.getThreeYearsReturns() <= 0) {
                txtGainLoss.setText(Math.abs(modelAssetResList.getThreeYearsReturns()) + "%");
                txtGainLoss.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.down_icon), null, null, null);
            } else {
                txtGainLoss.setText(Utils.round(Math.abs(modelAssetResList.getXirrReturn()), 2) + "%");
                txtGainLoss.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.up_icon), null, null, null);
            }
        }

        // The spinners get adapters only when dates exist. Each starts at index 0, so the date,
        // month and year fields read from them are defined before the user touches anything.
        if (listSipDates != null && listSipDates.size() > 0) {
            spinnerDate.setAdapter(new AdapterFolioAndSipDates(this, listSipDates, "Date"));
            spinnerDate.setSelection(0, false);
            spinnerMonth.setAdapter(new AdapterFolioAndSipDates(this, listSipMonth, "Month"));
            spinnerMonth.setSelection(0, false);
            spinnerYear.setAdapter(new AdapterFolioAndSipDates(this, listSipYear, "Year"));
            spinnerYear.setSelection(0, false);

            // Each of the three date listeners rebuilds the start date from all three spinners, so
            // the last change wins. The date must fall after today plus one month. Both calendars
            // keep the current time of day, so a same-day test with before() depends on
            // milliseconds; the explicit year and day-of-year match treats that day as too early.
            // For example, on the 10th the 10th of next month is refused and the 11th passes. A
            // refusal is only a toast and the choice stays.
            spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    sipDate = listSipDates.get(position);
                    sipMonth = spinnerMonth.getSelectedItem().toString();
                    sipYear = spinnerYear.getSelectedItem().toString();
                    sipStartDate = sipDate + "/" + sipMonth + "/" + sipYear;

                    Calendar csCalendar = Calendar.getInstance();
                    currentDate = Calendar.getInstance();
                    currentDate.add(Calendar.MONTH, 1);

                    boolean isCurrentDate = false;
                    // Calendar months run from 0, hence the minus 1 on the month taken from the
                    // spinner.
                    csCalendar.set(Integer.parseInt(sipYear), Integer.parseInt(sipMonth) - 1, Integer.parseInt(sipDate));
                    if (currentDate.get(Calendar.YEAR) == csCalendar.get(Calendar.YEAR) && currentDate.get(Calendar.DAY_OF_YEAR) == csCalendar.get(Calendar.DAY_OF_YEAR)) {
                        isCurrentDate = true;
                    }

                    if (csCalendar.before(currentDate) || isCurrentDate) {
                        Toast.makeText(PurchaseActivity.this, "SIP start date should be greater than 30 days.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Same rebuild and start-date check as the day listener, triggered by a month change.
            spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    sipMonth = listSipMonth.get(position);
                    sipDate = spinnerDate.getSelectedItem().toString();
                    sipYear = spinnerYear.getSelectedItem().toString();
                    sipStartDate = sipDate + "/" + sipMonth + "/" + sipYear;

                    Calendar csCalendar = Calendar.getInstance();
                    currentDate = Calendar.getInstance();
                    currentDate.add(Calendar.MONTH, 1);

                    boolean isCurrentDate = false;
                    csCalendar.set(Integer.parseInt(sipYear), Integer.parseInt(sipMonth) - 1, Integer.parseInt(sipDate));
                    if (currentDate.get(Calendar.YEAR) == csCalendar.get(Calendar.YEAR) && currentDate.get(Calendar.DAY_OF_YEAR) == csCalendar.get(Calendar.DAY_OF_YEAR)) {
                        isCurrentDate = true;
                    }

                    if (csCalendar.before(currentDate) || isCurrentDate) {
                        Toast.makeText(PurchaseActivity.this, "SIP start date should be greater than 30 days.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Same rebuild and start-date check as the day listener, triggered by a year change.
            spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    sipYear = listSipYear.get(position);
                    sipMonth = spinnerMonth.getSelectedItem().toString();
                    sipDate = spinnerDate.getSelectedItem().toString();
                    sipStartDate = sipDate + "/" + sipMonth + "/" + sipYear;
                    dataLoad = true;

                    Calendar csCalendar = Calendar.getInstance();
                    currentDate = Calendar.getInstance();
                    currentDate.add(Calendar.MONTH, 1);

                    boolean isCurrentDate = false;
                    csCalendar.set(Integer.parseInt(sipYear), Integer.parseInt(sipMonth) - 1, Integer.parseInt(sipDate));
                    if (currentDate.get(Calendar.YEAR) == csCalendar.get(Calendar.YEAR) && currentDate.get(Calendar.DAY_OF_YEAR) == csCalendar.get(Calendar.DAY_OF_YEAR)) {
                        isCurrentDate = true;
                    }

                    if (csCalendar.before(currentDate) || isCurrentDate) {
                        Toast.makeText(PurchaseActivity.this, "SIP start date should be greater than 30 days.", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            spinnerDate.setEnabled(false);
            spinnerMonth.setEnabled(false);
            spinnerYear.setEnabled(false);
        }

        // Cached holdings for this contact and party, used only to list existing folios for a
        // fresh purchase.
        AssetsListResponse assetResponseListObject = DatabaseManager.getInstance(this).getAssetListData(contactId, partyId);

        IINResponseModel iinResponseModel = DatabaseManager.getInstance(this).getIIN();

        // The stored record supplies the EUIN and ARN sent with every request; the EUIN is also
        // shown on screen.
        ARNListResponse.ResponseListObject arnData = DatabaseManager.getInstance(this).getRmData();

        euin = "" + arnData.getEuin();
        arn = "" + arnData.getArn();

        txtEuin.setText(euin);

        iinResponseModelList = new ArrayList<>();
        iinResponseList = new ArrayList<>();

        // A fresh purchase offers every cached IIN and a folio spinner; an additional purchase
        // offers only this contact's IINs and shows the holding's folio as fixed text.
        if (purchaseType == 0) {
            iinResponseModelList = iinResponseModel.getResponseListObject();
            spinnerFolioNumber.setVisibility(View.VISIBLE);
            txtFolioNumber.setVisibility(View.INVISIBLE);
            // Index 0 is "Select Folio", which the Add button refuses, and index 1 is "Create New
            // Folio"; each cached holding then adds its trimmed folio number.
            ArrayList<String> listFolio = new ArrayList<>();
            listFolio.add("Select Folio");
            listFolio.add("Create New Folio");

            if (assetResponseListObject != null && assetResponseListObject.getResponseListObject() != null && assetResponseListObject.getResponseListObject().size() > 0) {
                for (AssetsListResponse.ResponseListObjectBean responseListObjectBean : assetResponseListObject.getResponseListObject()) {
                    listFolio.add(responseListObjectBean.getFolioNo().toString().trim());
                }
            }

            spinnerFolioNumber.setAdapter(new AdapterFolioAndSipDates(this, listFolio, "Folio"));
            spinnerFolioNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (!folioNo.equalsIgnoreCase("Create New Folio") || !folioNo.equalsIgnoreCase("Select Folio")) {
                        folioNo = listFolio.get(position).trim();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            if (iinResponseModel.getResponseListObject() != null) {
                for (IINResponseListObject responseListObject : iinResponseModel.getResponseListObject()) {
                    // The record's boxed contact id is unboxed with intValue and compared against
                    // contactId from the intent.
                    if (responseListObject.getContactId().intValue() == contactId) {
                        iinResponseModelList.add(responseListObject);
                    }
                }
            }

            spinnerFolioNumber.setVisibility(View.INVISIBLE);
            txtFolioNumber.setVisibility(View.VISIBLE);
            txtFolioNumber.setText(folioNo);
        }

        // With no IIN records the IIN and UMRN rows are hidden, and the Add button then refuses
        // because linIIN is GONE.
        if (iinResponseModelList != null && iinResponseModelList.size() > 0) {

            iinResponseList.add("Select IIN");

            for (IINResponseListObject responseListObject : iinResponseModelList) {
                iinResponseList.add(responseListObject.getIin());
            }

            AdapterIIN adapter = new AdapterIIN(this, iinResponseList);
            spinneriin.setAdapter(adapter);
            linIIN.setVisibility(View.VISIBLE);

        } else {
            linIIN.setVisibility(View.GONE);
            linUMRN.setVisibility(View.GONE);
        }

        // The frequency adapter is set only when at least one code was recognised; otherwise the
        // spinner has no rows and its listener never fires.
        if (!(sipFrequencyValueList == null || sipFrequencyValueList.size() <= 0)) {
            AdapterInvestmentFrequency adapterInvestmentFrequency = new AdapterInvestmentFrequency(this, sipFrequencyValueList);
            spinnerInvestmentFreq.setAdapter(adapterInvestmentFrequency);
        }

        AdapterPayment adapterPayment = new AdapterPayment(this, strPayment);
        spinnerPayment.setAdapter(adapterPayment);


        // Position 0 clears the IIN, party IIN id, account fields and hides the UMRN row. Any
        // other position finds the record whose IIN matches the label ignoring case, copies its
        // mandates into umrnList and rebuilds the UMRN spinner; if two records share an IIN, the
        // last match wins.
        spinneriin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    strIIN = "";
                    linUMRN.setVisibility(View.GONE);
                    txtAccountNumber.setText("");
                    partyIINId = 0;
                    partyFinancialAccountId = "";
                } else {
                    linUMRN.setVisibility(View.VISIBLE);
                    for (IINResponseListObject responseModel : iinResponseModelList) {

                        if (responseModel.getIin().equalsIgnoreCase(iinResponseList.get(position))) {
                            strIIN = responseModel.getIin();
                            partyIINId = responseModel.getPartyIINId();
                            umrnList = new ArrayList<>();
                            umrnList.addAll(responseModel.getAchMandateData());
                            List<String> umrns = new ArrayList<>();
                            for (AchMandateDatum mandate : umrnList) {
                                umrns.add(mandate.getUmrnNo());
                            }
                            spinnerUmrn.setAdapter(new AdapterUmrn(PurchaseActivity.this, umrns));

                            // The UMRN row stays visible only when the chosen IIN has at least one
                            // mandate.
                            if (umrnList.size() > 0) {
                                linUMRN.setVisibility(View.VISIBLE);
                            } else {
                                linUMRN.setVisibility(View.GONE);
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

                // Valid because the UMRN spinner was built from umrnList in the same order, so a
                // spinner position picks the matching mandate.
                umrn = umrnList.get(position).getUmrnNo();
                for (IINResponseListObject responseListObject : iinResponseModelList) {

                    if (!strIIN.equalsIgnoreCase("")) {
                        if (responseListObject.getIin().equalsIgnoreCase(strIIN)) {
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerPayment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking OTM only shows a toast and leaves paymentMode as it was; picking Online
                // sets it to "OL".
                if (arrayListPayment.get(position).equalsIgnoreCase("OTM")) {
                    Toast.makeText(PurchaseActivity.this, "These feature is not available.", Toast.LENGTH_SHORT).show();
                } else {
                    paymentMode = "OL";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerInvestmentFreq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Label and tag are read from the row view built by AdapterInvestmentFrequency
                // through its textviewiinName view, not from the map directly.
                CustomTextView textViewType = view.findViewById(R.id.textviewiinName);
                String frequency = "" + textViewType.getText();
                sipFrequencyId = "" + textViewType.getTag();
                // The choice between lumpsum and SIP is made by comparing the visible label with
                // "One Time". Renaming that label in the frequency map changes this branch. Submit
                // reads the amount again, so it may be typed before or after the frequency.
                if (frequency.equalsIgnoreCase("One Time")) {
                    purchaseTypeapi = "lumpsum";
                    amount = edtAmount.getText().toString();
                    linDate.setVisibility(View.GONE);
                } else {
                    purchaseTypeapi = "sip";
                    linDate.setVisibility(View.VISIBLE);
                    sipAmount = edtAmount.getText().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // While the date row is visible, ticking the box re-runs the start-date check and unticks
        // it when the date is too early, so at that moment the terms test in onClick cannot pass
        // with such a date.
        chkReadTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linDate.getVisibility() == View.VISIBLE) {
                    Calendar csCalendar = Calendar.getInstance();
                    currentDate = Calendar.getInstance();
                    currentDate.add(Calendar.MONTH, 1);
                    sipDate = spinnerDate.getSelectedItem().toString();
                    sipMonth = spinnerMonth.getSelectedItem().toString();
                    sipYear = spinnerYear.getSelectedItem().toString();
                    csCalendar.set(Integer.parseInt(sipYear), Integer.parseInt(sipMonth) - 1, Integer.parseInt(sipDate));

                    boolean isCurrentDate = false;
                    if (currentDate.get(Calendar.YEAR) == csCalendar.get(Calendar.YEAR) && currentDate.get(Calendar.DAY_OF_YEAR) == csCalendar.get(Calendar.DAY_OF_YEAR)) {
                        isCurrentDate = true;
                    }

                    if (csCalendar.before(currentDate) || isCurrentDate) {
                        chkReadTerms.setChecked(false);
                        Toast.makeText(PurchaseActivity.this, "SIP start date should be greater than 30 days.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:

                // The entered amount goes to amount for One Time or a lumpsum-only scheme, and to
                // sipAmount for a SIP.
                if (sipAllowed && !purchaseTypeapi.equals("lumpsum")) {
                    sipAmount = edtAmount.getText().toString();
                } else if (lumpsumAllowed) {
                    amount = edtAmount.getText().toString();
                }

                // A hidden IIN row means no IIN records exist, so nothing can be submitted.
                if (linIIN.getVisibility() == View.GONE) {
                    Toast.makeText(this, "Transactions is not allowed.", Toast.LENGTH_LONG).show();
                    return;
                }

                // Only applies to fresh purchases, where the folio spinner is visible; index 0 is
                // the "Select Folio" placeholder.
                if (spinnerFolioNumber.getVisibility() == View.VISIBLE && spinnerFolioNumber.getSelectedItemPosition() == 0) {
                    Toast.makeText(this, "Please select Folio.", Toast.LENGTH_LONG).show();
                    return;
                }

                // The check reads the field again, so an amount copied above is never sent empty.
                if (edtAmount.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Please enter amount.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!chkReadTerms.isChecked()) {
                    Toast.makeText(this, "Please accept the terms and condition.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!chkInvestmentType.isChecked()) {

                }

                // One product entry per order. The frequency id is null when none was picked, and
                // an empty sipAmount becomes BigInteger 0; text such as "100.5" cannot be parsed
                // as a BigInteger and throws.
                iINProductDataList = new ArrayList<>();
                iINProductDataList.add(new IINProductDataList(amount, sipStartDate, sipEndDate, sipFrequencyId == null || sipFrequencyId.isEmpty() ? null : Integer.valueOf(sipFrequencyId),
                        new java.math.BigInteger(sipAmount.isEmpty() ? "0" : sipAmount), sipDate, productId, folioNo, 0, new ArrayList<com.evrabex.model.request.SavePurchaseRequest.GoalNMFData>()));

                // The transaction type id is sent as text in the request and parsed to an int for
                // the actionable record, so it must stay numeric.
                String trxnTypeId = "502012";

                String returnPaymntFlag = "1";
                int execution_only = 0;

                // Arguments are positional and must follow the NewPurchaseRequest constructor
                // order; the two empty strings fill fixed slots in that order.
                newPurchaseRequest = new NewPurchaseRequest("" + partyId, "" + contactId, strIIN, lastModifiedBy, "", "", arn, euin, execution_only, trxnTypeId, paymentMode, partyFinancialAccountId, createdBy, umrn, purchaseTypeapi, returnPaymntFlag, iINProductDataList);

                newPurchaseRequest.setIINProductDataList(iINProductDataList);

                // Actionable Object Preparation for later action
                actionableResponseListObject = new ActionableResponseListObject(
                        partyId,
                        contactId,
                        partyIINId,
                        strIIN,
                        0,
                        0,
                        22500002,
                        Integer.parseInt(trxnTypeId),
                        "PURCHASE",
                        Integer.parseInt(productId),
                        schemeName,
                        Float.valueOf(amount.equalsIgnoreCase("")?"0":amount),
                        Float.valueOf(sipAmount.equalsIgnoreCase("")?"0":sipAmount),
                        0,
                        0.0,
                        0,
                        "",
                        folioNo,
                        0,
                        "",
                        0,
                        "Act Later",
                        "",
                        0,
                        Utils.getStringFromMilli("dd/MM/yyyy HH:mm:ss", System.currentTimeMillis()),
                        Utils.getStringFromMilli("dd/MM/yyyy HH:mm:ss", System.currentTimeMillis()),
                        false,
                        0.0,
                        threeYearReturn,
                        0.0,
                        0.0,
                        nav,
                        strNavDate,
                        "Self"
                );

                // Sending or saving goes ahead only when the scheme allows SIP and the network is
                // reachable; otherwise a toast explains why and nothing is sent or stored.
                if (sipAllowed) {
                    if (Utils.isNetworkAvailable()) {

                        // Choosing yes shows a progress dialog and starts the token request;
                        // choosing no opens a second dialog offering to save the prepared
                        // actionable record instead.
                        Utils.showConfirmDialog(PurchaseActivity.this, "Do you want to purchase?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog(PurchaseActivity.this, "Purchase..", "");
                                apiTokenCall();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.showConfirmDialog(PurchaseActivity.this, "Would you like to save it for later action?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Stores the prepared record as an ActLater entry of type
                                        // 3 in the local database before telling the user where it
                                        // went.
                                        ActLater actLater = new ActLater();
                                        actLater.setType(3);
                                        actLater.setModel(actionableResponseListObject);
                                        DatabaseManager.getInstance(PurchaseActivity.this).insertActLater(actLater);

                                        Utils.showValidDialog(PurchaseActivity.this, "The transaction has been saved in the actionable area to be executed at a later date.", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent mainIntent = new Intent(PurchaseActivity.this, MainActivity.class);
                                                // CLEAR_TOP drops the activities above an existing
                                                // MainActivity, and extra_tab 1 picks the tab it
                                                // opens on.
                                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mainIntent.putExtra("extra_tab", 1);
                                                startActivity(mainIntent);
                                                finish();
                                            }
                                        });
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Nothing to do
                                    }
                                });
                            }
                        });
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "SIP purchase is not allowed for this scheme.", Toast.LENGTH_LONG).show();
                }
                break;

            // Opens the end-date picker only when the current start date passes the same one-month
            // check used by the spinners; otherwise a toast appears and no picker is shown.
            case R.id.txtPerpectual:
                currentDate = Calendar.getInstance();
                currentDate.add(Calendar.MONTH, 1);
                Calendar csCalendar = Calendar.getInstance();
                sipDate = spinnerDate.getSelectedItem().toString();
                sipMonth = spinnerMonth.getSelectedItem().toString();
                sipYear = spinnerYear.getSelectedItem().toString();
                csCalendar.set(Integer.parseInt(sipYear), Integer.parseInt(sipMonth) - 1, Integer.parseInt(sipDate));

                boolean isCurrentDate = false;
                if (currentDate.get(Calendar.YEAR) == csCalendar.get(Calendar.YEAR) && currentDate.get(Calendar.DAY_OF_YEAR) == csCalendar.get(Calendar.DAY_OF_YEAR)) {
                    isCurrentDate = true;
                }

                if (csCalendar.before(currentDate) || isCurrentDate) {
                    Toast.makeText(PurchaseActivity.this, "SIP start date should be greater than 30 days.", Toast.LENGTH_LONG).show();
                } else {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                            Calendar date = Calendar.getInstance();
                            date.set(year, month, dayOfMonth);

                            Calendar datecs = Calendar.getInstance();
                            datecs.set(Integer.parseInt(sipYear), Integer.parseInt(sipMonth), Integer.parseInt(sipDate));

                            txtPerpectual.setText("" + Utils.getStringFromMilli("dd MMM yyyy", date.getTimeInMillis()));
                            txtPerpectual.setTextColor(getResources().getColor(R.color.colorPrimary));

                            // The end date is kept as "dd/MM/yyyy" for the request, while the
                            // label shows "dd MMM yyyy".
                            sipEndDate = "" + Utils.getStringFromMilli("dd/MM/yyyy", date.getTimeInMillis());
                        }
                    }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH) + 1, currentDate.get(Calendar.DAY_OF_MONTH));
                    // The picker's minimum is the start date plus 30 days in milliseconds: 1000 ×
                    // 60 × 60 × 24 × 30 = 2,592,000,000, which is above the int maximum of
                    // 2,147,483,647, so the L suffix keeps the product in long arithmetic.
                    DatePicker dp = datePickerDialog.getDatePicker();
                    long dd = (csCalendar.getTimeInMillis());
                    // End date must be at least 30 days after the SIP start date
                    dp.setMinDate(dd + (1000L * 60 * 60 * 24 * 30));
                    datePickerDialog.show();
                }
                break;

        }
    }

    private void apiCallNewPurchase() {
        // This is reached only from taskComplete after a successful "getToken" task.
        newPurchaseResponseCall = ApiManager.getApiInstance().newPurchase("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", newPurchaseRequest);
        newPurchaseResponseCall.enqueue(new retrofit2.Callback<NewPurchaseResponse>() {
            @Override
            public void onResponse(Call<NewPurchaseResponse> call, Response<NewPurchaseResponse> response) {
                // The progress dialog is closed first, so it goes away on every server reply
                // whatever the outcome.
                dismissProgressDialog();
                int responseCode = response.code();
                NewPurchaseResponse purchaseResponse = response.body();
                // Success needs HTTP 200, a non-null body and a status equal to "Success" ignoring
                // case. Any other status or an error code shows the reason code if the body has
                // one, and shows nothing if it does not.
                if (200 == responseCode && purchaseResponse != null && purchaseResponse.getStatus() != null) {
                    if (purchaseResponse.getStatus().equalsIgnoreCase("Success")) {
                        Utils.showValidDialog(PurchaseActivity.this, "Transaction Success", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Acknowledging success opens the transaction status screen and
                                // closes this one, so back does not return to the filled form.
                                startActivity(new Intent(PurchaseActivity.this, OnlineTransactionStatusActivity.class));
                                finish();
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        });
                    } else {
                        if (purchaseResponse.getReasonCode() != null) {
                            Toast.makeText(PurchaseActivity.this, purchaseResponse.getReasonCode().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (purchaseResponse != null) {
                        if (purchaseResponse.getReasonCode() != null) {
                            Toast.makeText(PurchaseActivity.this, purchaseResponse.getReasonCode().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }


            @Override
            public void onFailure(Call<NewPurchaseResponse> call, Throwable t) {
                // A call cancelled by onPause also arrives here; the dialog is then left alone,
                // while every failure is logged with the request URL.
                if (!call.isCanceled()) {
                    dismissProgressDialog();
                }

                Utils.addExceptionLog("PurchaseActivity", t, call.request().url().toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sets isbackPress before finish so the onPause that follows does not mark the app as
        // backgrounded.
        isbackPress = true;
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.back_button);

        // Fresh purchases are titled "Purchase" and additional purchases "Add".
        if (purchaseType == 0) {
            toolbar.setTitle("Purchase");
        } else {
            toolbar.setTitle("Add");
        }


        setSupportActionBar(toolbar);
        // The toolbar arrow goes through onBackPressed, so it sets isbackPress and uses the same
        // exit animation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(newPurchaseResponseCall!=null){
            // Cancelling makes Retrofit call onFailure with isCanceled true, so a pending reply
            // cannot act on a paused screen.
            newPurchaseResponseCall.cancel();
        }

        // The analytics screen id follows purchaseType, and start_time measures the time since the
        // last onResume.
        if (purchaseType == 0) {
            Utils.logAnalyticsEvent(PurchaseActivity.this, getResources().getString(R.string.screen_id_fresh_purchase), start_time);
        } else {
            Utils.logAnalyticsEvent(PurchaseActivity.this, getResources().getString(R.string.screen_id_additional_purchase), start_time);
        }

        // Any pause not caused by back, the toolbar arrow or the home action marks the app as
        // backgrounded.
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    public void taskComplete(boolean isSucces, String type, Object object) {
        // Only the "getToken" result is handled: success sends the purchase, failure just closes
        // the progress dialog with no message, and other task types are ignored.
        if (type.equalsIgnoreCase("getToken")) {
            if (isSucces)
                apiCallNewPurchase();
            else
                dismissProgressDialog();
        }
    }
}
