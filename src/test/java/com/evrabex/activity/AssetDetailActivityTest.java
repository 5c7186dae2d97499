/*
 * Robolectric tests of the holding detail screen, reached as a user reaches it: the home screen,
 * the whole-portfolio holdings list, then a tap on the row whose scheme name contains the search
 * text. detail waits until the screen shows its load time and the application holds scheme or
 * client data. tab selects a tab, drains the main looper and returns the visible texts as one
 * string. The tests compare the shown dates with the fake server's transactions, check the scheme
 * and investor tabs, request an emailed history, and cover a scheme that has no factsheet.
 */
package com.evrabex.activity;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.application.OFAApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// A sandbox of the holdings tests' own (the package named holds no class), away from the static
// state that the other screens' tests leave in the app's classes.
@Config(instrumentedPackages = "com.evrabex.holdings.")
public class AssetDetailActivityTest {
    /**
     * Reads dd/MM/yyyy, the format of both the dates on screen and the stored txnDate values.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** The detail of the first holding whose name has the text, opened from the holdings screen. */
    private static AssetDetailActivity detail(String scheme) throws Exception {
        AssetsListActivity holdings = AssetsListActivityTest.myHoldings(MainActivityTest.home());
        AssetsListActivityTest.row(holdings, scheme).findViewById(R.id.swipe).performClick();
        AssetDetailActivity detail = (AssetDetailActivity) TestSupport.next(holdings);
        TextView loadedAt = detail.findViewById(R.id.below_text);
        // Waits until the load line is shown and at least one of the application's two data fields
        // is set.
        TestSupport.runUntil(() -> loadedAt.getText().toString().startsWith("Data Loaded as on")
                && (OFAApplication.getInstance().getGlobalSchemeInvestorData() != null || OFAApplication.getInstance().getInvestmentSchemeInvestorData() != null));
        return detail;
    }

    private static String tab(AssetDetailActivity detail, int position) {
        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Runs pending main-looper work so the selected tab's content is in place before its texts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return TestSupport.shownTexts(detail).toString();
    }

    @Test
    public void transactionsNewestFirstTheEmailedHistoryAndTheSchemeAndInvestorTabs() throws Exception {
        AssetDetailActivity detail = detail("flexi");
        shadowOf(Looper.getMainLooper()).idle();
        List<LocalDate> shown = new ArrayList<>();
        List<String> texts = TestSupport.shownTexts(detail);
        // Only texts after the load line count, so any date shown above it is not taken as a
        // transaction date.
        for (String text : texts.subList(texts.indexOf(((TextView) detail.findViewById(R.id.below_text)).getText().toString()), texts.size())) {
            // Keeps only texts that match exactly two digits, two digits and four digits separated
            // by slashes.
            if (text.matches("\\d\\d/\\d\\d/\\d{4}")) {
                shown.add(LocalDate.parse(text, DAY));
            }
        }
        List<LocalDate> held = new ArrayList<>();
        for (JsonElement txn : TestSupport.server().store.list("holdingTxns")) {
            // 7001 is the partyAssetId of the opened holding, as the emailed request's check below
            // confirms; other holdings' transactions are skipped.
            if (txn.getAsJsonObject().get("partyAssetId").getAsInt() == 7001) {
                held.add(LocalDate.parse(txn.getAsJsonObject().get("txnDate").getAsString(), DAY));
            }
        }
        // Sorting the stored dates newest first gives the expected order; equal lists mean the
        // same dates, count and order.
        held.sort(Comparator.reverseOrder());
        assertEquals(held, shown);

        assertTrue(tab(detail, 1).contains("HDFC Mutual Fund, Roshi Jain, Dhruv Muchhal, Equity, Open Ended - Flexi Cap"));
        assertTrue(tab(detail, 2).contains("Asha Mehta, ABCPM1234K, Rohan Mehta, BCDPM2345L, Individual, Joint, Isha Mehta"));

        JsonArray requests = TestSupport.server().store.list("reportRequests");
        // Remembers the request count, so the new request is found at that index after the email
        // action.
        int before = requests.size();
        shadowOf(detail).clickMenuItem(R.id.action_mail);
        assertEquals("Client will receive email on asha.mehta@example.com", MainActivityTest.dialogText());
        MainActivityTest.press(DialogInterface.BUTTON_POSITIVE);
        String done = "Client's transaction details has been successfully generated. Will receive the same through email.";
        // Waits for the success dialog, which only appears once the server has answered.
        TestSupport.runUntil(() -> MainActivityTest.dialogText().equals(done));
        assertEquals(done, MainActivityTest.dialogText());
        JsonObject request = requests.get(before).getAsJsonObject();
        assertEquals("TxnHistory 7001", request.get("reportType").getAsString() + " " + request.get("partyAssetId").getAsString());
    }

    @Test
    public void theSchemeTabShowsTheBenchmarkReturnsAndTheCompaniesOnEveryOpening() throws Exception {
        AssetDetailActivity detail = detail("flexi");
        tab(detail, 1);
        detail.findViewById(R.id.scheme_fund_performance_tab).performClick();
        List<String> shown = TestSupport.shownTexts(detail);
        // The factsheet's benchmark returns, 1 month to 5 years, beside the scheme's own.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1.52", "-4.05", "5.90", "21.48", "15.62", "17.85")));

        // Clicking the company tab three times checks that reopening it still lists the companies
        // after settling.
        View companies = detail.findViewById(R.id.scheme_company_wise_tab);
        companies.performClick();
        companies.performClick();
        companies.performClick();
        TestSupport.settle();
        assertTrue(TestSupport.shownTexts(detail).toString(), TestSupport.shownTexts(detail).contains("ICICI Bank Ltd"));
    }

    @Test
    public void aSchemeWithoutAFactsheetShowsTheInvestorTabFromTheClientData() throws Exception {
        AssetDetailActivity detail = detail("gilt");
        // Taken before any tab is used, this snapshot of the screen and both data fields becomes
        // the failure message if the toast differs.
        String state = TestSupport.shownTexts(detail) + " scheme data " + OFAApplication.getInstance().getGlobalSchemeInvestorData()
                + ", client data " + OFAApplication.getInstance().getInvestmentSchemeInvestorData();

        tab(detail, 1);
        // The scheme tab shows this toast when there is no factsheet, and the investor tab still
        // fills from the client data.
        assertEquals(state, "Record not found 5", ShadowToast.getTextOfLatestToast());
        assertTrue(tab(detail, 2).contains("Rohan Mehta, BCDPM2345L"));
    }
}
