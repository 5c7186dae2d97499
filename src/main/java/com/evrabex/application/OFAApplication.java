/*
 * Application-wide state holder that restores the signed-in user's identity from
 * OfaSharedPreferences when the app starts, sets up a persisted AES key and its ciphers, and turns
 * on crash reporting and analytics only for a saved user. The single instance is stored in a
 * static field in onCreate, and other code reaches it through getInstance to read or replace
 * cached session data such as tokens, ids, portfolio, notification and scheme lists. It also turns
 * server SIP frequency and SIP day strings into parallel label and id arrays for pickers, and
 * supplies fixed code-to-label maps. The SIP frequency methods store their ids in the public
 * sipValue and sipValueBSE fields, so a caller reads those ids after the matching call.
 */
package com.evrabex.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.crashlytics.android.Crashlytics;
import com.dorrotor.dzeventscollector.DZEventsCollectorSDK;
import com.github.mikephil.charting.animation.App;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evrabex.R;
import com.evrabex.logcollection.LogCollectionSDK;
import com.evrabex.model.request.MultipleContact;
import com.evrabex.model.response.ActionableActNowResponse;
import com.evrabex.model.response.CompanyNameResponse;
import com.evrabex.model.response.InboxResponseListObject;
import com.evrabex.model.response.InvestorDetailDataResponse;
import com.evrabex.model.response.PartnerTransactionListResponse;
import com.evrabex.model.response.PortFolioResponse;
import com.evrabex.model.response.SchemeInvestorDataModel;
import com.evrabex.model.response.SchemeResponseListObject;
import com.evrabex.model.response.TermsAndConditionResponse;
import com.evrabex.util.Constant;
import com.evrabex.util.Utils;

import io.fabric.sdk.android.Fabric;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Extends the charting library's App class, so the Android lifecycle callbacks below run on the
 * process-wide application object.
 */
public class OFAApplication extends App{
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    @SuppressLint("StaticFieldLeak")
    private static OFAApplication ofaApplication;
    private LocalBroadcastManager mLocalBroadcastManager;
    private String strToken;
    private String strUserName;
    private Integer contactId;
    /**
     * The value -1 means no saved user; onCreate starts crash reporting and analytics only when a
     * stored id replaces it.
     */
    private int userId = -1;
    private Integer partyId;
    private String strEmailId = "";
    private String strPanNumber;
    private Long lastSyncDateTime_date;
    private String lastSyncDateTime;
    private String lastRecalDateTime;
    private String strEuinNo;
    private TermsAndConditionResponse termsAndConditionResponse;
    /**
     * Raw AES key bytes, either loaded from or newly saved to OfaSharedPreferences by generateKey.
     */
    private byte[] key;
    private String strPhoneNumber;
    private String strArn;
    public App app;
    public String PIN;
    public int factsheetInvestmentSetting;
    private String maintenanceReasonCode;
    public  int factSheetSchemSetting;
    private boolean contactHasIin=false;
    private boolean contactHasUcc=false;
    /**
     * Static, so this value is shared by every instance even though the setter below writes it
     * through an instance reference.
     */
    public static SchemeInvestorDataModel.ResponseObject globalSchemeInvestorData;
    public static InvestorDetailDataResponse investmentSchemeInvestorData;
    private List<CompanyNameResponse.ResponseListObject> companyList = new ArrayList<>();


    private PartnerTransactionListResponse transactionListNse;

    public PartnerTransactionListResponse getTransactionListNse() {
        return transactionListNse;
    }

    public void setTransactionListNse(PartnerTransactionListResponse transactionListNse) {
        this.transactionListNse = transactionListNse;
    }

    public PartnerTransactionListResponse getTransactionListBse() {
        return transactionListBse;
    }

    public void setTransactionListBse(PartnerTransactionListResponse transactionListBse) {
        this.transactionListBse = transactionListBse;
    }

    private PartnerTransactionListResponse transactionListBse;


    public boolean isContactHasIin() {
        return contactHasIin;
    }

