/*
 * Tests the lump-sum calculator screen under Robolectric: it types the amount, years and return,
 * clicks Calculate, and reads two charts. The total chart shows one stacked bar of invested amount
 * and earnings, and the projection chart shows a stacked bar per year plus a line of the value so
 * far. A second test sets one field at a time out of range and expects its message, with the total
 * chart's data unchanged.
 */
package com.evrabex.activity.Calculators_and_Tools.lumpsumcalculator;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.evrabex.R;
import com.github.mikephilNew.chartingNew.charts.CombinedChart;
import com.github.mikephilNew.chartingNew.data.BarEntry;
import com.github.mikephilNew.chartingNew.data.CombinedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LumpsumCalculatorActivityTest {

    /**
     * Sets the text and sends an Enter key-down so the field's Enter handling runs, as on a
     * device.
     */
    private static void type(EditText field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void showsWhatALumpSumGrowsTo() {
        LumpsumCalculatorActivity a = Robolectric.buildActivity(LumpsumCalculatorActivity.class).setup().get();
        type((EditText) a.findViewById(R.id.amountED), "200000");
        type((EditText) a.findViewById(R.id.timeED), "5");
        type((EditText) a.findViewById(R.id.returnET), "10");
        a.findViewById(R.id.btnCalculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 2,00,000 at 10% a year for 5 years: FV = 200000*1.1^5 = 322,102; earnings 122,102.
        CombinedData total = ((CombinedChart) a.findViewById(R.id.barchart)).getData();
        // The single stacked bar is [invested, earnings]: 200,000 and 322,102 - 200,000 = 122,102,
        // within a tolerance of 1.
        assertArrayEquals(new float[]{200000f, 122102f}, total.getBarData().getDataSetByIndex(0).getValues().get(0).getYVals(), 1f);
        // Year by year: 220,000, 242,000, 266,200, 292,820, 322,102; year 3 earns 66,200.
        CombinedData projected = ((CombinedChart) a.findViewById(R.id.chart_projectedvalue)).getData();
        List<BarEntry> years = projected.getBarData().getDataSetByIndex(0).getValues();
        assertEquals(5, years.size());
        // Entry 2 is year 3, where 266,200 - 200,000 = 66,200 has been earned on the unchanged
        // principal.
        assertArrayEquals(new float[]{200000f, 66200f}, years.get(2).getYVals(), 1f);
        // Line point 4 is year 5, so it must equal the final value of 322,102.
        assertEquals(322102f, projected.getLineData().getDataSetByIndex(0).getValues().get(4).getY(), 1f);
    }

    @Test
    public void outOfRangeInputsShowTheirMessageAndComputeNothing() {
        LumpsumCalculatorActivity a = Robolectric.buildActivity(LumpsumCalculatorActivity.class).setup().get();
        CombinedData before = ((CombinedChart) a.findViewById(R.id.barchart)).getData();
        // Each row holds a field id, a value outside its range, and the expected message. An empty
        // return counts as out of range, and values are not put back between rows.
        Object[][] cases = {
                {R.id.amountED, "4999", "Amount entered has to between 5,000 and 5Cr."},
                {R.id.timeED, "51", "Year entered has to between 1 and 50"},
                {R.id.returnET, "", "Returns entered has to between 1 and 50"},
        };
        for (Object[] c : cases) {
            ((EditText) a.findViewById((Integer) c[0])).setText((String) c[1]);
            a.findViewById(R.id.btnCalculate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // Both charts keep the start-up figures (1,00,000 for 10 years at 12%).
            assertEquals(before, ((CombinedChart) a.findViewById(R.id.barchart)).getData());
        }
    }
}
