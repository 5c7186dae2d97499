/*
 * Robolectric tests of the inbox reached from the home drawer: listing messages, opening one,
 * marking it read and deleting it, both online and while offline. message seeds a record straight
 * into the fake server's "inbox" list and returns its new id. stored later uses that id to show
 * what the server kept. openInbox starts the inbox from a freshly built MainActivity. subjects
 * forces a layout of the RecyclerView so that row views exist before their texts are read, and row
 * relies on that layout to find one message's swipe layout.
 */
package com.evrabex.activity;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.evrabex.R;
import com.evrabex.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {

    @Test
    public void inboxListsOpensMarksReadAndDeletes() throws Exception {
        TestSupport.signIn();
        // Seeded before the inbox opens so that its first load includes this message.
        long id = message("Ping", "Dividend credited");
        InboxActivity inbox = openInbox();
        TestSupport.runUntil(() -> subjects(inbox).contains("Dividend credited"));
        List<String> shown = subjects(inbox);
        // Other messages are listed alongside the seeded one. The shown list doubles as the
        // failure message, so a miss prints everything that was on screen.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("SIP instalment processed", "Your half-yearly portfolio review")));
        // A stored message with this subject is expected to be left out of the list.
        assertFalse(shown.contains("KYC update required"));

        // Clicking the swipe layout's surface view opens the message, rather than the delete
        // action held in the same row.
        row(inbox, "Dividend credited").getSurfaceView().performClick();
        InboxDetailActivity detail = (InboxDetailActivity) TestSupport.next(inbox);
        // The body is loaded into the WebView as HTML data and must equal the "<p>subject
        // today.</p>" text that message built.
        assertEquals("<p>Dividend credited today.</p>", shadowOf((android.webkit.WebView) detail.findViewById(R.id.inboxDesc)).getLastLoadDataWithBaseURL().data);
        // The read flag reaches the server asynchronously, so the test waits for the stored record
        // to change before asserting it.
        TestSupport.runUntil(() -> stored(id).get("read").getAsBoolean());
        assertTrue(stored(id).get("read").getAsBoolean());
        detail.onBackPressed();

        // The delete action sits in the same swipe row and asks for confirmation before removing
        // anything.
        row(inbox, "Dividend credited").findViewById(R.id.deleteTxtvw).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this message?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion on the server is asynchronous. stored returns null once the record has left the
        // store.
        TestSupport.runUntil(() -> stored(id) == null);
        assertNull(stored(id));
        assertFalse(subjects(inbox).contains("Dividend credited"));
    }

    @Test
    public void offlineDeletesAndReadsAreSentOnceOnline() throws Exception {
        TestSupport.signIn();
        long gone = message("Ping", "Old statement");
        long read = message("Ping", "New fund offer");
        InboxActivity inbox = openInbox();
        TestSupport.runUntil(() -> subjects(inbox).contains("New fund offer"));

        // While offline, a delete and a read must not reach the server. The server copies stay
        // unchanged until a later online session.
        TestSupport.offline(true);
        row(inbox, "Old statement").findViewById(R.id.deleteTxtvw).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Offline, the app still reports success, naming the message type, and hides the row at
        // once.
        assertEquals("Ping deleted successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(subjects(inbox).contains("Old statement"));
        row(inbox, "New fund offer").getSurfaceView().performClick();
        TestSupport.next(inbox).onBackPressed();
        // The server record is still present and still unread, which shows that nothing was sent
        // while offline.
        assertFalse(stored(read).get("read").getAsBoolean());
        assertTrue(stored(gone) != null);
        // This inbox is finished so that the next openInbox builds a new one after going online.
        inbox.finish();

        TestSupport.offline(false);
        InboxActivity again = openInbox();
        // The pending delete, the pending read and the reloaded list are awaited together because
        // they may settle in any order.
        TestSupport.runUntil(() -> stored(gone) == null && stored(read).get("read").getAsBoolean() && subjects(again).contains("New fund offer"));
        assertNull(stored(gone));
        assertTrue(stored(read).get("read").getAsBoolean());
        assertFalse(subjects(again).contains("Old statement"));
    }

    /** A message the advisor sends the client now, as the server keeps it. */
    static long message(String type, String subject) {
        JsonObject message = new JsonObject();
        // The id comes from the store's own counter. The same id is written as notifyQueueID,
        // which is the field stored searches by.
        long id = TestSupport.server().store.newId();
        message.addProperty("notifyQueueID", id);
        message.addProperty("notifyPartyID", 2001);
        message.addProperty("notifyType", type);
        message.addProperty("read", false);
        // Stamped with the current time in yyyy-MM-dd HH:mm:ss.SSS form.
        message.addProperty("notifydatetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new java.util.Date()));
        message.addProperty("emailSubjectText", subject);
        // The body wraps the subject, for example "Ping" with "Old statement" gives "<p>Old
        // statement today.</p>". This is the text the detail check expects.
        message.addProperty("emailSMSBodyText", "<p>" + subject + " today.</p>");
        TestSupport.server().store.list("inbox").add(message);
        return id;
    }

    static JsonObject stored(long id) {
        // Looks the message up by its id passed as a string. The tests treat a null result as
        // deleted.
        return TestSupport.server().store.find("inbox", "notifyQueueID", String.valueOf(id));
    }

    private static InboxActivity openInbox() throws InterruptedException {
        // setup() drives the activity through create, start and resume so that its drawer views
        // can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txtInbox).performClick();
        // The cast fails if the drawer item started any screen other than the inbox.
        return (InboxActivity) TestSupport.next(main);
    }

    private static List<String> subjects(InboxActivity inbox) {
        RecyclerView list = inbox.findViewById(R.id.my_recycler_view);
        // Measuring the list and laying it out in a 1000 by 5000 box makes it create child rows
        // for its items, so their texts can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return TestSupport.shownTexts(list);
    }

    private static SwipeLayout row(InboxActivity inbox, String subject) {
        RecyclerView list = inbox.findViewById(R.id.my_recycler_view);
        // Called only for its layout side effect, so that the children searched below exist.
        subjects(inbox);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (TestSupport.shownTexts(row).contains(subject)) {
                // Returns the row's SwipeLayout. Its surface view opens the message, and it also
                // holds the delete action.
                return row.findViewById(R.id.swipe);
            }
        }
        // No child row shows the subject, so the test fails and names the subject.
        throw new AssertionError("no message " + subject);
    }
}
