/*
 * Receives the result of loading map data: a non-null Maps replaces the fragment's stores, while a
 * failure or a null result leaves the earlier stores in place.
 */
package com.alnovex.mapsmanager.fragments;

import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.notifier.LegacyLoadMapDataNotifier;

class MapsLoadListener implements LegacyLoadMapDataNotifier
{
    final LegacySvgFragment outer;

    MapsLoadListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void LoadMapDataFailure()
    {
    }

    public void LoadMapSuccess(Maps maps)
    {
        if(maps != null)
        {
            outer.stores = maps;
        }
    }
}
