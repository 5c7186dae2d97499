/*
 * Stores log events as rows in a local SQLite table and hands them back in batches for upload.
 * getLogsDatabaseInstance creates, opens and shares one instance. addEvent turns two maps into a
 * JSON record, URL-encodes it and inserts it with an id and timestamps. getDataToSync reads up to
 * a batch of rows and decodes them into one JSON array plus a comma-joined id list, and
 * deleteEvent removes rows by id once their upload succeeds. The data type name and version are
 * plain settings: the SDK sets them and the upload code reads them back.
 */
package com.evrabex.logcollection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;

import com.evrabex.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionDatabase {
    public static final String TABLE_COLLECTION_LOG = "log_collection";
    public static final String PARAM_EVENT_ID = "eventId";
    public static final String PARAM_TIMESTAMP = "timestamp";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_CREATED_AT = "createdAt";
    public static final String API_URL = "https://logs.example/sdf-logger2/api/log";
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "logCollection";
    public static final String DATATYPE_NAME = "mobile_app_logs";
    /**
     * Each row keeps the generated event id, the event time in seconds as text, the URL-encoded
     * JSON record and the insert time.
     */
    private static final String SCHEMA = "CREATE TABLE log_collection ( "
            + PARAM_EVENT_ID + " VARCHAR, "
            + PARAM_TIMESTAMP + " VARCHAR, "
            + PARAM_DATA + " TEXT, "
            + PARAM_CREATED_AT + " DATETIME"
            + ");";
    /**
     * Class-wide lock that guards only the first creation of the shared instance.
     */
    private static Object logsDatabaseLock = new Object();
    @SuppressLint("StaticFieldLeak")
    private static volatile CollectionDatabase logsDatabase = null;
    private String dataTypeName = DATATYPE_NAME;
    private String version = String.valueOf(DATABASE_VERSION);
    /**
     * Per-instance lock held by deleteEvent and getDataToSync, so deletes and batch reads on this
     * instance run one at a time; addEvent and getTotalEventsAdded do not take it.
     */
    private Object logsDatabaseDataAccessLock = null;
    private Context mContext;
    private LogsSQLiteOpenHelper mSqliteHelper;
    private SQLiteDatabase mDatabase;


    private CollectionDatabase(Context context) {
        mContext = context;
        mSqliteHelper = new LogsSQLiteOpenHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
        logsDatabaseDataAccessLock = new Object();
    }

    /**
     * Double-checked creation: the context is used only on the first call, and later calls return
     * the existing instance whatever context they pass.
     */
    public static CollectionDatabase getLogsDatabaseInstance(Context context) {
        if (logsDatabase == null) {
            synchronized (logsDatabaseLock) {
                if (logsDatabase == null) {
                    CollectionDatabase instance = new CollectionDatabase(context);
                    // The instance is opened before it is published, so every caller gets one
                    // whose mDatabase is already set.
                    instance.open();
                    logsDatabase = instance;
                }
            }
        }
        return logsDatabase;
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

    /**
     * getWritableDatabase creates the file on first use, which runs the helper's onCreate and so
     * the schema.
     */
    public void open() {
        mDatabase = mSqliteHelper.getWritableDatabase();
    }

    public void close() {
        mDatabase.close();
    }

    /**
     * Builds the id from the device's ANDROID_ID, the current second and the caller's counter. For
     * example, id "abc" at second 1000 with count 5 gives "abc_1000_5".
     */
    public void addEvent(int eventCount, Map<String, String> mapActionParams, Map<String, String> mapOtherParams) {
        // Integer division turns milliseconds into whole seconds, and the empty-string prefix
        // makes the result text.
        String timeStamp = "" + System.currentTimeMillis() / 1000;
        Calendar calendar = Calendar.getInstance();
        String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String eventId = android_id + "_" + timeStamp + "_" + eventCount;

        // Writes into the caller's map, so that map must be non-null and mutable; the time
        // therefore appears inside the stored JSON as well as in its own column.
        mapActionParams.put("time_stamp", timeStamp);

        JSONObject jsonLogEventObject = this.createActionLogRecordJsonObject(mapActionParams, mapOtherParams);

        String jsonLogEventObjectString = null;
        // The record is null only when adding other_props threw; in that case nothing is inserted.
        if (jsonLogEventObject != null) {
            try {
                // URL encoding turns quotes into percent escapes, so the JSON cannot end the
                // quoted literal in the INSERT; getDataToSync reverses it with URLDecoder.
                jsonLogEventObjectString = URLEncoder.encode(jsonLogEventObject.toString(), "UTF-8");
                String qry = "INSERT INTO log_collection (eventId, timestamp, data, createdAt) " +
                        "VALUES ('" + eventId + "','" + timeStamp + "','" + jsonLogEventObjectString + "', datetime('now') )";
                mDatabase.execSQL(qry);
                AppLog.e("COLLECTION DATABASE", "DATA : " + qry);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            AppLog.e("COLLECTION DATABASE", "INSERTED" + jsonLogEventObjectString);
            AppLog.e("COLLECTION DATABASE", "JSON DATA" + jsonLogEventObject.toString());
        }
    }

    public void deleteEvent(String eventId) {
        synchronized (logsDatabaseDataAccessLock) {
            String sql = "DELETE FROM " + TABLE_COLLECTION_LOG + " WHERE eventId LIKE ?";
            mDatabase.execSQL(sql, new Object[]{eventId});
        }
    }

    /**
     * Puts the action props at the top level and the other props, if any, as the single element of
     * an "other_props" array. For example, {a=1} and {b=2} give
     * {"a":"1","other_props":[{"b":"2"}]}, while a null or empty other map gives "other_props":[].
     */
    private JSONObject createActionLogRecordJsonObject(Map<String, String> actionProps, Map<String, String> otherProps) {

        JSONObject actionObject = new JSONObject(actionProps);
        JSONArray otherPropsMap = new JSONArray();
        if (otherProps != null && !otherProps.isEmpty()) {
            otherPropsMap.put(new JSONObject(otherProps));
        }
        try {
            actionObject.put("other_props", otherPropsMap);
        } catch (JSONException e) {
            e.printStackTrace();
            actionObject = null;
        }
        return actionObject;
    }

    /**
     * Copies each entry's key and value as text into a JSON object and returns its string form; if
     * any step throws, such as on a null value, it returns "".
     */
    private String getJSONObjectFromMap(Map map) {
        String result = "";
        try {
            JSONObject obj = new JSONObject();

            int count = map.size();
            Object[] keys = map.keySet().toArray();
            for (int index = 0; index < count; index++) {
                String val = map.get(keys[index].toString()).toString();
                obj.put(keys[index].toString(), val);
            }
            result = obj.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Counts the stored rows, returning 0 when the query fails; the SDK uses this to seed its
     * event counter.
     */
    public int getTotalEventsAdded() {
        int count = 0;
        try {
            String qry = "SELECT count(*) FROM " + TABLE_COLLECTION_LOG;
            Cursor c = mDatabase.rawQuery(qry, null);
            if (c != null) {
                // count(*) always returns exactly one row, so reading column 0 of the first row is
                // enough.
                c.moveToFirst();
                count = c.getInt(0);
                c.close();
                AppLog.d("Collection Log DATABASE", count + " EVENTS INSERTED");
            }
        } catch (Exception e) {
            AppLog.e("Collection Log", "Error while 'getTotalEventsAdded' : " + e.getMessage());
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Returns the first batchSize rows, in SQLite's own order, as a JSON array string together
     * with their ids joined by commas. For example, rows "a" and "b" give data "[{...},{...}]" and
     * ids "a,b". It returns null when the table is empty or when any row fails to decode or parse;
     * the rows stay stored in both cases, and the cursor is closed on every path.
     */
    public LogsDBResponse getDataToSync(int batchSize) {
        synchronized (logsDatabaseDataAccessLock) {
            Cursor c = null;
            try {
                String qry = "SELECT * FROM " + TABLE_COLLECTION_LOG + " LIMIT " + batchSize;
                c = mDatabase.rawQuery(qry, null);
                // A count above zero guarantees at least one id, so the trailing comma can always
                // be trimmed below.
                if (c != null && c.getCount() > 0) {
                    LogsDBResponse res = new LogsDBResponse();
                    JSONArray jsonArray = new JSONArray();
                    StringBuilder eventIds = new StringBuilder("");
                    while (c.moveToNext()) {
                        String data = c.getString(c.getColumnIndex(PARAM_DATA));
                        data = URLDecoder.decode(data, "utf-8");
                        JSONObject obj = new JSONObject(data);
                        jsonArray.put(obj);
                        eventIds.append(c.getString(c.getColumnIndex(PARAM_EVENT_ID))).append(",");
                    }
                    // Drops the final comma: "a,b," becomes "a,b".
                    String eventsList = eventIds.substring(0, eventIds.length() - 1);
                    res.setData(jsonArray.toString());
                    res.setEventIdsList(eventsList);
                    return res;
                }
            } catch (Exception e) {
                AppLog.e("DataAccessError", "Error while accessing data from logsDatabase");
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return null;
    }

    /**
     * Creates the table through SCHEMA the first time the database file is made.
     */
    private class LogsSQLiteOpenHelper extends SQLiteOpenHelper {
        public LogsSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                    int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(SCHEMA);
        }

        /**
         * A version change leaves the existing table and its rows as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }
    }
}
