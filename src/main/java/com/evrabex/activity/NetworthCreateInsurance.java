/*
 * Screen for adding a new insurance policy, or for editing one passed in through the intent extra
 * "insuranceList". Throughout the class, the presence of intent extras is the switch between add
 * and edit mode. onCreate looks up the views and then starts parallel Retrofit lookups for
 * insurance kinds, frequencies, nominees and two status lists; each callback fills its own
 * spinners and, in edit mode, selects the stored values. Choosing general or life insurance
 * switches the visible fields through enableDisable and loads the matching categories and
 * companies, and picking a company loads its products. Edits to premium, frequency, term or dates
 * recompute the end date and total premium, and Save validates before apiSaveInsurance posts one
 * request.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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
import android.widget.Spinner;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.model.request.SaveInsuranceRequest;
import com.evrabex.model.response.CompanyNameResponse;
import com.evrabex.model.response.InsuranceCompanyNameListResponse;
import com.evrabex.model.response.InsuranceListResponse;
import com.evrabex.model.response.NetworthTypeValue;
import com.evrabex.model.response.NomineeResponse;
import com.evrabex.model.response.PolicyListResponse;
import com.evrabex.model.response.SaveInsuranceResponse;
import com.evrabex.model.response.StatusResponse;
import com.evrabex.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnTaskCompletionListener so that, once onCreate registers it, taskComplete can start
 * the save. BaseActivity supplies the progress dialogs, apiTokenCall, apiCallTermsAndCondition and
 * the taskCompletionListener field used here.
 */
public class NetworthCreateInsurance extends BaseActivity implements OnTaskCompletionListener {
    /**
     * Form inputs. makeItDate turns the four date fields into tap-only pickers, and the total
     * premium field gets a null key listener in initview, so its text only ever comes from
     * calculatePremiumPaid or setfield.
     */
    CustomEdittext edtpolicynumber, edtsumassured, edtpremium, edtstartdate, edtterm, edtpremiumpayingterm, edtenddate,
            edttotalpremium, edtmaturityvalue, edtrenewaldate, edtnextpremiumdate;
    /**
     * Wrapping layouts that carry the error text. validateField sets and clears their errors, and
     * the focus listener reaches each one as the grandparent view of its edit text.
     */
    CustomTextInputLayout txtinputpolicynumber, txtinputsumassured, txtinputpremium, txtinputstartdate, txtinputterm
            , txtinputpremiumpayingterm, txtinputenddate, txtinputtotalpremium, txtinputmaturityvalue,
            txtinputnextpremiumdate, txtinputrelation;

    /**
     * Dropdowns filled by the API callbacks. Status and frequency each have a life spinner and a
     * general spinner, and enableDisable shows only one spinner of each pair at a time.
     */
    Spinner spinnerinsurancetype, spinnercategory, spinnerpolicyholder, spinnernomineename, spinnerstauslife, spinnerstatusgeneral, spinnerfrequencygeneral;
    /**
     * edtrelation is a Spinner whose rows come from nomineeRelationShip, so an index found in that
     * list, or in the parallel nomineeCode list, selects the same row.
     */
    Spinner spinnerpolicytype, edtrelation;
    /**
     * Containers whose visibility enableDisable flips between the life and general layouts;
     * validateField does not require a field whose container is GONE.
     */
    LinearLayout statuslayout, stauslayoutlife, relationlayout, premiumdatelayout, nomineenamelayout, totalpremiumlayout,
            frequencylayout, renewaldatelayout;
    LinearLayout policytypelayout, termlayout,statuslayoutgeneral;
    LinearLayout premiumpayingtermlayout, enddatelayout, maturityvaluelayout, frequencylayoutgeneral;

    /**
     * currentDate is refreshed on every life-policy premium calculation; returnCalendar holds the
     * calendar built from the last date confirmed in the picker dialog.
     */
    Calendar currentDate,returnCalendar;
    Calendar EndDate;

    /**
     * One adapter shared by both frequency spinners, so both always list the same rows in the same
     * order and one position maps to the same code in freqLoan.
     */
    private ArrayAdapter<String> spinnerassettypeadapter;
    ArrayAdapter<String> spinnerinsurancetypeadapter;
    ArrayAdapter<String> spinnerpolicytypeadapter;
    private ArrayAdapter<String> spinnernomineeadapter;
    private ArrayAdapter<String> spinnerstatuslifeadapter;
    private ArrayAdapter<String> spinnerstatusGeneraladapter;
    private ArrayAdapter<String> spinnerRelationShipAdapter;

    /**
     * Guard for edit mode: the stored product name is written into the policy name box only on the
     * first product list response, so reloads after the user picks a company leave the typed text
     * alone.
     */
    int count = 0;

    TextWatcher watcher;

    private String strStartDate, strEndDate;

    Context context;

    String[] strArryfamilyName;
    Integer[] intArrayContactId;

    AutoCompleteTextView spinnercompanynam, spinnerpolicyname;

    ImageView closecmpyname, closepolicyname;
    private CustomTextInputLayout txtinputcompanynam, txtinputpolicyname, txtinputrenewaldate;
    /**
     * start_time is stamped in onResume and sent with the analytics event in onPause, so each
     * visible period is logged with its own start.
     */
    private String start_time = "", strMaturityValue, strNav, strFundsize, strSurrenderValue, strFamilyFloater;
    private String strUnit, strPolicyNumber, strSumAssured, strPremium, strTerm, strPPT, strPolicyName, strStatus;

    /**
     * Calendar of the start date picked in the dialog. calculatePremiumPaid reads it for life
     * policies; it stays null until a start date is picked, even in edit mode where the field is
     * prefilled as text.
     */
    Calendar startDate;

    /**
     * Frequency code last picked on the life frequency spinner, taken from freqLoan at the same
     * position.
     */
    String freqLife;

    /**
     * Each label list and its code list are kept parallel: index i of both describes the same
     * server row, and a spinner position indexes both, which is how labels shown to the user are
     * turned back into codes.
     */
    final List<String> GeneralpolicyType = new ArrayList<>();
    final List<String> GeneralpolicyTypecode = new ArrayList<>();
    final List<String> policyName = new ArrayList<>();
    final List<String> policyNameCode = new ArrayList<>();
    final List<String> lifeInsurancePolicyType = new ArrayList<>();
    final List<String> lifeInsurancPolicyTypecode = new ArrayList<>();
    String[] strStatusType = {"Withdrwal", "Paid up", "Surrender"};
    /**
     * Row order sets the policy type codes: setData maps stored id 1 to row 0 and any other id to
     * row 1, and add mode saves the row index plus one.
     */
    String[] strPolicyType = {"Family Floater", "Indiviual"};
    String[] insurance = {"Life Insurance", "General Insurance"};
    /**
     * Single "Select" row used as spinner content whenever a lookup request fails or returns a
     * non-success status, so a spinner is never left without rows.
     */
    List<String> defaultAdapter;
    /**
     * Labels and ids of the insurance kinds from apiInsuranceType; row 0 is treated as general
     * insurance and any other row as life insurance.
     */
    List<String> insuranceFreq = new ArrayList<>(), insuranceFreqCode = new ArrayList<>();
    /**
     * True while the general layout is shown (enableDisable case 0) and false for life. It chooses
     * the premium formula and whether picking a start date also fills the renewal date.
     */
    boolean lifeGeneral;
    final List<String> companyName = new ArrayList<>();
    final List<String> CompanyNameCode = new ArrayList<>();
    /**
     * Codes chosen from the company and product dropdowns in add mode; each stays null if the user
     * types a name without tapping a row.
     */
    private String strSelectedCompanyCode;
    private String strSelectedPolicyCode;
    /**
     * Product type code sent to the company and product lookups and tested by apiSaveInsurance:
     * "47006" for general and "47007" for life, assigned before each apiCompanyName call.
     */
    String insuranceTypeCode;
    /**
     * freq and freqLoan are seeded in initview with "Select" and "0", so row 0 of both frequency
     * spinners maps to code "0". apiNominee seeds the four nominee lists with "Select" for the
     * same alignment.
     */
    List<String> freq = new ArrayList<>(), freqLoan = new ArrayList<>(), nominee = new ArrayList<>(),
            nomineePartyID = new ArrayList<>(), nomineeRelationShip = new ArrayList<>(), nomineeCode = new ArrayList<>();
    List<String> statuslife = new ArrayList<>(), statuslifecode = new ArrayList<>();
    List<String> statusGeneral = new ArrayList<>(), statusGeneralcode = new ArrayList<>();
    /**
     * Kept so apiSchemeName can look up the company id from the company name typed or shown in
     * spinnercompanynam.
     */
    InsuranceCompanyNameListResponse insuranceCompanyNameListResponse;
    /**
     * Kept after the nominee request so relationship and party lookups by member name can run
     * later, in the spinner listeners and in apiSaveInsurance.
     */
    NomineeResponse nomineeResponse;
    /**
     * Category code chosen in spinnercategory, sent as the insurance type id when saving.
     */
    String insuranceTypeFlag;

    /**
     * Policy being edited, read from the intent extras in onCreate. It is null in add mode, so
     * every use sits behind a check that extras exist.
     */
    private InsuranceListResponse.ResponseListObject insuranceList;
    Toolbar toolbar;

    String strInsuranceId = "0";
    /**
     * Set by onBackPressed so that onPause does not mark the app as backgrounded when the user
     * leaves this screen by going back.
     */
    private boolean isbackPress;

