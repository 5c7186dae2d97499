/*
 * Lets the user pick a scheme. A spinner lists the AMCs stored in the local database for the
 * screen's exchange, NSE or BSE, and each selection loads that AMC's schemes from the server into
 * a searchable list. A spinner position is turned into an AMC code through a list filled in the
 * same order as the spinner's names. apiTokenCall is started with that code, and taskComplete
 * passes any action other than getToken to the NSE or BSE scheme request as the AMC code. The
 * running request is kept in schemeListCallBack so that going back or pausing can cancel it, and
 * onResume reloads after a pause. A tapped scheme is either returned to a calling activity or
 * opened in the purchase screen with its minimum amounts.
 */
package com.evrabex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.evrabex.R;
import com.evrabex.adapter.SchemeListAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.AmcListResponse;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.callback.SchemeItemClickListener;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.TransactSchemeRequest;
import com.evrabex.model.response.AmcListBSEResponse;
import com.evrabex.model.response.SchemeResponseListObject;
import com.evrabex.model.response.TransactSchemeResponse;
import com.evrabex.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the scheme adapter's item listener through onItemClick, as the search box's query
 * listener, and as the task listener whose taskComplete starts the scheme loads.
 */
public class SelectSchemeActivity extends BaseActivity implements SchemeItemClickListener, SearchView.OnQueryTextListener, OnTaskCompletionListener {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private SchemeListAdapter mAdapter;
    private List<AmcListResponse> AmcResponseList;
    private List<AmcListBSEResponse> amcBSEResponseList;
    /**
     * Read from the launching intent, 0 when absent, and only forwarded to the purchase screen.
     */
    private int purchaseType = 0;
    private RecyclerView recySelectScheme;
    private ShowcaseView showcaseView;
    private boolean isbackPress = false;
    /** Set when onPause cancels a scheme load, so that onResume starts it again. */
    private boolean isSchemeLoadCancelled = false;
    /**
     * Exchange of this screen. It is compared to NSE ignoring case, and any other value takes the
     * BSE paths for the AMC list, the scheme endpoint and the minimum-amount fields.
     */
    String getValue;
    /**
     * Code of the AMC last picked in the spinner. It is empty until the first selection and is
     * reused by refresh and by onResume's reload.
     */
    String amcCode = "";
    /**
     * The most recently enqueued scheme request, and the only one that onBackPressed and onPause
     * can cancel.
     */
    Call<TransactSchemeResponse> schemeListCallBack;
    /**
     * NSE AMC codes in the same order as the names in the spinner, so a spinner position indexes
     * straight into this list.
     */
    ArrayList<String> amcCodeInAmcList = new ArrayList<>();
    /**
     * The BSE counterpart of the list above, holding AMC ids as strings.
     */
    ArrayList<String> amcCodeInAmcBSEList = new ArrayList<>();
    private int counter = 0;
    private int partyId;
    private int contactId;
    /**
     * From the actionable extra. It is sent back to MainActivity as TabNumber and on to the
     * purchase screen as isPortfolio.
     */
    int tabNumber = 0;
    int width = 0;
    int height = 0;
    /**
     * Set in onResume to the epoch milliseconds as text and sent with the analytics event in
     * onPause, so it marks when the screen became visible.
     */
    private String start_time = "";
    private List<TransactSchemeResponse.ResponseListObjectBean> mFilteredList;
    Spinner select_amc_spiner;
    ProgressBar progressbar;
    CustomTextView scheme_empty_txt;
    /**
     * Shared by the response callbacks, the UI block and the adapter. Each response replaces it
     * rather than adding to it, so it holds only the current AMC's schemes.
     */
    List<TransactSchemeResponse.ResponseListObjectBean> schemeResponseList = new ArrayList<>();
    ProgressDialog pd;
    LinearLayout lin_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_fresh_purchase);
            try {
                // This has its own try, so a failure while setting the background is logged and
                // the rest of setup still runs.
                getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.addExceptionLog("SelectSchemeActivity", e, null);
            }
            // Screens that open this one without an exchange (asset details) get the client's
            // default engine: 216002 is BSE, anything else NSE.
            getValue = getIntent().getStringExtra("bseNse");
            if (getValue == null) {
                getValue = "216002".equals(OFAApplication.getInstance().getClientDefaultEngin()) ? "BSE" : "NSE";
            }
            // Defaults to 0 when the extra is missing.
            purchaseType = getIntent().getIntExtra("purchaseType", 0);
            pref = getApplicationContext().getSharedPreferences("OverLay", 0); // 0 - for private mode
            editor = pref.edit();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            width = displaymetrics.widthPixels;
            height = displaymetrics.heightPixels;
            // taskCompletionListener is an inherited field. Pointing it at this activity is what
            // lets taskComplete below receive completed tasks and start the scheme requests.
            taskCompletionListener = this;
            tabNumber = getIntent().getIntExtra("actionable", 0);

            contactId = OFAApplication.getInstance().getContactId();
            partyId = OFAApplication.getInstance().getPartyId();
            OFAApplication.getInstance().setIsAppBackground(false);

            // The toolbar and views must be in place before initView, which fills the spinner and
            // attaches its selection listener.
            setUpToolBar();
            recySelectScheme = (RecyclerView) findViewById(R.id.recySelectScheme);
            progressbar = (ProgressBar) findViewById(R.id.progressbar);
            select_amc_spiner = (Spinner) findViewById(R.id.select_amc_spiner);
            scheme_empty_txt = (CustomTextView) findViewById(R.id.scheme_empty_txt);

            initView();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("SelectSchemeActivity", e, null);
        }
    }

    //Api for get scheme list
    private void apiCallSchemeList(String amcCode) {
        // NSE load. It shows the loading dialog, posts the party id and AMC code as a request
        // object, and stores the call in schemeListCallBack before enqueueing so that it can be
        // cancelled.
        try {

            showProgressDialog(this, "Loading scheme...", "");
            TransactSchemeRequest schemeRequest = new TransactSchemeRequest();
            schemeRequest.setPartyId(String.valueOf(OFAApplication.getInstance().getPartyId()));
            schemeRequest.setAmcCode(amcCode);
            // The token comes from the application. The other header arguments are fixed strings,
            // the same ones the BSE request sends.
            schemeListCallBack = ApiManager.getApiInstance().getSchemeList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", schemeRequest);
            schemeListCallBack.enqueue(new Callback<TransactSchemeResponse>() {
                @Override
                public void onResponse(Call<TransactSchemeResponse> call, Response<TransactSchemeResponse> response) {
                    try {
                        // The progress bar and dialog are cleared before the body is read. A null
                        // body (an HTTP error) counts as a null list.
                        TransactSchemeResponse schemeResponse = response.body();
                        progressbar.setVisibility(View.GONE);
                        dismissProgressDialog();
                        schemeResponseList = schemeResponse != null ? schemeResponse.getResponseListObject() : null;
                        // An empty list is shown as no schemes, like a null one.
                        if (schemeResponseList != null && schemeResponseList.size() > 0) {

                            scheme_empty_txt.setVisibility(View.GONE);
                            // Retrofit on Android delivers callbacks on the main thread, so
                            // runOnUiThread runs this block at once. The list is checked again
                            // inside because the field is shared.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A new layout manager and adapter are set for every non-empty
                                    // response. A query typed for an earlier AMC is therefore not
                                    // applied to the new list until the search text changes.
                                    recySelectScheme.setLayoutManager(new LinearLayoutManager(SelectSchemeActivity.this));

                                    if (schemeResponseList != null && schemeResponseList.size() > 0) {
                                        mAdapter = new SchemeListAdapter(SelectSchemeActivity.this, schemeResponseList);
                                        recySelectScheme.setAdapter(mAdapter);
                                    }
                                }
                            });
                        } else {
                            scheme_empty_txt.setVisibility(View.VISIBLE);
                            scheme_empty_txt.setText("No Scheme Found");
                            // On a null or empty list an empty adapter is installed, so the
                            // previous AMC's schemes disappear and search filters nothing.
                            schemeResponseList = new ArrayList<>();
                            schemeResponseList.clear();
                            mAdapter = new SchemeListAdapter(SelectSchemeActivity.this, schemeResponseList);
                            recySelectScheme.setAdapter(mAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("SelectSchemeActivity", e, null);
                    }
                }

                // Calls cancelled by onBackPressed or onPause leave the screen, whose onPause
                // hides the dialog, so only real failures dismiss it here. One cancelled by
                // onPause is loaded again on resume.
                @Override
                public void onFailure(Call<TransactSchemeResponse> call, Throwable t) {
                    if (!call.isCanceled()) {
                        dismissProgressDialog();
                    }
                    isSchemeLoadCancelled = call.isCanceled() && !isFinishing();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("SelectSchemeActivity", e, null);
        }
    }


    //Api for get scheme list
    private void apiCallBSESchemeList(String amcCode) {
        // BSE load. It follows the same flow as the NSE load, but sends the AMC id in a map under
        // amcId to the BSE endpoint and stores the call in the same field.
        try {

            showProgressDialog(this, "Loading scheme...", "");
            HashMap<String, String> map = new HashMap<>();
            map.put("amcId", amcCode);
            schemeListCallBack = ApiManager.getApiInstance().getSchemeBSEList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
            schemeListCallBack.enqueue(new Callback<TransactSchemeResponse>() {
                @Override
                public void onResponse(Call<TransactSchemeResponse> call, Response<TransactSchemeResponse> response) {
                    try {
                        TransactSchemeResponse schemeResponse = response.body();
                        progressbar.setVisibility(View.GONE);
                        dismissProgressDialog();
                        // A failure reading the body (a null body on an HTTP error) counts as a
                        // null list, so the previous AMC's schemes are not kept.
                        try {
                            schemeResponseList = schemeResponse.getResponseListObject();
                        } catch (Exception e) {
                            e.printStackTrace();
                            schemeResponseList = null;
                        }
                        if (schemeResponseList != null && schemeResponseList.size() > 0) {

                            scheme_empty_txt.setVisibility(View.GONE);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recySelectScheme.setLayoutManager(new LinearLayoutManager(SelectSchemeActivity.this));

                                    if (schemeResponseList != null && schemeResponseList.size() > 0) {
                                        mAdapter = new SchemeListAdapter(SelectSchemeActivity.this, schemeResponseList);
                                        recySelectScheme.setAdapter(mAdapter);
                                    }
                                }
                            });
                        } else {
                            scheme_empty_txt.setVisibility(View.VISIBLE);
                            scheme_empty_txt.setText("No Scheme Found");
                            schemeResponseList = new ArrayList<>();
                            schemeResponseList.clear();
                            mAdapter = new SchemeListAdapter(SelectSchemeActivity.this, schemeResponseList);
                            recySelectScheme.setAdapter(mAdapter);
                        }
                    } catch (Exception e) {
                        // The dialog is dismissed here as well, so an exception thrown before the
                        // first dismiss does not leave it showing.
                        dismissProgressDialog();
                        e.printStackTrace();
                        Utils.addExceptionLog("SelectSchemeActivity", e, null);
                    }
                }

                @Override
                public void onFailure(Call<TransactSchemeResponse> call, Throwable t) {
                    if (!call.isCanceled()) {
                        dismissProgressDialog();
                    }
                    isSchemeLoadCancelled = call.isCanceled() && !isFinishing();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("SelectSchemeActivity", e, null);
        }
    }


    /**
     * Fills the spinner from the first entry of the exchange's stored AMC list, builds the
     * matching code list, then attaches the selection listener.
     */
    private void initView() {
        progressbar.setVisibility(View.GONE);
        mFilteredList = new ArrayList<>();
        // Both exchanges' AMC lists are read, but only the one matching getValue is used below.
        AmcResponseList = Arrays.asList(DatabaseManager.getInstance(this).getAmcListData());
        amcBSEResponseList = Arrays.asList(DatabaseManager.getInstance(this).getBSEAmcListData());

        if (getValue.equalsIgnoreCase("NSE")) {
            if (AmcResponseList != null) {
                try {
                    // Names and codes are filled at the same index. For example, the AMC at index
                    // 3 becomes spinner item 3 and entry 3 of amcCodeInAmcList, which bindView
                    // reads when position 3 is chosen.
                    String amcResponseList[] = new String[AmcResponseList.get(0).getResponseListObject().size()];
                    amcCodeInAmcList = new ArrayList<>();

                    for (int i = 0; i < AmcResponseList.get(0).getResponseListObject().size(); i++) {
                        amcResponseList[i] = AmcResponseList.get(0).getResponseListObject().get(i).getAmcName();
                        amcCodeInAmcList.add(AmcResponseList.get(0).getResponseListObject().get(i).getAmcCode());
                    }
                    Utils.spinnerDropDown(this, select_amc_spiner, amcResponseList);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.addExceptionLog("SelectSchemeActivity", e, null);
                }
            }

        } else {
            if (amcBSEResponseList != null) {
                String amcBSEResponseListR[] = new String[amcBSEResponseList.get(0).getResponseListObject().size()];
                amcCodeInAmcBSEList = new ArrayList<>();

                for (int i = 0; i < amcBSEResponseList.get(0).getResponseListObject().size(); i++) {
                    amcBSEResponseListR[i] = amcBSEResponseList.get(0).getResponseListObject().get(i).getAmcName();
                    // BSE AMCs are keyed by a numeric id, which is appended to an empty string so
                    // that both code lists hold strings for amcCode.
                    amcCodeInAmcBSEList.add(amcBSEResponseList.get(0).getResponseListObject().get(i).getAmcId() + "");
                }
                Utils.spinnerDropDown(this, select_amc_spiner, amcBSEResponseListR);
            }
        }
        bindView();
    }

    private void bindView() {
        // Android calls onItemSelected for the initial selection once the adapter is laid out, so
        // the first AMC's schemes load without a tap.
        select_amc_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (getValue.equalsIgnoreCase("NSE")) {
                        amcCode = amcCodeInAmcList.get(position);
                    } else {
                        amcCode = amcCodeInAmcBSEList.get(position);
                    }
                    // With no network no load is attempted, and the dialog's only action closes
                    // the screen.
                    if (Utils.isNetworkAvailable()) {
                        apiTokenCall(amcCode);
                    } else {
                        Utils.showValidDialog(SelectSchemeActivity.this, getResources().getString(R.string.msg_internet_not_available), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SelectSchemeActivity.this.finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.addExceptionLog("SelectSchemeActivity", e, null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_button);
        toolbar.setTitle("Select Scheme");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Instead of returning to the previous screen, this opens MainActivity on the stored tab.
        // NSE_BSE is true only for an NSE screen.
        isbackPress = true;
        Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
        intent1.putExtra("TabNumber", tabNumber);
        intent1.putExtra("extra_tab", 1);
        intent1.putExtra("NSE_BSE", getValue.equalsIgnoreCase("NSE"));
        startActivity(intent1);
        finish();
        if (pd != null) {
            pd.dismiss();
        }
        // Cancelling stops a late response from updating the views of a finished activity.
        // onFailure then loads nothing again, as the activity is finishing.
        if (schemeListCallBack != null) {
            schemeListCallBack.cancel();
        }
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scheme_list, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        final MenuItem refreshList = menu.findItem(R.id.action_refresh);
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setQueryHint("Search Name");
        // The SearchView's inner text field is looked up so that its text can be drawn in white on
        // the toolbar.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchView.setOnQueryTextListener(this);
        // Refresh repeats the token and scheme load for the current AMC. Returning false leaves
        // the click unconsumed, so normal menu handling still follows.
        refreshList.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                apiTokenCall(amcCode);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing to the live filtering. Returning true stops the SearchView's
        // default submit action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // There is no adapter before the first response, so typing does nothing until then. After
        // that, each change filters the current AMC's list.
        if (mAdapter != null) {
            mAdapter.getFilter().filter(newText);
        }
        return true;
    }


    @Override
    public void onItemClick(Object object, View v) {

        try {
            // The adapter hands over the tapped item as an Object, and it is cast back to the
            // response bean here.
            TransactSchemeResponse.ResponseListObjectBean schemeResponseListObject = (TransactSchemeResponse.ResponseListObjectBean) object;
            if (getCallingActivity() != null) {
                // Picked as the scheme to switch a holding into: handed back to the caller.
                Gson gson = new Gson();
                // The Gson round trip copies every field whose JSON name matches into the
                // SchemeResponseListObject type the caller reads. Fields without a match keep
                // their defaults.
                setResult(RESULT_OK, new Intent().putExtra("extra_model_schemelist",
                        gson.fromJson(gson.toJson(schemeResponseListObject), SchemeResponseListObject.class)));
                finish();
                return;
            }
            // Without a calling activity, the tapped scheme starts a purchase, with the party,
            // contact, exchange and AMC passed along.
            Intent intent = new Intent(this, PartnerFreshPurchaseActivity.class);
            intent.putExtra("schemeListObject", schemeResponseListObject);
            intent.putExtra("scheme_name", schemeResponseListObject.getSchemeName());
            intent.putExtra("purchaseType", purchaseType);
            intent.putExtra("partyId", partyId);
            intent.putExtra("isPortfolio", tabNumber);
            intent.putExtra("contactId", contactId);
            intent.putExtra("bseNse", getValue);
            intent.putExtra("amcCode", amcCode);
            // isDividend is true only when the scheme option reads Dividend, ignoring case.
            intent.putExtra("isDividend", schemeResponseListObject.getSchemeOption().equalsIgnoreCase("Dividend"));
            // BSE and NSE schemes keep their minimums in different fields, and each is turned into
            // text by appending an empty string. A BSE scheme sends its SIP minimum installment
            // and minimum purchase amount; an NSE scheme sends its MinAmtFreshPur SIP and lump
            // values.
            intent.putExtra("miniMumSIPFreshPurchase", getValue.equalsIgnoreCase("BSE") ? schemeResponseListObject.getSipMinimumInstallmentAmount() + "" : schemeResponseListObject.getMinAmtFreshPurSIP() + "");
            intent.putExtra("miniMumLUMFreshPurchase", getValue.equalsIgnoreCase("BSE") ? schemeResponseListObject.getMinimumPurchaseAmount() + "" : schemeResponseListObject.getMinAmtFreshPurLump() + "");
            startActivity(intent);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("SelectSchemeActivity", e, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs the screen's analytics event, using the start time recorded in onResume.
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_scheme_selection), start_time);
        isbackPress = true;
        // Any running scheme request is cancelled when the screen pauses, and onFailure then has
        // onResume load it again.
        if (schemeListCallBack != null) {
            schemeListCallBack.cancel();
        }
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the screen timer on every return, so each visible period is logged on its own
        // by the next onPause.
        start_time = String.valueOf(System.currentTimeMillis());
        // A scheme load that onPause cancelled starts again, as the spinner's selection starts it.
        if (isSchemeLoadCancelled) {
            isSchemeLoadCancelled = false;
            apiTokenCall(amcCode);
        }
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        // Results for the getToken action are ignored here. Any other action string is the AMC
        // code to load, sent to the endpoint for this screen's exchange. A failed task only clears
        // the dialog, so the list on screen stays as it was.
        if (!action.equalsIgnoreCase("getToken")) {
            if (isSucces) {
                if (getValue.equalsIgnoreCase("NSE")) {
                    apiCallSchemeList(action);
                } else {
                    apiCallBSESchemeList(action);
                }
            } else {
                dismissProgressDialog();
            }
        }
    }
}
