/*
 * Entry point that apps use to record log events. build creates the single instance once and
 * stores the common properties. It then sets up the shared CollectionDatabase with the data type
 * name and version, seeds the event counter from the stored row count and registers a repeating
 * one-minute alarm that drives uploads. addEvent merges the common, app and device properties with
 * the caller's and stores them as one row. build must be called before addEvent, which throws
 * otherwise.
 */
package com.evrabex.logcollection;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.util.AppLog;
import com.evrabex.util.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LogCollectionSDK {
    private static final int BATCH_SIZE_DEFAULT = 1;
    @SuppressLint("StaticFieldLeak")
    private static LogCollectionSDK ourInstance = null;
    private static Object instanceLock = new Object();
    /**
     * Static and shared by every caller: initialize may replace it with the caller's own map,
     * after which addPropertiesToInit and clearInitMap change that map.
     */
    private static Map<String, String> commonParams = new HashMap<>();
    private int batchSize = BATCH_SIZE_DEFAULT;
    private String dataTypeName = CollectionDatabase.DATATYPE_NAME;
    private int version = 1;
    private CollectionDatabase mDatabase;

    private int eventCount = 0;
    private Location mLocation;
    private Context mApp;

    private LogCollectionSDK(Context app, int batchSize) {
        this.mApp = app;
        this.batchSize = batchSize;
    }

    /**
     * Only the first call creates and initialises the instance; later calls do nothing. A non-null
     * dataTypeName also needs a non-null version, since the version is unboxed into an int.
     */
    public static void build(Context app, Map<String, String> iniMap, int batchSize, String dataTypeName, Integer version) {
        if (ourInstance == null) {
            synchronized (instanceLock) {
                ourInstance = new LogCollectionSDK(app, batchSize);
                if (dataTypeName != null) {
                    ourInstance.dataTypeName = dataTypeName;
                    ourInstance.version = version;
                }
                ourInstance.initialize(iniMap);
            }
        }
    }

    public static void build(Context app, Map<String, String> iniMap) {
        build(app, iniMap, BATCH_SIZE_DEFAULT, null, null);
    }

    public static void clearInitMap() {
        commonParams.clear();
    }

    public static void addPropertiesToInit(Map<String, String> newInitProps) {
        commonParams.putAll(newInitProps);
    }

    public static int addEvent(Map<String, String> mapActionParams) {
        if (ourInstance == null) {
            throw new RuntimeException("LogCollectionSDK not initialised. Give call to LogCollectionSDK.build()");
        }
        return ourInstance.addActionEvent(mapActionParams);
    }

    private void initialize(Map<String, String> iniProps) {
        if (iniProps != null) {
            // Keeps the caller's map itself, not a copy, as the common properties.
            commonParams = iniProps;
        }
        mDatabase = CollectionDatabase.getLogsDatabaseInstance(mApp);
        mDatabase.setDataTypeName(this.dataTypeName);
        mDatabase.setVersion(String.valueOf(this.version));
        // Starts the counter at the number of rows already stored, so a restart does not begin
        // again at 0.
        eventCount = mDatabase.getTotalEventsAdded();

        // Set the alarm here.
        Calendar cal = Calendar.getInstance();
        Intent intent = new Intent(mApp, LogCollectionAlarmReceiver.class);
        // Request code 0 and this intent match LogCollectionBootReceiver's, so both refer to the
        // same alarm, and whichever registers last sets its interval.
        PendingIntent pIntent = PendingIntent.getBroadcast(mApp, 0, intent, 0);

        AlarmManager alarm = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        // Fires now and then every 60000 ms, one minute; each firing starts an upload.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 1000 * 60, pIntent);
    }

    /**
     * Picks the best enabled location provider for low power and fine accuracy with speed, and
     * returns null when none matches.
     */
    private String getProviderName() {
        LocationManager locationManager = (LocationManager) mApp.
                getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(true);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);

        return locationManager.getBestProvider(criteria, true);
    }

    /**
     * Returns 1 once the event is stored and -1 if any step throws. Later entries win on the same
     * key: common props first, then app id, user id, app version and OS, then the caller's props.
     * For example, a common "os_name" is overwritten with "android".
     */
    private int addActionEvent(Map<String, String> mapActionParams) {
        int retValue = -1;
        try {
            Map<String, String> mapOtherParams = new HashMap<>();
            if (mapActionParams == null) {
                mapActionParams = new HashMap<>();
            }

            mapOtherParams.putAll(commonParams);

            AppLog.d("LogCollectionSDK", "eventCount : " + eventCount);
            AppLog.d("LogCollectionSDK", "action params: " + mapActionParams.toString());
            AppLog.d("LogCollectionSDK", "other params: " + mapOtherParams.toString());

            int userid = OFAApplication.getInstance().getUserId_2();
            mapOtherParams.put(mApp.getString(R.string.app_id), mApp.getString(R.string.app_id_detail));
            mapOtherParams.put(mApp.getString(R.string.user_id), "" + userid);
            mapOtherParams.put(mApp.getString(R.string.app_version), Utils.getVersionName(OFAApplication.getContext()));
            mapOtherParams.put("os_version", Build.VERSION.RELEASE);
            mapOtherParams.put("os_name", "android");
            mapOtherParams.putAll(mapActionParams);
            // Empties the caller's map, which must therefore be mutable. The merged map is passed
            // as the action props and the empty one as the other props, so every key ends up at
            // the top level of the record and "other_props" is an empty array.
            mapActionParams.clear();

            mDatabase.addEvent(eventCount, mapOtherParams, mapActionParams);
            // The counter becomes part of the next id, which keeps ids from the same second apart.
            eventCount++;
            // Resets only when the counter passes batchSize while a network is connected. For
            // example, with batchSize 1, the counter goes from 0 to 1, then to 2, which passes 1,
            // so it is set back to 0.
            if (eventCount > batchSize && isNetworkAvailable()) {
                eventCount = 0;
            }
            retValue = 1;
        } catch (Exception ex) {
            AppLog.d("SEND_MESSAGE", "Exception while sending log event to persistant store " + ex.getMessage());
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            AppLog.d("SEND_MESSAGE", "Stack trace: " + sw.toString());
            retValue = -1;
        }
        return retValue;
    }

    /**
     * True only when there is an active network that reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mApp
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
