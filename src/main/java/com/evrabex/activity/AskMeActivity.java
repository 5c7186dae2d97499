/*
 * Shows one chat conversation with the server and keeps it in a local database. A typed message is
 * first stored as a pending row with comment ID 0, then sent by sendUnSyncMessage, one request at
 * a time. Each successful send or poll reply starts the send of the next pending row. While
 * resumed, a timer polls getChatDetails for comments newer than the highest stored comment ID. A
 * connectivity receiver refreshes the list and requests a token when the network returns. The
 * isChatDetailRunning and isSendInFlight flags decide whether a send starts now or waits for that
 * chain, and the conversation's query ID is kept under "QUERYID".
 */
package com.evrabex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.adapter.AskMeAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.ChatDatumChatDatum;
import com.evrabex.model.response.DBGetChatDetail;
import com.evrabex.model.response.DeleteAskMeChat;
import com.evrabex.model.response.GetChatDetail;
import com.evrabex.model.response.GetChatDetailResponseListObject;
import com.evrabex.model.response.InboxResponse;
import com.evrabex.model.response.SendNotification;
import com.evrabex.util.AppLog;
import com.evrabex.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class AskMeActivity extends BaseActivity implements OnTaskCompletionListener,
        AdapterView.OnItemLongClickListener, View.OnClickListener {
    /**
     * In-memory copy of the rows shown by askMeAdapter; the adapter holds this same instance, so
     * it is cleared and refilled or appended to, never replaced.
     */
    ArrayList<DBGetChatDetail> list = new ArrayList<>();
    ListView listView;
    AskMeAdapter askMeAdapter;
    private CustomEdittext edtMessage;
    private ImageButton btnScrollToBottom;
    Timer timer;
    TimerTask timerTask;
    private int position;
    private Call<GetChatDetail> getChatDetailCall;
    private Call<DeleteAskMeChat> deleteAskMeChatCall;
    private Call<SendNotification> sendNotificationCall;
    /**
     * Set when a token request or fetch starts from the receiver or taskComplete, and cleared when
     * the fetch replies or fails; while it is true, onClick stores a new message without sending
     * it.
     */
    boolean isChatDetailRunning = false;
    boolean isSyncPending = false;
    /**
     * True from enqueue until onResponse or onFailure; sendUnSyncMessage returns at once while it
     * is set, so at most one send request is open.
     */
    private boolean isSendInFlight = false;
    /**
     * Conversation query ID, 0 until a send reply has stored one under "QUERYID"; bindView reloads
     * it from preferences.
     */
    private int queryIdGloble = 0;
    /**
     * Wall-clock milliseconds at resume as a string; onPause hands it to the analytics event for
     * this screen.
     */
    private String start_time = "";

    /**
     * Set on back press so that onPause does not mark the whole app as backgrounded when the user
     * only leaves this screen.
     */
    private boolean isbackPress;

    /**
     * Cancelling the send makes Retrofit call its onFailure, which clears isSendInFlight and
     * leaves the row pending in the database for a later visit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isbackPress = true;
        if (sendNotificationCall != null) {
            sendNotificationCall.cancel();
        }
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    /**
     * On each connectivity broadcast with an active network, it reloads pending rows and the full
     * list from the database, then calls apiTokenCall; taskComplete handles the getToken result by
     * fetching chat details.
     */
    private BroadcastReceiver netBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                listPending = DatabaseManager.getInstance(AskMeActivity.this).getChatDetailPending();
                if (Utils.isNetworkAvailable()) {
                    isChatDetailRunning = true;
                    list.clear();
                    list.addAll(DatabaseManager.getInstance(AskMeActivity.this).getChatDetail());
                    // The progress dialog appears only when nothing is stored, so an existing
                    // conversation stays visible during the refresh.
                    if (list == null || list.size() == 0)
                        showProgressDialog(AskMeActivity.this, "Loading Data...", "");
                    apiTokenCall();
                }
            }
        }
    };

    /**
     * Reverses onResume: it stops polling, logs time on screen, and unregisters the receiver
     * registered there.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timerTask != null) {
            // A cancelled Timer cannot schedule again, which is why onResume builds a new Timer
            // and task each time.
            timer.cancel();
        }

        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_ask_me),
                start_time);

        unregisterReceiver(netBroadcastReceiver);
        // Leaving by back keeps the app flagged as foreground; any other pause marks it
        // background.
        if (!isbackPress) OFAApplication.getInstance().setIsAppBackground(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
        registerReceiver(netBroadcastReceiver, new IntentFilter(ConnectivityManager
                .CONNECTIVITY_ACTION));
        // Polling runs on the Timer's own thread, but getChatDetails only enqueues, and Retrofit
        // delivers its callbacks on the Android main thread.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (Utils.isNetworkAvailable()) {
                    getChatDetails();
                }
            }
        };

        // Poll for new chat messages every 10 seconds, starting after 5 seconds
        timer.scheduleAtFixedRate(timerTask, 5000, 10000);
    }

    /**
     * Order matters: initVIew assigns listView before the adapter is attached, and bindView runs
     * last because it calls notifyDataSetChanged on the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.activity_ask_me);
        OFAApplication.getInstance().setIsAppBackground(false);

        // When started from a notification, the notifyQueueId extra is reported as read and the
        // reply is ignored. A missing extra is sent as the text "null" through the string
        // concatenation.
        if (getIntent().getExtras() != null) {
            String notifyQueueId = getIntent().getExtras().getString("notifyQueueId");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("notifyQueueIds", "" + notifyQueueId);
            Call<InboxResponse> inboxResponseCall = ApiManager.getApiInstance().getReadNotifications
                    ("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", hashMap);

            inboxResponseCall.enqueue(new retrofit2.Callback<InboxResponse>() {
                @Override
                public void onResponse(Call<InboxResponse> call, Response<InboxResponse> response) {

                }

                @Override
                public void onFailure(Call<InboxResponse> call, Throwable t) {

                }
            });
        }

        // Registers this activity as the inherited listener, so token results arrive in
        // taskComplete.
        taskCompletionListener = this;
        setUpToolBar();
        initVIew();
        askMeAdapter = new AskMeAdapter(this, list);
        listView.setAdapter(askMeAdapter);

        bindView();
    }

    /**
     * The navigation arrow goes through onBackPressed, so it gets the same send cancel,
     * backgrounding rule and exit animation as the system back key.
     */
    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_button);
        toolbar.setTitle(R.string.askme);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Rebuilds the whole list from the database and reads the stored query ID; any exception is
     * printed and the screen keeps whatever the list held at that point.
     */
    private void bindView() {
        try {
            list.clear();
            list.addAll(DatabaseManager.getInstance(this).getChatDetail());
            queryIdGloble = (int) OfaSharedPreferences.getObject("QUERYID");
            askMeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TRANSCRIPT_MODE_NORMAL scrolls to new items only when the last item is already visible;
     * otherwise the scroll-to-bottom button is the way down.
     */
    private void initVIew() {
        listView = (ListView) findViewById(R.id.listView);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnItemLongClickListener(this);

        edtMessage = (CustomEdittext) findViewById(R.id.edtMessage);
        ImageButton btnSend = (ImageButton) findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        btnScrollToBottom = (ImageButton) findViewById(R.id.btnScrollToBottom);
        btnScrollToBottom.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
                // With 20 rows and last visible index 19, 19 + 1 == 20 hides the button; any lower
                // index shows it.
                if (listView.getLastVisiblePosition() + 1 == list.size()) {
                    btnScrollToBottom.setVisibility(View.GONE);
                } else {
                    btnScrollToBottom.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Only the getToken action is handled: success with a network starts a fetch, and every other
     * outcome clears the running flag and closes the progress dialog.
     */
    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        if (action.equalsIgnoreCase("getToken")) {
            if (isSucces) {
                if (Utils.isNetworkAvailable()) {
                    isChatDetailRunning = true;
                    getChatDetails();
                } else {
                    isChatDetailRunning = false;
                    dismissProgressDialog();
                }
            } else {
                isChatDetailRunning = false;
                dismissProgressDialog();
            }
        }
    }


    /**
     * Rows still waiting to be sent, read from the database; only the first is used to continue
     * the send chain.
     */
    ArrayList<DBGetChatDetail> listPending;
    String photo;
    private String strUser;
    /**
     * Text of the last message sent from this screen; getChatDetails compares incoming comments
     * against it to drop the server's echo.
     */
    private String strMessage = "";

    /**
     * Sends one stored message. On a Success reply its local row is deleted, the returned comments
     * are stored, and the list is rebound. Then the next pending message is sent, so a backlog
     * drains one request at a time. Does nothing while offline or while another send is in flight.
     */
    public void sendUnSyncMessage(final int id, final String strnotificationText) {
        if (Utils.isNetworkAvailable() && !isSendInFlight) {
            // Sends the same highest stored comment ID that getChatDetails uses, so both requests
            // report how far the local copy reaches.
            int notificationCommentID = DatabaseManager.getInstance(AskMeActivity.this).getMaxCommentIdFromChatDetail();

            AppLog.d("AskMe Activity : ", "ID : " + id + " Message : " + strnotificationText + " Query Id : " + queryIdGloble);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("partyId", "" + OFAApplication.getInstance().getPartyId());
            map.put("contactId", "" + OFAApplication.getInstance().getContactId());
            map.put("notificationSubject", "");
            map.put("notificationText", "" + strnotificationText);
            map.put("notificationCommentID", "" + notificationCommentID);
            // Stays 0 for the first message of a new conversation, before any reply has stored a
            // query ID.
            map.put("queryId", "" + queryIdGloble);

            sendNotificationCall = ApiManager.getApiInstance().sendNotification
                    ("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

            // Set before enqueue, so any send attempted before this call replies is skipped and
            // left pending.
            isSendInFlight = true;
            sendNotificationCall.enqueue(new retrofit2.Callback<SendNotification>() {
                @Override
                public void onResponse(Call<SendNotification> call, Response<SendNotification>
                        response) {
                    isSendInFlight = false;
                    int statusCode = response.code();
                    final SendNotification sendNotification = response.body();

                    if (statusCode == 200 && sendNotification != null && sendNotification
                            .getStatus() != null && sendNotification.getStatus().equalsIgnoreCase
                            ("Success")) {
                        // True pairs with a local row ID, as in the offline delete in
                        // onItemLongClick; deleteChatDetails passes false with a server comment
                        // ID.
                        DatabaseManager.getInstance(AskMeActivity.this).deleteAskMe(id, true);

                        if (sendNotification!=null && sendNotification.getResponseListObject() != null && sendNotification.getResponseListObject().size() > 0) {

                            // Parsing and database inserts run on a new thread; list changes and
                            // the next send go back to the main thread through runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList<DBGetChatDetail> dbGetChatDetailsList = new ArrayList<DBGetChatDetail>();
                                    for (int i = 0; i < sendNotification.getResponseListObject().size(); i++) {

                                        // Returned rows are stored under the reply's own query ID,
                                        // so the first exchange gets the real ID even while
                                        // queryIdGloble is still 0.
                                        Integer queryIdLocal = sendNotification
                                                .getResponseListObject().get(i).getQueryId();


                                        // With no query ID yet this is the first exchange, so the
                                        // query ID of the first returned entry is saved under
                                        // "QUERYID". bindView then reads it into queryIdGloble.
                                        if (queryIdGloble == 0 && i == 0) {
                                            int intValue = sendNotification.getResponseListObject().get(i).getQueryId();
                                            try {
                                                OfaSharedPreferences.putObject("QUERYID", Integer.valueOf(intValue));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        for (int j = 0; j < sendNotification
                                                .getResponseListObject().get(i).getChatData()
                                                .size(); j++) {
                                            String photo = sendNotification
                                                    .getResponseListObject().get(i).getChatData()
                                                    .get(j).getOwnerrphoto();
                                            String message = sendNotification
                                                    .getResponseListObject().get(i).getChatData()
                                                    .get(j).getCommentText();
                                            String owner = sendNotification
                                                    .getResponseListObject().get(i).getChatData()
                                                    .get(j).getNotificationOwnerType();
                                            String time = sendNotification
                                                    .getResponseListObject().get(i).getChatData()
                                                    .get(j).getCommentDateTime();
                                            Integer notificationCommentID = sendNotification
                                                    .getResponseListObject().get(i).getChatData()
                                                    .get(j).getNotificationCommentID();

                                            // Stored with row ID 0 and the server comment ID, so
                                            // these rows are not pending and can later be deleted
                                            // through the server.
                                            dbGetChatDetailsList.add(new DBGetChatDetail(0, queryIdLocal, message, owner, time, photo, notificationCommentID));
                                        }
                                    }

                                    DatabaseManager.getInstance(AskMeActivity.this).insertChatDetail(dbGetChatDetailsList);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {


                                            // A full reload replaces the deleted pending row with
                                            // the server copies and loads any new "QUERYID" into
                                            // queryIdGloble before the next send uses it.
                                            bindView();

                                            // Continues the chain: the first remaining pending row
                                            // is sent, and its own success reply sends the one
                                            // after it.
                                            listPending = DatabaseManager.getInstance(AskMeActivity.this).getChatDetailPending();
                                            if (listPending != null && listPending.size() > 0) {
                                                sendUnSyncMessage(listPending.get(0).getID(), listPending.get(0).getMessage());
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                    // On any reply other than Success the message stays pending; the reply to the
                    // next poll sends it again.

                }

                @Override
                public void onFailure(Call<SendNotification> call, Throwable t) {
                    isSendInFlight = false;
                    // A failed or cancelled call also leaves the message pending for the next poll.
                }
            });


        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks the server only for comments newer than the highest stored comment ID; for example,
     * with 57 stored it sends "57". It is called from the timer thread, from taskComplete and from
     * the token path.
     */
    public void getChatDetails() {
        int notificationCommentID = DatabaseManager.getInstance(AskMeActivity.this).getMaxCommentIdFromChatDetail();
        HashMap<String, String> map = new HashMap<>();
        map.put("contactId", "" + OFAApplication.getInstance().getContactId());
        map.put("notificationCommentID", "" + notificationCommentID);

        getChatDetailCall = ApiManager.getApiInstance().getChatDetails
                ("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

        getChatDetailCall.enqueue(new retrofit2.Callback<GetChatDetail>() {
            @Override
            public void onResponse(Call<GetChatDetail> call, Response<GetChatDetail> response) {
                // Cleared on any reply, even a failed status, so the next message typed is sent at
                // once again.
                isChatDetailRunning = false;
                int statusCode = response.code();
                final GetChatDetail getChatDetail = response.body();

                dismissProgressDialog();

                // Only a 200 reply with status Success is stored; other replies just close the
                // dialog and wait for the next poll.
                if (statusCode == 200 && getChatDetail != null && getChatDetail.getStatus()
                        .equalsIgnoreCase("Success")) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (getChatDetail.getResponseListObject() != null && getChatDetail.getResponseListObject().size() > 0) {
                                final ArrayList<DBGetChatDetail> newItems = new ArrayList<DBGetChatDetail>();


                                for (int i = 0; i < getChatDetail.getResponseListObject().size(); i++) {

                                    String contactId = getChatDetail
                                            .getResponseListObject().get(i).getContactId()
                                            .toString();

                                    // Every successful poll with entries stores the first entry's
                                    // query ID; queryIdGloble is not reread here and only picks it
                                    // up at the next bindView.
                                    if (i == 0) {
                                        int intValue = getChatDetail.getResponseListObject().get(i).getQueryId();
                                        try {
                                            OfaSharedPreferences.putObject("QUERYID", Integer.valueOf(intValue));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    for (int j = 0; j < getChatDetail
                                            .getResponseListObject().get(i).getChatData().size
                                                    (); j++) {

                                        String photo = getChatDetail
                                                .getResponseListObject().get(i).getChatData()
                                                .get(j).getOwnerrphoto();
                                        String message = getChatDetail
                                                .getResponseListObject().get(i).getChatData()
                                                .get(j).getCommentText();
                                        String owner = getChatDetail
                                                .getResponseListObject().get(i).getChatData()
                                                .get(j).getNotificationOwnerType().toString();
                                        String time = getChatDetail
                                                .getResponseListObject().get(i).getChatData()
                                                .get(j).getCommentDateTime();
                                        Integer notificationCommentID = getChatDetail
                                                .getResponseListObject().get(i).getChatData()
                                                .get(j).getNotificationCommentID();

                                        // Skip the echo of the message this user has just sent
                                        if (String.valueOf(OFAApplication.getInstance().getContactId()).equals(contactId)
                                                && strMessage.equals(message))
                                            continue;
                                        // Poll rows are stored under queryIdGloble, unlike send
                                        // replies, which use the query ID the reply carries.
                                        newItems.add(new DBGetChatDetail(0, queryIdGloble,
                                                message, owner, time, photo, notificationCommentID));
                                    }
                                }

                                // Inserted before the list is updated, so the next poll's maximum
                                // comment ID already covers these rows.
                                DatabaseManager.getInstance(AskMeActivity.this).insertChatDetail(newItems);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {


                                        // Appends instead of reloading, so pending rows already
                                        // shown stay where they are.
                                        list.addAll(newItems);
                                        askMeAdapter.notifyDataSetChanged();

                                        // After a poll, the first pending row is sent; this is how
                                        // messages stored while a fetch was running get sent.
                                        listPending = DatabaseManager.getInstance(AskMeActivity.this).getChatDetailPending();
                                        if (listPending != null && listPending.size() > 0) {
                                            sendUnSyncMessage(listPending.get(0).getID(), listPending.get(0).getMessage());
                                        }
                                    }
                                });
                            }
                        }
                    }).start();


                }

            }

            // A cancel from onClick also reaches here, clearing the running flag and showing the
            // reload message.
            @Override
            public void onFailure(Call<GetChatDetail> call, Throwable t) {
                isChatDetailRunning = false;
                dismissProgressDialog();
                Toast.makeText(OFAApplication.getContext(), getResources()
                        .getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes one message on the server by its comment ID, then, on Success, removes the local row
     * and the list entry at the given position.
     */
    public void deleteChatDetails(final int queryCommentID, final int position) {

        showProgressDialog(this, "Deleting message...", "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("queryCommentIds", "" + queryCommentID);
        map.put("contactId", "" + OFAApplication.getInstance().getContactId());

        deleteAskMeChatCall = ApiManager.getApiInstance().deleteChatDetails
                ("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

        deleteAskMeChatCall.enqueue(new retrofit2.Callback<DeleteAskMeChat>() {
            @Override
            public void onResponse(Call<DeleteAskMeChat> call, Response<DeleteAskMeChat> response) {
                int statusCode = response.code();
                DeleteAskMeChat deleteAskMeChat = response.body();
                dismissProgressDialog();

                if (statusCode == 200 && deleteAskMeChat != null && deleteAskMeChat.getStatus()
                        .equalsIgnoreCase("Success")) {
                    DatabaseManager.getInstance(AskMeActivity.this).deleteAskMe(queryCommentID, false);
                    // Removes by the index captured at long-press time, so it assumes the list has
                    // not shifted while the request ran.
                    list.remove(position);
                    askMeAdapter.notifyDataSetChanged();

                    Toast.makeText(AskMeActivity.this, "Chat message has been successfully " +
                            "deleted!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OFAApplication.getContext(), getResources()
                            .getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DeleteAskMeChat> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(OFAApplication.getContext(), getResources()
                        .getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Messages with server comment ID 0 are deleted locally by row ID. Any other message is
     * deleted through the server and needs a connection.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int
            position, long id) {


        Utils.showConfirmDialog(this, "Are you sure, you want to delete ?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online with a server comment ID goes to the server; a pending row with ID 0 is
                // removed locally whether online or not.
                if (Utils.isNetworkAvailable() && list.get(position).getNotificationCommentID() != 0) {
                    deleteChatDetails(list
                            .get(position).getNotificationCommentID(), position);
                } else {
                    if (list.get(position).getNotificationCommentID() == 0) {
                        try {
                            DatabaseManager.getInstance(AskMeActivity.this).deleteAskMe(list.get(position).getID(),true);
                            list.remove(position);
                            askMeAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(AskMeActivity.this, "Chat message has been successfully deleted!", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(AskMeActivity.this, "Required internet connection to delete message.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The long press is not reported as consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnScrollToBottom:
                // Selecting position list.size() jumps to the end of the list.
                listView.setSelection(list.size());
                break;
            case R.id.btnSend:
                // Any poll in progress is cancelled; its onFailure later clears
                // isChatDetailRunning and shows the reload message.
                if (getChatDetailCall != null) {
                    getChatDetailCall.cancel();
                }

                // The first message of an empty conversation needs a network; later ones can be
                // stored offline and sent when the chain resumes.
                if (list.size() == 0 && !Utils.isNetworkAvailable()) {
                    Toast.makeText(this, "Required internet connection to start the " +
                            "conversation.", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!edtMessage.getText().toString().trim().isEmpty()) {
                    Date date = new Date(System.currentTimeMillis());
                    // Local time to milliseconds, in the same string form as the comment times
                    // stored from replies.
                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String dateText = df1.format(date);
                    // Comment ID 0 marks the row as pending until a Success reply deletes it and
                    // stores the server copies.
                    DBGetChatDetail dbGetChatDetail = new DBGetChatDetail(0, queryIdGloble, edtMessage
                            .getText().toString(), "1", dateText, queryIdGloble != 0 ? photo : "", 0);
                    // The database returns the new row ID, which the list entry and the send call
                    // both need for the later delete by row ID.
                    int id = DatabaseManager.getInstance(this).insertChatDetail(dbGetChatDetail);


                    // Captured before the field is cleared, for both the send and the echo filter.
                    strMessage = edtMessage.getText().toString();

                    dbGetChatDetail.setID(id);
                    list.add(dbGetChatDetail);
                    edtMessage.setText("");


                    askMeAdapter.notifyDataSetChanged();

                    // Sent now only when no token or poll fetch is flagged as running and no other
                    // send is in flight. Otherwise the row waits for the send chain that follows a
                    // poll or send reply.
                    if (Utils.isNetworkAvailable() && !isChatDetailRunning) {
                        sendUnSyncMessage(id, strMessage);
                    }

                }
                break;
        }
    }
}
