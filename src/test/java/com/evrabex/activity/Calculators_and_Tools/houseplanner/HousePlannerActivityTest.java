/*
 * Drives the house-planner screen under Robolectric the way a user would: it types into fields,
 * presses Enter, clicks Calculate and then reads the shown amounts, the latest alert dialog and
 * the chart data. The first test traces one plan from house cost, inflation, savings and return to
 * the deficit, then to the lump sum and monthly SIP that close it, both today and three years
 * late. The second test gives each field one bad value in turn and expects that field's own
 * message, with the result views unchanged. Each test builds its own activity, and the helpers
 * keep no state.
 */
package com.evrabex.activity.Calculators_and_Tools.houseplanner;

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
public class HousePlannerActivityTest {

    /**
     * Sets the text and then sends an Enter key-down, so whatever the activity does when a field
     * is committed with Enter has run before the next field is typed.
     */
    private static void type(HousePlannerActivity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String text(HousePlannerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper after the click runs any work the click posted, so the assertions
     * that follow read finished results and not half-updated views.
     */
    private static void calculate(HousePlannerActivity a) {
        a.findViewById(R.id.btn_calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plansTheHouseFromTypedYearsAndCost() {
        HousePlannerActivity a = Robolectric.buildActivity(HousePlannerActivity.class).setup().get();
        type(a, R.id.buyhouseinyrsET, "10");
        type(a, R.id.currentcostET, "5000000");
        calculate(a); // inflation 7, savings 5,00,000, return 12 stay at their defaults

        // Cost 50,00,000 at 7% for 10 years: 5000000*1.07^10 = 9,835,757
        assertEquals("\u20B9 9,835,757", text(a, R.id.txtfuturecost));
        // Savings 5,00,000 at 12% for 10 years: 500000*1.12^10 = 1,552,924
        assertEquals("\u20B9 1,552,924", text(a, R.id.appreciationsavings));
        // Deficit D = 9,835,757.1 - 1,552,924.1 = 8,282,833
        assertEquals("\u20B9 8,282,833", text(a, R.id.deficitfuturecost));
        // Lump sum D/1.12^10 = 2,666,850; SIP at 1%/month for 120 months: D*0.01/(1.01^120-1) = 36,006
        assertEquals("\u20B9 2,666,850", text(a, R.id.lumpsumrequired));
        assertEquals("\u20B9 36,006", text(a, R.id.monthlysiprequired));
        // Start 3 years late: D/1.12^7 = 3,746,733; D*0.01/(1.01^84-1) = 63,386
        assertEquals("\u20B9 3,746,733", text(a, R.id.year3Lumpsum));
        assertEquals("\u20B9 63,386", text(a, R.id.year3Sip));

        // One bar a year of that year's gap: year 1 5000000*1.07 - 500000*1.12 = 4,790,000, year 10 = D
        CombinedData data = ((CombinedChart) a.findViewById(R.id.barchart)).getData();
        // Only bar data set 0 is read; it has one entry per year of the horizon, so entry 0 is
        // year 1 and entry 9 is year 10, whose gap equals the deficit D.
        List<? extends Entry> bars = data.getBarData().getDataSetByIndex(0).getValues();
        assertEquals(10, bars.size());
        assertEquals(4790000f, bars.get(0).getY(), 1f);
        assertEquals(8282833f, bars.get(9).getY(), 1f);
        // Both lines (SIP, lump sum) end at the deficit after 10 years
        assertEquals(8282833f, data.getLineData().getDataSetByIndex(0).getValues().get(9).getY(), 1f);
        assertEquals(8282833f, data.getLineData().getDataSetByIndex(1).getValues().get(9).getY(), 1f);
    }

    @Test
    public void rejectsEachBadFieldAndComputesNothing() {
        HousePlannerActivity a = Robolectric.buildActivity(HousePlannerActivity.class).setup().get();
        // Each row holds the field id as a string, a bad value, a good value to put back, and the
        // expected message; restoring the good value lets the next row fail on its own field only.
        // With years 20 and cost 75,00,000 restored, savings of 80,00,000 already exceed the cost
        // before any growth.
        String[][] cases = {
                {"" + R.id.buyhouseinyrsET, "60", "20", "Year entered has to be between 1 and 50."},
                {"" + R.id.currentcostET, "50000", "7500000", "Values entered has to be between 1,00,000 and 5Cr."},
                {"" + R.id.inflactionET, "0", "7.00", "Returns entered has to be between 1 and 18."},
                {"" + R.id.existingsavings, "8000000", "500000", "Your Dream House cost can be achieved using your existing savings."},
                {"" + R.id.returnET, "55", "12.00", "Returns entered has to be between 1 and 50."},
        };
        // This snapshot is taken before any Calculate, so every rejection must leave the start-up
        // text of these three views as it was.
        String shown = text(a, R.id.txtfuturecost) + text(a, R.id.deficitfuturecost) + text(a, R.id.monthlysiprequired);
        for (String[] c : cases) {
            EditText field = a.findViewById(Integer.parseInt(c[0]));
            field.setText(c[1]);
            calculate(a);
            assertEquals(c[3], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(shown, text(a, R.id.txtfuturecost) + text(a, R.id.deficitfuturecost) + text(a, R.id.monthlysiprequired));
            field.setText(c[2]);
        }
    }
}