    /**
     * When a field loses focus, its error is cleared once it holds text. The cast assumes every
     * registered view is a CustomEdittext whose grandparent is its CustomTextInputLayout.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                validateEditText(((CustomEdittext) v).getText(), (CustomEdittext) v, (CustomTextInputLayout) v.getParent().getParent());
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the base class's task listener; taskComplete below is where
        // the save request starts.
        taskCompletionListener = this;
        OFAApplication.getInstance().setIsAppBackground(false);
        setContentView(R.layout.networth_insurance_layout);
        // On a rooted device the helper shows its alert and exits, and the form is never built and
        // no lookups are sent.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(this);
        } else {
            // The extra must be read before initview, because setData, called at the end of
            // initview, reads insuranceList in edit mode.
            if (getIntent().getExtras() != null) {
                insuranceList = (InsuranceListResponse.ResponseListObject) getIntent().getExtras().getSerializable("insuranceList");
            }
            initview();
            // setfield runs after initview because it writes into the views that initview looks
            // up, and it sets the edit title over the "Add Insurance" one.
            if (getIntent().getExtras() != null) {
                setfield(insuranceList);
                toolbar.setTitle("Edit Insurance");
            }
            // context must be set before the lookups below, since their callbacks build every
            // adapter with it.
            context = this;
            clicklistener();
            // The five requests run in parallel and may answer in any order. Each callback fills
            // its own spinners, and the insurance kind callback then starts the category, company
            // and product lookups.
            apiInsuranceType();
            apiFrequency();
            apiNominee();
            apiStatusGeneral();
            apiStatusLife();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Milliseconds since the epoch as text, later paired with this screen's id in the onPause
        // analytics call.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Prefills the form from the stored policy. The six listed type ids get the life layout and
     * any other id the general one, the same test the insurance kind callback applies in edit
     * mode.
     */
    void setfield(InsuranceListResponse.ResponseListObject insuranceList) {
        if (insuranceList.getInsuranceTypeId() == 73001 || insuranceList.getInsuranceTypeId() == 73002 ||
                insuranceList.getInsuranceTypeId() == 73003 || insuranceList.getInsuranceTypeId() == 73004
                || insuranceList.getInsuranceTypeId() == 73011 || insuranceList.getInsuranceTypeId() == 73012) {
            enableDisable(1);
        } else {
            enableDisable(0);
        }
        edtpolicynumber.setText("" + insuranceList.getInsurancePolicyNumber());
        edtsumassured.setText("" + insuranceList.getIndividualSumAssured());
        edtpremium.setText("" + insuranceList.getPremium());
        edtstartdate.setText(insuranceList.getStartDate());
        edtterm.setText("" + insuranceList.getTerm());
        edtpremiumpayingterm.setText("" + insuranceList.getPpt());
        edtenddate.setText("" + insuranceList.getEndDate());
        // Total premium and maturity value pass through BigDecimal from their text form before
        // Utils.getnODecimalValue formats them, so a value whose text is not a number throws here.
        edttotalpremium.setText(Utils.getnODecimalValue(new BigDecimal("" + insuranceList.getTotalPremiumPaid()).doubleValue()));
        edtmaturityvalue.setText(Utils.getnODecimalValue(new BigDecimal("" + insuranceList.getMaturityValue()).doubleValue()));
        edtnextpremiumdate.setText("" + insuranceList.getNextPremiumDueDate());
        edtrenewaldate.setText("" + insuranceList.getRenewalDate());
        // Sets a provisional life status row from the policy type; apiStatusLife later replaces it
        // with the stored status when that code is in the loaded status list.
        if(insuranceList.getPolicyTypeId()==1)
        {
            spinnerstauslife.setSelection(0);
        }
        else
        {
            spinnerstauslife.setSelection(1);
        }


    }


