package com.evrabex.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.customview.CustomTextView;
import com.evrabex.customview.InputFilterMinMax;
import com.evrabex.model.response.AssetsRes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Screen for adding an asset or, when started with extras, editing one; the visible fields depend
 * on the asset type.
 */
public class CreateAssetsActivity extends BaseActivity {
    Context context;

    private LinearLayout lnrloutParent, propertyInvestmentLayout;
    private CustomTextView spinnertypetxt1, spinnertypetxt2;

    private CustomTextInputLayout proInvestvaluetxtview;
    private CustomEdittext edttxtproInvestvalue;

    private CustomEdittext edttxt1;

    private CustomEdittext edttxt2;

    private CustomEdittext edtxtt3;

    private CustomEdittext edtxtt4;

    private CustomEdittext edtxtt5;

    private CustomEdittext edtxtt6;

    private CustomEdittext edtxtt7;

    private CustomEdittext edtxtt8;

    private CustomEdittext edtxtt9;

    private CustomEdittext edtxtt10;

    private LinearLayout lnrlout1, lnrlout2, lnrlout3, lnrlout4, lnrlout5, lnrlout6, lnrlout7, lnrlout8, lnrlout9, lnrlout10;
    private LinearLayout schemell, frequencyll, cumulativell;

    private Spinner spinnerassettype, spinnerFrequency, spinnercumulative, spinnerCategory, spinneroptions, spinnerholders;

    private LinearLayout amc_layout, scheme_layout;
    private AutoCompleteTextView edttxtamc, edtscheme;

    LinearLayout issuenamelayout;

    RadioButton daysRadioButton, monthRadioButton;
    RadioGroup radioGroupTenure;

    private CustomTextInputLayout issueNametxtview1, receiptNumberTxtview, investmentDateTxtview, endDateTxtview,
            investmentAmoutTxtview, investmentAmoutTxtview2, investmentMonthAmoutTxtview, interestRatetxtviewpostal,

    interestRatetxtview, currentValueTxtview, matureValueTxtview;

    private ImageView close_button_amc, close_button_scheme;

    private CustomEdittext endDateEdtxt, issueNameEdttxt1, receiptNumberEdttxt, investmentDateEdtxt,
            investmentAmoutEdtxt, investmentAmoutEdtxt2, investmentMonthAmoutEdtxt,
    interestRateEdtxtt, interestRateEdtxttpostal, currentValueEdtxtt, matureValueEdtxt;

    private LinearLayout issueNameLayout, receiptNumberlayout, investmentDateLayout, endDateLayout,
            investmentAmoutLayout, investmentAmoutLayout2, investmentMonthAmoutLayout,
    interestRateLayout, interestRateLayoutpostal, currentValueLayout, matureValueLayout;

    private LinearLayout currentLayout;
    private CustomTextInputLayout currentText;
    private CustomEdittext currentEditText;

    private CustomTextView payOuttxt, frequecytxt;

    private LinearLayout payOutLayout, frequecyLayout;

    private Spinner spinnerpayOut, spinnerfreqInetest, spinnercompanyname, spinnerMonth, spinnerYear;

    private String assetTypeId;

    private int selectedId;

    List<String> defaultAdapter;

    //Assets
    private ArrayList<String> assetType, assetTypeCode;

    //CompanyCode
    private ArrayList<String> shareName, shareProductCode, shareNAV;

    //Category-Fixed
    private ArrayList<String> fixedAssetName, fixedAssetCode, fixedSubAssetName, fixedSubAssetCode;

    //Category-PayFrequency
    private ArrayList<String> frequencyType, frequencyTypeCode;
    private ArrayList<String> payOutType, payOutTypeCode;

    String amcID;
    String schemeNameMutualFund, schemeID;

    private AssetsRes.ResponseListObject assetRes;
    Integer[] intArrayContactId;


