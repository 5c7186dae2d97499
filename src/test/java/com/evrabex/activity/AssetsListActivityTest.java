package com.evrabex.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.adapter.AssetsListRecyclerviewAdapter;
import com.evrabex.fragment.ClientListFragment;
import com.evrabex.fragment.FragmentMyPortfolia;
import com.evrabex.fragment.FragmentMyPortfoliaTest;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.util.Utils;
import com.github.mikephil.charting.animation.ChartClick;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetsListActivityTest {

    /** The holdings screen once the server's list has arrived. */
    static AssetsListActivity loaded(android.app.Activity holdings) throws InterruptedException {
        TextView loadedAt = holdings.findViewById(R.id.below_text);
        TestSupport.runUntil(() -> loadedAt.getText().toString().startsWith("Data Loaded as on"));
        return (AssetsListActivity) holdings;
    }

    /** The whole portfolio, as a tap on the dashboard's donut hole opens it. */
    static AssetsListActivity myHoldings(MainActivity main) throws Exception {
        ViewGroup donut = FragmentMyPortfoliaTest.dashboard(main).getView().findViewById(R.id.rl);
        donut.getChildAt(donut.getChildCount() - 1).performClick();
        return loaded(TestSupport.next(main));
    }

    static List<AssetsListResponse.ResponseListObjectBean> rows() {
        return new ArrayList<>(AssetsListRecyclerviewAdapter.assetsList);
    }

    /** The title, and the header's current value once checked against the rows' total. */
    private static String titleAndTotal(AssetsListActivity holdings) {
        BigDecimal current = BigDecimal.ZERO, invested = BigDecimal.ZERO;
        for (AssetsListResponse.ResponseListObjectBean row : rows()) {
            current = current.add(new BigDecimal(row.getCurrentValue()));
            invested = invested.add(new BigDecimal(row.getInvestValue()));
        }
        assertEquals(Utils.convertValueToDecimal("" + invested), ((TextView) holdings.findViewById(R.id.investedValueTxt)).getText().toString());
        String total = ((TextView) holdings.findViewById(R.id.currentValueTxt)).getText().toString();
        assertEquals(Utils.convertValueToDecimal("" + current), total);
        return ((Toolbar) holdings.findViewById(R.id.toolbar)).getTitle() + " " + total;
    }

    private static String of(BigDecimal value) {
        return Utils.convertValueToDecimal("" + value);
    }

    private static TreeSet<String> values(String field) {
        TreeSet<String> values = new TreeSet<>();
        for (AssetsListResponse.ResponseListObjectBean row : rows()) {
            values.add(field.equals("category") ? row.getCategory() : "" + row.getContactId());
        }
        return values;
    }

    @Test
    public void holdingsOfTheWholePortfolioAnAssetClassAMemberAndTheFamily() throws Exception {
        MainActivity main = MainActivityTest.home();
        Map<String, BigDecimal> byClass = FragmentMyPortfoliaTest.worth(false);
        Map<String, BigDecimal> byMember = FragmentMyPortfoliaTest.worth(true);
        BigDecimal all = byClass.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);

        assertEquals("My MF Portfolio " + of(all), titleAndTotal(myHoldings(main)));
        assertEquals("[2001, 2002, 2003]", values("contactId").toString());

        FragmentMyPortfolia dashboard = FragmentMyPortfoliaTest.dashboard(main);
        PieChart donut = dashboard.getView().findViewById(R.id.chartMy);
        for (Map.Entry<Entry, Rect> slice : donut.getRetanglesMy().entrySet()) {
            if (((ChartClick) slice.getKey().getData()).getStrIntentFor().equals("Equity")) {
                donut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slice.getValue().centerX(), slice.getValue().centerY(), 0));
            }
        }
        assertEquals("Equity MF Portfolio " + of(byClass.get("Equity")), titleAndTotal(loaded(TestSupport.next(main))));
        assertEquals("[Equity]", values("category").toString());

        dashboard.getView().findViewById(R.id.imgDownArrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : dashboard.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ClientListFragment) {
                RecyclerView members = fragment.getView().findViewById(R.id.familyRecyclerView);
                members.getChildAt(1).findViewById(R.id.linearlay).performClick();
            }
        }
        assertEquals("Rohan Mehta MF Portfolio " + of(byMember.get("2002")), titleAndTotal(loaded(TestSupport.next(main))));
        assertEquals("[2002]", values("contactId").toString());

        ChartClick family = new ChartClick();
        family.setStrIntent("Family");
        family.setStrIntentFor("Center");
        family.setPartId(1001);
        family.setContactId(2001);
        Intent intent = new Intent(main, AssetsListActivity.class).putExtra("Data", family);
        assertEquals("Family MF Portfolio " + of(all), titleAndTotal(loaded(Robolectric.buildActivity(AssetsListActivity.class, intent).setup().get())));
    }

    @Test
    public void searchSortAndShareTheHoldings() throws Exception {
        AssetsListActivity holdings = myHoldings(MainActivityTest.home());
        RecyclerView list = holdings.findViewById(R.id.my_recycler_view);
        SearchView search = (SearchView) shadowOf(holdings).getOptionsMenu().findItem(R.id.action_search).getActionView();

        int all = rows().size();
        long icici = rows().stream().filter(row -> row.getSchemeName().startsWith("ICICI")).count();
        search.setQuery("icici", false);
        assertEquals(icici, list.getAdapter().getItemCount());
        assertEquals(icici, rows().stream().filter(row -> row.getSchemeName().startsWith("ICICI")).count());
        search.setQuery("no such fund", false);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, holdings.findViewById(R.id.empty_view).getVisibility());
        search.setQuery("", false);
        assertEquals(all, list.getAdapter().getItemCount());

        assertEquals(true, rows().get(0).getXirrReturn() >= rows().get(all - 1).getXirrReturn());
        shadowOf(holdings).clickMenuItem(R.id.action_sort);
        assertEquals(true, rows().get(0).getXirrReturn() <= rows().get(all - 1).getXirrReturn());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(holdings).clickMenuItem(R.id.shareScreenshotID);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/*", share.getAction() + " " + share.getType());
    }
}
