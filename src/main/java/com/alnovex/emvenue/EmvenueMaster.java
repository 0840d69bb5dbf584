/*
 * A process-wide singleton that other code reaches through getInstance, and each call to
 * getInstance also replaces the shared static Context that every method here uses. Most methods
 * follow one of two patterns: they build a fresh VenueAPIService and hand it a notifier for the
 * asynchronous result, or they start an Activity with FLAG_ACTIVITY_NEW_TASK. The transport
 * methods look up the event first. They store the venue's coordinates and a geofence flag in
 * instance fields, then open Uber, Lyft, Waze or Google Maps through deep links. EventBus delivers
 * TicketmasterMemberInfo and MobileOrderingEvent here, and they are passed on to a stored notifier
 * or to a fragment container in the confirmation context. Many features act only when the wallet
 * module is available, and a few small values (app user id, TM team id, TACIT order status) are
 * kept in SharedPreferences.
 */
package com.alnovex.emvenue;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier;
import com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier;
import com.alnovex.emvenue.holder.EmkitTMMemberNotifier;
import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.emvenue.holder.EventSightDetails;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.GetEmvenueVenueNotifier;
import com.alnovex.emvenue.holder.GetEmvenueVenuebyVenueIdNotifier;
import com.alnovex.emvenue.holder.GetEventByEventIdNotifier;
import com.alnovex.emvenue.holder.GetEventByQueryNotifier;
import com.alnovex.emvenue.holder.GetEventCategoryNotifier;
import com.alnovex.emvenue.holder.GetEventTagsNotifier;
import com.alnovex.emvenue.holder.GetEventsListNotifier;
import com.alnovex.emvenue.holder.GetEventsListV1Notifier;
import com.alnovex.emvenue.holder.LogEventServiceNotifier;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.TmSegmentsNotifier;
import com.alnovex.emvenue.holder.VenueExtMenuResponseNotifier;
import com.alnovex.emvenue.ignite.IgniteActivity;
import com.alnovex.emvenue.ignite.IgniteManager;
import com.alnovex.emvenue.ignite.IgnitePurchaseActivity;
import com.alnovex.emvenue.model.EmAppUserInfo;
import com.alnovex.emvenue.model.EmVenueMenuList;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.EmVenueOrderProvider;
import com.alnovex.emvenue.model.EmVenueOrderType;
import com.alnovex.emvenue.model.EmkitTmConfig;
import com.alnovex.emvenue.model.EmkitTmConfigList;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEventRequest;
import com.alnovex.emvenue.model.EmvenueEventTagIds;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.TicketmasterMemberInfo;
import com.alnovex.emvenue.myevents.ui.EmkitCombinedEvents;
import com.alnovex.emvenue.myevents.ui.EmkitTournamentEventsActivity;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.tickets.EmkitPlace;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.emvenue.utils.StoreDetails;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.MenuJsonData;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.venuewallet.mobileordering.activity.MobileOrderingLocationActivity;
import com.alnovex.venuewallet.mobileordering.fragments.OrderVendorsDetailsFragment;
import com.alnovex.venuewallet.mobileordering.notifier.EmkitTMSSOLogoutNotifier;
import com.alnovex.venuewallet.mobileordering.utils.VZAccessPageHandler;
import com.alnovex.venuewallet.orderingconfirmation.model.MobileOrderingEvent;
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzAssetsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This is the EMVenue Master class. This is a singleton class.
 */

public class EmvenueMaster {

    /**
     * Overwritten on every getInstance call, even after the instance exists, so every method uses
     * whichever Context was passed most recently. The constructor reads it, which is why
     * getInstance assigns it before constructing.
     */
    public static Context context;
    /**
     * Created lazily by the first getInstance call and then reused for the life of the process, so
     * all instance fields below act as shared global state.
     */
    public static EmvenueMaster emvenueMaster;
    /**
     * Set by callingApi's success path: true when one of the sighted places has the same name as
     * one of the venue's place names. When true, the ride links leave out the venue as
     * destination. It keeps its last value between lookups.
     */
    boolean geofenceFlag = false;
    private EmvenueEventTagIds tagIdresponse;
    private EmvenueEventList venueEventList;
    private EmvenueEventList venueAllEventList;
    /**
     * Venue GPS coordinates taken from the last looked-up event whose venue had both values. They
     * start empty and are only replaced when both coordinates are present, so a lookup without
     * coordinates reuses the previous ones.
     */
    String latitude = "";
    String longitude = "";
    /**
     * Passed to isPackageInstalled to choose between the app scheme link and the https link in
     * callingUber.
     */
    String UBER_PACKAGE = "com.ubercab";
    /**
     * Reloaded from the emvenue_uber_clientid resource at the start of every callingUber call.
     */
    String UBER_CLIENT_ID = "";
    /**
     * Holds the last event returned to callingApi. Outside callers can also set it through
     * setLookupEvent.
     */
    public EmvenueEvents lookupEvent = null;
    /**
     * Stored by invokeTicketMaster; the TicketmasterMemberInfo subscriber forwards member updates
     * to it when it is not null.
     */
    public EmkitTMMemberNotifier emkitTMMemberNotifier;
    /**
     * Filled asynchronously by getInternalEventsList and stays null until that request succeeds.
     */
    public EmvenueEventList emvenueList;
    private EmAppUserInfo eMAppUserInfo = null;
    /**
     * Defaults to -1; this class only stores it and returns it.
     */
    private int flowType = -1;
    private static final String LYFT_PACKAGE = "me.lyft.android";
    private static final String LYFT_CLIENT_ID = "YOUR_LYFT_CLIENT_ID";
    /**
     * Name of the preferences file that holds AppUserId. The TM team values use a separate file,
     * "emkit_info".
     */
    public static final String VENUEPREFERENCES = "EmvenueMaster";

    public static String moduleVersion = "Venue/1.0.30-is7-SNAPSHOT";
    /**
     * Set by setOrderingMapFragment just before MobileOrderingLocationActivity starts, so that
     * screen can read it back through getOrderingMapFragment.
     */
    public Fragment order_map_fragment;
    /**
     * loadFragment casts this to FragmentActivity; while it is null, MobileOrderingEvent messages
     * change nothing.
     */
    private Context confirmationContext;
    private TicketBody cachePWATicketBody = null;
    /**
     * In-memory caches with no persistence; callers fill them and read them back, and they are
     * lost when the process ends.
     */
    private LinkedHashMap<String, String> cacheEventPriceInfoValues = null;
    private LinkedHashMap<String, String> cacheEventDateValues = null;
    private ViewGroup tmParentView = null;
    private String screenFlow = null;
    private EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier = null;


