/*
 * Robolectric tests of the RECOMMENDATIONS page, whose funds from the stub server are grouped into
 * cash, debt, equity and gold sections. The first test checks each section's funds and opens a
 * fund's video in YoutubePlayerActivity and its details in OfaRecommendationDetailActivity. It
 * then requests a report through the detail's mail action and checks that the server recorded the
 * request. The second test checks that a detail tap is refused offline with a toast. The third
 * destroys the home screen while the page reloads and checks that it ends destroyed. Each test
 * grants WRITE_EXTERNAL_STORAGE before building the home screen.
 */
package com.evrabex.fragment;

import android.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.activity.MainActivity;
import com.evrabex.activity.OfaRecommendationDetailActivity;
import com.evrabex.activity.YoutubePlayerActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentOfaRecommendationTest {
    private static final String BLUECHIP = "SBI Bluechip Fund - Direct Plan - Growth";
    private static final String FLEXI = "HDFC Flexi Cap Fund - Direct Plan - Growth";

    @Test
    public void recommendationsAreGroupedAndOpenTheirDetailVideoAndMail() throws Exception {
        TestSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = TestSupport.page(main, "RECOMMENDATIONS", FragmentOfaRecommendation.class);
        // The test waits until the equity section shows both of its funds before it reads any
        // section.
        TestSupport.runUntil(() -> section(page, R.id.lnrlyoutequity_videos).size() == 2);
        assertEquals(Arrays.asList("ICICI Prudential Liquid Fund - Direct Plan - Growth"), section(page, R.id.lnrlyoutcash_videos));
        assertEquals(Arrays.asList("HDFC Corporate Bond Fund - Direct Plan - Growth"), section(page, R.id.lnrlyoutdebt_videos));
        // Each section lists its funds in the order they are shown, and in equity BLUECHIP comes
        // before FLEXI.
        assertEquals(Arrays.asList(BLUECHIP, FLEXI), section(page, R.id.lnrlyoutequity_videos));
        assertEquals(Arrays.asList("Nippon India Gold Savings Fund - Direct Plan - Growth"), section(page, R.id.lnrlyoutgold_videos));

        // The play image opens YoutubePlayerActivity with the fund's video link in the videoUrl
        // extra. The player's WebView must have loaded that same link.
        row(page, BLUECHIP).findViewById(R.id.imageViewPlay).performClick();
        YoutubePlayerActivity player = (YoutubePlayerActivity) TestSupport.next(main);
        assertEquals("https://videos.example.com/mf/sbi-bluechip", player.getIntent().getStringExtra("videoUrl"));
        assertEquals("https://videos.example.com/mf/sbi-bluechip", shadowOf((android.webkit.WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());

        // Tapping the name opens the detail screen, which loads the fund asynchronously. The NAV
        // text 92.431 showing up marks the screen as drawn.
        row(page, BLUECHIP).findViewById(R.id.textviewName).performClick();
        OfaRecommendationDetailActivity detail = (OfaRecommendationDetailActivity) TestSupport.next(main);
        TestSupport.runUntil(() -> TestSupport.shownTexts(detail).contains("92.431"));
        List<String> shown = TestSupport.shownTexts(detail);
        // 812.345 units held at a NAV of 92.4315 against 50,000 invested
        for (String text : new String[]{BLUECHIP, "92.431", "812.345", "Within 1 year", "1%", "After 1 year", "Nil",
                "Core large-cap holding for long-term goals; consistent record against its benchmark.",
                "BSE 100 TRI", "12.8", "15.9", "16.4", "11.2", "14.6", "15.1"}) {
            // Each expected text must equal one shown text exactly, and the failure message lists
            // everything that was shown.
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // Returns are matched by prefix. 812.345 units × 92.4315 ≈ 75,086.27, and (75,086.27 −
        // 50,000) ÷ 50,000 ≈ 50.17 percent, so the label begins "RETURNS (50.17".
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("RETURNS (50.17")));

        Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_mail).isVisible());
        // The report requests are counted before the mail action, so the new request sits at index
        // reports whatever earlier tests added. It must be a PortfolioDetail report for contact
        // 2001, and the app confirms it in an AlertDialog.
        int reports = TestSupport.server().store.list("reportRequests").size();
        menu.performIdentifierAction(R.id.action_mail, 0);
        TestSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your Portfolio Detail (Unrealized) Report has been successfully generated. You will receive the same through email.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        JsonArray requests = TestSupport.server().store.list("reportRequests");
        assertEquals(reports + 1, requests.size());
        assertEquals("PortfolioDetail", requests.get(reports).getAsJsonObject().get("reportType").getAsString());
        assertEquals("2001", requests.get(reports).getAsJsonObject().get("contactId").getAsString());
    }

    @Test
    public void offlineARecommendationNotYetOpenedSaysSo() throws Exception {
        TestSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = TestSupport.page(main, "RECOMMENDATIONS", FragmentOfaRecommendation.class);
        TestSupport.runUntil(() -> section(page, R.id.lnrlyoutequity_videos).size() == 2);

        TestSupport.offline(true);
        row(page, FLEXI).findViewById(R.id.textviewName).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_internet_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        TestSupport.offline(false);
    }

    @Test
    public void leavingTheHomeScreenWhileTheRecommendationsReloadIsQuiet() throws Exception {
        TestSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View page = TestSupport.page(home.get(), "RECOMMENDATIONS", FragmentOfaRecommendation.class);
        TestSupport.runUntil(() -> section(page, R.id.lnrlyoutequity_videos).size() == 2);

        // Back to the page reloads it; the user closes the home screen before the answers come.
        TestSupport.page(home.get(), "KNOWLEDGE BOX", FragmentInsight.class);
        TestSupport.page(home.get(), "RECOMMENDATIONS", FragmentOfaRecommendation.class);
        home.pause().stop().destroy();
        TestSupport.settle();
        assertTrue(home.get().isDestroyed());
    }

    /**
     * Returns the texts shown under the section's layout, in order.
     */
    private static List<String> section(View page, int id) {
        return TestSupport.shownTexts(page.findViewById(id));
    }

    /**
     * Sections are searched in the order cash, debt, equity, gold, and the first direct child
     * whose texts include the name is returned. That child is the whole fund row, holding both the
     * play image and the name. The test fails if no row matches.
     */
    private static View row(View page, String name) {
        for (int id : new int[]{R.id.lnrlyoutcash_videos, R.id.lnrlyoutdebt_videos, R.id.lnrlyoutequity_videos, R.id.lnrlyoutgold_videos}) {
            ViewGroup section = page.findViewById(id);
            for (int i = 0; i < section.getChildCount(); i++) {
                if (TestSupport.shownTexts(section.getChildAt(i)).contains(name)) {
                    return section.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + name);
    }
}
