/*
 * Runs the home screen after login. On a rooted device it shows only an exit dialog. Otherwise it
 * builds a navigation drawer and a paged set of tabs, whose count depends on role, platform and
 * transaction-access codes held by OFAApplication, and starts the daily background inbox and
 * portfolio sync. Each resume while online it fetches a reconciliation alert, which can lock the
 * screen behind a suspend overlay or prompt for an update. Report rows in the drawer fill the
 * shared emailAssetTrans field and call apiTokenCall, and taskComplete sends the report once the
 * getToken result arrives. A connectivity receiver, registered in onResume and removed in onPause
 * and onStop, cancels a pending report request when the network drops.
 */
package com.evrabex.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.App;
import com.evrabex.R;
import com.evrabex.activity.Calculators_and_Tools.CalculatorAndToolsIndexActivity;
import com.evrabex.adapter.HomePagerAdapter;
import com.evrabex.adapter.ReportCalenderYearAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.callback.ReportSend;
import com.evrabex.customview.CustomTextView;
import com.evrabex.customview.CustomViewPager;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.CalenderYearList;
import com.evrabex.model.request.EmailAssetTrans;
import com.evrabex.model.response.EmailAssetTransRes;
import com.evrabex.model.response.ProfileResponse;
import com.evrabex.model.response.ReconciliationResponse;
import com.evrabex.model.response.TermsAndConditionResponse;
import com.evrabex.service.APIJobSchedular;
import com.evrabex.service.ApiService;
import com.evrabex.util.Constant;
import com.evrabex.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements four listener roles so that drawer clicks, navigation items, the getToken result and
 * the calendar adapter's year choice all call back into this same instance.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, OnTaskCompletionListener, ReportSend {
    public static boolean tutorialFlag = false;
    /**
     * These are static, so any static access reaches the views of whichever instance ran initView
     * most recently; each new instance rebinds them there.
     */
    public static CustomTextView userName;
    public static CustomTextView txtNetworth;
    /**
     * Static gate for every report email: when false, the report rows and the calendar Send button
     * only show a no-investment toast. This class only reads it.
     */
    public static boolean isRecordAvailable;
    RelativeLayout myPortfolioLayoutID;
    RelativeLayout nav_view_layout;
    public Toolbar toolbar;
    NavigationView navigationView;
    /**
     * First year offered in the financial-year picker; showCalender lists one entry for each year
     * from here up to the current year.
     */
    int startingYear = 2012;
    ImageView btnCross;
    Button btnSend;
    static String reportType;
    SharedPreferences prefs;
    /**
     * Opened on the ApiOptimization preference file, which holds the OverlayCount and
     * MyMfOverlayCount values that the tutorial row resets.
     */
    SharedPreferences overlaypref;
    /**
     * Report period as yyyy-MM-dd text. It defaults to the current April-to-March year and is
     * replaced by callReport when a year is picked in the calendar dialog.
     */
    String startDate;
    String endDate;
    /**
     * Calendar dialog from the latest showCalender call; it stays null until the picker is first
     * opened.
     */
    Dialog dialog;
    TabLayout tabLayout;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor overlayEditor;
    RecyclerView recyclerView;
    ReportCalenderYearAdapter reportCalenderYearAdapter;
    private CustomTextView txtSync;
    private RelativeLayout relDashBoardOverlay;
    private CustomViewPager viewPager;
    private HomePagerAdapter homePagerAdapter;
    /**
     * Set only in onBackPressed when the drawer is closed; onPause reads it to decide whether to
     * flag the app as backgrounded.
     */
    private boolean isbackPress = false;
    private List<CalenderYearList> listItems;
    private boolean boolCheckAlertShow = false;
    /**
     * Holds the force-update dialog so that a later checkVersion can dismiss it once the installed
     * version is no longer behind.
     */
    AlertDialog alertDialog = null;
    /**
     * The three gates for the five-tab layout. Only when all three are true after initView's
     * checks does the pager get the transaction tabs; otherwise it gets portfolio and SIP only.
     */
    boolean showTransactionTab = false;
    boolean showAccessTrandaction = false;
    boolean showAccessTrandactionRole = false;
    /**
     * Latest successful reconciliation payload. checkVersion reads this field rather than its own
     * parameter.
     */
    private ReconciliationResponse.ResponseObjectBean responseObject;
    /**
     * Kept so that netBroadcastReceiver can cancel the request and so that onFailure can tell a
     * cancellation from other failures.
     */
    private Call<EmailAssetTransRes> emailAssetTransResCall;
    /**
     * Report request built by a drawer row or by transectionSummery and sent by taskComplete after
     * a successful token call. A second click before then replaces it.
     */
    private EmailAssetTrans emailAssetTrans;
    DrawerLayout drawer;
    int  pos;
    /**
     * Only cancels; it never restarts the request. A cancelled call ends in
     * apiCallEmailTransaction's onFailure, which shows the no-internet toast.
     */
    private BroadcastReceiver netBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network counts as disconnected; connecting counts as connected, so the
            // request is cancelled only once the network is fully gone.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (!isConnected) {
                if (emailAssetTransResCall != null)
                    emailAssetTransResCall.cancel();
            }
        }
    };
    private CustomTextView txtInbox;

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(this);
        } else {
            OFAApplication.getInstance().setIsAppBackground(false);
            taskCompletionListener = this;
            initView();
            // Restores the cached portfolio from the database into the application object. The
            // database is read twice, once for the null test and once for the copy.
            if(DatabaseManager.getInstance(this).getPortfolioData() != null){
                OFAApplication.getInstance().setPortFolioResponse(DatabaseManager.getInstance(this).getPortfolioData());
            }

        }
        // Default report period is the financial year ending this March: for current year Y it
        // runs from (Y-1)-04-01 to Y-03-31.
        int year = Calendar.getInstance().get(Calendar.YEAR);

        int nextYear = year;
        String nextDate = nextYear + "-03-31";
        String Curryear = year - 1 + "-04-01";
        startDate = Curryear;
        endDate = nextDate;

        System.out.println("@@@@@@@@@@ startyear " + startDate + "-" + endDate);
    }

    /**
     * On API 26 and above (SDK_INT > 25), sync runs as two periodic JobScheduler jobs, each
     * carrying one request name in its extras. Older devices start ApiService once per request
     * instead, with no daily repeat. Any exception is only printed.
     */
    public void startApiService() {
        try {
            if (Build.VERSION.SDK_INT > 25) {

                JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                ComponentName componentName = new ComponentName(this, APIJobSchedular.class);

                // A job carries one request: the inbox sync is a job of its own (id 2).
                PersistableBundle inbox = new PersistableBundle();
                inbox.putString("myRequest", "Inbox");
                // Scheduling an id that is already scheduled replaces that job, so repeated calls
                // keep one job under id 2 and one under id 1. The period is 24*60*60*1000 =
                // 86,400,000 ms, any network type is accepted, and setPersisted(false) means
                // neither job survives a reboot.
                jobScheduler.schedule(new JobInfo.Builder(2, componentName).setPeriodic(24 * 60 * 60 * 1000)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(inbox).setPersisted(false).build());
                PersistableBundle bundle = new PersistableBundle();
                bundle.putString("myRequest", "Portfolio");
                JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                        .setPeriodic(24 * 60 * 60 * 1000)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setExtras(bundle)
                        .setPersisted(false)
                        .build();
                jobScheduler.schedule(jobInfo);
            } else {
                // Loading data immediately
                startService(new Intent(this, ApiService.class).putExtra("myRequest", "Inbox"));
                Intent msgIntent = new Intent(this, ApiService.class);
                msgIntent.putExtra("myRequest", "Portfolio");

                startService(msgIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        if (action.equalsIgnoreCase("getToken")) {
            if (isSucces) {
                apiCallEmailTransaction(emailAssetTrans);


                int year = Calendar.getInstance().get(Calendar.YEAR);

                int nextYear = year;
                String nextDate = nextYear + "-03-31";
                String Curryear = year - 1 + "-04-01";
                startDate = Curryear;
                endDate = nextDate;

            } else {
                try {
                    dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Order matters: preferences and toolbar, then drawer row listeners, then the tab set chosen
     * from the access checks, the pager adapter and starting page, the tab fonts, and last the
     * background sync. An exception in the first block is printed and the rest still runs.
     */
    private void initView() {
        try {

            // Default preferences hold the StoragePermission flag used by the screenshot menu
            // item.
            prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
            editor = prefs.edit();

            overlaypref = getSharedPreferences("ApiOptimization", MODE_PRIVATE);
            overlayEditor = overlaypref.edit();

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The toolbar title starts as the trimmed user name; onPageSelected later sets it
            // untrimmed.
            toolbar.setTitle(OFAApplication.getInstance().getStrUserName().trim());
            setSupportActionBar(toolbar);
            myPortfolioLayoutID = (RelativeLayout) findViewById(R.id.myPortfolioLayoutID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requested tab code from the launching intent, 2 when absent. It is remapped below to a
        // pager position, depending on which tab set is built.
        int from = getIntent().getIntExtra("extra_tab", 2);

        txtInbox = (CustomTextView) findViewById(R.id.txtInbox);
        CustomTextView txtIin = (CustomTextView) findViewById(R.id.txtIin);
        CustomTextView txtCalculators = (CustomTextView) findViewById(R.id.txtCalculators);

        CustomTextView txtOnlineTransaction = (CustomTextView) findViewById(R.id.txtOnlineTransaction);
        CustomTextView txtReport = (CustomTextView) findViewById(R.id.txtReport);
        CustomTextView txtTransactionSummary = (CustomTextView) findViewById(R.id.txtTransactionSummary);
        CustomTextView txtTransactionDetail = (CustomTextView) findViewById(R.id.txtTransactionDetail);
        CustomTextView txtUnrealized = (CustomTextView) findViewById(R.id.txtUnrealized);
        CustomTextView txtTenTransactionDetail = (CustomTextView) findViewById(R.id.txtTenTransactionDetail);
        CustomTextView txtAskMe = (CustomTextView) findViewById(R.id.txtAskMe);
        CustomTextView txtIfaDetails = (CustomTextView) findViewById(R.id.txtIfaDetails);
        CustomTextView txtLegends = (CustomTextView) findViewById(R.id.txtLegends);
        CustomTextView txtTermsAndCondition = (CustomTextView) findViewById(R.id.txtTermsAndCondition);
        CustomTextView txtPrivacyPolicy = (CustomTextView) findViewById(R.id.txtPrivacyPolicy);
        CustomTextView showtutorial=(CustomTextView) findViewById(R.id.showoverlayID);
        CustomTextView txtReferFriend = (CustomTextView) findViewById(R.id.txtReferFriend);
        CustomTextView txtGoal = (CustomTextView) findViewById(R.id.txtGoal);
        CustomTextView txtSettings = (CustomTextView) findViewById(R.id.txtSettings);
        CustomTextView txtVersion = (CustomTextView) findViewById(R.id.txtVersion);
        txtVersion.setText("Version " + Utils.getVersionName(this));

        CustomTextView txtLogout = (CustomTextView) findViewById(R.id.txtLogout);

        userName = (CustomTextView) findViewById(R.id.userName);
        txtNetworth = (CustomTextView) findViewById(R.id.txtNetworth);
        // The drawer's net-worth item shows the total once this has it.
        apiCallForNetworth();
        LinearLayout linearHeaderMain = (LinearLayout) findViewById(R.id.linearHeaderMain);

        // Makes this activity the click listener for each listed drawer row and header view;
        // onClick then dispatches on the view id.
        onClickToSelf(Arrays.asList(txtInbox, txtCalculators, txtIin, txtOnlineTransaction, txtTransactionSummary
                , txtTransactionDetail, txtUnrealized, txtTenTransactionDetail, txtAskMe
                , txtIfaDetails, txtLegends, txtTermsAndCondition, txtPrivacyPolicy, txtLogout, linearHeaderMain,txtGoal,showtutorial,txtReferFriend, txtNetworth
        ),this);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        nav_view_layout = (RelativeLayout) findViewById(R.id.nav_view_layout);
        viewPager = (CustomViewPager) findViewById(R.id.homeViewPager);
        // Swiping is off, so pages change only through tab taps or setCurrentItem.
        viewPager.setPagingEnabled(false);
        // The role check and the platform check share one try block. If getAllowedRoleId throws,
        // for example on a null id, the platform loop is skipped and both flags stay false.
        try {
            // Any of six fixed role ids, compared ignoring case, grants the role gate; every other
            // id clears it.
            if (OFAApplication.getInstance().getAllowedRoleId().equalsIgnoreCase("322")) {
                showAccessTrandactionRole = true;
            } else if (OFAApplication.getInstance().getAllowedRoleId().equalsIgnoreCase("323")) {
                showAccessTrandactionRole = true;
            } else if (OFAApplication.getInstance().getAllowedRoleId().equalsIgnoreCase("328")) {
                showAccessTrandactionRole = true;
            } else if (OFAApplication.getInstance().getAllowedRoleId().equalsIgnoreCase("329")) {
                showAccessTrandactionRole = true;
            } else if (OFAApplication.getInstance().getAllowedRoleId().equalsIgnoreCase("332")) {
                showAccessTrandactionRole = true;
            } else if (OFAApplication.getInstance().getAllowedRoleId().equalsIgnoreCase("334")) {
                showAccessTrandactionRole = true;
            } else {
                showAccessTrandactionRole = false;
            }
            // The two platform lists are paired by index: entry i of the allowed list and entry i
            // of the client list must each be one of the two accepted codes. The first matching
            // index sets the flag and ends the loop. A client list shorter than i throws, which
            // the catch absorbs, leaving the flag as it was.
            for (int i = 0; i < OFAApplication.getInstance().getAllowedPlatformEngin().size(); i++) {
                if (OFAApplication.getInstance().getAllowedPlatformEngin().get(i).equalsIgnoreCase("216001")
                        || OFAApplication.getInstance().getAllowedPlatformEngin().get(i).equalsIgnoreCase("216002")) {
                    if (OFAApplication.getInstance().getClientAllowedPlatformEngin().get(i).equalsIgnoreCase("216001")
                            || OFAApplication.getInstance().getClientAllowedPlatformEngin().get(i).equalsIgnoreCase("216002")) {
                        showTransactionTab = true;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The test inside does not use i, so the loop acts as one check that runs only when
            // the allowed list is non-empty. Because && binds tighter than ||, it passes when any
            // one of the four codes is present in both the allowed and the client access lists.
            for (int i = 0; i < OFAApplication.getInstance().getAllowedTxnAccess().size(); i++) {
                if (OFAApplication.getInstance().getAllowedTxnAccess().contains("22500009")
                        && OFAApplication.getInstance().getClientAllowedTxnAccess().contains("22500009")
                        || OFAApplication.getInstance().getAllowedTxnAccess().contains("22500002")
                        && OFAApplication.getInstance().getClientAllowedTxnAccess().contains("22500002")
                        || OFAApplication.getInstance().getAllowedTxnAccess().contains("22500013")
                        && OFAApplication.getInstance().getClientAllowedTxnAccess().contains("22500013")
                        || OFAApplication.getInstance().getAllowedTxnAccess().contains("22500015")
                        && OFAApplication.getInstance().getClientAllowedTxnAccess().contains("22500015")) {
                    try {
                        showAccessTrandaction = true;
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Five-tab layout. Code 5 maps to 4, which selects item 3 (MY SIP). Code 1 selects item 0
        // (TRANSACT). Any other code, including the default 2, selects item 1 (MY PORTFOLIO).
        if (showTransactionTab && showAccessTrandaction && showAccessTrandactionRole) {
            if (from == 5) {
                from = 4;
            } else if (from == 1) {
                from = 1;
            } else {
                from = 2;
            }
            homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(),
                    this, new String[]{"TRANSACT", "MY PORTFOLIO", "TXN. STATUS", "MY SIP", "ACTIONABLE"});
        } else {
            // Two-tab layout: code 5 selects item 1 (MY SIP); any other code selects item 0 (MY
            // PORTFOLIO).
            if (from == 5) {
                from = 2;
            } else {
                from = 1;
            }
            homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(),
                    this, new String[]{"MY PORTFOLIO", "MY SIP"});
        }

        viewPager.setAdapter(homePagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Utils.hideSoftKeyboard(MainActivity.this);
                super.onPageSelected(position);
                switch (position) {
                    case 0:
                        if (homePagerAdapter.getFragmentMyPortfolia() != null)
                            homePagerAdapter.getFragmentMyPortfolia().showDashboard();
                        break;
                    case 1:
                        toolbar.setTitle(OFAApplication.getInstance().getStrUserName());
                        break;
                    case 2:
                        toolbar.setTitle(OFAApplication.getInstance().getStrUserName());
                        break;
                    default:
                        break;
                }
            }
        });

        // Converts the remapped code into a pager position, code n selecting item n-1; for example
        // the default 2 in the five-tab layout opens item 1.
        if (from == 1) {
            viewPager.setCurrentItem(0);
        } else {
            if (from == 2) {
                viewPager.setCurrentItem(1);
            } else if (from == 3) {
                viewPager.setCurrentItem(2);
            } else if (from == 4) {
                viewPager.setCurrentItem(3);
            }
        }

        // Tabs are created from the adapter's titles here, so changeTabsFont has to run after this
        // line to find the tab views.
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        changeTabsFont(tabLayout);


        userName.setOnClickListener(this);
        startApiService();
    }

    /**
     * Picks one of three screen states from the reconciliation payload, and the first matching
     * case wins. Client app status 0 or client status 1 locks the drawer and shows the overlay
     * with a Logout button. Otherwise the suspend flag shows the overlay with a Close button.
     * Otherwise the drawer is unlocked, the version check runs and the overlay is hidden. A null
     * payload throws at once.
     */
    public void suspendParent(final ReconciliationResponse.ResponseObjectBean responseObject) {
        boolean suspend = responseObject.isClientAppSuspend();
        int clientStatus = responseObject.getClientStatus();
        int clientStatusPortal = responseObject.getClientAppStatus();
        RelativeLayout suspendoverlay = (RelativeLayout) findViewById(R.id.suspendWindow);
        TextView enableDisableSuspendButton = (TextView) findViewById(R.id.enableDisableSuspendButton);
        if (clientStatusPortal == 0 || clientStatus == 1) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            suspendoverlay.setVisibility(View.VISIBLE);


            enableDisableSuspendButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout, 0, 0, 0);
            enableDisableSuspendButton.setText("Logout");
            enableDisableSuspendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Preferences are cleared first and the three overlay flags are then written
                    // back as true, so those flags survive the clear. The member-name map and
                    // database tables are emptied next, and registration starts in a fresh task
                    // with the old back stack cleared.
                    OfaSharedPreferences.clear();
                    try {

                        OfaSharedPreferences.putObject(Constant.ISFIRSTOVERSHOWN, true);
                        OfaSharedPreferences.putObject(Constant.ISSECONDOVERSHOWN, true);
                        OfaSharedPreferences.putObject(Constant.ISTHIRDOVERSHOWN, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HashMap<Integer, String> enttityName = OFAApplication.getInstance().getMemberNameHashMap();
                    enttityName.clear();
                    try {
                        DatabaseManager.getInstance(MainActivity.this).ClearTable();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intent1 = new Intent(MainActivity.this, RegistrationActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                    finish();
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            });

        } else if (suspend) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            suspendoverlay.setVisibility(View.VISIBLE);
            enableDisableSuspendButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_icon, 0, 0, 0);
            enableDisableSuspendButton.setText("Close");
            enableDisableSuspendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close sends the user to PIN entry and finishes this screen rather than
                    // dismissing the overlay.
                    Intent intent = new Intent(MainActivity.this, EnterPinActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        } else {
            // Only this branch unlocks the drawer and runs checkVersion, so an inactive or
            // suspended client never reaches the update check.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            checkVersion(responseObject);
            suspendoverlay.setVisibility(View.GONE);

        }
    }

    /**
     * Posts the user id. On HTTP 200 with status Success (ignoring case) it stores the payload in
     * responseObject before calling suspendParent, the order checkVersion relies on. Any other
     * status, a null body or a network failure leaves the screen unchanged with no message; only
     * the offline case shows a toast.
     */
    public void apiAlertReconciliationCall() {
        if (Utils.isNetworkAvailable()) {
            HashMap<String, String> user = new HashMap<>();
            user.put("userId", "" + OFAApplication.getInstance().getUserId_2());

            Call<ReconciliationResponse> reconResCall = ApiManager.getApiInstance().getReconAlert("application/json",
                    OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", user);
            reconResCall.enqueue(new Callback<ReconciliationResponse>() {
                @Override
                public void onResponse(Call<ReconciliationResponse> call, Response<ReconciliationResponse> response) {

                    int statusCode = response.code();
                    ReconciliationResponse reconRes = response.body();

                    if (statusCode == 200 && reconRes != null) {
                        if (reconRes.getStatus() != null && reconRes.getStatus().equalsIgnoreCase("Success")) {
                            responseObject = reconRes.getResponseObject();
                            suspendParent(responseObject);

                        }
                    }
                }

                @Override
                public void onFailure(Call<ReconciliationResponse> call, Throwable t) {

                }
            });
        } else {
            Utils.showAToast(this, getResources().getString(R.string.msg_internet_not_available));
        }
    }

    /**
     * Runs only for a non-null argument but reads the responseObject field, which the
     * reconciliation callback sets to the same object just before. If the installed version is
     * behind the server's Android version, a force-update dialog appears with 1.x in its text
     * replaced by that version. Otherwise a stored app version below 4.9.2 brings up a re-login
     * prompt; otherwise any earlier update dialog is dismissed.
     */
    public void checkVersion(final ReconciliationResponse.ResponseObjectBean responseObject) {
        if (responseObject != null) {
            if ((compareVersion(Utils.getVersionName(this), this.responseObject.getClientAndroidVersion())) == -1) {
                alertDialog = Utils.showDialogUpdateApp(this,
                        getString(R.string.alert_force_update_message).replace("1.x", this.responseObject.getClientAndroidVersion()));
                boolCheckAlertShow = true;
            } else if (compareVersion(OFAApplication.getInstance().getAppVersion(), "4.9.2") == -1) {
                try {
                    Utils.showConfirmDialogOk(this, "For the new changes to take effect, please log out and log in again.",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // OK records the app version through setAppVersion, clears the
                                    // database and starts registration with NEW_TASK and
                                    // CLEAR_TASK, which removes this activity along with the rest
                                    // of the old task.
                                    OFAApplication.getInstance().setAppVersion(MainActivity.this);
                                    DatabaseManager.getInstance(MainActivity.this).ClearTable();
                                    Intent intent1 = new Intent(MainActivity.this, RegistrationActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent1);
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            }, new View.OnClickListener() {
                                // Cancel does nothing, so the prompt comes back at the next resume
                                // whose reconciliation call reaches checkVersion.
                                @Override
                                public void onClick(View view) {

                                }
                            });
                } catch (Exception e) {
                    Log.i("MainActivity", "Appversion update error " + e.toString());
                    e.printStackTrace();
                }
            } else {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        }
    }

    /**
     * Compares dot-separated numeric versions field by field and returns -1, 0 or 1. Fields are
     * parsed as integers, so 1.10 is newer than 1.9, and a missing field counts as 0: 1.2 equals
     * 1.2.0, while 4.9 is below 4.9.2. An empty or non-numeric field throws NumberFormatException,
     * and a null argument throws NullPointerException.
     */
    public int compareVersion(String version1, String version2) {
        String[] arr1 = version1.split("\\.");
        String[] arr2 = version2.split("\\.");
        int i = 0;
        while (i < arr1.length || i < arr2.length) {
            if (i < arr1.length && i < arr2.length) {
                if (Integer.parseInt(arr1[i]) < Integer.parseInt(arr2[i])) {
                    return -1;
                } else if (Integer.parseInt(arr1[i]) > Integer.parseInt(arr2[i])) {
                    return 1;
                }
            } else if (i < arr1.length) {
                if (Integer.parseInt(arr1[i]) != 0) {
                    return 1;
                }
            } else if (i < arr2.length) {
                if (Integer.parseInt(arr2[i]) != 0) {
                    return -1;
                }
            }
            i++;
        }
        return 0;
    }

    /**
     * Walks the TabLayout's first child, the strip that holds one view group per tab, and sets the
     * regular font on every TextView inside each tab. It relies on that child layout of the
     * support TabLayout and finds no tabs if called before setupWithViewPager.
     */
    private void changeTabsFont(TabLayout tabLayout) {
        Typeface custom_font = Typeface.createFromAsset(getAssets(), getResources()
                .getString(R.string.FONT_PROXIMANOVAREGULAR));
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
    public void onBackPressed() {
        System.out.println("On Back Press");
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            isbackPress = true;
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sharescreen, menu);
        MenuItem searchScreenShot = menu.findItem(R.id.searchScreenShotID);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.searchScreenShotID:
                isStoragePermissionGranted();

                if (prefs.getBoolean("StoragePermission", false)) {
                    Utils.takeScreenShot(App.getContext(), myPortfolioLayoutID);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Also clears the background flag. When the permission is held it commits StoragePermission as
     * true synchronously and returns true; otherwise it requests the permission with request code
     * 1 and returns false. Nothing here sets the flag back to false.
     */
    public boolean isStoragePermissionGranted() {


        OFAApplication.getInstance().setIsAppBackground(false);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            editor.putBoolean("StoragePermission", true).commit();
            return true;
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(CustomViewPager viewPager) {
        this.viewPager = viewPager;
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        switch (view.getId()) {
            case R.id.userName:
            case R.id.linearHeaderMain:
                    // The header and user name open the profile after a 250 ms pause on a
                    // background thread, so the main thread keeps running the drawer close while
                    // waiting.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                Thread.sleep(250);
                            }catch (InterruptedException e){
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(MainActivity.this, ProfileFolioActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    }).start();
               break;
            case R.id.txtNetworth:
                intent = new Intent(this, NetworthActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.txtInbox:
                intent = new Intent(this, InboxActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.txtIin:
                intent = new Intent(this, IINActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.txtCalculators:
                intent = new Intent(getApplicationContext(), CalculatorAndToolsIndexActivity.class);
                startActivity(intent);
                break;
            case R.id.txtOnlineTransaction:
                intent = new Intent(this, OnlineTransactionStatusActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            // Uses the TRANSACTION_TERMS_AND_CONDITION text from the cached response when present,
            // taking the first key that matches ignoring case. With no cached text the screen
            // opens with an empty Text extra only when online; offline, only a toast appears.
            case R.id.txtTermsAndCondition:
                String strText = null;
                if (OFAApplication.getInstance().getTermsAndConditionResponse() != null) {
                    if (OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject() != null
                            && OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().size() > 0) {
                        for (TermsAndConditionResponse.ResponseListObject responseObject : OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject()) {
                            if (responseObject.getKey().equalsIgnoreCase("TRANSACTION_TERMS_AND_CONDITION")) {
                                strText = responseObject.getValue();
                                break;
                            }
                        }
                    }
                }

                if (TextUtils.isEmpty(strText)) {
                    if (Utils.isNetworkAvailable()) {
                        intent = new Intent(this, TermsAndConditionActivity.class);
                        intent.putExtra("Text", "");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    } else
                        Utils.showAToast(this, getResources().getString(R.string.msg_internet_not_available));
                } else {
                    intent = new Intent(this, TermsAndConditionActivity.class);
                    intent.putExtra("Text", strText);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
            case R.id.txtAskMe:
                intent = new Intent(this, AskMeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.txtUnrealized:
                showCalender("CapitalGainSummary");
                break;
            // Report flow shared by the three report rows: fill emailAssetTrans, then go straight
            // to the token call if no email is stored, or confirm the address first.
            // taskCompletionListener is set to this before each token call so that taskComplete
            // receives the result. Summary and detail reports carry today's date as yyyy-MM-dd.
            case R.id.txtTransactionSummary:
                if (isRecordAvailable) {
                    emailAssetTrans = new EmailAssetTrans();
                    emailAssetTrans.setContactId("" + OFAApplication.getInstance().getContactId());
                    emailAssetTrans.setReportType("PortfolioSummary");
                    emailAssetTrans.setAsondate(Utils.getStringFromMilli("yyyy-MM-dd", System.currentTimeMillis()));

                    if (Utils.isNetworkAvailable()) {
                        final String email = OFAApplication.getInstance().getStrEmailId();

                        if (TextUtils.isEmpty(email)) {
                            taskCompletionListener = this;
                            showProgressDialog(this, "Processing request...", "");
                            apiTokenCall();
                        } else {
                            Utils.showConfirmDialogOkCancel(this, "You will receive email on " + email, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            taskCompletionListener = MainActivity.this;
                                            showProgressDialog(MainActivity.this, "Processing request...", "");
                                            apiTokenCall();
                                        }
                                    }
                                    , null);
                        }

                    } else {
                        Utils.showAToast(this, getResources().getString(R.string.msg_internet_not_available));
                    }
                } else {
                    Utils.showAToast(this, "Oops, It seems you have no investment.");
                }
                break;
            case R.id.txtTransactionDetail:
                if (isRecordAvailable) {
                    emailAssetTrans = new EmailAssetTrans();
                    emailAssetTrans.setContactId("" + OFAApplication.getInstance().getContactId());
                    emailAssetTrans.setReportType("PortfolioDetail");
                    emailAssetTrans.setAsondate(Utils.getStringFromMilli("yyyy-MM-dd", System.currentTimeMillis()));

                    if (Utils.isNetworkAvailable()) {
                        final String email = OFAApplication.getInstance().getStrEmailId();

                        if (TextUtils.isEmpty(email)) {
                            taskCompletionListener = this;
                            showProgressDialog(this, "Processing request...", "");
                            apiTokenCall();
                        } else {
                            Utils.showConfirmDialogOkCancel(this, "You will receive email on " + email, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            taskCompletionListener = MainActivity.this;
                                            showProgressDialog(MainActivity.this, "Processing request...", "");
                                            apiTokenCall();
                                        }
                                    }
                                    , null);
                        }

                    } else {
                        Utils.showAToast(this, getResources().getString(R.string.msg_internet_not_available));
                    }
                } else {
                    Utils.showAToast(this, "Oops, It seems you have no investment.");
                }
                break;
            case R.id.txtTenTransactionDetail:
                if (isRecordAvailable) {
                    emailAssetTrans = new EmailAssetTrans();
                    emailAssetTrans.setContactId("" + OFAApplication.getInstance().getContactId());
                    // The last-ten-transactions report sets no as-of date, unlike the summary and
                    // detail reports.
                    emailAssetTrans.setReportType("Last10Transaction");

                    if (Utils.isNetworkAvailable()) {
                        final String email = OFAApplication.getInstance().getStrEmailId();

                        if (TextUtils.isEmpty(email)) {
                            taskCompletionListener = this;
                            showProgressDialog(this, "Processing request...", "");
                            apiTokenCall();
                        } else {
                            Utils.showConfirmDialogOkCancel(this, "You will receive email on " + email, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            taskCompletionListener = MainActivity.this;
                                            showProgressDialog(MainActivity.this, "Processing request...", "");
                                            apiTokenCall();
                                            // the calendar dialog exists only once it has been opened
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                                    , null);
                        }

                    } else {
                        Utils.showAToast(this, getResources().getString(R.string.msg_internet_not_available));
                    }
                } else {
                    Utils.showAToast(this, "Oops, It seems you have no investment.");
                }
                break;
            case R.id.txtIfaDetails:
                // Blocked only when the device is offline and no cached RM data exists; with
                // cached data the details screen opens even offline.
                if (!Utils.isNetworkAvailable() && (DatabaseManager.getInstance(this).getRmData() == null)) {
                    Utils.showAToast(this, getResources().getString(R.string.msg_internet_not_available));
                } else {
                    intent = new Intent(this, IFADetailsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
            case R.id.txtLogout:
                // Same cleanup as the suspend overlay's Logout: clear preferences, write the three
                // overlay flags back as true, empty the member-name map and database, and start
                // registration in a fresh task. NO only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(R.layout.logout_popup)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    OfaSharedPreferences.clear();
                                    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    Date date = new Date();
                                    dateFormat.format(date);

                                    OfaSharedPreferences.putObject(Constant.ISFIRSTOVERSHOWN, true);
                                    OfaSharedPreferences.putObject(Constant.ISSECONDOVERSHOWN, true);
                                    OfaSharedPreferences.putObject(Constant.ISTHIRDOVERSHOWN, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                HashMap<Integer, String> enttityName = OFAApplication.getInstance().getMemberNameHashMap();
                                enttityName.clear();
                                try {
                                    DatabaseManager.getInstance(MainActivity.this).ClearTable();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Intent intent1 = new Intent(MainActivity.this, RegistrationActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent1);
                                finish();
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
                break;
            case R.id.txtPrivacyPolicy:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy-policy/"));
                startActivity(browserIntent);
                break;
            case R.id.txtReferFriend:
                intent = new Intent(this, ReferFriendActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            // Locks the drawer before recreate so it cannot be opened while the activity is
            // rebuilt; recreate runs onCreate again.
            case R.id.showoverlayID:
                getSupportFragmentManager();

                // reset the overlay counters so the tutorial shows again after recreate
                overlayEditor.putInt("OverlayCount", 0).apply();
                overlayEditor.putInt("MyMfOverlayCount", 0).apply();

                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                recreate();


                break;
        }
    }

    /**
     * Builds a new dialog on every call and stores the chosen report type. The adapter receives
     * this activity as ReportSend, so picking a year calls callReport and updates startDate and
     * endDate; Send then passes those fields to transectionSummery.
     */
    public void showCalender(String pdfType) {
        reportType = pdfType;
        listItems = new ArrayList<>();
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.calenderyear_recycler);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.calanderID);
        btnCross = (ImageView) dialog.findViewById(R.id.btnCrossID);
        btnSend = (Button) dialog.findViewById(R.id.btnSend);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        int year = Calendar.getInstance().get(Calendar.YEAR);
        System.out.println("@@@@CurrnetYear" + year);
        // One entry for each year from startingYear to the current year inclusive. Each label pair
        // is the start year and the last two digits of the next year, so 2012 gives 2012 and 13,
        // and the list holds currentYear - 2012 + 1 entries.
        for (int i = startingYear; i <= year; i++) {
            int nextyear = i + 1;
            System.out.println("Financial year " + i + " " + nextyear);
            String start = String.valueOf(i);
            String end1 = String.valueOf(nextyear);
            String end = end1.substring(end1.length() - 2);
            System.out.println("@@@@@@@@@" + end);
            CalenderYearList listItem = new CalenderYearList(start, end);
            listItems.add(listItem);
        }

        reportCalenderYearAdapter = new ReportCalenderYearAdapter(listItems, this, this, dialog);
        recyclerView.setAdapter(reportCalenderYearAdapter);
        // Scrolls to the last entry, the most recent year.
        recyclerView.scrollToPosition(listItems.size() - 1);
        dialog.show();

        btnCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the fields at click time, so the period is whatever callReport last set,
                // or the default from onCreate or taskComplete if no year was picked.
                transectionSummery(startDate, endDate, pdfType);

            }
        });
    }

    @Override
    public void callReport(String startdate, String endDate) {
        startDate = startdate;
        this.endDate = endDate;

    }

    /**
     * Same token-then-send flow as the drawer report rows, but with explicit start and end dates
     * instead of an as-of date; its parameters shadow the startDate and endDate fields. After the
     * user confirms the email the calendar dialog is closed, while the no-email path leaves it
     * open.
     */
    public void transectionSummery(String startDate, String endDate, String reporttype) {
        if (isRecordAvailable) {
            emailAssetTrans = new EmailAssetTrans();
            emailAssetTrans.setContactId("" + OFAApplication.getInstance().getContactId());
            emailAssetTrans.setReportType(reporttype);
            emailAssetTrans.setStartDate(startDate);
            emailAssetTrans.setEndDate(endDate);


            if (Utils.isNetworkAvailable()) {
                final String email = OFAApplication.getInstance().getStrEmailId();

                if (TextUtils.isEmpty(email)) {
                    taskCompletionListener = this;
                    showProgressDialog(this, "Processing request...", "");
                    apiTokenCall();
                } else {
                    Utils.showConfirmDialogOkCancel(this, "You will receive email on " + email, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    taskCompletionListener = MainActivity.this;
                                    showProgressDialog(MainActivity.this, "Processing request...", "");
                                    apiTokenCall();
                                    dialog.dismiss();
                                }
                            }
                            , null);
                }
            } else {
                Utils.showAToast(this, getResources().getString(R.string.msg_internet_not_available));
            }
        } else {
            Utils.showAToast(this, "Oops, It seems you have no investment.");
        }
    }

    /**
     * Derives a display name from each cached profile entry. A non-blank salutation gives the
     * salutation, a period and the last name; otherwise a null or empty first name gives the last
     * name alone. Each match overwrites the stored name, so the last qualifying entry wins, and
     * entries with a first name but no salutation store nothing. A null salutation throws, and
     * onResume catches it.
     */
    private void getAllUsersName() {
        ProfileResponse responseLogin = DatabaseManager.getInstance(this).getProfileData();
        if (responseLogin != null &&
                responseLogin.getResponseListObject() != null &&
                responseLogin.getResponseListObject().size() > 0) {
            for (ProfileResponse.ResponseListObjectBean responsePortfolioSummary : responseLogin.getResponseListObject()) {
                String strUserName = "";
                if (responsePortfolioSummary.getSalutation().trim().length() > 0) {
                    strUserName = responsePortfolioSummary.getSalutation() + ". " + responsePortfolioSummary.getLastName();
                    OFAApplication.getInstance().setNameWithSalutation(strUserName);

                } else if (responsePortfolioSummary.getFirstName() == null || responsePortfolioSummary.getFirstName().equalsIgnoreCase("")) {
                    strUserName = responsePortfolioSummary.getLastName();
                    OFAApplication.getInstance().setNameWithSalutation(strUserName);
                } else {
                    String strUserNameTest = responsePortfolioSummary.getFirstName() + " " + responsePortfolioSummary.getLastName();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        try {
            if (netBroadcastReceiver != null) {
                unregisterReceiver(netBroadcastReceiver);
            }
            Utils.currentTimeForEnterPin(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
        Utils.currentTimeForEnterPin(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            if (Utils.isNetworkAvailable()) {

                apiAlertReconciliationCall();
                apiCallClientIIN();
                apiCallClientUCC();
                apiCallGetBSEAMCList();
                apiFolioListCall();
                apiCallGetAMCList();
                // Registered after the API calls are started and paired with the unregister in
                // onPause.
                registerReceiver(netBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            }
            userName.setText(OFAApplication.getInstance().getStrUserName());
            getAllUsersName();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the report request and keeps the call so it can be cancelled. Success needs HTTP 200,
     * a body and status Success; the message is then chosen by report type, with the server's
     * reason code for unknown types. Otherwise the reason code is shown, or the reload message
     * when the body or the code is missing. The progress dialog is dismissed on every path,
     * including the offline one.
     */
    private void apiCallEmailTransaction(final EmailAssetTrans emailAssetTrans) {
        if (Utils.isNetworkAvailable()) {
            emailAssetTransResCall = ApiManager.getApiInstance().clientReport("application/json",
                    OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", emailAssetTrans);
            emailAssetTransResCall.enqueue(new Callback<EmailAssetTransRes>() {
                @Override
                public void onResponse(Call<EmailAssetTransRes> call, Response<EmailAssetTransRes> response) {
                    int statusCode = response.code();
                    EmailAssetTransRes emailAssetTransRes = response.body();
                    if (statusCode == 200 && emailAssetTransRes != null
                            && emailAssetTransRes.getStatus() != null && emailAssetTransRes.getStatus().equalsIgnoreCase("Success")) {
                        long expiryTime = System.currentTimeMillis() + 600000L;
                        switch (emailAssetTrans.getReportType()) {
                            case "PortfolioSummary":
                                Utils.showValidDialogok(MainActivity.this, "Your Portfolio Summary (Unrealized) Report has been successfully generated. You will receive the same through email.");
                                break;
                            case "PortfolioDetail":
                                Utils.showValidDialogok(MainActivity.this, "Your Portfolio Detail (Unrealized) Report has been successfully generated. You will receive the same through email");
                                break;
                            case "CapitalGainSummary":
                                Utils.showValidDialogok(MainActivity.this, "Your Capital Gain/Loss Report has been successfully generated. You will receive the same through email");
                                break;
                            case "Last10Transaction":
                                Utils.showValidDialogok(MainActivity.this, "Your Last 10 Transactions Report has been successfully generated. You will receive the same through email");
                                break;

                            default:
                                Utils.showValidDialogok(MainActivity.this, emailAssetTransRes.getReasonCode());
                                break;
                        }
                    } else {
                        try {
                            Utils.showAToast(MainActivity.this, emailAssetTransRes != null ? emailAssetTransRes.getReasonCode() != null ? emailAssetTransRes.getReasonCode() : getString(R.string.msg_reaload_dashboard)
                                    : getString(R.string.msg_reaload_dashboard));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        dismissProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<EmailAssetTransRes> call, Throwable t) {
                    try {
                        dismissProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A cancellation by netBroadcastReceiver arrives here: it is reported as no
                    // internet and the field is cleared, while any other failure shows the reload
                    // message.
                    if (emailAssetTransResCall != null && emailAssetTransResCall.isCanceled()) {
                        emailAssetTransResCall = null;
                        Utils.showAToast(MainActivity.this, getResources().getString(R.string.msg_internet_not_available));
                    } else
                        Utils.showAToast(MainActivity.this, getString(R.string.msg_reaload_dashboard));
                }
            });
        } else {
            try {
                dismissProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Utils.showAToast(this, getResources().getString(R.string.msg_internet_not_available));
        }
    }

    @Override
    protected void onPause() {
        try {
            boolCheckAlertShow = false;
            if (netBroadcastReceiver != null) {
                unregisterReceiver(netBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!isbackPress) {
                if (alertDialog != null)
                    OFAApplication.getInstance().setIsAppBackground(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!isbackPress) {
                OFAApplication.getInstance().setIsAppBackground(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
