/*
 * Hides the location info panel with View.GONE when tapped, and changes nothing else on the
 * fragment.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class HideLocationInfoClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    HideLocationInfoClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.locationInfoView.setVisibility(View.GONE);
    }
}
