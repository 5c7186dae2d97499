/*
 * Drives the travel planner screen under Robolectric by filling its input fields, pressing
 * calculate and reading back the formatted results and the chart's entries. The three helpers are
 * shared by both tests: type enters a value, calculate clicks and drains the main looper, and text
 * reads a result view. The first test traces one plan through every figure, using the compounding
 * written beside each assertion. The second feeds one bad value per field and expects an alert
 * naming that field's range, with the results left as they were.
 */
package com.evrabex.activity.Calculators_and_Tools.travelplanner;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrabex.R;
import com.github.mikephilNew.chartingNew.charts.CombinedChart;
import com.github.mikephilNew.chartingNew.data.CombinedData;
import com.github.mikephilNew.chartingNew.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TravelPlannerActivityTest {

    /**
     * Sets the text and then sends an Enter key-down to the field, so any code that reacts to
     * Enter on that field runs as if the user had confirmed the entry.
     */
    private static void type(TravelPlannerActivity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String text(TravelPlannerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper runs whatever the click posted, such as the alert or the result
     * updates, before the caller asserts.
     */
    private static void calculate(TravelPlannerActivity a) {
        a.findViewById(R.id.btn_calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plansTheTripFromTypedYearsAndCost() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and listeners are attached.
        TravelPlannerActivity a = Robolectric.buildActivity(TravelPlannerActivity.class).setup().get();
        type(a, R.id.dreamVacationYrs, "5");
        type(a, R.id.currentcostET, "800000");
        calculate(a); // inflation 7, savings 1,00,000, return 12 stay at their defaults

        // Cost 8,00,000 at 7% for 5 years: 800000*1.07^5 = 1,122,041
        assertEquals("\u20b9 1,122,041", text(a, R.id.txtfuturecost));
        // Savings 1,00,000 at 12% for 5 years: 100000*1.12^5 = 176,234
        assertEquals("\u20b9 176,234", text(a, R.id.appreciationsavings));
        // Deficit D = 1,122,041.4 - 176,234.2 = 945,807
        assertEquals("\u20b9 945,807", text(a, R.id.deficitfuturecost));
        // Lump sum D/1.12^5 = 536,676; SIP at 1%/month for 60 months: D*0.01/(1.01^60-1) = 11,581
        assertEquals("\u20b9 536,676", text(a, R.id.lumpsumrequired));
        assertEquals("\u20b9 11,581", text(a, R.id.monthlysiprequired));
        // Start 3 years late: D/1.12^2 = 753,992; D*0.01/(1.01^24-1) = 35,064; 5 years late leaves no time
        assertEquals("\u20b9 753,992", text(a, R.id.year3Lumpsum));
        assertEquals("\u20b9 35,064", text(a, R.id.year3Sip));
        assertEquals("NA", text(a, R.id.year5Lumpsum));

        // One bar a year of that year's gap: year 1 800000*1.07 - 100000*1.12 = 744,000, year 5 = D
        CombinedData data = ((CombinedChart) a.findViewById(R.id.barchart)).getData();
        List<? extends Entry> bars = data.getBarData().getDataSetByIndex(0).getValues();
        // One bar for each year of the 5-year horizon.
        assertEquals(5, bars.size());
        // Year 1 worked out: 856,000 - 112,000 = 744,000. The delta of 1 absorbs float rounding.
        assertEquals(744000f, bars.get(0).getY(), 1f);
        assertEquals(945807f, bars.get(4).getY(), 1f);
        // Both lines (SIP, lump sum) end at the deficit after 5 years
        assertEquals(945807f, data.getLineData().getDataSetByIndex(0).getValues().get(4).getY(), 1f);
        assertEquals(945807f, data.getLineData().getDataSetByIndex(1).getValues().get(4).getY(), 1f);
    }

    @Test
    public void rejectsEachBadFieldAndComputesNothing() {
        TravelPlannerActivity a = Robolectric.buildActivity(TravelPlannerActivity.class).setup().get();
        String[][] cases = {
                {"" + R.id.dreamVacationYrs, "0", "7", "Year entered has to between 1 and 50."},
                {"" + R.id.currentcostET, "6000000", "600000", "Values entered has to be between 50K and 50L."},
                {"" + R.id.inflactionET, "19", "7.00", "Returns entered has to be between 1 and 18."},
                {"" + R.id.existingsavings, "6000000", "100000", "Values entered has to be between 0 and 50L."},
                {"" + R.id.returnET, "0", "12.00", "Returns entered has to be between 1 and 50."},
        };
        // Snapshot of three result views before any bad input, so each bad case can be checked for
        // leaving them untouched.
        String shown = text(a, R.id.txtfuturecost) + text(a, R.id.deficitfuturecost) + text(a, R.id.monthlysiprequired);
        for (String[] c : cases) {
            EditText field = a.findViewById(Integer.parseInt(c[0]));
            field.setText(c[1]);
            calculate(a);
            // The latest alert dialog is the one raised by this click, since calculate idles the
            // looper first.
            assertEquals(c[3], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(shown, text(a, R.id.txtfuturecost) + text(a, R.id.deficitfuturecost) + text(a, R.id.monthlysiprequired));
            // Put back a valid value so the next row starts from an all-valid form.
            field.setText(c[2]);
        }
    }
}
