/*
 * Exercises the liability form opened from the net-worth screen. fill builds one standard personal
 * loan, and each test then saves, edits, deletes or breaks that loan. Saves are confirmed through
 * dialog messages and by querying getLiabilitesList directly for the account number typed into the
 * form. refused and error read the per-field messages that TextInputLayout shows when a save is
 * rejected.
 */
package com.evrabex.activity;

import android.support.design.widget.TextInputLayout;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.model.response.LiabilityRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.evrabex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateLiabilitiesActivityTest {

    @Test
    public void savesEditsAndDeletesALoanThatTheListShows() throws Exception {
        NetworthActivity netWorth = netWorth();
        CreateLiabilitiesActivity add = fill(netWorth);
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertEquals("Liability saved successfully", answer(BUTTON_POSITIVE));
        backWithNewTotal(netWorth, add);
        // The loan is looked up by the account number fill types into issueedttxt.
        LiabilityRes.ResponseListObject loan = listed("PL-4410");
        assertEquals("Personal Loan", loan.getLoantype());
        // The loan amount comes from edtxtt6, the outstanding amount in fill.
        assertEquals("300000", loan.getLoanAmount());

        CreateLiabilitiesActivity edit = opened(row(netWorth, "Personal Loan"), false);
        type(edit, R.id.edtxtt3, "12500");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertEquals("Liability updated successfully", answer(BUTTON_POSITIVE));
        back(netWorth, edit); // the total counts the loan amount, which the edit form does not offer
        // edtxtt3 holds the EMI, which moves from 10000 to 12500.
        assertEquals("12500", listed("PL-4410").getEMI());

        CreateLiabilitiesActivity delete = opened(row(netWorth, "Personal Loan"), false);
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        // The first answer confirms the question, and the second dismisses the success notice.
        assertEquals("Are You sure you want to delete this liability?", answer(BUTTON_POSITIVE));
        assertEquals("Liability has been deleted successfully", answer(BUTTON_POSITIVE));
        backWithNewTotal(netWorth, delete);
        assertNull(listed("PL-4410"));
    }

    @Test
    public void eachCheckShowsOnItsOwnField() throws Exception {
        CreateLiabilitiesActivity screen = fill(netWorth());
        assertEquals("Interest rate can not be Zero", refused(screen, R.id.edtxtt7, "0", R.id.txtview7));
        // A valid rate is restored so the next check fails only on the loan amount.
        type(screen, R.id.edtxtt7, "11");
        assertEquals("Loan amount can not be Zero", refused(screen, R.id.edtxtt6, "0", R.id.txtview6));
        // 5000 is below the EMI of 10000 set by fill, so this check fires even though the amount
        // is non-zero.
        assertEquals("Loan Amount must be greater than EMI Amount", refused(screen, R.id.edtxtt6, "5000", R.id.txtview6));
        type(screen, R.id.edtxtt6, "300000");
        // Month index 5 is June, so the end of 01/06/2023 falls a year before the start of
        // 01/06/2024.
        pickDate(screen, R.id.edtxtt5, 2023, 5, 1);
        shadowOf(screen).clickMenuItem(R.id.action_save);
        settle();
        assertEquals("End Date must be greater than Start Date", error(screen, R.id.txtview5));
        // None of the rejected saves left a loan under that account number.
        assertNull(listed("PL-4410"));
    }

    @Test
    public void aLoneDecimalPointIsRefusedAndAStartDayAbove12BeforeItsEndIsSaved() throws Exception {
        NetworthActivity netWorth = netWorth();
        CreateLiabilitiesActivity add = fill(netWorth);
        // A lone "." counts as a zero rate rather than passing as a number.
        assertEquals("Interest rate can not be Zero", refused(add, R.id.edtxtt7, ".", R.id.txtview7));
        type(add, R.id.edtxtt7, "11");
        pickDate(add, R.id.edtxtt4, 2024, 0, 13);
        pickDate(add, R.id.edtxtt5, 2025, 0, 1);
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertEquals("Liability saved successfully", answer(BUTTON_POSITIVE));
        backWithNewTotal(netWorth, add);
        assertEquals("13/01/2024 01/01/2025", listed("PL-4410").getStartDate() + " " + listed("PL-4410").getEndDate());
    }

    /** A new personal loan from the net-worth screen's add button, filled in: starting 01/06/2024, EMI 10000, 300000 outstanding at 11 %. */
    private static CreateLiabilitiesActivity fill(NetworthActivity netWorth) throws Exception {
        // opened returns the form that the add-liability button started.
        CreateLiabilitiesActivity screen = opened(netWorth.findViewById(R.id.btnAddLiability), false);
        select(screen, R.id.spinnerassettype, "Personal Loan");
        select(screen, R.id.spinnercumulative, "Monthly");
        type(screen, R.id.edttxt1, "Wedding");
        type(screen, R.id.issueedttxt, "PL-4410");
        type(screen, R.id.edttxtproInvestvalue, "Axis Bank");
        type(screen, R.id.edtxtt3, "10000");
        // Month index 5 gives the start date 01/06/2024.
        pickDate(screen, R.id.edtxtt4, 2024, 5, 1);
        type(screen, R.id.edtxtt6, "300000");
        type(screen, R.id.edtxtt7, "11");
        return screen;
    }

    /**
     * Types the value, tries to save, lets the looper run, and returns the error now shown on the
     * given layout.
     */
    private static String refused(CreateLiabilitiesActivity screen, int field, String value, int layout) throws Exception {
        type(screen, field, value);
        shadowOf(screen).clickMenuItem(R.id.action_save);
        settle();
        return error(screen, layout);
    }

    /**
     * Returns null when the layout shows no error.
     */
    private static String error(CreateLiabilitiesActivity screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    /** The loan that getLiabilitesList lists under that account number. */
    static LiabilityRes.ResponseListObject listed(String accountNumber) throws Exception {
        // Lists the loans of contact 2001, the signed-in test client.
        HashMap<String, String> contact = new HashMap<>();
        contact.put("contactId", "2001");
        for (LiabilityRes.ResponseListObject loan : ApiManager.getApiInstance().getLiabilitesList("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", contact).execute().body().getResponseListObject()) {
            if (accountNumber.equals(loan.getLoanAcnumber())) {
                return loan;
            }
        }
        return null;
    }
}
