package com.alnovex.emvenue.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Base64;

import com.alnovex.emvenue.R;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * This class contains utility methods which are shared commonly across the emvenue module.
 */
public class EmvenueUtility {
    /**
     * Character set not referenced in the shown code.
     */
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
    private static String TAG = EmvenueUtility.class.getName();
    Context context;
    SharedPreferences sharedpref;
    public static int NO_OPTIONS = 0;
    private static String SHAHash;
    public static Typeface htfMedium;
    public static Typeface htfbookcondenced;
    public static Typeface htfMediumCondenced;
    public static Typeface htfbolditalic;
    public static Typeface UniversLTStdCn;
    public static Typeface UniversLTStdBoldCn;
    private KeyStore keyStore;
    private static EmvenueUtility single_instance = null;

    /**
     * Lazy singleton, not synchronized. The first caller's context is kept for the life of the
     * process, and later contexts are ignored.
     */
    public static EmvenueUtility getInstance(Context context) {
        if (single_instance == null)
            single_instance = new EmvenueUtility(context);
        return single_instance;
    }

    /**
     * EmvenueUtility Constructor which opens the "emkit_info" shared preferences.
     */
    public EmvenueUtility(Context context) {
        this.context = context;
        sharedpref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
    }

    /**
     * Returns the venue id or app id string resource for the given key, or an empty string.
     */
    public String getEmvenueItem(String stringName) {
        String returnStr = "";
        if ("emvenue_venue_id".equalsIgnoreCase(stringName)) {
            returnStr = context.getString(R.string.emvenue_venue_id);
        } else if ("emvenue_app_id".equalsIgnoreCase(stringName)) {
            returnStr = context.getString(R.string.emvenue_app_id);
        }
        return returnStr;
    }

    /**
     * Create sha-256 string
     */
    public String createMD5(String data) {
        String text = data;
        MessageDigest md = null;
        String hex = "";
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(text.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                sb.append(String.format("%02x", digest[i] & 0xFF));
            }
            hex = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex;
    }

    /**
     * Show the Custom progress dialog
     */
    public static void showProgressDlg(Context fragmentContext, AsyncTask apiCallTask) {
        // Only one ring dialog at a time. A second call while one is showing is a no-op. The task
        // argument is unused.
        if (isProgressDlgVisible()) {
            return;
        }
        ringProgressDialog = CustomProgressDialog.show(fragmentContext, "", "");
        ringProgressDialog.setCanceledOnTouchOutside(false);
        Logger.d(TAG, "showProgressDlg2");
    }

    /**
     * Check if the custom progress dialog is in visible state or not.
     */
    public static boolean isProgressDlgVisible() {
        if (ringProgressDialog != null) {
            return ringProgressDialog.isShowing();
        }
        return false;
    }

    /**
     * Check if the progress custom dialog is visible or not.
     */
    public static boolean isProgressCustomDlgVisible() {
        if (progressCustomDlg != null) {
            return progressCustomDlg.isShowing();
        }
        return false;
    }

    /**
     * Dismiss the Progress dialog in any activity any fragment.
     */
    public static void hideProgressDlg() {
        // Clearing the handle lets the next showProgressDlg create a new dialog.
        if (ringProgressDialog != null) {
            Logger.d(TAG, "ringProgressDialog1");
            ringProgressDialog.dismiss();
            ringProgressDialog = null;
            Logger.d(TAG, "ringProgressDialog2");
        }
    }

