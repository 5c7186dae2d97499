/*
 * Runs a savings-goal calculator screen with three inputs: a target amount, a number of years and
 * an expected annual return. Each input is a SeekBar paired with an EditText; slider moves and the
 * Enter key both write the text fields and the Double fields targetAmount, targetCorpusYrs and
 * expectedInvstRate. Neither path recalculates anything. Results come only from calculateAllData,
 * which runs in onCreate, after Reset, and after Calculate once all three validators pass.
 * calculateAllData derives a lump sum, a monthly SIP, and the same figures for starts delayed by
 * 1, 3 or 5 years. The share menu checks storage permission and then passes the main layout to a
 * screenshot helper.
 */
package com.evrabex.activity.Calculators_and_Tools.targetcorpus;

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

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Keeps the inputs both in the views and in the Double fields below. The calculations read only
 * the fields, so every input path has to store its value there before calculateAllData runs.
 */
public class TargetCorpusPlanner extends AppCompatActivity implements View.OnClickListener {

    LinearLayout mainLayoutID;
    Toolbar toolbar;

    MenuItem shareItem;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * NumberFormat for the default locale, used to parse typed amounts and years. intValue() drops
     * any fraction, so 150000.75 is read as 150000.
     */
    private NumberFormat nf;

    SeekBar targetAmountSB, targetCorpusYrsSB, investmentReturnSB;

    EditText targetAmountET, targetCorpusYrsET, investmentReturnET;

    /**
     * When true, the amount and return slider listeners leave their text fields alone. The Enter
     * handlers, the validators and Reset set it before they call setProgress, so the typed text
     * survives the slider update. For example, typing 150000 moves the slider to 1; without the
     * flag the listener would replace the text with 100000. Touching either slider sets it back to
     * false.
     */
    Boolean manualInput = false;

    TextView amountTV, corpusYrsTV, invstReturnTV, calculateTargetCorpusTV, lumpsumInvstReqTV,
            sipRequiredTV, invstmntStartTodayLumpTV, invstmntStartTodaySIPTV, invstmntStart1YearLumpTV,
            invstmntStart1YearSIPTV, invstmntStart3YearLumpTV, invstmntStart3yearSIPTV, invstmntStart5YearLumpTV,
            invstmntStart5YearSIPTV;

    Button btnReset, btnCalculate;

