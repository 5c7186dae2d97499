/*
 * Runs a retirement-planning calculator screen whose nine inputs, such as ages, monthly expenses,
 * inflation, returns and existing savings, each appear as a seek bar, an edit text and a label,
 * with their values kept in the Double fields. Bar drags and Enter presses keep these views and
 * fields in step, guided by the shared manualInput flag. Calculate runs one validator per input
 * and then calculate(), which chains the step methods. Each step stores a result field that the
 * next step reads and writes a formatted amount to its view. Reset restores the defaults and
 * recalculates, and sharing first checks storage permission.
 */
package com.evrabex.activity.Calculators_and_Tools.retirementplanner;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * This activity will be used to retirement planner assumptions details.
 */
public class RetirementPlannerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Root layout, captured as the image when the screen is shared.
     */
    LinearLayout mainLayoutID;
    /**
     * Scrolled back to the top when the surplus popup is closed.
     */
    ScrollView scrollView;
    /**
     * Labels that echo the inputs with a rupee sign or percent suffix, plus the result labels
     * filled by the step methods.
     */
    TextView currentAgeTV, retiredAgeTV, lifeExpetancyTV, monthlyExpTV,
            inflationTV, expensesTV, corpusReqTV, appreciationTV, additionalRetCorpusTV, lumpsumReqTV, sipReqTV,
            returnPostRetTV, returnPreRetTV, existingSavingsTV;
    /**
     * Result cells for the lump sum and monthly amount if investing starts now or after 1, 3 or 5
     * years; a cell shows "NA" when the years left to retirement do not exceed the delay.
     */
    TextView invstmntStartTodayLumpTV, invstmntStartTodaySIPTV, invstmntStart1YearLumpTV, invstmntStart1YearSIPTV,
            invstmntStart3YearLumpTV, invstmntStart3yearSIPTV, invstmntStart5YearLumpTV, invstmntStart5YearSIPTV;
    /**
     * Bars hold scaled integer positions, not raw values: age bars use the position as years, life
     * expectancy adds 40, monthly expenses step by 5000, savings step by 10000, and the percentage
     * bars use the position directly.
     */
    SeekBar currentAgeSB, retiredAgeSB, lifeExpectancySB, monthlyExpensesSB, expensesContinuePostRetireSB,
            inflationSB, returnPostRetirementSB, existingSavingsSB, returnPreRetirementSB;
    /**
     * Editable inputs, read when Enter is pressed and again by the validators when Calculate is
     * tapped.
     */
    EditText currentAgeET, retiredAgeET, lifeExpectancyET, monthlyExpensesET, expensesContinuePostRetireET,
            inflationET, returnPostRetirementET, existingSavingsET, returnPreRetirementET;
    /**
     * When true, the listeners of the expenses, percentage, inflation, returns and savings bars
     * skip their text updates. A setProgress made after typing therefore cannot overwrite the
     * typed number with the bar's rounded value. Typing handlers, validators and reset set it
     * true; starting a drag or a successful Calculate sets it false.
     */
    Boolean manualInput = false;
    /**
     * Set true when the surplus popup is closed with its close icon.
     */
    Boolean deficiteClick = false;

    /**
     * Inputs to calculate(), in plain units: ages in years, expenses and savings in rupees, and
     * rates and the post-retirement expense share in percent. These defaults match the ones
     * restored by onReset.
     */
    Double currentAge = 25.0;
    Double retiredAge = 60.0;
    Double lifeExpectancy = 85.0;
    Double monthlyExp = 25000.0;
    Double percExpensesContinuePR = 100.0;
    Double inflation = 7.0;
    Double returnRatePostRetire = 9.0;
    Double returnRatePreRetirement = 12.0;
    Double existingInvstment = 250000.0;
    /**
     * Step results. Each one is read by a later step in calculate(), so the order of the steps
     * there matters.
     */
    Double monthlyExpenses = 0.0;
    Double corpusRequiredAt = 0.0;
    Double appreciationAmount = 0.0;
    Double additionalCorpus = 0.0;
    Double lumpsumInvstmntReq = 0.0;
    Double monthlySipReq = 0.0;
    Double ifInvstmntStartTodayLump = 0.0;
    Double ifInvstmntStartTodaySIP = 0.0;
    Double ifInvstmntStartBy1YrLump = 0.0;
    Double ifInvstmntStartBy1YrSIP = 0.0;
    Double ifInvstmntStartBy3YrLump = 0.0;
    Double ifInvstmntStartBy3YrSIP = 0.0;
    Double ifInvstmntStartBy5YrLump = 0.0;
    Double ifInvstmntStartBy5YrSIP = 0.0;

    Toolbar toolbar;
    Button btnReset, btnCalculate;
    MenuItem shareItem;
    /**
     * Default shared preferences; they carry the StoragePermission flag that
     * isStoragePermissionGranted writes and the share menu reads.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Default-locale parser for the integer checks. parse reads the leading number and stops at
     * the first character it cannot use, so "7.50" gives 7.5, whose intValue is 7. Empty or
     * non-numeric text throws ParseException, which every caller catches.
     */
    private NumberFormat nf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retirement_planner);
        nf = NumberFormat.getInstance();
        // Must run first, because every view field used below, including toolbar in setUpToolBar,
        // stays null until findviewByid assigns it.
        findviewByid();
        setUpToolBar();
        // The pairs read as range then position and line up with the defaults: life expectancy at
        // 45 means 45 + 40 = 85, and monthly expenses at 5 means 5 × 5000 = 25000. The listeners
        // are not attached yet, so these moves do not run the handlers below.
        Utils.setSeekbarProgressAndMaxvalue(100, 25, currentAgeSB);
        Utils.setSeekbarProgressAndMaxvalue(100, 60, retiredAgeSB);
        Utils.setSeekbarProgressAndMaxvalue(60, 45, lifeExpectancySB);
        Utils.setSeekbarProgressAndMaxvalue(100, 5, monthlyExpensesSB);
        Utils.setSeekbarProgressAndMaxvalue(100, 100, expensesContinuePostRetireSB);
        Utils.setSeekbarProgressAndMaxvalue(18, 7, inflationSB);
        Utils.setSeekbarProgressAndMaxvalue(50, 9, returnPostRetirementSB);
        Utils.setSeekbarProgressAndMaxvalue(2500, 25, existingSavingsSB);
        Utils.setSeekbarProgressAndMaxvalue(50, 12, returnPreRetirementSB);

        // Keeps the current-age text and label in step with the bar. It does not check
        // manualInput, so it runs for user drags and for setProgress calls alike; the position is
        // the age in years.
        currentAgeSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 1) {
                    currentAgeET.setText("1");
                } else {
                    currentAgeET.setText(String.valueOf(progress));
                }
                currentAge = Double.valueOf(String.valueOf(progress));
                currentAgeTV.setText(currentAgeET.getText().toString());

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Mirrors the retirement age. On release, amount holds the last age that onProgressChanged
        // wrote, or the starting position if the bar never moved, and it is compared with the
        // current-age text.
        retiredAgeSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 1) {
                    retiredAgeET.setText("1");
                } else {
                    retiredAgeET.setText(String.valueOf(progress));
                }
                amount = retiredAgeET.getText().toString();
                retiredAge = Double.valueOf(String.valueOf(progress));
                retiredAgeTV.setText(retiredAgeET.getText().toString());

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                amount = String.valueOf(seekBar.getProgress());
            }

            // For example, with a current age of 25 and the bar dropped at 20, 20 < 25, so the
            // popup shows and onReset restores every input to its default and recalculates.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (Integer.parseInt(amount) < Integer.parseInt(currentAgeET.getText().toString())) {
                    Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Retirement date has to greater than the Current date which will fade out .",new View.OnClickListener(){
                        public void onClick(View view) {

                        }
                    });
                    onReset();
                }
            }
        });
        // The age is the position plus 40, so the 0..60 range covers ages 40..100, and position 45
        // gives 85.
        lifeExpectancySB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            String amount;
            int progressChangedValue = 0;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 1) {
                    lifeExpectancyET.setText("40");
                } else {
                    lifeExpectancyET.setText(String.valueOf(progress + 40));
                    lifeExpetancyTV.setText(lifeExpectancyET.getText().toString());

                }
                // Keeps the last shown age for the check made on release.
                progressChangedValue = Integer.parseInt(lifeExpectancyET.getText().toString());
                lifeExpectancy = Double.valueOf(String.valueOf(lifeExpectancyET.getText().toString()));

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Releasing below the current-age text puts the bar back at 45 and the text back at
            // 85.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressChangedValue < Integer.parseInt(currentAgeET.getText().toString())) {

                    Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Life Expectancy Age has to be greater than the Retirement Age.",new View.OnClickListener(){
                        public void onClick(View view) {

                        }
                    });
                    Utils.setSeekbarProgressAndMaxvalue(60, 45, lifeExpectancySB);
                    lifeExpectancyET.setText("85");
                }
            }
        });
        // Each step is 5000 rupees: position 5 shows 25000, and position 0 shows 1000 rather than
        // 0.
        monthlyExpensesSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!manualInput) {
                    if (progress < 1) {
                        monthlyExpensesET.setText("1000");
                    } else {
                        monthlyExpensesET.setText(String.valueOf(progress * 5000));
                    }
                    monthlyExp = Double.valueOf(String.valueOf(progress));
                    // The label is formatted from the text, not the position. DecimalFormat keeps
                    // only the last grouping size of the pattern, so 25000 shows as "25,000" and
                    // 250000 as "250,000".
                    monthlyExpTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(Float.parseFloat(monthlyExpensesET.getText().toString())));
                }
            }
            // Any touch on the bar turns listener text updates back on, after typing may have
            // switched them off.
            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The position is the percent of present expenses still spent after retirement. Texts get
        // a ".00" suffix, so position 80 shows "80.00".
        expensesContinuePostRetireSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!manualInput) {
                    if (progress < 1) {
                        expensesContinuePostRetireET.setText("1");
                    } else {
                        expensesContinuePostRetireET.setText(String.valueOf(progress) + ".00");
                    }
                    percExpensesContinuePR = Double.valueOf(String.valueOf(progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The position is the yearly inflation percent over a 0..18 range, and the label adds "%",
        // as in "7.00%".
        inflationSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!manualInput) {
                    if (progress < 1) {
                        inflationET.setText("1");
                    } else {
                        inflationET.setText(String.valueOf(progress)+ ".00");
                    }
                    inflation = Double.valueOf(String.valueOf(progress));
                    inflationTV.setText(inflationET.getText().toString() + "%");
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same pattern for the post-retirement return, over a 0..50 range.
        returnPostRetirementSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!manualInput) {
                    if (progress < 1) {
                        returnPostRetirementET.setText("1");
                    } else {
                        returnPostRetirementET.setText(String.valueOf(progress) + ".00");
                    }
                    returnRatePostRetire = Double.valueOf(String.valueOf(progress));
                    returnPostRetTV.setText(returnPostRetirementET.getText().toString() + "%");
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each step is 10000 rupees: position 25 shows 250000 and position 0 shows "0", so the
        // 2500 range reaches 25,000,000.
        existingSavingsSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!manualInput) {
                    if (progress < 1) {
                        existingSavingsET.setText("0");
                    } else {
                        existingSavingsET.setText(String.valueOf(progress*10000));
                    }
                    existingInvstment = Double.valueOf(String.valueOf(progress));
                    existingSavingsTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(Float.parseFloat(existingSavingsET.getText().toString())));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Only the text and label change here. returnRatePreRetirement is read from the text when
        // Enter is pressed in the edit text, or when Calculate runs
        // returnPreRetirementETCondition.
        returnPreRetirementSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!manualInput) {
                    if (progress < 1) {
                        returnPreRetirementET.setText("1");
                    } else {
                        returnPreRetirementET.setText(String.valueOf(progress) + ".00");
                    }
                    returnPreRetTV.setText(returnPreRetirementET.getText().toString() + "%");
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Applies a typed current age on an Enter key-down. It checks the range 1..100, moves the
        // bar, updates the label and field, and hides the keyboard. Returning true consumes Enter,
        // while other keys return false so ordinary typing passes through.
        currentAgeET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Set before setProgress so that the flag-checking bar listeners leave the
                    // typed texts alone.
                    manualInput = true;
                    amount = currentAgeET.getText().toString();
                    try {
                        // value is a field of this listener, so it keeps the last successful parse
                        // when the new text cannot be parsed. On the first failure it is 0, which
                        // fails the range check.
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (value < 1 || value > 100) {
                        Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Year entered has to between 1 and 100.",new View.OnClickListener(){
                            public void onClick(View view) {

                            }
                        });
                        // Out-of-range values are handed to Utils.setMinMaxValue with the bounds 1
                        // and 100 and the number 100, which leaves the bar and text to that
                        // helper.
                        Utils.setMinMaxValue(value, 1, 100, 100, currentAgeSB, currentAgeET);
                    } else {
                        currentAgeSB.setProgress(value);
                    }
                    currentAgeTV.setText(amount);
                    try {
                        // Double.valueOf rejects grouping commas and empty text, and the catch
                        // keeps the previous age.
                        currentAge = Double.valueOf(amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Hides the soft keyboard once the value has been applied.
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentAgeET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Enter handler for the retirement age. A value below the current-age text first resets
        // every input, then processing continues with 60 as if it had been typed.
        retiredAgeET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = retiredAgeET.getText().toString();
                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (value < Integer.parseInt(currentAgeET.getText().toString())) {
                        Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Retirement date has to greater than the Current date\" which will fade out .",new View.OnClickListener(){
                            public void onClick(View view) {

                            }
                        });
                        // onReset recalculates with the defaults, then the typed value is replaced
                        // by 60. Typing 20 with a current age of 25 therefore ends with 60 in the
                        // text, bar and field.
                        onReset();
                        amount = "60";
                        value = 60;
                    }
                    // Range check 1..100; the out-of-range path passes 60 as the helper's fourth
                    // number.
                    if (value < 1 || value > 100) {
                        Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Year entered has to between 1 and 100.",new View.OnClickListener(){
                            public void onClick(View view) {

                            }
                        });
                        Utils.setMinMaxValue(value, 1, 100, 60, retiredAgeSB, retiredAgeET);
                    } else {
                        retiredAgeSB.setProgress(value);
                    }
                    retiredAgeTV.setText(amount);
                    try {
                        retiredAge = Double.valueOf(amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(retiredAgeET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Enter handler for life expectancy. It checks the value first against the retiredAge
        // field, not its text, and then against the range 40..100.
        lifeExpectancyET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = lifeExpectancyET.getText().toString();
                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // For example, with retiredAge at 60 and 55 typed, the bar returns to 45 and
                    // the text to 85, and the rest of the handler continues with 85.
                    if (value < retiredAge) {
                        Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Life Expectancy Age has to be greater than the Retirement Age.",new View.OnClickListener(){
                            public void onClick(View view) {

                            }
                        });
                       Utils.setSeekbarProgressAndMaxvalue(60, 45, lifeExpectancySB);
                        lifeExpectancyET.setText("85");
                        amount = "85";
                        value = 85;
                    }
                    if (value < 40 || value > 100) {
                        Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Year entered has to between 40 and 100.",new View.OnClickListener(){
                            public void onClick(View view) {

                            }
                        });
                        Utils.setMinMaxValue(value, 40, 100, 60, lifeExpectancySB, lifeExpectancyET);
                    } else {
                        // The bar position is the age minus 40, so 90 moves it to 50.
                        lifeExpectancySB.setProgress(value - 40);
                    }
                    lifeExpetancyTV.setText(amount);
                    try {
                        lifeExpectancy = Double.valueOf(amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(lifeExpectancyET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        // Enter handler for monthly expenses, which accepts 1,000 to 5,00,000 rupees.
        monthlyExpensesET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = monthlyExpensesET.getText().toString();
                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (value < 1000 || value > 500000) {
                        Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Values entered has to between 1,000 and 5,00,000.",new View.OnClickListener(){
                            public void onClick(View view) {

                            }
                        });
                        Utils.setMinMaxValue(value, 1000, 500000, 100, monthlyExpensesSB, monthlyExpensesET);
                    } else {
                        // Integer division snaps down to a step: 27000 / 5000 = 5. Because
                        // manualInput is true, the bar's listener does not rewrite the text to
                        // 25000, so 27000 stays on screen and is stored.
                        monthlyExpensesSB.setProgress(value / 5000);
                    }
                    try {
                        // Float.parseFloat and Double.valueOf throw on commas or empty text. The
                        // exception is caught, so the label and field keep their previous values.
                        monthlyExpTV.setText("\u20B9 " + (new DecimalFormat("##,##,##0").format(Float.parseFloat(amount))));
                        monthlyExp = Double.valueOf(amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(monthlyExpensesET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Enter handler for the share of expenses that continues after retirement, 1..100 percent.
        expensesContinuePostRetireET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = expensesContinuePostRetireET.getText().toString();
                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (value < 1 || value > 100) {
                        Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Percentage entered has to be between 1% and 100%.",new View.OnClickListener(){
                            public void onClick(View view) {

                            }
                        });
                        Utils.setMinMaxValue(value, 1, 100, 100, expensesContinuePostRetireSB, expensesContinuePostRetireET);
                    } else {
                        expensesContinuePostRetireSB.setProgress(value);
                    }
                    try {
                        // The full typed text is stored, so 80.5 is kept even though the bar moves
                        // to 80.
                        percExpensesContinuePR = Double.valueOf(amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }


                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(expensesContinuePostRetireET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        // Enter handler for inflation. Double.parseDouble keeps decimals such as 7.5, while the
        // bar takes the truncated 7.
        inflationET.setOnKeyListener(new View.OnKeyListener() {
            // d and value persist between presses. Empty text skips parsing, so the previous d is
            // checked again; on first use d is 0, which fails the 1..18 check.
            double d;
            int value = 0;
            String amount;

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = inflationET.getText().toString();
                    try {
                        if (!amount.equalsIgnoreCase("")) {
                            d = Double.parseDouble(amount);
                            value = (int) d;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (d < 1 || d > 18) {
                        Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Inflation % entered has to be between 1 and 18.",new View.OnClickListener(){
                            public void onClick(View view) {

                            }
                        });
                        Utils.setMinMaxValue(value, 1, 18, 18, inflationSB, inflationET);
                    } else {
                        inflationSB.setProgress(value);
                        // "#.##" keeps at most two decimals and drops trailing zeros, so 7 formats
                        // as "7" and gets ".00" appended, while 7.5 stays "7.5".
                        DecimalFormat df = new DecimalFormat("#.##");
                        if(!df.format(d).contains(".")){
                            inflationET.setText(df.format(d)+".00");
                        }else{
                            inflationET.setText(df.format(d));
                        }
                        inflationTV.setText(inflationET.getText().toString() + "%");
                        try {
                            // The typed text is stored rather than the rounded display, so 7.456
                            // is kept in full while the text shows "7.46".
                            inflation = Double.valueOf(amount);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(inflationET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Enter handler for the post-retirement return, 1..50 percent, parsed and formatted as for
        // inflation.
        returnPostRetirementET.setOnKeyListener(new View.OnKeyListener() {
            double d;
            int value = 0;
            String amount;

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = returnPostRetirementET.getText().toString();
                    try {
                        if (!amount.equalsIgnoreCase("")) {
                            d = Double.parseDouble(amount);
                            value = (int) d;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (d < 1 || d > 50) {
                        Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Returns entered has to be between 1 and 50.",new View.OnClickListener(){
                            public void onClick(View view) {

                            }
                        });
                        Utils.setMinMaxValue(value, 1, 50, 50, returnPostRetirementSB, returnPostRetirementET);
                    } else {
                        DecimalFormat df = new DecimalFormat("#.##");
                        if(!df.format(d).contains(".")){
                            returnPostRetirementET.setText(df.format(d) + ".00");
                        }else{
                            returnPostRetirementET.setText(df.format(d));
                        }
                        returnPostRetirementSB.setProgress(value);
                        returnPostRetTV.setText(returnPostRetirementET.getText().toString() + "%");
                    }
                    try {
                        returnRatePostRetire = Double.valueOf(amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(returnPostRetirementET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Enter handler for existing savings, 0 to 25,000,000 rupees.
        existingSavingsET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = existingSavingsET.getText().toString();
                    // Commas are removed first so that nf, Float.parseFloat and Double.valueOf all
                    // see a plain number; "2,50,000" becomes "250000".
                    amount = amount.replace(",", "");
                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (value < 0 || value > 25000000) {
                        Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Values entered has to be between 0 and 2.5Cr.",new View.OnClickListener(){
                            public void onClick(View view) {

                            }
                        });
                        Utils.setMinMaxValue(value, 0, 25000000, 2500, existingSavingsSB, existingSavingsET);
                    } else {
                        // One bar step is 10000, so 123456 / 10000 = 12.
                        existingSavingsSB.setProgress(value / 10000);
                    }
                    try {
                        existingSavingsTV.setText("\u20B9 " + (new DecimalFormat("##,##,##0").format(Float.parseFloat(amount))));
                        existingInvstment = Double.valueOf(amount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(existingSavingsET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Enter handler for the pre-retirement return; besides the validator, it is the other path
        // that sets returnRatePreRetirement.
        returnPreRetirementET.setOnKeyListener(new View.OnKeyListener() {
            double d;
            int value = 0;
            String amount;

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = returnPreRetirementET.getText().toString();
                    try {
                        if (!amount.equalsIgnoreCase("")) {
                            d = Double.parseDouble(amount);
                            value = (int) d;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (d < 1 || d > 50) {
                        Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Returns entered has to be between 1 and 50.",new View.OnClickListener(){
                            public void onClick(View view) {

                            }
                        });
                        Utils.setMinMaxValue(value, 1, 50, 50, returnPreRetirementSB, returnPreRetirementET);
                    } else {
                        DecimalFormat df = new DecimalFormat("#.##");
                        if(!df.format(d).contains(".")){
                            returnPreRetirementET.setText(df.format(d)+".00");
                        }else{
                            returnPreRetirementET.setText(df.format(d));
                        }
                        returnPreRetirementSB.setProgress(value);
                        returnPreRetTV.setText(returnPreRetirementET.getText().toString() + "%");
                    }
                    try {
                        returnRatePreRetirement = Double.valueOf(amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(returnPreRetirementET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Computes and shows the results for the default inputs as the screen opens.
        calculate();
    }

    /**
     * Sets the title, logo and back arrow only when the layout has a toolbar; the back arrow then
     * behaves like the system back key.
     */
    private void setUpToolBar(){
        if(toolbar!=null){
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" Retirement Planner");
            toolbar.setLogo(R.drawable.retirement_header);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the calculator menu and wires its share item to a permission check followed by
        // a capture of mainLayoutID through Utils.screenShotCal.
        getMenuInflater().inflate(R.menu.menu_calculators_and_tools, menu);
        shareItem = menu.findItem(R.id.action_share);
        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Writes the StoragePermission flag with commit, so it is stored before the next
                // line reads it. When a permission request is shown instead, the flag is false and
                // nothing is captured until a later tap after the user allows it.
                isStoragePermissionGranted();
                if(preferences.getBoolean("StoragePermission",false)) {
                    Utils.screenShotCal(mainLayoutID, RetirementPlannerActivity.this);
                }
                // Returning false lets the menu's normal item handling continue.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * This method will find the view by id.
     */
    public void findviewByid() {
        // Application-wide default preferences, shared with other screens through the same keys.
        preferences = PreferenceManager.getDefaultSharedPreferences(OFAApplication.getContext());
        editor = preferences.edit();
        mainLayoutID=(LinearLayout)findViewById(R.id.main_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        currentAgeSB = (SeekBar) findViewById(R.id.seekBarTime);
        // Each bar gets its divider setting right after lookup; the count passed is 3 for life
        // expectancy, 6 for inflation and 5 for the others.
        Utils.setProgressDivider(this, currentAgeSB, 5);
        retiredAgeSB = (SeekBar) findViewById(R.id.retireageSB);
        Utils.setProgressDivider(this, retiredAgeSB, 5);
        lifeExpectancySB = (SeekBar) findViewById(R.id.life_expentancySB);
        Utils.setProgressDivider(this, lifeExpectancySB, 3);
        monthlyExpensesSB = (SeekBar) findViewById(R.id.monthly_expensesSB);
        Utils.setProgressDivider(this, monthlyExpensesSB, 5);
        expensesContinuePostRetireSB = (SeekBar) findViewById(R.id.percentxpensesSB);
        Utils.setProgressDivider(this, expensesContinuePostRetireSB, 5);
        inflationSB = (SeekBar) findViewById(R.id.inflationSB);
        Utils.setProgressDivider(this, inflationSB, 6);
        returnPostRetirementSB = (SeekBar) findViewById(R.id.postretirementReturnSB);
        Utils.setProgressDivider(this, returnPostRetirementSB, 5);
        existingSavingsSB = (SeekBar) findViewById(R.id.seekBarExistingSavings);
        Utils.setProgressDivider(this, existingSavingsSB, 5);
        returnPreRetirementSB = (SeekBar) findViewById(R.id.seekBarInterest);
        Utils.setProgressDivider(this, returnPreRetirementSB, 5);

        currentAgeET = (EditText) findViewById(R.id.currentageET);
        retiredAgeET = (EditText) findViewById(R.id.retireAge);
        lifeExpectancyET = (EditText) findViewById(R.id.life_expentancyET);
        monthlyExpensesET = (EditText) findViewById(R.id.currentExpenses);
        expensesContinuePostRetireET = (EditText) findViewById(R.id.percentExpenses);
        inflationET = (EditText) findViewById(R.id.inflationET);
        returnPostRetirementET = (EditText) findViewById(R.id.postRetirementReturn);
        existingSavingsET = (EditText) findViewById(R.id.existingsavings);
        returnPreRetirementET = (EditText) findViewById(R.id.returnET);

        currentAgeTV = (TextView) findViewById(R.id.textCurrentAge);
        retiredAgeTV = (TextView) findViewById(R.id.retiredAge);
        lifeExpetancyTV = (TextView) findViewById(R.id.life_expetency);
        monthlyExpTV = (TextView) findViewById(R.id.monthlyIncome);
        returnPostRetTV = (TextView) findViewById(R.id.returnPostRetirement);
        inflationTV = (TextView) findViewById(R.id.inflationtxt);
        existingSavingsTV = (TextView) findViewById(R.id.savings);
        returnPreRetTV = (TextView) findViewById(R.id.returnpre_retirement);
        expensesTV = (TextView) findViewById(R.id.expenses);
        corpusReqTV = (TextView) findViewById(R.id.corpusreq);
        appreciationTV = (TextView) findViewById(R.id.appreciation);
        additionalRetCorpusTV = (TextView) findViewById(R.id.additional_corpus);
        lumpsumReqTV = (TextView) findViewById(R.id.lumpsumreq);
        sipReqTV = (TextView) findViewById(R.id.monthlysiprequired);
        invstmntStartTodayLumpTV = (TextView) findViewById(R.id.todayLumpsumm);
        invstmntStartTodaySIPTV = (TextView) findViewById(R.id.todaySip);
        invstmntStart1YearLumpTV = (TextView) findViewById(R.id.year1Lumpsum);
        invstmntStart1YearSIPTV = (TextView) findViewById(R.id.year1Sip);
        invstmntStart3YearLumpTV = (TextView) findViewById(R.id.year3Lumpsum);
        invstmntStart3yearSIPTV = (TextView) findViewById(R.id.year3Sip);
        invstmntStart5YearLumpTV = (TextView) findViewById(R.id.year5Lumpsum);
        invstmntStart5YearSIPTV = (TextView) findViewById(R.id.year5Sip);

        btnReset = (Button) findViewById(R.id.btn_reset);
        btnCalculate = (Button) findViewById(R.id.btn_calculate);

        // Both buttons go to onClick(View), which tells them apart by id.
        btnReset.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        currentAgeET.clearFocus();
        retiredAgeET.clearFocus();
        lifeExpectancyET.clearFocus();
        monthlyExpensesET.clearFocus();
        expensesContinuePostRetireET.clearFocus();
        inflationET.clearFocus();
        returnPostRetirementET.clearFocus();
        existingSavingsET.clearFocus();
        returnPreRetirementET.clearFocus();
    }

    /**
     * Projects present monthly expenses to the retirement year through Utils.futureValue, using
     * the yearly inflation rate and the years left, then scales by the share kept after
     * retirement. With the defaults the call gets rate 0.07, 35 periods and -25000, and the scale
     * is 100 / 100 = 1; a share of 80% would scale by 0.8. The result reaches corpusRequiredAt
     * through the monthlyExpenses field.
     */
    @SuppressLint("SetTextI18n")
    public void calculateFutureValue(Double inflationRate, Double age, Double monthlyExp, Double perExpPostRetirement) {
        // Expenses are passed as a negative amount, as every Utils financial call in this class
        // does with its money input.
        monthlyExpenses =  Utils.futureValue(inflationRate, age, 0.0, -monthlyExp, false) * (perExpPostRetirement / 100);
        expensesTV.setText("\u20B9 " + (new DecimalFormat("##,##,##0").format(monthlyExpenses)));
    }

    /**
     * Reads fields only, so it must follow calculateFutureValue. The return is made inflation-real
     * by dividing growth factors: (1 + 9/100) / (1 + 7/100) - 1 ≈ 0.01869 a year, which divided by
     * 12 gives about 0.001558 a month. This runs over (85 - 60) × 12 = 300 months, with the
     * projected monthly expense as a negated payment.
     */
    public void corpusRequiredAt() {
        Double inflationAdjustReturn = ((1+returnRatePostRetire/100)/(1+inflation/100))-1;
        corpusRequiredAt = Utils.presentValue(inflationAdjustReturn/12, (lifeExpectancy - retiredAge)*12, -monthlyExpenses, 0.0, false);
        corpusReqTV.setText("\u20B9 " + (new DecimalFormat("##,##,##0").format(corpusRequiredAt)));
    }

    /**
     * Grows existing savings at the pre-retirement yearly rate over the years to retirement; the
     * defaults pass 12 / 100 = 0.12, 35 periods and -250000.
     */
    public void appreciationOfExistingSavings(Double ratePreRetiremnt, Double age, Double existingInvst){
        appreciationAmount = Utils.futureValue(ratePreRetiremnt/100, age, 0.0, -existingInvst, false);
        appreciationTV.setText("\u20B9 " + (new DecimalFormat("##,##,##0").format(appreciationAmount)));
    }

    /**
     * The corpus still to be funded once the grown savings are counted. Zero or below means the
     * savings already cover it, which calculate() turns into the surplus popup.
     */
    public void additionalRetirementCorpus(Double corpusAmount, Double appreciationAmount){
        additionalCorpus = corpusAmount -  appreciationAmount;
        additionalRetCorpusTV.setText("\u20B9 " + (new DecimalFormat("##,##,##0").format(additionalCorpus)));
    }

    /**
     * Compounds yearly: the defaults pass rate 0.12 and 35 periods, with the additional corpus
     * negated in the fourth position.
     */
    public void lumpsumInvstmntRequired(Double returnRatePreRetirement, Double age, Double additionalCorpus){
        lumpsumInvstmntReq = Utils.presentValue(returnRatePreRetirement/100, age, 0.0, -additionalCorpus, false);
        lumpsumReqTV.setText("\u20B9 " + (new DecimalFormat("##,##,##0").format(lumpsumInvstmntReq)));
    }

    /**
     * Compounds monthly: the yearly rate is divided by 12 and the years are multiplied by 12, so
     * the defaults pass 0.01 and 420 periods.
     */
    public void monthlySipRequired(Double returnRatePreRetirement, Double age, Double additionalCorpus){
        monthlySipReq = Utils.pmt(returnRatePreRetirement/100/12, age*12, 0.0, -additionalCorpus, false);
        sipReqTV.setText("\u20B9 " + (new DecimalFormat("##,##,##0").format(monthlySipReq)));
    }

    /**
     * Repeats the lump-sum and monthly calls for starting now and after delays of 1, 3 and 5
     * years, each time shortening the term by the delay. With 35 years left this gives 34, 32 and
     * 30 years, or 408, 384 and 360 months.
     */
    public void calculationForStartInvestmentAspects(Double returnRatePreRetirement, Double age, Double additionalCorpus){
        ifInvstmntStartTodayLump = Utils.presentValue(returnRatePreRetirement/100, age, 0.0, -additionalCorpus, false);
        ifInvstmntStartTodaySIP = Utils.pmt(returnRatePreRetirement/100/12, age*12, 0.0, -additionalCorpus, false);
        invstmntStartTodayLumpTV.setText(new DecimalFormat("##,##,##0").format(ifInvstmntStartTodayLump));
        invstmntStartTodaySIPTV.setText(new DecimalFormat("##,##,##0").format(ifInvstmntStartTodaySIP));

        // When the years left do not exceed the delay, that pair shows "NA" and its two fields
        // keep their previous values.
        if(age > 1) {
            ifInvstmntStartBy1YrLump = Utils.presentValue(returnRatePreRetirement / 100, age-1, 0.0, -additionalCorpus, false);
            ifInvstmntStartBy1YrSIP = Utils.pmt(returnRatePreRetirement / 100/12, (age-1)*12, 0.0, -additionalCorpus, false);
            invstmntStart1YearLumpTV.setText(new DecimalFormat("##,##,##0").format(ifInvstmntStartBy1YrLump));
            invstmntStart1YearSIPTV.setText(new DecimalFormat("##,##,##0").format(ifInvstmntStartBy1YrSIP));
        } else {
            invstmntStart1YearLumpTV.setText("NA");
            invstmntStart1YearSIPTV.setText("NA");
        }
        if(age > 3) {
            ifInvstmntStartBy3YrLump = Utils.presentValue(returnRatePreRetirement / 100, age-3, 0.0, -additionalCorpus, false);
            ifInvstmntStartBy3YrSIP = Utils.pmt(returnRatePreRetirement / 100/12, (age-3)*12, 0.0, -additionalCorpus, false);
            invstmntStart3YearLumpTV.setText(new DecimalFormat("##,##,##0").format(ifInvstmntStartBy3YrLump));
            // This cell is formatted through Utils.getnODecimalValue, while every other cell uses
            // the shared DecimalFormat pattern.
            invstmntStart3yearSIPTV.setText(Utils.getnODecimalValue(ifInvstmntStartBy3YrSIP));
        } else {
            invstmntStart3YearLumpTV.setText("NA");
            invstmntStart3yearSIPTV.setText("NA");
        }
        if(age > 5){
            ifInvstmntStartBy5YrLump = Utils.presentValue(returnRatePreRetirement / 100, age-5, 0.0, -additionalCorpus, false);
            ifInvstmntStartBy5YrSIP = Utils.pmt(returnRatePreRetirement / 100/12, (age-5)*12, 0.0, -additionalCorpus, false);
            invstmntStart5YearLumpTV.setText(new DecimalFormat("##,##,##0").format(ifInvstmntStartBy5YrLump));
            invstmntStart5YearSIPTV.setText(new DecimalFormat("##,##,##0").format(ifInvstmntStartBy5YrSIP));
        } else {
            invstmntStart5YearLumpTV.setText("NA");
            invstmntStart5YearSIPTV.setText("NA");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_calculate:
                if (currentAgeETCondition() && retiredAgeETCondition() && lifeExpectancyETCondition() && monthlyExpensesETCondition() && expensesContinuePostRetireETCondition() && inflationETCondition()
                        && returnPostRetirementETCondition() && existingSavingsETCondition() && returnPreRetirementETCondition()) {
                    // Turns bar-listener text updates back on before recomputing.
                    manualInput = false;
                    calculate();
                }
                break;
            case R.id.btn_reset:
                onReset();
                break;
            default:
                break;
        }
    }
    /**
     * Runs the steps in dependency order: projected expenses, the corpus (which reads
     * monthlyExpenses), grown savings, the additional corpus (which needs both), then the
     * investment amounts built on additionalCorpus. The years to retirement are retiredAge -
     * currentAge, 60 - 25 = 35 with the defaults.
     */
    private void calculate(){
        calculateFutureValue(inflation/100, retiredAge - currentAge , monthlyExp, percExpensesContinuePR);
        corpusRequiredAt();
        appreciationOfExistingSavings(returnRatePreRetirement,(retiredAge - currentAge), existingInvstment);
        additionalRetirementCorpus(corpusRequiredAt, appreciationAmount);
        lumpsumInvstmntRequired(returnRatePreRetirement, retiredAge-currentAge, additionalCorpus);
        monthlySipRequired(returnRatePreRetirement, retiredAge-currentAge, additionalCorpus);
        calculationForStartInvestmentAspects(returnRatePreRetirement, retiredAge-currentAge, additionalCorpus);
        // A gap of zero or less means no further investment is needed; the popup's close icon then
        // resets the whole form.
        if(additionalCorpus <= 0){
            showDialogWithCrossIcon(this,scrollView,"Your Retirement cost can be achieved using appreciated value of your existing savings");
        }
    }
    /**
     * Shows a popup whose message ends with the savings and the pre-retirement rate, as in "...
     * 250,000 @ expected returns of 12.00%". The Double 12.0 prints as "12.0", and the appended
     * "0%" completes it.
     */
    public void showDialogWithCrossIcon(Activity activity, final ScrollView scrollView, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        // Back presses and outside taps do not dismiss it; only the close icon does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.deficit_value_popup);
        TextView textView = (TextView) dialog.findViewById(R.id.poupTxt);
        ImageView closePopup = (ImageView) dialog.findViewById(R.id.closePopup);
        String strMsg=msg+" "+new DecimalFormat("##,##,##0").format(existingInvstment) + " @ expected returns of " + returnRatePreRetirement + "0%";
        textView.setText(strMsg);
        closePopup.setOnClickListener(new View.OnClickListener() {
            // Closing scrolls the form to the top, records the click and resets every input, which
            // also recalculates.
            public void onClick(View view) {
                dialog.dismiss();
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                deficiteClick = true;
                onReset();
            }
        });
        dialog.show();
    }

    /**
     * Restores every input field, edit text, bar and label to its default, then recalculates.
     * manualInput is set first so that the flag-checking bar listeners do not rewrite the texts
     * while the bars move.
     */
    private void onReset(){
        manualInput = true;
        currentAge = 25.0;
        retiredAge = 60.0;
        lifeExpectancy = 85.0;
        monthlyExp = 25000.0;
        percExpensesContinuePR = 100.0;
        inflation = 7.0;
        returnRatePostRetire = 9.0;
        returnRatePreRetirement = 12.0;
        existingInvstment = 250000.0;

        // Texts are written before the bars move. The hard-coded labels below use Indian digit
        // grouping, as in "2,50,000".
        monthlyExpensesET.setText("25000");
        existingSavingsET.setText("250000");
        expensesContinuePostRetireET.setText("100.00");
        inflationET.setText("7.00");
        returnPostRetirementET.setText("9.00");
        returnPreRetirementET.setText("12.00");
        inflationTV.setText("7.00%");
        returnPostRetTV.setText("9.00%");
        returnPreRetTV.setText("12.00%");
        expensesContinuePostRetireET.setText("100.00");
        // The same range and position pairs as in onCreate, so a reset screen matches a freshly
        // opened one.
        Utils.setSeekbarProgressAndMaxvalue(100, 25, currentAgeSB);
        Utils.setSeekbarProgressAndMaxvalue(100, 60, retiredAgeSB);
        Utils.setSeekbarProgressAndMaxvalue(60, 45, lifeExpectancySB);
        Utils.setSeekbarProgressAndMaxvalue(100, 5, monthlyExpensesSB);
        Utils.setSeekbarProgressAndMaxvalue(100, 100, expensesContinuePostRetireSB);
        Utils.setSeekbarProgressAndMaxvalue(18, 7, inflationSB);
        Utils.setSeekbarProgressAndMaxvalue(50, 9, returnPostRetirementSB);
        Utils.setSeekbarProgressAndMaxvalue(2500, 25, existingSavingsSB);
        Utils.setSeekbarProgressAndMaxvalue(50, 12, returnPreRetirementSB);
        currentAgeTV.setText("25");
        currentAgeET.setText("25");
        retiredAgeTV.setText("60");
        retiredAgeET.setText("60");
        lifeExpetancyTV.setText("85");
        lifeExpectancyET.setText("85");
        monthlyExpTV.setText("\u20B9 25,000");
        existingSavingsTV.setText("\u20B9 2,50,000");
        // Recomputes so the result views match the restored defaults.
        calculate();
    }



    /**
     * Validator used by Calculate. It returns false and focuses the field when the age is outside
     * 1..100, and moves the bar otherwise. In every case it copies the text into the label and,
     * when the text is numeric, into currentAge.
     */
    public boolean currentAgeETCondition(){
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = currentAgeET.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value < 1 || value > 100) {
            Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Year entered has to between 1 and 100.",new View.OnClickListener(){
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 1, 100, 100, currentAgeSB, currentAgeET);
            condition =false;
            currentAgeET.requestFocus();
        } else {
            currentAgeSB.setProgress(value);
        }
        currentAgeTV.setText(amount);
        try {
            currentAge = Double.valueOf(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return condition;
    }
    /**
     * Returns false only for an age that is above the current-age text but outside 2..100. An age
     * not above the current age resets every input and returns true, so Calculate goes on through
     * the remaining validators with the defaults.
     */
    public boolean retiredAgeETCondition(){
        int value = 0;
        boolean condition = true;
        String amount = retiredAgeET.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value <= Integer.parseInt(currentAgeET.getText().toString())) {
            Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Retirement date has to greater than the Current date which will fade out .",new View.OnClickListener(){
                public void onClick(View view) {

                }
            });
            onReset();
        }else if (value > 1 && value<=100) {
            // retiredAge is updated only on this branch.
            retiredAgeSB.setProgress(value);
            retiredAgeTV.setText(amount);
            retiredAge = Double.valueOf(amount);
        } else {
            Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Retirement year entered has to between 1 and 100.",new View.OnClickListener(){
                public void onClick(View view) {

                }
            });
            onReset();
            condition =false;
            retiredAgeET.requestFocus();
        }


        return condition;
    }
    /**
     * Checks the text against the retiredAge field, falling back to 85 when it is lower, then
     * against 40..100. The label and field take the final text in every branch.
     */
    public boolean lifeExpectancyETCondition(){
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = lifeExpectancyET.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value < retiredAge) {
            Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Life Expectancy Age has to be greater than the Retirement Age.",new View.OnClickListener(){
                public void onClick(View view) {

                }
            });
            Utils.setSeekbarProgressAndMaxvalue(60, 85, lifeExpectancySB);
            lifeExpectancyET.setText("85");
            amount = "85";
            value = 85;
        }
        if (value < 40 || value > 100) {
            Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Year entered has to between 40 and 100.",new View.OnClickListener(){
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 40, 100, 100, lifeExpectancySB, lifeExpectancyET);
            condition =false;
            lifeExpectancyET.requestFocus();
        } else {
            // The bar position is the age minus 40, so 85 moves it to 45.
            lifeExpectancySB.setProgress(value - 40);
        }
        lifeExpetancyTV.setText(amount);
        lifeExpectancy = Double.valueOf(amount);
        return condition;

    }

    /**
     * Follows the Enter handler's rules: commas are removed, then 1,000 to 5,00,000 is checked,
     * and the bar moves to value / 5000.
     */
    public boolean monthlyExpensesETCondition(){
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = monthlyExpensesET.getText().toString();
        amount =amount.replace(",", "");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value < 1000 || value > 500000) {
            Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Values entered has to between 1,000 and 5,00,000.",new View.OnClickListener(){
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 1000, 500000, 100, monthlyExpensesSB, monthlyExpensesET);
            condition =false;
            monthlyExpensesET.requestFocus();
        } else {
            monthlyExpensesSB.setProgress(value / 5000);
        }
        try {
            monthlyExpTV.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
            monthlyExp = Double.valueOf(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Checks 1..100 percent on the integer part; 80.5 moves the bar to 80 but is stored in full.
     */
    public boolean expensesContinuePostRetireETCondition(){
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = expensesContinuePostRetireET.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value < 1 || value > 100) {
            Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Percentage entered has to be between 1% and 100%.",new View.OnClickListener(){
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 1, 100, 100, expensesContinuePostRetireSB, expensesContinuePostRetireET);
            condition =false;
            expensesContinuePostRetireET.requestFocus();
        } else {
            expensesContinuePostRetireSB.setProgress(value);
        }
        try {
            percExpensesContinuePR = Double.valueOf(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Parses with nf, unlike the Enter handler, so "7.5" gives 7 for the range check and the bar
     * while inflation takes 7.5. The label shows the raw text followed by "%".
     */
    public boolean inflationETCondition(){
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = inflationET.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value < 1 || value > 18) {
            Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Inflation % entered has to be between 1 and 18.",new View.OnClickListener(){
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 1, 18, 18, inflationSB, inflationET);
            condition =false;
            inflationET.requestFocus();
        } else {
            inflationSB.setProgress(value);
        }
        inflationTV.setText(amount + "%");
        try {
            inflation = Double.valueOf(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Checks 1..50 on the integer part of the text, and stores the full text as the
     * post-retirement rate when it is numeric.
     */
    public boolean returnPostRetirementETCondition(){
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = returnPostRetirementET.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value < 1 || value > 50) {
            Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Returns entered has to be between 1 and 50.",new View.OnClickListener(){
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 1, 50, 50, returnPostRetirementSB, returnPostRetirementET);
            condition =false;
            returnPostRetirementET.requestFocus();
        } else {
            returnPostRetirementSB.setProgress(value);
        }
        returnPostRetTV.setText(amount + "%");
        try {
            returnRatePostRetire = Double.valueOf(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Removes commas first, then checks 0..25,000,000 and moves the bar to value / 10000; 250000
     * gives position 25.
     */
    public boolean existingSavingsETCondition(){
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = existingSavingsET.getText().toString();
        amount = amount.replace(",", "");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value < 0 || value > 25000000) {
            Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Values entered has to be between 0 and 2.5Cr.",new View.OnClickListener(){
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 0, 25000000, 2500, existingSavingsSB, existingSavingsET);
            condition =false;
            existingSavingsET.requestFocus();
        } else {
            existingSavingsSB.setProgress(value / 10000);
        }
        try {
            existingSavingsTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
            existingInvstment = Double.valueOf(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * The source of returnRatePreRetirement on the Calculate path, checked over 1..50 on the
     * integer part.
     */
    public boolean returnPreRetirementETCondition(){
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = returnPreRetirementET.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value < 1 || value > 50) {
            Utils.showConfirmDialogAutoHide(RetirementPlannerActivity.this, "Returns entered has to be between 1 and 50.",new View.OnClickListener(){
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 1, 50, 50, returnPreRetirementSB, returnPreRetirementET);
            condition =false;
            returnPreRetirementET.requestFocus();
        } else {
            returnPreRetirementSB.setProgress(value);
        }
        returnPreRetTV.setText(amount + "%");
        try {
            returnRatePreRetirement = Double.valueOf(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Records in the StoragePermission preference whether writing to external storage is allowed,
     * and returns the same answer. Below API 23 permissions are granted at install, so it returns
     * true. From API 23 it checks at runtime, and when the permission is missing it starts the
     * system request with code 1 and returns false without waiting.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted() {
        OFAApplication.getInstance().setIsAppBackground(false);
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                editor.putBoolean("StoragePermission",true).commit();
                return true;
            } else {
                editor.putBoolean("StoragePermission",false).commit();
                // The request runs asynchronously, and the flag is written only by this method, so
                // it changes on a later call after the user answers.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                return false;
            }
        }else {
            editor.putBoolean("StoragePermission",true).commit();
            return true;
        }
    }

    /**
     * Captures mainLayoutID as a PNG, gets a content Uri for it from the FileProvider authority
     * and opens a share chooser with the image and a short text. Any exception is logged and
     * nothing is shared.
     */
    public void screenShot(){
        try {
            File file = saveBitmap(screenShot(mainLayoutID), "mantis_image.png");
            Log.i("chase", "filepath: " + file.getAbsolutePath());
            // A content Uri, together with the read-permission flag added below, lets the
            // receiving app open the file without direct access to its path.
            Uri uri = FileProvider.getUriForFile(this, "com.evrabex.provider", new File(file.getAbsolutePath()));

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out my app.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            // Grants the chosen app temporary read access to the Uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "share via"));
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("InsurancePlannerActivity", e, null);
        }
    }
    /**
     * Draws the view into a bitmap of its current size. A view that has not been laid out has a
     * width or height of 0, so createBitmap throws and null is returned.
     */
    private Bitmap screenShot(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("EmiCalculatorActivity",e,null);
        }
        return bitmap;
    }
    /**
     * Writes the bitmap as a PNG to a Screenshots folder on external storage, creating the folder
     * when it is absent. The file name is passed in, so repeated calls with the same name replace
     * the previous image.
     */
    private static File saveBitmap(Bitmap bm, String fileName) {
        File mainGeneralStoreFile=null;
        try {
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
            File folder = new File(path);

            if (!folder.exists())
                folder.mkdirs();

            mainGeneralStoreFile = new File(folder, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("HousePlannerActivity", e, null);
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(mainGeneralStoreFile);
            // PNG is lossless, so the quality value 90 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            Utils.addExceptionLog("HousePlannerActivity", e, null);
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the file even when writing failed, or null when the path could not be built.
        return mainGeneralStoreFile;
    }
}
