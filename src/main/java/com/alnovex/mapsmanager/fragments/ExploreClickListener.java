/*
 * Forwards a tap straight to the fragment's exploreMethod, with the same body as
 * ExploreClickListener2 and ExploreClickListener3.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class ExploreClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    ExploreClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.exploreMethod();
    }
}
