/*
 * Exercises the insurance planner screen under Robolectric by typing values, adding and deleting
 * goal rows in its RecyclerView, and clicking Calculate or Reset, then reading the cover amount,
 * the goal total, the alert messages and the life-expectancy SeekBar. The cover is traced as the
 * present value of expenses over the remaining years at the real return, plus goals and loans,
 * minus liquid savings and existing cover. Other tests check range messages field by field,
 * amounts typed with Indian grouping commas, the SeekBar staying in step with the typed age, and a
 * cleared field being raised to its lowest value. Each test uses a fresh activity.
 */
package com.evrabex.activity.Calculators_and_Tools.insuranceplanner;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;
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
public class InsurancePlannerActivityTest {

    /**
     * Sends Enter after setting the text so the field's Enter handling runs, as when a user
     * commits the value on the keyboard.
     */
    private static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click so any posted work, such as list changes or the result
     * update, is done before the test reads the views.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coverFollowsTheGoalsAddedAndDeleted() {
        InsurancePlannerActivity a = Robolectric.buildActivity(InsurancePlannerActivity.class).setup().get();
        type(a, R.id.currentAge, "30");
        type(a, R.id.lifeYrs, "80");
        type(a, R.id.currentExpenses, "30000");
        type(a, R.id.inflation, "6");
        type(a, R.id.returnExistingInvestment, "8");
        type(a, R.id.savingsLiquid, "500000");
        type(a, R.id.outstandinget, "1000000");
        type(a, R.id.existingInsurance, "2000000");
        // Each click adds one goal row. The rows are read back as RecyclerView children, which
        // exist because setup() has laid out the activity.
        click(a, R.id.addgoals);
        click(a, R.id.addgoals);
        RecyclerView goals = a.findViewById(R.id.recycler);
        assertEquals(2, goals.getChildCount());
        ((EditText) goals.getChildAt(0).findViewById(R.id.editid)).setText("500000");
        ((EditText) goals.getChildAt(1).findViewById(R.id.editid)).setText("300000");
        click(a, R.id.btn_calculate);

        // Real return 1.08/1.06 - 1 = 0.0188679, monthly 0.0015723 over (80-30)*12 = 600 months:
        // expenses PV = 30,000*(1 - 1.0015723^-600)/0.0015723 = 11,646,585.
        // Cover = 11,646,585 + goals 8,00,000 + loans 10,00,000 - savings 5,00,000 - cover 20,00,000 = 10,946,585.
        assertEquals("800,000", text(a, R.id.goaltoprotect));
        assertEquals("\u20B9 10,946,585", text(a, R.id.lifeInsPlanneramount));

        // Deleting goal 1 (5,00,000) leaves 3,00,000: cover 11,646,585 + 3,00,000 + 5,00,000 - 20,00,000 = 10,446,585.
        goals.getChildAt(0).findViewById(R.id.deleteLay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, goals.getChildCount());
        assertEquals("Goal 1", ((TextView) goals.getChildAt(0).findViewById(R.id.goalTxt)).getText().toString());
        click(a, R.id.btn_calculate);
        assertEquals("300,000", text(a, R.id.goaltoprotect));
        assertEquals("\u20B9 10,446,585", text(a, R.id.lifeInsPlanneramount));

        // Reset brings back the defaults, loans 0 among them, and keeps the goal: expenses PV
        // 10,816,470 (age 25 to 85, 25,000 a month, 7 % inflation, 9 % return) + 3,00,000 - 2,50,000.
        click(a, R.id.btn_reset);
        assertEquals("0", text(a, R.id.outstandinget));
        assertEquals("\u20B9 10,866,470", text(a, R.id.lifeInsPlanneramount));
    }

