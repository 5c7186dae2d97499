package com.evrabex.activity;
import android.util.Log;
import android.view.View;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.TransactSchemeRequest;
import com.evrabex.model.response.TransactSchemeResponse;
import com.evrabex.util.Utils;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This screen loads the schemes for an AMC and sorts them into per-category lists for Equity,
 * Debt, Gold and Cash.
 */
public class InvestMoreActivity extends BaseActivity implements OnTaskCompletionListener, View.OnClickListener {

    /**
     * The lists for one category are filled together, one entry per scheme in the same loop step,
     * so the same index refers to the same scheme across them.
     */
    ArrayList<String> schemeListEquity, schemeListDebt,
            schemeListGold,schemeListCash,categoryEquity, categoryDebt, categoryGold,categoryCash,
            navEquity,navDebt, navGold,navCash,cagrEquity,cagrDebt,cagrGold,cagrCash,
            schemeOptionEquity, schemeOptionDebt, schemeOptionGold,schemeOptionCash,
            sipDateEquity,sipDateDebt,sipDateGold,sipDateCash,
            sipFreEquity, sipFreDebt, sipFreGold,sipFreCash;

    /**
     * SIP minimums are held in the lists without a suffix and lump-sum minimums in the Lum lists,
     * each per category.
     */
    ArrayList<Integer> minAmountEquity, minAmountDebt,
            minAmountGold,minAmountCash, minAmountEquityLum,
            minAmountDebtLum, minAmountGoldLum,minAmountCashLum,
            productIdEquity,productIdDebt,productIdGold,productIdCash;

    Call<TransactSchemeResponse> transactSchemeResponseCall;

    private List<TransactSchemeResponse.ResponseListObjectBean> schemeList = new ArrayList<>();

