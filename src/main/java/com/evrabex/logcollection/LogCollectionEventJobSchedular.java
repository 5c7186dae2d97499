/*
 * Schedules, and then runs, a job that uploads stored log events in batches. startActionSendEvent
 * schedules job id 3 with the send action, and optionally a batch size, in its extras; the job
 * repeats daily and needs a network of any type. When the job starts, onStartJob checks the action
 * and runs handleActionSendEvent on a new thread. That method reads batches from
 * CollectionDatabase, posts each one through LogCollectionWebDataSync and deletes the posted rows
 * when the response is 200, repeating until nothing is left or a request fails; jobFinished is
 * then reported.
 */
package com.evrabex.logcollection;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.evrabex.util.AppLog;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class LogCollectionEventJobSchedular extends JobService {

    /**
     * The same string is written into the job extras and checked in onStartJob, so both must stay
     * equal.
     */
    private static final String ACTION_SEND_EVENT = "logscollector.action.SEND_EVENT";
    /**
     * The upload address comes from the "ofa.log.url" system property when it is set, and
     * otherwise from the default given here.
     */
    private String URL = System.getProperty("ofa.log.url", "https://logs.example/sdf-logger2/api/log");

    public static void startActionSendEvent(Context context, int batchSize) {
        System.out.println("&&&&&&&&&&&&&&&&& setBatchSize LogCollection:- " + batchSize);
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context, LogCollectionEventJobSchedular.class);
        PersistableBundle bundle = new PersistableBundle();
        bundle.putInt("batchSize", batchSize);
        bundle.putString("action", ACTION_SEND_EVENT);
        // The job id is fixed at 3, so every call replaces the pending job of that id rather than
        // adding another. The period is 60 * 60 * 24 * 1000 = 86400000 ms, one day, and because
        // the job is not persisted it does not survive a reboot.
        JobInfo jobInfo = new JobInfo.Builder(3, componentName)
                .setPeriodic(60 * 60 * 24 * 1000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(bundle)
                .setPersisted(false)
                .build();
        jobScheduler.schedule(jobInfo);
    }


    /**
     * Schedules the job without a batch size, so onStartJob falls back to 10.
     */
    public static void startActionSendEvent(Context context) {
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context, LogCollectionEventJobSchedular.class);
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", ACTION_SEND_EVENT);
        JobInfo jobInfo = new JobInfo.Builder(3, componentName)
                .setPeriodic(60 * 60 * 24 * 1000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(bundle)
                .setPersisted(false)
                .build();
        jobScheduler.schedule(jobInfo);
    }

    /**
     * Each pass fetches up to batchSize rows, posts them, deletes their ids when the response is
     * 200 and then fetches again. For example, with batchSize 10 and 25 rows, it sends 10, 10 and
     * 5; the next fetch returns null and ends the loop.
     */
    private void handleActionSendEvent(int batchSize) {
        try {
            AppLog.d("handleActionSendEvent", "handling send events");
            CollectionDatabase mDatabase = CollectionDatabase.getLogsDatabaseInstance(this);
            LogsDBResponse data = mDatabase.getDataToSync(batchSize);
            String dataTypeName = mDatabase.getDataTypeName();
            String version = mDatabase.getVersion();
            if (data != null && data.getData() != null) {
                LogCollectionWebDataSync webDataSync = new LogCollectionWebDataSync();
                while (data != null && !data.getData().equals("")) {
                    int code = webDataSync.makeFasterRequest(URL, data.getData(), dataTypeName, version);
                    if (code == 200) {
                        JSONArray jData = new JSONArray(data.getData());
                        // Splits the comma-joined list built by getDataToSync back into single
                        // ids.
                        String[] eventIds = data.getEventIdsList().split(",");
                        for (String eventId : eventIds) {
                            mDatabase.deleteEvent(eventId);
                        }
                        AppLog.d("lcResponse", "Response Code" + code);

                    } else {
                        AppLog.d("lcResponse", "Response Code" + code);
                        // On any code other than 200 the run stops, and the unsent rows stay
                        // stored for the next run.
                        return;
                    }
                    data = mDatabase.getDataToSync(batchSize);
                }
            }
        } catch (Exception ex) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            AppLog.d("ACTION_SEND_EVENTS", sw.toString());
        }
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        if (jobParameters != null) {
            String action = jobParameters.getExtras().getString("action");
            if (ACTION_SEND_EVENT.equals(action)) {
                // Falls back to 10 when the job was scheduled without a batch size.
                final int batchSize = jobParameters.getExtras().getInt("batchSize", 10);
                System.out.println("&&&&&&&&&&&&&&&&& getBatchSize LogCollection:- " + batchSize);
                // The upload needs the network, which the main thread may not use.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handleActionSendEvent(batchSize);
                        jobFinished(jobParameters, false);
                    }
                }).start();
                // Returning true tells the system that the work goes on in the thread until
                // jobFinished; passing false there asks for no retry.
                return true;
            }
        }

        // true if processing the work on separate thread.
        // false if everything is completed in onStartJob() function
        return false;
    }

    /**
     * A stopped job is not rescheduled early; the rows that were not sent wait for the next
     * scheduled run.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        /*
        Return true if job needs to be rescheduled i.e it has not completed all the tasks , else return false.
         */
        return false;
    }
}
