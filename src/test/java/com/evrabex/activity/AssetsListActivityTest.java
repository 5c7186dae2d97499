/*
 * Robolectric tests of the holdings list opened from the dashboard: the whole portfolio, one asset
 * class, one family member and the family, plus search, sort, screenshot sharing and each row's
 * redeem and switch forms. The detail screen's tests also use the static helpers here: myHoldings
 * taps the donut's centre and waits through loaded, row searches until the first row matches, and
 * rows copies the adapter's static list. Expected totals are summed from the rows with BigDecimal
 * and formatted by Utils.convertValueToDecimal; the header text must equal that result. Orders are
 * checked against the last entry of the fake server's onlineTxns list.
 */
package com.evrabex.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.adapter.AssetsListRecyclerviewAdapter;
import com.evrabex.fragment.ClientListFragment;
import com.evrabex.fragment.FragmentMyPortfolia;
import com.evrabex.fragment.FragmentMyPortfoliaTest;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.util.Utils;
import com.github.mikephil.charting.animation.ChartClick;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// A sandbox of the holdings tests' own (the package named holds no class), away from the static
// state that the other screens' tests leave in the app's classes.
@Config(instrumentedPackages = "com.evrabex.holdings.")
public class AssetsListActivityTest {

    /** The holdings screen once the server's list has arrived. */
    static AssetsListActivity loaded(android.app.Activity holdings) throws InterruptedException {
        // The load line starts with this prefix once the list has arrived, so it is the ready
        // signal; the cast fails if another screen was started.
        TextView loadedAt = holdings.findViewById(R.id.below_text);
        TestSupport.runUntil(() -> loadedAt.getText().toString().startsWith("Data Loaded as on"));
        return (AssetsListActivity) holdings;
    }

    /** The whole portfolio, as a tap on the dashboard's donut hole opens it. */
    static AssetsListActivity myHoldings(MainActivity main) throws Exception {
        // The last child of the donut's container is the centre's tap target; the tap starts the
        // holdings screen from the home activity.
        ViewGroup donut = FragmentMyPortfoliaTest.dashboard(main).getView().findViewById(R.id.rl);
        donut.getChildAt(donut.getChildCount() - 1).performClick();
        return loaded(TestSupport.next(main));
    }

    static List<AssetsListResponse.ResponseListObjectBean> rows() {
        // Copies the adapter's static list, which holds the rows as currently filtered and sorted,
        // so later screen changes don't alter what callers iterate.
        return new ArrayList<>(AssetsListRecyclerviewAdapter.assetsList);
    }

    /** The title, and the header's current value once checked against the rows' total. */
    private static String titleAndTotal(AssetsListActivity holdings) {
        // Sums with BigDecimal so the totals are exact before they are formatted.
        BigDecimal current = BigDecimal.ZERO, invested = BigDecimal.ZERO;
        for (AssetsListResponse.ResponseListObjectBean row : rows()) {
            current = current.add(new BigDecimal(row.getCurrentValue()));
            invested = invested.add(new BigDecimal(row.getInvestValue()));
        }
        assertEquals(Utils.convertValueToDecimal("" + invested), ((TextView) holdings.findViewById(R.id.investedValueTxt)).getText().toString());
        String total = ((TextView) holdings.findViewById(R.id.currentValueTxt)).getText().toString();
        assertEquals(Utils.convertValueToDecimal("" + current), total);
        // Returns the toolbar title and the total joined by a space, for example "Equity MF
        // Portfolio " followed by the formatted sum.
        return ((Toolbar) holdings.findViewById(R.id.toolbar)).getTitle() + " " + total;
    }

    private static String of(BigDecimal value) {
        return Utils.convertValueToDecimal("" + value);
    }

    private static TreeSet<String> values(String field) {
        TreeSet<String> values = new TreeSet<>();
        for (AssetsListResponse.ResponseListObjectBean row : rows()) {
            // Collects category or contactId into a sorted set, so duplicates collapse and it
            // prints in order, such as [2001, 2002, 2003].
            values.add(field.equals("category") ? row.getCategory() : "" + row.getContactId());
        }
        return values;
    }

