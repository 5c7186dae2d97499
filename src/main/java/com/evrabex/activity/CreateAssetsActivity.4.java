package com.evrabex.activity;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.model.response.CompanyNameResponse;
import com.evrabex.util.Utils;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class CreateAssetsActivity extends BaseActivity {
    private CustomTextInputLayout txview1, txtview2, txtview3, txtview4, txtview5,
            txtview6, txtview7, txtview8, txtview9, txtview10;
    private CustomEdittext edttxt1, edttxt2, edtxtt3, edtxtt4, edtxtt5, edtxtt6,
            edtxtt7, edtxtt8, edtxtt9, edtxtt10,investmentDateEdtxt;
    RadioGroup radioGroupTenure;

    private LinearLayout lnrlout1, lnrlout2, lnrlout3, lnrlout4, lnrlout5, lnrlout6, lnrlout7, lnrlout8, lnrlout9, lnrlout10,
            issueNameLayout, receiptNumberlayout,investmentDateLayout,tenureLayout,endDateLayout,
            investmentAmoutLayout, interestRateLayout, currentLayout,
            matureValueLayout, investmentAmoutLayout2,payOutLayout,frequecyLayout,investmentMonthAmoutLayout,frequencyll;
    private Spinner spinnercompanyname;
    private int selectedId,schemeIndex;
    private boolean isbackPress;
    private String strIssuername,strFdReceiptNumber,strAccountNumber,strFolio,strTenure,strEndDate,
            strIntwerestRate,strNoOfBonds,strMaturityValue,strSchemeId = "0";
    private String strCumulative="1";
    private String start_time;
    Context context;
    public static double investAmount=0;
    String strCertinum,strCurrentMarketPrice,strCurrentValue,strDescription,strCagr;
    String strInvestmentAmount;
    String strInvestmentDate;

    private void bindData() {

        // This touches views, so it must run on the UI thread even when called from a network
        // callback.
        runOnUiThread(new Runnable() {
            public void run() {

                // This finds the position of strSchemeId among the map keys. The adapter below
                // lists the map values in the same iteration order, so the index maps onto the
                // spinner item.
                for (int i = 0; i < OFAApplication.getInstance().getCompanymap().size(); i++) {
                    Set<String> list = OFAApplication.getInstance().getCompanymap().keySet();
                    String[] array = list.toArray(new String[OFAApplication.getInstance().getCompanymap().size()]);
                    if (array[i].equals(strSchemeId)) {
                        schemeIndex=i;
                        strCurrentMarketPrice=getNavValue(OFAApplication.getInstance().getCompanymap().get(i));
                        break;
                    }
                }

                ArrayAdapter<String> adapterholder = new ArrayAdapter<>(context, R.layout.simple_spinner_item, OFAApplication.getInstance().getCompanymap().values().toArray(new String[OFAApplication.getInstance().getCompanymap().size()]));
                adapterholder.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinnercompanyname.setAdapter(adapterholder);
                spinnercompanyname.setDropDownVerticalOffset(80);

                if (getIntent().getExtras() != null) {
                    // The selection is posted so it applies after the adapter is attached.
                    // Otherwise the spinner can reset to position 0.
                    spinnercompanyname.post(new Runnable() {
                        public void run() {
                            spinnercompanyname.setSelection(schemeIndex);
                            strCurrentMarketPrice=getNavValue(OFAApplication.getInstance().getCompanymap().get(schemeIndex));
                            edtxtt6.setText(strCurrentMarketPrice);
                            edtxtt6.setEnabled(false);
                            if ((edtxtt4.getText().toString().length() > 0)
                                    && (edtxtt6.getText().toString().length() > 0)) {
                                double currentValue = Double.parseDouble(edtxtt4.getText().toString());
                                double naV = Double.parseDouble(edtxtt6.getText().toString());
                                // Current value = units × NAV. For example, 10 units at a NAV of
                                // 25.5 gives 255.0.
                                edtxtt7.setText(currentValue * naV + "");
                            }
                        }
                    });
                    // When the screen is opened with extras, the scheme is fixed and cannot be
                    // changed.
                    spinnercompanyname.setEnabled(false);
                }
                spinnercompanyname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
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
     * The AMC id match is case-insensitive. It returns "0" when no company matches, so the NAV
     * field is never left empty.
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
     * Compound value = principal × (1 + rate/100)^years. The principal is in edtxtt6 and the rate
     * in edtxtt7. For example, 1000 at 10% for 24 months (selectedId 1) gives 1000 × 1.1² =
     * 1210.00.
     */
    private void setCurrentValue(CustomEdittext edtttx,CustomEdittext edtxtt3,CustomEdittext edtxtt4,CustomEdittext edtxtt6,CustomEdittext edtxtt7){
        // All four fields must be non-empty, even though edtxtt3 is not used in the calculation.
        if(edtxtt3.getText().toString().length()>0 && edtxtt4.getText().toString().length()>0 &&
                edtxtt7.getText().toString().length()>0 && edtxtt6.getText().toString().length()>0){
            double investAmountDouble = Double.parseDouble(edtxtt6.getText().toString());
            double rate = Double.parseDouble(edtxtt7.getText().toString()) / 100;
            double time;
            // selectedId picks the tenure unit: 0 means years, 1 means months, and anything else
            // means days.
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
    private void setCurrentValueAsset(CustomEdittext textCurrent,CustomEdittext textMaturity,CustomEdittext edtxtt3,
                                      CustomEdittext intrestTime,CustomEdittext textInvestmentAmount,CustomEdittext intrestRate,
                                      Spinner spinnerFrequency,Spinner payOut,CustomEdittext investmentMonthAmoutEdtxt){
        try{
            if(edtxtt3.getText().toString().length()>0 && intrestTime.getText().toString().length()>0 &&
                    intrestRate.getText().toString().length()>0 ){
                // When the payout spinner is hidden, neither payout branch runs and both output
                // fields keep their previous text.
                if(payOut.getVisibility()==View.VISIBLE ? payOut.getSelectedItem().toString().equalsIgnoreCase("cumulative") : false){
                    SimpleDateFormat sdfTemp = new SimpleDateFormat("dd/MM/yyyy");
                    Date date1 = sdfTemp.parse(investmentDateEdtxt.getText().toString());
                    SimpleDateFormat sdfTemp1 = new SimpleDateFormat("MM/dd/yyyy");

                    // The deprecated Date(String) constructor reads slash dates month first, so
                    // the dd/MM/yyyy input is reformatted to MM/dd/yyyy before being parsed again.
                    Date date = new Date(sdfTemp1.format(date1));

                    // Formatting and re-parsing today's date drops the time of day, so the
                    // elapsed-month count starts from midnight.
                    Date date2 = new Date(sdfTemp1.format(new Date()));

                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);
                    // The tenure is added as whole years. A non-integer tenure throws here, and
                    // the catch block below leaves both output fields unchanged.
                    c.add(Calendar.YEAR, Integer.parseInt(intrestTime.getText().toString()));
                    Date dateEnd = sdfTemp1.parse(sdfTemp1.format(c.getTime()));

                    String cuurentValue = "",matrutyValue = "";
                    double cTimeYearly = 0,mTime=0;
                    if(selectedId == 0){
                        mTime  = Double.parseDouble(intrestTime.getText().toString());
                    }else if(selectedId == 1){
                        mTime  = Double.parseDouble(intrestTime.getText().toString())/12;
                    }else {
                        mTime = Double.parseDouble(intrestTime.getText().toString())/365;
                    }

                    String spinnerFrequencyGet=spinnerFrequency.getSelectedItem().toString();
                    cTimeYearly  = Math.floor(monthsBetween(date,date2));

                    // nper is the elapsed time in years, from whole months. For example, 30 months
                    // gives 2.5.
                    float nper=(float)cTimeYearly/12;
                    double rate = Double.parseDouble(intrestRate.getText().toString());

                    // With the frequency picker hidden, the deposit is treated as a monthly
                    // instalment. Both values then use mode 3 with 12 periods a year.
                    if(frequecyLayout.getVisibility()==View.GONE){
                        radioGroupTenure.setVisibility(View.GONE);
                        SimpleDateFormat sdfTemp2 = new SimpleDateFormat("MM/dd/yyyy");
                        if (investmentMonthAmoutEdtxt.getText().toString().length()>0){
                            double investMent= Double.parseDouble(investmentMonthAmoutEdtxt.getText().toString());
                            // investAmount is the total paid in so far. For example, 5000 a month
                            // for 12 elapsed months gives 60000. It is static, so the last value
                            // is shared by every instance.
                            investAmount=Double.parseDouble(investmentMonthAmoutEdtxt.getText().toString())*monthsBetween(date,date2);

                            cuurentValue=""+ Math.round(intrestCalculation(3,investMent, rate, calcMonthsBetween(new Date(),date)-1,12));
                            matrutyValue=""+ Math.round(intrestCalculation(3,investMent, rate, calcMonthsBetween(dateEnd,date),12));
                        }
                        textCurrent.setText(cuurentValue);
                        textMaturity.setText(matrutyValue);
                    }

                    else {
                        if (investmentMonthAmoutLayout.getVisibility()==View.VISIBLE){
                            investAmount=Double.parseDouble(investmentMonthAmoutEdtxt.getText().toString())*monthsBetween(date,date2);
                        }
                        else {
                            investAmount=Double.parseDouble(textInvestmentAmount.getText().toString());
                        }

                        // The cases match the spinner labels exactly. Any other label leaves both
                        // values as empty strings.
                        switch (spinnerFrequencyGet) {
                            case "Simple":
                                // Simple interest uses elapsed days divided by 365, while the
                                // compounding cases use nper and mTime in years.
                                cuurentValue ="" +  Math.round(intrestCalculation(1,investAmount, rate, (doSubstractDateInDays(new Date(),date)-1)/365,1));
                                matrutyValue ="" +  Math.round(intrestCalculation(1,investAmount, rate, doSubstractDateInDays(dateEnd,date)/365,1));
                                break;
                            case "Compounding Monthly":
                                // The last argument is the number of compounding periods a year:
                                // 12, 4, 2 or 1.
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
                textCurrent.setText(textInvestmentAmount.getText().toString());
                textMaturity.setText(textInvestmentAmount.getText().toString());
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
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
        // frequencyll is always hidden, whatever flags are passed.
        frequencyll.setVisibility(View.GONE);
    }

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
        // lnrlout10 is also driven by makeItGone, so whichever method runs last decides its
        // visibility.
        lnrlout10.setVisibility(isVisibleTenth? View.VISIBLE : View.GONE);
        payOutLayout.setVisibility(isPayOutVisible ? View.VISIBLE : View.GONE);
        frequecyLayout.setVisibility(isFrequencyVisible ? View.VISIBLE : View.GONE);
        investmentMonthAmoutLayout.setVisibility(isInvestmentMonthAmoutVisible ? View.VISIBLE : View.GONE);
        frequencyll.setVisibility(View.GONE);
        investmentAmoutLayout2.setVisibility(isuInvestmentAmout2 ? View.VISIBLE : View.GONE);
    }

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
        // Errors are cleared and then disabled so the error space collapses as well as the
        // message.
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
        // When extras are present, the record being viewed keeps its loaded values, and only the
        // input fields are cleared. strCumulative becomes "" here, not its initial "1".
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

        // This is set before finish() so that onPause does not mark the app as moved to the
        // background.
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
        // Time shown starts here and is logged against this start in onPause.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_add_assets), start_time);
        // Leaving the screen any way other than back counts as the app going to the background.
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (getIntent().getExtras() != null) {
            getMenuInflater().inflate(R.menu.menu_details, menu);
        }
        else
        {
            getMenuInflater().inflate(R.menu.menu_add_assets, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
