/*
 * Drives APIJobSchedular and the older ApiService against the stub server after
 * TestSupport.signIn. Tests run named jobs with TestSupport.runJob, then poll with runUntil until
 * the result lands in DatabaseManager, OFAApplication or the server's login record. Other tests
 * list the jobs MainActivity schedules and check that the Portfolio job survives the log alarm.
 * The PIN set with setPIN before the pin jobs is the value later expected on the server.
 */
package com.evrabex.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.evrabex.TestSupport;
import com.evrabex.activity.MainActivity;
import com.evrabex.application.OFAApplication;
import com.evrabex.logcollection.LogCollectionAlarmReceiver;
import com.evrabex.manager.DatabaseManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class APIJobSchedularTest {

    @Test
    public void eachRequestTheScreensScheduleStoresWhatTheServerAnswers() throws Exception {
        TestSupport.signIn();
        Context app = RuntimeEnvironment.getApplication();
        DatabaseManager db = DatabaseManager.getInstance(app);
        // Set before the SetupPin job runs, since the test later expects this same value in the
        // server's login record for user 3001.
        OFAApplication.getInstance().setPIN("8642");

        TestSupport.runJob("Partner_Info_Profile");
        // Each job completes asynchronously, so every runJob is followed by a runUntil on what
        // that job should store before the assertions.
        TestSupport.runUntil(() -> OFAApplication.getInstance().getStrArn() != null && db.getProfileData() != null);
        assertEquals("ARN-112233", OFAApplication.getInstance().getStrArn());
        assertNotNull(db.getProfileData());

        TestSupport.runJob("SetupPin");
        // has("pin") is checked first because Gson's get returns null for a missing member, and
        // getAsString on that would throw.
        TestSupport.runUntil(() -> TestSupport.server().store.find("logins", "userId", "3001").has("pin")
                && "8642".equals(TestSupport.server().store.find("logins", "userId", "3001").get("pin").getAsString()));
        assertEquals("8642", TestSupport.server().store.find("logins", "userId", "3001").get("pin").getAsString());

        TestSupport.runJob("Portfolio");
        TestSupport.runUntil(() -> db.getPortfolioData() != null);
        assertNotNull(db.getPortfolioData());

        TestSupport.runJob("PartnerTransactionList");
        TestSupport.runUntil(() -> db.getPartnerTransactionListData() != null);
        assertNotNull(db.getPartnerTransactionListData());

        // Jobs run one after another in this order, and each wait checks only its own job's
        // result.
        TestSupport.runJob("Inbox");
        TestSupport.runUntil(() -> !db.getInboxDetail().isEmpty());
        assertFalse(db.getInboxDetail().isEmpty());
    }

    @Test
    public void theSetUpPinPartnerInfoAndProfileRequestAlsoStoresTheProfile() throws Exception {
        TestSupport.signIn();
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        OFAApplication.getInstance().setPIN("8642");

        TestSupport.runJob(APIJobSchedular.API_SETUPPIN_PARTNER_INFO_PROFILE);
        // login is fetched once and read inside the lambda, so the test relies on the store
        // updating this same JsonObject rather than replacing it.
        JsonObject login = TestSupport.server().store.find("logins", "userId", "3001");
        // One combined request, so the wait covers all three of its results: the pin, the ARN and
        // the profile.
        TestSupport.runUntil(() -> login.has("pin") && "8642".equals(login.get("pin").getAsString())
                && OFAApplication.getInstance().getStrArn() != null && db.getProfileData() != null);

        assertEquals("8642", login.get("pin").getAsString());
        assertEquals("ARN-112233", OFAApplication.getInstance().getStrArn());
        assertNotNull(db.getProfileData());
    }

    @Test
    public void homeSchedulesBothItsRequests() throws Exception {
        TestSupport.signIn();
        // The test expects the Inbox and Portfolio jobs to be scheduled during this lifecycle run.
        Robolectric.buildActivity(MainActivity.class).setup();

        List<String> requests = new ArrayList<>();
        for (JobInfo job : RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs()) {
            // Only jobs aimed at APIJobSchedular are kept, so jobs of other services don't affect
            // the check.
            if (job.getService().getClassName().equals(APIJobSchedular.class.getName())) {
                requests.add(job.getExtras().getString(APIJobSchedular.REQUEST_STRING));
            }
        }
        // The list is the failure message, so a missing request shows which ones were scheduled.
        assertTrue(requests.toString(), requests.contains("Inbox") && requests.contains("Portfolio"));
    }

    @Test
    public void homesPendingPortfolioJobOutlastsTheLogAlarm() throws Exception {
        TestSupport.signIn();
        Robolectric.buildActivity(MainActivity.class).setup();

        new LogCollectionAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());

        // Job id 1 must still hold the Portfolio request after the log alarm, so the alarm must
        // not replace that pending job.
        JobInfo job = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(1);
        assertEquals("Portfolio", job.getExtras().getString(APIJobSchedular.REQUEST_STRING));
    }

    @Test
    public void theServiceOfOlderReleasesTakesTheNameTheScreensGiveIt() throws Exception {
        TestSupport.signIn();
        // The request name goes in the myRequest extra and is spelled Partner_Info_profile, with a
        // lower-case p, unlike the job name above.
        Intent request = new Intent(RuntimeEnvironment.getApplication(), ApiService.class).putExtra("myRequest", "Partner_Info_profile");
        // handleIntent runs the service's work on the test thread, but the ARN still appears
        // later, hence the wait.
        Robolectric.buildIntentService(ApiService.class, request).handleIntent();

        TestSupport.runUntil(() -> OFAApplication.getInstance().getStrArn() != null);
        assertEquals("ARN-112233", OFAApplication.getInstance().getStrArn());
    }
}
