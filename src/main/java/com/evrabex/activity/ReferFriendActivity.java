package com.evrabex.activity;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.fragment.FragmentReferFriendRegistraton;
import com.evrabex.model.request.MultipleContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Refer a friend: the user picks a contact from the phone book, and the referral form opens with
 * the contact's name and number. A contact with several numbers goes to SingleContactActivity to
 * choose one. Without the contacts permission the form opens empty for typing the friend in.
 */
public class ReferFriendActivity extends BaseActivity {
    private static final int REQUEST_PICK_CONTACT = 1;
    private static final int REQUEST_READ_CONTACTS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OFAApplication.getInstance().setIsAppBackground(false);
        setContentView(R.layout.activity_refer_friend);
        // After a recreation the form (or the picker) is already there.
        if (savedInstanceState == null) {
            // The picked contact's numbers are read from the phone book, which needs the
            // permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                pickContact();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
            }
        }
    }

    private void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickContact();
            } else {
                loadFragment("", "");
            }
        }
    }

    /**
     * Backing out of the picker closes this screen; a picked contact opens the form or the number
     * chooser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_CONTACT) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                readContact(data.getData());
            } else {
                finish();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
            }
        }
    }

    /**
     * Reads the picked contact's name and its distinct phone numbers (numbers that differ only in
     * spaces count once).
     */
    private void readContact(Uri contactUri) {
        String contactId = null;
        String name = "";
        boolean hasPhoneNumber = false;
        Cursor cursor = getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    contactId = cursor.getString(0);
                    name = cursor.getString(1) == null ? "" : cursor.getString(1);
                    hasPhoneNumber = cursor.getInt(2) > 0;
                }
            } finally {
                cursor.close();
            }
        }

        List<String> numbers = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        if (contactId != null && hasPhoneNumber) {
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            if (phones != null) {
                try {
                    while (phones.moveToNext()) {
                        String number = phones.getString(0);
                        if (number != null && !seen.contains(number.replaceAll(" ", ""))) {
                            seen.add(number.replaceAll(" ", ""));
                            numbers.add(number);
                        }
                    }
                } finally {
                    phones.close();
                }
            }
        }

        if (numbers.size() > 1) {
            chooseNumber(name, numbers);
        } else {
            loadFragment(name, numbers.isEmpty() ? "" : numbers.get(0));
        }
    }

    /**
     * Hands the numbers to SingleContactActivity, which lists them and hosts the form itself. The
     * first number stands until the user ticks another.
     */
    private void chooseNumber(String name, List<String> numbers) {
        List<MultipleContact> multipleContacts = new ArrayList<>();
        for (String number : numbers) {
            MultipleContact multipleContact = new MultipleContact();
            multipleContact.setMultipleContacts(number);
            multipleContacts.add(multipleContact);
        }
        OFAApplication.getInstance().setMultipleContacts(multipleContacts);
        Intent intent = new Intent(this, SingleContactActivity.class);
        intent.putExtra("KEY_NAME", name);
        intent.putExtra("KEY_NUMBER", numbers.get(0));
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        finish();
    }

    /**
     * Shows the referral form filled with the name and number given; empty values leave it blank.
     */
    private void loadFragment(String name, String number) {
        Fragment fragment = new FragmentReferFriendRegistraton();
        Bundle bundle = new Bundle();
        bundle.putString("NAME", name);
        bundle.putString("NUMBER", number);
        fragment.setArguments(bundle);
        // Reached from the picker's and the permission dialog's results, which may arrive after
        // this activity's state was saved; losing the form then only means picking again.
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
}
