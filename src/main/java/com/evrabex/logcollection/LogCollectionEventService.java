/*
 * Sends stored log events through an IntentService; the alarm receiver uses this class on API 25
 * and below. startActionSendEvent queues an intent that carries the send action and an optional
 * batch size. onHandleIntent runs on the service's single worker thread, where network calls are
 * allowed, and handles one intent at a time. The batch-by-batch upload loop matches the one in
 * LogCollectionEventJobSchedular: fetch, post, delete on 200, and repeat until the table is empty
 * or a request fails.
 */
package com.evrabex.logcollection;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.evrabex.util.AppLog;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;

@SuppressLint("Registered")
public class LogCollectionEventService extends IntentService {
    private static final String ACTION_SEND_EVENT = "logscollector.action.SEND_EVENT";
    private String URL = System.getProperty("ofa.log.url", "https://logs.example/sdf-logger2/api/log");

    public LogCollectionEventService() {
        super("Logs EventService");
    }

    /**
     * Above API 25 it starts the service through startForegroundService. Any exception from
     * starting it is printed and swallowed, so the caller carries on without an upload.
     */
    public static void startActionSendEvent(Context context, int batchSize) {
        Intent intent = new Intent(context, LogCollectionEventService.class);
        intent.setAction(ACTION_SEND_EVENT);
        intent.putExtra("batchSize", batchSize);
        try {
            if (Build.VERSION.SDK_INT > 25) {
                ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActionSendEvent(Context context) {
        Intent intent = new Intent(context, LogCollectionEventService.class);
        intent.setAction(ACTION_SEND_EVENT);
        try {
            if (Build.VERSION.SDK_INT > 25) {
                ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SEND_EVENT.equals(action)) {
                // Falls back to 10 when the intent carries no batch size.
                int batchSize = intent.getIntExtra("batchSize", 10);
                handleActionSendEvent(batchSize);
            }
        }
    }

    /**
     * Repeats fetch, post and delete until getDataToSync returns null, so 25 rows with batchSize
     * 10 go out as 10, 10 and 5. Exceptions are logged, and rows that were not deleted stay
     * stored.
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
                        String[] eventIds = data.getEventIdsList().split(",");
                        for (String eventId : eventIds) {
                            mDatabase.deleteEvent(eventId);
                        }
                        AppLog.d("lcResponse", "Response Code" + code);

                    } else {
                        AppLog.d("lcResponse", "Response Code" + code);
                        // Stops at the first response other than 200, leaving the rest of the
                        // stored rows for a later start.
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
}
