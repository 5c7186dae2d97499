/*
 * Shows knowledge box items stored in the local database, and refreshes them from a remote API
 * each time the fragment resumes. In onResume the fragment registers itself as the host
 * MainActivity's task listener, shows cached rows, and asks the activity for a token. When
 * taskComplete reports a successful "getToken", apiCallGetInsightData fetches items, writes them
 * to the database and redisplays them. The options menu adds search filtering, a favorite toggle,
 * a list/grid switch and a notifications shortcut. A local "UpdateView" broadcast refreshes the
 * unread-count badge, and the no-data text appears whenever the adapter reports zero items.
 */
package com.evrabex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evrabex.R;
import com.evrabex.activity.MainActivity;
import com.evrabex.activity.NotificationsActivity;
import com.evrabex.adapter.AdapterKnowledge;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.KnowledgeBoxRes;
import com.evrabex.util.Utils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentInsight extends Fragment implements OnTaskCompletionListener {

    private RecyclerView recyclerView;
    private AdapterKnowledge adapterKnowledge;
    private CustomTextView txtNoData, txtNotificationCounter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True means the linear layout manager is active; action_list flips it and copies it into the
     * adapter.
     */
    private boolean isList = true;
    /**
     * Millisecond timestamp as text, set in onResume and passed to the analytics event logged in
     * onPause.
     */
    private String start_time;
    /**
     * Notification menu item; it stays null until onCreateOptionsMenu runs, so ViewReceiver checks
     * it before touching the badge.
     */
    MenuItem menuItem;
    private ViewReceiver viewReceiver;

    public static FragmentInsight newInstance() {
        return new FragmentInsight();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_knowledge, container, false);
        init(rootView);
        // The receiver lives only as long as the view: it is registered here and unregistered in
        // onDestroyView.
        viewReceiver = new ViewReceiver();
        OFAApplication.getInstance()
                .getBroadcastManager().registerReceiver(viewReceiver, new IntentFilter("UpdateView"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The null check plus clearing the field keeps a second onDestroyView from unregistering
        // the same receiver twice.
        if (viewReceiver != null) {
            OFAApplication.getInstance().getBroadcastManager().unregisterReceiver(viewReceiver);
            viewReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_knowledgebox, menu);

        // Get the menu item.
        MenuItem item = menu.findItem(R.id.action_search);
        // Get the SearchView
        final SearchView searchView = (SearchView) item.getActionView();
        MenuItemCompat.setActionView(item, searchView);

        // The SearchView's inner text field is looked up by its framework id so its text can be
        // drawn white.
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        theTextArea.setTextColor(Color.WHITE);

        //Set close button click handler
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // Tapping close collapses the whole search action view.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewCollapsed();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour;
                // filtering happens on each text change instead.
                return false;
            }


            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter.filter publishes its results asynchronously, so the empty-state check is
                // posted 100 ms later instead of reading the count right away.
                adapterKnowledge.getFilter().filter(newText);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapterKnowledge.getItemCount() > 0) {
                            txtNoData.setVisibility(View.GONE);
                        } else {
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }, 100);

                return false;
            }
        });


        // Notification icon count show
         menuItem = menu.findItem(R.id.action_notification);
        // The notification item is hidden, but its badge is still filled so the receiver has a
        // view to update.
        menuItem.setVisible(false);
        txtNotificationCounter = (CustomTextView) ((RelativeLayout) menuItem.getActionView()).findViewById(R.id.counter);
        // The empty-string concatenation turns the count into text for setText.
        txtNotificationCounter.setText(""+ OFAApplication.getInstance().getUnreadNotificaitonCount());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favorite:
                if (adapterKnowledge != null) {

                    if (adapterKnowledge.getItemCount() > 0) {
                        // The icon is picked from the adapter's favorite state before
                        // toggleFavorite runs; with no items it is reset to the favorite icon.
                        item.setIcon(adapterKnowledge.isFavorite ? R.drawable.favorite_disable : R.drawable.favorite);
                    } else {
                        item.setIcon(R.drawable.favorite);
                    }
                    adapterKnowledge.toggleFavorite();

                    // Item count is checked again after the toggle so the no-data text matches
                    // what the adapter now shows.
                    if (adapterKnowledge.getItemCount() > 0) {
                        txtNoData.setVisibility(View.GONE);
                    } else {
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.action_list:
                // Flips the mode; the adapter gets the same flag so it can pick its item layout.
                isList = !isList ? true : false;
                adapterKnowledge.isList = isList;
                if (isList) {
                    item.setIcon(R.drawable.thumb);
                    recyclerView.setLayoutManager(linearLayoutManager);
                } else {
                    item.setIcon(R.drawable.list);
                    recyclerView.setLayoutManager(gridLayoutManager);
                }
                // Setting the adapter again makes the RecyclerView create fresh item views under
                // the new layout mode.
                recyclerView.setAdapter(adapterKnowledge);
                break;

            case R.id.action_notification:
                // Opens the notifications screen with the app's custom enter and exit animations.
                Intent notificationIntent = new Intent(getActivity(), NotificationsActivity.class);
                getActivity().startActivity(notificationIntent);
                getActivity().overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                break;
        }
        // Every case reaches super, so the return value comes from the base implementation.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both layout managers are built once so action_list can swap between them; the grid uses two
     * columns, and the start state is linear to match isList being true.
     */
    private void init(View rootView) {
        txtNoData = (CustomTextView) rootView.findViewById(R.id.frag_knowledge_txtNoData);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.frag_knowledge_recyclerView);
        adapterKnowledge = new AdapterKnowledge(getActivity());

        linearLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapterKnowledge);
        if (adapterKnowledge.getItemCount() > 0) {
            txtNoData.setVisibility(View.GONE);
        } else {
            txtNoData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).taskCompletionListener = this;
        // Cached rows are shown before any network work starts.
        displayDataFromDb();
        ((MainActivity) getActivity()).apiTokenCall();
        start_time = String.valueOf(System.currentTimeMillis());

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The screen is reported to Firebase Analytics under this class's simple name.
        firebaseAnalytics.setCurrentScreen(getActivity(), getClass().getSimpleName(), null /* class override */);
        Log.d("FAnalytics", "setCurrentScreen: " + getClass().getSimpleName() );// This is the Class name you want to see in firebase

    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs the screen id together with the start time recorded in onResume.
        Utils.logAnalyticsEvent(getActivity(), getResources().getString(R.string.screen_id_knowledge), start_time);
    }

    private void apiCallGetInsightData() {
        // When offline, the no-data text is made visible and a toast shown; whatever list the
        // adapter already holds is left in place.
        if (Utils.isNetworkAvailable()) {
            HashMap<String, String> map = new HashMap<>();
            // The contact id is sent as the partyId body field, converted to text by
            // concatenation.
            map.put("partyId", "" + OFAApplication.getInstance().getContactId());
            Call<KnowledgeBoxRes> knowledgeBoxResCall = ApiManager.getApiInstance().getKnowledgeBox("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
            knowledgeBoxResCall.enqueue(new Callback<KnowledgeBoxRes>() {
                @Override
                public void onResponse(Call<KnowledgeBoxRes> call, Response<KnowledgeBoxRes> response) {
                    // The fragment may have been detached before the response arrived; with no
                    // activity, UI and database calls are skipped.
                    if (getActivity() == null) {
                        return;
                    }
                    int statusCode = response.code();
                    KnowledgeBoxRes knowledgeBoxRes = response.body();

                    // Data is stored only for HTTP 200 with a body whose status equals "Success"
                    // ignoring case, and only when the item list is non-null.
                    if (statusCode == 200 && knowledgeBoxRes != null && knowledgeBoxRes.getStatus() != null && knowledgeBoxRes.getStatus().equalsIgnoreCase("Success")) {
                        if (knowledgeBoxRes.getResponseListObject() != null) {
                            DatabaseManager.getInstance(getActivity()).insertKnowledgeBox(knowledgeBoxRes.getResponseListObject());
                        }
                    } else {
                        // Any other outcome shows the server's reason code, or an empty toast when
                        // there is no body.
                        Toast.makeText(getActivity(), knowledgeBoxRes != null ? knowledgeBoxRes.getReasonCode() : "", Toast.LENGTH_SHORT).show();
                    }
                    // Redisplaying from the database in both branches keeps the list in step with
                    // what is stored, then the activity's progress dialog is closed.
                    displayDataFromDb();
                    ((MainActivity) getActivity()).dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<KnowledgeBoxRes> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    ((MainActivity) getActivity()).dismissProgressDialog();
                    // String concatenation yields the text "null" when the throwable has no
                    // message.
                    Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            txtNoData.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }



    private void displayDataFromDb() {
        // Reads the full stored list, hands it to the adapter and notifies it, then updates the
        // empty-state text from the resulting count.
        List<KnowledgeBoxRes.ResponseListObjectBean> listKnowledgebox = DatabaseManager.getInstance(getActivity()).getKnowledgeBox();
        adapterKnowledge.setListKnowledgeResponse(listKnowledgebox);
        adapterKnowledge.notifyDataSetChanged();
        if (adapterKnowledge.getItemCount() > 0) {
            txtNoData.setVisibility(View.GONE);
        } else {
            txtNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        // Only the "getToken" action is handled; on failure the progress dialog is dismissed
        // without fetching data.
        if (action.equalsIgnoreCase("getToken")) { //Called when the token API call completes
            if (isSucces) {
                apiCallGetInsightData();
            } else {
                ((MainActivity) getActivity()).dismissProgressDialog();
            }
        }
    }

    /**
     * Receives the local "UpdateView" broadcast registered in onCreateView and rewrites the
     * notification badge from the application's unread count.
     */
    public class ViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase("UpdateView")) {
                // menuItem and txtNotificationCounter are assigned together in
                // onCreateOptionsMenu, so a non-null menuItem means the badge view exists.
                if (menuItem != null) {
                    txtNotificationCounter.setText(""+ OFAApplication.getInstance().getUnreadNotificaitonCount());
                }
            }
        }
    }



}
