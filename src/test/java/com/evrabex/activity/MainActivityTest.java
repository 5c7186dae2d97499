/*
 * Robolectric tests of MainActivity: which tabs a role sees, the reconciliation answer that
 * suspends, logs out or asks for an update, drawer navigation, the tutorial reset, logout, report
 * requests and back handling. signedIn runs the transact sign-in and the "ARN" job, then waits for
 * advisor data in the database. home builds on signedIn: it clears MainActivity.isRecordAvailable
 * and waits for a fresh activity to set it again. Several tests change records in the fake server
 * store and restore them in finally blocks, so later code sees the original values.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.activity.Calculators_and_Tools.CalculatorAndToolsIndexActivity;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.manager.DatabaseManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Signed in as onboarding leaves it: the partner and profile job done, the advisor stored. */
    public static void signedIn() throws Exception {
        TestSupport.signInToTransact();
        TestSupport.runJob("ARN");
        // The job's result lands asynchronously. Waiting for the RM data means every home screen
        // starts with the advisor already stored.
        TestSupport.runUntil(() -> DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRmData() != null);
    }

    /** Home as RMActivity opens it, once the dashboard has drawn the portfolio. */
    public static MainActivity home() throws Exception {
        signedIn();
        // Clearing the static flag first ensures the wait below sees this activity's load, not a
        // flag left over from an earlier build.
        MainActivity.isRecordAvailable = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.runUntil(() -> MainActivity.isRecordAvailable);
        return main;
    }

    /** The screen the activity starts next. */
    public static String next(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda store the intent, because a lambda may only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        // Polls until the activity has started another one. getNextStartedActivity removes the
        // intent it returns, so successive calls see successive starts.
        TestSupport.runUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Returns the class name so callers can compare it with Class.getName().
        return started[0].getComponent().getClassName();
    }

    /** Clicks a button of the latest dialog and lets it act. */
    public static void press(int button) {
        // The latest dialog may be a framework AlertDialog or a support-library one. Each has its
        // own getButton, so each is cast separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(button)).performClick();
        // Idling the main looper runs whatever the click posted, such as a request or a follow-up
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String dialogText() {
        // Reads only the message of the latest framework AlertDialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Joins the tab titles in order, for example "[MY PORTFOLIO, MY SIP]", so a whole tab set can
     * be compared in one assertion.
     */
    private static String tabs(MainActivity main) {
        TabLayout layout = main.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < layout.getTabCount(); i++) {
            titles.add(layout.getTabAt(i).getText().toString());
        }
        return titles.toString();
    }

    @Test
    public void allTabsForATransactingClientAndTwoWhenTheRoleMayNotTransact() throws Exception {
        assertEquals("[TRANSACT, MY PORTFOLIO, TXN. STATUS, MY SIP, ACTIONABLE, KNOWLEDGE BOX, RECOMMENDATIONS]", tabs(home()));
        JsonObject partner = TestSupport.server().store.record("partner");
        // With roleId "1" only four tabs remain. The finally block restores "322" so the default
        // role returns.
        partner.addProperty("roleId", "1");
        try {
            assertEquals("[MY PORTFOLIO, MY SIP, KNOWLEDGE BOX, RECOMMENDATIONS]", tabs(home()));
        } finally {
            partner.addProperty("roleId", "322");
        }
    }

    @Test
    public void theReconciliationAnswerSuspendsLogsOutOrAsksForAnUpdate() throws Exception {
        // The first login record holds the suspended and appAccess flags. The finally block
        // restores both, along with the app settings.
        JsonObject login = TestSupport.server().store.list("logins").get(0).getAsJsonObject();
        JsonObject settings = TestSupport.server().store.record("appSettings");
        try {
            // Suspended but with access: the window offers Close, which leads to the PIN screen.
            login.addProperty("suspended", true);
            MainActivity main = home();
            TextView button = main.findViewById(R.id.enableDisableSuspendButton);
            assertEquals(View.VISIBLE, main.findViewById(R.id.suspendWindow).getVisibility());
            assertEquals("Close", button.getText().toString());
            button.performClick();
            assertEquals(EnterPinActivity.class.getName(), next(main));

            // Still suspended and now without access: the button reads Logout and leads to
            // registration.
            login.addProperty("appAccess", false);
            main = home();
            button = main.findViewById(R.id.enableDisableSuspendButton);
            assertEquals("Logout", button.getText().toString());
            button.performClick();
            assertEquals(RegistrationActivity.class.getName(), next(main));

            login.addProperty("suspended", false);
            login.addProperty("appAccess", true);
            // Access is normal again, but the settings now report version 5.0. The suspend window
            // should stay hidden and an update dialog should appear instead.
            settings.addProperty("clientAndroidVersion", "5.0");
            main = home();
            assertEquals(View.GONE, main.findViewById(R.id.suspendWindow).getVisibility());
            String update = null;
            // Scans every dialog shown so far for a showing support AlertDialog, keeps the last
            // match, and joins its message with its positive button text.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing()) {
                    update = ((TextView) dialog.findViewById(android.R.id.message)).getText() + " "
                            + ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText();
                }
            }
            assertEquals("A new version 5.0 of the app is available. Please update the app to continue. UPDATE", update);
        } finally {
            login.addProperty("suspended", false);
            login.addProperty("appAccess", true);
            settings.addProperty("clientAndroidVersion", "4.9.2");
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MainActivity main = home();
        TextView netWorth = main.findViewById(R.id.txtNetworth);
        // The net worth label fills in after data loads, so the test waits for the rupee sign.
        TestSupport.runUntil(() -> netWorth.getText().toString().contains("₹"));
        // The amount uses Indian digit grouping: 61,40,950 is 6,140,950.
        assertEquals("Net Worth ₹61,40,950", netWorth.getText().toString());
        // Each pair holds a drawer view id and the activity its click must start. next removes
        // each started intent, so one check never sees another's.
        Object[][] items = {{R.id.txtNetworth, NetworthActivity.class}, {R.id.linearHeaderMain, ProfileFolioActivity.class}, {R.id.txtInbox, InboxActivity.class},
                {R.id.txtCalculators, CalculatorAndToolsIndexActivity.class}, {R.id.txtOnlineTransaction, OnlineTransactionStatusActivity.class},
                {R.id.txtTermsAndCondition, TermsAndConditionActivity.class}, {R.id.txtAskMe, AskMeActivity.class},
                {R.id.txtIfaDetails, IFADetailsActivity.class}, {R.id.txtReferFriend, ReferFriendActivity.class}, {R.id.txtIin, IINActivity.class}};
        for (Object[] item : items) {
            main.findViewById((Integer) item[0]).performClick();
            assertEquals(((Class<?>) item[1]).getName(), next(main));
        }
        // The privacy policy item starts an ACTION_VIEW intent for a web address rather than an
        // app screen.
        main.findViewById(R.id.txtPrivacyPolicy).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://policy.example/privacy-policy/", browser.getDataString());
    }

    @Test
    public void tutorialResetShowsTheGuideAgain() throws Exception {
        signedIn();
        // With OverlayCount set to 1, the screen starts without the guide. The test detects the
        // guide by its "Menu" text.
        RuntimeEnvironment.getApplication().getSharedPreferences("ApiOptimization", 0).edit().putInt("OverlayCount", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(!TestSupport.shownTexts(main).contains("Menu"));

        // The reset recreates the activity, so the guide is looked for on whichever activity is
        // now resumed rather than on main.
        main.findViewById(R.id.showoverlayID).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Activity recreated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertTrue(TestSupport.shownTexts(recreated).contains("Menu"));
    }

    @Test
    public void logoutClearsPreferencesAndDatabaseAndReturnsToRegistration() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.txtLogout).performClick();
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(RegistrationActivity.class.getName(), next(main));
        // Logout must clear the stored login flag and the cached portfolio.
        assertNull(OfaSharedPreferences.getObject("is_login"));
        assertNull(DatabaseManager.getInstance(main).getPortfolioData());
    }

    @Test
    public void reportsAreConfirmedRequestedAndRecorded() throws Exception {
        MainActivity main = home();
        JsonArray requests = TestSupport.server().store.list("reportRequests");
        int before = requests.size();
        // Each row pairs a drawer item id, kept as a string so the table fits a String array, with
        // the exact success text its report must produce.
        String[][] reports = {{"" + R.id.txtTransactionSummary, "Your Portfolio Summary (Unrealized) Report has been successfully generated. You will receive the same through email."},
                {"" + R.id.txtTransactionDetail, "Your Portfolio Detail (Unrealized) Report has been successfully generated. You will receive the same through email"},
                {"" + R.id.txtTenTransactionDetail, "Your Last 10 Transactions Report has been successfully generated. You will receive the same through email"}};
        for (String[] report : reports) {
            main.findViewById(Integer.parseInt(report[0])).performClick();
            // Each report first asks to confirm the email address it will be sent to.
            assertEquals("You will receive email on asha.mehta@example.com", dialogText());
            press(DialogInterface.BUTTON_POSITIVE);
            // The request runs asynchronously, so the test waits until the success text replaces
            // the confirmation.
            TestSupport.runUntil(() -> dialogText().equals(report[1]));
            assertEquals(report[1], dialogText());
        }

        // The capital gain report first opens a dialog of financial years, and the row whose start
        // reads "2023-" is selected.
        main.findViewById(R.id.txtUnrealized).performClick();
        Dialog years = ShadowDialog.getLatestDialog();
        RecyclerView list = years.findViewById(R.id.calanderID);
        // Idling the looper lets the RecyclerView bind its rows before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.firstyearID)).getText().toString().equals("2023-")) {
                list.getChildAt(i).findViewById(R.id.cardView).performClick();
            }
        }
        years.findViewById(R.id.btnSend).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.runUntil(() -> dialogText().startsWith("Your Capital Gain/Loss Report"));
        assertEquals("Your Capital Gain/Loss Report has been successfully generated. You will receive the same through email", dialogText());

        // Four requests are recorded in click order. Each has contact 2001 and the report type
        // matching its button.
        assertEquals(before + 4, requests.size());
        String[] types = {"PortfolioSummary", "PortfolioDetail", "Last10Transaction", "CapitalGainSummary"};
        for (int i = 0; i < 4; i++) {
            JsonObject request = requests.get(before + i).getAsJsonObject();
            assertEquals(types[i], request.get("reportType").getAsString());
            assertEquals("2001", request.get("contactId").getAsString());
        }
        JsonObject capitalGain = requests.get(before + 3).getAsJsonObject();
        // Selecting the "2023-" year sends the span from 2023-04-01 to 2024-03-31.
        assertEquals("2023-04-01 2024-03-31", capitalGain.get("startDate").getAsString() + " " + capitalGain.get("endDate").getAsString());
    }

    @Test
    public void reportsWithoutHoldingsSayThereIsNoInvestment() throws Exception {
        // Empties the shared holdings list in place and keeps a deep copy, so the finally block
        // can put the same records back.
        JsonArray holdings = TestSupport.server().store.list("holdings");
        JsonArray kept = holdings.deepCopy();
        while (holdings.size() > 0) {
            holdings.remove(0);
        }
        try {
            signedIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits for the dashboard's "Data Loaded as on" text, then asks for a report.
            TestSupport.runUntil(() -> TestSupport.shownTexts(main).toString().contains("Data Loaded as on"));
            main.findViewById(R.id.txtTransactionSummary).performClick();
            // With no holdings, the summary report is refused with a toast instead of the email
            // confirmation.
            assertEquals("Oops, It seems you have no investment.", ShadowToast.getTextOfLatestToast());
        } finally {
            holdings.addAll(kept);
        }
    }

    @Test
    public void backThatOnlyClosesTheDrawerStillLetsLeavingWithHomeLockTheApp() throws Exception {
        signedIn();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        DrawerLayout drawer = screen.get().findViewById(R.id.drawer_layout);
        // Opens the drawer without animation so that it is open immediately.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        screen.get().onBackPressed(); // closes the drawer only
        // The back press was used to close the drawer, so the activity keeps running.
        assertTrue(!screen.get().isFinishing());

        // Pausing afterwards must still mark the app as in the background, the state that lets
        // leaving with Home lock the app.
        screen.pause();
        assertTrue(OFAApplication.getInstance().isAppBackground());
    }
}
