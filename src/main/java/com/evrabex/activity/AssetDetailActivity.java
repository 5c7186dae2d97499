/*
 * Shows one investment holding passed in the launching intent: a header of its values, a list of
 * its transactions, and up to two extra detail tabs, depending on two application settings. The
 * transaction list is filled only from the local database. It is read once at launch and read
 * again after each successful network refresh has been written back. taskComplete reacts to a
 * successful "getToken" action by sending either the transaction request or the e-mail report
 * request, chosen by API_TYPE. The two-argument token call chains into the scheme and investor
 * detail requests, whose results are stored on the application object and checked by the tab
 * listeners. Pending calls are cancelled in onPause, and the connectivity receiver is registered
 * in onResume and unregistered in onPause.
 */
package com.evrabex.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.App;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.evrabex.R;
import com.evrabex.adapter.AssetTransAdapter;
import com.evrabex.adapter.SchemeInvesterTabAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomTextView;
import com.evrabex.fragment.SchemeDetailFragment;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.AssetTransList;
import com.evrabex.model.request.EmailAssetTrans;
import com.evrabex.model.response.AssetTransListRes;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.EmailAssetTransRes;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.InvestorDetailDataResponse;
import com.evrabex.model.response.SchemeInvestorDataModel;
import com.evrabex.util.Utils;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that drives the holding detail screen; it implements OnTaskCompletionListener so that
 * the inherited token flow can hand control back through taskComplete.
 */
public class AssetDetailActivity extends BaseActivity implements OnTaskCompletionListener {

    /**
     * EMAIL and TXN are the two values of API_TYPE; taskComplete switches on them to decide which
     * request follows a successful token call.
     */
    private final int EMAIL = 1;
    private final int TXN = 2;
    SharedPreferences.Editor editor;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Bundle fireBaseBundel;
    /**
     * Holding read from the "extra_model_assetlist" extra. It supplies the toolbar title, every
     * header value and the party asset id used for database reads and the transaction request, so
     * nearly every step of this screen depends on it.
     */
    private AssetsListResponse.ResponseListObjectBean modelAssetResList;
    private TextView below_text;
    private ImageView folio_image;
    /**
     * Transactions last read from the database; it keeps its previous value when a later read
     * returns nothing.
     */
    private List<AssetTransListRes.ResponseListObject> arrModelTransResList;
    private Gson gson;
    private AssetTransAdapter adapterAssetTrans;
    private CustomTextView txtNoData;
    /**
     * Milliseconds since the epoch as text, captured in onResume and sent with the analytics event
     * in onPause, so each visible period is reported with its own start.
     */
    private String start_time = "";
    LinearLayout mainLayout;
    private RelativeLayout relDashBoardOverlay;
    String toolbarName, showTabNameFactsheet;
    TabLayout tabLayout;
    /**
     * Defaults to TXN so that the token call started from onCreate leads to the transaction
     * request; the mail menu switches it to EMAIL and a swipe refresh switches it back.
     */
    private int API_TYPE = TXN;
    private boolean isDataAvailable = false;
    /**
     * Raw list handed to the adapter; index 0 briefly holds the holding model while the adapter is
     * given the list or the header is filled, and is removed afterwards.
     */
    private List listItems = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept in fields so that onPause, and for the e-mail call also the connectivity receiver, can
     * cancel the request still in flight.
     */
    private Call<EmailAssetTransRes> emailAssetTransResCall;
    private Call<AssetTransListRes> updateProfileResponseCall;
    SharedPreferences preferences;
    /**
     * Set when the user leaves by back or home, so that onPause does not mark the app as sent to
     * the background.
     */
    private boolean isbackPress = false;
    /**
     * Read from the intent extras in onCreate; they stay 0 when the extras are absent, because the
     * read fails inside a try.
     */
    int contactId, partyId, conId, partyAssetID;
    public static final int REQ_SELECT_SCHEME = 3000;
    /**
     * Static, so it is shared by every instance of this class and reachable from other classes; it
     * stays null when the tab layout is hidden, because it is assigned only in the tabs branch of
     * init.
     */
    public static ViewPager viewPager;
    SchemeInvestorDataModel.ResponseObject SchemeInvestorData;
    String niceDateStr, niceDateStr1;
    /**
     * lastSyncDateTimeString holds a time in milliseconds, set from the transaction response or
     * from the current time, and formatted by the folio tooltip.
     */
    Long lastSyncdateandTime, lastSyncDateTimeString;
    Call<SchemeInvestorDataModel> schemeInvestorResponse;
    Call<InvestorDetailDataResponse> investorDetailDataResponseCall;

