/*
 * These Robolectric tests drive the DZ event collector end to end. Events added through the SDK
 * are counted in its database. Once the count passes ten, the app asks the system to start
 * DZEventService, which each test then runs by hand. Uploads are checked by counting the DZ
 * batches that the stub server has received.
 */
package com.dorrotor.dzeventscollector;

import android.content.Intent;

import com.evrabex.TestSupport;
import com.evrabex.application.OFAApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DZEventsTest {
    private StubServer server;
    private OFAApplication app;
    private DZDatabase database;

    @Before
    public void startApp() {
        // Asked for before the app starts its analytics, so the app's settings already point at
        // the stub server and its store is reset for this test's application.
        server = TestSupport.server();
        // Clearing both singletons makes initAnalytics build a new SDK and database for this
        // application instead of reusing those of an earlier test.
        TestSupport.forget(DZEventsCollectorSDK.class, "ourInstance");
        TestSupport.forget(DZDatabase.class, "dzDatabase");
        app = (OFAApplication) RuntimeEnvironment.getApplication();
        app.initAnalytics();
        database = DZDatabase.getDzDatabaseInstance(app);
    }

    private void addEvents(int count) {
        for (int i = 0; i < count; i++) {
            // singletonMap cannot be changed, so each event gets a mutable copy.
            DZEventsCollectorSDK.addEvent("screen_view", new HashMap<>(Collections.singletonMap("screen", "Screen " + i)));
        }
    }

    /** Runs the upload service that the app asked the system to start. */
    private void runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        // Fails the test if the started service is any other component.
        assertEquals(DZEventService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so the upload is finished when
        // this returns.
        Robolectric.buildIntentService(DZEventService.class, started).create().handleIntent();
    }

    @Test
    public void pastTheBatchSizeTheEventsAreUploadedWithTheirCommonPropertiesAndDeleted() {
        // Taken as a baseline, because the server lives across tests and its batch list may not
        // start empty.
        int before = server.batches(StubServer.DZ).size();
        addEvents(10);
        assertEquals(10, database.getTotalEventsAdded());
        // Ten events stay below the threshold, so no upload has been started yet.
        assertNull(shadowOf(app).peekNextStartedService());

        addEvents(1);
        runStartedService();

        assertEquals(0, database.getTotalEventsAdded());
        // Eleven events go up as two batches: one of ten, and one with the single remaining event.
        assertEquals(before + 2, server.batches(StubServer.DZ).size());
        String first = server.batches(StubServer.DZ).get(before).toString();
        assertEquals(10, server.batches(StubServer.DZ).get(before).size());
        assertEquals(true, first.contains("session_id") && first.contains("batchSize"));
    }

    @Test
    public void aCustomDataTypeNameAndVersionAreKeptForTheUpload() {
        // Without this, build would hand back the instance made in startApp and ignore these
        // arguments.
        TestSupport.forget(DZEventsCollectorSDK.class, "ourInstance");
        DZEventsCollectorSDK.build(app, null, 10, "personalisation.custom_actions", 3);

        assertEquals("personalisation.custom_actions", database.getDataTypeName());
        // The version, passed as the number 3, is kept as the string "3".
        assertEquals("3", database.getVersion());
    }

    @Test
    public void theAlarmSetAtBootStartsTheUpload() throws Exception {
        // Three events stay below the threshold, so only the boot alarm can start this upload.
        addEvents(3);
        int before = server.batches(StubServer.DZ).size();

        new DZBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(DZAlarmReceiver.class.getName(), TestSupport.fifteenMinuteAlarmTarget());
        TestSupport.fireNextAlarm();
        runStartedService();

        assertEquals(0, database.getTotalEventsAdded());
        assertEquals(before + 1, server.batches(StubServer.DZ).size());
    }
}
