/*
 * Switches from the indoor web map to the outdoor map. The level list, the level, near and explore
 * views and the web view are hidden, the fragment container is shown, and a new
 * EmkitMapOutdoorFragment replaces the content of frame_container.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

import com.alnovex.mapsmanager.R;

class OutdoorMapClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    OutdoorMapClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.levelids_list_layout.setVisibility(0x8);
        outer.level_view.setVisibility(0x8);
        outer.near_view.setVisibility(0x8);
        outer.explore_view.setVisibility(0x8);
        outer.webView.setVisibility(View.GONE);
        outer.fragmentLayout.setVisibility(0);
        outer.fragmentManager = outer.getActivity()
                .getSupportFragmentManager();
        outer.fragmentTransaction = outer.fragmentManager
                .beginTransaction();
        EmkitMapOutdoorFragment emkitMapOutdoorFragment = new EmkitMapOutdoorFragment();
        // The transaction goes on the back stack under the name setting, so Back pops it and
        // restores the previous frame_container content; commit is applied asynchronously.
        outer.fragmentTransaction
                .replace(R.id.frame_container, emkitMapOutdoorFragment,
                        outer.getResources().getString(R.string.emkit_map_outdoormap))
                .addToBackStack("setting").commit();

    }
}
