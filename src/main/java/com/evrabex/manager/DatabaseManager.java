/*
 * Caches server responses for offline use in a local SQLite database, mostly by Java-serializing
 * each response object into a BLOB column and casting it back when read. One shared helper comes
 * from getInstance, which opens the writable database at once. Read methods then use the shared
 * database field directly, while write methods reassign it from getWritableDatabase first. Most
 * single-response tables are refreshed by deleting their rows and inserting one new row, so their
 * getter reads the last row of a one-row table. Chat, inbox, act-now, act-later, knowledge box,
 * goal and scheme tables hold many rows, with id and flag columns stored beside the blob so they
 * can be filtered and updated without deserializing.
 */
package com.evrabex.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.widget.Toast;

import com.evrabex.callback.AmcListResponse;
import com.evrabex.model.request.ActLater;
import com.evrabex.model.request.GoalDb;
import com.evrabex.model.request.GoalDbMap;
import com.evrabex.model.request.IINResponseModel;
import com.evrabex.model.response.AMCResponse;
import com.evrabex.model.response.APINotForSIP.SipStpResponse;
import com.evrabex.model.response.ARNListResponse;
import com.evrabex.model.response.ActionableResponseListObject;
import com.evrabex.model.response.AmcListBSEResponse;
import com.evrabex.model.response.AssetTransListRes;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.AssetsRes;
import com.evrabex.model.response.ClientIINResponse;
import com.evrabex.model.response.ClientUCCResponse;
import com.evrabex.model.response.CompanyNameResponse;
import com.evrabex.model.response.DBActNowDetail;
import com.evrabex.model.response.DBGetChatDetail;
import com.evrabex.model.response.DBInboxDetail;
import com.evrabex.model.response.GoalFolioResponse;
import com.evrabex.model.response.GoalResponse;
import com.evrabex.model.response.InboxResponseListObject;
import com.evrabex.model.response.InsuranceListResponse;
import com.evrabex.model.response.KnowledgeBoxRes;
import com.evrabex.model.response.LiabilityRes;
import com.evrabex.model.response.MFCornerDetail;
import com.evrabex.model.response.OFARecommendationList;
import com.evrabex.model.response.PartnerInfoResponse;
import com.evrabex.model.response.PartnerTransactionListResponse;
import com.evrabex.model.response.PortFolioResponse;
import com.evrabex.model.response.PortfolioResponseFragment;
import com.evrabex.model.response.ProfileResponse;
import com.evrabex.model.response.SchemeResponseListObject;
import com.evrabex.model.response.TransactSchemeResponse;
import com.evrabex.model.response.TrxnStatusResponse;
import com.evrabex.util.AppLog;
import com.evrabex.util.Sorting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Response;

/**
 * As a SQLiteOpenHelper subclass, the platform calls onConfigure, then onCreate or onUpgrade, the
 * first time getWritableDatabase opens the file named by DATABASE_NAME.
 */
public class DatabaseManager extends SQLiteOpenHelper {
    /**
     * Lazily created by getInstance and then reused for the life of the process.
     */
    private static DatabaseManager instance;

    private static final String DATABASE_NAME = "ofa.db";
    /**
     * Raising this number makes the helper call onUpgrade on devices that already have the file,
     * which empties three tables and re-runs the create statements.
     */
    private static final int DATABASE_VERSION = 7;
    /**
     * Handle shared by every method; getters that read it without reopening depend on getInstance
     * having already called openDatabase.
     */
    private SQLiteDatabase database;
    private static Cipher cipher;
    /**
     * Holds the application context passed in by getInstance; showToast is the only method here
     * that uses it.
     */
    Context mContext;

