/*
 * Shows a horizontal list of transport services for one event and opens the matching app or web
 * page when a service is tapped. updateMemberView stores the activity and option type, then
 * callingApi fetches the event through EmvenueMaster. Its success callback saves the event, takes
 * the venue coordinates, sets geofenceFlag and calls loadJSONFromServer, which picks the services,
 * may replace the coordinates with a destination address, and binds the adapter. A tap goes
 * through transportItemClickListener either to a web URL or to handleTransportServices, whose ride
 * methods build URIs from the shared latitude, longitude and geofenceFlag fields.
 */
package com.alnovex.emvenue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.adapters.EmvenueTransportItemsAdapter;
import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.emvenue.holder.GetEventByEventIdNotifier;
import com.alnovex.emvenue.holder.TransportItemClick;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.TransportService;
import com.alnovex.emvenue.tickets.EmkitPlace;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.android.AndroidUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmvenueTransportMemberView extends LinearLayout {


    private RecyclerView mRecyclerView;
    private Context context;
    private String transport;
    /**
     * True when one of the venue's place names matches a sighted place; the ride methods then
     * leave the destination out of the app URI.
     */
    boolean geofenceFlag = false;
    /**
     * Starts empty and is filled first from the venue GPS fields, then possibly overwritten by a
     * config destination address in loadJSONFromServer; if neither is set, the ride URIs carry
     * empty coordinate values.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Set in the event lookup callback; loadJSONFromServer does nothing while it is null, so the
     * list only appears after a successful lookup.
     */
    private EmvenueEvents lookupEvent = null;

    private ProgressBar progressBar;

    private static final String LYFT_CLIENT_ID = "YOUR_LYFT_PARTNER_ID";

    private CancelOnClickNotifier notifier;

    /**
     * A web URL is opened only when the deep link is empty and the web URL is non-empty. Every
     * other case, including a non-empty deep link, falls through to dispatch by service type, so
     * the deep link string itself is not used here.
     */
    private TransportItemClick transportItemClickListener = transportService -> {
        if (TextUtils.isEmpty(transportService.getDeepLink())) {
            if (transportService.getAndroidWebUrl() != null && transportService.getAndroidWebUrl().length() > 0) {
                String url = transportService.getAndroidWebUrl();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(i);
                return;
            }

        }
        handleTransportServices(transportService);

    };

    /**
     * Inflates the layout into this view with attachToRoot true, so the findViewById calls in
     * initView find the cancel button, progress bar and recycler view as children; the inflate
     * must therefore run before initView.
     */
    public EmvenueTransportMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(infService);
        layoutInflater.inflate(R.layout.emvenue_transport_memberview, this, true);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        initView();
    }

    /**
     * The progress bar starts visible and is hidden only after venue coordinates or a service list
     * have been handled. A cancel tap logs analytics and notifies only when a notifier has been
     * set through setCancelNotifier; without one the tap does nothing, not even logging.
     */
    public void initView() {
        TextView cancelBtn = (TextView) findViewById(R.id.cancel_textView);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        cancelBtn.setOnClickListener(v -> {
            if (notifier != null) {
                logEvent(context, "Button_click", "Transport", "cancel");
                notifier.onCancelClick();
            }
        });
    }

    /**
     * Replaces the constructor's context with the activity, which is later used to start
     * activities and as the analytics context, then starts the event lookup. transportType must be
     * one of the three names checked in callingApi for a list to be loaded.
     */
    public void updateMemberView(Activity activity, String eventID, String transportType, ArrayList<EmvenueSightedPlaces> emvenueSightedPlaces) {
        context = activity;
        transport = transportType;
        callingApi(eventID, emvenueSightedPlaces);

    }

    private void callingApi(String eventId, ArrayList<EmvenueSightedPlaces> emvenueSightedPlaces) {
        EmvenueMaster.getInstance(context).getEventByEventId(eventId, new GetEventByEventIdNotifier() {
            @Override
            public void onEventByEventIdSuccess(EmvenueEvents emvenueEvents) {
                // Saved before anything else so that loadJSONFromServer, called at the end of this
                // callback, can read it.
                lookupEvent = emvenueEvents;
                try {
                    if (emvenueEvents.getVenue() != null) {
                        if (emvenueEvents.getVenue().getGpsLatitude() != null && emvenueEvents.getVenue().getGpsLongitude() != null) {
                            String radius = null;
                            latitude = emvenueEvents.getVenue().getGpsLatitude();
                            longitude = emvenueEvents.getVenue().getGpsLongitude();
                            // The loops pick the first venue place, in venue order, whose name
                            // equals some sighted place's name. Example: venue places [Gate A, Lot
                            // B] with sighted [Lot B] give radius "Lot B" and geofenceFlag true;
                            // no sighted places or no match leave radius null and the flag false.
                            ArrayList<EmkitPlace> placeNames = emvenueEvents.getVenue().getPlaceNames();
                            if (placeNames != null && placeNames.size() > 0) {
                                if (emvenueSightedPlaces != null && emvenueSightedPlaces.size() > 0) {
                                    for (EmkitPlace emkitPlace : placeNames) {
                                        boolean contains = false;
                                        for (EmvenueSightedPlaces pl : emvenueSightedPlaces) {
                                            if (pl.getPlace_name().equals(emkitPlace.getPlaceName())) {
                                                contains = true;
                                                break;
                                            }
                                        }
                                        if (contains) {
                                            radius = emkitPlace.getPlaceName();
                                            break;

                                        }
                                    }
                                }
                            }

                            if (radius != null) {
                                geofenceFlag = true;
                            } else {
                                geofenceFlag = false;
                            }

                            // Hidden here only when the venue has both coordinates; otherwise it
                            // is hidden only when loadJSONFromServer binds a list.
                            progressBar.setVisibility(GONE);
                        }
                    }
                    // Maps the option name to loadJSONFromServer's flag: TransportOptions to 0,
                    // RideshareOptions to 1, NavigateOptions to 2; any other name loads no list.
                    // Exceptions thrown anywhere in this callback are caught and dropped, and the
                    // failure callback is empty, so in both cases the view keeps its current
                    // state.
                    if (transport.equals("TransportOptions")) {
                        loadJSONFromServer(0);
                    } else if (transport.equals("RideshareOptions")) {
                        loadJSONFromServer(1);
                    } else if (transport.equals("NavigateOptions")) {
                        loadJSONFromServer(2);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onEventByEventIdFailure() {
            }
        });

    }


    /**
     * The listener is read only when the cancel text is tapped, so it may be set before or after
     * updateMemberView.
     */
    public void setCancelNotifier(CancelOnClickNotifier listener) {
        this.notifier = listener;
    }

    public interface CancelOnClickNotifier {
        void onCancelClick();
    }

    /**
     * Screen reference and session id are always sent as empty strings; the user id comes from
     * InitV2Utility.
     */
    private void logEvent(Context context, String eventType, String eventCategory, String eventValue) {
        // send Analytics
        LogEvent event = new LogEvent();
        event.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        event.setEventCategory(eventCategory);
        event.setEventType(eventType);
        event.setEventValue(eventValue);
        event.setScreenReference("");
        event.setSessionId("");
        VzAnalyticsManager.logEventFwk(event);

    }

    /**
     * Flag 1 uses rideshare services, flag 2 navigation services, and any other value, including
     * 0, combines both. Each branch also moves latitude and longitude to the config's destination
     * address when both of its GPS strings are non-null and non-empty; otherwise the venue
     * coordinates stay.
     */
    public void loadJSONFromServer(int flag) {
        if (null != lookupEvent) {
            // Stays empty if the chosen config or its service list is null; an empty adapter is
            // then still bound and the progress bar hidden.
            List<TransportService> transportService = new ArrayList<>();
            if (flag == 1) {
                if (lookupEvent.getTransportRideshareConfig() != null && lookupEvent.getTransportRideshareConfig().getTransportServices() != null) {
                    transportService = lookupEvent.getTransportRideshareConfig().getTransportServices();
                }
                if (lookupEvent.getTransportRideshareConfig() != null && lookupEvent.getTransportRideshareConfig().getDestinationAddress() != null && lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLatitude() != null && !lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLatitude().isEmpty() && lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLongitude() != null && !lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLongitude().isEmpty()) {
                    latitude = lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLatitude();
                    longitude = lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLongitude();
                }
            } else if (flag == 2) {

                if (lookupEvent.getTransportNavigationTrafficConfig() != null && lookupEvent.getTransportNavigationTrafficConfig().getTransportServices() != null) {
                    transportService = lookupEvent.getTransportNavigationTrafficConfig().getTransportServices();
                }
                if (lookupEvent.getTransportNavigationTrafficConfig() != null && lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress() != null && lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLatitude() != null && !lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLatitude().isEmpty() && lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLongitude() != null && !lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLongitude().isEmpty()) {
                    latitude = lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLatitude();
                    longitude = lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLongitude();
                }
            } else {
                // Navigation services are added first and rideshare services after them, so the
                // adapter shows them in that order. Because the rideshare block runs second, its
                // destination wins when both configs have one: navigation at 40.1,-74.2 and
                // rideshare at 40.3,-74.5 leave latitude 40.3 and longitude -74.5. A destination
                // is only taken from a config whose service list is non-null.
                if (lookupEvent.getTransportNavigationTrafficConfig() != null && lookupEvent.getTransportNavigationTrafficConfig().getTransportServices() != null) {
                    transportService.addAll(lookupEvent.getTransportNavigationTrafficConfig().getTransportServices());
                    if (lookupEvent.getTransportNavigationTrafficConfig() != null && lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress() != null && lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLatitude() != null && !lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLatitude().isEmpty() && lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLongitude() != null && !lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLongitude().isEmpty()) {
                        latitude = lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLatitude();
                        longitude = lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLongitude();
                    }
                }
                if (lookupEvent.getTransportRideshareConfig() != null && lookupEvent.getTransportRideshareConfig().getTransportServices() != null) {
                    transportService.addAll(lookupEvent.getTransportRideshareConfig().getTransportServices());
                    if (lookupEvent.getTransportRideshareConfig() != null && lookupEvent.getTransportRideshareConfig().getDestinationAddress() != null && lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLatitude() != null && !lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLatitude().isEmpty() && lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLongitude() != null && !lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLongitude().isEmpty()) {
                        latitude = lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLatitude();
                        longitude = lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLongitude();
                    }
                }
            }
            // Drop services whose type id is 104
            for (Iterator<TransportService> iterator = transportService.iterator(); iterator.hasNext(); ) {
                // Services with a null type id are kept; removal goes through the iterator so the
                // list can be changed while it is walked.
                TransportService t = iterator.next();
                if (null != t.getServiceTypeId()) {
                    if (t.getServiceTypeId().equals("104")) {
                        iterator.remove();
                    }
                }
            }
            // Each call builds a new adapter, replacing whatever list was shown before.
            EmvenueTransportItemsAdapter mAdapter = new EmvenueTransportItemsAdapter(transportService, transportItemClickListener);
            mRecyclerView.setAdapter(mAdapter);
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * The type is compared in lower case, so "Uber" and "UBER" both match; unknown types do
     * nothing.
     */
    private void handleTransportServices(TransportService transportService) {
        switch (transportService.getServiceType().toLowerCase()) {
            case "uber":
                uberRide();
                break;

            case "waze":
                wazeRide();
                break;

            case "google maps":
                googleMapRide();
                break;

            case "lyft":
                lyftRide();
                break;
        }
    }

    /**
     * Both URIs carry the current coordinates as the dropoff; inside the geofence only the app URI
     * drops them, while the web fallback keeps them. The web URI is tried only when openAppPackage
     * returns false for the app URI.
     */
    public void uberRide() {
        String UBER_CLIENT_ID = context.getResources().getString(R.string.emvenue_uber_clientid);
        logEvent(context, "Getting Here", "Getting Here Pop-up", "Uber");

        Uri uri = Uri.parse("uber://?client_id=" + UBER_CLIENT_ID + "&action=setPickup" + "&dropoff[latitude]=" + latitude + "&dropoff[longitude]=" + longitude);
        Uri fallback = Uri.parse("https://m.uber.com/?client_id=" + UBER_CLIENT_ID + "&action=setPickup" + "&dropoff[latitude]=" + latitude + "&dropoff[longitude]=" + longitude);
        if (geofenceFlag) {
            uri = Uri.parse("uber://?client_id=" + UBER_CLIENT_ID + "&action=setPickup");
        }
        if (!AndroidUtils.openAppPackage(context, uri, true)) {
            AndroidUtils.openAppPackage(context, fallback, true);
        }
    }

    /**
     * A non-empty preview venue id string resource takes priority over both the coordinates and
     * the geofence; otherwise, inside the geofence, navigation starts without a destination. If
     * the chosen URI can't be opened, the Waze store listing is opened instead.
     */
    public void wazeRide() {
        logEvent(context, "Getting Here", "Getting Here Pop-up", "Waze");
        Uri url = Uri.parse("waze://?ll=" + latitude + "," + longitude + "&navigate=yes");
        String PREVIEW_VENUE_ID = getResources().getString(R.string.emvenue_preview_venueid);
        if (!TextUtils.isEmpty(PREVIEW_VENUE_ID)) {
            url = Uri.parse("https://waze.com/ul?preview_venue_id=" + PREVIEW_VENUE_ID);
        } else if (geofenceFlag) {
            url = Uri.parse("waze://?navigate=yes");
        }
        if (!AndroidUtils.openAppPackage(context, url, true)) {
            AndroidUtils.openAppPackage(context, Uri.parse("market://details?id=com.waze"), false);
        }
    }

    /**
     * Follows the same pattern as uberRide: the app URI loses the destination inside the geofence,
     * while the web fallback, which also carries LYFT_CLIENT_ID as the partner value, keeps it.
     */
    private void lyftRide() {
        logEvent(context, "Getting Here", "Getting Here Pop-up", "Lyft");
        Uri uri = Uri.parse("lyft://ridetype?id=lyft" + "&destination[latitude]=" + latitude + "&destination[longitude]=" + longitude);
        Uri fallbackUri = Uri.parse("https://lyft.com/ride?id=lyft" + "&partner=" + LYFT_CLIENT_ID + "&destination[latitude]=" + latitude + "&destination[longitude]=" + longitude);
        if (geofenceFlag) {
            uri = Uri.parse("lyft://ridetype?id=lyft");
        }
        if (!AndroidUtils.openAppPackage(context, uri, true)) {
            AndroidUtils.openAppPackage(context, fallbackUri, true);
        }

    }

    /**
     * Always navigates to the current coordinates, ignoring geofenceFlag, and has no fallback when
     * the URI can't be opened.
     */
    public void googleMapRide() {
        logEvent(context, "Getting Here", "Getting Here Pop-up", "Google Maps");
        Uri uri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
        AndroidUtils.openAppPackage(context, uri, true);

    }
}
