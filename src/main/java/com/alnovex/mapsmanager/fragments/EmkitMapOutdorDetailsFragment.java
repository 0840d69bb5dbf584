/*
 * Reads the MapPoi serialized under "poi_data" when the view is built and fills the title,
 * description and image from it. The POI is kept in a field so that googleMapRide can later build
 * its navigation request from the same latitude and longitude.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapPoi;
import com.lanmefen.utils.network.images.ImageLoader;

/**
 * An outdoor map POI's details ("poi_data"): name, description and image; the directions button
 * navigates there with Google Maps.
 */
public class EmkitMapOutdorDetailsFragment extends Fragment {
    MapPoi poiData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emkit_outdoor_detail, container, false);
        // requireArguments throws when the fragment has no arguments, and the cast fails unless
        // "poi_data" holds a MapPoi.
        poiData = (MapPoi) requireArguments().getSerializable("poi_data");
        ((TextView) view.findViewById(R.id.title_text)).setText(poiData.getTitle());
        ((TextView) view.findViewById(R.id.poi_desc)).setText(poiData.getDescription());
        // The image is loaded only for a non-empty URL; otherwise the ImageView keeps what the
        // layout gives it.
        if (poiData.getDetailImage() != null && !poiData.getDetailImage().isEmpty()) {
            ImageLoader.INSTANCE.load(poiData.getDetailImage()).into((ImageView) view.findViewById(R.id.poi_imageView));
        }
        view.findViewById(R.id.directions_textview).setOnClickListener(new EmkitMapOutdorDetailsFragment$1(this));
        return view;
    }

    /** Navigation to the POI in Google Maps, when it is installed. */
    void googleMapRide() {
        // For latitude "40.1" and longitude "-73.2", the URI is google.navigation:q=40.1,-73.2.
        Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q=" + poiData.getLatitude() + "," + poiData.getLongitude()));
        mapIntent.setPackage("com.google.android.apps.maps");
        // resolveActivity returns null when no installed activity in that package handles the
        // intent; the tap then does nothing instead of throwing ActivityNotFoundException.
        if (mapIntent.resolveActivity(requireContext().getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }
}
