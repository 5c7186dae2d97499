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
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.AssetsRes;
import com.evrabex.model.response.NetworthTypeValue;
import com.evrabex.model.response.NomineeResponse;
import com.evrabex.model.response.ShareResponse;
import com.evrabex.util.Utils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for creating or editing an asset. It is in edit mode whenever the launching intent
 * carries extras, and assetRes then describes the asset being edited.
 */
public class CreateAssetsActivity extends BaseActivity {

    Context context;
    private Spinner spinnerassettype;
    private Spinner spinnerCategory;
    private Spinner spinneroptions;
    private Spinner spinnercompanyname;
    private CustomTextView spinnertypetxt2;
    private CustomTextView spinnertypetxt3;
    private ArrayAdapter<String> spinnerassetTypeAdapter;
    private ArrayAdapter<String> spinnershareTypeAdapter;
    private ArrayList<String> assetType;
    private ArrayList<String> assetTypeCode;
    private NomineeResponse networthTypeValue;
    private ArrayList<String> shareName;
    private ArrayList<String> shareNAV;
    private ArrayList<String> shareProductCode;
    private LinearLayout schemell;
    private CustomEdittext edtxtt6;
    private String strMainType;
    /**
     * Asset type ids grouped by main type. They are used only to preselect the main type of an
     * existing asset, and ids are compared as strings.
     */
    String[] strArryPropertyId = {"48093", "48094", "48095", "48096"};
    String[] strCashTypeId = {"48052", "48064", "48065"};
    String[] strComodityTypeId = {"48080", "48081", "48082", "48083", "48084"};
    String[] strFixedIncomeInsTypeId = {"48014", "48011", "48053"};
    String[] strBondsTypeId = {"48067", "48068", "48069", "48070", "48071", "48079"};
    /**
     * Postal scheme, fixed income, bond and cash ids all map to the "Fixed Asset" entry.
     */
    String[] strPOstalSchemeTYpeId = {"48078", "48072", "48073", "48074", "48075", "48008", "48086", "48077", "48012", "48062", "48076"};
    private AssetsRes.ResponseListObject assetRes;
    /**
     * Fallback list shown in a spinner when a lookup fails or returns no success.
     */
    List<String> defaultAdapter;
    int statusCode;

