/*
 * Tests the child marriage planner the same way: type six inputs, click Calculate, flush the main
 * looper, then read the summary figures, the table for starting today or after 1, 3 and 5 years,
 * and the chart. The second test sets one field at a time to an out-of-range value and expects
 * that field's dialog message. The chart's data object and the shown future cost must stay as they
 * were.
 */
package com.evrabex.activity.Calculators_and_Tools.childmarriageplanner;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrabex.R;
import com.github.mikephilNew.chartingNew.charts.CombinedChart;
import com.github.mikephilNew.chartingNew.data.CombinedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChildMarriagePlannerActivityTest {

    /**
     * Sets the text, then sends Enter so the field's own Enter handling runs as for a user.
     */
    private static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void plansTheShortfallOfAChildsMarriage() {
        ChildMarriagePlannerActivity a = Robolectric.buildActivity(ChildMarriagePlannerActivity.class).setup().get();
        // Marriage at 25 for a child of 5 leaves 20 years, so 240 SIP months.
        type(a, R.id.currentageET, "5");
        type(a, R.id.getmarriedinyrsET, "25");
        type(a, R.id.amountED, "1000000");
        type(a, R.id.inflactionET, "6");
        type(a, R.id.existingsavings, "200000");
        type(a, R.id.returnET, "10");
        // This planner's button id is btnCalculate, not btn_calculate as in the other planners,
        // and its grown savings appear in appreciation.
        a.findViewById(R.id.btnCalculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 20 years: cost 10,00,000*1.06^20 = 3,207,135; savings 2,00,000*1.10^20 = 1,345,500;
        // shortfall 1,861,635; lump sum 1,861,635/1.10^20 = 276,720;
        // SIP 1,861,635*(0.1/12)/((1+0.1/12)^240-1) = 2,452.
        assertEquals("\u20B9 3,207,135", text(a, R.id.txtfuturecost));
        assertEquals("\u20B9 1,345,500", text(a, R.id.appreciation));
        assertEquals("\u20B9 1,861,635", text(a, R.id.deficitfuturecost));
        assertEquals("\u20B9 276,720", text(a, R.id.lumpsumrequired));
        // 1.008333^240 - 1 = 6.3281 and 1,861,635 * 0.008333 = 15,513.6, so the monthly SIP is
        // 15,513.6 / 6.3281 = 2,452.
        assertEquals("\u20B9 2,452", text(a, R.id.monthlysiprequired));
        // Starting 1/3/5 years later leaves 19/17/15 years: lump 1,861,635/1.1^19 = 304,392, SIP over 228
        // months 2,754; 1.1^17 -> 368,315 and 3,498; 1.1^15 -> 445,661 and 4,492.
        assertEquals("\u20B9 276,720", text(a, R.id.todayLumpsumm));
        assertEquals("\u20B9 2,452", text(a, R.id.todaySip));
        assertEquals("\u20B9 304,392", text(a, R.id.year1Lumpsum));
        assertEquals("\u20B9 2,754", text(a, R.id.year1Sip));
        assertEquals("\u20B9 368,315", text(a, R.id.year3Lumpsum));
        assertEquals("\u20B9 3,498", text(a, R.id.year3Sip));
        assertEquals("\u20B9 445,661", text(a, R.id.year5Lumpsum));
        assertEquals("\u20B9 4,492", text(a, R.id.year5Sip));

        // One bar per year: year 1 shortfall 10,00,000*1.06 - 2,00,000*1.1 = 8,40,000; year 20 the whole
        // shortfall. The SIP line and the lump-sum line both reach the shortfall in year 20.
        CombinedData data = ((CombinedChart) a.findViewById(R.id.barchart)).getData();
        // There are 20 entries, one per year: index 0 is year 1 and index 19 is year 20.
        assertEquals(20, data.getBarData().getDataSetByIndex(0).getEntryCount());
        assertEquals(840000f, data.getBarData().getDataSetByIndex(0).getValues().get(0).getY(), 1f);
        assertEquals(1861635f, data.getBarData().getDataSetByIndex(0).getValues().get(19).getY(), 1f);
        assertEquals(1861635f, data.getLineData().getDataSetByIndex(0).getValues().get(19).getY(), 1f);
        assertEquals(1861635f, data.getLineData().getDataSetByIndex(1).getValues().get(19).getY(), 1f);
    }

    @Test
    public void eachFieldOutOfRangeShowsItsMessageAndComputesNothing() {
        ChildMarriagePlannerActivity a = Robolectric.buildActivity(ChildMarriagePlannerActivity.class).setup().get();
        CombinedChart chart = a.findViewById(R.id.barchart);
        // The data object is kept for an identity check, so any new chart data fails even if its
        // values are equal.
        CombinedData shown = chart.getData();
        String futureCost = text(a, R.id.txtfuturecost);
        int[] fields = {R.id.currentageET, R.id.getmarriedinyrsET, R.id.amountED, R.id.inflactionET,
                R.id.existingsavings, R.id.returnET};
        // fields, good, bad and messages are parallel arrays. good restores a valid value after
        // each case, so only one field is bad at a time.
        String[] good = {"6", "26", "1500000", "7.00", "250000", "12.00"};
        // 30000000 is above 2.5Cr (25,000,000); this planner's savings message gives a lower bound
        // of 0.
        String[] bad = {"", "60", "50000", "20", "30000000", "60"};
        String[] messages = {"Age entered has to be between 1 and 40.", "Age entered has to between 18 and 50.",
                "Amount entered has to between 1,00,000 and 2.5Cr.", "Returns entered has to be between 1 and 18.",
                "Values entered has to be between 0 and 2.5Cr", "Returns entered has to be between 1 and 50."};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) a.findViewById(fields[i])).setText(bad[i]);
            a.findViewById(R.id.btnCalculate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(messages[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertSame(shown, chart.getData());
            assertEquals(futureCost, text(a, R.id.txtfuturecost));
            ((EditText) a.findViewById(fields[i])).setText(good[i]);
        }
    }
}
