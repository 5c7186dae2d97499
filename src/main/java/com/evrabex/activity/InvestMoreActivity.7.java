package com.evrabex.activity;
import android.util.Log;
import android.view.View;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.NewPurchaseBseResponse;
import com.evrabex.model.response.NewPurchaseResponse;
import com.evrabex.model.response.TransactSchemeResponse;
import com.evrabex.util.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for adding to an existing investment. It loads the BSE scheme list for one AMC and splits
 * it into per-category lists (Equity, Debt, Gold, Cash). It cancels every pending request when
 * paused.
 */
public class InvestMoreActivity extends BaseActivity implements OnTaskCompletionListener, View.OnClickListener {

    /**
     * The lists for one category are filled in step, one entry per scheme in every list, so
     * position i in each list refers to the same scheme. They are null until the first scheme
     * response arrives.
     */
    ArrayList<String> cagrCash;
    ArrayList<String> cagrDebt;
    ArrayList<String> cagrEquity;
    ArrayList<String> cagrGold;
    ArrayList<String> categoryCash;
    ArrayList<String> categoryDebt;
    ArrayList<String> categoryEquity;
    ArrayList<String> categoryGold;
    ArrayList<Integer> minAmountCash;
    ArrayList<Integer> minAmountCashLum;
    ArrayList<Integer> minAmountDebt;
    ArrayList<Integer> minAmountDebtLum;
    ArrayList<Integer> minAmountEquity;
    ArrayList<Integer> minAmountEquityLum;
    ArrayList<Integer> minAmountGold;
    ArrayList<Integer> minAmountGoldLum;
    ArrayList<String> navCash;
    ArrayList<String> navDebt;
    ArrayList<String> navEquity;
    ArrayList<String> navGold;
    ArrayList<Integer> productIdCash;
    ArrayList<Integer> productIdDebt;
    ArrayList<Integer> productIdEquity;
    ArrayList<Integer> productIdGold;
    ArrayList<String> schemeCodeCash;
    ArrayList<String> schemeCodeDebt;
    ArrayList<String> schemeCodeEquity;
    ArrayList<String> schemeCodeGold;
    ArrayList<String> schemeListCash;
    ArrayList<String> schemeListDebt;
    ArrayList<String> schemeListEquity;
    ArrayList<String> schemeListGold;
    ArrayList<String> schemeOptionCash;
    ArrayList<String> schemeOptionDebt;
    ArrayList<String> schemeOptionEquity;
    ArrayList<String> schemeOptionGold;
    ArrayList<String> sipDateCash;
    ArrayList<String> sipDateDebt;
    ArrayList<String> sipDateEquity;
    ArrayList<String> sipDateGold;
    ArrayList<String> sipFreCash;
    ArrayList<String> sipFreDebt;
    ArrayList<String> sipFreEquity;
    ArrayList<String> sipFreGold;

    private List<TransactSchemeResponse.ResponseListObjectBean> schemeList = new ArrayList<>();

    /**
     * The three calls are kept as fields so onPause can cancel whichever of them is still running.
     */
    Call<TransactSchemeResponse> transactSchemeResponseCall;

    Call<NewPurchaseResponse> newPurchaseResponseCall;

    Call<NewPurchaseBseResponse> newPurchaseBseResponseCall;

    private String start_time ="";


    @Override
    protected void onStop() {
        super.onStop();
        // This runs after super.onStop on every stop, including when the screen only goes to the
        // background.
        Utils.currentTimeForEnterPin(this);
    }

