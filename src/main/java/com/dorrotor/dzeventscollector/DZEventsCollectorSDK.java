/*
 * Public entry point that applications use to record user-action events. build creates a single
 * static instance, which stores the common properties and gets the shared DZDatabase. It passes
 * the database the data type name and version, seeds its event counter from the stored row count
 * and schedules a repeating one-minute alarm to DZAlarmReceiver. addEvent then enriches each
 * action with common properties and device details and stores it. It starts DZEventService once
 * more than batchSize events have been added while a network is connected.
 */
package com.dorrotor.dzeventscollector;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DZEventsCollectorSDK{

    private static final int BATCH_SIZE_DEFAULT = 10;
    private int batchSize = BATCH_SIZE_DEFAULT;
    private String dataTypeName = "personalisation.ofa_user_actions";
    private int version = 1;
    private int eventCount = 0;
    private Context mApp = null;
    private DZDatabase mDatabase = null;

    @SuppressLint("StaticFieldLeak")
    private static DZEventsCollectorSDK ourInstance = null;
    private static Object instanceLock = new Object();
    /**
     * Properties merged into every event; initialize may replace this map with the caller's own
     * map, and after that addPropertiesToInit and clearInitMap change that map.
     */
    private static Map<String, String> commonParams = new HashMap<>();


    public static void build(Context app, Map<String, String> mapInit, int batchSize, String dataTypeName, Integer version) {

        // Only a call made while no instance exists takes effect; later calls keep the existing
        // configuration.
        if (ourInstance == null) {
            synchronized (instanceLock) {
                ourInstance = new DZEventsCollectorSDK(app, batchSize);
                if (dataTypeName != null) {
                    ourInstance.dataTypeName = dataTypeName;
                    // When dataTypeName is given, version must be non-null, because it is unboxed
                    // into an int here.
                    ourInstance.version = version;

                }
                ourInstance.initialize(mapInit);
            }
        }
    }

    public static void build(Context app, Map<String, String> mapInit) {
        // Defaults are a batch size of 10, the built-in data type name and version 1.
        build(app, mapInit, BATCH_SIZE_DEFAULT, null, null);
    }


    public static void clearInitMap() {
        commonParams.clear();
    }

    public static void addPropertiesToInit(Map<String, String> newInitProps) {
        commonParams.putAll(newInitProps);
    }

    public static int addEvent(String action, Map<String, String> mapActionParams) {
        if (ourInstance == null)
            throw new RuntimeException("DZEventsCollectorSDK not initialised. Give call to DZEventsCollectorSDK.build()");
        // Returns 1 when the event was stored and -1 when any step threw.
        return ourInstance.addActionEvent(action, mapActionParams);
    }

    private DZEventsCollectorSDK(Context app, int batchSize) {
        mApp = app;
        this.batchSize = batchSize;

    }

    private void initialize(Map<String, String> commonParams) {
        if (commonParams != null){
            DZEventsCollectorSDK.commonParams = commonParams;
        }

        mDatabase = DZDatabase.getDzDatabaseInstance(mApp);
        mDatabase.setDataTypeName(dataTypeName);
        mDatabase.setVersion(String.valueOf(version));
        // Seeding from the stored row count makes events left over from earlier runs count toward
        // the next immediate-sync threshold.
        this.eventCount = mDatabase.getTotalEventsAdded();

            Calendar cal = Calendar.getInstance();
            Intent intent = new Intent(mApp, DZAlarmReceiver.class);
            // Same request code and target as DZBootReceiver's, so this one-minute schedule
            // replaces any alarm that receiver set, and the reverse also holds.
            PendingIntent pIntent = PendingIntent.getBroadcast(mApp, 0, intent, 0);
            AlarmManager alarm = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
            // 60 * 1000 = 60000 ms, a one-minute interval starting now.
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),(60*1000),pIntent);

        //location distance is 10 m
        if( checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ){
                LocationManager locationManager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);

            String provider = getProviderName();
            mLocation = locationManager.getLastKnownLocation(provider);
            LocationListener locationListener = new LocationListener() {
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }

                @Override
                public void onLocationChanged(Location location) {
                    mLocation = location;
                }
            };

            long minTime = 5000;
            long minDistance = 10;

            locationManager.requestLocationUpdates(getProviderName(),minTime,minDistance,locationListener);

        }

    }

    private int checkSelfPermission(String accessFineLocation) {
        return -1;
    }

    private Location mLocation;

    /**
     * Asks for a provider that is low-power, fine-accuracy, reports speed and has no cost; with
     * true, getBestProvider considers only enabled providers and may return null.
     */
    private String getProviderName(){
        LocationManager locationManager = (LocationManager)mApp.getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();

        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(true);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);

        return locationManager.getBestProvider(criteria,true);
    }

    // internal methods

    private int addActionEvent(String action, Map<String, String> mapActionParams) {
        int result = 1;
        try {

            // A fresh map for each event, so per-event keys never leak into commonParams.
            Map<String, String> mapOtherParams = new HashMap<>();

            if (mapActionParams == null)
                mapActionParams = new HashMap<>();

            // Common properties go in first, so the device fields below overwrite any common keys
            // with the same names.
            mapOtherParams.putAll(commonParams);
            Log.d("DZEventsCollectorSDK", "eventCount : " + eventCount);
            Log.d("DZEventsCollectorSDK", "action : " + action);
            Log.d("DZEventsCollectorSDK", "action params: " + mapActionParams.toString());
            Log.d("DZEventsCollectorSDK", "other params: " + mapOtherParams.toString());

            // inject sdk info
            mapOtherParams.put("manufacturer", Build.MANUFACTURER);
            mapOtherParams.put("model", Build.MODEL);
            mapOtherParams.put("os_version", Build.VERSION.RELEASE);
            mapOtherParams.put("api_level", Build.VERSION.SDK_INT + "");
            mapOtherParams.put("resolution", mApp.getResources().getDisplayMetrics().widthPixels + "x" + mApp.getResources().getDisplayMetrics().heightPixels);
            mapOtherParams.put("android_id", Settings.Secure.getString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID));
            mapOtherParams.put("scale_density", mApp.getResources().getDisplayMetrics().scaledDensity + "");
            mapOtherParams.put("version", version + "");
            mapOtherParams.put("dataTypeName", dataTypeName);
            // Location is included only once mLocation has been set.
            if (mLocation != null){
                mapOtherParams.put("location",mLocation.getLatitude()+","+mLocation.getLongitude());
            }

            // The current count goes into the event id before it is incremented, and DZDatabase
            // adds timestamp and eventId to mapOtherParams.
            mDatabase.addEvent(eventCount, action, mapActionParams, mapOtherParams);

            eventCount++;

            // With batchSize 10 and a count starting at 0, the 11th event makes eventCount 11 > 10
            // and starts a sync, and then the counter resets. Without a network the count keeps
            // rising and every later event repeats the check.
            if ((eventCount > batchSize) && isNetworkAvailable()) {
                // start immediate sync if network is available, otherwise let alarm manager handle
                DZEventService.startActionSendEvent(mApp, batchSize);
                eventCount = 0;
            }
        } catch (Exception e) {
            Log.e("SEND_MESSAGE", "Exception while sending log event to persistant store " + e.getMessage());
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String exceptionAsString = sw.toString();
            Log.e("SEND_MESSAGE", "Stack trace: " + exceptionAsString);

            // Failures are reported only through this return value and the log, and the event is
            // not retried.
            result = -1;
        }
        return result;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and is connected.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

}
