/*
 * Shows the outdoor POIs that LegacySvgFragment left in its static outdoorMapList as markers on a
 * Google map, centred at zoom 17 on the first POI of that list. The list is read when the view is
 * built, so it must be set before this fragment is shown. The MapView gets the fragment's
 * lifecycle calls forwarded to it, and the three buttons pass their taps to listener objects that
 * each receive this fragment.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapPoi;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

/**
 * The outdoor level of the legacy map on a Google map: a marker for each of its POIs
 * (LegacySvgFragment.outdoorMapList), a button back to the user's position, close and settings.
 */
public class EmkitMapOutdoorFragment extends Fragment {
    final String TAG = "EmkitMapOutdoorFragment";
    /**
     * Null until the getMapAsync callback hands over the map.
     */
    GoogleMap mMap;
    MapView mapView;
    View setting_icon;
    /**
     * When the list is null or empty, these stay at 0.0, so the camera opens at latitude 0,
     * longitude 0.
     */
    double currentlat;
    double currentlng;

    public static EmkitMapOutdoorFragment newInstance() {
        return new EmkitMapOutdoorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emkit_map_outdoor, container, false);
        setting_icon = view.findViewById(R.id.settings_icon);
        view.findViewById(R.id.location).setOnClickListener(new EmkitMapOutdoorFragment$1(this));
        view.findViewById(R.id.closeIcon).setOnClickListener(new EmkitMapOutdoorFragment$2(this));
        setting_icon.setOnClickListener(new EmkitMapOutdoorFragment$3(this));
        if (LegacySvgFragment.outdoorMapList != null && !LegacySvgFragment.outdoorMapList.isEmpty()) {
            // The POI coordinates are strings, so "48.85" becomes 48.85; text that is not a number
            // throws NumberFormatException here.
            currentlat = Double.parseDouble(LegacySvgFragment.outdoorMapList.get(0).getLatitude());
            currentlng = Double.parseDouble(LegacySvgFragment.outdoorMapList.get(0).getLongitude());
        }
        mapView = view.findViewById(R.id.map);
        // MapView needs onCreate, with the saved state, before getMapAsync and before the
        // forwarded resume, pause and destroy calls.
        mapView.onCreate(savedInstanceState);
        // Runs when the map is ready. By then currentlat and currentlng already hold the first
        // POI's position.
        mapView.getMapAsync(googleMap -> {
            mMap = googleMap;
            if (LegacySvgFragment.outdoorMapList != null) {
                for (MapPoi poi : LegacySvgFragment.outdoorMapList) {
                    mMap.addMarker(new MarkerOptions().title(poi.getTitle()).position(
                            new LatLng(Double.parseDouble(poi.getLatitude()), Double.parseDouble(poi.getLongitude()))));
                }
            }
            // The camera is centred on the first POI at zoom 17, whether or not that POI has a
            // marker.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentlat, currentlng), 17));
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The map pauses before the fragment does, and in onDestroyView it is destroyed before the
        // fragment's view is torn down.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * Builds a LogEvent from the three values and the user id that InitV2Utility holds for this
     * context, then sends it through VzAnalyticsManager.logEventFwk.
     */
    void logButtonEvent(Context context, String eventType, String category, String eventValue) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEventCategory(category);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(eventValue);
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        VzAnalyticsManager.logEventFwk(logEvent);
    }
}
