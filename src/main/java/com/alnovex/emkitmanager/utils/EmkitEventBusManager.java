/*
 * Central EventBus subscriber for the SDK. It reacts to string commands, deep link events,
 * proximity card sightings and login or account events by calling EmkitMaster, DeepLinks or
 * ProximityController, or by posting follow-up events such as CloseCart and ExternalLoginResponse.
 * registerEventBus also registers EcomEventBusManager when the wallet module is present, so one
 * call wires both subscribers. handleCardPayload turns proximity cards into system notifications:
 * it parses the card URL, builds a PendingIntent for EmkitNotificationActivity and posts through a
 * static NotificationManager created on first use. Handlers run on the posting thread and use the
 * static context set by the latest getInstance call.
 */
package com.alnovex.emkitmanager.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.emkitmanager.R;
import com.alnovex.emkitmanager.emkit.model.EmkitMemberLink;
import com.alnovex.emkitproximity.activity.EmkitNotificationActivity;
import com.alnovex.emkitproximity.holder.CardGimbalDetails;
import com.alnovex.emkitproximity.manager.ProximityController;
import com.alnovex.emvenue.model.EmkitTMSignUpEvent;
import com.alnovex.emvenue.model.ExternalLogin;
import com.alnovex.emvenue.model.ExternalLoginResponse;
import com.alnovex.emvenue.model.UpdateTicketMasterEmkit;
import com.alnovex.emvenue.pwa.tickets.model.CloseCart;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitDeeplink;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.TicketMasterErrorEvent;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.logs.Logger;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmkitEventBusManager {
    public static String CHANNEL_ID = "";
    public static final String CHANNEL_NAME = "Message channel";
    final String TAG = EmkitEventBusManager.class.getName();
    static EmkitEventBusManager emkitEventBusManager;
    /**
     * Shared and filled lazily by initChannels or handleCardPayload the first time a notification
     * is built; it is public and static, so other code can also set it.
     */
    public static NotificationManager notificationManager;
    /**
     * Replaced by every getInstance call; event handling and notification building both use
     * whichever context was passed last.
     */
    static Context context;

    /**
     * Creates the instance only once but stores the passed context every time, so the instance
     * holds no context of its own.
     */
    public static EmkitEventBusManager getInstance(Context applicationContext) {
        context = applicationContext;
        if (emkitEventBusManager == null) {
            emkitEventBusManager = new EmkitEventBusManager();
        }
        return emkitEventBusManager;
    }

    /**
     * Registration is skipped when already registered, because EventBus throws on a second
     * registration of the same subscriber. The wallet check runs on every call, and
     * EcomEventBusManager guards its own registration the same way, so repeated calls are
     * harmless.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EcomEventBusManager.getInstance(context).registerEventBus();
        }
    }

    /**
     * Only this subscriber is removed; the EcomEventBusManager registration made in
     * registerEventBus stays until that manager unregisters itself.
     */
    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onEvent(CardGimbalDetails eventVal) {
        handleCardPayload(eventVal);
    }

    /**
     * Receives every String posted to the default bus, not only commands meant for this class;
     * strings that match neither command are ignored by handleStringPayload.
     */
    @Subscribe
    public void onEvent(String eventVal) {
        handleStringPayload(eventVal);
    }

    @Subscribe
    public void onEvent(TicketMasterErrorEvent ticketMasterErrorEvent) {
        // When the error event asks to close the cart, a new CloseCart with its flag set to false
        // is posted on the same bus; other error events are ignored.
        if (ticketMasterErrorEvent.isCloseCart()) {
            CloseCart closeCart = new CloseCart();
            closeCart.setCloseCart(false);
            EventBus.getDefault().post(closeCart);
        }
    }


    /**
     * Validates deep links prefixed with "deeplink::::".
     */
    @Subscribe
    public void onEvent(EmkitDeeplink eventVal) {
        String deeplinkurl = eventVal.getDeeplinkUrl();
        // Only urls that start with the prefix are handled. For deeplink::::abc, indexOf finds the
        // prefix at 0, and taking the substring after its 12 characters leaves abc; a url made of
        // the prefix alone becomes empty and is skipped.
        if (deeplinkurl != null && deeplinkurl.startsWith("deeplink::::")) {
            deeplinkurl = deeplinkurl.substring(deeplinkurl.indexOf("deeplink::::") + ("deeplink::::").length());
            if (deeplinkurl.length() > 0) { // skip an empty deep link
                // Success and failure results are dropped; only non-empty trace ids are logged.
                DeepLinks.validateDeepLink(context, deeplinkurl, new EmkitDeeplinkNotifier() {

                    @Override
                    public void onSuccess(String message, Fragment fragment) {

                    }

                    @Override
                    public void onFailure(EmkitErrorCode errorCode) {

                    }

                    @Override
                    public void onTraceMessageId(String traceMsgId) {
                        if (traceMsgId != null && !traceMsgId.isEmpty()) {
                            Logger.i("Trace", traceMsgId);
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles a string payload: "autosignin" or a "deeplink::::" prefixed deep link.
     */
    private void handleStringPayload(String payload) {
        // The command match ignores case, so AutoSignIn also works, while the deep link prefix
        // check below is case-sensitive.
        if (payload.equalsIgnoreCase("autosignin")) {
            // The sign-in outcome is only logged, and initEmvenue is called right after sign-in is
            // requested, without waiting for it to finish.
            EmkitMaster.getInstance(context).autoSignIn(new VzLoginNotifier() {

                @Override
                public void onSuccess(VzUserProfile vzUserProfile) {
                    Logger.i(TAG, "autosignin onLoginSuccessful");

                }

                @Override
                public void onFailure(int errorCode, String errorMessage, String emkitRef) {
                    Logger.i(TAG, "autosignin onLoginFailed: " + errorMessage);
                }
            });
            EmkitMaster.getInstance(context).initEmvenue();

            // Proximity receivers are set up only when full location access and storage read
            // access are both granted and the beacon services flag resource equals on, ignoring
            // case; if any check fails, this step is skipped without a log.
            if (AndroidPermissions.hasFullAccessToLocations() && AndroidPermissions.hasReadAccessToStorage() &&
                    context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {

                // Register the proximity receivers when beacon services are enabled.
                ProximityController.getInstance(context).getProximityReceivers();
            }
        } else if (payload.startsWith("deeplink::::")) {

            // Strips the prefix the same way as the EmkitDeeplink handler: deeplink::::abc yields
            // abc, and a bare prefix yields an empty string that is skipped.
            String deeplinkurl = payload.substring(payload.indexOf("deeplink::::") + ("deeplink::::").length());
            if (deeplinkurl.length() > 0) { // skip an empty deep link
                DeepLinks.validateDeepLink(context, deeplinkurl, new EmkitDeeplinkNotifier() {

                    @Override
                    public void onSuccess(String message, Fragment fragment) {

                    }

                    @Override
                    public void onFailure(EmkitErrorCode errorCode) {

                    }

                    @Override
                    public void onTraceMessageId(String traceMsgId) {
                        if (traceMsgId != null && !traceMsgId.isEmpty()) {
                            Logger.i("Trace", traceMsgId);
                        }
                    }
                }); // let deep links handle it
            }
        }
    }

    /**
     * Shows a notification for a triggered proximity card - Proximity Module
     */
    private void handleCardPayload(CardGimbalDetails cardGimbalDetails) {
        String emkitUrl;

        // There are three outcomes: a null card logs an error, a card without a URL reaches the
        // final else and only logs, and a card with a URL becomes a notification.
        if (cardGimbalDetails == null) {
            Logger.e(TAG, "onSightingsSuccess - not Sighted and no card triggered. Some error in response");
        } else if (cardGimbalDetails.getEmkit_URL() != null) {
            Logger.i(TAG, "emkit_URL " + cardGimbalDetails.getEmkit_URL());
            Logger.i(TAG, "onSightingsSuccess - Gimbal card triggered" + cardGimbalDetails);

            String title = cardGimbalDetails.getTitle();
            String message = cardGimbalDetails.getMessage();
            Logger.d(TAG, "notification :: message - " + message);

            emkitUrl = cardGimbalDetails.getEmkit_URL();
            cardGimbalDetails.getCampaign_id();
            String instantpushId = cardGimbalDetails.getInstantpush_id();
            // campaignId starts from the card's getCampaignId value and may be replaced by a
            // campaign_id query parameter parsed from the URL below.
            String campaignId = cardGimbalDetails.getCampaignId();

            // A missing title or message ends handling here, with no notification and no log.
            if (title == null || message == null || emkitUrl == null)
                return;
            // Parsing happens only when the URL does not already end with &; a URL that does keeps
            // its full text and the card's own campaign id. For example, p?card_id=7&campaign_id=9
            // gets a trailing &, its campaign_id pair sets campaignId to 9, and the URL is then
            // cut to card_id=7&campaign_id=9&.
            if (!emkitUrl.endsWith("&")) {
                emkitUrl = emkitUrl + "&";
                for (String localParam : emkitUrl.split("&")) { // explode the string on ampersand to get the k,v pairs
                    // Pieces without = are skipped. The first piece keeps the path before ?, so a
                    // campaign_id that is the first query parameter, as in p?campaign_id=9, has
                    // the key p?campaign_id and is not matched. For a=b=c, only a and b are read.
                    if (localParam.split("=").length < 2)
                        continue;
                    String localParamKey = localParam.split("=")[0]; //get the key from the query param as first parameter
                    String localParamVal = localParam.split("=")[1]; //get the val from the query param as the second param of elements

                    if (localParamKey.equals("campaign_id")) {
                        campaignId = localParamVal;
                    }
                }

                // Everything before the first card_id= is dropped, so the activity receives the
                // query text from card_id onward, including the added trailing &. Without
                // card_id=, the whole URL plus the trailing & is kept.
                int start = emkitUrl.indexOf("card_id=");
                if (start != -1)
                    emkitUrl = emkitUrl.substring(start);
            }
            Intent intent = new Intent(context, EmkitNotificationActivity.class);
            Bundle extras = new Bundle();
            Logger.d(TAG, "notification : final emkit_URL - " + emkitUrl);
            extras.putString("emkit_url", emkitUrl);
            extras.putString("campaign_id", campaignId);
            extras.putString("instantpush_id", instantpushId);
            extras.putString("message", message);
            intent.putExtras(extras);

            Logger.i(TAG, "before displaying logic");

            Random random = new Random();
            // nextInt(100000) gives 0 to 99999, so the id lies between 100000 and 199999. It
            // serves as both the PendingIntent request code and the notification id, so each card
            // gets its own intent extras and its own notification unless two draws collide.
            int randomint = random.nextInt(100000) + 100000;
            // Newer Android versions reject a PendingIntent without a mutability flag, hence
            // FLAG_IMMUTABLE; FLAG_UPDATE_CURRENT replaces the extras only if a pending intent
            // with the same request code already exists.
            PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), randomint, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            SharedPreferences prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);

            // The small icon resource id comes from the emkit_info preferences and falls back to 0
            // when nothing was stored.
            int notification_icon = prefs.getInt("EmkitNotificationResource", 0);
            // The channel must exist before posting on Android versions that use notification
            // channels, so it is created for every card; creating a channel again with the same id
            // does not fail.
            initChannels();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            Logger.i(TAG, "Building the notification with message: " + message);
            builder.setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSmallIcon(notification_icon)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(new long[]{1000});


            // Any exception while obtaining the manager or posting is logged and not rethrown, so
            // a failed notification does not propagate out of the event handler.
            try {
                if (notificationManager == null) {
                    Logger.i(TAG, "notification manager was null");
                    notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                }

                Logger.i(TAG, "calling now to notify");

                notificationManager.notify(randomint, builder.build());
            } catch (Exception ex) {
                Logger.i(TAG, "Notification Exception: " + ex.getLocalizedMessage());
            }
        } else {
            Logger.e(TAG, "from else condition");
        }
    }

    public void initChannels() {
        // The channel is built with high importance, but setImportance below changes it to default
        // before the channel is created, so default importance is what gets registered.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);

        // Looks up the system NotificationManager only while the shared static one is still null,
        // so later calls reuse it.
        if (notificationManager == null) {
            getNotificationService();
        }

        notificationManager.createNotificationChannel(channel);
    }

    private void getNotificationService() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * Updates the Ticketmaster account in Emkit - venue module
     */
    @Subscribe
    public void onEvent(UpdateTicketMasterEmkit eventVal) {
        // Hands the whole event to EmkitMaster without reading any of its fields here.
        EmkitMaster.getInstance(context).updateTicketAccount(eventVal);
    }

    /**
     * Logs in with the Ticketmaster access token and posts the result - venue module
     */
    @Subscribe
    public void onEvent(ExternalLogin ticketmasterTicketAddedEvent) {

        // The login result is turned into an ExternalLoginResponse event: success true on login
        // and false on any failure. The error code and message are dropped, so subscribers learn
        // only the outcome.
        EmkitMaster.getInstance(context).loginWithTicketmaster(ticketmasterTicketAddedEvent.getAccessToken(),

                new VzLoginNotifier() {

                    @Override
                    public void onSuccess(VzUserProfile vzUserProfile) {
                        Logger.d("");
                        ExternalLoginResponse externalLoginResponse = new ExternalLoginResponse();
                        externalLoginResponse.setSuccess(true);
                        EventBus.getDefault().post(externalLoginResponse);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage, String emkitRef) {
                        ExternalLoginResponse externalLoginResponse = new ExternalLoginResponse();
                        externalLoginResponse.setSuccess(false);
                        EventBus.getDefault().post(externalLoginResponse);
                    }
                });
    }

    @Subscribe
    public void onEvent(EmkitMemberLink msg) {
    }

    @Subscribe
    public void onEvent(EmkitTMSignUpEvent eventVal) {
    }

}
