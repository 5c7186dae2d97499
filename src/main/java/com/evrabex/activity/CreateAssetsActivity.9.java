package com.evrabex.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.model.response.AssetsRes;
import com.evrabex.model.response.FixedAssetTypeResponse;
import com.evrabex.util.Utils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen for entering an asset. When the launching intent has extras, the code treats assetRes as
 * a saved asset and uses its ids and name to preselect the spinners.
 */
public class CreateAssetsActivity extends BaseActivity {

    private CustomTextInputLayout investmentAmoutTxtview;
    private CustomTextInputLayout investmentAmoutTxtview2;
    private ArrayAdapter<String> spinnerFixedAssetTypeAdapter;
    private ArrayAdapter<String> spinnerFixedSubAssetTypeAdapter;
    private Spinner spinnerCategory, spinneroptions, spinnerpayOut, spinnerfreqInetest;
    /**
     * fixedAssetName and fixedAssetCode are parallel lists: the row at index i has the name at i
     * and the code at i.
     */
    private ArrayList<String> fixedAssetName;
    private ArrayList<String> fixedAssetCode;
    /**
     * fixedSubAssetName and fixedSubAssetCode follow the same pairing for the sub-category
     * spinner.
     */
    private ArrayList<String> fixedSubAssetName;
    private ArrayList<String> fixedSubAssetCode;
    private String strMainType;
    private AssetsRes.ResponseListObject assetRes;
    Context context;
    List<String> defaultAdapter;
    /**
     * These asset type ids are grouped by the top-level category whose row is preselected in edit
     * mode.
     */
    String strCashTypeId[] = {"48052", "48064", "48065"};
    /**
     * Postal sub-types that get a "Monthly Contribution" hint and a read-only second amount field.
     * Each one is also listed in strPOstalSchemeTYpeId.
     */
    String postalScheme[] = {"48073", "48008", "48012", "48062"};
    String strFixedIncomeInsTypeId[] = {"48014", "48011", "48053"};
    String strBondsTypeId[] = {"48067", "48068", "48069", "48070", "48071", "48079"};
    String strPOstalSchemeTYpeId[] = {"48078", "48072", "48073", "48074", "48075", "48008", "48086",
            "48077", "48012", "48062", "48076"};

    private CustomEdittext investmentAmoutEdtxt2;
    private CustomEdittext currentValueEdtxtt;
    private LinearLayout investmentMonthAmoutLayout;
    private CustomEdittext investmentMonthAmoutEdtxt;
    private LinearLayout frequecyLayout;
    private ArrayList<String> frequencyTypeCode;
    private LinearLayout payOutLayout;
    private ArrayList<String> payOutTypeCode;

    private CustomEdittext currentEditText;
    private CustomEdittext investmentAmoutEdtxt;
    private CustomEdittext matureValueEdtxt;
    private CustomEdittext investmentDateEdtxt;
    private CustomEdittext interestRateEdtxtt;
    private CustomEdittext tenureEdtxt;
    int statusCode;

