/*
 * Toggles the find-my-car control by its label. When it reads the switch-locations text, the label
 * becomes find-my-car and a saved near-me location, if there is one, is reopened on the indoor
 * map. With any other label the parking view is shown.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.alnovex.mapsmanager.R;

class FindMyCarClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    FindMyCarClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        if (outer.findmycar_textView.getText().equals(
                outer.getResources().getString(R.string.emkit_switch_locations)))
        {
            // Changing the label here means the next tap takes the showParking branch, unless the
            // label is set back elsewhere.
            outer.findmycar_textView
                    .setText(outer.getResources().getString(R.string.emkit_find_mycar));
            // reading saved near me data
                SharedPreferences sharedPreferences = outer.getActivity()
                        .getSharedPreferences(
                                "emkit_info",
                                Context.MODE_PRIVATE);
                // The default is an empty string, so a missing key counts as no saved location and
                // nothing is opened.
                String retrieved_NEARME_val = sharedPreferences.getString(
                        "nearmeData", "");
                if (retrieved_NEARME_val != null
                        && retrieved_NEARME_val.length() > 0) {
                    outer.callingIndoormapFromsvedLocation();
                }
            } else
            {
                outer.showParking();
            }

        }
}
