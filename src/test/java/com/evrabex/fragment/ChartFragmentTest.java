/*
 * Robolectric test of the family section of the dashboard. After the down arrow expands it, the
 * test finds the child ChartFragment and ClientListFragment. It compares the pie's slice labels
 * and the list's name and value rows with the figures from FragmentMyPortfoliaTest.worth. It then
 * checks that touching a slice or tapping a row starts AssetsListActivity with a ChartClick for
 * that member; opened reads that started intent and returns its Data extra.
 */
package com.evrabex.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.activity.AssetsListActivity;
import com.evrabex.activity.MainActivity;
import com.evrabex.activity.MainActivityTest;
import com.evrabex.util.Utils;
import com.github.mikephil.charting.animation.ChartClick;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The family portfolio: its donut (ChartFragment) and its list (ClientListFragment). */
@RunWith(RobolectricTestRunner.class)
// A sandbox of the holdings tests' own (the package named holds no class), away from the static
// state that the other screens' tests leave in the app's classes.
@Config(instrumentedPackages = "com.evrabex.holdings.")
public class ChartFragmentTest {

    /** The member whose holdings the screen opened. */
    private static ChartClick opened(MainActivity main) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // next start.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AssetsListActivity.class.getName(), intent.getComponent().getClassName());
        return (ChartClick) intent.getSerializableExtra("Data");
    }

    @Test
    public void oneSliceAndOneRowPerMemberAndATapOpensTheirHoldings() throws Exception {
        MainActivity main = MainActivityTest.home();
        FragmentMyPortfolia dashboard = FragmentMyPortfoliaTest.dashboard(main);
        dashboard.getView().findViewById(R.id.imgDownArrow).performClick();
        // Idling the main looper runs the work the expand click posted, so the child fragments
        // exist before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ChartFragment donut = null;
        ClientListFragment list = null;
        for (Fragment fragment : dashboard.getChildFragmentManager().getFragments()) {
            // For each type the last matching fragment is kept; it stays null if none is found.
            donut = fragment instanceof ChartFragment ? (ChartFragment) fragment : donut;
            list = fragment instanceof ClientListFragment ? (ClientListFragment) fragment : list;
        }

        Map<String, BigDecimal> worth = FragmentMyPortfoliaTest.worth(true);
        // A slice label is a short name, a hyphen and the portfolio-formatted worth. A TreeSet
        // compares the labels without depending on slice order.
        TreeSet<String> slices = new TreeSet<>(Arrays.asList("Mehta-" + Utils.convertValueToDecimalPortfolio("" + worth.get("2001")),
                "Rohan-" + Utils.convertValueToDecimalPortfolio("" + worth.get("2002")), "Isha-" + Utils.convertValueToDecimalPortfolio("" + worth.get("2003"))));
        PieChart pie = donut.getView().findViewById(R.id.chartFamily);
        assertEquals(slices, new TreeSet<>(pie.getData().getXVals()));

        RecyclerView rows = list.getView().findViewById(R.id.familyRecyclerView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Rows are read in child order, so the expected string also fixes the order 2001,
            // 2002, 2003.
            shown.add(((TextView) row.findViewById(R.id.familyName)).getText() + " " + ((TextView) row.findViewById(R.id.familyCurrentValue)).getText());
        }
        // The list formats worth with convertValueToDecimal, while the pie labels use
        // convertValueToDecimalPortfolio.
        assertEquals("[Asha Mehta " + Utils.convertValueToDecimal("" + worth.get("2001")) + ", Rohan Mehta " + Utils.convertValueToDecimal("" + worth.get("2002"))
                + ", Isha Mehta " + Utils.convertValueToDecimal("" + worth.get("2003")) + "]", shown.toString());

        // getRetanglesFamily maps each pie entry to its drawn rectangle. The test touches the
        // centre of the rectangle whose ChartClick has contactId 2002.
        for (Map.Entry<Entry, Rect> slice : PieChart.getRetanglesFamily().entrySet()) {
            if (((ChartClick) slice.getKey().getData()).getContactId() == 2002) {
                // Only an ACTION_DOWN is dispatched, and that alone starts the member's holdings.
                pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slice.getValue().centerX(), slice.getValue().centerY(), 0));
            }
        }
        ChartClick member = opened(main);
        assertEquals("Family 2002", member.getStrIntent() + " " + member.getContactId());

        // Child index 2 is the third row, contact 2003 by the order checked above.
        rows.getChildAt(2).findViewById(R.id.linearlay).performClick();
        assertEquals(2003, opened(main).getContactId());
    }
}
