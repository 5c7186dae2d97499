/*
 * Tests log collection against a StubServer. startApp clears the LogCollectionSDK and
 * CollectionDatabase singletons, starts analytics and adds two screen events, so each test begins
 * with two stored events. alarmFiresAndJobRuns fires the next alarm and runs the first pending job
 * through LogCollectionEventJobSchedular. The tests check upload then deletion, events kept when
 * the URL is wrong, a resend after tokens expire, the data type name and version, and the alarm
 * being set again after boot.
 */
package com.evrabex.logcollection;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogCollectionTest {
    private StubServer server;
    private OFAApplication app;
    private CollectionDatabase database;

    @Before
    public void startApp() {
        server = TestSupport.server();
        // Forgetting the singletons makes initAnalytics and getLogsDatabaseInstance build new
        // ones, instead of reusing state from an earlier test.
        TestSupport.forget(LogCollectionSDK.class, "ourInstance");
        TestSupport.forget(CollectionDatabase.class, "logsDatabase");
        app = (OFAApplication) RuntimeEnvironment.getApplication();
        app.initAnalytics();
        // Each event goes in its own mutable HashMap; the upload test later looks for these screen
        // names.
        LogCollectionSDK.addEvent(new HashMap<>(Collections.singletonMap("screen", "Home")));
        LogCollectionSDK.addEvent(new HashMap<>(Collections.singletonMap("screen", "SIP Calculator")));
        database = CollectionDatabase.getLogsDatabaseInstance(app);
    }

    /** The alarm that initialize sets schedules the upload job, which the system then runs. */
    private LogCollectionEventJobSchedular alarmFiresAndJobRuns() throws Exception {
        TestSupport.fireNextAlarm();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Takes index 0, so the test relies on the upload job being the first pending job.
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        LogCollectionEventJobSchedular service = Robolectric.setupService(LogCollectionEventJobSchedular.class);
        service.onStartJob(TestSupport.parametersOf(job));
        return service;
    }

    @Test
    public void storedEventsAreUploadedWhenTheAlarmFiresAndThenDeleted() throws Exception {
        // Batches already received are counted so the assertions only look at what this test adds.
        int before = server.batches(StubServer.LOGS).size();
        assertEquals(2, database.getTotalEventsAdded());

        alarmFiresAndJobRuns();

        // The upload may finish later, so the test polls until the database is empty.
        TestSupport.await(() -> database.getTotalEventsAdded() == 0);
        assertEquals(0, database.getTotalEventsAdded());
        assertEquals(before + 1, server.batches(StubServer.LOGS).size());
        // The batch at index before is the one this run added; it must hold both events, two
        // entries.
        String batch = server.batches(StubServer.LOGS).get(before).toString();
        assertEquals(2, server.batches(StubServer.LOGS).get(before).size());
        assertEquals(true, batch.contains("SIP Calculator"));
    }

    @Test
    public void eventsStayStoredWhenTheUploadFails() throws Exception {
        // Points the upload at a path the stub server is not expected to serve, so the request
        // fails.
        System.setProperty("ofa.log.url", server.baseUrl() + "no-such-collector");
        int before = server.batches(StubServer.LOGS).size();

        alarmFiresAndJobRuns();

        // A fixed sleep is used because, with nothing deleted, there is no change to wait for; the
        // counts then show both events kept and no new batch.
        Thread.sleep(1000);
        assertEquals(2, database.getTotalEventsAdded());
        assertEquals(before, server.batches(StubServer.LOGS).size());
    }

    @Test
    public void aBatchRefusedForAnExpiredTokenIsSentAgainWithANewTokenAndReportedDelivered() throws Exception {
        LogCollectionWebDataSync sync = new LogCollectionWebDataSync();
        String url = System.getProperty("ofa.log.url");
        String batch = "[{\"screen\":\"Home\"}]";
        int before = server.batches(StubServer.LOGS).size();
        // The first call succeeds with a valid token and adds one batch.
        assertEquals(200, sync.makeFasterRequest(url, batch, CollectionDatabase.DATATYPE_NAME, "2"));

        server.expireTokens();

        // After expireTokens this call must still return 200 and leave two new batches in all, so
        // the refused request has to be sent again and accepted.
        assertEquals(200, sync.makeFasterRequest(url, batch, CollectionDatabase.DATATYPE_NAME, "2"));
        assertEquals(before + 2, server.batches(StubServer.LOGS).size());
    }

    @Test
    public void aCustomDataTypeNameAndVersionAreKeptForTheUpload() {
        TestSupport.forget(LogCollectionSDK.class, "ourInstance");
        // Rebuilds the SDK with a custom data type name and version 3; the database reports the
        // version back as the string "3".
        LogCollectionSDK.build(app, null, 10, "custom_app_logs", 3);

        assertEquals("custom_app_logs", database.getDataTypeName());
        assertEquals("3", database.getVersion());
    }

    @Test
    public void afterABootTheLogAlarmIsSetAgain() {
        new LogCollectionBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        // fifteenMinuteAlarmTarget must name the receiver class that the re-set alarm points at.
        assertEquals(LogCollectionAlarmReceiver.class.getName(), TestSupport.fifteenMinuteAlarmTarget());
    }
}
