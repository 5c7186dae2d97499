/*
 * Tests the redemption screen reached from the TRANSACT tab, checking the orders the test server
 * stores and the toasts shown for bad input. redeemFlexiCap takes an exchange button and opens the
 * screen. It picks the first AMC, waits for its three schemes, chooses the first suggested folio
 * and ticks acceptance, so only the amount or units are left to set. Each placing test counts the
 * stored orders before sending, confirms with yes and reads the new order through placed.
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

import static com.evrabex.activity.InvestMoreActivityTest.placed;
import static com.evrabex.activity.PartnerFreshPurchaseActivityTest.touch;
import static com.evrabex.activity.PartnerFreshPurchaseActivityTest.yes;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RedeemActivityTest {

    /** Redeem from the TRANSACT tab, from the held HDFC Flexi Cap folio. */
    static RedeemActivity redeemFlexiCap(int exchangeButton) throws Exception {
        MainActivity main = PartnerFreshPurchaseActivityTest.transact("329", exchangeButton);
        DatabaseManager db = DatabaseManager.getInstance(main);
        // The redeem button is clicked only after the folio list has loaded.
        TestSupport.runUntil(() -> db.getFolioListData() != null);
        main.findViewById(R.id.redeem_money).performClick();
        RedeemActivity redeem = (RedeemActivity) TestSupport.next(main);
        ((Spinner) redeem.findViewById(R.id.select_amc_spiner)).setSelection(1);
        // Waiting for exactly three entries makes sure the first AMC's schemes have arrived, not
        // just that some list exists.
        TestSupport.runUntil(() -> db.getTransactSchemeList() != null && db.getTransactSchemeList().getResponseListObject() != null
                && db.getTransactSchemeList().getResponseListObject().size() == 3);
        AutoCompleteTextView folio = redeem.findViewById(R.id.edit_folio_no);
        touch(folio);
        // The item listener is called directly with position 0, choosing the first suggested folio
        // as a tap on the dropdown would.
        folio.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((android.widget.CheckBox) redeem.findViewById(R.id.chk_box_accept)).setChecked(true);
        return redeem;
    }

    @Test
    public void anNseRedemptionByAmountIsPlaced() throws Exception {
        RedeemActivity redeem = redeemFlexiCap(R.id.nse_button);
        ((TextView) redeem.findViewById(R.id.redeem_editAmount_two)).setText("2000");
        int orders = TestSupport.server().store.list("onlineTxns").size();
        redeem.findViewById(R.id.redeem_send).performClick();
        yes();
        JsonObject order = placed(orders);
        assertEquals("NSE", order.get("exchange").getAsString());
        assertEquals(5101, order.get("productId").getAsInt());
        assertEquals(2000, order.get("amount").getAsInt());
        // isAllUnits stays 0 because an amount was asked for, not all units.
        assertEquals(0, order.get("isAllUnits").getAsInt());
    }

    @Test
    public void anNseAmountWithDecimalsIsRefusedWithAMessage() throws Exception {
        RedeemActivity redeem = redeemFlexiCap(R.id.nse_button);
        ((TextView) redeem.findViewById(R.id.redeem_editAmount_two)).setText("2000.50");
        redeem.findViewById(R.id.redeem_send).performClick();
        // The decimals check refuses before any confirmation, so no yes() is needed and the toast
        // is the whole result.
        assertEquals("Please enter the amount in whole rupees", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFolioTypedAfterAnotherAmcsPickedFolioIsTheOneRedeemed() throws Exception {
        RedeemActivity redeem = redeemFlexiCap(R.id.nse_button);
        DatabaseManager db = DatabaseManager.getInstance(redeem);
        ((Spinner) redeem.findViewById(R.id.select_amc_spiner)).setSelection(2);
        // Position 2 is another AMC. The wait ends when the first scheme's product becomes 5201,
        // which shows that AMC's schemes have replaced the earlier ones.
        TestSupport.runUntil(() -> db.getTransactSchemeList().getResponseListObject().get(0).getProductId() == 5201);
        ((TextView) redeem.findViewById(R.id.edit_folio_no)).setText("91045327/12");
        redeem.findViewById(R.id.equity_rbtn).performClick();
        Spinner scheme = redeem.findViewById(R.id.spinner_scheme_name);
        TestSupport.runUntil(() -> "ICICI Prudential Bluechip Fund - Growth".equals(scheme.getSelectedItem()));
        // Amount and acceptance are set only after the new scheme is selected and has settled.
        TestSupport.settle();
        ((TextView) redeem.findViewById(R.id.redeem_editAmount_two)).setText("2000");
        ((android.widget.CheckBox) redeem.findViewById(R.id.chk_box_accept)).setChecked(true);
        int orders = TestSupport.server().store.list("onlineTxns").size();
        redeem.findViewById(R.id.redeem_send).performClick();
        yes();
        JsonObject order = placed(orders);
        assertEquals("91045327/12", order.get("folio").getAsString());
        assertEquals(5201, order.get("productId").getAsInt());
    }

    @Test
    public void aBseRedemptionFollowsTheUnitsModeChosen() throws Exception {
        RedeemActivity redeem = redeemFlexiCap(R.id.bse_button);
        redeem.findViewById(R.id.units_btn).performClick();
        redeem.findViewById(R.id.redeem_send).performClick();
        // Sending in units mode with no units is refused with its own toast. The same screen then
        // accepts 1.5 units.
        assertEquals("Please Enter Units", ShadowToast.getTextOfLatestToast());
        ((TextView) redeem.findViewById(R.id.redeem_editAmount_two)).setText("1.5");
        int orders = TestSupport.server().store.list("onlineTxns").size();
        redeem.findViewById(R.id.redeem_send).performClick();
        yes();
        JsonObject order = placed(orders);
        assertEquals("BSE", order.get("exchange").getAsString());
        // Units are compared as a double with zero tolerance, so 1.5 must arrive exactly.
        assertEquals(1.5, order.get("units").getAsDouble(), 0);
        assertEquals(0, order.get("isAllUnits").getAsInt());
    }
}
