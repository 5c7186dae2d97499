package com.evrabex.activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.AmcListResponse;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.model.response.AssetsRes;
import com.evrabex.model.response.CompanyNameResponse;
import com.evrabex.model.response.NetworthTypeValue;
import com.evrabex.model.response.NomineeResponse;
import com.evrabex.model.response.SchemeResponseForAmc;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen for entering an asset. AMC, scheme, interest frequency and payout lists are loaded from
 * the API, and the dependent fields are filled in as choices are made.
 */
public class CreateAssetsActivity extends BaseActivity {


    private Spinner spinnerassettype, spinnerfreqInetest, spinnerpayOut;
    private ArrayAdapter<String> spinnerassetTypeAdapter;

    private CustomEdittext  investmentDateEdtxt;
    int statusCode;

    /**
     * Shared by daysDiff and yearDiff, whose strings must follow dd/MM/yyyy. The parser is lenient
     * by default, so 31/02/2024 rolls into March.
     */
    SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
    ArrayList<String> amcName = new ArrayList<>();
    ArrayList<String> amcCode = new ArrayList<>();
    ArrayList<String> schemeName = new ArrayList<>();
    ArrayList<String> schemeCode = new ArrayList<>();
    private AutoCompleteTextView edtscheme;
    private AutoCompleteTextView edttxtamc;

    private ArrayAdapter<String> schemeAdapter;
    private ArrayAdapter<String> amcAdapter;

    private CustomEdittext interestRateEdtxtt, investmentAmoutEdtxt, investmentMonthAmoutEdtxt;
    private CustomEdittext currentEditText, edtxtt3, edtxtt7, edtxtt6, matureValueEdtxt, tenureEdtxt;
    private ArrayList<String> frequencyType, frequencyTypeCode,payOutType,payOutTypeCode;
    List<String> defaultAdapter;
    private Call<CompanyNameResponse> companyResponseCall;
    private NomineeResponse networthTypeValue;


    /**
     * Returns the maturity value with the principal included, not the interest alone. Any type
     * other than 1, 2 or 3 returns 0. For type 1, 10000 at 8 for 2 gives 10000 + 1600 = 11600.
     */
    public static double intrestCalculation(int type, double principle, double rate, double time,int intrestFrequency) {
        double interest = 0;
        switch (type) {
            case 1: //simple Inetrest
                interest = (principle + ((principle * rate * time) / 100));
                break;
            // Compounds intrestFrequency times a year, so time is in years. For example, 10000 at
            // 8 for 2 years compounded quarterly gives 10000 × 1.02^8 ≈ 11716.59.
            case 2: // compound Intrest
                interest = (principle * Math.pow((1 + rate / (intrestFrequency * 100)), (intrestFrequency * time)));
                break;
            // Treats principle as a deposit made at the start of each month, so time here counts
            // months, not years. For example, 1000 at 12 for 12 gives 1000 × 1.01 × 12.6825 ≈
            // 12809.33. A rate of 0 makes the last division 0/0, which yields NaN.
            case 3:
                double valueofSip = 0;
                double ratePerMonth = ((rate / 100) / 12);
                double newRate = (Math.pow((1 + ratePerMonth), time) - 1);
                valueofSip = principle * (1 + ratePerMonth) * (newRate / ratePerMonth);
                interest = valueofSip;
                break;

        }
        return interest;
    }



    /**
     * Whole days from date2 to date1, plus one so that both ends count. The same instant gives 1
     * and ten days apart gives 11. The division truncates toward zero, so a part day is dropped.
     */
    public static double doSubstractDateInDays(Date date1, Date date2) {
        long diff = date1.getTime() - date2.getTime();
        long days = diff / (24 * 60 * 60 * 1000);
        return (double) (days + 1);
    }


    /**
     * Counts monthly steps from the earlier date that land strictly before the later one, so
     * argument order does not matter. 15 Jan to 20 Mar gives 2, 15 Jan to 15 Mar gives 1, and
     * equal dates give -1.
     */
    static int monthsBetween(Date a, Date b) {
        Calendar cal = Calendar.getInstance();
        if (a.before(b)) {
            cal.setTime(a);
        } else {
            cal.setTime(b);
            b = a;
        }
        // now cal is the smallest date
        int c = 0;
        while (cal.getTime().before(b)) {
            cal.add(Calendar.MONTH, 1);
            c++;
        }
        // The loop ends after the step that reaches or passes the later date, so that step is
        // taken back.
        c--;
        return c;
    }

    /**
     * Uses Date's year offset and zero-based month, and only their differences matter. The result
     * is the whole month difference, minus one when date1's day of month is later. 15 Jan to 20
     * Mar gives 2 and 15 Jan to 10 Mar gives 1. The result is never negative.
     */
    static double calcMonthsBetween(Date date1, Date date2) {
        double months = (date2.getYear() - date1.getYear()) * 12;
        months -= date1.getMonth() + 1;
        if (date1.getDate() > date2.getDate()) {
            months += date2.getMonth();
        } else {
            months += date2.getMonth() + 1;
        }
        return Math.abs(months);
    }

