/*
 * Drives the insurance form of the net-worth screen end to end under Robolectric and checks each
 * outcome against the policy list the API returns. The add helper opens the form from the
 * net-worth screen and fills the type, category, company, policy and holder pickers in that order.
 * Each test then types the remaining fields and saves through the menu. Results are read back with
 * listed, which fetches the whole list for one contact and searches it by policy number, so a
 * deleted policy comes back as null.
 */
package com.evrabex.activity;

import android.support.design.widget.TextInputLayout;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.model.response.InsuranceListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.evrabex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworthCreateInsuranceTest {

    @Test
    public void savesLifeAndGeneralCoverThenEditsAndDeletesOne() throws Exception {
        NetworthActivity netWorth = netWorth();
        NetworthCreateInsurance life = add(netWorth, "Life Insurance", "Endowment Plan", "HDFC", "Click");
        type(life, R.id.edtpolicynumber, "HL-77");
        type(life, R.id.edtsumassured, "5000000");
        type(life, R.id.edtpremium, "12000");
        select(life, R.id.spinnerfrequency, "Yearly");
        pickDate(life, R.id.edtstartdate, 2022, 3, 1);
        type(life, R.id.edtterm, "20");
        type(life, R.id.edtpremiumpayingterm, "20");
        type(life, R.id.edtmaturityvalue, "900000");
        pickDate(life, R.id.edtnextpremiumdate, 2026, 3, 1);
        shadowOf(life).clickMenuItem(R.id.action_save);
        assertEquals("Insurance saved successfully", answer(BUTTON_POSITIVE));
        backWithNewTotal(netWorth, life);
        // The stored product name is the full name held by the server, not the short text typed
        // into the policy field, so the form must send the suggestion that was picked.
        assertEquals("HDFC Life Click 2 Protect Super", listed("HL-77").getProductName());

        NetworthCreateInsurance general = add(netWorth, "General Insurance", "Car Insurance", "Bajaj", "Car");
        type(general, R.id.edtpolicynumber, "CAR-5");
        type(general, R.id.edtsumassured, "650000");
        type(general, R.id.edtpremium, "18000");
        select(general, R.id.spinnerfrequencygeneral, "Yearly");
        pickDate(general, R.id.edtstartdate, 2025, 0, 10);
        shadowOf(general).clickMenuItem(R.id.action_save);
        assertEquals("Insurance saved successfully", answer(BUTTON_POSITIVE));
        backWithNewTotal(netWorth, general);
        assertEquals("Bajaj Allianz General Insurance", listed("CAR-5").getInsuranceCompanyname());

        // Editing and deleting both reopen the same general policy from its row on the net-worth
        // screen, which is found by its listed policy name rather than by its number.
        NetworthCreateInsurance edit = opened(row(netWorth, "Bajaj Allianz Private Car Package Policy"), false);
        type(edit, R.id.edtpremium, "19500");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertEquals("Insurance saved successfully", answer(BUTTON_POSITIVE));
        backWithNewTotal(netWorth, edit);
        // The zero delta in this double comparison demands exactly the premium typed during the
        // edit.
        assertEquals(19500, listed("CAR-5").getPremium(), 0);

        NetworthCreateInsurance delete = opened(row(netWorth, "Bajaj Allianz Private Car Package Policy"), false);
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        // Deleting asks for confirmation first; the two answers press the confirmation and then
        // the success dialog, and only after both is the record expected to be gone.
        assertEquals("Are You sure you want to delete this insurance?", answer(BUTTON_POSITIVE));
        assertEquals("Insurance has been deleted successfully", answer(BUTTON_POSITIVE));
        backWithNewTotal(netWorth, delete);
        // listed returns null when no policy has that number, which is how the delete is
        // confirmed.
        assertNull(listed("CAR-5"));
    }

    @Test
    public void emptyFieldsShowTheirMessagesAndNoPolicyNameStopsTheSave() throws Exception {
        NetworthCreateInsurance life = add(netWorth(), "Life Insurance", "Term Plan", "Life Insurance Corporation", "Tech");
        ((AutoCompleteTextView) life.findViewById(R.id.spinnerpolicyname)).setText("");
        shadowOf(life).clickMenuItem(R.id.action_save);
        settle();
        assertEquals("Please Enter Policy Number", error(life, R.id.txtinputpolicynumber));
        assertEquals("Please Enter Premium", error(life, R.id.txtinputpremium));
        assertEquals("Please Enter Start Date", error(life, R.id.txtinputstartdate));
        assertEquals("Please Enter Term", error(life, R.id.txtinputterm));
        assertEquals("Please Enter End Date", error(life, R.id.txtinputenddate));
        // A missing policy name is reported through the field's hint rather than through a
        // TextInputLayout error, so the hint text is read directly.
        assertEquals("Please Enter Policy name", ((AutoCompleteTextView) life.findViewById(R.id.spinnerpolicyname)).getHint().toString());
        // No alert dialog means the save never reached its success message.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Filled top to bottom as a user does: the frequency is chosen before the premium is typed. */
    @Test
    public void aFrequencyChosenBeforeThePremiumIsKeptAndSaved() throws Exception {
        NetworthCreateInsurance general = add(netWorth(), "General Insurance", "Car Insurance", "Bajaj", "Car");
        // Worked example: with the quarterly frequency chosen first, a premium of 4500 gives a
        // total of 18000, four times the premium.
        select(general, R.id.spinnerfrequencygeneral, "Quarterly");
        type(general, R.id.edtpremium, "4500");
        assertEquals("18000", ((TextView) general.findViewById(R.id.edttotalpremium)).getText().toString());
        type(general, R.id.edtpolicynumber, "CAR-6");
        pickDate(general, R.id.edtstartdate, 2025, 0, 10);
        // Reading the spinner again after the other fields are filled confirms that typing and
        // date picking did not reset the chosen frequency.
        assertEquals("Quarterly", ((Spinner) general.findViewById(R.id.spinnerfrequencygeneral)).getSelectedItem());
        shadowOf(general).clickMenuItem(R.id.action_save);
        assertEquals("Insurance saved successfully", answer(BUTTON_POSITIVE));
        // The saved record carries 63004 as its period type, the value this test ties to the
        // quarterly choice.
        assertEquals("63004", listed("CAR-6").getInsurancePremiumPeriodTypeID());
    }

    /** The net-worth screen's add button, then a policy of that type and category, its company and policy picked from what typing offers. */
    private static NetworthCreateInsurance add(NetworthActivity netWorth, String type, String category, String company, String policy) throws Exception {
        NetworthCreateInsurance screen = opened(netWorth.findViewById(R.id.btnAddInsurance), false);
        select(screen, R.id.spinnerinsurancetype, type);
        select(screen, R.id.spinnercategory, category);
        suggest(screen, R.id.spinnercompanynam, company);
        suggest(screen, R.id.spinnerpolicyname, policy);
        // The policy holder is picked last, after all the pickers above have been filled.
        select(screen, R.id.spinnerpolicyholder, "Asha Mehta");
        return screen;
    }

    private static String error(NetworthCreateInsurance screen, int layout) {
        // Returns the layout's error text, or null when no error is set, so an assert on a field
        // without an error fails on null instead of throwing.
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    /** The policy that getInsuranceList lists under that number. */
    static InsuranceListResponse.ResponseListObject listed(String policyNumber) throws Exception {
        // The request is built for contact 2001 with fixed header values and the application's
        // current token; the first policy whose number matches is returned, or null when none
        // does.
        HashMap<String, String> contact = new HashMap<>();
        contact.put("contactId", "2001");
        // execute() runs the call synchronously on the test thread, and a response without a body
        // would make this line throw.
        for (InsuranceListResponse.ResponseListObject policy : ApiManager.getApiInstance().getInsuranceList("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", contact).execute().body().getResponseListObject()) {
            if (policyNumber.equals(policy.getInsurancePolicyNumber())) {
                return policy;
            }
        }
        return null;
    }
}
