package com.evrabex.activity;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.customview.CustomTextView;
import com.evrabex.util.Utils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This is the form for entering one asset of several types. A fixed set of generic fields is
 * reused, and setToUI relabels and rewires them for the chosen type.
 */
public class CreateAssetsActivity extends BaseActivity {


    private static String TAG = CreateAssetsActivity.class.getSimpleName();
    private Spinner spinnerpayOut, spinnerfreqInetest;
    RadioButton yearRadiobutton, monthRadioButton, daysRadioButton;
    RadioGroup radioGroupTenure;
    private CustomEdittext issueNameEdttxt1, receiptNumberEdttxt, investmentDateEdtxt, investmentAmoutEdtxt, investmentAmoutEdtxt2, interestRateEdtxtt, currentValueEdtxtt, currentEditText, matureValueEdtxt, endDateEdtxt,
            tenureEdtxt, investmentMonthAmoutEdtxt, edttxt1, edttxt2, edtxtt3, edtxtt4, edtxtt7, edtxtt8,
            edtxtt9, edttxtproInvestvalue, edtxtt5, edtxtt6, edtxtt10;
    private LinearLayout currentLayout, lnrlout4;
    private LinearLayout scheme_layout,schemell,amc_layout,propertyInvestmentLayout;
    private ImageView close_button_scheme, close_button_amc;
    ImageView view2, view3;
    private CustomTextInputLayout  issueNametxtview1, receiptNumberTxtview, investmentDateTxtview, investmentAmoutTxtview, interestRatetxtview, currentValueTxtview, matureValueTxtview, endDateTxtview,
            tenureTxtview, investmentMonthAmoutTxtview, txview1, txtview2, txtview3, txtview4, txtview5, txtview6, txtview7,
    interestRatetxtviewpostal, currentText;
    private AutoCompleteTextView edtscheme, edttxtamc;
    private CustomTextView  spinnertypetxt2,spinnertypetxt5,spinnertypetxt3;
    private Spinner spinnercompanyname, spinneroptions, spinnerCategory;
  private CustomTextInputLayout proInvestvaluetxtview;
  String strCagr, strCurrentValue, strInvestmentDate, strInvestmentAmount, schemeNameMutualFund, strCurrentMarketPrice, strDescription;
    private String strMainType, strPriceOfInvestment, strUnits, strNav, strFolio, strNoOfBonds;
    private String strIntwerestRate, strTenure, strIssuername, strFdReceiptNumber, strEndDate, strMaturityValue, strMontylyInvestment, strAccountNumber, strRegularInvestment;
    /**
     * One shared day/month/year format is used to parse and write every date field.
     * SimpleDateFormat is lenient by default, so an out-of-range day such as 31/02 rolls into the
     * next month instead of failing.
     */
    SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");


    /**
     * This runs every time the activity leaves the screen, including when another activity opens
     * over it. It runs after super.onStop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(CreateAssetsActivity.this);

    }

    /**
     * The same focus listener is attached to all ten generic fields that the types reuse.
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

    /**
     * This only clears an error once the text is non-blank. It never sets one, so whitespace-only
     * input leaves an existing error in place.
     */
    private void validateEditText(Editable s, CustomEdittext editText, CustomTextInputLayout textInputLayout) {

        if (s.toString().trim().length() > 0) {
            editText.setError(null);
            textInputLayout.setErrorEnabled(false);
        }

    }

