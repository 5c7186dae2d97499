/*
 * Shows the signed-in contact's IINs in a spinner and, for the chosen entry, lists its holders,
 * bank accounts and guardian. onCreate first loads any cached IINResponseModel from
 * DatabaseManager and then calls apiTokenCall. taskComplete handles the "getToken" result: it
 * creates an IIN when the create button started the call, or fetches the list when nothing is
 * cached. apiCallIIN stores a successful list in the database and reloads it through
 * getDataFromDatabase, which rebuilds the spinner adapter. Each spinner selection stores its index
 * in selectedPos, and SetDataToUI rebuilds the three sections from authorizeResponse at that
 * index.
 */
package com.evrabex.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.IINRequest;
import com.evrabex.model.request.IINResponseModel;
import com.evrabex.model.response.IINResponseListObject;
import com.evrabex.model.response.TermsAndConditionResponse;
import com.evrabex.util.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself both as the API task listener and as the click handler for the create-IIN text
 * view.
 */
public class IINActivity extends BaseActivity implements OnTaskCompletionListener, View.OnClickListener {

    private Spinner spinnerIINList;

    private LinearLayout LinearLayoutParent, linearlayoutHolder, linearlayoutBank, linearlayoutGuardian;
    private CustomTextView tetxviewCreateiin;
    private List<IINResponseListObject> iinResponseList;
    /**
     * Index of the spinner's current item, starting at 0; SetDataToUI uses it to pick the IIN and
     * the adapter uses it to bold that row.
     */
    int selectedPos = 0;
    /**
     * Set by onClick so that a successful token result creates an IIN instead of fetching the
     * list; cleared once CreateIINApiCall has been started.
     */
    private boolean iinClicked;
    private IINResponseListObject obj;
    /**
     * Set only in onBackPressed, so onPause does not mark the app as backgrounded when the user
     * leaves by going back.
     */
    private boolean isbackPress = false;
    /**
     * Wall-clock milliseconds as a string, set in onResume and passed to the analytics log in
     * onPause.
     */
    private String start_time = "";
    private Call<IINResponseModel> setUpPinResponseCall;
    /**
     * Model last read from the database; SetDataToUI reads every value through it rather than
     * through iinResponseList.
     */
    IINResponseModel authorizeResponse;
    IINAdapter iinAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iin);

        // On a rooted device only the exit dialog is shown; no views, listeners or calls are set
        // up, so spinnerIINList stays null.
        if (Utils.isDeviceRooted()) {
            //show an error message
            Utils.showAlertDialogAndExitApp(IINActivity.this);
        } else {

            // Routes the token call's result to taskComplete below.
            taskCompletionListener = this;
            OFAApplication.getInstance().setIsAppBackground(false);
            initUI();

            // Cached data is shown first, so the screen fills without a network call when an IIN
            // model is already stored.
            if(DatabaseManager.getInstance(this).getIIN()!=null)
                getDataFromDatabase();
            // The token call runs even when data is cached; taskComplete then fetches the list
            // only if the database still holds none.
            if (Utils.isNetworkAvailable())
                apiTokenCall();

            // A Spinner normally reports its initial selection once an adapter is set, so the
            // first IIN is rendered without any user action.
            spinnerIINList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    selectedPos = i;

                    // All three containers are emptied before SetDataToUI runs so rows from an
                    // earlier selection don't pile up; the parent stays hidden until the rebuild
                    // finishes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutParent.setVisibility(View.GONE);
                            linearlayoutHolder.removeAllViews();
                            linearlayoutBank.removeAllViews();
                            linearlayoutGuardian.removeAllViews();
                            SetDataToUI();
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {


                }
            });

        }
    }

    /**
     * Replaces authorizeResponse and iinResponseList from the database and attaches a fresh
     * adapter; the inner panel is made visible only when the list is non-null. Any exception is
     * printed and the fields may be left half-updated.
     */
    private void getDataFromDatabase() {
        try{
            authorizeResponse = DatabaseManager.getInstance(this).getIIN();
            iinResponseList = authorizeResponse.getResponseListObject();
            if(iinResponseList != null) {
                findViewById(R.id.lnrloutParentInner).setVisibility(View.VISIBLE);
            }
            iinAdapter = new IINAdapter(this);
            spinnerIINList.setAdapter(iinAdapter);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Initialize UI and variables
     */
    private void initUI() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.iin));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        linearlayoutHolder = (LinearLayout) findViewById(R.id.linearlayoutHolder);
        linearlayoutBank = (LinearLayout) findViewById(R.id.linearlayoutBank);
        linearlayoutGuardian = (LinearLayout) findViewById(R.id.linearlayoutGuardian);

        tetxviewCreateiin = (CustomTextView) findViewById(R.id.txtviewCreateiin);
        LinearLayoutParent = (LinearLayout) findViewById(R.id.lnrloutParent);
        tetxviewCreateiin.setOnClickListener(this);
        spinnerIINList = (Spinner) findViewById(R.id.spinneriin);
        // Title shown above the dropdown list in dialog mode.
        spinnerIINList.setPrompt("Select IIN");

        // Offset in pixels that pushes the dropdown below the spinner.
        spinnerIINList.setDropDownVerticalOffset(80);


    }

    /**
     * Set values to UI.
     */
    private void SetDataToUI() {
        // Three fixed holder slots: slot 0 is always added, slot 1 only when getJh1Name is
        // non-empty, slot 2 only when getJh2Name is non-empty. For example, jh1 "" and jh2 "R"
        // gives FIRST HOLDER and THIRD HOLDER rows with no SECOND HOLDER.
        for ( int i=0; i<3;i++){

            if(i==0){
                View v = getLayoutInflater().inflate(R.layout.row_activity_iin_holder, null);
                CustomTextView textviewTitleName = (CustomTextView) v.findViewById(R.id.row_textviewTitleName);
                CustomTextView textviewName = (CustomTextView) v.findViewById(R.id.row_textviewName);
                textviewTitleName.setText("FIRST HOLDER");
                textviewName.setText(authorizeResponse.getResponseListObject().
                        get(selectedPos).getInvestorName());

                linearlayoutHolder.addView(v);
                linearlayoutHolder.invalidate();
            }else if(i==1){
                if(authorizeResponse.getResponseListObject().get(selectedPos).getJh1Name().length()>0){

                    View v = getLayoutInflater().inflate(R.layout.row_activity_iin_holder, null);
                    CustomTextView textviewTitleName = (CustomTextView) v.findViewById(R.id.row_textviewTitleName);
                    CustomTextView textviewName = (CustomTextView) v.findViewById(R.id.row_textviewName);
                    textviewTitleName.setText("SECOND HOLDER");
                    textviewName.setText(authorizeResponse.getResponseListObject().
                            get(selectedPos).getJh1Name());
                    linearlayoutHolder.addView(v);
                    linearlayoutHolder.invalidate();
                }
            }else if(authorizeResponse.getResponseListObject().get(selectedPos).getJh2Name().length()>0){
                View v = getLayoutInflater().inflate(R.layout.row_activity_iin_holder, null);
                CustomTextView textviewTitleName = (CustomTextView) v.findViewById(R.id.row_textviewTitleName);
                CustomTextView textviewName = (CustomTextView) v.findViewById(R.id.row_textviewName);

                View seperaterView = v.findViewById(R.id.seperaterView);
                // The third holder row is the last in its section, so its separator is hidden.
                seperaterView.setVisibility(View.GONE);
                textviewTitleName.setText("THIRD HOLDER");
                textviewName.setText(authorizeResponse.getResponseListObject().
                        get(selectedPos).getJh2Name());
                linearlayoutHolder.addView(v);
                linearlayoutHolder.invalidate();
            }
        }

        // Adds one row per bank entry, reusing the holder row layout restyled: the bank name in
        // bold black at 18, the branch address at 14, and the account line made visible. With no
        // entries the bank container is hidden.
        if(authorizeResponse.getResponseListObject().get(selectedPos).getBankDatas().size()> 0){
            for(int i=0;i<authorizeResponse.getResponseListObject().get(selectedPos).
                    getBankDatas().size();i++){
                View v = getLayoutInflater().inflate(R.layout.row_activity_iin_holder, null);
                CustomTextView textviewTitleName = (CustomTextView) v.findViewById(R.id.row_textviewTitleName);
                View seperaterView = v.findViewById(R.id.seperaterView);
                textviewTitleName.setTextColor(Color.parseColor("#000000"));
                textviewTitleName.setTypeface(Typeface.DEFAULT_BOLD);
                textviewTitleName.setTextSize(18);
                CustomTextView textviewName = (CustomTextView) v.findViewById(R.id.row_textviewName);
                textviewName.setTextColor(getResources().getColor(R.color.iinText));
                textviewName.setTypeface(Typeface.DEFAULT);
                textviewName.setTextSize(14);
                CustomTextView textviewBankNo = (CustomTextView) v.findViewById(R.id.row_textviewBankNo);
                textviewBankNo.setVisibility(View.VISIBLE);
                seperaterView.setVisibility(View.GONE);
                // The prefix is prepended to whatever getAccountNo returns, so what is masked
                // depends on the stored value; "1234" shows as "ACCOUNT NO: *****1234".
                textviewBankNo.setText("ACCOUNT NO: *****"+authorizeResponse.getResponseListObject().get(selectedPos).
                        getBankDatas().get(i).getAccountNo());
                textviewTitleName.setText(authorizeResponse.getResponseListObject().get(selectedPos).
                        getBankDatas().get(i).getBankName());
                textviewName.setText(authorizeResponse.getResponseListObject().get(selectedPos).
                        getBankDatas().get(i).getBranchAddress());

                // Set on every row added, so the container stays visible whenever at least one
                // bank exists.
                linearlayoutBank.setVisibility(View.VISIBLE);

                linearlayoutBank.addView(v);

            }



        }else{
            linearlayoutBank.setVisibility(View.GONE);
        }


        // The guardian row appears only when a non-empty guardian name is present; otherwise its
        // container is hidden.
        if(authorizeResponse.getResponseListObject().get(selectedPos).getGuardianName().length()>0){
            View v = getLayoutInflater().inflate(R.layout.row_activity_iin_holder, null);
            CustomTextView textviewTitleName = (CustomTextView) v.findViewById(R.id.row_textviewTitleName);
            CustomTextView textviewName = (CustomTextView) v.findViewById(R.id.row_textviewName);
            View seperaterView = v.findViewById(R.id.seperaterView);
            textviewTitleName.setText("GUARDIAN");
            seperaterView.setVisibility(View.GONE);
            textviewName.setText(authorizeResponse.getResponseListObject().
                    get(selectedPos).getGuardianName());
            linearlayoutGuardian.setVisibility(View.VISIBLE);
            linearlayoutGuardian.addView(v);
        }else{
            linearlayoutGuardian.setVisibility(View.GONE);
        }


        // The parent is shown only after all three sections are rebuilt, which undoes the GONE set
        // in the selection handler.
        LinearLayoutParent.setVisibility(View.VISIBLE);
        LinearLayoutParent.invalidate();
    }

    @Override
    protected void onStop() {
        // The stored time feeds the app's enter-PIN check.
        super.onStop();

        // Save current time for the enter-PIN check
        Utils.currentTimeForEnterPin(IINActivity.this);
    }

    /**
     * Response call back for all API Calls.
     *
     * @param isSucces - Api call status.
     * @param action   - Api method name.
     * @param object   - Response received from API
     */
    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {

        // Only the "getToken" action is handled here; any other action is ignored.
        if (action.equalsIgnoreCase("getToken")) {
            if (isSucces) {
                // A token fetched by the create button leads to IIN creation; the flag is cleared
                // so later token results go back to the list path.
                if (iinClicked) {
                    CreateIINApiCall();
                    iinClicked = false;
                } else {

                    try {
                        // The list is fetched here only when nothing is cached. Cached data is
                        // refreshed only after a successful IIN creation, through
                        // CreateIINApiCall.
                        if (DatabaseManager.getInstance(this).getIIN() == null) {
                            apiCallIIN();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            } else {
                // Closes the dialog opened by onClick when the token call fails.
                dismissProgressDialog();
            }
        }
    }

    /**
     * Click event for all particular view.
     *
     * @param v - Current selected view.
     */
    @Override
    public void onClick(View v) {
        // The progress dialog opened here is closed either in taskComplete on token failure or in
        // a callback of CreateIINApiCall.
        if (v == tetxviewCreateiin) {
            if (Utils.isNetworkAvailable()) {
                iinClicked = true;
                showProgressDialog(this, "Loading..", "");
                apiTokenCall();
            } else {
                Toast.makeText(IINActivity.this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Create IIN Api call.
     */
    private void CreateIINApiCall() {
        // Contact and party ids are turned into strings by concatenating them with "".
        IINRequest iinRequest = new IINRequest();
        iinRequest.setContactId("" + OFAApplication.getInstance().getContactId());
        iinRequest.setPartyId("" + OFAApplication.getInstance().getPartyId());

        // Passes the same content type, token and fixed header arguments as the list call in
        // apiCallIIN.
        Call<TermsAndConditionResponse> createiinResponseCall = ApiManager.getApiInstance().createiin("application/json"
                , OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16",
                "27827", iinRequest);
        createiinResponseCall.enqueue(new Callback<TermsAndConditionResponse>() {
            @Override
            public void onResponse(Call<TermsAndConditionResponse> call, Response<TermsAndConditionResponse> response) {
                int statusCode = response.code();
                TermsAndConditionResponse authorizeResponse = response.body();
                // Success requires HTTP 200, a body, and a status equal to "Success" ignoring
                // case; it then re-fetches the IIN list and shows a confirmation with a no-op
                // click handler. Any other result only closes the progress dialog.
                if (statusCode == 200 && authorizeResponse != null && authorizeResponse.getStatus() != null &&
                        authorizeResponse.getStatus().equalsIgnoreCase("Success")) {
                    dismissProgressDialog();
                    apiCallIIN();
                    try {
                        Utils.showValidDialog(IINActivity.this, getString(R.string.iin_success_msg), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    dismissProgressDialog();

                }

            }

            @Override
            public void onFailure(Call<TermsAndConditionResponse> call, Throwable t) {
                dismissProgressDialog();

            }
        });
    }

    /**
     * Add home button action event.
     *
     * @param item - Current selected menu item.
     * @return - result of the superclass handling
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key; the superclass result is still
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        // The flag is set inside this call, before the activity's onPause runs, so onPause sees
        // it; the back transition animation is applied after finish.
        super.onBackPressed();
        isbackPress = true;
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Register in Analytics for screen tracking..
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_iin_details), start_time);

        // Leaving by any route other than back, such as Home or another app, marks the app as
        // backgrounded.
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume, so each analytics event covers one visible period.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void apiCallIIN() {
        // Same ids as CreateIINApiCall, plus an empty last-sync value.
        IINRequest iinRequest = new IINRequest();
        iinRequest.setContactId("" + OFAApplication.getInstance().getContactId());
        iinRequest.setPartyId("" + OFAApplication.getInstance().getPartyId());
        iinRequest.setLastSyncDateTime("");

        Call<IINResponseModel> iinResponseModelCall = ApiManager.getApiInstance().getIINList("application/json"
                , OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16",
                "27827", iinRequest);
        iinResponseModelCall.enqueue(new Callback<IINResponseModel>() {
            @Override
            public void onResponse(Call<IINResponseModel> call, Response<IINResponseModel> response) {
                int statusCode = response.code();
                IINResponseModel authorizeResponse = response.body();
                // On success the response is written to the database and then re-read, so the
                // spinner always shows the stored copy.
                if (statusCode == 200 && authorizeResponse != null && authorizeResponse.getStatus() != null && authorizeResponse.getStatus().equalsIgnoreCase("Success")) {

                    try {
                        DatabaseManager.getInstance(IINActivity.this).insertIINData(authorizeResponse);
                        getDataFromDatabase();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {

                    // The toast shows the server's reason code when the body has one, otherwise
                    // the reload message string.
                    String error = authorizeResponse != null ? authorizeResponse.getReasonCode() : null;
                    if (error == null)
                        error = getString(R.string.msg_reaload_dashboard);

                    Toast.makeText(IINActivity.this, error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<IINResponseModel> call, Throwable t) {
                // A transport failure shows the same reload message as a missing reason code.
                Toast.makeText(IINActivity.this, getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the activity's iinResponseList and selectedPos directly, so a new list needs a new
     * adapter, as getDataFromDatabase does. getItem and getItemId are not used by this class's own
     * code.
     */
    class IINAdapter extends BaseAdapter{

        Context context;

        IINAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list gives an empty spinner rather than an exception.
            return iinResponseList == null ? 0 : iinResponseList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored; the ViewHolder
            // is filled but never stored as a tag.
            view = View.inflate(context, R.layout.row_iin_dialog_list, null);
            ViewHolder vh = new ViewHolder();
            vh.customTextViewiinName = (CustomTextView) view.findViewById(R.id.textviewiinName);
            vh.customTextViewiinName.setText(iinResponseList.get(i).getIin());
            // Bolds the currently selected IIN so it stands out in the dropdown.
            if(i == selectedPos)
                vh.customTextViewiinName.setTypeface(Typeface.DEFAULT_BOLD);
            else
                vh.customTextViewiinName.setTypeface(Typeface.DEFAULT);
            return view;
        }

        class ViewHolder{
            CustomTextView customTextViewiinName;
        }
    }


}
