/*
 * Runs as an Android JobService that reads a request tag from the job's extras when the job
 * starts, and fires one or more asynchronous Retrofit calls that match the tag. Each call builds a
 * small request from IDs held by OFAApplication, such as the contact ID, the party ID and the
 * token, and enqueues it through ApiManager. A successful reply is written into DatabaseManager,
 * OFAApplication fields or OfaSharedPreferences, and some replies also broadcast an "UpdateView"
 * intent. Some replies start follow-up calls: the portfolio reply starts one asset-list call per
 * member, and the MF corner list starts one detail call per product. The job returns at once and
 * never waits for any reply.
 */
package com.evrabex.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.ActionableActNow;
import com.evrabex.model.request.AssetList;
import com.evrabex.model.request.GoalPriority;
import com.evrabex.model.request.IINRequest;
import com.evrabex.model.request.MFCornerDetailRequest;
import com.evrabex.model.response.ARNListResponse;
import com.evrabex.model.response.ActionableActNowResponse;
import com.evrabex.model.response.ActionableResponseListObject;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.ChatDatumChatDatum;
import com.evrabex.model.response.DBGetChatDetail;
import com.evrabex.model.response.FamilyMemberPortfolioDatum;
import com.evrabex.model.response.GetChatDetail;
import com.evrabex.model.response.GetChatDetailResponseListObject;
import com.evrabex.model.response.GoalDeleteResponse;
import com.evrabex.model.response.GoalResponse;
import com.evrabex.model.response.InboxResponse;
import com.evrabex.model.response.InboxResponseListObject;
import com.evrabex.model.response.MFCornerDetail;
import com.evrabex.model.response.OFARecommendationList;
import com.evrabex.model.response.PartnerInfoResponse;
import com.evrabex.model.response.PartnerTransactionListResponse;
import com.evrabex.model.response.PortFolioResponse;
import com.evrabex.model.response.PortfolioResponseListObject;
import com.evrabex.model.response.ProfileResponse;
import com.evrabex.model.response.SetUpPinResponse;
import com.evrabex.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * JobScheduler and JobService exist only from API 21, so the annotation limits this class to
 * Lollipop and later.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class APIJobSchedular extends JobService {
    /**
     * Extras key under which the scheduling code must put the request tag; onStartJob reads it
     * with getString, and a missing key gives null, so nothing runs.
     */
    public static final String REQUEST_STRING = "myRequest";
    public String requestString;
    /**
     * Request tags matched in onStartJob with equalsIgnoreCase, so "profile" selects the same
     * branch as "Profile". A value that matches no branch falls through, and the job ends without
     * sending anything.
     */
    public static final String API_PROFILE = "Profile";
    public static final String API_PORTFOLIO = "Portfolio";
    public static final String API_ACT_NOW = "Act_now";
    public static final String API_INBOX = "Inbox";
    public static final String API_NOTIFICATION = "Notification";
    public static final String API_MFCORNER = "mf_corner";
    public static final String API_GOAL = "GOAL";
    public static final String API_ARN = "ARN";
    public static final String API_CHAT = "Chat";
    public static final String API_SAVEPRIORITY = "SavePriority";
    public static final String API_KNOWLEDGEBOX = "Knowledgebox";
    public static final String API_COMPANYNAME = "CompanyName";
    public static final String API_PARTNER_TRANSACTION_LIST = "PartnerTransactionList";
    public static final String API_PARTNER_INFO = "Partner_Info";
    /**
     * Composite tag: partner info and profile are enqueued one after the other, and their replies
     * can arrive in either order because neither waits for the other.
     */
    public static final String API_PARTNER_INFO_PROFILE = "Partner_Info_Profile";
    public static final String API_SETUPPIN = "SetupPin";
    /**
     * Composite tag that chains three calls: PIN setup, partner info and profile, all enqueued
     * together without waiting on one another.
     */
    public static final String API_SETUPPIN_PARTNER_INFO_PROFILE = "SetupPin_Partner_Info_Profile";

    /**
     * The system creates a JobService through its public no-argument constructor, so this
     * constructor must stay public and take no arguments.
     */
    public APIJobSchedular() {
    }

    /**
     * Picks the work for this job by comparing the extras tag against the API_ constants, then
     * starts the matching calls. Each call only enqueues a Retrofit request, so this method
     * returns quickly while the replies are handled later in callbacks.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        // getExtras gives the bundle that was set when the job was built; the tag is read from it
        // under REQUEST_STRING.
        String data = params.getExtras().getString(REQUEST_STRING);
        // Prints the received tag to standard output, which shows up in logcat when the job runs.
        System.out.println("&&&&&&&&&&&&&&&&&In APIservice :-" + data);

        // If Utils reports no network, no request is sent and the job returns false, so nothing is
        // retried by this class.
        if (Utils.isNetworkAvailable()) {
            if (Utils.isNetworkAvailable()) {
                if (data != null) {

                    // The branches are exclusive: one tag selects exactly one branch, and a tag
                    // made of several parts chains its calls inside that single branch.
                    if (data.equalsIgnoreCase(API_NOTIFICATION)) {
                        apiCallNotificationsList();
                    } else if (data.equalsIgnoreCase(API_PORTFOLIO)) {
                        apiCallPortFolio();
                    } else if (data.equalsIgnoreCase(API_INBOX)) {
                        apiCallInboxList();
                    } else if (data.equalsIgnoreCase(API_CHAT)) {
                        apiGetChatDetails();
                    } else if (data.equalsIgnoreCase(API_ACT_NOW)) {
                        apiCallActNowList();
                    } else if (data.equalsIgnoreCase(API_PROFILE)) {
                        apiCallGetProfile();
                    } else if (data.equalsIgnoreCase(API_GOAL)) {
                        apiCallGetGoal();
                    } else if (data.equalsIgnoreCase(API_MFCORNER)) {
                        apiCallMFcornerList();
                    } else if (data.equalsIgnoreCase(API_ARN)) {
                        apiCallGetARNList();
                    } else if (data.equalsIgnoreCase(API_SAVEPRIORITY)) {
                        // nothing is synced for this request
                    } else if (data.equalsIgnoreCase(API_PARTNER_TRANSACTION_LIST)) {
                        apiCallGetPartnerTransactionList();
                    } else if (data.equalsIgnoreCase(API_PARTNER_INFO_PROFILE)) {
                        // Partner info is enqueued before the profile call, but only the request
                        // order is fixed; the callbacks may still finish in either order.
                        apiPartnerInfo();
                        apiCallGetProfile();
                    } else if (data.equalsIgnoreCase(API_SETUPPIN)) {
                        // Both PIN arguments come from the same getPIN value, so the pin and
                        // confirmPin fields in the request always match.
                        apiCallSetUpPin(OFAApplication.getInstance().getPartyId(), OFAApplication.getInstance().getPIN(), OFAApplication.getInstance().getPIN());
                        // Partner info is requested straight after the PIN call is enqueued, not
                        // after the PIN reply arrives.
                        apiPartnerInfo();
                    } else if (data.equalsIgnoreCase(API_SETUPPIN_PARTNER_INFO_PROFILE)) {
                        apiCallSetUpPin(OFAApplication.getInstance().getPartyId(), OFAApplication.getInstance().getPIN(), OFAApplication.getInstance().getPIN());
                        apiPartnerInfo();
                        apiCallGetProfile();
                    }
                }
            }
        }

        // Returning false tells JobScheduler the job's work is done; the enqueued Retrofit calls
        // complete on their own, outside the job's lifetime.
        return false;
    }

    /**
     * Returning false asks JobScheduler not to reschedule the job if it is stopped early.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }


    /**
     * Posts the contact's goal ordering as a map of contactId, as text, and goalList, the
     * GoalPriority objects as given, which is why the map holds Object values. onStartJob never
     * calls it, so callers must invoke it directly with their list.
     */
    public void adiCallSavePriority(ArrayList<GoalPriority> goalPriorities) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Joining with "" turns the numeric ID into its decimal text; for example, 42 becomes
        // "42".
        hashMap.put("contactId", "" + OFAApplication.getInstance().getContactId());
        hashMap.put("goalList", goalPriorities);
        // Every call in this class passes the same header arguments in the same order: a JSON
        // content type, the current session token from OFAApplication, then three fixed values.
        Call<GoalDeleteResponse> call = ApiManager.getApiInstance().goalSavePriority("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", hashMap);
        // enqueue sends the request asynchronously and returns at once; the callback runs later
        // with either a Response or a Throwable.
        call.enqueue(new Callback<GoalDeleteResponse>() {
            @Override
            public void onResponse(Call<GoalDeleteResponse> call, final Response<GoalDeleteResponse> response) {
                int statusCode = response.code();
                final GoalDeleteResponse goalResponse = response.body();
            }

            @Override
            public void onFailure(Call<GoalDeleteResponse> call, final Throwable t) {
            }

        });
    }

    /**
     * Fetches unread notifications for the current contact, with lastSyncDateTime sent empty. On
     * success it stores both the count and the list in OFAApplication, then broadcasts so that
     * screens can refresh.
     */
    public void apiCallNotificationsList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("contactId", "" + OFAApplication.getInstance().getContactId());
        hashMap.put("lastSyncDateTime", "");

        final ArrayList<Object> listNotifications = new ArrayList<>();
        listNotifications.clear();
        Call<InboxResponse> call = ApiManager.getApiInstance().getUnReadNotifications("application/json",
                OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER",
                "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", hashMap);

        call.enqueue(new Callback<InboxResponse>() {
            @Override
            public void onResponse(Call<InboxResponse> call, final Response<InboxResponse> response) {
                int statusCode = response.code();
                final InboxResponse notificationResponse = response.body();
                // Both an HTTP 200 and a status text equal to "Success", ignoring case, are needed
                // before anything is stored.
                if (statusCode == 200 && notificationResponse.getStatus().equalsIgnoreCase("Success")) {

                    // An empty or missing list stores nothing, so the unread count and data from
                    // an earlier run stay as they were instead of dropping to zero.
                    if (notificationResponse.getResponseListObject() != null && notificationResponse.getResponseListObject().size() > 0) {

                        List<InboxResponseListObject> notificationData = notificationResponse.getResponseListObject();
                        if (notificationData != null && notificationData.size() > 0) {
                            // The unread count is simply the list size; for example, three
                            // returned items set the count to 3.
                            OFAApplication.getInstance().setUnreadNotificaitonCount(notificationData.size());
                            OFAApplication.getInstance().setNotificationData(notificationData);
                            // Sent after both values are stored, so a receiver of "UpdateView"
                            // that reads OFAApplication sees the new count and list.
                            OFAApplication.getInstance().getBroadcastManager().sendBroadcast(new Intent("UpdateView"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InboxResponse> call, final Throwable t) {
            }

        });
    }


    /**
     * Reads the bundled getToken.json asset into one string. The buffer is sized from available()
     * and filled with a single read; if an IOException occurs, the trace is printed and null is
     * returned.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getAssets().open("getToken.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The bytes are decoded as UTF-8, so multi-byte characters in the asset keep their
            // meaning.
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();

        }
        return json;

    }

    /**
     * Fetches the adviser (ARN) list for the current party. Only the first entry is used: it is
     * written to the database through insertRmData, and its photo is saved under the
     * "adviserimage" preference key.
     */
    public void apiCallGetARNList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        Call<ARNListResponse> call = ApiManager.getApiInstance().getARNList("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", hashMap);
        call.enqueue(new Callback<ARNListResponse>() {
            @Override
            public void onResponse(Call<ARNListResponse> call, final Response<ARNListResponse> response) {
                int statusCode = response.code();
                final ARNListResponse activateResponse = response.body();
                // The body is checked for null before getStatus is called, and the status must
                // equal "success" ignoring case, along with an HTTP 200.
                if (activateResponse != null && statusCode == 200 && activateResponse.getStatus() != null && activateResponse.getStatus().equalsIgnoreCase("success")) {
                    List<ARNListResponse.ResponseListObject> listResponse = activateResponse.getResponseListObject();
                    // A missing or empty list returns before any database or preference write, so
                    // earlier adviser data is kept.
                    if (listResponse == null || listResponse.isEmpty()) {
                        return;
                    }

                    // Only element 0 is saved; any further entries in the list are not stored.
                    DatabaseManager.getInstance(OFAApplication.getContext()).insertRmData(listResponse.get(0));

                    final ARNListResponse.ResponseListObject rmData = listResponse.get(0);

                    // The database write above has already happened, so a failure saving the
                    // preference leaves the database updated while "adviserimage" keeps its old
                    // value.
                    try {
                        OfaSharedPreferences.putObject("adviserimage", listResponse.get(0).getPhoto());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ARNListResponse> call, final Throwable t) {
            }

        });
    }


    /**
     * Fetches the portfolio for the current party and contact. On success it stores the portfolio
     * in the database and in OFAApplication, broadcasts "UpdateView", then starts apiCallFolio to
     * load asset lists per member.
     */
    public void apiCallPortFolio() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        hashMap.put("contactId", "" + OFAApplication.getInstance().getContactId());

        Call<PortFolioResponse> call = ApiManager.getApiInstance().portfolio("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", hashMap);

        call.enqueue(new Callback<PortFolioResponse>() {
            @Override
            public void onResponse(Call<PortFolioResponse> call, final Response<PortFolioResponse> response) {
                int statusCode = response.code();

                loadJSONFromAsset();

                final PortFolioResponse portFolioResponse = response.body();

                // The body is checked for null before its status is read; only HTTP 200 together
                // with a "Success" status, ignoring case, goes on.
                if (portFolioResponse != null && statusCode == 200 && portFolioResponse.getStatus() != null && portFolioResponse.getStatus().equalsIgnoreCase("Success")) {

                    // The data is stored in both the database and OFAApplication before the
                    // broadcast, so receivers that read either one get the new portfolio.
                    DatabaseManager.getInstance(OFAApplication.getContext()).insertPortFolioData(portFolioResponse);
                    OFAApplication.getInstance().setPortFolioResponse(portFolioResponse);


                    OFAApplication.getInstance().getBroadcastManager().sendBroadcast(new Intent("UpdateView"));

                    // Asset lists are requested after the broadcast, and no further broadcast
                    // follows their replies, so screens refreshed by this broadcast do not yet see
                    // them.
                    apiCallFolio(portFolioResponse);
                }
            }

            @Override
            public void onFailure(Call<PortFolioResponse> call, final Throwable t) {
            }

        });
    }


    /**
     * Builds a list of (party, contact) pairs from the first portfolio entry: first the account
     * holder, then each family member. One asset-list request is sent per pair; for example, a
     * holder with two family members leads to three concurrent requests.
     */
    public void apiCallFolio(final PortFolioResponse portFolioResponse) {

        if (portFolioResponse != null && portFolioResponse.getResponseListObject() != null && portFolioResponse.getResponseListObject().size() > 0) {

            PortfolioResponseListObject portfolioListData = portFolioResponse.getResponseListObject().get(0);


            final ArrayList<AssetList> assetList = new ArrayList<>();
            // The third AssetList argument becomes lastSyncDateTime, so every asset request sends
            // it as an empty string.
            assetList.add(new AssetList("" + portfolioListData.getPartyId(), "" + portfolioListData.getContactId(), ""));


            // A missing or empty family list leaves only the holder's pair, giving a single
            // request.
            if (portFolioResponse.getResponseListObject().get(0).getFamilyMemberPortfolioData() != null && portFolioResponse.getResponseListObject().get(0).getFamilyMemberPortfolioData().size() > 0) {
                for (FamilyMemberPortfolioDatum familyMemberPortfolioDatum : portFolioResponse.getResponseListObject().get(0).getFamilyMemberPortfolioData()) {
                    assetList.add(new AssetList("" + familyMemberPortfolioDatum.getPartyId(), "" + familyMemberPortfolioDatum.getContactId(), ""));
                }
            }


            // assetInput is final so that each callback can use its own pair's IDs when storing
            // the reply; the replies can finish in any order.
            for (final AssetList assetInput : assetList) {

                HashMap<String, String> request = new HashMap<>();
                request.put("partyId", "" + assetInput.getPartyId());
                request.put("contactId", "" + assetInput.getContactId());
                request.put("lastSyncDateTime", "" + assetInput.getLastSyncDateTime());

                Call<AssetsListResponse> call = ApiManager.getApiInstance().assetList("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", request);
                call.enqueue(new Callback<AssetsListResponse>() {
                    @Override
                    public void onResponse(Call<AssetsListResponse> call, final Response<AssetsListResponse> response) {
                        int statusCode = response.code();
                        final AssetsListResponse assetResponse = response.body();
                        if (statusCode == 200 && assetResponse.getStatus().equalsIgnoreCase("Success") && assetResponse.getResponseListObject() != null && assetResponse.getResponseListObject().size() > 0) {
                            // The IDs were stored as text in AssetList, so they are parsed back to
                            // int to key the stored rows by contact and party; for example, "105"
                            // becomes 105.
                            DatabaseManager.getInstance(OFAApplication.getContext()).insertAssetListData(assetResponse, Integer.parseInt(assetInput.getContactId()), Integer.parseInt(assetInput.getPartyId()));
                        }
                    }

                    @Override
                    public void onFailure(Call<AssetsListResponse> call, final Throwable t) {
                    }

                });
            }
        }
    }

    /**
     * Fetches the inbox, sending the contact ID under the notifyPartyID key, and stores any
     * returned messages through insertInboxListData1 without broadcasting.
     */
    void apiCallInboxList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("notifyPartyID", "" + OFAApplication.getInstance().getContactId());
        Call<InboxResponse> call = ApiManager.getApiInstance().getInbox("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", hashMap);
        call.enqueue(new Callback<InboxResponse>() {
            @Override
            public void onResponse(Call<InboxResponse> call, final Response<InboxResponse> response) {
                int statusCode = response.code();
                final InboxResponse activateResponse = response.body();
                if (statusCode == 200 && activateResponse.getStatus().equalsIgnoreCase("Success")) {
                    if (activateResponse != null) {
                        // An empty or missing list writes nothing, leaving the inbox rows already
                        // in the database untouched.
                        if (activateResponse.getResponseListObject() != null && activateResponse.getResponseListObject().size() > 0) {
                            List<InboxResponseListObject> inboxData = activateResponse.getResponseListObject();
                            DatabaseManager.getInstance(OFAApplication.getContext()).insertInboxListData1(inboxData);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InboxResponse> call, final Throwable t) {
            }

        });
    }

    /**
     * Fetches chat messages for the contact. The request sends the highest notificationCommentID
     * already held in the local chat table, read from DatabaseManager before the request is built.
     */
    public void apiGetChatDetails() {
        // The ID is read on the calling thread before enqueueing, so it reflects the database at
        // the moment the job starts.
        final int queryCommentID = DatabaseManager.getInstance(OFAApplication.getContext()).getMaxCommentIdFromChatDetail();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("contactId", "" + OFAApplication.getInstance().getContactId());
        hashMap.put("notificationCommentID", "" + queryCommentID);
        Call<GetChatDetail> call = ApiManager.getApiInstance().getChatDetails("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", hashMap);
        call.enqueue(new Callback<GetChatDetail>() {
            @Override
            public void onResponse(Call<GetChatDetail> call, final Response<GetChatDetail> response) {
                int statusCode = response.code();
                final GetChatDetail myProfileDetailResponse = response.body();
                if (statusCode == 200 && myProfileDetailResponse != null && myProfileDetailResponse.getStatus() != null && myProfileDetailResponse.getStatus().equalsIgnoreCase("Success")) {

                    // Stays 0 unless the reply holds at least one item; only the first item's
                    // queryId is ever assigned to it.
                    int queryIdGloble = 0;
                    if (myProfileDetailResponse != null && myProfileDetailResponse.getResponseListObject() != null && myProfileDetailResponse.getResponseListObject().size() > 0) {

                        ArrayList<DBGetChatDetail> listChatDetail = new ArrayList<>();
                        for (int i = 0; i < myProfileDetailResponse.getResponseListObject().size(); i++) {

                            // Only the first response item's queryId is saved, under the "QUERYID"
                            // preference key; if saving fails, the trace is printed and the chat
                            // rows are still collected.
                            if (i == 0) {
                                queryIdGloble = myProfileDetailResponse.getResponseListObject().get(i).getQueryId();
                                try {
                                    OfaSharedPreferences.putObject("QUERYID", (int) queryIdGloble);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                            // Each chat row is stored under the queryId of its own response item.
                            for (int j = 0; j < myProfileDetailResponse.getResponseListObject().get(i).getChatData().size(); j++) {
                                String photo = myProfileDetailResponse.getResponseListObject().get(i).getChatData().get(j).getOwnerrphoto();
                                String message = myProfileDetailResponse.getResponseListObject().get(i).getChatData().get(j).getCommentText();
                                String owner = myProfileDetailResponse.getResponseListObject().get(i).getChatData().get(j).getNotificationOwnerType().toString();
                                String time = myProfileDetailResponse.getResponseListObject().get(i).getChatData().get(j).getCommentDateTime();
                                Integer notificationCommentID = myProfileDetailResponse.getResponseListObject().get(i).getChatData().get(j).getNotificationCommentID();
                                listChatDetail.add(new DBGetChatDetail(0, myProfileDetailResponse.getResponseListObject().get(i).getQueryId(), message, owner, time, photo, notificationCommentID));
                            }
                        }

                        // Rows from every response item are gathered first and then written in one
                        // insertChatDetail call, so a reply with no chat data across all items
                        // still passes an empty list.
                        DatabaseManager.getInstance(OFAApplication.getContext()).insertChatDetail(listChatDetail);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetChatDetail> call, final Throwable t) {
            }

        });
    }

    /**
     * Fetches actionable transactions for the contact, with lastSyncDateTime sent empty and
     * noofDays sent as "0".
     */
    public void apiCallActNowList() {
        ActionableActNow request = new ActionableActNow();
        request.setContactId("" + OFAApplication.getInstance().getContactId());
        request.setLastSyncDateTime("");
        request.setNoofDays("0");

        Call<ActionableActNowResponse> call = ApiManager.getApiInstance().getActNowTrans("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", request);
        call.enqueue(new Callback<ActionableActNowResponse>() {
            @Override
            public void onResponse(Call<ActionableActNowResponse> call, final Response<ActionableActNowResponse> response) {
                int statusCode = response.code();
                final ActionableActNowResponse actNowResponse = response.body();
                // The body must not be null, but then either an HTTP 200 or a "Success" status is
                // enough; for example, code 200 with status "Failure" still goes on to store the
                // list.
                if (actNowResponse != null && (statusCode == 200 || actNowResponse.getStatus().equalsIgnoreCase("Success"))) {

                    if (actNowResponse != null && actNowResponse.getResponseListObject() != null && actNowResponse.getResponseListObject().size() > 0) {

                        List<ActionableResponseListObject> actnowData = actNowResponse.getResponseListObject();
                        if (actnowData != null && actnowData.size() > 0) {

                            DatabaseManager.getInstance(OFAApplication.getContext()).insertTrxnListDataList(actnowData);

                        }

                        // Broadcast only when the list was non-empty, so a reply with an empty
                        // list refreshes nothing.
                        OFAApplication.getInstance().getBroadcastManager().sendBroadcast(new Intent("UpdateView"));

                    }
                }
            }

            @Override
            public void onFailure(Call<ActionableActNowResponse> call, final Throwable t) {
            }

        });


    }

    /**
     * Checks the network again on its own and sends nothing when offline. On success it saves the
     * profile and fills several OFAApplication session fields and preferences from the first
     * profile entry.
     */
    void apiCallGetProfile() {
        if (Utils.isNetworkAvailable()) {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("partyId", "" + OFAApplication.getInstance().getPartyId());
            hashMap.put("contactId", "" + OFAApplication.getInstance().getContactId());
            hashMap.put("lastSyncDateTime", "");

            Call<ProfileResponse> call = ApiManager.getApiInstance().profile("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", hashMap);
            call.enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, final Response<ProfileResponse> response) {
                    int statusCode = response.code();
                    final ProfileResponse profileRes = response.body();
                    // Requires HTTP 200, a non-null body and status, and a "Success" status
                    // ignoring case, before anything is saved.
                    if (statusCode == 200 && profileRes != null && profileRes.getStatus() != null && profileRes.getStatus().equalsIgnoreCase("Success")) {

                        if (profileRes != null) {

                            // The whole response is saved before the list is inspected, so the
                            // database write also happens when the list is empty.
                            DatabaseManager.getInstance(OFAApplication.getContext()).insertProfileData(profileRes);

                            List<ProfileResponse.ResponseListObjectBean> profileList = profileRes.getResponseListObject();
                            if (profileList != null && profileList.size() > 0) {
                                // The party ID stored here is the one that later calls in this
                                // class read through getPartyId, so a profile reply changes the
                                // party ID those requests send.
                                OFAApplication.getInstance().setPartyId(profileList.get(0).getPartyId());
                                OFAApplication.getInstance().setStrEmailId(profileList.get(0).getEmail());
                                OFAApplication.getInstance().setContactHasIin(profileList.get(0).isIin());
                                OFAApplication.getInstance().setContactHasUcc(profileList.get(0).isUcc());

                                // Allowed transaction access and platforms arrive as
                                // comma-separated text and are passed to Utils.splietString with
                                // "," as the separator before being stored.
                                OFAApplication.getInstance().setClientAllowedTxnAccess(Utils.splietString(profileList.get(0).getAllowedTxnAccess(), ","));
                                OFAApplication.getInstance().setClientAllowedPlatformEngin(Utils.splietString(profileList.get(0).getAllowedPlatform(), ","));
                                OFAApplication.getInstance().setClientDefaultEngin(profileList.get(0).getDefaultTxnEngine());

                                String strUserName;
                                // A null or blank salutation falls through to the name without a
                                // prefix. An empty or null first name leaves only the last name,
                                // so "Ms", "", "Rao" gives "Ms. Rao".
                                if (profileList.get(0).getSalutation() != null && profileList.get(0).getSalutation().trim().length() > 0) {
                                    if (profileList.get(0).getFirstName() == null || profileList.get(0).getFirstName().equalsIgnoreCase("")) {
                                        strUserName = profileList.get(0).getSalutation() + ". " + profileList.get(0).getLastName();
                                    } else {
                                        strUserName = profileList.get(0).getSalutation() + ". " + profileList.get(0).getFirstName() + " " + profileList.get(0).getLastName();
                                    }

                                } else {
                                    if (profileList.get(0).getFirstName() == null || profileList.get(0).getFirstName().equalsIgnoreCase("")) {
                                        strUserName = profileList.get(0).getLastName();
                                    } else {
                                        strUserName = profileList.get(0).getFirstName() + " " + profileList.get(0).getLastName();
                                    }
                                }
                                OFAApplication.getInstance().setStrUserName(strUserName);

                                // Every profile entry, not just the first, is turned into a
                                // display name and put into the member name map under its contact
                                // ID. Here a salutation drops the first name, so "Mr", "John",
                                // "Doe" gives "Mr. Doe".
                                for (ProfileResponse.ResponseListObjectBean responseListObject : profileList) {
                                    String strUserNameTest;
                                    if (responseListObject.getSalutation() != null && responseListObject.getSalutation().trim().length() > 0) {
                                        strUserNameTest = responseListObject.getSalutation() + ". " + responseListObject.getLastName();
                                        // setNameWithSalutation is called on every pass of the
                                        // loop, so after the loop it holds the name built from the
                                        // last entry in the list.
                                        OFAApplication.getInstance().setNameWithSalutation(strUserNameTest);
                                    } else {
                                        if (responseListObject.getFirstName() == null || responseListObject.getFirstName().equalsIgnoreCase("")) {
                                            strUserNameTest = responseListObject.getLastName();
                                            OFAApplication.getInstance().setNameWithSalutation(strUserNameTest);
                                        } else {
                                            strUserNameTest = responseListObject.getFirstName() + " " + responseListObject.getLastName();
                                            OFAApplication.getInstance().setNameWithSalutation(strUserNameTest);
                                        }
                                    }

                                    // A repeated contact ID overwrites the earlier entry in the
                                    // map, so the later profile's name wins.
                                    OFAApplication.getInstance().getMemberNameHashMap().put(responseListObject.getContactId(), strUserNameTest);

                                }

                                // The username saved here is the strUserName built above for the
                                // first entry. If saving fails, only the trace is printed; the
                                // OFAApplication fields are already set.
                                try {
                                    OfaSharedPreferences.putObject("emailId", profileList.get(0).getEmail());
                                    OfaSharedPreferences.putObject("username", OFAApplication.getInstance().getStrUserName());
                                    OfaSharedPreferences.putObject("userimage", profileList.get(0).getClientPhoto());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<ProfileResponse> call, final Throwable t) {
                }

            });
        }
    }

    /**
     * Fetches the MF corner recommendation list for the contact, stores it, then starts one detail
     * request per listed product.
     */
    void apiCallMFcornerList() {
        try {

            IINRequest request = new IINRequest();
            request.setContactId("" + OFAApplication.getInstance().getContactId());
            request.setLastSyncDateTime("");

            Call<OFARecommendationList> call = ApiManager.getApiInstance().getMFCornerList("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", request);
            call.enqueue(new Callback<OFARecommendationList>() {
                @Override
                public void onResponse(Call<OFARecommendationList> call, final Response<OFARecommendationList> response) {
                    int statusCode = response.code();

                    final OFARecommendationList mfcornerResponse = response.body();
                    // Only HTTP 200 with a non-null body and a "Success" status, ignoring case,
                    // leads to storing the list and starting the detail calls.
                    if (statusCode == 200 && mfcornerResponse != null && mfcornerResponse.getStatus() != null && mfcornerResponse.getStatus().equalsIgnoreCase("Success")) {

                        DatabaseManager.getInstance(OFAApplication.getContext()).insertMFCornerData(mfcornerResponse);

                        if (mfcornerResponse.getResponseListObject() != null && mfcornerResponse.getResponseListObject().size() > 0) {
                            for (OFARecommendationList.ResponseListObjectBean responseListObject : mfcornerResponse.getResponseListObject()) {
                                // Each entry starts its own detail call, so a list of five
                                // products leads to five concurrent requests, and a product listed
                                // twice is requested twice.
                                apiCallMFcornerDetail(responseListObject.getProductId());
                            }
                        }
                    }
                    // This broadcast sits outside the success check, so it is sent on any reply,
                    // including error codes, and before the detail calls started above have
                    // finished.
                    OFAApplication.getInstance().getBroadcastManager().sendBroadcast(new Intent("UpdateView"));
                }

                @Override
                public void onFailure(Call<OFARecommendationList> call, final Throwable t) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches detail for one product; productId is final so the callback can key the stored detail
     * by it.
     */
    private void apiCallMFcornerDetail(final int productId) {

        MFCornerDetailRequest request = new MFCornerDetailRequest();
        request.setproductId("" + productId);
        request.setContactId("" + OFAApplication.getInstance().getContactId());

        Call<MFCornerDetail> call = ApiManager.getApiInstance().getMFCornerDetails("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", request);
        call.enqueue(new Callback<MFCornerDetail>() {
            @Override
            public void onResponse(Call<MFCornerDetail> call, final Response<MFCornerDetail> response) {
                if (response.code() == 200 && response != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {

                    MFCornerDetail mfCornerDetail = response.body();
                    // The detail is stored under the product ID as text; for example, 17 is stored
                    // as "17".
                    DatabaseManager.getInstance(OFAApplication.getContext()).insertMFCornerDetailData(mfCornerDetail, "" + productId);
                }
            }

            @Override
            public void onFailure(Call<MFCornerDetail> call, final Throwable t) {

            }

        });
    }

    /**
     * Fetches the contact's goal list and stores a non-empty result through insertGoalDataList.
     */
    public void apiCallGetGoal() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("contactId", "" + OFAApplication.getInstance().getContactId());

        Call<GoalResponse> call = ApiManager.getApiInstance().getGoalList("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", hashMap);
        call.enqueue(new Callback<GoalResponse>() {
            @Override
            public void onResponse(Call<GoalResponse> call, final Response<GoalResponse> response) {
                int statusCode = response.code();
                final GoalResponse goalResponse = response.body();
                // As with the act-now call, a non-null body with either an HTTP 200 or a "Success"
                // status lets the reply through.
                if (goalResponse != null && (statusCode == 200 || goalResponse.getStatus().equalsIgnoreCase("Success"))) {

                    if (goalResponse != null && goalResponse.getResponseListObject() != null && goalResponse.getResponseListObject().size() > 0) {

                        List<GoalResponse.ResponseListObject> goalResponseResponseListObject = goalResponse.getResponseListObject();
                        if (goalResponseResponseListObject != null && goalResponseResponseListObject.size() > 0) {

                            DatabaseManager.getInstance(OFAApplication.getContext()).insertGoalDataList(goalResponseResponseListObject, true);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GoalResponse> call, final Throwable t) {
            }

        });
    }

    /**
     * Fetches the partner's transaction list by party ID. contactId, pageSize, pageNo and
     * lastSyncDateTime are sent empty, and bseFlag is sent as "1".
     */
    public void apiCallGetPartnerTransactionList() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        hashMap.put("contactId", "");
        hashMap.put("pageSize", "");
        hashMap.put("pageNo", "");
        hashMap.put("lastSyncDateTime", "");
        hashMap.put("bseFlag", "1");

        Call<PartnerTransactionListResponse> call = ApiManager.getApiInstance().getPartnerTransactionList("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", hashMap);
        call.enqueue(new Callback<PartnerTransactionListResponse>() {
            @Override
            public void onResponse(Call<PartnerTransactionListResponse> call, final Response<PartnerTransactionListResponse> response) {
                int statusCode = response.code();
                final PartnerTransactionListResponse activateResponse = response.body();
                if (activateResponse != null && statusCode == 200 && activateResponse.getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {

                    activateResponse.getResponseListObject();

                    // The whole response object is handed to the database layer, so any unpacking
                    // of the list happens inside insertPartnerTransactionListData.
                    DatabaseManager.getInstance(OFAApplication.getContext()).insertPartnerTransactionListData(activateResponse);
                }
            }

            @Override
            public void onFailure(Call<PartnerTransactionListResponse> call, final Throwable t) {
                // A failed call is logged through Utils.addExceptionLog with the tag
                // "ApiServices", the Throwable and the request URL.
                Utils.addExceptionLog("ApiServices", t, "" + call.request().url().toString());
            }

        });
    }


    /**
     * Fetches partner details by party ID. On success it stores them in the database and copies
     * fields from the first entry into OFAApplication settings.
     */
    public void apiPartnerInfo() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("partyId", "" + OFAApplication.getInstance().getPartyId());

        Call<PartnerInfoResponse> call = ApiManager.getApiInstance().getPartnerInfo("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", hashMap);
        call.enqueue(new Callback<PartnerInfoResponse>() {
            @Override
            public void onResponse(Call<PartnerInfoResponse> call, final Response<PartnerInfoResponse> response) {
                int statusCode = response.code();
                final PartnerInfoResponse partnerInfoResponse = response.body();
                if (partnerInfoResponse != null && statusCode == 200 && partnerInfoResponse.getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {

                    // The response is stored before the empty-list check, so an empty list still
                    // reaches the database while no session field changes.
                    DatabaseManager.getInstance(OFAApplication.getContext()).insertPartnerInfo(partnerInfoResponse);
                    if (partnerInfoResponse.getResponseListObject() == null || partnerInfoResponse.getResponseListObject().isEmpty()) {
                        return;
                    }

                    // All session values come from element 0. The default engine, transaction
                    // access and allowed platform fields are comma-separated text, so each is
                    // split on "," before being stored.
                    OFAApplication.getInstance().setStrEuinNo(partnerInfoResponse.getResponseListObject().get(0).getEuin());
                    OFAApplication.getInstance().setDefaultEngin(Utils.splietString(partnerInfoResponse.getResponseListObject().get(0).getDefaultTxnEngine(), ","));
                    OFAApplication.getInstance().setAllowedTxnAccess(Utils.splietString(partnerInfoResponse.getResponseListObject().get(0).getTrxnAccess(), ","));
                    OFAApplication.getInstance().setAllowedPlatformEngin(Utils.splietString(partnerInfoResponse.getResponseListObject().get(0).getAllowedPlatform(), ","));
                    OFAApplication.getInstance().setAllowedRoleId(partnerInfoResponse.getResponseListObject().get(0).getRoleId());
                    OFAApplication.getInstance().setStrEuinNo(partnerInfoResponse.getResponseListObject().get(0).getEuin());
                    OFAApplication.getInstance().setStrArn(partnerInfoResponse.getResponseListObject().get(0).getArn());
                    OFAApplication.getInstance().setFactSheetSchemSetting(partnerInfoResponse.getResponseListObject().get(0).getSchemeStatus());
                    OFAApplication.getInstance().setFactsheetInvestmentSetting(partnerInfoResponse.getResponseListObject().get(0).getInvestorStatus());
                }
            }

            @Override
            public void onFailure(Call<PartnerInfoResponse> call, final Throwable t) {
                // Same failure logging as the transaction list: the "ApiServices" tag, the
                // Throwable and the request URL.
                Utils.addExceptionLog("ApiServices", t, "" + call.request().url().toString());
            }

        });
    }

    /**
     * Sends a PIN setup request for the given party. The second argument is sent as confirmPin and
     * the third as pin, so callers passing two different values must keep this order.
     */
    public void apiCallSetUpPin(Integer partyId, String strPinRetype, String strPin) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("partyId", "" + partyId);
        hashMap.put("pin", strPin);
        hashMap.put("confirmPin", strPinRetype);

        Call<SetUpPinResponse> call = ApiManager.getApiInstance().setUpPin("application/json", OFAApplication.getInstance().getStrToken(), "API_KEY_PLACEHOLDER", "00:0a:95:9d:68:16", "PARTNER_ID_PLACEHOLDER", hashMap);
        call.enqueue(new Callback<SetUpPinResponse>() {
            @Override
            public void onResponse(Call<SetUpPinResponse> call, final Response<SetUpPinResponse> response) {
                int statusCode = response.code();
                final SetUpPinResponse setUpPinResponse = response.body();
                if (setUpPinResponse != null && statusCode == 200 && setUpPinResponse.getStatus() != null && setUpPinResponse.getStatus().equalsIgnoreCase("Success")) {

                } else {
                    System.out.println("");
                }
            }

            @Override
            public void onFailure(Call<SetUpPinResponse> call, final Throwable t) {
                if (!call.isCanceled()) {

                }
            }

        });
    }


}