    /**
     * The order inside matters: the static context is assigned before the constructor runs,
     * because the constructor reads a string resource and the wallet check through it. Passing an
     * Activity here makes every later call use that Activity until another getInstance call
     * replaces it.
     */
    public static EmvenueMaster getInstance(Context ctx) {
        context = ctx;
        if (emvenueMaster == null) {
            emvenueMaster = new EmvenueMaster();
        }

        return emvenueMaster;
    }

    /**
     * Registers for EventBus only when is_server_app is "0" and the wallet module is present. In
     * other setups the subscriber methods receive nothing until invokeTicketMaster registers the
     * instance.
     */
    private EmvenueMaster() {
        String isServerApp = context.getString(R.string.is_server_app);
        if (isServerApp.equalsIgnoreCase("0")) {
            if (EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Plain in-memory holders for tag ids and event lists that callers store and read back;
     * nothing in this class fills them.
     */
    public EmvenueEventTagIds getTagIdResponse() {
        return tagIdresponse;
    }

    public void setTagIdResponse(EmvenueEventTagIds tagIdresponse) {
        this.tagIdresponse = tagIdresponse;
    }

    public EmvenueEventList getVenueEventList() {
        return venueEventList;
    }

    public void setVenueEventList(EmvenueEventList venueEventList) {
        this.venueEventList = venueEventList;
    }

    public EmvenueEventList getVenueAllEventList() {
        return venueAllEventList;
    }

    public void setVenueAllEventList(EmvenueEventList venueAllEventList) {
        this.venueAllEventList = venueAllEventList;
    }

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }
    /**
     * Holder for a TM SSO logout notifier. logoutFromTmSso passes its own argument to the service
     * rather than this stored value.
     */
    public EmkitTMSSOLogoutNotifier getEmkitTMSSOLogoutNotifier() {
        return emkitTMSSOLogoutNotifier;
    }

    public void setEmkitTMSSOLogoutNotifier(EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier) {
        this.emkitTMSSOLogoutNotifier = emkitTMSSOLogoutNotifier;
    }
    /**
     * Opens EmvenueTransportActivity with the sighted places and the event id. The three
     * invoke*Options methods differ only in the "Transport" extra, which tells that screen which
     * set of options to show.
     */
    public void invokeTransportOptions(ArrayList<EmvenueSightedPlaces> sighted_places_array_list,
                                       String eventId) {

        Intent order_activity = new Intent(context,
                EmvenueTransportActivity.class);
        // NEW_TASK is set because the shared context may be an application Context, and starting
        // an Activity from one requires this flag.
        order_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        EventSightDetails est = new EventSightDetails();
        est.setSightedPlacesArrayList(sighted_places_array_list);

        // putParcelableArrayListExtra only accepts Parcelable elements, so EmvenueSightedPlaces
        // must stay Parcelable for this call to compile.
        order_activity.putParcelableArrayListExtra("sighted_places",
                sighted_places_array_list);
        order_activity.putExtra("Transport", "TransportOptions");
        order_activity.putExtra("EventIdExtraArgument", eventId);
        context.startActivity(order_activity);
    }

    /**
     * Returns at once; Uber opens only after the event lookup in callingApi finishes, whether it
     * succeeds or fails.
     */
    public void invokeUber(ArrayList<EmvenueSightedPlaces> sighted_places_array_list,
                           String eventId) {
        callingApi(eventId, sighted_places_array_list, "uber");

    }

    /**
     * The Google Maps route is only started from callingApi's success path, after the venue
     * coordinates are updated.
     */
    public void invokeNative(ArrayList<EmvenueSightedPlaces> sighted_places_array_list,
                           String eventId) {
        callingApi(eventId, sighted_places_array_list, "native");

    }

    /*
    Set Confirmation context
     */
    public void setConfirmationContext(Context confirmationActiovity) {
        this.confirmationContext = confirmationActiovity;
    }

    /*
    Get Confirmation context
     */
    public Context getConfirmationContext() {
        return confirmationContext;
    }

    /*
    Set PWA Ticket body
     */
    public void setCachePWATicketBody(TicketBody ticketBody) {
        this.cachePWATicketBody = ticketBody;
    }

    /*
    Get PWA Ticket Body
     */
    public TicketBody getCachePWATicketBody() {
        return cachePWATicketBody;
    }

    /**
     * Builds the deep link from the client id and an action string. For example, with the geofence
     * flag false, latitude "40.1" and longitude "-74.2", the query after the client id is
     * "&action=setPickup&dropoff[latitude]=40.1&dropoff[longitude]=-74.2". When the flag is true,
     * only "&action=setPickup" is added.
     */
    public void callingUber() {

        Logger.i("ContentValues", "Calling Uber latitude :: " + latitude);
        Logger.i("ContentValues", "Calling Uber longitude :: " + longitude);
        UBER_CLIENT_ID = context.getResources().getString(R.string.emvenue_uber_clientid);

        // Inside the venue geofence only the pickup is set, otherwise the venue is the dropoff
        String extraStr = "";
        if (geofenceFlag == true) {
            extraStr = "&action=setPickup";
        } else {
            extraStr = "&action=setPickup&dropoff[latitude]="
                    + latitude + "&dropoff[longitude]="
                    + longitude;
        }


        // If the app is installed, the uber scheme opens it directly; otherwise the same query
        // goes to the m.uber.com https link, which any handler for that URL can resolve.
        if (isPackageInstalled(context, UBER_PACKAGE)) {
            openLink(context,
                    "uber://?client_id="
                            + UBER_CLIENT_ID
                            + extraStr
            );
            Logger.d("ContentValues", "Uber is already installed on your phone.");

        } else {
            openLink(
                 context,
                    "https://m.uber.com/ul/?client_id="
                            + UBER_CLIENT_ID
                            + extraStr
            );

            Logger.d("ContentValues", "Uber is not currently installed on your phone..");
        }

    }

    public void invokelyft(ArrayList<EmvenueSightedPlaces> sighted_places_array_list,
                           String eventId) {
        callingApi(eventId, sighted_places_array_list, "lyft");

    }

    /**
     * Same idea as callingUber. If the app is installed, a lyft scheme link opens it, with the
     * destination coordinates added only outside the geofence; otherwise a signup https link built
     * from LYFT_CLIENT_ID is opened.
     */
    public void  callingLyft(){
        Logger.i("ContentValues", "callingLyft latitude :: " + latitude);
        Logger.i("ContentValues", "callingLyft longitude :: " + longitude);

        if (isPackageInstalled(context, LYFT_PACKAGE)) {
            if(geofenceFlag == true)
            {
                openLink(context,"lyft://ridetype?id=lyft" );
            }
            else
            {
                openLink(context,"lyft://ridetype?id=lyft" +
                        "&destination[latitude]=" + latitude +
                        "&destination[longitude]=" + longitude);
            }

            Logger.d("ContentValues", "Lyft is already installed on your phone.");
        } else {
            openLink(context,
                    "https://www.lyft.com/signup/SDKSIGNUP?clientId=" +
                            LYFT_CLIENT_ID +
                            "&sdkName=android_direct"
            );
            Logger.d("ContentValues", "Lyft is not currently installed on your phone..");
        }

    }

    /**
     * Logs a Transport button-click analytics event with value "google" before building the
     * navigation intent, so the click is recorded even when Maps is missing.
     */
    public void googleMapRide() {
        logFwkEvent(context, "Button_click" , "Transport", "google");

        // Google Maps
        String asqLocation = "google.navigation:q="+latitude+","+longitude;
        Uri gmmIntentUri = Uri.parse(asqLocation);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Targets the Maps package explicitly. resolveActivity returns null when that package
        // cannot handle the intent, and in that case nothing is started instead of an exception
        // being thrown.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(mapIntent);
        }
    }

    public void invokewaze(ArrayList<EmvenueSightedPlaces> sighted_places_array_list,
                           String eventId) {
        callingApi(eventId, sighted_places_array_list, "waze");

    }

    public void callingWaze() {
        Logger.i("ContentValues", "callingWaze latitude :: " + latitude);
        Logger.i("ContentValues", "callingWaze longitude :: " + longitude);

        try {
            String url_geofence = "";
            if (geofenceFlag == true) {
                openLink(context,
                        "waze://?navigate=yes"
                );
            } else {
                url_geofence = "waze://?ll=" + latitude + "," + longitude + "&navigate=yes";
                openLink(context, url_geofence);
            }
        } catch (ActivityNotFoundException ex) {
            Intent intent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            context.startActivity(intent);
        }

    }

    /**
     * Same launch as invokeTransportOptions, with "NavigateOptions" as the screen selector.
     */
    public void invokeNavigateOptions(ArrayList<EmvenueSightedPlaces> sighted_places_array_list,
                                      String eventId) {

        Intent order_activity = new Intent(context,
                EmvenueTransportActivity.class);
        order_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        EventSightDetails est = new EventSightDetails();
        est.setSightedPlacesArrayList(sighted_places_array_list);

        order_activity.putParcelableArrayListExtra("sighted_places",
                sighted_places_array_list);
        order_activity.putExtra("Transport", "NavigateOptions");
        order_activity.putExtra("EventIdExtraArgument", eventId);
        context.startActivity(order_activity);
    }

    /**
     * Same launch as invokeTransportOptions, with "RideshareOptions" as the screen selector.
     */
    public void invokeRideshareOptions(ArrayList<EmvenueSightedPlaces> sighted_places_array_list,
                                       String eventId) {

        Intent order_activity = new Intent(context,
                EmvenueTransportActivity.class);
        order_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        EventSightDetails est = new EventSightDetails();
        est.setSightedPlacesArrayList(sighted_places_array_list);

        order_activity.putParcelableArrayListExtra("sighted_places",
                sighted_places_array_list);
        order_activity.putExtra("Transport", "RideshareOptions");
        order_activity.putExtra("EventIdExtraArgument", eventId);
        context.startActivity(order_activity);
    }


    /**
     * Chooses between a TM web page and the Ignite flow from the deep link's query. For example,
     * "?provider=tmweb&link=<page>" opens TMWebViewActivity with that page. A missing provider,
     * another provider, or a blank link starts IgniteActivity instead. This method starts
     * activities with the appContext argument, not the shared static context.
     */
    public void invokeTicketMaster(Context appContext, boolean enableTicketMasterLogin,
                                   EmkitDeeplinkNotifier deeplinkNotifier,
                                   EmkitTMMemberNotifier emkitTMMemberNotifier, Uri uri, boolean hasDeferLinkData, String externalEventId) {

        this.emkitTMMemberNotifier = emkitTMMemberNotifier;
        // A null Uri becomes an empty one so the getQueryParameter calls below have an object to
        // read; with no query, both lookups return null and the Ignite branch runs.
        if(uri == null) {
            uri = Uri.parse("");
        }
        // Registers only when there is a notifier to relay to, and checks isRegistered first
        // because EventBus rejects registering the same subscriber twice.
        if (emkitTMMemberNotifier != null) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }}
        String webUrl = uri.getQueryParameter("link");
            // The provider is compared case-insensitively, and the link must be non-null with at
            // least one non-whitespace character; "tmweb" with a link of "  " still goes to the
            // Ignite branch.
            if ("tmweb".equalsIgnoreCase(uri.getQueryParameter("provider")) && (webUrl != null && !webUrl.trim().isEmpty())) {
                // Open the TMWebViewActivity with the URL
                Intent intent = new Intent(appContext, TMWebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("webUrl", webUrl);
                appContext.startActivity(intent);
            } else {
                IgniteManager igniteManager = new IgniteManager(externalEventId);
                Intent intent = new Intent(appContext, IgniteActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
    }

    /**
     * Shorter entry point: it always takes the Ignite route, does not register for member updates,
     * and starts the Activity from the shared static context.
     */
    public void invokeTicketMaster(String externalEventId,EmkitDeeplinkNotifier deeplinkNotifier) {

        IgniteManager igniteManager = new IgniteManager(externalEventId);
        Intent intent = new Intent(context, IgniteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds the key/value settings for the TM screen. With SSO enabled, they come from the entry
     * in the TM config JSON whose team ID matches tmTeamInfo, ignoring case. If no entry matches,
     * or the JSON or tmTeamInfo is null, the map comes back empty. The loop keeps going after a
     * match, so a later matching entry overwrites the earlier values.
     */
    private Map<String, String> getTmExtraData(Context context, boolean isTMSSOEnabled,
                                               String tmTeamInfo) {
        Map<String, String> data = new HashMap<>();

        if (isTMSSOEnabled) {
            String jsonFileString = VzAssetsHelper.loadTmConfig(context);
            if (jsonFileString != null) {
                Gson gson = new Gson();
                EmkitTmConfigList tmConfigList = gson.fromJson(jsonFileString,
                        EmkitTmConfigList.class);

                if (tmConfigList != null && tmConfigList.getTmConfig() != null) {
                    for (EmkitTmConfig tmConfig : tmConfigList.getTmConfig()) {
                        if (tmTeamInfo != null && tmConfig != null && tmConfig.getTeamID() != null
                                && tmTeamInfo.equalsIgnoreCase(tmConfig.getTeamID())) {
                            try {
                                String prevTmTeamID = getTMTeamInfo();
                                // Writes tm_logout "1" to emkit_info when a different team was
                                // saved before. This check uses case-sensitive equals while the
                                // match above ignored case, so a saved "ABC" followed by "abc"
                                // also sets the flag.
                                if (prevTmTeamID != null && !prevTmTeamID.equals("") &&
                                        !prevTmTeamID.equals(tmTeamInfo)) {
                                    SharedPreferences sharedPreferences =
                                            context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("tm_logout", "1");
                                    editor.apply();
                                }

                                // Save tm team id for future reference
                                saveTMTeamInfo(tmTeamInfo);
                                data.put("consumerKey", tmConfig.getConsumerKey());
                                data.put("displayName", tmConfig.getDisplayName());
                                data.put("headerTitle", tmConfig.getHeaderTitle());
                                data.put("logOutTitle", tmConfig.getLogoutTitle());
                                data.put("closeTitle", tmConfig.getCloseTitle());
                                data.put("tmBgColor", tmConfig.getTmBGColor());
                                data.put("tmStatusColor",
                                        tmConfig.getTmStatusColor());
                            } catch (Exception e) {
                                return data;
                            }
                        }
                    }
                }
            }

        } else {
            // Without SSO the colors come from resources as "#" plus the hex of the ARGB int. For
            // example, 0xFF112233 becomes "#ff112233". toHexString drops leading zeros, so
            // 0x00112233 becomes "#112233".
            String tmBg = "#" + Integer.toHexString(ContextCompat.getColor(context,
                    R.color.emvenue_tm_bg));
            String tmStatusBarBg = "#" + Integer.toHexString(ContextCompat.getColor(context,
                    R.color.emvenue_tm_status_bar_bg));
            data.put("consumerKey",
                    context.getString(R.string.emvenue_tm_consumer_key));
            data.put("displayName",
                    context.getString(R.string.emvenue_tm_display_name));
            data.put("tmBgColor", tmBg);
            data.put("tmStatusColor", tmStatusBarBg);
        }
        return data;
    }

    /**
     * Only starts the one-time background fetch that fills emvenueList.
     */
    public void initVenue(String appID, String venueId){
        getInternalEventsList();

    }
    /**
     * Forwards venue id, request map and callback to VenueAPIService; the result arrives only
     * through getAppUserID.
     */
    public void createAppUser(final String venueId, Map<String, String> map, GetAppUserID
            getAppUserID) {

        Logger.i("ContentValues", "Emvenue Master createAppUser");
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getAppID(venueId, map, getAppUserID);
    }

    /**
     * Team id saved in the "emkit_info" file under "tmTeamInfo". getTMTeamInfo returns "" when
     * nothing has been saved yet, which getTmExtraData's change check skips.
     */
    private void saveTMTeamInfo(String tmTeamInfo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("tmTeamInfo", tmTeamInfo);
        editor.apply();
    }

    private String getTMTeamInfo() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        return sharedPreferences.getString("tmTeamInfo", "");
    }

    /**
     * Hands the Activity and screen name straight to the analytics framework; there is no check on
     * either value here.
     */
    public void logScreenViewEvent(Activity activity,String screenName) {
        VzAnalyticsManager.logScreenFwk(activity, screenName);
    }
    /**
     * Sends the payload through a fresh VenueAPIService; the outcome is reported to
     * logEventServiceNotifier.
     */
    public void logEventData(String payload,LogEventServiceNotifier logEventServiceNotifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.logEventHelper(payload, logEventServiceNotifier);
    }
    /**
     * Returns the cached list, which is null until getInternalEventsList's request has succeeded.
     */
    public EmvenueEventList getEmVenueEventsList() {
        return emvenueList;
    }

    /**
     * All the get* request methods below follow one pattern: build a new VenueAPIService from the
     * shared context, pass the arguments and notifier through, and return before the result
     * arrives.
     */
    public void getEventsListV1(GetEventsListV1Notifier getEventsListV1Notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventsListV1(getEventsListV1Notifier);
    }

    public void getEventsList(final GetEventsListNotifier eventsListNotiifer) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventsList(eventsListNotiifer);
    }

    /**
     * Sends a request only while nothing is cached. A failure leaves the cache null, so a later
     * initVenue call tries again. Calls made before the first response arrives each send their own
     * request.
     */
    private void getInternalEventsList() {
        if(emvenueList == null) {
            GetEventsListNotifier getEventsListNotifier = new GetEventsListNotifier() {
                @Override
                public void onEventsListSuccess(EmvenueEventList EmvenueEvents) {
                    emvenueList = EmvenueEvents;
                }

                @Override
                public void onEventsListFailure() {

                }
            };
            VenueAPIService venueAPIService = new VenueAPIService(context);
            venueAPIService.getEventsList(getEventsListNotifier);
        }
    }

    /**
     * Joins category ids with commas, for example ["3","7"] becomes "3,7". A null list becomes an
     * empty string, and an empty list also joins to an empty string.
     */
    public void getEventsList(List<String> categories ,
                              final GetEventsListNotifier eventsListNotiifer) {

        String joinedCategoryIds = "";
        if(categories == null) {
            joinedCategoryIds = "";
        } else {
            joinedCategoryIds = TextUtils.join(",", categories);
        }
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventListBasedOnCategories(joinedCategoryIds, eventsListNotiifer);

    }

    /**
     * Paged query by date range; page number and page size are passed through without checks.
     */
    public void getEventsList(String startDate, String endDate, int currentPage, int pageLimit, final GetEventsListNotifier eventsListNotiifer) {

        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventsListByDateRange(startDate, endDate,
                currentPage, pageLimit,
                eventsListNotiifer);

    }

    /**
     * Combines a date range with the filters in emvenueEventRequest in a single call.
     */
    public void getEventsList(String startDate, String endDate, EmvenueEventRequest emvenueEventRequest, GetEventsListNotifier getEventsListNotifier) {

        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventsListCombined(startDate, endDate, emvenueEventRequest, getEventsListNotifier);

    }
    public void getEventByEventId(String eventId,
                                  final GetEventByEventIdNotifier eventByEventIdNotifier) {

        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventByEventId(eventId, eventByEventIdNotifier);
    }

    /**
     * Looks up an event by its external id together with a product affiliate id; matches are
     * reported to the query notifier.
     */
    public void getEventByExternalEventId(String externalEventId, int productAffiliateId, final GetEventByQueryNotifier eventByEventIdNotifier) {

        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventBasedOnExternalEventId(externalEventId, productAffiliateId, eventByEventIdNotifier);
    }

    public void getMenuList(String appId,MenuListNotifier menuListNotifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getMenuList(appId,menuListNotifier);
    }

    /**
     * Two overloads fetch a menu: this one by venue and app id, the next one also by a specific
     * menu id.
     */
    public void getMenuListById(String venueId, String venusAppID, MenuListNotifier menuListNotifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getMenuListById(venueId, venusAppID, menuListNotifier);
    }

    public void getMenuListById(String appId,String venueId,String menuID,MenuListNotifier menuListNotifier){

        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getMenuListById(appId,venueId, menuID,menuListNotifier);
    }

    /**
     * Launches the combined events screen as a new task, with no extras.
     */
    public void startEmkitCombinedEventsActivity() {
        Intent order_activity = new Intent(context,
                EmkitCombinedEvents.class);
        order_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(order_activity);
    }

    /**
     * Passes the external event id in a Bundle under "emExternalEventID" for the tournament screen
     * to read.
     */
    public void startEmkitTournamentsEventsActivity(String externalEventID) {

        Bundle bundle = new Bundle();
        bundle.putString("emExternalEventID", externalEventID);
        Intent order_activity = new Intent(context,
                EmkitTournamentEventsActivity.class);
        order_activity.putExtras(bundle);
        order_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(order_activity);
    }

    public void getEventCategories(final GetEventCategoryNotifier eventCategoryNotifier){

        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventCategories(eventCategoryNotifier);
    }

    public void getEventTags(final GetEventTagsNotifier eventTagsNotifier){

        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEventTags(eventTagsNotifier);
    }

    public void getEmvenueVenues(final GetEmvenueVenueNotifier getEmvenueVenueNotifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEmvenueVenues(getEmvenueVenueNotifier);
    }

    public void getEmvenueVenuesbyVenueId(String venueId, final GetEmvenueVenuebyVenueIdNotifier getEmvenueVenuebyVenueIdNotifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEmvenueVenueByVenueId(venueId,getEmvenueVenuebyVenueIdNotifier);
    }

    public void getEmVenueStoryDetailsById(String appId,String storyId,EmVenueStoryDetailsNotifier notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getEmVenueStoryDetailsById(appId,storyId, notifier);
    }

    /**
     * Reads AppUserId from VENUEPREFERENCES; it returns "" when no id is stored.
     */
    public String getAppUserId() {
        SharedPreferences sp = context.getSharedPreferences(VENUEPREFERENCES, Context.MODE_PRIVATE);
        return sp.getString("AppUserId", "");

    }

    /**
     * Putting null for a key in SharedPreferences works like remove, so after this getAppUserId
     * returns "".
     */
    public void clearAppUserId() {
        SharedPreferences sharedPref = context.getSharedPreferences(VENUEPREFERENCES, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("AppUserId", null);
        editor.apply();
    }


    /**
     * Opens any URL as ACTION_VIEW in a new task. startActivity throws ActivityNotFoundException
     * when nothing can handle the URL. callingWaze catches that; in callingApi's success path the
     * surrounding catch absorbs it, so nothing opens and nothing is reported.
     */
    static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }


    public EmvenueEvents getLookUpEvent() {
        return lookupEvent;
    }

    public void setLookupEvent(EmvenueEvents lookupEvent) {
        this.lookupEvent = lookupEvent;
    }

    /**
     * Looks up the event and, when that returns, refreshes lookupEvent, the venue coordinates and
     * the geofence flag, then opens the app named by type. The lookup goes through the same
     * singleton; getInstance(context) returns this instance.
     */
    private void callingApi(String eventId, ArrayList<EmvenueSightedPlaces> sighted_places_array_list, final String type){
        GetEventByEventIdNotifier getEventByEventIdNotifier = new GetEventByEventIdNotifier() {
            @Override
            public void onEventByEventIdSuccess(EmvenueEvents emvenueEvents) {
                lookupEvent = emvenueEvents;
                try {
                    // The coordinates and the geofence flag change only when the venue has both
                    // GPS values; otherwise the values from an earlier lookup are used for the
                    // ride.
                    if (emvenueEvents.getVenue() != null && emvenueEvents.getVenue().getGpsLatitude() != null && emvenueEvents.getVenue().getGpsLongitude() != null) {
                        latitude = emvenueEvents.getVenue().getGpsLatitude();
                        longitude = emvenueEvents.getVenue().getGpsLongitude();

                        String string = null;
                        boolean found = false;
                        ArrayList<EmkitPlace> placeNames = emvenueEvents.getVenue().getPlaceNames();
                        //Need to check with the sightedPlaces, whether they are matched or not
                        if (placeNames != null && placeNames.size() > 0 && sighted_places_array_list != null && sighted_places_array_list.size() > 0) {
                            for (EmkitPlace details : placeNames) {
                                for (EmvenueSightedPlaces sighted_places : sighted_places_array_list) {
                                    Logger.i("ContentValues", "transport matching place1 " + sighted_places.getPlace_name());
                                    Logger.i("ContentValues", "transport matching place2 " + details.getPlaceName());
                                    // A sighted place with a null name throws here; the catch at
                                    // the end of this method absorbs it, so no app opens for that
                                    // request.
                                    if (sighted_places.getPlace_name().equals(details.getPlaceName())) {
                                        found = true;
                                        string = details.getPlaceName();
                                        break;
                                    }
                                }
                                if (found) {
                                    break;
                                }
                            }
                        }

                        // Example: venue places "Gate A" and "Lot 2" with a sighted place "Lot 2"
                        // give a match, so geofenceFlag becomes true and the Uber link only sets
                        // the pickup.
                        if (string != null) {
                            Logger.i("ContentValues", "transport matching");
                            geofenceFlag = true;
                        } else {
                            Logger.i("ContentValues", "transport matching false");
                            geofenceFlag = false;
                        }
                    }
                    // The type comparison ignores case; any value other than these four opens
                    // nothing.
                    if(type.equalsIgnoreCase("uber")) {
                        callingUber();
                    }else if(type.equalsIgnoreCase("waze")){
                        callingWaze();
                    }else if (type.equalsIgnoreCase("lyft")){
                        callingLyft();
                    }
                    else if (type.equalsIgnoreCase("native")){
                          googleMapRide();
                    }

                } catch (Exception ex) {

                }
            }

            @Override
            public void onEventByEventIdFailure() {
                // On a failed lookup only uber, waze and lyft are handled. They use whatever
                // coordinates and geofence flag remain from earlier lookups, and these calls are
                // not wrapped in a catch.
                if (type.equalsIgnoreCase("uber")) {
                    callingUber();
                } else if (type.equalsIgnoreCase("waze")) {
                    callingWaze();
                }else if (type.equalsIgnoreCase("lyft")){
                    callingLyft();
                }
            }
        };
        getInstance(context).getEventByEventId(eventId, getEventByEventIdNotifier);
    }

    /**
     * Asks PackageManager for the package; NameNotFoundException means it is reported as not
     * installed.
     */
    static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * If the constructor's registration conditions do not hold, the registration came from
     * invokeTicketMaster, so it is removed on the first delivery and later posts are not received.
     * The message is still passed on below, and a null message or a missing notifier is ignored.
     */
    @Subscribe
    public void onEvent(TicketmasterMemberInfo ticketmasterMemberInfo) {

        if (!context.getString(R.string.is_server_app).equalsIgnoreCase("0")
                || !EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            EventBus.getDefault().unregister(this);
        }

        if (ticketmasterMemberInfo != null) {

            if(emkitTMMemberNotifier != null)
            emkitTMMemberNotifier.onMemberUpdateSuccess(ticketmasterMemberInfo);
        }


    }

    /**
     * Opens the vertical transport screen with the venue id under "jsonvalue", the place list, and
     * "ride" as the mode; openTransportNavigation differs only in using "navigation".
     */
    public void openRideShare(String venueId,ArrayList<EmkitPlace> places){

        Intent order_activity = new Intent(context,
                EmvenueVerticalTransportActivity.class);
        order_activity.putExtra("jsonvalue",venueId);
        order_activity.putExtra("placenames",places);
        order_activity.putExtra("from", "ride");
        order_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(order_activity);
    }

    public void openTransportNavigation(String venueId,ArrayList<EmkitPlace> places){

        Intent order_activity = new Intent(context,
                EmvenueVerticalTransportActivity.class);
        order_activity.putExtra("jsonvalue",venueId);
        order_activity.putExtra("placenames",places);
        order_activity.putExtra("from", "navigation");
        order_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(order_activity);
    }

    /**
     * Stores the fragment and starts MobileOrderingLocationActivity only when the wallet module is
     * present; without it, nothing is stored and getOrderingMapFragment keeps returning the
     * earlier value.
     */
    public void setOrderingMapFragment(Fragment fragment){
        if(EmvenueUtility.getInstance(context).isWalletModuleAvailable()){
            order_map_fragment =   fragment;

            Intent order_activity = new Intent(context,
                    MobileOrderingLocationActivity.class);
            order_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(order_activity);
        }
    }

    public Fragment getOrderingMapFragment(){
     return order_map_fragment;
    }

    /**
     * Simply stores the user info; geteMAppUserInfo returns null until this or the setter runs.
     */
    public void initUserDetails(EmAppUserInfo emAppUserInfo) {
        seteMAppUserInfo(emAppUserInfo);
    }

    public void seteMAppUserInfo(EmAppUserInfo emEMAppUserInfo) {
        this.eMAppUserInfo = emEMAppUserInfo;
    }

    public EmAppUserInfo geteMAppUserInfo() {
        return eMAppUserInfo;
    }

    /**
     * Price-info and date caches are plain holders; LinkedHashMap keeps the order in which callers
     * inserted the entries.
     */
    public LinkedHashMap<String, String> getCacheEventPriceInfoValues() {
        return cacheEventPriceInfoValues;
    }

    public void setCacheEventPriceInfoValues(LinkedHashMap<String, String> cacheEventPriceInfoValues) {
        this.cacheEventPriceInfoValues = cacheEventPriceInfoValues;
    }

    public LinkedHashMap<String, String> getCacheEventDateValues() {
        return cacheEventDateValues;
    }

    public void setCacheEventDateValues(LinkedHashMap<String, String> cacheEventDateValues) {
        this.cacheEventDateValues = cacheEventDateValues;
    }



    /**
     * This method will provide the caching support for the MenusList
     * The menu data and the page number are needed as parameters, app and venue IDs come from resources
     * The response will get the Menu List information
     */
    public void getMenuListByID(final MenuJsonData menuJsonData, String pageNum, final MenuListNotifier menuListNotifier) {
        // Serializes the menu ids to JSON and sends them, with the app and venue ids from
        // resources, through EmvenueExtMaster. The notifier is called back exactly once: success
        // with a one-item EmVenueMenuResponse, or failure.
        Gson gson = new Gson();
        String menuIDList = gson.toJson(menuJsonData);
        EmvenueExtMaster.getInstance(context)
                .getMenuListByMenuID(context.getResources().getString(R.string.emvenue_app_id),
                        context.getResources().getString(R.string.emvenue_venue_id), pageNum,
                        menuIDList, new VenueExtMenuResponseNotifier() {
                            @Override
                            public void onResponseSuccess(EmVenueMenuList menuListResponse) {
                                Gson gson = new Gson();
                                // Gson's toJson writes "null" for a null response, and fromJson
                                // then returns null for it, so a null response ends in
                                // onMenuListFailure rather than an exception.
                                String string = gson.toJson(menuListResponse);
                                if (string != null && !string.equals("")) {
                                    Gson g = new Gson();
                                    // The serialize-and-parse round trip produces a new
                                    // EmVenueMenuList built from the JSON fields of the response.
                                    EmVenueMenuList cardResponse = g.fromJson(string, EmVenueMenuList.class);
                                    // A response with no sub-menu list counts as a failure, even
                                    // if the request itself succeeded.
                                    if (cardResponse != null && cardResponse.getSubMenuList() != null) {
                                        EmVenueMenuResponse emVenueMenuResponse = new EmVenueMenuResponse();
                                        ArrayList<EmVenueMenuList> emVenueMenuLists = new ArrayList<>();
                                        emVenueMenuLists.add(cardResponse);
                                        emVenueMenuResponse.setMenuList(emVenueMenuLists);
                                        menuListNotifier.onMenuListSuccess(emVenueMenuResponse);
                                    } else {
                                        menuListNotifier.onMenuListFailure();
                                    }
                                } else {
                                    menuListNotifier.onMenuListFailure();
                                }
                            }

                            @Override
                            public void onResponseFailure() {
                                menuListNotifier.onMenuListFailure();
                            }
                        });
    }

    /**
     * This method will provide the caching support for the MenusList
     * The menu data, app ID, venue ID and page number are needed as parameters;
     * empty app or venue IDs fall back to the ones from resources
     * The response will get the Menu List information
     */
    public void getMenuListByID(final MenuJsonData menuJsonData,String externalAppId,String externalVenueId,String pageNum, final MenuListNotifier menuListNotifier) {
        // Same flow as the overload above; the given app and venue ids are used unless they are
        // blank.
        Gson gson = new Gson();
        String menuIDList = gson.toJson(menuJsonData);

        // An id that is null, empty or only whitespace (for example "  ") is replaced by the value
        // from resources.
        if(externalAppId == null || externalAppId.trim().isEmpty()) {
            externalAppId = context.getResources().getString(R.string.emvenue_app_id);
        }
        if(externalVenueId == null || externalVenueId.trim().isEmpty()) {
            externalVenueId = context.getResources().getString(R.string.emvenue_venue_id);
        }
        EmvenueExtMaster.getInstance(context)
                .getMenuListByMenuID(externalAppId,
                        externalVenueId, pageNum,
                        menuIDList, new VenueExtMenuResponseNotifier() {
                            @Override
                            public void onResponseSuccess(EmVenueMenuList menuListResponse) {
                                Gson gson = new Gson();
                                String string = gson.toJson(menuListResponse);
                                if (string != null && !string.equals("")) {
                                    Gson g = new Gson();
                                    EmVenueMenuList cardResponse = g.fromJson(string, EmVenueMenuList.class);
                                    if (cardResponse != null && cardResponse.getSubMenuList() != null) {
                                        EmVenueMenuResponse emVenueMenuResponse = new EmVenueMenuResponse();
                                        ArrayList<EmVenueMenuList> emVenueMenuLists = new ArrayList<>();
                                        emVenueMenuLists.add(cardResponse);
                                        emVenueMenuResponse.setMenuList(emVenueMenuLists);
                                        menuListNotifier.onMenuListSuccess(emVenueMenuResponse);
                                    } else {
                                        menuListNotifier.onMenuListFailure();
                                    }
                                } else {
                                    menuListNotifier.onMenuListFailure();
                                }
                            }

                            @Override
                            public void onResponseFailure() {
                                menuListNotifier.onMenuListFailure();
                            }
                        });
    }

    /**
     * This method will provide the caching support for the MenusList
     * The menu data is needed as parameter, app and venue IDs come from resources
     */
    public void initMenuCaching(final MenuJsonData menuJsonData) {
        // Passes the serialized menu ids and the resource app and venue ids to
        // EmvenueExtMaster.init; nothing is returned and no callback is taken.
        Gson gson = new Gson();
        String menuIDList = gson.toJson(menuJsonData);
        EmvenueExtMaster.getInstance(context)
                .init(context.getResources().getString(R.string.emvenue_app_id),
                        context.getResources().getString(R.string.emvenue_venue_id),
                        menuIDList);
    }

    /**
     * Reads the tmconfig.json asset into a buffer sized by available() and decodes it as UTF-8. It
     * returns null when opening or reading throws IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("tmconfig.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Holds a container view set by callers; this class only stores it and returns it.
     */
    public void setTmParentView(ViewGroup parentView) {
        this.tmParentView = parentView;
    }

    public ViewGroup getTmParentView() {
        return tmParentView;
    }

    /**
     * Only received while this instance is registered with EventBus, either from the constructor
     * or from invokeTicketMaster. When the wallet is present, it puts a new vendors-details
     * fragment into the confirmation screen.
     */
    @Subscribe
    public void onEvent(MobileOrderingEvent mobileOrderingEvent) {

        if (EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            loadFragment(new OrderVendorsDetailsFragment());
        }
    }

    /**
     * Replaces whatever is in order_frame_layout. The cast requires confirmationContext to be a
     * FragmentActivity, and commit throws IllegalStateException if that Activity has already saved
     * its state.
     */
    private void loadFragment(Fragment fragment) {

        if (confirmationContext != null) {
            FragmentManager fragmentManager = ((FragmentActivity) confirmationContext).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(com.alnovex.venuewallet.R.id.order_frame_layout, fragment, "");
            fragmentTransaction.commit();
        }
    }

    public void invokeSeatGeekMaster(String externalEventId, EmkitDeeplinkNotifier notifier) {

    }

    /**
     * Stored in preferences as the text "SUCCESS" or "FAILURE" through setTacitOrderStatus and
     * read back by getTacitOrderStatus.
     */
    public enum TACITOrderStatusType {
        SUCCESS,
        FAILURE
    }

    /**
     * Passes the URL and deep link on only when the wallet module is present; otherwise the call
     * does nothing.
     */
    public void openPaciolanBuyModule(String url, String deepLink) {
        if (EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyModule(url, deepLink);
        }
    }

    /**
     * Requires both the wallet module and a signed-in user; if either is missing, nothing happens
     * and no result is reported.
     */
    public void getGiftCards(String cardNotAssigned) {

        if (EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {

            if (isUserSignedIn()) {
                VenueWalletManager.getInstance(context).getGiftCards(cardNotAssigned);
            }
        }
    }

    /**
     * Builds the identity core from the shared context on every call rather than keeping one.
     */
    public boolean isUserSignedIn() {
        return IdentityConfig.buildIdentityCore(context).isUserSignedIn();
    }

    /**
     * Logs a framework analytics event.
     *
     * @param context       any registered
     * @param eventType     event type
     * @param eventCategory event category
     * @param adbError      event value
     */
    private void logFwkEvent(Context context, String eventType, String eventCategory, String adbError) {
        // A null context means no event is logged. Screen reference and session id are always sent
        // as empty strings, and the user id is read from InitV2Utility at logging time.
        if (context != null) {
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            logEvent.setEventCategory(eventCategory);
            logEvent.setEventType(eventType);
            logEvent.setEventValue(adbError);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");

            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }

    /**
     * Routes a mobile-order deep link by its provider query value, ignoring case. PACIOLAN opens
     * the buy module using the "type" and "tagId" values. TM without native=true opens the Ignite
     * purchase screen for the "event" id. DEFAULT with a gift-card type loads gift cards for the
     * "title" value. Any other provider goes to the mobile ordering module when the wallet is
     * present.
     */
    public void handleMobileOrder(Context context, String deeplinkReferenceId, EmkitDeeplinkNotifier deeplinkNotifier, Uri uri) {
        String venueID = uri.getQueryParameter("location");
        String externalEventId_ = uri.getQueryParameter("event");
        String tm_type = uri.getQueryParameter("type");
        String provider_ = uri.getQueryParameter("provider");
        String orderId = uri.getQueryParameter("tagId");
        String title = uri.getQueryParameter("title");
        String vendorId = uri.getQueryParameter("vendorID");
        String sectionName = uri.getQueryParameter("sectionName");
        boolean isNative = uri.getBooleanQueryParameter("native", false);
        String storeId = uri.getQueryParameter("tenantAccountId");
        String inSeatTagId = uri.getQueryParameter("inseat");
        String customMetaData = uri.getQueryParameter("custom_metadata");

        // A missing provider becomes an empty string so the comparisons below never call methods
        // on null.
        if (provider_ == null) {
            provider_ = "";
        }
        if (provider_.toLowerCase().equalsIgnoreCase(EmVenueOrderProvider.PACIOLAN.getType())) {
            // Success is reported only when "type" is present. Without it, the notifier gets no
            // callback at all.
            if (tm_type != null) {
                openPaciolanBuyModule(tm_type, orderId);
                deeplinkNotifier.onSuccess(deeplinkReferenceId, null);
            }
        } else if (provider_.toLowerCase().equalsIgnoreCase(EmVenueOrderProvider.TM.getType())) {
            // When native=true the TM branch does nothing and sends no callback.
            if (!isNative) {
                //open TM application
                if (externalEventId_ != null && !externalEventId_.isEmpty()) {
                    // Success is reported before the purchase screen starts, which uses this
                    // method's context argument rather than the shared one.
                    deeplinkNotifier.onSuccess(deeplinkReferenceId, null);
                    context.startActivity(IgnitePurchaseActivity.getIntent(context, externalEventId_));
                } else {
                    // A missing or empty event id is reported as MISSING_PARAMETERS.
                    deeplinkNotifier.onFailure(EmkitErrorCode.MISSING_PARAMETERS);
                }
            }
        } else if (provider_.toLowerCase().equalsIgnoreCase(EmVenueOrderProvider.DEFAULT.getType())) {
            // Only the gift-card type is handled; any other type under DEFAULT gets no callback.
            if (tm_type != null && tm_type.equalsIgnoreCase(EmVenueOrderType.GIFTCARD.getType())) {
                getGiftCards(title);
                deeplinkNotifier.onSuccess(deeplinkReferenceId, null);
            }
        } else {
            // Without the wallet module, other providers are dropped without a callback.
            if (EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
                EmvenueMobileOrderMaster.Companion.getInstance(context).
                        handleMobileOrder(context, deeplinkReferenceId, deeplinkNotifier, uri);
            }
        }

    }

    /**
     * Always resets the order-scan flag to false before forwarding when the wallet is present. A
     * TACIT provider is not forwarded; a missing provider compares unequal to TACIT and is
     * forwarded.
     */
    public void handleInSeatOrder(Context context, Uri uri) {
        String provider_ = uri.getQueryParameter("provider");
        if (EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderScanFlow(false);

            // TACIT orders are not handled here
            if (!EmVenueOrderProvider.TACIT.getType().equalsIgnoreCase(provider_)) {
                EmvenueMobileOrderMaster.Companion.getInstance(context).handleInSeatOrder(context, uri);

            }
        }
    }


    /**
     * Every value other than SUCCESS is stored as "FAILURE".
     */
    public void setTacitOrderStatus(TACITOrderStatusType orderStatus) {
        if (orderStatus == TACITOrderStatusType.SUCCESS) {
            StoreDetails.saveTacitOrderStatus(context, "SUCCESS");
        } else {
            StoreDetails.saveTacitOrderStatus(context, "FAILURE");
        }
    }

    /**
     * Returns SUCCESS when no status is stored or the stored text is not recognized, so only a
     * stored "FAILURE" gives FAILURE. The value is read from storage twice, once for the null
     * check and once for the switch.
     */
    public TACITOrderStatusType getTacitOrderStatus() {

        if (StoreDetails.getTacitOrderStatus(context) != null) {
            switch (StoreDetails.getTacitOrderStatus(context)) {
                case "SUCCESS":
                    return TACITOrderStatusType.SUCCESS;
                case "FAILURE":
                    return TACITOrderStatusType.FAILURE;
                default:
                    return TACITOrderStatusType.SUCCESS;
            }
        } else {
            return TACITOrderStatusType.SUCCESS;
        }
    }

    /**
     * Sends the emkitAPIKey resource and the current Emp2 user id with the segments request; the
     * result comes back through notifier.
     */
    public void getSegments(TmSegmentsNotifier notifier) {
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getSegments(context.getString(R.string.emkitAPIKey),
                InitV2Utility.getInstance(context).getEmp2UserId(), notifier);
    }
    /**
     * Returns a fixed string that is separate from moduleVersion.
     */
    public String getSDKVersion() {
        return "2.2";
    }

    /**
     * Installs a sign-in notifier that clears itself on both success and failure, so later
     * sign-ins are not delivered here. On success it opens the wallet if present and then reports
     * success with null. Every failure is reported as Unauthorized, whatever code arrived.
     */
    public void displayAccessPage(EmVenueViewDisplayNotifier notifier, boolean rebuildView) {
        EmkitInitMaster.getInstance(context).setUserSignInNotifier(new UserSignInNotifier() {
            @Override
            public void signInSuccess() {
                if (EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
                    VenueWalletManager.getInstance(context).openWallet(context);
                }
                if (notifier != null) {
                    notifier.success(null);
                }
                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);

            }

            @Override
            public void signInFailure(EmkitErrorCode errorCode) {
                if (notifier != null) {
                    notifier.failure(EmkitErrorCode.Unauthorized);
                }
                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
            }

            @Override
            public void onTraceMessageId(String traceMessageId) {
                Logger.i("Trace", traceMessageId);
            }
        });

        // A VZAccessPageHandler is created from the shared context only when the wallet module is
        // present; without it, the notifier above is installed but no handler is built.
        if (EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            VZAccessPageHandler vzAccessPageHandler = new VZAccessPageHandler(context);
        }
    }

    /**
     * Without the wallet module no request is made and the notifier passed in is never called.
     */
    public void logoutFromTmSso(EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier) {
        if (EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            VenueAPIService venueAPIService = new VenueAPIService(context);
            venueAPIService.logoutFromTmSso(emkitTMSSOLogoutNotifier);
        }
    }

    public void logOutPresenceSDK(){

    }
}
