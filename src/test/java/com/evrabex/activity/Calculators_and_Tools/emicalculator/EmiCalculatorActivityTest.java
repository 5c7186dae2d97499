/*
 * Tests the EMI calculator. The screen already shows an EMI for its start-up inputs, and typed
 * inputs with Calculate update the EMI, the total repaid, the interest, the principal and a
 * two-slice pie. Out-of-range inputs must bring up a dialog and leave the start-up EMI and pie
 * data in place. A field cleared and confirmed with Enter is reset to its lowest allowed value.
 */
package com.evrabex.activity.Calculators_and_Tools.emicalculator;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrabex.R;
import com.github.mikephilNew.chartingNew.charts.PieChart;
import com.github.mikephilNew.chartingNew.data.PieData;
import com.github.mikephilNew.chartingNew.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmiCalculatorActivityTest {

    /**
     * Sends Enter after the text, which is what triggers the reset that the last test checks.
     */
    private static void type(EditText field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String shown(EmiCalculatorActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEmiAndTheSplitOfWhatIsRepaid() {
        EmiCalculatorActivity a = Robolectric.buildActivity(EmiCalculatorActivity.class).setup().get();
        // Start-up: 30,00,000 at 1%/month for 240 months: EMI = 3000000*0.01*1.01^240/(1.01^240-1) = 33,032.58.
        assertEquals("₹ 33,033", shown(a, R.id.monthlyEmi));

        type((EditText) a.findViewById(R.id.loanamountED), "500000");
        type((EditText) a.findViewById(R.id.interestET), "9");
        type((EditText) a.findViewById(R.id.loantenureED), "10");
        a.findViewById(R.id.btn_calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 5,00,000 at 0.75%/month for 120 months: EMI = 500000*0.0075*1.0075^120/(1.0075^120-1) = 6,333.79;
        // repaid 120*6,333.79 = 7,60,054.64, of it interest 2,60,054.64;
        // principal 500000/760054.64 = 65.78%, interest 34.22%.
        assertEquals("₹ 6,334", shown(a, R.id.monthlyEmi));
        assertEquals("₹ 760,055", shown(a, R.id.totalAmountRepay));
        assertEquals("₹ 260,055", shown(a, R.id.interestPayable));
        assertEquals("₹ 500,000", shown(a, R.id.principalAmount));
        List<PieEntry> slices = ((PieChart) a.findViewById(R.id.piechart)).getData().getDataSetByIndex(0).getValues();
        // The exact shares are 65.785% and 34.215%, and the 0.001 tolerance is tighter than that
        // gap, so the slices hold percentages rounded to two decimals.
        assertEquals(65.78f, slices.get(0).getY(), 0.001f);
        assertEquals(34.22f, slices.get(1).getY(), 0.001f);
    }

    @Test
    public void outOfRangeInputsShowTheirMessageAndComputeNothing() {
        EmiCalculatorActivity a = Robolectric.buildActivity(EmiCalculatorActivity.class).setup().get();
        PieData before = ((PieChart) a.findViewById(R.id.piechart)).getData();
        Object[][] cases = {
                {R.id.loanamountED, "99999", "Values entered has to be between 1,00,000 and 5Cr."},
                {R.id.interestET, "0", "Returns entered has to be between 1 and 50."},
                {R.id.loantenureED, "51", "Year entered has to be between 1 and 50."},
        };
        for (Object[] c : cases) {
            ((EditText) a.findViewById((Integer) c[0])).setText((String) c[1]);
            a.findViewById(R.id.btn_calculate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // The start-up figures stay.
            assertEquals("₹ 33,033", shown(a, R.id.monthlyEmi));
            assertEquals(before, ((PieChart) a.findViewById(R.id.piechart)).getData());
        }
    }

    @Test
    public void clearedFieldsAreSetToTheirLowestValueOnEnter() {
        EmiCalculatorActivity a = Robolectric.buildActivity(EmiCalculatorActivity.class).setup().get();
        EditText amount = a.findViewById(R.id.loanamountED);
        EditText rate = a.findViewById(R.id.interestET);
        EditText years = a.findViewById(R.id.loantenureED);
        type(amount, "");
        // The rate is first changed to 9.5 and then cleared, so the test shows the reset goes to
        // the lowest value 1.00 and not back to the last typed rate.
        type(rate, "9.5");
        type(rate, "");
        type(years, "");

        assertEquals("100000", amount.getText().toString());
        assertEquals("1.00", rate.getText().toString());
        assertEquals("1", years.getText().toString());
    }
}
