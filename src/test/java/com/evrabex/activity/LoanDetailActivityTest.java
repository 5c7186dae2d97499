package com.evrabex.activity;

import android.content.Intent;

import com.evrabex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.evrabex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoanDetailActivityTest {

    @Test
    public void showsALoanAndDeletesIt() throws Exception {
        signIn();
        Intent intent = new Intent().putExtra("liabilityList", CreateLiabilitiesActivityTest.listed("CL77120934"));
        LoanDetailActivity screen = Robolectric.buildActivity(LoanDetailActivity.class, intent).setup().get();
        assertTrue(shownTexts(screen).containsAll(Arrays.asList("Car Loan", "Rohan Mehta", "Hatchback", "CL77120934",
                "13600", "10/02/2023", "10/01/2028", "650000", "9.1", "Monthly")));

        shadowOf(screen).clickMenuItem(R.id.action_delete);
        runUntil(screen::isFinishing);
        assertEquals(10, shadowOf(screen).getResultCode());
        assertNull(CreateLiabilitiesActivityTest.listed("CL77120934"));
    }
}
