/*
 * Works out how much a parent must invest so that a child's marriage cost, grown by inflation, is
 * covered when the child reaches a chosen age. Six inputs each pair an EditText with a SeekBar,
 * and slider drags, Enter presses and the Calculate checks keep each pair in step and in range;
 * the manualInput flag stops slider callbacks from overwriting typed text. Calculate copies the
 * fields into numeric fields, and drawChart then runs the savings, future-cost, deficit, lumpsum,
 * SIP and delayed-start steps in that order, each reading what the step before left behind. A
 * positive deficit is drawn as a bar and line chart, otherwise a reset popup appears.
 */
package com.evrabex.activity.Calculators_and_Tools.childmarriageplanner;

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
 * One screen holds both the inputs and the results, so every calculation step writes its figure
 * straight into a TextView as well as into a field that later steps read.
 */
public class ChildMarriagePlannerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Labels beside the sliders that echo each input in display form, such as a rupee amount or a
     * percentage.
     */
    TextView inflationtxt, marriageyrstxt,
            existingsavingtxt, currentAgetxt,
            returntxt,costofmarriagetxt;
    /**
     * Text inputs for the marriage age in years (not years remaining) and the inflation rate in
     * percent.
     */
    EditText marriedYearsET, expectedInflactionET;
    EditText savingsET, returnRateET, currentAgeET, marriageCostET;
    LinearLayout mainLayoutID ;
    Button btnReset, btnCalculate;
    ScrollView scrollView;
    /**
     * Slider scales used by the listeners: child age equals progress (minimum 1), marriage age is
     * progress + 18, cost is progress × 1,00,000, savings is progress × 10,000, and inflation and
     * return are the progress in percent (minimum 1).
     */
    SeekBar seekbarChildAge, seekBarMarriageYear, seekBarCurrentMarriageCost, seekBarSavings, seekBarReturns, seekBarExpectedInflaction;

    /**
     * Lumpsum and monthly SIP figures for starting the investment today, in 1 year, in 3 years or
     * in 5 years; calculationForStartInvestmentAspects fills them or writes "NA".
     */
    TextView invstmntStartTodayLumpTV, invstmntStartTodaySIPTV, invstmntStart1YearLumpTV,
            invstmntStart1YearSIPTV, invstmntStart3YearLumpTV, invstmntStart3yearSIPTV, invstmntStart5YearLumpTV, invstmntStart5YearSIPTV;

    /**
     * Headline results: inflated cost, grown savings, the gap between them, and the lumpsum or
     * monthly SIP that closes the gap.
     */
    TextView futureCostTV, appreciationTV, deficitFutureCostTV, lumpsumInvstmentReqTV, sipRequiredTV;

    /**
     * Raised by every Enter handler, every Calculate check and onReset; lowered when the cost,
     * inflation, savings or return slider is touched. While it is raised those four sliders'
     * progress callbacks leave their text fields alone. The child-age and marriage-age sliders
     * ignore it.
     */
    Boolean manualInput = false;
    protected Toolbar toolbar;
    // Current age of the child in years.
    Double currentAge = 6.0, totalAppreciation = 0.0, rate = 12.0;
    // Years to get Marriage
    Double yrsToGetMarried = 26.0;

    // Total existing savings for child marriage.
    Double totalExistingSavings = 250000.0;
    // Expected Inflation rate in percentage.
    Double inflationRate = 7.0;
    /**
     * Default-locale parser shared by the Enter handlers and the checks; parse reads a leading
     * number and stops at the first character it can't use, so "12abc" gives 12, while text with
     * no leading number throws ParseException.
     */
    private NumberFormat nf;
    // Desired Marriage Cost in rupees.
    Double marrigeCost = (double) 1500000, /* Total cost of marriage in future value. */ totalFutureValue = 0.0;

    // Deficit future cost.
    Double deficitFutureCost = 0.0, lumpsuminvstmntReq = 0.0, monthlySipReq = 0.0,
            ifInvstmntStartTodayLump = 0.0,
            ifInvstmntStartTodaySIP = 0.0,
            ifInvstmntStartBy1YrLump = 0.0,
            ifInvstmntStartBy1YrSIP = 0.0,
            ifInvstmntStartBy3YrLump = 0.0,
            ifInvstmntStartBy3YrSIP = 0.0,
            ifInvstmntStartBy5YrLump = 0.0,
            ifInvstmntStartBy5YrSIP = 0.0;

    /**
     * Year-by-year series rebuilt by each drawChart run, one element per whole year until
     * marriage; index i holds the value at the end of year i + 1.
     */
    ArrayList<Double> totalFutureCostAL, totalAppreciationAL, monthlySipReqAL,
            lumpsumInvstmntReqAL, totalDeficitFutureCost;
    /**
     * Line points kept as fields so that setDataForChart can pass the same lists to the chart
     * marker that generateLineData put into the chart.
     */
    ArrayList<Entry> entries, entries2;
    MenuItem shareItem;
    private CombinedChart mChart;

    /**
     * Holds the "StoragePermission" flag that isStoragePermissionGranted writes and the share menu
     * reads right afterwards.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Wiring order matters: initView must find every view before the sliders get their defaults
     * and drawChart writes results into TextViews, and only then are the listeners attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child__marrige__planner);
        nf = NumberFormat.getInstance();
        setUpToolBar();
        initView();
        // Puts each slider at its default position with its maximum; the maxima 40, 32, 250, 2500,
        // 18 and 50 line up with the upper bounds the Enter handlers and checks enforce.
        Utils.setSeekbarProgressAndMaxvalue(40, 6, seekbarChildAge);
        Utils.setSeekbarProgressAndMaxvalue(32, 8, seekBarMarriageYear);
        Utils.setSeekbarProgressAndMaxvalue(250, 15, seekBarCurrentMarriageCost);
        Utils.setSeekbarProgressAndMaxvalue(2500, 10, seekBarSavings);
        Utils.setSeekbarProgressAndMaxvalue(18, 7, seekBarExpectedInflaction);
        Utils.setSeekbarProgressAndMaxvalue(50, 12, seekBarReturns);
        // First drawing uses the default numeric fields, not anything parsed from the text fields.
        drawChart();
        btnReset.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);
        seekbarChildAge.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                 // Runs on every progress change, including setProgress calls from code, and
                 // ignores manualInput, so the field always follows the slider; progress 0 is
                 // shown as age 1.
                 if (progress < 1)
                    currentAgeET.setText("1");
                else
                    currentAgeET.setText(String.valueOf(progress));
                currentAgetxt.setText(currentAgeET.getText().toString());
                progressChangedValue = Integer.parseInt(currentAgeET.getText().toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The numeric age is stored only when the drag ends, not on every intermediate
                // step.
                currentAge = Double.valueOf(currentAgeET.getText().toString());
            }
        });

        seekBarMarriageYear.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress p shows marriage age p + 18, for example progress 8 gives 26; this
                // slider also ignores manualInput.
                if (progress < 1)
                    marriedYearsET.setText("18");
                else {
                    amount = String.valueOf(progress + 18);
                    marriedYearsET.setText(amount);
                }
                marriageyrstxt.setText(marriedYearsET.getText().toString());
                progressChangedValue = Integer.parseInt(marriedYearsET.getText().toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Checked when the drag ends: a marriage age below the child's current age is
                // pulled up to the current age.
                if (progressChangedValue < Integer.parseInt(currentAgeET.getText().toString())) {
                    Utils.showConfirmDialogAutoHide(ChildMarriagePlannerActivity.this, "Future age has to greater than the Current age.", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // Example: child age 30 with the slider at 22 sets the field to "30" and
                    // progress to 12, whose callback writes 12 + 18 = 30 again.
                    marriedYearsET.setText(currentAgeET.getText().toString());
                    seekBarMarriageYear.setProgress(Integer.parseInt(currentAgeET.getText().toString()) - 18);
                }
            }
        });

        seekBarCurrentMarriageCost.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skipped while manualInput is raised, so a typed cost isn't replaced by the
                // slider's rounded value when code moves the slider; example: progress 15 writes
                // "1500000".
                if(!manualInput) {
                    if (progress < 1)
                        marriageCostET.setText("100000");
                    else {
                        amount = String.valueOf(progress * 100000);
                        marriageCostET.setText(amount);
                    }
                    costofmarriagetxt.setText("₹" + new DecimalFormat("##,##,##0").format(Float.parseFloat(marriageCostET.getText().toString())));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the slider hands control back to it, so its callbacks again write into
                // the text field.
                manualInput = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarExpectedInflaction.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(!manualInput) {
                    if (progress < 1)
                        expectedInflactionET.setText("1");
                    else {
                        amount = String.valueOf(progress);
                        expectedInflactionET.setText(amount);
                    }
                    inflationtxt.setText(expectedInflactionET.getText().toString() + "%");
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

        seekBarSavings.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(!manualInput) {
                    if (progress < 1)
                        savingsET.setText("0");
                    else {
                        // Savings move in steps of 10,000, and progress 0 writes "0" so that zero
                        // savings can be chosen.
                        amount = String.valueOf(progress * 10000);
                        savingsET.setText(amount);
                    }
                    existingsavingtxt.setText("₹" + new DecimalFormat("##,##,##0").format(Float.parseFloat(savingsET.getText().toString())));
                    progressChangedValue = Integer.parseInt(savingsET.getText().toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Compared when the drag ends against the cost field with commas removed; savings
                // above the cost are pulled down to the cost.
                if (progressChangedValue > Integer.parseInt(marriageCostET.getText().toString().replace(",", ""))) {
                    Utils.showConfirmDialogAutoHide(ChildMarriagePlannerActivity.this, "Your Child’s Marriage cost can be achieved using your Existing Savings.", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    savingsET.setText(marriageCostET.getText().toString());
                    // Example: cost 1500000 puts the slider at 1500000 / 10000 = 150.
                    seekBarSavings.setProgress(Integer.parseInt(marriageCostET.getText().toString().replace(",", "")) / 10000);
                }
            }
        });

        // Same pattern as the inflation slider, with the return range 1 to 50 percent.
        seekBarReturns.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(!manualInput) {
                    if (progress < 1)
                        returnRateET.setText("1");
                    else {
                        amount = String.valueOf(progress);
                        returnRateET.setText(amount);
                    }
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

        currentAgeET.setOnKeyListener(new View.OnKeyListener() {

            String amount;
            int value = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only an Enter key-down is handled; every other key returns false so normal
                // typing goes on.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // The flag stays raised afterwards, so later code-driven progress changes on
                    // the cost, inflation, savings and return sliders leave their texts alone
                    // until one of those sliders is touched.
                    manualInput = true;
                    amount = currentAgeET.getText().toString();
                    try {
                        // value is a field of this listener, so a failed parse keeps the number
                        // from the previous Enter (0 the first time), and that number then drives
                        // the range check.
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (value >= 1 && value <= 40)
                        seekbarChildAge.setProgress(value);
                    else {
                        Utils.showConfirmDialogAutoHide(ChildMarriagePlannerActivity.this, "Age entered has to be between 1 and 40.", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        Utils.setMinMaxValue(value, 1, 40, 40, seekbarChildAge, currentAgeET);
                    }
                    try {
                        // Re-read after any clamping so the stored age matches what the field
                        // shows; text that isn't a number keeps the previous age.
                        currentAge = Double.valueOf(currentAgeET.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    currentAgetxt.setText(amount);
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentAgeET.getWindowToken(), 0);
                    }
                    // Returning true consumes the Enter event so that the EditText does not
                    // process it further.
                    return true;
                }
                return false;
            }
        });

        // Enter handler for the marriage age: the range is 18 to 50, and an age below the child's
        // current age is raised to it.
        marriedYearsET.setOnKeyListener(new View.OnKeyListener() {

            String amount;
            int value = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = marriedYearsET.getText().toString();
                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (value >= 18 && value <= 50) {
                        // In range but younger than the child: the field takes the child's age and
                        // the slider moves to that age minus 18.
                        if (value < Integer.parseInt(currentAgeET.getText().toString())) {
                            Utils.showConfirmDialogAutoHide(ChildMarriagePlannerActivity.this, "Future age has to greater than the Current age.", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            marriedYearsET.setText(currentAgeET.getText().toString());
                            seekBarMarriageYear.setProgress(Integer.parseInt(currentAgeET.getText().toString()) - 18);
                            marriageyrstxt.setText(marriedYearsET.getText().toString());
                        } else {
                            seekBarMarriageYear.setProgress(value - 18);
                            marriageyrstxt.setText(marriedYearsET.getText().toString());
                        }
                    } else {
                        Utils.showConfirmDialogAutoHide(ChildMarriagePlannerActivity.this, "Age entered has to between 18 and 50.", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        // Out of range: Utils.setMinMaxValue gets the typed value, the 18 to 50
                        // bounds and 32 with the slider and field, and the label copies whatever
                        // the field then shows.
                        Utils.setMinMaxValue(value, 18, 50, 32, seekBarMarriageYear, marriedYearsET);
                        marriageyrstxt.setText(marriedYearsET.getText().toString());
                    }
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(marriedYearsET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        // Enter handler for today's marriage cost, allowed from 1,00,000 to 2,50,00,000 rupees.
        marriageCostET.setOnKeyListener(new View.OnKeyListener() {

            String amount;
            int value = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Raised before setProgress so the cost slider's callback skips writing
                    // progress × 1,00,000; otherwise a typed 1250000 would turn into 1200000.
                    manualInput = true;
                    amount = marriageCostET.getText().toString();
                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Progress truncates to whole lakhs: 1250000 / 100000 = 12.
                    if (value >= 100000 && value <= 25000000)
                        seekBarCurrentMarriageCost.setProgress(value / 100000);
                    else {
                        Utils.showConfirmDialogAutoHide(ChildMarriagePlannerActivity.this, "Amount entered has to between 1,00,000 and 2.5Cr.", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        Utils.setMinMaxValue(value, 100000, 25000000, 250, seekBarCurrentMarriageCost, marriageCostET);
                    }
                    // The label is built from the parsed number, so thousands separators typed
                    // into the field don't affect it.
                    costofmarriagetxt.setText("₹ " + new DecimalFormat("##,##,##0").format(value));
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(marriageCostET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Enter handler for inflation; unlike the integer handlers it parses a double so that
        // fractional rates survive.
        expectedInflactionET.setOnKeyListener(new View.OnKeyListener() {

            String amount;
            int value = 0;
            double parsedValue;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = expectedInflactionET.getText().toString();
                    try {
                        // Empty text skips parsing, and parsedValue keeps the previous entry's
                        // value (0.0 the first time, which falls into the below-1 branch); a parse
                        // exception has the same effect.
                        if (!amount.equalsIgnoreCase("")) {
                            parsedValue = Double.parseDouble(amount);
                            value = (int) parsedValue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The range test uses the full decimal value, so 18.5 is rejected here
                    // although the Calculate check, which truncates, would accept it.
                    if (parsedValue < 1 || parsedValue > 18) {
                        Utils.showConfirmDialogAutoHide(ChildMarriagePlannerActivity.this, "Returns entered has to be between 1 and 18.", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        if (parsedValue < 1) {
                            seekBarExpectedInflaction.setProgress(0);
                            expectedInflactionET.setText("1.00");
                        } else {
                            seekBarExpectedInflaction.setProgress(18);
                            expectedInflactionET.setText("18.00");
                        }
                        inflationtxt.setText(expectedInflactionET.getText().toString() + "%");
                    } else {
                        // The slider gets only the whole part, 7.5 gives progress 7, while the
                        // label shows two decimals ("7.50%"). The field is tidied with "#.##": "7"
                        // becomes "7.00", "7.5" stays "7.5", and 7.456 rounds to "7.46".
                        seekBarExpectedInflaction.setProgress(value);
                        inflationtxt.setText(new DecimalFormat("0.00").format(parsedValue) + "%");
                        DecimalFormat format = new DecimalFormat("#.##");
                        if(!format.format(parsedValue).contains(".")){
                            expectedInflactionET.setText(format.format(parsedValue) + ".00");
                        } else
                            expectedInflactionET.setText(format.format(parsedValue));
                    }

                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(expectedInflactionET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Enter handler for existing savings: savings above the cost are capped to the cost, and
        // the allowed range is 0 to 2,50,00,000.
        savingsET.setOnKeyListener(new View.OnKeyListener() {

            String amount;
            int value = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = savingsET.getText().toString();
                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The cost comes from its own field with commas removed, so the cost must hold
                    // a valid whole number before savings can be checked.
                    int cost = Integer.parseInt(marriageCostET.getText().toString().replace(",", ""));
                    if (value > cost) {
                        Utils.showConfirmDialogAutoHide(ChildMarriagePlannerActivity.this, "Your Child’s Marriage cost can be achieved using your Existing Savings.", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        savingsET.setText(marriageCostET.getText().toString());
                    }
                    // Progress is value / 10,000 truncated, so 2,55,000 gives 25; savings above the
                    // cost were set to the cost above.
                    if (value >= 0 && value <= 25000000)
                        seekBarSavings.setProgress(Math.min(value, cost) / 10000);
                    else {
                        Utils.showConfirmDialogAutoHide(ChildMarriagePlannerActivity.this, "Values entered has to be between 0 and 2.5Cr", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        Utils.setMinMaxValue(value, 0, 25000000, 2500, seekBarSavings, savingsET);
                    }
                    InputMethodManager imm = null;
                    try {
                        // Label parsing and the keyboard lookup share one try; if the field text
                        // can't be read as a float, for example "15,00,000", imm stays null and
                        // the keyboard stays open.
                        existingsavingtxt.setText("₹" + new DecimalFormat("##,##,##0").format(Float.parseFloat(savingsET.getText().toString())));
                        imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(savingsET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Enter handler for the expected return; the same as the inflation handler but with the 1
        // to 50 range.
        returnRateET.setOnKeyListener(new View.OnKeyListener() {

            String amount;
            int value = 0;
            double parsedValue;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput = true;
                    amount = returnRateET.getText().toString();
                    try {
                        if (!amount.equalsIgnoreCase("")) {
                            parsedValue = Double.parseDouble(amount);
                            value = (int) parsedValue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Out-of-range returns snap to 1.00 or 50.00 and move the slider to its
                    // matching end.
                    if (parsedValue < 1 || parsedValue > 50) {
                        Utils.showConfirmDialogAutoHide(ChildMarriagePlannerActivity.this, "Returns entered has to be between 1 and 50.", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        if (parsedValue < 1) {
                            seekBarReturns.setProgress(0);
                            returnRateET.setText("1.00");
                        } else {
                            seekBarReturns.setProgress(50);
                            returnRateET.setText("50.00");
                        }
                        returntxt.setText(returnRateET.getText().toString() + "%");
                    } else {
                        // Example: 12.5 sets progress 12, field "12.5" and label "12.50%"; a plain
                        // 12 becomes "12.00".
                        seekBarReturns.setProgress(value);
                        DecimalFormat format = new DecimalFormat("#.##");
                        if(!format.format(parsedValue).contains(".")){
                            returnRateET.setText(format.format(parsedValue) + ".00");
                        } else
                            returnRateET.setText(format.format(parsedValue));
                        returntxt.setText(new DecimalFormat("0.00").format(parsedValue) + "%");
                    }
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(returnRateET.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Must run before anything reads a view field; onCreate calls it before the slider defaults
     * and before drawChart.
     */
    public void initView() {
        // The preference editor is made once here and reused for every permission write.
        preferences = PreferenceManager.getDefaultSharedPreferences(OFAApplication.getContext());
        editor = preferences.edit();
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        mainLayoutID = (LinearLayout) findViewById(R.id.main_layout);
        mChart = (CombinedChart) findViewById(R.id.barchart);
        currentAgeET = (EditText) findViewById(R.id.currentageET);
        marriedYearsET = (EditText) findViewById(R.id.getmarriedinyrsET);
        marriageCostET = (EditText) findViewById(R.id.amountED);
        expectedInflactionET = (EditText) findViewById(R.id.inflactionET);
        savingsET = (EditText) findViewById(R.id.existingsavings);
        returnRateET = (EditText) findViewById(R.id.returnET);
        seekbarChildAge = (SeekBar) findViewById(R.id.currentageSB);
        Utils.setProgressDivider(this, seekbarChildAge, 4);
        seekBarMarriageYear = (SeekBar) findViewById(R.id.seekBarMarriedyear);
        Utils.setProgressDivider(this, seekBarMarriageYear, 6);
        seekBarCurrentMarriageCost = (SeekBar) findViewById(R.id.seekBarAmount);
        Utils.setProgressDivider(this, seekBarCurrentMarriageCost, 5);
        seekBarExpectedInflaction = (SeekBar) findViewById(R.id.seekBarInflaction);
        Utils.setProgressDivider(this, seekBarExpectedInflaction, 6);
        seekBarSavings = (SeekBar) findViewById(R.id.seekBarExistingSavings);
        Utils.setProgressDivider(this, seekBarSavings, 5);

        seekBarReturns = (SeekBar) findViewById(R.id.seekBarInterest);
        Utils.setProgressDivider(this, seekBarReturns, 5);
        currentAgetxt = (TextView) findViewById(R.id.textCurrentAge);
        marriageyrstxt = (TextView) findViewById(R.id.textAgeofMarriage);
        costofmarriagetxt =  (TextView) findViewById(R.id.costofdesiredmarriage);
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
        appreciationTV = (TextView) findViewById(R.id.appreciation);
        deficitFutureCostTV = (TextView) findViewById(R.id.deficitfuturecost);
        lumpsumInvstmentReqTV = (TextView) findViewById(R.id.lumpsumrequired);
        sipRequiredTV = (TextView) findViewById(R.id.monthlysiprequired);
        // Fixed starting labels that match the default cost of 15,00,000 and savings of 2,50,000
        // before any slider or key event has formatted them.
        costofmarriagetxt.setText("₹15,00,000");
        existingsavingtxt.setText("₹2,50,000");
        btnCalculate = (Button) findViewById(R.id.btnCalculate);
        btnReset = (Button) findViewById(R.id.btn_reset);
    }

    /**
     * Clears focus from all six inputs each time the screen comes back, so none holds the cursor
     * or pops up the keyboard.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        currentAgeET.clearFocus();
        marriedYearsET.clearFocus();
        marriageCostET.clearFocus();
        expectedInflactionET.clearFocus();
        savingsET.clearFocus();
        returnRateET.clearFocus();
    }

    /**
     * Adds the share action; tapping it captures the main layout only when storage permission has
     * been recorded as granted.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculators_and_tools, menu);
        shareItem = menu.findItem(R.id.action_share);
        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Called first because it stores the permission state in preferences, and the next
                // line reads that stored flag rather than the return value.
                isStoragePermissionGranted();
                // On a device that hasn't granted permission, the first tap only raises the
                // request; the capture happens on a later tap, once the preference reads true.
                if (preferences.getBoolean("StoragePermission", false))
                    Utils.screenShotCal(mainLayoutID, ChildMarriagePlannerActivity.this);
                // Returning false leaves the click unconsumed, so normal menu handling still runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar's back arrow is routed to onBackPressed; without a toolbar in the layout nothing
     * is set up.
     */
    private void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" Child's Marriage Planner");
            toolbar.setLogo(R.drawable.childmarriage_header);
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
     * Makes one point per year, x = 0 to years − 1, from monthlySipReqAL, so monthlySipRequired
     * must already have run with the same year count. A Double bound of 20.0 gives 20 points.
     */
    private ArrayList<Entry> getLineEntriesData(ArrayList<Entry> entries, Double marrigeYrs) {
        for (int i = 0; i < marrigeYrs; i++) {
            entries.add(new Entry(i, Float.valueOf(monthlySipReqAL.get(i).toString())));
        }
        return entries;
    }

    /**
     * Same as the SIP points but read from lumpsumInvstmntReqAL, which lumpsumInvestmentRequired
     * fills.
     */
    private ArrayList<Entry> getSecondLineEntriesData(ArrayList<Entry> entries, Double marrigeYrs) {
        for (int i = 0; i < marrigeYrs; i++) {
            entries.add(new Entry(i, Float.valueOf(lumpsumInvstmntReqAL.get(i).toString())));
        }
        return entries;
    }

    /**
     * Builds two cubic lines on the left axis, green for the SIP corpus and orange for the
     * lumpsum's growth, with value labels hidden.
     */
    private LineData generateLineData(Double marriageYrs) {
        LineData lineData = new LineData();
        // Both lists are replaced on every call, so the marker built later sees the current run's
        // points.
        entries = new ArrayList<>();
        entries2 = new ArrayList<>();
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
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineData.addDataSet(set);
        lineData.addDataSet(set2);
        return lineData;
    }

    /**
     * Restores the default return, inflation, savings and cost in both fields and text, resets all
     * sliders, and redraws.
     */
    private void onReset(){
        // Raised first so that any progress callbacks from the slider resets below don't overwrite
        // the text just written into the cost, savings, return and inflation fields.
        manualInput = true;
        rate = 12.0;
        yrsToGetMarried = 26.0;
        totalExistingSavings = 250000.0;
        inflationRate = 7.0;// Expected Inflation rate in percentage.
        marrigeCost = (double) 1500000;
        marriageCostET.setText("1500000");
        savingsET.setText("250000");
        returnRateET.setText("12.00");
        expectedInflactionET.setText("7.00");
        returntxt.setText("12.00%");
        inflationtxt.setText("7.00%");
        Utils.setSeekbarProgressAndMaxvalue(40, 6, seekbarChildAge);
        Utils.setSeekbarProgressAndMaxvalue(32, 8, seekBarMarriageYear);
        Utils.setSeekbarProgressAndMaxvalue(250, 15, seekBarCurrentMarriageCost);
        Utils.setSeekbarProgressAndMaxvalue(2500, 10, seekBarSavings);
        Utils.setSeekbarProgressAndMaxvalue(18, 7, seekBarExpectedInflaction);
        Utils.setSeekbarProgressAndMaxvalue(50, 12, seekBarReturns);
        costofmarriagetxt.setText("₹ " + new DecimalFormat("##,##,##0").format(marrigeCost));
        existingsavingtxt.setText("₹ " + new DecimalFormat("##,##,##0").format(totalExistingSavings));
        // Years are taken from the age fields as they stand after the slider resets, for example
        // 26 − 6 = 20.
        yrsToGetMarried = (Double.parseDouble(marriedYearsET.getText().toString())
                - Double.parseDouble(currentAgeET.getText().toString()));
        drawChart();
    }

    /**
     * Handles the Calculate and Reset buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCalculate:
                // && stops at the first failed check, so at most one range dialog appears per
                // press; checks that correct a value in place can still return true.
                if (currentAgeETCondition() && marriedYearETCondition() && marriageCostETCondition() && expectedInflactionETCondition()
                        && savingETCondtion() && returnETCondition()) {
                    try {
                        rate = Double.valueOf(returnRateET.getText().toString());
                        // Years left = marriage age − child age, for example 26 − 6 = 20.0; this
                        // count sets the length of every series and the chart.
                        yrsToGetMarried = Double.parseDouble(marriedYearsET.getText().toString())
                                - Double.parseDouble(currentAgeET.getText().toString());
                        totalExistingSavings = Double.valueOf(savingsET.getText().toString().replace(",", ""));
                        inflationRate = Double.valueOf(expectedInflactionET.getText().toString());
                        marrigeCost = Double.valueOf(marriageCostET.getText().toString().replace(",", ""));
                        drawChart();
                    } catch (Exception e) {
                        // A parse failure stops the copying here: fields assigned before it keep
                        // their new values and the chart is not redrawn.
                        e.printStackTrace();
                    }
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
     * Grows the existing savings at the expected return for the whole term and for each year of
     * it.
     */
    public void calculateAppreciation(Double rate, Double marrigeYrs, Double exixtingsSavings) {
        totalAppreciationAL = new ArrayList<>();
        // The percentage becomes a fraction (12 → 0.12), and the savings are passed negated with
        // zero periodic payment.
        totalAppreciation = Utils.appreciationOfExistingSavings(rate / 100, marrigeYrs, 0.0, -exixtingsSavings, false);
         // Index i is the value after i + 1 years; the last index repeats the exact call above, so
         // it equals totalAppreciation.
         for (int i = 0; i < marrigeYrs; i++) {
            double appreciation = Utils.appreciationOfExistingSavings(rate / 100, i+ 1, 0.0, -exixtingsSavings, false);
            totalAppreciationAL.add(appreciation);
        }
        appreciationTV.setText("₹ " + new DecimalFormat("##,##,##0").format(totalAppreciation));
    }

    /**
     * Inflates today's marriage cost to the marriage year and for each year before it.
     */
    public void calculateFutureValue(Double inflationRate, Double marrigeYrs, Double currentCost) {
        totalFutureCostAL = new ArrayList<>();
        // The total comes from Utils.futureValue while the yearly list uses
        // appreciationOfExistingSavings, both at the inflation rate with the cost negated.
        totalFutureValue = Utils.futureValue(inflationRate / 100, marrigeYrs, 0.0, -currentCost, false);
        for (int i = 0; i < marrigeYrs; i++) {
            double futureCost = Utils.appreciationOfExistingSavings(inflationRate / 100, i + 1, 0.0, -currentCost, false);
            totalFutureCostAL.add(futureCost);
        }
        futureCostTV.setText("₹ " + new DecimalFormat("##,##,##0").format(totalFutureValue));
    }

    /**
     * Needs calculateAppreciation and calculateFutureValue to have run first, because it reads
     * their totals and both yearly lists.
     */
    public void deficitFutureCost(Double marrigeYrs) {
        totalDeficitFutureCost = new ArrayList<>();
        // Zero or negative when the grown savings cover the inflated cost; drawChart tests this
        // value to choose the popup over the chart.
        deficitFutureCost = totalFutureValue - totalAppreciation;
        for (int i = 0; i < marrigeYrs; i++) {
            totalDeficitFutureCost.add(totalFutureCostAL.get(i) - totalAppreciationAL.get(i));
        }
        deficitFutureCostTV.setText("₹ " + new DecimalFormat("##,##,##0").format(deficitFutureCost));
    }

    /**
     * Works out the single sum that, invested today at the expected return, reaches the deficit at
     * marriage.
     */
    public void lumpsumInvestmentRequired(Double marrigeYrs) {
        lumpsumInvstmntReqAL = new ArrayList<>();
        // Same arguments as the "start today" lumpsum in calculationForStartInvestmentAspects, so
        // both show the same figure.
        lumpsuminvstmntReq = Utils.presentValue(rate / 100, marrigeYrs, 0.0, -deficitFutureCost, false);
        for (int i = 0; i < marrigeYrs; i++) {
            // Year-by-year value of that lumpsum as it grows, charted as the orange line.
            double lumpsumInvestmentReq = Utils.futureValue(rate / 100, i + 1, 0.0, -lumpsuminvstmntReq, false);
            lumpsumInvstmntReqAL.add(lumpsumInvestmentReq);
        }
        lumpsumInvstmentReqTV.setText("₹ " + new DecimalFormat("##,##,##0").format(lumpsuminvstmntReq));
    }

    /**
     * Works out the monthly SIP that builds the deficit by the marriage year.
     */
    public void monthlySipRequired(Double marrigeYrs) {
        monthlySipReqAL = new ArrayList<>();
        // Monthly rate and count: 12% gives 0.01 per month, and 20 years gives 240 payments.
        monthlySipReq = Utils.pmt(rate / 100 / 12, marrigeYrs * 12, 0.0, -deficitFutureCost, false);
        for (int i = 0; i < marrigeYrs; i++) {
            // Corpus after (i + 1) × 12 monthly payments of the SIP, passed negated with no
            // starting value; charted as the green line.
            double sipRequiredYrwise = Utils.futureValue(rate/100/12, (i+1) * 12, -monthlySipReq, 0.0, false);
            monthlySipReqAL.add(sipRequiredYrwise);
        }
        sipRequiredTV.setText("₹ " + new DecimalFormat("##,##,##0").format(monthlySipReq));
    }

    /**
     * count is the number of years; each year gets one bar of that year's deficit, overlaid with
     * the two investment lines.
     */
    public void setDataForChart(Double count) {
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        yValues.clear();
            for (int i = 0; i < count; i++) {

                // Each Double is turned into a float by way of its string form.
                yValues.add(new BarEntry(i, new float[]{Float.valueOf("" + String.valueOf(totalDeficitFutureCost.get(i)))}));
            }

        BarDataSet set1;
        set1 = new BarDataSet(yValues, "Marriage Cost");

        set1.setColors(new int[]{getResources().getColor(R.color.dark_blue)});
        set1.setStackLabels(new String[]{"Marriage Cost"});
        BarData data = new BarData(set1);
        // Bars 0.3 wide; the 0.35 padding on the x axis keeps the first and last bars inside the
        // chart.
        data.setBarWidth(0.3f);
        data.setDrawValues(false);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(generateLineData(count));
        // Line and bar data are both set on the same CombinedData so they share the axes.
        combinedData.setData(data);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        YAxis right = mChart.getAxisRight();
        right.setEnabled(false);
        // The left axis starts at 1000 with 50,000 steps and grid lines; the right axis is turned
        // off.
        leftAxis.setAxisMinimum(1000f);
        leftAxis.setGranularity(50000f);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(20);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        // Labels are calendar years counted from today: in year Y, index 0 reads Y + 1. The month
        // name goes to the marker.
        Date today = new Date();
        SimpleDateFormat sdfDate = new SimpleDateFormat("MMMM");
        SimpleDateFormat sdfDate1 = new SimpleDateFormat("yyyy");
        String date = sdfDate.format(today);
        int year = Integer.parseInt(sdfDate1.format(today));
        System.out.println("date-----:" + date);
        final ArrayList<String> xAxes = new ArrayList<>();
        // One label for each bar index, so the formatter's lookup matches the x values above.
        for(int i = 0; i < count; i++){
            xAxes.add(i, String.valueOf(year + i + 1));
        }

        // Maps an x value to its year label; an index outside the list logs the exception and
        // returns null.
        mChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int val = (int) value;
                String label = null;
                try {
                    label = xAxes.get(val);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return label;
            }
        });
        mChart.setData(combinedData);
        // Axis limits padded by 0.35 on both sides of the data's x range.
        mChart.getXAxis().setAxisMaximum(combinedData.getXMax() + 0.35f);
        mChart.getXAxis().setAxisMinimum(combinedData.getXMin() - 0.35f);
        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.invalidate();
        // The marker gets the bar values, both line lists, the year labels, the month and the
        // chart, so a tap can show that year's figures.
        IMarker marker = new CustomMarkerView(getApplicationContext(), R.layout.custom_marker_view, yValues,
                entries, entries2, xAxes, false, "marriage", true, date, mChart);
        mChart.setMarker(marker);

    }

    /**
     * Lumpsum and SIP when the start is delayed by 0, 1, 3 or 5 years, each aiming at the same
     * deficit over the shorter term; for example 20 years with a 3-year delay uses 17 years and
     * 204 months. A term not longer than the delay shows "NA", and the matching field keeps its
     * old value.
     */
    @SuppressLint("SetTextI18n")
    public void calculationForStartInvestmentAspects(Double mariageYrs) {
        // Start investment today
        ifInvstmntStartTodayLump = Utils.presentValue(rate / 100, mariageYrs, 0.0, -deficitFutureCost, false);
        ifInvstmntStartTodaySIP = Utils.pmt(rate / 100 / 12, mariageYrs * 12, 0.0, -deficitFutureCost, false);
        invstmntStartTodayLumpTV.setText("₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartTodayLump));
        invstmntStartTodaySIPTV.setText("₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartTodaySIP));

        // Start investment one year from now.
        if (mariageYrs > 1) {
            ifInvstmntStartBy1YrLump = Utils.presentValue(rate / 100, mariageYrs - 1, 0.0, -deficitFutureCost, false);
            ifInvstmntStartBy1YrSIP = Utils.pmt(rate / 100 / 12, (mariageYrs - 1) * 12, 0.0, -deficitFutureCost, false);
            invstmntStart1YearLumpTV.setText("₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy1YrLump));
            invstmntStart1YearSIPTV.setText("₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy1YrSIP));
        } else {
            invstmntStart1YearLumpTV.setText("NA");
            invstmntStart1YearSIPTV.setText("NA");
        }

        // Start investment 3 years from now.
        if (mariageYrs > 3) {
            ifInvstmntStartBy3YrLump = Utils.presentValue(rate / 100, mariageYrs - 3, 0.0, -deficitFutureCost, false);
            ifInvstmntStartBy3YrSIP = Utils.pmt(rate / 100 / 12, (mariageYrs - 3) * 12, 0.0, -deficitFutureCost, false);
            invstmntStart3YearLumpTV.setText("₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy3YrLump));
            invstmntStart3yearSIPTV.setText("₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy3YrSIP));
        } else {
            invstmntStart3YearLumpTV.setText("NA");
            invstmntStart3yearSIPTV.setText("NA");
        }

        // Start investment 5 years from now.
        if (mariageYrs > 5) {
            ifInvstmntStartBy5YrLump = Utils.presentValue(rate / 100, mariageYrs - 5, 0.0, -deficitFutureCost, false);
            ifInvstmntStartBy5YrSIP = Utils.pmt(rate / 100 / 12, (mariageYrs - 5) * 12, 0.0, -deficitFutureCost, false);
            invstmntStart5YearLumpTV.setText("₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy5YrLump));
            invstmntStart5YearSIPTV.setText("₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy5YrSIP));
        } else {
            invstmntStart5YearLumpTV.setText("NA");
            invstmntStart5YearSIPTV.setText("NA");
        }
    }

    /**
     * Non-cancellable popup shown when the grown savings already cover the cost; only the cross
     * closes it.
     */
    public void showDialogWithCrossIcon(Activity activity, final ScrollView scrollView, Double savings, Double expectedReturn, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.deficit_value_popup);
        TextView textView = (TextView) dialog.findViewById(R.id.poupTxt);
        ImageView closePopup = (ImageView) dialog.findViewById(R.id.closePopup);
        // The return is appended as a Double followed by "0%", so 12.0 reads "12.00%" and 12.5
        // reads "12.50%".
        String strMsg = msg + " " + new DecimalFormat("##,##,##0").format(savings) + " @ expected returns of " + expectedReturn + "0%";
        textView.setText(strMsg);
        // Closing scrolls back to the top and runs onReset, which restores the defaults and
        // redraws.
        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                onReset();
            }
        });
        dialog.show();
    }

    /**
     * Fixed order: appreciation and future cost feed the deficit, which feeds the lumpsum, SIP and
     * delayed-start figures; the chart then reads the lists these build.
     */
    public void drawChart() {
        calculateAppreciation(rate, yrsToGetMarried, totalExistingSavings);
        calculateFutureValue(inflationRate, yrsToGetMarried, marrigeCost);
        deficitFutureCost(yrsToGetMarried);
        lumpsumInvestmentRequired(yrsToGetMarried);
        monthlySipRequired(yrsToGetMarried);
        calculationForStartInvestmentAspects(yrsToGetMarried);
        // When the deficit is zero or below, the popup is shown instead and the chart keeps
        // whatever it showed before.
        if (deficitFutureCost <= 0) {
            showDialogWithCrossIcon(ChildMarriagePlannerActivity.this, scrollView, totalExistingSavings, rate, "Your Child’s Marriage cost can be achieved using appreciated value of your existing savings");
        }
        else
            setDataForChart(yrsToGetMarried);
    }

    /**
     * Check for the child's age used by Calculate: returns false when it is not below the marriage
     * age or is outside 1 to 40, and moves the slider to match.
     */
    public boolean currentAgeETCondition() {
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = currentAgeET.getText().toString();
        try {
            // Unparseable text leaves value at 0, which fails the 1 to 40 range and brings the
            // dialog.
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A child age at or above the marriage age moves the seekbar and label to the marriage age
        // and returns false. An empty marriage age is left to its own check.
        if (!marriedYearsET.getText().toString().equalsIgnoreCase("") && value >= Integer.parseInt(marriedYearsET.getText().toString())) {
            Utils.showConfirmDialogAutoHide(this, "Future Age has to greater than the Current Age.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            currentAgetxt.setText(marriedYearsET.getText().toString());
            // The child-age slider ignores manualInput, so this also writes the marriage age into
            // currentAgeET: child 30 with marriage 26 leaves the field at 26 and fails.
            seekbarChildAge.setProgress(Integer.parseInt(marriedYearsET.getText().toString()));
            condition = false;

        } else if (value >= 1 && value <= 40)
            seekbarChildAge.setProgress(value);
        else {
            Utils.showConfirmDialogAutoHide(this, "Age entered has to be between 1 and 40.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 1, 40, 40, seekbarChildAge, currentAgeET);
            condition = false;
            currentAgeET.requestFocus();
        }
        // Runs after both branches, so when the text isn't empty the label ends up showing the
        // typed text.
        if (amount != null && !amount.equalsIgnoreCase("")) {
            currentAgetxt.setText(amount);
        }
        return condition;
    }

    /**
     * Check for the marriage age: returns false only when it is outside 18 to 50; an age below the
     * child's is raised to the child's age and passes.
     */
    public boolean marriedYearETCondition() {
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = marriedYearsET.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value >= 18 && value <= 50) {
            if (value < Integer.parseInt(currentAgeET.getText().toString())) {
                Utils.showConfirmDialogAutoHide(this, "Future age has to greater than the Current age.", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                // Example: marriage 20 with child 25 sets the field to 25 and the slider to 25 −
                // 18 = 7.
                marriedYearsET.setText(currentAgeET.getText().toString());
                seekBarMarriageYear.setProgress(Integer.parseInt(currentAgeET.getText().toString()) - 18);
            } else {
                seekBarMarriageYear.setProgress(value - 18);
            }
        } else {
            Utils.showConfirmDialogAutoHide(this, "Age entered has to between 18 and 50.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 18, 50, 32, seekBarMarriageYear, marriedYearsET);
            condition = false;
            marriedYearsET.requestFocus();
        }
        return condition;
    }

    /**
     * Check for today's marriage cost, with the same 1,00,000 to 2,50,00,000 range as its Enter
     * handler.
     */
    public boolean marriageCostETCondition() {
        int value = 0;
        boolean condition = true;
        manualInput = true;
        // Commas are removed first so that a grouped entry such as "15,00,000" parses as 1500000.
        String amount = marriageCostET.getText().toString().replace(",", "");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Slider position is the cost in whole lakhs, 1250000 gives 12.
        if (value >= 100000 && value <= 25000000)
            seekBarCurrentMarriageCost.setProgress(value / 100000);
        else {
            Utils.showConfirmDialogAutoHide(this, "Amount entered has to between 1,00,000 and 2.5Cr.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 100000, 25000000, 250, seekBarCurrentMarriageCost, marriageCostET);
            condition = false;
            marriageCostET.requestFocus();
        }
        if (amount != null && !amount.equalsIgnoreCase("")) {
            costofmarriagetxt.setText("₹ " + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
        }
        return condition;
    }

    /**
     * The inflation check truncates through nf: "7.5" sets progress 7, and "18.9" counts as 18 and
     * passes; the label shows the raw text with "%".
     */
    public boolean expectedInflactionETCondition() {
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = expectedInflactionET.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value >= 1 && value <= 18) {
            seekBarExpectedInflaction.setProgress(value);
        } else {
            Utils.showConfirmDialogAutoHide(this, "Returns entered has to be between 1 and 18.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 1, 18, 18, seekBarExpectedInflaction, expectedInflactionET);
            condition = false;
            expectedInflactionET.requestFocus();
        }
        if (amount != null && !amount.equalsIgnoreCase("")) {
            inflationtxt.setText(amount + "%");
        }
        return condition;
    }

    /**
     * Check for existing savings: caps them to the cost, then range-checks the value as typed.
     */
    public boolean savingETCondtion() {
        int value = 0;
        boolean condition = true;
        manualInput = true;
        String amount = savingsET.getText().toString().replace(",", "");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The cost field is read again here; in onClick it has already passed
        // marriageCostETCondition.
        int cost = Integer.parseInt(marriageCostET.getText().toString().replace(",", ""));
        if (value > cost) {
            Utils.showConfirmDialogAutoHide(this, "Your Child’s Marriage cost can be achieved using your Existing Savings.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Only the field is capped: value keeps the typed amount, so the range test still sees
            // it, while the slider uses the smaller of the two. Example: 2000000 against cost
            // 1500000 leaves the field at "1500000", progress 150, and returns true.
            savingsET.setText(marriageCostET.getText().toString());
        }
        if (value >= 0 && value <= 25000000)
            seekBarSavings.setProgress(Math.min(value, cost) / 10000);
        else {
            Utils.showConfirmDialogAutoHide(this, "Values entered has to be between 0 and 2.5Cr", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 0, 25000000, 2500, seekBarSavings, savingsET);
            condition = false;
            savingsET.requestFocus();
        }
        // The label uses the typed amount; a non-numeric string is logged and leaves the label
        // unchanged.
        try {
            if (amount != null && !amount.equalsIgnoreCase("")) {
                existingsavingtxt.setText("₹ " + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Check for the expected return: truncates like the inflation check, so "12.5" sets progress
     * 12, and it allows 1 to 50.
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
            Utils.showConfirmDialogAutoHide(this, "Returns entered has to be between 1 and 50.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 1, 50, 50, seekBarReturns, returnRateET);
            condition = false;
            returnRateET.requestFocus();
        }
        if (amount != null && !amount.equalsIgnoreCase("")) {
            returntxt.setText(amount + "%");
        }
        return condition;
    }

    /**
     * Records in preferences whether storage can be written, and asks for permission when it
     * can't.
     */
    public boolean isStoragePermissionGranted() {
        OFAApplication.getInstance().setIsAppBackground(false);
        boolean check = true;
        // Runtime permission checks apply from API 23; older releases grant permissions at
        // install, so they are treated as granted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {


                // commit writes at once, so the share handler can read the flag right after this
                // returns.
                editor.putBoolean("StoragePermission", true).commit();
                check = true;
            } else {
                editor.putBoolean("StoragePermission", false).commit();
                check = false;
                // The request is asynchronous: this call returns false, and the preference stays
                // false until a later call finds the permission granted.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            }
        } else {
            editor.putBoolean("StoragePermission", true).commit();
            check = true;
        }
        return check;
    }

    /**
     * Saves a PNG of the main layout and opens a share chooser with it; any failure is logged and
     * nothing is shared.
     */
    public void screenShot() {
        try {
            File filePath = saveBitmap(screenShot(mainLayoutID), "mantis_image.png");
            Log.i("jdoe", "filepath: " + filePath.getAbsolutePath());
            // A content URI from FileProvider is used instead of a file path, and its authority
            // string must match a provider declared for the app.
            Uri uri = FileProvider.getUriForFile(
                    ChildMarriagePlannerActivity.this,
                    "com.evrabex.provider",
                    new File(filePath.getAbsolutePath()));

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "Check out my app.");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
            // Lets the app that receives the share read the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "share via"));
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("ChildMarriagePlannerActivity", e, null);
        }
    }

    /**
     * Draws the view into a bitmap of its current size; a view with zero width or height makes
     * createBitmap throw, and null is returned.
     */
    private Bitmap screenShot(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("ChildEducationPlannerActivity", e, null);
        }
        return bitmap;
    }

    /**
     * Writes the bitmap to a Screenshots folder at the root of external storage; the fixed file
     * name means each share overwrites the last.
     */
    private static File saveBitmap(Bitmap bm, String fileName) {
        File file = null;
        try {
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            file = new File(dir, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("CarPlannerActivity", e, null);
        }
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect; a null bitmap or file fails
            // here, gets logged, and the method still returns the file.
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
