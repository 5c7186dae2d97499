package com.evrabex.activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import com.evrabex.R;
import com.evrabex.adapter.AdapterFolioAndSipDates;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.AmcListResponse;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomCheckBox;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.AmcListBSEResponse;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.AssetsListResponseZeroFolio;
import com.evrabex.model.response.ClientIINResponse;
import com.evrabex.model.response.ClientUCCResponse;
import com.evrabex.util.SoftKeyboardListener;
import com.evrabex.util.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for adding money to an existing investment. Radio buttons and the submit button report to
 * this class's onClick. BSE or NSE is chosen by bseNseGetValue.
 */
public class InvestMoreActivity extends BaseActivity implements OnTaskCompletionListener, View.OnClickListener {
    Button submitData;
    CustomTextView client_name,date_txt;
    CustomTextView category_name,nav_numbers;
    Spinner usr_invest_spinner;
    private Spinner prepetual_date;
    private RadioGroup rGroup;
    private RadioGroup rGroupRes;
    RadioGroup rGroup_debitOrOnline;
    private RadioButton eqity_rbtn,debt_rbtn,gold_rbtn,cash_rbtn,payout_rbtn,reinvest_rbtn,online,debit_mandate;
    private AutoCompleteTextView edit_folio_no;
    private CustomEdittext euin_no;
    CustomEdittext amount_invested;
    String[] folioListArr = {""};
    Spinner starting_date_to;
    SoftKeyboardListener invest_main;
    LinearLayout linACH,linUMRN;
    private RelativeLayout switch_on_off_layout_one,switch_on_off_layout_two;
    CheckBox cb_zero_holding;
    private CustomTextView select_inn_txt;
    LinearLayout sipdates_layout;
    private LinearLayout bankDetails;
    ScrollView scrollView;
    private Spinner select_inn_spiner,select_amc_spiner;
    private Spinner spinner_scheme_name,umrn_spiner,bank_name_spiner;
    private CustomCheckBox chk_box_accept;
    LinearLayout generateFirstOrderLinearInvestMore;
    CheckBox checkboxGenerateFirstOrder;
    private ImageView folio_image;
    Spinner spnUMRN_BSE,spnBankDeatil;
    LinearLayout linearUmrnBse,linearBankDetails;
    List<String> listSipDatesFirstTime;
    /**
     * The day-first pattern is what the first-order date filter relies on when it reads the first
     * two characters.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    List<String> listSipDD;
    /**
     * 0 is the spinner placeholder. The touch guards treat 0 or less as no scheme chosen.
     */
    private int schemeNameListPosition = 0;
    private int amcListPosition;
    private List<AmcListResponse> AmcResponseList;
    private List<AmcListBSEResponse> amcBSEResponseList;
    private List<AssetsListResponse> folioList;
    private List<AssetsListResponseZeroFolio> zerofolioList;
    private List<ClientUCCResponse> uccResponseModelList;
    private List<ClientIINResponse> iinResponseModelList;
    ArrayList<String> amcCodeInAmcList = new ArrayList<>();
    ArrayList<String> amcCodeInFolioList = new ArrayList<>();
    /**
     * These lists are filled in step, one entry per folio, so index i in each one refers to the
     * same folio.
     */
    ArrayList<String> folioNo = new ArrayList<>(),category,schemeOption,sipFrequency,strPurchaseAllowed,nav,cagr,sipDate;
    ArrayList<Integer> productId;
    ArrayList<String> schemeName;
    /**
     * Entries are read by their first two characters as a day of month when the first-order dates
     * are built.
     */
    String[] sipDatesArr = {""};
    String minFreshPurchaseSip = "";
    SharedPreferences pref;
    private CustomTextView category_numbers_on;
    private CustomTextView nav_new_numbers_on;
    String bseNseGetValue;

    String purchaseType = "SIP";
    String isBSECredentialValid = "";