    /**
     * Binds all views and fills the owner spinner. In edit mode it also copies the stored asset
     * into the str fields and shows the layout for its type.
     */
    private void initUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        String Headertitle = "Add Assets";
        toolbar.setTitle(Headertitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // defaultAdapter starts with the single "Select" entry.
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
        // The issue name row starts hidden.
        issuenamelayout.setVisibility(View.GONE);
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
        // The total loan amount row starts hidden.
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

        // These look up the same ids as the currentValue lines above, so each of the three pairs
        // of fields refers to the same view.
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
                switch (checkedId) {
                    case R.id.day:
                        // selectedId is assigned before setEndDate() runs, so any use of it there
                        // sees the newly chosen unit.
                        selectedId = 2;
                        // The upper bounds give roughly the same longest tenure in every unit:
                        // 60000 days is about 164 years, 2000 months is about 166 years, and the
                        // year limit is 150.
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

        // The two arrays are parallel: index i in intArrayContactId and strArryfamilyName comes
        // from the same map entry, so a position in the owner spinner maps to a contact id at the
        // same index. Both are sized from the map before filling, and the for loop fills every
        // entry in one pass, so the outer while exits after one round.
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
            // With no family members in the map, the logged-in user's contact id and name become
            // the only owner, so the owner spinner is never empty.
            intArrayContactId = new Integer[1];

            strArryfamilyName = new String[1];

            intArrayContactId[0] = OFAApplication.getInstance().getContactId();

            strArryfamilyName[0] = OFAApplication.getInstance().getStrUserName();
        }


        spinnertypetxt1.setText("Asset Type");
        spinnertypetxt2.setText("Category");
        spinnertypetxt3.setText("Options");
        spinnertypetxt4.setText("Asset Owner");
        // The owner adapter lists only names; the selected position must be looked up in
        // intArrayContactId to get the contact id.
        ArrayAdapter<String> adapterholder = new ArrayAdapter<String>(context,
                R.layout.simple_spinner_item, strArryfamilyName);
        adapterholder
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterholder.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerholders.setAdapter(adapterholder);
        // The drop-down offset is given in pixels, so the visible gap changes with screen density.
        spinnerassettype.setDropDownVerticalOffset(80);
        spinnerholders.setDropDownVerticalOffset(80);
        CheckFocus();
        // Any extras at all switch the screen into edit mode, so the caller must put an
        // AssetsRes.ResponseListObject under "assetList"; without it assetRes is null and the
        // reads below throw.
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
            amcID = assetRes.getScheme();
            schemeID = assetRes.getSchemeId() + "";

            // Each type branch sets strMainType to the same label it passes to setToUI, then calls
            // bindData(). The checks are separate ifs rather than else-ifs; the literal ids here
            // are all different, so at most one of those literal branches matches.
            if (assetTypeId.equalsIgnoreCase("47003")) {
                // assetIndex is 0 for Fixed Asset and 1 for Shares; the other edit branches leave
                // it unchanged.
                assetIndex = 0;
                categoryIndex = 0;
                strMainType = "Fixed Asset";
                setToUI("Fixed Asset");
                bindData();
            }

            // A result of -1 means the product name is not in shareName, and the company spinner
            // keeps its current position. This lookup runs before the type branches, for every
            // asset type.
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
            // Four separate asset type ids all open the Property layout, which hides the category
            // selector.
            if (assetTypeId.equalsIgnoreCase("48093") || assetTypeId.equalsIgnoreCase("48094") || assetTypeId.equalsIgnoreCase("48095") || assetTypeId.equalsIgnoreCase("48096")) {
                spinnertypetxt2.setVisibility(View.GONE);
                spinnerCategory.setVisibility(View.GONE);
                strMainType = "Property";
                setToUI("Property");
                bindData();
            }
            // Commodity ids are matched against the strComodityTypeId list rather than a single
            // literal, so adding a commodity type only means extending that list.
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

}
