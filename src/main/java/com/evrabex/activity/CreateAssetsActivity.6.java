package com.evrabex.activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.model.request.AssetRequest;
import com.evrabex.model.response.AssetsRes;
import com.evrabex.model.response.CompanyNameResponse;
import com.evrabex.model.response.InsuranceListResponse;
import com.evrabex.util.TextDrawableRupee;
import com.evrabex.util.Utils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen to create or update an asset. The makeIt helpers switch an input field between tenure,
 * amount, percentage, date and plain modes.
 */
public class CreateAssetsActivity extends BaseActivity {

    ///Layout Views
    private int selectedId;
    private CustomTextInputLayout investmentDateTxtview,  endDateTxtview;
    private CustomEdittext interestRateEdtxtt, tenureEdtxt, matureValueEdtxt,
            investmentDateEdtxt, currentEditText, endDateEdtxt, investmentAmoutEdtxt,
            investmentMonthAmoutEdtxt;


    private Spinner spinnerfreqInetest,spinnerpayOut;
    private LinearLayout investmentMonthAmoutLayout;
    RadioGroup radioGroupTenure;
    /**
     * Tenure in months as a string, set by setEndDate.
     */
    private String strTenure;

    ///Bean Classes
    public static double investAmount=0;
    private AssetsRes.ResponseListObject assetRes;

    ///Calls
    private TextWatcher watcher;
    private Call<InsuranceListResponse> insuranceResponseModelCall;

