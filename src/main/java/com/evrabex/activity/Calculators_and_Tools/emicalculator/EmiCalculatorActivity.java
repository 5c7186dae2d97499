/*
 * Lets the user pick a loan amount, a yearly interest rate and a tenure in years, each through a
 * seek bar paired with a text field. It then shows the monthly instalment, total repayment and
 * interest, plus a two-slice pie chart of principal against interest. Bar listeners copy the bar
 * position into the field and into the shared loanAmount, interestRate and loanDuration fields,
 * and Enter in a field validates the typed value and moves the bar to match. The shared
 * manualInput flag keeps a bar change caused by typed input from overwriting the typed text. The
 * Calculate button rechecks all three fields before calculateAndDrawChart runs its chain of steps,
 * and the share menu item checks storage permission before capturing the main layout.
 */
package com.evrabex.activity.Calculators_and_Tools.emicalculator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephilNew.chartingNew.charts.PieChart;
import com.github.mikephilNew.chartingNew.components.Description;
import com.github.mikephilNew.chartingNew.components.IMarker;
import com.github.mikephilNew.chartingNew.data.BarEntry;
import com.github.mikephilNew.chartingNew.data.Entry;
import com.github.mikephilNew.chartingNew.data.PieData;
import com.github.mikephilNew.chartingNew.data.PieDataSet;
import com.github.mikephilNew.chartingNew.data.PieEntry;
import com.github.mikephilNew.chartingNew.formatter.PercentFormatter;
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
import java.util.ArrayList;

/**
 * Serves as its own click listener for both buttons and its own value-selected listener for the
 * pie chart; initView registers both.
 */
public class EmiCalculatorActivity extends AppCompatActivity implements OnChartValueSelectedListener, View.OnClickListener {

