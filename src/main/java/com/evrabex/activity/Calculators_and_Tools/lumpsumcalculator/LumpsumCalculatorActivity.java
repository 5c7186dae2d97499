/*
 * Works out the growth of a single lump-sum investment from an amount, a number of years and an
 * annual return rate, and draws the result as two charts. Three seekbars and three text fields
 * hold the inputs. Their listeners write the current values into the shared fields totalAmount,
 * totalYears and rate, and the manualInput flag keeps seekbar callbacks from overwriting text the
 * user typed. Calculate checks all three fields, then rebuilds the figures in a fixed order: the
 * summary bar, then the per-year invested, future-value and earnings lists, then the year-by-year
 * projection chart that reads those lists. The share menu item checks storage permission before
 * taking a screenshot.
 */
package com.evrabex.activity.Calculators_and_Tools.lumpsumcalculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.widget.LinearLayout;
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
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Handles clicks for the Calculate and Reset buttons through onClick. The seekbar, key and menu
 * listeners are anonymous classes created in findviewById and onCreateOptionsMenu.
 */
public class LumpsumCalculatorActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private SeekBar seekbaramount, seekBarMonth, seekBarinterest;
    private TextView totalampuntText, totalmonthText, totalreturnText;
    private Button btnReset, btnCalculate;
    private EditText amountET, yearsET, returnRateET;
    /**
     * Default shared preferences taken from the application context. The editor is used only to
     * record the storage-permission result under the key "StoragePermission".
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    private NumberFormat nf;
    /**
     * The starting figures agree with each other: 100000 compounded at 12% for 10 years is about
     * 310585, and 310585 − 100000 gives the 210585 earnings. Every calculation overwrites
     * futureValue and totalEarnings.
     */
    private Double futureValue = 310585.00;
    private Double rate = 12.00;
    private Double totalYears = 10.00;
    private Double totalAmount = 100000.00;
    private Double totalEarnings = 210585.00;
    private CombinedChart mChart;

    LinearLayout mainLayoutID;
    MenuItem shareItem;

    /**
     * Per-year series, rebuilt from scratch on every calculation. Index i stands for the end of
     * year i + 1, and each list holds one entry per year of totalYears.
     */
    ArrayList<Double> futureValueAL;
    ArrayList<Double> totalEarningsAL;
    ArrayList<Double> totalAmountInvstdAL;
    private CombinedChart projectedChart;
    /**
     * True after the user types an amount or rate and presses Enter, or after Calculate checks the
     * amount. While it is true, the amount and rate seekbar listeners ignore progress changes, so
     * a setProgress made for typed input cannot replace the typed text. Touching either seekbar or
     * pressing Reset sets it back to false.
     */
    Boolean manualInput = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lumpsum_calculator);
        nf = NumberFormat.getInstance();

        findviewById(); // for finding view by id.
        setUpToolBar(); // for setting up the tool bar components.


        // The values passed here are the same ones Reset uses, so the screen opens in the reset
        // state of 100000, 10 years and 12%.
        Utils.setSeekbarProgressAndMaxvalue(5000, 10, seekbaramount);
        Utils.setSeekbarProgressAndMaxvalue(50, 10, seekBarMonth);
        Utils.setSeekbarProgressAndMaxvalue(50, 12, seekBarinterest);

        // Draws the charts once from the default field values, in the same order Calculate uses.
        // The per-year lists must exist before setDataForProjectedChart reads them.
        LumpsumCalculationChart(rate, totalYears, Double.valueOf(totalAmount.toString()));


        totalAmountPerYear(totalYears, totalAmount);
        futureValuePerYear(rate, totalAmount);
        earningsPerYear(totalYears);
        setDataForProjectedChart(totalYears);


    }

    public void findviewById() {
        preferences = PreferenceManager.getDefaultSharedPreferences(OFAApplication.getContext());
        editor = preferences.edit();

        mainLayoutID = (LinearLayout) findViewById(R.id.main_layout);
        mChart = findViewById(R.id.barchart);
        toolbar = findViewById(R.id.toolbar);

        seekbaramount = findViewById(R.id.seekBarAmount);
        Utils.setProgressDivider(this, seekbaramount,5);
        amountET = findViewById(R.id.amountED);

        seekBarMonth = findViewById(R.id.seekBarTime);
        Utils.setProgressDivider(this, seekBarMonth,5);
        yearsET = findViewById(R.id.timeED);

        returnRateET = findViewById(R.id.returnET);
        seekBarinterest = findViewById(R.id.seekBarInterest);
        Utils.setProgressDivider(this, seekBarinterest,5);

        totalampuntText = findViewById(R.id.textAmount);
        totalmonthText = findViewById(R.id.textMonths);
        totalreturnText = findViewById(R.id.textRateofReturn);
        btnReset = findViewById(R.id.btn_reset);
        btnCalculate = findViewById(R.id.btnCalculate);
        projectedChart = findViewById(R.id.chart_projectedvalue);

        btnReset.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);

        // The amount seekbar moves in steps of 10000. Progress 25 gives 250000, and progress 0 is
        // clamped up to the 5000 minimum.
        seekbaramount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Skipped while manualInput is true. For example, typing 125000 sets progress 12,
                // and without this guard the text would be replaced by 120000.
                if(!manualInput) {
                    if (progress == 0) {
                        amountET.setText("5000");
                    } else {
                        int value = progress * 10000;
                        amountET.setText(String.valueOf(value));
                    }
                    // The label is read back from the field text just written, so it always
                    // matches amountET.
                    totalampuntText.setText("\u20b9" + new DecimalFormat("##,##,##0").format(Float.parseFloat(amountET.getText().toString())));
                    totalAmount = Double.valueOf(amountET.getText().toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging the bar hands control back to the seekbar, so its later progress
                // changes update the field again.
                manualInput = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // This listener has no manualInput guard. Any progress change rewrites yearsET with the
        // plain progress number, and progress 0 is shown as the 1-year minimum.
        seekBarMonth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (progress < 1) {
                    yearsET.setText("1");

                } else {
                    yearsET.setText(String.valueOf(progress));
                }
                totalmonthText.setText(yearsET.getText().toString());
                totalYears = Double.valueOf(yearsET.getText().toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });




        // Progress maps straight to a whole-number rate. Progress 8 gives "8.00", and progress 0
        // gives "1".
        seekBarinterest.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                if(!manualInput) {
                    if (progress < 1) {
                        returnRateET.setText("1");
                    } else {
                        returnRateET.setText(String.valueOf(progress) + ".00");

                    }
                    totalreturnText.setText(returnRateET.getText().toString() + "%");

                    // rate is parsed from the field text just written, so it holds the same number
                    // the label shows.
                    rate = Double.valueOf(returnRateET.getText().toString());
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

        // On Enter, the amount field is checked against 5000 to 50000000. The seekbar is moved to
        // match, the label and totalAmount are updated, and the keyboard is hidden. Returning true
        // consumes the Enter key so it is not handled again.
        amountET.setOnKeyListener(new View.OnKeyListener() {

            int value = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag_event = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            break;
                        case KeyEvent.KEYCODE_ENTER:
                            manualInput = true;
                            // Commas are stripped before parsing, so "1,25,000" reads as 125000.
                            // Text that still is not an integer reads as 0 and takes the
                            // out-of-range path.
                            try {
                                value = Integer.parseInt(amountET.getText().toString().replace(",", ""));
                            } catch (NumberFormatException e) {
                                value = 0;
                            }
                            // Integer division maps the amount to the nearest lower seekbar step.
                            // 125000 gives progress 12 while the field keeps 125000, because
                            // manualInput is set.
                            if (value >= 5000 && value <= 50000000) {
                                seekbaramount.setProgress(value / 10000);
                                totalampuntText.setText("\u20b9" + new DecimalFormat("##,##,##0").format(Float.parseFloat(amountET.getText().toString().replace(",", ""))));
                            } else {
                                Utils.showConfirmDialogAutoHide(LumpsumCalculatorActivity.this, "Amount entered has to between 5,000 and 5Cr.",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                // Out-of-range values are passed to Utils.setMinMaxValue along
                                // with the bounds. The label and totalAmount that follow are read
                                // from the field after that call.
                                Utils.setMinMaxValue(value, 5000, 50000000, 5000, seekbaramount, amountET);
                                totalampuntText.setText("\u20b9" + new DecimalFormat("##,##,##0").format(Float.parseFloat(amountET.getText().toString())));

                            }
                            // Read from the field after either branch, so totalAmount follows
                            // whatever text the field now holds.
                            totalAmount = Double.valueOf(amountET.getText().toString().replace(",", ""));


                            // Hide the keyboard
                            InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(amountET.getWindowToken(), 0);
                            }


                            flag_event = true;
                            break;
                        default:
                            break;
                    }
                }
                return flag_event;
            }
        });

        // Does the same check on Enter for the years field, with a range of 1 to 50. This listener
        // leaves manualInput unchanged.
        yearsET.setOnKeyListener(new View.OnKeyListener() {

            int value = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag_event = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            break;
                        case KeyEvent.KEYCODE_ENTER:

                            try {
                                value = Integer.parseInt(yearsET.getText().toString());
                            } catch (NumberFormatException e) {
                                value = 0;
                            }
                            if (value >= 1 && value <= 50) {
                                // If the progress changes, the unguarded year-seekbar listener
                                // rewrites the field as the plain number. For example, "07" comes
                                // back as "7".
                                seekBarMonth.setProgress(value);
                            } else {
                                Utils.showConfirmDialogAutoHide(LumpsumCalculatorActivity.this, "Year entered has to between 1 and 50",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                Utils.setMinMaxValue(value, 1, 50, 50, seekBarMonth, yearsET);

                            }

                            // Parsed from the field after any change, so the text must hold a
                            // plain integer by this point.
                            totalYears = Double.valueOf(yearsET.getText().toString());
                            // Hide the keyboard
                            InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(amountET.getWindowToken(), 0);
                            }

                            flag_event = true;
                            break;
                        default:
                            break;
                    }
                }
                return flag_event;
            }
        });

        // On Enter, the rate field is checked against 1 to 50. Decimal rates are accepted, the
        // text is normalised to show decimals, and the seekbar shows the whole-number part.
        returnRateET.setOnKeyListener(new View.OnKeyListener() {

            int value = 0;
            String amount;
            // Reset to 0 on each Enter, so empty or unparseable text takes the out-of-range path.
            double d;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag_event = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            break;
                        case KeyEvent.KEYCODE_ENTER:
                            manualInput = true;

                            amount = returnRateET.getText().toString();
                            // With d reset to 0 here, both empty text and text that fails to parse
                            // fall into the below-range branch.
                            d = 0;
                            try {
                                if (amount.equalsIgnoreCase("")) {
                                } else {
                                    d = Double.parseDouble(amount);
                                    // The integer part drives the seekbar. 7.5 gives progress 7.
                                    value = (int) d;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (d < 1 || d > 50) {
                                Utils.showConfirmDialogAutoHide(LumpsumCalculatorActivity.this, "Returns entered has to between 1 and 50",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                // Clamps to the nearer bound. Anything below 1, including 0 from
                                // unparseable text, becomes "1.00", and anything above 50 becomes
                                // "50.00".
                                if (d < 1) {
                                    seekBarinterest.setProgress(0);
                                    returnRateET.setText("1.00");
                                } else {
                                    seekBarinterest.setProgress(50);
                                    returnRateET.setText("50.00");
                                }
                                rate = Double.valueOf(returnRateET.getText().toString());

                                totalreturnText.setText(returnRateET.getText().toString() + "%");
                            } else {
                                seekBarinterest.setProgress(value);
                                DecimalFormat format = new DecimalFormat("#.##");
                                // The "#.##" pattern drops trailing zeros. 7.5 shows as "7.5",
                                // while 8 would show as "8", so whole numbers get ".00" added to
                                // read "8.00".
                                if (format.format(d).contains(".")) {
                                    returnRateET.setText(format.format(d));
                                } else {
                                    returnRateET.setText(format.format(d) + ".00");
                                }
                                totalreturnText.setText(returnRateET.getText().toString() + "%");
                                // rate comes from the raw typed text, not the formatted text.
                                // Input such as 7.499 shows as "7.5" but is used as 7.499 in the
                                // calculation.
                                rate = Double.valueOf(amount);
                            }
                            InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(amountET.getWindowToken(), 0);
                            }
                            flag_event = true;
                            break;
                        default:
                            break;
                    }
                }
                return flag_event;
            }
        });

    }

    /**
     * Clears focus from all three fields whenever the activity returns to the foreground, so none
     * of them holds the cursor on resume.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        amountET.clearFocus();
        yearsET.clearFocus();
        returnRateET.clearFocus();

    }

    private void setUpToolBar() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" Lumpsum Calculator");
            toolbar.setLogo(R.drawable.lumpsum_header);

            setSupportActionBar(toolbar);

            // Navigate back when the toolbar's back button is clicked.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

    }

    /**
     * Handles only the two buttons registered in findviewById.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCalculate:
                // The && stops at the first failing check. If the amount is out of range, the year
                // and rate fields are neither checked nor read into their fields, and nothing is
                // redrawn.
                if(amountETCondition() && yearETCondition() && returnETCondition()) {
                    // The order matters. The summary chart sets futureValue and totalEarnings,
                    // earningsPerYear needs both earlier lists, and the projection chart reads all
                    // three.
                    LumpsumCalculationChart(rate, totalYears, Double.valueOf(totalAmount.toString()));
                    totalAmountPerYear(totalYears, totalAmount);
                    futureValuePerYear(rate, totalAmount);
                    earningsPerYear(totalYears);
                    setDataForProjectedChart(totalYears);
                }
                break;

            case R.id.btn_reset:
                // Cleared first so the seekbar listeners accept the reset progress instead of
                // ignoring it.
                manualInput = false;

                rate = 12.00;
                totalYears = 10.00;
                totalAmount = 100000.00;

                Utils.setSeekbarProgressAndMaxvalue(5000, 10, seekbaramount);
                Utils.setSeekbarProgressAndMaxvalue(50, 10, seekBarMonth);
                Utils.setSeekbarProgressAndMaxvalue(50, 12, seekBarinterest);

                // The field and label texts are then written directly, so the screen shows the
                // defaults whatever the seekbar callbacks wrote.
                amountET.setText("100000");
                yearsET.setText("10");
                returnRateET.setText("12.00");

                totalampuntText.setText("\u20b91,00,000");
                totalreturnText.setText("12.00%");

                LumpsumCalculationChart(rate, totalYears, Double.valueOf(totalAmount.toString()));
                totalAmountPerYear(totalYears, totalAmount);
                futureValuePerYear(rate, totalAmount);
                earningsPerYear(totalYears);
                setDataForProjectedChart(totalYears);
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculators_and_tools, menu);
        shareItem = menu.findItem(R.id.action_share);

        // The permission check stores its result in preferences, and the screenshot runs only when
        // that stored value is true. On the first tap without permission, the system request is
        // raised and nothing is shared; a later tap after the grant takes the screenshot.
        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                isStoragePermissionGranted();
                // isStoragePermissionGranted stores true only when the permission is held, so this
                // check fails until it is granted.
                if(preferences.getBoolean("StoragePermission", false)) {
                    Utils.screenShotCal(mainLayoutID, LumpsumCalculatorActivity.this);
                }
                // Returning false leaves the click unconsumed, so the normal menu-selection path
                // still receives it.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Draws the summary chart: one stacked bar at x = 0, with the invested amount on the bottom
     * and the earnings above it.
     */
    public void LumpsumCalculationChart(Double rate, Double totalYears, Double totalAmount) {
        // Must run first, because the stacked bar reads totalEarnings, which this call updates.
        lumpsumCalculationGraph(rate, totalYears, totalAmount);
        ArrayList<BarEntry> yValues = new ArrayList<>();
        yValues.clear();
        // With the defaults, the bar stacks 100000 invested under 210585 earnings, for a total
        // height of 310585.
        yValues.add(new BarEntry(0, new float[]{Float.valueOf(totalAmount.toString()), Float.valueOf(totalEarnings.toString())}));

        BarDataSet set1 = new BarDataSet(yValues, "");
        set1.setColors(getResources().getColor(R.color.dark_blue), getResources().getColor(R.color.failed_color));
        set1.setStackLabels(new String[]{"Lumpsum Invested", "Earnings"});

        BarData data = new BarData(set1);
        data.setBarWidth(0.2f);

        data.setDrawValues(false);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(data);



        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(20);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        String month_name = sdf.format(date);
        int year_name = Integer.parseInt(sdfYear.format(date));
        System.out.println("date-----:" + month_name);
        final ArrayList<String> xAxes = new ArrayList<String>();
        // The single x label is the current year plus the number in yearsET. A field reading 10
        // labels the bar ten years ahead. The field must hold an integer here, or parseInt throws.
        xAxes.add(0, String.valueOf(year_name + (Integer.parseInt(yearsET.getText().toString()))));


        mChart.getXAxis().setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                String s = null;
                try {
                    // Only index 0 has a label. Any other tick position throws inside the try, and
                    // the formatter returns null.
                    if (xAxes.size() > 0) {
                        int index = (int) value;
                        if (index > -1) {
                            s = xAxes.get(index);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return s;
            }

        });
        Float _barWidth = 0.45f;


        mChart.setData(combinedData);

        // Pads the x range by 0.35 on each side. The single bar at 0 spans −0.35 to 0.35, which
        // keeps the 0.2-wide bar clear of the edges.
        mChart.getXAxis().setAxisMaximum((((CombinedData) mChart.getData()).getXMax() + 0.35f));
        mChart.getXAxis().setAxisMinimum((((CombinedData) mChart.getData()).getXMin() - 0.35f));

        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerTapEnabled(true);

        mChart.invalidate();


        IMarker marker = new CustomMarkerView(getApplicationContext(), R.layout.custom_marker_view, yValues, xAxes, true, "lumpsum", false, month_name, mChart);

        mChart.setMarker(marker);


    }

    /**
     * Adds one line point per year, using future values from futureValueAL. The double bound 10.0
     * gives indices 0 to 9, so the list must hold at least that many entries.
     */
    private ArrayList<Entry> getLineEntriesData(ArrayList<Entry> entries, Double ave_total_yr) {
        for (int index = 0; index < ave_total_yr; index++) {
            entries.add(new Entry(index, Float.valueOf(futureValueAL.get(index).toString())));
        }
        return entries;

    }

    /**
     * Builds the future-value line drawn over the projection bars. It is plotted against the left
     * axis so it shares the bars' scale.
     */
    private LineData generateLineData(Double ave_total_yr) {

        LineData d = new LineData();


        ArrayList<Entry> entries = new ArrayList<Entry>();

        entries = getLineEntriesData(entries, ave_total_yr);

        LineDataSet set = new LineDataSet(entries, "Future Value");
        set.setLineWidth(2.5f);

        set.setCircleRadius(5f);
        set.setColor(Color.parseColor("#7E3338"));
        set.setCircleColor(Color.parseColor("#7E3338"));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);

        return d;
    }

    /**
     * Draws the year-by-year projection. Each year i gets a stacked bar of invested amount under
     * earnings, and the future-value line is laid over the bars. It reads totalAmountInvstdAL,
     * totalEarningsAL and futureValueAL, so the three per-year methods must run first.
     */
    public void setDataForProjectedChart(Double count) {
        ArrayList<BarEntry> yValues = new ArrayList<>();
        yValues.clear();
        for (int index = 0; index < count; index++) {
            yValues.add(new BarEntry(index, new float[]{Float.valueOf("" + String.valueOf(totalAmountInvstdAL.get(index))), Float.valueOf("" + String.valueOf(totalEarningsAL.get(index)))}));
        }

        BarDataSet set1 = new BarDataSet(yValues, "");
        set1.setColors(getResources().getColor(R.color.dark_blue), getResources().getColor(R.color.failed_color));
        set1.setStackLabels(new String[]{"Lumpsum Invested", "Earnings"});

        BarData data = new BarData(set1);
        data.setBarWidth(0.5f);


        data.setDrawValues(false);
        CombinedData combinedData = new CombinedData();

        // CombinedData keeps line data and bar data separately, so both sets appear together
        // whatever order they are added in.
        combinedData.setData(generateLineData(count));
        combinedData.setData(data);


        YAxis leftAxis = projectedChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        YAxis rightAxis = projectedChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0);


        XAxis xAxis = projectedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(20);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        String month_name = sdf.format(date);
        int year_name = Integer.parseInt(sdfYear.format(date));
        System.out.println("date-----:" + month_name);
        final ArrayList<String> xAxes = new ArrayList<String>();
        // Labels count upward from next year. A count of 3 gives the current year plus 1, plus 2
        // and plus 3.
        for (int index = 0; index < count; index++) {
            xAxes.add((index), (String.valueOf(year_name + index + 1)));
        }

        // Tick values without a label throw inside the try and return null, so those ticks show no
        // text.
        projectedChart.getXAxis().setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                String s = null;
                int index = (int) value;
                try {
                    s = xAxes.get(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return s;
            }

        });


        projectedChart.setData(combinedData);
        // With 10 years, the bars sit at 0 to 9 and the axis spans −0.35 to 9.35.
        projectedChart.getXAxis().setAxisMaximum((((CombinedData) projectedChart.getData()).getXMax() + 0.35f));
        projectedChart.getXAxis().setAxisMinimum((((CombinedData) projectedChart.getData()).getXMin() - 0.35f));

        projectedChart.getDescription().setEnabled(false);
        projectedChart.setHighlightPerTapEnabled(true);


        projectedChart.invalidate();


        IMarker marker = new CustomMarkerView(getApplicationContext(), R.layout.custom_marker_view, yValues, xAxes, true, "lumpsum", false, month_name, projectedChart);

        projectedChart.setMarker(marker);
    }

    /**
     * Updates futureValue and totalEarnings for the given inputs. LumpsumCalculationChart calls it
     * before reading totalEarnings.
     */
    public void lumpsumCalculationGraph(Double rate, Double totalYears, Double totalAmount) {
        // The rate is passed as a fraction, so 12 becomes 0.12. The periodic payment is 0 and the
        // amount is passed negated.
        futureValue = Utils.futureValue((rate / 100), (double) totalYears, (double) 0, (double) -totalAmount, false);
        // Earnings are the future value minus the principal. BigDecimal.valueOf uses the double's
        // canonical string, so the round trip through toPlainString keeps the same value.
        totalEarnings = Double.valueOf(BigDecimal.valueOf(futureValue - totalAmount).toPlainString());


    }

    /**
     * A lump sum is invested once, so every year records the same principal. Ten years of 100000
     * give ten entries of 100000.
     */
    public void totalAmountPerYear(Double years, Double amount) {
        totalAmountInvstdAL = new ArrayList<Double>();
        for (int i = 0; i < (years); i++) {
            totalAmountInvstdAL.add(i, (amount));

        }
    }

    /**
     * The loop bound is the totalYears field, not a parameter, so callers must update totalYears
     * before calling this.
     */
    public void futureValuePerYear(Double rate, Double amount) {
        futureValueAL = new ArrayList<Double>();
        for (int i = 0; i < (totalYears); i++) {
            // Period i + 1 makes entry 0 the value at the end of the first year, and the last
            // entry equals futureValue.
            futureValueAL.add(Utils.futureValue((rate / 100), i + 1, (double) 0, (double) -amount, false));
        }

    }

    /**
     * Needs futureValueAL and totalAmountInvstdAL to hold at least years entries each, so it runs
     * after both builders.
     */
    public void earningsPerYear(Double years) {
        totalEarningsAL = new ArrayList<Double>();
        System.out.println(totalAmountInvstdAL.size());

        for (int index = 0; index < years; index++) {
            // The earnings for each year are that year's future value minus the fixed principal.
            totalEarningsAL.add((futureValueAL.get(index)) - (totalAmountInvstdAL.get(index)));
        }
    }

    /**
     * Checks the amount field for Calculate. It returns false when the amount is outside 5000 to
     * 50000000, and in every case updates totalAmount and the label from the field.
     */
    public boolean amountETCondition() {
        // Set so that any seekbar change made during the check leaves the typed amount alone.
        manualInput = true;
        int value;
        boolean amountetflag = true;
        // Text that is not an integer after commas are removed reads as 0 and takes the
        // out-of-range path.
        try {
            value = Integer.parseInt(amountET.getText().toString().replace(",", ""));
        } catch (NumberFormatException e) {
            value = 0;
        }
        // Unlike the other checks, an in-range amount leaves the seekbar where it is.
        if (value >= 5000 && value <= 50000000) {
        } else {
            Utils.showConfirmDialogAutoHide(this, "Amount entered has to between 5,000 and 5Cr.",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

            Utils.setMinMaxValue(value, 5000, 50000000, 5000, seekbaramount, amountET);
            amountetflag = false;
            // Focus returns to the field that failed so the user can correct it.
            amountET.requestFocus();
        }

        // Read back from the field after any adjustment, with commas stripped.
        totalAmount = Double.valueOf(amountET.getText().toString().replace(",", ""));
        // The label is formatted from the same comma-stripped text that totalAmount was parsed
        // from.
        totalampuntText.setText("\u20b9" + new DecimalFormat("##,##,##0").format(Float.parseFloat(amountET.getText().toString().replace(",", ""))));
        return amountetflag;
    }

    /**
     * Checks the years field for Calculate. It moves the seekbar for values from 1 to 50;
     * otherwise it shows a message, hands the value to Utils.setMinMaxValue and returns false.
     * totalYears is read from the field either way.
     */
    public boolean yearETCondition() {
        int value;
        boolean yrlgflag = true;
        try {
            value = Integer.parseInt(yearsET.getText().toString());
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value >= 1 && value <= 50) {
            seekBarMonth.setProgress(value);
        } else {
            Utils.showConfirmDialogAutoHide(this, "Year entered has to between 1 and 50",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

            Utils.setMinMaxValue(value, 1, 50, 50, seekBarMonth, yearsET);
            yrlgflag = false;
            yearsET.requestFocus();

        }

        // Parsed after any adjustment, so totalYears matches the field text.
        totalYears = Double.valueOf(yearsET.getText().toString());
        return yrlgflag;

    }

    /**
     * Checks the rate field for Calculate, using the locale NumberFormat so both the check and
     * rate follow the device's number style.
     */
    public boolean returnETCondition() {
        int value;
        boolean rateflag = true;
        String amount;

        amount = returnRateET.getText().toString();
        value = 0;

        try {
            // intValue truncates, so "12.75" is checked as 12. Text that fails to parse leaves
            // value at 0, which fails the range check.
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The range test uses the truncated value, so 50.9 passes as 50.
        if (value >= 1 && value <= 50) {
            seekBarinterest.setProgress(value);
        } else {
            Utils.showConfirmDialogAutoHide(this, "Returns entered has to between 1 and 50",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            Utils.setMinMaxValue(value, 1, 50, 50, seekBarinterest, returnRateET);
            rateflag = false;
            returnRateET.requestFocus();

        }

        // rate is re-read from the field after any adjustment. If parsing fails, the previous rate
        // stays.
        try {
            rate = nf.parse(returnRateET.getText().toString()).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        totalreturnText.setText(returnRateET.getText().toString() + "%");

        return rateflag;
    }

    /**
     * Records whether external-storage write permission is held, under the preference key read by
     * the share handler. commit writes synchronously, so the value is already stored when this
     * returns.
     */
    public boolean isStoragePermissionGranted() {
        OFAApplication.getInstance().setIsAppBackground(false);
        // Runtime permissions start at API 23. Below that, the permission is granted at install,
        // so true is stored.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(LumpsumCalculatorActivity.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                editor.putBoolean("StoragePermission", true).commit();
                return true;
            } else {
                editor.putBoolean("StoragePermission", false).commit();

                // Raises the system permission request with request code 1. The stored value stays
                // false until a later call finds the permission granted.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        editor.putBoolean("StoragePermission", true).commit();
        return true;
    }

    /**
     * For taking screen capture and showing share options
     */

    public void screenShot() {
        // Renders the main layout into a bitmap and saves it as a PNG. It then wraps the file in a
        // content URI through FileProvider and opens a share chooser, with a read grant so the
        // receiving app can open the image. Any failure is printed and logged instead of being
        // thrown.
        try {
            View v1 = mainLayoutID;
            File file = saveBitmap(screenShot(v1), "mantis_image.png");
            Log.i("chase", "filepath: " + file.getAbsolutePath());

            Uri uri = FileProvider.getUriForFile(LumpsumCalculatorActivity.this, "com.evrabex.provider", new File(file.getAbsolutePath()));

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out my app.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "share via"));
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("InsurancePlannerActivity", e, null);
        }
    }


    /**
     * Draws the view at its current size onto a new bitmap. If the view has not been laid out,
     * width or height is 0, createBitmap throws, and the method returns null.
     */
    private Bitmap screenShot(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("EmiCalculatorActivity", e, null);
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into a Screenshots folder on external storage. The fixed file
     * name means each save replaces the previous one.
     */
    private static File saveBitmap(Bitmap bm, String fileName) {
        File file = null;
        try {
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Screenshots";
            File dir = new File(path);

            if (!dir.exists())
                dir.mkdirs();
            // If building the path fails, file stays null, so the write below throws and is
            // logged, and null is returned.
            file = new File(dir, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("HousePlannerActivity", e, null);
        }
        try {

            FileOutputStream fOut = new FileOutputStream(file);


            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);

            fOut.flush();
            fOut.close();

        } catch (Exception e) {
            Utils.addExceptionLog("HousePlannerActivity", e, null);
            e.printStackTrace();
        }

        // The file is returned even if the write failed, so callers cannot tell a failed save from
        // a good one by the return value.
        return file;
    }


}
