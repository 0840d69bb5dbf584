/*
 * Singleton that turns map requests into map fragments, POI activities or error callbacks for a
 * notifier supplied by the caller. getMap and getMapForOrdering record the notifier, deeplink, map
 * type and an ordering flag. They then either build an indoor or outdoor fragment at once or, for
 * types containing "poi", start a MapAPIService fetch with this object as the MapDetailsNotifier.
 * The answer arrives in mapDetailsSuccess or mapDetailsFailure, which read that recorded state, so
 * a second request made before the first answer replaces it. getInstance must run first, since it
 * sets the static context every method uses.
 */
package com.alnovex.mapsmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitMapOrderNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.mapsmanager.activity.OpenPgaMapActivity;
import com.alnovex.mapsmanager.activity.PoiInfoActivity;
import com.alnovex.mapsmanager.fragments.LegacyOutdoorFragment;
import com.alnovex.mapsmanager.fragments.EmkitMapOutdoorFragment;
import com.alnovex.mapsmanager.fragments.LegacySvgFragment;
import com.alnovex.mapsmanager.fragments.SvgMapFragment;
import com.alnovex.mapsmanager.fragments.VzMapFragment;
import com.alnovex.mapsmanager.holder.MapPlacesList;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.notifier.GetCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.notifier.MapOutdoorFragmentNotifier;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.alnovex.mapsmanager.utils.VzMapsConfig;

import java.util.ArrayList;

public class EmkitMapsMaster implements MapDetailsNotifier {

    static boolean flag;
    private static EmkitMapsMaster emkitMapsMaster;
    public static ArrayList<Maps> multipleMaps;
    public static ArrayList<EmvenueEvents> mapEventsList;
    EmvenueEventList eventResponse;
    ArrayList<MapPlacesList> placesLists = null;
    private String deeplink;
    private String map_type;
    String mTournamentId = "r005";
    /**
     * Replaced on every getInstance call; all resource lookups, API services and activity starts
     * below use whichever Context was passed last.
     */
    private static Context context;
    private EmkitDeeplinkNotifier mapFragmentNotifier;
    private EmkitMapOrderNotifier mapOrderFragmentNotifier;
    /**
     * True after getMapForOrdering and false after getMap; it decides which notifier openPOI
     * reports success to, and it suppresses failure callbacks for ordering requests.
     */
    private boolean orderingRequest;
    /**
     * Creates the instance lazily on the first call only, but updates the static context on every
     * call, including later ones.
     */
    public static EmkitMapsMaster getInstance(Context ctx) {
        context = ctx;
        if (emkitMapsMaster == null)
            emkitMapsMaster = new EmkitMapsMaster();
        return emkitMapsMaster;

    }

    /**
     * Only stored and returned through the accessor pair below; nothing else in this class reads
     * it.
     */
    private EmkitMapOutdoorFragment mapOutdoorFragment;
    MapOutdoorFragmentNotifier mapOutdoorFragmentNotifier;

    public EmkitMapOutdoorFragment getMapOutdoorFragment() {
        return mapOutdoorFragment;
    }

    public void setMapOutdoorFragment(EmkitMapOutdoorFragment mapOutdoorFragment) {
        this.mapOutdoorFragment = mapOutdoorFragment;
    }

    public void init() {
    }

    /**
     * The int location_id becomes a decimal string, e.g. 42 -> "42", which is sent to the API only
     * for POI types; indoor and outdoor maps take their location from the deeplink or the resource
     * default instead. The "poi" check runs first, so "poi/7" fetches data. Every remaining type
     * other than "indoor" (any case) opens the outdoor map.
     */
    public void getMap(EmkitDeeplinkNotifier mapFragmentNotifier,
                       String deeplink, String map_type, int location_id) {
        this.mapFragmentNotifier = mapFragmentNotifier;
        this.orderingRequest = false;
        this.deeplink = deeplink;
        this.map_type = map_type;
        String merchant_location_id = location_id + "";
        if (map_type.contains("poi")) {
            new MapAPIService(context).getMap(
                    context.getResources().getString(R.string.emkitAPIKey),
                    merchant_location_id, EmkitMapsMaster.this);
        } else if (map_type.equalsIgnoreCase("indoor")) {
            openIndoorMap(deeplink, mapFragmentNotifier);

        } else {
            openOutdoorMap(this.deeplink, mapFragmentNotifier);
        }
    }

    /**
     * Parses the levelSelection query parameter from the deep link
     *
     * @return the levelSelection value, or "0" if it is missing or cannot be parsed
     */
    private String getLevelSelectionFromDeepLink(String deeplink) {
        // Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs such as
        // "mailto:x"; the catch maps that to the "0" default, the same value a missing parameter
        // gives.
        try {
            Uri uri = Uri.parse(deeplink);
            String levelSelectionId = uri.getQueryParameter("levelSelection");
            if (levelSelectionId != null) {
                return levelSelectionId;
            }
        } catch (Exception e) {
            return "0";
        }
        return "0";
    }

