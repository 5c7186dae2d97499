/*
 * Shows the user's mutual fund portfolio dashboard: a donut chart of current value split into
 * cash, gold, equity and debt, plus totals for current value, invested amount, gain or loss and
 * dividends, and a flip-down family view. On resume or swipe refresh, apiTokenCall fetches a token
 * and then apiCallPortFolio fetches the portfolio. That response is saved through DatabaseManager
 * and OFAApplication before bindData redraws; when offline or when the token call fails, bindData
 * redraws from the database copy instead. initMyDataChart adds the user's record to every family
 * member record held by OFAApplication, builds the slices, and stores the totals in string fields
 * that the tap handlers later pack into ChartClick objects for AssetsListActivity. A ViewFlipper
 * swaps between the dashboard and a tabbed ChartListPagerAdapter, a ShowcaseView tour runs once,
 * and the receiver registered in onCreateView is unregistered in onDestroyView.
 */
package com.evrabex.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.mikephil.charting.animation.ChartClick;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Data;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evrabex.R;
import com.evrabex.activity.AppMaintenance;
import com.evrabex.activity.AssetsListActivity;
import com.evrabex.activity.MainActivity;
import com.evrabex.adapter.AdapterFamilyList;
import com.evrabex.adapter.AdapterRowInsight;
import com.evrabex.adapter.ChartListPagerAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.InsightModel;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.KnowledgeBoxRes;
import com.evrabex.model.response.PortFolioResponse;
import com.evrabex.quickaction.ActionItem;
import com.evrabex.util.AppLog;
import com.evrabex.util.Constant;
import com.evrabex.util.Utils;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentMyPortfolia extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentMyPortfolio";
    private static final int ID_ADD = 1;
    /**
     * Passed with the dashboard screen id to Utils.logAnalyticsEvent each time the fragment
     * pauses.
     */
    private String start_time;
    /**
     * Listens for the "UpdateView" local broadcast; created and registered in onCreateView, then
     * unregistered and set to null in onDestroyView so a second teardown does not unregister it
     * twice.
     */
    private ViewReceiver viewReceiver;

    /**
     * mChart is the user-plus-family donut chart; initMyDataChart looks it up again on every bind
     * and replaces its data, hole settings and touch listener.
     */
    private PieChart mChart, mChartFamily;
    LinearLayout dividendReinvest;
    private CustomTextView txtCurrentValue, txtInvested, txtLossGain, txtGainLossPer,imgGainLoss,txtDividentCost,txtDividentEarned;
    private CustomTextView txtMessage,txtMessageFamily;
    private ImageButton floatingActionButton1;
    private LinearLayout linMain;
    LinearLayout tabsLinearLayout;
    private RecyclerView familyRecyclerView;
    private ViewFlipper viewFlipper;
    private TextView below_text, below_text_familywise;
    private ArrayList<Entry> yValsFamily;
    private ImageView imgDownArrow,folio_image,folio_image_familywise;
    SwipeRefreshLayout swipeRefreshLayout;
    private View view;
    /**
     * Plain-string copies of the totals last drawn by initMyDataChart. They start at "0" so a tap
     * on the chart centre before any bind parses 0 instead of throwing from Double.parseDouble.
     */
    private String strCurrentValue = "0", strInvested = "0", strLossGain = "0", strLossGainPer = "0", strDividentCost = "0", strDividentEarned = "0";
    /**
     * checkGainLostMy becomes true when the summed gain is at least 1 and false otherwise; the
     * imgMyChart tap passes it to ChartClick as the gain-or-loss flag.
     */
    private boolean checkGainLostMy = false, checkGainLostFamily = false;
    AdapterFamilyList adapterFamilyList;
    private CoordinatorLayout viewCoordinatorLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ChartListPagerAdapter chatListPagerAdapter;
    LinearLayout dashboard_marquee, linearLayout;
    /**
     * editorPreferences writes to the "ApiOptimization" file, which holds OverlayCount,
     * StoragePermission and one int counter per contact id; the "Apicount" pair is opened in
     * initView.
     */
    private SharedPreferences.Editor editorPreferences, editorApiCount;
    private SharedPreferences preferences, preferencesApiCount;
    /**
     * Sync time of the last successful portfolio response, in the form Utils.getStringFromMilli
     * accepts. It feeds both the "Data Loaded as on" line and the folio tooltip.
     */
    private Long lastSyncDateTime;
    private CustomTextView txtNotificationCounter;
    static int count_loop;
    ImageButton btnUp;
    private LinearLayout linTemp22, linTemp33, linTemp4;
    AlertDialog alertDialog;
    private RelativeLayout relDataNotAvailable;
    RelativeLayout current_value_overlay, invested_overlay, divident_earned_overlay, dividentcost_overlay;
    MenuItem menuItem;
    Typeface tf_font_proximanovaregular, tf_font_titilliumtext25l600;
    GetTokenResponse getTokenResponse;
    RelativeLayout relativeLayout;
    ShowcaseView showcaseView;
    ActionItem addItem;
    /**
     * Number of times the showcase tour has been started, read from preferences in onCreateView;
     * the tour is built only while the stored value is 0.
     */
    int overlayCount;
    /**
     * Read by the offline toast and by several failure branches; while false, those branches stop
     * the refresh spinner, dismiss the progress dialog or show the offline toast.
     */
    boolean isDataAvailableInDabase = false;
    SpannableString SpanStringTotal = new SpannableString("");
    int ThreadTime = 30;
    int AlarmRepeatTime = 100;

    /**
     * Factory used instead of the constructor; it passes no arguments, so every instance starts
     * with the same empty state.
     */
    public static FragmentMyPortfolia newInstance() {
        FragmentMyPortfolia fragment = new FragmentMyPortfolia();
        return fragment;
    }

    public FragmentMyPortfolia() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE. When granted, it records StoragePermission with a synchronous
     * commit and returns true; otherwise it asks with request code 1 and returns false, and the
     * answer arrives later in onRequestPermissionsResult. The app is marked as foreground first
     * because the system permission dialog takes focus.
     */
    public boolean isStoragePermissionGranted() {
        OFAApplication.getInstance().setIsAppBackground(false);
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            editorPreferences.putBoolean("StoragePermission", true).commit();
            return true;
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
    }

    /**
     * Ignores requestCode and reads only the first grant result. A grant persists
     * StoragePermission and takes a screenshot of this fragment's view through
     * Utils.takeScreenShot; an empty result array (a cancelled dialog) or a denial shows a toast
     * instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OFAApplication.getInstance().setIsAppBackground(false);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("", "Permission: " + permissions[0] + "was " + grantResults[0]);
            OFAApplication.getInstance().setIsAppBackground(false);
            editorPreferences.putBoolean("StoragePermission", true).commit();
            Utils.takeScreenShot(getContext(), getView());
        } else {
            Utils.showAToast(getActivity(), "You will not download the image to your storage");
        }
    }

    /**
     * Screen size in pixels, filled by showOverlay; every showcase position is a percentage of
     * these two values.
     */
    int width = 0, height = 0;

    /**
     * Builds the first-run ShowcaseView. Each click on its button advances the shared counter
     * field through menu, family arrow, holdings and close steps.
     */
    public void showOverlay() {
        // The count is bumped and saved before the tour is built, so the next onCreateView reads a
        // non-zero OverlayCount and never calls showOverlay again.
        overlayCount++;
        editorPreferences.putInt("OverlayCount", overlayCount).apply();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        Typeface mTypeFace;
        TextPaint mTextPaintOutline;
        // The showcase is created only while counter is 0; once the first click has moved the
        // counter on, a repeat call builds nothing.
        if (counter == 0) {
            mTypeFace = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.FONT_ARCHITECTSDAUGHTER));
            mTextPaintOutline = new TextPaint();
            mTextPaintOutline.setAntiAlias(true);
            // Text size is 5 percent of screen width; for example 5 * 1080 / 100 gives 54 px on a
            // 1080 px wide screen.
            mTextPaintOutline.setTextSize(5 * width / 100);
            mTextPaintOutline.setColor(getResources().getColor(R.color.overlay_text_color));
            mTextPaintOutline.setTypeface(mTypeFace);
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            float scale = getResources().getDisplayMetrics().density;
            int dpAsPixels = (int) (16 * scale);
            lps.setMargins(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            // The first target is the hamburgerID view looked up in the activity rather than in
            // this fragment's view. The text is placed manually at 15 percent of width and 10
            // percent of height, for example x 162 and y 192 on a 1080 x 1920 screen.
            showcaseView = new ShowcaseView.Builder(getActivity()).setTarget(new ViewTarget(getActivity().findViewById(R.id.hamburgerID))).setStyle(R.style.showcaseTheme)
                    .setContentTitlePaint(mTextPaintOutline)
                    .setContentTextPaint(mTextPaintOutline)
                    .withMaterialShowcase()
                    .setContentText("Menu")
                    .hasManualPosition(true)
                    .setButtonText("Next")
                    .xPostion(15 * width / 100)
                    .yPostion(10 * height / 100)
                    .setOnClickListener(new View.OnClickListener() {
                        // Every click on the Next or Close button runs this step machine keyed on
                        // counter, and the ++counter at the end moves it one step per click.
                        @Override
                        public void onClick(View v) {
                            try {
                                if (viewFlipper.getDisplayedChild() == 0 && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject() != null && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().size() != 0) {
                                    counter = counter++;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Step 0 without family data and step 1 go on to the holdings showcase
                            boolean showHoldings = false;
                            switch (counter) {
                                case 0:
                                    try {
                                        // This is the family step: it needs the dashboard child to
                                        // be showing and the first response record to have family
                                        // members, and then it points at imgDownArrow with text at
                                        // 25 percent of width and 40 percent of height.
                                        if (viewFlipper.getDisplayedChild() == 0 && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject() != null && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0) != null && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData() != null && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().size() != 0) {
                                            showcaseView.setShowcase(new ViewTarget(view.findViewById(R.id.imgDownArrow)), true);
                                            showcaseView.setContentText("Tap to view family-wise portfolio");
                                            showcaseView.xPostion(25 * width / 100);
                                            showcaseView.yPostion(40 * height / 100);
                                            showcaseView.setButtonText("Next");
                                        } else {
                                            showHoldings = true;
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        showHoldings = true;
                                    }
                                    break;
                                case 1:
                                    showHoldings = true;
                                    break;
                                // Step 2 follows the holdings step on either path; it hides the
                                // overlay, and the Close text set afterwards is not seen again.
                                case 2:
                                    showcaseView.hide();
                                    showcaseView.setButtonText(getString(R.string.close));
                                    break;
                                default:
                                    break;
                            }
                            // This extra increment applies only when the family step was skipped.
                            // Trace without family data: the first click runs 0 to 1 here and then
                            // to 2. Trace with family data: the first click runs 0 to 1, and the
                            // second shows holdings and goes to 2. Either way, the click after the
                            // holdings screen hits case 2.
                            if (showHoldings) {
                                try {
                                    if (viewFlipper.getDisplayedChild() != 0 || OFAApplication.getInstance().getPortFolioResponse().getResponseListObject() == null || OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0) == null || OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData() == null || OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().size() == 0) {
                                        counter++;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                showcaseView.xPostion(15 * width / 100);
                                showcaseView.yPostion(35 * height / 100);
                                showcaseView.setContentText("Tap to view your detailed Mutual Fund holding");
                                // Targets the rl container that holds the donut, which is the tap
                                // area that opens the detailed holdings.
                                showcaseView.setShowcase(new ViewTarget(view.findViewById(R.id.rl)), true);
                                showcaseView.setButtonText(getString(R.string.close));
                            }
                            ++counter;
                        }
                    }).build();
        }
    }

    /**
     * Current showcase step; 0 before the first click, reaching 2 when the next click should hide
     * the tour.
     */
    private int counter = 0;
    /**
     * In-flight portfolio request, kept so onPause can cancel it; a cancelled call reaches
     * onFailure with isCanceled true, so no reload toast is shown.
     */
    Call<PortFolioResponse> portFolioResponseCall = null;

    /**
     * Inflates the layout, loads the two chart typefaces, wires views, registers the receiver and
     * starts the tour on first run. A missing resource makes it return null instead of a view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_my_portfolia, container, false);
            tf_font_proximanovaregular = Typeface.createFromAsset(getActivity().getAssets(), getContext().getResources().getString(R.string.FONT_PROXIMANOVAREGULAR));
            tf_font_titilliumtext25l600 = Typeface.createFromAsset(getActivity().getAssets(), getContext().getResources().getString(R.string.FONT_TITILLIUMTEXT25L600));
            // initView must run before the preferences read below, because it is what assigns
            // preferences and editorPreferences.
            initView();
            viewReceiver = new ViewReceiver();
            OFAApplication.getInstance().getBroadcastManager().registerReceiver(viewReceiver, new IntentFilter("UpdateView"));
            // OverlayCount 0 means the tour has never started; showOverlay raises the count to 1
            // immediately.
            overlayCount = preferences.getInt("OverlayCount", 0);
            if (overlayCount == 0) {
                showOverlay();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return view;
    }

    /**
     * Cancels any pending portfolio call so its callback does not update views after the fragment
     * leaves the screen, then logs the screen visit with start_time.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (portFolioResponseCall != null)
                portFolioResponseCall.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.logAnalyticsEvent(getActivity(), getContext().getResources().getString(R.string.screen_id_dashboard_mf_portfolio), start_time);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each resume reloads the data. When a network is available, the token and portfolio chain
     * runs and ends in bindData. When offline with the flag false, it shows the no-internet toast
     * and draws from the database copy. The host activity is cast to MainActivity for its toolbar
     * and progress dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getToolbar().setTitle(OFAApplication.getInstance().getStrUserName());
        if (Utils.isNetworkAvailable()) {
            System.out.println("FRAGMENT isDataAvailableInDabase =" + isDataAvailableInDabase);
            if (!isDataAvailableInDabase) {
                AppLog.d("FRAGMENT " + FragmentMyPortfolia.class.getName());
            }
            // Shows the progress dialog; a successful token response chains straight into
            // apiCallPortFolio.
            apiTokenCall();
        } else {
            if (!isDataAvailableInDabase) {
                Toast.makeText(OFAApplication.getContext(), getContext().getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                bindData();
            }
        }
        // Reports this fragment's class name as the current screen to Firebase Analytics on every
        // resume.
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), this.getClass().getSimpleName(), null /* class override */);
        Log.d("FAnalytics", "setCurrentScreen: " + this.getClass().getSimpleName());
    }

    /**
     * Draws the dashboard from the response stored by DatabaseManager. That copy only decides
     * whether anything is drawn and is passed to initFamilyDataChart, while initMyDataChart reads
     * the response held in OFAApplication. Any exception, such as a missing list entry or an
     * unparsable number, is caught here, so the previous chart stays on screen.
     */
    private void bindData() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissProgressDialog();
            PortFolioResponse portFolioResponse = DatabaseManager.getInstance(getActivity()).getPortfolioData();
            if (portFolioResponse != null) {
                try {
                    if (portFolioResponse.getResponseListObject() != null && portFolioResponse.getResponseListObject().size() > 0) {
                        // When the family tabs are open (btnUp and the tab bar both visible), the
                        // down arrow is hidden and the summary row is disabled. Otherwise, on the
                        // dashboard child with at least one family member, the arrow is shown so
                        // the family view can be opened.
                        if (btnUp.getVisibility() == View.VISIBLE && tabsLinearLayout.getVisibility() == View.VISIBLE) {
                            imgDownArrow.setVisibility(View.GONE);
                            linMain.setEnabled(false);
                        } else if (viewFlipper.getDisplayedChild() == 0 && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().size() != 0) {
                            imgDownArrow.setVisibility(View.VISIBLE);
                            linMain.setEnabled(true);
                        }
                        initMyDataChart();
                        initFamilyDataChart(portFolioResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens both preference files and finds every view this fragment keeps. It attaches the
     * refresh, tooltip, info box, arrow and chart click listeners, and adds a transparent tap
     * target over the chart centre.
     */
    @SuppressLint("CutPasteId")
    private void initView() {
        preferences = getActivity().getSharedPreferences("ApiOptimization", Context.MODE_PRIVATE);
        editorPreferences = preferences.edit();
        preferencesApiCount = getActivity().getSharedPreferences("Apicount", Context.MODE_PRIVATE);
        editorApiCount = preferencesApiCount.edit();
        tabsLinearLayout = (LinearLayout) view.findViewById(R.id.tabsLayoutID);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swaprefreshID);
        dividendReinvest = (LinearLayout) view.findViewById(R.id.dividendReinvest);
        RelativeLayout portfolioContainer = (RelativeLayout) view.findViewById(R.id.portfolioContainer);
        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        RelativeLayout linFirst = (RelativeLayout) view.findViewById(R.id.rl);
        linMain = (LinearLayout) view.findViewById(R.id.linMain);
        linMain.setOnClickListener(this);
        LinearLayout linTemp1 = (LinearLayout) view.findViewById(R.id.linTemp1);
        txtCurrentValue = (CustomTextView) view.findViewById(R.id.txtCurrentValue);
        below_text = (TextView) view.findViewById(R.id.below_text);
        folio_image = (ImageView) view.findViewById(R.id.folio_image);
        txtDividentCost = (CustomTextView) view.findViewById(R.id.txtDividentCost);
        txtDividentEarned = (CustomTextView) view.findViewById(R.id.txtDividentEarned);
        LinearLayout linTemp2 = (LinearLayout) view.findViewById(R.id.linTemp2);
        txtInvested = (CustomTextView) view.findViewById(R.id.txtInvested);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearlayoutID);
        linearLayout.setAlpha(255);
        current_value_overlay = (RelativeLayout) view.findViewById(R.id.current_value_overlay);
        invested_overlay = (RelativeLayout) view.findViewById(R.id.invested_overlay);
        divident_earned_overlay = (RelativeLayout) view.findViewById(R.id.divident_earned_overlay);
        dividentcost_overlay = (RelativeLayout) view.findViewById(R.id.dividentcost_overlay);
        viewPager = (ViewPager) view.findViewById(R.id.portfolioviewpager);
        // Swipe refresh repeats the onResume load. Online, it also restarts the host activity when
        // the stored response has an empty family list while the arrow or the back-up button is
        // still visible, so the layout is rebuilt without the family view. Offline, it redraws
        // from the database.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DatabaseManager.getInstance(OFAApplication.getContext()).getKnowledgeBox();
                ((MainActivity) getActivity()).getToolbar().setTitle(OFAApplication.getInstance().getStrUserName());
                if (Utils.isNetworkAvailable()) {
                    System.out.println("FRAGMENT isDataAvailableInDabase =" + isDataAvailableInDabase);
                    apiTokenCall();
                    try {
                        if (OFAApplication.getInstance().getPortFolioResponse().getResponseListObject() != null && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0) != null && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData() != null && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().size() == 0 && (imgDownArrow.getVisibility() == View.VISIBLE || btnUp.getVisibility() == View.VISIBLE)) {
                            getActivity().finish();
                            getActivity().startActivity(getActivity().getIntent());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    bindData();
                    if (!isDataAvailableInDabase) {
                        Toast.makeText(OFAApplication.getContext(), getContext().getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                    }
                }
                FirebaseAnalytics mFirebaseAnalytics;
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                mFirebaseAnalytics.setCurrentScreen(getActivity(), this.getClass().getSimpleName(), null /* class override */);
                Log.d("FAnalytics", "setCurrentScreen: " + this.getClass().getSimpleName());
            }
        });
        folio_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tooltip id 101 anchored above the folio image; it shows lastSyncDateTime
                // formatted as hh:mm a, for example 02:35 PM, and closes on a touch inside or
                // outside.
                Tooltip.make(getActivity(), new Tooltip.Builder(101).anchor(folio_image, Tooltip.Gravity.TOP).closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 2000).activateDelay(1000).showDelay(600).text("Data on this page is shown as on " + Utils.getStringFromMilli("hh:mm a", lastSyncDateTime)).maxWidth(800).withArrow(true).withOverlay(true).build()).show();
            }
        });
        // Each of the four info overlays opens Utils.informationBox with its own string resource,
        // anchored to the tapped view.
        dividentcost_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.informationBox(getContext(), getResources().getString(R.string.relativeLaydividentcost), v);
            }
        });
        divident_earned_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.informationBox(getContext(), getResources().getString(R.string.relativeLayDividentEarned), v);
            }
        });
        invested_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.informationBox(getContext(), getResources().getString(R.string.relativeLayInvested), v);
            }
        });
        current_value_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.informationBox(getContext(), getResources().getString(R.string.realytiveLaycurrntValue), v);
            }
        });

        LinearLayout linTemp3 = (LinearLayout) view.findViewById(R.id.linTemp3);
        txtLossGain = (CustomTextView) view.findViewById(R.id.txtLossGain);
        txtLossGain.setOnClickListener(this);
        txtGainLossPer = (CustomTextView) view.findViewById(R.id.txtGainLossPer);
        mChart = (PieChart) view.findViewById(R.id.chartMy);
        mChart.setNoDataText("");
        ImageButton floatingActionButton = (ImageButton) view.findViewById(R.id.floatingActionButton);
        floatingActionButton.setOnClickListener(this);
        floatingActionButton.setVisibility(View.GONE);
        dashboard_marquee = (LinearLayout) view.findViewById(R.id.dashboard_marquee);

        RelativeLayout r2 = (RelativeLayout) view.findViewById(R.id.r2);
        imgGainLoss = (CustomTextView) view.findViewById(R.id.imgGainLoss);
        // btnUp leaves the family tabs and returns to the dashboard child; see the btnUp case in
        // onClick.
        btnUp = (ImageButton) view.findViewById(R.id.btnUp);
        btnUp.setOnClickListener(this);
        ImageView imgMyChart = (ImageView) view.findViewById(R.id.imgMyChart);
        imgMyChart.setOnClickListener(this);
        txtMessage = (CustomTextView) view.findViewById(R.id.txtMessage);
        txtMessageFamily = (CustomTextView) view.findViewById(R.id.txtMessageFamily);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.rl);
        imgDownArrow = (ImageView) view.findViewById(R.id.imgDownArrow);
        imgDownArrow.setOnClickListener(this);
        int size;
        // A transparent 80dp square centred in the rl container sits over the donut hole, so a tap
        // on the centre text opens the totals in AssetsListActivity instead of hitting a slice.
        ImageView imageCenter = new ImageView(getActivity());
        size = (int) getContext().getResources().getDimension(R.dimen.margin_80dp);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(size, size);
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageCenter.setLayoutParams(layoutparams);
        imageCenter.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        linFirst.addView(imageCenter);
        imageCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty chart means nothing was bound yet, so the tap does nothing.
                boolean empty = mChart.isEmpty();
                try {
                    if (!empty) {
                        ChartClick chartClick = new ChartClick();
                        chartClick.setStrIntent("My");
                        chartClick.setStrIntentFor("Center");
                        // Party, contact, XIRR and name come from the first record only, and only
                        // if that record exists; the money values come from the string fields
                        // filled in initMyDataChart.
                        if (OFAApplication.getInstance().getPortFolioResponse().getResponseListObject() != null && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0) != null) {
                            chartClick.setPartId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getPartyId());
                            chartClick.setContactId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getContactId());
                            chartClick.setStrReturnsPercentageValue("" + OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getTotalXIRR());
                            chartClick.setContactName(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFirstName());
                        }
                        chartClick.setStrCurrentValue(Utils.convertValueToDecimalPortfolio(strCurrentValue));
                        chartClick.setStrPieChartCurrentValue(Utils.convertValueToDecimal(strCurrentValue));
                        chartClick.setStrInvestedValue(Utils.convertValueToDecimal(strInvested));
                        // The sign of the summed gain picks the flag, with zero counted as a gain:
                        // "-250.5" gives false and "0" gives true.
                        if (Double.parseDouble(strLossGain) < 0) {
                            chartClick.setCheckLostGain(false);
                        } else {
                            chartClick.setCheckLostGain(true);
                        }
                        // Only the magnitude is passed, for example -250.5 becomes 250.5; the flag
                        // set above carries the sign.
                        chartClick.setStrReturnsValue(Utils.convertValueToDecimal("" + Math.abs(Double.parseDouble(strLossGain))));
                        Intent intentMy = new Intent(getActivity(), AssetsListActivity.class);
                        intentMy.putExtra("Data", chartClick);
                        getActivity().overridePendingTransition(R.anim.to_middle, R.anim.from_middle);
                        startActivity(intentMy);
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns knowledge box entries into arrays indexed by entry position: titles, ids, a viewed
     * flag, and one list each of video, blog and pdf InsightModels per entry. These go to
     * clickableTextMarquee. A null or empty list hides the marquee as INVISIBLE, so its space in
     * the layout is kept.
     */
    void bindRecycler(List<KnowledgeBoxRes.ResponseListObjectBean> responseListObject) {
        if (responseListObject != null && responseListObject.size() > 0) {
            dashboard_marquee.setVisibility(View.VISIBLE);
            String strText[] = new String[responseListObject.size()];
            String strKnowledgeId[] = new String[responseListObject.size()];
            // temp indexes the arrays and the get(temp) lookups; it stays in step with the
            // enhanced for loop because it is raised once at the end of every pass.
            int temp = 0;
            int strIsViewed[] = new int[responseListObject.size()];
            List<List<InsightModel>> arrVideo = new ArrayList<>();
            List<List<InsightModel>> arrBlog = new ArrayList<>();
            List<List<InsightModel>> arrPdf = new ArrayList<>();
            for (KnowledgeBoxRes.ResponseListObjectBean responseListObjectBean : responseListObject) {
                List<InsightModel> urlVideo = new ArrayList<>();
                List<InsightModel> urlBlog = new ArrayList<>();
                List<InsightModel> urlPdf = new ArrayList<>();
                // Set to 1 when any URL of any type in this entry reports isViewed 1; it is a
                // flag, not a count. Integer.parseInt throws on a non-numeric value, and nothing
                // in this method catches that.
                int numberOfViewedInsights = 0;
                strKnowledgeId[temp] = "" + responseListObjectBean.getKnowledgeBoxID();
                for (KnowledgeBoxRes.ResponseListObjectBean.UrlInfoListBean.VideoURLArrayBean videoUrl : responseListObject.get(temp).getUrlInfoList().getVideoURLArray()) {
                    InsightModel insightModel = new InsightModel();
                    insightModel.setType("video");
                    insightModel.setUrl(videoUrl.getUrl());
                    insightModel.setKnowledgeBoxID(videoUrl.getUrlId());
                    insightModel.setFlag("IN");
                    if (Integer.parseInt(videoUrl.getIsViewed()) == 1) {
                        numberOfViewedInsights = 1;
                    }
                    insightModel.setIsViewed(videoUrl.getIsViewed());
                    urlVideo.add(insightModel);
                }
                for (KnowledgeBoxRes.ResponseListObjectBean.UrlInfoListBean.BlogURLArrayBean blogUrl : responseListObject.get(temp).getUrlInfoList().getBlogURLArray()) {
                    InsightModel insightModel = new InsightModel();
                    insightModel.setType("blog");
                    insightModel.setUrl(blogUrl.getUrl());
                    insightModel.setFlag("IN");
                    insightModel.setKnowledgeBoxID(blogUrl.getUrlId());
                    if (Integer.parseInt(blogUrl.getIsViewed()) == 1) {
                        numberOfViewedInsights = 1;
                    }
                    insightModel.setIsViewed(blogUrl.getIsViewed());
                    urlBlog.add(insightModel);
                }
                for (KnowledgeBoxRes.ResponseListObjectBean.UrlInfoListBean.PdfURLArrayBean pdfUrl : responseListObject.get(temp).getUrlInfoList().getPdfURLArray()) {
                    InsightModel insightModel = new InsightModel();
                    insightModel.setType("pdf");
                    insightModel.setUrl(pdfUrl.getUrl());
                    insightModel.setFlag("IN");
                    insightModel.setKnowledgeBoxID(pdfUrl.getUrlId());
                    if (Integer.parseInt(pdfUrl.getIsViewed()) == 1) {
                        numberOfViewedInsights = 1;
                    }
                    insightModel.setIsViewed(pdfUrl.getIsViewed());
                    urlPdf.add(insightModel);
                }
                // Uses the title when it is non-empty and the scheme name otherwise.
                if (responseListObject.get(temp).getTitle().length() > 0) {
                    strText[temp] = responseListObject.get(temp).getTitle();
                } else {
                    strText[temp] = responseListObject.get(temp).getSchemeName();
                }
                strIsViewed[temp] = numberOfViewedInsights;
                arrVideo.add(urlVideo);
                arrBlog.add(urlBlog);
                arrPdf.add(urlPdf);
                ++temp;
            }
            clickableTextMarquee(strText, arrVideo, arrBlog, arrPdf, strIsViewed);
        } else {
            dashboard_marquee.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sums the user's record with every family member record in OFAApplication's response. It
     * fills the value text views, makes one slice per asset class worth more than 1, orders the
     * slices small and large alternately, and attaches a touch listener that opens the tapped
     * slice's details.
     */
    private void initMyDataChart() {
        mChart = (PieChart) view.findViewById(R.id.chartMy);
        mChart.setNoDataText("");
        // A fresh map from Entry to Rect for this bind; the touch listener below reads it through
        // getRetanglesMy to find which slice a touch landed in.
        mChart.retanglesMY = new HashMap<Entry, Rect>();
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);
        if (getActivity() != null) {
            mChart.setTextTypeface(tf_font_proximanovaregular);
            mChart.setAmoutTypeface(tf_font_titilliumtext25l600);
        }
        // All four named densities get the same wide side offsets, 50 percent hole and 55 percent
        // transparent circle; any other RESOLUTIONTYPE keeps the 5, 10, 5, 5 offsets set above.
        if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxxhdpi")) {
            mChart.setExtraOffsets(50, 0.08f, 50, 0.08f);
            mChart.setHoleRadius(50);
            mChart.setTransparentCircleRadius(55f);
        } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxhdpi")) {
            mChart.setExtraOffsets(50, 0.08f, 50, 0.08f);
            mChart.setHoleRadius(50);
            mChart.setTransparentCircleRadius(55f);
            Log.d(TAG, "initMyDataChart: OFA Device Metrics in fragment" + Constant.RESOLUTIONTYPE);
        } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xhdpi")) {
            mChart.setExtraOffsets(50, 0.08f, 50, 0.08f);
            mChart.setHoleRadius(50);
            mChart.setTransparentCircleRadius(55f);
        } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("hdpi")) {
            mChart.setExtraOffsets(50, 0.08f, 50, 0.08f);
            mChart.setHoleRadius(50);
            mChart.setTransparentCircleRadius(55f);
        }
        // Several setters below are called more than once, and the last call wins. The chart ends
        // with a 70 percent hole, a 120 degree start angle and rotation enabled; the 55 percent
        // transparent circle from the density block still applies.
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.TRANSPARENT);
        mChart.setTransparentCircleColor(Color.BLACK);

        mChart.setTransparentCircleAlpha(40);
        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDrawCenterText(true);
        mChart.setDrawHoleEnabled(true);
        mChart.setTransparentCircleColor(Color.BLACK);

        mChart.setTransparentCircleAlpha(40);
        mChart.setHoleRadius(70);
        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(120);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDrawCenterText(true);
        mChart.setDrawCenterText(true);

        // Every accumulator starts at zero; b holds one member's current value while it is added
        // to mult.
        BigDecimal currrentValue = new BigDecimal(0), investedValue = new BigDecimal(0), dividendEarned = new BigDecimal(0), dividendCost = new BigDecimal(0), gainLoss = new BigDecimal(0), gainLossPer = new BigDecimal(0), fCash = new BigDecimal(0), fGold = new BigDecimal(0), fEquity = new BigDecimal(0), fDebt = new BigDecimal(0), fCashInvested = new BigDecimal(0), fGoldInvested = new BigDecimal(0), fEquityInvested = new BigDecimal(0), fDebtInvested = new BigDecimal(0), fCashLossGain = new BigDecimal(0), fGoldLossGain = new BigDecimal(0), fEquityLossGain = new BigDecimal(0), fDebtLossGain = new BigDecimal(0), fCashLossGainPer = new BigDecimal(0), fGoldLossGainPer = new BigDecimal(0), fEquityLossGainPer = new BigDecimal(0), fDebtLossGainPer = new BigDecimal(0), b;
        // The user's own values come first; the family loop below adds each member's values to
        // them. An exception from a bad value or an empty list goes up to bindData's catch.
        currrentValue = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentValue());
        AppLog.d("Current: ", "" + currrentValue);
        investedValue = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getInvestedValue());
        gainLoss = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getLossGain());
        gainLossPer = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getLossGainPercentage());
        // Dividend fields have their own try, so a failure leaves dividendEarned and/or
        // dividendCost at whatever they held, zero at first, without stopping the rest of the
        // totals.
        try {
            dividendEarned = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getDivEarned());
            dividendCost = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getDivCost());
        } catch (Exception e) {
            Log.e(TAG, "initMyDataChart: ", e);
        }

        fCash = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentCashValue());
        fGold = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentGoldValue());
        fEquity = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentEquityValue());
        fDebt = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentDebtValue());
        fCashInvested = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getInvestCashValue());
        fGoldInvested = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getInvestGoldValue());
        fEquityInvested = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getInvestEquityValue());
        fDebtInvested = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getInvestDebtValue());
        fCashLossGain = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCashlossGain());
        fGoldLossGain = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getGoldlossGain());
        fEquityLossGain = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getEquitylossGain());
        fDebtLossGain = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getDebtlossGain());
        fCashLossGainPer = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentCashPercentage());
        fGoldLossGainPer = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentGoldPercentage());
        fEquityLossGainPer = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentEquityPercentage());
        fDebtLossGainPer = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentDebtPercentage());
        // mult is summed the same way as currrentValue and only feeds the centre text.
        BigDecimal mult = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentValue());
        ArrayList<Entry> yValsMyChart = new ArrayList<Entry>();
        ArrayList<String> xValsMyChart = new ArrayList<String>();
        int memberSize = 1;
        // Each family member's fields are added to the user's. For example, a user current value
        // of 10000 plus members at 5000 and 2500 gives 17500. Percentage fields are added in the
        // same way, so two members at 10 and 5 give 15.
        if (OFAApplication.getInstance().getPortFolioResponse() != null && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject() != null && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData() != null && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().size() > 0) {
            for (int j = 0; j < OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().size(); j++) {
                memberSize += 1;
                currrentValue = currrentValue.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getCurrentValue()));
                investedValue = investedValue.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getInvestedValue()));
                try {
                    dividendEarned = dividendEarned.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getDivEarned()));
                    dividendCost = dividendCost.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getDivCost()));
                } catch (Exception e) {
                    Log.e(TAG, "initMyDataChart: ", e);
                }
                gainLoss = gainLoss.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getLossGain()));
                gainLossPer = gainLossPer.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getLossGainPercentage()));
                fCash = fCash.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getCurrentCashValue()));
                fCashInvested = fCashInvested.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getInvestCashValue()));
                fCashLossGain = fCashLossGain.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getCashlossGain()));
                fCashLossGainPer = fCashLossGainPer.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getCurrentCashPercentage()));
                fGold = fGold.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getCurrentGoldValue()));
                fGoldInvested = fGoldInvested.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getInvestGoldValue()));
                fGoldLossGain = fGoldLossGain.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getGoldlossGain()));
                fGoldLossGainPer = fGoldLossGainPer.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getCurrentGoldPercentage()));
                fEquity = fEquity.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getCurrentEquityValue()));
                fEquityInvested = fEquityInvested.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getInvestEquityValue()));
                fEquityLossGain = fEquityLossGain.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getEquitylossGain()));
                fEquityLossGainPer = fEquityLossGainPer.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getCurrentEquityPercentage()));
                fDebt = fDebt.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getCurrentDebtValue()));
                fDebtInvested = fDebtInvested.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getInvestDebtValue()));
                fDebtLossGain = fDebtLossGain.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getDebtlossGain()));
                fDebtLossGainPer = fDebtLossGainPer.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getCurrentDebtPercentage()));
                b = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(j).getCurrentValue());
                mult = mult.add(b);
            }
        }
        ArrayList<Data> ascendingArray = new ArrayList<>();
        ArrayList<Data> decendingArray = new ArrayList<>();
        // compareTo returns -1, 0 or 1, so ">= 1" means strictly greater than one. A category
        // worth exactly 1, or 0.50, gets no slice and no entry in either list.
        if (fCash.compareTo(BigDecimal.ONE) >= 1) {
            try {
                // The ChartClick travels inside the slice Entry, and a tap hands it to
                // AssetsListActivity. The values are family-wide category totals, but XIRR and
                // name come from the user's record only.
                ChartClick chartClick = new ChartClick();
                chartClick.setStrIntentFor("Cash");
                chartClick.setStrIntent("My");
                chartClick.setPartId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getPartyId());
                chartClick.setContactId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getContactId());
                chartClick.setStrCurrentValue(Utils.convertValueToDecimal("" + fCash));
                chartClick.setStrPieChartCurrentValue(Utils.convertValueToDecimal("" + fCash));
                chartClick.setStrInvestedValue(Utils.convertValueToDecimal("" + fCashInvested));
                if ((fCashLossGain.compareTo(BigDecimal.ZERO) < 0)) {
                    chartClick.setCheckLostGain(false);
                } else {
                    chartClick.setCheckLostGain(true);
                }
                // The magnitude of the category gain is passed; the flag above carries the sign,
                // and zero counts as a gain.
                chartClick.setStrReturnsValue(Utils.convertValueToDecimal("" + Math.abs(Double.parseDouble("" + fCashLossGain))));
                double fCashGainLossPer = (fCash.floatValue() - fCashInvested.floatValue()) * 100 / fCashInvested.floatValue();
                chartClick.setStrReturnsPercentageValue("" + Utils.getTwoDecimalValue(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getTotalCashXIRR().floatValue()));
                chartClick.setContactName(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFirstName());
                // Separate Data and Entry objects go into each list; the category x index (0 cash,
                // 1 gold, 2 equity, 3 debt) is replaced when the slices are interleaved below.
                ascendingArray.add(new Data(fCash.floatValue(), new Entry(fCash.floatValue(), 0, chartClick), "Cash-" + Utils.convertValueToDecimalPortfolio("" + fCash)));
                decendingArray.add(new Data(fCash.floatValue(), new Entry(fCash.floatValue(), 0, chartClick), "Cash-" + Utils.convertValueToDecimalPortfolio("" + fCash)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (fGold.compareTo(BigDecimal.ONE) >= 1) {
            ChartClick chartClick = new ChartClick();
            chartClick.setStrIntentFor("Gold");
            chartClick.setStrIntent("My");
            chartClick.setPartId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getPartyId());
            chartClick.setContactId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getContactId());
            chartClick.setStrCurrentValue(Utils.convertValueToDecimal("" + fGold));
            chartClick.setStrInvestedValue(Utils.convertValueToDecimal("" + fGoldInvested));
            chartClick.setStrPieChartCurrentValue(Utils.convertValueToDecimal("" + fGold));
            if ((fGoldLossGain.compareTo(BigDecimal.ZERO) < 0)) {
                chartClick.setCheckLostGain(false);
            } else {
                chartClick.setCheckLostGain(true);
            }
            chartClick.setStrReturnsValue(Utils.convertValueToDecimal("" + Math.abs(Double.parseDouble("" + fGoldLossGain))));
            double fGoldGainLossPer = (fGold.floatValue() - fGoldInvested.floatValue()) * 100 / fGoldInvested.floatValue();
            chartClick.setStrReturnsPercentageValue("" + Utils.getTwoDecimalValue(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getTotalGoldXIRR().floatValue()));
            chartClick.setContactName(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFirstName());
            ascendingArray.add(new Data(fGold.floatValue(), new Entry(fGold.floatValue(), 1, chartClick), "Gold-" + Utils.convertValueToDecimalPortfolio("" + fGold)));
            decendingArray.add(new Data(fGold.floatValue(), new Entry(fGold.floatValue(), 1, chartClick), "Gold-" + Utils.convertValueToDecimalPortfolio("" + fGold)));
        }
        if (fEquity.compareTo(BigDecimal.ONE) >= 1) {
            ChartClick chartClick = new ChartClick();
            chartClick.setStrIntentFor("Equity");
            chartClick.setStrIntent("My");
            chartClick.setPartId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getPartyId());
            chartClick.setContactId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getContactId());
            chartClick.setStrCurrentValue(Utils.convertValueToDecimal("" + fEquity));
            chartClick.setStrInvestedValue(Utils.convertValueToDecimal("" + fEquityInvested));
            chartClick.setStrPieChartCurrentValue(Utils.convertValueToDecimal("" + fEquity));
            if ((fEquityLossGain.compareTo(BigDecimal.ZERO) < 0)) {
                chartClick.setCheckLostGain(false);
            } else {
                chartClick.setCheckLostGain(true);
            }
            chartClick.setStrReturnsValue(Utils.convertValueToDecimal("" + Math.abs(Double.parseDouble("" + fEquityLossGain))));
            double fEquityGainLossPer = (fEquity.floatValue() - fEquityInvested.floatValue()) * 100 / fEquityInvested.floatValue();
            chartClick.setStrReturnsPercentageValue("" + Utils.getTwoDecimalValue(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getTotalEquityXIRR().floatValue()));
            chartClick.setContactName(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFirstName());
            ascendingArray.add(new Data(fEquity.floatValue(), new Entry(fEquity.floatValue(), 2, chartClick), "Equity-" + Utils.convertValueToDecimalPortfolio("" + fEquity)));
            decendingArray.add(new Data(fEquity.floatValue(), new Entry(fEquity.floatValue(), 2, chartClick), "Equity-" + Utils.convertValueToDecimalPortfolio("" + fEquity)));
        }
        if (fDebt.compareTo(BigDecimal.ONE) >= 1) {
            ChartClick chartClick = new ChartClick();
            chartClick.setStrIntentFor("Debt");
            chartClick.setStrIntent("My");
            chartClick.setPartId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getPartyId());
            chartClick.setContactId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getContactId());
            chartClick.setStrCurrentValue(Utils.convertValueToDecimal("" + fDebt));
            chartClick.setStrPieChartCurrentValue(Utils.convertValueToDecimal("" + fDebt));
            chartClick.setStrInvestedValue(Utils.convertValueToDecimal("" + fDebtInvested));
            if ((fDebtLossGain.compareTo(BigDecimal.ZERO) < 0)) {
                chartClick.setCheckLostGain(false);
            } else {
                chartClick.setCheckLostGain(true);
            }
            chartClick.setStrReturnsValue(Utils.convertValueToDecimal("" + Math.abs(Double.parseDouble("" + fDebtLossGain))));
            double fDebtGainLossPer = (fDebt.floatValue() - fDebtInvested.floatValue()) * 100 / fDebtInvested.floatValue();
            chartClick.setStrReturnsPercentageValue("" + Utils.getTwoDecimalValue(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getTotalDebtXIRR().floatValue()));
            chartClick.setContactName(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFirstName());
            ascendingArray.add(new Data(fDebt.floatValue(), new Entry(fDebt.floatValue(), 3, chartClick), "Debt-" + Utils.convertValueToDecimalPortfolio("" + fDebt)));
            decendingArray.add(new Data(fDebt.floatValue(), new Entry(fDebt.floatValue(), 3, chartClick), "Debt-" + Utils.convertValueToDecimalPortfolio("" + fDebt)));
        }
        // ascendingArray follows Data's natural ordering and decendingArray its reverse, and the
        // interleaving loop depends on these two opposite orders.
        java.util.Collections.sort(ascendingArray);
        java.util.Collections.sort(decendingArray, Collections.reverseOrder());
        // A summed gain below 1, fractions like 0.5 included, shows the down icon unless it is
        // exactly zero, which shows no icon; 1 or more shows the up icon. The percentage string
        // set in both branches is overwritten a few lines below.
        if (gainLoss.floatValue() < 1) {
            if (gainLoss.floatValue() == 0) {
                imgGainLoss.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                imgGainLoss.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.down_icon), null, null, null);
            }
            Double f = Utils.round(Double.valueOf(Double.parseDouble("" + gainLossPer)), 2);
            checkGainLostMy = false;
            strLossGainPer = "" + f;
        } else {
            Double f = Utils.round(Double.valueOf(Double.parseDouble("" + gainLossPer)), 2);
            imgGainLoss.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.up_icon), null, null, null);
            checkGainLostMy = true;
            strLossGainPer = "" + f;
        }
        strCurrentValue = String.valueOf(currrentValue);
        strInvested = String.valueOf(investedValue);
        strLossGain = String.valueOf(gainLoss);
        strDividentCost = String.valueOf(dividendCost);
        strDividentEarned = String.valueOf(dividendEarned);
        // Recomputes the percentage from the summed totals in float math; current 11000 against
        // invested 10000 gives 10.0. A zero invested total gives Infinity or NaN rather than an
        // exception.
        double strGainLossPer = (currrentValue.floatValue() - investedValue.floatValue()) * 100 / investedValue.floatValue();

        strLossGainPer = String.valueOf(Utils.getTwoDecimalValue(strGainLossPer));
        txtCurrentValue.setText("" + Utils.convertValueToDecimal(strCurrentValue));
        // The dividend row is shown only when earned or cost is above zero; both values keep their
        // sign when formatted.
        if (dividendEarned.compareTo(BigDecimal.ZERO) > 0 || dividendCost.compareTo(BigDecimal.ZERO) > 0) {
            dividendReinvest.setVisibility(View.VISIBLE);
            txtDividentCost.setText("" + Utils.convertValueToDecimalNonAbsolute(strDividentCost));
            txtDividentEarned.setText("" + Utils.convertValueToDecimalNonAbsolute(strDividentEarned));
        } else {
            dividendReinvest.setVisibility(View.GONE);
        }
        txtInvested.setText("" + Utils.convertValueToDecimal(strInvested));
        txtLossGain.setText("" + Utils.convertValueToDecimal("" + Math.abs(Double.parseDouble(strLossGain))));
        // The label shows the XIRR of the user's first record, not a figure summed across the
        // family.
        txtGainLossPer.setText("ANNUALISED (" + Utils.getTwoDecimalValue(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getTotalXIRR().floatValue()) + "%)");
        // Builds newList by alternating ranks: smallest, largest, second smallest, second largest,
        // and so on. When the pick has the same label as the previous slice, the element at the
        // same rank in the other list is taken instead. With four slices A<B<C<D the order is A,
        // D, B, C; with three it is A, C, B.
        int i = 0;
        ArrayList<Data> newList = new ArrayList<>();
        for (Data data : ascendingArray) {
            if (i == 0) {
                data = ascendingArray.get(0);
                data.getEntry().setXIndex(0);
                newList.add(data);
            } else if (i == 1) {
                data = decendingArray.get(0);
                if (!newList.get(0).getStrValue().equalsIgnoreCase(data.getStrValue())) {
                    data.getEntry().setXIndex(1);
                    newList.add(data);
                } else {
                    Data dataTemp = ascendingArray.get(0);
                    data.getEntry().setXIndex(1);
                    newList.add(dataTemp);
                }
            } else if (i == 2) {
                data = ascendingArray.get(1);
                if (!newList.get(1).getStrValue().equalsIgnoreCase(data.getStrValue())) {
                    data.getEntry().setXIndex(2);
                    newList.add(data);
                } else {
                    Data dataTemp = decendingArray.get(1);
                    data.getEntry().setXIndex(2);
                    newList.add(dataTemp);
                }
            } else if (i == 3) {
                data = decendingArray.get(1);
                if (!newList.get(2).getStrValue().equalsIgnoreCase(data.getStrValue())) {
                    data.getEntry().setXIndex(3);
                    newList.add(data);
                } else {
                    Data dataTemp = ascendingArray.get(1);
                    data.getEntry().setXIndex(3);
                    newList.add(dataTemp);
                }
            } else if (i == 4) {
                data = ascendingArray.get(2);
                if (!newList.get(3).getStrValue().equalsIgnoreCase(data.getStrValue())) {
                    data.getEntry().setXIndex(4);
                    newList.add(data);
                } else {
                    Data dataTemp = decendingArray.get(2);
                    data.getEntry().setXIndex(4);
                    newList.add(dataTemp);
                }
            } else if (i == 5) {
                data = decendingArray.get(2);
                if (!newList.get(4).getStrValue().equalsIgnoreCase(data.getStrValue())) {
                    data.getEntry().setXIndex(5);
                    newList.add(data);
                } else {
                    Data dataTemp = ascendingArray.get(2);
                    data.getEntry().setXIndex(5);
                    newList.add(dataTemp);
                }
            } else if (i == 6) {
                data = ascendingArray.get(3);
                if (!newList.get(5).getStrValue().equalsIgnoreCase(data.getStrValue())) {
                    data.getEntry().setXIndex(6);
                    newList.add(data);
                } else {
                    Data dataTemp = decendingArray.get(3);
                    data.getEntry().setXIndex(6);
                    newList.add(dataTemp);
                }
            } else if (i == 7) {
                data = decendingArray.get(3);
                if (!newList.get(6).getStrValue().equalsIgnoreCase(data.getStrValue())) {
                    data.getEntry().setXIndex(7);
                    newList.add(data);
                } else {
                    Data dataTemp = ascendingArray.get(3);
                    data.getEntry().setXIndex(7);
                    newList.add(dataTemp);
                }
            } else if (i == 8) {
                data = ascendingArray.get(4);
                if (!newList.get(7).getStrValue().equalsIgnoreCase(data.getStrValue())) {
                    data.getEntry().setXIndex(8);
                    newList.add(data);
                } else {
                    Data dataTemp = decendingArray.get(4);
                    data.getEntry().setXIndex(8);
                    newList.add(dataTemp);
                }
            } else if (i == 9) {
                data = decendingArray.get(4);
                if (!newList.get(8).getStrValue().equalsIgnoreCase(data.getStrValue())) {
                    data.getEntry().setXIndex(9);
                    newList.add(data);
                } else {
                    Data dataTemp = ascendingArray.get(4);
                    data.getEntry().setXIndex(9);
                    newList.add(dataTemp);
                }
            }
            ++i;
        }
        // The interleaved order becomes the pie order: entries go to the y list and their
        // "Category-amount" labels to the x list.
        for (Data data : newList) {
            yValsMyChart.add(data.getEntry());
            xValsMyChart.add(data.getStrValue());
        }
        // The centre shows the summed current value prefixed with the rupee sign.
        mChart.setCenterText(generateCenterSpannableTextMyDataChart("₹" + Utils.convertValueToDecimalPortfolio("" + mult)));
        // With no slice above 1 in value, the chart gets no data; the down icon and txtMessage are
        // shown and MainActivity.isRecordAvailable becomes false.
        if (yValsMyChart.size() > 0) {
            System.out.println("FRAGMENT MY PORTFOLLIO");
            PieDataSet dataSet = new PieDataSet(yValsMyChart, "Current Value");
            dataSet.setSliceSpace(0);
            dataSet.setSelectionShift(5f);
            mChart.setCenterTextColor(Color.BLUE);
            ArrayList<Integer> colors = new ArrayList<Integer>();
            for (int c : ColorTemplate.VORDIPLOM_COLORS) {
                colors.add(c);
            }
            dataSet.setColors(colors);
            // The selection shift is set three times in this block; the final value is 5.
            dataSet.setSelectionShift(20f);
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxxhdpi")) {
                dataSet.setValueLinePart1Length(1.2f);
            } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxhdpi")) {
                dataSet.setValueLinePart1Length(1.0f);
            } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xhdpi")) {
                dataSet.setValueLinePart1Length(1.0f);
            } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("hdpi")) {
                dataSet.setValueLinePart1Length(1.0f);
            }
            dataSet.setValueLinePart2Length(0.f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setSelectionShift(5f);
            // usePercentValues is on, so each slice label shows its share of the total; slices of
            // 6000 and 4000 read 60 % and 40 %.
            PieData data = new PieData(xValsMyChart, dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(8f);
            data.setValueTextColor(getContext().getResources().getColor(R.color.white));
            mChart.setData(data);
            // undo all highlights
            mChart.highlightValues(null);
            mChart.invalidate();
            mChart.setTouchEnabled(true);
            Legend l = mChart.getLegend();
            l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
            l.setEnabled(false);
            // The listener returns true for every event, so the chart's own gesture handling does
            // not run. Taps are resolved only by the rectangle hit test below.
            if (!mChart.isEmpty())
                mChart.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        int touchX = (int) event.getX();
                        int touchY = (int) event.getY();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:

                                // On touch down, the first stored slice rectangle that contains
                                // the point opens AssetsListActivity with that Entry's ChartClick.
                                // The inner break ends the search, so one touch starts one
                                // activity.
                                for (Map.Entry<Entry, Rect> rect : mChart.getRetanglesMy().entrySet()) {
                                    if (rect.getValue().contains(touchX, touchY)) {
                                        System.out.println("Touching down!");
                                        Entry entry = rect.getKey();
                                        ChartClick chartClick = (ChartClick) entry.getData();
                                        Intent intentMy = new Intent(getActivity(), AssetsListActivity.class);
                                        intentMy.putExtra("IntentFor", "MyChart");
                                        intentMy.putExtra("Data", chartClick);
                                        startActivity(intentMy);
                                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                        break;
                                    }
                                }
                                break;

                            case MotionEvent.ACTION_UP:
                                System.out.println("Touching up!");
                                break;

                            case MotionEvent.ACTION_MOVE:
                                System.out.println("Sliding your finger around on the screen.");
                                break;
                        }
                        return true;

                    }
                });
            if (mChart.isHardwareAccelerated()) {
                AppLog.i("sadasdasdads", "asdasdadadsasdsad");
            }
            txtMessage.setVisibility(View.GONE);
            // Static flag on MainActivity that records whether this bind produced any slices.
            MainActivity.isRecordAvailable = true;
        } else {
            imgGainLoss.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.down_icon), null, null, null);
            txtMessage.setVisibility(View.VISIBLE);
            mChart.setNoDataText("");
            MainActivity.isRecordAvailable = false;
        }
    }


    /**
     * Creates AdapterFamilyList from the given response only when its first record has at least
     * one family member; otherwise the previous adapter object is kept. A null family list throws
     * into bindData's catch.
     */
    private void initFamilyDataChart(PortFolioResponse portFolioResponse) {
        if (portFolioResponse != null && portFolioResponse.getResponseListObject() != null && portFolioResponse.getResponseListObject().get(0).getFamilyMemberPortfolioData().size() > 0) {
            adapterFamilyList = new AdapterFamilyList(getContext(), portFolioResponse);
        }
    }

    /**
     * Builds the three-line centre text: an "As On" date in dd/MM/yy, the value line, then the
     * "Current Value" caption. Each part gets its own typeface, size and colour spans, and
     * TextUtils.concat keeps those spans when joining them.
     */
    private SpannableString generateCenterSpannableTextMyDataChart(String value) {
        String pattern = "dd/MM/yy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String currentDate = simpleDateFormat.format(new Date());
        String strDate = "As On " + currentDate;
        // This local strCurrentValue shadows the field of the same name; it is only the caption
        // text.
        String strCurrentValue = "\nCurrent Value";
        String strValue = "\n" + value;


        SpannableString s = new SpannableString(strValue);
        s.setSpan(new CustomTypefaceSpan("", tf_font_titilliumtext25l600), 0, strValue.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The 0.6 span covers the newline and the first character, which is the rupee sign when
        // called from initMyDataChart. Relative sizes multiply, so on xxhdpi the digits are 1.8
        // times and the sign 1.08 times the base size.
        s.setSpan(new RelativeSizeSpan(.6f), 0, 2, 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getCenterText()), 0, 1, 0);
        // Only the four named densities enlarge the value digits; any other RESOLUTIONTYPE leaves
        // them at base size.
        if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxxhdpi")) {
            s.setSpan(new RelativeSizeSpan(1.6f), 1, strValue.length(), 0);
        } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxhdpi")) {
            s.setSpan(new RelativeSizeSpan(1.8f), 1, strValue.length(), 0);
        } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xhdpi")) {
            s.setSpan(new RelativeSizeSpan(1.8f), 1, strValue.length(), 0);
        } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("hdpi")) {
            s.setSpan(new RelativeSizeSpan(1.5f), 1, strValue.length(), 0);
        }
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getCenterText()), 0, strValue.length(), 0);

        SpannableString s1 = new SpannableString(strCurrentValue);
        s1.setSpan(new CustomTypefaceSpan("", tf_font_proximanovaregular), 0, strCurrentValue.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxxhdpi")) {
            s1.setSpan(new RelativeSizeSpan(.7f), 0, strCurrentValue.length(), 0);
        } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxhdpi")) {
            s1.setSpan(new RelativeSizeSpan(.7f), 0, strCurrentValue.length(), 0);
        } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xhdpi")) {
            s1.setSpan(new RelativeSizeSpan(.7f), 0, strCurrentValue.length(), 0);
        } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("hdpi")) {
            s1.setSpan(new RelativeSizeSpan(.7f), 0, strCurrentValue.length(), 0);
        }
        s1.setSpan(new ForegroundColorSpan(ColorTemplate.getCurrentValue()), 0, strCurrentValue.length(), 0);

        SpannableString s0 = new SpannableString(strDate);
        s0.setSpan(new CustomTypefaceSpan("", tf_font_proximanovaregular), 0, strDate.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxxhdpi")) {
            s0.setSpan(new RelativeSizeSpan(1.f), 0, strDate.length(), 0);
        } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxhdpi")) {
            s0.setSpan(new RelativeSizeSpan(.7f), 0, strDate.length(), 0);
        } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xhdpi")) {
            s0.setSpan(new RelativeSizeSpan(.9f), 0, strDate.length(), 0);
        } else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("hdpi")) {
            s0.setSpan(new RelativeSizeSpan(.8f), 0, strDate.length(), 0);
        }
        s0.setSpan(new ForegroundColorSpan(ColorTemplate.getCurrentValue()), 0, strDate.length(), 0);


        return new SpannableString(TextUtils.concat(s0, s, s1));
    }

    /**
     * Only logs the visibility flag; loading is driven by onResume, not by this hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            System.out.println("FragmentMyPortfolia.setUserVisibleHint" + isVisibleToUser);
        } else {
            System.out.println("FragmentMyPortfolia.setUserVisibleHint" + isVisibleToUser);
        }
    }

    /**
     * Dispatches taps for btnUp, imgDownArrow and imgMyChart; any other registered view falls to
     * default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // showNext from the last child wraps back to child 0, the dashboard that other code
            // checks with getDisplayedChild() == 0. The summary row is enabled again and the
            // toolbar title is reset.
            case R.id.btnUp:
                imgDownArrow.setVisibility(View.VISIBLE);
                tabsLinearLayout.setVisibility(View.GONE);
                linMain.setEnabled(true);
                viewFlipper.setInAnimation(getActivity(), R.anim.slide_in_up);
                viewFlipper.setOutAnimation(getActivity(), R.anim.slide_out_up);
                viewFlipper.showNext();
                ((MainActivity) getActivity()).getToolbar().setTitle(OFAApplication.getInstance().getStrUserName());
                break;

            case R.id.imgDownArrow:
                viewFlipper.setInAnimation(getActivity(), R.anim.slide_in_down);
                viewFlipper.setOutAnimation(getActivity(), R.anim.slide_out_down);
                // A new pager adapter is built on every open, using getChildFragmentManager so its
                // pages belong to this fragment, with the current total string. showPrevious from
                // child 0 wraps to the last child, the family view.
                chatListPagerAdapter = new ChartListPagerAdapter(getChildFragmentManager(), strCurrentValue);
                viewFlipper.showPrevious();
                linMain.setEnabled(false);
                tabLayout = (TabLayout) view.findViewById(R.id.portfolioTabs);
                viewPager.setAdapter(chatListPagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                imgDownArrow.setVisibility(View.GONE);
                tabsLinearLayout.setVisibility(View.VISIBLE);
                btnUp.setVisibility(View.VISIBLE);
                break;
            // Same destination as the centre tap, but the gain flag comes from checkGainLostMy,
            // which treats gains below 1 as losses. A summed gain of 0.5 is sent as a loss here
            // and as a gain from the centre tap.
            case R.id.imgMyChart:

                boolean empty = mChart.isEmpty();
                if (!empty) {
                    ChartClick chartClick = new ChartClick();
                    chartClick.setStrIntent("My");
                    chartClick.setStrIntentFor("Center");

                    chartClick.setPartId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getPartyId());
                    chartClick.setContactId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getContactId());
                    chartClick.setStrCurrentValue(Utils.convertValueToDecimalPortfolio(strCurrentValue));
                    chartClick.setStrPieChartCurrentValue(Utils.convertValueToDecimal(strCurrentValue));
                    chartClick.setStrInvestedValue(Utils.convertValueToDecimal(strInvested));

                    chartClick.setCheckLostGain(checkGainLostMy);
                    chartClick.setStrReturnsValue(Utils.convertValueToDecimal("" + Math.abs(Double.parseDouble(strLossGain))));
                    chartClick.setStrReturnsPercentageValue("" + OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getTotalXIRR());
                    chartClick.setContactName(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFirstName());
                    Intent intentMy = new Intent(getActivity(), AssetsListActivity.class);
                    intentMy.putExtra("Data", chartClick);
                    getActivity().overridePendingTransition(R.anim.to_middle, R.anim.from_middle);
                    startActivity(intentMy);
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                }

                break;
            default:
                break;
        }
    }

    /**
     * Returns to the dashboard child with the same steps as the btnUp case when the family view is
     * showing; it does nothing when the dashboard is already displayed.
     */
    public void showDashboard() {
        if (viewFlipper.getDisplayedChild() != 0) {
            imgDownArrow.setVisibility(View.VISIBLE);
            tabsLinearLayout.setVisibility(View.GONE);
            linMain.setEnabled(true);
            viewFlipper.setInAnimation(getActivity(), R.anim.slide_in_up);
            viewFlipper.setOutAnimation(getActivity(), R.anim.slide_out_up);
            viewFlipper.showNext();
            ((MainActivity) getActivity()).getToolbar().setTitle(OFAApplication.getInstance().getStrUserName());
        }
    }

    /**
     * Reads the asset getToken.json in a single read sized by available() and decodes it as UTF-8.
     * It returns null if opening or reading throws IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("getToken.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Posts partyId and contactId, both turned into strings, with the current token. The call is
     * stored in portFolioResponseCall so onPause can cancel it. The token must already be set,
     * which apiTokenCall does before calling here.
     */
    public void apiCallPortFolio() {
        HashMap<String, String> map = new HashMap<>();
        map.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        map.put("contactId", "" + OFAApplication.getInstance().getContactId());
        portFolioResponseCall =
                ApiManager.getApiInstance().portfolio("application/json",
                        OFAApplication.getInstance().getStrToken(),
                        "31010",
                        "00:0a:95:9d:68:16",
                        "27827",
                        map);
        portFolioResponseCall.enqueue(new Callback<PortFolioResponse>() {
            @Override
            public void onResponse(Call<PortFolioResponse> call, Response<PortFolioResponse> response) {
                int statusCode = response.code();
                // A null activity means the fragment is detached, so the response is dropped
                // without saving it.
                if (getActivity() != null) {
                    PortFolioResponse portFolioResponse = response.body();
                    try {
                        ((MainActivity) getActivity()).dismissProgressDialog();
                        // A response counts as a success only with HTTP 200, a body, and a status
                        // equal to "Success" in any case; only then is it saved to the database
                        // and to OFAApplication.
                        if (statusCode == 200 && portFolioResponse != null && portFolioResponse.getStatus() != null && portFolioResponse.getStatus().equalsIgnoreCase("Success")) {
                            DatabaseManager.getInstance(getActivity()).insertPortFolioData(portFolioResponse);
                            OFAApplication.getInstance().setPortFolioResponse(portFolioResponse);
                            try {
                                lastSyncDateTime = portFolioResponse.getResponseListObject().get(0).getLastSyncDateTime_Date();
                                OFAApplication.getInstance().setLastSyncDateTime_date(lastSyncDateTime);
                                // The sync time comes from the first record and is shown with date
                                // and time, for example 14/06/2021 02:35 PM.
                                below_text.setText("Data Loaded as on " + Utils.getStringFromMilli("dd/MM/yyyy hh:mm a", lastSyncDateTime));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                // Seeds an int counter of 0 under each contact id, first the
                                // user's and then each family member's, but only when that key is
                                // missing, so existing counts are kept. Each new key is written
                                // with a synchronous commit.
                                if (!preferences.contains(portFolioResponse.getResponseListObject().get(0).getContactId().toString())) {
                                    editorPreferences.putInt(portFolioResponse.getResponseListObject().get(0).getContactId().toString(), 0);
                                    editorPreferences.commit();
                                }
                                for (int i = 0; i < portFolioResponse.getResponseListObject().get(0).getFamilyMemberPortfolioData().size(); i++) {
                                    if (!preferences.contains(portFolioResponse.getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getContactId().toString())) {
                                        editorPreferences.putInt(portFolioResponse.getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getContactId().toString(), 0);
                                        editorPreferences.commit();
                                        System.out.println("contactID@@@@" + portFolioResponse.getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getContactId());
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            swipeRefreshLayout.setRefreshing(false);
                            ((MainActivity) getActivity()).dismissProgressDialog();
                            // Redraws from the database copy that was just inserted, together with
                            // the response now held in OFAApplication.
                            bindData();
                        } else {
                            if (!isDataAvailableInDabase) {
                                swipeRefreshLayout.setRefreshing(false);
                                if (alertDialog != null && !alertDialog.isShowing()) {

                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Stops the spinner even if dismissing the dialog throws, and shows the reload toast
            // only when the call was not cancelled by onPause.
            @Override
            public void onFailure(Call<PortFolioResponse> call, Throwable t) {
                if (getActivity() != null) {
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        ((MainActivity) getActivity()).dismissProgressDialog();
                    } catch (Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }
                    if (!call.isCanceled()) {
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Shows the progress dialog and requests a token. A successful token is stored in
     * OFAApplication and starts apiCallPortFolio, so every portfolio fetch uses the token from the
     * call just made.
     */
    public void apiTokenCall() {
        ((MainActivity) getActivity()).showProgressDialog(getActivity(), "Loading...", "");
        Call<GetTokenResponse> getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {

            // A "fail" status with reason code 1001, or an HTTP 404, opens AppMaintenance and
            // finishes the host activity. Any other failure only closes the dialog, and only while
            // the cache flag is false.
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                int statusCode = response.code();
                getTokenResponse = response.body();
                if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                    OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                    apiCallPortFolio();
                } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                    try {
                        Intent intent = new Intent(getContext(), AppMaintenance.class);
                        startActivity(intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (statusCode == 404) {
                    try {
                        Intent intent = new Intent(getContext(), AppMaintenance.class);
                        startActivity(intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!isDataAvailableInDabase) {
                        System.out.println("FRAGMENT DIALOG DISMISS TOKEN ELSE");
                        try {
                            ((MainActivity) getActivity()).dismissProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A network failure on the token call closes the dialog and draws from the database
            // copy instead.
            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                try {
                    ((MainActivity) getActivity()).dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bindData();
            }
        });
    }

    /**
     * Fetches knowledge box entries, sending getContactId() under the partyId key. A success is
     * stored through DatabaseManager; a non-success response closes the dialog and redraws the
     * dashboard from the database.
     */
    public void apiInsightResponse() {
        System.out.println("apiInsightResponse");
        HashMap<String, String> map = new HashMap<>();
        map.put("partyId", "" + OFAApplication.getInstance().getContactId());
        Call<KnowledgeBoxRes> getKnowledgeBoxResCall =
                ApiManager.getApiInstance().getKnowledgeBox("application/json",
                        OFAApplication.getInstance().getStrToken(),
                        "31010",
                        "00:0a:95:9d:68:16",
                        "27827",
                        map);
        getKnowledgeBoxResCall.enqueue(new Callback<KnowledgeBoxRes>() {
            @Override
            public void onResponse(Call<KnowledgeBoxRes> call, Response<KnowledgeBoxRes> response) {
                int statusCode = response.code();
                KnowledgeBoxRes ofaInsightResponse = response.body();
                if (statusCode == 200 && ofaInsightResponse != null && ofaInsightResponse.getStatus() != null && ofaInsightResponse.getStatus().equalsIgnoreCase("Success")) {
                    // The network is checked again after the response arrives; if it dropped in
                    // the meantime, the entries are not stored and the no-internet toast is shown
                    // instead.
                    if (Utils.isNetworkAvailable()) {
                        List<KnowledgeBoxRes.ResponseListObjectBean> responseListObject = ofaInsightResponse.getResponseListObject();
                        DatabaseManager.getInstance(OFAApplication.getContext()).insertKnowledgeBox(responseListObject);
                    } else {
                        Toast.makeText(OFAApplication.getContext(), getContext().getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!isDataAvailableInDabase) {
                        System.out.println("FRAGMENT DIALOG DISMISS TOKEN ELSE");
                        ((MainActivity) getActivity()).dismissProgressDialog();
                        if (alertDialog != null && !alertDialog.isShowing()) {

                        }
                    }
                    bindData();
                }
            }

            @Override
            public void onFailure(Call<KnowledgeBoxRes> call, Throwable t) {

                if (!isDataAvailableInDabase) {

                    if (alertDialog != null && !alertDialog.isShowing()) {

                    }
                }
                ((MainActivity) getActivity()).dismissProgressDialog();

            }
        });
    }

    /**
     * Mirrors the registration in onCreateView, so each created view registers and unregisters the
     * receiver once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewReceiver != null) {
            OFAApplication.getInstance().getBroadcastManager().unregisterReceiver(viewReceiver);
            viewReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class ViewReceiver extends BroadcastReceiver {

        /**
         * On an "UpdateView" broadcast received while attached, the notification badge shows
         * OFAApplication's unread count, but only once menuItem has been set.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((getActivity() != null) && (intent.getAction().equalsIgnoreCase("UpdateView"))) {
                if (menuItem != null) {
                    txtNotificationCounter.setText("" + OFAApplication.getInstance().getUnreadNotificaitonCount());
                }
            }
        }
    }

    /**
     * Clickable span that keeps a URL and draws its text yellow, fake bold, struck through,
     * underlined, in serif at 15 px, with a white shadow of radius 10 offset by 1 px each way.
     */
    class MyCustomSpannable extends ClickableSpan {

        String Url;

        public MyCustomSpannable(String Url) {
            this.Url = Url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.YELLOW);
            ds.setFakeBoldText(true);
            ds.setStrikeThruText(true);
            ds.setTypeface(Typeface.SERIF);
            ds.setUnderlineText(true);
            ds.setShadowLayer(10f, 1f, 1f, Color.WHITE);
            ds.setTextSize(15f);
        }

        @Override
        public void onClick(View widget) {

        }

        public String getUrl() {
            return Url;
        }
    }

    /**
     * Builds one click listener per insight title, capturing its index in z; concatenated gathers
     * the titles as "A | B | ". The listener opens a single item directly, or lists all of the
     * entry's items in a popup.
     */
    void clickableTextMarquee(final String[] text, List<List<InsightModel>> arrVideo, List<List<InsightModel>> arrBlog, final List<List<InsightModel>> arrPdf, int[] viewCount) {
        String concatenated = "";
        for (int i = 0; i < text.length; i++) {
            final int z = i;
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View textView) {
                    // Opens directly only when every type list has at most one item and not all
                    // three types are present. One video opens the video; one video plus one blog
                    // opens the video, the first non-empty of video, blog and pdf; one item of
                    // each type, or two videos, opens the popup.
                    if (!(arrVideo.get(z).size() > 1) && !(arrBlog.get(z).size() > 1) && !(arrPdf.get(z).size() > 1) && !(arrVideo.get(z).size() > 0 && arrBlog.get(z).size() > 0 && arrPdf.get(z).size() > 0)) {
                        if (arrVideo.get(z).size() > 0) {
                            InsightModel insightModel = arrVideo.get(z).get(0);
                            if (insightModel.getType().equalsIgnoreCase("video")) {
                                // Videos and blogs open through Utils.openWebPage with the title,
                                // and pdfs go to MainActivity.DownloadFile; after any of these,
                                // apiInsightCount reports the item's id and "IN" flag with the
                                // contact and user ids.
                                Utils.openWebPage(insightModel.getUrl(), getActivity(), text[z]);
                            } else if (insightModel.getType().equalsIgnoreCase("blog")) {
                                Utils.openWebPage(insightModel.getUrl(), getActivity(), text[z]);
                            } else if (insightModel.getType().equalsIgnoreCase("pdf")) {
                                ((MainActivity) getActivity()).DownloadFile(text[z], insightModel.getUrl());
                            }
                            ((MainActivity) getActivity()).apiInsightCount("" + insightModel.getKnowledgeBoxID(), insightModel.getFlag(), "" + OFAApplication.getInstance().getContactId(), "" + OFAApplication.getInstance().getUserId_2());
                        } else if (arrBlog.get(z).size() > 0) {
                            InsightModel insightModel = arrBlog.get(z).get(0);
                            if (insightModel.getType().equalsIgnoreCase("video")) {
                                Utils.openWebPage(insightModel.getUrl(), getActivity(), text[z]);
                            } else if (insightModel.getType().equalsIgnoreCase("blog")) {
                                Utils.openWebPage(insightModel.getUrl(), getActivity(), text[z]);
                            } else if (insightModel.getType().equalsIgnoreCase("pdf")) {
                                ((MainActivity) getActivity()).DownloadFile(text[z], insightModel.getUrl());
                            }
                            ((MainActivity) getActivity()).apiInsightCount("" + insightModel.getKnowledgeBoxID(), insightModel.getFlag(), "" + OFAApplication.getInstance().getContactId(), "" + OFAApplication.getInstance().getUserId_2());
                        } else if (arrPdf.get(z).size() > 0) {
                            InsightModel insightModel = arrPdf.get(z).get(0);
                            if (insightModel.getType().equalsIgnoreCase("video")) {
                                Utils.openWebPage(insightModel.getUrl(), getActivity(), text[z]);
                            } else if (insightModel.getType().equalsIgnoreCase("blog")) {
                                Utils.openWebPage(insightModel.getUrl(), getActivity(), text[z]);
                            } else if (insightModel.getType().equalsIgnoreCase("pdf")) {
                                ((MainActivity) getActivity()).DownloadFile(text[z], insightModel.getUrl());
                            }
                            ((MainActivity) getActivity()).apiInsightCount("" + insightModel.getKnowledgeBoxID(), insightModel.getFlag(), "" + OFAApplication.getInstance().getContactId(), "" + OFAApplication.getInstance().getUserId_2());
                        }
                    } else {
                        LayoutInflater inflater = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.insight_dialog_layout, null);
                        // Full-screen focusable popup holding one list per insight type; the close
                        // button and outside touches dismiss it.
                        final PopupWindow mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        mpopup.setBackgroundDrawable(new BitmapDrawable()); // to dismiss when touched outside
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true); // make it outside touchable to dismiss the popup window
                        RecyclerView videoRecycler = (RecyclerView) layout.findViewById(R.id.videoRecycler);
                        RecyclerView blogRecycler = (RecyclerView) layout.findViewById(R.id.blogRecycler);
                        RecyclerView pdfRecycler = (RecyclerView) layout.findViewById(R.id.pdfRecycler);
                        LinearLayout videoLayout = (LinearLayout) layout.findViewById(R.id.videoLayout);
                        LinearLayout blogLayout = (LinearLayout) layout.findViewById(R.id.blogLayout);
                        LinearLayout pdfLayout = (LinearLayout) layout.findViewById(R.id.pdfLayout);
                        LinearLayout popup_parent_linearlayout = (LinearLayout) layout.findViewById(R.id.popup_parent_linearlayout);
                        TextView title = (TextView) layout.findViewById(R.id.insight_title);
                        ImageView close = (ImageView) layout.findViewById(R.id.close_button);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mpopup.dismiss();
                            }
                        });
                        title.setText(text[z]);
                        videoRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                        blogRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                        pdfRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // count is the number of non-empty types, and it becomes the weight sum so
                        // visible sections share the height; video and pdf only gives 2.
                        int count = 0;
                        if (arrVideo.get(z).size() > 0) {
                            videoLayout.setVisibility(View.VISIBLE);
                            count++;
                        }
                        if (arrBlog.get(z).size() > 0) {
                            blogLayout.setVisibility(View.VISIBLE);
                            count++;
                        }
                        if (arrPdf.get(z).size() > 0) {
                            pdfLayout.setVisibility(View.VISIBLE);
                            count++;
                        }
                        popup_parent_linearlayout.setWeightSum(count);
                        // All three adapters get the popup, even for empty lists; the layouts of
                        // empty types stay as the inflated layout set them.
                        AdapterRowInsight adapterRowInsightVideo = new AdapterRowInsight(arrVideo.get(z), getActivity(), mpopup);
                        AdapterRowInsight adapterRowInsightBlog = new AdapterRowInsight(arrBlog.get(z), getActivity(), mpopup);
                        AdapterRowInsight adapterRowInsightPdf = new AdapterRowInsight(arrPdf.get(z), getActivity(), mpopup);
                        videoRecycler.setAdapter(adapterRowInsightVideo);
                        blogRecycler.setAdapter(adapterRowInsightBlog);
                        pdfRecycler.setAdapter(adapterRowInsightPdf);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
                    }
                }
            };
            concatenated += text[i] + " | ";
        }
    }


    /**
     * TypefaceSpan that applies a given Typeface object instead of a family name; the family
     * string passed to the parent is only a placeholder.
     */
    public class CustomTypefaceSpan extends TypefaceSpan {

        private final Typeface newType;

        public CustomTypefaceSpan(String family, Typeface type) {
            super(family);
            newType = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyCustomTypeFace(ds, newType);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, newType);
        }

        /**
         * Adds only the style bits the previous typeface had and the new one lacks: fake = old &
         * ~new. Old BOLD_ITALIC with a NORMAL new face gives fake bold plus a -0.25 skew; old BOLD
         * with a bold new face adds nothing; a null old typeface counts as style 0.
         */
        private void applyCustomTypeFace(Paint paint, Typeface tf) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }

            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }
    }

}
