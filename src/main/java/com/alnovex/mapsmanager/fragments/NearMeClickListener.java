/*
 * Starts a near-me lookup: it clears plot, levelsFlag and directionsFlag, runs nearmeFunction with
 * 1, sets currentAltLevel to 0, and then locates the user.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class NearMeClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    NearMeClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.plot = "false";
        outer.levelsFlag = false;
        outer.directionsFlag = false;
        outer.nearmeFunction(1);
        outer.currentAltLevel = 0;
        outer.findingUserLocation();
    }
}
