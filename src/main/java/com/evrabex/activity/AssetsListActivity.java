/*
 * Shows the mutual-fund holdings for one portfolio scope, chosen by the ChartClick passed under
 * the "Data" extra, with current value, invested value, dividend and return figures above the
 * list. On create it decides, per scope, whether to call the asset-list service or redraw from the
 * local database, using a last-fetch time and a daily call count kept in default shared
 * preferences. Fetches start with apiTokenCall; when taskComplete sees a successful getToken
 * action it calls apiCallIIN and apiCallAssetList, whose reply is stored and then drawn by
 * displayAssetList. displayAssetList reads from the database on every call, then filters, sorts,
 * rebuilds the adapter and recomputes the totals. The same screen hosts the redeem and switch
 * forms for a holding, which post through ApiManager; a switch can also be saved as an ActLater
 * entry. Static mRecyclerView, sortFlag and the adapter's assetsListAll outlive an instance, so
 * onDestroy resets them.
 */
package com.evrabex.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.daimajia.swipe.util.Attributes;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.mikephil.charting.animation.App;
import com.github.mikephil.charting.animation.ChartClick;
import com.evrabex.R;
import com.evrabex.adapter.AssetsListRecyclerviewAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomCheckBox;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.ActLater;
import com.evrabex.model.request.Redeem;
import com.evrabex.model.request.SwitchReq;
import com.evrabex.model.response.ARNListResponse;
import com.evrabex.model.response.ActionableResponseListObject;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.BankData;
import com.evrabex.model.response.IINResponseListObject;
import com.evrabex.model.response.RedeemRes;
import com.evrabex.model.response.SchemeResponseListObject;
import com.evrabex.model.response.SwitchRes;
import com.evrabex.quickaction.ActionItem;
import com.evrabex.util.AppLog;
import com.evrabex.util.Constant;
import com.evrabex.util.Utils;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered as taskCompletionListener in onCreate. Retrofit's enqueue callbacks run on the
 * Android main thread, so the reply handlers below update views directly.
 */
public class AssetsListActivity extends BaseActivity implements OnTaskCompletionListener {

    /**
     * Rows on screen. displayAssetList replaces them with the database copy and filters that list
     * in place; when the database returns nothing, the field keeps its previous contents.
     */
    private List<AssetsListResponse.ResponseListObjectBean> assetsList;
    private AssetsListRecyclerviewAdapter mAssetAdapter;
    public TextView tvEmptyView;
    /**
     * Static so other code can reach the list. onDestroy clears it only while it still belongs to
     * this instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static RecyclerView mRecyclerView;
    ActionItem addItem;
    FloatingActionButton assetList_fab;
    MenuItem searchItem;
    SearchView searchView;
    /**
     * Set only by onBackPressed. onPause then does not mark the app as backgrounded, because the
     * screen is closing on purpose.
     */
    private boolean isbackPress = false;
    /**
     * Epoch milliseconds as text, reset in each onResume and passed to the analytics event in
     * onPause, so each logged visit spans one resume-to-pause interval.
     */
    private String start_time = "";
    ChartClick chartModel;
    /**
     * Sort toggle state: false means the XIRR order from displayAssetList, true means the
     * adapter's sorting() order. It is static, so onDestroy puts it back to false for the next
     * instance.
     */
    public static boolean sortFlag = false;
    private CustomTextView currentValue;
    private ImageView folio_image;
    private TextView below_text;
    AssetsListResponse assetResponse;
    RelativeLayout assetsListLayoutID;
    /**
     * Totals are rebuilt from zero on each non-empty displayAssetList pass, so repeated redraws do
     * not add the same holdings twice.
     */
    private BigDecimal bCurrentValue = BigDecimal.valueOf(0);
    /**
     * niceDateStr holds the last sync as day-month-year plus a 12-hour clock for the below_text
     * label; niceDateStr1 holds only the clock, for the folio tooltip.
     */
    String niceDateStr;
    String niceDateStr1;
    private BigDecimal bInvestedValue = BigDecimal.valueOf(0);
    private BigDecimal bGainLoss = BigDecimal.valueOf(0);
    private BigDecimal bLossGainPercentage = BigDecimal.valueOf(0);
    private BigDecimal bCurrentDividentValue = BigDecimal.valueOf(0);
    private BigDecimal bDividentCost = BigDecimal.valueOf(0);
    /**
     * Returns percentage parsed from the ChartClick. It is 0 both when the value is zero and when
     * parsing fails, and either case hides the gain/loss arrow.
     */
    private Float bGainLossValue;
    String lastRecalDateTime, lastSyncdateandTime, lastSyncDateTime;
    private CustomTextView investedValue;
    private CustomTextView gainValue;
    String userReturns;
    /**
     * Per-scope counts of service calls made today. They are static, but each branch in init
     * reloads its count from preferences before use, so the stored value is the one that counts.
     */
    static int apiCountFolio = 0, apiCountCenter = 0, apiCountEquity = 0, apiCountDept = 0, apiCountCash = 0, apiCountGold = 0;
    /**
     * Copied from the ChartClick in init. They key the cached asset list and the asset-list
     * request, so they must be set before displayAssetList or any fetch runs.
     */
    int partyId, contactId;
    RelativeLayout current_value_overlay;
    RelativeLayout investmentValueLinear;
    RelativeLayout divident_earned_overlay;
    RelativeLayout dividentcost_overlay;
    private CustomTextView gainPercentValue;
    private CustomTextView currentDividentValueTxt;
    private CustomTextView investedValueTxtDividentCost;
    LinearLayout dividendReinvest;
    SharedPreferences preferences;
    View viewGroup;
    /**
     * Holding a switch starts from. showSwitchDialog reads it throughout, so it must be set before
     * a request-code 3000 result arrives in onActivityResult.
     */
    public AssetsListResponse.ResponseListObjectBean modelSwitchFrom;
    CustomTextView gainlossvaluearrow;
    SharedPreferences.Editor editor;
    CustomTextView txtMessage;
    /**
     * The "ApiOptimization" preferences file, used in this class only for the tour count
     * MyMfOverlayCount. Cache timestamps, call counts and the storage flag live in the default
     * preferences.
     */
    private SharedPreferences sharedPrefOverLay;
    private SharedPreferences.Editor editorOverlay;
    /**
     * Tour step, loaded from and saved back to MyMfOverlayCount.
     */
    private int counter;
    private ViewFlipper viewFlipper;
    private RelativeLayout relDashBoardOverlay;
    int height = 0;
    int width = 0;
    /**
     * First fully visible row, captured before each adapter swap so displayAssetList can scroll
     * back to it.
     */
    int lastFirstVisiblePosition;

    /**
     * Requests a token on every resume, whatever init's throttling decided. The timestamp taken
     * here starts the analytics interval that onPause logs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        apiTokenCall();
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_list);
        viewGroup = getWindow().getDecorView().findViewById(android.R.id.content);
        //Check if device is rooted or not.
        if(Utils.isDeviceRooted()){
            // On a rooted device only this alert is shown; init and showOverlay are skipped, so
            // the views and preferences they set stay unassigned.
            Utils.showAlertDialogAndExitApp(this);
        }else {
            OFAApplication.getInstance().setIsAppBackground(false);
            // Set before init, which may start a token request straight away.
            taskCompletionListener = this;
            init();
            // Must follow init, which opens the overlay preferences file that showOverlay reads.
            showOverlay();
        }

    }

    ShowcaseView showcaseView;

    /**
     * Runs a two-step first-launch tour, shown only while MyMfOverlayCount is 0. The first Next
     * moves the spotlight from the returns header to the list rows, and the second hides it. Each
     * click saves a higher count, so later launches skip the tour.
     */
    public void showOverlay() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Screen size in pixels. The tour text size and caption position are taken as percentages
        // of it.
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        counter = sharedPrefOverLay.getInt("MyMfOverlayCount", 0);

