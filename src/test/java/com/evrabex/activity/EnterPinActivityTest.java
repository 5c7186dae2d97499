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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evrabex.")
public class EnterPinActivityTest {

    @Test
    public void theStoredPinOpensTheAppAndAWrongOneIsRefused() throws Exception {
        TestSupport.signIn();
        Activity pin = TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(EnterPinActivity.class, pin.getClass());

        ((TextView) pin.findViewById(R.id.edtPin)).setText("9999");
        assertEquals("Incorrect PIN. Please try again.", ((TextInputLayout) pin.findViewById(R.id.input_layout_pin)).getError().toString());
        assertFalse(pin.isFinishing());

        ((TextView) pin.findViewById(R.id.edtPin)).setText("1234");
        assertEquals(RMActivity.class, TestSupport.next(pin).getClass());
    }

    @Test
    public void backFromTheBackgroundItAsksOnlyAfterThirtyMinutes() throws Exception {
        TestSupport.signIn();
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        Activity lock = awayFor(main, Duration.ofMinutes(10));
        assertEquals(EnterPinActivity.class, lock.getClass());
        assertTrue(lock.isFinishing());

        lock = awayFor(main, Duration.ofMinutes(31));
        assertEquals(EnterPinActivity.class, lock.getClass());
        assertFalse(lock.isFinishing());
        ((TextView) lock.findViewById(R.id.edtPin)).setText("1234");
        assertEquals(RMActivity.class, TestSupport.next(lock).getClass());
    }

    /**
     * Leaves the screen with Home and comes back after that long on the app's clock (the app's
     * classes are instrumented so that their clock is Robolectric's); returns the screen it opens.
     */
    private static Activity awayFor(ActivityController<MainActivity> screen, Duration away) throws Exception {
        screen.userLeaving().pause().stop();
        ShadowSystemClock.advanceBy(away);
        screen.restart().start().resume();
        return TestSupport.next(screen.get());
    }
}
