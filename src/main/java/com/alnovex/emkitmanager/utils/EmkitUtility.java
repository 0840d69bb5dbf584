/*
 * Posts a local notification built from a sighting response and gathers shared helpers:
 * notification channel setup, app label and stored version lookups, query-string parsing, module
 * presence checks by class lookup, elapsed hours and analytics event logging. getInstance writes
 * the Context it receives into a static field on every call, and handleNotification, initChannels,
 * getAppName and the app-version methods read that field, so getInstance must run before any of
 * them. The NotificationManager is looked up once, by either handleNotification or initChannels,
 * and cached in a static field that both then reuse. The site ID lives only in memory on the
 * single instance.
 */
package com.alnovex.emkitmanager.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.alnovex.emkitproximity.activity.EmkitNotificationActivity;
import com.alnovex.initv2.model.EmkitSightingsResponse;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.HashMap;
import java.util.Map;

public class EmkitUtility {

    /**
     * initChannels registers the channel under this ID and handleNotification builds each
     * notification against it, so both must always use the same value.
     */
    private static String CHANNEL_ID = "";
    private static final String CHANNEL_NAME = "Message channel";

    private static EmkitUtility emkitUtility;
    /**
     * Replaced on each getInstance call, so later methods use whichever Context was passed most
     * recently.
     */
    private static Context context;
    private static NotificationManager notificationManager;

    private EmkitUtility() {

    }

    /**
     * The Context is overwritten even when the instance already exists, so the most recent
     * caller's Context is the one the static field keeps referencing.
     */
    public static EmkitUtility getInstance(Context context) {
        EmkitUtility.context = context;
        if (emkitUtility == null) {
            emkitUtility = new EmkitUtility();
        }
        return emkitUtility;
    }

