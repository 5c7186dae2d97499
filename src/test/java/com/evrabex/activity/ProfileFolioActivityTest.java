/*
 * Tests the profile and folio screen that the drawer header opens, checking edits against the test
 * server's profile record for contact 2001. On the profile tab, each row's edit icons reveal
 * inputs and show the save action. Saving writes the record, and the tests read it back through
 * profile(). Because saves change that shared record, each test instance keeps a deep copy taken
 * at construction, and restoreProfile puts it back after the test. The folio tab is checked by
 * switching folios in its spinner.
 */
package com.evrabex.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.fragment.ClientFolioFragment;
import com.evrabex.fragment.ClientProfileFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFolioActivityTest {
    /**
     * JUnit creates a new instance for each test, so this copy is the record as it stood before
     * that test ran.
     */
    private final JsonObject seedProfile = profile().deepCopy();

    @After
    public void restoreProfile() {
        JsonObject profile = profile();
        // Keys are iterated from a copy so removing them does not disturb the loop; the same
        // object is emptied and refilled rather than replaced, so anything holding it sees the
        // restored values.
        for (String field : profile.deepCopy().keySet()) {
            profile.remove(field);
        }
        for (String field : seedProfile.keySet()) {
            profile.add(field, seedProfile.get(field));
        }
    }

    @Test
    public void editedProfileIsSavedAndShownAgain() throws Exception {
        TestSupport.signIn();
        ProfileFolioActivity screen = openProfile();
        List<String> seed = java.util.Arrays.asList("Asha Mehta", "9876543210", "asha.mehta@example.com",
                "14/08/1982", "ABCPM1234K", "Married", "21/11/2008");
        // The profile loads after the screen opens, so the test waits until every seed value is
        // shown.
        TestSupport.runUntil(() -> TestSupport.shownTexts(screen).containsAll(seed));
        List<String> shown = TestSupport.shownTexts(screen);
        assertTrue(shown.toString(), shown.containsAll(seed));

        android.view.View row = tab(screen, ClientProfileFragment.class).currentDetailLayout;
        row.findViewById(R.id.imgEditEmail).performClick();
        EditText email = row.findViewById(R.id.editProfileEmail);
        email.setText("asha.mehta@");
        // Opening an edit icon and changing a field makes the save action visible.
        assertTrue(screen.menuSave.isVisible());
        shadowOf(screen).clickMenuItem(R.id.action_save);
        // An address with nothing after the at sign is refused by a toast, and the server record
        // still has no email field.
        assertEquals(screen.getString(R.string.msg_invalidEmail), ShadowToast.getTextOfLatestToast());
        assertFalse(profile().has("email"));

        email.setText("asha@mehta.example.org");
        row.findViewById(R.id.imgEditPermanentAdd).performClick();
        ((EditText) row.findViewById(R.id.editProfilePermanentAdd)).setText("7 Lake View, Aundh, Pune 411007");
        row.findViewById(R.id.imgEditAddress3).performClick();
        ((EditText) row.findViewById(R.id.editAddress3)).setText("Near Aundh Post Office");
        row.findViewById(R.id.imgEditDOB).performClick();
        row.findViewById(R.id.txtvwProfileDOB).performClick();
        // The month argument is zero-based, so month 0 and day 5 are stored below as day 05 of
        // month 01; the saved date of birth carries a midnight time, while the anniversary is
        // stored without one.
        pickDate(1983, 0, 5);
        row.findViewById(R.id.imgEditAnniversaryDate).performClick();
        row.findViewById(R.id.anniversaryLay).performClick();
        pickDate(2009, 1, 14);
        ((Spinner) row.findViewById(R.id.marital_status_spinner)).setSelection(4);
        // Idling the main looper delivers the spinner's selection callback before the save.
        ShadowLooper.idleMainLooper();
        shadowOf(screen).clickMenuItem(R.id.action_save);
        TestSupport.runUntil(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());

        assertEquals("asha@mehta.example.org", profile().get("email").getAsString());
        assertEquals("05/01/1983 00:00:00", profile().get("dob").getAsString());
        assertEquals("14/02/2009", profile().get("anniversaryDate").getAsString());
        assertEquals("13004", profile().get("maritalStatus").getAsString());
        assertEquals("Near Aundh Post Office", profile().get("address3").getAsString());

        // Going back and reopening proves that the values come from the server and not from the
        // old screen's views.
        screen.onBackPressed();
        ProfileFolioActivity reloaded = openProfile();
        shown = TestSupport.shownTexts(reloaded);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("asha@mehta.example.org",
                "7 Lake View, Aundh, Pune 411007", "Near Aundh Post Office", "05/01/1983", "Widowed")));
        row = tab(reloaded, ClientProfileFragment.class).currentDetailLayout;
        assertEquals("14/02/2009", ((TextView) row.findViewById(R.id.anniversaryDate)).getText().toString());
    }

    @Test
    public void anotherRowsSpinnerNeitherEnablesSaveNorGoesIntoTheSavedRow() throws Exception {
        TestSupport.signIn();
        ProfileFolioActivity screen = openProfile();
        android.view.ViewGroup rows = tab(screen, ClientProfileFragment.class).getView().findViewById(R.id.linearProfileList);
        rows.getChildAt(1).findViewById(R.id.titleLayout).performClick();
        ShadowLooper.idleMainLooper();
        // Expanding only the second row must not show the save action, and neither must choosing a
        // value in that row's spinner.
        assertFalse(screen.menuSave.isVisible());

        ((Spinner) rows.getChildAt(1).findViewById(R.id.marital_status_spinner)).setSelection(3);
        ShadowLooper.idleMainLooper();
        android.view.View first = rows.getChildAt(0);
        first.findViewById(R.id.titleLayout).performClick();
        first.findViewById(R.id.imgEditPermanentAdd).performClick();
        ((EditText) first.findViewById(R.id.editProfilePermanentAdd)).setText("7 Lake View, Aundh, Pune 411007");
        shadowOf(screen).clickMenuItem(R.id.action_save);
        TestSupport.runUntil(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7 Lake View, Aundh, Pune 411007", profile().get("address1").getAsString());
        // The marital status keeps its earlier value, which shows that the second row's spinner
        // change did not go into the saved first row.
        assertEquals("13002", profile().get("maritalStatus").getAsString());
    }

    @Test
    public void pickedFolioShowsItsDetails() throws Exception {
        TestSupport.signIn();
        ProfileFolioActivity screen = openProfile();
        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        android.view.View folio = tab(screen, ClientFolioFragment.class).getView();
        Spinner folios = folio.findViewById(R.id.select_folio_spinner);
        // Two folios are expected, with the first one selected by default.
        TestSupport.runUntil(() -> folios.getCount() == 2);
        assertEquals("1038274651", folios.getSelectedItem());
        assertEquals("ABCPM1234K", text(folio, R.id.textView2));
        assertEquals("HDFC Bank", text(folio, R.id.textView13));
        assertEquals("Asha Mehta", text(folio, R.id.holder_1_name));
        assertEquals("Rohan Mehta", text(folio, R.id.holder_2_name));
        assertEquals("BCDPM2345L", text(folio, R.id.holder_2_name_pan));
        assertEquals("Isha Mehta", text(folio, R.id.nominee1_text));

        folios.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("ICICI Bank", text(folio, R.id.textView13));
        assertEquals("001201554321", text(folio, R.id.account_number_text));
        assertEquals("Asha Mehta", text(folio, R.id.holder_1_name));
        // The second folio has no second holder, so that field must be cleared rather than keep
        // the first folio's name.
        assertEquals("", text(folio, R.id.holder_2_name));
        assertEquals("Rohan Mehta", text(folio, R.id.nominee1_text));
        assertEquals("Isha Mehta", text(folio, R.id.nominee2_text));
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The profile screen as the drawer's header opens it, once the server's profile is shown. */
    private static ProfileFolioActivity openProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.linearHeaderMain).performClick();
        ProfileFolioActivity screen = (ProfileFolioActivity) TestSupport.next(main);
        // Waiting for menuSave as well ensures the options menu exists before the tests check it
        // or click it.
        TestSupport.runUntil(() -> TestSupport.shownTexts(screen).contains("ABCPM1234K") && screen.menuSave != null);
        return screen;
    }

    private static <T extends Fragment> T tab(ProfileFolioActivity screen, Class<T> type) {
        // Returns the first fragment of that type the manager holds, and fails if the tab has not
        // been created yet.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static void pickDate(int year, int month, int day) {
        // The latest dialog is assumed to be the date picker just opened; idling first lets it
        // finish showing before the date is set.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static JsonObject profile() {
        // The record is looked up again on every call, so asserts see the latest saved values.
        return TestSupport.server().store.find("profiles", "contactId", "2001");
    }
}
