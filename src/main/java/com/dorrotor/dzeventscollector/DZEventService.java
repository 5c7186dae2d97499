/*
 * Uploads stored events to a remote endpoint on a background worker thread. Callers start it
 * through startActionSendEvent, which on API 26 and above starts it as a foreground service.
 * onCreate then posts a low-importance notification and enters the foreground, and onDestroy
 * leaves the foreground. Each handled intent repeatedly takes a batch from DZDatabase and posts it
 * via DZWebDataSync. It deletes the batch's rows only after an HTTP 200 and stops at the first
 * other status or when no rows remain.
 */
package com.dorrotor.dzeventscollector;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;

/**
 * DZEventService -to sync the database records with the server
 */

public class DZEventService extends IntentService {
    /**
     * The ofa.dz.url system property can override this endpoint; otherwise the default is used.
     */
    private String URL = System.getProperty("ofa.dz.url", "https://pixeltrack.example/sdf-logger2/api/log");

    private static final String ACTION_SEND_EVENT = "com.dorrotor.dzeventscollector.action.SEND_EVENT";

    public DZEventService() {
        super("DZEventService");
    }

    public static void startActionSendEvent(Context context, int batchSize) {
        Intent intent = new Intent(context, DZEventService.class);
        intent.setAction(ACTION_SEND_EVENT);
        // Read back in onHandleIntent; the overload without this extra gets the default of 10.
        intent.putExtra("batchSize", batchSize);

        try {
            // SDK_INT > 25 means API 26 and above, the same threshold at which onCreate calls
            // startForeground, which a service started this way must do.
            if (Build.VERSION.SDK_INT > 25) {
                ContextCompat.startForegroundService(context, intent);
            } else context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActionSendEvent(Context context) {
        Intent intent = new Intent(context, DZEventService.class);
        intent.setAction(ACTION_SEND_EVENT);

        try {
            if (Build.VERSION.SDK_INT > 25) {
                ContextCompat.startForegroundService(context, intent);
            } else context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SEND_EVENT.equals(action)) {
                int batchSize = intent.getIntExtra("batchSize", 10);
                handleActionSendEvent(batchSize);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // run as a foreground service on Android O and above
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String CHANNEL_ID = "my_channel_01";
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating a channel that already exists with the same values does nothing, so
                // repeated service creation adds no duplicates.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Events", NotificationManager.IMPORTANCE_LOW));
                Notification notification = new Notification.Builder(this, CHANNEL_ID)
                        .setContentTitle("OFA Client")
                        .setContentText("")
                        .setAutoCancel(true).build();

                startForeground(1, notification);

                try {
                    startForeground(1, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handle action in the provided background thread with the provided
     * parameters.
     */
    private void handleActionSendEvent(int batchSize) {
        try {
            Log.d("handleActionSendEvent", "handling send events");
            DZDatabase mDatabase = DZDatabase.getDzDatabaseInstance(this);
            // A null result means no rows or a read failure, and in that case nothing is sent.
            DZDBResponse data = mDatabase.getDataToSync(batchSize);
            String dataTypeName = mDatabase.getDataTypeName();
            String version = mDatabase.getVersion();
            if (data != null && data.getData() != null) {
                DZWebDataSync webDataSync = new DZWebDataSync();
                while (data != null && !data.getData().equals("")) {
                    int responseCode = webDataSync.makeFasterRequest(URL, data.getData(), dataTypeName, version);
                    // Rows are removed only after a 200, so a failed upload leaves them for a
                    // later run; any other code ends this run.
                    if (responseCode == 200) {    // if data sync is successful then
                        // delete synced events
                        JSONArray jsonArr = new JSONArray(data.getData());
                        // The ids come from the same query that produced this batch, so only rows
                        // that were actually sent get deleted.
                        String[] eventIds = data.getEventIdsList().split(",");
                        int size = jsonArr.length();
                        for (String eventId : eventIds) {
                            mDatabase.deleteEvent(eventId);
                        }
                        Log.d("dzResponse", "Response Code" + responseCode);
                    } else {
                        Log.d("dzResponse", "Response Code" + responseCode);
                        return;
                    }
                    // Fetching again after deletion moves on to the next rows; the loop ends when
                    // the table is empty and getDataToSync returns null.
                    data = mDatabase.getDataToSync(batchSize);
                }
            }
        } catch (Exception e) {
            // Any exception, including a failure to parse the batch JSON, ends the run and is
            // logged with its stack trace; undeleted rows stay stored.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String exceptionAsString = sw.toString();
            Log.d("ACTION_SEND_EVENTS", exceptionAsString);
        }
    }

    @Override
    public void onDestroy() {
        /* Stops the foreground state started in onCreate */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the notification posted in onCreate.
            stopForeground(true);
        }
        super.onDestroy();
    }
}
