/*
 * Tests the SIP calculator screen under Robolectric, reading the stacked [invested, earnings] bars
 * and value lines from its combined charts. The main test traces a monthly SIP compounded at the
 * annual rate over 12, with one bar per year, and then the delay chart's on-time, delayed and
 * cost-of-delay bars after the delay SeekBar moves. Others check a range message for each input,
 * that a run shorter than a year draws a single bar, and that a delay typed and committed with the
 * keyboard's Done action redraws the delay chart. The charts hold the start-up figures until a
 * valid Calculate.
 */
package com.evrabex.activity.Calculators_and_Tools.sipcalculator;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;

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
public class SIPCalculatorActivityTest {

    /**
     * Sets the text and sends an Enter key-down so the field's Enter handling runs before the next
     * input.
     */
    private static void type(EditText field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Returns the entries of bar data set 0 of the given chart; each entry's getYVals() is the
     * stacked pair [invested, earnings].
     */
    private static List<BarEntry> bars(SIPCalculatorActivity a, int chart) {
        CombinedData data = ((CombinedChart) a.findViewById(chart)).getData();
        return data.getBarData().getDataSetByIndex(0).getValues();
    }

    @Test
    public void showsTheGrowthOfAMonthlySipAndTheCostOfDelay() {
        SIPCalculatorActivity a = Robolectric.buildActivity(SIPCalculatorActivity.class).setup().get();
        type((EditText) a.findViewById(R.id.amountED), "5000");
        type((EditText) a.findViewById(R.id.timeED), "60");
        EditText rate = a.findViewById(R.id.returnET);
        rate.setText("12");
        // The rate is committed through the editor Done action, not Enter, so this path is tested
        // too.
        rate.onEditorAction(EditorInfo.IME_ACTION_DONE);
        a.findViewById(R.id.btnCalculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 5000/month at 1%/month for 60 months: FV = 5000*((1.01^60-1)/0.01) = 408,348.35;
        // invested 60*5000 = 300,000, earnings 108,348.35. One bar a year, 5 bars.
        List<BarEntry> yearly = bars(a, R.id.barchart);
        assertEquals(5, yearly.size());
        assertArrayEquals(new float[]{300000f, 108348.35f}, yearly.get(4).getYVals(), 1f);
        // Year 1: 12 payments: 5000*((1.01^12-1)/0.01) = 63,412.50, of it 60,000 invested.
        assertArrayEquals(new float[]{60000f, 3412.50f}, yearly.get(0).getYVals(), 1f);
        CombinedData data = ((CombinedChart) a.findViewById(R.id.barchart)).getData();
        assertEquals(408348.35f, data.getLineData().getDataSetByIndex(0).getValues().get(4).getY(), 1f);
        // The amount label is expected as "₹5,000", with no space after the symbol.
        assertEquals("₹5,000", ((android.widget.TextView) a.findViewById(R.id.textAmount)).getText().toString());

        // Dragging the delay bar to 12 months: 48 payments give 5000*((1.01^48-1)/0.01) = 306,113.04,
        // of it 240,000 invested (earnings 66,113.04); the cost of waiting is 60,000 invested and
        // 108,348.35 - 66,113.04 = 42,235.31 of earnings.
        SeekBar delay = a.findViewById(R.id.seekBarDelay);
        // Tracking starts and the progress is set but tracking never stops, so the delay chart
        // must be redrawn on the progress change itself once the looper idles.
        shadowOf(delay).getOnSeekBarChangeListener().onStartTrackingTouch(delay);
        delay.setProgress(12);
        shadowOf(Looper.getMainLooper()).idle();
        List<BarEntry> delayed = bars(a, R.id.Delaybarchart);
        // Delay bars are indexed 0 for on time, 1 for delayed and 2 for the cost of delay, that is
        // bar 0 minus bar 1 in each part.
        assertArrayEquals(new float[]{300000f, 108348.35f}, delayed.get(0).getYVals(), 1f);
        assertArrayEquals(new float[]{240000f, 66113.04f}, delayed.get(1).getYVals(), 1f);
        assertArrayEquals(new float[]{60000f, 42235.31f}, delayed.get(2).getYVals(), 1f);
    }

    @Test
    public void outOfRangeInputsShowTheirMessageAndComputeNothing() {
        SIPCalculatorActivity a = Robolectric.buildActivity(SIPCalculatorActivity.class).setup().get();
        CombinedData before = ((CombinedChart) a.findViewById(R.id.barchart)).getData();
        // Each row holds a field id, an out-of-range value, and the message. A 700-month delay
        // exceeds the period of investment, and values are not put back between rows.
        Object[][] cases = {
                {R.id.amountED, "400", "Values entered has to between 500 and 1L."},
                {R.id.timeED, "601", "Months entered has to between 1 and 600"},
                {R.id.returnET, "0", "Returns entered has to between 1 and 50"},
                {R.id.DelaytimeED, "700", "Period of Delay in starting SIP has to be less than original period of Investment"},
        };
        for (Object[] c : cases) {
            ((EditText) a.findViewById((Integer) c[0])).setText((String) c[1]);
            a.findViewById(R.id.btnCalculate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // The chart still holds the start-up figures (1000/month, 120 months).
            assertEquals(before, ((CombinedChart) a.findViewById(R.id.barchart)).getData());
        }
    }

    @Test
    public void aSipOfUnderAYearDrawsItsMonthsAsOneBar() {
        SIPCalculatorActivity a = Robolectric.buildActivity(SIPCalculatorActivity.class).setup().get();
        // A 125-month run first fills the chart, so the single bar later shows that the 6-month
        // run replaces the earlier bars rather than adding to them.
        type((EditText) a.findViewById(R.id.timeED), "125"); // 10 years and 5 months first
        a.findViewById(R.id.btnCalculate).performClick();
        type((EditText) a.findViewById(R.id.amountED), "3000");
        type((EditText) a.findViewById(R.id.timeED), "6");
        a.findViewById(R.id.btnCalculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 3000/month at 1%/month for 6 months: 3000*((1.01^6-1)/0.01) = 18,456.05, of it 18,000 invested.
        List<BarEntry> months = bars(a, R.id.barchart);
        assertEquals(1, months.size());
        // 18,456.05 - 18,000 = 456.05 is the earnings part of the one bar.
        assertArrayEquals(new float[]{18000f, 456.05f}, months.get(0).getYVals(), 1f);
    }

    @Test
    public void aTypedDelayRedrawsTheDelayChart() {
        SIPCalculatorActivity a = Robolectric.buildActivity(SIPCalculatorActivity.class).setup().get();
        // Calculating with the start-up inputs first gives the delay chart a base run of 120
        // months to subtract the delay from.
        a.findViewById(R.id.btnCalculate).performClick(); // 1000/month, 120 months, 12%
        EditText delay = a.findViewById(R.id.DelaytimeED);
        delay.setText("12");
        // The Done action commits the typed delay, and the test expects the delay chart to be
        // redrawn without another Calculate.
        delay.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();

        // Starting 12 months late leaves 108 payments: 1000*((1.01^108-1)/0.01) = 192,892.58,
        // of it 108,000 invested.
        assertArrayEquals(new float[]{108000f, 84892.58f}, bars(a, R.id.Delaybarchart).get(1).getYVals(), 1f);
    }
}