    @Test
    public void holdingsOfTheWholePortfolioAnAssetClassAMemberAndTheFamily() throws Exception {
        MainActivity main = MainActivityTest.home();
        // worth(false) is keyed by asset class and worth(true) by member contactId, as the lookups
        // "Equity" and "2002" below use them.
        Map<String, BigDecimal> byClass = FragmentMyPortfoliaTest.worth(false);
        Map<String, BigDecimal> byMember = FragmentMyPortfoliaTest.worth(true);
        // The whole-portfolio total is the sum of the by-class values.
        BigDecimal all = byClass.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);

        assertEquals("My MF Portfolio " + of(all), titleAndTotal(myHoldings(main)));
        assertEquals("[2001, 2002, 2003]", values("contactId").toString());

        FragmentMyPortfolia dashboard = FragmentMyPortfoliaTest.dashboard(main);
        PieChart donut = dashboard.getView().findViewById(R.id.chartMy);
        // Finds the Equity slice among the donut's slice rectangles and dispatches a touch-down at
        // its centre, which opens the filtered list.
        for (Map.Entry<Entry, Rect> slice : donut.getRetanglesMy().entrySet()) {
            if (((ChartClick) slice.getKey().getData()).getStrIntentFor().equals("Equity")) {
                donut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slice.getValue().centerX(), slice.getValue().centerY(), 0));
            }
        }
        assertEquals("Equity MF Portfolio " + of(byClass.get("Equity")), titleAndTotal(loaded(TestSupport.next(main))));
        assertEquals("[Equity]", values("category").toString());

        // The down arrow adds the member list as a child fragment; idling the looper lets it
        // attach before the fragments are searched.
        dashboard.getView().findViewById(R.id.imgDownArrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : dashboard.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ClientListFragment) {
                RecyclerView members = fragment.getView().findViewById(R.id.familyRecyclerView);
                // Taps the second member row, which the assertions below expect to be contactId
                // 2002.
                members.getChildAt(1).findViewById(R.id.linearlay).performClick();
            }
        }
        assertEquals("Rohan Mehta MF Portfolio " + of(byMember.get("2002")), titleAndTotal(loaded(TestSupport.next(main))));
        assertEquals("[2002]", values("contactId").toString());

        // Builds the extra of a family entry ("Family" aimed at "Center") and starts the screen
        // directly with it.
        ChartClick family = new ChartClick();
        family.setStrIntent("Family");
        family.setStrIntentFor("Center");
        family.setPartId(1001);
        family.setContactId(2001);
        Intent intent = new Intent(main, AssetsListActivity.class).putExtra("Data", family);
        assertEquals("Family MF Portfolio " + of(all), titleAndTotal(loaded(Robolectric.buildActivity(AssetsListActivity.class, intent).setup().get())));
    }

    @Test
    public void searchSortAndShareTheHoldings() throws Exception {
        AssetsListActivity holdings = myHoldings(MainActivityTest.home());
        RecyclerView list = holdings.findViewById(R.id.my_recycler_view);
        SearchView search = (SearchView) shadowOf(holdings).getOptionsMenu().findItem(R.id.action_search).getActionView();

        int all = rows().size();
        // Counts the expected matches before searching, while the rows still hold every holding.
        long icici = rows().stream().filter(row -> row.getSchemeName().startsWith("ICICI")).count();
        // setQuery without submitting runs the query-text listener, which filters the adapter as
        // the text changes.
        search.setQuery("icici", false);
        assertEquals(icici, list.getAdapter().getItemCount());
        assertEquals(icici, rows().stream().filter(row -> row.getSchemeName().startsWith("ICICI")).count());
        search.setQuery("no such fund", false);
        assertEquals(0, list.getAdapter().getItemCount());
        // An empty result must make the empty view visible.
        assertEquals(View.VISIBLE, holdings.findViewById(R.id.empty_view).getVisibility());
        search.setQuery("", false);
        assertEquals(all, list.getAdapter().getItemCount());

        // The rows start in descending XIRR order, and the sort item reverses it, as the first and
        // last rows show.
        assertEquals(true, rows().get(0).getXirrReturn() >= rows().get(all - 1).getXirrReturn());
        shadowOf(holdings).clickMenuItem(R.id.action_sort);
        assertEquals(true, rows().get(0).getXirrReturn() <= rows().get(all - 1).getXirrReturn());

        // Grants external storage write before the share action, so the share reaches the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(holdings).clickMenuItem(R.id.shareScreenshotID);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent's action and image
        // MIME type are checked.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/*", share.getAction() + " " + share.getType());
    }

    /** The row of the first holding whose name has the text. */
    static View row(AssetsListActivity holdings, String scheme) throws InterruptedException {
        RecyclerView list = holdings.findViewById(R.id.my_recycler_view);
        // The tapped row starts the detail of the adapter's static list's entry at its position.
        java.util.function.BooleanSupplier shown = () -> list.getChildCount() > 0 && ((TextView) list.getChildAt(0)
                .findViewById(R.id.folioSchemeNameTxtvw)).getText().toString().toLowerCase().contains(scheme)
                && !rows().isEmpty() && rows().get(0).getSchemeName().toLowerCase().contains(scheme);
        // A late answer builds the list anew, without the search: then the search is cleared and made again.
        SearchView search = (SearchView) shadowOf(holdings).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Up to three rounds: clearing then setting the query makes the listener fire even when
        // the text is unchanged, and the loop stops once the first row matches.
        for (int tries = 0; tries < 3; tries++) {
            search.setQuery("", false);
            search.setQuery(scheme, false);
            TestSupport.runUntil(shown);
            TestSupport.settle();
            if (shown.getAsBoolean()) {
                break;
            }
        }
        return list.getChildAt(0);
    }

    /**
     * Sets the field's text and ticks each listed checkbox; boxes are never unticked, so a tick
     * stays for later calls on the same form.
     */
    private static void enter(Dialog form, int field, String text, int... ticks) {
        ((EditText) form.findViewById(field)).setText(text);
        for (int tick : ticks) {
            ((CheckBox) form.findViewById(tick)).setChecked(true);
        }
    }

    /** Confirms with YES, then takes the server's answer, whose OK opens the transaction status. */
    private static String confirmed(AssetsListActivity holdings) throws InterruptedException {
        // YES sends the order; the next dialog's text starts with "Transaction " once the server
        // has answered.
        MainActivityTest.press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.runUntil(() -> MainActivityTest.dialogText().startsWith("Transaction "));
        String answer = MainActivityTest.dialogText();
        MainActivityTest.press(DialogInterface.BUTTON_POSITIVE);
        // The answer's OK must start the transaction status screen.
        assertEquals(OnlineTransactionStatusActivity.class.getName(), MainActivityTest.next(holdings));
        return answer;
    }

    private static JsonObject lastOrder() {
        JsonArray orders = TestSupport.server().store.list("onlineTxns");
        // The newest order is the last entry in the store's list.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void aHoldingRowRedeemsWhatTheFormAsksAfterItsChecks() throws Exception {
        AssetsListActivity holdings = myHoldings(MainActivityTest.home());
        // The liquid fund row's redeem link opens the redeem form as a dialog.
        row(holdings, "liquid").findViewById(R.id.redeemTxtvw).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("HDFC Liquid Fund - Regular Plan - Growth", ((TextView) form.findViewById(R.id.dialog_redeem_txtScheme)).getText().toString());

        Button redeem = form.findViewById(R.id.dialog_redeem_btnRedeem);
        // Checks run in order: amount, then units once the units box is ticked, then the terms
        // box, each failure showing a toast.
        redeem.performClick();
        assertEquals("Please enter amount.", ShadowToast.getTextOfLatestToast());
        enter(form, R.id.dialog_redeem_editAmount, "", R.id.dialog_redeem_chkUnits);
        redeem.performClick();
        assertEquals("Please enter units.", ShadowToast.getTextOfLatestToast());
        enter(form, R.id.dialog_redeem_editAmount, "1.5");
        redeem.performClick();
        assertEquals("You must agree with the terms and conditions.", ShadowToast.getTextOfLatestToast());
        enter(form, R.id.dialog_redeem_editAmount, "1.5", R.id.dialog_redeem_chkTerms);
        redeem.performClick();
        assertEquals("Are you sure you want to Redeem?", MainActivityTest.dialogText());

        String answer = confirmed(holdings);
        JsonObject order = lastOrder();
        assertEquals(answer, "Transaction " + order.get("onlineTrxnRegisterId").getAsInt() + " placed successfully.");
        // Transaction type, product and units are compared as one joined string.
        assertEquals("502014 5102 1.5", order.get("transactionTypeId") + " " + order.get("productId") + " " + order.get("units"));
    }

    @Test
    public void aHoldingRowSwitchesIntoTheSchemePickedAfterTheFormsChecks() throws Exception {
        AssetsListActivity holdings = myHoldings(MainActivityTest.home());
        row(holdings, "flexi").findViewById(R.id.txtSwitch).performClick();
        // Keeps the for-result intent, so the picked scheme can be delivered back through
        // receiveResult.
        Intent pick = shadowOf(holdings).peekNextStartedActivityForResult().intent;
        SelectSchemeActivity schemes = (SelectSchemeActivity) TestSupport.next(holdings);
        // Sets the calling activity so the scheme screen's result is recorded for the holdings
        // screen.
        shadowOf(schemes).setCallingActivity(holdings.getComponentName());
        Spinner amcs = schemes.findViewById(R.id.select_amc_spiner);
        for (int i = 0; i < amcs.getCount(); i++) {
            if (amcs.getItemAtPosition(i).toString().startsWith("HDFC")) {
                amcs.setSelection(i);
            }
        }
        RecyclerView list = schemes.findViewById(R.id.recySelectScheme);
        // Waits for the chosen AMC's scheme list to load before scanning its rows.
        TestSupport.runUntil(() -> list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txtSchemeName)).getText().toString().startsWith("HDFC Liquid")) {
                list.getChildAt(i).findViewById(R.id.cardView).performClick();
            }
        }
        // Feeds the scheme screen's result back to the holdings screen, which then opens the
        // switch form.
        shadowOf(holdings).receiveResult(pick, shadowOf(schemes).getResultCode(), shadowOf(schemes).getResultIntent());

        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("HDFC Flexi Cap Fund - Regular Plan - Growth > HDFC Liquid Fund - Regular Plan - Growth",
                ((TextView) form.findViewById(R.id.dialog_switch_txtSchemeFrom)).getText() + " > " + ((TextView) form.findViewById(R.id.dialog_switch_txtSchemeTo)).getText());
        Button doSwitch = form.findViewById(R.id.dialog_switch_btnSwitch);
        doSwitch.performClick();
        assertEquals("Please enter amount.", ShadowToast.getTextOfLatestToast());
        // On this form, ticking the rupees checkbox makes units the required input, as the message
        // that follows shows.
        enter(form, R.id.dialog_switch_editAmount, "", R.id.dialog_switch_chkRupees);
        doSwitch.performClick();
        assertEquals("Please enter units.", ShadowToast.getTextOfLatestToast());
        enter(form, R.id.dialog_switch_editAmount, "2");
        doSwitch.performClick();
        assertEquals("You must agree with the terms and conditions.", ShadowToast.getTextOfLatestToast());
        enter(form, R.id.dialog_switch_editAmount, "2", R.id.dialog_switch_chkTerms);
        doSwitch.performClick();
        assertEquals("Are you sure you want to Switch?", MainActivityTest.dialogText());

        confirmed(holdings);
        JsonObject order = lastOrder();
        // Checks type, source product, target product and units together: 2 units switched from
        // product 5101 into 5102.
        assertEquals("502019 5101 5102 2.0", order.get("transactionTypeId") + " " + order.get("productId") + " " + order.get("targetProductId") + " " + order.get("units"));
    }
}