    /*
     * Loads asset categories for the given parent code and mapping. The response fills the
     * category or sub-category spinner, restores saved selections and reacts to spinner picks.
     */
    void apiFixedAsset(final String parentCodeValueId, final String mappedValue3) {
        // Request body: the parent code and the mapping value that select which list the server
        // returns.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("parentCodeValueId", parentCodeValueId);
        map.put("mappedValue3", mappedValue3);
        // The auth token comes from the application instance. The other header values are fixed.
        Call<FixedAssetTypeResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().getFixedAssetCategory("application/json",
                OFAApplication.getInstance().getStrToken(),
                "31010",
                "00:0a:95:9d:68:16",
                "27827",
                map);

        NetworthSipFreqCallback.enqueue(new retrofit2.Callback<FixedAssetTypeResponse>() {

            @Override
            public void onResponse(Call<FixedAssetTypeResponse> call, Response<FixedAssetTypeResponse> response) {
                // The progress dialog is closed before branching, so every outcome of a received
                // response closes it.
                dismissProgressDialog();
                // This local hides the statusCode field, which this method never updates.
                int statusCode = response.code();
                FixedAssetTypeResponse fixedAssetTypeResponse = response.body();
                // Any exception from reading the body or setting up the spinners is only printed.
                // The spinners then keep whatever adapter they had before.
                try {
                    if (statusCode == 200 && fixedAssetTypeResponse != null || fixedAssetTypeResponse.getStatus() != null && fixedAssetTypeResponse.getStatus().equalsIgnoreCase("Success")) {
                        // The branch is chosen by the pair of arguments. Each pair fills either
                        // the category spinner or the sub-category spinner and installs that
                        // pair's own listener.
                        if (parentCodeValueId.equalsIgnoreCase("47003") && mappedValue3.equalsIgnoreCase("0")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            // Old rows are cleared so that a repeated call does not append
                            // duplicates. The name and code lists are cleared together so their
                            // indices stay paired.
                            if (fixedAssetName != null && fixedAssetName.size() > 0) {
                                fixedAssetName.clear();
                                fixedAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                // The concatenation with "" turns every value into a String, and a
                                // null becomes the text "null".
                                fixedAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }
                            // A new adapter is created on every response. Setting it resets the
                            // spinner's current selection.
                            spinnerFixedAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedAssetName);
                            spinnerFixedAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerCategory.setAdapter(spinnerFixedAssetTypeAdapter);
                            // The offset is in pixels, so the drop-down opens 80px below the
                            // spinner whatever the screen density.
                            spinnerCategory.setDropDownVerticalOffset(80);

                            // In edit mode the saved sub-type id decides which top-level category
                            // to preselect. For example, a saved type 48067 is in strBondsTypeId,
                            // so the row whose code is 48013 is selected. The four id arrays share
                            // no value, so at most one branch matches.
                            if (getIntent().getExtras() != null) {
                                if (Arrays.asList(strBondsTypeId).contains("" + assetRes.getAssetTypeId())) {
                                    spinnerCategory.setSelection(findID(fixedAssetCode, "48013"));
                                } else if (Arrays.asList(strPOstalSchemeTYpeId).contains("" + assetRes.getAssetTypeId())) {
                                    spinnerCategory.setSelection(findID(fixedAssetCode, "48087"));
                                } else if (Arrays.asList(strCashTypeId).contains("" + assetRes.getAssetTypeId())) {
                                    spinnerCategory.setSelection(findID(fixedAssetCode, "48088"));
                                } else if (Arrays.asList(strFixedIncomeInsTypeId).contains("" + assetRes.getAssetTypeId())) {
                                    spinnerCategory.setSelection(findID(fixedAssetCode, "48089"));
                                } else if (("" + assetRes.getAssetTypeId()).equalsIgnoreCase("48090")) {
                                    spinnerCategory.setSelection(findID(fixedAssetCode, "48090"));
                                }
                            }

                            // The listener is registered after setSelection, yet it still receives
                            // the preselected row, because Spinner reports its selection on its
                            // next layout pass. That first callback loads the sub-category list
                            // for the restored category.
                            spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Each category code sets the form through setToUI and then
                                    // calls apiFixedAsset again, with the code as mappedValue3.
                                    // The response for that second call lands in one of the
                                    // sub-category branches below. Codes not listed leave the form
                                    // unchanged.
                                    if (getIntent().getExtras() == null && fixedAssetCode.size() > 0) {
                                        switch (fixedAssetCode.get(i)) {
                                            case "48013":
                                                strMainType = "Bonds";
                                                setToUI("Bonds");
                                                apiFixedAsset("47003", "48013");
                                                break;
                                            case "48087":
                                                strMainType = "Postal";
                                                setToUI("Postal");
                                                apiFixedAsset("47003", "48087");
                                                break;
                                            case "48088":
                                                strMainType = "Cash";
                                                setToUI("Cash");
                                                apiFixedAsset("47003", "48088");
                                                break;
                                            case "48089":
                                                setToUI("Fixed Asset");
                                                apiFixedAsset("47003", "48089");
                                                break;
                                            case "48090":
                                                strMainType = "Mutual Fund";
                                                setToUI("Mutual Fund");
                                                apiFixedAsset("47003", "48090");
                                                break;
                                        }
                                    } else {
                                        // With extras present, the same codes lead to the same
                                        // setToUI and apiFixedAsset calls as the branch above.
                                        switch (fixedAssetCode.get(i)) {
                                            case "48013":
                                                strMainType = "Bonds";
                                                setToUI("Bonds");
                                                apiFixedAsset("47003", "48013");
                                                break;
                                            case "48087":
                                                strMainType = "Postal";
                                                setToUI("Postal");
                                                apiFixedAsset("47003", "48087");
                                                break;
                                            case "48088":
                                                strMainType = "Cash";
                                                setToUI("Cash");
                                                apiFixedAsset("47003", "48088");
                                                break;
                                            case "48089":
                                                strMainType = "Fixed Asset";
                                                setToUI("Fixed Asset");
                                                apiFixedAsset("47003", "48089");
                                                break;
                                            case "48090":
                                                strMainType = "Mutual Fund";
                                                setToUI("Mutual Fund");
                                                apiFixedAsset("47003", "48090");
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        } else if (parentCodeValueId.equalsIgnoreCase("47003") && mappedValue3.equalsIgnoreCase("48089")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            // These lists are cleared without a size check, so they must already
                            // be non-null when this branch runs.
                            fixedSubAssetName.clear();
                            fixedSubAssetCode.clear();

                            for (int i = 0; i < Networth.size(); i++) {
                                fixedSubAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedSubAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }
                            spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedSubAssetName);
                            spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                            spinneroptions.setDropDownVerticalOffset(80);
                            // The saved sub-type, payout option and payout frequency are restored
                            // here. payOutTypeCode and frequencyTypeCode are not filled in this
                            // method, so they must already hold their codes when this response
                            // arrives.
                            if (assetRes != null && assetRes.getAssetTypeId() != null) {
                                spinneroptions.setSelection(findID(fixedSubAssetCode, ""+assetRes.getAssetTypeId()));
                            }
                            if (assetRes != null && assetRes.getPayoutOption() != null) {
                                spinnerpayOut.setSelection(findID(payOutTypeCode, ""+assetRes.getPayoutOption()));
                            }
                            if (assetRes != null && assetRes.getInterestPayoutFrequencyId() != null) {
                                spinnerfreqInetest.setSelection(findID(frequencyTypeCode, ""+assetRes.getInterestPayoutFrequencyId()));
                            }
                            spinneroptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // This guards against a pick arriving while the code list is
                                    // empty.
                                    if (fixedSubAssetCode.size() > 0) {
                                        switch (fixedSubAssetCode.get(position)) {
                                            // Codes 48014 and 48011 hide the monthly amount, show
                                            // frequency and payout, and keep the investment amount
                                            // editable.
                                            case "48014":
                                            case "48011":
                                                investmentMonthAmoutLayout.setVisibility(View.GONE);
                                                frequecyLayout.setVisibility(View.VISIBLE);
                                                payOutLayout.setVisibility(View.VISIBLE);
                                                makeItEditableNumber(investmentAmoutEdtxt);
                                                break;
                                            // Code 48053 shows the monthly amount and hides
                                            // frequency and payout. It runs setEndDate and
                                            // setCurrentValueAsset before it makes the investment
                                            // amount read-only.
                                            case "48053":
                                                investmentMonthAmoutLayout.setVisibility(View.VISIBLE);
                                                frequecyLayout.setVisibility(View.GONE);
                                                payOutLayout.setVisibility(View.GONE);
                                                setEndDate();
                                                setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt,
                                                        interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);
                                                makeItNoneditableNumber(investmentAmoutEdtxt);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else if (parentCodeValueId.equalsIgnoreCase("47003") && mappedValue3.equalsIgnoreCase("48013")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            fixedSubAssetName.clear();
                            fixedSubAssetCode.clear();
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedSubAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedSubAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }
                            spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedSubAssetName);
                            spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                            spinneroptions.setDropDownVerticalOffset(80);

                            if (assetRes != null && assetRes.getAssetTypeId() != null) {
                                spinneroptions.setSelection(findID(fixedSubAssetCode, ""+assetRes.getAssetTypeId()));
                            }
                            if (assetRes != null && assetRes.getPayoutOption() != null) {
                                spinnerpayOut.setSelection(findID(payOutTypeCode, ""+assetRes.getPayoutOption()));
                            }
                            if (assetRes != null && assetRes.getInterestPayoutFrequencyId() != null) {
                                spinnerfreqInetest.setSelection(findID(frequencyTypeCode, ""+assetRes.getInterestPayoutFrequencyId()));
                            }
                            spinneroptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (fixedSubAssetCode.size() > 0) {
                                        switch (fixedSubAssetCode.get(position)) {
                                            // In this branch, 48014 and 48011 also run setEndDate
                                            // and setCurrentValueAsset, unlike the 48089 branch
                                            // above.
                                            case "48014":
                                            case "48011":
                                                investmentMonthAmoutLayout.setVisibility(View.GONE);
                                                frequecyLayout.setVisibility(View.VISIBLE);
                                                payOutLayout.setVisibility(View.VISIBLE);
                                                setEndDate();
                                                setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt,
                                                        interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);
                                                makeItEditableNumber(investmentAmoutEdtxt);
                                                break;
                                            case "48053":
                                                investmentMonthAmoutLayout.setVisibility(View.VISIBLE);
                                                frequecyLayout.setVisibility(View.GONE);
                                                payOutLayout.setVisibility(View.GONE);
                                                setEndDate();
                                                setCurrentValueAsset(currentEditText, matureValueEdtxt, investmentDateEdtxt, tenureEdtxt, investmentAmoutEdtxt,
                                                        interestRateEdtxtt, spinnerfreqInetest, spinnerpayOut, investmentMonthAmoutEdtxt);
                                                makeItNoneditableNumber(investmentAmoutEdtxt);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else if (parentCodeValueId.equalsIgnoreCase("47003") && mappedValue3.equalsIgnoreCase("48088")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            // The code list is only cleared when it has rows, which leaves an
                            // empty list as it is.
                            if (fixedSubAssetName != null && fixedSubAssetCode.size() > 0) {
                                fixedSubAssetName.clear();
                                fixedSubAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedSubAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedSubAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }

                            spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedSubAssetName);
                            spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                            spinneroptions.setDropDownVerticalOffset(80);
                        } else if (parentCodeValueId.equalsIgnoreCase("47003") && mappedValue3.equalsIgnoreCase("48087")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();

                            if (fixedSubAssetName != null && fixedSubAssetCode.size() > 0) {
                                fixedSubAssetName.clear();
                                fixedSubAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedSubAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedSubAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }
                            spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedSubAssetName);
                            spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                            spinneroptions.setDropDownVerticalOffset(80);

                            // Postal restore runs only when the saved type id is among the codes
                            // just received. The layout is then chosen with the same three-way
                            // test the listener below applies on every pick.
                            if (getIntent().getExtras() != null && findID(fixedSubAssetCode, ""+assetRes.getAssetTypeId()) != -1) {
                                strMainType = "Postal";
                                setToUI("Postal");
                                // The spinner's selected item id is used as an index into
                                // fixedSubAssetCode, so the two must stay aligned with the adapter
                                // built from fixedSubAssetName.
                                if (Arrays.asList(postalScheme).contains(fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()))) {
                                    investmentAmoutTxtview.setHint("Monthly Contribution");
                                    investmentAmoutTxtview2.setHint("Investment Amount");
                                    makeItNoneditableNumber(investmentAmoutEdtxt2);
                                    // The flag pattern for postalScheme members differs from the
                                    // default pattern only in its last flag, which is true here
                                    // and false in the else branch.
                                    makeItGoneAsset(true, true, true, true, true, true, true, true, true, false, false, false, false, true);

                                } else if (fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()).equalsIgnoreCase("48086")
                                        || fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()).equalsIgnoreCase("48077")) {

                                    makeItEditableNumber(investmentAmoutEdtxt2);
                                    makeItEditableNumber(currentValueEdtxtt);
                                    makeItGoneAsset(true, true, false, false, false, false, false, true, false, false, false, false, false, false);

                                } else {
                                    investmentAmoutTxtview.setHint("Investment Amount");
                                    makeItEditableNumber(investmentAmoutEdtxt2);
                                    makeItEditableNumber(currentValueEdtxtt);
                                    makeItGoneAsset(true, true, true, true, true, true, true, true, true, false, false, false, false, false);
                                }
                                spinneroptions.setSelection(findID(fixedSubAssetCode, ""+assetRes.getAssetTypeId()));
                            }
                            spinneroptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    strMainType = "Postal";
                                    setToUI("Postal");
                                    if (Arrays.asList(postalScheme).contains(fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()))) {
                                        investmentAmoutTxtview.setHint("Monthly Contribution");
                                        investmentAmoutTxtview2.setHint("Investment Amount");
                                        makeItNoneditableNumber(investmentAmoutEdtxt2);
                                        makeItGoneAsset(true, true, true, true, true, true, true, true, true, false, false, false, false, true);

                                    } else if (fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()).equalsIgnoreCase("48086")
                                            || fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()).equalsIgnoreCase("48077")) {
                                        makeItEditableNumber(investmentAmoutEdtxt2);
                                        makeItEditableNumber(currentValueEdtxtt);
                                        makeItGoneAsset(true, true, false, false, false, false, false, true, false, false, false, false, false, false);

                                    } else {
                                        investmentAmoutTxtview.setHint("Investment Amount");
                                        makeItEditableNumber(investmentAmoutEdtxt2);
                                        makeItEditableNumber(currentValueEdtxtt);
                                        makeItGoneAsset(true, true, true, true, true, true, true, true, true, false, false, false, false, false);

                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        } else if (parentCodeValueId.equalsIgnoreCase("47021") && mappedValue3.equalsIgnoreCase("0")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            if (fixedAssetName != null && fixedAssetName.size() > 0) {
                                fixedAssetName.clear();
                                fixedAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }
                            spinnerFixedAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedAssetName);
                            spinnerFixedAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerCategory.setAdapter(spinnerFixedAssetTypeAdapter);
                            spinnerCategory.setDropDownVerticalOffset(80);

                            // In edit mode the category is preselected by the saved asset name.
                            // The check before it searches the name list.
                            if (getIntent().getExtras() != null && findID(fixedAssetName, ""+assetRes.getAssetTypeId()) != -1) {
                                spinnerCategory.setSelection(findID(fixedAssetName, assetRes.getAssetName()));
                            }
                        } else if (parentCodeValueId.equalsIgnoreCase("47022") && mappedValue3.equalsIgnoreCase("0")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            if (fixedAssetName != null && fixedAssetName.size() > 0) {
                                fixedAssetName.clear();
                                fixedAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }

                            spinnerFixedAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedAssetName);
                            spinnerFixedAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerCategory.setAdapter(spinnerFixedAssetTypeAdapter);
                            spinnerCategory.setDropDownVerticalOffset(80);
                            if (getIntent().getExtras() != null && findID(fixedAssetName, ""+assetRes.getAssetTypeId()) != -1) {
                                spinnerCategory.setSelection(findID(fixedAssetName, assetRes.getAssetName()));
                            }
                            spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The same request is sent on each pick, including the initial
                                    // one reported after layout.
                                    apiFixedAsset("47022", "48090");
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        } else if (parentCodeValueId.equalsIgnoreCase("47023") && mappedValue3.equalsIgnoreCase("0")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            if (fixedSubAssetName != null && fixedSubAssetCode.size() > 0) {
                                fixedSubAssetName.clear();
                                fixedSubAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedSubAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedSubAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }

                            spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedSubAssetName);
                            spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                            spinneroptions.setDropDownVerticalOffset(80);

                            // The restore looks the saved asset up by its name, not by its type
                            // id.
                            if (getIntent().getExtras() != null && findID(fixedSubAssetName, assetRes.getAssetName()) != -1) {
                                spinneroptions.setSelection(findID(fixedSubAssetName, assetRes.getAssetName()));
                            }

                        } else if (parentCodeValueId.equalsIgnoreCase("47022") && mappedValue3.equalsIgnoreCase("48090")) {
                            List<FixedAssetTypeResponse.ResponseListObjectBean> Networth = fixedAssetTypeResponse.getResponseListObject();
                            if (fixedSubAssetName != null && fixedSubAssetCode.size() > 0) {
                                fixedSubAssetName.clear();
                                fixedSubAssetCode.clear();
                            }
                            for (int i = 0; i < Networth.size(); i++) {
                                fixedSubAssetName.add("" + Networth.get(i).getCodeValue());
                                fixedSubAssetCode.add("" + Networth.get(i).getCodeValueId());
                            }

                            spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, fixedSubAssetName);
                            spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                            spinneroptions.setDropDownVerticalOffset(80);
                            if (getIntent().getExtras() != null && findID(fixedSubAssetName, assetRes.getAssetName()) != -1) {
                                spinneroptions.setSelection(findID(fixedSubAssetName, assetRes.getAssetName()));
                            }
                            // This listener does nothing, but setting it replaces the listener an
                            // earlier branch left on spinneroptions. Without it, a leftover Postal
                            // or Bonds listener would keep changing the form for these rows.
                            spinneroptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        }
                    } else {
                        // This path runs when the response does not pass the status check. Both
                        // spinners fall back to defaultAdapter, and apiCallTermsAndCondition is
                        // called only when the network is available.
                        if (Utils.isNetworkAvailable()) {
                            apiCallTermsAndCondition();
                        }
                        // Both spinners are given adapters over the same defaultAdapter list.
                        spinnerFixedAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                        spinnerFixedAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCategory.setAdapter(spinnerFixedAssetTypeAdapter);
                        spinnerCategory.setDropDownVerticalOffset(80);
                        spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                        spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                        spinneroptions.setDropDownVerticalOffset(80);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FixedAssetTypeResponse> call, Throwable t) {
                // On a network failure the spinners get the same fallback lists as a failed
                // status, then the dialog closes and a reload message is shown.
                spinnerFixedAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerFixedAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerCategory.setAdapter(spinnerFixedAssetTypeAdapter);
                spinnerCategory.setDropDownVerticalOffset(80);
                spinnerFixedSubAssetTypeAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerFixedSubAssetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinneroptions.setAdapter(spinnerFixedSubAssetTypeAdapter);
                spinneroptions.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(CreateAssetsActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });

    }
}
