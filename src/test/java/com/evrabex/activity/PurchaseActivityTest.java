/*
 * Drives the purchase screen opened from the holdings list through Robolectric against the test
 * server, then checks the orders the server stores. purchase opens the screen from a holdings row
 * and picks the client. placed accepts the terms, submits, confirms and returns the stored order.
 * The tests combine the two for a one-time buy, a buy saved for later and a monthly plan. In the
 * first test both purchases start from the same holdings screen, so purchase can be called more
 * than once on it.
 */
package com.evrabex.activity;

import android.view.View;
import android.widget.Spinner;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.fragment.FragmentActionable;
import com.evrabex.fragment.FragmentMySipTest;
import com.evrabex.manager.DatabaseManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evrabex.activity.PartnerFreshPurchaseActivityTest.dialogText;
import static com.evrabex.activity.PartnerFreshPurchaseActivityTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /** Purchase on the HDFC Flexi Cap row of My MF Portfolio (opened from home), the client's IIN chosen. */
    static PurchaseActivity purchase(AssetsListActivity holdings) throws Exception {
        DatabaseManager db = DatabaseManager.getInstance(holdings);
        // Waits until the IIN is loaded, so the spinner below has an entry at position 1 to
        // select.
        TestSupport.runUntil(() -> db.getIIN() != null);
        AssetsListActivityTest.row(holdings, "flexi").findViewById(R.id.txtPurchase).performClick();
        PurchaseActivity buy = (PurchaseActivity) TestSupport.next(holdings);
        ((Spinner) buy.findViewById(R.id.spinneriin)).setSelection(1);
        TestSupport.settle();
        return buy;
    }

    /** Accepts the terms, submits and confirms; answers the order the server placed. */
    private static JsonObject placed(PurchaseActivity buy) throws Exception {
        buy.findViewById(R.id.chkReadTerms).performClick();
        // Counting the orders before submitting lets get(orders) below pick the one this submit
        // appends, whatever earlier tests left in the store.
        int orders = TestSupport.server().store.list("onlineTxns").size();
        buy.findViewById(R.id.btnAdd).performClick();
        yes();
        TestSupport.runUntil(() -> "Transaction Success".equals(dialogText()));
        assertEquals("Transaction Success", dialogText());
        return TestSupport.server().store.list("onlineTxns").get(orders).getAsJsonObject();
    }

    @Test
    public void aHoldingsPurchasePlacesALumpSumAndSavesOneForLater() throws Exception {
        AssetsListActivity holdings = AssetsListActivityTest.myHoldings(MainActivityTest.home());
        PurchaseActivity buy = purchase(holdings);
        TestSupport.select(buy, R.id.spinnerInvestmentFreq, "One Time");
        TestSupport.type(buy, R.id.edtAmount, "1800");
        JsonObject order = placed(buy);
        // Joining four fields into one string makes a mismatch show all of them at once. productId
        // is printed through JsonElement's toString, the others as plain values.
        assertEquals("5101 1038274651 1800 0", order.get("productId") + " " + order.get("folio").getAsString() + " "
                + order.get("amount").getAsInt() + " " + order.get("sipAmount").getAsInt());

        PurchaseActivity later = purchase(holdings);
        TestSupport.type(later, R.id.edtAmount, "3000");
        TestSupport.select(later, R.id.spinnerInvestmentFreq, "One Time");
        later.findViewById(R.id.chkReadTerms).performClick();
        later.findViewById(R.id.btnAdd).performClick();
        // Declining the confirmation does not simply drop the order: the app asks whether to save
        // it. The two positive presses accept that and close what follows, and then MainActivity
        // opens.
        MainActivityTest.press(android.app.AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Would you like to save it for later action?", dialogText());
        MainActivityTest.press(android.app.AlertDialog.BUTTON_POSITIVE);
        MainActivityTest.press(android.app.AlertDialog.BUTTON_POSITIVE);
        MainActivity main = (MainActivity) TestSupport.next(later);
        FragmentMySipTest.openTab(TestSupport.page(main, "ACTIONABLE", FragmentActionable.class).findViewById(R.id.tab_layout), "ACT LATER");
        TestSupport.runUntil(() -> main.findViewById(R.id.my_recycler_view_actLater) != null
                && FragmentMySipTest.withText(main.findViewById(R.id.my_recycler_view_actLater), FragmentMySipTest.FLEXI_CAP) != null);
        View saved = FragmentMySipTest.rowOf(main.findViewById(R.id.my_recycler_view_actLater), FragmentMySipTest.FLEXI_CAP);
        // The saved row shows the amount with a thousands separator, so 3000 appears as 3,000.
        assertTrue(TestSupport.shownTexts(saved).contains("3,000"));
    }

    @Test
    public void aHoldingsSipIsPlacedWithTheDatesItsDateRowShows() throws Exception {
        PurchaseActivity buy = purchase(AssetsListActivityTest.myHoldings(MainActivityTest.home()));
        TestSupport.select(buy, R.id.spinnerInvestmentFreq, "Monthly");
        assertEquals(View.VISIBLE, buy.findViewById(R.id.linDate).getVisibility());
        // The year comes from the clock, so the start and end dates stay in the future whenever
        // the test runs.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        TestSupport.select(buy, R.id.spinnerDate, "5");
        TestSupport.select(buy, R.id.spinnerMonth, "3");
        TestSupport.select(buy, R.id.spinnerYear, "" + (year + 1));
        // The expected end date has month 03 for the 2 given here, so pickDate counts months from
        // zero, while the month spinner above takes 3 as written.
        TestSupport.pickDate(buy, R.id.txtPerpectual, year + 2, 2, 5);
        TestSupport.settle();
        TestSupport.type(buy, R.id.edtAmount, "2000");
        JsonObject order = placed(buy);
        assertEquals("2000 63003 05/03/" + (year + 1) + " 05/03/" + (year + 2), order.get("sipAmount").getAsInt() + " "
                + order.get("sipFrequencyId").getAsString() + " " + order.get("sipStartDate").getAsString() + " " + order.get("sipEndDate").getAsString());
    }
}
