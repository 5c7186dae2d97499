/*
 * Drives the retirement planner under Robolectric: it types ages, expenses, rates and savings,
 * clicks Calculate and reads the shown amounts and dialogs. The main test traces the chain from
 * expenses at retirement to the corpus for a set number of monthly withdrawals at the real return,
 * then subtracts the grown savings and turns the shortfall into a lump sum and a monthly SIP,
 * today and five years late. Other tests cover a range message for each field, the custom popup
 * shown when savings alone meet the need, and a life expectancy below the retirement age being
 * reset to 85 before the plan is still computed.
 */
package com.evrabex.activity.Calculators_and_Tools.retirementplanner;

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
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetirementPlannerActivityTest {

    /**
     * Sends Enter after setting the text so the field is committed through the same path a
     * keyboard user takes.
     */
    private static void type(RetirementPlannerActivity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String text(RetirementPlannerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click so posted work has finished before assertions read the
     * views.
     */
    private static void calculate(RetirementPlannerActivity a) {
        a.findViewById(R.id.btn_calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plansRetirementFromTypedAgeAndExpenses() {
        RetirementPlannerActivity a = Robolectric.buildActivity(RetirementPlannerActivity.class).setup().get();
        type(a, R.id.currentageET, "30");
        type(a, R.id.currentExpenses, "40000");
        calculate(a); // retire 60, life 85, 100% kept, inflation 7, post 9, savings 2,50,000, pre 12 stay

        // 30 years to retirement. Expenses then: 40000*1.07^30 = 304,490 a month
        assertEquals("\u20B9 304,490", text(a, R.id.expenses));
        // Real return r = 1.09/1.07-1 = 0.0186916; 300 monthly withdrawals at r/12:
        // corpus = 304,490.2*(1-(1+r/12)^-300)/(r/12) = 72,929,442
        assertEquals("\u20B9 72,929,442", text(a, R.id.corpusreq));
        // Savings 2,50,000 at 12% for 30 years: 250000*1.12^30 = 7,489,981
        assertEquals("\u20B9 7,489,981", text(a, R.id.appreciation));
        // Shortfall S = 72,929,442 - 7,489,981 = 65,439,462
        assertEquals("\u20B9 65,439,462", text(a, R.id.additional_corpus));
        // Lump sum S/1.12^30 = 2,184,233; SIP at 1%/month for 360 months: S*0.01/(1.01^360-1) = 18,724
        assertEquals("\u20B9 2,184,233", text(a, R.id.lumpsumreq));
        assertEquals("\u20B9 18,724", text(a, R.id.monthlysiprequired));
        // Start 5 years late: S/1.12^25 = 3,849,366; S*0.01/(1.01^300-1) = 34,830
        assertEquals("3,849,366", text(a, R.id.year5Lumpsum));
        assertEquals("34,830", text(a, R.id.year5Sip));
    }

    @Test
    public void rejectsEachBadFieldAndComputesNothing() {
        RetirementPlannerActivity a = Robolectric.buildActivity(RetirementPlannerActivity.class).setup().get();
        // Each row holds the field id as a string, a bad value, a good value to restore, and the
        // message; restoring keeps later rows failing on their own field only.
        String[][] cases = {
                {"" + R.id.currentageET, "0", "25", "Year entered has to between 1 and 100."},
                {"" + R.id.life_expentancyET, "101", "85", "Year entered has to between 40 and 100."},
                {"" + R.id.currentExpenses, "500", "25000", "Values entered has to between 1,000 and 5,00,000."},
                {"" + R.id.percentExpenses, "0", "100.00", "Percentage entered has to be between 1% and 100%."},
                {"" + R.id.inflationET, "19", "7.00", "Inflation % entered has to be between 1 and 18."},
                {"" + R.id.postRetirementReturn, "51", "9.00", "Returns entered has to be between 1 and 50."},
                {"" + R.id.existingsavings, "30000000", "250000", "Values entered has to be between 0 and 2.5Cr."},
        };
        // Snapshot before any Calculate, so each rejected input must leave these three start-up
        // texts unchanged.
        String shown = text(a, R.id.corpusreq) + text(a, R.id.additional_corpus) + text(a, R.id.monthlysiprequired);
        for (String[] c : cases) {
            EditText field = a.findViewById(Integer.parseInt(c[0]));
            field.setText(c[1]);
            calculate(a);
            assertEquals(c[3], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(shown, text(a, R.id.corpusreq) + text(a, R.id.additional_corpus) + text(a, R.id.monthlysiprequired));
            field.setText(c[2]);
        }
    }

    @Test
    public void savingsThatCoverTheNeedAreNamedWithTheirReturn() {
        RetirementPlannerActivity a = Robolectric.buildActivity(RetirementPlannerActivity.class).setup().get();
        type(a, R.id.existingsavings, "20000000");
        type(a, R.id.returnET, "15");
        // With the default age of 25 and retirement at 60 the savings grow for 35 years, and the
        // result is a custom dialog, not an AlertDialog.
        calculate(a); // 2,00,00,000 at 15% for 35 years far exceeds the corpus needed

        // The text sits in a poupTxt view of the latest dialog; it quotes the savings with
        // grouping commas and the return with two decimals.
        TextView popup = ShadowDialog.getLatestDialog().findViewById(R.id.poupTxt);
        assertEquals("Your Retirement cost can be achieved using appreciated value of your existing savings"
                + " 20,000,000 @ expected returns of 15.00%", popup.getText().toString());
    }

    @Test
    public void aLifeExpectancyBelowTheRetirementAgeIsSetBackTo85() {
        RetirementPlannerActivity a = Robolectric.buildActivity(RetirementPlannerActivity.class).setup().get();
        type(a, R.id.currentageET, "30");
        type(a, R.id.currentExpenses, "40000");
        ((EditText) a.findViewById(R.id.life_expentancyET)).setText("50");
        calculate(a); // retire 60 stays, so 50 would leave no years after retiring

        assertEquals("Life Expectancy Age has to be greater than the Retirement Age.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the message the field reads 85 and the plan is still computed with it, not
        // abandoned.
        assertEquals("85", text(a, R.id.life_expentancyET));
        // The same corpus as for 85 in plansRetirementFromTypedAgeAndExpenses
        assertEquals("\u20B9 72,929,442", text(a, R.id.corpusreq));
    }
}
