/*
 * Checks the notification bell on the main screen. Two inbox messages are seeded, the bell opens
 * the notice list, and opening each notice routes it by its kind: a ping goes to the inbox detail
 * screen and an AskMe message goes to the AskMe screen. Each opened message is then marked as read
 * in the store. The subjects helper forces the list to lay out so its rows exist, and row builds
 * on it to find the swipe row that shows a given subject.
 */
package com.evrabex.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.fragment.FragmentOfaRecommendation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    @Test
    public void theBellListsUnreadNoticesAPingOpensItsDetailAndOthersAskMe() throws Exception {
        TestSupport.signIn();
        long ping = InboxActivityTest.message("Ping", "Nominee updated");
        long query = InboxActivityTest.message("AskMe", "Your advisor answered");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.page(main, "RECOMMENDATIONS", FragmentOfaRecommendation.class);
        android.view.Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The test waits until the notifications item exists in the toolbar menu before clicking
        // the image inside its action view.
        TestSupport.runUntil(() -> menu.findItem(R.id.action_notifications) != null);
        menu.findItem(R.id.action_notifications).getActionView().findViewById(R.id.img).performClick();
        NotificationsActivity notices = (NotificationsActivity) TestSupport.next(main);
        TestSupport.runUntil(() -> subjects(notices).contains("Your advisor answered"));
        assertTrue(subjects(notices).contains("Nominee updated"));
        // Passing the shown texts as the message makes a failure print all of them; the timestamp
        // checks the format in which notices are displayed.
        assertTrue(subjects(notices).toString(), subjects(notices).contains("20/05/2024 9:30 AM"));

        row(notices, "Nominee updated").getSurfaceView().performClick();
        InboxDetailActivity detail = (InboxDetailActivity) TestSupport.next(notices);
        TestSupport.runUntil(() -> InboxActivityTest.stored(ping).get("read").getAsBoolean());
        assertTrue(InboxActivityTest.stored(ping).get("read").getAsBoolean());
        detail.onBackPressed();

        row(notices, "Your advisor answered").getSurfaceView().performClick();
        AskMeActivity askMe = (AskMeActivity) TestSupport.next(notices);
        // The AskMe screen receives the message id inside its notifyQueueId extra; contains lets
        // the extra hold more than just the id.
        assertTrue(askMe.getIntent().getStringExtra("notifyQueueId").contains(String.valueOf(query)));
        TestSupport.runUntil(() -> InboxActivityTest.stored(query).get("read").getAsBoolean());
        assertTrue(InboxActivityTest.stored(query).get("read").getAsBoolean());
        askMe.onBackPressed();
        // Drives the AskMe screen's pause callback directly after going back.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(askMe);
    }

    private static List<String> subjects(NotificationsActivity notices) {
        RecyclerView list = notices.findViewById(R.id.my_recycler_view);
        // Measuring and laying out at a fixed 1000 by 5000 size makes the RecyclerView create
        // child views for the rows that fit, which it would not otherwise have in a test.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return TestSupport.shownTexts(list);
    }

    private static SwipeLayout row(NotificationsActivity notices, String subject) {
        RecyclerView list = notices.findViewById(R.id.my_recycler_view);
        // Called for its layout side effect, so that the children scanned below exist.
        subjects(notices);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (TestSupport.shownTexts(row).contains(subject)) {
                return row.findViewById(R.id.swipe);
            }
        }
        // Fails the test and names the missing subject instead of returning null.
        throw new AssertionError("no notice " + subject);
    }
}