    // Fetches the scheme list for an AMC and splits the scheme details into per-category lists.
    public void apiCallTransactScheme(final String amcCode) {

        try {
            Log.d("InvestMore ", "apiCallTransactScheme: for NSE schemes");
            showProgressDialog(InvestMoreActivity.this, "Loading scheme...", null);

            // The request is sent only when the token is neither null nor empty, ignoring case in
            // the empty check.
            if (OFAApplication.getInstance().getStrToken() != null && !OFAApplication.getInstance().getStrToken().equalsIgnoreCase("")) {

                TransactSchemeRequest objTransactSchemeRequest = new TransactSchemeRequest();
                objTransactSchemeRequest.setPartyId(String.valueOf(OFAApplication.getInstance().getPartyId()));
                objTransactSchemeRequest.setAmcCode(amcCode);

                // The call is kept in a field, which always holds the most recent request.
                transactSchemeResponseCall = ApiManager.getApiInstance().getSchemeList("application/json", OFAApplication.getInstance().getStrToken(),"31010","00:0a:95:9d:68:16","27827",objTransactSchemeRequest);
                // enqueue returns at once. The category lists are filled only when onResponse runs
                // later.
                transactSchemeResponseCall.enqueue(new retrofit2.Callback<TransactSchemeResponse>() {

                    @Override
                    public void onResponse(Call<TransactSchemeResponse> call, Response<TransactSchemeResponse> response) {
                        dismissProgressDialog();
                        TransactSchemeResponse userInfoResponse = response.body();
                        // The lists below are built from what the database returns after this
                        // insert, not from the raw response body.
                        DatabaseManager.getInstance(InvestMoreActivity.this).insertTransactSchemeList(userInfoResponse);
                        userInfoResponse = DatabaseManager.getInstance(InvestMoreActivity.this).getTransactSchemeList();

                        // Each response replaces every category list, so a repeated call discards
                        // the earlier results instead of appending to them.
                        productIdEquity = new ArrayList<>();
                        productIdDebt = new ArrayList<>();
                        productIdGold = new ArrayList<>();
                        productIdCash = new ArrayList<>();

                        schemeListEquity = new ArrayList<>();
                        schemeListDebt = new ArrayList<>();
                        schemeListGold = new ArrayList<>();
                        schemeListCash = new ArrayList<>();

                        categoryEquity = new ArrayList<>();
                        navEquity = new ArrayList<>();
                        cagrEquity = new ArrayList<>();
                        categoryDebt = new ArrayList<>();
                        navDebt = new ArrayList<>();
                        cagrDebt = new ArrayList<>();
                        categoryGold = new ArrayList<>();
                        navGold = new ArrayList<>();
                        cagrGold = new ArrayList<>();
                        categoryCash = new ArrayList<>();
                        navCash = new ArrayList<>();
                        cagrCash = new ArrayList<>();

                        sipDateEquity= new ArrayList<>();
                        sipDateDebt= new ArrayList<>();
                        sipDateGold= new ArrayList<>();
                        sipDateCash= new ArrayList<>();

                        sipFreEquity = new ArrayList<>();
                        sipFreDebt = new ArrayList<>();
                        sipFreGold = new ArrayList<>();
                        sipFreCash = new ArrayList<>();

                        schemeOptionEquity = new ArrayList<>();
                        schemeOptionDebt = new ArrayList<>();
                        schemeOptionCash = new ArrayList<>();
                        schemeOptionGold = new ArrayList<>();

                        minAmountCash = new ArrayList<>();
                        minAmountDebt = new ArrayList<>();
                        minAmountEquity = new ArrayList<>();
                        minAmountGold = new ArrayList<>();
                        minAmountCashLum = new ArrayList<>();
                        minAmountDebtLum = new ArrayList<>();
                        minAmountEquityLum = new ArrayList<>();
                        minAmountGoldLum = new ArrayList<>();

                        // The schemeList field is replaced by the database result, so it no longer
                        // holds the previous list.
                        schemeList = userInfoResponse.getResponseListObject();

                        // A null list leaves every category list empty but still allocated.
                        if (schemeList != null) {

                            for (int i = 0; i < schemeList.size(); i++) {

                                // Categories are matched ignoring case. Any category other than
                                // these four is skipped.
                                if (schemeList.get(i).getCategory().equalsIgnoreCase("Equity")) {
                                    // A NumberFormatException stops the adds for this scheme at
                                    // the failing parse, and any adds already made for it stay.
                                    // Entries in the Equity lists are added by index in this
                                    // order.
                                    try {
                                        schemeListEquity.add(schemeList.get(i).getSchemeName());
                                        productIdEquity.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        categoryEquity.add(schemeList.get(i).getCategory());
                                        // NAV is stored as text through String.valueOf.
                                        navEquity.add(String.valueOf(schemeList.get(i).getNav()));
                                        sipDateEquity.add(schemeList.get(i).getSipDate());
                                        sipFreEquity.add(schemeList.get(i).getSipFrequency());
                                        schemeOptionEquity.add(schemeList.get(i).getSchemeOption());
                                        // Integer.valueOf accepts only a plain integer string, so
                                        // a converted amount with a decimal point or other text
                                        // raises NumberFormatException, which the catch below
                                        // handles.
                                        minAmountEquity.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurSIP())));
                                        minAmountEquityLum.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurLump())));

                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Debt")) {
                                    try {
                                        // In Debt, Gold and Cash the product id is parsed first,
                                        // so a bad id adds nothing for that scheme. In Equity the
                                        // scheme name is added before the id.
                                        productIdDebt.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        schemeListDebt.add(schemeList.get(i).getSchemeName());
                                        categoryDebt.add(schemeList.get(i).getCategory());
                                        navDebt.add(String.valueOf(schemeList.get(i).getNav()));
                                        sipDateDebt.add(schemeList.get(i).getSipDate());
                                        sipFreDebt.add(schemeList.get(i).getSipFrequency());
                                        schemeOptionDebt.add(schemeList.get(i).getSchemeOption());
                                        minAmountDebt.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurSIP())));
                                        minAmountDebtLum.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurLump())));


                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Gold")) {
                                    try {
                                        productIdGold.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        schemeListGold.add(schemeList.get(i).getSchemeName());
                                        categoryGold.add(schemeList.get(i).getCategory());
                                        navGold.add(String.valueOf(schemeList.get(i).getNav()));
                                        sipDateGold.add(schemeList.get(i).getSipDate());
                                        sipFreGold.add(schemeList.get(i).getSipFrequency());
                                        schemeOptionGold.add(schemeList.get(i).getSchemeOption());
                                        minAmountGold.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurSIP())));
                                        minAmountGoldLum.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurLump())));


                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Cash")) {
                                    try {

                                        productIdCash.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        schemeListCash.add(schemeList.get(i).getSchemeName());
                                        categoryCash.add(schemeList.get(i).getCategory());
                                        navCash.add(String.valueOf(schemeList.get(i).getNav()));
                                        sipDateCash.add(schemeList.get(i).getSipDate());
                                        sipFreCash.add(schemeList.get(i).getSipFrequency());
                                        schemeOptionCash.add(schemeList.get(i).getSchemeOption());
                                        minAmountCash.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurSIP())));
                                        minAmountCashLum.add(Integer.valueOf(Utils.convertValueToDecimal(schemeList.get(i).getMinAmtAddPurLump())));


                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactSchemeResponse> call, Throwable t) {
                        // A cancelled call leaves the progress dialog as it is. Only other
                        // failures dismiss it here.
                        if (!call.isCanceled()) {
                            dismissProgressDialog();
                        }
                    }
                });


            }
        }catch (Exception e){
            Utils.addExceptionLog("InvestMoreActivity",e,null);
            e.printStackTrace();
        }
    }
}
