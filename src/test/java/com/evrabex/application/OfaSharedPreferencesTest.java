/*
 * A Robolectric round-trip test of OfaSharedPreferences: putObject stores an Integer, a String, a
 * Boolean, a byte array and a Gson-built TermsAndConditionResponse, and getObject returns each
 * with its own type. After clear, the keys read as null.
 */
package com.evrabex.application;

import com.evrabex.model.response.TermsAndConditionResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class OfaSharedPreferencesTest {

    @Test
    public void keepsWhatIsPutWithItsTypeUntilCleared() {
        // Built with Gson from JSON, so the stored object has a nested list whose value must
        // survive the round trip.
        TermsAndConditionResponse terms = new Gson().fromJson(
                "{\"responseListObject\":[{\"value\":\"https://images.example/\"}]}", TermsAndConditionResponse.class);
        OfaSharedPreferences.putObject("userId", 3001);
        OfaSharedPreferences.putObject("username", "Asha Mehta");
        OfaSharedPreferences.putObject("is_login", true);
        OfaSharedPreferences.putObject("Key", new byte[]{1, 2, 3});
        OfaSharedPreferences.putObject("termsandcondition", terms);

        // Casting to Integer and then to int fails unless the value comes back as an Integer.
        assertEquals(3001, (int) (Integer) OfaSharedPreferences.getObject("userId"));
        assertEquals("Asha Mehta", OfaSharedPreferences.getObject("username"));
        assertEquals(true, OfaSharedPreferences.getObject("is_login"));
        // assertArrayEquals compares contents, since arrays use identity for equals.
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) OfaSharedPreferences.getObject("Key"));
        assertEquals("https://images.example/", ((TermsAndConditionResponse) OfaSharedPreferences.getObject("termsandcondition"))
                .getResponseListObject().get(0).getValue());

        OfaSharedPreferences.clear();
        // clear removes values of every type, including the stored object.
        assertNull(OfaSharedPreferences.getObject("userId"));
        assertNull(OfaSharedPreferences.getObject("termsandcondition"));
    }
}
