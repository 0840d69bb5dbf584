/*
 * Handles the save-location control. When its label reads the switch-locations text and the
 * near-me result has no error code, the fragment reopens that near-me location. Otherwise a
 * near-me result without an error code is tagged normal and stored as JSON under nearmeData in the
 * emkit_info preferences. It is then joined with the saved POI coordinates into a car-location
 * record, which is serialized for the log, and the location layout replaces the no-location one.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.EmkitIndoorClass;
import com.alnovex.mapsmanager.model.EmkitSaveCarLoacation;
import com.lanmefen.utils.logs.Logger;

class LocationSwitchClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    LocationSwitchClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        Logger.i("EmkitSvgFragment", "SVGMAP inside location click");

        if (outer.savemylocation_textView.getText().equals(
                outer.getResources().getString(R.string.emkit_switch_locations)))
        {
            // A null error code is read as a usable near-me result.
            if (outer.nearme.getErrorCode() == null)
            {
                outer.callingNearmeLocation();
            }
        }

        else
        {
            if (outer.nearme != null) {

                if (outer.nearme.getErrorCode() == null) {
                    // The type is set before serializing, so the stored JSON carries normal;
                    // MarkerClickListener stores marker under the same key.
                    outer.nearme.setType("normal");

                    // Saving Near me Data in shared preferences
                    Gson gson = new Gson();
                    String jsonNearmeData = gson.toJson(outer.nearme);
                    Logger.i("EmkitSvgFragment", "the nearmeData is::: "
                            + jsonNearmeData);

                    SharedPreferences sharedPreferences = outer.getActivity()
                            .getSharedPreferences(
                                    "emkit_info",
                                    Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("nearmeData", jsonNearmeData);
                    // apply writes to disk in the background, but the in-memory preferences
                    // already hold the new value for the reads below.
                    editor.apply();

                    // Missing coordinates fall back to the string 0.0.
                    String latitude = sharedPreferences.getString("poi_latitude","0.0");
                    String longitude = sharedPreferences.getString("poi_longitude","0.0");

                    EmkitSaveCarLoacation emkitSaveCarLoacation = new EmkitSaveCarLoacation();
                    emkitSaveCarLoacation.setEmp2_user_id(sharedPreferences.getString("emp2UserId",null));
                    emkitSaveCarLoacation.setLatitude(""+latitude);
                    emkitSaveCarLoacation.setLongitude(""+longitude);

                    EmkitIndoorClass emkIndClass = new EmkitIndoorClass();
                    emkIndClass.setAndroid_zoom_level(outer.nearme.getAndroid_zoom_level());
                    emkIndClass.setIos_zoom_level("");
                    // Level and location ids come from static fields of LegacySvgFragment, so they
                    // hold whatever those shared fields contain at tap time.
                    emkIndClass.setLevel_id(LegacySvgFragment.currentlevelId);
                    emkIndClass.setLocation_id(LegacySvgFragment.locationid);
                    emkIndClass.setPosition(outer.nearme.getPosition());
                    emkitSaveCarLoacation.setIndoor(emkIndClass);

                    String jsonParkingData = gson.toJson(emkitSaveCarLoacation);
                    Logger.i("EmkitSvgFragment", "the parkingData is::: "
                            + jsonParkingData);

                    // 0 is View.VISIBLE and 0x8 is View.GONE, which swaps the no-location layout
                    // for the location layout.
                    outer.location_layout.setVisibility(0);
                    outer.nolocation_layout.setVisibility(0x8);

                }
            }
        }
    }
}
