/*
 * Saves a marker the user placed on the map. Once a marker x position exists, it builds a near-me
 * POI of type marker with the current level, a fixed zoom of 3.5 and a position scaled to the map
 * background, and stores it as JSON under nearmeData. It may also record the saved POI coordinates
 * as the car parking location. When comingFrom equals marker they are always recorded; on other
 * taps they are recorded only if no car location is saved yet. In both cases the location layout
 * is shown afterwards.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.alnovex.mapsmanager.holder.MapPosition;
import com.alnovex.mapsmanager.holder.Nearme_POI;
import com.alnovex.mapsmanager.model.EmkitIndoorClass;
import com.alnovex.mapsmanager.model.EmkitSaveCarLoacation;
import com.lanmefen.utils.logs.Logger;

class MarkerClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    MarkerClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        Logger.i("EmkitSvgFragment", "SVGMAP inside marker click");
        Logger.i("EmkitSvgFragment", "savemarkerlocation_textView onClick is:::"
                + LegacySvgFragment.currentlevelId);

        // A marker x position of zero or less means no marker is placed, so the whole tap is
        // ignored, including the layout swap at the end.
        if (outer.saveMarkerXpos > 0) {

            Nearme_POI nearme_POI = new Nearme_POI();
            MapPosition mapPosition = new MapPosition();
            nearme_POI.setLocation_id(LegacySvgFragment.locationid);
            nearme_POI.setLevel_id(LegacySvgFragment.currentlevelId);
            nearme_POI.setAndroid_zoom_level("3.5");
            nearme_POI.setType("marker");

            Logger.i("EmkitSvgFragment", "the saveMarkerXpos is ::"
                    + outer.saveMarkerXpos);
            Logger.i("EmkitSvgFragment", "the saveMarkerYpos is ::"
                    + outer.saveMarkerYpos);
            Logger.i("EmkitSvgFragment", "the saveMarkerXpos is ::1"
                    + outer.BGWidth + "");
            Logger.i("EmkitSvgFragment", "the saveMarkerYpos is ::2"
                    + outer.BGHight + "");

            // Pixel positions become fractions of the background size: x 300 on a width of 1200
            // gives 0.25, stored as the string 0.25. The float cast keeps the division from
            // truncating, and a zero width gives Infinity rather than an exception.
            mapPosition.setX("" + (float) outer.saveMarkerXpos / (float) outer.BGWidth);
            mapPosition.setY("" + (float) outer.saveMarkerYpos / (float) outer.BGHight);

            nearme_POI.setPosition(mapPosition);

            // Saving Near me Data in shared preferences
            Gson gson = new Gson();
            // nearmeData is overwritten on every accepted tap, whichever branch follows, replacing
            // any value LocationSwitchClickListener stored.
            String jsonNearmeData = gson.toJson(nearme_POI);
            Logger.i("EmkitSvgFragment", "the nearmeData is::: "
                    + jsonNearmeData);

            SharedPreferences sharedPreferences2 = outer.getActivity()
                    .getSharedPreferences(
                            "emkit_info",
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = sharedPreferences2.edit();
            editor2.putString("nearmeData", jsonNearmeData);
            editor2.apply();

            // comingFrom is called with equals directly, so it must be non-null here.
            if (outer.comingFrom.equals("marker")) {
                SharedPreferences sharedPreferences = outer.getActivity()
                        .getSharedPreferences(
                                "emkit_info",
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String latitude = sharedPreferences.getString("poi_latitude", "0.0");
                String longitude = sharedPreferences.getString("poi_longitude", "0.0");
                Logger.i("EmkitSvgFragment", "The marker is there"
                        + latitude);

                // The values written are the strings read above, or 0.0 when the POI coordinates
                // are missing.
                editor.putString("carparking_latitude", "" + latitude);
                editor.putString("carparking_longitude", "" + longitude);
                // Setting this flag makes later taps from other sources skip the parking update in
                // the else branch below.
                editor.putBoolean("isMyCarLocationAvailable", true);

                editor.apply();

                // The car-location record pairs the stored coordinates with the indoor position
                // and is serialized for the log.
                EmkitSaveCarLoacation emkitSaveCarLoacation = new EmkitSaveCarLoacation();
                emkitSaveCarLoacation.setEmp2_user_id(sharedPreferences.getString("emp2UserId",null));
                emkitSaveCarLoacation.setLatitude("" + latitude);
                emkitSaveCarLoacation.setLongitude("" + longitude);

                EmkitIndoorClass emkIndClass = new EmkitIndoorClass();
                emkIndClass.setAndroid_zoom_level("3.5");
                emkIndClass.setIos_zoom_level("");
                emkIndClass.setLevel_id(LegacySvgFragment.currentlevelId);
                emkIndClass.setLocation_id(LegacySvgFragment.locationid);
                emkIndClass.setPosition(mapPosition);
                emkitSaveCarLoacation.setIndoor(emkIndClass);

                String jsonParkingData = gson.toJson(emkitSaveCarLoacation);
                Logger.i("EmkitSvgFragment", "the parkingData is:::1 "
                        + jsonParkingData);

            } else {
                SharedPreferences sharedPreferences = outer.getActivity()
                        .getSharedPreferences(
                                "emkit_info",
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String latitude = sharedPreferences.getString("poi_latitude", "0.0");
                String longitude = sharedPreferences.getString("poi_longitude", "0.0");
                Logger.i("EmkitSvgFragment", "The marker is there1"
                        + latitude);
                // Defaults to false, so a device that has never saved a car location takes the
                // branch below.
                boolean isMyCarlocation = sharedPreferences.getBoolean("isMyCarLocationAvailable", false);

                // When a car location is already saved, the editor is dropped without apply and
                // the parking keys stay as they were.
                if (!isMyCarlocation) {
                    Logger.i("EmkitSvgFragment", "The marker is there2");
                    editor.putString("carparking_latitude", "" + latitude);
                    editor.putString("carparking_longitude", "" + longitude);
                    editor.putBoolean("isMyCarLocationAvailable", true);

                    editor.apply();

                    EmkitSaveCarLoacation emkitSaveCarLoacation = new EmkitSaveCarLoacation();
                    emkitSaveCarLoacation.setEmp2_user_id(sharedPreferences.getString("emp2UserId",null));
                    emkitSaveCarLoacation.setLatitude("" + latitude);
                    emkitSaveCarLoacation.setLongitude("" + longitude);

                    EmkitIndoorClass emkIndClass = new EmkitIndoorClass();
                    emkIndClass.setAndroid_zoom_level("3.5");
                    emkIndClass.setIos_zoom_level("");
                    emkIndClass.setLevel_id(LegacySvgFragment.currentlevelId);
                    emkIndClass.setLocation_id(LegacySvgFragment.locationid);
                    emkIndClass.setPosition(mapPosition);
                    emkitSaveCarLoacation.setIndoor(emkIndClass);

                    String jsonParkingData = gson.toJson(emkitSaveCarLoacation);
                    Logger.i("EmkitSvgFragment", "the parkingData is:::2 "
                            + jsonParkingData);

                }
            }


            // Reached on every marker tap that passed the x check, whether or not the parking keys
            // changed.
            outer.location_layout.setVisibility(View.VISIBLE);
            outer.nolocation_layout.setVisibility(View.GONE);

        }

    }
}
