/*
 * Robolectric tests of the Invest More flow from the TRANSACT tab, placing SIP and one-time orders
 * into a folio the client already holds. investMoreInHdfc opens the screen for the given exchange
 * button and checks that submitting without an AMC is refused. It then picks the first AMC and
 * waits until three schemes are cached. pickHeldFolio chooses the first suggested folio.
 * placeSipOf1500 fills in the form, records the order count, submits and confirms, then hands that
 * count to placed. placed waits for a new record in the server's "onlineTxns" list and checks that
 * the success dialog ends with that order's id.
 */
package com.evrabex.activity;

import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.manager.DatabaseManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.evrabex.activity.PartnerFreshPurchaseActivityTest.dialogText;
import static com.evrabex.activity.PartnerFreshPurchaseActivityTest.touch;
import static com.evrabex.activity.PartnerFreshPurchaseActivityTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestMoreActivityTest {

    /** Invest More from the TRANSACT tab, with the folios cached and HDFC Mutual Fund chosen. */
    static InvestMoreActivity investMoreInHdfc(int exchangeButton) throws Exception {
        // Passes "329" and the exchange button unchanged to the shared helper in
        // PartnerFreshPurchaseActivityTest.
        MainActivity main = PartnerFreshPurchaseActivityTest.transact("329", exchangeButton);
        DatabaseManager db = DatabaseManager.getInstance(main);
        // The folio cache fills asynchronously after the tab loads, so the test waits for it
        // before opening Invest More.
        TestSupport.runUntil(() -> db.getFolioListData() != null);
        main.findViewById(R.id.invest_more).performClick();
        InvestMoreActivity more = (InvestMoreActivity) TestSupport.next(main);
        // Submitting first, with nothing chosen, checks that the missing AMC is the first thing
        // validated.
        more.findViewById(R.id.submitData).performClick();
        assertEquals("Please select AMC", ShadowToast.getTextOfLatestToast());
        Spinner amc = more.findViewById(R.id.select_amc_spiner);
        // Index 1 is the first entry after position 0. Selecting it starts caching that AMC's
        // schemes, which is awaited below.
        amc.setSelection(1);
        // Waits for exactly three cached schemes, the count these tests expect, so the scheme data
        // is ready when the helper returns.
        TestSupport.runUntil(() -> db.getTransactSchemeList() != null && db.getTransactSchemeList().getResponseListObject() != null
                && db.getTransactSchemeList().getResponseListObject().size() == 3);
        return more;
    }

    /** The order placed after the given count, whose reference the success dialog shows. */
    static JsonObject placed(int orders) throws InterruptedException {
        // Both conditions are needed: the order must exist on the server and the success dialog
        // must be showing its reference.
        TestSupport.runUntil(() -> TestSupport.server().store.list("onlineTxns").size() > orders && String.valueOf(dialogText()).contains("Reference No"));
        // The new order sits at index orders, which is the list size read before submitting. For
        // example, with 2 earlier orders the new one is at index 2.
        JsonObject order = TestSupport.server().store.list("onlineTxns").get(orders).getAsJsonObject();
        // The reference shown to the user must be the onlineTrxnRegisterId the server stored for
        // this order.
        assertTrue(dialogText().endsWith("Reference No: " + order.get("onlineTrxnRegisterId").getAsString()));
        return order;
    }

    /** Picks the first folio held in the scheme; returns the frequency spinner it fills. */
    private static Spinner pickHeldFolio(InvestMoreActivity more) {
        AutoCompleteTextView folio = more.findViewById(R.id.edit_folio_no);
        // After touch, the field's item listener is called directly for position 0 with null
        // views, as if the first suggestion were picked.
        touch(folio);
        folio.getOnItemClickListener().onItemClick(null, null, 0, 0);
        return more.findViewById(R.id.usr_invest_spinner);
    }

    /** Enters 1,500, accepts the terms, submits and confirms; returns the order the server placed. */
    private static JsonObject placeSipOf1500(InvestMoreActivity more) throws Exception {
        // Runs pending main-thread work so the effects of choosing the folio settle before the
        // form is filled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TextView) more.findViewById(R.id.amount_invested)).setText("1500");
        ((android.widget.CheckBox) more.findViewById(R.id.chk_box_accept)).setChecked(true);
        // The order count is taken before submitting so that placed can find the one new order by
        // index.
        int orders = TestSupport.server().store.list("onlineTxns").size();
        more.findViewById(R.id.submitData).performClick();
        // yes answers the confirmation that submitting brings up; placed then waits for the
        // resulting order.
        yes();
        return placed(orders);
    }

    @Test
    public void anNseMonthlySipIntoAHeldFolioIsPlaced() throws Exception {
        InvestMoreActivity more = investMoreInHdfc(R.id.nse_button);
        Spinner frequency = pickHeldFolio(more);
        // Choosing the held folio is expected to set the frequency to "Monthly". The test waits
        // for that before placing the order.
        TestSupport.runUntil(() -> "Monthly".equals(frequency.getSelectedItem()));
        JsonObject order = placeSipOf1500(more);
        // The order must carry the scheme's product id, the held folio, the 1,500 amount and the
        // frequency id this test expects for a monthly SIP.
        assertEquals(5101, order.get("productId").getAsInt());
        assertEquals("1038274651", order.get("folio").getAsString());
        assertEquals(1500, order.get("sipAmount").getAsInt());
        assertEquals("63003", order.get("sipFrequencyId").getAsString());
    }

    @Test
    public void oneTimeIntoAHeldFolioOffersThePaymentOptionsAndChecksTheLumpSumMinimum() throws Exception {
        InvestMoreActivity more = investMoreInHdfc(R.id.nse_button);
        pickHeldFolio(more);
        // Switching to One Time makes the payment option required, so the next submit fails on
        // payment rather than on the amount.
        TestSupport.select(more, R.id.usr_invest_spinner, "One Time");
        TestSupport.type(more, R.id.amount_invested, "400");
        ((android.widget.CheckBox) more.findViewById(R.id.chk_box_accept)).setChecked(true);
        more.findViewById(R.id.submitData).performClick();
        assertEquals("Please select payment option", ShadowToast.getTextOfLatestToast());
        // With the online option chosen, validation reaches the amount, and 400 is below the lump
        // sum minimum of ₹5,000 that the dialog names.
        more.findViewById(R.id.online).performClick();
        more.findViewById(R.id.submitData).performClick();
        assertEquals("Amount entered is less than the minimum amount, please enter minimum ₹5,000", dialogText());
    }

    @Test
    public void aBseMonthlySipIntoAHeldFolioSendsTheChosenAmcAndFrequency() throws Exception {
        InvestMoreActivity more = investMoreInHdfc(R.id.bse_button);
        Spinner frequency = pickHeldFolio(more);
        // With this exchange button the frequency spinner fills with three entries, and index 1 is
        // expected to be "MONTHLY" in upper case.
        TestSupport.runUntil(() -> frequency.getCount() == 3);
        frequency.setSelection(1);
        TestSupport.runUntil(() -> "MONTHLY".equals(frequency.getSelectedItem()));
        JsonObject order = placeSipOf1500(more);
        // The order records its exchange and a frequency id that differs from the monthly id in
        // the first test. Product, folio and amount stay the same.
        assertEquals("BSE", order.get("exchange").getAsString());
        assertEquals(5101, order.get("productId").getAsInt());
        assertEquals("1038274651", order.get("folio").getAsString());
        assertEquals(1500, order.get("sipAmount").getAsInt());
        assertEquals("23042001", order.get("sipFrequencyId").getAsString());
    }
}