    /**
     * Receiver for connectivity changes while the activity is resumed; only the e-mail request is
     * aborted on loss, and the transaction request is left to fail or finish on its own.
     */
    private BroadcastReceiver netBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // There is no active network when getActiveNetworkInfo returns null, so this counts as
            // disconnected; a network that is still connecting counts as connected.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            // Abort a pending e-mail request once connectivity is lost
            if (!isConnected && emailAssetTransResCall != null) {
                emailAssetTransResCall.cancel();
                dismissProgressDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on every launch so that scheme and investor data from a previously opened asset
        // cannot satisfy the tab checks before this asset's data arrives.
        OFAApplication.getInstance().setGlobalSchemeInvestorData(null);
        OFAApplication.getInstance().setInvestmentSchemeInvestorData(null);
        // A failure to inflate the layout is only printed, and the setup below still runs.
        try {
            setContentView(R.layout.activity_asset_detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gson == null) {
            gson = new Gson();
        }

        // On a rooted device only the exit dialog is shown, and none of the setup or network calls
        // below run.
        if (Utils.isDeviceRooted())
            Utils.showAlertDialogAndExitApp(this);
        else {
            // getExtras() returns null when the intent carries no extras, and the
            // NullPointerException is caught and logged; a missing key makes getInt return 0, so
            // the ids default to 0 in both cases.
            try {
                contactId = getIntent().getExtras().getInt("contactId");
                partyId = getIntent().getExtras().getInt("partyId");
                conId = getIntent().getExtras().getInt("conId");
                partyAssetID = getIntent().getExtras().getInt("PARTY_ASSET_ID");
            } catch (Exception e) {
                e.printStackTrace();
                Utils.addExceptionLog("AssetDetailActivity", e, null);
            }
            OFAApplication.getInstance().setIsAppBackground(false);
            // taskCompletionListener is an inherited field; this activity's taskComplete is where
            // the "getToken" result is handled.
            taskCompletionListener = this;
            init();
            // Shows the transactions already cached in the database before any network call, so
            // the list is filled even offline.
            displayTransactionList();

            if (Utils.isNetworkAvailable()) {


                // API_TYPE still holds its default TXN here, so a successful token leads to
                // apiCallGetTransactions. setHeaderData, called from init above, has already
                // started its own token call for the detail tabs, so two token requests run at
                // launch.
                apiTokenCall();

            } else {
                Toast.makeText(this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finds the views, builds the optional tabs, reads the holding from the intent, sets up
     * refresh, toolbar and list, and fills the header; the holding must be read before
     * setUpToolBar and setHeaderData, which both use it.
     */
    private void init() {
        below_text = (TextView) findViewById(R.id.below_text);
        folio_image = (ImageView) findViewById(R.id.folio_image);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        folio_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tooltip formats lastSyncDateTimeString as "hh:mm a"; it has a value only
                    // after a transaction response, and any failure to build or show the tooltip
                    // is caught and printed.
                    Tooltip.make(AssetDetailActivity.this,
                            new Tooltip.Builder(101)
                                    .anchor(folio_image, Tooltip.Gravity.TOP)
                                    .closePolicy(new Tooltip.ClosePolicy()
                                            .insidePolicy(true, false)
                                            .outsidePolicy(true, false), 2000)
                                    .activateDelay(1000)
                                    .showDelay(600)
                                    .text("Data on this page is shown as on " + Utils.getStringFromMilli("hh:mm a", lastSyncDateTimeString))
                                    .maxWidth(800)
                                    .withArrow(true)
                                    .withOverlay(true)
                                    .build()
                    ).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Two settings choose the tabs. Both 0 hides the tab layout and skips the pager entirely.
        // Scheme 1 with investment 0 gives Default and Scheme Detail, and scheme 0 with investment
        // 1 gives Default and Investor Detail. Every other combination falls to the last branch
        // and shows all three tabs.
        if (OFAApplication.getInstance().getFactSheetSchemSetting() == 0 && OFAApplication.getInstance().getFactsheetInvestmentSetting() == 0) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            try {
                if (OFAApplication.getInstance().getFactSheetSchemSetting() == 1 && OFAApplication.getInstance().getFactsheetInvestmentSetting() == 0) {
                    tabLayout.addTab(tabLayout.newTab().setText("Default"));

                    tabLayout.addTab(tabLayout.newTab().setText("Scheme Detail"));


                    showTabNameFactsheet = "scheme";
                } else if (OFAApplication.getInstance().getFactSheetSchemSetting() == 0 && OFAApplication.getInstance().getFactsheetInvestmentSetting() == 1) {
                    tabLayout.addTab(tabLayout.newTab().setText("Default"));

                    tabLayout.addTab(tabLayout.newTab().setText("Investor Detail"));
                    showTabNameFactsheet = "investment";
                } else {
                    tabLayout.addTab(tabLayout.newTab().setText("Default"));

                    tabLayout.addTab(tabLayout.newTab().setText("Scheme Detail"));

                    tabLayout.addTab(tabLayout.newTab().setText("Investor Detail"));
                    showTabNameFactsheet = "both";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewPager = (ViewPager) findViewById(R.id.view_pager);
            // The adapter gets the tab count, 2 or 3, and the mode string ("scheme", "investment"
            // or "both") so its pages line up with the tabs just added.
            final SchemeInvesterTabAdapter tabsAdapter = new SchemeInvesterTabAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), showTabNameFactsheet);
            viewPager.setAdapter(tabsAdapter);
            // The first child of the TabLayout holds the tab views. Hiding its first child removes
            // the "Default" tab from sight while it stays at index 0, so the listeners below can
            // still fall back to it with select().
            ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
            tabStrip.getChildAt(0).setVisibility(View.GONE);
            // Keeps the tab indicator in step when the user swipes the pager directly.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        if (Utils.isNetworkAvailable()) {
                            if (OFAApplication.getInstance().getGlobalSchemeInvestorData() == null && OFAApplication.getInstance().getInvestmentSchemeInvestorData() == null) {
                                Utils.showAToast(AssetDetailActivity.this, "Record not found 4");

                            } else if (OFAApplication.getInstance().getGlobalSchemeInvestorData() == null) {
                                if (tab.getPosition() == 1) {
                                    Utils.showAToast(AssetDetailActivity.this, "Record not found 5");
                                    TabLayout tabs = (TabLayout) findViewById(R.id.tab_layout);
                                    tabs.getTabAt(0).select();
                                    ((ViewPager) SchemeDetailFragment.schemeContainer).setVisibility(View.GONE);
                                } else if (tab.getPosition() == 2) {
                                    viewPager.setVisibility(View.VISIBLE);
                                    viewPager.setCurrentItem(2);
                                }
                            } else {
                                viewPager.setVisibility(View.VISIBLE);
                                viewPager.setCurrentItem(tab.getPosition());
                            }
                        } else {
                            Utils.showAToast(AssetDetailActivity.this, getResources().getString(R.string.msg_internet_not_available));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                    System.out.println("reselected");

                    if (OFAApplication.getInstance().getGlobalSchemeInvestorData() == null && OFAApplication.getInstance().getInvestmentSchemeInvestorData() == null
                            && Utils.isNetworkAvailable()) {
                        Utils.showAToast(AssetDetailActivity.this, "Record not found 1");

                    } else if (OFAApplication.getInstance().getGlobalSchemeInvestorData() == null && Utils.isNetworkAvailable()) {
                        if (tab.getPosition() == 1) {
                            Utils.showAToast(AssetDetailActivity.this, "Record not found 2");
                            TabLayout tabs = (TabLayout) findViewById(R.id.tab_layout);
                            tabs.getTabAt(0).select();
                            ((ViewPager) SchemeDetailFragment.schemeContainer).setVisibility(View.GONE);
                        } else if (tab.getPosition() == 2) {
                            viewPager.setVisibility(View.VISIBLE);
                            viewPager.setCurrentItem(2);
                        }
                    } else {
                        viewPager.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(tab.getPosition());
                    }
                }
            });
        }

        // The same default preferences hold the "StoragePermission" flag written through editor in
        // isStoragePermissionGranted and read by the screenshot menu item.
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        editor = preferences.edit();
        mainLayout = (LinearLayout) findViewById(R.id.mainLayoutID);
        Intent intent = getIntent();
        modelAssetResList = (AssetsListResponse.ResponseListObjectBean) intent.getSerializableExtra("extra_model_assetlist");
        toolbarName = intent.getStringExtra("toolbarName");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefreshID);
        // A pull-to-refresh resets API_TYPE to TXN before the token call, because an earlier mail
        // action may have left it at EMAIL.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable()) {
                    API_TYPE = TXN;
                    apiTokenCall();

                } else {
                    Toast.makeText(AssetDetailActivity.this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_LONG).show();
                }
            }
        });
        setUpToolBar();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.assetdetail_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter receives the ids read from the extras and the toolbar name from the intent.
        adapterAssetTrans = new AssetTransAdapter(this,contactId,partyId,conId,toolbarName);
        recyclerView.setAdapter(adapterAssetTrans);
        recyclerView.setNestedScrollingEnabled(false);

        txtNoData = (CustomTextView) findViewById(R.id.assetdetail_txtNoData);

        // setHeaderData reads the holding from listItems.get(0), so the model is put at index 0
        // for that call and removed just after. The transaction rows themselves come only from
        // displayTransactionList.
        listItems.add(modelAssetResList);
        adapterAssetTrans.setListItems(listItems);
        adapterAssetTrans.notifyDataSetChanged();
        setHeaderData();
        listItems.remove(0);
        adapterAssetTrans.notifyDataSetChanged();

    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
        registerReceiver(netBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        if (action.equalsIgnoreCase("getToken")) {
            if (isSucces) {
                switch (API_TYPE) {
                    case EMAIL:
                        apiCallEmailTransaction();
                        break;
                    case TXN:
                        apiCallGetTransactions();
                        break;
                    default:
                        break;
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                dismissProgressDialog();
            }
        }
    }

    private void setUpToolBar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.back_button);
            // The title is the holding's scheme name; a missing model throws here, and the
            // exception is caught and logged like any other toolbar failure.
            toolbar.setTitle(modelAssetResList.getSchemeName());
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("AssetDetailActivity", e, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the exit as deliberate before finish, so the onPause that follows does not flag
        // the app as backgrounded.
        isbackPress = true;
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_asset_detail, menu);
        // The play item from the menu resource is always hidden on this screen.
        menu.findItem(R.id.action_play).setVisible(false);
        menu.findItem(R.id.screenShotID);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home returns RESULT_OK with an empty intent to the caller and finishes, setting
            // isbackPress for the same reason as onBackPressed.
            case R.id.action_home:
                isbackPress = true;
                Intent intent1 = new Intent();
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.action_mail:
                if (Utils.isNetworkAvailable()) {
                    // EMAIL makes taskComplete send the report request once the token arrives.
                    API_TYPE = EMAIL;
                    String email = OFAApplication.getInstance().getStrEmailId();
                    // With no stored e-mail address the request is sent at once. Otherwise the
                    // user first confirms the address, and the progress dialog and token call
                    // start only when the confirmation is accepted.
                    if (TextUtils.isEmpty(email)) {
                        try {
                            showProgressDialog(AssetDetailActivity.this, "Processing request...", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        apiTokenCall();
                    } else {

                        Utils.showConfirmDialogOkCancel(this, "Client will receive email on " + email, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    showProgressDialog(AssetDetailActivity.this, "Processing request...", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                apiTokenCall();
                            }
                        }, null);
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.screenShotID:

                // The return value is ignored; the method stores the flag when permission is
                // already held, or asks for it with request code 1.
                isStoragePermissionGranted();
                // The flag is persistent, so once stored it stays true. On the tap that first asks
                // for permission it is still false, so no screenshot is taken on that tap.
                boolean writePermission = preferences.getBoolean("StoragePermission", false);
                if (writePermission) {
                    screenShot();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true and saves the "StoragePermission" flag only when write permission is already
     * held; otherwise it starts the system request and returns false without waiting for the
     * answer.
     */
    public boolean isStoragePermissionGranted() {
        boolean isgranted = false;
        OFAApplication.getInstance().setIsAppBackground(false);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            isgranted = true;
            editor.putBoolean("StoragePermission", isgranted).commit();
        } else {

            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        return isgranted;
    }

    private Bitmap screenShot(View view) {
        // The bitmap uses the view's current size. A view that has not been laid out has width or
        // height 0, which Bitmap.createBitmap rejects with an exception, caught in screenShot().
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG to a "Screenshots" folder in the external storage root, creating
     * the folder when missing. A fixed file name means each shot overwrites the last one.
     */
    private static File saveBitmap(Bitmap bm, String fileName) {
        File file = null;
        try {
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Screenshots";
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            file = new File(dir, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("AssetDetailActivity", e, null);
        }
        try {
            // If building the file failed above, file is null and this constructor throws; the
            // exception is caught and logged and null is returned.
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("AssetDetailActivity", e, null);
        }
        return file;
    }

    /**
     * Captures mainLayout, saves it, and offers it to other apps through a share chooser. A null
     * file from saveBitmap makes getAbsolutePath throw, and that is caught below, so nothing is
     * shared.
     */
    public void screenShot() {
        try {
            File file = saveBitmap(screenShot(mainLayout), "mantis_image.png");
            Uri uri;
            Log.i("chase", "filepath: " + file.getAbsolutePath());
            // The authority string has to match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(this,
                    "com.evrabex.provider",
                    new File(file.getAbsolutePath()));

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out my app.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            // Lets the receiving app read the content URI, which it could not open otherwise.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "share via"));
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("AssetDetailActivity", e, null);
        }
    }

    /**
     * Requests the holding's transactions newer than the stored sync and recalculation times. On
     * success it writes them to the database and redraws the list from there, so the screen and
     * the cache stay in step.
     */
    private void apiCallGetTransactions() {
        if (Utils.isNetworkAvailable()) {
            AssetTransList assetTransModel = new AssetTransList();
            assetTransModel.setContactId("" + OFAApplication.getInstance().getContactId());
            assetTransModel.setPartyAssetId(modelAssetResList.getPartyAssetId());
            assetTransModel.setLastSyncDateTime(OFAApplication.getInstance().getLastSyncDateTime());
            assetTransModel.setLastRecalDateTime(OFAApplication.getInstance().getLastRecalDateTime());
            updateProfileResponseCall = ApiManager.getApiInstance().transactionList("application/json", OFAApplication.getInstance()
                            .getStrToken(), "31010", "00:0a:95:9d:68:16",
                    "27827", assetTransModel);

            updateProfileResponseCall.enqueue(new Callback<AssetTransListRes>() {
                @Override
                public void onResponse(Call<AssetTransListRes> call, Response<AssetTransListRes> response) {
                    try {
                        int statusCode = response.code();
                        AssetTransListRes assetTransListResponse = response.body();
                        // Success needs HTTP 200, a body, and a status equal to "Success" ignoring
                        // case; anything else falls to the reason-code branch.
                        if (statusCode == 200 && assetTransListResponse != null && assetTransListResponse.getStatus() != null && assetTransListResponse.getStatus().equalsIgnoreCase("Success")) {
                            // The first element's last-sync value is a time in milliseconds; it
                            // drives the "Data Loaded as on" line and the folio tooltip.
                            lastSyncDateTimeString = assetTransListResponse.getResponseListObject().get(0).getLastSyncDateTime_Date();

                            if (assetTransListResponse.getResponseListObject().get(0).getLastSyncDateTime_Date() != null) {
                                below_text.setText("Data Loaded as on " + Utils.getStringFromMilli("dd/MM/yyyy hh:mm a",
                                        assetTransListResponse.getResponseListObject().get(0).getLastSyncDateTime_Date()));
                            }
                            // The response is stored before displayTransactionList runs, because
                            // that method reads only from the database.
                            if (assetTransListResponse.getResponseListObject() != null) {
                                DatabaseManager.getInstance(AssetDetailActivity.this).insertAssetTrans(assetTransListResponse,
                                        "" + OFAApplication.getInstance().getContactId(), modelAssetResList.getPartyAssetId());
                                displayTransactionList();
                                swipeRefreshLayout.setRefreshing(false);
                            }

                        } else if (assetTransListResponse.getReasonCode() != null) {
                            lastSyncDateTimeString = System.currentTimeMillis();
                            below_text.setText("Data Loaded as on " + new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date()));
                            txtNoData.setVisibility(View.VISIBLE);
                            Toast.makeText(AssetDetailActivity.this, assetTransListResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both outcomes, so the dialog and spinner stop even when
                        // neither branch matched.
                        dismissProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);


                    } catch (Exception e) {

                        Utils.addExceptionLog("AssetDetailActivity", e, call.request().url().toString());
                        Log.v("AssetDetail error", e.toString());
                        dismissProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }

                @Override
                public void onFailure(Call<AssetTransListRes> call, Throwable t) {
                    // Calls cancelled in onPause arrive here; skipping them avoids a toast after
                    // the user has left.
                    if (!call.isCanceled()) {
                        dismissProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(AssetDetailActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            dismissProgressDialog();
            Toast.makeText(this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the list from the database. When nothing is stored, arrModelTransResList keeps its
     * earlier value, so the previous rows are shown again; on the first read it is still null and
     * the adapter is not touched.
     */
    private void displayTransactionList() {
        try {
            AssetTransListRes transListRes = DatabaseManager.getInstance(this).
                    getAssetTrans("" + OFAApplication.getInstance().getContactId(), modelAssetResList.getPartyAssetId());
            if (transListRes != null) {
                arrModelTransResList = transListRes.getResponseListObject();
                isDataAvailable = true;
            } else {
                isDataAvailable = false;
            }
            if(arrModelTransResList != null){
                listItems.clear();
                // The holding model sits at index 0 while the list is handed to the adapter, then
                // is removed from listItems before notifyDataSetChanged.
                listItems.add(modelAssetResList);
                listItems.addAll(arrModelTransResList);
                adapterAssetTrans.setListItems(listItems);
                listItems.remove(0);
                adapterAssetTrans.notifyDataSetChanged();
            }
            // The no-data text is hidden only when the adapter reports more than one item; with 0
            // or 1 it is shown.
            if (adapterAssetTrans.getItemCount() > 1) {
                txtNoData.setVisibility(View.GONE);
            } else {
                txtNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("AssetDetailActivity", e, null);
        }
    }

    /**
     * Asks the server to e-mail the "TxnHistory" report for this holding. This request uses the
     * contactId and partyAssetID read from the intent extras, while the transaction request uses
     * the application's contact id and the model's party asset id.
     */
    private void apiCallEmailTransaction() {
        if (Utils.isNetworkAvailable()) {
            EmailAssetTrans emailAssetTrans = new EmailAssetTrans();
            emailAssetTrans.setContactId("" + contactId);
            emailAssetTrans.setPartyAssetId("" + partyAssetID);
            emailAssetTrans.setReportType("TxnHistory");
            emailAssetTransResCall = ApiManager.getApiInstance().clientReport("application/json", OFAApplication.getInstance()
                            .getStrToken(), "31010", "00:0a:95:9d:68:16",
                    "27827", emailAssetTrans);

            emailAssetTransResCall.enqueue(new Callback<EmailAssetTransRes>() {
                @Override
                public void onResponse(Call<EmailAssetTransRes> call, Response<EmailAssetTransRes> response) {
                    int statusCode = response.code();
                    EmailAssetTransRes emailAssetTransRes = response.body();
                    // Success needs HTTP 200, a body and a "Success" status; only then is the
                    // confirmation dialog shown.
                    if (statusCode == 200 && emailAssetTransRes != null && emailAssetTransRes.getStatus() != null && emailAssetTransRes.getStatus().equalsIgnoreCase("Success")) {
                        long currentTime = System.currentTimeMillis();
                        long timeToSet = currentTime + 10 * 60 * 1000;
                        Utils.showValidDialogok(AssetDetailActivity.this, "Client's transaction details has been successfully generated. Will receive the" +
                                " same through email.");
                    } else {
                        // Every other outcome is logged with the URL, the HTTP code and the body
                        // as JSON, and the reason code is toasted when a body exists.
                        Utils.addServiceFailureLog("AssetDetailActivity", call.request().url().toString(),
                                Integer.toString(response.code()), response.body() != null ? gson.toJson(response.body()) : "");
                        if (emailAssetTransRes != null) {
                            Toast.makeText(AssetDetailActivity.this, emailAssetTransRes.getReasonCode(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Both indicators stop after either outcome, so the progress dialog shown
                    // before the token call is always closed here.
                    dismissProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<EmailAssetTransRes> call, Throwable t) {
                    // A call cancelled by onPause or by the connectivity receiver ends here
                    // silently, without dismissing or toasting.
                    if (!call.isCanceled()) {
                        dismissProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(AssetDetailActivity.this, getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            dismissProgressDialog();
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.logAnalyticsEvent(AssetDetailActivity.this, getResources().getString(R.string.screen_id_existing_scheme_details), start_time);
        if (emailAssetTransResCall != null) {
            emailAssetTransResCall.cancel();
        }
        if (updateProfileResponseCall != null) {
            updateProfileResponseCall.cancel();
        }
        unregisterReceiver(netBroadcastReceiver);
        if (updateProfileResponseCall != null) {
            updateProfileResponseCall.cancel();
            updateProfileResponseCall = null;
        }
        // Only a departure not caused by back or home marks the app as backgrounded.
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }

    /**
     * Fills the header from the model at listItems.get(0), which init places there just before
     * this call, wires the info boxes, and starts the token call that leads to the detail tab
     * data.
     */
    private void setHeaderData() {
        CustomTextView txtScheme = (CustomTextView) findViewById(R.id.assetdetail_txtScheme);
        CustomTextView txtFolio = (CustomTextView) findViewById(R.id.assetdetail_txtFolio);
        CustomTextView txtPlan = (CustomTextView) findViewById(R.id.assetdetail_txtPlan);
        CustomTextView txtOption = (CustomTextView) findViewById(R.id.assetdetail_txtOption);
        CustomTextView txtNavValue = (CustomTextView) findViewById(R.id.mfcorner_navvalue);
        CustomTextView txtNavDate = (CustomTextView) findViewById(R.id.assetdetail_txtNavDate);
        CustomTextView txtBalUnit = (CustomTextView) findViewById(R.id.assetdetail_txtBalUnit);
        CustomTextView txtCurrentValue = (CustomTextView) findViewById(R.id.assetdetail_txtCurrentValue);
        CustomTextView txtInvested = (CustomTextView) findViewById(R.id.assetdetail_txtInvested);
        CustomTextView txtCurrentDividentValue = (CustomTextView) findViewById(R.id.assetdetail_divCurrent);
        CustomTextView txtDivCostValue = (CustomTextView) findViewById(R.id.assetdetail_divCostValue);
        RelativeLayout dividendCostRelative = (RelativeLayout) findViewById(R.id.dividendCostRelative);
        RelativeLayout dividendEarnedRealtive = (RelativeLayout) findViewById(R.id.dividendEarnedRelative);
        CustomTextView txtReturn = (CustomTextView) findViewById(R.id.assetdetail_txtReturn);
        CustomTextView txtAbsReturn = (CustomTextView) findViewById(R.id.assetdetail_txtAbsReturn);
        CustomTextView txtGain = (CustomTextView) findViewById(R.id.assetdetail_txtGain);
        CustomTextView txtRsGain = (CustomTextView) findViewById(R.id.assetdetail_txtRs3);
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.assetdetail_fab);
        floatingActionButton.setVisibility(View.GONE);
        RelativeLayout assetdetailCurrentValueID = (RelativeLayout) findViewById(R.id.assetdetailCurrentValueID);
        RelativeLayout dividendEarnedRelative = (RelativeLayout) findViewById(R.id.dividendEarnedRelative);
        RelativeLayout ReelativelayoutInvestedID = (RelativeLayout) findViewById(R.id.ReelativelayoutInvestedID);
        // Each of these rows opens an information box with its own explanatory string when tapped.
        assetdetailCurrentValueID.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.informationBox(v.getContext(), v.getResources().getString(R.string.realytiveLaycurrntValue), v);
            }
        });
        dividendEarnedRelative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.informationBox(v.getContext(), v.getResources().getString(R.string.relativeLayDividentEarned), v);
            }
        });
        ReelativelayoutInvestedID.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.informationBox(v.getContext(), v.getResources().getString(R.string.relativeLayInvested), v);
            }
        });
        dividendCostRelative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.informationBox(v.getContext(), v.getResources().getString(R.string.relativeLaydividentcost), v);
            }
        });
        try {
            AssetsListResponse.ResponseListObjectBean modelAssetResList = (AssetsListResponse.ResponseListObjectBean) listItems.get(0);
            txtScheme.setText("" + modelAssetResList.getClientName());
            txtFolio.setText("" + modelAssetResList.getFolioNo());
            txtPlan.setText(modelAssetResList.getPlan());
            txtOption.setText(modelAssetResList.getSchemeOption());
            // NAV is shown with four decimals and the unit balance with three; the NAV date is
            // reformatted from "dd/MM/yyyy HH:mm:ss" to "dd MMM yyyy".
            txtNavValue.setText("" + Utils.getFourDecimalFormatedValue(modelAssetResList.getNav()));
            txtNavDate.setText(Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy",
                    modelAssetResList.getNavDate()));
            txtBalUnit.setText("" + Utils.getThreeDecimalFormatedValue(modelAssetResList.getUnitBalance()));
            txtCurrentValue.setText(Utils.convertValueToDecimal("" + modelAssetResList.getCurrentValue()));
            txtInvested.setText(Utils.convertValueToDecimal("" + modelAssetResList.getInvestValue()));
            // The dividend rows appear when either amount is above zero; both at 0.0 or below
            // hides both rows.
            if (modelAssetResList.getDivEarned() > 0.0 || modelAssetResList.getDivCost() > 0.0) {
                dividendEarnedRealtive.setVisibility(View.VISIBLE);
                dividendCostRelative.setVisibility(View.VISIBLE);
                txtCurrentDividentValue.setText(Utils.convertValueToDecimalNonAbsolute("" + modelAssetResList.getDivEarned()));
                txtDivCostValue.setText(Utils.convertValueToDecimalNonAbsolute("" + modelAssetResList.getDivCost()));

            } else {
                dividendEarnedRealtive.setVisibility(View.GONE);
                dividendCostRelative.setVisibility(View.GONE);
            }
            txtReturn.setText(Utils.getTwoDecimalValue(modelAssetResList.getXirrReturn()) + " %");
            txtAbsReturn.setText(Utils.getTwoDecimalValue(modelAssetResList.getAbsoluteReturn()) + " %");
            // The gain is shown without its sign, and the arrow below carries the direction. For
            // example, a gainLoss of -1500.0 shows 1500.0 formatted, with the down icon.
            txtGain.setText(Utils.convertValueToDecimal("" + Math.abs(modelAssetResList.getGainLoss())));
            txtGain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Above 0.0 shows the up icon, exactly 0.0 shows no icon, and anything below shows the
            // down icon.
            if (modelAssetResList.getGainLoss() > 0.0) {
                txtRsGain.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, 0, 0);
            } else if (modelAssetResList.getGainLoss() == 0.0) {
                txtRsGain.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                txtRsGain.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down_icon, 0, 0, 0);
            }
            if (Utils.isNetworkAvailable()) {

                try {
                    showProgressDialog(AssetDetailActivity.this, "Loading...", "");
                    // The two-argument token call leads to apiSchemeInvestorData, which fills the
                    // data the tab listeners check.
                    apiTokenCall("" + modelAssetResList.getContactId(), "" + modelAssetResList.getProductId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(AssetDetailActivity.this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
            }

            // The button is hidden a few lines above, so this listener runs only if it is made
            // visible elsewhere; it opens SelectSchemeActivity with contactId and partyId.
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AssetDetailActivity.this, SelectSchemeActivity.class);
                    intent.putExtra("contactId", contactId);
                    intent.putExtra("partyId", partyId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("AssetTransAdapter", e, null);
        }
    }

    /**
     * Fetches a token and, on success, stores it on the application object and requests the scheme
     * data for partyAssetID; the two arguments are not used in the request. A "fail" status with
     * reason code "1001", or HTTP 404, opens AppMaintenance and finishes this screen.
     */
    public void apiTokenCall(String contact_party_id, String product_id) {

        getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                int statusCode = response.code();
                GetTokenResponse getTokenResponse = response.body();

                if (statusCode == 200 && response != null && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                    OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject());
                    apiSchemeInvestorData(partyAssetID);
                } else if (response != null && getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                    Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                    startActivity(intent);
                    finish();
                } else if (statusCode == 404) {
                    Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                    startActivity(intent);
                    finish();
                } else {
                    Utils.addServiceFailureLog("AumDashboardActivity", call.request().url().toString(),
                            Integer.toString(response.code()), response.body() != null ? gson.toJson(response.body()) : "");
                    dismissProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    dismissProgressDialog();

                }
                // The exception is logged even for a cancelled call; only the dialog dismissal
                // depends on the call still being live.
                Utils.addExceptionLog("AumDashboardActivity", t, call.request().url().toString());
            }
        });
    }

    /**
     * Requests scheme data for one party asset. Found data is stored as the global scheme data; a
     * null object or a "Record not found..." reason falls through to apiSchemeInvestorDataClient,
     * which fills the investment data instead.
     */
    public void apiSchemeInvestorData(int partyAssetID) {
        try {
            // The dialog is shown only if it is not already up. An exception here, for example a
            // null dialog, is printed and the request still goes out.
            if (!progressDialog.isShowing()) {
                showProgressDialog(this, "Loading...", "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("partyAssetID", String.valueOf(partyAssetID));
        schemeInvestorResponse = ApiManager.getApiInstance().getSchemeInvestorData("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16",
                "27827", map);
        schemeInvestorResponse.enqueue(new Callback<SchemeInvestorDataModel>() {
            @Override
            public void onResponse(Call<SchemeInvestorDataModel> call, Response<SchemeInvestorDataModel> response) {
                try {
                    if (response.code() == 200 && response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                        SchemeInvestorData = response.body().getResponseObject();
                        // A successful response with no object is treated like a missing record
                        // and switches to the client detail request.
                        if (SchemeInvestorData == null) {
                            apiSchemeInvestorDataClient(partyAssetID);
                        } else {
                            OFAApplication.getInstance().setGlobalSchemeInvestorData(SchemeInvestorData);
                            // The progress dialog is closed 5000 ms after the data arrives.
                            // Cancelling the Timer after its single run ends its background
                            // thread.
                            final Timer t = new Timer();
                            t.schedule(new TimerTask() {
                                public void run() {
                                    dismissProgressDialog();
                                    t.cancel();
                                }
                            }, 5000);

                        }

                        Log.d("act", "SchemeInvestorData == " + SchemeInvestorData);

                    } else if (response.body().getReasonCode().equals("Record not found...")) {
                        OFAApplication.getInstance().setGlobalSchemeInvestorData(null);
                        dismissProgressDialog();
                        apiSchemeInvestorDataClient(partyAssetID);
                    } else {
                        dismissProgressDialog();
                    }
                } catch (Exception e) {
                    Utils.addExceptionLog("AutoUploadActivity", e, null);
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<SchemeInvestorDataModel> call, Throwable t) {

                Utils.addExceptionLog("AutoUploadActivity", t, call.request().url().toString());
                if (!call.isCanceled()) {
                    Toast.makeText(AssetDetailActivity.this, "fail", Toast.LENGTH_LONG).show();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Requests the investor detail for the same party asset and stores a successful body as the
     * application's investment data, which lets tab 2 open even when scheme data is missing.
     */
    public void apiSchemeInvestorDataClient(int partyAssetID) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("partyAssetID", String.valueOf(partyAssetID));
        investorDetailDataResponseCall = ApiManager.getApiInstance().getSchemeInvestorDataClient("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16",
                "27827", map);
        investorDetailDataResponseCall.enqueue(new Callback<InvestorDetailDataResponse>() {
            @Override
            public void onResponse(Call<InvestorDetailDataResponse> call, Response<InvestorDetailDataResponse> response) {
                try {
                    // The dialog is closed as soon as any response arrives; the timer below closes
                    // it again after 5000 ms when the data was stored.
                    dismissProgressDialog();
                    if (response.code() == 200 && response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("Success")) {


                        InvestorDetailDataResponse response1 = response.body();
                        OFAApplication.getInstance().setInvestmentSchemeInvestorData(response.body());
                        final Timer t = new Timer();
                        t.schedule(new TimerTask() {
                            public void run() {
                                dismissProgressDialog();
                                t.cancel();
                            }
                        }, 5000);


                    }
                } catch (Exception e) {
                    Utils.addExceptionLog("AutoUploadActivity", e, null);
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<InvestorDetailDataResponse> call, Throwable t) {

                Utils.addExceptionLog("AutoUploadActivity", t, call.request().url().toString());
                if (!call.isCanceled()) {
                    Toast.makeText(AssetDetailActivity.this, "fail", Toast.LENGTH_LONG).show();
                }
                dismissProgressDialog();
            }
        });
    }

}
