/*
 * Robolectric tests that open a SIP's debit history from the My SIP tab and check which debit rows
 * appear and in what order. Each test signs in, opens My SIP through the FragmentMySipTest
 * helpers, clicks one row and casts the activity that click starts to Idfc_Money. Both tests wait
 * for the "SIP Due" row before reading, because the history fills in after the screen starts. The
 * private debits filter then reduces all shown texts to the header and the transaction-date rows,
 * keeping the order in which they are shown.
 */
package com.evrabex.activity;

import com.evrabex.TestSupport;
import com.evrabex.fragment.FragmentMySipTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Idfc_MoneyTest {

    @Test
    public void aSipRowOpensItsDebitsNewestFirst() throws Exception {
        TestSupport.signIn();
        MainActivity main = FragmentMySipTest.openMySip();
        FragmentMySipTest.rowOf(FragmentMySipTest.mySipPage(main), FragmentMySipTest.FLEXI_CAP).performClick();
        Idfc_Money history = (Idfc_Money) TestSupport.next(main);

        // The debit list fills in after the screen is created, so asserting before "SIP Due"
        // appears would find no debit rows.
        TestSupport.runUntil(() -> TestSupport.shownTexts(history).contains("SIP Due"));
        List<String> shown = TestSupport.shownTexts(history);
        // containsAll ignores order and extra texts. It only requires that the header shows the
        // clicked SIP's scheme, folio, status, end date and instalment amount.
        assertTrue(shown.containsAll(Arrays.asList(FragmentMySipTest.FLEXI_CAP, "1038274651", "Active", "10 Jul 2034", "₹5,000")));
        // Order matters here: the six monthly debits must follow the "SIP Due" row, running from
        // the newest date down to the oldest.
        assertEquals(Arrays.asList("SIP Due", "Transaction Date 10-12-2024", "Transaction Date 10-11-2024",
                "Transaction Date 10-10-2024", "Transaction Date 10-09-2024", "Transaction Date 10-08-2024",
                "Transaction Date 10-07-2024"), debits(shown));
    }

    @Test
    public void aFamilyMembersSipRowOpensThatSipsDebitsOnly() throws Exception {
        // Rohan's running SIP, in the AMC of the client's own SIP.
        TestSupport.server().store.list("sips").add(new JsonParser().parse("{sipId: 8998, partyId: 1001, contactId: 2002, productId: 5102,"
                + " folioNo: '4471291', partyAssetId: 7005, amount: 1500, frequency: 'Monthly', frequencyId: 63003, debitDay: '20',"
                + " startDate: '2024-11-20 00:00:00.0', endDate: '2030-11-20 00:00:00.0', ceasedDate: '', exchange: 'NSE', umrn: ''}"));
        // Adds one successful debit for the added SIP. The assertion below expects only this
        // debit, so debits belonging to other SIPs must not appear in this history.
        TestSupport.server().store.list("sipDebits").add(new JsonParser().parse("{sipId: 8998, debitDate: '2024-11-20 00:00:00.0', amount: 1500, status: 'SIP Successful'}"));
        // The records are added before signing in and opening My SIP, so they are already in the
        // store when those screens load.
        TestSupport.signIn();
        MainActivity main = FragmentMySipTest.openMySip();
        // The row is found by the scheme name shown for the added SIP.
        FragmentMySipTest.rowOf(FragmentMySipTest.mySipPage(main), "HDFC Liquid Fund - Regular Plan - Growth").performClick();
        Idfc_Money history = (Idfc_Money) TestSupport.next(main);

        TestSupport.runUntil(() -> TestSupport.shownTexts(history).contains("SIP Due"));
        // Only the header and the one seeded debit may appear. The six debits checked in the other
        // test belong to a different SIP and must be absent.
        assertEquals(Arrays.asList("SIP Due", "Transaction Date 20-11-2024"), debits(TestSupport.shownTexts(history)));
    }

    /** The debit rows a history shows, newest first. */
    private static List<String> debits(List<String> shown) {
        List<String> debits = new ArrayList<>();
        for (String text : shown) {
            // Keeps the section header and every row starting with "Transaction Date", in shown
            // order. Any other text, such as the header fields, is dropped.
            if (text.startsWith("Transaction Date") || text.equals("SIP Due")) {
                debits.add(text);
            }
        }
        return debits;
    }
}
