/*
 * Robolectric test of the ACT LATER tab of the actionable page, with helpers shared by other
 * tests. A purchase built by addToFlexiCap is saved for later instead of placed, and the adviser's
 * pending order is then moved from ACT NOW to ACT LATER. Declining the locally saved item removes
 * it only from DatabaseManager, while declining the adviser's order sets its actionStatusId in the
 * fake store, which the finally block puts back to pending. press taps a button on the latest
 * AlertDialog and idles the main looper, so its effect has run before the next check.
 */
package com.evrabex.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.activity.MainActivity;
import com.evrabex.activity.PurchaseActivity;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.service.APIJobSchedular;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.evrabex.fragment.FragmentActNowTest.PURCHASE;
import static com.evrabex.fragment.FragmentMySipTest.FLEXI_CAP;
import static com.evrabex.fragment.FragmentMySipTest.rowOf;
import static com.evrabex.fragment.FragmentMySipTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentActLaterTest {

    @Test
    public void savedForLaterIsListedAndDeclinedLocallyOrOnTheServer() throws Exception {
        // The order record is fetched before the try, so finally can restore it even when a step
        // fails.
        JsonObject order = TestSupport.server().store.find("actNow", "onlineChildTrxnRegisterId", "9201");
        try {
            PurchaseActivity buy = addToFlexiCap();
            ((Spinner) buy.findViewById(R.id.spinneriin)).setSelection(1);
            ((TextView) buy.findViewById(R.id.edtAmount)).setText("2000");
            ((CheckBox) buy.findViewById(R.id.chkReadTerms)).setChecked(true);
            // IIN index 1, amount 2000 and the accepted terms make a complete purchase, so Add
            // reaches the confirmation dialog.
            buy.findViewById(R.id.btnAdd).performClick();
            // Answering no to the first dialog brings up the save-for-later question checked next.
            press(AlertDialog.BUTTON_NEGATIVE);
            assertEquals("Would you like to save it for later action?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // The first positive answers the save question and the second answers the dialog that
            // follows; after that the app is back on MainActivity.
            press(AlertDialog.BUTTON_POSITIVE);
            press(AlertDialog.BUTTON_POSITIVE);
            MainActivity main = FragmentActNowTest.openActionable((MainActivity) TestSupport.next(buy));

            View actNow = main.findViewById(R.id.my_recycler_view_actNow);
            // Act later on the adviser's purchase row in ACT NOW moves it to the ACT LATER tab.
            rowOf(actNow, PURCHASE).findViewById(R.id.actLaterPurchaseTxtvw).performClick();
            FragmentMySipTest.openTab(FragmentActNowTest.actionablePage(main).findViewById(R.id.tab_layout), "ACT LATER");
            View actLater = main.findViewById(R.id.my_recycler_view_actLater);
            // The tab fills asynchronously, so the test waits for the adviser's order to appear
            // there.
            TestSupport.runUntil(() -> withText(actLater, PURCHASE) != null);
            assertNotNull(withText(actLater, FLEXI_CAP));

            // Saved on this device (no register id): declined here alone.
            rowOf(actLater, FLEXI_CAP).findViewById(R.id.declinePurchaseTxtvw).performClick();
            assertEquals("Are you sure you want to delete this message?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            press(AlertDialog.BUTTON_POSITIVE);
            assertNull(withText(actLater, FLEXI_CAP));
            // One item is left in the local act-later list, the adviser's order.
            assertEquals(1, DatabaseManager.getInstance(main).getActLater().size());

            // The adviser's order: declined on the server.
            rowOf(actLater, PURCHASE).findViewById(R.id.declinePurchaseTxtvw).performClick();
            press(AlertDialog.BUTTON_POSITIVE);
            TestSupport.runUntil(() -> "Record has been successfully deleted.".equals(ShadowToast.getTextOfLatestToast()));
            // The server-side decline sets status 230243; the finally block resets it to 230241
            // and "Pending" and drops lastModifiedDate.
            assertEquals(230243, order.get("actionStatusId").getAsInt());
            assertNull(withText(actLater, PURCHASE));
            // Once both items are declined, the local list reads as null rather than empty.
            assertNull(DatabaseManager.getInstance(main).getActLater());
        } finally {
            order.addProperty("actionStatusId", 230241);
            order.addProperty("actionStatus", "Pending");
            order.remove("lastModifiedDate");
        }
    }

    /** "Add" on the client's HDFC Flexi Cap holding, as the holdings screen starts it, with the IINs and advisor cached. */
    static PurchaseActivity addToFlexiCap() throws Exception {
        TestSupport.signInToTransact();
        // apiCallIIN on a fresh MainActivity and apiCallGetARNList on the job service fill the IIN
        // and advisor caches the wait below checks.
        Robolectric.buildActivity(MainActivity.class).setup().get().apiCallIIN();
        Robolectric.setupService(APIJobSchedular.class).apiCallGetARNList();
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        TestSupport.runUntil(() -> db.getIIN() != null && db.getRmData() != null);
        Map<String, String> body = new HashMap<>();
        body.put("partyId", "1001");
        body.put("contactId", "2001");
        AssetsListResponse.ResponseListObjectBean held = null;
        // Fetches the client's assets straight from the API with the same token and headers as the
        // switch test and keeps the one with productId 5101. The last match wins, and held stays
        // null if none matches.
        for (AssetsListResponse.ResponseListObjectBean asset : ApiManager.getApiInstance().assetList("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", body).execute().body().getResponseListObject()) {
            held = asset.getProductId() == 5101 ? asset : held;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class);
        intent.putExtra("purchaseType", 1);
        intent.putExtra("extra_model_assetlist", held);
        // The contact and party ids match those in the asset request body above.
        intent.putExtra("contactId", 2001);
        intent.putExtra("partyId", 1001);
        return Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs whatever the click posted, such as the next dialog or a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
