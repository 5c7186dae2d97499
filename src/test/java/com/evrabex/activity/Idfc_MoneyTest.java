package com.evrabex.activity;

import com.evrabex.TestSupport;
import com.evrabex.fragment.FragmentMySipTest;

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

        TestSupport.runUntil(() -> TestSupport.shownTexts(history).contains("SIP Due"));
        List<String> shown = TestSupport.shownTexts(history);
        assertTrue(shown.containsAll(Arrays.asList(FragmentMySipTest.FLEXI_CAP, "1038274651", "Active", "10 Jul 2034", "₹5,000")));
        List<String> debits = new ArrayList<>();
        for (String text : shown) {
            if (text.startsWith("Transaction Date") || text.equals("SIP Due")) {
                debits.add(text);
            }
        }
        assertEquals(Arrays.asList("SIP Due", "Transaction Date 10-12-2024", "Transaction Date 10-11-2024",
                "Transaction Date 10-10-2024", "Transaction Date 10-09-2024", "Transaction Date 10-08-2024",
                "Transaction Date 10-07-2024"), debits);
    }
}
