/*
 * Robolectric tests that open insurance policies from the Net Worth screen and check what the
 * detail screen shows. Each test finds a row by policy name with the static TestSupport helpers,
 * opens it through opened, and compares the shown texts with expected values, ignoring order.
 */
package com.evrabex.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.evrabex.TestSupport.netWorth;
import static com.evrabex.TestSupport.opened;
import static com.evrabex.TestSupport.row;
import static com.evrabex.TestSupport.shownTexts;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IssuranceDetailActivityTest {

    @Test
    public void showsThePolicyItIsGiven() throws Exception {
        // The expected values are matched exactly as displayed, including the grouped premium
        // "14,850", the frequency "Yearly" and the slash-separated date.
        IssuranceDetailActivity screen = opened(row(netWorth(), "HDFC Life Click 2 Protect Super"), true);
        assertTrue(shownTexts(screen).containsAll(Arrays.asList("Insurance Detail", "Life Insurance", "HDFC Life Insurance",
                "HDFC Life Click 2 Protect Super", "Asha Mehta", "23456789", "10000000", "14,850", "Yearly", "12/03/2020")));
    }

    @Test
    public void aGeneralPolicyShowsItsPolicyType() throws Exception {
        IssuranceDetailActivity screen = opened(row(netWorth(), "Star Family Health Optima"), true);
        // The shown texts double as the failure message, so a mismatch prints everything on
        // screen. "Indiviual" is matched exactly as displayed.
        assertTrue(shownTexts(screen).toString(), shownTexts(screen).containsAll(Arrays.asList("General Insurance", "Indiviual")));
    }
}
