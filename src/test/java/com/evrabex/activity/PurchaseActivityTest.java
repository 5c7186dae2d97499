package com.evrabex.activity;

import android.content.Intent;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.AssetsListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.evrabex.activity.PartnerFreshPurchaseActivityTest.dialogText;
import static com.evrabex.activity.PartnerFreshPurchaseActivityTest.yes;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /** "Add" on a held HDFC Flexi Cap folio, as the asset screens start it. */
    static PurchaseActivity addTo() throws Exception {
        TestSupport.signInToTransact("322");
        Robolectric.buildActivity(MainActivity.class).setup().get().apiCallIIN();
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        Robolectric.setupService(com.evrabex.service.APIJobSchedular.class).apiCallGetARNList();
        TestSupport.runUntil(() -> db.getIIN() != null && db.getRmData() != null);
        Map<String, String> body = new HashMap<>();
        body.put("partyId", "1001");
        body.put("contactId", "2001");
        AssetsListResponse.ResponseListObjectBean held = null;
        for (AssetsListResponse.ResponseListObjectBean asset : ApiManager.getApiInstance().assetList("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", body).execute().body().getResponseListObject()) {
            held = asset.getProductId() == 5101 ? asset : held;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class);
        intent.putExtra("purchaseType", 1);
        intent.putExtra("extra_model_assetlist", held);
        intent.putExtra("contactId", 2001);
        intent.putExtra("partyId", 1001);
        return Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
    }

    @Test
    public void confirmingSendsThePurchaseAndDecliningSavesItForLater() throws Exception {
        PurchaseActivity buy = addTo();
        buy.findViewById(R.id.btnAdd).performClick();
        assertEquals("Please enter amount.", ShadowToast.getTextOfLatestToast());
        ((android.widget.Spinner) buy.findViewById(R.id.spinneriin)).setSelection(1);
        // A monthly SIP from 10/12 next year, ending a year later, on the IIN's mandate.
        ((android.widget.Spinner) buy.findViewById(R.id.spinnerDate)).setSelection(2);
        ((android.widget.Spinner) buy.findViewById(R.id.spinnerMonth)).setSelection(11);
        ((android.widget.Spinner) buy.findViewById(R.id.spinnerYear)).setSelection(2);
        TestSupport.runUntil(() -> ((android.widget.Spinner) buy.findViewById(R.id.spinnerUmrn)).getCount() == 1);
        buy.findViewById(R.id.txtPerpectual).performClick();
        android.app.DatePickerDialog end = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        end.updateDate(year + 2, 11, 10);
        end.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        TestSupport.runUntil(() -> ((TextView) buy.findViewById(R.id.txtPerpectual)).getText().toString().endsWith("" + (year + 2)));
        ((TextView) buy.findViewById(R.id.edtAmount)).setText("2000");
        ((android.widget.CheckBox) buy.findViewById(R.id.chkReadTerms)).setChecked(true);
        int orders = TestSupport.server().store.list("onlineTxns").size();
        buy.findViewById(R.id.btnAdd).performClick();
        yes();
        TestSupport.runUntil(() -> "Transaction Success".equals(dialogText()));
        com.google.gson.JsonObject order = TestSupport.server().store.list("onlineTxns").get(orders).getAsJsonObject();
        assertEquals(5101, order.get("productId").getAsInt());
        assertEquals(2000, order.get("sipAmount").getAsInt());
        assertEquals("HDFC7020305211012345", order.get("umrn").getAsString());
        assertEquals("10/12/" + (year + 1), order.get("sipStartDate").getAsString());

        buy.findViewById(R.id.btnAdd).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.runUntil(() -> "Would you like to save it for later action?".equals(dialogText()));
        yes();
        TestSupport.runUntil(() -> dialogText().startsWith("The transaction has been saved"));
        yes();
        Intent[] started = new Intent[1];
        TestSupport.runUntil(() -> (started[0] = shadowOf(buy).getNextStartedActivity()) != null);
        Intent main = started[0];
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("extra_tab", 0));
    }
}
