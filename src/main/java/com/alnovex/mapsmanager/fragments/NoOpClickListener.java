/*
 * Accepts a tap and does nothing; the fragment reference it holds is never read.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    NoOpClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
    }
}
