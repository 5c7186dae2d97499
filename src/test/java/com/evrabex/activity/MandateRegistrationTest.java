/*
 * Robolectric test of registering a new mandate from Invest More with the bse_button exchange,
 * then finding that mandate in the list of a new Invest More screen. mandatesOf waits until the
 * mandate spinner holds more than one entry, and lists reports whether a spinner holds a given
 * string. The test waits for the transact tab's credential check, then picks the last spinner
 * entry to start MandateRegistration and confirms the registration dialog. It triggers the
 * missing-amount check, saves a mandate and reads back the record the server stored.
 */
package com.evrabex.activity;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MandateRegistrationTest {

    static Spinner mandatesOf(InvestMoreActivity more) throws InterruptedException {
        Spinner mandates = more.findViewById(R.id.spnUMRN_BSE);
        // The test takes a count above one as the sign that the mandates have loaded.
        TestSupport.runUntil(() -> mandates.getCount() > 1);
        return mandates;
    }

    static boolean lists(Spinner spinner, String item) {
        // Checks each item with equals, so only a String item can match. An empty spinner gives
        // false.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMandateCreatedFromInvestMoreIsSavedAndListed() throws Exception {
        MainActivity main = PartnerFreshPurchaseActivityTest.transact("329", R.id.bse_button);
        // The tab asks the server whether BSE credentials are set up; its answer decides whether
        // Invest More offers "Create New Mandate".
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.evrabex.fragment.FragmentTransact) {
                // Reads the tab's private isBSECredentialValid field by reflection and waits for
                // the string "true". Putting "true" first in the comparison also copes with a null
                // field while the check is pending.
                TestSupport.runUntil(() -> "true".equals(ReflectionHelpers.getField(tab, "isBSECredentialValid")));
            }
        }
        main.findViewById(R.id.invest_more).performClick();
        InvestMoreActivity more = (InvestMoreActivity) TestSupport.next(main);
        Spinner mandates = mandatesOf(more);
        // "Create New Mandate" is expected as the last entry, and selecting it starts
        // MandateRegistration.
        assertEquals("Create New Mandate", mandates.getItemAtPosition(mandates.getCount() - 1));
        mandates.setSelection(mandates.getCount() - 1);
        MandateRegistration register = (MandateRegistration) TestSupport.next(more);

        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog names the advisor ARN and the client UCC that the mandate is registered
        // under.
        assertEquals("Mandate is being registered with ARN - ARN-112233 with UCC - AM2001", ((TextView) confirm.findViewById(R.id.msg)).getText().toString());
        confirm.findViewById(R.id.finish).performClick();
        TextView account = register.findViewById(R.id.account_no);
        // Account number and account type fill in asynchronously, so each one is awaited.
        TestSupport.runUntil(() -> "50100234567812".equals(account.getText().toString()));
        TextView type = register.findViewById(R.id.account_type);
        TestSupport.runUntil(() -> "Savings Bank".equals(type.getText().toString()));
        register.findViewById(R.id.next).performClick();
        // Pressing next without an amount must fail with a toast.
        TestSupport.runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("amount is required", ShadowToast.getTextOfLatestToast());

        // The count is read before saving so that the new record can be found at that index.
        int before = TestSupport.server().store.list("bseMandates").size();
        ((TextView) register.findViewById(R.id.amount)).setText("250000");
        ((Spinner) register.findViewById(R.id.mandateType)).setSelection(0);
        register.findViewById(R.id.next).performClick();
        TestSupport.runUntil(() -> TestSupport.server().store.list("bseMandates").size() > before);
        JsonObject mandate = TestSupport.server().store.list("bseMandates").get(before).getAsJsonObject();
        assertEquals(6101, mandate.get("partyUCCId").getAsInt());
        assertEquals("50100234567812", mandate.get("accountNo").getAsString());
        assertEquals("250000", mandate.get("amount").getAsString());
        assertEquals("X", mandate.get("mandateType").getAsString());
        String code = mandate.get("mandateCode").getAsString();
        // The success toast must quote the mandate code the server assigned.
        TestSupport.runUntil(() -> ShadowToast.getTextOfLatestToast().contains(code));

        // A fresh home screen is built so the new Invest More loads its mandates again, this time
        // including the new one.
        MainActivity home = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.bse_button).performClick();
        home.findViewById(R.id.invest_more).performClick();
        InvestMoreActivity again = (InvestMoreActivity) TestSupport.next(home);
        Spinner listed = mandatesOf(again);
        TestSupport.runUntil(() -> lists(listed, code));
        assertTrue(lists(listed, code));
    }
}
