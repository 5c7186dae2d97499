/*
 * Shows act-now transaction details read from the database, or an empty-state label when none come
 * back. bindData first reads the act-later records, collects their nonzero child transaction ids
 * and passes them to the act-now detail query, all synchronously on the calling thread. A local
 * "UpdateView" broadcast re-runs bindData through a receiver that each view registers and
 * onDestroyView unregisters. tvEmptyView is static, so every instance shares one reference, set by
 * whichever view was created last. Screen analytics follow the same onResume/onPause pattern as
 * the act-later tab.
 */
package com.evrabex.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evrabex.R;
import com.evrabex.adapter.AdapterFragmentActNow;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomProgressDialog;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.ActLater;
import com.evrabex.model.response.ActionableActNowResponse;
import com.evrabex.model.response.ActionableResponseListObject;
import com.evrabex.model.response.DBActNowDetail;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FragmentActNow extends Fragment {

    public static boolean sortFlag = false;
    @SuppressLint("StaticFieldLeak")
    public static TextView tvEmptyView;
    View view;
    CustomTextView txtMessage;
    FloatingActionButton assetList_fab;
    ActionableActNowResponse actNowResponse;
    private AdapterFragmentActNow mActNowAdapter;
    private RecyclerView mRecyclerView;
    private boolean isbackPress = false;
    /**
     * Result of the last bindData; displayTransactions builds its adapter from it.
     */
    private List<DBActNowDetail> actnowList;
    private List<ActionableResponseListObject> actnowData;
    private ViewReceiver viewReceiver;

    //Analytics Handling
    private String start_time;
    private Call<ActionableActNowResponse> actNowListResponseCall;
    CustomProgressDialog progressDialog;

    public FragmentActNow() {

        // Printed to standard output each time an instance is constructed, including when the
        // framework recreates it.
        System.out.println(">>>>>>>>>>>>>>FRGMNT.frgmntActNow<<<<<<<<<<<<<<<<<<<");
    }

    public static FragmentActNow newInstance() {
        FragmentActNow fragment = new FragmentActNow();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_act_now_tab, container, false);
        OFAApplication.getInstance().setIsAppBackground(false);
        // Each view registers its own receiver for "UpdateView", which calls bindData;
        // onDestroyView unregisters it.
        viewReceiver = new ViewReceiver();
        OFAApplication.getInstance().getBroadcastManager().registerReceiver(viewReceiver, new IntentFilter("UpdateView"));

        initUI(view);

        return view;

    }

    @Override
    public void onDestroyView() {
        // Clearing the field after unregistering makes a repeated onDestroyView skip the
        // unregister.
        if (viewReceiver != null) {
            OFAApplication.getInstance().getBroadcastManager().unregisterReceiver(viewReceiver);
            viewReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * To INITIALIZE UI OF THIS FRAGMENT
     *
     * @param v
     */
    private void initUI(View v) {

        mRecyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view_actNow);
        // On the first view this attaches no adapter, because mActNowAdapter is only assigned in
        // displayTransactions.
        mRecyclerView.setAdapter(mActNowAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // Replaces the static reference, so empty-state changes from any instance now go to this
        // view's label.
        tvEmptyView = (CustomTextView) v.findViewById(R.id.actNow_empty_view);
        // Loads synchronously, so both database reads run on the main thread while the view is
        // being created.
        bindData();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Sends the start time captured in onResume along with this screen's id to the analytics
        // logger.
        Utils.logAnalyticsEvent(getActivity(), getResources().getString(R.string.screen_id_act_now), start_time);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Screen Name Analytics
        start_time = String.valueOf(System.currentTimeMillis());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), this.getClass().getSimpleName(), null);
        Log.d("FAnalytics", "setCurrentScreen: " + this.getClass().getSimpleName());
    }

    public void displayTransactions() {
        // Re-checks the list itself so it can be called on its own; null or empty hides the
        // recycler and shows the label.
        if (actnowList != null && actnowList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
            // A new adapter over the current list replaces the old one on every call.
            mActNowAdapter = new AdapterFragmentActNow(getActivity(), actnowList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mActNowAdapter);
            // Single mode of the swipe library lets only one row be swiped open at a time.
            mActNowAdapter.setMode(Attributes.Mode.Single);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void bindData() {
        // All act-later records are read first; their child ids are handed to the act-now detail
        // query below.
        List<ActLater> actLaterList = DatabaseManager.getInstance(getActivity()).getActLater();
        ArrayList<Integer> childIds = new ArrayList<>();
        if(actLaterList!=null && actLaterList.size()>0){
            for(ActLater actLater : actLaterList){
                // Each stored model is cast to ActionableResponseListObject, so a model of any
                // other type throws ClassCastException here; an id of 0 is skipped, so ids 12, 0
                // and 45 give childIds [12, 45].
                if(((ActionableResponseListObject)actLater.getModel()).getOnlineChildTrxnRegisterId()!=0)
                childIds.add(((ActionableResponseListObject)actLater.getModel()).getOnlineChildTrxnRegisterId());
            }
        }
        // The id list may be empty when there are no act-later records or all their ids are 0.
        actnowList = DatabaseManager.getInstance(getActivity()).getActNowDetail(childIds);
        if (actnowList != null && actnowList.size() > 0) {
            displayTransactions();
        } else {

            // Same empty-state handling as displayTransactions, taken here without calling it.
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);

        }
    }

    //BroadCast receiver to update broadcast
    public class ViewReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Every "UpdateView" broadcast re-runs both database queries and rebuilds the list.
            if (intent.getAction().equalsIgnoreCase("UpdateView")) {
                bindData();
            }
        }
    }

}
