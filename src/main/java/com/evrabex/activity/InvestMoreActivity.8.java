package com.evrabex.activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;
import com.google.gson.Gson;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.model.response.AssetsListResponseZeroFolio;
import com.evrabex.model.response.ClientUCCResponse;
import com.evrabex.model.response.ResetAttrValForDividendResponse;
import com.evrabex.model.response.UmrnBankListResponse;
import com.evrabex.model.response.UmrnDetailsForSpinner;
import com.evrabex.util.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the mandate banks, folio list and dividend-dependent SIP options for an additional
 * investment into parallel lists that back its spinners.
 */
public class InvestMoreActivity extends BaseActivity implements OnTaskCompletionListener, View.OnClickListener {
    Spinner spnBankDeatil;
    Spinner spnUMRN_BSE;
    private List<ClientUCCResponse> uccResponseModelList;
    Spinner starting_date_to;
    ArrayList<String> cagr;
    ArrayList<String> category;
    ArrayList<String> nav;
    ArrayList<String> strPurchaseAllowed;
    ArrayList<String> schemeOption;
    String[] folioListArr = {""};
    ArrayList<Integer> productId;
    ArrayList<String> schemeName;
    ArrayList<String> sipFrequency;
    ArrayList<String> sipDate;
    private List<AssetsListResponseZeroFolio> zerofolioList;
    public String schemeNameResponse = "";
    /**
     * Starts at -1 until a UCC row is chosen.
     */
    int umrnApiCallspinnerPosition = -1;
    Call<UmrnBankListResponse> newUmrnBankListResponseCall;
    List<UmrnDetailsForSpinner> listUmrnDetails;
    List<String> bankNameListBse = new ArrayList<>();
    List<String> umrnResponseListBse = new ArrayList<>();
    List<String> bsePartyAchMandateIdBse = new ArrayList<>();
    List<String> mandateCodeBse = new ArrayList<>();
    Call<AssetsListResponseZeroFolio> zerofolioListCallBackZero;
    ResetAttrValForDividendResponse resetAttrValForDividendResponse = new ResetAttrValForDividendResponse();
    Call<ResetAttrValForDividendResponse> resetAttrValForDividendResponseCall;

