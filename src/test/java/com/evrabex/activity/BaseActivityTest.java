/*
 * Checks the net-worth screens against the test server. The first test rebuilds the home screen's
 * total from the three list calls and compares it. It then taps one row of each net-worth list and
 * checks which edit screen opens. The second test blanks one loan amount on the server and expects
 * the net-worth screen to stop loading. Sign-in, waiting and the other helpers come from the
 * statically imported TestSupport, and signIn runs first in each test before any screen is built.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.adapter.NetWorthAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiInterface;
import com.evrabex.callback.ApiManager;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.AssetsRes;
import com.evrabex.model.response.InsuranceListResponse;
import com.evrabex.model.response.LiabilityRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.HashMap;

import static com.evrabex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void netWorthIsAssetsPlusPremiumsLessLoansAndEachListedItemOpensItsEditScreen() throws Exception {
        signIn();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The total is read only once it is non-zero, so the comparison below is not made against
        // a total that has not loaded yet.
        runUntil(() -> home.total.signum() != 0);

        ApiInterface api = ApiManager.getApiInstance();
        String token = OFAApplication.getInstance().getStrToken();
        HashMap<String, String> contact = new HashMap<>();
        contact.put("contactId", "2001");
        // The expected figure is summed in BigDecimal and turned into a double only at the end.
        // Each of the three calls gets the same content type, token, identifiers and contact map
        // with contactId 2001.
        BigDecimal expected = BigDecimal.ZERO;
        for (AssetsRes.ResponseListObject asset : api.getAssetsList("application/json", token, "31010", "00:0a:95:9d:68:16", "27827", contact).execute().body().getResponseListObject()) {
            expected = expected.add(new BigDecimal(asset.getCurrentValue()));
        }
        for (InsuranceListResponse.ResponseListObject policy : api.getInsuranceList("application/json", token, "31010", "00:0a:95:9d:68:16", "27827", contact).execute().body().getResponseListObject()) {
            expected = expected.add(BigDecimal.valueOf(policy.getPremium()));
        }
        for (LiabilityRes.ResponseListObject loan : api.getLiabilitesList("application/json", token, "31010", "00:0a:95:9d:68:16", "27827", contact).execute().body().getResponseListObject()) {
            expected = expected.subtract(new BigDecimal(loan.getLoanAmount()));
        }
        // The two totals are compared as doubles with a tolerance of 0.005, so any gap under half
        // a hundredth passes.
        assertEquals(expected.doubleValue(), home.total.doubleValue(), 0.005);

        // Each adapter gets one list and null for the other two, so a position counts only within
        // that list: 1 is the second asset, and 0 is the first liability or the first insurance.
        DatabaseManager lists = DatabaseManager.getInstance(home);
        assertTrue(shownTexts(opened(home, new NetWorthAdapter(home, lists.getAssetNetworth(), null, null), 1,
                "SBI Bluechip Fund - Direct Plan - Growth")).contains("Edit Asset"));
        assertTrue(shownTexts(opened(home, new NetWorthAdapter(home, null, lists.getLiabilityNetworth(), null), 0,
                "Home Loan")).contains("Edit Liabilities"));
        assertTrue(shownTexts(opened(home, new NetWorthAdapter(home, null, null, lists.getInsuranceNetworth()), 0,
                "HDFC Life Click 2 Protect Super")).contains("Edit Insurance"));
    }

    @Test
    public void aLoanServedWithoutItsAmountEndsTheNetWorthLoadingInsteadOfCrashing() throws Exception {
        signIn();
        // The liability with id 710101 gets an empty loanAmount in the server store before the
        // screen is built, so the very first load sees it.
        server().store.find("networthLiabilities", "liabilityId", "710101").addProperty("loanAmount", "");
        NetworthActivity screen = Robolectric.buildActivity(NetworthActivity.class).setup().get();

        // Whatever way the wait ends, the following assertNull fails the test unless
        // progressDialog was cleared.
        runUntil(() -> screen.progressDialog == null);
        assertNull(screen.progressDialog);
    }

    /** Taps the row at that position of the list, which shows that name, and answers the screen it starts. */
    private static Activity opened(MainActivity home, NetWorthAdapter list, int position, String name) throws Exception {
        // A null convertView makes the adapter inflate a new row, and a new ListView serves as its
        // parent.
        View row = list.getView(position, null, new ListView(home));
        // The row's name is checked before the click, so a list in another order fails here
        // instead of opening the wrong screen.
        assertEquals(name, ((TextView) row.findViewById(R.id.txtviewPlan)).getText().toString());
        row.performClick();
        // The started screen is taken from next(home) before settle() runs, and the caller checks
        // its shown texts.
        Activity next = next(home);
        settle();
        return next;
    }
}
