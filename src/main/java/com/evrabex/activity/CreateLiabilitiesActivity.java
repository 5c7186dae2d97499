/*
 * Screen for adding a loan liability or, when the launching intent carries extras, editing or
 * deleting an existing one. On create it loads the frequency list and then the loan type list. In
 * edit mode it next fills the form and loads the holder list; in add mode the holder list is
 * requested at once. Saving runs the checks in getData, copies the fields into the string fields,
 * fetches a fresh token and then posts the request, while delete posts the liability id after a
 * confirm dialog. Lookup data is kept as parallel name and code lists that share indexes with
 * their spinners, and the presence of extras decides add versus edit throughout.
 */
package com.evrabex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.request.LiabilityRequest;
import com.evrabex.model.response.CompanyNameResponse;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.InsuranceListResponse;
import com.evrabex.model.response.LiabilityRes;
import com.evrabex.model.response.NetworthSipFreq;
import com.evrabex.model.response.NetworthTypeValue;
import com.evrabex.model.response.NomineeResponse;
import com.evrabex.util.TextDrawableRupee;
import com.evrabex.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateLiabilitiesActivity extends BaseActivity {

    ImageView view1, view2;
    CustomTextInputLayout textInputLayout;
    private CustomTextInputLayout issuetxtview, total_loan_amount_txtview;
    /**
     * spinnerassettype holds loan types, spinnerpolicytype the loan holder and spinnercumulative
     * the EMI frequency.
     */
    private Spinner spinnerassettype;
    private Spinner spinnerpolicytype;
    private Spinner spinnercumulative;
    Context context;
    Toolbar toolbar;
    private LinearLayout total_loan_amount;
    private CustomEdittext total_loan_amount_edttxt;
    private CustomEdittext issueedttxt;
    Calendar returnCalendar;
    List<String> defaultAdapter;
    private LinearLayout propertyInvestmentLayout;
    /**
     * Position of the loan holder found in setDataOnEditLiabilities. It is kept in a field so the
     * posted Runnable reads it when it actually runs.
     */
    private int holderIndex;
    /**
     * Position of the stored EMI frequency code in sipFreqCode, read later by a posted Runnable in
     * the same way as holderIndex.
     */
    private int freqIndex;
    private String strEMI;
    private String strOsAmount;
    private String strAmount;
    private String strIssuerName;
    private String strAcnum;
    /**
     * Set to the current time in milliseconds on each resume and passed to the analytics log on
     * pause, so each visible span is logged from its own start.
     */
    private String start_time = "";
    /**
     * Filled together in initUI from the member map, so the name at index i belongs to the contact
     * id at index i.
     */
    String[] strArryfamilyName;
    Integer[] intArrayContactId;
    ArrayList<String> items;
    View.OnClickListener onClickListener;


    private CustomEdittext edttxt1,edttxt2;

    private CustomTextInputLayout txtview2;
    private CustomEdittext edtxtt3;

    private CustomTextInputLayout txtview3;
    private CustomEdittext edtxtt4;

    private CustomTextInputLayout txtview4;
    private CustomEdittext edtxtt5;

    private CustomTextInputLayout txtview5;
    private CustomEdittext edtxtt6;

    private CustomTextInputLayout txtview6;
    private CustomEdittext edtxtt7;

    private CustomTextInputLayout txtview7;
    private LinearLayout tenureLayout;
    private CustomTextView cumulativetxt;
    private CustomEdittext edtxtt8;

    private CustomTextInputLayout txtview8;
    private CustomEdittext edtxtt9;

    private CustomTextInputLayout txtview9;
    private CustomEdittext edtxtt10;

    private CustomTextInputLayout txtview10;
    private String strloanType, strDesc, strFreq, strRate, strStartdate, strEnddate, strLoanHolderName;
    String[] strArrloanTypeId = {"76001", "76002", "76003", "76004", "76005", "76006", "76007", "76008", "76009", "76010", "76010"};
    /**
     * Sent as the first field of LiabilityRequest. It stays "0" when adding and takes the stored
     * liability's id in edit mode.
     */
    String liabilityId="0";
    /**
     * Set only by onBackPressed, so that onPause can tell a back exit from the app going to the
     * background.
     */
    private boolean isbackPress;
    GetTokenResponse getTokenResponse;
    ArrayAdapter<String> spinnerassettypeadapter;
    /**
     * loanFreq and loanFreqCode are parallel: the loan type name at spinner position i has its
     * code at index i. Both stay empty if the loan type call fails, and getData then blocks
     * saving.
     */
    List<String> loanFreq = new ArrayList<>();
    List<String> loanFreqCode = new ArrayList<>();
    /**
     * sipFreq and sipFreqCode pair frequency names with codes by index in the same way and are
     * filled by apigetSipFreq.
     */
    List<String> sipFreq = new ArrayList<>();
    List<String> sipFreqCode = new ArrayList<>();
    boolean TAGEDITLIABILITIES = false;
    private LiabilityRes.ResponseListObject liabilityRes;
    /**
     * Shared by every field in CheckFocus. The casts assume the view is a CustomEdittext whose
     * parent's parent is its CustomTextInputLayout; leaving a non-empty field clears its error.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                validateEditText(((CustomEdittext) view).getText(), (CustomEdittext) view, (CustomTextInputLayout) (view.getParent()).getParent());
            }
        }
    };
    /**
     * Validation result for one save attempt. onOptionsItemSelected resets it to true before
     * getData, and getData only ever sets it to false.
     */
    private boolean isPass = true;
    TextWatcher watcher;


    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.logAnalyticsEvent(this,
                getResources().getString(R.string.screen_id_add_liabilities), start_time);
        // onBackPressed sets isbackPress before finishing, so a back exit is not recorded as the
        // app going to the background; any other pause is.
        if (!isbackPress)
            OFAApplication.getInstance().setIsAppBackground(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netwroth_asset);
        // A rooted device gets an exit dialog, and none of the UI or network setup below runs.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(this);
        } else {
            OFAApplication.getInstance().setIsAppBackground(false);
            context = CreateLiabilitiesActivity.this;
            initUI();
            // Starts the lookup chain: frequencies, then loan types, then in edit mode the form
            // data and the holder list.
            apigetSipFreq();
            // In edit mode apiNominee is called from setDataOnEditLiabilities instead, once
            // liabilityRes is set, so the nominee response can reselect the stored holder.
            if (getIntent().getExtras() == null)
                apiNominee();
        }
    }

    /**
     * Binds the shared layout, hides the parts a liability does not use, labels the fields and
     * sets the input rules. It only prepares views; spinner data arrives later from the network
     * callbacks.
     */
    private void initUI() {
        defaultAdapter = new ArrayList<>();
        // Single "Select" entry, used as spinner content whenever a lookup call fails.
        defaultAdapter.add("Select");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add Liabilities");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        CustomTextView spinnertypetxt1 = findViewById(R.id.spinnertypetxt1);
        CustomTextView spinnertypetxt2 = findViewById(R.id.spinnertypetxt2);
        CustomTextView spinnertypetxt3 = findViewById(R.id.spinnertypetxt3);
        CustomTextView spinnertypetxt4 = findViewById(R.id.spinnertypetxt4);

        LinearLayout lnrloutParent = findViewById(R.id.lnrloutParent);

        spinnerassettype = findViewById(R.id.spinnerassettype);
        spinnerpolicytype = findViewById(R.id.spinnerpolicytype);
        Spinner spinneroptions = findViewById(R.id.spinneroptions);
        Spinner spinnerholders = findViewById(R.id.spinnerholders);
        spinnercumulative = findViewById(R.id.spinnercumulative);

        spinnertypetxt3.setVisibility(View.GONE);
        spinnertypetxt4.setVisibility(View.GONE);
        spinnerholders.setVisibility(View.GONE);
        spinneroptions.setVisibility(View.GONE);

        view1 = findViewById(R.id.view3);
        view2 = findViewById(R.id.view4);
        ImageView view3 = findViewById(R.id.view5);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        LinearLayout lnrlout1 = findViewById(R.id.lnrlout1);
        edttxt1 = findViewById(R.id.edttxt1);

        LinearLayout lnrlout2 = findViewById(R.id.lnrlout2);
        txtview2 = findViewById(R.id.issuetxtview);
        edttxt2 = findViewById(R.id.issueedttxt);

        LinearLayout lnrlout3 = findViewById(R.id.lnrlout3);
        txtview3 = findViewById(R.id.txtview3);
        edtxtt3 = findViewById(R.id.edtxtt3);

        LinearLayout lnrlout4 = findViewById(R.id.lnrlout4);
        txtview4 = findViewById(R.id.txtview4);
        edtxtt4 = findViewById(R.id.edtxtt4);

        LinearLayout lnrlout5 = findViewById(R.id.lnrlout5);
        txtview5 = findViewById(R.id.txtview5);
        edtxtt5 = findViewById(R.id.edtxtt5);

        LinearLayout lnrlout6 = findViewById(R.id.lnrlout6);
        txtview6 = findViewById(R.id.txtview6);
        edtxtt6 = findViewById(R.id.edtxtt6);

        LinearLayout lnrlout7 = findViewById(R.id.lnrlout7);
        txtview7 = findViewById(R.id.txtview7);
        edtxtt7 = findViewById(R.id.edtxtt7);

        LinearLayout lnrlout8 = findViewById(R.id.lnrlout8);
        LinearLayout lnrlout9 = findViewById(R.id.lnrlout9);
        LinearLayout lnrlout10 = findViewById(R.id.lnrlout10);
        edtxtt8 = findViewById(R.id.edtxtt8);
        edtxtt9 = findViewById(R.id.edtxtt9);
        edtxtt10 = findViewById(R.id.edtxtt10);
        txtview8 = findViewById(R.id.txtview8);
        txtview9 = findViewById(R.id.txtview9);
        txtview10 = findViewById(R.id.txtview10);
        LinearLayout cumulativell = findViewById(R.id.cumulativell);
        issuetxtview = findViewById(R.id.proInvestvaluetxtview);
        issueedttxt = findViewById(R.id.edttxtproInvestvalue);
        tenureLayout = findViewById(R.id.tenureLayout);
        total_loan_amount = findViewById(R.id.total_loan_amount);
        total_loan_amount_txtview = findViewById(R.id.txtview2);
        total_loan_amount_edttxt = findViewById(R.id.edttxt2);
        total_loan_amount_edttxt.setInputType(InputType.TYPE_CLASS_NUMBER);
        cumulativetxt = findViewById(R.id.cumulativetxt);
        // Only the frequency row and the basic fields stay visible; the three extra rows, the
        // tenure row and the total loan amount row are hidden.
        cumulativell.setVisibility(View.VISIBLE);
        lnrlout8.setVisibility(View.GONE);
        lnrlout9.setVisibility(View.GONE);
        lnrlout10.setVisibility(View.GONE);
        tenureLayout.setVisibility(View.GONE);
        total_loan_amount.setVisibility(View.GONE);
        // Both arrays are sized to the member map. With an empty map they have length zero, and
        // apiCallSaveLiability then uses the user's own contact id as the holder.
        intArrayContactId = new Integer[OFAApplication.getInstance().getMemberNameHashMap().size()];
        strArryfamilyName = new String[OFAApplication.getInstance().getMemberNameHashMap().size()];
        // The inner loop advances x itself, so one pass over the map's entries fills both arrays
        // in iteration order and the outer loop then ends.
        for (int x = 0; x < OFAApplication.getInstance().getMemberNameHashMap().size(); x++) {
            for (Map.Entry<Integer, String> mapEntry : OFAApplication.getInstance().getMemberNameHashMap().entrySet()) {
                Integer key = mapEntry.getKey();
                String value = mapEntry.getValue();
                intArrayContactId[x] = key;
                strArryfamilyName[x] = value;
                x++;
            }
        }
        spinnertypetxt1.setText("Loan Type");
        spinnertypetxt2.setText("Loan Holder");

        // The holder spinner starts with the family names. apiNominee replaces its adapter with
        // nominee names when that call succeeds.
        ArrayAdapter<String> adapterholder = new ArrayAdapter<>(context, R.layout.simple_spinner_item,strArryfamilyName);
        adapterholder.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerpolicytype.setAdapter(adapterholder);
        spinnerpolicytype.setDropDownVerticalOffset(80);


        textInputLayout = findViewById(R.id.txview1);
        textInputLayout.setHint("Description");
        issuetxtview.setHint("Issuer Name");
        txtview2.setHint("Loan Ac number");
        total_loan_amount_txtview.setHint("Total Loan Amount");
        txtview3.setHint("EMI Amount");
        cumulativetxt.setText("Frequency");
        txtview4.setHint("Start Date");
        txtview5.setHint("End Date");
        txtview6.setHint("O/s Loan Amount");
        txtview7.setHint("Interest Rate");
        // Warns once the text passes 10 characters but leaves the text as typed; this field gets
        // no length filter of its own.
        total_loan_amount_edttxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 10) {
                    Toast.makeText(CreateLiabilitiesActivity.this, "Only 10 digit is allowed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setFilters replaces any filters a field already had, so these limits follow
        // makeItNormalNumber, which sets none. EMI and O/s amount are capped at 10 characters and
        // the issuer name at 50.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(10);
        InputFilter[] FilterArray2 = new InputFilter[1];
        FilterArray2[0] = new InputFilter.LengthFilter(50);
        makeItNormalNumber(edtxtt3);
        makeItNormalNumber(edtxtt6);

        edtxtt6.setFilters(FilterArray);
        edtxtt3.setFilters(FilterArray);
        issueedttxt.setFilters(FilterArray2);
        // The interest rate gets its own filter and watcher, which keep it a percentage of at most
        // 100 with two decimals.
        makeItPercentage(edtxtt7);
        issueedttxt.setMaxLines(1);
        edtxtt3.setMaxLines(1);
        edtxtt4.setMaxLines(1);
        edtxtt5.setMaxLines(1);
        edtxtt6.setMaxLines(1);
        edtxtt7.setMaxLines(1);
        edttxt1.setMaxLines(1);
        edttxt2.setMaxLines(1);
        edttxt1.requestFocus();

        issueedttxt.setMaxLines(1);

        // In add mode, changing the loan type resets every input field and error. In edit mode the
        // extras are present, so the values set by setDataOnEditLiabilities survive both the
        // selection made when the adapter attaches and the posted setSelection.
        spinnerassettype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (getIntent().getExtras() == null) {
                    edtxtt3.setText("");
                    edtxtt4.setText("");
                    edtxtt5.setText("");
                    edtxtt6.setText("");
                    edtxtt7.setText("");
                    edttxt1.setText("");
                    edttxt2.setText("");
                    edttxt1.requestFocus();
                    textInputLayout.setErrorEnabled(false);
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
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Date fields are made non-focusable, so they never open the keyboard, and a tap opens the
        // date picker instead.
        makeItDate(edtxtt4);
        makeItDate(edtxtt5);
        // Attaches the error-clearing focus listener, which needs the field lookups above to have
        // run first.
        CheckFocus();

    }


    /**
     * Copies the current form into the str fields that apiCallSaveLiability reads. Spinner item
     * ids serve as list indexes, which works because ArrayAdapter uses the position as the id. An
     * empty code list yields an empty string instead of an index error.
     */
    void ValueAssigment() {
        strloanType = loanFreqCode.isEmpty() ? "" : loanFreqCode.get((int) spinnerassettype.getSelectedItemId());
        strAcnum = edttxt2.getText().toString();
        strEMI = edtxtt3.getText().toString();
        strRate = edtxtt7.getText().toString();
        strAmount = total_loan_amount_edttxt.getText().toString();
        strStartdate = edtxtt4.getText().toString();
        strEnddate = edtxtt5.getText().toString();

        strDesc = edttxt1.getText().toString();
        strFreq = sipFreqCode.isEmpty() ? "" : sipFreqCode.get((int) spinnercumulative.getSelectedItemId());
        strLoanHolderName = spinnerpolicytype.getSelectedItem().toString();
        strIssuerName = issueedttxt.getText().toString();
        strOsAmount = edtxtt6.getText().toString();
    }

    /**
     * Runs inside the loan type success callback, after loanFreq and loanFreqCode are filled but
     * before that callback attaches the adapter to spinnerassettype. The selections are therefore
     * posted so they run after the adapter is attached, while the text fields are set directly.
     */
    void setDataOnEditLiabilities() {
        // The stored liability arrives as a serializable extra named liabilityList, and this
        // method expects it whenever extras exist.
        liabilityRes = (LiabilityRes.ResponseListObject) getIntent().getExtras().getSerializable("liabilityList");
        liabilityId = liabilityRes.getLiabilityId();
        // Called here rather than in onCreate so that liabilityRes is already set when the nominee
        // response looks up the holder.
        apiNominee();
        String carName = liabilityRes.getLoantypeId();
        int index = -1;
        // Finds the position of the stored loan type code, ignoring case. index stays -1 if no
        // code matches.
        for (int i = 0; i < loanFreq.size(); i++) {
            if (loanFreqCode.get(i).equalsIgnoreCase(carName)) {
                index = i;
                break;
            }
        }

        final int finalIndex = index;
        spinnerassettype.post(new Runnable() {
            @Override
            public void run() {
                spinnerassettype.setSelection(finalIndex);
            }
        });
        // The holder id is parsed as an int and matched against the member ids. If no member
        // matches, holderIndex keeps its earlier value, 0 by default.
        int contactId = Integer.parseInt(liabilityRes.getLoanHolderId());
        // Loan type and holder are locked while editing, so only the other fields can change.
        spinnerassettype.setEnabled(false);
        for (int i = 0; i < intArrayContactId.length; i++) {
            if (intArrayContactId[i].equals(contactId)) {
                holderIndex = i;
                break;
            }
        }

        // The EMI frequency id is compared as text with the codes from apigetSipFreq; for example,
        // id 5 matches the code "5".
        int freqID = liabilityRes.geteMIFrequencyId();
        for (int i = 0; i < OFAApplication.getInstance().getSipValues().size(); i++) {
            if (sipFreqCode.get(i).equalsIgnoreCase(freqID + "")) {
                freqIndex = i;
                break;
            }
        }

        // Posted like the loan type selection. apiNominee's response may later select the holder
        // again by party id.
        spinnerpolicytype.post(new Runnable() {
            @Override
            public void run() {
                spinnerpolicytype.setSelection(holderIndex);
            }
        });

        spinnercumulative.post(new Runnable() {
            @Override
            public void run() {
                spinnercumulative.setSelection(freqIndex);
            }
        });
        spinnerpolicytype.setEnabled(false);
        edttxt1.setText(liabilityRes.getDescription());
        edttxt2.setText(liabilityRes.getLoanAcnumber());
        edtxtt3.setText(liabilityRes.getEMI() + "");
        edtxtt4.setText(liabilityRes.getStartDate());
        edtxtt5.setText(liabilityRes.getEndDate());
        edtxtt6.setText(liabilityRes.getOsLoanAmount());
        edtxtt7.setText(liabilityRes.getInterestRate());
        edtxtt9.setText(liabilityRes.getFrequency());
        issueedttxt.setText(liabilityRes.getLoanIssuerName());
        total_loan_amount_edttxt.setText(liabilityRes.getLoanAmount());
    }

    /**
     * The presence of extras picks the edit menu over the add menu, matching the add/edit split
     * used everywhere else.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getExtras() != null) {
            getMenuInflater().inflate(R.menu.menu_details, menu);
        } else
            getMenuInflater().inflate(R.menu.menu_add_assets, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            // The network is checked before the confirm dialog is shown and again on confirm,
            // because the connection can drop while the dialog is open.
            case R.id.action_delete:
                if (Utils.isNetworkAvailable()) {
                    Utils.showConfirmDialog(this,
                            "Are You sure you want to delete this liability?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Utils.isNetworkAvailable()) {
                                        APiCallDeleteLiability();
                                    } else
                                        Toast.makeText(context, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                }
                            });
                } else
                    Toast.makeText(context, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_save:
                if (Utils.isNetworkAvailable()) {
                    // Reset before every attempt because getData only ever clears it.
                    isPass = true;
                    getData();
                } else
                    Toast.makeText(context, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
                break;
            // Clears the task stack so MainActivity becomes the only screen, then finishes this
            // one.
            case R.id.action_home: {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_in,
                        R.anim.activity_out);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the form and marks each failing field with an error and focus. Each failing check
     * calls requestFocus, so the last failing check in this sequence decides where focus ends.
     * Only when every check passes does it show the progress dialog and start the token call that
     * leads to the save.
     */
    @SuppressLint("SimpleDateFormat")
    private void getData() {

        // The zero checks run only on non-empty text, because empty fields are caught by the
        // required checks further down. Text that parses to 0, such as "0.00", is rejected.
        if (edtxtt7.getText().toString().length() > 0) {
            double value = Utils.parseAmountOrZero(edtxtt7.getText().toString());
            if (value == 0) {
                isPass = false;
                txtview7.setError("Interest rate can not be Zero");
                edtxtt7.requestFocus();
            }
        }
        if (edtxtt6.getText().toString().length() > 0) {
            double value = Utils.parseAmountOrZero(edtxtt6.getText().toString());
            if (value == 0) {
                isPass = false;
                txtview6.setError("Loan amount can not be Zero");
                edtxtt6.requestFocus();
            }
        }

        // The O/s amount may equal the EMI but not be lower. For example, 50000 against an EMI of
        // 60000 is rejected, and 60000 against 60000 passes. A zero amount keeps its own message.
        if (edtxtt6.getText().toString().length() > 0 && edtxtt3.getText().toString().length() > 0) {
            double value1 = Utils.parseAmountOrZero(edtxtt6.getText().toString());
            double value2 = Utils.parseAmountOrZero(edtxtt3.getText().toString());

            if (value1 != 0 && value1 < value2) {
                isPass = false;
                txtview6.setError("Loan Amount must be greater than EMI Amount");
                edtxtt6.requestFocus();
            }
        }

        if (edtxtt3.getText().toString().length() > 0) {
            double value = Utils.parseAmountOrZero(edtxtt3.getText().toString());
            if (value == 0) {
                isPass = false;
                txtview3.setError("EMI amount can not be Zero");
                edtxtt3.requestFocus();
            }
        }

        // take the dates as currently entered, so the check works on the first save as well
        strStartdate = edtxtt4.getText().toString();
        strEnddate = edtxtt5.getText().toString();
        try {
            // Rejects an end date on or before the start date, so the same day counts as invalid.
            // Both dates must be non-blank. A date that fails to parse as dd/MM/yyyy throws
            // ParseException, which skips this check without blocking the save.
            if (strStartdate.trim().length() > 0 && strEnddate.trim().length() > 0 &&
                    (new SimpleDateFormat("dd/MM/yyyy").parse(strStartdate).
                            after(new SimpleDateFormat("dd/MM/yyyy").parse(strEnddate))
                            || new SimpleDateFormat("dd/MM/yyyy").parse(strStartdate).compareTo(new SimpleDateFormat("dd/MM/yyyy").parse(strEnddate)) == 0)) {
                isPass = false;
                txtview5.setError("End Date must be greater than Start Date");
                edtxtt5.requestFocus();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A blank interest rate fails here with focus only. The same condition further down also
        // sets its error message and takes focus last.
        if (edtxtt7.getText().toString().trim().length() == 0) {
            edtxtt7.requestFocus();
            isPass = false;
        }
        if (edtxtt6.getText().toString().trim().length() == 0) {

            edtxtt6.requestFocus();
            txtview6.setError("Please enter Loan Amount");
            isPass = false;
        }
        if (edtxtt5.getText().toString().trim().length() == 0) {

            txtview5.setError("Please select End Date");
            isPass = false;
            edtxtt5.requestFocus();
        }
        if (edtxtt4.getText().toString().trim().length() == 0) {

            txtview4.setError("Please select Start Date");
            isPass = false;
            edtxtt4.requestFocus();
        }
        if (edtxtt3.getText().toString().trim().length() == 0) {

            txtview3.setError("Please enter EMI Amount");
            isPass = false;
            edtxtt3.requestFocus();
        }
        if (issueedttxt.getText().toString().trim().length() == 0) {
            isPass = false;
            issuetxtview.setError("Please enter issuer Name");
            issueedttxt.requestFocus();
        }
        if (edtxtt7.getText().toString().trim().length() == 0) {

            isPass = false;
            txtview7.setError("Please enter Interest Rate");
            edtxtt7.requestFocus();
        }

        // Blocks saving if either lookup list never loaded, or if there are family members but no
        // nominee response. apiCallSaveLiability needs that response to resolve the holder.
        if (loanFreqCode.isEmpty() || sipFreqCode.isEmpty()
                || (intArrayContactId.length > 0 && networthTypeValue == null)) {
            isPass = false;
            Toast.makeText(context, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
        }

        // isPass can only still be true here if every check above passed.
        if (isPass) {
            if (Utils.isNetworkAvailable()) {
                showProgressDialog(context, "Saving...", "");
                apiTokenCall();
            } else
                Toast.makeText(context, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
        }

        // Runs after the token call is enqueued but before its response arrives. Retrofit delivers
        // the callback on the main thread only after this method returns, so the str fields are
        // already set when apiCallSaveLiability reads them.
        ValueAssigment();
    }

    /**
     * Turns a field into a date picker trigger with a calendar icon. The parameter shadows the
     * edttxt1 field, so the listener acts on the field passed in.
     */
    private void makeItDate(CustomEdittext edttxt1) {
        edttxt1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calender_networth, 0, 0, 0);
        edttxt1.setFocusable(false);
        edttxt1.setClickable(true);
        edttxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(edttxt1);
            }
        });

    }

    /**
     * Builds the request from the str fields set by ValueAssigment and posts it. It is reached
     * only from a successful token response.
     */
    public void apiCallSaveLiability() {

        if (OFAApplication.getInstance().getStrToken() != null || !OFAApplication.getInstance().getStrToken().equalsIgnoreCase("")) {
            // The loan type code comes from the selected position in loanFreqCode, which getData
            // has already checked is non-empty.
            String strloanTypeId = loanFreqCode.get(spinnerassettype.getSelectedItemPosition());

            LiabilityRequest liabilityRequest;
            // With family members, the holder party id is looked up in the nominee response using
            // the selected holder's text. With none, the user's own contact id stands as the
            // holder.
            if (intArrayContactId.length > 0) {
                liabilityRequest = new LiabilityRequest(liabilityId, OFAApplication.getInstance().getPartyId() + "",
                        OFAApplication.getInstance().getContactId() + "", strloanTypeId,
                        strAmount, networthTypeValue.getPartyId("" + spinnerpolicytype.getSelectedItem()) + "",
                        strStartdate, strEnddate, strDesc,
                        OFAApplication.getInstance().getUserId_2() + "", strAcnum, strEMI,
                        Double.parseDouble(strRate), strFreq, strOsAmount, strIssuerName);
            } else {
                liabilityRequest = new LiabilityRequest(liabilityId, OFAApplication.getInstance().getPartyId() + "",
                        OFAApplication.getInstance().getContactId() + "", strloanTypeId,
                        strAmount, OFAApplication.getInstance().getContactId() + "",
                        strStartdate, strEnddate, strDesc,
                        OFAApplication.getInstance().getUserId_2() + "", strAcnum, strEMI,
                        Double.parseDouble(strRate), strFreq, strOsAmount, strIssuerName);
            }

            // The same content type, token and fixed header values are passed to every ApiManager
            // call on this screen.
            Call<InsuranceListResponse> insuranceResponseModelCall = ApiManager.getApiInstance()
                    .saveLiability("application/json",
                            OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16",
                            "27827", liabilityRequest);

            insuranceResponseModelCall.enqueue(new Callback<InsuranceListResponse>() {
                @Override
                public void onResponse(Call<InsuranceListResponse> call, Response<InsuranceListResponse> response) {
                    int statusCode = response.code();
                    InsuranceListResponse authorizeResponse = response.body();

                    dismissProgressDialog();
                    // Success needs HTTP 200, a body and a Success status. The message differs for
                    // add and edit, and confirming the dialog returns RESULT_OK and closes the
                    // screen.
                    if (statusCode == 200 && authorizeResponse != null

                            && authorizeResponse.getStatus() != null
                            && authorizeResponse.getStatus().equalsIgnoreCase("Success")) {
                        if (getIntent().getExtras() == null)
                            Utils.showValidDialog(CreateLiabilitiesActivity.this, "Liability saved successfully", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setResult(Activity.RESULT_OK);
                                    onBackPressed();
                                }
                            });
                        else
                            Utils.showValidDialog(CreateLiabilitiesActivity.this, "Liability updated successfully", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setResult(Activity.RESULT_OK);
                                    onBackPressed();
                                }
                            });
                    } else {
                        // Any other outcome shows the server's reason code when there is a body,
                        // and a generic reload message otherwise.
                        dismissProgressDialog();
                        if (authorizeResponse != null)
                            Toast.makeText(context, "" + authorizeResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                    }
                }

                // A transport failure only dismisses the progress dialog and shows no message.
                @Override
                public void onFailure(Call<InsuranceListResponse> call, Throwable t) {

                    dismissProgressDialog();
                }
            });
        }
    }


    /**
     * Opens a date dialog that starts at the field's current date if it parses as dd/MM/yyyy, or
     * at today otherwise. The OK button's handler is replaced in onShow, so only that handler
     * writes the date, and the empty onDateSet listener has no effect.
     */
    private void showDatePicker(CustomEdittext textView) {
        // Clears both date errors before picking, so a stale date-order error does not stay on
        // screen.
        txtview5.setError("");
        txtview4.setError("");
        // Initiate DatePicker dialog
        Calendar currentCal = Calendar.getInstance();
        int initialYear = currentCal.get(Calendar.YEAR);
        int initialMonth = currentCal.get(Calendar.MONTH);
        int initialDay = currentCal.get(Calendar.DATE);

        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        if (textView.getText().toString() != null && !textView.getText().toString().equalsIgnoreCase("")) {

            Date initialDate = Utils.getDateFromString("dd/MM/yyyy", textView.getText().toString());
            if (initialDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(initialDate);
                initialYear = cal.get(Calendar.YEAR);
                initialMonth = cal.get(Calendar.MONTH);
                initialDay = cal.get(Calendar.DATE);

            }
        }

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

        // Setting the button's own click listener in onShow replaces the dialog's default
        // handling, so the dialog stays open until this code dismisses it.
        dpd.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button btnOk = dpd.getButton(DialogInterface.BUTTON_POSITIVE);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePicker datePicker = dpd.getDatePicker();

                        Calendar newDate = Calendar.getInstance();
                        // Only year, month and day are set; the time of day comes from the current
                        // clock, and only the formatted day is kept.
                        newDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        textView.setText(Utils.getStringFromMilli("dd/MM/yyyy",
                                newDate.getTimeInMillis()));
                        // returnCalendar is the same object as newDate, so the picked field is
                        // formatted before the calendar is shifted.
                        returnCalendar = newDate;
                        // Picking a start date fills the end date with the same day one year
                        // later. For example, a start on the 15th of a month gives an end on the
                        // 15th of that month next year. Any end date chosen earlier is
                        // overwritten.
                        if (textView.equals(edtxtt4)) {
                            returnCalendar.add(Calendar.YEAR, 1);
                            edtxtt5.setText(Utils.getStringFromMilli("dd/MM/yyyy",
                                    returnCalendar.getTimeInMillis()));

                        }

                        // Clears the field's error now that it holds a date, because these
                        // non-focusable fields are not reliably cleared by the focus listener.
                        validateEditText(textView.getText(), textView, (CustomTextInputLayout) (textView.getParent()).getParent());
                        dpd.dismiss();
                    }
                });
            }
        });
        dpd.show();
    }


    /**
     * Sets up the interest rate field with a decimal keyboard, no icon, a watcher that caps the
     * value at 100, and a filter that allows up to three digits before the point and two after.
     */
    private void makeItPercentage(CustomEdittext edttxt1) {
        edttxt1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        edttxt1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edttxt1.setFocusable(true);
        edttxt1.setFocusableInTouchMode(true);
        edttxt1.setClickable(true);
        edttxt1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        edttxt1.setCompoundDrawablePadding(-10);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any value of 101 or more is replaced by "100", so 150 becomes 100, while 100.5
                // stays because it is below 101. The listener is removed around setText so the
                // change does not retrigger it. Text that fails to parse leaves value at 0 and is
                // kept.
                String text = s.toString();
                if (!text.isEmpty()) {
                    float value = 0;
                    try {
                        value = Float.parseFloat(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int i = text.length();
                    if (value >= 101) {
                        edttxt1.removeTextChangedListener(this);
                        edttxt1.setText("100");
                        edttxt1.addTextChangedListener(this);
                    }

                }
            }
        };
        edttxt1.addTextChangedListener(watcher);

        edttxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edttxt1.setFocusable(true);
                Utils.showKeyboardForcefully(CreateLiabilitiesActivity.this);
            }
        });

        // DigitsKeyListener(false, true) accepts unsigned decimals. The overridden filter applies
        // the length limits first and then defers to it.
        edttxt1.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            int beforeDecimal = 3, afterDecimal = 2;

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {

                // When the field is empty, returning null keeps the typed input unchanged, so the
                // first character passes without the checks below.
                String etText = edttxt1.getText().toString();
                if (etText.isEmpty())
                    source = null;
                else {
                    // temp is the current text with the new input appended at the end, whatever
                    // the cursor position.
                    String temp = edttxt1.getText() + source.toString();
                    if (temp.equals(".")) {
                        source = "0.";
                    } else {
                        // Without a point, more than three digits are refused: "12" plus "3" is
                        // allowed, while "123" plus "4" is dropped.
                        if (temp.toString().indexOf(".") == -1) {
                            // no decimal point placed yet
                            if (temp.length() > beforeDecimal) {
                                source = "";
                                return source;
                            }

                        } else {
                            // When a point is present or being typed, the cursor position decides
                            // which side of it is being edited.
                            int cursorPositon = edttxt1.getSelectionStart();
                            int dotPosition;
                            if (etText.indexOf(".") == -1) {
                                dotPosition = temp.indexOf(".");
                            } else
                                dotPosition = etText.indexOf(".");

                            // When editing before the point, anything but a point is dropped once
                            // that side already has three digits.
                            if (cursorPositon <= dotPosition) {

                                String beforeDot = etText.substring(0, dotPosition);
                                if (beforeDot.length() >= beforeDecimal)
                                    if (!source.toString().equalsIgnoreCase("."))
                                        source = "";
                                return source;
                            }
                            // When editing after the point, more than two decimals are refused:
                            // "12.5" plus "6" gives "12.56", but "12.56" plus "7" is dropped.
                            if (temp.substring(temp.indexOf(".") + 1).length() > afterDecimal) {
                                source = "";
                                return source;
                            }
                        }
                        source = super.filter(source, start, end, dest, dstart, dend);
                    }
                }
                return source;
            }
        }});

    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    /**
     * Uses the same filter scheme as makeItPercentage with wider limits: nine digits before the
     * point and two after. It also adds a TextDrawableRupee built from R.string.rs on the left,
     * with padding of 20 per symbol character, so a one-character symbol gets 20.
     */
    private void makeItNumber(CustomEdittext edttxt1) {
        edttxt1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        String code = getResources().getString(R.string.rs);
        edttxt1.setCompoundDrawablesWithIntrinsicBounds(new TextDrawableRupee(code), null, null, null);
        edttxt1.setCompoundDrawablePadding(code.length() * 20);
        edttxt1.setFocusable(true);
        edttxt1.setFocusableInTouchMode(true);
        edttxt1.setClickable(true);
        edttxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edttxt1.setFocusable(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edttxt1, 2); // 2 is SHOW_FORCED
            }
        });

        edttxt1.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            int beforeDecimal = 9, afterDecimal = 2;

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {

                String etText = edttxt1.getText().toString();
                if (etText.isEmpty())
                    source = null;
                else {
                    String temp = edttxt1.getText() + source.toString();
                    if (temp.equals(".")) {
                        source = "0.";
                    } else {
                        if (temp.toString().indexOf(".") == -1) {
                            // no decimal point placed yet
                            if (temp.length() > beforeDecimal) {
                                source = "";
                                return source;
                            }

                        } else {
                            int cursorPositon = edttxt1.getSelectionStart();
                            int dotPosition;
                            if (etText.indexOf(".") == -1) {
                                Log.i("First time Dot", etText.indexOf(".") + " " + etText);
                                dotPosition = temp.indexOf(".");
                            } else
                                dotPosition = etText.indexOf(".");

                            if (cursorPositon <= dotPosition) {

                                String beforeDot = etText.substring(0, dotPosition);
                                if (beforeDot.length() >= beforeDecimal)
                                    if (!source.toString().equalsIgnoreCase("."))
                                        source = "";
                                return source;
                            }
                            Log.i("cursor position", "in right");
                            if (temp.substring(temp.indexOf(".") + 1).length() > afterDecimal) {
                                source = "";
                                return source;
                            }
                        }
                        source = super.filter(source, start, end, dest, dstart, dend);
                    }
                }
                return source;
            }
        }});

    }

    /**
     * Makes a field a multi-line text field that forces the keyboard open when tapped.
     */
    private void makeItNormal(CustomEdittext edttxt1) {
        edttxt1.setSingleLine(false);
        edttxt1.setFocusable(true);
        edttxt1.setFocusableInTouchMode(true);
        edttxt1.setClickable(true);
        edttxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edttxt1.setFocusable(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edttxt1, 2); // 2 is SHOW_FORCED
            }
        });
    }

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
        issuetxtview.setOnFocusChangeListener(focusChangeListener);
        issueedttxt.setOnFocusChangeListener(focusChangeListener);
        total_loan_amount_txtview.setOnFocusChangeListener(focusChangeListener);
        total_loan_amount_edttxt.setOnFocusChangeListener(focusChangeListener);
        edtxtt7.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Only ever clears errors. With non-blank text it removes both the field's and the layout's
     * error; blank text leaves any error set by getData in place.
     */
    private void validateEditText(Editable text, CustomEdittext edttxt1, CustomTextInputLayout customTextInputLayout) {
        if (text.toString().trim().length() > 0) {
            edttxt1.setError(null);
            customTextInputLayout.setErrorEnabled(false);
        }
    }

    /**
     * Fetches a new token, stores it in the application object and then calls
     * apiCallSaveLiability, so every save uses the fresh token. The maintenance responses below
     * send the user to AppMaintenance; other failures only dismiss the progress dialog.
     */
    @Override
    public void apiTokenCall() {
        getTokenCallback = ApiManager.getApiInstance().getUser("31010");

        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                int statusCode = response.code();
                try {
                    getTokenResponse = (GetTokenResponse) response.body();

                    if (statusCode == 200 && getTokenResponse != null
                            && getTokenResponse.getStatus() != null &&
                            getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                        apiCallSaveLiability();
                    } else if (getTokenResponse != null
                            && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) &&
                            "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {


                        // A fail status with the reason code checked above opens AppMaintenance
                        // and closes this screen.
                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (statusCode == 404) {


                        // An HTTP 404 is handled the same way.
                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Any other unsuccessful response dismisses the dialog without a message.
                        dismissProgressDialog();
                    }
                } catch (Exception e) {
                    // An exception thrown while handling the response dismisses the dialog and
                    // shows the reload message.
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
     * Hides the keyboard if a view has focus, then finishes with the back animation. This is also
     * the path taken after a successful save or delete.
     */
    @Override
    public void onBackPressed() {
        isbackPress = true;

        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        finish();
        overridePendingTransition(R.anim.activity_back_in,
                R.anim.activity_back_out);
    }

    /**
     * Reachable only from the edit menu, where liabilityRes is set. It sends the user's contact id
     * and the liability id.
     */
    private void APiCallDeleteLiability() {
        showProgressDialog(this, "Deleting...", "");
        HashMap hashMap = new HashMap<>();
        hashMap.put("contactId", OFAApplication.getInstance().getContactId());
        hashMap.put("liabilityId", liabilityRes.getLiabilityId());

        Call<CompanyNameResponse> insuranceResponseModelCall = ApiManager.getApiInstance().deleteLiability("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", hashMap);
        insuranceResponseModelCall.enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {
                int statusCode = response.code();
                dismissProgressDialog();
                CompanyNameResponse authorizeResponse = response.body();
                // The success dialog returns RESULT_OK and closes the screen; any other outcome
                // shows the reload message and keeps the screen open.
                if (statusCode == 200 && authorizeResponse != null
                        && authorizeResponse.getStatus() != null && authorizeResponse.getStatus().equalsIgnoreCase("Success")) {
                    Utils.showValidDialog(CreateLiabilitiesActivity.this, "Liability has been deleted successfully", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setResult(Activity.RESULT_OK);
                            onBackPressed();
                        }
                    });
                } else
                    Toast.makeText(context, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
                Toast.makeText(context, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Requests the list for codeTypeId 63 and fills sipFreq and sipFreqCode. On success it chains
     * to apiLoanType, so loan types are requested only after frequencies load. The progress dialog
     * shown here is dismissed in every outcome.
     */
    void apigetSipFreq() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mappedValue3", "0");
        map.put("codeTypeId", "63");
        showProgressDialog(this, "Loading Please Wait ...", "OFA Client ");
        Call<NetworthSipFreq> NetworthSipFreqCallback = ApiManager.getApiInstance().getNetworthSipFreq("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
        NetworthSipFreqCallback.enqueue(new Callback<NetworthSipFreq>() {
            @Override
            public void onResponse(Call<NetworthSipFreq> call, Response<NetworthSipFreq> response) {

                int statusCode = response.code();
                NetworthSipFreq networthSipFreq = response.body();
                if (statusCode == 200 && networthSipFreq != null
                        && networthSipFreq.getStatus() != null &&
                        networthSipFreq.getStatus().equalsIgnoreCase("Success")) {

                    for (NetworthSipFreq.ResponseListObjectBean responseListObject : networthSipFreq.getResponseListObject()) {
                        sipFreq.add(responseListObject.getCodeValue() + "");
                        sipFreqCode.add(responseListObject.getCodeValueId() + "");
                    }
                    Utils.makeItDropDown(context, spinnercumulative, sipFreq.toArray(new String[sipFreq.size()]));
                    apiLoanType();
                } else {
                    // On a failed status apiLoanType is never called, which leaves loanFreqCode
                    // empty so getData will refuse to save. The frequency spinner shows only
                    // "Select".
                    if (Utils.isNetworkAvailable())
                        apiCallTermsAndCondition();
                    Utils.makeItDropDown(context, spinnercumulative, defaultAdapter.toArray(new String[defaultAdapter.size()]));
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<NetworthSipFreq> call, Throwable t) {
                dismissProgressDialog();
                Utils.makeItDropDown(context, spinnercumulative, defaultAdapter.toArray(new String[sipFreq.size()]));
                Toast.makeText(CreateLiabilitiesActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests the list for codeTypeId 76 into loanFreq and loanFreqCode and builds the loan type
     * adapter. In edit mode it also retitles the screen and fills the form before the adapter is
     * attached at the end.
     */
    void apiLoanType() {
        HashMap<String, String> map = new HashMap<>();

        map.put("codeTypeId", "76");
        map.put("mappedValue3", "0");

        Call<NetworthTypeValue> NetworthSipFreqCallback = ApiManager.getApiInstance().getNetworthTypeValues("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
        NetworthSipFreqCallback.enqueue(new Callback<NetworthTypeValue>() {
            @Override
            public void onResponse(Call<NetworthTypeValue> call, Response<NetworthTypeValue> response) {

                int statusCode = response.code();
                NetworthTypeValue networthTypeValue = response.body();
                if (statusCode == 200 && networthTypeValue != null
                        && networthTypeValue.getStatus() != null &&
                        networthTypeValue.getStatus().equalsIgnoreCase("Success")) {

                    for (NetworthTypeValue.ResponseListObjectBean responseListObject : networthTypeValue.getResponseListObject()) {
                        loanFreq.add(responseListObject.getCodeValue() + "");
                        loanFreqCode.add(responseListObject.getCodeValueId() + "");
                    }
                    spinnerassettypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, loanFreq);
                    spinnerassettypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    if (getIntent().getExtras() != null) {
                        toolbar.setTitle("Edit Liabilities");
                        setDataOnEditLiabilities();
                    }
                } else {
                    if (Utils.isNetworkAvailable())
                        apiCallTermsAndCondition();

                    spinnerassettypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnerassettypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                }
                // Attached after setDataOnEditLiabilities returns, so that method's posted
                // selection runs after this point.
                spinnerassettype.setAdapter(spinnerassettypeadapter);
                spinnerassettype.setDropDownVerticalOffset(80);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<NetworthTypeValue> call, Throwable t) {

                // On a transport failure the loan type spinner shows only "Select" and the code
                // list stays empty, which blocks saving.
                spinnerassettypeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerassettypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerassettype.setAdapter(spinnerassettypeadapter);
                spinnerassettype.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(CreateLiabilitiesActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    private ArrayAdapter<String> spinnernomineeadapter;
    /**
     * Holds the last nominee response. apiCallSaveLiability reads it to get the holder party id,
     * and getData checks that it is present.
     */
    private NomineeResponse networthTypeValue;
    /**
     * Parallel nominee lists, indexed like the holder spinner after a successful apiNominee.
     */
    List<String> nominee = new ArrayList<>();
    List<String> nomineePartyID = new ArrayList<>();
    List<String> nomineeRelationShip = new ArrayList<>();
    List<String> nomineeCode = new ArrayList<>();

    /**
     * Requests the nominees for the user's contact id and makes them the holder spinner's items.
     * The lists are cleared first so that a repeat call does not append duplicates.
     */
    void apiNominee() {
        HashMap<String, String> map = new HashMap<>();
        if (nomineeCode.size() > 0) {
            nominee.clear();
            nomineePartyID.clear();
            nomineeRelationShip.clear();
            nomineeCode.clear();
        }
        map.put("partyId", OFAApplication.getInstance().getContactId() + "");
        Call<NomineeResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().getNominee("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
        NetworthSipFreqCallback.enqueue(new Callback<NomineeResponse>() {
            @Override
            public void onResponse(Call<NomineeResponse> call, Response<NomineeResponse> response) {
                int statusCode = response.code();
                networthTypeValue = response.body();
                if (statusCode == 200 && networthTypeValue != null
                        && networthTypeValue.getStatus() != null &&
                        networthTypeValue.getStatus().equalsIgnoreCase("Success")) {

                    for (NomineeResponse.ResponseListObjectBean responseListObject : networthTypeValue.getResponseListObject()) {
                        nominee.add(responseListObject.getNomineeName() + "");
                        nomineePartyID.add(responseListObject.getPartyId() + "");
                        nomineeRelationShip.add(responseListObject.getNomineeRelation() + "");
                        nomineeCode.add(responseListObject.getNomineeRelationId() + "");
                    }

                    ArrayAdapter<String> holderAdapter = new ArrayAdapter<String>(CreateLiabilitiesActivity.this,
                            R.layout.simple_spinner_item, nominee);
                    holderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerpolicytype.setAdapter(holderAdapter);
                    // In edit mode the stored holder id is matched against the nominee party ids
                    // and selected if found, replacing the earlier selection by member index.
                    if (getIntent().getExtras() != null) {
                        if (liabilityRes != null && findID(nomineePartyID, liabilityRes.getLoanHolderId() + "") != -1)
                            spinnerpolicytype.setSelection(findID(nomineePartyID, liabilityRes.getLoanHolderId() + ""));
                    }

                } else {
                    if (Utils.isNetworkAvailable())
                        apiCallTermsAndCondition();
                    spinnernomineeadapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnernomineeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerpolicytype.setAdapter(spinnernomineeadapter);
                    spinnerpolicytype.setDropDownVerticalOffset(80);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<NomineeResponse> call, Throwable t) {
                spinnernomineeadapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnernomineeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerpolicytype.setAdapter(spinnernomineeadapter);
                spinnerpolicytype.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(CreateLiabilitiesActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Linear search that ignores case and returns the first matching index, or -1 if none matches;
     * for example, ["12","40"] searched for "40" gives 1.
     */
    int findID(List<String> list, String searchStr) {
        int pos = 0;
        for (String str : list) {
            if (str.equalsIgnoreCase(searchStr))
                return pos;
            ++pos;
        }
        return -1;
    }

    /**
     * Gives a field a decimal keyboard with no currency icon and no digit filter, and forces the
     * keyboard open on a tap. Length limits are added afterwards in initUI.
     */
    private void makeItNormalNumber(CustomEdittext edttxt1) {
        edttxt1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edttxt1.setFocusable(true);
        edttxt1.setFocusableInTouchMode(true);
        edttxt1.setClickable(true);
        edttxt1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        edttxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edttxt1.setFocusable(true);
                Utils.showKeyboardForcefully(CreateLiabilitiesActivity.this);
            }
        });
    }

}