    /**
     * Case-insensitive linear search that returns the first matching index, or -1 when nothing
     * matches; with duplicates the first wins. Example: findID(["Select", "Monthly"], "monthly")
     * returns 1. Callers test for -1 before selecting, except in apiSaveInsurance and the nominee
     * relation lookups.
     */
    int findID(List<String> list, String searchStr) {
        int i = 0;
        for (String str : list) {
            if (str.equalsIgnoreCase(searchStr)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(NetworthCreateInsurance.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Edit mode inflates menu_details and add mode menu_add_assets; onOptionsItemSelected
        // handles save, delete, up and home from either menu.
        if (getIntent().getExtras() != null) {
            getMenuInflater().inflate(R.menu.menu_details, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_add_assets, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // isbackPress is set here so it is already true when onPause runs for the finishing
        // activity, and onPause then skips marking the app as backgrounded.
        super.onBackPressed();
        isbackPress = true;
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Save only runs validateField here; the request itself is built in apiSaveInsurance,
            // which taskComplete starts.
            case R.id.action_save:
                validateField();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_delete:
                // Delete needs a network; the confirm dialog's positive action shows a progress
                // dialog that the delete callback dismisses on either outcome, and the negative
                // action does nothing.
                if (Utils.isNetworkAvailable()) {
                    Utils.showConfirmDialog(NetworthCreateInsurance.this, "Are You sure you want to delete this insurance?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog(NetworthCreateInsurance.this, "Deleting...", "");
                            APiCallDeleteLiability();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    Toast.makeText(NetworthCreateInsurance.this, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_home:
                // Home clears the task so MainActivity becomes the only activity, then closes this
                // screen with the forward animation.
                Intent intent1 = new Intent(context, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up every view, makes the date fields picker-only, wires the company and policy
     * dropdown behaviour and seeds the shared lists. It ends with setData and CheckFocus, which
     * both need the views found here.
     */
    void initview() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Add Insurance");
        defaultAdapter = new ArrayList<>();
        // The single "Select" row is the fallback content for every lookup spinner when a request
        // fails.
        defaultAdapter.add("Select");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        edtpolicynumber = (CustomEdittext) findViewById(R.id.edtpolicynumber);
        txtinputpolicynumber = (CustomTextInputLayout) findViewById(R.id.txtinputpolicynumber);

        edtsumassured = (CustomEdittext) findViewById(R.id.edtsumassured);
        txtinputsumassured = (CustomTextInputLayout) findViewById(R.id.txtinputsumassured);

        edtpremium = (CustomEdittext) findViewById(R.id.edtpremium);
        txtinputpremium = (CustomTextInputLayout) findViewById(R.id.txtinputpremium);

        edtstartdate = (CustomEdittext) findViewById(R.id.edtstartdate);
        txtinputstartdate = (CustomTextInputLayout) findViewById(R.id.txtinputstartdate);

        edtterm = (CustomEdittext) findViewById(R.id.edtterm);
        txtinputterm = (CustomTextInputLayout) findViewById(R.id.txtinputterm);

        edtpremiumpayingterm = (CustomEdittext) findViewById(R.id.edtpremiumpayingterm);
        txtinputpremiumpayingterm = (CustomTextInputLayout) findViewById(R.id.txtinputpremiumpayingterm);

        edtenddate = (CustomEdittext) findViewById(R.id.edtenddate);
        txtinputenddate = (CustomTextInputLayout) findViewById(R.id.txtinputenddate);

        edttotalpremium = (CustomEdittext) findViewById(R.id.edttotalpremium);
        // A null key listener stops typing into the total premium, which calculatePremiumPaid
        // fills from the premium and frequency.
        edttotalpremium.setKeyListener(null);
        txtinputtotalpremium = (CustomTextInputLayout) findViewById(R.id.txtinputtotalpremium);

        edtmaturityvalue = (CustomEdittext) findViewById(R.id.edtmaturityvalue);
        txtinputmaturityvalue = (CustomTextInputLayout) findViewById(R.id.txtinputmaturityvalue);

        edtrelation = (Spinner) findViewById(R.id.edtrelation);

        edtnextpremiumdate = (CustomEdittext) findViewById(R.id.edtnextpremiumdate);
        txtinputnextpremiumdate = (CustomTextInputLayout) findViewById(R.id.txtinputnextpremiumdate);

        edtrenewaldate = (CustomEdittext) findViewById(R.id.edtrenewaldate);
        txtinputrenewaldate = (CustomTextInputLayout) findViewById(R.id.txtinputrenewaldate);

        // Date fields open a picker on tap instead of taking keyboard input, so their text always
        // has the dd/MM/yyyy shape that the term watcher splits on "/".
        makeItDate(true, edtstartdate);
        makeItDate(true, edtenddate);
        makeItDate(true, edtnextpremiumdate);
        makeItDate(true, edtrenewaldate);

        spinnerinsurancetype = (Spinner) findViewById(R.id.spinnerinsurancetype);
        spinnercategory = (Spinner) findViewById(R.id.spinnercategory);
        spinnerpolicyholder = (Spinner) findViewById(R.id.spinnerpolicyholder);
        spinnerfrequency = (Spinner) findViewById(R.id.spinnerfrequency);
        spinnernomineename = (Spinner) findViewById(R.id.spinnernomineename);
        spinnerpolicytype = (Spinner) findViewById(R.id.spinnerpolicytype);
        spinnerstauslife = (Spinner) findViewById(R.id.spinnerstauslife);
        spinnerstatusgeneral = (Spinner) findViewById(R.id.spinnerstatusgeneral);
        spinnerfrequencygeneral = (Spinner) findViewById(R.id.spinnerfrequencygeneral);

        closecmpyname = (ImageView) findViewById(R.id.closecmpyname);
        closepolicyname = (ImageView) findViewById(R.id.closepolicyname);

        spinnercompanynam = (AutoCompleteTextView) findViewById(R.id.spinnercompanynam);
        spinnerpolicyname = (AutoCompleteTextView) findViewById(R.id.spinnerpolicyname);


        policytypelayout = (LinearLayout) findViewById(R.id.policytypelayout);
        termlayout = (LinearLayout) findViewById(R.id.termlayout);
        premiumpayingtermlayout = (LinearLayout) findViewById(R.id.premiumpayingtermlayout);
        enddatelayout = (LinearLayout) findViewById(R.id.enddatelayout);
        maturityvaluelayout = (LinearLayout) findViewById(R.id.maturityvaluelayout);
        nomineenamelayout = (LinearLayout) findViewById(R.id.nomineenamelayout);
        renewaldatelayout = (LinearLayout) findViewById(R.id.renewaldatelayout);
        frequencylayoutgeneral=(LinearLayout)findViewById(R.id.frequencylayoutgeneral);
        stauslayoutlife = (LinearLayout) findViewById(R.id.stauslayoutlife);
        statuslayoutgeneral = (LinearLayout) findViewById(R.id.statuslayoutgeneral);
        relationlayout = (LinearLayout) findViewById(R.id.relationlayout);
        premiumdatelayout = (LinearLayout) findViewById(R.id.premiumdatelayout);
        totalpremiumlayout = (LinearLayout) findViewById(R.id.totalpremiumlayout);
        frequencylayout = (LinearLayout) findViewById(R.id.frequencylayout);

        // Arrays sized to the member map so the loop below can copy ids and names side by side at
        // matching indexes.
        intArrayContactId = new Integer[OFAApplication.getInstance().getMemberNameHashMap().size()];
        strArryfamilyName = new String[OFAApplication.getInstance().getMemberNameHashMap().size()];


        // Shows the full company list on any touch; returning false lets the touch continue to the
        // text view's own handling, so focus and the cursor still work.
        spinnercompanynam.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                spinnercompanynam.showDropDown();
                return false;
            }
        });

        // Products depend on the chosen company, so a tap while the company box is empty shows a
        // toast instead of the dropdown.
        spinnerpolicyname.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (spinnercompanynam.getText() != null && spinnercompanynam.getText().toString().length() <= 0) {
                    Toast.makeText(NetworthCreateInsurance.this, "Please select AMC First", Toast.LENGTH_SHORT).show();
                } else {
                    spinnerpolicyname.showDropDown();
                }
                return false;
            }
        });

        // Clearing the company also clears and detaches the policy list, since those products
        // belonged to the old company; apiSchemeName attaches a new list after the next company
        // pick.
        closecmpyname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnercompanynam.setText("");
                if (spinnerpolicyname.getAdapter() != null && spinnerpolicyname.getAdapter().getViewTypeCount() > 0) {
                    spinnerpolicyname.setText("");
                    spinnerpolicyname.setAdapter(null);
                }
            }
        });
        closepolicyname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerpolicyname.setText("");
            }
        });
        // Row 0 of both frequency spinners is "Select" with code "0"; apiFrequency appends the
        // server rows after these seeds.
        freq.add("Select");
        freqLoan.add("0");
        // The inner loop advances x once per map entry, so entry k lands at index k of both
        // arrays, and the outer loop ends after one pass because x has then reached the size.
        for (int x = 0; x < OFAApplication.getInstance().getMemberNameHashMap().size(); x++) {
            for (Map.Entry<Integer, String> mapEntry : OFAApplication.getInstance().getMemberNameHashMap().entrySet()) {
                final Integer key = mapEntry.getKey();
                final String value = mapEntry.getValue();
                intArrayContactId[x] = key;
                strArryfamilyName[x] = value;
                x++;
            }
        }
        setData();
        // Runs last so the watchers are attached after the fields exist and after setData has made
        // its selections.
        CheckFocus();
    }

    /**
     * Attaches the blur check to the fields and adds the two watchers that keep the end date and
     * total premium in step with premium and term edits.
     */
    private void CheckFocus() {
        edtpolicynumber.setOnFocusChangeListener(focusChangeListener);
        edtsumassured.setOnFocusChangeListener(focusChangeListener);
        edtpremium.setOnFocusChangeListener(focusChangeListener);
        edtstartdate.setOnFocusChangeListener(focusChangeListener);
        edtpremiumpayingterm.setOnFocusChangeListener(focusChangeListener);
        edtenddate.setOnFocusChangeListener(focusChangeListener);
        edtterm.setOnFocusChangeListener(focusChangeListener);
        edttotalpremium.setOnFocusChangeListener(focusChangeListener);
        edtmaturityvalue.setOnFocusChangeListener(focusChangeListener);
        edtrelation.setOnFocusChangeListener(focusChangeListener);
        edtnextpremiumdate.setOnFocusChangeListener(focusChangeListener);
        edtrenewaldate.setOnFocusChangeListener(focusChangeListener);

        // Each premium edit reruns the total for whichever frequency spinner has a real selection.
        // Both are checked, so when both hold a choice the life spinner's result is written last
        // and stays.
        edtpremium.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exceptions, for example a spinner that has no adapter yet and so no selected
                // item, are printed and leave the total as it was.
                try {
                    String getFrequency;
                    if (!spinnerfrequencygeneral.getSelectedItem().toString().equalsIgnoreCase("select")) {
                        getFrequency = getSpinnerValue(spinnerfrequencygeneral.getSelectedItem().toString());
                        calculatePremiumPaid(getFrequency);
                    }
                    if (!spinnerfrequency.getSelectedItem().toString().equalsIgnoreCase("select")) {
                        getFrequency = getSpinnerValue(spinnerfrequency.getSelectedItem().toString());
                        calculatePremiumPaid(getFrequency);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        edtterm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The end date is cleared first so it never shows a date from an earlier term; it
                // is refilled only when both the term and the start date are present.
                edtenddate.setText("");
                if (edtterm.getText().toString().length() > 0) {
                    String startdate = edtstartdate.getText().toString();
                    // Example: start "15/03/2020" with term "20" gives end date "15/03/2040"; the
                    // parsed month is reduced by one because Calendar months count from zero.
                    int tenure = Integer.parseInt(charSequence.toString());
                    if (startdate.length() > 0) {
                        String[] parsedDate = startdate.split("/");
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(Integer.parseInt(parsedDate[2]), Integer.parseInt(parsedDate[1]) - 1, Integer.parseInt(parsedDate[0]));
                        Calendar cal = newDate;
                        cal.add(Calendar.YEAR, tenure);
                        edtenddate.setText(Utils.getStringFromMilli("dd/MM/yyyy", cal.getTimeInMillis()));
                    }

                    // In edit mode a term change also recomputes the total premium for the
                    // selected frequency; in add mode the premium watcher, the frequency listeners
                    // and the date picker refresh it.
                    try {
                        if (getIntent().getExtras() != null) {
                            String getFrequency;
                            if (!spinnerfrequencygeneral.getSelectedItem().toString().equalsIgnoreCase("select")) {
                                getFrequency = getSpinnerValue(spinnerfrequencygeneral.getSelectedItem().toString());
                                calculatePremiumPaid(getFrequency);
                            }
                            if (!spinnerfrequency.getSelectedItem().toString().equalsIgnoreCase("select")) {
                                getFrequency = getSpinnerValue(spinnerfrequency.getSelectedItem().toString());
                                calculatePremiumPaid(getFrequency);
                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Fills the fixed policy type spinner. In edit mode it also locks the kind and category
     * spinners so the policy cannot change kind, and selects the stored policy type: id 1 is row
     * 0, any other id row 1.
     */
    void setData() {
        ArrayAdapter policyTypeAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item, strPolicyType);
        policyTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerpolicytype.setAdapter(policyTypeAdapter);
        if (getIntent().getExtras() != null) {
            spinnercategory.setEnabled(false);
            spinnerinsurancetype.setEnabled(false);
            if (insuranceList.getPolicyTypeId() == 1) {
                spinnerpolicytype.setSelection(0);
            } else {
                spinnerpolicytype.setSelection(1);
            }
        }
    }


    /**
     * Checks the required fields and shows errors on their layouts. A field whose container is
     * GONE for the current insurance kind is not required, so the life and general layouts each
     * demand only their own fields.
     */
    void validateField() {
        boolean ispass = true;


        if (edtpolicynumber.getText().length() <= 0) {
            txtinputpolicynumber.setError("Please Enter Policy Number");
        } else {
            txtinputpolicynumber.setError(null);
            txtinputpolicynumber.setErrorEnabled(false);
        }

        // Sum assured and premium are tested by the edit text's own visibility rather than by a
        // container layout.
        if (edtsumassured.getVisibility() != View.GONE && edtsumassured.getText().length() <= 0) {
            txtinputsumassured.setError("Please Total Risk Cover");
        } else {
            txtinputsumassured.setError(null);
            txtinputsumassured.setErrorEnabled(false);
        }

        if (edtpremium.getVisibility() != View.GONE && edtpremium.getText().length() <= 0) {
            txtinputpremium.setError("Please Enter Premium");
        } else {
            txtinputpremium.setError(null);
            txtinputpremium.setErrorEnabled(false);
        }

        if (edtstartdate.getText().length() <= 0) {
            txtinputstartdate.setError("Please Enter Start Date");
        } else {
            txtinputstartdate.setError(null);
            txtinputstartdate.setErrorEnabled(false);
        }

        if (termlayout.getVisibility() != View.GONE && edtterm.getText().length() <= 0) {
            txtinputterm.setError("Please Enter Term");
        } else {
            txtinputterm.setError(null);
            txtinputterm.setErrorEnabled(false);
        }


        if (premiumpayingtermlayout.getVisibility() != View.GONE && edtpremiumpayingterm.getText().length() <= 0) {
            txtinputpremiumpayingterm.setError("Please Enter Term Premium Paying");
        } else {
            txtinputpremiumpayingterm.setError(null);
            txtinputpremiumpayingterm.setErrorEnabled(false);
        }


        if (enddatelayout.getVisibility() != View.GONE && edtenddate.getText().length() <= 0) {
            txtinputenddate.setError("Please Enter End Date");
        } else {
            txtinputenddate.setError(null);
            txtinputenddate.setErrorEnabled(false);
        }

        if (totalpremiumlayout.getVisibility() != View.GONE && edttotalpremium.getText().length() <= 0) {
            txtinputtotalpremium.setError("Please Enter Total Premium ");
        } else {
            txtinputtotalpremium.setError(null);
            txtinputtotalpremium.setErrorEnabled(false);
        }
        if (maturityvaluelayout.getVisibility() != View.GONE && edtmaturityvalue.getText().length() <= 0) {
            txtinputmaturityvalue.setError("Please Enter Maturity Value ");
        } else {
            txtinputmaturityvalue.setError(null);
            txtinputmaturityvalue.setErrorEnabled(false);
        }
        if (premiumdatelayout.getVisibility() != View.GONE && edtnextpremiumdate.getText().length() <= 0) {
            txtinputnextpremiumdate.setError("Please Enter Next Premium Date ");
        } else {
            txtinputnextpremiumdate.setError(null);
            txtinputnextpremiumdate.setErrorEnabled(false);
        }
        if (renewaldatelayout.getVisibility() != View.GONE && edtrenewaldate.getText().length() <= 0) {
            txtinputrenewaldate.setError("Please Enter Renewal Date ");
        } else {
            txtinputrenewaldate.setError(null);
            txtinputrenewaldate.setErrorEnabled(false);
        }
        // The two dropdowns have no input layout, so an empty box is flagged with a red hint
        // instead of error text; reset clears these hints.
        if (spinnercompanynam.getText().length() <= 0) {
            spinnercompanynam.setHint("Please Enter Company name");
            spinnercompanynam.setHintTextColor(Color.RED);

        }

        if (spinnerpolicyname.getText().length() <= 0) {
            spinnerpolicyname.setHint("Please Enter Policy name");
            spinnerpolicyname.setHintTextColor(Color.RED);
            ispass = false;

        }

        // ispass decides whether the base class's apiTokenCall runs; in this method it is cleared
        // only by the policy name check above.
        if (ispass) {
            apiTokenCall();

        }

    }


    /**
     * Early handler that switches the layout by position; apiInsuranceType replaces it with its
     * own listener once the insurance kinds arrive.
     */
    void clicklistener() {
        spinnerinsurancetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                enableDisable(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Clears every input, error and red hint and puts the spinners back to their defaults; both
     * status spinners go to row 1, the default their loaders select. It runs on each insurance
     * kind pick in add mode, so switching kind discards everything typed.
     */
    void reset() {

        edtpolicynumber.setText("");
        edtsumassured.setText("");
        edtpremium.setText("");
        edtstartdate.setText("");
        edtterm.setText("");
        edtpremiumpayingterm.setText("");
        edtenddate.setText("");
        edttotalpremium.setText("");
        edtmaturityvalue.setText("");
        edtnextpremiumdate.setText("");
        edtrenewaldate.setText("");
        if (txtinputpolicynumber.getError() != null && txtinputpolicynumber.getError().length() > 0) {
            txtinputpolicynumber.setError(null);
            txtinputpolicynumber.setErrorEnabled(false);

        }
        if (txtinputtotalpremium.getError() != null && txtinputtotalpremium.getError().length() > 0) {
            txtinputtotalpremium.setError(null);
            txtinputtotalpremium.setErrorEnabled(false);

        }

        if (txtinputsumassured.getError() != null && txtinputsumassured.getError().length() > 0) {
            txtinputsumassured.setError(null);
            txtinputsumassured.setErrorEnabled(false);

        }
        if (txtinputpremium.getError() != null && txtinputpremium.getError().length() > 0) {
            txtinputpremium.setError(null);
            txtinputpremium.setErrorEnabled(false);

        }

        if (txtinputstartdate.getError() != null && txtinputstartdate.getError().length() > 0) {
            txtinputstartdate.setError(null);
            txtinputstartdate.setErrorEnabled(false);

        }

        if (txtinputterm.getError() != null && termlayout.getVisibility() != View.GONE && txtinputterm.getError().length() > 0) {
            txtinputterm.setError(null);
            txtinputterm.setErrorEnabled(false);

        }


        if (txtinputpremiumpayingterm.getError() != null && txtinputpremiumpayingterm.getError().length() > 0) {
            txtinputpremiumpayingterm.setError(null);
            txtinputpremiumpayingterm.setErrorEnabled(false);

        }
        if (txtinputenddate.getError() != null && txtinputenddate.getError().length() > 0) {
            txtinputenddate.setError(null);
            txtinputenddate.setErrorEnabled(false);

        }

        if (txtinputtotalpremium.getError() != null && txtinputtotalpremium.getError().length() > 0) {
            txtinputtotalpremium.setError(null);
            txtinputtotalpremium.setErrorEnabled(false);

        }


        if (txtinputmaturityvalue.getError() != null && txtinputmaturityvalue.getError().length() > 0) {
            txtinputmaturityvalue.setError(null);
            txtinputmaturityvalue.setErrorEnabled(false);

        }

        if (txtinputnextpremiumdate.getError() != null && txtinputnextpremiumdate.getError().length() > 0) {
            txtinputnextpremiumdate.setError(null);
            txtinputnextpremiumdate.setErrorEnabled(false);

        }
        if (txtinputrenewaldate.getError() != null && txtinputrenewaldate.getError().length() > 0) {
            txtinputrenewaldate.setError(null);
            txtinputrenewaldate.setErrorEnabled(false);

        }
        if (spinnercompanynam.getHint() != null && spinnercompanynam.getHint().length() > 0) {
            spinnercompanynam.setHint("");

        }

        if (spinnerpolicyname.getHint() != null && spinnerpolicyname.getHint().length() > 0) {
            spinnerpolicyname.setHint("");

        }
        spinnercategory.setSelection(0);
        spinnerfrequency.setSelection(0);
        spinnernomineename.setSelection(0);
        spinnerpolicytype.setSelection(0);
        spinnerstauslife.setSelection(1);
        spinnerstatusgeneral.setSelection(1);
        spinnerfrequencygeneral.setSelection(0);
        spinnercompanynam.setText("");
        spinnerpolicyname.setText("");

    }

    /**
     * Switches the form between the general layout (0) and the life layout (1) and sets
     * lifeGeneral to match; any other value changes nothing. Callers pass a spinner position or 0
     * or 1 from a type check, and validateField requires only what this leaves visible.
     */
    void enableDisable(int i) {
        switch (i) {
            case 0:
                termlayout.setVisibility(View.GONE);
                premiumpayingtermlayout.setVisibility(View.GONE);
                enddatelayout.setVisibility(View.GONE);
                maturityvaluelayout.setVisibility(View.GONE);
                nomineenamelayout.setVisibility(View.GONE);
                stauslayoutlife.setVisibility(View.GONE);
                relationlayout.setVisibility(View.GONE);
                premiumdatelayout.setVisibility(View.GONE);
                frequencylayout.setVisibility(View.GONE);
                statuslayoutgeneral.setVisibility(View.VISIBLE);
                policytypelayout.setVisibility(View.VISIBLE);
                renewaldatelayout.setVisibility(View.VISIBLE);
                frequencylayoutgeneral.setVisibility(View.VISIBLE);
                statuslayoutgeneral.setVisibility(View.VISIBLE);
                // General policies label the sum as IDV and the total as a yearly figure, matching
                // calculatePremiumPaid's premium times payments per year for them.
                txtinputsumassured.setHint("Insured Declared Value (IDV)");
                edttotalpremium.setHint("Total Premium Paid/Year");
                totalpremiumlayout.setVisibility(View.VISIBLE);
                statuslayoutgeneral.setVisibility(View.VISIBLE);
                lifeGeneral = true;
                break;
            case 1:
                termlayout.setVisibility(View.VISIBLE);
                premiumpayingtermlayout.setVisibility(View.VISIBLE);
                enddatelayout.setVisibility(View.VISIBLE);
                maturityvaluelayout.setVisibility(View.VISIBLE);
                nomineenamelayout.setVisibility(View.VISIBLE);
                stauslayoutlife.setVisibility(View.VISIBLE);
                premiumdatelayout.setVisibility(View.VISIBLE);
                relationlayout.setVisibility(View.VISIBLE);
                totalpremiumlayout.setVisibility(View.VISIBLE);
                frequencylayout.setVisibility(View.VISIBLE);
                // Life policies show a cumulative total, matching the month-based formula in
                // calculatePremiumPaid.
                txtinputsumassured.setHint("Sum Assured");
                edttotalpremium.setHint("Total Premium Paid");
                renewaldatelayout.setVisibility(View.GONE);
                frequencylayoutgeneral.setVisibility(View.GONE);
                policytypelayout.setVisibility(View.GONE);
                statuslayoutgeneral.setVisibility(View.GONE);
                lifeGeneral = false;
                break;
        }

    }

    /**
     * Makes a field a picker-driven date box: it is not focusable, so the keyboard never opens,
     * and a tap opens showDatePicker. The 12 character limit leaves room for the 10 characters of
     * dd/MM/yyyy.
     */
    private void makeItDate(boolean flag, CustomEdittext edttxt1) {
        edttxt1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calender_networth, 0, 0, 0);
        edttxt1.setFocusable(false);
        edttxt1.setClickable(true);
        edttxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(flag, edttxt1);
            }
        });
        int maxLengthofEditText = 12;
        edttxt1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthofEditText)});
    }

    /**
     * Opens a date dialog starting at the field's current date when it parses as dd/MM/yyyy,
     * otherwise at today, and on OK writes the chosen date back and refreshes the fields that
     * depend on it.
     */
    private void showDatePicker(boolean flag, CustomEdittext textView) {
        final Calendar currentCal = Calendar.getInstance();
        int initialYear = currentCal.get(Calendar.YEAR);
        int initialMonth = currentCal.get(Calendar.MONTH);
        int initialDay = currentCal.get(Calendar.DAY_OF_MONTH);

        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides any keyboard a previously focused field left open before the dialog appears.
        inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

        if (textView.getText().toString() != null && !textView.getText().toString().equalsIgnoreCase("")) {
            Date initialDate = Utils.getDateFromString("dd/MM/yyyy", textView.getText().toString());
            if (initialDate != null) {
                final Calendar cal = Calendar.getInstance();
                cal.setTime(initialDate);
                initialYear = cal.get(Calendar.YEAR);
                initialMonth = cal.get(Calendar.MONTH);
                initialDay = cal.get(Calendar.DAY_OF_MONTH);
            }
        }

        // Both listeners passed here are empty; OK is handled by the click listener attached in
        // onShow below, and Cancel cancels the dialog.
        final DatePickerDialog dpd = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        }, initialYear, initialMonth, initialDay);
        dpd.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dpd.cancel();
            }
        });
        // A dialog's buttons exist only once it is shown, so the OK click listener is replaced
        // here; with it replaced, the dialog stays open until the handler calls dismiss.
        dpd.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button btnOk = dpd.getButton(DatePickerDialog.BUTTON_POSITIVE);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePicker datePicker = dpd.getDatePicker();
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                        returnCalendar=newDate;
                        textView.setText(Utils.getStringFromMilli("dd/MM/yyyy", newDate.getTimeInMillis()));

                        // For a general policy a new start date also sets the renewal date one
                        // year later, so 15/03/2020 gives 15/03/2021.
                        if (textView.equals(edtstartdate) && lifeGeneral) {
                            startDate = newDate;
                            returnCalendar.add(Calendar.YEAR, 1);
                            edtrenewaldate.setText(Utils.getStringFromMilli("dd/MM/yyyy", returnCalendar.getTimeInMillis()));
                        } else if (textView.equals(edtstartdate)) {
                            startDate = newDate;
                        }else if(textView.equals(edtnextpremiumdate))
                        {
                            edtnextpremiumdate.setText(Utils.getStringFromMilli("dd/MM/yyyy", returnCalendar.getTimeInMillis()));
                        }

                        // With a term present, the end date is recomputed from the start date
                        // field and the total premium rerun, the same steps the term watcher
                        // takes.
                        if (edtterm.getText().toString().length() > 0) {
                            String startdate = edtstartdate.getText().toString();
                            int tenure = Integer.parseInt(edtterm.getText().toString());
                            if (startdate.length() > 0) {
                                String[] parsedDate = startdate.split("/");
                                Calendar newDateIn = Calendar.getInstance();
                                newDateIn.set(Integer.parseInt(parsedDate[2]), Integer.parseInt(parsedDate[1]) - 1, Integer.parseInt(parsedDate[0]));
                                Calendar cal = newDateIn;
                                cal.add(Calendar.YEAR, tenure);
                                edtenddate.setText(Utils.getStringFromMilli("dd/MM/yyyy", cal.getTimeInMillis()));

                                String getFrequency;
                                if (!spinnerfrequencygeneral.getSelectedItem().toString().equalsIgnoreCase("select")) {
                                    getFrequency = getSpinnerValue(spinnerfrequencygeneral.getSelectedItem().toString());
                                    calculatePremiumPaid(getFrequency);
                                }
                                if (!spinnerfrequency.getSelectedItem().toString().equalsIgnoreCase("select")) {
                                    getFrequency = getSpinnerValue(spinnerfrequency.getSelectedItem().toString());
                                    calculatePremiumPaid(getFrequency);
                                }

                            }

                        }


                        // Clears any error on the picked field now that it holds a date.
                        validateEditText(textView.getText(), textView, (CustomTextInputLayout) textView.getParent().getParent());
                        dpd.dismiss();

                    }
                });
            }
        });
        dpd.show();
    }


    /**
     * Writes the total premium paid into edttotalpremium from the premium field and a frequency
     * code. The code sets the payments per year: "63003" gives 12, "63004" gives 4, "63005" gives
     * 2, and "63006", "63007" and any other code give 1.
     */
    void calculatePremiumPaid(String frequencyCode) {
        final int frequency;
        switch (frequencyCode) {
            case "63007":
                frequency = 1;
                break;
            case "63006":
                frequency = 1;
                break;
            case "63005":
                frequency = 2;
                break;
            case "63004":
                frequency = 4;
                break;
            case "63003":
                frequency = 12;
                break;
            default:
                frequency = 1;
                break;

        }

        // startDate is set only from the start date picker. Until then, a life policy's total
        // throws, the catch swallows the exception and the total field keeps its old text. A
        // non-numeric premium ends the same way.
        try {

            // The premium field's text is parsed, so an empty or non-numeric premium throws and
            // the catch below keeps the old total.
            Double premium = Double.parseDouble(edtpremium.getText().toString());
            Double totalPremiumPaid = 0.0;
            if (!lifeGeneral) {
                currentDate = Calendar.getInstance();
                // Example: start 15 March 2020 and today 10 June 2021 give 1 year, then 12 + 5 - 2
                // = 15 months, reduced to 14 below because day 10 comes before day 15.
                int differnceYear=currentDate.get(Calendar.YEAR)-startDate.get(Calendar.YEAR);
                // whole months elapsed since the start date
                int nper=differnceYear*12+currentDate.get(Calendar.MONTH)-startDate.get(Calendar.MONTH);
                if(currentDate.get(Calendar.DAY_OF_MONTH)<startDate.get(Calendar.DAY_OF_MONTH)) {
                    nper--;
                }
                // Life total = premium × payments per year ÷ 12 × months, so 1000 monthly over 14
                // months is 14000 and 1000 quarterly is 1000 × 4/12 × 14. The "63007" code skips
                // the months and counts the premium once.
                if (!frequencyCode.equalsIgnoreCase("63007"))
                    totalPremiumPaid = premium * (frequency / 12.0) * nper;
                else totalPremiumPaid = premium * frequency;
            } else {
                // General policies get one year of payments: 5000 half-yearly gives 10000.
                totalPremiumPaid = premium * frequency;
            }
            edttotalpremium.setText("" + Utils.getnODecimalValue(totalPremiumPaid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only clears errors: with non-blank text the field and layout errors are removed, while empty
     * text leaves any error already shown.
     */
    private void validateEditText(Editable text, CustomEdittext edttxt1, CustomTextInputLayout customTextInputLayout) {
        if (text.toString().trim().length() > 0) {

            edttxt1.setError(null);
            customTextInputLayout.setErrorEnabled(false);
        }
    }


    @Override
    protected void onPause() {
        // Logs the visit with the time stamped in onResume, and marks the app as backgrounded
        // unless the pause comes from the back action.
        super.onPause();
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_add_insurance), start_time);
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }

    }

    /**
     * Life frequency spinner, declared here but looked up in initview like the other spinners.
     */
    Spinner spinnerfrequency;

    /**
     * Loads the insurance kinds into spinnerinsurancetype. Position 0 is treated as general
     * ("47006") and any other position as life ("47007"); that choice picks the category loader,
     * the layout and the company list.
     */
    void apiInsuranceType() {
        // Earlier rows are cleared so a repeat call does not append duplicates.
        if (insuranceFreq != null && insuranceFreq.size() > 0) {
            insuranceFreq.clear();
            insuranceFreqCode.clear();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("codeTypeId", "23031");
        map.put("mappedValue3", "0");
        final Call<NetworthTypeValue> NetworthSipFreqCallback = ApiManager.getApiInstance().getNetworthTypeValues("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<NetworthTypeValue>() {
            @Override
            public void onResponse(Call<NetworthTypeValue> call, Response<NetworthTypeValue> response) {
                dismissProgressDialog();
                int statusCode = response.code();
                NetworthTypeValue networthTypeValue = response.body();
                if (statusCode == 200 && networthTypeValue != null && networthTypeValue.getStatus() != null &&
                        networthTypeValue.getStatus().equalsIgnoreCase("Success")) {
                    for (NetworthTypeValue.ResponseListObjectBean responseListObject : networthTypeValue.getResponseListObject()) {
                        insuranceFreq.add("" + responseListObject.getCodeValue());
                        insuranceFreqCode.add("" + responseListObject.getCodeValueId());
                    }
                    spinnerinsurancetypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, insuranceFreq);
                    spinnerinsurancetypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerinsurancetype.setAdapter(spinnerinsurancetypeadapter);
                    spinnerinsurancetype.setDropDownVerticalOffset(80);
                    // In add mode each selection resets the form and reloads categories and
                    // companies for the chosen kind; in edit mode the spinner is locked and the
                    // block below does that loading once.
                    spinnerinsurancetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (getIntent().getExtras() == null) {
                                reset();
                                if (position == 0) {
                                    apiGeneralInsuranceType();
                                    insuranceTypeCode = "47006";
                                    enableDisable(0);
                                    apiCompanyName();
                                } else {
                                    apiLifeInsuranceType();
                                    insuranceTypeCode = "47007";
                                    enableDisable(1);
                                    apiCompanyName();
                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // Edit mode picks the kind from the stored type id using the same six-id list
                    // as setfield, then loads that kind's categories and companies.
                    if (getIntent().getExtras() != null) {
                        if (insuranceList.getInsuranceTypeId() == 73001 || insuranceList.getInsuranceTypeId() == 73002 ||
                                insuranceList.getInsuranceTypeId() == 73003 || insuranceList.getInsuranceTypeId() == 73004
                                || insuranceList.getInsuranceTypeId() == 73011 || insuranceList.getInsuranceTypeId() == 73012) {
                            spinnerinsurancetype.setSelection(1);
                            apiLifeInsuranceType();
                            insuranceTypeCode = "47007";
                            enableDisable(1);
                            apiCompanyName();
                        } else {
                            spinnerinsurancetype.setSelection(0);
                            apiGeneralInsuranceType();
                            insuranceTypeCode = "47006";
                            enableDisable(0);
                            apiCompanyName();
                        }

                    }
                } else {
                    // A non-success reply falls back to the "Select" placeholder and, when online,
                    // calls the base class's apiCallTermsAndCondition; the other lookups below
                    // handle a non-success reply the same way.
                    if (Utils.isNetworkAvailable()) {
                        apiCallTermsAndCondition();
                    }
                    spinnerinsurancetypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnerinsurancetypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerinsurancetype.setAdapter(spinnerinsurancetypeadapter);
                    spinnerinsurancetype.setDropDownVerticalOffset(80);
                }
            }

            @Override
            public void onFailure(Call<NetworthTypeValue> call, Throwable t) {
                // A transport failure shows the placeholder and a toast asking the user to reload.
                spinnerinsurancetypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerinsurancetypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerinsurancetype.setAdapter(spinnerinsurancetypeadapter);
                spinnerinsurancetype.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(NetworthCreateInsurance.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the life categories into spinnercategory. It shares codeTypeId with
     * apiGeneralInsuranceType and differs only in mappedValue3, "0" here and "1" there.
     */
    void apiLifeInsuranceType() {
        if (lifeInsurancePolicyType != null && lifeInsurancePolicyType.size() > 0) {
            lifeInsurancePolicyType.clear();
            lifeInsurancPolicyTypecode.clear();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("codeTypeId", "73");
        map.put("mappedValue3", "0");
        final Call<NetworthTypeValue> NetworthSipFreqCallback = ApiManager.getApiInstance().getNetworthTypeValues("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<NetworthTypeValue>() {
            @Override
            public void onResponse(Call<NetworthTypeValue> call, Response<NetworthTypeValue> response) {
                dismissProgressDialog();
                int statusCode = response.code();
                NetworthTypeValue networthTypeValue = response.body();
                if (statusCode == 200 && networthTypeValue != null && networthTypeValue.getStatus() != null &&
                        networthTypeValue.getStatus().equalsIgnoreCase("Success")) {
                    for (NetworthTypeValue.ResponseListObjectBean responseListObject : networthTypeValue.getResponseListObject()) {
                        lifeInsurancePolicyType.add("" + responseListObject.getCodeValue());
                        lifeInsurancPolicyTypecode.add("" + responseListObject.getCodeValueId());
                    }
                    spinnerpolicytypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, lifeInsurancePolicyType);
                    spinnerpolicytypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                } else {
                    if (Utils.isNetworkAvailable()) {
                        apiCallTermsAndCondition();
                    }
                    spinnerpolicytypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnerpolicytypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                }
                // The adapter is set after either branch so the category spinner always has rows,
                // real or placeholder.
                spinnercategory.setAdapter(spinnerpolicytypeadapter);
                spinnercategory.setDropDownVerticalOffset(80);
                // Edit mode selects the stored type id when it is among the loaded codes.
                if (getIntent().getExtras() != null) {
                    if (findID(lifeInsurancPolicyTypecode, "" + insuranceList.getInsuranceTypeId()) != -1) {
                        spinnercategory.setSelection(findID(lifeInsurancPolicyTypecode, "" + insuranceList.getInsuranceTypeId()));
                    }
                }


                // Each category pick stores its code for the save and reapplies the layout for the
                // selected kind; with an ArrayAdapter the item id equals the position, so 1 means
                // life and 0 general.
                spinnercategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        insuranceTypeFlag = (lifeInsurancPolicyTypecode.get(position));
                        if (spinnerinsurancetype.getSelectedItemId() == 1) {
                            enableDisable(1);
                        } else if (spinnerinsurancetype.getSelectedItemId() == 0) {
                            enableDisable(0);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<NetworthTypeValue> call, Throwable t) {
                spinnerpolicytypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerpolicytypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnercategory.setAdapter(spinnerpolicytypeadapter);
                spinnercategory.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(NetworthCreateInsurance.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same flow as apiLifeInsuranceType but for general categories; its selection handler also
     * shows or hides the policy type row.
     */
    void apiGeneralInsuranceType() {
        if (GeneralpolicyType != null && GeneralpolicyType.size() > 0) {
            GeneralpolicyType.clear();
            GeneralpolicyTypecode.clear();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("codeTypeId", "73");
        map.put("mappedValue3", "1");
        final Call<NetworthTypeValue> NetworthSipFreqCallback = ApiManager.getApiInstance().getNetworthTypeValues("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<NetworthTypeValue>() {
            @Override
            public void onResponse(Call<NetworthTypeValue> call, Response<NetworthTypeValue> response) {
                int statusCode = response.code();
                NetworthTypeValue networthTypeValue = response.body();
                dismissProgressDialog();
                if (statusCode == 200 && networthTypeValue != null && networthTypeValue.getStatus() != null &&
                        networthTypeValue.getStatus().equalsIgnoreCase("Success")) {
                    for (NetworthTypeValue.ResponseListObjectBean responseListObject : networthTypeValue.getResponseListObject()) {
                        GeneralpolicyType.add("" + responseListObject.getCodeValue());
                        GeneralpolicyTypecode.add("" + responseListObject.getCodeValueId());
                    }
                    spinnerpolicytypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, GeneralpolicyType);
                    spinnerpolicytypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                } else {
                    if (Utils.isNetworkAvailable()) {
                        apiCallTermsAndCondition();
                    }
                    spinnerpolicytypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnerpolicytypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                }
                spinnercategory.setAdapter(spinnerpolicytypeadapter);
                spinnercategory.setDropDownVerticalOffset(80);
                if (getIntent().getExtras() != null) {
                    if (findID(GeneralpolicyTypecode, "" + insuranceList.getInsuranceTypeId()) != -1) {
                        spinnercategory.setSelection(findID(GeneralpolicyTypecode, "" + insuranceList.getInsuranceTypeId()));
                    }
                }


                spinnercategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        insuranceTypeFlag=GeneralpolicyTypecode.get(position);
                        // Three codes show the policy type row with a "Sum Assured" hint, the
                        // other three hide it with the IDV hint, and any other code leaves both as
                        // they are.
                        switch (GeneralpolicyTypecode.get(position)) {
                            case "73005":
                            case "73008":
                            case "73006":
                                policytypelayout.setVisibility(View.VISIBLE);
                                txtinputsumassured.setHint("Sum Assured");
                                    break;
                            case "73007":
                            case "73013":
                            case  "73014":
                                policytypelayout.setVisibility(View.GONE);
                                txtinputsumassured.setHint("Insured Declared Value (IDV)");
                                break;
                        }


                        if (Utils.isNetworkAvailable()) {
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<NetworthTypeValue> call, Throwable t) {
                spinnerpolicytypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerpolicytypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnercategory.setAdapter(spinnerpolicytypeadapter);
                spinnercategory.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(NetworthCreateInsurance.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the products of the company named in spinnercompanynam into spinnerpolicyname. The
     * company id is looked up by name in the stored company response, so apiCompanyName must have
     * answered first; if not, the null response throws, the catch prints it and no request is
     * sent.
     */
    void apiSchemeName() {
        try {
            if (policyName != null && policyName.size() > 0) {
                policyName.clear();
                policyNameCode.clear();
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("amcId", insuranceCompanyNameListResponse.getAmcID(spinnercompanynam.getText().toString()));
            map.put("productTypeId", insuranceTypeCode);
            map.put("productName", "");


            final Call<PolicyListResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().getPolicyTypeValues("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

            NetworthSipFreqCallback.enqueue(new retrofit2.Callback<PolicyListResponse>() {
                @Override
                public void onResponse(Call<PolicyListResponse> call, Response<PolicyListResponse> response) {
                    dismissProgressDialog();
                    int statusCode = response.code();
                    PolicyListResponse policyListResponse = response.body();
                    // A local adapter, unlike the shared field the other loaders assign.
                    ArrayAdapter<String> spinnerpolicytypeadapter;
                    if (statusCode == 200 && policyListResponse != null && policyListResponse.getStatus() != null &&
                            policyListResponse.getStatus().equalsIgnoreCase("Success")) {
                        for (PolicyListResponse.ResponseListObjectBean responseListObject : policyListResponse.getResponseListObject()) {
                            policyName.add("" + responseListObject.getProductName());
                            policyNameCode.add("" + responseListObject.getProductId());
                        }
                        spinnerpolicytypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, policyName);
                        spinnerpolicytypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                    } else {
                        if (Utils.isNetworkAvailable()) {
                            apiCallTermsAndCondition();
                        }

                        spinnerpolicytypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                        spinnerpolicytypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    }
                    // A threshold of 1 lets suggestions appear after a single typed character.
                    spinnerpolicyname.setThreshold(1);
                    spinnerpolicyname.setAdapter(spinnerpolicytypeadapter);
                    spinnerpolicyname.setDropDownVerticalOffset(80);
                    if (getIntent().getExtras() != null && count == 0) {

                        spinnerpolicyname.setText(insuranceList.getProductName());
                        count = 1;
                    }

                    // Maps the tapped label back to its product code through policyName, so
                    // duplicate product names resolve to the first code.
                    spinnerpolicyname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            strSelectedPolicyCode = policyNameCode.get(policyName.indexOf("" + parent.getItemAtPosition(position)));

                        }
                    });
                }

                @Override
                public void onFailure(Call<PolicyListResponse> call, Throwable t) {
                    spinnerpolicytypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnerpolicytypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerpolicyname.setAdapter(spinnerpolicytypeadapter);
                    spinnerpolicyname.setDropDownVerticalOffset(80);
                    dismissProgressDialog();
                    Toast.makeText(NetworthCreateInsurance.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads insurer names for insuranceTypeCode into spinnercompanynam and keeps the whole
     * response for apiSchemeName. Both callers in the kind handlers set insuranceTypeCode just
     * before calling.
     */
    void apiCompanyName() {
        if (companyName != null && companyName.size() > 0) {
            companyName.clear();
            CompanyNameCode.clear();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("productTypeId", insuranceTypeCode);
        map.put("amcName", "");


        final Call<InsuranceCompanyNameListResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().getCompanyNameValues("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<InsuranceCompanyNameListResponse>() {
            @Override
            public void onResponse(Call<InsuranceCompanyNameListResponse> call, Response<InsuranceCompanyNameListResponse> response) {
                dismissProgressDialog();
                int statusCode = response.code();
                // Stored into the field whatever the status, so apiSchemeName always reads the
                // newest response.
                insuranceCompanyNameListResponse = response.body();
                if (statusCode == 200 && insuranceCompanyNameListResponse != null && insuranceCompanyNameListResponse.getStatus() != null &&
                        insuranceCompanyNameListResponse.getStatus().equalsIgnoreCase("Success")) {
                    for (InsuranceCompanyNameListResponse.ResponseListObjectBean responseListObject : insuranceCompanyNameListResponse.getResponseListObject()) {
                        companyName.add("" + responseListObject.getProductName());
                        CompanyNameCode.add("" + responseListObject.getProductId());
                    }
                    spinnerpolicytypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, companyName);
                    spinnerpolicytypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                } else {
                    if (Utils.isNetworkAvailable()) {
                        apiCallTermsAndCondition();
                    }
                    spinnerpolicytypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnerpolicytypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                }
                spinnercompanynam.setThreshold(1);
                spinnercompanynam.setAdapter(spinnerpolicytypeadapter);
                spinnercompanynam.setDropDownVerticalOffset(80);
                // Edit mode writes the stored company name and loads its products straight away,
                // since no dropdown tap will trigger the load.
                if (getIntent().getExtras() != null) {
                    spinnercompanynam.setText(insuranceList.getInsuranceCompanyname());
                    apiSchemeName();
                }

                spinnercompanynam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A pick stores the company code for the save and reloads that company's
                        // products.
                        strSelectedCompanyCode = CompanyNameCode.get(companyName.indexOf("" + parent.getItemAtPosition(position)));
                        apiSchemeName();
                    }
                });
            }

            @Override
            public void onFailure(Call<InsuranceCompanyNameListResponse> call, Throwable t) {
                spinnerpolicytypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerpolicytypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnercompanynam.setAdapter(spinnerpolicytypeadapter);
                spinnercompanynam.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(NetworthCreateInsurance.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Starts the save whatever isSucces and action hold.
     */
    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        apiSaveInsurance();
    }


    /**
     * Appends the frequency rows after the seeds from initview, removes the weekly label and code
     * together so the two lists stay aligned row for row, and puts one shared adapter on both
     * frequency spinners.
     */
    void apiFrequency() {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("codeTypeId", "63");
        map.put("mappedValue3", "0");
        final Call<NetworthTypeValue> NetworthSipFreqCallback = ApiManager.getApiInstance().getNetworthTypeValues("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<NetworthTypeValue>() {
            @Override
            public void onResponse(Call<NetworthTypeValue> call, Response<NetworthTypeValue> response) {
                int statusCode = response.code();
                NetworthTypeValue networthTypeValue = response.body();
                if (statusCode == 200 && networthTypeValue != null && networthTypeValue.getStatus() != null &&
                        networthTypeValue.getStatus().equalsIgnoreCase("Success")) {
                    for (NetworthTypeValue.ResponseListObjectBean responseListObject : networthTypeValue.getResponseListObject()) {
                        freq.add("" + responseListObject.getCodeValue());
                        freqLoan.add("" + responseListObject.getCodeValueId());
                    }

                    freq.remove("Weekly");//Ignore weekly frequency
                    freqLoan.remove("63002");//ignore weekly frequency
                    spinnerassettypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, freq);
                    spinnerassettypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerfrequency.setAdapter(spinnerassettypeadapter);
                    spinnerfrequency.setDropDownVerticalOffset(80);
                    spinnerfrequencygeneral.setAdapter(spinnerassettypeadapter);
                    spinnerfrequencygeneral.setDropDownVerticalOffset(80);
                    // Edit mode selects the stored premium period on both spinners; only the one
                    // matching the current kind is visible.
                    if (getIntent().getExtras() != null) {
                        if (findID(freqLoan, "" + insuranceList.getInsurancePremiumPeriodTypeID()) != -1) {
                            spinnerfrequency.setSelection(findID(freqLoan, "" + insuranceList.getInsurancePremiumPeriodTypeID()));
                        }
                        if (findID(freqLoan, "" + insuranceList.getInsurancePremiumPeriodTypeID()) != -1) {
                            spinnerfrequencygeneral.setSelection(findID(freqLoan, "" + insuranceList.getInsurancePremiumPeriodTypeID()));
                        }

                    }
                    // The life listener always records freqLife; in edit mode a pick does not
                    // recompute the total, which premium, term or date changes refresh instead.
                    spinnerfrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 is Select. In add mode a frequency chosen before the premium
                            // stays; the premium watcher fills the total once the premium is typed.
                            if (position > 0) {
                                freqLife = freqLoan.get(position);
                                if (getIntent().getExtras() == null) {
                                    if (edtpremium.getText().length() > 0) {
                                        calculatePremiumPaid(freqLife);
                                    } else {
                                        Toast.makeText(NetworthCreateInsurance.this, "Please Enter Premium", Toast.LENGTH_SHORT).show();
                                        edtpremium.requestFocus();
                                    }
                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // Same rule as the life listener, but the code is passed straight to
                    // calculatePremiumPaid without being stored.
                    spinnerfrequencygeneral.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position > 0) {
                                if (getIntent().getExtras() == null) {
                                    if (edtpremium.getText().length() > 0) {
                                        calculatePremiumPaid(freqLoan.get(position));
                                    } else {
                                        Toast.makeText(NetworthCreateInsurance.this, "Please Enter Premium", Toast.LENGTH_SHORT).show();
                                        edtpremium.requestFocus();
                                    }
                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    if (Utils.isNetworkAvailable()) {
                        apiCallTermsAndCondition();
                    }
                    spinnerassettypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnerassettypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerfrequency.setAdapter(spinnerassettypeadapter);
                    spinnerfrequency.setDropDownVerticalOffset(80);
                    spinnerfrequencygeneral.setAdapter(spinnerassettypeadapter);
                    spinnerfrequencygeneral.setDropDownVerticalOffset(80);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<NetworthTypeValue> call, Throwable t) {
                spinnerassettypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerassettypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerfrequency.setAdapter(spinnerassettypeadapter);
                spinnerfrequency.setDropDownVerticalOffset(80);
                spinnerfrequencygeneral.setAdapter(spinnerassettypeadapter);
                spinnerfrequencygeneral.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(NetworthCreateInsurance.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Loads the user's family members into four parallel lists seeded with "Select", which back
     * the policy holder, nominee and relation spinners. Choosing a holder rebuilds the nominee
     * spinner without that holder, and choosing a nominee moves the relation spinner to that
     * member's relation.
     */
    void apiNominee() {
         // Reused by the holder listener; it holds the nominee rows offered for the current
         // holder.
         final ArrayList<String> nomineeAsPerHolderList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<String, String>();
        // The lists are cleared only when earlier rows exist, then reseeded so index 0 is "Select"
        // in all four.
        if (nomineeCode.size() > 0) {
            nominee.clear();
            nomineePartyID.clear();
            nomineeRelationShip.clear();
            nomineeCode.clear();
        }
        nominee.add("Select");
        nomineePartyID.add("Select");
        nomineeRelationShip.add("Select");
        nomineeCode.add("Select");
        map.put("partyId", "" + OFAApplication.getInstance().getContactId());
        final Call<NomineeResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().getNominee("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<NomineeResponse>() {
            @Override
            public void onResponse(Call<NomineeResponse> call, Response<NomineeResponse> response) {
                int statusCode = response.code();
                nomineeResponse = response.body();
                if (statusCode == 200 && nomineeResponse != null && nomineeResponse.getStatus() != null &&
                        nomineeResponse.getStatus().equalsIgnoreCase("Success")) {
                    for (NomineeResponse.ResponseListObjectBean responseListObject : nomineeResponse.getResponseListObject()) {
                        nominee.add("" + responseListObject.getNomineeName());
                        nomineePartyID.add("" + responseListObject.getPartyId());
                        nomineeRelationShip.add("" + responseListObject.getNomineeRelation());
                        nomineeCode.add("" + responseListObject.getNomineeRelationId());
                    }
                    final ArrayAdapter holderAdapter = new ArrayAdapter<String>(NetworthCreateInsurance.this, R.layout.simple_spinner_item, nominee);
                    holderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerpolicyholder.setAdapter(holderAdapter);
                    // With a single member besides "Select", the holder spinner is locked on its
                    // current row.
                    if(nominee.size()==2)
                    {
                        spinnerpolicyholder.setEnabled(false);
                    }
                    spinnerRelationShipAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, nomineeRelationShip);
                    spinnerRelationShipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    edtrelation.setAdapter(spinnerRelationShipAdapter);
                    edtrelation.setDropDownVerticalOffset(80);
                    spinnerpolicyholder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Example: nominee rows [Select, A, B, C] with holder B give nominee
                            // rows [Select, A, C]; names are compared ignoring case.
                            if (position > 0) {
                                nomineeAsPerHolderList.clear();
                                for (String str : nominee) {
                                    if (!spinnerpolicyholder.getSelectedItem().toString().equalsIgnoreCase(str)) {
                                        nomineeAsPerHolderList.add(str);
                                    }

                                }
                                spinnernomineeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, nomineeAsPerHolderList);
                                spinnernomineeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnernomineename.setAdapter(spinnernomineeadapter);
                                spinnernomineename.setDropDownVerticalOffset(80);


                                // Edit mode: the stored nominee value is matched against party
                                // ids, that member's name is then found among the filtered rows,
                                // and the relation spinner is set from the member's relationship
                                // name.
                                if (getIntent().getExtras() != null) {
                                    if (findID(nomineePartyID, "" + insuranceList.getNomineeName()) != -1) {
                                        int value = (findID(nomineePartyID, "" + insuranceList.getNomineeName()));
                                        spinnernomineename.setSelection(findID(nomineeAsPerHolderList, "" + nominee.get(value)));
                                        edtrelation.setSelection(findID(nomineeRelationShip, "" + nomineeResponse.getRelationShipName(nominee.get(value))));
                                    }

                                }

                                // The relation spinner is locked when a nominee is chosen and the
                                // holder's relationship lookup returns "0", and enabled otherwise.
                                if (spinnernomineename.getSelectedItemId() > 0 && nomineeResponse.getRelationShipName(spinnerpolicyholder.getSelectedItem().toString()).equalsIgnoreCase("0")) {
                                    edtrelation.setEnabled(false);
                                } else {
                                    edtrelation.setEnabled(true);
                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    spinnernomineename.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position > 0) {
                                // The relationship value for the chosen name is located in
                                // nomineeCode, which runs parallel to the relation spinner's rows.
                                edtrelation.setSelection(findID(nomineeCode, "" + nomineeResponse.getRelationShipName("" + parent.getItemAtPosition(position).toString())));
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // Edit mode selects the stored holder by party id, which fires the holder
                    // listener above and so also fills and selects the nominee row.
                    if (getIntent().getExtras() != null) {
                        if (findID(nomineePartyID, "" + insuranceList.getAssociatedFamilyPartyId()) != -1) {
                            spinnerpolicyholder.setSelection(findID(nomineePartyID, "" + insuranceList.getAssociatedFamilyPartyId()));
                        }
                    }
                } else {
                    if (Utils.isNetworkAvailable()) {
                        apiCallTermsAndCondition();
                    }
                    spinnernomineeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnernomineeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnernomineename.setAdapter(spinnernomineeadapter);
                    spinnernomineename.setDropDownVerticalOffset(80);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<NomineeResponse> call, Throwable t) {
                spinnernomineeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnernomineeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnernomineename.setAdapter(spinnernomineeadapter);
                spinnernomineename.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(NetworthCreateInsurance.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Loads life policy statuses. Row 1 is the default selection, replaced in edit mode by the
     * stored status code when it is in the list.
     */
    void apiStatusLife() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("codeTypeId", "553");
        map.put("networthTypeId", "23031002");
        final Call<StatusResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().getStatus("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                int statusCode = response.code();
                StatusResponse networthTypeValue = response.body();
                if (statusCode == 200 && networthTypeValue != null && networthTypeValue.getStatus() != null &&
                        networthTypeValue.getStatus().equalsIgnoreCase("Success")) {
                    for (StatusResponse.ResponseListObjectBean responseListObject : networthTypeValue.getResponseListObject()) {
                        statuslife.add("" + responseListObject.getCodeValue());
                        statuslifecode.add("" + responseListObject.getCodeValueId());
                    }
                    spinnerstatuslifeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, statuslife);
                    spinnerstatuslifeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerstauslife.setAdapter(spinnerstatuslifeadapter);
                    spinnerstauslife.setDropDownVerticalOffset(80);
                    spinnerstauslife.setSelection(1);
                    if (getIntent().getExtras() != null) {
                        if (findID(statuslifecode, "" + insuranceList.getInsuranceStatus()) != -1) {
                            spinnerstauslife.setSelection(findID(statuslifecode, "" + insuranceList.getInsuranceStatus()));
                        }
                    }
                    spinnerstauslife.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    if (Utils.isNetworkAvailable()) {
                        apiCallTermsAndCondition();
                    }
                    spinnerstatuslifeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnerstatuslifeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerstauslife.setAdapter(spinnerstatuslifeadapter);
                    spinnerstauslife.setDropDownVerticalOffset(80);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                spinnerstatuslifeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerstatuslifeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerstauslife.setAdapter(spinnerstatuslifeadapter);
                spinnerstauslife.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(NetworthCreateInsurance.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Same as apiStatusLife but with the general networth type id, feeding spinnerstatusgeneral.
     */
    void apiStatusGeneral() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("codeTypeId", "553");
        map.put("networthTypeId", "23031001");
        final Call<StatusResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().getStatus("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                int statusCode = response.code();
                StatusResponse networthTypeValue = response.body();
                if (statusCode == 200 && networthTypeValue != null && networthTypeValue.getStatus() != null &&
                        networthTypeValue.getStatus().equalsIgnoreCase("Success")) {
                    for (StatusResponse.ResponseListObjectBean responseListObject : networthTypeValue.getResponseListObject()) {
                        statusGeneral.add("" + responseListObject.getCodeValue());
                        statusGeneralcode.add("" + responseListObject.getCodeValueId());
                    }
                    spinnerstatusGeneraladapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, statusGeneral);
                    spinnerstatusGeneraladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerstatusgeneral.setAdapter(spinnerstatusGeneraladapter);
                    spinnerstatusgeneral.setDropDownVerticalOffset(80);
                    spinnerstatusgeneral.setSelection(1);
                    if (getIntent().getExtras() != null) {
                        if (findID(statusGeneralcode, "" + insuranceList.getInsuranceStatus()) != -1) {
                            spinnerstatusgeneral.setSelection(findID(statusGeneralcode, "" + insuranceList.getInsuranceStatus()));
                        }
                    }
                    spinnerstatusgeneral.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    if (Utils.isNetworkAvailable()) {
                        apiCallTermsAndCondition();
                    }
                    spinnerstatusGeneraladapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnerstatusGeneraladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerstatusgeneral.setAdapter(spinnerstatusGeneraladapter);
                    spinnerstatusgeneral.setDropDownVerticalOffset(80);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                spinnerstatusGeneraladapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerstatusGeneraladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerstatusgeneral.setAdapter(spinnerstatusGeneraladapter);
                spinnerstatusgeneral.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(NetworthCreateInsurance.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds one SaveInsuranceRequest from the form, choosing its fields by insuranceTypeCode, and
     * posts it; success closes the screen with RESULT_OK after a dialog. Spinner item ids index
     * the parallel code lists, which works because ArrayAdapter ids equal positions.
     */
    void apiSaveInsurance() {

        SaveInsuranceRequest map;
        showProgressDialog(this, "Saving Insurance..", "OFA");
        if (insuranceTypeCode.equalsIgnoreCase("47006")) {//47006 General Insurance
            map = new SaveInsuranceRequest();
            // Any exception while filling the general request is printed, and the request is still
            // posted with the fields set so far.
            try {
                // Id "0" marks a new policy; edit mode sends the stored id so the server updates
                // that record.
                if (getIntent().getExtras() == null)
                    map.setInsuranceId("0");
                else
                    map.setInsuranceId("" + insuranceList.getInsuranceId());
                map.setInsuranceTypeId(insuranceTypeFlag);
                map.setPartyId("" + OFAApplication.getInstance().getPartyId());
                map.setContactId("" + OFAApplication.getInstance().getContactId());
                map.setSumAssured(edtsumassured.getText().toString());
                map.setPolicyNumber(edtpolicynumber.getText().toString());
                // Holder party id by spinner position; row 0 yields the "Select" seed.
                map.setInsuranceHolderId(nomineePartyID.get((int) spinnerpolicyholder.getSelectedItemId()));
                map.setStartDate(edtstartdate.getText().toString());
                map.setRenewalDate(edtrenewaldate.getText().toString());
                map.setPremium(edtpremium.getText().toString());
                map.setUserId("" + OFAApplication.getInstance().getUserId_2());
                // General policies keep the stored status in edit mode, while add mode takes the
                // spinner's code.
                if (!(getIntent().getExtras() == null))
                    map.setInsuranceStatus("" + insuranceList.getInsuranceStatus());
                else
                    map.setInsuranceStatus(statusGeneralcode.get((int) spinnerstatusgeneral.getSelectedItemId()));

                if (spinnerpolicytype.getVisibility() == View.VISIBLE) {
                    // In add mode row 0 maps to "1" and row 1 to "2", the inverse of setData's
                    // mapping.
                    if (getIntent().getExtras() == null)
                        map.setPolicyTypeId("" + (spinnerpolicytype.getSelectedItemId() + 1));
                    else
                        map.setPolicyTypeId("" + insuranceList.getPolicyTypeId());
                }

                // Add mode uses the code picked from the dropdown; edit mode looks the stored
                // company name up in the loaded list, and a name that is not there gives index -1
                // and an exception.
                if (getIntent().getExtras() == null)
                    map.setCompanyName(strSelectedCompanyCode);
                else
                    map.setCompanyName(CompanyNameCode.get(findID(companyName, ""+insuranceList.getInsuranceCompanyname())));

                if (getIntent().getExtras() == null)
                    map.setProductId(strSelectedPolicyCode);
                else
                    map.setProductId(policyNameCode.get(findID(policyName, ""+insuranceList.getProductName())));
                // Frequency code by position in the shared list, so row 0 sends "0".
                map.setFrequency(freqLoan.get((int) spinnerfrequencygeneral.getSelectedItemId()));
                map.setTotalPremiumPaid(edttotalpremium.getText().toString());

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            map = new SaveInsuranceRequest();//47007 Life Insurance
            if (getIntent().getExtras() == null)
                map.setInsuranceId("0");
            else
                map.setInsuranceId("" + insuranceList.getInsuranceId());
            map.setInsuranceTypeId(insuranceTypeFlag);
            map.setPartyId("" + OFAApplication.getInstance().getPartyId());
            map.setContactId("" + OFAApplication.getInstance().getContactId());
            map.setSumAssured(edtsumassured.getText().toString());
            map.setPolicyNumber(edtpolicynumber.getText().toString());
            map.setInsuranceHolderId(nomineePartyID.get((int) spinnerpolicyholder.getSelectedItemId()));
            map.setStartDate(edtstartdate.getText().toString());
            map.setEndDate(edtenddate.getText().toString());
            map.setPremium(edtpremium.getText().toString());
            map.setUserId("" + OFAApplication.getInstance().getUserId_2());
            // Only the next premium date is reordered, from dd/MM/yyyy to MM/dd/yyyy; start and
            // end dates are sent as shown.
            map.setNextPremiumDueDate(dateFormatter(edtnextpremiumdate.getText().toString()));
            map.setMaturityValue(edtmaturityvalue.getText().toString());
            if (getIntent().getExtras() == null)
                map.setCompanyName(strSelectedCompanyCode);
            else
                map.setCompanyName(CompanyNameCode.get(findID(companyName, ""+insuranceList.getInsuranceCompanyname())));

            if (getIntent().getExtras() == null)
                map.setProductId(strSelectedPolicyCode);
            else
                map.setProductId(policyNameCode.get(findID(policyName, ""+insuranceList.getProductName())));
            map.setTerm(edtterm.getText().toString());
            // Premium paying term comes from the field in add mode and from the stored policy in
            // edit mode.
            if (getIntent().getExtras() == null)
                map.setPpt(edtpremiumpayingterm.getText().toString());
            else map.setPpt("" + insuranceList.getPpt());

            // Life status always comes from the spinner, which edit mode preselected from the
            // stored status.
            map.setInsuranceStatus(statuslifecode.get((int) spinnerstauslife.getSelectedItemId()));
            map.setFrequency(freqLoan.get((int) spinnerfrequency.getSelectedItemId()));
            map.setTotalPremiumPaid(edttotalpremium.getText().toString());
            // Nominee and relationship are filled only when a real nominee row (position above 0)
            // is chosen; both are looked up by name in the nominee response.
            if (nomineeCode != null && nomineePartyID != null && nomineeCode.size() > 0 && nomineePartyID.size() > 0) {
                if (spinnernomineename.getSelectedItemId() > 0) {

                    map.setNomineeName(nomineeResponse.getPartyId("" + spinnernomineename.getSelectedItem()));
                    map.setRelationshipWithNominee(nomineeResponse.getRelationShipName("" + spinnernomineename.getSelectedItem()));
                }
            }
        }

        final Call<SaveInsuranceResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().saveInsurance("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<SaveInsuranceResponse>() {
            @Override
            public void onResponse(Call<SaveInsuranceResponse> call, Response<SaveInsuranceResponse> response) {
                dismissProgressDialog();
                int statusCode = response.code();
                SaveInsuranceResponse networthTypeValue = response.body();
                if (statusCode == 200 && networthTypeValue != null && networthTypeValue.getStatus() != null &&
                        networthTypeValue.getStatus().equalsIgnoreCase("Success")) {
                    // Both modes show the same dialog; its button sets RESULT_OK and leaves
                    // through onBackPressed.
                    if (getIntent().getExtras() == null) {
                        Utils.showValidDialog(NetworthCreateInsurance.this, "Insurance saved successfully", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(Activity.RESULT_OK);
                                onBackPressed();
                            }
                        });
                    } else {
                        Utils.showValidDialog(NetworthCreateInsurance.this, "Insurance saved successfully", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(Activity.RESULT_OK);
                                onBackPressed();
                            }
                        });
                    }
                } else {
                    // A non-success reply leaves the form as it is so the user can retry.
                    Toast.makeText(NetworthCreateInsurance.this, "Oops Something went wrong..", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<SaveInsuranceResponse> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
                Toast.makeText(NetworthCreateInsurance.this, "Oops Something went wrong..", Toast.LENGTH_SHORT).show();

            }
        });



    }


    /**
     * Adds term years to the given Calendar in place, since temp is the same object, and returns
     * nothing; a calendar at 15/03/2020 with term 5 becomes 15/03/2025.
     */
    void calculateTenure(Calendar startdate, int term) {
        Calendar temp = startdate;
        temp.add(Calendar.YEAR, term);
    }


    /**
     * Deletes the edited policy by contact id and insurance id, so insuranceList must be set,
     * which holds only in edit mode. Success shows a dialog whose button returns RESULT_OK and
     * goes back; any other outcome shows the reload toast.
     */
    private void APiCallDeleteLiability() {
        HashMap hashMap = new HashMap();
        hashMap.put("contactId", OFAApplication.getInstance().getContactId());
        hashMap.put("insuranceId", insuranceList.getInsuranceId());
        Call<CompanyNameResponse> insuranceResponseModelCall = ApiManager.getApiInstance().deleteInsurance("application/json",
                OFAApplication.getInstance().getStrToken(), "31010",
                "00:0a:95:9d:68:16", "27827", hashMap);
        insuranceResponseModelCall.enqueue(new retrofit2.Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {
                int statusCode = response.code();
                dismissProgressDialog();
                CompanyNameResponse authorizeResponse = response.body();
                if (statusCode == 200 && authorizeResponse != null && authorizeResponse.getStatus() != null &&
                        authorizeResponse.getStatus().equalsIgnoreCase("Success")) {
                    Utils.showValidDialog(NetworthCreateInsurance.this, "Insurance has been deleted successfully", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(Activity.RESULT_OK);
                            onBackPressed();
                        }
                    });

                } else {
                    Toast.makeText(context, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
                Toast.makeText(context, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Swaps day and month: "25/12/2021" becomes "12/25/2021". Null or empty input gives an empty
     * string, and text with fewer than two slashes throws ArrayIndexOutOfBoundsException.
     */
    String dateFormatter(String dateString) {
        String s = "";
        if (dateString != null && dateString.length() > 0) {
            String temp[] = dateString.split("/");
            s = temp[1] + "/" + temp[0] + "/" + temp[2];
        }
        return s;
    }

    /**
     * Maps a frequency label to the code calculatePremiumPaid switches on; an unlisted label gives
     * "", which calculatePremiumPaid treats as one payment per year.
     */
    String getSpinnerValue(String getValue) {
        String getFrequency = "";
        switch (getValue) {
            case "Monthly":
                getFrequency = "63003";
                break;
            case "Quarterly":
                getFrequency = "63004";
                break;
            case "Half-Yearly":
                getFrequency = "63005";
                break;
            case "Yearly":
                getFrequency = "63006";
                break;
            case "One Time":
                getFrequency = "63007";
                break;


        }
        return getFrequency;
    }


    /**
     * Makes a field neither focusable, focusable by touch, nor clickable, so it can be neither
     * edited nor tapped.
     */
    private void makeItNoneditableNumber(CustomEdittext edttxt1) {
        edttxt1.setFocusable(false);
        edttxt1.setFocusableInTouchMode(false);
        edttxt1.setClickable(false);
    }


}
