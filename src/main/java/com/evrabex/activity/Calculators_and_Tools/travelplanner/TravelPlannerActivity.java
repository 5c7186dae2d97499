/*
 * Runs a savings calculator for a planned trip, driven by five inputs: years until the trip,
 * current cost, inflation, existing savings and expected return. Each input can be set by a slider
 * or by typing into its text field and pressing Enter, and both paths write the shared selected*
 * fields. The manualInput flag is shared between them so that slider callbacks do not overwrite
 * text the user typed. The Calculate button validates all five fields, then calculateAndDrawChart
 * derives the grown savings, inflated cost, shortfall, lump-sum and monthly figures and
 * delayed-start figures, and either draws a combined bar and line chart or shows a popup when
 * savings already cover the cost. A share menu item saves a screenshot of the layout once storage
 * permission is recorded in shared preferences.
 */
package com.evrabex.activity.Calculators_and_Tools.travelplanner;

import android.app.Activity;
import android.app.Dialog;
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

public class TravelPlannerActivity extends AppCompatActivity implements View.OnClickListener {
    TextView futureCostTV, appreciationTV, deficitFutureCostTV, lumpsumInvstmentReqTV, sipRequiredTV;
    TextView invstmntStartTodayLumpTV, invstmntStartTodaySIPTV, invstmntStart1YearLumpTV, invstmntStart1YearSIPTV, invstmntStart3YearLumpTV, invstmntStart3yearSIPTV, invstmntStart5YearLumpTV, invstmntStart5YearSIPTV;
    EditText dreamVacationYrsET, currentCostET,existingSavingET, expectedEnflactionET, returnRateET;
    TextView dreamVacationYrsTV, currentCostTV,expectedInflactionTV, returnTV,savingsTV;
    MenuItem shareItem;
    /**
     * Parses typed numbers using the default locale. parse reads only the leading number it
     * recognises, and intValue() then truncates, so "7.50" becomes 7.
     */
    private NumberFormat nf;
    LinearLayout mainLayoutID;
    ScrollView scrollView;
    SeekBar dreamVacationYrsSB, currentCostSB, seekBarExpectedInflaction,  seekBarSavings, seekBarReturns;
    Toolbar toolbar;
    Button btnReset, btnCalculate;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private CombinedChart mChart;
    /**
     * Points of the SIP line (entries) and the lump-sum line (entries2). They are rebuilt on every
     * draw by generateLineData and handed to the chart marker, so the marker shows the same values
     * the lines plot.
     */
    ArrayList<Entry> entries;
    ArrayList<Entry> entries2;
    /**
     * When true, the cost, inflation, savings and returns slider listeners skip updating their
     * text fields. Enter-key handlers, validators and onReset set it before moving a slider, and
     * touching a slider clears it.
     */
    Boolean manualInput=false;

    /**
     * The current inputs used by every calculation. These defaults match the text written in
     * findviewByid and the values restored by onReset.
     */
    Double selecteddreamVacationYrs = 7.0;
    Double selectedCurrentCost = 600000.0;
    Double selectedExpectedInflation = 7.0;
    Double selectedSavings = 100000.0;
    Double selectedReturns = 12.0;
    Double totalAppreciation=0.0,diffAgeForEducation=10.0,rate=12.00,yrsToGetMarried=20.0,totalExistingSavings=250000.0,inflationRate=7.0,marrigeCost=1000000.0;
    /**
     * Results of the last calculation. deficitFutureCost decides whether the chart or the
     * covered-by-savings popup is shown.
     */
    Double totalFutureValue=0.0,deficitFutureCost=0.0,lumpsuminvstmntReq=0.0,monthlySipReq=0.0,ifInvstmntStartTodayLump=0.0, ifInvstmntStartTodaySIP=0.0, ifInvstmntStartBy1YrLump=0.0, ifInvstmntStartBy1YrSIP=0.0, ifInvstmntStartBy3YrLump=0.0, ifInvstmntStartBy3YrSIP=0.0, ifInvstmntStartBy5YrLump=0.0, ifInvstmntStartBy5YrSIP=0.0;
    /**
     * Per-year series where index i holds the value at the end of year i+1. They are rebuilt
     * together, and deficitFutureCost and the chart read them index by index, so they must all
     * have the same length.
     */
    ArrayList<Double> totalAppreciationAL,totalFutureCostAL,totalDeficitFutureCost,monthlySipReqAL,lumpsumInvstmntReqAL;


