/*
 * Runs an Android screen that works out how much to invest for a child's higher education. Six
 * inputs (current age, age at higher education, today's cost, inflation, existing savings,
 * expected return) each pair a SeekBar with an EditText, and their listeners keep both views and
 * the shared selected* fields in step. The Calculate button runs six validators, which also copy
 * the typed text into those fields, then drawChart computes savings growth, future cost,
 * shortfall, lump sum and monthly SIP, and either plots the years or shows a popup when savings
 * already cover the cost. The shared manualInput flag stops four of the slider listeners from
 * overwriting text typed or set by code. The share menu item checks storage permission before
 * capturing the layout.
 */
package com.evrabex.activity.Calculators_and_Tools.childeducationplanner;

import android.Manifest;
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
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephilNew.chartingNew.charts.CombinedChart;
import com.github.mikephilNew.chartingNew.components.IMarker;
import com.github.mikephilNew.chartingNew.components.XAxis;
import com.github.mikephilNew.chartingNew.components.YAxis;
import com.github.mikephilNew.chartingNew.data.BarData;
import com.github.mikephilNew.chartingNew.data.BarDataSet;
import com.github.mikephilNew.chartingNew.data.BarEntry;
import com.github.mikephilNew.chartingNew.data.CombinedData;
import com.github.mikephilNew.chartingNew.data.Entry;
import com.github.mikephilNew.chartingNew.data.LineData;
import com.github.mikephilNew.chartingNew.data.LineDataSet;
import com.github.mikephilNew.chartingNew.formatter.ValueFormatter;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomMarkerView;
import com.evrabex.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Each input is held in three places at once: the EditText, the SeekBar position and a selected*
 * field. Every path that changes one of them must update the others, and the calculations read
 * only the selected* fields.
 */
