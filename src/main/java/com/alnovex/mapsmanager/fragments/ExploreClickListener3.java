/*
 * Forwards a tap straight to the fragment's exploreMethod, with the same body as
 * ExploreClickListener and ExploreClickListener2.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class ExploreClickListener3 implements View.OnClickListener
{
    final LegacySvgFragment outer;

    ExploreClickListener3(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.exploreMethod();
    }
}
