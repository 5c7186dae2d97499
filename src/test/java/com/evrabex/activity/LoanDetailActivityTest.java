/*
 * Robolectric test that opens a loan from the Net Worth screen, checks its details and deletes it
 * through the menu. The test waits for the screen to finish and checks its result code. It then
 * goes back through backWithNewTotal, checks that the row is gone and uses
 * CreateLiabilitiesActivityTest.listed to confirm the loan number is no longer listed.
 */
package com.evrabex.activity;

import com.evrabex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.evrabex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoanDetailActivityTest {

    @Test
    public void showsALoanAndDeletesIt() throws Exception {
        NetworthActivity netWorth = netWorth();
        LoanDetailActivity screen = opened(row(netWorth, "Car Loan"), true);
        assertTrue(shownTexts(screen).containsAll(Arrays.asList("Car Loan", "Rohan Mehta", "Hatchback", "CL77120934",
                "13600", "10/02/2023", "10/01/2028", "650000", "9.1", "Monthly")));

        // Deleting goes through the options menu item, not a button on the screen.
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        runUntil(screen::isFinishing);
        // The test requires result code 10 once the screen finishes. backWithNewTotal then returns
        // to Net Worth before the list is checked.
        assertEquals(10, shadowOf(screen).getResultCode());
        backWithNewTotal(netWorth, screen);
        assertFalse(shownTexts(netWorth).contains("Car Loan"));
        assertNull(CreateLiabilitiesActivityTest.listed("CL77120934"));
    }
}