public class ChildEducationPlannerActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    ScrollView scrollView;
    /**
     * Locale-default number parser used for the integer inputs. intValue() drops any fraction, so
     * "12.7" becomes 12.
     */
    private NumberFormat nf;
    EditText currentAgeET, highereducationyrsET, currentEduCostET, expectesInflactionET, savingsET, returnRateET;
    TextView ageOptForHETV, currentAgetxt, inflationtxt, existingsavingtxt, returntxt;
    TextView currentCostOfEducationTV, futureCostTV, appreciationTV, deficitFutureCostTV, lumpsumInvstmentReqTV,
            sipRequiredTV, invstmntStartTodayLumpTV, invstmntStartTodaySIPTV, invstmntStart1YearLumpTV, invstmntStart1YearSIPTV,
            invstmntStart3YearLumpTV, invstmntStart3yearSIPTV, invstmntStart5YearLumpTV, invstmntStart5YearSIPTV;
    SeekBar seekbarChildAge, higherEduYrsSB, currentEduCostSB, seekBarExpectedInflaction, seekBarSavings, seekBarReturns;
    Button btnCalculate, btnReset;
    MenuItem shareItem;
    LinearLayout mainLayoutID;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * manualInput is true while a value came from typing, a validator or a reset. The cost,
     * inflation, savings and return slider listeners then skip rewriting their EditText when code
     * calls setProgress. The two age sliders ignore the flag.
     */
    Boolean manualInput = false, deficiteClick = false;
    ArrayList<Entry> entries, entries2;

    /**
     * The selected* values are the live inputs, and their defaults match onReset: ages 11 and 21
     * (a 10-year span), cost 10,00,000, inflation 7%, savings 2,50,000, return 12%. The remaining
     * fields hold the results of the last drawChart run.
     */
    Double selectedCurrentAge = 11.0, selectedAgeForEdu = 21.0, selectedCurrentCost = 1000000.00, selectedInflation = 7.00,
            selectedSavings = 250000.00, selectedReturns = 12.00, totalAppreciation = 0.0, diffAgeForEducation = 10.00, rate = 12.00,
            yrsToGetMarried = 20.00, totalExistingSavings = 250000.00, inflationRate = 7.0, marrigeCost = 1000000.00,
            totalFutureValue = 0.0, deficitFutureCost = 0.0, lumpsuminvstmntReq = 0.0, monthlySipReq = 0.0,
            ifInvstmntStartTodayLump = 0.0, ifInvstmntStartTodaySIP = 0.0, ifInvstmntStartBy1YrLump = 0.0,
            ifInvstmntStartBy1YrSIP = 0.0, ifInvstmntStartBy3YrLump = 0.0, ifInvstmntStartBy3YrSIP = 0.0,
            ifInvstmntStartBy5YrLump = 0.0, ifInvstmntStartBy5YrSIP = 0.0;


    /**
     * Per-year series built by drawChart. Index i is the value after year i+1, and each list gets
     * one entry per integer i below the year span, so 10 years gives 10 entries.
     */
    ArrayList<Double> totalAppreciationAL, totalFutureCostAL, totalDeficitFutureCost, lumpsumInvstmntReqAL,
            monthlySipReqAL;

    private CombinedChart mChart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_education_planner);
        nf = NumberFormat.getInstance();
        setUpToolBar();

        findviewByid();

        // Starting positions follow each bar's scale used by its listener: age 11 directly,
        // higher-education age 11+10=21, and cost 100×10,000 = 10,00,000.
        Utils.setSeekbarProgressAndMaxvalue(30, 11, seekbarChildAge);
        Utils.setSeekbarProgressAndMaxvalue(40, 11, higherEduYrsSB);
        Utils.setSeekbarProgressAndMaxvalue(2500, 100, currentEduCostSB);
        Utils.setSeekbarProgressAndMaxvalue(18, 7, seekBarExpectedInflaction);
        Utils.setSeekbarProgressAndMaxvalue(2500, 20, seekBarSavings);
        Utils.setSeekbarProgressAndMaxvalue(50, 12, seekBarReturns);

        btnReset.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);

        // Child age slider. The progress is the age itself, and the bar's range is 0 to 30.
        seekbarChildAge.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // At position 0 the field shows "0", but selectedCurrentAge keeps its previous
                // value, because it is only set in the else branch.
                if (progress < 1) {
                    currentAgeET.setText("0");
                } else {
                    currentAgeET.setText(String.valueOf(progress));
                    selectedCurrentAge = Double.valueOf(String.valueOf(progress));

                }

                currentAgetxt.setText(currentAgeET.getText().toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Higher-education age slider. The age is progress + 10, so a 0–40 bar covers ages 10–50.
        higherEduYrsSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The catch also covers Double.valueOf and Integer.parseInt on the text, so a bad
                // value only logs.
                try {

                    if (progress < 1) {
                        highereducationyrsET.setText("10");
                    } else {
                        amount = String.valueOf(progress + 10);
                        highereducationyrsET.setText(amount);
                    }

                    selectedAgeForEdu = Double.valueOf(amount);
                    ageOptForHETV.setText(highereducationyrsET.getText().toString());
                    progressChangedValue = Integer.parseInt(highereducationyrsET.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Checks only when the finger lifts, so the label can briefly show an age below the
            // current age while dragging.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Snaps back to the current age. With the current age 15 and a release at age 12,
                // the field becomes 15 and the progress 5 (15−10), and that setProgress runs
                // onProgressChanged again to refresh the label.
                if (progressChangedValue < Integer.parseInt(currentAgeET.getText().toString())) {
                    Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Future Age has to greater than the Current Age.", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

                    highereducationyrsET.setText(currentAgeET.getText().toString());
                    higherEduYrsSB.setProgress(Integer.parseInt(currentAgeET.getText().toString()) - 10);
                }

            }
        });


        // Education cost slider. Each step is 10,000, so a 2500-step bar reaches 2,50,00,000.
        currentEduCostSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Skipped when the value came from typing. A typed 12,34,567 is pushed to progress
                // 123, and without this guard the text would be rewritten to 12,30,000.
                if (!manualInput) {


                    if (progress < 1) {
                        currentEduCostET.setText("10000");
                    } else {

                        amount = String.valueOf(progress * 10000);
                        currentEduCostET.setText(amount);
                    }

                    try

                    {
                        selectedCurrentCost = Double.valueOf(amount);
                        // java.text.DecimalFormat uses only the last grouping interval, here three
                        // digits, so 1000000 is printed as 1,000,000.
                        currentCostOfEducationTV.setText("\u20B9" + new DecimalFormat("##,##,##0").format(Float.parseFloat(currentEduCostET.getText().toString())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar hands control back to the slider, so later drags rewrite the
                // text again.
                manualInput = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Inflation slider, in whole percent from 0 to 18. amount starts as "0" so that
        // Double.valueOf never sees null.
        seekBarExpectedInflaction.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount = "0";

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (!manualInput) {

                    // Position 0 shows 1.00, but selectedInflation keeps the last stored amount.
                    if (progress < 1) {
                        expectesInflactionET.setText("1.00");
                    } else {
                        amount = String.valueOf(progress);
                        expectesInflactionET.setText(amount + ".00");
                    }

                    selectedInflation = Double.valueOf(amount);
                    inflationtxt.setText(expectesInflactionET.getText().toString() + "%");
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                manualInput = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Savings slider, in steps of 10,000 up to 2,50,00,000. Position 0 shows 0 without
        // updating amount.
        seekBarSavings.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (!manualInput) {

                    if (progress < 1) {
                        savingsET.setText("0");
                    } else {
                        amount = String.valueOf(progress * 10000);
                        savingsET.setText(amount);
                    }

                    try {
                        selectedSavings = Double.valueOf(amount);
                        existingsavingtxt.setText("\u20B9" + new DecimalFormat("##,##,##0").format(Float.parseFloat(savingsET.getText().toString())));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;
            }

            // Savings above the education cost are capped at that cost. With cost 1000000 and
            // savings dragged to 1500000, the field becomes 1000000 and the progress 100. The cost
            // text has its commas removed before it is parsed.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (Integer.parseInt(savingsET.getText().toString()) > Integer.parseInt(currentEduCostET.getText().toString().replace(",", ""))) {
                    Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Your Child’s Higher Education cost can be achieved using your existing savings.", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    // The bar is re-initialised before the capped progress is applied on the next
                    // lines.
                    Utils.setSeekbarProgressAndMaxvalue(2500, 1, seekBarSavings);

                    savingsET.setText(currentEduCostET.getText().toString());
                    seekBarSavings.setProgress(Integer.parseInt(currentEduCostET.getText().toString()) / 10000);
                }

            }
        });


        // Return slider, in whole percent from 0 to 50. Position 0 shows 1.00.
        seekBarReturns.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;
            String amount = "0";

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (!manualInput) {

                    if (progress < 1) {
                        returnRateET.setText("1.00");
                    } else {
                        amount = String.valueOf(progress);
                        returnRateET.setText(amount + ".00");
                    }

                    selectedReturns = Double.valueOf(amount);
                    returntxt.setText(returnRateET.getText().toString() + "%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Acts only on the key-down of Enter, so the matching key-up is not handled twice. value
        // is a field of the listener, so an empty or unparsable entry keeps the number from the
        // previous Enter (0 the first time) and usually fails the range check.
        currentAgeET.setOnKeyListener(new View.OnKeyListener() {
            String amount;
            int value = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    manualInput = true;

                    amount = currentAgeET.getText().toString();

                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // An in-range age moves the bar, whose own listener then rewrites the field
                    // with the same number.
                    if (value >= 1 && value <= 30) {
                        seekbarChildAge.setProgress(value);
                    } else {
                        Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Age entered has to between 1 and 30.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        Utils.setMinMaxValue(value, 1, 30, 30, seekbarChildAge, currentAgeET);
                    }

                    // The label and selectedCurrentAge take the raw typed text, not the value
                    // Utils.setMinMaxValue may have put into the field.
                    currentAgetxt.setText(amount);
                    if (!amount.equalsIgnoreCase("")) {
                        selectedCurrentAge = Double.valueOf(amount);
                    }


                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentAgeET.getWindowToken(), 0);
                    }
                    // Returning true consumes Enter, so the field does not go on to handle that
                    // key itself.
                    return true;
                }

                return false;

            }
        });

        // Three checks run in this order. An age below the current age is handled first, then the
        // 10–50 range, then the out-of-range case. With the current age 11, typing 9 hits the
        // first branch and typing 55 hits the third.
        highereducationyrsET.setOnKeyListener(new View.OnKeyListener() {
            String amount;
            int value = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    manualInput = true;

                    amount = highereducationyrsET.getText().toString();

                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Equal ages pass here with a strict less-than, while higherEduYrsETConditions
                    // rejects them when Calculate is pressed.
                    if (value < Integer.parseInt(currentAgeET.getText().toString())) {
                        Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Future Age has to greater than the Current Age.", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });

                        highereducationyrsET.setText(currentAgeET.getText().toString());
                        higherEduYrsSB.setProgress(Integer.parseInt(currentAgeET.getText().toString()) - 10);

                        manualInput = true;
                        // After snapping, amount is replaced by the current age so that the label
                        // and selectedAgeForEdu below match the field.
                        amount = currentAgeET.getText().toString();

                    } else if (value >= 10 && value <= 50) {

                        manualInput = false;
                        higherEduYrsSB.setProgress(value - 10);

                    } else {
                        Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Age entered has to between 10 and 50.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        Utils.setMinMaxValue(value, 10, 50, 40, higherEduYrsSB, highereducationyrsET);

                        manualInput = true;
                    }

                    ageOptForHETV.setText(amount);
                    if (!amount.equalsIgnoreCase("")) {
                        selectedAgeForEdu = Double.valueOf(amount);
                    }


                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(highereducationyrsET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        // Accepts 10,000 to 2,50,00,000. The progress is the value divided by 10,000 with the
        // remainder dropped, for example 12,34,567 gives 123, and manualInput keeps the typed
        // digits in the field.
        currentEduCostET.setOnKeyListener(new View.OnKeyListener() {
            String amount;
            int value = 0;


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {


                    manualInput = true;

                    amount = currentEduCostET.getText().toString();

                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (value >= 10000 && value <= 25000000) {
                        currentEduCostSB.setProgress(value / 10000);

                    } else {
                        Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Values entered has to between 10,000 and 2.5Cr.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        Utils.setMinMaxValue(value, 10000, 25000000, 2500, currentEduCostSB, currentEduCostET);
                    }


                    // Double.valueOf and Float.parseFloat need plain digits, so a typed grouping
                    // comma makes them throw here.
                    if (!amount.equalsIgnoreCase("")) {
                        selectedCurrentCost = Double.valueOf(amount);
                        currentCostOfEducationTV.setText("\u20B9" + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
                    }
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentEduCostET.getWindowToken(), 0);
                    }
                    return true;
                }

                return false;

            }
        });


        // Inflation is parsed as a double so decimals survive. d and value persist between presses
        // and keep the last good number when the text is empty or invalid.
        expectesInflactionET.setOnKeyListener(new View.OnKeyListener() {
            String amount;
            int value = 0;
            double d;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {


                    manualInput = true;

                    amount = expectesInflactionET.getText().toString();

                    try {
                        if (!amount.equalsIgnoreCase("")) {
                            d = Double.parseDouble(amount);
                            value = (int) d;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Out of range snaps to an end: below 1 gives progress 0 and 1.00, above 18
                    // gives progress 18 and 18.00.
                    if (d < 1.00 || d > 18.00) {
                        Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Returns entered has to be between 1% and 18%.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        if (d < 1.00) {
                            seekBarExpectedInflaction.setProgress(0);
                            expectesInflactionET.setText("1.00");
                        } else {
                            seekBarExpectedInflaction.setProgress(18);
                            expectesInflactionET.setText("18.00");
                        }

                        inflationtxt.setText(expectesInflactionET.getText().toString() + "%");

                    } else {

                        seekBarExpectedInflaction.setProgress(value);
                        inflationtxt.setText(amount + "%");


                        // Normalises the display to two decimals: 7 becomes "7.00", while 7.5
                        // stays "7.5" because "#.##" drops trailing zeros.
                        DecimalFormat format = new DecimalFormat("#.##");
                        if (!format.format(d).contains(".")) {
                            expectesInflactionET.setText(format.format(d) + ".00");
                        } else {
                            expectesInflactionET.setText(format.format(d));
                        }


                    }


                    // selectedInflation takes the typed text, not the snapped value.
                    if (!amount.equalsIgnoreCase("")) {
                        selectedInflation = Double.valueOf(amount);
                    }
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(expectesInflactionET.getWindowToken(), 0);
                    }
                    return true;
                }

                return false;

            }
        });


        // Savings entry runs two independent checks. The cap at the education cost comes first,
        // then the 0–2.5 crore range check, which still uses the originally typed value.
        savingsET.setOnKeyListener(new View.OnKeyListener() {
            String amount;
            int value = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    manualInput = true;

                    amount = savingsET.getText().toString();

                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    // With cost 1000000 and 1500000 typed, the field is set to 1000000 and the
                    // progress to 100, and then the range branch sets the progress to 150.
                    // manualInput keeps the field text at 1000000.
                    if (value > Integer.parseInt(currentEduCostET.getText().toString().replace(",", ""))) {
                        Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Your Child’s Higher Education cost can be achieved using your existing savings.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        savingsET.setText(currentEduCostET.getText().toString());

                        seekBarSavings.setProgress(Integer.parseInt(currentEduCostET.getText().toString()) / 10000);
                    }


                    if (value >= 0 && value <= 25000000) {
                        seekBarSavings.setProgress(value / 10000);

                    } else {
                        Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Values entered has to be between 0 and 2.5Cr", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        Utils.setMinMaxValue(value, 0, 25000000, 2500, seekBarSavings, savingsET);


                    }

                    // selectedSavings comes from the typed text. A non-numeric entry throws
                    // NumberFormatException, which is caught and leaves the previous value in
                    // place.
                    try {
                        selectedSavings = Double.valueOf(amount);
                        existingsavingtxt.setText("\u20B9" + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }


                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(savingsET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;

            }
        });

        // Return entry follows the same pattern as inflation, with a range of 1–50%.
        returnRateET.setOnKeyListener(new View.OnKeyListener() {
            String amount;
            int value = 0;
            double d;


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {


                    manualInput = true;

                    amount = returnRateET.getText().toString();

                    try {
                        if (!amount.equalsIgnoreCase("")) {
                            d = Double.parseDouble(amount);
                            value = (int) d;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Below 1 snaps to progress 0 and 1.00, and above 50 snaps to progress 50 and
                    // 50.00.
                    if (d < 1.00 || d > 50.00) {
                        Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Returns entered has to be between 1 and 50.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        if (d < 1.00) {
                            seekBarReturns.setProgress(0);
                            returnRateET.setText("1.00");
                        } else {
                            seekBarReturns.setProgress(50);
                            returnRateET.setText("50.00");
                        }

                        returntxt.setText(returnRateET.getText().toString() + "%");

                    } else {
                        seekBarReturns.setProgress(value);
                        returntxt.setText(amount + "%");

                        DecimalFormat format = new DecimalFormat("#.##");
                        if (!format.format(d).contains(".")) {
                            returnRateET.setText(format.format(d) + ".00");
                        } else {
                            returnRateET.setText(format.format(d));
                        }
                    }


                    // selectedReturns takes d, the parsed number before any snapping.
                    selectedReturns = d;
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(returnRateET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;

            }
        });


        // Fills the results and chart from the default inputs so the screen opens with figures.
        drawChart();

    }

    /**
     * Binds every view and gets the preference editor that isStoragePermissionGranted writes to.
     * It must run before any listener is attached in onCreate.
     */
    public void findviewByid() {

        preferences = PreferenceManager.getDefaultSharedPreferences(OFAApplication.getContext());
        editor = preferences.edit();

        mainLayoutID = (LinearLayout) findViewById(R.id.main_layout);

        mChart = (CombinedChart) findViewById(R.id.barchart);


        currentAgeET = (EditText) findViewById(R.id.currentageET);
        highereducationyrsET = (EditText) findViewById(R.id.highereduyrsET);
        currentEduCostET = (EditText) findViewById(R.id.currenteducostET);
        expectesInflactionET = (EditText) findViewById(R.id.inflactionET);
        savingsET = (EditText) findViewById(R.id.existingsavings);
        returnRateET = (EditText) findViewById(R.id.returnET);

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        seekbarChildAge = (SeekBar) findViewById(R.id.seekBarTime);
        // The third argument differs per bar (6, 4, 5, 6, 5, 5) and is passed to
        // Utils.setProgressDivider.
        Utils.setProgressDivider(this, seekbarChildAge, 6);

        higherEduYrsSB = (SeekBar) findViewById(R.id.highereduyrsSB);
        Utils.setProgressDivider(this, higherEduYrsSB, 4);

        currentEduCostSB = (SeekBar) findViewById(R.id.currenteducostSB);
        Utils.setProgressDivider(this, currentEduCostSB, 5);

        seekBarExpectedInflaction = (SeekBar) findViewById(R.id.seekBarInflaction);
        Utils.setProgressDivider(this, seekBarExpectedInflaction, 6);

        seekBarSavings = (SeekBar) findViewById(R.id.seekBarExistingSavings);
        Utils.setProgressDivider(this, seekBarSavings, 5);

        seekBarReturns = (SeekBar) findViewById(R.id.seekBarInterest);
        Utils.setProgressDivider(this, seekBarReturns, 5);


        currentAgetxt = (TextView) findViewById(R.id.textCurrentAge);
        ageOptForHETV = (TextView) findViewById(R.id.textAgeofMarriage);
        currentCostOfEducationTV = (TextView) findViewById(R.id.costofdesiredmarriage);
        inflationtxt = (TextView) findViewById(R.id.textAmount);
        existingsavingtxt = (TextView) findViewById(R.id.textMonths);
        returntxt = (TextView) findViewById(R.id.textRateofReturn);

        invstmntStartTodayLumpTV = (TextView) findViewById(R.id.todayLumpsumm);
        invstmntStartTodaySIPTV = (TextView) findViewById(R.id.todaySip);
        invstmntStart1YearLumpTV = (TextView) findViewById(R.id.year1Lumpsum);
        invstmntStart1YearSIPTV = (TextView) findViewById(R.id.year1Sip);
        invstmntStart3YearLumpTV = (TextView) findViewById(R.id.year3Lumpsum);
        invstmntStart3yearSIPTV = (TextView) findViewById(R.id.year3Sip);
        invstmntStart5YearLumpTV = (TextView) findViewById(R.id.year5Lumpsum);
        invstmntStart5YearSIPTV = (TextView) findViewById(R.id.year5Sip);


        futureCostTV = (TextView) findViewById(R.id.txtfuturecost);
        appreciationTV = (TextView) findViewById(R.id.appreciationsavings);
        deficitFutureCostTV = (TextView) findViewById(R.id.deficitfuturecost);
        lumpsumInvstmentReqTV = (TextView) findViewById(R.id.lumpsumrequired);
        sipRequiredTV = (TextView) findViewById(R.id.monthlysiprequired);

        btnReset = (Button) findViewById(R.id.btn_reset);
        btnCalculate = (Button) findViewById(R.id.btn_calculate);

        scrollView.setSmoothScrollingEnabled(true);

    }

    /**
     * Clears focus from all six inputs after the activity resumes, so no field starts out focused.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        currentAgeET.clearFocus();
        highereducationyrsET.clearFocus();
        currentEduCostET.clearFocus();
        expectesInflactionET.clearFocus();
        savingsET.clearFocus();
        returnRateET.clearFocus();
    }

    private void setUpToolBar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" Child's Education Planner");
            toolbar.setLogo(R.drawable.childedu_header);


            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

    }


    /**
     * Inflates the shared calculators menu and wires the share item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculators_and_tools, menu);
        shareItem = menu.findItem(R.id.action_share);

        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Writes the "StoragePermission" preference synchronously before it is read on the
                // next line. When permission is missing, the request dialog opens and the flag is
                // false, so that tap captures nothing and the user must tap again after granting.
                isStoragePermissionGranted();

                if (preferences.getBoolean("StoragePermission", false)) {

                    Utils.screenShotCal(mainLayoutID, ChildEducationPlannerActivity.this);
                }
                // Returning false lets the menu's normal item handling continue after this
                // listener.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Restores every input to its default and redraws. manualInput is set first so the Utils
     * seekbar calls below do not let the four guarded listeners overwrite the texts set here. The
     * two age bars are not guarded and rewrite their fields with the same numbers.
     */
    private void onReset() {
        manualInput = true;

        selectedCurrentAge = 11.00;
        selectedAgeForEdu = 21.00;
        selectedCurrentCost = 1000000.00;
        selectedInflation = 7.00;
        selectedSavings = 250000.00;
        selectedReturns = 12.00;

        currentAgeET.setText("11");
        highereducationyrsET.setText("21");
        currentEduCostET.setText("1000000");
        expectesInflactionET.setText("7.00");
        savingsET.setText("250000");
        returnRateET.setText("12.00");
        currentCostOfEducationTV.setText("\u20B910,00,000");
        existingsavingtxt.setText("\u20B92,50,000");

        inflationtxt.setText("7.00%");
        returntxt.setText("12.00%");


        Utils.setSeekbarProgressAndMaxvalue(30, 11, seekbarChildAge);
        Utils.setSeekbarProgressAndMaxvalue(40, 11, higherEduYrsSB);
        Utils.setSeekbarProgressAndMaxvalue(2500, 100, currentEduCostSB);
        Utils.setSeekbarProgressAndMaxvalue(18, 7, seekBarExpectedInflaction);
        Utils.setSeekbarProgressAndMaxvalue(2500, 20, seekBarSavings);
        Utils.setSeekbarProgressAndMaxvalue(50, 12, seekBarReturns);

        drawChart();
    }


    /**
     * Non-cancelable popup, so only the close icon dismisses it, and closing also scrolls to the
     * top and resets all inputs.
     */
    public void showDialogWithCrossIcon(Activity activity, final ScrollView scrollView, final Double savings, final Double expectedReturn, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.deficit_value_popup);

        TextView poupTxt = (TextView) dialog.findViewById(R.id.poupTxt);
        ImageView closePopup = (ImageView) dialog.findViewById(R.id.closePopup);

        // The return is a Double, so 12.0 prints as "12.0" and the appended "0%" gives "12.00%",
        // while 12.5 gives "12.50%".
        String strMsg = msg + " " + new DecimalFormat("##,##,##0").format(savings) + " @ expected returns of " + expectedReturn + "0%";

        poupTxt.setText(strMsg);

        closePopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                deficiteClick = true;

                dialog.dismiss();

                scrollView.fullScroll(ScrollView.FOCUS_UP);
                onReset();
            }
        });
        dialog.show();

    }


    /**
     * Handles the two buttons this activity registered itself for.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_calculate:

                // The && chain stops at the first failing validator, so only that field's dialog
                // appears and later fields are not synced into their selected* values.
                if (currentAgeETConditions()          //current Age Condtions
                        && higherEduYrsETConditions()   //higher education years conditions
                        && eduCostETConditions()        //education cost conditions
                        && expectedInflationETCondition()  //expected inflation conditions
                        && savingsETConditions()        //savings Conditions
                        && returnETCondition()) {       //returns condtions
                    drawChart();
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
     * Computes the grown value of existing savings at the return rate. The total covers the whole
     * span, and the same helper is called for years 1 to n to build the per-year list. Because the
     * loop compares an int with a double, a 9.5-year span still yields 10 entries.
     */
    public void calculateAppreciation(Double rate, Double marrigeYrs, Double exixtingsSavings) {

        totalAppreciationAL = new ArrayList<Double>();
        totalAppreciation = (Utils.appreciationOfExistingSavings(rate / 100, marrigeYrs, 0.00, -exixtingsSavings, false));

        for (int i = 0; i < marrigeYrs; i++) {
            totalAppreciationAL.add(Utils.appreciationOfExistingSavings(rate / 100, i + 1, 0.00, -exixtingsSavings, false));
        }

        appreciationTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(totalAppreciation));
    }


    /**
     * Computes today's cost inflated to the target age. The total uses Utils.futureValue, while
     * the per-year list uses appreciationOfExistingSavings at the inflation rate, the same helper
     * calculateAppreciation uses.
     */
    public void calculateFutureValue(Double inflationRate, Double marrigeYrs, Double currentCost) {
        totalFutureCostAL = new ArrayList<Double>();
        totalFutureValue = Utils.futureValue(inflationRate / 100, marrigeYrs, 0.00, -currentCost, false);

        for (int i = 0; i < marrigeYrs; i++) {
            totalFutureCostAL.add(Utils.appreciationOfExistingSavings(inflationRate / 100, i + 1, 0.00, -currentCost, false));
        }

        futureCostTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(totalFutureValue));
    }


    /**
     * Shortfall equals the future cost minus the grown savings. It reads both totals and both
     * per-year lists, so it must run after calculateAppreciation and calculateFutureValue. For
     * example, a future cost of 20,00,000 against savings grown to 8,00,000 leaves 12,00,000, and
     * a negative result means the savings already cover the cost.
     */
    public void deficitFutureCost(Double marrigeYrs) {

        totalDeficitFutureCost = new ArrayList<Double>();
        deficitFutureCost = (totalFutureValue - totalAppreciation);

        for (int i = 0; i < marrigeYrs; i++) {
            totalDeficitFutureCost.add(totalFutureCostAL.get(i) - totalAppreciationAL.get(i));
        }

        deficitFutureCostTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(deficitFutureCost));
    }

    /**
     * Finds the single sum to invest now at the expected return that reaches deficitFutureCost at
     * the end of the span. The per-year list then grows that sum forward year by year for the
     * chart.
     */
    public void lumpsumInvestmentRequired(Double marrigeYrs) {

        lumpsumInvstmntReqAL = new ArrayList<Double>();
        lumpsuminvstmntReq = Utils.presentValue(selectedReturns / 100, marrigeYrs, 0.00, -deficitFutureCost, false);

        for (int i = 0; i < marrigeYrs; i++) {
            lumpsumInvstmntReqAL.add(Utils.futureValue(selectedReturns / 100, i + 1, 0.00, -lumpsuminvstmntReq, false));
        }

        lumpsumInvstmentReqTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(lumpsuminvstmntReq));

    }


    /**
     * Computes the monthly instalment. The annual return is divided by 12 and the span converted
     * to months, so 12% over 10 years is 1% per period for 120 periods. Each list entry is the
     * accumulated value after every further 12 payments.
     */
    public void monthlySipRequired(Double marrigeYrs) {

        monthlySipReqAL = new ArrayList<Double>();
        monthlySipReq = Utils.pmt((selectedReturns / 100 / 12), (marrigeYrs * 12), 0.00, -deficitFutureCost, false);

        for (int i = 0; i < marrigeYrs; i++) {
            monthlySipReqAL.add(Utils.futureValue(selectedReturns / 100 / 12, (i + 1) * 12, -monthlySipReq, 0.00, false));
        }

        sipRequiredTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(monthlySipReq));
    }


    /**
     * Turns the SIP series into chart points, with x as the year index and y as the accumulated
     * value. The conversion goes through toString, so the double is parsed as a float.
     */
    private ArrayList<Entry> getLineEntriesData(ArrayList<Entry> entries, Double marrigeYrs) {        //SIP Investment

        for (int i = 0; i < marrigeYrs; i++) {
            entries.add(new Entry(i, Float.valueOf(monthlySipReqAL.get(i).toString())));
        }
        return entries;
    }


    /**
     * Builds the two line series drawn over the bars. entries and entries2 are kept as fields
     * because setDataForChart later hands them to the marker view, so this must run before the
     * marker is created.
     */
    private LineData generateLineData(Double marriageYrs) {

        LineData d = new LineData();

        entries = new ArrayList<>();                    //SIP Investment
        entries2 = new ArrayList<>();               //Lumpsum Investment


        entries = getLineEntriesData(entries, marriageYrs);
        entries2 = getSecondLineEntriesData(entries2, marriageYrs);

        LineDataSet set = new LineDataSet(entries, "SIP Investment");
        LineDataSet set2 = new LineDataSet(entries2, "Lumpsum Investment");

        set.setLineWidth(2.5f);
        set.setCircleRadius(5f);
        set.setColor(getResources().getColor(R.color.line_chart_green));
        set.setCircleColor(getResources().getColor(R.color.line_chart_green));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);

        set2.setLineWidth(2.5f);
        set2.setCircleRadius(5f);
        set2.setColor(getResources().getColor(R.color.line_chart_orange));
        set2.setCircleColor(getResources().getColor(R.color.line_chart_orange));
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setDrawValues(false);

        d.addDataSet(set);
        d.addDataSet(set2);

        return d;
    }


    /**
     * Same conversion as getLineEntriesData, applied to the lump-sum growth series.
     */
    private ArrayList<Entry> getSecondLineEntriesData(ArrayList<Entry> entries, Double marrigeYrs) {   //Lumpsum Investment

        for (int i = 0; i < marrigeYrs; i++) {
            entries.add(new Entry(i, Float.valueOf(lumpsumInvstmntReqAL.get(i).toString())));
        }
        return entries;
    }


    /**
     * Builds the combined chart: one bar per year for the per-year shortfall plus the two
     * investment lines. count is the year span, so the deficit, SIP and lump-sum lists must
     * already hold at least that many entries.
     */
    public void setDataForChart(Double count) {

        ArrayList<BarEntry> yValues = new ArrayList<>();
        yValues.clear();

        int year;

        for (int i = 0; i < count; i++) {
            // Each bar is a one-value stacked entry, which lets the single stack label below name
            // the series.
            yValues.add(new BarEntry(i, new float[]{Float.valueOf("" + String.valueOf(totalDeficitFutureCost.get(i)))}));
        }

        BarDataSet set1;
        set1 = new BarDataSet(yValues, "Education Cost");
        set1.setColors(new int[]{getResources().getColor(R.color.dark_blue)});
        set1.setStackLabels(new String[]{"Education Cost"});

        BarData data = new BarData(set1);
        data.setBarWidth(0.3f); // set custom bar width
        data.setDrawValues(false);

        CombinedData combinedData = new CombinedData();
        // Line data is added before bar data; generateLineData also refreshes entries and entries2
        // for the marker.
        combinedData.setData(generateLineData(count));
        combinedData.setData(data);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setStartAtZero(true);

        YAxis right = mChart.getAxisRight();
        right.setEnabled(false);

        // The left axis starts at 10,000 with 10,000 steps.
        float minA = 10000f;
        leftAxis.setAxisMinimum(minA);
        leftAxis.setGranularity(10000f);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(20f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);


        // The current year anchors the axis labels, and the month name is passed on to the marker
        // view.
        final Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        String formattedDate = sdf.format(today);
        int currentYear = Integer.parseInt(sdfYear.format(today));
        System.out.println("date-----:" + formattedDate);

        // x-axis labels: one calendar year per bar, starting next year
        final ArrayList<String> xAxes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            year = i + 1;

            xAxes.add(i, String.valueOf(currentYear + year));
        }

        // Maps an x index to its year label. An index outside the list is caught and returns null.
        mChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String x = null;
                try {
                    x = xAxes.get((int) value);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return x;
            }
        });


        mChart.setData(combinedData);
        // Pads the x range by 0.35 on each side so that the 0.3-wide bars at the first and last
        // index are not cut off.
        mChart.getXAxis().setAxisMaximum(combinedData.getXMax() + 0.35f);
        mChart.getXAxis().setAxisMinimum(combinedData.getXMin() - 0.35f);

        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerTapEnabled(true);

        mChart.invalidate();

        // The marker receives the same bar, line and label lists used above, so tapped points can
        // show their year's values.
        IMarker marker = new CustomMarkerView(getApplicationContext(), R.layout.custom_marker_view, yValues, entries,
                entries2, xAxes, false, "education", true, formattedDate, mChart);


        mChart.setMarker(marker);

    }

    /**
     * Repeats the lump-sum and SIP figures for a start today and for starts delayed by 1, 3 and 5
     * years, each with a shorter horizon. A 10-year span gives horizons of 9, 7 and 5 years. A
     * delay must be strictly shorter than the span, so with a 5-year span the 5-year row shows NA.
     */
    public void calculationForStartInvestmentAspects(Double mariageYrs) {

        ifInvstmntStartTodayLump = Utils.presentValue(selectedReturns / 100, mariageYrs, 0.00, -deficitFutureCost, false);
        ifInvstmntStartTodaySIP = Utils.pmt((selectedReturns / 100 / 12), (mariageYrs * 12), 0.00, -deficitFutureCost, false);

        invstmntStartTodayLumpTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(ifInvstmntStartTodayLump));
        invstmntStartTodaySIPTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(ifInvstmntStartTodaySIP));

        if (mariageYrs > 1) {

            ifInvstmntStartBy1YrLump = Utils.presentValue(selectedReturns / 100, mariageYrs - 1, 0.00, -deficitFutureCost, false);
            ifInvstmntStartBy1YrSIP = Utils.pmt((selectedReturns / 100 / 12), ((mariageYrs - 1) * 12), 0.00, -deficitFutureCost, false);

            invstmntStart1YearLumpTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy1YrLump));
            invstmntStart1YearSIPTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy1YrSIP));

        } else {
            invstmntStart1YearLumpTV.setText("NA");
            invstmntStart1YearSIPTV.setText("NA");
        }
        if (mariageYrs > 3) {
            ifInvstmntStartBy3YrLump = Utils.presentValue(selectedReturns / 100, mariageYrs - 3, 0.00, -deficitFutureCost, false);
            ifInvstmntStartBy3YrSIP = Utils.pmt((selectedReturns / 100 / 12), ((mariageYrs - 3) * 12), 0.00, -deficitFutureCost, false);

            invstmntStart3YearLumpTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy3YrLump));
            invstmntStart3yearSIPTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy3YrSIP));
        } else {
            invstmntStart3YearLumpTV.setText("NA");
            invstmntStart3yearSIPTV.setText("NA");
        }

        //5 year if loop
        if (mariageYrs > 5) {
            ifInvstmntStartBy5YrLump = Utils.presentValue(selectedReturns / 100, mariageYrs - 5, 0.00, -deficitFutureCost, false);
            ifInvstmntStartBy5YrSIP = Utils.pmt((selectedReturns / 100 / 12), ((mariageYrs - 5) * 12), 0.00, -deficitFutureCost, false);

            invstmntStart5YearLumpTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy5YrLump));
            invstmntStart5YearSIPTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy5YrSIP));
        } else {
            invstmntStart5YearLumpTV.setText("NA");
            invstmntStart5YearSIPTV.setText("NA");
        }

    }


    /**
     * Runs the whole calculation from the selected* fields. The year gap is computed first, then
     * appreciation and future cost, then deficit, which feeds the lump sum, SIP and delayed-start
     * figures, so this order must be kept. For example, ages 11 and 21 give a 10-year span.
     */
    public void drawChart() {


        diffAgeForEducation = selectedAgeForEdu - selectedCurrentAge;

        calculateAppreciation(selectedReturns, diffAgeForEducation, selectedSavings);
        calculateFutureValue(selectedInflation, diffAgeForEducation, selectedCurrentCost);
        deficitFutureCost(diffAgeForEducation);

        lumpsumInvestmentRequired(diffAgeForEducation);
        monthlySipRequired(diffAgeForEducation);

        calculationForStartInvestmentAspects(diffAgeForEducation);

        currentCostOfEducationTV.setText("\u20B9" + new DecimalFormat("##,##,##0").format(selectedCurrentCost));
        existingsavingtxt.setText("\u20B9" + new DecimalFormat("##,##,##0").format(selectedSavings));


        // A negative shortfall shows the popup instead of redrawing, so the chart keeps its
        // previous data. A shortfall of exactly zero is still charted.
        if (deficitFutureCost < 0.00) {
            showDialogWithCrossIcon(ChildEducationPlannerActivity.this, scrollView, selectedSavings, selectedReturns, "Your Child’s Higher Education cost can be achieved using appreciated value of your existing savings");
        } else {
            setDataForChart(diffAgeForEducation);
        }


    }


    /**
     * Validators used by Calculate each follow the same pattern: set manualInput, parse the field,
     * sync the slider, return false with a dialog and focus when out of range, then copy the
     * non-empty text into the selected* field even when it is invalid. This one accepts ages 1 to
     * 30.
     */
    public boolean currentAgeETConditions() {
        boolean condition = true;
        int value = 0;

        manualInput = true;

        String amount = currentAgeET.getText().toString();

        try {

            value = nf.parse(amount).intValue();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (value >= 1 && value <= 30) {
            seekbarChildAge.setProgress(value);
        } else {
            Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Age entered has to between 1 and 30.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Utils.setMinMaxValue(value, 1, 30, 30, seekbarChildAge, currentAgeET);
            condition = false;
            currentAgeET.requestFocus();
        }

        if (amount != null && !amount.equalsIgnoreCase("")) {
            currentAgetxt.setText(amount);
            selectedCurrentAge = Double.valueOf(amount);
        }

        return condition;
    }


    /**
     * Runs two checks that can both fire. An age not above the current age fails, and so does one
     * outside 10–50. With the current age 11 and 11 typed, the first check snaps back to 11 and
     * fails, and the range check then passes 11 and sets the progress to 1 again, so the method
     * still returns false.
     */
    public boolean higherEduYrsETConditions() {
        int value = 0;
        boolean condition = true;

        manualInput = true;

        String amount = highereducationyrsET.getText().toString();

        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (value <= Integer.parseInt(currentAgeET.getText().toString())) {
            Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Future Age has to greater than the Current Age.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            highereducationyrsET.setText(currentAgeET.getText().toString());
            higherEduYrsSB.setProgress(Integer.parseInt(currentAgeET.getText().toString()) - 10);

            manualInput = false;
            condition = false;

            highereducationyrsET.requestFocus();
        }
        if (value >= 10 && value <= 50) {
            manualInput = false;
            higherEduYrsSB.setProgress(value - 10);
        } else {
            Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Age entered has to between 10 and 50.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Utils.setMinMaxValue(value, 10, 50, 40, higherEduYrsSB, highereducationyrsET);

            manualInput = false;
            condition = false;
            highereducationyrsET.requestFocus();
        }

        if (amount != null && !amount.equalsIgnoreCase("")) {
            ageOptForHETV.setText(amount);
            selectedAgeForEdu = Double.valueOf(amount);

        }

        return condition;
    }


    /**
     * Commas are removed first so that Double.valueOf and Float.parseFloat below accept formatted
     * text. The accepted range is 10,000 to 2,50,00,000.
     */
    public boolean eduCostETConditions() {
        int value = 0;
        boolean condition = true;

        manualInput = true;

        String amount = currentEduCostET.getText().toString().replace(",", "");

        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (value >= 10000 && value <= 25000000) {
            currentEduCostSB.setProgress(value / 10000);
        } else {
            Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Values entered has to between 10,000 and 2.5Cr.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Utils.setMinMaxValue(value, 10000, 25000000, 2500, currentEduCostSB, currentEduCostET);

            condition = false;
            currentEduCostET.requestFocus();
        }

        if (amount != null && !amount.equalsIgnoreCase("")) {
            selectedCurrentCost = Double.valueOf(amount);
            currentCostOfEducationTV.setText("\u20B9" + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
        }
        return condition;
    }


    /**
     * The range is checked on the whole part only, so 18.5 gives 18 and passes, while
     * selectedInflation still takes 18.5.
     */
    public boolean expectedInflationETCondition() {
        int value = 0;
        boolean condition = true;

        manualInput = true;

        String amount = expectesInflactionET.getText().toString();

        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (value >= 1 && value <= 18) {
            seekBarExpectedInflaction.setProgress(value);
        } else {
            Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Returns entered has to be between 1% and 18%.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Utils.setMinMaxValue(value, 1, 18, 18, seekBarExpectedInflaction, expectesInflactionET);

            condition = false;
            expectesInflactionET.requestFocus();
        }

        if (amount != null && !amount.equalsIgnoreCase("")) {
            selectedInflation = Double.valueOf(amount);
            inflationtxt.setText(amount + "%");
        }
        return condition;
    }


    /**
     * Savings must not exceed the education cost (equal passes) and must lie within 0–2.5 crore.
     * Unlike the Enter handler, this check flags an excess without capping the field.
     */
    public boolean savingsETConditions() {
        int value = 0;
        boolean condition = true;

        manualInput = true;

        String amount = savingsET.getText().toString().replace(",", "");

        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (value > Integer.parseInt(currentEduCostET.getText().toString().replace(",", ""))) {
            Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Your Child’s Higher Education cost can be achieved using your existing savings.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            condition = false;
            savingsET.requestFocus();
        }

        if (value >= 0 && value <= 25000000) {
            seekBarSavings.setProgress(value / 10000);
        } else {
            Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Values entered has to be between 0 and 2.5Cr", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Utils.setMinMaxValue(value, 0, 25000000, 2500, seekBarSavings, savingsET);

            condition = false;
            savingsET.requestFocus();
        }

        try {

            if (amount != null && !amount.equalsIgnoreCase("")) {
                selectedSavings = Double.valueOf(amount);
                existingsavingtxt.setText("\u20B9" + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return condition;
    }


    /**
     * Accepts returns of 1 to 50 by whole part, and selectedReturns takes the full typed text.
     */
    public boolean returnETCondition() {
        int value = 0;
        boolean condition = true;

        manualInput = true;

        String amount = returnRateET.getText().toString();

        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (value >= 1 && value <= 50) {
            seekBarReturns.setProgress(value);
        } else {
            Utils.showConfirmDialogAutoHide(ChildEducationPlannerActivity.this, "Returns entered has to be between 1 and 50.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Utils.setMinMaxValue(value, 1, 50, 50, seekBarReturns, returnRateET);

            condition = false;
            returnRateET.requestFocus();
        }

        if (amount != null && !amount.equalsIgnoreCase("")) {
            selectedReturns = Double.valueOf(amount);
            returntxt.setText(amount + "%");
        }
        return condition;
    }


    /**
     * On Android 6.0 (API 23) and later, permissions are checked at runtime. The result is written
     * to the "StoragePermission" preference with a blocking commit, because the share handler
     * reads it immediately afterwards. On older versions the permission was granted at install, so
     * the flag is simply set.
     */
    public boolean isStoragePermissionGranted() {
        OFAApplication.getInstance().setIsAppBackground(false);

        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(ChildEducationPlannerActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                editor.putBoolean("StoragePermission", true).commit();
                return true;
            } else {

                editor.putBoolean("StoragePermission", false).commit();
                // The request opens the system dialog asynchronously; this method still returns
                // false for the current tap.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            editor.putBoolean("StoragePermission", true).commit();

            return true;
        }
    }


    /**
     * Captures mainLayoutID, saves it under a fixed name (so each capture replaces the last), and
     * shares it as an image through a FileProvider content URI with a read grant for the receiving
     * app.
     */
    public void screenShot() {

        try {
            File file = saveBitmap(screenShot(mainLayoutID), "mantis_image.png");

            Log.i("chase", "filepath: " + file.getAbsolutePath());

            Uri uri = FileProvider.getUriForFile(ChildEducationPlannerActivity.this,
                    "com.evrabex.provider", new File(file.getAbsolutePath()));

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out my app.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "share via"));

        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("ChildEducationPlannerActivity", e, null);
        }
    }


    /**
     * Draws the view into a bitmap the size of the view. An unlaid-out view has zero width or
     * height, which makes Bitmap.createBitmap throw IllegalArgumentException, so the method then
     * logs and returns null.
     */
    private Bitmap screenShot(View rootView) {
        Bitmap bitmap = null;

        try {
            bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView
                    .getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            rootView.draw(canvas);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("ChildEducationPlannerActivity", e, null);
        }

        return bitmap;
    }


    /**
     * Creates the Screenshots folder under external storage if needed and writes the bitmap there
     * as PNG. PNG is lossless, so the quality value 90 has no effect. The file object is returned
     * even when writing failed, for example when bm is null.
     */
    private static File saveBitmap(Bitmap bm, String fileName) {
        File file = null;
        try {
            final String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" + "Screenshots";
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            file = new File(dir, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("CarPlannerActivity", e, null);

        }

        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            Utils.addExceptionLog("ChildEducationPlannerActivity", e, null);
            e.printStackTrace();
        }

        return file;
    }

}
