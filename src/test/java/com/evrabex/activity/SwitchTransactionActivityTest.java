/*
 * Robolectric tests of the fund switch screen, opened from the TRANSACT tab through MainActivity's
 * switch_money button. switchFlexiCapToLiquid drives a whole switch on the NSE or BSE path: it
 * waits for the folio and scheme lists in DatabaseManager, picks the AMC, the first folio and the
 * target scheme, enters an amount or units, and confirms. It then returns the order the fake
 * server recorded, after checking the headers on the Retrofit call the activity kept. The placing
 * tests check that order's exchange, product ids and quantity; another test checks the
 * minimum-amount hint shown for a new scheme in the source scheme's category.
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
import org.robolectric.util.ReflectionHelpers;

import static com.evrabex.activity.InvestMoreActivityTest.placed;
import static com.evrabex.activity.PartnerFreshPurchaseActivityTest.touch;
import static com.evrabex.activity.PartnerFreshPurchaseActivityTest.yes;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SwitchTransactionActivityTest {

    /** Switch from the TRANSACT tab: HDFC Flexi Cap into the held HDFC Liquid Fund, by amount or units (the button tapped). */
    static JsonObject switchFlexiCapToLiquid(int exchangeButton, int by, String quantity) throws Exception {
        // Supplies the MainActivity for role id "329" with the given exchange button.
        MainActivity main = PartnerFreshPurchaseActivityTest.transact("329", exchangeButton);
        DatabaseManager db = DatabaseManager.getInstance(main);
        // The folio list loads asynchronously, so the test waits for it in DatabaseManager before
        // opening the switch screen.
        TestSupport.runUntil(() -> db.getFolioListData() != null);
        main.findViewById(R.id.switch_money).performClick();
        SwitchTransactionActivity sw = (SwitchTransactionActivity) TestSupport.next(main);
        sw.findViewById(R.id.submitData).performClick();
        // A submit with nothing chosen must stop at the AMC check first.
        assertEquals("Please select AMC", ShadowToast.getTextOfLatestToast());
        ((Spinner) sw.findViewById(R.id.select_amc_spiner)).setSelection(1);
        // Choosing AMC index 1 loads its schemes. The wait ends only when DatabaseManager holds
        // three of them.
        TestSupport.runUntil(() -> db.getTransactSchemeList() != null && db.getTransactSchemeList().getResponseListObject() != null
                && db.getTransactSchemeList().getResponseListObject().size() == 3);
        AutoCompleteTextView folio = sw.findViewById(R.id.edit_folio_no);
        touch(folio);
        // Calling the listener directly with position 0 picks the first suggested folio without a
        // real dropdown. The view and parent are passed as null.
        folio.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Spinner target = sw.findViewById(R.id.spinner_scheme_name_new_scheme);
        // The target scheme and its NAV are filled after the folio is picked, and both must be
        // ready before the quantity is entered.
        TestSupport.runUntil(() -> "HDFC Liquid Fund - Regular Plan - Growth".equals(target.getSelectedItem())
                && ((TextView) sw.findViewById(R.id.switch_nav_numbers)).getText().length() > 0);
        // by is the amount or the units button, tapped before the quantity so edit_amount is read
        // in that mode.
        sw.findViewById(by).performClick();
        ((TextView) sw.findViewById(R.id.edit_amount)).setText(quantity);
        ((android.widget.CheckBox) sw.findViewById(R.id.chk_box_accept)).setChecked(true);
        // The order count before submitting is handed to placed, so only the order added by this
        // submit is returned.
        int orders = TestSupport.server().store.list("onlineTxns").size();
        sw.findViewById(R.id.submitData).performClick();
        yes();
        JsonObject order = placed(orders);
        // The activity keeps its Retrofit call in a field whose name depends on the exchange, and
        // reflection reads it so the sent request's headers can be checked.
        retrofit2.Call<?> sent = ReflectionHelpers.getField(sw, exchangeButton == R.id.nse_button ? "swicthCallBack" : "bseRedeemResponseCall");
        assertEquals("31010", sent.request().header("sourceSystemId"));
        assertEquals("00:0a:95:9d:68:16", sent.request().header("macAddress"));
        return order;
    }

    @Test
    public void aNewSchemeInTheSourcesCategoryShowsItsOwnMinimum() throws Exception {
        MainActivity main = PartnerFreshPurchaseActivityTest.transact("329", R.id.nse_button);
        // Product 5203 gets a minimum fresh lump of 10000 in the fake store; the hint asserted at
        // the end shows this value.
        TestSupport.server().store.find("schemes", "productId", "5203").addProperty("minFreshLump", "10000");
        DatabaseManager db = DatabaseManager.getInstance(main);
        TestSupport.runUntil(() -> db.getFolioListData() != null);
        main.findViewById(R.id.switch_money).performClick();
        SwitchTransactionActivity sw = (SwitchTransactionActivity) TestSupport.next(main);
        ((Spinner) sw.findViewById(R.id.select_amc_spiner)).setSelection(2);
        // Also requiring productId 5201 first makes sure the list is the one loaded for AMC index
        // 2, not a three-item list left from another selection.
        TestSupport.runUntil(() -> db.getTransactSchemeList() != null && db.getTransactSchemeList().getResponseListObject() != null
                && db.getTransactSchemeList().getResponseListObject().size() == 3
                && db.getTransactSchemeList().getResponseListObject().get(0).getProductId() == 5201);
        ((TextView) sw.findViewById(R.id.edit_folio_no)).setText("91045327/12");
        sw.findViewById(R.id.eqity_rbtn).performClick();
        Spinner source = sw.findViewById(R.id.spinner_scheme_name);
        TestSupport.runUntil(() -> "ICICI Prudential Bluechip Fund - Growth".equals(source.getSelectedItem()));
        TestSupport.settle();
        sw.findViewById(R.id.switch_scheme_btn).performClick();
        sw.findViewById(R.id.eqity_rbtn_new_scheme).performClick();
        Spinner target = sw.findViewById(R.id.spinner_scheme_name_new_scheme);
        TextView amount = sw.findViewById(R.id.edit_amount);
        // The hint is set asynchronously, so the test waits for its "Min" prefix before comparing
        // the full text.
        TestSupport.runUntil(() -> amount.getHint() != null && amount.getHint().toString().startsWith("Min"));
        assertEquals("ICICI Prudential Equity & Debt Fund - IDCW", target.getSelectedItem());
        // 10000 is shown grouped as "10,000" after the rupee string.
        assertEquals("Min " + sw.getString(R.string.rupee) + "10,000", amount.getHint().toString());
    }

    @Test
    public void anNseSwitchIsPlacedWithTheAppsIds() throws Exception {
        JsonObject order = switchFlexiCapToLiquid(R.id.nse_button, R.id.amountbtn, "3000");
        assertEquals("NSE", order.get("exchange").getAsString());
        // 5101 is the source scheme and 5102 the target scheme of the switch.
        assertEquals(5101, order.get("productId").getAsInt());
        assertEquals(5102, order.get("targetProductId").getAsInt());
        assertEquals(3000, order.get("amount").getAsInt());
    }

    @Test
    public void aBseSwitchGoesThroughTheProductCodesAndIsPlaced() throws Exception {
        JsonObject order = switchFlexiCapToLiquid(R.id.bse_button, R.id.amountbtn, "3000");
        assertEquals("BSE", order.get("exchange").getAsString());
        assertEquals(5102, order.get("targetProductId").getAsInt());
        assertEquals(3000, order.get("amount").getAsInt());
    }

    @Test
    public void aBseSwitchOfUnitsWithDecimalsIsPlaced() throws Exception {
        JsonObject order = switchFlexiCapToLiquid(R.id.bse_button, R.id.units_btn, "7.5");
        // Joining exchange and units in one string checks both at once. 7.5 comes back as a
        // double, so decimal units are kept, not truncated.
        assertEquals("BSE 7.5", order.get("exchange").getAsString() + " " + order.get("units").getAsDouble());
    }
}
