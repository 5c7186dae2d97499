/*
 * Builds the transaction screen: four action tiles (fresh purchase, invest more, redeem, switch)
 * and two tab buttons that choose between platform engines 216001 and 216002. In onCreateView, the
 * layout is inflated and initUi binds the views, sets each tab's look, enabled state and
 * visibility from the contact's registrations, allowed engines, default engine and role id, and
 * installs the tab listeners. onCreateView then runs a similar decision tree on fields, shows each
 * tile only when both access lists permit it, and starts an asynchronous credential check whose
 * result is kept in isBSECredentialValid. The shared flags bseFlag and nseFlage record the chosen
 * engine, and onClick reads them to pick the activity to start and the "bseNse" extra to send.
 * onResume and onPause bracket a screen-time analytics event through start_time.
 */
package com.evrabex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evrabex.R;
import com.evrabex.activity.InvestMoreActivity;
import com.evrabex.activity.MainActivity;
import com.evrabex.activity.RedeemActivity;
import com.evrabex.activity.SelectSchemeActivity;
import com.evrabex.activity.SwitchTransactionActivity;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.SaveOnlineTransactionResponse;
import com.evrabex.util.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the four tiles share one onClick, which tells them apart by
 * reference; the two tab buttons use their own anonymous listeners set in initUi.
 */
public class FragmentTransact extends Fragment implements View.OnClickListener {
    /**
     * Passed to Firebase as both the screen name and the screen class, so renaming the class
     * changes the reported analytics screen.
     */
    private static final String TAG = FragmentTransact.class.getSimpleName();
    /**
     * Tile rows. onClick compares the clicked view against these fields by identity, so each tile
     * must stay bound to the view that carries the listener.
     */
    LinearLayout fresh_purchase, invest_more, redeem_money, switch_money;
    /**
     * Card wrappers around the tiles; each is shown or hidden together with its tile in
     * onCreateView.
     */
    CardView fresh_overlay, invest_overlay, redeem_overlay, switch_overlay;
    /**
     * Tab buttons for the two engines; background, text colour, enabled state and visibility are
     * all driven by the decision trees and the tab listeners.
     */
    CustomTextView nse_button, bse_button;
    /**
     * Engine selection read by onClick. If both are true, the NSE path wins because onClick tests
     * nseFlage first. If both are false, every tile shows the nseBseError toast.
     */
    boolean bseFlag = false, nseFlage = false;
    /**
     * Outer containers that are hidden along with their tiles, so a denied action leaves no empty
     * space.
     */
    LinearLayout investMoreLinearMain, switchMainLinear, mainFreshPurchaseLinea, redeemMainLinear;
    /**
     * Filled in onCreate with the display size in pixels.
     */
    int width = 0, height = 0;
    /**
     * Read in onCreateView from the "ARNSelected" preference, with -1 when the key is absent.
     */
    int allSelected;
    /**
     * Set in onAttach and used as the context for every Intent built in onClick.
     */
    Context mContaxt;
    /**
     * The empty defaults let the contains and equalsIgnoreCase calls in onCreateView run even when
     * the lookups in its try block throw. isBSECredentialValid is set to "true" or "false" only by
     * the network callback and is forwarded only on the BSE invest-more path.
     */
    String allowedPlatformEngin = "", defaultEngin = "", defaultRole = "", isBSECredentialValid = "";
    /**
     * Preferences file "OverLay". It supplies "ARNSelected" for allSelected and the "DemoPartner"
     * switch that blocks all tiles in onClick.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Milliseconds timestamp as a string. It is set each time the page becomes visible in onResume
     * and handed to the analytics event in onPause; it stays null until the first visible resume.
     */
    private String start_time;