    /**
     * For creating Alert Dialog; the second string is used as the title, the third as the message.
     */
    public static void createDialog(Context context, String message, String btnValue, boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The btnValue argument becomes the message and the message argument becomes the title, as
        // the method doc says.
        builder.setMessage(btnValue);    // Set the Dialog message

        // Set the action buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.setTitle(message);
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * prepare Sha hash.
     */
    public static String prepareSHAHash(String input_shahash) {

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
        }

        try {
            md.update(input_shahash.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        byte[] byteData = md.digest();

        try {
            SHAHash = convertToHex(byteData);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Trim removes the trailing newline that Base64 flags 0 (DEFAULT) appends.
            SHAHash = SHAHash.trim();
            SHAHash = URLEncoder.encode(SHAHash, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return SHAHash;
    }

    /**
     * Returns Base64 text, not hex. With NO_OPTIONS as 0 the output gains a line break every 76
     * characters and a trailing newline.
     */
    private static String convertToHex(byte[] data) throws java.io.IOException {
        StringBuffer sb = new StringBuffer();
        String hex = null;
        hex = Base64.encodeToString(data, 0, data.length, NO_OPTIONS);
        sb.append(hex);
        return sb.toString();
    }
    /**
     *To get the current timestamp in milliseconds.
     */
    public static long getUnixEpochTime() {
        return System.currentTimeMillis();
    }
    //Storing the given colors, or the default colors when none are given
    public void storingColorConfigForSDK(HashMap<String, String> colorconfig) {
        String primarycolor = null, secondarycolor = null, primarytextColor = null, secondaryTextColor = null;
        if (colorconfig != null && colorconfig.size() > 0) {
            for (Map.Entry<String, String> entry : colorconfig.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("primaryColor")) {
                    primarycolor = entry.getValue().toString();
                    Logger.i("the color is ::", primarycolor);
                }
                if (entry.getKey().toString().equalsIgnoreCase("primaryTextColor")) {
                    primarytextColor = entry.getValue().toString();
                    Logger.i("the color is ::", primarytextColor);
                }
                if (entry.getKey().toString().equalsIgnoreCase("secondaryColor")) {
                    secondarycolor = entry.getValue().toString();
                    Logger.i("the color is ::", secondarycolor);
                }
                if (entry.getKey().toString().equalsIgnoreCase("secondaryTextColor")) {
                    secondaryTextColor = entry.getValue().toString();
                    Logger.i("the color is ::", secondaryTextColor);
                }
            }
            storingConfigValues(primarycolor, primarytextColor, secondarycolor, secondaryTextColor);
        } else {
            storingConfigValues("#083f77", "#ffffff", "#083f77", "#ffffff");
        }

    }

    /**
     * To store the Input color values in the shared prefences.
     */
    private void storingConfigValues(String primarycolor, String primarytextColor, String secondarycolor, String secondaryTextColor) {
        SharedPreferences.Editor editor = sharedpref.edit();
        editor.putString("config_nav_color", primarycolor);
        editor.putString("config_nav_text_color", primarytextColor);
        editor.putString("config_tint_color", secondarycolor);
        editor.putString("config_tint_text_color", secondaryTextColor);
        editor.apply();
    }

    /**
     * Returns the Primarycolor stored in SharedPrefences.
     */
    public String getPrimaryColor() {
        return sharedpref.getString("config_nav_color", "#083f77");
    }

    /**
     * Return the Primarycolor text stored in sharedpreferences.
     */
    public String getPrimaryTextColor() {
        return sharedpref.getString("config_nav_text_color", "#ffffff");
    }
    /**
     * Return the Configtintcolor stored in sharedpreferences.
     */
    public String getConfigTintColor() {
        return sharedpref.getString("config_tint_color", "#083f77");
    }

    /**
     * Return the configtint text color stored in sharedpreferences.
     */
    public String getConfigTintTextColor() {
        return sharedpref.getString("config_tint_text_color", "#ffffff");
    }

    /**
     * Method to return the ticket API dsn for the configured ticket server.
     */
    public String getDsn() {
        String tmDsn = context.getString(R.string.emvenue_tm_api_dsn);
        // Servers 0 and 1 use the default DSN and 2 uses the _prd DSN. Any other value falls back
        // to the default.
        switch (context.getResources().getInteger(R.integer.external_ticket_server)) {
            case 0:
                tmDsn = context.getString(R.string.emvenue_tm_api_dsn);
                break;
            case 1:
                tmDsn = context.getString(R.string.emvenue_tm_api_dsn);
                break;
            case 2:
                tmDsn = context.getString(R.string.emvenue_tm_api_dsn_prd);
                break;

        }
        return tmDsn;
    }

    /**
     * Method to return the ticket API KEY for the configured ticket server.
     */
    public String getApiKey() {
        String tmApiKey = context.getString(R.string.emvenue_ticket_apikey);
        // Same server mapping as getDsn: only 2 selects the _prd key.
        switch (context.getResources().getInteger(R.integer.external_ticket_server)) {
            case 0:
                tmApiKey = context.getString(R.string.emvenue_ticket_apikey);
                break;
            case 1:
                tmApiKey = context.getString(R.string.emvenue_ticket_apikey);
                break;
            case 2:
                tmApiKey = context.getString(R.string.emvenue_ticket_apikey_prd);
                break;

        }
        return tmApiKey;
    }

    /**
     * Handle of the ring progress dialog
     */
    private static CustomProgressDialog ringProgressDialog;
    /**
     * Handle of the custom progress dialog
     */
    private static Dialog progressCustomDlg;

    private static void logButtonEvent(Context context, String eventType, String eventCategory, String screenName) {
        // send Analytics
        LogEvent event = new LogEvent();
        event.setEventCategory(eventCategory);
        event.setEventType(eventType);
        event.setEventValue(screenName);
        event.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        VzAnalyticsManager.logEventFwk(event);
    }

    /**
     * Method to check whether Wallet Module is available or not.
     */
    public boolean isWalletModuleAvailable() {
        // Detects the optional wallet module by class presence at runtime, so no compile-time
        // dependency is needed.
        Class cls = null;
        try {
            cls = Class.forName("com.alnovex.venuewallet.VenueWalletManager");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (cls != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Method to check whether TicketMaster Module is available or not.
     */
    public boolean isTMModuleAvailable() {
        Class cls = null;
        try {
            cls = Class.forName("com.dranotix.presencesdk.PresenceSDK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (cls != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Method to return the difference in hours between oldDate and newDate, or 0 if either can't be parsed.
     */
    public static long getDateDiff(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            // Whole hours, truncated toward zero. For example, 90 minutes gives 1 and -90 minutes
            // gives -1. Any parse failure, including a null date, returns 0.
            return TimeUnit.HOURS.convert(format.parse(newDate).getTime() - format.parse(oldDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Method to return the current date time method.
     */
    public static String getCurrentDate() {
        VzCalendar vzCalender2 = new VzCalendar();
        return vzCalender2.toString("yyyy-MM-dd'T'HH:mm:ss");
    }

}
