/*
 * Lists recommended products in four asset buckets (cash, debt, equity and gold) and builds one
 * row per product, with its name and icons for videos, PDFs and blogs. onCreateView first shows
 * the rows cached by DatabaseManager. When the page becomes visible and the network is up,
 * apiTokenCall fetches a token, stores it on OFAApplication and then calls apiMFcornerListCall,
 * whose reply is saved to or cleared from the database and passed to getData. getData refills the
 * four bucket lists and AddDynamicView rebuilds the row views from them. Row click handlers read
 * those lists at tap time. The fragment also shares a background flag on OFAApplication with
 * onPause, the permission flow and the equity blog action, and keeps the toolbar notification
 * counter current through a local broadcast receiver.
 */
package com.evrabex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evrabex.R;
import com.evrabex.activity.AppMaintenance;
import com.evrabex.activity.MainActivity;
import com.evrabex.activity.NotificationsActivity;
import com.evrabex.activity.OfaRecommendationDetailActivity;
import com.evrabex.activity.YoutubePlayerActivity;
import com.evrabex.adapter.AdapterRowInsight;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.InsightModel;
import com.evrabex.model.request.IINRequest;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.OFARecommendationList;
import com.evrabex.util.AppLog;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOfaRecommendation extends Fragment implements View.OnClickListener, OnTaskCompletionListener {


    /**
     * Notifications action item, set in onCreateOptionsMenu. ViewReceiver takes a non-null value
     * to mean that txtNotificationCounter has already been looked up and can be written.
     */
    MenuItem menuItem;
    CustomTextView txtNotificationCounter;
    /**
     * These four flags are static, so every instance shares them and they outlive a recreated
     * fragment. Each bucket loop in AddDynamicView sets its own flag to true, and the end of that
     * method reads each flag to show or hide the matching row container.
     */
    static boolean bEquity = true;
    static boolean bDebt = true;
    static boolean bCash = true;
    static boolean bGold = true;
    /**
     * Public and static, so it is shared across instances. Only the PDF download handlers in
     * AddDynamicView assign it, setting it to true before they branch.
     */
    public static boolean isAppbackground;
    ImageView imageViewEquity, imageViewDebt, imageViewCash, imageViewGold;
    /**
     * Cached reply read from the database in onCreateView. setUserVisibleHint treats null as
     * "nothing on screen yet" and shows a loading dialog. Network replies do not update it,
     * because apiMFcornerListCall declares a local with the same name.
     */
    OFARecommendationList mfcornerResponse;
    /**
     * Private, set to true by the equity blog click and reset in onResume. While it is false,
     * onPause marks the application as backgrounded.
     */
    private boolean isbackPress;
    /**
     * Epoch milliseconds as text, taken in onResume and passed to the analytics event logged in
     * onPause. Together they mark one visible stretch of this screen.
     */
    private String start_time;
    /**
     * Factory with no arguments. It returns a plain instance and puts nothing in a Bundle; all
     * data is loaded later in onCreateView and on visibility.
     */
    public static FragmentOfaRecommendation newInstance() {
        FragmentOfaRecommendation fragmentSettings = new FragmentOfaRecommendation();
        return fragmentSettings;
    }

    /**
     * Holds the last token reply, so the callback can test both its status and its reason code
     * after reading the body once.
     */
    GetTokenResponse getTokenResponse;
    /**
     * A new receiver is created and registered in every onCreateView and unregistered in
     * onDestroyView. A recreated view therefore replaces the old registration instead of adding a
     * second one.
     */
    private ViewReceiver viewReceiver;
    /**
     * The bucket lists are filled by getData and read both when rows are built and later inside
     * the row click handlers. Each refill clears all four lists first, so an entry never carries
     * over from an older reply.
     */
    public ArrayList<OFARecommendationList.ResponseListObjectBean> cashMFCornerListArrayList = new ArrayList<>();
    public ArrayList<OFARecommendationList.ResponseListObjectBean> goldMFCornerListArrayList = new ArrayList<>();
    public ArrayList<OFARecommendationList.ResponseListObjectBean> equityMFCornerListArrayList = new ArrayList<>();
    public ArrayList<OFARecommendationList.ResponseListObjectBean> debtCornerListArrayList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timing window for the analytics event sent in onPause. Clearing isbackPress
        // means a blog opened on an earlier visit no longer stops the next pause from marking the
        // app as backgrounded.
        start_time = String.valueOf(System.currentTimeMillis());
        isbackPress = false;
        //set Screen Name for the Tracker
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Reports the screen under this class's simple name. Passing null as the class override
        // leaves the class name to the analytics library.
        mFirebaseAnalytics.setCurrentScreen(getActivity(),this.getClass().getSimpleName(), null /* class override */);
        Log.d("FAnalytics","setCurrentScreen: "+ this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs the screen-time event with the screen id from resources and the start time taken in
        // onResume.
        Utils.logAnalyticsEvent(getActivity(),getResources().getString(R.string.screen_id_mf_corner),start_time);
        // Marks the whole application as backgrounded unless the equity blog action set
        // isbackPress during this visit. A NullPointerException from the application lookup is
        // swallowed, so the pause still completes.
        try {
            if (!isbackPress) {
                OFAApplication.getInstance().setIsAppBackground(true);
            }
        } catch (NullPointerException nullPointer) {
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment never receives onCreateOptionsMenu, and the notification
        // counter and its click handler are never set up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates R.menu.main through the activity's inflater rather than the inflater parameter.
        // The notifications item is then hidden, but its action view is still looked up and wired
        // below.
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        menuItem = menu.findItem(R.id.action_notifications);
        menuItem.setVisible(false);

        // The action view holds the counter text and the bell image. Both lookups run on every
        // menu creation, so the fields always point at the views of the current menu.
        final View notificaitons = menu.findItem(R.id.action_notifications).getActionView();
        txtNotificationCounter = notificaitons.findViewById(R.id.counter);
        ImageView imageView = notificaitons.findViewById(R.id.img);

        // The counter is filled only once notification data is loaded on the application.
        // Otherwise it keeps the layout's text until ViewReceiver writes it. The empty-string
        // prefix turns the int into text, so a count of 3 is shown as "3".
        if (OFAApplication.getInstance().getNotificationData() != null) {
            txtNotificationCounter.setText("" + OFAApplication.getInstance().getUnreadNotificaitonCount());
        }

        // The listener is on the image inside the action view, not on the menu item. Taps
        // therefore open NotificationsActivity directly with the app's slide animations, and
        // onOptionsItemSelected is not involved.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotificationsActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

        // Calls the default implementation last, after this fragment's items are already inflated
        // into the menu.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here, so every selection goes to the default behaviour.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mfcornerResponse != null) {
                if (Utils.isNetworkAvailable()) {
                    apiTokenCall();
                }
            } else {
                if (Utils.isNetworkAvailable()) {
                    AppLog.d("This is called from " + FragmentOfaRecommendation.class.getName());
                    // A page the home pager makes current as it creates it is not attached yet;
                    // it then loads without the dialog.
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).showProgressDialog(getActivity(), "Loading...", "");
                    }
                    apiTokenCall();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds the returned view to the
        // container.
        View v = inflater.inflate(R.layout.fragment_mf_corner, container, false);
        // Draws this view tree in software instead of with hardware acceleration.
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Reads the cached reply before any network call, so the screen can show the last known
        // data at once. The cast assumes the host activity is MainActivity.
        mfcornerResponse = DatabaseManager.getInstance(((MainActivity) getActivity())).getMFCornerData();
        viewReceiver = new ViewReceiver();
        // Listens for the "UpdateView" action on the application's broadcast manager. ViewReceiver
        // uses it only to refresh the notification counter.
        OFAApplication.getInstance().getBroadcastManager().registerReceiver(viewReceiver, new IntentFilter("UpdateView"));
        // initUI must run before getData, because AddDynamicView writes into the containers initUI
        // looks up. In the other order, the first removeAllViews would hit a null field.
        initUI(v);

        // Checks storage permission every time the view is built and asks for it if missing. The
        // user's answer arrives later in onRequestPermissionsResult.
        isStoragePermissionGranted();


        // With nothing cached, the containers stay empty until a network reply arrives through
        // apiMFcornerListCall.
        if (mfcornerResponse != null) {
            getData(mfcornerResponse);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. Without it, the application's broadcast
        // manager would keep this fragment reachable after its view is gone.
        OFAApplication.getInstance().getBroadcastManager().unregisterReceiver(viewReceiver);
    }

    /**
     * First step of the refresh chain: requests a token with a fixed identifier string. Each
     * callback returns early once the fragment is detached, because every later step needs the
     * activity.
     */
    private void apiTokenCall() {
        Call<GetTokenResponse> getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetTokenResponse> call, @NonNull Response<GetTokenResponse> response) {
                if (getActivity() == null) {
                    return;
                }
                // The status code is read before the body, so a 404 with no body can still be
                // recognised further down.
                int statusCode = response.code();
                FragmentOfaRecommendation.this.getTokenResponse = response.body();
                // On a 200 reply with status "Success", the response object is stored as the
                // session token and only then is the list request started. That request reads the
                // token when it is built, so swapping these two lines would send the previous
                // token.
                if (statusCode == 200 && FragmentOfaRecommendation.this.getTokenResponse != null && FragmentOfaRecommendation.this.getTokenResponse.getStatus() != null && FragmentOfaRecommendation.this.getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                    OFAApplication.getInstance().setStrToken(FragmentOfaRecommendation.this.getTokenResponse.getResponseObject());
                    apiMFcornerListCall();
                } else if (FragmentOfaRecommendation.this.getTokenResponse != null && "1001".equalsIgnoreCase(FragmentOfaRecommendation.this.getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(FragmentOfaRecommendation.this.getTokenResponse.getStatus())) {

                    // A "fail" status with reason code "1001" opens AppMaintenance and finishes
                    // the host activity. Any exception while doing so is printed and the screen
                    // stays as it is.
                    try {
                        Intent intent = new Intent(getContext(), AppMaintenance.class);
                        startActivity(intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (statusCode == 404) {
                    // An HTTP 404 leads to the same maintenance screen, without the try block
                    // around it. Any other outcome only dismisses the loading dialog, leaving the
                    // cached rows in place.
                    Intent intent = new Intent(getContext(), AppMaintenance.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    ((MainActivity) getActivity()).dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetTokenResponse> call, @NonNull Throwable t) {
                // A transport failure also just closes the dialog. No retry is made, and the
                // cached rows remain until the next time the page becomes visible.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).dismissProgressDialog();
            }
        });
    }

    /**
     * Looks up the four row containers that AddDynamicView fills and the four bucket layouts that
     * send their taps to onClick.
     */
    private void initUI(View v) {

        linearLayoutCashVideo = v.findViewById(R.id.lnrlyoutcash_videos);
        linearLayoutEquityVideo = v.findViewById(R.id.lnrlyoutequity_videos);
        linearLayoutGoldVideo = v.findViewById(R.id.lnrlyoutgold_videos);
        linearLayoutDebtVideo = v.findViewById(R.id.lnrlyoutdebt_videos);
        linearLayoutCash = v.findViewById(R.id.lnrloutCash);
        linearLayoutEquity = v.findViewById(R.id.lnrloutEquity);
        linearLayoutGold = v.findViewById(R.id.lnrloutGold);
        linearLayoutDebt = v.findViewById(R.id.lnrloutDebt);

        // Only the four bucket layouts get this fragment as their click listener. The rows added
        // later carry their own handlers.
        linearLayoutCash.setOnClickListener(this);
        linearLayoutEquity.setOnClickListener(this);
        linearLayoutGold.setOnClickListener(this);
        linearLayoutDebt.setOnClickListener(this);


    }

    /**
     * Second step of the chain, started only after a token is stored. It sends the contact id and
     * an empty last-sync time, together with the stored token and fixed header strings. It then
     * hands the reply to getData through one of three paths.
     */
    private void apiMFcornerListCall() {
        try {
            IINRequest iinRequest = new IINRequest();
            // The empty-string prefix turns the contact id into text for the request model.
            iinRequest.setContactId(""+OFAApplication.getInstance().getContactId());
            iinRequest.setLastSyncDateTime("");

            // The values after the content type are passed as fixed strings. An exception thrown
            // while building or queuing the call is printed by the catch below, and no callback
            // runs.
            Call<OFARecommendationList> mfCornerListCall = ApiManager.getApiInstance().getMFCornerList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", iinRequest);
            mfCornerListCall.enqueue(new Callback<OFARecommendationList>() {
                @Override
                public void onResponse(@NonNull Call<OFARecommendationList> call, @NonNull Response<OFARecommendationList> response) {
                    if (getActivity() == null) {
                        return;
                    }
                    int statusCode = response.code();
                    // This local has the same name as the field and shadows it, so the field keeps
                    // the value read in onCreateView.
                    OFARecommendationList mfcornerResponse = response.body();
                    // The lists are cleared before branching, and getData clears them again. Every
                    // path therefore ends with lists built only from the source it picks.
                    cashMFCornerListArrayList.clear();
                    equityMFCornerListArrayList.clear();
                    debtCornerListArrayList.clear();
                    goldMFCornerListArrayList.clear();
                    // On success the reply replaces the stored rows in the database and then fills
                    // the screen directly, so the next offline start shows the same data.
                    if (statusCode == 200 && mfcornerResponse != null && mfcornerResponse.getStatus() != null && mfcornerResponse.getStatus().equalsIgnoreCase("Success")) {
                        DatabaseManager.getInstance(getActivity()).insertMFCornerData(mfcornerResponse);
                        getData(mfcornerResponse);
                    } else if (mfcornerResponse != null && "fail".equalsIgnoreCase(mfcornerResponse.getStatus())) {
                        cashMFCornerListArrayList.clear();
                        equityMFCornerListArrayList.clear();
                        debtCornerListArrayList.clear();
                        goldMFCornerListArrayList.clear();
                        // A "fail" status empties the stored table and still passes the reply to
                        // getData. If the reply carries no list, all four buckets end up empty and
                        // every container is cleared.
                        DatabaseManager.getInstance(getActivity()).ClearOfaReccemondationTable();
                        getData(mfcornerResponse);
                    } else {
                        // Other outcomes rebuild from the stored rows, so the lists match the rows on screen.
                        getData(DatabaseManager.getInstance(getActivity()).getMFCornerData());
                    }

                    ((MainActivity) getActivity()).dismissProgressDialog();
                }

                @Override
                public void onFailure(@NonNull Call<OFARecommendationList> call, @NonNull Throwable t) {
                    // The dialog is dismissed only while the fragment is attached. A failure that
                    // arrives after detach changes nothing.
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).dismissProgressDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the four buckets from one reply in list order and then rebuilds the rows. Each
     * entry goes to a bucket by its asset type, ignoring case, so "CASH" and "cash" both go to the
     * cash list. Entries of any other type are dropped.
     */
    private void getData(OFARecommendationList mfcornerResponse) {
        cashMFCornerListArrayList.clear();
        equityMFCornerListArrayList.clear();
        debtCornerListArrayList.clear();
        goldMFCornerListArrayList.clear();
        // A null reply or a null list skips the loop. The buckets then stay empty, and
        // AddDynamicView still clears the containers.
        if (mfcornerResponse != null && mfcornerResponse.getResponseListObject() != null) {
            for (int i = 0; i < mfcornerResponse.getResponseListObject().size(); i++) {
                if (mfcornerResponse.getResponseListObject().get(i).getAssetType().equalsIgnoreCase("Cash")) {
                    // contains uses the entry type's equals, so an entry equal to one already in
                    // its bucket is skipped. For example, entries A (Cash), B (equity) and A again
                    // give cash [A] and equity [B].
                    if (!cashMFCornerListArrayList.contains(mfcornerResponse.getResponseListObject().get(i))) {
                        cashMFCornerListArrayList.add(mfcornerResponse.getResponseListObject().get(i));

                    }

                } else if (mfcornerResponse.getResponseListObject().get(i).getAssetType().equalsIgnoreCase("Equity")) {
                    if (!equityMFCornerListArrayList.contains(mfcornerResponse.getResponseListObject().get(i))) {
                        equityMFCornerListArrayList.add(mfcornerResponse.getResponseListObject().get(i));

                    }

                } else if (mfcornerResponse.getResponseListObject().get(i).getAssetType().equalsIgnoreCase("Debt")) {
                    if (!debtCornerListArrayList.contains(mfcornerResponse.getResponseListObject().get(i))) {
                        debtCornerListArrayList.add(mfcornerResponse.getResponseListObject().get(i));

                    }

                } else if (mfcornerResponse.getResponseListObject().get(i).getAssetType().equalsIgnoreCase("Gold")) {
                    if (!goldMFCornerListArrayList.contains(mfcornerResponse.getResponseListObject().get(i))) {
                        goldMFCornerListArrayList.add(mfcornerResponse.getResponseListObject().get(i));

                    }

                }


            }
        }

        // Rows are always rebuilt, even for empty buckets, so rows from an earlier reply never
        // stay on screen.
        AddDynamicView();

    }

    /**
     * Bucket layouts that send their taps to onClick. initUI sets them.
     */
    LinearLayout linearLayoutEquity;
    LinearLayout linearLayoutCash;
    LinearLayout linearLayoutGold;
    LinearLayout linearLayoutDebt;
    /**
     * Containers that receive one inflated row per bucket entry. AddDynamicView empties them
     * before each rebuild.
     */
    LinearLayout linearLayoutGoldVideo;
    LinearLayout linearLayoutCashVideo;
    LinearLayout linearLayoutDebtVideo;
    LinearLayout linearLayoutEquityVideo;


    /**
     * Empties the four containers and then, bucket by bucket, inflates one row per entry. Each row
     * shows the product name and up to three icons, for videos, PDFs and blogs. An icon is visible
     * only when its list is non-empty, and a hidden icon uses INVISIBLE so the row keeps its
     * spacing. The four loops differ only in their list, their target container and the small
     * details noted in each.
     */
    private void AddDynamicView() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The containers must be emptied first, because the loops only ever add rows. Without
        // this, each refresh would stack a new copy of every row under the old one.
        linearLayoutCashVideo.removeAllViews();
        linearLayoutDebtVideo.removeAllViews();
        linearLayoutEquityVideo.removeAllViews();
        linearLayoutGoldVideo.removeAllViews();

        // Cash rows. The handlers capture the index, not the entry, and look it up in the field
        // list when tapped. This holds because every refill of the list is followed by a rebuild
        // of the rows.
        for (int i = 0; i < cashMFCornerListArrayList.size(); i++) {
            bCash = true;
            // Inflated with no parent, so the root layout attributes in the row XML are not
            // applied, and addView later gives the row the container's default layout params.
            View view = inflater.inflate(R.layout.row_mfcorner, null, false);
            CustomTextView textviewName = view.findViewById(R.id.textviewName);
            ImageView imageViewPlay = view.findViewById(R.id.imageViewPlay);
            ImageView imageViewDownload = view.findViewById(R.id.imageViewDwnlod);
            ImageView imageViewBlog = view.findViewById(R.id.imageViewBlog);


            textviewName.setText(cashMFCornerListArrayList.get(i).getProductName());


            // The three link lists are captured as finals for the handlers below. Any of them may
            // be null, and the visibility checks below handle that.
            final List<OFARecommendationList.ResponseListObjectBean.VideoURLListBean> videoList = cashMFCornerListArrayList.get(i).getVideoURLList();
            final List<OFARecommendationList.ResponseListObjectBean.BlogURLListBean> blogList = cashMFCornerListArrayList.get(i).getBlogURLList();
            final List<OFARecommendationList.ResponseListObjectBean.PdfURLListBean> pdfList = cashMFCornerListArrayList.get(i).getPdfURLList();
            final int index = i;
            // A null list and an empty list both hide the icon. An icon's handler can therefore
            // only be tapped when its list has at least one item.
            if (videoList != null && videoList.size() != 0) {
                imageViewPlay.setVisibility(View.VISIBLE);
            } else {
                imageViewPlay.setVisibility(View.INVISIBLE);
            }
            if (pdfList != null && pdfList.size() != 0) {
                imageViewDownload.setVisibility(View.VISIBLE);
            } else {
                imageViewDownload.setVisibility(View.INVISIBLE);
            }

            if (blogList != null && blogList.size() != 0) {
                imageViewBlog.setVisibility(View.VISIBLE);
            } else {
                imageViewBlog.setVisibility(View.INVISIBLE);
            }

            // Only entries whose isClickable equals 1 open the detail screen. Taps on any other
            // name are ignored.
            textviewName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cashMFCornerListArrayList.get(index).getIsClickable() == 1) {
                        navigateView(cashMFCornerListArrayList.get(index).getProductId(), cashMFCornerListArrayList.get(index));
                    }

                }
            });

            imageViewDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the shared static flag before choosing between a direct download and
                    // the list popup.
                    isAppbackground = true;

                    // With exactly one PDF, MainActivity downloads it directly, named after the
                    // product. With two or more, a popup lists them all. The network is checked
                    // only on the single-file path.
                    if (pdfList.size() == 1) {
                        if (Utils.isNetworkAvailable()) {
                            ((MainActivity) getActivity()).DownloadFile(cashMFCornerListArrayList.get(index).getProductName(), pdfList.get(0).getUrl());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                        }
                    } else {


                        // Each link becomes an InsightModel tagged "pdf" and marked viewed with
                        // "1". It also carries the link's flag and its URL id as text, so id 42
                        // becomes "42". The adapter shows them in list order.
                        List<InsightModel> arr = new ArrayList<>();
                        for (int i = 0; i < pdfList.size(); i++) {
                            InsightModel insightModel = new InsightModel();
                            insightModel.setUrl(pdfList.get(i).getUrl().toString());
                            insightModel.setType("pdf");
                            insightModel.setIsViewed("" + 1);
                            insightModel.setFlag(pdfList.get(i).getFlag());
                            insightModel.setKnowledgeBoxID("" + pdfList.get(i).getUrlId());
                            arr.add(insightModel);

                        }


                        LayoutInflater layoutInflater
                                = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with no parent because the popup itself is the window that
                        // holds this layout.
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        // A full-screen popup that takes focus. The background drawable, together
                        // with setOutsideTouchable, lets a tap outside it close it, as well as the
                        // close button.
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);

                        RecyclerView recyclerView = layout.findViewById(R.id.insight_recycler);
                        TextView title = layout.findViewById(R.id.insight_title);
                        final ImageView close = layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                mpopup.dismiss();
                            }
                        });
                        title.setText("Pdf");
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // The adapter receives the items, the activity and the popup itself. The
                        // popup is shown centred, on the window that holds the layout.
                        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(arr, getActivity(), mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

                    }


                }

            });

            imageViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With one video, YoutubePlayerActivity opens with its URL in the "videoUrl"
                    // extra, and CallVideo checks the network again just before starting it. With
                    // several videos, the same kind of popup as for PDFs opens, tagged "video".
                    if (videoList.size() == 1) {
                        if (Utils.isNetworkAvailable()) {
                            CallVideo(new Intent(getActivity(), YoutubePlayerActivity.class).putExtra("videoUrl", videoList.get(0).getUrl().toString()));
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();

                        }

                    } else {


                        List<InsightModel> arr = new ArrayList<>();
                        for (int i = 0; i < videoList.size(); i++) {
                            InsightModel insightModel = new InsightModel();
                            insightModel.setUrl(videoList.get(i).getUrl().toString());
                            insightModel.setType("video");
                            insightModel.setIsViewed("" + 1);
                            insightModel.setFlag(videoList.get(i).getFlag());
                            insightModel.setKnowledgeBoxID("" + videoList.get(i).getUrlId());

                            arr.add(insightModel);

                        }


                        LayoutInflater layoutInflater
                                = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);
                        // Getting a reference to Close button, and close the popup when clicked.


                        RecyclerView recyclerView = layout.findViewById(R.id.insight_recycler);
                        TextView title = layout.findViewById(R.id.insight_title);
                        final ImageView close = layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                mpopup.dismiss();
                            }
                        });
                        title.setText("video");
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(arr, getActivity(), mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);


                    }


                }
            });
            // Blog links follow the same pattern: a single link opens directly, and several open
            // the list popup tagged "blog".
            imageViewBlog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (blogList.size() == 1) {
                        if (Utils.isNetworkAvailable()) {
                            // In the cash bucket, a single blog opens through Utils.openWebPage
                            // with the title "Blog". The other buckets pass an empty title here.
                            Utils.openWebPage(blogList.get(0).getUrl(), getActivity(), "Blog");
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();

                        }
                    } else {


                        List<InsightModel> arr = new ArrayList<>();
                        for (int i = 0; i < blogList.size(); i++) {
                            InsightModel insightModel = new InsightModel();
                            insightModel.setUrl(blogList.get(i).getUrl().toString());
                            insightModel.setType("blog");
                            insightModel.setIsViewed("" + 1);
                            insightModel.setFlag(blogList.get(i).getFlag());
                            insightModel.setKnowledgeBoxID("" + blogList.get(i).getUrlId());
                            arr.add(insightModel);

                        }

                        LayoutInflater layoutInflater
                                = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);
                        // Getting a reference to Close button, and close the popup when clicked.


                        RecyclerView recyclerView = layout.findViewById(R.id.insight_recycler);
                        TextView title = layout.findViewById(R.id.insight_title);
                        final ImageView close = layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                mpopup.dismiss();
                            }
                        });
                        title.setText("Blog");
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(arr, getActivity(), mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

                    }

                }
            });
            // Rows are added in list order, so the order on screen matches the order of the reply.
            linearLayoutCashVideo.addView(view);
        }


        // Debt rows, built the same way as the cash rows and added to the debt container.
        for (int i = 0; i < debtCornerListArrayList.size(); i++) {
            bDebt = true;
            View view = inflater.inflate(R.layout.row_mfcorner, null, false);
            CustomTextView textviewName = view.findViewById(R.id.textviewName);
            ImageView imageViewPlay = view.findViewById(R.id.imageViewPlay);
            ImageView imageViewDownload = view.findViewById(R.id.imageViewDwnlod);
            ImageView imageViewBlog = view.findViewById(R.id.imageViewBlog);
            LinearLayout layout = view.findViewById(R.id.parent_ll);


            textviewName.setText(debtCornerListArrayList.get(i).getProductName());


            final List<OFARecommendationList.ResponseListObjectBean.VideoURLListBean> videoList = debtCornerListArrayList.get(i).getVideoURLList();
            final List<OFARecommendationList.ResponseListObjectBean.BlogURLListBean> blogList = debtCornerListArrayList.get(i).getBlogURLList();
            final List<OFARecommendationList.ResponseListObjectBean.PdfURLListBean> pdfList = debtCornerListArrayList.get(i).getPdfURLList();
            final int index = i;

            if (videoList != null && videoList.size() != 0) {
                imageViewPlay.setVisibility(View.VISIBLE);
            } else {
                imageViewPlay.setVisibility(View.INVISIBLE);
            }

            if (pdfList != null && pdfList.size() != 0) {
                imageViewDownload.setVisibility(View.VISIBLE);
            } else {
                imageViewDownload.setVisibility(View.INVISIBLE);
            }

            if (blogList != null && blogList.size() != 0) {
                imageViewBlog.setVisibility(View.VISIBLE);
            } else {
                imageViewBlog.setVisibility(View.INVISIBLE);
            }

            textviewName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only entries whose isClickable equals 1 open the detail screen. The debt
                    // entry and its product id are read from the list at tap time.
                    if (debtCornerListArrayList.get(index).getIsClickable() == 1) {
                        navigateView(debtCornerListArrayList.get(index).getProductId(), debtCornerListArrayList.get(index));
                    }

                }
            });

            imageViewDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isAppbackground = true;
                    // A single PDF downloads under the debt product's name. Several open the PDF
                    // list popup.
                    if (pdfList.size() == 1) {
                        if (Utils.isNetworkAvailable()) {
                            ((MainActivity) getActivity()).DownloadFile(debtCornerListArrayList.get(index).getProductName(), pdfList.get(0).getUrl());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                        }
                    } else {


                        List<InsightModel> arr = new ArrayList<>();
                        for (int i = 0; i < pdfList.size(); i++) {
                            InsightModel insightModel = new InsightModel();
                            insightModel.setUrl(pdfList.get(i).getUrl().toString());
                            insightModel.setType("pdf");
                            insightModel.setIsViewed("" + 1);
                            insightModel.setFlag(pdfList.get(i).getFlag());
                            insightModel.setKnowledgeBoxID("" + pdfList.get(i).getUrlId());

                            arr.add(insightModel);

                        }


                        LayoutInflater layoutInflater
                                = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);
                        // Getting a reference to Close button, and close the popup when clicked.


                        RecyclerView recyclerView = layout.findViewById(R.id.insight_recycler);
                        TextView title = layout.findViewById(R.id.insight_title);
                        final ImageView close = layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                mpopup.dismiss();
                            }
                        });
                        title.setText("Pdf");
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(arr, getActivity(), mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);


                    }


                }

            });
            imageViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The video handling matches the cash bucket: one link plays directly, and
                    // several open the list popup.
                    if (videoList.size() == 1) {
                        if (Utils.isNetworkAvailable()) {
                            CallVideo(new Intent(getActivity(), YoutubePlayerActivity.class).putExtra("videoUrl", videoList.get(0).getUrl().toString()));
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        List<InsightModel> arr = new ArrayList<>();
                        for (int i = 0; i < videoList.size(); i++) {
                            InsightModel insightModel = new InsightModel();
                            insightModel.setUrl(videoList.get(i).getUrl().toString());
                            insightModel.setType("video");
                            insightModel.setIsViewed("" + 1);
                            insightModel.setFlag(videoList.get(i).getFlag());
                            insightModel.setKnowledgeBoxID("" + videoList.get(i).getUrlId());

                            arr.add(insightModel);

                        }


                        LayoutInflater layoutInflater
                                = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);
                        // Getting a reference to Close button, and close the popup when clicked.


                        RecyclerView recyclerView = layout.findViewById(R.id.insight_recycler);
                        TextView title = layout.findViewById(R.id.insight_title);
                        final ImageView close = layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                mpopup.dismiss();
                            }
                        });
                        title.setText("video");
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(arr, getActivity(), mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);


                    }

                }
            });
            imageViewBlog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (blogList.size() == 1) {
                        if (Utils.isNetworkAvailable()) {
                            // Unlike in the cash bucket, the single-blog path passes an empty
                            // title to openWebPage.
                            Utils.openWebPage(blogList.get(0).getUrl(), getActivity(), "");
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        List<InsightModel> arr = new ArrayList<>();
                        for (int i = 0; i < blogList.size(); i++) {
                            InsightModel insightModel = new InsightModel();
                            insightModel.setUrl(blogList.get(i).getUrl().toString());
                            insightModel.setType("blog");
                            insightModel.setIsViewed("" + 1);
                            insightModel.setFlag(blogList.get(i).getFlag());
                            insightModel.setKnowledgeBoxID("" + blogList.get(i).getUrlId());

                            arr.add(insightModel);

                        }


                        LayoutInflater layoutInflater
                                = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);
                        // Getting a reference to Close button, and close the popup when clicked.


                        RecyclerView recyclerView = layout.findViewById(R.id.insight_recycler);
                        TextView title = layout.findViewById(R.id.insight_title);
                        final ImageView close = layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                mpopup.dismiss();
                            }
                        });
                        title.setText("Blog");
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(arr, getActivity(), mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

                    }


                }
            });
            linearLayoutDebtVideo.addView(view);

        }

        // Equity rows, built the same way as the cash rows, except that their blog handler also
        // sets isbackPress.
        for (int i = 0; i < equityMFCornerListArrayList.size(); i++) {
            bEquity = true;
            View view = inflater.inflate(R.layout.row_mfcorner, null, false);
            CustomTextView textviewName = view.findViewById(R.id.textviewName);
            ImageView imageViewPlay = view.findViewById(R.id.imageViewPlay);
            ImageView imageViewDownload = view.findViewById(R.id.imageViewDwnlod);
            ImageView imageViewBlog = view.findViewById(R.id.imageViewBlog);


            textviewName.setText(equityMFCornerListArrayList.get(i).getProductName());


            final List<OFARecommendationList.ResponseListObjectBean.VideoURLListBean> videoList = equityMFCornerListArrayList.get(i).getVideoURLList();
            final List<OFARecommendationList.ResponseListObjectBean.BlogURLListBean> blogList = equityMFCornerListArrayList.get(i).getBlogURLList();
            final List<OFARecommendationList.ResponseListObjectBean.PdfURLListBean> pdfList = equityMFCornerListArrayList.get(i).getPdfURLList();
            final int index = i;

            if (videoList != null && videoList.size() != 0) {
                imageViewPlay.setVisibility(View.VISIBLE);
            } else {
                imageViewPlay.setVisibility(View.INVISIBLE);
            }

            if (pdfList != null && pdfList.size() != 0) {
                imageViewDownload.setVisibility(View.VISIBLE);
            } else {
                imageViewDownload.setVisibility(View.INVISIBLE);
            }

            if (blogList != null && blogList.size() != 0) {
                imageViewBlog.setVisibility(View.VISIBLE);
            } else {
                imageViewBlog.setVisibility(View.INVISIBLE);
            }

            textviewName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (equityMFCornerListArrayList.get(index).getIsClickable() == 1) {
                        navigateView(equityMFCornerListArrayList.get(index).getProductId(), equityMFCornerListArrayList.get(index));
                    }
                }
            });

            imageViewDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    isAppbackground = true;
                    // A single PDF downloads under the equity product's name. Several open the PDF
                    // list popup.
                    if (pdfList.size() == 1) {
                        if (Utils.isNetworkAvailable()) {
                            ((MainActivity) getActivity()).DownloadFile(equityMFCornerListArrayList.get(index).getProductName(), pdfList.get(0).getUrl());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                        }
                    } else {


                        List<InsightModel> arr = new ArrayList<>();
                        for (int i = 0; i < pdfList.size(); i++) {
                            InsightModel insightModel = new InsightModel();
                            insightModel.setUrl(pdfList.get(i).getUrl().toString());
                            insightModel.setType("pdf");
                            insightModel.setIsViewed("" + 1);
                            insightModel.setFlag(pdfList.get(i).getFlag());
                            insightModel.setKnowledgeBoxID("" + pdfList.get(i).getUrlId());

                            arr.add(insightModel);

                        }


                        LayoutInflater layoutInflater
                                = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);
                        // Getting a reference to Close button, and close the popup when clicked.


                        RecyclerView recyclerView = layout.findViewById(R.id.insight_recycler);
                        TextView title = layout.findViewById(R.id.insight_title);
                        final ImageView close = layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                mpopup.dismiss();
                            }
                        });
                        title.setText("Pdf");
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(arr, getActivity(), mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);


                    }


                }

            });
            imageViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoList.size() == 1) {
                        if (Utils.isNetworkAvailable()) {
                            CallVideo(new Intent(getActivity(), YoutubePlayerActivity.class).putExtra("videoUrl", videoList.get(0).getUrl().toString()));
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        List<InsightModel> arr = new ArrayList<>();
                        for (int i = 0; i < videoList.size(); i++) {
                            InsightModel insightModel = new InsightModel();
                            insightModel.setUrl(videoList.get(i).getUrl().toString());
                            insightModel.setType("video");
                            insightModel.setIsViewed("" + 1);
                            insightModel.setFlag(videoList.get(i).getFlag());
                            insightModel.setKnowledgeBoxID("" + videoList.get(i).getUrlId());

                            arr.add(insightModel);

                        }


                        LayoutInflater layoutInflater
                                = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);
                        // Getting a reference to Close button, and close the popup when clicked.


                        RecyclerView recyclerView = layout.findViewById(R.id.insight_recycler);
                        TextView title = layout.findViewById(R.id.insight_title);
                        final ImageView close = layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                mpopup.dismiss();
                            }
                        });
                        title.setText("video");
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(arr, getActivity(), mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);


                    }

                }
            });
            imageViewBlog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the equity blog handler sets this flag, and onResume resets it. While
                    // it is true, onPause skips marking the application as backgrounded.
                    isbackPress = true;

                    // The flag is set before the network check. Even a tap that only shows the
                    // offline toast still stops the next onPause from marking the app as
                    // backgrounded.
                    if (blogList.size() == 1) {
                        if (Utils.isNetworkAvailable()) {
                            Utils.openWebPage(blogList.get(0).getUrl(), getActivity(), "");

                        } else {
                            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();

                        }
                    } else {


                        List<InsightModel> arr = new ArrayList<>();
                        for (int i = 0; i < blogList.size(); i++) {
                            InsightModel insightModel = new InsightModel();
                            insightModel.setUrl(blogList.get(i).getUrl().toString());
                            insightModel.setType("blog");
                            insightModel.setIsViewed("" + 1);
                            insightModel.setFlag(blogList.get(i).getFlag());
                            insightModel.setKnowledgeBoxID("" + blogList.get(i).getUrlId());

                            arr.add(insightModel);

                        }


                        LayoutInflater layoutInflater
                                = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);
                        // Getting a reference to Close button, and close the popup when clicked.


                        RecyclerView recyclerView = layout.findViewById(R.id.insight_recycler);
                        TextView title = layout.findViewById(R.id.insight_title);
                        final ImageView close = layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                mpopup.dismiss();
                            }
                        });
                        title.setText("Blog");
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(arr, getActivity(), mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

                    }

                }
            });

            // Rows are added to the equity container in list order.
            linearLayoutEquityVideo.addView(view);

        }

        // Gold rows, built the same way as the cash rows and added to the gold container.
        for (int i = 0; i < goldMFCornerListArrayList.size(); i++) {
            bGold = true;
            View view = inflater.inflate(R.layout.row_mfcorner, null, false);
            CustomTextView textviewName = view.findViewById(R.id.textviewName);
            ImageView imageViewPlay = view.findViewById(R.id.imageViewPlay);
            ImageView imageViewDownload = view.findViewById(R.id.imageViewDwnlod);
            ImageView imageViewBlog = view.findViewById(R.id.imageViewBlog);


            textviewName.setText(goldMFCornerListArrayList.get(i).getProductName());


            final List<OFARecommendationList.ResponseListObjectBean.VideoURLListBean> videoList = goldMFCornerListArrayList.get(i).getVideoURLList();
            final List<OFARecommendationList.ResponseListObjectBean.BlogURLListBean> blogList = goldMFCornerListArrayList.get(i).getBlogURLList();
            final List<OFARecommendationList.ResponseListObjectBean.PdfURLListBean> pdfList = goldMFCornerListArrayList.get(i).getPdfURLList();
            final int index = i;

            if (videoList != null && videoList.size() != 0) {
                imageViewPlay.setVisibility(View.VISIBLE);
            } else {
                imageViewPlay.setVisibility(View.INVISIBLE);
            }

            if (pdfList != null && pdfList.size() != 0) {
                imageViewDownload.setVisibility(View.VISIBLE);
            } else {
                imageViewDownload.setVisibility(View.INVISIBLE);
            }

            if (blogList != null && blogList.size() != 0) {
                imageViewBlog.setVisibility(View.VISIBLE);
            } else {
                imageViewBlog.setVisibility(View.INVISIBLE);
            }

            textviewName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (goldMFCornerListArrayList.get(index).getIsClickable() == 1) {
                        navigateView(goldMFCornerListArrayList.get(index).getProductId(), goldMFCornerListArrayList.get(index));
                    }

                }
            });

            imageViewDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isAppbackground = true;
                    // A single PDF downloads under the gold product's name. Several open the PDF
                    // list popup.
                    if (pdfList.size() == 1) {
                        if (Utils.isNetworkAvailable()) {
                            ((MainActivity) getActivity()).DownloadFile(goldMFCornerListArrayList.get(index).getProductName(), pdfList.get(0).getUrl());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                        }
                    } else {


                        List<InsightModel> arr = new ArrayList<>();
                        for (int i = 0; i < pdfList.size(); i++) {
                            InsightModel insightModel = new InsightModel();
                            insightModel.setUrl(pdfList.get(i).getUrl().toString());
                            insightModel.setType("pdf");
                            insightModel.setIsViewed("" + 1);
                            insightModel.setFlag(pdfList.get(i).getFlag());
                            // Here the model is added to the list before its id is set. The list
                            // holds the same object, so the id still reaches the adapter.
                            arr.add(insightModel);
                            insightModel.setKnowledgeBoxID("" + pdfList.get(i).getUrlId());

                        }

                        LayoutInflater layoutInflater
                                = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);
                        // Getting a reference to Close button, and close the popup when clicked.


                        RecyclerView recyclerView = layout.findViewById(R.id.insight_recycler);
                        TextView title = layout.findViewById(R.id.insight_title);
                        final ImageView close = layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                mpopup.dismiss();
                            }
                        });
                        title.setText("Pdf");
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(arr, getActivity(), mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);


                    }


                }

            });
            imageViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoList.size() == 1) {
                        if (Utils.isNetworkAvailable()) {
                            CallVideo(new Intent(getActivity(), YoutubePlayerActivity.class).putExtra("videoUrl", videoList.get(0).getUrl().toString()));
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        List<InsightModel> arr = new ArrayList<>();
                        for (int i = 0; i < videoList.size(); i++) {
                            InsightModel insightModel = new InsightModel();
                            insightModel.setUrl(videoList.get(i).getUrl().toString());
                            insightModel.setType("video");
                            insightModel.setIsViewed("" + 1);
                            insightModel.setFlag(videoList.get(i).getFlag());
                            insightModel.setKnowledgeBoxID("" + videoList.get(i).getUrlId());

                            arr.add(insightModel);

                        }


                        LayoutInflater layoutInflater
                                = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);
                        // Getting a reference to Close button, and close the popup when clicked.


                        RecyclerView recyclerView = layout.findViewById(R.id.insight_recycler);
                        TextView title = layout.findViewById(R.id.insight_title);
                        final ImageView close = layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                mpopup.dismiss();
                            }
                        });
                        title.setText("video");
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(arr, getActivity(), mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);


                    }

                }
            });
            imageViewBlog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (blogList.size() == 1) {
                        if (Utils.isNetworkAvailable()) {
                            // Like in the debt and equity buckets, the single gold blog opens with
                            // an empty title.
                            Utils.openWebPage(blogList.get(0).getUrl(), getActivity(), "");

                        } else {
                            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        List<InsightModel> arr = new ArrayList<>();
                        for (int i = 0; i < blogList.size(); i++) {
                            InsightModel insightModel = new InsightModel();
                            insightModel.setUrl(blogList.get(i).getUrl().toString());
                            insightModel.setType("blog");
                            insightModel.setIsViewed("" + 1);
                            insightModel.setFlag(blogList.get(i).getFlag());
                            insightModel.setKnowledgeBoxID("" + blogList.get(i).getUrlId());

                            arr.add(insightModel);

                        }


                        LayoutInflater layoutInflater
                                = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);
                        // Getting a reference to Close button, and close the popup when clicked.


                        RecyclerView recyclerView = layout.findViewById(R.id.insight_recycler);
                        TextView title = layout.findViewById(R.id.insight_title);
                        final ImageView close = layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                mpopup.dismiss();
                            }
                        });
                        title.setText("Blog");
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(arr, getActivity(), mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

                    }

                }
            });

            linearLayoutGoldVideo.addView(view);

        }

        // Shows or hides each container according to its static flag. The flags start true and the
        // loops only ever set them to true. In the shown code, every container therefore ends up
        // visible, and an empty bucket shows an empty container.
        if (bCash) {
            linearLayoutCashVideo.setVisibility(View.VISIBLE);
            bCash = true;
        } else {
            linearLayoutCashVideo.setVisibility(View.GONE);
            bCash = false;
        }
        if (bGold) {
            linearLayoutGoldVideo.setVisibility(View.VISIBLE);
            bGold = true;
        } else {
            linearLayoutGoldVideo.setVisibility(View.GONE);
            bGold = false;
        }
        if (bEquity) {
            linearLayoutEquityVideo.setVisibility(View.VISIBLE);
            bEquity = true;
        } else {
            linearLayoutEquityVideo.setVisibility(View.GONE);
            bEquity = false;
        }
        if (bDebt) {
            linearLayoutDebtVideo.setVisibility(View.VISIBLE);
            bDebt = true;
        } else {
            linearLayoutDebtVideo.setVisibility(View.GONE);
            bDebt = false;
        }
    }

    /**
     * Starts the given intent only while the network is up. Otherwise it shows the no-internet
     * toast using the activity's resources.
     */
    private void CallVideo(Intent videoUrl) {

        if (Utils.isNetworkAvailable()) {
            startActivity(videoUrl);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the detail screen for a product and passes the entry and its id as text, with request
     * code 100. Offline, it opens only when the database holds detail data for that id; product 7,
     * for example, needs a row found by "7". Otherwise a toast says there is no internet. Online,
     * it always opens.
     */
    private void navigateView(int productId, OFARecommendationList.ResponseListObjectBean reccomondationResponse) {

        if (!Utils.isNetworkAvailable()) {
            if (DatabaseManager.getInstance(getActivity()).getMFCornerDetailData("" + productId) != null) {
                Intent intent = new Intent(getActivity(), OfaRecommendationDetailActivity.class);
                intent.putExtra("reccomondationResponse", reccomondationResponse);
                intent.putExtra("productId", "" + productId);
                // Started from the fragment, so a result for request code 100 comes back through
                // this fragment's onActivityResult.
                startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
            }

        } else {
            Intent intent = new Intent(getActivity(), OfaRecommendationDetailActivity.class);
            intent.putExtra("reccomondationResponse", reccomondationResponse);
            intent.putExtra("productId", "" + productId);
            startActivityForResult(intent, 100);
            getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == linearLayoutCash) {
            if (cashMFCornerListArrayList.size() <= 0) {
                Utils.showAToast(getActivity(), "No details found");
            }
        } else if (v == linearLayoutDebt) {

            if (debtCornerListArrayList.size() <= 0) {
                Utils.showAToast(getActivity(), "No details found");
            }
        } else if (v == linearLayoutEquity) {
            if (equityMFCornerListArrayList.size() <= 0) {
                Utils.showAToast(getActivity(), "No details found");
            }
        } else if (v == linearLayoutGold) {
            if (goldMFCornerListArrayList.size() <= 0) {
                Utils.showAToast(getActivity(), "No details found");
            }
        }

    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {

    }

    /**
     * An inner class, so it can write to the fragment's counter view. onCreateView registers it
     * for "UpdateView".
     */
    public class ViewReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored once the fragment is detached. The menuItem check makes sure
            // onCreateOptionsMenu has run and the counter view exists before it is written.
            if (getActivity() != null && intent.getAction().equalsIgnoreCase("UpdateView")) {
                if (null != FragmentOfaRecommendation.this.menuItem) {
                    txtNotificationCounter.setText("" + OFAApplication.getInstance().getUnreadNotificaitonCount());
                }
            }
        }
    }


    /**
     * Clears the application's background flag first. From Android M on, if WRITE_EXTERNAL_STORAGE
     * is not granted, it requests the permission with code 1 and returns false. Older versions
     * grant permissions at install, so there it returns true.
     */
    public boolean isStoragePermissionGranted() {
        OFAApplication.getInstance().setIsAppBackground(false);
        boolean permissionStatus = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                permissionStatus = false;

            }
        }

        return permissionStatus;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OFAApplication.getInstance().setIsAppBackground(false);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("", "Permission: " + permissions[0] + "was " + grantResults[0]);
            OFAApplication.getInstance().setIsAppBackground(false);
        }
    }
}