    /**
     * Returns the index of the first case-insensitive match, or -1 for an empty list or no match.
     * A null searchStr never matches.
     */
    int findID(List<String> list, String searchStr) {

        int count = 0;
        boolean isFound = false;
        for (String str : list) {
            if (str.equalsIgnoreCase(searchStr)) {
                isFound = true;
                break;
            }
            count++;
        }
        if (!isFound)
            count = -1;
        return count;
    }



    String amcID;

    Context context;

    /**
     * Retrofit delivers these callbacks on the main thread on Android, so views are updated
     * directly. A non-200 reply or a failure leaves the lists and fields as they were.
     */
    private void callApiAMC() {

        OFAApplication.getInstance().getCompanymap().clear();
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("buId", "27827");
        paramsMap.put("contactId", "" + OFAApplication.getInstance().getContactId());
        final Call<AmcListResponse> companyResponseCall = ApiManager.getApiInstance().
                getAmcList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", paramsMap);
        companyResponseCall.enqueue(new retrofit2.Callback<AmcListResponse>() {
            @Override
            public void onResponse(Call<AmcListResponse> call, Response<AmcListResponse> response) {

                int statusCode = response.code();
                AmcListResponse amcListResponse = response.body();
                if (statusCode == 200) {
                    if(amcListResponse.getStatus().equalsIgnoreCase("Success")){
                        // Entries are appended without clearing, so a repeated successful call
                        // adds its entries after the existing ones.
                        for (int i = 0; i < amcListResponse.getResponseListObject().size(); i++) {
                            AmcListResponse.ResponseListObject responseListObject = amcListResponse.getResponseListObject().get(i);
                            amcName.add(responseListObject.getAmcName());
                            amcCode.add("" + responseListObject.getAmcId());
                        }

                        amcAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, amcName);
                        amcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        edttxtamc.setAdapter(amcAdapter);
                        // Suggestions appear after the first typed character.
                        edttxtamc.setThreshold(1);
                        edttxtamc.setDropDownVerticalOffset(80);

                        if (getIntent().getExtras() != null){
                            // amcCode and amcName are filled in step, so an index found in one
                            // addresses the other.
                            if (findID(amcCode, amcID) != -1) {
                                edttxtamc.setText(amcName.get(findID(amcCode, amcID)));
                                edtscheme.setText(assetRes.getProductName());
                            }
                                // Runs whenever the screen was opened with extras, even if amcID
                                // was not found in the list.
                                callApiScheme(amcID);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AmcListResponse> call, Throwable t) {
            }
        });
    }

    String schemeID;
    private void callApiScheme(String amcID) {

        OFAApplication.getInstance().getCompanymap().clear();
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("productName", "");
        paramsMap.put("amcId", amcID);

        final Call<SchemeResponseForAmc> companyResponseCall = ApiManager.getApiInstance().
                getSchemeList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", paramsMap);
        companyResponseCall.enqueue(new retrofit2.Callback<SchemeResponseForAmc>() {
            @Override
            public void onResponse(Call<SchemeResponseForAmc> call, Response<SchemeResponseForAmc> response) {

                int statusCode = response.code();
                SchemeResponseForAmc schemeResponseForAmc = response.body();
                if (statusCode == 200) {
                    if(schemeResponseForAmc.getStatus().equalsIgnoreCase("Success")){
                        for (int i = 0; i < schemeResponseForAmc.getResponseListObject().size(); i++) {
                            SchemeResponseForAmc.ResponseListObjectBean responseListObject = schemeResponseForAmc.getResponseListObject().get(i);
                            schemeName.add(responseListObject.getProductName());
                            schemeCode.add("" + responseListObject.getProductId());
                        }

                        schemeAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, schemeName);
                        schemeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        edtscheme.setAdapter(schemeAdapter);
                        edtscheme.setThreshold(1);
                        edtscheme.setDropDownVerticalOffset(80);


                        if (getIntent().getExtras() != null)
                        edtxtt6.setText(schemeResponseForAmc.getNAV(assetRes.getProductName()));
                        edtscheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                schemeID = schemeResponseForAmc.getSchemeID("" + parent.getItemAtPosition(position));
                                edtxtt6.setText(schemeResponseForAmc.getNAV("" + parent.getItemAtPosition(position)));

                            }
                        });

                        // On a pick, stores the scheme id and NAV. When edtxtt3 holds a number,
                        // edtxtt7 is set to that number times the NAV, so 12.5 units at 40 give
                        // 500.0. Text that is not a number throws NumberFormatException.
                        edtscheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                schemeID = schemeResponseForAmc.getSchemeID("" + parent.getItemAtPosition(position));
                                edtxtt6.setText(schemeResponseForAmc.getNAV("" + parent.getItemAtPosition(position)));

                                if (edtxtt3.getText()!=null && edtxtt3.getText().length()>0){
                                    edtxtt7.setText(""+( Double.parseDouble(edtxtt3.getText().toString())* Double.parseDouble(edtxtt6.getText().toString())));
                                }else {
                                    edtxtt7.setText("");
                                }

                                // Posted so it runs after pending layout, scrolling the field back
                                // to show the start of the chosen name.
                                edtscheme.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        edtscheme.scrollTo(0,0);
                                    }
                                });

                            }
                        });

                    }

                }
            }
            @Override
            public void onFailure(Call<SchemeResponseForAmc> call, Throwable t) {
            }
        });
    }

    private AssetsRes.ResponseListObject assetRes;


    /**
     * Days from the first date to the second, truncated, so 01/01/2024 to 11/01/2024 gives 10.
     * Text that fails to parse yields 0, the same as equal dates.
     */
    long daysDiff(String inputString1, String inputString2) {
        long daysDiffvalue = 0;
        try {
            Date date1 = myFormat.parse(inputString1);
            Date date2 = myFormat.parse(inputString2);
            long diff = date2.getTime() - date1.getTime();
            daysDiffvalue = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysDiffvalue;
    }

    /**
     * Compares calendar years only, so 31/12/2023 to 01/01/2024 gives 1. Text that fails to parse
     * yields 0.
     */
    int yearDiff(String inputString1, String inputString2) {
        int yrDiff = 0;
        try {
            Date date1 = myFormat.parse(inputString1);
            Date date2 = myFormat.parse(inputString2);

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);
            yrDiff = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yrDiff;
    }

    /*
     * To Filter Payouts and Interest frequency from Api
     * */
    void apiPayOutInterestFrequency(final String code_type) {
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("codeTypeId", code_type);
        paramsMap.put("mappedValue3", "0");
        Call<NetworthTypeValue> NetworthSipFreqCallback = ApiManager.getApiInstance().
                getNetworthTypeValues("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", paramsMap);
        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<NetworthTypeValue>() {
            @Override
            public void onResponse(Call<NetworthTypeValue> call, Response<NetworthTypeValue> response) {
                // Dismissed on both the success and failure paths, before the body is checked.
                dismissProgressDialog();
                int statusCode = response.code();
                NetworthTypeValue networthTypeValue = response.body();
                if (statusCode == 200 && networthTypeValue != null) {
                    if (networthTypeValue.getStatus() != null)
                        if (networthTypeValue.getStatus().equalsIgnoreCase("Success")) {
                            // "552" fills the frequency spinner and "551" the payout spinner. Any
                            // other code fills neither but still attaches the listeners below.
                            if (code_type.equals("552")) {
                                // Cleared before refilling, so repeated calls replace the entries
                                // rather than adding to them.
                                frequencyType.clear();
                                frequencyTypeCode.clear();
                                for (NetworthTypeValue.ResponseListObjectBean responseListObject : networthTypeValue.getResponseListObject()) {
                                    frequencyType.add("" + responseListObject.getCodeValue());
                                    frequencyTypeCode.add("" + responseListObject.getCodeValueId());
                                }

                                spinnerassetTypeAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, frequencyType);
                                spinnerassetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerfreqInetest.setAdapter(spinnerassetTypeAdapter);
                                spinnerfreqInetest.setDropDownVerticalOffset(80);


                            }else  if (code_type.equals("551")) {
                                payOutType.clear();
                                payOutTypeCode.clear();
                                for (NetworthTypeValue.ResponseListObjectBean responseListObject : networthTypeValue.getResponseListObject()) {
                                    payOutType.add("" + responseListObject.getCodeValue());
                                    payOutTypeCode.add("" + responseListObject.getCodeValueId());
                                }

                                spinnerassetTypeAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, payOutType);
                                spinnerassetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerpayOut.setAdapter(spinnerassetTypeAdapter);
                                spinnerpayOut.setDropDownVerticalOffset(80);

                            }

                            // Reattached on every successful reply. The spinner also reports its
                            // initial selection once a non-empty adapter is laid out, so the value
                            // is recomputed when the list arrives.
                            spinnerfreqInetest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                    setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt,
                                            investmentAmoutEdtxt, interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {

                                }
                            });

                            spinnerpayOut.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                                    setEndDate();
                                    setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt,
                                            investmentAmoutEdtxt, interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {

                                }
                            });


                        }
                }
            }

            @Override
            public void onFailure(Call<NetworthTypeValue> call, Throwable t) {
                // On failure, the default list goes to the asset type spinner whichever code_type
                // was requested.
                spinnerassetTypeAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerassetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerassettype.setAdapter(spinnerassetTypeAdapter);
                spinnerassettype.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(CreateAssetsActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();

            }
        });
    }
}
