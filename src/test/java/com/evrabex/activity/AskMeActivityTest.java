/*
 * Robolectric tests of the chat screen against TestSupport's fake server, whose store keeps the
 * client's chat (contactId 2001) as a JSON array of comments. Tests type into the message box and
 * press send, then use runUntil to wait until the comment appears in that store or the text
 * appears in the list, as the screen's polling brings server changes back. The reply and add
 * helpers write comments straight into the store to act as the advisor, or as the client
 * elsewhere. countSends wraps the API instance in a counting proxy. Tests that go offline switch
 * back before they end, since that state is shared.
 */
package com.evrabex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiInterface;
import com.evrabex.callback.ApiManager;
import com.evrabex.model.response.DBGetChatDetail;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AskMeActivityTest {

    @Test
    public void aMessageIsSentTheAdvisersReplyArrivesAndALongPressDeletes() throws Exception {
        TestSupport.signIn();
        AskMeActivity askMe = openAskMe();
        // Waits for the first poll to fill the list, so the server's chat history is on screen
        // before anything is sent.
        TestSupport.runUntil(() -> loaded(askMe));
        assertTrue(shown(askMe).contains("Should I increase my SIP this year?"));
        assertTrue(shown(askMe).contains("Yes, a 10% step-up from July keeps your retirement goal on track. I will send the form."));

        send(askMe, "Can I add a gold fund?");
        TestSupport.runUntil(() -> comment("Can I add a gold fund?") != null);
        // Owner type "1" is the client's own comment, and "2" is the advisor's, as the add helper
        // uses them.
        assertEquals("1", comment("Can I add a gold fund?").get("notificationOwnerType").getAsString());

        // The reply exists only in the server's store, so seeing it on screen shows the screen
        // fetched it by polling.
        reply("Yes, up to 10% in gold suits your plan.");
        TestSupport.runUntil(() -> shown(askMe).contains("Yes, up to 10% in gold suits your plan."));
        assertTrue(shown(askMe).contains("Yes, up to 10% in gold suits your plan."));

        ListView list = askMe.findViewById(R.id.listView);
        // Finds the sent message's row by walking the adapter's items, because the history and
        // replies decide its position; the loop expects the message to be present.
        int mine = 0;
        while (!"Can I add a gold fund?".equals(((DBGetChatDetail) list.getItemAtPosition(mine)).getMessage())) {
            mine++;
        }
        // Calls the long-click listener directly with the found row and position, then confirms
        // the dialog's positive button to delete.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(mine), mine, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for both the store and the list to lose the message, since each can change at a
        // different time.
        TestSupport.runUntil(() -> comment("Can I add a gold fund?") == null && !shown(askMe).contains("Can I add a gold fund?"));
        assertEquals("Chat message has been successfully deleted!", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(askMe).contains("Can I add a gold fund?"));
        // Each test ends by pausing the screen through the instrumentation, so its onPause runs
        // before the next test.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(askMe);
    }

    @Test
    public void offlineTheFirstMessageAsksForAConnection() throws Exception {
        TestSupport.signIn();
        // Offline state is shared, so offline(false) must run before the test ends.
        TestSupport.offline(true);
        AskMeActivity askMe = openAskMe();
        send(askMe, "Hello?");
        assertEquals("Required internet connection to start the conversation.", ShadowToast.getTextOfLatestToast());
        TestSupport.offline(false);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(askMe);
    }

    @Test
    public void aRefusedMessageIsNotSentAgainAtOnce() throws Exception {
        TestSupport.signIn();
        // Stores a query id of 1 before the screen opens; with it, the test expects sends to be
        // refused.
        OfaSharedPreferences.putObject("QUERYID", 1);
        // Counting starts before the screen opens, so every sendNotification request the screen
        // makes passes through the proxy.
        AtomicInteger sends = countSends();
        AskMeActivity askMe = openAskMe();
        TestSupport.runUntil(() -> loaded(askMe));

        send(askMe, "Is this sent twice?");
        // Runs the loopers for three seconds of wall-clock time, leaving room for several polls
        // and any resend.
        long end = System.currentTimeMillis() + 3000;
        TestSupport.runUntil(() -> System.currentTimeMillis() > end);
        // one send, and at most one more from the reply to each poll in that time
        assertTrue("sent " + sends.get() + " times", sends.get() >= 1 && sends.get() <= 3);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(askMe);
        // Clears ApiManager's static instance so the counting proxy, which wraps the earlier
        // instance, is not kept by later tests.
        ReflectionHelpers.setStaticField(ApiManager.class, "apiInstance", null);
    }

    @Test
    public void aMessageNotYetSentIsDeletedAloneAndTheNextOneStillGoes() throws Exception {
        TestSupport.signIn();
        AskMeActivity askMe = openAskMe();
        TestSupport.runUntil(() -> loaded(askMe));
        // Both messages are sent while offline, so neither can reach the server until the
        // connectivity broadcast below.
        TestSupport.offline(true);
        send(askMe, "Please ignore this one.");
        send(askMe, "When is my next SIP debit?");
        TestSupport.offline(false);
        // Broadcasting a connectivity change lets the screen's receiver react to the network
        // coming back.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        ListView list = askMe.findViewById(R.id.listView);
        int ignored = 0;
        while (!"Please ignore this one.".equals(((DBGetChatDetail) list.getItemAtPosition(ignored)).getMessage())) {
            ignored++;
        }
        // The first message is deleted before it reaches the server; the checks then expect only
        // the second one in the store.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(ignored), ignored, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.runUntil(() -> comment("When is my next SIP debit?") != null);
        assertTrue(comment("When is my next SIP debit?") != null);
        assertEquals(null, comment("Please ignore this one."));
        assertFalse(shown(askMe).contains("Please ignore this one."));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(askMe);
    }

    @Test
    public void theAdvisersAnswerAfterTheClientsOwnWordsIsShown() throws Exception {
        TestSupport.signIn();
        AskMeActivity askMe = openAskMe();
        TestSupport.runUntil(() -> loaded(askMe));
        send(askMe, "Thank you!");
        TestSupport.runUntil(() -> comment("Thank you!") != null && shown(askMe).contains("Thank you!"));

        // the client says it once more (from the website), then the advisor answers
        add("1", "Thank you!");
        reply("You are welcome, Asha.");
        TestSupport.runUntil(() -> shown(askMe).contains("You are welcome, Asha."));
        assertTrue(shown(askMe).contains("You are welcome, Asha."));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(askMe);
    }

    /**
     * Starts the home screen and delivers a sticky connectivity broadcast. It then taps the Ask Me
     * entry and returns the chat activity that the tap started.
     */
    private static AskMeActivity openAskMe() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the system's sticky connectivity broadcast, which a new receiver gets at once
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        main.findViewById(R.id.txtAskMe).performClick();
        return (AskMeActivity) TestSupport.next(main);
    }

    /** The first poll's messages are on screen (the list was told of them). */
    private static boolean loaded(AskMeActivity askMe) {
        return ((ListView) askMe.findViewById(R.id.listView)).getCount() > 0;
    }

    /**
     * Types the text and clicks send, without waiting for the server.
     */
    private static void send(AskMeActivity askMe, String text) {
        ((EditText) askMe.findViewById(R.id.edtMessage)).setText(text);
        askMe.findViewById(R.id.btnSend).performClick();
    }

    /** Message texts and times, in order. */
    private static List<String> shown(AskMeActivity askMe) {
        // Measures and lays the list out at 1000 by 20000 pixels so the ListView builds child
        // views for its rows; shownTexts reads those children.
        ListView list = askMe.findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        return TestSupport.shownTexts(list);
    }

    private static JsonObject comment(String text) {
        // Looks up the chat whose contactId is 2001 and scans its comments for the exact text,
        // returning the first match or null.
        JsonObject chat = TestSupport.server().store.find("chats", "contactId", "2001");
        for (JsonElement comment : chat.getAsJsonArray("comments")) {
            if (text.equals(comment.getAsJsonObject().get("commentText").getAsString())) {
                return comment.getAsJsonObject();
            }
        }
        return null;
    }

    /** The advisor answers in the client's query, as the server keeps it. */
    private static void reply(String text) {
        add("2", text);
    }

    /** A comment of the client ("1") or the advisor ("2") in the client's query, as the server keeps it. */
    private static void add(String ownerType, String text) {
        JsonObject comment = new JsonObject();
        // The comment gets a new id from the store and the current time, formatted to
        // milliseconds.
        comment.addProperty("notificationCommentID", TestSupport.server().store.newId());
        comment.addProperty("notificationOwnerType", ownerType);
        comment.addProperty("commentDateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new java.util.Date()));
        comment.addProperty("commentText", text);
        // Appends to the same chat record that comment reads, so the screen's next poll can pick
        // it up.
        TestSupport.server().store.find("chats", "contactId", "2001").getAsJsonArray("comments").add(comment);
    }

    /** Counts the app's sendNotification requests, each still sent to the server. */
    private static AtomicInteger countSends() {
        AtomicInteger count = new AtomicInteger();
        // Captures the real instance first; the proxy forwards every call to it, so requests still
        // reach the server.
        ApiInterface api = ApiManager.getApiInstance();
        // Replaces the static apiInstance field, by reflection, with a dynamic proxy of
        // ApiInterface that counts sendNotification calls.
        ReflectionHelpers.setStaticField(ApiManager.class, "apiInstance", Proxy.newProxyInstance(ApiInterface.class.getClassLoader(),
                new Class<?>[]{ApiInterface.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendNotification")) {
                        count.incrementAndGet();
                    }
                    try {
                        return method.invoke(api, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflective wrapper, so callers see the real instance's own
                        // exception as they would without the proxy.
                        throw e.getCause();
                    }
                }));
        return count;
    }
}
