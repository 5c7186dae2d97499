/*
 * Robolectric tests of the KNOWLEDGE BOX page, a list of articles fetched from the stub server.
 * The first test walks through the toolbar's search, the favourites filter and the list/grid
 * toggle, then opens an item's media and checks that the server counted the view. The second
 * checks a favourite's media icons after filtering. The third reopens the page with the network
 * off and expects the stored list plus a reload message. The helpers lay out the RecyclerView
 * before reading it so that its rows exist, and they find rows by title.
 */
package com.evrabex.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.activity.MainActivity;
import com.evrabex.activity.WebViewActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentInsightTest {
    /**
     * These are the titles of the three articles the server offers, in the order the list shows
     * them.
     */
    private static final String SIP = "Why SIPs work in volatile markets";
    private static final String DEBT = "Debt funds and interest rate cycles";
    private static final String ELSS = "Tax saving with ELSS before March";

    @Test
    public void knowledgeBoxListsFiltersAndOpensMedia() throws Exception {
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = TestSupport.page(main, "KNOWLEDGE BOX", FragmentInsight.class);
        // The articles arrive from the server asynchronously, so runUntil polls until all three
        // titles are drawn.
        TestSupport.runUntil(() -> titles(page).size() == 3);
        assertEquals(Arrays.asList(SIP, DEBT, ELSS), titles(page));

        // The search field is the action view of the toolbar menu's search item. setQuery with
        // submit false filters as the text changes. The query "elss" matches a title that contains
        // "ELSS", so matching ignores case.
        SearchView search = (SearchView) menu(main).findItem(R.id.action_search).getActionView();
        search.setQuery("elss", false);
        TestSupport.runUntil(() -> titles(page).size() == 1);
        assertEquals(Arrays.asList(ELSS), titles(page));
        // An empty query restores the full list, and the favourite steps below count on having
        // three rows.
        search.setQuery("", false);
        TestSupport.runUntil(() -> titles(page).size() == 3);

        // Marking DEBT as a favourite and pressing the favourite action shows only DEBT. Pressing
        // the same action again shows all three, so the action works as a toggle.
        row(page, DEBT).findViewById(R.id.row_knowledge_imgFav).performClick();
        menu(main).performIdentifierAction(R.id.action_favorite, 0);
        TestSupport.runUntil(() -> titles(page).size() == 1);
        assertEquals(Arrays.asList(DEBT), titles(page));
        menu(main).performIdentifierAction(R.id.action_favorite, 0);
        TestSupport.runUntil(() -> titles(page).size() == 3);

        // The list action swaps the RecyclerView's layout manager for a GridLayoutManager.
        menu(main).performIdentifierAction(R.id.action_list, 0);
        assertTrue(((RecyclerView) page.findViewById(R.id.frag_knowledge_recyclerView)).getLayoutManager() instanceof GridLayoutManager);

        // The view count for id 8012, the SIP article, is read before the tap. The later check is
        // therefore relative to it and holds whatever count earlier tests left behind.
        int viewed = views("8012");
        row(page, SIP).findViewById(R.id.blog_list_image).performClick();
        // The image tap starts WebViewActivity with the article's link in the url extra. The
        // server's count rises by one asynchronously, hence the wait.
        WebViewActivity web = (WebViewActivity) TestSupport.next(main);
        assertEquals("https://blog.example.com/kb/sip-volatility", web.getIntent().getStringExtra("url"));
        TestSupport.runUntil(() -> views("8012") == viewed + 1);
        assertEquals(viewed + 1, views("8012"));
    }

    @Test
    public void aFavouriteShownInAnotherItemsRowKeepsItsOwnLinks() throws Exception {
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = TestSupport.page(main, "KNOWLEDGE BOX", FragmentInsight.class);
        TestSupport.runUntil(() -> titles(page).size() == 3);
        row(page, DEBT).findViewById(R.id.row_knowledge_imgFav).performClick();
        menu(main).performIdentifierAction(R.id.action_favorite, 0);
        TestSupport.runUntil(() -> titles(page).size() == 1);
        View debt = row(page, DEBT);
        assertEquals(View.VISIBLE, debt.findViewById(R.id.pdf_list_image).getVisibility());
        assertEquals(View.GONE, debt.findViewById(R.id.video_list_image).getVisibility());
    }

    @Test
    public void offlineTheStoredItemsStayWithTheMessage() throws Exception {
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = TestSupport.page(main, "KNOWLEDGE BOX", FragmentInsight.class);
        TestSupport.runUntil(() -> titles(page).size() == 3);
        main.finish();

        TestSupport.offline(true);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        View stored = TestSupport.page(again, "KNOWLEDGE BOX", FragmentInsight.class);
        String message = RuntimeEnvironment.getApplication().getString(R.string.msg_reaload_dashboard);
        TestSupport.runUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(SIP, DEBT, ELSS), titles(stored));
        TestSupport.offline(false);
    }

    /**
     * The toolbar's menu holds the search, favourite and list actions that these tests drive.
     */
    static Menu menu(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Measuring and laying out at 1000 by 5000 px gives the RecyclerView room to bind every row.
     * Until it is laid out, it has no child views to read texts from.
     */
    private static List<String> titles(View page) {
        RecyclerView list = page.findViewById(R.id.frag_knowledge_recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return TestSupport.shownTexts(list);
    }

    /**
     * titles is called only for its layout side effect. The method then returns the first child
     * whose shown texts include the title, and the test fails if no child does.
     */
    private static View row(View page, String title) {
        RecyclerView list = page.findViewById(R.id.frag_knowledge_recyclerView);
        titles(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.shownTexts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * This scans the server's insightViews list for the entry with this id and returns its count.
     * It returns 0 when the id has no entry yet, so a first view counts up from zero.
     */
    private static int views(String urlId) {
        for (JsonElement view : TestSupport.server().store.list("insightViews")) {
            if (urlId.equals(view.getAsJsonObject().get("id").getAsString())) {
                return view.getAsJsonObject().get("count").getAsInt();
            }
        }
        return 0;
    }
}