    /**
     * Defaults of 1,00,00,000, 10 years and 12 percent. Reset restores the same values, and
     * onCreate and Reset pass matching slider figures: 100 steps of 1,00,000, 10 years and 12
     * percent. The result fields are overwritten on each calculation.
     */
    Double targetAmount = 10000000.00, targetCorpusYrs = 10.00, expectedInvstRate = 12.00,lumpsumRequired = 0.00,
    sipRequired = 0.00, ifInvstmntStartTodayLump = 0.00, ifInvstmntStartTodaySIP = 0.00,
            ifInvstmntStartBy1YrLump = 0.00, ifInvstmntStartBy1YrSIP = 0.00, ifInvstmntStartBy3YrLump = 0.00,
            ifInvstmntStartBy3YrSIP = 0.00, ifInvstmntStartBy5YrLump = 0.00, ifInvstmntStartBy5YrSIP = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_target_corpus_planner);

        nf = NumberFormat.getInstance();

        // Has to run before any listener is attached, because it assigns every view field and the
        // preferences used below.
        findviewByid();
        setUpToolBar();

        // The second argument of each call lines up with the defaults: 100 for the amount, 10 for
        // the years and 12 for the rate. The first argument is the top of each range: 500 steps of
        // 1,00,000, 50 years and 50 percent.
        Utils.setSeekbarProgressAndMaxvalue(500, 100, targetAmountSB);
        Utils.setSeekbarProgressAndMaxvalue(50, 10, targetCorpusYrsSB);
        Utils.setSeekbarProgressAndMaxvalue(50, 12, investmentReturnSB);

        // Fills the result views from the default fields so the screen is not blank before the
        // first Calculate.
        calculateAllData();

        targetAmountSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;


            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Skipped while manualInput is true, so a setProgress call that follows typed
                // input keeps the typed text.
                if (!manualInput) {

                    // Each slider step is 1,00,000, and progress 0 is clamped to 1,00,000.
                    // Progress 37, for example, writes 3700000.
                    if (progress < 1) {
                        targetAmountET.setText("100000");
                    } else {
                        targetAmountET.setText(String.valueOf(100000 * progress));
                    }

                    // Java's DecimalFormat uses only the last grouping interval in the pattern, so
                    // this shows 3700000 as ₹ 3,700,000.
                    amountTV.setText("₹ " + new DecimalFormat("##,##,##0").format(Float.parseFloat(targetAmountET.getText().toString())));

                    // Only the stored amount changes here; the result views keep their old figures
                    // until Calculate is pressed.
                    targetAmount = Double.valueOf(String.valueOf(targetAmountET.getText().toString()));

                }

            }


            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;
            }


            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });



        // Unlike the other two sliders, this listener does not check manualInput. Any change of
        // progress, including setProgress from the Enter handler or the validator, rewrites the
        // years field and label with the integer progress.
        targetCorpusYrsSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;


            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress 0 is shown and stored as 1 year, so the delayed-start periods never
                // start from zero years.
                if (progress < 1) {
                    targetCorpusYrsET.setText("1");
                } else {
                    targetCorpusYrsET.setText(String.valueOf(progress));
                }

                corpusYrsTV.setText(targetCorpusYrsET.getText().toString());

                targetCorpusYrs = Double.valueOf(String.valueOf(targetCorpusYrsET.getText().toString()));

            }


            public void onStartTrackingTouch(SeekBar seekBar) {

            }


            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });


        investmentReturnSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            String amount;


            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!manualInput) {

                    // Progress 0 writes "1" with no decimals, while every other step writes a
                    // whole number plus ".00". Progress 8, for example, gives "8.00" and the label
                    // "8.00%".
                    if (progress < 1) {
                        investmentReturnET.setText("1");
                    } else {
                        investmentReturnET.setText(String.valueOf(progress) + ".00");
                    }

                    invstReturnTV.setText(investmentReturnET.getText().toString() + "%");

                    expectedInvstRate = Double.valueOf(String.valueOf(investmentReturnET.getText().toString()));

                }
            }


            public void onStartTrackingTouch(SeekBar seekBar) {
                manualInput = false;
            }


            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });



        // Acts only on the key-down of Enter. It validates the typed amount, moves the slider,
        // updates the label and the stored amount, then hides the keyboard.
        targetAmountET.setOnKeyListener(new View.OnKeyListener() {

            String amount;
            // A field of the listener, not a local variable. If the parse fails, the value from
            // the previous Enter is checked again; before the first successful parse it is 0,
            // which is out of range.
            int value = 0;

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    manualInput = true;

                    // Commas are stripped first so grouped input such as 25,00,000 parses as
                    // 2500000.
                    amount = targetAmountET.getText().toString().replace(",", "");

                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {

                        e.printStackTrace();
                    }


                    // The accepted range is 1,00,000 to 5,00,00,000. Out-of-range input shows an
                    // auto-hiding notice, and the adjustment is left to Utils.setMinMaxValue.
                    if (value < 100000 || value > 50000000) {
                        Utils.showConfirmDialogAutoHide(TargetCorpusPlanner.this, "Values entered has to between 1,00,000 and 5Cr.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        Utils.setMinMaxValue(value, 100000, 50000000, 500, targetAmountSB, targetAmountET);
                    } else {
                        // Integer division puts the slider on the step at or below the typed
                        // amount: 2550000 / 100000 = 25. manualInput keeps the slider listener
                        // from rounding the text to 2500000.
                        targetAmountSB.setProgress(value / 100000);
                    }

                    try {
                        // Reads the field again instead of using value, so the label and the
                        // stored amount reflect whatever text setMinMaxValue may have left there.
                        amountTV.setText("₹ " + new DecimalFormat("##,##,##0").format(Double.parseDouble(targetAmountET.getText().toString())));

                        targetAmount = Double.valueOf(targetAmountET.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (imm != null) {

                        imm.hideSoftInputFromWindow(targetAmountET.getWindowToken(), 0);

                    }

                    // Consuming Enter stops the default key handling from acting on it as well.
                    handled = true;
                }
                return handled;
            }
        });



        targetCorpusYrsET.setOnKeyListener(new View.OnKeyListener() {

            String amount;
            int value = 0;


            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    manualInput = true;

                    amount = targetCorpusYrsET.getText().toString().replace(",", "");

                    try {
                        value = nf.parse(amount).intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Whole years from 1 to 50 are accepted. A fraction is truncated for this
                    // check only: 2.5 passes as 2.
                    if (value < 1 || value > 50) {

                        Utils.showConfirmDialogAutoHide(TargetCorpusPlanner.this, "Year entered has to between 1 and 50.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        Utils.setMinMaxValue(value, 1, 50, 50, targetCorpusYrsSB, targetCorpusYrsET);
                    } else {
                        // Because the years slider does not check manualInput, this call writes
                        // the integer progress back into the field whenever the progress changes.
                        targetCorpusYrsSB.setProgress(value);
                    }

                    // Shows the commas-stripped text as typed, not the field's text after any
                    // adjustment above.
                    corpusYrsTV.setText(amount);

                    try {
                        // Parsed from the field so that a fractional entry such as 2.5 is stored
                        // as 2.5 years.
                        targetCorpusYrs = Double.valueOf(targetCorpusYrsET.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (imm != null) {

                        imm.hideSoftInputFromWindow(targetCorpusYrsET.getWindowToken(), 0);

                    }

                    handled = true;


                }
                return handled;
            }
        });



        investmentReturnET.setOnKeyListener(new View.OnKeyListener() {

            String amount;
            int value = 0;
            // Kept as a field like value. Empty text skips the parse, so the previous d, initially
            // 0.0, is checked again.
            double d = 0.00;

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    manualInput = true;

                    amount = investmentReturnET.getText().toString().replace(",", "");

                    try {

                    if(!amount.equalsIgnoreCase("")) {

                        d = Double.parseDouble(amount);
                        value = (int) d;
                    }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Checks the full double, so 0.5 and 50.5 are both rejected. The validator
                    // further down checks only the truncated integer.
                    if (d < 1 || d > 50) {

                        Utils.showConfirmDialogAutoHide(TargetCorpusPlanner.this, "Returns entered has to be between 1% and 50%", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        // Clamps directly here instead of through Utils.setMinMaxValue: below 1
                        // becomes 1.00 with the slider at 0, and above 50 becomes 50.00 with the
                        // slider at 50.
                        if (d < 1.00) {
                            investmentReturnSB.setProgress(0);
                            // The label below appends "%" to this text.
                            investmentReturnET.setText("1.00");
                        } else {
                            investmentReturnSB.setProgress(50);
                            investmentReturnET.setText("50.00");
                        }

                        invstReturnTV.setText(investmentReturnET.getText().toString() + "%");

                    } else {

                        // "#.##" keeps at most two decimals and drops trailing zeros. A whole
                        // number such as 9 gets ".00" added, while 8.5 stays "8.5".
                        DecimalFormat s = new DecimalFormat("#.##");

                        if (!s.format(d).contains(".")) {
                            investmentReturnET.setText(s.format(d) + ".00");
                        } else {
                            investmentReturnET.setText(s.format(d));
                        }

                        // The slider takes the truncated integer, so 12.5 puts it on 12 while the
                        // field keeps 12.5.
                        investmentReturnSB.setProgress(value);

                        invstReturnTV.setText(investmentReturnET.getText().toString() + "%");
                    }

                    try {
                        // Parses the reformatted field text, so the stored rate is the value shown
                        // with at most two decimals.
                        expectedInvstRate = Double.valueOf(investmentReturnET.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (imm != null) {

                        imm.hideSoftInputFromWindow(investmentReturnET.getWindowToken(), 0);

                    }

                    handled = true;


                }
                return handled;
            }
        });

    }


    /**
     * Looks up every view the activity uses and also opens the default shared preferences and
     * their editor, which the permission check writes to.
     */
    public void findviewByid() {

        preferences = PreferenceManager.getDefaultSharedPreferences(OFAApplication.getContext());
        editor = preferences.edit();

        mainLayoutID = (LinearLayout) findViewById(R.id.main_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        targetAmountSB = (SeekBar) findViewById(R.id.amountSB);
        // The same divider argument of 5 is used for all three sliders.
        Utils.setProgressDivider(TargetCorpusPlanner.this, targetAmountSB, 5);

        targetAmountET = (EditText) findViewById(R.id.amount);

        targetCorpusYrsSB = (SeekBar) findViewById(R.id.yearsSB);
        Utils.setProgressDivider(TargetCorpusPlanner.this, targetCorpusYrsSB, 5);

        targetCorpusYrsET = (EditText) findViewById(R.id.years);

        investmentReturnSB = (SeekBar) findViewById(R.id.returnSB);
        Utils.setProgressDivider(TargetCorpusPlanner.this, investmentReturnSB, 5);

        investmentReturnET = (EditText) findViewById(R.id.returnrate);

        amountTV = (TextView) findViewById(R.id.targetCorpus);

        corpusYrsTV = (TextView) findViewById(R.id.targetYrs);

        invstReturnTV = (TextView) findViewById(R.id.investment);

        calculateTargetCorpusTV = (TextView) findViewById(R.id.calculateTargetCorpus);

        lumpsumInvstReqTV = (TextView) findViewById(R.id.lumpsumInvstReq);

        sipRequiredTV = (TextView) findViewById(R.id.sipReq);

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

        btnReset.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);

        // Fixed text for the default amount, written directly; the same text is set again on
        // Reset.
        amountTV.setText("₹ 1,00,00,000");

    }


    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Drops focus from all three inputs whenever the activity resumes, so none of them is left
        // focused.
        targetAmountET.clearFocus();
        targetCorpusYrsET.clearFocus();
        investmentReturnET.clearFocus();
    }


    private void setUpToolBar(){
        // Guarded because the layout lookup can return null; without a toolbar the activity runs
        // with no action bar set up here.
        if(toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" Target Corpus");
            toolbar.setLogo(R.drawable.target_header);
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calculators_and_tools, menu);
        // Only the share item gets a listener; other items in the shared menu resource are left to
        // the default handling.
        shareItem = menu.findItem(R.id.action_share);
        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // This call records the permission result in preferences and, when the permission
                // is missing, starts the system request. The flag is read right after, so the
                // first tap before the user grants access produces no screenshot; a later tap
                // does.
                isStoragePermissionGranted();
                if (preferences.getBoolean("StoragePermission", false)) {

                    Utils.screenShotCal(mainLayoutID, TargetCorpusPlanner.this);
                }

                // Returning false lets the click continue to the normal options-item handling.
                return false;

            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_calculate:

                // The && short-circuits: if the amount fails, the years and return fields are not
                // validated or redrawn on this press. Each check that does run still writes its
                // field's value into the stored inputs.
                if(tragetAmountETCondition() && targetConrpusYrsETCondition() && investmentReturnETCondition())
                    calculateAllData();

                break;

            case R.id.btn_reset:

                // Set before the fields and sliders are rewritten so the amount and return
                // listeners do not overwrite the texts written below. The years field and label
                // are not written here directly.
                manualInput = true;
                targetAmount = 10000000.00;
                targetCorpusYrs = 10.00;
                expectedInvstRate = 12.00;

                amountTV.setText("₹ 1,00,00,000");

                targetAmountET.setText("10000000");
                investmentReturnET.setText("12.00");

                invstReturnTV.setText("12.00%");

                Utils.setSeekbarProgressAndMaxvalue(500, 100, targetAmountSB);
                Utils.setSeekbarProgressAndMaxvalue(50, 10, targetCorpusYrsSB);
                Utils.setSeekbarProgressAndMaxvalue(50, 12, investmentReturnSB);

                // Recomputes straight away, so the results match the restored defaults without
                // pressing Calculate.
                calculateAllData();

                break;

        }
    }


    /** Lump sum to invest today (present value) to reach the target amount after the given years. */
    public void calculateLumpsumRequired(Double returnRate, Double years, Double amount) {

        // The rate is converted from percent to a fraction: 12 becomes 0.12, compounded once per
        // year over the given years. The target is passed negated.
        lumpsumRequired = Utils.presentValue(returnRate/100, years, 0, -amount, false);

        lumpsumInvstReqTV.setText("₹ " + new DecimalFormat("##,##,##0").format(lumpsumRequired));

    }

    /** Monthly SIP payment needed to reach the target amount after the given years. */
    public void monthlySipRequired(Double returnRate, Double years, Double amount) {

        // Monthly rate and month count: 12 percent over 10 years becomes 0.01 per period over 120
        // periods.
        sipRequired = Utils.pmt(returnRate/100/12, years*12, 0, -amount, false);

        sipRequiredTV.setText("₹ " + new DecimalFormat("##,##,##0").format(sipRequired));

    }


    /**
     * Fills the table of start scenarios. "Today" uses the same inputs as the two methods above,
     * and a delay of d years shortens the horizon to years − d.
     */
    public void calculationForStartInvestmentAspects(Double returnRate, Double years, Double amount) {

        ifInvstmntStartTodayLump = Utils.presentValue(returnRate/100, years, 0, -amount, false);

        ifInvstmntStartTodaySIP = Utils.pmt(returnRate/100/12, years*12, 0, -amount, false);

        // The 1- and 3-year figures are computed even when the horizon is zero or negative; only
        // the displayed text below is guarded.
        ifInvstmntStartBy1YrLump = Utils.presentValue(returnRate/100, (years - 1), 0, -amount, false);

        ifInvstmntStartBy1YrSIP = Utils.pmt(returnRate/100/12, (years - 1)*12, 0, -amount, false);

        ifInvstmntStartBy3YrLump = Utils.presentValue(returnRate/100, (years - 3), 0, -amount, false);

        ifInvstmntStartBy3YrSIP = Utils.pmt(returnRate/100/12, (years - 3)*12, 0, -amount, false);

        invstmntStartTodayLumpTV.setText("₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartTodayLump));

        invstmntStartTodaySIPTV.setText("₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartTodaySIP));

        // A delay is shown only when time is left after it: with 3 years, the 1-year row uses 2
        // years, while the 3- and 5-year rows show NA.
        invstmntStart1YearLumpTV.setText(years > 1 ? "₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy1YrLump) : "NA");

        invstmntStart1YearSIPTV.setText(years > 1 ? "₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy1YrSIP) : "NA");

        invstmntStart3YearLumpTV.setText(years > 3 ? "₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy3YrLump) : "NA");

        invstmntStart3yearSIPTV.setText(years > 3 ? "₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy3YrSIP) : "NA");

        // The 5-year figures are computed only under this guard. When it fails, the Double fields
        // keep the values from an earlier calculation and only the views switch to NA.
        if(years > 5){

            ifInvstmntStartBy5YrLump = Utils.presentValue(returnRate/100, (years - 5), 0, -amount, false);

            ifInvstmntStartBy5YrSIP = Utils.pmt(returnRate/100/12, (years - 5)*12, 0, -amount, false);

            invstmntStart5YearLumpTV.setText("₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy5YrLump));

            invstmntStart5YearSIPTV.setText("₹ " + new DecimalFormat("##,##,##0").format(ifInvstmntStartBy5YrSIP));
        }else {
            invstmntStart5YearLumpTV.setText("NA");
            invstmntStart5YearSIPTV.setText("NA");
        }

    }


    /**
     * Same parsing and range rules as the amount Enter handler. It also returns whether the value
     * is in range and focuses the field on failure so Calculate can stop there.
     */
    public boolean tragetAmountETCondition(){
        int value = 0;
        boolean condition = true;
        String amount;

        manualInput = true;

        amount = targetAmountET.getText().toString().replace(",", "");

        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {

            e.printStackTrace();
        }


        if (value < 100000 || value > 50000000) {
            Utils.showConfirmDialogAutoHide(TargetCorpusPlanner.this, "Values entered has to between 1,00,000 and 5Cr.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Utils.setMinMaxValue(value, 100000, 50000000, 500, targetAmountSB, targetAmountET);
            condition = false;

            targetAmountET.requestFocus();

        } else {
            targetAmountSB.setProgress(value / 100000);
        }

        try {
            amountTV.setText("₹ " + new DecimalFormat("##,##,##0").format(Double.parseDouble(amount)));

            // Stores the typed text even when the range check failed. An entry of 600000000 is
            // kept as the target, but Calculate does not run because false is returned.
            targetAmount = Double.valueOf(String.valueOf(amount));
        }catch(Exception e){
            e.printStackTrace();
        }

        return condition;
    }


    /**
     * Validates the years field with the same rules as its Enter handler and returns the range
     * result for the Calculate button.
     */
    public boolean targetConrpusYrsETCondition(){
        int value = 0;
        boolean condition = true;
        String amount;

        manualInput = true;

        amount = targetCorpusYrsET.getText().toString().replace(",", "");

        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {

            e.printStackTrace();
        }


        // As in the Enter handler, only the truncated integer is checked, and the stored years
        // below come from the text as typed.
        if (value < 1 || value > 50) {

            Utils.showConfirmDialogAutoHide(TargetCorpusPlanner.this, "Year entered has to between 1 and 50.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Utils.setMinMaxValue(value, 1, 50, 50, targetCorpusYrsSB, targetCorpusYrsET);
            condition = false;

            targetCorpusYrsET.requestFocus();

        } else {
            targetCorpusYrsSB.setProgress(value);
        }

        corpusYrsTV.setText(amount);
        try {
            targetCorpusYrs = Double.valueOf(String.valueOf(amount));
        }catch(Exception e){
            e.printStackTrace();
        }

        return condition;
    }


    /**
     * Validates the return field for Calculate. It parses with nf and checks the truncated
     * integer, so 0.5 fails as 0 and 50.9 passes as 50.
     */
    public boolean investmentReturnETCondition(){
        int value = 0;
        boolean condition = true;
        String amount;

        manualInput = true;

        amount = investmentReturnET.getText().toString().replace(",", "");

        try {
            value = nf.parse(amount).intValue();
        } catch (ParseException e) {

            e.printStackTrace();
        }


        if (value < 1 || value > 50) {

            Utils.showConfirmDialogAutoHide(TargetCorpusPlanner.this, "Returns entered has to be between 1% and 50%", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Utils.setMinMaxValue(value, 1, 50, 50, investmentReturnSB, investmentReturnET);
            condition = false;

            investmentReturnET.requestFocus();

        } else {
            investmentReturnSB.setProgress(value);
        }

        // The label and the stored rate use the typed text, not the field after any adjustment by
        // setMinMaxValue.
        invstReturnTV.setText(amount + "%");

        try {
            expectedInvstRate = Double.valueOf(String.valueOf(amount));
        }catch(Exception e){
            e.printStackTrace();
        }

        return condition;
    }


    public void calculateAllData(){
        // Copies whatever amountTV currently shows, so the heading reflects the last label update
        // and is not reformatted from targetAmount.
        calculateTargetCorpusTV.setText(amountTV.getText().toString());

        // All three calculations read the same stored fields, so any input path that skipped
        // updating a field leaves that value stale here.
        calculateLumpsumRequired(expectedInvstRate, targetCorpusYrs, targetAmount);

        monthlySipRequired(expectedInvstRate, targetCorpusYrs, targetAmount);

        calculationForStartInvestmentAspects(expectedInvstRate, targetCorpusYrs, targetAmount);
    }


    public boolean isStoragePermissionGranted() {

        // Marks the application as not in the background before a permission dialog may appear.
        OFAApplication.getInstance().setIsAppBackground(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(TargetCorpusPlanner.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // The result is also stored under "StoragePermission", because the share listener
                // reads that preference, not this return value.
                editor.putBoolean("StoragePermission", true).commit();
                return true;
            } else {

                editor.putBoolean("StoragePermission", false).commit();
                // Asks for write access with request code 1. The result is not handled here, so
                // the preference stays false until the next check.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            editor.putBoolean("StoragePermission", true).commit();
            return true;
        }
    }




    /**
     * Renders the main layout to a PNG, saves it, wraps the file in a content URI from the
     * FileProvider authority and opens a share chooser.
     */
    public void screenShot() {
        try {

            View rootView = mainLayoutID;

            File imagePath;

            Bitmap bitmap = screenShot(rootView);

            // Saved under the same file name each time, so each share overwrites the previous
            // image.
            imagePath = saveBitmap(bitmap, "mantis_image.png");

            Log.i("chase", "filepath: " + imagePath.getAbsolutePath());

            // A FileProvider URI is used instead of a raw file path, and the read-grant flag below
            // lets the receiving app open it.
            Uri contentUri = FileProvider.getUriForFile(this, "com.evrabex.provider", new File(imagePath.getAbsolutePath()));

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out my app.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "share via"));
        } catch (Exception e) {
            e.printStackTrace();

            // The tag passed to the exception log differs from this class's name.
            Utils.addExceptionLog("InsurancePlannerActivity", e, null);

        }
    }


    /**
     * Draws the view at its current laid-out size. A view with zero width or height makes
     * createBitmap throw, so this returns null.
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
     * Writes into a Screenshots folder under external storage and creates the folder first if it
     * is missing.
     */
    private static File saveBitmap(Bitmap bm, String fileName) {
        File fileImage = null;

        try {
            final String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Screenshots";
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            fileImage = new File(dir, fileName);
        } catch (Exception e) {
            e.printStackTrace();

            Utils.addExceptionLog("HousePlannerActivity", e, null);

        }

        try {
            // Opening the stream truncates any existing file. A null bitmap or failed path is
            // caught and logged, and the File is still returned.
            FileOutputStream fOut = new FileOutputStream(fileImage);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            Utils.addExceptionLog("HousePlannerActivity", e, null);

            e.printStackTrace();
        }
        return fileImage;
    }
}
