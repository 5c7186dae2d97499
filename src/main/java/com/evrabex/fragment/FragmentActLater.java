/*
 * Shows the stored act-later records in a list, or an empty-state label when there are none. Each
 * created view registers a local broadcast receiver for "UpdateView" that reloads the list, and
 * onDestroyView unregisters it. bindData reads the database on a worker thread and posts the
 * result to the UI thread, where displayTransactions builds a fresh adapter over it. onResume tags
 * the screen in Firebase Analytics and keeps a start time that onPause hands to the shared
 * analytics logger.
 */
package com.evrabex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.evrabex.adapter.AdapterFragmentActLater;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.ActLater;
import com.evrabex.model.response.ActionableResponseListObject;
import com.evrabex.util.Utils;

import java.util.List;

public class FragmentActLater extends Fragment {

    public static boolean sortFlag = false;
    View view;
    CustomTextView txtMessage;
    private AdapterFragmentActLater mActNowAdapter;
    private RecyclerView mRecyclerView;
    private boolean isbackPress = false;
    public TextView tvEmptyView;

    /**
     * Written by the worker thread in bindData, then read by the UI-thread runnable it posts and
     * passed to the adapter by displayTransactions.
     */
    private List<ActLater> actLaterList;

    //Analytics Handling
    private String start_time;
    private List<ActionableResponseListObject> actnowData;
    /**
     * Kept per view so onDestroyView can unregister the same instance that onCreateView
     * registered.
     */
    private ViewReceiver viewReceiver;

    public static FragmentActLater newInstance() {
        FragmentActLater fragment = new FragmentActLater();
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
        view = inflater.inflate(R.layout.fragment_act_later_tab, container, false);
        // Marks the app as foreground in the shared application object every time this view is
        // built.
        OFAApplication.getInstance().setIsAppBackground(false);
        viewReceiver = new ViewReceiver();
        // Registered on the application's broadcast manager, so the actionable parent's broadcast
        // after it saves fetched transactions also reloads this list.
        OFAApplication.getInstance().getBroadcastManager().registerReceiver(viewReceiver, new IntentFilter("UpdateView"));
        initUI(view);

        return view;

    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away so a later broadcast no longer reloads a destroyed
        // view.
        OFAApplication.getInstance().getBroadcastManager().unregisterReceiver(viewReceiver);
        super.onDestroyView();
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

    @Override
    public void onPause() {
        super.onPause();

        // Passes the start time from onResume, milliseconds since the epoch as a string, together
        // with this screen's id.
        Utils.logAnalyticsEvent(getActivity(), getResources().getString(R.string.screen_id_act_later), start_time);
    }

    /**
     * To INITIALIZE UI OF THIS FRAGMENT
     *
     * @param v
     */
    private void initUI(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view_actLater);
        // On the first view this attaches no adapter, because mActNowAdapter is only assigned in
        // displayTransactions.
        mRecyclerView.setAdapter(mActNowAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // Cast to CustomTextView, so the layout's empty view must be that type.
        tvEmptyView = (CustomTextView) v.findViewById(R.id.actLater_empty_view);
        // Starts the load at once; the list or the empty label appears later, when the posted UI
        // runnable runs.
        bindData();
    }

    public void bindData() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                final FragmentActivity activity = getActivity();
                // A fragment already detached drops the load and leaves the views as they are.
                if (activity == null) return;
                actLaterList = DatabaseManager.getInstance(activity).getActLater();

                    // Views may only be changed on the UI thread, hence the hop back after the
                    // database read.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty result shows the empty label; one or more records go
                            // to displayTransactions.
                            if (actLaterList != null && actLaterList.size() > 0) {
                                displayTransactions();
                            } else {

                                mRecyclerView.setVisibility(View.GONE);
                                tvEmptyView.setVisibility(View.VISIBLE);

                            }
                        }
                    });

            }
        }).start();
    }

    public void displayTransactions() {
        mRecyclerView.setVisibility(View.VISIBLE);
        tvEmptyView.setVisibility(View.GONE);
        // A new adapter is built on every load instead of updating the old one, so each reload
        // replaces the whole list.
        mActNowAdapter = new AdapterFragmentActLater(getActivity(), actLaterList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mActNowAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Single mode of the swipe library lets only one row be swiped open at a time.
        mActNowAdapter.setMode(Attributes.Mode.Single);


    }

    //BroadCast receiver to update broadcast
    public class ViewReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The action is compared ignoring case; the filter already limits delivery to this
            // action.
            if (intent.getAction().equalsIgnoreCase("UpdateView")) {
                bindData();
            }
        }
    }
}