    // This method determines whether there is a message or not, based on this provides the notification
    public void handleNotification(EmkitSightingsResponse emkitSightingsResponse) {
        // getGcm() is dereferenced without a check, so the response must carry a gcm object;
        // nothing is posted when its data is null or when either the title or the message is
        // missing.
        if (emkitSightingsResponse.getGcm().getData() != null) {
            String title = emkitSightingsResponse.getGcm().getData().getTitle();
            String message = emkitSightingsResponse.getGcm().getData().getMessage();
            if (title != null && message != null) {
                String linkURL = emkitSightingsResponse.getGcm().getData().getEmkit_URL();
                String linkType = emkitSightingsResponse.getGcm().getData().getType();
                String finalUrl = emkitSightingsResponse.getGcm().getData().getLink();
                String emkit_url = "";
                // Append "&" and keep only the part starting at card_id, if present
                if (linkURL != null && !linkURL.endsWith("&") && linkURL.trim().length() > 0) {
                    // Example: "p?a=1&card_id=7" becomes "p?a=1&card_id=7&" and emkit_url becomes
                    // "card_id=7&"; a null or blank URL, or one already ending in "&", leaves
                    // emkit_url empty, and the bundle then leaves out that key.
                    linkURL = linkURL + "&";
                    int index = linkURL.indexOf("card_id=");
                    if (index != -1)
                        emkit_url = linkURL.substring(index);
                    else
                        emkit_url = linkURL;
                }
                // Only link, deeplink, video and audio, in any letter case, keep their type and
                // target link; a missing or unknown type clears both, so the activity receives
                // empty strings for them.
                if (linkType == null || (!linkType.equalsIgnoreCase("link") &&
                        !linkType.equalsIgnoreCase("deeplink") &&
                        !linkType.equalsIgnoreCase("video") &&
                        !linkType.equalsIgnoreCase("audio"))) {
                    linkType = "";
                    finalUrl = "";
                }
                // Single-top with clear-top reuses an EmkitNotificationActivity that is already
                // open and removes the activities above it instead of stacking a new copy.
                Intent mIntent = new Intent(context.getApplicationContext(), EmkitNotificationActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("finalurl", finalUrl);
                bundle.putString("linktype", linkType);
                // instantpush_id is always sent empty from this path, and campaign_id is passed
                // through even when the data has none.
                bundle.putString("instantpush_id", "");
                String campaignId = emkitSightingsResponse.getGcm().getData().getCampaign_id();
                bundle.putString("campaign_id", campaignId);
                if (emkit_url.length() > 0) {
                    bundle.putString("emkit_url", emkit_url);
                }
                mIntent.putExtras(bundle);
                PendingIntent mContentIntent = PendingIntent.getActivity(context.getApplicationContext(), (int) System.currentTimeMillis(), mIntent, PendingIntent.FLAG_IMMUTABLE);
                // Android 12 and later refuse a PendingIntent that is neither mutable nor immutable.
                int flag = PendingIntent.FLAG_IMMUTABLE;
                // Casting to int keeps only the low 32 bits of the time; the value serves as both
                // request code and notification ID, so each notification gets its own
                // PendingIntent and does not replace an earlier one unless two arrive in the same
                // millisecond.
                int notificationId = (int) System.currentTimeMillis();
                mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, mIntent, flag);

                // Get notification icon resource
                SharedPreferences prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                // The small icon resource ID must be saved under this key beforehand, because the
                // lookup falls back to 0 when it is absent.
                int icon = prefs.getInt("EmkitNotificationResource", 0);

                // The channel must exist before the builder references its ID, because Android 8.0
                // and later do not show notifications posted to a channel that was never created.
                initChannels();
                NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
                notifBuilder.setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setSmallIcon(icon)
                            .setContentIntent(contentIntent)
                            .setWhen(System.currentTimeMillis())
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setVibrate(new long[]{1000});
                // Only IllegalArgumentException is caught; it is printed, and that notification is
                // not shown.
                try {
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    notificationManager.notify(notificationId, notifBuilder.build());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void initChannels() {
        // The channel is built with IMPORTANCE_HIGH, but the setImportance call below lowers it
        // before registration, so it is registered with default importance.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Importance applied to notifications.
        channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);

        // Even though this method is static, it reads the static Context, so getInstance must have
        // been called first.
        if (notificationManager == null) {
            getNotificationService();
        }
        notificationManager.createNotificationChannel(channel);
    }

    private static void getNotificationService() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Reads the label from the app's manifest through PackageManager and returns an empty string
     * if the package lookup fails; the cast expects the label to be a plain String.
     */
    public String getAppName() {
        String name = "";
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            name = (String) packageManager.getApplicationLabel(ai);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public void checkAndInvokeRadiusLocationAction() {
    }

    public void invokeRadiusLocatorAction(int defaultAction) {
    }

    /**
     * A part without "=" or with nothing after it, such as "a" or "a=", gets an empty value; a
     * value may itself contain "=". For a repeated name, the last value wins. Example:
     * "a=1&b=2" gives {a=1, b=2}.
     */
    public static Map<String, String> getQueryMap(String query) {
        // A null query throws here, and split drops trailing empty parts, so "a=1&" gives just
        // {a=1}.
        String[] params = query.split("&");
        Map<String, String> map = new HashMap<>();
        for (String param : params) {
            String[] pair = param.split("=", 2);
            String name = pair[0];
            String value = pair.length > 1 ? pair[1] : "";
            map.put(name, value);
        }
        return map;
    }

    /**
     * Kept only in memory on the singleton, so it is lost when the process ends; getSiteID returns
     * an empty string when nothing has been saved or null was saved.
     */
    private String radiusSiteData = null;

    public void saveSiteID(String radiusSiteData) {
        this.radiusSiteData = radiusSiteData;
    }

    public String getSiteID() {
        return radiusSiteData == null ? "" : radiusSiteData;
    }

    /**
     * Class.forName both loads and initializes the named class, so its static initializers run; a
     * missing class prints a stack trace and the method returns false.
     */
    @SuppressWarnings("TryWithIdenticalCatches")
    public boolean isWalletModuleAvailable() {
        Class<?> c = null;
        try {
            c = Class.forName("com.alnovex.venuewallet.VenueWalletManager");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return c != null;
    }

    /**
     * Works the same way as isWalletModuleAvailable, checking a different class name.
     */
    @SuppressWarnings("TryWithIdenticalCatches")
    public boolean isAXSModuleAvailable() {
        Class<?> c = null;
        try {
            c = Class.forName("com.alnovex.axs.VzAxsManager");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return c != null;
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    public boolean isTMModuleAvailable() {
        Class<?> c = null;
        try {
            c = Class.forName("com.dranotix.presencesdk.PresenceSDK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return c != null;
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    public boolean isSeatGeekModuleAvailable() {
        Class<?> c = null;
        try {
            c = Class.forName("com.alnovex.seatgeek.VzSeatGeekManager");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return c != null;
    }

    /**
     * The write is skipped when no Context has been set; apply updates the in-memory preferences
     * at once and writes to disk asynchronously.
     */
    public void saveAppVersion(String version) {
        if(context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("emKitAppVersion", Context.MODE_PRIVATE).edit();
            editor.putString("currentAppVersion", version);
            editor.apply();
        }
    }

    public String getAppVersion() {
        // Returns null when no version has been saved, and unlike saveAppVersion it has no guard
        // for a missing Context.
        return context.getSharedPreferences("emKitAppVersion", Context.MODE_PRIVATE).getString("currentAppVersion", null);
    }

    /**
     * Returns whole hours, truncated toward zero by integer division: a last init 5,400,000 ms ago
     * gives 1. An input of zero or less returns 0, and a time more than an hour in the future
     * gives a negative result.
     */
    public long getLastInitDiff(long lastInitTime) {
        long timeDif = 0;
        if(lastInitTime > 0) {
            VzCalendar calendar = new VzCalendar();
            timeDif = (calendar.getTimeInMillis() - lastInitTime)/(1000 * 60 * 60);
        }
        return timeDif;
    }

    /**
     * The event argument becomes the event type and actionType the category, the user ID comes
     * from InitV2Utility, and the framework analytics logger receives the finished LogEvent.
     */
    public static void callLogEvent(Context context, String event, String actionType, String value) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEventCategory(actionType);
        logEvent.setEventType(event);
        logEvent.setEventValue(value);
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        VzAnalyticsManager.logEventFwk(logEvent);
    }

}
