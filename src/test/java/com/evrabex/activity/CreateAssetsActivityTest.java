/*
 * Exercises the asset form opened from the net-worth screen. It uses the shared TestSupport
 * helpers to pick the asset type, fill fields, choose dates and answer dialogs. Each test checks
 * the outcome twice: on screen, and by calling getAssetsList directly through ApiManager, so a
 * save must reach the server the tests talk to. The tests cover adding four asset kinds, editing
 * and deleting a seeded asset, the field checks, and the computed maturity of a recurring deposit.
 * listed finds an asset in that server list by any of four text fields.
 */
package com.evrabex.activity;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.model.response.AssetsRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.evrabex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateAssetsActivityTest {

    @Test
    public void savesAMutualFundAShareAFixedDepositAndAPropertyThatTheListShows() throws Exception {
        NetworthActivity netWorth = netWorth();
        CreateAssetsActivity fund = add(netWorth, "Mutual Fund");
        suggest(fund, R.id.edttxtamc, "HDFC");
        suggest(fund, R.id.edtscheme, "Flexi");
        type(fund, R.id.edttxt1, "F-77");
        type(fund, R.id.edttxt2, "20000");
        type(fund, R.id.edtxtt3, "10");
        pickDate(fund, R.id.edtxtt5, 2024, 1, 3);
        assertEquals("Asset saved successfully.", save(fund));
        backWithNewTotal(netWorth, fund);
        // "F-77" is found through the folio match in listed. The product name is the full scheme
        // name picked from the two typed suggestions.
        assertEquals("HDFC Flexi Cap Fund - Direct Plan - Growth", listed("F-77").getProductName());

        CreateAssetsActivity share = add(netWorth, "Shares");
        select(share, R.id.spinnercompanyname, "Godrej Properties Ltd");
        pickDate(share, R.id.edttxt2, 2024, 1, 3);
        type(share, R.id.edtxtt3, "20000");
        type(share, R.id.edtxtt4, "10");
        type(share, R.id.edtxtt5, "2000");
        type(share, R.id.edtxtt7, "23961");
        assertEquals("Asset saved successfully.", save(share));
        backWithNewTotal(netWorth, share);

        CreateAssetsActivity deposit = add(netWorth, "Fixed Asset");
        select(deposit, R.id.spinnerpolicytype, "Fixed Income Instruments");
        type(deposit, R.id.issueNameEdttxt1, "Canara Bank");
        type(deposit, R.id.receiptNumberEdttxt, "FD-9");
        pickDate(deposit, R.id.investmentDateEdtxt, 2024, 1, 3);
        tap(deposit, R.id.years);
        type(deposit, R.id.tenureEdtxt, "5");
        type(deposit, R.id.investmentAmoutEdtxt, "100000");
        type(deposit, R.id.interestRateEdtxtt, "7");
        assertEquals("Asset saved successfully.", save(deposit));
        backWithNewTotal(netWorth, deposit);
        assertEquals("FD-9", listed("FD-9").getFdRecieptNumber());

        CreateAssetsActivity property = add(netWorth, "Property");
        type(property, R.id.edttxt1, "Plot at Lonavala");
        pickDate(property, R.id.edttxt2, 2019, 4, 1);
        type(property, R.id.edttxtproInvestvalue, "1500000");
        type(property, R.id.edtxtt3, "2100000");
        type(property, R.id.edtxtt4, "7");
        assertEquals("Asset saved successfully.", save(property));
        backWithNewTotal(netWorth, property);
        assertEquals("2100000", listed("Plot at Lonavala").getCurrentValue());
        assertEquals("Godrej Properties Ltd", listed("Godrej Properties Ltd").getProductName());
        assertTrue(shownTexts(netWorth).containsAll(Arrays.asList("HDFC Flexi Cap Fund - Direct Plan - Growth", "Godrej Properties Ltd", "21,00,000")));
    }

    @Test
    public void editsAnAssetAndDeletesItAfterAsking() throws Exception {
        NetworthActivity netWorth = netWorth();
        CreateAssetsActivity edit = opened(row(netWorth, "Residential Property"), false);
        // The seeded asset's current value is loaded into the edit form.
        assertTrue(shownTexts(edit).contains("9200000"));
        type(edit, R.id.edtxtt3, "9800000");
        assertEquals("Asset updated successfully.", save(edit));
        backWithNewTotal(netWorth, edit);
        assertEquals("9800000", listed("2 BHK flat, Baner, Pune").getCurrentValue());

        CreateAssetsActivity delete = opened(row(netWorth, "Residential Property"), false);
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        // The first answer confirms the delete question, and the second dismisses the success
        // message.
        assertEquals("Are You sure you want to delete this asset?", answer(BUTTON_POSITIVE));
        assertEquals("Asset has been deleted successfully", answer(BUTTON_POSITIVE));
        backWithNewTotal(netWorth, delete);
        // A null result means no asset with that description is listed any more.
        assertNull(listed("2 BHK flat, Baner, Pune"));
    }

    @Test
    public void refusesAnEmptyFieldAZeroValueAndAFutureDate() throws Exception {
        CreateAssetsActivity share = add(netWorth(), "Shares");
        // Picking a 2030 date: the picker's maximum is checked against now, so a future date
        // cannot be chosen.
        assertTrue(pickDate(share, R.id.edttxt2, 2030, 0, 1).getDatePicker().getMaxDate() <= System.currentTimeMillis());
        type(share, R.id.edtxtt4, "10");
        type(share, R.id.edtxtt7, "0");
        // The investment amount (edtxtt3) is left empty and the current value is zero, so both
        // checks fire on the same save.
        shadowOf(share).clickMenuItem(R.id.action_save);
        settle();
        assertEquals("Please enter Invesment Amount", error(share, R.id.txtview3));
        assertEquals("Current value can not be zero", error(share, R.id.txtview7));
        // Asking for the second match lets an asset with that product name that already exists
        // pass the check. A newly stored one would make the result non-null.
        assertNull(listed("Godrej Consumer Products Ltd", 2));
    }

    @Test
    public void aRecurringDepositForTwelveMonthsMaturesAfterTwelveMonths() throws Exception {
        CreateAssetsActivity deposit = add(netWorth(), "Fixed Asset");
        select(deposit, R.id.spinnerpolicytype, "Fixed Income Instruments");
        select(deposit, R.id.spinneroptions, "Recurring Deposit");
        pickDate(deposit, R.id.investmentDateEdtxt, 2024, 1, 3);
        tap(deposit, R.id.months);
        type(deposit, R.id.tenureEdtxt, "12");
        type(deposit, R.id.investmentMonthAmoutEdtxt, "5000");
        type(deposit, R.id.interestRateEdtxtt, "7");
        settle();
        assertEquals("03/02/2025", ((EditText) deposit.findViewById(R.id.endDateEdtxt)).getText().toString());
        // Twelve instalments of 5000 make 60,000 paid in. The maturity value is that sum plus 7%
        // interest.
        assertEquals("62324", ((EditText) deposit.findViewById(R.id.matureValueEdtxt)).getText().toString());
    }

    /** The net-worth screen's add button, then that asset type (the form loads what its first type offers first). */
    private static CreateAssetsActivity add(NetworthActivity netWorth, String assetType) throws Exception {
        CreateAssetsActivity screen = opened(netWorth.findViewById(R.id.btnAddAsset), false);
        select(screen, R.id.spinnerassettype, assetType);
        return screen;
    }

    /**
     * Clicks save, then presses the positive button of the dialog that follows and returns the
     * message answer reports for it.
     */
    private static String save(CreateAssetsActivity screen) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.action_save);
        return answer(BUTTON_POSITIVE);
    }

    /**
     * Returns null when the layout has no error set, so callers can assert that there is none.
     */
    private static String error(CreateAssetsActivity screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    private static AssetsRes.ResponseListObject listed(String text) throws Exception {
        return listed(text, 1);
    }

    /** The nth asset that getAssetsList lists with that description, receipt, folio or product name. */
    private static AssetsRes.ResponseListObject listed(String text, int nth) throws Exception {
        // Lists the assets of contact 2001, the client the tests sign in as.
        HashMap<String, String> contact = new HashMap<>();
        contact.put("contactId", "2001");
        // execute() runs the request synchronously on the test thread and returns the whole list
        // in one response.
        for (AssetsRes.ResponseListObject asset : ApiManager.getApiInstance().getAssetsList("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", contact).execute().body().getResponseListObject()) {
            // Thanks to short-circuiting, nth is decremented only on a matching asset. With nth =
            // 2, the first match takes it to 1 and the second to 0, which returns that asset.
            if ((text.equals(asset.getDescription()) || text.equals(asset.getFdRecieptNumber()) || text.equals(asset.getFolioNo())
                    || text.equals(asset.getProductName())) && --nth == 0) {
                return asset;
            }
        }
        // Null when fewer than nth assets match.
        return null;
    }
}
