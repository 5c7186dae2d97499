/*
 * Robolectric tests of the terms screen on its two entry paths. During onboarding, Cancel returns
 * to registration, and OK opens the advisor choice and marks termsAccepted on the fake server's
 * login 3001. From the signed-in drawer, no OK text is shown, the toolbar has a navigation icon,
 * and back finishes the screen.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.evrabex.R;
import com.evrabex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionActivityTest {

    @Test
    public void okAcceptsAndOpensTheAdvisorChoiceCancelGoesBackToRegistration() throws Exception {
        Activity terms = TestSupport.onboardTo(TermsAndConditionActivity.class);
        terms.findViewById(R.id.tnc_btnCancel).performClick();
        assertEquals(RegistrationActivity.class, TestSupport.next(terms).getClass());

        // A second onboarding gives a fresh terms screen, since the first one was left for
        // registration by Cancel.
        terms = TestSupport.onboardTo(TermsAndConditionActivity.class);
        terms.findViewById(R.id.tnc_btnOk).performClick();
        assertEquals(SelectArnActivity.class, TestSupport.next(terms).getClass());
        assertTrue(TestSupport.server().store.find("logins", "userId", "3001").get("termsAccepted").getAsBoolean());
    }

    @Test
    public void fromTheDrawerTheTermsAreReadOnlyWithABackArrow() throws Exception {
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txtTermsAndCondition).performClick();
        Activity terms = TestSupport.next(main);

        assertEquals(TermsAndConditionActivity.class, terms.getClass());
        // The absence of any "OK" text is how read-only mode is detected.
        assertFalse(TestSupport.shownTexts(terms).contains("OK"));
        Toolbar toolbar = terms.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        terms.onBackPressed();
        // isFinishing being true shows back closes the screen.
        assertTrue(terms.isFinishing());
    }
}
