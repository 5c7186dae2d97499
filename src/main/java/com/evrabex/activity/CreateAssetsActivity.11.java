package com.evrabex.activity;
import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.model.response.AssetsRes;
import com.evrabex.model.response.NomineeResponse;
import com.evrabex.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CreateAssetsActivity extends BaseActivity {
    private static String TAG = CreateAssetsActivity.class.getSimpleName();
    Context context;

    /**
     * Static, so these lists are shared by every instance. They are parallel by index: entry i of
     * each list belongs to the same nominee.
     */
    static List<String> nominee = new ArrayList<>();
    static List<String> nomineePartyID = new ArrayList<>();
    static List<String> nomineeRelationShip = new ArrayList<>();
    static List<String> nomineeCode = new ArrayList<>();
    private NomineeResponse networthTypeValue;
    List<String> defaultAdapter;
    private CustomEdittext currentValueEdtxtt, matureValueEdtxt;
    private AssetsRes.ResponseListObject assetRes;
    private ArrayAdapter<String> spinnernomineeadapter;
    private Spinner spinnerholders;
    int statusCode;
    /**
     * Returns 0..maxValue inclusive, so maxValue + 1 entries; a negative maxValue gives an empty
     * list.
     */
    public ArrayList<Integer> addValues(int maxValue) {
        ArrayList<Integer> returnArrayList = new ArrayList<>();
        for(int i=0;i<=maxValue;i++){
            returnArrayList.add(i);
        }
        return returnArrayList;
    }

    // Future value of a monthly recurring investment, now and at maturity
    void futureValueCalculator(double investmentValue, Date startDate, Date endDate, double interestValue){
        Log.d(TAG, "futureValueCalculator: ");
        Calendar startCal=Calendar.getInstance();
        Calendar currentCal=Calendar.getInstance();
        Calendar endCal=Calendar.getInstance();
        startCal.setTime(startDate);
        endCal.setTime(endDate);
        int differnceYearCurrent=currentCal.get(Calendar.YEAR)-startCal.get(Calendar.YEAR);
        // Whole-month count from calendar months only; the day of month is ignored. Start Jan 2020
        // to now Mar 2021 gives 12 + 2 = 14. An end date before the start gives a negative count.
        int npercurrent=(differnceYearCurrent*12)+currentCal.get(Calendar.MONTH)-startCal.get(Calendar.MONTH);
        int differnceYear=endCal.get(Calendar.YEAR)-startCal.get(Calendar.YEAR);
        int npermature=(differnceYear*12)+endCal.get(Calendar.MONTH)-startCal.get(Calendar.MONTH);

        // Monthly rate is the annual percentage / 12 / 100, e.g. 12 gives 0.01, so 1000 over 12
        // months is about 1000 * (1.01^12 - 1) / 0.01 = 12682.50. A zero interestValue makes this
        // 0/0 = NaN.
        double Fvcurrent=investmentValue * (  (Math.pow((1+(interestValue /12000.0)),npercurrent)-1) / ((interestValue /12000.0))   );
        double Fvmaturity= investmentValue * (  (Math.pow((1+(interestValue /12000.0)),npermature)-1) / ((interestValue /12000.0))   );

        // Going through the double's string form means a NaN or infinite result throws
        // NumberFormatException here, before either field is set.
        BigDecimal d1=new BigDecimal(""+Fvcurrent);
        BigDecimal d2=new BigDecimal(""+Fvmaturity);

        currentValueEdtxtt.setText(Utils.getTwoDecimalValue(d1.doubleValue()));
        matureValueEdtxt.setText(Utils.getTwoDecimalValue(d2.doubleValue()));
    }

    void apiNominee() {
        HashMap<String, String> nominehashmap = new HashMap<String, String>();
        // All four lists are cleared together so indexes stay aligned and a repeat call does not
        // append duplicates.
        if (nominee != null && nominee.size() > 0) {
            nominee.clear();
            nomineePartyID.clear();
            nomineeRelationShip.clear();
            nomineeCode.clear();
        }
        nominehashmap.put("partyId", "" + OFAApplication.getInstance().getContactId());

        Call<NomineeResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().getNominee("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16",
                "27827", nominehashmap);

        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<NomineeResponse>() {
            @Override
            public void onResponse(Call<NomineeResponse> call, Response<NomineeResponse> response) {
                int statuscode = response.code();
                networthTypeValue = response.body();
                // Only a 200 with a body whose status equals "Success", ignoring case, fills the
                // spinner from the response.
                if (statuscode == 200 && networthTypeValue != null && networthTypeValue.getStatus() != null && networthTypeValue.getStatus().equalsIgnoreCase("Success")) {
                    for (NomineeResponse.ResponseListObjectBean responseListObjectBean : networthTypeValue.getResponseListObject()) {
                        nominee.add("" + responseListObjectBean.getNomineeName());
                        nomineePartyID.add("" + responseListObjectBean.getPartyId());
                        nomineeRelationShip.add("" + responseListObjectBean.getNomineeRelation());
                        nomineeCode.add("" + responseListObjectBean.getNomineeRelationId());

                    }

                    ArrayAdapter<String> holderAdapter = new ArrayAdapter<String>(CreateAssetsActivity.this,
                            R.layout.simple_spinner_item, nominee);
                    holderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerholders.setAdapter(holderAdapter);
                    // Preselects a nominee only when the screen was opened with extras for an
                    // existing asset.
                    if (getIntent().getExtras() != null && assetRes!=null) {
                        if (findID(nomineePartyID, "" + assetRes.getPartyAssetId()) != -1)
                            spinnerholders.setSelection(findID(nomineePartyID, "" + assetRes.getPartyId()));
                    }

                } else {
                    // Any non-success response falls back to the default list.
                    if (Utils.isNetworkAvailable())
                        apiCallTermsAndCondition();
                    spinnernomineeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnernomineeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerholders.setAdapter(spinnernomineeadapter);
                    spinnerholders.setDropDownVerticalOffset(80);
                }
                dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<NomineeResponse> call, Throwable t) {
                spinnernomineeadapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnernomineeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerholders.setAdapter(spinnernomineeadapter);
                spinnerholders.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(CreateAssetsActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();

            }
        });
    }

}