    PieChart pieChart;
    LinearLayout mainLayoutID;
    EditText loanAmountET, interestRateET, loanTenureED;
    SeekBar loanAmountSB, interestRateSB, loanTenureSB;
    Toolbar toolbar;
    TextView loanAmountTV, interestRateTV, loanTenureTV, monthlyEmiTV, principalAMountTV, interestPayTV,totalAmountRepayTV;
    Button btnReset, btnCalculate;
    /**
     * Set to true by any key on the amount field, by Enter on the rate field, by
     * loanAmountETCondition and by the reset button. The amount bar then skips one text update and
     * clears the flag. The rate bar skips updates while the flag is true but never clears it, so
     * clearing depends on a bar touch or on the amount bar's next change. The tenure bar ignores
     * the flag.
     */
    Boolean manualInput = false;
    /**
     * Starting values, 30,00,000 at 12% for 20 years; initView sets the same ones again before
     * the first calculation.
     */
    Double loanAmount = 3000000.0, interestRate = 12.0, loanDuration = 20.0, monthlyEMI = 0.0, totalAmountRepayable = 0.0, interestPayable = 0.0;
    /**
     * Shares of the total repayment, in percent rounded to two decimals, that become the two pie
     * slices; calculatePercentValueofAmount sets them.
     */
    Float principalAmountPer = 0.0f, interestPayablePer = 0.0f;
    /**
     * Holds the StoragePermission flag that isStoragePermissionGranted writes and the share menu
     * item reads.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    MenuItem shareItem;
    /**
     * Parser for the default locale, so typed numbers are read by that locale's separators; it is
     * created before initView so it exists before any listener or check runs.
     */
    private NumberFormat nf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_calculator);
        nf = NumberFormat.getInstance();
        initView();
        setUpToolBar();
        // The pairs 500/30, 50/12 and 50/20 line up with the limits and starting values: 500
        // amount steps of 1,00,000 reach the 5 crore ceiling and 30 steps give the starting
        // 30,00,000, while rate and tenure positions are the percent and years directly.
        Utils.setSeekbarProgressAndMaxvalue(500,30,loanAmountSB);
        Utils.setSeekbarProgressAndMaxvalue(50,12,interestRateSB);
        Utils.setSeekbarProgressAndMaxvalue(50,20,loanTenureSB);

        // The bars were positioned before any listener existed, so this first calculation uses
        // only the defaults initView stored.
        calculateAndDrawChart();
        loanAmountSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!manualInput) {
                    // Position 0 leaves the field text alone, so the label and loanAmount then
                    // take whatever the field already holds.
                    if (progress != 0) {
                        // Each bar step stands for 1,00,000, so position 25 writes 2500000.
                        loanAmountET.setText(String.valueOf(progress * 100000));
                    }
                    loanAmountTV.setText("\u20B9" + new DecimalFormat("##,##,##0").format(Float.parseFloat(loanAmountET.getText().toString())));
                    loanAmount = Double.valueOf(loanAmountET.getText().toString().replace(",", ""));
                }else {
                    manualInput = false;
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

        interestRateSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!manualInput) {
                    if (progress != 0) {
                        // Positions are whole percents, so position 8 writes "8.00"; fractional
                        // rates can only come from typing.
                        interestRateET.setText(String.valueOf(progress) + ".00");
                    }
                    interestRateTV.setText(interestRateET.getText().toString() + "%");
                    interestRate = Double.valueOf(interestRateET.getText().toString());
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

        loanTenureSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The try guards Double.valueOf, which throws on empty or non-numeric text, for
                // instance when position 0 leaves a cleared field as it is.
                try {
                    if (progress != 0) {
                        loanTenureED.setText(String.valueOf(progress));
                    }
                    loanTenureTV.setText(loanTenureED.getText().toString());
                    loanDuration =  Double.valueOf(loanTenureED.getText().toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        loanAmountET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every key event on this field sets the flag, not just Enter, so even an
                // abandoned keystroke makes the amount bar skip its next update.
                manualInput = true;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            amount = loanAmountET.getText().toString();
                            try {
                                // On a parse failure, value is set to 0, which falls outside the
                                // allowed range.
                                // nf reads only the leading number, so "25abc" parses as 25.
                                value = nf.parse(amount).intValue();
                            } catch (ParseException e) {
                                value = 0;
                                e.printStackTrace();
                            }
                            // The accepted range is 1,00,000 to 5,00,00,000, the same span the
                            // amount bar covers with 500 steps of 1,00,000.
                            if (value < 100000 || value > 50000000) {
                                Utils.showConfirmDialogAutoHide(EmiCalculatorActivity.this, "Values entered has to be between 1,00,000 and 5Cr.", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                Utils.setMinMaxValue(value, 100000, 50000000, 500, loanAmountSB, loanAmountET);
                            } else {
                                // Integer division truncates to whole lakhs for the bar, so
                                // 25,50,000 moves it to 25 while the field keeps 2550000, because
                                // manualInput stops the listener from rewriting it to 2500000.
                                value = value / 100000;
                                loanAmountSB.setProgress(value);
                            }
                            // The label and loanAmount are read back from the field after
                            // validation, so they reflect whatever text the branch above left
                            // there.
                            loanAmountTV.setText("\u20B9" + new DecimalFormat("##,##,##0").format(Float.parseFloat(loanAmountET.getText().toString().replace(",", ""))));
                            loanAmount = Double.valueOf(loanAmountET.getText().toString().replace(",", ""));
                            InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(loanAmountET.getWindowToken(), 0);
                            }
                            // Returning true consumes the Enter press after the keyboard is
                            // hidden.
                            return true;
                        default:
                            break;
                    }
                }
                // Other keys and key-up events return false, so normal typing still reaches the
                // field.
                return false;
            }
        });

        interestRateET.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;
            double d;
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            // Unlike the amount field, only Enter sets manualInput here.
                            manualInput = true;
                            amount = interestRateET.getText().toString();
                            d = 0;
                            try {
                                // Empty text is not parsed, so d stays 0, which fails the range
                                // check below.
                                if (!amount.equalsIgnoreCase("")) {
                                    d = Double.parseDouble(amount);
                                    // The bar only takes whole percents, so value keeps the
                                    // truncated rate, e.g. 7.5 gives 7.
                                    value = (int) d;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (d < 1 || d > 50) {
                                Utils.showConfirmDialogAutoHide(EmiCalculatorActivity.this, "Returns entered has to be between 1 and 50.", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                // Out-of-range input snaps to the nearer bound: below 1 gives bar
                                // 0 and text "1.00", above 50 gives bar 50 and text "50.00".
                                if (d < 1) {
                                    interestRateSB.setProgress(0);
                                    interestRateET.setText("1.00");
                                } else {
                                    interestRateSB.setProgress(50);
                                    interestRateET.setText("50.00");
                                }
                            } else {
                                // Whole rates gain a ".00" suffix while fractional ones keep the
                                // typed text: "7" becomes "7.00", "7.5" stays "7.5", and "7.001"
                                // formats as "7" under #.## and so becomes "7.00".
                                DecimalFormat df = new DecimalFormat("#.##");
                                if (df.format(d).contains(".")) {
                                    interestRateET.setText(amount);
                                } else {
                                    interestRateET.setText(df.format(d) + ".00");
                                }
                                // With manualInput true, the rate listener skips this change, so
                                // the whole-number position does not replace the formatted text.
                                interestRateSB.setProgress(value);
                            }
                            interestRateTV.setText(interestRateET.getText().toString() + "%");
                            // The stored rate comes from the field text, so it is the formatted or
                            // bounded value, not necessarily d; "7.001" is stored as 7.0.
                            interestRate = Double.valueOf(interestRateET.getText().toString());
                            InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(interestRateET.getWindowToken(), 0);
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        loanTenureED.setOnKeyListener(new View.OnKeyListener() {
            int value = 0;
            String amount;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            amount = loanTenureED.getText().toString();
                            try {
                                value = nf.parse(amount).intValue();
                            } catch (ParseException e) {
                                value = 0;
                                e.printStackTrace();
                            }
                            // value is the whole-year part, used for both the range check and the
                            // bar position.
                            if (value < 1 || value > 50) {
                                Utils.showConfirmDialogAutoHide(EmiCalculatorActivity.this, "Year entered has to be between 1 and 50.", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                Utils.setMinMaxValue(value, 1, 50, 50, loanTenureSB, loanTenureED);
                            } else {
                                // The tenure listener ignores manualInput, so a change of position
                                // here rewrites the field with the whole-year position before
                                // loanDuration is read below.
                                loanTenureSB.setProgress(value);
                            }
                            loanTenureTV.setText(loanTenureED.getText().toString());
                            loanDuration = Double.valueOf(loanTenureED.getText().toString());
                            InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(loanTenureED.getWindowToken(), 0);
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

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after every resume, so none of the three fields keeps focus when the screen comes
        // back.
        loanAmountET.clearFocus();
        interestRateET.clearFocus();
        loanTenureED.clearFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculators_and_tools, menu);
        shareItem = menu.findItem(R.id.action_share);
        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The check writes the StoragePermission preference that the next line reads; when
                // it has just asked the user, the stored value is false, so that tap only raises
                // the request and a later tap takes the screenshot.
                isStoragePermissionGranted();
                if (preferences.getBoolean("StoragePermission", false)) {
                    Utils.screenShotCal(mainLayoutID, EmiCalculatorActivity.this);
                }
                // Returning false leaves the item to the activity's usual menu handling as well.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Resets the three loan fields to 30,00,000, 12 and 20 years and binds every view; onCreate
     * must call it before setUpToolBar, the bar setup and the listener wiring, since all of those
     * use the bound views.
     */
    public void initView() {
        loanAmount = 3000000.0;
        interestRate = 12.0;
        loanDuration = 20.0;
        // Uses the application context, so these are the app-wide default preferences rather than
        // per-activity ones.
        preferences = PreferenceManager.getDefaultSharedPreferences(OFAApplication.getContext());
        editor = preferences.edit();
        mainLayoutID = findViewById(R.id.main_layout);
        toolbar = findViewById(R.id.toolbar);
        pieChart = findViewById(R.id.piechart);
        loanAmountET = findViewById(R.id.loanamountED);
        loanAmountSB = findViewById(R.id.loanamountSB);
        Utils.setProgressDivider(this,loanAmountSB,10);
        interestRateSB = findViewById(R.id.interestSB);
        Utils.setProgressDivider(this,interestRateSB,5);
        interestRateET = findViewById(R.id.interestET);
        loanTenureSB = findViewById(R.id.loantenureSB);
        Utils.setProgressDivider(this,loanTenureSB,5);
        loanTenureED = findViewById(R.id.loantenureED);
        loanAmountTV = findViewById(R.id.loanamount);
        interestRateTV = findViewById(R.id.interesttext);
        loanTenureTV = findViewById(R.id.loantenuretext);
        btnReset = findViewById(R.id.btn_reset);
        btnCalculate = findViewById(R.id.btn_calculate);
        monthlyEmiTV = findViewById(R.id.monthlyEmi);
        principalAMountTV = findViewById(R.id.principalAmount);
        interestPayTV = findViewById(R.id.interestPayable);
        totalAmountRepayTV = findViewById(R.id.totalAmountRepay);
        btnReset.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);
        pieChart.setOnChartValueSelectedListener(this);
        // Only the amount label is preset here; the rate and tenure labels are set by their
        // listeners, Enter handlers, checks or the reset button.
        loanAmountTV.setText("\u20B9 30,00,000");
    }

    /**
     * Does nothing when the layout has no toolbar; otherwise the toolbar becomes the action bar
     * that onCreateOptionsMenu fills, and its navigation icon acts as back.
     */
    private void setUpToolBar() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" EMI Calculator");
            toolbar.setLogo(R.drawable.emi_header);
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
     * Rebuilds the chart data on every call from principalAmountPer and interestPayablePer, so
     * calculatePercentValueofAmount must run first; colours follow entry order, dark_blue for
     * principal and failed_color for interest.
     */
    public void pieChartData() {
        ArrayList<PieEntry> yvalues = new ArrayList<>();
        yvalues.add(new PieEntry(principalAmountPer, "Principal Amount"));
        yvalues.add(new PieEntry(interestPayablePer, "Interest Payable"));
        PieDataSet dataSet = new PieDataSet(yvalues, "");
        dataSet.setColors(new int[]{getResources().getColor(R.color.dark_blue), getResources().getColor(R.color.failed_color)});
        PieData data = new PieData(dataSet);
        Description description = new Description();
        description.setText("");
        data.setDrawValues(false);
        data.setValueFormatter(new PercentFormatter());
        pieChart.setDrawHoleEnabled(false);
        pieChart.setDescription(description);
        pieChart.setData(data);
        pieChart.setRotationEnabled(false);
        pieChart.setTouchEnabled(true);

        pieChart.invalidate();

        pieChart.setDrawSliceText(false);
        // A new marker is built on every call from the current loanAmount and interestPayable,
        // passed as strings, so its text matches the latest calculation.
        IMarker marker = new CustomMarkerView(getApplicationContext(), R.layout.custom_marker_view, yvalues, true,"emi",String.valueOf(loanAmount),String.valueOf(interestPayable));
        pieChart.setMarker(marker);
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Null entries are ignored; other selections are only logged.
        if (e == null)
            return;
        Log.i("VAL SELECTED", "Value: " + e.getX() + ", xIndex: " + e.getY()
                + ", DataSet index: " + e.getData());
    }

    @Override
    public void onValueSelected(BarEntry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_calculate:
                // The && chain stops at the first failing check, so a bad amount leaves the rate
                // and tenure fields unread and their stored values unchanged; only when all three
                // pass are the figures recomputed.
                if (loanAmountETCondition() && interestRateETCondition() && loanTenureEDCondition())
                    calculateAndDrawChart();
                break;
            case R.id.btn_reset:
                // Setting the flag first makes the amount bar's next change keep the "3000000"
                // text set below instead of rewriting it.
                manualInput = true;
                loanAmount = 3000000.0;
                interestRate = 12.0;
                loanDuration = 20.0;
                loanAmountET.setText("3000000");
                interestRateET.setText("12.00");
                interestRateTV.setText("12.00%");
                Utils.setSeekbarProgressAndMaxvalue(500,30,loanAmountSB);
                Utils.setSeekbarProgressAndMaxvalue(50,12,interestRateSB);
                Utils.setSeekbarProgressAndMaxvalue(50,20,loanTenureSB);
                loanAmountTV.setText("\u20B9 30,00,000");
                calculateAndDrawChart();
                break;
            default:
                break;
        }
    }

    /**
     * Calculates the EMI figures and redraws the pie chart.
     */
    public void calculateAndDrawChart() {
        // The order matters: the total uses monthlyEMI, interest uses the total, the percentages
        // use both, and the chart reads the percentages.
        monthlyEmi();
        totalAmountRepayable();
        interestPayable();
        calculatePercentValueofAmount();
        principalAmount();
        pieChartData();
    }

    public void monthlyEmi() {
        // Arguments are the monthly rate, the number of months and the amount as a negative
        // present value; at the defaults that is 12 / 100 / 12 = 0.01, 20 × 12 = 240 months and
        // -3000000.
        monthlyEMI = Utils.presentMonthlyValueEMI((interestRate / 100) / 12, (loanDuration * 12), -(loanAmount), false);
        monthlyEmiTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(monthlyEMI));
    }

    public void totalAmountRepayable() {
        // Total is the instalment times the months, e.g. an EMI of 10,000 over 20 years gives
        // 10,000 × 240 = 24,00,000.
        totalAmountRepayable = (monthlyEMI * loanDuration * 12);
        totalAmountRepayTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(totalAmountRepayable));
    }

    public void interestPayable() {
        // Interest is what total repayment adds over the principal, e.g. 24,00,000 − 15,00,000 =
        // 9,00,000.
        interestPayable = totalAmountRepayable - loanAmount;
        interestPayTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(interestPayable));
    }

    public void principalAmount() {
        principalAMountTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(loanAmount));
    }

    public void calculatePercentValueofAmount() {
        // Both shares divide by the same total, so they sum to about 100; with the figures above,
        // 15,00,000 / 24,00,000 gives 62.5 and 9,00,000 / 24,00,000 gives 37.5.
        principalAmountPer = Float.valueOf(Utils.getTwoDecimalValue((loanAmount/totalAmountRepayable) * 100));
        interestPayablePer = Float.valueOf(Utils.getTwoDecimalValue((interestPayable/totalAmountRepayable) * 100));
    }

    /**
     * Applies the Enter handler's amount bounds for the Calculate button, with commas stripped
     * before parsing; a parse failure leaves value at 0, so empty or non-numeric text fails. On
     * failure it refocuses the field and returns false, though loanAmount is still read from the
     * field.
     */
    public boolean loanAmountETCondition() {
        boolean condition = true;
        int value = 0;
        // Set so the setProgress below does not rewrite the field from the truncated lakh
        // position.
        manualInput = true;
        String amount= loanAmountET.getText().toString().replace(",","");
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value < 100000 || value > 50000000) {
            Utils.showConfirmDialogAutoHide(EmiCalculatorActivity.this, "Values entered has to be between 1,00,000 and 5Cr.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            Utils.setMinMaxValue(value, 100000, 50000000, 500, loanAmountSB, loanAmountET);
            condition = false;
            loanAmountET.requestFocus();
        } else {
            value = value / 100000;
            loanAmountSB.setProgress(value);
        }
        loanAmountTV.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(Float.parseFloat(loanAmountET.getText().toString().replace(",", ""))));
        loanAmount = Double.valueOf(loanAmountET.getText().toString().replace(",", ""));
        return condition;
    }

    public boolean interestRateETCondition() {
        boolean condition = true;
        int value = 0;
        double rate = 0;
        // Parses with nf rather than Double.parseDouble; the label is later built from this text
        // as first read, while interestRate is read from the field afterwards, so the two can
        // differ after a change to the field.
        String amount = interestRateET.getText().toString();
        try {
            rate = nf.parse(amount).doubleValue();
            value = (int) rate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The range check uses the whole typed rate, so both 0.5 and 50.9 fail.
        if (rate < 1 || rate > 50) {
            Utils.showConfirmDialogAutoHide(EmiCalculatorActivity.this, "Returns entered has to be between 1 and 50.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            Utils.setMinMaxValue(value, 1, 50, 50, interestRateSB, interestRateET);
            condition = false;
            interestRateET.requestFocus();
        } else {
            // The bar gets the truncated whole percent, e.g. 8.75 moves it to 8; this method does
            // not set manualInput, so whether the rate listener then rewrites the field to "8.00"
            // depends on the flag left by earlier events.
            interestRateSB.setProgress(value);
        }
        interestRateTV.setText(amount + "%");
        interestRate = Double.valueOf(interestRateET.getText().toString());
        return condition;
    }

    public boolean loanTenureEDCondition() {
        boolean condition = true;
        int value = 0;
        // The label below uses this text as first read, while loanDuration is read from the field
        // after setMinMaxValue or the tenure listener, which ignores manualInput, may have changed
        // it.
        String amount = loanTenureED.getText().toString();
        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (value < 1 || value > 50) {
            Utils.showConfirmDialogAutoHide(EmiCalculatorActivity.this, "Year entered has to be between 1 and 50.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            Utils.setMinMaxValue(value, 1, 50, 50, loanTenureSB, loanTenureED);
            condition = false;
            loanTenureED.requestFocus();
        } else {
            loanTenureSB.setProgress(value);
        }
        loanTenureTV.setText(amount);
        loanDuration = Double.valueOf(loanTenureED.getText().toString());
        return condition;
    }

    /**
     * Stores the result with commit, which writes synchronously, so the menu handler can read it
     * at once; below API 23 storage permission is granted at install and is stored as true without
     * asking.
     */
    public boolean isStoragePermissionGranted() {
        boolean isStoragePermissionGranted = false;
        // Sets the application's background flag to false before any permission dialog can appear.
        OFAApplication.getInstance().setIsAppBackground(false);

        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                isStoragePermissionGranted = true;
                editor.putBoolean("StoragePermission", true).commit();
            } else {
                isStoragePermissionGranted = false;
                editor.putBoolean("StoragePermission", false).commit();
                // A grant made in the dialog is picked up the next time this method runs and finds
                // the permission held.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            isStoragePermissionGranted = true;
            editor.putBoolean("StoragePermission", true).commit();
        }
        return isStoragePermissionGranted;
    }

    /**
     * Captures mainLayoutID, saves it under a fixed file name and offers it through a share
     * chooser. The file goes out as a content URI from the FileProvider authority with a read
     * grant, so the receiving app reads it through the provider rather than a raw path. Any
     * failure is logged and no chooser appears.
     */
    public void screenShot() {
        try {
            File file = saveBitmap(screenShot(mainLayoutID), //which view you want to pass that view as parameter
                    "mantis_image.png");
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
            Utils.addExceptionLog("ChildMarriagePlannerActivity", e, null);
        }
    }

    /**
     * Draws the view into a bitmap of its current size, so it needs a laid-out view; a zero width
     * or height makes createBitmap throw, and the catch then returns null.
     */
    private Bitmap screenShot(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("EmiCalculatorActivity", e, null);
        }
        return bitmap;
    }

    /**
     * Writes to a Screenshots folder at the external storage root under the given name, so a
     * repeated name replaces the previous capture. The file is returned even when writing failed,
     * and a null bitmap makes compress throw inside the second try.
     */
    private static File saveBitmap(Bitmap bm, String fileName) {
        File file = null;
        //generating a file name
        try {
            //Extracting the path where the image will be saved
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
            //Creates the folder named `Screenshots` in the sd card if it does not exist
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            //Creating the file with the above extracted image path and the file name
            file = new File(dir, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("CarPlannerActivity",e,null);
        }
        //Trying to compress and save the screen shot
        try {
            // PNG is lossless, so the quality of 90 passed to compress below has no effect.
            FileOutputStream fOut = new FileOutputStream(file);
            //A method to compress an image. Quality should be in the range [0-100]
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            // another method to flush the data out
            fOut.flush();
            //a method to close the file after writing is completed
            fOut.close();
        } catch (Exception e) {
            Utils.addExceptionLog("ChildEducationPlannerActivity",e,null);
            e.printStackTrace();
        }

        //Returning the file made
        return file;
    }

}