        if (counter == 0) {

            editorOverlay.putInt("MyMfOverlayCount", counter).apply();
            Typeface mTypeFace = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.FONT_ARCHITECTSDAUGHTER));
            TextPaint mTextPaintOutline = new TextPaint();
            mTextPaintOutline.setAntiAlias(true);
            // Text size is 5% of the screen width: a 1080 px wide screen gives 5400 / 100 = 54 px.
            mTextPaintOutline.setTextSize(width * 5 / 100);
            mTextPaintOutline.setColor(getResources().getColor(R.color.overlay_text_color));
            mTextPaintOutline.setTypeface(mTypeFace);


            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // 16 dp converted to pixels: at density 3.0 this is 48 px.
            int margin = ((Float) (16 * getResources().getDisplayMetrics().density)).intValue();
            lps.setMargins(margin, margin, margin, margin);

            // The caption sits 15% across and 10% down the screen, e.g. at 162 and 192 px on a
            // 1080 by 1920 screen. The click listener below moves through the steps.
            showcaseView = new ShowcaseView.Builder(this)
                    .setTarget(new ViewTarget(findViewById(R.id.returnTypeOverlayID)))
                    .setStyle(R.style.showcaseTheme)
                    .setContentTitlePaint(mTextPaintOutline)
                    .setContentTextPaint(mTextPaintOutline)
                    .withMaterialShowcase()
                    .setContentText("Tap to sort your funds on the basis of returns % from highest to lowest & vice-versa")
                    .hasManualPosition(true)
                    .setButtonText("Next")
                    .xPostion(width * 15 / 100)
                    .yPostion(height * 10 / 100)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            counter = counter++;
                            // Step 0 retargets the spotlight to the swipe row with new text and
                            // position; step 1 hides the tour. Any other value falls through and
                            // only advances the count.
                            switch (counter) {
                                case 0:
                                    showcaseView.setShowcase(new ViewTarget(findViewById(R.id.swipe)), true);
                                    showcaseView.setContentText("Tap here for detailed fund view");
                                    showcaseView.xPostion(width * 8 / 100);
                                    showcaseView.yPostion(height * 13 / 100);

                                    showcaseView.setButtonText("Next");
                                    break;


                                case 1:
                                    showcaseView.hide();
                                    showcaseView.setButtonText(getString(R.string.close));

                                    break;
                            }

                            // Advancing and saving on each click means the next launch reads a
                            // non-zero count and skips the tour, even if the user left after the
                            // first step.
                            counter = counter + 1;


                            editorOverlay.putInt("MyMfOverlayCount", counter).apply();
                        }
                    }).build();
        }
    }

    /**
     * Linear search of listObjects by product id. Returns the first match, or null when the list
     * is null, empty or has no such id.
     */
    public SchemeResponseListObject getProductInfo(int productId) {
        if (listObjects != null && listObjects.size() > 0) {
            for (SchemeResponseListObject object : listObjects) {
                if (object.getProductId() == productId)
                    return object;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // sortFlag is static; without this reset a new instance would start in sorted mode.
        sortFlag = false;
        // Empties the adapter's static full copy, so the search guards and sort toggle of a later
        // instance do not act on these rows.
        if (AssetsListRecyclerviewAdapter.assetsListAll != null) {
            AssetsListRecyclerviewAdapter.assetsListAll.clear();
        }
        // Cleared only when the static view still belongs to this activity. If a newer instance
        // has already stored its own list there, that one is kept.
        if (mRecyclerView != null && mRecyclerView.getContext() == this) {
            mRecyclerView = null;
        }
    }

    /**
     * Opens preferences, binds views and click handlers, reads the ChartClick, draws whatever the
     * database holds, then applies the per-scope fetch rule. Views must be bound before
     * displayAssetList, which writes to them.
     */
    private void init() {

        // Two preference stores: the overlay file for the tour, and default preferences for cache
        // timestamps, call counts and the storage-permission flag.
        sharedPrefOverLay = getSharedPreferences("ApiOptimization", Context.MODE_PRIVATE);
        editorOverlay = sharedPrefOverLay.edit();

        preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        editor = preferences.edit();

        assetsListLayoutID = (RelativeLayout) findViewById(R.id.assetsListLayoutID);
        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        LinearLayout valuesLayout = (LinearLayout) findViewById(R.id.valuesLayout);
        txtMessage = (CustomTextView) findViewById(R.id.txtMessage);
        // Alpha 230 out of 255 leaves the panel about 90% opaque.
        valuesLayout.getBackground().setAlpha(230);
        gainlossvaluearrow = (CustomTextView) findViewById(R.id.gainlossvaluearrow);


        FrameLayout bodyLayout = (FrameLayout) findViewById(R.id.bodyLayout);
        bodyLayout.getBackground().setAlpha(230);
        // The layout manager must stay a LinearLayoutManager, because displayAssetList and the end
        // of init cast it to one to read the scroll position.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(AssetsListActivity.this));

        currentValue = (CustomTextView) findViewById(R.id.currentValueTxt);
        investedValue = (CustomTextView) findViewById(R.id.investedValueTxt);
        gainValue = (CustomTextView) findViewById(R.id.gainValueTxt);
        below_text = (TextView) findViewById(R.id.below_text);
        folio_image = (ImageView) findViewById(R.id.folio_image);


        dividendReinvest = (LinearLayout) findViewById(R.id.dividendReinvest);


        currentDividentValueTxt = (CustomTextView) findViewById(R.id.currentDividentValueTxt);
        investedValueTxtDividentCost = (CustomTextView) findViewById(R.id.investedValueTxtDividentCost);

        // Each of the four value panels opens Utils.informationBox with its own string resource,
        // anchored to the tapped view.
        dividentcost_overlay = (RelativeLayout) findViewById(R.id.dividentcost_overlay);
        dividentcost_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.informationBox(App.getContext(), getResources().getString(R.string.relativeLaydividentcost), v);
            }
        });

        divident_earned_overlay = (RelativeLayout) findViewById(R.id.divident_earned_overlay);
        divident_earned_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.informationBox(App.getContext(), getResources().getString(R.string.relativeLayDividentEarned), v);
            }
        });

        investmentValueLinear = (RelativeLayout) findViewById(R.id.investmentValueLinear);
        investmentValueLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.informationBox(App.getContext(), getResources().getString(R.string.relativeLayInvested), v);
            }
        });

        current_value_overlay = (RelativeLayout) findViewById(R.id.current_value_overlay);
        current_value_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.informationBox(App.getContext(), getResources().getString(R.string.realytiveLaycurrntValue), v);
            }
        });


        // Pull-to-refresh bypasses init's throttling and asks for a token directly. taskComplete
        // stops the spinner on both success and failure.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.recyclerViewRefreshID);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                apiTokenCall();
            }
        });
        folio_image = (ImageView) findViewById(R.id.folio_image);

        // The tooltip shows niceDateStr1 as it is when tapped. That is the time part of the last
        // sync, or the device time after a failed load.
        folio_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tooltip.make(AssetsListActivity.this,
                        new Tooltip.Builder(101)
                                .anchor(folio_image, Tooltip.Gravity.TOP)
                                .closePolicy(new Tooltip.ClosePolicy()
                                                .insidePolicy(true, false)
                                                .outsidePolicy(true, false),
                                        2000)
                                .activateDelay(1000)
                                .showDelay(600)
                                .text("Data on this page is shown as on " + niceDateStr1)
                                .maxWidth(800)
                                .withArrow(true)
                                .withOverlay(true)
                                .build()).show();
            }
        });

        gainPercentValue = (CustomTextView) findViewById(R.id.gainPercentTxt);

        assetList_fab = (FloatingActionButton) findViewById(R.id.assetList_fab);
        assetList_fab.setVisibility(View.GONE);
        assetList_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A failed read or cast of the extra is logged and leaves chartModel null, which skips the
        // block below.
        try {
            chartModel = (ChartClick) getIntent().getSerializableExtra("Data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three branches set the same fields: the annualised label, e.g. "12.5" gives
        // ANNUALISED (12.5%), plus partyId and contactId.
        if (chartModel != null) {
            if (chartModel.getStrIntent().equalsIgnoreCase("Family")) {
                if (chartModel.getStrIntentFor().equalsIgnoreCase("Center")) {
                    Log.i("gainValue", "**********" + chartModel.getStrReturnsValue());
                    userReturns = "ANNUALISED (" + chartModel.getStrReturnsPercentageValue() + "%)";
                    gainPercentValue.setText(userReturns);
                    partyId = chartModel.getPartId();
                    contactId = chartModel.getContactId();
                } else {
                    userReturns = "ANNUALISED (" + chartModel.getStrReturnsPercentageValue() + "%)";
                    gainPercentValue.setText(userReturns);
                    partyId = chartModel.getPartId();
                    contactId = chartModel.getContactId();
                }
            } else {
                userReturns = "ANNUALISED (" + chartModel.getStrReturnsPercentageValue() + "%)";
                gainPercentValue.setText(userReturns);
                partyId = chartModel.getPartId();
                contactId = chartModel.getContactId();
            }

            Log.i("partyId in", "==========" + partyId);
            Log.i("contactId in", "===========" + contactId);

        }
        // Cached rows are drawn before the fetch decision, so the list appears at once; a fetch
        // that follows redraws it when the reply arrives.
        setUpToolBar();

        displayAssetList();

        {
            // Per-scope fetch rule. Family views key their timestamp and count by contact id; the
            // My views use one fixed key pair per category. A new calendar day resets the count
            // and fetches. On the same day, while the count is 0 to 2, a fetch happens after more
            // than 120 minutes since the stored time, or when the database has no rows for this
            // contact and party. From 3 on, only an empty database forces a fetch.
            if (chartModel.getStrIntent() != null && chartModel.getStrIntent().equalsIgnoreCase("Family")) {

                // Local time in the same yyyy/MM/dd HH:mm:ss pattern that the parsing below
                // expects.
                String localTime = getLocalDate();

                try {

                    String sharedKey, sharedPrefKey, sharedPrefKeyCountFamily, sharedPrefTime;
                    long dateDiff, minuteDiff;

                    System.out.println(Constant.LOCAL_TIME_FOLIO + chartModel.getContactId() + "" + "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                    sharedKey = Constant.LOCAL_TIME_FOLIO + chartModel.getContactId();

                    // "0" marks an absent key. On a first visit the current time is stored and
                    // used as the shared time, which gives a day gap and a minute gap of 0, so the
                    // database check decides.
                    sharedPrefKey = preferences.getString(String.valueOf(sharedKey), "0");
                    if (!sharedPrefKey.equals("0")) {
                        sharedPrefTime = preferences.getString(sharedKey, "0");
                    } else {
                        editor.putString(sharedKey, localTime);
                        editor.commit();
                        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        sharedPrefTime = localTime.toString();
                    }

                    DateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                    Date shareddate = null, localdate = null;

                    shareddate = myFormat.parse(sharedPrefTime);
                    localdate = myFormat.parse(localTime);

                    // dateDiff counts the calendar days between the two timestamps. It is zero
                    // exactly when both fall on the same date, and any other value takes the reset
                    // branch below.
                    dateDiff = calendarDayDiff(localdate, shareddate);
                    // Stored in the static Constant.dateDiff; every scope branch overwrites it
                    // with its own gap.
                    Constant.dateDiff = dateDiff;
                    System.out.println("DateDiff@@@ " + dateDiff);

                    // The count key is the count prefix plus the contact id, so each family member
                    // has a separate daily allowance.
                    sharedPrefKeyCountFamily = String.valueOf(Constant.API_COUNT_POLIO + chartModel.getContactId());

                    if (dateDiff == 0) {
                        // The count is read only on the same day; the reset branch below writes 0
                        // without reading it.
                        apiCountFolio = preferences.getInt(sharedPrefKeyCountFamily, 0);
                        System.out.println("APICOUNT@@@ " + apiCountFolio);
                        if (apiCountFolio <= 2) {
                            // Worked example: stored 09:30:00 and now 11:45:00 are 135 minutes
                            // apart. That is above 120, so the service is called. Stored 10:00:00
                            // and now 11:30:00 give 90, so the stored list is reused.
                            minuteDiff = Math.abs(localdate.getTime() - shareddate.getTime()) / 60000;
                            // A fetch also moves the stored time to now, so the next 120-minute
                            // window starts from this fetch.
                            if (minuteDiff > 120) {
                                apiCountFolio++;
                                editor.putInt(sharedPrefKeyCountFamily, apiCountFolio);
                                editor.putString(sharedKey, localTime);
                                editor.commit();
                                callToken();
                            } else {
                                // check data is there or not, locally
                                if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null) {
                                    // Inside the window with cached rows, only a redraw happens;
                                    // neither the count nor the stored time changes.
                                    displayAssetList();
                                } else {
                                    // An empty database forces a fetch even inside the window, and
                                    // that fetch still counts against the day's allowance.
                                    callToken();
                                    apiCountFolio++;
                                    editor.putString(sharedKey, localTime);
                                    editor.putInt(sharedPrefKeyCountFamily, apiCountFolio);
                                    editor.commit();
                                }
                            }
                        } else {
                            //Just display from local
                            if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null) {
                                // Over the allowance, cached rows are used. Only an empty database
                                // leads to another fetch, which pushes the count past 3.
                                displayAssetList();
                            } else {
                                apiCountFolio++;
                                editor.putString(sharedKey, localTime);
                                editor.putInt(sharedPrefKeyCountFamily, apiCountFolio);
                                editor.commit();
                                System.out.println("APICOUNT@@@ " + apiCountFolio);
                                callToken();
                            }
                        }
                    } else {
                        // Date is changed, reset api count
                        apiCountFolio = 0;
                        // Any non-zero day gap resets the count and fetches. That includes a
                        // negative gap, when the stored stamp is on a later date than the device
                        // clock.
                        editor.putInt(sharedPrefKeyCountFamily, apiCountFolio);
                        editor.putString(sharedKey, localTime);
                        editor.commit();
                        callToken();

                    }
                } catch (ParseException e) {
                    // A parse failure skips the rule entirely, leaving only the cached rows drawn
                    // earlier.
                    e.printStackTrace();
                }

            } else if (chartModel.getStrIntentFor().equalsIgnoreCase("Center")) {
                // Reached for the Center scope of any non-Family view; Family Center takes the
                // branch above. Both keys are built from constants alone, so one timestamp and one
                // count serve every contact.
                try {
                    String localTime = getLocalDate();
                    String sharedCenterTime, sharedCenterKey, sharedPrefKeyCountCenter, sharedPrefCenterTime;
                    long dateDiffCenter, minuteDiff;

                    sharedCenterKey = Constant.FOLIO_FROM_CENTER + Constant.LOCAL_TIME_FOLIO;
                    sharedCenterTime = preferences.getString(String.valueOf(sharedCenterKey), "0");
                    if (!sharedCenterTime.equals("0")) {
                        sharedPrefCenterTime = preferences.getString(sharedCenterKey, "0");
                    } else {
                        editor.putString(sharedCenterKey, localTime);
                        editor.commit();
                        sharedPrefCenterTime = localTime.toString();
                    }

                    DateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                    Date shareddate = null, localdate = null;

                    shareddate = myFormat.parse(sharedPrefCenterTime);
                    localdate = myFormat.parse(localTime);

                    // Same day arithmetic as the Family branch: stamps at 23:50 and 00:10 on
                    // consecutive days give 1 here, though only 20 minutes passed.
                    dateDiffCenter = calendarDayDiff(localdate, shareddate);
                    Constant.dateDiff = dateDiffCenter;
                    System.out.println("DateDiff@@@ " + dateDiffCenter);

                    sharedPrefKeyCountCenter = String.valueOf(Constant.API_COUNT_POLIO + Constant.FOLIO_FROM_CENTER);

                    if (dateDiffCenter == 0) {
                        apiCountCenter = preferences.getInt(sharedPrefKeyCountCenter, 0);
                        System.out.println("APICOUNT@@@ " + apiCountCenter);
                        if (apiCountCenter <= 2) {
                            minuteDiff = Math.abs(localdate.getTime() - shareddate.getTime()) / 60000;
                            if (minuteDiff > 120) {
                                apiCountCenter++;
                                editor.putString(sharedCenterKey, localTime);
                                editor.putInt(sharedPrefKeyCountCenter, apiCountCenter);
                                editor.commit();
                                callToken();
                            } else {
                                // Unlike the Family branch, cached rows are used only after
                                // Constant.centerFirstTime is set. The first in-window visit in a
                                // process therefore fetches once, then sets the flag.
                                if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null && Constant.centerFirstTime) {
                                    displayAssetList();
                                } else {
                                    callToken();
                                    apiCountCenter++;
                                    editor.putString(sharedCenterKey, localTime);
                                    editor.putInt(sharedPrefKeyCountCenter, apiCountCenter);
                                    editor.commit();
                                    // The flag is static, so it stays set until the process ends.
                                    Constant.centerFirstTime = true;
                                }
                            }
                        } else {
                            //Just display from local
                            if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null) {
                                // Past the allowance the first-time flag is not checked; any
                                // cached rows are shown.
                                displayAssetList();
                            } else {
                                apiCountCenter++;
                                editor.putString(sharedCenterKey, localTime);
                                editor.putInt(sharedPrefKeyCountCenter, apiCountCenter);
                                editor.commit();
                                System.out.println("APICOUNT@@@ " + apiCountCenter);
                                callToken();
                            }
                        }
                    } else {
                        // Date is changed, reset api count
                        apiCountCenter = 0;
                        // The reset also overwrites the stored time, so the 120-minute window
                        // restarts at this fetch.
                        editor.putInt(sharedPrefKeyCountCenter, apiCountCenter);
                        editor.putString(sharedCenterKey, localTime);
                        editor.commit();
                        callToken();

                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (chartModel.getStrIntentFor().equalsIgnoreCase("Cash")) {

                // Cash scope. Its keys combine the Cash prefix with the timestamp or count prefix
                // and are not per contact; Constant.cashFirstTime is its first-visit flag.
                try {
                    String localTime = getLocalDate();
                    String sharedCashTime, sharedCashKey, sharedPrefKeyCountCash, sharedPrefCashTime;
                    long dateDiffCash, minuteDiff;

                    sharedCashKey = Constant.FOLIO_FROM_CASH + Constant.LOCAL_TIME_FOLIO;
                    sharedCashTime = preferences.getString(String.valueOf(sharedCashKey), "0");
                    if (!sharedCashTime.equals("0")) {
                        sharedPrefCashTime = preferences.getString(sharedCashKey, "0");
                    } else {
                        // On a first visit the stored time becomes now, so this visit reads a zero
                        // gap and the cashFirstTime flag decides between database and fetch.
                        editor.putString(sharedCashKey, localTime);
                        editor.commit();
                        sharedPrefCashTime = localTime.toString();

                    }

                    DateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                    Date shareddate = null, localdate = null;

                    shareddate = myFormat.parse(sharedPrefCashTime);
                    localdate = myFormat.parse(localTime);

                    dateDiffCash = calendarDayDiff(localdate, shareddate);
                    Constant.dateDiff = dateDiffCash;
                    System.out.println("DateDiff@@@ " + dateDiffCash);

                    sharedPrefKeyCountCash = String.valueOf(Constant.API_COUNT_POLIO + Constant.FOLIO_FROM_CASH);

                    if (dateDiffCash == 0) {
                        apiCountCash = preferences.getInt(sharedPrefKeyCountCash, 0);
                        System.out.println("APICOUNT@@@ " + apiCountCash);
                        if (apiCountCash <= 2) {
                            // Integer division truncates: stored 08:00:00 and now 10:00:59 give
                            // 120 minutes, which is not above 120, so no timed fetch happens yet.
                            minuteDiff = Math.abs(localdate.getTime() - shareddate.getTime()) / 60000;
                            if (minuteDiff > 120) {
                                apiCountCash++;
                                editor.putString(sharedCashKey, localTime);
                                editor.putInt(sharedPrefKeyCountCash, apiCountCash);
                                editor.commit();
                                callToken();
                            } else {
                                // Needs both cached rows and Constant.cashFirstTime.
                                if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null && Constant.cashFirstTime) {
                                    displayAssetList();
                                } else {
                                    // The count and time are saved even with no network, because
                                    // callToken then only redraws from the database or shows a
                                    // toast.
                                    callToken();
                                    editor.putString(sharedCashKey, localTime);
                                    apiCountCash++;
                                    editor.putInt(sharedPrefKeyCountCash, apiCountCash);
                                    editor.commit();
                                    Constant.cashFirstTime = true;
                                }
                            }
                        } else {
                            //Just display from local
                            if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null) {
                                displayAssetList();
                            } else {
                                // Here the count and time are committed before callToken starts.
                                apiCountCash++;
                                editor.putString(sharedCashKey, localTime);
                                editor.putInt(sharedPrefKeyCountCash, apiCountCash);
                                editor.commit();
                                System.out.println("APICOUNT@@@ " + apiCountCash);
                                callToken();
                            }
                        }
                    } else {
                        // Date is changed, reset api count
                        apiCountCash = 0;
                        // After the reset, the count starts from 0 on the new day.
                        editor.putInt(sharedPrefKeyCountCash, apiCountCash);
                        editor.putString(sharedCashKey, localTime);
                        editor.commit();
                        callToken();

                    }

                } catch (ParseException e) {
                    // As in the other branches, a parse failure is logged and no fetch is made.
                    e.printStackTrace();
                }
            } else if (chartModel.getStrIntentFor().equalsIgnoreCase("Gold")) {
                // Gold scope: the same rule, with Constant.goldFirstTime as its first-visit flag
                // and Gold-prefixed keys.
                try {
                    String localTime = getLocalDate();
                    String sharedGoldTime, sharedGoldKey, sharedPrefKeyCountGold, sharedPrefGoldTime;
                    long dateDiffGold, minuteDiff;

                    sharedGoldKey = Constant.FOLIO_FROM_GOLD + Constant.LOCAL_TIME_FOLIO;
                    // The stored value is the last fetch time, written only on a fetch, a reset or
                    // a first visit.
                    sharedGoldTime = preferences.getString(String.valueOf(sharedGoldKey), "0");
                    if (!sharedGoldTime.equals("0")) {
                        sharedPrefGoldTime = preferences.getString(sharedGoldKey, "0");
                    } else {
                        editor.putString(sharedGoldKey, localTime);
                        editor.commit();
                        sharedPrefGoldTime = localTime.toString();

                    }

                    DateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                    Date shareddate = null, localdate = null;

                    shareddate = myFormat.parse(sharedPrefGoldTime);
                    localdate = myFormat.parse(localTime);

                    dateDiffGold = calendarDayDiff(localdate, shareddate);
                    Constant.dateDiff = dateDiffGold;
                    System.out.println("DateDiff@@@ " + dateDiffGold);

                    sharedPrefKeyCountGold = String.valueOf(Constant.API_COUNT_POLIO + Constant.FOLIO_FROM_GOLD);

                    if (dateDiffGold == 0) {
                        apiCountGold = preferences.getInt(sharedPrefKeyCountGold, 0);
                        System.out.println("APICOUNT@@@ " + apiCountGold);
                        if (apiCountGold <= 2) {
                            // Stored 13:15:00 and now 15:16:00 give 121 minutes, above 120, so the
                            // count rises and a fetch starts.
                            minuteDiff = Math.abs(localdate.getTime() - shareddate.getTime()) / 60000;
                            if (minuteDiff > 120) {
                                apiCountGold++;
                                editor.putInt(sharedPrefKeyCountGold, apiCountGold);
                                editor.putString(sharedGoldKey, localTime);
                                editor.commit();
                                callToken();
                            } else {
                                // Needs both cached rows and Constant.goldFirstTime.
                                if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null && Constant.goldFirstTime) {
                                    displayAssetList();
                                } else {
                                    callToken();
                                    apiCountGold++;
                                    editor.putString(sharedGoldKey, localTime);
                                    editor.putInt(sharedPrefKeyCountGold, apiCountGold);
                                    editor.commit();
                                    // From here until the process ends, in-window Gold visits with
                                    // cached rows redraw from the database.
                                    Constant.goldFirstTime = true;
                                }
                            }
                        } else {
                            //Just display from local
                            if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null) {
                                displayAssetList();
                            } else {
                                apiCountGold++;
                                editor.putString(sharedGoldKey, localTime);
                                editor.putInt(sharedPrefKeyCountGold, apiCountGold);
                                editor.commit();
                                System.out.println("APICOUNT@@@ " + apiCountGold);
                                callToken();
                            }
                        }
                    } else {
                        // Date is changed, reset api count
                        apiCountGold = 0;
                        // A changed date clears the Gold count and fetches.
                        editor.putInt(sharedPrefKeyCountGold, apiCountGold);
                        editor.putString(sharedGoldKey, localTime);
                        editor.commit();
                        callToken();

                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (chartModel.getStrIntentFor().equalsIgnoreCase("Equity")) {
                // Equity scope: the same rule, with Constant.equityFirstTime as its flag.
                try {
                    String localTime = getLocalDate();
                    String sharedEquityTime, sharedEquityKey, sharedPrefKeyCountEquity, sharedPrefEquityTime;
                    long dateDiffEquity, minuteDiff;

                    sharedEquityKey = Constant.FOLIO_FROM_EQUITY + Constant.LOCAL_TIME_FOLIO;
                    sharedEquityTime = preferences.getString(String.valueOf(sharedEquityKey), "0");
                    if (!sharedEquityTime.equals("0")) {
                        sharedPrefEquityTime = preferences.getString(sharedEquityKey, "0");
                    } else {
                        editor.putString(sharedEquityKey, localTime);
                        editor.commit();
                        sharedPrefEquityTime = localTime.toString();

                    }

                    DateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                    Date shareddate = null, localdate = null;

                    shareddate = myFormat.parse(sharedPrefEquityTime);
                    localdate = myFormat.parse(localTime);

                    dateDiffEquity = calendarDayDiff(localdate, shareddate);
                    Constant.dateDiff = dateDiffEquity;
                    System.out.println("DateDiff@@@ " + dateDiffEquity);

                    sharedPrefKeyCountEquity = String.valueOf(Constant.API_COUNT_POLIO + Constant.FOLIO_FROM_EQUITY);

                    if (dateDiffEquity == 0) {
                        // Counts 0, 1 and 2 pass this test. After the third counted fetch the
                        // stored 3 sends later same-day visits to the database branch.
                        apiCountEquity = preferences.getInt(sharedPrefKeyCountEquity, 0);
                        System.out.println("APICOUNT@@@ " + apiCountEquity);
                        if (apiCountEquity <= 2) {
                            minuteDiff = Math.abs(localdate.getTime() - shareddate.getTime()) / 60000;
                            if (minuteDiff > 120) {
                                apiCountEquity++;
                                editor.putString(sharedEquityKey, localTime);
                                editor.putInt(sharedPrefKeyCountEquity, apiCountEquity);
                                editor.commit();
                                callToken();
                            } else {
                                // Needs both cached rows and Constant.equityFirstTime.
                                if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null && Constant.equityFirstTime) {
                                    displayAssetList();
                                } else {
                                    callToken();
                                    editor.putString(sharedEquityKey, localTime);
                                    apiCountEquity++;
                                    editor.putInt(sharedPrefKeyCountEquity, apiCountEquity);
                                    editor.commit();
                                    // The flag is set only on this branch, never in the
                                    // timed-fetch or reset branches.
                                    Constant.equityFirstTime = true;
                                }
                            }
                        } else {
                            //Just display from local
                            if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null) {
                                displayAssetList();
                            } else {
                                apiCountEquity++;
                                editor.putString(sharedEquityKey, localTime);
                                editor.putInt(sharedPrefKeyCountEquity, apiCountEquity);
                                editor.commit();
                                System.out.println("APICOUNT@@@ " + apiCountEquity);
                                callToken();
                            }
                        }
                    } else {
                        // Date is changed, reset api count
                        apiCountEquity = 0;
                        // A changed date clears the Equity count and fetches.
                        editor.putInt(sharedPrefKeyCountEquity, apiCountEquity);
                        editor.putString(sharedEquityKey, localTime);
                        editor.commit();
                        callToken();

                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (chartModel.getStrIntentFor().equalsIgnoreCase("Debt")) {
                // Debt scope: the same rule, with Constant.deptFirstTime as its flag.
                try {
                    String localTime = getLocalDate();
                    String sharedDebtTime, sharedDebtKey, sharedPrefKeyCountDept, sharedPrefDeptTime;
                    long dateDiffDept, minuteDiff;
                    sharedDebtKey = Constant.FOLIO_FROM_DEBT + Constant.LOCAL_TIME_FOLIO;
                    sharedDebtTime = preferences.getString(String.valueOf(sharedDebtKey), "0");
                    if (!sharedDebtTime.equals("0")) {
                        sharedPrefDeptTime = preferences.getString(sharedDebtKey, "0");
                    } else {
                        editor.putString(sharedDebtKey, localTime);
                        editor.commit();
                        sharedPrefDeptTime = localTime.toString();
                    }

                    DateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                    Date shareddate = null, localdate = null;

                    shareddate = myFormat.parse(sharedPrefDeptTime);
                    localdate = myFormat.parse(localTime);

                    dateDiffDept = calendarDayDiff(localdate, shareddate);
                    Constant.dateDiff = dateDiffDept;
                    System.out.println("DateDiff@@@ " + dateDiffDept);

                    sharedPrefKeyCountDept = String.valueOf(Constant.API_COUNT_POLIO + Constant.FOLIO_FROM_DEBT);

                    if (dateDiffDept == 0) {
                        apiCountDept = preferences.getInt(sharedPrefKeyCountDept, 0);
                        System.out.println("APICOUNT@@@ " + apiCountDept);
                        if (apiCountDept <= 2) {
                            minuteDiff = Math.abs(localdate.getTime() - shareddate.getTime()) / 60000;

                            if (minuteDiff > 120) {
                                apiCountDept++;
                                editor.putString(sharedDebtKey, localTime);
                                editor.putInt(sharedPrefKeyCountDept, apiCountDept);
                                editor.commit();
                                callToken();
                            } else {
                                // Needs both cached rows and Constant.deptFirstTime. In the else
                                // branch the count and time are written before callToken.
                                if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null && Constant.deptFirstTime) {
                                    displayAssetList();
                                } else {
                                    apiCountDept++;
                                    editor.putString(sharedDebtKey, localTime);
                                    editor.putInt(sharedPrefKeyCountDept, apiCountDept);
                                    editor.commit();
                                    callToken();
                                    Constant.deptFirstTime = true;
                                }
                            }
                        } else {
                            //Just display from local
                            if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null) {
                                displayAssetList();
                            } else {
                                apiCountDept++;
                                editor.putString(sharedDebtKey, localTime);
                                editor.putInt(sharedPrefKeyCountDept, apiCountDept);
                                editor.commit();
                                System.out.println("APICOUNT@@@ " + apiCountDept);
                                callToken();
                            }
                        }
                    } else {
                        // Date is changed, reset api count
                        apiCountDept = 0;
                        editor.putInt(sharedPrefKeyCountDept, apiCountDept);
                        editor.putString(sharedDebtKey, localTime);
                        editor.commit();
                        callToken();

                    }

                } catch (Exception e) {
                    // This catch covers every Exception, not only ParseException, so any runtime
                    // failure in the Debt path is logged and the cached rows stay.
                    e.printStackTrace();
                }
            }
        }

        // Captured after the first paint; displayAssetList() captures it again before each redraw
        // and restores the scroll position.
        lastFirstVisiblePosition =
                ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Entry point for every throttled fetch. Online, it shows the Loading dialog and requests a
     * token. Offline, it redraws from the database or, if that holds nothing, shows the
     * no-internet toast.
     */
    private void callToken() {
        if (Utils.isNetworkAvailable()) {
            showProgressDialog(AssetsListActivity.this, "Loading...", "");
            apiTokenCall();
        } else {
            if (DatabaseManager.getInstance(AssetsListActivity.this).getAssetListData(contactId, partyId) != null) {
                displayAssetList();
            } else {
                Toast.makeText(AssetsListActivity.this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Formats now in the device's default zone. HH keeps the stamp 24-hour, so parsing it back
     * with the same pattern returns the same second, e.g. 14:05:09 stays 14:05:09.
     */
    String getLocalDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        String strlocalTime = dateFormat.format(date);
        return strlocalTime;
    }

    /**
     * Days between the calendar dates of two stamps, ignoring the time of day. Each date's year,
     * month and day become midnight UTC, so the difference is an exact multiple of 86,400,000 ms
     * even across a daylight-saving change. Example: day N at 23:55 and day N+2 at 00:05 give 2,
     * though only 24 h 10 min apart.
     */
    private static long calendarDayDiff(Date localdate, Date shareddate) {
        long local = Date.UTC(localdate.getYear(), localdate.getMonth(), localdate.getDate(), 0, 0, 0);
        long shared = Date.UTC(shareddate.getYear(), shareddate.getMonth(), shareddate.getDate(), 0, 0, 0);
        return (local - shared) / (24L * 60 * 60 * 1000);
    }


    /**
     * Scheme list searched by getProductInfo; while null, that search returns null.
     */
    private ArrayList<SchemeResponseListObject> listObjects;

    /**
     * Fetches the full asset list for partyId and contactId, with an empty lastSyncDateTime. A
     * successful non-empty reply is written to the database and drawn by displayAssetList, which
     * reads it back. An empty success shows the empty view; any other reply puts the device time
     * in the labels and shows a toast.
     */
    private void apiCallAssetList() {
        if (Utils.isNetworkAvailable()) {
            // A new empty list is assigned before the request; the adapter keeps its own rows
            // until displayAssetList replaces it.
            assetsList = new ArrayList<>();
            assetsList.clear();

            HashMap<String, String> map = new HashMap<>();
            map.put("partyId", "" + partyId);
            map.put("contactId", "" + contactId);
            map.put("lastSyncDateTime", "");

            // After the token come three fixed string arguments, sent unchanged on every request;
            // the redeem and switch calls pass the same values.
            Call<AssetsListResponse> assetListResponseCall = ApiManager.getApiInstance().assetList(
                    "application/json",
                    OFAApplication.getInstance().getStrToken(),
                    "31010",
                    "00:0a:95:9d:68:16",
                    "27827",
                    map);

            assetListResponseCall.enqueue(new retrofit2.Callback<AssetsListResponse>() {
                @Override
                public void onResponse(Call<AssetsListResponse> call, Response<AssetsListResponse> response) {
                    try {
                        int statusCode = response.code();
                        assetResponse = response.body();
                        // Success needs HTTP 200, a body, and a status equal to Success ignoring
                        // case. Anything else, including a 200 with another status, takes the else
                        // branch.
                        if (statusCode == 200 && assetResponse != null && assetResponse.getStatus() != null && assetResponse.getStatus().equalsIgnoreCase("Success")) {
                            dismissProgressDialog();
                            //set display data
                            if (assetResponse.getResponseListObject() != null && assetResponse.getResponseListObject().size() > 0) {
                                // Stored before drawing, because displayAssetList reads only from
                                // the database.
                                DatabaseManager.getInstance(AssetsListActivity.this).insertAssetListData(assetResponse, contactId, partyId);
                                mRecyclerView.setVisibility(View.VISIBLE);


                                try {
                                    // The first row's sync time stands for the whole list. The
                                    // pattern change turns a value ending 14:05:09.000 into 02:05
                                    // PM for niceDateStr1; a parse failure is caught and leaves
                                    // the earlier labels.
                                    lastRecalDateTime = assetResponse.getResponseListObject().get(0).getLastRecalDateTime();
                                    lastSyncdateandTime = assetResponse.getResponseListObject().get(0).getLastSyncDateTime();

                                    niceDateStr = Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy hh:mm a", assetResponse.getResponseListObject().get(0).getLastSyncDateTime());
                                    niceDateStr1 = Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.SSS", "hh:mm a", assetResponse.getResponseListObject().get(0).getLastSyncDateTime());
                                    below_text.setText("Data Loaded as on " + niceDateStr);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                tvEmptyView.setVisibility(View.GONE);
                                displayAssetList();
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                tvEmptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Without usable data, both labels show the current device time
                            // instead of a server sync time.
                            below_text.setText("Data Loaded as on " + new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date()));
                            niceDateStr1 = "" + new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
                            if (assetResponse != null && assetResponse.getReasonCode() != null) {
                                // This exact reason text is replaced by the reload-dashboard
                                // message; any other reason code is shown as sent.
                                if (assetResponse.getReasonCode().toString().equalsIgnoreCase("Please provide partyId.")) {
                                    Toast.makeText(AssetsListActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(AssetsListActivity.this, (CharSequence) assetResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(AssetsListActivity.this, getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
                            }
                        }
                        dismissProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Network or conversion failures close the dialog and show the reload message for
                // longer than the other toasts.
                @Override
                public void onFailure(Call<AssetsListResponse> call, Throwable t) {
                    dismissProgressDialog();
                    Toast.makeText(AssetsListActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();

                }
            });

        } else {
            Toast.makeText(AssetsListActivity.this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }


    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Family Center gives Family MF Portfolio. Other Family scopes give the contact name plus " MF
     * Portfolio", or Fund when the trimmed name is empty. My maps Center, Cash, Gold, Equity and
     * Debt to fixed titles and anything else to Fund. Any other strIntent keeps the layout's
     * title.
     */
    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            if (null != chartModel) {
                if (chartModel.getStrIntent().equalsIgnoreCase("Family")) {
                    if (chartModel.getStrIntentFor().equalsIgnoreCase("Center")) {
                        toolbar.setTitle("Family MF Portfolio");
                    } else if (chartModel.getContactName().trim().length() == 0) {
                        toolbar.setTitle("Fund");
                    } else {
                        toolbar.setTitle(chartModel.getContactName() + " MF Portfolio");
                    }
                } else if (chartModel.getStrIntent().equalsIgnoreCase("My")) {

                    if (chartModel.getStrIntentFor().equalsIgnoreCase("Center")) {
                        toolbar.setTitle("My MF Portfolio");
                    } else if (chartModel.getStrIntentFor().equalsIgnoreCase("Cash")) {
                        toolbar.setTitle("Cash MF Portfolio");
                    } else if (chartModel.getStrIntentFor().equalsIgnoreCase("Gold")) {
                        toolbar.setTitle("Gold MF Portfolio");
                    } else if (chartModel.getStrIntentFor().equalsIgnoreCase("Equity")) {
                        toolbar.setTitle("Equity MF Portfolio");
                    } else if (chartModel.getStrIntentFor().equalsIgnoreCase("Debt")) {
                        toolbar.setTitle("Debt MF Portfolio");
                    } else {
                        toolbar.setTitle("Fund");
                    }

                }
            }

            // Same 230-of-255 alpha as the panels below, so the toolbar matches them.
            toolbar.getBackground().setAlpha(230);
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
        getMenuInflater().inflate(R.menu.menu_assets_list, menu);
        searchItem = menu.findItem(R.id.action_search);
        sortItem = menu.findItem(R.id.action_sort);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint("Search...");

        // Makes the query text white by reaching the SearchView's inner text field through its
        // search_src_text id.
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView
                .findViewById(R.id.search_src_text);
        textView.setTextColor(Color.WHITE);

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // The close button collapses the whole search view instead of only clearing the query.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewCollapsed();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Filtering needs the adapter's static full list. While that is null or empty,
                // submit and typing do nothing.
                if (AssetsListRecyclerviewAdapter.assetsListAll != null && AssetsListRecyclerviewAdapter.assetsListAll.size() > 0)
                    mAssetAdapter.filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing filters on each change, so clearing the query passes an empty string to
                // filter.
                if (AssetsListRecyclerviewAdapter.assetsListAll != null && AssetsListRecyclerviewAdapter.assetsListAll.size() > 0 && newText != null)
                    mAssetAdapter.filter(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    MenuItem sortItem;




    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort:
                // Second tap: rebuilds the adapter from assetsListAll, the adapter's full copy, to
                // undo sorting(). With no full copy, only the flag is cleared.
                if (sortFlag) {
                    if (AssetsListRecyclerviewAdapter.assetsListAll != null && AssetsListRecyclerviewAdapter.assetsListAll.size() > 0) {
                        mAssetAdapter = new AssetsListRecyclerviewAdapter(AssetsListActivity.this, AssetsListRecyclerviewAdapter.assetsListAll, contactId, partyId);
                        mRecyclerView.setAdapter(mAssetAdapter);
                        mRecyclerView.invalidate();
                        mAssetAdapter.notifyDataSetChanged();
                    }
                    sortFlag = false;
                } else {
                    // First tap: the flag is set before sorting, so it is set even when no adapter
                    // exists yet.
                    sortFlag = true;
                    if (mAssetAdapter != null)
                        mAssetAdapter.sorting();
                }
                break;
            case R.id.shareScreenshotID:
                // The check writes StoragePermission before it is read below. Without permission
                // it sends the request and this tap takes no screenshot;
                // onRequestPermissionsResult takes it if the user grants.
                isStoragePermissionGranted();

                boolean isPermissionGranted = preferences.getBoolean("StoragePermission", false);
                if (isPermissionGranted) {
                    Utils.takeScreenShot(App.getContext(), assetsListLayoutID);
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Records the permission state in the "StoragePermission" preference, which
     * onOptionsItemSelected reads. The request uses code 1.
     */
    @TargetApi(23)
    public boolean isStoragePermissionGranted() {
        // The system permission prompt can pause this screen, and onPause would then set the
        // background flag; this clears it first.
        OFAApplication.getInstance().setIsAppBackground(false);
        if (ContextCompat.checkSelfPermission(AssetsListActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            editor.putBoolean("StoragePermission", true).commit();
            return true;
        } else {
            editor.putBoolean("StoragePermission", false).commit();
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Cleared again on return from the prompt, because the pause it caused set the flag.
        OFAApplication.getInstance().setIsAppBackground(false);
        try {
            // When a request is interrupted the result arrays are empty; the index then throws and
            // the catch only logs it.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v("", "Permission: " + permissions[0] + "was " + grantResults[0]);
                OFAApplication.getInstance().setIsAppBackground(false);
                editor.putBoolean("StoragePermission", true).commit();
                Utils.takeScreenShot(App.getContext(), assetsListLayoutID);
            } else {
                Utils.showAToast(AssetsListActivity.this, "You will not download the image to your storage");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hands this activity to Utils.currentTimeForEnterPin on every stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }


    /**
     * Redraws everything from the database copy for contactId and partyId: filters rows to the
     * scope, sorts by XIRR, swaps in a new adapter at the old scroll position and recomputes the
     * totals. Called at start, after a fresh reply is stored, and whenever the fetch rule chooses
     * cached data.
     */
    private void displayAssetList() {
        // When the database has nothing, assetsList stays as it was, so the previous rows are
        // redrawn; only a null list reaches the empty view.
        assetResponse = DatabaseManager.getInstance(this).getAssetListData(contactId, partyId);
        if (assetResponse != null) {
            assetsList = assetResponse.getResponseListObject();
        }
        if (assetsList != null) {
            AppLog.i("Get View");
            List<AssetsListResponse.ResponseListObjectBean> newList = new ArrayList<>();
            // My views other than Center keep rows whose category matches strIntentFor, ignoring
            // case, e.g. Equity keeps rows with category EQUITY. The list from the database
            // response is changed in place.
            if (chartModel.getStrIntent().equalsIgnoreCase("My") && !chartModel.getStrIntentFor().equalsIgnoreCase("Center")) {
                for (AssetsListResponse.ResponseListObjectBean asResponseListObject : assetsList) {
                    if (asResponseListObject.getCategory().equalsIgnoreCase(chartModel.getStrIntentFor())) {
                        newList.add(asResponseListObject);
                    }
                }
                assetsList.clear();
                assetsList.addAll(newList);
            }
            // Family views other than Center keep only this contact's rows; Family Center keeps
            // every row.
            if (chartModel.getStrIntent().equalsIgnoreCase("Family") && !chartModel.getStrIntentFor().equalsIgnoreCase("Center")) {
                for (int i = 0; i < assetsList.size(); i++) {
                    if (assetsList.get(i).getContactId() == contactId)
                        newList.add(assetsList.get(i));
                }
                assetsList.clear();
                assetsList.addAll(newList);
            }

            // Descending XIRR: returns 8.0, 15.2 and 12.5 come out as 15.2, 12.5, 8.0. Equal
            // returns keep their relative order, since Collections.sort is stable.
            Collections.sort(assetsList, new Comparator<AssetsListResponse.ResponseListObjectBean>() {
                @Override
                public int compare(AssetsListResponse.ResponseListObjectBean o1, AssetsListResponse.ResponseListObjectBean o2) {
                    return (o2.getXirrReturn() < o1.getXirrReturn() ? -1 :
                            (o2.getXirrReturn() > o1.getXirrReturn() ? 1 : 0));
                }
            });


            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
            // Captured before the adapter is replaced, so the scroll call below can return to this
            // row.
            lastFirstVisiblePosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
            mAssetAdapter = new AssetsListRecyclerviewAdapter(AssetsListActivity.this, assetsList, contactId, partyId);
            mRecyclerView.setAdapter(mAssetAdapter);
            // Single mode allows only one swipe row to be open at a time.
            mAssetAdapter.setMode(Attributes.Mode.Single);

            // Inside a non-null list, an empty filter result shows txtMessage rather than the
            // empty view.
            if (assetsList.size() > 0) {
                txtMessage.setVisibility(View.GONE);
            } else {
                txtMessage.setVisibility(View.VISIBLE);
            }


            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // Restores the first fully visible position captured before the adapter was replaced,
            // so a redraw does not jump back to the top.
            mRecyclerView.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);

            // Totals are recomputed only for a non-empty list; for an empty one, the previous
            // figures stay on screen.
            if (assetsList != null && assetsList.size() > 0) {
                bCurrentValue = BigDecimal.valueOf(0);
                bInvestedValue = BigDecimal.valueOf(0);
                bGainLoss = BigDecimal.valueOf(0);
                bCurrentDividentValue = BigDecimal.valueOf(0);
                bDividentCost = BigDecimal.valueOf(0);

                // Sums each holding's current value, invested value, dividend earned and dividend
                // cost. The current value is shown from the BigDecimal's own text; the others go
                // through floatValue() first.
                for (AssetsListResponse.ResponseListObjectBean responseListObject : assetsList) {
                    bCurrentValue = bCurrentValue.add(new BigDecimal((responseListObject.getCurrentValue())));
                    bInvestedValue = bInvestedValue.add(new BigDecimal(responseListObject.getInvestValue()));
                    bCurrentDividentValue = bCurrentDividentValue.add(new BigDecimal(responseListObject.getDivEarned()));
                    bDividentCost = bDividentCost.add(new BigDecimal(responseListObject.getDivCost()));
                }

                // The returns percentage comes from the ChartClick, not from these rows. Text that
                // will not parse sets 0, which hides the arrow below.
                try {
                    String returnValue = chartModel.getStrReturnsPercentageValue();
                    bGainLossValue = Float.valueOf(returnValue);
                } catch (Exception e) {
                    bGainLossValue = 0f;
                    e.printStackTrace();
                }

                currentValue.setText(Utils.convertValueToDecimal("" + bCurrentValue));

                investedValue.setText(Utils.convertValueToDecimal("" + bInvestedValue.floatValue()));

                //divident section :-
                if (bCurrentDividentValue.compareTo(BigDecimal.ZERO) > 0 || bDividentCost.compareTo(BigDecimal.ZERO) > 0) {
                    // The dividend panel appears when either total is above zero, e.g. 0 earned
                    // and 150 cost still shows it.
                    dividendReinvest.setVisibility(View.VISIBLE);
                    currentDividentValueTxt.setText(Utils.convertValueToDecimalNonAbsolute("" + bCurrentDividentValue.floatValue()));
                    investedValueTxtDividentCost.setText(Utils.convertValueToDecimalNonAbsolute("" + bDividentCost.floatValue()));
                } else {
                    dividendReinvest.setVisibility(View.GONE);

                }

                // The arrow direction comes from the ChartClick's isCheckLostGain flag, not from
                // the sign of the totals.
                if (bGainLossValue == 0) {
                    gainlossvaluearrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (chartModel.isCheckLostGain()) {
                    //profit
                    gainlossvaluearrow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, 0, 0);
                } else {
                    //lost
                    gainlossvaluearrow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down_icon, 0, 0, 0);
                }


                try {
                    // The sign and thousands separators are removed before parsing, so -1,234.56
                    // becomes 1234.56. Only the arrow shows whether it is a gain or a loss.
                    String getReturnValue = chartModel.getStrReturnsValue();
                    getReturnValue = getReturnValue.replace("-", "");
                    getReturnValue = getReturnValue.replace(",", "");
                    gainValue.setText(Utils.convertValueToDecimal(Utils.getnODecimalValue(Double.parseDouble(getReturnValue))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isbackPress is set before finish, so the following onPause does not mark the app as
     * backgrounded. The back animations replace the default transition.
     */
    @Override
    public void onBackPressed() {
        isbackPress = true;
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    /**
     * Only RESULT_OK results are handled. Request 3000 carries the target scheme under
     * extra_model_schemelist and opens the switch form; request 1 closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3000:
                    SchemeResponseListObject modelSchemeRes = (SchemeResponseListObject) data.getSerializableExtra("extra_model_schemelist");
                    showSwitchDialog(modelSchemeRes);
                    break;

                case 1:
                    finish();
                    break;
            }
        }
    }

    /**
     * Reacts only to the getToken action. On success it starts the IIN and asset-list requests and
     * stops the refresh spinner at once, before the replies arrive; the asset-list callbacks close
     * the Loading dialog. On failure both the dialog and the spinner are cleared.
     */
    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        if (action.equalsIgnoreCase("getToken")) {
            if (isSucces) {
                try {
                    // The IIN list that a redemption or switch from this screen reads.
                    apiCallIIN();
                    apiCallAssetList();
                    swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }
            } else {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /*
    Builds a redemption entry for the actionable list :-
     */
    private ActionableResponseListObject getActionableResponseListObjectRedeem(String amount, String noOfUnits, String isAllUnit, String folio, int productId,
                                                                               String schemeName, double nav, String navDate, double threeYearsReturns) {
        // The IIN is taken from the first stored IIN entry whose contact id equals the app's
        // current contact. With no match, or no list, it stays empty.
        String iin = "";
        String financialAccId = "";
        List<IINResponseListObject> resListIIN = DatabaseManager.getInstance(AssetsListActivity.this).getIIN().getResponseListObject();
        if (resListIIN != null) {
            for (IINResponseListObject iinResModel : resListIIN) {
                if (iinResModel.getContactId().equals(OFAApplication.getInstance().getContactId())) {
                    iin = iinResModel.getIin();
                    financialAccId = "" + ((BankData) iinResModel.getBankDatas().get(0)).getPartyFinancialAccountId();
                    break;
                }
            }
        }
        ActionableResponseListObject actionableResponseListObject = new ActionableResponseListObject();
        actionableResponseListObject.setIin(iin);
        actionableResponseListObject.setContactId(OFAApplication.getInstance().getContactId());
        actionableResponseListObject.setPartyId(OFAApplication.getInstance().getPartyId());
        actionableResponseListObject.setFolioNo(folio);
        actionableResponseListObject.setProductId(productId);
        actionableResponseListObject.setProductName(schemeName);
        // Empty strings leave the field unset, so a units-only entry has no amount and the
        // reverse; non-numeric text throws NumberFormatException.
        if (amount.length() > 0)
            actionableResponseListObject.setAmount(Float.parseFloat(amount));
        if (noOfUnits.length() > 0)
            actionableResponseListObject.setNoOfUnitsOrAmount(Double.parseDouble(noOfUnits));
        actionableResponseListObject.setTrxnType("Redemption");
        actionableResponseListObject.setTrxnTypeId(502014);
        if (isAllUnit.length() > 0)
            actionableResponseListObject.setIsAllUnits(Integer.parseInt(isAllUnit));
        actionableResponseListObject.setStatusId(231001);
        actionableResponseListObject.setLastModifiedBy(OFAApplication.getInstance().getUserId_2());
        actionableResponseListObject.setNav(nav);
        actionableResponseListObject.setNavDate(navDate);
        actionableResponseListObject.setThreeYearsReturns(threeYearsReturns);
        actionableResponseListObject.setTrxnInitiatedBy("Self");
        return actionableResponseListObject;
    }

    /**
     * Posts a redemption for the app's current contact and party, not the contactId shown in this
     * list. IIN and bank account id come from the stored IIN list; ARN and EUIN come from the
     * stored RM record. On success the form closes and a message dialog leads to the transaction
     * status screen; failures only toast. The caller opens the progress dialog, and both callbacks
     * close it.
     */
    private void apiCallRedeem(String amount, String noOfUnits, String isAllUnit, String folio, String productId,
                               String schemeName, Dialog dialog) {
        if (Utils.isNetworkAvailable()) {
            String iin = "";
            String financialAccId = "";
            List<IINResponseListObject> resListIIN = DatabaseManager.getInstance(this).getIIN().getResponseListObject();
            if (resListIIN != null) {
                for (IINResponseListObject iinResModel : resListIIN) {
                    if (iinResModel.getContactId().equals(OFAApplication.getInstance().getContactId())) {
                        iin = iinResModel.getIin();
                        // The financial account id comes from the first bank record of the matched
                        // entry.
                        financialAccId = "" + ((BankData) iinResModel.getBankDatas().get(0)).getPartyFinancialAccountId();
                        break;
                    }
                }
            }

            // Both values come from the stored RM record; getRmData must return one here.
            ARNListResponse.ResponseListObject arnListResponse = DatabaseManager.getInstance(this).getRmData();
            String euin = arnListResponse.getEuin();
            String arn = arnListResponse.getArn();

            Redeem redeemReq = new Redeem();
            redeemReq.setIin(iin);
            redeemReq.setContactId("" + OFAApplication.getInstance().getContactId());
            redeemReq.setPartyId("" + OFAApplication.getInstance().getPartyId());
            redeemReq.setExecutionOnly("0");
            redeemReq.setArn(arn);
            redeemReq.setEuin(euin);
            redeemReq.setFolioNo(folio);
            redeemReq.setProductId(productId);
            redeemReq.setAmount(amount);
            redeemReq.setNoOfUnits(noOfUnits);
            redeemReq.setIsAllUnits(isAllUnit);
            redeemReq.setStatusId("231001");
            redeemReq.setLastModifiedBy("" + OFAApplication.getInstance().getUserId_2());
            redeemReq.setPartyFinancialAccountId(financialAccId);
            redeemReq.setSchemeName(schemeName);

            Call<RedeemRes> redeemResCall = ApiManager.getApiInstance().redeem(
                    "application/json",
                    OFAApplication.getInstance().getStrToken(),
                    "31010",
                    "00:0a:95:9d:68:16",
                    "27827",
                    redeemReq);

            redeemResCall.enqueue(new retrofit2.Callback<RedeemRes>() {
                @Override
                public void onResponse(Call<RedeemRes> call, Response<RedeemRes> response) {
                    int statusCode = response.code();
                    final RedeemRes redeemRes = response.body();
                    if (statusCode == 200 && redeemRes != null && redeemRes.getStatus() != null && redeemRes.getStatus().equalsIgnoreCase("Success")) {
                        dialog.dismiss();
                        String message = redeemRes.getReasonCode();
                        // A blank reason code is replaced by a generic success message.
                        if (TextUtils.isEmpty(message)) {
                            message = "Transaction success.";
                        }
                        Utils.showValidDialog(AssetsListActivity.this, message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(AssetsListActivity.this, OnlineTransactionStatusActivity.class));
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        });
                    } else {
                        // Shows the server's reason code when a body exists, else the HTTP status
                        // message.
                        Toast.makeText(AssetsListActivity.this, redeemRes != null ? (CharSequence) redeemRes.getReasonCode() : response.message(), Toast.LENGTH_SHORT).show();
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<RedeemRes> call, Throwable t) {
                    dismissProgressDialog();
                    Toast.makeText(AssetsListActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The redemption form for a holding: the value entered is an amount, or units when chkUnits is
     * ticked; chkAllUnits redeems every unit. A confirmed form goes to apiCallRedeem.
     */
    public void showRedeemDialog(final AssetsListResponse.ResponseListObjectBean holding) {
        // Not cancelable, so the form closes only through the close icon or a successful
        // redemption.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_redeem);
        ((CustomTextView) dialog.findViewById(R.id.dialog_redeem_txtScheme)).setText(holding.getSchemeName());
        ((CustomTextView) dialog.findViewById(R.id.dialog_redeem_txtFolio)).setText("Folio " + holding.getFolioNo());
        ((CustomTextView) dialog.findViewById(R.id.dialog_redeem_txtCurrentValue)).setText(Utils.convertValueToDecimal("" + holding.getCurrentValue()));
        ((CustomTextView) dialog.findViewById(R.id.dialog_redeem_txtUnits)).setText("" + Utils.getFourDecimalValue(holding.getUnitBalance()));
        final CustomEdittext editAmount = (CustomEdittext) dialog.findViewById(R.id.dialog_redeem_editAmount);
        final CustomCheckBox chkUnits = (CustomCheckBox) dialog.findViewById(R.id.dialog_redeem_chkUnits);
        final CustomCheckBox chkAllUnits = (CustomCheckBox) dialog.findViewById(R.id.dialog_redeem_chkAllUnits);
        final CustomCheckBox chkTerms = (CustomCheckBox) dialog.findViewById(R.id.dialog_redeem_chkTerms);
        dialog.findViewById(R.id.dialog_redeem_imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_redeem_btnRedeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String value = editAmount.getText().toString().trim();
                final boolean all = chkAllUnits.isChecked();
                // Checks run in order: a missing value in units mode, then a missing value in
                // amount mode, then the terms box. Redeem-all skips the value checks, so an empty
                // field is accepted with it.
                if (!all && chkUnits.isChecked() && TextUtils.isEmpty(value)) {
                    Toast.makeText(AssetsListActivity.this, "Please enter units.", Toast.LENGTH_SHORT).show();
                } else if (!all && TextUtils.isEmpty(value)) {
                    Toast.makeText(AssetsListActivity.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                } else if (!chkTerms.isChecked()) {
                    Toast.makeText(AssetsListActivity.this, "You must agree with the terms and conditions.", Toast.LENGTH_SHORT).show();
                } else {
                    Utils.showConfirmDialog(AssetsListActivity.this, "Are you sure you want to Redeem?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog(AssetsListActivity.this, "Redeem...", "");
                            // Form to request: all ticked sends amount "", units "" and isAllUnits
                            // "1". Units ticked with 25.5 sends "", "25.5" and "0". Neither ticked
                            // sends the value as the amount, e.g. "5000", "" and "0".
                            apiCallRedeem(all || chkUnits.isChecked() ? "" : value, !all && chkUnits.isChecked() ? value : "", all ? "1" : "0",
                                    holding.getFolioNo(), "" + holding.getProductId(), holding.getSchemeName(), dialog);
                        }
                    }, null);
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds the switch form with modelSwitchFrom as the source and the scheme picked in the
     * chooser as the target. Only a target whose getSwitchAllowed() equals 1 reaches confirmation,
     * where the second button offers saving the switch for later instead.
     */
    private void showSwitchDialog(SchemeResponseListObject modelSchemeRes) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // ADJUST_RESIZE shrinks the window while the keyboard is open, and the transparent
        // background lets the layout draw its own edges.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_switch);

        final Spinner spinIin = (Spinner) dialog.findViewById(R.id.dialog_switch_spinIin);
        final CustomEdittext editAmount = (CustomEdittext) dialog.findViewById(R.id.dialog_switch_editAmount);

        final CustomTextView txtSchemeFrom = (CustomTextView) dialog.findViewById(R.id.dialog_switch_txtSchemeFrom);
        final CustomTextView txtNavFrom = (CustomTextView) dialog.findViewById(R.id.dialog_switch_txtNavFrom);
        final CustomTextView txtCurrentValueFrom = (CustomTextView) dialog.findViewById(R.id.dialog_switch_txtCurrentValueFrom);
        final CustomTextView txtReturnFrom = (CustomTextView) dialog.findViewById(R.id.dialog_switch_txtReturnFrom);
        final CustomTextView txtNavDateFrom = (CustomTextView) dialog.findViewById(R.id.dialog_switch_txtNavDateFrom);
        final CustomTextView txtCurrentUnits = (CustomTextView) dialog.findViewById(R.id.dialog_switch_txtCurrentUnitsTo);
        txtSchemeFrom.setText(modelSwitchFrom.getSchemeName());
        txtNavFrom.setText("" + Utils.getThreeDecimalValue(modelSwitchFrom.getNav()));
        // The NAV date changes from dd/MM/yyyy HH:mm:ss to dd MMM, dropping the year and the time.
        txtNavDateFrom.setText(Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd MMM", modelSwitchFrom.getNavDate()));
        txtCurrentValueFrom.setText(Utils.convertValueToDecimal("" + modelSwitchFrom.getCurrentValue()));
        // The return is shown as an absolute value rounded to 2 places, e.g. -7.456 shows 7.46%;
        // the arrow gives the sign, and zero or less gets the down arrow.
        txtReturnFrom.setText(Utils.round(Math.abs(modelSwitchFrom.getXirrReturn()), 2) + "%");
        txtCurrentUnits.setText("" + Utils.getFourDecimalValue(modelSwitchFrom.getUnitBalance()));
        // The folio spinner holds only the source folio, so there is nothing else to pick.
        final String[] arrFolio = {modelSwitchFrom.getFolioNo()};
        spinIin.setAdapter(new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, arrFolio));

        if (modelSwitchFrom.getXirrReturn() > 0) {
            txtReturnFrom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, 0, 0);
        } else {
            txtReturnFrom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down_icon, 0, 0, 0);
        }

        final CustomTextView txtSchemeTo = (CustomTextView) dialog.findViewById(R.id.dialog_switch_txtSchemeTo);
        final CustomTextView txtNavTo = (CustomTextView) dialog.findViewById(R.id.dialog_switch_txtNavTo);
        final CustomTextView txtCurrentValueTo = (CustomTextView) dialog.findViewById(R.id.dialog_switch_txtCurrentValueTo);
        final CustomTextView txtReturnTo = (CustomTextView) dialog.findViewById(R.id.dialog_switch_txtReturnTo);
        final CustomTextView txtNavDateTo = (CustomTextView) dialog.findViewById(R.id.dialog_switch_txtNavDateTo);

        txtSchemeTo.setText(modelSchemeRes.getSchemeName());
        txtNavTo.setText("" + Utils.getThreeDecimalValue(modelSchemeRes.getNav()));
        txtNavDateTo.setText(Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd MMM", modelSchemeRes.getNavDate()));
        // The target shows its three-year return, while the source shows its XIRR.
        txtReturnTo.setText(Utils.round(Math.abs(modelSchemeRes.getThreeYearsReturns()), 2) + "%");
        if (modelSchemeRes.getThreeYearsReturns() > 0) {
            txtReturnTo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, 0, 0);
        } else {
            txtReturnTo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down_icon, 0, 0, 0);
        }

        final CustomCheckBox chkRupees = (CustomCheckBox) dialog.findViewById(R.id.dialog_switch_chkRupees);
        final CustomCheckBox chkTerms = (CustomCheckBox) dialog.findViewById(R.id.dialog_switch_chkTerms);

        dialog.findViewById(R.id.dialog_switch_imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_switch_btnSwitch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String units = "";
                String amount = "";
                // With chkRupees ticked the entry is sent as units, otherwise as the amount; the
                // other value stays empty.
                if (chkRupees.isChecked())
                    units = editAmount.getText().toString().trim();
                else
                    amount = editAmount.getText().toString().trim();
                if (chkRupees.isChecked() && TextUtils.isEmpty(units)) {
                    Toast.makeText(AssetsListActivity.this, "Please enter units.", Toast.LENGTH_SHORT).show();
                } else if (!chkRupees.isChecked() && TextUtils.isEmpty(amount)) {
                    Toast.makeText(AssetsListActivity.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                } else if (!chkTerms.isChecked()) {
                    Toast.makeText(AssetsListActivity.this, "You must agree with the terms and conditions.", Toast.LENGTH_SHORT).show();
                } else {
                    // A target with getSwitchAllowed() other than 1 gets only the not-allowed
                    // message, and the form stays open.
                    if (modelSchemeRes.getSwitchAllowed() == 1) {
                        final String amountValue = amount;
                        final String unitsValue = units;
                        // The positive button sends the switch now; the other button asks whether
                        // to save it as a later action.
                        Utils.showConfirmDialog(AssetsListActivity.this, "Are you sure you want to Switch?",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //do now.
                                        apiCallSwitch(amountValue, unitsValue, modelSwitchFrom.getFolioNo(), "" + modelSwitchFrom.getProductId(), "" + modelSchemeRes.getProductId(), modelSchemeRes.getSchemeName(),
                                                modelSchemeRes.getNav(), modelSchemeRes.getNavDate(), modelSchemeRes.getThreeYearsReturns(), dialog);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Utils.showConfirmDialog(AssetsListActivity.this, "Would you like to save it for a later action?",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        //actionable tab.
                                                        ActionableResponseListObject modelSwitch = getActionableResponseListObjectSwitch(amountValue, unitsValue, modelSwitchFrom.getFolioNo(),
                                                                modelSwitchFrom.getProductId(), (int) modelSchemeRes.getProductId(), modelSchemeRes.getSchemeName(), modelSchemeRes.getNav(),
                                                                modelSchemeRes.getNavDate(), modelSchemeRes.getThreeYearsReturns());
                                                        // Saved with type 1. The app then returns to
                                                        // MainActivity with extra_tab 2, clearing the
                                                        // activities above it, and closes this one.
                                                        ActLater actLater = new ActLater();
                                                        actLater.setType(1);
                                                        actLater.setModel(modelSwitch);
                                                        DatabaseManager.getInstance(AssetsListActivity.this).insertActLater(actLater);
                                                        Utils.showValidDialog(AssetsListActivity.this, "The transaction has been saved in the actionable area to be executed at a later date.",
                                                                new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog.dismiss();
                                                                        Intent intent = new Intent(AssetsListActivity.this, MainActivity.class);
                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                        intent.putExtra("extra_tab", 2);
                                                                        startActivity(intent);
                                                                        finish();
                                                                    }
                                                                });
                                                    }
                                                }, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        //close dialog.
                                                        dialog.dismiss();
                                                    }
                                                });
                                    }
                                });
                    } else {
                        Utils.showValidDialogok(AssetsListActivity.this, "Switch not allowed for selected scheme.");
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds the pending Switch entry for the later-action path. It uses the same IIN lookup as
     * the redeem builder, fixes isAllUnits at 0, and stores the target scheme's id, name, NAV, NAV
     * date and three-year returns.
     */
    private ActionableResponseListObject getActionableResponseListObjectSwitch(String amount, String noOfUnits, String folio,
                                                                               int productId, int targetProductId, String schemeName, Double nav, String navDate, Double threeYearReturns) {
        String iin = "";
        String financialAccId = "";
        List<IINResponseListObject> resListIIN = DatabaseManager.getInstance(AssetsListActivity.this).getIIN().getResponseListObject();
        if (resListIIN != null) {
            for (IINResponseListObject iinResModel : resListIIN) {
                if (iinResModel.getContactId().equals(OFAApplication.getInstance().getContactId())) {
                    iin = iinResModel.getIin();
                    financialAccId = "" + ((BankData) iinResModel.getBankDatas().get(0)).getPartyFinancialAccountId();
                    break;
                }
            }
        }

        ActionableResponseListObject actionableResponseListObject = new ActionableResponseListObject();
        actionableResponseListObject.setIin(iin);
        actionableResponseListObject.setContactId(OFAApplication.getInstance().getContactId());
        actionableResponseListObject.setPartyId(OFAApplication.getInstance().getPartyId());
        actionableResponseListObject.setFolioNo(folio);
        actionableResponseListObject.setProductId(productId);
        // Empty strings leave the amount or units unset, matching the one value the form filled.
        if (amount.length() > 0)
            actionableResponseListObject.setAmount(Float.parseFloat(amount));
        if (noOfUnits.length() > 0)
            actionableResponseListObject.setNoOfUnitsOrAmount(Double.parseDouble(noOfUnits));
        actionableResponseListObject.setTrxnType("Switch");
        actionableResponseListObject.setTrxnTypeId(502019);
        actionableResponseListObject.setIsAllUnits(0);
        actionableResponseListObject.setStatusId(231001);
        actionableResponseListObject.setLastModifiedBy(OFAApplication.getInstance().getUserId_2());
        actionableResponseListObject.setTargetProductId(targetProductId);
        actionableResponseListObject.setProductName(schemeName);
        actionableResponseListObject.setNav(nav);
        actionableResponseListObject.setNavDate(navDate);
        actionableResponseListObject.setThreeYearsReturns(threeYearReturns);
        actionableResponseListObject.setTrxnInitiatedBy("Self");
        return actionableResponseListObject;
    }

    /**
     * Posts a switch from the source folio and product to targetProductId for the app's current
     * contact, with isAllUnits 0 and reinvest 1. Unlike the redeem path, it opens its own progress
     * dialog. Success closes the form and links to the status screen; errors toast.
     */
    private void apiCallSwitch(String amount, String noOfUnits, String folio, String productId, String targetProductId,
                               String schemeName, Double nav, String navDate, Double threeYearReturns, Dialog dialog) {
        if (Utils.isNetworkAvailable()) {

            String iin = "";
            String financialAccId = "";
            List<IINResponseListObject> resListIIN = DatabaseManager.getInstance(this).getIIN().getResponseListObject();
            if (resListIIN != null) {
                for (IINResponseListObject iinResModel : resListIIN) {
                    if (iinResModel.getContactId().equals(OFAApplication.getInstance().getContactId())) {
                        iin = iinResModel.getIin();
                        financialAccId = "" + ((BankData) iinResModel.getBankDatas().get(0)).getPartyFinancialAccountId();
                        break;
                    }
                }
            }

            ARNListResponse.ResponseListObject arnListResponse = DatabaseManager.getInstance(this).getRmData();
            String euin = arnListResponse.getEuin();
            String arn = arnListResponse.getArn();

            showProgressDialog(this, "Switch...", "");
            SwitchReq switchReq = new SwitchReq();
            switchReq.setIin(iin);
            switchReq.setContactId("" + OFAApplication.getInstance().getContactId());
            switchReq.setPartyId("" + OFAApplication.getInstance().getPartyId());
            switchReq.setExecutionOnly("0");
            switchReq.setArn(arn);
            switchReq.setEuin(euin);
            switchReq.setFolioNo(folio);
            switchReq.setProductId(productId);
            switchReq.setAmount(amount);
            switchReq.setNoOfUnits(noOfUnits);
            switchReq.setIsAllUnits("0");
            switchReq.setStatusId("231001");
            switchReq.setLastModifiedBy("" + OFAApplication.getInstance().getUserId_2());
            switchReq.setPartyFinancialAccountId(financialAccId);
            switchReq.setReinvest("1");
            switchReq.setTargetProductId(targetProductId);

            Call<SwitchRes> switchResCall = ApiManager.getApiInstance().switchScheme(
                    "application/json",
                    OFAApplication.getInstance().getStrToken(),
                    "31010",
                    "00:0a:95:9d:68:16",
                    "27827",
                    switchReq);

            switchResCall.enqueue(new retrofit2.Callback<SwitchRes>() {
                @Override
                public void onResponse(Call<SwitchRes> call, Response<SwitchRes> response) {
                    int statusCode = response.code();
                    final SwitchRes switchRes = response.body();
                    if (statusCode == 200 && switchRes != null && switchRes.getStatus() != null && switchRes.getStatus().equalsIgnoreCase("Success")) {
                        dialog.dismiss();
                        String message = switchRes.getReasonCode();
                        if (TextUtils.isEmpty(message)) {
                            message = "Transaction success.";
                        }
                        Utils.showValidDialog(AssetsListActivity.this, message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(AssetsListActivity.this, OnlineTransactionStatusActivity.class));
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        });
                    } else {
                        // Shows the server's reason code when a body exists, else the HTTP status
                        // message.
                        Toast.makeText(AssetsListActivity.this, switchRes != null ? switchRes.getReasonCode() : response.message(), Toast.LENGTH_SHORT).show();
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<SwitchRes> call, Throwable t) {
                    dismissProgressDialog();
                    Toast.makeText(AssetsListActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the screen event with the time taken in onResume. Unless the screen is closing through
     * back, it marks the app as backgrounded; the permission handlers and onCreate clear that flag
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utils.logAnalyticsEvent(AssetsListActivity.this,
                getResources().getString(R.string.screen_id_assets),
                start_time);

        if (!isbackPress)
            OFAApplication.getInstance().setIsAppBackground(true);
    }
}
