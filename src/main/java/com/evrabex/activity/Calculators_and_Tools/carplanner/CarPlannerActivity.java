/*
 * Car-purchase savings planner screen with five inputs: years until purchase, current price,
 * inflation, existing savings and expected return. Each input has a seek bar and a text field kept
 * in step, and each writes a selected* field. calculationAndDrawChart then runs a fixed chain. It
 * grows the savings and the price year by year, subtracts them to get the per-year shortfall, and
 * derives a lump sum and a monthly SIP that cover the final shortfall. It then fills the
 * delayed-start table and either redraws a combined bar-and-line chart or shows a popup when there
 * is no shortfall. The manualInput flag lets typed values survive the setProgress calls they
 * trigger, because every seek bar listener except the years one skips its update while the flag is
 * true. A share menu item checks storage permission and captures the main layout as an image.
 */
package com.evrabex.activity.Calculators_and_Tools.carplanner;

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
 * Implements View.OnClickListener so the Calculate and Reset buttons, registered in findviewByid,
 * both route to onClick.
 */
public class CarPlannerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Combined chart holding one bar set for the yearly shortfall and two line sets for SIP and
     * lump-sum growth; setDataForChart replaces its data on each run that finds a shortfall.
     */
    private CombinedChart mChart;
    /**
     * Cost and savings fields hold plain digits, while their seek bars hold the value divided by
     * 100000; years, inflation and returns bars hold whole numbers.
     */
    EditText buyCarInYrsET,currentCostET,expectedEnflactionET,existingSavingET,returnRateET;
    SeekBar seekBarExpectedInflaction, seekBarSavings, seekBarReturns, buyCarinYrsSB,currentCostSB;
    TextView buyCarinYrsTV,currentCostTV, expectedInflactionTV, savingsTV, returnTV,appreciationTV, deficitFutureCostTV;
    TextView futureCostTV,lumpsumInvstmentReqTV,sipRequiredTV,invstmntStartTodayLumpTV,invstmntStartTodaySIPTV,invstmntStart1YearLumpTV,invstmntStart1YearSIPTV;
    TextView invstmntStart3YearLumpTV,invstmntStart3yearSIPTV,invstmntStart5YearLumpTV,invstmntStart5YearSIPTV;
    Button btnCalculate;
    Button btnReset;
    Toolbar toolbar;
    /**
     * Default-locale NumberFormat used to read typed integers; parse reads only the leading
     * number, so "4.5" gives 4 and "12abc" gives 12, and empty text throws ParseException.
     */
    private NumberFormat nf;
    ScrollView scrollView;
    /**
     * Points for the SIP line (entries) and the lump-sum line (entries2); generateLineData
     * rebuilds both, and they are passed to the marker so its popup reads the same points.
     */
    ArrayList<Entry> entries,entries2;
    /**
     * Per-year series filled by the calculation methods: index i holds the value at the end of
     * year i+1, with one entry per year up to selectedBuyCarsInYrs.
     */
    ArrayList<Double> lumpsumInvstmntReqAL;
    ArrayList<Double> totalFutureCostAL;
    ArrayList<Double> totalAppreciationAL;
    ArrayList<Double> totalDeficitFutureCost;
    ArrayList<Double> monthlySipReqAL;

    /**
     * True after a typed Enter, a Calculate validation or a reset, so setProgress calls from those
     * paths don't make the seek bar listeners overwrite the typed text; touching a bar sets it
     * back to false.
     */
    Boolean manualInput = false;
    /**
     * Inputs read by calculationAndDrawChart; these starting values are the same ones onReset
     * restores: 4 years, 600000 price, 7% inflation, 150000 savings, 12% return.
     */
    Double selectedBuyCarsInYrs = 4d, selectedCurrentCost = 600000d, selectedExpectedInflation = 7d,selectedSavings = 150000d, selectedReturns = 12d;
    /**
     * totalAppreciation, totalFutureValue, deficitFutureCost, lumpsuminvstmntReq and monthlySipReq
     * are overwritten on each calculation run and read by the later steps of that same run.
     */
    Double totalAppreciation = 0d,diffAgeForEducation = 10d, rate = 12d, yrsToGetMarried = 20d, totalExistingSavings = 250000d,inflationRate = 7d, marrigeCost = 1000000d, totalFutureValue = 0.0, deficitFutureCost = 0d,lumpsuminvstmntReq = 0d, monthlySipReq = 0d;
    /**
     * Lump sum and SIP needed when the start is delayed by 0, 1, 3 or 5 years, written by
     * calculationForStartInvestmentAspects.
     */
    Double ifInvstmntStartTodayLump = 0d,ifInvstmntStartTodaySIP = 0d,ifInvstmntStartBy1YrLump = 0d,ifInvstmntStartBy1YrSIP = 0d;
    Double ifInvstmntStartBy3YrLump = 0d,ifInvstmntStartBy3YrSIP = 0d,ifInvstmntStartBy5YrLump = 0d,ifInvstmntStartBy5YrSIP = 0d;
    LinearLayout mainLayoutID;
    MenuItem shareItem;
    /**
     * Default shared preferences; the only key written here is "StoragePermission", set by
     * isStoragePermissionGranted and read back in the share menu handler.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before setUpToolBar and findviewByid, since both look up views in it.
        setContentView(R.layout.activity_car_planner);
        nf = NumberFormat.getInstance();
        setUpToolBar();
        findviewByid();


        // Bars are configured before their listeners are attached below, so these calls don't fire
        // the listeners; the values 4, 6, 7, 1 and 12 sit beside the maxima 25, 150, 18, 150 and
        // 50 used by the text-field range checks.
        Utils.setSeekbarProgressAndMaxvalue(25,4,buyCarinYrsSB);
        Utils.setSeekbarProgressAndMaxvalue(150,6,currentCostSB);
        Utils.setSeekbarProgressAndMaxvalue(18,7,seekBarExpectedInflaction);
        Utils.setSeekbarProgressAndMaxvalue(150,1,seekBarSavings);
        Utils.setSeekbarProgressAndMaxvalue(50,12,seekBarReturns);

        // First calculation uses the field defaults, so the results and chart are filled before
        // the user changes anything.
        calculationAndDrawChart();

        // This listener does not check manualInput, so every progress change, including
        // setProgress from the text field or from reset, rewrites the years text; progress 0 is
        // shown as 1, making the range 1 to 25.
        buyCarinYrsSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 1) {
                    buyCarInYrsET.setText("1");
                } else {
                    buyCarInYrsET.setText(String.valueOf(progress));
                }
                buyCarinYrsTV.setText(buyCarInYrsET.getText().toString());
                // Read back from the text rather than from progress so that progress 0 is stored
                // as 1 year, not 0.
                selectedBuyCarsInYrs = Double.valueOf(buyCarInYrsET.getText().toString());

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each step is 100000: progress 6 gives 600000 and 150 gives 15000000; progress 0 is shown
        // as 100000, the lower bound.
        currentCostSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            String amount;
            int progressChangedValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // Skipped after a typed Enter, so a typed 250000 is not replaced by 200000 when
                // the key handler moves the bar to 250000/100000 = 2.
                if (!manualInput) {
                    if (progress < 1) {
                        currentCostET.setText("100000");
                    } else {
                        amount = String.valueOf(progress * 100000);
                        currentCostET.setText(amount);
                    }
                    // DecimalFormat uses only the last grouping interval of a pattern, so this
                    // pattern groups by threes: 600000 shows as 600,000.
                    DecimalFormat formatter = new DecimalFormat("##,##,##0");
                    float value = Float.parseFloat(currentCostET.getText().toString());
                    formatter = new DecimalFormat("##,##,##0");
                    String formattedAmount = formatter.format(value);
                    currentCostTV.setText("\u20B9 " + formattedAmount);
                    selectedCurrentCost = Double.valueOf(currentCostET.getText().toString());
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Dragging hands control back to the bar, so its updates to the text and stored
                // value apply again.
                manualInput = false;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Whole-percent steps; the text gets a ".00" suffix, e.g. progress 7 shows "7.00" and
        // "7.00%".
        seekBarExpectedInflaction.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            String amount = "0";

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!manualInput) {

                    if (progress < 1) {
                        expectedEnflactionET.setText("1.00");
                    } else {
                        amount = String.valueOf(progress);
                        expectedEnflactionET.setText(amount + ".00");
                    }
                    expectedInflactionTV.setText(expectedEnflactionET.getText().toString()+"%");
                    selectedExpectedInflation = Double.valueOf(amount);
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


        // Steps of 100000 like the cost bar, but progress 0 means no savings and shows 0.
        seekBarSavings.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount = "0";

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (!manualInput) {
                    if (progress < 1) {
                        existingSavingET.setText("0");
                    } else {
                        amount = String.valueOf(progress * 100000);
                        existingSavingET.setText(amount);
                    }
                    DecimalFormat formatter = new DecimalFormat("##,##,##0");
                    float gui = Float.parseFloat(existingSavingET.getText().toString());
                    formatter = new DecimalFormat("##,##,##0");
                    String final22 = formatter.format(gui);
                    savingsTV.setText("\u20B9 " + final22);
                    selectedSavings = Double.valueOf(amount);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;

            }

            // On release, compares the bar amount with the price text with commas removed; e.g.
            // progress 7 gives 700000, which meets a 600000 price and shows the notice, while the
            // values stay as set.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (Integer.parseInt(amount) >= (Integer.parseInt(currentCostET.getText().toString().replace(",", "")))) {
                    Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Your Dream Car’s cost can be achieved using your existing savings.", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }

            }
        });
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
                    returnTV.setText(returnRateET.getText().toString() + "%");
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
        // Acts only on Enter key-down and returns true to consume it; other keys return false so
        // normal typing and deletion still work.
        buyCarInYrsET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            @Override
            public boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:

                            manualInput = true;
                            // value is a field of this listener, so if the text can't be parsed,
                            // for example when empty, the number from the previous Enter is used
                            // again.
                            amount=buyCarInYrsET.getText().toString().replace(",","");
                            try {
                                value = nf.parse(amount).intValue();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // In range, the bar is moved and its own listener rewrites the text
                            // and selectedBuyCarsInYrs from the new progress.
                            if (value>=1 && value <=25) {

                                buyCarinYrsSB.setProgress(value);

                            } else {

                                Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Year entered has to between 1 and 25.", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });

                                Utils.setMinMaxValue(value, 1, 25,25,buyCarinYrsSB, buyCarInYrsET);

                            }

                            // Clamped again so the stored years stay within 1 to 25 whatever the
                            // Utils call did, e.g. 30 is stored as 25 and 0 as 1.
                            selectedBuyCarsInYrs = (double) Math.max(1, Math.min(25, value));
                            // The label shows the typed text as entered, not the clamped number.
                            buyCarinYrsTV.setText(amount);
                            // Keyboard is hidden once Enter has been handled, using the field's
                            // own window token.
                            InputMethodManager imm = (InputMethodManager) getBaseContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(buyCarInYrsET.getWindowToken(), 0);
                            }

                            return true;

                        default:
                            break;
                    }
                }
                return false;
            }


        });
        currentCostET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            @Override
            public boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:

                            manualInput = true;
                            // Commas are removed before parsing, so "6,00,000" and "600000" read
                            // the same.
                            amount=currentCostET.getText().toString().replace(",","");
                            try {
                                value = nf.parse(amount).intValue();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Range is 100000 to 15000000; integer division means 250000 moves the
                            // bar to 2, while the text and stored cost keep 250000 because
                            // manualInput is already true.
                            if (value>=100000 && value <=15000000) {

                                currentCostSB.setProgress(value /100000);

                            } else {

                                Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Amount entered has to between 1,00,000 and 1.5Cr.", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });

                                Utils.setMinMaxValue(value, 100000, 15000000,150,currentCostSB, currentCostET);

                            }

                            DecimalFormat formatter = new DecimalFormat("##,##,##0");
                            // Clamped copy of the typed number for display and storage, e.g.
                            // 20000000 becomes 15000000 and 50000 becomes 100000.
                            float yui = Math.max(100000, Math.min(15000000, value));
                            formatter = new DecimalFormat("##,##,##0");
                            String finalss = formatter.format(yui);
                            currentCostTV.setText("\u20B9 "+finalss);
                            selectedCurrentCost = (double) yui;

                            InputMethodManager imm = (InputMethodManager) getBaseContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(currentCostET.getWindowToken(), 0);
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }

        });
        // Parsed with Double.parseDouble so fractions are kept; d and value are listener fields,
        // so empty text reuses the previous Enter's numbers.
        expectedEnflactionET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;
            double d;
            @Override
            public boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:

                            manualInput = true;
                            amount = expectedEnflactionET.getText().toString();
                            try {

                                if(!amount.equalsIgnoreCase("")) {
                                    d = Double.parseDouble(amount);
                                    value =(int)d;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Checked on the double, so 18.5 is out of range here even though its
                            // whole part is 18.
                            if (d <1 || d > 18) {

                                Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Returns entered has to be between 1 and 18.", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });


                                   // Below 1 snaps the field to 1.00 with the bar at 0; above 18
                                   // snaps it to 18.00 with the bar at 18.
                                   if (d<1) {
                                       seekBarExpectedInflaction.setProgress(0);
                                       expectedEnflactionET.setText("1.00");
                                   } else {
                                       seekBarExpectedInflaction.setProgress(18);
                                       expectedEnflactionET.setText("18.00");
                                   }
                                expectedInflactionTV.setText(expectedEnflactionET.getText().toString() + "%");
                            } else {

                                // The bar takes the whole part: 7.5 puts the bar at 7, labels
                                // 7.50% and leaves 7.5 in the field, while a plain 7 is rewritten
                                // as 7.00.
                                seekBarExpectedInflaction.setProgress(value);
                                expectedInflactionTV.setText(new DecimalFormat("0.00").format(d) + "%");
                                DecimalFormat df = new DecimalFormat("#.##");
                                String tx = df.format(d);
                                if (!tx.contains(".")) {
                                    expectedEnflactionET.setText(df.format(d) + ".00");
                                } else {
                                    expectedEnflactionET.setText(df.format(d));
                                }
                            }

                            // Stored clamped to 1 to 18 in every branch, so 25 is kept as 18 and
                            // 0.5 as 1.
                            selectedExpectedInflation = Math.max(1d, Math.min(18d, d));
                            InputMethodManager imm = (InputMethodManager) getBaseContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(expectedEnflactionET.getWindowToken(), 0);
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }

        });
        existingSavingET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;
            @Override
            public boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:

                            manualInput = true;
                            // Unlike the other fields, commas are not removed from the text before
                            // parsing.
                            amount = existingSavingET.getText().toString();
                            try {
                                value = nf.parse(amount).intValue();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }



                            // Checked before the range: savings at or above the price text show
                            // the notice and put the field back to 100000, and selectedSavings is
                            // not changed in this branch.
                            if (value>=Integer.parseInt(currentCostET.getText().toString().replace(",",""))) {

                                Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Your Dream Car’s cost can be achieved using your existing savings.", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                                Utils.setSeekbarProgressAndMaxvalue(150,1,seekBarSavings);
                                existingSavingET.setText("100000");
                            } else if (value>=0 && value <=15000000) {

                                // In range, the label and stored savings come from the raw text
                                // and the bar moves to value/100000, e.g. 350000 moves it to 3;
                                // manualInput keeps the bar listener from rewriting the text.
                                try {
                                    DecimalFormat formatter = new DecimalFormat("##,##,##0");
                                    float yu = Float.parseFloat(amount);
                                    formatter = new DecimalFormat("##,##,##0");
                                    String finalv = formatter.format(yu);
                                    savingsTV.setText("\u20B9 " + finalv);
                                    selectedSavings = Double.valueOf(amount);
                                    seekBarSavings.setProgress(value/100000);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {

                                Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Values entered has to be between 0 and 2.5Cr", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });

                                // Out of range, Utils.setMinMaxValue is given the 0 to 15000000
                                // bounds and the bar maximum of 150 to bring the field and bar
                                // back inside them.
                                Utils.setMinMaxValue(value, 0, 15000000,150,seekBarSavings, existingSavingET);
                            }
                            InputMethodManager imm = (InputMethodManager) getBaseContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(existingSavingET.getWindowToken(), 0);
                            }

                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }

        });
        returnRateET.setOnKeyListener(new View.OnKeyListener() {
            String amount = "0";
            double d;
            int value = 0;

            @Override
            public boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:

                            manualInput = true;
                            amount = returnRateET.getText().toString();
                            try {
                                // Empty text skips parsing, leaving d and value from the previous
                                // Enter.
                                if(!amount.equalsIgnoreCase("")) {
                                    d = Double.parseDouble(amount);
                                    value = (int)d;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (d < 1 || d > 50) {

                                Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Returns entered has to be between 1 and 50.", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });

                                   // Below 1 snaps to 1.00 with the bar at 0, above 50 to 50.00
                                   // with the bar at 50; selectedReturns is assigned only in the
                                   // in-range branch, so here it keeps its previous value.
                                   if (d<1) {
                                       seekBarReturns.setProgress(0);
                                       returnRateET.setText("1.00");
                                   } else {
                                       seekBarReturns.setProgress(50);
                                       returnRateET.setText("50.00");
                                   }
                                returnTV.setText(returnRateET.getText().toString() + "%");
                            } else {

                                // Whole part drives the bar: 12.5 puts the bar at 12, keeps 12.5
                                // in the field and labels 12.50%, while 12 is rewritten as 12.00.
                                seekBarReturns.setProgress(value);
                                DecimalFormat df = new DecimalFormat("#.##");
                                String tx = df.format(d);
                                if (!tx.contains(".")) {
                                    returnRateET.setText(df.format(d) + ".00");
                                } else {
                                    returnRateET.setText(df.format(d));
                                }
                                returnTV.setText(new DecimalFormat("0.00").format(d) + "%");
                                selectedReturns = d;
                            }
                            InputMethodManager imm = (InputMethodManager) getBaseContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(returnRateET.getWindowToken(), 0);
                            }
                            return true;
                        default:
                            break;

                    }
                }
                return false;

            }
        });

    }

    public void findviewByid(){
        // Preferences come from the application context, so the permission flag is shared with
        // other screens that use the default preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(OFAApplication.getContext());
        editor = preferences.edit();
        // Every view used by the listeners and calculations is bound here; onCreate calls this
        // before touching any of them.
        mChart = (CombinedChart) findViewById(R.id.barchart);
        buyCarInYrsET = (EditText) findViewById(R.id.buycarinyrsET);
        currentCostET = (EditText) findViewById(R.id.currentcostET);
        expectedEnflactionET = (EditText) findViewById(R.id.inflactionET);
        existingSavingET = (EditText) findViewById(R.id.existingsavings);
        returnRateET = (EditText) findViewById(R.id.returnET);
        mainLayoutID = (LinearLayout) findViewById(R.id.main_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        // Each seek bar gets its divider setup right after lookup, with 5 sections for most bars
        // and 6 for inflation.
        buyCarinYrsSB = (SeekBar) findViewById(R.id.seekBarTime);
        Utils.setProgressDivider(CarPlannerActivity.this,buyCarinYrsSB,5);
        currentCostSB = (SeekBar) findViewById(R.id.currentcostSB);
        Utils.setProgressDivider(CarPlannerActivity.this,currentCostSB,5);
        seekBarExpectedInflaction = (SeekBar) findViewById(R.id.seekBarInflaction);
        Utils.setProgressDivider(CarPlannerActivity.this,seekBarExpectedInflaction,6);
        seekBarSavings = (SeekBar) findViewById(R.id.seekBarExistingSavings);
        Utils.setProgressDivider(CarPlannerActivity.this,seekBarSavings,5);
        seekBarReturns = (SeekBar) findViewById(R.id.seekBarInterest);
        Utils.setProgressDivider(CarPlannerActivity.this,seekBarReturns,5);


        buyCarinYrsTV = (TextView) findViewById(R.id.yearsTxt);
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
        futureCostTV = (TextView) findViewById(R.id.txtfuturecost);
        appreciationTV = (TextView) findViewById(R.id.appreciationsavings);
        deficitFutureCostTV = (TextView) findViewById(R.id.deficitfuturecost);
        lumpsumInvstmentReqTV = (TextView) findViewById(R.id.lumpsumrequired);
        sipRequiredTV = (TextView) findViewById(R.id.monthlysiprequired);

        btnReset = (Button) findViewById(R.id.btn_reset);
        btnCalculate = (Button) findViewById(R.id.btn_calculate);
        scrollView.setSmoothScrollingEnabled(true);


        // Both buttons use this activity as listener and are told apart by id in onClick.
        btnReset.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
        buyCarInYrsET.clearFocus();
        currentCostET.clearFocus();
        expectedEnflactionET.clearFocus();
        existingSavingET.clearFocus();
        returnRateET.clearFocus();
    }
    /**
     * Function associated with the device toolbar / actionbar
     */
    private void setUpToolBar() {
        // If the layout has no toolbar view, nothing below runs and no support action bar is set.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" Car Planner");
            toolbar.setLogo(R.drawable.car_header);
            setSupportActionBar(toolbar);
            // The navigation icon behaves like the system back button.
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calculators_and_tools, menu);
        // Item lookup assumes the inflated menu contains action_share; the listener is attached
        // each time the menu is created.
        shareItem = menu.findItem(R.id.action_share);
        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Permission state is stored in preferences and read back at once; when a request
                // is needed the flag is false, so that tap takes no screenshot and a later tap
                // does once access is granted.
                isStoragePermissionGranted();
                if (preferences.getBoolean("StoragePermission", false)) {
                    Utils.screenShotCal(mainLayoutID,CarPlannerActivity.this);
                }
                // Returning false leaves the click unconsumed, so normal menu handling still runs
                // after the screenshot.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_calculate:

                // && stops at the first failing check, so later fields are neither validated nor
                // clamped on that click and nothing is calculated; each passing check has already
                // written its selected value.
                if (butCarInYrsETConditions() && currentCostETConditions() && inflationETConditions() && savingsETConditions() && returnETConditions()) {
                    calculationAndDrawChart();
                }

                break;
            case R.id.btn_reset:
                onReset();
                break;

        }
    }
    /**
     * Steps must run in this order: the deficit step reads the totals and per-year lists of the
     * first two, and the lump-sum, SIP and delayed-start steps all read deficitFutureCost.
     */
    public void calculationAndDrawChart(){
        calculateAppreciation(selectedReturns, selectedBuyCarsInYrs, selectedSavings);
        calculateFutureValue(selectedExpectedInflation, selectedBuyCarsInYrs, selectedCurrentCost);
        deficitFutureCost(selectedBuyCarsInYrs);
        lumpsumInvestmentRequired(selectedBuyCarsInYrs);
        monthlySipRequired(selectedBuyCarsInYrs);
        calculationForStartInvestmentAspects(selectedBuyCarsInYrs);

        // Re-labels cost and savings from the stored numbers so the labels match what was just
        // calculated.
        try {
            DecimalFormat formatter = new DecimalFormat("##,##,##0");
            formatter = new DecimalFormat("##,##,##0");
            String final22 = formatter.format(selectedCurrentCost);
            currentCostTV.setText("\u20B9 " + final22);
            formatter = new DecimalFormat("##,##,##0");
            String final2 = formatter.format(selectedSavings);
            savingsTV.setText("\u20B9 " + final2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A zero or negative shortfall means grown savings cover the future price: the popup is
        // shown and the chart keeps its previous data; otherwise the chart is redrawn.
        if (deficitFutureCost<=0) {
            showDialogWithCrossIcon(CarPlannerActivity.this, scrollView, selectedSavings, selectedReturns, "Your Dream Car’s cost can be achieved using appreciated value of  your existing savings");
        } else {
            setDataForChart(selectedBuyCarsInYrs);
        }
    }
    /**
     * Modal popup that back presses and outside touches can't dismiss; only the close icon ends
     * it, which scrolls to the top and resets every input.
     */
    public void showDialogWithCrossIcon(Activity act, final ScrollView scrollView, Double savings, Double expectedReturn, String msg){
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.deficit_value_popup);
        TextView textView = (TextView) dialog.findViewById(R.id.poupTxt);
        ImageView closePopup = (ImageView) dialog.findViewById(R.id.closePopup);
        DecimalFormat formatter = new DecimalFormat("##,##,##0");
        String formattedSavingAmount = formatter.format(savings);
        // The rate is printed as the Double's text plus "0%", so 12.0 becomes "12.00%" and 12.5
        // becomes "12.50%"; savings use the grouping formatter.
        String strMsg = msg + " " + formattedSavingAmount + " @ expected returns of " + expectedReturn+ "0%";
        textView.setText(strMsg);

        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                onReset();
            }
        });

        dialog.show();
    }
    private void onReset() {
        // Set first so the bar updates below don't rewrite the cost, inflation, savings and return
        // texts; the years text is left to the years bar listener, which ignores the flag but
        // fires only if the progress actually changes.
        manualInput = true;
        selectedBuyCarsInYrs = 4d;
        selectedCurrentCost = 600000d;
        selectedExpectedInflation = 7d;
        selectedSavings = 150000d;
        selectedReturns = 12d;
        existingSavingET.setText("150000");
        currentCostET.setText("600000");
        expectedEnflactionET.setText("7.00");
        returnRateET.setText("12.00");
        expectedInflactionTV.setText("7.00%");
        returnTV.setText("12.00%");
        Utils.setSeekbarProgressAndMaxvalue(25,4,buyCarinYrsSB);
        Utils.setSeekbarProgressAndMaxvalue(150,6,currentCostSB);
        Utils.setSeekbarProgressAndMaxvalue(18,7,seekBarExpectedInflaction);
        Utils.setSeekbarProgressAndMaxvalue(150,1,seekBarSavings);
        Utils.setSeekbarProgressAndMaxvalue(50,12,seekBarReturns);
        DecimalFormat formatter = new DecimalFormat("##,##,##0");
        String final22 = formatter.format(selectedCurrentCost);
        currentCostTV.setText("\u20B9 " + final22);
        formatter = new DecimalFormat("##,##,##0");
        String final2 = formatter.format(selectedSavings);
        savingsTV.setText("\u20B9 " + final2);
        // Recalculates with the defaults, refreshing every result label and the chart or popup.
        calculationAndDrawChart();
    }
    /**
     * Grows existing savings at the return rate given as a fraction (12 becomes 0.12) with the
     * savings passed negated; besides the total for Yrs, it stores one value per year, so Yrs 4
     * gives years 1 to 4 with the last equal to the total.
     */
    public void calculateAppreciation(Double rate, Double Yrs, Double exixtingsSavings) {
        totalAppreciationAL = new ArrayList<>();
        totalAppreciation = Utils.appreciationOfExistingSavings((rate / 100), Yrs, 0.0, -exixtingsSavings, false);
        for(int i=0;i<Yrs;i++){
            totalAppreciationAL.add(Utils.appreciationOfExistingSavings((rate / 100), i+1, 0.0, -exixtingsSavings, false));

        }
        DecimalFormat formatter = new DecimalFormat("##,##,##0");
        String formattedAmount = formatter.format(totalAppreciation);
        appreciationTV.setText("\u20B9 " + formattedAmount);
    }
    /**
     * Same helper and argument pattern as calculateAppreciation, applied to the price at the
     * inflation rate, e.g. 7 becomes 0.07; the per-year list feeds the deficit bars.
     */
    public void calculateFutureValue(Double inflationRate, Double Yrs, Double currentCost){
        totalFutureCostAL=new ArrayList<>();
        totalFutureValue = Utils.appreciationOfExistingSavings((inflationRate / 100), Yrs, 0.0, -currentCost, false);
        for (int i=0;i<Yrs;i++){
            totalFutureCostAL.add(Utils.appreciationOfExistingSavings((inflationRate / 100), i+1, 0d, -currentCost, false));

        }
        DecimalFormat formatter = new DecimalFormat("##,##,##0");
        String formattedAmount = formatter.format(totalFutureValue);
        futureCostTV.setText("\u20B9 " + formattedAmount);
    }
    /**
     * Shortfall is future price minus grown savings, e.g. 800000 and 200000 give 600000; the
     * per-year list subtracts index by index, so both earlier methods must have run with the same
     * Yrs or get(i) would go past the end.
     */
    public void deficitFutureCost(Double Yrs) {
        totalDeficitFutureCost = new ArrayList<>();
        deficitFutureCost = totalFutureValue-totalAppreciation;
        for (int i=0;i<Yrs;i++) {
            totalDeficitFutureCost.add(totalFutureCostAL.get(i) -totalAppreciationAL.get(i));

        }
        DecimalFormat formatter = new DecimalFormat("##,##,##0");
        String formattedAmount = formatter.format(deficitFutureCost);
        deficitFutureCostTV.setText("\u20B9 " + formattedAmount);
    }
    /**
     * Lump sum needed today comes from Utils.presentValue of the final shortfall at the return
     * rate; the per-year list passes that sum through Utils.futureValue for years 1 to Yrs, giving
     * the plotted lump-sum line.
     */
    public void lumpsumInvestmentRequired(Double Yrs){
        lumpsumInvstmntReqAL = new ArrayList<>();
        lumpsuminvstmntReq = Utils.presentValue( (selectedReturns/100),Yrs, 0.0, -deficitFutureCost,false);
        for (int i = 0; i < Yrs; i++) {
            lumpsumInvstmntReqAL.add(Utils.futureValue( (selectedReturns/100),i+1, 0.0,-lumpsuminvstmntReq,false));
        }
        DecimalFormat formatter = new DecimalFormat("##,##,##0");
        String formattedAmount = formatter.format(lumpsuminvstmntReq);
        lumpsumInvstmentReqTV.setText("\u20B9 " + formattedAmount);
    }
    /**
     * Monthly terms: rate/12 over Yrs*12 periods, so 12% over 4 years is 0.01 for 48 months; the
     * per-year list passes the payment in the third argument of Utils.futureValue at 12, 24, 36
     * and 48 months.
     */
    public void monthlySipRequired(Double Yrs){
        monthlySipReqAL = new ArrayList<>();
        monthlySipReq = Utils.pmt( (selectedReturns/100)/12.0,Yrs*12.0,0.0,-deficitFutureCost,false);
        for (int i=0;i<Yrs;i++){
            monthlySipReqAL.add(Utils.futureValue((selectedReturns/100)/12.0,(i+1)*12,-monthlySipReq,0.0,false));
        }
        DecimalFormat formatter = new DecimalFormat("##,##,##0");
        String formattedAmount = formatter.format(monthlySipReq);
        sipRequiredTV.setText("\u20B9 " + formattedAmount);
    }
    /**
     * Appends one point per year with x from 0, the SIP value converted to Float through its
     * string form; the list must hold at least marrigeYrs values.
     */
    private ArrayList<Entry> getLineEntriesData(ArrayList<Entry> entries,Double marrigeYrs) {

        for (int i = 0; i < marrigeYrs; i++) {
            entries.add(new Entry(i, Float.valueOf(monthlySipReqAL.get(i).toString())));
        }
        return entries;
    }
    /**
     * Builds the two lines fresh on each call so the entries and entries2 fields, which the marker
     * reads, match the current results; SIP is green, lump sum orange, both smoothed with no value
     * labels.
     */
    private LineData generateLineData(Double marriageYrs) {
        LineData d = new LineData();
        entries = new ArrayList<>();
        entries2 = new ArrayList<>();
        entries = getLineEntriesData(entries,marriageYrs);
        entries2 = getSecondLineEntriesData(entries2,marriageYrs);
        LineDataSet set = new LineDataSet(entries, "SIP Investment");
        LineDataSet set2 = new LineDataSet(entries2,"Lumpsum Investment");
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
     * Same as getLineEntriesData but reads the lump-sum series, giving the second line.
     */
    private ArrayList<Entry> getSecondLineEntriesData(ArrayList<Entry> entries,Double marrigeYrs) {

        for (int i = 0; i < marrigeYrs; i++) {
            entries.add(new Entry(i, Float.valueOf(lumpsumInvstmntReqAL.get(i).toString())));
        }
        return entries;
    }
    //**********set Graph Bar Values******************************************
    public void setDataForChart(Double count) {
        // Bars hold the per-year shortfall, one per year at x = 0 to count-1, each a
        // single-segment stack labelled Car Cost.
        ArrayList<BarEntry> yValues = new ArrayList<>();
        yValues.clear();
        for (int i = 0; i < count; i++) {
            float val = Float.valueOf("" + String.valueOf(totalDeficitFutureCost.get(i)));
            yValues.add(new BarEntry(i, new float[]{val}));
        }

        BarDataSet set1 = new BarDataSet(yValues, "Car Cost");
        set1.setColors(new int[]{getResources().getColor(R.color.dark_blue)});

        String[] stackLabels = new String[]{"Car Cost"};

        set1.setStackLabels(stackLabels);
        BarData data = new BarData(set1);
        data.setBarWidth(0.3f);
        data.setDrawValues(false);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(generateLineData(count));
        combinedData.setData(data);
        // Left axis starts at 10000 with grid steps of 10000; the right axis is hidden so only one
        // scale shows.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setStartAtZero(true);
        YAxis right = mChart.getAxisRight();
        right.setEnabled(false);
        leftAxis.setAxisMinimum(10000f);
        leftAxis.setGranularity(10000f);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(20);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        // X labels are calendar years: index 0 is the current year plus 1, so with count 4 the
        // labels run from current year + 1 to current year + 4.
        final ArrayList<String> xAxes = new ArrayList<>();
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MMMM");
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
        final String currentMonth = format.format(today);
        int currentYear = Integer.parseInt(formatYear.format(today));
        System.out.println("date-----:" + currentMonth);
        for (int i = 0; i < count; i++) {
            xAxes.add(i, String.valueOf(currentYear + i +1));

        }


        // Maps an x position to its year label; an index outside the list is caught and yields a
        // null label.
        mChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String yearVal = null;
                int k = (int) value;
                try {
                    yearVal = xAxes.get(k);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return yearVal;
            }
        });


        mChart.setData(combinedData);
        // Padding of 0.35 on both ends keeps the 0.3-wide first and last bars from being cut at
        // the chart edges.
        mChart.getXAxis().setAxisMaximum(combinedData.getXMax() + 0.35f);
        mChart.getXAxis().setAxisMinimum(combinedData.getXMin() - 0.35f);

        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.invalidate();
        // Marker gets the same bar and line lists, the year labels and the current month name, so
        // its popup shows the values at the tapped index.
        IMarker marker = new CustomMarkerView(this.getApplicationContext(), R.layout.custom_marker_view, yValues, entries, entries2, xAxes, false, "carplanner", true,currentMonth,mChart);
        mChart.setMarker(marker);
    }


    /**
     * Recomputes the lump sum and monthly SIP for start delays of 0, 1, 3 and 5 years by
     * shortening the horizon, showing NA when the delay isn't shorter than it; e.g. Yrs 4 uses 3
     * years (36 months) for a 1-year delay, 1 year (12 months) for 3, and NA for 5.
     */
    public void calculationForStartInvestmentAspects(Double Yrs){
        ifInvstmntStartTodayLump = Utils.presentValue((selectedReturns/100),Yrs,0.0,-deficitFutureCost,false);
        ifInvstmntStartTodaySIP = Utils.pmt((selectedReturns/100)/12.0,(Yrs)*12.0,0.0,-deficitFutureCost,false);
        DecimalFormat formatter = new DecimalFormat("##,##,##0");
        String formattedAmount = formatter.format(ifInvstmntStartTodayLump);
        invstmntStartTodayLumpTV.setText("\u20B9 " + formattedAmount);
        formatter = new DecimalFormat("##,##,##0");
        formattedAmount = formatter.format(ifInvstmntStartTodaySIP);
        invstmntStartTodaySIPTV.setText("\u20B9 " + formattedAmount);
        //yrs-1
        if (Yrs>1) {
            ifInvstmntStartBy1YrLump = Utils.presentValue((selectedReturns / 100), (Yrs - 1.0), 0.0, -deficitFutureCost, false);
            ifInvstmntStartBy1YrSIP = Utils.pmt((selectedReturns / 100) / 12.0, ((Yrs - 1.0) * 12.0), 0.0, -deficitFutureCost, false);
            formatter = new DecimalFormat("##,##,##0");
            formattedAmount = formatter.format(ifInvstmntStartBy1YrLump);
            invstmntStart1YearLumpTV.setText("\u20B9 " + formattedAmount);
            formatter = new DecimalFormat("##,##,##0");
            formattedAmount = formatter.format(ifInvstmntStartBy1YrSIP);
            invstmntStart1YearSIPTV.setText("\u20B9 " + formattedAmount);
        } else {
            invstmntStart1YearLumpTV.setText("NA");
            invstmntStart1YearSIPTV.setText("NA");
        }

        //yrs-3
        if(Yrs>3) {
            ifInvstmntStartBy3YrLump = Utils.presentValue((selectedReturns / 100), (Yrs - 3.0), 0.0, -deficitFutureCost, false);
            ifInvstmntStartBy3YrSIP = Utils.pmt((selectedReturns / 100) / 12.0, ((Yrs - 3.0) * 12.0), 0.0, -deficitFutureCost, false);
            formatter = new DecimalFormat("##,##,##0");
            formattedAmount = formatter.format(ifInvstmntStartBy3YrLump);
            invstmntStart3YearLumpTV.setText("\u20B9 " + formattedAmount);
            formatter = new DecimalFormat("##,##,##0");
            formattedAmount = formatter.format(ifInvstmntStartBy3YrSIP);
            invstmntStart3yearSIPTV.setText("\u20B9 " + formattedAmount);
        } else {
            invstmntStart3YearLumpTV.setText("NA");
            invstmntStart3yearSIPTV.setText("NA");
        }

        //yrs-5
        if(Yrs>5) {
            ifInvstmntStartBy5YrLump = Utils.presentValue(selectedReturns / 100, (Yrs - 5.0), 0.0, -deficitFutureCost, false);
            ifInvstmntStartBy5YrSIP = Utils.pmt((selectedReturns / 100) / 12.0, (Yrs - 5.0) * 12.0, 0.0, -deficitFutureCost, false);
            formatter = new DecimalFormat("##,##,##0");
            formattedAmount = formatter.format(ifInvstmntStartBy5YrLump);
            invstmntStart5YearLumpTV.setText("\u20B9 " + formattedAmount);
            formatter = new DecimalFormat("##,##,##0");
            formattedAmount = formatter.format(ifInvstmntStartBy5YrSIP);
            invstmntStart5YearSIPTV.setText("\u20B9 " + formattedAmount);
        } else {
            invstmntStart5YearLumpTV.setText("NA");
            invstmntStart5YearSIPTV.setText("NA");
        }
    }
    /**
     * Validation run by Calculate; value is a local starting at 0, so empty or unparsable text
     * counts as 0 and fails, after which the field is clamped through Utils and focused.
     */
    public boolean butCarInYrsETConditions() {
        boolean condition = true;
        int value = 0;
        String amount=buyCarInYrsET.getText().toString().replace(",","");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (value>=1 && value <=25) {

            // In range, moving the bar lets its listener store the years, since this method
            // doesn't assign selectedBuyCarsInYrs itself.
            buyCarinYrsSB.setProgress(value);

        } else {

            Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Year entered has to between 1 and 25.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            Utils.setMinMaxValue(value, 1, 25,25,buyCarinYrsSB, buyCarInYrsET);
            condition = false;
            buyCarInYrsET.requestFocus();
        }
        return condition;
    }
    public boolean currentCostETConditions() {
        boolean condition = true;
        int value = 0;

        // Set before setProgress so the cost bar listener doesn't replace the typed amount with
        // progress × 100000.
        manualInput = true;
        String amount=currentCostET.getText().toString().replace(",","");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        if (value>=100000 && value <=15000000) {

            currentCostSB.setProgress(value/100000);

        } else {

            Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Amount entered has to between 1,00,000 and 1.5Cr.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            Utils.setMinMaxValue(value, 100000, 15000000, 150, currentCostSB, currentCostET);
            condition = false;

        }
        // The selected value is updated from the text even when the range check fails. The false
        // return stops onClick from calculating with it. Empty text leaves both as they were.
        if (!amount.equalsIgnoreCase("")) {
            DecimalFormat formatter = new DecimalFormat("##,##,##0");
            formatter = new DecimalFormat("##,##,##0");
            String formattedAmount = formatter.format(Float.parseFloat(amount));
            currentCostTV.setText("\u20B9 " + formattedAmount);
            selectedCurrentCost = Double.valueOf(amount);
        }
        // Focus goes back to the cost field whether or not the check passed.
        currentCostET.requestFocus();
        return condition;

    }
    public boolean inflationETConditions() {
        boolean conditions = true;
        int value = 0;
        manualInput = true;
        String amount=expectedEnflactionET.getText().toString();
        try {
            // nf reads only the whole part, so "7.5" is range-checked as 7 and "18.5" as 18, while
            // the stored value below takes the full 7.5 or 18.5.
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (value <1 || value > 18) {

            Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Returns entered has to be between 1 and 18.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 1, 18,18,seekBarExpectedInflaction, expectedEnflactionET);
            conditions = false;

        } else {
            seekBarExpectedInflaction.setProgress(value);
        }
        expectedEnflactionET.requestFocus();
        if (!amount.equalsIgnoreCase("")) {
            // Double.valueOf reads the full text, so a typed fraction is kept even though the
            // range check used only its whole part.
            selectedExpectedInflation = Double.valueOf(amount);
            expectedInflactionTV.setText(amount + "%");
        }
        return conditions;
    }
    public boolean savingsETConditions() {
        boolean conditions = true;
        int value = 0;
        manualInput = true;
        String amount=existingSavingET.getText().toString().replace(",","");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
            // Savings strictly above the price fail, and equal passes; the field and the working
            // amount are reset to 100000 while the range check below still uses the original
            // value, so 700000 against 600000 ends with 100000 stored and no calculation.
            if(value > (Integer.parseInt(currentCostET.getText().toString().replace(",","")))) {
            Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Your Dream Car’s cost can be achieved using your existing savings.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            Utils.setSeekbarProgressAndMaxvalue(150,1,seekBarSavings);
            existingSavingET.setText("100000");
            amount = "100000";
            conditions = false;
        }
        // Bar position is value/100000, e.g. 350000 gives 3; manualInput keeps the bar listener
        // from rewriting the field.
        if((value >=0 && value <=15000000)) {
            seekBarSavings.setProgress((value/100000));

        } else {

            Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Values entered has to be between 10000 and 2.5Cr", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            Utils.setMinMaxValue(value, 0,15000000, 150,seekBarSavings, existingSavingET);
            conditions = false;
        }
        // Label and stored savings use amount, which is the typed text or the 100000 reset value.
        try {
            DecimalFormat formatter = new DecimalFormat("##,##,##0");
            float gui = Float.parseFloat(amount);
            formatter = new DecimalFormat("##,##,##0");
            String final2 = formatter.format(gui);
            savingsTV.setText("\u20B9 " + final2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        existingSavingET.requestFocus();
        try {
            selectedSavings = Double.valueOf(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conditions;
    }
    public boolean returnETConditions() {
        boolean condition = true;
        int value = 0;
        manualInput = true;
        String amount=returnRateET.getText().toString();
        try {
            // Like the inflation check, only the whole part is range-checked: "12.5" checks as 12
            // and is stored below as 12.5.
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (value < 1 || value > 50 ) {
            Utils.showConfirmDialogAutoHide(CarPlannerActivity.this, "Returns entered has to be between 1 and 50.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            Utils.setMinMaxValue(value, 1, 50,50,seekBarReturns, returnRateET);

            condition = false;
        } else {
            seekBarReturns.setProgress(value);
        }
            returnRateET.requestFocus();
            if (!amount.equalsIgnoreCase("")) {
                selectedReturns = Double.valueOf(amount);
                returnTV.setText(amount + "%");
            }
        return condition;
    }
    /**
     * On API 23 and above, checks WRITE_EXTERNAL_STORAGE and stores the result; when it is
     * missing, false is stored and a request with code 1 is made. Below 23 the flag is stored as
     * true. commit() writes before returning, so the caller's immediate read sees it.
     */
    public boolean isStoragePermissionGranted() {
        OFAApplication.getInstance().setIsAppBackground(false);
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                editor.putBoolean("StoragePermission", true).commit();
                return true;
            } else {
                editor.putBoolean("StoragePermission", false).commit();
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            editor.putBoolean("StoragePermission", true).commit();
            return true;
        }
    }
    /**
     * Renders mainLayoutID to a PNG and opens a share chooser; the file is exposed through
     * FileProvider under the com.evrabex.provider authority with read permission granted to the
     * receiving app, and any exception is logged with nothing shared.
     */
    public void screenShot() {
        try {
            View view = mainLayoutID;
            Bitmap screenShot = screenShot(view);
            File file = saveBitmap(screenShot,"mantis_image.png");
            Log.i("chase", "filepath: " + file.getAbsolutePath());
            Uri uri = FileProvider.getUriForFile(this, "com.evrabex.provider", new File(file.getAbsolutePath()));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out my app.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "share via"));
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog(CarPlannerActivity.class.getSimpleName(), e, null);
        }


    }
    /**
     * Draws the view at its current laid-out size; a view not yet laid out has width or height 0,
     * which createBitmap rejects, so null is returned.
     */
    private Bitmap screenShot(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("MainActivity", e, null);
        }

        return bitmap;
    }
    /**
     * Writes into a Screenshots folder at the external storage root under a fixed name, so each
     * capture overwrites the last one; the file is returned even if writing failed.
     */
    private static File saveBitmap(Bitmap bm, String fileName) {

        File file = null;
        try {
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog(CarPlannerActivity.class.getSimpleName(), e, null);
        }
        try {
            // If the path step failed, file is null and this constructor throws, which the catch
            // below logs.
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            Utils.addExceptionLog(CarPlannerActivity.class.getSimpleName(), e, null);
            e.printStackTrace();
        }
        return file;
    }
}
