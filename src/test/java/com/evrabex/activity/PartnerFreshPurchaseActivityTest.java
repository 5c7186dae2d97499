/*
 * Covers fresh purchases from the TRANSACT tab on both exchanges against the test server. transact
 * signs in with a role id, waits for the cached AMC, BSE AMC, IIN and UCC lists, and then presses
 * an exchange button. Each test then opens the scheme list, picks a scheme and places an order on
 * the buy screen. Orders are checked by counting the server's onlineTxns records before the
 * purchase and reading the record added at that index afterwards. dialogText and yes read and
 * answer the latest alert dialog.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.manager.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartnerFreshPurchaseActivityTest {

    /** The TRANSACT tab with the AMC, IIN and UCC lists cached, on the chosen exchange. */
    static MainActivity transact(String roleId, int exchangeButton) throws Exception {
        TestSupport.signInToTransact(roleId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseManager db = DatabaseManager.getInstance(main);
        // The exchange button is pressed only after all four cached lists are non-null.
        TestSupport.runUntil(() -> db.getAmcListData() != null && db.getBSEAmcListData() != null && db.getClientIIN() != null && db.getClientUCC() != null);
        main.findViewById(exchangeButton).performClick();
        return main;
    }

    static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert dialog has been shown, so a wait on dialogText can poll
        // before any dialog exists.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    static void yes() {
        // Assumes that a dialog exists; with none shown, this throws a NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void anNseSipForAGoldSchemeIsPlacedAndShowsItsOrderId() throws Exception {
        MainActivity main = transact("329", R.id.nse_button);
        main.findViewById(R.id.fresh_purchase).performClick();
        SelectSchemeActivity schemes = (SelectSchemeActivity) TestSupport.next(main);
        RecyclerView list = schemes.findViewById(R.id.recySelectScheme);
        TestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The "gold" query is expected to hide the liquid fund and leave exactly one of the three
        // schemes.
        schemes.onQueryTextChange("gold");
        TestSupport.runUntil(() -> !TestSupport.shownTexts(schemes).contains("HDFC Liquid Fund - Regular Plan - Growth"));
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.cardView).performClick();
        Activity buy = TestSupport.next(schemes);
        TestSupport.runUntil(() -> TestSupport.shownTexts(buy).contains("HDFC7020305211012345"));

        buy.findViewById(R.id.btn_purchase).performClick();
        // Buying with an empty amount is refused by a toast before any dialog appears.
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        TextView amount = buy.findViewById(R.id.freshPurchaseAMT);
        amount.setText("50");
        // Touching another field is what triggers the minimum check here: 50 is below the minimum
        // of 100, so the dialog names that minimum.
        touch(buy.findViewById(R.id.euin_no));
        assertEquals("Amount entered is less than the minimum amount, please enter minimum \u20b9100", dialogText());

        // Counts are taken before the valid purchase, so the new order sits at index orders and
        // exactly one SIP record is expected to be added.
        int orders = TestSupport.server().store.list("onlineTxns").size();
        int sipsBefore = TestSupport.server().store.list("sips").size();
        amount.setText("1000");
        ((android.widget.CheckBox) buy.findViewById(R.id.chk_box_accept)).setChecked(true);
        buy.findViewById(R.id.btn_purchase).performClick();
        // Confirms the purchase dialog; the order is placed only after this answer.
        yes();
        TestSupport.runUntil(() -> TestSupport.server().store.list("onlineTxns").size() > orders && dialogText().contains("Reference No"));
        String id = TestSupport.server().store.list("onlineTxns").get(orders).getAsJsonObject().get("onlineTrxnRegisterId").getAsString();
        // The success text names the investor and ends with the register id of the stored order.
        assertEquals("Email and Message send to Mrs. Asha Mehta\n\nReference No: " + id, dialogText());
        assertEquals(1, TestSupport.server().store.list("sips").size() - sipsBefore);
    }

    @Test
    public void aBseLumpSumGoesThroughTheSchemeCodeAndIsPlaced() throws Exception {
        MainActivity main = transact("329", R.id.bse_button);
        main.findViewById(R.id.fresh_purchase).performClick();
        SelectSchemeActivity schemes = (SelectSchemeActivity) TestSupport.next(main);
        RecyclerView list = schemes.findViewById(R.id.recySelectScheme);
        TestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.getChildAt(0).findViewById(R.id.cardView).performClick();
        Activity buy = TestSupport.next(schemes);
        TestSupport.runUntil(() -> TestSupport.shownTexts(buy).contains("AM2001"));
        Spinner frequency = buy.findViewById(R.id.spnInvestFrequence);
        // Every position is compared ignoring case; if several matched, the last one would stay
        // selected.
        for (int i = 0; i < frequency.getCount(); i++) {
            if (frequency.getItemAtPosition(i).toString().equalsIgnoreCase("ONE TIME")) {
                frequency.setSelection(i);
            }
        }
        // Waits until the buy screen shows some text after the frequency change before the amount
        // is filled in.
        TestSupport.runUntil(() -> false == TestSupport.shownTexts(buy).isEmpty());
        ((TextView) buy.findViewById(R.id.freshPurchaseAMT)).setText("6000");
        ((android.widget.CheckBox) buy.findViewById(R.id.chk_box_accept)).setChecked(true);
        int orders = TestSupport.server().store.list("onlineTxns").size();
        buy.findViewById(R.id.btn_purchase).performClick();
        // The confirmation is answered only if it appears, so the test passes whether or not this
        // lump-sum flow asks first.
        if ("Do you want to purchase?".equals(dialogText())) {
            yes();
        }
        TestSupport.runUntil(() -> TestSupport.server().store.list("onlineTxns").size() > orders && dialogText().contains("Reference No"));
        com.google.gson.JsonObject order = TestSupport.server().store.list("onlineTxns").get(orders).getAsJsonObject();
        assertEquals("BSE", order.get("exchange").getAsString());
        // The stored order must carry the chosen exchange and the exact amount entered.
        assertEquals(6000, order.get("amount").getAsInt());
        assertTrue(dialogText().endsWith("Reference No: " + order.get("onlineTrxnRegisterId").getAsString()));
    }

    @Test
    public void theSchemeListOpenedFromAnAssetWithoutAnExchangeShowsTheDefaultOne() throws Exception {
        TestSupport.signInToTransact("322");
        // The intent carries only the contact and party ids and no exchange, which is the case
        // this test covers.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelectSchemeActivity.class);
        intent.putExtra("contactId", 2001);
        intent.putExtra("partyId", 1001);
        // The main screen is set up first so the AMC list gets cached; the scheme list is then
        // opened directly instead of through the TRANSACT tab.
        Robolectric.buildActivity(MainActivity.class).setup();
        DatabaseManager db = DatabaseManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        TestSupport.runUntil(() -> db.getAmcListData() != null);
        SelectSchemeActivity schemes = Robolectric.buildActivity(SelectSchemeActivity.class, intent).setup().get();
        RecyclerView list = schemes.findViewById(R.id.recySelectScheme);
        TestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        schemes.onBackPressed();
        // Going back from a scheme list opened this way is expected to start the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(schemes).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAmcWhoseSchemeListTheServerFailsShowsNoSchemesRatherThanThePreviousAmcs() throws Exception {
        // Each row pairs an exchange button with that exchange's scheme-list endpoint, so both
        // exchanges run the same checks.
        Object[][] exchanges = {{R.id.nse_button, "getSchemeList"}, {R.id.bse_button, "getSchemeBSEList"}};
        for (Object[] exchange : exchanges) {
            MainActivity main = transact("329", (Integer) exchange[0]);
            main.findViewById(R.id.fresh_purchase).performClick();
            SelectSchemeActivity schemes = (SelectSchemeActivity) TestSupport.next(main);
            RecyclerView list = schemes.findViewById(R.id.recySelectScheme);
            TestSupport.runUntil(() -> TestSupport.shownTexts(schemes).contains("HDFC Liquid Fund - Regular Plan - Growth"));
            com.google.gson.JsonObject failing = new com.google.gson.JsonObject();
            failing.addProperty("path", "api/v1/transaction/" + exchange[1]);
            // The failing path stays registered only until the removal below, so the second half
            // of the pass and the next exchange see working endpoints.
            TestSupport.server().store.list("failingPaths").add(failing);

            TestSupport.select(schemes, R.id.select_amc_spiner, "ICICI Prudential Mutual Fund");
            TestSupport.runUntil(() -> TestSupport.shownTexts(schemes).contains("No Scheme Found"));
            assertEquals("No Scheme Found", ((TextView) schemes.findViewById(R.id.scheme_empty_txt)).getText().toString());
            assertEquals(0, list.getAdapter().getItemCount());
            TestSupport.server().store.list("failingPaths").remove(failing);

            // An AMC the server lists no schemes for is shown the same way.
            TestSupport.select(schemes, R.id.select_amc_spiner, "HDFC Mutual Fund");
            TestSupport.runUntil(() -> list.getAdapter().getItemCount() > 0);
            com.google.gson.JsonArray all = TestSupport.server().store.list("schemes");
            // The server's scheme array is edited in place, and a deep copy is kept first so it
            // can be restored afterwards.
            com.google.gson.JsonArray kept = all.deepCopy();
            for (java.util.Iterator<com.google.gson.JsonElement> it = all.iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("amcId").getAsString().equals("102")) {
                    // Removing through the iterator avoids a concurrent modification while every
                    // scheme with amcId 102 is dropped.
                    it.remove();
                }
            }
            TestSupport.select(schemes, R.id.select_amc_spiner, "ICICI Prudential Mutual Fund");
            TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 0);
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, schemes.findViewById(R.id.scheme_empty_txt).getVisibility());
            // The array is emptied and refilled from the copy in place rather than replaced, so
            // the store keeps the same array object and the next pass sees the full list.
            while (all.size() > 0) {
                all.remove(0);
            }
            all.addAll(kept);
        }
    }

    @Test
    public void aSchemeListCutOffByLeavingTheScreenLoadsOnReturn() throws Exception {
        MainActivity main = transact("322", R.id.nse_button);
        main.findViewById(R.id.fresh_purchase).performClick();
        ActivityController<SelectSchemeActivity> screen = Robolectric.buildActivity(SelectSchemeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        SelectSchemeActivity schemes = screen.get();
        // One main-thread task at a time, so the screen leaves as soon as the list starts loading.
        for (int i = 0; i < 2000 && (schemes.progressDialog == null || !schemes.progressDialog.isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        // Confirms that the loop ended because the dialog appeared and not because the limit ran
        // out.
        assertTrue(schemes.progressDialog.isShowing());
        // Pausing and stopping while the load is in progress cuts it off; settle lets that cut-off
        // work finish before the screen comes back.
        screen.pause().stop();
        TestSupport.settle();

        // Returning through restart, start and resume must load the list again and leave no
        // progress dialog showing.
        screen.restart().start().resume();
        RecyclerView list = schemes.findViewById(R.id.recySelectScheme);
        TestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertTrue(TestSupport.shownTexts(schemes).contains("HDFC Liquid Fund - Regular Plan - Growth"));
        assertTrue(schemes.progressDialog == null || !schemes.progressDialog.isShowing());
    }

    static void touch(android.view.View view) {
        // Sends a single ACTION_DOWN at point 1,1 with zero times and no meta state, so only the
        // down half of a tap is delivered.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
    }
}
