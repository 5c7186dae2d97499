/*
 * Tests the target-corpus planner under Robolectric: for a target amount, horizon and annual
 * return, it checks the lump sum (target discounted at the annual rate) and the monthly SIP (rate
 * over 12) needed today and when starting 1, 3 or 5 years late. Shown values are whole rupees with
 * grouping commas, so 23,32,536.90 appears as "₹ 2,332,537". A further test checks that empty or
 * out-of-range inputs show a message and leave the start-up lump sum shown, and another that a
 * short horizon marks the starts that leave no time as "NA".
 */
package com.evrabex.activity.Calculators_and_Tools.targetcorpus;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrabex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TargetCorpusPlannerTest {

    /**
     * Sends Enter after setting the text so each input is committed as from the keyboard.
     */
    private static void type(EditText field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String shown(TargetCorpusPlanner a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The planner after Calculate with that target amount, horizon in years and return rate. */
    private static TargetCorpusPlanner calculated(String amount, String years, String rate) {
        // Builds a fresh activity on each call, so tests that use this helper share no field
        // values.
        TargetCorpusPlanner a = Robolectric.buildActivity(TargetCorpusPlanner.class).setup().get();
        type((EditText) a.findViewById(R.id.amount), amount);
        type((EditText) a.findViewById(R.id.years), years);
        type((EditText) a.findViewById(R.id.returnrate), rate);
        a.findViewById(R.id.btn_calculate).performClick();
        // Idles the main looper after the click so the results are shown before the caller reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void showsTheLumpSumAndSipThatReachTheTarget() {
        TargetCorpusPlanner a = calculated("5000000", "8", "10");

        // 50,00,000 in 8 years at 10%: lump sum = 5000000/1.1^8 = 23,32,536.90;
        // SIP at 10/12 % a month for 96 months = 5000000*(0.1/12)/((1+0.1/12)^96-1) = 34,204.15.
        assertEquals("₹ 5,000,000", shown(a, R.id.calculateTargetCorpus));
        assertEquals("₹ 2,332,537", shown(a, R.id.lumpsumInvstReq));
        assertEquals("₹ 34,204", shown(a, R.id.sipReq));
        // The "today" row repeats the main lump sum, since starting now leaves the whole 8 years.
        assertEquals("₹ 2,332,537", shown(a, R.id.todayLumpsumm));
        // Starting 1 year late leaves 7 years: 5000000/1.1^7 = 25,65,790.59; 84 months: 41,339.25.
        assertEquals("₹ 2,565,791", shown(a, R.id.year1Lumpsum));
        assertEquals("₹ 41,339", shown(a, R.id.year1Sip));
        // 3 years late leaves 5: 5000000/1.1^5 = 31,04,606.62; 60 months: 64,568.56.
        assertEquals("₹ 3,104,607", shown(a, R.id.year3Lumpsum));
        assertEquals("₹ 64,569", shown(a, R.id.year3Sip));
        // 5 years late leaves 3: 5000000/1.1^3 = 37,56,574.00; 36 months: 1,19,669.27.
        assertEquals("₹ 3,756,574", shown(a, R.id.year5Lumpsum));
        assertEquals("₹ 119,669", shown(a, R.id.year5Sip));
    }

    @Test
    public void emptyOrOutOfRangeInputsShowTheirMessageAndComputeNothing() {
        TargetCorpusPlanner a = Robolectric.buildActivity(TargetCorpusPlanner.class).setup().get();
        // Start-up: 1,00,00,000 in 10 years at 12%: 10000000/1.12^10 = 32,19,732.32.
        assertEquals("₹ 3,219,732", shown(a, R.id.lumpsumInvstReq));
        // Each row holds a field id, a bad or empty value, and the message. An empty amount or
        // rate counts as out of range, and values are not put back between rows.
        Object[][] cases = {
                {R.id.amount, "", "Values entered has to between 1,00,000 and 5Cr."},
                {R.id.years, "51", "Year entered has to between 1 and 50."},
                {R.id.returnrate, "", "Returns entered has to be between 1% and 50%"},
        };
        for (Object[] c : cases) {
            ((EditText) a.findViewById((Integer) c[0])).setText((String) c[1]);
            a.findViewById(R.id.btn_calculate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // After every rejection the start-up lump sum of 32,19,732.32, rounded, must still be
            // shown.
            assertEquals("₹ 3,219,732", shown(a, R.id.lumpsumInvstReq));
        }
    }

    @Test
    public void aHorizonOfFiveYearsOrLessStillShowsTheEarlierStarts() {
        TargetCorpusPlanner a = calculated("24000000", "4", "13");

        // 2,40,00,000 in 4 years at 13%: 24000000/1.13^4 = 1,47,19,649.46; SIP for 48 months at
        // 13/12 %: 3,83,859.90. Late by 1 year: /1.13^3 = 1,66,33,203.89; by 3: /1.13 = 2,12,38,938.05.
        assertEquals("₹ 14,719,649", shown(a, R.id.todayLumpsumm));
        assertEquals("₹ 383,860", shown(a, R.id.todaySip));
        // With a 4-year horizon, a 1-year late start leaves 3 years and a 3-year late start leaves
        // 1, so both are still computed.
        assertEquals("₹ 16,633,204", shown(a, R.id.year1Lumpsum));
        assertEquals("₹ 21,238,938", shown(a, R.id.year3Lumpsum));
        // A 5-year late start would leave 4 - 5 = -1 years, so the view shows "NA" in place of an
        // amount.
        assertEquals("NA", shown(a, R.id.year5Lumpsum));
    }
}
