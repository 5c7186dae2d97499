/*
 * Runs an SIP calculator screen where a monthly amount, a period in months and an annual return
 * each pair a text field with a seek bar, and a fourth pair sets a delay in months. Calculate and
 * reset rebuild per-year lists of amount invested, future value and earnings, in that order,
 * because earnings are the difference of the other two. Those lists are drawn as stacked bars with
 * a future-value line, and a second three-bar chart compares investing now with investing after
 * the delay. A shared manualInput flag decides whether seek bar moves rewrite the text fields. The
 * share menu item checks storage permission before handing the screen layout to a screenshot
 * helper.
 */
package com.evrabex.activity.Calculators_and_Tools.sipcalculator;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.view.inputmethod.EditorInfo;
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
import com.github.mikephilNew.chartingNew.highlight.Highlight;
import com.github.mikephilNew.chartingNew.listener.OnChartValueSelectedListener;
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
import java.util.Calendar;
import java.util.Date;

/**
 * Registers itself as the click handler for the calculate and reset buttons. The chart-selection
 * callbacks further down only log or do nothing.
 */
public class SIPCalculatorActivity extends AppCompatActivity implements View.OnClickListener, OnChartValueSelectedListener

 {
    private CombinedChart mChart;
    private SeekBar seekBarinterest, seekBarAmnt, seekBarMonth, seekBatdelayed;
    private TextView totalampuntText, totalmonthText, totalreturnText;
    /**
     * Monthly amount read by totalAmountInvested. The calculate button parses it from amountET and
     * reset restores it to 1000.
     */
    private int investedAmount = 1000;
    /**
     * Period in months as last parsed by calculate, which splits it into whole years and leftover
     * months.
     */
    private int totalMonths = 120;
    private EditText amountET, monthET, returnET,delayET;
    private Button resetButton, calculateButton;
    private Toolbar toolbar;
    /**
     * Shared by every seek bar and text field handler. False lets seek bar moves write their value
     * into the matching text field. True is set after typed input or validation, and it keeps the
     * setProgress calls those handlers make from overwriting the typed text. Every seek bar's
     * onStartTrackingTouch sets it back to false.
     */
    private Boolean manualInput = false;
    /**
     * Default-locale parser for the amount and month fields. It reads a leading number, may stop
     * before the end of the text, and throws ParseException when the text does not start with a
     * number.
     */
    private NumberFormat nf;
    private int number;
    /**
     * Months left over after whole years: 5 for 125 months, and 7 for 7 months with no whole year.
     * When it is positive, every list and the main chart get one extra trailing point covering the
     * full period.
     */
    private int pendingMonth = 0;
    /**
     * Annual return in percent read by calculationForDelayChart. Only calculate and reset change
     * it, so dragging the return bar alone does not change the delay bars.
     */
    Double rate = 12.0;
    /**
     * Index-aligned per-year lists in which entry i covers i + 1 whole years. When pendingMonth is
     * positive, one more entry at the end covers the full period. Each list is rebuilt from
     * scratch by its own method.
     */
    ArrayList<Double> futureValueAL, totalAmountInvstdAL, totalEarningsAL,futureValueForDelayAL;
    ArrayList<Entry> getLineEntriesData = new ArrayList<>();
     /**
      * Line points from the latest generateLineData call. setData passes this same list to its
      * markers, so the line must be built before the markers are.
      */
     ArrayList<Entry> entries;
    /**
     * Whole years in the period, kept as a Double and compared against int loop counters.
     * totalEarnings reads this field rather than a parameter, so it must match the count used to
     * build the other lists.
     */
    Double averageTotalYear = 10.0;

    LinearLayout mainLayoutID;
    /**
     * Editor on the default preferences, used to store the StoragePermission flag that the share
     * item reads.
     */
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    MenuItem shareItem;

    private CombinedChart delayChart;
    /**
     * Stacked values for the delay chart's three bars: invested and earnings if started now, if
     * started after the delay, and the difference between the two. Keeping them as fields means a
     * failed parse in calculationForDelayChart leaves the previous values on screen.
     */
    Double delayFirstBarInvestedValue = 0.0,delayFirstBarEarningValue=0.0;
    Double delaySecndBarInvestValue=0.0,delaySecndBarEarningValue=0.0;
    Double delayThirdBarInvstValue=0.0,delayThirdBarEarningValue=0.0;
    Double futureValueForDelay=0.0;
    /**
     * Sum of the first delay bar's two parts, recomputed along with the delay bars.
     */
    Float maxYaxisValueDelayChart=0.0f;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sipcalculator);
        nf = NumberFormat.getInstance();
        // Must run first, because every later step uses the views and preferences it looks up.
        findViewById();
        setUpToolBar();
        // Sets each seek bar's starting state through Utils before any listener is attached, so
        // these calls do not run the handlers below.
        Utils.setSeekbarProgressAndMaxvalue(100, 1, seekBarAmnt);
        Utils.setSeekbarProgressAndMaxvalue(50, 10, seekBarMonth);
        Utils.setSeekbarProgressAndMaxvalue(50, 12, seekBarinterest);
        Utils.setSeekbarProgressAndMaxvalue(120, 24, seekBatdelayed);

        // Builds the default chart for 1000 a month over 10 years at 12%. The order matters:
        // totalEarnings subtracts the invested list from the future-value list, setData reads all
        // three lists, and the delay chart reads the last earnings entry.
        totalAmountInvested(averageTotalYear);
        calculateFutureValue(10.0, 12.0, 1000.0);
        totalEarnings();
        setData(averageTotalYear);
        setDataOnDelayChart();

        resetButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);

        seekBarAmnt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!manualInput) {
                    // Position 0 stands for the 500 minimum, and each later step is 1000, so
                    // position 25 writes 25000.
                    if (progress == 0) {
                        amountET.setText("500");
                    } else if(progress >0){
                        if(!manualInput){
                            amount = String.valueOf(progress*1000);
                            amountET.setText(String.valueOf(amount));
                        }
                    }
                    // The label is reformatted from the field's text inside the manualInput check,
                    // so typed values reach the label through the key handler instead.
                    totalampuntText.setText("₹" + new DecimalFormat("##,##,##0").format(Float.parseFloat(amountET.getText().toString())));
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("test");
                manualInput = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekBarMonth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position 0 maps to 12 months and each step adds a year, so position 10 writes
                // 120. The label below is updated whatever manualInput is.
                if(progress == 0 && !manualInput){
                    monthET.setText("12");
                }
                if (!manualInput) {
                    progressChangedValue = progress * 12;
                    if(progressChangedValue >=1){
                        monthET.setText(String.valueOf(progressChangedValue));
                    }
                }
                totalmonthText.setText(monthET.getText().toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar marks the value as set and caps the delay bar at the chosen
                // months, using the progress times 12 stored while dragging.
                manualInput = true;
                seekBatdelayed.setMax(progressChangedValue);
            }
        });
        seekBarinterest.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String rate;
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = progress;
                if (!manualInput) {
                    // Position 0 leaves the text unchanged, and any other position n writes n.00,
                    // so 12 gives 12.00.
                    if(progressChangedValue !=0) {
                        returnET.setText(String.valueOf(progressChangedValue) + ".00");
                    }
                    totalreturnText.setText(returnET.getText().toString() + "%");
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

        seekBatdelayed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = progress;
                if (!manualInput) {
                    delayET.setText(String.valueOf(progressChangedValue));
                    // Integer.parseInt throws on non-digit text in monthET; empty text skips the check.
                    if(!monthET.getText().toString().equalsIgnoreCase("") && progressChangedValue  > Integer.parseInt(monthET.getText().toString())){
                        Utils.showConfirmDialogAutoHide(SIPCalculatorActivity.this, "Period of Delay in starting SIP has to be less than original period of Investment" ,new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                    // The delay chart is redrawn on every move, whether or not the dialog above
                    // was shown.
                    setDataOnDelayChart();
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


        // Acts only on an Enter key-down. Every other key event returns false and passes on to the
        // field.
        amountET.setOnKeyListener(new View.OnKeyListener() {
            String amount;
            int value = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    flag = true;
                    manualInput = true;
                    amount = amountET.getText().toString();
                    try {
                        // A failed parse leaves value as the previous Enter left it, because value
                        // is a field of this listener that starts at 0.
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Amounts from 500 to 100000 move the bar to position 0 below 1000 and to the
                    // thousands otherwise, so 25500 moves it to 25. With manualInput true, the
                    // seek bar handler keeps the typed text.
                    if (value >= 500 && value <= 100000) {
                        if (value < 1000) {
                            value = value / 100;
                            seekBarAmnt.setProgress(0);
                            totalampuntText.setText("₹" + new DecimalFormat("##,##,##0").format(Float.parseFloat(amountET.getText().toString())));
                        } else {
                            value = value / 1000;
                            seekBarAmnt.setProgress(value);
                            totalampuntText.setText("₹" + new DecimalFormat("##,##,##0").format(Float.parseFloat(amountET.getText().toString())));
                        }
                    } else {
                        Utils.showConfirmDialogAutoHide(SIPCalculatorActivity.this, "Values entered has to between 500 and 1L." ,new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        // Out-of-range input is clamped to the nearer limit, with the text, bar
                        // and label set together.
                        if (value < 500) {
                            seekBarAmnt.setProgress(0);
                            amountET.setText("500");
                            totalampuntText.setText("₹500");
                        } else {
                            seekBarAmnt.setProgress(100);
                            amountET.setText("100000");
                            totalampuntText.setText("₹1,00,000");
                        }
                    }
                    // Hides the keyboard once the value is applied.
                    InputMethodManager imm = (InputMethodManager) getBaseContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(amountET.getWindowToken(), 0);
                    }
                }
                // Returning true consumes the Enter so the field does not also act on it.
                return flag;
            }
        });


        monthET.setOnKeyListener(new View.OnKeyListener() {
            String amount;
            int value = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    flag = true;
                    manualInput = true;
                    amount = monthET.getText().toString();
                    try {
                        // Unlike the amount handler, a failed parse resets value to 0, which falls
                        // into the out-of-range branch.
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        value = 0;
                        e.printStackTrace();
                    }
                    // Below 12 months the bar rests at 0. Otherwise it moves to whole years, so
                    // 125 moves it to 10.
                    if (value >= 1 && value <= 600) {
                        if (value < 12) {
                            seekBarMonth.setProgress(0);
                        } else {
                            value = (Integer.parseInt(monthET.getText().toString())) / 12;
                            seekBarMonth.setProgress(value);
                        }
                    } else {
                        Utils.showConfirmDialogAutoHide(SIPCalculatorActivity.this, "Months entered has to between 1 and 600" ,new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        Utils.setMinMaxValue(value, 1, 600, 50, seekBarMonth, monthET);
                    }
                    totalmonthText.setText(monthET.getText().toString());
                    // Any accepted or corrected period becomes the delay bar's maximum, and the
                    // delay restarts at 0 so it stays within the new period.
                    seekBatdelayed.setMax(Integer.parseInt(monthET.getText().toString()));
                    delayET.setText("0");
                    seekBatdelayed.setProgress(0);
                    InputMethodManager imm = (InputMethodManager) getBaseContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(monthET.getWindowToken(), 0);
                    }
                }
                return flag;
            }
        });

        returnET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            double d;
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Reacts to a hardware Enter or to the keyboard's Done action. For an editor
                // action that no key triggered, event is null, hence the null check.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    flag = true;
                    String amount = returnET.getText().toString();
                    int value = 0;
                    try {
                        // Empty text skips the parse and leaves d at its value from the previous
                        // action, which is 0.0 on the first one, because d is a listener field.
                        if (!(amount.equalsIgnoreCase(""))) {
                            d = Double.parseDouble(amount);
                            value = (int) d;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The range check uses the full decimal, so 0.5 and 50.5 are both rejected and
                    // clamped to 1.00 or 50.00.
                    if ((d < 1) || (d > 50)) {
                        Utils.showConfirmDialogAutoHide(SIPCalculatorActivity.this, "Returns entered has to between 1 and 50" ,new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        if (d < 1) {
                            seekBarinterest.setProgress(0);
                            returnET.setText("1.00");
                        } else {
                            seekBarinterest.setProgress(50);
                            returnET.setText("50.00");
                        }
                        totalreturnText.setText(returnET.getText().toString() + "%");
                    } else {
                        // Shows at most two decimals and pads whole numbers, so 8 becomes 8.00,
                        // 8.5 stays 8.5 and 8.456 becomes 8.46. The bar takes only the whole part,
                        // so 8.456 moves it to 8.
                        DecimalFormat format = new DecimalFormat("#.##");
                        seekBarinterest.setProgress((int) d);
                        if (!(format.format(d).contains("."))) {
                            returnET.setText(format.format(d) + ".00");
                        } else {
                            returnET.setText(format.format(d));
                        }

                        totalreturnText.setText(returnET.getText().toString() + "%");
                    }
                    InputMethodManager imm = (InputMethodManager) getBaseContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(returnET.getWindowToken(), 0);
                    }
                }
                return flag;
            }
        });

        delayET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            double d;
            int value = 0;
            String amount;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    flag = true;
                    try {
                        // Non-numeric or empty text consumes the action and changes nothing.
                        value = Integer.parseInt(delayET.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return flag;
                    }
                    // A delay longer than the period is replaced by the period itself. monthET is
                    // read with parseInt here, so it must hold plain digits.
                    if (value  > Integer.parseInt(monthET.getText().toString())) {
                        Utils.showConfirmDialogAutoHide(SIPCalculatorActivity.this, "Period of Delay in starting SIP has to be less than original period of Investment" ,new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        delayET.setText( monthET.getText().toString());
                        seekBatdelayed.setProgress(Integer.parseInt( monthET.getText().toString()));
                    } else {
                        seekBatdelayed.setProgress(value);
                    }
                    // Redraws after either branch so the bars match the delay now shown.
                    setDataOnDelayChart();
                    InputMethodManager imm = (InputMethodManager) getBaseContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(delayET.getWindowToken(), 0);
                    }
                }
                return flag;

            }
        });

    }


    /**
     * A no-argument overload of the framework method, so the calls inside resolve to
     * findViewById(int). It also opens the default preferences and editor used by the share flow
     * and sets the starting amount label.
     */
    public void findViewById() {
        preferences = PreferenceManager.getDefaultSharedPreferences(OFAApplication.getContext());
        editor = preferences.edit();
        mainLayoutID = (LinearLayout) findViewById(R.id.main_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mChart = (CombinedChart) findViewById(R.id.barchart);
        seekBarAmnt = (SeekBar) findViewById(R.id.seekBarAmount);
        Utils.setProgressDivider(this, seekBarAmnt, 5);
        seekBarMonth = (SeekBar) findViewById(R.id.seekBarTime);
        Utils.setProgressDivider(this, seekBarMonth, 5);

        //delay Chart
        delayChart = (CombinedChart) findViewById(R.id.Delaybarchart);

        amountET = (EditText) findViewById(R.id.amountED);
        monthET = (EditText) findViewById(R.id.timeED);
        returnET = (EditText) findViewById(R.id.returnET);
        seekBarinterest = (SeekBar) findViewById(R.id.seekBarInterest);
        Utils.setProgressDivider(this, seekBarinterest, 5);

        totalampuntText = (TextView) findViewById(R.id.textAmount);
        totalmonthText = (TextView) findViewById(R.id.textMonths);
        totalreturnText = (TextView) findViewById(R.id.textRateofReturn);
        resetButton = (Button) findViewById(R.id.btn_reset);
        calculateButton = (Button) findViewById(R.id.btnCalculate);
        delayET = (EditText) findViewById(R.id.DelaytimeED);
        seekBatdelayed = (SeekBar) findViewById(R.id.seekBarDelay);

        // Matches the 1000 default that the charts are first built with.
        totalampuntText.setText("₹1,000");

    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        amountET.clearFocus();
        monthET.clearFocus();
        returnET.clearFocus();
        delayET.clearFocus();
    }

    /**
     * Does nothing when the layout has no toolbar. The back arrow runs the normal back handling.
     */
    private void setUpToolBar() {

        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" SIP Calculator");
            toolbar.setLogo(R.drawable.sip_header);

            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SIPCalculatorActivity.this.onBackPressed();
                }
            });
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_calculators_and_tools, menu);
        shareItem = menu.findItem(R.id.action_share);
        // Each tap first rewrites the StoragePermission flag. On a device that still needs the
        // permission, the first tap only asks for it, and a later tap after it is granted takes
        // the screenshot. Returning false leaves the item unconsumed for further menu handling.
        shareItem.setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        SIPCalculatorActivity.this.isStoragePermissionGranted();
                        if (preferences.getBoolean("StoragePermission", false) == true) {
                            Utils.screenShotCal(mainLayoutID, SIPCalculatorActivity.this);
                        }

                        return false;
                    }
                });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Appends one point per index below averageTotalYear, reading the future value at the same
     * index, so futureValueAL must already hold that many entries. Passing count + 1 takes in the
     * leftover-months entry.
     */
    private ArrayList<Entry> getLineEntriesData(ArrayList<Entry> entries, Double averageTotalYear) {
        for (int i = 0; i < averageTotalYear; i++) {
            entries.add(new Entry(i, Float.valueOf(futureValueAL.get(i).toString())));
        }
        return entries;
    }

    private LineData generateLineData(Double averageTotalYear) {
        LineData d = new LineData();
        // Replaces the entries field, which setData later hands to the markers.
        entries = new ArrayList<>();

        entries = getLineEntriesData(entries, averageTotalYear);

        LineDataSet set = new LineDataSet(entries, "Future Value");
        set.setLineWidth(1.5f);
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
     * Draws the main chart from the three per-year lists. count is the number of whole years, and
     * each list must hold count entries, or count + 1 when pendingMonth is positive. For 125
     * months there are bars 0 to 9 for the years plus bar 10 for the full period, and 11 line
     * points.
     */
    public void setData(final Double count) {

        ArrayList<BarEntry> yValues = new ArrayList<>();

        // Each bar stacks the amount invested below the earnings for the same index.
        for (int i = 0; i < count; i++) {
            yValues.add(new BarEntry(i, new float[]{Float.valueOf("" + String.valueOf(totalAmountInvstdAL.get(i))), Float.valueOf("" + String.valueOf(totalEarningsAL.get(i)))}));
        }

        // The leftover-months bar sits at index count. With fewer than 12 months count is 0, so it
        // is the only bar.
        if (pendingMonth > 0) {
            yValues.add(new BarEntry(count.intValue(), new float[]{Float.valueOf("" + String.valueOf(totalAmountInvstdAL.get(count.intValue()))), Float.valueOf("" + String.valueOf(totalEarningsAL.get(count.intValue())))}));
        }

        BarDataSet set1;
        set1 = new BarDataSet(yValues, "");
       // Two colours for the two stack parts, in the same order as the stack labels.
       set1.setColors(new int[]{getResources().getColor(R.color.dark_blue), getResources().getColor(R.color.failed_color)});
        set1.setStackLabels(new String[]{"Total SIP Investment", "Earnings"});

        BarData data = new BarData(set1);
        data.setBarWidth(0.5f);
        data.setDrawValues(false);

        CombinedData combinedData = new CombinedData();

        // The line gets the same number of points as there are bars.
        if (pendingMonth > 0) {
            combinedData.setData(generateLineData(count + 1));
        } else {
            combinedData.setData(generateLineData(count));
        }

        // The markers built below use the entries field that generateLineData has just filled.
        combinedData.setData(data);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        YAxis right = mChart.getAxisRight();
        right.setEnabled(false);
        leftAxis.setAxisMinimum(500f);
        leftAxis.setGranularity(10000f);
        leftAxis.setStartAtZero(true);

        // Axis labels count from the year after the current one: index i is labelled with the
        // current year plus i + 1, and the marker month is the full name of the current month.
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MMMM");
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
        String currentMonth = format.format(today);
        int currentYear = Integer.parseInt(formatYear.format(today));
        System.out.println("date-----:" + currentMonth);

        final ArrayList<String> xAxes = new ArrayList<>();
        final ArrayList<String> xMonthMarker = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            xAxes.add(i, String.valueOf(currentYear + i + 1));
            xMonthMarker.add(i, currentMonth);
            // A new marker replaces the previous one on every pass, so only the marker from the
            // last pass stays on the chart.
            IMarker marker = new CustomMarkerView(getApplicationContext(), R.layout.custom_marker_view,
                    yValues, entries, xAxes, true, "sip", true, xMonthMarker, mChart);
            mChart.setMarker(marker);
        }

        // The extra point is labelled by adding the whole period in months to today and taking
        // that date's year and short month name.
        if (pendingMonth > 0) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, (count.intValue() * 12) + pendingMonth);
            xAxes.add(count.intValue(), String.valueOf(c.get(Calendar.YEAR)));
            String strMonth = new SimpleDateFormat("MMM").format(c.getTime());
            System.out.println(strMonth);

            xMonthMarker.add(count.intValue(), strMonth);
            IMarker marker = new CustomMarkerView(getApplicationContext(), R.layout.custom_marker_view,
                    yValues, entries, xAxes, true, "sip", true, xMonthMarker, mChart);
            mChart.setMarker(marker);
        }

        // An index with no label, such as one past the last bar, is caught and drawn with a null
        // label.
        mChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                String yearAdd = null;
                try {
                    yearAdd = xAxes.get(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return yearAdd;
            }
        });

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(20f);
        xAxis.setGranularity(1f);
        // This maximum is overwritten below once the data is set.
        xAxis.setAxisMaximum(xAxes.size() + 2);
        xAxis.setDrawGridLines(false);

        mChart.setData(combinedData);
        mChart.setDrawValueAboveBar(false);
        // Pads 0.35 beyond the first and last bar centres, so bars of width 0.5 end 0.1 inside the
        // edges. For bars 0 to 9 the axis runs from -0.35 to 9.35.
        mChart.getXAxis().setAxisMaximum(combinedData.getXMax() + 0.35f);
        mChart.getXAxis().setAxisMinimum(combinedData.getXMin() - 0.35f);
        mChart.setFitsSystemWindows(true);
        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.invalidate();

    }

    /**
     * Recomputes the delay values and redraws the three-bar comparison. When a field fails to
     * parse, calculationForDelayChart keeps the previous values and the chart shows those.
     */
    public void setDataOnDelayChart() {
        calculationForDelayChart();

        ArrayList<BarEntry> delayyValues = new ArrayList<>();
        // The bars sit at x 0, 1 and 2, matching the label list below by index.
        delayyValues.add(new BarEntry(0, new float[]{Float.valueOf(delayFirstBarInvestedValue.toString()),Float.valueOf(delayFirstBarEarningValue.toString())}));
        delayyValues.add(new BarEntry(1, new float[]{Float.valueOf(delaySecndBarInvestValue.toString()),Float.valueOf(delaySecndBarEarningValue.toString())}));
        delayyValues.add(new BarEntry(2, new float[]{Float.valueOf(delayThirdBarInvstValue.toString()),Float.valueOf(delayThirdBarEarningValue.toString())}));

        BarDataSet delayset1;
        delayset1 = new BarDataSet(delayyValues, "");
        delayset1.setDrawIcons(false);
        delayset1.setColors(new int[]{getResources().getColor(R.color.dark_blue), getResources().getColor(R.color.failed_color)});
        delayset1.setStackLabels(new String[]{"Total SIP Amount Investment", "Total Earnings"});


        BarData data = new BarData(delayset1);
        data.setBarWidth(0.6f);
        data.setDrawValues(false);

        CombinedData delaycombinedData = new CombinedData();

        delaycombinedData.setData(data);

        YAxis leftAxis = delayChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setStartAtZero(true);
        YAxis right = delayChart.getAxisRight();
        right.setEnabled(false);
        leftAxis.setAxisMinimum(1000f);
        leftAxis.setGranularity(10000f);

        XAxis xAxis = delayChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Overwritten below by the data minimum less barSpace.
        xAxis.setAxisMinimum(1f);
        xAxis.setXOffset(20f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceMax(4f);

        final ArrayList<String> xAxes = new ArrayList<>();
        xAxes.add("If Invested Today");
        xAxes.add("If Invested Later");
        xAxes.add(this.getResources().getString(R.string.delayChart_xValues));

        delayChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                String yearAdd = null;
                try {
                    yearAdd = xAxes.get(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return yearAdd;
            }
        });

        Float barSpace = 0.45f;

        delayChart.setData(delaycombinedData);
        delayChart.setExtraBottomOffset(50.0f);
        // With bars at 0 to 2, the axis runs from -0.45 to 2.35.
        delayChart.getXAxis().setAxisMaximum(delaycombinedData.getXMax() + 0.35f);
        delayChart.getXAxis().setAxisMinimum(delaycombinedData.getXMin() - barSpace);
        delayChart.getDescription().setEnabled(false);
        delayChart.setHovered(false);
        delayChart.setHighlightPerTapEnabled(true);

        delayChart.setExtraOffsets(10.0f, 10.0f, 15.0f, 10.0f);
        delayChart.invalidate();
        // This marker is built from the bar values only, without the line points and label lists
        // that the main chart passes.
        IMarker marker = new CustomMarkerView(getApplicationContext(), R.layout.custom_marker_view, delayyValues, true, "sip",false,  delayChart);
        delayChart.setMarker(marker);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCalculate:
                try {
                    // Commas are stripped only from the amount. A failed parse leaves that field
                    // and every field parsed after it at their previous values.
                    investedAmount = Integer.parseInt(amountET.getText().toString().replace(",", ""));
                    rate = Double.valueOf(returnET.getText().toString());
                    totalMonths = Integer.parseInt(monthET.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Whole years set the number of chart points, and leftover months add one extra
                // point. For example, 125 months gives 10 years and pendingMonth 5. Below 12
                // months there is no whole year, and all the months are the extra point.
                if (totalMonths >= 12) {
                    averageTotalYear = (double) (totalMonths / 12);
                    pendingMonth = totalMonths % 12;
                } else {
                    averageTotalYear = 0.0;
                    pendingMonth = totalMonths;
                }
                        // A delay of exactly 24, the value reset writes, is set to 0 along with
                        // its bar before the checks. Any other delay is kept.
                        if(delayET.getText().toString().equalsIgnoreCase("24")){
                            delayET.setText( "0");
                            seekBatdelayed.setProgress(0);
                        }
                try {
                    // Compares the delay with the delay bar's maximum, which the month handlers
                    // keep equal to the period.
                    if( Integer.parseInt(delayET.getText().toString())  > (seekBatdelayed.getMax())){
                        Utils.showConfirmDialogAutoHide(SIPCalculatorActivity.this, "Period of Delay in starting SIP has to be less than original period of Investment" ,new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    } else {
                         // The checks run left to right and stop at the first failure, so later
                         // fields are neither checked nor corrected. monthETConditions also resets
                         // the delay text and bar to 0 before delayETConditions reads them.
                         if(amountETConditions() && monthETConditions() && returnETConditons() && delayETConditions()) {
                        totalAmountInvested(averageTotalYear);
                        // The rate and amount are read again from the fields here, while
                        // totalAmountInvested uses the investedAmount field parsed above.
                        calculateFutureValue(averageTotalYear, Double.valueOf(returnET.getText().toString()), Double.valueOf(amountET.getText().toString().replace(",", "")));
                        totalEarnings();
                        setData(averageTotalYear);
                        setDataOnDelayChart();
                    }
                    }
                }catch (Exception e){
                    // Parse failures in the delay, month or return text end up here, and both
                    // charts stay as they were.
                    e.printStackTrace();
                }
                break;
            case R.id.btn_reset:

                // Restores the defaults of 1000 a month for 120 months at 12% with a 24-month
                // delay, then rebuilds both charts in the same order as onCreate.
                averageTotalYear = 10.0;
                pendingMonth = 0;
                investedAmount = 1000;
                totalMonths = 120;
                rate = 12.0;
                amountET.setText("1000");
                totalampuntText.setText("₹1,000");
                monthET.setText("120");
                totalmonthText.setText("120");
                returnET.setText("12.00");
                totalreturnText.setText("12.00%");
                delayET.setText("24");
                totalreturnText.setText("12.00%");

                Utils.setSeekbarProgressAndMaxvalue(100, 1, seekBarAmnt);
                Utils.setSeekbarProgressAndMaxvalue(50, 10, seekBarMonth);
                Utils.setSeekbarProgressAndMaxvalue(50, 12, seekBarinterest);
                Utils.setSeekbarProgressAndMaxvalue(120, 24, seekBatdelayed);

                totalAmountInvested(averageTotalYear);
                calculateFutureValue(10.0, 12.0, 1000.0);
                totalEarnings();
                setData(averageTotalYear);
                setDataOnDelayChart();
                break;

        }
    }


    /**
     * Cumulative amount invested at the end of each whole year: for 1000 a month that is 12000,
     * 24000 and so on up to 120000 for 10 years. It uses the investedAmount field, so calculate
     * must parse it first. The largest allowed input, 100000 for 600 months, gives 60000000, which
     * fits in an int.
     */
    public void totalAmountInvested(Double averageTotalYear) {
        totalAmountInvstdAL = new ArrayList<>();

        for (int i = 0; i < averageTotalYear; i++) {
            double v;
            if (i == 0) {
                v = investedAmount * (12);
            } else {
                v = investedAmount * ((i + 1) * 12);
            }

            totalAmountInvstdAL.add(v);
        }

        // extra entry for the months left over after the full years
        if (pendingMonth > 0) {
            // Covers the full period in months, so 125 months at 1000 adds 125000.
            int totalMonth = (averageTotalYear.intValue() * 12) + pendingMonth;
            double v = investedAmount * totalMonth;

            totalAmountInvstdAL.add(v);
        }

    }

    /**
     * The parameters shadow the rate and investedAmount fields, so this method uses only what the
     * caller passes. Entry i is the value after (i + 1) * 12 monthly payments at rate / 100 / 12
     * per month, which is 0.01 for 12%. The payment goes to Utils.futureValue as a negative
     * amount.
     */
    public void calculateFutureValue(Double averageTotalYear, Double rate, Double investedAmount) {

        futureValueAL = new ArrayList<>();

        for (int i = 0; i < averageTotalYear; i++) {
            futureValueAL.add(i, Utils.futureValue((rate / 100) / 12, (Double.valueOf(i) + 1) * 12, -investedAmount, 0, false));
        }

        if (pendingMonth > 0) {
            // Appended at the end for the full period, which is 125 payments for 125 months.
            futureValueAL.add(futureValueAL.size(), Utils.futureValue((rate / 100) / 12, ((averageTotalYear.intValue() * 12) + pendingMonth), -investedAmount, 0, false));
        }

    }

    public void totalEarnings() {
        totalEarningsAL = new ArrayList<>();
        System.out.println();
        // Earnings at each index are the future value minus the amount invested, so both lists
        // must hold at least averageTotalYear entries.
        for (int i = 0; i < averageTotalYear; i++) {
            totalEarningsAL.add(futureValueAL.get(i) - totalAmountInvstdAL.get(i));
        }

        //month calculation
        if (pendingMonth > 0) {
            // The last entries of both lists are the full-period values.
            double v = futureValueAL.get(futureValueAL.size() - 1) - (totalAmountInvstdAL.get(totalAmountInvstdAL.size() - 1));
            totalEarningsAL.add(v);
        }

    }

    //calculate for delay chart

    public void calculationForDelayChart(){
        // Builds the three delay bars. The first is money invested today over the full period. The
        // second is money invested after the delay. The third is the difference between them.
        // Example with ₹1,000 for 120 months and a 24-month delay: the first bar is 120,000
        // invested plus the full-period earnings, the second is 96,000 over 96 months, and the
        // third is 24,000 plus the earnings gap. amountET must hold plain digits here; on commas
        // or empty text the previous bar values are kept. totalEarningsAL must already be built,
        // since its last entry is read as the full-period earnings.
        int amount, months, delayMonths;
        try {
            amount = Integer.parseInt(amountET.getText().toString());
            months =  Integer.parseInt(monthET.getText().toString());
            delayMonths =  Integer.parseInt(delayET.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        delayFirstBarInvestedValue = Double.valueOf(amount*months);
        // Read from the last build of totalEarningsAL, while the amount and months come from the
        // fields' current text.
        delayFirstBarEarningValue = totalEarningsAL.get(totalEarningsAL.size()-1);
        maxYaxisValueDelayChart =  Float.valueOf(delayFirstBarInvestedValue.toString())+Float.valueOf(delayFirstBarEarningValue.toString());

        delaySecndBarInvestValue = Double.valueOf((months-delayMonths)*amount);
        // Earnings for the shorter period use the same Utils.futureValue call as the main chart,
        // with the rate field, over months minus delay payments: 96 payments for 120 months with a
        // 24-month delay.
        delaySecndBarEarningValue = (Utils.futureValue((rate/100)/12,Double.valueOf((months-delayMonths)),-amount,0,false)-(delaySecndBarInvestValue));
        // The third bar's two parts are what the delay costs in amount invested and in earnings.
        delayThirdBarInvstValue = delayFirstBarInvestedValue - delaySecndBarInvestValue;
        delayThirdBarEarningValue =  delayFirstBarEarningValue-delaySecndBarEarningValue;

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onValueSelected(BarEntry e, Highlight h) {

        // Returns on a null entry, and otherwise only logs the selected entry's values.
        if (e == null)
            return;

        Log.i("VAL SELECTED", "Value: " + e.getX() + ", xIndex: "
                + e.getY() + ", DataSet index: " + e.getData());
    }

    @Override
    public void onNothingSelected() {

    }
    /**
     * Validates the typed amount before a calculation. Commas are removed, and values from 500 to
     * 100000 move the bar to position 0 below 1000 or to the thousands above. Empty or unreadable
     * text leaves value at 0, which fails. On failure Utils.setMinMaxValue gets the value, the
     * limits, the amount bar and the field, focus returns to the field, and false stops the
     * calculation.
     */
    public boolean amountETConditions(){
        String amount;
        int value = 0;
        boolean conditon= true;
        // Set first so the setProgress calls below do not rewrite the field through the seek bar
        // handler.
        manualInput = true;
        amount = amountET.getText().toString().replace(",","");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value >= 500 && value <= 100000) {
            if (value < 1000) {
                value = value / 100;
                seekBarAmnt.setProgress(0);
                totalampuntText.setText("₹" +amountET.getText().toString());
            } else {
                value = value / 1000;
                seekBarAmnt.setProgress(value);
                totalampuntText.setText("₹" + new DecimalFormat("##,##,##0").format(Float.parseFloat(amountET.getText().toString())));
            }
        } else {
            Utils.showConfirmDialogAutoHide(SIPCalculatorActivity.this, "Values entered has to between 500 and 1L." ,new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 500, 100000, 100, seekBarAmnt, amountET);
            conditon = false;
            amountET.requestFocus();
        }

        return conditon;
    }
    /**
     * Follows the same pattern for the period of 1 to 600 months, where 125 moves the bar to 10.
     * Whatever the result, it then shows the field's text on the label, makes it the delay bar's
     * maximum and resets the delay to 0.
     */
    public boolean monthETConditions(){
        String amount;
        int value = 0;
        boolean condition=true;
        manualInput = true;
        amount = monthET.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value >= 1 && value <= 600) {
            if (value < 12) {
                seekBarMonth.setProgress(0);
            } else {
                value = (Integer.parseInt(monthET.getText().toString())) / 12;
                seekBarMonth.setProgress(value);
            }
        } else {
            Utils.showConfirmDialogAutoHide(SIPCalculatorActivity.this, "Months entered has to between 1 and 600" ,new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 1, 600, 50, seekBarMonth, monthET);
            condition = false;
            monthET.requestFocus();
        }

        totalmonthText.setText(monthET.getText().toString());
        // Reads the field's text after any correction. A parse failure here reaches the calculate
        // button's catch.
        seekBatdelayed.setMax(Integer.parseInt(monthET.getText().toString()));
        delayET.setText("0");
        seekBatdelayed.setProgress(0);
        return  condition;

    }
    /**
     * Checks only the whole part of the return, so 50.9 passes as 50 and 0.5 fails as 0, and empty
     * or unreadable text leaves 0 and fails. manualInput is left as the earlier checks set it,
     * true on the calculate path, so setProgress does not rewrite the field.
     */
    public boolean returnETConditons(){
        String amount;
        double d;
        boolean condition = true;
        int value = 0;
        amount = returnET.getText().toString();
        try {
            if (!(amount.equalsIgnoreCase(""))) {
                d = Double.parseDouble(amount);
                value = (int) d;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((value <1) || (value  > 50)) {
            condition = false;
            Utils.showConfirmDialogAutoHide(SIPCalculatorActivity.this, "Returns entered has to between 1 and 50" ,new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            Utils.setMinMaxValue(value, 1, 50, 50, seekBarinterest, returnET);
            returnET.requestFocus();
        } else {
            seekBarinterest.setProgress((int) value);
            totalreturnText.setText(returnET.getText().toString() + "%");
        }
        return condition;
    }
    /**
     * The delay must not exceed the period: a longer delay is replaced by the period and the
     * method returns false. Both parseInt calls need plain digits, and a failure reaches the
     * calculate button's catch.
     */
    public boolean delayETConditions(){
        boolean condition = true;
        int value = Integer.parseInt(delayET.getText().toString());
        if (value > Integer.parseInt(monthET.getText().toString())) {
            Utils.showConfirmDialogAutoHide(SIPCalculatorActivity.this, "Period of Delay in starting SIP has to be less than original period of Investment" ,new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            delayET.setText( monthET.getText().toString());
            seekBatdelayed.setProgress(Integer.parseInt( monthET.getText().toString()));
            condition = false;
        } else {
            seekBatdelayed.setProgress(value);
        }
        return condition;
    }

    /**
     * StoragePermission is written true when permission is held, and false when a request was just
     * sent and not yet answered.
     * commit writes synchronously, before the menu handler reads the flag.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted() {
        OFAApplication.getInstance().setIsAppBackground(false);
        if (Build.VERSION.SDK_INT >= 23) {

            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                editor.putBoolean("StoragePermission", true).commit();

                return true;

            } else {
                editor.putBoolean("StoragePermission", false).commit();
                // Uses request code 1. The request completes later, so the flag written just above
                // stays false for this tap.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is granted at install time below API 23
            editor.putBoolean("StoragePermission", true).commit();
            return true;
        }


    }

    /**
     * Captures the main layout, saves it to a file and offers it through the system share chooser.
     * A null file from saveBitmap fails at getAbsolutePath and is caught here.
     */
    public void screenShot() {

        try {
            Bitmap bitmap = screenShot(mainLayoutID);
            File file = saveBitmap(bitmap, "mantis_image.png");
            Log.i("chase", "filepath: " + file.getAbsolutePath());
            // The authority must match a FileProvider declared in the app's manifest, and that
            // provider's paths must cover the Screenshots folder, or getUriForFile throws.
            Uri imageUri = FileProvider.getUriForFile(this, "com.evrabex.provider",
                    new File(file.getAbsolutePath()));

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out my app.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");
            // Lets the receiving app read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "share via"));
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("InsurancePlannerActivity", e, null);
        }

    }

    /**
     * Draws the view into a bitmap of the view's current size. Before layout the size is 0,
     * createBitmap throws, and null is returned.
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



    private static File saveBitmap(Bitmap bm, String fileName) {
        File file = null;
        try {
            // The file name is fixed, so each share overwrites the previous image in this folder.
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            file = new File(dir, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("HousePlannerActivity", e, null);
        }
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 90 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            Utils.addExceptionLog("HousePlannerActivity", e, null);
            e.printStackTrace();

        }
        // May return null when building the path failed.
        return file;
    }


}
