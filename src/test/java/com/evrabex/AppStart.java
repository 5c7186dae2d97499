package com.evrabex;

import android.app.Activity;

import com.evrabex.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user does, under Robolectric, its host: the stand-in server on this machine,
 * then the launcher activity; prints each screen it goes to and what the first one after the
 * splash shows. Run it with `mvn -q test -Dtest=AppStart`; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + TestSupport.server().baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        Activity first = TestSupport.next(splash);
        System.out.println("Then " + first.getClass().getSimpleName() + ", showing:");
        for (String text : TestSupport.shownTexts(first)) {
            System.out.println("  " + text);
        }
    }
}