    /**
     * POI types use getNewMap rather than getMap, and because orderingRequest is set, later fetch
     * failures reach no notifier. For other types the notifier is called only when the deeplink
     * contains the indoor map-type string; it then receives an SvgMapFragment with flowType
     * "food". Any other deeplink produces no callback.
     */
    public void getMapForOrdering(EmkitMapOrderNotifier mapOrderFragmentNotifier, String deeplink,
                                  String map_type, int location_id) {
        this.mapOrderFragmentNotifier = mapOrderFragmentNotifier;
        this.orderingRequest = true;
        this.deeplink = deeplink;
        this.map_type = map_type;
        String merchant_location_id = location_id + "";
        if (map_type.contains("poi")) {
            new MapAPIService(context).getNewMap(
                    context.getResources().getString(R.string.emkitAPIKey),
                    merchant_location_id, EmkitMapsMaster.this);
        } else {
            if (deeplink.contains(context.getResources().getString(R.string.maptype_indoor))) {

                SvgMapFragment svgMapFragmentNew = new SvgMapFragment();
                Bundle bundle = new Bundle();
                bundle.putString("locationID", merchant_location_id);
                bundle.putString("flowType", "food");
                svgMapFragmentNew.setArguments(bundle);
                mapOrderFragmentNotifier.onSuccess(deeplink, svgMapFragmentNew);
            }
        }
    }

    public EmkitMapOrderNotifier getMapOrderFragmentNotifier() {
        return mapOrderFragmentNotifier;
    }


    /**
     * Unlike the two-argument overload below, this one starts OpenPgaMapActivity directly with the
     * id in the "emExternalEventID" extra and reports to no notifier.
     */
    public void openOutdoorMap(String externalEventId) {
        Intent intent = new Intent(context,
                OpenPgaMapActivity.class);
        Bundle ebundle = new Bundle();
        ebundle.putString("emExternalEventID", externalEventId);
        intent.putExtras(ebundle);
        // Needed because the stored context need not be an Activity, and Android requires this
        // flag to start an activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void mapDetailsSuccess(Maps maps) {

        // Stored statically before branching so openPOI, which reads only EmkitMapUtility.maps,
        // sees this response; a null response is stored as well.
        EmkitMapUtility.maps = maps;
        EmkitMapUtility emkitMapUtility = new EmkitMapUtility();
        if (map_type.contains("poi")) {
            // The POI id is the second "/"-separated piece of the type, e.g. "poi/1234" gives
            // "1234".
            String poi_id = map_type.split("/")[1];
            openPOI(poi_id);

        } else if (maps != null) {
            emkitMapUtility.mapProcess(
                    maps.getMaps(), context,
                    deeplink, mapFragmentNotifier);
        }

    }