    public void setContactHasIin(boolean contactHasIin) {
        this.contactHasIin = contactHasIin;
    }

    public boolean isContactHasUcc() {
        return contactHasUcc;
    }

    public void setContactHasUcc(boolean contactHasUcc) {
        this.contactHasUcc = contactHasUcc;
    }

    public SchemeInvestorDataModel.ResponseObject getGlobalSchemeInvestorData() {
        return globalSchemeInvestorData;
    }

    public void setGlobalSchemeInvestorData(SchemeInvestorDataModel.ResponseObject globalSchemeInvestorData) {
        this.globalSchemeInvestorData = globalSchemeInvestorData;
    }

    public InvestorDetailDataResponse getInvestmentSchemeInvestorData() {
        return investmentSchemeInvestorData;
    }

    public void setInvestmentSchemeInvestorData(InvestorDetailDataResponse investmentSchemeInvestorData) {
        this.investmentSchemeInvestorData = investmentSchemeInvestorData;
    }

    public List<CompanyNameResponse.ResponseListObject> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyNameResponse.ResponseListObject> companyList) {
        this.companyList = companyList;
    }

    /**
     * Builds a new decrypt cipher on each call from keySecret, which generateKey sets, so calling
     * this before onCreate has set up the key leaves the init call with no key to use.
     */
    public Cipher getDcipher() throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {
        dcipher = Cipher.getInstance("AES");
        dcipher.init(Cipher.DECRYPT_MODE, keySecret);
        return dcipher;
    }


    public FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * Returns the one encrypt cipher that generateKey initialised; it is the same object on every
     * call, not a new one.
     */
    public Cipher getEcipher() throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        return ecipher;
    }

    Cipher dcipher;
    Cipher ecipher;
    SecretKey keySecret;
    public String selectedUccNo;

    public String getSelectedUccNo() {
        return selectedUccNo;
    }

    public void setSelectedUccNo(String selectedUccNo) {
        this.selectedUccNo = selectedUccNo;
    }

    public List<MultipleContact> getMultipleContacts() {
        return multipleContacts;
    }

    public void setMultipleContacts(List<MultipleContact> multipleContacts) {
        this.multipleContacts = multipleContacts;
    }

    List<MultipleContact> multipleContacts;

    public String getMaintenanceReasonCode() {
        return maintenanceReasonCode;
    }

    public void setMaintenanceReasonCode(String maintenanceReasonCode) {
        this.maintenanceReasonCode = maintenanceReasonCode;
    }

    /**
     * Returns the instance stored by onCreate; if this runs before onCreate, it constructs a plain
     * new object that the framework has not set up.
     */
    public static OFAApplication getInstance() {
        if (ofaApplication == null) {
            ofaApplication = new OFAApplication();
        }

        return ofaApplication;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    /**
     * Created lazily from the static context, so the first call must come after onCreate has
     * assigned context.
     */
    public LocalBroadcastManager getBroadcastManager() {
        if (mLocalBroadcastManager == null) {
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        return mLocalBroadcastManager;
    }

    /**
     * The order matters here: context and the instance are stored first, then the key is set up,
     * and then saved session fields are restored before userId decides whether analytics starts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ofaApplication = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        initDatabase();
        // A failure in key setup is printed and ignored, which leaves ecipher and keySecret unset
        // for the rest of the session.
        try {
            generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Constant.RESOLUTIONTYPE = getResolution();
        // Each stored value is cast to its expected type; a cast failure stops the remaining
        // restores, and the catch below swallows it.
        try {
            Integer savedUserId = (Integer) OfaSharedPreferences.getObject("userId");
            // A missing stored id stays at -1, so the analytics gate below stays closed for a
            // first launch or a logged-out user.
            userId = savedUserId != null ? savedUserId : -1;
            partyId = (Integer) OfaSharedPreferences.getObject("partyId");
            contactId = (Integer) OfaSharedPreferences.getObject("contactId");
            strUserName = (String) OfaSharedPreferences.getObject("username");
            // getInstance returns this same object here, because ofaApplication was just assigned,
            // so these setters write the fields being restored.
            getInstance().setUserId(userId);
            getInstance().setPartyId(partyId);
            getInstance().setContactId(contactId);
            getInstance().setStrUserName(strUserName);
            getInstance().setTermsAndConditionResponse((TermsAndConditionResponse) OfaSharedPreferences.getObject("termsandcondition"));
            getInstance().setStrEmailId((String) OfaSharedPreferences.getObject("emailId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Crash reporting and analytics start only when a saved user id exists; a user who logs in
        // later relies on other code calling initAnalytics.
        if (userId != -1) {
            Fabric.with(this, new Crashlytics());
            initAnalytics();
        }

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the runtime to collect garbage; the JVM is free to ignore the request.
        System.gc();
    }

    /**
     * Reuses a stored key when one exists so data encrypted in earlier sessions can still be
     * decrypted; otherwise it creates a 128-bit AES key from SecureRandom and saves it for later
     * launches.
     */
    private void generateKey() throws Exception {

        SecretKeySpec skeySpec;
        if (OfaSharedPreferences.getObject("Key") != null) {
            // The stored object is cast to byte[], so anything else saved under "Key" raises an
            // exception that onCreate catches and ignores.
            getInstance().setKey((byte[]) OfaSharedPreferences.getObject("Key"));
            skeySpec = new SecretKeySpec(getInstance().getKey(), "AES");
        } else {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom sr = new SecureRandom();
            kgen.init(128, sr);
            SecretKey skey = kgen.generateKey();
            // The key is saved before the ciphers are built, so the same bytes come back on the
            // next start even if cipher setup fails afterwards.
            OfaSharedPreferences.putObject("Key", skey.getEncoded());
            skeySpec = new SecretKeySpec(skey.getEncoded(), "AES");
            getInstance().setKey(skey.getEncoded());
        }

        ecipher = Cipher.getInstance("AES");
        ecipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // Kept so getDcipher can build decrypt ciphers later with the same key used by ecipher.
        keySecret = skeySpec;
    }

    private void initDatabase() {
    }

    /**
     * @desc <p> this function initializes analytics SDK and sets the initial properties...</p>
     */
    public void initAnalytics() {
        // Any exception while reading resources or building the SDKs is printed and ignored, so
        // analytics quietly stays off.
        try {
            OFAApplication.start_time = String.valueOf(System.currentTimeMillis());
            String deviceId = Settings.Secure.getString( getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Each session id joins the device's ANDROID_ID and the current milliseconds, such as
            // "<deviceId>_1700000000000", so every call gives a new id.
            String SessionId=deviceId+"_"+System.currentTimeMillis();
            // Keys come from string resources, so renaming a resource changes the property names
            // the events collector receives.
            analyticsInitProps = new HashMap<>();
            analyticsInitProps.put(getContext().getResources().getString(R.string.batchSize), "20");
            analyticsInitProps.put(getContext().getResources().getString(R.string.biz_id), getContext().getResources().getString(R.string.biz_id_detail));
            analyticsInitProps.put(getContext().getResources().getString(R.string.app_id), getContext().getResources().getString(R.string.app_id_detail));
            // The user id is sent as text, so "-1" is sent if this runs before a user id is
            // restored.
            analyticsInitProps.put(getContext().getResources().getString(R.string.user_id), ""+userId);
            analyticsInitProps.put(getContext().getResources().getString(R.string.session_id), ""+SessionId);
            analyticsInitProps.put(getContext().getResources().getString(R.string.app_version), Utils.getVersionName(context));
            analyticsInitProps.put(getContext().getResources().getString(R.string.os), "android");
            analyticsInitProps.put(getContext().getResources().getString(R.string.screen_size), ""+Utils.getScreenSize(context));
            analyticsInitProps.put(getContext().getResources().getString(R.string.screen_resolution),  ""+Utils.getScreenResolution(context));

            // The log collector gets a smaller property set with only the user id and device id.
            HashMap<String,String> logInitProps=new HashMap<>();
            logInitProps.put(getContext().getResources().getString(R.string.user_id), ""+userId);
            logInitProps.put(getContext().getResources().getString(R.string.device_id), ""+deviceId);

            LogCollectionSDK.build(context,logInitProps);
            DZEventsCollectorSDK.build(context, analyticsInitProps);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void setSchemeResponseListObjects(List<SchemeResponseListObject> schemeResponseListObjects) {
        this.schemeResponseListObjects = schemeResponseListObjects;
    }

    public HashMap<String, String> getCompanymap() {
        return companymap;
    }

    public void setCompanymap(HashMap<String, String> companymap) {
        this.companymap = companymap;
    }


    private PortFolioResponse portFolioResponse = null;
    private ArrayList<SchemeResponseListObject> list = new ArrayList<>();
    private List<InboxResponseListObject> notificationData = new ArrayList<>();
    private int unreadNotificaitonCount = 0;
    private ActionableActNowResponse actNowResponse = null;
    private HashMap<Integer, String> memberNameHashMap = new HashMap<>();
    private HashMap<String, String> companymap = new HashMap<>();
    private List<SchemeResponseListObject> schemeResponseListObjects = new ArrayList<>();

    public int getUnreadNotificaitonCount() {
        return unreadNotificaitonCount;
    }

    public void setUnreadNotificaitonCount(int unreadNotificaitonCount) {
        this.unreadNotificaitonCount = unreadNotificaitonCount;
    }

    public HashMap<Integer, String> getMemberNameHashMap() {
        return memberNameHashMap;
    }

    public void setMemberNameHashMap(HashMap<Integer, String> memberNameHashMap) {
        this.memberNameHashMap = memberNameHashMap;
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    /**
     * Treats both a missing value and zero as "never synced" and returns 0L, so callers can
     * compare it without checking for null.
     */
    public Long getLastSyncDateTime_date() {
        if (lastSyncDateTime_date == null || lastSyncDateTime_date == 0) {
            return 0L;
        } else {
            return lastSyncDateTime_date;
        }
    }

    public void setLastSyncDateTime_date(Long lastSyncDateTime_date) {
        this.lastSyncDateTime_date = lastSyncDateTime_date;
    }

    public String getLastSyncDateTime() {
        return lastSyncDateTime;
    }

    public void setLastSyncDateTime(String lastSyncDateTime) {
        this.lastSyncDateTime = lastSyncDateTime;
    }

    public String getLastRecalDateTime() {
        return lastRecalDateTime;
    }

    public void setLastRecalDateTime(String lastRecalDateTime) {
        this.lastRecalDateTime = lastRecalDateTime;
    }

    public String getStrPanNumber() {
        return strPanNumber;
    }

    public String getPIN() {
        return PIN;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public void setStrPanNumber(String strPanNumber) {
        this.strPanNumber = strPanNumber;
    }

    public String getStrPhoneNumber() {
        return strPhoneNumber;
    }

    public void setStrPhoneNumber(String strPhoneNumber) {
        this.strPhoneNumber = strPhoneNumber;
    }

    /**
     * Trims surrounding whitespace on read and passes null through unchanged.
     */
    public String getStrUserName() {
        return strUserName != null ? strUserName.trim() : strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrEmailId() {
        return strEmailId;
    }

    public void setStrEmailId(String strEmailId) {
        this.strEmailId = strEmailId;
    }

    public Integer getContactId() {
        return contactId;
    }

    public int getFactsheetInvestmentSetting() {
        return factsheetInvestmentSetting;
    }

    public void setFactsheetInvestmentSetting(int factsheetInvestmentSetting) {
        this.factsheetInvestmentSetting = factsheetInvestmentSetting;
    }

    public void setContactId(Integer contactId) {
        this.contactId = contactId;
    }


    /**
     * Returns the primitive field boxed, so this never returns null; an unknown user appears as
     * -1.
     */
    public Integer getUserId_2() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getPartyId() {
        return partyId;
    }

    public void setPartyId(Integer partyId) {
        this.partyId = partyId;
    }

    /**
     * Public and also reached through isAppBackground and setIsAppBackground below; both routes
     * read and write the same flag.
     */
    public boolean isAppBackground = false;

    public PortFolioResponse getPortFolioResponse() {
        return portFolioResponse;
    }

    public void setPortFolioResponse(PortFolioResponse portFolioResponse) {
        this.portFolioResponse = portFolioResponse;
    }

    public ActionableActNowResponse getActNowResponse() {
        return actNowResponse;
    }

    public int getFactSheetSchemSetting() {
        return factSheetSchemSetting;
    }

    public void setFactSheetSchemSetting(int factSheetSchemSetting) {
        this.factSheetSchemSetting = factSheetSchemSetting;
    }

    public void setActNowResponse(ActionableActNowResponse actNowResponse) {
        this.actNowResponse = actNowResponse;
    }

    public TermsAndConditionResponse getTermsAndConditionResponse() {
        return termsAndConditionResponse;
    }

    /**
     * Besides caching the response, saves the value of its first list entry under "baseurl"; an
     * empty or null list raises an exception here, which is printed, and nothing is saved.
     */
    public void setTermsAndConditionResponse(TermsAndConditionResponse termsAndConditionResponse) {
        this.termsAndConditionResponse = termsAndConditionResponse;
        if (termsAndConditionResponse != null) {
            try {
                OfaSharedPreferences.putObject("baseurl", termsAndConditionResponse.getResponseListObject().get(0).getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Set only by getAppVersion or setAppVersion, so putBoolean and getBoolean need one of those
     * to have run first.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public String getAppVersion() {
        // Reads the saved version string from the default preferences and falls back to a fixed
        // default string when none has been saved.
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        return pref.getString("AppVersion", "4.9.2");
    }

    /**
     * @purpose : set the current app version.
     * @param context
     */
    public void setAppVersion(Context context) {
        // Saves the running build's version name, read through Utils, with commit, which writes
        // synchronously before returning.
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        editor.putString("AppVersion", Utils.getVersionName(context));
        editor.commit();
    }

    public boolean isAppBackground() {
        return isAppBackground;
    }

    public void setIsAppBackground(boolean isAppBackground) {
        this.isAppBackground = isAppBackground;
    }

    /**
     * Writes through the editor cached by the version methods and commits at once; the key and
     * value are passed to the editor unchanged.
     */
    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        // Reads from the cached pref and returns false when the key is absent.
        return pref.getBoolean(key, false);
    }


    /**
     * @purpose : HashMap for sip frequency.
     */
    public HashMap<Integer, String> getSipValues() {
        // A HashMap does not keep insertion order, so callers that iterate it for display get no
        // fixed order.
        HashMap<Integer, String> myMap = new HashMap<>();

        myMap.put(63003, "Monthly");
        myMap.put(63001, "Daily");
        myMap.put(63002, "Weekly");
        myMap.put(63008, "Fortnightly");
        myMap.put(63004, "Quarterly");
        myMap.put(63005, "Half-Yearly");
        myMap.put(63006, "Yearly");
        myMap.put(63007, "One Time");


        return myMap;
    }


    /**
     * @purpose :HashMap for marital status.
     */
    public LinkedHashMap<Integer, String> getMaritalStatus() {
        // A LinkedHashMap keeps insertion order, so the key 0 placeholder "-Select-" is always
        // first, followed by the four statuses.
        LinkedHashMap<Integer, String> myMap = new LinkedHashMap<>();
        myMap.put(0, "-Select-");
        myMap.put(13001, "Single");
        myMap.put(13002, "Married");
        myMap.put(13003, "Divorced");
        myMap.put(13004, "Widowed");
        return myMap;
    }


    /**
     * Returns a new list holding every cached scheme, so callers can change the result without
     * touching the cached list.
     */
    public ArrayList<SchemeResponseListObject> getSchemeList(int amcId) {
        ArrayList<SchemeResponseListObject> newList = new ArrayList<SchemeResponseListObject>();
        if (list != null && list.size() > 0) {
            for (SchemeResponseListObject schemeResponseListObject : list) {
                newList.add(schemeResponseListObject);
            }
        }
        return newList;
    }

    public void setSchemeList(ArrayList<SchemeResponseListObject> list) {
        this.list = list;
    }


    public List<InboxResponseListObject> getNotificationData() {
        return notificationData;
    }

    public void setNotificationData(List<InboxResponseListObject> notificationData) {
        this.notificationData = notificationData;
    }

    public String getStrArn() {
        return strArn;
    }

    public void setStrArn(String strArn) {
        this.strArn = strArn;
    }


    /**
     * Filled by sipFrequency as ids index-aligned with its returned labels, so the id for label i
     * is sipValue[i].
     */
    public String[] sipValue = {""};
    /**
     * Filled the same way by sipFrequencyBSE with BSE ids aligned to its labels.
     */
    public String[] sipValueBSE = {""};

    /**
     * @purpose : Sip frequency codes converted to display labels; their ids are kept in sipValue.
     */
    public String[] sipFrequency(String strSipFrequency) {
        List<String> sipFrequencyList = new ArrayList<>();
        List<String> sipFrequency = new ArrayList<>();

        // A null or empty input skips everything, including the trailing "One Time" entry, so both
        // sipValue and the returned array come back empty.
        if (strSipFrequency != null && !strSipFrequency.equalsIgnoreCase("")) {

            List<String> listSipFrequencyLocal = new ArrayList<>();
            // Splits on either a comma or a period, so "D,OM" and "D.OM" give the same tokens; any
            // whitespace around a token stays, and the token then matches no branch.
            listSipFrequencyLocal = Arrays.asList(strSipFrequency.split("[,.]"));

            for (String frequency : listSipFrequencyLocal) {

                // Matching ignores case, and an unknown token is skipped with nothing added to
                // either list, so the two lists stay the same length.
                if (frequency.equalsIgnoreCase("D")) {
                    sipFrequencyList.add("Daily");
                    sipFrequency.add("63001");
                } else if (frequency.equalsIgnoreCase("OW")) {
                    sipFrequency.add("63002");
                    sipFrequencyList.add("Weekly");
                } else if (frequency.equalsIgnoreCase("OM")) {
                    sipFrequency.add("63003");
                    sipFrequencyList.add("Monthly");
                } else if (frequency.equalsIgnoreCase("Q")) {
                    sipFrequency.add("63004");
                    sipFrequencyList.add("Quarterly");
                } else if (frequency.equalsIgnoreCase("H")) {
                    sipFrequency.add("63005");
                    sipFrequencyList.add("Half-Yearly");
                } else if (frequency.equalsIgnoreCase("Y")) {
                    sipFrequency.add("63006");
                    sipFrequencyList.add("Yearly");
                } else if (frequency.equalsIgnoreCase("OW")) {
                    sipFrequency.add("63011");
                    sipFrequencyList.add("Once a Week");
                }else if (frequency.equalsIgnoreCase("TM")) {
                    sipFrequency.add("63012");
                    sipFrequencyList.add("Twice a Month");
                }
            }

            // "One Time" with id 63007 always goes last; for "D,OM" the labels are [Daily,
            // Monthly, One Time] and sipValue is [63001, 63003, 63007].
            sipFrequencyList.add("One Time");
            sipFrequency.add("63007");
        }
        // sipValue is replaced on every call, so it always matches the most recently returned
        // labels.
        sipValue = sipFrequency.toArray(new String[sipFrequency.size()]);
        String[] sipArr = sipFrequencyList.toArray(new String[sipFrequencyList.size()]);
        return sipArr;
    }


    /**
     * @purpose : BSE sip frequency codes converted to display labels; their ids are kept in sipValueBSE.
     */
    public String[] sipFrequencyBSE(String strSipFrequency) {
        List<String> sipFrequencyList = new ArrayList<>();
        List<String> sipFrequency = new ArrayList<>();

        // As in sipFrequency, null or empty input returns empty arrays with no one-time entry.
        if (strSipFrequency != null && !strSipFrequency.equalsIgnoreCase("")) {

            List<String> listSipFrequencyLocal = new ArrayList<>();
            listSipFrequencyLocal = Arrays.asList(strSipFrequency.split("[,.]"));



            // The BSE one-time entry goes first rather than last; for "MONTHLY.ANNUALLY" the
            // labels are [ONE TIME, MONTHLY, ANNUALLY] and sipValueBSE is [23042004, 23042001,
            // 23042003].
            sipFrequency.add("23042004");
            sipFrequencyList.add("ONE TIME");
            for (String frequency : listSipFrequencyLocal) {
                // Matching ignores case, but the label added is always the fixed upper-case text,
                // and unknown tokens are dropped.
                if (frequency.equalsIgnoreCase("MONTHLY")) {
                    sipFrequencyList.add("MONTHLY");
                    sipFrequency.add("23042001");
                } else if (frequency.equalsIgnoreCase("QUARTERLY")) {
                    sipFrequency.add("23042002");
                    sipFrequencyList.add("QUARTERLY");
                } else if (frequency.equalsIgnoreCase("SEMI-ANNUALLY")) {
                    sipFrequency.add("23042005");
                    sipFrequencyList.add("SEMI-ANNUALLY");
                } else if (frequency.equalsIgnoreCase("ANNUALLY")) {
                    sipFrequency.add("23042003");
                    sipFrequencyList.add("ANNUALLY");
                }
            }

        }
        sipValueBSE = sipFrequency.toArray(new String[sipFrequency.size()]);
        String[] sipArr = sipFrequencyList.toArray(new String[sipFrequencyList.size()]);
        return sipArr;
    }

    /**
     * @purpose : Dates within the 30 days starting 15 days from today whose day of month is one of the given sip days.
     */
    public String[] sipDates(String strSipDates) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 15);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        List<String> listSipDates = new ArrayList<>();
        List<String> listSipDates3 = new ArrayList<String>();
        List<String> listSipDates4 = new ArrayList<String>();

        List<String> listSipDD = new ArrayList<String>();

            // strSipDates must be non-null, because this split runs outside the try block; tokens
            // are split on commas or periods like the frequency methods.
            listSipDD = Arrays.asList(strSipDates.split("[,.]"));
            // The window starts 15 days from today, and each loop pass moves it forward one day.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 15);


            try {

                // Builds 30 formatted dates and, aligned by index, their two-digit day-of-month
                // prefixes, such as "05" from "05/03/2024".
                for (int i = 0; i < 30; i++) {

                    listSipDates3.add(sdf.format(cal.getTime()));
                    cal.add(Calendar.DATE, 1); // number of days to add
                    // The prefix is read from the date just added at index i, so the two lists
                    // stay aligned only because both grow by one each pass.
                    listSipDates4.add(listSipDates3.get(i).substring(0, 2));

                }
                // The outer loop runs over dates, so results come in date order, not in the order
                // of the given days; a day listed twice adds its date twice.
                for (int i = 0; i < 30; i++) {
                    for (int j = 0; j < listSipDD.size(); j++) {
                        try{
                        // Integer.valueOf drops leading zeros, so a token "5" matches the prefix
                        // "05"; a token that is not a number throws, and the inner catch skips
                        // just that token.
                        if (listSipDD.get(j) != "" && Integer.valueOf(listSipDates4.get(i)) == Integer.valueOf(listSipDD.get(j))) {


                            // For example, if the window runs from the 10th of a month to the 9th
                            // of the next, token "20" adds the 20th of the first month and token
                            // "5" adds the 5th of the next.
                            listSipDates.add(listSipDates3.get(i));
                        }}catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }




            } catch (Exception e) {
                e.printStackTrace();
            }

        // Copies the matches into an array; no match, or an empty token list, gives a zero-length
        // array.
        String[] sipArr = new String[listSipDates.size()];
        for (int i = 0; i < listSipDates.size(); i++) {
            sipArr[i] = listSipDates.get(i);
        }
        return sipArr;
    }

    public String getNameWithSalutation() {
        return nameWithSalutation;
    }

    public void setNameWithSalutation(String nameWithSalutation) {
        this.nameWithSalutation = nameWithSalutation;
    }

    public String nameWithSalutation;


    public String getStrEuinNo() {
        return strEuinNo;
    }

    public void setStrEuinNo(String strEuinNo) {
        this.strEuinNo = strEuinNo;
    }

    String subscriptionStatus;

    public List<String> getDefaultEngin() {
        return defaultEngin;
    }

    public void setDefaultEngin(List<String> defaultEngin) {
        this.defaultEngin = defaultEngin;
    }

    public List<String> getAllowedPlatformEngin() {
        return allowedPlatformEngin;
    }

    public void setAllowedPlatformEngin(List<String> allowedPlatformEngin) {
        this.allowedPlatformEngin = allowedPlatformEngin;
    }

    public List<String> getAllowedTxnAccess() {
        return allowedTxnAccess;
    }

    public void setAllowedTxnAccess(List<String> allowedTxnAccess) {
        this.allowedTxnAccess = allowedTxnAccess;
    }
    public String getAllowedRoleId() {
        return allowedRoleId;
    }

    public void setAllowedRoleId(String allowedRoleId) {
        this.allowedRoleId = allowedRoleId;
    }
    public String getClientDefaultEngin() {
        return clientDefaultEngin;
    }

    public void setClientDefaultEngin(String clientDefaultEngin) {
        this.clientDefaultEngin = clientDefaultEngin;
    }

    public List<String> getClientAllowedPlatformEngin() {
        return clientAllowedPlatformEngin;
    }

    public void setClientAllowedPlatformEngin(List<String> clientAllowedPlatformEngin) {
        this.clientAllowedPlatformEngin = clientAllowedPlatformEngin;
    }

    public List<String> getClientAllowedTxnAccess() {
        return clientAllowedTxnAccess;
    }

    public void setClientAllowedTxnAccess(List<String> clientAllowedTxnAccess) {
        this.clientAllowedTxnAccess = clientAllowedTxnAccess;
    }

    /**
     * These engine, access and role lists are only held here through their getters and setters,
     * with no logic applied to them.
     */
    List<String> defaultEngin;
    List<String> allowedPlatformEngin;
    List<String> allowedTxnAccess;
    String allowedRoleId;
    String clientDefaultEngin;
    List<String> clientAllowedPlatformEngin;
    List<String> clientAllowedTxnAccess;



    /**
     * Assigned in onCreate from FirebaseAnalytics.getInstance, so it is null before onCreate runs.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * @purpose :HashMap for mandate type.
     */
    public LinkedHashMap<Integer, String> getMandateType() {
        // Insertion order keeps E-Mandate first when the map backs a picker.
        LinkedHashMap<Integer, String> myMap = new LinkedHashMap<>();

        myMap.put(1001, "E-Mandate");
        myMap.put(1002, "XSIP Mandate");
        return myMap;
    }

    /**
     * @purpose :HashMap for XSIP mandate type.
     */
    public LinkedHashMap<Integer, String> getMandateTypeXSIP() {
        // Maps the same key 1001 to a different label than getMandateType, so a key means
        // different things depending on which map a caller used.
        LinkedHashMap<Integer, String> myMap = new LinkedHashMap<>();

        myMap.put(1001, "XSIP Mandate");
        return myMap;
    }


    /**
     * Key 1001 is a "Select" placeholder and 1002 starts a new mandate; the linked map keeps that
     * order.
     */
    public LinkedHashMap<Integer, String> createNewMandate() {
        LinkedHashMap<Integer, String> myMap = new LinkedHashMap<>();
        myMap.put(1001, "Select");
        myMap.put(1002, "Create New Mandate");
        return myMap;
    }


    /**
     * Built freshly in initAnalytics on each call and handed to the events collector SDK.
     */
    Map<String, String> analyticsInitProps;
    /**
     * Static and set to the current milliseconds, as a string, each time initAnalytics runs; empty
     * until then.
     */
    static String start_time="";
}
