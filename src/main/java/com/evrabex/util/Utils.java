package com.evrabex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrotor.dzeventscollector.DZEventsCollectorSDK;
import com.evrabex.application.OFAApplication;
import com.evrabex.logcollection.LogCollectionSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: amount and date formatting, the calculators' financial formulas,
 * dialogs and toasts, keyboard and network checks, screenshots, and the hand-off of screen,
 * exception and service-failure events to the two event SDKs.
 */
public class Utils {

    /** Authority of the FileProvider declared in the manifest (res/xml/provider_paths). */
    public static final String FILE_PROVIDER_AUTHORITY = "com.evrabex.provider";

    /** How long an auto-hiding dialog stays up, in milliseconds. */
    private static final long AUTO_HIDE_MILLIS = 3000;

    private static final Pattern PAN_PATTERN = Pattern.compile("[A-Za-z]{5}[0-9]{4}[A-Za-z]");

    /** Places where an su binary sits on a rooted device. */
    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    /**
     * The installed app's version name, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The screen's diagonal in inches.
     */
    public static double getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double width = dm.widthPixels / dm.xdpi;
        double height = dm.heightPixels / dm.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    /**
     * The screen's size in pixels, as "width x height".
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    // ---------------------------------------------------------------------------------------
    // Financial formulas. They follow the spreadsheet convention: rate is the per-period rate as
    // a fraction (12% a year paid monthly is 0.12 / 12), nper the number of periods, money paid
    // out is negative and money received positive, and type is true when payments fall at the
    // start of each period. The calculators pass their amounts negative, so results come out
    // positive.
    // ---------------------------------------------------------------------------------------

    /**
     * FV(rate, nper, pmt, pv, type): the value after nper periods of a present sum pv plus a
     * payment pmt each period, compounded at rate per period. Sign as in a spreadsheet: for
     * futureValue(0.12, 10, 0, -100000, false) the result is 310,585 (100000 x 1.12^10). A zero
     * rate gives the plain sum.
     */
    public static double futureValue(double rate, double nper, double pmt, double pv, boolean type) {
        if (rate == 0) {
            return -(pv + pmt * nper);
        }
        double growth = Math.pow(1 + rate, nper);
        double timing = type ? 1 + rate : 1;
        return -(pv * growth + pmt * timing * (growth - 1) / rate);
    }

    /**
     * PV(rate, nper, pmt, fv, type): the sum needed today to reach fv after nper periods, together
     * with a payment pmt each period, at rate per period. Spreadsheet sign convention: a target
     * passed as -fv gives a positive sum, e.g. presentValue(0.12, 10, 0, -10000000, false) is
     * 3,219,732; a withdrawal of -pmt each period gives the corpus that pays it. A zero rate gives
     * the plain sum; nper 0 gives -fv.
     */
    public static double presentValue(double rate, double nper, double pmt, double fv, boolean type) {
        if (rate == 0) {
            return -(fv + pmt * nper);
        }
        double growth = Math.pow(1 + rate, nper);
        double timing = type ? 1 + rate : 1;
        return -(fv + pmt * timing * (growth - 1) / rate) / growth;
    }

    /**
     * PMT(rate, nper, pv, fv, type): the payment each period that, with the present sum pv, reaches
     * fv after nper periods at rate per period. Spreadsheet sign convention: a target passed as
     * -fv gives a positive payment, e.g. pmt(0.01, 120, 0, -10000000, false) is 43,471 a month.
     * A zero rate spreads the amount evenly; with no periods there is no payment stream and the
     * result is 0.
     */
    public static double pmt(double rate, double nper, double pv, double fv, boolean type) {
        if (nper == 0) {
            return 0;
        }
        if (rate == 0) {
            return -(pv + fv) / nper;
        }
        double growth = Math.pow(1 + rate, nper);
        double timing = type ? 1 + rate : 1;
        return -(pv * growth + fv) * rate / (timing * (growth - 1));
    }

