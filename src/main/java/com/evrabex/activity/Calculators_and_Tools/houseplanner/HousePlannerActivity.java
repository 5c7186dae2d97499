/*
 * Plans savings toward buying a house from five inputs (years until purchase, current cost,
 * inflation, existing savings, expected return), each mirrored by a seek bar, an edit text and a
 * label and stored in a selected* field. Bars apply their value as they move, edit texts apply
 * theirs on Enter, and Calculate runs the five validators in order and recalculates only if all
 * pass. calculationAndDrawChart projects the cost and the savings, takes their gap, sizes a lump
 * sum and a monthly SIP for it (also for delayed starts) and charts the yearly figures, or shows a
 * resetting popup when no gap remains. The shared manualInput flag keeps bar listeners from
 * overwriting typed text when code moves a bar.
 */
package com.evrabex.activity.Calculators_and_Tools.houseplanner;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.animation.App;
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
 * Handles clicks for the Calculate and Reset buttons itself; the bar and edit-text listeners are
 * anonymous classes attached in onCreate.
 */
public class HousePlannerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bar progress units are whole years for the year bar, steps of 100000 for cost and savings
     * (progress 75 means 7500000), and whole percent for inflation and returns. The edit texts can
     * hold a finer value than one bar step.
     */
    SeekBar houseInYearSB,currentCostSB,existingSavingsSB,returnRateSB,expectedInflactionSB;
    EditText houseInyearET ,currentCostET ,existingSavingsET ,returnRateET ,expectedInflactionET;
    TextView houseInYeartxt ,currentCosttxt ,inflationtxt ,existingsavingtxt ,returntxt;
    private CombinedChart mChart;
    LinearLayout mainLayoutID;
    TextView futureCostTV,appreciationTV,deficitFutureCostTV,sipRequiredTV,
            lumpsumInvstmentReqTV;
    Button btnCalculate,btnReset;
    /**
     * Set true by every Enter handler, every validator and onReset, and set false when the user
     * starts dragging the cost, inflation, savings or return bar. While it is true, those four
     * bars' progress listeners skip writing their edit texts, so a programmatic setProgress cannot
     * overwrite what was typed. The year bar's listener does not check it.
     */
    Boolean manualInput=false;


    /**
     * Hold the StoragePermission flag that the share menu item reads and
     * isStoragePermissionGranted writes; both are filled in findviewByid.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Default-locale parser for typed amounts and rates. NumberFormat.parse reads the leading
     * numeric part of the text, and the callers' intValue then drops any fraction.
     */
    private NumberFormat nf;


    //Variable to store default values
    Double selectedhouseInYear =20.0,selectedCurrentCost= 7500000.0,selectedInflation=7.0,
            selectedSavings= 500000.0,selectedReturns=12.0;
    /**
     * totalAppreciation holds the end-of-horizon savings value from calculateAppreciation and is
     * read by deficitFutureCost.
     */
    Double totalAppreciation=0.0,diffAgeForEducation=10.0,rate=12.0
            ,yrsToGetMarried=20.0,totalExistingSavings = 500000.0,inflationRate=7.0,
            marrigeCost =1000000.0;
    /**
     * End-of-horizon results of the calculation chain: projected cost, cost minus appreciated
     * savings, and the lump sum and monthly SIP sized for that gap. Each step reads the ones
     * before it, so they must be filled in the order calculationAndDrawChart uses.
     */
    Double totalFutureValue=0.0, deficitFutureCost =0.0,lumpsuminvstmntReq=0.0,
            monthlySipReq=0.0;
    /**
     * Lump-sum and SIP figures for starting today or after a delay of 1, 3 or 5 years, filled by
     * calculationForStartInvestmentAspects. A delayed pair is only updated when the horizon is
     * longer than the delay.
     */
    Double ifInvstmntStartTodayLump=0.0,ifInvstmntStartTodaySIP=0.0,ifInvstmntStartBy1YrLump=0.0
            ,ifInvstmntStartBy1YrSIP=0.0,ifInvstmntStartBy3YrLump=0.0,ifInvstmntStartBy3YrSIP=0.0
            ,ifInvstmntStartBy5YrLump=0.0,ifInvstmntStartBy5YrSIP=0.0;
    ScrollView scrollView;
    /**
     * Line-chart points for the SIP and lump-sum series, rebuilt by generateLineData and also
     * passed to the chart's marker view.
     */
    ArrayList<Entry> entries ;
    ArrayList<Entry> entries2 ;

    /**
     * Per-year series rebuilt on every calculation. Index i holds the value after i+1 years, with
     * one entry per whole year of the horizon, and the chart builders read all of them by that
     * same index.
     */
    ArrayList<Double> totalAppreciationAL,totalFutureCostAL,totalDeficitFutureCost,lumpsumInvstmntReqAL,monthlySipReqAL;

    Toolbar toolbar;
    MenuItem shareItem;
    TextView invstmntStartTodayLumpTV,invstmntStartTodaySIPTV,invstmntStart1YearLumpTV,invstmntStart1YearSIPTV,
            invstmntStart3YearLumpTV,invstmntStart3yearSIPTV,invstmntStart5YearLumpTV,invstmntStart5YearSIPTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_planner);

        nf = NumberFormat.getInstance();

        setUpToolBar();
        // findviewByid must run first: it binds the bars, edit texts and labels that every call
        // below uses, and it creates the preferences editor.
        findviewByid();

        // Each bar gets a maximum and a starting progress that match the default selected* values,
        // e.g. cost progress 75 × 100000 = 7500000 and savings 5 × 100000 = 500000. No bar
        // listeners are attached yet, so these calls do not write into the edit texts.
        Utils.setSeekbarProgressAndMaxvalue(50,20,houseInYearSB);
        Utils.setSeekbarProgressAndMaxvalue(500,75,currentCostSB);
        Utils.setSeekbarProgressAndMaxvalue(18,7,expectedInflactionSB);
        Utils.setSeekbarProgressAndMaxvalue(500,5,existingSavingsSB);
        Utils.setSeekbarProgressAndMaxvalue(50,12,returnRateSB);
        // The first calculation runs on the field defaults before any listener exists, so the
        // results and the chart are filled as soon as the screen opens.
        calculationAndDrawChart();

        btnReset.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);


        // Year bar: writes the year edit text, the label and the selected year on every change,
        // including programmatic ones, because it ignores manualInput.
        houseInYearSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            public void onProgressChanged(SeekBar seekBarname, int progress,boolean fromUser) {
                progressChangedValue = progress;
                // Progress 0 is shown and used as 1 year, so this bar never yields a zero-year
                // horizon.
                if (progress<1){
                    houseInyearET.setText("1");
                } else {
                    houseInyearET.setText(String.valueOf(progress));
                }
                amount = String.valueOf(progressChangedValue);
                houseInYeartxt.setText(houseInyearET.getText().toString());
                // The selected year is read back from the edit text just written, so the clamp to
                // 1 carries over.
                selectedhouseInYear = Double.valueOf(houseInyearET.getText().toString());
                }

            public void onStartTrackingTouch(SeekBar seekBarname) {}

            public void onStopTrackingTouch(SeekBar seekBarname) {}
        });
        // Cost bar: unless manualInput is set, converts progress to an amount in steps of 100000
        // and updates the edit text, the label and the selected cost.
        currentCostSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            public void onProgressChanged(SeekBar seekBarname, int progress,boolean fromUser) {


                if (!manualInput) {
                    if (progress<1){
                        // Progress 0 maps to 100000, the same minimum that the typed-value checks
                        // enforce.
                        currentCostET.setText("100000");
                    }
                    else {
                        // Progress 500, the bar's maximum, gives 50000000, the upper bound the
                        // typed-value checks accept.
                        progressChangedValue = progress*100000;
                        amount =String.valueOf(progressChangedValue);
                        currentCostET.setText(amount);

                    }

                    // The edit text holds plain digits at this point, so Float.parseFloat can read
                    // it for the formatted label.
                    currentCosttxt.setText("₹ " + new DecimalFormat("##,##,##0").format(Float.parseFloat(currentCostET.getText().toString())));
                    selectedCurrentCost = Double.valueOf(currentCostET.getText().toString());
                }
            }

            // Starting a drag hands control back to the bars by clearing the flag that Enter,
            // Calculate or Reset may have set.
            public void onStartTrackingTouch(SeekBar seekBarname) {
                manualInput = false;
            }

            public void onStopTrackingTouch(SeekBar seekBarname) {

            }
        });
        // Inflation bar: whole percent only; progress 0 is treated as 1%.
        expectedInflactionSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            String amount;

            public void onProgressChanged(SeekBar seekBarname, int progress,boolean fromUser) {

                if (!manualInput){
                    if (progress<1){
                        expectedInflactionET.setText("1");
                        amount = "1";
                    }
                    else {

                        amount = String.valueOf(progress);
                        // The edit text gets a two-decimal form such as 7.00, while the selected
                        // value is taken from the whole-number string.
                        expectedInflactionET.setText(amount+".00");
                    }

                    inflationtxt.setText(expectedInflactionET.getText().toString()+"%");
                    selectedInflation = Double.valueOf(amount);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBarname) {
                manualInput = false;
            }

            public void onStopTrackingTouch(SeekBar seekBarname) {}
        });
        // Savings bar: uses steps of 100000 like the cost bar, but 0 is allowed here, so progress
        // 0 means no existing savings.
        existingSavingsSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount="";

            public void onProgressChanged(SeekBar seekBarname, int progress,boolean fromUser) {

                if (!manualInput){
                           if (progress<1){
                                existingSavingsET.setText("0");
                                amount = String.valueOf("0");

                            } else {
                               progressChangedValue = progress*100000;
                               amount = String.valueOf(progressChangedValue);
                               existingSavingsET.setText(amount);
                           }
                    existingsavingtxt.setText("₹ " + new DecimalFormat("##,##,##0").format(Float.parseFloat(existingSavingsET.getText().toString())));
                    selectedSavings = Double.valueOf(amount);
                        }
                }

            public void onStartTrackingTouch(SeekBar seekBarname) {
                manualInput = false;
            }

            // On release, warns when the savings exceed the current cost. amount starts empty, so
            // a release with no progress change makes parseInt throw; the exception is caught and
            // no warning appears.
            public void onStopTrackingTouch(SeekBar seekBarname) {
                try {
                    // Commas are stripped so a grouped cost entry still parses. Text with a
                    // decimal point still throws and lands in the catch.
                    if (Integer.parseInt(amount)> Integer.parseInt(currentCostET.getText().toString().replace(",",""))){
                        Utils.showConfirmDialogAutoHide(HousePlannerActivity.this, "Your Dream House cost can be achieved using your existing savings.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        returnRateSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            public void onProgressChanged(SeekBar seekBarname, int progress,boolean fromUser) {

                if (!manualInput) {
                    if (progress < 1) {
                        returnRateET.setText("1");
                        amount = "1";
                    } else {
                        amount = String.valueOf(progress);
                        returnRateET.setText(amount + ".00");
                    }
                    selectedReturns = Double.valueOf(amount);

                    returntxt.setText(String.valueOf(returnRateET.getText().toString()) + "%");
                }
            }

            public void onStartTrackingTouch(SeekBar seekBarname) {
                manualInput = false;
            }

            public void onStopTrackingTouch(SeekBar seekBarname) {
            }
        });
        // Year edit text: on Enter, validates the typed year, syncs the bar, label and selected
        // year, then hides the keyboard. Returning true consumes the Enter key, and any other key
        // returns false so it reaches the edit text normally.
        houseInyearET.setOnKeyListener(new View.OnKeyListener() {
            int value=0;
            String amount;
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    manualInput = true;
                    amount = houseInyearET.getText().toString();

                    // Accepts whole-number text only; anything else is clamped to the 1 year minimum.
                    try {
                        value = Integer.parseInt(amount);
                    } catch (NumberFormatException e) {
                        value = 0;
                        amount = "1";
                    }
                    // Out-of-range years, including 0 after a failed parse, show a warning and are
                    // clamped through Utils.setMinMaxValue with the bar maximum of 50. An in-range
                    // value moves the bar directly, e.g. 15 sets progress 15.
                    if (value<1 || value>50){
                        Utils.showConfirmDialogAutoHide(HousePlannerActivity.this, "Year entered has to be between 1 and 50.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        Utils.setMinMaxValue(value,1,50,50,houseInYearSB,houseInyearET);
                    } else houseInYearSB.setProgress(value);

                    // After a failed parse amount was replaced by "1", so text such as 7.5 or an
                    // empty field leaves the label and the selected year at 1.
                    selectedhouseInYear = Double.valueOf(amount);
                    houseInYeartxt.setText(amount);

                    // Hides the soft keyboard once the value is applied; the null check covers a
                    // missing input method service.
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(houseInyearET.getWindowToken(),
                                0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Cost edit text: on Enter, parses the typed amount, checks it against 100000 to 50000000,
        // syncs the bar and label and updates the selected cost.
        currentCostET.setOnKeyListener(new View.OnKeyListener() {
            int value=0;
            String amount;
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    manualInput = true;
                    amount = currentCostET.getText().toString().replace(",","");

                    try {
                        // value is a field of this listener, not a local, so when parsing fails it
                        // keeps the number from the previous Enter press, or 0 the first time.
                        value=nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Outside 100000 to 50000000 a warning shows and Utils.setMinMaxValue clamps
                    // with a bar maximum of 500. Inside the range the bar moves to the whole
                    // number of 100000 steps, e.g. 2345678 gives progress 23, while the exact
                    // typed value drives the calculation.
                    if (value<100000 || value>50000000) {
                        Utils.showConfirmDialogAutoHide(HousePlannerActivity.this, "Values entered has to be between 1,00,000 and 5Cr.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        Utils.setMinMaxValue(value,100000,50000000,500,currentCostSB,currentCostET);
                    } else currentCostSB.setProgress(value/100000);
                    // If Float.parseFloat fails, the exception is caught and neither the label nor
                    // the selected cost changes.
                    try {
                        currentCosttxt.setText("₹ " + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
                        selectedCurrentCost = Double.valueOf(amount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentCostET.getWindowToken(),
                                0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Inflation edit text: accepts decimals. On Enter it checks 1 to 18, clamps to the nearest
        // bound otherwise, and keeps the bar on the whole-percent part.
        expectedInflactionET.setOnKeyListener(new View.OnKeyListener() {
            int value=0;
            String amount;
            double d=0;
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    manualInput = true;
                    amount = expectedInflactionET.getText().toString();
                    // d is reset on each press, so empty text, which skips parsing, counts as 0
                    // and is clamped to 1.00 instead of reusing the previous entry.
                    d = 0;
                    try {
                        if (!amount.equalsIgnoreCase("")) {
                            d = Double.parseDouble(amount);
                            value=(int) d;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // E.g. 25 sets the bar to 18 and the text to 18.00, and 0.5 sets progress 0
                    // and the text to 1.00. manualInput is already true, so the bar listener does
                    // not replace that text.
                    if (d<1 || d>18) {
                        Utils.showConfirmDialogAutoHide(HousePlannerActivity.this, "Returns entered has to be between 1 and 18.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        if (d<1) {
                            expectedInflactionSB.setProgress(0);
                            expectedInflactionET.setText("1.00");
                        } else {
                            expectedInflactionSB.setProgress(18);
                            expectedInflactionET.setText("18.00");
                        }

                        inflationtxt.setText(expectedInflactionET.getText().toString()+"%");
                    }
                    else {
                        // In range, 7.5 puts the bar at 7 through the int cast and shows 7.5%,
                        // while 7 shows 7.00%.
                        expectedInflactionSB.setProgress(value);
                        if(!amount.contains("."))
                            inflationtxt.setText(amount + ".00%");
                        else inflationtxt.setText(amount + "%");
                    }
                    // The selected inflation is read back from the edit text, so clamped values
                    // apply, e.g. 18.00 gives 18.0.
                    selectedInflation = Double.valueOf(expectedInflactionET.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(expectedInflactionET.getWindowToken(),
                                0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Savings edit text: on Enter, parses the typed savings, compares them with the current
        // cost and with the 50000000 cap, then syncs the bar and label and updates the selected
        // savings.
        existingSavingsET.setOnKeyListener(new View.OnKeyListener() {
            int value=0;
            String amount;
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    manualInput = true;
                    amount = existingSavingsET.getText().toString().replace(",","");

                    try {
                        value=nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Savings above the current cost show a warning and put the bar and the edit
                    // text back to the 500000 default. The cost text is read with Integer.parseInt
                    // after its commas are removed.
                    if (value>Integer.parseInt(currentCostET.getText().toString().replace(",",""))) {
                        Utils.showConfirmDialogAutoHide(HousePlannerActivity.this, "Your Dream House cost can be achieved using your existing savings.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        Utils.setSeekbarProgressAndMaxvalue(500,5,existingSavingsSB);
                        existingSavingsET.setText("5,00,000");
                    }

                    // Above 50000000 the cap warning shows and Utils.setMinMaxValue clamps with
                    // the bar maximum of 500. Otherwise the bar moves only when the savings do not
                    // exceed the cost, so the reset to progress 5 above is kept.
                    if (value>50000000) {
                        Utils.showConfirmDialogAutoHide(HousePlannerActivity.this, "Values entered has to be between 0 and 5Cr", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        Utils.setMinMaxValue(value,0,50000000,500,existingSavingsSB,existingSavingsET);

                    } else if (value<=Integer.parseInt(currentCostET.getText().toString().replace(",",""))) existingSavingsSB.setProgress(value/100000);

                    // If the typed text does not parse as a float, the exception is caught and the
                    // label and the selected savings stay as they were.
                    try {
                        existingsavingtxt.setText("₹ " + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
                        selectedSavings = Double.valueOf(amount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(existingSavingsET.getWindowToken(),
                                0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Return edit text: on Enter, checks the typed rate against 1 to 50, clamps to the nearest
        // bound otherwise, and keeps the bar on the whole-percent part.
        returnRateET.setOnKeyListener(new View.OnKeyListener() {
            int value=0;
            String amount;
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    manualInput = true;
                    amount = returnRateET.getText().toString();

                    try {
                        // A parse failure sets value to 0, so unreadable text is clamped to 1.00.
                        value=nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        value = 0;
                    }
                    // E.g. 60 sets the bar to 50 and the text to 50.00. manualInput is already
                    // true, so the bar listener leaves that text alone.
                    if (value<1 || value>50) {
                        Utils.showConfirmDialogAutoHide(HousePlannerActivity.this, "Returns entered has to be between 1 and 50.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        if (value<1) {
                            returnRateSB.setProgress(0);
                            returnRateET.setText("1.00");
                        } else {
                            returnRateSB.setProgress(50);
                            returnRateET.setText("50.00");
                        }


                        returntxt.setText(returnRateET.getText().toString()+"%");
                    }
                    else {
                        // 12.5 moves the bar to 12 through intValue and shows 12.5%, while 12
                        // shows 12.00%.
                        returnRateSB.setProgress(value);
                        if(!amount.contains("."))
                            returntxt.setText(amount + ".00%");
                        else returntxt.setText(amount + "%");
                    }

                    // The selected return comes from the edit text, so a clamped value such as
                    // 1.00 is what the calculation uses.
                    selectedReturns = Double.valueOf(returnRateET.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(returnRateET.getWindowToken(),
                                0);
                    }
                    return true;
                }
                return false;
            }
        });

        }

    /**
     * Binds every view the screen uses and creates the preferences editor. onCreate calls it
     * before touching any bar.
     */
    public void findviewByid(){
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        editor = preferences.edit();
        scrollView = (ScrollView)findViewById(R.id.scrollview);
        mChart = (CombinedChart) findViewById(R.id.barchart);

        houseInyearET=(EditText)findViewById(R.id.buyhouseinyrsET);
        currentCostET=(EditText)findViewById(R.id.currentcostET);
        expectedInflactionET=(EditText)findViewById(R.id.inflactionET);
        existingSavingsET=(EditText)findViewById(R.id.existingsavings);
        returnRateET=(EditText)findViewById(R.id.returnET);
        mainLayoutID=(LinearLayout)findViewById(R.id.main_layout);

        houseInYearSB=(SeekBar)findViewById(R.id.dreamHouseYearSB);
        // Each bar gets a divider count from Utils.setProgressDivider right after lookup: 5 for
        // years and returns, 10 for cost and savings, and 6 for inflation.
        Utils.setProgressDivider(this,houseInYearSB,5);
        currentCostSB=(SeekBar)findViewById(R.id.currentcostSB);
        Utils.setProgressDivider(this,currentCostSB,10);
        expectedInflactionSB=(SeekBar)findViewById(R.id.inflactionSb);
        Utils.setProgressDivider(this,expectedInflactionSB,6);
        existingSavingsSB=(SeekBar)findViewById(R.id.existingsavingsSB);
        Utils.setProgressDivider(this,existingSavingsSB,10);
        returnRateSB=(SeekBar)findViewById(R.id.returnrateSB);
        Utils.setProgressDivider(this,returnRateSB,5);

        houseInYeartxt=(TextView) findViewById(R.id.yearsTxt);
        currentCosttxt=(TextView) findViewById(R.id.currentCost);
        inflationtxt=(TextView) findViewById(R.id.inflationTxt);
        existingsavingtxt=(TextView) findViewById(R.id.savingsTxt);
        returntxt=(TextView) findViewById(R.id.returnTxt);

        invstmntStartTodayLumpTV=(TextView) findViewById(R.id.todayLumpsumm);
        invstmntStartTodaySIPTV=(TextView) findViewById(R.id.todaySip);
        invstmntStart1YearLumpTV=(TextView) findViewById(R.id.year1Lumpsum);
        invstmntStart1YearSIPTV=(TextView) findViewById(R.id.year1Sip);
        invstmntStart3YearLumpTV=(TextView) findViewById(R.id.year3Lumpsum);
        invstmntStart3yearSIPTV=(TextView) findViewById(R.id.year3Sip);
        invstmntStart5YearLumpTV=(TextView) findViewById(R.id.year5Lumpsum);
        invstmntStart5YearSIPTV=(TextView) findViewById(R.id.year5Sip);

        futureCostTV=(TextView) findViewById(R.id.txtfuturecost);
        appreciationTV=(TextView) findViewById(R.id.appreciationsavings);
        deficitFutureCostTV=(TextView) findViewById(R.id.deficitfuturecost);
        lumpsumInvstmentReqTV=(TextView) findViewById(R.id.lumpsumrequired);
        sipRequiredTV=(TextView) findViewById(R.id.monthlysiprequired);

        btnReset = (Button)findViewById(R.id.btn_reset);
        btnCalculate = (Button)findViewById(R.id.btn_calculate);

        // The cost and savings labels are set here because the bar listeners that format them are
        // not attached until later in onCreate.
        currentCosttxt.setText("₹ 75,00,000");
        existingsavingtxt.setText("₹ 5,00,000");
    }

    /**
     * Sets up the toolbar only when the layout has one; its navigation icon acts as the back
     * button.
     */
    private void setUpToolBar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" House Planner");
            toolbar.setLogo(R.drawable.house_header);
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
        getMenuInflater().inflate(R.menu.menu_calculators_and_tools, menu);
        // The share item comes from the shared calculators menu, and tapping it checks storage
        // permission first.
        shareItem = menu.findItem(R.id.action_share);

        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // isStoragePermissionGranted stores its result in preferences, and the screenshot
                // is taken only when the stored flag is true. On a first denial the permission
                // request is started and this tap produces no screenshot.
                isStoragePermissionGranted();
                if(preferences.getBoolean("StoragePermission",false))
                    Utils.screenShotCal(mainLayoutID,HousePlannerActivity.this);
                // Returning false lets the menu's normal item handling continue.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Checks write access to external storage and records the result under StoragePermission. On
     * API 23 and later a missing grant starts a runtime request with request code 1. Older
     * versions grant storage access at install time, so true is stored directly.
     */
    public  boolean isStoragePermissionGranted() {
        OFAApplication.getInstance().setIsAppBackground(false);
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                editor.putBoolean("StoragePermission",true).commit();
                return true;
            } else {
                try {
                    editor.putBoolean("StoragePermission",false).commit();
                }catch (Exception e){
                    e.printStackTrace();
                }

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else {
            editor.putBoolean("StoragePermission",true).commit();
            return true;
        }

    }

    /**
     * Draws mainLayoutID into a bitmap, saves it as a PNG file, wraps the file in a FileProvider
     * content URI and opens a share chooser with the image and a short text.
     */
    public void screenShot(){
        try{
            File imagePath = saveBitmap(screenShot(mainLayoutID),"mantis_image.png");
            Log.i("chase", "filepath: "+imagePath.getAbsolutePath());
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws. Any exception in this method is caught and logged.
            Uri uri= FileProvider.getUriForFile(this, "com.evrabex.provider", new File(imagePath.getAbsolutePath()));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out my app.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            // Grants the receiving app read access to the content URI for this share.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "share via"));
        }catch(Exception e){
            e.printStackTrace();
            Utils.addExceptionLog("TravelPlannerActivity",e, null);
        }

    }
    /**
     * Renders a view into an ARGB_8888 bitmap the size of its current layout. A view that is not
     * yet laid out has zero width or height, so createBitmap throws and null is returned after
     * logging.
     */
    private Bitmap screenShot(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view
                    .getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            view.draw(canvas);
        }
        catch (Exception e){
            e.printStackTrace();
            Utils.addExceptionLog("EmiCalculatorActivity",e,null);
        }
        return bitmap;

    }

    /**
     * Writes the bitmap as a PNG into a Screenshots folder on external storage and returns the
     * target file. The folder is created when it does not exist, and a file with the same name is
     * overwritten.
     */
    private static File saveBitmap(Bitmap bm, String fileName){

        File SDCardRoot = null;

        File dir = null;

        try {

            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";

            dir = new File(path);

            if(!dir.exists()){

                dir.mkdirs();

            }

            SDCardRoot = new File(dir, fileName);

        }catch (Exception e){
            e.printStackTrace();
            Utils.addExceptionLog("HousePlannerActivity",e, null);
        }

        try {
            FileOutputStream fOut = new FileOutputStream(SDCardRoot);

            // PNG is lossless, so compress ignores the quality value 90.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);

            fOut.flush();

            fOut.close();

        } catch (Exception e) {
            Utils.addExceptionLog("HousePlannerActivity",e,null);
            e.printStackTrace();

        }
        // Returns the File even if writing failed, because that exception is only logged. The File
        // is null only when building the path failed.
        return SDCardRoot;
    }

    /**
     * Calculate runs the validators in order and stops at the first one that fails, so later
     * fields are not re-read or reset on that press. Reset restores all defaults.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_calculate:
                if (houseInYrsETConditions()){
                    if (currentCostETCondition()){
                        if (expectedInflationCondition()){
                            if (SavingsETCondition()){
                                if (returnETCondition()){

                                    // Runs only when all five validators returned true.
                                    calculationAndDrawChart();
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.btn_reset:
                onReset();
                break;
        }
    }

    /**
     * Step order matters: the appreciation and future-cost lists must exist before the deficit is
     * taken. The lump-sum, SIP and delayed-start steps then all read deficitFutureCost and
     * selectedReturns.
     */
    public void calculationAndDrawChart(){
        calculateAppreciation(selectedReturns,selectedhouseInYear,selectedSavings);
        calculateFutureValue(selectedInflation,selectedhouseInYear,selectedCurrentCost);
        deficitFutureCost(selectedhouseInYear);
        lumpsumInvestmentRequired(selectedhouseInYear);
        monthlySipRequired(selectedhouseInYear);
        calculationForStartInvestmentAspects(selectedhouseInYear);
        // A zero or negative deficit means the appreciated savings are at least the projected
        // cost. In that case the popup is shown and the chart keeps its previous data.
        if (deficitFutureCost<=0.0){
            showDialogWithCrossIcon(HousePlannerActivity.this,scrollView,selectedSavings,selectedReturns,
                    "Your Dream House cost can be achieved using appreciated value of  your existing savings");
        }
        else {
            setDataForChart(selectedhouseInYear);
        }
    }

    //Shows a message popup; pressing the cross icon scrolls to the top of the page and resets the values
    public void showDialogWithCrossIcon(final Activity activity, final ScrollView scrollView, Double savings, Double expectedReturn, String msg){
        // Builds a title-less dialog from deficit_value_popup that shows the message and a cross
        // icon.
        final Dialog dialog= new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back presses and outside taps do not dismiss it; only
        // the cross icon closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.deficit_value_popup);
        TextView textView = (TextView)dialog.findViewById(R.id.poupTxt);
        ImageView closePopup = (ImageView) dialog.findViewById(R.id.closePopup);
        // expectedReturn is printed from its Double form followed by "0%", e.g. 12.0 becomes
        // 12.00%, and the savings are formatted with grouping separators.
        String strMsg=msg+" "+ new DecimalFormat("##,##,##0").format(savings) + " @ expected returns of "+expectedReturn+"0%";
        textView.setText(strMsg);
        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Scrolls the page to the top, then resets, which recalculates with the defaults.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                onReset();
            }
        });

        dialog.show();
    }

    //Default values of variable


    private void onReset() {
        // manualInput is set first so the cost, inflation, savings and return bar listeners skip
        // writing their edit texts while the bars move. Those texts are set explicitly before the
        // bar calls instead.
        manualInput = true;
        //Variable to store default values
        selectedhouseInYear =20.0;
        selectedCurrentCost= 7500000.0;
        selectedInflation=7.0;
        selectedSavings= 500000.0;
        selectedReturns=12.0;
        // The year edit text and label are not set here. They follow the year bar, whose listener
        // ignores manualInput.
        currentCostET.setText("7500000");
        existingSavingsET.setText("500000");
        expectedInflactionET.setText("7.00");
        returnRateET.setText("12.00");
        currentCosttxt.setText("₹ 75,00,000");
        existingsavingtxt.setText("₹ 5,00,000");
        inflationtxt.setText("7.00%");
        returntxt.setText("12.00%");
        Utils.setSeekbarProgressAndMaxvalue(50, 20, houseInYearSB);
        Utils.setSeekbarProgressAndMaxvalue(500, 75, currentCostSB);
        Utils.setSeekbarProgressAndMaxvalue(18, 7, expectedInflactionSB);
        Utils.setSeekbarProgressAndMaxvalue(500, 5, existingSavingsSB);
        Utils.setSeekbarProgressAndMaxvalue(50, 12, returnRateSB);
        // Recalculates with the defaults, which updates every result view and either the chart or
        // the popup.
        calculationAndDrawChart();
    }

    /**
     * Stores in totalAppreciation the Utils.appreciationOfExistingSavings result for the existing
     * savings over the full horizon, and builds the per-year list. The rate arrives as a percent
     * and is divided by 100, and the savings are passed negated.
     */
    public void calculateAppreciation(Double rate, Double Yrs, Double exixtingsSavings){
        totalAppreciationAL=new ArrayList<>();
        totalAppreciation=Utils.appreciationOfExistingSavings (rate/100,Yrs,0.0,-exixtingsSavings,false);
        // Loops over whole years: for a 20-year horizon i runs from 0 to 19 and entry i uses i+1
        // years, so the last entry uses the same inputs as the total.
        for (int i=0;i<Yrs;i++){
            totalAppreciationAL.add(Utils.appreciationOfExistingSavings (rate/100,(double)(i+1),0.0,-exixtingsSavings,false));
        }
        appreciationTV.setText("₹ "+new DecimalFormat("##,##,##0").format(totalAppreciation));
    }

    /**
     * Applies the same scheme as calculateAppreciation to the current cost at the inflation rate.
     * The result is the projected cost at purchase, plus one value per year in totalFutureCostAL.
     */
    public void calculateFutureValue(Double inflationRate, Double Yrs, Double currentCost){

        totalFutureCostAL=new ArrayList<>();
        totalFutureValue=Utils.appreciationOfExistingSavings (inflationRate/100,Yrs,0.0,-currentCost,false);
        for (int i=0;i<Yrs;i++){
            totalFutureCostAL.add(Utils.appreciationOfExistingSavings(inflationRate/100,(double)(i+1),0.0,-currentCost ,false));
        }
        futureCostTV.setText("₹ "+new DecimalFormat("##,##,##0").format(totalFutureValue));

    }

    /**
     * The deficit is projected cost minus appreciated savings, both as a total and per year. Both
     * earlier lists must hold at least Yrs entries, so this step has to run after them with the
     * same horizon.
     */
    public void deficitFutureCost(Double Yrs){
        totalDeficitFutureCost=new ArrayList<>();
        deficitFutureCost=totalFutureValue - totalAppreciation;
        for (int i=0;i<Yrs;i++){
            // E.g. a cost entry of 9000000 and a savings entry of 1000000 give a deficit entry of
            // 8000000.
            totalDeficitFutureCost.add(totalFutureCostAL.get(i)-totalAppreciationAL.get(i));
        }
        deficitFutureCostTV.setText("₹ "+new DecimalFormat("##,##,##0").format(deficitFutureCost));
    }

    /**
     * Sizes the lump sum with Utils.presentValue from the annual return rate, the horizon in years
     * and the negated total deficit. lumpsumInvstmntReqAL then gets Utils.futureValue of that lump
     * sum after each year from 1 to Yrs, and this series is plotted as the lump-sum line.
     */
    public void lumpsumInvestmentRequired(Double Yrs){
        lumpsumInvstmntReqAL=new ArrayList<>();
        lumpsuminvstmntReq=Utils.presentValue(selectedReturns /100,Yrs,0.0,-deficitFutureCost,false);
        for (int i=0;i<Yrs;i++){
            lumpsumInvstmntReqAL.add(Utils.futureValue(selectedReturns /100,(double)(i+1),0.0,-lumpsuminvstmntReq,false));
        }
        lumpsumInvstmentReqTV.setText("₹ "+new DecimalFormat("##,##,##0").format(lumpsuminvstmntReq));

    }


    public void monthlySipRequired(Double Yrs){

        monthlySipReqAL=new ArrayList<>();
        // Utils.pmt gets a monthly rate and a month count against the negated deficit, e.g. 12%
        // over 20 years gives rate 0.01 and 240 periods.
        monthlySipReq=Utils.pmt(selectedReturns/100/12,Yrs*12,0.0,-deficitFutureCost,false);
        for (int i=0;i<Yrs;i++){
            // Entry i is Utils.futureValue of the negated monthly payment after (i+1) × 12 months
            // with no starting amount; this series is plotted as the SIP line.
            monthlySipReqAL.add(Utils.futureValue(selectedReturns/100/12,(double)((i+1)*12),-monthlySipReq, 0.0,false));
        }

        sipRequiredTV.setText("₹ "+new DecimalFormat("##,##,##0").format(monthlySipReq));

    }

    /**
     * Appends one point per year, with x as the year index and y as that year's SIP series value.
     * monthlySipReqAL must already hold at least marrigeYrs entries.
     */
    private ArrayList<Entry>getLineEntriesData(ArrayList<Entry > entries, Double marrigeYrs) {

        for (int i=0;i<marrigeYrs;i++) {
            entries.add(new Entry(i, Float.valueOf(monthlySipReqAL.get(i).toString())));
        }
        return entries;
    }

    /**
     * Creates new SIP and lump-sum point lists on each call, styles them as two smoothed lines
     * without value labels, and returns them as one LineData. entries and entries2 are replaced,
     * so the marker built later in setDataForChart gets the current points.
     */
    private LineData generateLineData(Double marriageYrs) {

        LineData d= new LineData();
        entries = new ArrayList<>();
        entries2 = new ArrayList<>();


        entries = getLineEntriesData(entries,marriageYrs);
        entries2 = getSecondLineEntriesData(entries2,marriageYrs);

        LineDataSet set1 = new LineDataSet(entries, "SIP Investment");
        LineDataSet set2 = new LineDataSet(entries2, "Lumpsum Investment");

        set1.setLineWidth(2.5f);
        set1.setCircleRadius(5f);
        set1.setColor(getResources().getColor(R.color.line_chart_green));
        set1.setCircleColor(getResources().getColor(R.color.line_chart_green));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);

        set2.setLineWidth(2.5f);
        set2.setCircleRadius(5f);
        set2.setColor(getResources().getColor(R.color.line_chart_orange));
        set2.setCircleColor(getResources().getColor(R.color.line_chart_orange));
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setDrawValues(false);


        d.addDataSet(set1);
        d.addDataSet(set2);

        return d;
    }

    /**
     * Works the same way as getLineEntriesData but reads the lump-sum series.
     */
    private ArrayList<Entry> getSecondLineEntriesData(ArrayList<Entry> entries, Double marrigeYrs) {
        for (int i =0;i<marrigeYrs;i++) {
            entries.add(new Entry(i, Float.valueOf(lumpsumInvstmntReqAL.get(i).toString())));
        }
        return entries;
    }

    /**
     * Draws one bar per year for the yearly deficit, plus the two investment lines, with
     * calendar-year labels starting at the current year. count is the horizon in years and indexes
     * every per-year list.
     */
    public void setDataForChart(Double count){


        ArrayList<BarEntry> yValues = new ArrayList<>();
        yValues.clear();




        for (int i = 0; i < count; i++) {

            // Each Double is converted to a float through its string form; each bar is a
            // single-value stack labelled House Cost.
            yValues.add(new BarEntry(i,
                    new float[]{new Float("" + String.valueOf(totalDeficitFutureCost.get(i)))}));


        }

        BarDataSet set1;
        set1 = new BarDataSet(yValues, "House Cost");
        set1.setColors(new int[]{getResources().getColor(R.color.dark_blue)});
        set1.setStackLabels(new String[]{"House Cost"});

        BarData data = new BarData(set1);
        data.setBarWidth(0.30f); // set custom bar width
        data.setDrawValues(false);

        // The line data and the bar data go into one CombinedData, so both share the chart's x
        // positions from 0 to count-1.
        CombinedData combinedData = new CombinedData();
        LineData lineData=generateLineData(count);
        combinedData.setData(lineData);
        combinedData.setData(data);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setStartAtZero(true);
        YAxis right = mChart.getAxisRight();
        right.setEnabled(false);
        // Only the left axis is shown; it starts at 10000 and its steps are at least 10000.
        leftAxis.setAxisMinimum(10000f);
        leftAxis.setGranularity(10000f);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(20f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);

        // Reads today's month name and year. The month is handed to the marker view, and the year
        // labels the first bar.
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MMMM");
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
        String currentMonth = format.format(today);
        int currentYear=Integer.parseInt(formatYear.format(today));
        System.out.println("date-----:"+ currentMonth);
        final ArrayList<String>xAxes=new ArrayList<>();
        // Label i is the current year plus i, so a 3-year horizon starting in year Y is labelled
        // Y, Y+1 and Y+2.
        for (int i=0;i<count;i++){
            xAxes.add(i, String.valueOf(currentYear +i));
        }
        // The formatter maps an x value to its year label. An index outside the list is caught,
        // and null is returned.
        mChart.getXAxis().setValueFormatter(new ValueFormatter() {
            public String getFormattedValue(float value) {
                String val=null;
                try {
                    val=xAxes.get((int) value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return val;
            }
        });

        mChart.setData(combinedData);

        // Pads the x range by 0.35 on each side, more than half the 0.30 bar width, so the first
        // and last bars are drawn fully inside the axis.
        mChart.getXAxis().setAxisMaximum(combinedData.getXMax()+0.35f);
        mChart.getXAxis().setAxisMinimum(combinedData.getXMin()-0.35f);
        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.invalidate();
        // The marker is built after setData and receives the bar values, both point lists, the
        // year labels, the current month and the chart itself.
        IMarker marker= new CustomMarkerView(getApplicationContext(), R.layout.custom_marker_view,yValues, entries, entries2, xAxes, false,"houseplanner",true,currentMonth, mChart);
        mChart.setMarker(marker);
    }

    /**
     * Sizes the lump sum and monthly SIP needed for the same deficit when investing starts today
     * or after 1, 3 or 5 years, shortening the horizon by the delay. A delay that is not shorter
     * than the horizon shows NA and leaves that pair of fields unchanged.
     */
    public void calculationForStartInvestmentAspects(Double Yrs) {

        //Due to condition to start investment today
        ifInvstmntStartTodayLump=Utils.presentValue(selectedReturns /100,Yrs,0.0,-deficitFutureCost,false);
        // Starting today uses the full horizon, so these are the same calls as in
        // lumpsumInvestmentRequired and monthlySipRequired.
        ifInvstmntStartTodaySIP=Utils.pmt(selectedReturns /100/12,Yrs*12,0.0,-deficitFutureCost,false);
        invstmntStartTodayLumpTV.setText("₹ "+new DecimalFormat("##,##,##0").format(ifInvstmntStartTodayLump));
        invstmntStartTodaySIPTV.setText("₹ "+new DecimalFormat("##,##,##0").format(ifInvstmntStartTodaySIP));

        //Due to condition to start investment after 1 years
            if (Yrs>1) {
                // E.g. a 20-year horizon leaves 19 years and 228 months here, 17 years and 204
                // months for the 3-year delay, and 15 years and 180 months for the 5-year delay.
                ifInvstmntStartBy1YrLump=Utils.presentValue(selectedReturns /100,Yrs-1,0.0,-deficitFutureCost,false);
                ifInvstmntStartBy1YrSIP=Utils.pmt(selectedReturns /100/12,(Yrs-1)*12,0.0,-deficitFutureCost,false);
                invstmntStart1YearLumpTV.setText("₹ "+new DecimalFormat("##,##,##0").format(ifInvstmntStartBy1YrLump));
                invstmntStart1YearSIPTV.setText("₹ "+new DecimalFormat("##,##,##0").format(ifInvstmntStartBy1YrSIP));

            }else {
                // With a 1-year horizon no time remains after a 1-year delay, so NA is shown.
                invstmntStart1YearLumpTV.setText("NA");
                invstmntStart1YearSIPTV.setText("NA");
            }

        //Due to condition to start investment after 3 years
            if (Yrs>3) {
                ifInvstmntStartBy3YrLump=Utils.presentValue(selectedReturns /100,Yrs-3,0.0,-deficitFutureCost,false);
                ifInvstmntStartBy3YrSIP=Utils.pmt(selectedReturns /100/12,(Yrs-3)*12,0.0,-deficitFutureCost,false);
                invstmntStart3YearLumpTV.setText("₹ "+new DecimalFormat("##,##,##0").format(ifInvstmntStartBy3YrLump));
                invstmntStart3yearSIPTV.setText("₹ "+new DecimalFormat("##,##,##0").format(ifInvstmntStartBy3YrSIP));

            }else {
                // With a 3-year horizon, for example, the 1-year row is filled but the 3-year and
                // 5-year rows show NA.
                invstmntStart3YearLumpTV.setText("NA");
                invstmntStart3yearSIPTV.setText("NA");
            }
        //Due to condition to start investment after 5 years
            if (Yrs>5) {
                ifInvstmntStartBy5YrLump=Utils.presentValue(selectedReturns /100,Yrs-5,0.0,-deficitFutureCost,false);
                ifInvstmntStartBy5YrSIP=Utils.pmt(selectedReturns /100/12,(Yrs-5)*12,0.0,-deficitFutureCost,false);
                invstmntStart5YearLumpTV.setText("₹ "+new DecimalFormat("##,##,##0").format(ifInvstmntStartBy5YrLump));
                invstmntStart5YearSIPTV.setText("₹ "+new DecimalFormat("##,##,##0").format(ifInvstmntStartBy5YrSIP));

            }else {
                invstmntStart5YearLumpTV.setText("NA");
                invstmntStart5YearSIPTV.setText("NA");
            }
    }

    /**
     * Expects whole-number text. Empty or decimal input fails Integer.parseInt and is clamped to
     * the 1 year minimum. The valid range of 1 to 50 years matches the year
     * bar's maximum.
     */
    public boolean houseInYrsETConditions(){
        manualInput = true;
        boolean condition = true;
        String amount=houseInyearET.getText().toString();
        int value;
        try {
            value = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            value = 0;
            amount = "1";
        }
        if (value<1 || value>50) {
            Utils.showConfirmDialogAutoHide(this, "Year entered has to be between 1 and 50.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // On failure the field takes focus so the user can retype. The label and selected year
            // are still written below, but onClick skips the calculation because false is
            // returned.
            Utils.setMinMaxValue(value,1,50,50,houseInYearSB,houseInyearET);
            condition = false;
            houseInyearET.requestFocus();

        } else houseInYearSB.setProgress(value);

        selectedhouseInYear = Double.valueOf(amount);
        houseInYeartxt.setText(amount);
        return condition;
    }

    /**
     * Validator for the cost field used by Calculate. It applies the same range and bar sync as
     * the Enter handler, but returns whether the value was in range.
     */
    public boolean currentCostETCondition() {
        manualInput = true;
        // Unlike in the Enter handler, value is a new local here, so text that cannot be parsed
        // stays 0 and fails the range check.
        int value=0;
        boolean condition = true;
        String amount = currentCostET.getText().toString().replace(",", "");
        try {
            value=nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value < 100000 || value > 50000000) {
            Utils.showConfirmDialogAutoHide(this, "Values entered has to be between 1,00,000 and 5Cr.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            Utils.setMinMaxValue(value,100000,50000000,500,currentCostSB,currentCostET);
            condition = false;
            currentCostET.requestFocus();
        } else currentCostSB.setProgress(value / 100000);
        // The label and the selected cost are updated from the typed text whatever the range
        // result. A Float.parseFloat failure is caught and leaves both unchanged.
        try {
            currentCosttxt.setText("₹ " + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
            selectedCurrentCost = Double.valueOf(amount);
        }catch (Exception e){
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Validator for the inflation field: checks the whole-percent part against 1 to 18 using
     * NumberFormat, syncs the bar, and returns whether the value passed.
     */
    public boolean expectedInflationCondition(){
        manualInput = true;
        int value=0;
        boolean condition = true;
        String amount = expectedInflactionET.getText().toString();
        try {
            // intValue truncates, so 0.5 becomes 0 and fails while 18.9 becomes 18 and passes; a
            // parse failure leaves 0.
            value=nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value<1 || value>18) {
            Utils.showConfirmDialogAutoHide(this, "Returns entered has to be between 1 and 18.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            Utils.setMinMaxValue(value,1,18,18,expectedInflactionSB,expectedInflactionET);
            condition = false;
            expectedInflactionET.requestFocus();
        } else expectedInflactionSB.setProgress(value);
        try {
            // The label shows the typed text plus % without padding the decimals, e.g. 7.5%.
            inflationtxt.setText(amount + "%");
            selectedInflation = Double.valueOf(amount);
        }catch (Exception e){
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Validator for the savings field: fails when the savings exceed the current cost or 50000000,
     * and otherwise moves the bar to the whole number of 100000 steps.
     */
    public boolean SavingsETCondition(){
        manualInput = true;
        int value=0;
        boolean condition = true;
        String amount = existingSavingsET.getText().toString().replace(",","");
        try {
            value=nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Exceeding the cost puts the bar and the text back to the 500000 default and clears
        // condition, which stops the bar from being moved again further down.
        if (value> Integer.parseInt(currentCostET.getText().toString().replace(",",""))) {
            Utils.showConfirmDialogAutoHide(this, "Your Dream House cost can be achieved using your existing savings.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            Utils.setSeekbarProgressAndMaxvalue(500,5,existingSavingsSB);
            existingSavingsET.setText("5,00,000");
            condition = false;
            existingSavingsET.requestFocus();
        }
        // Both checks run, so a value above both limits shows two warnings.
        if (value>50000000) {
            Utils.showConfirmDialogAutoHide(this, "Values entered has to be between 0 and 5Cr", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            Utils.setMinMaxValue(value,0,50000000,500,existingSavingsSB,existingSavingsET);
            condition = false;
            existingSavingsET.requestFocus();
        } else if (condition) existingSavingsSB.setProgress(value/100000);
        try {
            existingsavingtxt.setText("₹ " + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
            selectedSavings = Double.valueOf(amount);
        }catch (Exception e){
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Validator for the return field: checks 1 to 50 whole percent and syncs the bar. The label
     * gets .00 when the text has no decimal point.
     */
    public boolean returnETCondition(){
        manualInput = true;
        int value=0;
        boolean condition = true;
        String amount = returnRateET.getText().toString();
        try {
            // A parse failure leaves value at 0, which fails the range check.
            value=nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value<1 || value>50) {
            Utils.showConfirmDialogAutoHide(this, "Returns entered has to be between 1 and 50.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            Utils.setMinMaxValue(value,1,50,50,returnRateSB,returnRateET);
            condition = false;
            returnRateET.requestFocus();
        } else returnRateSB.setProgress(value);
        try {
            if(!amount.contains("."))
                returntxt.setText(amount + ".00%");
            else returntxt.setText(amount + "%");
            selectedReturns = Double.valueOf(amount);
        }catch (NumberFormatException e) {
            e.printStackTrace();
            }

        return condition;
    }


}
