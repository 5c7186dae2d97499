/*
 * Robolectric tests of the MY SIP page, which lists the SIPs from the stub server by member and
 * offers a status filter, a member picker and sorting. The tests add SIP records to the server's
 * sips list and remove them in finally. The second test also wraps the server's SIP route through
 * its routes map so that it can count answers. The public helpers openMySip, openTab, mySipPage,
 * withText and rowOf are shared with the other fragment tests for opening tabs and finding views
 * by their text.
 */
package com.evrabex.fragment;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentMySipTest {
    /**
     * Other tests wait on FLEXI_CAP, and openMySip treats its appearance as the sign that the
     * first load has been drawn.
     */
    public static final String FLEXI_CAP = "HDFC Flexi Cap Fund - Regular Plan - Growth";
    static final String BLUECHIP = "ICICI Prudential Bluechip Fund - Growth";

    @Test
    public void sipsByStatusAndMemberSortByEndDate() throws Exception {
        // A second running SIP of the client, ending before the first one but on a later day of the month.
        JsonObject sip = new JsonParser().parse("{sipId: 8999, partyId: 1001, contactId: 2001, productId: 5201,"
                + " folioNo: '91045327/12', partyAssetId: 7003, amount: 2000, frequency: 'Monthly', frequencyId: 63003,"
                + " debitDay: '28', startDate: '2024-02-28 00:00:00.0', endDate: '2030-02-28 00:00:00.0',"
                + " ceasedDate: '', exchange: 'NSE', umrn: ''}").getAsJsonObject();
        // The extra SIP goes into the server's list before sign-in so that the first load includes
        // it. finally removes the same object so that later tests see the original list.
        TestSupport.server().store.list("sips").add(sip);
        try {
            TestSupport.signIn();
            MainActivity main = openMySip();
            View page = mySipPage(main);
            RecyclerView shownMembers = page.findViewById(R.id.rvMemberList);
            // At first the page lists 3 members and counts 2 SIPs. Choosing ceased in the status
            // dialog changes the count to 1, and active is chosen again before the member steps.
            assertEquals(3, shownMembers.getAdapter().getItemCount());
            assertEquals("2", ((TextView) page.findViewById(R.id.sip_count_text)).getText().toString());
            page.findViewById(R.id.active_sip_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ceased_sipLinear).performClick();
            assertEquals("1", ((TextView) page.findViewById(R.id.sip_count_text)).getText().toString());
            page.findViewById(R.id.active_sip_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.active_sipLinear).performClick();

            ((TextView) page.findViewById(R.id.all_client_btn)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView members = ShadowDialog.getLatestDialog().findViewById(R.id.member_name_list);
            tap(members, "Asha Mehta(Family Head)");
            // After the family head is picked, her name appears without the "(Family Head)"
            // suffix. The member list shrinks to one, and the count and amount become 2 and
            // ₹7,000.
            assertEquals("Asha Mehta", ((TextView) page.findViewById(R.id.all_client_btn)).getText().toString());
            assertEquals("2", ((TextView) page.findViewById(R.id.sip_count_text)).getText().toString());
            assertEquals("₹7,000", ((TextView) page.findViewById(R.id.sip_amount_text)).getText().toString());
            assertEquals(1, shownMembers.getAdapter().getItemCount());

            // After the sipCountLinear sort option is chosen, FLEXI_CAP must come ahead of
            // BLUECHIP in the shown texts. The failure message lists those texts.
            page.findViewById(R.id.sorting_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.sipCountLinear).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<String> shown = TestSupport.shownTexts(main);
            assertTrue(shown.toString(), shown.indexOf(FLEXI_CAP) >= 0 && shown.indexOf(FLEXI_CAP) < shown.indexOf(BLUECHIP));
        } finally {
            TestSupport.server().store.list("sips").remove(sip);
        }
    }

    @Test
    public void sipsWithoutACeasedDateAndWithPaiseCountOnceWhenTheTabIsReopenedWhileLoading() throws Exception {
        // Two running SIPs with no ceased date and amounts in paise: one of the client, one of Isha.
        JsonObject own = new JsonParser().parse("{sipId: 8997, partyId: 1001, contactId: 2001, productId: 5201,"
                + " folioNo: '91045327/12', partyAssetId: 7003, amount: 2500.5, frequency: 'Monthly', frequencyId: 63003,"
                + " debitDay: '12', startDate: '2024-03-12 00:00:00.0', endDate: '2031-03-12 00:00:00.0',"
                + " exchange: 'NSE', umrn: ''}").getAsJsonObject();
        JsonObject isha = new JsonParser().parse("{sipId: 8996, partyId: 1001, contactId: 2003, productId: 5103,"
                + " folioNo: '4471290', partyAssetId: 7007, amount: 1000.25, frequency: 'Monthly', frequencyId: 63003,"
                + " debitDay: '14', startDate: '2024-03-14 00:00:00.0', endDate: '2031-03-14 00:00:00.0',"
                + " exchange: 'NSE', umrn: ''}").getAsJsonObject();
        TestSupport.server().store.list("sips").add(own);
        TestSupport.server().store.list("sips").add(isha);
        // ReflectionHelpers reads the server's private routes map so that the SIP route can be
        // wrapped. The original route is kept in served and put back in finally.
        Map<String, StubServer.Route> routes = ReflectionHelpers.getField(TestSupport.server(), "routes");
        String dashboard = "POST api/v1/transaction/getSipStpResponse";
        StubServer.Route served = routes.get(dashboard);
        AtomicInteger answers = new AtomicInteger();
        try {
            TestSupport.signIn();
            MainActivity main = openMySip();
            TabLayout tabs = main.findViewById(R.id.tab_layout);
            // The counting wrapper is installed after openMySip, so answers counts only the loads
            // started by the tab switches below.
            routes.put(dashboard, request -> {
                JsonElement answer = served.answer(request);
                answers.incrementAndGet();
                return answer;
            });
            // Away and back twice before anything answers: two loads are in flight together.
            openTab(tabs, "MY PORTFOLIO");
            openTab(tabs, "MY SIP");
            openTab(tabs, "MY PORTFOLIO");
            openTab(tabs, "MY SIP");
            // Two answers mean both overlapping loads have been served, and settle lets their
            // results be applied. The page must then count each SIP once, not once per load.
            TestSupport.runUntil(() -> answers.get() == 2);
            TestSupport.settle();

            View page = mySipPage(main);
            assertEquals(3, ((RecyclerView) page.findViewById(R.id.rvMemberList)).getAdapter().getItemCount());
            // Adding the 5,000 SIP gives three SIPs from three members. Their sum of 8,500.75 is
            // shown rounded to whole rupees as ₹8,501.
            assertEquals("3", ((TextView) page.findViewById(R.id.sip_count_text)).getText().toString());
            // 5,000 + 2,500.50 + 1,000.25
            assertEquals("₹8,501", ((TextView) page.findViewById(R.id.sip_amount_text)).getText().toString());
        } finally {
            routes.put(dashboard, served);
            TestSupport.server().store.list("sips").remove(own);
            TestSupport.server().store.list("sips").remove(isha);
        }
    }

    @Test
    public void offlineTheLastLoadedSipsShow() throws Exception {
        // MY SIP is loaded online first, and its count is read then. A second activity opened with
        // the network off must show the same count and still list FLEXI_CAP. finally turns the
        // network back on even if an assertion fails.
        TestSupport.signInToTransact();
        MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTab(online.findViewById(R.id.tab_layout), "MY SIP");
        TestSupport.runUntil(() -> TestSupport.shownTexts(mySipPage(online)).contains(FLEXI_CAP));
        String count = ((TextView) mySipPage(online).findViewById(R.id.sip_count_text)).getText().toString();
        TestSupport.offline(true);
        try {
            MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
            openTab(offline.findViewById(R.id.tab_layout), "MY SIP");
            TestSupport.settle();
            assertEquals(count, ((TextView) mySipPage(offline).findViewById(R.id.sip_count_text)).getText().toString());
            assertTrue(TestSupport.shownTexts(mySipPage(offline)).contains(FLEXI_CAP));
        } finally {
            TestSupport.offline(false);
        }
    }

    /** MainActivity after sign-in, with its MY SIP tab chosen and loaded. */
    public static MainActivity openMySip() throws InterruptedException {
        // The method first waits until FLEXI_CAP is shown anywhere. Choosing the tab then sets a
        // new adapter on the member list, so it keeps the old adapter and waits for a different
        // one. Without that wait, callers would read the earlier data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.runUntil(() -> TestSupport.shownTexts(main).contains(FLEXI_CAP));
        RecyclerView list = mySipPage(main).findViewById(R.id.rvMemberList);
        RecyclerView.Adapter<?> before = list.getAdapter();
        openTab(main.findViewById(R.id.tab_layout), "MY SIP");
        TestSupport.runUntil(() -> list.getAdapter() != before);
        return main;
    }

    /** Taps the tab with that title. */
    public static void openTab(TabLayout tabs, String title) {
        // A tab's text is compared exactly, and String.valueOf turns null text into "null" rather
        // than throwing. The tab views are the children of the TabLayout's first child, in tab
        // order, so clicking child i selects tab i as a user would. The test fails if no title
        // matches.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    public static View mySipPage(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMySip) {
                return f.getView();
            }
        }
        throw new AssertionError("no MY SIP page");
    }

    /** The view under root that shows the text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list (the innermost) that holds the view showing the text. */
    public static View rowOf(View root, String text) {
        // The method climbs from the matched view until the parent is a RecyclerView, so the first
        // list met is the innermost one and the result is that list's item view. The test fails
        // with an exception if the text is missing or does not sit inside a RecyclerView.
        View row = withText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A finger's tap on the list at the row's centre. */
    static void tap(RecyclerView list, String text) {
        // getLeft and getTop are relative to the parent, so x and y give the row's centre in the
        // list's own coordinates. The up event follows the down by 50 ms, so the pair forms a
        // short tap.
        View row = rowOf(list, text);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