    /**
     * The value existing savings (passed as -pv) grow to after nper periods at rate per period;
     * the planners also use it to inflate today's cost. Same as {@link #futureValue}: spreadsheet
     * FV(rate, nper, pmt, pv, type), so a negative pv gives a positive result.
     */
    public static double appreciationOfExistingSavings(double rate, double nper, double pmt, double pv, boolean type) {
        return futureValue(rate, nper, pmt, pv, type);
    }

    /**
     * The EMI of a loan: spreadsheet PMT(rate, nper, pv, 0, type) with the monthly rate as a
     * fraction (annual percent / 100 / 12) and nper in months. The loan is passed as -pv, so the
     * instalment comes out positive: 30,00,000 at 1% a month for 240 months is 33,032.
     */
    public static double presentMonthlyValueEMI(double rate, double nper, double pv, boolean type) {
        return pmt(rate, nper, pv, 0, type);
    }

    /**
     * value rounded half up to the given number of decimal places, e.g. round(12.345, 2) is
     * 12.35. NaN and infinities come back unchanged.
     */
    public static double round(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /** The amount typed in a field, or 0 when the text does not parse, as with a lone ".". */
    public static double parseAmountOrZero(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Amount formatting. Rupee amounts use Indian grouping: the last three digits, then groups of
    // two (1,23,45,678). Plain values ("...Value" methods) use no grouping and a '.' decimal point
    // so that they parse back with Float.valueOf or Integer.valueOf.
    // ---------------------------------------------------------------------------------------

    /**
     * A rupee amount in whole rupees with Indian grouping: "123456.78" gives "1,23,457". Commas
     * in the input are ignored. Text that is not a number comes back unchanged.
     */
    public static String convertValueToDecimal(String value) {
        BigDecimal number = parseAmount(value);
        if (number == null) {
            return value;
        }
        return formatIndian(number.setScale(0, RoundingMode.HALF_UP), 0);
    }

    /**
     * A rupee amount with Indian grouping and always two decimals: "1234.5" gives "1,234.50".
     * Used for small amounts such as dividends, which would read as 0 in whole rupees. Text that
     * is not a number comes back unchanged.
     */
    public static String convertValueToDecimalNonAbsolute(String value) {
        BigDecimal number = parseAmount(value);
        if (number == null) {
            return value;
        }
        return formatIndian(number.setScale(2, RoundingMode.HALF_UP), 2);
    }

    /**
     * A portfolio amount with Indian grouping: whole rupees stay whole ("500" gives "500",
     * "123456" gives "1,23,456") and any paise are shown to two decimals ("1234.5" gives
     * "1,234.50"). Text that is not a number comes back unchanged.
     */
    public static String convertValueToDecimalPortfolio(String value) {
        BigDecimal number = parseAmount(value);
        if (number == null) {
            return value;
        }
        BigDecimal twoPlaces = number.setScale(2, RoundingMode.HALF_UP);
        if (twoPlaces.compareTo(twoPlaces.setScale(0, RoundingMode.DOWN)) == 0) {
            return formatIndian(twoPlaces.setScale(0, RoundingMode.DOWN), 0);
        }
        return formatIndian(twoPlaces, 2);
    }

    /**
     * An amount as a plain whole number with no separators, for Integer.valueOf and friends:
     * "1,000.00" gives "1000", "499.6" gives "500". Text that is not a number comes back
     * unchanged.
     */
    public static String convertValueToDecimalWithoutComa(String value) {
        BigDecimal number = parseAmount(value);
        if (number == null) {
            return value;
        }
        return number.setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** value rounded half up to a whole number, as plain text: 1234.5 gives "1235". */
    public static String getnODecimalValue(double value) {
        return plainFormat("0").format(value);
    }

    /** value rounded half up to two decimals, as plain text: 12.345 gives "12.35". */
    public static String getTwoDecimalValue(double value) {
        return plainFormat("0.00").format(value);
    }

    /** value rounded half up to three decimals, as plain text: 12.3456 gives "12.346". */
    public static String getThreeDecimalValue(double value) {
        return plainFormat("0.000").format(value);
    }

    /** value rounded half up to four decimals, as plain text: 12.34567 gives "12.3457". */
    public static String getFourDecimalValue(double value) {
        return plainFormat("0.0000").format(value);
    }

    /** A unit count with Indian grouping and three decimals: 12345.6 gives "12,345.600". */
    public static String getThreeDecimalFormatedValue(double value) {
        return formatIndian(new BigDecimal(Double.toString(value)).setScale(3, RoundingMode.HALF_UP), 3);
    }

    /** A NAV with Indian grouping and four decimals: 1234.5 gives "1,234.5000". */
    public static String getFourDecimalFormatedValue(double value) {
        return formatIndian(new BigDecimal(Double.toString(value)).setScale(4, RoundingMode.HALF_UP), 4);
    }

    private static DecimalFormat plainFormat(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    /** The number in value, with any grouping commas removed, or null when there is none. */
    private static BigDecimal parseAmount(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** number (already scaled) with Indian grouping and exactly the given decimals. */
    private static String formatIndian(BigDecimal number, int decimals) {
        String sign = number.signum() < 0 ? "-" : "";
        String plain = number.abs().setScale(decimals, RoundingMode.HALF_UP).toPlainString();
        String whole = plain;
        String fraction = "";
        int point = plain.indexOf('.');
        if (point >= 0) {
            whole = plain.substring(0, point);
            fraction = plain.substring(point);
        }
        StringBuilder grouped = new StringBuilder();
        int length = whole.length();
        if (length <= 3) {
            grouped.append(whole);
        } else {
            String head = whole.substring(0, length - 3);
            int first = head.length() % 2;
            if (first > 0) {
                grouped.append(head, 0, first).append(',');
            }
            for (int i = first; i < head.length(); i += 2) {
                grouped.append(head, i, i + 2).append(',');
            }
            grouped.append(whole.substring(length - 3));
        }
        return sign + grouped + fraction;
    }

    /** text split at separator, each part trimmed, empty parts dropped; null gives an empty list. */
    public static List<String> splietString(String text, String separator) {
        List<String> parts = new ArrayList<>();
        if (text == null) {
            return parts;
        }
        for (String part : text.split(Pattern.quote(separator))) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    /** A comma list with empty entries removed and ", " between names: "A,,B," gives "A, B". */
    public static String removeMultipleComma(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder joined = new StringBuilder();
        for (String part : splietString(text, ",")) {
            if (joined.length() > 0) {
                joined.append(", ");
            }
            joined.append(part);
        }
        return joined.toString();
    }

    /** A pixel size converted to dp on this screen. */
    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------------------------------
    // Dates.
    // ---------------------------------------------------------------------------------------

    /**
     * date re-written from the pattern fromFormat to toFormat, e.g. ("dd/MM/yyyy HH:mm:ss",
     * "dd MMM yyyy", "05/03/2018 10:00:00") gives "05 Mar 2018". Text that does not match
     * fromFormat comes back unchanged, and null as "".
     */
    public static String convertDateFormat(String fromFormat, String toFormat, String date) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(fromFormat, Locale.ENGLISH).parse(date.trim());
            return new SimpleDateFormat(toFormat, Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /** The time in millis written with the given pattern, e.g. ("dd/MM/yyyy", now). */
    public static String getStringFromMilli(String format, long millis) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(new Date(millis));
    }

    /** text read with the given pattern, or null when it is empty or does not match. */
    public static Date getDateFromString(String format, String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.ENGLISH);
            parser.setLenient(false);
            return parser.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date part of a server date-time: "12/05/1980 00:00:00" gives "12/05/1980". */
    public static String dateFormatRemoveTimeStamp(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        String trimmed = dateTime.trim();
        int cut = trimmed.indexOf(' ');
        int t = trimmed.indexOf('T');
        if (t > 0 && (cut < 0 || t < cut)) {
            cut = t;
        }
        return cut > 0 ? trimmed.substring(0, cut) : trimmed;
    }

    /**
     * A message time for the chat: within this calendar year a relative phrase ("5 mins ago",
     * a date once older than a week); other years an absolute "dd/MM/yyyy h:mm a".
     */
    public static String getRelativeDateTime(Context context, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH).format(date);
        }
        return DateUtils.getRelativeDateTimeString(context, date.getTime(), DateUtils.MINUTE_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH).toString();
    }

    /**
     * Remembers when this screen was last stopped, the moment the app may have gone to the
     * background ahead of the PIN check: whole minutes since the epoch, as text under
     * "CurrentLoggedinTime" in the "OverLay" preferences, where the lock screens read it.
     */
    public static void currentTimeForEnterPin(Activity activity) {
        SharedPreferences preferences = activity.getApplication().getSharedPreferences("OverLay", Context.MODE_PRIVATE);
        preferences.edit().putString("CurrentLoggedinTime", String.valueOf(java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis()))).apply();
    }

    // ---------------------------------------------------------------------------------------
    // Checks.
    // ---------------------------------------------------------------------------------------

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = (ConnectivityManager) OFAApplication.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** True for a PAN: five letters, four digits and a letter, e.g. "ABCDE1234F". */
    public static boolean isValidPanNumber(String pan) {
        return pan != null && PAN_PATTERN.matcher(pan.trim()).matches();
    }

    /** True for a well-formed e-mail address. */
    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }

    /** True when the build is test-signed or an su binary is present. */
    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Toasts and dialogs. The listeners get the button that was tapped.
    // ---------------------------------------------------------------------------------------

    /** A short toast. */
    public static void showAToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A yes/no question: YES runs yesListener, NO runs noListener (either may be null). */
    public static void showConfirmDialog(Activity activity, String message, View.OnClickListener yesListener,
                                         View.OnClickListener noListener) {
        showDialog(activity, null, message, "YES", yesListener, "NO", noListener, true);
    }

    /** An OK/CANCEL question; cancelListener may be null. */
    public static void showConfirmDialogOkCancel(Activity activity, String message, View.OnClickListener okListener,
                                                 View.OnClickListener cancelListener) {
        showDialog(activity, null, message, "OK", okListener, "CANCEL", cancelListener, true);
    }

    /**
     * A notice with a single OK button that runs okListener; closing it with back runs
     * cancelListener instead.
     */
    public static void showConfirmDialogOk(Activity activity, String message, View.OnClickListener okListener,
                                           final View.OnClickListener cancelListener) {
        AlertDialog dialog = showDialog(activity, null, message, "OK", okListener, null, null, true);
        if (dialog != null && cancelListener != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    cancelListener.onClick(null);
                }
            });
        }
    }

    /**
     * A notice with an OK button that closes by itself after a few seconds. OK runs listener; the
     * automatic close does not.
     */
    public static void showConfirmDialogAutoHide(Activity activity, String message, View.OnClickListener listener) {
        final AlertDialog dialog = showDialog(activity, null, message, "OK", listener, null, null, true);
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (RuntimeException e) {
                        // The screen went away first.
                    }
                }
            }, AUTO_HIDE_MILLIS);
        }
    }

    /** A success notice whose OK runs listener. */
    public static void showValidDialog(Activity activity, String message, View.OnClickListener listener) {
        showDialog(activity, null, message, "OK", listener, null, null, true);
    }

    /** A notice with OK only. */
    public static void showValidDialogok(Activity activity, String message) {
        showDialog(activity, null, message, "OK", null, null, null, true);
    }

    /** A notice that only its OK button closes (not back, not a touch outside); OK runs listener. */
    public static void showValidDialogTouchOutsideFalse(Activity activity, String message, View.OnClickListener listener) {
        showDialog(activity, null, message, "OK", listener, null, null, false);
    }

    /** A notice with a blue OK button. */
    public static void showokDialogBlueButton(Activity activity, String message) {
        AlertDialog dialog = showDialog(activity, null, message, "OK", null, null, null, true);
        if (dialog != null) {
            Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (ok != null) {
                ok.setTextColor(Color.BLUE);
            }
        }
    }

    /**
     * The result of a transaction request, titled title. On success recordId, the server's
     * reference for the request (its inserted record id, or the exchange's response object), is
     * shown as the reference number; when the exchange reports the investor's image not yet
     * verified, the UCC is shown so the investor can follow it up. OK runs listener.
     */
    public static void showMessageDialogOk(Activity activity, String title, String message, boolean isSuccess,
                                           Object recordId, View.OnClickListener listener,
                                           boolean isImageNotVerified, String ucc) {
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        if (isSuccess && recordId != null) {
            text.append("\n\nReference No: ").append(recordId);
        }
        if (isImageNotVerified && ucc != null && !ucc.isEmpty()) {
            text.append("\n\nUCC: ").append(ucc);
        }
        showDialog(activity, title, text.toString(), "OK", listener, null, null, false);
    }

    /**
     * The forced-update notice: it cannot be closed, and UPDATE opens the app's store page. The
     * dialog is returned so the caller can dismiss it once the app is current.
     */
    public static android.support.v7.app.AlertDialog showDialogUpdateApp(final Activity activity, String message) {
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("UPDATE", null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        if (!activity.isFinishing()) {
            dialog.show();
            Button update = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (update != null) {
                // Set after show so that tapping does not close the dialog.
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStorePage(activity);
                    }
                });
            }
        }
        return dialog;
    }

    /** Tells the user the app can't run on a rooted device; OK closes the app. */
    public static void showAlertDialogAndExitApp(final Activity activity) {
        showDialog(activity, null, "This app cannot be used on a rooted device.", "OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finishAffinity();
            }
        }, null, null, false);
    }

    /** A small popup with text just below anchor; a touch outside closes it. */
    public static void informationBox(Context context, String text, View anchor) {
        Context viewContext = anchor != null ? anchor.getContext() : context;
        TextView textView = new TextView(viewContext);
        int padding = dpToPx(viewContext, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setBackgroundColor(Color.WHITE);
        int width = anchor != null && anchor.getWidth() > 0 ? anchor.getWidth() : android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        PopupWindow popup = new PopupWindow(textView, width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= 21) {
            popup.setElevation(dpToPx(viewContext, 4));
        }
        if (anchor != null) {
            popup.showAsDropDown(anchor);
        }
    }

    /**
     * Builds and shows an AlertDialog. A null label leaves that button out; a listener may be
     * null. Nothing is shown for a finishing screen, and null is returned.
     */
    private static AlertDialog showDialog(Activity activity, String title, String message,
                                          String positive, final View.OnClickListener positiveListener,
                                          String negative, final View.OnClickListener negativeListener,
                                          boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        final AlertDialog[] shown = new AlertDialog[1];
        if (positive != null) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notifyListener(positiveListener, shown[0], which);
                }
            });
        }
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notifyListener(negativeListener, shown[0], which);
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        shown[0] = dialog;
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // The window went away between the check and show.
            return null;
        }
        return dialog;
    }

    private static void notifyListener(View.OnClickListener listener, AlertDialog dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog == null ? null : dialog.getButton(which));
        }
    }

    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Opens url in the app's WebViewActivity (http:// is added when it has no scheme), title in its toolbar. */
    public static void openWebPage(String url, Context context, String title) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        String address = url.trim();
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            address = "http://" + address;
        }
        Intent start = new Intent(context, com.evrabex.activity.WebViewActivity.class)
                .putExtra("url", address).putExtra("title", title);
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(start);
    }

    // ---------------------------------------------------------------------------------------
    // Keyboard and pickers.
    // ---------------------------------------------------------------------------------------

    /** Hides the soft keyboard from the focused view, or the window when nothing has focus. */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        View target = focused != null ? focused : activity.getWindow().getDecorView();
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Brings up the soft keyboard even when the system would not. */
    public static void showKeyboardForcefully(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /** Fills spinner with items. */
    public static void spinnerDropDown(Context context, Spinner spinner, String[] items) {
        makeItDropDown(context, spinner, items);
    }

    /** Fills spinner with items, shown as a drop-down list. */
    public static void makeItDropDown(Context context, Spinner spinner, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /** Lets the text field suggest items from its first typed character. */
    public static void editTextDropDown(Context context, AutoCompleteTextView textView, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, items);
        textView.setAdapter(adapter);
        textView.setThreshold(1);
    }

    // ---------------------------------------------------------------------------------------
    // Calculator sliders.
    // ---------------------------------------------------------------------------------------

    /** Sets the slider's range to 0..max and puts it at progress. */
    public static void setSeekbarProgressAndMaxvalue(int max, int progress, SeekBar seekBar) {
        seekBar.setMax(max);
        seekBar.setProgress(progress);
    }

    /**
     * Pulls an out-of-range entry back to the nearer bound: the field gets min or max and the
     * slider the matching position. seekBarMax is the slider position of max. When the slider
     * counts from min in steps of one (max - min == seekBarMax, e.g. ages 18-50 on 0-32), min is
     * position 0; otherwise the slider counts steps of max / seekBarMax from zero (1,00,000 to
     * 1.5 Cr on 0-150 puts 1,00,000 at 1). The slider moves first, so the field keeps the bound
     * even when the slider's listener writes to it.
     */
    public static void setMinMaxValue(int value, int min, int max, int seekBarMax, SeekBar seekBar, EditText editText) {
        int bound;
        int progress;
        if (value > max) {
            bound = max;
            progress = seekBarMax;
        } else if (value < min) {
            bound = min;
            progress = (max - min == seekBarMax) ? 0 : (int) ((long) min * seekBarMax / max);
        } else {
            return;
        }
        seekBar.setProgress(progress);
        editText.setText(String.valueOf(bound));
        editText.setSelection(editText.getText().length());
    }

    /**
     * Marks the slider's track with evenly spaced ticks that split it into the given number of
     * parts.
     */
    public static void setProgressDivider(Context context, SeekBar seekBar, int parts) {
        Drawable track = seekBar.getProgressDrawable();
        if (track == null || parts < 2) {
            return;
        }
        Drawable ticks = new DividerDrawable(parts, dpToPx(context, 2), Color.WHITE);
        if (track instanceof LayerDrawable) {
            // The track's own layers are kept at the top level with their ids, so that the
            // slider still finds its progress layer.
            LayerDrawable layers = (LayerDrawable) track;
            int count = layers.getNumberOfLayers();
            Drawable[] all = new Drawable[count + 1];
            for (int i = 0; i < count; i++) {
                all[i] = layers.getDrawable(i);
            }
            all[count] = ticks;
            LayerDrawable withTicks = new LayerDrawable(all);
            for (int i = 0; i < count; i++) {
                withTicks.setId(i, layers.getId(i));
            }
            seekBar.setProgressDrawable(withTicks);
        } else {
            seekBar.setProgressDrawable(new LayerDrawable(new Drawable[]{track, ticks}));
        }
    }

    /** Vertical ticks splitting its bounds into equal parts, drawn over a slider's track. */
    private static class DividerDrawable extends Drawable {
        private final int parts;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DividerDrawable(int parts, int width, int color) {
            this.parts = parts;
            paint.setColor(color);
            paint.setStrokeWidth(Math.max(1, width));
        }

        @Override
        public void draw(Canvas canvas) {
            android.graphics.Rect bounds = getBounds();
            float step = bounds.width() / (float) parts;
            for (int i = 1; i < parts; i++) {
                float x = bounds.left + step * i;
                canvas.drawLine(x, bounds.top, x, bounds.bottom, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }

    private static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------------------------------
    // Screenshots. The image is saved as Pictures/screenshot.png under the app's external files
    // (the cache when there is no external storage) and shared through the FileProvider
    // "com.evrabex.provider".
    // ---------------------------------------------------------------------------------------

    /** Shares a picture of a calculator's layout. */
    public static void screenShotCal(View view, Activity activity) {
        shareScreenshot(activity, view);
    }

    /** Shares a picture of view; context may be the application's. */
    public static void takeScreenShot(Context context, View view) {
        shareScreenshot(context, view);
    }

    private static void shareScreenshot(Context context, View view) {
        try {
            File file = saveBitmap(context, drawView(view), "screenshot.png");
            Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "Check out my app.");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(share, "share via");
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
            addExceptionLog("Utils", e, null);
        }
    }

    /** The whole of view drawn into a bitmap, on white; the view must have been laid out. */
    private static Bitmap drawView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private static File saveBitmap(Context context, Bitmap bitmap, String fileName) throws java.io.IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "screenshots");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("Cannot create " + dir);
        }
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    // ---------------------------------------------------------------------------------------
    // Events. Until the SDKs are built (OFAApplication.initAnalytics) they throw; the event is
    // then dropped so that screens work before analytics starts.
    // ---------------------------------------------------------------------------------------

    /**
     * Records a visit to a screen with the user-action SDK: action "screen_view" with screen_id,
     * start_time and end_time (epoch millis) and time_spent (milliseconds, when start_time is a
     * number).
     */
    public static void logAnalyticsEvent(Context context, String screenId, String startTime) {
        long now = System.currentTimeMillis();
        Map<String, String> props = new HashMap<>();
        props.put("screen_id", screenId == null ? "" : screenId);
        props.put("start_time", startTime == null ? "" : startTime);
        props.put("end_time", String.valueOf(now));
        try {
            props.put("time_spent", String.valueOf(now - Long.parseLong(startTime)));
        } catch (NumberFormatException e) {
            // No start time was recorded for this visit.
        }
        try {
            DZEventsCollectorSDK.addEvent("screen_view", props);
        } catch (RuntimeException e) {
            AppLog.d("Utils", "analytics event dropped: " + e.getMessage());
        }
    }

    /**
     * Sends a caught exception to the log SDK: log_type "exception", screen_name, the request url
     * when the failure came from a service call, exception class and message, and the stack
     * trace.
     */
    public static void addExceptionLog(String screenName, Throwable throwable, String url) {
        Map<String, String> log = new HashMap<>();
        log.put("log_type", "exception");
        log.put("screen_name", screenName == null ? "" : screenName);
        if (url != null) {
            log.put("url", url);
        }
        if (throwable != null) {
            log.put("exception", throwable.getClass().getName());
            log.put("message", String.valueOf(throwable.getMessage()));
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            log.put("stack_trace", trace.toString());
        }
        sendLog(log);
    }

    /**
     * Sends a failed service response to the log SDK: log_type "service_failure", screen_name,
     * url, the HTTP status_code and the response body as JSON ("" when there was none).
     */
    public static void addServiceFailureLog(String screenName, String url, String statusCode, String response) {
        Map<String, String> log = new HashMap<>();
        log.put("log_type", "service_failure");
        log.put("screen_name", screenName == null ? "" : screenName);
        log.put("url", url == null ? "" : url);
        log.put("status_code", statusCode == null ? "" : statusCode);
        log.put("response", response == null ? "" : response);
        sendLog(log);
    }

    private static void sendLog(Map<String, String> log) {
        try {
            LogCollectionSDK.addEvent(log);
        } catch (RuntimeException e) {
            AppLog.d("Utils", "log event dropped: " + e.getMessage());
        }
    }
}
