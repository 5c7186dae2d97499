package com.evrabex.activity;

import com.evrabex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aFreshInstallGoesToRegistration() throws Exception {
        TestSupport.server();
        TestSupport.newProcess();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(RegistrationActivity.class, TestSupport.next(splash).getClass());
    }
}
