/*
 * Robolectric tests of MainActivity's TRANSACT tab. Each test signs in through TestSupport, builds
 * a fresh MainActivity with transactTab, finds tiles by id with tile and clicks them. The first
 * test checks that four tiles are visible. It then checks that clicking the BSE button before
 * fresh purchase opens SelectSchemeActivity with "BSE" in its bseNse extra. The second test checks
 * the demo-client refusal, then the toast shown when the server profile has neither iin nor ucc.
 */
package com.evrabex.fragment;

import android.app.Activity;
import android.view.View;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.activity.MainActivity;
import com.evrabex.activity.SelectSchemeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentTransactTest {

    /** MainActivity opened on its TRANSACT tab, the page the client sees first. */
    static MainActivity transactTab() {
        // setup() drives the activity through its lifecycle up to resumed and visible, so the
        // tiles exist before any test looks them up.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static View tile(Activity main, int id) {
        // findViewById returns null for an id not in the view tree, so a wrong id fails as a
        // NullPointerException in the caller rather than as an assertion.
        return main.findViewById(id);
    }

    @Test
    public void theTilesFollowTheAccessCodesAndFreshPurchaseOpensTheSchemesOfTheChosenExchange() throws Exception {
        TestSupport.signInToTransact("329");
        MainActivity main = transactTab();
        for (int id : new int[]{R.id.fresh_purchase, R.id.invest_more, R.id.redeem_money, R.id.switch_money}) {
            assertEquals(View.VISIBLE, tile(main, id).getVisibility());
        }
        // The exchange is chosen first because the assertion below expects the scheme screen to
        // carry the exchange picked before fresh purchase was clicked.
        tile(main, R.id.bse_button).performClick();
        tile(main, R.id.fresh_purchase).performClick();

        Activity schemes = TestSupport.next(main);
        assertEquals(SelectSchemeActivity.class, schemes.getClass());
        assertEquals("BSE", schemes.getIntent().getStringExtra("bseNse"));
    }

    @Test
    public void aDemoClientIsRefusedAndAClientWithoutIinOrUccIsTold() throws Exception {
        TestSupport.signInToTransact("322");
        MainActivity main = transactTab();
        // The flag is written after the activity was built, so the test relies on the click
        // reading it then; commit writes it synchronously.
        main.getSharedPreferences("OverLay", 0).edit().putBoolean("DemoPartner", true).commit();
        tile(main, R.id.redeem_money).performClick();
        // A separate variable is needed because main is reassigned below, and a lambda may only
        // capture an effectively final local.
        MainActivity demo = main;
        // The message may appear later, so the test polls for it before asserting.
        TestSupport.runUntil(() -> TestSupport.shownTexts(demo).contains("Demo Client is not allowed to make transaction"));
        assertTrue(TestSupport.shownTexts(main).contains("Demo Client is not allowed to make transaction"));

        JsonObject profile = TestSupport.server().store.find("profiles", "contactId", "2001");
        profile.addProperty("iin", false);
        profile.addProperty("ucc", false);
        // The profile of contact 2001 is changed in the server's shared store; the finally block
        // restores both flags even if sign-in throws, so later tests see the record as before.
        try {
            TestSupport.signInToTransact("322");
        } finally {
            profile.addProperty("iin", true);
            profile.addProperty("ucc", true);
        }
        main = transactTab();
        // Demo mode is switched off so the click reaches the iin and ucc check instead of the demo
        // refusal.
        main.getSharedPreferences("OverLay", 0).edit().putBoolean("DemoPartner", false).commit();
        tile(main, R.id.redeem_money).performClick();
        assertEquals("NSE or BSE is not enabled for your account.", ShadowToast.getTextOfLatestToast());
    }
}