    /**
     * Finds views, writes the default texts and positions the sliders, then runs the first
     * calculation, and only then attaches listeners. Because of this order, the initial slider
     * positioning never runs the listener code below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_planner);
        nf = NumberFormat.getInstance();

        findviewByid();
        setUpToolBar();

        // Slider steps map to values through the listeners below. Years and percentages use one
        // per step. Cost uses 1,000 per step, so 600 gives 600,000, and savings use 50,000 per
        // step, so 2 gives 100,000.
        Utils.setSeekbarProgressAndMaxvalue(50, 7, dreamVacationYrsSB);
        Utils.setSeekbarProgressAndMaxvalue(5000, 600, currentCostSB);
        Utils.setSeekbarProgressAndMaxvalue(18,7, seekBarExpectedInflaction);
        Utils.setSeekbarProgressAndMaxvalue(100, 2, seekBarSavings);
        Utils.setSeekbarProgressAndMaxvalue(50, 12, seekBarReturns);

        // Fills all result views and the chart from the default selected* values.
        calculateAndDrawChart();

        //vacation years slider
        dreamVacationYrsSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            String amount;
            int progressChangedValue = 0;

            // Unlike the other sliders, this listener does not check manualInput, so every
            // progress change rewrites the years text. Progress 0 is shown as 1, keeping the
            // minimum at one year.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 1) {
                    dreamVacationYrsET.setText("1");
                } else {
                    dreamVacationYrsET.setText(String.valueOf(progress));
                }

                dreamVacationYrsTV.setText(dreamVacationYrsET.getText().toString());
                // Reads the value back from the text just written, so progress 0 stores 1.0 rather
                // than 0.0.
                selecteddreamVacationYrs = Double.valueOf(dreamVacationYrsET.getText().toString());

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        //current cost slider
        currentCostSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            String amount;
            int progressChangedValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skipped while manualInput is set. Otherwise moving the slider to a typed value
                // would replace the exact text with the rounded step value, for example typed
                // 612500 → progress 612 → 612000.
                if (!manualInput){
                if (progress < 1) {
                    // Progress 0 maps to the 50,000 minimum that the typed-entry check also
                    // enforces, not to 0.
                    currentCostET.setText("50000");

                } else {
                    amount = String.valueOf(progress * 1000);
                    currentCostET.setText(amount);
                }
                currentCostTV.setText("\u20b9 " + new DecimalFormat("##,##,##0").format(Float.parseFloat(currentCostET.getText().toString())));
                selectedCurrentCost = Double.valueOf(currentCostET.getText().toString());}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the slider hands control back to it, so its next progress changes
                // update the text again.
                manualInput=false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        //expected inflaction slider
        seekBarExpectedInflaction.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            String amount;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inflation is whole percent from the slider. Progress 0 stores 1, and the label
                // adds ".00%", so 7 shows as "7.00%".
                if (!manualInput){
                    if (progress < 1) {
                        amount = "1";
                        expectedEnflactionET.setText(amount);
                    } else {
                        amount = String.valueOf(progress);
                        expectedEnflactionET.setText(amount);
                    }
                    expectedInflactionTV.setText(expectedEnflactionET.getText().toString() + ".00%");
                    selectedExpectedInflation = Double.valueOf(amount);}

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput=false;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //existing savings slider
        seekBarSavings.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            String amount;
            int progressChangedValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Savings may be 0, so progress 0 gives "0" rather than a minimum. While
                // manualInput is set, the else branch clears it, so only the first programmatic
                // change is ignored.
                if (!manualInput){
                if (progress < 1) {
                    amount = "0";
                    existingSavingET.setText(amount);
                } else {
                    amount = String.valueOf(progress * 50000);
                    existingSavingET.setText(amount);
                }
                try {
                    // The formatted label rounds to whole units. A parse failure skips both the
                    // label and selectedSavings, leaving the previous value.
                    savingsTV.setText("\u20b9 " + new DecimalFormat("##,##,##0").format(Float.parseFloat(existingSavingET.getText().toString())));
                    selectedSavings = Double.valueOf(amount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }else {manualInput=false;}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
             manualInput=false;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // amount stays null until a progress change has been applied, which skips the
                // check. Otherwise savings above the current cost (commas stripped) trigger the
                // popup and return the slider to its default position of 2 steps.
                if (amount != null && Integer.parseInt(amount) > Integer.parseInt(currentCostET.getText().toString().replace(",", ""))) {
                    Utils.showConfirmDialogAutoHide(TravelPlannerActivity.this, "Your Travel Cost can be achieved using your existing savings.",new View.OnClickListener() { @Override public void onClick(View v) {

                    }});
                    Utils.setSeekbarProgressAndMaxvalue(100, 2, seekBarSavings);
                    existingSavingET.setText("1,00,000");
                }

            }
        });


        //expected returns slider
        seekBarReturns.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            String amount;
            int progressChangedValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Returns follow the same rule as inflation: whole percent from the slider,
                    // progress 0 stores 1, and the label uses ".00%".
                    if (!manualInput){
                    if (progress < 1) {
                        amount = "1";
                        returnRateET.setText(amount);
                    } else {
                        amount = String.valueOf(progress);
                        returnRateET.setText(amount);
                    }
                    selectedReturns = Double.valueOf(amount);
                    returnTV.setText(returnRateET.getText().toString() + ".00%");}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput=false;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Each Enter-key handler parses its field, either moves the matching slider or clamps the
        // input through Utils.setMinMaxValue, stores the selected value and hides the keyboard.
        // None of them recalculates; that happens only on Calculate or reset.
        dreamVacationYrsET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the Enter key-down event and returns true to consume it. Every
                // other key returns false, so normal typing still reaches the field.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Set before moving the slider, so a slider listener that checks the flag
                    // leaves the typed text alone.
                    manualInput=true;
                    amount = dreamVacationYrsET.getText().toString().replace(",", "");
                    try {
                        // value is a field of this listener, so a parse failure leaves the number
                        // from the previous successful Enter (0 on first use) to be range-checked.
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Valid years are 1 to 50. An in-range value becomes the slider progress
                    // directly, one step per year.
                    if (value < 1 || value > 50) {
                        Utils.showConfirmDialogAutoHide(TravelPlannerActivity.this, "Year entered has to between 1 and 50.",new View.OnClickListener() { @Override public void onClick(View v) {
                        }});
                        Utils.setMinMaxValue(value, 1, 50, 50, dreamVacationYrsSB, dreamVacationYrsET);

                    } else {
                        dreamVacationYrsSB.setProgress(value);
                    }

                    try {
                        // Stored from the raw text rather than from value. Text that
                        // Double.valueOf cannot read throws, is caught, and leaves the previous
                        // years.
                        selecteddreamVacationYrs = Double.valueOf(amount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dreamVacationYrsTV.setText(amount);
                            // Hides the soft keyboard once the entry is accepted. The null check
                            // covers getSystemService returning no manager.
                            InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(dreamVacationYrsET.getWindowToken(), 0);
                        }

                    return true;
                } else {
                    return false;
                }

            }
        });

        currentCostET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput=true;
                    amount = currentCostET.getText().toString().replace(",", "");
                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Cost must be 50,000 to 5,000,000. In range, progress is value / 1000 by
                    // integer division, so 750,500 gives 750.
                    if (value < 50000 || value > 5000000) {
                        Utils.showConfirmDialogAutoHide(TravelPlannerActivity.this, "Values entered has to be between 50K and 50L.",new View.OnClickListener() { @Override public void onClick(View v) {
                        }});

                        Utils.setMinMaxValue(value, 50000, 5000000, 150, currentCostSB, currentCostET);
                    } else {
                        currentCostSB.setProgress(value / 1000);
                    }

                    try {
                        // The label and selectedCurrentCost come from the typed text, not from the
                        // slider step, so the exact amount is kept.
                        currentCostTV.setText("\u20b9 " + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
                        selectedCurrentCost = Double.valueOf(amount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentCostET.getWindowToken(), 0);
                    }

                    return true;
                } else {
                    return false;
                }

            }
        });


        // Unlike the years and cost handlers, this one parses the text as a double, so decimal
        // percentages are kept. Both f and value persist between presses.
        expectedEnflactionET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            double f;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput=true;
                    amount = expectedEnflactionET.getText().toString();
                    try {
                        // Empty text skips parsing, so f keeps its value from the previous Enter
                        // (0.0 the first time) and is judged by that.
                        if (!amount.equalsIgnoreCase("")) {
                            f = Double.parseDouble(amount);
                            value = (int) f;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Below 1 the field is reset to "1.00" with slider progress 0; above 18 it is
                    // reset to "18.00" with progress 18.
                    if (f < 1 || f > 18) {
                        Utils.showConfirmDialogAutoHide(TravelPlannerActivity.this, "Returns entered has to be between 1 and 18.",new View.OnClickListener() { @Override public void onClick(View v) { } });
                        if (f < 1) {
                            seekBarExpectedInflaction.setProgress(0);
                            expectedEnflactionET.setText("1.00");
                        } else {
                            seekBarExpectedInflaction.setProgress(18);
                            expectedEnflactionET.setText("18.00");
                        }
                    } else {

                        // Normalises the display to at most two decimals: 7 formats as "7" and
                        // becomes "7.00", while 7.5 formats as "7.5" and is shown as is.
                        DecimalFormat formatter = new DecimalFormat("#.##");
                        if (!formatter.format(f).contains(".")) {

                            expectedEnflactionET.setText(formatter.format(f) + ".00");
                        } else {
                            expectedEnflactionET.setText(formatter.format(f));

                        }

                        // The slider only holds whole steps, so 7.5 moves it to 7 while the field
                        // keeps "7.5".
                        seekBarExpectedInflaction.setProgress(value);
                        expectedInflactionTV.setText(expectedEnflactionET.getText().toString() + "%");

                    }

                    // Receives f itself, not the text shown in the field.
                    selectedExpectedInflation = f;
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(expectedEnflactionET.getWindowToken(), 0);
                    }

                    return true;
                } else {
                    return false;
                }

            }
        });

        // Savings are checked twice: first against the current cost, then against the 0 to
        // 5,000,000 range.
        existingSavingET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput=true;
                    amount = existingSavingET.getText().toString().replace(",", "");
                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Current cost is read from its text with commas removed. If savings exceed
                    // it, the popup shows and the field and slider go back to the 100,000 default.
                    if (value > Integer.parseInt(currentCostET.getText().toString().replace(",", ""))) {
                        Utils.showConfirmDialogAutoHide(TravelPlannerActivity.this, "Your Travel Cost can be achieved using your existing savings.",new View.OnClickListener() { @Override public void onClick(View v) { }});
                        Utils.setSeekbarProgressAndMaxvalue(100, 2, seekBarSavings);
                        existingSavingET.setText("100000");

                    } if (value < 0 || value > 5000000) {
                        Utils.showConfirmDialogAutoHide(TravelPlannerActivity.this, "Values entered has to be between 0 and 50L.",new View.OnClickListener() { @Override public void onClick(View v) { }});

                        Utils.setMinMaxValue(value, 0, 5000000, 100, seekBarSavings, existingSavingET);

                    } else {
                        // One slider step is 50,000, and integer division truncates, so 120,000
                        // gives progress 2.
                        seekBarSavings.setProgress(value / 50000);

                    }
                    try {
                        // The label and selectedSavings use amount, which was read before any
                        // reset above.
                        savingsTV.setText("\u20b9 " + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        selectedSavings = Double.valueOf(amount);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(existingSavingET.getWindowToken(), 0);
                    }

                    return true;
                } else {
                    return false;
                }

            }
        });

        // Same flow as the inflation handler, with a 1 to 50 range, and clamped values also
        // refresh the label.
        returnRateET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            double f;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    manualInput=true;
                    amount = returnRateET.getText().toString();
                    try {
                        if (!amount.equalsIgnoreCase("")) {
                            f = Double.parseDouble(amount);
                            value = (int) f;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clamps the display to "1.00" or "50.00" with the matching slider end.
                    // selectedReturns below still receives f unchanged.
                    if (f < 1 || f > 50) {
                        Utils.showConfirmDialogAutoHide(TravelPlannerActivity.this, "Returns entered has to be between 1 and 50.",new View.OnClickListener() { @Override public void onClick(View v) {
                                                                                                                                                                 }});

                        if (f < 1) {
                            seekBarReturns.setProgress(0);
                            returnRateET.setText("1.00");
                        } else {
                            seekBarReturns.setProgress(50);
                            returnRateET.setText("50.00");
                        }
                        returnTV.setText(returnRateET.getText().toString() + "%");
                    } else {

                        DecimalFormat formatter = new DecimalFormat("#.##");
                        // Adds ".00" only when formatting left no decimal point, so 12 shows
                        // "12.00" and 12.25 shows "12.25".
                        if (!formatter.format(f).contains(".")) {

                            returnRateET.setText(formatter.format(f) + ".00");
                        } else {
                            returnRateET.setText(formatter.format(f));
                        }

                        seekBarReturns.setProgress(value);
                        returnTV.setText(returnRateET.getText().toString() + "%");

                    }
                    selectedReturns = f;
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(returnRateET.getWindowToken(), 0);
                    }

                    return true;
                } else {
                    return false;
                }

            }
        });

    }

    /**
     * Binds every view, opens default shared preferences through the application context for the
     * storage permission flag, sets slider dividers, wires both buttons to onClick, and writes
     * default texts matching the selected* defaults. It must run before setUpToolBar and before
     * any calculation, since both read these fields.
     */
    public void findviewByid() {
        scrollView=(ScrollView) findViewById(R.id.scrollview);

        preferences = PreferenceManager.getDefaultSharedPreferences(OFAApplication.getContext());
        editor = preferences.edit();
        mainLayoutID = (LinearLayout) findViewById(R.id.main_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mChart = (CombinedChart) findViewById(R.id.barchart);

        dreamVacationYrsET = (EditText) findViewById(R.id.dreamVacationYrs);
        currentCostET = (EditText) findViewById(R.id.currentcostET);
        expectedEnflactionET = (EditText) findViewById(R.id.inflactionET);
        existingSavingET = (EditText) findViewById(R.id.existingsavings);
        returnRateET = (EditText) findViewById(R.id.returnET);

        dreamVacationYrsSB = (SeekBar) findViewById(R.id.seekBarTime);
        // Divider counts differ per slider: 6 for inflation, whose 18 steps divide evenly by 6,
        // and 5 for each of the others.
        Utils.setProgressDivider(this, dreamVacationYrsSB, 5);
        currentCostSB = (SeekBar) findViewById(R.id.currentcostSB);
        Utils.setProgressDivider(this, currentCostSB, 5);
        seekBarExpectedInflaction = (SeekBar) findViewById(R.id.seekBarInflaction);
        Utils.setProgressDivider(this, seekBarExpectedInflaction, 6);
        seekBarSavings = (SeekBar) findViewById(R.id.seekBarExistingSavings);
        Utils.setProgressDivider(this, seekBarSavings, 5);
        seekBarReturns = (SeekBar) findViewById(R.id.seekBarInterest);
        Utils.setProgressDivider(this, seekBarReturns, 5);

        dreamVacationYrsTV = (TextView) findViewById(R.id.yearsTxt);
        currentCostTV = (TextView) findViewById(R.id.currentCost);
        expectedInflactionTV = (TextView) findViewById(R.id.inflationTxt);
        savingsTV = (TextView) findViewById(R.id.savingsTxt);
        returnTV = (TextView) findViewById(R.id.returnTxt);

        invstmntStartTodayLumpTV = (TextView) findViewById(R.id.todayLumpsumm);
        invstmntStartTodaySIPTV = (TextView) findViewById(R.id.todaySip);
        invstmntStart1YearLumpTV = (TextView) findViewById(R.id.year1Lumpsum);
        invstmntStart1YearSIPTV = (TextView) findViewById(R.id.year1Sip);
        invstmntStart3YearLumpTV = (TextView) findViewById(R.id.year3Lumpsum);
        invstmntStart3yearSIPTV = (TextView) findViewById(R.id.year3Sip);
        invstmntStart5YearLumpTV = (TextView) findViewById(R.id.year5Lumpsum);
        invstmntStart5YearSIPTV = (TextView) findViewById(R.id.year5Sip);
        futureCostTV= (TextView) findViewById(R.id.txtfuturecost);
        appreciationTV= (TextView) findViewById(R.id.appreciationsavings);
        deficitFutureCostTV= (TextView) findViewById(R.id.deficitfuturecost);
        lumpsumInvstmentReqTV= (TextView) findViewById(R.id.lumpsumrequired);
        sipRequiredTV= (TextView) findViewById(R.id.monthlysiprequired);

        btnReset = (Button) findViewById(R.id.btn_reset);
        btnCalculate = (Button) findViewById(R.id.btn_calculate);

        btnReset.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);

        // These texts must agree with the selected* defaults and with onReset, because validators
        // and key handlers read the fields back.
        dreamVacationYrsET.setText("7");
        dreamVacationYrsTV.setText("7");
        currentCostET.setText("600000");
        currentCostTV.setText("\u20b9 6,00,000");
        savingsTV.setText("\u20b9 1,00,000");
        existingSavingET.setText("100000");
        expectedEnflactionET.setText("7.00");
        returnRateET.setText("12.00");
        expectedInflactionTV.setText("7.00%");
        returnTV.setText("12.00%");

    }

