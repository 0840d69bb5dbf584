/*
 * Forwards a tap to the fragment's hidemapVisibility and does nothing else itself.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class HideMapClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    HideMapClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.hidemapVisibility();
    }
}