    /**
     * Scans the POI list of every map for a poiId equal to poi_id. A match is written to
     * SvgMapFragment.poiData, which feeds PoiInfoActivity. The matching notifier then gets
     * onSuccess with a null fragment, since the POI is shown in its own activity. With no maps, an
     * empty list or no match, only a non-ordering request hears about it: first an empty trace id,
     * then DATA_NOT_AVAILABLE.
     */
    public void openPOI(String poi_id) {

        Maps maps = EmkitMapUtility.maps;
        if (maps != null) {
            if (maps.getMaps() != null && maps.getMaps().size() > 0) {
                MapPoi matchedPoi = null;
                for (int count = 0; count < maps.getMaps().size(); count++) {
                    if (maps.getMaps().get(count).getPoiList() != null && maps.getMaps().get(count).getPoiList().size() > 0) {
                        for (int poi_count = 0; poi_count < maps.getMaps().get(count).getPoiList().size(); poi_count++) {
                            if (maps.getMaps().get(count).getPoiList().get(poi_count).getPoiId().equals(poi_id)) {
                                matchedPoi = maps.getMaps().get(count).getPoiList().get(poi_count);
                                SvgMapFragment.poiData = matchedPoi;
                                break;
                            }
                        }
                    }
                }


                // If no POI matched, the caller is told the data is not available.
                if (matchedPoi == null) {
                    if (!orderingRequest && mapFragmentNotifier != null) {
                        mapFragmentNotifier.onTraceMessageId("");
                        mapFragmentNotifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);
                    }
                    return;
                }
                // poiData is read only after a match was found in this call, so it holds this
                // call's POI rather than one left from an earlier call.
                Intent in1 = PoiInfoActivity.getDataIntent(context, SvgMapFragment.poiData, false);
                // Same non-Activity context rule as in openOutdoorMap.
                in1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in1);
                if (orderingRequest) {
                    if (mapOrderFragmentNotifier != null) {
                        mapOrderFragmentNotifier.onSuccess(deeplink, null);
                    }
                } else if (mapFragmentNotifier != null) {
                    mapFragmentNotifier.onSuccess(deeplink, null);
                }
            } else {
                if (!orderingRequest && mapFragmentNotifier != null) {
                    mapFragmentNotifier.onTraceMessageId("");
                    mapFragmentNotifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);
                }
            }


        } else {
            if (!orderingRequest && mapFragmentNotifier != null) {
                mapFragmentNotifier.onTraceMessageId("");
                mapFragmentNotifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);
            }
        }

    }

    /**
     * Only getMap requests are told; for ordering requests mapOrderFragmentNotifier gets no
     * callback on failure.
     */
    @Override
    public void mapDetailsFailure() {
        if (!orderingRequest && mapFragmentNotifier != null) {
            mapFragmentNotifier.onTraceMessageId("");
            mapFragmentNotifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        }
    }

    /**
     * Pass-through helpers like this one create a fresh MapAPIService per call and give the result
     * straight to the caller's notifier, without touching the recorded request state.
     */
    public void getPoiListBasedOnCategory(String poiListType, String location, String date,
                                          String offset, GetCategoryNotifier getCategoryNotifier) {
        new MapAPIService(context).getPoiListBasedOnCategory(poiListType, location, date, offset, getCategoryNotifier);
    }

    public void getPoiListForLocation(String locationId,
                                      GetPoiListForLocationNotifier getPoiListForLocationNotifier) {
        new MapAPIService(context).getPoiListForLocation(locationId, getPoiListForLocationNotifier);
    }

    public void openIndoorMap(String deeplink, EmkitDeeplinkNotifier notifier) {
        String merchantsLocationId = context.getResources().getInteger(R.integer.emkit_location_id) + "";
        String levelSelectedId = "0";
        if (!TextUtils.isEmpty(deeplink)) {
            Uri uri = Uri.parse(deeplink);
            if (uri.getPathSegments() != null && uri.getPathSegments().size() > 1) {
                merchantsLocationId = uri.getPathSegments().get(1);
            }
            levelSelectedId = getLevelSelectionFromDeepLink(deeplink);
        }
        // Only the LegacySvgFragment path forwards levelSelection; SvgMapFragment and the
        // VenueZoom fragment receive the location alone.
        if (VzMapsConfig.useLegacyMaps()) {
            if (context.getResources().getBoolean(R.bool.emkit_legacy_map_flag)) {
                Fragment svgMapFragmentNew = new LegacySvgFragment();
                Bundle bundle = new Bundle();
                bundle.putString("locationID", merchantsLocationId);
                bundle.putString("levelSelection", levelSelectedId);
                svgMapFragmentNew.setArguments(bundle);
                notifier.onSuccess(deeplink, svgMapFragmentNew);
            } else {
                Fragment svgMapFragmentNew = new SvgMapFragment();
                Bundle bundle = new Bundle();
                bundle.putString("locationID", merchantsLocationId);
                svgMapFragmentNew.setArguments(bundle);
                notifier.onSuccess(deeplink, svgMapFragmentNew);
            }
        } else {
            // Init VenueZoom maps
            notifier.onSuccess(deeplink, VzMapFragment.newInstance(merchantsLocationId));
        }
    }

    /**
     * Same location parsing as openIndoorMap, but no level is read; the legacy branch builds a
     * LegacyOutdoorFragment instead of an SVG fragment.
     */
    public void openOutdoorMap(String deeplink, EmkitDeeplinkNotifier notifier) {
        String merchantsLocationId = context.getResources().getInteger(R.integer.emkit_location_id) + "";
        if (!TextUtils.isEmpty(deeplink)) {
            Uri uri = Uri.parse(deeplink);
            if (uri.getPathSegments() != null && uri.getPathSegments().size() > 1) {
                merchantsLocationId = uri.getPathSegments().get(1);
            }
        }

        if (VzMapsConfig.useLegacyMaps()) {
            Fragment mapOutdoorFragmentNew = new LegacyOutdoorFragment();
            Bundle bundle = new Bundle();
            bundle.putString("locationID", merchantsLocationId);
            mapOutdoorFragmentNew.setArguments(bundle);
            notifier.onSuccess(deeplink, mapOutdoorFragmentNew);
        } else {
            // Init VenueZoom maps
            notifier.onSuccess(deeplink, VzMapFragment.newInstance(merchantsLocationId));
        }
    }

    public void getPoiBasedOnCategory(String poiId, GetCategoryNotifier getCategoryNotifier) {
        new MapAPIService(context).getPoiBasedOnCategory(poiId, getCategoryNotifier);

    }

    public void getMapSpecificCategories(String locationId, MapBasedCategoryNotifier mapBasedCategoryNotifier) {
        new MapAPIService(context).getMapSpecificCategories(locationId, mapBasedCategoryNotifier);
    }

    /**
     * Results go to the supplied notifier rather than through this instance's request state, so
     * nothing recorded by getMap is read or changed.
     */
    public void getMapPois(String locationId, MapDetailsNotifier mapDetailsNotifier) {
        new MapAPIService(context).getNewMap(context.getResources().getString(R.string.emkitAPIKey), locationId, mapDetailsNotifier);
    }

    /**
     * Constant string; no other member here consults it.
     */
    public String getSDKVersion() {
        return "2.2";
    }

}