    public void apiCallUmrnNo() {
        HashMap<String, String> umrnRequest = new HashMap<>();
        umrnRequest.put("partyId", OFAApplication.getInstance().getContactId().toString());
        // umrnApiCallspinnerPosition must hold a valid index into the first UCC response's list
        // before this runs. At its initial -1 the lookup throws before any request is sent.
        umrnRequest.put("partyUCCId", uccResponseModelList.get(0).getResponseListObject().get(umrnApiCallspinnerPosition).getUccId() + "");
        umrnRequest.put("buId", "27827");

        newUmrnBankListResponseCall = ApiManager.getApiInstance().getClientUMRNBankDetails("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", umrnRequest);

        newUmrnBankListResponseCall.enqueue(new Callback<UmrnBankListResponse>() {
            @Override
            public void onResponse(Call<UmrnBankListResponse> call, Response<UmrnBankListResponse> response) {
                int statusCode = response.code();
                Gson gson = new Gson();
                // Both lists are replaced on each response, so repeated calls do not pile up banks
                // from earlier responses.
                listUmrnDetails = new ArrayList<>();
                bankNameListBse = new ArrayList<>();

                UmrnBankListResponse newUmrnBankListResponse = response.body();
                // Filling requires HTTP 200, a status of "Success" in any case and at least one
                // bank. Any other outcome logs the call and leaves each spinner with a single
                // blank entry.
                if (statusCode == 200 && newUmrnBankListResponse != null && newUmrnBankListResponse.getStatus() != null && newUmrnBankListResponse.getStatus().equalsIgnoreCase("Success") && newUmrnBankListResponse.getResponseListObject().size() != 0) {
                    try {
                        for (int i = 0; i < newUmrnBankListResponse.getResponseListObject().size(); i++) {
                            UmrnDetailsForSpinner umrnDetailsForSpinner = new UmrnDetailsForSpinner();
                            bankNameListBse.add(newUmrnBankListResponse.getResponseListObject().get(i).getBankName() + "");

                            umrnDetailsForSpinner.setBankName(newUmrnBankListResponse.getResponseListObject().get(i).getBankName() + "");

                            // Each bank gets fresh lists, so every UmrnDetailsForSpinner keeps its
                            // own entries. Clearing and reusing one list would leave all banks
                            // sharing the last bank's mandates.
                            umrnResponseListBse = new ArrayList<>();
                            bsePartyAchMandateIdBse = new ArrayList<>();
                            mandateCodeBse = new ArrayList<>();

                            for (int j = 0; j < newUmrnBankListResponse.getResponseListObject().get(i).getUmrnNo().size(); j++) {
                                // A failing mandate entry is printed and the loop moves on to the
                                // next one.
                                try {
                                    umrnResponseListBse.add(newUmrnBankListResponse.getResponseListObject().get(i).getUmrnNo().get(j).getUmrnNo() + "");
                                    bsePartyAchMandateIdBse.add(newUmrnBankListResponse.getResponseListObject().get(i).getUmrnNo().get(j).getBsePartyAchMandateId() + "");
                                    mandateCodeBse.add(newUmrnBankListResponse.getResponseListObject().get(i).getUmrnNo().get(j).getMandateCode() + "");

                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                            // The create option goes only into mandateCodeBse. When the flag is
                            // "true", that list is one longer than the UMRN and mandate-id lists,
                            // and its last index stands for the new-mandate choice. With the
                            // default "" the option is never added.
                            if (isBSECredentialValid.equalsIgnoreCase("true")) {
                                mandateCodeBse.add("Create New Mandate");
                            }
                            umrnDetailsForSpinner.setUmrnResponseListBse(umrnResponseListBse);
                            umrnDetailsForSpinner.setBsePartyAchMandateIdBse(bsePartyAchMandateIdBse);
                            umrnDetailsForSpinner.setMandateCodeBse(mandateCodeBse);

                            listUmrnDetails.add(umrnDetailsForSpinner);
                        }
                        Utils.spinnerDropDown(InvestMoreActivity.this, spnBankDeatil, bankNameListBse.toArray(new String[bankNameListBse.size()]));
                        // The mandate spinner starts with the first bank's codes. listUmrnDetails
                        // uses the same index as bankNameListBse, so a bank position selects its
                        // mandates.
                        Utils.spinnerDropDown(InvestMoreActivity.this, spnUMRN_BSE, listUmrnDetails.get(0).getMandateCodeBse().toArray(new String[listUmrnDetails.get(0).getMandateCodeBse().size()]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.addServiceFailureLog("BaseActivity", call.request().url().toString(), Integer.toString(response.code()), response.body() != null ? gson.toJson(response.body()) : "");
                    Utils.spinnerDropDown(InvestMoreActivity.this, spnBankDeatil, new String[]{""});
                    Utils.spinnerDropDown(InvestMoreActivity.this, spnUMRN_BSE, new String[]{""});
                }
            }


            @Override
            public void onFailure(Call<UmrnBankListResponse> call, Throwable t) {
                // The reload message is shown only when the request itself fails, not on an
                // unsuccessful status.
                dismissProgressDialog();
                Toast.makeText(OFAApplication.getContext(), getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void apiCallResetAttrValForDividend(String dividendOption) {
        HashMap<String, String> umrnRequest = new HashMap<>();
        // schemeNameResponse is sent under the "productId" key.
        umrnRequest.put("productId", schemeNameResponse);
        umrnRequest.put("divOption", dividendOption);

        resetAttrValForDividendResponseCall = ApiManager.getApiInstance().getResetAtrValForDividend("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", umrnRequest);

        resetAttrValForDividendResponseCall.enqueue(new Callback<ResetAttrValForDividendResponse>() {
            @Override
            public void onResponse(Call<ResetAttrValForDividendResponse> call, Response<ResetAttrValForDividendResponse> response) {
                int statusCode = response.code();
                dismissProgressDialog();

                // A status other than "success" (in any case) leaves the amounts and both spinners
                // unchanged.
                if (statusCode == 200 && response != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    resetAttrValForDividendResponse = response.body();

                    minFreshPurchaseSip = resetAttrValForDividendResponse.getResponseObject().getMinAmt_AddPur_SIP();
                    minFreshPurchaseLum = resetAttrValForDividendResponse.getResponseObject().getMinAmt_FreshPur_Lump();
                    // A failed date parse keeps the previous sipDatesArr, initially a single blank
                    // entry, while the frequency spinner is still refreshed.
                    try {
                        sipDatesArr = OFAApplication.getInstance().sipDates(resetAttrValForDividendResponse.getResponseObject().getSipDate());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("InvestMoreActivity", e, null);
                    }

                    sipFreArr = OFAApplication.getInstance().sipFrequency(resetAttrValForDividendResponse.getResponseObject().getSipFreq());

                    Utils.spinnerDropDown(InvestMoreActivity.this, usr_invest_spinner, sipFreArr);
                    Utils.spinnerDropDown(InvestMoreActivity.this, starting_date_to, sipDatesArr);
                }
            }

            @Override
            public void onFailure(Call<ResetAttrValForDividendResponse> call, Throwable t) {
                Utils.addExceptionLog("PartnerFreshPurchaseActivity", t, call.request().url().toString());
                dismissProgressDialog();
            }
        });
    }

    public void apiZeroFolioListCall() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        map.put("contactId", "" + OFAApplication.getInstance().getContactId());
        zerofolioListCallBackZero = ApiManager.getApiInstance().getAssetsListZeroFolio("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
        zerofolioListCallBackZero.enqueue(new Callback<AssetsListResponseZeroFolio>() {
            @Override
            public void onResponse(Call<AssetsListResponseZeroFolio> call, Response<AssetsListResponseZeroFolio> response) {
                int statusCode = response.code();
                dismissProgressDialog();

                if (statusCode == 200 && response != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    try {
                        // The first AMC spinner entry is taken to have no code, so position p maps
                        // to amcCodeInAmcList index p - 1. Position 0 gives index -1, which throws
                        // into the catch below and leaves the folio drop-down as it was.
                        String selectedItem = amcCodeInAmcList.get(select_amc_spiner.getSelectedItemPosition() - 1);
                        AssetsListResponseZeroFolio zeroFolioListingResponse = new AssetsListResponseZeroFolio();
                        zeroFolioListingResponse = response.body();
                        // The response is appended, but only element 0 is read below, so the first
                        // response held in zerofolioList is the one used.
                        zerofolioList.add(zeroFolioListingResponse);
                        if (zerofolioList != null && zerofolioList.get(0) != null && zerofolioList.get(0).getResponseListObject() != null) {
                            // Rebuilt on every response, with the same order as the response list:
                            // AMC codes for NSE and AMC ids as text otherwise. The match loop
                            // below relies on index i lining up with the response list.
                            amcCodeInFolioList = new ArrayList<>();
                            if (bseNseGetValue.equalsIgnoreCase("nse")) {

                                for (int i = 0; i < zerofolioList.get(0).getResponseListObject().size(); i++) {
                                    amcCodeInFolioList.add(zerofolioList.get(0).getResponseListObject().get(i).getAmcCode());
                                }
                            } else {
                                for (int i = 0; i < zerofolioList.get(0).getResponseListObject().size(); i++) {
                                    amcCodeInFolioList.add(zerofolioList.get(0).getResponseListObject().get(i).getAmcId() + "");
                                }
                            }
                            for (int i = 0; i < zerofolioList.get(0).getResponseListObject().size(); i++) {
                                if (bseNseGetValue.equalsIgnoreCase("nse")) {
                                    // A folio is kept only when it matches both the selected AMC
                                    // and the signed-in contact id. All ten lists grow together,
                                    // so index i in each refers to the same folio. Nothing here
                                    // empties them, so each call adds to what they already hold.
                                    if (selectedItem.equalsIgnoreCase(amcCodeInFolioList.get(i)) && OFAApplication.getInstance().getContactId().intValue() == (zerofolioList.get(0).getResponseListObject().get(i).getContactId())) {
                                        // Responses for details in drop down
                                        folioNo.add(zerofolioList.get(0).getResponseListObject().get(i).getFolioNo().trim());
                                        productId.add(zerofolioList.get(0).getResponseListObject().get(i).getProductId());
                                        schemeName.add(zerofolioList.get(0).getResponseListObject().get(i).getSchemeName());
                                        cagr.add(zerofolioList.get(0).getResponseListObject().get(i).getXirrReturn() + "");
                                        category.add(zerofolioList.get(0).getResponseListObject().get(i).getCategory());
                                        schemeOption.add(zerofolioList.get(0).getResponseListObject().get(i).getSchemeOption());
                                        nav.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getNav()));
                                        sipFrequency.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getSipFrequency()));
                                        sipDate.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getSipDates()));
                                        strPurchaseAllowed.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getPurchaseAllowed()));
                                    }
                                } else {
                                    // The BSE branch differs from NSE only in using the Bse
                                    // frequency, dates and purchase-allowed fields.
                                    if (selectedItem.equalsIgnoreCase(amcCodeInFolioList.get(i)) && OFAApplication.getInstance().getContactId().intValue() == (zerofolioList.get(0).getResponseListObject().get(i).getContactId())) {
                                        // Responses for details in drop down
                                        folioNo.add(zerofolioList.get(0).getResponseListObject().get(i).getFolioNo().trim());
                                        productId.add(zerofolioList.get(0).getResponseListObject().get(i).getProductId());
                                        schemeName.add(zerofolioList.get(0).getResponseListObject().get(i).getSchemeName());
                                        cagr.add(zerofolioList.get(0).getResponseListObject().get(i).getXirrReturn() + "");
                                        category.add(zerofolioList.get(0).getResponseListObject().get(i).getCategory());
                                        schemeOption.add(zerofolioList.get(0).getResponseListObject().get(i).getSchemeOption());
                                        System.out.println("Scheme type folio list" + zerofolioList.get(0).getResponseListObject().get(i).getSchemeOption());
                                        nav.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getNav()));
                                        sipFrequency.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getBseSipFrequency()));
                                        sipDate.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getBseSipDates()));
                                        strPurchaseAllowed.add(String.valueOf(zerofolioList.get(0).getResponseListObject().get(i).getBsePurchaseAllowed()));
                                    }
                                }
                            }
                        }
                        // Each entry joins the folio and its scheme, for example "12345 - Equity
                        // Fund". This relies on schemeName lining up with folioNo. With no matches
                        // the drop-down gets a zero-length array.
                        folioListArr = new String[folioNo.size()];

                        if (folioNo.size() != 0) {
                            for (int i = 0; i < folioNo.size(); i++) {
                                folioListArr[i] = folioNo.get(i) + " - " + schemeName.get(i);
                            }
                        }
                        Utils.editTextDropDown(InvestMoreActivity.this, edit_folio_no, folioListArr);
                    } catch (Exception e) {
                        // The dialog is dismissed again here, so a parse error does not leave it
                        // showing.
                        dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AssetsListResponseZeroFolio> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    private Gson gson;
    /**
     * Single blank entries give the spinners something to show before a response fills them.
     */
    String[] sipFreArr = {""};
    String[] sipDatesArr = {""};
    ArrayList<String> amcCodeInAmcList = new ArrayList<>();
    ArrayList<String> amcCodeInFolioList = new ArrayList<>();
    ArrayList<String> folioNo = new ArrayList<String>();
    private Spinner select_amc_spiner;
    private AutoCompleteTextView edit_folio_no;
    String minFreshPurchaseSip = "";
    String minFreshPurchaseLum = "";
    Spinner usr_invest_spinner;
    String bseNseGetValue;
    String isBSECredentialValid = "";
}
