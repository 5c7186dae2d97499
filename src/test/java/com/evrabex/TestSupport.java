package com.evrabex;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: one stand-in server, started once and pointed to by the app's settings,
 * and the system's parts that Robolectric does not run by itself (alarms, jobs).
 */
public final class TestSupport {
    private static StubServer server;
    private static android.app.Application testApplication;

    /**
     * The stand-in server, pointed to by the app's settings. Each test (each new application
     * Robolectric makes) starts from the server's seed, whatever earlier tests changed.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(0).start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (testApplication != RuntimeEnvironment.getApplication()) {
            testApplication = RuntimeEnvironment.getApplication();
            server.store.reset();
        }
        server.pointAppHere();
        return server;
    }

    /**
     * An earlier test's screens are still alive in this sandbox, and the answers to their calls
     * would reach the next test's main looper, even while Robolectric sets that test up: they
     * would write their token (void once the store is reset) over this test's, call the server
     * again, or lay out text with no application. So before a test's application is made (see
     * EarlierTestsLeftovers), the app's calls still running are let finish, and all that they
     * and other leftovers queued on the main looper is dropped unread.
     */
    static void dropEarlierTestsCalls() {
        Object api = ReflectionHelpers.getStaticField(com.evrabex.callback.ApiManager.class, "apiInstance");
        if (api != null && java.lang.reflect.Proxy.getInvocationHandler(api).getClass().getName().startsWith("retrofit2.")) {
            retrofit2.Retrofit retrofit = ReflectionHelpers.getField(java.lang.reflect.Proxy.getInvocationHandler(api), "this$0");
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher();
            long end = System.currentTimeMillis() + 10000;
            while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
            }
        }
        if (android.os.Looper.getMainLooper() == null) {
            return; // the sandbox's first test
        }
        android.os.MessageQueue queue = android.os.Looper.getMainLooper().getQueue();
        java.util.Set<android.os.Handler> senders = new java.util.HashSet<>();
        synchronized (queue) {
            for (android.os.Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (m.getTarget() != null) {
                    senders.add(m.getTarget());
                }
            }
        }
        senders.forEach(sender -> sender.removeCallbacksAndMessages(null));
    }

    /**
     * Starts as a new process would: forgets the instances the app keeps in static fields (the
     * application's state holder, the local database, the event SDKs).
     */
    public static void newProcess() {
        forget(com.evrabex.application.OFAApplication.class, "ofaApplication");
        forget(com.evrabex.manager.DatabaseManager.class, "instance");
        forget(com.evrabex.logcollection.LogCollectionSDK.class, "ourInstance");
        forget(com.evrabex.logcollection.CollectionDatabase.class, "logsDatabase");
        forget(com.dorrotor.dzeventscollector.DZEventsCollectorSDK.class, "ourInstance");
        forget(com.dorrotor.dzeventscollector.DZDatabase.class, "dzDatabase");
    }

    /**
     * The state that onboarding leaves for the seed's client (Asha Mehta: user 3001, party 1001,
     * contact 2001, PIN 1234): the ids, name and e-mail in the application and in the stored
     * settings, logged in, and a token from the stand-in server.
     */
    public static void signIn() throws Exception {
        server();
        newProcess();
        com.evrabex.application.OFAApplication app = com.evrabex.application.OFAApplication.getInstance();
        app.setUserId(3001);
        app.setPartyId(1001);
        app.setContactId(2001);
        app.setStrUserName("Asha Mehta");
        app.setStrEmailId("asha.mehta@example.com");
        app.setPIN("1234");
        app.setStrToken(com.evrabex.callback.ApiManager.getApiInstance().getUser("31010").execute().body().getResponseObject());
        com.evrabex.application.OfaSharedPreferences.putObject("userId", 3001);
        com.evrabex.application.OfaSharedPreferences.putObject("partyId", 1001);
        com.evrabex.application.OfaSharedPreferences.putObject("contactId", 2001);
        com.evrabex.application.OfaSharedPreferences.putObject("username", "Asha Mehta");
        com.evrabex.application.OfaSharedPreferences.putObject("emailId", "asha.mehta@example.com");
        com.evrabex.application.OfaSharedPreferences.putObject("pin", "1234");
        com.evrabex.application.OfaSharedPreferences.putObject("is_login", true);
    }

    /** signInToTransact with the advisor's role that the server holds (the seed's is 322). */
    public static void signInToTransact() throws Exception {
        signInToTransact(null);
    }

    /**
     * signIn(), then the partner-info-and-profile job that the splash schedules for a signed-in
     * client (it loads the IIN/UCC flags, access codes and engines), with the advisor's role
     * set on the server for the while (322 offers NSE only; 329 offers NSE and BSE; null keeps
     * the server's). Fails when the job's answers do not come.
     */
    public static void signInToTransact(String roleId) throws Exception {
        signIn();
        com.google.gson.JsonObject partner = server().store.record("partner");
        String role = partner.get("roleId").getAsString();
        String wanted = roleId == null ? role : roleId;
        partner.addProperty("roleId", wanted);
        try {
            runJob("Partner_Info_Profile");
            com.evrabex.application.OFAApplication app = com.evrabex.application.OFAApplication.getInstance();
            runUntil(() -> wanted.equals(app.getAllowedRoleId()) && app.getClientAllowedTxnAccess() != null);
            if (!wanted.equals(app.getAllowedRoleId()) || app.getClientAllowedTxnAccess() == null) {
                throw new AssertionError("the partner-info-and-profile job did not finish");
            }
        } finally {
            partner.addProperty("roleId", role);
        }
    }

    /** Runs a job of the app's job service with that request (APIJobSchedular.REQUEST_STRING), as the system does. */
    public static void runJob(String request) throws Exception {
        android.os.PersistableBundle extras = new android.os.PersistableBundle();
        extras.putString(com.evrabex.service.APIJobSchedular.REQUEST_STRING, request);
        JobInfo job = new JobInfo.Builder(1, new android.content.ComponentName(RuntimeEnvironment.getApplication(),
                com.evrabex.service.APIJobSchedular.class)).setExtras(extras).build();
        Robolectric.setupService(com.evrabex.service.APIJobSchedular.class).onStartJob(parametersOf(job));
    }

    /** Forgets a process-wide instance that a class keeps in a static field, as a new process would. */
    public static void forget(Class<?> type, String field) {
        ReflectionHelpers.setStaticField(type, field, null);
    }

    /** Fires the next alarm set with AlarmManager, as the system does when it is due. */
    public static void fireNextAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The receiver that the alarm repeating every fifteen minutes (the one set at boot) wakes. */
    public static String fifteenMinuteAlarmTarget() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.interval == AlarmManager.INTERVAL_FIFTEEN_MINUTES) {
                return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            }
        }
        return null;
    }

    /** The parameters the system hands a job when it runs it. */
    public static JobParameters parametersOf(JobInfo job) throws Exception {
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || c.getParameterCount() > widest.getParameterCount()) {
                widest = c;
            }
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = i == 2 ? job.getId() : 0;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == android.os.PersistableBundle.class) {
                args[i] = job.getExtras();
            }
        }
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }

    /** Waits until the condition holds, for at most ten seconds. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Runs the main looper, its clock moving on as the app's delayed posts need and the server's
     * answers arriving, until the condition holds (at most twenty seconds).
     */
    public static void runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static android.net.NetworkInfo network;

    /** Takes the device off the network (it says so, and nothing reaches the server), or back on. */
    public static void offline(boolean offline) {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (offline) {
            network = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            System.setProperty("ofa.base.url", "http://127.0.0.1:1/Service/");
        } else {
            shadowOf(connectivity).setActiveNetworkInfo(network);
            server().pointAppHere();
        }
    }

    /** Taps the home screen's tab with that title; answers the view of the page it shows. */
    public static View page(com.evrabex.activity.MainActivity main, String title,
                            Class<? extends android.support.v4.app.Fragment> type) throws InterruptedException {
        android.support.design.widget.TabLayout tabs = main.findViewById(com.evrabex.R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                ((View) tabs.getTabAt(i).view).performClick();
            }
        }
        android.support.v4.app.Fragment[] shown = new android.support.v4.app.Fragment[1];
        runUntil(() -> {
            for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getUserVisibleHint() && fragment.getView() != null) {
                    shown[0] = fragment;
                }
            }
            return shown[0] != null;
        });
        return shown[0].getView();
    }

    /** Runs the app until the activity starts another, then starts that one as the system does. */
    public static Activity next(Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (started[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return Robolectric.buildActivity(forName(started[0].getComponent().getClassName()), started[0]).setup().get();
    }

    /** The OTP the stand-in server made for the seed client: what the SMS to the user carries. */
    public static String sentOtp() {
        return server().store.find("logins", "userId", "3001").get("otp").getAsString();
    }

    /** Types the code into the six boxes of the OTP screen. */
    public static void typeOtp(Activity otp, String code) {
        int[] boxes = {R.id.edtFirstKeyword, R.id.edtSecondKeyword, R.id.edtThirdKeyword,
                R.id.edtFourthdKeyword, R.id.edtFifthdKeyword, R.id.edtSixthKeyword};
        for (int i = 0; i < boxes.length; i++) {
            ((TextView) otp.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Onboards the seed client from a fresh install's splash, as a user does (PAN and mobile, the
     * OTP the server sent, OK to the terms, the advisor shown, PIN 1234 twice), until a screen of
     * that class opens; returns it.
     */
    public static Activity onboardTo(Class<? extends Activity> screen) throws Exception {
        server();
        newProcess();
        Activity at = next(Robolectric.buildActivity(com.evrabex.activity.SplashActivity.class).setup().get());
        while (!screen.isInstance(at)) {
            if (at instanceof com.evrabex.activity.RegistrationActivity) {
                ((TextView) at.findViewById(R.id.edtPanNumber)).setText("ABCPM1234K");
                ((TextView) at.findViewById(R.id.edtEmailOrPhoneNumber)).setText("9876543210");
            } else if (at instanceof com.evrabex.activity.OtpVerificationActivity) {
                typeOtp(at, sentOtp());
            } else if (at instanceof com.evrabex.activity.SetUpPinActivity) {
                ((TextView) at.findViewById(R.id.edtPin)).setText("1234");
                ((TextView) at.findViewById(R.id.edtPinRetype)).setText("1234");
            }
            at.findViewById(at instanceof com.evrabex.activity.TermsAndConditionActivity ? R.id.tnc_btnOk : R.id.btnSubmit).performClick();
            at = next(at);
        }
        return at;
    }

    /**
     * A device with fingerprint hardware, an enrolled finger, a secure lock screen and its key
     * store, the app holding the fingerprint permission; Robolectric's shadow of the returned
     * manager is the sensor.
     */
    public static android.hardware.fingerprint.FingerprintManager fingerprintDevice() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        android.hardware.fingerprint.FingerprintManager sensor = app.getSystemService(android.hardware.fingerprint.FingerprintManager.class);
        org.robolectric.shadows.ShadowFingerprintManager shadow = org.robolectric.shadow.api.Shadow.extract(sensor);
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
        DeviceKeyStore.install();
        return sensor;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> forName(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a screen shows, in layout order; an empty field shows its hint, in brackets. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts a part of a screen shows, as {@link #shownTexts(Activity)} gives them. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    // ---- Filling in a form as a user does ----

    /**
     * Runs the app for a second: its posts, its clock and the server's answers. The app's clock
     * moves on a second too, however slowly a loaded machine runs the looper.
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        int[] rounds = {0};
        runUntil(() -> rounds[0]++ >= 10 && System.currentTimeMillis() > end);
    }

    /** Types into a field: a tap gives it the focus, what it holds is cleared, then the text goes in. */
    public static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        field.requestFocus();
        field.setText("");
        field.setText(text);
    }

    /** Taps a view; the window keeps its focused field, as on a device (Robolectric reports none by itself). */
    public static void tap(Activity activity, int id) {
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        activity.findViewById(id).performClick();
    }

    /** Taps a date field, sets that day (month from 0) in the picker it opens and presses OK; answers the picker. */
    public static android.app.DatePickerDialog pickDate(Activity activity, int id, int year, int month, int day) {
        tap(activity, id);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        picker.updateDate(year, month, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return picker;
    }

    /** Picks the item with that text in a spinner's drop-down, once it offers it. */
    public static void select(Activity activity, int id, String item) throws InterruptedException {
        android.widget.Spinner spinner = activity.findViewById(id);
        int[] at = {-1};
        runUntil(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        if (at[0] < 0) {
            throw new AssertionError(item + " is not offered");
        }
        spinner.setSelection(at[0], false);
        settle();
    }

    /** Types into an autocomplete field and taps the first suggestion it then offers. */
    public static void suggest(Activity activity, int id, String typed) throws InterruptedException {
        android.widget.AutoCompleteTextView field = activity.findViewById(id);
        type(activity, id, typed);
        settle();
        field.showDropDown();
        settle();
        field.setListSelection(0);
        field.performCompletion();
        settle();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert once one shows; answers its message. */
    public static String answer(int button) throws InterruptedException {
        runUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog alert = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(alert).getMessage());
        alert.getButton(button).performClick();
        settle();
        return message;
    }

    // ---- Net worth, reached from home as a user does ----

    /** Home as MainActivityTest.home() opens it, then the drawer's net-worth item: the net-worth screen, loaded. */
    public static com.evrabex.activity.NetworthActivity netWorth() throws Exception {
        com.evrabex.activity.MainActivity main = com.evrabex.activity.MainActivityTest.home();
        main.findViewById(R.id.txtNetworth).performClick();
        com.evrabex.activity.NetworthActivity screen = (com.evrabex.activity.NetworthActivity) next(main);
        runUntil(() -> screen.progressDialog == null); // the lists and total are in
        return screen;
    }

    /** The net-worth screen's first row that shows that text. */
    public static View row(com.evrabex.activity.NetworthActivity screen, String text) {
        for (int id : new int[]{R.id.listAssets, R.id.listLiabilities, R.id.listInsurance}) {
            ViewGroup list = screen.findViewById(id);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shownTexts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError(text + " is not listed: " + shownTexts(screen));
    }

    /** Taps a view (an add button, a row), or long-presses it; answers the screen that opens, settled. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T opened(View view, boolean longPress) throws Exception {
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        T screen = (T) next((Activity) view.getContext());
        settle();
        return screen;
    }

    /** Once a screen opened from the net-worth screen closes, that screen gets its result and reloads. */
    public static void back(com.evrabex.activity.NetworthActivity screen, Activity from) throws Exception {
        runUntil(from::isFinishing);
        shadowOf(screen).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        runUntil(() -> screen.progressDialog == null);
    }

    /** {@link #back}, and the total it and the home drawer show has changed. */
    public static void backWithNewTotal(com.evrabex.activity.NetworthActivity screen, Activity from) throws Exception {
        TextView total = screen.findViewById(R.id.txtNetworthTotal);
        String before = total.getText().toString();
        back(screen, from);
        org.junit.Assert.assertNotEquals(before, total.getText().toString());
        org.junit.Assert.assertEquals(total.getText().toString(), com.evrabex.activity.MainActivity.txtNetworth.getText().toString());
    }
}