    /**
     * Hides the host's screenshot search item while this page is shown. findItem returns null when
     * the menu lacks that id, so the host menu must define it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem searchItemTicket = menu.findItem(R.id.searchScreenShotID);

        searchItemTicket.setVisible(false);
    }

    /**
     * Creates the fragment with no arguments bundle; everything it shows comes from the
     * application singleton and the host activity's intent.
     */
    public static FragmentTransact newInstance() {
        FragmentTransact fragment = new FragmentTransact();
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public FragmentTransact() {
        // Required empty public constructor
    }

    /**
     * Options-menu participation is switched on here so that onPrepareOptionsMenu runs. The
     * preferences must be opened before onCreateView, which reads "ARNSelected", and before any
     * tap, since onClick reads "DemoPartner".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        pref = getActivity().getApplicationContext().getSharedPreferences("OverLay", 0); // 0 - for private mode
        editor = pref.edit();
        // Reads the default display's pixel size from the host window into width and height.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
    }

    /**
     * Inflates nothing; the menu being prepared comes from the host, and this fragment only hides
     * one of its items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Inside a pager, onResume also fires for pages that are off screen. This override replays
     * onResume when the page becomes visible while already resumed, which restarts the timer and
     * retitles the toolbar. The isResumed guard keeps it from running before the fragment is
     * attached and started.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            System.out.println("FragmentTransact.setUserVisibleHint" + isVisibleToUser);
            onResume();
        }
    }

    /**
     * Does its work only for the visible page, so off-screen resumes neither reset start_time nor
     * touch the toolbar.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Restarts the screen timer, reports the screen to Firebase, and sets the toolbar title to
        // the user name. The cast requires the host to be MainActivity; any other host throws
        // ClassCastException here.
        if (getUserVisibleHint()) {
            start_time = String.valueOf(System.currentTimeMillis());
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, TAG);
            Log.d("FAnalytics", "setCurrentScreen: " + this.getClass().getSimpleName());
            ((MainActivity) getActivity()).getToolbar().setTitle(OFAApplication.getInstance().getStrUserName());
        }
    }

    /**
     * Handles no items itself and leaves every selection to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls initUi and then applies its own pass of tab rules using the fields. Where the two
     * passes differ, the later calls here win, but a GONE set by initUi remains unless this pass
     * sets VISIBLE again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        if (root == null) {
            // Inflate the layout for this fragment
            root = inflater.inflate(R.layout.fragment_fragment_transact, container, false);
            initUi(root);
        }

        // A missing key yields -1.
        allSelected = pref.getInt("ARNSelected", -1);
        // When the host activity was started with NSE_BSE set to true, the override block below
        // forces the NSE tab to be the selection.
        boolean nse_bse_button_active = getActivity().getIntent().getBooleanExtra("NSE_BSE", false);
        boolean contactHasUcc = OFAApplication.getInstance().isContactHasUcc();
        boolean contactHasIin = OFAApplication.getInstance().isContactHasIin();
        // If getClientAllowedPlatformEngin returns null, toString throws. The remaining
        // assignments are then skipped and all three fields keep their earlier values, which are
        // the empty defaults on first creation.
        try {
            allowedPlatformEngin = OFAApplication.getInstance().getClientAllowedPlatformEngin().toString();
            defaultEngin = OFAApplication.getInstance().getClientDefaultEngin();
            defaultRole = OFAApplication.getInstance().getAllowedRoleId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Platform engine "216001" is NSE, "216002" is BSE
        if (contactHasUcc && allowedPlatformEngin.contains("216002") && contactHasIin && allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
            // The default engine decides the pre-selected tab. Only the flag of the chosen side is
            // set here; the other flag is not cleared.
            if (defaultEngin.equalsIgnoreCase("216002")) {
                bse_button.setBackgroundResource(R.drawable.tabs_active);
                bse_button.setEnabled(true);
                bseFlag = true;
                nse_button.setBackgroundResource(R.drawable.tabs_deactive);
                if (defaultRole.equalsIgnoreCase("328")) {
                    nse_button.setVisibility(View.GONE);
                }
            } else {
                bse_button.setBackgroundResource(R.drawable.tabs_deactive);
                bse_button.setEnabled(true);
                nseFlage = true;
                nse_button.setBackgroundResource(R.drawable.tabs_active);
            }
            // White text marks that the contact is registered for the engine. Without IIN or
            // engine 216001, the NSE tab is removed instead.
            if (OFAApplication.getInstance().isContactHasIin() && allowedPlatformEngin.contains("216001")) {
                nse_button.setTextColor(Color.WHITE);
            } else {
                nse_button.setVisibility(View.GONE);
                nse_button.setTextColor(Color.GRAY);
            }
            bse_button.setTextColor(Color.WHITE);
        } else if (contactHasUcc && allowedPlatformEngin.contains("216002") && (defaultRole.equalsIgnoreCase("328") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
            nse_button.setBackgroundResource(R.drawable.tabs_deactive);
            nse_button.setEnabled(false);
            bseFlag = true;
            if (OFAApplication.getInstance().isContactHasIin() && allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("322") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                nse_button.setTextColor(Color.WHITE);
            } else {
                nse_button.setTextColor(Color.GRAY);
            }
            // In this branch the NSE tab stays visible when 216001 is allowed for role 322, 329,
            // 332 or 334, grey when the contact has no IIN. Otherwise it is removed.
            if (allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("322") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                if (contactHasIin) {
                    nse_button.setVisibility(View.VISIBLE);
                    nse_button.setTextColor(Color.WHITE);
                } else {
                    nse_button.setVisibility(View.VISIBLE);
                    nse_button.setTextColor(Color.GRAY);
                }
            } else {
                nse_button.setVisibility(View.GONE);
            }
            // The BSE tab's visibility follows the same pattern with role list 328, 329, 332 and
            // 334. Its text colour reflects the UCC registration.
            if (allowedPlatformEngin.contains("216002") && (defaultRole.equalsIgnoreCase("328") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                if (contactHasUcc) {
                    bse_button.setVisibility(View.VISIBLE);
                    bse_button.setTextColor(Color.WHITE);
                } else {
                    bse_button.setVisibility(View.VISIBLE);
                    bse_button.setTextColor(Color.GRAY);
                }
            } else {
                bse_button.setVisibility(View.GONE);
            }
            System.out.println("T F");
        } else if (contactHasIin && allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("322") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
            bse_button.setBackgroundResource(R.drawable.tabs_deactive);
            if (defaultRole.equalsIgnoreCase("322")) {
                bse_button.setVisibility(View.GONE);
            }
            bse_button.setEnabled(false);
            nse_button.setBackgroundResource(R.drawable.tabs_active);
            nseFlage = true;
            nse_button.setTextColor(Color.WHITE);
            bse_button.setTextColor(Color.GRAY);
            if (!allowedPlatformEngin.contains("216001")) {
                nse_button.setVisibility(View.GONE);
            }
            System.out.println("F T");
        } else if (!contactHasUcc && !contactHasIin) {
            bse_button.setBackgroundResource(R.drawable.tabs_deactive);
            bse_button.setEnabled(false);
            nse_button.setEnabled(false);
            nse_button.setBackgroundResource(R.drawable.tabs_deactive);
            bseFlag = false;
            nseFlage = false;
            nse_button.setTextColor(Color.GRAY);
            bse_button.setTextColor(Color.GRAY);
            if (allowedPlatformEngin != null && allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("322") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                nse_button.setTextColor(Color.GRAY);
            } else {
                nse_button.setVisibility(View.GONE);
            }
            if (allowedPlatformEngin != null && allowedPlatformEngin.contains("216002") && (defaultRole.equalsIgnoreCase("328") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                bse_button.setTextColor(Color.GRAY);
            } else {
                bse_button.setVisibility(View.GONE);
            }
        } else {
            bse_button.setBackgroundResource(R.drawable.tabs_deactive);
            bse_button.setEnabled(false);
            nse_button.setEnabled(false);
            nse_button.setBackgroundResource(R.drawable.tabs_deactive);
            bseFlag = false;
            nseFlage = false;
            nse_button.setTextColor(Color.GRAY);
            bse_button.setTextColor(Color.GRAY);
            if (allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("322") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                nse_button.setTextColor(Color.GRAY);
            } else {
                nse_button.setVisibility(View.GONE);
            }
            if (allowedPlatformEngin.contains("216002") && (defaultRole.equalsIgnoreCase("328") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                bse_button.setTextColor(Color.GRAY);
            } else {
                bse_button.setVisibility(View.GONE);
            }
        }

        // The host's NSE_BSE request overrides the tree above. The NSE tab gets the active look
        // and the flags are forced to NSE, while each tab's enabled state stays as the branch left
        // it. This block's NSE role list also accepts 323.
        if (nse_bse_button_active) {
            nse_button.setBackgroundResource(R.drawable.tabs_active);
            nse_button.setTextColor(Color.WHITE);
            bse_button.setBackgroundResource(R.drawable.tabs_deactive);
            if (defaultRole.equalsIgnoreCase("322")) {
                bse_button.setVisibility(View.GONE);
            }
            if (OFAApplication.getInstance().isContactHasIin() && allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("322") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("323") || defaultRole.equalsIgnoreCase("334"))) {
                nse_button.setTextColor(Color.WHITE);
            } else {
                bse_button.setVisibility(View.GONE);
                nse_button.setTextColor(Color.GRAY);
            }
            // BSE text turns white only with UCC, engine 216002 and one of the listed roles.
            if (OFAApplication.getInstance().isContactHasUcc() && allowedPlatformEngin.contains("216002") && (defaultRole.equalsIgnoreCase("328") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                bse_button.setTextColor(Color.WHITE);
            } else {
                // Otherwise the BSE tab survives only when 216002 is allowed and the role is
                // exactly 328.
                if (!allowedPlatformEngin.contains("216002") || !defaultRole.equalsIgnoreCase("328")) {
                    bse_button.setVisibility(View.GONE);
                }
                bse_button.setTextColor(Color.GRAY);
            }
            nseFlage = true;
            bseFlag = false;
        }

        // Each tile is shown only when its access code is in both the client-level and the
        // user-level lists, and only then does it get the click listener. Example: a client list
        // with 22500009 and a user list without it hides fresh purchase, so it never reaches
        // onClick. Only this first check sits inside a try block.
        try {
            if (OFAApplication.getInstance().getClientAllowedTxnAccess() != null && OFAApplication.getInstance().getAllowedTxnAccess() != null && OFAApplication.getInstance().getClientAllowedTxnAccess().contains("22500009") && OFAApplication.getInstance().getAllowedTxnAccess().contains("22500009")) {
                mainFreshPurchaseLinea.setVisibility(View.VISIBLE);
                fresh_purchase.setVisibility(View.VISIBLE);
                fresh_overlay.setVisibility(View.VISIBLE);
                fresh_purchase.setOnClickListener(this);
            } else {
                fresh_purchase.setVisibility(View.GONE);
                fresh_overlay.setVisibility(View.GONE);
                mainFreshPurchaseLinea.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Code 22500002 gates the invest-more tile, its card and its container.
        if (OFAApplication.getInstance().getClientAllowedTxnAccess() != null && OFAApplication.getInstance().getAllowedTxnAccess() != null && OFAApplication.getInstance().getClientAllowedTxnAccess() != null && OFAApplication.getInstance().getClientAllowedTxnAccess().contains("22500002") && OFAApplication.getInstance().getAllowedTxnAccess().contains("22500002")) {
            invest_more.setVisibility(View.VISIBLE);
            invest_overlay.setVisibility(View.VISIBLE);
            investMoreLinearMain.setVisibility(View.VISIBLE);
            invest_more.setOnClickListener(this);
        } else {
            invest_more.setVisibility(View.GONE);
            invest_overlay.setVisibility(View.GONE);
            investMoreLinearMain.setVisibility(View.GONE);
        }
        // Code 22500013 gates the redeem tile, its card and its container.
        if (OFAApplication.getInstance().getClientAllowedTxnAccess() != null && OFAApplication.getInstance().getAllowedTxnAccess() != null && OFAApplication.getInstance().getClientAllowedTxnAccess().contains("22500013") && OFAApplication.getInstance().getAllowedTxnAccess().contains("22500013")) {
            redeem_money.setVisibility(View.VISIBLE);
            redeem_overlay.setVisibility(View.VISIBLE);
            redeem_money.setOnClickListener(this);
            redeemMainLinear.setVisibility(View.VISIBLE);
        } else {
            redeem_money.setVisibility(View.GONE);
            redeem_overlay.setVisibility(View.GONE);
            redeemMainLinear.setVisibility(View.GONE);
        }
        // Code 22500015 gates the switch tile, its card and its container.
        if (OFAApplication.getInstance().getClientAllowedTxnAccess() != null && OFAApplication.getInstance().getAllowedTxnAccess() != null && OFAApplication.getInstance().getClientAllowedTxnAccess().contains("22500015") && OFAApplication.getInstance().getAllowedTxnAccess().contains("22500015")) {
            switch_money.setVisibility(View.VISIBLE);
            switch_money.setOnClickListener(this);
            switch_overlay.setVisibility(View.VISIBLE);
            switchMainLinear.setVisibility(View.VISIBLE);
        } else {
            switch_money.setVisibility(View.GONE);
            switch_overlay.setVisibility(View.GONE);
            switchMainLinear.setVisibility(View.GONE);
        }

        // Fires on every view creation. The reply arrives asynchronously, so a tap made before it
        // returns forwards the previous value of isBSECredentialValid.
        apiCall_verifyCredentialBSE();
        return root;
    }

    /**
     * Binds all views, applies the first pass of tab rules and attaches the tab listeners. The
     * contact flags, engine list, default engine and role are held in locals that shadow the
     * fields and are not copied into them. The listeners capture the local role read at bind time.
     */
    public void initUi(View root) {
        fresh_purchase = (LinearLayout) root.findViewById(R.id.fresh_purchase);
        mainFreshPurchaseLinea = (LinearLayout) root.findViewById(R.id.mainFreshPurchaseLinea);
        invest_more = (LinearLayout) root.findViewById(R.id.invest_more);
        investMoreLinearMain = (LinearLayout) root.findViewById(R.id.investMoreLinearMain);
        switch_money = (LinearLayout) root.findViewById(R.id.switch_money);
        switchMainLinear = (LinearLayout) root.findViewById(R.id.switchMainLinear);
        redeem_money = (LinearLayout) root.findViewById(R.id.redeem_money);
        redeemMainLinear = (LinearLayout) root.findViewById(R.id.redeemMainLinear);
        fresh_overlay = (CardView) root.findViewById(R.id.freshPurchaseCardView);
        invest_overlay = (CardView) root.findViewById(R.id.investMoreCardView);
        switch_overlay = (CardView) root.findViewById(R.id.switchCardview);
        redeem_overlay = (CardView) root.findViewById(R.id.redeemCardView);
        nse_button = (CustomTextView) root.findViewById(R.id.nse_button);
        bse_button = (CustomTextView) root.findViewById(R.id.bse_button);
        // Same NSE_BSE extra that onCreateView reads again.
        boolean nse_bse_button_active = getActivity().getIntent().getBooleanExtra("NSE_BSE", false);
        boolean contactHasUcc = OFAApplication.getInstance().isContactHasUcc();
        boolean contactHasIin = OFAApplication.getInstance().isContactHasIin();
        String allowedPlatformEngin = "";
        // If the engine list lookup throws, the local stays empty, so contains fails for both
        // engines and the tree falls through to the branches that hide tabs.
        try {
            allowedPlatformEngin = OFAApplication.getInstance().getClientAllowedPlatformEngin().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String defaultEngin = OFAApplication.getInstance().getClientDefaultEngin();
        String defaultRole = OFAApplication.getInstance().getAllowedRoleId();
        // Same first branch as in onCreateView. Here, however, role 322 on the NSE default also
        // removes the BSE tab, and a missing NSE registration removes the NSE tab unless 216001 is
        // allowed with role 322.
        if (contactHasUcc && allowedPlatformEngin.contains("216002") && contactHasIin && allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {

            if (defaultEngin.equalsIgnoreCase("216002")) {
                bse_button.setBackgroundResource(R.drawable.tabs_active);
                bse_button.setEnabled(true);
                bseFlag = true;
                nse_button.setBackgroundResource(R.drawable.tabs_deactive);
                if (defaultRole.equalsIgnoreCase("328")) {
                    nse_button.setVisibility(View.GONE);
                }
            } else {
                bse_button.setBackgroundResource(R.drawable.tabs_deactive);
                bse_button.setEnabled(true);
                if (defaultRole.equalsIgnoreCase("322")) {
                    bse_button.setVisibility(View.GONE);
                }
                nseFlage = true;
                nse_button.setBackgroundResource(R.drawable.tabs_active);
            }
            if (OFAApplication.getInstance().isContactHasIin() && allowedPlatformEngin.contains("216001")) {
                nse_button.setTextColor(Color.WHITE);
            } else {
                if (!allowedPlatformEngin.contains("216001") || !defaultRole.equalsIgnoreCase("322")) {
                    nse_button.setVisibility(View.GONE);
                }
                nse_button.setTextColor(Color.GRAY);
            }
            bse_button.setTextColor(Color.WHITE);
        } else if (contactHasUcc && allowedPlatformEngin.contains("216002") && (defaultRole.equalsIgnoreCase("328") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
            nse_button.setBackgroundResource(R.drawable.tabs_deactive);
            if (defaultRole.equalsIgnoreCase("328")) {
                nse_button.setVisibility(View.GONE);
            }
            nse_button.setEnabled(false);
            bseFlag = true;
            if (OFAApplication.getInstance().isContactHasIin() && allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("322") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                nse_button.setTextColor(Color.WHITE);
            } else {
                if (!allowedPlatformEngin.contains("216001") || !defaultRole.equalsIgnoreCase("322")) {
                    nse_button.setVisibility(View.GONE);
                }
                nse_button.setTextColor(Color.GRAY);
            }
            System.out.println("T F");
        } else if (contactHasIin && allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("322") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
            bse_button.setBackgroundResource(R.drawable.tabs_deactive);
            if (defaultRole.equalsIgnoreCase("322") || !allowedPlatformEngin.contains("216002")) {
                bse_button.setVisibility(View.GONE);
            }
            bse_button.setEnabled(false);
            nse_button.setBackgroundResource(R.drawable.tabs_active);

            nseFlage = true;
            nse_button.setTextColor(Color.WHITE);
            bse_button.setTextColor(Color.GRAY);
            if (!allowedPlatformEngin.contains("216001")) {
                nse_button.setVisibility(View.GONE);
            }
            System.out.println("F T");
        } else if (!contactHasUcc && !contactHasIin) {
            bse_button.setBackgroundResource(R.drawable.tabs_deactive);
            bse_button.setEnabled(false);
            nse_button.setEnabled(false);
            nse_button.setBackgroundResource(R.drawable.tabs_deactive);
            bseFlag = false;
            nseFlage = false;
            nse_button.setTextColor(Color.GRAY);
            bse_button.setTextColor(Color.GRAY);
            if (allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("322") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                nse_button.setTextColor(Color.GRAY);
            } else {
                nse_button.setVisibility(View.GONE);
            }
            if (allowedPlatformEngin.contains("216002") && (defaultRole.equalsIgnoreCase("328") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                bse_button.setTextColor(Color.GRAY);
            } else {
                bse_button.setVisibility(View.GONE);
            }
        } else {

            bse_button.setBackgroundResource(R.drawable.tabs_deactive);
            bse_button.setEnabled(false);
            nse_button.setEnabled(false);
            nse_button.setBackgroundResource(R.drawable.tabs_deactive);
            bseFlag = false;
            nseFlage = false;
            nse_button.setTextColor(Color.GRAY);
            bse_button.setTextColor(Color.GRAY);

            if (allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("322") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                nse_button.setTextColor(Color.GRAY);
            } else {
                nse_button.setVisibility(View.GONE);
            }
            if (allowedPlatformEngin.contains("216002") && (defaultRole.equalsIgnoreCase("328") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                bse_button.setTextColor(Color.GRAY);
            } else {
                bse_button.setVisibility(View.GONE);
            }
        }

        // Applies the host's NSE_BSE override. It removes NSE when the contact cannot use it,
        // unless 216001 is allowed with role 322, and removes BSE unless UCC, 216002 and a listed
        // role all hold.
        if (nse_bse_button_active) {
            nse_button.setBackgroundResource(R.drawable.tabs_active);
            nse_button.setTextColor(Color.WHITE);
            bse_button.setBackgroundResource(R.drawable.tabs_deactive);
            if (defaultRole.equalsIgnoreCase("322")) {
                bse_button.setVisibility(View.GONE);
            }
            if (OFAApplication.getInstance().isContactHasIin() && allowedPlatformEngin.contains("216001") && (defaultRole.equalsIgnoreCase("322") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                nse_button.setTextColor(Color.WHITE);
            } else {
                if (!allowedPlatformEngin.contains("216001") || !defaultRole.equalsIgnoreCase("322")) {
                    nse_button.setVisibility(View.GONE);
                }
                nse_button.setTextColor(Color.GRAY);
            }
            if (OFAApplication.getInstance().isContactHasUcc() && allowedPlatformEngin.contains("216002") && (defaultRole.equalsIgnoreCase("328") || defaultRole.equalsIgnoreCase("329") || defaultRole.equalsIgnoreCase("332") || defaultRole.equalsIgnoreCase("334"))) {
                bse_button.setTextColor(Color.WHITE);
            } else {
                bse_button.setVisibility(View.GONE);
                bse_button.setTextColor(Color.GRAY);
            }
            nseFlage = true;
            bseFlag = false;
        }

        // Tapping NSE gives it the active look and selects it, and re-reads the registrations and
        // engine list from the application on each tap. A tab left disabled by the trees gets no
        // callback, because a disabled view does not perform clicks.
        nse_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nse_button.setBackgroundResource(R.drawable.tabs_active);
                nse_button.setTextColor(Color.WHITE);
                bse_button.setBackgroundResource(R.drawable.tabs_deactive);
                if (defaultRole.equalsIgnoreCase("322")) {
                    bse_button.setVisibility(View.GONE);
                }
                // Text colour shows whether the contact can trade on that engine; it does not
                // change the selection set below.
                if (OFAApplication.getInstance().isContactHasIin() && OFAApplication.getInstance().getClientAllowedPlatformEngin().toString().contains("216001")) {
                    nse_button.setTextColor(Color.WHITE);
                } else {
                    nse_button.setTextColor(Color.GRAY);
                }
                if (OFAApplication.getInstance().isContactHasUcc() && OFAApplication.getInstance().getClientAllowedPlatformEngin().toString().contains("216002")) {
                    bse_button.setTextColor(Color.WHITE);
                } else {
                    bse_button.setTextColor(Color.GRAY);
                }

                // Selecting NSE clears BSE, so after a tab tap onClick sees exactly one flag.
                nseFlage = true;
                bseFlag = false;
            }
        });
        // Mirror of the NSE listener. Role 328 removes the NSE tab when BSE is chosen.
        bse_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bse_button.setBackgroundResource(R.drawable.tabs_active);
                bse_button.setTextColor(Color.WHITE);
                nse_button.setBackgroundResource(R.drawable.tabs_deactive);
                if (defaultRole.equalsIgnoreCase("328")) {
                    nse_button.setVisibility(View.GONE);
                }
                if (OFAApplication.getInstance().isContactHasUcc() && OFAApplication.getInstance().getClientAllowedPlatformEngin().toString().contains("216002")) {
                    bse_button.setTextColor(Color.WHITE);
                } else {
                    bse_button.setTextColor(Color.GRAY);
                }
                if (OFAApplication.getInstance().isContactHasIin() && OFAApplication.getInstance().getClientAllowedPlatformEngin().toString().contains("216001")) {
                    nse_button.setTextColor(Color.WHITE);
                } else {
                    nse_button.setTextColor(Color.GRAY);
                }

                nseFlage = false;
                bseFlag = true;

            }
        });

    }

    /**
     * The context is kept for building intents in onClick.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContaxt = context;
    }

    /**
     * Sends the screen-time event with the timestamp taken in the last visible onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        Utils.logAnalyticsEvent(getActivity(), getResources().getString(R.string.screen_id_transact), start_time);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A truthy "DemoPartner" preference blocks all four tiles with a snackbar. Otherwise each tile
     * runs the same ladder: no flag shows a toast, NSE with IIN launches the NSE flow, BSE with
     * UCC launches the BSE flow, and anything else shows the purchase_errmsg dialog with two no-op
     * buttons. Example: nseFlage true and bseFlag false for a contact without IIN falls through to
     * the dialog.
     */
    @Override
    public void onClick(View v) {
        if (pref.getBoolean("DemoPartner", false)) {
            Snackbar snackbar = Snackbar.make(v, "Demo Client is not allowed to make transaction", Snackbar.LENGTH_LONG);
            snackbar.show();
        } else {
            // Fresh purchase is the only tile that passes contactId and partyId along with the
            // engine.
            if (v == fresh_purchase) {
                try {
                    if (!bseFlag && !nseFlage) {
                        if (!bseFlag && !nseFlage) {
                            Utils.showAToast(getActivity(), getString(R.string.nseBseError));
                        } else {
                            Utils.showConfirmDialogOk(getActivity(), getResources().getString(R.string.error_select_nse_bse), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                    } else if (OFAApplication.getInstance().isContactHasIin() && nseFlage) {
                        // Launching clears the used flag and stores 216001 as the default engine,
                        // so the next visit's branch one pre-selects the same tab. Finishing the
                        // host removes it from the back stack.
                        Intent open = new Intent(mContaxt, SelectSchemeActivity.class);
                        open.putExtra("contactId", OFAApplication.getInstance().getContactId());
                        open.putExtra("partyId", OFAApplication.getInstance().getPartyId());
                        open.putExtra("bseNse", "NSE");
                        OFAApplication.getInstance().setClientDefaultEngin("216001");
                        nseFlage = false;
                        startActivity(open);
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        getActivity().finish();
                    } else if (OFAApplication.getInstance().isContactHasUcc() && bseFlag) {
                        Intent open = new Intent(mContaxt, SelectSchemeActivity.class);
                        open.putExtra("contactId", OFAApplication.getInstance().getContactId());
                        open.putExtra("partyId", OFAApplication.getInstance().getPartyId());
                        OFAApplication.getInstance().setClientDefaultEngin("216002");
                        open.putExtra("bseNse", "BSE");
                        bseFlag = false;

                        startActivity(open);
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        getActivity().finish();

                    } else {
                        Utils.showConfirmDialogOk(getActivity(), getResources().getString(R.string.purchase_errmsg), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                } catch (Exception e) {
                    Utils.addExceptionLog("FragmentTransact", e, null);
                    System.out.println("Exception " + e.toString());
                    e.printStackTrace();
                }
            }
            // Switch sends only the engine extra. Setting the default engine after startActivity
            // still precedes the new activity's creation, because the launch is only scheduled
            // from this call.
            if (v == switch_money) {
                try {
                    if (!bseFlag && !nseFlage) {
                        if (!bseFlag && !nseFlage) {
                            Utils.showAToast(getActivity(), getString(R.string.nseBseError));
                        } else {
                            Utils.showConfirmDialogOk(getActivity(), getResources().getString(R.string.error_select_nse_bse), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                    } else if (OFAApplication.getInstance().isContactHasIin() && nseFlage) {
                        Intent open = new Intent(mContaxt, SwitchTransactionActivity.class);
                        open.putExtra("bseNse", "NSE");
                        nseFlage = false;
                        startActivity(open);
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        OFAApplication.getInstance().setClientDefaultEngin("216001");
                        getActivity().finish();
                    } else if (OFAApplication.getInstance().isContactHasUcc() && bseFlag) {
                        Intent open = new Intent(mContaxt, SwitchTransactionActivity.class);
                        open.putExtra("bseNse", "BSE");
                        bseFlag = false;
                        startActivity(open);
                        OFAApplication.getInstance().setClientDefaultEngin("216002");
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        getActivity().finish();
                    } else {
                        Utils.showConfirmDialogOk(getActivity(), getResources().getString(R.string.purchase_errmsg), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                } catch (Exception e) {
                    Utils.addExceptionLog("FragmentTransact", e, null);
                    e.printStackTrace();
                }
            }
            // Invest more follows the same ladder. Only its BSE path also forwards
            // isBSECredentialValid.
            if (v == invest_more) {
                try {
                    if (!bseFlag && !nseFlage) {
                        if (!bseFlag && !nseFlage) {
                            Utils.showAToast(getActivity(), getString(R.string.nseBseError));
                        } else {
                            Utils.showConfirmDialogOk(getActivity(), getResources().getString(R.string.error_select_nse_bse), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                    } else if (OFAApplication.getInstance().isContactHasIin() && nseFlage) {
                        Intent open = new Intent(mContaxt, InvestMoreActivity.class);
                        open.putExtra("bseNse", "NSE");
                        nseFlage = false;
                        startActivity(open);
                        OFAApplication.getInstance().setClientDefaultEngin("216001");
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        getActivity().finish();
                    } else if (OFAApplication.getInstance().isContactHasUcc() && bseFlag) {
                        Intent open = new Intent(mContaxt, InvestMoreActivity.class);
                        open.putExtra("bseNse", "BSE");
                        open.putExtra("isBSECredentialValid", isBSECredentialValid);
                        bseFlag = false;
                        OFAApplication.getInstance().setClientDefaultEngin("216002");
                        startActivity(open);
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        getActivity().finish();
                    } else {
                        Utils.showConfirmDialogOk(getActivity(), getResources().getString(R.string.purchase_errmsg), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                } catch (Exception e) {
                    Utils.addExceptionLog("FragmentTransact", e, null);
                    e.printStackTrace();
                }
            }
            // Redeem follows the same ladder and sends only the engine extra.
            if (v == redeem_money) {
                try {
                    if (!bseFlag && !nseFlage) {
                        if (!bseFlag && !nseFlage) {
                            Utils.showAToast(getActivity(), getString(R.string.nseBseError));
                        } else {
                            Utils.showConfirmDialogOk(getActivity(), getResources().getString(R.string.error_select_nse_bse), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                    } else if (OFAApplication.getInstance().isContactHasIin() && nseFlage) {
                        Intent open = new Intent(mContaxt, RedeemActivity.class);
                        open.putExtra("bseNse", "NSE");
                        nseFlage = false;
                        startActivity(open);
                        OFAApplication.getInstance().setClientDefaultEngin("216001");
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        getActivity().finish();
                    } else if (OFAApplication.getInstance().isContactHasUcc() && bseFlag) {
                        Intent open = new Intent(mContaxt, RedeemActivity.class);
                        open.putExtra("bseNse", "BSE");
                        OFAApplication.getInstance().setClientDefaultEngin("216002");
                        bseFlag = false;
                        startActivity(open);
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        getActivity().finish();
                    } else {
                        Utils.showConfirmDialogOk(getActivity(), getResources().getString(R.string.purchase_errmsg), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                } catch (Exception e) {
                    Utils.addExceptionLog("FragmentTransact", e, null);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the party id from the application to the online-transaction service through Retrofit's
     * enqueue, so the result lands in a callback and not in a return value. getPartyId must be
     * non-null, since its toString is called here.
     */
    public void apiCall_verifyCredentialBSE() {
        HashMap<String, String> uccRequest = new HashMap<String, String>();
        uccRequest.put("memberId", "");
        uccRequest.put("password", "");
        uccRequest.put("userName", "");
        uccRequest.put("partyId", OFAApplication.getInstance().getPartyId().toString());

        Call<SaveOnlineTransactionResponse> saveOnlineTransactionResponse = ApiManager.getApiInstance().saveOnlineTransactionBSE("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", uccRequest);
        saveOnlineTransactionResponse.enqueue(new Callback<SaveOnlineTransactionResponse>() {
            @Override
            public void onResponse(Call<SaveOnlineTransactionResponse> call, Response<SaveOnlineTransactionResponse> response) {
                // Success needs HTTP 200 and a status of "success", ignoring case. The code check
                // runs first, so for a 500 reply the body is never read and the value becomes
                // "false".
                if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                    isBSECredentialValid = "true";
                } else {
                    isBSECredentialValid = "false";
                }
            }

            // A transport failure leaves isBSECredentialValid as it was, so InvestMoreActivity
            // receives whatever value was stored before.
            @Override
            public void onFailure(Call<SaveOnlineTransactionResponse> call, Throwable t) {
            }
        });
    }
}
