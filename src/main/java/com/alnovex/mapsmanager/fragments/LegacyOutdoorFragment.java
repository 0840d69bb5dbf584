/*
 * Draws one location's outdoor POIs on a Google map, filtered by category. Three inputs meet in
 * applyFilter: the category ids saved in preferences, read at once; the outdoor-level POIs from
 * getNewMap; and the map from getMapAsync. The last of the two asynchronous ones to arrive draws
 * the markers, because applyFilter draws nothing without a map and finds nothing without POIs. The
 * filter adapter edits catIds in place, and the categories from getMapSpecificCategories are
 * marked selected from the same ids.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.adapter.LegacyOutdoorMapFilterAdapter;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.MapPoiMultiCategories;
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.utils.CustomSharedPreference;
import com.alnovex.mapsmanager.utils.MapAPIService;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy outdoor map of a location ("locationID"): the POIs of its outdoor levels on a Google
 * map, filtered by the categories picked in the filter panel (kept as "selected_filter_items").
 */
public class LegacyOutdoorFragment extends Fragment {
    /**
     * The picked category ids, shared by the adapter callback, applyFilter and the category
     * loader. Empty means no filter.
     */
    ArrayList<String> catIds = new ArrayList<>();
    SharedPreferences pref;
    GoogleMap mMap;
    MapView mapView;
    /**
     * Every POI of the outdoor levels. shownPois holds the subset that passes the filter, and
     * zoomRoute fits the camera to that subset.
     */
    final List<MapPoi> outdoorPois = new ArrayList<>();
    final List<MapPoi> shownPois = new ArrayList<>();
    private final List<MapCategory> categories = new ArrayList<>();
    private LegacyOutdoorMapFilterAdapter filterAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emkit_map_outdoor_fragment, container, false);
        String locationId = requireArguments().getString("locationID");
        pref = requireContext().getSharedPreferences(CustomSharedPreference.MAPS_PREFS_NAME, Context.MODE_PRIVATE);
        try {
            // The preference holds a JSON array of id strings, and the default "[]" gives an empty
            // list. Malformed JSON leaves catIds empty, so every POI is shown.
            JSONArray saved = new JSONArray(pref.getString("selected_filter_items", "[]"));
            catIds.clear();
            for (int i = 0; i < saved.length(); i++) {
                catIds.add(saved.getString(i));
            }
        } catch (JSONException e) {
            catIds.clear();
        }

        RelativeLayout filterContainer = view.findViewById(R.id.filter_container);
        filterContainer.setTag("0");
        view.findViewById(R.id.filter_image).setOnClickListener(new LegacyOutdoorFragment$1(this, filterContainer));
        view.findViewById(R.id.apply_filter_button).setOnClickListener(new LegacyOutdoorFragment$2(this, filterContainer));
        view.findViewById(R.id.locationimageview).setOnClickListener(new LegacyOutdoorFragment$3(this));
        RecyclerView filterList = view.findViewById(R.id.filter_recycler);
        filterList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The id is removed first, so it appears at most once. Switching a category on twice
        // leaves one entry, and switching it off removes it. The change takes effect only when
        // applyFilter runs again.
        filterAdapter = new LegacyOutdoorMapFilterAdapter(categories, (categoryId, isToToggle) -> {
            catIds.remove(categoryId);
            if (isToToggle) {
                catIds.add(categoryId);
            }
        });
        filterList.setAdapter(filterAdapter);

        mapView = view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // Covers the case where the POIs arrived before the map; without a map, the earlier
        // applyFilter call drew nothing.
        mapView.getMapAsync(googleMap -> {
            mMap = googleMap;
            applyFilter(catIds, true);
        });

        MapAPIService service = new MapAPIService(requireContext());
        service.getNewMap(getString(R.string.emkitAPIKey), locationId, new MapDetailsNotifier() {
            @Override
            public void mapDetailsSuccess(Maps map) {
                // getString needs an attached context, so a reply that arrives after the fragment
                // is detached is dropped.
                if (!isAdded()) {
                    return;
                }
                outdoorPois.clear();
                for (MapItem level : map.getMaps()) {
                    // A level counts as outdoor when its type equals the emkit_map_leveltype
                    // string, ignoring case. The POIs of every such level are merged.
                    if (getString(R.string.emkit_map_leveltype).equalsIgnoreCase(level.getLevelType())) {
                        outdoorPois.addAll(level.getPoiList());
                    }
                }
                if (isAdded()) {
                    applyFilter(catIds, true);
                }
            }

            @Override
            public void mapDetailsFailure() {
            }
        });
        service.getMapSpecificCategories(locationId, new MapBasedCategoryNotifier() {
            @Override
            public void onMapBasedCategorySuccess(ArrayList<MapCategory> mapCategories) {
                categories.clear();
                for (MapCategory category : mapCategories) {
                    // Marks a category selected when its id is already among the saved ids, so the
                    // panel opens showing the filter in force.
                    category.setSelected(catIds.contains(category.getCategoryId()));
                    categories.add(category);
                }
                filterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMapBasedCategoryFailure() {
            }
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
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    /** Shows the POIs in any of these categories, or all of them when none is picked. */
    void applyFilter(List<String> categoryIds, boolean zoom) {
        shownPois.clear();
        for (MapPoi poi : outdoorPois) {
            boolean inCategory = categoryIds.isEmpty();
            for (MapPoiMultiCategories category : poi.getMultiCategories()) {
                inCategory |= categoryIds.contains(category.getId());
            }
            if (inCategory) {
                shownPois.add(poi);
            }
        }
        // Without a map, only shownPois is updated. With one, clear removes all old markers first,
        // so POIs filtered out lose theirs.
        if (mMap != null) {
            mMap.clear();
            for (MapPoi poi : shownPois) {
                mMap.addMarker(new MarkerOptions().title(poi.getTitle()).position(position(poi)));
            }
        }
        if (zoom) {
            zoomRoute();
        }
    }

    /** Fits the map to the POIs shown. */
    void zoomRoute() {
        // LatLngBounds.Builder.build throws when no point was included, so an empty result leaves
        // the camera where it is.
        if (mMap == null || shownPois.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (MapPoi poi : shownPois) {
            bounds.include(position(poi));
        }
        // The bounds are padded by 50 pixels on each side, so markers at the edge stay visible.
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    private static LatLng position(MapPoi poi) {
        // Double.parseDouble throws on coordinates that are not numbers, and on null.
        return new LatLng(Double.parseDouble(poi.getLatitude()), Double.parseDouble(poi.getLongitude()));
    }
}
