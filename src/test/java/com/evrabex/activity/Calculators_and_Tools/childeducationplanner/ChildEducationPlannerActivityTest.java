/*
 * Tests the child education planner through its six inputs and Calculate. The full case checks the
 * summary figures and the table for starting today or after 1, 3 and 5 years. It also checks the
 * yearly shortfall bars and the two plan lines. The other two tests check that rejected inputs,
 * including a target age equal to the current age, leave both the chart's data object and the
 * shown figures untouched.
 */
package com.evrabex.activity.Calculators_and_Tools.childeducationplanner;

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
public class ChildEducationPlannerActivityTest {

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
    public void plansTheShortfallOfAChildsEducation() {
        ChildEducationPlannerActivity a = Robolectric.buildActivity(ChildEducationPlannerActivity.class).setup().get();
        // The years to save are the target age minus the current age, 20 - 5 = 15, which sets both
        // the compounding years and the 15 * 12 = 180 SIP months.
        type(a, R.id.currentageET, "5");
        type(a, R.id.highereduyrsET, "20");
        type(a, R.id.currenteducostET, "2000000");
        type(a, R.id.inflactionET, "6");
        type(a, R.id.existingsavings, "300000");
        type(a, R.id.returnET, "10");
        a.findViewById(R.id.btn_calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 15 years: cost 20,00,000*1.06^15 = 4,793,116; savings 3,00,000*1.10^15 = 1,253,174;
        // shortfall 3,539,942; lump sum 3,539,942/1.10^15 = 847,434;
        // SIP 3,539,942*(0.1/12)/((1+0.1/12)^180-1) = 8,541.
        assertEquals("\u20B9 4,793,116", text(a, R.id.txtfuturecost));
        assertEquals("\u20B9 1,253,174", text(a, R.id.appreciationsavings));
        assertEquals("\u20B9 3,539,942", text(a, R.id.deficitfuturecost));
        assertEquals("\u20B9 847,434", text(a, R.id.lumpsumrequired));
        // A monthly rate of 0.1/12 = 0.008333 over 180 months gives 1.008333^180 - 1 = 3.4539, so
        // 3,539,942 * 0.008333 / 3.4539 gives 8,541.
        assertEquals("\u20B9 8,541", text(a, R.id.monthlysiprequired));
        // Starting 1/3/5 years later leaves 14/12/10 years: lump 3,539,942/1.1^14 = 932,177, SIP over 168
        // months 9,730; 1.1^12 -> 1,127,935 and 12,806; 1.1^10 -> 1,364,801 and 17,281.
        assertEquals("\u20B9 847,434", text(a, R.id.todayLumpsumm));
        assertEquals("\u20B9 8,541", text(a, R.id.todaySip));
        assertEquals("\u20B9 932,177", text(a, R.id.year1Lumpsum));
        assertEquals("\u20B9 9,730", text(a, R.id.year1Sip));
        assertEquals("\u20B9 1,127,935", text(a, R.id.year3Lumpsum));
        assertEquals("\u20B9 12,806", text(a, R.id.year3Sip));
        assertEquals("\u20B9 1,364,801", text(a, R.id.year5Lumpsum));
        assertEquals("\u20B9 17,281", text(a, R.id.year5Sip));

        // One bar per year: year 1 shortfall 20,00,000*1.06 - 3,00,000*1.1 = 17,90,000; year 15 the whole
        // shortfall. The SIP line and the lump-sum line both reach the shortfall in year 15.
        CombinedData data = ((CombinedChart) a.findViewById(R.id.barchart)).getData();
        // There are 15 entries, one per year: index 0 is year 1 and index 14 is year 15.
        assertEquals(15, data.getBarData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1790000f, data.getBarData().getDataSetByIndex(0).getValues().get(0).getY(), 1f);
        assertEquals(3539942f, data.getBarData().getDataSetByIndex(0).getValues().get(14).getY(), 1f);
        assertEquals(3539942f, data.getLineData().getDataSetByIndex(0).getValues().get(14).getY(), 1f);
        assertEquals(3539942f, data.getLineData().getDataSetByIndex(1).getValues().get(14).getY(), 1f);
    }

    @Test
    public void eachFieldOutOfRangeShowsItsMessageAndComputesNothing() {
        ChildEducationPlannerActivity a = Robolectric.buildActivity(ChildEducationPlannerActivity.class).setup().get();
        CombinedChart chart = a.findViewById(R.id.barchart);
        // Keeps the chart's data object from before any click. assertSame later tests identity, so
        // any new data, even with equal values, fails.
        CombinedData shown = chart.getData();
        String futureCost = text(a, R.id.txtfuturecost);
        int[] fields = {R.id.currentageET, R.id.highereduyrsET, R.id.currenteducostET, R.id.inflactionET,
                R.id.existingsavings, R.id.returnET};
        // fields, good, bad and messages are parallel arrays read with the same index. good
        // restores a valid value after each case, so only one field is bad at a time.
        String[] good = {"11", "21", "1000000", "7.00", "250000", "12.00"};
        // The savings case uses 2000000, and its message says the existing savings already reach
        // the cost rather than giving a range.
        String[] bad = {"", "60", "5000", "20", "2000000", "60"};
        String[] messages = {"Age entered has to between 1 and 30.", "Age entered has to between 10 and 50.",
                "Values entered has to between 10,000 and 2.5Cr.", "Returns entered has to be between 1% and 18%.",
                "Your Child\u2019s Higher Education cost can be achieved using your existing savings.",
                "Returns entered has to be between 1 and 50."};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) a.findViewById(fields[i])).setText(bad[i]);
            a.findViewById(R.id.btn_calculate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(messages[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertSame(shown, chart.getData());
            assertEquals(futureCost, text(a, R.id.txtfuturecost));
            ((EditText) a.findViewById(fields[i])).setText(good[i]);
        }
    }

    @Test
    public void aTargetAgeEqualToTheCurrentAgeComputesNothing() {
        ChildEducationPlannerActivity a = Robolectric.buildActivity(ChildEducationPlannerActivity.class).setup().get();
        CombinedChart chart = a.findViewById(R.id.barchart);
        CombinedData shown = chart.getData();
        String sip = text(a, R.id.monthlysiprequired);
        ((EditText) a.findViewById(R.id.currentageET)).setText("11");
        ((EditText) a.findViewById(R.id.highereduyrsET)).setText("11");
        a.findViewById(R.id.btn_calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No years are left to save in, so there is no SIP to show.
        assertEquals("Future Age has to greater than the Current Age.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertSame(shown, chart.getData());
        assertEquals(sip, text(a, R.id.monthlysiprequired));
    }
}
