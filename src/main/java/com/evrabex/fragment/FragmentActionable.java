/*
 * Hosts the act-now and act-later tabs in a pager and refreshes their data from the server. When
 * the fragment becomes visible, or resumes while visible, and the network is up, apiTokenCall
 * requests a token, stores it in the application object and only then calls apiActNowListCall,
 * which reads that token back, saves the returned transactions through DatabaseManager and sends a
 * local "UpdateView" broadcast. The child tabs listen for that broadcast and reload from the
 * database; selecting a tab also makes it re-run bindData. Token responses failing with reason
 * "1001", or an HTTP 404, switch to the maintenance screen and finish the host activity.
 */
package com.evrabex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evrabex.R;
import com.evrabex.activity.AppMaintenance;
import com.evrabex.activity.MainActivity;
import com.evrabex.adapter.ActionableTabPagerAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomTextView;
import com.evrabex.customview.CustomViewPager;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.ActionableActNow;
import com.evrabex.model.response.ActionableActNowResponse;
import com.evrabex.model.response.ActionableResponseListObject;
import com.evrabex.model.response.DBActNowDetail;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.util.AppLog;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentActionable extends Fragment {

    /**
     * Public and also returned by getViewPager, so other classes can reach the pager directly.
     */
    public CustomViewPager viewPager;
    List<ActionableResponseListObject> actnowData;
    List<DBActNowDetail> actnowList;
    ActionableTabPagerAdapter adapter;
    /**
     * Holds the most recent token response, written in the token callback.
     */
    GetTokenResponse getTokenResponse;
    MenuItem menuItem;
    //Analytics Handling
    private String start_time;
    private CustomTextView txtNotificationCounter;
    /**
     * Kept so onDestroyView can unregister the instance registered in onCreateView.
     */
    private ViewReceiver viewReceiver;

    public FragmentActionable() {
        // Printed to standard output each time an instance is constructed, including framework
        // recreation.
        System.out.println(">>>>>>>>>>>>>>FRGMNT.frgmntAct<<<<<<<<<<<<<<<<<<<");
    }

    public static FragmentActionable newInstance() {
        FragmentActionable fragment = new FragmentActionable();

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        //Screen Name Analytics
        start_time = String.valueOf(System.currentTimeMillis());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), this.getClass().getSimpleName(), null);
        Log.d("FAnalytics", "setCurrentScreen: " + this.getClass().getSimpleName());
        // The home pager shows a page before attaching it, while apiTokenCall still finds no
        // activity, so the list of a page opened that way is fetched here.
        if (getUserVisibleHint() && Utils.isNetworkAvailable()) {
            apiTokenCall();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the framework call onCreateOptionsMenu; both menu methods here only delegate to the
        // superclass.
        setHasOptionsMenu(true);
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

    public CustomViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_actionable, container, false);

        viewReceiver = new ViewReceiver();
        // This receiver only updates the notification counter, and only when menuItem has been
        // set.
        OFAApplication.getInstance().getBroadcastManager().registerReceiver(viewReceiver, new IntentFilter("UpdateView"));

        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        viewPager = (CustomViewPager) v.findViewById(R.id.pager);
        viewPager.setPagingEnabled(false);

        // The child fragment manager makes the tab fragments children of this fragment rather than
        // of the activity.
        adapter = new ActionableTabPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(adapter);

        // Creates one tab per adapter page using the adapter's titles, so it must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // Has to run after setupWithViewPager, because the tab views it restyles exist only from
        // then on.
        changeTabsFont(tabLayout);
        //Update Lists wrt the pages on page select
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 refreshes the act-now tab and 1 the act-later tab; the null checks
                // guard a getter returning no fragment, and any other position does nothing.
                switch (position) {
                    case 0:
                        if (adapter.getFragmentActNow() != null) {
                            adapter.getFragmentActNow().bindData();
                        }
                        break;
                    case 1:
                        if (adapter.getFragmentActLater() != null) {
                            adapter.getFragmentActLater().bindData();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        FloatingActionButton act_fab = (FloatingActionButton) v.findViewById(R.id.act_fab);
        act_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Refresh the data once this fragment becomes visible in the view pager
            if (Utils.isNetworkAvailable()) {
                apiTokenCall();
            }
        } else {
            System.out.println("FragmentMy.setUserVisibleHint" + isVisibleToUser);
        }
    }

    private void changeTabsFont(TabLayout tabLayout) {
        // The font asset path comes from a string resource; this needs an attached activity to
        // reach the assets.
        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.FONT_PROXIMANOVAREGULAR));

        // Walks the TabLayout's internal views: child 0 holds the tabs, and each TextView inside a
        // tab gets the font, so tabs added after this call keep the default font.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(custom_font, Typeface.NORMAL);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    public void apiTokenCall() {

        // A call made while detached sends nothing and is not retried.
        if (getActivity() != null) {
            AppLog.d("This is called from " + FragmentActionable.class.getName());
            Call<GetTokenResponse> getTokenCallback = ApiManager.getApiInstance().getUser("31010");
            getTokenCallback.enqueue(new Callback<GetTokenResponse>() {
                @Override
                public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                    // The status code is checked alongside the body because Retrofit returns a
                    // null body for non-2xx responses.
                    int statusCode = response.code();
                    getTokenResponse = response.body();
                    if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null &&
                            getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        // The token is stored as its string form before the list call, which reads
                        // it back through getStrToken.
                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                        apiActNowListCall();

                    } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode())
                            && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                        // A "fail" status with reason "1001", compared ignoring case, opens the
                        // maintenance screen; the try catches errors when the fragment has
                        // detached before the response arrived.
                        try {
                            Intent i = new Intent(getContext(), AppMaintenance.class);
                            startActivity(i);
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (statusCode == 404) {
                        // A 404 is handled the same way; other responses, and onFailure, do
                        // nothing.
                        try {
                            Intent i = new Intent(getContext(), AppMaintenance.class);
                            startActivity(i);
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetTokenResponse> call, Throwable t) {

                }
            });
        }
    }

    public void apiActNowListCall() {
        ActionableActNow actNowRequest = new ActionableActNow();
        actNowRequest.setContactId(OFAApplication.getInstance().getContactId() + "");
        actNowRequest.setLastSyncDateTime("");
        actNowRequest.setNoofDays("0");
        // Both fields are reset before the request; actnowData is replaced only by a non-empty
        // successful result.
        actnowList = new ArrayList<>();
        actnowData = new ArrayList<>();
        // Sends the token saved by apiTokenCall along with fixed header values and the request
        // body built above.
        Call<ActionableActNowResponse> actNowListResponseCall = ApiManager.getApiInstance().getActNowTrans("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", actNowRequest);
        actNowListResponseCall.enqueue(new Callback<ActionableActNowResponse>() {
            @Override
            public void onResponse(Call<ActionableActNowResponse> call, Response<ActionableActNowResponse> response) {

                int statusCode = response.code();
                // A detached fragment ignores the response; the host must be a MainActivity or the
                // cast below throws.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).dismissProgressDialog();
                ActionableActNowResponse actNowResponse = response.body();
                if (statusCode == 200 && actNowResponse != null && actNowResponse.getStatus() != null
                        && actNowResponse.getStatus().equalsIgnoreCase("Success")) {

                    // Only a non-empty list is saved and broadcast; an empty successful result
                    // leaves the database and tabs unchanged.
                    if (actNowResponse.getResponseListObject() != null && actNowResponse.getResponseListObject().size() > 0) {
                        actnowData = actNowResponse.getResponseListObject();
                        if (actnowData != null && actnowData.size() > 0) {


                            // Rows are saved before the broadcast so the receivers that reload on
                            // "UpdateView" read the new data.
                            DatabaseManager.getInstance(getActivity())
                                    .insertTrxnListDataList(actnowData);
                        }
                        // One broadcast reaches this fragment's receiver and each tab's receiver;
                        // the tabs re-query the database.
                        OFAApplication.getInstance().getBroadcastManager()
                                .sendBroadcast(new Intent("UpdateView"));
                    }

                } else if (actNowResponse == null) {
                    // A null body, such as from a non-2xx status, shows the reload message from
                    // resources.
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other non-success response shows the reason code itself as the toast
                    // text.
                    Toast.makeText(getActivity(), actNowResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ActionableActNowResponse> call, Throwable t) {
                // A network failure only dismisses the progress dialog, and only while attached.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).dismissProgressDialog();
            }
        });

    }

    //BroadCast receiver to update broadcast
    public class ViewReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The activity check keeps a broadcast that arrives after detach from touching views.
            if (getActivity() != null && intent.getAction().equalsIgnoreCase("UpdateView")) {
                if (menuItem != null) {
                    txtNotificationCounter.setText("" + OFAApplication.getInstance().getUnreadNotificaitonCount());
                }
            }
        }
    }
}
