/*
 * Drives the car planner as a user would: the helpers type into fields and press Enter, click
 * Calculate and flush the main looper. The tests then read the rupee-formatted text views, the
 * combined bar-and-line chart and the chart's marker. One test traces a full six-year plan, one
 * walks each field through an out-of-range value, one checks savings of 50,000 and one checks the
 * marker's first-year figures. Fields a test does not type keep the values the screen starts with.
 */
package com.evrabex.activity.Calculators_and_Tools.carplanner;

import android.os.Looper;
import android.view.View;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrabex.R;
import com.github.mikephilNew.chartingNew.charts.CombinedChart;
import com.github.mikephilNew.chartingNew.components.IMarker;
import com.github.mikephilNew.chartingNew.data.CombinedData;
import com.github.mikephilNew.chartingNew.data.Entry;
import com.github.mikephilNew.chartingNew.highlight.Highlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarPlannerActivityTest {

    /**
     * An Enter key-down follows the text, so whatever the field does on Enter runs just as it
     * would for a user.
     */
    private static void type(CarPlannerActivity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String text(CarPlannerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void calculate(CarPlannerActivity a) {
        a.findViewById(R.id.btn_calculate).performClick();
        // Idling the main looper runs work the click posted, so the figures and the chart are
        // filled before any assertion reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plansTheCarFromTypedYearsAndCost() {
        CarPlannerActivity a = Robolectric.buildActivity(CarPlannerActivity.class).setup().get();
        type(a, R.id.buycarinyrsET, "6");
        type(a, R.id.currentcostET, "800000");
        calculate(a); // inflation 7, savings 1,50,000, return 12 stay at their defaults

        // Cost 8,00,000 at 7% for 6 years: 800000*1.07^6 = 1,200,584
        assertEquals("\u20B9 1,200,584", text(a, R.id.txtfuturecost));
        // Savings 1,50,000 at 12% for 6 years: 150000*1.12^6 = 296,073
        assertEquals("\u20B9 296,073", text(a, R.id.appreciationsavings));
        // Deficit D = 1,200,584.3 - 296,073.4 = 904,511
        assertEquals("\u20B9 904,511", text(a, R.id.deficitfuturecost));
        // Lump sum D/1.12^6 = 458,253; SIP at 1%/month for 72 months: D*0.01/(1.01^72-1) = 8,638
        assertEquals("\u20B9 458,253", text(a, R.id.lumpsumrequired));
        // 12% a year is 1% a month and 6 years are 72 months; 1.01^72 - 1 = 1.0471, so 904,511 *
        // 0.01 / 1.0471 gives 8,638.
        assertEquals("\u20B9 8,638", text(a, R.id.monthlysiprequired));
        // Start 5 years late: D/1.12 = 807,599; D*0.01/(1.01^12-1) = 71,320
        assertEquals("\u20B9 807,599", text(a, R.id.year5Lumpsum));
        // Starting after 5 of the 6 years leaves 1 year, so the lump sum compounds once at 1.12
        // and the SIP spans 12 months.
        assertEquals("\u20B9 71,320", text(a, R.id.year5Sip));

        // One bar a year of that year's gap: year 1 800000*1.07 - 150000*1.12 = 688,000, year 6 = D
        CombinedData data = ((CombinedChart) a.findViewById(R.id.barchart)).getData();
        List<? extends Entry> bars = data.getBarData().getDataSetByIndex(0).getValues();
        // Six bars for six years: index 0 is year 1 and index 5 is year 6. The tolerance of 1
        // absorbs float rounding of rupee amounts.
        assertEquals(6, bars.size());
        assertEquals(688000f, bars.get(0).getY(), 1f);
        assertEquals(904511f, bars.get(5).getY(), 1f);
        // Both lines (SIP, lump sum) end at the deficit after 6 years
        assertEquals(904511f, data.getLineData().getDataSetByIndex(0).getValues().get(5).getY(), 1f);
        assertEquals(904511f, data.getLineData().getDataSetByIndex(1).getValues().get(5).getY(), 1f);
    }

    @Test
    public void rejectsEachBadFieldAndComputesNothing() {
        CarPlannerActivity a = Robolectric.buildActivity(CarPlannerActivity.class).setup().get();
        // Each row holds a field id, an out-of-range value, the value restored afterwards and the
        // expected dialog message. The id is kept as a string so all four fit in one String array,
        // and it is parsed back in the loop.
        String[][] cases = {
                {"" + R.id.buycarinyrsET, "", "4", "Year entered has to between 1 and 25."},
                {"" + R.id.currentcostET, "50000", "600000", "Amount entered has to between 1,00,000 and 1.5Cr."},
                {"" + R.id.inflactionET, "20", "7.00", "Returns entered has to be between 1 and 18."},
                {"" + R.id.existingsavings, "20000000", "150000", "Values entered has to be between 10000 and 2.5Cr"},
                {"" + R.id.returnET, "60", "12.00", "Returns entered has to be between 1 and 50."},
        };
        // Three outputs are joined before any case, so each case can show that a rejected input
        // changed none of them.
        String shown = text(a, R.id.txtfuturecost) + text(a, R.id.deficitfuturecost) + text(a, R.id.monthlysiprequired);
        for (String[] c : cases) {
            EditText field = a.findViewById(Integer.parseInt(c[0]));
            // Plain setText with no Enter, so the out-of-range value reaches the Calculate check
            // as typed.
            field.setText(c[1]);
            calculate(a);
            assertEquals(c[3], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(shown, text(a, R.id.txtfuturecost) + text(a, R.id.deficitfuturecost) + text(a, R.id.monthlysiprequired));
            // Restoring a valid value leaves one bad field at a time, so each message can be tied
            // to its field.
            field.setText(c[2]);
        }
    }

    @Test
    public void takesSavingsBelowOneLakh() {
        CarPlannerActivity a = Robolectric.buildActivity(CarPlannerActivity.class).setup().get();
        type(a, R.id.buycarinyrsET, "6");
        // 50,000 lies inside the 10000 to 2.5Cr range the savings message states; 1.12^6 =
        // 1.973823, so it grows to 98,691.
        type(a, R.id.existingsavings, "50000");
        calculate(a);

        // Savings 50,000 at 12% for 6 years: 50000*1.12^6 = 98,691
        assertEquals("\u20B9 98,691", text(a, R.id.appreciationsavings));
    }

    @Test
    public void markerShowsTheLumpSumPathUnderTheLumpSumLabel() {
        CarPlannerActivity a = Robolectric.buildActivity(CarPlannerActivity.class).setup().get();
        type(a, R.id.buycarinyrsET, "6");
        type(a, R.id.currentcostET, "800000");
        calculate(a);

        CombinedChart chart = a.findViewById(R.id.barchart);
        IMarker marker = chart.getMarker();
        // The first bar entry, with a highlight at x 0, y 0 on data set 0, stands for year 1.
        marker.refreshContent(chart.getData().getBarData().getDataSetByIndex(0).getValues().get(0), new Highlight(0f, 0f, 0));
        // The marker is cast to View so its text views can be found; this works only if the marker
        // is a View.
        View shown = (View) marker;
        // After year 1 the lump sum of 458,253.4 has grown to 458,253.4*1.12 = 513,244; the SIP of
        // 8,638.2 a month has built up only 8,638.2*(1.01^12-1)/0.01 = 109,555.
        assertEquals("Planning Through Lumpsum: ", ((TextView) shown.findViewById(R.id.earning)).getText().toString());
        assertEquals("513,244", ((TextView) shown.findViewById(R.id.earningsValue)).getText().toString());
        assertEquals("109,555", ((TextView) shown.findViewById(R.id.sipInvested)).getText().toString());
    }
}
