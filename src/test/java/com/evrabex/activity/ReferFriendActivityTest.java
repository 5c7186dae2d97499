/*
 * Tests the refer-a-friend flow opened from MainActivity's drawer: picking a friend from the
 * phone's contacts, the form's validation order, the server's answer, the interest list and the
 * loading dialog when a request fails. PhoneBook is registered as the contacts provider and holds
 * one contact with two numbers. fromDrawer opens the screen and waitForInterests waits until the
 * five interests are bound. set, text, submit and referral write fields, read fields, check toasts
 * and look up stored referrals. forgetNewReferrals runs after each test and keeps only the
 * referral with id 7001, so every test starts with one stored referral.
 */
package com.evrabex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evrabex.R;
import com.evrabex.TestSupport;
import com.evrabex.adapter.AdapterReferFriend;
import com.evrabex.application.OFAApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReferFriendActivityTest {

    @After
    public void forgetNewReferrals() {
        com.google.gson.JsonArray referrals = TestSupport.server().store.list("referrals");
        // Walking from the end means a removal never shifts an entry that has not been visited
        // yet.
        for (int i = referrals.size() - 1; i >= 0; i--) {
            if (!"7001".equals(referrals.get(i).getAsJsonObject().get("referralId").getAsString())) {
                referrals.remove(i);
            }
        }
    }

    @Test
    public void aContactWithTwoNumbersIsReferred() throws Exception {
        TestSupport.signIn();
        // With the permission granted, the screen goes straight to the contact picker, as the pick
        // intent asserted below shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registered under the contacts authority, so the app's contact queries reach PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Activity refer = fromDrawer();
        Intent pick = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Id 42 is the id of PhoneBook's only contact, and the result is delivered as if the
        // picker had returned it.
        shadowOf(refer).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 42)));

        SingleContactActivity numbers = (SingleContactActivity) TestSupport.next(refer);
        RecyclerView list = numbers.findViewById(R.id.rvSingleContacts);
        TestSupport.runUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(TestSupport.shownTexts(numbers).containsAll(java.util.Arrays.asList("Meera Iyer", "+91 98450 11223", "98450 77889")));
        // Position 1 is the second number, and the form below shows it with its spaces removed.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox).performClick();
        numbers.findViewById(R.id.imageSend).performClick();
        RecyclerView interests = waitForInterests(numbers);
        assertEquals("Meera Iyer", text(numbers, R.id.etxtName));
        assertEquals("9845077889", text(numbers, R.id.etxtContactNumber));

        // The four checks, in order.
        set(numbers, R.id.etxtName, " ");
        // Each submit reports only the first failing field: a name of a single space fails before
        // the number, the number before the PAN, and the PAN before the interests.
        submit(numbers, R.string.referfrd_name_validation_message);
        set(numbers, R.id.etxtName, "Meera Iyer");
        set(numbers, R.id.etxtContactNumber, "98450");
        submit(numbers, R.string.referfrd_number_validation_message);
        set(numbers, R.id.etxtContactNumber, "9845077889");
        set(numbers, R.id.etxtPan, "CDEPI45");
        submit(numbers, R.string.referfrd_pan_validation_message);
        set(numbers, R.id.etxtPan, "CDEPI4567N");
        submit(numbers, R.string.referfrd_interest_validation_message);
        // After four refusals the store still holds only the referral that forgetNewReferrals
        // keeps, so none of the attempts reached the server.
        assertEquals(1, TestSupport.server().store.list("referrals").size());

        interests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkboxInterest).performClick();
        numbers.findViewById(R.id.btnSubmitt).performClick();
        TestSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you for referring Meera Iyer. Your advisor will get in touch with them shortly.",
                shadowOf(result).getMessage().toString());
        JsonObject kept = referral("9845077889");
        assertEquals("Meera Iyer", kept.get("lastName").getAsString());
        assertEquals("CDEPI4567N", kept.get("panNo").getAsString());
        // interests is stored as an array of the chosen interest ids, here only the first row's.
        assertEquals("[\"1340001\"]", kept.get("interests").toString());
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button ends the form; idling the looper lets that run before isFinishing is
        // checked.
        assertTrue(numbers.isFinishing());
    }

    @Test
    public void afterARefusedReferralTheButtonWorksAgain() throws Exception {
        TestSupport.signIn();
        Activity refer = fromDrawer();
        // The user denies the contacts permission: the empty form opens for typing the friend in.
        refer.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        RecyclerView interests = waitForInterests(refer);
        set(refer, R.id.etxtName, "Kiran Desai");
        set(refer, R.id.etxtContactNumber, "9811122233");
        interests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkboxInterest).performClick();
        refer.findViewById(R.id.btnSubmitt).performClick();
        // The test waits for any toast, and the text check below then shows it is the refusal
        // message rather than a success dialog.
        TestSupport.runUntil(() -> ShadowToast.shownToastCount() > 0);

        assertEquals(refer.getString(R.string.msg_reaload_dashboard), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The submit button must be clickable again after the refusal, so the user can try again.
        assertTrue(refer.findViewById(R.id.btnSubmitt).isClickable());
    }

    @Test
    public void aRecycledInterestRowShowsTheChoiceOfItsNewInterest() throws Exception {
        TestSupport.signIn();
        Activity refer = fromDrawer();
        refer.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        RecyclerView interests = waitForInterests(refer);
        AdapterReferFriend.MyViewHolder row = (AdapterReferFriend.MyViewHolder) interests.findViewHolderForAdapterPosition(0);
        CheckBox box = row.itemView.findViewById(R.id.checkboxInterest);
        box.performClick();
        // Scrolling hands the checked row's view to the second interest, which nobody checked.
        ((AdapterReferFriend) interests.getAdapter()).bindViewHolder(row, 1);
        // The box follows the new interest's state, while the first interest stays checked in the
        // adapter's static listResponse, so the choice is kept in the data, not in the view.
        assertFalse(box.isChecked());
        assertEquals(Integer.valueOf(1), AdapterReferFriend.listResponse.get(0).getIsChecked());
    }

    @Test
    public void whenTheInterestsAreRefusedTheFormIsNotLeftBehindTheLoadingDialog() throws Exception {
        TestSupport.signIn();
        Activity refer = fromDrawer();
        // Settling first lets the requests made with the valid token finish, so only the interests
        // request meets the expired token.
        TestSupport.settle();
        // The session has expired when the form asks for the interests: the server refuses them.
        OFAApplication.getInstance().setStrToken("expired");
        refer.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        String reload = refer.getString(R.string.msg_reaload_dashboard);
        TestSupport.runUntil(() -> reload.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(reload, ShadowToast.getTextOfLatestToast());
        // The latest dialog is the loading one, and it must be dismissed once the refusal arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Activity fromDrawer() throws Exception {
        // A fresh MainActivity is built, and its drawer item opens the referral screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txtReferFriend).performClick();
        return TestSupport.next(main);
    }

    private static RecyclerView waitForInterests(Activity screen) throws Exception {
        // The list and its adapter appear only after the interests request answers. Idling
        // afterwards binds the rows, so positions can be looked up.
        TestSupport.runUntil(() -> screen.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter() != null);
        RecyclerView interests = screen.findViewById(R.id.recyclerView);
        ShadowLooper.idleMainLooper();
        // Five interests, with Mutual Funds among them, are what the test server returns.
        assertEquals(5, interests.getAdapter().getItemCount());
        assertTrue(TestSupport.shownTexts(screen).contains("Mutual Funds"));
        return interests;
    }

    private static void submit(Activity screen, int message) {
        screen.findViewById(R.id.btnSubmitt).performClick();
        // Idling runs any posted work, so the validation toast is the latest one.
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static void set(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String text(Activity screen, int field) {
        return ((EditText) screen.findViewById(field)).getText().toString();
    }

    private static JsonObject referral(String mobile) {
        for (JsonElement referral : TestSupport.server().store.list("referrals")) {
            if (mobile.equals(referral.getAsJsonObject().get("contactMobile").getAsString())) {
                return referral.getAsJsonObject();
            }
        }
        // Putting the mobile in the message shows which referral was not stored.
        throw new AssertionError("no referral of " + mobile);
    }

    /** The phone's contacts: one contact with two numbers. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Contact lookups get one row of id, name and a third value of 1. MatrixCursor.addRow
            // rejects a row whose length differs from the projection, so the app's query must ask
            // for exactly three columns here and one column below.
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor contact = new MatrixCursor(projection);
                contact.addRow(new Object[]{"42", "Meera Iyer", 1});
                return contact;
            }
            // Any other URI, such as the number lookup, gets the contact's two numbers: the first
            // with a country code and spaces, the second with a space.
            MatrixCursor phones = new MatrixCursor(projection);
            phones.addRow(new Object[]{"+91 98450 11223"});
            phones.addRow(new Object[]{"98450 77889"});
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining methods do nothing, because the flow only reads contacts.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
