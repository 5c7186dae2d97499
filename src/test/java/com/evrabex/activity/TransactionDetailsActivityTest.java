/*
 * Robolectric tests of the online-transaction list and its detail screen, plus helpers other tests
 * reuse. ordersOf signs in for an advisor role, opens the list from MainActivity's drawer entry
 * and scrolls to the last item. rowWith finds a shown row by any text in its view tree, using
 * collect's depth-first walk, and resultDialog waits for the next dialog that carries the submit
 * message. The tests check which rows a role or platform setting shows, that a failed BSE order
 * can be resubmitted and changes its status in the fake store, and that resubmitting it again is
 * refused.
 */
package com.evrabex.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransactionDetailsActivityTest {

    /** The row of the shown list whose texts include the given one, or null. */
    static View rowWith(RecyclerView list, String text) {
        // Only rows currently attached are children, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new java.util.ArrayList<>();
            collect(list.getChildAt(i), texts);
            // A text must match exactly; a substring is not enough.
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // A TextView is treated as a leaf and only its own text is taken. A view that is neither a
        // TextView nor a ViewGroup adds nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The drawer's online transactions, for an advisor role, scrolled to the oldest order. */
    static RecyclerView ordersOf(String roleId) throws Exception {
        TestSupport.signInToTransact(roleId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txtOnlineTransaction).performClick();
        RecyclerView list = TestSupport.next(main).findViewById(R.id.rv_client_transaction);
        TestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // getItemCount() - 1 is at least 0 here, because the wait above ensures at least one item.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return list;
    }

    /** The resubmit result dialog shown after the given one. */
    static Dialog resultDialog(Dialog after) throws InterruptedException {
        // The dialog must differ from the one passed in and contain the submit message view;
        // passing null accepts the first such dialog.
        TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != after
                && ShadowDialog.getLatestDialog().findViewById(R.id.transaction_submit_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theBseTabListsBseOrdersAndAFailedOneIsResubmitted() throws Exception {
        RecyclerView list = ordersOf("329");
        OnlineTransactionStatusActivity status = (OnlineTransactionStatusActivity) list.getContext();
        TestSupport.runUntil(() -> rowWith(list, "Failed - Payment not received from bank") != null);
        // This role's list does not show the expired order.
        assertTrue(rowWith(list, "Expired - Payment link expired") == null);

        // The click goes to the card inside the row, not to the row itself.
        rowWith(list, "Failed - Payment not received from bank").findViewById(R.id.cv_partner_transaction).performClick();
        TransactionDetailsActivity details = (TransactionDetailsActivity) TestSupport.next(status);
        List<String> shown = TestSupport.shownTexts(details);
        assertTrue(shown.contains("UCC"));
        assertTrue(shown.contains("AM2001"));
        assertTrue(shown.contains("ICICI Prudential Bluechip Fund - Growth"));
        details.findViewById(R.id.transaction_btn_submit).performClick();
        // null, because no result dialog existed before this first resubmit.
        Dialog result = resultDialog(null);
        assertEquals("SUCCESSFUL", ((TextView) result.findViewById(R.id.transaction_submit_message)).getText().toString());
        // After the resubmit, order 9003 in the fake store carries status 231002.
        assertEquals(231002, TestSupport.server().store.find("onlineTxns", "onlineTrxnRegisterId", "9003").get("statusId").getAsInt());

        // A second resubmit of the same order is refused.
        details.findViewById(R.id.transaction_btn_submit).performClick();
        // Passing the first result dialog makes the wait skip it and take the new one.
        Dialog refused = resultDialog(result);
        assertEquals("FAILED", ((TextView) refused.findViewById(R.id.transaction_submit_message)).getText().toString());
        assertTrue(((TextView) refused.findViewById(R.id.transaction_submit_name_message)).getText().toString().startsWith("Only a failed transaction"));
    }

    @Test
    public void aClientAllowedNseAloneSeesTheNseOrders() throws Exception {
        com.google.gson.JsonObject profile = TestSupport.server().store.find("profiles", "contactId", "2001");
        // The profile is limited to one platform id and restored as soon as ordersOf returns,
        // before the row checks below.
        profile.addProperty("allowedPlatform", "216001");
        RecyclerView list;
        try {
            list = ordersOf("322");
        } finally {
            profile.addProperty("allowedPlatform", "216001,216002");
        }
        TestSupport.runUntil(() -> rowWith(list, "Expired - Payment link expired") != null);
        assertTrue(rowWith(list, "Expired - Payment link expired") != null);
    }
}