    /**
     * Clears focus from every input after the screen resumes, so no field keeps focus and the
     * cursor when the user returns.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        dreamVacationYrsET.clearFocus();
        currentCostET.clearFocus();
        expectedEnflactionET.clearFocus();
        existingSavingET.clearFocus();
        returnRateET.clearFocus();

    }
    /**
     * Only configures the toolbar if the layout provides one. The navigation icon performs the
     * same action as the system back button.
     */
    private void setUpToolBar() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" Travel Planner");
            toolbar.setLogo(R.drawable.travel_header);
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
     * The share item first records the current permission state in preferences and shoots the
     * layout only if the flag is true. If permission is still missing, the system request runs
     * asynchronously and this tap does nothing; a later tap after granting works. Returning false
     * leaves the item unconsumed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculators_and_tools, menu);
        shareItem = menu.findItem(R.id.action_share);
        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                isStoragePermissionGranted();
                if (preferences.getBoolean("StoragePermission", false)) {
                    Utils.screenShotCal(mainLayoutID, TravelPlannerActivity.this);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The validators run in order and && stops at the first failure. The fields after a failing
     * one are neither re-read nor validated until the next tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_calculate:
                if (vacationYrsETCondition()&&currentCostETCondition()&&inflationCondition()&&savingsETCondition()&&returnRateETCondition()
                        )
                {
                    calculateAndDrawChart();
                }
                break;
            case R.id.btn_reset:
                onReset();
                break;

        }
    }

    /**
     * The order is required: the deficit needs the appreciation and future-cost totals and lists;
     * the lump sum, SIP and delayed-start figures need the deficit; and the chart needs every
     * series.
     */
    public  void calculateAndDrawChart(){
        calculateAppreciation(selectedReturns,selecteddreamVacationYrs,selectedSavings);
        calculateFutureValue(selectedExpectedInflation,selecteddreamVacationYrs,selectedCurrentCost);
        deficitFutureCost(selecteddreamVacationYrs);
        lumpsumInvestmentRequired(selecteddreamVacationYrs);
        monthlySipRequired(selecteddreamVacationYrs);
        calculationForStartInvestmentAspects(selecteddreamVacationYrs);
        // A shortfall of zero or less means grown savings meet the inflated cost. The popup is
        // shown instead of redrawing, so the chart keeps its previous data.
        if(deficitFutureCost<=0){
            showDialogWithCrossIcon(this,scrollView,selectedSavings,selectedReturns,"Your Travel cost can be achieved using appreciated value of your existing savings");
        }else{
            setDataForChart(selecteddreamVacationYrs);
        }

    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the cross icon is the only way
     * out. It scrolls to the top and resets every input to its default.
     */
    public void showDialogWithCrossIcon(Activity activity,  final ScrollView scrollView,Double savings,Double expectedReturn, String msg){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.deficit_value_popup);

        TextView textView = (TextView) dialog.findViewById(R.id.poupTxt);
        ImageView closePopup = (ImageView) dialog.findViewById(R.id.closePopup);
        // expectedReturn is a Double, so its text already has one decimal, and appending "0%"
        // gives two: 12.0 becomes "12.00%" and 7.5 becomes "7.50%".
        String strMsg = msg+" "+new DecimalFormat("##,##,##0").format(savings)+" @ expected returns of "+ expectedReturn+"0%";
        textView.setText(strMsg);

        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                scrollView.fullScroll(View.FOCUS_UP);
                // Resetting also recalculates, because onReset ends with calculateAndDrawChart.
                onReset();
            }
        });
        dialog.show();
    }
    /**
     * Sets manualInput first, so the slider listeners that check it do not rewrite the default
     * texts while the sliders are repositioned. It then restores the same defaults as onCreate and
     * recalculates.
     */
    private void onReset() {
        manualInput=true;
        selecteddreamVacationYrs = 7.0;
        selectedCurrentCost = 600000.0;
        selectedExpectedInflation = 7.0;
        selectedSavings = 100000.0;
        selectedReturns = 12.0;
        dreamVacationYrsET.setText("7");
        dreamVacationYrsTV.setText("7");
        currentCostET.setText("600000");
        currentCostTV.setText("\u20b9 6,00,000");
        savingsTV.setText("\u20b9 1,00,000");
        existingSavingET.setText("100000");
        expectedEnflactionET.setText("7.00");
        returnRateET.setText("12.00");
        expectedInflactionTV.setText("7.00%");
        returnTV.setText("12.00%");
        Utils.setSeekbarProgressAndMaxvalue(50, 7, dreamVacationYrsSB);
        Utils.setSeekbarProgressAndMaxvalue(5000, 600, currentCostSB);
        Utils.setSeekbarProgressAndMaxvalue(18,7, seekBarExpectedInflaction);
        Utils.setSeekbarProgressAndMaxvalue(100, 2, seekBarSavings);
        Utils.setSeekbarProgressAndMaxvalue(50, 12, seekBarReturns);
    calculateAndDrawChart();

    }


    /**
     * Grows existing savings at the expected return. The rate is passed as a fraction (12 → 0.12)
     * and the savings as a negative amount. Besides the total, it stores one value per year for
     * the deficit series.
     */
    public void calculateAppreciation(Double rate,Double Yrs,Double exixtingsSavings){
        totalAppreciationAL=new ArrayList<>();
        totalAppreciation=   Utils.appreciationOfExistingSavings(rate/100.0,Yrs,0.0,-exixtingsSavings,false);
        // The loop runs while i < Yrs, so 7 years gives 7 entries, holding the values for years 1
        // through 7.
        for(int i=0;i<Yrs;i++){
            totalAppreciationAL.add( Utils.appreciationOfExistingSavings(rate/100,i+1,0.0,-exixtingsSavings,false));
        }
        appreciationTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(totalAppreciation));
    }
    /**
     * Inflates the current cost year by year in the same way as calculateAppreciation, using the
     * inflation rate as a fraction, and stores the total and one value per year.
     */
    public void calculateFutureValue(Double inflationRate,Double Yrs,Double currentCost){
        totalFutureCostAL=new ArrayList<>();
        totalFutureValue=   Utils.appreciationOfExistingSavings(inflationRate/100.0,Yrs,0.0,-currentCost,false);
        for(int i=0;i<Yrs;i++){
            totalFutureCostAL.add( Utils.appreciationOfExistingSavings(inflationRate/100,i+1,0.0,-currentCost,false));
        }
        futureCostTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(totalFutureValue));
    }

    /**
     * Needs calculateAppreciation and calculateFutureValue run first with the same years, since it
     * subtracts their lists index by index. For example, a future cost of 1,000,000 and grown
     * savings of 900,000 give a shortfall of 100,000.
     */
    public void deficitFutureCost(Double Yrs){
        totalDeficitFutureCost=new ArrayList<>();
        deficitFutureCost=  totalFutureValue-totalAppreciation;
        for(int i=0;i<Yrs;i++){
            totalDeficitFutureCost.add(  (totalFutureCostAL.get(i)-totalAppreciationAL.get(i)));
        }

        deficitFutureCostTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(deficitFutureCost));
    }
    /**
     * Finds the one-time amount that, at the expected return over Yrs years, covers the shortfall.
     * The list then grows that amount year by year for the orange chart line.
     */
    public void lumpsumInvestmentRequired(Double Yrs){
        lumpsumInvstmntReqAL=new ArrayList<>();
        lumpsuminvstmntReq =  Utils.presentValue(selectedReturns/100,Yrs,0.0,-deficitFutureCost,false);
        for(int i=0;i<Yrs;i++){
            lumpsumInvstmntReqAL.add( Utils.futureValue(selectedReturns/100,i+1,0.0,-lumpsuminvstmntReq,false));
        }
        lumpsumInvstmentReqTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(lumpsuminvstmntReq));
    }
    /**
     * Works monthly: 12% becomes 0.01 per month over Yrs*12 months, so 7 years gives 84. Each list
     * entry is the accumulated value of the monthly payment after 12, 24, … months, one per year
     * for the green line.
     */
    public void monthlySipRequired(Double Yrs){
        monthlySipReqAL=new ArrayList<>();
        monthlySipReq =  Utils.pmt(selectedReturns/100/12,Yrs*12,0.0,-deficitFutureCost,false);
        for(int i=0;i<Yrs;i++){
            monthlySipReqAL.add( Utils.futureValue(selectedReturns/100/12,(i+1)*12,-monthlySipReq,0.0,false));
        }
        sipRequiredTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(monthlySipReq));
    }



    /**
     * Plots year index i against the accumulated SIP value, converting each Double through its
     * text into a Float for the chart library.
     */
    private ArrayList<Entry> getLineEntriesData(ArrayList<Entry> entries, Double marrigeYrs) {
        for (int i = 0; i < marrigeYrs; i++) {
            entries.add(new Entry(i, Float.valueOf(monthlySipReqAL.get(i).toString())));
        }
        return entries;
    }

    /**
     * Builds both lines and stores their points in entries and entries2 for the marker. Each line
     * has its own colour, smooth curves and no value labels, so only the marker shows exact
     * numbers.
     */
    private LineData generateLineData(Double marriageYrs) {

        LineData d = new LineData();
        entries = new ArrayList<Entry>();
        entries2 = new ArrayList<Entry>();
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
     * Same as getLineEntriesData but reads the lump-sum growth series for the orange line.
     */
    private ArrayList<Entry> getSecondLineEntriesData(ArrayList<Entry> entries, Double marrigeYrs) {
        for (int i = 0; i < marrigeYrs; i++) {
            entries.add(new Entry(i, Float.valueOf(lumpsumInvstmntReqAL.get(i).toString())));
        }
        return entries;
    }





    /**
     * Draws one bar per year for the shortfall with the two investment lines over it. count is the
     * years value, and the bars, lines and labels all use index i for year i+1.
     */
    public void setDataForChart(Double count ) {
        ArrayList<BarEntry> yValues = new ArrayList<>();
        yValues.clear();
        for (int i = 0; i < count; i++) {
            // Each bar is a single-value stack, and its text round trip turns the Double into a
            // Float.
            yValues.add(new BarEntry(i, new float[]{
                    Float.valueOf("" + String.valueOf(totalDeficitFutureCost.get(i)))

            }));
        }

        BarDataSet set1 = new BarDataSet(yValues, "Travel Cost");
        set1.setColors(new int[]{getResources().getColor(R.color.dark_blue),});
        set1.setStackLabels(new String[]{"Travel Cost"});
        BarData data = new BarData(set1);
        data.setBarWidth(.3f);
        data.setDrawValues(false);
        CombinedData combinedData = new CombinedData();

        combinedData.setData(generateLineData(count));
        // Line data is set before bar data, and the combined chart keeps both kinds, one slot per
        // type.
        combinedData.setData(data);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setStartAtZero(true);
        YAxis right = mChart.getAxisRight();
        right.setEnabled(false);
        // The left axis minimum is set after setStartAtZero, and ticks are spaced in steps of
        // 10,000. The right axis is hidden.
        leftAxis.setAxisMinimum(10000f);
        leftAxis.setGranularity(10000f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(20f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);

        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
        String currentMonth = sdf.format(today);
        // Year labels count from the year after today, so index 0 is the current year + 1. The
        // month name is passed to the marker.
        int currentYear = Integer.parseInt(sdf1.format(today));
        System.out.println("date-----:" + currentMonth);

        final ArrayList<String> xAxes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xAxes.add(i, String.valueOf(currentYear + i + 1));
        }


        mChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // An index outside the label list throws inside get, is caught, and the axis then
                // receives a null label.
                int index = (int) value;
                String label = null;
                try {
                    label = xAxes.get(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return label;
            }
        });

        mChart.setData(combinedData);
        // Pads the x range by 0.35 on each side, so the first and last bars, each 0.3 wide, are
        // not clipped at the edges.
        mChart.getXAxis().setAxisMaximum(combinedData.getXMax() + .35f);
        mChart.getXAxis().setAxisMinimum(combinedData.getXMin() - .35f);


        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerTapEnabled(true);


        mChart.invalidate();

        // The marker receives the bar values, both line point lists and the year labels, so it can
        // show every series for the bar the user taps.
        IMarker mv = new CustomMarkerView(getApplicationContext(), R.layout.custom_marker_view,yValues,entries,entries2,xAxes,false,"travelplanner",true,currentMonth,mChart);
        mChart.setMarker(mv);
    }

    /**
     * Repeats the lump-sum and SIP figures as if investing began today, in one year, in three
     * years or in five years, each with that many fewer years to reach the same shortfall. With 4
     * years, the one-year delay uses 3 years and 36 months, the three-year delay uses 1 year and
     * 12 months, and the five-year delay shows "NA".
     */
    public void calculationForStartInvestmentAspects(Double Yrs){
        ifInvstmntStartTodayLump=  Utils.presentValue(selectedReturns/100,Yrs,0.0,-deficitFutureCost,false);
        ifInvstmntStartTodaySIP= Utils.pmt(selectedReturns/100/12,Yrs*12,0.0,-deficitFutureCost,false);

        invstmntStartTodayLumpTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(ifInvstmntStartTodayLump));
        invstmntStartTodaySIPTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(ifInvstmntStartTodaySIP));

        // The comparison is strict, so when years equal the delay there is no time left to invest
        // and the row shows "NA".
        if(Yrs>1){
            ifInvstmntStartBy1YrLump= Utils.presentValue(selectedReturns/100,Yrs-1,0.0,-deficitFutureCost,false);
            ifInvstmntStartBy1YrSIP=  Utils.pmt(selectedReturns/100/12,(Yrs-1)*12,0.0,-deficitFutureCost,false);

            invstmntStart1YearLumpTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(ifInvstmntStartBy1YrLump));
            invstmntStart1YearSIPTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(ifInvstmntStartBy1YrSIP));
        }else{
            invstmntStart1YearLumpTV.setText("NA");
            invstmntStart1YearSIPTV.setText("NA");
        }

        if(Yrs>3){
            ifInvstmntStartBy3YrLump=  Utils.presentValue(selectedReturns/100,Yrs-3,0.0,-deficitFutureCost,false);
            ifInvstmntStartBy3YrSIP=  Utils.pmt(selectedReturns/100/12,(Yrs-3)*12,0.0,-deficitFutureCost,false);

            invstmntStart3YearLumpTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(ifInvstmntStartBy3YrLump));
            invstmntStart3yearSIPTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(ifInvstmntStartBy3YrSIP));

        }else{
            invstmntStart3YearLumpTV.setText("NA");
            invstmntStart3yearSIPTV.setText("NA");
        }

        if(Yrs>5){
             ifInvstmntStartBy5YrLump=  Utils.presentValue(selectedReturns/100,Yrs-5,0.0,-deficitFutureCost,false);
             ifInvstmntStartBy5YrSIP=  Utils.pmt(selectedReturns/100/12,(Yrs-5)*12,0.0,-deficitFutureCost,false);
            invstmntStart5YearLumpTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(ifInvstmntStartBy5YrLump));
            invstmntStart5YearSIPTV.setText("\u20b9 " +new DecimalFormat("##,##,##0").format(ifInvstmntStartBy5YrSIP));
        }else{
            invstmntStart5YearLumpTV.setText("NA");
            invstmntStart5YearSIPTV.setText("NA");
        }
    }

    //condition checking method
    public  boolean vacationYrsETCondition(){
        // Validates the years text for Calculate in the same way the Enter handler does, but also
        // focuses the field on failure and returns false. selecteddreamVacationYrs is taken from
        // the text even when the range check fails.
        boolean  condition =true;
        int value = 0;
        manualInput=true;
        String amount ;
        amount = dreamVacationYrsET.getText().toString().replace(",", "");
        try {
            // value stays 0 if parsing fails, which is below the minimum of 1, so unreadable text
            // is rejected.
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value < 1 || value > 50) {
            Utils.showConfirmDialogAutoHide(this, "Year entered has to between 1 and 50.",new View.OnClickListener() { @Override public void onClick(View v) { }});
            Utils.setMinMaxValue(value, 1, 50, 50, dreamVacationYrsSB, dreamVacationYrsET);
            condition=false;
            dreamVacationYrsET.requestFocus();
        } else {
            dreamVacationYrsSB.setProgress(value);
        }

        try {
            selecteddreamVacationYrs = Double.valueOf(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dreamVacationYrsTV.setText(amount );
        return condition;

    }

    public  boolean currentCostETCondition(){
        boolean  condition =true;
        int value = 0;
        manualInput=true;
        String amount ;
        amount =currentCostET.getText().toString().replace(",", "");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The same 50,000 to 5,000,000 rule and 1,000-per-step slider mapping as the cost Enter
        // handler.
        if (value < 50000 || value > 5000000) {
            Utils.showConfirmDialogAutoHide(this, "Values entered has to be between 50K and 50L.",new View.OnClickListener() { @Override public void onClick(View v) { }});

            Utils.setMinMaxValue(value, 50000, 5000000, 150, currentCostSB, currentCostET);
            condition=false;
            currentCostET.requestFocus();
        } else {
            currentCostSB.setProgress(value / 1000);
        }

        try {
            currentCostTV.setText("\u20b9 " + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
            selectedCurrentCost = Double.valueOf(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Unlike the inflation Enter handler, this uses nf, which truncates, so "7.50" is
     * range-checked as 7, while the label and selectedExpectedInflation use the full text.
     */
    public  boolean inflationCondition(){
        int value=0;
        boolean  condition =true;
        manualInput=true;
        String amount ;
        amount=expectedEnflactionET.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Clamping goes through Utils.setMinMaxValue with bounds 1 and 18 instead of the fixed
        // "1.00" or "18.00" texts the Enter handler writes.
        if (value < 1 || value > 18) {
            Utils.showConfirmDialogAutoHide(this, "Returns entered has to be between 1 and 18.",new View.OnClickListener() { @Override public void onClick(View v) {

            }});

            Utils.setMinMaxValue(value, 1, 18, 18, seekBarExpectedInflaction, expectedEnflactionET);
            condition=false;
            expectedEnflactionET.requestFocus();
        } else {

            seekBarExpectedInflaction.setProgress(value);
        }

        expectedInflactionTV.setText(amount + "%");
        try {
            selectedExpectedInflation = Double.valueOf(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return condition;
    }

    public  boolean savingsETCondition(){
        int value=0;
        boolean  condition =true;
        manualInput=true;
        String amount ;
        amount=existingSavingET.getText().toString().replace(",", "");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty or unreadable field leaves value at 0, which passes the 0 minimum.
        // Float.parseFloat then throws inside the try below, so selectedSavings keeps its previous
        // value.
        if (value <0 || value > 5000000) {
            Utils.showConfirmDialogAutoHide(this, "Values entered has to be between 0 and 50L.",new View.OnClickListener() { @Override public void onClick(View v) { }});
            Utils.setMinMaxValue(value, 0, 5000000, 100, seekBarSavings, existingSavingET);
            condition=false;
            existingSavingET.requestFocus();
        } else {

            seekBarSavings.setProgress(value / 50000);
        }
        try {
            savingsTV.setText("\u20b9 " + new DecimalFormat("##,##,##0").format(Float.parseFloat(amount)));
            selectedSavings = Double.valueOf(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return condition;
    }

    public  boolean returnRateETCondition(){
        int value=0;
        boolean  condition =true;
        manualInput=true;
        String amount ;
        amount=returnRateET.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Returns use the same truncating parse and the same 1 to 50 bounds as the Enter handler,
        // and the label shows the raw text followed by "%".
        if (value < 1 || value > 50) {
            Utils.showConfirmDialogAutoHide(this, "Returns entered has to be between 1 and 50.",new View.OnClickListener() { @Override public void onClick(View v) {

            }});

            Utils.setMinMaxValue(value, 1, 50, 50, seekBarReturns, returnRateET);
            condition=false;
            returnRateET.requestFocus();
        } else {

            seekBarReturns.setProgress(value);
        }

        returnTV.setText(amount + "%");
        try {
            selectedReturns = Double.valueOf(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return condition;
    }


    //screen shot related
    public boolean isStoragePermissionGranted() {
        // Records whether storage may be written under the "StoragePermission" preference key. It
        // uses commit rather than apply, so the write finishes before the share handler reads the
        // flag. Below API 23 the permission is granted at install, so the flag is always true
        // there.
        OFAApplication.getInstance().setIsAppBackground(false);
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                editor.putBoolean("StoragePermission", true).commit();
                return true;
            } else {
                editor.putBoolean("StoragePermission", false).commit();
                // Starts the runtime permission request with request code 1 and returns false at
                // once. The answer arrives later, so the flag stays false for this call.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            editor.putBoolean("StoragePermission", true).commit();
            return true;
        }
    }


    /**
     * Captures mainLayoutID into a bitmap, writes it to a file, and shares it through a
     * FileProvider content URI with temporary read permission. getUriForFile throws if the file is
     * outside the provider's configured paths; any failure is logged and nothing is shared.
     */
    public void screenShot() {
        try {
            String image_name = "mantis_image.png";
            File file = saveBitmap(screenShot(mainLayoutID), image_name);
            Log.i("chase", "filepath: " + file.getAbsolutePath());

            Uri uri = FileProvider.getUriForFile(this, "com.evrabex.provider", new File(file.getAbsolutePath()));
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "Check out my app.");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "share via"));
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("TravelPlannerActivity", e, null);
        }
    }

    /**
     * The bitmap uses the view's current laid-out size. A view of zero width or height makes
     * createBitmap throw, which is caught and logged, and null is returned.
     */
    private Bitmap screenShot(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("EmiCalculatorActivity", e, null);

        }
        return bitmap;
    }

    /**
     * Writes into a Screenshots folder at the root of external storage, creating it if needed,
     * under a fixed file name, so each share overwrites the previous image.
     */
    private static File saveBitmap(Bitmap bm, String fileName) {
        File dir = null;
        File file = null;
        try {
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Screenshots";

            dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            file = new File(dir, fileName);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("HousePlannerActivity", e, null);
        }
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality argument of 90 for this
            // format.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            Utils.addExceptionLog("HousePlannerActivity", e, null);
            e.printStackTrace();
        }


        return file;
    }

}