    /**
     * This configures the shared form fields for one asset type, matched ignoring case. It sets
     * hints, input kinds, visibility and stored values, and wires the watchers that derive
     * calculated fields.
     */
    private void setToUI(String type) {
        // The reset must run before the per-type branch. Otherwise layouts and flags from the
        // previously chosen type would stay visible. A type matching no branch gets only this
        // reset.
        makeItClear();
        radioGroupTenure.setVisibility(View.GONE);
        scheme_layout.setVisibility(View.GONE);
        lnrlout4.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        // These fields are shared across types, and Mutual Fund disables some of them. They are
        // re-enabled here so a type switch does not inherit that state.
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
        makeItGoneAsset(false,false,false,false,false,false,false,false,false,false,false,false,false,false);
        makeItGone(false,false,false,false,false,false,false,false,false,false);
        // The watchers attached below read strMainType later. Setting it here lets them ignore
        // events after the user switches to another type.
        strMainType = type;
        if (strMainType.equalsIgnoreCase("Fixed Asset")) {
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
            // The end date cannot be focused or clicked, so it is only ever written by code from
            // the tenure.
            endDateEdtxt.setFocusable(false);
            endDateEdtxt.setFocusableInTouchMode(false);
            endDateEdtxt.setClickable(false);
            investmentMonthAmoutTxtview.setHint("Monthly Contribution");
            investmentAmoutTxtview.setHint("Investment Amount");
            interestRatetxtview.setHint("Interest Rate");
            makeItNoneditableNumber(currentEditText);
            makeItNoneditableNumber(matureValueEdtxt);
            currentText.setHint("Current Value");
            matureValueTxtview.setHint("Maturity Value");
            investmentAmoutEdtxt.addTextChangedListener(textWatcher);
            issueNameEdttxt1.setText(strIssuername);
            // The filter is set before the stored receipt number is written. setText runs through
            // the filters, so a longer stored value is cut to 16 characters. setFilters replaces
            // any filters already on the field.
            receiptNumberEdttxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            receiptNumberEdttxt.setText(strFdReceiptNumber);
            investmentDateEdtxt.setText(strInvestmentDate);
            tenureEdtxt.setText(strTenure);
            endDateEdtxt.setText(strEndDate);
            investmentAmoutEdtxt.setText(strInvestmentAmount);
            // TYPE_CLASS_NUMBER without extra flags gives a digits-only keyboard.
            investmentAmoutEdtxt.setInputType(InputType.TYPE_CLASS_NUMBER);
            interestRateEdtxtt.setText(strIntwerestRate);
            // addTextChangedListener appends. Each time this branch runs, another watcher is added
            // to the same field. The watcher runs on every keystroke, including partial input.
            interestRateEdtxtt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The end date is recomputed before the current and maturity values, so both
                    // follow each edit.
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

            makeItGoneAsset(true, true, true, true, true, true, true, true, true, false, true, true, true, false);


        } else if (strMainType.equalsIgnoreCase("Bonds")) {

            // Unlike Fixed Asset, this branch adds no watcher that recomputes values on
            // interest-rate or monthly edits.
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

            makeItGoneAsset(true, true, true, true, true, true, true, true, true, false, true, true, false, false);


        } else if (strMainType.equalsIgnoreCase("Property")) {
            spinneroptions.setVisibility(View.VISIBLE);
            spinnertypetxt3.setVisibility(View.VISIBLE);
            spinnerCategory.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            spinnertypetxt2.setVisibility(View.GONE);
            schemell.setVisibility(View.GONE);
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

            makeItGone(true, true, true, false, false, false, false, false, false, false);


        } else if (strMainType.equalsIgnoreCase("comodities")) {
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
            receiptNumberTxtview.setHint("Description");
            investmentAmoutTxtview.setHint("Current Value");
            receiptNumberEdttxt.setText(strDescription);
            investmentAmoutEdtxt.setText(strCurrentValue);
            makeItNumber(investmentAmoutEdtxt);
            makeItNormal(receiptNumberEdttxt);
            // Cash has no separate investment amount. The current value is read back from the
            // field and reused as the investment amount.
            strCurrentValue = investmentAmoutEdtxt.getText().toString();
            strInvestmentAmount = strCurrentValue;
            strDescription = receiptNumberEdttxt.getText().toString();
            makeItGoneAsset(false, true, false, false, false, true, false, false, false, false, false, false, false, false);


        } else if (strMainType.equalsIgnoreCase("Postal")) {
            issueNametxtview1.setHint("Issuer Name");
            receiptNumberTxtview.setHint("Account Number");
            investmentDateTxtview.setHint("Investment Date");
            makeItDate(investmentDateEdtxt, true);
            tenureTxtview.setHint("Tenure");
            endDateTxtview.setHint("End Date");
            // The end date is set up as a date field, then made non-focusable. It is filled only
            // from the tenure and the radio buttons.
            makeItDate(endDateEdtxt, false);
            endDateEdtxt.setFocusable(false);
            endDateEdtxt.setFocusableInTouchMode(false);
            endDateEdtxt.setClickable(false);
            interestRatetxtview.setHint("Interest Rate");
            interestRatetxtviewpostal.setHint("Interest Rate");
            currentValueTxtview.setHint("Current Value");
            matureValueTxtview.setHint("Maturity Value");
            issueNameEdttxt1.setText(strIssuername);
            // Postal account numbers get a 20-character limit on the same shared field. That
            // replaces the 16-character filter another type may have set.
            receiptNumberEdttxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            receiptNumberEdttxt.setText(strAccountNumber);
            investmentDateEdtxt.setText(strInvestmentDate);
            tenureEdtxt.setText(strTenure);
            endDateEdtxt.setText(strEndDate);
            investmentAmoutEdtxt.setText(strRegularInvestment);
            interestRateEdtxtt.setText(strIntwerestRate);
            currentValueEdtxtt.setText(strCurrentValue);
            matureValueEdtxt.setText(strMaturityValue);
            investmentAmoutEdtxt2.setText(strInvestmentAmount);
            investmentAmoutEdtxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The total is only recomputed when both the regular amount and the investment
                    // date are non-empty.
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
                        // This counts whole months between the investment date and today, ignoring
                        // the day of month. Calendar.MONTH is zero-based, but both sides share
                        // that offset, so the difference holds. For a start in month index 2 and
                        // today in month index 5 two years later: 2 * 12 + 5 - 2 = 27 months.
                        int npercurrent = yeardifference * 12 + calendar1.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
                        // This is the total paid so far: months times the regular amount. For
                        // example, 27 * 500.0 = 13500.0, shown as "13500.0". Writing it into
                        // investmentAmoutEdtxt2 fires that field's watcher, which reruns the
                        // future value calculation.
                        double FVinvestedValue = npercurrent * investempentAmount;
                        investmentAmoutEdtxt2.setText("" + FVinvestedValue);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            investmentAmoutEdtxt2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Nothing is recalculated while the total is empty, for example right after it
                    // is cleared.
                    if (s.length() > 0) {
                        try {

                            Log.d(TAG, "onTextChanged: edittext " + investmentAmoutEdtxt.getText().toString());
                            Double investmentValue = Double.parseDouble(investmentAmoutEdtxt.getText().toString());
                            Double interestValue = Double.parseDouble(interestRateEdtxtt.getText().toString());
                            // An empty or half-typed field makes a parse throw. The catch then
                            // skips the calculation, so partial input leaves the previous values
                            // in place.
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

            tenureEdtxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Date startdate = null;
                    try {
                        // An empty investment date is skipped. A malformed one leaves startdate
                        // null, so nothing below runs.
                        if (investmentDateEdtxt.getText().toString().length() != 0) {
                            startdate = myFormat.parse(investmentDateEdtxt.getText().toString());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (startdate != null && s.length() > 0) {
                        Calendar calendarstart = Calendar.getInstance();

                        calendarstart.setTime(startdate);
                        // The past-date check adds the tenure in years, whichever unit button is
                        // checked. Only the end date written below uses the checked unit.
                        calendarstart.add(Calendar.YEAR, Integer.parseInt(s.toString()));
                        Calendar currentCalendar = Calendar.getInstance();
                        // An end date equal to the current instant counts as not in the future and
                        // is rejected.
                        if (calendarstart.getTime().after(currentCalendar.getTime())) {
                            // Only the years branch reruns the future value here. The months and
                            // days branches only write the end date.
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
                            // Clearing the end date and checking the years button fires the radio
                            // group listener, but only when the checked button actually changes.
                            // That reruns the calculation in years. If years was already checked,
                            // no callback follows.
                            Utils.showAToast(CreateAssetsActivity.this, " End date should be greater current date. Please enter proper Tenture");
                            endDateEdtxt.setText("");
                            yearRadiobutton.setChecked(true);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            radioGroupTenure.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    Date startdate = null;
                    try {
                        // An empty or malformed investment date throws here and leaves startdate
                        // null. No end date is then written for any unit.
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
                                        // All four inputs must be non-empty before parsing.
                                        // Otherwise the end date is still written, but no value is
                                        // calculated.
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
                                            // This break leaves the switch straight after the
                                            // calculation. It has the same effect as the break
                                            // after the if.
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
            // The general current-value row is hidden for this type, since edtxtt7 holds the
            // mutual fund current value instead.
            currentLayout.setVisibility(View.GONE);
            // NAV and current value are disabled, so they change only through code. The reset at
            // the top of setToUI re-enables them for other types.
            edtxtt6.setEnabled(false);
            edtxtt7.setEnabled(false);

            close_button_scheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edtscheme.setText("");
                    // Clearing the scheme also clears its NAV, since NAV belongs to the chosen
                    // scheme.
                    edtxtt6.setText("");
                }
            });
            close_button_amc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    edttxtamc.setText("");
                    // Scheme, NAV and current value are cleared only when the scheme field has
                    // suggestions loaded. Its adapter is then dropped, so stale scheme suggestions
                    // cannot be picked for another AMC.
                    if( (edtscheme.getAdapter() != null) && (edtscheme.getAdapter().getViewTypeCount() > 0) ) {
                        edtscheme.setText("");
                        edtxtt6.setText("");
                        edtscheme.setAdapter(null);
                        edtxtt7.setText("");
                    }
                }
            });
            edttxtamc.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    edttxtamc.showDropDown();
                    // Returning false lets the touch continue to the field's normal handling, such
                    // as focus and cursor placement.
                    return false;
                }
            });
            edtscheme.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // The scheme dropdown opens only once an AMC has been entered. An empty AMC
                    // field shows a toast instead.
                    if(!(edttxtamc.getText()== null) && !(edttxtamc.getText().toString().length()> 0)){
                        Toast. makeText(CreateAssetsActivity. this, "Please select AMC First", Toast. LENGTH_SHORT).show();
                    }else {
                        edtscheme.showDropDown();
                    }
                    return false;
                }
            });

            edttxtamc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Posting defers the scroll until after this click callback returns, once the
                    // chosen text is already in the field.
                    edttxtamc.post(new Runnable() {
                        @Override
                        public void run() {
                            // Show the chosen text from its start
                            edttxtamc.scrollTo(0, 0);
                        }
                    });
                }
            });
            // When the activity was started with any extras, the AMC and scheme fields cannot be
            // edited.
            if (getIntent().getExtras() != null) {
                edtscheme.setEnabled(false);
                edttxtamc.setEnabled(false);
            }
            edtxtt3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if ((edtxtt6.getText() != null) && (edtxtt6.getText().length() > 0) && s.length()>0) {
                        // Current value is units times NAV. For example, 120 units * 35.5 =
                        // "4260.0". When NAV or units is empty, the value is cleared instead of
                        // computed.
                        edtxtt7.setText(""+(Double.parseDouble(edtxtt3.getText().toString()) * Double.parseDouble(edtxtt6.getText().toString())));
                    } else {
                        edtxtt7.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });



            makeItGone(true, true, true, false, true, true, true, false, false, false);
        } else if (strMainType.equalsIgnoreCase("Shares")) {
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
            edtxtt6.setText(strCurrentMarketPrice);
            makeItNormalNumber(edtxtt6);
            makeItNormalNumber(edtxtt7);
            edtxtt7.setText(strCurrentValue);
            // Price per share is amount divided by share count. The count must be positive, so
            // division by zero is never reached. For example, 10000 / 40 gives "250.0".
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
                    // Each share watcher acts only while its own field has focus. The amount,
                    // count and price fields set one another, so without this check a setText from
                    // one watcher would fire the next and loop back. The type check keeps these
                    // watchers inert once the shared fields are reused by another type.
                    if (strMainType.equalsIgnoreCase("Shares") && (edtxtt5.isFocused())) {
                        if (edtxtt4.getText().toString().length() > 0 && edtxtt5.getText().toString().length() > 0) {
                            Double noofshares = Double.parseDouble(edtxtt4.getText().toString());
                            Double investempentValue = noofshares * Double.parseDouble(s.toString());
                            // intValue drops the fraction. For example, 3 shares * 99.99 = 299.97
                            // is shown as "299".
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
                    if (strMainType.equalsIgnoreCase("Shares") && (edtxtt3.isFocused() )) {
                        if (edtxtt3.getText().toString().length() > 0 && edtxtt4.getText().toString().length()>0 && (Double.parseDouble(edtxtt4.getText().toString()) > 0)) {
                            strPriceOfInvestment = ""+(Double.parseDouble(edtxtt3.getText().toString()) / Double.parseDouble(edtxtt4.getText().toString()));
                            edtxtt5.setText(strPriceOfInvestment);
                        }
                        if(edtxtt4.getText().toString().length()>0 && edtxtt6.getText().toString().length()>0){
                            // Current value is shares times current market price. For example, 40
                            // * 260 = "10400.0". It is only updated when both fields are
                            // non-empty.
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
                            // A share count edit updates both the investment amount, from the
                            // per-share price, and the current value, from the current market
                            // price.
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
            // The shared textWatcher is detached from the current value field. Values the share
            // watchers write there then do not run it.
            edtxtt7.removeTextChangedListener(textWatcher);
            makeItGone(false, true, true, true, true, true, true, false, false, false);
            bindData();
        }
    }



}
