/*
 * Checks the PIN lock. After sign-in, the splash screen leads to PIN entry, where a wrong PIN
 * shows an error and the right one opens the next screen. Coming back from the background within
 * thirty minutes, the lock screen opens and finishes itself at once. After more than thirty
 * minutes it stays and asks for the PIN. awayFor fakes the time away by rewriting the leave time
 * that the app stores in shared preferences.
 */
package com.evrabex.activity;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EnterPinActivityTest {

    @Test
    public void theStoredPinOpensTheAppAndAWrongOneIsRefused() throws Exception {
        TestSupport.signIn();
        Activity pin = TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(EnterPinActivity.class, pin.getClass());

        ((TextView) pin.findViewById(R.id.edtPin)).setText("9999");
        // The PIN is checked as soon as the text is set, with no button pressed.
        assertEquals("Incorrect PIN. Please try again.", ((TextInputLayout) pin.findViewById(R.id.input_layout_pin)).getError().toString());
        // A wrong PIN keeps the lock screen open.
        assertFalse(pin.isFinishing());

        ((TextView) pin.findViewById(R.id.edtPin)).setText("1234");
        assertEquals(RMActivity.class, TestSupport.next(pin).getClass());
    }

    @Test
    public void backFromTheBackgroundItAsksOnlyAfterThirtyMinutes() throws Exception {
        TestSupport.signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // At 10 minutes, the lock screen is started but is already finishing.
        Activity lock = awayFor(main, Duration.ofMinutes(10));
        assertEquals(EnterPinActivity.class, lock.getClass());
        assertTrue(lock.isFinishing());

        // At 31 minutes, the lock screen stays open and waits for the PIN.
        lock = awayFor(main, Duration.ofMinutes(31));
        assertEquals(EnterPinActivity.class, lock.getClass());
        assertFalse(lock.isFinishing());
        ((TextView) lock.findViewById(R.id.edtPin)).setText("1234");
        assertEquals(RMActivity.class, TestSupport.next(lock).getClass());
    }

    /**
     * Leaves the screen with Home and comes back after that long (the time that the app noted on
     * leaving is moved that much back); returns the screen it opens.
     */
    private static Activity awayFor(ActivityController<MainActivity> screen, Duration away) throws Exception {
        // userLeaving before pause and stop mimics pressing Home rather than another activity
        // covering the screen.
        screen.userLeaving().pause().stop();
        android.content.SharedPreferences noted = screen.get().getSharedPreferences("OverLay", android.content.Context.MODE_PRIVATE);
        // Parsing assumes the app has stored a value on leaving, which it does once stop has run.
        long left = Long.parseLong(noted.getString("CurrentLoggedinTime", null));
        // Subtracting whole minutes moves the noted time back by the time away. commit writes at
        // once, so the restart below reads the shifted value.
        noted.edit().putString("CurrentLoggedinTime", String.valueOf(left - away.toMinutes())).commit();
        // The restart and resume path is where the screen compares now with the noted time.
        screen.restart().start().resume();
        return TestSupport.next(screen.get());
    }
}
