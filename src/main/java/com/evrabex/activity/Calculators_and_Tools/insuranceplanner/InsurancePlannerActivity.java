/*
 * Collects eight inputs for a life-insurance need estimate and keeps one Double field per input;
 * seven of the inputs also have seekbars. Seekbar listeners write scaled progress into the text
 * fields and those Double fields. Pressing Enter in a field, or running the *Condition validators,
 * parses the text back, checks its range and moves the matching seekbar. Calculate runs the
 * validators in turn, sums the goal rows from the RecyclerView, derives an inflation-adjusted
 * return and discounts monthly expenses over the remaining years. It then subtracts savings and
 * existing cover from expenses plus goals plus loans. The shared manualInput flag stops
 * programmatic seekbar moves from overwriting typed values, and the share menu item saves a
 * screenshot to external storage and offers it through a chooser.
 */
package com.evrabex.activity.Calculators_and_Tools.insuranceplanner;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.adapter.InsuranceGoalAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.model.GoalModel;
import com.evrabex.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Implements View.OnClickListener so findviewByid can register the activity itself for the reset,
 * calculate and add-goal views; onClick tells them apart by view id.
 */
public class InsurancePlannerActivity extends AppCompatActivity implements View.OnClickListener {
    MenuItem shareItem;
    Toolbar toolbar;
    LinearLayout addGoalsLayout , mainLayoutID;
    /**
     * One GoalModel per goal row in the RecyclerView, capped at five by onClick; addGoalsAmount
     * reads each row's text from this list.
     */
    public ArrayList<GoalModel> editModelArrayList;
    Button btnReset,btnCalculate;
    private InsuranceGoalAdapter customAdapter;
    private RecyclerView recyclerView;
    /**
     * Rebuilt on every addGoalsAmount call, holding only the rows whose text parsed as a Double.
     */
    public ArrayList<Double> goalList;
    EditText currentAgeET,lifeExpetancyET,
            currentMonthlyExpET,expectedInflationET,returnExpET,existingSavingsET,
            currentOSLoansET,existingInsuranceET;
    /**
     * Set true whenever a value is typed, validated or reset, and back to false when the user
     * starts dragging a seekbar. While it is true, the expense, inflation, return, savings and
     * loan listeners ignore progress changes, so setProgress(25) after typing 25500 does not
     * rewrite the field to 25000. The age and life expectancy listeners do not check it.
     */
    Boolean manualInput =false;
    /**
     * Lets the add-goals branch of onClick skip one pass: calculate (through addGoalsAmount) and
     * btn_calculate set it false, and that branch then flips it back to true instead of adding a
     * row.
     */
    Boolean setGoalValue = true;
    int goalValue =0;
    SeekBar currentAgeSB,ilifeExpetancySB,currentMonthlyExpSB,
            expectedInflationSB,returnExpSB,existingSavingsSB,
            currentOSLoansSB,existingInsuranceSB;
    TextView  currentAgeTV,lifeExpetancyTV,currentMonthlyExpTV,
            expectedInflationTV,returnExpTV,existingSavingsTV,
            goalsToProtectTV,currentOSLoansTV,existingInsuranceTV,lifeInsPlannerAmountTV;
    ScrollView scrollView;
    /**
     * Current inputs in the units the formulas use: ages in years, rates as whole percentages (7.0
     * means 7%), amounts in currency units. The defaults match the starting seekbar positions set
     * in onCreate and the values onReset restores. amountOfGoals is a running sum that is zeroed
     * after each use. totalROR, totalExpensesReplacement and additionalLifeIns are written in that
     * order by calculate.
     */
    Double    selectedAge = 25.0,lifeExptency = 85.0, currentMonthlyExp = 25000.0,
            inflationRate = 7.0, returnExpected = 9.0, existingSavings = 250000.0, osLoan = 0.0,existingIns = 0.0,
            amountOfGoals = 0.0,totalROR = 0.0,totalExpensesReplacement = 0.00,additionalLifeIns = 0.00;