    /**
     * Private so that getInstance is the only way to build the helper; the null argument selects
     * the default cursor factory.
     */
    private DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null,
                DATABASE_VERSION);
        mContext = context;
    }

    /**
     * The method is synchronized so two threads cannot each build a helper, and the application
     * context is stored so a short-lived context passed in is not retained.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context.getApplicationContext());
            // Opening here forces creation or upgrade to happen at once, so the database field is
            // set before any getter reads it.
            instance.openDatabase();
        }
        return instance;
    }

    /**
     * The first call creates or upgrades the file through onCreate or onUpgrade; later calls
     * return the helper's already open handle.
     */
    public void openDatabase() {
        database = this.getWritableDatabase();
    }

    /**
     * Every statement uses IF NOT EXISTS, so this runs both on a new file and after an upgrade
     * without failing on tables that exist; existing tables keep their old columns because nothing
     * here alters them.
     */
    private void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS rm_master (rmresponse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS portfolio_master (portfolioresponse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS profile (profile_response BLOB )");
        // partyId and contactAssetId are stored beside the blob so one cached response can be kept
        // per pair, as insertAssetListData does.
        db.execSQL("CREATE TABLE IF NOT EXISTS assetlist (partyId INTEGER, contactAssetId TEXT, assetlist_response BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS iin (iinresponse BLOB )");
        // The three id columns copy fields of each scheme so getSchemeList and deleteSchemeData
        // can filter rows without deserializing the blob.
        db.execSQL("CREATE TABLE IF NOT EXISTS schemelist (scheme_buid INTEGER, scheme_amcid INTEGER, scheme_productid INTEGER, schemeresponse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS asset_trans (partyAssetId INTEGER, contactId TEXT, assettrans_response BLOB )");
        // Chat messages are stored as plain columns, not a blob, so a row can be updated in place
        // by its local ID and searched by notificationCommentID; a value of 0 in that column marks
        // a message read back by getChatDetailPending.
        db.execSQL("CREATE TABLE IF NOT EXISTS chatdetail (ID INTEGER PRIMARY KEY AUTOINCREMENT, queryId INTEGER, message TEXT,owner INTEGER, time datetime, photo TEXT, notificationCommentID INTEGER   )");
        db.execSQL("CREATE TABLE IF NOT EXISTS mf_master (mfcornerlist BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS mfdetail_master (mfcornerdetails BLOB,productId TEXT)");
        // readFlag and deleteFlag hold the text values "true" or "false"; the inbox queries
        // compare against those exact strings.
        db.execSQL("CREATE TABLE IF NOT EXISTS inbox (notifyQueueId INTEGER, notifyPartyId INTEGER, readFlag TEXT, deleteFlag TEXT, inbox_response BLOB )");
        // deleteFlag here is written from a Java boolean, which is stored as 1 or 0, and
        // getActNowDetail selects rows where it is 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS actnow (trxnRegisterId INTEGER, deleteFlag TEXT, actnow_response BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS knowledgebox (knowledgebox_id INTEGER, fav_flag TEXT, knowledgebox_response BLOB )");
        // actlater_id is the local key that getActLater sets on each ActLater and that
        // deleteTrxnListDataActLater matches.
        db.execSQL("CREATE TABLE IF NOT EXISTS actlater (actlater_id INTEGER PRIMARY KEY AUTOINCREMENT, trxnRegisterId INTEGER, actlater_type INTEGER, actlater_model BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS asset (assetresponse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS liability (liabilityresponse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS insurance (insuranceresponse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS amctable (amcresponse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS scriptable (scripresponse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS onlinetrxn (onlinetrxnresponse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS onlinetrxn (onlinetrxnresponse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS actlater (actlater_id INTEGER PRIMARY KEY AUTOINCREMENT, trxnRegisterId INTEGER, actlater_type INTEGER, actlater_model BLOB )");
        // goal_pk is a local key, while goal_id holds the goal's own id and is what updates and
        // deletes match.
        db.execSQL("CREATE TABLE IF NOT EXISTS goal (goal_pk INTEGER PRIMARY KEY AUTOINCREMENT, goal_id INTEGER, goal_response BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS goal_map (goal_productId INTEGER, goal_response BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_nominee (nominee_response BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS amclist (amclist_response BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS amclistbse (amclistbse_response BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS client_iinlist (client_iinlist_response BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS client_ucclist (client_ucclist_response BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS partner_transaction (transaction_response_partner BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS partner_info (partner_info_response BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS partner_transaction_bse (transaction_response_partner_bse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS partner_transaction_bse (transaction_response_partner_bse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS AssetsList (AssetsListResponse BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS transactschemelist (transactschemelist_response BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS sip_dashboard (sip_dashboard_response BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS portfolio_fragment (portfolio_fragment_response BLOB )");
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // onConfigure runs on each open before onCreate or onUpgrade, so this setting applies to
        // every connection the helper hands out.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called only when the database file does not exist yet.
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading empties just portfolio_master, inbox and rm_master; rows in every other cached
        // table survive, and tables missing from the old file are created by createTable
        // afterwards.
        Log.d("Old version", oldVersion + "");
        Log.d("newVersion", newVersion + "");
        // These deletes run before createTable, so they assume the three tables already exist in
        // the old file; a missing one makes execSQL throw and the upgrade fails.
        db.execSQL("delete from portfolio_master");
        db.execSQL("delete from inbox");
        db.execSQL("delete from rm_master");
        createTable(db);
    }

    /**
     * Keeps exactly one cached portfolio by deleting then inserting; with no transaction, a
     * serialization failure after the delete leaves the table empty, and the exception is only
     * printed.
     */
    public void insertPortFolioData(PortFolioResponse response) {
        try {
            // getWritableDatabase returns the helper's open handle, so reassigning the shared
            // field here does not open a second connection.
            database = this.getWritableDatabase();
            database.execSQL("delete from portfolio_master");
            ContentValues values = new ContentValues();
            values.put("portfolioresponse", objToByte(response));
            database.insert("portfolio_master",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same one-row replace pattern for mf_master; ClearTable does not touch this table, and
     * ClearOfaReccemondationTable is what empties it.
     */
    public void insertMFCornerData(OFARecommendationList response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from mf_master");
            ContentValues values = new ContentValues();
            values.put("mfcornerlist", objToByte(response));
            database.insert("mf_master",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one detail row per product: only rows with the same productId are deleted. For
     * example, storing products "12" and "15" leaves two rows, and storing "12" again replaces
     * just the first of them.
     */
    public void insertMFCornerDetailData(MFCornerDetail response, String product_id) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from mfdetail_master where productId=?", new Object[]{product_id});
            ContentValues values = new ContentValues();
            values.put("mfcornerdetails", objToByte(response));
            values.put("productId", product_id);
            database.insert("mfdetail_master",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the table is empty or the blob cannot be deserialized as
     * PortFolioResponse; errors are printed rather than thrown.
     */
    public PortFolioResponse getPortfolioData() {
        Cursor cursor = null;
        PortFolioResponse obj = null;
        try {
            cursor = database.query("portfolio_master",
                    new String[]{"*"}, null, null, null,
                    null, null);
            // On an empty cursor moveToLast just returns false, and the count check below keeps
            // getBlob from reading an invalid position.
            cursor.moveToLast();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("portfolioresponse"));
                obj = (PortFolioResponse) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * Reads the single recommendation row stored by insertMFCornerData, or null when there is
     * none.
     */
    public OFARecommendationList getMFCornerData() {
        Cursor cursor = null;
        OFARecommendationList obj = null;
        try {
            cursor = database.query("mf_master",
                    new String[]{"*"}, null, null, null,
                    null, null);
            cursor.moveToLast();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("mfcornerlist"));
                obj = (OFARecommendationList) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * The product id is passed as a bind argument, so only the row stored for that exact product
     * is read; null is returned when none exists.
     */
    public MFCornerDetail getMFCornerDetailData(String product_id) {
        Cursor cursor = null;
        MFCornerDetail obj = null;
        try {
            String query = "select * from mfdetail_master where productId=?";
            cursor = database.rawQuery(query,
                    new String[]{product_id}, null);
            cursor.moveToLast();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("mfcornerdetails"));
                obj = (MFCornerDetail) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * One-row replace for rm_master; onUpgrade and ClearTable also empty this table.
     */
    public void insertRmData(ARNListResponse.ResponseListObject response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from rm_master");
            ContentValues values = new ContentValues();
            values.put("rmresponse", objToByte(response));
            database.insert("rm_master",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-row replace for onlinetrxn, read back by getTrxnData.
     */
    public void insertOnlineTrxnData(TrxnStatusResponse response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from onlinetrxn");
            ContentValues values = new ContentValues();
            values.put("onlinetrxnresponse", objToByte(response));
            database.insert("onlinetrxn",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows before moving, and a null blob yields null rather than a deserialization error.
     */
    public TrxnStatusResponse getTrxnData() {
        Cursor cursor = null;
        TrxnStatusResponse obj = null;
        try {
            cursor = database.query("onlinetrxn",
                    new String[]{"*"}, null, null, null,
                    null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("onlinetrxnresponse"));
                if (blob != null)
                    obj = (TrxnStatusResponse) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * Same guarded read as getTrxnData, for the rm_master row.
     */
    public ARNListResponse.ResponseListObject getRmData() {
        Cursor cursor = null;
        ARNListResponse.ResponseListObject obj = null;
        try {
            cursor = database.query("rm_master",
                    new String[]{"*"}, null, null, null,
                    null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("rmresponse"));
                if (blob != null)
                    obj = (ARNListResponse.ResponseListObject) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * One-row replace for the profile table.
     */
    public void insertProfileData(ProfileResponse response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from profile");
            ContentValues values = new ContentValues();
            values.put("profile_response", objToByte(response));
            database.insert("profile",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached profile, or null when the table is empty, the blob is null or
     * deserialization fails.
     */
    public ProfileResponse getProfileData() {
        Cursor cursor = null;
        ProfileResponse obj = null;
        try {
            cursor = database.query("profile",
                    new String[]{"*"}, null, null, null,
                    null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("profile_response"));
                if (blob != null)
                    obj = (ProfileResponse) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }


    /**
     * The response's body is serialized (a retrofit Response is not Serializable); getSIPDashboardData
     * hands it back wrapped in a Response.
     */
    public void insertSIPDashboardData(Response<SipStpResponse> response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from sip_dashboard");
            ContentValues values = new ContentValues();
            // If body() is null, a serialized null is stored, and getSIPDashboardData later
            // returns a successful Response whose body is null.
            values.put("sip_dashboard_response", objToByte(response.body()));
            database.insert("sip_dashboard",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Response.success builds a fresh 200 OK response, so the status code and headers of the
     * response that was stored are not kept; only the body survives the cache.
     */
    public Response<SipStpResponse> getSIPDashboardData() {
        Cursor cursor = null;
        Response<SipStpResponse> obj = null;
        try {
            cursor = database.query("sip_dashboard",
                    new String[]{"*"}, null, null, null,
                    null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("sip_dashboard_response"));
                if (blob != null)
                    obj = Response.success((SipStpResponse) byteToObj(blob));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * Shows the open database's schema version as a short toast, which is DATABASE_VERSION once
     * creation or upgrade has run; Toast needs a thread with a Looper, normally the main thread.
     */
    public void showToast() {
        Toast.makeText(mContext, database.getVersion() + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends rows without deleting, so storing the same scheme twice gives duplicate rows; rows
     * leave only through deleteSchemeData or ClearTable.
     */
    public void insertSchemeListData(List<SchemeResponseListObject> response) {
        try {
            database = this.getWritableDatabase();
            // The whole list is committed together; when any insert or serialization throws, the
            // transaction ends without being marked successful and every row from this call is
            // rolled back.
            database.beginTransaction();
            for (SchemeResponseListObject model : response) {
                ContentValues values = new ContentValues();
                values.put("scheme_buid", model.getBuId());
                values.put("scheme_amcid", model.getAmcId());
                values.put("scheme_productid", model.getProductId());
                values.put("schemeresponse", objToByte(model));
                database.insert("schemelist", null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();

        } catch (Exception e) {
            e.printStackTrace();
            if (database.inTransaction())
                database.endTransaction();
        }
    }

    /**
     * Removes every scheme row whose product id is in the list. The ids are bound as text, and the
     * INTEGER column affinity converts numeric text, so "42" matches a stored 42.
     */
    public void deleteSchemeData(List<String> items) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            for (String id : items) {
                database.execSQL("delete from schemelist where scheme_productid=?", new Object[]{id});
            }
            database.setTransactionSuccessful();
            database.endTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete and insert share one transaction, so if serialization fails the delete is rolled back
     * and the previous AMC row stays, unlike the one-row methods that run without a transaction.
     */
    public void insertAMCData(AMCResponse response) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            database.execSQL("delete from amctable");
            ContentValues values = new ContentValues();
            values.put("amcresponse", objToByte(response));
            database.insert("amctable", null, values);
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            if (database.inTransaction())
                database.endTransaction();
        }
    }

    /**
     * Returns the cached AMC response, or null when the table is empty or the blob is null.
     */
    public AMCResponse getAMCData() {
        Cursor cursor = null;
        AMCResponse obj = null;
        try {
            cursor = database.query("amctable",
                    new String[]{"*"}, null, null, null,
                    null, null);
            cursor.moveToLast();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("amcresponse"));
                if (blob != null)
                    obj = (AMCResponse) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * Same transactional replace as insertAMCData, for scriptable.
     */
    public void insertScripData(CompanyNameResponse response) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            database.execSQL("delete from scriptable");
            ContentValues values = new ContentValues();
            values.put("scripresponse", objToByte(response));
            database.insert("scriptable", null, values);
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            if (database.inTransaction())
                database.endTransaction();
        }
    }

    /**
     * Unlike most getters it does not check the row count, so on an empty table getBlob throws,
     * the exception is printed and null is returned.
     */
    public CompanyNameResponse getScripData() {
        Cursor cursor = null;
        CompanyNameResponse obj = null;
        try {
            cursor = database.query("scriptable",
                    new String[]{"*"}, null, null, null,
                    null, null);
            cursor.moveToLast();
            byte[] blob = cursor.getBlob(cursor
                    .getColumnIndex("scripresponse"));
            obj = (CompanyNameResponse) byteToObj(blob);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }


    /**
     * An amcid of -1 returns every cached scheme; any other value filters on scheme_amcid. For
     * example, 5 builds a clause comparing with '5', which the INTEGER column affinity turns into
     * the number 5.
     */
    public ArrayList<SchemeResponseListObject> getSchemeList(int amcid) {
        Cursor cursor = null;
        ArrayList<SchemeResponseListObject> objList = new ArrayList<>();
        try {
            String selectQuery;
            if (amcid == -1) {
                selectQuery = "select * from schemelist";
            } else {
                selectQuery = "select * from schemelist where scheme_amcid='" + amcid + "'";
            }
            cursor = database.rawQuery(selectQuery, null, null);
            // The list is never null: it is empty when there are no rows, and it keeps the schemes
            // read so far if deserialization fails part way through.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    byte[] blob = cursor.getBlob(cursor
                            .getColumnIndex("schemeresponse"));
                    if (blob != null) {
                        SchemeResponseListObject schemeResponseListObject = (SchemeResponseListObject) byteToObj(blob);
                        objList.add(schemeResponseListObject);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return objList;
    }

    /**
     * One-row replace for the iin table.
     */
    public void insertIINData(IINResponseModel response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from iin");
            ContentValues values = new ContentValues();
            values.put("iinresponse", objToByte(response));
            database.insert("iin",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads without a count check, so an empty table ends in a caught exception and a null result.
     */
    public IINResponseModel getIIN() {
        Cursor cursor = null;
        IINResponseModel obj = null;
        try {
            cursor = database.query("iin",
                    new String[]{"*"}, null, null, null,
                    null, null);
            cursor.moveToLast();
            byte[] blob = cursor.getBlob(cursor
                    .getColumnIndex("iinresponse"));
            obj = (IINResponseModel) byteToObj(blob);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * MAX over an empty table yields NULL, which simpleQueryForLong returns as 0; the cast to int
     * truncates ids above Integer.MAX_VALUE. Errors propagate to the caller because there is no
     * catch.
     */
    public int getMaxCommentIdFromChatDetail() {
        database = this.getWritableDatabase();
        SQLiteStatement stmt = database.compileStatement(
                "SELECT MAX(notificationCommentID) FROM chatdetail");
        try {
            long maxId = stmt.simpleQueryForLong();
            return (int) maxId;
        } finally {
            // Closing in finally releases the compiled statement even when the query throws.
            stmt.close();
        }
    }

    /**
     * Merges a batch of chat messages in one transaction: items with local ID 0 are inserted
     * unless their notificationCommentID already exists, and the others update the row with that
     * ID.
     */
    public void insertChatDetail(List<DBGetChatDetail> responseListObject) {
        try {
            database = this.getWritableDatabase();

            // One ContentValues is reused for every item; each branch puts all six keys, so every
            // write carries only the current item's values.
            ContentValues values = new ContentValues();
            database.beginTransaction();
            for (int i = 0; i < responseListObject.size(); i++) {

                // Messages without a local ID are new: insert unless the server comment already exists
                if (responseListObject.get(i).getID() == 0) {
                    // The check runs on the same handle as the open transaction, so it sees rows
                    // inserted earlier in this loop. An incoming comment id of 0 is skipped
                    // whenever any row with id 0 already exists.
                    if (!checkIsDataAlreadyInDBorNot("chatdetail", "notificationCommentID", responseListObject.get(i).getNotificationCommentID() + ""))
                    {
                        values.put("queryId", responseListObject.get(i).getQueryId());
                        values.put("message", responseListObject.get(i).getMessage());
                        values.put("owner", responseListObject.get(i).getOwner());
                        values.put("notificationCommentID", responseListObject.get(i).getNotificationCommentID());
                        values.put("photo", responseListObject.get(i).getPhoto());
                        values.put("time", responseListObject.get(i).getTime());


                        database.insert("chatdetail", null, values);
                    }

                } else {
                    values.put("queryId", responseListObject.get(i).getQueryId());
                    values.put("message", responseListObject.get(i).getMessage());
                    values.put("owner", responseListObject.get(i).getOwner());
                    values.put("notificationCommentID", responseListObject.get(i).getNotificationCommentID());
                    values.put("photo", responseListObject.get(i).getPhoto());
                    values.put("time", responseListObject.get(i).getTime());


                    // Updating notificationCommentID from 0 to a nonzero value removes that row
                    // from getChatDetailPending's results.
                    database.update("chatdetail", values, "ID = ? ",
                            new String[]{String.valueOf(responseListObject.get(i).getID())});
                }
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            if (database.inTransaction())
                database.endTransaction();
        }

    }

    /**
     * Returns the new row's ID from the autoincrement column, cast to int; insert returns -1 when
     * the row cannot be written, and the exception path returns 0.
     */
    public int insertChatDetail(DBGetChatDetail responseListObject) {
        int id = 0;
        try {
            database = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("queryId", responseListObject.getQueryId());
            values.put("message", responseListObject.getMessage());
            values.put("owner", responseListObject.getOwner());
            values.put("notificationCommentID", responseListObject.getNotificationCommentID());
            values.put("photo", responseListObject.getPhoto());
            values.put("time", responseListObject.getTime());


            id = (int) database.insert("chatdetail", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


    /**
     * The field value is placed into the query unquoted, so it must already be a valid SQL
     * literal; "42" gives "where notificationCommentID = 42". Returns true when at least one row
     * matches.
     */
    public boolean checkIsDataAlreadyInDBorNot(String TableName, String dbfield, String fieldValue) {
        database = this.getWritableDatabase();
        String Query = "Select * from " + TableName + " where " + dbfield + " = " + fieldValue;
        Cursor cursor = database.rawQuery(Query, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                cursor.close();
                return false;
            }
            cursor.close();
            return true;
        }
        return false;
    }

    /**
     * Returns the chat rows whose notificationCommentID is 0, in ascending time order; the order
     * is chronological only when the stored time strings sort that way, such as "yyyy-MM-dd
     * HH:mm:ss".
     */
    public ArrayList<DBGetChatDetail> getChatDetailPending() {

        Cursor cursor = null;

        ArrayList<DBGetChatDetail> dbGetChatDetailsList = new ArrayList<>();
        try {
            String selectQuery = "select * from chatdetail where notificationCommentID='0' ORDER BY time ASC";
            cursor = database.rawQuery(selectQuery, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DBGetChatDetail dbGetChatDetail = new DBGetChatDetail();
                    dbGetChatDetail.setQueryId(cursor.getInt(cursor.getColumnIndex("queryId")));
                    dbGetChatDetail.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                    dbGetChatDetail.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                    dbGetChatDetail.setNotificationCommentID(cursor.getInt(cursor.getColumnIndex("notificationCommentID")));
                    dbGetChatDetail.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                    // owner is an INTEGER column but read with getString, which returns its text
                    // form.
                    dbGetChatDetail.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
                    dbGetChatDetail.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    dbGetChatDetailsList.add(dbGetChatDetail);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return dbGetChatDetailsList;
    }

    /**
     * Same row mapping as getChatDetailPending but for every chat row; the list is empty, never
     * null, when there are none.
     */
    public ArrayList<DBGetChatDetail> getChatDetail() {

        Cursor cursor = null;

        ArrayList<DBGetChatDetail> dbGetChatDetailsList = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM chatdetail ORDER BY time ASC";
            cursor = database.rawQuery(selectQuery, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DBGetChatDetail dbGetChatDetail = new DBGetChatDetail();
                    dbGetChatDetail.setQueryId(cursor.getInt(cursor.getColumnIndex("queryId")));
                    dbGetChatDetail.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                    dbGetChatDetail.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                    dbGetChatDetail.setNotificationCommentID(cursor.getInt(cursor.getColumnIndex("notificationCommentID")));
                    dbGetChatDetail.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                    dbGetChatDetail.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
                    dbGetChatDetail.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    dbGetChatDetailsList.add(dbGetChatDetail);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return dbGetChatDetailsList;
    }

    /**
     * The flag picks the column to match: false deletes by notificationCommentID, true by the
     * local ID. For example, deleteAskMe(7, true) removes the row whose ID is 7.
     */
    public void deleteAskMe(int notificationId, boolean isOfflineMessage) {
        database = this.getWritableDatabase();
        if (!isOfflineMessage)
            database.execSQL("delete from chatdetail where notificationCommentID=" + notificationId);
        else
            database.execSQL("delete from chatdetail where ID=" + notificationId);
    }

    /**
     * Removes every chat message.
     */
    public void deleteAskMe() {
        database = this.getWritableDatabase();
        database.execSQL("delete from chatdetail");
    }

    /**
     * Empties both actlater and actnow together.
     */
    public void deleteActLate() {
        database = this.getWritableDatabase();
        database.execSQL("delete from actlater");
        database.execSQL("delete from actnow");
    }


    /**
     * Uses Java serialization, so the object and everything it references must be Serializable;
     * otherwise NotSerializableException reaches the caller, and the insert methods catch and
     * print it.
     */
    public byte[] objToByte(Object object) throws Exception {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        ObjectOutputStream objStream = new ObjectOutputStream(byteStream);
        objStream.writeObject(object);
        byte[] byteData = byteStream.toByteArray();
        return byteData;
    }

    /**
     * Returns whatever object was stored and leaves the cast to the caller. A model class changed
     * in a way that breaks serialization compatibility makes old blobs throw here, so the getters
     * return null until the cache is refreshed. A null array throws NullPointerException.
     */
    public Object byteToObj(byte[] byteData) throws Exception {
        ByteArrayInputStream byteStream = new ByteArrayInputStream(byteData);
        ObjectInputStream objStream = new ObjectInputStream(byteStream);
        return objStream.readObject();
    }

    /**
     * The "AES" name alone leaves mode and padding to the provider's default, and the key bytes
     * must be 16, 24 or 32 long or init throws InvalidKeyException.
     */
    private byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    /**
     * Reverses encrypt; it needs the same key bytes and the same default transformation to
     * succeed.
     */
    private byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    /**
     * Keeps one asset list per contact and party pair. For example, contactId 3 and partyId 9
     * delete rows where contactAssetId='3' and partyId='9' before inserting the new row.
     */
    public void insertAssetListData(AssetsListResponse response, int contactId, int partyId) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from assetlist where contactAssetId='" + contactId + "' and partyId='" + partyId + "'");
            ContentValues values = new ContentValues();
            values.put("contactAssetId", contactId);
            values.put("partyId", partyId);
            values.put("assetlist_response", objToByte(response));
            database.insert("assetlist",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the row stored for this contact and party pair, or returns null when none exists.
     */
    public AssetsListResponse getAssetListData(int contactId, int partyId) {
        Cursor cursor = null;
        AssetsListResponse obj = null;
        try {
            String query = "select * from assetlist where contactAssetId='" + contactId + "' and partyId='" + partyId + "'";
            cursor = database.rawQuery(query, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("assetlist_response"));
                obj = (AssetsListResponse) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * Keeps one transaction list per contactId and partyAssetId pair; contactId is bound as a
     * parameter while partyAssetId is written into the SQL text.
     */
    public void insertAssetTrans(AssetTransListRes response, String contactId, int partyAssetId) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from asset_trans where contactId=? and partyAssetId='" + partyAssetId + "'", new Object[]{contactId});
            ContentValues values = new ContentValues();
            values.put("contactId", contactId);
            values.put("partyAssetId", partyAssetId);
            values.put("assettrans_response", objToByte(response));
            database.insert("asset_trans",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no row matches the pair or the blob cannot be read.
     */
    public AssetTransListRes getAssetTrans(String contactId, int partyAssetId) {
        Cursor cursor = null;
        AssetTransListRes obj = null;
        try {
            String selectQuery;
            selectQuery = "select * from asset_trans where contactId=? and partyAssetId='" + partyAssetId + "'";
            cursor = database.rawQuery(selectQuery, new String[]{contactId}, null);
            cursor.moveToLast();
            if (cursor != null && cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("assettrans_response"));
                obj = (AssetTransListRes) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * No count check: an empty asset table ends in a caught exception and null.
     */
    public AssetsRes getAssetNetworth() {
        Cursor cursor = null;
        AssetsRes obj = null;
        try {
            String selectQuery = "select * from asset";
            cursor = database.rawQuery(selectQuery, null, null);
            cursor.moveToLast();
            byte[] blob = cursor.getBlob(cursor
                    .getColumnIndex("assetresponse"));
            obj = (AssetsRes) byteToObj(blob);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * Same unguarded read as getAssetNetworth, for the liability table.
     */
    public LiabilityRes getLiabilityNetworth() {
        Cursor cursor = null;
        LiabilityRes obj = null;
        try {
            String selectQuery = "select * from liability";
            cursor = database.rawQuery(selectQuery, null, null);
            cursor.moveToLast();
            byte[] blob = cursor.getBlob(cursor
                    .getColumnIndex("liabilityresponse"));
            obj = (LiabilityRes) byteToObj(blob);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * Same unguarded read, for the insurance table.
     */
    public InsuranceListResponse getInsuranceNetworth() {


        Cursor cursor = null;
        InsuranceListResponse obj = null;
        try {
            database = this.getWritableDatabase();
            String selectQuery = "select * from insurance";
            cursor = database.rawQuery(selectQuery, null, null);
            cursor.moveToLast();
            byte[] blob = cursor.getBlob(cursor
                    .getColumnIndex("insuranceresponse"));
            obj = (InsuranceListResponse) byteToObj(blob);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }


    /**
     * One-row replace for the insurance table, read back by getInsuranceNetworth.
     */
    public void insertInsuranceNetworth(InsuranceListResponse actLater) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from insurance");
            ContentValues values = new ContentValues();
            values.put("insuranceresponse", objToByte(actLater));
            database.insert("insurance",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-row replace for the asset table.
     */
    public void insertAssetNetworth(AssetsRes actLater) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from asset");
            ContentValues values = new ContentValues();
            values.put("assetresponse", objToByte(actLater));
            database.insert("asset",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-row replace for the liability table.
     */
    public void insertLiabilityNetworth(LiabilityRes actLater) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from liability");
            ContentValues values = new ContentValues();
            values.put("liabilityresponse", objToByte(actLater));
            database.insert("liability",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts only inbox items whose queue and party pair is new, marking them unread and not
     * deleted; rows already stored are left alone, so read and delete flags set locally survive a
     * refresh.
     */
    public void insertInboxListData1(List<InboxResponseListObject> inboxData) {

        try {
            database = this.getWritableDatabase();


            database.beginTransaction();


            for (int i = 0; i < inboxData.size(); i++) {

                // The check uses the same handle as the open transaction, so it sees rows inserted
                // earlier in this loop, and a pair repeated in inboxData is inserted only once.
                if (!CheckIsDataAlreadyInDBorNot(inboxData.get(i).getNotifyQueueID(), inboxData.get(i).getNotifyPartyID())) {
                    ContentValues values = new ContentValues();
                    values.put("notifyQueueId", inboxData.get(i).getNotifyQueueID());
                    values.put("notifyPartyId", inboxData.get(i).getNotifyPartyID());
                    values.put("readFlag", "false");
                    values.put("deleteFlag", "false");
                    values.put("inbox_response", objToByte(inboxData.get(i)));
                    database.insert("inbox", null, values);
                }

            }

            database.setTransactionSuccessful();
            database.endTransaction();

        } catch (Exception e) {

            e.printStackTrace();
            if (database.inTransaction())
                database.endTransaction();
        }

    }

    /**
     * Returns true when an inbox row matches both ids; the quoted values are compared with INTEGER
     * columns, whose affinity makes '12' match 12.
     */
    public boolean CheckIsDataAlreadyInDBorNot(long notifyQueueId, long notifyPartyId) {

        String selectQuery = "select * from inbox where notifyQueueId='" + notifyQueueId + "' and notifyPartyId='" + notifyPartyId + "'";
        Cursor cursor = database.rawQuery(selectQuery, null, null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Returns the readFlag of the last matching row the cursor reaches, or an empty string when no
     * row matches or the read fails.
     */
    public String getUnreadInboxItemToCheckStatus(long notifyQueueId, long notifyPartyId) {
        Cursor cursor = null;
        String strReadFlag = "";
        try {
            String selectQuery = "select * from inbox where notifyQueueId='" + notifyQueueId + "' and notifyPartyId='" + notifyPartyId + "'";
            cursor = database.rawQuery(selectQuery, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    strReadFlag = cursor.getString(cursor.getColumnIndex("readFlag"));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return strReadFlag;
    }

    /**
     * Inserts unconditionally with the flags given, so unlike insertInboxListData1 an existing
     * pair gets a second row.
     */
    public void insertInboxListData(InboxResponseListObject response, long notifyQueueId, long notifyPartyId, String readFlag, String deleteFlag) {
        try {
            database = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("notifyQueueId", notifyQueueId);
            values.put("notifyPartyId", notifyPartyId);
            values.put("readFlag", readFlag);
            values.put("deleteFlag", deleteFlag);
            values.put("inbox_response", objToByte(response));
            database.insert("inbox",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by notifyQueueId alone, so every party's row with that queue id is removed; the
     * deletes commit together, and because there is no catch, failures reach the caller.
     */
    public void deleteInbox(ArrayList<Long> notifyQueueId) {

        database = this.getWritableDatabase();


            database.beginTransaction();
        for (int i = 0; i < notifyQueueId.size(); i++) {
            database.execSQL("delete from inbox where notifyQueueId=" + String.valueOf(notifyQueueId.get(i)));

        }
            database.setTransactionSuccessful();
            database.endTransaction();
    }

    /**
     * Overwrites both flags for the pair. For example, updateInboxListData(5, 2, "true", "false")
     * marks the item read while keeping it visible.
     */
    public void updateInboxListData(long notifyQueueId, long notifyPartyId, String readFlag, String deleteFlag) {
        try {
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("readFlag", readFlag);
            values.put("deleteFlag", deleteFlag);
            database.update("inbox", values, "notifyQueueId=" + notifyQueueId + " and notifyPartyId=" + notifyPartyId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts every row whose readFlag is 'false', including rows whose deleteFlag is 'true'.
     */
    public int getInboxUnreadCount() {
        String countQuery = "SELECT  * FROM inbox where readFlag='false'";
        Cursor cursor = getReadableDatabase().rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }


    /**
     * Returns items not flagged deleted, each paired with its read flag; a blob that fails to
     * deserialize stops the loop and returns the items read so far.
     */
    public ArrayList<DBInboxDetail> getInboxDetail() {

        Cursor cursor = null;

        ArrayList<DBInboxDetail> dbGetInboxDetailsList = new ArrayList<>();
        try {
            String selectQuery = "select * from inbox where deleteFlag='false'";
            cursor = database.rawQuery(selectQuery, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DBInboxDetail dbGetInboxDetail = new DBInboxDetail();
                    dbGetInboxDetail.setReadFlag(cursor.getString(cursor.getColumnIndex("readFlag")));
                    byte[] blob = cursor.getBlob(cursor
                            .getColumnIndex("inbox_response"));
                    InboxResponseListObject obj = (InboxResponseListObject) byteToObj(blob);
                    dbGetInboxDetail.setGetInboxDetailResponseListObject(obj);
                    dbGetInboxDetailsList.add(dbGetInboxDetail);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return dbGetInboxDetailsList;
    }

    /**
     * Collects queue ids of rows flagged deleted; the list has the same type that deleteInbox
     * takes.
     */
    public ArrayList<Long> getInboxDetailDeletedItems() {

        Cursor cursor = null;
        ArrayList<Long> dbGetInboxDetailsList = new ArrayList<>();
        try {
            String selectQuery = "select * from inbox where deleteFlag='true'";
            cursor = database.rawQuery(selectQuery, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    dbGetInboxDetailsList.add(cursor.getLong(cursor.getColumnIndex("notifyQueueId")));


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return dbGetInboxDetailsList;
    }
    /**
     * Collects queue ids of rows flagged read.
     */
    public ArrayList<Long> getInboxDetailReadItems() {

        Cursor cursor = null;
        ArrayList<Long> dbGetInboxDetailsList = new ArrayList<>();
        try {
            String selectQuery = "select * from inbox where readFlag='true'";
            cursor = database.rawQuery(selectQuery, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    dbGetInboxDetailsList.add(cursor.getLong(cursor.getColumnIndex("notifyQueueId")));


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return dbGetInboxDetailsList;
    }

    /**
     * Returns true when a chat row has this value as its notificationCommentID.
     */
    public boolean CheckIsDataAlreadyInDBorNotForAksme(long notifyPartyId) {

        String selectQuery = "select * from chatdetail where notificationCommentID='" + notifyPartyId + "'";
        Cursor cursor = database.rawQuery(selectQuery, null, null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }


    /**
     * Replaces the whole table in one transaction and sets every fav_flag to "0", so favourites
     * set through updateKnowledgeBox are reset by each refresh; on failure the rollback also
     * undoes the delete.
     */
    public void insertKnowledgeBox(List<KnowledgeBoxRes.ResponseListObjectBean> response) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            String items = "";

            database.execSQL("delete from knowledgebox");
            for (KnowledgeBoxRes.ResponseListObjectBean model : response) {
                items += model.getKnowledgeBoxID() + ",";
                ContentValues values = new ContentValues();
                values.put("knowledgebox_id", model.getKnowledgeBoxID());
                values.put("fav_flag", "0");
                values.put("knowledgebox_response", objToByte(model));
                database.insert("knowledgebox",
                        null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            if (database.inTransaction())
                database.endTransaction();
        }
    }


    /**
     * Returns null rather than an empty list when the table has no rows.
     */
    public List<KnowledgeBoxRes.ResponseListObjectBean> getKnowledgeBox() {
        Cursor cursor = null;
        ArrayList<KnowledgeBoxRes.ResponseListObjectBean> lst = null;
        try {
            String query = "select * from knowledgebox";
            cursor = database.rawQuery(query, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                lst = new ArrayList<>();
                do {
                    byte[] blob = cursor.getBlob(cursor
                            .getColumnIndex("knowledgebox_response"));
                    KnowledgeBoxRes.ResponseListObjectBean model = (KnowledgeBoxRes.ResponseListObjectBean) byteToObj(blob);
                    // The flag is copied from its column because updateKnowledgeBox changes only
                    // that column and never the stored blob.
                    model.setFavFlag(cursor.getString(cursor.getColumnIndex("fav_flag")));
                    lst.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return lst;
    }

    /**
     * Changes only fav_flag for rows with this id; the serialized model stays as inserted.
     */
    public void updateKnowledgeBox(KnowledgeBoxRes.ResponseListObjectBean model) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("fav_flag", model.getFavFlag());
            database.update("knowledgebox", values, "knowledgebox_id='" + model.getKnowledgeBoxID() + "'", null);
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds act-now rows only for register ids not yet stored, with deleteFlag false stored as 0 so
     * getActNowDetail returns them.
     */
    public void insertTrxnListDataList(List<ActionableResponseListObject> actnowData) {

        try {
            database = this.getWritableDatabase();


            database.beginTransaction();


            for (int i = 0; i < actnowData.size(); i++) {

                // The lookup runs inside the same transaction, so an id repeated in actnowData is
                // inserted once.
                if (!CheckIsDataAlreadyInDBorNotForActNow(actnowData.get(i).getOnlineChildTrxnRegisterId())) {
                    ContentValues values = new ContentValues();
                    values.put("trxnRegisterId", actnowData.get(i).getOnlineChildTrxnRegisterId());
                    values.put("deleteFlag", false);
                    values.put("actnow_response", objToByte(actnowData.get(i)));
                    database.insert("actnow", null, values);
                }

            }
            database.setTransactionSuccessful();
            database.endTransaction();

        } catch (Exception e) {

            e.printStackTrace();
            if (database.inTransaction())
                database.endTransaction();
        }

    }

    /**
     * Returns true when an actnow row has this trxnRegisterId.
     */
    public boolean CheckIsDataAlreadyInDBorNotForActNow(long notifyPartyId) {

        String selectQuery = "select * from actnow where trxnRegisterId='" + notifyPartyId + "'";
        Cursor cursor = database.rawQuery(selectQuery, null, null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * A true flag stores 1 in deleteFlag, which hides the row from getActNowDetail without
     * removing it; trxnRegisterId is rewritten with the same value.
     */
    public void updateTrxnListData(long trxnRegisterId, boolean actLaterFlag) {

        try {
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("trxnRegisterId", trxnRegisterId);
            values.put("deleteFlag", actLaterFlag);
            database.update("actnow", values, "trxnRegisterId=" + trxnRegisterId, null);
            Log.i("database", "ActLater Update");
        } catch (Exception e) {
            e.printStackTrace();


        }
    }

    /**
     * Returns true when at least one actnow row with this register id was removed, and false on no
     * match or error.
     */
    public boolean deleteTrxnListDataActNow(long trxnRegisterId) {
        boolean isDeleted = false;
        try {
            database = this.getWritableDatabase();
            int result = database.delete("actnow", "trxnRegisterId=" + trxnRegisterId, null);
            if (result > 0)
                isDeleted = true;
        } catch (Exception e) {
            e.printStackTrace();


        }
        return isDeleted;
    }

    /**
     * The argument is compared with actlater_id, the local key getActLater sets on each ActLater,
     * not with trxnRegisterId.
     */
    public boolean deleteTrxnListDataActLater(long trxnRegisterId) {
        boolean isDeleted = false;
        try {
            database = this.getWritableDatabase();
            int result = database.delete("actlater", "actlater_id=" + trxnRegisterId, null);
            if (result > 0)
                isDeleted = true;
        } catch (Exception e) {
            e.printStackTrace();


        }
        return isDeleted;
    }


    /**
     * Reads act-now rows whose deleteFlag is 0; a blob that fails to deserialize stops the loop
     * and returns the rows read so far.
     */
    public ArrayList<DBActNowDetail> getActNowDetail(ArrayList<Integer> inActiveTrxnIds) {

        Cursor cursor = null;
        ArrayList<DBActNowDetail> dbGetActNowDetailList = new ArrayList<>();
        try {
            String selectQuery = "select * from actnow where deleteFlag=0";
            cursor = database.rawQuery(selectQuery, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DBActNowDetail dbGetActNowDetail = new DBActNowDetail();
                    // deleteFlag is read back as text, so this holds "0" for every row this query
                    // returns.
                    dbGetActNowDetail.setDeleteFlag(cursor.getString(cursor.getColumnIndex("deleteFlag")));
                    byte[] blob = cursor.getBlob(cursor
                            .getColumnIndex("actnow_response"));
                    ActionableResponseListObject obj = (ActionableResponseListObject) byteToObj(blob);
                    // Skip transactions the caller marked as inactive
                    if (!inActiveTrxnIds.contains(obj.getOnlineChildTrxnRegisterId())) {
                        dbGetActNowDetail.setGetActNowResponseListObject(obj);
                        dbGetActNowDetailList.add(dbGetActNowDetail);
                    }


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return dbGetActNowDetailList;
    }


    /**
     * The model must be an ActionableResponseListObject; otherwise the cast throws before the
     * insert, and nothing is stored.
     */
    public void insertActLater(ActLater actLater) {
        try {
            database = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("actlater_type", actLater.getType());
            values.put("actlater_model", objToByte(actLater.getModel()));
            values.put("trxnRegisterId", ((ActionableResponseListObject) actLater.getModel()).getOnlineChildTrxnRegisterId());

            database.insert("actlater",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the table is empty; each model comes back as a plain Object, so the caller
     * must cast it according to its type value.
     */
    public ArrayList<ActLater> getActLater() {
        Cursor cursor = null;
        ArrayList<ActLater> lst = null;
        try {
            String query = "select * from actlater";
            cursor = database.rawQuery(query, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                lst = new ArrayList<>();
                do {
                    byte[] blob = cursor
                            .getBlob(cursor.getColumnIndex("actlater_model"));
                    Object obj = byteToObj(blob);
                    int type = cursor
                            .getInt(cursor.getColumnIndex("actlater_type"));

                    ActLater model = new ActLater();

                    model.setModel(obj);
                    model.setType(type);
                    model.setId(cursor.getInt(cursor.getColumnIndex("actlater_id")));
                    lst.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return lst;
    }


    /**
     * One-row replace for transactschemelist, read back by getTransactSchemeList.
     */
    public void insertTransactSchemeList(TransactSchemeResponse response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from transactschemelist");

            ContentValues values = new ContentValues();
            values.put("transactschemelist_response", objToByte(response));
            database.insert("transactschemelist",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Statements run one at a time without a transaction, so the first failure stops the rest
     * while earlier deletes stay done. Tables not listed here, such as mf_master, keep their rows.
     */
    public void ClearTable() {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from rm_master");
            database.execSQL("delete from portfolio_master");
            database.execSQL("delete from profile");
            database.execSQL("delete from assetlist");
            database.execSQL("delete from iin");
            database.execSQL("delete from schemelist");
            database.execSQL("delete from asset_trans");
            database.execSQL("delete from chatdetail");
            database.execSQL("delete from inbox");
            database.execSQL("delete from knowledgebox");
            database.execSQL("delete from asset");
            database.execSQL("delete from liability");
            database.execSQL("delete from insurance");
            database.execSQL("delete from amctable");
            database.execSQL("delete from actlater");
            database.execSQL("delete from actnow");
            database.execSQL("delete from onlinetrxn");
            database.execSQL("delete from goal");
            database.execSQL("delete from goal_map");
            database.execSQL("delete from mfdetail_master");
            database.execSQL("delete from amclistbse");
            database.execSQL("delete from client_iinlist");
            database.execSQL("delete from client_ucclist");
            database.execSQL("delete from partner_transaction");
            database.execSQL("delete from partner_info");
            database.execSQL("delete from partner_transaction_bse");
            database.execSQL("delete from AssetsList");
            database.execSQL("delete from transactschemelist");
            database.execSQL("delete from portfolio_fragment");
        } catch (Exception e) {
            Log.e("DatabaseManager", "ClearTable: ", e);
        }
    }


    /**
     * Uses the shared handle without reopening and has no catch, so a failure reaches the caller.
     */
    public void ClearOfaReccemondationTable() {

        database.execSQL("delete from mf_master");

    }


    /**
     * With isDeleteAll true the table ends up mirroring the list, apart from new goals without an
     * end year. With false, existing goal ids are updated and others added. For example, goal 4
     * already stored and goal 9 new with an empty end year gives an update to 4 and no row for 9.
     */
    public void insertGoalDataList(List<GoalResponse.ResponseListObject> goalLst, boolean isDeleteAll) {

        try {
            database = this.getWritableDatabase();


            database.beginTransaction();

            if (isDeleteAll)
                database.execSQL("delete from goal");
            for (int i = 0; i < goalLst.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("goal_id", goalLst.get(i).getGoalId());
                values.put("goal_response", objToByte(goalLst.get(i)));

                // The lookup sees the delete made earlier in this transaction, so after a full
                // delete every goal goes down the insert branch.
                if (CheckIsDataAlreadyInDBorNotForGoal(goalLst.get(i).getGoalId())) {
                    database.update("goal", values, "goal_id = ? ",
                            new String[]{String.valueOf(goalLst.get(i).getGoalId())});
                } else {
                    // New goals are only stored once they have an end year
                    if (goalLst.get(i).getGoalEndYear() != null && !goalLst.get(i).getGoalEndYear().isEmpty())
                        database.insert("goal", null, values);
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();

        } catch (Exception e) {

            e.printStackTrace();
            if (database.inTransaction())
                database.endTransaction();
        }

    }


    /**
     * Removes the rows for one goal id.
     */
    public void deleteGoal(int goalId) {

        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            database.execSQL("delete from goal where goal_id='" + goalId + "'");
            database.setTransactionSuccessful();
            database.endTransaction();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Returns true when a goal row has this goal_id.
     */
    public boolean CheckIsDataAlreadyInDBorNotForGoal(long goalId) {

        String selectQuery = "select * from goal where goal_id='" + goalId + "'";
        Cursor cursor = database.rawQuery(selectQuery, null, null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }


    /**
     * Returns null when the table is empty; rows whose blob deserializes to null are skipped, and
     * the rest are ordered by Sorting.COMPARE_BY_GOAL_PRIO after the cursor is closed.
     */
    public ArrayList<GoalDb> getGoalList() {
        Cursor cursor = null;
        ArrayList<GoalDb> lst = null;
        try {
            String query = "select * from goal";
            cursor = database.rawQuery(query, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                lst = new ArrayList<>();
                do {
                    GoalDb goalDb = new GoalDb();
                    byte[] blob = cursor
                            .getBlob(cursor.getColumnIndex("goal_response"));
                    Object obj = byteToObj(blob);

                    if (obj != null) {
                        GoalResponse.ResponseListObject model = (GoalResponse.ResponseListObject) obj;

                        goalDb.setGoal_pk(cursor
                                .getInt(cursor.getColumnIndex("goal_pk")));
                        goalDb.setGoal_id(cursor
                                .getInt(cursor.getColumnIndex("goal_id")));
                        goalDb.setgResponseListObject(model);
                        lst.add(goalDb);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        if (lst != null && lst.size() > 0) {
            Collections.sort(lst, Sorting.COMPARE_BY_GOAL_PRIO);
        }

        return lst;
    }

    /**
     * The table is emptied first, so the update branch only runs when a product id repeats within
     * goalLst, and the later entry then overwrites the earlier one. A null amount throws inside
     * the transaction, which rolls back the delete and keeps the old rows.
     */
    public void insertGoalFolioDataList(List<GoalFolioResponse.ResponseListObject> goalLst) {

        try {
            database = this.getWritableDatabase();


            database.beginTransaction();

            database.execSQL("delete from goal_map");

            for (int i = 0; i < goalLst.size(); i++) {
                // Only folios with a value, an allocated amount or an allocated percentage are kept
                if (goalLst.get(i).getCurrentValue().floatValue() != 0 || goalLst.get(i).getAmountAllocated().floatValue() != 0 || goalLst.get(i).getAllocatedPercentage() != 0) {
                    ContentValues values = new ContentValues();
                    values.put("goal_productId", goalLst.get(i).getProductId());
                    values.put("goal_response", objToByte(goalLst.get(i)));

                    if (CheckIsDataAlreadyInDBorNotForGoalMap(goalLst.get(i).getProductId())) {
                        database.update("goal_map", values, "goal_productId = ? ",
                                new String[]{String.valueOf(goalLst.get(i).getProductId())});
                    } else {


                        database.insert("goal_map", null, values);
                    }
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();

        } catch (Exception e) {

            e.printStackTrace();
            if (database.inTransaction())
                database.endTransaction();
        }

    }


    /**
     * Returns true when a goal_map row has this product id.
     */
    public boolean CheckIsDataAlreadyInDBorNotForGoalMap(long productId) {

        String selectQuery = "select * from goal_map where goal_productId='" + productId + "'";
        Cursor cursor = database.rawQuery(selectQuery, null, null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }


    /**
     * Returns null when the table is empty, and otherwise the stored folios whose blob
     * deserializes to a non-null object.
     */
    public ArrayList<GoalDbMap> getGoalFolioList() {
        Cursor cursor = null;
        ArrayList<GoalDbMap> lst = null;
        try {
            String query = "select * from goal_map";
            cursor = database.rawQuery(query, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                lst = new ArrayList<>();
                do {
                    GoalDbMap goalDb = new GoalDbMap();
                    byte[] blob = cursor
                            .getBlob(cursor.getColumnIndex("goal_response"));
                    Object obj = byteToObj(blob);

                    if (obj != null) {
                        GoalFolioResponse.ResponseListObject model = (GoalFolioResponse.ResponseListObject) obj;

                        float val = 100 - model.getAllocatedPercentage();

                        float absVal = Math.abs(val);

                        BigDecimal no = new BigDecimal(absVal);
                        BigDecimal no2 = no.multiply(model.getCurrentValue());
                        BigDecimal no3 = no2.divide(new BigDecimal("100"));


                        // This condition is the exact opposite of the filter in
                        // insertGoalFolioDataList, so rows written there reach the else branch;
                        // all-zero rows are only logged by product name.
                        if (model.getCurrentValue().floatValue() == 0 && model.getAmountAllocated().floatValue() == 0 && model.getAllocatedPercentage() == 0) {
                            AppLog.d("Product Name: " + model.getProductName());
                        } else {

                            goalDb.setGoal_productId(cursor
                                    .getInt(cursor.getColumnIndex("goal_productId")));
                            goalDb.setgResponseListObject(model);
                            lst.add(goalDb);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return lst;
    }

    /**
     * One-row replace for the amclist table.
     */
    public void insertAmcListData(AmcListResponse response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from amclist");
            ContentValues values = new ContentValues();
            values.put("amclist_response", objToByte(response));
            database.insert("amclist",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the cached AMC list, or null when the table is empty or deserialization fails.
     */
    public AmcListResponse getAmcListData() {
        Cursor cursor = null;
        AmcListResponse obj = null;
        try {
            cursor = database.query("amclist",
                    new String[]{"*"}, null, null, null,
                    null, null);
            cursor.moveToLast();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("amclist_response"));
                obj = (AmcListResponse) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing has its own try, so an error while closing is printed and the result read
            // before is still returned.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Same guarded read as getAmcListData, for the amclistbse table.
     */
    public AmcListBSEResponse getBSEAmcListData() {
        Cursor cursor = null;
        AmcListBSEResponse obj = null;
        try {
            cursor = database.query("amclistbse",
                    new String[]{"*"}, null, null, null,
                    null, null);
            cursor.moveToLast();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("amclistbse_response"));
                obj = (AmcListBSEResponse) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }


    /**
     * One-row replace for amclistbse.
     */
    public void insertAmcBSEListData(AmcListBSEResponse response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from amclistbse");
            ContentValues values = new ContentValues();
            values.put("amclistbse_response", objToByte(response));
            database.insert("amclistbse",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-row replace for client_iinlist.
     */
    public void insertClientIINData(ClientIINResponse response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from client_iinlist");
            ContentValues values = new ContentValues();
            values.put("client_iinlist_response", objToByte(response));
            database.insert("client_iinlist",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first row; since inserts keep a single row, that is the same row as the last one.
     */
    public ClientIINResponse getClientIIN() {
        Cursor cursor = null;
        ClientIINResponse obj = null;
        try {
            cursor = database.query("client_iinlist",
                    new String[]{"*"}, null, null, null,
                    null, null);
            cursor.moveToLast();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("client_iinlist_response"));
                obj = (ClientIINResponse) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * One-row replace for client_ucclist.
     */
    public void insertClientUCCData(ClientUCCResponse response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from client_ucclist");
            ContentValues values = new ContentValues();
            values.put("client_ucclist_response", objToByte(response));
            database.insert("client_ucclist",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the count, then reads the first and only row.
     */
    public ClientUCCResponse getClientUCC() {
        Cursor cursor = null;
        ClientUCCResponse obj = null;
        try {
            cursor = database.query("client_ucclist",
                    new String[]{"*"}, null, null, null,
                    null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("client_ucclist_response"));
                obj = (ClientUCCResponse) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * One-row replace for partner_transaction.
     */
    public void insertPartnerTransactionListData(PartnerTransactionListResponse response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from partner_transaction");
            ContentValues values = new ContentValues();

            values.put("transaction_response_partner", objToByte(response));

            database.insert("partner_transaction",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No count check, so an empty table ends in a caught exception and null.
     */
    public PartnerTransactionListResponse getPartnerTransactionListData() {
        Cursor cursor = null;
        PartnerTransactionListResponse obj = null;
        try {
            String selectQuery = "select * from partner_transaction";
            cursor = database.rawQuery(selectQuery, null, null);
            cursor.moveToLast();
            byte[] blob = cursor.getBlob(cursor
                    .getColumnIndex("transaction_response_partner"));
            obj = (PartnerTransactionListResponse) byteToObj(blob);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * One-row replace for partner_info.
     */
    public void insertPartnerInfo(PartnerInfoResponse response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from partner_info");
            ContentValues values = new ContentValues();

            values.put("partner_info_response", objToByte(response));

            database.insert("partner_info",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unguarded read like getPartnerTransactionListData; it returns null when the table is empty.
     */
    public PartnerInfoResponse getPartnerInfo() {
        Cursor cursor = null;
        PartnerInfoResponse obj = null;
        try {
            String selectQuery = "select * from partner_info";
            cursor = database.rawQuery(selectQuery, null, null);
            cursor.moveToLast();
            byte[] blob = cursor.getBlob(cursor
                    .getColumnIndex("partner_info_response"));
            obj = (PartnerInfoResponse) byteToObj(blob);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * Keeps one AssetsListResponse in the AssetsList table, separate from the per-pair rows that
     * insertAssetListData writes to assetlist.
     */
    public void insertFolioList(AssetsListResponse response) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from AssetsList");
            ContentValues values = new ContentValues();
            values.put("AssetsListResponse", objToByte(response));
            database.insert("AssetsList",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the single folio list stored by insertFolioList, or null.
     */
    public AssetsListResponse getFolioListData() {
        Cursor cursor = null;
        AssetsListResponse obj = null;
        try {
            cursor = database.query("AssetsList",
                    new String[]{"*"}, null, null, null,
                    null, null);
            cursor.moveToLast();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("AssetsListResponse"));
                obj = (AssetsListResponse) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    /**
     * Returns the scheme response stored by insertTransactSchemeList, or null when the table is
     * empty.
     */
    public TransactSchemeResponse getTransactSchemeList() {
        Cursor cursor = null;
        TransactSchemeResponse obj = null;
        try {
            cursor = database.query("transactschemelist",
                    new String[]{"*"}, null, null, null,
                    null, null);
            cursor.moveToLast();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("transactschemelist_response"));
                obj = (TransactSchemeResponse) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }


    /**
     * One-row replace for portfolio_fragment, read back by getPortfolioFragmentResponse.
     */
    public void insertClientPortfolioResponse(PortfolioResponseFragment portfolioResponse) {
        try {
            database = this.getWritableDatabase();
            database.execSQL("delete from portfolio_fragment");

            ContentValues values = new ContentValues();
            values.put("portfolio_fragment_response", objToByte(portfolioResponse));
            database.insert("portfolio_fragment",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached portfolio fragment response, or null when the table is empty or
     * deserialization fails.
     */
    public PortfolioResponseFragment getPortfolioFragmentResponse() {
        Cursor cursor = null;
        PortfolioResponseFragment obj = null;
        try {
            cursor = database.query("portfolio_fragment",
                    new String[]{"*"}, null, null, null,
                    null, null);
            cursor.moveToLast();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor
                        .getColumnIndex("portfolio_fragment_response"));
                obj = (PortfolioResponseFragment) byteToObj(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }
}
