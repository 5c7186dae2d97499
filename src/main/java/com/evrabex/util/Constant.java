package com.evrabex.util;

/**
 * Values shared by the screens: preference keys, transaction codes sent with BSE orders, and a
 * few flags kept for the running app.
 */
public class Constant {
    /** The screen's density bucket ("xhdpi", "xxhdpi", ...), set when the app starts. */
    public static String RESOLUTIONTYPE = "";

    /** True while the signed-in user is the demo account; set at registration. */
    public static boolean IS_DUMMY_APP = false;

    // Preference keys (OfaSharedPreferences).
    /** Whether the user unlocks with the fingerprint instead of the PIN (Boolean). */
    public static final String IS_USING_FINGERPRINT = "is_using_fingerprint";
    /** Whether the first, second and third coach-mark overlays have been shown (Boolean). */
    public static final String ISFIRSTOVERSHOWN = "isfirstovershown";
    public static final String ISSECONDOVERSHOWN = "issecondovershown";
    public static final String ISTHIRDOVERSHOWN = "isthirdovershown";

    // Folio list refresh keys (default preferences). The asset list keeps, per scope, the time of
    // the last call (LOCAL_TIME_FOLIO, prefixed by the scope or suffixed by the contact id) and
    // the calls made that day (API_COUNT_POLIO + scope or contact id).
    public static final String LOCAL_TIME_FOLIO = "local_time_folio";
    public static final String API_COUNT_POLIO = "api_count_polio";
    public static final String FOLIO_FROM_CENTER = "folio_from_center";
    public static final String FOLIO_FROM_CASH = "folio_from_cash";
    public static final String FOLIO_FROM_GOLD = "folio_from_gold";
    public static final String FOLIO_FROM_EQUITY = "folio_from_equity";
    public static final String FOLIO_FROM_DEBT = "folio_from_debt";

    /** Day difference found by the last folio refresh check. */
    public static long dateDiff = 0;

    /** Whether the scope's list has been fetched once in this run of the app. */
    public static boolean centerFirstTime = false;
    public static boolean cashFirstTime = false;
    public static boolean goldFirstTime = false;
    public static boolean equityFirstTime = false;
    public static boolean deptFirstTime = false;

    // Transaction codes of BSE purchase orders. Purchases use the same code as the NSE purchase
    // requests (502012), for fresh and additional purchases alike.
    public static final Integer TRANSACTIONTYPEIDFRESHBSE = 502012;
    public static final Integer MAINTRXNTYPEFRESHBSE = 502012;
    public static final Integer TRANSACTIONTYPEIDINVESTBSE = 502012;
    public static final Integer MAINTRXNTYPEINVESTBSE = 502012;
}