    /**
     * Default shared preferences; the share handler reads the StoragePermission flag that
     * isStoragePermissionGranted writes through editor.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Default-locale NumberFormat used to parse typed whole numbers. It parses from the start of
     * the text and stops at the first character it cannot use, so 12abc reads as 12, while an
     * empty field throws ParseException.
     */
    private NumberFormat nf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_planner);
        nf = NumberFormat.getInstance();
        editModelArrayList = new ArrayList<GoalModel>();

  // Must run first, because every seekbar, text field and the preferences editor used below stay
  // null until it assigns them.
  findviewByid();

  setUpToolBar();

        //setting max and initial progress of all seekbars
        Utils.setSeekbarProgressAndMaxvalue(100,25,currentAgeSB);
        // The second argument times each listener's scale gives the field default: 45 plus 40 is
        // 85 years, and 25 times 1000 is 25000. These calls come before any listener is
        // registered, so they cannot trigger the listeners below.
        Utils.setSeekbarProgressAndMaxvalue(60,45,ilifeExpetancySB);
        Utils.setSeekbarProgressAndMaxvalue(500,25,currentMonthlyExpSB);
        Utils.setSeekbarProgressAndMaxvalue(18,7,expectedInflationSB);
        Utils.setSeekbarProgressAndMaxvalue(50,9,returnExpSB);
        Utils.setSeekbarProgressAndMaxvalue(2500,25,existingSavingsSB);
        Utils.setSeekbarProgressAndMaxvalue(2500,0,currentOSLoansSB);

        /**
         * Current Age
         */
        currentAgeSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount;

            // Progress maps one-to-one to years, with 0 shown as 1. The text field is written
            // first and then parsed, so the field, the label and selectedAge agree after each
            // step.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress <1){
                    currentAgeET.setText("1");
                } else {
                    currentAgeET.setText(String.valueOf(progress));
                }
                currentAgeTV.setText(currentAgeET.getText().toString());
                // Parsed back from the text just written, so a progress of 0 stores 1, not 0.
                selectedAge = Double.valueOf(currentAgeET.getText().toString());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        /**
         * Life Expectancy
         */
        ilifeExpetancySB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount;

            // Life expectancy is stored as an offset from 40: progress 45 shows 85, progress 60
            // shows 100 and progress 0 shows 40. The resulting age is kept in progressChangedValue
            // for the check made when the drag ends.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress <1){
                    lifeExpetancyET.setText("40");
                } else {
                    lifeExpetancyET.setText(String.valueOf(progress+40));
                }
                lifeExpetancyTV.setText(lifeExpetancyET.getText().toString());

                // lifeExptency follows every step of the drag, even a value below the current age;
                // the age check happens only on release.
                lifeExptency = Double.valueOf(lifeExpetancyET.getText().toString());
                progressChangedValue = Integer.parseInt(lifeExpetancyET.getText().toString());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The age check runs only when the drag ends. Example: with age 70, releasing at
            // progress 20 gives 60, which is below 70, so the seekbar returns to step 45 and the
            // field to 85.
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (progressChangedValue < Utils.parseAmountOrZero(currentAgeET.getText().toString())) {

                    Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Life Expectancy Age has to be greater than the Current Age.", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // Step 45 and the text 85 are the same defaults onCreate sets.
                    Utils.setSeekbarProgressAndMaxvalue(60, 45, ilifeExpetancySB);
                    lifeExpetancyET.setText("85");

                    }

            }
        });

        /**
         * Current Monthly Expenses
         */
        currentMonthlyExpSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount;

            // Each step is 1000: progress 25 gives 25000, and progress 0 gives 1000 rather than 0.
            // Nothing happens while manualInput is true.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (manualInput == false) {
                    if (progress < 1) {
                        currentMonthlyExpET.setText("1000");
                    } else {
                        currentMonthlyExpET.setText(String.valueOf(progress * 1000));
                    }
                    // DecimalFormat applies only the last grouping interval in its pattern, so
                    // this groups by threes: 25000 shows as 25,000.
                    currentMonthlyExpTV.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(currentMonthlyExpET.getText().toString())));
                    currentMonthlyExp = Double.valueOf(currentMonthlyExpET.getText().toString());
                }
            }

            // Starting a drag hands control back to the seekbar, so the listener writes the field
            // again even after a typed value had set manualInput.
            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        /**
         * Inflation Rate
         */
        expectedInflationSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount;

            // Whole-percent steps starting at 1, with progress 0 shown as 1. On this path the
            // field gets no .00 suffix and the label gets no % sign.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (manualInput == false) {

                    if (progress < 1) {
                        expectedInflationET.setText("1");
                    } else {
                        expectedInflationET.setText(String.valueOf(progress));
                    }
                    expectedInflationTV.setText(expectedInflationET.getText().toString());

                    inflationRate = Double.valueOf(expectedInflationET.getText().toString());

                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /**
         * Rate of Return
         */
        returnExpSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount;

            // Same mapping as inflation: one percent per step, 0 shown as 1, and no effect while
            // manualInput is true.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (manualInput == false) {
                    if (progress < 1) {
                        returnExpET.setText("1");
                    } else {
                        returnExpET.setText(String.valueOf(progress));
                    }
                    returnExpTV.setText(returnExpET.getText().toString());

                    returnExpected = Double.valueOf(returnExpET.getText().toString());

                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        /**
         * Liquid Savings
         */
        existingSavingsSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount;

            // Steps of 10000: progress 25 gives 250000, the top step 2500 gives 25000000, and
            // progress 0 gives 10000.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (manualInput == false) {
                    if (progress < 1) {
                        existingSavingsET.setText("10000");
                    } else {
                        existingSavingsET.setText(String.valueOf(progress * 10000));
                    }
                    existingSavingsTV.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(existingSavingsET.getText().toString())));
                    existingSavings = Double.valueOf(existingSavingsET.getText().toString());

                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        /**
         * Outstanding Loans
         */
        currentOSLoansSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount;

            // Steps of 10000 as for savings, but progress 0 means no loan and shows 0. The label
            // gets the raw digits, without the grouping used for expenses and savings.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (manualInput == false) {
                    if (progress < 1) {
                        currentOSLoansET.setText("0");
                    } else {
                        currentOSLoansET.setText(String.valueOf(progress * 10000));
                    }
                    currentOSLoansTV.setText(currentOSLoansET.getText().toString());
                    osLoan = Double.valueOf(currentOSLoansET.getText().toString());

                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        /**
         * Manual Input Current Age
         */
        currentAgeET.setOnKeyListener(new View.OnKeyListener() {
            // value belongs to the listener, not to onKey. When parsing fails, for example on an
            // empty field, the check below reuses the number from the previous Enter press, or 0
            // the first time.
            int value = 0;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of Enter and returns true to consume it; every other
                // key returns false, so the field still edits normally.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = currentAgeET.getText().toString().replace(",", "");
                    try {
                        // Commas are stripped first so that a grouped entry such as 1,000 parses.
                        // intValue truncates, so 30.7 is checked as 30.
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (value >= 1 && value <= 100) {
                        // If the progress changes, this fires the age listener, which rewrites the
                        // field from the progress; for an in-range whole number that is the same
                        // value.
                        currentAgeSB.setProgress(value);
                    } else
                    {
                        Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Year entered has to between 1 and 100.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        // Out-of-range input goes to Utils.setMinMaxValue with the bounds 1 and
                        // 100 and the seekbar's top step, 100.
                        Utils.setMinMaxValue(value,1,100,100,currentAgeSB,currentAgeET);
                    }
                    // An empty field keeps the previous selectedAge, yet the label below is still
                    // set to the empty text.
                    if (!amount.equalsIgnoreCase("")) {
                        selectedAge = Double.valueOf(amount);
                    }
                    currentAgeTV.setText(amount);
                    // Hides the soft keyboard once the value is taken; a null service is skipped.
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentAgeET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        /**
         * Manual Input Life Expectancy
         */
        lifeExpetancyET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = lifeExpetancyET.getText().toString().replace(",", "");
                    try {
                        // Same parsing as the age handler, including reuse of the last value when
                        // the text does not parse.
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // An empty current age field counts as 0 here, so this check passes and the
                    // range check follows.
                    if (value < Utils.parseAmountOrZero(currentAgeET.getText().toString())) {

                        Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Life Expectancy Age has to be greater than the Current Age.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        // An entry below the current age sends the seekbar and the field back to
                        // the default of 85 years, step 45.
                        Utils.setSeekbarProgressAndMaxvalue(60, 45, ilifeExpetancySB);
                        lifeExpetancyET.setText("85");
                    }
                    else if(value >= 40 && value <= 100) {
                        // An in-range age becomes progress value minus 40, so 85 moves the seekbar
                        // to step 45.
                        ilifeExpetancySB.setProgress((value-40));
                    }else
                    {
                        Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Year entered has to between 40 and 100.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        // For entries outside 40 to 100 the top step passed is 60, the seekbar's
                        // max set in onCreate.
                        Utils.setMinMaxValue(value,40,100,60,ilifeExpetancySB,lifeExpetancyET);
                    }
                    if (!amount.equalsIgnoreCase("")) {
                        lifeExptency = Double.valueOf(amount);
                    }
                    lifeExpetancyTV.setText(amount);
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(lifeExpetancyET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        /**
         * Manual Input Current Monthly Expenses
         */
        currentMonthlyExpET.setOnKeyListener(new View.OnKeyListener() {
            // Same field-backed value as the other handlers, so an empty entry is checked against
            // the last parsed number.
            int value = 0;
            String amount;
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = currentMonthlyExpET.getText().toString().replace(",", "");
                    try {
                      value=  nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if( value >= 1000 && value <= 500000) {
                        // Whole-thousand steps: 25500 moves the seekbar to step 25, and because
                        // manualInput is already true the listener leaves the typed 25500 in
                        // place.
                        currentMonthlyExpSB.setProgress(value / 1000);
                    }else
                    {
                        Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Values entered has to between 1,000 and 5,00,000.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        // Below 1000 or above 500000 the bounds and the top step 500 go to
                        // Utils.setMinMaxValue.
                        Utils.setMinMaxValue(value,1000,500000,500,currentMonthlyExpSB,currentMonthlyExpET);
                    }
                    if (!amount.equalsIgnoreCase("")) {
                        // The typed number, not the seekbar step, becomes currentMonthlyExp, so
                        // amounts between steps are kept exactly.
                        currentMonthlyExp = Double.valueOf(amount);
                        currentMonthlyExpTV.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
                    }
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentMonthlyExpET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        /**
         * Manual Input Inflation rate
         */
        expectedInflationET.setOnKeyListener(new View.OnKeyListener() {
            // parsedValue, like value, persists across presses, so an empty field is checked
            // against the last parsed number. On the first press that is 0.0, which fails the
            // range check.
            int value = 0;
            double parsedValue ;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = expectedInflationET.getText().toString().replace(",", "");
                    try {
                        if(!amount.equalsIgnoreCase("")) {
                        // Parsed as a double so that fractional rates such as 7.5 are accepted;
                        // the int cast, 7 here, is used only for the seekbar step.
                        parsedValue = Double.parseDouble(amount);
                        value = (int) parsedValue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The range check uses the full double, so 18.5 is rejected even though its
                    // whole part is 18.
                    if(parsedValue < 1 || parsedValue > 18) {
                        Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Inflation % entered has to be between 1 and 18.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        // The bounds are 1 and 18, with the top step 18.
                        Utils.setMinMaxValue(value,1,18,18,expectedInflationSB,expectedInflationET);
                    }else
                    {
                        expectedInflationSB.setProgress(value);
                    }
                    if (!amount.equalsIgnoreCase("")) {
                        inflationRate = Double.valueOf(amount);
                    }
                    // #.## drops trailing zeros and keeps at most two decimals, so 7 becomes 7.00
                    // through the suffix, 7.5 stays 7.5 and 7.456 shows 7.46.
                    DecimalFormat format = new DecimalFormat("#.##");
                    if (!format.format(parsedValue).contains(".")) {
                        expectedInflationET.setText(format.format(parsedValue) + ".00");
                    } else {
                        expectedInflationET.setText(format.format(parsedValue));
                    }
                    // Only this typed path adds the % sign to the label.
                    expectedInflationTV.setText(expectedInflationET.getText().toString() + "%");
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(expectedInflationET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        /**
         * Manual Input Return rate
         */
        returnExpET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            double parsedValue ;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = returnExpET.getText().toString().replace(",", "");
                    try {
                        if(!amount.equalsIgnoreCase("")) {
                            parsedValue = Double.parseDouble(amount);
                            value = (int) parsedValue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Same double parsing and range test as inflation, with bounds 1 and 50.
                    if(parsedValue < 1 || parsedValue > 50) {
                        Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Returns entered has to be between 1 and 50.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        // An out-of-range entry leaves returnExpected at its previous value; only
                        // the other branch stores the new rate and reformats the field and label.
                        Utils.setMinMaxValue(value,1,50,50,returnExpSB,returnExpET);
                    }else {
                        returnExpSB.setProgress(value);
                        DecimalFormat format = new DecimalFormat("#.##");
                        if (!format.format(parsedValue).contains(".")) {
                            returnExpET.setText(format.format(parsedValue) + ".00");
                        } else {
                            returnExpET.setText(format.format(parsedValue));
                        }
                        returnExpTV.setText(returnExpET.getText().toString() + "%");
                        if (!amount.equalsIgnoreCase("")) {
                            returnExpected = Double.valueOf(amount);
                        }
                    }
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(returnExpET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        /**
         * Manual Input Liquid Savings
         */
        existingSavingsET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = existingSavingsET.getText().toString().replace(",", "");
                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if(value >= 10000 && value <= 25000000) {
                        // A typed 255000 moves the seekbar to step 25; the exact amount is kept
                        // because manualInput is true.
                        existingSavingsSB.setProgress(value/10000);
                    }else
                    {
                        Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Values entered has to be between 10000 and 2.5Cr..", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        // The bounds are 10000 and 25000000, with the top step 2500.
                        Utils.setMinMaxValue(value,10000,25000000,2500,existingSavingsSB,existingSavingsET);
                    }
                    if (!amount.equalsIgnoreCase("")) {
                        existingSavings = Double.valueOf(amount);
                        existingSavingsTV.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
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

        /**
         * Manual Input Outstanding Loans
         */
        currentOSLoansET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = currentOSLoansET.getText().toString().replace(",", "");
                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if(value >=0 && value <= 25000000) {
                        // Zero is in range here, so an empty field that fails to parse on the
                        // first press is checked as 0 and moves the seekbar to step 0.
                        currentOSLoansSB.setProgress(value/10000);
                    }else
                    {
                        Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Values entered has to less than 2,50,00,000.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        Utils.setMinMaxValue(value,0,25000000,2500,currentOSLoansSB,currentOSLoansET);
                    }
                    if (!amount.equalsIgnoreCase("")) {
                        osLoan = Double.valueOf(amount);
                    }
                    // The label shows the raw typed digits, or nothing when the field is empty.
                    currentOSLoansTV.setText(amount);
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentOSLoansET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        /**
         * Manual Input Existing Insurance
         */
        existingInsuranceET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = existingInsuranceET.getText().toString().replace(",", "");
                    // Existing insurance has no seekbar or range. The text is used as typed; an
                    // empty field keeps the previous value.
                    if (!amount.equalsIgnoreCase("")) {
                        existingIns = Double.valueOf( amount);
                    }
                    existingInsuranceTV.setText(amount);
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(existingInsuranceET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

    }

        /**
         * Binds every view and the preferences editor into fields; onCreate calls it before any
         * other setup because the listeners and validators all read them. Each seekbar is also
         * passed to Utils.setProgressDivider together with a count.
         */
        public void findviewByid() {
        // The editor is kept for isStoragePermissionGranted, which commits the StoragePermission
        // flag through it.
        preferences = PreferenceManager.getDefaultSharedPreferences(OFAApplication.getContext());
        editor = preferences.edit();
        mainLayoutID = (LinearLayout)findViewById(R.id.main_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        addGoalsLayout = (LinearLayout) findViewById(R.id.addgoals);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        currentAgeET = (EditText)findViewById(R.id.currentAge);
        lifeExpetancyET = (EditText)findViewById(R.id.lifeYrs);
        currentMonthlyExpET = (EditText)findViewById(R.id.currentExpenses);
        expectedInflationET = (EditText)findViewById(R.id.inflation);
        returnExpET = (EditText)findViewById(R.id.returnExistingInvestment);
        existingSavingsET = (EditText)findViewById(R.id.savingsLiquid);
        currentOSLoansET = (EditText)findViewById(R.id.outstandinget);
        existingInsuranceET = (EditText)findViewById(R.id.existingInsurance);

        currentAgeSB = (SeekBar)findViewById(R.id.amountSB);
        Utils.setProgressDivider(InsurancePlannerActivity.this,currentAgeSB,5);
        ilifeExpetancySB = (SeekBar)findViewById(R.id.yearsSB);
        Utils.setProgressDivider(InsurancePlannerActivity.this,ilifeExpetancySB,3);
        currentMonthlyExpSB = (SeekBar)findViewById(R.id.monthly_expensesSB);
        Utils.setProgressDivider(InsurancePlannerActivity.this,currentMonthlyExpSB,5);
        expectedInflationSB = (SeekBar)findViewById(R.id.investxpensesSB);
        Utils.setProgressDivider(InsurancePlannerActivity.this,expectedInflationSB,6);
        returnExpSB = (SeekBar)findViewById(R.id.returninvestmentSB);
        Utils.setProgressDivider(InsurancePlannerActivity.this,returnExpSB,5);
        existingSavingsSB = (SeekBar)findViewById(R.id.savingsLiqSB);
        Utils.setProgressDivider(InsurancePlannerActivity.this,existingSavingsSB,5);
        currentOSLoansSB = (SeekBar)findViewById(R.id.outstandingSb);
        Utils.setProgressDivider(InsurancePlannerActivity.this,currentOSLoansSB,5);

        currentAgeTV = (TextView)findViewById(R.id.currentage);
        lifeExpetancyTV = (TextView)findViewById(R.id.lifeExpetTxt);
        currentMonthlyExpTV = (TextView)findViewById(R.id.monthlyExp);
        expectedInflationTV = (TextView)findViewById(R.id.inflationTxt);
        returnExpTV = (TextView)findViewById(R.id.existingInvstmntReturnTxt);
        existingSavingsTV = (TextView)findViewById(R.id.existingSavingTxt);
        goalsToProtectTV = (TextView)findViewById(R.id.goaltoprotect);
        currentOSLoansTV = (TextView)findViewById(R.id.outstandingloan);
        existingInsuranceTV = (TextView)findViewById(R.id.existinginsurance);
        lifeInsPlannerAmountTV = (TextView)findViewById(R.id.lifeInsPlanneramount);

        btnReset = (Button)findViewById(R.id.btn_reset);
        btnCalculate = (Button)findViewById(R.id.btn_calculate);

        // All three clicks arrive in onClick, which switches on the view id.
        btnReset.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);
        addGoalsLayout.setOnClickListener(this);
    }

    @Override
    protected void onPostResume() {
        // After the activity resumes, focus is cleared from every text field, so none is left
        // focused when the screen comes back.
        super.onPostResume();

        currentAgeET.clearFocus();
        lifeExpetancyET.clearFocus();
        currentMonthlyExpET.clearFocus();
        expectedInflationET.clearFocus();
        returnExpET.clearFocus();
        existingSavingsET.clearFocus();
        currentOSLoansET.clearFocus();
        existingInsuranceET.clearFocus();

    }

    private void setUpToolBar() {
        // The toolbar is configured only when the layout has one; its back arrow calls
        // onBackPressed.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" Insurance Need Analysis");
            toolbar.setLogo(R.drawable.insurance_header);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_calculators_and_tools, menu);
        // Only the share item of the shared calculators menu gets a listener here.
        shareItem = menu.findItem(R.id.action_share);
        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                isStoragePermissionGranted();
                // The flag was just written by isStoragePermissionGranted. On a first tap without
                // the permission it is false and the system request is shown, so nothing is shared
                // until a later tap.
                if (preferences.getBoolean("StoragePermission", false))
                {
                    // Utils.screenShotCal receives the main layout, and then screenShot builds and
                    // shares its own bitmap of the same layout.
                    Utils.screenShotCal(mainLayoutID,InsurancePlannerActivity.this);
                    screenShot();
                }
                // Returning false does not consume the click, so the menu item's normal handling
                // still runs afterwards.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
            // Handles the three views registered in findviewByid. btn_calculate deliberately has
            // no break and continues into the add-goals branch.
            switch (v.getId()) {
                case R.id.btn_calculate:
                    setGoalValue = false;
                    String amount = existingInsuranceET.getText().toString().replace(",", "");
                    // Read here because existing insurance has no validation method. An empty
                    // field keeps the previous value.
                    if (!amount.equalsIgnoreCase("")) {
                        existingIns = Double.valueOf(amount);
                    }
                    existingInsuranceTV.setText(amount);

                    // The && chain stops at the first failing check, so only one error dialog
                    // appears and the later fields are neither re-read nor reformatted. calculate
                    // runs only when all seven checks pass.
                    if(currentAgeETCondition()  && lifeExpectancyETCondition() && currentMonthlyExpCondition() && expInflationCondition() && returnETCondition() && savingsETCondition() && currentOSCondition()) {
                        calculate();
                    }
                    // falls through: re-enables adding goals after calculating
                case R.id.addgoals:
                    // When reached from btn_calculate the flag is always false here, because it
                    // was cleared above, so that path only restores it to true and adds no row.
                    if(setGoalValue == true) {
                        // At most five rows; a sixth tap shows a toast instead.
                        if (editModelArrayList.size() < 5) {

                            GoalModel editModel = new GoalModel();
                            editModel.setEditTextValue(editModel.getEditTextValue());

                            editModelArrayList.add(editModel);

                            // A new adapter and layout manager are attached on every add, over the
                            // same list, so the RecyclerView shows every row so far, including the
                            // new one.
                            customAdapter = new InsuranceGoalAdapter(this,editModelArrayList);
                            recyclerView.setAdapter(customAdapter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),   LinearLayoutManager.VERTICAL, false));

                        } else {
                            Toast.makeText(getApplicationContext(), "you can set max 5 Goals.", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        setGoalValue = true;
                    }
                    break;
                case R.id.btn_reset:
                    onReset();
                    break;
            }
    }

    private void calculate() {

        // Order matters. addGoalsAmount writes the goal total into goalsToProtectTV, which the
        // fourth call reads back. calculateROR sets totalROR before totalExpReplacement uses it,
        // and that call sets totalExpensesReplacement before the final sum. The years covered are
        // lifeExptency minus selectedAge, for example 85 - 25 = 60.
        addGoalsAmount();
        calculateROR(inflationRate, returnExpected);
        totalExpReplacement(totalROR, (lifeExptency-selectedAge), currentMonthlyExp);
        // The goal total is taken from the label text with its commas removed, so 150,000 reads as
        // 150000.
        totalAdditionalLifeIns(totalExpensesReplacement, Double.valueOf(goalsToProtectTV.getText().toString().replace(",", "")),osLoan, existingSavings, existingIns);
        // A result of zero or less means savings and existing cover already meet the need. Closing
        // the dialog resets every input and recalculates.
        if(additionalLifeIns <= 0){
            String strMsg = "Your Insurance plan cost can be achieved using appreciated value of your existing savings";
            showDialogWithCrossIcon(InsurancePlannerActivity.this,scrollView,strMsg);

        }
        }

    public void showDialogWithCrossIcon(final Activity activity,final ScrollView scrollView, String msg) {
        // Non-cancelable dialog: the back key does not close it, so the only way out is the cross
        // icon, which dismisses it, scrolls the form to the top and calls onReset.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.deficit_value_popup);
        TextView textView = (TextView) dialog.findViewById(R.id.poupTxt);
        ImageView closePopup = (ImageView) dialog.findViewById(R.id.closePopup);
        String strMsg = msg;
        textView.setText(strMsg);
        closePopup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                onReset();
            }
        });
        dialog.show();
    }

    private void onReset() {
        // Set first so that the expense, inflation, return, savings and loan listeners ignore the
        // progress changes below, leaving the exact texts set afterwards in place. The age and
        // life expectancy listeners do not check this flag.
        manualInput = true;
        selectedAge = 25.0;
        lifeExptency = 85.0;
        currentMonthlyExp = 25000.0;
        inflationRate = 7.0;
        returnExpected = 9.0;
        existingSavings = 250000.0;
        osLoan = 0.0;
        existingIns = 0.0;

                // These are the same maximum and start steps as in onCreate.
                Utils.setSeekbarProgressAndMaxvalue(100,25,currentAgeSB);
                Utils.setSeekbarProgressAndMaxvalue(60,45,ilifeExpetancySB);
                Utils.setSeekbarProgressAndMaxvalue(500,25,currentMonthlyExpSB);
                Utils.setSeekbarProgressAndMaxvalue(18,7,expectedInflationSB);
                Utils.setSeekbarProgressAndMaxvalue(50,9,returnExpSB);
                Utils.setSeekbarProgressAndMaxvalue(2500,25,existingSavingsSB);
                Utils.setSeekbarProgressAndMaxvalue(2500,0,currentOSLoansSB);

        existingInsuranceET.setText("0");
        lifeExpetancyTV.setText("85");
        lifeExpetancyET.setText("85");
        expectedInflationET.setText("7.00");
        returnExpET.setText("9.00");
        currentOSLoansET.setText("0");

       expectedInflationTV.setText("7.00%");
        returnExpTV.setText("9.00%");
       currentMonthlyExpTV.setText("\u20B9 25,000");
       currentMonthlyExpET.setText("25000");
       existingSavingsET.setText("250000");
        existingSavingsTV.setText("\u20B9 2,50,000");

        expectedInflationTV.setText("7.00%");
        returnExpTV.setText("9.00%");
       currentOSLoansTV.setText("0");

existingInsuranceTV.setText("0");
           // calculate reads the Double fields reset above, not the text fields, and no validator
           // runs on this path. The goal rows are not cleared, so their amounts are still
           // included.
           calculate();

    }

    public void addGoalsAmount() {
        setGoalValue = false;
        // Each call starts from an empty list, so a goal removed from editModelArrayList no longer
        // counts.
        goalList = new ArrayList<Double>();
        for (int i = 0; i < editModelArrayList.size(); i++) {
            try {
                // A row whose text is not a number throws NumberFormatException and is skipped,
                // counting as no goal.
                goalList.add(Double.valueOf(editModelArrayList.get(i).getEditTextValue()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i <goalList.size(); i++) {
            try {
                amountOfGoals = amountOfGoals + goalList.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // DecimalFormat uses only the last grouping interval of its pattern, so the total shows in
        // groups of three, for example 150000 as 150,000; calculate strips these commas when it
        // reads the label back.
        goalsToProtectTV.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(amountOfGoals+"")));
        // Zeroed after display so that the next call starts its sum from nothing instead of adding
        // to the last total.
        amountOfGoals = 0.0;
    }

    public void calculateROR(Double inflation,Double rateofExistingInvs) {
        // Inflation-adjusted return as a fraction: (1 + r/100) / (1 + i/100) - 1. With return 9
        // and inflation 7, 1.09 / 1.07 - 1 is about 0.01869, roughly 1.87% a year. Equal rates
        // give 0, and inflation above the return gives a negative rate.
        totalROR = (((rateofExistingInvs / 100)+1)/((inflation/100)+1))-1;

    }

    public void totalExpReplacement(Double ror,Double expYrs,Double monthlyExp) {
        // Passes Utils.presentValue a monthly rate, a number of months and the negated monthly
        // expense, with 0.0 and false as the last two arguments. With the defaults that is about
        // 0.01869 / 12 ≈ 0.001558 per month over 60 × 12 = 720 months of 25000.
        totalExpensesReplacement = Utils.presentValue(ror/12,expYrs * 12,-monthlyExp,0.0,false);
    }

    @SuppressLint("SetTextI18n")
    public void totalAdditionalLifeIns(Double expReplacement,Double totalGoalAmount,Double totalOutStandingLoan,Double existingSavings,Double existingIns) {
        // Net cover still needed: expense replacement plus goals plus loans, minus savings and
        // existing insurance. With no goals, loans or cover and savings of 250000, it is the
        // expense replacement less 250000. The label rounds to a whole number, and a negative
        // result shows with a minus sign.
        additionalLifeIns = expReplacement + totalGoalAmount + totalOutStandingLoan - existingSavings - existingIns;
        lifeInsPlannerAmountTV.setText("\u20B9 "+new DecimalFormat("##,##,##0").format(additionalLifeIns));
    }


    /*****
     * Validation Starts
     */
    public boolean currentAgeETCondition() {
        // Same parsing, range check and field update as the age Enter handler, but out-of-range
        // input returns false and moves focus to the field. value starts at 0 on each call, so an
        // empty field fails the check.
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = currentAgeET.getText().toString().replace(",", "");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value >= 1 && value <= 100) {
            currentAgeSB.setProgress(value);
        } else {
             Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Year entered has to between 1 and 100.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            Utils.setMinMaxValue(value,1,100,100,currentAgeSB,currentAgeET);
            condition = false;
            currentAgeET.requestFocus();
        }
        if (!amount.equalsIgnoreCase("")) {
            selectedAge = Double.valueOf(amount);
        }
        currentAgeTV.setText(amount);
        return condition;
    }

    public boolean lifeExpectancyETCondition() {

        int value = 0;
        boolean condition = true;

                      manualInput = true;
        String amount = lifeExpetancyET.getText().toString().replace(",", "");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Equal ages pass: only a life expectancy strictly below the current age is rejected.
        if (value < Utils.parseAmountOrZero(currentAgeET.getText().toString())) {

            Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Life Expectancy Age has to be greater than the Current Age.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // After the reset to 85, lifeExptency and the label still take the typed text from
            // amount below.
            Utils.setSeekbarProgressAndMaxvalue(60, 45, ilifeExpetancySB);
            lifeExpetancyET.setText("85");
            condition = false;
            lifeExpetancyET.requestFocus();
        }
        else if(value >= 40 && value <= 100) {
            ilifeExpetancySB.setProgress((value-40));
        }else
        {
            Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Year entered has to between 40 and 100.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            Utils.setMinMaxValue(value,40,100,60,ilifeExpetancySB,lifeExpetancyET);
            condition = false;
            lifeExpetancyET.requestFocus();
        }
        if (!amount.equalsIgnoreCase("")) {
            lifeExptency = Double.valueOf(amount);
        }
        lifeExpetancyTV.setText(amount);
        return condition;
    }

    public boolean currentMonthlyExpCondition() {
        // Accepts 1000 to 500000; the exact amount, not the thousand step, becomes
        // currentMonthlyExp, and an empty field fails because value starts at 0.
        boolean condition = true;
        int value = 0;
        manualInput = true;
        String amount = currentMonthlyExpET.getText().toString().replace(",", "");
        try {
            value=nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if( value >= 1000 && value <= 500000) {
            currentMonthlyExpSB.setProgress(value / 1000);
        }else
        {
            Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Values entered has to between 1,000 and 5,00,000.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            Utils.setMinMaxValue(value,1000,500000,500,currentMonthlyExpSB,currentMonthlyExpET);
            condition = false;
            currentMonthlyExpET.requestFocus();
        }
        if (!amount.equalsIgnoreCase("")) {
            currentMonthlyExp = Double.valueOf(amount);
            currentMonthlyExpTV.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
        }
             return condition;
    }

    public boolean expInflationCondition() {
        // nf.parse followed by intValue checks only the whole part, so 18.5 is checked as 18 and
        // passes, and inflationRate is set to 18.5.
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = expectedInflationET.getText().toString().replace(",", "");
        try {
            value=nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(value >= 1 && value <= 18) {
            expectedInflationSB.setProgress(value);
        }else
        {
            Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Inflation % entered has to be between 1 and 18.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            Utils.setMinMaxValue(value,1,18,18,expectedInflationSB,expectedInflationET);
           condition = false;
            expectedInflationET.requestFocus();
        }
        if (!amount.equalsIgnoreCase("")) {
            inflationRate = Double.valueOf(amount);
        }
        // Here the label shows the raw text, without the % sign the Enter handler adds.
        expectedInflationTV.setText(amount);
        return condition;
    }

    public boolean returnETCondition() {
        // Same whole-part check with bounds 1 and 50; the typed text, decimals included, becomes
        // returnExpected.
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = returnExpET.getText().toString().replace(",", "");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value >= 1 && value <= 50) {
                returnExpSB.setProgress(value);
        } else {
            Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Returns entered has to be between 1 and 50.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            Utils.setMinMaxValue(value,1,50,50,returnExpSB,returnExpET);
            condition = false;
            returnExpET.requestFocus();
        }
        if (!amount.equalsIgnoreCase("")) {
            returnExpected = Double.valueOf(amount);
        }
        returnExpTV.setText(amount);
        return condition;
    }

    public boolean savingsETCondition() {
        int value = 0;
        boolean condition = true;
        manualInput = true;
        // Commas are stripped as in the other fields. Text that Double.valueOf in the try below
        // still rejects (an empty field) leaves existingSavings unchanged.
        String amount = existingSavingsET.getText().toString().replace(",", "");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The range is 10000 to 25000000; an empty field fails because value starts at 0.
        if (value >= 10000 && value <= 25000000) {
            existingSavingsSB.setProgress(value / 10000);

        } else {
            Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Values entered has to be between 10000 and 2.5Cr.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            Utils.setMinMaxValue(value,10000,25000000,2500,existingSavingsSB,existingSavingsET);
            condition = false;
            existingSavingsET.requestFocus();
        }
        try {
            existingSavings = Double.valueOf(amount);
            existingSavingsTV.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return condition;
    }

    public boolean currentOSCondition() {
        int value = 0;
        // Zero is in range, so an empty field passes: it is checked as 0, osLoan stays unchanged
        // and the label is blanked.
        boolean condition = true;
        manualInput = true;
        String amount = currentOSLoansET.getText().toString().replace(",", "");
        try {
            value =nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value >= 0 && value <= 25000000) {
            currentOSLoansSB.setProgress(value / 10000);
        } else {
             Utils.showConfirmDialogAutoHide(InsurancePlannerActivity.this, "Values entered has to less than 2,50,00,000.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            Utils.setMinMaxValue(value,0,25000000,2500,currentOSLoansSB,currentOSLoansET);
            condition = false;
            currentOSLoansET.requestFocus();
        }
        if(!amount.isEmpty()) {
            osLoan = Double.valueOf(amount);
        }
           currentOSLoansTV.setText(amount);
        return condition;
    }
    /*****
     * Validation Ends
     */

    /*****
     * Runtime Permission and Sharing Screen Shots
     */
    public boolean isStoragePermissionGranted() {

        OFAApplication.getInstance().setIsAppBackground(false);
        // Records the WRITE_EXTERNAL_STORAGE state in the StoragePermission preference and returns
        // the same answer. Below API level M the permission is granted at install, so the flag is
        // set to true without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // The menu handler reads this flag, not the return value, before taking the
                // screenshot.
                editor.putBoolean("StoragePermission", true).commit();
                return true;
            } else {
                editor.putBoolean("StoragePermission", false).commit();
                // The request is asynchronous: this call returns false at once, before the user
                // answers, and request code 1 identifies it in the permission result.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            editor.putBoolean("StoragePermission", true).commit();
            return true;
        }
    }

    public void screenShot() {
        File file;
        try {
            // The file name is fixed, so each share overwrites the previous image. Any exception
            // on the way is passed to Utils.addExceptionLog, and then nothing is shared.
            file = saveBitmap(screenShot(mainLayoutID), "mantis_image.png");
            Log.i("chase", "filepath: " + file.getAbsolutePath());
            // The authority string must match a FileProvider declared for the app, otherwise
            // getUriForFile throws and the catch below logs it.
            Uri uri = FileProvider.getUriForFile(this, "com.evrabex.provider", new File(file.getAbsolutePath()));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out my app.");
            shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
            shareIntent.setType("image/*");
            // Lets the app picked in the chooser read the content URI without a storage permission
            // of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "share via"));
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("InsurancePlannerActivity", e,null);
        }
    }

    private Bitmap screenShot(View rootView) {
        // The view is drawn at its current laid-out size into an ARGB_8888 bitmap. A view with
        // zero width or height makes createBitmap throw; the exception is logged and null is
        // returned.
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rootView.draw(canvas);
        }catch(Exception e){
            e.printStackTrace();
            Utils.addExceptionLog("EmiCalculatorActivity", e,null);
        }
        return bitmap;
    }

    private static File saveBitmap(Bitmap bm, String fileName){
        // Creates the Screenshots directory under external storage when it is missing, then writes
        // the bitmap there. Exceptions in either step go to Utils.addExceptionLog instead of
        // reaching the caller.
        File imageFile  = null;
        try{
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
            File dir = new File(path);
            if(!dir.exists()){
                dir.mkdirs();
            }
             imageFile = new File(dir, fileName);
        }catch(Exception e){
            e.printStackTrace();
            Utils.addExceptionLog("HousePlannerActivity",e,null);
        }
        try {
            FileOutputStream fOut = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 90 is ignored for this format.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();

        } catch (Exception e) {
            Utils.addExceptionLog("HousePlannerActivity",e,null);
            e.printStackTrace();
        }
        return imageFile;
    }

}
