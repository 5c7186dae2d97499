/*
 * Shows the contact's inbox from the local database and keeps it in step with the server. At
 * start-up the cached rows are rendered at once. When online, apiTokenCall runs, and taskComplete
 * reacts to its "getToken" result. It first sends the read and delete changes queued in the
 * database, then refetches the list and stores it back in the database before rendering again.
 * Rendering always reads from the database, so server data reaches the screen only after
 * insertInboxListData1. The search box filters the adapter and sets the static searchFlag, which
 * InboxDetailActivity clears when a message is opened.
 */
package com.evrabex.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.util.Attributes;
import com.evrabex.R;
import com.evrabex.adapter.InboxAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.InboxMessageCount;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.InboxDelete;
import com.evrabex.model.response.DBInboxDetail;
import com.evrabex.model.response.InboxDeleteResponse;
import com.evrabex.model.response.InboxResponse;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InboxActivity extends BaseActivity implements OnTaskCompletionListener, InboxMessageCount {
    public RecyclerView mRecyclerView;
    public TextView tvEmptyView;
    InboxResponse inboxResponse;
    FloatingActionButton assetList_fab;
    private boolean isbackPress = false;
    private List<DBInboxDetail> inboxList;
    private InboxAdapter inboxAdapter;
    /**
     * Static, so one value is shared across the app: it becomes true whenever a query is applied
     * to a non-empty adapter, and InboxDetailActivity sets it back to false.
     */
    public static boolean searchFlag = false;
    /**
     * Notify queue ids queued in the database; both lists are loaded in init and sent to the
     * server from taskComplete once the token result arrives.
     */
    private ArrayList<Long> listPendingDeleteMessage = new ArrayList<>();
    private ArrayList<Long> listPendingReadMessageSync = new ArrayList<>();
    /**
     * Epoch milliseconds as text, stamped in onResume and handed to the analytics event in
     * onPause.
     */
    private String start_time="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbox_activity);
        // On a rooted device the alert is shown and only the toolbar is set up; init is skipped,
        // so no list, listener assignment or network call happens.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(this);
            setUpToolBar(DatabaseManager.getInstance(this).getInboxUnreadCount());
        } else {
            setUpToolBar(DatabaseManager.getInstance(this).getInboxUnreadCount());
            OFAApplication.getInstance().setIsAppBackground(false);
            // Assigned before init so that the result of the apiTokenCall started there can reach
            // taskComplete.
            taskCompletionListener = this;

            init();
        }
    }

    private void init() {
        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        FrameLayout bodyLayout = (FrameLayout) findViewById(R.id.bodyLayout);
        // Drawable alpha runs 0 to 255, so 230 leaves the body background about 90% opaque (230 /
        // 255 ≈ 0.9).
        bodyLayout.getBackground().setAlpha(230);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Pending ids are read before the token call starts, because taskComplete sends them as
        // soon as the token result comes back.
        listPendingDeleteMessage = DatabaseManager.getInstance(this).getInboxDetailDeletedItems();
        listPendingReadMessageSync = DatabaseManager.getInstance(this).getInboxDetailReadItems();
        // Cached rows are shown at once, even offline; the refresh below replaces them later.
        displayInboxList();

        // The loading dialog appears only when nothing is cached (null or empty list); with cached
        // rows the refresh runs without it. Offline, neither the token request nor the refresh
        // happens.
        if(Utils.isNetworkAvailable()) {
            if (inboxList != null) {
                if (inboxList != null && inboxList.size() == 0) {
                    showProgressDialog(this, "Loading...", "");
                }
            } else {
                showProgressDialog(this, "Loading...", "");
            }

            apiTokenCall();
        }


        assetList_fab = (FloatingActionButton) findViewById(R.id.assetList_fab);
        assetList_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    /**
     * Sets the title, back icon and a navigation listener that routes to onBackPressed; it does
     * nothing if the layout has no toolbar view.
     */
    private void setUpToolBar(int inboxCount) {
        // Add Toolbar to Activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {

            toolbar.setNavigationIcon(R.drawable.back_button);

            toolbar.setTitle("Inbox");
            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inbox_list, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        menu.findItem(R.id.action_home);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint("Search...");

        SearchView.SearchAutoComplete searchEditText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);

        // Both submit and every keystroke filter through the adapter. While the adapter is missing
        // or its full list is empty nothing is filtered and searchFlag keeps its value. Returning
        // true from submit marks the query handled, so the SearchView does not also fire its
        // searchable intent.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                if (inboxAdapter != null && inboxAdapter.inboxListAll != null && inboxAdapter.inboxListAll.size() > 0) {
                    inboxAdapter.filter(query);
                    searchFlag = true;
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (inboxAdapter != null && inboxAdapter.inboxListAll != null && inboxAdapter.inboxListAll.size() > 0) {
                    inboxAdapter.filter(newText);
                    searchFlag = true;
                }

                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the inbox for the contact id held by OFAApplication, sending its stored token. A
     * Success status with rows stores them and re-renders from the database. Success with no rows
     * shows the empty view without calling the database. Any other status code, a missing body or
     * a non-Success status shows a toast. The progress dialog is dismissed on every outcome,
     * transport failure included.
     */
    private void apiCallInboxList() {
        if (Utils.isNetworkAvailable()) {
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("notifyPartyID", "" + OFAApplication.getInstance().getContactId());
            // inboxList holds an empty list until displayInboxList reloads it from the database.
            inboxList = new ArrayList<>();
            inboxList.clear();
            Call<InboxResponse> inboxResponseCall = ApiManager.getApiInstance().getInbox("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", mHashMap);
            inboxResponseCall.enqueue(new Callback<InboxResponse>() {
                @Override
                public void onResponse(Call<InboxResponse> call, Response<InboxResponse> response) {
                    int statusCode = response.code();
                    inboxResponse = response.body();
                    // The status comparison ignores case, so "success" or "SUCCESS" also pass.
                    if (statusCode == 200 && inboxResponse != null && inboxResponse.getStatus() != null && inboxResponse.getStatus().equalsIgnoreCase("Success")) {

                        if (inboxResponse.getResponseListObject() != null && inboxResponse.getResponseListObject().size()>0) {
                    DatabaseManager.getInstance(InboxActivity.this).insertInboxListData1(inboxResponse.getResponseListObject());

                        mRecyclerView.setVisibility(View.VISIBLE);
                        tvEmptyView.setVisibility(View.GONE);
                        displayInboxList();

                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            tvEmptyView.setVisibility(View.VISIBLE);

                        }
                    } else {
                        Toast.makeText(InboxActivity.this, "Something went wrong. Please try again!", Toast.LENGTH_SHORT).show();
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<InboxResponse> call, Throwable t) {
                    dismissProgressDialog();
                    Toast.makeText(InboxActivity.this, "Something went wrong. Please try again!", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    public void displayInboxList() {
        inboxList = DatabaseManager.getInstance(this).getInboxDetail();
        if(inboxList!=null && inboxList.size()>0) {
            Collections.sort(inboxList, new Comparator<DBInboxDetail>() {
                @Override
                public int compare(DBInboxDetail o1, DBInboxDetail o2) {
                    // Comparing o2 against o1 reverses natural order, so the greatest
                    // notifydatetime comes first: for values A < B, B is placed ahead of A.
                    return o2.getGetInboxDetailResponseListObject().getNotifydatetime().compareTo(o1.getGetInboxDetailResponseListObject().getNotifydatetime());
                }

            });
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);

            // A fresh adapter is built and attached on every render with the newly sorted list.
            inboxAdapter = new InboxAdapter(this, inboxList, this);
            mRecyclerView.setAdapter(inboxAdapter);
            // Single mode of the swipe library keeps at most one row swiped open at a time.
            inboxAdapter.setMode(Attributes.Mode.Single);

            if (inboxList.size() > 0) {
                tvEmptyView.setVisibility(View.GONE);
            } else {
                tvEmptyView.setVisibility(View.VISIBLE);
            }
        }else{

            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // isbackPress is set after super.onBackPressed yet still before onPause, since that
        // lifecycle callback is delivered after this method returns; onPause therefore leaves the
        // background flag unset.
        super.onBackPressed();
        isbackPress = true;
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs the screen event with the start time captured in onResume. The app is marked as
        // backgrounded only when the pause was not caused by back navigation.
        Utils.logAnalyticsEvent(this,getResources().getString(R.string.screen_id_inbox),start_time);
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Only the "getToken" action is handled. On success, queued reads go out without waiting, and
     * their result is ignored. Queued deletes are sent next and the list fetch waits for their
     * success; with nothing to delete, the list is fetched at once. A failed token result, or an
     * exception thrown while starting the calls, dismisses the loading dialog.
     */
    @Override
    public void taskComplete(boolean isSucces, String action, Object
            object) {
        if (action.equalsIgnoreCase("getToken")) {
            if (isSucces) {
                try {

                    if (listPendingReadMessageSync.size() > 0) {
                        inboxReadMsgCall(listPendingReadMessageSync, true);
                    }
                    if (listPendingDeleteMessage.size() > 0) {
                        inboxDeleteMsgCall(listPendingDeleteMessage,true);
                    } else {
                        apiCallInboxList();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            } else {
                dismissProgressDialog();
            }
        }

    }

    /**
     * Sends all ids as one comma-joined string, e.g. [12, 40] becomes "12,40". isOncreate marks
     * the start-up path: only then does success trigger apiCallInboxList and a failure close the
     * loading dialog. Local rows are deleted on a background thread, and only after the server
     * reports success, so a failed call leaves them in place.
     */
    public void inboxDeleteMsgCall(ArrayList<Long> notifyQueueId, boolean isOncreate) {
        final InboxDelete mInboxDelete = new InboxDelete();
        mInboxDelete.setNotifyQueueID("" + TextUtils.join(",", notifyQueueId));

        Call<InboxDeleteResponse> mInboxDeleteResponse = ApiManager.getApiInstance().deleteInbox("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", mInboxDelete);
        mInboxDeleteResponse.enqueue(new Callback<InboxDeleteResponse>() {
            @Override
            public void onResponse(Call<InboxDeleteResponse> call, Response<InboxDeleteResponse> response) {
                int statusCode = response.code();
                InboxDeleteResponse mInboxDeleteResponse = response.body();
                if (statusCode == 200 && mInboxDeleteResponse != null && mInboxDeleteResponse.getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    if (isOncreate) {
                        apiCallInboxList();
                    }
                    new Thread(new Runnable() {
                        public void run() {
                            DatabaseManager.getInstance(InboxActivity.this).deleteInbox(notifyQueueId);
                        }
                    }).start();
                } else if (isOncreate) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<InboxDeleteResponse> call, Throwable t) {
                if (isOncreate) {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Reports the ids as read in one comma-joined notifyQueueIds value. Both callbacks are empty,
     * so the outcome changes neither the screen, the progress dialog nor the local pending list.
     */
    public void inboxReadMsgCall(ArrayList<Long> notifyQueueId, boolean isOncreate) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("notifyQueueIds", "" + TextUtils.join(",", notifyQueueId));
        Call<InboxResponse> mInboxDeleteResponseCall = ApiManager.getApiInstance().getReadNotifications("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", mHashMap);
        mInboxDeleteResponseCall.enqueue(new Callback<InboxResponse>() {
            @Override
            public void onResponse(Call<InboxResponse> call, Response<InboxResponse> response) {

            }

            @Override
            public void onFailure(Call<InboxResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void notifyToolbar() {
        setUpToolBar(DatabaseManager.getInstance(this).getInboxUnreadCount());
    }
}