    ///Others
    int statusCode;
    Context context;
    /**
     * This deletes the asset held in assetRes, which must be set. On success the progress dialog
     * closes only when the user taps the dialog, which then leaves the screen.
     */
    private void ApiCallDelteAsset() {
        HashMap jsonParams = new HashMap<>();
        jsonParams.put("contactId", OFAApplication.getInstance().getContactId());
        jsonParams.put("partyAssetId", assetRes.getPartyAssetId());
        final Call<CompanyNameResponse> insuranceResponseModelCall = ApiManager.getApiInstance().deleleAsset("application/json",
                OFAApplication.getInstance().getStrToken(),"31010", "00:0a:95:9d:68:16", "27827", jsonParams);

        insuranceResponseModelCall.enqueue(new Callback<CompanyNameResponse>() {
            @Override
            public void onResponse(Call<CompanyNameResponse> call, Response<CompanyNameResponse> response) {
                int statusCode = response.code();
                CompanyNameResponse authorizeResponse = response.body();
                if (statusCode == 200 && authorizeResponse.getStatus().equalsIgnoreCase("Success")) {

                    Utils.showValidDialog(CreateAssetsActivity.this, "Asset has been deleted successfully", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissProgressDialog();

                            onBackPressed();
                        }
                    });


                } else {
                    Toast.makeText(context, R.string.msg_reaload_dashboard,
                            Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();


                }
            }

            @Override
            public void onFailure(Call<CompanyNameResponse> call, Throwable t) {
                Toast.makeText(context, R.string.msg_reaload_dashboard,
                        Toast.LENGTH_SHORT).show();
                dismissProgressDialog();


            }
        });

    }


    /**
     * When the token is null or empty, nothing is sent and no progress dialog is dismissed.
     */
    private void APiCallSaveAsset(AssetRequest liabilityRequest) {
        if(OFAApplication.getInstance().getStrToken()!=null && !OFAApplication.getInstance().getStrToken().equalsIgnoreCase("")) {
            insuranceResponseModelCall = ApiManager.getApiInstance().saveAsset("application/json",
                    OFAApplication.getInstance().getStrToken(),"31010", "00:0a:95:9d:68:16", "27827", liabilityRequest);
            insuranceResponseModelCall.enqueue(new Callback<InsuranceListResponse>() {
                @Override
                public void onResponse(Call<InsuranceListResponse> call, Response<InsuranceListResponse> response) {
                    int statusCode = response.code();
                    InsuranceListResponse authorizeResponse = response.body();
                    dismissProgressDialog();

                    // A reply that is not a success only closes the progress dialog, and no
                    // message is shown.
                    if (statusCode == 200 && authorizeResponse.getStatus().equalsIgnoreCase("Success")) {

                        // No extras means a new asset and extras mean an edit, and only the
                        // message differs between them.
                        if (getIntent().getExtras() == null) {
                            Utils.showValidDialog(CreateAssetsActivity.this, getString(R.string.assets_saved), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            });
                        } else {
                            Utils.showValidDialog(CreateAssetsActivity.this, getString(R.string.assets_updated), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            });
                        }

                    }
                }

                @Override
                public void onFailure(Call<InsuranceListResponse> call, Throwable t) {
                    dismissProgressDialog();
                }
            });
        }
    }

    private void makeItTenure(final CustomEdittext firstEditText) {
        radioGroupTenure.setVisibility(View.VISIBLE);
        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Five digits allow up to 99999, and setEndDate then caps the value for the chosen unit.
        firstEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        firstEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        firstEditText.setFocusable(true);
        firstEditText.setFocusableInTouchMode(true);
        firstEditText.setClickable(true);
        // Every call adds another listener, so each tenure edit recomputes the end date and
        // current value once per registration. Call this only once per field.
        firstEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setEndDate();
               setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt, interestRateEdtxtt,spinnerfreqInetest,spinnerpayOut,investmentMonthAmoutEdtxt);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void setEndDate() {
        try {
            // This runs only when tenure and investment date are both filled and both date hints
            // contain "Date". Otherwise the end date is left unchanged.
            if (!(tenureEdtxt.getText().toString().length() > 0 && investmentDateEdtxt.getText().toString().length() > 0
            ) || !endDateTxtview.getHint().toString().contains("Date") || !investmentDateTxtview.getHint().toString().contains("Date")) {
                return;
            }
            try {
                SimpleDateFormat sdfTemp = new SimpleDateFormat("dd/MM/yyyy");
                Date date1 = sdfTemp.parse(investmentDateEdtxt.getText().toString());
                SimpleDateFormat sdfTemp1 = new SimpleDateFormat("MM/dd/yyyy");
                // The deprecated Date(String) constructor reads the month first, so the dd/MM/yyyy
                // entry is reformatted as MM/dd/yyyy before it is passed in. For example,
                // 15/01/2020 becomes "01/15/2020", which gives 15 January 2020.
                Date date = new Date(sdfTemp1.format(date1));
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String dt = "";
                // selectedId picks the tenure unit: 0 is years (cap 150), 1 is months (cap 2000)
                // and 2 is days (cap 60000). Any other value leaves dt empty, so the end date is
                // cleared.
                if (selectedId == 0) {
                    if (Integer.parseInt(tenureEdtxt.getText().toString()) > 150) {
                        // Setting the capped text fires the tenure watcher, which calls this
                        // method again. The nested call sees 150, which is no longer over the cap,
                        // so the recursion stops after one extra pass. The month and day caps
                        // below work the same way.
                        tenureEdtxt.setText("150");
                    }
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.YEAR, Integer.parseInt(tenureEdtxt.getText().toString()));

                    dt = sdf.format(c.getTime());
                    // strTenure is always kept in months, so 5 years gives "60".
                    strTenure =  Integer.parseInt(tenureEdtxt.getText().toString()) * 12+"";
                } else if (selectedId == 1) {
                    if (Integer.parseInt(tenureEdtxt.getText().toString()) > 2000) {
                        tenureEdtxt.setText("2000");
                    }
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    // Calendar clamps to the last valid day, so 31/01/2021 plus 1 month ends on
                    // 28/02/2021.
                    c.add(Calendar.MONTH, Integer.parseInt(tenureEdtxt.getText().toString()));

                    dt = sdf.format(c.getTime());
                    strTenure =  Integer.parseInt(tenureEdtxt.getText().toString()) + "";
                } else if (selectedId == 2) {
                    if (Integer.parseInt(tenureEdtxt.getText().toString()) > 60000) {
                        tenureEdtxt.setText("60000");
                    }
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.DATE, Integer.parseInt(tenureEdtxt.getText().toString()));
                    dt = sdf.format(c.getTime());
                    // This is integer division, so 45 days gives "1" and anything under 30 days
                    // gives "0".
                    strTenure =   Integer.parseInt(tenureEdtxt.getText().toString()) / 30 + "";
                }

                endDateEdtxt.setText(dt);
                if (investmentMonthAmoutLayout.getVisibility() == View.VISIBLE) {
                    // When the monthly amount layout is shown, the investment amount field is
                    // overwritten from the static investAmount.
                    investmentAmoutEdtxt.setText(investAmount + "");
                }
            } catch (ParseException e) {

                e.printStackTrace();
            }
        } catch (Exception e) {
            // A tenure that does not parse as an int is caught here, so the end date keeps its old
            // value.
            e.printStackTrace();
        }
    }

    private void makeItNormalNumber(final CustomEdittext firstEditText) {

        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        firstEditText.setFocusable(true);
        firstEditText.setFocusableInTouchMode(true);
        firstEditText.setClickable(true);
        firstEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        firstEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstEditText.setFocusable(true);
                Utils.showKeyboardForcefully(CreateAssetsActivity.this);

            }
        });
    }

    private void makeItNoneditableNumber(CustomEdittext firstEditText) {
        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        String code = getResources().getString(R.string.rs);
        firstEditText.setCompoundDrawablesWithIntrinsicBounds(new TextDrawableRupee(code), null, null, null);
        // Padding scales with the symbol length, so a one-character symbol gives 20 px.
        firstEditText.setCompoundDrawablePadding(code.length() * 20);
        // The field is not focusable, so its value can only be set from code.
        firstEditText.setFocusable(false);
        firstEditText.setFocusableInTouchMode(false);
        firstEditText.setClickable(false);
    }

    private void makeItEditableNumber(CustomEdittext firstEditText) {
        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        firstEditText.setFocusable(true);
        firstEditText.setFocusableInTouchMode(true);
        firstEditText.setClickable(true);

    }

    private void makeItNumber(final CustomEdittext firstEditText) {
        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        firstEditText.setEnabled(true);
        String code = getResources().getString(R.string.rs);
        firstEditText.setCompoundDrawablesWithIntrinsicBounds(new TextDrawableRupee(code), null, null, null);
        firstEditText.setCompoundDrawablePadding(code.length() * 20);
        // This drops the percentage cap watcher in case makeItPercentage set up this field
        // earlier. Only the most recently created watcher is held, so older ones stay attached.
        firstEditText.removeTextChangedListener(watcher);
        firstEditText.setFocusable(true);
        firstEditText.setFocusableInTouchMode(true);
        firstEditText.setClickable(true);
        firstEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstEditText.setFocusable(true);
                Utils.showKeyboardForcefully(CreateAssetsActivity.this);

            }
        });
        firstEditText.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            // Max number of digits before decimal point
            int beforeDecimal = 9;
            int afterDecimal = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                String etText = firstEditText.getText().toString();
                if (etText.isEmpty()) {
                    // Returning null keeps the input as typed, so the first character entered into
                    // an empty field is never filtered.
                    source = null;
                } else {
                    // temp appends the new text at the end whatever the cursor position, so the
                    // limits are checked as if typing at the end.
                    String temp = firstEditText.getText() + source.toString();

                    if (temp.equals(".")) {
                        source = "0.";
                    } else {
                        if (temp.toString().indexOf(".") == -1) {
                            // no decimal point placed yet
                            if (temp.length() > beforeDecimal) {
                                return "";
                            }
                        } else {
                            int cursorPositon = firstEditText.getSelectionStart();

                            int dotPosition;
                            // A dot being typed right now is not yet in the field text, so its
                            // position is taken from temp.
                            if (etText.indexOf(".") == -1) {
                                Log.i("First time Dot", etText.toString().indexOf(".") + " " + etText);
                                dotPosition = temp.indexOf(".");
                            } else {
                                dotPosition = etText.indexOf(".");
                            }

                            // When the cursor is on or left of the dot, input is rejected once the
                            // whole part has 9 digits, unless the dot itself is being typed.
                            // Otherwise the source is returned as is, which skips the digit
                            // filtering below.
                            if (cursorPositon <= dotPosition) {
                                String beforeDot = etText.substring(0, dotPosition);
                                if (beforeDot.length() >= beforeDecimal && !source.toString().equalsIgnoreCase(".")) {
                                    return "";
                                }
                                return source;
                            } else {
                                Log.i("cursor position", "in right");
                                // At most two decimals are allowed: "12.34" plus "5" leaves "345"
                                // after the dot and is rejected.
                                if (temp.substring(temp.indexOf(".") + 1).length() > afterDecimal) {
                                    return "";
                                }
                            }
                        }
                        // DigitsKeyListener with no sign and a decimal point keeps only digits and
                        // a single dot.
                        source = super.filter(source, start, end, dest, dstart, dend);
                    }
                }
                return source;
            }
        }
        });
    }

    private void makeItNormal(final CustomEdittext firstEditText) {

        firstEditText.setFocusable(true);
        firstEditText.setFocusableInTouchMode(true);
        firstEditText.setClickable(true);
        firstEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstEditText.setFocusable(true);
                Utils.showKeyboardForcefully(CreateAssetsActivity.this);

            }
        });
    }

    private void makeItPercentage(final CustomEdittext firstEditText) {
        firstEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        firstEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        firstEditText.setFocusable(true);
        firstEditText.setFocusableInTouchMode(true);
        firstEditText.setClickable(true);
        String code = "%";
        new TextDrawableRupee(code);
        // The watcher field holds only the latest watcher, and makeItNumber can later remove it.
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                if (!text.isEmpty()) {
                    // Text that does not parse leaves value at 0, so no cap is applied.
                    float value = 0;
                    try {
                        value = Float.parseFloat(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    text.length();
                    // Cap the percentage at 100
                    if (value >= 101) {
                        // The listener is detached while the text is replaced so that setText does
                        // not re-enter this callback. Only values from 101 up are reset, so 100.5
                        // is kept.
                        firstEditText.removeTextChangedListener(this);
                        firstEditText.setText("100");
                        firstEditText.addTextChangedListener(this);
                    }
                }
            }
        };
        firstEditText.addTextChangedListener(watcher);

        firstEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstEditText.setFocusable(true);
                Utils.showKeyboardForcefully(CreateAssetsActivity.this);

            }
        });
        // This follows the same rules as the amount filter in makeItNumber, but allows at most 3
        // digits before the dot and 2 after.
        firstEditText.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            // Max number of digits before decimal point
            int beforeDecimal = 3;
            int afterDecimal = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                String etText = firstEditText.getText().toString();
                if (etText.isEmpty()) {
                    source = null;
                } else {
                    String temp = firstEditText.getText() + source.toString();

                    if (temp.equals(".")) {
                        source = "0.";
                    } else {
                        if (temp.toString().indexOf(".") == -1) {
                            // no decimal point placed yet
                            if (temp.length() > beforeDecimal) {
                                return "";
                            }
                        } else {
                            int cursorPositon = firstEditText.getSelectionStart();

                            int dotPosition;
                            if (etText.indexOf(".") == -1) {
                                dotPosition = temp.indexOf(".");
                            } else {
                                dotPosition = etText.indexOf(".");
                            }

                            if (cursorPositon <= dotPosition) {
                                String beforeDot = etText.substring(0, dotPosition);
                                if (beforeDot.length() >= beforeDecimal && !source.toString().equalsIgnoreCase(".")) {

                                    return "";
                                }
                                return source;
                            } else {
                                if (temp.substring(temp.indexOf(".") + 1).length() > afterDecimal) {
                                    return "";
                                }
                            }
                        }
                        source = super.filter(source, start, end, dest, dstart, dend);
                    }
                }
                return source;
            }
        }
        });
    }

    private void makeItDate(final CustomEdittext firstEditText, final boolean flag) {
        firstEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calender_networth, 0, 0, 0);
        // The field is not focusable, so no keyboard opens, and a tap opens the picker instead.
        firstEditText.setFocusable(false);
        firstEditText.setClickable(true);
        firstEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(firstEditText, flag);
            }
        });
    }
}