    /**
     * Binds the views, loads the client UCC/IIN, AMC and BSE AMC lists from DatabaseManager, and
     * installs the touch guards and listeners. It expects pref and bseNseGetValue to be set
     * already.
     */
    private void initView() {
        try {


            // Null when the intent carries no such extra.
            isBSECredentialValid = getIntent().getStringExtra("isBSECredentialValid");

            //region INITIALIZATION
            uccResponseModelList = Arrays.asList(DatabaseManager.getInstance(InvestMoreActivity.this).
                    getClientUCC());

            iinResponseModelList = Arrays.asList(DatabaseManager.getInstance(InvestMoreActivity.this).
                    getClientIIN());

            AmcResponseList = Arrays.asList(DatabaseManager.getInstance(InvestMoreActivity.this).
                    getAmcListData());

            amcBSEResponseList = Arrays.asList(DatabaseManager.getInstance(InvestMoreActivity.this).getBSEAmcListData());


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
            // A "DemoPartner" preference of true leaves submit disabled. The click listener is
            // still attached below, but a disabled button gets no clicks. pref must be assigned
            // before initView runs: a null here throws into the outer catch, and the rest of the
            // setup inside the try is skipped.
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
                    // A single character must be exactly "E", case sensitive. Seven characters
                    // pass with no error. Every other length, including an emptied field, sets the
                    // 7-character error. From two characters on, the first letter is not checked
                    // again.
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



            // The amount is validated when the EUIN field is touched, so it is checked as the user
            // moves on to this field. Returning false lets the touch still reach the field for
            // focus and typing.
            euin_no.setOnTouchListener(new View.OnTouchListener(){

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    try {
                        // Integer.valueOf on both sides means the amount and the converted minimum
                        // must be whole numbers. A decimal value throws, and the catch only prints
                        // it, so no dialog shows. With a minimum of 500, entered amounts up to 501
                        // show the dialog. The check applies only while purchaseType is "sip",
                        // case ignored. An empty amount skips the parse and falls to the "Please
                        // Enter Amount" branch.
                        if ((!amount_invested.getText().toString().isEmpty()) && (Integer.valueOf(amount_invested.getText().toString())) <= Integer.valueOf(Utils.convertValueToDecimalWithoutComa(minFreshPurchaseSip)) + 1 && purchaseType != null && purchaseType.equalsIgnoreCase("sip")) {

                            Utils.showConfirmDialogAutoHide(InvestMoreActivity.this, "Amount entered is less than the minimum amount, please enter minimum " + getResources().getString(R.string.rupee) + minFreshPurchaseSip, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            amount_invested.setEnabled(true);


                        }
                        else {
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


            Utils.spinnerDropDown(InvestMoreActivity.this, spinner_scheme_name, new String[]{"Select Scheme"});

            spinner_scheme_name.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch clears the payout/reinvest choice, even when the dropdown then
                    // opens normally.
                    rGroupRes.clearCheck();
                    // With no category chosen, the spinner is disabled before returning false, so
                    // this touch does not open the dropdown. After 500 ms it is re-enabled and
                    // reset to the single "Select Scheme" entry. While it is disabled, later
                    // events of the same gesture do not reach this listener, so only one reset is
                    // posted.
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
                    // Position 0 is the placeholder, so a value of 0 or less means no scheme is
                    // picked. The guard applies only while switch_on_off_layout_one is visible;
                    // otherwise the spinner opens freely. It uses the same 500 ms
                    // disable-and-reset as the scheme spinner.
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

            prepetual_date.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Same guard. The reset puts "Perpetual" back as the first, preselected entry.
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

            starting_date_to.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Same guard. The reset replaces whatever dates were shown with the single
                    // "Select" entry.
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

            // bseNseGetValue must be non-null here for the same reason. For "bse" the selector
            // reads "Select UCC", and the NSE bank, UMRN and ACH rows are hidden. The BSE bank and
            // UMRN rows and the first-order option are shown instead. Any other value keeps the
            // layout as inflated.
            if(bseNseGetValue.equalsIgnoreCase("bse")) {
                select_inn_txt.setText("Select UCC");

                bankDetails.setVisibility(View.GONE);
                linUMRN.setVisibility(View.GONE);
                linACH.setVisibility(View.GONE);
                linearBankDetails.setVisibility(View.VISIBLE);
                linearUmrnBse.setVisibility(View.VISIBLE);
                generateFirstOrderLinearInvestMore.setVisibility(View.VISIBLE);

            }

            client_name.setText(OFAApplication.getInstance().getStrUserName()+ " wants to invest");

            eqity_rbtn.setOnClickListener(this);
            gold_rbtn.setOnClickListener(this);
            debt_rbtn.setOnClickListener(this);
            cash_rbtn.setOnClickListener(this);
            payout_rbtn.setOnClickListener(this);
            reinvest_rbtn.setOnClickListener(this);
            online.setOnClickListener(this);
            debit_mandate.setOnClickListener(this);
            submitData.setOnClickListener(this);

            checkboxGenerateFirstOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked: the start-date spinner offers only allowed SIP days from 15 to 44
                    // days ahead, in date order.
                    if (checkboxGenerateFirstOrder.isChecked()) {


                        try {
                            Calendar dayApplicable = Calendar.getInstance();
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
                                for (int i = 0; i < 30; i++) {
                                    listSipDates3.add(sdf.format(cal.getTime()));
                                    cal.add(Calendar.DATE, 1);
                                    // The first two characters are the day only because sdf
                                    // formats as dd/MM/yyyy. Changing that pattern breaks the day
                                    // match below.
                                    listSipDates4.add(listSipDates3.get(i).substring(0, 2));
                                }

                                // Worked example: run on 1 March with allowed dates "05" and "20",
                                // the window is 16/03 to 14/04 and the kept dates are 20/03 and
                                // 05/04. A day listed twice in sipDatesArr is added twice. Each
                                // entry must begin with two digits, or substring or
                                // Integer.valueOf throws and the catch below keeps only the dates
                                // matched so far.
                                for (int i = 0; i < 30; i++) {
                                    for (int z = 0; z < listSipDD.size(); z++) {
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
                            // listSipDates3 holds 30 entries once the first loop finishes. So the
                            // adapter is set even when the filter threw part-way, and it then
                            // lists only the dates found before the failure.
                            if (listSipDates3.size() > 0 || listSipDates4.size() > 0) {

                                starting_date_to.setAdapter(new AdapterFolioAndSipDates(InvestMoreActivity.this, listSipDatesFirstTime, "Date"));
                                starting_date_to.setSelection(0, false);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Unchecking restores the full list of allowed SIP dates in place of
                            // the filtered first-order dates.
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

        // This listener is attached outside the try, so the zero-holding box is wired up even if
        // the setup above failed part-way.
        cb_zero_holding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking is refused until an AMC is chosen. The box is unchecked again and a
                // toast asks for an AMC.
                if (amcListPosition <= 0){
                    cb_zero_holding.setChecked(false);
                    Utils.showAToast(InvestMoreActivity.this, "Please select AMC");

                } else if (amcListPosition > 0 && !isChecked) {
                    edit_folio_no.setText("");
                    // Spinner position 0 is the placeholder, hence the -1. Position 3 reads
                    // amcCodeInAmcList entry 2.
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

                    // Only the first element of the database result is read. A folio is kept when
                    // its AMC matches the chosen one and its contact id equals the one held by
                    // OFAApplication. NSE compares getAmcCode; BSE compares getAmcId as text. All
                    // ten lists get one entry per kept folio, so index i in each describes the
                    // same folio. Any change must add to all of them or none.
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
                                        // BSE folios take the BSE-specific SIP frequency, SIP
                                        // dates and purchase-allowed values instead of the NSE
                                        // ones.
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
                    // Each entry reads as folio number, " - ", scheme name. With no matching folio
                    // the array is empty and the dropdown offers nothing.
                    folioListArr = new String[folioNo.size()];

                    if (folioNo.size() != 0) {
                        for (int i = 0; i < folioNo.size(); i++) {
                            folioListArr[i] = folioNo.get(i) + " - " + schemeName.get(i);
                        }
                    }



                    Utils.editTextDropDown(InvestMoreActivity.this, edit_folio_no, folioListArr);
                }
                else if(amcListPosition>0 && isChecked){

                    // Checked with an AMC chosen: the folio lists are emptied, the folio field is
                    // cleared and the "zero_folio" request starts behind a progress dialog. This
                    // branch does not fill the lists itself.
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
                    apiTokenCall("zero_folio");



                }else{
                    System.out.println("+");
                }
            }
        });
    }

}