    @Test
    public void eachFieldOutOfRangeShowsItsMessageAndComputesNothing() {
        InsurancePlannerActivity a = Robolectric.buildActivity(InsurancePlannerActivity.class).setup().get();
        // A first Calculate on the defaults gives a computed cover, which every rejected case must
        // leave untouched.
        click(a, R.id.btn_calculate);
        String cover = text(a, R.id.lifeInsPlanneramount);
        // lifeYrs is listed twice. The bad value 20 is below the current age of 25 and hits the
        // greater-than check; 30 passes that check and fails the 40 to 100 range check instead.
        int[] fields = {R.id.currentAge, R.id.lifeYrs, R.id.lifeYrs, R.id.currentExpenses, R.id.inflation,
                R.id.returnExistingInvestment, R.id.savingsLiquid, R.id.outstandinget};
        String[] good = {"25", "85", "85", "25000", "7.00", "9.00", "250000", "0"};
        String[] bad = {"150", "20", "30", "500", "20", "60", "5000", "30000000"};
        String[] messages = {"Year entered has to between 1 and 100.",
                "Life Expectancy Age has to be greater than the Current Age.", "Year entered has to between 40 and 100.",
                "Values entered has to between 1,000 and 5,00,000.", "Inflation % entered has to be between 1 and 18.",
                "Returns entered has to be between 1 and 50.", "Values entered has to be between 10000 and 2.5Cr.",
                "Values entered has to less than 2,50,00,000."};
        // The good value is put back after each case, so each later case has only its own field
        // out of range.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) a.findViewById(fields[i])).setText(bad[i]);
            click(a, R.id.btn_calculate);
            assertEquals(messages[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(cover, text(a, R.id.lifeInsPlanneramount));
            if (i == 2) { // 30 is pulled up to 40, the life-expectancy bar's position 0 (it counts from 40)
                assertEquals(0, ((SeekBar) a.findViewById(R.id.yearsSB)).getProgress());
            }
            ((EditText) a.findViewById(fields[i])).setText(good[i]);
        }
    }

    @Test
    public void amountsTypedWithGroupingCommasAreReadWhole() {
        InsurancePlannerActivity a = Robolectric.buildActivity(InsurancePlannerActivity.class).setup().get();
        // The defaults' expenses PV is 10,816,470 (see coverFollowsTheGoalsAddedAndDeleted); savings
        // and existing cover are taken off it.
        ((EditText) a.findViewById(R.id.savingsLiquid)).setText("1,00,000");
        click(a, R.id.btn_calculate);
        assertEquals("\u20B9 10,716,470", text(a, R.id.lifeInsPlanneramount));
        ((EditText) a.findViewById(R.id.existingInsurance)).setText("1,00,000");
        click(a, R.id.btn_calculate);
        assertEquals("\u20B9 10,616,470", text(a, R.id.lifeInsPlanneramount));
        // This time the value goes in through Enter: 10,816,470 - 2,00,000 - 1,00,000 =
        // 10,516,470.
        type(a, R.id.savingsLiquid, "2,00,000");
        click(a, R.id.btn_calculate);
        assertEquals("\u20B9 10,516,470", text(a, R.id.lifeInsPlanneramount));
    }

    @Test
    public void withTheAgeClearedLifeExpectancyIsStillSet() {
        InsurancePlannerActivity a = Robolectric.buildActivity(InsurancePlannerActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.currentAge)).setText("");
        type(a, R.id.lifeYrs, "80");
        SeekBar years = a.findViewById(R.id.yearsSB);
        assertEquals(40, years.getProgress());

        // Dragging the bar to 75 and letting go.
        shadowOf(years).getOnSeekBarChangeListener().onStartTrackingTouch(years);
        years.setProgress(35);
        shadowOf(years).getOnSeekBarChangeListener().onStopTrackingTouch(years);
        assertEquals("75", text(a, R.id.lifeYrs));
    }

    @Test
    public void aClearedFieldIsSetToItsLowestValueOnEnter() {
        InsurancePlannerActivity a = Robolectric.buildActivity(InsurancePlannerActivity.class).setup().get();
        // An empty field committed with Enter becomes 1000, the lower bound of the 1,000 to
        // 5,00,000 range.
        type(a, R.id.currentExpenses, "");
        assertEquals("1000", text(a, R.id.currentExpenses));
    }
}
