/*
 * Shows one client's transactions in a list, under two tabs called nse and bse, each backed by its
 * own partner transaction list cached on the OFAApplication singleton. When the view is built,
 * inti sets the tab states from the contact's ucc and iin flags and its allowed platform codes,
 * then starts apiTokenCall. A good token response stores the token and calls
 * apiCallGetPartnerTransactionList for the current bseNseValue. That call caches the response in
 * the matching slot, and filterList then keeps the rows for the current contact and hands them to
 * displayData. A tab click reuses its cached list if one is present and otherwise fetches it
 * again, onPause cancels calls still in flight, and onStop empties both caches.
 */
package com.evrabex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.evrabex.R;
import com.evrabex.activity.AppMaintenance;
import com.evrabex.activity.MainActivity;
import com.evrabex.adapter.PartnerTransactionListAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomProgressDialog;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.PartnerTransactionListResponse;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOnlineTxnClient extends Fragment {

    /**
     * Used in onResume as both the screen name and the screen class reported to Firebase
     * Analytics.
     */
    private static final String TAG = FragmentOnlineTxnClient.class.getSimpleName();
    Activity mContext;
    private OnFragmentInteractionListener mListener;
    private RecyclerView rv_client_transaction;
    /**
     * filterList rebuilds this list as a new ArrayList on each run, and both tab handlers set it
     * to null before filtering or fetching.
     */
    private List<PartnerTransactionListResponse.ResponseListObjectBean> transactionList = new ArrayList<>();
    private PartnerTransactionListAdapter partnerTransactionListAdapter;
    /**
     * Kept in a field so onPause can cancel the list request while it is in flight.
     */
    Call<PartnerTransactionListResponse> transactionListResponseCall;
    private TextView emptyTextView;
    private Gson gson;
    CustomTextView nse_button,bse_button;
    /**
     * Kept in a field so onPause can cancel the token request while it is in flight.
     */
    Call<GetTokenResponse> getTokenCallback;
    GetTokenResponse getTokenResponse;

    private ShowcaseView showcaseView;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Set to the current time in milliseconds, as a string, each time onResume runs while the
     * fragment is visible.
     */
    private String start_time="";
    /**
     * "0" selects the nse list and any other value selects bse. The same value is used for the
     * request flag, the cache slot read by filterList and the adapter, and it starts as "1".
     */
    private String bseNseValue="1";
    private int counter=0;
    /**
     * Filled in onCreate with the display size in pixels.
     */
    int width=0,height=0;

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Both caches are emptied here, so after the fragment comes back each tab click finds null
        // and fetches its list again.
        OFAApplication.getInstance().setTransactionListBse(null);
        OFAApplication.getInstance().setTransactionListNse(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (gson == null) {
            gson = new Gson();
        }
        pref = getActivity().getApplicationContext().getSharedPreferences("OverLay", 0); // 0 - for private mode
        editor = pref.edit();
        // Reads the default display's metrics to get its pixel size.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;

    }

    public CustomProgressDialog progressDialog;

    /**
     * Any dialog this fragment already holds is dismissed first, so the field refers to at most
     * one live dialog. The new one cannot be cancelled, so it stays up until dismissProgressDialog
     * runs.
     */
    public void showProgressDialog(Context context, String msg, String title) {
        dismissProgressDialog();
        progressDialog = new CustomProgressDialog(context);
        progressDialog.CreateDialog(context, msg);
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * The field is cleared only when the dialog was showing. Any exception from dismissing is
     * logged through Utils.addExceptionLog and is not rethrown.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            Utils.addExceptionLog("FragmentOnlineTxnClient",e,null);
            e.printStackTrace();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_fragment_online_txn_status, container, false);
        // inti binds the views, starts the first fetch and sets up the tab states and click
        // handlers.
        inti(v);
        return v;
    }

    void inti(View view)
    {
        // Every new view starts on bse, and the checks below may then move it to nse.
        bseNseValue="1";
        emptyTextView= (TextView) view.findViewById(R.id.empty_view);
        rv_client_transaction= (RecyclerView) view.findViewById(R.id.rv_client_transaction);
        nse_button=(CustomTextView)view.findViewById(R.id.nse_button);
        bse_button=(CustomTextView)view.findViewById(R.id.bse_button);

        bse_button.setBackgroundResource(R.drawable.tabs_active);
        nse_button.setBackgroundResource(R.drawable.tabs_deactive);





        // The fetch is started before the tab checks below. Retrofit runs Android callbacks on the
        // main thread, so the token callback reads bseNseValue only after inti returns, when those
        // checks have already settled it.
        if (Utils.isNetworkAvailable()) {
            apiTokenCall();
        }
        else{
            Utils.showAToast(getActivity(), getActivity().getResources().getString(R.string.msg_internet_not_available));
        }


        // Without ucc the bse tab is disabled and nse is selected with "0".
        if (!OFAApplication.getInstance().isContactHasUcc()) {
            bse_button.setBackgroundResource(R.drawable.tabs_deactive);
            bse_button.setEnabled(false);
            nse_button.setBackgroundResource(R.drawable.tabs_active);
            nse_button.setTextColor(Color.WHITE);
            bse_button.setTextColor(Color.GRAY);
            bseNseValue = "0";
        }

        // Without iin the nse tab is disabled. If ucc is missing too, both tabs end up disabled
        // and bseNseValue stays "0" from the check above.
        if (!OFAApplication.getInstance().isContactHasIin()) {
            nse_button.setBackgroundResource(R.drawable.tabs_deactive);
            nse_button.setEnabled(false);
            nse_button.setTextColor(Color.GRAY);
        }

        try
        {
            boolean has_ucc=OFAApplication.getInstance().isContactHasUcc();
            boolean has_iin=OFAApplication.getInstance().isContactHasIin();
            // The allowed platforms are turned into a string and searched by substring with
            // contains. If the getter returns null, toString throws and the catch below leaves the
            // tab state set by the two flag checks.
            String platfomengin=OFAApplication.getInstance().getClientAllowedPlatformEngin().toString();

            // Both platforms are allowed here, so bse is selected with "1" and both tabs stay
            // enabled.
            if (has_ucc && platfomengin.contains("216002") && has_iin && platfomengin.contains("216001")) {
                bse_button.setBackgroundResource(R.drawable.tabs_active);
                bse_button.setEnabled(true);
                nse_button.setBackgroundResource(R.drawable.tabs_deactive);
                bseNseValue = "1";

                // This branch already requires iin and code 216001, so the nse text always ends
                // white here.
                if(OFAApplication.getInstance().isContactHasIin() && platfomengin.contains("216001")){
                    nse_button.setTextColor(Color.WHITE);
                }
                else{
                    nse_button.setTextColor(Color.GRAY);
                }
                bse_button.setTextColor(Color.WHITE);

            } else if (has_ucc && platfomengin.contains("216002")) {

                nse_button.setBackgroundResource(R.drawable.tabs_deactive);
                nse_button.setEnabled(false);

                // If this held, the first branch would have been taken instead, so the nse text
                // always ends grey here.
                if(OFAApplication.getInstance().isContactHasIin() && platfomengin.contains("216001")){
                    nse_button.setTextColor(Color.WHITE);
                }
                else{
                    nse_button.setTextColor(Color.GRAY);
                }
                System.out.println("T F");

            } else if (has_iin && platfomengin.contains("216001")) {
                bseNseValue = "0";
                bse_button.setBackgroundResource(R.drawable.tabs_deactive);
                bse_button.setEnabled(false);
                nse_button.setBackgroundResource(R.drawable.tabs_active);
                nse_button.setTextColor(Color.WHITE);
                bse_button.setTextColor(Color.GRAY);
                System.out.println("F T");
            }

            else if (!has_ucc && !has_iin) {
                bse_button.setBackgroundResource(R.drawable.tabs_deactive);
                bse_button.setEnabled(false);
                nse_button.setEnabled(false);
                nse_button.setBackgroundResource(R.drawable.tabs_deactive);
                nse_button.setTextColor(Color.GRAY);
                bse_button.setTextColor(Color.GRAY);

            }else {
                bse_button.setBackgroundResource(R.drawable.tabs_deactive);
                bse_button.setEnabled(false);
                nse_button.setEnabled(false);
                nse_button.setBackgroundResource(R.drawable.tabs_deactive);
                nse_button.setTextColor(Color.GRAY);
                bse_button.setTextColor(Color.GRAY);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }




        // Android ignores clicks on disabled views, so this handler runs only when the nse tab is
        // enabled.
        nse_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nse_button.setBackgroundResource(R.drawable.tabs_active);
                nse_button.setTextColor(Color.WHITE);
                bse_button.setBackgroundResource(R.drawable.tabs_deactive);

                // Switches the shared selector to nse before it is used for the cache lookup or
                // the fetch.
                bseNseValue = "0";
                transactionList=null;
                // Text colours follow the contact's permissions, not the selected tab, so a tab
                // that is not allowed stays grey even after it is clicked.
                if(OFAApplication.getInstance().isContactHasIin() && OFAApplication.getInstance().getClientAllowedPlatformEngin().toString().contains("216001")){
                    nse_button.setTextColor(Color.WHITE);
                }
                else{
                    nse_button.setTextColor(Color.GRAY);
                }
                if(OFAApplication.getInstance().isContactHasUcc() && OFAApplication.getInstance().getClientAllowedPlatformEngin().toString().contains("216002")){
                    bse_button.setTextColor(Color.WHITE);
                }
                else{
                    bse_button.setTextColor(Color.GRAY);
                }
                // A cached nse list is filtered with no network call. Without one, the token and
                // then the list are fetched for "0".
                if (OFAApplication.getInstance().getTransactionListNse() != null) {
                    filterList(bseNseValue);

                } else {
                    if (Utils.isNetworkAvailable()) {
                        apiTokenCall();
                    }
                    else {
                        Utils.showAToast(getActivity(), getActivity().getResources().getString(R.string.msg_internet_not_available));
                    }
                }
            }
        });

        // Mirrors the nse handler, with the selector set to "1" and the bse cache checked.
        bse_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bse_button.setBackgroundResource(R.drawable.tabs_active);
                bse_button.setTextColor(Color.WHITE);
                nse_button.setBackgroundResource(R.drawable.tabs_deactive);

                if(OFAApplication.getInstance().isContactHasUcc() && OFAApplication.getInstance().getClientAllowedPlatformEngin().toString().contains("216002")){
                    bse_button.setTextColor(Color.WHITE);
                }
                else{
                    bse_button.setTextColor(Color.GRAY);
                }


                if(OFAApplication.getInstance().isContactHasIin() && OFAApplication.getInstance().getClientAllowedPlatformEngin().toString().contains("216001")){
                    nse_button.setTextColor(Color.WHITE);
                }
                else{
                    nse_button.setTextColor(Color.GRAY);
                }
                bseNseValue = "1";
                transactionList=null;
                // As on the nse side, a cached bse list skips the network, and otherwise a new
                // fetch is made for "1".
                if (OFAApplication.getInstance().getTransactionListBse() != null) {
                    filterList(bseNseValue);
                } else {
                    if (Utils.isNetworkAvailable()) {
                        apiTokenCall();
                    }
                    else{
                        Utils.showAToast(getActivity(), getActivity().getResources().getString(R.string.msg_internet_not_available));
                    }
                }
            }
        });





    }



    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * When a pager makes this page visible while the fragment is already resumed, onResume is
     * called by hand, so the analytics screen and the toolbar title update when the tab changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page records its screen and sets the toolbar title.
        if (getUserVisibleHint()) {
            start_time = String.valueOf(System.currentTimeMillis());
            FirebaseAnalytics mFirebaseAnalytics2;
            mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(getActivity());
            mFirebaseAnalytics2.setCurrentScreen(getActivity(), TAG, TAG);
            Log.d("FAnalytics", "setCurrentScreen: " + getClass().getSimpleName());
            ((MainActivity) getActivity()).getToolbar().setTitle(OFAApplication.getInstance().getStrUserName().trim());

        }
    }

    public void apiTokenCall() {
        // Every list fetch first asks for a new token with the fixed id "31010".
        getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {

                int statusCode = response.code();
                getTokenResponse = response.body();
                // Success needs HTTP 200, a body and a status of "Success" in any case. The token
                // is stored from responseObject, the dialog is opened on the host from onAttach,
                // and the list is then requested for bseNseValue as it stands now.
                if (statusCode == 200 && null!=getTokenResponse && null!=getTokenResponse.getStatus() && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                    OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                    showProgressDialog(mContext, "Loading...", "");
                    apiCallGetPartnerTransactionList(bseNseValue);
                } else if (null!=getTokenResponse && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                    try {
                        Intent intent = new Intent(getContext(), AppMaintenance.class);
                        startActivity(intent);
                        getActivity().finish();
                    }catch (Exception e){
                        Utils.addExceptionLog("FragmentOnlineTxnClient",e,null);
                        e.printStackTrace();
                    }
                }
                else if(statusCode==404){
                    try {
                        Intent intent = new Intent(getContext(), AppMaintenance.class);
                        startActivity(intent);
                        getActivity().finish();
                    }catch (Exception e){
                        Utils.addExceptionLog("FragmentOnlineTxnClient",e,null);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                try {
                    // onPause cancels this call, and the isCanceled check keeps that cancellation
                    // from showing the no-internet toast. This path dismisses MainActivity's
                    // dialog, not the one owned by this fragment; a cancelled call may answer
                    // after the fragment has left its activity, or in another host.
                    if (!call.isCanceled()) {
                        Toast.makeText(OFAApplication.getContext(), getActivity().getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                    }
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).dismissProgressDialog();
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * bseValue sets the bseFlag field of the request and selects the cache slot for the response.
     * The view is then filtered under bseNseValue as it stands when the response arrives.
     */
    public void apiCallGetPartnerTransactionList(final String bseValue) {
        // The request body sends partyId as a string and leaves contactId, the paging fields and
        // lastSyncDateTime empty.
        HashMap<String, String> selectedDictionary = new HashMap<String, String>();
        selectedDictionary.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        selectedDictionary.put("contactId", "");
        selectedDictionary.put("pageSize", "");
        selectedDictionary.put("pageNo", "");
        selectedDictionary.put("lastSyncDateTime", "");
        selectedDictionary.put("bseFlag", bseValue + "");
        // The token set by apiTokenCall is sent with fixed header values, passed in the order the
        // API method declares them.
        transactionListResponseCall = ApiManager.getApiInstance().getPartnerTransactionList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", selectedDictionary);
        transactionListResponseCall.enqueue(new Callback<PartnerTransactionListResponse>() {
            @Override
            public void onResponse(Call<PartnerTransactionListResponse> call, Response<PartnerTransactionListResponse> response) {
                int statusCode = response.code();
                PartnerTransactionListResponse activateResponse = response.body();
                // Only an HTTP 200 with a status of "success" in any case is cached. Any other
                // reply just closes the dialog below, with no message.
                if (statusCode == 200 && null!=activateResponse && null!=activateResponse.getStatus() && response.body().getStatus().equalsIgnoreCase("success")) {
                    // "0" fills the nse slot and any other value fills bse.
                    if(bseValue.equalsIgnoreCase("0")){
                        OFAApplication.getInstance().setTransactionListNse(activateResponse);
                    }else {
                        OFAApplication.getInstance().setTransactionListBse(activateResponse);
                    }
                    // Suppose the bse request was sent with "1" and the nse tab was clicked before
                    // the reply came. The reply is cached as bse, but filterList("0") reads the
                    // nse slot, and if that slot is null the resulting exception is caught inside
                    // filterList.
                    filterList(bseNseValue);
                }
                // The dialog is closed on every reply, whatever its status.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<PartnerTransactionListResponse> call, Throwable t) {
                // A call cancelled by onPause skips the toast, and the dialog is closed either
                // way.
                if (!call.isCanceled()) {
                    dismissProgressDialog();
                    Toast.makeText(OFAApplication.getContext(), getActivity().getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                }
                dismissProgressDialog();
            }
        });
    }

    private void filterList(final String bseValue) {
        List<PartnerTransactionListResponse.ResponseListObjectBean> list_all = new ArrayList<>();
        // Always starts from a new, empty list, so rows from an earlier filter never carry over.
        transactionList = new ArrayList<>();
        try
        {
            if (transactionList != null) {
                transactionList.clear();
            }
            // An empty slot returns null here, and the call on it throws. The catch below logs
            // that, and the list and empty view are left as they were.
            if(bseValue.equalsIgnoreCase("0")){
                list_all = OFAApplication.getInstance().getTransactionListNse().getResponseListObject();
            }else {
                list_all = OFAApplication.getInstance().getTransactionListBse().getResponseListObject();
            }

            if (list_all != null) {
                for (PartnerTransactionListResponse.ResponseListObjectBean obj : list_all) {
                    // Keeps only the entries whose partyId equals the current contact id. For
                    // example, partyIds 7, 9, 7 with contact id 7 give two rows.
                    if (OFAApplication.getInstance().getContactId() == obj.getPartyId()) {
                        transactionList.add(obj);
                    }
                }
                // If nothing matched, the empty view is shown in place of the list. On the cached
                // tab path no dialog was opened, so none needs closing here.
                if (transactionList.size() > 0) {
                    displayData();
                } else {
                    emptyTextView.setVisibility(View.VISIBLE);
                    rv_client_transaction.setVisibility(View.GONE);
                }
            } else {
                emptyTextView.setVisibility(View.VISIBLE);
                rv_client_transaction.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            Utils.addExceptionLog("FragmentOnlineTxnClient",e,null);
            e.printStackTrace();
        }
    }

    private void displayData() {

        // The layout manager, animator and adapter are set up again on every display, with a
        // vertical list that is not reversed.
        rv_client_transaction.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_client_transaction.setItemAnimator(new DefaultItemAnimator());
        rv_client_transaction.setHasFixedSize(true);

        // filterList calls this only with a non-empty list, so the else branch runs only when the
        // list arrives empty.
        if (transactionList != null && transactionList.size() > 0) {
            rv_client_transaction.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
            // Each call makes a new adapter with the filtered rows and the current selector value.
            partnerTransactionListAdapter = new PartnerTransactionListAdapter(mContext, transactionList,bseNseValue);
            rv_client_transaction.setAdapter(partnerTransactionListAdapter);
        } else {
            partnerTransactionListAdapter = new PartnerTransactionListAdapter(mContext, transactionList,bseNseValue);
            rv_client_transaction.setAdapter(partnerTransactionListAdapter);
            emptyTextView.setVisibility(View.VISIBLE);
            rv_client_transaction.setVisibility(View.GONE);
        }
        // Closes the dialog opened by apiTokenCall, if it is still showing.
        dismissProgressDialog();
    }


    /**
     * Creates the fragment with no arguments bundle.
     */
    public static FragmentOnlineTxnClient newInstance() {
        FragmentOnlineTxnClient fragment = new FragmentOnlineTxnClient();
        return fragment;
    }

    /**
     * Does nothing while mListener is null, and onDetach resets it to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // mContext holds the host activity and is used for the progress dialog, the layout manager
        // and the adapter.
        mContext = context;
    }

    @Override
    public void onPause() {
        // Both in-flight calls are cancelled, so their onFailure callbacks see isCanceled and skip
        // the no-internet toast.
        super.onPause();
        if (transactionListResponseCall != null)
            transactionListResponseCall.cancel();
        if (getTokenCallback != null)
            getTokenCallback.cancel();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * onButtonPressed passes a Uri to whichever listener is stored in mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
