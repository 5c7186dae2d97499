/*
 * Robolectric tests of the MY PORTFOLIO dashboard, checked against values worked out here from the
 * stub server's records rather than against fixed numbers. worth values each holding at net units
 * times its scheme's NAV and totals the results by asset class or by member. The donut test
 * compares the chart's slice labels, the current value and the centre text with those totals. The
 * offline test reads the value online, then starts a new process with no active network and
 * expects the same value along with the no-internet toast.
 */
package com.evrabex.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.activity.MainActivity;
import com.evrabex.activity.MainActivityTest;
import com.evrabex.util.Utils;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentMyPortfoliaTest {

    /**
     * What the server's records say the family's holdings are worth (units held × NAV), by asset
     * class or, with byMember, by contact id.
     */
    public static Map<String, BigDecimal> worth(boolean byMember) {
        // A TreeMap keeps the keys sorted, and merge with BigDecimal::add sums holdings that share
        // a key.
        Map<String, BigDecimal> worth = new TreeMap<>();
        for (JsonElement element : TestSupport.server().store.list("holdings")) {
            JsonObject holding = element.getAsJsonObject();
            BigDecimal units = BigDecimal.ZERO;
            // Net units for a holding come from the transactions on its partyAssetId. Redemption
            // and Switch Out subtract their units, Dividend Payout is skipped, and every other
            // type adds. For example, a 100-unit purchase followed by a 30-unit redemption leaves
            // 70 units.
            for (JsonElement txn : TestSupport.server().store.list("holdingTxns")) {
                JsonObject t = txn.getAsJsonObject();
                if (t.get("partyAssetId").getAsInt() == holding.get("partyAssetId").getAsInt() && !t.get("txnType").getAsString().equals("Dividend Payout")) {
                    boolean out = t.get("txnType").getAsString().matches("Redemption|Switch Out");
                    units = out ? units.subtract(t.get("units").getAsBigDecimal()) : units.add(t.get("units").getAsBigDecimal());
                }
            }
            // The scheme is looked up by productId and supplies both the NAV and the category.
            JsonObject scheme = TestSupport.server().store.find("schemes", "productId", holding.get("productId").getAsString());
            // Each holding is rounded half up to 2 places before summing. For example, 70 units at
            // a NAV of 12.3456 give 864.192, which rounds to 864.19. The key is the holding's
            // contactId when byMember is set, and otherwise the scheme's category.
            worth.merge((byMember ? holding : scheme).get(byMember ? "contactId" : "category").getAsString(), units.multiply(scheme.get("nav").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP), BigDecimal::add);
        }
        return worth;
    }

    /**
     * Returns the first FragmentMyPortfolia in the support fragment manager, and fails the test if
     * none is attached.
     */
    public static FragmentMyPortfolia dashboard(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentMyPortfolia) {
                return (FragmentMyPortfolia) fragment;
            }
        }
        throw new AssertionError("no dashboard");
    }

    private static String currentValue(MainActivity main) {
        return ((TextView) dashboard(main).getView().findViewById(R.id.txtCurrentValue)).getText().toString();
    }

    @Test
    public void theDonutSplitsTheFamilysHoldingsByAssetClassAtUnitsTimesNav() throws Exception {
        MainActivity main = MainActivityTest.home();
        PieChart chart = dashboard(main).getView().findViewById(R.id.chartMy);

        TreeSet<String> slices = new TreeSet<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> assetClass : worth(false).entrySet()) {
            slices.add(assetClass.getKey() + "-" + Utils.convertValueToDecimalPortfolio("" + assetClass.getValue()));
            total = total.add(assetClass.getValue());
        }
        assertEquals(slices, new TreeSet<>(chart.getData().getXVals()));
        assertEquals(Utils.convertValueToDecimal("" + total), currentValue(main));
        assertTrue(chart.getCenterText().toString().contains("₹" + Utils.convertValueToDecimalPortfolio("" + total)));
    }

    @Test
    public void offlineTheCachedPortfolioShowsWithTheNoInternetMessage() throws Exception {
        // The value is read online first. After TestSupport.newProcess, a null active network
        // makes ConnectivityManager report no connection. Idling lets the fresh activity's load
        // and toast run before the assertions.
        String online = currentValue(MainActivityTest.home());
        TestSupport.newProcess();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);

        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_internet_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(online, currentValue(offline));
    }
}