    /**
     * With no token (null or empty) this does nothing: no dialog is shown and no request is sent.
     */
    public void apiCallBSESchemeList(String amcCode) {
        try {
            // fetch the BSE scheme list for the given AMC
            if ((OFAApplication.getInstance().getStrToken() != null && !OFAApplication.getInstance().getStrToken().equalsIgnoreCase(""))) {
                Log.d("InvestMore", "apiCallBSESchemeList: for BSE schemes");
                showProgressDialog(this, "Loading scheme...", null);

                HashMap<String, String> dataParams = new HashMap<>();
                dataParams.put("amcId", amcCode);

                // The header values after the token are fixed and passed through unchanged.
                transactSchemeResponseCall = ApiManager.getApiInstance().getSchemeBSEList("application/json", OFAApplication.getInstance().getStrToken(),
                                "31010", "00:0a:95:9d:68:16",
                                "27827", dataParams);
                // The callback runs later, after this method has returned, so the surrounding
                // try/catch does not cover anything thrown inside it.
                transactSchemeResponseCall.enqueue(new Callback<TransactSchemeResponse>() {
                    @Override
                    public void onResponse(Call<TransactSchemeResponse> call, Response<TransactSchemeResponse> response) {

                        // The dialog is dismissed before parsing, so it closes even if the parsing
                        // below throws.
                        dismissProgressDialog();

                        // cache the response, then read the scheme list back from the database
                        TransactSchemeResponse schemeResponse = response.body();
                        // The body is written to the database first and the list is then read back
                        // from it. What gets split below is the stored copy, not the raw response.
                        DatabaseManager.getInstance(InvestMoreActivity.this).insertTransactSchemeList(schemeResponse);
                        schemeResponse = DatabaseManager.getInstance(InvestMoreActivity.this).getTransactSchemeList();
                        // Every list is recreated on each response, so a repeated call replaces
                        // the previous data instead of appending to it.
                        productIdEquity = new ArrayList<>();
                        productIdDebt = new ArrayList<>();
                        productIdGold = new ArrayList<>();
                        productIdCash = new ArrayList<>();
                        // for scheme names
                        schemeListEquity = new ArrayList<>();
                        schemeListDebt = new ArrayList<>();
                        schemeListGold = new ArrayList<>();
                        schemeListCash = new ArrayList<>();

                        // category, NAV and CAGR for equity
                        categoryEquity = new ArrayList<>();
                        navEquity = new ArrayList<>();
                        cagrEquity = new ArrayList<>();

                        // category, NAV and CAGR for debt
                        categoryDebt = new ArrayList<>();
                        navDebt = new ArrayList<>();
                        cagrDebt = new ArrayList<>();

                        // category, NAV and CAGR for gold
                        categoryGold = new ArrayList<>();
                        navGold = new ArrayList<>();
                        cagrGold = new ArrayList<>();

                        // for Cash
                        categoryCash = new ArrayList<>();
                        navCash = new ArrayList<>();
                        cagrCash = new ArrayList<>();

                        // for SIP date
                        sipDateEquity = new ArrayList<>();
                        sipDateDebt = new ArrayList<>();
                        sipDateGold = new ArrayList<>();
                        sipDateCash = new ArrayList<>();

                        // for SIP frequency
                        sipFreEquity = new ArrayList<>();
                        sipFreDebt = new ArrayList<>();
                        sipFreGold = new ArrayList<>();
                        sipFreCash = new ArrayList<>();

                        // for scheme option
                        schemeOptionEquity = new ArrayList<>();
                        schemeOptionDebt = new ArrayList<>();
                        schemeOptionCash = new ArrayList<>();
                        schemeOptionGold = new ArrayList<>();

                        // for scheme code
                        schemeCodeEquity = new ArrayList<>();
                        schemeCodeDebt = new ArrayList<>();
                        schemeCodeCash = new ArrayList<>();
                        schemeCodeGold = new ArrayList<>();

                        // for SIP minimum amount
                        minAmountCash = new ArrayList<>();
                        minAmountDebt = new ArrayList<>();
                        minAmountEquity = new ArrayList<>();
                        minAmountGold = new ArrayList<>();

                        // for Lumpsum minimum amount
                        minAmountCashLum = new ArrayList<>();
                        minAmountDebtLum = new ArrayList<>();
                        minAmountEquityLum = new ArrayList<>();
                        minAmountGoldLum = new ArrayList<>();

                        // The response's list replaces the field's initial empty list. It may be
                        // null.
                        schemeList = schemeResponse.getResponseListObject();


                        // With a null list, every per-category list stays empty but non-null.
                        if (schemeList != null) {
                            for (int i = 0; i < schemeList.size(); i++) {

                                // Categories are matched ignoring case. A scheme with any other
                                // category is skipped and appears in none of the lists.
                                if (schemeList.get(i).getCategory().equalsIgnoreCase("Equity")) {
                                    // If any add in this block throws, for example Integer.valueOf
                                    // on a value it cannot parse, the catch skips the remaining
                                    // adds for this scheme only. The loop then continues with the
                                    // next scheme. Here the name is added before the product id is
                                    // parsed.
                                    try {
                                        schemeListEquity.add(schemeList.get(i).getSchemeName());
                                        productIdEquity.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        categoryEquity.add(schemeList.get(i).getCategory());   // category for equity
                                        navEquity.add(String.valueOf(schemeList.get(i).getNav()));     // nav for equity
                                        sipDateEquity.add(schemeList.get(i).getSipDate());   // SIP date for equity
                                        sipFreEquity.add(schemeList.get(i).getSipFrequency());   // SIP frequency for equity
                                        schemeOptionEquity.add(schemeList.get(i).getSchemeOption());  // scheme option for equity
                                        schemeCodeEquity.add(schemeList.get(i).getSchemeCode());  // scheme code for equity
                                        // This holds the SIP minimum. The lumpsum minimum goes
                                        // into the separate ...Lum list below.
                                        minAmountEquity.add(Integer.valueOf(schemeList.get(i).getSipMinimumInstallmentAmount())); // minimum sip amount
                                        minAmountEquityLum.add(Integer.valueOf(schemeList.get(i).getMinimumPurchaseAmount())); // minimum lumpsum amount
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Debt")) { // Setting data for Debt
                                    try {
                                        // In Debt, Gold and Cash the product id is parsed first,
                                        // so an id that fails to parse adds nothing for that
                                        // scheme.
                                        productIdDebt.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        schemeListDebt.add(schemeList.get(i).getSchemeName());
                                        categoryDebt.add(schemeList.get(i).getCategory());   // category for debt
                                        navDebt.add(String.valueOf(schemeList.get(i).getNav()));     // nav for debt
                                        sipDateDebt.add(schemeList.get(i).getSipDate());   // SIP date for debt
                                        sipFreDebt.add(schemeList.get(i).getSipFrequency());   // SIP frequency for debt
                                        schemeOptionDebt.add(schemeList.get(i).getSchemeOption());  // scheme option for debt
                                        schemeCodeDebt.add(schemeList.get(i).getSchemeCode());  // scheme code for debt
                                        minAmountDebt.add(Integer.valueOf(schemeList.get(i).getSipMinimumInstallmentAmount())); // minimum sip amount
                                        minAmountDebtLum.add(Integer.valueOf(schemeList.get(i).getMinimumPurchaseAmount())); // minimum lumpsum amount
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Gold")) { // Setting data for gold
                                    try {
                                        productIdGold.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        schemeListGold.add(schemeList.get(i).getSchemeName());
                                        categoryGold.add(schemeList.get(i).getCategory());   // category for gold
                                        navGold.add(String.valueOf(schemeList.get(i).getNav()));     // nav for gold
                                        sipDateGold.add(schemeList.get(i).getSipDate());   // SIP date for gold
                                        sipFreGold.add(schemeList.get(i).getSipFrequency());   // SIP frequency for gold
                                        schemeOptionGold.add(schemeList.get(i).getSchemeOption());  // scheme option for gold
                                        schemeCodeGold.add(schemeList.get(i).getSchemeCode());  // scheme code for gold
                                        minAmountGold.add(Integer.valueOf(schemeList.get(i).getSipMinimumInstallmentAmount())); // minimum sip amount
                                        minAmountGoldLum.add(Integer.valueOf(schemeList.get(i).getMinimumPurchaseAmount())); // minimum lumpsum amount
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (schemeList.get(i).getCategory().equalsIgnoreCase("Cash")) { // Setting data for cash
                                    try {
                                        productIdCash.add(Integer.valueOf(schemeList.get(i).getProductId()));
                                        schemeListCash.add(schemeList.get(i).getSchemeName());
                                        categoryCash.add(schemeList.get(i).getCategory());   // category for cash
                                        navCash.add(String.valueOf(schemeList.get(i).getNav()));     // nav for cash
                                        sipDateCash.add(schemeList.get(i).getSipDate());   // SIP date for cash
                                        sipFreCash.add(schemeList.get(i).getSipFrequency());   // SIP frequency for cash
                                        schemeOptionCash.add(schemeList.get(i).getSchemeOption());  // scheme option for cash
                                        schemeCodeCash.add(schemeList.get(i).getSchemeCode());  // scheme code for cash
                                        minAmountCash.add(Integer.valueOf(schemeList.get(i).getSipMinimumInstallmentAmount())); // minimum sip amount
                                        minAmountCashLum.add(Integer.valueOf(schemeList.get(i).getMinimumPurchaseAmount())); // minimum lumpsum amount
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactSchemeResponse> call, Throwable t) {
                        // A call cancelled from onPause also reaches onFailure. The isCanceled
                        // check leaves the dialog alone in that case and dismisses it only for
                        // real failures.
                        if (!call.isCanceled()) {
                            dismissProgressDialog();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // This catches only what is thrown while building or enqueueing the request.
            Utils.addExceptionLog("InvestMoreActivity", e, null);
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen's analytics event is logged on every pause, using the start_time field as it
        // stands at that moment.
        Utils.logAnalyticsEvent(InvestMoreActivity.this, getResources().getString(R.string.screen_id_additional_purchase),start_time);

        // Cancelling stops these callbacks from updating the screen after it is paused. A
        // cancelled call ends in onFailure with isCanceled() true. Each call is null until its
        // request has been made.
        if (newPurchaseBseResponseCall != null) {
            newPurchaseBseResponseCall.cancel();
        }
        if (transactSchemeResponseCall != null) {
            transactSchemeResponseCall.cancel();
        }
        if (newPurchaseResponseCall != null) {
            newPurchaseResponseCall.cancel();
        }
    }
}