     void apiAssetType() {
        // Clear the previous results so that reloading does not duplicate entries. assetType and
        // assetTypeCode must stay the same length.
        if (assetType != null && assetType.size() > 0) {
            assetType.clear();
            assetTypeCode.clear();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("codeTypeId", "47");
        hashMap.put("mappedValue3", "0");
        Call<NetworthTypeValue> NetworthSipFreqCallback = ApiManager.getApiInstance().getNetworthTypeValues("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", hashMap);
        NetworthSipFreqCallback.enqueue(new Callback<NetworthTypeValue>() {
            @Override
            public void onResponse(Call<NetworthTypeValue> call, Response<NetworthTypeValue> response) {
                // Dismissed first so the progress dialog closes on every response outcome.
                dismissProgressDialog();
                int statusCode = response.code();
                NetworthTypeValue networthTypeValue = response.body();
                // Only a 200 response with a body whose status equals "Success", ignoring case,
                // fills the list. Anything else falls back to defaultAdapter.
                if (statusCode == 200 && networthTypeValue != null && networthTypeValue.getStatus() != null && networthTypeValue.getStatus().equalsIgnoreCase("Success")) {

                    // Parallel fill: spinner position i maps to the code at assetTypeCode index i,
                    // which the selection switch depends on.
                    for (int i = 0; i < networthTypeValue.getResponseListObject().size(); i++) {
                        assetType.add("" + networthTypeValue.getResponseListObject().get(i).getCodeValue());
                        assetTypeCode.add("" + networthTypeValue.getResponseListObject().get(i).getCodeValueId());
                    }
                    spinnerassetTypeAdapter = new ArrayAdapter<String>(
                            context, R.layout.simple_spinner_item, assetType);
                    spinnerassetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerassettype.setAdapter(spinnerassetTypeAdapter);
                    // The offset is in pixels.
                    spinnerassettype.setDropDownVerticalOffset(80);

                    // When an existing asset is opened, preselect the main type matching its asset type id
                    if (null != getIntent().getExtras() && Arrays.asList(strArryPropertyId).contains("" + assetRes.getAssetTypeId())) {
                        spinnerassettype.setSelection(findID(assetType, "Property"));
                    } if (null != getIntent().getExtras() && ("" + assetRes.getAssetTypeId()).equalsIgnoreCase("48090")) {
                        spinnerassettype.setSelection(findID(assetType, "Mutual Fund"));
                    } if (null != getIntent().getExtras() && Arrays.asList(strComodityTypeId).contains("" + assetRes.getAssetTypeId())) {
                        spinnerassettype.setSelection(findID(assetType, "Commodities"));
                    } if (null != getIntent().getExtras() && (Arrays.asList(strPOstalSchemeTYpeId).contains("" + assetRes.getAssetTypeId()) || Arrays.asList(strFixedIncomeInsTypeId).contains("" + assetRes.getAssetTypeId()) || Arrays.asList(strBondsTypeId).contains("" + assetRes.getAssetTypeId()) || Arrays.asList(strCashTypeId).contains("" + assetRes.getAssetTypeId()))) {
                        spinnerassettype.setSelection(findID(assetType, "Fixed Asset"));
                    }
                    spinnerassettype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // No extras means a new asset. The form layout is switched through
                            // setToUI and strMainType is recorded. In edit mode only the dependent
                            // lookups are reloaded and the layout is left as it is.
                            if (null == getIntent().getExtras()) {
                                switch (assetTypeCode.get(i)) {
                                    case "47022":
                                        strMainType = "Mutual Fund";
                                        setToUI(strMainType);
                                        apiFixedAsset("47022", "0");
                                        // Mutual funds need both the category lookup and the AMC
                                        // list.
                                        callApiAMC();
                                        break;
                                    case "47002":
                                        strMainType = "Shares";
                                        setToUI(strMainType);
                                        apiGetShare();
                                        break;
                                    case "47003":
                                        // This type shows the category and option rows directly
                                        // instead of going through setToUI, and it leaves
                                        // strMainType unchanged.
                                        spinnerCategory.setVisibility(View.VISIBLE);
                                        spinneroptions.setVisibility(View.VISIBLE);
                                        spinnertypetxt2.setVisibility(View.VISIBLE);
                                        spinnertypetxt3.setVisibility(View.VISIBLE);
                                        schemell.setVisibility(View.GONE);
                                        apiFixedAsset("47003", "0");
                                        break;
                                    case "47021":
                                        strMainType = "comodities";
                                        setToUI(strMainType);
                                        apiFixedAsset("47021", "0");
                                        break;
                                    case "47023":
                                        strMainType = "Property";
                                        setToUI(strMainType);
                                        apiFixedAsset("47023", "0");
                                        break;
                                }
                            } else {
                                switch (assetTypeCode.get(i)) {
                                    case "47022":
                                        apiFixedAsset("47022", "0");
                                        callApiAMC();
                                        break;
                                    case "47002":
                                        apiGetShare();
                                        break;
                                    case "47003":
                                        apiFixedAsset("47003", "0");
                                        break;
                                    case "47021":
                                        apiFixedAsset("47021", "0");
                                        break;
                                    case "47023":
                                        apiFixedAsset("47023", "0");
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } else {
                    // A follow-up call is made only when the device reports a network connection.
                    // The fallback list is shown either way.
                    if (Utils.isNetworkAvailable()) {
                        apiCallTermsAndCondition();
                    }
                    spinnerassetTypeAdapter = new ArrayAdapter<String>(
                            context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnerassetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerassettype.setAdapter(spinnerassetTypeAdapter);
                    spinnerassettype.setDropDownVerticalOffset(80);
                }
            }

            @Override
            public void onFailure(Call<NetworthTypeValue> call, Throwable t) {
                // Transport failure: show the fallback list, close the dialog and tell the user to
                // reload.
                spinnerassetTypeAdapter = new ArrayAdapter<String>(
                        context, R.layout.simple_spinner_item, defaultAdapter);
                spinnerassetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerassettype.setAdapter(spinnerassetTypeAdapter);
                spinnerassettype.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(CreateAssetsActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }


    void apiGetShare() {
        // shareName, shareProductCode and shareNAV are parallel lists. Clear all three together so
        // their indices stay aligned.
        if (shareName != null && shareName.size() > 0) {
            shareName.clear();
            shareProductCode.clear();
            shareNAV.clear();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("productName", "go");
        hashMap.put("exchangeId", "0");
        hashMap.put("contactId", "" + OFAApplication.getInstance().getContactId());
        Call<ShareResponse> NetworthSipFreqCallback = ApiManager.getApiInstance().getShareCategory("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", hashMap);
        NetworthSipFreqCallback.enqueue(new Callback<ShareResponse>() {
            @Override
            public void onResponse(Call<ShareResponse> call, Response<ShareResponse> response) {
                dismissProgressDialog();
                int statusCode = response.code();
                ShareResponse shareResponse = response.body();
                if (statusCode == 200 && shareResponse != null && shareResponse.getStatus() != null && shareResponse.getStatus().equalsIgnoreCase("Success")) {

                    // Entry i of each list comes from the same response item. For example,
                    // position 3 in the company spinner reads its NAV from shareNAV index 3.
                    for (int i = 0; i < shareResponse.getResponseListObject().size(); i++) {
                        shareName.add("" + shareResponse.getResponseListObject().get(i).getProductName());
                        shareProductCode.add("" + shareResponse.getResponseListObject().get(i).getProductID());
                        shareNAV.add("" + shareResponse.getResponseListObject().get(i).getNav());
                    }
                    spinnershareTypeAdapter = new ArrayAdapter<String>(
                            context, R.layout.simple_spinner_item, shareName);
                    spinnershareTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnercompanyname.setAdapter(spinnershareTypeAdapter);
                    spinnercompanyname.setDropDownVerticalOffset(80);
                    // In edit mode, preselect the share whose name matches the edited asset's
                    // product name, but only when findID does not report -1.
                    if (null != getIntent().getExtras() && findID(shareName, assetRes.getProductName()) != -1) {
                        spinnercompanyname.setSelection(findID(shareName, assetRes.getProductName()));
                    }

                    spinnercompanyname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Copy the NAV of the selected share into edtxtt6. This also runs for
                            // the preselected share.
                            edtxtt6.setText(shareNAV.get(i));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                } else {
                    if (Utils.isNetworkAvailable()) {
                        apiCallTermsAndCondition();
                    }
                    // On a non-success response the company spinner shows the fallback list
                    // instead of shares.
                    spinnershareTypeAdapter = new ArrayAdapter<String>(
                            context, R.layout.simple_spinner_item, defaultAdapter);
                    spinnershareTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnercompanyname.setAdapter(spinnershareTypeAdapter);
                    spinnercompanyname.setDropDownVerticalOffset(80);
                }
            }

            @Override
            public void onFailure(Call<ShareResponse> call, Throwable t) {
                spinnershareTypeAdapter = new ArrayAdapter<String>(
                        context, R.layout.simple_spinner_item, defaultAdapter);
                spinnershareTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnercompanyname.setAdapter(spinnershareTypeAdapter);
                spinnercompanyname.setDropDownVerticalOffset(80);
                dismissProgressDialog();
                Toast.makeText(CreateAssetsActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }
}
