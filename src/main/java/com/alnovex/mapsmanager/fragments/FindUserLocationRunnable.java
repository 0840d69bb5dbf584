/*
 * Wraps the fragment's findingUserLocation call in a Runnable, so it can be posted to a thread or
 * handler.
 */
package com.alnovex.mapsmanager.fragments;

class FindUserLocationRunnable implements Runnable
{
    final LegacySvgFragment outer;

    FindUserLocationRunnable(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void run()
    {
        outer.findingUserLocation();
    }
}
