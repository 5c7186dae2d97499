/*
 * Stores collected events in one SQLite table and hands them out in batches for upload. A
 * process-wide singleton is created and opened on first request, and it owns one writable
 * connection. addEvent stamps each record with an id and timestamp and inserts its JSON;
 * getDataToSync reads up to a batch of rows into a JSON array plus a comma-joined id list;
 * deleteEvent removes rows once they are uploaded. The data type name and version are held here so
 * the sync service can read what the SDK set.
 */
package com.dorrotor.dzeventscollector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DZDatabase {

    private String DATABASE_NAME = "dzdata";
    private int DATABASE_VERSION = 1;
    /**
     * Every column is text except createdAt, which SQLite's datetime('now') fills on insert; with
     * no primary key, the uniqueness of eventId rests on how addEvent builds it.
     */
    private static final String SCHEMA="CREATE TABLE events (" +
            " eventId VARCHAR," +
            " timestamp VARCHAR," +
            " data VARCHAR," +
            " createdAt DATETIME);";

    @SuppressLint("StaticFieldLeak")
    private static volatile DZDatabase dzDatabase = null;
    private static Object dzDatabaseLock = new Object();
    private String dataTypeName = null;
    private String version = null;

    private Context mContext;
    private DZSQLiteOpenHelper mSqliteHelper;
    private SQLiteDatabase mDatabase;

    private DZDatabase(Context pContext) {
        super();
        mContext = pContext;
        mSqliteHelper = new DZSQLiteOpenHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
        // The field's null initializer runs before this constructor body, so this assignment is
        // the value the lock keeps.
        dzDatabaseDataAccessLock = new Object();
    }

    public static DZDatabase getDzDatabaseInstance(Context pContext) {
        if (dzDatabase == null) {
            synchronized (dzDatabaseLock) {
                if (dzDatabase == null) {
                    DZDatabase instance = new DZDatabase(pContext);
                    // Opened before being published, so callers never receive an instance without
                    // a connection.
                    instance.open();
                    dzDatabase = instance;
                }
            }
        }
        return dzDatabase;
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    public void setDataTypeName(String dataTypeName) {
        this.dataTypeName = dataTypeName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void open() {
        mDatabase = mSqliteHelper.getWritableDatabase();
    }

    public void close() {
        mDatabase.close();
    }

    public void addEvent(int eventCount, String action, Map<String, String> mapActionParams, Map<String, String> mapOtherParams) {
        String timeStamp = System.currentTimeMillis() + "";
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // For example, android id abc, time 1000 ms and count 3 give the id abc_1000_3.
        String eventId = androidId + "_" + timeStamp + "_" + eventCount;

        // These keys are written into the caller's map and overwrite any same-named common
        // properties.
        mapOtherParams.put("timestamp", timeStamp);
        mapOtherParams.put("eventId", eventId);

        JSONObject jsonObject = createActionLogRecordJsonObject(action, mapActionParams, mapOtherParams);

        // A null record means building the JSON failed, and the event is dropped without any error
        // reaching the caller.
        if (jsonObject != null) {
            String qry = "INSERT INTO events (eventId, timestamp, data, createdAt) VALUES (?, ?, ?, datetime('now') )";
            mDatabase.execSQL(qry, new Object[]{eventId, timeStamp, jsonObject.toString()});
        }
    }

    private Object dzDatabaseDataAccessLock = null;

    public void deleteEvent(String eventId) {
        // Shares its lock with getDataToSync, so a batch read and a delete never run at the same
        // time.
        synchronized (dzDatabaseDataAccessLock) {
            String sql = "DELETE FROM events WHERE eventId LIKE ?";
            mDatabase.execSQL(sql, new Object[]{eventId});
        }
    }

    private JSONObject createActionLogRecordJsonObject(String action, Map<String, String> actionProps, Map<String, String> otherProps) {
        // Produces {"action": ..., "actionProps": {...}, "otherProps": {...}}; on a JSONException
        // the whole record becomes null.
        JSONObject actionObject = new JSONObject();
        JSONObject actionPropsMap = new JSONObject(actionProps);
        JSONObject otherPropsMap = new JSONObject(otherProps);

        try {
            actionObject.put("action", action);
            actionObject.put("actionProps", actionPropsMap);
            actionObject.put("otherProps", otherPropsMap);
        } catch (JSONException e) {
            e.printStackTrace();
            actionObject = null;
        }
        return actionObject;
    }

    /**
     * Copies each entry as the key plus the value's toString; any exception, such as a null value,
     * is caught and the empty string is returned.
     */
    private String getJSONObjectFromMap(Map map) {
        String str = "";
        try {
            JSONObject obj = new JSONObject();
            int count = map.size();
            Object[] keys = map.keySet().toArray();
            for (int i = 0; i < count; i++) {
                String val = map.get(keys[i].toString()).toString();
                obj.put(keys[i].toString(), val);
            }

            str = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Counts every stored row, whether uploaded or not; on any error it logs and returns 0.
     */
    public int getTotalEventsAdded() {
        int count = 0;
        try {
            String qry = "SELECT count(*) FROM events";
            Cursor c = mDatabase.rawQuery(qry, null);
            if (c != null) {
                c.moveToFirst();
                count = c.getInt(0);
                c.close();
                Log.d("DORROTOR DATABASE", count + " EVENTS INSERTED");
            }
        } catch (Exception e) {
            Log.e("DZDatabase", "Error while 'getTotalEventsAdded' : " + e.getMessage());
            e.printStackTrace();
        }
        return count;
    }

    public DZDBResponse getDataToSync(int batchSize) {

        synchronized (dzDatabaseDataAccessLock) {

            Cursor c = null;
            try {
                // A batchSize of 0 yields no rows and therefore a null result.
                String qry = "SELECT * FROM events LIMIT " + batchSize;
                c = mDatabase.rawQuery(qry, null);
                if (c != null && c.getCount() > 0) {
                    DZDBResponse res = new DZDBResponse();
                    JSONArray jsonArray = new JSONArray();
                    StringBuilder eventIds = new StringBuilder("");


                    while (c.moveToNext()) {
                        String data = c.getString(c.getColumnIndex("data"));
                        // Each data cell is parsed back into an object, so one unparsable row
                        // sends the whole batch to the catch and it returns null.
                        JSONObject obj = new JSONObject(data);

                        jsonArray.put(obj);
                        eventIds.append(c.getString(c.getColumnIndex("eventId"))).append(",");
                    }
                    // Drops the trailing comma, so ids a and b give a,b.
                    String eventsList = eventIds.substring(0, eventIds.length() - 1);
                    res.setData(jsonArray.toString());
                    res.setEventIdsList(eventsList);
                    return res;
                }
            } catch (Exception ex) {
                Log.e("DataAccessError", "Error while accessing data from dzDatabase");
                ex.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // Null signals either no rows or a failure, and the sync loop treats both as nothing
            // left to send.
            return null;
        }
    }

    // Inner class for SQLiteOpenHelper
    private class DZSQLiteOpenHelper extends SQLiteOpenHelper {

        public DZSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(SCHEMA);

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }
    }

}
