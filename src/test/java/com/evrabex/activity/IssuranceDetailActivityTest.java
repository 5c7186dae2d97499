package com.evrabex.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.evrabex.TestSupport.shownTexts;
import static com.evrabex.TestSupport.signIn;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IssuranceDetailActivityTest {

    @Test
    public void showsThePolicyItIsGiven() throws Exception {
        signIn();
        Intent intent = new Intent().putExtra("insuranceList", NetworthCreateInsuranceTest.listed("23456789"));
        IssuranceDetailActivity screen = Robolectric.buildActivity(IssuranceDetailActivity.class, intent).setup().get();
        assertTrue(shownTexts(screen).containsAll(Arrays.asList("Insurance Detail", "Life Insurance", "HDFC Life Insurance",
                "HDFC Life Click 2 Protect Super", "Asha Mehta", "23456789", "10000000", "14,850", "Yearly", "12/03/2020")));
    }
}
